/*
 * Writes events into the device calendar through the CalendarContract content provider.
 * insertEvent gets a calendar ID from getCalendarId, which reads the calendarId cache that
 * queryCalendarId refreshes after a permission request. When that cached ID is negative,
 * getCalendarId creates a local calendar with createLocalCalendar and caches the new ID. The event
 * row is built by fillEventValues, which expands the recurrence template through buildRrule, and a
 * reminder row is inserted afterwards. The static fields are shared state across every call, and
 * insertEvent calls RruleFormatter.init before buildRrule uses RruleFormatter.
 */
package app.calendar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.TimeZone;

public class CalendarHelper {
    public static String calendarName = "AlexC";
    public static String accountName = "ALEX";
    public static String calendarDisplayName = "ALEX的账户";
    /**
     * Cached calendar row ID, where -1 means none found yet. getCalendarId and queryCalendarId
     * read and write it, and it can also hold the -1 or -2 failure codes from createLocalCalendar.
     */
    public static long calendarId = -1;
    /**
     * Reused by every buildRrule call, which clears it first, so each result is a new string made
     * by toString.
     */
    public static StringBuilder rruleBuilder = new StringBuilder();

    /**
     * Returns its argument so getCalendarId can cache and return the new ID in one expression.
     */
    public static long setCalendarId(long calendarId) {
        CalendarHelper.calendarId = calendarId;
        return calendarId;
    }
    /**
     * 在指定日历添加日程
     */
    public static int insertEvent(final Context context, final CalendarEvent event) {
        // Prepares RruleFormatter before fillEventValues reaches buildRrule, which calls
        // formatUntilDate and getWeekDay.
        RruleFormatter.init(context);

        long calId = getCalendarId(context);
        // Negative IDs are the failure codes from createLocalCalendar (-1 insert failed, -2 no
        // write permission) and are passed through as the result; success returns 0, so callers
        // can tell the cases apart.
        if (calId < 0) return (int) calId;

        Uri insertEventUri = CalendarContract.Events.CONTENT_URI;
        Uri insertReminderUri = CalendarContract.Reminders.CONTENT_URI;

        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calId); //插入账户的ID

