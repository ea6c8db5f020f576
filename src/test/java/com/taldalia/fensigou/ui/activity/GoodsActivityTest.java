/*
 * Exercises the goods detail screen against the test backend. setUp starts the backend and stores
 * the home config the detail needs. Each test then reaches GoodsActivity through openFromList,
 * which builds the shop list from the goods' own shop fields and taps a goods in it, and checks
 * one feature: shown text and images, the FAQ earnings line, collecting as the backend sees it,
 * buying with and without login, browsing history, or sharing. Tests that need a user call login
 * with their own openId, so state the backend keeps per user does not carry across tests. Results
 * come from network calls and from ARouter off the main thread, hence the waits.
 */
package com.taldalia.fensigou.ui.activity;

import static com.taldalia.fensigou.ui.activity.Screens.next;
import static com.taldalia.fensigou.ui.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.ApiService;
import app.main.data.api.MainService;
import app.module.personal.api.PersonService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.provider.common.ProviderConstant;
import com.example.provider.utils.ModelUtil;
import com.example.provider.model.bean.DetailTaoBaoBean;
import com.example.provider.room.HistoryViewModel;
import com.kotlin.baselibrary.bean.GoodsListBean;
import com.kotlin.baselibrary.common.BaseConstant;
import com.kotlin.baselibrary.data.net.RetrofitFactory;
import com.taldalia.fensigou.R;
import com.taldalia.fensigou.TestBackend;

