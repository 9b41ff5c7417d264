package com.lornelix.ndroid.model.choose;

/**
 * A ChooseModel entry together with whether it is checked in the section-preference dialog.
 */
public class ChooseCheckedModel {
    private int id;
    private int icon;
    private String title;
    private int image;
    private boolean checked;

    public ChooseCheckedModel(int id, int icon, String title, int image, boolean checked) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.image = image;
        this.checked = checked;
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

    public boolean isChecked() {
        return checked;
    }
}
