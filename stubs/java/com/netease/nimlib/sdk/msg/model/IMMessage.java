package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.UUID;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README).
 */
public class IMMessage {

	private String uuid = UUID.randomUUID().toString();
	private String sessionId;
	private SessionTypeEnum sessionType;
	private MsgTypeEnum msgType;
	private String content;
	private MsgAttachment attachment;
	private String fromAccount = null;
	private MsgDirectionEnum direct = MsgDirectionEnum.Out;
	private MsgStatusEnum status = MsgStatusEnum.sending;
	private AttachStatusEnum attachStatus = AttachStatusEnum.def;
	
	/**
	 * This stub makes IMMessage a class with a public constructor, unlike the NIM SDK, where
	 * IMMessage is an interface and messages are built through MessageBuilder.
	 */
	public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
		this.sessionId = sessionId;
		this.sessionType = sessionType;
		this.msgType = msgType;
		this.content = content;
		this.attachment = attachment;
	}
	
	/**
	 * This message as its receiver gets it: same uuid, incoming from the sender.
	 */
	public IMMessage receivedFrom(String sender) {
		IMMessage incoming = new IMMessage(sessionId, sessionType, msgType, content, attachment);
		incoming.uuid = uuid;
		incoming.fromAccount = sender;
		incoming.direct = MsgDirectionEnum.In;
		incoming.status = MsgStatusEnum.success;
		return incoming;
	}
	
	public String getUuid() { return uuid; }
	public String getSessionId() { return sessionId; }
	public SessionTypeEnum getSessionType() { return sessionType; }
	public MsgTypeEnum getMsgType() { return msgType; }
	public String getContent() { return content; }
	public MsgAttachment getAttachment() { return attachment; }
	public String getFromAccount() { return fromAccount; }
	public MsgDirectionEnum getDirect() { return direct; }
	public MsgStatusEnum getStatus() { return status; }
	public void setStatus(MsgStatusEnum status) { this.status = status; }
	public AttachStatusEnum getAttachStatus() { return attachStatus; }
	public void setAttachStatus(AttachStatusEnum attachStatus) { this.attachStatus = attachStatus; }
}
