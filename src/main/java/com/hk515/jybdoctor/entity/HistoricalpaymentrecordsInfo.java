/*
 * Holds one paid-fee record: a name, the month's earliest and latest dates, a date flag, the
 * charge content, the doctor's fee and the order number. equals and hashCode both key only on the
 * first seven characters of mindate. In hash-based collections, records of the same month
 * therefore count as one entry whatever their other fields hold.
 */
package com.hk515.jybdoctor.entity;

import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import java.io.Serializable;

/**
 * @描述 历史已缴费实体
 */
public class HistoricalpaymentrecordsInfo implements Serializable {

    private String name;// 当前名
    private String maxdate;             // 当月的最大日期
    private String mindate; // 当月的最小日期
    private boolean isdate;
    private String consultmodel;// 收费内容
    private double money = 0.0;// 医生收取的缴费
    private String ordernumber;// 订单号

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public boolean isIsdate() {
        return isdate;
    }

    public void setIsdate(boolean isdate) {
        this.isdate = isdate;
    }

    public String getMaxdate() {
        return maxdate;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
    }

    public String getMindate() {
        return mindate;
    }

    public void setMindate(String mindate) {
        this.mindate = mindate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConsultmodel() {
        return consultmodel;
    }

    public void setConsultmodel(String consultmodel) {
        this.consultmodel = consultmodel;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * 比较两条数据 mindate 的前7位（所属月份）是否相同
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof HistoricalpaymentrecordsInfo) {
            HistoricalpaymentrecordsInfo info = (HistoricalpaymentrecordsInfo) obj;
            if (StringUtils2.isEmpty(this.getMindate()) || StringUtils2.isEmpty(info.getMindate()))
                return result;
            // Only dates longer than seven characters are compared. A value in yyyy-MM-dd form
            // gives the key yyyy-MM, while a seven-character value alone is rejected.
            if (this.getMindate().length() <= 7 || info.getMindate().length() <= 7)
                return result;
            String current = this.getMindate().substring(0, 7);
            String old = info.getMindate().substring(0, 7);
            // Logs both month keys through the error channel on every comparison that gets this
            // far.
            LogUtils.error(current + "-----" + old);
            if (current.equals(old))
                result = true;
        }
        return result;
    }

    /**
     * 与 equals 保持一致：按 mindate 的前7位（所属月份）计算
     */
    @Override
    public int hashCode() {
        String date = this.getMindate();
        // Null, empty and short dates all hash to 0, which stays consistent with equals treating
        // such records as unequal.
        if (StringUtils2.isEmpty(date) || date.length() <= 7)
            return 0;
        return date.substring(0, 7).hashCode();
    }
}
