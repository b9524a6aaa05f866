/*
 * Holds a record-file query, a device serial, a channel number and start and end Calendars, as a
 * Serializable bean with no checks, including none that start precedes end.
 */
package com.belvafen.videoview.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 录像查询参数; times are read from "yyyy-MM-dd HH:mm:ss" or milliseconds.
 */
public class SearchRecordFile implements Serializable {
    private String deviceSerial;
    private int channelNo;
    private Calendar startTime;
    private Calendar endTime;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    /**
     * The Calendar is stored as given, not copied, so a caller that later changes it also changes
     * this query.
     */
    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }
}
