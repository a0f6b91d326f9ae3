// Stand-in for net.arvin selector's picking screen (not served by Maven Central).
package net.arvin.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.zenmerex.photopicker.PhotoPickerActivity;
import com.zenmerex.photopicker.SelectModel;
import com.zenmerex.photopicker.intent.PhotoPickerIntent;

import net.ixlaren.view.imageeditor.ImageEditorActivity;
import net.ixlaren.view.imageeditor.bean.EditorSetup;

import java.io.File;
import java.util.ArrayList;

/**
 * The steps of SelectorHelper.selectPicture, with no screen of its own: the project's photo picker,
 * then (cropping asked for) the project's image editor on each picked picture in turn, its output
 * (a PNG in the pictures folder) taking the original's place; an edit left without saving keeps the
 * original. Leaving the picker cancels; the result carries the paths under
 * SelectorHelper.EXTRA_RESULT.
 */
public class SelectorActivity extends Activity {

    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_CROP = "crop";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_EDIT = 2;

    private ArrayList<String> pictures = new ArrayList<>();
    private int editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pictures = savedInstanceState.getStringArrayList("pictures");
            editing = savedInstanceState.getInt("editing");
            return;
        }
        PhotoPickerIntent pick = new PhotoPickerIntent(this);
        pick.setSelectModel(getIntent().getBooleanExtra(EXTRA_SINGLE, false) ? SelectModel.SINGLE : SelectModel.MULTI);
        pick.setShowCarema(getIntent().getBooleanExtra(EXTRA_CAMERA, false));
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("pictures", pictures);
        outState.putInt("editing", editing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            ArrayList<String> picked = data == null ? null : data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT);
            if (resultCode != RESULT_OK || picked == null || picked.isEmpty()) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            pictures = picked;
            editing = 0;
            if (getIntent().getBooleanExtra(EXTRA_CROP, false)) {
                edit();
            } else {
                done();
            }
        } else if (requestCode == REQUEST_EDIT) {
            String output = data == null ? null : data.getStringExtra("outputPath");
            if (resultCode == RESULT_OK && output != null) {
                pictures.set(editing, output);
            }
            editing++;
            edit();
        }
    }

    /** The editor on the next picture, or the result once every picture has been through it. */
    private void edit() {
        if (editing >= pictures.size()) {
            done();
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        String output = new File(dir, "EDIT_" + System.currentTimeMillis() + "_" + editing + ".png").getAbsolutePath();
        String source = pictures.get(editing);
        Intent intent = new Intent(this, ImageEditorActivity.class);
        intent.putExtra("editorSetup", new EditorSetup(source, source, output));
        startActivityForResult(intent, REQUEST_EDIT);
    }

    private void done() {
        Intent result = new Intent();
        result.putStringArrayListExtra(SelectorHelper.EXTRA_RESULT, pictures);
        setResult(RESULT_OK, result);
        finish();
    }
}
