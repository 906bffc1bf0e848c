package com.torvolio.gqt1872Headlines.event;

/**
 * Posted on GQTAppBus when the order tab changes; OrderAllFragment then reloads its list.
 */
public class OrderTypeDataEvent {
    private String typeId;

    public OrderTypeDataEvent(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }
}
