/*
 * Constant integer ids for data binding: _all is 0 and onClick is 1.
 */
package com.example.zxwfz;

public class BR {
  public static final int _all = 0;

  public static final int onClick = 1;
}
