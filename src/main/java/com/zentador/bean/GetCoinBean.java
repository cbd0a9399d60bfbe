/*
 * Carries one coin purchase option as four String fields with matching getters and setters, all
 * null until set.
 */
package com.zentador.bean;

/**
 * 象币充值商品 (dyxpay_getcoingoodlist): coins, the normal price and the VIP price.
 */
public class GetCoinBean {
    private String id;
    private String coin_amount;
    private String amount;
    /**
     * Both prices are text, so choosing between amount and amountVip or doing any sum with them
     * needs parsing first. Accessor names copy the field names, so coin_amount keeps its
     * underscore in getCoin_amount.
     */
    private String amountVip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoin_amount() {
        return coin_amount;
    }

    public void setCoin_amount(String coin_amount) {
        this.coin_amount = coin_amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountVip() {
        return amountVip;
    }

    public void setAmountVip(String amountVip) {
        this.amountVip = amountVip;
    }
}
