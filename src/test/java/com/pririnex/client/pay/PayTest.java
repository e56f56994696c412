/*
 * Tests the purchase screens with the shared helpers of WebActivityTest. A purchase counts only
 * once its order is marked paid. A pay result with a wrong sign leaves the stored usage period
 * untouched. The application page opens the pay screen.
 */
package com.pririnex.client.pay;

import static com.pririnex.client.pay.WebActivityTest.SERVICE;
import static com.pririnex.client.pay.WebActivityTest.idle;
import static com.pririnex.client.pay.WebActivityTest.loaded;
import static com.pririnex.client.pay.WebActivityTest.next;
import static com.pririnex.client.pay.WebActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.pririnex.client.lib.updater.ServerAPIUtils;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Test
	public void purchaseIsNotPaidUnlessMarkedPaidThenShowsResult() {
		String result = SERVICE + "/user/app/index?result=true";
		ProductActivity a = open(ProductActivity.class,
				new Intent().putExtra("url", SERVICE + "/user/app/pay/index?id=1").putExtra("result", result));

		// order-1 was never marked paid, so the buy is refused and the result page is not loaded.
		a.buy("order-1");
		idle();
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(loaded(a).startsWith(result));

		TomatoPay.markPaid("order-2");
		a.buy("order-2");
		idle();
		assertEquals("谢谢您的购买", ShadowToast.getTextOfLatestToast());
		assertEquals("order-2", a.serverOrderId);
		assertTrue(loaded(a).startsWith(result));
	}

	@Test
	public void payResultWithWrongSignChangesNothing() {
		WebActivity a = open(WebActivity.class, new Intent());
		// The expiry lies a day ahead (86,400,000 ms), so this result is rejected on its sign, not
		// on a past date.
		a.applyPayResult("client-1", "0123456789abcdef0123456789abcdef", System.currentTimeMillis() + 86400000L, 1);
		idle();
		assertTrue(a.getSharedPreferences("usage_period", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void openApplicationActivityOpensPurchasePage() {
		ServerAPIUtils.openApplicationActivity(RuntimeEnvironment.getApplication());
		Intent i = next();
		assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
		// No order id is given, so nothing follows the ? of the pay page address.
		assertEquals(SERVICE + "/user/app/pay/index?", i.getStringExtra("url"));
	}
}
