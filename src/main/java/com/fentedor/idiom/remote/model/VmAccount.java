/*
 * Account model: avatar, nickname and mobile strings plus gold and credit integers.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmAccount extends BaseVm {
    public String avatar;
    public int gold;
    public int credit;
    public String nickName;
    public String mobile;


}
