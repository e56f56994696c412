/*
 * Holds the display settings as nullable ConfigItem fields, loaded with getConfig and written back
 * with save, and offers static helpers that apply one setting to a view. Screens read a setting
 * through its getter and pass it with the view to a helper. The helper does nothing unless both
 * are present; only the colour helper with a fallback still styles the view when the setting is
 * unset.
 */
package com.pririnex.zidian;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.db4o.ObjectContainer;
import com.pririnex.client.service.DataService;

import java.util.List;

/**
 * The display settings, kept in the config database; a setting never chosen is null and the views
 * keep their own look. The 应用 helpers leave a null view alone.
 */
public class DisplayConfig {
	ConfigItem 内容背景颜色;
	ConfigItem 内容字体颜色;
	ConfigItem 文字投影;
	ConfigItem 内容正文字体大小;
	ConfigItem 内容标题字体大小;
	ConfigItem 分栏数目;
	ConfigItem 每日一推;

	/** The font the text views take, when the app sets one. */
	public static Typeface 字体;

	/**
	 * The stored settings, or empty ones when none were saved yet.
	 */
	public static DisplayConfig getConfig() {
		// Only the first stored object is used. When none is stored, the new object returned is
		// not saved until save is called on it.
		List<DisplayConfig> os = DataService.getConfigDB().query(DisplayConfig.class);
		return os.size() > 0 ? os.get(0) : new DisplayConfig();
	}

	public void save() {
		ObjectContainer db = DataService.getConfigDB();
		db.store(this);
		db.commit();
	}

	public ConfigItem get内容背景颜色() {
		return 内容背景颜色;
	}

	public ConfigItem get内容字体颜色() {
		return 内容字体颜色;
	}

	public ConfigItem get文字投影() {
		return 文字投影;
	}

	public ConfigItem get内容正文字体大小() {
		return 内容正文字体大小;
	}

	public ConfigItem get内容标题字体大小() {
		return 内容标题字体大小;
	}

	public ConfigItem get分栏数目() {
		return 分栏数目;
	}

	public void set分栏数目(ConfigItem 分栏数目) {
		this.分栏数目 = 分栏数目;
	}

	public ConfigItem get每日一推() {
		return 每日一推;
	}

	public static void 应用字体颜色(TextView view, ConfigItem item) {
		if (view != null && item != null)
			view.setTextColor(item.getValue());
	}

	/**
	 * color is the colour used while the setting is unset.
	 */
	public static void 应用字体颜色(TextView view, ConfigItem item, int color) {
		if (view != null)
			view.setTextColor(item != null ? item.getValue() : color);
	}

	public static void 应用字体阴影(TextView view, ConfigItem item) {
		// The setting's value becomes the shadow's blur radius; the shadow is offset one pixel
		// right and one pixel down, in a fixed colour.
		if (view != null && item != null)
			view.setShadowLayer(item.getValue(), 1, 1, 0x88000000);
	}

	public static void 应用字体大小(TextView view, ConfigItem item) {
		应用字体大小(view, item, 0);
	}

	/**
	 * add is added to the configured size (sp): -4 makes the text under a title smaller.
	 */
	public static void 应用字体大小(TextView view, ConfigItem item, int add) {
		// Example: a size of 18 with add -4 gives 14. The two-argument form passes add as 0.
		if (view != null && item != null)
			view.setTextSize(item.getValue() + add);
	}

	public static void 应用字体(TextView view) {
		if (view != null && 字体 != null)
			view.setTypeface(字体);
	}

	public static void 应用背景(View view, ConfigItem item) {
		if (view != null && item != null)
			view.setBackgroundColor(item.getValue());
	}
}
