package com.calralix.game.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.calralix.jni.JNICommonNotify;

public class BatteryLevelChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// EXTRA_LEVEL is a raw value out of EXTRA_SCALE, so native code gets it as a percentage.
		int cur   = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL);  //获得当前电量
        int total = intent.getExtras().getInt(BatteryManager.EXTRA_SCALE);  //获得手机总电量
        
        System.out.println(String.format("BatteryLevelChangeReceiver: cur = %d, total = %d", cur, total));
		JNICommonNotify.notifyBatteryLevel(total > 0 ? cur * 100 / total : cur);
		
		
		int status = intent.getExtras().getInt(BatteryManager.EXTRA_STATUS);
		// 通知的状态: 2 = 正在充电, 1 = 未充电, 0 = 其他
		int myStatus = 0;
		// Maps the platform status to the code native code expects. Full and unknown become 0.
		switch (status) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
			myStatus = 2;
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			myStatus = 1;
			break;

		default:
			myStatus = 0;
			break;
		}
		JNICommonNotify.notifyBatteryStatus(myStatus);
	}

}
