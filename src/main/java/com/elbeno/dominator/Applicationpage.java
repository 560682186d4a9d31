/*
 * Activates Yandex Metrica analytics once per process, before any activity starts, using the key
 * in ConstantClasspage.
 */
package com.elbeno.dominator;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class Applicationpage extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(ConstantClasspage.metricaKey).build());
    }
}
