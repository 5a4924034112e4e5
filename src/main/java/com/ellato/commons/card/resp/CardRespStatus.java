/*
 * Turns a card response status word into a text description, choosing lookup tables by command
 * type. PBOC lookups try a command-specific table first and, on a miss, fall through the switch
 * into later tables, ending at the general PBOCRespStatusEnum table; GP lookups go straight to
 * GPRespStatusEnum.
 */
package com.ellato.commons.card.resp;

import com.ellato.commons.card.resp.pboc.PBOCCreditForLoadStatusEnum;
import com.ellato.commons.card.resp.pboc.PBOCInitForLoadStatusEnum;
import com.ellato.commons.card.resp.pboc.PBOCVerifyStatusEnum;

/**
 * <pre>
 * <b>描述：</b>后台服务
 * <b>功能：</b>封装卡交互中 pboc应用、gp应用的响应状态码
 * </pre>
 */
public class CardRespStatus {
	
		 /**
		 * <pre>
		 * { @description 返回 卡指令状态码 解析后的描述
		 * { @param type : 操作卡指令类型
		 * { @param status : 卡应答指令状态码
		 */
	    public static String getPbocStatusDesc(CommandTypeEnum type, String status) {
	        String result;
	        // A null type throws NullPointerException at the switch.
	        switch(type) {
				case P_APP_BLOCK:
				case P_APP_UNBLOCK:
				case P_VERIFY:
					result = PBOCVerifyStatusEnum.getDescByCode(status);
					// A hit needs more than one character. A null or empty result lets control
					// fall into the next case, so block, unblock and verify try the verify,
					// credit-for-load, init-for-load and general tables in turn.
					if(result != null && result.length() > 1)break;
					
				case P_CREDIT_FOR_LOAD:
					result = PBOCCreditForLoadStatusEnum.getDescByCode(status);
	                if(result != null && result.length() > 1)break;
	            case P_INITIALIZE_FOR_LOAD:
					result = PBOCInitForLoadStatusEnum.getDescByCode(status);
	                if(result != null && result.length() > 1)break;

				// Reached directly for other types and as the last fallback; PBOCRespStatusEnum
				// returns an empty string when nothing matches.
				default:
					result = PBOCRespStatusEnum.getDescByCode(status);
	       }
	        
	       return result;
	   }

	    public static String getGpStatusDesc(CommandTypeEnum type, String status) {
	        String result = null;
	        // The only label is default, so the type is ignored and every command uses the GP
	        // table.
	        switch(type) {
				default:
					result = GPRespStatusEnum.getDescByCode(status);
	        }
	        return result;
	    }
	    
	    public static void main(String[] args) {
	    	System.out.println("=============");
	    	System.out.println("====:"+CardRespStatus.getPbocStatusDesc(CommandTypeEnum.P_APP_BLOCK, "6700"));
	    	// "6D0" has three characters, matches no four-character GP code and prints an empty
	    	// description.
	    	System.out.println("====:"+CardRespStatus.getGpStatusDesc(CommandTypeEnum.G_Delete, "6D0"));
	    }
}
