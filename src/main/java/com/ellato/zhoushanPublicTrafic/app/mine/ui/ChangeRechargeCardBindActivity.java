/*
 * Shows whether a recharge device is bound to the user and lets them bind, change or unbind it. On
 * start, initView reads the bound device id, name and bind id from stored user info and switches
 * the screen between an unbound layout and a bound layout. Binding and changing both check the
 * phone's Bluetooth, then the location permissions, and then open DeviceDtailActivity for a result
 * under request code 1234. onActivityResult takes the picked device and shows it. Unbinding asks
 * for confirmation and sends the stored bind id through the presenter, and unbindEqiuSuccess then
 * resets the screen. The Bluetooth connection is closed after a successful unbind and when the
 * screen is destroyed.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.DeviceDtailActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.present.ChangeRechargeCardBindPresent;
import com.ellato.zhoushanPublicTrafic.bean.EqiuCardReq;
import com.ellato.zhoushanPublicTrafic.bean.WriteResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;

/**
 * @describe：绑定/解绑 充值宝
 */
public class ChangeRechargeCardBindActivity extends XActivity<ChangeRechargeCardBindPresent> {


    @BindView(R.id.tv_bind_name)
    TextView tvBindName;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_unbind)
    LinearLayout llUnbind;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    @BindView(R.id.btn_change_bind)
    Button btnChangeBind;

    /**
     * These start empty and are filled from stored user info in initView. A device picked in
     * onActivityResult overwrites them, and bindId is the value that unBindEqiu sends.
     */
    private String eqiuId="";
    private String eqiuName="";
    private String bindId="";

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * An empty eqiuId counts as "no device bound". In that case the unbound prompt is shown and
     * the unbind button, change button and name label are hidden. Otherwise the reverse applies,
     * and the label shows the stored device name.
     */
    private void initView() {
        eqiuId = SharePerfUtils.getUserInforBean(context).getEqiu_id();
        eqiuName = SharePerfUtils.getUserInforBean(context).getEqiu_name();
        bindId = SharePerfUtils.getUserInforBean(context).getBind_id();

        if(TextUtils.isEmpty(eqiuId)){
            tvTips.setText("您还未绑定市民卡充值宝");
            llUnbind.setVisibility(View.VISIBLE);
            btnUnbind.setVisibility(View.GONE);
            btnChangeBind.setVisibility(View.GONE);
            tvBindName.setVisibility(View.GONE);
        }else {
            tvTips.setText("请打开您需要绑定的充值宝设备");
            llUnbind.setVisibility(View.GONE);
            btnUnbind.setVisibility(View.VISIBLE);
            btnChangeBind.setVisibility(View.VISIBLE);
            tvBindName.setVisibility(View.VISIBLE);
            tvBindName.setText("当前绑定设备："+eqiuName);
        }
    }

    /**
     * Bind and change-bind fall through to one shared path, so both lead to the same device
     * picker.
     */
    @OnClick({R.id.btn_unbind, R.id.btn_change_bind, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind://绑定
            case R.id.btn_change_bind://更换绑定
                // Nothing happens on this click unless checkPhoneBle returns true.
                if (BleManange.getInstance().checkPhoneBle(this)) {
                    //强制验证定位权限
                    final CommonDialog commonDialog = new CommonDialog(context, "权限申请",
                            getString(R.string.location_tips), 0);
                    // Confirming the explanation dialog is what starts the permission request. The
                    // dialog is dismissed after the request has been started.
                    commonDialog.setSumbitClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionsUtils.getInstance().chekPermissions(context,
                                    new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                                    "android.permission.ACCESS_FINE_LOCATION"}, new PermissionsUtils.IPermissionsResult() {
                                @Override
                                public void passPermissons() {
                                    // Request code 1234 must match the check in onActivityResult,
                                    // or the picked device is ignored.
                                    startActivityForResult(new Intent(context, DeviceDtailActivity.class),1234);
                                }

                                // When the permissions are denied, a dialog opens. Its positive
                                // button, labelled cancel, only dismisses it. Its negative button
                                // opens the system settings and then dismisses it.
                                @Override
                                public void forbitedPermissons(String[] permissons) {
                                    final CommonDialog commonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开定位权限");
                                    commonDialog.setPositiveText("取消");
                                    commonDialog.setSumbitClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            commonDialog.dismiss();
                                        }
                                    });
                                    commonDialog.setNegativeText("去设置");
                                    commonDialog.setNegativeColor(R.color.colorAccent);
                                    commonDialog.setNegativeClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Utils.jumpSeting(context);
                                            commonDialog.dismiss();
                                        }
                                    });
                                    commonDialog.show();

                                }

                                @Override
                                public void forbitPermissons() {
                                    showToast("请前往设置中打开定位权限");
                                }
                            });
                            commonDialog.dismiss();
                        }
                    });
                    // The explanation dialog is shown only when lacksPermissions reports a
                    // location permission missing. Otherwise the device picker opens at once.
                    if (lacksPermissions(context, new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"})) {
                        commonDialog.show();
                    }else {
                        startActivityForResult(new Intent(context, DeviceDtailActivity.class),1234);
                    }
                }
                break;
            case R.id.btn_unbind://解绑
                showUnbindDialog();
                break;
        }
    }

    /**
     * The button labelled cancel is the positive one and only closes the dialog. The button
     * labelled confirm is the negative one; it closes the dialog and then starts the unbind.
     */
    public void showUnbindDialog() {
        final CommonDialog dialog = new CommonDialog(context, "提示", "您确定要解除该绑定设备吗？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("确认");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                unBindEqiu();
            }
        });
        dialog.show();
    }

    /**
     * 解绑设备
     */
    private void unBindEqiu() {
        // The loading dialog shown here is hidden in unbindEqiuSuccess.
        showLoadDialog();
        EqiuCardReq req = new EqiuCardReq();
        req.setBind_id(bindId);
        req.setBind_type("02");
        getP().unbindEqiu(context, req);
    }


    /**
     * This puts the screen into the same state initView uses for an empty device id. It also
     * closes the Bluetooth connection.
     */
    public void unbindEqiuSuccess(WriteResp resp) {
        hideProgressDialog();
        showToast(resp.msg);
        BleManange.getInstance().disconnectBle();
        tvTips.setText("您还未绑定市民卡充值宝");
        llUnbind.setVisibility(View.VISIBLE);
        btnUnbind.setVisibility(View.GONE);
        btnChangeBind.setVisibility(View.GONE);
        tvBindName.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK. Other codes, and other request codes, leave
        // the screen unchanged.
        if (requestCode == 1234 && resultCode == -1) {
            eqiuId = data.getStringExtra("eqiuId");
            eqiuName = data.getStringExtra("eqiuName");
            bindId = data.getStringExtra("bindId");

            // If the returned id is empty, the method returns without touching the views.
            if(TextUtils.isEmpty(eqiuId)){
                return;
            }     //之前绑定的设备

            // If the returned id equals the stored one, the views also stay as they are. The three
            // fields have already been replaced by the returned values at this point.
            if(eqiuId.equals(SharePerfUtils.getUserInforBean(context).getEqiu_id())){
               return;
            }
            tvTips.setText("请打开您需要绑定的充值宝设备");
            llUnbind.setVisibility(View.GONE);
            btnUnbind.setVisibility(View.VISIBLE);
            btnChangeBind.setVisibility(View.VISIBLE);
            tvBindName.setVisibility(View.VISIBLE);
            tvBindName.setText("当前绑定设备："+eqiuName);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Bluetooth connection whenever this screen is destroyed, whether or not a
        // device was picked.
        BleManange.getInstance().disconnectBle();
    }

    @Override
    public ChangeRechargeCardBindPresent newP() {
        return new ChangeRechargeCardBindPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_recharge_card_bind;
    }
}
