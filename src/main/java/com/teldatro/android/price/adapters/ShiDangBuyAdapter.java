/*
 * Binds a list of SingleShiDangInfo rows to an Android list, one row per entry, each with a name
 * label, a price cell, a volume cell and a divider. Callers hand rows to setSingleShiDangInfoList,
 * which copies them into the adapter's own list and triggers a redraw; the list view then drives
 * getCount and getView. getView inflates a row or reuses a recycled one through its ViewHolder
 * tag, then picks a branch by the row's item name among 买1 to 买10 and 卖10 to 卖1. Prices go through
 * Utility.formatNumAccordingToType using the type given at construction, volumes through
 * Utility.formatFiveVolume. Colors come from three color lists loaded once in the constructor, and
 * any exception while binding is logged rather than thrown.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.SingleShiDangInfo;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Extending BaseAdapter is what lets notifyDataSetChanged in the setter reach whatever list view
 * this adapter is attached to.
 */
public class ShiDangBuyAdapter extends BaseAdapter {


    /**
     * The context is only read in the constructor, to get the inflater and the resources.
     */
    private Context mContext;

    /**
     * The list is created here, so it exists before any data arrives. The setter refills this same
     * object rather than swapping in the caller's list, so the caller can change its own list
     * afterwards without affecting the rows until the setter runs again.
     */
    private ArrayList<SingleShiDangInfo> mSingleShiDangInfos = new ArrayList<SingleShiDangInfo>();
    /**
     * The inflater is built once from the context and used by getView whenever no recycled row is
     * passed in.
     */
    private LayoutInflater mInflater;
    /**
     * These resources are kept only to load the three color lists in the constructor.
     */
    private Resources mResource;
    /**
     * Red is used when a price is above getYesterday, green when it is below, and mBlack when it
     * is equal, zero, or in a volume cell. mBlack is loaded from pankou_gray, not from a black
     * color.
     */
    private ColorStateList mRed, mGreen, mBlack;
    /**
     * This value is passed unchanged as the first argument of every
     * Utility.formatNumAccordingToType call in getView, so it controls how prices are rendered. It
     * is protected, so subclasses can read it.
     */
    protected String type;

    /**
     * No row data is taken here, so getCount returns 0 until setSingleShiDangInfoList is called.
     * The color lists are resolved now, so the context must be able to supply resources at
     * construction time.
     */
    public ShiDangBuyAdapter(Context c, String type) {
        mSingleShiDangInfos = mSingleShiDangInfos;
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
        mResource = mContext.getResources();
        mRed = mResource.getColorStateList(R.color.pankou_red);
        mGreen = mResource.getColorStateList(R.color.pankou_green);
        mBlack = mResource.getColorStateList(R.color.pankou_gray);
        this.type = type;
    }

    /**
     * Replaces all rows at once. The argument must not be null: addAll would throw after clear has
     * already emptied the list, and notifyDataSetChanged would then not run. The list keeps the
     * same element objects as the argument, not copies of them.
     */
    public void setSingleShiDangInfoList(List<SingleShiDangInfo> singleShiDangInfoList) {
        mSingleShiDangInfos.clear();
        mSingleShiDangInfos.addAll(singleShiDangInfoList);
        // Tells the attached list to query getCount again and rebind the visible rows, so they
        // show the new entries.
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Returns the number of entries from the last setter call, or 0 if the setter has not been
        // called.
        return mSingleShiDangInfos == null ? 0 : mSingleShiDangInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so an out-of-range position throws IndexOutOfBoundsException.
        // The list view only asks for positions below getCount.
        return mSingleShiDangInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id. Ids are therefore not stable: after the setter runs, a
        // given id can refer to a different entry.
        return position;
    }

