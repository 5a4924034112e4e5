/*
 * A phone field and a "get code" link. After the number passes a format check and a per-phone
 * daily quota kept in shared preferences, the link shows a progress dialog and runs
 * SmsVerifyRequestTask with the handler. The handler gets the task's result codes and the
 * countdown ticks. Code 0 marks the code as received and starts a 60-second thread that posts
 * message 2 each second, so the link is swapped for the remaining seconds and then back. Owners
 * must call interruptThread before the page ends.
 */
package com.ellato.zhoushanPublicTrafic.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.syncTask.SmsVerifyRequestTask;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

public class GetSmsVerifyCode extends RelativeLayout implements View.OnClickListener{
	private EditText et_phone;
	private TextView tv_seconds_left;
	private int leftSeconds;
	private TextURLView tv_url;
	private MyProgressDialog progressBar;
	private Context mContext;
	private boolean interrupted = false;
	/**
	 * Set on code 0 and never cleared, so it stays true for the life of the view.
	 */
	private boolean getVerifyCode = false;
	
	private Handler SmsVerifyCodeHandler = new Handler() {
        public void handleMessage(Message msg) {  	    	  
        		if(null != progressBar){
        			// Code 101 keeps the dialog open and only shows its text. All other codes
        			// close it, countdown ticks included.
        			if(msg.what!=101)
        				progressBar.dismss();
        		}
                switch (msg.what) {
                	//以下为收到短信验证结果时的显示
                    case 0:
                    	ToastUtil.showToast(mContext,"短信验证码已发送至您的手机，请注意查收！");
                    	getVerifyCode = true;
                    	wait_for_next_sms_code_request();                    	
                        break;
        			case 101:
        				ToastUtil.showToast(mContext, msg.obj.toString());
        				break;
        			case 254:    
        				ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
        				break;
        			case 255:
        				ToastUtil.showToast(mContext, "未知异常");
        				break;   
        			case 2:
        				if(leftSeconds == 0){
        					tv_seconds_left.setVisibility(View.INVISIBLE);
        					tv_url.setVisibility(View.VISIBLE);
        				}	
        				else{
        					tv_seconds_left.setText(String.valueOf(leftSeconds)+"秒");	
        					tv_seconds_left.setVisibility(View.VISIBLE);
        					tv_url.setVisibility(View.INVISIBLE);
        				}	
        				break;
                    default:
                    	// Unlisted codes must carry a message object, since toString is called on
                    	// msg.obj.
                    	ToastUtil.showToast(mContext, msg.obj.toString());
                    	break;
        			
                }
                // progressBar is not checked here. It is created before any request, and message 2
                // only follows code 0.
                if(msg.what != 101){
                	progressBar.setFinishAndNoNeedReport();
                }    			              	               	           		
        }  
	};	
	
	/**
	 * Without inflation et_phone stays null, so clicks and the phone methods need the attribute
	 * constructor.
	 */
	public GetSmsVerifyCode(Context context){
		super(context);
		mContext = context;
	}
	
	public GetSmsVerifyCode(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.get_sms_verify_code, this,true);
		
