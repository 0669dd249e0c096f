/*
 * Converts one DadosTransacaoPagamento into filled SDI output records for a layout whose external
 * field names mostly end in _SAP. mapeaDadosSaida drives three steps: separaDados flattens the
 * transaction into an ordered list of objects, defineDetalhes pairs each object with fresh copies
 * of the layout record for its type code, and fazMapeamento fills each copy by comparing every
 * CampoClasse mask, a dotted property path, with fixed path strings. Values read from the
 * transaction record and from the latest item record are cached in camposTransacao and
 * camposItemPagamento so later records can reuse them, so the transaction has to be mapped before
 * its items and receipts. Other instance fields carry state from one record to the next: the
 * operator code, coupon number, plan discount, payment type, the generic-data iterator and
 * counter, and the observations text. The auto-service item counter keeps counting across calls on
 * the same instance.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import java.util.HashMap;
import java.util.Iterator;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoInformacoesEntrega;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import java.util.ArrayList;
import java.util.Vector;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.DadoParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.DadoParamsTransPagamento;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.ParDeValores;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamentoCrediario;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoObservacoesTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;

/*
 * Maps payment transaction data to output fields. The constants below are the
 * property paths inside DadosTransacaoPagamento and the SAP field names.
 */
public class MapeadorDadosSaidaTransacaoPagamento{

	/**
	 * Values taken from the transaction record, keyed by the same path strings the field masks
	 * use. A new map is created each time a DadosTransacaoPagamento is mapped and is seeded there
	 * with the date, coupon number and document number. Item records read this map directly and
	 * receipt records read a copy of it, so it has to be filled before those records are mapped.
	 */
	private HashMap camposTransacao;
	/**
	 * Values taken from the most recent DadoItemRegistrado or DadoItemPagamento record: the
	 * receipt sequence, form code, plan and net value. A new map starts with each such record, so
	 * a registered item also drops what the previous payment item cached. Receipt records merge
	 * this map over the transaction values, and buscaDadosGenericos reads the receipt form code
	 * from it.
	 */
	private HashMap camposItemPagamento;
	/**
	 * Iterator over the data entries of the current generic receipt. buscaDadosGenericos advances
	 * it while it builds SAP values, and the generic-content branch of fazMapeamento takes its
	 * next entry. An entry consumed by one of them is no longer seen by the other.
	 */
	private Iterator dadosGenericos;
	/**
	 * Last generic receipt mapped. It is compared by identity, so a different receipt object
	 * restarts the counter and the iterator, while further records for the same receipt continue
	 * where the previous one stopped.
	 */
	private DadoRecebimentoGenerico recebimentoGenerico;
	/**
	 * Counter written into generic-data key fields. It is incremented before each write and reset
	 * to 0 for a new generic receipt, so three key fields in a row receive "1", "2" and "3".
	 */
	private int seqDadoGenerico;
	/**
	 * Item number given to NRO_ITEM_SAP fields of items whose own sequence number is 0. It starts
	 * at 90 and is incremented after each use, so the first two such items get 90 and 91.
	 * mapeaDadosSaida does not reset it, so a reused instance continues from its last value.
	 */
	private int sequencialAutoServicoSAP = 90;
	/**
	 * Payment type of the transaction's first payment info, stored while the transaction's
	 * payment-type field is mapped. That branch assigns this field directly as its working
	 * variable, so the field ends up holding the value after both adjustments (9 becomes 5, 10
	 * becomes 3). The IDENTIF_SAP constant branch reads it.
	 */
	private int tipoPagamento;
	
	/**
	 * Prefix shared by every property path below; each mask string compared in fazMapeamento
	 * begins with this text.
	 */
	private static final String CLASSE_MAPEADA = 
		"com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento" 	;
	
	/**
	 * Resolves to the same ".data" path as DATA_TRANS. The branch for that path writes the date
	 * into a CampoData and the time of the same value into a CampoHora, so the field's class, not
	 * the path, decides which part is emitted.
	 */
	private static final String HORA_TRANS = 
		CLASSE_MAPEADA + ".data" 		;
	
	/**
	 * Same path as HORA_TRANS; on the transaction record the value is also cached as a DadoData
	 * under this path for later records.
	 */
	private static final String DATA_TRANS = 
		CLASSE_MAPEADA + ".data" 		;
	
	private static final String VALOR_TOTAL = 
		CLASSE_MAPEADA + ".valorTotalCupom" 		;
	
	/**
	 * Transaction number path. The transaction record writes the number as a CSIBigDecimal, caches
	 * it in camposTransacao and also copies it into numeroCupom, which later payment-info records
	 * of type 9 or 10 emit.
	 */
	private static final String NSU_TRANSACAO = 
		CLASSE_MAPEADA + ".numeroTransacao" 		;
	
	/**
	 * PDV number path. It is read as text from the transaction once, cached, and then reused
	 * unchanged by every later record whose layout has a field with this mask.
	 */
	private static final String NUM_COMPONENTE = 
		CLASSE_MAPEADA + ".numeroPDV" 		;
	
	/**
	 * Store code path, handled like the PDV number: read from the transaction, then served from
	 * the cache.
	 */
	private static final String CODIGO_LOJA = 
		CLASSE_MAPEADA + ".codigoLoja" 		;
	
	/**
	 * Item sequence path. For a field whose external name is NRO_ITEM_SAP, a sequence of 0 is
	 * replaced by the auto-service counter; an item with no sequence writes zero.
	 */
	private static final String SEQ_PRODUTO = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.numeroSequencial" 	;
	
	/**
	 * Product external code path. It is copied as text only when the item, product and code are
	 * all present; otherwise the field keeps its layout value.
	 */
	private static final String COD_PRODUTO = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.produto.codigoExterno" 	;
	
	/**
	 * Seller key path. The branch expects the seller key of the DadoItemLido view to be a
	 * ChaveString and writes its string value when both are present.
	 */
	private static final String COD_VENDEDOR = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.DadoChaveString.vendedor.chaveString.valor" 	;
	
	/**
	 * Quantity path, read through the DadoItemGenerico view of the item and copied only when not
	 * null.
	 */
	private static final String QTD_VENDIDA = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.quantidade" 	;
	
	/**
	 * Unit price actually charged, read like the quantity through the DadoItemGenerico view.
	 */
	private static final String VAL_UNIT_PROD = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.precoPraticado" 	;
	
	/**
	 * Item total value, read through the DadoItemGenerico view and left unset when absent.
	 */
	private static final String VAL_TOT_PROD = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.valorTotal" 	;
	
	/**
	 * Item discount, read through the DadoItemGenerico view of the registered item.
	 */
	private static final String VAL_DESCONTO = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.desconto" 	;
	
	/**
	 * Taxed value. Unlike the item-level paths above, it is read from the registered item event
	 * itself, not from its inner item.
	 */
	private static final String VAL_ICMS = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.valorTributado" 	;
	
	/**
	 * Commission value, read through the DadoItemLido view of the registered item.
	 */
	private static final String VAL_COMISSAO = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.valorComissao" 	;
	
	/**
	 * One of three accepted spellings of the receipt sequence path. Each spelling is also used as
	 * its own cache key, so a value cached under one spelling is not found under another.
	 */
	private static final String SEQ_FORMA = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.seqRecebimento" ;
	
	/**
	 * Receipt form code path. The payment item record caches it, and buscaDadosGenericos later
	 * needs that cached entry to decide how to fill the SAP constants of a generic receipt.
	 */
	private static final String COD_FORMA = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor" 	;
	
	/**
	 * Plan path; the payment item record writes the plan number and caches it as a CSIBigDecimal.
	 */
	private static final String COD_PLANO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.recebimento.planoUtilizado" 	;
	
	/**
	 * Gross value path. The value written is the gross value minus the receipt discount, and that
	 * net value is also what gets cached and later reused by generic receipt value fields.
	 */
	private static final String VALOR_PAGO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.recebimento.valorBruto" 	;
 
	/**
	 * Generic content path. Each field with this mask takes the next entry of the shared
	 * generic-data iterator, or the content of the DadoGenerico record being mapped once the
	 * iterator has no more entries.
	 */
	private static final String DADO_GENERICO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico" +
                ".recebimento.dados.valor.DadoString.conteudo.valor" ;
 
 	/**
 	 * Cheque sequence path; written from the cheque record or from the cache when an earlier
 	 * record has stored it.
 	 */
 	private static final String SEQ_CHEQUE = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque" ;
 
 	/**
 	 * Cheque bank code, copied as text when present.
 	 */
 	private static final String COD_BANCO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.banco" ;
	
	/**
	 * Cheque agency, copied as text when present.
	 */
	private static final String COD_AGENCIA = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.agencia" ;
 
 	/**
 	 * Cheque account number, copied as text when present.
 	 */
 	private static final String NUM_CONTA = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.conta" ;
 
		
	/**
	 * Cheque number, copied as text when present.
	 */
	private static final String NUM_CHEQUE = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numCheque" ;
 
 	/**
 	 * Cheque phone; a missing or empty phone is written as "0".
 	 */
 	private static final String TEL_CLIENTE = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.fone" ;

	/**
	 * Identity document number on the cheque; "0" is written when it is missing.
	 */
	private static final String NUMERO_RG = CLASSE_MAPEADA +
		".itensPagamento."  +
		"DadoItemPagamento" +
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numeroIdentidade" ;
 
	/**
	 * Cheque date, read through the DadoDadosRecebimento view and written only when present.
	 */
	private static final String DATA_CHEQUE = CLASSE_MAPEADA +
		".itensPagamento."  +
		"DadoItemPagamento" +
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.data" ;
 
	/**
	 * Cheque value, read through the DadoDadosRecebimento view and written only when present.
	 */
	private static final String VALOR_CHEQUE = CLASSE_MAPEADA +
		".itensPagamento."  +
		"DadoItemPagamento" +
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.valor" ;
 
 	/**
 	 * Identification code on the cheque. The branch builds a 20-character value from an
 	 * 18-character code and a 2-character check digit, each zero-filled, and writes 20 zero-filled
 	 * characters when the identification is missing.
 	 */
 	private static final String CPF_CNPJ_CHEQUE = CLASSE_MAPEADA +
		".itensPagamento."  +
		"DadoItemPagamento" +
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento" +
		".identificacaoPessoa.valor.codigo" ;
 
 
	/**
	 * TEF sequence path, written from the TEF receipt's sequence number.
	 */
	private static final String SEQ_TEF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.seqTEF" 	;
	
	/**
	 * Card number path. For a magnetic credit receipt with read indicator 2 and a card expiry in
	 * its card parameters, the value becomes card, "=" and expiry, so card "1234" with expiry
	 * "2512" gives "1234=2512".
	 */
	private static final String NUM_CARTAO = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".DadoParamsTransCartao.paramTrans.cartao" 	;
	
	/**
	 * Approval code from the CTF response of a TEF receipt, written only when present.
	 */
	private static final String COD_APROV_TEF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.codigoAprovacao" 	;
	
	/**
	 * Authorizer NSU from the CTF response of a TEF receipt.
	 */
	private static final String NSU_TR_AUTORIZAD = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.nsuAutorizadora" 	;
	
	/**
	 * CTF NSU from the CTF response of a TEF receipt.
	 */
	private static final String NSU_TR_CTF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.nsuCTF" 	;
	
	/**
	 * Installment count from the CTF response; a count of 0 is written as 1.
	 */
	private static final String NUM_PARCELAS = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.numeroParcelas" 	;
	
	/**
	 * Total value from the CTF response of a TEF receipt.
	 */
	private static final String VALOR_TOTAL_TEF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.valorTotal" 	;
	
	/**
	 * Authorizer code, read by viewing the CTF response as DadoRetornoOperacaoTEF.
	 */
	private static final String COD_AUTOR_CTF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.autorizadora.codigo" 	;
	
	/**
	 * Authorizer name, read through the same DadoRetornoOperacaoTEF view.
	 */
	private static final String NOME_AUTOR_CTF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.autorizadora.nome" 	;
	
	/**
	 * VAN code of the authorizer, written only when the whole chain down to the VAN value is
	 * present.
	 */
	private static final String CODIGO_VAN = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" 	+
                ".respostaCTF.autorizadora.van.van.codigo";
	
	/**
	 * VAN name of the authorizer, guarded by the same chain of checks as the VAN code.
	 */
	private static final String NOME_VAN = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.autorizadora.van.van.nome";
	
	/**
	 * Generic data key path; each field with this mask receives the next value of seqDadoGenerico.
	 */
	private static final String SEQ_DADO_GENERICO = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento" +
                ".DadoRecebimentoGenerico.recebimento.dados.valor.chave" 	;

	/**
	 * Generic receipt date path. The branch tries the receipt date, then the cached transaction
	 * date, then 1 January 1970.
	 */
	private static final String DATA_RECB_GENR = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento" +
                ".DadoRecebimentoGenerico.recebimento.data" 	;
		
	/**
	 * Generic receipt code path; 0 is written when there is no current generic receipt or it has
	 * no code.
	 */
	private static final String NUM_SEQ_REC_GEN = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento" +
                ".DadoRecebimentoGenerico.recebimento.codigo" 	;
		
		
	/**
	 * Generic receipt value path. The branch falls back to the cached net payment value and then
	 * to the field's default.
	 */
	private static final String VALOR_RECB_GENR = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento" +
                ".DadoRecebimentoGenerico.recebimento.valor" 	;
				
	/**
	 * Automation code path. It is spelled under itensPagamento, but the branch fills it only from
	 * DadoItemRegistrado records.
	 */
	private static final String COD_AUTOM_PRODUTO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.produto.codigoAutomacao" 	;  
 		
	/**
	 * External names of constant layout fields. fazMapeamento and buscaDadosGenericos use the same
	 * names as literal strings when they fill CampoConstante fields.
	 */
	private static final String CAMPO_CAT_VENDA_SAP = "CAT_VENDA_SAP" ;	
 		
	private static final String CAMPO_COD_FINANC_SAP = "COD_FINANC_SAP" ;	
	
	/**
	 * Filled by buscaDadosGenericos with an 8-character value; its default is "00000000".
	 */
	private static final String CAMPO_CV_SAP = "CV_SAP" ;	
	
	private static final String CAMPO_MOD_PAGTO_SAP = "MOD_PAGTO_SAP" ;	
	
	/**
	 * Filled by buscaDadosGenericos with authorization text padded to 10 characters.
	 */
	private static final String CAMPO_NRO_AUTORIZ_SAP = "NRO_AUTORIZ_SAP" ;	
	
	private static final String CAMPO_NRO_CARTAO_SAP = "NRO_CARTAO_SAP" ;	
	
	private static final String CAMPO_NRO_CONTRATO_SAP = "NRO_CONTRATO_SAP" ;	
	
	/**
	 * buscaDadosGenericos defaults it to "01" and replaces a padded "00" with "01".
	 */
	private static final String CAMPO_NRO_PARCELAS_SAP = "NRO_PARCELAS_SAP" ;	
	
