/*
 * Holds process-wide static state that screens hand to each other, such as the selected text key,
 * titles and current number, plus the shared ad counter and fixed settings.
 */
package com.galvavik.taekwondopro;

public class MyConfig {		
	public static int currPhotoNum, currNum, maxNum;
	public static String txtData, IdArray[], lowerTitle;
	public static String videoLink, upperTitle;
	public static String picMain, picLogo, textMain;
	
	public static int adCount = 0;
	
	//Connect dialog
	static final int DB_SERVER_DATA_FAIL = 2;
	static final String IMAGE_DIR = System.getProperty("taekwondo.image_dir", "http://image-host.example/taekwondo_pro/");
	static final String MY_URL = "market://details?id=com.galvavik.taekwondopro";
	static final String PACKAGE = "com.galvavik.taekwondopro";
	
	static final String MY_APPS = "market://search?q=pub:SampleStudio";
		
	/**
	 * Tap threshold compared against adCount, and the delay in milliseconds before navigating when
	 * an ad is due.
	 */
	static final int MAX_ADS_COUNT = 7;
	static final int ADS_WAITING_TIME = 800;
	
	static final int MAX_INTRO_BGR = 16;
	
	//AdMob	
	static final String ADMOB_APP_ID ="YOUR_ADMOB_APP_ID";	
	//StartApp
	static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
}
