/*
 * Holds one news entry read by Gson; the SerializedName keys map JSON names onto fields, such as
 * id onto newsId and desc onto description.
 */
package com.briberel.livenews.Football19.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsItem implements Serializable {
    @SerializedName("id")
    public String newsId;
    @SerializedName("title")
    public String title;
    @SerializedName("date")
    public String date;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("content")
    public String content;
    @SerializedName("desc")
    public String description;
    @SerializedName("contentUrl")
    public String contentUrl;
}
