/*
 * Holds the package's custom permission name as a string constant.
 */
package com.evleZo;

public final class Manifest
{
    public static final class permission
    {
        public static final String MAPS_RECEIVE = "com.evleZo.permission.MAPS_RECEIVE";
    }
}
