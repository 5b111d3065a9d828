// Stand-in for HMS's sign-in result (com.huawei.hms.support.hwid), which no registry serves: the
// sign-in screen hands it over as a small JSON of its own.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * fromJson fills this object in place and returns it, and throws JSONException when statusCode is
 * missing; an absent huaweiId gives null, which toJson then leaves out.
 */
public class HuaweiIdAuthResult {

    private Status status;
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult() {
    }

    public HuaweiIdAuthResult(Status status, AuthHuaweiId huaweiId) {
        this.status = status;
        this.huaweiId = huaweiId;
    }

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        status = new Status(object.getInt("statusCode"));
        JSONObject id = object.optJSONObject("huaweiId");
        huaweiId = id == null ? null : new AuthHuaweiId(id.optString("displayName"), id.optString("openId"));
        return this;
    }

    public String toJson() throws JSONException {
        JSONObject object = new JSONObject().put("statusCode", status.getStatusCode());
        if (huaweiId != null) {
            object.put("huaweiId", new JSONObject().put("displayName", huaweiId.getDisplayName())
                    .put("openId", huaweiId.getOpenId()));
        }
        return object.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
