/*
 * Password-change callbacks: the check success hands back a verifyCode string, and the update
 * reports success alone.
 */
package com.taldetec.dgt.iview.user;

public interface IUpdatePasswordView {
  void checkSuccess(String verifyCode);

  void updateSuccess();
}
