/*
 * Holds the app's custom permission name as a string constant.
 */
package com.solroto.kwdinfocom;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.solroto.kwdinfocom.permission.C2D_MESSAGE";
    }
}
