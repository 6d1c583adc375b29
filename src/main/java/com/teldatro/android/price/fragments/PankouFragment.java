/*
 * Shows two lists side by side, sell and buy, with each map's "l", "m" and "r" values filling
 * three TextViews per row. Both lists come from the constructor, and the no-argument constructor
 * gives two empty ones. onViewCreated finds the two ListViews and then initData gives each one a
 * SimpleAdapter over its list.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 盘口内容界面
 */
public class PankouFragment extends Fragment {

    private List<HashMap<String, String>> pkSellList;
    private List<HashMap<String, String>> pkBuyList;

    private ListView lv_pk_sell,lv_pk_buy;

    /**
     * Both lists are kept by reference; the adapters read these same objects.
     */
    public PankouFragment(List<HashMap<String, String>> pkSellList,List<HashMap<String, String>> pkBuyList) {
        super();
        this.pkSellList = pkSellList;
        this.pkBuyList = pkBuyList;
    }

    /**
     * Starts both lists empty. This class has no other way to set them.
     */
    public PankouFragment() {
        super();
        this.pkSellList = new ArrayList<HashMap<String, String>>();
        this.pkBuyList = new ArrayList<HashMap<String, String>>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pankou, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_pk_sell = (ListView) view.findViewById(R.id.lv_pk_sell);
        lv_pk_buy = (ListView) view.findViewById(R.id.lv_pk_buy);
        // Must run after both ListViews are found, since initData sets adapters on them.
        initData();
    }

    private void initData() {
        // SimpleAdapter shows an empty string for a map that lacks one of the keys.
        lv_pk_sell.setAdapter(new SimpleAdapter(getActivity(), pkSellList, R.layout.fragment_pkmx_item,
                new String[] { "l", "m", "r" }, new int[] { R.id.tv_pkmx_l,
                        R.id.tv_pkmx_m, R.id.tv_pkmx_r }));
        // Uses the same row layout and key mapping as the sell list, so both lists format rows
        // identically.
        lv_pk_buy.setAdapter(new SimpleAdapter(getActivity(), pkBuyList, R.layout.fragment_pkmx_item,
                new String[] { "l", "m", "r" }, new int[] { R.id.tv_pkmx_l,
                        R.id.tv_pkmx_m, R.id.tv_pkmx_r }));
    }
}
