/*
 * Caches incoming chat messages from the NIM SDK by message uuid so a caller can poll for them,
 * and sends text and audio messages. After registerObservers runs, two observers store incoming
 * messages. Text messages are stored as they arrive. Incoming audio is stored once its attachment
 * reports transferred. Each store appends the uuid to one FIFO id queue and puts a CachedMsg into
 * the text map or the audio map. A caller takes the oldest id with popRecvMessageId, reads its
 * type, sender and content by that id, then drops the entry with popMessage.
 */
package com.calralix.game.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public class ImMessage {
	
	private static ImMessage instance = null;

	/**
	 * Both maps are keyed by message uuid; a text entry holds the message body as content, an
	 * audio entry holds the attachment's local file path.
	 */
	private HashMap<String, CachedMsg> recvAudioMsgs = null;
	private HashMap<String, CachedMsg> recvTextMsgs = null;
	/**
	 * Arrival order of ids from both maps together; new ids go on the back and popRecvMessageId
	 * takes them from the front.
	 */
	private LinkedList<String> recvMessageIds = null;
	
	/**
	 * Caches only text messages from each received batch; audio is cached by msgStatusObserver
	 * once its attachment is available.
	 */
	private Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
		@Override
		public void onEvent(List<IMMessage> messages) {
			
			for(IMMessage msg : messages) {
				if(msg.getMsgType() == MsgTypeEnum.text) {
					addTextMessage(msg.getUuid(), new CachedMsg(msg.getFromAccount(), msg.getUuid(), msg.getContent()));
				}
			}
		}
	};
	
	/**
	 * Caches only inbound audio messages, and only when the status event reports the attachment as
	 * transferred.
	 */
	private Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
		@Override
		public void onEvent(IMMessage msg) {
			
			MsgStatusEnum status = msg.getStatus();
			if(status == MsgStatusEnum.success) {
			} else if(status == MsgStatusEnum.fail) {
			}
			
			if(msg.getMsgType() == MsgTypeEnum.audio && msg.getDirect() == MsgDirectionEnum.In) {
				AttachStatusEnum attachStatus = msg.getAttachStatus();
				if(attachStatus == AttachStatusEnum.transferred) {
					
					// The cast is reached only after the audio type check above.
					AudioAttachment attachment = (AudioAttachment)msg.getAttachment();
					addAudioMessage(msg.getUuid(), new CachedMsg(msg.getFromAccount(), msg.getUuid(), attachment.getPath()));

				} else if(attachStatus == AttachStatusEnum.fail) {
				}
			}
		}
	};
	
	public ImMessage() {
		recvAudioMsgs = new HashMap<String, CachedMsg>();
		recvTextMsgs = new HashMap<String, CachedMsg>();
		recvMessageIds = new LinkedList<String>();
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static ImMessage getInstance() {
		if(instance == null) {
			instance = new ImMessage();
		}
			
		return instance;
	}
	
	/**
	 * content is the text body for text messages and the local audio file path for audio messages.
	 */
	private class CachedMsg {
		public String acc;
		public String msgId;
		public String content;
		
		public CachedMsg(String fromAcc, String messageId, String msgContent) {
			acc = fromAcc;
			msgId = messageId;
			content = msgContent;
		}
	}
	
	private void addTextMessage(String messageId, CachedMsg msgObj) {
		
		// The id is queued and its entry stored while the recvMessageIds lock is held.
		// popRecvMessageId takes the same lock, so any id it returns already has its map entry
		// stored.
		synchronized(recvMessageIds) {
			synchronized(recvTextMsgs) {
				recvMessageIds.add(messageId);
				recvTextMsgs.put(messageId, msgObj);
			}
		}
	}
	
	private void addAudioMessage(String messageId, CachedMsg msgObj) {
		
		synchronized(recvMessageIds) {
			synchronized (recvAudioMsgs) {
				recvMessageIds.add(messageId);
				recvAudioMsgs.put(messageId, msgObj);
			}
		}
	}
	
	/**
	 * Returns the oldest queued id and removes it, or null when the queue is empty. getFirst
	 * throws NoSuchElementException on an empty list, and the catch turns that into null.
	 */
	public String popRecvMessageId() {
		
		String messageId = null;
		
		synchronized(recvMessageIds) {
			
			try {
				messageId = recvMessageIds.getFirst();
				recvMessageIds.removeFirst();
			} catch(NoSuchElementException ex) {
				messageId = null;
			}
		}
		
		return messageId;
	}
	
	/**
	 * Returns 1 for text, 2 for audio, and -1 for an id that is unknown or already removed by
	 * popMessage. The text map is checked first.
	 */
	public int getMessageType(String messageId) {
		
		int result = -1;
		
		synchronized(recvTextMsgs) {
			synchronized(recvAudioMsgs) {
				
				if(recvTextMsgs.get(messageId) != null) {
					result = 1;
				} else if(recvAudioMsgs.get(messageId) != null) {
					result = 2;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Looks in the text map first, then the audio map, and returns null when neither holds the id.
	 */
	public String getMessageFromAcc(String messageId) {
		
		String acc = null;
		
		synchronized(recvTextMsgs) {
			synchronized(recvAudioMsgs) {
				
				CachedMsg msgObj = recvTextMsgs.get(messageId);
				
				if(msgObj == null) {
					msgObj = recvAudioMsgs.get(messageId);
					
					if(msgObj == null) {
						return null;
					}
				}
				
				acc = msgObj.acc;
			}
		}
		
		return acc;
	}
	
	/**
	 * Follows the same lookup order as getMessageFromAcc. For an audio id the result is a file
	 * path, not message text.
	 */
	public String getMessageContent(String messageId) {
		
		String content = null;
		
		synchronized(recvTextMsgs) {
			synchronized(recvAudioMsgs) {
				
				CachedMsg msgObj = recvTextMsgs.get(messageId);
				
				if(msgObj == null) {
					msgObj = recvAudioMsgs.get(messageId);
					
					if(msgObj == null) {
						return null;
					}
				}
				
				content = msgObj.content;
			}
		}
		
		return content;
	}
	
	/**
	 * Removes the id's entry from whichever map holds it. The id queue is not touched;
	 * popRecvMessageId drains it separately.
	 */
	public void popMessage(String messageId) {
		
		synchronized(recvTextMsgs) {
			if(recvTextMsgs.get(messageId) != null) {
				recvTextMsgs.remove(messageId);
			}
		}
		
		synchronized(recvAudioMsgs) {
			
			if(recvAudioMsgs.get(messageId) != null) {
				recvAudioMsgs.remove(messageId);
			}
		}
	}
	
	/**
	 * Nothing is cached until this runs; passing true registers each observer.
	 */
	public void registerObservers() {
		
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
		NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, true);
	}
	
	/**
	 * sessionType 2 selects a Team session and any other value selects P2P. Returns the uuid the
	 * builder assigned to the outgoing message.
	 */
	public String sendTextMessage(String text, String receiver, int sessionType) {
		
		SessionTypeEnum t = SessionTypeEnum.P2P;
		
		if(sessionType == 2)
			t = SessionTypeEnum.Team;
		
		IMMessage imMessage = MessageBuilder.createTextMessage(receiver, t, text);
		
		NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
		
		return imMessage.getUuid();
	}

	//0 is ok,-1 is not found record audio,-2 is not record.
	public int sendAudioMessage(String audioPath, String receiver, int sessionType, long audioLength) {
		
		// Recording status is checked before the path, so a failed recording returns -2 even if a
		// path exists.
		if(!ImAudio.getInstance().isRecordSuccess()) {
			System.out.println("fuck send -2");
			return -2;
		}
		
		String recordAudioPath = ImAudio.getInstance().getRecordAudioPath();
		if(recordAudioPath == null) {
			System.out.println("fuck send -1");
			return -1;
		}
		
		SessionTypeEnum t = SessionTypeEnum.P2P;
		
		if(sessionType == 2)
			t = SessionTypeEnum.Team;
		
		// The file and duration both come from ImAudio's last recording. A return of 0 means the
		// message was handed to sendMessage.
		File audioFile = new File(recordAudioPath);
		IMMessage message = MessageBuilder.createAudioMessage(receiver, t, audioFile, ImAudio.getInstance().getRecordAudioLen());
		
		NIMClient.getService(MsgService.class).sendMessage(message, false);
		
		System.out.println("fuck send 0");
		return 0;
	}
}
