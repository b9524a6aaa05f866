/*
 * Holds a recording stored on the device as begin and end strings, plus a type and a channel type,
 * and turns the times into Calendar values for the cloud SDK's EZDeviceRecordFile. transform calls
 * getStartTime and getEndTime, and each of them parses its string afresh on every call.
 */
package com.belvafen.videoview.model;

import android.text.TextUtils;

import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.DateTimeUtil;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 设备端录像
 */
public class DeviceRecordFile implements Serializable {
    private String begin;
    private String end;
    private int type;
    private String channelType;

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    @Override
    public String toString() {
        return "DeviceRecordFile{" +
                "begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", type=" + type +
                ", channelType=" + channelType +
                '}';
    }

    /**
     * 获取开始时间
     */
    public Calendar getStartTime() {
        // Null and empty strings both yield null, so a record without a begin time passes no start
        // time into transform.
        if (TextUtils.isEmpty(begin)) {
            return null;
        }
        // A fresh Calendar with the default time zone and locale is made on each call, and setTime
        // then moves it to the parsed instant, so a caller can change one result without affecting
        // others.
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(DateTimeUtil.parseStringToDate(begin, "yyyy-MM-dd HH:mm:ss"));
        return beginTime;
    }

    /**
     * 获取结束时间
     */
    public Calendar getEndTime() {
        if (TextUtils.isEmpty(end)) {
            return null;
        }
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(DateTimeUtil.parseStringToDate(end, "yyyy-MM-dd HH:mm:ss"));
        return endTime;
    }

    /**
     * 转换成云平台对应的查询类
     */
    public EZDeviceRecordFile transform(){
        EZDeviceRecordFile ezDeviceRecordFile = new EZDeviceRecordFile();
        ezDeviceRecordFile.setStartTime(this.getStartTime());
        // When end is null or empty, the stop time passed on is null.
        ezDeviceRecordFile.setStopTime(this.getEndTime());
        return ezDeviceRecordFile;
    }
}