    /**
     * Builds or rebinds one row. The item name picks which pair of getters on getShiDangInfo fills
     * the two value cells.
     */
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // The whole binding is wrapped so that any exception from a getter or formatter is logged
        // and a view is still returned to the list.
        try {
            ViewHolder holder;

            // A null contentView means the list has no recycled row to offer. Inflating with a
            // null root means the layout root's own layout attributes are not turned into layout
            // params for a parent.
            if (contentView == null) {
                contentView = mInflater.inflate(R.layout.single_wudang_item1, null);
                holder = new ViewHolder();
                holder.viewDivider = contentView.findViewById(R.id.view_divider);
                holder.tvName = (TextView) contentView.findViewById(R.id.tv_name);
                holder.tvValue1 = (TextView) contentView.findViewById(R.id.tv_value1);
                holder.tvValue2 = (TextView) contentView.findViewById(R.id.tv_value2);
                // Storing the holder in the tag lets a recycled row skip the four findViewById
                // lookups.
                contentView.setTag(holder);
            } else {
                // Every view this adapter inflates is tagged with a ViewHolder, so the cast holds
                // for the rows this adapter produces.
                holder = (ViewHolder) contentView.getTag();
            }

            // Reads the entry directly from the list. Positions come from the list view and stay
            // below getCount.
            SingleShiDangInfo singleShiDangInfo = mSingleShiDangInfos.get(position);
            // Rows without a ShiDangInfo skip all binding. A recycled view then keeps the name,
            // values, colors and divider state of the row it last showed.
            if (singleShiDangInfo.getShiDangInfo() != null) {
                // The divider is hidden first because only the 卖1 branch shows it again. Without
                // this reset, a view recycled from a 卖1 row would show a divider on any other row.
                holder.viewDivider.setVisibility(View.GONE);
                // The divider takes its color from a static getter on StockChartPagerAdapter, so
                // it matches the line color that getter reports.
                holder.viewDivider.setBackgroundColor(StockChartPagerAdapter.getViewLineColor());
                // A row with an empty name sets no label and runs no branch, so a recycled view
                // keeps its previous text.
                if (!Utilities.isEmptyAsString(singleShiDangInfo.getItemName())) {
                    holder.tvName.setText(singleShiDangInfo.getItemName());

                    // Each branch matches the whole item name exactly. A name outside 买1 to 买10
                    // and 卖1 to 卖10 sets only the name label and leaves both value cells as they
                    // were.
                    if ("买1".equals(singleShiDangInfo.getItemName())) {
                        //买一价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy1())) {
                            // The price is formatted according to type before its color is chosen.
                            // Example: buy1 10.50 with yesterday 10.20 gives red, buy1 10.00 with
                            // yesterday 10.20 gives green, and an equal price gives gray.
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy1()));
                            if (singleShiDangInfo.getShiDangInfo().getBuy1() > singleShiDangInfo.getShiDangInfo().getYesterday()) {
                                holder.tvValue1.setTextColor(mRed);
                            } else if (singleShiDangInfo.getShiDangInfo().getBuy1() == 0) {
                                holder.tvValue1.setTextColor(mBlack);
                                holder.tvValue1.setText("--");
                            } else if (singleShiDangInfo.getShiDangInfo().getBuy1() == singleShiDangInfo.getShiDangInfo().getYesterday()) {
                                holder.tvValue1.setTextColor(mBlack);
                            } else {
                                holder.tvValue1.setTextColor(mGreen);
                            }
                        }
                        //买一成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume1())) {
                            // Volume cells are always gray here, whatever the price did. The
                            // formatted volume is written first and replaced by "--" only when the
                            // raw value is 0.
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getBuyVolume1()));
                            // Compares the raw volume, not the formatted text. Example: buyVolume1
                            // 0 shows "--", buyVolume1 1200 keeps the formatFiveVolume output.
                            if (singleShiDangInfo.getShiDangInfo().getBuyVolume1() == 0) {
                                holder.tvValue2.setText("--");
                            }
                        }
                    } else if ("买2".equals(singleShiDangInfo.getItemName())) {
                        //买二价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy2())) {
                            // In this branch and in every other branch except 买1 and 卖1, the price
                            // cell gets the gray color with no comparison against getYesterday.
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy2()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //买二成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume2())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText("--");
                        }

                    } else if ("买3".equals(singleShiDangInfo.getItemName())) {
                        //买三价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy3())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy3()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //买三成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume3())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getBuyVolume3()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("买4".equals(singleShiDangInfo.getItemName())) {
                        //买四价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy4())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy4()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //买四成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume4())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getBuyVolume4()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("买5".equals(singleShiDangInfo.getItemName())) {
                        //买五价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy5())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy5()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //买五成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume5())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getBuyVolume5()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("买6".equals(singleShiDangInfo.getItemName())) {
                        //买六价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy6())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy6()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //买六成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume6())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getBuyVolume6()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("买7".equals(singleShiDangInfo.getItemName())) {
                        //买七价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy7())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy7()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //买七成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume7())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getBuyVolume7()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("买8".equals(singleShiDangInfo.getItemName())) {
                        //买八价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy8())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy8()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //买八成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume8())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getBuyVolume8()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("买9".equals(singleShiDangInfo.getItemName())) {
                        //买九价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy9())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy9()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //买九成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume9())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getBuyVolume9()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("买10".equals(singleShiDangInfo.getItemName())) {
                        //买十价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuy10())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getBuy10()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //买十成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getBuyVolume10())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getBuyVolume10()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖10".equals(singleShiDangInfo.getItemName())) {
                        //卖十价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell10())) {
                            // Sell levels are tested from 卖10 down to 卖1. Every name is distinct,
                            // so the order of these tests never changes which branch runs.
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell10()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //卖十成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume10())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume10()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖9".equals(singleShiDangInfo.getItemName())) {
                        //卖九价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell9())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell9()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //卖九成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume9())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume9()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖8".equals(singleShiDangInfo.getItemName())) {
                        //卖八价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell8())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell8()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //卖八成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume8())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume8()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖7".equals(singleShiDangInfo.getItemName())) {
                        //卖七价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell7())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell7()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //卖七成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume7())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume7()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖6".equals(singleShiDangInfo.getItemName())) {
                        //卖六价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell6())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell6()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //卖六成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume6())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume6()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖5".equals(singleShiDangInfo.getItemName())) {
                        //卖五价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell5())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell5()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //卖五成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume5())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume5()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖4".equals(singleShiDangInfo.getItemName())) {
                        //卖四 价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell4())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell4()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //卖四成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume4())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume4()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖3".equals(singleShiDangInfo.getItemName())) {
                        //卖三价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell3())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell3()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //卖三成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume3())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume3()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖2".equals(singleShiDangInfo.getItemName())) {
//                        卖二价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell2())) {
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell2()));
                            holder.tvValue1.setTextColor(mBlack);
                            holder.tvValue1.setText("--");
                        }
                        //卖二成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume2())) {
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume2()));
                            holder.tvValue2.setText("--");
                        }
                    } else if ("卖1".equals(singleShiDangInfo.getItemName())) {
                        //卖一价格
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell1())) {
                            // The 卖1 price uses the same comparison as 买1 and the same
                            // getYesterday value. Example: sell1 10.30 with yesterday 10.20 gives
                            // red, and sell1 0 with yesterday 10.20 gives "--" in gray.
                            holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleShiDangInfo.getShiDangInfo().getSell1()));
                            if (singleShiDangInfo.getShiDangInfo().getSell1() > singleShiDangInfo.getShiDangInfo().getYesterday()) {
                                holder.tvValue1.setTextColor(mRed);
                            } else if (singleShiDangInfo.getShiDangInfo().getSell1() == 0) {
                                holder.tvValue1.setTextColor(mBlack);
                                holder.tvValue1.setText("--");
                            } else if (singleShiDangInfo.getShiDangInfo().getSell1() == singleShiDangInfo.getShiDangInfo().getYesterday()) {
                                holder.tvValue1.setTextColor(mBlack);
                            } else {
                                holder.tvValue1.setTextColor(mGreen);
                            }
                        }
                        //卖一成交量
                        if (!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSellVolume1())) {
                            // As with 买1, the volume is gray and is shown as "--" only when the
                            // raw sell volume is 0.
                            holder.tvValue2.setTextColor(mBlack);
                            holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume1()));
                            if (singleShiDangInfo.getShiDangInfo().getSellVolume1() == 0) {
                                holder.tvValue2.setText("--");
                            }
                        }
                        // The divider is shown only for 卖1 rows that have both a ShiDangInfo and a
                        // non-empty name. Because it is hidden again at the start of each bind, no
                        // other row keeps it.
                        holder.viewDivider.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (Exception e) {
            // The exception is both printed and logged, then swallowed, so one bad entry does not
            // stop the list from drawing the other rows.
            e.printStackTrace();
            Logger.info(getClass(), "ShiDangBuyAdapter异常!", e);
        }
        // Returns the view even when binding failed partway, so that row can show a mix of new and
        // recycled content. The return is null only if inflation itself threw.
        return contentView;
    }

    /**
     * Declared static so a holder keeps no reference to the adapter. One holder is created per
     * inflated view and reused whenever that view is recycled.
     */
    private static class ViewHolder {
        TextView tvName;
        TextView tvValue1;
        TextView tvValue2;
        /**
         * This field is kept as a plain View because only its visibility and background color are
         * ever set.
         */
        View viewDivider;
    }
}
