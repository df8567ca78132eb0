/*
 * Holds one video as plain text values, built once through the constructor and read by the
 * adapters, share listeners and detail screens. Only the rating and the view count can change
 * afterwards, through their setters. Serializable lets instances go through Java serialization,
 * for example as Intent extras.
 */
package app.model;

import java.io.Serializable;

/**
 * One video as the server lists it: ids, uploader, category, source type, title, URL or provider id, duration, thumbnails, tags, rating and views.
 */
public class VideoItem implements Serializable {

    private String id;
    private String catId;
    private String userName;
    private String catName;
    private String videoType;
    private String videoTitle;
    private String videoUrl;
    private String videoId;
    private String videoDuration;
    private String thumbBig;
    private String thumbSmall;
    private String tags;
    private String rateAvg;
    private String totalViews;

    /**
     * Takes fourteen Strings in field order; since every argument has the same type, a swapped
     * pair still compiles, so callers must keep this order.
     */
    public VideoItem(String id, String catId, String userName, String catName, String videoType, String videoTitle, String videoUrl, String videoId, String videoDuration, String thumbBig, String thumbSmall, String tags, String rateAvg, String totalViews) {
        this.id = id;
        this.catId = catId;
        this.userName = userName;
        this.catName = catName;
        this.videoType = videoType;
        this.videoTitle = videoTitle;
        this.videoUrl = videoUrl;
        this.videoId = videoId;
        this.videoDuration = videoDuration;
        this.thumbBig = thumbBig;
        this.thumbSmall = thumbSmall;
        this.tags = tags;
        this.rateAvg = rateAvg;
        this.totalViews = totalViews;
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
    public String getUploadBy() {
        return userName;
    }

    public String getCategoryName() {
        return catName;
    }

    /** Where the video plays from: "youtube", "server_url", "local", "dailymotion" or "vimeo". */
    public String getVideoType() {
        return videoType;
    }

    public String getTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** The provider's own id (YouTube, Dailymotion or Vimeo). */
    public String getVideoId() {
        return videoId;
    }

    public String getDuration() {
        return videoDuration;
    }

    /**
     * The large thumbnail (thumbBig); getImageUrl below returns the small one, which the share
     * listeners send.
     */
    public String getImage() {
        return thumbBig;
    }

    public String getImageUrl() {
        return thumbSmall;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Returns rateAvg as text; setRating replaces it.
     */
    public String getRating() {
        return rateAvg;
    }

    public void setRating(String rateAvg) {
        this.rateAvg = rateAvg;
    }

    /**
     * The view count as a String, which needs parsing before any arithmetic.
     */
    public String getViews() {
        return totalViews;
    }

    public void setViews(String totalViews) {
        this.totalViews = totalViews;
    }
}
