/*
 * Keeps a list of recorder items as one Gson JSON array under the key RecorderList in the private
 * DYUSER SharedPreferences, with append, read, remove, update and clear through a single shared
 * instance. Every method reads the stored string afresh, decodes it with a List<RecorderItem>
 * TypeToken, changes the list in memory and writes the whole list back with apply, so nothing is
 * cached between calls. An empty stored string stands for an empty list. Entries are matched by
 * file path, and only the first match is touched.
 */
package com.sytenex.app.ui.soundrecord.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmerex.photopicker.utils.ImageUtil;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecorderListSP {


     private RecorderListSP(){}

     /**
      * The instance is created once, when RecorderListSPHolder is first loaded on the first call
      * here.
      */
     public static RecorderListSP getInstance(){
         return RecorderListSPHolder.instance;
     }

    private static class RecorderListSPHolder{
         public static RecorderListSP instance=new RecorderListSP();
    }

    /**
     * 添加一项
     * @param context 当前Context
     * @param recorderItem 新加的item
     */
    public void appendRecorderList(Context context, RecorderItem recorderItem) {

        SharedPreferences shared = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        //创建一个Gson对象。gson.toJson(obj);可以将对象转化为json字符串
        Gson gson = new Gson();
        // shread editor
        SharedPreferences.Editor editor = shared.edit();
        String content = shared.getString("RecorderList", "");
        // The list stays empty when nothing is stored, so the first append starts a new list.
        ArrayList<RecorderItem> thisRecorderList = new ArrayList<RecorderItem>();
        if (content != null&&!content.isEmpty()) {
            //gson，可以将json字符串转化成对应对象
            Type type = new TypeToken<List<RecorderItem>>() {
            }.getType();
            //转化的时候需要指定一个Type对象，否则数据无法转化。
            thisRecorderList = gson.fromJson(content, type);

        }
        if (recorderItem != null) {
            // Inserting at index 0 keeps the newest item first: stored [A, B] plus C is saved as
            // [C, A, B].
            thisRecorderList.add(0,recorderItem);
            editor.putString("RecorderList", gson.toJson(thisRecorderList));
        }else{
            // A null item wipes the stored list, with the same effect as clearRecorderList.
            editor.putString("RecorderList", "");
        }

        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value, so an immediate getRecorderList sees it.
        editor.apply();
    }

    /**
     * 获取所有离线录音数据
     * @param context 当前Context
     * @return 所有离线录音数据
     */
    public ArrayList<RecorderItem> getRecorderList(Context context) {
        ArrayList<RecorderItem> activityStack = new ArrayList<RecorderItem>();

        SharedPreferences shared = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();

        String content = shared.getString("RecorderList", "");

        if (content != null&&!content.isEmpty()) {
            Type type = new TypeToken<List<RecorderItem>>() {
            }.getType();
            activityStack = gson.fromJson(content, type);
        }
        // A fresh list is returned on every call, and editing it changes nothing stored until an
        // item is passed to updateRecorder or removeRecorderItem.
        return activityStack;
    }

    /**
     * 删除一个离线录音记录
     * @param context 当前Context
     * @param recorderItem 待删除的录音
     */
    public void removeRecorderItem(Context context, RecorderItem recorderItem) {
        ArrayList<RecorderItem> activityStack = new ArrayList<RecorderItem>();
        SharedPreferences shared = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String content = shared.getString("RecorderList", "");

        if (content != null&&!content.isEmpty()) {
            Type type = new TypeToken<List<RecorderItem>>() {
            }.getType();
            activityStack = gson.fromJson(content, type);
            for(RecorderItem item:activityStack){
                if(item.getFilePath().equals(recorderItem.getFilePath())){
                    activityStack.remove(item);
                    // Breaking right after the remove avoids the ConcurrentModificationException
                    // the for-each iterator would throw on its next step.
                    break;
                }
            }
        }
        SharedPreferences.Editor editor = shared.edit();

        // With nothing stored, this writes the empty JSON array [], which readers decode as an
        // empty list.
        editor.putString("RecorderList", gson.toJson(activityStack));

        editor.apply();
    }

    /**
     * 更新一个离线录音记录
     * @param context 当前Context
     * @param recorderItem 待更新的录音
     */
    public void updateRecorder(Context context, RecorderItem recorderItem) {
        ArrayList<RecorderItem> activityStack = new ArrayList<RecorderItem>();
        SharedPreferences shared = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String content = shared.getString("RecorderList", "");
        SharedPreferences.Editor editor = shared.edit();
        if (content != null&&!content.isEmpty()) {
            Type type = new TypeToken<List<RecorderItem>>() {
            }.getType();
            activityStack = gson.fromJson(content, type);
            if(activityStack!=null&&activityStack.size()>0){
                for(int i=0;i<activityStack.size();i++){
                    if(recorderItem.getFilePath().equals(activityStack.get(i).getFilePath())){
                        activityStack.get(i).setLength(recorderItem.getLength());
                        // The size is not copied from the argument but recomputed by
                        // ImageUtil.getFileSizes from the file at the shared path.
                        activityStack.get(i).setSize(ImageUtil.getFileSizes(recorderItem.getFilePath()));
                        activityStack.get(i).setName(recorderItem.getName());
                        activityStack.get(i).setTime(recorderItem.getTime());
                        activityStack.get(i).setWords(recorderItem.getWords());
                        activityStack.get(i).setAliSoundPayloadResult(recorderItem.getAliSoundPayloadResult());
                        break;
                    }
                }
            }
        }

        // If no path matches, the list is written back unchanged.
        editor.putString("RecorderList", gson.toJson(activityStack));

        editor.apply();
    }


    /**
     * 清空所有离线录音列表数据
     * @param context 当前Context
     */
    public void clearRecorderList(Context context) {
        SharedPreferences shared = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // Readers treat the empty string as no list, so they return an empty list afterwards.
        editor.putString("RecorderList", "");
        editor.apply();
    }

}
