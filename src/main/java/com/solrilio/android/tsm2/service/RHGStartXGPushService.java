/*
 * Broadcast receiver whose onReceive only writes a debug log line; it ignores the intent and
 * starts nothing.
 */
package com.solrilio.android.tsm2.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RHGStartXGPushService
  extends BroadcastReceiver
{
  private static final String ACTION = "android.intent.action.BOOT_COMPLETED";
  private static String TAG = "RHGStartXGPushService";
  
  public void onReceive(Context context, Intent intent)
  {
    Log.d(TAG, "xxxxxxxxxxxOn receive...");
  }
}
