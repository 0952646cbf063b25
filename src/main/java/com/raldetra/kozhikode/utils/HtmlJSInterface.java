/*
 * Holds an HTML string and notifies observers with each new value.
 */
package com.raldetra.kozhikode.utils;

import java.util.Observable;

public class HtmlJSInterface extends Observable {

    private String html;

    public HtmlJSInterface() {}

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
        // Without setChanged first, notifyObservers does nothing.
        setChanged();
        notifyObservers(html);
    }

}
