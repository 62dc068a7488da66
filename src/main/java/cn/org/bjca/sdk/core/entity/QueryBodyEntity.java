/*
 * Holder of two string identifiers, uniqueId and openId, that QueryEntity carries as its body.
 * Both stay null until set.
 */
package cn.org.bjca.sdk.core.entity;

/** Body of a sign status query. */
public class QueryBodyEntity {

    private String uniqueId;
    private String openId;


    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
