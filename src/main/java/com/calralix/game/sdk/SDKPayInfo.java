/*
 * Holds one payment order id fixed at construction, plus a mycard auth code and gp purchase data
 * and signature. Each of these three is an empty string until its setter is called.
 */
package com.calralix.game.sdk;

public class SDKPayInfo {

	private String orderId = "";
	private String mycardAuthCode = "";
	private String gpPurchaseData = "";
	private String gpPurchaseSignature = "";
	
	/**
	 * There is no setter for the order id, so it stays the same for the object's lifetime.
	 */
	public SDKPayInfo(String _orderId) {
		orderId = _orderId;
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public void setMycardAuthCode(String authCode) {
		mycardAuthCode = authCode;
	}
	
	public String getMycardAuthCode() {
		return mycardAuthCode;
	}
	
	public void setGpPurchaseData(String data) {
		gpPurchaseData = data;
	}
	
	public String getGpPurchaseData() {
		return gpPurchaseData;
	}
	
	public void setGpPurchaseSignature(String sig) {
		gpPurchaseSignature = sig;
	}
	
	public String getGpPurchaseSignature() {
		return gpPurchaseSignature;
	}
}
