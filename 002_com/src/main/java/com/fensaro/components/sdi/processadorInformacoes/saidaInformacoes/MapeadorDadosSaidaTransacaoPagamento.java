package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import java.util.HashMap;
import java.util.Iterator;

/*
 * Maps payment transaction data to output fields. The constants below are the
 * property paths inside DadosTransacaoPagamento and the SAP field names.
 */
public class MapeadorDadosSaidaTransacaoPagamento{

	/**
	 * Output fields keyed by field name, filled per transaction. The raw HashMap type means keys
	 * and values are not checked when compiled.
	 */
	private HashMap camposTransacao;
	private HashMap camposItemPagamento;
	/**
	 * Walks the generic receipt data of the current payment. It stays positioned between calls, so
	 * it must be reset before a new payment is read.
	 */
	private Iterator dadosGenericos;
	private DadoRecebimentoGenerico recebimentoGenerico;
	/**
	 * Sequence of the current generic data entry. It is read together with SEQ_DADO_GENERICO, so
	 * it must move in step with dadosGenericos.
	 */
	private int seqDadoGenerico;
	private int sequencialAutoServicoSAP = 90;
	private int tipoPagamento;
	
	/**
	 * Root of every path below. Renaming or moving DadosTransacaoPagamento breaks every constant
	 * built from it, and the compiler will not notice because they are plain strings.
	 */
	private static final String CLASSE_MAPEADA = 
		"com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento" 	;
	
	/**
	 * HORA_TRANS and DATA_TRANS both resolve to the same ".data" property. Time and date are two
	 * views of one value, so changing one path without the other splits them.
	 */
	private static final String HORA_TRANS = 
		CLASSE_MAPEADA + ".data" 		;
	
	private static final String DATA_TRANS = 
		CLASSE_MAPEADA + ".data" 		;
	
	private static final String VALOR_TOTAL = 
		CLASSE_MAPEADA + ".valorTotalCupom" 		;
	
	private static final String NSU_TRANSACAO = 
		CLASSE_MAPEADA + ".numeroTransacao" 		;
	
	private static final String NUM_COMPONENTE = 
		CLASSE_MAPEADA + ".numeroPDV" 		;
	
	private static final String CODIGO_LOJA = 
		CLASSE_MAPEADA + ".codigoLoja" 		;
	
	/**
	 * Item paths run collection, then type name, then property chain. Here "eventos" is the
	 * collection and "DadoItemRegistrado" the type. The dots between the parts are written into
	 * the literals, so a missing dot merges two segments into one unknown name.
	 */
	private static final String SEQ_PRODUTO = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.numeroSequencial" 	;
	
	private static final String COD_PRODUTO = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.produto.codigoExterno" 	;
	
	/**
	 * Seller code is reached through a DadoChaveString segment inside the event, unlike the other
	 * item paths, which go straight through ".item".
	 */
	private static final String COD_VENDEDOR = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.DadoChaveString.vendedor.chaveString.valor" 	;
	
	private static final String QTD_VENDIDA = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.quantidade" 	;
	
	private static final String VAL_UNIT_PROD = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.precoPraticado" 	;
	
	private static final String VAL_TOT_PROD = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.valorTotal" 	;
	
	private static final String VAL_DESCONTO = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.desconto" 	;
	
	private static final String VAL_ICMS = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.valorTributado" 	;
	
	private static final String VAL_COMISSAO = CLASSE_MAPEADA + 
		".eventos."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.valorComissao" 	;
	
	/**
	 * Payment paths that pass through DadoRecebimentoAVista only resolve for that kind of receipt.
	 * SEQ_FORMA_PGTO reads seqRecebimento without that segment.
	 */
	private static final String SEQ_FORMA = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.seqRecebimento" ;
	
	/**
	 * Payment method code is reached through the key wrapper's integer value, not the receipt
	 * itself. Changing the key type changes this path.
	 */
	private static final String COD_FORMA = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor" 	;
	
	private static final String COD_PLANO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.recebimento.planoUtilizado" 	;
	
	private static final String VALOR_PAGO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.recebimento.valorBruto" 	;
 
