/*
 * Sets up the shared dictionary main screen for English–Chinese entries by supplying its list and
 * menu fragments, the text read aloud and the text returned to the caller. The list and menu
 * fragments are created once and then reused, and onFirstDisplayList loads the static data list
 * into that list fragment. Words are stored encrypted and are decrypted with a fixed key both for
 * speech and for the result text. finish() saves the image cache and closes the product service
 * around the base finish.
 */
package com.pririnex.client.zidian.yinghan;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import cn.trinea.android.common.service.impl.ImageCache;

import com.pririnex.client.service.DataService;
import com.pririnex.client.service.EncryptService;
import com.pririnex.client.services.ProductManager;
import com.pririnex.client.zidian.fragments.ConfigFragment;
import com.pririnex.client.zidian.fragments.DataListFragmentBase;
import com.pririnex.client.zidian.fragments.MenusFragmentBase;
import com.pririnex.client.zidian.yinghan.lib.R;

import java.util.List;

import pririnex.english.EnglishSentence;
import pririnex.english.EnglishChineseEntry;

public class MainActivity extends com.pririnex.client.zidian.lib.MainActivity<EnglishChineseEntry>
{
	/**
	 * Shared by every instance and handed to the list fragment in onFirstDisplayList, so it must
	 * be filled before the list is first shown.
	 */
	public static List<EnglishChineseEntry> data;

	DataListFragmentBase<EnglishChineseEntry> listFragment;

	@Override public DataListFragmentBase<EnglishChineseEntry> getDataListFragment()
	{
		// Created once and reused, so later calls, including onFirstDisplayList, act on the same
		// list fragment.
		if (listFragment == null)
		{
			listFragment = new YHDictListFragment()
			{
				@Override public void onDisplayFragment(EnglishChineseEntry sc, int pos)
				{
					super.onDisplayFragment(sc, pos);
				}
			};
		}

		return listFragment;
	}

	@Override @SuppressLint("NewApi") public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate, so any DataService use during the base setup already has the
		// application context.
		DataService.context = getApplicationContext();
		super.onCreate(savedInstanceState);
	}

	public static Typeface font;

	@Override protected String speakText(EnglishChineseEntry sc)
	{
		StringBuffer sb = new StringBuffer();

		try
		{
			// If decryption throws, the word is left out and the text begins with the blank lines
			// and the meaning.
			sb.append(EncryptService.decrypt("PLACEHOLDER_KEY3", sc.get词()));
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}

		sb.append("\n\n");

		sb.append(sc.get中释义());

		int i = 0;

		// The counter lets only the first example sentence through, English then Chinese; with no
		// examples the text ends after the meaning.
		for (EnglishSentence enSt : sc.get例句())
		{
			if (i == 0)
			{
				sb.append("\n\n");

				sb.append(enSt.get英文());

				sb.append("\n\n");

				sb.append(enSt.get中文());
			}

			i++;
		}

		return sb.toString();
	}

	@Override protected String startSpeakText(int pos)
	{
		// -2 reports that reading has finished and -1 that it is starting; any other position is
		// shown 1-based, so pos 0 reads as the first word.
		if (pos == -2) return "已经朗读完毕";

		return pos == -1 ? "开始朗读" : "第" + (pos + 1) + "个单词";
	}

	@Override public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		// The query panel item is consumed here, and every other item goes to the base handler.
		if (item.getItemId() == R.id.query_panel)
		{
			showQueryPanel();

			return true;
		}

		return super.onMenuItemSelected(featureId, item);
	};

	MenusFragmentBase menusFragment;

	@Override public MenusFragmentBase getMenusFragment()
	{
		if (menusFragment == null) menusFragment = new YHMenusFragment();

		return menusFragment;
	}

	@Override public Fragment getSecondMenus()
	{
		// A new panel is made on each call, unlike the cached list and menu fragments.
		return new QueryPanelFragment();
	}

	@Override public void onFirstDisplayList()
	{
		getDataListFragment().setData(data);
		getDataListFragment().update();
	}

	@Override public String getResultData()
	{
		StringBuffer sb = new StringBuffer();

		int type = getIntent().getIntExtra("type", 0);

		int size = getIntent().getIntExtra("count", 20);

		// The count extra defaults to 20 and is capped at 20, so a count of 50 with 7 entries
		// gives 7 and with 30 entries gives 20.
		if (size > 20) size = 20;

		List<EnglishChineseEntry> result = getDataListFragment().getData();

		for (int i = 0; i < (result.size() > size ? size : result.size()); i++)
		{
			try
			{
				sb.append(EncryptService.decrypt("PLACEHOLDER_KEY3", result.get(i).get词()));
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}

			// Type 1 puts each meaning under its word; any other type joins the words with no
			// separator.
			if (type == 1)
			{
				sb.append("\n");
				sb.append(result.get(i).get释义());
				sb.append("\n\n\n");
			}
		}

		return sb.toString();
	}

	@Override public void reset(){};

	@Override public void onNoticeEvent()
	{
		Handler h = new Handler();

		// The daily-word query runs 800 ms later on the looper of the calling thread.
		h.postDelayed(new Runnable()
		{
			@Override public void run()
			{
				query.query("【每日一词】");
			}
		}, 800);
	}

	@Override public void finish()
	{
		WarnReceiver warn = new WarnReceiver();

		warn.onReceive(getApplicationContext(), getIntent());

		// The service is fetched before super.finish() and closed only after it.
		ProductManager service = ProductManager.getService(this);

		ImageCache.IMAGE_CACHE.saveDataToDb(getApplicationContext(), "image_cache");

		super.finish();

		service.closeAll();
	}

	// 显示查询面板
	public void showQueryPanel()
	{
		showSecondaryMenu();

		// commitAllowingStateLoss keeps the swap from throwing after state is saved, though the
		// change can then be lost on restore.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new QueryPanelFragment()).commitAllowingStateLoss();
	}

	// 显示配置面板
	public void showConfigPanel()
	{
		showSecondaryMenu();

		this.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, new ConfigFragment()).commitAllowingStateLoss();
	}
}