		et_phone = (EditText)this.findViewById(R.id.edittext_user_phone_num);
		if(CustomerApplication.phoneNo!=null&&CustomerApplication.phoneNo.length()>0)
			et_phone.setText(CustomerApplication.phoneNo);
		
		
		tv_seconds_left = (TextView)this.findViewById(R.id.textview_seconds_befor_next_get);
		tv_seconds_left.setVisibility(View.INVISIBLE);
		tv_url = (TextURLView)this.findViewById(R.id.tv_url_get_sms_code);
		tv_url.setOnClickListener(this);
		tv_url.setText("获取验证码");
		tv_url.setVisibility(View.VISIBLE);	
	}
	
	//获取验证码请求
	private void send_get_phone_verify_code_request(String phoneId){
		String tip = "正在申请短信验证码...";
		progressBar = new MyProgressDialog(mContext, null, tip, 0, SmsVerifyCodeHandler);
		progressBar.show();
		// Cleared before each request so that a countdown started by this request's code 0 is not
		// stopped at once by an earlier interrupt.
		interrupted = false;
		SmsVerifyRequestTask svrt = new SmsVerifyRequestTask(mContext);
		svrt.execute(SmsVerifyCodeHandler,phoneId);
	}
	
	//显示读秒，将计时器放在子线程中执行
	private void wait_for_next_sms_code_request(){
		new Thread(){
			public void run(){
				leftSeconds = 60;
				while(leftSeconds>0){
					// The flag is checked only at the top of the loop, so one more tick may be
					// posted after an interrupt.
					if(interrupted)
						break;
					try{
						Thread.sleep(1000);
						SmsVerifyCodeHandler.sendEmptyMessage(2);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
					leftSeconds--;
				}
				if(interrupted)
					leftSeconds = 0 ;
				// The final message sees leftSeconds at 0 and so shows the link again.
				SmsVerifyCodeHandler.sendEmptyMessage(2);
			}
		}.start();		
	}
	@Override
	public void onClick(View arg0) {
		//确保用户输入的手机号码没有输错
		String userPhone = et_phone.getText().toString().trim();
		if(userPhone.equals("")){
			ToastUtil.showToast(mContext, "请输入手机号码！");			
		}
		else if(!StringUtil.isMobileNO(userPhone)){
			ToastUtil.showToast(mContext, "输入的手机号码号码有误！");
		}else {
			// The attempt is counted here, before the request is sent, so failed or timed-out
			// requests still use up the quota.
			if(checkGetSmsVerifyCodeNum(userPhone)){
				send_get_phone_verify_code_request(userPhone);
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("温馨提示");
				builder.setMessage("同一手机号一天内最多只能获取10次验证码，请明天再试！");
				builder.setPositiveButton("确认", null);
				builder.create().show(); 
			}	
		}
	}
	
	public void setPhoneNo(String phoneNo){
		if(phoneNo!=null&&phoneNo.length()>0){
			et_phone.setText(phoneNo);
		}
	}
	
	public String getInputPhoneNo(){
		return et_phone.getText().toString().trim();
	}
	
	//如果没有获取到短信验证码，则阻止界面其他部分以完成的逻辑执行 
	public boolean havenGetSmsVerifyCode(){
		String inputPhoneNo = et_phone.getText().toString().trim();
		// An empty field counts as passing, so only a filled-in number requires a received code.
		if(inputPhoneNo.length() == 0)
			return true;
		else
			return getVerifyCode;
	}
	
	//在当前页面的生命周期结束之前需要调用这个函数，中断读秒计时线程。
	public void interruptThread(){
		interrupted = true;
	}
	
	/**
	 * Stores "date&count" under the phone number as key. With today as D, "D&3" becomes "D&4" and
	 * returns true. "D&10" returns false and saves nothing. A stored date other than D restarts at
	 * "D&1".
	 */
	public boolean checkGetSmsVerifyCodeNum(String userPhone){
		String dateNum = MySharedPreferences.findValue(mContext, userPhone, "");					
		if(dateNum.equals("")){//说明本手机号是第一次获取短信验证码，所以要记录；
			dateNum = String.valueOf(CustomerApplication.currentPlatformDate)+"&1";	
		}else{
			String[] dateAndNum = dateNum.split("&");
			// Both parts go through Integer.parseInt, so a stored value not in the date&count form
			// throws NumberFormatException.
			int lastDate = Integer.parseInt(dateAndNum[0]);
			int lastNum = Integer.parseInt(dateAndNum[1]);
			
			if(lastDate != CustomerApplication.currentPlatformDate)//如果上次申请短信验证码的日期不是当天 ，则更新时间并从1开始计数
				dateNum = String.valueOf(CustomerApplication.currentPlatformDate)+"&1";
			else{//同一天内最多只允许申请10次短信验证码
				if(lastNum == 10) 
					return false;
				else{
					dateNum = String.valueOf(lastDate)+"&"+String.valueOf(lastNum + 1);
				}
			}			
		}
		MySharedPreferences.saveValue(mContext, userPhone, dateNum);
		return true;		
	}
}
