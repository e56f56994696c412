/*
 * Hosts a WebView on the app's update_service site and lets its pages drive the app. go() is the
 * single loading path. It records the current url, keeps the first one as home, appends token,
 * package, version and channel parameters to update_service addresses, and shows a bundled fail
 * page when offline. Links to other sites leave for an external viewer. Pages call the methods
 * registered as "tomato"; each one posts its work to the main-thread handler. There it navigates,
 * opens pay or store screens, stores a new token or user id, or applies a signed pay result.
 */
package com.pririnex.client.pay;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.pririnex.client.core.AndroidUtils;
import com.pririnex.client.lib.pay.R;
import com.pririnex.client.pay.shop.u9a8cu8bc1u670du52a1;
import com.pririnex.client.service.AppService;
import com.pririnex.ui.theme.FlymeHelper;

public class WebActivity extends FragmentActivity implements ApplicationInterface{

	TomtaoWebView webView;
	/**
	 * First page loaded; back presses step through WebView history only while the current url
	 * differs from it.
	 */
	String home;
	/**
	 * Page currently shown, updated by go() and by in-site link clicks; onResume reloads it.
	 */
	String url;
	/**
	 * Read once in onCreate; later preference writes through resetTonkenId do not change this
	 * field.
	 */
	String tokenId;
	/**
	 * Created with the activity on the main thread; bridge methods post to it to leave the
	 * WebView's background thread.
	 */
	Handler handler = new Handler();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		FlymeHelper.applyActivity(this);
		if(getActionBar()!=null){
			getActionBar().setDisplayUseLogoEnabled(false);
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
			SystemBarTintManager.applyActivity(this, 0);
		}
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("public_config", Context.MODE_PRIVATE);
		// A stored token wins; the intent's "tokenId" extra is used only when none is stored.
		tokenId = sp.getString("tokenId", getIntent().getStringExtra("tokenId"));

		setContentView(R.layout.web_fragment);

