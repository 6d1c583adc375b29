/*
 * Sorts minute-by-minute price entries in place so the latest minute comes first, and returns the
 * same list, or null when given null.
 */
package com.jalvirex.android.invest.utils;

import com.teldatro.android.price.beans.MinXiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/*
 * 分时价格信息Util 
 */
public class MinXiInfoUtil {  
	
    /** 
     * 按分时倒序排序 
     *  
     * @param minXiInfoList 
     * @return 
     */  
    public static ArrayList<MinXiInfo> sortMinXiInfoList(  
            ArrayList<MinXiInfo> minXiInfoList) {  
        if (minXiInfoList != null) {
        	Collections.sort(minXiInfoList , new MinXiComparator());
        }
        
        return minXiInfoList;  
    }  
    
    static class MinXiComparator implements Comparator{
    	                
    	@Override
    	public int compare(Object arg0, Object arg1) {              
    		// Compares minutes as integers, larger first: values 5 and 12 end up in the order 12,
    		// 5. A minute that is not a whole number throws NumberFormatException out of the sort.
    		MinXiInfo info0=(MinXiInfo)arg0;  
    		MinXiInfo info1=(MinXiInfo)arg1;  
    		    
		    //比较分时
		    if(Integer.parseInt(info0.getMinute()) < Integer.parseInt(info1.getMinute())){  
		            return 1;  
		    }else if(Integer.parseInt(info0.getMinute()) > Integer.parseInt(info1.getMinute())){  
		    	return -1;  
		    }  
		    return 0;
    	}
	}
}
