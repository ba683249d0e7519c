package com.google.android.ads.nativetemplates;

/** Stand-in for the native ad templates' style: the default style, with nothing to set. */
public class NativeTemplateStyle {

    /**
     * This Builder has no style setters, unlike the native templates' Builder, so build() always
     * gives an unstyled style.
     */
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
