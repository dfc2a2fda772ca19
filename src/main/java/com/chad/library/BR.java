package com.chad.library;

/**
 * A convenience class to access generated variables.
 */
public class BR {
  /**
   * Zero is reserved to signal that all bindable properties changed.
   */
  public static final int _all = 0;

  public static final int entity = 1;

  public static final int handler = 2;

  public static final int region = 3;
}
