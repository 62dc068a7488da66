/*
 * Configures a WebView for the app's pages, pins its SSL connections and passes stored user data
 * to those pages. initWebView installs a client whose SSL error callback calls initSSL. initSSL
 * proceeds only when the server certificate matches a text that getTrustCert reads from the
 * assets. autoLogin reads values through Signet and hands them to JavaScript callbacks that the
 * loaded page must define.
 */
package cn.org.bjca.signet.helper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.core.Signet;
import cn.org.bjca.signet.helper.bean.ParamUserBaseInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

@SuppressLint("JavascriptInterface")
public class AndroidUtils {

	/**
	 * Compares the Base64 form of the server certificate with each asset text and proceeds on the
	 * first exact match. Every other path cancels, including when getTrustCert throws and
	 * servercert stays null.
	 */
	public static void initSSL(Context context,final WebView webView,SslErrorHandler handler, SslError error){
		String[] servercert = null;
		try {
			servercert = getTrustCert(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SslCertificate cer = error.getCertificate();
		// The X509 certificate is only reachable through the private field of SslCertificate
		Field[] fields = cer.getClass().getDeclaredFields();
		X509Certificate x509Cert = null;
		for(int i=0; i < fields.length; i++){
			fields[i].setAccessible(true);
			if(fields[i].getName().equals("mX509Certificate")){
				try {
					x509Cert = (X509Certificate) fields[i].get(cer);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			
		}
		String certStr = "";
		try {
			if(x509Cert != null){
				certStr = StringUtils.base64Encode(x509Cert.getEncoded());
			}
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		// An empty certStr means no certificate field was found or encoding failed, so it must not
		// be compared.
		if(StringUtils.isEmpty(certStr) || servercert == null || servercert.length == 0){
			handler.cancel();
			return;
		}
		for(int i=0;i<servercert.length;i++){
			if(certStr.equals(servercert[i])){
				handler.proceed();
				return;
			}
		}
		handler.cancel();
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public static void initWebView(WebView webView,final Context context){
		webView.setWebChromeClient( new WebChromeClient());
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Every SSL error on this WebView goes to initSSL, which always ends in either proceed or
		// cancel.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
				AndroidUtils.initSSL(context, webView, handler, error);
			}
		});
	}
	
	/**
	 * Property keys are a prefix plus msspId, so msspId "42" reads "KEY_USER_MOBILE42". The app id
	 * uses one fixed key for all users.
	 */
	public static void autoLogin (final Signet signet, final WebView webView,final String msspId, final String appId) {
		final ParamUserBaseInfo info = new ParamUserBaseInfo();
		info.setUserMobile(signet.getProperty("KEY_USER_MOBILE"+msspId));
		info.setUserName(signet.getProperty("KEY_USER_NAME"+msspId));
		info.setUserSignImage("");
		info.setMsspID(msspId);
		info.setAppId(signet.getProperty("KEY_APP_ID"));

		final String servUrl = SignetConfig.getSignetConfigInfo("SERVICE_URL");
		// Posting runs both loads on the WebView's thread, in order: the base info callback first,
		// then the device info callback.
		webView.post(new Runnable() {
			
			@Override
			public void run() {
				webView.loadUrl("javascript:getUserBaseInfoCallBack('"+ JSONUtils.Object2JSON2(info) + "')");
				webView.loadUrl("javascript:getUserDevInfoCallBack('"+JSONUtils.Object2JSON2(signet.getDeviceInfo())+"','"+ "YWQ_SDK1.0"
						+"','"+jsStringContent(appId)+"','"+ jsStringContent(servUrl) + "')");
			}
		});
	}
	
	
	private static String jsStringContent(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c == '%' || c == '\u2028' || c == '\u2029' || c == 0x7f) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String[] getTrustCert(Context context) throws Exception{
		String[] certs = new String[]{"servercert.cer","signet2048.cer"};
		String[] cer = new String[certs.length];
		
		AssetManager assMag = context.getResources().getAssets();
		for(int i=0;i<certs.length;i++){
			InputStream in = null;
			try {
				in = assMag.open(certs[i]);
				// Reads the file in one read sized by available() and keeps it as UTF-8 text for
				// string comparison.
				int lenght = in.available();
				// 创建byte数组，用于存放读取到的本地证书
				byte[] buffer = new byte[lenght];
				in.read(buffer);
				cer[i] = new String(buffer, "UTF-8");
			} catch (IOException e) {
				throw new IOException();
			}catch (Exception e){
				throw new Exception(e.getMessage());
			}finally{
				if(in != null){
					in.close();
				}
			}
		}
		return cer;
	}
}
