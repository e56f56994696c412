/*
 * Runs a typed chat in the tools_jielong_fragment layout: every message and answer is a row
 * inflated into contentLayout, after which the scroll view moves to the bottom. Sending trims the
 * input, ignores empty text, echoes it as a send row, passes it to 答应 and redraws the score, so a
 * subclass answers and scores by overriding 答应 and calling answerText or answerList. The
 * text-to-speech engine is created in onActivityCreated and shut down in onDestroy, and getQuery
 * builds its IndexQuery lazily from createQuery.
 */
package com.pririnex.client.fragments;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.正文列表;

import java.util.List;

import pririnex.index.IndexQuery;

/**
 * A chat between the user and the panel: the panel greets, the user types a text and sends it, and
 * 答应 answers it with answerText / answerList. The panel counts its right and wrong answers.
 */
public class 人机对话面板 extends Fragment {
	/**
	 * Score counters that 显示成绩 shows; only a subclass changes them, since 答应 does nothing here.
	 */
	protected int 正确;
	protected int 错误;
	IndexQuery query;
	TextToSpeech tts;
	ScrollView scrollView;
	LinearLayout contentLayout;
	EditText editText;
	TextView scoreView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tools_jielong_fragment, container, false);
		scrollView = (ScrollView) view.findViewById(R.id.content_with_scroll);
		contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
		editText = (EditText) view.findViewById(R.id.editText);
		scoreView = (TextView) view.findViewById(R.id.scoreTextView);
		view.findViewById(R.id.jielongAction).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				发送();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tts = new TextToSpeech(getActivity(), null);
		显示成绩();
		显示欢迎语();
	}

	@Override
	public void onDestroy() {
		if (tts != null)
			tts.shutdown();
		super.onDestroy();
	}

	public String 欢迎语() {
		return "你好，请输入";
	}

	public void 显示欢迎语() {
		answerText(欢迎语());
	}

	/**
	 * Shows what the user typed and lets the panel answer it.
	 */
	void 发送() {
		String text = editText.getText().toString().trim();
		if (text.length() == 0)
			return;
		editText.setText("");
		((TextView) addRow(R.layout.tools_jielong_cizu_send_item)).setText(text);
		答应(text);
		显示成绩();
	}

	public void 答应(String text) {
	}

	void 显示成绩() {
		scoreView.setText("正确 " + 正确 + "  错误 " + 错误);
	}

	View addRow(int layout) {
		View row = LayoutInflater.from(getActivity()).inflate(layout, contentLayout, false);
		contentLayout.addView(row);
		// Posted so the scroll runs after the new row has been laid out; scrolling at once would
		// stop short of it.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
		return row;
	}

	public void answerText(String text) {
		((TextView) addRow(R.layout.tools_jielong_cizu_item)).setText(text);
	}

	public void answerList(List<正文列表> list) {
		for (正文列表 item : list) {
			View row = addRow(R.layout.tools_sen_item);
			((TextView) row.findViewById(R.id.title)).setText(item.get标题());
			((TextView) row.findViewById(R.id.desc)).setText(item.get简介());
		}
	}

	public void speakA(String text) {
		// QUEUE_FLUSH drops whatever is still being spoken in favour of the new text.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	public IndexQuery getQuery() {
		// Built once on first use; while createQuery returns null, every call asks again.
		if (query == null)
			query = createQuery();
		return query;
	}

	public IndexQuery createQuery() {
		return null;
	}

	/**
	 * Turns a stored text into the text shown; a subclass decodes what its data keeps encoded.
	 */
	public String des(String text) {
		return text;
	}
}
