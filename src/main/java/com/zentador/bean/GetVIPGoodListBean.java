/*
 * Holds one VIP purchase option as id, amount and desc strings, each null until set; amount is
 * text, so it must be parsed before any price arithmetic.
 */
package com.zentador.bean;

/**
 * VIP商品 (dyxpay_getvipgoodlist).
 */
public class GetVIPGoodListBean {
    private String id;
    private String amount;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
