package com.ellato.zhoushanPublicTrafic.old;

import com.ellato.commons.http.HttpClientHelper;

import standin.oldserver.OldServer;

/** The old version's host part: one stand-in zs-business server for the JVM, the app's fixed addresses pointed at it. */
public final class OldHost {
    private static OldServer server;

    private OldHost() {
    }

    public static synchronized OldServer server() {
        if (server == null) {
            server = new OldServer(0).start();
        }
        // the setting that points the app's 203.0.113.x addresses at this machine
        HttpClientHelper.setServerBase(server.base());
        return server;
    }

    /** The last code the server "sent" to the phone. */
    static String lastCode(String phone) {
        String code = null;
        for (String s : server().sms) {
            if (s.startsWith("SMS " + phone + " ")) {
                code = s.substring(s.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }
}
