/*
 * Serializable holder for one priced date entry (time, price, number, buynumber, allprice), all
 * kept as strings and mapped to JSON keys by Jackson. It shares its simple name with
 * java.util.Calendar, so a file importing both needs a qualified name.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Calendar implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("price")
    private String price;
    @JsonProperty("number")
    private String number;
    @JsonProperty("time")
    private String time;
    @JsonProperty("buynumber")
    private String buynumber;
    @JsonProperty("allprice")
    private String allprice;

    
    
    public String getBuynumber() {
        return buynumber;
    }

    public void setBuynumber(String buynumber) {
        this.buynumber = buynumber;
    }

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Arguments come in the order time, price, number, which differs from the field order, so
     * swapping them stores the wrong values without error; buynumber and allprice stay null until
     * their setters run.
     */
    public Calendar(String time, String price, String number) {
        super();
        this.price = price;
        this.number = number;
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }


}
