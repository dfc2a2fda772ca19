// Stand-in for the HMS scan kit's HmsBuildBitmapOption: colours and margin for a generated code bitmap.
package com.huawei.hms.ml.scan;

import android.graphics.Color;

/**
 * Holds the background colour, code colour and margin, set through Creator, which defaults them to
 * white, black and 1.
 */
public class HmsBuildBitmapOption {

    public final int backgroundColor;
    public final int bitmapColor;
    public final int margin;

    private HmsBuildBitmapOption(int backgroundColor, int bitmapColor, int margin) {
        this.backgroundColor = backgroundColor;
        this.bitmapColor = bitmapColor;
        this.margin = margin;
    }

    public static class Creator {
        private int backgroundColor = Color.WHITE;
        private int bitmapColor = Color.BLACK;
        private int margin = 1;

        public Creator setBitmapBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Creator setBitmapColor(int color) {
            this.bitmapColor = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(backgroundColor, bitmapColor, margin);
        }
    }
}
