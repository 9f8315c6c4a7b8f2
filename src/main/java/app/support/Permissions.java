/*
 * Shared array holding the camera and audio-recording permission names.
 */
package app.support;

import android.Manifest;

public interface Permissions {
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
