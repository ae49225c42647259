/*
 * Camera autofocus callback that holds a SquareCameraPreview, while its onAutoFocus takes no
 * action on the result or the camera.
 */
package com.solnovik.heartfelt.ui.camera;

import android.hardware.Camera;

public class PreviewAutoFocusCallback implements Camera.AutoFocusCallback {
	final SquareCameraPreview preview;

	PreviewAutoFocusCallback(SquareCameraPreview preview) {
		this.preview = preview;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {

	}
}
