/*
 * Holds one habit's title and description; Serializable so whole lists of them can be put into an
 * Intent as an extra.
 */
package com.nortaria.habit_successful_peoples.data;

import java.io.Serializable;

public class MyData implements Serializable {

    public String catname;
    public String desc;

    public MyData(String catname, String desc) {
        this.catname = catname;
        this.desc = desc;
    }

    public String getCatname() {
        return catname;
    }

    public String getDesc() {
        return desc;
    }
}
