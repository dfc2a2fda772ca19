// Stand-in for the data binding runtime's ViewDataBinding: maps tagged views to binding slots and runs the generated bindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {

    /** Root view -> its binding (the runtime keeps this in a view tag). */
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;
    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    /** Layouts included with their own bindings; the bindings here have none. */
    protected static class IncludedLayouts {
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /** Runs the bindings now if anything changed since the last run. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules a binding run on the main thread (at most one pending at a time). */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        UI_HANDLER.post(mRebindRunnable);
    }

    protected void setRootTag(View view) {
        BINDINGS.put(view, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : BINDINGS.get(view);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                   boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * The views of a binding layout by slot: the root tagged "layout/NAME_N" (slot N), views tagged
     * "binding_N" (slot N), and untagged views whose id viewsWithIds gives a slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                index = Integer.parseInt(tag.substring(underscore + 1));
            }
        } else if (tag != null && tag.startsWith("binding_") && isNumeric(tag, 8)) {
            index = Integer.parseInt(tag.substring(8));
        }
        if (index < 0 && viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
