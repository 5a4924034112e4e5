/*
 * Authentication request sent under CommandType.UserAuthentication. It carries a CardPor that
 * reports the card's result for the commands it ran before.
 */
package com.ellato.tsm.trans.protocol;

import com.ellato.tsm.trans.protocol.vo.CardPor;

/**
 *	接口概述:
 *	用户认证（登录或注册），带上一条指令的执行结果
 */
public class LoginOrRegister extends BaseRequest {

	private CardPor cardPor;

	public LoginOrRegister() {
		super(CommandType.UserAuthentication);
	}

	public CardPor getCardPor() {
		return cardPor;
	}

	public void setCardPor(CardPor cardPor) {
		this.cardPor = cardPor;
	}
}
