// Stands in for the MSP SDK's connection state to its core service, carried by each call.
package com.heytap.mspsdk.core;

public class MspCoreState {
}