	/**
	 * The external name differs from the constant's name: OBSERV_WE_SAP receives the observations
	 * text that separaDados collected.
	 */
	private static final String CAMPO_OBS_INFO_ENTREGA = "OBSERV_WE_SAP" ;	
	
	/**
	 * Filled only for receipt form 23, from the content of each generic entry padded to 2
	 * characters.
	 */
	private static final String CAMPO_TP_BOLETO_SAP = "TP_BOLETO_SAP" ;	
	
	/**
	 * Set by buscaDadosGenericos to one letter per group of form codes: B, C, D, F, G, H or I.
	 */
	private static final String CAMPO_TP_DETMOV_SAP = "TP_DETMOV_SAP" ;	
	
	private static final String CAMPO_TP_VENDA_SAP = "TP_VENDA_SAP" ;	
	
	/**
	 * Filled only on item records: "I" when the item has no usable order number, otherwise "U".
	 */
	private static final String CAMPO_UPDATE_FLAG_SAP = "UPDATE_FLAG_SAP" ;	
	
	/**
	 * Delivery postal code path, copied as text from the delivery address.
	 */
	private static final String CEP_INFO_ENTREGA = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.enderecoEntrega.valor.cep" 	;
		
	private static final String COD_RG = CLASSE_MAPEADA + 
		".clienteTransacao."+ 
		"clienteTransacao" + 
		".PessoaFisica.pessoa.identidade.numero" 	;

        private static final String CODCLI = CLASSE_MAPEADA + 
		".clienteTransacao." + 
		"clienteTransacao" +  				
		".pessoa.identificacao.codigo" ;        
		
	private static final String DT_NASC = CLASSE_MAPEADA + 
		".clienteTransacao."+ 
		"clienteTransacao" + 
		".PessoaFisica.pessoa.dataNascimento" 	;
		
	/**
	 * Delivery street path. The branch pads the street to 55 characters and appends the house
	 * number zero-filled to 5 characters, so the value is 60 characters.
	 */
	private static final String END_INFO_ENTREGA = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.enderecoEntrega.valor.logradouro" 	;
		
	private static final String EST_CIVIL = CLASSE_MAPEADA + 
		".clienteTransacao."+ 
		"clienteTransacao" + 
		".PessoaFisica.pessoa.estadoCivil" 	;
		
	private static final String FONE_CLI = CLASSE_MAPEADA + 
		".clienteTransacao."+ 
		"clienteTransacao" + 
		".pessoa.telefone.numero" 	;
		
	/**
	 * Text of the last observations event that separaDados met; written into OBSERV_WE_SAP
	 * constants.
	 */
	private String observacoesTransacao;
	
	/**
	 * Delivery country path, copied only when not null.
	 */
	private static final String PAIS_INFO_ENTREGA = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.enderecoEntrega.valor.pais" 	;
		
	private static final String PROF_DESC = CLASSE_MAPEADA + 
		".clienteTransacao."+ 
		"clienteTransacao" + 
		".PessoaFisica.pessoa.infoProfissional.cargo" 	;
		
	/**
	 * Delivery receiver name path, copied when present.
	 */
	private static final String RECEB_INFO_ENTREGA = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.nomeRecebedor" 	;
		
	/**
	 * Delivery reference path, copied when present.
	 */
	private static final String REF_INFO_ENTREGA = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.referencia" 	;
		
		
	/**
	 * Third accepted spelling of the receipt sequence path, cached under this exact string.
	 */
	private static final String SEQ_RECEB = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoItemPagamento"+ 
		".eventoTransacao.seqRecebimento" 	;
		
	/**
	 * Delivery state path, copied only when not null.
	 */
	private static final String UF_INFO_ENTREGA =  CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.enderecoEntrega.valor.uf" 	;		
	
	/**
	 * Name that switches the item-sequence branch over to the auto-service counter for sequence 0.
	 */
	private static final String CAMPO_NRO_ITEM_SAP = "NRO_ITEM_SAP" ;	
	
	private static final String CAMPO_STRAS_SAP = "STRAS_SAP" ;	
	
	private static final String CAMPO_STRAS_WE_SAP = "STRAS_WE_SAP" ;	
	
	/**
	 * Same path string as CPF_CNPJ_CHEQUE; both name the cheque identification code.
	 */
	private static final String COD_CLI_CHEQUE = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoItemPagamento"+ 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque" +
                ".recebimento.identificacaoPessoa.valor.codigo" ;
	
	private static final String ESN = CLASSE_MAPEADA + 
		".itensPagamento." +
		"DadoItemRegistrado" +
		".eventoTransacao.item.numeroSerial.numeroSerial.numeroSerial";
	/**
	 * Collecting agency path. The transaction record reads it from the first payment info,
	 * payment-info records read their own value.
	 */
	private static final String AG_ARREC = CLASSE_MAPEADA +
	".infoPagamentos.valor.agArrecadadora";
	
	/**
	 * Constant field set from the stored payment type: a fixed text when the type is 2, empty
	 * otherwise.
	 */
	private static final String CAMPO_IDENT_SAP = "IDENTIF_SAP"
      ;
	
	/**
	 * Credit date path. The transaction record falls back to the payment date and then to the
	 * field default.
	 */
	private static final String DT_CREDITO = CLASSE_MAPEADA +
	".infoPagamentos.valor.dataCredito";
	
	/**
	 * Payment date path; the transaction record falls back to the field default when the first
	 * payment info has no date.
	 */
	private static final String DT_PAGTO = CLASSE_MAPEADA +
	".infoPagamentos.valor.dataPagamento";
	
	/**
	 * Customer number path; empty text or the field default is written when it is missing.
	 */
	private static final String NCC = CLASSE_MAPEADA +
	".infoPagamentos.valor.numeroCliente";
	
	/**
	 * Document number path. Payment-info records write their own number, other records the cached
	 * value, which is "0000000000" unless the payment type is 4.
	 */
	private static final String NRO_DOC = CLASSE_MAPEADA +
	".infoPagamentos.valor.numeroDoc";
	
	/**
	 * Payment type path; see the code adjustments in fazMapeamento.
	 */
	private static final String TP_PAGTO = CLASSE_MAPEADA +
	".infoPagamentos.valor.tipoPagamento";
	
	/**
	 * Payment value path; the transaction record writes zero when it is missing.
	 */
	private static final String VLRECEB = CLASSE_MAPEADA +
	".infoPagamentos.valor.valorPagamento";
	
	/**
	 * Fee value path; the transaction record writes zero when it is missing.
	 */
	private static final String VLTARIFA = CLASSE_MAPEADA +
	".infoPagamentos.valor.valorTarifa";
	
	private static final String CAT_VENDA = CLASSE_MAPEADA + 
		".tipoCupom";
	
	/**
	 * Coupon number path. Payment-info records of type 9 or 10 write numeroCupom, other records
	 * use the cached coupon or the transaction's own.
	 */
	private static final String NUM_CUPOM = CLASSE_MAPEADA + 
		".numeroCupom";
		
	/**
	 * Same path string as NRO_DOC.
	 */
	private static final String NUM_PEDIDO = CLASSE_MAPEADA +
		".infoPagamentos.valor.numeroDoc";
	
	/**
	 * Second accepted spelling of the receipt sequence path.
	 */
	private static final String SEQ_FORMA_PGTO = CLASSE_MAPEADA +
		".itensPagamento." +
		"DadoItemPagamento" +
		".eventoTransacao.recebimento.seqRecebimento";	
	
	/**
	 * Transaction type path, written as a number from the transaction record.
	 */
	private static final String TIPO_TRANSACAO = CLASSE_MAPEADA +
		".tipoTransacao";
	
	/**
	 * Change value path, written from the transaction's change when every level is present.
	 */
	private static final String VALOR_TROCO = CLASSE_MAPEADA +
		".troco.troco.valor";		
		
	/**
	 * Due date path; only payment-info records fill it.
	 */
	private static final String DT_VENCIMENTO = CLASSE_MAPEADA +
	".infoPagamentos.valor.dataVencimento";
	
	/**
	 * Credited company path; only payment-info records fill it.
	 */
	private static final String EMPRESA_CREDIT = CLASSE_MAPEADA +
	".infoPagamentos.valor.empresaCreditada";
	
	/**
	 * Collection method path; only payment-info records fill it.
	 */
	private static final String FORMA_ARREC = CLASSE_MAPEADA +
	".infoPagamentos.valor.formaArrecadacao";
	
	/**
	 * MAC path; only payment-info records fill it, by converting the value's string form to
	 * CSIBigDecimal.
	 */
	private static final String MAC = CLASSE_MAPEADA +
	".infoPagamentos.valor.mac";

	/**
	 * Installment value path; only instalment-plan payment-info records fill it.
	 */
	private static final String VALOR_PARCELA = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoCrediario.valor.valorParcela";

	/**
	 * Charge discount path; statement payment infos whose parameters are not
	 * DadoParamsTransPagamento get the field default.
	 */
	private static final String DESCONTO_TARIFA = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransPagamento" +
        ".paramTrans.descontoEncargos";
	/**
	 * Value inside the parameters of a statement payment info.
	 */
	private static final String VALOR_PAGO_CLI = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".paramTrans.valor";
	/**
	 * Operator code path. The transaction record sets codOperador from it, and other records write
	 * that code, or "0" when there is none.
	 */
	private static final String COD_OP_TRANS = CLASSE_MAPEADA+
	".chaveOperador.chaveString.valor";
	/**
	 * Area code path for digital credit. For correspondent-bank parameters the branch writes the
	 * document number instead.
	 */
	private static final String NUM_DDD_CREDITO_DIGITAL = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".DadoParamsTransCreditoDigital.paramTrans.dddTelefone";

	/**
	 * Phone number path for digital credit; empty text when the parameters are of another kind or
	 * the number is missing.
	 */
	private static final String NUM_FONE_CREDITO_DIGITAL = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".DadoParamsTransCreditoDigital.paramTrans.numeroTelefone";

	/**
	 * Credit-on-account used; zero whenever the record or its parameters do not carry it.
	 */
	private static final String CREDITO_HAVER = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".DadoParamsTransPagamento.paramTrans.creditoHaverUtilizado";

	/**
	 * Interest credit used; zero whenever the record or its parameters do not carry it.
	 */
	private static final String CREDITO_JUROS = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".DadoParamsTransPagamento.paramTrans.creditoJurosUtilizado";

	/**
	 * TEF receipt date path; a missing date becomes 1 January 1970.
	 */
	public static final String DATA_RECB_TEF = CLASSE_MAPEADA+
	".itensPagamento.DadoItemPagamento.eventoTransacao" +
	".DadoRecebimentoAVista.recebimento"+
	".DadoRecebimentoTEF.recebimento.data";


	/**
	 * Pairs one object from separaDados with the layout record copies it will fill; fazMapeamento
	 * uses only the first copy.
	 */
	private class ObjetoDetalhes {
		Object objeto;
		DetalheSDI[] detalhes;
		
		ObjetoDetalhes() {
		}
		
		ObjetoDetalhes(Object objeto, DetalheSDI[] detalhes) {
			setObjeto(objeto);
			setDetalhes(detalhes);
		}
		
		void setObjeto(Object obj) {
			this.objeto = obj;
		}
		Object getObjeto() {
			return this.objeto;
		}
		void setDetalhes(DetalheSDI[] dets) {
			this.detalhes = dets;
		}
		DetalheSDI[] getDetalhes() {
			return this.detalhes;
		}
		
		/**
		 * Builds a text of the object followed by the type of each copy, so the pairing can be
		 * logged.
		 */
		public String toString() {
			String ret = getObjeto() + "";
			if (getDetalhes() != null) {
				for (int i = 0; i < getDetalhes().length; i++) {
					ret += "," +getDetalhes()[i].getTipo();
				}
				return ret;
			} else return ret;
		}
	}	

