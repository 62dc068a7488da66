package com.hk515.jybdoctor.home.my_patient.entity;

import java.io.Serializable;

/**
 * Description:线上会话订单信息<br />
 */
public class Order implements Serializable {
    /**
     * The Consult type private doctor.
     * 私人医生
     */
    public static final int CONSULTTYPE_PRIVATE_DOCTOR = 1;

    /**
     * The Consult type consult.
     * 图文
     */
    public static final int CONSULTTYPE_CONSULT = 2;

    /**
     * The Consult type free.
     * 免费
     */
    public static final int CONSULTTYPE_FREE = 3;

    /**
     * The Businesstype unstart.
     * 待开始
     */
    public static final int BUSINESSTYPE_UNSTART = 1;

    /**
     * The Businesstype start.
     * 开始
     */
    public static final int BUSINESSTYPE_START = 2;
    /**
     * 订单id
     */
    private int orderId;

    /**
     * 咨询类型
     *
     * @see #CONSULTTYPE_PRIVATE_DOCTOR
     * @see #CONSULTTYPE_CONSULT
     * @see #CONSULTTYPE_FREE
     */
    private int consultType;

    /**
     * 价格
     */
    private int money;

    /**
     * 开始时间
     */
    private String beginTime;

    /**
     * 剩余时间
     */
    private String leftTime;

    /**
     * 业务状态
     *
     * @see #BUSINESSTYPE_UNSTART
     * @see #BUSINESSTYPE_START
     */
    private int businessType;

    /**
     * 是否免费
     */
    private boolean isFree;

    /**
     * Instantiates a new Order.
     */
    public Order() {
    }

    /**
     * Instantiates a new Order.
     *
     * @param orderId      订单id
     * @param consultType  咨询类型
     * @param money        价格
     * @param beginTime    开始时间
     * @param leftTime     剩余时间
     * @param businessType 业务状态
     * @param isFree       是否免费
     */
    public Order(int orderId, int consultType, int money, String beginTime, String leftTime, int businessType, boolean isFree) {
        // Values are stored as given. consultType and businessType are not checked against the
        // CONSULTTYPE_ and BUSINESSTYPE_ constants, so any int is accepted.
        this.orderId = orderId;
        this.consultType = consultType;
        this.money = money;
        this.beginTime = beginTime;
        this.leftTime = leftTime;
        this.businessType = businessType;
        this.isFree = isFree;
    }

    /**
     * Gets order id.
     *
     * @return the order id
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * Sets order id.
     *
     * @param orderId the order id
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Gets consult type.
     *
     * @return the consult type
     */
    public int getConsultType() {
        return consultType;
    }

    /**
     * Sets consult type.
     *
     * @param consultType the consult type
     */
    public void setConsultType(int consultType) {
        // Expected codes are 1, 2 or 3, matching the CONSULTTYPE_ constants and the codes of
        // EnumEntity.ConsultType. Nothing here enforces that.
        this.consultType = consultType;
    }

    /**
     * Gets money.
     *
     * @return the money
     */
    public int getMoney() {
        return money;
    }

    /**
     * Sets money.
     *
     * @param money the money
     */
    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Gets begin time.
     *
     * @return the begin time
     */
    public String getBeginTime() {
        return beginTime;
    }

    /**
     * Sets begin time.
     *
     * @param beginTime the begin time
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Gets left time.
     *
     * @return the left time
     */
    public String getLeftTime() {
        return leftTime;
    }

    /**
     * Sets left time.
     *
     * @param leftTime the left time
     */
    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    /**
     * Gets business type.
     *
     * @return the business type
     */
    public int getBusinessType() {
        return businessType;
    }

    /**
     * Sets business type.
     *
     * @param businessType the business type
     */
    public void setBusinessType(int businessType) {
        // Only 1 (not started) and 2 (started) are named in this class. Other values pass through
        // unchanged.
        this.businessType = businessType;
    }

    /**
     * Is free boolean.
     *
     * @return the boolean
     */
    public boolean isFree() {
        // Kept separately from consultType. An order with consultType CONSULTTYPE_FREE does not
        // force isFree to true, and the reverse holds too.
        return isFree;
    }

    /**
     * Sets free.
     *
     * @param free the free
     */
    public void setFree(boolean free) {
        // The accessors follow bean naming for a boolean property called free: isFree() and
        // setFree(). A field named isFree does not change that.
        isFree = free;
    }

    @Override
    public String toString() {
        // String fields are quoted and numbers are left bare. A null beginTime prints as
        // beginTime='null', e.g. Order{orderId=7, consultType=2, money=0, beginTime='null', ...}.
        return "Order{" +
                "orderId=" + orderId +
                ", consultType=" + consultType +
                ", money=" + money +
                ", beginTime='" + beginTime + '\'' +
                ", leftTime='" + leftTime + '\'' +
                ", businessType=" + businessType +
                ", isFree=" + isFree +
                '}';
    }
}
