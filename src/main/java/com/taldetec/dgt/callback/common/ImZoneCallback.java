/*
 * Gives ZoneAdapter.ZoneCallback empty bodies for all four shown callbacks, so an instance ignores
 * every zone action unless a subclass overrides one.
 */
package com.taldetec.dgt.callback.common;

import android.view.View;

import com.taldetec.dgt.adapter.message.ZoneAdapter;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.inner.TagModel;

import java.util.List;

public class ImZoneCallback implements ZoneAdapter.ZoneCallback{
    @Override
    public void handOpt(View view, List<TagModel> zoneTagModels, MessageBean messageBean, TagModel tagModel) {

    }

    @Override
    public void fabulous(MessageBean bean) {

    }

    @Override
    public void zoneReport(MessageBean messageBean) {

    }

    @Override
    public void zoneChoose(MessageBean messageBean, View view) {

    }
}
