package com.pelvovik.ve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;

/**
 * The editor's drafts on their own screen (the drafts page of the editor home).
 */
public class DraftListActivity extends BaseActivity {
    private static final String PARAM_PROJECT_ID = "param_project_id";

    /** projectId -1 lists all drafts. */
    public static void actionStart(Context context, int projectId) {
        Intent intent = new Intent(context, DraftListActivity.class);
        intent.putExtra(PARAM_PROJECT_ID, projectId);
        context.startActivity(intent);
    }

    /** The draft box of a project (-1: all drafts), its result to the activity under requestCode. */
    public static void actionStart(Activity activity, int projectId, int requestCode) {
        Intent intent = new Intent(activity, DraftListActivity.class);
        intent.putExtra(PARAM_PROJECT_ID, projectId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ve_activity_draft_list);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.draft_container, new VeDraftFragment())
                    .commit();
        }
    }
}
