package com.fentedor.idiom.model;

import android.support.annotation.NonNull;

public class Game extends BaseVm implements Comparable<Game> {
    public String id;
    public String name;
    public String img;
    public long time;


    @Override
    public int compareTo(@NonNull Game o) {
        // Larger time sorts first, so the newest comes first. For example, o.time 5000 and time
        // 2000 give 3000, placing this after o.
        return (int) (o.time - this.time);
    }
}
