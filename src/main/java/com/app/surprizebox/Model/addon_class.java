/*
 * Holds one add-on item: image, price, description, id, title and a check value, each a string
 * with a plain getter and setter. Nothing is converted or validated, so price stays text and any
 * field reads null until set.
 */
package com.app.surprizebox.Model;

public class addon_class {

    /**
     * str_check is text, so whatever marks the item as selected is a string value chosen by the
     * callers.
     */
    String str_img,str_price,str_desc,str_id,str_title,str_check;

    public void setStr_id(String str_id) {
        this.str_id = str_id;
    }

    public String getStr_id() {
        return str_id;
    }

    public void setStr_img(String str_img) {
        this.str_img = str_img;
    }

    public String getStr_img() {
        return str_img;
    }

    public void setStr_title(String str_title) {
        this.str_title = str_title;
    }

    public String getStr_title() {
        return str_title;
    }

    public void setStr_price(String str_price) {
        this.str_price = str_price;
    }

    public String getStr_price() {
        return str_price;
    }

    public void setStr_desc(String str_desc) {
        this.str_desc = str_desc;
    }

    public String getStr_desc() {
        return str_desc;
    }

    public String getStr_check() {
        return str_check;
    }

    public void setStr_check(String str_check) {
        this.str_check = str_check;
    }
}
