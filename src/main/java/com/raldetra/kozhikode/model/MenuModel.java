/*
 * Immutable menu row: target chooses the screen Home opens, and id is passed to that screen as the
 * profile id.
 */
package com.raldetra.kozhikode.model;

public class MenuModel {

    private int id;
    private String text;
    private String target;
    /**
     * Empty when the server sends none.
     */
    private String relation_to;

    public MenuModel(int id, String text, String target, String relation_to) {
        this.id = id;
        this.text = text;
        this.target = target;
        this.relation_to = relation_to;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTarget() {
        return target;
    }

    public String getRelation_to() {
        return relation_to;
    }
}
