package com.solrilio.android.sdk.tsm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.solrilio.android.tsm2.service.ISEITSM2Service;

/**
 * Binding to the remote TSM service: keeps its interface in the service object and registers the
 * callback, through which the service says when it is ready.
 */
class ServiceBindConnection implements ServiceConnection {

    private final SEITSM2ServiceImpl service;

    ServiceBindConnection(SEITSM2ServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.i(SEITSM2ServiceImpl.LOG_TAG, "TSM service bound: " + name);
        service.seiService = ISEITSM2Service.Stub.asInterface(binder);
        try {
            service.seiService.regCallback(service.serviceCallback);
        } catch (RemoteException e) {
            service.messageHandler.obtainMessage(ServiceMessageHandler.MSG_ERROR, e.getMessage()).sendToTarget();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i(SEITSM2ServiceImpl.LOG_TAG, "TSM service unbound: " + name);
        service.seiService = null;
    }
}
