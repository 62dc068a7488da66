/*
 * Keeps recipes awaiting signature in a static map keyed by sign business ID, and sends two server
 * requests: a status query and the signed result. Both requests wrap a head and a body in a
 * QueryEntity and serialise it with Gson. The JSON is sent as the single value "jsonMap", and the
 * outcome is delivered through the caller's callback. The cache lasts as long as the class stays
 * loaded, and no method here removes entries.
 */
package cn.org.bjca.sdk.core.manage;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.entity.HeadEntity;
import cn.org.bjca.sdk.core.entity.QueryBodyEntity;
import cn.org.bjca.sdk.core.entity.QueryEntity;
import cn.org.bjca.sdk.core.entity.RecipeResultEntity;
import cn.org.bjca.sdk.core.entity.SignEntity;
import cn.org.bjca.sdk.core.manage.cert.CertSource;
import cn.org.bjca.sdk.core.util.DeviceInfo;
import cn.org.bjca.sdk.core.util.http.HttpCallback;
import cn.org.bjca.sdk.core.util.http.HttpRequestTask;
import cn.org.bjca.sdk.core.values.DoctorUrl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 处方管理类，缓存待签名处方信息
 *
 */
public final class RecipeCache {

    /**
     * Shared across all callers; a second recipe with the same business ID replaces the first.
     */
    private static HashMap<String, RecipeResultEntity.RecipeEntity> recipes = new HashMap<>();

    /**
     * 缓存签名数据
     *
     * @param recipe 待处方签名实体
     */
    public static void cacheRecipe(RecipeResultEntity.RecipeEntity recipe) {
        if (recipes == null) {
            recipes = new HashMap<>();
        }
        // The recipe must carry a body with its sign business ID, which becomes the map key.
        String signBusinessId = recipe.getBody().getSignBusinessId();
        recipes.put(signBusinessId, recipe);
    }

    /**
     * 获取缓存的处方签名数据
     *
     * @param signBusinessId 签名业务ID
     * @return 待处方签名实体
     */
    public static RecipeResultEntity.RecipeEntity getCachedRecipe(String signBusinessId) {
        // A null or empty ID returns null without a lookup, and an unknown ID also gives null.
        if (TextUtils.isEmpty(signBusinessId)) {
            return null;
        } else {
            return recipes.get(signBusinessId);
        }
    }

    /**
     * 签名状态查询
     *
     * @param context  上下文
     * @param clientId 医生工作站ID
     * @param uniqueId 签名唯一ID
     * @param callback 回调函数
     */
    public static void querySignStatus(Context context, String clientId, String uniqueId, HttpCallback callback) {
        DoctorUrl doctorUrl = DoctorUrl.getInstance(context);
        String requestStatusUrl = doctorUrl.getSignRequestInfo();
        HeadEntity head = new HeadEntity();
        // 设备ID
        head.setDeviceId(DeviceInfo.getDeviceId(context));
        head.setClientId(clientId);

        // The open ID comes from the provider chosen by the saved certificate style, so the style
        // must be set before a status query.
        CertSource provider = SessionManager.getCertProvider(context);
        String openId = provider.getOpenId(context);

        QueryBodyEntity body = new QueryBodyEntity();
        body.setUniqueId(uniqueId);
        body.setOpenId(openId);

        Gson gson = new Gson();
        QueryEntity signQueryEntity = new QueryEntity();
        signQueryEntity.setHead(head);
        signQueryEntity.setBody(body);
        String signStatusJson = gson.toJson(signQueryEntity);

        Map<String, String> jsonMap = new HashMap<>();
        // The whole serialised entity is sent as one value under the key "jsonMap".
        jsonMap.put("jsonMap", signStatusJson);

        HttpRequestTask task = new HttpRequestTask(3, requestStatusUrl, jsonMap, callback);
        task.execute();

    }

    /**
     * 提交签名结果
     *
     * @param context  上下文
     * @param recipe   待签名数据
     * @param sign     签名数据
     * @param callback 回调函数
     */
    public static void submitSign(Context context, RecipeResultEntity.RecipeEntity recipe, SignEntity sign, HttpCallback callback) {

        DoctorUrl doctorUrl = DoctorUrl.getInstance(context);
        String verifyUrl = doctorUrl.verifySigned();

        String deviceId = DeviceInfo.getDeviceId(context);
        // The head is taken from the recipe rather than built anew, and only its device ID is set
        // to this device's ID.
        HeadEntity head = recipe.getHead();
        head.setDeviceId(deviceId);

        Gson gson = new Gson();

        QueryEntity signQueryEntity = new QueryEntity();
        signQueryEntity.setHead(head);
        // The body is the signature entity itself, not a query body.
        signQueryEntity.setBody(sign);
        String signedRecipeJson = gson.toJson(signQueryEntity);

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("jsonMap", signedRecipeJson);
        HttpRequestTask task = new HttpRequestTask(3, verifyUrl, jsonMap, callback);
        task.execute();
    }

}
