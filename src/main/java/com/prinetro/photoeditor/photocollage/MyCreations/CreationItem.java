/*
 * Holds one saved creation's file path, which getPath reads back.
 */
package com.prinetro.photoeditor.photocollage.MyCreations;

public class CreationItem {

    private String path;



    public CreationItem(String path, String name, int size) {
        this.path = path;

    }


    public String getPath() {
        return path;
    }




}
