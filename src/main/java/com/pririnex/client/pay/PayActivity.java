/*
 * Bridges the page's buy call to a lazily built TomatoPay: buy posts to the activity's handler,
 * which records the order id and then pays it. On success the overriding onPaySuccess first
 * submits that recorded id, which by default opens the app page via onGoAppInfo, and then runs the
 * base behaviour.
 */
package com.pririnex.client.pay;

import android.webkit.JavascriptInterface;

/**
 * The purchase page: its button calls {@code tomato.buy(orderId)}, which buys through {@link #getBuyer()}.
 */
public class PayActivity extends WebActivity {

	TomatoPay pay;
	String serverOrderId;

	public TomatoPay getBuyer() {
		if (pay == null) {
			pay = new TomatoPay(this, new u8d2du4e70u756au8304u5e94u7528u914du7f6e()) {
				@Override
				public void onPaySuccess() {
					PayActivity.this.onSubmitPayResult(PayActivity.this.serverOrderId);
					super.onPaySuccess();
				}
			};
		}
		return pay;
	}

	/** After a paid purchase: the app's page on the service. */
	protected void onSubmitPayResult(String serverOrderId) {
		onGoAppInfo();
	}

	@JavascriptInterface
	public void buy(final String orderId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				serverOrderId = orderId;
				getBuyer().pay(orderId);
			}
		});
	}
}
