/*
 * Sorts directories ahead of files, and otherwise orders entries by name, ignoring case.
 */
package com.dy.picvid.lib.fileselector.util;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File file1, File file2) {
        if (file1 == file2) {
            return 0;
        } else {
            if (file1.isDirectory() && file2.isFile()) {
                return -1;
            } else if (file1.isFile() && file2.isDirectory()) {
                return 1;
            } else {
                // Covers two directories, two files, or a path that is neither, such as one that
                // does not exist.
                return file1.getName().compareToIgnoreCase(file2.getName());
            }
        }
    }
}
