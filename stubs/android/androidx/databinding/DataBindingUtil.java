// Stand-in for the data binding runtime's DataBindingUtil: inflates and binds layouts through the generated mapper.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Returns a root view's registered binding, or builds one through the generated mapper, inflating
 * the layout first when asked.
 */
public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, this stub binds only the parent's last child, unlike the library, which
        // binds every view that a merge layout adds.
        if (parent != null && attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /** The binding of a binding layout's root view; throws IllegalArgumentException for any other view. */
    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = sMapper.getLayoutId((String) tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