		webView = (TomtaoWebView) findViewById(R.id.webView);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is shown on every progress tick and hidden once progress passes 90, so
				// it is visible at 80 and gone at 95.
				findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
				if (newProgress > 90) {
					findViewById(R.id.progressBar).setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error replaces the page with the bundled fail page.
				view.loadUrl("file:///android_asset/fail.html");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// In-site links return the default false so the WebView loads them itself; other
				// links return true, which cancels the load after the link is handed to whichever
				// app can view it.
				if (url.startsWith(getString(R.string.update_service))) {
					WebActivity.this.url = url;
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return true;
				}
			}

		});
		webView.addJavascriptInterface(createApplicationInterface(), "tomato");
		// A "services" extra opens that section of the app index, and because home is still null,
		// go() makes it home. Otherwise the "url" extra becomes home, or, if that extra is absent,
		// onGoHome builds the default index address.
		if (getIntent().hasExtra("services")) {
			openService(getIntent().getStringExtra("services"));
		} else {
			this.url = getIntent().getStringExtra("url");
			home = this.url;
			onGoHome();
		}
	}

	@Override
	public void onBackPressed() {
		// At home, or before any page is known, back closes the activity; on deeper pages it steps
		// back through history.
		if (home == null || url == null || home.equals(url)) {
			super.onBackPressed();
		} else {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the current url on every return to the foreground, rebuilding its query
		// parameters.
		onReload();
	}

	/**
	 * Returns the object registered as "tomato"; a subclass can override this method to expose a
	 * different implementation.
	 */
	public ApplicationInterface createApplicationInterface() {
		return this;
	}

	public void go(String url) {
		if (AndroidUtils.isNetworkAvailable(this)) {
			this.url = url;
			if (home == null)
				home = url;
			String surl = url;
			// Only update_service addresses get the parameters: update_service/user/index? becomes
			// update_service/user/index?&tokenId=...&channel=..., while other URLs load as given.
			if (url.startsWith(getString(R.string.update_service))) {
				surl = url + getUrlParams();
			}
			webView.loadUrl(surl);
		} else
			webView.loadUrl("file:///android_asset/fail.html");

	}

	public void onGoHome() {
		if (home == null) {
			// The default home asks the index to show its service, pay and today sections.
			home = getString(R.string.update_service) + "/user/app/index?serviceable=true&payable=true&todayable=true&" + getUrlParams();
		}
		go(home);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.menu_home) {
			onGoHome();
		} else if (item.getItemId() == R.id.menu_reload) {
			onReload();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	public void openService(String service) {
		go(getString(R.string.update_service) + "/user/app/index?" + service);
	}

	private void onGoUserInfo() {
		go(getString(R.string.update_service) + "/user/index?");
	}

	public void onGoAppInfo() {
		go(getString(R.string.update_service) + "/user/app/index?");
	}

	public void onReload() {
		go(url);
	}

	/**
	 * Starts with "&" so it can follow a query that ends in "?" or already holds parameters. It
	 * returns null if the package lookup fails, and go() then appends the text null.
	 */
	public String getUrlParams() {
		String s = null;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			s = "&tokenId=" + tokenId + "&packageName=" + getPackageName() + "&versionCode=" + pi.versionCode + "&versionName=" + pi.versionName
					+ "&channel=" + getString(R.string.publish_channel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.web_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@JavascriptInterface
	@Override
	public void goAppStore() {
		handler.post(new Runnable(){
			@Override
			public void run(){
				onGoAppStore();
			}
		});
	}

	@JavascriptInterface
	@Override
	public void openURL(final String url) {
		handler.post(new Runnable(){
			@Override
			public void run(){
				onOpenURL(url);
			}
		});
	}

	@JavascriptInterface
	@Override
	public void applyPayResult(final String clientId, final String sign,final long time,final int count){
		handler.post(new Runnable(){
			@Override
			public void run(){
				onApplyPayResult(clientId, sign, time, count);
			}
		});
	}
	
	/**
	 * Must match how the server signs pay results: MD5 of the token, the package name and a fixed
	 * suffix.
	 */
	private String createSign(String tokenId, String packageName) {
		return MD5Util.MD5(tokenId + packageName + "my.maker.example");
	}

	private void onApplyPayResult(String clientId, String sign,long time,int count) {
		Log.i("class", clientId);
		String ss = createSign(tokenId, getPackageName());
		// The pay result is applied only when the page's sign equals the locally computed one;
		// otherwise it is logged and dropped.
		if (ss.equals(sign)) {
			u9a8cu8bc1u670du52a1 service =  u9a8cu8bc1u670du52a1.getService(getApplicationContext());
			service.延长使用期(clientId, time);
		} else {
			Log.i("class", "sign error");
		}

	}

	private void onOpenURL(String url) {
		// Opens the address in a new WebActivity rather than this one, so it gets its own home and
		// back history.
		Intent intent = new Intent(getApplicationContext(), WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@JavascriptInterface
	@Override
	public void goPayActivity(final String url) {
		handler.post(new Runnable(){
			@Override
			public void run(){
				onGoPayActivity(url);
			}
		});
	}
	
	@JavascriptInterface
	@Override
	public void goBuyActivity() {
		handler.post(new Runnable(){
			@Override
			public void run(){
				onBuyActivity();
			}
		});
	}

	@JavascriptInterface
	@Override
	public void message(final String msg){
		handler.post(new Runnable(){
			@Override
			public void run(){
				onMessage(msg);
			}
		});
	}

	public void onMessage(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Callable from the page although ApplicationInterface does not declare it; it and
	 * goApplicationUpdate both lead to onStartApplicationUpdate.
	 */
	@JavascriptInterface
	public void startApplicationUpdate(){
		handler.post(new Runnable(){
			@Override
			public void run(){
				onStartApplicationUpdate();
			}

		});
	}

	@JavascriptInterface
	@Override
	public void goURL(final String url) {
		handler.post(new Runnable(){
			@Override
			public void run(){
				onGo(url);
			}
			
		});
	}

	@JavascriptInterface
	@Override
	public void goHome() {
		handler.post(new Runnable(){

			@Override
			public void run() {
				onGoHome();
			}
			
		});
	}

	@JavascriptInterface
	@Override
	public void addQQGroup(final String groupId) {
		handler.post(new Runnable(){

			@Override
			public void run() {
				onAddQQGroup(groupId);
			}
		});
	}

	@JavascriptInterface
	@Override
	public void goApplicationUpdate() {
		handler.post(new Runnable(){
			@Override
			public void run(){
				onStartApplicationUpdate();
			}
		});
	}

	@JavascriptInterface
	@Override
	public void openAppStore(final String packageName) {
		handler.post(new Runnable(){
			@Override
			public void run(){
				onOpenAppStore(packageName);
			}
		});
	}

	@JavascriptInterface
	@Override
	public void close(){
		handler.post(new Runnable(){
			@Override
			public void run(){
				// finish() runs on the main thread through the handler rather than on the bridge
				// thread.
				WebActivity.this.finish();
			}
		});
	}

	@JavascriptInterface
	@Override
	public void goApplicationInfo() {
		handler.post(new Runnable(){
			@Override
			public void run(){
				onGoAppInfo();
			}
		});
	}

	@JavascriptInterface
	@Override
	public void goUserInfo() {
		handler.post(new Runnable(){
			@Override
			public void run(){
				onGoUserInfo();
			}
		});
	}
	
	/**
	 * Opens the store page for the package the page names; onGoAppStore does the same for this
	 * app.
	 */
	public void onOpenAppStore(String packageName) {
		AppService.getService(getApplicationContext()).viewAppStore(getApplicationContext(), packageName);
	}

	public void onAddQQGroup(String groupId) {
		Log.i("tag", groupId);
		AppService.getService(this).joinQQGroup(groupId);
	}

	public void onBuyActivity() {
		// Opens the pay screen with no "url" extra.
		Intent intent = new Intent(this, PayActivity.class);
		startActivity(intent);
	}

	public void onGoPayActivity(String id) {
		Intent intent = new Intent(this, PayActivity.class);
		// The pay page address carries the standard parameters plus id, so id 7 gives
		// .../user/app/pay/index?&tokenId=...&id=7.
		intent.putExtra("url", getString(R.string.update_service) + "/user/app/pay/index?" + getUrlParams() + "&id=" + id);
		startActivity(intent);
	}

	public void onStartApplicationUpdate() {

	}

	public void onGo(String url) {
		go(url);
	}

	public void onGoAppStore() {
		AppService.getService(getApplicationContext()).viewAppStore(getApplicationContext(), getPackageName());
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
	}

	@JavascriptInterface
	@Override
	public void resetUserId(final String userId) {
		handler.post(new Runnable(){
			@Override
			public void run(){
				SharedPreferences sp = getSharedPreferences("public_config", Context.MODE_PRIVATE);
				// Stores only uuid, without the userid_timestamp that UserService.setUserId also
				// writes.
				sp.edit().putString("uuid", userId).commit();
				Toast.makeText(getApplicationContext(), "刷新TokenId", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@JavascriptInterface
	@Override
	public void resetTonkenId(final String tokenId) {
		handler.post(new Runnable(){
			@Override
			public void run(){
				SharedPreferences sp = getSharedPreferences("public_config", Context.MODE_PRIVATE);
				// Also stamps token_timestamp, matching UserService.setTokenId, so both writers
				// keep the same preference keys.
				sp.edit().putString("tokenId", tokenId).putLong("token_timestamp", System.currentTimeMillis()).commit();
				Toast.makeText(getApplicationContext(), "刷新TokenId", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
