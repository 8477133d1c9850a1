package com.meltevex.photovideo.libffmpeg.exceptions;

/** Exception class thrown when there is already active process for running the FFmpeg binary 
 */
public class FFmpegCommandAlreadyRunningException extends Exception {

	/**
	 * Fixed serial version keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = -6772450076393566039L;
	public FFmpegCommandAlreadyRunningException(String message) {
		super(message);
	}
}
