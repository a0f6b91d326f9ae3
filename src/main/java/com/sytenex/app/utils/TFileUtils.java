/*
 * Checks whether a path exists, and formats a byte count with a B, K, M or G suffix in steps of
 * 1024.
 */
package com.sytenex.app.utils;

import java.io.File;

public class TFileUtils {

	public static boolean isFileExit(String filePath) {
		File f = new File(filePath);
		return f.exists();
	}

	public static String computeFileSize(long size) {
		if (size < 1024L)
			return size + "B";

		double result = size ;
		// For example, 1536 gives 1536/1024 = 1.50, printed as "1.50K". Values under 1024 print
		// whole, as in "512B".
		if (result < Math.pow(1024, 2))
			return String.format("%.2f", result / 1024) + "K";
		else if (result < Math.pow(1024, 3))
			return String.format("%.2f", result / Math.pow(1024, 2)) + "M";
		else {
			return String.format("%.2f", result / Math.pow(1024, 3)) + "G";
		}
	}

}
