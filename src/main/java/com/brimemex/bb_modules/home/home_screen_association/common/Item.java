/*
 * Holds one grid icon's numeric id, guideline ID, name, bitmap path and type string; only id and
 * bitmap are final.
 */
package com.brimemex.bb_modules.home.home_screen_association.common;

public class Item {

    private final long id ;
    private String itemRealID;
    private String name;
    private final String bitmap;
    private String type;

    public Item(long id,  String itemRealID, String name,int drawable, String glBitmap, String type, int positionOnHome) {
        this.id = id;
        this.itemRealID = itemRealID;
        this.name = name;
        this.bitmap = glBitmap;
        this.type = type;
    }

    /**
     * Leaves itemRealID, name and type null, so their getters return null for items built this
     * way.
     */
    public Item(long id, String glBitmap) {
        this.id = id;
        this.bitmap = glBitmap;
    }


    public long getId() {
        return id;
    }

    public String getName(){
        return name;
    }

    public String getType(){return type;}

    public String getBitmap() {
        return bitmap;
    }

    public String getItemRealID() {
        return itemRealID;
    }
}
