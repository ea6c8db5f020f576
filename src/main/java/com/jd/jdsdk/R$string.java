/*
 * Holds integer IDs for string resources as constants, and the private constructor blocks
 * instances.
 */
package com.jd.jdsdk;

public final class R$string {
    public static final int Illegal_info = 2131755009;
    public static final int app_name = 2131755097;
    public static final int kepler_check_net = 2131755199;

    private R$string() {
    }
}
