/*
 * Both methods go through the context's openFileInput and openFileOutput, so a name is a plain
 * file name inside the app's own files directory. writeFile with MODE_PRIVATE replaces any earlier
 * content instead of appending.
 */
package com.rentenix.webapp.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file text in the app's private files, in UTF-8.
 */
public class FileUtil {

	public static String readFile(Context context, String name) throws Exception {
		InputStream in = context.openFileInput(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			// Reads up to 1024 bytes at a time until end of stream; a 2500-byte file needs at
			// least three reads.
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			// Decoding happens once all bytes are gathered, so a multi-byte character split across
			// two reads still decodes correctly.
			return out.toString("UTF-8");
		} finally {
			// The stream is closed even when reading or decoding throws.
			in.close();
		}
	}

	public static void writeFile(Context context, String name, String data) throws Exception {
		OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
		try {
			out.write(data.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
