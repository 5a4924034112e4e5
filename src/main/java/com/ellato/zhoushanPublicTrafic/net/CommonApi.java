/*
 * Declares the backend calls as a Retrofit interface, with one method per endpoint. Api turns it
 * into proxies for two hosts, and each proxy exposes every method, so any path can be called
 * against either host. Most methods post a request bean as the body to a relative path and return
 * an Observable of a response bean, which Api.format then transforms and schedules; many of those
 * responses are the plain BaseResp envelope. downloadFile returns a raw Call instead, and
 * nongXinPay sends a form body.
 */
package com.ellato.zhoushanPublicTrafic.net;

import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.AdReq;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.bean.AdSuspendedReq;
import com.ellato.zhoushanPublicTrafic.bean.AuthReq;
import com.ellato.zhoushanPublicTrafic.bean.AuthResp;
import com.ellato.zhoushanPublicTrafic.bean.BannerReq;
import com.ellato.zhoushanPublicTrafic.bean.BannerResp;
import com.ellato.zhoushanPublicTrafic.bean.BikeInforResp;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateResp;
import com.ellato.zhoushanPublicTrafic.bean.CardInfoReq;
import com.ellato.zhoushanPublicTrafic.bean.CardInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.CertToCardsResp;
import com.ellato.zhoushanPublicTrafic.bean.CheckCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.CheckRegistResp;
import com.ellato.zhoushanPublicTrafic.bean.CitizenDealRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.EmployReq;
import com.ellato.zhoushanPublicTrafic.bean.EmployResp;
import com.ellato.zhoushanPublicTrafic.bean.EqiuCardReq;
import com.ellato.zhoushanPublicTrafic.bean.FunResp;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordResp;
import com.ellato.zhoushanPublicTrafic.bean.HeadImageResp;
import com.ellato.zhoushanPublicTrafic.bean.HomeBottomMenuInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.HomeBottomMenuReq;
import com.ellato.zhoushanPublicTrafic.bean.HomeBottomMenuResp;
import com.ellato.zhoushanPublicTrafic.bean.HomeDataResp;
import com.ellato.zhoushanPublicTrafic.bean.JudgeFaceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.LocalCardRecordBean;
import com.ellato.zhoushanPublicTrafic.bean.ModifyBaseReqReq;
import com.ellato.zhoushanPublicTrafic.bean.NearPlaceReq;
import com.ellato.zhoushanPublicTrafic.bean.NearPlaceResp;
import com.ellato.zhoushanPublicTrafic.bean.NongXinPayResp;
import com.ellato.zhoushanPublicTrafic.bean.OcrRecognizeResp;
import com.ellato.zhoushanPublicTrafic.bean.OpenNoSecretReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.PAndAReq;
import com.ellato.zhoushanPublicTrafic.bean.PAndAResp;
import com.ellato.zhoushanPublicTrafic.bean.PayDetailsResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayStateReq;
import com.ellato.zhoushanPublicTrafic.bean.PayStateResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.bean.QueryResultResp;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SetFingerReq;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuReq;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuResp;
import com.ellato.zhoushanPublicTrafic.bean.SocialCardSignResp;
import com.ellato.zhoushanPublicTrafic.bean.SpotCardOpenRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.SpotCardOpenRecordResp;
import com.ellato.zhoushanPublicTrafic.bean.SpotCartInfoBean;
import com.ellato.zhoushanPublicTrafic.bean.SpotInvoiceReq;
import com.ellato.zhoushanPublicTrafic.bean.SpotInvoiceResp;
import com.ellato.zhoushanPublicTrafic.bean.TestReq;
import com.ellato.zhoushanPublicTrafic.bean.TransCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.TransCodeResp;
import com.ellato.zhoushanPublicTrafic.bean.UpdateAppResp;
import com.ellato.zhoushanPublicTrafic.bean.UpdateSignDataReq;
import com.ellato.zhoushanPublicTrafic.bean.UploadImgResp;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.WebCallBackParams;
import com.ellato.zhoushanPublicTrafic.bean.WriteResp;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceMenuReq;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceMenuResp;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceSaveReq;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagReq;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagResp;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardResp;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonApi {
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String str);

    /**
     * The paths have no leading slash, so Retrofit appends them to the base path. Because
     * BASE_URL's path ends in interf/frontEnd/, CC/CC43 becomes interf/frontEnd/CC/CC43; a leading
     * slash would drop that prefix.
     */
    @POST("CC/CC43")
    Observable<BikeStateResp> getSpotOpenState(@Body BikeStateReq bikeStateReq);

    /**
     * GrayRecordReq is the body for eight endpoints (CC12, CC04, CC05, CC28, AC14, AC13, CC29,
     * CC44), so a field added to it is sent to all of them.
     */
    @POST("CC/CC12")
    Observable<GrayRecordResp> queryGrayRecord(@Body GrayRecordReq grayRecordReq);

    @POST("CC/CC04")
    Observable<BaseResp> surePayMoney(@Body GrayRecordReq grayRecordReq);

    @POST("CC/CC05")
    Observable<BaseResp> rectificationMoney(@Body GrayRecordReq grayRecordReq);

    /**
     * U/U033 is also declared as getEmployCard, with a different body and response type. Both
     * methods hit the same path, and the bean passed decides which fields are sent.
     */
    @POST("U/U033")
    Observable<BaseResp> judgeUser(@Body WebCallBackParams webCallBackParams);

    @POST("U/U034")
    Observable<BaseResp> faceOpen(@Body WebCallBackParams webCallBackParams);

    /**
     * SmkMenuReq is also the body of CC/CC23 in getSocialCardSign.
     */
    @POST("CC/CC01")
    Observable<SmkMenuResp> querySmkMenu(@Body SmkMenuReq smkMenuReq);

    /**
     * Five calls return UserBean (U001, U002, U028, U029, U043), and UserBean is also sent as the
     * body of queryUserInfo, so the same bean shape is both read and written.
     */
    @POST("U/U001")
    Observable<UserBean> userLogin(@Body RegisterUserReq registerUserReq);

    /**
     * RegisterUserReq is shared by nine calls (U001, U002, U003, U011, U013, U027, U028, U029,
     * U045), so changing it affects every one of them.
     */
    @POST("U/U002")
    Observable<UserBean> registerUser(@Body RegisterUserReq registerUserReq);

    @POST("U/U003")
    Observable<BaseResp> resetPwd(@Body RegisterUserReq registerUserReq);

    /**
     * This is overloaded with queryUserInfo(BaseReq) below. Both post to U/U006 and parse
     * UserInfoResp, and they differ only in the body bean.
     */
    @POST("U/U006")
    Observable<UserInfoResp> queryUserInfo(@Body UserBean userBean);

    @POST("SMS/SMS1")
    Observable<SendCodeResp> sendCode(@Body SendCodeReq sendCodeReq);

    @POST("SMS/SMS2")
    Observable<BaseResp> checkCode(@Body CheckCodeReq checkCodeReq);

    /**
     * Java picks between the two U/U006 overloads at compile time, from the declared type of the
     * argument.
     */
    @POST("U/U006")
    Observable<UserInfoResp> queryUserInfo(@Body BaseReq baseReq);

    /**
     * ModifyBaseReqReq is the body for U009, C009 and U030, and each of them answers with its own
     * response type.
     */
    @POST("U/U009")
    Observable<HeadImageResp> changeHeadView(@Body ModifyBaseReqReq modifyBaseReqReq);

    @POST("C/C009")
    Observable<UploadImgResp> uploadImg(@Body ModifyBaseReqReq modifyBaseReqReq);

    /**
     * AdResp comes back from both OP/OP02 and OP/OP17, and setAdClickCount also posts AdReq to
     * C/C066.
     */
    @POST("OP/OP02")
    Observable<AdResp> getAdData(@Body AdReq adReq);

    @POST("OP/OP14")
    Observable<BannerResp> getBanner(@Body BannerReq bannerReq);

    @POST("OP/OP17")
    Observable<AdResp> query3Ad(@Body AdReq adReq);

    /**
     * The same HomeBottomMenuReq drives both C/C067 and C/C068, which return different response
     * types.
     */
    @POST("C/C067")
    Observable<HomeBottomMenuResp> getHomeBottomMenu(@Body HomeBottomMenuReq homeBottomMenuReq);

    @POST("C/C068")
    Observable<HomeBottomMenuInfoResp> getMenuUrl(@Body HomeBottomMenuReq homeBottomMenuReq);

    @POST("LS/LS03")
    Observable<BaseResp> saveServiceMenu(@Body ServiceSaveReq serviceSaveReq);

    /**
     * LS/LS02 is declared twice: here with BaseReq and FunResp, and as getServiceMenuData with
     * ServiceMenuReq and ServiceMenuResp. The declared response type decides how the reply is
     * parsed.
     */
    @POST("LS/LS02")
    Observable<FunResp> getHomeFunction(@Body BaseReq baseReq);

    /**
     * WC01, WC03 and WC02 each take their own request bean; getPayDetails reuses the PayStateReq
     * of getPayState for C/C005.
     */
    @POST("WC/WC01")
    Observable<PayWayResp> getPayWays(@Body PayWayReq payWayReq);

    @POST("WC/WC03")
    Observable<PayInforResp> getPayInfor(@Body PayInforReq payInforReq);

    @POST("WC/WC02")
    Observable<PayStateResp> getPayState(@Body PayStateReq payStateReq);

    @POST("U/U011")
    Observable<BaseResp> modifyPwd(@Body RegisterUserReq registerUserReq);

    @POST("U/U012")
    Observable<BaseResp> modifyPhone(@Body BaseReq baseReq);

    @POST("U/U013")
    Observable<BaseResp> modifyPayPwd(@Body RegisterUserReq registerUserReq);

    @POST("U/U014")
    Observable<WriteResp> getEqiuCard(@Body EqiuCardReq eqiuCardReq);

    /**
     * SendRealNameCodeReq is the body for eight calls (U031, C011, AC12, CC41, CC47, U020, U021,
     * U047), so its fields reach all of them.
     */
    @POST("U/U031")
    Observable<BaseResp> rememberName(@Body SendRealNameCodeReq sendRealNameCodeReq);

    @POST("U/U033")
    Observable<EmployResp> getEmployCard(@Body EmployReq employReq);

    /**
     * JudgeFaceDataResp is also the response of U/U020 in judgeFaceData.
     */
    @POST("U/U027")
    Observable<JudgeFaceDataResp> judgePhone(@Body RegisterUserReq registerUserReq);

    @POST("U/U028")
    Observable<UserBean> quickLogin(@Body RegisterUserReq registerUserReq);

    @POST("U/U029")
    Observable<UserBean> quickRegisterLogin(@Body RegisterUserReq registerUserReq);

    /**
     * OcrRecognizeResp is parsed from both U/U030 and U/U048, which take different bodies.
     */
    @POST("U/U030")
    Observable<OcrRecognizeResp> ocrRecognize(@Body ModifyBaseReqReq modifyBaseReqReq);

    @POST("U/U048")
    Observable<OcrRecognizeResp> queryInfo(@Body SpotCardOpenFlagReq spotCardOpenFlagReq);

    /**
     * BikeStateReq is posted by eight calls (CC43, U049, C015, CC03, AC15, AC04, CC52, CC55), and
     * six of them expect BikeStateResp back.
     */
    @POST("U/U049")
    Observable<QueryResultResp> queryResult(@Body BikeStateReq bikeStateReq);

    @POST("OP/OP01")
    Observable<PAndAResp> getPolicyAndAgreement(@Body PAndAReq pAndAReq);

    @POST("U/U042")
    Observable<BaseResp> setFinger(@Body SetFingerReq setFingerReq);

    @POST("U/U043")
    Observable<UserBean> fingerLogin(@Body SetFingerReq setFingerReq);

    /**
     * BaseReq, declared with no fields, is the body for ten calls including this one.
     */
    @POST("TH/TH43")
    Observable<SpotCartInfoBean> getSpotCardInfo(@Body BaseReq baseReq);

    @POST("U/U045")
    Observable<BaseResp> checkPwd(@Body RegisterUserReq registerUserReq);

    @POST("CC/CC09")
    Observable<SpotCardOpenRecordResp> querySpotCardOpenRecord(@Body SpotCardOpenRecordReq spotCardOpenRecordReq);

    @POST("C/C005")
    Observable<PayDetailsResp> getPayDetails(@Body PayStateReq payStateReq);

    @POST("C/C003")
    Observable<OrderResp> getFoundOrder(@Body OrderReq orderReq);

    @POST("C/C011")
    Observable<BaseResp> submitMenuNum(@Body SendRealNameCodeReq sendRealNameCodeReq);

    /**
     * HomeDataResp is returned by both C/C001 and C/C013, and both are posted with BaseReq.
     */
    @POST("C/C001")
    Observable<HomeDataResp> getHomeData(@Body BaseReq baseReq);

    @POST("C/C015")
    Observable<BikeStateResp> isCitizenCard(@Body BikeStateReq bikeStateReq);

    @POST("C/C018")
    Observable<LocalCardRecordBean> getCitizenDealRecord(@Body CitizenDealRecordReq citizenDealRecordReq);

    @POST("C/C066")
    Observable<BaseResp> setAdClickCount(@Body AdReq adReq);

    @POST("C/C069")
    Observable<BaseResp> setSuspendedAdClickCount(@Body AdSuspendedReq adSuspendedReq);

    @POST("C/C025")
    Observable<TransCodeResp> transCode(@Body TransCodeReq transCodeReq);

    /**
     * SpotCardOpenFlagResp is also returned by CC/CC42. SpotCardOpenFlagReq is posted to U048,
     * C010, CC42 and CC51.
     */
    @POST("C/C010")
    Observable<SpotCardOpenFlagResp> getCardByCertNo(@Body SpotCardOpenFlagReq spotCardOpenFlagReq);

    @POST("C/C013")
    Observable<HomeDataResp> setGray(@Body BaseReq baseReq);

    @POST("TH/TH24")
    Observable<AuthResp> getAuthorizeCode(@Body AuthReq authReq);

    @POST("CC/CC03")
    Observable<BikeStateResp> getBikeOpenState(@Body BikeStateReq bikeStateReq);

    /**
     * CC/CC56 below uses the same request and response types, so a caller can switch between the
     * two paths without changing beans.
     */
    @POST("CC/CC20")
    Observable<NearPlaceResp> getNearPlace(@Body NearPlaceReq nearPlaceReq);

    @POST("CC/CC56")
    Observable<NearPlaceResp> getNearPlaceNew(@Body NearPlaceReq nearPlaceReq);

    @POST("CC/CC23")
    Observable<SocialCardSignResp> getSocialCardSign(@Body SmkMenuReq smkMenuReq);

    @POST("CC/CC24")
    Observable<BaseResp> updateSignData(@Body UpdateSignDataReq updateSignDataReq);

    @POST("U/U015")
    Observable<UpdateAppResp> updateApp(@Body BaseReq baseReq);

    /**
     * SpotCardResp is parsed from both CC/CC27 and CC/CC51.
     */
    @POST("CC/CC27")
    Observable<SpotCardResp> querySpotCard(@Body BaseReq baseReq);

    @POST("CC/CC28")
    Observable<BaseResp> sureBikeOpen(@Body GrayRecordReq grayRecordReq);

    @POST("AC/AC15")
    Observable<BikeStateResp> getMAC(@Body BikeStateReq bikeStateReq);

    @POST("AC/AC06")
    Observable<CardInfoResp> getCardInfo(@Body CardInfoReq cardInfoReq);

    /**
     * ACardInforResp is also the response of CC/CC47 in getCitizenBalance.
     */
    @POST("AC/AC12")
    Observable<ACardInforResp> getACardInfor(@Body SendRealNameCodeReq sendRealNameCodeReq);

    @POST("AC/AC14")
    Observable<BaseResp> bindOnlineCard(@Body GrayRecordReq grayRecordReq);

    @POST("AC/AC13")
    Observable<GrayRecordResp> queryCardBind(@Body GrayRecordReq grayRecordReq);

    @POST("CC/CC29")
    Observable<GrayRecordResp> queryGrayRecordMac(@Body GrayRecordReq grayRecordReq);

    @POST("U/U016")
    Observable<BaseResp> cancelAccount(@Body BaseReq baseReq);

    @POST("AC/AC04")
    Observable<BikeStateResp> openUnicom(@Body BikeStateReq bikeStateReq);

    @POST("CC/CC41")
    Observable<CertToCardsResp> getCertToCards(@Body SendRealNameCodeReq sendRealNameCodeReq);

    @POST("CC/CC42")
    Observable<SpotCardOpenFlagResp> querySpotOpen(@Body SpotCardOpenFlagReq spotCardOpenFlagReq);

    @POST("CC/CC44")
    Observable<BaseResp> sureSpotOpen(@Body GrayRecordReq grayRecordReq);

    @POST("CC/CC47")
    Observable<ACardInforResp> getCitizenBalance(@Body SendRealNameCodeReq sendRealNameCodeReq);

    @POST("CC/CC48")
    Observable<SpotInvoiceResp> getSpotInvoice(@Body SpotInvoiceReq spotInvoiceReq);

    @POST("CC/CC51")
    Observable<SpotCardResp> querySpot(@Body SpotCardOpenFlagReq spotCardOpenFlagReq);

    @POST("CC/CC52")
    Observable<BikeInforResp> queryBikeInfor(@Body BikeStateReq bikeStateReq);

    @POST("CC/CC55")
    Observable<BikeStateResp> queryOpenEnable(@Body BikeStateReq bikeStateReq);

    @POST("U/U020")
    Observable<JudgeFaceDataResp> judgeFaceData(@Body SendRealNameCodeReq sendRealNameCodeReq);

    @POST("U/U021")
    Observable<BaseResp> recognizeFace(@Body SendRealNameCodeReq sendRealNameCodeReq);

    @POST("U/U047")
    Observable<CheckRegistResp> checkRegist(@Body SendRealNameCodeReq sendRealNameCodeReq);

    @POST("U/U046")
    Observable<BaseResp> openNoSecret(@Body OpenNoSecretReq openNoSecretReq);

    @POST("LS/LS01")
    Observable<ServiceDataResp> getServiceData(@Body BaseReq baseReq);

    @POST("LS/LS02")
    Observable<ServiceMenuResp> getServiceMenuData(@Body ServiceMenuReq serviceMenuReq);

    /**
     * This returns FunResp like getHomeFunction, but posts a TestReq to TH/TH46.
     */
    @POST("TH/TH46")
    Observable<FunResp> test(@Body TestReq testReq);

    @POST("paygate/main")
    @FormUrlEncoded
    Observable<NongXinPayResp> nongXinPay(@FieldMap Map<String, String> map);
}
