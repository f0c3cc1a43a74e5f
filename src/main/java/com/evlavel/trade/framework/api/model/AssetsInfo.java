/*
 * Describes one tradable asset as a mutable bean: display names, type and state codes, prices,
 * supply figures, links and trading times. Prices and supply amounts are kept as Strings, so
 * callers parse them before doing arithmetic. Opening time is held twice, as the String openTime
 * and the long openTimeL; closing time exists only as the long closeTimeL. Trading hours come as a
 * single current AssetsTime plus a list of AssetsTime intervals, and nothing here keeps the two
 * consistent.
 */
package com.evlavel.trade.framework.api.model;

import java.util.List;

public class AssetsInfo {
    private String assetName;  //资产名称
    private String assetShowName; //资产别名
    private int assetType; //资产类型
    private String blockChainQuery; //地址
    private String briefIntroduction; //简介
    /**
     * Long timestamp with no String counterpart, unlike the opening time, which also has the text
     * field openTime.
     */
    private long closeTimeL; //关闭时间
    private String crowdFundingPrice; //众筹价格
    /**
     * Separate from dealIntervalList; setting one never updates the other, so code that shows the
     * current interval must read this field and not search the list.
     */
    private AssetsTime curAssetTime; //交易时间
    /**
     * May stay null if never set; callers iterating it need a null check.
     */
    private List<AssetsTime> dealIntervalList; //交易时间
    /**
     * Only field with a non-zero initial value: an object made by the implicit no-arg constructor
     * reports 8 digits until setDecimalDigits runs, so formatting still has a precision when the
     * value is absent.
     */
    private int decimalDigits = 8; //小数位数

    public String getTotalCirculation() {
        return totalCirculation;
    }

    public void setTotalCirculation(String totalCirculation) {
        this.totalCirculation = totalCirculation;
    }

    private String id; //资产Id
    /**
     * Kept as text like crowdFundingPrice, so comparing the two prices needs parsing first.
     */
    private String initPrice; //首发价格
    private String officialWebsite; //官网
    private String openTime; //开放时间
    private long openTimeL; //开放时间
    private String picUrl; //图片地址
    /**
     * Whole-number int; profitabilityExtra below is a separate int, and nothing here adds the two
     * together.
     */
    private int profitability; //收益率
    private int profitabilityExtra;
    private String ranking; //排名
    private String totalCirculation; //流通总量
    private String totalIssuance; //总发行量
    private String whitePaper; //白皮书
    /**
     * Starts at 0 until set; the class defines no named values for it.
     */
    private int state; //状态

    public String getAssetName() {
        return assetName;
    }

    public String getAssetShowName() {
        return assetShowName;
    }

    public int getAssetType() {
        return assetType;
    }

    public String getBlockChainQuery() {
        return blockChainQuery;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public long getCloseTimeL() {
        return closeTimeL;
    }

    public String getCrowdFundingPrice() {
        return crowdFundingPrice;
    }

    public AssetsTime getCurAssetTime() {
        return curAssetTime;
    }

    public List<AssetsTime> getDealIntervalList() {
        return dealIntervalList;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public String getId() {
        return id;
    }

    public String getInitPrice() {
        return initPrice;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public String getOpenTime() {
        return openTime;
    }

    public long getOpenTimeL() {
        return openTimeL;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getProfitability() {
        return profitability;
    }

    public int getProfitabilityExtra() {
        return profitabilityExtra;
    }

    public String getRanking() {
        return ranking;
    }

    public int getState() {
        return state;
    }

    public String getTotalIssuance() {
        return totalIssuance;
    }

    public String getWhitePaper() {
        return whitePaper;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetShowName(String assetShowName) {
        this.assetShowName = assetShowName;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public void setBlockChainQuery(String blockChainQuery) {
        this.blockChainQuery = blockChainQuery;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public void setCloseTimeL(long closeTimeL) {
        this.closeTimeL = closeTimeL;
    }

    public void setCrowdFundingPrice(String crowdFundingPrice) {
        this.crowdFundingPrice = crowdFundingPrice;
    }

    public void setCurAssetTime(AssetsTime curAssetTime) {
        this.curAssetTime = curAssetTime;
    }

    public void setDealIntervalList(List<AssetsTime> dealIntervalList) {
        this.dealIntervalList = dealIntervalList;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitPrice(String initPrice) {
        this.initPrice = initPrice;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOpenTimeL(long openTimeL) {
        this.openTimeL = openTimeL;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProfitability(int profitability) {
        this.profitability = profitability;
    }

    public void setProfitabilityExtra(int profitabilityExtra) {
        this.profitabilityExtra = profitabilityExtra;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalIssuance(String totalIssuance) {
        this.totalIssuance = totalIssuance;
    }

    public void setWhitePaper(String whitePaper) {
        this.whitePaper = whitePaper;
    }
}
