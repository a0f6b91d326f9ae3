// Part of the backend stand-in (see Backend): the print-media (paper
// layout) server: one "printmedia/index.php" endpoint told apart by its "s" query parameter
// (/PaperApi/...): the papers, the pages (editions) of a paper's issue with their state (2 being
// laid out, 3 laid out, 4 layout finished, 1 proof signed off, 5 sign-off taken back), signing a
// finished page off (4 or 5, as the app offers it) and taking it back, the flow
// record of a page, the notes on a page (a text or a recorded voice at a point) and the upload
// of a recording, which is kept and served back from printmedia/voice/{id}; a page's image
// (filepath) is served from printmedia/page/{editionid}.jpg and its PDF (pdfpath, which 预览 and
// 下载 fetch) from printmedia/page/{editionid}.pdf. Names come from
// LoginRoutes' users.
package com.sytenex.backend;

import static com.sytenex.backend.Replies.now;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PrintMediaRoutes implements Backend.Routes {

    public static final String PM = "printmedia/";

    /** Papers: {paperid, name, date}. */
    public final List<String[]> papers = new ArrayList<>();
    /** Pages by editionid: editionid, paperid, date, pagename, status, status_text, updatetime, filepath, pdfpath. */
    public final Map<Long, Map<String, Object>> pages = new LinkedHashMap<>();
    /** Flow records: editionid, action, account, time. */
    public final List<Map<String, Object>> records = new ArrayList<>();
    /** Notes by id: id, editionid, desc, voice, coord_x, coord_y, accountId, username, createtime. */
    public final Map<Long, Map<String, Object>> notes = new LinkedHashMap<>();
    /** Uploaded recordings by id. */
    public final Map<String, byte[]> voices = new LinkedHashMap<>();
    private final AtomicLong seq = new AtomicLong(100);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        // The layout system's paper, which no screen makes: today's issue of 县融日报, a finished page and one being laid out.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        String paper = addPaper("县融日报", today);
        addPage(paper, today, "要闻", 4);
        addPage(paper, today, "本地新闻", 2);
        backend.post(PM + "index.php", r -> {
            String s = r.param("s");
            if ("/PaperApi/getPapers".equals(s)) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] p : papers) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("paperid", Long.parseLong(p[0]));
                    m.put("name", p[1]);
                    m.put("date", p[2]);
                    list.add(m);
                }
                return code(0, list);
            }
            if ("/PaperApi/getLayouts".equals(s)) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> p : pages.values()) {
                    if (String.valueOf(p.get("paperid")).equals(r.param("paperid"))
                            && (r.param("date") == null || r.param("date").equals(p.get("date")))) {
                        list.add(p);
                    }
                }
                return code(0, list);
            }
            if ("/PaperApi/sign".equals(s) || "/PaperApi/unsign".equals(s)) {
                Map<String, Object> p = pages.get(toLong(r.param("editionid")));
                if (p == null) return message(1, "版面不存在");
                boolean sign = "/PaperApi/sign".equals(s);
                if (sign && Integer.valueOf(1).equals(p.get("status"))) return message(1, "该版面已签发");
                if (sign && !Integer.valueOf(4).equals(p.get("status")) && !Integer.valueOf(5).equals(p.get("status"))) {
                    return message(1, "该版面未组版完毕");
                }
                if (!sign && !Integer.valueOf(1).equals(p.get("status"))) return message(1, "该版面未签发");
                state(p, sign ? 1 : 5);
                record(p, sign ? "签发" + (empty(r.param("opinion")) ? "" : "：" + r.param("opinion")) : "取消签发", r);
                return message(0, sign ? "签发成功" : "取消签发成功");
            }
            if ("/PaperApi/layoutFlowRecord".equals(s)) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> rec : records) {
                    if (rec.get("editionid").equals(toLong(r.param("editionid")))) list.add(rec);
                }
                return code(0, list);
            }
            if ("/PaperApi/noteList".equals(s)) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> n : notes.values()) {
                    if (n.get("editionid").equals(toLong(r.param("editionid")))) list.add(n);
                }
                return code(0, list);
            }
            if ("/PaperApi/addNote".equals(s) || "/PaperApi/editNote".equals(s)) {
                boolean add = "/PaperApi/addNote".equals(s);
                Long edition = toLong(r.param("editionid"));
                if (!pages.containsKey(edition)) return message(1, "版面不存在");
                if (empty(r.param("desc")) && empty(r.param("voice"))) return message(1, "批注内容不能为空");
                Map<String, Object> n = add ? new LinkedHashMap<String, Object>() : notes.get(toLong(r.param("id")));
                if (n == null) return message(1, "批注不存在");
                if (add) {
                    n.put("id", seq.incrementAndGet());
                    n.put("editionid", edition);
                    n.put("accountId", user(r));
                    n.put("username", userName(user(r)));
                    n.put("createtime", now());
                    notes.put((Long) n.get("id"), n);
                }
                n.put("desc", r.param("desc"));
                n.put("voice", r.param("voice"));
                n.put("coord_x", (int) Float.parseFloat(r.param("coord_x")));
                n.put("coord_y", (int) Float.parseFloat(r.param("coord_y")));
                return message(0, add ? "添加成功" : "修改成功");
            }
            if ("/PaperApi/delNote".equals(s)) {
                return notes.remove(toLong(r.param("id"))) == null ? message(1, "批注不存在") : message(0, "删除成功");
            }
            if ("/PaperApi/uploadMp3".equals(s)) {
                byte[] data;
                try {
                    data = Base64.getMimeDecoder().decode(r.param("data"));
                } catch (RuntimeException e) {
                    return message(1, "录音数据不正确");
                }
                String id = "V" + seq.incrementAndGet();
                voices.put(id, data);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", 0);
                m.put("data", backend.url() + "/" + PM + "voice/" + id);
                return m;
            }
            return Backend.Reply.error(404, "unknown " + s);
        });
        backend.get(PM + "page/{file}", r -> {
            String file = r.param("file");
            boolean pdf = file.endsWith(".pdf");
            Map<String, Object> p = pages.get(toLong(file.substring(0, Math.max(0, file.length() - 4))));
            if (p == null || !pdf && !file.endsWith(".jpg")) return Backend.Reply.error(404, "no such page");
            return pdf ? Backend.Reply.bytes(200, pagePdf(p), "application/pdf") : Backend.Reply.bytes(200, pageImage(), "image/jpeg");
        });
        backend.get(PM + "voice/{id}", r -> {
            byte[] data = voices.get(r.param("id"));
            return data == null ? Backend.Reply.error(404, "no such recording") : Backend.Reply.bytes(200, data, "audio/mpeg");
        });
    }

    /** Adds a paper's issue of the given day (yyyy-MM-dd); returns its paperid. */
    public String addPaper(String name, String date) {
        String id = String.valueOf(seq.incrementAndGet());
        papers.add(new String[]{id, name, date});
        return id;
    }

    /** Adds a page of a paper's issue in the given state; returns it (editionid). */
    public Map<String, Object> addPage(String paperid, String date, String pagename, int status) {
        Map<String, Object> p = new LinkedHashMap<>();
        long id = seq.incrementAndGet();
        p.put("editionid", id);
        p.put("paperid", paperid);
        p.put("date", date);
        p.put("pagename", pagename);
        p.put("filepath", backend.url() + "/" + PM + "page/" + id + ".jpg");
        p.put("pdfpath", backend.url() + "/" + PM + "page/" + id + ".pdf");
        state(p, status);
        pages.put(id, p);
        return p;
    }

    /** A page's laid-out image: a plain grey sheet (the layout system's rendering can't be had). */
    private static byte[] pageImage() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(600, 800, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.LIGHT_GRAY);
        g.fillRect(0, 0, 600, 800);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A page's PDF (pdfpath): one grey sheet of its image's size, headed with its edition and date. */
    private static byte[] pagePdf(Map<String, Object> p) {
        String text = "BT /F1 18 Tf 40 760 Td (Edition " + p.get("editionid") + "  " + p.get("date") + ") Tj ET";
        String content = "0.83 g 0 0 600 800 re f 0 g " + text;
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 600 800] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static void state(Map<String, Object> p, int status) {
        p.put("status", status);
        p.put("status_text", status == 1 ? "大样签发" : status == 2 ? "正在组版" : status == 4 ? "组版完毕" : status == 5 ? "大样撤签" : "已经组版");
        p.put("updatetime", now());
    }

    private void record(Map<String, Object> p, String action, Backend.Request r) {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("editionid", p.get("editionid"));
        rec.put("action", action);
        rec.put("account", userName(user(r)));
        rec.put("time", now());
        records.add(rec);
    }

    /** The signed-in user: the "uid" field the app sends with every call. */
    private static String user(Backend.Request r) {
        return r.param("uid");
    }

    private String userName(String id) {
        return LoginRoutes.nameOf(backend, id);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1L;
        }
    }

    private static Map<String, Object> code(int code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> message(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }
}
