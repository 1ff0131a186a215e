/*
 * Holds nested shapes only: a user's profile with its counts kept as strings, and a video row
 * whose title PublisherMyDetailAdapter shows.
 */
package com.dalbetor.main.bean;

/**
 * A user's profile and a page of their videos.
 */
public class PublisherUserDetailBean {
    public static class UserinfoBean {
        /**
         * fans, workVideos and profit stay as text, exactly as sent.
         */
        public String avatar, user_nicename, mid, fans, workVideos, profit;

        public String getAvatar() { return avatar; }
        public String getUser_nicename() { return user_nicename; }
        public String getMid() { return mid; }
        public String getFans() { return fans; }
        public String getWorkVideos() { return workVideos; }
        public String getProfit() { return profit; }
    }

    public static class VideoBean {
        public String id;
        public String title;
    }
}
