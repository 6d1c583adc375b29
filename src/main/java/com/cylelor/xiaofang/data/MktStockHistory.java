/*
 * Parses a JSON quote response into a list of price bars and, as each bar is appended, derives
 * moving averages of close and volume, RSI, DMI, KDJ, Bollinger bands and MACD for it. Each
 * private helper reads the bars already stored in mList, whose size equals the current bar's
 * index, and writes into the bar that has not been appended yet. So a bar must be fully computed
 * before it is added, and bars must arrive in order. Within a bar the helpers run in a fixed order
 * because later ones read values that earlier ones stored on the same bar. Index-based getters and
 * setters then expose each bar's stored values.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <br><b>功能</b>：历史数据
 */
public final class MktStockHistory extends DataObject {

  //均线参数值
  public static final int MA_SHORT = 5;
  public static final int MA_MIDDLE = 10;
  public static final int MA_LONG = 20;

  //RSI参数值
  public static final int RSI_SHORT = 6;
  public static final int RSI_LONG = 12;

  //DMI参数值
  public static final int DMI_M = 14;
  /**
   * Serves both as the ADX averaging window and as the lag ADXR uses to look back at an older ADX.
   */
  public static final int DMI_N = 6;

  //KDJ参数值
  public static final int KDJ_N = 9;
  public static final int KDJ_M1 = 3;
  public static final int KDJ_M2 = 3;

  //BOLL参数值
  public static final int BOLL_N = 20;
  /**
   * Multiplier applied to the standard deviation to offset the upper and lower bands from the
   * middle band.
   */
  public static final int BOLL_M = 2;

  //MACD参数值
  public static final int MACD_SHORT = 12;
  public static final int MACD_LONG = 26;
  /**
   * Smoothing length of the DEA line, which is an EMA of DIF.
   */
  public static final int MACD_MID = 9;

  //VOL均线参数值
  public static final int VOL_MA_SHORT = 5;
  public static final int VOL_MA_MIDDLE = 10;
  public static final int VOL_MA_LONG = 20;


  /**
   * Bars in the order they were appended; each indicator depends on its position, because helpers
   * index earlier bars relative to mList.size().
   */
  public List<HistoryData> mList;
  /**
   * Column positions inside each row of the "results" array.
   */
  private static final int DATE = 0, OPEN = 1, HIGH = 2, CLOSE =3, LOW = 4, TOTAL_VOLUME = 5, TOTAL_AMOUNT = 6;
  /**
   * Whole response object of the last successful Parse; it stays null until then and is left
   * unchanged by a response with a nonzero error number.
   */
  private JSONObject klineDataJSONResult;

  public MktStockHistory() {
    mList = new ArrayList<HistoryData>();

  }

  public int getSize() {
    return mList.size();
  }

  /**
   * Price and date getters unbox the stored value into a primitive; Parse sets these fields on
   * every bar it adds.
   */
  public int getDate(int index) {
    return mList.get(index).getDate();
  }

  public double getOpen(int index) {
    return mList.get(index).getOpen();
  }

  public double getHigh(int index) {
    return mList.get(index).getHigh();
  }

  public double getLow(int index) {
    return mList.get(index).getLow();
  }

  public double getClose(int index) {
    return mList.get(index).getClose();
  }

  /**
   * Price setters change only the stored price; indicators already derived from it are not
   * recomputed.
   */
  public void setOpen(int index, double vlaue) {
    mList.get(index).setOpen(vlaue);
  }

  public void setHigh(int index, double vlaue) {
    mList.get(index).setHigh(vlaue);
  }

  public void setLow(int index, double vlaue) {
    mList.get(index).setLow(vlaue);
  }

  public void setClose(int index, double vlaue) {
    mList.get(index).setClose(vlaue);
  }

  /**
   * Returned boxed, as are all indicator getters below, so callers may receive null where a value
   * was never set.
   */
  public Long getTotalVolume(int index){
    return mList.get(index).getTotalVolume();
  }

  public double getTotalAmount(int index){
    return mList.get(index).getTotalAmount();
  }

  /**
   * Indicator getters can return null for early bars whose warm-up left the value unset, e.g. RSI
   * at index 0 or the long moving average before index 19.
   */
  public Double getRsiLong(int index){
    return mList.get(index).getRsiLong();
  }

  public Double getRsiShort(int index){
    return mList.get(index).getRsiShort();
  }

  public Double getDmiPdi(int index){
    return mList.get(index).getDmiPdi();
  }

  public Double getDmiMdi(int index){
    return mList.get(index).getDmiMdi();
  }

  public Double getDmiAdx(int index){
    return mList.get(index).getDmiAdx();
  }

