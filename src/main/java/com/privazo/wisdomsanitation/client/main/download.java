/*
 * Holds two long values, length and mlength, each with a plain getter and setter and no other
 * logic.
 */
package com.privazo.wisdomsanitation.client.main;

public class download {
    private long length;
    private long mlength;

    public long getMlength() {
        return mlength;
    }

    public void setMlength(long mlength) {
        this.mlength = mlength;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

}
