/*
 * Receives a broadcast and reads seven string extras from its intent into locals that are not used
 * after that.
 */
package com.belrimex.active_activestation.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BLEBroadcast extends BroadcastReceiver
{
    
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// getExtras() returns null for an intent with no extras, and each of these calls then
		// throws a NullPointerException.
		String m_broadCastStatus = intent.getExtras().getString("test");
		String m_broadCastStatus1 = intent.getExtras().getString("test1");
		String m_broadCastStatus2 = intent.getExtras().getString("test2");
		String m_broadCastStatus3 = intent.getExtras().getString("test3");
		String m_broadCastStatus4 = intent.getExtras().getString("test4");
		String m_broadCastStatus5 = intent.getExtras().getString("testsec");
		String m_broadCastStatus6 = intent.getExtras().getString("userCount");
		
	}

	
}
