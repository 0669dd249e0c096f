/*
 * Peripheral class codes. Each of the twelve constants is a distinct power of two from bit 0 to
 * bit 11, so a set of peripheral types fits in one long mask.
 */
package com.fensaro.devices.constants;

/**
 * Tipos<i>(classes)</i> de periféricos.
 *
 * Cada tipo ocupa um bit próprio, permitindo combiná-los como máscara.
 *
 */
public interface TiposPerifericos
{

	public static final long TECLADO		= 0x00000001;
	public static final long SCANNER		= 0x00000002;
	public static final long PIN			= 0x00000004;

	public static final long LEITOR_CARTAO	= 0x00000008;
	public static final long LEITOR_DOCUMENTO	= 0x00000010;

	public static final long IMPRESSORA_FISCAL	= 0x00000020;
	public static final long IMPRESSORA_CHEQUE	= 0x00000040;
	public static final long BALANCA		= 0x00000080;
	public static final long GAVETA			= 0x00000100;
	public static final long CMOS			= 0x00000200;
	public static final long DISPLAY		= 0x00000400;

	/**
	 * Takes bit 11, the next bit after DISPLAY, so it does not overlap any other type.
	 */
	public static final long DAM			= 0x00000800;

}
