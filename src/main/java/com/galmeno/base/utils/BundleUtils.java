/*
 * Holds common bundle key names and stores or reads one Serializable object per class, keyed by
 * that class's simple name.
 */
package com.galmeno.base.utils;

import android.os.Bundle;

import java.io.Serializable;

public class BundleUtils {
	public static String FILE_NAME = "fileName";
	public static String FILE_PATH = "filePath";
	public static String TEMP_PATH = "tempPath";
	public static String FILE_URL = "URL";
	public static String MENU_DATA = "menuData";
	public static String LOCATION = "location";
	public static String PKG_NAME = "pkgName";
	public static String ORDER_OBJ = "orderObj";
	public static String LOCAL = "local";

	/**
	 * 将自定义对象转换成Serializable类型保存在Bundle中
	 * @param bundle
	 * @param obj 自定义对象
	 */
	public static void setObj(Bundle bundle, Object obj) {
		// An object of the same class overwrites the earlier one, for example two "Order" objects
		// share the key "Order". The object must implement Serializable, or the cast throws.
		bundle.putSerializable(obj.getClass().getSimpleName(), (Serializable) obj);
	}

	/**
	 * 从Bundle中获取自定义对象value
	 * @param bundle
	 * @param cls  自定义对象类型的字节码
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getObj(Bundle bundle, Class<T> cls) {
		if (bundle == null)
			return null;
		// The caller must pass the exact stored class; it returns null when no entry exists under
		// that name.
		return (T) bundle.getSerializable(cls.getSimpleName());
	}
}