        fillEventValues(event, eventValues);
        Uri eventUri;
        // On API 23 and up, a missing WRITE_CALENDAR grant returns -2 before any insert; on older
        // versions the permission is granted at install time, so the insert runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return -2;
            }
            eventUri = context.getContentResolver().insert(insertEventUri, eventValues);
        } else {
            eventUri = context.getContentResolver().insert(insertEventUri, eventValues);
        }
        if (eventUri == null) return -1;

        // A reminderMinutes of -2 means no reminder. Any other value, 0 included, adds an alert
        // row linked to the new event by the ID parsed from its URI. If that insert fails, the
        // event stays in the calendar but the method returns -1.
        if (-2 != event.getReminderMinutes()) {
            // 事件提醒的设定
            long id = ContentUris.parseId(eventUri);
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            // 设置提前多少时间有提醒
            values.put(CalendarContract.Reminders.MINUTES, event.getReminderMinutes());
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (context.getContentResolver().insert(insertReminderUri, values) == null) return -1;
        }
        return 0;
    }

    /**
     * 申请日历权限后异步查询第一个日历的ID并缓存，返回当前缓存的日历ID
     */
    public static long queryCalendarId(final Context context){
        // Only an Activity can host the permission request; any other context skips the query and
        // just gets the cached value.
        if (context instanceof Activity){
            new RxPermissions((Activity)context)
                    .requestEachCombined(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                    .subscribe(new Observer<Permission>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Permission permission) {
                    // requestEachCombined emits one combined Permission, which is granted only
                    // when both calendar permissions are granted.
                    if (permission.granted){
                        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);) {
                            if (cursor == null) {
                                setCalendarId(-1);
                                return;
                            } else if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                // Takes the first calendar row the provider returns, whichever
                                // account owns it. An empty table caches -1, so getCalendarId will
                                // create a local calendar.
                                setCalendarId(cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID)));
                            } else {
                                setCalendarId(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        // Returns the cache as it stands when subscribe returns. If the callback has not run by
        // then, this is the value from an earlier call, for example -1 on the first call.
        return calendarId;
    }

    /**
     * Inserts a new owner-level local calendar and returns its row ID. It returns -1 when the
     * provider gives back no URI, and -2 when WRITE_CALENDAR is missing on API 23 and up.
     */
    @SuppressLint("NewApi")
    public static long createLocalCalendar(final Context context) {
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");//账户类型
        values.put(CalendarContract.Calendars.NAME, calendarName);//日历名称

        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);//账户名称
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);//显示名称
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.parseColor("#515bd4"));//日历颜色
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);//权限级别
        values.put(CalendarContract.Calendars.VISIBLE, 1);//是否可见
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());//时区
        values.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1);//是否可修改时区
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);//是否同步日历到设备
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);//拥有者
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);//组织者是否可以回应
        values.put(CalendarContract.Calendars.MAX_REMINDERS, 8);//最大提醒数
        values.put(CalendarContract.Calendars.ALLOWED_REMINDERS, "0,1,2,3,4");//允许的提醒方法
        values.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY, "0,1,2");//允许的可用性类型
        values.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES, "0,1,2");//允许的与会者类型


        // 以同步适配器身份构建插入日历的uri
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "calendar_location")
                .build();

        Uri result;

        if (Build.VERSION.SDK_INT >= 23){
            if (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return -2;
            }
            result = context.getContentResolver().insert(calendarUri, values);
        } else {
            result = context.getContentResolver().insert(calendarUri, values);
        }

        //执行插入账户日历操作，如果返回 uri 为null，说明账户添加失败
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Expands a recurrence template into a full RRULE string from the event's times, with endTime
     * as the UNTIL bound. Templates not listed come back unchanged, so an already complete rule
     * passes through.
     */
    public static String buildRrule(String originRrule, long beginTime, long endTime) {
        rruleBuilder.delete(0, rruleBuilder.length());
        switch (originRrule){
            // 每周固定某天重复，直到endTime
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=TH;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=TU;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=WE;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=SA;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=SU;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=MO;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=FR;UNTIL=":
                // Each of these templates already ends with UNTIL=, so, for example, the BYDAY=MO
                // template returns that same text followed by formatUntilDate(endTime).
                return rruleBuilder.append(originRrule).append(RruleFormatter.formatUntilDate(endTime)).toString();
            // 按beginTime所在星期几每周重复，直到endTime
            case "FREQ=WEEKLY;INTERVAL=1;WKST=SU;BYDAY=":
                // The weekday comes from beginTime, so the rule repeats on whichever day the event
                // starts.
                return  rruleBuilder.append(originRrule).append(RruleFormatter.getWeekDay(beginTime)).append(";UNTIL=").append(RruleFormatter.formatUntilDate(endTime)).toString();
            // 按beginTime所在日期每两周重复，直到endTime
            case "FREQ=WEEKLY;INTERVAL=2;WKST=SU;BYMONTHDAY =":
                // This key is matched literally, including the space before =. The result is a
                // BYDAY rule with INTERVAL=2 on beginTime's weekday, not the BYMONTHDAY text.
                return rruleBuilder.append("FREQ=WEEKLY;INTERVAL=2;WKST=SU;BYDAY=").append(RruleFormatter.getWeekDay(beginTime)).append(";UNTIL=").append(RruleFormatter.formatUntilDate(endTime)).toString();
            default:
                return originRrule;
        }

    }

    /**
     * A negative cached ID falls through to creating a local calendar. That calendar's ID is
     * cached, so the next call finds it.
     */
    public static long getCalendarId(final Context context) {
        // Unboxed in the comparison below. A negative value covers two cases: no calendar was
        // found, or no query has completed yet.
        Long ret = queryCalendarId(context);

        if ( ret >= 0 ) {
            return ret;
        } else {
            // For example, a cached -1 and a successful insert with row ID 7 caches and returns 7.
            // A failed insert caches -1 or -2, and that code becomes insertEvent's result.
            return setCalendarId(createLocalCalendar(context));
        }
    }

    @SuppressLint("NewApi")
    public static void fillEventValues(CalendarEvent event, ContentValues eventValues) {
        // Start and end times are copied exactly as the event holds them, and the time zone is the
        // device default when this runs.
        eventValues.put(CalendarContract.Events.DTSTART, event.getStartTime());//开始时间
        eventValues.put(CalendarContract.Events.DTEND, event.getEndTime());//结束时间
        eventValues.put(CalendarContract.Events.TITLE, event.getTitle());//事件标题
        eventValues.put(CalendarContract.Events.DESCRIPTION, event.getDescription());//事件详情
        eventValues.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());//地点
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());//事件时区
        eventValues.put(CalendarContract.Events.ACCESS_LEVEL, 0);//等级
        eventValues.put(CalendarContract.Events.STATUS, 0);
        // HAS_ALARM is 1 even when insertEvent later skips the reminder because reminderMinutes is
        // -2.
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);//是否有提醒
        eventValues.put(CalendarContract.Events.AVAILABILITY, 0);

        // RRULE is written only for events with a template, and buildRrule gets the event's end
        // time as the UNTIL bound.
        if (event.getRrule() != null) {//是否重复
            eventValues.put(CalendarContract.Events.RRULE, buildRrule(event.getRrule(), event.getStartTime(), event.getEndTime()));
        }
    }

}
