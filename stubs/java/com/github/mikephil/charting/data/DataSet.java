// Stand-in for the chart library's DataSet: the entries of one series (sorted by x) and its colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {

    private final List<T> values;
    private int color = Color.rgb(140, 234, 255);

    /**
     * label 不显示（没有图例）
     */
    public DataSet(List<T> values, String label) {
        // The label is dropped, unlike MPAndroidChart, which keeps it for getLabel.
        this.values = values != null ? values : new ArrayList<>();
    }

    public List<T> getValues() {
        return values;
    }

    public boolean addEntry(T entry) {
        return values.add(entry);
    }

    public boolean removeFirst() {
        if (values.isEmpty()) {
            return false;
        }
        values.remove(0);
        return true;
    }

    public boolean removeLast() {
        if (values.isEmpty()) {
            return false;
        }
        values.remove(values.size() - 1);
        return true;
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public int getEntryCount() {
        return values.size();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
