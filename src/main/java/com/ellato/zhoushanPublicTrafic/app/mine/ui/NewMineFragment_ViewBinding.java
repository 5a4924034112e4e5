/*
 * Connects the fields of NewMineFragment to views inside an inflated layout, and sends clicks on
 * most of those views to the fragment. The constructor looks up each id in the `source` tree. It
 * stores the view in the matching fragment field. For clickable ids it also keeps the view here
 * and attaches a debouncing listener that calls `onViewClicked`. `unbind` reverses this. It nulls
 * the fragment's fields, then removes each listener through the views kept here. It must be called
 * at most once per binding.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewMineFragment_ViewBinding implements Unbinder {
  private NewMineFragment target;

  /**
   * Each `...ClickView` field keeps a view that got a click listener, so `unbind` can still remove
   * that listener after the fragment's own fields have been set to null. `llNoSecretClickView` is
   * the only reference to its view, because the fragment has no field for `ll_no_secret`.
   */
  private View imgHeadClickView;

  private View tvNickNameClickView;

  private View tvPhoneClickView;

  private View imgRealNameStateClickView;

  private View imgLoginClickView;

  private View llSettingClickView;

  private View rlWdzdClickView;

  private View tvSeeMoreClickView;

  private View tvOrderWfkClickView;

  private View tvOrderYgbClickView;

  private View tvOrderYwcClickView;

  private View rlSmrzClickView;

  private View llWdzzfClickView;

  private View llSmkczbhbClickView;

  private View llYhqClickView;

  private View llGywmClickView;

  private View llXzmfxClickView;

  private View llTsyjyClickView;

  private View llBzClickView;

  private View rlBalanceClickView;

  private View tvHospitalClickView;

  private View tvHospital2ClickView;

  private View llNoSecretClickView;

  /**
   * `source` must be the fragment's inflated root. Every lookup is required, so a missing id or a
   * view of an unexpected class throws right away instead of leaving a null field. `target` is
   * stored first so that `unbind` can tell a live binding from one already cleared.
   */
  public NewMineFragment_ViewBinding(NewMineFragment target, View source) {
    this.target = target;

    target.imgMineTop = Utils.findRequiredViewAsType(source, R.id.img_mine_top, "field 'imgMineTop'", ImageView.class);
    // The local `view` is reused for each clickable id in the same order of steps. It is found,
    // cast into the fragment field, kept in its ClickView field, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    imgHeadClickView = view;
    // Every listener here forwards to the single `onViewClicked`, so the fragment has to branch on
    // `v.getId()`. The debouncing base drops a click that arrives before the main thread has
    // re-enabled clicks after the previous one, and this applies across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'onViewClicked'");
    target.tvNickName = Utils.castView(view, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    tvNickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_real_name_state, "field 'imgRealNameState' and method 'onViewClicked'");
    target.imgRealNameState = Utils.castView(view, R.id.img_real_name_state, "field 'imgRealNameState'", ImageView.class);
    imgRealNameStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_login, "field 'imgLogin' and method 'onViewClicked'");
    target.imgLogin = Utils.castView(view, R.id.img_login, "field 'imgLogin'", ImageView.class);
    imgLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // `imgSetting` is only looked up and gets no listener. Of the setting views, only `llSetting`
    // forwards clicks.
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // `rlHead`, `tv` and `tvBalance` are plain lookups with no click handling. Balance taps reach
    // the fragment through `rlBalance` further down.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wdzd, "field 'rlWdzd' and method 'onViewClicked'");
    target.rlWdzd = Utils.castView(view, R.id.rl_wdzd, "field 'rlWdzd'", RelativeLayout.class);
    rlWdzdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'tvSeeMore' and method 'onViewClicked'");
    target.tvSeeMore = Utils.castView(view, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
    tvSeeMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_wfk, "field 'tvOrderWfk' and method 'onViewClicked'");
    target.tvOrderWfk = Utils.castView(view, R.id.tv_order_wfk, "field 'tvOrderWfk'", TextView.class);
    tvOrderWfkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_ygb, "field 'tvOrderYgb' and method 'onViewClicked'");
    target.tvOrderYgb = Utils.castView(view, R.id.tv_order_ygb, "field 'tvOrderYgb'", TextView.class);
    tvOrderYgbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_ywc, "field 'tvOrderYwc' and method 'onViewClicked'");
    target.tvOrderYwc = Utils.castView(view, R.id.tv_order_ywc, "field 'tvOrderYwc'", TextView.class);
    tvOrderYwcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // `arrowRealName` and `tvRealStatus` are lookups only. Clicks for this group are taken by
    // `rlSmrz`, bound next.
    target.arrowRealName = Utils.findRequiredViewAsType(source, R.id.arrow_real_name, "field 'arrowRealName'", TextView.class);
    target.tvRealStatus = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tvRealStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_smrz, "field 'rlSmrz' and method 'onViewClicked'");
    target.rlSmrz = Utils.castView(view, R.id.rl_smrz, "field 'rlSmrz'", RelativeLayout.class);
    rlSmrzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wdzzf, "field 'llWdzzf' and method 'onViewClicked'");
    target.llWdzzf = Utils.castView(view, R.id.ll_wdzzf, "field 'llWdzzf'", LinearLayout.class);
    llWdzzfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_smkczbhb, "field 'llSmkczbhb' and method 'onViewClicked'");
    target.llSmkczbhb = Utils.castView(view, R.id.ll_smkczbhb, "field 'llSmkczbhb'", LinearLayout.class);
    llSmkczbhbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yhq, "field 'llYhq' and method 'onViewClicked'");
    target.llYhq = Utils.castView(view, R.id.ll_yhq, "field 'llYhq'", LinearLayout.class);
    llYhqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gywm, "field 'llGywm' and method 'onViewClicked'");
    target.llGywm = Utils.castView(view, R.id.ll_gywm, "field 'llGywm'", LinearLayout.class);
    llGywmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xzmfx, "field 'llXzmfx' and method 'onViewClicked'");
    target.llXzmfx = Utils.castView(view, R.id.ll_xzmfx, "field 'llXzmfx'", LinearLayout.class);
    llXzmfxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tsyjy, "field 'llTsyjy' and method 'onViewClicked'");
    target.llTsyjy = Utils.castView(view, R.id.ll_tsyjy, "field 'llTsyjy'", LinearLayout.class);
    llTsyjyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bz, "field 'llBz' and method 'onViewClicked'");
    target.llBz = Utils.castView(view, R.id.ll_bz, "field 'llBz'", LinearLayout.class);
    llBzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four are lookups only. `blockView` stays a plain View because no class is given to
    // cast it to.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.smfMine = Utils.findRequiredViewAsType(source, R.id.smf_mine, "field 'smfMine'", SmartRefreshLayout.class);
    target.blockView = Utils.findRequiredView(source, R.id.block_view, "field 'blockView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.rl_balance, "field 'rlBalance' and method 'onViewClicked'");
    target.rlBalance = Utils.castView(view, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    rlBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital' and method 'onViewClicked'");
    target.tvHospital = Utils.castView(view, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    tvHospitalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hospital2, "field 'tvHospital2' and method 'onViewClicked'");
    target.tvHospital2 = Utils.castView(view, R.id.tv_hospital2, "field 'tvHospital2'", TextView.class);
    tvHospital2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // `ll_no_secret` is wired for clicks only. The fragment has no field for it, so the
    // description names just the method, and the view is held only in `llNoSecretClickView`.
    view = Utils.findRequiredView(source, R.id.ll_no_secret, "method 'onViewClicked'");
    llNoSecretClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws because `target` is cleared at the start of the first. That check
   * guarantees the teardown below runs once.
   */
  @Override
  public void unbind() {
    NewMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be released while the fragment object
    // itself lives on. Code that reads these fields after `unbind` sees null.
    target.imgMineTop = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.imgRealNameState = null;
    target.imgLogin = null;
    target.imgSetting = null;
    target.llSetting = null;
    target.rlHead = null;
    target.tv = null;
    target.tvBalance = null;
    target.rlWdzd = null;
    target.tvSeeMore = null;
    target.tvOrderWfk = null;
    target.tvOrderYgb = null;
    target.tvOrderYwc = null;
    target.arrowRealName = null;
    target.tvRealStatus = null;
    target.rlSmrz = null;
    target.llWdzzf = null;
    target.llSmkczbhb = null;
    target.llYhq = null;
    target.llGywm = null;
    target.llXzmfx = null;
    target.llTsyjy = null;
    target.llBz = null;
    target.scrollView = null;
    target.smfMine = null;
    target.blockView = null;
    target.toolbar = null;
    target.rlBalance = null;
    target.tvHospital = null;
    target.tvHospital2 = null;

    // Listeners are removed through the stored views because the fragment fields above are already
    // null. Clearing each listener also drops that view's hold on the fragment, which the
    // anonymous listener captured.
    imgHeadClickView.setOnClickListener(null);
    imgHeadClickView = null;
    tvNickNameClickView.setOnClickListener(null);
    tvNickNameClickView = null;
    tvPhoneClickView.setOnClickListener(null);
    tvPhoneClickView = null;
    imgRealNameStateClickView.setOnClickListener(null);
    imgRealNameStateClickView = null;
    imgLoginClickView.setOnClickListener(null);
    imgLoginClickView = null;
    llSettingClickView.setOnClickListener(null);
    llSettingClickView = null;
    rlWdzdClickView.setOnClickListener(null);
    rlWdzdClickView = null;
    tvSeeMoreClickView.setOnClickListener(null);
    tvSeeMoreClickView = null;
    tvOrderWfkClickView.setOnClickListener(null);
    tvOrderWfkClickView = null;
    tvOrderYgbClickView.setOnClickListener(null);
    tvOrderYgbClickView = null;
    tvOrderYwcClickView.setOnClickListener(null);
    tvOrderYwcClickView = null;
    rlSmrzClickView.setOnClickListener(null);
    rlSmrzClickView = null;
    llWdzzfClickView.setOnClickListener(null);
    llWdzzfClickView = null;
    llSmkczbhbClickView.setOnClickListener(null);
    llSmkczbhbClickView = null;
    llYhqClickView.setOnClickListener(null);
    llYhqClickView = null;
    llGywmClickView.setOnClickListener(null);
    llGywmClickView = null;
    llXzmfxClickView.setOnClickListener(null);
    llXzmfxClickView = null;
    llTsyjyClickView.setOnClickListener(null);
    llTsyjyClickView = null;
    llBzClickView.setOnClickListener(null);
    llBzClickView = null;
    rlBalanceClickView.setOnClickListener(null);
    rlBalanceClickView = null;
    tvHospitalClickView.setOnClickListener(null);
    tvHospitalClickView = null;
    tvHospital2ClickView.setOnClickListener(null);
    tvHospital2ClickView = null;
    llNoSecretClickView.setOnClickListener(null);
    llNoSecretClickView = null;
  }
}
