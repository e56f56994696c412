/*
 * Callback that receives a clicked item and its position.
 */
package com.pririnex.client.zidian.yinghan;

interface OnPanelClick<T>
{
	public void onItemClick(T v, int position);
}
