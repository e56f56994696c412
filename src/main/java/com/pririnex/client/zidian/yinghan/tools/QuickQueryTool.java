/*
 * Opens ActivityTemplate hosting DialogPanel under the title 快速查询, overrides get名称 and get图标 for
 * its entry, and returns the superclass 执行 result after starting the activity.
 */
package com.pririnex.client.zidian.yinghan.tools;

import android.content.Context;
import android.content.Intent;

import com.pririnex.client.zidian.lib.ActivityTemplate;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.client.zidian.yinghan.modules.DialogPanel;
import com.pririnex.tools.封面道具;

public class QuickQueryTool extends 封面道具 {

    @Override
    public String get名称() {return "快速查询";}

    @Override
    public int get图标(){ return R.drawable.ic_communication_message;}

    @Override
    public boolean 执行(Context context, Object message){
        Intent intent = new Intent(context, ActivityTemplate.class);
        intent.putExtra("fragment", DialogPanel.class.getName());
        intent.putExtra("title", "快速查询");
        context.startActivity(intent);
        return super.执行(context, message);
    }

}
