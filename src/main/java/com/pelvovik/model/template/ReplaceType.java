package com.pelvovik.model.template;

/**
 * What a row of a template's track list is: a scene of the main track, a picture-in-picture
 * overlay, the watermark, a text, the ending, the cover, or a section title.
 */
public enum ReplaceType {
    TypeScene,
    TypePip,
    TypeWater,
    TypeWord,
    TypeEnding,
    TypeCover,
    TypeTitle
}
