/*
 * Reply holding a list of ApduIndex entries on top of BaseACK's session and status. The entries
 * sort by index through ApduIndex.compareTo.
 */
package com.ellato.tsm.trans.protocol;

import com.ellato.tsm.trans.protocol.vo.ApduIndex;

import java.util.List;

/**
 *	接口概述:
 *	执行apdu指令集应答：下一批待执行的指令，为空表示结束
 */
public class ExecApdusACK extends BaseACK {

	private List<ApduIndex> apduList;

	public List<ApduIndex> getApduList() {
		return apduList;
	}

	public void setApduList(List<ApduIndex> apduList) {
		this.apduList = apduList;
	}
}
