/*
 * Holds one promotional product as Jackson reads it from JSON: each private field takes its JSON
 * key from @JsonProperty, and plain getters and setters expose it. Nearly every value is kept as
 * the raw string the payload sent, including prices, dates, stock and flags, so any parsing or
 * comparison is left to the caller. Images and merchants arrive as lists of BaseImage and
 * Merchants. Instances are Serializable, so they can be passed whole through Java serialization.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class PromotionProductModel implements Serializable {

	/**
	 * Fixed so that instances serialized before a field change still deserialize. Without it, Java
	 * derives the id from the class structure, and any field edit would change it.
	 */
	private static final long serialVersionUID = 938842622073634242L;
	@JsonProperty("desc")
	private String desc;
	@JsonProperty("distance")
	private String distance;
	@JsonProperty("end_date")
	private String enddate;
	/**
	 * The field and its accessors keep the underscore spelling favor_able. If the field is
	 * renamed, the getter and setter must be renamed with it so that Jackson still treats them as
	 * one property.
	 */
	@JsonProperty("favor_able")
	private String favor_able;
	@JsonProperty("id")
	private String id;
	@JsonProperty("images")
	private ArrayList<BaseImage> images;
	/**
	 * is_order, is_refund and is_limit stay strings, so flag checks compare text rather than
	 * booleans.
	 */
	@JsonProperty("is_order")
	private String isorder;
	@JsonProperty("is_refund")
	private String isrefund;
	@JsonProperty("item_type")
	private String itemtype;
	@JsonProperty("is_limit")
	private String isLimit;
	/**
	 * limit_count is text, unlike limit_num below, which Jackson reads as a number.
	 */
	@JsonProperty("limit_count")
	private String limitcount;//购买数/限购
	/**
	 * As a primitive int, limitNum reads 0 when limit_num is absent, which cannot be told apart
	 * from a 0 that was actually sent.
	 */
	@JsonProperty("limit_num")
	private int limitNum;//数量/限购
	@JsonProperty("name")
	private String name;
	@JsonProperty("origin_price")
	private String originprice;
	/**
	 * Prices are text and must be parsed before comparing: as strings, "88.00" sorts after
	 * "128.00" because '8' is greater than '1'.
	 */
	@JsonProperty("price")
	private String price;
	/**
	 * promotion_time, start_date, end_date, puton_date and putoff_date are kept exactly as sent,
	 * with no format enforced here.
	 */
	@JsonProperty("promotion_time")
	private String promotiontime;
	@JsonProperty("putoff_date")
	private String putoff_date;
	@JsonProperty("puton_date")
	private String puton_date;
	@JsonProperty("remain")
	private String remain;
	@JsonProperty("sale_status")
	private String sale_status;
	@JsonProperty("start_date")
	private String start_date;
	@JsonProperty("stock")
	private String stock;
	@JsonProperty("tips")
	private String tips;
	/**
	 * Stays null, not empty, when the JSON has no merchants key; the same holds for images.
	 */
	@JsonProperty("merchants")
	private ArrayList<Merchants> merchants;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getFavor_able() {
		return favor_able;
	}
	public void setFavor_able(String favor_able) {
		this.favor_able = favor_able;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public ArrayList<BaseImage> getImages() {
		return images;
	}
	public void setImages(ArrayList<BaseImage> images) {
		this.images = images;
	}
	public String getIsorder() {
		return isorder;
	}
	public void setIsorder(String isorder) {
		this.isorder = isorder;
	}
	public String getIsrefund() {
		return isrefund;
	}
	public void setIsrefund(String isrefund) {
		this.isrefund = isrefund;
	}
	public String getItemtype() {
		return itemtype;
	}
	public void setItemtype(String itemtype) {
		this.itemtype = itemtype;
	}
	public String getLimitcount() {
		return limitcount;
	}
	public void setLimitcount(String limitcount) {
		this.limitcount = limitcount;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOriginprice() {
		return originprice;
	}
	public void setOriginprice(String originprice) {
		this.originprice = originprice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPromotiontime() {
		return promotiontime;
	}
	public void setPromotiontime(String promotiontime) {
		this.promotiontime = promotiontime;
	}
	public String getPutoff_date() {
		return putoff_date;
	}
	public void setPutoff_date(String putoff_date) {
		this.putoff_date = putoff_date;
	}
	public String getPuton_date() {
		return puton_date;
	}
	public void setPuton_date(String puton_date) {
		this.puton_date = puton_date;
	}
	public String getRemain() {
		return remain;
	}
	public void setRemain(String remain) {
		this.remain = remain;
	}
	public String getSale_status() {
		return sale_status;
	}
	public void setSale_status(String sale_status) {
		this.sale_status = sale_status;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public int getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}
	public ArrayList<Merchants> getMerchants() {
		return merchants;
	}
	public void setMerchants(ArrayList<Merchants> merchants) {
		this.merchants = merchants;
	}
	public String getIsLimit() {
		return isLimit;
	}
	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}
	
}
