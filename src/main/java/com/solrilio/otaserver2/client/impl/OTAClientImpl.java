/*
 * Drives over-the-air card operations by exchanging JSON messages with a remote server over HTTP
 * and relaying the server's APDU commands to a secure element through an RFCSMXIO channel. Each
 * public operation first calls buildSession, which appends ";sid=<id>" to serverURL, and every
 * later HTTP call posts to that session URL. On each normal return after a successful build, the
 * operation calls destroySession, which strips the suffix again. Because serverURL is shared
 * mutable state, one instance can only run one operation at a time. Top-up and personalization
 * loop: the client executes the server's APDUs, reports the chosen responses, and repeats until
 * the server marks a response as last.
 */
package com.solrilio.otaserver2.client.impl;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zallerix.rfcepayment.progressbar.ProgressBarObserver;
import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.zallerix.rfcepayment.util.io.smx.RFCSMXIOHelper;
import com.solrilio.otaserver2.client.IOTAClient;
import com.solrilio.otaserver2.common.APDUUtil;
import com.solrilio.otaserver2.common.DeviceInfo;
import com.solrilio.otaserver2.common.NWReqPara;
import com.solrilio.otaserver2.common.OTAClientUtil;
import com.solrilio.otaserver2.common.OTAParameter;
import com.solrilio.otaserver2.common.OTARequest;
import com.solrilio.otaserver2.protocol.dp.APDUBean;
import com.solrilio.otaserver2.protocol.dp.APDURespBean;
import com.solrilio.otaserver2.protocol.dp.DPFinishtReq;
import com.solrilio.otaserver2.protocol.dp.DPInitReq;
import com.solrilio.otaserver2.protocol.dp.DPInitResp;
import com.solrilio.otaserver2.protocol.dp.DPProcessorReq;
import com.solrilio.otaserver2.protocol.dp.DPProcessorResp;
import com.solrilio.otaserver2.protocol.initialize.InitializeReq;
import com.solrilio.otaserver2.protocol.initialize.InitializeResp;
import com.solrilio.otaserver2.protocol.session.BuildSessionReq;
import com.solrilio.otaserver2.protocol.session.BuildSessionResp;
import com.solrilio.otaserver2.protocol.session.DestroySessionReq;
import com.solrilio.otaserver2.protocol.session.DestroySessionResp;
import com.solrilio.otaserver2.protocol.topup.NWFinishReq;
import com.solrilio.otaserver2.protocol.topup.NWFinishResp;
import com.solrilio.otaserver2.protocol.topup.NWInitReq;
import com.solrilio.otaserver2.protocol.topup.NWInitResp;
import com.solrilio.otaserver2.protocol.topup.NWProcessReq;
import com.solrilio.otaserver2.protocol.topup.NWProcessResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.log4j.Logger;

/**
 * OTA server client implementation.
 */
public class OTAClientImpl implements IOTAClient {
	private static final Logger LOG = Logger.getLogger(OTAClientImpl.class);
	/**
	 * Default HTTP timeout of 120000 that the two-argument constructor passes to
	 * OTAClientUtil.createHttpClient.
	 */
	private static final int TIME_OUT = 2 * 60 * 1000;
	/**
	 * Base server address; while a session is open it carries a ";sid=<id>" suffix that
	 * buildSession adds and destroySession removes.
	 */
	private String serverURL = null;
	private HttpClient client = null;

	/**
	 * Card channel used both for applet selection and for running the APDUs the server sends.
	 */
	private RFCSMXIO smartio = null;

	/**
	 * construct OTAClient with serverURL.
	 * 
	 * @param serverURL
	 */
	protected OTAClientImpl(String serverURL, RFCSMXIO smartio) {
		LOG.debug("-- instantiate OTAClient ...");
		// With a null serverURL, both serverURL and client stay null; only smartio is stored.
		if (serverURL != null) {
			this.serverURL = serverURL;
			client = OTAClientUtil.createHttpClient(serverURL, TIME_OUT);
		}
		this.smartio = smartio;
	}

	/**
	 * construct OTAClient with serverURL.
	 * 
	 * @param serverURL
	 */
	protected OTAClientImpl(String serverURL, RFCSMXIO smartio, int timeOut) {
		LOG.debug("-- instantiate OTAClient ...");
		// Same as the other constructor, except the caller chooses the timeout given to the HTTP
		// client.
		if (serverURL != null) {
			this.serverURL = serverURL;
			client = OTAClientUtil.createHttpClient(serverURL, timeOut);
		}
		this.smartio = smartio;
	}

