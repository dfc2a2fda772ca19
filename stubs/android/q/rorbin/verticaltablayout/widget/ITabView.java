// Stand-in for VerticalTabLayout's ITabView (q.rorbin.verticaltablayout): tab title, icon and badge descriptions.
package q.rorbin.verticaltablayout.widget;

import android.graphics.Color;

public interface ITabView {

    class TabTitle {
        int colorSelected = Color.BLACK;
        int colorNormal = Color.GRAY;
        int titleTextSize = 16;
        String content = "";

        public static class Builder {
            private final TabTitle mTitle = new TabTitle();

            public Builder setContent(String content) {
                mTitle.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                mTitle.colorSelected = colorSelected;
                mTitle.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                mTitle.titleTextSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return mTitle;
            }
        }
    }

    /**
     * Empty here, while the library's icon and badge classes carry drawables, badge counts and
     * their builders.
     */
    class TabIcon {
    }

    class TabBadge {
    }
}
