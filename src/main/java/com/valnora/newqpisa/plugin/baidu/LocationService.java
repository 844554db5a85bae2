package com.valnora.newqpisa.plugin.baidu;

import android.content.Context;

/**
 * 百度地图定位服务。The app only constructs it with the application context; no location call is
 * made yet.
 */
public class LocationService {

    private Context context;

    public LocationService(Context context) {
        this.context = context;
    }
}