	/**
	 * Pairs each separated object with copies of the layout record for its type and returns them
	 * in list order, with the footer moved to the end. Returns null when nothing could be paired,
	 * including when only a footer was found.
	 */
	private ObjetoDetalhes[] defineDetalhes(DetalheSDI[] detalhes, ArrayList objetos) {
		ArrayList retorno = new ArrayList();
		ObjetoDetalhes parFooter = null;
		// With a null layout list or object list no pairs are made, and the method returns null
		// below.
		if (detalhes != null && objetos != null) {
			Iterator itObjetos = objetos.iterator();
			while (itObjetos.hasNext()) {
				Object dadoMapeado = itObjetos.next();			    
			    //Verifica a class do Objeto
			    if (dadoMapeado instanceof DadosTransacaoPagamento) {
			        //Pega os detalhes do header
					DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"010"});
					if (detalhesFiltrados == null || detalhesFiltrados.length == 0) {
					    //Pega os detalhes do header caso não tenha encontrado no tipo 010
						detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"G"});						
					}
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}					
					//Pega os detalhes do trailler ou footer
					detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"000"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						parFooter = new ObjetoDetalhes(dadoMapeado, detalhesFiltrados);
					}
					
					//Pega os detalhes das infos de Pagamentos, se existirem
					detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"018"});
					if ((detalhesFiltrados != null) && (detalhesFiltrados.length != 0)) {
					    DadosTransacaoPagamento dadosTransPgto = (DadosTransacaoPagamento) dadoMapeado;
					    if (dadosTransPgto.getInfoPagamentos() != null) {
					        if (dadosTransPgto.getInfoPagamentos().getValor() != null) {
					            Vector vInfoPagamentos = dadosTransPgto.getInfoPagamentos().getValor();
					            ObjetoDetalhes par = null;
					            DadoOpcaoVetorInformacoesPagamento dovInfoPgto = null;
					            // Prints the number of payment infos to standard output.
					            System.out.println("vInfoPagamentos.size() = " + vInfoPagamentos.size());
					            for (int i = 0; i < vInfoPagamentos.size(); i++) {
					                par = new ObjetoDetalhes();
					                dovInfoPgto = (DadoOpcaoVetorInformacoesPagamento)vInfoPagamentos.get(i);
					    			par.setObjeto(dovInfoPgto.getValor());
					    			par.setDetalhes(detalhesFiltrados);
                                    retorno.add(par);					                
                                    // Fetches new copies for the next entry, so each payment info
                                    // fills its own record instead of sharing one DetalheSDI.
                                    detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"018"});
					            }                               					            
					        }
                        }
                    }				    
				} else if (dadoMapeado instanceof DadoItemRegistrado) {
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"004"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}					
				} else if (dadoMapeado instanceof DadoItemPagamento) {
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"005"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}
				} else if (dadoMapeado instanceof DadoRecebimentoCheque) {
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"007"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}				
				} else if (dadoMapeado instanceof DadoRecebimentoGenerico) {
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"006"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}				
				} else if (dadoMapeado instanceof DadoRecebimentoTEF) {
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"009"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}				
				} else if (dadoMapeado instanceof DadoInformacoesEntrega) {
					//Pega os detalhes do tipo 015
					DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"015"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}
				} else if (dadoMapeado instanceof DadoGenerico) {
                    //Pega os detalhes do tipo 016
                    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"016"});
                    if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
                        ObjetoDetalhes par = new ObjetoDetalhes();
                        par.setObjeto(dadoMapeado);
                        par.setDetalhes(detalhesFiltrados);
                        retorno.add(par);
                    }
                }
			}
		}
		// An empty result is reported as null, before the footer is considered.
		if (retorno.isEmpty()) return null;
		else {
			// The footer is appended last so that its record follows all header, payment and event
			// records.
			if (parFooter != null) retorno.add(parFooter); //recoloca footer no fim do vetor
			//Converte para array
	        ObjetoDetalhes[] pares = new ObjetoDetalhes[retorno.size()];
	        for(int i=0; i < pares.length; i++) pares[i] = (ObjetoDetalhes)retorno.get(i);
	        return pares;
		}
	}	

	CSIBigDecimal descontoPlano  = null;

	String codOperador = null;

	int numeroCupom = 0;

	/**
	 * Realiza o mapeamento do dado passado.
	 */
	private DetalheSDI fazMapeamento(ObjetoDetalhes par) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido	{
		  // Fills the first layout copy of the pair from its object and returns it. Which cache is
		  // read and which is written depends on the object type; the field loop then matches each
		  // CampoClasse mask against fixed paths and fills constants by external name.
		  HashMap camposJaMapeados = null;
		  HashMap novosCampos = null;
		  HashMap camposRecebGenerico = null;
		  DetalheSDI detalhe = null;
		  Object dado = par.getObjeto();
		  // A pair without copies yields null.
		  if (par.getDetalhes()==null || par.getDetalhes().length==0)
		  	return detalhe; //Retornando null

		  // Only the first copy is filled; defineDetalhes gives each pair one copy, because every
		  // type list it passes to filtraDetalhes has one type.
		  detalhe = par.getDetalhes()[0];
		  // The transaction record starts a new transaction cache and reads nothing cached, so
		  // every transaction field comes from the object itself.
		  if (dado instanceof DadosTransacaoPagamento) {
		    setCamposTransacao(new HashMap());
		    novosCampos = getCamposTransacao();
		    camposJaMapeados = new HashMap();
		    DadosTransacaoPagamento dadoPagamento = (DadosTransacaoPagamento)dado;
		    DadoData data_trans = ((DadosTransacao)dadoPagamento).getData();
		    DadoInt num_cupom = dadoPagamento.getNumeroCupom();
		    CSIDebug.println("data_trans: "+data_trans);
		    // Seeds the cache with the transaction date and coupon number before any field is
		    // mapped, so item records can use them even when the header layout has no such fields.
		    novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data",data_trans);
		    novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom",num_cupom);
		    // Document number for later records: the first payment info's number is used only when
		    // its payment type is 4. Otherwise it becomes "0000000000", for example a type 2
		    // payment with number "123" gives "0000000000".
		    if (dadoPagamento.getInfoPagamentos() != null && dadoPagamento.getInfoPagamentos().getValor() != null){
				DadoOpcaoVetorInformacoesPagamento infoPagamento = (DadoOpcaoVetorInformacoesPagamento) dadoPagamento.getInfoPagamentos().
		    																	getValor().firstElement();
				
				DadoString num_pedido = new DadoString();
				num_pedido.setValor(infoPagamento.getValor().getNumeroDoc().getValor());
				if (num_pedido == null || infoPagamento.getValor().getTipoPagamento() == null|| infoPagamento.getValor().getTipoPagamento().getValor() != 4)
					num_pedido.setValor("0000000000");
				CSIDebug.println("this.NUM_PEDIDO = com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc");
				novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc",num_pedido);
				CSIDebug.println("num_pedido: "+num_pedido);
			}else{
				// With no payment infos the cached document number is "0000000000".
				DadoString num_pedido = new DadoString();
				num_pedido.setValor("0000000000");
				novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc",num_pedido);
				CSIDebug.println("num_pedido: "+num_pedido);
			}

    }else if(dado instanceof DadoItemRegistrado ||dado instanceof DadoItemPagamento ){
		    	// Items and payment items read the transaction cache itself and write into a new
		    	// item cache, so each such record replaces the previous item values.
		    	if(getCamposTransacao()!=null)
		    		camposJaMapeados = getCamposTransacao();
		    	else
			    	camposJaMapeados = new HashMap();
		    	this.setCamposItemPagamento(new HashMap());
		    	novosCampos = this.getCamposItemPagamento();
    }else{
		    	// Other records read a copy of the transaction cache with the item cache merged
		    	// over it; item values win on equal keys.
		    	if(getCamposTransacao() != null )
		    		camposJaMapeados = new HashMap(getCamposTransacao());
		    	else
		    		camposJaMapeados = new HashMap();

		    	if(getCamposItemPagamento() != null )
		    		camposJaMapeados.putAll(getCamposItemPagamento());

		    	// Values written into this map by receipt records are discarded when the call
		    	// returns.
		    	novosCampos = new HashMap();
		    	if (dado instanceof DadoRecebimentoGenerico) {
			    	DadoRecebimentoGenerico recebGen = null;
			    	recebGen = (DadoRecebimentoGenerico) dado;
			    	// A different generic receipt object restarts the key counter and replaces the
			    	// iterator with one over its data entries.
			    	if (getRecebimentoGenerico() == null
  		    		  || getRecebimentoGenerico() != recebGen) {
			    		setRecebimentoGenerico(recebGen);
			    		this.setSeqDadoGenerico(0);
			    		if (recebGen.getDados() != null && recebGen.getDados().getValor() != null)
			    			setDadosGenericos(recebGen.getDados().getValor().iterator());
			    	}
			    	// Builds the SAP constant values for this generic receipt; this may advance
			    	// the shared iterator.
			    	camposRecebGenerico = buscaDadosGenericos(recebGen);
		    	}
		    }
        // Walks the fields in layout order; a field can be replaced in place by the street-number
        // branch below.
        CampoArquivo[] campos = detalhe.getListaCampo();
        CampoArquivo campoLayout = null;
        for (int i=0;i<campos.length;i++){
			campoLayout = campos[i];
			// CampoClasse fields are filled by mask; every other kind of field goes to the
			// constant handling at the end of the loop.
			if (campoLayout != null && (campoLayout instanceof CampoClasse)){
				CampoClasse campo = (CampoClasse)campoLayout;
				String mascara = campo.getMascaraAtributo().getNome();
				CSIDebug.println(" ***** "+mascara);
				// Payment type of the transaction, taken from the first payment info and
				// defaulting to 4 when that info or its type is missing.
				if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.tipoPagamento")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getTipoPagamento()!=null)
								tipoPagamento = infoPag.getValor().getTipoPagamento().getValor();
							else
								tipoPagamento = 4;
							// codigos de tipo de pagamento ajustados para o layout de saida
							if(tipoPagamento == 9)
								tipoPagamento = 5;
							setTipoPagamento(tipoPagamento);
							if(tipoPagamento == 10)
								tipoPagamento = 3;
							CSIBigDecimal tpPagto = new CSIBigDecimal(tipoPagamento+"");
							((CampoNumericoSimples)campo).setValor(tpPagto);
					   }
					}else if(dado instanceof DadoInformacoesPagamento){
						 DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getTipoPagamento()!=null){
					    	 int tp = dadoInfoPgto.getTipoPagamento().getValor();
					    	 dadoInfoPgto.getNumeroDoc().getValor();
					    	 CSIDebug.println( " Tipo Pagamento ::  "+tp);
					    	 if(tp==9)
					    		tp = 5;
					    	 // Type 10 depends on a correspondent-bank statement's document type:
					    	 // "C" gives 3, "T" gives 2, another letter keeps 10, and a missing
					    	 // document type, other parameters or a non-statement record give 0.
					    	 if(tp == 10){
						    	    if (dado instanceof DadoInformacoesPagamentoExtrato){
										DadoInformacoesPagamentoExtrato dadoInfoPgtoCB = (DadoInformacoesPagamentoExtrato)dado;
						    	    	if ((dadoInfoPgtoCB.getParamTrans()!=null)&&
													(dadoInfoPgtoCB.getParamTrans() instanceof DadoParamsTransCorrespondenteBancario)){
										     DadoParamsTransCorrespondenteBancario dadoParams = (DadoParamsTransCorrespondenteBancario) dadoInfoPgtoCB.getParamTrans();
										     if ((dadoParams.getTipoDocumento() != null) && (dadoParams.getTipoDocumento().getValor() != null)){
												 if ( dadoParams.getTipoDocumento().getValor().equalsIgnoreCase("C") ){
					 						 				tp = 3;
					 						 			}else if ( dadoParams.getTipoDocumento().getValor().equalsIgnoreCase("T") ){
													    tp = 2;
												    }
											 }else
												 tp = 0;
										}else
											tp = 0;
					    	    }else{
								    tp = 0;
								}
					    	}
					    	CSIBigDecimal tpPagto = new CSIBigDecimal(tp+"");
					    	((CampoNumericoSimples)campo).setValor(tpPagto);
					    }
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.dataPagamento")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getDataPagamento() != null && infoPag.getValor().getDataPagamento().getValor() != null)
								((CampoData)campo).setValor((Data)infoPag.getValor().getDataPagamento().getValor());
							else
								((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getDataPagamento()!=null && dadoInfoPgto.getDataPagamento().getValor() != null)
						  ((CampoData)campo).setValor((Data)dadoInfoPgto.getDataPagamento().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.dataCredito")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
							getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getDataCredito()!=null && infoPag.getValor().getDataCredito().getValor() != null)
								((CampoData)campo).setValor((Data)infoPag.getValor().getDataCredito().getValor());
							else if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPagto = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
							getValor().firstElement();
							if (infoPagto.getValor() != null && infoPagto.getValor().getDataPagamento()!=null && infoPagto.getValor().getDataPagamento().getValor() != null)
								((CampoData)campo).setValor((Data)infoPagto.getValor().getDataPagamento().getValor());
							else
								((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
							}
						}
					}else if(dado instanceof DadoInformacoesPagamento) {
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getDataCredito()!=null && dadoInfoPgto.getDataCredito().getValor()!=null)
						  ((CampoData)campo).setValor((Data)dadoInfoPgto.getDataCredito().getValor());
					     else
					     	((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if(infoPag.getValor() != null && infoPag.getValor().getNumeroDoc() != null && infoPag.getValor().getNumeroDoc().getValor() != null)
								((CampoTexto)campo).setValor(infoPag.getValor().getNumeroDoc().getValor());
							else
								((CampoTexto)campo).setValor("");
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getNumeroDoc()!=null && dadoInfoPgto.getNumeroDoc().getValor()!=null)
						((CampoTexto)campo).setValor(dadoInfoPgto.getNumeroDoc().getValor());
					}else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc")){
							DadoString pedido = (DadoString)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc");
							CSIDebug.println("pedido.getValor() : "+pedido.getValor());
							((CampoTexto)campo).setValor(pedido.getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroCliente")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getNumeroCliente() != null && infoPag.getValor().getNumeroCliente().getValor() != null)
								((CampoTexto)campo).setValor(infoPag.getValor().getNumeroCliente().getValor());
							else
								((CampoTexto)campo).setValor("");
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getNumeroCliente()!=null && dadoInfoPgto.getNumeroCliente().getValor()!=null)
						     ((CampoTexto)campo).setValor(dadoInfoPgto.getNumeroCliente().getValor());
					    else
						     ((CampoTexto)campo).setValor(campo.getValorDefault());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.valorPagamento")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getValorPagamento() != null && infoPag.getValor().getValorPagamento().getValor() != null)
								((CampoNumericoSimples)campo).setValor(infoPag.getValor().getValorPagamento().getValor());
							else
								((CampoNumericoSimples)campo).setValor(com.fensaro.util.CSIBigDecimal.ZERO);
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getValorPagamento()!=null && dadoInfoPgto.getValorPagamento().getValor()!=null)
						     ((CampoNumericoSimples)campo).setValor(dadoInfoPgto.getValorPagamento().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.valorTarifa")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getValorTarifa() != null && infoPag.getValor().getValorTarifa().getValor() != null)
								((CampoNumericoSimples)campo).setValor(infoPag.getValor().getValorTarifa().getValor());
							else
								((CampoNumericoSimples)campo).setValor(com.fensaro.util.CSIBigDecimal.ZERO);
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getValorTarifa()!=null && dadoInfoPgto.getValorTarifa().getValor()!=null)
						     ((CampoNumericoSimples)campo).setValor(dadoInfoPgto.getValorTarifa().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.chaveOperador.chaveString.valor")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (((DadosTransacaoComOperador)dadoTrans).getChaveOperador() != null && ((DadosTransacaoComOperador)dadoTrans).getChaveOperador().getValor() != null){
							if (((DadosTransacaoComOperador)dadoTrans).getChaveOperador().getValor() instanceof ChaveString){
								// The local name shadows the codOperador field; the field is
								// updated explicitly through this.
								ChaveString codOperador = (ChaveString)((DadosTransacaoComOperador)dadoTrans).getChaveOperador().getValor();
								String codOp = codOperador.getValor();
								if (codOp == null)
									codOp = ((CampoTexto)campo).getValorDefault();
								((CampoTexto)campo).setValor(codOp);
								this.codOperador = codOp;
							}
						}
					}else if(this.codOperador!=null)
								((CampoTexto)campo).setValor(this.codOperador);
					     else
					     		((CampoTexto)campo).setValor("0");
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.agArrecadadora")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getAgArrecadadora() != null && infoPag.getValor().getAgArrecadadora().getValor() != null)
								((CampoTexto)campo).setValor(infoPag.getValor().getAgArrecadadora().getValor());
							else
								((CampoTexto)campo).setValor("");
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getAgArrecadadora()!=null && dadoInfoPgto.getAgArrecadadora().getValor()!=null)
						     ((CampoTexto)campo).setValor(dadoInfoPgto.getAgArrecadadora().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.dataVencimento")){
					if (dado instanceof DadoInformacoesPagamento){
						DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
						if(dadoInfoPgto.getDataVencimento()!=null && dadoInfoPgto.getDataVencimento().getValor()!=null)
						     ((CampoData)campo).setValor((Data)dadoInfoPgto.getDataVencimento().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.empresaCreditada")){
					if (dado instanceof DadoInformacoesPagamento){
						DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
						if(dadoInfoPgto.getEmpresaCreditada()!=null && dadoInfoPgto.getEmpresaCreditada().getValor() != null)
							((CampoTexto)campo).setValor(dadoInfoPgto.getEmpresaCreditada().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.formaArrecadacao")){
					if (dado instanceof DadoInformacoesPagamento){
						DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
						if(dadoInfoPgto.getFormaArrecadacao()!=null && dadoInfoPgto.getFormaArrecadacao().getValor()!=null)
								((CampoTexto)campo).setValor(dadoInfoPgto.getFormaArrecadacao().getValor());
				    }
                }else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.mac")){
					if (dado instanceof DadoInformacoesPagamento){
						DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
						if(dadoInfoPgto.getMac()!=null)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(dadoInfoPgto.getMac().getValor()+""));
				   }
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoCrediario.valor.valorParcela")){
					if (dado instanceof DadoInformacoesPagamentoCrediario){
                                                DadoInformacoesPagamentoCrediario dadoInfoPgto = (DadoInformacoesPagamentoCrediario)dado;
                                                if(dadoInfoPgto.getValorParcela()!=null&& dadoInfoPgto.getValorParcela().getValor()!=null)
                                                     ((CampoNumericoSimples)campo).setValor(dadoInfoPgto.getValorParcela().getValor());
                                        }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroTransacao")) {
				    if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroTransacao")) {
				    	CSIBigDecimal nsuTrans = (CSIBigDecimal) camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroTransacao");
						((CampoNumericoSimples) campo).setValor(nsuTrans);
					} else if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if (((DadosTransacao)dadoTrans).getNumeroTransacao() != null) {
							int nsuTrans = ((DadosTransacao)dadoTrans).getNumeroTransacao().getValor();
							CSIBigDecimal csiBigDec = new CSIBigDecimal("" + nsuTrans);
							((CampoNumericoSimples) campo).setValor(csiBigDec);
							novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroTransacao", csiBigDec);
							this.numeroCupom = nsuTrans;
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroPDV")) {
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroPDV")) {
					    String numComp = (String )camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroPDV");
						((CampoTexto) campo).setValor(numComp);
					} else if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if (((DadosTransacao)dadoTrans).getNumeroPDV() != null) {
							String  numComp = ((DadosTransacao)dadoTrans).getNumeroPDV().getValor();
							if ( numComp != null){
								((CampoTexto) campo).setValor(numComp);
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroPDV", numComp);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.codigoLoja")) {
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.codigoLoja")) {
					    String codLoja = (String)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.codigoLoja");
						((CampoTexto) campo).setValor(codLoja);
					} else if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if (((DadosTransacao)dadoTrans).getCodigoLoja() != null) {
							String codLoja = ((DadosTransacao)dadoTrans).getCodigoLoja().getValor();
							if ( codLoja != null){
								((CampoTexto) campo).setValor(codLoja);
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.codigoLoja", codLoja);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRec = (DadoRecebimentoCheque)dado;
						String codigo = "";
						if ((dadoRec.getIdentificacaoPessoa()!= null) && (dadoRec.getIdentificacaoPessoa().getValor() != null)){
							codigo = ((Codigo)dadoRec.getIdentificacaoPessoa().getValor()).getCodigo();
							String dv = ((Codigo)dadoRec.getIdentificacaoPessoa().getValor()).getDigitoVerificador();
							if (codigo != null) {
								codigo = StringUtil.completeStringZERO(codigo, 18);
							} else
								codigo = StringUtil.completeStringZERO("0", 18);
							if (dv != null) {
								codigo += StringUtil.completeStringZERO(dv, 2);
							} else
								codigo += StringUtil.completeStringZERO("0", 2);
						} else
							codigo = StringUtil.completeStringZERO("0", 20);
						((CampoTexto)campo).setValor(codigo);
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.numeroSequencial")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null)&& (dadoItem.getItem().getNumeroSequencial() != null)) {
							String seqProd = dadoItem.getItem().getNumeroSequencial().getValor()+"";
							if (seqProd != null){
								// Only NRO_ITEM_SAP fields replace a sequence of 0 by the
								// auto-service counter, which then advances; other fields write
								// the sequence as it is.
								if (((CampoArquivo)campo).getNomeExterno().equals("NRO_ITEM_SAP")){
									if(seqProd.equals("0")){
										String sequencialAS = getSequencialAutoServicoSAP()+"";
										CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(sequencialAS);
										((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
										this.setSequencialAutoServicoSAP(this.getSequencialAutoServicoSAP() +1);
									}else{
									    CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(seqProd);
									    ((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
									}
								} else {
								    CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(seqProd);
								    ((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
								}
							}
						} else {
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.ZERO);
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.produto.codigoExterno")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null)&& (dadoItem.getItem().getProduto() != null) && (dadoItem.getItem().getProduto().getCodigoExterno() != null)) {
							String codProd = dadoItem.getItem().getProduto().getCodigoExterno().getValor();
							if (codProd != null){
								((CampoTexto)campo).setValor(codProd);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemRegistrado.eventoTransacao.item.produto.codigoAutomacao")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null)&& (dadoItem.getItem().getProduto() != null) && (dadoItem.getItem().getProduto().getCodigoAutomacao() != null)&&
						   (dadoItem.getItem().getProduto().getCodigoAutomacao().getValor() != null)) {
							String codAutomProd = dadoItem.getItem().getProduto().getCodigoAutomacao().getValor();
							if (codAutomProd != null){
								((CampoTexto)campo).setValor(codAutomProd);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if (((DadoItemLido)dadoItem).getVendedor() != null) {
							ChaveString chaveVend = (ChaveString)((DadoItemLido)dadoItem).getVendedor().getValor();
							if (chaveVend != null) {
								String codVend = chaveVend.getValor();
								if (codVend != null){
									((CampoTexto)campo).setValor(codVend);
								}
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null) && (((DadoItemGenerico)dadoItem.getItem()).getQuantidade() != null)) {
							CSIBigDecimal qtd = ((DadoItemGenerico)dadoItem.getItem()).getQuantidade().getValor();
							if (qtd != null){
								((CampoNumericoSimples)campo).setValor(qtd);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.precoPraticado")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null) && (((DadoItemGenerico)dadoItem.getItem()).getPrecoPraticado() != null)) {
							CSIBigDecimal preco = ((DadoItemGenerico)dadoItem.getItem()).getPrecoPraticado().getValor();
							if (preco != null){
								((CampoNumericoSimples)campo).setValor(preco);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.valorTotal")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null) && (((DadoItemGenerico)dadoItem.getItem()).getValorTotal() != null)) {
							CSIBigDecimal valTotal = ((DadoItemGenerico)dadoItem.getItem()).getValorTotal().getValor();
							if (valTotal != null){
								((CampoNumericoSimples)campo).setValor(valTotal);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.desconto")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null) && (((DadoItemGenerico)dadoItem.getItem()).getDesconto() != null)){
							CSIBigDecimal valDesc = ((DadoItemGenerico)dadoItem.getItem()).getDesconto().getValor();
							if (valDesc != null){
								((CampoNumericoSimples)campo).setValor(valDesc);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.valorTributado")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if (dadoItem.getValorTributado() != null){
							CSIBigDecimal valTrib = dadoItem.getValorTributado().getValor();
							if (valTrib != null){
								((CampoNumericoSimples)campo).setValor(valTrib);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.valorComissao")) {
                                        if (dado instanceof DadoItemRegistrado) {
					    DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if (((DadoItemLido)dadoItem).getValorComissao() != null){
							CSIBigDecimal valComissao = ((DadoItemLido)dadoItem).getValorComissao().getValor();
							if (valComissao != null){
								((CampoNumericoSimples)campo).setValor(valComissao);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.seqRecebimento")   ||
					     mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.seqRecebimento") ||
					     mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.seqRecebimento")) {
						String seqAtual =  mascara;
						if (camposJaMapeados.containsKey(seqAtual)) {
							CSIBigDecimal seqForma = (CSIBigDecimal)camposJaMapeados.get(seqAtual);
							((CampoNumericoSimples)campo).setValor(seqForma);
						} else if (dado instanceof DadoItemPagamento) {
                                      DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
                                      if ((dadoItemPg.getRecebimento())!=null){
										int seq = dadoItemPg.getRecebimento().getSeqRecebimento();
										CSIBigDecimal seqForma = new CSIBigDecimal(""+seq);
										((CampoNumericoSimples)campo).setValor(seqForma);
										novosCampos.put(mascara,seqForma);
									}
                        }

               } else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor")) {
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor")) {
						CSIBigDecimal codForma = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor");
						if (campo instanceof CampoNumericoSimples)
							((CampoNumericoSimples)campo).setValor(codForma);
						else if(campo instanceof CampoDeSubstituicaoSDI)
							((CampoDeSubstituicaoSDI)campo).setValor(codForma+"");
					} else if (dado instanceof DadoItemPagamento) {
                        DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if (dadoItemPg.getRecebimento() != null &&
							dadoItemPg.getRecebimento().getFormaRecebimentoAssociada() != null) {
							Chave   chaveForma = dadoItemPg.getRecebimento().getFormaRecebimentoAssociada().getValor();
							if ((chaveForma != null)&&(chaveForma instanceof ChaveInteira)) {
								int cod = ((ChaveInteira)chaveForma).getValor();
								CSIBigDecimal codForma = new CSIBigDecimal(""+cod);
								if (campo instanceof CampoNumericoSimples)
									((CampoNumericoSimples)campo).setValor(codForma);
								else if(campo instanceof CampoDeSubstituicaoSDI)
									((CampoDeSubstituicaoSDI)campo).setValor(codForma+"");
						    	novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor",codForma);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado")) {
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado")) {
						CSIBigDecimal codPlano = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado");
						((CampoNumericoSimples)campo).setValor(codPlano);
					} else if (dado instanceof DadoItemPagamento) {
                        DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if (dadoItemPg.getRecebimento() != null) {
							DadoInt cod = dadoItemPg.getRecebimento().getPlanoUtilizado();
							if(cod != null) {
								int codPlano = cod.getValor();
								CSIBigDecimal codigoPlano = new CSIBigDecimal(""+codPlano);
								((CampoNumericoSimples)campo).setValor(codigoPlano);
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado",codigoPlano);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto")) {
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto")) {
						CSIBigDecimal valorPago = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto");
						((CampoNumericoSimples)campo).setValor(valorPago);
					} else if (dado instanceof DadoItemPagamento) {
                        DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if (dadoItemPg.getRecebimento() != null &&
							dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada() != null) {
							CSIBigDecimal valorPago = dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada().getValor();
							if ((dadoItemPg.getRecebimento()) != null &&
								(dadoItemPg.getRecebimento()).getDesconto() != null &&
								(dadoItemPg.getRecebimento()).getDesconto().getValor() != null &&
	                            (dadoItemPg.getRecebimento()).getDesconto().getValor().toString() != null ){
									valorPago = valorPago.subtract((dadoItemPg.getRecebimento()).getDesconto().getValor());
									descontoPlano = new CSIBigDecimal((dadoItemPg.getRecebimento()).getDesconto().getValor().toString());
							}
							if (valorPago != null) {
								((CampoNumericoSimples)campo).setValor(valorPago);
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto",valorPago);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.DadoString.conteudo.valor")) {
					if (this.getDadosGenericos() != null && this.getDadosGenericos().hasNext()) {
						DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) this.getDadosGenericos().next();
						DadoGenerico dadoGenerico = opDadoGenerico.getValor();
						if (dadoGenerico != null) {
							String valor = null;
							Dado dadoGen = dadoGenerico.getConteudo();
							if (dadoGen instanceof DadoString) {
								valor = ((DadoString)dadoGen).getValor();
							} else if (dadoGen instanceof DadoInt) {
								valor = ((DadoInt)dadoGen).getValor()+ "";
							} else if (dadoGen instanceof DadoData) {
								valor = ((DadoData)dadoGen).getValor().dataToString();
							}
							((CampoTexto)campo).setValor(valor);
						}
					} else if (dado instanceof DadoGenerico) {
						String valor = null;
						Dado dadoGen = ((DadoGenerico)dado).getConteudo();
						if (dadoGen instanceof DadoString) {
							valor = ((DadoString)dadoGen).getValor();
						} else if (dadoGen instanceof DadoInt) {
							valor = ((DadoInt)dadoGen).getValor()+ "";
						} else if (dadoGen instanceof DadoData) {
							valor = ((DadoData)dadoGen).getValor().dataToString();
						}
						((CampoTexto)campo).setValor(valor);
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.chave")) {
						this.setSeqDadoGenerico(this.getSeqDadoGenerico()+1);
						((CampoTexto)campo).setValor(new StringBuffer(this.getSeqDadoGenerico()+"").toString());
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.codigo")) {
						int numSeqRecGen = 0;
						if (getRecebimentoGenerico() != null &&
							((DadoDadosRecebimento)getRecebimentoGenerico()).getCodigo() != null) {
							numSeqRecGen = ((DadoDadosRecebimento)getRecebimentoGenerico()).getCodigo().getValor();

						}
						((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+numSeqRecGen));
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.data")) {
					Data dataRecbGenr =null;
					if ((getRecebimentoGenerico() != null) &&
						 (((DadoDadosRecebimento)getRecebimentoGenerico()).getData() != null) &&
						 (((DadoDadosRecebimento)getRecebimentoGenerico()).getData().getValor() != null)){
						dataRecbGenr = ((DadoDadosRecebimento)getRecebimentoGenerico()).getData().getValor();
						((CampoData)campo).setValor(dataRecbGenr);
					} else if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data")) {
					    Data data = (Data)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data");
					    if (data != null)
							((CampoData)campo).setValor(data);
					} else {
						// If the fixed date cannot be built, the exception is dropped and the
						// field keeps whatever value it had.
						try {
							((CampoData)campo).setValor(new Data(1, 1, 1970));
						} catch (ExcecaoDiaInvalido local) {
						} catch (ExcecaoMesInvalido local) {
						} catch (ExcecaoAnoInvalido local) {}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.valor")) {
					if ((getRecebimentoGenerico() != null) &&
						(((DadoDadosRecebimento)getRecebimentoGenerico()).getValor() != null) &&
						(((DadoDadosRecebimento)getRecebimentoGenerico()).getValor().getValor() != null)) {
						CSIBigDecimal valorRecbGenr = ((DadoDadosRecebimento)getRecebimentoGenerico()).getValor().getValor();
						((CampoNumericoSimples)campo).setValor(valorRecbGenr);
					} else if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto")) {
						CSIBigDecimal valorRecbGenr = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto");
						((CampoNumericoSimples)campo).setValor(valorRecbGenr);
					} else
						((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque")) {
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque")) {
						CSIBigDecimal seqCheque = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque");
						((CampoNumericoSimples)campo).setValor(seqCheque);
					} else if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						CSIBigDecimal seqCheque = new CSIBigDecimal(dadoRecCheque.getSeqCheque()+"");
						((CampoNumericoSimples)campo).setValor(seqCheque);
						novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque",seqCheque);
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.banco")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if (dadoRecCheque.getBanco() != null) {
							String codBanco = dadoRecCheque.getBanco().getValor();
							if (codBanco != null) {
								((CampoTexto)campo).setValor(codBanco);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.agencia")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if (dadoRecCheque.getAgencia() != null) {
							String codAgencia = dadoRecCheque.getAgencia().getValor();
							if (codAgencia != null) {
								((CampoTexto)campo).setValor(codAgencia);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.conta")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if (dadoRecCheque.getConta() != null) {
							String conta = dadoRecCheque.getConta().getValor();
							if (conta != null) {
								((CampoTexto)campo).setValor(conta);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numCheque")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if (dadoRecCheque.getNumCheque() != null) {
							String numCheque = dadoRecCheque.getNumCheque().getValor();
							if (numCheque != null) {
								((CampoTexto)campo).setValor(numCheque);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.fone")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((dadoRecCheque.getFone() != null) && (dadoRecCheque.getFone().getValor() != null) &&
							(!dadoRecCheque.getFone().getValor().equals(""))) {
							String fone = dadoRecCheque.getFone().getValor();
							((CampoTexto)campo).setValor(fone);
						} else
							((CampoTexto)campo).setValor("0");
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numeroIdentidade")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((dadoRecCheque.getNumeroIdentidade() != null)) {
							String rg = dadoRecCheque.getNumeroIdentidade().getValor();
							if (rg != null)
								((CampoTexto)campo).setValor(rg);
							else
								((CampoTexto)campo).setValor("0");
						} else
							((CampoTexto)campo).setValor("0");
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.data")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((((DadoDadosRecebimento)dadoRecCheque).getData() != null)) {
							Data data = ((DadoDadosRecebimento)dadoRecCheque).getData().getValor();
							if (data != null){
								((CampoData)campo).setValor(data);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.valor")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((((DadoDadosRecebimento)dadoRecCheque).getValor() != null)) {
							CSIBigDecimal valor = ((DadoDadosRecebimento)dadoRecCheque).getValor().getValor();
							if (valor != null){
								((CampoNumericoSimples)campo).setValor(valor);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.usuarioAutorizacao.chaveString.valor")) {
					((CampoTexto)campo).setValor("0");
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((dadoRecCheque.getIdentificacaoPessoa() != null) && (dadoRecCheque.getIdentificacaoPessoa().getValor() != null)) {
							String cpfCnpj = ((DadoRecebimentoCheque)dadoRecCheque).getIdentificacaoPessoa().getValor().getChaveString();
							if (cpfCnpj != null) {
								((CampoTexto)campo).setValor(cpfCnpj);
							} else
								((CampoTexto)campo).setValor("0");
						} else
							((CampoTexto)campo).setValor("0");
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.seqTEF")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						CSIBigDecimal seqTEF = new CSIBigDecimal(dadoRecTEF.getSeqTEF()+"");
						((CampoNumericoSimples)campo).setValor(seqTEF);
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransCartao.paramTrans.cartao")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						String dataValidade = null;
						if (dadoRecTEF instanceof DadoRecebimentoTEFCreditoMagnetico) {
							DadoRecebimentoTEFCreditoMagnetico dadoCredito = (DadoRecebimentoTEFCreditoMagnetico)dadoRecTEF;
							if ((dadoCredito.getIndicadorLeitura() != null) &&
								(dadoCredito.getIndicadorLeitura().getValor() == 2) &&
								(dadoRecTEF.getParamTrans() instanceof DadoParamsTransCartao)) {
								if ((((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao()!= null) &&
									(((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao().getValor() != null)) {
									dataValidade = ((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao().getValor();
								}
							}
						}
						if (dadoRecTEF.getParamTrans() != null) {
		                    DadoParamsTransCTF paramTransCTF = dadoRecTEF.getParamTrans();
							if (paramTransCTF instanceof DadoParamsTransCartao) {
								DadoParamsTransCartao paramCartao = (DadoParamsTransCartao) paramTransCTF;
								if (paramCartao.getCartao() != null){
									String cartao = paramCartao.getCartao().getValor();
									if (cartao != null){
										if (dataValidade == null) {
											((CampoTexto)campo).setValor(cartao);
										} else {
											((CampoTexto)campo).setValor(cartao+"="+dataValidade);
										}
									}
								}
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.codigoAprovacao")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getCodigoAprovacao() != null) {
							String codAprov = dadoRecTEF.getRespostaCTF().getCodigoAprovacao().getValor();
							if (codAprov != null)
								((CampoTexto)campo).setValor(codAprov);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuAutorizadora")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getNsuAutorizadora() != null) {
							String nsuAutor = dadoRecTEF.getRespostaCTF().getNsuAutorizadora().getValor();
							if (nsuAutor != null)
								((CampoTexto)campo).setValor(nsuAutor);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuCTF")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getNsuCTF() != null) {
							String nsuCTF = dadoRecTEF.getRespostaCTF().getNsuCTF().getValor();
							if (nsuCTF != null)
								((CampoTexto)campo).setValor(nsuCTF);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.numeroParcelas")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getNumeroParcelas() != null) {
							CSIBigDecimal numParcelas = new CSIBigDecimal(dadoRecTEF.getRespostaCTF().getNumeroParcelas().getValor()+"");
							// pagamento sem parcelamento conta como uma parcela
							if(numParcelas.equals(CSIBigDecimal.ZERO))
								numParcelas = CSIBigDecimal.UM;
							((CampoNumericoSimples)campo).setValor(numParcelas);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.data")) {
					Data dataRecbTef = null;
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (((DadoDadosRecebimento)dadoRecTEF).getData() != null && ((DadoDadosRecebimento)dadoRecTEF).getData().getValor() != null) {
							dataRecbTef = ((DadoDadosRecebimento)dadoRecTEF).getData().getValor();
							((CampoData)campo).setValor(dataRecbTef);
						} else {
							try {
								((CampoData)campo).setValor(new Data(1, 1, 1970));
							} catch (ExcecaoDiaInvalido local) {
							} catch (ExcecaoMesInvalido local) {
							} catch (ExcecaoAnoInvalido local) {}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.codigo")) {
					int numSeqRecTef = 0;
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (((DadoDadosRecebimento)dadoRecTEF).getCodigo() != null) {
							numSeqRecTef = ((DadoDadosRecebimento)dadoRecTEF).getCodigo().getValor();
						}
					}
					((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+numSeqRecTef));
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.valor")) {
					CSIBigDecimal valorRecbTef = null;
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if ((((DadoDadosRecebimento)dadoRecTEF).getValor() != null) &&
							(((DadoDadosRecebimento)dadoRecTEF).getValor().getValor() != null)){
							valorRecbTef = ((DadoDadosRecebimento)dadoRecTEF).getValor().getValor();
							if (this.descontoPlano != null)
								valorRecbTef = valorRecbTef.subtract(this.descontoPlano);
							((CampoNumericoSimples)campo).setValor(valorRecbTef);
						} else
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.valorTotal")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getValorTotal() != null) {
							CSIBigDecimal valorTotal = dadoRecTEF.getRespostaCTF().getValorTotal().getValor();
							if (valorTotal != null)
								((CampoNumericoSimples)campo).setValor(valorTotal);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.cpf_cgc")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getParamTrans() instanceof  DadoParamsTransFinanciamento) {
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if ((paramTransFinan.getCpf_cgc() != null)&&(paramTransFinan.getCpf_cgc().getValor() != null)){
							   ((CampoTexto)campo).setValor(paramTransFinan.getCpf_cgc().getValor());
							   CSIDebug.println("Entrou no valor cpf cnpj:"+paramTransFinan.getCpf_cgc().getValor());
							}else{
							   ((CampoTexto)campo).setValor(campo.getValorDefault());
							   CSIDebug.println("Entrou no valor cpf cnpj 1:"+campo.getValorDefault());
						    }
				   		}else{
				   			((CampoTexto)campo).setValor(campo.getValorDefault());
				   			CSIDebug.println("Entrou no valor cpf cnpj 2:"+campo.getValorDefault());
				   		}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.numeroTituloBase")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getParamTrans() instanceof  DadoParamsTransFinanciamento) {
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if ((paramTransFinan.getNumeroTituloBase() != null)&&(paramTransFinan.getNumeroTituloBase().getValor() != null)){
							   ((CampoNumericoSimples)campo).setValor(paramTransFinan.getNumeroTituloBase().getValor());
							   CSIDebug.println("Entrou no numero titulo:"+paramTransFinan.getNumeroTituloBase().getValor());
							}
							else{
							   ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
							   CSIDebug.println("Entrou no numero titulo null1:"+campo.getValorDefault());
							}

						}else{
                                                  ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
                                                  CSIDebug.println("Entrou no numero titulo null2:"+campo.getValorDefault());
                                                }
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getParamTrans() instanceof  DadoParamsTransFinanciamento) {
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if ((paramTransFinan.getDadosParcelas() != null)&&(paramTransFinan.getDadosParcelas().getValor() != null)){
									((CampoTexto)campo).setValor(paramTransFinan.getDadosParcelas().getValor());
									CSIDebug.println("Entrou no dados parcelas:"+paramTransFinan.getDadosParcelas().getValor());
							}else{
								 ((CampoTexto)campo).setValor(campo.getValorDefault());
								 CSIDebug.println("Entrou no dados parcelas null1:"+campo.getValorDefault());
							}
						}else{
								((CampoTexto)campo).setValor(campo.getValorDefault());
								CSIDebug.println("Entrou no dados parcelas null2:"+campo.getValorDefault());
						}
					}
					
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.codigo")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getCodigo() != null) {
							String codAutorCTF = ((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getCodigo().getValor();
							if (codAutorCTF != null)
								((CampoTexto)campo).setValor(codAutorCTF);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.nome")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getNome() != null) {
							String nomeAutorCTF = ((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getNome().getValor();
							if (nomeAutorCTF != null)
								((CampoTexto)campo).setValor(nomeAutorCTF);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.codigo")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan().getValor() != null) {
							String codVan = ((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan().getValor().getCodigo();
							if (codVan != null)
								((CampoTexto)campo).setValor(codVan);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.nome")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan().getValor() != null) {
							String nomeVan = ((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan().getValor().getNome();
							if (nomeVan != null)
								((CampoTexto)campo).setValor(nomeVan);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.logradouro")) {
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getEnderecoEntrega() != null &&
							dadoInfo.getEnderecoEntrega().getValor() != null) {
							String end = dadoInfo.getEnderecoEntrega().getValor().getLogradouro();
							int numero = dadoInfo.getEnderecoEntrega().getValor().getNumero();
							if (end != null)
								end = StringUtil.completeStringCHAR(end, 55);
							else
					   			end = StringUtil.completeStringCHAR("", 55);
					   		String num = StringUtil.completeNumberZERO(numero, 5);
					   		end = end + num;
							((CampoTexto)campo).setValor(end);
			   			} else
			   				((CampoTexto)campo).setValor("");
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.pais")) {
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getEnderecoEntrega() != null &&
							dadoInfo.getEnderecoEntrega().getValor() != null) {
							String pais = dadoInfo.getEnderecoEntrega().getValor().getPais();
							if (pais != null)
								((CampoTexto)campo).setValor(pais);
			   			}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.cep")) {
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getEnderecoEntrega() != null &&
							dadoInfo.getEnderecoEntrega().getValor() != null) {
							String cep = dadoInfo.getEnderecoEntrega().getValor().getCEP();
							if (cep != null)
								((CampoTexto)campo).setValor(cep);
			   			}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.uf")) {
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getEnderecoEntrega() != null &&
							dadoInfo.getEnderecoEntrega().getValor() != null) {
							String uf = dadoInfo.getEnderecoEntrega().getValor().getUF();
							if (uf != null)
								((CampoTexto)campo).setValor(uf);
			   			}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.referencia")) {
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getReferencia() != null) {
							String ref = dadoInfo.getReferencia().getValor();
							if (ref != null)
								((CampoTexto)campo).setValor(ref);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.nomeRecebedor")) {
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getNomeRecebedor() != null) {
							String recebedor = dadoInfo.getNomeRecebedor().getValor();
							if (recebedor != null)
								((CampoTexto)campo).setValor(recebedor);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc")){
						if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc")){
								DadoString pedido = (DadoString)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc");
								CSIDebug.println("pedido.getValor() : "+pedido.getValor());
								((CampoTexto)campo).setValor(pedido.getValor());
						}
				 } else if(mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom")){
					 	if (dado instanceof DadoInformacoesPagamento) {
							DadoInformacoesPagamento dadoTrans = (DadoInformacoesPagamento)dado;
							if(dadoTrans.getTipoPagamento().getValor()== 10
								|| dadoTrans.getTipoPagamento().getValor()== 9){
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(this.numeroCupom+""));
								CSIDebug.println("numero cupom.getValor() : "+this.numeroCupom);
							}
					     }else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom")){
							DadoInt cupom = (DadoInt)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom");
							((CampoNumericoSimples)campo).setValorString(cupom.getValor()+"");
					     }else if (dado instanceof DadosTransacaoPagamento) {
							DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
							if ((dadoTrans.getNumeroCupom()!=null)){
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(dadoTrans.getNumeroCupom().getValor()+""));
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom", dadoTrans.getNumeroCupom());
							}
				     }
				} else if(mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data")) {
					 if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data")){
				     	DadoData data = (DadoData)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data");
						if (campo instanceof CampoData) {
			                  ((CampoData)campo).setValor(data.getValor());
						} else if (campo instanceof CampoHora) {
			               	  ((CampoHora)campo).setValor(data.getValor().getHora());
						}
				     }else if (dado instanceof DadosTransacaoPagamento) {
					     DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
					     if (((DadosTransacao)dadoTrans).getData()!=null && ((DadosTransacao)dadoTrans).getData().getValor()!=null ){
							if (campo instanceof CampoData) {
			                  ((CampoData)campo).setValor(((DadosTransacao)dadoTrans).getData().getValor());
							} else if (campo instanceof CampoHora) {
			               	  ((CampoHora)campo).setValor(((DadosTransacao)dadoTrans).getData().getValor().getHora());
							}
							novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data",((DadosTransacao)dadoTrans).getData());
						}
				     }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.troco.troco.valor")) {
					if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if (dadoTrans.getTroco() != null && dadoTrans.getTroco().getValor()!= null &&
									dadoTrans.getTroco().getValor().getValor() != null) {
							CSIBigDecimal troco = dadoTrans.getTroco().getValor().getValor();
							((CampoNumericoSimples)campo).setValor(troco);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.tipoTransacao")) {
					if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if(((DadosTransacao)dadoTrans).getTipoTransacao()!=null)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+((DadosTransacao)dadoTrans).getTipoTransacao()));
				    }
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.paramTrans.valor")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato) dado;
						if((dadoInfoPgto.getParamTrans()!=null)&&
								(dadoInfoPgto.getParamTrans().getValor() != null)&&
								(dadoInfoPgto.getParamTrans().getValor().getValor() != null)	)
							((CampoNumericoSimples)campo).setValor(dadoInfoPgto.getParamTrans().getValor().getValor());
				    }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransPagamento.paramTrans.descontoEncargos")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato  dadoInfoPgto = (DadoInformacoesPagamentoExtrato ) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransPagamento){
							DadoParamsTransPagamento paramsPagto = (DadoParamsTransPagamento)dadoInfoPgto.getParamTrans();
							if((paramsPagto.getDescontoEncargos()!=null)&&
								(paramsPagto.getDescontoEncargos().getValor() != null))	
								((CampoNumericoSimples)campo).setValor(paramsPagto.getDescontoEncargos().getValor());
						}else
							((CampoNumericoSimples)campo).setValorString( ((CampoNumericoSimples)campo).getValorDefault());
				    }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransPagamento.paramTrans.creditoHaverUtilizado")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato  dadoInfoPgto = (DadoInformacoesPagamentoExtrato ) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransPagamento){
							DadoParamsTransPagamento paramsPagto = (DadoParamsTransPagamento)dadoInfoPgto.getParamTrans();
							if((paramsPagto.getCreditoHaverUtilizado()!=null)&&
								(paramsPagto.getCreditoHaverUtilizado().getValor() != null))	
								((CampoNumericoSimples)campo).setValor(paramsPagto.getCreditoHaverUtilizado().getValor());
							else
								((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						}else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransPagamento.paramTrans.creditoJurosUtilizado")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato  dadoInfoPgto = (DadoInformacoesPagamentoExtrato ) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransPagamento){
							DadoParamsTransPagamento paramsPagto = (DadoParamsTransPagamento)dadoInfoPgto.getParamTrans();
							if((paramsPagto.getCreditoJurosUtilizado()!=null)&&
								(paramsPagto.getCreditoJurosUtilizado().getValor() != null))	
								((CampoNumericoSimples)campo).setValor(paramsPagto.getCreditoJurosUtilizado().getValor());
							else
								((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						}else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCreditoDigital.paramTrans.numeroTelefone")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCreditoDigital){
							DadoParamsTransCreditoDigital paramsCredDig = (DadoParamsTransCreditoDigital)dadoInfoPgto.getParamTrans();
							if(paramsCredDig.getNumeroTelefone() != null && paramsCredDig.getNumeroTelefone().getValor() != null)
								((CampoTexto)campo).setValor(paramsCredDig.getNumeroTelefone().getValor());
								else
								((CampoTexto)campo).setValor("");
						}else
							((CampoTexto)campo).setValor("");
				    }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCreditoDigital.paramTrans.dddTelefone")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCreditoDigital){
							DadoParamsTransCreditoDigital paramsCredDig = (DadoParamsTransCreditoDigital)dadoInfoPgto.getParamTrans();
							if(paramsCredDig.getDddTelefone() != null && paramsCredDig.getDddTelefone().getValor() != null)
								((CampoTexto)campo).setValor(paramsCredDig.getDddTelefone().getValor());
							}else if (dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCorrespondenteBancario){
								if(((DadoInformacoesPagamento)dadoInfoPgto).getNumeroDoc() != null){
									((CampoTexto)campo).setValor(((DadoInformacoesPagamento)dadoInfoPgto).getNumeroDoc().getValor());
								}
							}
						}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.nome")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
						     infoPag.getValor().getCliente().getValor() != null && infoPag.getValor().getCliente().getValor().getNome() != null){
						     		CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento::Nome Cliente -"+ infoPag.getValor().getCliente().getValor().getNome());
									((CampoTexto)campo).setValor(retiraAcentos(infoPag.getValor().getCliente().getValor().getNome()));

							 }else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.logradouro")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getLogradouro() != null)
							    ((CampoTexto)campo).setValor(retiraAcentos(infoPag.getValor().getCliente().getValor().getEndereco().getLogradouro()));
							else
						        ((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.bairro")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getBairro() != null)
							    ((CampoTexto)campo).setValor(retiraAcentos(infoPag.getValor().getCliente().getValor().getEndereco().getBairro()));
							else
						        ((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.numero")){
					CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::NUMERO_ENDERECO_CLIENTE");
					if (dado instanceof DadosTransacaoPagamento){
						CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::dado: "+dado);
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::dadoTrans.getInfoPagamentos(): "+dadoTrans.getInfoPagamentos());
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null){
							 	((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(infoPag.getValor().getCliente().getValor().getEndereco().getNumero()+""));
							} else
						        ((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						    // Substituindo para trocar o tipo 
						    // de campo: de CampoNumericoSimples para CampoTexto
						    // -------------------------------------------------
						    String numEnd = ((CampoNumericoSimples)campo).getValorString();
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::numEnd antes: "+numEnd);
						    try{
						        numEnd = String.valueOf(Integer.parseInt(numEnd));
						    }catch(Exception e){
						    	numEnd = "";
						    }
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::numEnd depois: "+numEnd);
							// The numeric field is replaced by a CampoTexto with the same external
							// name, delimiter flag and position, in both the local array and the
							// record at the same index, so the output carries text instead of a
							// fixed-width number.
							CampoTexto campoTextoNumeroEnd = new CampoTexto();
							campoTextoNumeroEnd.setNomeExterno(campo.getNomeExterno());
							campoTextoNumeroEnd.setUsarDelimitador(campo.getUsarDelimitador());
							campoTextoNumeroEnd.setPosicao(campo.getPosicao());
							campoTextoNumeroEnd.setValor(numEnd);
							campo = campoTextoNumeroEnd;
							campos[i] = campo;
							detalhe.removeCampo(i);
							detalhe.insereCampo(campo,i);
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::campos["+i+"]: "+campos[i]);
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::campos["+i+"].getNomeExterno(): "+(campos[i].getNomeExterno()));
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::campoTextoNumeroEnd: "+campoTextoNumeroEnd);
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::campoTextoNumeroEnd.getValorString(): "+campoTextoNumeroEnd.getValorString());
						    // -------------------------------------------------
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.telefone.numero")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getTelefone1() != null &&
							 infoPag.getValor().getCliente().getValor().getTelefone1().getNumero() != null)
							    ((CampoTexto)campo).setValor(infoPag.getValor().getCliente().getValor().getTelefone1().getNumero());
							else
						        ((CampoTexto)campo).setValor("");
						}
					}
				}else if (campo instanceof CampoDeSubstituicaoSDI && "VKORG".equals(campoLayout.getNomeExterno()) ){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						boolean setouUF = false;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getUF() != null){
								 String uf = infoPag.getValor().getCliente().getValor().getEndereco().getUF();
								((CampoDeSubstituicaoSDI)campoLayout).setValor(uf);
								setouUF = true;
							} }
						// Without a state the field gets size 0 and a "VAZIO" pair mapped to empty
						// text and is set to "VAZIO", so it emits nothing.
						if (!setouUF){
							((Posicao)((CampoDeSubstituicaoSDI)campoLayout).getPosicao()).setTamanho(0);
							((CampoDeSubstituicaoSDI)campoLayout).inserePar(new ParDeValores("VAZIO",""));
							((CampoDeSubstituicaoSDI)campoLayout).setValor("VAZIO");
						}
					}
				}else if (campo instanceof CampoTexto && mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.uf")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getUF() != null)
								((CampoTexto)campo).setValor(infoPag.getValor().getCliente().getValor().getEndereco().getUF());
							else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.cep")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getCEP() != null){
							 	String cep = infoPag.getValor().getCliente().getValor().getEndereco().getCEP();
							 	((CampoTexto)campo).setValor(cep);
							}else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.cidade")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getCidade() != null)
								((CampoTexto)campo).setValor(retiraAcentos(infoPag.getValor().getCliente().getValor().getEndereco().getCidade()));
							else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.CPF.identificacao.codigo")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getCodigoPessoa() != null &&
							 ((Codigo)infoPag.getValor().getCliente().getValor().getCodigoPessoa()).toString() != null &&
							 infoPag.getValor().getCliente().getValor().getCodigoPessoa() instanceof CPF)
							 	((CampoTexto)campo).setValor(((Codigo)infoPag.getValor().getCliente().getValor().getCodigoPessoa()).toString());
							else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.CGC.identificacao.codigo")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getCodigoPessoa() != null &&
							 ((Codigo)infoPag.getValor().getCliente().getValor().getCodigoPessoa()).toString() != null &&
							 infoPag.getValor().getCliente().getValor().getCodigoPessoa() instanceof CGC)
							 	((CampoTexto)campo).setValor(((Codigo)infoPag.getValor().getCliente().getValor().getCodigoPessoa()).toString());
							else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCorrespondenteBancario.paramTrans.formaEntrada.valor")){
					   if (dado instanceof DadoInformacoesPagamentoExtrato){
							DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
		    				if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCorrespondenteBancario){
		    					DadoParamsTransCorrespondenteBancario params = (DadoParamsTransCorrespondenteBancario)dadoInfoPgto.getParamTrans();
		    					CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+params.getFormaEntrada().getValor());
		    				    CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+(params.getFormaEntrada().getValor()==1));
		    					CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+(params.getFormaEntrada().getValor()==3));
		    					CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+(params.getFormaEntrada().getValor()==1));
		    					CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+(params.getFormaEntrada().getValor()==3));
		    					// converte a forma de entrada para o codigo usado no layout
		    					if(params.getFormaEntrada().getValor()==1)
						               ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("2"));
		    					else if(params.getFormaEntrada().getValor()==3)
						     					   ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("1"));
							}else
			    				((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("0"));
						}else
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("0"));
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.nsuAutorizadora")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
						if(dadoInfoPgto.getRespostaCTF()!=null && dadoInfoPgto.getRespostaCTF().getNsuAutorizadora()!=null
							&&	dadoInfoPgto.getRespostaCTF().getNsuAutorizadora().getValor()!=null)
							((CampoTexto)campo).setValor(dadoInfoPgto.getRespostaCTF().getNsuAutorizadora().getValor());
						else
							((CampoTexto)campo).setValor("0");
					}else
						((CampoTexto)campo).setValor("0");
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.nsuCTF")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
						if(dadoInfoPgto.getRespostaCTF()!=null && dadoInfoPgto.getRespostaCTF().getNsuCTF()!=null
							&&	dadoInfoPgto.getRespostaCTF().getNsuCTF().getValor()!=null)
							((CampoTexto)campo).setValor(dadoInfoPgto.getRespostaCTF().getNsuCTF().getValor());
						else
							((CampoTexto)campo).setValor("0");
					}else
						((CampoTexto)campo).setValor("0");
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.autorizadora.codigo")){
				  if (dado instanceof DadoInformacoesPagamentoExtrato){
								DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
								if(dadoInfoPgto.getRespostaCTF()!=null && ((DadoRetornoOperacaoTEF)dadoInfoPgto.getRespostaCTF()).getAutorizadora()!=null
								   && ((DadoRetornoOperacaoTEF)dadoInfoPgto.getRespostaCTF()).getAutorizadora().getCodigo()!=null
								   && ((DadoRetornoOperacaoTEF)dadoInfoPgto.getRespostaCTF()).getAutorizadora().getCodigo().getValor()!=null)
									((CampoTexto)campo).setValor(((DadoRetornoOperacaoTEF)dadoInfoPgto.getRespostaCTF()).getAutorizadora().getCodigo().getValor());
								else
										((CampoTexto)campo).setValor("0");
				  }else
						   ((CampoTexto)campo).setValor("0");
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCorrespondenteBancario.paramTrans.autenticacao")){
							   if (dado instanceof DadoInformacoesPagamentoExtrato){
									DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
									if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCorrespondenteBancario){
											DadoParamsTransCorrespondenteBancario params = (DadoParamsTransCorrespondenteBancario)dadoInfoPgto.getParamTrans();
											if(params!=null && params.getAutenticacao()!=null)
									                 ((CampoTexto)campo).setValor(params.getAutenticacao().getValor());
											else
									                 ((CampoTexto)campo).setValor("0");
									}else
										 ((CampoTexto)campo).setValor("0");
								}else
									 ((CampoTexto)campo).setValor("0");
				}
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else{
				// A null entry in the field list ends the mapping, and the remaining fields keep
				// their layout values.
				if (campoLayout==null){
					return detalhe;
				}
				// IDENTIF_SAP takes a fixed text only when the stored payment type is 2, and is
				// emptied otherwise.
				if ("IDENTIF_SAP".equals(campoLayout.getNomeExterno())){
	            	if (getTipoPagamento()==2){
						((CampoConstante)campoLayout).setValor("888800490023");
					}else
						((CampoConstante)campoLayout).setValor("");
				}else if ("UPDATE_FLAG_SAP".equals(campoLayout.getNomeExterno())) {
						if (dado instanceof DadoItemRegistrado) {
			            	DadoItemRegistrado item = (DadoItemRegistrado)dado;
				            String codAtualizacao  = "U";
				            if (item.getItem().getNumeroPedido()==null)
                    					codAtualizacao = "I";
                            else if(item.getItem().getNumeroPedido() != null &&
                                     item.getItem().getNumeroPedido().getValor()!=null &&
                                     (item.getItem().getNumeroPedido().getValor().trim().equals("0") ||
                                      item.getItem().getNumeroPedido().getValor().trim().equals("")))
                                      codAtualizacao = "I";

				            if (campoLayout instanceof CampoConstante)
				            	((CampoConstante)campoLayout).setValor(codAtualizacao);
			            }
				}else if ("OBSERV_WE_SAP".equals(campoLayout.getNomeExterno())) {
						if (this.getObservacoesTransacao()!=null)
							((CampoConstante)campoLayout).setValor(this.getObservacoesTransacao());
				}else if(campoLayout.getNomeExterno().equals("LAND1")){
						((CampoConstante)campoLayout).setValor("BR");
				}else if ((camposRecebGenerico != null) && (campoLayout instanceof CampoConstante)) {
					if (camposRecebGenerico.containsKey(campoLayout.getNomeExterno())) {
						CampoConstante campoCte = (CampoConstante)campoLayout;
						String valor = (String)camposRecebGenerico.get(campoLayout.getNomeExterno());
						campoCte.setValor(valor);
	                }
		        }
			}
		}
		// The same DetalheSDI that came in as the first copy is returned, now filled.
		return detalhe;
}

  /**
  * Seleciona, na ordem dos tipos informados, o primeiro detalhe de cada tipo.
  * @param todosDetalhes Detalhes disponíveis.
  * @param camposTipificacao Tipos a selecionar.
  * @return Cópias dos detalhes selecionados.
  */
  private DetalheSDI[] filtraDetalhes(DetalheSDI[] todosDetalhes, String[] camposTipificacao)
  {
    // Collects, for each requested type in order, the first layout record of that type and returns
    // copies of them. Types with no record are skipped, so an empty array, not null, means no
    // match.
    DetalheSDI[] retorno = null;
    ArrayList detalhesTmp = new ArrayList();
    String tipo;
    DetalheSDI det;
    for(int i = 0; i < camposTipificacao.length; i++)
    {
      tipo = camposTipificacao[i];
      for(int j = 0; j < todosDetalhes.length; j++)
      {
        det = todosDetalhes[j];
        // Only the first record of each type is taken; later records with the same type are
        // ignored.
        if(det.getTipo().equals(tipo))
        {
          detalhesTmp.add(det);
          break;
        }
      }
    }
    retorno = new DetalheSDI[detalhesTmp.size()];
    for(int i = 0; i < retorno.length; i++)
    {
      // Copies the record so that filling it never changes the caller's layout records, and so two
      // pairs of the same type do not share fields.
      retorno[i] = new DetalheSDI((DetalheSDI)detalhesTmp.get(i));
    }
    return retorno;
  }

  /**
  * Realiza a separação dos dados do objeto mapeado, em uma estrutura que implemente a interface List.
  * @param objetoMapeado Objeto a ser separado.
  * @return Lista de dados separados.
  */
  private ArrayList separaDados(DadosTransacao objetoMapeado)
  {
    // Flattens the transaction into the object list that defineDetalhes pairs: the transaction
    // first, then its events in vector order, expanding payment items into their receipt data.
    ArrayList dadosMapeados = new ArrayList();

    // Any non-null transaction is added first, which puts the header pair before every event pair.
    if(objetoMapeado instanceof DadosTransacao)
    {
      // Adiciona a primeira parte dos dados...
      dadosMapeados.add(objetoMapeado);
      CSIDebug
          .println(new StringBuffer(
              "MapeadorDadosSaidaTransVendaComPedido::separadados => ").append(
              objetoMapeado).toString());

      Vector vEventos = null;
      // Only payment transactions supply events, the operator code and the coupon number.
      if(objetoMapeado instanceof DadosTransacaoPagamento)
      {
        DadosTransacaoPagamento trans = (DadosTransacaoPagamento)objetoMapeado;

        if((trans.getItensPagamento() != null)
            && (trans.getItensPagamento().getValor() != null))
        {
          vEventos = trans.getItensPagamento().getValor();
        }
        if((((DadosTransacaoComOperador)trans).getChaveOperador() != null)
            && (((DadosTransacaoComOperador)trans).getChaveOperador().getValor() != null))
        {
        if(((DadosTransacaoComOperador)trans).getChaveOperador().getValor() instanceof ChaveString)
        {
          // The operator code is stored here too, so records mapped before the header's operator
          // field still find it.
          codOperador=((ChaveString)((DadosTransacaoComOperador)trans).getChaveOperador().getValor()).getValor();
          }
        }
        // Coupon number for payment-info records of types 9 and 10; the header's
        // transaction-number field may overwrite it later.
        if(trans.getNumeroCupom() != null)
            numeroCupom = trans.getNumeroCupom().getValor();
        

      }

      if(vEventos != null)
      {
        for(int i = 0; i < vEventos.size(); i++)
        {
          DadoOpcaoVetorEventoTransacao dadoEvTrans = (DadoOpcaoVetorEventoTransacao)vEventos
              .get(i);
          if(dadoEvTrans.getValor() != null)
          {
            DadoEventoTransacao evento = dadoEvTrans.getValor();
            if(evento instanceof DadoItemRegistrado)
            {
              DadoItemRegistrado itReg = (DadoItemRegistrado)evento;
              // Não considera itens cancelados.
              {
                // Registered items whose status is "cancelada" in any letter case are left out;
                // items with no status are kept.
                String statusItReg = null;
                if(itReg.getStatus() != null)
                  statusItReg = ((DadoItemLido)itReg).getStatus().getValor();
                if((statusItReg == null)
                    || (!statusItReg.equalsIgnoreCase("cancelada")))
                {
                  dadosMapeados.add(evento);
                  CSIDebug
                      .println(new StringBuffer(
                          "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                          .append(evento).toString());
                }
              }
            }
            else if(evento instanceof DadoInformacoesEntrega)
            {
              // Delivery info events are kept as they are, for the "015" record.
              dadosMapeados.add(evento);
            }
            else if(evento instanceof DadoObservacoesTransacao)
            {
              // Observations are not kept as objects; their text goes to observacoesTransacao, and
              // a later observation replaces an earlier one.
              DadoObservacoesTransacao dadoObs = (DadoObservacoesTransacao)evento;
              if((dadoObs.getObservacoes() != null)
                  && (dadoObs.getObservacoes().getValor() != null))
                setObservacoesTransacao(dadoObs.getObservacoes().getValor());
            }
            else if(evento instanceof DadoItemPagamento)
            {
              DadoItemPagamento itemPg = (DadoItemPagamento)evento;

              // The payment item is added before its receipt data so its form code and other
              // values are cached first.
              dadosMapeados.add(itemPg);
              CSIDebug
                  .println(new StringBuffer(
                      "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                      .append(itemPg).toString());

              if(itemPg.getRecebimento() != null)
              {
                DadoRecebimento receb = itemPg.getRecebimento();
                if(receb instanceof DadoRecebimentoAVista)
                {
                  DadoRecebimentoAVista recebAVista = (DadoRecebimentoAVista)receb;
                  if((((DadoRecebimento)recebAVista).getFormaRecebimentoAssociada() != null)
                      && (((DadoRecebimento)recebAVista).getFormaRecebimentoAssociada()
                          .getValor() != null))
                  {
                    // Expects the form key of an immediate receipt to be a ChaveInteira.
                    ChaveInteira chaveForma = (ChaveInteira)((DadoRecebimento)recebAVista)
                        .getFormaRecebimentoAssociada().getValor();
                    int codForma = chaveForma.getValor();
                    // Só as formas de recebimento abaixo têm seus dados
                    // de recebimento mapeados aqui.
                    if((codForma == 2)
                        || (codForma == 7)
                        || (codForma == 3)
                        || (codForma == 4)
                        || (codForma == 5)
                        || (codForma == 9)
                        || (codForma == 11)
                        || (codForma == 20)
                        || (codForma == 21)
                        || (codForma == 22)
                        || (codForma == 23)
                        || (codForma == 24)
                        || (codForma == 25)
                        || (codForma == 26)
                        || (codForma == 27)
                        || (codForma == 31)
                        || (codForma == 32)
                        || (codForma == 33)
                        || (codForma == 34)
                        || (codForma == 35)
                        || (codForma == 36)
                        || (codForma == 37)
                        || (codForma == 38))
                    {
                      DadoDadosRecebimento dadoRec = recebAVista
                          .getRecebimento();
                      // Adiciona os dados recebimentos.
                      dadosMapeados.add(dadoRec);

                      // Generic receipt data entries follow their receipt, each one for a "016"
                      // record.
                      if(dadoRec instanceof DadoRecebimentoGenerico)
                      {
                        DadoRecebimentoGenerico dadoRecGen = (DadoRecebimentoGenerico)dadoRec;
                        if((dadoRecGen.getDados() != null)
                            && (dadoRecGen.getDados().getValor() != null))
                        {
                          Iterator itDadosGen = dadoRecGen.getDados()
                              .getValor().iterator();
                          while(itDadosGen.hasNext())
                          {
                            DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen
                                .next();
                            dadosMapeados.add(opDadoGen.getValor());
                          }
                        }
                      }
                    }
                  }
                }
                else if(receb instanceof DadoRecebimentoAPrazo)
                {
                  DadoRecebimentoAPrazo recebAPrazo = (DadoRecebimentoAPrazo)receb;

                  // A deferred receipt first contributes its down payment, when the down payment
                  // has receipt data and a form key.
                  DadoRecebimentoAVista entrada = recebAPrazo.getEntrada();
                  if((entrada != null)
                      && (entrada.getRecebimento() != null)
                      && (((DadoRecebimento)entrada).getFormaRecebimentoAssociada() != null)
                      && (((DadoRecebimento)entrada).getFormaRecebimentoAssociada()
                          .getValor() != null))
                  {
                    ChaveInteira chaveForma = (ChaveInteira)((DadoRecebimento)entrada)
                        .getFormaRecebimentoAssociada().getValor();
                    int codForma = chaveForma.getValor();
                    // Só as formas de recebimento abaixo têm os dados
                    // da entrada mapeados aqui.
                    if((codForma == 2)
                        || (codForma == 7)
                        || (codForma == 9)
                        || (codForma == 11)
                        || (codForma == 20)
                        || (codForma == 21)
                        || (codForma == 22)
                        || (codForma == 23)
                        || (codForma == 24)
                        || (codForma == 25)
                        || (codForma == 26)
                        || (codForma == 27))
                    {
                      DadoDadosRecebimento dadoRec = entrada.getRecebimento();
                      // Adiciona os dados recebimentos.
                      dadosMapeados.add(dadoRec);
                      CSIDebug
                          .println(new StringBuffer(
                              "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                              .append(dadoRec).toString());

                      if(dadoRec instanceof DadoRecebimentoGenerico)
                      {
                        DadoRecebimentoGenerico dadoRecGen = (DadoRecebimentoGenerico)dadoRec;
                        if((dadoRecGen.getDados() != null)
                            && (dadoRecGen.getDados().getValor() != null))
                        {
                          Iterator itDadosGen = dadoRecGen.getDados()
                              .getValor().iterator();
                          while(itDadosGen.hasNext())
                          {
                            DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen
                                .next();
                            dadosMapeados.add(opDadoGen.getValor());
                            CSIDebug
                                .println(new StringBuffer(
                                    "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                    .append(opDadoGen.getValor()).toString());
                          }
                        }
                      }
                    }
                  }

                  // Then each installment is added by its option type; generic installments are
                  // followed by their data entries. Other option types are skipped.
                  if((recebAPrazo.getRecebimentos() != null)
                      && (recebAPrazo.getRecebimentos().getValor() != null))
                  {
                    Vector recebimentos = recebAPrazo.getRecebimentos()
                        .getValor();
                    for(int k = 0; k < recebimentos.size(); k++)
                    {
                      DadoOpcaoVetorImpDadosRecebimento parcela = (DadoOpcaoVetorImpDadosRecebimento)recebimentos
                          .get(k);
                      if(parcela instanceof DadoOpcaoVetorRecebimentoCheque)
                      {
                        dadosMapeados
                            .add(((DadoOpcaoVetorRecebimentoCheque)parcela)
                                .getValor());
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(
                                    ((DadoOpcaoVetorRecebimentoCheque)parcela)
                                        .getValor()).toString());
                      }
                      else if(parcela instanceof DadoOpcaoVetorRecebimentoDinheiro)
                      {
                        dadosMapeados
                            .add(((DadoOpcaoVetorRecebimentoDinheiro)parcela)
                                .getValor());
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(
                                    ((DadoOpcaoVetorRecebimentoDinheiro)parcela)
                                        .getValor()).toString());
                      }
                      else if(parcela instanceof DadoOpcaoVetorRecebimentoGenerico)
                      {
                        DadoRecebimentoGenerico dadoRecGen = ((DadoOpcaoVetorRecebimentoGenerico)parcela)
                            .getValor();
                        dadosMapeados.add(dadoRecGen);
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(dadoRecGen).toString());

                        if((dadoRecGen.getDados() != null)
                            && (dadoRecGen.getDados().getValor() != null))
                        {
                          Iterator itDadosGen = dadoRecGen.getDados()
                              .getValor().iterator();
                          while(itDadosGen.hasNext())
                          {
                            DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen
                                .next();
                            dadosMapeados.add(opDadoGen.getValor());
                            CSIDebug
                                .println(new StringBuffer(
                                    "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                    .append(opDadoGen.getValor()).toString());
                          }
                        }
                      }
                      else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                      {
                        dadosMapeados
                            .add(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)parcela)
                                .getValor());
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(
                                    ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)parcela)
                                        .getValor()).toString());
                      }
                      else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                      {
                        dadosMapeados
                            .add(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)parcela)
                                .getValor());
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(
                                    ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)parcela)
                                        .getValor()).toString());
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }

    }

    // The list is never empty for a non-null transaction, since the transaction itself is always
    // added.
    return dadosMapeados;
  }

  /**
  * @param newCamposItemPagamento The camposItemPagamento to set.
  */
  private void setCamposItemPagamento(HashMap newCamposItemPagamento)
  {
    // The item cache is replaced for each item record inside fazMapeamento.
    camposItemPagamento = newCamposItemPagamento;
  }

  /**
  * @param newCamposTransacao The camposTransacao to set.
  */
  private void setCamposTransacao(HashMap newCamposTransacao)
  {
    // The transaction cache is replaced only when the transaction record is mapped.
    camposTransacao = newCamposTransacao;
  }

  /**
  * @param newDadosGenericos The dadosGenericos to set.
  */
  private void setDadosGenericos(Iterator newDadosGenericos)
  {
    // Set only when a new generic receipt with data entries is mapped.
    dadosGenericos = newDadosGenericos;
  }

  /**
  * @param newRecebimentoGenerico The recebimentoGenerico to set.
  */
  private void setRecebimentoGenerico(DadoRecebimentoGenerico newRecebimentoGenerico)
  {
    recebimentoGenerico = newRecebimentoGenerico;
  }

  /**
  * @return Returns the seqDadoGenerico.
  */
  private int getSeqDadoGenerico()
  {
    return seqDadoGenerico;
  }

  /**
  * @param newSeqDadoGenerico The seqDadoGenerico to set.
  */
  private void setSeqDadoGenerico(int newSeqDadoGenerico)
  {
    // Reset to 0 for each new generic receipt and advanced by each key field.
    seqDadoGenerico = newSeqDadoGenerico;
  }

    /**
     * TEF receipt code path; 0 is written when absent.
     */
    public static final String NUM_SEQ_REC_TEF = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.codigo";

    /**
     * TEF receipt value path; the value is written minus the last plan discount seen.
     */
    public static final String VALOR_RECB_TEF = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.valor";

    /**
     * Financing installment data path; the field default is written when absent.
     */
    public static final String FINANCIAMENTO_DADOS_PARCELAS = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas";

    /**
     * Financing document number path; the field default is written when absent.
     */
    public static final String FINANCIAMENTO_NUM_CPF_CNPJ = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.cpf_cgc";

    /**
     * Financing base title number path; written as a number, with the field default parsed when
     * absent.
     */
    public static final String FINANCIAMENTO_NUM_TITULO_BASE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.numeroTituloBase";

    /**
     * Customer district path, read from the first payment info's customer.
     */
    private static final String BAIRRO_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.bairro";

    /**
     * External name of the substitution field that receives the customer's state.
     */
    private static final String CAMPO_VKORG = "VKORG";

    /**
     * Pairs of accented letter and replacement, searched in order for each character; the
     * uppercase entries are produced with toUpperCase in the default locale.
     */
    private static String[][] caracteresEspeciaisToCaracteresNormais = { { "á", "a" }, { "ã", "a" }, { "à", "a" }, { "ä", "a" },
                                                                         { "á".toUpperCase(), "A" }, { "ã".toUpperCase(), "A" }, { "à".toUpperCase(), "A" }, { "ä".toUpperCase(), "A" },
                                                                         { "é", "e" }, { "è", "e" }, { "ë", "e" },
                                                                         { "é".toUpperCase(), "E" }, { "è".toUpperCase(), "E" }, { "ë".toUpperCase(), "E" },
                                                                         { "í", "i" }, { "ï", "i" },
                                                                         { "í".toUpperCase(), "I" }, { "ï".toUpperCase(), "I" },
                                                                         { "ó", "o" }, { "ò", "o" }, { "ö", "o" }, { "õ", "o" },
                                                                         { "ó".toUpperCase(), "O" }, { "ò".toUpperCase(), "O" }, { "ö".toUpperCase(), "O" }, { "õ".toUpperCase(), "O" },
                                                                         { "ú", "u" }, { "ù", "u" }, { "ü", "u" },
                                                                         { "ú".toUpperCase(), "U" }, { "ù".toUpperCase(), "U" }, { "ü".toUpperCase(), "U" },
                                                                         { "ç", "c" },
                                                                         { "ç".toUpperCase(), "C" } };

    /**
     * Customer postal code path.
     */
    private static final String CEP_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.cep";

    /**
     * Customer CGC path; filled only when the customer's code is a CGC.
     */
    private static final String CGC_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.CGC.identificacao.codigo";

    private static final String CIDADE_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.cidade";

    /**
     * Customer CPF path; filled only when the customer's code is a CPF.
     */
    private static final String CPF_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.CPF.identificacao.codigo";

    private static final String ESTADO_ENDERECO_CLIENTE  =  "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.uf";

    private static final String NOME_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.nome";

    /**
     * Customer house number path; the field is replaced by a text field holding the number without
     * leading zeros.
     */
    private static final String NUMERO_ENDERECO_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.numero";

    private static final String NUMERO_TELEFONE_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.telefone.numero";

    private static final String RUA_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.logradouro";

    private static final String AUTENTICACAO = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCorrespondenteBancario.paramTrans.autenticacao";

    /**
     * Authorizing user path; the branch writes "0" regardless of the data.
     */
    private static final String AUTORIZADORA_CHEQUE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.usuarioAutorizacao.chaveString.valor";

    private static final String COD_AUTORIZADORA = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.autorizadora.codigo";

    /**
     * Read method path of correspondent-bank parameters; values 1 and 3 are written as 2 and 1.
     */
    private static final String INDICADOR_LIDO = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCorrespondenteBancario.paramTrans.formaEntrada.valor";

    private static final String NSU_AUTORIZADORA = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.nsuAutorizadora";

    private static final String NSU_CTF = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.nsuCTF";

    // Troca os caracteres acentuados do texto pelos equivalentes sem acento.
    private static String retiraAcentos(String valorTexto) {
        // Replaces each accented letter found in the table by its plain letter and copies every
        // other character unchanged, so "Joção" becomes "Jocao". An empty input returns empty
        // text.
        StringBuffer valorSemPontuacao = new StringBuffer();
        if (valorTexto != null && !valorTexto.equals("")) {
            for (int i = 0; i < valorTexto.length(); i++) {
                String caracterOriginal = String.valueOf(valorTexto.charAt(i));
                boolean achou = false;
                // The first matching table entry wins; characters not in the table pass through.
                for (int c = 0; c < caracteresEspeciaisToCaracteresNormais.length; c++) {
                    if (caracteresEspeciaisToCaracteresNormais[c][0].equals(caracterOriginal)) {
                        valorSemPontuacao.append(caracteresEspeciaisToCaracteresNormais[c][1]);
                        achou = true;
                        break;
                    }
                }
                if (!achou) {
                    valorSemPontuacao.append(caracterOriginal);
                }
            }
        } else {
            valorSemPontuacao.append(valorTexto);
        }
        return valorSemPontuacao.toString();
    }

    // Busca os dados genéricos a fim de remontar o dado genérico tipo Cartão.
    private HashMap buscaDadosGenericos (DadoRecebimentoGenerico recebGenerico) {
        // Builds values for constant SAP fields from the current generic receipt's data entries,
        // chosen by the cached form code of the payment item, and consumes the shared iterator
        // while doing so.
        java.util.HashMap retorno = new HashMap();
        Iterator itDadosGenericos;
        // Needs the form code cached by the payment item record; the code is compared below as
        // trimmed text.
        String codForma = ((CSIBigDecimal) getCamposItemPagamento().get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor")).toString().trim();
        String tipDetalhe = "", cv = "", numero = "";

        itDadosGenericos = getDadosGenericos();

        if ( (itDadosGenericos == null) || (codForma == null) ) { return retorno; }

        // inicializa com o valor default (atributos usados no baixar Pendência)
        retorno.put("COD_FINANC_SAP", "00");
        retorno.put("NRO_PARCELAS_SAP", "01");
        retorno.put("CV_SAP", "00000000");

        // Form 26: detail type B. An entry whose description contains "cupom" gives the last 8
        // characters of its padded string or integer content; any other entry is read as a string
        // and, padded to 10 characters, becomes the authorization number.
        if (codForma.equals("26")) { // Vale 
            tipDetalhe = "B";
            retorno.put("TP_DETMOV_SAP", tipDetalhe);
        
            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                String desc = dadoGen.getDescricao();
                if (desc.toLowerCase().indexOf("cupom") != -1) { // NRO_CV_SAP
                    cv = "00000000";
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        cv  = ((DadoString) dadoGen.getConteudo()).getValor();
                        if (cv!=null) {
                            cv = com.fensaro.util.StringUtil.completaString(cv ,8,'0', 3);
                            // Keeps only the rightmost 8 characters, so a longer document number
                            // loses its leading characters.
                            cv = cv.substring(cv.length()-8,cv.length());
                        }
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        cv = ((DadoInt) dadoGen.getConteudo()).getValor() + "";  
                        if (cv!=null) {
                            cv = com.fensaro.util.StringUtil.completaString(cv ,8,'0', 3);
                            cv = cv.substring(cv.length()-8,cv.length());
                        }
                    }
                    retorno.put("CV_SAP",cv);
                } else { // NRO_AUTORIZ_SAP
                    DadoString numAutoriza  = (DadoString) dadoGen.getConteudo();
                    numero = numAutoriza.getValor();
                    numero = com.fensaro.util.StringUtil.completeStringCHAR(numero,10);
                    retorno.put("NRO_AUTORIZ_SAP",numero);
                } 
            
            }
        } else if (codForma.equals("23")) { // Boleto 
            tipDetalhe = "C";
            retorno.put("TP_DETMOV_SAP", tipDetalhe);

            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                String tpBoleto = "0";
                if (dadoGen.getConteudo() instanceof DadoString ) {
                    tpBoleto = ((DadoString) dadoGen.getConteudo()).getValor();
                }

                tpBoleto = com.fensaro.util.StringUtil.completeStringZERO(tpBoleto,2);
                retorno.put("TP_BOLETO_SAP", tpBoleto);
            }
        } else if (codForma.equals("21") || codForma.equals("31") || codForma.equals("32") || codForma.equals("33") || codForma.equals("34") || codForma.equals("35") || codForma.equals("36") || codForma.equals("37")|| codForma.equals("38")) { // Cartões
            tipDetalhe = "D";
            String desc = "";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);
            retorno.put("MOD_PAGTO_SAP",codForma);
            
            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                desc = dadoGen.getDescricao();
                if (desc.toLowerCase().indexOf("autoriz") != -1) {// NRO_AUTORIZ_SAP
                    DadoString numAutoriza = (DadoString) dadoGen.getConteudo();
                    numero = numAutoriza.getValor();
                    numero = com.fensaro.util.StringUtil.completeStringCHAR(numero,10);
                    retorno.put("NRO_AUTORIZ_SAP",numero);
                } else if (desc.toLowerCase().indexOf("cart") != -1) { // NRO_CARTAO_SAP
                    DadoString numCartao = (DadoString) dadoGen.getConteudo();
                    numero = numCartao.getValor();
                    // The card number is padded to 40 characters.
                    numero = com.fensaro.util.StringUtil.completeStringCHAR(numCartao.getValor(),40);
                    retorno.put("NRO_CARTAO_SAP", numero);
                } else if (desc.toLowerCase().indexOf("parcela") != -1) { // NRO_PARCELAS_SAP
                    String numParc = "";    					
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        numParc = ((DadoString) dadoGen.getConteudo()).getValor();
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        numParc = String.valueOf(((DadoInt) dadoGen.getConteudo()).getValor());
                    }
                    numParc = com.fensaro.util.StringUtil.completeStringZERO(numParc,2);
                    // An installment count that pads to "00" is sent as "01".
                    if (numParc.equals("00")) { numParc = "01"; }
                    retorno.put("NRO_PARCELAS_SAP",numParc);
                } else if ( (desc.toLowerCase().equals("numero do documento"))
                            || (desc.toLowerCase().equals("número do documento"))
                            || (desc.toLowerCase().equals("numero documento"))
                            || (desc.toLowerCase().equals("número documento"))
                            || (desc.toLowerCase().equals("cv"))
                        ) { // CV_SAP
                    // A null document number falls back to "00000000".
                    cv  = ((DadoString) dadoGen.getConteudo()).getValor();
                    if (cv!=null) {
                            cv = com.fensaro.util.StringUtil.completaString(cv ,8,'0', 3);
                            cv = cv.substring(cv.length()-8,cv.length());
                    } else {
                        cv = "00000000";
                    }
                    retorno.put("CV_SAP",cv);
                }
            }
            // Financing code is set back to "00" for card forms after the loop.
            retorno.put("COD_FINANC_SAP", "00");
        } else if (codForma.equals("25")) {
            tipDetalhe = "F";
            DadoString numAutoriza;
            String desc = "";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);
            
            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                desc = dadoGen.getDescricao();
                if (dadoGen.getConteudo() instanceof DadoString ) {
                    numAutoriza  = (DadoString) dadoGen.getConteudo();
                    numero       = numAutoriza.getValor();
                    numero = com.fensaro.util.StringUtil.completeStringCHAR(numero,10);
                    retorno.put("NRO_AUTORIZ_SAP",numero);
                }
            }
        } else if (codForma.equals("3") || codForma.equals("4") || codForma.equals("5") || codForma.equals("20") ) { // Financiamentos
            tipDetalhe = "G";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);
            retorno.put("COD_FINANC_SAP",codForma);       

            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                String desc = dadoGen.getDescricao();
                if (desc.toLowerCase().indexOf("contrato") != -1) { // NRO_CONTRATO_SAP
                    String codContrato = ((DadoString) dadoGen.getConteudo()).getValor();
                    if (codContrato!=null) {
                            codContrato = com.fensaro.util.StringUtil.completaString(codContrato ,12,' ', 3);
                            // A contract longer than 12 characters keeps its rightmost 12.
                            codContrato = codContrato.substring(codContrato.length()-12,codContrato.length());
                    }
                    codContrato = com.fensaro.util.StringUtil.completeStringCHAR(codContrato,12);
                    retorno.put("NRO_CONTRATO_SAP",codContrato);
                } else if (desc.toLowerCase().indexOf("parcela") != -1) { // NRO_PARCELAS_SAP
                    String numParc = "";
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        numParc = ((DadoString) dadoGen.getConteudo()).getValor();
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        numParc = String.valueOf(((DadoInt) dadoGen.getConteudo()).getValor());
                    }						
                    numParc = com.fensaro.util.StringUtil.completeStringZERO(numParc,2);
                    if (numParc.equals("00")) { numParc = "01"; }					            		
                    retorno.put("NRO_PARCELAS_SAP",numParc);
                }	
            }
                
            // as abaixo inicializam com o valor default (atributos usados no baixar Pendência)
            retorno.put("MOD_PAGTO_SAP","00");
            retorno.put("CV_SAP" ,"00000000");
        } else if (codForma.equals("22")) { // ECF
            tipDetalhe = "H";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);

            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                String desc = dadoGen.getDescricao();

                if (desc.toLowerCase().indexOf("parcela") != -1) { // NRO_PARCELAS_SAP
                    String numParc = "";
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        numParc = ((DadoString) dadoGen.getConteudo()).getValor();
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        numParc = String.valueOf(((DadoInt) dadoGen.getConteudo()).getValor());
                    }			

                    numParc = com.fensaro.util.StringUtil.completeStringZERO(numParc,2);
                    if (numParc.equals("00")) { numParc = "01"; }					            		
                    retorno.put("NRO_PARCELAS_SAP",numParc);
                }	
            }
        } else if (codForma.equals("27")) { // CDC
            tipDetalhe = "I";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);
            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                String desc = dadoGen.getDescricao();

                if (desc.toLowerCase().indexOf("parcela") != -1) { // NRO_PARCELAS_SAP
                    String numParc = "";
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        numParc = ((DadoString) dadoGen.getConteudo()).getValor();
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        numParc = String.valueOf(((DadoInt) dadoGen.getConteudo()).getValor());
                    }			

                    numParc = com.fensaro.util.StringUtil.completeStringZERO(numParc,2);
                    if (numParc.equals("00")) { numParc = "01"; }					            		
                    retorno.put("NRO_PARCELAS_SAP",numParc);
                }
            }
        }
        return retorno;
    }

    private Iterator getDadosGenericos () { return this.dadosGenericos; }

    private String getObservacoesTransacao() { return observacoesTransacao; }

    private void setObservacoesTransacao(String newObservacoesTransacao) { observacoesTransacao = newObservacoesTransacao; }

    private int getSequencialAutoServicoSAP() { return sequencialAutoServicoSAP; }

    private void setSequencialAutoServicoSAP(int newSequencialAutoServicoSAP) { sequencialAutoServicoSAP = newSequencialAutoServicoSAP; }

    private int getTipoPagamento() { return this.tipoPagamento; }

    /**
     * Entry point: separates the transaction, pairs the objects with layout copies and fills each
     * copy in pair order. The header comes first, so the transaction cache exists before
     * payment-info, item, receipt and footer records read it. The returned array matches the pairs
     * one to one.
     */
    public com.fensaro.info.sdi.layouts.DetalheSDI[] mapeaDadosSaida(DetalheSDI[] detalhes, com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento trans) 	throws com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido {
        DetalheSDI[] retorno = null;
        ArrayList dadosMapeados = separaDados(trans);

        // Mapping starts only when separaDados produced objects; otherwise the result is null.
        if (!dadosMapeados.isEmpty()) { //só começa a mapear se não estiver vazia
            ObjetoDetalhes[] mapeamentos = defineDetalhes(detalhes, dadosMapeados);
            retorno = new DetalheSDI[mapeamentos.length];

            for (int i = 0; i < retorno.length; i++) {
                // Records are filled one after another because each call may read the caches,
                // counters and iterator left by the previous ones.
                retorno[i] = fazMapeamento(mapeamentos[i]);
            }
            return retorno;
        } else {
            return retorno;
        }
    }

    private void setTipoPagamento(int newTipoPagamento) { this.tipoPagamento = newTipoPagamento; }

    private HashMap getCamposItemPagamento() { return camposItemPagamento; }

    private HashMap getCamposTransacao() { return camposTransacao; }

    private DadoRecebimentoGenerico getRecebimentoGenerico() { return recebimentoGenerico; }
}
