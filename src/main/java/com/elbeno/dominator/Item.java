/*
 * Plain mutable holder for one entry: a name, a text, an image file name and a package name, set
 * field by field. Every field starts null, and Adapterpage reads the first three.
 */
package com.elbeno.dominator;

public class Item {

    String name, text, image, pakageApp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPakageApp() {
        return pakageApp;
    }

    public void setPakageApp(String pakageApp) {
        this.pakageApp = pakageApp;
    }
}
