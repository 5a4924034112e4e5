package com.ellato.android.card;

import java.io.IOException;

public interface ISEInterface {

	/*
	 * open
	 * @return
	 */
	boolean open();

	/*
	 * select by aid
	 * @param aid
	 * @return
	 * @throws IOException 
	 */
	byte[] selectByAid(byte[] aid) throws IOException;

	/*
	 * select by name
	 * @param name
	 * @return
	 * @throws IOException 
	 */
	byte[] selectByName(byte[] name) throws IOException;

	/*
	 *  get atr
	 *  @return
	 */
	byte[] getAtr();
	
	/*
	 * execute
	 * @param command
	 * @return
	 * @throws IOException 
	 */
	byte[] execute(byte[] command) throws IOException;
	
	/*
	 * close
	 */
	void close();
	
	/*
	 * destroy
	 */
	void destroy();
}
