/*
 * Computes the 4-byte MAC1, MAC2 and TAC codes for a PBOC purchase from byte-array inputs. genMac1
 * and genMac2 each trim the terminal sequence to its last two bytes and derive a session key
 * through genSessionKey. Each then builds its own data field and passes it to genMac. genTac
 * instead derives its key from two 8-byte parts of the TAC key and feeds genMac directly. genMac
 * pads the data, runs CryptoExpand.xorDesCbc and keeps the first four bytes. The class holds no
 * state besides a logger, so calls need no order; main and test1 print results for fixed hex
 * inputs.
 */
package com.ellato.commons.card;

import com.ellato.commons.crypto.TripleDesUtil;
import com.ellato.commons.util.ArrayUtil;
import com.ellato.commons.util.BytesUtil;

import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *<pre>
 * <b>描述：</b>PBOC消费算法
 * <b>功能：</b>消费密钥、产生MAC、产生MAC2、产生TAC
 * </pre>
 */
public class PBOCPurchaseUtil {
    /**
     * Used only by genTac, to log its assembled data as hex at debug level.
     */
    private static Logger logger=LoggerFactory.getLogger(PBOCPurchaseUtil.class);

    /**
     * Throwing here blocks instantiation even through reflection, since every method of the class
     * is static.
     */
    private PBOCPurchaseUtil(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * <pre>
     *  { @description 根据消费密钥及伪随机数，产生消费的过程密钥
     *  { @param rand:伪随机数
     *  { @param counter:电子现金灰锁指令所选电子现金交易指针
     *  { @param terminalSeq:终端交易序号，超过两个字节时取后两个字节
     *  { @param purchKey:消费密钥
     */
    public static byte[] genSessionKey(byte[] rand, byte[] counter, byte[] terminalSeq, byte[] purchKey) throws Exception {
        // 伪随机数 + counter
        byte[] factor = ArrayUtil.append(rand, counter);
        // The factor is rand, then counter, then at most two sequence bytes; with test1's values
        // 11223344, 0000 and 00000001 it becomes the 8 bytes 11223344 0000 0001.
        if (terminalSeq.length > 2) {
            // 取终端交易序号后两个字节
            byte[] last2Seq = ArrayUtil.subArray(terminalSeq, terminalSeq.length-2, 2);
            factor = ArrayUtil.append(factor, last2Seq);
        } else {
            // 终端交易序号不超过两个字节时直接拼接
            factor = ArrayUtil.append(factor, terminalSeq);
        }
        // 消费密钥作为Key -3des加密
        byte[] sessionKey = TripleDesUtil.cbcEncrypt(purchKey, factor);
        return sessionKey;
    }

    /**
     * <pre>
     *  { @description MAC算法数据补位，使用ISO9797 M2算法，用异或密钥作为KEY 加密数据得出MAC值
     *  {@param data: 未补位的数据
     *  {@param sessionKey: 过程密钥
     */
    public static byte[] genMac(byte[] data, byte[] sessionKey) throws Exception {
        //填充80
        byte[] dataAppend = TripleDesUtil.append80(data);
        //异或,DES算法加密
        byte[] mac = CryptoExpand.xorDesCbc(dataAppend, sessionKey);
        // Keeps the first four bytes of what xorDesCbc returns, so that result must be at least
        // four bytes long or arraycopy throws IndexOutOfBoundsException.
        byte[] result = new byte[4];
        //mac头四位
        System.arraycopy(mac, 0, result, 0, 4);
        return result;
    }

    /**
     * <pre>
     * <b>描述：</b>生成消费请求的Mac1
     * <b>功能：</b>产生过程密钥，建立MAC数据域,补位,异或加密
     *  {@param amount: 4 字节交易金额
     *  {@param transType:1 字节交易类型
     *  {@param deviceNumber:设备号 6字节
     *  {@param tradeTime: 交易时间
     *  {@param terminalSeq:终端交易序号
     *  {@param rand:伪随机数
     *  {@param purchKey: 消费密钥
     *  {@return 4字节的mac
     */
    public static byte[] genMac1(byte[] rand, byte[] counter,
                                 byte[] amount, byte transType,
                                 byte[] deviceNumber, byte[] tradeTime,
                                 byte[] terminalSeq,
                                 byte[] purchKey) throws Exception {
        // 过程密钥
        byte[] last2Seq = ArrayUtil.subArray(terminalSeq, terminalSeq.length-2, 2);
        // terminalSeq needs at least two bytes, since a shorter one gives subArray a negative
        // start; the trimmed two bytes then take genSessionKey's else branch and are appended
        // unchanged.
        byte[] sessionKey = genSessionKey(rand, counter, last2Seq, purchKey);
        // MAC的DES加密数据域
        ByteArrayOutputStream dataBout = new ByteArrayOutputStream();
        // MAC1 data is amount, transaction type, device number and trade time in that order;
        // test1's inputs make 4 + 1 + 6 + 7 = 18 bytes before padding.
        dataBout.write(amount);
        // write(int) stores only the low eight bits, so the type goes in as exactly one byte.
        dataBout.write(transType);
        dataBout.write(deviceNumber);
        dataBout.write(tradeTime);
        // Closing a ByteArrayOutputStream has no effect, and toByteArray below still returns the
        // written bytes.
        dataBout.close();
        //MAC
        byte[] mac = genMac(dataBout.toByteArray(), sessionKey);
        byte[] result = new byte[4];
        //mac 头四位
        System.arraycopy(mac, 0, result, 0, 4);
        return result;
    }

    /**
     * <pre>
     * <b>描述：</b>生成二次MAC
     * <b>功能：</b>二次验证的， 生成Mac2
     * {@param amount: 4 字节交易金额
     * {@param terminalSeq:终端交易序号
     * {@param rand  :伪随机数
     * {@param purchKey: 消费密钥
     * {@return 4字节的mac
     */
    public static byte[] genMac2(byte[] rand, byte[] counter,byte[] amount,byte[] terminalSeq,byte[] purchKey) throws Exception {
        //过程密钥
        byte[] last2Seq = ArrayUtil.subArray(terminalSeq, terminalSeq.length-2, 2);
        //生成过程密钥（利用三重DES加密方法）
        byte[] sessionKey = genSessionKey(rand, counter, last2Seq, purchKey);
        //mac的Des加密数据域
        ByteArrayOutputStream dataBout=new ByteArrayOutputStream();
        // MAC2 covers only the amount, so test1's 4-byte amount is the whole field before padding;
        // the session key is built exactly as in genMac1.
        dataBout.write(amount);
        dataBout.close();
        //MAC
        byte[] mac = genMac(dataBout.toByteArray(), sessionKey);
        byte[] result = new byte[4];
        //获得mac头4位(返回)
        System.arraycopy(mac, 0, result, 0, 4);
        return result;
    }

    /**
     * <pre>
     *  { @description 产生TAC-4个字节
     *  { @param amount: 4 字节交易金额
     *  { @param transType:1 字节交易类型
     *  { @param deviceNumber:设备号 6字节
     *  { @param tradeTime: 交易时间7字节
     *  { @param terminalSeq:终端交易序号
     *  { @param TACKey: TAC密钥
     *  { @return 4字节TAC
     */
    public static byte[] genTac(byte[] amount, byte transType, byte[] deviceNumber, byte[] tradeTime, byte[] terminalSeq, byte[] TACKey) throws Exception {
        // The TAC key needs at least 16 bytes: eight bytes from offset 0 and eight from offset 8
        // go to CryptoExpand.xor. The result becomes the key for genMac, with no random number or
        // counter involved.
        byte[] TACSessionKey = CryptoExpand.xor(TACKey, 0, TACKey, 8, 8);

        // MAC的DES加密数据域
        ByteArrayOutputStream dataBout = new ByteArrayOutputStream();
        // Unlike MAC1, this field puts the full terminal sequence, not its last two bytes, between
        // device number and trade time; test1 gives 4 + 1 + 6 + 4 + 7 = 22 bytes.
        dataBout.write(amount);
        dataBout.write(transType);
        dataBout.write(deviceNumber);
        dataBout.write(terminalSeq);
        dataBout.write(tradeTime);
        dataBout.close();
        byte[] data = dataBout.toByteArray();
        // Logs only the assembled data field, never the key.
        logger.debug("genTac data:" + BytesUtil.bytesToHex(data));

        byte[] mac = genMac(data, TACSessionKey);
        byte[] result = new byte[4];
        System.arraycopy(mac, 0, result, 0, 4);
        return result;
    }

    /**
     * Prints a separator and runs test1; takes no arguments.
     */
    public static void main(String[] args) throws Exception {
        System.out.println("================");
        test1();
    }


    /**
     * Runs the three generators on fixed hex inputs and prints each 4-byte result as hex for
     * manual comparison; nothing is asserted.
     */
    public static void test1() throws Exception {
        String randStr = "11223344";//伪随机数
        String counterStr = "0000"; //电子现金灰锁指令提供
        String amountStr = "00001000";//交易金额
        String deviceNumberStr = "001122334455";//设备号
        String tradeTimeStr = "20120229135100";//交易时间
        String terminalSeqStr = "00000001";   //终端交易序号
        String purchKeyStr = "11223344556677888877665544332211"; //消费密钥
        String TACKeyStr = "00112233445566778899AABBCCDDEEFF";

        byte[] rand=BytesUtil.hexToBytes(randStr);
        byte[] counter=BytesUtil.hexToBytes(counterStr);
        byte[] amount= BytesUtil.hexToBytes(amountStr);
        byte[] deviceNumber= BytesUtil.hexToBytes(deviceNumberStr);
        byte[] tradeTime=BytesUtil.hexToBytes(tradeTimeStr);
        byte[] terminalSeq=BytesUtil.hexToBytes(terminalSeqStr);

        byte[] purchKey=BytesUtil.hexToBytes(purchKeyStr);
        byte[] TACKey=BytesUtil.hexToBytes(TACKeyStr);
        byte[] temp;
        // MAC1 uses transaction type 0x06 with the first trade time.
        temp = genMac1(rand,counter, amount, (byte) 0x06, deviceNumber, tradeTime, terminalSeq, purchKey);
        System.out.println("genMac1=" + BytesUtil.bytesToHex(temp));

        temp = genMac2(rand,counter, amount,terminalSeq, purchKey);
        System.out.println("genMac2=" + BytesUtil.bytesToHex(temp));

        // The TAC is computed with a different trade time and type 0x01, so its data differs from
        // MAC1's beyond the field order.
        tradeTime=BytesUtil.hexToBytes("20111221214822");
        temp = genTac(amount, (byte) 0x01, deviceNumber, tradeTime, terminalSeq, TACKey);
        System.out.println("genTac=" + BytesUtil.bytesToHex(temp));
    }

}
