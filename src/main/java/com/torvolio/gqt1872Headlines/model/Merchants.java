/*
 * Serializable and has a fixed serialVersionUID, but declares no fields, so its instances carry no
 * data.
 */
package com.torvolio.gqt1872Headlines.model;

import java.io.Serializable;

public class Merchants implements Serializable {

    private static final long serialVersionUID = -1011345106158736437L;
}
