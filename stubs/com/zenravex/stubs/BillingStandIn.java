package com.zenravex.stubs;

import android.app.Activity;

import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.model.ChargeOrder;

/**
 * Stand-in for the payment channels' billing service (a stand-in, not the real service): the SDK
 * hands it the order through ChargeActivityImlp.Billing and it answers unpaid. Only test code may
 * set paid.
 */
public class BillingStandIn implements ChargeActivityImlp.Billing {
	public static boolean paid = false;

	public boolean pay(Activity activity, ChargeOrder order) {
		System.out.println("[billing stand-in] order " + order.toJson() + " -> " + (paid ? "paid" : "unpaid"));
		return paid;
	}
}
