/*
 * Holds one interest entry: its name, id, a check value and a separate display name, each a string
 * with a plain getter and setter; fields stay null until set.
 */
package com.app.surprizebox.Model;

public class popup_model {

    String intrest_name;
    String intrest_id;
    String str_check;
    /**
     * Kept apart from intrest_name; setting one leaves the other unchanged.
     */
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStr_check() {
        return str_check;
    }

    public void setStr_check(String str_check) {
        this.str_check = str_check;
    }

    public String getIntrest_name() {
        return intrest_name;
    }

    public void setIntrest_name(String intrest_name) {
        this.intrest_name = intrest_name;
    }

    public String getIntrest_id() {
        return intrest_id;
    }

    public void setIntrest_id(String intrest_id) {
        this.intrest_id = intrest_id;
    }
}
