// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): a working vertical list of text tabs in a ScrollView.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout mTabStrip;
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void setTabAdapter(TabAdapter adapter) {
        mTabStrip.removeAllViews();
        mSelected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Icons and badges from the adapter are never asked for, and no sliding indicator is
            // drawn. The library shows all three.
            TabView tab = new TabView(getContext()).setTitle(adapter.getTitle(i));
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            final int position = i;
            tab.setOnClickListener(v -> setTabSelected(position));
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mTabStrip.getChildCount() > 0) {
            select(0, false);
        }
    }

    private TabView getTabAt(int position) {
        return (TabView) mTabStrip.getChildAt(position);
    }

    public void setTabSelected(int position) {
        select(position, true);
    }

    private void select(int position, boolean notify) {
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        TabView tab = getTabAt(position);
        if (position == mSelected) {
            if (notify) {
                for (OnTabSelectedListener l : mListeners) {
                    l.onTabReselected(tab, position);
                }
            }
            return;
        }
        if (mSelected >= 0) {
            getTabAt(mSelected).setChecked(false);
        }
        mSelected = position;
        tab.setChecked(true);
        if (notify) {
            for (OnTabSelectedListener l : mListeners) {
                l.onTabSelected(tab, position);
            }
        }
    }
}
