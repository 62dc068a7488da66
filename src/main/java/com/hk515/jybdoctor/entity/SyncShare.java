package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * Every text field starts as "", so readers get null only if null is assigned.
 */
public class SyncShare implements Serializable{
    public boolean isFromCache = false;//true从本地缓存获取；false从接口获取

    //私有微信朋友圈文案：PR=private_wechat_friendmoment_spread
    public String pTitle = "";//标题
    public String pContent= "";//内容
    public String pImgUrl = "";//图片地址
    public String pLinkUrl = "";//跳转地址

    //私有朋友文案：PF=private_friend_spread
    public String dTitle = "";//标题
    public String dContent= "";//内容
    public String dImgUrl = "";//图片地址
    public String dLinkUrl = "";//跳转地址
}
