package cn.org.bjca.signet.helper.bean;

/** Name and ID card number of a user who recovers the certificate. */
public class ParamUser {

    private String name;
    private String paperid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }
}
