/*
 * Lets the user confirm a shop location from the device's most recent last-known fix and an
 * optional place name. It then returns the ShopUploadParams it was given, with the coordinate and
 * name set. Location is read on start when permission exists, otherwise after the permission
 * answer, and the coordinate line is refreshed each time. Confirming is refused while latitude or
 * longitude is zero.
 */
package com.taldetec.dgt.activity.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.model.inner.ShopUploadParams;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.ToastUtils;

/**
 * 选择店铺位置：取设备最近一次定位的经纬度（不绘制地图），位置名称可填写。
 * 确定后以结果码 2 返回 ShopUploadParams；名称为空时返回自定义位置，由认证页填写名称。
 */
public class ChooseMapActivity extends AppBaseActivity<BasePresenter> {

    /** 认证页 onActivityResult 读取的结果码 */
    public static final int RESULT_LOCATION = 2;
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 21;

    /**
     * The caller's parameters, or an empty set; updated in place and sent back whole on confirm.
     */
    private ShopUploadParams params;
    private EditText etPlaceName;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_map;
    }

    @Override
    public void initBundleData(Bundle bundle) {
        params = BundleUtils.getObj(bundle, ShopUploadParams.class);
        if (params == null) {
            // The fallback keeps params non-null for every later method.
            params = new ShopUploadParams();
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.title_choose_location));
        setRightTextShow(getString(R.string.confirm));
        etPlaceName = mViewFinder.find(R.id.et_place_name);
        // 之前选过的位置名称
        if (!params.isCustomLocation() && params.getLocation() != null) {
            // A custom location had no name of its own, so the field stays empty for it.
            etPlaceName.setText(params.getLocation());
        }
    }

    @Override
    public void initData() {
        if (hasLocationPermission()) {
            readLocation();
        } else {
            // Before asking, shows any coordinate already in params, or the not-found text.
            showCoordinate();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    private boolean hasLocationPermission() {
        // Either fine or coarse permission is enough for the last-known read.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The actual permission state is rechecked rather than grantResults; if it is still
        // denied, the screen keeps what showCoordinate already showed.
        if (requestCode == REQUEST_LOCATION_PERMISSION && hasLocationPermission()) {
            readLocation();
        }
    }

    /**
     * 在已打开的定位方式里取最新的一次定位
     */
    @SuppressWarnings("MissingPermission")
    private void readLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            // Only enabled providers are asked, and only for their cached fix; no new fix is
            // requested.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the newest fix, e.g. a GPS fix at time 1000 loses to a network fix at
                // 1500.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        // With no fix at all, any earlier coordinate in params is kept.
        if (best != null) {
            params.setLat(best.getLatitude());
            params.setLon(best.getLongitude());
        }
        showCoordinate();
    }

    private void showCoordinate() {
        if (hasCoordinate()) {
            setIdText(R.id.tv_coordinate, getString(R.string.map_coordinate, params.getLon(), params.getLat()));
        } else {
            setIdText(R.id.tv_coordinate, getString(R.string.location_not_found));
        }
    }

    /** 0 表示没有坐标，与 ShopPresenter.checkSubmitInfo 一致 */
    private boolean hasCoordinate() {
        // For example, lat 31.2 with lon 0.0 counts as missing.
        return params.getLat() != 0.0d && params.getLon() != 0.0d;
    }

    @Override
    protected void rightClick() {
        if (!hasCoordinate()) {
            ToastUtils.show(this, getString(R.string.location_not_found));
            return;
        }
        String name = etPlaceName.getText().toString().trim();
        // A blank or whitespace-only name is cleared to null, so an earlier name does not survive.
        params.setCustomLocation(name.isEmpty());
        params.setLocation(name.isEmpty() ? null : name);

        Bundle bundle = new Bundle();
        BundleUtils.setObj(bundle, params);
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_LOCATION, data);
        finish();
    }

    @Override
    public void bindView() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void clientVerify(Context context, int type) {
    }
}
