package net.runelite.mp;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.example.app";
	public static final String BUILD_TYPE = "release";
	public static final String VERSION_NAME = "1.2.0";
	public static final int VERSION_CODE = 2002000;
	public static final String EXPECTED_SIGNING_SHA256 = "de08f8b8768189c8d7896b103eb7f3829d82e122d82a0fe1dbea40c3b79f2683";
}
