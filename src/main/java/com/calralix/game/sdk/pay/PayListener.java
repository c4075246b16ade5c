package com.calralix.game.sdk.pay;

import com.calralix.game.sdk.SDKPayInfo;

/**
 * The game's side of a payment. param is the product id of the pending payment.
 */
public interface PayListener {
	public void onPaySuccess(SDKPayInfo pInfo, Object param);
	public void onGoogleplayPaySuccess(SDKPayInfo pInfo, Object param);
	public void onMycardPaySuccess(SDKPayInfo pInfo, Object param);
	public void onMolPaySuccess(SDKPayInfo pInfo, Object param);
	public void onPayFailed(String reason, Object param);
}
