/*
 * Declares a utility class that has no members.
 */
package com.torvolio.gqt1872Headlines.utils;

public class MapUtils {
}
