// Stand-in for the platform's OplusBaseConfiguration: the vendor part of a Configuration (a plain Configuration carries none).
package android.content.res;

import oplus.content.res.OplusExtraConfiguration;

public class OplusBaseConfiguration {
    public OplusExtraConfiguration mOplusExtraConfiguration;
}
