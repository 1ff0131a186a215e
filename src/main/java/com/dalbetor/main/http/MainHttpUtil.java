/*
 * Wraps each Publisher.* service in a static method that builds its params with RequestParam and
 * passes the callback straight to HttpClient.get. Each request's tag equals its method name, so
 * cancel("getInvitationList") drops every pending invitation-list request. The three notice
 * answers share handle, which sends touid and status to the service of the same name.
 */
package com.dalbetor.main.http;

import com.dalbetor.common.http.HttpCallback;
import com.dalbetor.common.http.HttpClient;
import com.dalbetor.phonelive.http.RequestParam;

/**
 * The publisher and organisation requests; each is tagged with its method's name for cancel(tag).
 */
public final class MainHttpUtil {
    private MainHttpUtil() {
    }

    /**
     * Each request builds on a new RequestParam, with its addParam calls chained on it.
     */
    private static RequestParam param() {
        return new RequestParam();
    }

    public static void getAttestationController(HttpCallback callback) {
        HttpClient.get("getAttestationController", "Publisher.getAttestationController", param().getParam(), callback);
    }

    public static void removePublisher(String touid, HttpCallback callback) {
        HttpClient.get("removePublisher", "Publisher.removePublisher", param().addParam("touid", touid).getParam(), callback);
    }

    /**
     * type is sent as given; the request-list adapter produces 1 for agree and 2 for refuse.
     */
    public static void requestAttestationApproval(String toUid, int type, HttpCallback callback) {
        HttpClient.get("requestAttestationApproval", "Publisher.requestAttestationApproval", param().addParam("touid", toUid).addParam("type", type).getParam(), callback);
    }

    public static void getAuthInformation(HttpCallback callback) {
        HttpClient.get("getAuthInformation", "Publisher.getAuthInformation", param().getParam(), callback);
    }

    public static void getAttestationPersonal(HttpCallback callback) {
        HttpClient.get("getAttestationPersonal", "Publisher.getAttestationPersonal", param().getParam(), callback);
    }

    /**
     * status is sent as given; AttestationPersonalMessageAdapter produces 1 for agree and 0 for
     * refuse.
     */
    public static void handlerInvite(String touid, int status, HttpCallback callback) {
        handle("handlerInvite", touid, status, callback);
    }

    public static void handlerRemove(String touid, int status, HttpCallback callback) {
        handle("handlerRemove", touid, status, callback);
    }

    public static void handlerRevenueRatio(String touid, int status, HttpCallback callback) {
        handle("handlerRevenueRatio", touid, status, callback);
    }

    /**
     * name is both the tag and the suffix of the service, so handlerRemove calls
     * Publisher.handlerRemove under the tag handlerRemove.
     */
    private static void handle(String name, String touid, int status, HttpCallback callback) {
        HttpClient.get(name, "Publisher." + name, param().addParam("touid", touid).addParam("status", status).getParam(), callback);
    }

    public static void exitAttestationPersonal(HttpCallback callback) {
        HttpClient.get("exitAttestationPersonal", "Publisher.exitAttestationPersonal", param().getParam(), callback);
    }

    /**
     * p counts pages from 1, the way CommonRefreshView numbers them.
     */
    public static void getInvitationList(int p, String keyword, HttpCallback callback) {
        HttpClient.get("getInvitationList", "Publisher.getInvitationList", param().addParam("p", p).addParam("keyword", keyword).getParam(), callback);
    }

    public static void invitationPublisher(String touid, HttpCallback callback) {
        HttpClient.get("invitationPublisher", "Publisher.invitationPublisher", param().addParam("touid", touid).getParam(), callback);
    }

    public static void getUserInformation(int p, String touid, String keyword, HttpCallback callback) {
        // A null touid is sent as an empty string.
        HttpClient.get("getUserInformation", "Publisher.getUserInformation", param().addParam("p", p).addParam("touid", touid == null ? "" : touid).addParam("keyword", keyword).getParam(), callback);
    }

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }
}
