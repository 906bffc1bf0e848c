/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.torvolio.gqt1872Headlines.model;

public class IndoorBarOrder {
}
