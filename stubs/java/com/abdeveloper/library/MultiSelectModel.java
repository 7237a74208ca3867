/*
 * Stand-in for com.abdeveloper.library.MultiSelectModel, which no registry serves: one id and name
 * row of MultiSelectDialog.
 */
package com.abdeveloper.library;

public class MultiSelectModel {
    private final Integer id;
    private final String name;

    public MultiSelectModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
