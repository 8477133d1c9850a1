/*
 * Callback contract for loading the FFmpeg binary, with success and failure reported with or
 * without a message.
 */
package com.meltevex.photovideo.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler extends ResponseHandler {
	public void onFailure();
	public void onSuccess();
	public void onFailure(String message);
	public void onSuccess(String message);
}
