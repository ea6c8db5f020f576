package app.calendar

/**
 * 日历事件；时间为毫秒，reminderMinutes 为提前提醒的分钟数（-2 不提醒），rrule 为空则不重复
 */
class CalendarEvent(
    val title: String?,
    val description: String?,
    val location: String?,
    val startTime: Long,
    val endTime: Long,
    val reminderMinutes: Int,
    val rrule: String?
)
