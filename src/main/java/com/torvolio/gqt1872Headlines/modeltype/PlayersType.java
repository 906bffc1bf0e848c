/*
 * Adds nothing to BaseModelType, so only result and message are bound.
 */
package com.torvolio.gqt1872Headlines.modeltype;

public class PlayersType extends BaseModelType {
}
