/*
 * Runs on the main looper and turns the three message codes posted by the remote callback and
 * binding into listener calls. connectedListener receives the connect event. serviceListener
 * receives finish events and is the first choice for errors. Because dispatch goes through
 * Looper.getMainLooper(), every listener call happens on the UI thread, whichever thread posted
 * the message.
 */
package com.solrilio.android.sdk.tsm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Delivers the TSM service events (bound, finished, error) to the listeners on the main thread.
 */
class ServiceMessageHandler extends Handler {

    /**
     * These codes must match the ones used by ServiceCallbackImpl and ServiceBindConnection when
     * they post.
     */
    static final int MSG_CONNECTED = 1;
    static final int MSG_FINISHED = 2;
    static final int MSG_ERROR = 3;

    private final SEITSM2ServiceImpl service;

    ServiceMessageHandler(SEITSM2ServiceImpl service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.v(SEITSM2ServiceImpl.LOG_TAG, "Service message: " + msg.what);
        switch (msg.what) {
            case MSG_CONNECTED:
                if (service.connectedListener != null) {
                    service.connectedListener.onServiceConnected(service);
                }
                break;
            case MSG_FINISHED:
                if (service.serviceListener != null) {
                    // msg.obj is passed as is; from the callback it is a Boolean.
                    service.serviceListener.onFinished(msg.obj);
                }
                break;
            case MSG_ERROR:
                // lastError is recorded even when no listener exists, so it can still be read
                // later.
                service.lastError = new Exception(String.valueOf(msg.obj));
                if (service.serviceListener != null) {
                    // An error goes to only one listener: serviceListener if set, otherwise
                    // connectedListener. The first argument is always null here.
                    service.serviceListener.exceptionCaught(null, service.lastError);
                } else if (service.connectedListener != null) {
                    service.connectedListener.exceptionCaught(service.lastError);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
