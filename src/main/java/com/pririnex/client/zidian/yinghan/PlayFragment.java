/*
 * Floats a pool of four views across a frame, starting a new one every few seconds, and each view
 * grows, fades and drifts. onCreateView builds the pool from play_item, stacks the views centred
 * in frameLayout1 and calls start(). next() fills the current view through on更新数据, starts its
 * animation set and schedules itself again after getLazy() ms for as long as enable stays true.
 * index cycles through the pool, while pos counts every view shown. The empty hooks let subclasses
 * fill views and handle clicks.
 */
package com.pririnex.client.zidian.yinghan;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pririnex.client.zidian.yinghan.lib.R;

@SuppressLint("NewApi") public class PlayFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Gates the self-posting chain in next(); once false, the chain stops at its next tick.
	 */
	boolean enable;

	public boolean isEnable()
	{
		return enable;
	}

	public void setEnable(boolean enable)
	{
		this.enable = enable;

		// Only the most recently started set is cancelled.
		if (!enable && animationSet != null) animationSet.cancel();
	}

	public View inflaterView()
	{
		return LayoutInflater.from(getActivity()).inflate(R.layout.play_item, null);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.text_play_fragment, null);

		// The pool is built here, so start() and next() need onCreateView to have run.
		list = new View[] { inflaterView(), inflaterView(), inflaterView(), inflaterView() };

		ViewGroup vg = (ViewGroup) view.findViewById(R.id.frameLayout1);

		for (int i = 0; i < list.length; i++)
		{
			list[i].setVisibility(TextView.GONE);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

			// Wrap-content and centred, so all four views sit on top of one another at the frame's
			// centre.
			params.gravity = Gravity.CENTER;

			vg.addView(list[i], params);

			on初始化(list[i]);

			list[i].setClickable(true);

			list[i].setOnClickListener(this);
		}

		start();

		return view;
	};

	@Override public void onDestroyView()
	{
		// The pending next() would fill views that are gone, and after a detach fail on getResources.
		handler.removeCallbacksAndMessages(null);

		super.onDestroyView();
	}

	/**
	 * Created with the fragment, so its callbacks run on the looper of the thread that built it.
	 */
	Handler handler = new Handler();

	int index = 0;
	View[] list;
	/**
	 * Passed to on更新数据; unlike index, it never wraps.
	 */
	int pos;
	Typeface font;

	public void on初始化(View view)
	{}

	public Typeface getFont()
	{
		return font;
	}

	public void setFont(Typeface font)
	{
		this.font = font;
	}

	public void start()
	{
		enable = true;

		// A chain still pending is dropped, so only one runs.
		handler.removeCallbacksAndMessages(null);

		next();
	}

	AnimationSet animationSet;

	public void next()
	{
		View textView = list[index];

		on更新数据(textView, pos);

		animationSet = new AnimationSet(false);

		// With time 50000 and d 1000, the scale runs 75000 ms, the fade 20000 ms and the drift
		// 25000 ms, each after a 1000 ms offset.
		int time = 50000;

		int d = 1000;

		animationSet.addAnimation(getInScaleAnimation(textView, (int) (time * 1.5), d));

		animationSet.addAnimation(getInAlphaAnimation(textView, false, (int) (time * 0.4), d));

		animationSet.addAnimation(getAnimation((int) (time * 0.5), d));

		textView.startAnimation(animationSet);

		// A view comes round again after 4 × 6000 = 24000 ms, before its 75000 ms scale ends, so
		// startAnimation replaces the set still on it.
		handler.postDelayed(new Runnable()
		{
			@Override public void run()
			{
				if (enable) next();
			}
		}, getLazy());

		index++;

		pos++;

		// After the fourth call, index wraps to 0 while pos is 4.
		if (index >= list.length) index = 0;
	}

	public void on更新数据(View view, int pos)
	{}

	public void onTextViewClick(TextView tview)
	{}

	public int getLazy()
	{
		return 6000;
	}

	@Override public void onClick(View v)
	{}

	protected Animation getAnimation(int time, int delay)
	{
		float f = getResources().getDisplayMetrics().density;

		// The end points fall within ±500 dp; a random value of 0.3 gives 500 - 300 = 200 dp,
		// which is 400 px at density 2.
		int maxRightLeft = (int) (f * (500 - 1000 * Math.random()));

		int maxTopDown = (int) (f * (500 - 1000 * Math.random()));

		// The drift starts between -20 and 80 dp across and 50 dp above the centre.
		int startX = (int) (f * (80 - 100 * Math.random()));

		int startY = (int) (f * -50);

		TranslateAnimation ann = new TranslateAnimation(startX, maxRightLeft, startY, maxTopDown);

		ann.setDuration(time);

		ann.setRepeatMode(Animation.RESTART);

		ann.setRepeatCount(0);

		ann.setFillAfter(true);

		ann.setFillBefore(true);

		ann.setFillEnabled(true);

		ann.setStartOffset(delay);

		return ann;
	}

	protected Animation getInAlphaAnimation(View v, boolean isOut, int time, int startOffset)
	{
		// With isOut false, as next() passes it, the view fades from opaque to transparent; with
		// true it fades the other way.
		AlphaAnimation myAnimation_Transparent = new AlphaAnimation(isOut ? 0 : 1, !isOut ? 0 : 1);

		myAnimation_Transparent.setDuration(time);

		myAnimation_Transparent.setRepeatMode(Animation.RESTART);

		myAnimation_Transparent.setRepeatCount(0);

		myAnimation_Transparent.setFillAfter(true);

		myAnimation_Transparent.setFillBefore(true);

		myAnimation_Transparent.setFillEnabled(true);

		myAnimation_Transparent.setStartOffset(startOffset);

		return myAnimation_Transparent;
	}

	protected Animation getInScaleAnimation(final View tview, int time, int startOffset)
	{
		// Grows from zero to about 41 times its size around the view's centre.
		ScaleAnimation myAnimation_scale = new ScaleAnimation(0.0f, 40.9f, 0.0f, 40.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		myAnimation_scale.setAnimationListener(new Animation.AnimationListener()
		{
			@Override public void onAnimationStart(final Animation animation)
			{
				// The listener shows the view when scaling starts and hides it when scaling ends.
				tview.setVisibility(TextView.VISIBLE);
			}

			@Override public void onAnimationRepeat(final Animation animation)
			{}

			@Override public void onAnimationEnd(final Animation animation)
			{
				tview.setVisibility(TextView.GONE);
			}
		});

		myAnimation_scale.setDuration(time);

		myAnimation_scale.setRepeatMode(Animation.RESTART);

		myAnimation_scale.setRepeatCount(0);

		myAnimation_scale.setFillAfter(false);

		myAnimation_scale.setFillBefore(false);

		myAnimation_scale.setFillEnabled(false);

		myAnimation_scale.setStartOffset(startOffset);

		return myAnimation_scale;
	}
}
