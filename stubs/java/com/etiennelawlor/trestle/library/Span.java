// Stand-in for Trestle (<= 0.0.5)'s Span and Span.Builder: a piece of text with its relative size
// and foreground colour resource.
package com.etiennelawlor.trestle.library;

public class Span {

    final String text;
    final float relativeSize;
    final int foregroundColorRes;

    private Span(Builder builder) {
        text = builder.mText;
        relativeSize = builder.mRelativeSize;
        foregroundColorRes = builder.mForegroundColorRes;
    }

    public static class Builder {

        private final String mText;
        private float mRelativeSize;
        private int mForegroundColorRes;

        public Builder(String text) {
            mText = text;
        }

        public Builder relativeSize(float relativeSize) {
            mRelativeSize = relativeSize;
            return this;
        }

        public Builder foregroundColor(int colorRes) {
            mForegroundColorRes = colorRes;
            return this;
        }

        public Span build() {
            return new Span(this);
        }
    }
}
