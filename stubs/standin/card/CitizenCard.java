// Stand-in for the Zhoushan citizen card (a device, not software): a contactless CPU card with a PBOC e-purse that
// answers the APDUs the app sends over NFC (IsoDep), the PLK Bluetooth reader and the OMAPI secure element.
package standin.card;

import com.plk.bluetoothlesdk.PlkBleService;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import standin.backend.CardKeys;

/**
 * A card keeps its balance, transaction records and files. Two layouts, chosen by the card number:
 * <ul>
 * <li>19 digits: 交通联合卡. Application {@link #JT_AID} holds the purse; SFI 15 public data (card number = the last
 * 19 digits of the 10-byte serial at byte 10), 16 holder (name GBK 20 bytes and ID ASCII 32 bytes at byte 2),
 * 17 management data (bytes 8-9 "0001" = 互联互通 open), 11 bike / scenic-spot data (4 × 10 bytes), records SFI 18.</li>
 * <li>20 digits: 市民卡 (not transport-union). Application {@link #CITIZEN_AID} holds the purse; SFI 15 public data
 * (city code = digits 1-4 at byte 2, bytes 10-11 "3160" = 互联互通 open, serial = digits 5-20 at byte 12), 16 holder,
 * records SFI 18 (purchases), 1A (loads), 1E (other cities); {@link #MONTHLY_AID} SFI 16 bike / spot data.</li>
 * </ul>
 * Loads follow PBOC with {@link CardKeys.Pboc}'s load key (the backend stand-in computes MAC2 with it); UPDATE BINARY
 * (04D6, secure messaging) needs GET CHALLENGE first and a MAC under its APP_KEY over header+Lc+data.
 * {@link #takeAwayAt(String)} / {@link #takeAway()} model the card leaving the field: it answers nothing
 * ({@code null}) and forgets its session until {@link #putBack()}.
 */
public class CitizenCard implements PlkBleService.Card {
    public static final String JT_AID = "A000000632010105";
    public static final String CITIZEN_AID = "A00000000386980701";
    /** "MONTHLY.PAY" */
    public static final String MONTHLY_AID = "4D4F4E54484C592E504159";
    /** "1PAY.SYS.DDF01" */
    public static final String PSE = "315041592E5359532E4444463031";
    public static final String PIN = "123456";

    private static final SecureRandom RANDOM = new SecureRandom();
    private final CardKeys.Pboc keys = new CardKeys.Pboc();
    private final Map<String, Map<Integer, byte[]>> files = new HashMap<>();
    private final Map<String, Map<Integer, LinkedList<byte[]>>> records = new HashMap<>();
    private final String cardNo;
    private final boolean transport;
    private final String purseAid;
    /** Every APDU the card was sent (hex), for a test to look at. */
    public final List<String> log = new ArrayList<>();
    private long balance;
    /** Numbered from 1: the app's record reader (PbocService) takes a record numbered 0 for an empty one. */
    private int onlineSeq = 1;
    private boolean away;
    private String awayAt;
    // session (lost when the card leaves the field)
    private String current;
    private String challenge;
    private String loadRandom, loadTerminal;
    private long loadAmount = -1;

    public CitizenCard(String cardNo, String name, String certNo, long balanceFen) {
        this.cardNo = cardNo;
        this.transport = cardNo.length() == 19;
        this.balance = balanceFen;
        this.purseAid = transport ? JT_AID : CITIZEN_AID;
        String holder = "0000" + text(name, "GBK", 20) + text(certNo, "US-ASCII", 32) + zeros(27);
        if (transport) {
            put(JT_AID, 0x15, "0000316000000000" + "0101" + "0" + cardNo + "20200101" + "20301231" + "0000");
            put(JT_AID, 0x16, holder);
            put(JT_AID, 0x17, "0156000031603160" + "0000" + zeros(6));
            put(JT_AID, 0x11, zeros(40));
        } else {
            put(CITIZEN_AID, 0x15, "3160" + cardNo.substring(0, 4) + "0000FFFF" + "0101" + "0000" + cardNo.substring(4)
                    + "20200101" + "20301231" + "0100");
            put(CITIZEN_AID, 0x16, holder);
            put(MONTHLY_AID, 0x16, zeros(40));
            files.put(PSE, new HashMap<Integer, byte[]>());
        }
    }

    public String cardNo() {
        return cardNo;
    }

