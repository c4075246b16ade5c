package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for the TalkingData game analytics SDK, an analytics service not had here: each call is
 * logged as one line under the tag TalkingData (see README).
 */
public class TDGAAccount {

	public enum AccountType {
		ANONYMOUS, REGISTERED
	}
	
	private String accountId;
	
	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}
	
	public static TDGAAccount setAccount(String accountId) {
		Log.i("TalkingData", "account " + accountId);
		return new TDGAAccount(accountId);
	}
	
	public void setAccountType(AccountType type) {
		Log.i("TalkingData", "account " + accountId + " type " + type);
	}
	
	public void setLevel(int level) {
		Log.i("TalkingData", "account " + accountId + " level " + level);
	}
	
	public void setGameServer(String server) {
		Log.i("TalkingData", "account " + accountId + " server " + server);
	}
	
	public void setAccountName(String name) {
		Log.i("TalkingData", "account " + accountId + " name " + name);
	}
}
