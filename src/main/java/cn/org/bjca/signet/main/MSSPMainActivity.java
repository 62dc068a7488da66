/*
 * Hosts a WebView-driven certificate and signing flow. onCreate builds the layout, finds the
 * WebView, initialises SignetConfig, SignDataUtil and a Signet, then starts a NetCheckTask that
 * receives this activity as its IReqProcess. reqProcess reads the launch Intent's extras and,
 * based on its requestCode, loads one of the configured MSSP pages, usually through a
 * WebViewClient whose onPageFinished pushes data into the page with javascript: URLs. The page
 * calls back through transmit, exposed as the script object "signet", which stores login data,
 * starts signing tasks or hands the call to SignetFactory. Fields such as appId, msspID and
 * intentRequestCode are filled in reqProcess and read by every later callback, so that method must
 * run first.
 */
package cn.org.bjca.signet.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.IReqProcess;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.core.SignDataUtil;
import cn.org.bjca.signet.core.Signet;
import cn.org.bjca.signet.helper.bean.ActiveCodeImageBean;
import cn.org.bjca.signet.helper.bean.LoginRegistResponse;
import cn.org.bjca.signet.helper.bean.ParamUser;
import cn.org.bjca.signet.helper.bean.ScanActiveCodeBean;
import cn.org.bjca.signet.helper.bean.ScanSignCodeBean;
import cn.org.bjca.signet.helper.bean.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.utils.AndroidUtils;
import cn.org.bjca.signet.helper.utils.DeviceInfoUtils;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.JSONUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.invoke.IWebView;
import cn.org.bjca.signet.invoke.SignetFactory;
import cn.org.bjca.signet.keyboard.KeyBoardUtils;
import cn.org.bjca.signet.task.GainOrgDataTask;
import cn.org.bjca.signet.task.NetCheckTask;
import cn.org.bjca.signet.task.SignDataTask;

/**
 * Implements IReqProcess through reqProcess and IWebView through transmit; both entry points share
 * the fields below.
 */
public class MSSPMainActivity extends Activity implements IReqProcess,IWebView {

	/**
	 * Set by initView to the last direct WebView child of the DynamicLayout; stays null if there
	 * is none, a case onKeyDown checks for.
	 */
	WebView contentWebView;

	String appId = null;

	/**
	 * Built in onCreate; supplies device info sent to the page and stores the login properties
	 * written in transmit.
	 */
	Signet isignet;

	/**
	 * Read from SIGN_JOB_ID only when the Intent carries a requestCode; a non-empty value sends a
	 * successful auto-login to GainOrgDataTask.
	 */
	private String signJobId = null;
	/**
	 * Set only for requestCode 1009 from DOCU_ID; when non-empty, a successful auto-login opens
	 * the numeric keyboard for userSignDocu instead of returning a result.
	 */
	private String docuID ;

	/**
	 * Appended to DeviceStore keys such as KEY_ACCESS_TOKEN, KEY_SIGN_IMAGE and KEY_LOGIN_RANDOM,
	 * so each id has its own stored values; a null id makes keys that end in the text "null".
	 */
	String msspID;

	/**
	 * Copy of the Intent's requestCode, where -1 means none was passed; it selects the flow in
	 * reqProcess, transmit, onKeyDown, onActivityResult and showScanErrDlg.
	 */
	int intentRequestCode = -1;

	/**
	 * Shared across transmit calls: created on userRegiest, userActive or showProgressDialog, and
	 * closed by stopProgressDialog, by setUserCertProperty or setUserRegProperty, or by a factory
	 * exception.
	 */
	ProgressDialog progressDialog;

	boolean flagExit = false;

	private boolean noCertFlag = false;

	String name;
	String idCardNumber;

	/**
	 * Filled only for requestCode 1005, then passed to handleUserReg once the preActive page has
	 * loaded.
	 */
	String activeCode = null;


	/**
	 * The view is set and the WebView located before the config and Signet objects are created,
	 * and the NetCheckTask starts last, because the IReqProcess it receives is this activity,
	 * whose reqProcess uses all of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		DynamicLayout dl = new DynamicLayout(this);
		setContentView(dl);
		initView(dl);

		SignetConfig.init(this);
		SignDataUtil.initSignet(this);
		isignet = new Signet(this);
		new NetCheckTask(this,this).execute((Void) null);
	}

	/**
	 * Scans only the direct children of parentView and keeps the last WebView it finds; nested
	 * views are not searched, and a null parent leaves contentWebView unchanged.
	 */
	private void initView(ViewGroup parentView){

		if(parentView!=null){
			for(int x=0;x<parentView.getChildCount();x++){
				View v = parentView.getChildAt(x);
				if(v instanceof WebView){
					contentWebView = (WebView)v;
				}
			}

		}
	}

