/*
 * Empty class with no members, separate from NewsDetailsResult.Comment.
 */
package com.torvolio.gqt1872Headlines.model;

public class Comment {

}
