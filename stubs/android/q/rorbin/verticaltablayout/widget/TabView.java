// Stand-in for VerticalTabLayout's TabView (q.rorbin.verticaltablayout): one checkable text tab.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A concrete tab showing only text. The library's TabView is abstract, with an icon-and-badge tab
 * as its concrete kind.
 */
public class TabView extends FrameLayout {

    private final TextView mTitleView;
    private ITabView.TabTitle mTitle = new ITabView.TabTitle();
    private boolean mChecked;

    public TabView(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTitleView.setPadding(pad, pad, pad, pad);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TabView setTitle(ITabView.TabTitle title) {
        if (title != null) {
            mTitle = title;
        }
        mTitleView.setText(mTitle.content);
        mTitleView.setTextSize(mTitle.titleTextSize);
        refresh();
        return this;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    private void refresh() {
        mTitleView.setTextColor(mChecked ? mTitle.colorSelected : mTitle.colorNormal);
        setBackgroundColor(mChecked ? Color.WHITE : Color.TRANSPARENT);
    }
}