  public Double getDmiAdxr(int index){
    return mList.get(index).getDmiAdxr();
  }

  public Double getKdjK(int index){
    return mList.get(index).getKdjK();
  }

  public Double getKdjD(int index){
    return mList.get(index).getKdjD();
  }

  public Double getKdjJ(int index){
    return mList.get(index).getKdjJ();
  }

  public Double getBoll(int index){
    return mList.get(index).getBoll();
  }

  public Double getBollUpper(int index){
    return mList.get(index).getBollUpper();
  }

  public Double getBollLower(int index){
    return mList.get(index).getBollLower();
  }

  public Double getMacd(int index){
    return mList.get(index).getMacd();
  }

  public Double getMacdDif(int index){
    return mList.get(index).getMacdDif();
  }

  public Double getMacdDea(int index){
    return mList.get(index).getMacdDea();
  }

  public Double getVolMaLong(int index){
    return mList.get(index).getVolMaLong();
  }

  public Double getVolMaMiddle(int index){
    return mList.get(index).getVolMaMiddle();
  }

  public Double getVolMaShort(int index){
    return mList.get(index).getVolMaShort();
  }

  public Double getMaShort(int index){
    return mList.get(index).getMaShort();
  }

  public Double getMaMiddle(int index){
    return mList.get(index).getMaMiddle();
  }

  public Double getMaLong(int index){
    return mList.get(index).getMaLong();
  }


  /**
   * Overwrites the stored average directly without touching the bars around it.
   */
  public void setMaLong(int index,double vlaue){
    mList.get(index).setMaLong(vlaue);}

  public void setMaMiddle(int index, double vlaue){
    mList.get(index).setMaMiddle(vlaue);
  }

  public void setMaShort(int index,double vlaue){
    mList.get(index).setMaShort(vlaue);}

  /**
   * Gives callers the raw response alongside the parsed bars.
   */
  public JSONObject getKlineDataJSONResult() {
    return klineDataJSONResult;
  }

  /**
   * Does not clear mList, so a second call appends further bars whose indicators continue from the
   * bars already held.
   */
  @Override
  public void Parse(String string) throws JSONException {
    JSONObject jsonObject = new JSONObject(string);
    // org.json getters throw JSONException when a key is missing or has the wrong type, which
    // aborts the parse before any bar is added.
    mErrorInfo = jsonObject.getString("errorInfo");
    mErrorNo = jsonObject.getInt("errorNo");
    // A nonzero error number leaves mList and the stored response untouched.
    if (mErrorNo == 0) {
      JSONArray dataSet = jsonObject.getJSONArray("results");
      klineDataJSONResult = jsonObject;


      double Dis[] = new double[dataSet.length()];
      // Each element of "results" is itself an array holding one bar's columns.
      for(int i = 0; i < dataSet.length(); ++i) {
        HistoryData mHistoryData = new HistoryData();
        JSONArray data = dataSet.getJSONArray(i);
        //多于7个元素时价格不除以100
        if(data.length() > 7) {
          mHistoryData.setDate(data.getInt(DATE));
          mHistoryData.setOpen(data.getDouble(OPEN));
          mHistoryData.setHigh(data.getDouble(HIGH));
          mHistoryData.setClose(data.getDouble(CLOSE));
          mHistoryData.setLow(data.getDouble(LOW));
          mHistoryData.setTotalVolume(data.getLong(TOTAL_VOLUME));
          mHistoryData.setTotalAmount(data.getDouble(TOTAL_AMOUNT));
        } else {
          // Shorter rows carry prices scaled by 100, so an open of 1234 becomes 12.34; date,
          // volume and amount are read unscaled in both branches.
          mHistoryData.setDate(data.getInt(DATE));
          mHistoryData.setOpen(data.getDouble(OPEN) / 100);
          mHistoryData.setHigh(data.getDouble(HIGH) / 100);
          mHistoryData.setClose(data.getDouble(CLOSE) / 100);
          mHistoryData.setLow(data.getDouble(LOW) / 100);
          mHistoryData.setTotalVolume(data.getLong(TOTAL_VOLUME));
          mHistoryData.setTotalAmount(data.getDouble(TOTAL_AMOUNT));
        }
        // Helpers run before the add below, so inside them mList.size() is this bar's index and
        // mList.get(size - 1) is the previous bar.
        maShort(mHistoryData);
        maMiddle(mHistoryData);
        maLong(mHistoryData);

        // The two smoothed moves must be stored before rsiShort divides one by the other; the long
        // RSI follows the same order.
        rsiSmaMaxShort(mHistoryData);
        rsiSmaAbsShort(mHistoryData);
        rsiShort(mHistoryData);

        rsiSmaMaxLong(mHistoryData);
        rsiSmaAbsLong(mHistoryData);
        rsiLong(mHistoryData);

        // PDI/MDI first, then ADX, which averages them, then ADXR, which reads ADX.
        dmiPdiMdi(mHistoryData);
        dmiAdx(mHistoryData);
        dmiAdxr(mHistoryData);

        // RSV feeds K, K feeds D, and J combines K and D, so this order is required.
        kdjRsv(mHistoryData);
        kdjK(mHistoryData);
        kdjD(mHistoryData);
        kdjJ(mHistoryData);

        // Upper and lower bands both read the middle band, and the lower band reads the deviation
        // the upper band stores.
        boll(mHistoryData);
        bollUpper(mHistoryData);
        bollLower(mHistoryData);

        // Both EMAs feed DIF, DIF feeds DEA, and the histogram needs both DIF and DEA.
        macdEmaShort(mHistoryData);
        macdEmaLong(mHistoryData);
        macdDif(mHistoryData);
        macdDea(mHistoryData);
        macd(mHistoryData);

        Dis[i] = mHistoryData.getClose() * 2 + mHistoryData.getHigh() + mHistoryData.getLow();


        volMaShort(mHistoryData);
        volMaMiddle(mHistoryData);
        volMaLong(mHistoryData);


        // Appended only after every indicator is set, which advances the index seen by the next
        // bar's helpers.
        mList.add(mHistoryData);

      }



    }
  }

