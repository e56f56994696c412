/*
 * Runs the dictionary's main screen for subclasses that supply the list, the two menus and the
 * text to speak. onCreate builds the search box, the speech engine and the three fragments, shows
 * and fills the list, and labels it with its size. It then runs any search or notice that the
 * intent carries. show keeps one frame visible at a time, and back returns to the list before
 * leaving. Searches go through QueryBox, which puts the results into the list fragment and
 * refreshes it.
 */
package com.pririnex.client.zidian.lib;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririnex.client.service.AppService;
import com.pririnex.client.service.WarnService;
import com.pririnex.client.zidian.fragments.ConfigFragment;
import com.pririnex.client.zidian.fragments.DataListFragmentBase;
import com.pririnex.client.zidian.fragments.MenusFragmentBase;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.RecordInfo;

import java.util.ArrayList;
import java.util.List;

import pririnex.zidian.ZDQuery;

/**
 * The main screen: the search box and its label over three frames, the list (content_frame), the
 * left menu (menu_frame) and the right menu (menu_frame_two), one shown at a time.
 */
public abstract class MainActivity<T> extends FragmentActivity {
	/** The extra holding a word to search for when the screen opens. */
	public static final String QUERY = "query";

	public QueryBox query;
	TextView labelView;
	TextToSpeech tts;

	public abstract DataListFragmentBase<T> getDataListFragment();

	public abstract MenusFragmentBase getMenusFragment();

	public abstract Fragment getSecondMenus();

	public abstract void onFirstDisplayList();

	public abstract String getResultData();

	public abstract void reset();

	public abstract void onNoticeEvent();

	protected abstract String speakText(T data);

	protected abstract String startSpeakText(int pos);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		labelView = (TextView) findViewById(R.id.labelView);
		query = new QueryBox((EditText) findViewById(R.id.query_box));
		tts = new TextToSpeech(this, null);
		// The fragment getters are called here and again later, so they must return the same
		// instances each time; otherwise update and getData would reach a fragment that is not on
		// screen.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, getDataListFragment())
				.replace(R.id.menu_frame, getMenusFragment())
				.replace(R.id.menu_frame_two, getSecondMenus())
				.commit();
		showContent();
		// onFirstDisplayList must set the list's data here, because the label that follows counts
		// getData(); with no data set the label reads 0.
		onFirstDisplayList();
		List<T> data = getDataListFragment().getData();
		setQueryLabel("【全部】共 " + (data == null ? 0 : data.size()) + " 单词");
		// A word passed in the QUERY extra, as QueryActivity sends, is searched at once and
		// replaces the label just set.
		if (getIntent().getStringExtra(QUERY) != null)
			query.query(getIntent().getStringExtra(QUERY));
		if (getIntent().getBooleanExtra(WarnService.NOTICE, false))
			onNoticeEvent();
	}

	@Override
	protected void onDestroy() {
		tts.shutdown();
		super.onDestroy();
	}

	/**
	 * Started by another program for a result: the result data goes back as EXTRA_TEXT.
	 */
	@Override
	public void finish() {
		// A result is set only when the screen was started for one; otherwise finish just closes.
		if (getCallingActivity() != null)
			setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_TEXT, getResultData()));
		super.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.soundAction) {
			speakList();
			return true;
		}
		if (item.getItemId() == R.id.menu_home) {
			showMenu();
			return true;
		}
		if (item.getItemId() == R.id.menu_settings) {
			showConfigPanel();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// While a menu frame is showing, back returns to the list instead of leaving the screen.
		if (findViewById(R.id.content_frame).getVisibility() != View.VISIBLE)
			showContent();
		else
			super.onBackPressed();
	}

	/**
	 * Reads the shown list aloud: the start, then each row's number and text, then the end.
	 */
	public void speakList() {
		// startSpeakText gets -1 for the opening line, -2 for the closing line and the row index
		// before each row; with two rows the calls are -1, 0, 1, -2.
		speak(startSpeakText(-1));
		List<T> data = getDataListFragment().getData();
		for (int i = 0; data != null && i < data.size(); i++) {
			speak(startSpeakText(i));
			speak(speakText(data.get(i)));
		}
		speak(startSpeakText(-2));
	}

	void speak(String text) {
		// QUEUE_ADD appends to the queue, so the calls of speakList are spoken in order instead of
		// each one cutting off the one before.
		tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
	}

	public void setQueryLabel(String label) {
		labelView.setText(label);
	}

	void show(int frame) {
		findViewById(R.id.content_frame).setVisibility(frame == R.id.content_frame ? View.VISIBLE : View.GONE);
		findViewById(R.id.menu_frame).setVisibility(frame == R.id.menu_frame ? View.VISIBLE : View.GONE);
		findViewById(R.id.menu_frame_two).setVisibility(frame == R.id.menu_frame_two ? View.VISIBLE : View.GONE);
	}

	public void showContent() {
		show(R.id.content_frame);
	}

	public void showMenu() {
		show(R.id.menu_frame);
	}

	public void showSecondaryMenu() {
		show(R.id.menu_frame_two);
	}

	public void showConfigPanel() {
		showSecondaryMenu();
		// commitAllowingStateLoss lets the panel be swapped even after the state has been saved;
		// ConfigFragment takes the place of the getSecondMenus fragment in that frame.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new ConfigFragment()).commitAllowingStateLoss();
	}

	/**
	 * Opens this app's page in the app store, to rate it.
	 */
	public void commentApplication() {
		AppService.getService(this).viewAppStore(this, getPackageName());
	}

	/**
	 * The search box: a search runs the list's query and shows what it found, with a label telling
	 * what was searched and how many.
	 */
	public class QueryBox {
		EditText edit;

		QueryBox(EditText edit) {
			this.edit = edit;
			edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					query(v.getText().toString());
					return true;
				}
			});
			findViewById(R.id.query_button).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					query(QueryBox.this.edit.getText().toString());
				}
			});
		}

		@SuppressWarnings("unchecked")
		public void query(String s) {
			DataListFragmentBase<T> list = getDataListFragment();
			ZDQuery<T> q = list.getQuery();
			// A 【label】 search keeps the label as its type and finds the user's records: their entries are shown.
			q.setInputType(s.trim());
			List<T> found = new ArrayList<T>();
			for (Object o : q.query(s))
				found.add((T) (o instanceof RecordInfo ? ((RecordInfo) o).getData() : o));
			list.setData(found);
			list.update();
			String type = q.getInputType();
			// A type already in brackets is kept and any other is wrapped: if getInputType returns
			// "apple" and 3 entries were found, the label is "【apple】共 3 单词".
			setQueryLabel((type.startsWith("【") ? type : "【" + type + "】") + "共 " + found.size() + " 单词");
			showContent();
		}
	}
}
