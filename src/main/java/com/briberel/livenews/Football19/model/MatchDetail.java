/*
 * Gson-mapped match record whose JSON keys come from SerializedName, so the Java field names can
 * change freely. Serializable lets it travel as an intent extra.
 */
package com.briberel.livenews.Football19.model;

import com.briberel.livenews.Football19.highlights.HighlightLink;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One match, passed to the live screen as the "match" extra. Content and playLinks are filled
 * after the detail fetch.
 */
public class MatchDetail implements Serializable {
    @SerializedName("id")
    public String matchId;
    @SerializedName("homeTeam")
    public String homeTeam;
    @SerializedName("awayTeam")
    public String awayTeam;
    @SerializedName("content")
    public String content;
    @SerializedName("playLinks")
    public List<HighlightLink> playLinks;

    /**
     * A null team prints as "null", so a missing away team gives "Home vs null".
     */
    public String getTitle() {
        return homeTeam + " vs " + awayTeam;
    }
}
