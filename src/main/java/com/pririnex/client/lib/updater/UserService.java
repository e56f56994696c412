/*
 * Handles the app login call and the stored user identity. The getters and setters keep uuid and
 * tokenId in the private "public_config" preferences, and each setter also stamps the time.
 * requestLogin builds a signed query from that uuid and from package data and sends it through the
 * inherited sendRequest. The JSON reply arrives in onJsonBack, which saves any new token. If the
 * reply holds "updater", it schedules an update prompt two seconds later, and then it passes the
 * reply on to the base class.
 */
package com.pririnex.client.lib.updater;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.pririnex.client.pay.AppConfigActivity;
import com.pririnex.client.pay.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class UserService extends BaseService {

	/**
	 * Bound to the looper of the thread that constructs the service, so the service must be built
	 * on a thread that has one, normally the main thread.
	 */
	Handler handler = new Handler();

	public UserService(Context context) {
		super(context);
	}

	public void setUserId(String uuid) {
		SharedPreferences sp = context.getSharedPreferences("public_config", Context.MODE_PRIVATE);
		sp.edit().putString("uuid", uuid).putLong("userid_timestamp", System.currentTimeMillis()).commit();
	}

	public String getUserId() {
		SharedPreferences sp = context.getSharedPreferences("public_config", Context.MODE_PRIVATE);
		return sp.getString("uuid", null);
	}

	public void setTokenId(String tokenId) {
		SharedPreferences sp = context.getSharedPreferences("public_config", Context.MODE_PRIVATE);
		sp.edit().putString("tokenId", tokenId).putLong("token_timestamp", System.currentTimeMillis()).commit();
	}

	public String getTokenId() {
		SharedPreferences sp = context.getSharedPreferences("public_config", Context.MODE_PRIVATE);
		return sp.getString("tokenId", null);
	}

	public String getTokenParam() {
		String s = null;
		try {
			SharedPreferences sp = context.getSharedPreferences("public_config", Context.MODE_PRIVATE);
			String uid = sp.getString("uuid", null);
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String url = "userId=" + uid + "&packageName=" + context.getPackageName() + "&versionName=" + pi.versionName + "&versionCode=" + pi.versionCode
					+ "&packageGroup=" + context.getString(R.string.package_group) + "&deviceId=" + Build.DEVICE;
			Log.i("login", "ok");
			// The sign covers every parameter except channel: it is the MD5 of the query built so
			// far with a fixed suffix appended. If the package lookup fails, null is returned, and
			// the login URL then ends with the text null.
			s = url + "&channel=" + context.getString(R.string.publish_channel) + "&sign=" + MD5Util.MD5(url + "_maker.example");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return s;
	}

	public void sendRequest(String server, String packageName) {
		String url = server + "/user/app/login?" + getTokenParam();
		sendRequest(url);
	}

	@Override
	public void onJsonBack(JSONObject json) {

		SharedPreferences sp = context.getSharedPreferences("public_config", Context.MODE_PRIVATE);
		Log.i("login", "login response received");
		try {
			// A reply without a token still carries the update offer.
			if (json.has("tokenId"))
				sp.edit().putString("tokenId", json.getString("tokenId")).commit();
			if (json.has("updater")) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ApplicationService as = new ApplicationService(getContext());
						if (ApplicationService.checkWifi(getContext())) {
							// On Wi-Fi the download starts directly; otherwise the user is sent to
							// the update info page.
							as.onGoToDownloader(getContext().getPackageName(), "发现新版本", "正在下载更新，请稍候..");
						} else {
							Intent intent = new Intent(getContext(), AppConfigActivity.class);
							intent.putExtra("url", getContext().getString(R.string.update_service) + "/user/app/index?info=true");
							// NEW_TASK is needed because the context may not be an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getContext().startActivity(intent);
						}

					}
				}, 2000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when parsing threw, so the base handler always receives the reply.
		super.onJsonBack(json);
	}

	public void initUserId() {

	}

	public void requestLogin() throws PackageManager.NameNotFoundException, JSONException {// 登录
		sendRequest(context.getString(R.string.update_service), context.getPackageName());
	}

	@Override
	public String getRequestTag() {
		return "app_login";
	}
}
