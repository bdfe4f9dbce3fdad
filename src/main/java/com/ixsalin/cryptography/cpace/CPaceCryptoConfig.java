/*
 * Carries the negotiation version used for a scene's encryption and writes it as a JSON object
 * with a single version field.
 */
package com.ixsalin.cryptography.cpace;

import com.ixsalin.cryptography.entity.CryptoConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CPaceCryptoConfig implements CryptoConfig {

    public final long version;

    public CPaceCryptoConfig(long version) {
        this.version = version;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("version", version);
        return obj;
    }
}
