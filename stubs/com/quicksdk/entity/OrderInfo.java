/*
 * Stand-in for QuickSDK's order (channel sign-in and billing service, not rebuilt).
 */
package com.quicksdk.entity;

public class OrderInfo
{
    private String cpOrderID;
    private String goodsName;
    private int count;
    private double amount;
    private String goodsID;
    private String extrasParams;
    private String goodsDesc;
    private String callbackUrl;

    public void setCpOrderID(String cpOrderID)
    {
        this.cpOrderID = cpOrderID;
    }

    public String getCpOrderID()
    {
        return cpOrderID;
    }

    public void setGoodsName(String goodsName)
    {
        this.goodsName = goodsName;
    }

    public String getGoodsName()
    {
        return goodsName;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getCount()
    {
        return count;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setGoodsID(String goodsID)
    {
        this.goodsID = goodsID;
    }

    public String getGoodsID()
    {
        return goodsID;
    }

    public void setExtrasParams(String extrasParams)
    {
        this.extrasParams = extrasParams;
    }

    public String getExtrasParams()
    {
        return extrasParams;
    }

    public void setGoodsDesc(String goodsDesc)
    {
        this.goodsDesc = goodsDesc;
    }

    public void setCallbackUrl(String callbackUrl)
    {
        this.callbackUrl = callbackUrl;
    }

    public String getCallbackUrl()
    {
        return callbackUrl;
    }
}
