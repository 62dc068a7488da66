package cn.org.bjca.signet;

/** Called once the network check has passed, to handle the request that opened the Signet pages. */
public interface IReqProcess {

    void reqProcess();
}
