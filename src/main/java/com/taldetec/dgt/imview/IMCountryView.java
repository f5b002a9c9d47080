/*
 * No-op ICountryView; the PositionTownInfoBean list passed to countrySubList is discarded.
 */
package com.taldetec.dgt.imview;

import com.taldetec.dgt.iview.country.ICountryView;
import com.taldetec.dgt.model.http.country.PositionTownInfoBean;

import java.util.List;

public class IMCountryView implements ICountryView {
    @Override
    public void countrySubList(List<PositionTownInfoBean> list) {

    }
}
