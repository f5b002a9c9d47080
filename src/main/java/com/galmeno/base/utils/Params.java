package com.galmeno.base.utils;

import java.io.Serializable;

/**
 * 页面参数的基类型（BaseFragment.params 的类型）。
 */
public class Params implements Serializable {
}
