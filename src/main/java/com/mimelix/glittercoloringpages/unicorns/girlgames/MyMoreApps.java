/*
 * Mutable holder pairing an int drawable resource id with a store link string. MyConstant builds
 * seventeen of these and reads the id for its category arrays and the link for promotion.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames;

public class MyMoreApps {
    public MyMoreApps(int imageName, String linkName) {
        this.imageName = imageName;
        this.linkName = linkName;
    }

    int imageName;
    String linkName;

    public int getImageName() {
        return imageName;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setImageName(int imageName) {
        this.imageName = imageName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

}
