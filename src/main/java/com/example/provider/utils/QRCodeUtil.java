package com.example.provider.utils;

/**
 * 扫码工具
 */
public class QRCodeUtil {
}
