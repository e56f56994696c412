package com.pririnex.client.zidian.yinghan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		play.setEnable(false);
		assertEquals("[apple]", shown.toString());

		// center is the bounds less the border on every side.
		BottomLineDrawable line = new BottomLineDrawable();
		line.setBorder(4);
		line.setBounds(10, 20, 110, 70);
		assertEquals(new RectF(4, 4, 96, 46), line.getCenter());
		assertEquals(new RectF(10, 20, 110, 70), line.getBound());

		List<EnglishChineseEntry> apple = new ChengyuQuery(DataService.getDataDB()).query("apple");
		assertTrue(new WebAdapter(apple).getView(0, null, frame) instanceof WebView);

		DictService.save(new HistoryRecord(apple.get(0)));
		List records = new HanziQuery(DataService.getDataDB()).query("历史记录");
		View row = new 数据Adapter(records).getView(0, null, frame);
		assertEquals("apple", ((TextView) row.findViewById(R.id.text)).getText().toString());
		assertFalse(((TextView) row.findViewById(R.id.desc)).getText().toString().isEmpty());
	}
}
