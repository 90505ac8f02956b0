/*
 * String mode keys for the image source, plus one shared list that pairs each key with a Chinese
 * label and an English label that reuses the key.
 */
package com.pi.pipanosdk.common;

import java.util.ArrayList;

public class PiSourceModeType {

    public static final String PISM_OneEye    = "OneEye";
    public static final String PISM_TwoEye    = "TwoEye";
    public static final String PISM_Full21    = "Full21";
    /**
     * The list is filled once by an anonymous subclass's instance initializer. getAvailableList
     * returns this same mutable list, so a caller's add or remove changes it for every later
     * caller.
     */
    private static ArrayList<TypeNode> mAvailableList = new ArrayList<TypeNode>()
    {
        {
            add(new TypeNode(PISM_OneEye, "单目", PISM_OneEye));
            add(new TypeNode(PISM_TwoEye, "双目", PISM_TwoEye));
            add(new TypeNode(PISM_Full21, "2:1展开", PISM_Full21));
        }
    };

    /** 
     * @Description: 获取本类所支持的状态列表
     */
    public static ArrayList<TypeNode> getAvailableList(){
        return mAvailableList;
    }
}
