/*
 * Permission plumbing for activities, built on EasyPermissions: fixed request codes and permission
 * groups, thin wrappers for checking and requesting, and forwarding of the system result. The
 * forwarding lets EasyPermissions call back onPermissionsGranted or onPermissionsDenied, which are
 * empty here so that subclasses can override them.
 */
package com.privazo.wisdomsanitation.client.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BasePermissionActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * A request code travels with a request and comes back in the callbacks, which lets a subclass
     * tell which request finished.
     */
    protected final int PERMISSION_CODE_CAMERA = 100;
    protected final int PERMISSION_CODE_WRITE_EXTERNAL_STORAGE = 101;
    protected final int PERMISSION_CODE_CALL_PHONE = 102;
    //相机权限
    protected final String[] PERMMISSION_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    //地址权限
    protected final String[] PERMMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Same as PERMMISSION_CAMERA plus RECORD_AUDIO.
     */
    protected final String[] PERMMISSION_CAMERA1 = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    //存储权限
    protected final String[] PERMMISSION_WRITE_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //拨号权限
    protected final String[] PERMMISSION_CALL_PHONE = {
            Manifest.permission.CALL_PHONE};

    /**
     * Returns true only when every permission in perms is already granted.
     */
    protected boolean checkPermissions(@NonNull Context context, String[] perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * Same check as checkPermissions.
     */
    protected boolean checkPermissionsmk(@NonNull Context context, String[] perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * EasyPermissions may show the rationale text before asking. The outcome arrives through
     * onRequestPermissionsResult with the same requestCode.
     */
    protected void requestPermissions(@NonNull Activity host, @NonNull String rationale,
                                      int requestCode, String[] perms) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This forwarding after super is what drives the EasyPermissions callbacks; without it
        // onPermissionsGranted and onPermissionsDenied would never run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
