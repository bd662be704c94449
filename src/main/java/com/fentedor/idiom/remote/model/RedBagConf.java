/*
 * Timed red-bag slot model; remainingMillis measures the time left until refreshTime against the
 * device clock.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

/**
 * 时段红包
 */
public class RedBagConf extends BaseVm {
    public int pos;
    public int gold;
    public boolean enable;
    public long refreshTime;

    /**
     * 红包倒计时
     *
     * @return millis
     */
    public long remainingMillis() {
        long timeLeft = refreshTime - System.currentTimeMillis();
        // Truncates toward zero to whole seconds: 4567 ms left gives 4000, and once refreshTime
        // has passed the result is zero or negative.
        return timeLeft / 1000 * 1000;
    }
}
