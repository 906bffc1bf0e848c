/*
 * Jackson response model for one order's details: the JSON "data" object is bound into the nested
 * OrderDetailss, and each of its public fields is filled from the snake_case key named in its
 * annotation. The class adds only this payload to whatever BaseModelType binds, and callers reach
 * it through getData.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderDetailsResult extends BaseModelType{
    /**
     * The field is private, so the annotation on it is what ties the JSON key "data" to this
     * payload for Jackson.
     */
    @JsonProperty("data")
    private OrderDetailss data;

    public OrderDetailss getData() {
        return data;
    }

    public void setData(OrderDetailss data) {
        this.data = data;
    }

    /**
     * Static nested so Jackson can create it without an outer instance; all fields except status
     * and remaintime are Strings, so prices, counts and timestamps arrive as text and must be
     * parsed by the caller.
     */
    public static class OrderDetailss{

        @JsonProperty("id")
        public String id;
        @JsonProperty("order_no")
        public String order_no;
        @JsonProperty("crm_order_no")
        public String crm_order_no;
        @JsonProperty("user_id")
        public String user_id;
        @JsonProperty("goods_id")
        public String goods_id;
        @JsonProperty("crm_resources_id")
        public String crm_resources_id;
        @JsonProperty("goods_name")
        public String goods_name;
        @JsonProperty("price_id")
        public String price_id ;//具体时间段id（pk）
        @JsonProperty("crm_price_id")
        public String crm_price_id; //CRM具体时间段id
        @JsonProperty("name")
        public String name;//用户名称
        @JsonProperty("real_name")
        public String real_name; //用户真实名称
        @JsonProperty("size")
        public String size ;//预约球场数量
        @JsonProperty("member_price")
        public String member_price;//用户会员 同样比赛场次的单场价格
        @JsonProperty("total_price")
        public String total_price ;//预约产生金额
        @JsonProperty("is_pay")
        public String is_pay ;//支付状态 0未支付 1已支付,2已退款
        @JsonProperty("pay_type")
        public String pay_type ; //支付类型（默认：1微信线上）
        @JsonProperty("pay_date")
        public String pay_date ; //支付时间
        @JsonProperty("created_at")
        public String created_at ; //订单生成时间
        @JsonProperty("desc")
        public String desc ; //描述
        @JsonProperty("address")
        public String address ; //商家地址
        @JsonProperty("service_man")
        public String service_man ; //商家服务人员
        @JsonProperty("resources_name")
        public String resources_name ; //资源名称
        @JsonProperty("lng")
        public String lng ; //商家经度
        @JsonProperty("lat")
        public String lat;//商家纬度
        @JsonProperty("kickdatetime")
        public String kickdatetime ;//比赛时间
        @JsonProperty("crm_cancle_rule")
        public String crm_cancle_rule;//退票规则
        @JsonProperty("status")
        public int status ;// 订单状态 (0 待成团,1已成团,2已取票,3待结算 4未使用,7待退票,8已退票)


            /**
             * A long; as with status, a missing key leaves 0.
             */
            @JsonProperty("remaintime")
            public long remaintime;//	剩余时间


    }
}
