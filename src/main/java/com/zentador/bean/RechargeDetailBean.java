/*
 * Holds one ledger entry as content, coin, type and time strings with plain accessors, each null
 * until set.
 */
package com.zentador.bean;

/**
 * 收支明细 (user_getrechargelist): type "1" income, "2" expense.
 */
public class RechargeDetailBean {
    private String content;
    private String coin;
    /**
     * setType stores any string it is given; acting on the codes named in the class comment is
     * left to the code that reads the bean.
     */
    private String type;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
