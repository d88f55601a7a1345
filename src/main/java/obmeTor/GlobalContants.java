/*
 * Two public mutable statics that start as not connected.
 */
package obmeTor;

/**
 * 打印机连接状态（蓝牙打印机是否已连接及其名称）
 */
public class GlobalContants {

    public static boolean ISCONNECTED = false;
    public static String DEVICENAME = "";
}
