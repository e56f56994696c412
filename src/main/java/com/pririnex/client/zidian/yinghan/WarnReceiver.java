/*
 * Posts a once-per-day word notification and reschedules itself. When dayTask allows it, onReceive
 * picks a random EnglishChineseEntry from the data DB and wraps it in a DailyWordRecord. It shows
 * that record through a WarnService whose onUpdateRemoteView fills the notification layout, then
 * stores the record in the config DB. It then starts the daily updater and sets the next repeat
 * alarm for this same receiver class.
 */
package com.pririnex.client.zidian.yinghan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.db4o.ObjectSet;
import com.pririnex.client.core.Utils;
import com.pririnex.client.net.ApplicationUpdater;
import com.pririnex.client.service.DataService;
import com.pririnex.client.service.EncryptService;
import com.pririnex.client.service.WarnService;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.DisplayConfig;
import com.pririnex.zidian.DailyWordRecord;
import com.pririnex.zidian.ConfigItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import pririnex.english.EnglishChineseEntry;

public class WarnReceiver extends BroadcastReceiver {

	/**
	 * Used by both showNotification and clear, so clear removes the notification this receiver
	 * posted.
	 */
	public static int noticeId = 11;
	Context context;
	public void clear(Context context){
		WarnService warnService = new WarnService<>(context);
		warnService.clearNotification(noticeId);
	}
	@Override
	public void onReceive(Context context, Intent arg1) {
		WarnService warnService = new WarnService<DailyWordRecord>(context) {
			@Override
			public void onUpdateRemoteView(RemoteViews rv, DailyWordRecord wz) {

				try {
					rv.setTextViewText(R.id.text,EncryptService.decrypt("PLACEHOLDER_KEY3", wz.getData().get词()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				String text = null;
				if( wz.getData().get中释义()!=null && wz.getData().get中释义().size()>0){
					String desc = wz.getData().get中释义().get(0);
					// The first Chinese meaning is cut at the first ';', else at the first
					// newline, else kept whole; the listed letters and punctuation are then
					// stripped, so "n. 苹果;苹果树" becomes " 苹果".
					int e = desc.indexOf(";");
					if( e<0 ){
						e = desc.indexOf("\n");
					}
					if( e<0 ){
						e = desc.length();
					}
					text = desc.substring(0, e).replace("\n", ";").replaceAll("[jdvnat.,;\"\\?!:']","");
				}
				
				if( wz.getData().get读音()!=null ){
					rv.setTextViewText(R.id.tagView,wz.getData().get读音().get美音标());
				}
				rv.setTextViewText(R.id.desc,text);
				Date date = new Date();
				SimpleDateFormat df = new SimpleDateFormat("HH:mm");
				rv.setTextViewText(R.id.timeView, df.format(date));
				rv.setTextViewText(R.id.tagView,"[每日一词]");
			}
		};
		try {
			this.context = context;
			boolean dayTask = warnService.dayTask(getClass().getName());
			
			if( dayTask ){				
				DataService.context = context;

				Intent intent = new Intent(context, LoadingActivity.class);
				ObjectSet<EnglishChineseEntry> os = DataService.getDataDB().query(EnglishChineseEntry.class);
				// Random index in 0..size-1, e.g. size 1000 and random 0.4237 give 423; an empty
				// set still yields 0, and any exception from there on is caught below, skipping
				// the remaining steps.
				int index = (int) (Math.random() * os.size());
				EnglishChineseEntry wz = os.get(index);
				DailyWordRecord ew = new DailyWordRecord(wz);
				ew.setTime(Utils.time());				
				warnService.showNotification(R.drawable.icon,
						noticeId,
						"每日一词["+EncryptService.decrypt("PLACEHOLDER_KEY3", wz.get词())+"]",
						R.layout.every_wenzi_item, 
						ew,
						intent);
				// Stored with the setTime value so the 每日一词 menu list, which sorts the config DB
				// by time, shows it newest first.
				DataService.getConfigDB().store(ew);
				DataService.getConfigDB().commit();
				
				ApplicationUpdater.startUpdater(context, 5000, ApplicationUpdater.EVERY_DAY_TASK);
				ConfigItem pzx = DisplayConfig.getConfig().get每日一推();
				// Repeat period in milliseconds: 18 hours is 64,800,000, a config value of 2 gives
				// 7,200,000, and 0 or less skips setRepeat; values above 596 overflow int.
				int hour = 18*3600*1000; //天推
				if( pzx!=null ){
					
					hour = pzx.getValue()*3600*1000;
				}
				if( hour>0 ){
					warnService.setRepeat(
							hour, 
							1, 
							WarnReceiver.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
