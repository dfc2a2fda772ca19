// Stand-in for the data binding runtime's DataBinderMapper: finds the binding class of a layout.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** The binding of the inflated layout root view, or null when layoutId is not a binding layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id that a binding root's tag ("layout/name_0") names, or 0. */
    public abstract int getLayoutId(String tag);
}
