/*
 * Serializable subtype of OrderTeacherClassDetail that adds only its own serialVersionUID.
 */
package com.torvolio.gqt1872Headlines.model;

import java.io.Serializable;

public class OrderIndoorBarDetail extends OrderTeacherClassDetail implements Serializable {

    private static final long serialVersionUID = -4920383398886212183L;

}
