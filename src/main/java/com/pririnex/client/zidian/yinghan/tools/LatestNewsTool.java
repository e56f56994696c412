/*
 * Starts ActivityTemplate hosting NewsPanel with a title and a tag extra; 执行 returns true itself
 * and does not call the superclass 执行.
 */
package com.pririnex.client.zidian.yinghan.tools;

import android.content.Context;
import android.content.Intent;

import com.pririnex.client.fragments.NewsPanel;
import com.pririnex.client.zidian.lib.ActivityTemplate;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.tools.封面道具;

public class LatestNewsTool extends 封面道具 {
    @Override
    public int get图标(){ return R.drawable.ic_at_selected;}
    @Override
    public boolean 执行(Context context, Object message){
        Intent intent = new Intent(context, ActivityTemplate.class);
        intent.putExtra("fragment", NewsPanel.class.getName());
        intent.putExtra("title", "最新英语新闻");
        // getMessageTag is read on each launch, so a subclass override changes the tag without
        // touching 执行.
        intent.putExtra("tag", getMessageTag());
        context.startActivity(intent);
        return true;
    }
    //新闻页面所用的tag，子类可重载
    public String getMessageTag() {
        return "英语";
    }

}
