/*
 * Reuses 社交帐户扩展 unchanged except for supplying its own account-box drawable as the icon.
 */
package com.pririnex.client.zidian.yinghan.tools;

import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.lib.sns.service.社交帐户扩展;

public class LoginTool extends 社交帐户扩展 {
    @Override
    public int get图标(){ return R.drawable.ic_action_account_box; }
}