	/**
	 * Runs the launch flow. Without a device id, it only shows a dialog whose button finishes the
	 * activity. Otherwise it reads the extras, exposes this object to page script as "signet" and
	 * switches on intentRequestCode. Cases that open a page post the loadUrl call to the WebView
	 * so it runs after the client is installed. An unknown code, including -1, loads nothing.
	 */
	@Override
	public void reqProcess() {

		if(StringUtils.isEmpty(DeviceInfoUtils.getDeviceId(this))){
			DialogUtils.showMsg(this,"提示","请开启访问设备信息权限","确认",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}else{

			Intent intent = getIntent();

			intentRequestCode = intent.getIntExtra("requestCode", -1);

			if(intentRequestCode == 1005){

				activeCode = intent.getStringExtra("ACTIVE_CODE");
			}

			// The WebView has to be initialised and given the interface before any page loads,
			// since the pages call signet.transmit.
			AndroidUtils.initWebView(contentWebView, this);
			contentWebView.addJavascriptInterface(this,
					"signet");

			appId = intent.getStringExtra("APP_ID");

			// Stored so that handleUserReg can read the app id back from DeviceStore later.
			DeviceStore.setCipherInfo(this,"KEY_APP_ID",appId);

			msspID = intent.getStringExtra("mssp_id");

			name = intent.getStringExtra("USER_NAME");
			idCardNumber = intent.getStringExtra("ID_CARD_NUMBER");

			if(intentRequestCode!=-1) {
				signJobId = intent.getStringExtra("SIGN_JOB_ID");
			}


			final IntentFilter filter = new IntentFilter();
			filter.setPriority(1000);
			filter.addAction("android.provider.Telephony.SMS_RECEIVED");


			// Access token stored per msspID; cases 1004 and 1008 use it to choose which page to
			// open.
			final String acToken = DeviceStore.getCipherInfo(this,
					"KEY_ACCESS_TOKEN" + msspID);

			switch (intentRequestCode) {
				// Cases 1001 and 1002 need both a local certificate for msspID and a SIGN_JOB_ID;
				// AndroidUtils.autoLogin then runs once the preActive page has loaded.
				case 1001:
				case 1002:
					if(!DeviceStore.localHasCert(msspID,this)) {

						DialogUtils.showMsg(this,"提示","本地无证书","确认",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((LinearLayout)((LinearLayout)v.getParent()).getParent()).setVisibility(View.INVISIBLE);
								finish();
							}
						});
					}else{

						if (!StringUtils.isEmpty(signJobId)) {
							contentWebView.setWebViewClient(new WebViewClient() {
								// onPageFinished fires for every finished load, so the contains
								// check limits the work to URLs that include preActive; clearing
								// history there means canGoBack no longer sees earlier pages.
								public void onPageFinished(WebView view, String url) {
									if (url.contains("preActive")) {

										contentWebView.post(new Runnable() {
											@Override
											public void run() {
												contentWebView.clearHistory();
											}
										});

										AndroidUtils.autoLogin(isignet,contentWebView, msspID, appId);
									}
								}

								@Override
								public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

									// SSL errors are passed to AndroidUtils.initSSL together with
									// the handler.
									AndroidUtils.initSSL(MSSPMainActivity.this,contentWebView,handler,error);
								}
							});
							contentWebView.post(new Runnable() {
								@Override
								public void run() {
									contentWebView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL"));
								}
							});
						}
						else {

							DialogUtils.showMsg(this,"提示","非法请求","确认",new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									((LinearLayout)v.getParent()).setVisibility(View.INVISIBLE);
									finish();
								}
							});
						}
					}
					break;
				case 1004:
				// Cases 1004 and 1008 open the old-user page when the token is empty or the local
				// certificate is missing; for example, a token without a certificate still gets
				// MSSP_OLDUSER_URL, and only both together open MSSP_ACTIVE_URL.
				case 1008:
					if (StringUtils.isEmpty(acToken)||!DeviceStore.localHasCert(msspID,this)) {
						final String qrUrl = SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL");
						contentWebView.post(new Runnable() {
							@Override
							public void run() {
								contentWebView.loadUrl(qrUrl);
								contentWebView.clearHistory();
							}
						});
					} else {

						contentWebView.post(new Runnable() {
							@Override
							public void run() {
								contentWebView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL"));
								contentWebView.clearHistory();
							}
						});

						flagExit = true;
					}
					break;
				// Case 1005 activates with ACTIVE_CODE. Both posts below go on the same WebView
				// queue, so setServURL runs before the callback that handleUserReg posts.
				case 1005:

					contentWebView.setWebViewClient(new WebViewClient() {
						public void onPageFinished(WebView view, String url) {
							if (url.contains("preActive")) {

								contentWebView.post(new Runnable() {
									@Override
									public void run() {
										contentWebView.clearHistory();
									}
								});

								final String serviceUrl = SignetConfig.getSignetConfigInfo("SERVICE_URL");
								contentWebView.post(new Runnable() {
									@Override
									public void run() {
										contentWebView.loadUrl("javascript:setServURL('" + serviceUrl + "')");
									}
								});

								flagExit = true;

								handleUserReg(activeCode);
							}
						}

						@Override
						public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
							AndroidUtils.initSSL(MSSPMainActivity.this,contentWebView,handler,error);
						}
					});
					contentWebView.post(new Runnable() {
						@Override
						public void run() {
							contentWebView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL"));
						}
					});

					break;
				// Case 1007 accepts a name of under 17 characters (16 passes, 17 is refused) that
				// StringUtils.isChinese accepts, and an id number that isCardID accepts; anything
				// else gets a dialog that finishes the activity.
				case 1007:


					if (name.length()<17&&StringUtils.isChinese(name)&&StringUtils.isCardID(idCardNumber)) {
						//跳转网页

						contentWebView.post(new Runnable() {
							@Override
							public void run() {
								contentWebView.clearHistory();
							}
						});


						contentWebView.setWebViewClient(new WebViewClient() {
							public void onPageFinished(WebView view, String url) {
								if (url.contains("preActive")) {

									contentWebView.post(new Runnable() {
										@Override
										public void run() {
											contentWebView.clearHistory();
										}
									});

									final String serviceUrl = SignetConfig.getSignetConfigInfo("SERVICE_URL");
									contentWebView.post(new Runnable() {
										@Override
										public void run() {
											contentWebView.loadUrl("javascript:setServURL('" + serviceUrl + "')");
										}
									});

									// The name and id number from the Intent are sent as JSON with
									// the device info, the fixed SDK tag and appId; each argument
									// goes through jsString because it sits inside a single-quoted
									// literal.
									final ParamUser paramUser = new ParamUser();
									paramUser.setName(name);
									paramUser.setPaperid(idCardNumber);

									contentWebView.post(new Runnable() {
										@Override
										public void run() {
											contentWebView.loadUrl("javascript:checkOldUserCallBack('" + jsString(JSONUtils.Object2JSON2(paramUser)) + "','" + jsString(JSONUtils.Object2JSON2(isignet.getDeviceInfo())) + "','YWQ_SDK1.0','" + jsString(appId) + "')");
										}
									});


								}
							}

							@Override
							public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

								AndroidUtils.initSSL(MSSPMainActivity.this,contentWebView,handler,error);
							}
						});
						contentWebView.post(new Runnable() {
							@Override
							public void run() {
								contentWebView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL"));
							}
						});
					} else {
						DialogUtils.showMsg(this,"提示","身份信息有误","确认",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((LinearLayout)v.getParent()).setVisibility(View.INVISIBLE);
								finish();
							}
						});

					}
					break;
				case 1009:

					// Case 1009 reads DOCU_ID before the certificate check so that transmit can
					// later open the keyboard for this document.
					docuID = getIntent().getStringExtra("DOCU_ID");


					if(!DeviceStore.localHasCert(msspID,this)) {

						DialogUtils.showMsg(this,"提示","本地无证书,请先激活设备","确认",new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((LinearLayout)v.getParent()).setVisibility(View.INVISIBLE);
								finish();
							}
						});
					}else{

						if (!StringUtils.isEmpty(docuID)) {
							contentWebView.setWebViewClient(new WebViewClient() {
								@Override
								public void onPageFinished(WebView view, String url) {
									if (url.contains("preActive")) {

										contentWebView.post(new Runnable() {
											@Override
											public void run() {
												contentWebView.clearHistory();
											}
										});

										AndroidUtils.autoLogin(isignet,contentWebView, msspID, appId);
									}
								}

								@Override
								public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

									AndroidUtils.initSSL(MSSPMainActivity.this,contentWebView,handler,error);
								}
							});
							contentWebView.post(new Runnable() {
								@Override
								public void run() {
									contentWebView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL"));
								}
							});
						}
						else {

							DialogUtils.showMsg(this,"提示","非法请求","确认",new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									((LinearLayout)v.getParent()).setVisibility(View.INVISIBLE);
									finish();

								}
							});
						}
					}
					break;
				// Case 1010 auto-logs in without a certificate check; its login response in
				// transmit ends in revertScreen instead of a result.
				case 1010:

					contentWebView.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {
							if (url.contains("preActive")) {

								contentWebView.post(new Runnable() {
									@Override
									public void run() {
										contentWebView.clearHistory();
									}
								});

								flagExit = true;

								AndroidUtils.autoLogin(isignet,contentWebView, msspID, appId);
							}
						}

						@Override
						public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

							AndroidUtils.initSSL(MSSPMainActivity.this,contentWebView,handler,error);
						}
					});
					contentWebView.post(new Runnable() {
						@Override
						public void run() {
							contentWebView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL"));
						}
					});
					break;
				case 1011:

					// Inside onPageFinished below, the parameter url shadows this local: the check
					// there tests the page that loaded, while the final post loads this configured
					// URL.
					final String url = SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL");

					contentWebView.post(new Runnable() {
						@Override
						public void run() {
							contentWebView.clearHistory();
						}
					});

					contentWebView.setWebViewClient(new WebViewClient() {
						public void onPageFinished(WebView view, String url) {
							// This flow matches olduser, not preActive, because it starts from
							// MSSP_OLDUSER_URL.
							if (url.contains("olduser")) {

								contentWebView.post(new Runnable() {
									@Override
									public void run() {
										contentWebView.clearHistory();
									}
								});

								final String serviceUrl = SignetConfig.getSignetConfigInfo("SERVICE_URL");
								contentWebView.post(new Runnable() {
									@Override
									public void run() {
										contentWebView.loadUrl("javascript:setServURL('" + serviceUrl + "')");
									}
								});

								contentWebView.post(new Runnable() {
									@Override
									public void run() {
										contentWebView.loadUrl("javascript:getUserDevInfoCallBack2('" + jsString(JSONUtils.Object2JSON2(isignet.getDeviceInfo())) + "','YWQ_SDK1.0','" + jsString(appId) + "')");
									}
								});


							}
						}

						@Override
						public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
							AndroidUtils.initSSL(MSSPMainActivity.this,contentWebView,handler,error);
						}
					});

					contentWebView.post(new Runnable() {
						@Override
						public void run() {
							contentWebView.loadUrl(url);
						}
					});
					break;


				case 1003:

					// Case 1003 has no client hook; history is cleared in the same post, right
					// after loadUrl is called.
					contentWebView.post(new Runnable() {
						@Override
						public void run() {
							contentWebView.loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ACTIVE_URL"));
							contentWebView.clearHistory();
						}
					});

					flagExit = true;

					break;
				default:
					break;
			}
		}
	}

	private String permissionCheck(){

		String message = "";

		getPackageManager();

		String[] permissionList = {Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE,Manifest.permission.INTERNET,Manifest.permission.ACCESS_NETWORK_STATE};

		for(int x=0;x<permissionList.length;x++) {

			String perStr = permissionList[x];
			boolean allowPermission = (PackageManager.PERMISSION_GRANTED == checkCallingOrSelfPermission(perStr));
			if (!allowPermission) {
				switch (x) {
					case 0:
						message = "请开启访问摄像头权限";
						break;
					case 1:
						message = "请开启访问设备权限";
						break;
					case 2:
						message = "请开启网络访问权限";
						break;
					case 3:
						message = "请开启网络访问权限";
						break;
					default:
						message = "";
						break;
				}
			}
		}

		return message;

	}

	/**
	 * Switches a portrait or unspecified screen to landscape and leaves other orientations alone.
	 * It then passes the stored sign image to the page function named by REVERTSCREENCALLBACK. The
	 * image is stored as bare base64, so it is prefixed here to form a PNG data URL.
	 */
	public void revertScreen(){
		if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT||getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		final String cipherInfo = DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_SIGN_IMAGE"+msspID);
		final String signImg = "data:image/png;base64," + cipherInfo;

		final String callback = SignetConfig.getSignetConfigInfo("REVERTSCREENCALLBACK");

		// Called from transmit, which runs on the JavaScript bridge thread, so the load is moved
		// to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {

				contentWebView.post(new Runnable() {
					@Override
					public void run() {
						contentWebView.loadUrl("javascript:" + callback + "('" + jsString(signImg) + "')");
					}
				});
			}
		});
	}

	/**
	 * Parses the activation code as a ScanSignCodeBean and refuses codes whose operType is
	 * SignData; a parse failure or a missing operType leads to the same error dialog. The raw
	 * code's UTF-8 bytes are base64-encoded into the image bean along with the stored app id. The
	 * bean is combined with device info into JSON and passed to the page function named by
	 * SCANACTIVECALLBACK.
	 */
	final void handleUserReg(String acCode){

		ScanActiveCodeBean sactBean = new ScanActiveCodeBean();
		ActiveCodeImageBean imageBean = new ActiveCodeImageBean();

		try {
			ScanSignCodeBean signCodeBean = JSONUtils.JSON2Object(acCode,ScanSignCodeBean.class);
			if(signCodeBean.getOperType().equalsIgnoreCase("SignData")){

				showScanErrDlg("激活码不正确");
				return;

			}
			imageBean.setAutCode(StringUtils.base64Encode(acCode.getBytes("utf-8")));
			imageBean.setAppId(DeviceStore.getCipherInfo(this,"KEY_APP_ID"));

		} catch (Exception e) {
			showScanErrDlg("激活码不正确");
			return;
		}
		sactBean.setQrCode(imageBean);
		sactBean.setDevInfo(isignet.getDeviceInfo());
		final String scanBackData = JSONUtils.Object2JSON2(sactBean);
		final String callback = SignetConfig.getSignetConfigInfo("SCANACTIVECALLBACK");
		contentWebView.post(new Runnable() {
			@Override
			public void run() {
				contentWebView.loadUrl("javascript:" + callback + "('" + jsString(scanBackData) + "')");

			}
		});

	}

	/**
	 * Returns E0004/FAIL to the caller with operType as the result code; for any type other than
	 * 1006, the stored login certificate for msspID is attached. The activity then finishes.
	 */
	public void certFailResult(int operType){

		Intent backIntent = new Intent();
		backIntent.putExtra("requestCode", intentRequestCode);
		backIntent.putExtra("resultCode", "E0004");
		backIntent.putExtra("resultMsg", "FAIL");

		if(operType!=1006){
			backIntent.putExtra("cert", DeviceStore.getCipherInfo(this,
					"RSA_LOGIN_CERT" + msspID));
		}
		setResult(operType, backIntent);
		finish();
	}

	/**
	 * Success counterpart: resultCode 0000 and, except for 1006, the id stored under KEY_MSSP_ID,
	 * with operType again used as the activity result code.
	 */
	public void certFinishResult(int operType){
		Intent backIntent = new Intent();
		backIntent.putExtra("requestCode", intentRequestCode);
		backIntent.putExtra("resultCode", "0000");
		backIntent.putExtra("resultMsg", "SUCCESS");
		final String cipherInfo = DeviceStore.getCipherInfo(MSSPMainActivity.this,
				"KEY_MSSP_ID");
		if(operType!=1006) {
			backIntent.putExtra("msspID", cipherInfo);
		}
		setResult(operType, backIntent);
		finish();
	}

	/**
	 * Single entry point for page script. The checks do not form one chain: showUpdateSealError
	 * returns early, while setUserSignImage and pageBack do their work and then fall through to
	 * the final else. There, every name not handled earlier, including those two and userRegiest,
	 * userActive and userRequestCert, ends in SignetFactory.invoke on the UI thread. Work that
	 * touches the WebView is posted because this method runs off the UI thread.
	 */
	@Override
	@JavascriptInterface
	public void transmit(final String webActivityLoader,final String function, final String param) {

		// Retry sends param again to saveSignImageInPage; cancel only hides the dialog.
		if(function.equalsIgnoreCase("showUpdateSealError")){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtils.showMsg(MSSPMainActivity.this,"提示","网络不可用,签名更新失败","重试",new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((LinearLayout) ((LinearLayout) v.getParent()).getParent()).setVisibility(View.INVISIBLE);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {

									contentWebView.post(new Runnable() {
										@Override
										public void run() {
											contentWebView.loadUrl("javascript:saveSignImageInPage('" + jsString(param) + "')");
										}
									});
								}
							});
						}
					},"取消",new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((LinearLayout)((LinearLayout)v.getParent()).getParent()).setVisibility(View.INVISIBLE);
						}
					});
				}
			});

			return;

		}

		if(function.equalsIgnoreCase("setUserSignImage")){
			// Removes the data-URL header. For "data:image/png;base64,ABC", "base64," starts at
			// index 15, so dataStart is 22 and "ABC" is stored. Without the marker, indexOf gives
			// -1, dataStart becomes 6 and the first six characters are dropped.
			int dataStart = param.indexOf("base64,")+7;
			String cutsignImg = param.substring(dataStart,param.length());
			DeviceStore.setCipherInfo(this,"KEY_SIGN_IMAGE"+msspID,cutsignImg);

			new CommonSigner(this).setSignBack(cutsignImg, "0000", intentRequestCode);

		}

		if(function.equalsIgnoreCase("pageBack")){

			// For 1007, page history is walked back first; the flag is written and the activity
			// finished only when no history is left.
			if(intentRequestCode==1007) {

				contentWebView.post(new Runnable() {
					@Override
					public void run() {
						if (contentWebView.canGoBack()) {
							contentWebView.goBack();
						} else {
							DeviceStore.setPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG", " ");
							finish();
						}
					}
				});

			}else{

				DeviceStore.setPlainInfo(MSSPMainActivity.this,"KEY_NO_CERT_FLAG"," ");
				finish();

			}
		}

		if(function.equalsIgnoreCase("signSettingBack")){

			// Returns a landscape screen, the orientation revertScreen sets, to portrait before
			// finishing.
			if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			}
			finish();

		}else if(function.equalsIgnoreCase("finishActivity")){
			finish();


		}else if(function.equalsIgnoreCase("clearHistory")){

			contentWebView.post(new Runnable() {
				@Override
				public void run() {
					contentWebView.clearHistory();
				}
			});

		}else if(function.equalsIgnoreCase("alertError")){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtils.showMsg(MSSPMainActivity.this,"提示",param,"关闭",new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((LinearLayout)((LinearLayout)v.getParent()).getParent()).setVisibility(View.INVISIBLE);
						}
					});
				}
			});

		}else{

			// These names show the progress dialog and still reach SignetFactory.invoke below.
			// userRequestCert only retitles the dialog, so it expects one left by an earlier
			// userRegiest or userActive call.
			if(function.equalsIgnoreCase("userRegiest")||function.equalsIgnoreCase("userActive")){

				progressDialog = DialogUtils.showProcessDialog(this,"正在申请证书,请稍侯...");
				progressDialog.setCancelable(false);
			}
			if(function.equalsIgnoreCase("userRequestCert")){

				progressDialog.setTitle("正在下载证书,请稍候...");
				progressDialog.setCancelable(false);

			}

			if(function.equalsIgnoreCase("initMethod")) {

				contentWebView.post(new Runnable() {
					@Override
					public void run() {
						contentWebView.loadUrl("javascript:initMethodCallBack('1')");
					}
				});


			}else if(function.equalsIgnoreCase("showToast")){

				Toast.makeText(MSSPMainActivity.this,param,Toast.LENGTH_SHORT).show();

			}else if(function.equalsIgnoreCase("showProgressDialog")){

				progressDialog = DialogUtils.showProcessDialog(MSSPMainActivity.this,"请稍候");


			}else if(function.equalsIgnoreCase("stopProgressDialog")){

				DialogUtils.closeProcessDialog(progressDialog);

			}else{

				// The login response is stored through isignet under keys suffixed with the msspID
				// it returns, not the msspID field.
				if(function.equalsIgnoreCase("setUserAutoLoginResponse")){

					LoginRegistResponse response = JSONUtils.JSON2Object(param,LoginRegistResponse.class);

					final String accessToken = response.getAccessToken();
					final String userName = response.getUserName();
					String msspIDTemp = response.getMsspID();

					String singImage = response.getSignImage();
					isignet.setProperty("KEY_MSSP_ID",msspIDTemp);


					isignet.setProperty("KEY_ACCESS_TOKEN" + msspIDTemp, accessToken);
					isignet.setProperty("KEY_USER_NAME" + msspIDTemp, userName);
					isignet.setProperty("KEY_SIGN_IMAGE" + msspIDTemp, singImage);

					// The 1010 flow ends here, handing the stored sign image to the page in
					// landscape.
					if(intentRequestCode==1010){

						revertScreen();
						return;
					}

					// for the built-in app id the response is handed on to SignetFactory below
					if(!appId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")){
						// For other app ids, the outcomes are checked in order. A document id
						// opens the numeric keyboard. Otherwise a sign job id starts
						// GainOrgDataTask with a login type: CLIENT_APP_LOGIN for 1002,
						// CLIENT_SYS_LOGIN for 1001, empty for any other code. Otherwise the
						// activity returns success.
						if(!StringUtils.isEmpty(docuID)){

							KeyBoardUtils.showNumKeyBoard(msspIDTemp, contentWebView,this, null,docuID , 0, "userSignDocu");

							return;

						}

						if (!StringUtils.isEmpty(signJobId)) {

							String loginType = "";
							if (intentRequestCode == 1002)
							{
								loginType = "CLIENT_APP_LOGIN";
							}

							if (intentRequestCode == 1001)
							{
								loginType = "CLIENT_SYS_LOGIN";
							}
							new GainOrgDataTask(noCertFlag, msspIDTemp, loginType, MSSPMainActivity.this, DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_ACCESS_TOKEN" + msspIDTemp), signJobId, intentRequestCode, contentWebView).execute((Void) null);
							return;
						}
						certFinishResult(intentRequestCode);
						return;
					}
				}

				// AUTH requests are signed at once by SignDataTask with the stored token and login
				// random; every other sign type goes through the CommonSigner dialog, titled with
				// the client name and memo.
				if(function.equalsIgnoreCase("userSignData")){

					UserGetSignDataResponse response = JSONUtils.JSON2Object(param,UserGetSignDataResponse.class);

					final String acToken = DeviceStore.getCipherInfo(MSSPMainActivity.this,
							"KEY_ACCESS_TOKEN" + msspID);

					final String loginRandom = DeviceStore.getCipherInfo(MSSPMainActivity.this,
							"KEY_LOGIN_RANDOM"+msspID);
					String signType = response.getSignType();

					final String signTitle = response.getClientName()+" "+response.getMemo();

					if(signType.equalsIgnoreCase("AUTH")){

						new SignDataTask(msspID, contentWebView, MSSPMainActivity.this, response, acToken, intentRequestCode, loginRandom).execute((Void) null);

					}else{

						new CommonSigner(MSSPMainActivity.this).showSignDialog(msspID, response, signTitle, contentWebView, acToken, intentRequestCode);

					}

				}else {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								SignetFactory sf = new SignetFactory(MSSPMainActivity.this, contentWebView);
								sf.invoke(function, param);

								// After the factory call, the cert and registration property calls
								// close the progress dialog. setUserCertProperty then either opens
								// MSSP_INDEX_URL when appId equals the fixed id, or sends device
								// info, appId and the service URL to getUserDevInfoCallBack.
								if(function.equalsIgnoreCase("setUserCertProperty")||function.equalsIgnoreCase("setUserRegProperty")){

									DialogUtils.closeProcessDialog(progressDialog);

									if(function.equalsIgnoreCase("setUserCertProperty")) {

										if(appId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")){

											final String MSSP_INDEX_URL = SignetConfig.getSignetConfigInfo("MSSP_INDEX_URL");
											contentWebView.post(new Runnable() {
												@Override
												public void run() {

													contentWebView.loadUrl(MSSP_INDEX_URL);
													contentWebView.clearHistory();
												}
											});

										}else{

											final String serviceUrl = SignetConfig.getSignetConfigInfo("SERVICE_URL");
											contentWebView.post(new Runnable() {
												@Override
												public void run() {
													contentWebView.loadUrl("javascript:getUserDevInfoCallBack('" + jsString(JSONUtils.Object2JSON2(isignet.getDeviceInfo())) + "','YWQ_SDK1.0','" + jsString(appId) + "','" + jsString(serviceUrl) + "')");
												}
											});
										}
									}


								}

							} catch (Exception e) {
								// An exception from the factory or the follow-up steps only closes
								// the dialog and is logged; nothing is sent back to the page.
								e.printStackTrace();
								DialogUtils.closeProcessDialog(progressDialog);
								Log.e("transmit exception", String.valueOf(e.getMessage()), e);
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Only the back key is consumed. For 1011 it walks WebView history and, when none is left,
	 * writes an empty KEY_NO_CERT_FLAG and finishes; every other request code finishes at once.
	 * Without a WebView, the key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		if(contentWebView==null){

			return super.onKeyDown(keyCode, event);
		}
		if(keyCode==KeyEvent.KEYCODE_BACK){

			if(intentRequestCode==1011){

				if(contentWebView.canGoBack()){
					contentWebView.post(new Runnable() {
						@Override
						public void run() {
							contentWebView.goBack();
						}
					});
				}else{
					DeviceStore.setPlainInfo(MSSPMainActivity.this, "KEY_NO_CERT_FLAG", "");
					finish();
				}

			}else{

				finish();
			}

			return true;

		}else{
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {
		DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_ACCESS_TOKEN"+msspID);
		// Scanner results: 304 carries an activation code and 301 a signing code. resultCode 800
		// finishes for either, 302 carries the scanned text in SIGN_JOB_ID, and 303 for 301
		// reports E0001 through CommonSigner.
		if((requestCode==304)||(requestCode==301)){
			if(resultCode==800) {
				finish();
			}
		}
		if (requestCode == 304) {
			if (resultCode == 302) {
				String acCode = data.getStringExtra("SIGN_JOB_ID");
				handleUserReg(acCode);
			}
		}
		if (requestCode == 301) {

			if (resultCode == 302) {
				String qrCode = data.getStringExtra("SIGN_JOB_ID");
				String randomStr ;
				try {
					ScanSignCodeBean signCodeBean = JSONUtils.JSON2Object(qrCode,ScanSignCodeBean.class);
					// ActiveUser codes are refused here, just as handleUserReg refuses SignData.
					// Only SignData supplies the random and any other type passes null; for
					// example, operType SignData with data "r1" sends "r1" to GainOrgDataTask.
					if(signCodeBean.getOperType().equalsIgnoreCase("ActiveUser")){

						showScanErrDlg("签名码不正确");
						return;
					}
					if(signCodeBean.getOperType().equalsIgnoreCase("SignData")){

						randomStr = signCodeBean.getData();
					}else{
						randomStr = null;
					}


				} catch (Exception e) {
					showScanErrDlg("签名码不正确");
					return;
				}

				// Here CLIENT_SYS_LOGIN goes with 1004, whereas the login response in transmit
				// pairs it with 1001.
				String loginType = "";
				if (intentRequestCode == 1002)
				{
					loginType = "CLIENT_APP_LOGIN";
				}

				if (intentRequestCode == 1004)
				{
					loginType = "CLIENT_SYS_LOGIN";
				}
				final String acToken = DeviceStore.getCipherInfo(MSSPMainActivity.this, "KEY_ACCESS_TOKEN"+msspID);
				new GainOrgDataTask(noCertFlag, msspID, loginType, MSSPMainActivity.this, acToken, randomStr, intentRequestCode, contentWebView).execute((Void) null);
			}
			else if (resultCode == 303) {

				if(intentRequestCode!=0) {
					new CommonSigner(this).msspBack("二维码签名错误", "二维码签名错误", signJobId, "E0001", intentRequestCode);
				}

			}

		}



	}

	/**
	 * Escapes a value for a single-quoted JavaScript literal inside a javascript: URL. Backslash
	 * and both quote characters get a backslash, and line breaks and the U+2028/U+2029 separators
	 * become escapes. % becomes \x25 so it is not read as a percent escape of the URL, and <
	 * becomes \x3c. For example, it's becomes it\'s, and a null value becomes the text null
	 * through String.valueOf.
	 */
	private static String jsString(String value) {
		String text = String.valueOf(value);
		// The extra 16 characters leave room for a few escapes before the builder has to grow.
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '%': sb.append("\\x25"); break;
				case '<': sb.append("\\x3c"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	/**
	 * Hides the dialog row and, when the activity was started with a requestCode, finishes the
	 * activity; with -1 it stays open so the user can scan again.
	 */
	private void showScanErrDlg(String message){
		DialogUtils.showMsg(this,"提示",message,"确认",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LinearLayout)v.getParent()).setVisibility(View.INVISIBLE);

				if(intentRequestCode == -1){
					((LinearLayout)v.getParent()).setVisibility(View.INVISIBLE);
				}else{
					finish();
				}

			}
		});
	}

}
