/*
 * Mutable holder for two strings, cleanNum and blockNum, read and written through plain accessors;
 * both start as null.
 */
package com.dalritro.blap.module.laser.bean;

public class CleanBlocks {

    private String cleanNum;
    private String blockNum;

    public String getCleanNum() {
        return cleanNum;
    }

    public void setCleanNum(String cleanNum) {
        this.cleanNum = cleanNum;
    }

    public String getBlockNum() {
        return blockNum;
    }

    public void setBlockNum(String blockNum) {
        this.blockNum = blockNum;
    }
}
