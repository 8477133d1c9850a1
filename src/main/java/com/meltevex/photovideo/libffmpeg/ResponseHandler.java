/*
 * Start and finish callbacks shared by both FFmpeg handler interfaces.
 */
package com.meltevex.photovideo.libffmpeg;

interface ResponseHandler {
	public void onStart();
	public void onFinish();
}
