/*
 * Stand-in for the hjq permissions library's com.hjq.permissions.OnPermission (not on Maven
 * Central): the result of XXPermissions.request, as this app's callbacks are named.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * granted: the permissions now held; isAll: true when every requested one is held.
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * denied: the permissions refused; quick: true when at least one of them was refused for
     * good ("don't ask again"), so the system no longer shows its dialog for it.
     */
    void noPermission(List<String> denied, boolean quick);
}
