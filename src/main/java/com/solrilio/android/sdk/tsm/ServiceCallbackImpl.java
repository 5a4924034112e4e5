/*
 * Remote callback whose methods only post a message to the service's message handler. This moves
 * each event from the binder thread that delivers it onto the handler's thread.
 */
package com.solrilio.android.sdk.tsm;

/**
 * Callback registered with the remote TSM service: forwards its events to the service's message handler.
 */
class ServiceCallbackImpl extends com.solrilio.android.tsm2.service.ITSM2Callback.Stub {

    private final SEITSM2ServiceImpl service;

    ServiceCallbackImpl(SEITSM2ServiceImpl service) {
        this.service = service;
    }

    @Override
    public void exceptionCaught(String message) {
        // The message text travels as msg.obj; the handler wraps it in an Exception.
        service.messageHandler.obtainMessage(ServiceMessageHandler.MSG_ERROR, message).sendToTarget();
    }

    @Override
    public void onFinished(boolean success) {
        // success is boxed into a Boolean as msg.obj and reaches serviceListener.onFinished
        // unchanged.
        service.messageHandler.obtainMessage(ServiceMessageHandler.MSG_FINISHED, success).sendToTarget();
    }

    @Override
    public void onServiceConnected() {
        service.messageHandler.sendEmptyMessage(ServiceMessageHandler.MSG_CONNECTED);
    }
}
