/*
 * Data classes for a news list: result holds NewsKH entries, and each entry is a BaseNews with its
 * title, counts, media fields and a list of Side items. A small ThumbUrl holder sits beside them.
 * NewsKH supplies title() from its title field and declares integer constants for sources and for
 * article or video type.
 */
package com.fentedor.idiom.model;

import java.util.ArrayList;
import java.util.List;

public class VmNews extends BaseVm {

    public List<NewsKH> result;

    public static class NewsKH extends BaseNews {


        public static final int SOURCE_GM = 12;
        public static final int SOURCE_DF = 13;
        public static final int SOURCE_ZQ = 14;
        public static final int SOURCE_BQ = 15;
        public static final int SOURCE_TT_VIDEO = 20;
        public static final int SOURCE_HT_VIDEO = 21;
        public static final int SOURCE_YOUKU_VIDEO = 26;//优酷视频

        public static final int TYPE_ARTICLE = 0;//文章
        public static final int TYPE_VIDEO = 1;//视频

        public String id;
        public String url;
        public String reportUrl;//上报链接
        public String title;
        public String flag;
        public String tags;//文章标签
        public int upvoteNum;//点赞数
        public int views;//阅读数
        public int commentNum;//评论数
        public long pubTime;//发布时间
        public String typeName;
        public boolean gallery;//是否为图集
        public int priority;
        public String thumbImage;//新闻图片
        public String uperAvatar;//发布人头像
        public String uperName;//发布人名称
        public int isVideo;//是否为视频：0不是视频，１是视频
        public int thumbMode;//缩略图大图／小图
        public int playMode;//视频自动播放模式
        /**
         * Starts at -1, so an entry built through the default constructor keeps -1 unless this
         * field is set.
         */
        public double wHScale = -1;
        public String typeId;
        public String duration;
        public int imgSize;
        public String requestId;
        /**
         * Unlike the transient flags in BaseNews, isCached, hasSelected and hasUpvoted are not
         * transient and appear in the toString JSON.
         */
        public boolean isCached = false;
        public boolean hasSelected;
        public boolean hasUpvoted;
        public long exposureTime;//曝光时间
        public String lockPic,lockDesc;

        public List<Side> items;
        /**
         * Transient, so it is left out of JSON; it starts as an empty list rather than null.
         */
        public transient List<Integer> avatars = new ArrayList<>();

        public int viewTimes;

        @Override
        public String title() {
            return title;
        }

        public static class Side extends BaseVm {
            public String name;
            public int num;
            public long id;
            public boolean selected;
        }
    }


    public static class ThumbUrl extends BaseVm {
        public String url;
    }
}