	/**
	 * initiate and init session with BuildSessionReq.
	 * 
	 * @param req
	 * @throws Exception
	 */
	private boolean buildSession(OTARequest req, ProgressBarObserver observer) throws Exception {
		LOG.debug(" -- start to init session ...");
		byte[] cplc = req.getCplc();
		DeviceInfo devInfo = req.getDeviceInfo();
		byte[] apkToken = req.getApkToken();

		String instanceAID = req.getInstanceAID();
		LOG.debug(" -- init session with instance[" + instanceAID + "]...");

		// The request is built from the card's CPLC, the device info and the APK token; the
		// instance AID is set separately afterwards.
		BuildSessionReq initReq = new BuildSessionReq(cplc, devInfo, apkToken);
		initReq.setInstanceAID(instanceAID);

		Gson gson = new Gson();
		String json = gson.toJson(initReq);

		LOG.debug("-- BuildSessionReq encoded as json ...");
		String jsonResp = null;
		jsonResp = executeHttp(json);
		BuildSessionResp initResp = gson.fromJson(jsonResp,
				BuildSessionResp.class);

		// A nonzero code leaves serverURL unchanged and makes the caller abandon the operation
		// without calling destroySession.
		short respCode = initResp.getRespCode();
		if (respCode != 0) {
			LOG.warn("Failed to build session, response code: " + respCode);
			return false;
		} else {
			String sessionID = initResp.getResponse();
			// update serverURL with sessionID
			int index = serverURL.indexOf(";");
			if (index != -1) {
				serverURL = serverURL.substring(0, index);
			}
			serverURL = serverURL + ";sid=" + sessionID;
			LOG.debug("-- reset server utl: " + serverURL);
		}

		return true;
	}

	/**
	 * destroy session with DestroySessionReq.
	 * 
	 * @return true: destroy session successfully, false: not.
	 */
	private boolean destroySession() throws Exception {
		LOG.debug(" -- start to destroy session ...");
		DestroySessionReq req = new DestroySessionReq();

		Gson gson = new Gson();
		String json = gson.toJson(req);
		LOG.debug("-- request with json ...");
		String jsonResp = executeHttp(json);
		DestroySessionResp resp = gson
				.fromJson(jsonResp, DestroySessionResp.class);
		// On a nonzero code, the suffix stays on serverURL and the next buildSession overwrites
		// it.
		short respCode = resp.getRespCode();
		if (respCode != 0) {
			LOG.warn("Failed to destory session, response code: " + respCode);
			return false;
		} else {
			// need to update serverURL, delete the session id.
			int index = serverURL.indexOf(";");
			if (index != -1) {
				serverURL = serverURL.substring(0, index);
				LOG.debug("-- restore server utl: " + serverURL);
			}
		}

		return true;
	}

	/**
	 * execute Http posting request.
	 * 
	 * @param jsonContent
	 * @throws Exception
	 */
	private String executeHttp(String jsonContent) throws Exception {
		// Posts to the current serverURL, so a call made between buildSession and destroySession
		// goes to the session-specific address.
		return OTAClientUtil.executeHttp(client, serverURL, jsonContent);
	}

	/**
	 * Used for the finish messages, where the client does not read any server reply.
	 */
	private void executeHttpNoResp(String jsonContent) throws Exception {
		OTAClientUtil.executeHttpNoResp(client, serverURL, jsonContent);
	}

	private OTARequest transferReqPara(NWReqPara otaReqPra) {
		OTARequest otaReq = null;

		// A null input gives a null result. Otherwise, only the instance AID, request type, CPLC,
		// APK token and device info are copied; amount and order ID are not carried over.
		if (otaReqPra != null) {
			otaReq = new OTARequest();

			otaReq.setInstanceAID(otaReqPra.getInstanceAID());
			otaReq.setReqType(otaReqPra.getReqType());
			otaReq.setCplc(otaReqPra.getCplc());
			otaReq.setApkToken(otaReqPra.getApkToken());
			otaReq.setDeviceInfo(otaReqPra.getDeviceInfo());
		}

		return otaReq;
	}

