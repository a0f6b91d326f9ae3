// Part of the backend stand-in (see Backend): the calendar endpoints
// (dyportalserver/CalendarController/...) - add, change, delete and read one event, and the
// events of a period grouped by day. An event repeats on the weekdays of its dateCycleList
// (1 Monday .. 7 Sunday, 0 none). State: the events by scId. Changes answer message "SUCCESS"
// or the reason they were refused.
package com.sytenex.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CalendarRoutes implements Backend.Routes {

    public static final class Event {
        public String scId;
        public String scContent;
        public int scType;
        public String creatorId;
        public String tenantId;
        public String location;
        public double latitude;
        public double longitude;
        public int allDayFlag;
        public String startDate;
        public String endDate;
        public List<Integer> dateCycleList = new ArrayList<>();
        public List<Integer> noticeTimeTypeList = new ArrayList<>();
        public List<String> noticeTimeList = new ArrayList<>();
        public List<String> memberIdList = new ArrayList<>();
    }

    public final Map<String, Event> events = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(500);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        LoginRoutes login = backend.part(LoginRoutes.class);
        if (login != null) {
            for (LoginRoutes.Tenant tenant : login.tenants.values()) {
                tenant.modules.add(new LoginRoutes.Module("SmartCalendar", "日历"));
            }
        }
        backend.post("dyportalserver/CalendarController/addCalendar", this::add);
        backend.post("dyportalserver/CalendarController/updateCalendar", this::update);
        backend.post("dyportalserver/CalendarController/deleteCalendar", this::delete);
        backend.get("dyportalserver/CalendarController/getCalendarDetail", this::detail);
        backend.get("dyportalserver/CalendarController/getCalendarList", this::list);
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("message", message);
        return map;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        return f;
    }

    private static Date parse(String text) {
        try {
            return format("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Why the event can't be stored, or null. */
    private static String check(Event e) {
        if (e.scContent == null || e.scContent.trim().isEmpty()) {
            return "日程内容不能为空";
        }
        Date start = parse(e.startDate);
        Date end = parse(e.endDate);
        if (start == null || end == null) {
            return "时间格式错误";
        }
        if (end.before(start)) {
            return "结束时间不能早于开始时间";
        }
        return null;
    }

    static final class EventReq {
        String scId;
        String tenantId;
        String creatorId;
        String scContent;
        String location;
        double latitude;
        double longitude;
        int allDayFlag;
        String startDateStr;
        String endDateStr;
        List<Integer> dateCycleList;
        List<Integer> noticeTimeTypeList;
        List<String> noticeTimeList;
        List<String> memberIdList;
    }

    private static void fill(Event e, EventReq req) {
        e.scContent = req.scContent;
        e.location = req.location;
        e.latitude = req.latitude;
        e.longitude = req.longitude;
        e.allDayFlag = req.allDayFlag;
        e.startDate = req.startDateStr;
        e.endDate = req.endDateStr;
        e.dateCycleList = req.dateCycleList == null ? new ArrayList<Integer>() : req.dateCycleList;
        e.noticeTimeTypeList = req.noticeTimeTypeList == null ? new ArrayList<Integer>() : req.noticeTimeTypeList;
        e.noticeTimeList = req.noticeTimeList == null ? new ArrayList<String>() : req.noticeTimeList;
        if (req.memberIdList != null) {
            e.memberIdList = req.memberIdList;
        }
    }

    private Object add(Backend.Request r) {
        EventReq req = r.json(EventReq.class);
        Event e = new Event();
        e.creatorId = req.creatorId;
        e.tenantId = req.tenantId;
        fill(e, req);
        String refused = check(e);
        if (refused != null) {
            return message(refused);
        }
        e.scId = "SC" + ids.incrementAndGet();
        events.put(e.scId, e);
        Map<String, Object> reply = message("SUCCESS");
        reply.put("data", view(e));
        return reply;
    }

    private Object update(Backend.Request r) {
        EventReq req = r.json(EventReq.class);
        Event stored = req.scId == null ? null : events.get(req.scId);
        if (stored == null) {
            return message("日程不存在");
        }
        Event e = new Event();
        e.scId = stored.scId;
        e.creatorId = stored.creatorId;
        e.tenantId = stored.tenantId;
        e.scType = stored.scType;
        e.memberIdList = stored.memberIdList;
        fill(e, req);
        String refused = check(e);
        if (refused != null) {
            return message(refused);
        }
        events.put(e.scId, e);
        return message("SUCCESS");
    }

    private Object delete(Backend.Request r) {
        return events.remove(String.valueOf(r.param("id"))) != null ? message("SUCCESS") : message("日程不存在");
    }

    /** The event as the detail shows it: lists as JSON text, creator and members by name. */
    private Map<String, Object> view(Event e) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("scId", e.scId);
        data.put("scContent", e.scContent);
        data.put("scType", e.scType);
        data.put("creatorId", e.creatorId);
        Map<String, Object> creator = new LinkedHashMap<>();
        creator.put("userName", LoginRoutes.nameOf(backend, e.creatorId));
        data.put("creator", creator);
        data.put("location", e.location);
        data.put("latitude", e.latitude);
        data.put("longitude", e.longitude);
        data.put("allDayFlag", e.allDayFlag);
        data.put("startDate", e.startDate);
        data.put("endDate", e.endDate);
        data.put("dateCycleListStr", backend.gson.toJson(e.dateCycleList));
        data.put("noticeTimeTypeListStr", backend.gson.toJson(e.noticeTimeTypeList));
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : e.memberIdList) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userName", LoginRoutes.nameOf(backend, id));
            members.add(m);
        }
        data.put("memberList", members);
        return data;
    }

    private Object detail(Backend.Request r) {
        Event e = events.get(String.valueOf(r.param("id")));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (e == null) {
            reply.put("code", 404);
            return reply;
        }
        reply.put("code", 200);
        reply.put("data", view(e));
        return reply;
    }

    /** Whether the event takes place on the given day (its span, or a repeat weekday after its start). */
    private static boolean on(Event e, Date day) {
        String d = format("yyyy-MM-dd").format(day);
        String first = e.startDate.substring(0, 10);
        String last = e.endDate.substring(0, 10);
        if (d.compareTo(first) >= 0 && d.compareTo(last) <= 0) {
            return true;
        }
        if (d.compareTo(first) > 0 && !e.dateCycleList.contains(0)) {
            Calendar c = Calendar.getInstance();
            c.setTime(day);
            int weekday = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
            return e.dateCycleList.contains(weekday);
        }
        return false;
    }

    /** The user's events (created or invited) from startDate to endDate, by day. */
    private Object list(Backend.Request r) {
        String userId = r.param("userId");
        Date from = parse(r.param("startDate"));
        Date to = parse(r.param("endDate"));
        if (from == null || to == null) {
            throw new IllegalArgumentException("startDate and endDate are yyyy-MM-dd HH:mm:ss");
        }
        List<Map<String, Object>> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        while (!c.getTime().after(to)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Event e : events.values()) {
                boolean mine = userId != null && (userId.equals(e.creatorId) || e.memberIdList.contains(userId));
                if (mine && on(e, c.getTime())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("scId", e.scId);
                    item.put("scContent", e.scContent);
                    item.put("scType", e.scType);
                    item.put("location", e.location);
                    item.put("startDate", e.startDate);
                    item.put("endDate", e.endDate);
                    list.add(item);
                }
            }
            if (!list.isEmpty()) {
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("date", format("yyyy-MM-dd").format(c.getTime()) + " 00:00:00");
                day.put("list", list);
                days.add(day);
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", days);
        return reply;
    }
}
