/*
 * Single callback that receives a list of PositionTownInfoBean.
 */
package com.taldetec.dgt.iview.country;

import com.taldetec.dgt.model.http.country.PositionTownInfoBean;

import java.util.List;

public interface ICountryView {
    void countrySubList(List<PositionTownInfoBean> list);
}
