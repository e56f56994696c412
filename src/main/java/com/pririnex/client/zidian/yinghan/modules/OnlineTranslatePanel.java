/*
 * Translates the typed text through an online API with automatic source and target languages, and
 * replies with the first result's dst field. The request is built only when ImageCache allows the
 * current network type. API.onUpdateData receives the JSON, and the reply is posted 10 ms later
 * through the panel's Handler, where any parse failure becomes an apology.
 */
package com.pririnex.client.zidian.yinghan.modules;

import android.os.Handler;

import cn.trinea.android.common.service.impl.ImageCache;

import com.pririnex.client.core.API;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTranslatePanel extends 对话面板模版 {
  /**
   * Created along with the panel, so it posts to the looper of the thread that constructed the
   * panel.
   */
  Handler handler = new Handler();
	
	@Override
  public String 欢迎语() {
	  return "请输入中文或英文进行在线翻译";
	}
	
	@Override
	public void 答应(final String text) {
		// Checked before any request is built, so nothing is sent when the network type is not
		// allowed.
		if (!ImageCache.IMAGE_CACHE.checkIsNetworkTypeAllowed()) {
			answerText("暂时无法链接网络，请稍后重试..");
			return;
		}
		API apiRequest = new API("http://openapi.baidu.com/public/2.0/bmt/translate?client_id=YOUR_CLIENT_ID&q=" + URLEncoder.encode(text)
				+ "&from=auto&to=auto") {
			@Override
			public void onUpdateData(final JSONObject data) throws JSONException {
      // The answer is posted through this panel's Handler, so answerText runs on that Handler's
      // looper. An answer without a translation is printed and told as a failure.
      handler.postDelayed(new Runnable() {

        @Override
        public void run() {
          try{
        	System.out.println(data.toString());
      	  JSONArray ja = data.getJSONArray("trans_result");
  		  answerText(ja.getJSONObject(0).getString("dst"));
          } catch (Exception ex){
        	  ex.printStackTrace();
        	  answerText("暂时无法翻译，请稍后重试..");
          }
        }
      	}
			  , 10
			  );
			}
		};
		apiRequest.doRequest();
	}
}
