/*
 * Sends APDU commands over an RFCSMXIO channel and checks the two-byte status word at the end of
 * each response. executeAPDU turns IO and card failures into exceptions, while
 * executeAPDUNoException maps lookup and security errors to a 6A82 status so callers test the
 * bytes instead. The array form chains single sends and stops at the first status isAPDURespValid
 * rejects; every isAPDURespValid overload falls back to 9000 when no expected code is given.
 */
package com.solrilio.otaserver2.common;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.exception.RFCSmartCardException;
import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.zallerix.rfcepayment.util.io.smx.RFCSMXIOHelper;

import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

public class APDUUtil {
	private static final Logger LOG = Logger.getLogger(APDUUtil.class);
	public static final int MAX_REQUEST_LENGTH = 5 * 1024;
	
	public static byte[] executeAPDU(RFCSMXIO io, byte[] command) throws Exception {
		byte[] response = null;
		// A null or empty command is not sent; the caller gets an empty array, which
		// isAPDURespValid later treats as a failure.
		if (null == command || command.length == 0)
			response = new byte[]{};
		else {
			RFCIOResult ioResult = io.exchange(command);
			// 3101: the NFC target is not connected
			if(ioResult.getResultCode() == 3101){
				throw new Exception("Invalid NFC IO connection "); 
			}
			if(!RFCSMXIOHelper.processCardIOResult(ioResult)){
				// The error carries the last two bytes of the result read as a short, so a
				// response ending 6A 82 reports that status word.
				throw new RFCSmartCardException(
						"Excecute APDU Exception: ",
						ByteUtil.byteArrayToShort(ioResult.getResult(), ioResult.getResult().length-2));			}
			response = ioResult.getResult();
		}
		return response;
	}
	
	/**
	 * Unlike executeAPDU this does not check the result code or status; only the two caught
	 * exception types become a 6A82 response, and any other exception still reaches the caller.
	 */
	public static byte[] executeAPDUNoException(RFCSMXIO io, byte[] command) throws Exception {
		byte[] response = null;
		if (null == command || command.length == 0)
			response = new byte[]{};
		else {
			try {
				RFCIOResult ioResult = io.exchange(command);
				response = ioResult.getResult();
			} catch(SecurityException e) {
                e.printStackTrace();
                LOG.warn("SecurityException caused 6A82, may not be ARA rules! Executed APDU:" 
                    + ByteUtil.byteArrayToHex(command), e);
                response = ByteUtil.hexToByteArray("6A82");
            } catch(NoSuchElementException e) {
                e.printStackTrace();
                LOG.warn("NoSuchElementException caused 6A82, AID may not be found! Executed APDU:" 
                    + ByteUtil.byteArrayToHex(command), e);
                response = ByteUtil.hexToByteArray("6A82");
            }
		}
		return response;
	}
	
	public static byte[] executeAPDUNoException(RFCSMXIO io, byte[][] commands) throws Exception {
	   byte[] response = null;
       if (null == commands || commands.length == 0) {
           LOG.error("--- None APDU received to execute!");
           response = new byte[]{};
       } else {
           response = new byte[]{};
           // Commands run in order; with three commands where the second ends 6A82, the third is
           // never sent and 6A82 is returned. An empty command yields an empty response, which
           // also stops the loop.
           for(byte[] command : commands) {
               response = executeAPDUNoException(io, command);
               if(!isAPDURespValid(response)) {
                   LOG.error("--- apdu executed failed: " + ByteUtil.byteArrayToHex(command));
                   LOG.error("--- apdu response: " + ByteUtil.byteArrayToHex(response));
                   break;
               }
           }
       }
       // When every command succeeds this is the last command's response.
       return response;
	}
	
	/**
	 * @see #isAPDURespValid(byte[], String)
     */
    public static boolean isAPDURespValid(byte[] apduResp) {
        if(null == apduResp || 0 == apduResp.length) {
            LOG.error("None APDU Response inputed");
            return false;
        }
        byte[] success = new byte[]{(byte) 0x90, 0x00};
        return isAPDURespValid(apduResp, success);
    }
	
	public static boolean isAPDURespValid(byte[] apduResp, String validResp) throws Exception {
		if(null == validResp || "".equals(validResp)) {
			validResp = "9000";
		}
        // Checked before the empty-response test, so "*" accepts even a null or empty response.
        if(validResp.equals("*")) {
            LOG.debug("-- don't care APDU response as expected is *!");
            return true;
        }
        if(null == apduResp || 0 == apduResp.length) {
            LOG.error("None APDU Response inputed");
            return false;
        }
        byte[] expect = ByteUtil.hexToByteArray(validResp);
        return isAPDURespValid(apduResp, expect);
    }
	
    public static boolean isAPDURespValid(byte[] apduResp, byte[] expect) {
        if(null == apduResp || 0 == apduResp.length) {
            LOG.error("None APDU Response inputed");
            return false;
        }
        byte[] respCode = new byte[2];
        // Only the final two bytes are compared, so a response of 6F 00 90 00 matches the default
        // 9000.
        System.arraycopy(apduResp, apduResp.length - 2, respCode, 0, 2);
         
        byte[] success = new byte[]{(byte) 0x90, 0x00};
        if(null != expect && 0 != expect.length){
            success = expect;
        }
        return ByteUtil.compareByte(respCode, success);
    }
    
    public static boolean isAPDURespValid(byte[] apduResp, byte[][] expect) {
        if(null == apduResp || 0 == apduResp.length) {
            LOG.error("None APDU Response inputed");
            return false;
        }
        byte[] respCode = new byte[2];
        System.arraycopy(apduResp, apduResp.length - 2, respCode, 0, 2);
        
        boolean bOK = false;
        byte[][] success = expect;
        if(null == expect || 0 == expect.length){
            success = new byte[][]{{(byte) 0x90, 0x00}};
        }
       // The first expected code that matches returns true at once; if none match, the result is
       // false.
       for(byte[] code : success) {
           bOK = ByteUtil.compareByte(respCode, code);
           if(bOK) {
               LOG.debug("-- respCode matched with excepted["+ ByteUtil.byteArrayToHex(code) +"]!");
               return bOK;
           }
       }
       
       return bOK;
    }
}
