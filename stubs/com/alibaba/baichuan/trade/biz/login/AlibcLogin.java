// Stand-in for the Alibaba Baichuan (Taobao) login: showLogin succeeds at once as the configured
// user, read from the System properties alibc.openId, alibc.nick and alibc.avatarUrl.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        Session s = new Session();
        s.openId = System.getProperty("alibc.openId", "test-open-id");
        s.nick = System.getProperty("alibc.nick", "tester");
        s.avatarUrl = System.getProperty("alibc.avatarUrl", "");
        session = s;
        callback.onSuccess(0, s.openId, s.nick);
    }

    public boolean isLogin() {
        return session != null;
    }

    public Session getSession() {
        return session;
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        callback.onSuccess(0, null, null);
    }
}
