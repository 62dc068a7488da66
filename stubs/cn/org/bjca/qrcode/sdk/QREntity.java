package cn.org.bjca.qrcode.sdk;

/**
 * Stand-in for BJCA's QR code SDK (outside code): a signed QR code. oriData is the signed text,
 * signed_data its Base64 signature, content the text's "content" field.
 */
public class QREntity {

    private String templateId;
    private String oriData;
    private String signed_data;
    private String content;

    public String getTemplateId() {
        return templateId;
    }

    public Object getOriData() {
        return oriData;
    }

    public String getSigned_data() {
        return signed_data;
    }

    public String getContent() {
        return content;
    }

    void setContent(String content) {
        this.content = content;
    }
}
