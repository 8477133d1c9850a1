/*
 * Callback contract for an FFmpeg run: success, progress and failure each receive a text message.
 */
package com.meltevex.photovideo.libffmpeg;

public interface FFmpegExecuteResponseHandler extends ResponseHandler {
	public void onSuccess(String message);
	public void onProgress(String message);
	public void onFailure(String message);
}
