// Stand-in for the Alibaba (Taobao) login session bean that the app sends to its backend.
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
    public String avatarUrl;
    public String openId;
}
