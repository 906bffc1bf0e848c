/*
 * Serializable Jackson model of a sellable item: identity, name and description, current and
 * original price, refund flags, distance, merchant list, sold count, dates, tips, favourite and
 * purchase-limit fields, images, stock and type. Almost every value is kept as a String exactly as
 * received, so callers parse prices, counts and dates themselves; only is_refund and is_order are
 * ints. Each field has a plain getter and setter, and no method derives or checks anything.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable{

	private static final long serialVersionUID = 2252024500768138675L;

	/**
	 * 商品ID
	 */
	@JsonProperty("id")
	private String id;
	
	/**
	 * 商品名字
	 */
	@JsonProperty("name")
	private String name;
	
	/**
	 * 商品描述
	 */
	@JsonProperty("desc")
	private String desc;

	/**
	 * 现价
	 */
	@JsonProperty("price")
	private String price;
	
	/**
	 * 原价
	 */
	@JsonProperty("origin_price")
	private String originPrice;
	
	/**
	 * 支持随时退款
	 */
	@JsonProperty("is_refund")
	private int isRefund;
	
	/**
	 * 支持过期退款
	 */
	@JsonProperty("is_order")
	private int isOrder;

	/**
	 * 距离
	 */
	@JsonProperty("distance")
	private String distance;

	/**
	 * 数组编号
	 */
	@JsonProperty("distancesort")
	private String distancesort;

	/**
	 * 当前的商家散列
	 */
	@JsonProperty("merchants")
	private ArrayList<Merchant> merchants;
	
	/**
	 * 已卖出
	 */
	@JsonProperty("saled")
	private String saled;
	
	/**
	 * 结束时间
	 */
	@JsonProperty("end_date")
	private String endDate;
	
	/**
	 * 开始时间
	 */
	@JsonProperty("start_date")
	private String startDate;
	
	/**
	 * 上架时间
	 */
	@JsonProperty("putaway_date")
	private String putawayDate;
	
	/**
	 * 提示
	 */
	@JsonProperty("tips")
	private String tips;


	/**
	 * 是否收藏
	 */
	@JsonProperty("favor_able")
	private String favor_able;

	/**
	 * 限购
	 */
	@JsonProperty("limit_count")
	private String limit_count;
	/**
	 * 小图
	 */
	@JsonProperty("sm")
	private String sm;

	/**
	 * 图片的散列
	 */
	@JsonProperty("images")
	private ArrayList<BaseImage> images;
	/**
	 * 下架时间
	 */
	@JsonProperty("putoff_date")
	private String putoff_date;



	/**
	 * 发布时间
	 */
	@JsonProperty("puton_date")
	private String puton_date;
	/**
	 * 库存
	 */
	@JsonProperty("stock")
	private String stock;
	/**
	 * 类型
	 */
	@JsonProperty("item_type")
	private String item_type;

	/**
	 * remain has no doc comment; like stock it is a string, and nothing here relates the two.
	 */
	@JsonProperty("remain")
	private String remain;
	/**
	 * 外键
	 */
	@JsonProperty("item_id")
	private String item_id;

	/**
	 * Returns the list object held by this instance, so changes made by the caller show up here.
	 */
	public ArrayList<BaseImage> getImages() {
		return images;
	}

	public void setImages(ArrayList<BaseImage> images) {
		this.images = images;
	}

	/**
	 * distancesort is a string, so sorting on it compares text: "10" sorts before "9" unless both
	 * are parsed first.
	 */
	public String getDistancesort() {
		return distancesort;
	}

	public void setDistancesort(String distancesort) {
		this.distancesort = distancesort;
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

	/**
	 * limit_count is a string; when the key is absent it stays null rather than zero.
	 */
	public String getLimit_count() {
		return limit_count;
	}

	public void setLimit_count(String limit_count) {
		this.limit_count = limit_count;
	}

	/**
	 * favor_able is a string flag, not a boolean, so callers compare its text.
	 */
	public String getFavor_able() {
		return favor_able;
	}

	public void setFavor_able(String favor_able) {
		this.favor_able = favor_able;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Prices are strings: "99.00" and an origin price of "128.00" must be parsed before a discount
	 * of 29.00 can be computed.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	/**
	 * isOrder and isRefund are ints; a missing JSON key leaves them at 0.
	 */
	public int getIsOrder() {
		return isOrder;
	}

	public void setIsOrder(int isOrder) {
		this.isOrder = isOrder;
	}

	public int getIsRefund() {
		return isRefund;
	}

	public void setIsRefund(int isRefund) {
		this.isRefund = isRefund;
	}

	/**
	 * Dates are returned as received strings; no format is enforced.
	 */
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPutawayDate() {
		return putawayDate;
	}

	public void setPutawayDate(String putawayDate) {
		this.putawayDate = putawayDate;
	}

	public String getSaled() {
		return saled;
	}

	public void setSaled(String saled) {
		this.saled = saled;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the list held by this instance; it is null when the merchants key was absent.
	 */
	public ArrayList<Merchant> getMerchants() {
		return merchants;
	}

	public void setMerchants(ArrayList<Merchant> merchants) {
		this.merchants = merchants;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	/**
	 * stock is text, so compare it numerically only after parsing.
	 */
	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	/**
	 * item_id pairs with item_type; both are strings kept as received.
	 */
	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
}
