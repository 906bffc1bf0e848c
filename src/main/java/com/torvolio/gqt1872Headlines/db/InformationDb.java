package com.torvolio.gqt1872Headlines.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Stored by ORMLite in the "information" table. The id is generated on insert, and information_id
 * must be non-null.
 */
@DatabaseTable(tableName = "information")
public class InformationDb implements Serializable{


    private static final long serialVersionUID = -6859433220219572613L;
    // 自动生成的ID
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(canBeNull = false)
    private String information_id;


    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }


}
