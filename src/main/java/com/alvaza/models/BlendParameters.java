package com.alvaza.models;

/**
 * How a media object is blended over what lies beneath it. Each mode is its own subclass; two
 * parameters are equal when they name the same mode.
 */
public abstract class BlendParameters {

    /** Name of the mode, as the renderer knows it. */
    public abstract String getName();

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    public static class Screen extends BlendParameters {
        @Override
        public String getName() {
            return "screen";
        }
    }

    public static class Darken extends BlendParameters {
        @Override
        public String getName() {
            return "darken";
        }
    }

    public static class Overlay extends BlendParameters {
        @Override
        public String getName() {
            return "overlay";
        }
    }

    public static class Multiply extends BlendParameters {
        @Override
        public String getName() {
            return "multiply";
        }
    }

    public static class Lighten extends BlendParameters {
        @Override
        public String getName() {
            return "lighten";
        }
    }

    public static class HardLight extends BlendParameters {
        @Override
        public String getName() {
            return "hardlight";
        }
    }

    public static class SoftLight extends BlendParameters {
        @Override
        public String getName() {
            return "softlight";
        }
    }

    public static class LinearBurn extends BlendParameters {
        @Override
        public String getName() {
            return "linearburn";
        }
    }

    public static class ColorBurn extends BlendParameters {
        @Override
        public String getName() {
            return "colorburn";
        }
    }

    public static class ColorDodge extends BlendParameters {
        @Override
        public String getName() {
            return "colordodge";
        }
    }
}
