/*
 * Links ShowLargeActivity to the base Presenter and adds no behaviour of its own.
 */
package com.taldetec.dgt.presenter.message

import com.taldetec.dgt.activity.message.ShowLargeActivity
import com.taldetec.dgt.mvp.Presenter

class ShowLargePresenter : Presenter<ShowLargeActivity>() {
}