	@Override
	public OTAParameter delete(OTARequest req, ProgressBarObserver observer)
			throws Exception {
		LOG.debug("-- request delete()...");

		// If the session cannot be built, null is returned and nothing else is sent.
		if (!buildSession(req, observer)) {
			LOG.error("--- Failed to build session!");
			return null;
		}

		String instanceAID = req.getInstanceAID();
		LOG.debug("-- start to request delete for instance[" + instanceAID
				+ "] ...");

		String serviceID = req.getServiceID();
		byte[] cplc = req.getCplc();
		DeviceInfo devInfo = req.getDeviceInfo();

		// Same InitializeReq exchange as initialize(), but with the discard method name instead of
		// load-install.
		InitializeReq myInitReq = new InitializeReq();
		Gson gson = new Gson();

		myInitReq.setServiceID(serviceID);
		myInitReq.setCplc(cplc);
		// Device info must be non-null here, or this dereference throws.
		myInitReq.setPhoneModel(devInfo.getPhoneMode());
		myInitReq.setMethodName(OTARequest.REQ_TYPE_DISCARD);

		String json = gson.toJson(myInitReq);
		LOG.debug("-- InitializeReq encoded as json ...");

		String jsonResp = executeHttp(json);
		InitializeResp initResp = gson.fromJson(jsonResp,
				InitializeResp.class);

		// A failed initialize still closes the session before returning null.
		short respCode = initResp.getRespCode();
		if (respCode != 0) {
			LOG.warn("Failed to build session, response code: " + respCode);
			destroySession();
			return null;
		}

		// The result carries only the function-caller ID and service ID returned by the server.
		OTAParameter otaParameter = new OTAParameter();

		otaParameter.setFunctCallerID(initResp.getFunCallId());
		otaParameter.setServiceID(initResp.getServiceId());

		destroySession();

		return otaParameter;
	}

	@Override
	public String initNwTopUp(NWReqPara otaParameter, ProgressBarObserver observer) throws Exception {
		LOG.debug(" -- ota topup()...");

		// Builds the session from the converted top-up parameters, so the same five fields as in
		// transferReqPara are used.
		if (!buildSession(transferReqPara(otaParameter), observer)) {
			LOG.error("--- Failed to build session!");
			return null;
		}

		String instanceAID = otaParameter.getInstanceAID();
		int tradeAmount = otaParameter.getAmount();
		
		// Only the instance AID and the trade amount go to the server in this step.
		NWInitReq nwinitReq = new NWInitReq();
        nwinitReq.setInstanceAID(instanceAID);
        nwinitReq.setTradeAmount(tradeAmount);

        Gson gson = new Gson();
        String initJson = gson.toJson(nwinitReq);
        String nwInitJson = executeHttp(initJson);
        NWInitResp nwInitResp = gson.fromJson(nwInitJson,
				NWInitResp.class);

		// A nonzero code closes the session and returns null instead of an order ID.
		short respCode = nwInitResp.getRespCode();
		if (respCode != 0) {
			LOG.error("--- Failed to retrieve orderID, response code: "
					+ respCode);
			destroySession();
			return null;
		} 
		
		// In this class, this is the step that obtains an order ID from the server; nwTopUp reads
		// its order ID from its own parameter.
		String strOrderID = nwInitResp.getOrderId();
		LOG.info("-- topup amount[" + tradeAmount + "], orderId[" + strOrderID + "].");

		destroySession();

		return strOrderID;
	}
	
	@Override
	public OTAParameter initialize(OTARequest req, ProgressBarObserver observer)
			throws Exception {
		LOG.debug("-- request initialize()...");

		if (!buildSession(req, observer)) {
			LOG.error("--- Failed to build session!");
			return null;
		}

		String instanceAID = req.getInstanceAID();
		LOG.debug("-- start to request initialize for instance[" + instanceAID
				+ "] ...");

		String serviceID = req.getServiceID();
		byte[] cplc = req.getCplc();
		DeviceInfo devInfo = req.getDeviceInfo();

		InitializeReq myInitReq = new InitializeReq();
		Gson gson = new Gson();

		myInitReq.setServiceID(serviceID);
		myInitReq.setCplc(cplc);
		myInitReq.setPhoneModel(devInfo.getPhoneMode());
		// The only difference from delete() is this load-install method name.
		myInitReq.setMethodName(OTARequest.REQ_TYPE_LOADINSTALL);

		String json = gson.toJson(myInitReq);
		LOG.debug("-- InitializeReq encoded as json ...");

		String jsonResp = executeHttp(json);
		InitializeResp initResp = gson.fromJson(jsonResp,
				InitializeResp.class);

		short respCode = initResp.getRespCode();
		if (respCode != 0) {
			LOG.warn("Failed to build session, response code: " + respCode);
			destroySession();
			return null;
		}
		OTAParameter otaParameter = new OTAParameter();

		otaParameter.setFunctCallerID(initResp.getFunCallId());
		otaParameter.setServiceID(initResp.getServiceId());

		destroySession();

		return otaParameter;
	}

