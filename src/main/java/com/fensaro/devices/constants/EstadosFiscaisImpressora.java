/*
 * Bit masks to be ANDed with the value returned by getEstadoFiscal(). Each constant is a distinct
 * single bit, so several states can be set at once and each is tested on its own: for example,
 * (estado & EM_VENDA) != 0.
 */
package com.fensaro.devices.constants;

/**
 * Estados Fiscais da Impressora Fiscal.
 *
 */
public interface EstadosFiscaisImpressora
{

	// Usados para máscara com estado retornado via método getEstadoFiscal()

	public static final long FECHADO_REDUZIDO   = 0x00000001;
	public static final long ABERTO_DISPONIVEL  = 0x00000002;
	public static final long EM_VENDA           = 0x00000004;
	public static final long CUPOM_NAO_FISCAL   = 0x00000008;
	public static final long IMPRIMINDO_DOCUMENTOS  = 0x00000010;
	public static final long NOTA_FISCAL        = 0x00000020;
	public static final long CUPOM_NAO_VINCULADO   = 0x00000040;
	public static final long CUPOM_VINCULADO        = 0x00000080;
	/**
	 * The L suffix keeps this value as bit 31 only. Without it, the int literal 0x80000000 is
	 * negative and would widen to 0xFFFFFFFF80000000L, setting every upper bit.
	 */
	public static final long INVALIDO        = 0x80000000L;
	public static final long PERIODO_CRITICO 	= 0x00000100;
	public static final long CANCELANDO         = 0x00000200;

	/**
	 * These flags take bits 16 to 20, apart from the lower group in bits 0 to 9, so both groups
	 * can be tested in the same value.
	 */
	public static final long CABECALHO			= 0x00010000;
	public static final long VENDENDO			= 0x00020000;
	public static final long TOTALIZADO			= 0x00040000;
	public static final long PAGAMENTO			= 0x00080000;
	public static final long PAGAMENTO_RECEBIDO	= 0x00100000;

}
