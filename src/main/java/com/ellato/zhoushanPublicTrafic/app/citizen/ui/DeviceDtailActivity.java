/*
 * Lets the user scan for nearby Bluetooth LE devices, pick one, connect to it and register it
 * through the presenter, then returns the binding to the caller as an activity result. initData
 * sets up the list and listeners, shows a loading dialog and starts getBluelist, and
 * pull-to-refresh reruns that scan. Tapping an item stores it in dataBean, connects, and on
 * success asks the presenter to bind it. bindEqiuSuccess later reads the same dataBean, so it
 * relies on an item having been tapped first. App.Plkflag is set to 1 on a successful connection
 * and back to 0 on connection failure, connection loss and the permission-refusal branches.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManageListener;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.DeviceDtailPresent;
import com.ellato.zhoushanPublicTrafic.bean.BlueDeviceEntity;
import com.ellato.zhoushanPublicTrafic.bean.EqiuCardReq;
import com.ellato.zhoushanPublicTrafic.bean.WriteResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.velroria.permisson.PermissionsUtils;
import com.plk.bluetoothlesdk.PlkBleConnectCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceDtailActivity extends XActivity<DeviceDtailPresent> {
    @BindView(R.id.recycler_device)
    RecyclerView recycler_device;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * This is a raw type, and its items are BlueDeviceEntity, as the cast in the item click
     * listener assumes.
     */
    private BaseQuickAdapter mAdapter;
    private BlueDeviceEntity dataBean;

    public DeviceDtailActivity() {
        // Built in the constructor with an empty list, before any views exist; initView attaches
        // it once binding has filled recycler_device. Each row shows only the device name.
        mAdapter = new BaseQuickAdapter<BlueDeviceEntity, BaseViewHolder>(R.layout.item_text, new ArrayList<BlueDeviceEntity>()) {
            @Override
            protected void convert(BaseViewHolder holder, BlueDeviceEntity entity) {
                holder.setText(R.id.text_title, entity.getName());
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        setListener();
        showLoadDialog();
        getBluelist();
    }

    private void initView() {
        // Only pull-to-refresh is used, because each scan delivers a whole list and there is
        // nothing to page.
        smart.setEnableLoadMore(false);
        recycler_device.setLayoutManager(getLayoutManager(TYPE_VERTICAL, true));
        recycler_device.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getBluelist() {

        // When checkPhoneBle reports false, the loading state is cleared and neither a scan nor a
        // dialog follows; a later refresh can retry.
        if (!BleManange.getInstance().checkPhoneBle(DeviceDtailActivity.this)) {
            hideProgressDialog();
            finishLoad(smart);
            return;
        }
        // An explanatory dialog is shown before the system prompt, and its confirm button is what
        // issues the actual permission request, so nothing scans until the user taps it.
        final CommonDialog commonDialog = new CommonDialog(context, "权限申请", getString(R.string.location_tips), 0);
        commonDialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionsUtils.getInstance().chekPermissions(context,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissons() {
                                // This is the same scan as the already-granted branch below. Both
                                // listeners clear the loading state first, and an empty result
                                // replaces the list with an empty one rather than keeping stale
                                // devices.
                                BleManange.getInstance().scanBleDevice(DeviceDtailActivity.this, new BleManageListener() {
                                    @Override
                                    public void setBleListListener(List<BlueDeviceEntity> list) {
                                        hideProgressDialog();
                                        finishLoad(smart);
                                        mAdapter.setNewData(list);
                                    }

                                    @Override
                                    public void setBleListNoneListener() {
                                        hideProgressDialog();
                                        finishLoad(smart);
                                        mAdapter.setNewData(new ArrayList<BlueDeviceEntity>());
                                    }
                                });
                            }

                            @Override
                            public void forbitedPermissons(String[] permission) {
                                // Offers cancel or a jump to system settings. Either button ends
                                // the loading state and resets App.Plkflag, and nothing rescans
                                // automatically when the user comes back.
                                final CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开定位权限");
                                mCommonDialog.setPositiveText("取消");
                                mCommonDialog.setSumbitClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        hideProgressDialog();
                                        finishLoad(smart);
                                        App.Plkflag = 0;
                                        mCommonDialog.dismiss();
                                    }
                                });
                                mCommonDialog.setNegativeText("去设置");
                                mCommonDialog.setNegativeColor(R.color.colorAccent);
                                mCommonDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        com.velroria.permisson.utils.Utils.jumpSeting(context);
                                        hideProgressDialog();
                                        finishLoad(smart);
                                        App.Plkflag = 0;
                                        mCommonDialog.dismiss();

                                    }
                                });
                                mCommonDialog.show();
                            }

                            @Override
                            public void forbitPermissons() {
                                // This refusal path shows no dialog: it only ends loading, resets
                                // the flag and shows a toast.
                                hideProgressDialog();
                                finishLoad(smart);
                                App.Plkflag = 0;
                                showToast("请前往设置中打开定位权限");
                            }
                        });
                // The explanatory dialog is dismissed right after the request starts, without
                // waiting for its callbacks.
                commonDialog.dismiss();
            }
        });
        // If either location permission is missing, the dialog gates the scan; otherwise scanning
        // starts at once.
        if (lacksPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            commonDialog.show();
        } else {
            BleManange.getInstance().scanBleDevice(DeviceDtailActivity.this, new BleManageListener() {
                @Override
                public void setBleListListener(List<BlueDeviceEntity> list) {
                    hideProgressDialog();
                    finishLoad(smart);
                    mAdapter.setNewData(list);
                }

                @Override
                public void setBleListNoneListener() {
                    hideProgressDialog();
                    finishLoad(smart);
                    mAdapter.setNewData(new ArrayList<BlueDeviceEntity>());
                }
            });

        }

    }


    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The loading dialog stays up through connect and bind, and only the failure and
                // loss callbacks here hide it.
                showLoadDialog();
                dataBean = (BlueDeviceEntity) adapter.getData().get(position);
                // The device's own stored position, not the row index, selects what to connect to;
                // for example, tapping row 2 passes adapter.getData().get(2).getPosition().
                BleManange.getInstance().connectBluetooth(dataBean.getPosition(), new PlkBleConnectCallback() {
                    @Override
                    public void onConnectSuccess() {
                        App.Plkflag = 1;
                        EqiuCardReq eqiuCardReq = new EqiuCardReq();
                        eqiuCardReq.setEqiu_id(dataBean.getId());
                        eqiuCardReq.setEqiu_name(dataBean.getName());
                        // The bind request carries the device id and name plus a fixed bind type
                        // string.
                        eqiuCardReq.setBind_type("01");
                        getP().bindEqiu(eqiuCardReq);
                    }

                    @Override
                    public void onConnectFailed(String s) {
                        hideProgressDialog();
                        showToast(s);
                        App.Plkflag = 0;
                    }

                    @Override
                    public void onConnectLost() {
                        hideProgressDialog();
                        App.Plkflag = 0;
                    }
                });
            }
        });
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reruns the full Bluetooth check, permission and scan flow, so it may
                // show the explanatory dialog again.
                getBluelist();
            }
        });
    }

    /**
     * Returns RESULT_OK with bindId taken from the response and the device id and name taken from
     * dataBean, then closes the screen.
     */
    public void bindEqiuSuccess(WriteResp entity) {
        showToast("充值宝连接成功");
        setResult(RESULT_OK, new Intent().putExtra("bindId", entity.getBind_id()).putExtra("eqiuId", dataBean.getId()).putExtra("eqiuName", dataBean.getName()));
        finish();
    }

    @Override
    public DeviceDtailPresent newP() {
        return new DeviceDtailPresent();
    }
}
