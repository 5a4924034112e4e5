/*
 * Declares the results BicycleRentalPresent delivers back to a bike opening screen: the bike info
 * (success or failure message), the created order together with its request, the pay ways for that
 * order, the pay details, and confirmation that opening succeeded.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.bean.BikeInforResp;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;

/**
 * 自行车开通页（凭身份证 BicycleRentalStep2Activity、贴卡 BicycleRentalActivity）共用 BicycleRentalPresent 的回调
 */
public interface BicycleRentalView {
    void queryBikeInforSuccess(BikeInforResp resp);

    void queryBikeInforFail(String msg);

    void setOrderResult(OrderReq req, OrderResp resp);

    void getPayWaysSuccess(PayWayResp payWayResp, OrderResp orderResp);

    void getPayInforSuccess(PayInforResp resp);

    void sureBikeOpenSuccess();
}