	@Override
	public boolean nwTopUp(NWReqPara otaParameter, ProgressBarObserver observer)
			throws Exception {
		LOG.debug(" -- ota topup()...");

		// The session is rebuilt from the parameter, so nwTopUp opens its own session
		// independently of initNwTopUp.
		if (!buildSession(transferReqPara(otaParameter), observer)) {
			LOG.error("--- Failed to build session!");
			return false;
		}
		
		byte[] cplc = otaParameter.getCplc();
		byte[] apkToken = otaParameter.getApkToken();
		String strOrderID = otaParameter.getOrderId();
		
		Gson gson = new Gson();
		// One finish request is created up front and reused by every failure path and by the final
		// successful step.
		NWFinishReq nwFinishReq = new NWFinishReq(cplc, apkToken);
		
		boolean isLast = false;
		// Starts empty, so the first process request reports no APDU results.
		List<APDURespBean> pbocExecResult = new ArrayList<APDURespBean>();
		// "9000" is the ISO 7816 normal-completion status word. It is replaced by each executed
		// bean's expected code, so a later select failure reports the last bean's code.
		String sExpectedCode = "9000";
		// Each round sends the previous round's results and receives the next batch of APDUs, plus
		// a flag saying whether this is the last batch.
		while (!isLast) {
			NWProcessReq nwProcReq = new NWProcessReq();
			
			nwProcReq.setOrderID(strOrderID);
	        nwProcReq.setApduRspBeans(pbocExecResult);

			LOG.debug("-- APDU Resp Beans set into NWProcessReq ... ");
			// print the pboc-execution-result
			if ((pbocExecResult != null) && (pbocExecResult.size() > 0)) {
				LOG.debug("-- APDU Resp Beans size: " + pbocExecResult.size());
				for (APDURespBean respBean : pbocExecResult) {
					byte[] apduResp = respBean.getApduResp();
					byte[] originalApdu = respBean.getOriginalApdu();
					String expectedRespCode = respBean.getExpectedRespCode();

					LOG.debug("-- APDU Resp Beans Resp-APDU: "
							+ ByteUtil.byteArrayToHex(apduResp));
					LOG.debug("-- APDU Resp Beans Original-APDU: "
							+ ByteUtil.byteArrayToHex(originalApdu));
					LOG.debug("-- APDU Resp Beans Expected-Code: "
							+ expectedRespCode);
				}
			}

			String json = gson.toJson(nwProcReq);
			LOG.debug("-- NWProcessReq encoded as json ...");
			String jsonResp = executeHttp(json);
			NWProcessResp pbocProcessResp = gson.fromJson(jsonResp,
					NWProcessResp.class);

			// isLast is read before the batch runs, so the APDUs in the final response are still
			// executed and their results go into the finish request.
			isLast = pbocProcessResp.isLast();
			LOG.debug("-- isLast received from pbocProcessResp: " + isLast);

			String newSelectCMD = pbocProcessResp.getNewSelectCMD();
			LOG.debug("-- NWProcessResp.newSelectCMD: " + newSelectCMD);

			// A non-empty select command is sent to the card before this round's APDUs.
			if (newSelectCMD != null && !"".equals(newSelectCMD)) {
				LOG.info("--NWProcessResp-- going to do select by smartIO: "
						+ newSelectCMD);
				RFCIOResult iResult = smartio.selectApplet(ByteUtil
						.hexToByteArray(newSelectCMD));

				// If the select fails, a finish request with code 8 and a single error bean is
				// posted, its reply is ignored, the session is closed and false is returned.
				if (!RFCSMXIOHelper.processCardIOResult(iResult)) {
					byte[] selectRespAPDU = iResult.getResult();
					System.out.println("--- pboc select APDU failed to executed: "
							+ ByteUtil.byteArrayToHex(selectRespAPDU));

					APDURespBean errorResp = new APDURespBean();
					errorResp.setErrorResp(true);
					errorResp.setApduResp(selectRespAPDU);
					byte[] scopeAPDU = ByteUtil.hexToByteArray(newSelectCMD);
					errorResp.setOriginalApdu(scopeAPDU);
					errorResp.setExpectedRespCode(sExpectedCode);

					LOG.error("-- New Select APDU["
							+ newSelectCMD
							+ "] resp["
							+ ByteUtil.byteArrayToHex(selectRespAPDU)
							+ "] not expected["
							+ sExpectedCode
							+ "]!");
					
					nwFinishReq.setRespCode((short) 8);
					List<APDURespBean> respList = new ArrayList<APDURespBean>();
					respList.add(errorResp);
					nwFinishReq.setApduRspBeans(respList);
					
					String finishJson = gson.toJson(nwFinishReq);
					LOG.debug("-- nwFinishReq encoded as json ...");
					executeHttpNoResp(finishJson);
					
					destroySession();
					return false;
				}
			}

			// now follow the APDU execution.
			List<APDUBean> pbocApduBeans = pbocProcessResp.getApduBeans();
			int pbocApduBeansSize = 0;
			if (pbocApduBeans != null) {
				pbocApduBeansSize = pbocApduBeans.size();
			}
			LOG.debug("-- apduBeans size of NWProcessorResp: "
					+ pbocApduBeansSize);

			// Resetting the list here means each request reports only the round just executed, not
			// earlier rounds.
			pbocExecResult = new ArrayList<APDURespBean>();
			// The loop condition re-checks isLast, so a last response with no APDUs ends the loop
			// with an empty result list.
			if (pbocApduBeans == null || pbocApduBeans.size() <= 0)
				continue;

			LOG.debug("-- APDUBean["
					+ pbocApduBeansSize + "] received from server ...");
			for (APDUBean apduBean : pbocApduBeans) {
				boolean apduNeedResp = apduBean.isNeedResp();
				byte[] scopeAPDU = apduBean.getApdu();
				String apduScope = apduBean.getApduScope();
				sExpectedCode = apduBean.getExpectedRespCode();

				LOG.debug("-- APDU Scope[" + apduScope + "], Expected Code["
						+ sExpectedCode + "], APDU["
						+ ByteUtil.byteArrayToHex(scopeAPDU) + "].");

				byte[] respAPDU = APDUUtil.executeAPDUNoException(smartio,
						scopeAPDU);

				boolean isAPDUException = false;
				// Each response is checked against that bean's own expected code.
				if (!APDUUtil.isAPDURespValid(respAPDU, sExpectedCode)) {
					isAPDUException = true;
				}
				LOG.debug("-- APDU Resp["
						+ ByteUtil.byteArrayToHex(respAPDU) + "], isErrorResp["
						+ isAPDUException + "].");
				// Only failed APDUs or APDUs flagged as needing a response are recorded. For
				// example, beans A (valid, no response needed) and B (valid, response needed)
				// leave only B in the list.
				if (isAPDUException || apduNeedResp) {
					APDURespBean respBean = new APDURespBean();
					respBean.setErrorResp(isAPDUException);
					respBean.setApduResp(respAPDU);
					respBean.setOriginalApdu(scopeAPDU);
					respBean.setExpectedRespCode(sExpectedCode);
					pbocExecResult.add(respBean);

					// The first failed APDU aborts the top-up: later beans in the batch are not
					// run, and only this bean is sent in the finish request.
					if (isAPDUException) {
						LOG.error("-- APDU["
								+ apduScope
								+ "] resp["
								+ ByteUtil.byteArrayToHex(respAPDU)
								+ "] not expected["
								+ sExpectedCode
								+ "]!");
						
						nwFinishReq.setRespCode((short) 8);
						List<APDURespBean> respList = new ArrayList<APDURespBean>();
						respList.add(respBean);
						nwFinishReq.setApduRspBeans(respList);
						
						String finishJson = gson.toJson(nwFinishReq);
						LOG.debug("-- nwFinishReq encoded as json ...");
						executeHttpNoResp(finishJson);
						
						destroySession();
						return false;
					}

					LOG.debug("-- APDU resp["
							+ ByteUtil.byteArrayToHex(respAPDU)
							+ "] need send up to server!");
				}
			}
		}

		// finish the final-step of finish-the-topup and verify the N-W.
		nwFinishReq.setApduRspBeans(pbocExecResult);

		// The finish request carries the results of the last round executed.
		String nwFinishJson = gson.toJson(nwFinishReq);
		LOG.debug("-- nwFinishReq encoded as json ...");
		String nwFinishJsonResp = executeHttp(nwFinishJson);
		LOG.debug("#### nwFinishResp received: " + nwFinishJsonResp);
		NWFinishResp nwFinishResp = gson.fromJson(nwFinishJsonResp,
				NWFinishResp.class);

		boolean bTopupResult = false;
		// The return value depends solely on the server's verification flag in the finish
		// response.
		if (nwFinishResp.isVerifyRs()) {
			bTopupResult = true;
			LOG.info("-- topup succeed.");
		} else {
			LOG.info("-- topup failed.");
		}

		destroySession();

		return bTopupResult;
	}

