/*
 * Opens ActivityTemplate hosting WordChainPanel titled 单词接龙, and returns the superclass 执行 result
 * after starting the activity.
 */
package com.pririnex.client.zidian.yinghan.tools;

import android.content.Context;
import android.content.Intent;

import com.pririnex.client.zidian.lib.ActivityTemplate;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.client.zidian.yinghan.modules.WordChainPanel;
import com.pririnex.tools.封面道具;

public class WordChainTool extends 封面道具 {

    @Override
    public String get名称(){return "单词接龙";}

    @Override
    public int get图标(){ return R.drawable.ic_editor_wrap_text;}

    @Override
    public boolean 执行(Context context, Object message){
        Intent intent = new Intent(context, ActivityTemplate.class);
        intent.putExtra("fragment", WordChainPanel.class.getName());
        intent.putExtra("title", "单词接龙");
        context.startActivity(intent);
        return super.执行(context, message);
    }

}
