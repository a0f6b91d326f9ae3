/*
 * Holds the parameters of one animation fragment built from an AnimationComposition: the cached
 * width and height, the frame rate and duration read from the composition, trim points, render
 * type, image folder and the layer list. Layers arrive through setLayers, which gives every layer
 * still of UNKNOWN type a type based on its name and then sorts the layers by earliest start.
 * collectLayers must be called after that to split the layers into editable and non-editable
 * lists, which getEditableLayers, getNoneEditLayers and findLayerByRefId read. copy builds a new
 * instance that shares the composition but duplicates every layer.
 */
package com.alvaza.models.internal;

import com.anim.lottie.AnimationComposition;
import com.alvaza.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * 管理Layers的类，也是AEFragment相关参数的一个统一管理者
 */
public class AEFragmentInfoImpl implements AEFragmentInfo {
    private static final String replaceableKeyword = "Replaceable".toLowerCase();  //可替换层名的前缀
    private static final String fromPicKeyword = "fromPic".toLowerCase();  //可替换层名中包含的关键字
    public int value;
    private List<LayerInfo> layers = new ArrayList<>();     //所有的层，包括可编辑和不可编辑的
    /**
     * Filled only by collectLayers from layers; setLayers alone does not update either partition
     * list.
     */
    private List<LayerInfoImpl> editableLayers = new ArrayList<>();
    private List<LayerInfoImpl> noneEditLayers = new ArrayList<>();
    private float trimStart = 0, trimEnd = 0;
    /**
     * Only ever 0 or 1, because setRenderType ignores other values.
     */
    private int renderType = 0;
    private boolean useAllScene;
    private AnimationComposition composition;
    private int height;
    private int width;
    private String imagesFolder; //Lottie渲染的第三方图源文件夹

    /**
     * Caches the composition's bounds once, so a later change to those bounds is not seen by
     * getWidth, getHeight or getAspectRatio.
     */
    public AEFragmentInfoImpl(AnimationComposition composition) {
        this.composition = composition;
        width = composition.getBounds().width();
        height = composition.getBounds().height();
    }

    /**
     * Copies only the composition reference and re-reads its bounds; copy() fills in every other
     * field.
     */
    private AEFragmentInfoImpl(AEFragmentInfoImpl fragmentInfo) {
        composition = fragmentInfo.composition;
        width = composition.getBounds().width();
        height = composition.getBounds().height();
    }

    @Override
    public float getTrimStart() {
        return trimStart;
    }

    @Override
    public float getTrimEnd() {
        return trimEnd;
    }

    public List<LayerInfoImpl> getEditableLayers() {
        // Returns a new list so callers can add or remove entries without touching the internal
        // partition; the layer objects themselves are shared.
        return new ArrayList<>(editableLayers);
    }

    public List<LayerInfoImpl> getNoneEditLayers() {
        return new ArrayList<>(noneEditLayers);
    }

    /**
     * Null or empty input clears the layers and returns early, and editableLayers and
     * noneEditLayers stay as they were until collectLayers runs. Layers already typed EDIT or
     * NONE_EDIT keep their type; only UNKNOWN ones are classified by their lower-cased name.
     */
    public void setLayers(List<LayerInfoImpl> layers, int version) {
        this.layers.clear();
        if (layers == null || layers.size() <= 0) {
            return;
        }
        for (LayerInfo iLayer : layers) {  //识别不可替换区域layer
            if (iLayer.getLayerType() == LayerType.UNKNOWN) {
                String name = iLayer.getName().toLowerCase();
                if (version >= 2) {   //新文件的解析
                    // Example: "Replaceable_Photo1" starts with "replaceable" and "bg_fromPic"
                    // contains "frompic", so both become EDIT, while "Title" becomes NONE_EDIT.
                    if (name.startsWith(replaceableKeyword) || name.contains(fromPicKeyword)) {
                        iLayer.setLayerType(LayerType.EDIT);
                    } else {
                        iLayer.setLayerType(LayerType.NONE_EDIT);
                    }
                } else {   //兼容旧文件的解析
                    // Old files reverse the rule: only names containing background or 背景 are fixed
                    // and every other name is editable, so "Background_1" is NONE_EDIT and "Photo"
                    // is EDIT.
                    if (name.contains("background".toLowerCase()) || name.contains("背景".toLowerCase())) {
                        iLayer.setLayerType(LayerType.NONE_EDIT);
                    } else {
                        iLayer.setLayerType(LayerType.EDIT);
                    }
                }
            }
        }
        // Sorts the caller's list in place using compareTo, by each layer's earliest time line
        // start, so the caller also sees the new order; a layer with no time line compares equal
        // to any other.
        Collections.sort(layers);
        this.layers.addAll(layers);
    }

