package ssecurity.security.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "lguplusecop.security.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "lguplusecop";
    public static final int VERSION_CODE = 25;
    public static final String VERSION_NAME = "2.0.6";
}
