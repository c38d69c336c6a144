/*
 * Holds one user's walk totals as stored under total_values. The database fills it through the
 * no-argument constructor and setters, and reads it through the getters, while Map_acticity builds
 * it with the six-argument constructor. totalAds carries the point total, and amount the earnings
 * derived from it.
 */
package com.jalderen.earnthroughwalk;

public class ModelDistanceInfo {
    private String date;
    private double currentDistance;
    private double totalDistance;
    private double amount;
    private double totalAds;
    private String unitDistance;
    private String totalLevel;

    /**
     * Required for the database to create the object from a snapshot before it calls the setters.
     */
    public ModelDistanceInfo() {
    }

    /**
     * The argument order differs from the field order. currentDate goes into date, unit into
     * unitDistance, and the last argument into totalAds.
     */
    public ModelDistanceInfo(double currentDistance, double totalDistance, double amount, String currentDate, String unit, double totalAds) {
        this.currentDistance = currentDistance;
        this.totalDistance = totalDistance;
        this.amount = amount;
        this.unitDistance = unit;
        date = currentDate;
        this.totalAds = totalAds;
    }

    public double getTotalAds() {
        return totalAds;
    }

    public void setTotalAds(double totalAds) {
        this.totalAds = totalAds;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getCurrentDistance() {
        return currentDistance;
    }

    public void setCurrentDistance(double currentDistance) {
        this.currentDistance = currentDistance;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getUnitDistance() {
        return unitDistance;
    }

    public void setUnitDistance(String unitDistance) {
        this.unitDistance = unitDistance;
    }
}
