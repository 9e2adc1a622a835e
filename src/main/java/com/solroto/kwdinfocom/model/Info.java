/*
 * Holds one set of status readings, all kept as strings, with no parsing or checks. Each getter
 * returns its field as stored, and each setter replaces it, so callers may set fields in any
 * order. Fields that have not been set read as null, except togetcharged.
 */
package com.solroto.kwdinfocom.model;

public class Info {
    /**
     * The fields have no access modifier, so code in the same package can read or write them
     * without going through the accessors.
     */
    String batteryLevel;
    String noOfClient;
    String ConnectionTime;
    String dlCurrentDataRate;
    String signalstrength;
    String ulCurrentDataRate;
    String chargingStatus ;
    /**
     * Starts as "0" rather than null, so getTogetcharged returns "0" until a setter call replaces
     * it.
     */
    String togetcharged = "0";


    public String getTogetcharged() {
        return togetcharged;
    }

    public void setTogetcharged(String togetcharged) {
        this.togetcharged = togetcharged;
    }

   public String getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(String chargingStatus) {
        this.chargingStatus = chargingStatus;
    }



    public String getSignalstrength() {
        return signalstrength;
    }

    public void setSignalstrength(String signalstrength) {
        this.signalstrength = signalstrength;
    }

    public String getUlCurrentDataRate() {
        return ulCurrentDataRate;
    }

    public void setUlCurrentDataRate(String ulCurrentDataRate) {
        this.ulCurrentDataRate = ulCurrentDataRate;
    }

    public String getDlCurrentDataRate() {
        return dlCurrentDataRate;
    }

    public void setDlCurrentDataRate(String dlCurrentDataRate) {
        this.dlCurrentDataRate = dlCurrentDataRate;
    }

    public String getConnectionTime() {
        return ConnectionTime;
    }

    /**
     * The parameter differs from the field ConnectionTime only in case, so no this qualifier is
     * needed here.
     */
    public void setConnectionTime(String connectionTime) {
        ConnectionTime = connectionTime;
    }

    public String getNoOfClient() {
        return noOfClient;
    }

    public void setNoOfClient(String noOfClient) {
        this.noOfClient = noOfClient;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }
}
