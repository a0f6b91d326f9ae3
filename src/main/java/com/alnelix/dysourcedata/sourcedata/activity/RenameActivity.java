/*
 * Shows the file paths passed in the "files" extra and lets the user rename each file on disk
 * through an input dialog. A list entry is replaced with the new path only after the rename on
 * disk succeeds. The confirm button returns the possibly updated list under the same key with
 * RESULT_OK, while back simply finishes. Every close goes through finish, which plays the exit
 * animation.
 */
package com.alnelix.dysourcedata.sourcedata.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.dialogfragment.InputDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnInputDialogButtonClickListener;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.adapter.RenameAdapter;

import java.io.File;
import java.util.ArrayList;

public class RenameActivity extends BaseActivity{


    private ImageView back;
    private TextView title;
    private RecyclerView recyclerView;
    RenameActivity activity;
    /**
     * The key for both the incoming extra and the result extra, so callers read the updated paths
     * back under the same name.
     */
    public static final String FILES = "files";
    private TextView queding;

    /**
     * The same instance is handed to RenameAdapter, so items.set followed by notifyDataSetChanged
     * updates the visible rows.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private RenameAdapter adapter;
    @Override
    protected int setLayoutId() {
        return R.layout.dyactivity_rename;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.source_anim_in, R.anim.source_anim_no);
        // With the pan mode, the window shifts to keep the focused input visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity=this;
        if (getIntent()!=null){

            ArrayList<String> list = getIntent().getStringArrayListExtra(FILES);

            // A missing or empty extra leaves the list empty, and the screen shows no rows.
            if (list!=null&&list.size()!=0){

                items.addAll(list);
            }
        }
        back = this.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenameActivity.this.finish();
            }
        });
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        queding = findViewById(R.id.queding);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new RenameAdapter(this,items);
        recyclerView.setAdapter(adapter);
        adapter.setRenameClick(new RenameAdapter.OnRenameClick() {
            @Override
            public void rename(final int position) {



                final String path = items.get(position);

                // The dialog is pre-filled with the last path segment without its extension. The
                // user edits only that part, and the extension is kept.
                final String oldName = getName(path);


                InputDialog.build(activity)
                        .setTitle("重命名")
                        .setMessage(null)
                        .setInputText(oldName)
                        .setOkButton("确定", new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v, String inputStr) {

                                File file = new File(path);

                                // only the file name part is replaced, not matching text in the directories
                                int nameStart = path.length() > path.lastIndexOf("/") + 1 ? path.lastIndexOf("/") + 1 : 0;
                                // Example: for "/d/a.txt", oldName is "a" and nameStart is 3.
                                // Typing "b" gives "/d/" + "b" + ".txt", which is "/d/b.txt".
                                String newPath = path.substring(0, nameStart) + inputStr + path.substring(nameStart + oldName.length());

                                // Only existing regular files are renamed, and only to a name not
                                // already taken. The list changes only
                                // when the rename succeeds, so it keeps matching the disk.
                                if (file.exists() && file.isFile() && !new File(newPath).exists()) {


                                    boolean bool = file.renameTo(new File(newPath));

                                    if (bool){


                                        items.set(position, newPath);
                                        adapter.notifyDataSetChanged();
                                    }
                                }


                                return false;
                            }
                        })
                        .setCancelButton("取消")
                        .setCancelable(false)
                        .show();
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result carries every path, including those renamed in this session, under
                // the FILES key.
                RenameActivity.this.setResult(Activity.RESULT_OK,new Intent().putStringArrayListExtra(FILES,items));

                RenameActivity.this.finish();
            }
        });
    }

    /**
     * Overridden so that both the back arrow and the confirm button play the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.source_anim_no, R.anim.source_anim_out);

    }

    /**
     * Takes the text after the last "/", then cuts at the last ".", so "/d/a.b.txt" gives "a.b". A
     * path ending in "/" keeps its full text before the dot cut. Null gives "".
     */
    private String getName(String name){

        if(name == null){
            return "";
        }
        if(name.contains("/") && name.length() > name.lastIndexOf("/") + 1){
            name = name.substring(name.lastIndexOf("/") + 1);
        }
        if(name.contains(".")){
            name = name.substring(0, name.lastIndexOf("."));
        }
        return name;
    }
}
