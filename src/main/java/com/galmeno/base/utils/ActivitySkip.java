/*
 * Builds one Intent and one Bundle for a target activity, optionally puts a Serializable object
 * into the bundle through BundleUtils.setObj, and then starts the activity from a context or a
 * fragment. All start methods on an instance share the same intent and bundle, so extras added by
 * earlier calls are still there later. A context that is not an Activity gets
 * FLAG_ACTIVITY_NEW_TASK in the constructor.
 */
package com.galmeno.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 应用中activity跳转工具类
 */
public class ActivitySkip {

	private Intent mIntent;
	private Bundle mBundle;
	private Context mActivity;

	public ActivitySkip(Class<?> cls, Context context) {
		this.mIntent = new Intent(context, cls);
		// Only an Activity can start another in its own task; any other context needs a new one.
		if (!(context instanceof Activity)) mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.mBundle = new Bundle();
		mActivity = context;
	}

	/**
	 * 传递对象
	 * @param obj
	 */
	public void startActivity(Object obj) {
		BundleUtils.setObj(mBundle, obj);
		startActivity();
	}

	public void startActivity() {
		// The bundle's extras are copied into the intent only at start time.
		mIntent.putExtras(mBundle);
		mActivity.startActivity(mIntent);
	}

	public void startActivityForResult(Object obj, int requestCode) {
		BundleUtils.setObj(mBundle, obj);
		startActivityForResult(requestCode);
	}

	public void startActivityForResult(int requestCode) {
		mIntent.putExtras(mBundle);
		// A request code of 0 is sent as 1; other values, including negative ones, pass through
		// unchanged.
		if (requestCode == 0) requestCode = 1;
		if (mActivity instanceof Activity) {
			((Activity) mActivity).startActivityForResult(mIntent, requestCode);
		} else {
			// A plain context cannot receive a result, so it falls back to a normal start.
			mActivity.startActivity(mIntent);
		}
	}

	public void startActivityForResult(Fragment fragment,Object object, int requestCode){
		BundleUtils.setObj(mBundle, object);
		startActivityForResult(fragment,requestCode);
	}

	public void startActivityForResult(Fragment fragment, int requestCode) {
		mIntent.putExtras(mBundle);
		// The result arrives in the fragment's onActivityResult, and here a code of 0 is not
		// remapped.
		fragment.startActivityForResult(mIntent,requestCode);
	}

	/**
	 * 关闭跳转动画
	 */
	public void startTransition() {
		// Passing 0, 0 turns off the enter and exit transition; this only works when called right
		// after starting.
		if (mActivity instanceof Activity) {
			((Activity) mActivity).overridePendingTransition(0, 0);
		}
	}
}
