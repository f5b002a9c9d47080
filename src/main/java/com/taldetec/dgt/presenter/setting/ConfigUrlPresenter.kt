/*
 * Links ConfigUrlActivity to the base Presenter and adds no behaviour of its own.
 */
package com.taldetec.dgt.presenter.setting

import com.taldetec.dgt.activity.settting.ConfigUrlActivity
import com.taldetec.dgt.mvp.Presenter

class ConfigUrlPresenter : Presenter<ConfigUrlActivity>() {

}