    public void collectLayers() {
        editableLayers.clear();
        noneEditLayers.clear();
        // A layer whose type is still UNKNOWN goes into neither list.
        for (LayerInfo iLayer : layers) {
            if (iLayer.getLayerType() == LayerType.NONE_EDIT) {
                // The cast holds because layers is filled only from LayerInfoImpl lists in
                // setLayers and from LayerInfoImpl.copy in copy().
                noneEditLayers.add((LayerInfoImpl) iLayer);
            } else if (iLayer.getLayerType() == LayerType.EDIT) {
                editableLayers.add((LayerInfoImpl) iLayer);
            }
        }
    }

    public int getRenderType() {
        return renderType;
    }

    @Override
    public void setRenderType(int renderType) {
        // Other values are silently ignored and the previous render type is kept.
        if (renderType == 0 || renderType == 1) {
            this.renderType = renderType;
        }
    }

    public String getImagesFolder() {
        return imagesFolder;
    }

    @Override
    public void setImagesFolder(String imagesFolder) {
        this.imagesFolder = imagesFolder;
    }

    @Override
    public float getFPS() {
        return composition.getFrameRate();
    }

    @Override
    public float getDuration() {
        // Converts milliseconds to seconds, e.g. 2500 ms gives 2.5.
        return composition.getDurationMillis() / 1000.0f;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isUseAllScene() {
        return useAllScene;
    }

    @Override
    public AEFragmentInfo setUseAllScene(boolean useAllScene) {
        this.useAllScene = useAllScene;
        return this;
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public List<LayerInfo> getLayers() {
        // Returns a new list on each call; editing it does not change the stored layers, but the
        // layer objects are shared.
        List<LayerInfo> list = new ArrayList<>();
        list.addAll(layers);
        return list;
    }

    @Override
    public void setTrimStart(float trimStart) {
        this.trimStart = trimStart;
    }

    @Override
    public void setTrimEnd(float trimEnd) {
        this.trimEnd = trimEnd;
    }

    @Override
    public AEFragmentInfo copy() {
        AEFragmentInfoImpl afi = new AEFragmentInfoImpl(this);
        afi.trimStart = trimStart;
        afi.trimEnd = trimEnd;
        afi.useAllScene = useAllScene;
        afi.imagesFolder = imagesFolder;
        afi.renderType = renderType;
        // The copy's layers, editableLayers and noneEditLayers are each duplicated separately, so
        // they hold different objects. A change to a layer in the copy's layers is not seen in its
        // partition lists until collectLayers is run on the copy.
        if (layers != null) {
            int size = layers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    afi.layers.add(layers.get(i).copy());
                }
            }
        }
        if (editableLayers != null) {
            int size = editableLayers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    afi.editableLayers.add(editableLayers.get(i).duplicate());
                }
            }
        }
        if (noneEditLayers != null) {
            int size = noneEditLayers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    afi.noneEditLayers.add(noneEditLayers.get(i).duplicate());
                }
            }
        }

        return afi;
    }

    @Override
    public String toString() {
        return "AEFragmentInfoImpl{" +
                "mLottieComposition=" + composition +
                ", mListLayerInfo=" + layers +
                ", width=" + width +
                ", height=" + height +
                ", nTrimStart=" + trimStart +
                ", nTrimEnd=" + trimEnd +
                ", editableLayers=" + editableLayers +
                ", noneEditLayers=" + noneEditLayers +
                ", mUseAllScene=" + useAllScene +
                '}';
    }

    public float getAspectRatio() {
        // Uses float division, e.g. 1920 x 1080 gives about 1.778; a zero height gives Infinity or
        // NaN rather than an exception.
        return width / (float) height;
    }

    public AnimationComposition getComposition() {
        return composition;
    }

    /**
     * 先在可编辑层中查找，再在不可编辑层中查找；两者都匹配时返回不可编辑层
     */
    public LayerInfo findLayerByRefId(String refID) {
        LayerInfo found = null;
        int size = editableLayers.size();
        for (int i = 0; i < size; i++) {
            LayerInfo layerInfo = editableLayers.get(i);
            if (layerInfo.getRefId().equals(refID)) {
                found = layerInfo;
                break;
            }
        }

        size = noneEditLayers.size();
        for (int i = 0; i < size; i++) {
            LayerInfo layerInfo = noneEditLayers.get(i);
            if (layerInfo.getRefId().equals(refID)) {
                found = layerInfo;
                break;
            }
        }
        return found;
    }
}
