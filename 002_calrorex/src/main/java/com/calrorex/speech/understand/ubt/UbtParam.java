/*
 * Holds the request fields passed to UbtService.understand: bot app key, device and session ids,
 * input text, location and a UTC timestamp. fromJSON fills every field except the input text from
 * one flat JSON object, grouping latitude, longitude and address into a LocationBean. The input
 * text is set per request by the caller.
 */
package com.calrorex.speech.understand.ubt;

import org.json.JSONObject;

public class UbtParam {

    private String botAppKey;
    private String deviceId;
    private String inputText;
    private String sessionId;
    private LocationBean location;
    private long utcTimestamp;

    public String getBotAppKey() {
        return botAppKey;
    }

    public void setBotAppKey(String botAppKey) {
        this.botAppKey = botAppKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public long getUtcTimestamp() {
        return utcTimestamp;
    }

    public void setUtcTimestamp(long utcTimestamp) {
        this.utcTimestamp = utcTimestamp;
    }

    /**
     * Coordinates are kept as strings rather than parsed numbers, so the text from the source JSON
     * is passed along unchanged.
     */
    public static class LocationBean {
        /**
         * 纬度
         */
        private String latitude;

        /**
         * 经度
         */
        private String longitude;

        /**
         * 地址
         */
        private String address;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Absent string keys become empty strings rather than null, and an absent utcTimestamp becomes
     * 0. The location is always non-null, even when all three of its keys are missing. inputText
     * is not read here, so it stays null until setInputText is called.
     */
    public static UbtParam fromJSON(JSONObject data){
        UbtParam param = new UbtParam();
        String botAppKey = data.optString("botAppKey", "");
        param.setBotAppKey(botAppKey);
        String deviceId = data.optString("deviceId", "");
        param.setDeviceId(deviceId);
        String sessionId = data.optString("sessionId", "");
        param.setSessionId(sessionId);

        LocationBean location = new LocationBean();
        String latitude = data.optString("latitude", "");
        location.setLatitude(latitude);
        String longitude = data.optString("longitude", "");
        location.setLongitude(longitude);
        String address = data.optString("address", "");
        location.setAddress(address);
        param.setLocation(location);

        long utcTimestamp = data.optLong("utcTimestamp", 0);
        param.setUtcTimestamp(utcTimestamp);

        return param;
    }
}
