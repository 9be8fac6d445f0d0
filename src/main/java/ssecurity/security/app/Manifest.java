/*
 * Holds one custom permission name as a string constant for code that requests or checks it.
 */
package ssecurity.security.app;

public final class Manifest {
    public static final class permission {
        public static final String MPUSH_PERMISSION="lguplusecop.security.app.permission.MPUSH_PERMISSION";
    }
}
