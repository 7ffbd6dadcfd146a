/*
 * Plain holder for one festival entry: six string fields, each with a getter and a setter, and no
 * validation or conversion.
 */
package com.app.surprizebox.Model;

/**
 * One upcoming festival from dashboard.php. All values, the date included, are plain strings.
 */
public class upcoming_festival_model {

    /**
     * The fields are package-private and stay null until their setter runs, so a getter returns
     * null for any value never set.
     */
    String oc_id, oc_name, oc_date, description, media_name, media_ext;

    public String getOc_id() {
        return oc_id;
    }

    public void setOc_id(String oc_id) {
        this.oc_id = oc_id;
    }

    public String getOc_name() {
        return oc_name;
    }

    public void setOc_name(String oc_name) {
        this.oc_name = oc_name;
    }

    public String getOc_date() {
        return oc_date;
    }

    public void setOc_date(String oc_date) {
        this.oc_date = oc_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getMedia_ext() {
        return media_ext;
    }

    public void setMedia_ext(String media_ext) {
        this.media_ext = media_ext;
    }
}
