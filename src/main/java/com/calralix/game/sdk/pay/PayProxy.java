package com.calralix.game.sdk.pay;

import android.app.Activity;
import android.util.Log;

import com.calralix.game.googleplay.iab.InitPriceListener;
import com.calralix.game.sdk.SDKImpl;
import com.calralix.game.sdk.SDKPayInfo;

/**
 * Starts payments on the channel SDK and hands its results on to the game's PayListener, with the
 * product id of the pending payment as param. The channel reaches it as SDKImpl.payLsn.
 */
public class PayProxy {

	private static PayProxy instance = null;
	
	private SDKImpl sdkImpl = null;
	private PayListener payLsn = null;
	/**
	 * The product id of the latest payment; a newer payment replaces it.
	 */
	private String payPid = null;
	
	public static PayProxy getInstance() {
		
		if(instance == null) {
			instance = new PayProxy();
		}
		
		return instance;
	}
	
	public void init(SDKImpl impl) {
		sdkImpl = impl;
		SDKImpl.payLsn = this;
	}
	
	public void initPay(Activity ctx, String unitName, PayListener lsn) {
		payLsn = lsn;
	}
	
	public void pay(Activity ctx, int total, int count, String pid, String sdkParam) {
		payPid = pid;
		sdkImpl.pay(ctx, sdkParam);
	}
	
	public void onPaySuccess(SDKPayInfo payInfo) {
		payLsn.onPaySuccess(payInfo, payPid);
	}
	
	public void onPayFailed(String reason) {
		payLsn.onPayFailed(reason, payPid);
	}
	
	public boolean canMakePurchase() {
		return sdkImpl.canMakePurchase();
	}
	
	/**
	 * This build pays through the channel SDK; it has no Google Play billing.
	 */
	public boolean isSDKPay() {
		return true;
	}
	
	public boolean isGoogleplayBilling() {
		return false;
	}
	
	/**
	 * Without Google Play billing no sku has a store price.
	 */
	public String getSkuPrice(Activity ctx, String sku) {
		return "";
	}
	
	public void initGoogleplaySkuDetail(String skus, InitPriceListener initLsn) {
		initLsn.onInitFailed(-1);
	}
	
	/**
	 * Orders of this channel are recorded by the game server; the purchase is only logged here.
	 */
	public void recordPurchase(String orderId, float money, String currency, String payType) {
		Log.d("[PayProxy]", "recordPurchase " + orderId + " " + money + " " + currency + " " + payType);
	}
}
