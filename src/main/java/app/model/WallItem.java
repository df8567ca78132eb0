/*
 * Holds one wallpaper as plain text values, built once through the constructor. Only the rating,
 * view count and download count change afterwards, through their setters. Serializable lets
 * instances go through Java serialization, for example as Intent extras.
 */
package app.model;

import java.io.Serializable;

/**
 * One wallpaper as the server lists it: ids, uploader, category, both image sizes, tags, rating and counters.
 */
public class WallItem implements Serializable {

    private String id;
    private String catId;
    private String userName;
    private String catName;
    private String imageBig;
    private String imageSmall;
    private String tags;
    private String rateAvg;
    private String totalViews;
    private String totalDownloads;

    /**
     * Takes ten Strings in field order; since every argument has the same type, a swapped pair
     * still compiles.
     */
    public WallItem(String id, String catId, String userName, String catName, String imageBig, String imageSmall, String tags, String rateAvg, String totalViews, String totalDownloads) {
        this.id = id;
        this.catId = catId;
        this.userName = userName;
        this.catName = catName;
        this.imageBig = imageBig;
        this.imageSmall = imageSmall;
        this.tags = tags;
        this.rateAvg = rateAvg;
        this.totalViews = totalViews;
        this.totalDownloads = totalDownloads;
    }

    public String getId() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    public String getUploadBy() {
        return userName;
    }

    public String getCategoryName() {
        return catName;
    }

    /** The full-size image, used to share, download and set as wallpaper. */
    public String getImage() {
        return imageBig;
    }

    /** The small image shown in the grids. */
    public String getImageUrl() {
        return imageSmall;
    }

    public String getTags() {
        return tags;
    }

    /**
     * getAverageRating and getRate both return rateAvg, so setRate changes what both report.
     */
    public String getAverageRating() {
        return rateAvg;
    }

    public String getRate() {
        return rateAvg;
    }

    public void setRate(String rateAvg) {
        this.rateAvg = rateAvg;
    }

    public String getViews() {
        return totalViews;
    }

    public void setViews(String totalViews) {
        this.totalViews = totalViews;
    }

    /**
     * Counters are Strings and need parsing before any arithmetic.
     */
    public String getDownloads() {
        return totalDownloads;
    }

    public void setDownloads(String totalDownloads) {
        this.totalDownloads = totalDownloads;
    }
}
