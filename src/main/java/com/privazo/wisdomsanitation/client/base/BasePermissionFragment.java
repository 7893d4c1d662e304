/*
 * Fragment counterpart of BasePermissionActivity, with the same request codes and camera, storage
 * and call groups, plus a read-and-write storage group. Requests go through the Fragment host, so
 * the result returns to this fragment's onRequestPermissionsResult. That method hands it to
 * EasyPermissions, which calls the empty callbacks that subclasses override.
 */
package com.privazo.wisdomsanitation.client.base;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BasePermissionFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    protected final int PERMISSION_CODE_CAMERA = 100;
    protected final int PERMISSION_CODE_WRITE_EXTERNAL_STORAGE = 101;
    protected final int PERMISSION_CODE_CALL_PHONE = 102;
    //相机权限
    protected final String[] PERMMISSION_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    //存储权限
    protected final String[] PERMMISSION_WRITE_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //拨号权限
    protected final String[] PERMMISSION_CALL_PHONE = {
            Manifest.permission.CALL_PHONE};

    //读写存储权限
    protected final String[] PERMMISSION_WRITEREAD_EXTERNAL_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true only when all of perms are already granted.
     */
    protected boolean checkPermissions(@NonNull Context context, String[] perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * Passing the fragment rather than its activity keeps the result routed to this fragment.
     */
    protected void requestPermissions(@NonNull Fragment host, @NonNull String rationale,
                                      int requestCode, String[] perms) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Empty hooks; a subclass overrides them to react according to requestCode.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
