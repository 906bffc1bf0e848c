/*
 * Serializable and has a fixed serialVersionUID, but declares no fields, so its instances carry no
 * data.
 */
package com.torvolio.gqt1872Headlines.model;

import java.io.Serializable;

public class Requestable implements Serializable {

    private static final long serialVersionUID = 5975455908494946338L;
}
