/*
 * User profile model: photo URL, nickname, mobile and a long creation time.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmUserInfo extends BaseVm {
    public String photoUrl;
    public String nickName;
    public String mobile;
    public long createTime;
}
