/*
 * Holds the request code 1001 for identifying a permissions request.
 */
package com.ixlanix.lib_suw.utils;

public class Code {
    public static final int PERMISSIONS_REQUEST = 1001;
}
