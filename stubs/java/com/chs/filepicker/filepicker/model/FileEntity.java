// Stand-in for the file picker's FileEntity (com.chs.filepicker, not served by Maven Central): called members only.
package com.chs.filepicker.filepicker.model;

public class FileEntity {
    private final String path;

    public FileEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
