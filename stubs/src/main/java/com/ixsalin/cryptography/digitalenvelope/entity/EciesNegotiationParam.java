// Stand-in for the crypto SDK's EciesNegotiationParam: how one scene's envelope key is derived (random salt or not, HKDF info).
package com.ixsalin.cryptography.digitalenvelope.entity;

public class EciesNegotiationParam {
    private boolean useSalt;
    private String info;

    public boolean isUseSalt() {
        return useSalt;
    }

    public void setUseSalt(boolean useSalt) {
        this.useSalt = useSalt;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
