/*
 * Exchange response: a boolean result plus gold and credit integers.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmExchangeResult extends BaseVm {
    public boolean result;
    public int gold;
    public int credit;
}
