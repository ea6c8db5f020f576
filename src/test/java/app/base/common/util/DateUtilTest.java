package app.base.common.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

/** LimitDetailActivity turns the reminder's "yyyy-MM-dd HH:mm:ss" times into millis with DateUtil.format. */
public class DateUtilTest {

    @Test
    public void formatParsesLocalTimeToMillisAndBadInputToEmpty() {
        TimeZone old = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("1614805567000", DateUtil.INSTANCE.format("2021-03-04 05:06:07", "yyyy-MM-dd HH:mm:ss"));
            assertEquals("", DateUtil.INSTANCE.format("", "yyyy-MM-dd HH:mm:ss"));
            assertEquals("", DateUtil.INSTANCE.format(null, "yyyy-MM-dd HH:mm:ss"));
        } finally {
            TimeZone.setDefault(old);
        }
    }
}
