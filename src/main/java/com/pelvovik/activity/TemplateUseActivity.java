package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.template.ReplaceMedia;

import java.io.File;
import java.util.ArrayList;

/**
 * The template in use with its slots filled: each slot's length and the medium in it. "Make"
 * opens the editor on the template's timeline; the editor's export goes back to the caller.
 */
public class TemplateUseActivity extends BaseActivity {

    public static void newInstance(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TemplateUseActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_use);
        TemplateManager manager = TemplateManager.getInstance();
        ((TextView) $(R.id.tvTitle)).setText(manager.getName());
        $(R.id.btnClose).setOnClickListener(v -> finish());

        LinearLayout slots = (LinearLayout) $(R.id.ll_slots);
        ArrayList<ReplaceMedia> all = manager.getAllList();
        for (int i = 0; i < all.size(); i++) {
            ReplaceMedia slot = all.get(i);
            MediaObject media = slot.getMediaObject();
            TextView row = new TextView(this);
            row.setTextColor(0xFFFFFFFF);
            row.setPadding(32, 16, 32, 16);
            row.setText(getString(R.string.template_slot, i + 1, slot.getDuration() / 1000f,
                    media == null ? getString(R.string.template_slot_empty) : new File(media.getMediaPath()).getName()));
            slots.addView(row);
        }

        $(R.id.btnExport).setOnClickListener(v -> {
            ArrayList<MediaObject> timeline = manager.getTimeline();
            if (timeline.isEmpty()) {
                onToast(getString(R.string.template_slot_empty));
                return;
            }
            Intent intent = new Intent(this, EditActivity.class);
            intent.putParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST, timeline);
            // The editor's export goes straight to the template detail that opened this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        });
    }
}