  /**
   * 计算macd等指标
   */
  public void calMacdBlaBlaBla(List<HistoryData> mHistoryDataList){
    // Treats the given bars as continuing after those already in mList: each is computed against
    // mList and then appended to it, so prices must already be set and the argument must not be
    // mList itself, which would grow as it is walked.
    for(int i = 0; i < mHistoryDataList.size(); ++i) {
      HistoryData mHistoryData = mHistoryDataList.get(i);
      maShort(mHistoryData);
      maMiddle(mHistoryData);
      maLong(mHistoryData);

      rsiSmaMaxShort(mHistoryData);
      rsiSmaAbsShort(mHistoryData);
      rsiShort(mHistoryData);

      rsiSmaMaxLong(mHistoryData);
      rsiSmaAbsLong(mHistoryData);
      rsiLong(mHistoryData);

      dmiPdiMdi(mHistoryData);
      dmiAdx(mHistoryData);
      dmiAdxr(mHistoryData);

      kdjRsv(mHistoryData);
      kdjK(mHistoryData);
      kdjD(mHistoryData);
      kdjJ(mHistoryData);

      boll(mHistoryData);
      bollUpper(mHistoryData);
      bollLower(mHistoryData);

      macdEmaShort(mHistoryData);
      macdEmaLong(mHistoryData);
      macdDif(mHistoryData);
      macdDea(mHistoryData);
      macd(mHistoryData);

      volMaShort(mHistoryData);
      volMaMiddle(mHistoryData);
      volMaLong(mHistoryData);


      mList.add(mHistoryData);
    }
  }

  /**
   * Five-bar mean of closes: four stored closes plus the current one.
   */
  private void maShort(HistoryData dstObject) {
    int i = mList.size();
    // With i = 4 the loop reads indexes 0 to 3 and adds the current close, giving five closes
    // divided by MA_SHORT; earlier bars get null.
    if(i < 4) {
      dstObject.setMaShort(null);
      return;
    }
    double sum = 0;
    for(int j = i - 5 + 1; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      sum += mHistoryData.getClose();
    }
    sum += dstObject.getClose();
    dstObject.setMaShort(sum / MA_SHORT);
  }

  /**
   * Ten-bar mean built the same way: nine stored closes plus the current one, first available at
   * index 9.
   */
  private void maMiddle(HistoryData dstObject) {
    int i = mList.size();
    if(i < 9) {
      dstObject.setMaMiddle(null);
      return;
    }
    double sum = 0;
    for(int j = i - 10 + 1; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      sum += mHistoryData.getClose();
    }
    sum += dstObject.getClose();
    dstObject.setMaMiddle(sum / MA_MIDDLE);
  }

  /**
   * Twenty-bar mean built the same way: nineteen stored closes plus the current one, first
   * available at index 19.
   */
  private void maLong(HistoryData dstObject) {
    int i = mList.size();
    if(i < 19) {
      dstObject.setMaLong(null);
      return;
    }
    double sum = 0;
    for(int j = i - 20 + 1; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      sum += mHistoryData.getClose();
    }
    sum += dstObject.getClose();
    dstObject.setMaLong(sum / MA_LONG);
  }

