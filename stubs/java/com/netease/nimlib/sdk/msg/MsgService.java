package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README). The server's part: a message sent while logged in is delivered; one addressed P2P to the
 * logged-in account comes back to this device as incoming, text at once, audio with a status
 * event once its attachment is transferred.
 */
public class MsgService {

	public void sendMessage(IMMessage message, boolean resend) {
		String self = NIMClient.getService(AuthService.class).getAccount();
		MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
		message.setStatus(self == null ? MsgStatusEnum.fail : MsgStatusEnum.success);
		observe.notifyStatus(message);
		if (self == null || message.getSessionType() != SessionTypeEnum.P2P || !self.equals(message.getSessionId())) {
			return;
		}
		
		IMMessage incoming = message.receivedFrom(self);
		observe.notifyReceive(Collections.singletonList(incoming));
		if (incoming.getMsgType() == MsgTypeEnum.audio) {
			incoming.setAttachStatus(AttachStatusEnum.transferred);
			observe.notifyStatus(incoming);
		}
	}
}
