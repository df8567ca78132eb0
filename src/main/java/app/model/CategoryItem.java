package app.model;

import java.io.Serializable;

/**
 * One category (of wallpapers, videos or ringtones): its id, name and image.
 */
public class CategoryItem implements Serializable {

    private String id;
    private String name;
    private String image;

    public CategoryItem(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
