package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README). register true adds an observer, false removes it.
 */
public class MsgServiceObserve {

	private ArrayList<Observer<List<IMMessage>>> receiveObservers = new ArrayList<Observer<List<IMMessage>>>();
	private ArrayList<Observer<IMMessage>> statusObservers = new ArrayList<Observer<IMMessage>>();
	
	public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
		receiveObservers.remove(observer);
		if (register) {
			receiveObservers.add(observer);
		}
	}
	
	public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
		statusObservers.remove(observer);
		if (register) {
			statusObservers.add(observer);
		}
	}
	
	void notifyReceive(List<IMMessage> messages) {
		for (Observer<List<IMMessage>> observer : new ArrayList<Observer<List<IMMessage>>>(receiveObservers)) {
			observer.onEvent(messages);
		}
	}
	
	void notifyStatus(IMMessage message) {
		for (Observer<IMMessage> observer : new ArrayList<Observer<IMMessage>>(statusObservers)) {
			observer.onEvent(message);
		}
	}
}
