/*
 * Binds a list of NDOInfo contract records to list rows, reusing each inflated row through an Item
 * holder stored as the view's tag. getView fills in the name and code as given. It formats the
 * execute price, latest price and change through format, using the type passed to the constructor,
 * and shows the change ratio times 100 with a percent sign. The ratio, latest price and change are
 * coloured by the sign of the change value. Every bind reads its colours again from the shared
 * ThemeCenter instance.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StockNDOContractFragmentListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list reference, so later edits to that list
     * show after notifyDataSetChanged.
     */
    private List<NDOInfo> mDataSource = new ArrayList<NDOInfo>();

    private LayoutInflater inflater = null;
    /**
     * Passed to format on every bind: "3" or "11" gives four decimals, any other value gives
     * three.
     */
    private String mType = "";
    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

    public StockNDOContractFragmentListAdapter(Context context,
                                               List<NDOInfo> mData, String type) {
        super();
        mDataSource = mData;
        inflater = LayoutInflater.from(context);
        mType = type;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor would throw here.
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = null;
        if (convertView == null) {
            item = new Item();
            convertView = inflater
                    .inflate(R.layout.ndo_contract_list_item, null);
            // The root of ndo_contract_list_item must be a LinearLayout, or this cast throws.
            item.itemLayout = (LinearLayout) convertView;
            item.name = (TextView) convertView
                    .findViewById(R.id.ndo_item_name);
            item.code = (TextView) convertView
                    .findViewById(R.id.ndo_item_code);
            item.excuteprice = (TextView) convertView
                    .findViewById(R.id.ndo_item_excuteprice);
            item.uppercent = (TextView) convertView
                    .findViewById(R.id.ndo_item_uppercent);
            item.newprice = (TextView) convertView
                    .findViewById(R.id.ndo_item_newprice);
            item.up = (TextView) convertView
                    .findViewById(R.id.ndo_item_up);

            // Each row carries its own six header labels, which are kept in an array so the bind
            // step can recolour them in one loop.
            item.titleTexts[0] = (TextView) convertView
                    .findViewById(R.id.name);
            item.titleTexts[1] = (TextView) convertView
                    .findViewById(R.id.code);
            item.titleTexts[2] = (TextView) convertView
                    .findViewById(R.id.execute_price);
            item.titleTexts[3] = (TextView) convertView
                    .findViewById(R.id.zhangdiefu);
            item.titleTexts[4] = (TextView) convertView
                    .findViewById(R.id.zuixinjia);
            item.titleTexts[5] = (TextView) convertView
                    .findViewById(R.id.zhangdie);

            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }
        NDOInfo mNDOInfo = (NDOInfo) getItem(position);
        item.name.setText(mNDOInfo.getContractName());
        item.code.setText(mNDOInfo.getContractCode());
        item.excuteprice.setText(format(mType,
                mNDOInfo.getContractExecutePrice()));
        // The ratio is scaled to percent before formatting, so 0.0123 becomes 1.23 and is shown
        // with "%" appended.
        item.uppercent.setText(Utility.formatdouble2Point(mNDOInfo
                .getContractChangeRatio() * 100) + "%");
        // The colour follows the sign of the change value, not the ratio, so all three coloured
        // cells always agree.
        changeColorByUp(item.uppercent, mNDOInfo.getContractUp());
        // Concatenating "" turns the price into text for format.
        item.newprice.setText(format(mType, mNDOInfo.getContractCurrentPrice()
                + ""));
        changeColorByUp(item.newprice, mNDOInfo.getContractUp());
        item.up.setText(format(mType, mNDOInfo.getContractUp()));
        changeColorByUp(item.up, mNDOInfo.getContractUp());

        // These plain and header colours are applied on every bind, so recycled rows take the
        // current theme colours.
        item.name.setTextColor(mThemeCenter.getColor(45));
        item.code.setTextColor(mThemeCenter.getColor(45));
        item.excuteprice.setTextColor(mThemeCenter.getColor(45));
        for (TextView tv : item.titleTexts) {
            tv.setTextColor(mThemeCenter.getColor(44));
        }

        return convertView;
    }

    /**
     * Parses the change text and picks one of three theme colours for zero, positive or negative.
     * Text that fails to parse is logged and leaves the view's current colour, which may be the
     * colour from the row's previous item.
     */
    private void changeColorByUp(TextView tv, String up) {
        try {
            Double upD = Double.parseDouble(up);
            if (upD == 0) {
                tv.setTextColor(mThemeCenter.getColor(16));
            } else if (upD > 0) {
                tv.setTextColor(mThemeCenter.getColor(10));
            } else if (upD < 0) {
                tv.setTextColor(mThemeCenter.getColor(11));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param string 如果不能转为double，就当做0
     * @return 乘以100后的数值字符串
     */
    private String makePercent(String string) {
        // For example, "0.5" gives 50.0, which is returned as "50.0".
        Double number = 0.0;
        try {
            number = Double.parseDouble(string);
            number *= 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return number + "";
    }

    private String makePercent(Double dstr) {

        // A null Double becomes the text "null", which fails to parse, so the result is "0.0".
        return makePercent(dstr + "");
    }

    /**
     * 按类型格式化数值，类型为"3"或"11"时保留4位小数，否则保留3位
     *
     * @param type
     * @param number 不能解析时按0处理
     * @return
     */
    public String format(String type, String number) {
        // A null number makes Double.valueOf throw, and the catch below turns that into 0, as it
        // does for bad text. For example, "12.5" gives "12.5000" for type "3" and "12.500"
        // otherwise.
        double numberD = 0;
        try {
            numberD = Double.valueOf(number).doubleValue();
        } catch (Exception e) {
        }
        // new DecimalFormat() uses the default locale's symbols, so the decimal separator can
        // differ between devices. The patterns have no grouping, and the 0 before the point keeps
        // a leading zero, as in "0.000".
        DecimalFormat format = new DecimalFormat();
        if ("3".equals(type)
                || "11".equals(type)) {
            format.applyPattern("######0.0000");
        } else {
            format.applyPattern("######0.000");
        }
        return format.format(numberD);

    }

    /**
     * A holder created once per inflated row, so that findViewById runs only on inflation.
     */
    private class Item {
        public LinearLayout itemLayout;
        public TextView name;
        public TextView code;
        public TextView uppercent;
        public TextView excuteprice;
        public TextView newprice;
        public TextView up;
        /**
         * Header labels in the order name, code, execute price, change ratio, latest price and
         * change, matching the assignments in getView.
         */
        public TextView[] titleTexts = new TextView[6];

    }
}
