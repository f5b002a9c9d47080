package com.taldetec.dgt.base;

/**
 * Process-wide flags.
 */
public class BConstant {

    /**
     * Whether the push client id has been sent for the signed-in user in this process. Cleared on
     * logout so the next login sends it again.
     */
    public static boolean isUploadCid = false;
}
