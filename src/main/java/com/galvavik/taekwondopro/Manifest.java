/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.galvavik.taekwondopro;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.galvavik.taekwondopro.permission.C2D_MESSAGE";
    }
}
