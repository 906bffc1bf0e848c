/*
 * Maps a response whose "data" is an array onto an ArrayList of SystemMessage, one entry per
 * element in array order.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.SystemMessage;

import java.util.ArrayList;

public class UserMessageType extends BaseModelType {
    @JsonProperty("data")
    private ArrayList<SystemMessage> messages;

    public ArrayList<SystemMessage> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<SystemMessage> messages) {
        this.messages = messages;
    }
}
