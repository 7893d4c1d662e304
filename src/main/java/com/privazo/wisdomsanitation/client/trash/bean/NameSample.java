package com.privazo.wisdomsanitation.client.trash.bean;

/**
 * One legend row of a pie chart: an ARGB colour (not a resource id) and a name.
 */
public class NameSample {

    private int color;
    private String name;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
