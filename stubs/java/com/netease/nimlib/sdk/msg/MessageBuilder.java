package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README).
 */
public class MessageBuilder {

	public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
		return new IMMessage(sessionId, sessionType, MsgTypeEnum.text, text, null);
	}
	
	public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
		return new IMMessage(sessionId, sessionType, MsgTypeEnum.audio, "", new AudioAttachment(file.getAbsolutePath()));
	}
}
