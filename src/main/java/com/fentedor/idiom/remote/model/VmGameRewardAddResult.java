/*
 * Model holding one gold integer for a game reward add result.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmGameRewardAddResult extends BaseVm {
    public int gold;
}
