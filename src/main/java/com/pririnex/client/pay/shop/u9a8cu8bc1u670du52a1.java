/*
 * Starts PayActivity in a new task, which a non-activity context requires, with the update
 * service's pay index as its url extra. The usage period is a per-clientId time kept in the
 * usage_period preferences; 延长使用期 only ever moves it later, and an unknown client starts from 0.
 */
package com.pririnex.client.pay.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pririnex.client.lib.pay.R;
import com.pririnex.client.pay.PayActivity;

/**
 * The verification service (验证服务): opens the purchase page and keeps the usage period, which only
 * WebActivity's pay result, once its sign checks, extends.
 */
public class u9a8cu8bc1u670du52a1 {

	Context context;

	public static u9a8cu8bc1u670du52a1 getService(Context context) {
		return new u9a8cu8bc1u670du52a1(context);
	}

	public u9a8cu8bc1u670du52a1(Context context) {
		this.context = context;
	}

	public void 打开购买页面() {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("url", context.getString(R.string.update_service) + "/user/app/pay/index?");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The usage period of clientId runs to time; an earlier time leaves it as it is. */
	public void 延长使用期(String clientId, long time) {
		SharedPreferences sp = context.getSharedPreferences("usage_period", Context.MODE_PRIVATE);
		if (time > sp.getLong(clientId, 0)) {
			sp.edit().putLong(clientId, time).commit();
		}
	}
}
