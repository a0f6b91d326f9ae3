package com.sytenex.app.ui.pictureselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.sytenex.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 选择头像：拍照或从相册（应用自带的图片选择）选取，把图片存为本地文件后交给回调（由调用方关闭对话框）
 */
public class SelectPictureDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface SelectPictureDialogCallBack {
        void onSelectedPicture(DialogFragment dialogFragment, String url);
    }

    private static final int REQUEST_CAMERA = 301;
    private static final int REQUEST_ALBUM = 302;

    private SelectPictureDialogCallBack callBack;

    public static SelectPictureDialogFragment showDialog(FragmentManager manager, SelectPictureDialogCallBack callBack) {
        SelectPictureDialogFragment fragment = new SelectPictureDialogFragment();
        fragment.callBack = callBack;
        fragment.show(manager, "SelectPictureDialogFragment");
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_picture, container, false);
        TextView tvCamera = view.findViewById(R.id.tv_take_photo);
        TextView tvAlbum = view.findViewById(R.id.tv_album);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_take_photo) {
            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (id == R.id.tv_album) {
            // the app's own photo picker, one picture
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(REQUEST_ALBUM);
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    private void start(Intent intent, int requestCode) {
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), "没有可用的应用", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = null;
        try {
            if (requestCode == REQUEST_CAMERA) {
                Bundle extras = data.getExtras();
                Bitmap bitmap = extras == null ? null : (Bitmap) extras.get("data");
                if (bitmap != null) {
                    File file = newFile();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    path = file.getAbsolutePath();
                }
            } else if (requestCode == REQUEST_ALBUM) {
                List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                if (!picked.isEmpty()) {
                    path = picked.get(0).getPath();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (path == null) {
            Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (callBack != null) {
            callBack.onSelectedPicture(this, path);
        }
    }

    private File newFile() {
        return new File(getActivity().getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
    }
}
