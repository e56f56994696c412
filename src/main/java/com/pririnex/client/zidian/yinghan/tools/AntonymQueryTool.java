/*
 * Opens ActivityTemplate hosting AntonymPanel when 执行 runs, passing the panel's class name, a
 * title and a welcome prompt as Intent extras, then returns whatever the superclass 执行 returns.
 */
package com.pririnex.client.zidian.yinghan.tools;

import android.content.Context;
import android.content.Intent;

import com.pririnex.client.zidian.lib.ActivityTemplate;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.client.zidian.yinghan.modules.AntonymPanel;
import com.pririnex.tools.封面道具;

public class AntonymQueryTool extends 封面道具 {

    @Override
    public int get图标(){ return R.drawable.ic_notification_sync_problem;}

    @Override
    public boolean 执行(Context context, Object message){
        Intent intent = new Intent(context, ActivityTemplate.class);
        // The panel is passed as its fully qualified class name, so moving or renaming
        // AntonymPanel needs no change here.
        intent.putExtra("fragment", AntonymPanel.class.getName());
        intent.putExtra("title", "反义词查询");
        intent.putExtra("welcome", "输入单词查询");
        context.startActivity(intent);
        return super.执行(context, message);
    }

}
