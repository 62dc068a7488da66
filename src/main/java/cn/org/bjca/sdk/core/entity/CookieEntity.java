package cn.org.bjca.sdk.core.entity;

/** Cookie that the H5 pages save through the JS bridge; stampType tells where the stamp comes from. */
public class CookieEntity {

    private String stampType;


    public String getStampType() {
        return stampType;
    }

    public void setStampType(String stampType) {
        this.stampType = stampType;
    }
}
