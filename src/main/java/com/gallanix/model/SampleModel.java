/*
 * Pairs a display title with an id and exposes the title through the search dialog library's
 * Searchable interface, which reads getTitle for the text it shows and filters on.
 */
package com.gallanix.model;

import ir.mirrajabi.searchdialog.core.Searchable;

public class SampleModel implements Searchable {
    private String mTitle;
    private String mId;


    public SampleModel(String title , String id) {
        this.mTitle = title;
        this.mId = id;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public SampleModel setTitle(String title) {
        mTitle = title;
        return this;
    }


    public String getId() {
        return mId;
    }
}
