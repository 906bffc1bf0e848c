/*
 * Five item categories, each carrying an int code equal to its declaration position, 0 through 4.
 */
package com.torvolio.gqt1872Headlines.model;

public enum InformationItemType {
    NEWS(0),
    EVENTS(1),
    ENTERTAINMENT(2),
    VIDEO(3),
    TOPICS(4);

    private int value;

    public int getValue() {
        return value;
    }

    InformationItemType(int value) {
        this.value = value;
    }
}
