/*
 * Opens ActivityTemplate hosting OnlineTranslatePanel with only a fragment class name and a title
 * extra, no welcome prompt, and returns the superclass 执行 result after starting the activity.
 */
package com.pririnex.client.zidian.yinghan.tools;

import android.content.Context;
import android.content.Intent;

import com.pririnex.client.zidian.lib.ActivityTemplate;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.client.zidian.yinghan.modules.OnlineTranslatePanel;
import com.pririnex.tools.封面道具;

public class OnlineTranslateTool extends 封面道具 {

    @Override
    public int get图标(){ return R.drawable.ic_content_text_format;}

    @Override
    public boolean 执行(Context context, Object message){
        Intent intent = new Intent(context, ActivityTemplate.class);
        intent.putExtra("fragment", OnlineTranslatePanel.class.getName());
        intent.putExtra("title", "英汉汉英在线翻译");
        // startActivity runs before the superclass call, so the activity is launched whatever
        // super.执行 returns.
        context.startActivity(intent);
        return super.执行(context, message);
    }

}
