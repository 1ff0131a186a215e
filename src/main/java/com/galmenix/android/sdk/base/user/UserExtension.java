/*
 * Profile data added on top of HHUser: sex, nickname, photo URL and a birthday timestamp, where 0
 * means unknown.
 */
package com.galmenix.android.sdk.base.user;

import java.io.Serializable;

public class UserExtension extends HHUser implements Serializable {
    public String sex; // 性别
    public long birthday = 0; // 生日时间戳，如果未知，传0
    public String photourl; //用户头像url
    public String name; // 	用户昵称
}
