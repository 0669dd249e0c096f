package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.util.CSIBigDecimal;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds per-transaction mapping state plus public key constants. Each key is CLASSE_MAPEADA
 * followed by a dotted attribute path into that class, so renaming a field there means changing
 * the matching path string here too.
 */
public class MapeadorDadosSaidaTransVendaComPedido {

	/* FIXME verificar quais atributos desses hashMaps estão sendo realmente utilizados! */
	private HashMap camposTransacao;
	private HashMap camposItemPagamento;
	private Iterator dadosGenericos;
	private DadoRecebimentoGenerico recebimentoGenerico;
	private HashMap dadosGenPorDescricaoSAP;
	private String observacoesTransacao;
	/**
	 * Starts at 90 rather than 0 or 1; any numbering derived from it begins at that value.
	 */
	private int sequencialAutoServicoSAP=90;
	private int seqDadoGenerico;
	/**
	 * Starts at zero instead of null, so arithmetic or formatting on it before a value is assigned
	 * does not hit a null.
	 */
	private CSIBigDecimal nsuTransacao=CSIBigDecimal.getZero();
	/**
	 * Kept as a String, not a number; its default is the text "0".
	 */
	private String qtdVendidaItem="0";
	/**
	 * The three totals start at zero, not null, so they can be accumulated without a null check on
	 * the first addition.
	 */
	private CSIBigDecimal totalCupom = CSIBigDecimal.getZero();
	private CSIBigDecimal totalDescontos = CSIBigDecimal.getZero();
	private CSIBigDecimal totalPagamentos = CSIBigDecimal.getZero();
	private String codigoVendedor = "";
	/**
	 * Desconto percentual aplicado no Item
	 */
	CSIBigDecimal descontoPlano = null;
	private String observacaoPedido = "";
	
	/**
	 * Prefix shared by every key below; changing it changes every key at once, so any map filled
	 * with the old keys will no longer match lookups made with the new ones.
	 */
	private final static String CLASSE_MAPEADA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido";
	
	/**
	 * Customer keys go through clienteTransacao twice in the path; that doubled segment is part of
	 * the key and must be kept as written.
	 */
	public final static String UF = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.enderecoComercial.uf" ;
	public final static String COMPLEMENTO = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.enderecoComercial.complemento" ;
	public final static String CIDADE = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.enderecoComercial.cidade" ;
	public final static String TIPO_VENDA = CLASSE_MAPEADA + ".tipoCupom";
	public final static String CEP = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.enderecoComercial.cep" ;
	public final static String PAIS = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.enderecoComercial.pais" ;
	public final static String ENDERECO = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.enderecoComercial.logradouro" ;
	public final static String NOME_CLIENTE = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.pessoa.nome";
	/**
	 * Same path as DATA_TRANS, so both keys read and write one map entry; hour and date cannot
	 * hold different values under these keys.
	 */
	public final static String HORA_TRANS = CLASSE_MAPEADA + ".data";
	/**
	 * Identical string to HORA_TRANS; an entry stored under one is found under the other.
	 */
	public final static String DATA_TRANS = CLASSE_MAPEADA + ".data"; 
	public final static String VALOR_TROCO = CLASSE_MAPEADA + ".troco.troco.valor"; 
	public final static String VALOR_TOTAL = CLASSE_MAPEADA + ".valorTotalCupom"; 
	public final static String CODIGO_CLIENTE = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.codigoExterno" ;
	public final static String TIPO_PEDIDO = CLASSE_MAPEADA + ".pedidosProcessados.tipoOperacao" ;
	public final static String NUM_PEDIDO = CLASSE_MAPEADA + ".pedidosProcessados.string" ;
	public final static String NUM_CUPOM = CLASSE_MAPEADA + ".numeroCupom" ;
	public final static String NSU_TRANSACAO = CLASSE_MAPEADA + ".numeroTransacao";
	public final static String NUM_COMPONENTE = CLASSE_MAPEADA + ".numeroPDV";
	public final static String CODIGO_LOJA = CLASSE_MAPEADA + ".codigoLoja" ;
	public final static String CPF_CNPJ = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.pessoa.identificacao.valor";
	public final static String TIPO_CLIENTE = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.pessoa.tipoObjeto";
	/**
	 * Keys containing PessoaFisica select the individual-person branch of the customer, while keys
	 * with only pessoa apply to any person type.
	 */
	public final static String COD_RG = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.PessoaFisica.pessoa.identidade.numero" ;
	public final static String CODCLI = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.pessoa.identificacao.codigo" ;
	public final static String DT_NASC = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.PessoaFisica.pessoa.dataNascimento" ;
	public final static String EST_CIVIL = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.PessoaFisica.pessoa.estadoCivil" ;
	public final static String FONE_CLI = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.pessoa.telefone.numero" ;
	public final static String PROF_DESC = CLASSE_MAPEADA + ".clienteTransacao.clienteTransacao.PessoaFisica.pessoa.infoProfissional.cargo" ;
	public final static String TIPO_TRANSACAO = CLASSE_MAPEADA + ".tipoTransacao";
	public final static String HR_FIM_TRANS = CLASSE_MAPEADA + ".horaFinal";
	public final static String COD_OP_TRANS = CLASSE_MAPEADA + ".chaveOperador.chaveString.valor" ;
	public final static String COD_AUTORIZADOR = CLASSE_MAPEADA + ".usuarioAutorizacao.chaveString.valor";
	
