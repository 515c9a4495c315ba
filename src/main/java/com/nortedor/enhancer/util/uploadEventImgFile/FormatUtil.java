package com.nortedor.enhancer.util.uploadEventImgFile;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 날짜와 파일 크기 표시 형식을 위한 유틸리티 클래스
 */
public class FormatUtil {

	/** Today's date in the given SimpleDateFormat pattern, e.g. "yyyyMMdd". */
	public static String getDateF(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** A byte count in its largest whole unit, e.g. 20971520 gives "20MB" and 1536 gives "1.5KB". */
	public static String fileSizeSF(int bytes) {
		String[] units = {"B", "KB", "MB", "GB"};
		double size = bytes;
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat("#.##").format(size) + units[unit];
	}
}
