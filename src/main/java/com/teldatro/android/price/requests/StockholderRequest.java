/*
 * Declares StockholderRequest with no fields, methods or supertype.
 */
package com.teldatro.android.price.requests;

public class StockholderRequest {
}