    public boolean isTransport() {
        return transport;
    }

    public synchronized long balance() {
        return balance;
    }

    /** A binary file's content (hex). */
    public synchronized String read(String aid, int sfi) {
        return CardKeys.Pboc.hex(files.get(aid).get(sfi));
    }

    /** Writes into a binary file directly (as the issuer would), e.g. to set a card up for a test. */
    public synchronized void write(String aid, int sfi, int offset, String hex) {
        byte[] d = CardKeys.Pboc.bytes(hex);
        byte[] f = files.get(aid).get(sfi);
        System.arraycopy(d, 0, f, offset, d.length);
    }

    /** Adds a transaction record (type 02 load, 06/09 purchase) in the purse application's file sfi. */
    public synchronized void addRecord(int sfi, int type, long amount, String dateTime) {
        record(sfi, onlineSeq, amount, type, "112233445566", dateTime);
    }

    /** The number of records in a record file of the purse application. */
    public synchronized int records(int sfi) {
        LinkedList<byte[]> l = records.get(purseAid) == null ? null : records.get(purseAid).get(sfi);
        return l == null ? 0 : l.size();
    }

    /** The card leaves the field when it is sent an APDU starting with this prefix (hex), before answering it. */
    public synchronized void takeAwayAt(String apduPrefix) {
        awayAt = apduPrefix.toUpperCase();
    }

    public synchronized void takeAway() {
        away = true;
        current = null;
        challenge = null;
        loadAmount = -1;
    }

    public synchronized void putBack() {
        away = false;
        awayAt = null;
    }

    public synchronized boolean isAway() {
        return away;
    }

    @Override
    public synchronized byte[] transceive(byte[] apdu) {
        String hex = CardKeys.Pboc.hex(apdu);
        if (awayAt != null && hex.startsWith(awayAt)) {
            takeAway();
        }
        if (away) {
            return null;
        }
        log.add(hex);
        return CardKeys.Pboc.bytes(answer(apdu, hex));
    }

    private String answer(byte[] a, String hex) {
        if (a.length < 4) {
            return "6700";
        }
        int cla = a[0] & 0xFF, ins = a[1] & 0xFF, p1 = a[2] & 0xFF, p2 = a[3] & 0xFF;
        int lc = a.length > 5 ? a[4] & 0xFF : 0;
        String data = a.length > 5 ? hex.substring(10, Math.min(hex.length(), 10 + 2 * lc)) : "";
        int le = a.length == 5 ? a[4] & 0xFF : 0;
        if (ins == 0xA4) {
            return select(p1, data);
        }
        if (ins == 0x84) {
            challenge = random(le == 0 ? 8 : le);
            return challenge + "9000";
        }
        if (current == null) {
            return "6985";
        }
        if (ins == 0xB0) {
            byte[] f = (p1 & 0x80) != 0 ? files.get(current).get(p1 & 0x1F) : null;
            if (f == null) {
                return "6A82";
            }
            byte[] out = new byte[le == 0 ? Math.max(0, f.length - p2) : le];
            System.arraycopy(f, p2, out, 0, Math.max(0, Math.min(out.length, f.length - p2)));
            return CardKeys.Pboc.hex(out) + "9000";
        }
        if (ins == 0xB2) {
            LinkedList<byte[]> l = records.get(current) == null ? null : records.get(current).get(p2 >> 3);
            if (l == null || p1 == 0 || p1 > l.size()) {
                return "6A83";
            }
            return CardKeys.Pboc.hex(l.get(p1 - 1)) + "9000";
        }
        if (ins == 0xD6) {
            return update(cla, p1, p2, hex);
        }
        if (ins == 0x20) {
            return PIN.equals(data) ? "9000" : "63C2";
        }
        if (!current.equals(purseAid) && !(ins == 0x5C && current.equals(PSE))) { // the SDK's purses ask under DDF01
            return "6D00";
        }
        if (ins == 0x5C) {
            return CardKeys.Pboc.hex(balance, 8) + "9000";
        }
        if (ins == 0x50 && lc == 0x0B) {
            // INITIALIZE FOR LOAD: key index, amount, terminal → balance, online seq, key ver, alg, random, MAC1
            long amount = Long.parseLong(data.substring(2, 10), 16);
            loadTerminal = data.substring(10, 22);
            loadRandom = random(4);
            loadAmount = amount;
            return CardKeys.Pboc.hex(balance, 8) + CardKeys.Pboc.hex(onlineSeq, 4) + "0101" + loadRandom
                    + keys.mac1(balance, amount, loadRandom, onlineSeq, loadTerminal) + "9000";
        }
        if (ins == 0x52 && lc == 0x0B) {
            // CREDIT FOR LOAD: date, time, MAC2 → TAC
            if (loadAmount < 0) {
                return "6985";
            }
            String dateTime = data.substring(0, 14);
            if (!keys.mac2(cardNo, loadAmount, loadRandom, onlineSeq, loadTerminal, dateTime)
                    .equalsIgnoreCase(data.substring(14, 22))) {
                loadAmount = -1;
                return "9302";
            }
            balance += loadAmount;
            record(transport ? 0x18 : 0x1A, onlineSeq, loadAmount, 2, loadTerminal, dateTime);
            String tac = keys.mac1(balance, loadAmount, loadRandom, onlineSeq, loadTerminal);
            onlineSeq++;
            loadAmount = -1;
            return tac + "9000";
        }
        return "6D00";
    }

