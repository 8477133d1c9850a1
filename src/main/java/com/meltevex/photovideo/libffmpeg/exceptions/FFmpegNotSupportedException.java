package com.meltevex.photovideo.libffmpeg.exceptions;

/** Exception class thrown when FFmpeg functional support is not available in device
 */
public class FFmpegNotSupportedException extends Exception {

	/**
	 * Fixed serial version keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = -441966701595002495L;
	public FFmpegNotSupportedException(String message) {
		super(message);
	}
}
