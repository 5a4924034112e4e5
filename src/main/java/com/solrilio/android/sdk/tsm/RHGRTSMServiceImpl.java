/*
 * RTSM service that adds no code of its own. Both constructors pass their arguments unchanged to
 * SEITSM2ServiceImpl, so binding and callbacks behave exactly as in that class.
 */
package com.solrilio.android.sdk.tsm;

import android.content.Context;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;

/**
 * RTSM service: the same remote TSM service binding as SEITSM2ServiceImpl.
 */
public class RHGRTSMServiceImpl extends SEITSM2ServiceImpl implements RHGRTSMService {

    public RHGRTSMServiceImpl(Context context, RHGServiceConnectedListener connectedListener) {
        super(context, connectedListener);
    }

    /**
     * The vendor and address are forwarded unchanged to the superclass constructor.
     */
    public RHGRTSMServiceImpl(Context context, String deviceVendor, String address, RHGServiceConnectedListener connectedListener) {
        super(context, deviceVendor, address, connectedListener);
    }
}
