/*
 * Plain data holder for a user's archive record. Each of four choices (intentional city, total
 * budget, purchase purpose, loan funds) is kept both as an int ID and as a name string, beside a
 * free-text others field and two long IDs. Accessors read and write fields with no checks.
 */
package com.ixlanix.zhukepai.bean;

public class ArchivesData{
    /**
     * Both id and uid are long, unlike the int choice IDs below.
     */
    private long id;
    private long uid;
    /**
     * Each choice ID pairs with the name field of the same prefix below; setting one never updates
     * the other, so the caller keeps the pair consistent.
     */
    private int intentional_city_id;
    private int total_budget_id;
    private int purchase_purpose_id;
    private int loan_funds_id;
    /**
     * Free text that is not tied to any ID.
     */
    private String others;

    /**
     * These names are stored as given, not looked up from the IDs above.
     */
    private String intentional_city_name;
    private String total_budget_name;
    private String purchase_purpose_name;
    private String loan_funds_name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getIntentional_city_id() {
        return intentional_city_id;
    }

    public void setIntentional_city_id(int intentional_city_id) {
        this.intentional_city_id = intentional_city_id;
    }

    public int getTotal_budget_id() {
        return total_budget_id;
    }

    public void setTotal_budget_id(int total_budget_id) {
        this.total_budget_id = total_budget_id;
    }

    public int getPurchase_purpose_id() {
        return purchase_purpose_id;
    }

    public void setPurchase_purpose_id(int purchase_purpose_id) {
        this.purchase_purpose_id = purchase_purpose_id;
    }

    public int getLoan_funds_id() {
        return loan_funds_id;
    }

    public void setLoan_funds_id(int loan_funds_id) {
        this.loan_funds_id = loan_funds_id;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getIntentional_city_name() {
        return intentional_city_name;
    }

    public void setIntentional_city_name(String intentional_city_name) {
        this.intentional_city_name = intentional_city_name;
    }

    public String getTotal_budget_name() {
        return total_budget_name;
    }

    public void setTotal_budget_name(String total_budget_name) {
        this.total_budget_name = total_budget_name;
    }

    public String getPurchase_purpose_name() {
        return purchase_purpose_name;
    }

    public void setPurchase_purpose_name(String purchase_purpose_name) {
        this.purchase_purpose_name = purchase_purpose_name;
    }

    public String getLoan_funds_name() {
        return loan_funds_name;
    }

    public void setLoan_funds_name(String loan_funds_name) {
        this.loan_funds_name = loan_funds_name;
    }

}
