/*
 * Robolectric tests of money, fans and order screens for a user signed in through Stand. Each test
 * compares what a list shows with what PersonService returns for the same user. The withdrawal
 * test first registers a phone and an Alipay account for the user through setUserdata, then checks
 * the amount limits and the record left behind.
 */
package com.example.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.personal.ui.activity.GetPriceActivity;
import com.example.personal.ui.activity.LoginActivity;
import com.example.personal.ui.activity.MoneyListActivity;
import com.example.personal.ui.activity.MyDataFormActivity;
import com.example.personal.ui.activity.MyFansActivity;
import com.example.personal.ui.activity.MyNextFansActivity;
import com.example.personal.ui.activity.OrderActivity;
import com.example.personal.ui.activity.PriceRecordActivity;
import com.example.personal.ui.fragment.OrderFatherFragment;
import com.kotlin.baselibrary.common.BaseConstant;

/** Money, fans and orders for a user signed in through the stand-in ([money]). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    @Before
    public void setUp() throws Exception {
        Stand.start();
    }

    /**
     * -1 until the list has an adapter, so a wait for zero rows cannot pass before loading.
     */
    private static int rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        return list.getAdapter() == null ? -1 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void aWithdrawalWithinTheBalanceShowsInTheRecordsAndOneOverItIsRefused() throws Exception {
        Stand.login("money-withdraw");
        // Asks for a code for the number, then registers it with the code from the printed SMS
        // log, then binds the Alipay account.
        Stand.person().setUserdata("getmobile", "13900000002", "0", "reg", "").blockingFirst();
        Stand.person().setUserdata("regmobile", "13900000002", Stand.sms("13900000002"), "reg", "").blockingFirst();
        Stand.person().setUserdata("alipay", "w@example.com", "0", "reg", "王五").blockingFirst();
        // Stores the refreshed user with the new bindings.
        BaseConstant.setLoginBean(Stand.person().getUserData("").blockingFirst());
        double balance = Double.parseDouble(Stand.user().getMoney());
        Stand.mine().requireView().findViewById(R.id.tv_getPrice).performClick();
        GetPriceActivity price = Stand.next(GetPriceActivity.class).get();
        EditText amount = price.findViewById(R.id.et_price);
        // The integer part plus 100, e.g. 12.34 gives "112", always over the balance.
        amount.setText(String.valueOf((long) balance + 100));
        assertFalse(price.findViewById(R.id.tv_submit).isEnabled());
        // The disabled button carries the reason as its text.
        assertEquals("提现金额不能大于余额", Stand.text(price.getWindow().getDecorView(), R.id.tv_submit));
        amount.setText("1");
        assertTrue(price.findViewById(R.id.tv_submit).isEnabled());
        // e.g. 12.34: (long) 12 + 1 is 13, then ".5" is appended, giving "13.5", which is over the
        // balance.
        amount.setText((long) balance + 1 + ".5");                                     // a decimal amount over the balance
        assertFalse(price.findViewById(R.id.tv_submit).isEnabled());
        amount.setText("1");
        price.findViewById(R.id.tv_submit).performClick();
        // The withdrawal of 1 is done once the backend balance falls.
        Stand.waitFor(() -> Double.parseDouble(Stand.user().getMoney()) < balance);
        // No view to click: the dialog appears on its own, and its sure button opens the records.
        Stand.confirm(null, true);
        View records = Stand.next(PriceRecordActivity.class).get().getWindow().getDecorView();
        Stand.waitFor(() -> rows(records, R.id.recycler_getprice) == 1);
        // The record holds the amount formatted with two decimals.
        assertEquals("1.00", Stand.person().priceRecord("1").blockingFirst().getData().get(0).getMoney());
    }

    @Test
    public void theIncomeListAndTheDataReportShowTheStandInsRows() throws Exception {
        Stand.login("money-income");
        // Backend row count for the first income page, compared with the list.
        int lines = Stand.person().priceDetail("1").blockingFirst().getData().size();
        // Opens the income list by its ARouter path, not from the tab.
        ARouter.getInstance().build("/person/MoneyListActivity").navigation();
        View list = Stand.next(MoneyListActivity.class).get().getWindow().getDecorView();
        Stand.waitFor(() -> rows(list, R.id.recycler_money) == lines);
        Stand.mine().requireView().findViewById(R.id.ll_formData).performClick();
        View form = Stand.next(MyDataFormActivity.class).get().getWindow().getDecorView();
        // The data report shows four rows; its total equals the user's money.
        Stand.waitFor(() -> rows(form, R.id.recycler_dataForm) == 4);
        assertEquals(Stand.user().getMoney(), Stand.text(form, R.id.tv_allPrice));
    }

    @Test
    public void theFansTabsAndAFansOwnFansShowTheStandInsRows() throws Exception {
        Stand.login("money-fans");
        // Direct fans use an empty third argument; later the first fan's id in that place lists
        // that fan's own fans.
        int direct = Stand.person().myFans("1", "0", "").blockingFirst().getData().getFanslist().size();
        Stand.mine().requireView().findViewById(R.id.tv_fans).performClick();
        MyFansActivity fans = Stand.next(MyFansActivity.class).get();
        Stand.waitFor(() -> rows(fans.getWindow().getDecorView(), R.id.recycler_myfans) == direct);
        RecyclerView list = fans.findViewById(R.id.recycler_myfans);
        String fanId = Stand.person().myFans("1", "0", "").blockingFirst().getData().getFanslist().get(0).getId();
        int next = Stand.person().myFans("1", "0", fanId).blockingFirst().getData().getFanslist().size();
        // Tapping a fan opens that fan's fans.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        View nextFans = Stand.next(MyNextFansActivity.class).get().getWindow().getDecorView();
        Stand.waitFor(() -> rows(nextFans, R.id.recycler_nextFans) == next);
    }

    @Test
    public void eachOrderTabShowsTheStandInsOrders() throws Exception {
        Stand.login("money-orders");
        // Opened by ARouter path with fragPosit "0".
        ARouter.getInstance().build("/person/OrderActivity").withString("fragPosit", "0").navigation();
        OrderActivity orders = Stand.next(OrderActivity.class).get();
        ViewPager tabs = Stand.fragment(orders, OrderFatherFragment.class).requireView().findViewById(R.id.vp_content);
        // Five tabs, 0 to 4, each asked for with its index as the last orderList argument.
        for (int tab = 0; tab < 5; tab++) {
            tabs.setCurrentItem(tab);
            int count = Stand.person().orderList("1", "order", String.valueOf(tab)).blockingFirst().getData().size();
            // instantiateItem returns the page fragment for that position, whose list is checked.
            View page = ((androidx.fragment.app.Fragment) tabs.getAdapter().instantiateItem(tabs, tab)).requireView();
            Stand.waitFor(() -> rows(page, R.id.recycler_order) == count);
        }
        assertEquals("订单常见问题", Stand.text(orders.getWindow().getDecorView(), R.id.tv_tips));
    }

    @Test
    public void openingOneLoggedOutGoesToLogin() throws Exception {
        // No Stand.login in this test, so opening fans must lead to LoginActivity; Stand.next
        // fails the test if it does not.
        Stand.mine().requireView().findViewById(R.id.tv_fans).performClick();
        Stand.next(LoginActivity.class);
    }
}
