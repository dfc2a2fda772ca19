/*
 * Abstract data-binding class for the adapter_attention_row_item layout. It keeps the four views
 * it exposes in final fields and holds the entity and handler variables, which a concrete subclass
 * stores through the abstract setters. It also offers static factories. Each inflate or bind
 * overload without a component argument fills in DataBindingUtil's default component and forwards
 * to the deprecated overload, which hands this layout's resource id to ViewDataBinding.
 */
package com.bytedance.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.personal.R;
import com.bytedance.personal.activity.PosterFollowActivity;
import com.bytedance.personal.entites.resp.RESPAttentionListEntity;
import com.google.android.flexbox.FlexboxLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class AdapterAttentionRowItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFollow;

  @NonNull
  public final QMUIRadiusImageView ivCover;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final FlexboxLayout userInfoRoot;

  /**
   * Row data the concrete subclass reads when it binds; getEntity returns whatever was last set,
   * null included.
   */
  @Bindable
  protected RESPAttentionListEntity mEntity;

  /**
   * Handler variable for the row; getHandler simply returns the last value set.
   */
  @Bindable
  protected PosterFollowActivity mHandler;

  /**
   * Receives views already located by the subclass and keeps them in final fields;
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected AdapterAttentionRowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFollow, QMUIRadiusImageView ivCover, TextView tvSign, FlexboxLayout userInfoRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollow = btnFollow;
    this.ivCover = ivCover;
    this.tvSign = tvSign;
    this.userInfoRoot = userInfoRoot;
  }

  public abstract void setEntity(@Nullable RESPAttentionListEntity entity);

  @Nullable
  public RESPAttentionListEntity getEntity() {
    return mEntity;
  }

  public abstract void setHandler(@Nullable PosterFollowActivity handler);

  @Nullable
  public PosterFollowActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static AdapterAttentionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout against root, adding the view to it only when attachToRoot is true, and
   * returns the binding for the inflated view.
   */
  @NonNull
  @Deprecated
  public static AdapterAttentionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterAttentionRowItemBinding>inflateInternal(inflater, R.layout.adapter_attention_row_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterAttentionRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  @Deprecated
  public static AdapterAttentionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterAttentionRowItemBinding>inflateInternal(inflater, R.layout.adapter_attention_row_item, null, false, component);
  }

  @NonNull
  public static AdapterAttentionRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view; the cast assumes the view came from
   * adapter_attention_row_item.
   */
  @NonNull
  @Deprecated
  public static AdapterAttentionRowItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterAttentionRowItemBinding)bind(component, view, R.layout.adapter_attention_row_item);
  }
}
