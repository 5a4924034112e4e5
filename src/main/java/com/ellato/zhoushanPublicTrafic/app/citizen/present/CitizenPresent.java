/*
 * Presenter for NewCitizenFragment that loads the citizen home menu, card info, nearby places and
 * third-party ads, checks passwords and reports ad clicks, forwarding results to the fragment. The
 * menu flow is the stateful one. A successful response is stored with SharePerfUtils and then
 * split by updateUi into five lists held by the presenter. When the request fails while the device
 * is offline, the stored menu is replayed through the same path. The other methods are one-shot
 * requests whose callbacks deliver the response to the fragment or report the failure.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.NewCitizenFragment;
import com.ellato.zhoushanPublicTrafic.bean.AdReq;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.bean.CardInfoReq;
import com.ellato.zhoushanPublicTrafic.bean.CardInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.NearPlaceReq;
import com.ellato.zhoushanPublicTrafic.bean.NearPlaceResp;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuReq;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuResp;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.velredor.commmon.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CitizenPresent extends XPresent<NewCitizenFragment> {
    /**
     * The five menu lists are cleared and refilled in place and never reassigned, so a list handed
     * to the fragment later shows the contents of the next update.
     */
    private List<SmkMenuResp.TopListBean> topListBeanList = new ArrayList<>();
    private List<SmkMenuResp.RotListBean> rotListBeanList = new ArrayList<>();
    private List<SmkMenuResp.MiddleListBean> middleListBeanList = new ArrayList<>();
    private List<SmkMenuResp.ChiListBean> chiListBeanListHx = new ArrayList<>();
    private List<SmkMenuResp.ChiListBean> chiListBeanListSx = new ArrayList<>();

    public void queryMenu(final Context context, SmkMenuReq req) {
        Api.format(context, Api.getCommonApi().querySmkMenu(req)).subscribe(new ApiSubcriber<SmkMenuResp>() {
            @Override
            public void onNext(SmkMenuResp smkMenuResp) {
                // Caches the menu before showing it so that a later offline failure can fall back
                // to it.
                SharePerfUtils.setSmkMenu(context, smkMenuResp);
                updateUi(smkMenuResp);
            }

            @Override
            protected void onFail(NetError e) {
                // Offline failures show the cached menu without a toast; if nothing was cached,
                // nothing is shown at all. Failures while connected toast the error message
                // instead.
                if (!NetworkUtils.isConnected()) {
                    SmkMenuResp smkMenuResp = SharePerfUtils.getSmkMenu(context);
                    if (smkMenuResp != null) {
                        updateUi(smkMenuResp);
                    }
                } else {
                    getV().showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * Needs a stored user: the login name and session id come from SharePerfUtils. With no stored
     * user no request is sent and neither fragment callback fires.
     */
    public void getCardInfo(final Context context) {
        final CardInfoReq req = new CardInfoReq();
        UserBean userBean = SharePerfUtils.getUserBean(context);
        if (userBean != null) {
            req.setLogin_name(userBean.getLogin_name());
            req.setSes_id(userBean.getSes_id());
            Api.format(Api.getCommonApi().getCardInfo(req)).subscribe(new ApiSubcriber<CardInfoResp>() {
                @Override
                public void onNext(CardInfoResp cardInfoResp) {
                    getV().getCardInfoSuccess(cardInfoResp);
                }

                @Override
                protected void onFail(NetError e) {
                    // The error text is not shown; the fragment only learns that the lookup
                    // failed.
                    getV().getCardInfoFaild();
                }
            });
        }
    }

    public void getNearPlace(final Context context, NearPlaceReq req) {
        Api.format(Api.getCommonApi().getNearPlaceNew(req)).subscribe(new ApiSubcriber<NearPlaceResp>() {
            @Override
            public void onNext(NearPlaceResp nearPlaceResp) {
                getV().getNearPlace(nearPlaceResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().showToast(e.getMessage());
            }
        });
    }

    /**
     * Clearing first means a section that comes back empty ends up empty rather than keeping old
     * items. Each getter must return a non-null list, since size() is called on it. The fragment
     * is called only for the chiMin and middle sections, and it receives the presenter's own list
     * objects.
     */
    private void updateUi(SmkMenuResp smkMenuResp) {
        topListBeanList.clear();
        chiListBeanListHx.clear();
        chiListBeanListSx.clear();
        middleListBeanList.clear();
        rotListBeanList.clear();
        if (smkMenuResp.getTopList().size() != 0) {
            topListBeanList.addAll(smkMenuResp.getTopList());
        }
        if (smkMenuResp.getChiMinList().size() != 0) {
            chiListBeanListHx.addAll(smkMenuResp.getChiMinList());
            getV().getTheme(chiListBeanListHx);
        }
        if (smkMenuResp.getChiMaxList().size() != 0) {
            chiListBeanListSx.addAll(smkMenuResp.getChiMaxList());
        }
        if (smkMenuResp.getMiddleList().size() != 0) {
            middleListBeanList.addAll(smkMenuResp.getMiddleList());
            getV().getCityMenu(middleListBeanList);
        }
        if (smkMenuResp.getRotList().size() != 0) {
            rotListBeanList.addAll(smkMenuResp.getRotList());
        }
    }

    /**
     * pos is not sent to the server; it is carried through to checkPwdSuccess together with the
     * response.
     */
    public void checkPwd(RegisterUserReq req, final int pos) {
        Api.format(Api.getCommonApi().checkPwd(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {
                getV().hideProgressDialog();
                getV().checkPwdSuccess(resp,pos);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }

    public void get3PartyAd() {
        // The ad request always uses the fixed code "08"; a failure both toasts and calls
        // get3PartyFails.
        Api.format(Api.getCommonApi().query3Ad(new AdReq("08"))).subscribe(new ApiSubcriber<AdResp>() {
            @Override
            public void onNext(AdResp resp) {
                getV().get3PartyAdSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().showToast(e.getMessage());
                getV().get3PartyFails();
            }
        });
    }

    /**
     * Reports one ad click by id and object type. The reply is ignored on success, and only a
     * failure reaches the user, as a toast.
     */
    public void setAdClick(String id,String objType) {
        AdReq req = new AdReq("");
        req.setObj_type(objType);
        req.setId(id);
        Api.format(Api.getCommonApi().setAdClickCount(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            protected void onFail(NetError e) {
                getV().showToast(e.getMessage());
            }

            @Override
            public void onNext(BaseResp s) {

            }
        });
    }
}
