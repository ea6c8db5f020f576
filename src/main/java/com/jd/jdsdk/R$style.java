/*
 * Holds integer IDs for style resources as constants, and nothing can create an instance.
 */
package com.jd.jdsdk;

public final class R$style {
    public static final int AppBaseTheme = 2131820553;
    public static final int AppTheme = 2131820554;

    private R$style() {
    }
}
