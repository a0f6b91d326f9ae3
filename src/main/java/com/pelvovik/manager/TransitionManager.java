/*
 * Keeps one shared table from a hash of each transition file key to the filter id its template was
 * registered under, and turns TransitionInfo records into Transition objects. initialize(Context)
 * clears the table and refills it from every stored JSON or GLSL transition. fixTransition looks a
 * file's id up in the table, registers the file when it is missing, and picks a gray, filter-id or
 * typed Transition. recoverTransition uses both steps to restore filter ids on Transitions whose
 * tag is a String or a TransitionTagInfo. The table is a plain HashMap shared by every caller of
 * the singleton.
 */
package com.pelvovik.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.database.TransitionData;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.TransitionTagInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.alvaza.base.http.MD5;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 转场动画相关管理
 */
public class TransitionManager {

    private Context mContext;
    /**
     * Keys are MD5.getMD5 of the file key and values are filter ids. add refuses a zero id and an
     * empty or literal "null" key, so a lookup that finds nothing yields -1 from getFilterId.
     */
    private final HashMap<String, Integer> mRegisteredData = new HashMap<>();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile TransitionManager instance;

    private TransitionManager() {
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * keeps two threads that both saw null from each building an instance.
     */
    public static TransitionManager getInstance() {
        if (instance == null) {
            synchronized (TransitionManager.class) {
                if (instance == null) {
                    instance = new TransitionManager();
                }
            }
        }
        return instance;
    }


    /**
     * 注册所有转场效果
     */
    public void initialize(Context context) {
        // Clearing first leaves only the ids of the current stored list, dropping any from an
        // earlier call.
        recycle();
        // The application context is kept so the singleton does not hold on to the Activity or
        // Service that was passed in.
        mContext = context.getApplicationContext();
        List<TransitionInfo> data = TransitionData.getInstance().queryAll();
        if (data != null && data.size() > 0) {
            int six = data.size();
            for (int i = 0; i < six; i++) {
                TransitionInfo info = data.get(i);
                // Only JSON and GLSL entries are registered. For a positive id, initialize(info)
                // has already called add, so this put repeats it. After a negative type code the
                // core id is whatever info already held, and add skips it if that is zero.
                if ((info.isJson() || info.isGlsl()) && initialize(info)) {
                    add(info.getFile(), info.getCoreFilterId());
                }
            }
        }
    }

    /**
     * 注册Json转场或其他，获取filterId
     *
     * @param info TransitionInfo
     */
    public boolean initialize(TransitionInfo info) {
        // A positive result is treated as a filter id. A negative one is treated as an index into
        // TransitionType (-3 selects values()[3]). Zero returns false.
        int filterId = TemplateUtils.registeredTransition(info.getLocalPath());
        if (filterId < 0) {
            // Keeps the index inside values(). Math.abs(Integer.MIN_VALUE) stays negative, so the
            // >= 0 test rejects it, and a code past the last constant also falls through to false.
            if (Math.abs(filterId) >= 0 && Math.abs(filterId) < TransitionType.values().length) {
                info.setType(TransitionType.values()[Math.abs(filterId)]);
                return true;
            }
        } else if (filterId > 0) {
            // Storing the id on info lets fixTransition build a filter-based Transition from it.
            info.setCoreFilterId(filterId);
            add(info.getFile(), info.getCoreFilterId());
            return true;
        }
        return false;
    }

    /**
     * 注册转场后的id：以key的MD5为键保存filterId
     *
     * @param key string
     * @param id  filterId
     */
    public void add(String key, int id) {
        if (id != 0 && !TextUtils.isEmpty(key) && !"null".equals(key)) {
            // The same key again overwrites the earlier id.
            mRegisteredData.put(MD5.getMD5(key), id);
        }
    }

    /**
     * 获取id
     *
     * @param key string
     */
    public int getFilterId(String key) {
        // An empty or "null" key is never hashed and reports -1, the same as not registered.
        if (TextUtils.isEmpty(key) || "null".equals(key)) {
            return -1;
        }
        String md5Key = MD5.getMD5(key);
        // Scans the entries comparing hashed keys, which gives the same result as a direct lookup.
        // A null value also maps to -1.
        for (Map.Entry<String, Integer> entry : mRegisteredData.entrySet()) {
            if (entry.getKey().equals(md5Key)) {
                Integer integer = entry.getValue();
                if (integer == null) return -1;
                return integer;
            }
        }
        return -1;
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // Only the id table is cleared; mContext is kept.
        mRegisteredData.clear();
    }

    public Transition fixTransition(Context context, TransitionInfo info) {
        // Uses a data id of 0.
        return fixTransition(context, info, 0);
    }

    /***
     * 获取Transition对象
     * @param context Context
     * @param info  TransitionInfo
     * @param dataId int 资源id
     * @return Transition
     */
    public Transition fixTransition(Context context, TransitionInfo info, int dataId) {
        Transition transition = null;
        TransitionType type = null;
        // The tag collects category, resource id and data id now, and path, file and file type
        // later, so recoverTransition can rebuild the Transition from it.
        TransitionTagInfo tagInfo = new TransitionTagInfo();
        tagInfo.setSortId(info.getCategory());
        tagInfo.setResourceId(info.getResourceId());
        tagInfo.setDataId(dataId);
        // Overwrites whatever id info held with the table lookup, so it becomes -1 whenever the
        // file is not registered yet.
        info.setCoreFilterId(getFilterId(info.getFile()));
        if (info.isJson() || info.isGlsl()) {
            // On a miss, registers the file now. If that yields no positive id, the core id stays
            // -1 and add stores -1 under the key, which getFilterId reports the same as absent.
            if (info.getCoreFilterId() == -1) {
                initialize(info);
                add(info.getFile(), info.getCoreFilterId());
            }
        } else if (info.isJpg()) {
            // JPG files become a gray transition built with their local path below.
            type = TransitionType.TRANSITION_GRAY;
        } else if (info.isBuiltIn()) {
            // Built-in entries fall back from url to name and compare it with localized strings.
            // For example, a name equal to R.string.none gives TRANSITION_NULL, and an unmatched
            // string leaves the type null.
            String url = info.getUrl();
            if (url == null) {
                url = info.getName();
            }
            if (url != null) {
                if (url.equals(context.getString(R.string.none))) {
                    type = TransitionType.TRANSITION_NULL;
                } else if (url.equals(context.getString(R.string.show_style_item_recovery))
                        || url.equals(context.getString(R.string.show_style_item_recovery_2))) {
                    type = TransitionType.TRANSITION_OVERLAP;
                } else if (url.equals(context.getString(R.string.show_style_item_to_up))) {
                    type = TransitionType.TRANSITION_TO_UP;
                } else if (url.equals(context.getString(R.string.show_style_item_to_down))) {
                    type = TransitionType.TRANSITION_TO_DOWN;
                } else if (url.equals(context.getString(R.string.show_style_item_to_left))) {
                    type = TransitionType.TRANSITION_TO_LEFT;
                } else if (url.equals(context.getString(R.string.show_style_item_to_right))) {
                    type = TransitionType.TRANSITION_TO_RIGHT;
                } else if (url.equals(context.getString(R.string.show_style_item_flash_white))) {
                    type = TransitionType.TRANSITION_BLINK_WHITE;
                } else if (url.equals(context.getString(R.string.show_style_item_flash_black))) {
                    type = TransitionType.TRANSITION_BLINK_BLACK;
                }

            }
        } else {
            // Any other file kind returns an error Transition of NULL type at once, without a tag
            // or title.
            transition = new Transition(TransitionType.TRANSITION_NULL);
            transition.setIsError(true);
            return transition;
        }

        // Order of choice: a gray type with its path, then a registered filter id, then a plain
        // type.
        if (type == TransitionType.TRANSITION_GRAY) {
            transition = new Transition(type, info.getLocalPath());
        } else if (info.getCoreFilterId() != -1) {
            transition = new Transition(info.getCoreFilterId());
        } else {
            // A built-in with no match, or one matching "none", and a JSON/GLSL file whose
            // registration gave a type code all fall back to info.getType(). A null type becomes
            // TRANSITION_NULL.
            if (type == null || type == TransitionType.TRANSITION_NULL) {
                type = info.getType();
                if (type == null) {
                    type = TransitionType.TRANSITION_NULL;
                }
            }
            transition = new Transition(type);
        }

        // Path and url are read back by recoverTransition through getPath and getUrl.
        tagInfo.setPath(info.getLocalPath());
        tagInfo.setUrl(info.getFile());
        tagInfo.setType(info.getFileType());

        transition.setTag(tagInfo);
        transition.setTitle(info.getName());
        return transition;
    }

    /***
     * 对原有转场的数据进行转换
     * @param context Context
     * @param va 需要恢复的转场
     */
    public void recoverTransition(Context context, Transition va) {
        // A null transition is left alone.
        if (va == null) {
            return;
        }
        Object imageAssetSourceObject = va.getTag();
        // A String tag is used directly as the file key.
        if (imageAssetSourceObject instanceof String) {
            // 内置其它transition修复
            String url = (String) imageAssetSourceObject;
            int filterId = getFilterId(url);
            if (filterId == -1) {
                // Only keys starting with "asset" (case-insensitive, default locale) are rebuilt,
                // with title "transition" and the key as local path. The resulting id is copied
                // even when it is -1.
                if (url.toLowerCase(Locale.getDefault()).startsWith("asset")) {
                    Transition transition = fixTransition(context, new TransitionInfo(url, null,
                            "transition", url, 0L));
                    filterId = transition.getFilterId();
                    va.setFilterId(filterId);
                }
            } else {
                va.setFilterId(filterId);
            }
        } else if (imageAssetSourceObject instanceof TransitionTagInfo) {
            TransitionTagInfo bean = (TransitionTagInfo) imageAssetSourceObject;
            String path = bean.getPath();
            String url = bean.getUrl();
            int filterId = getFilterId(url);
            // On a table miss, the transition is rebuilt from the tag's path and url with va's
            // title.
            if (filterId == -1) {
                Transition transition = fixTransition(context,
                        new TransitionInfo(url, null, va.getTitle(), path, 0L));
                filterId = transition.getFilterId();
                // If there is still no id, a gray transition gets its alpha path back. A
                // custom-filter transition re-registers its path directly, handling the result
                // like initialize(info) but writing it to va.
                if (filterId == -1) {
                    TransitionType type = va.getType();
                    if (type == TransitionType.TRANSITION_GRAY) {
                        va.setGrayAlphaPath(bean.getPath());
                    } else if (type == TransitionType.TRANSITION_CUSTOM_FILTER_ID) {
                        filterId = TemplateUtils.registeredTransition(bean.getPath());
                        if (filterId < 0) {
                            if (Math.abs(filterId) >= 0 && Math.abs(filterId) < TransitionType.values().length) {
                                va.setType(TransitionType.values()[Math.abs(filterId)]);
                            }
                        } else if (filterId > 0) {
                            va.setFilterId(filterId);
                        }
                    }
                } else {
                    va.setFilterId(filterId);
                }
            } else {
                va.setFilterId(filterId);
            }
        }
    }

}
