/*
 * Stand-in for Mob ShareSDK (cn.sharesdk.tencent.qzone.QZone): the platform's name.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

	public static final String NAME = "QZone";
}
