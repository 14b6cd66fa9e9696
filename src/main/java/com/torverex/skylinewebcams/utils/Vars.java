package com.torverex.skylinewebcams.utils;

/**
 * All values are static final constants, so changing one needs a rebuild and none can be switched
 * at runtime.
 */
public class Vars {
	
	/** enables debug logging */
	public final static boolean IS_DEBUG = false;
	
	/** set to true to disable ads */
	public final static boolean DISABLE_ADS = false;
	
	public final static boolean SET_RECYCLERVIEW_ADAPTER_ANIMATION_ALWAYS = false;
	
	//test login
	public final static boolean FILL_LOGIN = false;
	public final static String USERNAME = "user@example.com";
	public final static String PASSWORD = "PASSWORD_PLACEHOLDER";
	
	/** used in the Log.d as TAG */
	public final static String TAG = "SkyLineWebcams";
	/** interval to confirm exit, in milliseconds */
	public final static long CONFIRM_EXIT_INTERVAL = 2000;
	/** default utf-8 charset */
	public final static String DEFAULT_CHARSET = "UTF8";
	
	public static class CrashTag {
		public final static String DATASET_SIZE = "DatasetSize";
		public final static String WEBCAM_ID = "WebcamId";
	}
}