  /**
   * Ratio of smoothed up-moves to smoothed absolute moves; since each up-move is at most the
   * absolute move and both use the same weights, the result lies between 0 and 100.
   */
  private void rsiShort(HistoryData dstObject) {
    int i = mList.size();
    if(i <= 0) {
      dstObject.setRsiShort(null);
      return;
    }
    dstObject.setRsiShort(dstObject.getRsiSmaMaxShort() / dstObject.getRsiSmaAbsShort() * 100);
  }

  /**
   * Smoothed average of upward close changes whose weight grows with the history: n = min(i + 1,
   * RSI_SHORT), so index 2 gives (up + 2 * prev) / 3 and from index 5 on (up + 5 * prev) / 6.
   */
  private void rsiSmaMaxShort(HistoryData dstObject) {
    int i = mList.size();
    int n = Math.min(i + 1, RSI_SHORT);
    if(i <= 0) {
      dstObject.setRsiSmaMaxShort(null);
      return;
    }
    HistoryData mHistoryData = mList.get(i - 1);
    double max = Math.max(dstObject.getClose() - mHistoryData.getClose(), 0);
    // Index 1 seeds with the raw move because bar 0 stores null, and the recursive formula would
    // unbox that null.
    if(i == 1) {
      dstObject.setRsiSmaMaxShort(max);
      return;
    }
    dstObject.setRsiSmaMaxShort((max + (n - 1) * mHistoryData.getRsiSmaMaxShort()) / n);
  }

  /**
   * Same smoothing as rsiSmaMaxShort, applied to the absolute close change instead of the upward
   * part only.
   */
  private void rsiSmaAbsShort(HistoryData dstObject) {
    int i = mList.size();
    int n = Math.min(i + 1, RSI_SHORT);
    if(i <= 0) {
      dstObject.setRsiSmaAbsShort(null);
      return;
    }
    HistoryData mHistoryData = mList.get(i - 1);
    double max = Math.abs(dstObject.getClose() - mHistoryData.getClose());
    if(i == 1) {
      dstObject.setRsiSmaAbsShort(max);
      return;
    }
    dstObject.setRsiSmaAbsShort((max + (n - 1) * mHistoryData.getRsiSmaAbsShort()) / n);
  }

  /**
   * Long-period RSI, computed like rsiShort from the long smoothed moves.
   */
  private void rsiLong(HistoryData dstObject) {
    int i = mList.size();
    if(i <= 0) {
      dstObject.setRsiLong(null);
      return;
    }
    dstObject.setRsiLong(dstObject.getRsiSmaMaxLong() / dstObject.getRsiSmaAbsLong() * 100);
  }

  /**
   * Same as rsiSmaMaxShort with the weight capped at RSI_LONG, so the full (up + 11 * prev) / 12
   * applies from index 11.
   */
  private void rsiSmaMaxLong(HistoryData dstObject) {
    int i = mList.size();
    int n = Math.min(i + 1, RSI_LONG);
    if(i <= 0) {
      dstObject.setRsiSmaMaxLong(null);
      return;
    }
    HistoryData mHistoryData = mList.get(i - 1);
    double max = Math.max(dstObject.getClose() - mHistoryData.getClose(), 0);
    if(i == 1) {
      dstObject.setRsiSmaMaxLong(max);
      return;
    }
    dstObject.setRsiSmaMaxLong((max + (n - 1) * mHistoryData.getRsiSmaMaxLong()) / n);
  }

  /**
   * Same as rsiSmaAbsShort with the weight capped at RSI_LONG.
   */
  private void rsiSmaAbsLong(HistoryData dstObject) {
    int i = mList.size();
    int n = Math.min(i + 1, RSI_LONG);
    if(i <= 0) {
      dstObject.setRsiSmaAbsLong(null);
      return;
    }
    HistoryData mHistoryData = mList.get(i - 1);
    double max = Math.abs(dstObject.getClose() - mHistoryData.getClose());
    if(i == 1) {
      dstObject.setRsiSmaAbsLong(max);
      return;
    }
    dstObject.setRsiSmaAbsLong((max + (n - 1) * mHistoryData.getRsiSmaAbsLong()) / n);
  }