/** Goods detail opened by a tap in a goods list (the shop page), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsActivityTest {
    /**
     * The goods that every test opens; the list, detail, history, buy link and share intent are
     * all checked against it.
     */
    static final String TID = "640000000101";
    Application app;

    @Before
    public void setUp() {
        // The backend starts before RetrofitFactory's instance is first used in this class, so
        // every service call here goes to it.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // The state the home tab leaves: its config names the detail JSON and image URLs.
        ProviderConstant.INSTANCE.setHomeBean(RetrofitFactory.Companion.getInstance().create(ApiService.class).getApihome().blockingFirst().getData(), false);
    }

    /** Logs in as a user of its own through the sign-in the app sends. */
    static void login(String openId) {
        // Signs in through PersonService synchronously with blockingFirst and stores the reply as
        // the login bean, so later screens see a logged-in user.
        BaseConstant.setLoginBean(RetrofitFactory.Companion.getInstance().create(PersonService.class)
                .login("{\"openId\":\"" + openId + "\",\"nick\":\"" + openId + "\"}").blockingFirst());
    }

    /** The next intent the app fires (ARouter runs its interceptors off the main thread first). */
    static Intent nextStarted(Application app) {
        // getNextStartedActivity consumes the intent, so a later call returns the next one.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The shop page of the goods' shop, then a tap on its first goods (the one named by tid). */
    GoodsActivity openFromList() {
        // Fetches the goods bean for TID. The shop page is opened with a seller built from the
        // goods' shop id, name and type, with the type filling both the shop type and the seller
        // type.
        GoodsListBean goods = RetrofitFactory.Companion.getInstance().create(MainService.class).DynamicToGoods(TID, "").blockingFirst().getData();
        DetailTaoBaoBean.DataBean.SellerBean seller = new DetailTaoBaoBean.DataBean.SellerBean();
        seller.setShopId(goods.getShopid());
        seller.setShopName(goods.getShop_nick());
        seller.setShopType(goods.getType_shop());
        seller.setSellerType(goods.getType_shop());
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class,
                new Intent(app, ShopListActivity.class).putExtra("shopbean", seller).putExtra("tid", TID)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_shoplist);
        // The goods at adapter position 1 is tapped once its holder exists, that is, after the
        // list's request has answered.
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clRootView).performClick();
        GoodsActivity detail = next(GoodsActivity.class);
        // Returns only after the detail's like-suggestion data is set, so each test starts from
        // that point.
        waitFor(() -> detail.getViewModel().getLikeSug().getValue() != null);
        return detail;
    }

    @Test
    public void showsTitlePriceAndDetailImages() {
        GoodsActivity detail = openFromList();
        GoodsListBean goods = detail.getViewModel().getGoodsBean();
        assertEquals(TID, goods.getTid());
        assertEquals(goods.getTitle(), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The price text only has to end with mprice, which leaves room for text before it.
        assertTrue(((TextView) detail.findViewById(R.id.tv_mprice)).getText().toString().endsWith(goods.getMprice()));
        RecyclerView images = detail.findViewById(R.id.recycler_img);
        // Waits for the detail image list to hold three entries from the backend.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) images.getAdapter()).getData().size() == 3);
        assertTrue(((TextView) detail.findViewById(R.id.tv_shop)).getText().toString().startsWith(goods.getShop_nick()));
    }

    @Test
    public void faqShowsTheEstimatedEarnings() {
        login("goods-detail-faq");
        GoodsActivity detail = openFromList();
        GoodsListBean goods = detail.getViewModel().getGoodsBean();
        detail.findViewById(R.id.tv_tips).performClick();
        RecyclerView tips = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_msgList);
        waitFor(() -> tips.findViewHolderForAdapterPosition(0) != null);
        String first = ((TextView) tips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_detail_raiders_desc)).getText().toString();
        // The first tip ends with the rebate that ModelUtil computes from this goods' price and
        // rate, followed by 元; the text itself serves as the failure message.
        assertTrue(first, first.endsWith(ModelUtil.INSTANCE.calcRebate(goods.getMprice(), goods.getTkrates(), false) + "元"));
    }

    @Test
    public void collectThenUncollect() {
        login("goods-detail-collect");
        GoodsActivity detail = openFromList();
        TextView collect = detail.findViewById(R.id.tv_collect);
        PersonService person = RetrofitFactory.Companion.getInstance().create(PersonService.class);
        collect.performClick();
        // Each click toggles the button. The test waits for the label, then asks the backend for
        // the user's collected list: TID comes first after collecting, and the list is empty after
        // uncollecting.
        waitFor(() -> "已收藏".contentEquals(collect.getText()));
        assertEquals(TID, person.nCollectGoods("1").blockingFirst().getData().get(0).getTid());
        collect.performClick();
        waitFor(() -> "收藏".contentEquals(collect.getText()));
        assertTrue(person.nCollectGoods("1").blockingFirst().getData().isEmpty());
    }

    @Test
    public void buyOpensTheLinkWhenLoggedInAndLoginWhenNot() {
        // Logged out, buying opens a dialog whose confirm starts LoginActivity; after login, the
        // same button starts an intent whose url extra is the goods' h5/item link for TID.
        GoodsActivity detail = openFromList();
        detail.findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sure).performClick();
        assertTrue(nextStarted(app).getComponent().getClassName().endsWith("LoginActivity"));

        login("goods-detail-buy");
        detail.findViewById(R.id.tv_buy).performClick();
        String url = nextStarted(app).getStringExtra("url");
        assertTrue(url, url.contains("h5/item?id=" + TID));
    }

    @Test
    public void theGoodsIsInTheBrowsingHistory() {
        openFromList();
        // Opening the detail alone is enough to put an entry containing TID on the first history
        // page.
        List<app.local.entity.HistoryDataBean> history = new HistoryViewModel(app).getHistoryPage(1);
        assertTrue(history.stream().anyMatch(h -> h.getContent().contains(TID)));
    }

    @Test
    public void shareOpensShareActivityWithTheGoods() {
        GoodsActivity detail = openFromList();
        detail.findViewById(R.id.tv_share).performClick();
        Intent share = nextStarted(app);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the goods bean under GOODS_BEAN and an image list that includes
        // the goods' main image URL.
        assertEquals(TID, ((GoodsListBean) share.getSerializableExtra("GOODS_BEAN")).getTid());
        assertTrue(((List<?>) share.getSerializableExtra("IMG_LIST")).contains(detail.getViewModel().getGoodsBean().getImg_url()));
    }
}
