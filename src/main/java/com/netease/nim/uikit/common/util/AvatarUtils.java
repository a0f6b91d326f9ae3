/*
 * Builds avatar bitmaps on an ARGB_8888 canvas of the requested size. getAvatar tiles one to four
 * source bitmaps into a grid with a thin transparent gap. getTextPic and getOneTextPic fill a
 * solid background and draw white centered text, and getOneTextPic shifts that text toward one
 * cell of a multi-person layout. dp2px converts the text sizes from dp using the system display
 * density, and getIMHeadText and getOneIMHeadText, with isAllLetter, cut a name down to the two-
 * or one-character label that these pictures can draw.
 */
package com.netease.nim.uikit.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * 产生默认头像的class
 */

public class AvatarUtils {

    /**
     * Gap between tiles in pixels; every use divides it by 2, which with integer division gives 1,
     * so tiles lose one pixel on the inner edge and the next tile starts one pixel past the
     * midline.
     */
    private static final int marginWhiteWidth = 3;

    public static Bitmap getAvatar(List<Bitmap> bitmaps, int width, int height){//通过传入不同的bitmap拼接成不同的头像

        // Only list sizes 1 to 4 draw anything; an empty list or more than four bitmaps returns
        // this fully transparent bitmap as it is.
        Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);

        switch(bitmaps.size()){
            case 4: {
                /**
                 * /-----/-----\
                 *   A 1 |  B 2 |
                 * \-----\-----\
                 *   C 3 |  D 4 |
                 * /-----/-----/
                 */
                Bitmap bitmap_A = bitmaps.get(0);
                // Each quadrant is half the size minus one pixel; e.g. width 100 gives tiles 49
                // wide drawn at x 0 and x 51, leaving a transparent strip at x 49 and 50.
                int bitmap_A_width = (width/2) - (marginWhiteWidth/2);
                int bitmap_A_height = (height/2) - (marginWhiteWidth/2);
                bitmap_A = Bitmap.createScaledBitmap(bitmap_A, bitmap_A_width, bitmap_A_height, false);
                Bitmap bitmap_B = bitmaps.get(1);
                bitmap_B = Bitmap.createScaledBitmap(bitmap_B, bitmap_A_width, bitmap_A_height, false);
                Bitmap bitmap_C = bitmaps.get(2);
                bitmap_C = Bitmap.createScaledBitmap(bitmap_C, bitmap_A_width, bitmap_A_height, false);
                Bitmap bitmap_D = bitmaps.get(3);
                bitmap_D = Bitmap.createScaledBitmap(bitmap_D, bitmap_A_width, bitmap_A_height, false);

                canvas.drawBitmap(bitmap_A, 0, 0, null);
                canvas.drawBitmap(bitmap_B, (width/2) + (marginWhiteWidth/2), 0, null);
                canvas.drawBitmap(bitmap_C, 0, (height/2) + (marginWhiteWidth/2), null);
                canvas.drawBitmap(bitmap_D, (width/2) + (marginWhiteWidth/2), (height/2) + (marginWhiteWidth/2), null);
                break;
            }

            case 3:{
                // 左半边取第一张图的中间部分，右侧上下各放一张
                Bitmap bitmap_1 = Bitmap.createScaledBitmap(bitmaps.get(0), width, height,false);
                // The first image is scaled to the full size, then a vertical strip is cut from
                // its middle; with width 100 the strip starts at x 26 and is 49 wide, so it fills
                // the left half up to the gap.
                bitmap_1 = Bitmap.createBitmap(bitmap_1,(width/4  + (marginWhiteWidth/2)),0,(width/2 - (marginWhiteWidth/2)),height);
                Bitmap bitmap_5 = bitmaps.get(1);
                // The two right-hand images are shrunk into quadrants as in the four-image case
                // and stacked at the top right and bottom right.
                int bitmap_5_and_6_width= (width/2) -(marginWhiteWidth/2);
                int bitmap_5_and_6_height = (height/2) -(marginWhiteWidth/2);
                bitmap_5 = Bitmap.createScaledBitmap(bitmap_5, bitmap_5_and_6_width, bitmap_5_and_6_height, false);
                Bitmap bitmap_6 = bitmaps.get(2);
                bitmap_6 = Bitmap.createScaledBitmap(bitmap_6, bitmap_5_and_6_width, bitmap_5_and_6_height, false);

                canvas.drawBitmap(bitmap_1, 0, 0, null);
                canvas.drawBitmap(bitmap_5, (width/2) + (marginWhiteWidth/2), 0, null);
                canvas.drawBitmap(bitmap_6, (width/2) + (marginWhiteWidth/2), (height/2) + (marginWhiteWidth/2), null);
                break;
            }
            case 2:{
                // 左右两半各取一张图的中间部分
                Bitmap bitmap_7 = Bitmap.createScaledBitmap(bitmaps.get(0), width, height, false);
                Bitmap bitmap_8 = Bitmap.createScaledBitmap(bitmaps.get(1), width, height, false);
                // Both halves take the same central strip, so each image keeps its middle; the
                // strip ends at width/4 + width/2, which stays inside the scaled bitmap.
                bitmap_7 = Bitmap.createBitmap(bitmap_7,(width/4 + (marginWhiteWidth/2)),0,(width/2 - (marginWhiteWidth/2)),height);
                bitmap_8 = Bitmap.createBitmap(bitmap_8,(width/4 + (marginWhiteWidth/2)),0,(width/2 - (marginWhiteWidth/2)),height);
                canvas.drawBitmap(bitmap_7, 0, 0, null);
                canvas.drawBitmap(bitmap_8, (width/2) + (marginWhiteWidth/2), 0, null);
                break;
            }
            case 1:{
                // 单个正常头像
                Bitmap bitmap_9 = Bitmap.createScaledBitmap(bitmaps.get(0), width, height, false);
                canvas.drawBitmap(bitmap_9, 0, 0, null);
                break;
            }
        }


