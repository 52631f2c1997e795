/*
 * Bundles two groups of figures for a pie chart: money flows in StatisticFlowDtoBean and order
 * counts in OrderStatisticsDtoBean, each reached through the outer getters. The outer class
 * creates neither nested object, so each stays null until its setter runs, and callers must check
 * before reading a value. Both nested classes are static, so they are built without an outer
 * instance and then attached with the setters.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class PieChartDataDto implements Serializable {

    private StatisticFlowDtoBean statisticFlowDto;
    private OrderStatisticsDtoBean orderStatisticsDto;

    public StatisticFlowDtoBean getStatisticFlowDto() {
        return statisticFlowDto;
    }

    public void setStatisticFlowDto(StatisticFlowDtoBean statisticFlowDto) {
        this.statisticFlowDto = statisticFlowDto;
    }

    public OrderStatisticsDtoBean getOrderStatisticsDto() {
        return orderStatisticsDto;
    }

    public void setOrderStatisticsDto(OrderStatisticsDtoBean orderStatisticsDto) {
        this.orderStatisticsDto = orderStatisticsDto;
    }

    /**
     * The nested beans must be Serializable themselves because the Serializable outer class holds
     * them in fields; otherwise serializing the outer object throws NotSerializableException.
     */
    public static class StatisticFlowDtoBean implements Serializable {

        /**
         * Every amount is a primitive double, so an unset one reads as 0.0, the same as a real
         * zero. Binary doubles also add inexactly, with 0.1 plus 0.2 giving 0.30000000000000004,
         * so totals need rounding before display.
         */
        private double income;
        private double expenditure;
        private double publicWelfare;
        private double onlineOrder;
        private double offlineOrder;
        private double charge;
        private double reward;
        private double fissionFee;
        private double chargeExchangeCoin;
        private double missionAward;
        private double zfbOrderFee;

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public double getExpenditure() {
            return expenditure;
        }

        public void setExpenditure(double expenditure) {
            this.expenditure = expenditure;
        }

        public double getPublicWelfare() {
            return publicWelfare;
        }

        public void setPublicWelfare(double publicWelfare) {
            this.publicWelfare = publicWelfare;
        }

        public double getOnlineOrder() {
            return onlineOrder;
        }

        public void setOnlineOrder(double onlineOrder) {
            this.onlineOrder = onlineOrder;
        }

        public double getOfflineOrder() {
            return offlineOrder;
        }

        public void setOfflineOrder(double offlineOrder) {
            this.offlineOrder = offlineOrder;
        }

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }

        public double getReward() {
            return reward;
        }

        public void setReward(double reward) {
            this.reward = reward;
        }

        public double getFissionFee() {
            return fissionFee;
        }

        public void setFissionFee(double fissionFee) {
            this.fissionFee = fissionFee;
        }

        public double getChargeExchangeCoin() {
            return chargeExchangeCoin;
        }

        public void setChargeExchangeCoin(double chargeExchangeCoin) {
            this.chargeExchangeCoin = chargeExchangeCoin;
        }

        public double getMissionAward() {
            return missionAward;
        }

        public void setMissionAward(double missionAward) {
            this.missionAward = missionAward;
        }

        public double getZfbOrderFee() {
            return zfbOrderFee;
        }

        public void setZfbOrderFee(double zfbOrderFee) {
            this.zfbOrderFee = zfbOrderFee;
        }
    }

    /**
     * Holds the same three order figures as StatisticsDto, but as ints rather than strings, so
     * values moving between the two need conversion.
     */
    public static class OrderStatisticsDtoBean implements Serializable {

        /**
         * Unset counts read as 0, and no check keeps the completed or transferred counts within
         * the total.
         */
        private int orderTotalNum;
        private int transferOrderNum;
        private int completedOrderNum;

        public int getOrderTotalNum() {
            return orderTotalNum;
        }

        public void setOrderTotalNum(int orderTotalNum) {
            this.orderTotalNum = orderTotalNum;
        }

        public int getTransferOrderNum() {
            return transferOrderNum;
        }

        public void setTransferOrderNum(int transferOrderNum) {
            this.transferOrderNum = transferOrderNum;
        }

        public int getCompletedOrderNum() {
            return completedOrderNum;
        }

        public void setCompletedOrderNum(int completedOrderNum) {
            this.completedOrderNum = completedOrderNum;
        }
    }
}