	/**
	 * Generic receipt content and its key are both read from "dados.valor". DADO_GENERICO takes
	 * the string content and SEQ_DADO_GENERICO takes the key of the same entry.
	 */
	private static final String DADO_GENERICO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico" +
                ".recebimento.dados.valor.DadoString.conteudo.valor" ;
 
 	/**
 	 * All cheque fields share the prefix up to DadoRecebimentoCheque.recebimento. Keep the prefix
 	 * identical when adding a cheque field, or the new value comes from a different object.
 	 */
 	private static final String SEQ_CHEQUE = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque" ;
 
 	private static final String COD_BANCO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.banco" ;
	
	private static final String COD_AGENCIA = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.agencia" ;
 
 	private static final String NUM_CONTA = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.conta" ;
 
		
	private static final String NUM_CHEQUE = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numCheque" ;
 
 	private static final String TEL_CLIENTE = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.fone" ;

	private static final String NUMERO_RG = CLASSE_MAPEADA +
		".itensPagamento."  +
		"DadoItemPagamento" +
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numeroIdentidade" ;
 
	private static final String DATA_CHEQUE = CLASSE_MAPEADA +
		".itensPagamento."  +
		"DadoItemPagamento" +
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.data" ;
 
	private static final String VALOR_CHEQUE = CLASSE_MAPEADA +
		".itensPagamento."  +
		"DadoItemPagamento" +
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.valor" ;
 
 	/**
 	 * CPF_CNPJ_CHEQUE and COD_CLI_CHEQUE resolve to the same property,
 	 * identificacaoPessoa.valor.codigo.
 	 */
 	private static final String CPF_CNPJ_CHEQUE = CLASSE_MAPEADA +
		".itensPagamento."  +
		"DadoItemPagamento" +
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento" +
		".identificacaoPessoa.valor.codigo" ;
 
 
	/**
	 * TEF fields share the prefix up to DadoRecebimentoTEF.recebimento. Card data then goes
	 * through DadoParamsTransCartao, and authorization data goes through respostaCTF.
	 */
	private static final String SEQ_TEF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.seqTEF" 	;
	
	private static final String NUM_CARTAO = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".DadoParamsTransCartao.paramTrans.cartao" 	;
	
	private static final String COD_APROV_TEF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.codigoAprovacao" 	;
	
	private static final String NSU_TR_AUTORIZAD = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.nsuAutorizadora" 	;
	
	private static final String NSU_TR_CTF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.nsuCTF" 	;
	
	private static final String NUM_PARCELAS = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.numeroParcelas" 	;
	
	private static final String VALOR_TOTAL_TEF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.valorTotal" 	;
	
	private static final String COD_AUTOR_CTF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.autorizadora.codigo" 	;
	
	private static final String NOME_AUTOR_CTF = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.autorizadora.nome" 	;
	
	/**
	 * The "van.van" repetition is part of the path as the code writes it. CODIGO_VAN and NOME_VAN
	 * both depend on it.
	 */
	private static final String CODIGO_VAN = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" 	+
                ".respostaCTF.autorizadora.van.van.codigo";
	
	private static final String NOME_VAN = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento" +
                ".respostaCTF.autorizadora.van.van.nome";
	
	/**
	 * The key of the generic data entry. See seqDadoGenerico.
	 */
	private static final String SEQ_DADO_GENERICO = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento" +
                ".DadoRecebimentoGenerico.recebimento.dados.valor.chave" 	;

	private static final String DATA_RECB_GENR = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento" +
                ".DadoRecebimentoGenerico.recebimento.data" 	;
		
	private static final String NUM_SEQ_REC_GEN = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento" +
                ".DadoRecebimentoGenerico.recebimento.codigo" 	;
		
		
	private static final String VALOR_RECB_GENR = CLASSE_MAPEADA + 
		".itensPagamento."  + 
		"DadoItemPagamento" + 
		".eventoTransacao.DadoRecebimentoAVista.recebimento" +
                ".DadoRecebimentoGenerico.recebimento.valor" 	;
				
	private static final String COD_AUTOM_PRODUTO = CLASSE_MAPEADA + 
		".itensPagamento."  +
		"DadoItemRegistrado" + 
		".eventoTransacao.item.produto.codigoAutomacao" 	;  
 		