  /**
   * Sums true range and directional movement over a window of up to DMI_M bars, each measured
   * against its predecessor, ending with the current bar.
   */
  private void dmiPdiMdi(HistoryData dstObject) {
    int i = mList.size();
    if(i <= 0) {
      dstObject.setDmiPdi(null);
      dstObject.setDmiMdi(null);
      return;
    }
    double tr = 0;
    double dmp = 0;
    double dmm = 0;
    // For i = 20, last = 6, so the loop covers bars 7 to 19 and the current bar makes 14; for i =
    // 3 it covers bars 1 and 2 plus the current one, leaving out bar 0, which has no predecessor.
    int last = Math.max(i - DMI_M, 0);
    for(int j = last + 1; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      HistoryData mHistoryData_1 = mList.get(j - 1);
      double h_l = mHistoryData.getHigh() - mHistoryData.getLow();
      double h_ldy = Math.abs(mHistoryData.getHigh() - mHistoryData_1.getClose());
      double l_ldy = Math.abs(mHistoryData.getLow() - mHistoryData_1.getClose());
      tr += Math.max(Math.max(h_l, h_ldy), l_ldy);

      double hd = mHistoryData.getHigh() - mHistoryData_1.getHigh();
      double ld = mHistoryData_1.getLow() - mHistoryData.getLow();
      // Only the larger of the up and down moves counts, and only when it is positive; equal moves
      // add nothing to either side.
      dmp += (hd > 0 && hd > ld) ? hd : 0;
      dmm += (ld > 0 && ld > hd) ? ld : 0;
    }
    // The current bar is not in mList yet, so it is measured against the last stored bar outside
    // the loop.
    HistoryData mHistoryData_1 = mList.get(i - 1);
    double h_l = dstObject.getHigh() - dstObject.getLow();
    double h_ldy = Math.abs(dstObject.getHigh() - mHistoryData_1.getClose());
    double l_ldy = Math.abs(dstObject.getLow() - mHistoryData_1.getClose());
    tr += Math.max(Math.max(h_l, h_ldy), l_ldy);

    double hd = dstObject.getHigh() - mHistoryData_1.getHigh();
    double ld = mHistoryData_1.getLow() - dstObject.getLow();
    dmp += (hd > 0 && hd > ld) ? hd : 0;
    dmm += (ld > 0 && ld > hd) ? ld : 0;
    // PDI and MDI are directional movement as a percentage of the summed true range.
    dstObject.setDmiPdi(100 * dmp / tr);
    dstObject.setDmiMdi(100 * dmm / tr);
  }

  /**
   * ADX is the mean DX over the last n bars, with n = min(i, DMI_N) and bar 0 left out because its
   * DI values are null.
   */
  private void dmiAdx(HistoryData dstObject) {
    int i = mList.size();
    if(i <= 0) {
      dstObject.setDmiAdx(null);
      return;
    }
    // For i >= 6 the loop reads bars i - 5 to i - 1 plus the current one, six values; for i = 3 it
    // reads bars 1 and 2 plus the current one, matching n = 3.
    int n = Math.min(i, DMI_N);
    int last = Math.max(i - DMI_N, 0);
    double sum = 0;
    for(int j = last + 1; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      double v1 = Math.abs(mHistoryData.getDmiMdi() - mHistoryData.getDmiPdi());
      double v2 = mHistoryData.getDmiMdi() + mHistoryData.getDmiPdi();
      // A bar whose PDI and MDI sum to zero adds nothing to the sum but still counts in n.
      if(v2 != 0) {
        sum += (v1 / v2 * 100);
      }
    }
    double v1 = Math.abs(dstObject.getDmiMdi() - dstObject.getDmiPdi());
    double v2 = dstObject.getDmiMdi() + dstObject.getDmiPdi();
    if(v2 != 0) {
      sum += (v1 / v2 * 100);
    }
    dstObject.setDmiAdx(sum / n);
  }

  /**
   * ADXR averages today's ADX with the ADX from DMI_N bars earlier.
   */
  private void dmiAdxr(HistoryData dstObject) {
    int i = mList.size();
    // Requiring i > DMI_N makes the looked-back index at least 1, since bar 0 has a null ADX.
    if(i <= DMI_N) {
      dstObject.setDmiAdxr(null);
      return;
    }
    HistoryData mHistoryData = mList.get(i - DMI_N);
    double v1 = mHistoryData.getDmiAdx();
    double v2 = dstObject.getDmiAdx();
    dstObject.setDmiAdxr((v1 + v2) / 2);
  }

  /**
   * RSV places the close within the lowest low and highest high of up to KDJ_N bars, the current
   * one included: low 10, high 20 and close 15 give 50.
   */
  private void kdjRsv(HistoryData dstObject) {
    int i = mList.size();
    double llv = Double.MAX_VALUE, hhv = Double.MIN_VALUE;
    int last = Math.max(i - KDJ_N + 1, 0);
    for(int j = i - 1; j >= last; --j) {
      HistoryData mHistoryData = mList.get(j);
      llv = Math.min(llv, mHistoryData.getLow());
      hhv = Math.max(hhv, mHistoryData.getHigh());
    }
    llv = Math.min(llv, dstObject.getLow());
    hhv = Math.max(hhv, dstObject.getHigh());
    // A flat window would divide by zero, so RSV is set to 1 instead.
    if(llv != hhv) {
      dstObject.setKdjRsv((dstObject.getClose() - llv) / (hhv - llv) * 100);
    } else {
      dstObject.setKdjRsv(1d);
    }
  }

