/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.jalvirex.android.invest.requests;

public class StockholderRequest {
}
