package com.lu.voiceclearmaster.bean;

/**
 * Posted on RxBus by MainActivity each time a page is selected.
 */
public class ViewPageChange {
    public int position;

    public ViewPageChange(int position) {
        this.position = position;
    }
}
