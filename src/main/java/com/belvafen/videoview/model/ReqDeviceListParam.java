/*
 * Holds a device-list page request as two ints that start at 0; no setter checks their range, so
 * the bean accepts any value.
 */
package com.belvafen.videoview.model;

import java.io.Serializable;

/**
 * 设备列表分页参数
 */
public class ReqDeviceListParam implements Serializable {
    private int pageIndex;
    private int pageSize;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
