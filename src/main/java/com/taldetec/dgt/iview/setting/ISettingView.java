/*
 * Two callbacks without data, for cache clearing and for logout completion.
 */
package com.taldetec.dgt.iview.setting;

public interface ISettingView {
    void cacheSuccess();
    void logoutSuccess();
}
