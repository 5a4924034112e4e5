// Stand-in for the OTA server of the solrilio SDK (com.solrilio.otaserver2, commands secure elements): not the real service.
package standin.ota;

import com.google.gson.Gson;
import com.solrilio.otaserver2.common.Constants;
import com.solrilio.otaserver2.protocol.ProtocolHeader;
import com.solrilio.otaserver2.protocol.dp.APDUBean;
import com.solrilio.otaserver2.protocol.dp.APDURespBean;
import com.solrilio.otaserver2.protocol.dp.DPFinishtReq;
import com.solrilio.otaserver2.protocol.dp.DPInitReq;
import com.solrilio.otaserver2.protocol.dp.DPInitResp;
import com.solrilio.otaserver2.protocol.dp.DPProcessorReq;
import com.solrilio.otaserver2.protocol.dp.DPProcessorResp;
import com.solrilio.otaserver2.protocol.session.BuildSessionReq;
import com.solrilio.otaserver2.protocol.session.BuildSessionResp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zallerix.rfcepayment.util.ByteUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.tsm.TsmServer;

/**
 * POST .../otaserver2/ with the JSON of com.solrilio.otaserver2.protocol; once the session is built the client posts to
 * the URL with ";sid=&lt;session&gt;". BuildSessionReq (1) opens a session; the other commands need it (else respCode
 * ERROR_CODE_INVALID_SESSION). The data-preparation script (personalize) is one step: DPInitReq (4) is answered with
 * the SELECT of the request's instance AID for the SE, its response wanted back; DPProcessorReq (5) bringing the
 * responses ends the script (isLast); DPFinishtReq (6) and DestroySessionReq (2) close it. Other commands are
 * answered ERROR_CODE_INVALID_REQ_COMMAND. Mounted on the old-server stand-in.
 */
public class OtaServer implements HttpHandler {
    public static final String PREFIX = "/otaserver2/";
    private static final Gson GSON = new Gson();

    /** Open session ids. */
    final Set<String> sessions = new HashSet<String>();
    /** Every request's commandID (the session's with its instance AID), then what it carried, oldest first. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String sid = path.contains(";sid=") ? path.substring(path.indexOf(";sid=") + 5) : null;
        TsmServer.reply(ex, answer(sid, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
    }

    synchronized String answer(String sid, String body) {
        byte command = GSON.fromJson(body, ProtocolHeader.class).getCommandID();
        ProtocolHeader r = new ProtocolHeader();
        if (command == Constants.COMMAND_ID_BUILD_SESSION_REQ) {
            BuildSessionResp b = new BuildSessionResp();
            b.setResponse("S" + (sessions.size() + 1) + Long.toHexString(System.nanoTime()));
            sessions.add(b.getResponse());
            log.add(command + " " + GSON.fromJson(body, BuildSessionReq.class).getInstanceAID());
            return GSON.toJson(b);
        }
        log.add(String.valueOf(command));
        if (!sessions.contains(sid)) {
            r.setRespCode(Constants.ERROR_CODE_INVALID_SESSION);
        } else if (command == Constants.COMMAND_ID_DP_INIT_REQ) {
            String aid = GSON.fromJson(body, DPInitReq.class).getInstanceAID();
            APDUBean select = new APDUBean();
            select.setApdu(ByteUtil.hexToByteArray(String.format("00A40400%02X%s00", aid.length() / 2, aid)));
            select.setApduScope("SELECT " + aid);
            select.setNeedResp(true);
            DPInitResp d = new DPInitResp();
            d.setApduBeans(Collections.singletonList(select));
            r = d;
        } else if (command == Constants.COMMAND_ID_DP_PROCESS_REQ) {
            for (APDURespBean b : GSON.fromJson(body, DPProcessorReq.class).getApduRspBeans()) {
                log.add(ByteUtil.byteArrayToHex(b.getOriginalApdu()) + " " + ByteUtil.byteArrayToHex(b.getApduResp()));
            }
            DPProcessorResp p = new DPProcessorResp();
            p.setIsLast("true");
            r = p;
        } else if (command == Constants.COMMAND_ID_DP_OVER_REQ) {
            log.add("respCode " + GSON.fromJson(body, DPFinishtReq.class).getRespCode());
        } else if (command == Constants.COMMAND_ID_DESTROY_SESSION_REQ) {
            sessions.remove(sid);
        } else {
            r.setRespCode(Constants.ERROR_CODE_INVALID_REQ_COMMAND);
        }
        return GSON.toJson(r);
    }
}
