/*
 * Initializes the generated module component collection by calling its static init method.
 */
package com.sylelix.ostitch.generated;

import com.sylelix.ostitch.generated.components.ModuleComponentCollection4b840e7306ba87dffaa9a9ac860cd08d;

public class ComponentsAgentInit {
    public static void init() {
        ModuleComponentCollection4b840e7306ba87dffaa9a9ac860cd08d.init();
    }
}
