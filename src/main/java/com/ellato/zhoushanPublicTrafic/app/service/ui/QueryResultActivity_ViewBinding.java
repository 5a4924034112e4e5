/*
 * Butter Knife binder that assigns QueryResultActivity's twelve @BindView fields from a view tree
 * and clears them again on unbind.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class QueryResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second unbind can be detected.
   */
  private QueryResultActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public QueryResultActivity_ViewBinding(QueryResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QueryResultActivity_ViewBinding(QueryResultActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so a layout that drops a view fails at bind time rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'tvStatus1'", TextView.class);
    target.tvStartTime1 = Utils.findRequiredViewAsType(source, R.id.tv_start_time1, "field 'tvStartTime1'", TextView.class);
    target.tvEndTime1 = Utils.findRequiredViewAsType(source, R.id.tv_end_time1, "field 'tvEndTime1'", TextView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tvStatus2'", TextView.class);
    target.tvStartTime2 = Utils.findRequiredViewAsType(source, R.id.tv_start_time2, "field 'tvStartTime2'", TextView.class);
    target.tvEndTime2 = Utils.findRequiredViewAsType(source, R.id.tv_end_time2, "field 'tvEndTime2'", TextView.class);
    target.tvStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_status3, "field 'tvStatus3'", TextView.class);
    target.tvStartTime3 = Utils.findRequiredViewAsType(source, R.id.tv_start_time3, "field 'tvStartTime3'", TextView.class);
    target.tvEndTime3 = Utils.findRequiredViewAsType(source, R.id.tv_end_time3, "field 'tvEndTime3'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.tvStatus1 = null;
    target.tvStartTime1 = null;
    target.tvEndTime1 = null;
    target.tvStatus2 = null;
    target.tvStartTime2 = null;
    target.tvEndTime2 = null;
    target.tvStatus3 = null;
    target.tvStartTime3 = null;
    target.tvEndTime3 = null;
  }
}
