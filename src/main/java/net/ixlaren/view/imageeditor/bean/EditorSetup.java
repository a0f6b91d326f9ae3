package net.ixlaren.view.imageeditor.bean;

import java.io.Serializable;

/**
 * What the image editor works on: the picture shown, the picture it starts from and the file the
 * edited picture is written to.
 */
public class EditorSetup implements Serializable {

    private String originalPath;
    private String editPath;
    private String outputPath;

    public EditorSetup(String originalPath, String editPath, String outputPath) {
        this.originalPath = originalPath;
        this.editPath = editPath;
        this.outputPath = outputPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getEditPath() {
        return editPath;
    }

    public String getOutputPath() {
        return outputPath;
    }
}
