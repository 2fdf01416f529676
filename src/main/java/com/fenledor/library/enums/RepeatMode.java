/*
 * Enumerates repeat modes with integer codes; fromValue maps a code back to its constant, so 2
 * gives Finite, while null or an unknown code such as 5 gives UNDEFINE.
 */
package com.fenledor.library.enums;

public enum RepeatMode {
    UNDEFINE("UNDEFINE", -1),
    INFINITE("Infinite", 1),
    Finite("Finite", 2);

    private Integer value;

    RepeatMode(String string, Integer value) {
        this.value = value;
    }

    public static RepeatMode fromValue(Integer value) {
        if (null == value)
            return UNDEFINE;
        else
            for (RepeatMode definition : RepeatMode.values())
                if (definition.getValue() == value)
                    return definition;
        return UNDEFINE;
    }

    public Integer getValue() {
        return value;
    }
}
