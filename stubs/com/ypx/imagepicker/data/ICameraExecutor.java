// Stand-in for YImagePicker's ICameraExecutor (not served): starts the camera for a photo or a video.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
    void takePhoto();

    void takeVideo();
}
