/*
 * Holds a version number for this config and serialises it through CryptoConfig.toJsonObject as a
 * JSON object with a single version field.
 */
package com.ixsalin.cryptography.sigma;

import com.ixsalin.cryptography.entity.CryptoConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SigmaCryptoConfig implements CryptoConfig {

    /**
     * 该配置的版本号
     */
    public final long version;

    public SigmaCryptoConfig(long version) {
        this.version = version;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("version", version);
        return object;
    }

}