  /**
   * K is a two-thirds/one-third blend of the previous K and this RSV; the first bar starts from
   * its own RSV.
   */
  private void kdjK(HistoryData dstObject) {
    int i = mList.size();
    if(i <= 0) {
      dstObject.setKdjK(dstObject.getKdjRsv());
      return;
    }
    HistoryData mHistoryData = mList.get(i - 1);
    // Previous K 60 and RSV 90 give (120 + 90) / 3 = 70.
    dstObject.setKdjK((2 * mHistoryData.getKdjK() + dstObject.getKdjRsv()) / 3);
  }

  /**
   * D smooths K the same way K smooths RSV, starting from the first bar's K.
   */
  private void kdjD(HistoryData dstObject) {
    int i = mList.size();
    if(i <= 0) {
      dstObject.setKdjD(dstObject.getKdjK());
      return;
    }
    HistoryData mHistoryData = mList.get(i - 1);
    dstObject.setKdjD((2 * mHistoryData.getKdjD() + dstObject.getKdjK()) / 3);
  }

  /**
   * J = 3K - 2D, e.g. K 70 and D 60 give 90; it is not clamped to 0..100.
   */
  private void kdjJ(HistoryData dstObject) {
    dstObject.setKdjJ(3 * dstObject.getKdjK() - 2 * dstObject.getKdjD());
  }

  /**
   * Middle band: mean of up to BOLL_N closes ending at the current bar, using all bars available
   * before index 19.
   */
  private void boll(HistoryData dstObject) {
    int i = mList.size();
    double sum = 0;
    int last = Math.max(i - BOLL_N + 1, 0);
    int n = Math.min(BOLL_N, i + 1);
    for(int j = last; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      sum += mHistoryData.getClose();
    }
    sum += dstObject.getClose();
    dstObject.setBoll(sum / n);
  }

  private void bollUpper(HistoryData dstObject) {
    int i = mList.size();
    int n = Math.min(i + 1, BOLL_N);
    double sum = 0;
    int last = Math.max(i - BOLL_N + 1, 0);
    for(int j = last; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      // Every deviation is taken from the current bar's middle band, not from each bar's own.
      sum += Math.pow(mHistoryData.getClose() - dstObject.getBoll(), 2);
    }
    sum += Math.pow(dstObject.getClose() - dstObject.getBoll(), 2);
    // Sample standard deviation (divided by n - 1, or by 1 on the first bar) around the current
    // mid band. It is stored so bollLower can reuse it, which is why bollUpper must run first.
    dstObject.setBollStd(Math.sqrt(sum / Math.max(n - 1, 1)));
    dstObject.setBollUpper(dstObject.getBoll() + BOLL_M * dstObject.getBollStd());
  }

  private void bollLower(HistoryData dstObject) {
    int i = mList.size();
    dstObject.setBollLower(dstObject.getBoll() - BOLL_M * dstObject.getBollStd());
  }

  /**
   * EMA with weight 2 / 13 on the close and 11 / 13 on the previous EMA; the first bar starts at
   * its close.
   */
  private void macdEmaShort(HistoryData dstObject) {
    int i = mList.size();
    if(i <= 0) {
      dstObject.setMacdEmaShort(dstObject.getClose());
      return;
    }
    HistoryData mHistoryData = mList.get(i - 1);
    // Previous EMA 10 and close 13 give 2 + 110 / 13, about 10.46.
    dstObject.setMacdEmaShort(2.0 * dstObject.getClose() / (MACD_SHORT + 1) + (MACD_SHORT + 1 - 2.0) * mHistoryData.getMacdEmaShort() / (MACD_SHORT + 1));
  }

  /**
   * Same EMA with weights 2 / 27 and 25 / 27 for the long period.
   */
  private void macdEmaLong(HistoryData dstObject) {
    int i = mList.size();
    if(i <= 0) {
      dstObject.setMacdEmaLong(dstObject.getClose());
      return;
    }
    HistoryData mHistoryData = mList.get(i - 1);
    dstObject.setMacdEmaLong(2.0 * dstObject.getClose() / (MACD_LONG + 1) + (MACD_LONG + 1 - 2.0) * mHistoryData.getMacdEmaLong() / (MACD_LONG + 1));
  }

  /**
   * Histogram is twice the gap between DIF and DEA, so it needs both already set on this bar.
   */
  private void macd(HistoryData dstObject) {
    dstObject.setMacd(2 * (dstObject.getMacdDif() - dstObject.getMacdDea()));
  }

