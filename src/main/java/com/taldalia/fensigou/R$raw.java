/*
 * Holds three raw-file resource IDs, 0x7f0f0000 to 0x7f0f0002, opened via
 * Resources.openRawResource.
 */
package com.taldalia.fensigou;

public final class R$raw {
  public static final int keep = 0x7f0f0000;

  public static final int music = 0x7f0f0001;

  public static final int safe = 0x7f0f0002;

  private R$raw() {
  }
}
