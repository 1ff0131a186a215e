package com.dalbetor.main.bean;

import java.util.List;

/**
 * The publisher centre: the organisations the publisher belongs to and their notices.
 */
public class AttestationPersonalBean {
    /**
     * noticTitle is spelled as its key is. Renaming it stops it from being filled.
     */
    public String title;
    public String mec_title;
    public String noticTitle;
    public List<MecInfo> mec_info;
    public List<MecNewsList> mec_news_list;
    public PubliUser publi_user;

    public String getTitle() {
        return title;
    }

    public String getMec_title() {
        return mec_title;
    }

    public String getNoticTitle() {
        return noticTitle;
    }

    public List<MecInfo> getMec_info() {
        return mec_info;
    }

    public List<MecNewsList> getMec_news_list() {
        return mec_news_list;
    }

    public PubliUser getPubli_user() {
        return publi_user;
    }

    public static class MecInfo {
        public String id;
        public String name;
    }

    /** A notice; type 2 is an invitation, 3 a removal, 4 a revenue-ratio change. */
    public static class MecNewsList {
        public String uid;
        public String content;
        /**
         * An int, so an absent type reads as 0, which matches none of the kinds above.
         */
        public int type;
    }

    public static class PubliUser {
        public String user_nicename;
    }
}
