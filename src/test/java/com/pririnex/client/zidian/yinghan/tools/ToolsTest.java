/*
 * Exercises the menu tools, each a 封面道具 whose 开始执行 starts a panel, with a fresh dictionary
 * installed before every test. open runs a tool against a bare home activity and builds the
 * ActivityTemplate that the tool started. send types into the panel and clicks jielongAction,
 * while chat, collect and last read the conversation as the texts of its views in order. Network
 * tools talk to StubServer. await and idle advance the main looper's clock so that posted and
 * delayed replies appear.
 */
package com.pririnex.client.zidian.yinghan.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pririnex.client.pay.AppConfigActivity;
import com.pririnex.client.services.ProductManager;
import com.pririnex.client.zidian.lib.ActivityTemplate;
import com.pririnex.client.zidian.yinghan.MainActivity;
import com.pririnex.client.zidian.yinghan.TestDictionary;
import com.pririnex.client.zidian.yinghan.TestLaunch;
import com.pririnex.client.zidian.yinghan.modules.WordChainPanel;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.tools.封面道具;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	Activity home;

	@Before
	public void setUp() throws Exception {
		TestDictionary.install();
		// home is a plain Activity that only serves as the context that starts the tools.
		home = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the tool as the menu does and opens the panel it starts. */
	Activity open(封面道具 tool) {
		tool.开始执行(home, null);
		// The start is only recorded, so the panel is built from the captured intent.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityTemplate.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityTemplate.class, intent).setup().get();
	}

	static void send(Activity panel, String text) {
		((EditText) panel.findViewById(R.id.editText)).setText(text);
		panel.findViewById(R.id.jielongAction).performClick();
	}

	/** The texts of the chat, oldest first. */
	static List<String> chat(Activity panel) {
		List<String> texts = new ArrayList<String>();
		collect(panel.findViewById(R.id.content_layout), texts);
		return texts;
	}

	/**
	 * Walks the view tree depth first in child order, so texts come out top to bottom; any
	 * TextView subclass counts as a line.
	 */
	static void collect(View view, List<String> texts) {
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	static String last(Activity panel) {
		List<String> texts = chat(panel);
		// On an empty chat, get(-1) throws IndexOutOfBoundsException.
		return texts.get(texts.size() - 1);
	}

	static void idle(long millis) {
		// idleFor advances the looper clock, so posts delayed by up to millis also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets a request's thread answer and its post run. */
	static void await(Activity panel, String answer) throws InterruptedException {
		// Each round sleeps 25 ms for the request thread and advances the clock 20 ms, for at most
		// 200 rounds (about 5 s); the assert then reports the last text seen.
		for (int i = 0; i < 200 && !answer.equals(last(panel)); i++) {
			Thread.sleep(25);
			idle(20);
		}
		assertEquals(answer, last(panel));
	}

	@Test
	public void quickQueryAnswersAWordAndSuggestsForAnUnknownOne() {
		// The first 封面道具 in the product database is the tool whose panel is titled 快速查询.
		封面道具 tool = ProductManager.getService(home).getProductDB().query(封面道具.class).get(0);
		Activity panel = open(tool);
		assertEquals("快速查询", panel.getTitle());
		assertEquals("请输入单词查询", last(panel));

		send(panel, "happy");
		String answer = String.join("\n", chat(panel));
		// Each part is passed as the failure message, so a failure names the part that is missing.
		for (String part : new String[] { "happy", "快乐的", "feeling or showing pleasure", "【同义词】glad", "【反义词】sad", "快乐" })
			assertTrue(part, answer.contains(part));
		// Either example sentence may be shown, so both are accepted.
		assertTrue(answer, answer.contains("I am very happy today.") || answer.contains("Happy birthday!"));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertTrue(shadowOf(tts).getLastSpokenText().contains("快乐的"));

		send(panel, "hapzz");
		assertEquals("未找到【hapzz】", last(panel));
		// The suggestion is posted after a delay, and 1.5 s of looper time lets it run.
		idle(1500);
		assertTrue(last(panel).startsWith("您是不是在找 【happy】"));
		// The score counts happy as right and hapzz as wrong.
		assertEquals("正确 1  错误 1", ((TextView) panel.findViewById(R.id.scoreTextView)).getText().toString());

		// The last use is kept in the product database.
		long used = tool.get最近使用时间();
		assertTrue(used > 0);
		// closeAll followed by a fresh getService reopens the product database, so the time must
		// have been stored, not only set on the object.
		ProductManager.getService(home).closeAll();
		assertEquals(used, ProductManager.getService(home).getProductDB().query(封面道具.class).get(0).get最近使用时间());
	}

	@Test
	public void antonymAndSynonymPanelsGiveTheFirstOrNotFound() {
		Activity antonyms = open(new AntonymQueryTool());
		assertEquals("输入单词查询", last(antonyms));
		send(antonyms, "happy");
		// Only the first antonym is shown.
		assertEquals("sad", last(antonyms));
		send(antonyms, "apple");
		assertEquals("未找到该词的反义词", last(antonyms));

		Activity synonyms = open(new SynonymQueryTool());
		send(synonyms, "happy");
		assertEquals("glad", last(synonyms));
		send(synonyms, "zzz");
		assertEquals("未找到该词的近义词", last(synonyms));
	}

	@Test
	public void wordChainPlaysRefusesAndRestarts() {
		Activity panel = open(new WordChainTool());
		send(panel, "apple");
		// The reply must begin with e, the last letter of apple.
		assertTrue(Arrays.asList("end", "egg", "eat").contains(last(panel)));
		// happy does not begin with the last letter of any allowed reply (end, egg, eat), so each
		// try costs a chance: three left, then two, then one.
		for (int chances = 3; chances > 0; chances--) {
			send(panel, "happy");
			assertEquals("回答错了，还有" + chances + "次输入机会哦", last(panel));
		}
		// A fourth wrong answer loses, and the game restarts.
		send(panel, "happy");
		assertEquals("哈哈，你输了,我们重新开始，请输入", last(panel));
		send(panel, "apple");
		assertTrue(last(panel).startsWith("e"));
	}

	@Test
	public void sentenceMakingGivesAnExample() {
		Activity panel = open(new SentenceMakingTool());
		send(panel, "apple");
		List<String> chat = chat(panel);
		// The example sentence is second to last, followed by a line that contains 苹果.
		assertTrue(chat.get(chat.size() - 2).startsWith("I eat an apple") || chat.get(chat.size() - 2).startsWith("There is an apple"));
		assertTrue(last(panel).contains("苹果"));
	}

	@Test
	public void onlineTranslationShowsTheServiceAnswerOrTheOfflineNotice() throws Exception {
		StubServer.start();
		// Using the stub server as the HTTP proxy routes the tool's requests to it.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(StubServer.PORT));
		Activity panel = open(new OnlineTranslateTool());
		send(panel, "apple");
		// The answer comes from a request thread, so await polls for it.
		await(panel, "苹果");

		ConnectivityManager cm = (ConnectivityManager) panel.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the tool answers with the offline notice at once, so no await is
		// needed.
		shadowOf(cm).setActiveNetworkInfo(null);
		send(panel, "apple");
		assertEquals("暂时无法链接网络，请稍后重试..", last(panel));
	}

	@Test
	public void latestNewsShowsTheNewsOfItsTagAndOpensOne() throws Exception {
		StubServer.start();
		Activity panel = open(new LatestNewsTool());
		ListView list = (ListView) panel.findViewById(android.R.id.list);
		// The adapter is only set once the news has arrived, so a null adapter means still
		// loading.
		for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
			Thread.sleep(25);
			idle(20);
		}
		assertEquals(3, list.getAdapter().getCount());
		// Each item is a map whose title comes from the stub server's news.
		assertEquals("英语新闻 1", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));

		// performItemClick reaches the list's item click listener even with a null view.
		list.performItemClick(null, 0, 0);
		Intent page = shadowOf(panel).getNextStartedActivity();
		assertEquals(AppConfigActivity.class.getName(), page.getComponent().getClassName());
		// The page opens in AppConfigActivity with a URL that carries the news tag.
		assertTrue(page.getStringExtra("url").startsWith("http://localhost:18080/play/news/page?tag="));
	}

	@Test
	public void signInOpensTheLoginPage() {
		new LoginTool().开始执行(home, null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(AppConfigActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://localhost:18080/play/user/login?", intent.getStringExtra("url"));
	}

	@Test
	public void theMenuListsTheToolsAndShowsTheLastUseOfOneItRan() throws Exception {
		MainActivity main = TestLaunch.start(null);
		ViewGroup tools = (ViewGroup) main.findViewById(R.id.toolsList);
		((TextView) tools.getChildAt(6)).performClick();
		assertEquals(8, tools.getChildCount());
		View chain = tools.getChildAt(3);
		assertEquals("单词接龙", ((TextView) chain.findViewById(R.id.titleView)).getText().toString());
		assertEquals("未使用", ((TextView) chain.findViewById(R.id.memoView)).getText().toString());
		chain.performClick();
		// The tool starts a panel whose fragment extra names WordChainPanel.
		assertEquals(WordChainPanel.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra("fragment"));
		// Back on the main screen, the menu shows when the tool was used.
		main.getMenusFragment().onResume();
		// The row is looked up again after onResume instead of reusing chain.
		chain = ((ViewGroup) main.findViewById(R.id.toolsList)).getChildAt(3);
		// The memo now shows a time whose year begins with 20 instead of 未使用.
		assertTrue(((TextView) chain.findViewById(R.id.memoView)).getText().toString().startsWith("20"));
	}
}
