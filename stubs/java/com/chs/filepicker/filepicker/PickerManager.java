// Stand-in for the file picker's PickerManager (com.chs.filepicker, not served by Maven Central): called members only.
package com.chs.filepicker.filepicker;

import com.chs.filepicker.filepicker.model.FileEntity;

import java.util.ArrayList;
import java.util.List;

/** Holds the files picked last in FilePickerActivity. */
public class PickerManager {

    private static final PickerManager INSTANCE = new PickerManager();

    public List<FileEntity> files = new ArrayList<>();

    public static PickerManager getInstance() {
        return INSTANCE;
    }
}
