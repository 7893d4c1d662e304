/*
 * Holds one classification scheme and its kinds of waste. Gson fills both classes by field name
 * from the classify/list answer and builds the nested list from the trashClassifyDetails key.
 */
package com.privazo.wisdomsanitation.client.network.bean;

import java.util.List;

/**
 * One classification scheme from classify/list with its kinds of waste.
 */
public class TrashClassifyPo {

    private String id;
    private String name;
    /**
     * Null when the key is absent, not an empty list, so code that iterates it has to check for
     * null first.
     */
    private List<TrashClassifyDetails> trashClassifyDetails;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TrashClassifyDetails> getTrashClassifyDetails() {
        return trashClassifyDetails;
    }

    public void setTrashClassifyDetails(List<TrashClassifyDetails> trashClassifyDetails) {
        this.trashClassifyDetails = trashClassifyDetails;
    }

    /**
     * One kind of waste. color is a code "1".."7", icon a code "1".."4".
     */
    public static class TrashClassifyDetails {

        /**
         * Gson can build these rows because the class is static; a non-static inner class would
         * need an outer TrashClassifyPo instance.
         */
        private String id;
        private String name;
        private String color;
        private String icon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
