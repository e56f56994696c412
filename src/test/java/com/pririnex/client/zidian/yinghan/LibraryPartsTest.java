/*
 * Runs the library parts a host app would use, inside a bare FragmentActivity whose content is a
 * frame with the content_frame id. The parts are the PlayFragment slideshow, the
 * BottomLineDrawable, the web and data list adapters, and the query classes. The second test uses
 * the looper clock to show that the slideshow advances only while its view is on screen and stops
 * once the fragment is removed.
 */
package com.pririnex.client.zidian.yinghan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pririnex.client.service.DataService;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.ui.drawable.BottomLineDrawable;
import com.pririnex.zidian.ChengyuQuery;
import com.pririnex.zidian.HanziQuery;
import com.pririnex.zidian.HistoryRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import pririnex.english.EnglishChineseEntry;

/**
 * The README's examples of the library parts, as written there.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

	@Test
	public void readmeExamplesRun() throws Exception {
		TestDictionary.install();
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		// PlayFragment is placed into the view with this id, so the frame must carry it.
		frame.setId(R.id.content_frame);
		activity.setContentView(frame);

		final String[] words = { "apple", "egg" };
		final List<String> shown = new ArrayList<String>();
		PlayFragment play = new PlayFragment() {
			@Override public void on更新数据(View view, int pos) {
				((TextView) view.findViewById(R.id.text)).setText(words[pos % words.length]);
				shown.add(words[pos % words.length]);
			}
		};
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, play).commit();
		// Run at once: idling the looper would run the long animations frame by frame.
		activity.getSupportFragmentManager().executePendingTransactions();
		// Disabling play right after the first item leaves only the word for position 0.
		play.setEnable(false);
		assertEquals("[apple]", shown.toString());

		// center is the bounds less the border on every side.
		BottomLineDrawable line = new BottomLineDrawable();
		line.setBorder(4);
		line.setBounds(10, 20, 110, 70);
		// Bounds of 100 × 50 with a border of 4 give a center from (4,4) to (96,46), measured from
		// the drawable's own corner. getBound keeps the rectangle as placed.
		assertEquals(new RectF(4, 4, 96, 46), line.getCenter());
		assertEquals(new RectF(10, 20, 110, 70), line.getBound());

		List<EnglishChineseEntry> apple = new ChengyuQuery(DataService.getDataDB()).query("apple");
		assertTrue(new WebAdapter(apple).getView(0, null, frame) instanceof WebView);

		DictService.save(new HistoryRecord(apple.get(0)));
		// Querying with 历史记录 returns the saved history records, here the apple entry just stored.
		List records = new HanziQuery(DataService.getDataDB()).query("历史记录");
		View row = new 数据Adapter(records).getView(0, null, frame);
		assertEquals("apple", ((TextView) row.findViewById(R.id.text)).getText().toString());
		// The row's description is filled in from the entry.
		assertFalse(((TextView) row.findViewById(R.id.desc)).getText().toString().isEmpty());
	}

	/** Each tick of the clock runs what it made due. */
	static void play13Seconds() {
		// Thirteen one-second steps cover two 6 s ticks, at 6 s and at 12 s.
		for (int i = 0; i < 13; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void playRunsOneChainWhileItsViewLives() throws Exception {
		// No frames are drawn, so the clock moves on without stepping the long animations.
		ShadowChoreographer.setPaused(true);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		frame.setId(R.id.content_frame);
		activity.setContentView(frame);
		final int[] shown = new int[1];
		PlayFragment play = new PlayFragment() {
			@Override public void on更新数据(View view, int pos) {
				shown[0]++;
			}
		};
		FragmentManager fm = activity.getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.content_frame, play).commit();
		fm.executePendingTransactions();
		// Its view goes to the back stack: nothing plays until it returns, then one item every 6 s.
		fm.beginTransaction().replace(R.id.content_frame, new Fragment()).addToBackStack(null).commit();
		fm.executePendingTransactions();
		play13Seconds();
		// The single item is the one shown when the view was first made; the 13 s spent on the
		// back stack added none.
		assertEquals(1, shown[0]);
		fm.popBackStackImmediate();
		play13Seconds();
		// Returning rebuilds the view and shows one item, then two ticks add two more: 1 + 1 + 2 =
		// 4.
		assertEquals(4, shown[0]);
		// Removed for good: the next item never comes.
		fm.beginTransaction().remove(play).commit();
		fm.executePendingTransactions();
		play13Seconds();
		// Removal stops the chain, so 13 more seconds add nothing.
		assertEquals(4, shown[0]);
	}
}
