package com.calrorex.mini.sauron;

import android.support.annotation.Keep;

/**
 * ObjectDetectApi sends name(), not typeId.
 */
@Keep
public enum ObjectType {
    /**
     * detect all type
     */
    ALL(0),
    /**
     * detect fruit
     */
    FRUIT(1082),//水果
    /**
     * gesture
     */
    HAND(1087),//手势
    /**
     * flower
     */
    FLOWER(1006);//花

    int typeId;

    ObjectType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
