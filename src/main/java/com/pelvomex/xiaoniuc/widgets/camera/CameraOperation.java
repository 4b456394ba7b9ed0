package com.pelvomex.xiaoniuc.widgets.camera;

import android.hardware.Camera;

/**
 * 相机可用的动作
 */

public interface CameraOperation {

    /**
     * 切换前后摄像头
     * */
    public void switchCamera();

    /**
     * 拍照
     * */
    public void takePicture(Camera.PictureCallback jpeg, CameraContainer.TakePictureListener listener);

    /**
     * 获取闪光灯模式
     * */
    public CameraView.FlashMode getFlashMode();

    /**
     * 设置闪光灯模式
     * */
    public void setFlashMode(CameraView.FlashMode mode);

}
