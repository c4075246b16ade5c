package com.calralix.game.sdk;

/**
 * A user as the channel SDK reports it after login. Fields the channel does not give stay empty.
 */
public class SDKUser {

	private String channelID;
	private String userID;
	private String userName;
	private String token;
	private String productCode;
	private String channelUserId;
	
	public SDKUser(String _channelID, String _userID, String _userName, String _token, String _productCode, String _channelUserId) {
		channelID = _channelID;
		userID = _userID;
		userName = _userName;
		token = _token;
		productCode = _productCode;
		channelUserId = _channelUserId;
	}
	
	public String getChannelID() {
		return channelID;
	}
	
	public String getUserID() {
		return userID;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getToken() {
		return token;
	}
	
	public String getProductCode() {
		return productCode;
	}
	
	public String getChannelUserId() {
		return channelUserId;
	}
}
