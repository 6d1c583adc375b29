/*
 * Checks DBPriceListManager's list cache: PriceInfo, PlateInfo and MoneyFlowDirectionInfo lists
 * are written into numbered groups of "hushenlist" and read back with a row limit and the bean
 * class to map rows into. Later writes to a group replace earlier ones, reads return rows in write
 * order up to the limit, and unwritten groups or lists give an empty list.
 */
package com.teldatro.android.price.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldatro.android.price.beans.MoneyFlowDirectionInfo;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 沪深 list cache: each group of "hushenlist" keeps the rows last written to it.
 */
@RunWith(RobolectricTestRunner.class)
public class DBPriceListManagerTest {

	/**
	 * Market is always "SH", type "2" and name "N" + code, which the reads below check.
	 */
	private static PriceInfo stock(String code, double now, double uppercent) {
		PriceInfo p = new PriceInfo();
		p.setCode(code);
		p.setName("N" + code);
		p.setMarket("SH");
		p.setType("2");
		p.setNow(now);
		p.setUppercent(uppercent);
		return p;
	}

	@Test
	public void hushenListGivesBackRowsByGroup() {
		DBPriceListManager db = DBPriceListManager.getInstance(RuntimeEnvironment.getApplication());

		db.updateDataList(Arrays.asList(stock("600000", 1, 0.1), stock("600001", 2, 0.2)), "hushenlist", "2");
		List<PriceInfo> up = new ArrayList<PriceInfo>();
		for (int i = 0; i < 6; i++) {
			// Six rows: codes 601000 to 601005, now 10 to 15, uppercent 0 down to -0.05.
			up.add(stock("60100" + i, 10 + i, -0.01 * i));
		}
		db.updateDataList(up, "hushenlist", "2"); // replaces the first write
		db.updateDataList(Arrays.asList(stock("000001", 9.5, -0.03)), "hushenlist", "3");
		PlateInfo plate = new PlateInfo();
		plate.setPlateName("银行");
		plate.setPlateCode("BK01");
		plate.setPlateChangeRatio(0.025);
		plate.setUpLeaderStockName("N600000");
		db.updateDataList(Arrays.asList(plate), "hushenlist", "1");
		MoneyFlowDirectionInfo flow = new MoneyFlowDirectionInfo();
		flow.setStockcode("600036");
		flow.setStockname("N600036");
		flow.setNet_money_flow(1.5e8);
		db.updateDataList(Arrays.asList(flow), "hushenlist", "4");

		// The third argument is the row limit: six rows were written and five come back, the first
		// five in write order.
		List<PriceInfo> group2 = db.queryDataList("hushenlist", "2", "5", PriceInfo.class);
		assertEquals(5, group2.size());
		for (int i = 0; i < 5; i++) {
			assertEquals("60100" + i, group2.get(i).getCode());
			assertEquals(10 + i, group2.get(i).getNow(), 1e-9);
			assertEquals(-0.01 * i, group2.get(i).getUppercent(), 1e-9);
			// Fields not passed through stock's arguments survive the round trip too.
			assertEquals("SH", group2.get(i).getMarket());
		}
		List<PriceInfo> group3 = db.queryDataList("hushenlist", "3", "5", PriceInfo.class);
		assertEquals(1, group3.size());
		assertEquals("N000001", group3.get(0).getName());

		// A limit of six over one stored plate gives one row.
		List<PlateInfo> plates = db.queryDataList("hushenlist", "1", "6", PlateInfo.class);
		assertEquals(1, plates.size());
		assertEquals("银行", plates.get(0).getPlateName());
		assertEquals(0.025, plates.get(0).getPlateChangeRatio(), 1e-9);
		assertEquals("N600000", plates.get(0).getUpLeaderStockName());

		List<MoneyFlowDirectionInfo> flows = db.queryDataList("hushenlist", "4", "5", MoneyFlowDirectionInfo.class);
		assertEquals("600036", flows.get(0).getStockcode());
		assertEquals(1.5e8, flows.get(0).getNet_money_flow(), 1e-3);

		// An unwritten group and an unwritten list name both give an empty list, not null.
		assertTrue(db.queryDataList("hushenlist", "6", "5", PriceInfo.class).isEmpty());
		assertTrue(db.queryDataList("ggtlist", "2", "5", PriceInfo.class).isEmpty());
	}
}
