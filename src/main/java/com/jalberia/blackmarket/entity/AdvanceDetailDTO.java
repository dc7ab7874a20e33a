/*
 * Carries an order's details (order, product, buyer contact and money fields) as a plain bean with
 * getters and setters and no persistence. Setters store values unchanged. Six money getters return
 * the stored BigDecimal multiplied by 100: commission, discount amount, margin money, postage,
 * product price and total amount. Income and every non-money field come back exactly as stored.
 * Reading a scaled getter and passing the result back to its setter therefore scales the value
 * twice, and a second read gives 10000 times the original.
 */
package com.jalberia.blackmarket.entity;

import java.math.BigDecimal;
import java.util.Date;

public class AdvanceDetailDTO {
    private Long advanceId;
    private String advanceOrderNum;
    private int advanceOrderType;
    private Boolean blackPackaging;
    private BigDecimal commission;
    private Date createDate;
    private Date deadline;
    private BigDecimal discountAmount;
    /**
     * Unlike the six money fields with scaled getters, income is returned by getIncome without any
     * multiplication.
     */
    private BigDecimal income;
    private int indate;
    private String mainPicture;
    private BigDecimal marginMoney;
    private BigDecimal postage;
    private Long productId;
    private String productName;
    private BigDecimal productPrice;
    private String remark;
    private String specificationValue;
    private BigDecimal totalAmount;
    private String userAddress;
    private String userName;
    private String userPhone;

    public Long getAdvanceId() {
        return advanceId;
    }

    public String getAdvanceOrderNum() {
        return advanceOrderNum;
    }

    public int getAdvanceOrderType() {
        return advanceOrderType;
    }

    public Boolean getBlackPackaging() {
        return blackPackaging;
    }

    public BigDecimal getCommission() {
        // Multiplies by a scale-0 BigDecimal, so the result keeps the stored scale: a stored 0.05
        // comes back as 5.00. The field must be set before this is called, because multiply is
        // invoked on it directly.
        return commission.multiply(new BigDecimal("100"));
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Date getDeadline() {
        return deadline;
    }

    public BigDecimal getDiscountAmount() {
        // Uses the same ×100 rule as getCommission, so a stored 3.5 returns 350.0.
        return discountAmount.multiply(new BigDecimal("100"));
    }

    public BigDecimal getIncome() {
        return income;
    }

    public int getIndate() {
        return indate;
    }

    public String getMainPicture() {
        return mainPicture;
    }

    public BigDecimal getMarginMoney() {
        return marginMoney.multiply(new BigDecimal("100"));
    }

    public BigDecimal getPostage() {
        return postage.multiply(new BigDecimal("100"));
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getProductPrice() {
        // A stored 12.34 returns 1234.00. A new BigDecimal is built on each call and the field
        // itself is left unchanged.
        return productPrice.multiply(new BigDecimal("100"));
    }

    public String getRemark() {
        return remark;
    }

    public String getSpecificationValue() {
        return specificationValue;
    }

    public BigDecimal getTotalAmount() {
        // The field is never rescaled in place, so repeated calls keep returning the same scaled
        // total.
        return totalAmount.multiply(new BigDecimal("100"));
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAdvanceId(Long advanceId) {
        this.advanceId = advanceId;
    }

    public void setAdvanceOrderNum(String advanceOrderNum) {
        this.advanceOrderNum = advanceOrderNum;
    }

    public void setAdvanceOrderType(int advanceOrderType) {
        this.advanceOrderType = advanceOrderType;
    }

    public void setBlackPackaging(Boolean blackPackaging) {
        this.blackPackaging = blackPackaging;
    }

    /**
     * Stores the value as given; the ×100 scaling happens only when getCommission reads it.
     */
    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setIncome(BigDecimal income) {
        this.income = income;
    }

    public void setIndate(int indate) {
        this.indate = indate;
    }

    public void setMainPicture(String mainPicture) {
        this.mainPicture = mainPicture;
    }

    public void setMarginMoney(BigDecimal marginMoney) {
        this.marginMoney = marginMoney;
    }

    public void setPostage(BigDecimal postage) {
        this.postage = postage;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpecificationValue(String specificationValue) {
        this.specificationValue = specificationValue;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
