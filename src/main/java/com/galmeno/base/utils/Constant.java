/*
 * Shared integer constants: type codes 1 and 2, plus the values zero and one.
 */
package com.galmeno.base.utils;

public class Constant {
    public static final int COMMON_TYPE = 1;
    public static final int COMMON_LIST_TYPE = 2;
    //0-1
    public static final int ZERO = 0;
    public static final int ONE = 1;
}
