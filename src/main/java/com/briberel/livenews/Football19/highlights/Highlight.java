/*
 * A Serializable, Gson-mapped highlight record; PlayHighlightActivity receives it as the "match"
 * intent extra and overwrites its detail fields from the server response.
 */
package com.briberel.livenews.Football19.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Highlight implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("date")
    public Date date;
    @SerializedName("isHot")
    public boolean isHot;

    @SerializedName("content")
    public String content;

    @SerializedName("playLinks")
    public List<HighlightLink> playLinks;

    /**
     * The JSON key "desc" maps to this field; it is null when the detail response omits the key or
     * sets it to null.
     */
    @SerializedName("desc")
    public String description;
}
