/*
 * Wraps the notification, alarm and preference services for one context. dayTask keeps, per name
 * in the day_task preferences, the last local date it answered true, so callers can gate work to
 * once a day. showNotification builds RemoteViews from the layout, lets onUpdateRemoteView fill
 * them with the data, tags the intent and posts on the warn channel; setRepeat schedules a wake-up
 * broadcast to a receiver class.
 */
package com.pririnex.client.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.pririnex.client.core.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Notices for the user: a notification whose content view the subclass fills from its data, a
 * repeating alarm, and tasks that run once a day.
 */
public class WarnService<T> {
	/** The extra that marks an activity as opened from a notice. */
	public static final String NOTICE = "notice";

	Context context;

	public WarnService(Context context) {
		this.context = context;
	}

	/**
	 * True the first time it is asked on a day for this name, false after that until the next day.
	 */
	public boolean dayTask(String name) {
		SharedPreferences sp = context.getSharedPreferences("day_task", Context.MODE_PRIVATE);
		// Dates are compared, not elapsed time: asked at 23:59 and again at 00:01, the second call
		// is true because the date has changed.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Utils.time()));
		if (today.equals(sp.getString(name, null)))
			return false;
		sp.edit().putString(name, today).commit();
		return true;
	}

	public void onUpdateRemoteView(RemoteViews rv, T data) {
	}

	/**
	 * Posts notification id with the layout filled by onUpdateRemoteView; a tap starts intent,
	 * marked as coming from the notice.
	 */
	public void showNotification(int icon, int id, String title, int layout, T data, Intent intent) {
		RemoteViews rv = new RemoteViews(context.getPackageName(), layout);
		onUpdateRemoteView(rv, data);
		intent.putExtra(NOTICE, true);
		// id is also the request code, so notices with different ids keep separate pending
		// intents, while reposting an id replaces its extras under FLAG_UPDATE_CURRENT.
		PendingIntent pi = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created before every post, so it exists whichever notice comes first.
		nm.createNotificationChannel(new NotificationChannel("warn", "提醒", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, "warn")
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContent(rv)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		nm.notify(id, notification);
	}

	/**
	 * Sends the broadcast to receiver every ms milliseconds, the first one ms from now.
	 */
	public void setRepeat(int ms, int requestCode, Class<?> receiver) {
		PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, new Intent(context, receiver),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// With ms 3600000 the first broadcast comes an hour from now and then hourly; the system
		// may batch repeating alarms, so the times are inexact.
		am.setRepeating(AlarmManager.RTC_WAKEUP, Utils.time() + ms, ms, pi);
	}

	public void clearNotification(int id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}
}
