/*
 * Shrinks picture files before upload and offers file helpers for the upload list. imageCompress
 * reads only the bounds and picks a power-of-two decode sample with getOptInSampleSize. It then
 * scales with a Matrix so the short side lands on 960, or the long side on 10000 for images at
 * least 10.42 times longer than wide. Next it rotates by the EXIF angle from readPictureDegree
 * through toturn and hands the bitmap to getCompressFile. That method writes a JPEG to the
 * external storage root, re-encodes it once when over 1 MB and recycles the bitmap. Failures while
 * decoding, scaling or writing are caught and turned into a null result.
 */
package com.alnelix.bizbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

public class CompressUtils {
    private static final int COMPRESS_100=100;
    private static final int COMPRESS_80=80;
    private static final int COMPRESS_60=60;
    private static final int MEGA_BYTE=1024*1024;
    private static final double SMAX = 960;       // 短边最大像素
    private static final double LMAX = 10000;       // 长边最大像素
    /**
     * Long-to-short ratio at which the rule switches: at or above it only the 10000 long-side
     * limit applies, below it the 960 short-side limit.
     */
    private static final double rate=10.42;       
    /**
     * Returns the written JPEG file or null; PX is only appended to the generated file name.
     */
    public static File imageCompress(String imageUrl, int PX) {

        File file = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading pixels, and the flag
        // is cleared so later decodes load the image. For a file that cannot be decoded the bitmap
        // stays null, and getCompressFile's failure path makes this method return null.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUrl,opts);
        opts.inJustDecodeBounds = false;
        //计算这个bitmap需要缩小多少
        opts.inSampleSize = 1;
        //图片本身的宽高
        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;
        int longSide;
        int shortSide;
        boolean isHorizontal=false;
        if (outWidth > outHeight){
            longSide=outWidth;
            shortSide=outHeight;
            isHorizontal=true;
        }else {
            longSide=outHeight;
            shortSide=outWidth;
        }
        //计算长边和短边的比例
        double lenth=1.0*longSide/shortSide;
        Bitmap resultBitmap;
        try {
            if (shortSide > SMAX || longSide > LMAX) {
                //需要缩放由于缩放规则不同，我们取不加载图片，直接decodeFile获取bitmap的宽高
                //因为Matrix按照宽高值scle会更精准
                Matrix matrix = new Matrix();
                if (lenth>=rate){//超过了10.42:1
                    // Example: a 500 x 12000 portrait has lenth 24, so h = 10000 and w = 416.
                    // getOptInSampleSize(10000, 12000, 1) returns 1 because 6000 is already below
                    // 10000, and the matrix shrinks the full decode to 416 x 10000.
                    if (longSide>LMAX){//长边超过10000，则长边靠近10000,短边等比例缩放
                        int w;
                        int h;
                        if (isHorizontal) {
                            h = (int) (LMAX / lenth);
                            w = (int) LMAX;
                            opts.inSampleSize = getOptInSampleSize(LMAX,outWidth,1);
                        } else {
                            h = (int) LMAX;
                            opts.inSampleSize = getOptInSampleSize(LMAX,outHeight,1);
                            w = (int) (LMAX / lenth);
                        }
                        resultBitmap = BitmapFactory.decodeFile(imageUrl,opts);
                        // The scale factors use the decoded size, so they correct whatever the
                        // power-of-two sample left over.
                        matrix.postScale(1.0f * w / resultBitmap.getWidth(), 1.0f * h / resultBitmap.getHeight());
                        resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
                    }else {//长边没超过10000，则直接解码
                        resultBitmap = BitmapFactory.decodeFile(imageUrl,opts);
                        Log.i("compressor"," +++ "+resultBitmap.getWidth()+" ;"+resultBitmap.getHeight());
                    }
                }else{//没有超过10.42:1
                    // Example: a 3000 x 4000 portrait has lenth 1.333, so w = 960 and h = 1280.
                    // getOptInSampleSize(960, 3000, 1) returns 2, the decode gives 1500 x 2000,
                    // and a 0.64 scale on both axes yields 960 x 1280.
                    if (shortSide>SMAX){//短边超过960
                        //先确定短短边靠近960，长边等比例缩放
                        int w;
                        int h;
                        if (isHorizontal) {//宽边是长边
                            opts.inSampleSize = getOptInSampleSize(SMAX,outHeight,1);
                            w = (int) (lenth*SMAX);
                            h=(int) SMAX;
                        } else {
                            h = (int) (lenth*SMAX); //w=960
                            opts.inSampleSize = getOptInSampleSize(SMAX,outWidth,1);
                            w=(int) SMAX;
                        }
                        resultBitmap=BitmapFactory.decodeFile(imageUrl,opts);
                        matrix.postScale((float)1.0*w/resultBitmap.getWidth(),(float)1.0*h/resultBitmap.getHeight());
                        resultBitmap=Bitmap.createBitmap(resultBitmap,0,0,resultBitmap.getWidth(),resultBitmap.getHeight(),matrix,true);
                    }else {//短边没有超过960，直接解码
                        resultBitmap = BitmapFactory.decodeFile(imageUrl,opts);
                    }
                }
            }else {
                resultBitmap = BitmapFactory.decodeFile(imageUrl,opts);
            }
            int k = readPictureDegree(imageUrl);// 获取照片的角度
            if (k > 0) {
                if (resultBitmap != null)
                    resultBitmap = toturn(resultBitmap, k);
            }
        } catch (Error | Exception e) {
           // Error is caught too, so running out of memory while decoding also yields null.
           return null;
        }
        file=getCompressFile(resultBitmap,PX);
        L.e("file:"+file);
        if (file!=null&&file.exists()){
            return file;
        }else {
            return null;
        }
    }


