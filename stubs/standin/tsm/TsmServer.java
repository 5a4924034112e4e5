// Stand-in for the TSM trusted-service server (tsm-trans-ws, commands secure elements): not the real service.
package standin.tsm;

import com.ellato.tsm.trans.protocol.ApplicationListACK;
import com.ellato.tsm.trans.protocol.BaseACK;
import com.ellato.tsm.trans.protocol.BaseRequest;
import com.ellato.tsm.trans.protocol.ExecApdusACK;
import com.ellato.tsm.trans.protocol.ExecApdusRequest;
import com.ellato.tsm.trans.protocol.GetInformationACK;
import com.ellato.tsm.trans.protocol.GetInformationRequest;
import com.ellato.tsm.trans.protocol.LoginOrRegisterACK;
import com.ellato.tsm.trans.protocol.vo.AppInfo;
import com.ellato.tsm.trans.protocol.vo.AppInfoList;
import com.ellato.tsm.trans.protocol.vo.ClientInfo;
import com.ellato.tsm.trans.protocol.vo.ExecStatus;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * POST .../tsm-trans-ws/services/tsm/mobile/&lt;command&gt; with the JSON of com.ellato.tsm.trans.protocol.
 * requestLoginOrRegister opens a session for the seid (no APDUs to run); the other commands need that session
 * (else statusCode 1 "会话无效"). requestApplicationList lists the apps, requestGetInformation gives one by AID,
 * requestExecApdus records the command (commandId, app AID), sends no APDUs, and keeps what each SE holds: install
 * (100101) downloads the app to the session's SE, delete (100102) removes it; an app's status is "已下载" on an SE
 * that holds it, else "未下载". Mounted on the old-server stand-in.
 */
public class TsmServer implements HttpHandler {
    public static final String PREFIX = "/tsm-trans-ws/services/tsm/mobile/";
    private static final Gson GSON = new Gson();

    /** The platform's apps, in list order. */
    public final List<AppInfo> apps = new ArrayList<AppInfo>();
    /** Open sessions: sessionId → seid. */
    final Map<String, String> sessions = new HashMap<String, String>();
    /** Every request as "command seid", and each executed command as "exec commandId aid", oldest first. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** The apps each SE holds, as "seid AID". */
    public final Set<String> installed = Collections.synchronizedSet(new HashSet<String>());

    public TsmServer() {
        app("315041592E5359532E4444463031", "舟山市民卡", "01", "交通出行，公交地铁刷手机");
        app("A000000333010106", "电子现金", "02", "银联电子现金，小额快捷支付");
    }

    private void app(String aid, String name, String type, String desc) {
        AppInfo a = new AppInfo();
        a.setAppAid(aid);
        a.setAppName(name);
        a.setAppType(type);
        a.setAppDesc(desc);
        a.setAppVersion("1.0");
        a.setAppProvider("舟山市民卡服务中心");
        a.setAppDownloadCount("0");
        apps.add(a);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String command = path.substring(path.lastIndexOf('/') + 1);
        reply(ex, answer(command, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
    }

    /** Sends the JSON answer (also the OTA stand-in's). */
    public static void reply(HttpExchange ex, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    synchronized String answer(String command, String body) {
        BaseRequest req = GSON.fromJson(body, BaseRequest.class);
        log.add(command + " " + req.getSeid());
        BaseACK ack;
        if ("requestLoginOrRegister".equals(command)) {
            String session = req.getSessionId();
            if (session == null || !sessions.containsKey(session)) {
                session = "S" + (sessions.size() + 1) + Long.toHexString(System.nanoTime());
                sessions.put(session, req.getSeid());
            }
            LoginOrRegisterACK l = new LoginOrRegisterACK();
            ClientInfo c = new ClientInfo();
            c.setClientName("舟山市民卡");
            c.setClientVersion("1.0");
            l.setClientInfo(c);
            l.setSessionId(session);
            return reply(l, 0, "成功");
        }
        if (req.getSessionId() == null || !sessions.containsKey(req.getSessionId())) {
            return reply(new BaseACK(), 1, "会话无效");
        }
        if ("requestApplicationList".equals(command)) {
            ApplicationListACK a = new ApplicationListACK();
            AppInfoList list = new AppInfoList();
            List<AppInfo> l = new ArrayList<AppInfo>();
            for (AppInfo x : apps) {
                l.add(onSe(x, req.getSeid()));
            }
            list.setAppList(l);
            a.setAppInfoList(list);
            ack = a;
        } else if ("requestGetInformation".equals(command)) {
            String aid = GSON.fromJson(body, GetInformationRequest.class).getAppAid();
            GetInformationACK g = new GetInformationACK();
            for (AppInfo a : apps) {
                if (a.getAppAid().equalsIgnoreCase(String.valueOf(aid))) {
                    g.setAppInfo(onSe(a, req.getSeid()));
                }
            }
            if (g.getAppInfo() == null) {
                return reply(g, 2, "应用不存在");
            }
            ack = g;
        } else if ("requestExecApdus".equals(command)) {
            ExecApdusRequest e = GSON.fromJson(body, ExecApdusRequest.class);
            String aid = e.getCommandList() == null ? null : e.getCommandList().getAppAID();
            log.add("exec " + e.getCommandId() + " " + aid);
            String key = req.getSeid() + " " + String.valueOf(aid).toUpperCase();
            if (e.getCommandId() == 100101) {
                installed.add(key);
            } else if (e.getCommandId() == 100102) {
                installed.remove(key);
            }
            ack = new ExecApdusACK();
        } else {
            return reply(new BaseACK(), 9, "未知命令");
        }
        ack.setSessionId(req.getSessionId());
        return reply(ack, 0, "成功");
    }

    /** The app as the SE sees it: a copy with its download status there. */
    private AppInfo onSe(AppInfo a, String seid) {
        AppInfo c = GSON.fromJson(GSON.toJson(a), AppInfo.class);
        c.setAppStatus(installed.contains(seid + " " + a.getAppAid().toUpperCase()) ? "已下载" : "未下载");
        return c;
    }

    private static String reply(BaseACK ack, int code, String desc) {
        ExecStatus s = new ExecStatus();
        s.setStatusCode(code);
        s.setStatusDesc(desc);
        ack.setExecStatus(s);
        return GSON.toJson(ack);
    }
}
