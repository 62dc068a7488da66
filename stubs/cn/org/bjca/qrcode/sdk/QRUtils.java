package cn.org.bjca.qrcode.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for BJCA's QR code SDK (outside code). A signed QR code is the JSON
 * {"templateId":..., "oriData":"<signed text>", "signed_data":"<Base64 signature>"}, where the
 * signed text is itself JSON with a "content" field.
 */
public final class QRUtils {

    private QRUtils() {
    }

    public static boolean verifyQRFormat(String qr) {
        try {
            JsonObject o = new JsonParser().parse(qr).getAsJsonObject();
            return o.has("templateId") && o.has("oriData") && o.has("signed_data")
                    && new JsonParser().parse(o.get("oriData").getAsString()).isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    public static void initQR(String qr) {
        if (!verifyQRFormat(qr)) {
            throw new IllegalArgumentException("QR format");
        }
    }

    public static QREntity analyzeQR(String qr) {
        QREntity entity = new Gson().fromJson(qr, QREntity.class);
        JsonObject ori = new JsonParser().parse(entity.getOriData().toString()).getAsJsonObject();
        entity.setContent(ori.has("content") ? ori.get("content").getAsString() : null);
        return entity;
    }

    public static String getTemplateId(String qr) {
        return new Gson().fromJson(qr, QREntity.class).getTemplateId();
    }
}
