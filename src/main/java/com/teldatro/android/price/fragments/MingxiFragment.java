/*
 * Shows a list of MinuteInfo entries as three-column rows. The entries come from the constructor;
 * once the view exists, onViewCreated finds the ListView and initData turns each entry into a map
 * of formatted minute, current value and volume under the keys "l", "m" and "r", which a
 * SimpleAdapter binds to three TextViews. Built with the no-argument constructor, the list is null
 * and no adapter is set.
 */
package com.teldatro.android.price.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明细内容界面
 */
public class MingxiFragment extends Fragment {

    private List<MinuteInfo> minXiInfoList;

    private ListView lv_content_mx;


    /**
     * Leaves minXiInfoList null, so the ListView gets no adapter; this is also the constructor
     * Android uses when it recreates a fragment.
     */
    public MingxiFragment() {
        super();
    }

    /**
     * The list is kept by reference and only read when the view is created.
     */
    public MingxiFragment(List<MinuteInfo> minXiInfoList) {
        super();
        this.minXiInfoList = minXiInfoList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mingxi, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_content_mx = (ListView) view.findViewById(R.id.lv_content_mx);
        // Must follow the findViewById call, since initData writes to lv_content_mx.
        initData();
    }

    private void initData() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if(minXiInfoList != null){
            for (int i = 0; i < minXiInfoList.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                MinuteInfo minXiInfo = minXiInfoList.get(i);
                // Keys here must match the from-array below, e.g. "l" fills tv_pkmx_l.
                map.put("l", DateUtil.getTimeByMinute(minXiInfo.getMinute()));
                // Concatenating with "" turns the numeric values into the strings SimpleAdapter
                // expects.
                map.put("m", minXiInfo.getNow()+"");
                map.put("r", minXiInfo.getVolume()+"");
                list.add(map);
            }
            lv_content_mx.setAdapter(new SimpleAdapter(getActivity(), list, R.layout.fragment_pkmx_item,
                    new String[] { "l", "m", "r" }, new int[] { R.id.tv_pkmx_l,
                            R.id.tv_pkmx_m, R.id.tv_pkmx_r }));
        }
    }


}
