/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ch.belsara.chesswc2014.permission.C2D_MESSAGE";
    }
}
