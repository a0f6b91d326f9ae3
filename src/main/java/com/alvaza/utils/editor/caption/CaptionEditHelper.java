/*
 * Turns caption models into SEO visuals on a PlaybackBridge and keeps them in step with later
 * edits. Each add method builds the visuals, stores them on the model with bindInternalObject,
 * appends them to the caller's list and attaches those with a non-empty time span to the bridge.
 * Update methods read the stored binding back and refresh those seos in place, and remove methods
 * clear the binding, detach each seo and recycle it. The size field goes to every seo built or
 * updated, so setSize should come before the first add.
 */
package com.alvaza.utils.editor.caption;

import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.utils.editor.CaptionLabelBuilder;
import com.alvaza.utils.editor.CaptionSeoHelper;
import com.alvaza.utils.editor.scene.PlaybackBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CaptionEditHelper {
    /**
     * Canvas size handed to CaptionSeoHelper whenever seos are created or updated; it is null
     * until setSize is called.
     */
    private BaseVirtual.Size size;
    /**
     * Builds and refreshes the seos for lites that are not animated by an animation list.
     */
    private CaptionLabelBuilder owner;

    public CaptionEditHelper(CaptionLabelBuilder owner) {
        this.owner = owner;
    }

    public void setSize(BaseVirtual.Size size) {
        this.size = size;
    }

    /**
     * Key that pairs a lite with its entry in the binding map: bytes {1, 2} give "[1, 2]", and
     * with no bytes the path is used, so two lites with equal bytes or equal paths share one key.
     */
    public static String keyOf(CaptionLiteObject captionLiteObject) {
        return captionLiteObject.getBytes() != null ? Arrays.toString(captionLiteObject.getBytes()) : captionLiteObject.getPath();
    }

    public void addCaption(PlaybackBridge bridge, CaptionObject captionObject, List<SEO> seos, VisualM view) {
        if (bridge == null)
            return;
        // A LinkedHashMap keeps the lites' order, so seos reach the bridge in list order; a later
        // lite with the same key replaces the earlier entry, although the earlier seos were
        // already appended to seos.
        Map<String, List<SEO>> bindObjects = new LinkedHashMap<>();
        for (CaptionLiteObject captionLiteObject : captionObject.getList()) {
            List<SEO> binds;
            if (isAnimated(captionLiteObject)) {
                binds = CaptionSeoHelper.createSeos(captionLiteObject, size);
            } else {
                binds = owner.build(captionLiteObject);
            }

            //binds map
            bindObjects.put(keyOf(captionLiteObject), binds);

            // Every built seo goes into the caller's list, including any that addSeo later skips
            // for an empty time span.
            seos.addAll(binds);
        }
        // The map is stored on the caption before any seo reaches the bridge, so updateCaption and
        // removeCaption can find it later.
        captionObject.bindInternalObject(bindObjects);
        for (Map.Entry<String, List<SEO>> stringListEntry : bindObjects.entrySet()) {
            if (stringListEntry != null) {
                List<SEO> binds = stringListEntry.getValue();
                for (SEO seo : binds) {
                    addSeo(bridge, seo, view);
                }
            }
        }
    }

    private boolean isAnimated(CaptionLiteObject captionLiteObject) {
        return captionLiteObject.isAnimTypeByAnimationList();
    }

    /**
     * Walks the stored map and finds each entry's lite again by key; entries whose lite has left
     * the caption's list are skipped, and the bound seos are refreshed in place rather than
     * rebuilt.
     */
    public void updateCaption(CaptionObject captionObject) {
        Object binds = captionObject.getBindInternalObject();
        if (null == binds) {
            return;
        }
        if (binds instanceof Map) {
            Map<String, List<SEO>> bindObjects = (Map<String, List<SEO>>) binds;
            for (Map.Entry<String, List<SEO>> stringListEntry : bindObjects.entrySet()) {
                CaptionLiteObject captionLiteObject = findLite(captionObject.getList(),
                        stringListEntry.getKey());
                if (captionLiteObject == null) {
                    continue;
                }
                if (isAnimated(captionLiteObject)) {
                    List<SEO> animations = stringListEntry.getValue();
                    for (SEO seo : animations) {
                        CaptionSeoHelper.updateSeo(seo, captionLiteObject, size);
                        seo.invalidate(false);
                    }
                } else {
                    owner.update(captionLiteObject, stringListEntry.getValue());
                }
            }
        }
    }

    /**
     * Refreshes the list bound by addCaptionLite or addCaptionExt; a lite with no binding is left
     * alone.
     */
    public void updateLite(CaptionLiteObject captionLiteObject) {
        if (null == captionLiteObject) {
            return;
        }
        List<SEO> binded = (List<SEO>) captionLiteObject.getBindInternalObject();
        if (null == binded) {
            return;
        }
        for (SEO seo : binded) {
            // The animation list is cleared before updateSeo, and the owner then updates the whole
            // list.
            seo.setAnimationList((List) null);
            CaptionSeoHelper.updateSeo(seo, captionLiteObject, size);
        }
        owner.update(captionLiteObject, binded);
    }

    /**
     * Clears the binding first, then detaches and recycles each seo through removeSeo and empties
     * every list and the map; with no binding nothing happens.
     */
    public void removeCaption(PlaybackBridge bridge, CaptionObject captionObject, List<SEO> seos) {
        if (bridge == null)
            return;
        Object binds = captionObject.getBindInternalObject();
        if (binds != null) {
            captionObject.bindInternalObject(null);
            // addCaption stores a LinkedHashMap, which is a HashMap, so this cast holds for
            // bindings made there.
            Map<String, List<SEO>> bindObjects = (HashMap<String, List<SEO>>) binds;
            for (Map.Entry<String, List<SEO>> stringListEntry : bindObjects.entrySet()) {
                if (stringListEntry != null) {
                    List<SEO> animations = (ArrayList<SEO>) stringListEntry.getValue();
                    for (SEO seo : animations) {
                        removeSeo(bridge, seos, seo);
                    }
                    animations.clear();
                }
            }
            bindObjects.clear();
        }
    }

    /**
     * Unlike addCaption, the seos always come from CaptionSeoHelper, and the binding is the plain
     * list rather than a map.
     */
    public void addCaptionLite(PlaybackBridge bridge, CaptionLiteObject captionLiteObject, List<SEO> seos, VisualM view) {
        if (bridge == null)
            return;
        List<SEO> binds = CaptionSeoHelper.createSeos(captionLiteObject, size);
        seos.addAll(binds);
        captionLiteObject.bindInternalObject(binds);
        for (SEO seo : binds) {
            addSeo(bridge, seo, view);
        }
        bridge.refresh();
    }

    /**
     * With update true nothing is created: each lite's bound list is refreshed as in updateLite,
     * the labels are invalidated and the bridge refreshed. Otherwise new seos and the labels are
     * attached and grouped under one CaptionSeo carrying the object's id, which is appended to
     * extSeos.
     */
    public void addCaptionExt(PlaybackBridge bridge, CaptionExtObject object, List<CaptionSeo> extSeos, VisualM view, boolean update) {
        if (bridge == null) {
            return;
        }
        if (update) {
            ArrayList<CaptionLiteObject> captionLiteObjects = object.getCaptionLiteList(false);
            if (captionLiteObjects != null && captionLiteObjects.size() > 0) {
                for (CaptionLiteObject captionLiteObject : captionLiteObjects) {
                    List<SEO> binded = (List<SEO>) captionLiteObject.getBindInternalObject();
                    if (null == binded) {
                        continue;
                    }
                    for (SEO seo : binded) {
                        seo.setAnimationList((List) null);
                        CaptionSeoHelper.updateSeo(seo, captionLiteObject, size);
                    }
                    owner.update(captionLiteObject, binded);
                }
            }
            ArrayList<LabelObject> labelObjects = object.getLabelObjectList(false);
            if (labelObjects != null && labelObjects.size() > 0) {
                for (LabelObject labelObject : labelObjects) {
                    labelObject.invalidate(false);
                }
            }
            bridge.refresh();
            return;
        }
        CaptionSeo extSeo = new CaptionSeo(object.getId());
        //captions
        List<CaptionLiteObject> objectList = object.getCaptionLiteList(false);
        List<SEO> captionSeos = new ArrayList<>();
        for (CaptionLiteObject captionLiteObject : objectList) {
            List<SEO> binds = CaptionSeoHelper.createSeos(captionLiteObject, size);
            captionLiteObject.bindInternalObject(binds);
            for (SEO seo : binds) {
                addSeo(bridge, seo, view);
            }
            captionSeos.addAll(binds);
            // The same list is set on each pass, so after the loop it holds every lite's seos;
            // with no lites the caption list is never set.
            extSeo.setCaptionList(captionSeos);
        }
        //labels
        ArrayList<LabelObject> labelObjects = object.getLabelObjectList(false);
        if (labelObjects != null&&labelObjects.size()>0) {
            for (LabelObject labelObject : labelObjects) {
                bridge.addVisualWithTarget(labelObject, view, false, false);
            }
            extSeo.setLabelObjectList(labelObjects);
        }
        extSeos.add(extSeo);
        bridge.refresh();
    }

    /**
     * A lite's binding may be one SEO or a list of them; each seo is passed to addItem with lock
     * false and recycled, the labels go to addItem too, and the first CaptionSeo whose id equals
     * the object's id is dropped from extSeos.
     */
    public void removeCaption(PlaybackBridge bridge, CaptionExtObject captionExtObject, List<CaptionSeo> extSeos) {
        if (bridge == null)
            return;
        //caption lite
        ArrayList<CaptionLiteObject> captionLiteObjects = captionExtObject.getCaptionLiteList(false);
        if (captionLiteObjects != null && captionLiteObjects.size() > 0) {
            for (CaptionLiteObject captionLiteObject : captionLiteObjects) {
                Object binded = captionLiteObject.getBindInternalObject();
                if (binded != null) {
                    captionLiteObject.bindInternalObject(null);
                    if (binded instanceof SEO) {
                        bridge.addItem((SEO) binded, false);
                        ((SEO) binded).recycle();
                    } else if (binded instanceof List) {
                        List<SEO> animations = (List<SEO>) binded;
                        for (SEO seo : animations) {
                            bridge.addItem(seo, false);
                            seo.recycle();
                        }
                        animations.clear();
                    }
                }
            }
        }
        ArrayList<LabelObject> labelObjects = captionExtObject.getLabelObjectList(false);
        if (null != labelObjects&&labelObjects.size()>0) {
            for (LabelObject labelObject : labelObjects) {
                bridge.addItem(labelObject, false);
            }
        }

        for (CaptionSeo seo : extSeos) {
            if (seo.getId().equals(captionExtObject.getId())) {
                extSeos.remove(seo);
                // Breaking right after the removal means the loop never advances over the changed
                // list.
                break;
            }
        }
    }

    public void removeCaption(PlaybackBridge bridge, CaptionLiteObject captionLiteObject, List<SEO> seos) {
        if (bridge == null)
            return;
        Object binds = captionLiteObject.getBindInternalObject();
        if (binds != null) {
            captionLiteObject.bindInternalObject(null);
            if (binds instanceof SEO) {
                removeSeo(bridge, seos, (SEO) binds);
            } else if (binds instanceof List) {
                List<SEO> animations = (List<SEO>) binds;
                for (SEO seo : animations) {
                    removeSeo(bridge, seos, seo);
                }
                animations.clear();
            }
        }
    }


    /**
     * Linear search comparing keyOf results: with duplicate keys the first lite in list order
     * wins, and null is returned when none matches.
     */
    private CaptionLiteObject findLite(List<CaptionLiteObject> objects, String key) {
        int count = objects.size();
        for (int i = 0; i < count; i++) {
            CaptionLiteObject object = objects.get(i);
            if (TextUtils.equals(keyOf(object), key)) {
                return object;
            }
        }
        return null;
    }

    private void addSeo(PlaybackBridge builder, SEO seo, VisualM group) {
        if (builder == null)
            return;
        // Only seos with start before end are attached; one with start 1000 and end 1000 stays in
        // the caller's list but never reaches the bridge.
        if (seo != null && seo.getStart() < seo.getEnd())
            builder.addVisualWithTarget(seo, group, false, false);
    }

    /**
     * Mirrors addSeo: the seo always leaves the list and is recycled, but the bridge is called
     * only when its span is non-empty, the same test used when it was attached.
     */
    private void removeSeo(PlaybackBridge builder, List<SEO> seos, SEO seo) {
        if (seo != null) {
            seos.remove(seo);
            if (seo.getStart() < seo.getEnd() && builder != null)
                builder.addItem(seo, false);
            seo.recycle();
        }
    }
}
