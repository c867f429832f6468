/*
 * Plain data holder for one network entry; every field is public and set by its users, and
 * priority starts at 0.
 */
package com.sellevio.utils.ads.model;

import java.util.List;

/**
 * One configured network entry of an ad type: network name, unit id and its fallback layers.
 */
public class AdData {
    public String name;
    public String type;
    public String page;
    public String adId;
    public List<AdLayer> adIds;
    public Integer priority = 0;

    public AdData() {
    }

    public AdData(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        // adIds and priority are left out of the text.
        return "AdData{name=" + name + ", type=" + type + ", page=" + page + ", adId=" + adId + "}";
    }
}
