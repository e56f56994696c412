/*
 * Answers each pay call from a static set of order ids shared by all instances: pay removes the id
 * and reports success if it was present, otherwise it shows a long toast through the activity's
 * application context. Because removal consumes the mark, a second pay of the same order fails;
 * both set methods synchronize on the class.
 */
package com.pririnex.client.pay;

import java.util.HashSet;
import java.util.Set;

import android.app.Activity;
import android.widget.Toast;

/**
 * The billing stand-in. The store that TomatoPay charged through is not here: every purchase answers
 * "not paid", unless a test's own call to {@link #markPaid(String)} has marked that order paid.
 */
public class TomatoPay {
	private static final Set<String> paidOrders = new HashSet<String>();

	protected Activity activity;

	public TomatoPay(Activity activity, u8d2du4e70u756au8304u5e94u7528u914du7f6e config) {
		this.activity = activity;
	}

	/** For tests: the next purchase of this order is answered "paid". */
	public static synchronized void markPaid(String orderId) {
		paidOrders.add(orderId);
	}

	private static synchronized boolean takePaid(String orderId) {
		return paidOrders.remove(orderId);
	}

	/** Buys the order: {@link #onPaySuccess()} when paid, {@link #onPayFail()} otherwise. */
	public void pay(String orderId) {
		if (takePaid(orderId)) {
			onPaySuccess();
		} else {
			onPayFail();
		}
	}

	public void onPaySuccess() {
	}

	public void onPayFail() {
		Toast.makeText(activity.getApplicationContext(), "未支付", Toast.LENGTH_LONG).show();
	}
}
