/*
 * Adds no fields to BaseModelType; it only gives that response its own type.
 */
package com.torvolio.gqt1872Headlines.modeltype;

public class FreeOrderType extends BaseModelType {

}