    private String select(int p1, String aid) {
        if (p1 == 0x04 && files.containsKey(aid)) {
            current = aid;
            return "6F" + CardKeys.Pboc.hex(aid.length() / 2 + 2, 2) + "84" + CardKeys.Pboc.hex(aid.length() / 2, 2)
                    + aid + "9000";
        }
        if (p1 == 0x00 && ("1001".equals(aid) || "3F00".equals(aid))) {
            current = purseAid;
            return "9000";
        }
        return "6A82";
    }

    /** UPDATE BINARY with secure messaging: 04D6 P1(80|SFI) P2(offset) Lc data MAC. */
    private String update(int cla, int p1, int p2, String hex) {
        if (cla != 0x04) {
            return "6982";
        }
        byte[] f = (p1 & 0x80) != 0 ? files.get(current).get(p1 & 0x1F) : null;
        if (f == null) {
            return "6A82";
        }
        if (challenge == null) {
            return "6984";
        }
        String body = hex.substring(0, hex.length() - 8);
        String mac = keys.appMac(cardNo, challenge, body);
        challenge = null;
        if (!mac.equalsIgnoreCase(hex.substring(hex.length() - 8))) {
            return "6988";
        }
        byte[] d = CardKeys.Pboc.bytes(body.substring(10));
        if (p2 + d.length > f.length) {
            return "6B00";
        }
        System.arraycopy(d, 0, f, p2, d.length);
        return "9000";
    }

    /** PBOC record: seq(2) overdraft(3) amount(4) type(1) terminal(6) date(4) time(3), newest first, ten kept. */
    private void record(int sfi, int seq, long amount, int type, String terminal, String dateTime) {
        Map<Integer, LinkedList<byte[]>> m = records.get(purseAid);
        if (m == null) {
            records.put(purseAid, m = new HashMap<>());
        }
        LinkedList<byte[]> l = m.get(sfi);
        if (l == null) {
            m.put(sfi, l = new LinkedList<>());
        }
        l.addFirst(CardKeys.Pboc.bytes(CardKeys.Pboc.hex(seq, 4) + "000000" + CardKeys.Pboc.hex(amount, 8)
                + CardKeys.Pboc.hex(type, 2) + terminal + dateTime));
        if (l.size() > 10) {
            l.removeLast();
        }
    }

    /** The load time as the backend sends it (for records added by a test). */
    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private void put(String aid, int sfi, String hex) {
        Map<Integer, byte[]> m = files.get(aid);
        if (m == null) {
            files.put(aid, m = new HashMap<>());
        }
        m.put(sfi, CardKeys.Pboc.bytes(hex));
    }

    private static String random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return CardKeys.Pboc.hex(b);
    }

    private static String zeros(int bytes) {
        char[] c = new char[bytes * 2];
        Arrays.fill(c, '0');
        return new String(c);
    }

    /** Text in a fixed-length field, padded with spaces. */
    private static String text(String s, String charset, int len) {
        byte[] f = new byte[len];
        Arrays.fill(f, (byte) ' ');
        byte[] b = s.getBytes(Charset.forName(charset));
        System.arraycopy(b, 0, f, 0, Math.min(len, b.length));
        return CardKeys.Pboc.hex(f);
    }
}
