/*
 * Turns the server's data JSON array into a String[] in Response.obj1 so that TagSyncCallback can
 * apply it.
 */
package com.hk515.jybdoctor.common.push;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import org.json.JSONArray;
import rx.functions.Func1;

final class TagResponseMapper implements Func1<Response, Response> {
    final PushMethods.UserStatus status;

    TagResponseMapper(PushMethods.UserStatus status) {
        this.status = status;
    }

    @Override
    public Response call(Response response) {
        // FIRST responses pass through unchanged. When the data array is missing or empty, obj1 is
        // not set here, and the callback then applies no tags.
        if (status != PushMethods.UserStatus.FIRST) {
            JSONArray array = response.jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                String[] array2 = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    array2[i] = array.optString(i);
                }
                response.obj1 = array2;
            }
        }
        return response;
    }
}
