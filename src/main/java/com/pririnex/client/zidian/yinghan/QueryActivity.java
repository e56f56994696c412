package com.pririnex.client.zidian.yinghan;

/**
 * 查询界面
 */
public class QueryActivity extends com.pririnex.client.zidian.lib.QueryActivity
{

}
