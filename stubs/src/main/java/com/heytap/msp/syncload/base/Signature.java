// Stands in for the kit service's signing info of a kit file; KitInfo only creates, holds and passes it.
package com.heytap.msp.syncload.base;

public class Signature {
}
