/*
 * Abstract data-binding class for the adapter_region_item layout. It exposes its bound TextView
 * and holds a Region and a RegionHandler, which the concrete subclass stores through the abstract
 * setters. The static inflate and bind overloads without a component supply DataBindingUtil's
 * default one and forward to the deprecated overloads. Those pass this layout's resource id to
 * ViewDataBinding.
 */
package com.bytedance.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.personal.R;
import com.bytedance.personal.entites.Region;
import com.bytedance.personal.handlers.RegionHandler;

public abstract class AdapterRegionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * Last region set; getRegion returns it as is, null included.
   */
  @Bindable
  protected Region mRegion;

  /**
   * Last handler set, returned unchanged by getHandler.
   */
  @Bindable
  protected RegionHandler mHandler;

  /**
   * Keeps the TextView located by the subclass; _localFieldCount goes straight to ViewDataBinding.
   */
  protected AdapterRegionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setRegion(@Nullable Region Region);

  @Nullable
  public Region getRegion() {
    return mRegion;
  }

  public abstract void setHandler(@Nullable RegionHandler Handler);

  @Nullable
  public RegionHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static AdapterRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the inflated view is added to root or root only supplies its
   * layout params.
   */
  @NonNull
  @Deprecated
  public static AdapterRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterRegionItemBinding>inflateInternal(inflater, R.layout.adapter_region_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterRegionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterRegionItemBinding>inflateInternal(inflater, R.layout.adapter_region_item, null, false, component);
  }

  @NonNull
  public static AdapterRegionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view was inflated from adapter_region_item.
   */
  @NonNull
  @Deprecated
  public static AdapterRegionItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterRegionItemBinding)bind(component, view, R.layout.adapter_region_item);
  }
}
