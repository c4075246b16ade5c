package com.calralix.game.sdk;

/**
 * The role last submitted by the game, as SDKImplBase keeps it.
 */
public class SubmittedRoleInfo {
	public String uid;
	public String uname;
	public int level;
	public int serverId;
	public String serverName;
}
