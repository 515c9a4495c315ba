/*
 * Fixed application codes for the built-in apps: skin, note, calendar, file manager, RSS, event
 * and banner. Each is a dotted identifier under the same prefix, for comparison with stored app
 * codes.
 */
package com.nortedor.enhancer.admin.model;

public class AppConstants {

	public static final String APP_SKIN_CODE = "com.nortedor.enhancer.skin";
	
	public static final String APP_NOTE_CODE = "com.nortedor.enhancer.note";
	
	public static final String APP_CALENDAR_CODE = "com.nortedor.enhancer.calendar";
	
	public static final String APP_FILE_MANAGER_CODE = "com.nortedor.enhancer.filemng";
	
	public static final String APP_RSS_CODE = "com.nortedor.enhancer.rss";
	
	public static final String APP_EVENT_CODE = "com.nortedor.enhancer.event";

	public static final String APP_BANNER_CODE = "com.nortedor.enhancer.banner";

}
