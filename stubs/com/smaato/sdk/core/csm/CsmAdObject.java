// Stand-in for the ad SDK's com.smaato.sdk.core.csm.CsmAdObject: a client-side mediated ad and the network it comes from.
package com.smaato.sdk.core.csm;

public class CsmAdObject {
    private final Network network;

    public CsmAdObject(Network network) {
        this.network = network;
    }

    public Network getNetwork() {
        return network;
    }

    /** A mediated network: a known one by name, or a custom one by the class name of its adapter. */
    public static class Network {
        private final String name;
        private final String className;
        private final boolean customCsmNetwork;

        public Network(String name, String className, boolean customCsmNetwork) {
            this.name = name;
            this.className = className;
            this.customCsmNetwork = customCsmNetwork;
        }

        public String getName() {
            return name;
        }

        public String getClassName() {
            return className;
        }

        public boolean isCustomCsmNetwork() {
            return customCsmNetwork;
        }
    }
}
