/*
 * Read-only paging data; count and pageSize have no setters and stay 0 until filled in.
 */
package com.dalritro.blap.module.common.bean;

import java.io.Serializable;

/**
 * 分页信息
 */
public class Page implements Serializable {

    private int count;
    private int pageSize;

    public int getCount() {
        return count;
    }

    public int getPageSize() {
        return pageSize;
    }
}
