package cn.org.bjca.sdk.core.entity;

/** Request sent to the sign service: a head and a body (a query body or a signature). */
public class QueryEntity {

    private HeadEntity head;
    private Object body;


    public HeadEntity getHead() {
        return head;
    }

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
