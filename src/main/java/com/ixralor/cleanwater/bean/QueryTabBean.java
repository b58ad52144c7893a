/*
 * Plain holder of two strings, label and dictSort; dictSort is kept as text and never converted to
 * a number here.
 */
package com.ixralor.cleanwater.bean;

public class QueryTabBean {
    private String label;
    private String dictSort;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDictSort() {
        return dictSort;
    }

    public void setDictSort(String dictSort) {
        this.dictSort = dictSort;
    }
}
