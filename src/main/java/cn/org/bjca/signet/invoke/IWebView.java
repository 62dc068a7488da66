package cn.org.bjca.signet.invoke;

/** The bridge the Signet pages call: a function name and its parameter. */
public interface IWebView {

    void transmit(String webActivityLoader, String function, String param);
}