    /**
     * Halves outLength and doubles sampleSize until one more halving would fall below len, giving
     * the largest power of two that keeps the decoded side at least len. Trace (960, 3000, 1):
     * 1500 is not below 960, so recurse with (960, 1500, 2); 750 is below it and 1500 ≥ 960, so 2.
     * Callers must pass outLength ≥ len, as imageCompress does, or the recursion does not stop.
     */
    public static int getOptInSampleSize(double len, int outLength, int sampleSize){
        int opt = outLength / 2;
        if(opt < len && outLength >= len) {
            return sampleSize;
        }else {
            return getOptInSampleSize(len, opt, sampleSize * 2);
        }
    }

    /**
     * Divides opt by the running sample each round, doubling the sample up to 8 and then adding 8.
     * Example (4000, 1000): sample 2 leaves 2000, sample 4 leaves 500, so 4 is returned; an opt at
     * or below orient gives 1.
     */
    public static int getSampleSize(int opt, int orient) {
        int sample = 1;

        while (opt > orient) {
            if(sample >= 8) {
                sample += 8;
            }else {
                sample *= 2;
            }
            opt /= sample;
        }

        return sample;
    }

    /**
     * The first pass uses quality 80. If that file exceeds 1 MB (e.g. 1572864 / 1048576 = 1.5), it
     * is reopened, which truncates it, and written again at quality 60 with no further check. The
     * bitmap is recycled on success, so the caller must not use it afterwards.
     */
    public static File getCompressFile(Bitmap bitmap, int pX){
        File file = null;
        FileOutputStream outputStream = null;
        try {
            file = new File(Environment.getExternalStorageDirectory().getPath(),
                    getPhotoFileName(pX));
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_80,
                    outputStream);
            if(getFileSizes(file)/(double)MEGA_BYTE>1){
                outputStream.close();
                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_60,
                        outputStream);
            }
            outputStream.flush();
            outputStream.close();

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            file = null;
        }
        return file;
    }


    /**
     * 获取照片的角度
     * @param path
     * @return
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = null;;
            exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotation values map to an angle; mirrored, undefined or
            // unreadable orientation leaves 0, which imageCompress treats as no rotation.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 复制单个文件
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     * @return File 复制后的文件
     */
    public static File copyFile(String oldPath, String newPath) {
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        File newFile=null;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // When the source is missing, nothing is written, yet a File for newPath is still
            // returned; newFile stays null only if an exception is thrown first.
            if (oldfile.exists()) { //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ( (byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
            }
            newFile=new File(newPath);
        }
        catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (inStream!=null){
                    inStream.close();
                }
                if (fs!=null){
                    fs.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return newFile;
    }


    /**
         * @Description: 通过角度旋转图片
         * @param bitmap 原图
         * @param degree 旋转的角度
         * @return Bitmap 旋转后的bitmap对象
         */
    public static Bitmap toturn(Bitmap bitmap, int degree)
    {
        // The passed bitmap is not recycled here; the caller gets the rotated bitmap built by
        // createBitmap with filtering.
        Matrix m = new Matrix();
        m.postRotate(degree); // 旋转degree度
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);// 从新生成图片
        return bitmap;
    }

    public static void delPic(HashMap<String, RequestBody> images) {
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {

                try {
                    RequestBody requestBody = images.get("_pic" + (i + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩文件删除
     */
    public static void delPic(ArrayList<File> images) {
        // Same behavior as BizUtils.delPic: each existing file is deleted on its own, and a
        // failure is printed and skipped.
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {

                try {
                    File file = images.get(i);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文件大小，文件不存在时创建空文件
     */
    public static int getFileSizes(File f) throws Exception {
        FileInputStream fis = null;
        int fileSize = 0;
        try {
            // A missing file is created empty and reported as 0, so a size check can create files;
            // available() serves as the size, and any failure leaves 0.
            if (!f.exists()) {
                f.createNewFile();
            } else {
                fis = new FileInputStream(f);
                fileSize = fis.available();//文件的大小，以字节为单位
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return fileSize;
    }

    private static String getPhotoFileName(int PX) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmssSSS");
        // The name is IMG_ plus a timestamp to the millisecond, then PX and .jpg, so two calls in
        // the same millisecond with the same PX produce the same name.
        return dateFormat.format(date)+PX + ".jpg";
    }

    public static boolean getMapTotalSizeExceed(HashMap<String, RequestBody> map) {
        for (int i = 0; i < map.size(); i++) {

        }
        return false;
    }

    /**
     * Adds sizes in order and returns true as soon as the running total passes 30 MB (31457280
     * bytes). Example: three 12 MB files reach 36 MB on the third and return true. Missing paths
     * are created empty by getFileSizes and add 0.
     */
    public static boolean getListTotalSizeExceed(ArrayList<String> list) {
        int totalSize = 0;
        for (int i = 0; i < list.size(); i++) {
            try {
                totalSize += getFileSizes(new File(list.get(i)));

                if (totalSize > MEGA_BYTE * 30) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

}
