/*
 * Holds one image reference string, null until set.
 */
package com.app.surprizebox.Model;

public class recentsurprise_model {

    String str_img;

    public String getStr_img() {
        return str_img;
    }

    public void setStr_img(String str_img) {
        this.str_img = str_img;
    }
}
