package com.lu.voiceclearmaster.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.IndexTarget;

/**
 * A title of the music list; the index bar groups it by the pinyin of the title.
 */
public class CityBean implements IndexTarget {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getIndexTarget() {
        return city;
    }
}
