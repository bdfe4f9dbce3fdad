/*
 * Holds strings that are Base64-decoded once, when the class is first loaded, through Base64Tool.
 * Each value stays fixed for the life of the process.
 */
package com.ixtavio.cmn.an.crypt;

public abstract class Base64Constants {

        public static final String p = Base64Tool.decodeToString("b25lcGx1cw==");
        public static final String r = Base64Tool.decodeToString("cmVhbG1l");
        public static final String o = Base64Tool.decodeToString("b3Bwbw==");

        public static final String cos = Base64Tool.decodeToString("Y29sb3Jvcw==");
        public static final String c = Base64Tool.decodeToString("Y29sb3I=");

}
