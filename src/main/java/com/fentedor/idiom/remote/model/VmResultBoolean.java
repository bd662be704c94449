/*
 * Generic response model carrying only a boolean success flag.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmResultBoolean extends BaseVm {
    public boolean success;
}
