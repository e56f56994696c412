/*
 * Tests the daily-word broadcast. WarnReceiver picks a word from the installed test dictionary,
 * stores a DailyWordRecord, posts a notice titled with the word, and schedules itself again every
 * 18 hours. The second test shows the same path works for an entry that holds only its encrypted
 * word.
 */
package com.pririnex.client.zidian.yinghan;

import static com.pririnex.client.zidian.yinghan.TestLaunch.label;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pririnex.client.core.FileUtils;
import com.pririnex.client.service.DataService;
import com.pririnex.client.service.EncryptService;
import com.pririnex.zidian.DailyWordRecord;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyWordTest {

	@Test
	public void broadcastPostsTheDailyWordOnceADayAndItsNoticeOpensTheApp() throws Exception {
		TestDictionary.install();
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		app.sendBroadcast(new Intent(app, WarnReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		// A second broadcast on the same day must not post or store a second word, so both counts
		// below stay at 1.
		app.sendBroadcast(new Intent(app, WarnReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals(1, DataService.getConfigDB().query(DailyWordRecord.class).size());
		// The word the notice should name, decrypted by the entry's toString.
		String word = DataService.getConfigDB().query(DailyWordRecord.class).get(0).getData().toString();
		// The notice is looked up by the receiver's fixed id, so another notice posted with that
		// id would replace this one rather than add to it.
		Notification notice = shadowOf(nm).getNotification(WarnReceiver.noticeId);
		assertEquals("每日一词[" + word + "]", shadowOf(notice).getContentTitle().toString());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// 18 h × 3600 s × 1000 ms = 64,800,000 ms between alarms.
		assertEquals(18 * 3600 * 1000L, alarm.getIntervalMs());
		assertEquals(WarnReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// The notice opens the app through its loading screen. Starting from that saved intent
		// runs the app the way a tap on the notice would.
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
		MainActivity main = TestLaunch.start(open);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// onNoticeEvent's search for the daily words has run: the word the notice names is listed.
		assertEquals("【每日一词】共 1 单词", label(main));
		assertEquals(word, TestLaunch.word(TestLaunch.list(main), 0));
	}

	@Test
	public void anEntryWithoutMeaningsOrPhoneticIsPostedStoredAndRescheduled() throws Exception {
		TestDictionary.install();
		TestDictionary.resetServices();
		// A dictionary of one entry, which has neither Chinese meanings nor a phonetic.
		Files.write(Paths.get(FileUtils.getSDPATH() + "/DemoStudio/英汉词典/yinghan.db"), ("[{\"class\":\"pririnex.english.EnglishChineseEntry\",\"object\":{\"词\":\""
				+ EncryptService.encrypt("PLACEHOLDER_KEY3", "away") + "\"}}]").getBytes(StandardCharsets.UTF_8));
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, WarnReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The title shows the decrypted word even though the entry has no meanings and no
		// phonetic, so neither is needed to post the notice.
		assertEquals("每日一词[away]", shadowOf(shadowOf(nm).getNotification(WarnReceiver.noticeId)).getContentTitle().toString());
		assertEquals(1, DataService.getConfigDB().query(DailyWordRecord.class).size());
		// The receiver is rescheduled on the same 18 h interval.
		assertEquals(18 * 3600 * 1000L, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getIntervalMs());
	}
}
