/*
 * Response model holding only an access key string, built on BaseVm.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmAccessKey extends BaseVm {
    public String accessKey;


}
