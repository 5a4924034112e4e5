// Part of the stand-in backend (see Backend), not the real service: the demo account and cards it starts with.
package standin.backend;

import com.google.gson.JsonObject;

/** One real-named demo account with a pay password, money and a bound card, and one unbound card. */
public final class Demo {
    public static final String MOBILE = "13800000000";
    public static final String PWD = "abc12345";
    public static final String PAY_PWD = "123456";
    public static final String NAME = "张三";
    public static final String CERT = "330902199001011238";
    public static final String CARD = "3160000000000001234";
    public static final String CARD2 = "3160000000000005678";

    private Demo() {
    }

    static void seed(Backend b) {
        JsonObject u = Account.create(b, MOBILE, PWD);
        Backend.put(u, "pay_pwd", PAY_PWD, "name", NAME, "cert_no", CERT, "verify", "1", "is_regist", "0");
        u.addProperty("balance", 10000L);
        b.addCard(CARD, MOBILE, NAME, CERT, 5000);
        b.addCard(CARD2, null, "李四", "330921198506122018", 1200);
    }
}