	/**
	 * Item keys all start with eventos.DadoItemRegistrado.eventoTransacao; that prefix
	 * distinguishes them from payment keys, which use DadoItemPagamento.
	 */
	public final static String SEQ_PRODUTO = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.numeroSequencial";
	public final static String COD_PRODUTO = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.produto.codigoExterno";
	public final static String COD_VENDEDOR = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor";
	public final static String QTD_VENDIDA = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.quantidade";
	public final static String VAL_UNIT_PROD = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.precoPraticado";
	public final static String VAL_TOT_PROD = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.valorTotal";
	public final static String VAL_DESCONTO = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.desconto";
	public final static String VAL_ICMS = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.valorTributado";
	public final static String VAL_COMISSAO = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.valorComissao";
	public final static String NSU_ITEM_REGISTRADO = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.nsu";
	
	/**
	 * The deposit and store keys add DadoItemPedidoTransacao, so they only address items that
	 * belong to an order.
	 */
	public final static String COD_DEPOSITO_ITEM =  CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.DadoItemPedidoTransacao.item.formaEntrega.formaEntrega.deposito" ;
	public final static String COD_LOJA_ITEM = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.DadoItemPedidoTransacao.item.formaEntrega.formaEntrega.loja";
	public final static String FLAG_PROMOCAO = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.indReescritaPreco";
	public final static String IND_COMPOSTO= CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.DadoCestaTransacao.produto.detalharUnidadesCupom";
	public final static String COD_AUTOM_PRODUTO = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.produto.codigoAutomacao" ;
	public final static String COD_NSCU_PRODUTO = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.produto.nscu.valor.codigo";
	public final static String DIG_NSCU_PRODUTO= CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.produto.nscu.valor.digitoVerificador";
	public final static String ESN = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.numeroSerial.numeroSerial.numeroSerial" ;
	public final static String COD_MERCAD_PROD = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.produto.DadoChaveString.mercadologico.chaveString.valor";
	public final static String COD_TRIB_ITEM = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.produto.percentualTributacao";
	public final static String QTD_EMB_VENDA = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.produto.embalagemVenda.quantidade";

	public final static String NUM_PEDIDO_ITEM = CLASSE_MAPEADA + ".eventos.DadoItemRegistrado.eventoTransacao.item.numeroPedido" ;
	/**
	 * SEQ_RECEB sits on the payment event, while SEQ_FORMA sits on its recebimento; they are
	 * separate keys despite similar names.
	 */
	public final static String SEQ_RECEB = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.seqRecebimento";
	public final static String SEQ_FORMA = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.recebimento.seqRecebimento";
	public final static String COD_FORMA = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor" ;
	public final static String COD_PLANO = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado" ;
	public final static String VALOR_PAGO = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto" ;
	
	/**
	 * Keys in this group go through DadoRecebimentoAVista and then DadoRecebimentoGenerico, so
	 * they only address generic cash-style receipts.
	 */
	public final static String DADO_GENERICO = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.DadoString.conteudo.valor" ;
	public final static String DATA_RECB_GENR = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.data";
	public final static String NUM_SEQ_REC_GEN = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.codigo";
	public final static String VALOR_RECB_GENR = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.valor";
	public final static String SEQ_DADO_GENERICO = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.chave";
	
	/**
	 * Cheque keys share the DadoRecebimentoCheque branch under DadoRecebimentoAVista.
	 */
	public final static String SEQ_CHEQUE = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque" ;
	public final static String COD_BANCO = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.banco" ;
	public final static String COD_AGENCIA = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.agencia" ;
	public final static String NUM_CONTA = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.conta" ;
	public final static String NUM_CHEQUE = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numCheque" ;
	public final static String TEL_CLIENTE = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.fone" ;
	public final static String NUMERO_RG = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numeroIdentidade" ;
	public final static String DATA_CHEQUE = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.data" ;
	public final static String VALOR_CHEQUE = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.valor" ;
	/**
	 * Same path as COD_CLI_CHEQUE, so the cheque CPF/CNPJ and the cheque client code share one map
	 * entry.
	 */
	public final static String CPF_CNPJ_CHEQUE = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo" ;
	/**
	 * Identical string to CPF_CNPJ_CHEQUE; writing either key overwrites the other.
	 */
	public final static String COD_CLI_CHEQUE = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo" ;
	
	/**
	 * TEF keys share the DadoRecebimentoTEF branch; fields under respostaCTF come from the
	 * authorizer response.
	 */
	public final static String SEQ_TEF = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.seqTEF" ;
	public final static String NUM_CARTAO = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransCartao.paramTrans.cartao" ;
	public final static String COD_APROV_TEF = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.codigoAprovacao" ;
	public final static String NSU_TR_AUTORIZAD = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuAutorizadora" ; 
	public final static String NSU_TR_CTF = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuCTF" ;
	public final static String NUM_PARCELAS = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.numeroParcelas" ;
	public final static String VALOR_TOTAL_TEF = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.valorTotal" ;
	public final static String COD_AUTOR_CTF = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.codigo" ;
	public final static String NOME_AUTOR_CTF = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.nome" ;
	
}
