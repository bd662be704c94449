/*
 * Empty BaseVm holder whose nested HotGame pairs a game id with an image URL.
 */
package com.fentedor.idiom.remote.model;

import com.fentedor.idiom.model.BaseVm;

public class VmHotGame extends BaseVm {
    public static class HotGame extends BaseVm {
        public String gameId;
        public String imgUrl;
    }
}
