/*
 * Loads the news when the activity is ready: an API request to the play service's news URL with
 * the intent's tag encoded, whose news array becomes title, time and url maps on the request
 * thread. The adapter is then set through a Handler, and only while the fragment is still
 * attached. A tapped row's stored url is opened through ServerAPIUtils.
 */
package com.pririnex.client.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pririnex.client.core.API;
import com.pririnex.client.core.Utils;
import com.pririnex.client.lib.updater.ServerAPIUtils;
import com.pririnex.client.zidian.yinghan.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news of the service for the "tag" extra: title and time of each; a tap opens its page.
 */
public class NewsPanel extends ListFragment {
	/**
	 * Created with the fragment, so it posts to the thread that created it, normally the main
	 * thread.
	 */
	Handler handler = new Handler();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String tag = getActivity().getIntent().getStringExtra("tag");
		new API(getString(R.string.play_service) + "/news/list?tag=" + Uri.encode(tag)) {
			@Override
			public void onUpdateData(JSONObject data) throws JSONException {
				JSONArray news = data.getJSONArray("news");
				final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (int i = 0; i < news.length(); i++) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("title", news.getJSONObject(i).getString("title"));
					// time is read as epoch milliseconds and shown to the minute by
					// Utils.formatDate.
					row.put("time", Utils.formatDate(news.getJSONObject(i).getLong("time")));
					row.put("url", news.getJSONObject(i).getString("url"));
					rows.add(row);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The reply can arrive after the fragment has been detached, when
						// getActivity is null.
						if (getActivity() != null)
							setListAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
									new String[] { "title", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
					}
				});
			}
		}.doRequest();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Map<String, String> row = (Map<String, String>) l.getItemAtPosition(position);
		ServerAPIUtils.openWebActivity(getActivity(), row.get("url"));
	}
}
