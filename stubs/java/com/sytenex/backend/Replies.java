// Part of the backend stand-in (see Backend): what several *Routes classes answer and read alike -
// the {status, msg, data} answer and its failure, the server's time stamp, a field of a JSON body,
// a number parameter, a page of a list (list, currentPage, pageSize, totalCount, totalPage) and an
// organisation tree ({organizationList: [{id, parentId, name}]}).
package com.sytenex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Replies {

    private Replies() {
    }

    /** {status: true, msg: "操作成功", data}. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", true);
        m.put("msg", "操作成功");
        m.put("data", data);
        return m;
    }

    /** ok(data) with its own msg. */
    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = ok(data);
        m.put("msg", msg);
        return m;
    }

    /** {status: false, msg}. */
    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", false);
        m.put("msg", msg);
        return m;
    }

    /** The time now as "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A field of a JSON object as text; null when it is absent or null. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A whole number; otherwise when s is none. */
    static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** A number, cut to a whole one ("2.0" is 2); dflt when s is empty or none. */
    static int num(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Page current (from 1) of size rows, as a new list; empty past the end. */
    static <T> List<T> slice(List<T> rows, int current, int size) {
        int from = Math.min(Math.max(current - 1, 0) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /** {list, currentPage, pageSize, totalCount, totalPage} for page current (from 1) of size rows. */
    static Map<String, Object> page(List<Map<String, Object>> rows, int current, int size) {
        int total = rows.size();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", slice(rows, current, size));
        data.put("currentPage", current);
        data.put("pageSize", size);
        data.put("totalCount", total);
        data.put("totalPage", (total + size - 1) / size);
        return data;
    }

    /** {organizationList: [{id, parentId, name}]} of organisations given as {id, parentId, name}. */
    static Map<String, Object> organisationTree(List<String[]> organisations) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] o : organisations) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o[0]);
            m.put("parentId", o[1]);
            m.put("name", o[2]);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("organizationList", list);
        return data;
    }
}
