/*
 * Barcode symbology codes numbered 1 to 9. They are plain sequential values, not bit flags, so
 * they are compared by equality and cannot be combined. No code uses zero.
 */
package com.fensaro.devices.constants;

/**
 * Tipos de códigos de barra.
 *
 */
public interface TiposCodigoBarra
{

	public static final int UPCA				= 1;
	public static final int UPCE				= 2;

	public static final int EAN8				= 3;
	public static final int EAN13				= 4;

	public static final int INTERLEAVED2OF5		= 5;
	public static final int CODE128				= 6;
	public static final int CODABAR				= 7;
	public static final int CODE39				= 8;
	public static final int QRCODE				= 9;

}
