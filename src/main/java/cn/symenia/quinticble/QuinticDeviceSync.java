/*
 * Blocking wrappers around a QuinticDevice. Each method calls the device's asynchronous
 * counterpart with a callback that writes the result or exception into a one-element array. That
 * callback then counts down a latch of one. The method waits on the latch, then throws the stored
 * exception or returns the stored result. getAddress needs no waiting and simply delegates.
 */
package cn.symenia.quinticble;

import java.util.concurrent.CountDownLatch;

public class QuinticDeviceSync {
    /**
     * Every call is forwarded to this device; the constructor stores it without checks.
     */
    private QuinticDevice device;
    public QuinticDeviceSync(QuinticDevice device)
    {
        this.device = device;
    }

    public String getAddress() {
        return this.device.getAddress();
    }

    /**
     * The return type is int, so the stored Integer is unboxed. If the wait is interrupted before
     * either callback runs, version[0] is still null and the unboxing throws NullPointerException.
     */
    public int getFirmwareVersion() throws QuinticException {
        final CountDownLatch latch = new CountDownLatch(1);
        final Integer []version = new Integer[1];
        final QuinticException []quinticExceptions = new QuinticException[1];
        this.device.getFirmwareVersion(new QuinticCallback<Integer>() {

            @Override
            public final void onComplete(Integer integer)
            {
                // super.onComplete and super.onError only call the base onProgress, which these
                // anonymous callbacks leave empty.
                super.onComplete(integer);
                version[0] = integer;
                latch.countDown();
            }

            @Override
            public final void onError(QuinticException quinticException)
            {
                super.onError(quinticException);
                quinticExceptions[0] = quinticException;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // Checked before the result, so an error is thrown even if a value had somehow been
        // stored.
        if(quinticExceptions[0] != null)
            throw quinticExceptions[0];

        return version[0];
    }

    /**
     * Same wait-and-rethrow pattern as getFirmwareVersion, with the Integer result unboxed to int.
     */
    public int getProtocol() throws QuinticException {
        final CountDownLatch latch = new CountDownLatch(1);
        final Integer []integers = new Integer[1];
        final QuinticException []quinticExceptions = new QuinticException[1];
        this.device.getProtocol(new QuinticCallback<Integer>() {

            @Override
            public final void onComplete(Integer integer)
            {
                super.onComplete(integer);
                integers[0] = integer;
                latch.countDown();
            }

            @Override
            public final void onError(QuinticException quinticException)
            {
                super.onError(quinticException);
                quinticExceptions[0] = quinticException;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        if(quinticExceptions[0] != null)
            throw quinticExceptions[0];

        return integers[0];
    }

    /**
     * Returns the string the device delivered. It is null if the wait ends by interrupt before any
     * callback.
     */
    public String getSerial() throws QuinticException {
        final CountDownLatch latch = new CountDownLatch(1);
        final String []strings = new String[1];
        final QuinticException []quinticExceptions = new QuinticException[1];
        this.device.getSerial(new QuinticCallback<String>() {

            @Override
            public final void onComplete(String s)
            {
                super.onComplete(s);
                strings[0] = s;
                latch.countDown();
            }

            @Override
            public final void onError(QuinticException quinticException)
            {
                super.onError(quinticException);
                quinticExceptions[0] = quinticException;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        if(quinticExceptions[0] != null)
            throw quinticExceptions[0];

        return strings[0];
    }

    /**
     * Declares no exception: an error is stored in quinticExceptions[0] but never rethrown, so the
     * method returns normally once either callback fires.
     */
    public void flashLed()
    {
        final CountDownLatch latch = new CountDownLatch(1);
        final QuinticException []quinticExceptions = new QuinticException[1];
        this.device.flashLed(new QuinticCallback<Void>() {

            @Override
            public final void onComplete(Void ignore)
            {
                super.onComplete(ignore);
                latch.countDown();
            }

            @Override
            public final void onError(QuinticException quinticException)
            {
                super.onError(quinticException);
                quinticExceptions[0] = quinticException;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the byte array passed to onComplete, or throws the device's error.
     */
    public byte[] smartCardPowerOn() throws QuinticException {
        final CountDownLatch latch = new CountDownLatch(1);
        // The outer array has length 1 and its element stays null until onComplete stores the
        // device's bytes.
        final byte [][]bytes = new byte[1][];
        final QuinticException []quinticExceptions = new QuinticException[1];

        this.device.smartCardPowerOn(new QuinticCallback<byte[]>() {

            @Override
            public final void onComplete(byte [] _bytes)
            {
                super.onComplete(_bytes);
                bytes[0] = _bytes;
                latch.countDown();
            }

            @Override
            public final void onError(QuinticException quinticException)
            {
                super.onError(quinticException);
                quinticExceptions[0] = quinticException;
                latch.countDown();
            }

        });
        try {
            latch.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        if(quinticExceptions[0] != null)
            throw quinticExceptions[0];

        return bytes[0];
    }

    /**
     * The result type is Void, so only a failure carries information; success just releases the
     * latch.
     */
    public void smartCardPowerOff() throws QuinticException {
        final CountDownLatch latch = new CountDownLatch(1);
        final QuinticException []quinticExceptions = new QuinticException[1];
        this.device.smartCardPowerOff(new QuinticCallback<Void>() {

            @Override
            public final void onComplete(Void _rcode)
            {
                super.onComplete(_rcode);
                latch.countDown();
            }

            @Override
            public final void onError(QuinticException quinticException)
            {
                super.onError(quinticException);
                quinticExceptions[0] = quinticException;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        if(quinticExceptions[0] != null)
            throw quinticExceptions[0];
    }

    /**
     * data is passed straight to the device, and the response bytes from onComplete are returned.
     */
    public byte[] smartCardTransmission(byte[] data) throws QuinticException {
        final CountDownLatch latch = new CountDownLatch(1);
        final byte [][]bytes = new byte[1][];
        final QuinticException []quinticExceptions = new QuinticException[1];
        this.device.smartCardTransmission(data, new QuinticCallback<byte[]>() {

            @Override
            public final void onComplete(byte[] response)
            {
                super.onComplete(response);
                bytes[0] = response;
                latch.countDown();
            }

            @Override
            public final void onError(QuinticException quinticException)
            {
                super.onError(quinticException);
                quinticExceptions[0] = quinticException;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        if(quinticExceptions[0] != null)
            throw quinticExceptions[0];

        return bytes[0];
    }
}
