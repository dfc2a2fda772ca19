/*
 * Holds the camera picture's border values, filled through the nested Builder: set the width,
 * radius and colour in any order, then build copies them into a new param. Values never set stay
 * 0, so a bare build gives zero width, square corners and colour 0, which is fully transparent in
 * ARGB.
 */
package com.aliyun.svideo.recorder.bean;

/**
 * Border of the camera picture in a mixed recording: width in px, corner radius, ARGB colour.
 */
public class AlivcMixBorderParam {

    private int borderWidth;
    private float cornerRadius;
    private int borderColor;

    public AlivcMixBorderParam(Builder builder) {
        this.borderWidth = builder.borderWidth;
        this.cornerRadius = builder.cornerRadius;
        this.borderColor = builder.borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Each setter returns the same builder for chaining. build can be called more than once, and
     * each call gives a separate param holding the values set so far.
     */
    public static class Builder {
        private int borderWidth;
        private float cornerRadius;
        private int borderColor;

        public Builder borderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Builder cornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder borderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public AlivcMixBorderParam build() {
            return new AlivcMixBorderParam(this);
        }
    }
}
