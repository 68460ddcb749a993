package com.mimelix.glittercoloringpages.unicorns.girlgames;

/**
 * An item of the drawing screen's fill list: its picture, the name the canvas looks up and its
 * colour.
 */
public class Data {
    public int id;
    public int imageId;
    public int colorId;
    private String txt;

    public Data(int id, int imageId, String txt, int colorId) {
        this.id = id;
        this.imageId = imageId;
        this.txt = txt;
        this.colorId = colorId;
    }

    public String getTxt() {
        return txt;
    }
}
