/*
 * Stand-in for com.esafirm.imagepicker.model.Image of esafirm's android-image-picker
 * (com.github.esafirm.android-image-picker:imagepicker 2.x, JitPack only, not served here):
 * one picked image, as a local file path.
 */
package com.esafirm.imagepicker.model;

/**
 * Holds only a path; the library's Image also carries an id and a name.
 */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    /** Absolute path of a local file holding the image. */
    public String getPath() {
        return path;
    }
}