	@Override
	public boolean personalize(OTARequest req,
			Map<String, Object> personalizeParas, ProgressBarObserver observer)
			throws Exception {
		LOG.debug(" -- ota personalize()...");

		// If the session cannot be built, false is returned without contacting the server further.
		if (!buildSession(req, observer)) {
			LOG.error("--- Failed to build session!");
			return false;
		}

		String instanceAID = req.getInstanceAID();
		byte[] cplc = req.getCplc();
		byte[] apkToken = req.getApkToken();

		Gson gson = new Gson();
		// One finish request is created up front and is used both by every failure path and by the
		// final step.
		DPFinishtReq dpFinishtReq = new DPFinishtReq(cplc, apkToken);

		DPInitReq dpInitReq = new DPInitReq();
		dpInitReq.setInstanceAID(instanceAID);
		String json = gson.toJson(dpInitReq);
		LOG.debug("-- DPInitReq encoded to json ...");

		String jsonResp = executeHttp(json);
		System.out.println("#### json DPInitResp received: " + jsonResp);

		DPInitResp dpInitResp = gson.fromJson(jsonResp, DPInitResp.class);
		// The "apduBeans" member is read straight from the raw JSON into a typed List<APDUBean>,
		// separately from the DPInitResp mapping above.
		List<APDUBean> dpApduBeans = gson.fromJson(new JsonParser()
				.parse(jsonResp).getAsJsonObject().get("apduBeans"),
				new TypeToken<List<APDUBean>>() {
		}.getType());

		// If the init response is already last, the processor loop below never runs.
		boolean isLast = dpInitResp.isLastResp();
		LOG.debug("-- DPInitResp.isLastResp: " + isLast);

		String newSelectCMD = dpInitResp.getNewSelectCMD();
		LOG.debug("-- DPInitResp.newSelectCMD: " + newSelectCMD);
		if (newSelectCMD != null && !"".equals(newSelectCMD)) {
			LOG.info("--DPInitResp-- going to do select by smartIO: "
					+ newSelectCMD);
			System.out.println("--DPInitResp-- going to do select by smartIO: "
					+ newSelectCMD);
			RFCIOResult iResult = smartio.selectApplet(ByteUtil
					.hexToByteArray(newSelectCMD));

			// The same failure handling as in the loop: code 8, the error bean, an unread finish,
			// then session teardown.
			if (!RFCSMXIOHelper.processCardIOResult(iResult)) {
				byte[] selectRespAPDU = iResult.getResult();
				System.out.println("--- D.P. select APDU failed to executed: "
						+ ByteUtil.byteArrayToHex(selectRespAPDU));

				APDURespBean errorResp = new APDURespBean();
				errorResp.setErrorResp(true);
				errorResp.setApduResp(selectRespAPDU);
				byte[] scopeAPDU = ByteUtil.hexToByteArray(newSelectCMD);
				errorResp.setOriginalApdu(scopeAPDU);
				String sExpectedCode = "9000";
				errorResp.setExpectedRespCode(sExpectedCode);

				LOG.error("-- New Select APDU["
						+ newSelectCMD
						+ "] resp["
						+ ByteUtil.byteArrayToHex(selectRespAPDU)
						+ "] not expected["
						+ sExpectedCode
						+ "]!");
				
				dpFinishtReq.setRespCode((short) 8);
				dpFinishtReq.setRespBean(errorResp);
				
				String finishJson = gson.toJson(dpFinishtReq);
				LOG.debug("-- DPFinishReq encoded as json ...");
				executeHttpNoResp(finishJson);
				
				destroySession();
				return false;
			}
		}

		// now follow the apduBeans.
		List<APDURespBean> dpExecResult = new ArrayList<APDURespBean>();
		// The expected code starts as "9000" and then follows each executed bean, so later select
		// failures report the last bean's code.
		String sExpectedCode = "9000";
		// The APDUs from the init response run before the loop, and their results feed the first
		// processor request.
		if (dpApduBeans != null && dpApduBeans.size() > 0) {
			LOG.debug("-- APDUBean received from server ...");
			for (APDUBean apduBean : dpApduBeans) {
				boolean apduNeedResp = apduBean.isNeedResp();
				byte[] scopeAPDU = apduBean.getApdu();
				String apduScope = apduBean.getApduScope();
				sExpectedCode = apduBean.getExpectedRespCode();

				byte[] respAPDU = APDUUtil.executeAPDUNoException(smartio,
						scopeAPDU);

				boolean isAPDUException = false;
				if (!APDUUtil.isAPDURespValid(respAPDU,sExpectedCode)) {
					isAPDUException = true;
				}

				// As in nwTopUp, only failed APDUs and APDUs flagged as needing a response are
				// kept for the server.
				if (isAPDUException || apduNeedResp) {
					APDURespBean respBean = new APDURespBean();
					respBean.setErrorResp(isAPDUException);
					respBean.setApduResp(respAPDU);
					respBean.setOriginalApdu(scopeAPDU);
					respBean.setExpectedRespCode(sExpectedCode);
					dpExecResult.add(respBean);

					// The first failed APDU stops personalization, and only that bean is sent with
					// code 8.
					if (isAPDUException) {
						LOG.error("-- APDU["
								+ apduScope
								+ "] resp["
								+ ByteUtil.byteArrayToHex(respAPDU)
								+ "] not expected["
								+ sExpectedCode
								+ "]!");
						
						dpFinishtReq.setRespCode((short) 8);
						dpFinishtReq.setRespBean(respBean);
						
						String finishJson = gson.toJson(dpFinishtReq);
						LOG.debug("-- DPFinishReq encoded as json ...");
						executeHttpNoResp(finishJson);
						
						destroySession();
						return false;
					}

					LOG.debug("-- APDU resp["
							+ ByteUtil.byteArrayToHex(respAPDU)
							+ "] need send up to server!");
				}
			}
		}

		// Each processor request reports the previous batch's results until the server sets
		// isLast.
		while (!isLast) {
			DPProcessorReq dpProcReq = new DPProcessorReq();
			dpProcReq.setApduRspBeans(dpExecResult);

			LOG.debug("-- APDU Resp Beans set into DPProcessorReq ... ");
			// print the execution-result
			if ((dpExecResult != null) && (dpExecResult.size() > 0)) {
				LOG.debug("-- APDU Resp Beans size: " + dpExecResult.size());
				for (APDURespBean respBean : dpExecResult) {
					byte[] apduResp = respBean.getApduResp();
					byte[] originalApdu = respBean.getOriginalApdu();
					String expectedRespCode = respBean.getExpectedRespCode();

					LOG.debug("-- APDU Resp Beans Resp-APDU: "
							+ ByteUtil.byteArrayToHex(apduResp));
					LOG.debug("-- APDU Resp Beans Original-APDU: "
							+ ByteUtil.byteArrayToHex(originalApdu));
					LOG.debug("-- APDU Resp Beans Expected-Code: "
							+ expectedRespCode);
				}
			}

			String processorJson = gson.toJson(dpProcReq);
			LOG.debug("-- DPProcessorReq encoded as json ...");
			String processorJsonResp = executeHttp(processorJson);
			DPProcessorResp dpProcResp = gson.fromJson(processorJsonResp,
					DPProcessorResp.class);

			// The APDUs in the last processor response are still executed after this flag is read.
			isLast = dpProcResp.isLast();
			LOG.debug("-- isLast received from DPProcessorResp: " + isLast);

			String newSelectCMD2 = dpProcResp.getNewSelectCMD();
			LOG.debug("-- processorResp.newSelectCMD: " + newSelectCMD2);

			if (newSelectCMD2 != null && !"".equals(newSelectCMD2)) {
				LOG.info("--DPInitResp-- going to do select by smartIO: "
						+ newSelectCMD2);
				System.out
						.println("--DPInitResp-- going to do select by smartIO: "
								+ newSelectCMD2);
				RFCIOResult iResult = smartio.selectApplet(ByteUtil
						.hexToByteArray(newSelectCMD2));

				if (!RFCSMXIOHelper.processCardIOResult(iResult)) {
					byte[] selectRespAPDU = iResult.getResult();
					System.out
							.println("--- D.P. select APDU failed to executed: "
									+ ByteUtil.byteArrayToHex(selectRespAPDU));

					APDURespBean errorResp = new APDURespBean();
					errorResp.setErrorResp(true);
					errorResp.setApduResp(selectRespAPDU);
					byte[] scopeAPDU = ByteUtil
							.hexToByteArray(newSelectCMD2);
					errorResp.setOriginalApdu(scopeAPDU);
					// This uses the expected code of the last executed bean, or "9000" if no bean
					// has run yet.
					errorResp.setExpectedRespCode(sExpectedCode);

					LOG.error("-- New Select APDU["
							+ newSelectCMD2
							+ "] resp["
							+ ByteUtil.byteArrayToHex(selectRespAPDU)
							+ "] not expected["
							+ sExpectedCode
							+ "]!");
					
					dpFinishtReq.setRespCode((short) 8);
					dpFinishtReq.setRespBean(errorResp);
					
					String finishJson = gson.toJson(dpFinishtReq);
					LOG.debug("-- DPFinishReq encoded as json ...");
					executeHttpNoResp(finishJson);
					
					destroySession();
					return false;
				}
			}

			// now follow the APDU execution.
			List<APDUBean> apduBeansOfProcessorResp = dpProcResp
					.getApduBeans();
			int apduBeans2Size = 0;
			if (apduBeansOfProcessorResp != null) {
				apduBeans2Size = apduBeansOfProcessorResp.size();
			}
			LOG.debug("-- apduBeans size of DPProcessorResp: "
					+ apduBeans2Size);

			// Cleared each round so that only the current batch's results reach the next request.
			dpExecResult = new ArrayList<APDURespBean>();
			// With no APDUs, the loop goes straight back to the isLast check.
			if (apduBeansOfProcessorResp == null
					|| apduBeansOfProcessorResp.size() <= 0)
				continue;

			LOG.debug("-- APDUBean["
					+ apduBeans2Size + "] received from server ...");
			for (APDUBean apduBean : apduBeansOfProcessorResp) {
				boolean apduNeedResp = apduBean.isNeedResp();
				byte[] scopeAPDU = apduBean.getApdu();
				String apduScope = apduBean.getApduScope();
				sExpectedCode = apduBean.getExpectedRespCode();

				LOG.debug("-- APDU Scope[" + apduScope + "], Expected Code["
						+ sExpectedCode + "], APDU["
						+ ByteUtil.byteArrayToHex(scopeAPDU) + "].");

				byte[] respAPDU = APDUUtil.executeAPDUNoException(smartio,
						scopeAPDU);

				boolean isAPDUException = false;
				if (!APDUUtil.isAPDURespValid(respAPDU,sExpectedCode)) {
					isAPDUException = true;
				}
				LOG.debug("-- APDU Resp["
						+ ByteUtil.byteArrayToHex(respAPDU) + "], isErrorResp["
						+ isAPDUException + "].");

				if (isAPDUException || apduNeedResp) {
					APDURespBean respBean = new APDURespBean();
					respBean.setErrorResp(isAPDUException);
					respBean.setApduResp(respAPDU);
					respBean.setOriginalApdu(scopeAPDU);
					respBean.setExpectedRespCode(sExpectedCode);
					dpExecResult.add(respBean);

					if (isAPDUException) {
						LOG.error("-- APDU["
								+ apduScope
								+ "] resp["
								+ ByteUtil.byteArrayToHex(respAPDU)
								+ "] not expected["
								+ sExpectedCode
								+ "]!");
						
						dpFinishtReq.setRespCode((short) 8);
						dpFinishtReq.setRespBean(respBean);
						
						String finishJson = gson.toJson(dpFinishtReq);
						LOG.debug("-- DPFinishReq encoded as json ...");
						executeHttpNoResp(finishJson);
						
						destroySession();
						return false;
					}

					LOG.debug("-- APDU resp["
							+ ByteUtil.byteArrayToHex(respAPDU)
							+ "] need send up to server!");
				}
			}
		}

		// finish the final-step of finish-the-build.
		String dpFinishJson = gson.toJson(dpFinishtReq);
		LOG.debug("-- DPFinishtReq encoded as json ...");
		// On success the finish request is sent without a response code or bean set in this
		// method. Its reply is not read, and true is returned after the session is destroyed.
		executeHttpNoResp(dpFinishJson);
         
		LOG.debug("-- DPFinishtReq responsed, going to destroy session ...");		
		destroySession();

		return true;
	}

}
