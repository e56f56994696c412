/*
 * Opens ActivityTemplate hosting SynonymPanel with a title and a welcome prompt as Intent extras,
 * then returns the superclass 执行 result.
 */
package com.pririnex.client.zidian.yinghan.tools;

import android.content.Context;
import android.content.Intent;

import com.pririnex.client.zidian.lib.ActivityTemplate;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.client.zidian.yinghan.modules.SynonymPanel;
import com.pririnex.tools.封面道具;

public class SynonymQueryTool extends 封面道具 {

    @Override
    public int get图标(){ return R.drawable.ic_notification_sync_problem;}

    @Override
    public boolean 执行(Context context, Object message){
        Intent intent = new Intent(context, ActivityTemplate.class);
        intent.putExtra("fragment", SynonymPanel.class.getName());
        intent.putExtra("title", "近义词查询");
        intent.putExtra("welcome", "输入单词查询");
        context.startActivity(intent);
        return super.执行(context, message);
    }

}
