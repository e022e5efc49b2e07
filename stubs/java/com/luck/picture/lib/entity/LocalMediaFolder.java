/*
 * Stand-in for PictureSelector 2.x's LocalMediaFolder (com.luck.picture.lib), which no registry
 * serves in a pre-AndroidX version: one album of the device's media, as LocalMediaLoader finds it.
 */
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder {

    private final String name;
    private final List<LocalMedia> images = new ArrayList<>();
    private boolean checked;

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    /** Whether this album is the one shown. */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
