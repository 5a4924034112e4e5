/*
 * Base screen for the library's activities: it sets the window and content from the subclass
 * layout, loads colours from the EsscSDK singleton, and only then hands control to the subclass
 * through baseInit. It pins the font scale to 1 so text size ignores the system font setting, and
 * narrows the window to a 16:9 width on folded devices. It also finishes on the back key, and
 * gives subclasses helpers to colour the toolbar, texts and back icon from the stored colour
 * strings.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import zalvalin.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.utils.ScreenUtil;
import hc.mhis.paic.com.essclibrary.utils.StateViewUtil;

public abstract class ESSCBaseActivity extends AppCompatActivity {

    protected String mTitleColor;

    //文字颜色
    protected String mTextColor;

    //返回键颜色
    protected String mBackIconColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the colour fields loaded before baseInit, so subclasses can
        // find their views and see the colours.
        setRootView();//设置布局
        initESSCTitle();

        baseInit(savedInstanceState);
    }


    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Only a non-default scale is rewritten; e.g. a system scale of 1.3 becomes 1, so 16sp
            // text stays 16sp. Any exception is logged and the resources obtained so far are
            // returned.
            if (configuration.fontScale != (float) 1) {
                configuration.fontScale = (float) 1;
                if (Build.VERSION.SDK_INT >= 17) {
                    Context configurationContext = createConfigurationContext(configuration);
                    resources = configurationContext.getResources();
                    // scaledDensity is reset to density times the now-1 scale, so sp values
                    // convert like dp.
                    displayMetrics.scaledDensity = displayMetrics.density * (float) configuration.fontScale;
                } else {
                    resources.updateConfiguration(configuration, displayMetrics);
                }
            }
        } catch (Exception e) {
            LogUtils.e("fontsize", "" + e.toString());
        }

        return resources;
    }


    private void initESSCTitle() {
        try {
            // Without an SDK instance the colour fields stay null and the title colour step is
            // skipped.
            if (EsscSDK.getInstance() != null) {
                LogUtils.e("正常----");
                mTitleColor = EsscSDK.getInstance().getTitleColor();
                mTextColor = EsscSDK.getInstance().getTextColor();
                mBackIconColor = EsscSDK.getInstance().getBackIconColor();
                setStateLight();
            }
            if (mTitleColor != null) {
                LogUtils.e("titleColor不空----");
                // Color.parseColor throws on a malformed string; the catch below logs it and the
                // screen still opens uncoloured.
                StateViewUtil.setSVColor(this, Color.parseColor(mTitleColor));
            }

        } catch (Exception e) {
            LogUtils.e("titleError",e.toString());
        }
    }

    private void setStateLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // true时状态栏字体白色，false时状态栏字体黑色
            if (EsscSDK.getInstance().getStateLight()) {
                // Zero also clears any other system UI flags on the decor view.
                getWindow().getDecorView().setSystemUiVisibility(0);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }

    /**
     * 初始化必须加的
     */
    protected abstract void baseInit(Bundle bundle);



    //折叠屏下窗口宽度按16:9缩放
    private void setRootView() {
        int layoutId = getLayoutId();
        if (ScreenUtil.isDeviceFolded(this)) {
            // A layout id of zero or less leaves the activity without content.
            if (layoutId > 0) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Width is 9/16 of the height, e.g. a height of 2000 px gives a width of 1125 px.
                lp.width = (int) (metrics.heightPixels / 16f * 9);
                getWindow().setAttributes(lp);
                setContentView(layoutId);
                setContent();
            }
        } else {
            if (layoutId > 0) {
                setContentView(layoutId);
                setContent();
            }

        }

    }

    private void setContent() {

    }

    protected abstract int getLayoutId();


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        // Re-run on every configuration change so the width follows fold state: 9/16 of the height
        // when folded, full screen width otherwise.
        if (ScreenUtil.isDeviceFolded(this)) {
            lp.width = (int) (screenHeight / 16f * 9);
        } else {
            lp.width = metrics.widthPixels;
        }
        getWindow().setAttributes(lp);
    }


    /**
     * 后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press finishes; repeated events from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 跳转
     */
    protected void openActivity(Class<? extends ESSCBaseActivity> clazz) {
        openActivity(clazz, null);
    }

    /**
     * The bundle is optional; with null the intent carries no extras.
     */
    protected void openActivity(Class<? extends ESSCBaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void setTitleandStateColor(View view) {
        // mTitleColor must be a parsable colour string here because Color.parseColor throws
        // otherwise, so callers check it first.
        view.setBackgroundColor(Color.parseColor(mTitleColor));
    }

    protected void setTextsColor(TextView... tv) {
        for (TextView t : tv) {
            t.setTextColor(Color.parseColor(mTextColor));
        }

    }

    protected void setBackIconColor(ImageView imageView, int icon) {
        Drawable drawable = getResources().getDrawable(icon);
        // Wrapping lets DrawableCompat apply the tint list built from the back-icon colour.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor(mBackIconColor)));
        imageView.setImageDrawable(drawable);
    }

    /*********************************
     * Utils
     ********************************/
    protected void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    protected void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

    }

}
