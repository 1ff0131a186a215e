/*
 * Mirrors the organisation-centre JSON: two section titles, the publisher requests bound by
 * AttestationControllerPublisherMessageAdapter, and the members bound by
 * AttestationControllerPublisherAdapter.
 */
package com.dalbetor.main.bean;

import java.util.List;

/**
 * The organisation centre: publisher news awaiting approval and the organisation's members.
 */
public class AttestationControllerBean {
    public String publi_title;
    public String mec_title;
    public List<PubliNewsListBean> publi_news_list;
    public List<MecBelongUserBean> mec_belong_user;

    public String getPubli_title() {
        return publi_title;
    }

    public String getMec_title() {
        return mec_title;
    }

    public List<PubliNewsListBean> getPubli_news_list() {
        return publi_news_list;
    }

    public List<MecBelongUserBean> getMec_belong_user() {
        return mec_belong_user;
    }

    /**
     * A request's uid is the user that the approve or refuse answer is sent for.
     */
    public static class PubliNewsListBean {
        public String uid;
        public String user_nicename;
        public String content;
    }

    public static class MecBelongUserBean {
        /**
         * v_uid identifies the member that is passed to the remove listener.
         */
        public String v_uid;
        public String user_nicename;

        public String getV_uid() {
            return v_uid;
        }
    }
}
