/*
 * Holds one public, reassignable static order type shared across the app.
 */
package com.torvolio.gqt1872Headlines.utils;

public class Constants {
    /**
     * 我的订单列表的订单类型（type 参数），"0" 为全部。
     */
    public static String MY_ORDER_TITLE = "0";
}
