// Part of the stand-in backend (see Backend), not the real service: the keys behind card loads and card writes.
package standin.backend;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The hook between the backend and the card: MAC2 for a PBOC e-purse load (CREDIT FOR LOAD 8052) and the
 * secure-messaging MAC of the UPDATE BINARY (04D6…) that writes the bike / scenic-spot / city-union flags.
 * The card stand-in either uses {@link Pboc} with the same constants or sets its own {@code Backend.keys}.
 */
public interface CardKeys {
    /**
     * @param random     the card's 4-byte random from INITIALIZE FOR LOAD (hex)
     * @param onlineSeq  the card's online transaction number (as the app sends it, decimal)
     * @param terminal   the 6-byte terminal id (hex, the app sends 112233445566)
     * @param dateTime   yyyyMMddHHmmss of the load, as sent in the 8052 command
     */
    String mac2(String cardNo, long amountFen, String random, int onlineSeq, String terminal, String dateTime);

    /** MAC (4 bytes hex) of an UPDATE BINARY apdu header+Lc+data (without the MAC), after GET CHALLENGE's random. */
    String appMac(String cardNo, String random, String apdu);

    /** PBOC 2.0: SESLK = 3DES(DLK, random‖seq‖8000); MAC = DES-CBC MAC with 80-padding, first 4 bytes. */
    class Pboc implements CardKeys {
        /** Load key (DLK) shared with the card stand-in. */
        public static final String LOAD_KEY = "3C5A8F1E2D4B6A7908172635445362F1";
        /** Application maintenance key for the 04D6 writes. */
        public static final String APP_KEY = "11223344556677888877665544332211";

        public String mac1(long balance, long amount, String random, int onlineSeq, String terminal) {
            return mac(session(random, onlineSeq), hex(balance, 8) + hex(amount, 8) + "02" + terminal);
        }

        @Override
        public String mac2(String cardNo, long amount, String random, int onlineSeq, String terminal, String dateTime) {
            return mac(session(random, onlineSeq), hex(amount, 8) + "02" + terminal + dateTime);
        }

        @Override
        public String appMac(String cardNo, String random, String apdu) {
            byte[] key = bytes(APP_KEY);
            byte[] iv = bytes((random + "0000000000000000").substring(0, 16));
            byte[] d = pad(bytes(apdu));
            for (int i = 0; i < d.length; i += 8) {
                for (int j = 0; j < 8; j++) {
                    iv[j] ^= d[i + j];
                }
                iv = crypt("DESede", key, iv);
            }
            return hex(iv).substring(0, 8);
        }

        static byte[] session(String random, int onlineSeq) {
            return crypt("DESede", bytes(LOAD_KEY), bytes(random + hex(onlineSeq, 4) + "8000"));
        }

        static String mac(byte[] key, String data) {
            byte[] d = pad(bytes(data));
            byte[] v = new byte[8];
            for (int i = 0; i < d.length; i += 8) {
                for (int j = 0; j < 8; j++) {
                    v[j] ^= d[i + j];
                }
                v = crypt("DES", key, v);
            }
            return hex(v).substring(0, 8);
        }

        static byte[] pad(byte[] d) {
            byte[] p = new byte[(d.length / 8 + 1) * 8];
            System.arraycopy(d, 0, p, 0, d.length);
            p[d.length] = (byte) 0x80;
            return p;
        }

        static byte[] crypt(String alg, byte[] key, byte[] block) {
            try {
                if ("DESede".equals(alg) && key.length == 16) {
                    byte[] k = new byte[24];
                    System.arraycopy(key, 0, k, 0, 16);
                    System.arraycopy(key, 0, k, 16, 8);
                    key = k;
                }
                Cipher c = Cipher.getInstance(alg + "/ECB/NoPadding");
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, alg));
                return c.doFinal(block);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public static String hex(long v, int digits) {
            String s = Long.toHexString(v).toUpperCase();
            while (s.length() < digits) {
                s = "0" + s;
            }
            return s.substring(s.length() - digits);
        }

        public static String hex(byte[] b) {
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        }

        public static byte[] bytes(String hex) {
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return b;
        }
    }
}
