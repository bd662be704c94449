/*
 * Open red-bag response: gold rewarded plus a RedBagConf for the slot.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmOpenRedBag extends BaseVm {
    public int rewardGold;
    public RedBagConf redPacketInfo;
}
