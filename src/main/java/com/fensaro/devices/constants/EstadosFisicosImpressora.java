/*
 * Bit masks tested against the printer's physical state value. Each constant is a distinct single
 * bit, so any mix of conditions can be reported together and checked one by one with a bitwise
 * AND.
 */
package com.fensaro.devices.constants;

/**
 * Estados Físicos da Impressora Fiscal.
 *
 */
public interface EstadosFisicosImpressora
{
	// Usados como máscara sobre o estado físico da impressora

	public static final long TAMPA_ABERTA 				= 0x00000001;
	public static final long PROBLEMAS_CABECA 			= 0x00000002;
	public static final long PROBLEMAS_PAPEL  			= 0x00000004;
	public static final long DOCUMENTO_FRENTE 			= 0x00000008;
	public static final long DOCUMENTO_TOPO   			= 0x00000010;
	public static final long DOCUMENTO_PRONTO 			= 0x00000020;
	public static final long DOCUMENTO_PRONTO_TOPO 		= 0x00000040;
	public static final long DOCUMENTO_PRONTO_FRENTE 	= 0x00000080;
	public static final long ERRO_PENDENTE    			= 0x00000100;
	public static final long DOCUMENTO_PRESENTE 		= 0x00000200;
	/**
	 * The flags from here on use bits 16 to 18, with a gap after bit 9 where the document-related
	 * flags end.
	 */
	public static final long OCUPADA 					= 0x00010000;
	public static final long POUCO_PAPEL 				= 0x00020000;
	public static final long FORA_DE_LINHA 				= 0x00040000;

}
