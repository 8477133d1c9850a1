/*
 * Callback reporting image and video frame progress and the finished output path.
 */
package com.meltevex.photovideo.Other_Class;

public interface OnProgressReceiver {
    void onProgressFinish(String path);
    void onImageProgressFrameUpdate(float progress);
    void onVideoProgressFrameUpdate(float progress);
}
