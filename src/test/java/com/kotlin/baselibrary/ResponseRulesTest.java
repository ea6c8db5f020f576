/*
 * Plain JUnit tests, with no Android runner, of how BaseObserver splits results between onSuccess
 * and onFail, how HttpUtil.decUrlParam reads link parameters, and how lenient the Gson returned by
 * GsonProvider is.
 */
package com.kotlin.baselibrary;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.core.base.api.AppConfig;
import app.net.gson.GsonProvider;
import com.kotlin.baselibrary.rx.BaseObserver;
import com.kotlin.baselibrary.rx.BaseResult;
import com.kotlin.baselibrary.utils.HttpUtil;

/** How a backend reply reaches the screens: the envelope's split, link parameters, lenient JSON. */
public class ResponseRulesTest {

    @Test
    public void baseObserverSendsSuccessCodeToOnSuccessAndTheRestToOnFail() {
        List<String> calls = new ArrayList<>();
        BaseObserver<BaseResult<String>> observer = new BaseObserver<BaseResult<String>>() {
            @Override
            public void onSuccess(BaseResult<String> result) {
                calls.add("success " + result.getData());
            }

            @Override
            public void onFail(int code, String msg) {
                calls.add("fail " + code + " " + msg);
            }
        };
        // Only a code equal to AppConfig.successCode reaches onSuccess. Code 7 goes to onFail with
        // its own message, and a stream error becomes onFail with AppConfig.ERROR_CODE and the
        // exception's message.
        observer.onNext(new BaseResult<>(AppConfig.successCode, "ok", "goods", 1));
        observer.onNext(new BaseResult<>(7, "not logged in", null, 0));
        observer.onError(new IOException("timeout"));
        assertEquals(Arrays.asList("success goods", "fail 7 not logged in", "fail " + AppConfig.ERROR_CODE + " timeout"), calls);
    }

    @Test
    public void decUrlParamReadsOneParameterOrTheRest() {
        String url = "app://open?param=fuliitemdeal&tid=9&id={\"a\":\"1&b=2\"}";
        assertEquals("fuliitemdeal", HttpUtil.decUrlParam(url, "param"));
        // A value ends at the next '&', so id stops inside the JSON; with the extra argument 2 it
        // runs to the end of the URL.
        assertEquals("{\"a\":\"1", HttpUtil.decUrlParam(url, "id"));
        assertEquals("{\"a\":\"1&b=2\"}", HttpUtil.decUrlParam(url, "id", 2));
        // A missing key or a null URL gives an empty string, not null.
        assertEquals("", HttpUtil.decUrlParam(url, "from"));
        assertEquals("", HttpUtil.decUrlParam(null, "id"));
    }

    static class Bean {
        int count;
        long time;
        double price;
        String title;
    }

    @Test
    public void gsonReadsEmptyOrBadNumbersAsZeroAndNullStringsAsEmpty() {
        // For number fields, empty strings, non-numeric strings and null all become 0; a null
        // string becomes ""; a numeric string such as "12" is parsed.
        Bean bean = GsonProvider.getGson().fromJson("{\"count\":\"\",\"time\":\"soon\",\"price\":null,\"title\":null}", Bean.class);
        assertEquals(0, bean.count);
        assertEquals(0L, bean.time);
        assertEquals(0.0, bean.price, 0.0);
        assertEquals("", bean.title);
        assertEquals(12, GsonProvider.getGson().fromJson("{\"count\":\"12\"}", Bean.class).count);
    }
}
