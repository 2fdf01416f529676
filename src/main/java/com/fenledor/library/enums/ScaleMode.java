/*
 * Enumerates scale modes with integer codes; fromValue maps a code back to its constant, so 3
 * gives ZOOM, while null or an unknown code such as 7 gives UNDEFINE.
 */
package com.fenledor.library.enums;

public enum ScaleMode {
    UNDEFINE("UNDEFINE", -1),
    FIT("Fit", 1),
    FILL("Fill", 2),
    ZOOM("Zoom", 3);

    private Integer value;

    ScaleMode(String string, Integer value) {
        this.value = value;
    }

    public static ScaleMode fromValue(Integer value) {
        if (null == value)
            return UNDEFINE;
        else
            for (ScaleMode definition : ScaleMode.values())
                if (definition.getValue() == value)
                    return definition;
        return UNDEFINE;
    }

    public Integer getValue() {
        return value;
    }
}
