/*
 * One message as held in the local table. date, image and thumb are kept but have no getters, and
 * MySQLiteHelper passes null for them.
 */
package com.raldetra.kozhikode.model;

public class MessageModel {

    /**
     * getMessages sorts by this.
     */
    private int id;
    private String heading;
    private String description;
    private String date;
    private String image;
    private String thumb;

    public MessageModel(int id, String heading, String description, String date, String image, String thumb) {
        this.id = id;
        this.heading = heading;
        this.description = description;
        this.date = date;
        this.image = image;
        this.thumb = thumb;
    }

    public int getId() {
        return id;
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }
}