        return targetBitmap;
    }

    //根据文字生成bitmap
    public static Bitmap getTextPic(String text, int width, int height){

        // Fills the whole bitmap with one background color, then draws the text in white at 16dp,
        // centered horizontally because Align.CENTER is used at x = width/2.
        Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);

        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.parseColor("#3D87FF"));
        canvas.drawRect(new RectF(0,0,width, height), rectPaint);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dp2px(16));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 计算Baseline绘制的起点X轴
        int baseX = width / 2;
        // 计算Baseline绘制的Y坐标
        //计算文字在文字框中的位置
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // top is negative and bottom positive, so subtracting their half-sum moves the baseline
        // down until the glyph box is vertically centered; e.g. height 100, top -20 and bottom 5
        // give 50 + 10 - 2.5 = 57.5, truncated to 57.
        int baseY = (int) (height / 2 - top / 2 - bottom / 2);

        canvas.drawText(text, baseX, baseY, textPaint);

        return targetBitmap;
    }



    /**
     * people_count selects the layout and people_int the cell this picture is for; the text size
     * and a shift of width/8 on both axes move the text toward that cell's visible part. Any count
     * other than 2 or 3 is handled as the four-cell layout.
     */
    public static Bitmap getOneTextPic(String text, int width, int height, int people_count ,int people_int){

        Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);

        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.parseColor("#3D87FF"));
        canvas.drawRect(new RectF(0,0,width, height), rectPaint);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        if (people_count == 2) {
            //2人头像
            textPaint.setTextSize(dp2px(18));
        } else if (people_count == 3) {
            //3人头像，文字要根据头像位置调整大小
            if (people_int == 0) {
                textPaint.setTextSize(dp2px(18));
            } else if (people_int == 1) {
                textPaint.setTextSize(dp2px(20));
            } else {
                //第三个去上面一点
                textPaint.setTextSize(dp2px(20));
            }
        } else {
            //其他人数都用同样文字大小
            textPaint.setTextSize(dp2px(26));
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 计算Baseline绘制的起点X轴
        int baseX = width / 2;
        // 计算Baseline绘制的Y坐标
        //计算文字在文字框中的位置
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // Uses the metrics of the text size chosen above, so the size must be set before this
        // line.
        int baseY = (int) (height / 2 - top / 2 - bottom / 2);

        if (people_count == 2){
            //保持原样
        } else if (people_count == 3){
            if (people_int == 0){//第一个位置
                //保持原样
            } else if (people_int == 1){//第二个位置
                // For three people, cells 1 and 2 both move left by width/8, cell 1 down and the
                // other up; e.g. width 120 moves the text 15 pixels. Any people_int other than 0
                // or 1 takes the last branch.
                baseX = baseX - (width/8);
                baseY = baseY + (width/8);

            } else {//第三个位置
                baseX = baseX - (width/8);
                baseY = baseY - (width/8);

            }
        } else {
            // Four-cell layout: cells 0 and 2 move right, 1 and 3 move left, 0 and 1 move down and
            // 2 and 3 move up, all by width/8 even on the vertical axis; values outside 0 to 3
            // leave the text centered.
            if (people_int == 0){//第一个位置
                baseX = baseX + (width/8);
                baseY = baseY + (width/8);

            } else if (people_int == 1){//第二个位置
                baseX = baseX - (width/8);
                baseY = baseY + (width/8);

            } else if (people_int == 2){//第三个位置
                baseX = baseX + (width/8);
                baseY = baseY - (width/8);

            } else if (people_int == 3){//第四个位置
                baseX = baseX - (width/8);
                baseY = baseY - (width/8);

            }
        }


        canvas.drawText(text, baseX, baseY, textPaint);

        return targetBitmap;
    }



    /**
     * 根据手机分辨率从dp转为px
     */
    public static int dp2px(float dpValue) {
        // Rounds to nearest by adding 0.5 before truncating; e.g. density 1.75 turns 18dp into
        // 31.5, and 31.5 + 0.5 gives 32.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public static final String getIMHeadText(String text){
        // null or empty becomes an empty string, and one or two characters pass unchanged; longer
        // strings keep the first two chars if all are ASCII letters, else the last two, e.g.
        // "abcde" gives "ab" and "abc1" gives "c1".
        if(text != null && !text.isEmpty()){
            if(text.length() >= 3){
                if(isAllLetter(text)){  // 是否都是英文字母
                    text = text.substring(0,2);
                }else{
                    text = text.substring(text.length()-2,text.length());
                }
            }
        }else{
            text = "";
        }

        return text;
    }

    public static final String getOneIMHeadText(String text){
        // Same rule for one character: length 2 or more keeps the first char if all are ASCII
        // letters, else the last, e.g. "ab" gives "a" and "a1" gives "1".
        if(text != null && !text.isEmpty()){
            if(text.length() >= 2){
                if(isAllLetter(text)){  // 是否都是英文字母
                    text = text.substring(0,1);
                }else{
                    text = text.substring(text.length()-1,text.length());
                }
            }
        }else{
            text = "";
        }

        return text;
    }




    /**
     * 判断是否都是英文字母
     */
    public static boolean isAllLetter(String str) {
        // Accepts only ASCII A-Z (65-90) and a-z (97-122) and stops at the first other char; an
        // empty string skips the loop and returns true.
        char[] chars = str.toCharArray();
        boolean isLetter = true;
        for (int i = 0; i < chars.length; i++) {
            isLetter = ((chars[i] >= 65 && chars[i] <= 90) || (chars[i] >= 97 && chars[i] <= 122));
            if (!isLetter) {
                break;
            }
        }
        return isLetter;
    }
}
