/*
 * Shows a list of town/position entries supplied by CountryPresenter and opens a contact screen
 * for the tapped row. A MainEvent of type 1 on the event bus triggers an analytics event and a
 * presenter fetch. The presenter returns results through the imContactView callback, which
 * replaces the adapter's contents. The fragment registers with the bus in initView and unregisters
 * in onDestroy, and the search bar opens a separate search activity.
 */
package com.taldetec.dgt.fragment.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.contact.ContactActivity;
import com.taldetec.dgt.activity.contact.ContactSearchActivity;
import com.taldetec.dgt.adapter.country.CountryAdapter;
import com.taldetec.dgt.event.MainEvent;
import com.taldetec.dgt.fragment.AppBaseMvpFragment;
import com.taldetec.dgt.imview.IMCountryView;
import com.taldetec.dgt.model.http.country.PositionTownInfoBean;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.country.CountryPresenter;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.library.bus.EventBusManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountryFragment extends AppBaseMvpFragment<CountryPresenter> implements View.OnClickListener {
    private ListView lvCountry;

    private LinearLayout llSearch;

    CountryAdapter countryAdapter;


    /**
     * Result channel handed to the presenter in createPresenter; countryAdapter is only assigned
     * in initData, so results must not arrive before initData has run.
     */
    IMCountryView imContactView = new IMCountryView() {
        @Override
        public void countrySubList(List<PositionTownInfoBean> dictContactModels) {
            countryAdapter.replaceAll(dictContactModels);
        }
    };

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // torn down but the fragment still exists.
        EventBusManager.register(this);
        lvCountry = mViewFinder.find(R.id.lv_country);
        llSearch = mViewFinder.find(R.id.ll_search);
    }

    @Override
    public void initData() {
        countryAdapter = new CountryAdapter(getActivity(), R.layout.layout_item_country);
        lvCountry.setAdapter(countryAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(MainEvent event) {
        // Only type 1 loads data; any other MainEvent type is ignored here.
        if (1 == event.getType()) {
            MobclickAgentUtils.INSTANCE.peopleDisplayEvent(getContext());
            mvpPresenter.countrySubList();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void setListener() {
        llSearch.setOnClickListener(view ->
                new ActivitySkip(ContactSearchActivity.class, getActivity()).startActivity());

        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                MobclickAgentUtils.INSTANCE.peopleClickGroupEvent(getContext());
                // The row position indexes straight into the adapter, whose contents are whatever
                // the last countrySubList call supplied.
                PositionTownInfoBean positionTownInfoBean = countryAdapter.getItem(position);
                ActivitySkip activitySkip = new ActivitySkip(ContactActivity.class, getActivity());
                IntentParams intentParams = new IntentParams();
                intentParams.setPositionTownInfoBean(positionTownInfoBean);
                // The tapped bean travels to ContactActivity inside IntentParams, with request
                // code 1.
                activitySkip.startActivityForResult(intentParams, 1);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected CountryPresenter createPresenter() {
        // Passing imContactView here is how fetched lists get back into this fragment's adapter.
        return new CountryPresenter(getActivity(), this, imContactView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_country;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void bindKnife() {

    }
}
