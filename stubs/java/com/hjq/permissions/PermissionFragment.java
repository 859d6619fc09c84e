/*
 * Part of the hjq permissions stand-in (the library is not on Maven Central): a fragment without
 * a view that asks Android for the missing permissions, receives onRequestPermissionsResult,
 * reports the granted and denied lists to OnPermission and removes itself.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1024;

    private List<String> granted;
    private List<String> missing;
    private OnPermission callback;

    static void request(Activity activity, List<String> granted, List<String> missing, OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.granted = granted;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Re-created by the system after the process was killed: the caller is gone.
            remove();
            return;
        }
        requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean quick = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // No rationale after a refusal means the user chose "don't ask again".
                if (!getActivity().shouldShowRequestPermissionRationale(permissions[i])) {
                    quick = true;
                }
            }
        }
        // An interrupted request comes back with no results: everything asked for counts as denied.
        if (permissions.length == 0) {
            denied.addAll(missing);
        }
        OnPermission answer = callback;
        callback = null;
        remove();
        if (denied.isEmpty()) {
            answer.hasPermission(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            answer.hasPermission(granted, false);
        }
        answer.noPermission(denied, quick);
    }

    private void remove() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
