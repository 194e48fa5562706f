/*
 * One playable source of a highlight: link holds a URL or an iframe snippet, and title labels the
 * entry in the link list.
 */
package com.briberel.livenews.Football19.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HighlightLink implements Serializable {
    @SerializedName("type")
    public String type;
    @SerializedName("link")
    public String link;
    @SerializedName("title")
    public String title;
    @SerializedName("referer")
    public String referer;

}
