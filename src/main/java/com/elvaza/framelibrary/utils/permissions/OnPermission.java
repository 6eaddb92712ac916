package com.elvaza.framelibrary.utils.permissions;

import java.util.List;

/**
 * Result of a {@link Permissions} request.
 */
public interface OnPermission {

    /**
     * Some or all permissions were granted; isAll tells whether every one was.
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * Some permissions were denied; quick is true when the user chose "don't ask again", so only
     * the settings screen can grant them now.
     */
    void noPermission(List<String> denied, boolean quick);
}
