/*
 * Stand-in for the company's servers, which can't be had here: the CustApp web server (form POSTs
 * to K.ServerIP + the K.Server* paths, XML replies that CommonMain.parsing reads) and the IoT relay
 * (one EUC-KR frame per TCP connection on port 33002). One state serves both; it is read at the
 * start from a data file (stubs/server/data.txt) and changed by the requests, so later replies
 * show the changes. Both listen on 127.0.0.1 only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompanyServer {
    static final Charset EUC_KR = Charset.forName("EUC-KR");
    static final String[] LOGIN = {"cust_id", "place_co_name", "open_gb", "menu_enabled", "mngdd_yn", "device_status", "device_bc_yn", "ioapp_yn"};
    static final String[] MSG = {"msg_cust_id", "msg_gb", "msg_seq", "rx_dt", "msg"};
    static final String[] DVR = {"dvr_name", "ip", "port", "id", "pwd", "dvr_gb", "dvr_package", "dvr_pkgcode", "button_yn"};
    static final String[] CONTRACT = {"tel_no", "sform", "t_amt", "comno", "bubin", "ceoname", "cup", "cjong", "email", "eddang_name", "eddang_hp", "jaddr"};
    static final String[] CARD = {"card_no", "name", "hp_no", "sn"};
    static final String[] ACC = {"acc_ym", "acc_pummok", "acc_amt", "sugum_amt", "sugum_ymd"};
    static final String[] TAX = {"prt_dte", "prt_amt", "tax_amt", "E_nts_issueid", "sn"};
    static final String[] ZONE = {"module_gb", "module_cd", "zone_no2", "img_yn", "txt1", "txt2_1", "txt2_2", "txt2_3", "txt2_1_fc", "txt2_2_fc", "txt2_3_fc", "zone_data", "cmd", "on_yn", "alm_yn", "config1"};
    static final String[] AAM = {"aam_sn", "aam_txt", "aam_module_cd", "aam_module_gb", "aam_zone_no2", "aam_act_cd", "aam_txt_2", "aam_module_cd_2", "aam_module_gb_2", "aam_zone_no2_2", "aam_act_cd_2", "aam_act_time_2"};
    static final String[] AAD = {"aad_gb", "aad_module_cd", "aad_module_gb", "aad_zone_no2", "aad_sensor_name"};
    static final String[] AAC = {"aac_cd", "aac_name"};
    /** The IT1 settings in an SA02 frame, in order, with their widths. */
    static final String[][] SA02 = {{"dtl_t_lyn", "1"}, {"dtl_t_low", "3"}, {"dtl_t_tyn", "1"}, {"dtl_t_top", "3"}, {"dtl_h_lyn", "1"}, {"dtl_h_low", "2"},
            {"dtl_h_tyn", "1"}, {"dtl_h_top", "2"}, {"dtl_o_lyn", "1"}, {"dtl_o_low", "3"}, {"dtl_o_tyn", "1"}, {"dtl_o_top", "3"}, {"dtl_t_useyn", "1"},
            {"dtl_t_ctv", "3"}, {"dtl_o_useyn", "1"}, {"dtl_o_ctv", "3"}, {"dtl_h_ctv", "3"}, {"dtl_t_noalm_yn", "1"}, {"dtl_o_noalm_yn", "1"},
            {"dtl_h_noalm_yn", "1"}, {"dtl_noalm_b", "2"}, {"dtl_noalm_e", "2"}, {"dtl_delay_mi", "3"}};

    /** Every row of the data file, each with its table name under "table". */
    final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    final Set<String> sentMsgs = new HashSet<String>();
    final Map<String, List<Socket>> standby = new HashMap<String, List<Socket>>();
    final List<Socket> clients = new ArrayList<Socket>();
    HttpServer http;
    ServerSocket relay;

    public CompanyServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("table", cells[0].trim());
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                row.put(cells[i].substring(0, eq).trim(), cells[i].substring(eq + 1));
            }
            if (row.containsKey("rx_dt") && row.get("rx_dt").startsWith("-")) {
                // "-N": N days before the start
                row.put("rx_dt", LocalDateTime.now().minusDays(Long.parseLong(row.get("rx_dt").substring(1)))
                        .format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            }
            rows.add(row);
        }
    }

    /** Starts the web server on webPort (0: any free port) and the relay on relayPort. */
    public void start(int webPort, int relayPort) throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, webPort), 0);
        http.createContext("/CustApp/", this::web);
        http.start();
        relay = new ServerSocket();
        relay.setReuseAddress(true);
        relay.bind(new InetSocketAddress(local, relayPort));
        Thread accept = new Thread(() -> {
            while (!relay.isClosed()) {
                try {
                    Socket s = relay.accept();
                    synchronized (this) { clients.add(s); }
                    new Thread(() -> relay(s)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** The base that K.ServerIP takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/CustApp";
    }

    public void stop() throws IOException {
        http.stop(0);
        relay.close();
        synchronized (this) {
            for (Socket s : clients) s.close();
        }
    }

    // ---- state ----

    public synchronized List<Map<String, String>> find(String table, String... keyValues) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : rows) {
            boolean match = table.equals(row.get("table"));
            for (int i = 0; match && i < keyValues.length; i += 2) {
                match = keyValues[i + 1].equals(row.get(keyValues[i]));
            }
            if (match) found.add(row);
        }
        return found;
    }

    public Map<String, String> first(String table, String... keyValues) {
        List<Map<String, String>> found = find(table, keyValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The site of that phone, or null when the phone doesn't have it. */
    Map<String, String> site(String tel, String custId) {
        return first("site", "tel", tel, "cust_id", custId);
    }

    // ---- web server ----

    void web(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = ex.getRequestURI().getPath();
        byte[] out;
        synchronized (this) {
            out = answer(path.substring(path.lastIndexOf('/') + 1), form).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    String answer(String page, Map<String, String> f) {
        String tel = f.getOrDefault("device_tel_no", "");
        String custId = f.getOrDefault("cust_id", "");
        Map<String, String> phone = first("phone", "tel", tel);
        Map<String, String> head = new LinkedHashMap<String, String>();
        List<Map<String, String>> recs = new ArrayList<Map<String, String>>();
        String[] tags = {};
        Map<String, String> site = site(tel, custId);
        if (phone == null || (!page.equals("CA_login_chk.jsp") && site == null)) {
            head.put("result", "E01");
            head.put("result_msg", phone == null ? "등록되지 않은 전화번호입니다" : "등록되지 않은 고객입니다");
            return xml(head, recs, tags);
        }
        head.put("result", "OK");
        if (page.equals("CA_login_chk.jsp")) {
            phone.put("reg_id", f.getOrDefault("reg_id", ""));
            head.put("login_gb", older(f.getOrDefault("app_version", ""), first("server").get("app_version")) ? "V" : "Y");
            head.put("co_tel", phone.get("co_tel"));
            recs = find("site", "tel", tel);
            tags = LOGIN;
        } else if (page.equals("CA_msg_status.jsp")) {
            head.put("result_msg", "조회되었습니다");
            head.put("open_gb2", site.get("open_gb"));
            for (Map<String, String> s : find("site", "tel", tel)) {
                for (Map<String, String> m : find("msg", "cust_id", s.get("cust_id"))) {
                    if (sentMsgs.add(tel + "/" + s.get("cust_id") + "/" + m.get("msg_seq"))) {
                        Map<String, String> r = new HashMap<String, String>(m);
                        r.put("msg_cust_id", m.get("cust_id"));
                        recs.add(r);
                    }
                }
            }
            tags = MSG;
        } else if (page.equals("CA_remote.jsp")) {
            boolean arm = "1".equals(f.get("remote_gb"));
            site.put("open_gb", arm ? "1" : "2");
            head.put("result_msg", site.get("place_co_name") + (arm ? " 원격 경계 되었습니다" : " 원격 해제 되었습니다"));
        } else if (page.equals("CA_dvr_list.jsp")) {
            recs = find("dvr", "cust_id", custId);
            tags = DVR;
        } else if (page.equals("CA_board_ins.jsp")) {
            Map<String, String> board = new LinkedHashMap<String, String>();
            board.put("table", "board");
            board.put("cust_id", custId);
            board.put("title", f.getOrDefault("title", ""));
            board.put("text", f.getOrDefault("text", ""));
            rows.add(board);
            head.put("result_msg", "접수되었습니다");
        } else if (page.equals("CA_cust.jsp")) {
            Map<String, String> c = first("contract", "cust_id", custId);
            for (String t : CONTRACT) head.put(t, c == null ? " " : c.get(t));
        } else if (page.equals("CA_card_list.jsp")) {
            recs = find("card", "cust_id", custId);
            tags = CARD;
        } else if (page.equals("CA_card_up.jsp")) {
            Map<String, String> card = first("card", "cust_id", custId, "sn", f.getOrDefault("sn", ""));
            if (card == null) return error(head, "카드 정보가 없습니다");
            card.put("name", f.getOrDefault("name", ""));
            card.put("hp_no", f.getOrDefault("hp_no", ""));
            head.put("result_msg", "카드 정보가 수정되었습니다");
        } else if (page.equals("CA_acc_list.jsp")) {
            recs = find("acc", "cust_id", custId);
            tags = ACC;
        } else if (page.equals("CA_tax_list.jsp")) {
            recs = find("tax", "cust_id", custId);
            tags = TAX;
        } else if (page.equals("CA_tax_reprt.jsp")) {
            Map<String, String> tax = first("tax", "cust_id", custId, "sn", f.getOrDefault("sn", ""));
            if (tax == null) return error(head, "세금계산서가 없습니다");
            head.put("result_msg", tax.get("E_nts_issueid") + " 재발급 요청되었습니다");
        } else if (page.equals("UB_zone_list.jsp")) {
            recs = find("device", "cust_id", custId);
            for (Map<String, String> d : recs) d.put("cmd", "Y".equals(d.get("on_yn")) ? "0" : "1");
            tags = ZONE;
        } else if (page.equals("UB_info.jsp")) {
            Map<String, String> info = first("info", "dtl_module_cd", f.getOrDefault("module_cd", ""));
            if (info == null) return error(head, "장비 정보가 없습니다");
            for (Map.Entry<String, String> e : info.entrySet()) {
                if (!e.getKey().equals("table")) head.put(e.getKey(), e.getValue());
            }
        } else if (page.equals("UB_aam_list.jsp")) {
            for (Map<String, String> a : find("aam", "cust_id", custId)) recs.add(rule(custId, a));
            tags = AAM;
        } else if (page.equals("UB_aadevice_list.jsp")) {
            recs = find("aad", "cust_id", custId);
            tags = AAD;
        } else if (page.equals("UB_aacode_list.jsp")) {
            Map<String, String> dev = first("aad", "cust_id", custId, "aad_module_cd", f.getOrDefault("module_cd", ""),
                    "aad_zone_no2", f.getOrDefault("zone_no2", ""));
            if (dev != null) recs = find("aac", "aac_module_gb", dev.get("aad_module_gb"), "code_gb", f.getOrDefault("code_gb", ""));
            tags = AAC;
        } else if (page.equals("UB_aam_save.jsp")) {
            Map<String, String> a = first("aam", "cust_id", custId, "aam_sn", f.getOrDefault("aam_sn", ""));
            if (a == null) {
                int sn = 0;
                for (Map<String, String> r : find("aam")) sn = Math.max(sn, Integer.parseInt(r.get("aam_sn")));
                a = new LinkedHashMap<String, String>();
                a.put("table", "aam");
                a.put("cust_id", custId);
                a.put("aam_sn", String.valueOf(sn + 1));
                rows.add(a);
            }
            for (String t : new String[]{"aam_module_cd", "aam_zone_no2", "aam_act_cd", "aam_module_cd_2", "aam_zone_no2_2", "aam_act_cd_2", "aam_act_time_2"}) {
                a.put(t, f.getOrDefault(t, ""));
            }
            head.put("result_msg", "저장되었습니다");
        } else if (page.equals("UB_aam_delete.jsp")) {
            Map<String, String> a = first("aam", "cust_id", custId, "aam_sn", f.getOrDefault("aam_sn", ""));
            if (a == null) return error(head, "자동화 규칙이 없습니다");
            rows.remove(a);
            head.put("result_msg", "삭제되었습니다");
        } else {
            return error(head, "없는 페이지입니다");
        }
        return xml(head, recs, tags);
    }

    /** A rule as UB_aam_list shows it: its devices' kinds and texts come from the device list. */
    Map<String, String> rule(String custId, Map<String, String> a) {
        Map<String, String> r = new HashMap<String, String>(a);
        for (String side : new String[]{"", "_2"}) {
            Map<String, String> dev = first("aad", "cust_id", custId, "aad_module_cd", a.get("aam_module_cd" + side), "aad_zone_no2", a.get("aam_zone_no2" + side));
            String gb = dev == null ? " " : dev.get("aad_module_gb");
            Map<String, String> code = first("aac", "aac_module_gb", gb, "code_gb", side.isEmpty() ? "1" : "2", "aac_cd", a.get("aam_act_cd" + side));
            r.put("aam_module_gb" + side, gb);
            r.put("aam_txt" + side, (dev == null ? "?" : dev.get("aad_sensor_name")) + " " + (code == null ? a.get("aam_act_cd" + side) : code.get("aac_name")));
        }
        return r;
    }

    String error(Map<String, String> head, String msg) {
        head.put("result", "E02");
        head.put("result_msg", msg);
        return xml(head, new ArrayList<Map<String, String>>(), new String[0]);
    }

    static boolean older(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    /** Header elements, then one record each; a record's first child follows a newline. */
    static String xml(Map<String, String> head, List<Map<String, String>> recs, String[] tags) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n");
        for (Map.Entry<String, String> e : head.entrySet()) element(sb, e.getKey(), e.getValue());
        for (Map<String, String> r : recs) {
            sb.append("<record>\n");
            for (String t : tags) element(sb, t, r.get(t));
            sb.append("</record>\n");
        }
        return sb.append("</root>\n").toString();
    }

    static void element(StringBuilder sb, String tag, String value) {
        String v = value == null || value.trim().isEmpty() ? " " : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        sb.append('<').append(tag).append('>').append(v).append("</").append(tag).append(">\n");
    }

    // ---- IoT relay ----

    void relay(Socket s) {
        try {
            InputStream in = s.getInputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            for (int b = in.read(); b != 3; b = in.read()) {
                if (b < 0) return;
                if (b != 2) frame.write(b);
            }
            String f = new String(frame.toByteArray(), EUC_KR);
            String code = f.substring(0, 4);
            synchronized (this) {
                Map<String, String> site = null;
                for (Map<String, String> r : find("site")) {
                    if (f.startsWith(r.get("cust_id"), 4) && (site == null || r.get("cust_id").length() > site.get("cust_id").length())) site = r;
                }
                int at = site == null ? 4 : 4 + site.get("cust_id").length();
                String tel = f.substring(Math.min(at, f.length()), Math.min(at + 11, f.length())).trim();
                if (site == null || site(tel, site.get("cust_id")) == null) {
                    reply(s, code, "등록되지 않은 고객입니다");
                    return;
                }
                String custId = site.get("cust_id");
                String rest = f.substring(at + 11);
                if (code.equals("SSTB")) {
                    standby.computeIfAbsent(custId, k -> new ArrayList<Socket>()).add(s);
                    return;
                }
                if (code.equals("SREF")) {
                    reply(s, code, "OK");
                    return;
                }
                Map<String, String> device = null;
                for (Map<String, String> d : find("device", "cust_id", custId)) {
                    if (rest.startsWith("00" + d.get("module_cd").replace("-", ""))) device = d;
                }
                if (device == null) {
                    reply(s, code, "장비 정보가 없습니다");
                    return;
                }
                String args = rest.substring(2 + device.get("module_cd").replace("-", "").length(), rest.length() - 1);
                if (code.equals("SA01")) {
                    reply(s, code, "OK");
                } else if (code.equals("SA02")) {
                    Map<String, String> info = first("info", "dtl_module_cd", device.get("module_cd"));
                    int p = 0;
                    for (String[] field : SA02) {
                        int w = Integer.parseInt(field[1]);
                        info.put(field[0], args.substring(p, p + w).trim());
                        p += w;
                    }
                    reply(s, code, "OK");
                } else if (code.equals("SA03")) {
                    Map<String, String> target = null;
                    for (Map<String, String> d : find("device", "cust_id", custId, "module_cd", device.get("module_cd"))) {
                        if (args.substring(1).equals(d.get("zone_data"))) target = d;
                    }
                    if (target == null) {
                        reply(s, code, "장비 정보가 없습니다");
                        return;
                    }
                    target.put("on_yn", args.startsWith("1") ? "Y" : "N");
                    String state = target.get("txt1") + " " + (args.startsWith("1") ? "ON" : "OFF");
                    reply(s, code, state + " 처리되었습니다");
                    // the device reports its new state to the site's stand-by connections
                    List<Socket> waiting = standby.remove(custId);
                    if (waiting != null) for (Socket w : waiting) reply(w, "SSTB", state);
                } else {
                    reply(s, code, "알 수 없는 요청입니다");
                }
            }
        } catch (IOException | RuntimeException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** One line: bytes 0-12 the code, "00" and the time, 13-15 the message length, then the message. */
    static void reply(Socket s, String code, String msg) {
        try {
            byte[] m = msg.getBytes(EUC_KR);
            String headTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
            OutputStream out = s.getOutputStream();
            out.write((code + "00" + headTime + "0" + String.format("%03d", m.length)).getBytes(EUC_KR));
            out.write(m);
            out.write('\n');
            out.flush();
            s.close();
        } catch (IOException ignored) {
        }
    }
}
