/*
 * Serializable reward model holding reward and ad ids, a numeric ad type, an extend type, a
 * multiple and gold.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

import java.io.Serializable;

public class VmRewardInfo extends BaseVm implements Serializable {
    public String rewardId;
    public String adId;
    public int adType;
    public String extendType;
    public int multiple;
    public int gold;
}
