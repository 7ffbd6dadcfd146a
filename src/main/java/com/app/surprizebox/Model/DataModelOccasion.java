/*
 * Holds one occasion's month, date and occasion text, set in the constructor, with getters and no
 * setters.
 */
package com.app.surprizebox.Model;

public class DataModelOccasion {

    String Occasion;
    String Month;

    public String getMonth() {
        return Month;
    }

    public String getDate() {
        return Date;
    }

    public String getOccasion() {
        return Occasion;
    }

    String Date;

    /**
     * Order is month, date, then occasion; all are strings, so swapped arguments compile.
     */
    public DataModelOccasion(String Month, String Date, String Occasion)
    //Constructor of the class
    {
        this.Date = Date;
        this.Month= Month;
        this.Occasion= Occasion;

    }

}
