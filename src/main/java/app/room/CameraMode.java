package app.room;

/**
 * What the camera does when a scene is used: none means the tap does nothing.
 */
public enum CameraMode {
    none, standard
}
