/*
 * A full-screen image viewer that attaches itself to the current Activity's window, pages through
 * a list of image sources and animates in and out using a single snapshot image. show() posts the
 * attach to the decor view and then calls init(), which builds the pager once and runs the enter
 * animation after a 50 ms delay. dismiss() copies the current page's zoom matrix onto the snapshot
 * and runs the exit animation, which removes the view and finishes the host Activity. popupStatus
 * gates both directions, and the setters must be called before show() because the pager setup and
 * the download button read them only on the first init.
 */
package com.dy.picvid.lib.preview.pic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionListenerAdapter;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dy.picvid.lib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Also listens to drags on the photo container: dragging fades the indicator and background, and
 * releasing the drag dismisses the viewer.
 */
public class PicPopuView extends FrameLayout implements PicViewContainer.OnDragChangeListener {


    /**
     * Set by show() and used at the end of the exit animation to detach this view.
     */
    private ViewGroup decorView;
    /**
     * Optional extra view that fades in with the enter animation and out on dismiss; every use
     * checks it for null.
     */
    private View customView;
    /**
     * Showing covers the enter animation, Show means fully shown and interactive, Dismissing
     * covers the exit animation, and Dismiss means detached or not yet shown.
     */
    private enum PopupStatus {
        Show, Showing, Dismiss, Dismissing
    }
    private PopupStatus popupStatus = PopupStatus.Dismiss;

    private PicViewContainer photoViewContainer;
    private PicViewPager pager;
    /**
     * Makes initPopupContent run only on the first init, so listeners and the adapter are not set
     * up twice.
     */
    private boolean isCreated = false;
    /**
     * One image placed in photoViewContainer that stands in for the pager while the enter and exit
     * transitions run.
     */
    private PicImageView snapshotView;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Sources of any type Glide can load; a String source also supplies the file name when
     * downloading.
     */
    private List<Object> urls = new ArrayList<>();
    /**
     * Pager index; in infinite mode it can exceed urls.size(), so every lookup takes it modulo the
     * list size.
     */
    private int position;
    private boolean isInfinite = false;
    private int bgColor = Color.rgb(32, 36, 46);
    private FrameLayout container;
    private TextView tv_pager_indicator;
    private ImageView iv_download;
    private ImageView iv_cha;
    private boolean isDownload;
    /**
     * Updated by the adapter's setPrimaryItem so dismiss can copy the visible page's zoom.
     */
    private PicImageView currentPhotoView;

