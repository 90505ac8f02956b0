/*
 * Plain holder for one selectable option: a key with its Chinese and English descriptions, all
 * public and mutable.
 */
package com.pi.pipanosdk.common;

public class TypeNode {
    public String name;
    public String desc_ch;
    public String desc_en;
    public TypeNode(String name, String desc_ch, String desc_en) {
        this.name = name;
        this.desc_ch = desc_ch;
        this.desc_en = desc_en;
    }
}
