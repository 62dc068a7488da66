/*
 * Dispatches a request by method name through reflection. SignetReqBuilder's method of that name
 * handles the request string. On success, SignetResBuilder's method of the same name delivers the
 * result to the WebView. Every failure surfaces as a SignetException.
 */
package cn.org.bjca.signet.invoke;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.ISignet;
import cn.org.bjca.signet.core.Signet;

public class SignetFactory {
	private Context signetContext;
	private WebView signetWebView = null;
	
	public SignetFactory() {
	}

	public SignetFactory(Context context, WebView webView) {
		this.signetContext = context;
		this.signetWebView = webView;
	}

	public void invoke(String methodName, String req){
		try {
			Object back = null;
			back = SignetReqBuilder.class.getMethod(methodName, new Class[] { String.class }).invoke(SignetReqBuilder.class.getConstructor(ISignet.class).newInstance(new Signet(signetContext)), new Object[] { req });

			SignetResult result = (SignetResult) back;
			// Process 0 means success. A null return value skips the response step without an
			// error.
			if (result.getProcess() == 0x00) {
				if (result.getProcessRetVal() != null){
					SignetResBuilder.class.getMethod(methodName, new Class[] { Context.class, WebView.class, Object.class }).invoke(SignetResBuilder.class.newInstance(), new Object[] { signetContext, signetWebView, back });
				}
			} else {
				throw new SignetException(result.getErrorID(), result.getErrorMeg());
			}
		} catch (Exception e) {
			// Reflection wraps exceptions thrown inside the invoked method, so those arrive here
			// as other exception types and get code 2001.
			if(e instanceof SignetException){
				throw (SignetException)e;
			}else{
				throw new SignetException(2001, Log.getStackTraceString(e));
			}
		}
	}

	
}
