/*
 * Mutable holder for environment settings: a server address string and a TMS environment integer.
 */
package cn.org.bjca.sdk.core.entity;

public class EnvirBean {

    /** 服务端接口地址，字符串格式 */
    private String signetServUrl;
    /** TMS 环境，默认为 1，整型格式 */
    private int    tmsEnvir = 1;

    public String getSignetServUrl() {
        return signetServUrl;
    }

    public void setSignetServUrl(String signetServUrl) {
        this.signetServUrl = signetServUrl;
    }

    public int getTmsEnvir() {
        return tmsEnvir;
    }

    /**
     * Any int is stored without a range check, replacing the default of 1.
     */
    public void setTmsEnvir(int tmsEnvir) {
        this.tmsEnvir = tmsEnvir;
    }
}
