/*
 * Shows a list of image file paths as pages in a ViewPager, inflating one item_preview layout per
 * page. The style passed to the constructor picks the view each page shows: a zoomable PhotoView
 * whose zoom levels come from the file's pixel size and the screen size, or a plain ImageView
 * filled by Glide with centre-crop. Taps on the zoomable image go to an optional
 * PhotoViewClickListener. Each page's root view is also the key object the pager tracks.
 */
package com.zenmerex.photopicker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmerex.photopicker.utils.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * The style chooses which of the two views in item_preview is visible; the two-argument
     * constructor leaves style at 0, which is IMAGE_VIEW_STYLE.
     */
    public static final int IMAGE_VIEW_STYLE = 0;
    public static final int PHOTO_VIEW_STYLE = 1;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The constructors replace this with the caller's list reference, and getCount and
     * instantiateItem read it directly.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * The listener may stay null; it is checked at tap time, so it can be set after pages already
     * exist.
     */
    public PhotoViewClickListener listener;
    private int style ;

    public void setPhotoViewClickListener(PhotoViewClickListener listener){
        this.listener=listener;
    }

    public PhotoPagerAdapter(Context context,List<String> paths) {
        this.mContext = context;
        this.paths = paths;
    }

    public PhotoPagerAdapter(Context context,List<String> paths,int style) {
        this.mContext = context;
        this.paths = paths;
        this.style = style;
    }

    @Override
    public int getCount() {
        return  paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the inflated view itself as the key.
        return view.equals(object);
    }

    @Override
    public Object  instantiateItem(ViewGroup container, int position) {
        mLayoutInflater = LayoutInflater.from(mContext);
        View itemView = mLayoutInflater.inflate(R.layout.item_preview, container, false);
        PhotoView iv_preview_image = (PhotoView) itemView.findViewById(R.id.iv_pager);
        ImageView iv_little_photo = (ImageView)itemView.findViewById(R.id.iv_little_pager);
        String path = paths.get(position);

        if(style == PHOTO_VIEW_STYLE){
            iv_preview_image.setVisibility(View.VISIBLE);
            iv_little_photo.setVisibility(View.GONE);
            initLocalBizUtils(path,iv_preview_image);
            // The tap position on the image is passed on to the listener; taps outside the image
            // are ignored.
            iv_preview_image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    if(listener != null){
                        listener.onPhotoTapListener(view,v,v1);
                    }
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
        }else if(style == IMAGE_VIEW_STYLE){
            // Plain style: Glide fills the small view with centre-crop and shows default_error
            // while loading and on failure.
            RequestOptions options = new RequestOptions().error(R.mipmap.default_error).
                    placeholder(R.mipmap.default_error).centerCrop();
            iv_preview_image.setVisibility(View.GONE);
            iv_little_photo.setVisibility(View.VISIBLE);
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path,options1);
            options1.inJustDecodeBounds = false;
            float w = options1.outWidth;
            float h = options1.outHeight;

            if (w > 10000 || h > 10000) {
                if (w > 10000) {
                    h = h * 10000 / w;
                }

                if (h > 10000) {
                    w = w * 10000 / h;
                }
                Glide.with(mContext.getApplicationContext()).load(path).apply(options).into(iv_little_photo);
            }else{
                Glide.with(mContext.getApplicationContext()).load(path).apply(options).into(iv_little_photo);
            }
        }
        // The pager expects the page to be added to the container here, and the returned view
        // becomes its key.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Sets three zoom levels on the PhotoView from the file's decoded size, then loads the file
     * into it.
     */
    private void initLocalBizUtils(String path,PhotoView iv_preview_image) {
            RequestOptions options = new RequestOptions().error(R.mipmap.default_error).
                    placeholder(R.mipmap.default_error).centerCrop();
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight without
            // allocating pixels; an unreadable file gives -1 for both, which falls into the
            // small-image branch below.
            options1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path,options1);
            options1.inJustDecodeBounds = false;
            float w = options1.outWidth;
            float h = options1.outHeight;

            // Caps each side at 10000 while keeping the aspect ratio, e.g. 20000x5000 becomes
            // 10000x2500.
            if (w > 10000) {
                h = h * 10000 / w;
                w = 10000;
            }

            if (h > 10000) {
                w = w * 10000 / h;
                h = 10000;
            }
            int targetWidth = ScreenUtil.getScreenWidth(mContext);
            int targetHeight = ScreenUtil.getScreenHeight(mContext);

            float minScale = iv_preview_image.getMinimumScale();

            float midScale;
            float maxScale;

            // An image smaller than the screen on both sides is fitted to the view, with zoom
            // levels 1, 1.5 and 2.
            if(w < targetWidth && h < targetHeight){
                minScale = 1;
                iv_preview_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                maxScale = 2;
            } else {
                // For a 2000x1000 image on a 1080x1920 screen, maxScale is max(1.85, 0.52) = 1.85,
                // then times 1920/1000 because the height is short, giving about 3.56.
                maxScale = Math.max(w/ScreenUtil.getScreenWidth(mContext) ,h/ScreenUtil.getScreenHeight(mContext));
                if (w < targetWidth) {
                    maxScale = maxScale * ((float)targetWidth / w);
                } else if (h < targetHeight) {
                    maxScale = maxScale * ((float)targetHeight / h);
                }

                iv_preview_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // keep the zoom levels strictly increasing: min < mid < max
            midScale = (maxScale + minScale) / 2;

            // These two guards push each level 0.5 above the one below it whenever the midpoint
            // fails to separate them.
            if (midScale <= minScale) {
                midScale = minScale + 0.5f;
            }

            if (maxScale <= midScale) {
                maxScale = midScale + 0.5f;
            }
            iv_preview_image.setScaleLevels(minScale, midScale, maxScale);
        // Glide loads the image from a file Uri built from the path.
        Uri uri = Uri.fromFile(new File(path));
            Glide.with(mContext.getApplicationContext()).load(uri).apply(options).into(iv_preview_image);
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object)  {
        // Only key objects that are ViewGroups are removed from the container.
        if (object instanceof ViewGroup) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of reusing existing
        // ones.
        return POSITION_NONE;
    }
    /**
     * Receives the view and the tap coordinates on the image from zoomable pages.
     */
    public interface PhotoViewClickListener{
        void onPhotoTapListener( View view ,  float v ,  float v1);
    }
}
