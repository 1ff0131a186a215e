/*
 * Mirrors the verification-detail JSON with public fields and plain getters: userInfo for the
 * header, effect as extra named text entries, and imgInfo as the image urls. The rest is two
 * groups of flat strings, one for a personal publisher's profile and one, with the auth_ prefix,
 * for an organisation's details. Every value is kept as the server's text except is_mec, which is
 * an int.
 */
package com.dalbetor.main.bean;

import java.util.List;

/**
 * A verification: a personal publisher's profile or an organisation's, and its images.
 */
public class AttestationDetailBean {
    /**
     * AttestationDetailAdapter reads the nickname from here for each image's description.
     */
    public UserInfoBean userInfo;
    public List<EffectBean> effect;
    public List<String> imgInfo;
    /**
     * Personal-publisher fields, all kept as strings; nothing here converts them to numbers or
     * dates.
     */
    public String username, us_name, as_name, is_china, nation, bload, birth, birthcity, school, occ;
    /**
     * Organisation fields, also kept as strings.
     */
    public String auth_name, auth_code, auth_user, auth_mobile, auth_address, auth_num, auth_money, auth_scope;

    public UserInfoBean getUserInfo() { return userInfo; }
    public List<EffectBean> getEffect() { return effect; }
    public List<String> getImgInfo() { return imgInfo; }
    public String getUsername() { return username; }
    public String getUs_name() { return us_name; }
    public String getAs_name() { return as_name; }
    public String getIs_china() { return is_china; }
    public String getNation() { return nation; }
    public String getBload() { return bload; }
    public String getBirth() { return birth; }
    public String getBirthcity() { return birthcity; }
    public String getSchool() { return school; }
    public String getOcc() { return occ; }
    public String getAuth_name() { return auth_name; }
    public String getAuth_code() { return auth_code; }
    public String getAuth_user() { return auth_user; }
    public String getAuth_mobile() { return auth_mobile; }
    public String getAuth_address() { return auth_address; }
    public String getAuth_num() { return auth_num; }
    public String getAuth_money() { return auth_money; }
    public String getAuth_scope() { return auth_scope; }

    public static class UserInfoBean {
        public String avatar;
        public String user_nicename;
        public String mid;
        public int is_mec;

        public String getAvatar() { return avatar; }
        public String getUser_nicename() { return user_nicename; }
        public String getMid() { return mid; }
        public int getIs_mec() { return is_mec; }
    }

    /**
     * One extra entry: othername labels the text held in othertextarea.
     */
    public static class EffectBean {
        public String othername;
        public String othertextarea;

        public String getOthername() { return othername; }
        public String getOthertextarea() { return othertextarea; }
    }
}
