/*
 * Holds the request that asks for a set of APDU commands to be executed: a timestamp, a CardPor, a
 * CommandList and the current application AID, on top of the fields kept by BaseRequest. Callers
 * fill the fields through the setters, and toString prints the base fields first and then these
 * four.
 */
package com.ellato.tsm.trans.protocol;

import com.ellato.tsm.trans.protocol.vo.CardPor;
import com.ellato.tsm.trans.protocol.vo.CommandList;

/**
 *	接口概述:
 *	执行apdu加密指令集接口
 */
public class ExecApdusRequest extends BaseRequest{

	//[1]时间戳	
	private String timeStamp;	
	//[2]CARDPOR 
	private CardPor cardPor;
	//[3]COMMANDLIST 
	private CommandList commandList;
	//[4]当前业务AID
	private String currentAppAid;

	/**
	 * Passes 1 as the command ID to BaseRequest; use the int constructor to send any other ID.
	 */
	public ExecApdusRequest() {
		super(1);
	}

	public ExecApdusRequest(int commandID) {
		super(commandID);
	}
	
	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * @return the cardPor
	 */
	public CardPor getCardPor() {
		return cardPor;
	}

	/**
	 * @param cardPOR the cardPor to set
	 */
	public void setCardPor(CardPor cardPOR) {
		this.cardPor = cardPOR;
	}
	
	/**
	 * @return the commandList
	 */
	public CommandList getCommandList() {
		return commandList;
	}

	/**
	 * @param commandList the commandList to set
	 */
	public void setCommandList(CommandList commandList) {
		this.commandList = commandList;
	}

	/**
	 * @return the currentAppAid
	 */
	public String getCurrentAppAid() {
		return currentAppAid;
	}

	/**
	 * @param currentAppAid the currentAppAid to set
	 */
	public void setCurrentAppAid(String currentAppAid) {
		this.currentAppAid = currentAppAid;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()+"[");

		// Puts BaseRequest's output first, so the inherited fields appear before this class's own
		// fields.
		sb.append("").append(super.toString()).append("\n");
		
		sb.append("timeStamp=").append(timeStamp).append("\n");
		sb.append("cardPOR=").append(this.cardPor).append("\n");
		sb.append("commandList=").append(this.commandList).append("\n");
		sb.append("currentAppAid=").append(this.currentAppAid).append("\n");
        sb.append("]");
		return sb.toString();
	}

}