	/**
	 * CAMPO_ constants are output field names, not property paths. They are used as-is and take no
	 * CLASSE_MAPEADA prefix.
	 */
	private static final String CAMPO_CAT_VENDA_SAP = "CAT_VENDA_SAP" ;	
 		
	private static final String CAMPO_COD_FINANC_SAP = "COD_FINANC_SAP" ;	
	
	private static final String CAMPO_CV_SAP = "CV_SAP" ;	
	
	private static final String CAMPO_MOD_PAGTO_SAP = "MOD_PAGTO_SAP" ;	
	
	private static final String CAMPO_NRO_AUTORIZ_SAP = "NRO_AUTORIZ_SAP" ;	
	
	private static final String CAMPO_NRO_CARTAO_SAP = "NRO_CARTAO_SAP" ;	
	
	private static final String CAMPO_NRO_CONTRATO_SAP = "NRO_CONTRATO_SAP" ;	
	
	private static final String CAMPO_NRO_PARCELAS_SAP = "NRO_PARCELAS_SAP" ;	
	
	/**
	 * The constant name differs from the value it holds. The field written is "OBSERV_WE_SAP".
	 */
	private static final String CAMPO_OBS_INFO_ENTREGA = "OBSERV_WE_SAP" ;	
	
	private static final String CAMPO_TP_BOLETO_SAP = "TP_BOLETO_SAP" ;	
	
	private static final String CAMPO_TP_DETMOV_SAP = "TP_DETMOV_SAP" ;	
	
	private static final String CAMPO_TP_VENDA_SAP = "TP_VENDA_SAP" ;	
	
	private static final String CAMPO_UPDATE_FLAG_SAP = "UPDATE_FLAG_SAP" ;	
	
	/**
	 * Delivery information paths select DadoInformacoesEntrega under itensPagamento, the same
	 * collection that payment items use. They resolve only when that type is present.
	 */
	private static final String CEP_INFO_ENTREGA = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.enderecoEntrega.valor.cep" 	;
		
	/**
	 * Customer paths repeat "clienteTransacao" as written. The ones with a PessoaFisica segment
	 * apply only to that type of person, while CODCLI and FONE_CLI go straight through ".pessoa".
	 */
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
	 * Instance state, not a path, even though it sits among the constants.
	 */
	private String observacoesTransacao;
	
	private static final String PAIS_INFO_ENTREGA = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.enderecoEntrega.valor.pais" 	;
		
	private static final String PROF_DESC = CLASSE_MAPEADA + 
		".clienteTransacao."+ 
		"clienteTransacao" + 
		".PessoaFisica.pessoa.infoProfissional.cargo" 	;
		
	private static final String RECEB_INFO_ENTREGA = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.nomeRecebedor" 	;
		
	private static final String REF_INFO_ENTREGA = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.referencia" 	;
		
		
	private static final String SEQ_RECEB = CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoItemPagamento"+ 
		".eventoTransacao.seqRecebimento" 	;
		
	private static final String UF_INFO_ENTREGA =  CLASSE_MAPEADA + 
		".itensPagamento." + 
		"DadoInformacoesEntrega"+ 
		".eventoTransacao.enderecoEntrega.valor.uf" 	;		
	
	private static final String CAMPO_NRO_ITEM_SAP = "NRO_ITEM_SAP" ;	
	
	private static final String CAMPO_STRAS_SAP = "STRAS_SAP" ;	
	
	private static final String CAMPO_STRAS_WE_SAP = "STRAS_WE_SAP" ;	
	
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
	 * infoPagamentos paths read ".valor" directly, with no type segment between.
	 * DadoInformacoesPagamentoCrediario and DadoInformacoesPagamentoExtrato paths add one before
	 * ".valor".
	 */
	private static final String AG_ARREC = CLASSE_MAPEADA +
	".infoPagamentos.valor.agArrecadadora";
	
	private static final String CAMPO_IDENT_SAP = "IDENTIF_SAP"
      ;
	
	private static final String DT_CREDITO = CLASSE_MAPEADA +
	".infoPagamentos.valor.dataCredito";
	
	private static final String DT_PAGTO = CLASSE_MAPEADA +
	".infoPagamentos.valor.dataPagamento";
	
