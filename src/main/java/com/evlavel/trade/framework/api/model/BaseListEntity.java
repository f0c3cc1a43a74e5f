/*
 * One page of rows plus a total, filled by Gson; rows stays null when absent.
 */
package com.evlavel.trade.framework.api.model;

import java.util.List;

/**
 * 分页列表
 */
public class BaseListEntity<T> {
    private List<T> rows;
    private int total;

    public List<T> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
