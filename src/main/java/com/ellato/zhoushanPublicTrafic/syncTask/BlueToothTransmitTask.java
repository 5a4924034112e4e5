/*
 * Sends one hex-encoded command to a Bluetooth device over an RFCOMM socket built from the given
 * service UUID, then reads one reply. The socket is opened, written, read and closed within a
 * single doInBackground call. msg carries either the reply as hex or the error text, and both
 * onProgressUpdate and onPostExecute forward msg with their code to the Handler.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.HexByteUtil;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 经蓝牙串口(SPP)向设备发送一条APDU并读取应答：execute(handler, APDU十六进制串)；
 * 成功时以0发出应答的十六进制串，失败255
 */
public class BlueToothTransmitTask extends BaseTask<Object, Integer, Integer> {
    private final BluetoothDevice mDevice;
    private final UUID mUuid;
    private Handler mHandler;

    public BlueToothTransmitTask(BluetoothDevice device, UUID uuid) {
        mDevice = device;
        mUuid = uuid;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        mHandler = (Handler) params[0];
        BluetoothSocket socket = null;
        try {
            msg = "正在连接设备";
            publishProgress(Constant.HANDLER_MSG_TYPE_ON_PROCESSING);
            // connect() blocks until the channel is open or throws, and any exception ends in
            // HANDLER_MSG_TYPE_EXCEPTION with its message appended.
            socket = mDevice.createRfcommSocketToServiceRecord(mUuid);
            socket.connect();
            OutputStream out = socket.getOutputStream();
            out.write(HexByteUtil.HexString2Bytes((String) params[1]));
            out.flush();
            InputStream in = socket.getInputStream();
            byte[] buf = new byte[1024];
            // Only one read is made: the reply is whatever that call returns, at most 1024 bytes;
            // -1 at end of stream or 0 counts as no reply.
            int n = in.read(buf);
            if (n <= 0) {
                msg = "设备无应答";
                return Constant.HANDLER_MSG_TYPE_EXCEPTION;
            }
            byte[] resp = new byte[n];
            System.arraycopy(buf, 0, resp, 0, n);
            msg = HexByteUtil.Bytes2HexString(resp);
            return Constant.HANDLER_MSG_TYPE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            msg = "蓝牙通讯失败：" + e.getMessage();
            return Constant.HANDLER_MSG_TYPE_EXCEPTION;
        } finally {
            // The socket is closed on every path, early returns included, so each execution opens
            // a fresh connection.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        MessageHandlerUtil.sendMessage(mHandler, msg, result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
    }
}
