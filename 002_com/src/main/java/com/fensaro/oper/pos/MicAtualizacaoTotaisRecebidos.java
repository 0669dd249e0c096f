package com.fensaro.oper.pos;

import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIBigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Declares the fields that hold the received-payment list, the amounts per
 * payment category, and the totals maps used when updating received totals.
 */
public class MicAtualizacaoTotaisRecebidos extends MicroOperacao {

	/**
	 * Type codes that distinguish a fiscal receipt from a delivery deposit.
	 */
	protected static final String CUPOM_FISCAL = "TP01";
	protected static final String DEPOSITO_ENTREGA = "TP09";
	
	protected TransacaoErro transacaoErroGenerico;
	
	protected Vector recebimentosAtuais = new Vector();
	
	/**
	 * Categories come in pairs, one field with the "Efetivo" suffix and one without. Every amount
	 * starts at zero so that accumulation needs no null checks.
	 */
	CSIBigDecimal valorGarantiaEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorAssistenciaComputadorEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorInstalabemEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorCasaMobiliadaEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroProtecaoMaisEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroRouboPortateisEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorFreteEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorNaoFiscalEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorNaoFiscal = CSIBigDecimal.ZERO;
	CSIBigDecimal valorFiscalEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorFiscal = CSIBigDecimal.ZERO;
	CSIBigDecimal valorGarantia = CSIBigDecimal.ZERO;
	CSIBigDecimal valorAssistenciaComputador = CSIBigDecimal.ZERO;
	CSIBigDecimal valorInstalaBem = CSIBigDecimal.ZERO;
	CSIBigDecimal valorCasaMobiliada = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroProtecaoMais = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroRouboPortateis = CSIBigDecimal.ZERO;
	CSIBigDecimal valorFrete = CSIBigDecimal.ZERO;
	/**
	 * Holds one cent as a decimal value. It is built from the string "0.01" rather than a double,
	 * which keeps the value exact.
	 */
	CSIBigDecimal umCentavo = new CSIBigDecimal("0.01");
	
	Map totaisFormas = new HashMap();
	Map moedaFormas = new HashMap();
	
	/**
	 * Nine maps, one per payment category, indexed by the OPERACAO_* constants 0 through 8. The
	 * array length must stay equal to the number of constants, or an index such as OPERACAO_FRETE
	 * (8) would fall outside the array.
	 */
	Map[] totaisFormasOperacoesOriginais = new Map[] { new HashMap(), new HashMap(),
	                                                   new HashMap(), new HashMap(),
	                                                   new HashMap(), new HashMap(),
	                                                   new HashMap(), new HashMap(),
	                                                   new HashMap() };
// totaisFormasGarantia totaisFormasAssistenciaComputador totaisFormasInstalaBem
// totaisFormasCasaMobiliada totaisFormasFiscal totaisFormasNaoFiscal totaisFormasSeguroProtecaoMais
// totaisFormasSeguroRouboPortateis totaisFormasFrete
	private int OPERACAO_GARANTIA = 0;
	/**
	 * Each constant is a fixed index into totaisFormasOperacoesOriginais, so the values must stay
	 * unique and contiguous from 0.
	 */
	private int OPERACAO_ASSISTENCIA = 1;
	private int OPERACAO_INSTALA = 2;
	private int OPERACAO_CASA_MOBILIADA = 3;
	private int OPERACAO_FISCAL = 4;
	private int OPERACAO_NAO_FISCAL = 5;
	private int OPERACAO_SEGURO_PROTECAO_MAIS = 6;
	private int OPERACAO_SEGURO_ROUBO_PORTATEIS = 7;
	private int OPERACAO_FRETE = 8;

}
