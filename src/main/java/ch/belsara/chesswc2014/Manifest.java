/*
 * Exposes the package's custom permission name as a string constant for code.
 */
package ch.belsara.chesswc2014;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ch.belsara.chesswc2014.permission.C2D_MESSAGE";
    }
}
