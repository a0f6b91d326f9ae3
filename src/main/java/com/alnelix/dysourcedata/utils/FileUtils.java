/*
 * Static helpers with no shared state. They turn a file length into readable size text, the
 * current date into text and a count of seconds into clock text. They also pick one entry from a
 * search item's file list by its type id string. getFileName, getFileOriUrl and getFileOriSize let
 * later matches overwrite earlier ones while LOW only fills an empty result, whereas the Low and
 * HDV helpers return the first match. byte2File writes a byte array to a file.
 */
package com.alnelix.dysourcedata.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileUtils {
    /**
     * Returns -1 when the path is empty or nothing exists there, so -1 stays distinct from the 0
     * length of an empty file.
     */
    public static long getFileLength(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }

        File file = new File(path);
        if (!file.exists()) {
            return -1;
        }

        return file.length();
    }

    /**
     * 获取格式化的文件大小
     */
    public static String getDataSize(long size) {
        // Negative input is shown as 0bytes. Each branch divides by 1024 per unit step; for
        // example 1536 gives 1.5, which the pattern formats as 1.50KB, while 500 stays 500bytes
        // with no decimals.
        if (size < 0) {
            size = 0;
        }
        // The pattern always prints two decimals, rounds half-even as DecimalFormat does by
        // default, and uses the default locale's decimal separator.
        DecimalFormat formater = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbSize = size / 1024f;
            return formater.format(kbSize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbSize = size / 1024f / 1024f;
            return formater.format(mbSize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbSize = size / 1024f / 1024f / 1024f;
            return formater.format(gbSize) + "GB";
        } else {
            return "size: error";
        }
    }

    /**
     * Formats the current instant in the default time zone with a 24-hour clock; a new
     * SimpleDateFormat per call keeps the formatter from being shared across threads.
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * 根据长度获取实际的时间
     */
    public static String getTime(int number) {
        // Treats number as seconds and pads every field to two digits, giving mm:ss below an hour
        // and hh:mm:ss from 3600 up.
        String str = "";
        // Single-digit seconds, for example 7, become 00:07.
        if (number < 10) {
            str = "00:0" + number;
            return str;
        }
        // From 10 to 59 seconds the value is already two digits, so 42 gives 00:42.
        if (number < 60) {
            str = "00:" + number;
        } else if (number < 3600) {
            // Splits into whole minutes and leftover seconds: 125 gives 2 and 5, returned as
            // 02:05, while 754 gives 12 and 34, shown as 12:34.
            int towMinute = number / 60;
            int toTowMinute = number - 60 * towMinute;
            if (towMinute < 10) {
                if (toTowMinute < 10) {
                    return "0" + towMinute + ":0" + toTowMinute;
                } else {
                    return "0" + towMinute + ":" + toTowMinute;
                }
            } else if (toTowMinute < 10) {
                str = towMinute + ":0" + toTowMinute;
            } else {
                str = towMinute + ":" + toTowMinute;
            }
        } else {
            // Hours are taken first and the remainder split as above: 3725 gives 1 hour, 2 minutes
            // and 5 seconds, shown as 01:02:05. Hours do not wrap at 24, so 90000 gives 25:00:00.
            int threeMinute = number / 3600;
            int threeToThreeMinute = number - 3600 * threeMinute;
            int towMinute = threeToThreeMinute / 60;
            int toTowMinute = threeToThreeMinute - 60 * towMinute;
            if (threeMinute < 10) {
                if (towMinute < 10) {
                    if (toTowMinute < 10) {
                        str = "0" + threeMinute + ":0" + towMinute + ":0" + toTowMinute;
                    } else {
                        str = "0" + threeMinute + ":0" + towMinute + ":" + toTowMinute;
                    }
                } else {
                    if (toTowMinute < 10) {
                        str = "0" + threeMinute + ":" + towMinute + ":0" + toTowMinute;
                    } else {
                        str = "0" + threeMinute + ":" + towMinute + ":" + toTowMinute;
                    }
                }
            } else {
                if (towMinute < 10) {
                    if (toTowMinute < 10) {
                        str = threeMinute + ":0" + towMinute + ":0" + toTowMinute;
                    } else {
                        str = threeMinute + ":0" + towMinute + ":" + toTowMinute;
                    }
                } else {
                    if (toTowMinute < 10) {
                        str = threeMinute + ":" + towMinute + ":0" + toTowMinute;
                    } else {
                        str = threeMinute + ":" + towMinute + ":" + toTowMinute;
                    }
                }
            }
        }
        return str;
    }

    /**
     * 获取文件名称
     */
    public static String getFileName(SourceSearchResp.ItemListBean filesBean) {

        // Builds the item's name plus the extension, dot included, of one chosen file entry.
        // Entries with other type ids are ignored, and no match leaves the empty string. The file
        // list and every type id read must be non-null, since size() and equals are called on
        // them.
        String fileName = "";
        for (int i = 0; i < filesBean.getFiles().size(); i++) {
            // A LOW entry counts only while nothing has been chosen, and the other listed ids
            // overwrite, so the last of them wins. For name Clip and files [LOW a.mp4, HDV b.mov]
            // the result is Clip.mov, and in the order [HDV b.mov, LOW a.mp4] it is also Clip.mov.
            if (filesBean.getFiles().get(i).getFileTypeId().equals("LOW")) {
                if (fileName.isEmpty()) {
                    // Each chosen entry's file name must contain a dot, because lastIndexOf
                    // returns -1 otherwise and substring(-1) throws.
                    fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
                }
            } else if (filesBean.getFiles().get(i).getFileTypeId().equals("SDV")) {
                fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
            } else if (filesBean.getFiles().get(i).getFileTypeId().equals("HDV")) {
                fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
            } else if (filesBean.getFiles().get(i).getFileTypeId().equals("UHD_4K")) {
                fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
            } else if (filesBean.getFiles().get(i).getFileTypeId().equals("STEREO")) {
                fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
            } else if (filesBean.getFiles().get(i).getFileTypeId().equals("SDV")) {
                fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
            } else if (filesBean.getFiles().get(i).getFileTypeId().equals("MONO")) {
                fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
            } else if (filesBean.getFiles().get(i).getFileTypeId().equals("IMAGE")) {
                fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
            } else if (filesBean.getFiles().get(i).getFileTypeId().equals("DOCUMENT")) {
                fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
            } else if (filesBean.getFiles().get(i).getFileTypeId().equals("ATTACHMENT")) {
                // ATTACHMENT ends the loop at once, so it takes precedence over all earlier
                // matches and later entries are never read.
                fileName = filesBean.getName() + filesBean.getFiles().get(i).getFileName().substring(filesBean.getFiles().get(i).getFileName().lastIndexOf("."));
                return fileName;
            }
        }

        return fileName;
    }

    /**
     * 获取原始文件播放路径
     */
    public static String getFileOriUrl(List<SourceSearchResp.ItemListBean.FilesBean> files) {
        // Picks an entry by the same precedence as getFileName, without the ATTACHMENT case, and
        // joins its stream media path and file name with one slash. The type id and the current
        // url are logged on each pass.
        String url = "";
        for (int i = 0; i < files.size(); i++) {
            Log.i("TAG", "" + files.get(i).getFileTypeId());
            String streamMediaPath = files.get(i).getStreamMediaPath();
            // Only one trailing slash is removed, so a path ending in /media/ with file a.mp4
            // yields /media/a.mp4; an empty path gives /a.mp4.
            if (!TextUtils.isEmpty(streamMediaPath)) {
                if (streamMediaPath.endsWith("/")) {
                    streamMediaPath = streamMediaPath.substring(0, streamMediaPath.length() - 1);
                }
            }
            if (files.get(i).getFileTypeId().equals("LOW")) {
                // A LOW entry is taken only while nothing has matched yet. A LOW entry after
                // another match is ignored, and otherwise the last match wins.
                if (url.isEmpty()) {
                    url = streamMediaPath + "/" + files.get(i).getFileName();
                }
            } else if (files.get(i).getFileTypeId().equals("SDV")) {
                url = streamMediaPath + "/" + files.get(i).getFileName();
            } else if (files.get(i).getFileTypeId().equals("HDV")) {
                url = streamMediaPath + "/" + files.get(i).getFileName();
            } else if (files.get(i).getFileTypeId().equals("UHD_4K")) {
                url = streamMediaPath + "/" + files.get(i).getFileName();
            } else if (files.get(i).getFileTypeId().equals("STEREO")) {
                url = streamMediaPath + "/" + files.get(i).getFileName();
            } else if (files.get(i).getFileTypeId().equals("MONO")) {
                url = streamMediaPath + "/" + files.get(i).getFileName();
            } else if (files.get(i).getFileTypeId().equals("IMAGE")) {
                url = streamMediaPath + "/" + files.get(i).getFileName();
            } else if (files.get(i).getFileTypeId().equals("DOCUMENT")) {
                url = streamMediaPath + "/" + files.get(i).getFileName();
            }
            Log.i("TAG", "" + url);
        }
        return url;
    }


    /**
     * 获取低码播放路径
     */
    public static String getFileLowUrl(List<SourceSearchResp.ItemListBean.FilesBean> files) {
        // Returns the first LOW entry's URL; with no LOW entry it falls back to the first entry of
        // any type.
        if (files == null || files.size() == 0) {
            return "";
        }
        for (int i = 0; i < files.size(); i++) {
            String streamMediaPath = files.get(i).getStreamMediaPath();
            // Unlike getFileOriUrl this appends a slash when missing instead of trimming one. It
            // runs for every visited entry, so each of them needs a non-null stream media path.
            if (!streamMediaPath.endsWith("/")) {
                streamMediaPath += "/";
            }
            if (files.get(i).getFileTypeId().equals("LOW")) {
                return streamMediaPath + files.get(i).getFileName();
            }
        }
        String streamMediaPath = files.get(0).getStreamMediaPath();
        if (!streamMediaPath.endsWith("/")) {
            streamMediaPath += "/";
        }
        return streamMediaPath + files.get(0).getFileName();
    }

    /**
     * 获取视频高码播放路径
     */
    public static String getFileHDVUrl(List<SourceSearchResp.ItemListBean.FilesBean> files) {
        // Takes the first HDV, SDV or UHD_4K entry in list order, with no ranking among the three,
        // else the first entry. Path and name are joined with a slash as given, so a path that
        // already ends in a slash yields two.
        if (files == null || files.size() == 0) {
            return "";
        }
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getFileTypeId().equals("HDV") || files.get(i).getFileTypeId().equals("SDV") || files.get(i).getFileTypeId().equals("UHD_4K")) {
                return files.get(i).getStreamMediaPath() + "/" + files.get(i).getFileName();
            }
        }

        return files.get(0).getStreamMediaPath() + "/" + files.get(0).getFileName();
    }

    /**
     * 获取原文件大小
     */
    public static long getFileOriSize(List<SourceSearchResp.ItemListBean.FilesBean> files) {
        // Uses the precedence of getFileOriUrl, with size 0 meaning nothing chosen yet, so a LOW
        // entry can still overwrite a chosen entry whose size is 0. The list must be non-null; an
        // empty list or no match gives 0.
        long size = 0;
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getFileTypeId().equals("LOW")) {
                if (size == 0)
                    size = files.get(i).getFileSize();
            } else if (files.get(i).getFileTypeId().equals("SDV")) {
                size = files.get(i).getFileSize();
            } else if (files.get(i).getFileTypeId().equals("HDV")) {
                size = files.get(i).getFileSize();
            } else if (files.get(i).getFileTypeId().equals("UHD_4K")) {
                size = files.get(i).getFileSize();
            } else if (files.get(i).getFileTypeId().equals("STEREO")) {
                size = files.get(i).getFileSize();
            } else if (files.get(i).getFileTypeId().equals("MONO")) {
                size = files.get(i).getFileSize();
            } else if (files.get(i).getFileTypeId().equals("IMAGE")) {
                size = files.get(i).getFileSize();
            } else if (files.get(i).getFileTypeId().equals("DOCUMENT")) {
                size = files.get(i).getFileSize();
            }
        }
        return size;
    }

    /**
     * 获取低码文件大小
     */
    public static long getFileLowSize(List<SourceSearchResp.ItemListBean.FilesBean> files) {
        // Returns the first LOW entry's size. Unlike getFileLowUrl there is no fallback, so 0
        // covers a null or empty list, no LOW entry and a LOW file of size 0 alike.
        if (files == null || files.size() == 0) {
            return 0;
        }
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getFileTypeId().equals("LOW")) {
                return files.get(i).getFileSize();
            }
        }
        return 0;
    }

    /**
     * 获取高码文件大小
     */
    public static long getFileHDVSize(List<SourceSearchResp.ItemListBean.FilesBean> files) {
        // Scans in the same order and for the same three ids as getFileHDVUrl, so both refer to
        // the same entry when one exists; without one this returns 0 where the URL falls back to
        // the first entry.
        if (files == null || files.size() == 0) {
            return 0;
        }
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getFileTypeId().equals("HDV") || files.get(i).getFileTypeId().equals("SDV") || files.get(i).getFileTypeId().equals("UHD_4K")) {
                return files.get(i).getFileSize();
            }
        }
        return 0;
    }

    // byte 转文件
    public static File byte2File(byte[] buf, String filePath, String fileName) {
        // Writes buf to filePath/fileName, creating missing directories and replacing any existing
        // file's contents. Any exception thrown in the try block makes it return null.
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {// 判断文件目录是否存在
                // The mkdirs result is not checked; if the directory cannot be made, opening the
                // stream below throws and the method returns null.
                dir.mkdirs();
            }
            file = new File(filePath + File.separator + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            // The buffered stream is closed first so its buffered bytes are flushed into the file
            // stream; this also closes fos, making the later close a no-op.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }


}
