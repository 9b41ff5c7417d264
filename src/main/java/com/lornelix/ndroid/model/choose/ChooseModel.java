package com.lornelix.ndroid.model.choose;

/**
 * One section entry offered in the section-preference dialog.
 */
public class ChooseModel {
    private int id;
    private int icon;
    private String title;
    private int image;

    public ChooseModel(int id, int icon, String title, int image) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
