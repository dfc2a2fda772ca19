// Stand-in for MagicIndicator's ColorTransitionPagerTitleView: the simple title (colour changes at once, without the scroll-time blend).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
