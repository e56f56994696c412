/*
 * Opens ActivityTemplate hosting SentenceMakingPanel titled 单词造句 when 执行 runs, and returns the
 * superclass 执行 result once the activity has been started.
 */
package com.pririnex.client.zidian.yinghan.tools;

import android.content.Context;
import android.content.Intent;

import com.pririnex.client.zidian.lib.ActivityTemplate;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.client.zidian.yinghan.modules.SentenceMakingPanel;
import com.pririnex.tools.封面道具;

public class SentenceMakingTool extends 封面道具 {

    @Override
    public boolean 执行(Context context, Object message){
        Intent intent = new Intent(context, ActivityTemplate.class);
        intent.putExtra("fragment", SentenceMakingPanel.class.getName());
        intent.putExtra("title", "单词造句");
        context.startActivity(intent);
        return super.执行(context, message);
    }

    @Override
    public String get名称(){return "单词造句";}

    @Override
    public int get图标(){ return R.drawable.ic_editor_format_list_bulleted;}

}
