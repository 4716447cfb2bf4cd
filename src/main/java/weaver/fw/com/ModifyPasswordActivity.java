/*
 * Lets the user change either the app account password through the server or a VPN password
 * through one of four VPN SDK flows, chosen by boolean intent extras. onCreate reads those flags
 * and the optional menu colours, hides the old-password row for the renew-without-old flow and
 * shows any VPN error message; onResume then recolours the header for every VPN flow. onClick
 * checks the three fields and sends the change to the first flag that is set, falling back to a
 * server POST. VPN successes store the new password through ActivityUtil.getEncString in shared
 * preferences, while server success may re-encrypt the saved account password and always rewrites
 * the config file.
 */
package weaver.fw.com;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ecology.view.task.Callback;
import com.ecology.view.task.EMobileTask;
import com.sangfor.sdk.SFMobileSecuritySDK;
import com.sangfor.sdk.base.SFBaseMessage;
import com.sangfor.sdk.base.SFResetPasswordListener;
import com.sangfor.ssl.ChangePasswordResult;
import com.sangfor.ssl.SFException;
import com.sangfor.ssl.SangforAuthManager;
import com.weaver.platform.BaseActivity;
import com.weaver.platform.OkHttp.OkHttpHelper;
import com.weaver.platform.exception.ExceptionWorkAndToast;
import com.weaver.platform.exception.ServerMessageException;
import com.weaver.platform.util.ActivityUtil;
import com.weaver.platform.util.StringUtil;
import com.talrilia.imkit.widget.LeftArrowView;
import com.talrilia.imkit.widget.RightPointView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import weaver.fw.com.bean.Menu;
import weaver.fw.com.util.ConcealManager;
import weaver.fw.com.util.LanguageUtil;
import weaver.fw.com.util.ObjectToFile;
import weaver.fw.com.weaverlibrary.R;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
	private TextView first_input, second_input, old_input, tv_title;
	private RightPointView btn_rtc;
	private Intent intent;
	private ChangePwdTask changePwdTask;
	private String errmsg;
	private View head_layout;
	private Menu menu;
	private String vpnErrorMsg;
	/**
	 * All four flags default to false when the extra is absent; if several are set, onClick
	 * honours only the first in the order isModifyVpnPass, isModifyVpnPassTcp,
	 * isModifyVpnPassReNewPass, isModifyVpnPassReNewPassWithOld, and no flag means the server
	 * flow.
	 */
	private boolean isModifyVpnPass,isModifyVpnPassTcp,isModifyVpnPassReNewPass,isModifyVpnPassReNewPassWithOld;
	private RelativeLayout oldPass_layout;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		intent = getIntent();
		// The menu extra may be null; the colour block below checks for that, and in the title
		// block a null menu makes the field access throw, so the catch leaves the title black.
		menu = (Menu) intent
				.getSerializableExtra("menu");
		try {
			head_layout = findViewById(R.id.head_layout);
			if (menu != null) {
				head_layout.setBackgroundColor(menu.top_bgcolor);
				setStatusBarColorBg(menu.top_bgcolor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_title = findViewById(R.id.tv_title);
		tv_title.setText(LanguageUtil.getText(this, "vpn_login"));

		try {
			if (StringUtil.isEmpty(menu.top_txtcolor))
				tv_title.setTextColor(getResources().getColor(R.color.black));
			else
				tv_title.setTextColor(Color.parseColor(menu.top_txtcolor));
		} catch (Exception e) {
			e.printStackTrace();
			tv_title.setTextColor(Color.BLACK);
		}

		if(intent != null){
			vpnErrorMsg = getIntent().getStringExtra("vpnErrorMsg");
			isModifyVpnPass = getIntent().getBooleanExtra("isModifyVpnPass",false);
			isModifyVpnPassTcp = getIntent().getBooleanExtra("isModifyVpnPassTcp",false);
			isModifyVpnPassReNewPass = getIntent().getBooleanExtra("isModifyVpnPassReNewPass",false);
			isModifyVpnPassReNewPassWithOld = getIntent().getBooleanExtra("isModifyVpnPassReNewPassWithOld",false);
		}
		
		oldPass_layout = findViewById(R.id.oldPass_layout);
		// The renew-without-old flow needs no old password, so its row is hidden and onClick skips
		// the old-password check for this flag.
		if(isModifyVpnPassReNewPass){
			oldPass_layout.setVisibility(View.GONE);
		}
		TextView tv = findViewById(R.id.vpnerror_msg);
		// The VPN error text appears only for the two renew flows, and only when the caller passed
		// one.
		if((isModifyVpnPassReNewPass||isModifyVpnPassReNewPassWithOld)&& vpnErrorMsg != null){
			tv.setVisibility(View.VISIBLE);
			tv.setText(vpnErrorMsg);
		}else{
			tv.setVisibility(View.GONE);
		}
		
		first_input = findViewById(R.id.first_input);
		second_input = findViewById(R.id.second_input);
		old_input = findViewById(R.id.old_input);

		btn_rtc = findViewById(R.id.btn_rtc);
		btn_rtc.setText(LanguageUtil.getText(this, "save"));
		btn_rtc.setVisibility(View.VISIBLE);
		btn_rtc.setOnClickListener(this);


		// These checks only show toasts and never block saving. Gaining focus warns on an empty
		// old password and, outside every VPN flow, compares it with the stored account password;
		// losing focus warns when the new password is empty.
		first_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					String old_pwd = old_input.getText().toString();
					if(StringUtil.isEmpty(old_pwd)){
						ActivityUtil.DisplayToast(ModifyPasswordActivity.this,LanguageUtil.getText(ModifyPasswordActivity.this, "input_old_password"));
					}else{
						if(isModifyVpnPass || isModifyVpnPassReNewPass || isModifyVpnPassReNewPassWithOld || isModifyVpnPassTcp){
							//do nothing
						}else{
							// The stored password is read as plain text unless psStatue is 1, in
							// which case it is decrypted with the strkey resource, the same key
							// the server-success path uses to encrypt it.
							String original_pwd = WeaverApplication.config.contacts.password;
							if (WeaverApplication.config.contacts.psStatue == 1) {
								original_pwd = ConcealManager.getInstance(ModifyPasswordActivity.this).decrypt(WeaverApplication.config.contacts.password, getResources().getString(R.string.strkey));
							}
							// The input is trimmed for this comparison only; onClick sends the
							// untrimmed text, so a trailing space can pass this hint yet still
							// reach the server.
							if(!old_pwd.trim().equals(original_pwd)){
								ActivityUtil.DisplayToast(ModifyPasswordActivity.this,LanguageUtil.getText(ModifyPasswordActivity.this, "old_password_error"));
							}
						}
					}
				}else{
					String newPass = first_input.getText().toString();
					if(StringUtil.isEmpty(newPass)){
						ActivityUtil.DisplayToast(ModifyPasswordActivity.this,LanguageUtil.getText(ModifyPasswordActivity.this, "please_input_new_password"));
					}
				}
			}
		});

		// FLAG_SECURE is set when the config requests no screenshots and cleared otherwise, so the
		// window always follows the current config.
		if(getWindow() != null){
			if(WeaverApplication.config != null && WeaverApplication.config.and_no_screenshot){
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
			}else{
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: old password (skipped for the renew-without-old flow), new
		// password, confirmation, then equality; the first failure shows its toast and returns
		// before any request.
		if (v.getId() == R.id.btn_rtc) {
			try {
				final String oldPass = old_input.getText().toString();
				final String newPass = first_input.getText().toString();
				String secondPass = second_input.getText().toString();
				if (StringUtil.isEmpty(oldPass) && !isModifyVpnPassReNewPass) {
					ActivityUtil.DisplayToast(this,LanguageUtil.getText(this, "input_old_password"));
					return;
				}
				if (StringUtil.isEmpty(newPass)) {
					ActivityUtil.DisplayToast(this,LanguageUtil.getText(this, "please_input_new_password"));
					return;
				}
				if (StringUtil.isEmpty(secondPass)) {
					ActivityUtil.DisplayToast(this,LanguageUtil.getText(this, "please_input_conifirm_password"));
					return;
				}
				if (!newPass.equals(secondPass)) {
					ActivityUtil.DisplayToast(this,LanguageUtil.getText(this, "new_passwork_not_equals"));
					return;
				}
				if(isModifyVpnPass){
					// The task is kept in a field so onDestroy can cancel it.
					changePwdTask = new ChangePwdTask(this, oldPass, newPass);
					changePwdTask.execute();
				} else if(isModifyVpnPassTcp){
					//更改vpn密码(tcp协议)
					initSanFor();
					// Both listener callbacks post their work through runOnUiThread before
					// touching toasts, preferences or the activity lifecycle.
					SFMobileSecuritySDK.getInstance().resetPassword(oldPass, newPass, new SFResetPasswordListener(){
						@Override
						public void onPasswordChangedSuccess(){
							//change password success.
							runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Toast.makeText(ModifyPasswordActivity.this,
											getResources().getString( R.string.password_successfully), Toast.LENGTH_SHORT)
											.show();
									// The new password is stored encrypted, and isvpnpassenc true
									// marks the stored value as encrypted; each edit is committed
									// on its own.
									WeaverApplication.mPref.edit().putString("vpnpassword", ActivityUtil.getEncString(newPass)).commit();
									WeaverApplication.mPref.edit().putBoolean("isvpnpassenc", true).commit();
									// Result code 23456 is what the caller receives on success of
									// the plain and TCP flows; the renew flows finish without
									// setting a result.
									setResult(23456);
									ModifyPasswordActivity.this.finish();
								}
							});
						}

						@Override
						public void onPasswordChangedFailed(final SFBaseMessage message){
							//change password failed.
							runOnUiThread(new Runnable(){
								@Override
								public void run(){
									Toast.makeText(ModifyPasswordActivity.this,
											LanguageUtil.getText(ModifyPasswordActivity.this, "changed_fail") + "," + message.mErrStr, Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					});
				} else if(isModifyVpnPassReNewPass){
					try{
						// This call runs directly in the click handler, and success is assumed
						// whenever it returns without an SFException, which is caught below and
						// shown as a failure toast.
						SangforAuthManager.getInstance().doRenewPasswordAuth(newPass);
						//Toast msg & store new pwd.
						Toast.makeText(ModifyPasswordActivity.this,LanguageUtil.getText(ModifyPasswordActivity.this, "password_successfully"),Toast.LENGTH_SHORT).show();
						WeaverApplication.mPref.edit().putString("vpnpassword", ActivityUtil.getEncString(newPass)).commit();
						WeaverApplication.mPref.edit().putBoolean("isvpnpassenc", true).commit();
						// Besides the new password, the renew flows also set isAutoModifyVpnPass.
						WeaverApplication.mPref.edit().putBoolean("isAutoModifyVpnPass", true).commit();//true means auto modify vpn password.
						finish();
					}catch(SFException e){
						e.printStackTrace();
						DisplayToast(LanguageUtil.getText(this, "changed_fail"));
					}
				}
				else if(isModifyVpnPassReNewPassWithOld){
					try{
						SangforAuthManager.getInstance().doRenewPasswordAuth(oldPass, newPass);
						//Toast msg & store new pwd.
						Toast.makeText(ModifyPasswordActivity.this,LanguageUtil.getText(ModifyPasswordActivity.this, "password_successfully"),Toast.LENGTH_SHORT).show();
						WeaverApplication.mPref.edit().putString("vpnpassword", ActivityUtil.getEncString(newPass)).commit();
						WeaverApplication.mPref.edit().putBoolean("isvpnpassenc", true).commit();
						WeaverApplication.mPref.edit().putBoolean("isAutoModifyVpnPass", true).commit();
						finish();
					}catch(SFException e){
						e.printStackTrace();
						DisplayToast(LanguageUtil.getText(this, "changed_fail"));
					}
				}
				else {
					// Server flow: EMobileTask.doAsync gets a processing label, the Callable that
					// posts the change, a success callback and an error callback; any exception
					// thrown by the Callable goes to the error callback.
					EMobileTask.doAsync(this, null,
							LanguageUtil.getText(this, "processing"), new Callable<Boolean>() {
								@Override
								public Boolean call() throws Exception {

									// This local errmsg hides the field of the same name, which
									// this flow never uses.
									String errmsg = "";
									String url = server + "/api/baseuser/updatepassword";
									Map<String, Object> params = new HashMap<String, Object>();
									params.put("old_pwd", oldPass);
									params.put("new_pwd", newPass);

									JSONObject responseJson = OkHttpHelper.getInstance(
											ModifyPasswordActivity.this)
											.postJsonAndGetJson(url, params);
									// Only errcode "0" counts as success. Code "105" gets a fixed
									// message; any other code becomes errmsg plus ":" plus
									// errcode, so errmsg "denied" with errcode "7" gives
									// "denied:7". The thrown ServerMessageException reaches
									// ExceptionToast below.
									String errcode = ActivityUtil.getDataFromJson(responseJson,
											"errcode");
									if (!"0".equals(errcode)) {
										if ("105".equals(errcode)) {
											errmsg = "旧密码错误";
										} else {
											errmsg = ActivityUtil.getDataFromJson(responseJson,
													"errmsg")
													+ ":" + errcode;
										}
										throw new ServerMessageException(errmsg);
									}

									return true;
								}
							}, new Callback<Boolean>() {
								@Override
								public void onCallback(Boolean params) {
									try {
										ActivityUtil.DisplayToast(
												ModifyPasswordActivity.this,
												LanguageUtil.getText(ModifyPasswordActivity.this,
														"changed_success"));

										// Only when password saving is on is the new password
										// encrypted with strkey and stored with psStatue 1, which
										// the focus listener later decrypts for comparison.
										if (WeaverApplication.mPref.getBoolean("shouldSavePassword",// 保存密码
												false)) {

											String original_pwd = ConcealManager.getInstance(ModifyPasswordActivity.this).encrypt(newPass,
													getResources().getString(R.string.strkey));
											WeaverApplication.config.contacts.password = original_pwd;
											WeaverApplication.config.contacts.psStatue = 1;
										}

										// The config is written to file even when saving is off,
										// so any in-memory change to it is persisted before
										// finishing.
										ObjectToFile.writeObject(ModifyPasswordActivity.this,
												WeaverApplication.config,
												"config", null);

										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}, new Callback<Exception>() {
								@Override
								public void onCallback(Exception ex) {
									ExceptionWorkAndToast.ExceptionToast(
											ModifyPasswordActivity.this, ex);
								}
							}, false, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling with interruption on destroy and clearing the field keeps a running VPN
		// change from reporting into a destroyed screen.
		if (changePwdTask != null) {
			changePwdTask.cancel(true);
			changePwdTask = null;
		}
		super.onDestroy();
	}

	/**
	 * Runs the VPN SDK's changePassword off the main thread and reports on it afterwards. The
	 * activity is held through a WeakReference, and onPostExecute does nothing when it has been
	 * collected.
	 */
	private class ChangePwdTask extends AsyncTask<Void, Void, ChangePasswordResult> {

		private final WeakReference<ModifyPasswordActivity> authSuccessActivityWeak;
		private String myoldPwd = "";
		private String mynewPwd = "";

		public ChangePwdTask(ModifyPasswordActivity activity, String oldPwd, String newPwd) {
			authSuccessActivityWeak = new WeakReference<ModifyPasswordActivity>(activity);
			this.myoldPwd = oldPwd;
			this.mynewPwd = newPwd;
		}

		@Override
		protected ChangePasswordResult doInBackground(Void... params) {
			// The whole ChangePasswordResult is returned, and onPostExecute reads isSuccess and
			// getResultStr from it.
			return SangforAuthManager.getInstance().changePassword(myoldPwd, mynewPwd);
		}

		@Override
		protected void onPostExecute(ChangePasswordResult result) {
			ModifyPasswordActivity mainUi = authSuccessActivityWeak.get();
			if (mainUi != null) {
				// Success stores the encrypted password with the encrypted marker, sets result
				// 23456 and finishes; failure appends the SDK's result text to the localized
				// failure message.
				if (result.isSuccess()) {
					Toast.makeText(ModifyPasswordActivity.this, getResources().getString( R.string.password_successfully), Toast.LENGTH_SHORT)
							.show();
					WeaverApplication.mPref.edit().putString("vpnpassword", ActivityUtil.getEncString(mynewPwd)).commit();
					WeaverApplication.mPref.edit().putBoolean("isvpnpassenc", true).commit();
					setResult(23456);
					finish();
				} else {
					Toast.makeText(ModifyPasswordActivity.this,
							LanguageUtil.getText(ModifyPasswordActivity.this, "changed_fail") + "," + result.getResultStr(),
							Toast.LENGTH_SHORT).show();
				}
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again on each return to the screen, so for any VPN flow
		// these fixed colours replace the menu colours set in onCreate, status bar included.
		if(isModifyVpnPassReNewPass || isModifyVpnPass || isModifyVpnPassReNewPassWithOld || isModifyVpnPassTcp){
			head_layout.setBackgroundColor(Color.parseColor("#017afd"));
			tv_title.setTextColor(getResources().getColor(R.color.white));
			((TextView)findViewById(R.id.back_text)).setTextColor(getResources().getColor(R.color.white));
			((LeftArrowView)findViewById(R.id.back_image)).setColor("#ffffff");
			btn_rtc.setTextColor(getResources().getColor(R.color.white));
			setStatusBarColorBg(Color.parseColor("#017afd"));
		}
	}
}