	private static final String NCC = CLASSE_MAPEADA +
	".infoPagamentos.valor.numeroCliente";
	
	/**
	 * NRO_DOC and NUM_PEDIDO resolve to the same property, numeroDoc, so both output the same
	 * document number.
	 */
	private static final String NRO_DOC = CLASSE_MAPEADA +
	".infoPagamentos.valor.numeroDoc";
	
	private static final String TP_PAGTO = CLASSE_MAPEADA +
	".infoPagamentos.valor.tipoPagamento";
	
	private static final String VLRECEB = CLASSE_MAPEADA +
	".infoPagamentos.valor.valorPagamento";
	
	private static final String VLTARIFA = CLASSE_MAPEADA +
	".infoPagamentos.valor.valorTarifa";
	
	/**
	 * Sale category comes from the coupon type at transaction level, not from any item.
	 */
	private static final String CAT_VENDA = CLASSE_MAPEADA + 
		".tipoCupom";
	
	private static final String NUM_CUPOM = CLASSE_MAPEADA + 
		".numeroCupom";
		
	private static final String NUM_PEDIDO = CLASSE_MAPEADA +
		".infoPagamentos.valor.numeroDoc";
	
	/**
	 * Unlike SEQ_FORMA, this reads seqRecebimento with no DadoRecebimentoAVista segment, so it
	 * does not depend on the kind of receipt.
	 */
	private static final String SEQ_FORMA_PGTO = CLASSE_MAPEADA +
		".itensPagamento." +
		"DadoItemPagamento" +
		".eventoTransacao.recebimento.seqRecebimento";	
	
	private static final String TIPO_TRANSACAO = CLASSE_MAPEADA +
		".tipoTransacao";
	
	/**
	 * Change is read from "troco.troco.valor". The doubled segment belongs to the path.
	 */
	private static final String VALOR_TROCO = CLASSE_MAPEADA +
		".troco.troco.valor";		
		
	private static final String DT_VENCIMENTO = CLASSE_MAPEADA +
	".infoPagamentos.valor.dataVencimento";
	
	private static final String EMPRESA_CREDIT = CLASSE_MAPEADA +
	".infoPagamentos.valor.empresaCreditada";
	
	private static final String FORMA_ARREC = CLASSE_MAPEADA +
	".infoPagamentos.valor.formaArrecadacao";
	
	private static final String MAC = CLASSE_MAPEADA +
	".infoPagamentos.valor.mac";

	private static final String VALOR_PARCELA = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoCrediario.valor.valorParcela";

	/**
	 * DESCONTO_TARIFA, CREDITO_HAVER and CREDITO_JUROS go through DadoParamsTransPagamento.
	 * VALOR_PAGO_CLI reads paramTrans with no type segment.
	 */
	private static final String DESCONTO_TARIFA = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransPagamento" +
        ".paramTrans.descontoEncargos";
	private static final String VALOR_PAGO_CLI = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".paramTrans.valor";
	private static final String COD_OP_TRANS = CLASSE_MAPEADA+
	".chaveOperador.chaveString.valor";
	/**
	 * DDD and phone number are separate properties under DadoParamsTransCreditoDigital and are
	 * read one at a time.
	 */
	private static final String NUM_DDD_CREDITO_DIGITAL = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".DadoParamsTransCreditoDigital.paramTrans.dddTelefone";

	private static final String NUM_FONE_CREDITO_DIGITAL = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".DadoParamsTransCreditoDigital.paramTrans.numeroTelefone";

	private static final String CREDITO_HAVER = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".DadoParamsTransPagamento.paramTrans.creditoHaverUtilizado";

	private static final String CREDITO_JUROS = CLASSE_MAPEADA+
	".infoPagamentos.DadoInformacoesPagamentoExtrato.valor" +
	".DadoParamsTransPagamento.paramTrans.creditoJurosUtilizado";

	/**
	 * The only public path. Other classes may depend on its text, so changing it reaches beyond
	 * this file.
	 */
	public static final String DATA_RECB_TEF = CLASSE_MAPEADA+
	".itensPagamento.DadoItemPagamento.eventoTransacao" +
	".DadoRecebimentoAVista.recebimento"+
	".DadoRecebimentoTEF.recebimento.data";

}
