/*
 * Gives DialogCallback an empty cancel(), so subclasses only need to implement optType.
 */
package com.taldetec.dgt.dialog;

public abstract  class DialogCommonIm  implements CommonOtherDialog.DialogCallback{
    @Override
    public void cancel() {

    }
}
