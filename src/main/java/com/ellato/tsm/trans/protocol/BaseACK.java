/*
 * Common part of every reply type here, holding a session id and an ExecStatus.
 */
package com.ellato.tsm.trans.protocol;

import com.ellato.tsm.trans.protocol.vo.ExecStatus;

/**
 *	接口概述:
 *	所有应答的公共部分：会话号和执行状态
 */
public class BaseACK {

	//会话号
	private String sessionId;
	//执行状态
	private ExecStatus execStatus;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public ExecStatus getExecStatus() {
		return execStatus;
	}

	public void setExecStatus(ExecStatus execStatus) {
		this.execStatus = execStatus;
	}

	@Override
	public String toString() {
		// getClass().getSimpleName() gives the runtime subclass name, for example ExecApdusACK,
		// but only these two fields are printed.
		return getClass().getSimpleName() + "[sessionId=" + sessionId + ", execStatus=" + execStatus + "]";
	}
}
