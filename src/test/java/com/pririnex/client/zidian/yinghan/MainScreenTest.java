/*
 * Drives the English-Chinese dictionary app end to end under Robolectric. Each test launches
 * through TestLaunch.start, which unpacks the shipped dictionary and opens MainActivity. It then
 * acts on views by id and checks the label, the list rows, started intents, toasts and the records
 * in the config database. tap and unit idle the main looper after clicking so queued work has run
 * before the checks; search clicks without idling, and the tests read the label right after it.
 * Counts such as 62 entries, 40 tagged 【小学】 and 8 starting with app come from the shipped
 * dictionary, so a changed template changes them.
 */
package com.pririnex.client.zidian.yinghan;

import static com.pririnex.client.zidian.yinghan.TestLaunch.idle;
import static com.pririnex.client.zidian.yinghan.TestLaunch.label;
import static com.pririnex.client.zidian.yinghan.TestLaunch.list;
import static com.pririnex.client.zidian.yinghan.TestLaunch.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pririnex.client.core.FileUtils;
import com.pririnex.client.service.DataService;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.CopyRecord;
import com.pririnex.zidian.FavoriteRecord;
import com.pririnex.zidian.HistoryRecord;
import com.pririnex.zidian.ShareRecord;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import pririnex.english.EnglishChineseEntry;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Types s into the query box and clicks the query button; the label and list are read right
	 * after, so the search updates them within the click.
	 */
	static void search(MainActivity main, String s) {
		((EditText) main.findViewById(R.id.query_box)).setText(s);
		main.findViewById(R.id.query_button).performClick();
	}

	static void tap(GridView grid, int pos) {
		// performItemClick needs a row view, so one is made from the adapter for pos; pos is also
		// passed as the item id.
		grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
		// Runs what the click posted to the main looper before the caller checks anything.
		idle();
	}

	/** Taps a unit of the unit panel shown in frame and returns the words the list then shows. */
	static Set<String> unit(MainActivity main, int frame, int unit) {
		// Units are numbered from 1 in the label and from 0 in the grid, so unit 1 taps position
		// 0.
		tap((GridView) main.findViewById(frame).findViewById(R.id.gridView), unit - 1);
		// A set drops repeated words, so two units can be merged and compared with a set built
		// from the dictionary.
		Set<String> words = new HashSet<String>();
		for (int i = 0; i < list(main).getAdapter().getCount(); i++)
			words.add(word(list(main), i));
		return words;
	}

	static int count(Class<?> record) {
		// Counts every stored object of that record class in the config database, whichever entry
		// it points to.
		return DataService.getConfigDB().query(record).size();
	}

	@Test
	public void launcherOpensTheMainScreenListingTheDictionary() throws Exception {
		MainActivity main = TestLaunch.start(null);
		// With no query the label reads 【全部】 and the count of every shipped entry.
		assertEquals("【全部】共 62 单词", label(main));
		GridView list = list(main);
		assertEquals(62, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("apple", ((TextView) row.findViewById(R.id.text)).getText().toString());
		assertEquals("/ˈæpəl/", ((TextView) row.findViewById(R.id.pinyin)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.desc)).getText().toString().startsWith("n. 苹果；苹果树;【英】a round fruit"));
		TextView page = (TextView) list.getAdapter().getView(35, null, list).findViewById(R.id.numTextView);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals("第1页", page.getText().toString());
	}

	@Test
	public void aFailedUnpackIsToldAndTriedAgainAtTheNextStart() throws Exception {
		// A folder where the archive's copy goes makes the copy fail.
		File blocker = new File(FileUtils.getSDPATH() + "/DemoStudio/英汉词典/template.zip");
		// mkdirs makes template.zip a directory, which blocks the file the unpack writes there.
		blocker.mkdirs();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Sleeps 50 ms and idles the main looper, at most 100 rounds (about 5 s), until
		// LoadingActivity finishes itself after the failure.
		for (int i = 0; i < 100 && !loading.isFinishing(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(loading.isFinishing());
		assertEquals("词典解压失败，请稍后重试..", ShadowToast.getTextOfLatestToast());
		// With the blocker gone, the next start unpacks again and lists all 62 entries.
		blocker.delete();
		assertEquals("【全部】共 62 单词", label(TestLaunch.start(null)));
	}

	@Test
	public void searchBoxShowsWhatTheQueryFindsWithItsLabel() throws Exception {
		MainActivity main = TestLaunch.start(null);
		search(main, "app");
		// Latin letters search by English prefix and are labelled 英文:, and all 8 hits start with
		// app.
		assertEquals("【英文:app】共 8 单词", label(main));
		for (int i = 0; i < 8; i++)
			assertTrue(word(list(main), i).startsWith("app"));
		search(main, "苹果");
		// Chinese text is labelled 开头: and here finds only apple.
		assertEquals("【开头:苹果】共 1 单词", label(main));
		assertEquals("apple", word(list(main), 0));
		// A 【tag】 without a count lists the entries so tagged.
		search(main, "【小学】");
		assertEquals("【小学】共 40 单词", label(main));
		// An empty search constrains no character: ChengyuQuery finds every entry.
		search(main, "");
		assertEquals("【开头:】共 62 单词", label(main));
		assertEquals(62, list(main).getAdapter().getCount());
	}

	@Test
	public void tapOpensTheEntryWhoseActionsStoreTheirRecords() throws Exception {
		MainActivity main = TestLaunch.start(null);
		tap(list(main), 0);
		// Tapping a row starts ContentActivity and stores a HistoryRecord whose data prints as the
		// word.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		List<HistoryRecord> history = DataService.getConfigDB().query(HistoryRecord.class);
		assertEquals("apple", history.get(0).getData().toString());

		// Robolectric records started intents without launching them, so the captured intent is
		// replayed to build ContentActivity.
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		assertEquals("apple", ((TextView) content.findViewById(R.id.text)).getText().toString());
		assertTrue(((TextView) content.findViewById(R.id.desc)).getText().toString().contains("I eat an apple every day."));
		content.findViewById(R.id.favAction).performClick();
		content.findViewById(R.id.copyAction).performClick();
		content.findViewById(R.id.shareAction).performClick();
		// Each action button stores one record of its own class, one for favourite, one for copy
		// and one for share.
		assertEquals(1, count(FavoriteRecord.class));
		assertEquals(1, count(CopyRecord.class));
		assertEquals(1, count(ShareRecord.class));
		ClipboardManager cm = (ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text begins with the word and a newline.
		assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().startsWith("apple\n"));
		// The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
		Intent share = shadowOf(content).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
	}

	@Test
	public void myDictionaryListsRecordsNewestFirstOrToastsWhenUnreadable() throws Exception {
		MainActivity main = TestLaunch.start(null);
		tap(list(main), 0);
		Thread.sleep(5); // records are timed by the wall clock
		tap(list(main), 1);
		ViewGroup myDict = (ViewGroup) main.findViewById(R.id.myDictList);
		// The my-dictionary list holds five items; the labels show that child 0 opens 收藏夹 and
		// child 2 opens 历史记录.
		assertEquals(5, myDict.getChildCount());
		myDict.getChildAt(2).performClick();
		assertEquals("【历史记录】共 2 单词", label(main));
		// Newest first: apply was tapped after apple, so it leads.
		assertEquals("apply", word(list(main), 0));
		assertEquals("apple", word(list(main), 1));
		myDict.getChildAt(0).performClick();
		assertEquals("【收藏夹】共 0 单词", label(main));
		// The same records through the search box's 【label】: their entries are listed.
		search(main, "【历史记录】");
		assertEquals("【历史记录】共 2 单词", label(main));
		assertEquals(2, list(main).getAdapter().getCount());

		// After the config database is closed, the next record list cannot be read, and the 当前没有数据
		// toast is shown instead.
		DataService.getConfigDB().close();
		myDict.getChildAt(1).performClick();
		assertEquals("当前没有数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void queryPanelOpensUnitsOfLettersStarLevelsAndTextbooks() throws Exception {
		MainActivity main = TestLaunch.start(null);
		// The query_panel menu item brings up the second menu frame.
		shadowOf(main).clickMenuItem(R.id.query_panel);
		idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame_two).getVisibility());

		// Position 0 of the letter grid is A, and its units then fill zm_units.
		tap((GridView) main.findViewById(R.id.zimu).findViewById(R.id.gridView), 0);
		Set<String> a = unit(main, R.id.zm_units, 1);
		assertEquals("【A】 第1单元 20单词", label(main));
		assertEquals(20, a.size());
		// Units 1 and 2 together must hold exactly the dictionary words starting with a, none left
		// out and none added.
		a.addAll(unit(main, R.id.zm_units, 2));
		Set<String> all = new HashSet<String>();
		for (EnglishChineseEntry e : DataService.getDataDB().query(EnglishChineseEntry.class))
			if (e.toString().startsWith("a"))
				all.add(e.toString());
		assertEquals(all, a);

		// The panel is reopened before each group of checks, whatever screen the unit taps left
		// showing.
		main.showQueryPanel();
		idle();
		((ViewGroup) main.findViewById(R.id.xingJiList)).getChildAt(0).performClick();
		idle();
		assertEquals(16, unit(main, R.id.xingji_units, 1).size());
		assertEquals("【五星词汇】第1单元 20单词", label(main));

		main.showQueryPanel();
		idle();
		((ViewGroup) main.findViewById(R.id.bookGroupList)).getChildAt(1).performClick();
		GridView books = (GridView) main.findViewById(R.id.bookList).findViewById(R.id.gridView);
		assertEquals(2, books.getAdapter().getCount());
		tap(books, 0);
		assertEquals(20, unit(main, R.id.book_units, 1).size());
		assertEquals(4, unit(main, R.id.book_units, 2).size());
		assertTrue(label(main).endsWith("第2单元 20单词"));
	}

	@Test
	public void readAloudAnnouncesTheStartEachWordAndTheEnd() throws Exception {
		MainActivity main = TestLaunch.start(null);
		search(main, "苹果");
		shadowOf(main).clickMenuItem(R.id.soundAction);
		// The shadow keeps every text spoken by the last TextToSpeech instance, in order.
		List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
		// One entry is found, so four texts are spoken: the start notice, the entry number, the
		// entry text and the end notice.
		assertEquals(4, spoken.size());
		assertEquals("开始朗读", spoken.get(0));
		assertEquals("第1个单词", spoken.get(1));
		assertTrue(spoken.get(2).startsWith("apple\n\n[n. 苹果；苹果树]\n\nI eat an apple every day."));
		assertEquals("已经朗读完毕", spoken.get(3));
	}

	@Test
	public void startedForAResultTheScreenHandsBackItsResultData() throws Exception {
		// These extras reach LoadingActivity and pass on to MainActivity: type 1, count 2, query
		// app.
		MainActivity main = TestLaunch.start(new Intent().putExtra("type", 1).putExtra("count", 2).putExtra("query", "app"));
		// With a calling activity set, finishing hands back RESULT_OK and the first count entries
		// of the query as text.
		shadowOf(main).setCallingActivity(new ComponentName("other.app", "other.app.Caller"));
		main.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		// Each entry is its word, then its first gloss line, then three newlines; with count 2
		// only apple and apply appear.
		assertEquals("apple\nn. 苹果；苹果树\n\n\napply\nv. 申请；应用；涂抹\n\n\n",
				shadowOf(main).getResultIntent().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void queryActivityOpensTheAppSearchingTheWord() throws Exception {
		Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "苹果");
		QueryActivity query = Robolectric.buildActivity(QueryActivity.class, search).setup().get();
		// QueryActivity passes the search on by starting LoadingActivity, and TestLaunch.start
		// reuses that intent as its extras.
		Intent launch = shadowOf(query).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = TestLaunch.start(launch);
		assertEquals("【开头:苹果】共 1 单词", label(main));
		assertEquals("apple", word(list(main), 0));
	}

	@Test
	public void configPanelSetsTheColumnsTheListFollows() throws Exception {
		MainActivity main = TestLaunch.start(null);
		main.showConfigPanel();
		idle();
		((ViewGroup) main.findViewById(R.id.config_fenlan)).getChildAt(2).performClick();
		// Picking a column choice closes the config panel and brings the content frame back.
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_frame).getVisibility());
		GridView list = list(main);
		// inflateView gives the row layout id the adapter uses; three columns use paper_item_2.
		assertEquals(R.layout.paper_item_2, ((YHListAdapter) list.getAdapter()).inflateView(0, null));
		// Three columns leave no room for the phonetic.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.pinyin).getVisibility());
	}

	@Test
	public void queryAllActionOpensTheStorePage() throws Exception {
		MainActivity main = TestLaunch.start(null);
		main.findViewById(R.id.menu_frame).findViewById(R.id.queryAllButton).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link names the app's package as its details id.
		assertEquals("market://details?id=com.pririnex.client.zidian.yinghan", store.getDataString());
	}
}
