/*
 * Turns encoded action URLs into in-app navigation, web pages, dialogs and utility calls, and also
 * offers direct openers for image viewers, collections, sharing and web screens. handleUrl is the
 * central dispatcher. It decodes the "param", "id", "type" and "from" values from the URL, picks a
 * branch by "param", and returns a string that is non-empty only for the sign request. Route-based
 * pages go through ARouter, so the login interceptor can block the person pages for logged-out
 * users. The web openers share the inherited params field, which each call replaces before
 * starting the page.
 */
package e.g.b.e.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.example.provider.R;
import com.example.provider.model.bean.LimitDetailBean;
import com.example.provider.ui.activity.ImageShowActivity;
import com.example.provider.ui.activity.WebFragmentActivity;
import com.example.provider.ui.activity.WebSugActivity;
import com.example.provider.ui.activity.WebViewTaoActivity;
import com.example.provider.utils.JdUtil;
import com.example.provider.utils.MyShareUtil;
import com.example.provider.utils.TaoBaoUtil;
import com.example.provider.utils.TbUtil;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.kotlin.baselibrary.bean.LoginBean;
import com.kotlin.baselibrary.common.BaseConstant;
import com.kotlin.baselibrary.utils.HttpUtil;

import app.ui.dialog.TipsDialog;
import app.ui.dialog.IconActionDialog;
import app.animation.AppSettingsUtil;
import app.animation.Logger;
import app.animation.LoadingDialogUtil;
import app.animation.ToastUtil;
import app.interceptor.NavigationCallback;
import app.net.gson.GsonProvider;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class UrlRouter extends BaseRouter {
    /**
     * Static cache holding an Activity. obtain replaces it whenever a different activity asks.
     */
    @SuppressLint("StaticFieldLeak")
    public static UrlRouter instance;

    public UrlRouter(Activity activity) {
        super(activity);
    }

    /**
     * Reuses the cached router only while it was built for this same activity; otherwise it builds
     * and caches a new one.
     */
    public static UrlRouter obtain(Activity activity) {
        if (instance == null || instance.context != activity) {
            instance = new UrlRouter(activity);
        }
        return instance;
    }

    public static UrlRouter getInstance(Activity activity) {
        return obtain(activity);
    }

    public String toActivity(Activity activity, String urlParam, String title) {
        return handleUrl(activity, urlParam, title);
    }

    //检查是否登录
    public boolean checkLogin() {
        // Returns true when logged in. Otherwise it routes to the login page and returns false, so
        // callers can stop their action.
        Boolean flag = true;
        if (!HttpUtil.ifLogin()) {//未登录则跳转登录
            ARouter.getInstance()
                    .build("/person/LoginActivity")
                    .navigation();
            flag = false;
        }
        return flag;
    }
    //检查是否登录  并且绑定手机
    public boolean checkLoginAndBindPhone(Activity activity) {
        // Checks login first, then the mobile_r flag. Logged out leads to the login page and
        // false. Logged in with mobile_r other than "0" leads to the bind-phone page and false.
        // Logged in with mobile_r "0" returns true.
        LoginBean loginBean = BaseConstant.getLoginBean();
        Boolean flag = true;
        if (!HttpUtil.ifLogin()) {//未登录则跳转登录
            ARouter.getInstance()
                    .build("/person/LoginActivity")
                    .navigation();
            flag = false;
        } else if (!loginBean.getData().getInfo().getMobile_r().equals("0")) {//跳转绑定手机
            // This runs only when logged in, so the interceptor lets the bind-phone route
            // continue.
            ARouter.getInstance()
                    .build("/person/BindPhoneActivity")
                    .navigation();
            flag = false;
        }
        return flag;
    }

    /**
     * Single entry point behind toActivity. The "param" value selects one branch, and "id" carries
     * that branch's payload: a keyword, URL, message or URL-encoded JSON. Only the "sign" branch
     * sets the return value; every other branch returns "".
     */
    public String handleUrl(Activity activity, String urlParam, String title) {
        Boolean falseHit = Boolean.FALSE;
        Boolean showHit = Boolean.TRUE;
        String retutnStr = "";
        try {
            // All four values are read from the same raw URL before dispatch.
            String urlEnd = HttpUtil.decUrlParam(urlParam, "param");
            String id = HttpUtil.decUrlParam(urlParam, "id");
            String type = HttpUtil.decUrlParam(urlParam, "type");
            String from = HttpUtil.decUrlParam(urlParam, "from");
            // A non-empty caller title overrides the decoded "type" value, which later becomes the
            // page title extra.
            if (!TextUtils.isEmpty(title)) {
                type = title;
            }
            Logger.debug("toActivity-urlParam:" + urlParam);
            ARouter router = ARouter.getInstance();
            // "top" and "maochao" both open the limit-time page. The param itself is passed along,
            // and "id" is passed as the "type" extra.
            if (urlEnd.equals("top") || urlEnd.equals("maochao")) {
                router.build("/main/LimitTimeActivity")
                        .withString("param", urlEnd)
                        .withString("type", id)
                        .withString("title", type)
                        .navigation();
            } else if (urlEnd.equals("list")) {//跳转自己界面
                router.build("/main/GoodsListActivity").withString("paramUrl", urlParam).withString("title", type)
                        .navigation();
            } else if (urlEnd.equals("itemdeal")) {//跳转自己界面 商品简介
                Logger.debug("toActivity-id:" + id);
                // Here "id" holds URL-encoded JSON. It is decoded as UTF-8, parsed into a goods
                // bean, and passed to the goods page as a serializable extra.
                String myString = URLDecoder.decode(id, "UTF-8");
                Logger.debug("toActivity-myString:" + myString);
                GoodsListBean goodsLBean = GsonProvider.getGson().fromJson(myString, GoodsListBean.class);
                router.build("/main/GoodsActivity").withSerializable("bean", goodsLBean).navigation();
            } else if (urlEnd.equals("yaoqing")) {//邀请返利
                // These person routes are in the interceptor's blocked list, so logged-out users
                // are interrupted here. The activity and callback are handed to ARouter with the
                // navigation.
                router.build("/main/InviteFriendActivity").navigation(activity, new NavigationCallback());
            } else if (urlEnd.equals("fans")) {//粉丝
                router.build("/person/MyFansActivity").navigation(activity, new NavigationCallback());
            } else if (urlEnd.equals("baobiao")) {//数据报表
                router.build("/person/MyDataFormActivity").navigation(activity, new NavigationCallback());
            } else if (urlEnd.equals("tixianlog")) {//提现记录
                router.build("/person/PriceRecordActivity").navigation(activity, new NavigationCallback());
            } else if (urlEnd.equals("moneymingxi")) {//收支明细
                router.build("/person/MoneyListActivity").navigation(activity, new NavigationCallback());
            } else if (urlEnd.equals("order")) {//订单
                // The three order actions share one page and differ only in "fragPosit": "0" for
                // order, "1" for fansorder, "2" for fuliorder.
                router.build("/person/OrderActivity").withString("fragPosit", "0").navigation(activity, new NavigationCallback());
            } else if (urlEnd.equals("fansorder")) {//下级订单
                router.build("/person/OrderActivity").withString("fragPosit", "1").navigation(activity, new NavigationCallback());
            } else if (urlEnd.equals("fuliorder")) {//福利订单
                router.build("/person/OrderActivity").withString("fragPosit", "2").navigation(activity, new NavigationCallback());
            } else if (urlEnd.equals("hot")) {//热门抢购列表
                router.build("/main/RobListActivity").withString("id", id).navigation();
            } else if (urlEnd.equals("search")) {//搜索结果界面
                router.build("/main/SearchResultActivity").withString("keyWord", id).navigation();
            } else if (urlEnd.equals("tao")) {//打开原链接
                // Opens "id" as a Taobao URL using the client type from the Taobao utility and
                // automatic open mode.
                TaoBaoUtil.INSTANCE.openTaobaoUrl(activity, id, TaoBaoUtil.INSTANCE.getTaobaoClientType(), OpenType.Auto);
            } else if (urlEnd.equals("taoweb")) {//打开原链接 web界面
                openTaoWeb(id, "");
            } else if (urlEnd.equals("web")) {//新的web界面 显示标题栏
                openWebFragment(id, "", showHit);
            } else if (urlEnd.equals("nav")) {//新的web界面 不显示标题栏
                openWebFragment(id, "", falseHit);
            } else if (urlEnd.equals("toast")) {
                ToastUtil.show(id);
            } else if (urlEnd.equals("loading")) {//设置页面菊花样式
                LoadingDialogUtil.showLoading(activity, false, true);
            } else if (urlEnd.equals("loadmsg") || urlEnd.equals("share")) {//不处理
            } else if (urlEnd.equals("login")) {//登录
                // An id of exactly "0" opens login with auto-login off. Any other id turns it on.
                if (id.equals("0")) {
                    router.build("/person/LoginActivity").withBoolean("IS_AUTO_LOGIN", false).navigation();
                } else {
                    router.build("/person/LoginActivity").withBoolean("IS_AUTO_LOGIN", true).navigation();
                }
            } else if (urlEnd.equals("copy")) {//粘贴到剪切板
                MyShareUtil.INSTANCE.copyToClipboard(activity, id, "复制成功");
            } else if (urlEnd.equals("sign")) {//获取sign
                // The only branch that produces a return value: a sign computed from the time
                // value HttpUtil provides.
                retutnStr = HttpUtil.getSign(HttpUtil.getTimeJab());
            } else if (urlEnd.equals("logout")) {//退出登录
                TbUtil.logout(true);
            } else if (urlEnd.equals("tips")) {//弹出温馨提示
                TipsDialog tipsDialog = new TipsDialog(activity);
                tipsDialog.setMessage(id);
                tipsDialog.show();
            } else if (urlEnd.equals("fuliitemdeal")) {//福利详情页
                // Same decode-and-parse steps as itemdeal, but "id" is read through the
                // three-argument decUrlParam, and the result is parsed into a limit-detail bean.
                String ids = HttpUtil.decUrlParam(urlParam, "id", 2);
                String myString = URLDecoder.decode(ids, "UTF-8");
                Logger.debug("toActivity-id:" + myString);
                LimitDetailBean goodsLBean = GsonProvider.getGson().fromJson(myString, LimitDetailBean.class);
                ARouter.getInstance().build("/main/LimitDetailActivity").withSerializable("bean", goodsLBean).navigation();
            } else if (urlEnd.equals("taolike")) {
                Intent intent = new Intent(activity, WebSugActivity.class);
                intent.putExtra("title", id);
                activity.startActivity(intent);
            } else if (urlEnd.equals("jd")) {//跳转京东页面
                JdUtil jdUtil = new JdUtil();
                jdUtil.openJdPage(activity, id);
            } else if (urlEnd.equals("jumpapp")) {//直接跳转app
                Logger.info("jumpapp--id:" + id);
                Intent intent = new Intent();
                try {
                    intent.setAction("android.intent.action.VIEW");
                    // "id" is URL-decoded and opened as a VIEW intent URI, so the system picks
                    // whichever app handles that URI.
                    Uri content_url = Uri.parse(URLDecoder.decode(id, "UTF-8"));
                    intent.setData(content_url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Logger.info("jumpapp失败 包名不存在:" + e.toString());
                    // If starting the intent throws, for example because no app handles it, the
                    // "from" URL opens in the web page with the title bar shown.
                    openWebFragment(from, "", true);
                }
            } else activity.runOnUiThread(() -> {
                IconActionDialog iconDialog = new IconActionDialog(activity);
                iconDialog.setIconRes(R.mipmap.logo_white_bg);
                iconDialog.setMessage("该功能需要最新版支持");
                iconDialog.setSure("前往升级", v -> AppSettingsUtil.toUpgrade(activity));
                iconDialog.show();
            });
        } catch (Exception e) {
            // Exceptions from decoding, JSON parsing or navigation end up here. They are only
            // logged, and the method still returns retutnStr, which is "" unless the sign branch
            // already set it.
            Logger.info("toActivity:" + e.toString());
        }
        Logger.debug("最终返回值：" + retutnStr);
        return retutnStr;
    }

    /**
     * =====================显示本地图片===============================
     */
    public void showImages(ArrayList<String> list, int position) {
        // The viewer receives the whole path list plus the start index under "IMG_LIST" and
        // "IMG_POSIT".
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putExtra("IMG_LIST", list);
        intent.putExtra("IMG_POSIT", position);
        context.startActivity(intent);
    }

    public void showImagesWithView(ArrayList<String> list, int position, ImageView iv) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putExtra("IMG_LIST", list);
        intent.putExtra("IMG_POSIT", position);
        context.startActivity(intent);
    }

    /**
     * ===================跳转至个人页面===================
     */
    //我的收藏
    public void openCollection(Activity activity, int posit) {
        // The collection route is in the interceptor's blocked list, so it is interrupted when
        // logged out. "posit" passes the starting position.
        ARouter.getInstance().build("/person/CollectionActivity").withInt("posit", posit).navigation(activity, new NavigationCallback());
    }

    //==============================首页================================================

    /**
     * 分享界面
     *
     * @param list 图片路径
     */
    public void share(GoodsListBean bean, List<String> list) {
        // The list is cast to Serializable for the extra, so the List passed in must be a
        // serializable implementation, such as ArrayList, or the cast fails.
        ARouter.getInstance().build("/main/ShareActivity")
                .withSerializable("GOODS_BEAN", bean)
                .withSerializable("IMG_LIST", (Serializable) list)
                .navigation();
    }

    /*以下是其他地方 界面*/
    public void openTaoWeb(String url, String title) {
        // Each opener replaces the shared params map with a fresh one, so values never carry over
        // from an earlier call.
        params = createParams();
        params.put("url", url);
        params.put("title", title);
        startPage(WebViewTaoActivity.class, params);
    }

    public void openWeb(String url, Boolean showBar) {
        params = createParams();
        params.put("url", url);
        params.put("showBar", showBar);
        startPage(WebFragmentActivity.class, params);
    }

    /**
     * Like openWeb, but it also passes a title. handleUrl calls it with an empty title for "web"
     * and "nav", shows the bar only for "web", and uses it for the jumpapp fallback.
     */
    public void openWebFragment(String url, String title, Boolean showBar) {
        params = createParams();
        params.put("url", url);
        params.put("title", title);
        params.put("showBar", showBar);
        startPage(WebFragmentActivity.class, params);
    }
}
