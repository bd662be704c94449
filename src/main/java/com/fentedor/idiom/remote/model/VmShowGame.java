/*
 * Response model holding a single boolean security flag.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmShowGame extends BaseVm {
    public boolean security;
}
