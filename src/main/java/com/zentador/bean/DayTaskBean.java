/*
 * Carries one task's values as private Strings behind plain accessors; nothing is computed or
 * checked, so unset fields read as null.
 */
package com.zentador.bean;

public class DayTaskBean {
    private String name;
    private String reward;
    /**
     * realnum and neednum are text, so progress checks need parsing first: compared as strings,
     * "10" sorts before "9", and a null value throws NumberFormatException when parsed.
     */
    private String realnum;
    private String presentid;
    private String rewardnum;
    private String neednum;
    /**
     * status is stored as given; no set of allowed values is enforced.
     */
    private String status;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getReward() {
        return reward;
    }
    public void setReward(String reward) {
        this.reward = reward;
    }
    public String getRealnum() {
        return realnum;
    }
    public void setRealnum(String realnum) {
        this.realnum = realnum;
    }
    public String getPresentid() {
        return presentid;
    }
    public void setPresentid(String presentid) {
        this.presentid = presentid;
    }
    public String getRewardnum() {
        return rewardnum;
    }
    public void setRewardnum(String rewardnum) {
        this.rewardnum = rewardnum;
    }
    public String getNeednum() {
        return neednum;
    }
    public void setNeednum(String neednum) {
        this.neednum = neednum;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

}
