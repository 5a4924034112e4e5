// Stand-in for the SIM Alliance Open Mobile API (device-provided, not served): the service is bound at once and
// offers two readers, "SIM1" and "eSE1", that both reach one pluggable card. The host plugs it with
// SEService.setCard(card): any object with a public byte[] transceive(byte[]) method. Without a card no SE is present.
package org.simalliance.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class SEService {

    public interface CallBack {
        void serviceConnected(SEService service);
    }

    private static Object card;

    private boolean connected = true;

    public static void setCard(Object c) {
        card = c;
    }

    public SEService(Context context, final CallBack listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (connected) {
                        listener.serviceConnected(SEService.this);
                    }
                }
            });
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public Reader[] getReaders() {
        if (!connected) {
            throw new IllegalStateException("service not connected to system");
        }
        return new Reader[] { new Reader(this, "SIM1"), new Reader(this, "eSE1") };
    }

    public void shutdown() {
        connected = false;
    }

    static boolean isCardPresent() {
        return card != null;
    }

    static byte[] transmit(byte[] apdu) throws IOException {
        Object c = card;
        if (c == null) {
            throw new IOException("Secure Element is not present");
        }
        try {
            return (byte[]) c.getClass().getMethod("transceive", byte[].class).invoke(c, (Object) apdu);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof IOException) {
                throw (IOException) t;
            }
            throw new IOException(t);
        } catch (ReflectiveOperationException e) {
            throw new IOException("card has no transceive(byte[])", e);
        }
    }
}
