package com.dalbetor.main.bean;

/**
 * A page of users that can be invited as publishers.
 */
public class PublisherInvitationBean {
    /**
     * One row of the invitation page. Its uid is what the invite button sends.
     */
    public static class PubliListBean {
        public String uid;
        public String user_nicename;
    }
}
