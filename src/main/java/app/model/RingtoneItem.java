/*
 * Holds one ringtone as plain text values, built once through the constructor and read by the
 * adapters, filters and detail screens. Only the rating, view count and download count can change
 * afterwards, through their setters. Serializable lets instances go through Java serialization,
 * for example as Intent extras.
 */
package app.model;

import java.io.Serializable;

/**
 * One ringtone as the server lists it: ids, uploader, category, type, title, audio URL, duration, cover images, tags, rating and counters.
 */
public class RingtoneItem implements Serializable {

    private String id;
    private String catId;
    private String userName;
    private String catName;
    private String ringtoneType;
    private String title;
    private String ringtoneUrl;
    private String duration;
    private String thumbBig;
    private String thumbSmall;
    private String tags;
    private String rateAvg;
    private String totalViews;
    private String totalDownloads;

    /**
     * Takes fourteen Strings in field order; since every argument has the same type, a swapped
     * pair still compiles, so callers must keep this order.
     */
    public RingtoneItem(String id, String catId, String userName, String catName, String ringtoneType, String title, String ringtoneUrl, String duration, String thumbBig, String thumbSmall, String tags, String rateAvg, String totalViews, String totalDownloads) {
        this.id = id;
        this.catId = catId;
        this.userName = userName;
        this.catName = catName;
        this.ringtoneType = ringtoneType;
        this.title = title;
        this.ringtoneUrl = ringtoneUrl;
        this.duration = duration;
        this.thumbBig = thumbBig;
        this.thumbSmall = thumbSmall;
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

    /**
     * Returns the uploader's name, stored as userName.
     */
    public String getUploadedBy() {
        return userName;
    }

    public String getCategoryName() {
        return catName;
    }

    public String getRingtoneType() {
        return ringtoneType;
    }

    public String getTitle() {
        return title;
    }

    public String getRingtoneUrl() {
        return ringtoneUrl;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * The large image (thumbBig); getImageUrl below gives the small one used in list rows.
     */
    public String getCoverImageUrl() {
        return thumbBig;
    }

    public String getImageUrl() {
        return thumbSmall;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Returns rateAvg as text; setRate below replaces it, for example with the new average a
     * rating request returns.
     */
    public String getRating() {
        return rateAvg;
    }

    public void setRate(String rateAvg) {
        this.rateAvg = rateAvg;
    }

    /**
     * Counters are Strings, so any arithmetic on them needs parsing first.
     */
    public String getTotalDownloads() {
        return totalDownloads;
    }

    public void setTotalDownloads(String totalDownloads) {
        this.totalDownloads = totalDownloads;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }
}
