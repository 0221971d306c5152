package com.brimemex.copd_pocket_novartis;

/**
 * automatically generated assist class to allow compilation when AndroidManifest.xml
 * references undefined symbols
 */
public final class Manifest {
    public static final class permission {
        /**
         * The C2D_MESSAGE permission name, prefixed with this package.
         */
        public static final String C2D_MESSAGE = "com.brimemex.copd_pocket_novartis.permission.C2D_MESSAGE";
    }
}
