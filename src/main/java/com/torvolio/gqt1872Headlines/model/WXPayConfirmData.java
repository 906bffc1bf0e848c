package com.torvolio.gqt1872Headlines.model;

import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;

/**
 * 微信支付结果确认
 */
public class WXPayConfirmData extends BaseModelType {
}
