/*
 * A PayActivity whose buyer, on success, thanks the user and then hands the intent's "result"
 * extra to go.
 */
package com.pririnex.client.pay;

import android.widget.Toast;

public class ProductActivity extends PayActivity  {

	@Override
	public TomatoPay getBuyer() {
		// Created once and cached in the inherited pay field, so repeated calls share one
		// TomatoPay.
		if(pay==null){
			pay = new TomatoPay(this,new u8d2du4e70u756au8304u5e94u7528u914du7f6e()){
				@Override
				public void onPaySuccess() {
					Toast.makeText(ProductActivity.this.getApplicationContext(), "谢谢您的购买", Toast.LENGTH_LONG).show();
					ProductActivity.this.onSubmitPayResult(ProductActivity.this.serverOrderId);
					super.onPaySuccess();
				}
				
			};
		}
		return pay;
	}

	@Override
	protected void onSubmitPayResult(String serverOrderId) {
		// serverOrderId is not sent anywhere here; the next address comes only from the intent.
		go(getIntent().getStringExtra("result"));
	}

}