  private void macdDif(HistoryData dstObject) {
    dstObject.setMacdDif(dstObject.getMacdEmaShort() - dstObject.getMacdEmaLong());
  }

  /**
   * DEA starts at 0 on the first bar and then weighs DIF by 2 / 10 and the previous DEA by 8 / 10.
   */
  private void macdDea(HistoryData dstObject) {
    int i = mList.size();
    if(i <= 0) {
      dstObject.setMacdDea(0d);
      return;
    }
    HistoryData mHistoryData = mList.get(i - 1);
    dstObject.setMacdDea(2.0 * dstObject.getMacdDif() / (MACD_MID + 1) + (MACD_MID + 1 - 2.0) * mHistoryData.getMacdDea() / (MACD_MID + 1));
  }

  /**
   * Mean of up to VOL_MA_LONG volumes ending at the current bar; at index 2 it averages three
   * volumes.
   */
  private void volMaLong(HistoryData dstObject) {
    int i = mList.size();
    int n = Math.min(i + 1, VOL_MA_LONG);
    double sum = 0;
    int last = Math.max(i - VOL_MA_LONG + 1, 0);
    for(int j = last; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      sum += mHistoryData.getTotalVolume();
    }
    sum += dstObject.getTotalVolume();
    dstObject.setVolMaLong(sum / n);
  }

  /**
   * Same averaging over up to VOL_MA_MIDDLE volumes.
   */
  private void volMaMiddle(HistoryData dstObject) {
    int i = mList.size();
    int n = Math.min(i + 1, VOL_MA_MIDDLE);
    double sum = 0;
    int last = Math.max(i - VOL_MA_MIDDLE + 1, 0);
    for(int j = last; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      sum += mHistoryData.getTotalVolume();
    }
    sum += dstObject.getTotalVolume();
    dstObject.setVolMaMiddle(sum / n);
  }

  /**
   * Same averaging over up to VOL_MA_SHORT volumes.
   */
  private void volMaShort(HistoryData dstObject) {
    int i = mList.size();
    int n = Math.min(i + 1, VOL_MA_SHORT);
    double sum = 0;
    int last = Math.max(i - VOL_MA_SHORT + 1, 0);
    for(int j = last; j < i; ++j) {
      HistoryData mHistoryData = mList.get(j);
      sum += mHistoryData.getTotalVolume();
    }
    sum += dstObject.getTotalVolume();
    dstObject.setVolMaShort(sum / n);
  }

  /**
   * Inner, non-static class, so each instance belongs to an enclosing MktStockHistory; boxed
   * fields start as null, which marks a value not yet set.
   */
  public class HistoryData{
    private Integer mDate;
    private Double mOpen;
    private Double mHigh;
    private Double mClose;
    private Double mLow;
    private Long mTotalVolume;
    private Double mTotalAmount;

    private Double mMaShort;
    private Double mMaMiddle;
    private Double mMaLong;

    private Double mRsiShort;
    /**
     * Smoothed up and absolute moves are kept so the next bar can continue the recursion.
     */
    private Double mRsiSmaMaxShort;
    private Double mRsiSmaAbsShort;
    private Double mRsiLong;
    private Double mRsiSmaMaxLong;
    private Double mRsiSmaAbsLong;

    private Double mDmiPdi;
    private Double mDmiMdi;
    private Double mDmiAdx;
    private Double mDmiAdxr;

    /**
     * Intermediate stochastic value that K reads.
     */
    private Double mKdjRsv;
    private Double mKdjK;
    private Double mKdjD;
    private Double mKdjJ;

    private Double mBoll;
    private Double mBollUpper;
    private Double mBollLower;
    /**
     * Deviation shared by the upper and lower bands.
     */
    private Double mBollStd;

    private Double mMacd;
    private Double mMacdDif;
    private Double mMacdDea;
    /**
     * EMA state that the next bar's MACD continues from.
     */
    private Double mMacdEmaShort;
    private Double mMacdEmaLong;

    private Double mVolMaShort;
    private Double mVolMaMiddle;
    private Double mVolMaLong;

    public void setDate(Integer date) {
      mDate = date;
    }

    public void setOpen(Double open){
      mOpen = open;
    }

    public void setHigh(Double high){
      mHigh = high;
    }

    public void setClose(Double close){
      mClose = close;
    }

    public void setLow(Double low){
      mLow = low;
    }

    public void setTotalVolume(Long totalVolume) {mTotalVolume = totalVolume;}

    public void setTotalAmount(Double totalAmount) {mTotalAmount = totalAmount;}

    public void setMaShort(Double maShort){mMaShort = maShort;}

    public void setMaMiddle(Double maMiddle){mMaMiddle = maMiddle;}

    public void setMaLong(Double maLong){mMaLong = maLong;}