    /**
     * Only this constructor inflates the layout, and init later reaches it as child 0; it starts
     * at alpha 0 so nothing shows before the delayed runnable in init sets it to 1.
     */
    public PicPopuView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pic_view, this, false);
        view.setAlpha(0f);
        addView(view);
        container = (FrameLayout) findViewById(R.id.container);
    }

    public PicPopuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicPopuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置是否可以下载
     * */
    public PicPopuView setDownload(boolean download) {
        isDownload = download;
        return this;
    }

    /**
     * Returns early while already Showing, so a second call during the enter animation does
     * nothing.
     */
    protected void init() {
        if (popupStatus == PopupStatus.Showing) return;
        popupStatus = PopupStatus.Showing;
        if (!isCreated) {
            initPopupContent();
        }
        isCreated = true;

        // After the 50 ms delay the content is made visible, the enter animation starts, and the
        // view takes focus so BackPressListener receives the back key.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getChildAt(0).setAlpha(1f);
                doShowAnimation();
                setFocusableInTouchMode(true);
                requestFocus();
                setOnKeyListener(new BackPressListener());
            }
        }, 50);

    }

    /**
     * Looks up the child views and wires the pager; the download button is shown only when
     * isDownload is already true at this point.
     */
    protected void initPopupContent() {
        tv_pager_indicator = (TextView) findViewById(R.id.tv_pager_indicator);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        if (isDownload){
            iv_download.setVisibility(VISIBLE);
            iv_download.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    download();
                }
            });
        }
        iv_cha = (ImageView) findViewById(R.id.iv_cha);
        iv_cha.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        photoViewContainer = (PicViewContainer) findViewById(R.id.photoViewContainer);
        photoViewContainer.setOnDragChangeListener(this);
        pager = (PicViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PhotoViewAdapter());
        // In finite mode every page is kept alive; in infinite mode the limit is replaced below
        // with half the list size.
        pager.setOffscreenPageLimit(urls.size());
        pager.setCurrentItem(position);
        // The pager stays hidden until the enter transition ends, while the snapshot is shown in
        // its place.
        pager.setVisibility(INVISIBLE);
        addOrUpdateSnapshot();
        if (isInfinite) {
            pager.setOffscreenPageLimit(urls.size() / 2);
        }
        // Keeps position in step with the visible page so download, snapshot and indicator all use
        // the current image.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PicPopuView.this.position = position;
                showPagerIndicator();
            }
        });
    }
    /**
     * Loads the current source as a Bitmap through Glide and saves it once it is ready; with 4
     * sources and infinite position 1003 the index is 1003 % 4 = 3.
     */
    private void download() {
        Toast.makeText(getContext().getApplicationContext(), "开始下载", Toast.LENGTH_SHORT).show();
        Glide.with(getContext())
                .asBitmap()
                .load(urls.get(isInfinite ? position % urls.size() : position))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveImage(resource);
                    }
                });
    }

    /**
     * The default name is "JPEG_down" plus the current milliseconds plus ".jpg"; for a String
     * source containing "/", the last path segment is used instead, so ".../photos/cat.png" gives
     * "cat.png". The file goes to the app's own external pictures folder.
     */
    private void saveImage(final Bitmap image) {
        String path = Environment.DIRECTORY_PICTURES;
        String postFix = "JPEG_down";
        postFix += System.currentTimeMillis(); //毫秒数
        String fileName = postFix + ".jpg";
        int index = isInfinite ? position % urls.size() : position;
        if (urls.get(index) instanceof String) {
            if (((String) urls.get(index)).contains("/")) {
                String[] split = ((String) urls.get(index)).split("/");
                fileName = split[split.length-1];
            }
        }
        final File imageFile = new File(getContext().getExternalFilesDir(path), fileName);
        final String saveImagePath = imageFile.getAbsolutePath();
        //开启保存图片子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (OutputStream fos = new FileOutputStream(imageFile)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // 回到UI线程更新UI
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        galleryAddPic(saveImagePath);
                        Toast.makeText(getContext().getApplicationContext(), "图片保存成功", Toast.LENGTH_LONG).show();
                    }
                });

            }
        }).start();
    }

    /**
     * 把图片插入到系统图库
     * @param imagePath 图片路径
     */
    private void galleryAddPic(final String imagePath) {
        // Asks the media scanner to scan the file; in its callback the scanned uri is preferred,
        // falling back to a file uri, the image is also inserted through MediaStore, and a scan
        // broadcast is sent for that uri.
        MediaScannerConnection.scanFile(getContext(), new String[]{imagePath}, null, (path, uri) -> {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(imagePath);
            Uri contentUri;
            if (uri != null) {
                contentUri = uri;
            } else {
                contentUri = Uri.fromFile(f);
            }
            try {
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), f.getAbsolutePath(),f.getName(),null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            mediaScanIntent.setData(contentUri);
            getContext().sendBroadcast(mediaScanIntent);
        });
    }

    /**
     * Nothing is written for a single source; with 3 sources and infinite position 5 the text
     * becomes (5 % 3 + 1) + "/3" = "3/3".
     */
    private void showPagerIndicator() {
        if (urls.size() > 1) {
            int current = isInfinite ? position % urls.size() : position;
            tv_pager_indicator.setText((current + 1) + "/" + urls.size());
        }
    }

    /**
     * Creates the snapshot on the first call only and then reloads the current source into it each
     * time, so dismiss animates the page the user is on.
     */
    private void addOrUpdateSnapshot() {
        if (snapshotView == null) {
            snapshotView = new PicImageView(getContext());
            photoViewContainer.addView(snapshotView);
            snapshotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            snapshotView.setTranslationX(0);
            snapshotView.setTranslationY(0);
        }
        Glide.with(getContext())
                .load(urls.get(isInfinite ? position % urls.size() : position))
                .into(snapshotView);
    }

    /**
     * isReleasing is set for the length of the enter animation and cleared when it ends.
     */
    private void doShowAnimation() {
        photoViewContainer.isReleasing = true;

        snapshotView.setVisibility(View.VISIBLE);
        // 隐藏ViewPager，用截图代替它，为了做动画。当前页动画做完后再真正显示
        if (customView != null) customView.setVisibility(VISIBLE);

        // Posted so it runs after the snapshot has been laid out. From Android O the size change
        // below is animated over 500 ms and the end listener swaps the snapshot for the pager and
        // sets Show; on older versions that swap happens at once.
        snapshotView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TransitionManager.beginDelayedTransition((ViewGroup) snapshotView.getParent(),
                            new TransitionSet()
                                    .setDuration(500).addTransition(new ChangeBounds())
                                    .addTransition(new ChangeTransform())
                                    .addTransition(new ChangeImageTransform())
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .addListener(new TransitionListenerAdapter() {
                                        @Override
                                        public void onTransitionEnd(android.transition.Transition transition) {
                                            pager.setVisibility(View.VISIBLE);
                                            snapshotView.setVisibility(View.INVISIBLE);
                                            showPagerIndicator();
                                            photoViewContainer.isReleasing = false;
                                            popupStatus = PopupStatus.Show;
                                        }
                                    }));
                } else {
                    pager.setVisibility(View.VISIBLE);
                    snapshotView.setVisibility(View.INVISIBLE);
                    showPagerIndicator();
                    photoViewContainer.isReleasing = false;
                    popupStatus = PopupStatus.Show;
                }
                snapshotView.setTranslationY(0);
                snapshotView.setTranslationX(0);
                snapshotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewGroup.LayoutParams lp = snapshotView.getLayoutParams();
                // Only positive sizes are copied, so an unmeasured container leaves the snapshot's
                // layout params as they are.
                if (photoViewContainer.getWidth() > 0) lp.width = photoViewContainer.getWidth();
                if (photoViewContainer.getHeight() > 0) lp.height = photoViewContainer.getHeight();
                snapshotView.setLayoutParams(lp);

                // 背景色，从头到尾都做过渡
                animateShadowBg(bgColor);

                // 其他附加View的进场动画
                if (customView != null)
                    customView.animate().alpha(1).setDuration(500).start();
            }
        });

    }
    /**
     * Reads the start colour from the container background, which must be a ColorDrawable, and
     * interpolates each ARGB channel linearly over 500 ms; at fraction 0.5 each channel sits
     * halfway between start and target.
     */
    private void animateShadowBg(int toColor) {
        int start = ((ColorDrawable) photoViewContainer.getBackground()).getColor();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                photoViewContainer.setBackgroundColor((Integer) argbEvaluator.evaluate(fraction, start, toColor));
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * 退出时动画效果
     * */
    private void doDismissAnimation() {
        // Reverses the enter swap: the pager and indicator hide, the snapshot shows, and the
        // changes made below are what the transition animates.
        tv_pager_indicator.setVisibility(INVISIBLE);
        pager.setVisibility(View.INVISIBLE);
        snapshotView.setVisibility(View.VISIBLE);
        photoViewContainer.isReleasing = true;

        // From Android O the 500 ms transition ends by resetting scales, setting Dismiss and
        // detaching from the decor view; on older versions the same steps run immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TransitionManager.beginDelayedTransition((ViewGroup) snapshotView.getParent(),
                    new TransitionSet()
                            .setDuration(500)
                            .addTransition(new ChangeBounds())
                            .addTransition(new ChangeTransform())
                            .addTransition(new ChangeImageTransform())
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .addListener(new TransitionListenerAdapter() {
                                @Override
                                public void onTransitionEnd(android.transition.Transition transition) {
                                    pager.setVisibility(INVISIBLE);
                                    snapshotView.setVisibility(View.VISIBLE);
                                    pager.setScaleX(1);
                                    pager.setScaleY(1);
                                    snapshotView.setScaleX(1);
                                    snapshotView.setScaleY(1);
                                    popupStatus = PopupStatus.Dismiss;
                                    if (decorView != null) decorView.removeView(PicPopuView.this);
                                }
                            }));
        } else {
            pager.setVisibility(INVISIBLE);
            snapshotView.setVisibility(View.VISIBLE);
            pager.setScaleX(1);
            pager.setScaleY(1);
            snapshotView.setScaleX(1);
            snapshotView.setScaleY(1);
            popupStatus = PopupStatus.Dismiss;
            if (decorView != null) decorView.removeView(PicPopuView.this);
        }

        // Resetting translation and scale here is the change the transition animates, bringing a
        // dragged or zoomed snapshot back to its resting place.
        snapshotView.setTranslationY(0);
        snapshotView.setTranslationX(0);
        snapshotView.setScaleX(1);
        snapshotView.setScaleY(1);
        snapshotView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Target colour 0 is fully transparent, so the background fades out.
        animateShadowBg(0);

        if (customView != null)
            customView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (customView != null) customView.setVisibility(INVISIBLE);
                }
            }).start();

        // The host Activity is finished in this same call, right after the animations are started.
        if (getContext() instanceof Activity) ((Activity) getContext()).finish();

    }

    /**
     * Runs only from Show, so taps, back presses or drag releases during either animation are
     * ignored. The snapshot gets the current page's matrix so it starts at the same zoom and
     * offset before the exit animation.
     */
    public void dismiss() {
        if (popupStatus != PopupStatus.Show) return;
        popupStatus = PopupStatus.Dismissing;

        addOrUpdateSnapshot();
        PicImageView imageView = currentPhotoView;
        if (imageView != null) {
            Matrix matrix = new Matrix();
            imageView.getSuppMatrix(matrix);
            snapshotView.setSuppMatrix(matrix);
        }

        doDismissAnimation();

    }

    /**
     * The given list is kept as is; setSingleSrcView later clears and refills that same list.
     */
    public PicPopuView setImageUrls(List<Object> objects) {
        urls = objects;
        return this;
    }

    public PicPopuView isInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        return this;
    }

    /**
     * Replaces all sources with this one and resets the position to 0.
     */
    public PicPopuView setSingleSrcView(Object url) {
        if (urls == null) urls = new ArrayList<>();
        urls.clear();
        this.urls.add(url);

        setPosition(0);
        return this;
    }

    public PicPopuView setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * PhotoView的适配器
     */
    public class PhotoViewAdapter extends PagerAdapter {

        /**
         * Infinite mode reports Integer.MAX_VALUE / 2 = 1073741823 pages and maps each index onto
         * the list with modulo.
         */
        @Override
        public int getCount() {
            return isInfinite ? Integer.MAX_VALUE / 2 : urls.size();
        }

        /**
         * Each page is a new PicImageView loaded through Glide; a tap dismisses the viewer and a
         * long press opens a choice dialog where item index 1 starts a download.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            PicImageView photoView = new PicImageView(container.getContext());
            Glide.with(getContext())
                    .load(urls.get(isInfinite ? position % urls.size() : position))
                    .into(photoView);
            container.addView(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            photoView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PicDownSelectedDialog dialog = PicDownSelectedDialog.newInstance();
                    dialog.setOnItemClickListener(new PicDownSelectedDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            if (index == 1) {
                                download();
                            }
                        }
                    });
                    // The context is cast here, so the host must be an AppCompatActivity for the
                    // long press dialog to show.
                    dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "PicDownSelectedDialog");
                    return false;
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Called by the pager for the page in front, which is how currentPhotoView stays current.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentPhotoView = (PicImageView) object;
        }

        /**
         * The page object returned by instantiateItem is the view itself, so identity comparison
         * is enough.
         */
        @Override
        public boolean isViewFromObject(View object, Object object1) {
            return object1 == object;
        }
    }

    /**
     * Releasing a drag closes the viewer through the normal dismiss path and its status check.
     */
    @Override
    public void onRelease() {
        PicPopuView.this.dismiss();
    }

    /**
     * The indicator and extra view fade by 1 - fraction; the background uses fraction * 0.8, so a
     * full drag at fraction 1 reaches only 80% of the way from bgColor to transparent.
     */
    @Override
    public void onDragChange(int dy, float scale, float fraction) {
        tv_pager_indicator.setAlpha(1 - fraction);
        if (customView != null)
            customView.setAlpha(1 - fraction);
        photoViewContainer.setBackgroundColor((Integer) argbEvaluator.evaluate(fraction * .8f, bgColor, 0));
    }

    /**
     * Returns at once if already attached; otherwise the context must be an Activity. The runnable
     * detaches any parent it gained in the meantime before adding this view full-size to the decor
     * view and starting init.
     */
    public PicPopuView show() {
        if (getParent() != null) return this;
        decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                if (getParent() != null)
                    ((ViewGroup) getParent()).removeView(PicPopuView.this);
                decorView.addView(PicPopuView.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                init();
            }
        });
        return this;

    }

    /**
     * True in every state except Dismiss, including both animations.
     */
    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }
    /**
     * True only after the exit animation has finished or before the first show.
     */
    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    class BackPressListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts on key-up only, so one back press triggers one dismiss, and the back event is
            // consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                PicPopuView.this.dismiss();
                return true;
            }
            return false;
        }
    }
}
