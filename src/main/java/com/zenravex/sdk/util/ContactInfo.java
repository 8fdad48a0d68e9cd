package com.zenravex.sdk.util;

/**
 * 联系方式
 *
 */
public class ContactInfo {
    /**
     * 客服电话
     */
    public static String hotline = "4001234567";
    
    /** 备份客服电话*/
    public static String backupHotline = "4001234567";
}
