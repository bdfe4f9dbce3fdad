/*
 * Holds a crypto config version and exposes it as a JSON object with a single "version" field.
 */
package com.ixsalin.cryptography.noiseprotocol.entity;

import com.ixsalin.cryptography.entity.CryptoConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The configuration of the crypto module, which carries its version.
 */
public class NoiseCryptoConfig implements CryptoConfig {
    public final long version;

    public NoiseCryptoConfig(long version) {
        this.version = version;
    }

    /**
     * Version 3, for example, gives {"version":3}.
     */
    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject res = new JSONObject();
        res.put("version", version);
        return res;
    }
}
