/*
 * Shows the signed-in user's profile from the cached user bean and lets the user replace the
 * avatar. initData masks the phone, name, ID and card numbers, or shows a "not verified" prompt,
 * depending on the verify and is_regist flags. An avatar change goes through
 * ChangeHeadViewPopupWindow, which leads to a camera capture (request 1003) or a gallery pick
 * (PictureConfig.CHOOSE_REQUEST). onActivityResult reads the chosen file on a worker thread,
 * Base64-encodes it and passes it to the presenter's changeHeadView. changeHeadViewSuccess then
 * redisplays the image from the shared path field.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.ui.RealNameActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.present.BaseInforPresent;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.ImageUtils;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.ChangeHeadViewPopupWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人信息
 **/

public class BaseInforActivity extends XActivity<BaseInforPresent> {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_cert_no)
    TextView tvCertNo;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.btn_real_name)
    Button btnRealName;
    /**
     * Read once in initData from shared preferences; when it is null, every view keeps its layout
     * default.
     */
    private UserInfoResp userInfor;
    private int REQUEST_MANAGER_PERMISSION = 101;
    /**
     * Holds the popup that started a camera capture, because the captured file's path is read back
     * from it in onActivityResult.
     */
    private ChangeHeadViewPopupWindow currentPopupWindow = null;
    /**
     * Written by the upload worker threads and read by changeHeadViewSuccess, so the avatar shown
     * after success is the file that was just encoded.
     */
    private String path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_infor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfor = SharePerfUtils.getUserInforBean(context);
        if (userInfor != null) {
            path = userInfor.getPic_url();

            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.wd_tx)
                    .fallback(R.drawable.wd_tx)
                    .error(R.drawable.wd_tx);
            Glide.with(context)
                    .load(userInfor.getPic_url())
                    .apply(requestOptions)
                    .into(imgHead);
            tvPhone.setText(StringUtils.desensit(userInfor.getMobile_no(), 2));

            // Verified or unregistered users see masked details, for example verify "1" gives
            // masked details and a hidden button. Any other combination, such as verify "0" with
            // is_regist "1", falls to the placeholder branch.
            if ("1".equals(userInfor.getVerify()) || "0".equals(userInfor.getIs_regist())) {
                tvRealName.setTextColor(getResources().getColor(R.color.text_color3));
                tvCertNo.setTextColor(getResources().getColor(R.color.text_color3));
                tvCardNo.setTextColor(getResources().getColor(R.color.text_color3));
                tvRealName.setText(StringUtils.desensit(userInfor.getName(), 3));
                tvCertNo.setText(StringUtils.desensit(userInfor.getCert_no(), 1));
                String card_no = userInfor.getCard_no();
                // An empty card number shows "-" instead of being passed to the masking helper.
                tvCardNo.setText(TextUtils.isEmpty(card_no) ? "-" : StringUtils.desensit(card_no, 4));
                // The real-name button appears only when verify and is_regist are both "0".
                btnRealName.setVisibility("0".equals(userInfor.getVerify()) && "0".equals(userInfor.getIs_regist()) ? View.VISIBLE : View.GONE);

            } else {
                tvRealName.setTextColor(getResources().getColor(R.color.text_color9));
                tvCertNo.setTextColor(getResources().getColor(R.color.text_color9));
                tvCardNo.setTextColor(getResources().getColor(R.color.text_color9));
                // This exact text is also the marker onViewClicked compares against, so the two
                // strings must change together.
                tvRealName.setText("暂未认证，点击前往");
                tvCertNo.setText("暂未认证，点击前往");
                tvCardNo.setText("暂未认证，点击前往");
            }
        }
    }

    @Override
    public BaseInforPresent newP() {
        return new BaseInforPresent();
    }

    @OnClick({R.id.btn_real_name, R.id.ll_real_name, R.id.ll_head_img, R.id.ll_card_no, R.id.ll_cert_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_img:  //头像
                // Dismisses any earlier popup so that currentPopupWindow always refers to the
                // popup whose photo path onActivityResult will read.
                if (currentPopupWindow != null) {
                    currentPopupWindow.dismiss();
                    currentPopupWindow = null;
                }
                currentPopupWindow = new ChangeHeadViewPopupWindow(context);
                currentPopupWindow.showAtLocation(imgHead, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.btn_real_name: //实名认证按钮
                startActivity(new Intent(context, RealNameActivity.class));
                finish();
                break;

            // The name, ID-number and card rows fall through to one shared handler.
            case R.id.ll_real_name: //姓名

            case R.id.ll_cert_no:   //证件号码

            case R.id.ll_card_no:   //公交卡

                // Only the name field is checked because initData sets the placeholder on all
                // three fields together.
                if (tvRealName.getText().toString().equals("暂未认证，点击前往")) {
                    startActivity(new Intent(context, RealNameActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Camera results are handled only while the popup still exists, since it holds the
            // captured file's path.
            if (requestCode == 1003 && currentPopupWindow != null) {//相机返回的图片
                showLoadDialog();
                // The file read and Base64 encoding run off the main thread; the load dialog shown
                // just before covers that time.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        path = currentPopupWindow.getCurrentPhotoPath();
                        if (!path.trim().equals("")) {
                            byte[] photo = ImageUtils.file2byte(path);
                            //转换成base64
                            String encode = Base64.encodeToString(photo, Base64.DEFAULT);
                            getP().changeHeadView(encode);
                        }
                    }
                }).start();
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                showLoadDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first selected item is used, and its compressed copy is what
                        // gets uploaded.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        path = selectList.get(0).getCompressPath();
                        byte[] photo = ImageUtils.file2byte(path);
                        String encode = Base64.encodeToString(photo, Base64.DEFAULT);
                        getP().changeHeadView(encode);
                    }
                }).start();
            }
        }
    }

    /**
     * 修改头像成功
     *
     * @param baseResp
     */
    public void changeHeadViewSuccess(BaseResp baseResp) {
        hideProgressDialog();
        Glide.with(context).load(path).into(imgHead);
        showToast(baseResp.msg);
    }
}
