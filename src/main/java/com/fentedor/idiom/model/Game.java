package com.fentedor.idiom.model;

import android.support.annotation.NonNull;

public class Game extends BaseVm implements Comparable<Game> {
    public String id;
    public String name;
    public String img;
    public long time;


    @Override
    public int compareTo(@NonNull Game o) {
        // Larger time sorts first, so the newest comes first.
        return Long.compare(o.time, this.time);
    }
}