    public void setRsiShort(Double rsiShort) {mRsiShort = rsiShort;}

    public void setRsiSmaMaxShort(Double rsiSmaMaxShort) {mRsiSmaMaxShort = rsiSmaMaxShort;}

    public void setRsiSmaAbsShort(Double rsiSmaAbsShort) {mRsiSmaAbsShort = rsiSmaAbsShort;}

    public void setRsiLong(Double rsiLong) {mRsiLong = rsiLong;}

    public void setRsiSmaMaxLong(Double rsiSmaMaxLong) {mRsiSmaMaxLong = rsiSmaMaxLong;}

    public void setRsiSmaAbsLong(Double rsiSmaAbsLong) {mRsiSmaAbsLong = rsiSmaAbsLong;}

    public void setDmiPdi(Double dmiPdi) {mDmiPdi = dmiPdi;}

    public void setDmiMdi(Double dmiMdi) {mDmiMdi = dmiMdi;}

    public void setDmiAdx(Double dmiAdx) {mDmiAdx = dmiAdx;}

    public void setDmiAdxr(Double dmiAdxr) {mDmiAdxr = dmiAdxr;}

    public void setKdjRsv(Double kdjRsv) {mKdjRsv = kdjRsv;}

    public void setKdjD(Double kdjD) {mKdjD = kdjD;}

    public void setKdjK(Double kdjK) {mKdjK = kdjK;}

    public void setKdjJ(Double kdjJ) {mKdjJ = kdjJ;}

    public void setBoll(Double boll) {mBoll = boll;}

    public void setBollUpper(Double bollUpper) {mBollUpper = bollUpper;}

    public void setBollLower(Double bollLower) {mBollLower = bollLower;}

    public void setBollStd(Double bollStd) {mBollStd = bollStd;}

    public void setMacd(Double macd) {mMacd = macd;}

    public void setMacdDif(Double macdDif) {mMacdDif = macdDif;}

    public void setMacdDea(Double macdDea) {mMacdDea = macdDea;}

    public void setMacdEmaShort(Double macdEmaShort) {mMacdEmaShort = macdEmaShort;}

    public void setMacdEmaLong(Double macdEmaLong) {mMacdEmaLong = macdEmaLong;}

    public void setVolMaShort(Double volMaShort) {mVolMaShort = volMaShort;}

    public void setVolMaMiddle(Double volMaMiddle) {mVolMaMiddle = volMaMiddle;}

    public void setVolMaLong(Double volMaLong) {mVolMaLong = volMaLong;}

    public Integer getDate() {
      return mDate;
    }

    public Double getOpen(){
      return mOpen;
    }

    public Double getHigh(){
      return mHigh;
    }

    public Double getClose(){
      return mClose;
    }

    public Double getLow(){
      return mLow;
    }

    public Long getTotalVolume() {return mTotalVolume;}

    public Double getTotalAmount() {return mTotalAmount;}

    public Double getMaShort(){return mMaShort;}

    public Double getMaMiddle(){return mMaMiddle;}

    public Double getMaLong(){return mMaLong;}

    public Double getRsiShort() {return mRsiShort;}

    public Double getRsiSmaMaxShort() {return mRsiSmaMaxShort;}

    public Double getRsiSmaAbsShort() {return mRsiSmaAbsShort;}

    public Double getRsiLong() {return mRsiLong;}

    public Double getRsiSmaMaxLong() {return mRsiSmaMaxLong;}

    public Double getRsiSmaAbsLong() {return mRsiSmaAbsLong;}

    public Double getDmiPdi() {return mDmiPdi;}

    public Double getDmiMdi() {return mDmiMdi;}

    public Double getDmiAdx() {return mDmiAdx;}

    public Double getDmiAdxr() {return mDmiAdxr;}

    public Double getKdjRsv() {return mKdjRsv;}

    public Double getKdjK() {return mKdjK;}

    public Double getKdjD() {return mKdjD;}

    public Double getKdjJ() {return mKdjJ;}

    public Double getBoll() {return mBoll;}

    public Double getBollUpper() {return mBollUpper;}

    public Double getBollLower() {return mBollLower;}

    public Double getBollStd() {return mBollStd;}

    public Double getMacd() {return mMacd;}

    public Double getMacdDif() {return mMacdDif;}

    public Double getMacdDea() {return mMacdDea;}

    public Double getMacdEmaShort() {return mMacdEmaShort;}

    public Double getMacdEmaLong() {return mMacdEmaLong;}

    public Double getVolMaShort() {return mVolMaShort;}

    public Double getVolMaMiddle() {return mVolMaMiddle;}

    public Double getVolMaLong() {return mVolMaLong;}
  }
}
