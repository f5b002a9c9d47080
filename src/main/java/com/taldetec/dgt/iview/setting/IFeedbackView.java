/*
 * Single callback with no payload, signalling that feedback submission succeeded.
 */
package com.taldetec.dgt.iview.setting;

public interface IFeedbackView {
    void feedbackSuccess();
}
