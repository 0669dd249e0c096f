/*
 * Fills SDI layout details (DetalheSDI) with the values of one sale-with-order transaction,
 * producing one filled detail for each data object that has a matching record type in the layout.
 * mapeaDadosSaida first calls separaDados to flatten the transaction into an ordered list: the
 * transaction, then each active item followed by its basket elements, delivery data, and each
 * payment followed by its receipt data and generic entries. defineDetalhes then pairs every object
 * with the layout details of its record type, and fazMapeamento fills the first detail of each
 * pair, field by field, keyed on the attribute mask of the field. Values read once from the
 * transaction or from a payment are cached in camposTransacao and camposItemPagamento so that
 * later details of the same sale can repeat them, which is why the list order must be kept.
 * Counters, totals and caches live in instance fields and carry over from one detail to the next,
 * and several of them carry over from one call to the next.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.util.CSIBigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoInformacoesEntrega;
import com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoObservacoesTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import java.util.ArrayList;
import java.util.Vector;
import com.fensaro.components.sdi.processadorInformacoes.ThreadEnvioDadosBCSAP;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanciamento;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoDescontoAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemPedidoTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFFinanciamento;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;

/**
 * Instances keep state between calls to mapeaDadosSaida: sequencialAutoServicoSAP, codigoVendedor,
 * descontoPlano, observacaoPedido, the two caches and the generic-receipt iterator are not cleared
 * there. Only seqProduto is reset at the end of each call, so reusing one instance for several
 * sales continues those values.
 */
public class MapeadorDadosSaidaTransVendaComPedido {

	/* FIXME verificar quais atributos desses hashMaps estão sendo realmente utilizados! */
	private HashMap camposTransacao;
	/**
	 * Values published by the latest item or payment detail, such as the receipt sequence, payment
	 * form code, plan, net paid value and seller. A new map replaces it for each such detail. The
	 * receipt and generic details that follow read a merged copy of this map and camposTransacao.
	 */
	private HashMap camposItemPagamento;
	/**
	 * Iterator over the entries of the generic receipt currently being mapped. It is shared across
	 * calls of fazMapeamento: each mapped DADO_GENERICO field takes the next element, so it
	 * advances once per generic-data detail, in the order separaDados listed those entries.
	 */
	private Iterator dadosGenericos;
	/**
	 * Generic receipt whose details are being mapped. fazMapeamento compares it by reference with
	 * the incoming receipt. A different instance restarts the entry counter and the entry
	 * iterator, while further details of the same receipt keep them.
	 */
	private DadoRecebimentoGenerico recebimentoGenerico;
	private HashMap dadosGenPorDescricaoSAP;
	/**
	 * Text of the last DadoObservacoesTransacao event with a non-null value found by separaDados.
	 * fazMapeamento writes it into the OBSERV_WE_SAP constant field.
	 */
	private String observacoesTransacao;
	/**
	 * Number given to the NRO_ITEM_SAP field of items whose numeroSequencial is 0. It starts at 90
	 * and grows by one for each such item, so the first three get 90, 91 and 92. mapeaDadosSaida
	 * does not reset it, so numbering continues across sales mapped by the same instance.
	 */
	private int sequencialAutoServicoSAP=90;
	/**
	 * Key written for the generic entries of the current generic receipt. It is reset to 0 when a
	 * new receipt starts and incremented before each write, so the entries of one receipt are
	 * numbered 1, 2, 3 and so on.
	 */
	private int seqDadoGenerico;
	/**
	 * Transaction number captured in the NUM_ITENS_TRANS branch of the transaction detail. Payment
	 * details print it in their numeroTransacao field when no cached value exists. The same branch
	 * resets it to zero before reading it.
	 */
	private CSIBigDecimal nsuTransacao=CSIBigDecimal.getZero();
	/**
	 * Quantity text with two decimals from the most recent quantity field, read and rewritten by
	 * QTD_VENDIDA_NEG. The quantity branch first sets it to -000000.00, so an object with no
	 * quantity still leaves a value that contains a decimal point for the split done in
	 * QTD_VENDIDA_NEG.
	 */
	private String qtdVendidaItem="0";
	/**
	 * Coupon total stored when the transaction detail maps valorTotalCupom. Payment details that
	 * have the same mask print this stored value.
	 */
	private CSIBigDecimal totalCupom = CSIBigDecimal.getZero();
	/**
	 * Sum of the discounts of items whose status is processada. It is rebuilt from zero in the
	 * NUM_ITENS_TRANS branch and printed unchanged by the TOTAL_DESCONTOS field.
	 */
	private CSIBigDecimal totalDescontos = CSIBigDecimal.getZero();
	/**
	 * Sum of the gross values, in the currency used, of every payment event of the transaction. It
	 * is rebuilt together with totalDescontos and printed by the TOTAL_PAGTOS field.
	 */
	private CSIBigDecimal totalPagamentos = CSIBigDecimal.getZero();
	/**
	 * Seller code of the last DadoItemRegistrado with a seller that defineDetalhes visited.
	 * defineDetalhes walks every object before any field is filled, so the transaction detail's
	 * seller field gets the seller of the last such item, not the first.
	 */
	private String codigoVendedor = "";
	/**
	 * Desconto percentual aplicado no Item
	 */
	CSIBigDecimal descontoPlano = null;
	/**
	 * Observation text of the last DadoObservacoesTransacao with a value that defineDetalhes finds
	 * while scanning the transaction events. The OBSERVACAO field prints it, and it starts as an
	 * empty text.
	 */
	private String observacaoPedido = "";
	
	/**
	 * Prefix shared by every attribute mask. Each public mask constant is this prefix plus a
	 * dotted path, and it must equal, character for character, the literal that fazMapeamento
	 * compares with String.equals, otherwise the field falls through every branch unfilled.
	 */
	private final static String CLASSE_MAPEADA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido";
	
	/**
	 * Masks for the customer address and transaction attributes printed by the transaction detail.
	 * fazMapeamento reads them from DadosTransVendaComPedido, and most of them blank the field
	 * when the customer or address is missing.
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
	 * HORA_TRANS and DATA_TRANS hold the same .data mask. fazMapeamento tells them apart by the
	 * field class: a CampoHora gets the time part of the Data, and a CampoData gets the whole
	 * date.
	 */
	public final static String HORA_TRANS = CLASSE_MAPEADA + ".data";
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
	 * Masks that contain PessoaFisica or PessoaJuridica are filled only when the customer's pessoa
	 * is of that class. A customer of the other class, or no customer at all, gives an empty text
	 * (or the default date for the birth date).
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
	 * Item masks are also used for basket elements (DadoProdutoTransDescAcrescimo) and
	 * unregistered items (DadoItemNaoCadastrado). fazMapeamento fills those objects from their own
	 * attributes, from the parent item's cached quantity, or with fixed defaults.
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
	 * SEQ_RECEB and SEQ_FORMA are handled by one branch that takes both from getSeqRecebimento.
	 * Each is cached under its own mask, so a payment can publish both values independently for
	 * its receipts.
	 */
	public final static String SEQ_RECEB = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.seqRecebimento";
	public final static String SEQ_FORMA = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.recebimento.seqRecebimento";
	public final static String COD_FORMA = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor" ;
	public final static String COD_PLANO = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado" ;
	public final static String VALOR_PAGO = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto" ;
	
	/**
	 * The value of the next generic entry of the current generic receipt. SEQ_DADO_GENERICO gives
	 * these values their running key, while NUM_SEQ_REC_GEN, DATA_RECB_GENR and VALOR_RECB_GENR
	 * describe the receipt that owns them.
	 */
	public final static String DADO_GENERICO = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.DadoString.conteudo.valor" ;
	public final static String DATA_RECB_GENR = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.data";
	public final static String NUM_SEQ_REC_GEN = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.codigo";
	public final static String VALOR_RECB_GENR = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.valor";
	public final static String SEQ_DADO_GENERICO = CLASSE_MAPEADA + ".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.chave";
	
	/**
	 * Cheque receipt masks. They are filled only when the mapped object is a
	 * DadoRecebimentoCheque, and most of them leave the field as the layout had it when the value
	 * is absent.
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
	 * CPF_CNPJ_CHEQUE and COD_CLI_CHEQUE hold the same text. In fazMapeamento the first branch for
	 * this mask builds the padded code plus check digit, so that format is what both names
	 * produce.
	 */
	public final static String CPF_CNPJ_CHEQUE = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo" ;
	public final static String COD_CLI_CHEQUE = CLASSE_MAPEADA +".eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo" ;
	
	/**
	 * TEF receipt masks, read from the receipt's respostaCTF (approval code, NSUs, installments,
	 * total, authorizer and its van) or from its paramTrans for the card number.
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
	

	/**
	 * Written out in full rather than built from CLASSE_MAPEADA, but the resulting text follows
	 * the same prefix-plus-path form as the other masks.
	 */
	public static final String CODIGO_VAN = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.codigo";

	public static final String NOME_VAN = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.nome";

	/**
	 * External names of layout fields that fazMapeamento and buscaDadosGenericos handle by name
	 * instead of by mask. The code compares against string literals with the same text, so a
	 * rename here must be repeated in those literals.
	 */
	private static final String CAMPO_CAT_VENDA_SAP = "CAT_VENDA_SAP";

	private static final String CAMPO_COD_FINANC_SAP = "COD_FINANC_SAP";

	private static final String CAMPO_CV_SAP = "CV_SAP";

	private static final String CAMPO_MOD_PAGTO_SAP = "MOD_PAGTO_SAP";

	private static final String CAMPO_NRO_AUTORIZ_SAP = "NRO_AUTORIZ_SAP";

	private static final String CAMPO_NRO_CARTAO_SAP = "NRO_CARTAO_SAP";

	private static final String CAMPO_NRO_CONTRATO_SAP = "NRO_CONTRATO_SAP";

	private static final String CAMPO_NRO_PARCELAS_SAP = "NRO_PARCELAS_SAP";

	/**
	 * The OBSERV_WE_SAP name receives the transaction observations collected by separaDados, not
	 * text from the delivery information event.
	 */
	private static final String CAMPO_OBS_INFO_ENTREGA = "OBSERV_WE_SAP";

	private static final String CAMPO_TP_BOLETO_SAP = "TP_BOLETO_SAP";

	private static final String CAMPO_TP_DETMOV_SAP = "TP_DETMOV_SAP";

	private static final String CAMPO_TP_VENDA_SAP = "TP_VENDA_SAP";

	private static final String CAMPO_UPDATE_FLAG_SAP = "UPDATE_FLAG_SAP";

	/**
	 * Item number field in which an item with sequence 0 receives the next value of
	 * sequencialAutoServicoSAP instead of the 0.
	 */
	private static final String CAMPO_NRO_ITEM_SAP = "NRO_ITEM_SAP";

	/**
	 * Street field that gets the street followed by " ," and the address number. Other fields with
	 * the same logradouro mask get the street alone.
	 */
	private static final String CAMPO_STRAS_SAP = "STRAS_SAP";

	private static final String CAMPO_STRAS_WE_SAP = "STRAS_WE_SAP";

	/**
	 * Delivery masks, filled only for DadoInformacoesEntrega objects, which defineDetalhes pairs
	 * with the 015 record.
	 */
	public static final String END_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.logradouro";

	public static final String CEP_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.cep";

	public static final String PAIS_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.pais";

	public static final String RECEB_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.nomeRecebedor";

	public static final String REF_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.referencia";

	public static final String UF_INFO_ENTREGA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.uf";

	/**
	 * TEF receipt date, code and value. The date falls back to 1/1/1970, the code to 0, and the
	 * value has descontoPlano subtracted.
	 */
	public static final String DATA_RECB_TEF = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.data";

	public static final String NUM_SEQ_REC_TEF = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.codigo";

	public static final String VALOR_RECB_TEF = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.valor";

	/**
	 * Financing (DadoParamsTransFinanciamento) masks. They are filled only when the TEF receipt's
	 * paramTrans is of that class; otherwise the field default is written.
	 */
	public static final String FINANCIAMENTO_DADOS_PARCELAS = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas";

	public static final String FINANCIAMENTO_NUM_CPF_CNPJ = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.cpf_cgc";

	public static final String FINANCIAMENTO_NUM_TITULO_BASE = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.numeroTituloBase";

	/**
	 * ENCARGOS_TEF has the same text as FINANCIAMENTO_DADOS_PARCELAS, so a field declared with
	 * either name is handled by the first dadosParcelas branch, which copies the installment data
	 * as text.
	 */
	public static final String ENCARGOS_TEF = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas";

	/**
	 * Masks that are not attribute paths but computed values. NUM_ITENS_TRANS counts processed
	 * items and rebuilds the totals, QTD_VENDIDA_NEG prints the last quantity with a minus sign,
	 * TOTAL_DESCONTOS and TOTAL_PAGTOS print the totals, and VAL_TOT_PROD_COM_DESC prints an item
	 * total net of its discount.
	 */
	public static final String NUM_ITENS_TRANS = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.NUM_ITENS_TRANS";

	public static final String QTD_VENDIDA_NEG = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.QTD_VENDIDA_NEG";

	public static final String TOTAL_DESCONTOS = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.TOTAL_DESCONTOS";

	public static final String TOTAL_PAGTOS = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.TOTAL_PAGTOS";

	public static final String VAL_TOT_PROD_COM_DESC = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.VAL_TOT_PROD_COM_DESC";

	public static final String DESCR_COMPL_PROD = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.descricaoCompleta";

	public static final String NUM_END_CLIENTE = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.numero";

	public static final String SITUACAO_TRIBUTARIA = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.entrada";

	public static final String UNID_VENDA_PROD = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.embalagemVenda.unidade.constante.codigo";

	/**
	 * Item hour mask. An item without its own hour gets horaFimTransacao when this call has one,
	 * and 00:00:00 otherwise.
	 */
	public static final String HORA_VENDA_ITEM = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.hora";

	public static final String OBSERVACAO = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoObservacoesTransacao.eventoTransacao.observacoes";

	public static final String BAIRRO = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.bairro";

	public static final String INSC_ESTADUAL = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaJuridica.pessoa.inscricaoEstadual";

	public static final String TELEFONE = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.telefone.numero";

	public static final String TIPO_INSC_ESTADUAL = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaJuridica.pessoa.tipoInscrEstadual";

	public static final String PRECO_CUSTO = "com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.precoCusto";

	/**
	 * Pairs one data object with the layout details chosen for it. fazMapeamento fills only the
	 * first detail of the array, so the order in which filtraDetalhes returns them decides which
	 * record type is used.
	 */
	private class ObjetoDetalhes
	{
		Object objeto;
		DetalheSDI[] detalhes;

		ObjetoDetalhes()
		{}
	
		ObjetoDetalhes( Object objeto, DetalheSDI[] detalhes )
		{
			this.setObjeto( objeto );
			this.setDetalhes( detalhes );
		}
	
		void setObjeto( Object obj )
		{
			this.objeto = obj;
		}
	
		Object getObjeto()
		{
			return this.objeto;
		}
	
		void setDetalhes( DetalheSDI[] dets )
		{
			this.detalhes = dets;
		}
	
		DetalheSDI[] getDetalhes()
		{
			return this.detalhes;
		}

		/**
		 * Debug text: the object's own string followed by each detail's type, so an item paired
		 * with types 004 and 02 prints the item text plus ",004,02". A null detail array prints
		 * the object alone.
		 */
		public String toString()
		{
			String ret = getObjeto() + "";
			if ( getDetalhes() != null )
			{
				for ( int i = 0; i < getDetalhes().length; i++ )
				{
					ret += "," + getDetalhes()[ i ].getTipo();
				}
			}
			return ret;
		}
	}

	/**
	 * Realiza o mapeamento entre detalhes e dados
	 * Pode ser
	 * *) 00
	 * *) 000 e 99
	 * *) 003 e 01
	 * *) 004 e 02
	 * *) 005 e 03
	 * *) 006 e 04
	 * *) 007 e 06
	 * *) 016 e 05
	 * *) 009 e 07
	 * *) 998 e 999
	 * *) 015
	 */	
	private ObjetoDetalhes[] defineDetalhes( DetalheSDI[] detalhes, ArrayList objetos )
	{
		// Pairs are collected in the order of the objects list. The pair built from the 000/99
		// types is held in parFooter and appended after all the others. Null inputs, or no object
		// with a matching record type, return null rather than an empty array.
		ArrayList retorno = new ArrayList();
		// Holds the 000/99 pair of the latest transaction-like object. A second transaction object
		// in the list would overwrite it, so only one such pair is appended.
		ObjetoDetalhes parFooter = null;
	
		// Se os detalhes e os objetos não estiverem nulos. Caso contrário, retornará null.
		if( detalhes != null && objetos != null )
		{
			// Ler todos os objetos existentes no ArrayList
			Iterator itObjetos = objetos.iterator();
			// Makes sure the 998 and 999 details are paired only with the first payment that has
			// no 005 or 03 record. Later payments in the same situation get no pair and are not
			// mapped.
			boolean incluiuDetalhe = false;
	
			while( itObjetos.hasNext() )
			{
				// Obter um dado mapeado de cada vez
				Object dadoMapeado = itObjetos.next();
	
				// Sale and payment transactions take the else branch, which also prepares
				// parFooter. Every other object is routed by its class to one record-type request,
				// and classes not listed here are dropped.
				if ( !(dadoMapeado instanceof DadosTransacaoPagamento) && !(dadoMapeado instanceof DadosTransVendaComPedido) )
				{
					// DEFINIÇÃO DAS REGRAS PARA ITENS REGISTRADOS
					if ( dadoMapeado instanceof DadoItemRegistrado || dadoMapeado instanceof DadoProdutoTransDescAcrescimo || dadoMapeado instanceof DadoItemNaoCadastrado )
					{
						// Se for DadoItemRegistrado é necessário atualizar o vendedor
						if ( dadoMapeado instanceof DadoItemRegistrado )
						{
							// The seller is captured here, before any field is mapped, so that the
							// seller field of the transaction detail can print it later. The value
							// is cast to ChaveString, so the seller key must be of that class.
							DadoItemRegistrado dadoItem = (DadoItemRegistrado)dadoMapeado;
							if ( dadoItem.getVendedor() != null )
							{
								ChaveString chaveVend = (ChaveString)dadoItem.getVendedor().getValor();
								if ( chaveVend != null )
								{
									codigoVendedor = chaveVend.getValor();
								}
							}
						}
						
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "004", "02" } );
						// filtraDetalhes keeps the order of the requested types, so 004 is used
						// when the layout has it and 02 only otherwise, because fazMapeamento
						// fills just the first detail. A layout with neither type drops the object
						// silently.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO FORMA DE PAGAMENTO
					else if ( dadoMapeado instanceof DadoItemPagamento )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "005", "03" } );
						// Payments use 005 first, then 03. When the layout has neither, the else
						// branch tries the 998/999 pair instead.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
						else
						{
							// Os detalhes 998 e 999 são incluídos apenas uma vez
							detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "998" } );
							// Payments that found no 005 or 03 record fall back to 998, and 999 is
							// then added right after it for the same payment, giving two pairs for
							// one object.
							if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
							{
								if ( !incluiuDetalhe )
								{
									ObjetoDetalhes par = new ObjetoDetalhes();
			
									par.setObjeto( dadoMapeado );
									par.setDetalhes( detalhesFiltrados );
			
									retorno.add( par );
									
									// The 999 detail is paired with the same payment object as the
									// 998 detail, so fazMapeamento fills both records from that
									// payment's values.
									detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "999" } );
									if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
									{
										par = new ObjetoDetalhes();
				
										par.setObjeto( dadoMapeado );
										par.setDetalhes( detalhesFiltrados );
				
										retorno.add( par );
									}

									// Set only after a 998 detail was found, so a layout without
									// 998 never pairs 999 either, even for the first payment.
									incluiuDetalhe = true;
								}
							}
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO RECEBIMENTO DE CHEQUE
					else if ( dadoMapeado instanceof DadoRecebimentoCheque )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "007", "06" } );
						// Cheque receipts pair with 007 or 06. Their fields come from the cheque
						// object plus the payment values cached by the payment listed just before
						// them.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO RECEBIMENTO GENERICO
					else if ( dadoMapeado instanceof DadoRecebimentoGenerico )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "006", "04" } );
						// Generic receipts pair with 006 or 04. For these, fazMapeamento also
						// fills constant fields from buscaDadosGenericos, which depends on the
						// payment form code cached by the preceding payment.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );							
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO RECEBIMENTO TEF
					else if ( dadoMapeado instanceof DadoRecebimentoTEF )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "009", "07" } );
						// TEF receipts pair with 009 or 07. The TEF value field later subtracts
						// descontoPlano when one has been set.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO INFORMAÇÕES ENTREGA
					else if ( dadoMapeado instanceof DadoInformacoesEntrega )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "015" } );
						// Delivery information has a single record type, 015, with no alternative.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
					// DEFINIÇÃO DAS REGRAS PARA O DADO GENERICO
					else if ( dadoMapeado instanceof DadoGenerico )
					{
						// Obter os detalhes correspondentes
						DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "016", "05" } );
						// Generic entries pair with 016 or 05. Each mapped entry consumes one
						// element of the shared dadosGenericos iterator.
						if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
						{
							ObjetoDetalhes par = new ObjetoDetalhes();
	
							par.setObjeto( dadoMapeado );
							par.setDetalhes( detalhesFiltrados );
	
							retorno.add( par );
						}
					}
				}
				else
				{
					// Before the transaction's own pairs are added, all its events are scanned for
					// observations, so observacaoPedido holds the last non-null text by the time
					// any detail is filled.
					if ( dadoMapeado instanceof DadosTransVendaComPedido )
					{
						DadosTransVendaComPedido dadoVenda = ( DadosTransVendaComPedido )dadoMapeado;
						Vector vetor = dadoVenda.getEventos().getValor();
						
						for ( int i=0; i<vetor.size(); i++ )
						{
							// Each event is wrapped in a DadoOpcaoVetorEventoTransacao; null
							// wrappers and empty values are skipped.
							DadoOpcaoVetorEventoTransacao dadoOpVetEvTrans = ( DadoOpcaoVetorEventoTransacao )vetor.elementAt(i);							
							if ( dadoOpVetEvTrans != null && dadoOpVetEvTrans.getValor() != null && dadoOpVetEvTrans.getValor() instanceof DadoObservacoesTransacao )
							{
								DadoObservacoesTransacao dadoObs = ( DadoObservacoesTransacao )dadoOpVetEvTrans.getValor();								
								if ( dadoObs.getObservacoes() != null && dadoObs.getObservacoes().getValor() != null )
								{
									observacaoPedido = dadoObs.getObservacoes().getValor();
								}
							}
						}						
					}
	
					// Obter os detalhes correspondentes
					DetalheSDI[] detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "00" } );
					// The 00 record comes first for a transaction object. A
					// DadosTransacaoPagamento also gets it, but its events are not scanned for
					// observations.
					if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
					{
						ObjetoDetalhes par = new ObjetoDetalhes();
	
						par.setObjeto( dadoMapeado );
						par.setDetalhes( detalhesFiltrados );
	
						retorno.add( par );
					}
	
					// Obter os detalhes correspondentes
					detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "003", "01" } );
					// Next comes 003, or 01 when the layout has no 003, both paired with the same
					// transaction object.
					if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
					{
						ObjetoDetalhes par = new ObjetoDetalhes();
	
						par.setObjeto( dadoMapeado );
						par.setDetalhes( detalhesFiltrados );
	
						retorno.add( par );
					}
	
					// Obter os detalhes correspondentes
					detalhesFiltrados = filtraDetalhes( detalhes, new String[]{ "000", "99" } );
					// The 000 or 99 detail is set aside and appended after every other pair,
					// whatever the position of the transaction object in the list.
					if ( detalhesFiltrados != null && detalhesFiltrados.length != 0 )
					{
						parFooter = new ObjetoDetalhes( dadoMapeado, detalhesFiltrados );
					}
				}
			}
		}
	
		// Retornar os detalhes em um vetor
		if ( retorno.isEmpty() )
		{
			// A list with no pairs gives null even when parFooter was found, because the footer
			// pair is appended only to a non-empty list.
			return null;
		}
		else
		{
			if ( parFooter != null )
			{
				retorno.add( parFooter );
			}

			// The raw ArrayList is copied into a typed array, element by element, keeping the
			// order.
			ObjetoDetalhes[] pares = new ObjetoDetalhes[ retorno.size() ];
			for ( int i=0; i<pares.length; i++ )
			{
			   pares[i] = (ObjetoDetalhes)retorno.get(i);	
			}

			return pares;	
		}
	}	

		/**
		 * Preenche os campos do primeiro detalhe do par com os valores do objeto.
		 */
		private DetalheSDI fazMapeamento(ObjetoDetalhes par)throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
		{
			// camposJaMapeados holds what earlier details stored and this detail may reuse, while
			// novosCampos receives what this detail stores for later details. The block below
			// chooses both by the class of the object, and that choice is what ties the details of
			// one sale together.
			HashMap camposJaMapeados = null;
			HashMap novosCampos = null;
			HashMap camposRecebGenerico = null;
			DetalheSDI detalhe = null;
			Hora horaTransacao = null;
			Hora horaFimTransacao = null;
			Object dado = par.getObjeto();

			// A pair with no details yields null at its position in the result of mapeaDadosSaida.
			if(par.getDetalhes() == null || par.getDetalhes().length == 0)
				return null;
			
			// Only this first detail is filled. Because of the order kept by filtraDetalhes, it is
			// the preferred record type of the pair.
			detalhe = (par.getDetalhes())[0];

			// A transaction starts a fresh camposTransacao and reads from an empty map. Its detail
			// therefore takes every value from the transaction itself and publishes it for the
			// details that follow.
			if(dado instanceof DadosTransacao)
			{
				setCamposTransacao(new HashMap());
				novosCampos = getCamposTransacao();
				camposJaMapeados = new HashMap();
			}
			else if((dado instanceof DadoItemRegistrado)
					|| (dado instanceof DadoItemPagamento)
					|| (dado instanceof DadoItemNaoCadastrado))
			{
				// Items and payments read the transaction map itself, not a copy, so the quantity
				// branch's put on camposJaMapeados is stored in camposTransacao. Each item or
				// payment also starts a fresh camposItemPagamento for the receipts that follow it.
				camposJaMapeados = getCamposTransacao();
				setCamposItemPagamento(new HashMap());
				novosCampos = getCamposItemPagamento();
			}
			else 
			{
				// Receipts, basket elements, generic entries and delivery data read a merged copy
				// of both maps, so both must already exist. A transaction and an item or payment
				// have to be mapped earlier in the same list; separaDados normally provides this
				// by listing receipts after their payment and basket elements after their item.
				// Their own writes go to a map that is discarded.
				camposJaMapeados = new HashMap(getCamposTransacao());
				camposJaMapeados.putAll(getCamposItemPagamento());
				novosCampos = new HashMap();
				
				if(dado instanceof DadoRecebimentoGenerico)
				{
					DadoRecebimentoGenerico recebGen = null;
					
					recebGen = (DadoRecebimentoGenerico)dado;
					// The comparison is by reference. The first detail of a new generic receipt
					// resets the entry counter to 0 and restarts the iterator over its entries,
					// while later details of the same receipt keep both.
					if(getRecebimentoGenerico() == null || getRecebimentoGenerico()!=recebGen)
					{
						setRecebimentoGenerico(recebGen);
						setSeqDadoGenerico(0);
						if(recebGen.getDados()!=null && recebGen.getDados().getValor() != null)
							setDadosGenericos(recebGen.getDados().getValor().iterator());
					}					
					// The values are rebuilt for every detail of this receipt from the cached
					// payment form code and from the entry descriptions. They feed the constant
					// fields whose external names match the returned keys.
					camposRecebGenerico = buscaDadosGenericos(recebGen);
				}
			}
			
			// Operator and authorizer codes are published before the field loop, so item and
			// payment details can print them from camposJaMapeados even when the transaction
			// layout has no such field.
			if(dado instanceof DadosTransVendaComPedido)
			{
				String autorizador;
				DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
				// This detail reads from an empty camposJaMapeados, so its own authorizer field
				// still prints the field default. Only later details see the code stored here.
				if (dadoTrans.getUsuarioAutorizacao() != null)
				{
					Chave autorizador2 = dadoTrans.getUsuarioAutorizacao().getValor();
					if(autorizador2 instanceof ChaveString)
					{
						autorizador = ((ChaveString)autorizador2).getValor();
						if(autorizador!=null)
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.usuarioAutorizacao.chaveString.valor",autorizador);
					}				
				}					
				if(dadoTrans.getChaveOperador() != null)
				{
					Chave operador = dadoTrans.getChaveOperador().getValor();
					if(operador instanceof ChaveString)
					{
						String codOperador = ((ChaveString)operador).getValor();
						if(codOperador!=null)
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor",codOperador);						
					}						
				}					
			}
			
			// The loop visits the layout fields in declaration order. Counters and totals that
			// depend on earlier fields of the same detail, such as horaFimTransacao and the
			// totals, rely on that order.
			CampoArquivo campos[] =  detalhe.getListaCampo();
			CampoArquivo campoLayout = null;
			
			for(int i=0;i<campos.length;i++)
			{
				campoLayout = campos[i];
				// Fields that are not CampoClasse carry no mask and are handled only by external
				// name: UPDATE_FLAG_SAP, OBSERV_WE_SAP, and the names returned by
				// buscaDadosGenericos. Any other such field keeps its layout value.
				if((campoLayout == null) || !(campoLayout instanceof CampoClasse))
				{
					if(campoLayout != null && "UPDATE_FLAG_SAP".equals(campoLayout.getNomeExterno()))
					{
						if(dado instanceof DadoItemRegistrado)
						{
							DadoItemRegistrado item = (DadoItemRegistrado)dado;
							// Worked cases: a missing numeroPedido gives I, and a value of "0" or
							// blank after trim gives I. A value such as "123" gives U, and a
							// numeroPedido whose value is null also gives U, because the second
							// test needs a non-null value.
							String codAtualizacao = "U";
							if(item.getItem().getNumeroPedido() == null)
								codAtualizacao = "I";
							else if(
									(item.getItem().getNumeroPedido() != null
									   && item.getItem().getNumeroPedido().getValor() != null)
										&& (item.getItem().getNumeroPedido().getValor().trim().equals("0")
												|| item.getItem().getNumeroPedido().getValor().trim().equals("")))
								codAtualizacao = "I";
													
							// Only a CampoConstante receives the flag; a field of another class
							// keeps what the layout gave it. Other objects, such as basket
							// elements, leave the field untouched.
							if(campoLayout instanceof CampoConstante)
								((CampoConstante)campoLayout).setValor(codAtualizacao);
						}
					}
					else if(campoLayout != null && "OBSERV_WE_SAP".equals(campoLayout.getNomeExterno()))
					{
						// The field is cast to CampoConstante without a check, so the layout must
						// declare OBSERV_WE_SAP as a constant field. A null observation leaves the
						// layout value.
						if(getObservacoesTransacao() != null)
							((CampoConstante)campoLayout).setValor(getObservacoesTransacao());
					}
					else if(camposRecebGenerico!=null && 
							(campoLayout != null 
									&& campoLayout instanceof CampoConstante)
							&& camposRecebGenerico.containsKey(campoLayout.getNomeExterno()) )
					{
						// Constant fields whose external name is a key of camposRecebGenerico
						// (TP_DETMOV_SAP, NRO_AUTORIZ_SAP, CV_SAP and so on) take that key's
						// value. This applies only while a generic receipt is being mapped.
						CampoConstante campoCte = null;
						campoCte = (CampoConstante)campoLayout;
						
						String valor = (String)camposRecebGenerico.get(campoLayout.getNomeExterno());
						campoCte.setValor(valor);
					}
					// A null slot in the field list ends the loop. The detail is returned at once,
					// and the fields after it are neither filled nor flagged as mapped.
					if(campoLayout == null)
						return detalhe;
					else
						continue;
				}
				
				CampoClasse campo = (CampoClasse)campoLayout;
				
				// The mask names the attribute path. Each branch below compares it literally and
				// casts the field to the class it expects, so the layout must declare a matching
				// field class for each mask, or the cast throws ClassCastException.
				String mascara = campo.getMascaraAtributo().getNome();

				//Número de itens confirmados
				if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.NUM_ITENS_TRANS"))
				{
					// Resetting here makes this field the start of a new sale's figures.
					// TOTAL_DESCONTOS, TOTAL_PAGTOS and the payments' NSU must therefore come
					// after it, either later in this detail or in later details; placed before it,
					// they print the values left by the previous sale.
					totalDescontos = CSIBigDecimal.getZero();
					totalPagamentos = CSIBigDecimal.getZero();
					nsuTransacao = CSIBigDecimal.getZero();
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						int cont = 0;
						// verifica a lista de eventos de DadoItemRegistrado e verifica se tem
						// algum produto com o atributo STATUS = "processada".
						if(dadoTrans.getEventos()!=null
								&& dadoTrans.getEventos().getValor() != null)
						{
							Vector v = dadoTrans.getEventos().getValor();
							for(int x=0;x<v.size();x++)
							{
								DadoOpcaoVetorEventoTransacao dadoOpVetEvTrans =
									(DadoOpcaoVetorEventoTransacao)v.elementAt(x);
								if(dadoOpVetEvTrans != null
										&& dadoOpVetEvTrans.getValor() != null)
								{
									if(dadoOpVetEvTrans.getValor() instanceof DadoItemRegistrado)
									{
										DadoItemRegistrado dadoItemReg = (DadoItemRegistrado)dadoOpVetEvTrans.getValor();
									
										// Only items whose status equals processada, in any case,
										// are counted and add their discount. For example, two
										// processed items with discounts 1.00 and 0.50 plus one
										// cancelled item give a count of 2 and totalDescontos of
										// 1.50.
										if(dadoItemReg.getStatus() != null
												&& dadoItemReg.getStatus().getValor() != null
												&& dadoItemReg.getStatus().getValor().equalsIgnoreCase("processada"))
										{
											if(dadoItemReg.getItem().getDesconto()!=null 
													&& dadoItemReg.getItem().getDesconto().getValor()!=null)
												totalDescontos = totalDescontos.add(
														dadoItemReg.getItem().getDesconto().getValor());
											cont++;
										}
									}
									else if(dadoOpVetEvTrans.getValor() instanceof DadoItemPagamento)
									{
										DadoItemPagamento dadoItemPg =
											(DadoItemPagamento) dadoOpVetEvTrans.getValor();
										// Every payment event adds its gross value, without any
										// status filter. Payments of 30.00 and 20.00 give
										// totalPagamentos of 50.00.
										if(dadoItemPg.getRecebimento()!=null
												&& dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada()!=null)
										{
											CSIBigDecimal valorPago = dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada().getValor();
											if(valorPago!=null)
												totalPagamentos = totalPagamentos.add(valorPago);
										}										
																
									}
								}	
								
							}
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(cont+""));
						}													
						else	
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						
						// The transaction number is kept in nsuTransacao for payment details that
						// find no cached numeroTransacao. A transaction without events still
						// records it, and its count prints 0.
						if(dadoTrans.getNumeroTransacao() != null)
						{
							int nsuTrans = dadoTrans.getNumeroTransacao().getValor();
							nsuTransacao = new CSIBigDecimal(nsuTrans+"");
						}							
					}
					else
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				}	
				//Total dos Descontos
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.TOTAL_DESCONTOS"))
				{
					((CampoNumericoSimples)campo).setValor(totalDescontos);
				}
				//UF 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.uf"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							// When the address exists but its UF is null, nothing is written and
							// the field keeps whatever value it already had. A missing customer or
							// address writes an empty text.
							String uf = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getUF();
							if(uf!=null)
								((CampoTexto)campo).setValor(uf);
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}
				//BAIRRO 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.bairro"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String bairro = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getBairro();
							// The value is logged through CSIDebug before it is written, and a
							// null neighbourhood becomes an empty text.
							CSIDebug.println("MapeadorDadosSaidaTransVenda::fazMapeamento::BAIRRO - "+bairro);							
							if(bairro!=null)
								((CampoTexto)campo).setValor(bairro);
							else
								((CampoTexto)campo).setValor("");								
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}
				//TELEFONE 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.telefone.numero"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						// The phone number is read from the customer's pessoa. Any missing link in
						// the chain writes an empty text.
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa().getTelefone()!= null)
						{
							String fone = dadoTrans.getClienteTransacao().getValor().getPessoa().getTelefone().getNumero();
							CSIDebug.println("MapeadorDadosSaidaTransVenda::fazMapeamento::TELEFONE - "+fone);							
							if(fone!=null)
								((CampoTexto)campo).setValor(fone);
							else
								((CampoTexto)campo).setValor("");								
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}				
				//INSCRICAO ESTADUAL 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaJuridica.pessoa.inscricaoEstadual"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						// The state registration exists only for PessoaJuridica customers. A
						// PessoaFisica or a missing pessoa writes an empty text after nothing is
						// logged.
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaJuridica)
						{
							String inscEstadual = ((PessoaJuridica)dadoTrans.getClienteTransacao().getValor().getPessoa()).getInscricaoEstadual();
							CSIDebug.println("MapeadorDadosSaidaTransVenda::fazMapeamento::INSC ESTADUAL - "+inscEstadual);							
							if(inscEstadual!=null)
								((CampoTexto)campo).setValor(inscEstadual);
							else
								((CampoTexto)campo).setValor("");								
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}				
				//TIPO INSCRICAO ESTADUAL 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaJuridica.pessoa.tipoInscrEstadual"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaJuridica)
						{
							// Same chain as the state registration, reading the registration type
							// of a PessoaJuridica customer and logging it through CSIDebug.
							String tipoInscEstadual = ((PessoaJuridica)dadoTrans.getClienteTransacao().getValor().getPessoa()).getTipoInscrEstadual();
							CSIDebug.println("MapeadorDadosSaidaTransVenda::fazMapeamento::TIPO INSC ESTADUAL - "+tipoInscEstadual);							
							if(tipoInscEstadual!=null)
								((CampoTexto)campo).setValor(tipoInscEstadual);
							else
								((CampoTexto)campo).setValor("");								
						} 
						else
							((CampoTexto)campo).setValor("");
					}							
				}					
				//COMPLEMENTO 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.complemento"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							// getComplemento returns an int, so the value is written either as a
							// number or as its decimal text, depending on the field class: 12
							// becomes the number 12 or the text "12". Without an address it
							// becomes 0 or an empty text.
							int complemento = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getComplemento();
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(complemento+""));
							else if(campo instanceof CampoTexto)
								((CampoTexto)campo).setValor(""+complemento);
						} 
						else
						{
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("0"));
							else if(campo instanceof CampoTexto)
								((CampoTexto)campo).setValor("");								
						}
					}							
				}
				//CIDADE
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.cidade"))
				{										
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							// The city is copied as text, and a missing customer, address or city
							// writes an empty text.
							String cidade = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getCidade();
							if(cidade != null)
								((CampoTexto)campo).setValor(cidade);								
							else
								((CampoTexto)campo).setValor("");
						}						
						else
							((CampoTexto)campo).setValor("");
					}							
				}
				//TIPO CUPOM
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						String tipoCupom = null;
						if(dadoTrans.getTipoCupom()!= null 
								&& dadoTrans.getTipoCupom().getValor()!= null)
						{
							tipoCupom = dadoTrans.getTipoCupom().getValor();
							
							// CAT_VENDA_SAP codes: fiscal gives 1, não-fiscal gives 2, the value
							// of ThreadEnvioDadosBCSAP.PAGTO_NET_LOCK gives 4, and anything else
							// gives 0, all compared ignoring case. The code is also cached so that
							// item and payment details repeat it.
							if(campo.getNomeExterno().equals("CAT_VENDA_SAP"))
							{
								if(tipoCupom.equalsIgnoreCase("fiscal"))
								{
									((CampoTexto)campo).setValor("1");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","1");
								}
								else if(tipoCupom.equalsIgnoreCase("n\u00e3o-fiscal"))
								{
									((CampoTexto)campo).setValor("2");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","2");
								}
								else if(tipoCupom.equalsIgnoreCase(ThreadEnvioDadosBCSAP.PAGTO_NET_LOCK))
								{
									((CampoTexto)campo).setValor("4");									
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","4");
								}
								else
								{
									((CampoTexto)campo).setValor("0");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","0");
								}
							}
							else if(campo.getNomeExterno().equals("TP_VENDA_SAP"))
							{
								// TP_VENDA_SAP uses the same mapping except that não-fiscal gives
								// 3. If both fields are in one transaction detail, the cache keeps
								// the code of whichever field comes later.
								if(tipoCupom.equalsIgnoreCase("fiscal"))
								{
									((CampoTexto)campo).setValor("1");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","1");
								}
								else if(tipoCupom.equalsIgnoreCase("n\u00e3o-fiscal"))
								{
									((CampoTexto)campo).setValor("3");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","3");
								}
								else if(tipoCupom.equalsIgnoreCase(ThreadEnvioDadosBCSAP.PAGTO_NET_LOCK))
								{
									((CampoTexto)campo).setValor("4");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","4");
								}
								else
								{
									((CampoTexto)campo).setValor("0");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","0");									
								}
							}
							else
							{
								// Other fields with this mask behave differently: text fields get
								// 0, while substitution fields take the raw tipoCupom text and
								// cache it.
								if(campo instanceof CampoTexto)
								{
									((CampoTexto)campo).setValor("0");
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","0");
								}
								else if(campo instanceof CampoDeSubstituicaoSDI)
								{
									((CampoDeSubstituicaoSDI)campo).setValor(tipoCupom);
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom",tipoCupom);
								}
								
							}
						}						
						else if (campo instanceof CampoTexto)
						{
							((CampoTexto)campo).setValor("0");
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom","0");
						}
						else if(campo instanceof CampoDeSubstituicaoSDI)
						{
							// With no tipoCupom on the transaction, a substitution field defaults
							// to the text fiscal, while a text field gets 0.
							tipoCupom = "fiscal";
							((CampoDeSubstituicaoSDI)campo).setValor(tipoCupom);
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom",tipoCupom);							
						}
					}
					else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom"))
					{
						// Non-transaction details copy the cached code. A field that is neither
						// text nor substitution is left untouched, and nothing is written when the
						// transaction detail cached no code.
						if(campo instanceof CampoTexto)
						((CampoTexto)campo).setValor((String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom"));					
						else if(campo instanceof CampoDeSubstituicaoSDI)
							((CampoDeSubstituicaoSDI)campo).setValor((String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoCupom"));							
					}
				}
				//"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoTransacao"
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoTransacao"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						// The numeric type is turned into text and then into a CSIBigDecimal, so 1
						// is written as 1. A missing type writes the field's default text.
						if(dadoTrans.getTipoTransacao() != null)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(dadoTrans.getTipoTransacao().getValor() + ""));
						else
							((CampoNumericoSimples)campo).setValorString(((CampoNumericoSimples)campo).getValorDefault());
					}	
				}	
				//Hora final transacao
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.horaFinal"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getHoraFinal()!=null 
								&& dadoTrans.getHoraFinal().getValor()!= null)
						{
							// Kept in a local variable that the item hour branch reads later in
							// this same call. Because it is local, only a detail that maps
							// horaFinal of a transaction before its hour field can use it.
							horaFimTransacao = dadoTrans.getHoraFinal().getValor();
							((CampoHora)campo).setValor(dadoTrans.getHoraFinal().getValor());
						} 
						else
							((CampoHora)campo).setValorString(((CampoHora)campo).getValorDefault());
					}		
				}	
				//"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor"
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor"))
				{
					// Pattern shared by many branches below: a value cached by an earlier detail
					// is repeated; otherwise the transaction supplies it, and it is cached under
					// the mask for later details. Here a cached null falls back to the field
					// default.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor"))
					{						
						String codOp = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor");
						if(codOp == null)
							((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
						else
							((CampoTexto)campo).setValor(codOp);
					} 
					else
					{										
						// For an object other than a transaction with nothing cached, codOp stays
						// an empty text. That empty text is cached but not written to the field.
						String codOp = "";
						if(dado instanceof DadosTransVendaComPedido)
						{
							DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
							if(dadoTrans.getChaveOperador() != null && dadoTrans.getChaveOperador().getValor() != null
									&& dadoTrans.getChaveOperador().getValor() instanceof ChaveString )
							{
								ChaveString codOperador = (ChaveString)dadoTrans.getChaveOperador().getValor();
								codOp = codOperador.getValor();
								if (codOp == null)
									codOp = ((CampoTexto)campo).getValorDefault();
								
								((CampoTexto)campo).setValor(codOp);
							} 
							else
							{
								codOp = ((CampoTexto)campo).getValorDefault();
								((CampoTexto)campo).setValor(codOp);
							}	
						}		
						novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.chaveOperador.chaveString.valor",codOp);						
					}						
				}				
				//Numero serial
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.numeroSerial.numeroSerial.numeroSerial"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado itemReg = (DadoItemRegistrado)dado;
						if(itemReg.getItem() != null 
								&& itemReg.getItem().getNumeroSerial() != null
								&& itemReg.getItem().getNumeroSerial().getValor() != null)
						{
							// getNumeroSerialSAP is preferred, with getChaveString used when it is
							// null. If both are null the field gets an empty text, and a missing
							// serial also writes an empty text.
							String numSerial = 
								itemReg.getItem().getNumeroSerial().getValor().getNumeroSerialSAP()==null?
										itemReg.getItem().getNumeroSerial().getValor().getChaveString()
										:itemReg.getItem().getNumeroSerial().getValor().getNumeroSerialSAP();
							if(numSerial!=null)
								((CampoTexto)campo).setValor(numSerial);
							else
								((CampoTexto)campo).setValor("");								
						}
						else
							((CampoTexto)campo).setValor("");
					}
				}
				//CEP
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.cep"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String cep = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getCEP();
							if(cep != null)
								((CampoTexto)campo).setValor(cep);
							else
								((CampoTexto)campo).setValor("");
						}
						else
							((CampoTexto)campo).setValor("");
					}	
				}				
				//PAIS
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.pais"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String pais = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getPais();
							if(pais != null)
								((CampoTexto)campo).setValor(pais);
							else
								((CampoTexto)campo).setValor("");
						}						
						else
							((CampoTexto)campo).setValor("");
					}	
				}
				//LOGRADOURO
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.logradouro"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							String logradouro = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getLogradouro();
							// The number is read as an int even when only STRAS_SAP uses it. For
							// example, logradouro "Rua A" and number 100 give "Rua A ,100" in
							// STRAS_SAP and "Rua A" in other fields.
							int numero = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getNumero();							
							if(logradouro != null)
							{
								if(campo.getNomeExterno().equals("STRAS_SAP"))
								    ((CampoTexto)campo).setValor(logradouro+" ," + numero);
								else
									((CampoTexto)campo).setValor(logradouro);
							}							
							else
								((CampoTexto)campo).setValor("");
						}						
						else
							((CampoTexto)campo).setValor("");
					}	
				}
				//Nome cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.nome"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null)
						{
							// The name comes from the customer object itself, not from its pessoa,
							// and a null name writes an empty text.
							String nome = dadoTrans.getClienteTransacao().getValor().getNome();
							if(nome!= null)
								((CampoTexto)campo).setValor(nome);
							else
								((CampoTexto)campo).setValor("");
						}
						else
							((CampoTexto)campo).setValor("");
					}	
				}								
				//Numero identidade do cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaFisica.pessoa.identidade.numero"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null)
						{
							if(dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaFisica)
							{
								PessoaFisica pessoa = (PessoaFisica)dadoTrans.getClienteTransacao().getValor().getPessoa();
								
								if(pessoa.getIdentidade() != null)
								{
									// Only a PessoaFisica has an identity number. Other pessoa
									// classes, a missing identity or a null number write an empty
									// text.
									String numId = pessoa.getIdentidade().getNumero();
										if(numId!= null && campo instanceof CampoTexto)
											((CampoTexto)campo).setValor(numId);
										else if(campo instanceof CampoTexto)
											((CampoTexto)campo).setValor("");
								}
								else
									((CampoTexto)campo).setValor("");								
							}
							else
								((CampoTexto)campo).setValor("");								
						}
						else
							((CampoTexto)campo).setValor("");
					}			
				}
				//Telefone
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.telefone.numero"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa() != null)
						{
							Pessoa pessoa = dadoTrans.getClienteTransacao().getValor().getPessoa();
							
							if(pessoa.getTelefone() != null && pessoa.getTelefone().getNumero()!=null)
							{								
								((CampoTexto)campo).setValor(pessoa.getTelefone().getNumero());
							}
							else
								((CampoTexto)campo).setValor("");								
						}
						else
							((CampoTexto)campo).setValor("");
					}			
				}				
				//data nascimento cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaFisica.pessoa.dataNascimento"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null)
						{
							if(dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaFisica)
							{
								PessoaFisica pessoa = (PessoaFisica)dadoTrans.getClienteTransacao().getValor().getPessoa();
								// Every path that cannot supply a date writes the field's default
								// text through setValorString, including objects other than the
								// transaction.
								Data dtNasc = pessoa.getDataNascimento();
								if(dtNasc!=null && campo instanceof CampoData)
									((CampoData)campo).setValor(dtNasc);
								else if(campo instanceof CampoData)
									((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
							}
							else if(campo instanceof CampoData)
								((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());									
							
						}
						else if(campo instanceof CampoData)
							((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
					}
					else if(campo instanceof CampoData)
						((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());						
				}						
				//cargo cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaFisica.pessoa.infoProfissional.cargo"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null)
						{
							if(dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaFisica)
							{
								PessoaFisica pessoa = (PessoaFisica)dadoTrans.getClienteTransacao().getValor().getPessoa();
								if(pessoa.getInfoProfissional()!=null)
								{																
									// The job title comes from the PessoaFisica's
									// infoProfissional. A missing link or a PessoaJuridica
									// customer writes an empty text.
									String desc = pessoa.getInfoProfissional().getCargo();
									if(desc != null && campo instanceof CampoTexto)
										((CampoTexto)campo).setValor(desc);
									else
										((CampoTexto)campo).setValor("");
								}
								else
									((CampoTexto)campo).setValor("");
							}
							else
								((CampoTexto)campo).setValor("");									
							
						}
						else
							((CampoTexto)campo).setValor("");
					}			
				}				
				//estado civil cliente
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.PessoaFisica.pessoa.estadoCivil"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null)
						{
							if(dadoTrans.getClienteTransacao().getValor().getPessoa() instanceof PessoaFisica)
							{
								PessoaFisica pessoa = (PessoaFisica)dadoTrans.getClienteTransacao().getValor().getPessoa();																
								// The marital status is copied as text for PessoaFisica customers,
								// with an empty text in every other case.
								String estCivil = pessoa.getEstadoCivil();
								if(estCivil != null && campo instanceof CampoTexto)
									((CampoTexto)campo).setValor(estCivil);
								else
									((CampoTexto)campo).setValor("");
							}
							else
								((CampoTexto)campo).setValor("");
						}
						else
							((CampoTexto)campo).setValor("");							
					}			
				}								
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data") 
						|| mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data"))
				{
					// Transaction details find nothing cached, because their map is empty; they
					// read their own date, write it and cache it. Items and payments then reuse
					// the cached Data. A CampoHora gets the time part and a CampoData the whole
					// date.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data"))
					{
						Data data = (Data)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data");
						if(data != null)
						{	
							if(campo instanceof CampoHora)
							{
								Hora hora = data.getHora();
								if(hora!= null)
								{
									horaTransacao = hora;
									((CampoHora)campo).setValor(hora);
								}
							}
							else if(campo instanceof CampoData)
								((CampoData)campo).setValor(data);	
						}
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getData() != null)
						{
							Data data = dadoTrans.getData().getValor();
							
							if(data != null)
							{						
								if(campo instanceof CampoData)
									((CampoData)campo).setValor(data);
								else if(campo instanceof CampoHora)
								{
									Hora hora = data.getHora();
									if(hora!= null)
									{
										horaTransacao = hora;
										((CampoHora)campo).setValor(hora);
									}
								}	
	
								// The date is cached even when the field is a CampoHora and the
								// hour was null, so later CampoData fields still receive the date.
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data",data);					
							}		
						}
					}
				}
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.troco.troco.valor"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						// The change amount sits two value levels deep; a missing level or a null
						// amount prints zero.
						if(dadoTrans.getTroco() != null && dadoTrans.getTroco().getValor() != null)
						{
							CSIBigDecimal troco = dadoTrans.getTroco().getValor().getValor();
							if(troco != null)
								((CampoNumericoSimples)campo).setValor(troco);
							else
								((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}							
				}
				//Valor total do cupom...
				else if (mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.valorTotalCupom"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						// The value is remembered in totalCupom, and payment details with this
						// mask print that stored total. A transaction with no total leaves both
						// the field and totalCupom unchanged.
						if(dadoTrans.getValorTotalCupom()!=null)
						{
							CSIBigDecimal valorTotal = dadoTrans.getValorTotalCupom().getValor();
							if(valorTotal!=null)
							{
								((CampoNumericoSimples)campo).setValor(valorTotal);								
								totalCupom = valorTotal;
							}
						}
					}
					else if(dado instanceof DadoItemPagamento)
					{
						((CampoNumericoSimples)campo).setValor(totalCupom);
					}
				}
				//Valor do desconto total para o pedido...
				else if (mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.valorDescontoPedido"))
				{
					// An order-level discount that is absent at any level, or an object that is
					// not the sale transaction, prints zero.
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getValorDescontoPedido()!=null)
						{
							CSIBigDecimal valorTotal = dadoTrans.getValorDescontoPedido().getValor();
							if(valorTotal!=null)
							{
								((CampoNumericoSimples)campo).setValor(valorTotal);								
							}
							else
								((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
					else
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				}
				//Tipo de desconto
				else if (mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoDescontoPedido"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getTipoDescontoPedido()!=null)
						{
							// The discount type is an int turned into a number field. A missing
							// type, or another object class, prints zero.
							int valorTotal = dadoTrans.getTipoDescontoPedido().getValor();								
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(valorTotal+""));								
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
					else
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				}
				//CODIGO CLIENTE
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno"))
				{					
					// Unlike most branches, the cache is set even when the code is missing, with
					// an empty text, so later details print an empty code instead of their layout
					// value.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno"))
					{
						String codCliente = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno");
						((CampoTexto)campo).setValor(codCliente);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null)
						{
							String codCliente = dadoTrans.getClienteTransacao().getValor().getCodigoExterno();
							if(codCliente != null)
							{
								((CampoTexto)campo).setValor(codCliente);
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno",codCliente);
							}
							else{
								((CampoTexto)campo).setValor("");
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno","");											
							}
						}						
						else{
							((CampoTexto)campo).setValor("");
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.codigoExterno","");							
						}
					}
				}
				//tipo operacao															
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.tipoOperacao"))
				{
					// The transaction detail gets the fixed operation type 1. Other objects leave
					// this field untouched.
					if(dado instanceof DadosTransVendaComPedido)
						((CampoTexto)campo).setValor("1");
					
				}						
				//numero pedido caixa
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string"))
					{
						String numPedido = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string");
						((CampoTexto)campo).setValor(numPedido);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getPedidosProcessados()!=null 
								&& dadoTrans.getPedidosProcessados().getValor()!= null)
						{
							// Only the first processed order is printed. With no list at all, the
							// fixed ten-zero text is printed and cached, while a first element
							// with a null value writes and caches nothing.
							DadoOpcaoVetorString pedido = (DadoOpcaoVetorString)dadoTrans.getPedidosProcessados().getValor().firstElement();
							String numPedido = pedido.getValor();
							if(numPedido!=null)
							{
								((CampoTexto)campo).setValor(numPedido);								
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string",numPedido);
							}
						}						
						else{
							((CampoTexto)campo).setValor("0000000000");
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.pedidosProcessados.string","0000000000");
						}
						
					}
				}
				//NUMERO CUPOM
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroCupom"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroCupom"))
					{
						// The cache stores a CSIBigDecimal under this mask and every reader casts
						// to that class, so another type stored here would break the details that
						// follow.
						CSIBigDecimal numCupom = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroCupom");
						((CampoNumericoSimples)campo).setValor(numCupom);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getNumeroCupom()!=null)
						{
							int numCupom = dadoTrans.getNumeroCupom().getValor();
							CSIBigDecimal csiBigDec = new CSIBigDecimal(numCupom+"");
							((CampoNumericoSimples)campo).setValor(csiBigDec);							
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroCupom",csiBigDec);
						}
					}
				}
				//NUMERO TRANSACAO
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroTransacao"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroTransacao"))
					{
						// Payment details normally find the number cached by the transaction
						// detail. When nothing was cached, they print nsuTransacao instead, which
						// the NUM_ITENS_TRANS branch filled.
						CSIBigDecimal nsuTrans = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroTransacao");
						((CampoNumericoSimples)campo).setValor(nsuTrans);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getNumeroTransacao()!=null)
						{
							int nsuTrans = dadoTrans.getNumeroTransacao().getValor();
							CSIBigDecimal csiBigDec = new CSIBigDecimal(nsuTrans+"");
							((CampoNumericoSimples)campo).setValor(csiBigDec);							
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroTransacao",csiBigDec);
						}
					}							
					else if(dado instanceof DadoItemPagamento)
					{
						((CampoNumericoSimples)campo).setValor(nsuTransacao);
					}					
				}				
				//NUMERO PDV
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroPDV"))
				{
					// The PDV number is cached as text and is written only when it is not null.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroPDV"))
					{
						String numComp = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroPDV");
						((CampoTexto)campo).setValor(numComp);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getNumeroPDV()!=null)
						{
							String numComp = dadoTrans.getNumeroPDV().getValor();
							if(numComp!=null)
							{
								((CampoTexto)campo).setValor(numComp);							
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.numeroPDV",numComp);
							}
						}
					}
				}
				//CODIGO LOJA
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.codigoLoja"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.codigoLoja"))
					{
						String codLoja = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.codigoLoja");
						// The store code is cached as text and parsed with new CSIBigDecimal when
						// the field is numeric, so numeric layouts need a numeric store code.
						if(campo instanceof CampoTexto)
							((CampoTexto)campo).setValor(codLoja);
						else if (campo instanceof CampoNumericoSimples)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(codLoja));
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getCodigoLoja()!=null)
						{
							String codLoja = dadoTrans.getCodigoLoja().getValor();
							if(codLoja!=null)
							{
								if(campo instanceof CampoTexto)
									((CampoTexto)campo).setValor(codLoja);							
								else if (campo instanceof CampoNumericoSimples)
									((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(codLoja));
								
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.codigoLoja",codLoja);
							}
						}
					}
				}
				//STRING > CPF/ CNPJ
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor"))
					{
						String codigo = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor");
						((CampoTexto)campo).setValor(codigo);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa().getIdentificacao() != null)
						{
							// The value comes from getChaveString of the identification. An absent
							// identification, or a null value, caches an empty text for later
							// details.
							String cpfCnpj = dadoTrans.getClienteTransacao().getValor().getPessoa().getIdentificacao().getChaveString(); 
							if(cpfCnpj!=null)
							{
								((CampoTexto)campo).setValor(cpfCnpj);							
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor",cpfCnpj);
							}
							else
							{
								cpfCnpj = "";
								((CampoTexto)campo).setValor(cpfCnpj);							
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor",cpfCnpj);
							}
						}
						else
						{
							String cpfCnpj = "";
							((CampoTexto)campo).setValor(cpfCnpj);							
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.valor",cpfCnpj);
						}
					}
				}
				//STRING > CODIGO DA PESSOA (cliente)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo"))
					{
						String codigo = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo");
						((CampoTexto)campo).setValor(codigo);
					} 
					else if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						// The codigo mask is filled with the same getChaveString value as the
						// CPF/CNPJ mask, so the two fields show the same text under separate cache
						// keys.
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa()!= null
								&& dadoTrans.getClienteTransacao().getValor().getPessoa().getIdentificacao() != null)
						{	String cpfCnpj = dadoTrans.getClienteTransacao().getValor().getPessoa().getIdentificacao().getChaveString(); 
							if(cpfCnpj!=null)
							{
								((CampoTexto)campo).setValor(cpfCnpj);							
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo",cpfCnpj);
							}
							else
							{
								((CampoTexto)campo).setValor("");
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo","");
							}
						}
						else{
							((CampoTexto)campo).setValor("");
							novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.identificacao.codigo","");							
						}
					}
				}				
				//codigo + digito verificador da pessoa (DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRec = (DadoRecebimentoCheque)dado;
						String codigo = "";
						if(dadoRec.getIdentificacaoPessoa() != null && dadoRec.getIdentificacaoPessoa().getValor() != null)
						{
							codigo = dadoRec.getIdentificacaoPessoa().getValor().getCodigo();
							String dv = dadoRec.getIdentificacaoPessoa().getValor().getDigitoVerificador();	
							
							// The code is completed to 18 positions with completeStringZERO and
							// the check digit to 2, giving 20 positions in all. A null part is
							// built from "0", and a missing identification gives
							// completeStringZERO("0", 20).
							if(codigo != null)
								codigo = StringUtil.completeStringZERO(codigo,18);
							else
								codigo = StringUtil.completeStringZERO("0",18);
							
							if(dv != null)
								codigo = codigo + StringUtil.completeStringZERO(dv,2);
							else
								codigo = codigo + StringUtil.completeStringZERO("0",2);	
						}
						else
							codigo = StringUtil.completeStringZERO("0",20);										
						
						((CampoTexto)campo).setValor(codigo);
					}					
				}
				//TIPO PESSOA
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.pessoa.tipoObjeto"))
				{
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null)
						{
							Pessoa pessoa = dadoTrans.getClienteTransacao().getValor().getPessoa();
							if (pessoa!= null)
							{
								// Any pessoa that is not a PessoaJuridica counts as 1, and a
								// missing customer or pessoa also gives 1. Other objects leave the
								// field untouched.
								int tipoCliente = 1; //PESSOA FISICA
								if(pessoa instanceof PessoaJuridica)
									tipoCliente = 2; //PESSOA JURIDICA
							
								CSIBigDecimal csiBigDec = new CSIBigDecimal(tipoCliente+"");
								((CampoNumericoSimples)campo).setValor(csiBigDec);
							}
							else
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("1"));
						}
						else
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("1")); // PESSOA FISICA
					}
				}				
				
				//item sequencial (numero do produto verte)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.numeroSequencial"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getNumeroSequencial()!=null)
						{
							String seqProd = dadoItem.getItem().getNumeroSequencial().getValor() +"";
							if(seqProd!= null)
							{
								if(campo.getNomeExterno().equals("NRO_ITEM_SAP"))
								{
									// For example, the first item with sequence 0 mapped by this
									// instance gets 90 and the next such item gets 91. Items with
									// a non-zero sequence print it unchanged.
									if(seqProd.equals("0"))
									{
										String sequencialAS = getSequencialAutoServicoSAP() + "";
										CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(sequencialAS);
										((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
										
										// atualiza o contado dos produtos fictícios
										// Dos items de autoatendimento
										
										setSequencialAutoServicoSAP((getSequencialAutoServicoSAP()+1));
									}
									else
									{
										CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(seqProd);
										((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
									}										
								}
								else
								{
									// Fields with this mask but a different external name print
									// the sequence as it is, including 0.
									CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(seqProd);
									((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
								}	
							}								
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.ZERO);
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
				}				
				//numero serial, sequencial do produto para itens registrados
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.nsu"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getNsu()!=null)
						{
							// The item's own NSU only decides whether anything is written. The
							// field receives the next seqProduto value, shared with basket
							// elements, so one call numbers them 0, 1, 2 and so on in list order.
							String seqProd = dadoItem.getNsu().getValor();
							if(seqProd!= null)
							{
								((CampoTexto)campo).setValor(getProxSeqProduto()+"");	
							}								
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						// Basket elements draw from the same seqProduto counter as registered
						// items, so their numbers fall between the numbers of the surrounding
						// items.
						if(campo instanceof CampoNumericoSimples)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(getProxSeqProduto()+""));
						else if (campo instanceof CampoTexto)
							((CampoTexto)campo).setValor(getProxSeqProduto()+"");
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;												
						String seqProd = null;
						// Unregistered items print their own NSU instead, or "0" when it is
						// missing, and only into a text field.
						if (dadoItem.getNsu() != null && dadoItem.getNsu().getValor() != null)
							seqProd = dadoItem.getNsu().getValor();
						else
							seqProd = "0";
						if(campo instanceof CampoTexto)
							((CampoTexto)campo).setValor(seqProd);
					}
				}			
				//codigo do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.codigoExterno"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getCodigoExterno()!= null)
						{
							// A missing code prints "0". Basket elements use their product's code
							// in the same way, and unregistered items print the field default.
							String codProd = dadoItem.getItem().getProduto().getCodigoExterno().getValor();
							if(codProd!= null)
							{
								((CampoTexto)campo).setValor(codProd);
							}
							else
								((CampoTexto)campo).setValor("0");							
						}
						else
							((CampoTexto)campo).setValor("0");
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getCodigoExterno() != null)
						{
							String codProd = elemCesta.getProduto().getCodigoExterno().getValor();
							if(codProd!= null)
							{
								((CampoTexto)campo).setValor(codProd);
							}
							else
								((CampoTexto)campo).setValor("0");
						}
						else
							((CampoTexto)campo).setValor("0");
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{											
						String valorDefault = ((CampoTexto)campo).getValorDefault();
						((CampoTexto)campo).setValor(valorDefault);
					}					
				}				
				//codigo de automacao do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.codigoAutomacao"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getCodigoAutomacao()!= null
								&& dadoItem.getItem().getProduto().getCodigoAutomacao().getValor()!=null)
						{
							String codAutomProd = dadoItem.getItem().getProduto().getCodigoAutomacao().getValor();
							if(codAutomProd!= null)
							{
								// The Cod_Automacao_ADAPTA field gets codes shorter than 13
								// characters completed to 13 with '0' through completaString,
								// written with setValorString. Other fields get the code completed
								// with completeStringZERO to 14.
								if(campo.getNomeExterno().equals("Cod_Automacao_ADAPTA")){
									String codAux = codAutomProd;
									if (codAutomProd != null && codAutomProd.length() < 13)
										codAux = StringUtil.completaString(codAux,13,'0',true);											
									((CampoTexto) campo).setValorString(codAux);
								}
								else
								{
									codAutomProd = StringUtil.completeStringZERO(codAutomProd,14);
									((CampoTexto)campo).setValor(codAutomProd);
								}
							}
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getCodigoAutomacao() != null)
						{
							String codEAN = elemCesta.getProduto().getCodigoAutomacao().getValor();
							if(codEAN!= null)
							{
								// For basket elements the Cod_Automacao_ADAPTA rule is the same,
								// but other fields receive the code as it is, without completion
								// to 14.
								if(campo.getNomeExterno().equals("Cod_Automacao_ADAPTA")){
									String codAux = codEAN;
									if (codAux.length() < 13)
										codAux = StringUtil.completaString(codAux,13,'0',true);
									((CampoTexto) campo).setValorString(codAux);
								}
								else
									((CampoTexto)campo).setValor(codEAN);
							}
						}						
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{																	
						// Unregistered items have no automation code: Cod_Automacao_ADAPTA gets
						// the field default and other fields get "0".
						if(campo.getNomeExterno().equals("Cod_Automacao_ADAPTA")){
							String valorDefault = ((CampoTexto)campo).getValorDefault();
							((CampoTexto)campo).setValorString(valorDefault);
						}
						else
							((CampoTexto)campo).setValor("0");
					}
				}
				//NSCU
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.nscu.valor.codigo"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getNscu()!= null)
						{
							// The code and its check digit are joined as text, so code "12345" and
							// digit "6" print "123456". A missing NSCU writes the field default.
							CodGeral nscu = dadoItem.getItem().getProduto().getNscu().getValor();
							if(nscu!= null && nscu.getCodigo()!=null)
							{
								((CampoTexto)campo).setValor(
										nscu.getCodigo() + nscu.getDigitoVerificador());
							}
							else
								((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
						}
						else
							((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getNscu() != null && elemCesta.getProduto().getNscu().getValor()!=null)
						{
							CodGeral nscu = elemCesta.getProduto().getNscu().getValor();
							if(nscu!= null && nscu.getCodigo()!=null)
							{
								((CampoTexto)campo).setValor(
										nscu.getCodigo() + nscu.getDigitoVerificador());
							}
							else
								((CampoTexto)campo).setValor(((CampoTexto)campo).getValorDefault());
						}						
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						((CampoTexto)campo).setValor("0");						
					}
				}
				//codigo do vendedor
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor"))
				{
					// The seller cached by an earlier detail wins. Basket elements read the merged
					// maps, so they normally print the seller cached by their parent item, and the
					// default is used only when the parent cached none.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor"))
					{
						String codVendedor = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor");
						((CampoTexto)campo).setValor(codVendedor);
					}
					else if(dado instanceof DadosTransVendaComPedido)
					{
						// The transaction detail prints the seller found by defineDetalhes, or the
						// field default when no item had one.
						if(!codigoVendedor.equalsIgnoreCase(""))						
							((CampoTexto)campo).setValor(codigoVendedor);
						else
							((CampoTexto)campo).setValor(campo.getValorDefault());
					}
					else if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getVendedor()!=null)
						{
							// The item's seller is written and cached for its basket elements. A
							// seller key whose value is null writes nothing, while a missing
							// seller writes the field default.
							ChaveString chaveVend = (ChaveString)dadoItem.getVendedor().getValor();
							if(chaveVend != null)
							{
								String codVend = chaveVend.getValor();
								if(codVend!= null)
								{
									((CampoTexto)campo).setValor(codVend);
									novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor",codVend);									
								}
							}
						}
						else
							((CampoTexto)campo).setValor(campo.getValorDefault());
					}
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoTexto)campo).setValor(campo.getValorDefault());
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;						
						if(dadoItem.getVendedor()!=null && dadoItem.getVendedor().getValor() != null)
						{
							ChaveString chaveVend = (ChaveString)dadoItem.getVendedor().getValor();							
							String codVend = chaveVend.getValor();
							if(codVend!= null)
							{
								((CampoTexto)campo).setValor(codVend);
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor",codVend);									
							}
						}
						else
							((CampoTexto)campo).setValor(campo.getValorDefault());
					}
				}		
				//quantidade vendida
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade"))
				{
					// The shared text is reset first, so that QTD_VENDIDA_NEG never sees the
					// quantity of a previous object that has none.
					qtdVendidaItem = "-000000.00";

					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getQuantidade()!= null)
						{
							CSIBigDecimal qtd = dadoItem.getItem().getQuantidade().getValor();
							if(qtd != null)
							{
								((CampoNumericoSimples)campo).setValor(qtd);
								// Stored in camposJaMapeados, which for items is camposTransacao
								// itself. The basket elements that follow the item can therefore
								// find this quantity in their merged copy.
								camposJaMapeados.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade",qtd);								
								// The quantity is scaled to two decimals with setScale(2,1) before
								// being turned into text for QTD_VENDIDA_NEG.
								qtdVendidaItem = qtd.setScale(2,1).toString();
							}
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						CSIBigDecimal qtdCesta = null;
						if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade"))
						{
							qtdCesta = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade");
							((CampoNumericoSimples)campo).setValor(qtdCesta);
							qtdVendidaItem = qtdCesta.setScale(2,1).toString();
						}
							
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						// The element's quantity per unit is multiplied by the item quantity, so
						// an item quantity of 2 and an element quantity of 3 print 6. Without a
						// cached item quantity, the field keeps its value and the text stays
						// -000000.00.
						if(elemCesta.getQtde() != null && elemCesta.getQtde().getValor() != null
								&& qtdCesta != null
						)
						{
							((CampoNumericoSimples)campo).setValor(elemCesta.getQtde().getValor().multiply(qtdCesta));
							qtdVendidaItem = (elemCesta.getQtde().getValor().multiply(qtdCesta)).setScale(2,1).toString();
						}							
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;						
						if(((DadoItemLido)dadoItem).getQuantidade()!=null)
						{
							// Unregistered items hold an int quantity, which is converted through
							// text into a CSIBigDecimal.
							CSIBigDecimal qtd = new CSIBigDecimal(((DadoItemLido)dadoItem).getQuantidade().getValor()+"");
							if(qtd != null)
							{
								((CampoNumericoSimples)campo).setValor(qtd);
								qtdVendidaItem = qtd.setScale(2,1).toString();
							}
						}
					}										
				}		
				//quantidade vendida negativo
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.QTD_VENDIDA_NEG"))
				{
					// Splits the last quantity text at its decimal point and keeps six characters
					// of the integer part, padded when shorter. For example, "-000000.00" gives
					// "-000000" (length 7), then the last six "000000", and the result is
					// "-000000.00". Running it again on its own output gives the same text.
					String qtdInteira = qtdVendidaItem.substring(0, qtdVendidaItem.indexOf("."));
					String qtdDecimal = qtdVendidaItem.substring(qtdVendidaItem.indexOf(".")+1);
					
					if (qtdInteira.length() >= 6)
						qtdInteira = qtdInteira.substring(qtdInteira.length()-6);
					else 
						qtdInteira = StringUtil.completaString(qtdInteira,6,'0',true);
					
					// The rebuilt negative text replaces qtdVendidaItem, so a second
					// QTD_VENDIDA_NEG field in the same detail prints the same value.
					qtdVendidaItem = "-"+qtdInteira+"."+qtdDecimal;
					((CampoTexto) campo).setValor(qtdVendidaItem);
				}
				//quantidade da embalagem
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.embalagemVenda.quantidade"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getEmbalagemVenda()!= null
								&& dadoItem.getItem().getProduto().getEmbalagemVenda().getQuantidade()!= null )
						{
							// The package quantity comes from the product's embalagemVenda. Basket
							// elements use their own product's package, and unregistered items
							// print 1.
							CSIBigDecimal qtd = dadoItem.getItem().getProduto().getEmbalagemVenda().getQuantidade();
							
							((CampoNumericoSimples)campo).setValor(qtd);
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{							
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getEmbalagemVenda() != null
								&& elemCesta.getProduto().getEmbalagemVenda().getQuantidade()!=null																)
						{
							CSIBigDecimal qtd = elemCesta.getProduto().getEmbalagemVenda().getQuantidade();
							((CampoNumericoSimples)campo).setValor(qtd);
						
						}						
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getUm());
					}
				}
				//preco praticado
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.precoPraticado"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;												
						if(dadoItem.getItem()!=null && dadoItem.getItem().getPrecoPraticado()!= null)
						{
							CSIBigDecimal preco = 
								dadoItem.getItem().getPrecoPraticado().getValor();
							if(preco != null)
								((CampoNumericoSimples)campo).setValor(preco);
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						// Basket elements have no practised price, so their product's sale price
						// is printed instead.
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getPrecoVenda() != null
								&& elemCesta.getProduto().getPrecoVenda().getValor() != null)
						{							
							((CampoNumericoSimples)campo).setValor(elemCesta.getProduto().getPrecoVenda().getValor());
						}						
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						// Unregistered items print their own practised price when it is present.
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;												
						if(dadoItem.getPrecoPraticado() != null
								&& dadoItem.getPrecoPraticado().getValor() != null)
						{
							CSIBigDecimal preco = 
								dadoItem.getPrecoPraticado().getValor();
							((CampoNumericoSimples)campo).setValor(preco);
						}
					}							
				}
				//valor total do item
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.valorTotal"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getValorTotal()!= null)
						{
							CSIBigDecimal valTotal = 
								dadoItem.getItem().getValorTotal().getValor();
							if(valTotal != null)
								((CampoNumericoSimples)campo).setValor(valTotal);
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						CSIBigDecimal qtdeProd = null;
						// The element total is the product price times the item quantity times the
						// element quantity. For example, 1.50 × (2 × 3) = 9.00. Without the cached
						// item quantity or a price, the field is zero.
						if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade"))
						{
							qtdeProd = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade");
						}
						// Without an element quantity, the item quantity alone is used as the
						// multiplier.
						if(qtdeProd!=null && elemCesta.getQtde()!=null && elemCesta.getQtde().getValor()!=null)												
							qtdeProd = qtdeProd.multiply(elemCesta.getQtde().getValor());							
						
						CSIBigDecimal valProd = null;
						
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getPrecoVenda() != null
								&& elemCesta.getProduto().getPrecoVenda().getValor() != null)
						{
						valProd = elemCesta.getProduto().getPrecoVenda().getValor();
						}
						
						if(qtdeProd!=null && valProd!=null)
						{
							CSIBigDecimal valTotal = valProd.multiply(qtdeProd);
							((CampoNumericoSimples)campo).setValor(valTotal);
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					} else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dado;						
						if((dadoItNaoCad.getPrecoPraticado() !=null &&
								dadoItNaoCad.getPrecoPraticado().getValor()!= null)
								&& (((DadoItemLido)dadoItNaoCad).getQuantidade()!=null))
						{
							CSIBigDecimal valProd = 
								dadoItNaoCad.getPrecoPraticado().getValor();
							
							// The int quantity goes through Integer.toString into a CSIBigDecimal,
							// so a price of 2.50 and a quantity of 4 print 10.00.
							String stval = Integer.toString(((DadoItemLido)dadoItNaoCad).getQuantidade().getValor());
							CSIBigDecimal  qtdeProd = new CSIBigDecimal(stval);
							
							CSIBigDecimal valTotal = valProd.multiply(qtdeProd);
							((CampoNumericoSimples)campo).setValor(valTotal);
						}													
					}										
				}	
				//valor do produto com desconto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.VAL_TOT_PROD_COM_DESC"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getValorTotal()!= null)						
						{
							CSIBigDecimal valTotal = 
								dadoItem.getItem().getValorTotal().getValor();
							if(valTotal != null)
							{
							DadoCSIBigDecimal desconto =dadoItem.getItem().getDesconto();	
							// For example, a total of 100.00 with a discount of 10.00 prints
							// 90.00. A missing discount prints the total, and a missing total
							// writes nothing.
							if(desconto!=null && desconto.getValor()!=null)
							((CampoNumericoSimples)campo).setValor(valTotal.subtract(desconto.getValor()));
							else
							((CampoNumericoSimples)campo).setValor(valTotal);
							}
						}						
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;
						CSIBigDecimal qtdeProd = null;
						if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade"))
						{
							qtdeProd = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade");
						}
						// The multiplier is built as in the valorTotal branch: the cached item
						// quantity times the element quantity.
						if(qtdeProd!=null && elemCesta.getQtde()!=null && elemCesta.getQtde().getValor()!=null)												
							qtdeProd = qtdeProd.multiply(elemCesta.getQtde().getValor());							
						
						CSIBigDecimal valProd = null;
						
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getPrecoVenda() != null
								&& elemCesta.getProduto().getPrecoVenda().getValor() != null)
						{
						valProd = elemCesta.getProduto().getPrecoVenda().getValor();
						}
						
						if(qtdeProd!=null && valProd!=null)
						{
							DadoDescontoAcrescimo dadoDesc = elemCesta.getDesconto();
							if(dadoDesc != null && dadoDesc.getValor() != null && dadoDesc.getValor().getValor() != null)
							{
								// With a discount, the price is multiplied by the quantity plus
								// the discount value, so price 2.00, quantity 6 and discount 1
								// give 2.00 × 7 = 14.00. Without a discount it is price times
								// quantity.
								CSIBigDecimal valPrecoTotal = valProd.multiply(qtdeProd.add(dadoDesc.getValor().getValor()));
								((CampoNumericoSimples)campo).setValor(valPrecoTotal);
							}
							else
								((CampoNumericoSimples)campo).setValor(valProd.multiply(qtdeProd));
						}
						else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					} else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dado;						
						if((dadoItNaoCad.getPrecoPraticado() !=null &&
								dadoItNaoCad.getPrecoPraticado().getValor()!= null)
								&& (((DadoItemLido)dadoItNaoCad).getQuantidade()!=null))
						{
							CSIBigDecimal valProd = 
								dadoItNaoCad.getPrecoPraticado().getValor();
						
							// Unregistered items print price times quantity, the same as their
							// valorTotal field.
							String stVal = Integer.toString(((DadoItemLido)dadoItNaoCad).getQuantidade().getValor());
							CSIBigDecimal  qtdeProd = new CSIBigDecimal(stVal);
							CSIBigDecimal valTotal = valProd.multiply(qtdeProd);
							((CampoNumericoSimples)campo).setValor(valTotal);
						}													
					}										
				}
				//desconto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.desconto"))
				{
					// Registered items print their discount. Basket elements and unregistered
					// items print zero.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && dadoItem.getItem().getDesconto()!= null)						
						{
							CSIBigDecimal valDesc = 
								dadoItem.getItem().getDesconto().getValor();
							if(valDesc != null)
								((CampoNumericoSimples)campo).setValor(valDesc);
						}						
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}										
				}
				//valor tributado
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.valorTributado"))
				{
					// The taxed value of registered and unregistered items is printed when
					// present. Basket elements print zero.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getValorTributado()!= null)						
						{
							CSIBigDecimal valTrib = 
								dadoItem.getValorTributado().getValor();
							if(valTrib != null)
								((CampoNumericoSimples)campo).setValor(valTrib);
						}						
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					} else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;						
						if(dadoItem.getValorTributado()!= null && dadoItem.getValorTributado().getValor() != null)						
						{
							CSIBigDecimal valTrib = 
								dadoItem.getValorTributado().getValor();
							((CampoNumericoSimples)campo).setValor(valTrib);
						}						
					}															
				}
				//valor comissao
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.valorComissao"))
				{
					// Commission follows the same rules as the taxed value, with zero for basket
					// elements.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getValorComissao()!= null)						
						{
							CSIBigDecimal valComissao = 
								dadoItem.getValorComissao().getValor();
							if(valComissao != null)
								((CampoNumericoSimples)campo).setValor(valComissao);								
						}						
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}		
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;						
						if(dadoItem.getValorComissao()!= null && dadoItem.getValorComissao().getValor() != null)						
						{
							CSIBigDecimal valComissao = 
								dadoItem.getValorComissao().getValor();
							((CampoNumericoSimples)campo).setValor(valComissao);								
						}						
					}															
				}
				//sequencial da forma de pagamento
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.seqRecebimento")
						|| mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.seqRecebimento"))
				{
	  	  	    	   // The mask itself is the cache key, so SEQ_RECEB and SEQ_FORMA are cached
	  	  	    	   // separately even though both come from getSeqRecebimento. The receipts
	  	  	    	   // that follow read them through the merged maps.
	  	  	    	   String seqAtual = mascara;
	  	  	    	   
	   				   if(camposJaMapeados.containsKey(seqAtual))
	   			   	   {
	   			   		CSIBigDecimal seqForma = (CSIBigDecimal)camposJaMapeados.get(seqAtual);
	   			   		((CampoNumericoSimples)campo).setValor(seqForma);
	   			   	   }
	   				   else
	   				   {
	   					   if(dado instanceof DadoItemPagamento)
	   					   {
	   						DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
	   						if(dadoItemPg.getRecebimento()!= null)
	   						{
	   							int seq = dadoItemPg.getRecebimento().getSeqRecebimento();
	   							CSIBigDecimal seqForma = new CSIBigDecimal(seq +"");
	   							((CampoNumericoSimples)campo).setValor(seqForma);
	   							novosCampos.put(mascara,seqForma);
	   						}	
	   					   }
	   				   }
				}
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor"))
					{
						CSIBigDecimal codForma = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor");
						
						if(campo instanceof CampoNumericoSimples)
							((CampoNumericoSimples)campo).setValor(codForma);
						else if(campo instanceof CampoDeSubstituicaoSDI)
							((CampoDeSubstituicaoSDI)campo).setValor(codForma.toString());
					} 
					else if(dado instanceof DadoItemPagamento)
					{
						DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if(dadoItemPg.getRecebimento()!=null
							&& dadoItemPg.getRecebimento().getFormaRecebimentoAssociada() != null)
						{
							Chave chaveForma = dadoItemPg.getRecebimento().getFormaRecebimentoAssociada().getValor();
							// Only ChaveInteira keys are printed. The code is cached as a
							// CSIBigDecimal, and buscaDadosGenericos reads that cache entry when
							// the next generic receipt is mapped, so payment layouts feeding
							// generic receipts need this field.
							if(chaveForma != null && chaveForma instanceof ChaveInteira)
							{
								int cod = ((ChaveInteira)chaveForma).getValor();
								CSIBigDecimal codForma = new CSIBigDecimal(cod+"");
								if(campo instanceof CampoNumericoSimples)
									((CampoNumericoSimples)campo).setValor(codForma);
								else if(campo instanceof CampoDeSubstituicaoSDI)
									((CampoDeSubstituicaoSDI)campo).setValor(codForma.toString());							
								
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor",codForma);
							}
						}						
					}
				}
				//plano
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado"))
					{
						CSIBigDecimal codPlano = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado");
						((CampoNumericoSimples)campo).setValor(codPlano);
					} 
					else if(dado instanceof DadoItemPagamento)
					{
						DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if(dadoItemPg.getRecebimento()!=null)
						{
							// The plan number is an int printed as a number and cached for the
							// receipts. A payment without a plan writes nothing.
							DadoInt cod = dadoItemPg.getRecebimento().getPlanoUtilizado();
							if(cod != null)
							{
								int codPlano = cod.getValor();
								CSIBigDecimal codigoPlano = new CSIBigDecimal(codPlano+"");
								((CampoNumericoSimples)campo).setValor(codigoPlano);
								
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado",codigoPlano);
							}
						}
					}	
				}
				//valor da forma de pagamento...
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto"))
					{
						CSIBigDecimal valorPago = (CSIBigDecimal)camposJaMapeados.get(
								"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto");
						
						((CampoNumericoSimples)campo).setValor(valorPago);
					} 
					else if(dado instanceof DadoItemPagamento)
					{
						DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if(dadoItemPg.getRecebimento()!=null 
								&& dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada()!=null)
						{									
							CSIBigDecimal valorPago = dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada().getValor();
						
							// For example, a gross 100.00 with a plan discount of 5.00 prints and
							// caches 95.00 and sets descontoPlano to 5.00, which TEF receipt
							// details mapped afterwards subtract from their own value.
							if(dadoItemPg.getRecebimento() != null && dadoItemPg.getRecebimento().getDesconto() != null)
							{
								// Subtraindo o desconto do plano
								valorPago = valorPago.subtract(dadoItemPg.getRecebimento().getDesconto().getValor());
								descontoPlano = new CSIBigDecimal(dadoItemPg.getRecebimento().getDesconto().getValor().toString());
							}
							
							if(valorPago!=null)
							{
								((CampoNumericoSimples)campo).setValor(valorPago);	
								novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto",valorPago);
							}	
							
						}
					}	
				}
				//Totaliza todos os pagamentos...
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.TOTAL_PAGTOS"))
				{
					((CampoNumericoSimples)campo).setValor(totalPagamentos);					
				}
				
				//valores genericos (atributo da classe DadosGenericos RecebimentoGenerico
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.DadoString.conteudo.valor"))
				{
					// The next element of the shared iterator is used, not the DadoGenerico being
					// mapped. separaDados lists the entries right after their receipt, in the
					// iterator's order, so the two normally agree. When the iterator is exhausted,
					// the mapped DadoGenerico itself is used.
					if(getDadosGenericos()!=null && getDadosGenericos().hasNext())
					{
						DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)getDadosGenericos().next();
						DadoGenerico dadoGenerico = opDadoGenerico.getValor();
						if(dadoGenerico != null)
						{
							String valor = null;
							
							Dado dadoGen = dadoGenerico.getConteudo();
							// Only string, int and date contents are converted to text; any other
							// content type leaves valor null before it is written.
							if(dadoGen instanceof DadoString)
								valor = ((DadoString)dadoGen).getValor();
							else if(dadoGen instanceof DadoInt)
								valor = ((DadoInt)dadoGen).getValor()+"";
							else if(dadoGen instanceof DadoData)
								valor = ((DadoData)dadoGen).getValor().dataToString();									

							((CampoTexto)campo).setValor(valor);
						}
					}
					else if(dado instanceof DadoGenerico)
					{
						String valor = null;
						
						Dado dadoGen = ((DadoGenerico)dado).getConteudo();
						if(dadoGen instanceof DadoString)
							valor = ((DadoString)dadoGen).getValor();
						else if(dadoGen instanceof DadoInt)
							valor = ((DadoInt)dadoGen).getValor()+"";
						else if(dadoGen instanceof DadoData)
							valor = ((DadoData)dadoGen).getValor().dataToString();									

						((CampoTexto)campo).setValor(valor);
					}
				}
				//chave(da classe DadoGenerico) => sequencial incremental...
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.chave"))
				{					
					// The counter is incremented before it is written, so the first entry of each
					// generic receipt gets 1.
					setSeqDadoGenerico((getSeqDadoGenerico() + 1)); 
					((CampoTexto)campo).setValor(getSeqDadoGenerico()+"");					
				}				
				//cod. da forma de recebimento (Recebimento Generico)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.codigo"))
				{
					int numSeqRecGen = 0;
					// The current generic receipt is read, not the mapped object, so the details
					// of a receipt's entries print the code of that receipt. With no current
					// receipt, 0 is printed.
					if(getRecebimentoGenerico()!= null && getRecebimentoGenerico().getCodigo()!=null)
					{
						numSeqRecGen = getRecebimentoGenerico().getCodigo().getValor();
					}
					((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(numSeqRecGen+""));
				}
				//data da transação recebimento (Recebimento Generico)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.data"))
				{
					Data dataRecbGenr = null;
					// The order of fallbacks is the receipt date, then the cached transaction
					// date, then 1/1/1970. The date exceptions are caught and ignored, so on
					// failure the field stays as it was.
					if(getRecebimentoGenerico() != null
							&& getRecebimentoGenerico().getData()!=null
								&& getRecebimentoGenerico().getData().getValor() != null)
					{
						dataRecbGenr = getRecebimentoGenerico().getData().getValor();
						((CampoData)campo).setValor(dataRecbGenr);
					}
					else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data"))
					{
						Data data = (Data)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.data");
						if(data != null)
							((CampoData)campo).setValor(data);						
					}
					else
					{
						try
						{	
							((CampoData)campo).setValor(new Data(1,1,1970));
						} catch(ExcecaoDiaInvalido e){
						} catch(ExcecaoMesInvalido e){
						} catch(ExcecaoAnoInvalido e){}
					}
				}	
				//valor do recebimento genrico...
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.valor"))
				{
					if(getRecebimentoGenerico() != null
							&& getRecebimentoGenerico().getValor()!=null
								&& getRecebimentoGenerico().getValor().getValor() != null)
					{
						CSIBigDecimal valorRecbGenr = getRecebimentoGenerico().getValor().getValor();
						((CampoNumericoSimples)campo).setValor(valorRecbGenr);							
					}
					else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto"))
					{
						// The fallback is the payment value cached by the preceding payment, which
						// is already net of the plan discount, and then the field default parsed
						// as a number.
						CSIBigDecimal valorRecbGenr = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.valorBruto");
						((CampoNumericoSimples)campo).setValor(valorRecbGenr);												
					}
					else
						((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
				}					
				//numero sequencial do cheque (DadoRecebiento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque"))
				{
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque"))
					{
						CSIBigDecimal seqCheque = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque");
						((CampoNumericoSimples)campo).setValor(seqCheque);
					}
					else if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						// The cheque sequence is an int, converted through text and cached for any
						// later detail that repeats it.
						CSIBigDecimal seqCheque = new CSIBigDecimal(dadoRecCheque.getSeqCheque()+"");
						((CampoNumericoSimples)campo).setValor(seqCheque);
						
						novosCampos.put("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque",seqCheque);														
					}					
				}							
				//banco (DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.banco"))
				{
					// For the bank, branch, account, cheque number, identity, date and value
					// fields, an absent value leaves the field as the layout had it.
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getBanco()!= null)
						{
							String codBanco = dadoRecCheque.getBanco().getValor();
							if(codBanco!= null)
							{
								((CampoTexto)campo).setValor(codBanco);
							}
						}						
					}
				}
				//agencia (DadoRecebiment Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.agencia"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getAgencia()!= null)
						{
							String codAgencia = dadoRecCheque.getAgencia().getValor();
							if(codAgencia != null)
							{
								((CampoTexto)campo).setValor(codAgencia);
							}
						}						
					}	
				}
				//conta (DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.conta"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getConta()!= null)
						{
							String conta = dadoRecCheque.getConta().getValor();
							if(conta != null)
							{
								((CampoTexto)campo).setValor(conta);
							}
						}						
					}	
				}								
				//numero cheque(DadoRecebiment Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numCheque"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;						
						if(dadoRecCheque.getNumCheque() != null)
						{
							String numCheque = dadoRecCheque.getNumCheque().getValor();
							if(numCheque!= null)
							{									
								((CampoTexto)campo).setValor(numCheque);
							}
						}						
					}
				}
				//telefone (DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.fone"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						// A missing or empty phone prints "0" instead of leaving the field
						// unchanged.
						if(dadoRecCheque.getFone()!= null && dadoRecCheque.getFone().getValor()!= null && !dadoRecCheque.getFone().getValor().equals("")){
							String fone = dadoRecCheque.getFone().getValor();
							((CampoTexto)campo).setValor(fone);
						}
						else {
							((CampoTexto)campo).setValor("0");
						}								
					}
				}
				//RG(DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numeroIdentidade"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getNumeroIdentidade()!= null)
						{							
							String rg = dadoRecCheque.getNumeroIdentidade().getValor();
							if(rg !=null)
							{
								((CampoTexto)campo).setValor(rg);
							}
						}												
					}
				}
				//data cheque(DadoRecebimento Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.data"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;						
						if(dadoRecCheque.getData() != null)
						{
							Data data = dadoRecCheque.getData().getValor();							
							if(data!= null)
							{								
								((CampoData)campo).setValor(data);
							}
						}						
					}
				}		
				//valor recebimento cheque(DadoRecebiment Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.valor"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;						
						if(dadoRecCheque.getValor()!= null)
						{
							CSIBigDecimal valor = dadoRecCheque.getValor().getValor();							
							if(valor!= null)
							{								
								((CampoNumericoSimples)campo).setValor(valor);
							}
						}						
					}	
				}	
				//CPF/CNPJ (DadoRecebiment Cheque)
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo"))
				{
					if(dado instanceof DadoRecebimentoCheque)
					{
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if(dadoRecCheque.getIdentificacaoPessoa()!= null && dadoRecCheque.getIdentificacaoPessoa().getValor() != null)
						{
							String cpfCnpj = dadoRecCheque.getIdentificacaoPessoa().getValor().getChaveString();														
							if(cpfCnpj != null)
							{								
								((CampoTexto)campo).setValor(cpfCnpj);
							}
						}						
					}
				}
				//numero sequencial TEF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.seqTEF"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						// The TEF sequence is an int written as a number, with no caching.
						CSIBigDecimal seqTEF = new CSIBigDecimal(dadoRecTEF.getSeqTEF()+"");
						((CampoNumericoSimples)campo).setValor(seqTEF);
					}	
				}
				//numero cartao+data venc	
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransCartao.paramTrans.cartao"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;						
						String dataValidade = null;
						
						// The expiry date is read only for magnetic credit receipts whose reading
						// indicator is 2, and only when paramTrans is a DadoParamsTransCartao with
						// a value.
						if(dadoRecTEF instanceof DadoRecebimentoTEFCreditoMagnetico)
						{	
							DadoRecebimentoTEFCreditoMagnetico dadoCredito = (DadoRecebimentoTEFCreditoMagnetico) dadoRecTEF;												
							if(dadoCredito.getIndicadorLeitura()!= null)
							{
								int codLeitura = dadoCredito.getIndicadorLeitura().getValor();
								if(codLeitura == 2) //leitura magnética...
								{
									if(dadoRecTEF.getParamTrans() instanceof DadoParamsTransCartao
											&& ((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao()!= null
											&& ((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao().getValor()!= null)
									{
										dataValidade = ((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao().getValor();
									}	
								}
							}
						}
						
						
						if(dadoRecTEF.getParamTrans() != null)
						{
							DadoParamsTransCTF paramTransCTF = dadoRecTEF.getParamTrans();
							
							if(paramTransCTF instanceof DadoParamsTransCartao)
							{
								DadoParamsTransCartao paramCartao = (DadoParamsTransCartao)paramTransCTF;
								if(paramCartao.getCartao() != null)
								{
									String cartao = paramCartao.getCartao().getValor();
									if(cartao != null)
									{								
										// With a card text C and an expiry V, the field gets
										// "C=V". Other reading modes, or TEF receipts that are not
										// credit, get the card text alone.
										if(dataValidade == null)
											((CampoTexto)campo).setValor(cartao);
										else
											((CampoTexto)campo).setValor(cartao + "=" + 
												dataValidade);
									}
								}
								
							}
						}			
					}
				}
				//codigo aprovação CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.codigoAprovacao"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getCodigoAprovacao()!= null)
						{
							String codAprov = dadoRecTEF.getRespostaCTF().getCodigoAprovacao().getValor();
							if(codAprov!= null)
							{								
								((CampoTexto)campo).setValor(codAprov);
							}
						}
					}
				}
				//nsu autorizadora CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuAutorizadora"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getNsuAutorizadora()!= null)
						{							
							String nsuAutor = dadoRecTEF.getRespostaCTF().getNsuAutorizadora().getValor(); 
							if(nsuAutor!= null)
							{								
								((CampoTexto)campo).setValor(nsuAutor);
							}
						}						
					}
				}								
				//nsu CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuCTF"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getNsuCTF()!= null)
						{							
							String nsuCTF = dadoRecTEF.getRespostaCTF().getNsuCTF().getValor(); 
							if(nsuCTF!= null)
							{								
								((CampoTexto)campo).setValor(nsuCTF);
							}
						}						
					}
				}
				//numero parcelas CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.numeroParcelas"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getNumeroParcelas()!= null)
						{							
							CSIBigDecimal numParcelas =  
								new CSIBigDecimal(dadoRecTEF.getRespostaCTF().getNumeroParcelas().getValor()+"");
							// A reply of zero installments is printed as 1, so the field never
							// shows 0.
							if(numParcelas.equals(CSIBigDecimal.ZERO))
								numParcelas = CSIBigDecimal.UM;
							
							((CampoNumericoSimples)campo).setValor(numParcelas); 							
						}						
					}
				}				
				//Valor total da transacao CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.valorTotal"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;												
						if(dadoRecTEF.getRespostaCTF()!= null && dadoRecTEF.getRespostaCTF().getValorTotal()!= null)
						{							
							CSIBigDecimal valorTotal = dadoRecTEF.getRespostaCTF().getValorTotal().getValor();
							// The total from the TEF reply is printed without subtracting
							// descontoPlano, unlike the receipt value field.
							if(valorTotal!= null)
								((CampoNumericoSimples)campo).setValor(valorTotal);																
						}						
					}
				}				
				//codigo Autorizadora CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.codigo"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null  
								&& dadoRecTEF.getRespostaCTF().getAutorizadora()!= null
									&& dadoRecTEF.getRespostaCTF().getAutorizadora().getCodigo()!= null)
						{							
							String codAutorCTF = dadoRecTEF.getRespostaCTF().getAutorizadora().getCodigo().getValor(); 
							if(codAutorCTF!= null)
							{								
								((CampoTexto)campo).setValor(codAutorCTF);
							}
						}						
					}
				}
				//nome Autorizadora CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.nome"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null  
								&& dadoRecTEF.getRespostaCTF().getAutorizadora()!= null
									&& dadoRecTEF.getRespostaCTF().getAutorizadora().getNome()!= null)
						{							
							String nomeAutorCTF = dadoRecTEF.getRespostaCTF().getAutorizadora().getNome().getValor(); 
							if(nomeAutorCTF!= null)
							{								
								((CampoTexto)campo).setValor(nomeAutorCTF);
							}
						}						
					}
				}
				//codigo Van CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.codigo"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null  
								&& dadoRecTEF.getRespostaCTF().getAutorizadora()!= null
									&& dadoRecTEF.getRespostaCTF().getAutorizadora().getVan()!= null
										&& dadoRecTEF.getRespostaCTF().getAutorizadora().getVan().getValor() != null)
						{							
							String codVan = dadoRecTEF.getRespostaCTF().getAutorizadora().getVan().getValor().getCodigo(); 
							if(codVan!= null)
							{								
								((CampoTexto)campo).setValor(codVan);
							}
						}						
					}
				}
				//nome Van CTF
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.nome"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getRespostaCTF()!= null  
								&& dadoRecTEF.getRespostaCTF().getAutorizadora()!= null
									&& dadoRecTEF.getRespostaCTF().getAutorizadora().getVan()!= null
										&& dadoRecTEF.getRespostaCTF().getAutorizadora().getVan().getValor() != null)
						{							
							String nomeVan = dadoRecTEF.getRespostaCTF().getAutorizadora().getVan().getValor().getNome(); 
							if(nomeVan!= null)
							{								
								((CampoTexto)campo).setValor(nomeVan);
							}
						}						
					}
				}				
				//endereco entrega
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.logradouro"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						// The street is completed to 55 characters and the number to 5 zero-filled
						// positions, which are appended after it. A delivery event with no address
						// writes an empty text.
						if(dadoInfo.getEnderecoEntrega()!= null && dadoInfo.getEnderecoEntrega().getValor()!= null){
							String end = dadoInfo.getEnderecoEntrega().getValor().getLogradouro();
							int numero = dadoInfo.getEnderecoEntrega().getValor().getNumero();
							
							if(end!= null)
								end = StringUtil.completeStringCHAR(end,55);
							else
								end = StringUtil.completeStringCHAR("",55);
							
							String num = StringUtil.completeNumberZERO(numero,5);
							end += num;

							((CampoTexto)campo).setValor(end);
						} else {
							((CampoTexto)campo).setValor("");
						}							
					}
				}	
				//pais
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.pais"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getEnderecoEntrega()!= null && dadoInfo.getEnderecoEntrega().getValor()!= null){
							// For country, postal code, state, reference and recipient, a missing
							// value leaves the field unchanged.
							String pais = dadoInfo.getEnderecoEntrega().getValor().getPais();
							if(pais!= null)
								((CampoTexto)campo).setValor(pais);
						}
					}
				}
				//cep
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.cep"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getEnderecoEntrega()!= null && dadoInfo.getEnderecoEntrega().getValor()!= null){
							String cep = dadoInfo.getEnderecoEntrega().getValor().getCEP();
							if(cep!= null)
								((CampoTexto)campo).setValor(cep);
						}
					}
				}				
				//uf
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.uf"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getEnderecoEntrega()!= null && dadoInfo.getEnderecoEntrega().getValor()!= null){
							String uf = dadoInfo.getEnderecoEntrega().getValor().getUF();
							if(uf!= null)
								((CampoTexto)campo).setValor(uf);
						}
					}
				}				
				//ponto referencia
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.referencia"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getReferencia()!= null){
							String ref = dadoInfo.getReferencia().getValor();
							if(ref!= null)
								((CampoTexto)campo).setValor(ref);
						}
					}
				}								
				//Nome destinatario
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoInformacoesEntrega.eventoTransacao.nomeRecebedor"))
				{
					if(dado instanceof DadoInformacoesEntrega)
					{
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if(dadoInfo.getNomeRecebedor()!= null){
							String recebedor = dadoInfo.getNomeRecebedor().getValor();
							if(recebedor!= null)
								((CampoTexto)campo).setValor(recebedor);
						}
					}
				}
				//loja entrega
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoItemPedidoTransacao.item.formaEntrega.formaEntrega.loja"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItemReg = (DadoItemRegistrado)dado;
						// Only items whose item is a DadoItemPedidoTransacao have a delivery form.
						// Other objects and other item classes get the field default, while an
						// item with no formaEntrega writes nothing.
						if(dadoItemReg.getItem() instanceof DadoItemPedidoTransacao){
							DadoItemPedidoTransacao dadoItemPedidoTrans = (DadoItemPedidoTransacao) dadoItemReg.getItem();
							if(dadoItemPedidoTrans.getFormaEntrega() != null &&
									dadoItemPedidoTrans.getFormaEntrega().getValor() != null){
								FormaEntrega formaEntrega = dadoItemPedidoTrans.getFormaEntrega().getValor();
								if(formaEntrega.getLoja() != null){
									((CampoTexto)campo).setValor(formaEntrega.getLoja());	
								}else{
									((CampoTexto)campo).setValor(campo.getValorDefault());
								}	
							}
						}else{
							((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}else{
						((CampoTexto)campo).setValor(campo.getValorDefault());
					}
						
				}				
				//deposito retirada
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.DadoItemPedidoTransacao.item.formaEntrega.formaEntrega.deposito"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItemReg = (DadoItemRegistrado)dado;
						if(dadoItemReg.getItem() instanceof DadoItemPedidoTransacao){
							DadoItemPedidoTransacao dadoItemPedidoTrans = (DadoItemPedidoTransacao) dadoItemReg.getItem();
							if(dadoItemPedidoTrans.getFormaEntrega() != null &&
									dadoItemPedidoTrans.getFormaEntrega().getValor() != null){
								FormaEntrega formaEntrega = dadoItemPedidoTrans.getFormaEntrega().getValor();
								// The pickup warehouse follows the same rules as the delivery
								// store.
								if(formaEntrega.getDeposito() != null){
									((CampoTexto)campo).setValor(formaEntrega.getDeposito());	
								}else{
									((CampoTexto)campo).setValor(campo.getValorDefault());	
								}	
							}
						}else{
							((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}else{
						((CampoTexto)campo).setValor(campo.getValorDefault());
					}
						
				}								
				//cpf_cgc ref. CDC
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.cpf_cgc"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						// The CPF/CNPJ is read only when paramTrans is a
						// DadoParamsTransFinanciamento. Otherwise, or when the value is null, the
						// field default is written.
						if(dadoRecTEF.getParamTrans() instanceof DadoParamsTransFinanciamento)
						{
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if(paramTransFinan.getCpf_cgc() != null && paramTransFinan.getCpf_cgc().getValor()!= null)
							{
								((CampoTexto)campo).setValor(paramTransFinan.getCpf_cgc().getValor()); 
							}
							else{
								((CampoTexto)campo).setValor(campo.getValorDefault());
							}
						}
						else{
							((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}
				}
				//numero titulo base ref. CDC
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.numeroTituloBase"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getParamTrans() instanceof DadoParamsTransFinanciamento)
						{
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							// The base title number is written as a number, and the fallback
							// default text is parsed with new CSIBigDecimal.
							if(paramTransFinan.getNumeroTituloBase() != null && paramTransFinan.getNumeroTituloBase().getValor()!= null)
							{								
								((CampoNumericoSimples)campo).setValor(
									paramTransFinan.getNumeroTituloBase().getValor());
								
							}									
							else{
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
							}
						}
						else{
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
						}
					}
				}
				//Dados parcelas ref. CDC
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas"))
				{
					// The installment data is copied as text when it is present in financing
					// parameters, and the field default is written otherwise.
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						
						if(dadoRecTEF.getParamTrans() instanceof DadoParamsTransFinanciamento)
						{
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if(paramTransFinan.getDadosParcelas() != null && paramTransFinan.getDadosParcelas().getValor()!= null)
							{
								((CampoTexto)campo).setValor(paramTransFinan.getDadosParcelas().getValor()); 
							}
							else{
								((CampoTexto)campo).setValor(campo.getValorDefault());
							}
						}
						else{
							((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}
				}
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}
				}
				//data recebimento Tef
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.data"))
				{
					Data dataRecbTef = null;
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if(dadoRecTEF.getData() != null
								&& dadoRecTEF.getData().getValor() != null)
						{
							dataRecbTef = dadoRecTEF.getData().getValor();
							((CampoData)campo).setValor(dataRecbTef);
						}
						else
						{
							// A TEF receipt with no date gets 1/1/1970. Any date exception is
							// caught and leaves the field as it was.
							try
							{	
								((CampoData)campo).setValor(new Data(1,1,1970));
							} catch(ExcecaoDiaInvalido e){
							} catch(ExcecaoMesInvalido e){
							} catch(ExcecaoAnoInvalido e){}
						}
					}
				}
				//Chave Tef
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.codigo"))
				{
					// The TEF receipt code is printed as a number, with 0 when absent. Other
					// objects also print 0 here.
					int numSeqRecTef = 0;
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if(dadoRecTEF.getCodigo()!=null)
						{
							numSeqRecTef = dadoRecTEF.getCodigo().getValor();
						}
					}
					((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(numSeqRecTef+""));
				}
				//valor recebimento Tef
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.valor"))
				{
					if(dado instanceof DadoRecebimentoTEF)
					{
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if(dadoRecTEF.getValor() != null
								&& dadoRecTEF.getValor().getValor() != null)							
						{							
							CSIBigDecimal valorRecbTef = dadoRecTEF.getValor().getValor();						
							// For example, a TEF value of 100.00 with descontoPlano at 5.00 prints
							// 95.00. A missing value prints the field default.
							if(descontoPlano != null)
								valorRecbTef = valorRecbTef.subtract(descontoPlano);
							
							
							((CampoNumericoSimples)campo).setValor(valorRecbTef);
						}
						else{
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
						}
					}
				}				
				//indicador de reescrita de preco
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.indReescritaPreco"))
				{
					// The price-rewrite indicator is copied for registered items. Any other
					// object, or a missing flag, prints false.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItemReg = (DadoItemRegistrado)dado;
						if(dadoItemReg.getIndReescritaPreco() != null)
						{
							((CampoBoolean)campo).setValor(dadoItemReg.getIndReescritaPreco().getValor());
						}
						else
							((CampoBoolean)campo).setValor(false);
					}
					else
					{
						((CampoBoolean)campo).setValor(false);
					}
				}	
				//codigo de flag indicador de cupom de itens de cesta
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.DadoCestaTransacao.produto.detalharUnidadesCupom"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado itReg = (DadoItemRegistrado)dado;
						if(itReg.getItem() != null 
								&& itReg.getItem().getProduto()!=null)
						{
							DadoProdutoTransacao dadoProd = itReg.getItem().getProduto();
							
							if(dadoProd instanceof DadoCestaTransacao)
							{
								DadoCestaTransacao cesta = (DadoCestaTransacao)dadoProd;
								if(cesta.getDetalharUnidadesCupom()!=null)
								{									
									// A basket product prints 2 when detalharUnidadesCupom is true
									// and 1 otherwise, and a basket with no flag leaves the field
									// unchanged.
									boolean ehCestaLoja = cesta.getDetalharUnidadesCupom().getValor();
									if(ehCestaLoja) // eh cesta express = ZONA
										campo.setValorString("2");
									else	// eh cesta do fornecedor = ITEM
										campo.setValorString("1");											
								}										
							}
							else{
								// A non-basket product prints 0, a basket element prints 9 and an
								// unregistered item prints 0.
								campo.setValorString("0");
							}
						}						
					}
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						campo.setValorString("9");
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						campo.setValorString("0");
					}
				}
				//preco de custo do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.precoCusto"))
				{
					// The cost price is printed only for registered items that have one, and
					// nothing is written otherwise.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado itReg = (DadoItemRegistrado)dado;
						if(itReg.getItem() != null 
								&& itReg.getItem().getProduto()!=null
									&& itReg.getItem().getProduto().getPrecoCusto() != null)
						{
							CSIBigDecimal precoCusto = itReg.getItem().getProduto().getPrecoCusto().getValor();
							if(precoCusto != null)
								((CampoNumericoSimples)campo).setValor(precoCusto);
						}						
					}
				}				
				//Cod. da secao
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.DadoChaveString.mercadologico.chaveString.valor"))
				{
					if(dado instanceof DadoItemRegistrado)
					{	
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null
								&& dadoItem.getItem().getProduto()!=null
									&& dadoItem.getItem().getProduto().getMercadologico()!=null
										&& dadoItem.getItem().getProduto().getMercadologico().getValor() != null
											&& dadoItem.getItem().getProduto().getMercadologico().getValor() instanceof ChaveString)
						{
							ChaveString codMerc = (ChaveString)dadoItem.getItem().getProduto().getMercadologico().getValor();
							String merc = codMerc.getValor();
							// A missing or null merchandise code falls back to the field default.
							// Unregistered items read it from their section instead.
							if(merc == null)
								merc = ((CampoTexto)campo).getValorDefault();
							
							((CampoTexto)campo).setValor(merc);
						}
						else
						{	
							String merc = ((CampoTexto)campo).getValorDefault();
							((CampoTexto)campo).setValor(merc);
						}
					}	
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo dadoElemCesta = (DadoProdutoTransDescAcrescimo)dado;
						if(dadoElemCesta.getProduto() != null &&
								dadoElemCesta.getProduto().getMercadologico()!= null &&
									dadoElemCesta.getProduto().getMercadologico().getValor()!= null &&
										dadoElemCesta.getProduto().getMercadologico().getValor() instanceof ChaveString)
						{
							String merc = ((ChaveString)dadoElemCesta.getProduto().getMercadologico().getValor()).getValor();
							if(merc!=null)
								((CampoTexto)campo).setValor(merc);
							else
								((CampoTexto)campo).setValor(campo.getValorDefault());
						}
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItem = (DadoItemNaoCadastrado)dado;
						if(dadoItem.getSecao() != null && dadoItem.getSecao().getValor()!= null 
								&& dadoItem.getSecao().getValor().getCodMercadologico()!= null)
						{
							String codMerc = dadoItem.getSecao().getValor().getCodMercadologico();
							((CampoTexto)campo).setValor(codMerc);
						}
					}
				}
				//Aliquota do produto Tributacao do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.percentualTributacao"))
				{	
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null 
								&& dadoItem.getItem().getProduto()!=null
									&& dadoItem.getItem().getProduto().getPercentualTributacao()!= null)
						{
							// A null percentage becomes zero. Substitution fields get the text
							// form of the value and numeric fields the number.
							CSIBigDecimal perc = dadoItem.getItem().getProduto().getPercentualTributacao().getValor();
							if(perc == null)
								perc = CSIBigDecimal.getZero();
							
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
							else if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
						}
						else
						{
							CSIBigDecimal perc = CSIBigDecimal.getZero();
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
							else if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
						}
					}
					else if(dado instanceof DadoProdutoTransDescAcrescimo)
					{
						DadoProdutoTransDescAcrescimo elemCesta = 
							(DadoProdutoTransDescAcrescimo)dado;						
						if(elemCesta.getProduto()!=null
								&& elemCesta.getProduto().getPercentualTributacao()!=null)
						{
						CSIBigDecimal perc = elemCesta.getProduto().getPercentualTributacao().getValor();
							if(perc == null)
								perc = CSIBigDecimal.getZero();
							
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
							else if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
						}
						else
						{
							CSIBigDecimal perc = CSIBigDecimal.getZero();
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
							else if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
						}
					}
					else if(dado instanceof DadoItemNaoCadastrado)
					{
						DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dado;
						if((dadoItNaoCad.getSecao() != null
								&& dadoItNaoCad.getSecao().getValor()!=null)
								&& dadoItNaoCad.getSecao().getValor().getTributacaoTransacao() != null
										&& dadoItNaoCad.getSecao().getValor().getTributacaoTransacao().getPercentual()!= null)
						{		
							// Unregistered items take the percentage from their section's
							// tributacaoTransacao and write nothing when it is missing.
							CSIBigDecimal perc = dadoItNaoCad.getSecao().getValor().getTributacaoTransacao().getPercentual();
							if(campo instanceof CampoDeSubstituicaoSDI)
								((CampoDeSubstituicaoSDI)campo).setValor(perc.toString());
							else if (campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(perc);
						}
					}
				}
				//usuario autorizador 
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.usuarioAutorizacao.chaveString.valor"))
				{					
					// Only the cache is read; the transaction fills it before its own field loop.
					// Item and payment details therefore print the code, while the transaction's
					// own detail prints the default.
					if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.usuarioAutorizacao.chaveString.valor"))
					{
						String codAutorizador = (String)camposJaMapeados.get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.usuarioAutorizacao.chaveString.valor");
						campo.setValorString(codAutorizador);
					}				
					else
						campo.setValorString(campo.getValorDefault());
				}								
				//numero pedido na caixa
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.numeroPedido"))
				{
					// The item's order number is printed as it is, and anything else gets the
					// field default.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null && 
								dadoItem.getItem().getNumeroPedido()!= null
								&& dadoItem.getItem().getNumeroPedido().getValor() != null)
						{
							String numPedItem = dadoItem.getItem().getNumeroPedido().getValor();
							((CampoTexto)campo).setValor(numPedItem);
						} else {
							String valorDefault = ((CampoTexto)campo).getValorDefault();
							((CampoTexto)campo).setValor(valorDefault);
						}
					}
					else
					{
						String valorDefault = ((CampoTexto)campo).getValorDefault();
						((CampoTexto)campo).setValor(valorDefault);
					}					
				}								
				//numero do endereco
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.clienteTransacao.clienteTransacao.enderecoComercial.numero"))
				{					
					if(dado instanceof DadosTransVendaComPedido)
					{
						DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;						
						if(dadoTrans.getClienteTransacao()!=null 
								&& dadoTrans.getClienteTransacao().getValor()!= null
								&& dadoTrans.getClienteTransacao().getValor().getEnderecoComercial()!= null)
						{
							// The address number is an int written only into numeric fields, with
							// 0 when the address is missing.
							int numEndereco = dadoTrans.getClienteTransacao().getValor().getEnderecoComercial().getNumero();
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(numEndereco+""));
						}
						else
							if(campo instanceof CampoNumericoSimples)
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("0"));
					}	
				}												
				//descrição completa do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.descricaoCompleta"))
				{
					// For the full description, sale unit and entrada fields, a single space is
					// written when the value or the object is missing.
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null 
								&& dadoItem.getItem().getProduto()!=null														
								&& dadoItem.getItem().getProduto().getDescricaoCompleta()!= null
								&& dadoItem.getItem().getProduto().getDescricaoCompleta().getValor() != null)
						{
							String descrProd = dadoItem.getItem().getProduto().getDescricaoCompleta().getValor();
							((CampoTexto)campo).setValor(descrProd);
						}
						else
							((CampoTexto)campo).setValor(" ");
					}
					else
						((CampoTexto)campo).setValor(" ");
				}				
				//unidade de venda do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.embalagemVenda.unidade.constante.codigo"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null 
								&& dadoItem.getItem().getProduto()!=null
									&& dadoItem.getItem().getProduto().getEmbalagemVenda() != null
										&& dadoItem.getItem().getProduto().getEmbalagemVenda().getUnidade() != null
											&& dadoItem.getItem().getProduto().getEmbalagemVenda().getUnidade().getCodigo()!= null)
						{
							String unidVenda = dadoItem.getItem().getProduto().getEmbalagemVenda().getUnidade().getCodigo();
							((CampoTexto)campo).setValor(unidVenda);
						}
						else{
							((CampoTexto)campo).setValor(" ");
						}
					}
					else{
						((CampoTexto)campo).setValor(" ");
					}																
				}
				//"entrada" do produto
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.item.produto.entrada"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getItem()!=null												
								&& dadoItem.getItem().getProduto()!=null
								&& dadoItem.getItem().getProduto().getEntrada() != null
									&& dadoItem.getItem().getProduto().getEntrada().getValor()!= null)
						{
							String entrada = dadoItem.getItem().getProduto().getEntrada().getValor();
							((CampoTexto)campo).setValor(entrada);
						}
						else
							((CampoTexto)campo).setValor(" ");
					}
					else
						((CampoTexto)campo).setValor(" ");
				}			
				//"hora" da compra do item
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemRegistrado.eventoTransacao.hora"))
				{
					if(dado instanceof DadoItemRegistrado)
					{
						DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;						
						if(dadoItem.getHora()!=null 
								&& dadoItem.getHora().getValor() != null)
						{
							Hora hora = dadoItem.getHora().getValor();
							((CampoHora)campo).setValor(hora);
						}
						else if(horaFimTransacao != null)
						{
							((CampoHora)campo).setValor(horaFimTransacao);
						} 
						else
						{
							// An item with no hour of its own falls back to horaFimTransacao, and
							// then to 00:00:00. Any exception from the Hora constructor is
							// ignored.
							try{
								((CampoHora)campo).setValor(new Hora(0,0,0));
							} catch(Exception e){}								
						}
					} 
					else if(horaFimTransacao != null)
					{
						((CampoHora)campo).setValor(horaFimTransacao);
					}
					else
					{
						// Objects other than registered items get horaFimTransacao or 00:00:00 in
						// the same way.
						try{
							((CampoHora)campo).setValor(new Hora(0,0,0));
						} catch(Exception e){}						
					}
				}				
				//"Observações" da transação
				else if(mascara.equals("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoObservacoesTransacao.eventoTransacao.observacoes"))
				{
					// The observation text gathered by defineDetalhes is printed, and it starts as
					// an empty text.
					if(observacaoPedido != null)
					{
						((CampoTexto)campo).setValor(observacaoPedido);
					}
					else
					{
						((CampoTexto)campo).setValor(" ");
					}						
				}				
				
				// Every masked field reached here is flagged as mapped, even when no branch
				// matched its mask or the chosen branch wrote nothing.
				campo.setFoiMapeado(true);
			}			
			
			return detalhe;
		}			

    /**
     * Counter behind getProxSeqProduto. It numbers item and basket-element NSU fields from 0
     * within one call, because mapeaDadosSaida sets it back to 0 when it finishes.
     */
    private int seqProduto = 0;

    /**
     * For each requested type, in the order given, takes the first detail of that type and puts a
     * new DetalheSDI built from it into the result. Types with no detail are skipped, so the
     * result holds between zero and tiposEsperados.length entries and is never null.
     */
    private DetalheSDI[] filtraDetalhes(DetalheSDI[] detalhesParam, String[] tiposEsperados)
    {
        DetalheSDI[] detalhes = detalhesParam;
        DetalheSDI[] retorno = null;
        ArrayList detalhesTmp = new ArrayList();
        for(int i = 0 ; i < tiposEsperados.length ; i++) {
            String tipo = tiposEsperados[i];
            
            for (int j = 0 ; j < detalhes.length ; j++) {
                DetalheSDI det = detalhes[j];

                if(det.getTipo().equals(tipo)) {
                    detalhesTmp.add(det);
                    // Only the first detail of a type is taken; further details with the same type
                    // are ignored.
                    break;
                }
            }
        }

        retorno = new DetalheSDI[detalhesTmp.size()];
        for(int i = 0 ; i < retorno.length ; i ++) {
            // fazMapeamento fills these newly constructed DetalheSDI objects, not the ones held in
            // the layout array passed in by the caller.
            retorno[i] = new DetalheSDI((DetalheSDI)detalhesTmp.get(i));
        }

        return retorno;
    }

    private HashMap getCamposItemPagamento() {
        return camposItemPagamento;
    }

    private HashMap getCamposTransacao() {
        return camposTransacao;
    }

    private DadoRecebimentoGenerico getRecebimentoGenerico() {
        return recebimentoGenerico;
    }

    /**
     * The public entry point. It flattens the transaction, pairs each object with its detail, and
     * fills one detail per pair in list order, which is the order the caches and counters depend
     * on. It returns null when nothing was listed, and otherwise an array with one entry per pair,
     * in the same order.
     */
    public DetalheSDI[] mapeaDadosSaida(DetalheSDI[] detalhes, DadosTransVendaComPedido trans) throws
            ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {
        DetalheSDI[] retorno = null;
        // A null transaction gives an empty list and therefore a null result.
        ArrayList dadosMapeados = separaDados(trans);
        if (!dadosMapeados.isEmpty()) {
            // The pairing runs over the whole list before any field is filled, so codigoVendedor
            // and observacaoPedido are already final when the transaction detail is mapped.
            ObjetoDetalhes[] mapeamentos = defineDetalhes(detalhes, dadosMapeados);
            retorno = new DetalheSDI[mapeamentos.length];
            for (int i = 0; i < mapeamentos.length; i++) {
                retorno[i] = fazMapeamento(mapeamentos[i]);
            }
        }

        // Only seqProduto is reset here. The totals, sequencialAutoServicoSAP, descontoPlano and
        // the two caches carry over into the next call.
        this.seqProduto = 0;
        
        return retorno;
    }

    /**
     * Builds the flat list that drives the mapping: the transaction first, then for each event, in
     * order, the objects that can have a detail. Observation events are not listed; only their
     * text is kept.
     */
    private ArrayList separaDados(DadosTransacao objetoMapeado) {
        ArrayList dadosMapeados; // Vai ter os produtos e a venda
        dadosMapeados = new ArrayList();
        // The instanceof test also rejects null, so a null argument gives an empty list.
        if (objetoMapeado instanceof DadosTransacao) {
            dadosMapeados.add(objetoMapeado);

            Vector vEventos = null;
            if(objetoMapeado instanceof DadosTransVendaComPedido) {
                DadosTransVendaComPedido trans = (DadosTransVendaComPedido) objetoMapeado;

                if(trans.getEventos() != null &&
                  trans.getEventos().getValor() != null) {
                    vEventos = trans.getEventos().getValor();
                }
            }
            else if(objetoMapeado instanceof DadosTransacaoPagamento) {
                DadosTransacaoPagamento trans = (DadosTransacaoPagamento)objetoMapeado;

                if(trans.getItensPagamento() != null &&
                   trans.getItensPagamento().getValor() != null) {
                    vEventos = trans.getItensPagamento().getValor();
                }
            }

            if(vEventos != null) {
                for(int i = 0 ; i < vEventos.size() ; i++) {
                    DadoOpcaoVetorEventoTransacao dadoEvTrans = (DadoOpcaoVetorEventoTransacao)vEventos.get(i);

                    if(dadoEvTrans.getValor() != null) {
                        DadoEventoTransacao evento = dadoEvTrans.getValor();

                        if(evento instanceof DadoItemRegistrado) {
                            DadoItemRegistrado itReg =  (DadoItemRegistrado)evento;
                            String statusItReg = null;
                            if(itReg.getStatus() != null) {
                                statusItReg = itReg.getStatus().getValor();
                            }
                            
                            // Items whose status is cancelada, in any case, are left out, while a
                            // null status counts as active. NUM_ITENS_TRANS is stricter and counts
                            // only processada.
                            if(statusItReg == null || !statusItReg.equalsIgnoreCase("cancelada")) {
                                dadosMapeados.add(evento);
                                
                                // Basket elements follow their item directly. fazMapeamento relies
                                // on this order to find the item quantity it cached.
                                if(itReg.getItem() != null && itReg.getItem().getProduto() instanceof DadoCestaTransacao) {
                                    DadoCestaTransacao cesta = (DadoCestaTransacao) itReg.getItem().getProduto();

                                    if(cesta.getProdutos() != null &&
                                       cesta.getProdutos().getValor() != null) {
                                        Iterator itCesta = cesta.getProdutos().getValor().iterator();
                                        while(itCesta.hasNext()) {
                                            DadoOpcaoVetorProdutoTransDescAcrescimo opcao = 
                                                    (DadoOpcaoVetorProdutoTransDescAcrescimo)itCesta.next();
                                            if(opcao != null) {
                                                DadoProdutoTransDescAcrescimo dadoElemento = 
                                                        opcao.getValor();
                                                if(dadoElemento != null) {
                                                    dadosMapeados.add(dadoElemento);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else if(evento instanceof DadoItemNaoCadastrado) {
                            DadoItemNaoCadastrado itNaoCad =  (DadoItemNaoCadastrado)evento;
                            String statusItNaoCad = null;
                            if(itNaoCad.getStatus() != null) {
                                statusItNaoCad = itNaoCad.getStatus().getValor();
                            }
                            if(statusItNaoCad == null || !statusItNaoCad.equalsIgnoreCase("cancelada")) {
                                dadosMapeados.add(evento);
                            }
                        }
                        else if(evento instanceof DadoInformacoesEntrega) {
                            dadosMapeados.add(evento);
                        }
                        else if(evento instanceof DadoObservacoesTransacao) {
                            DadoObservacoesTransacao dadoObs = (DadoObservacoesTransacao) evento;

                            if(dadoObs.getObservacoes() != null &&
                                    dadoObs.getObservacoes().getValor() != null) {
                                // Only the latest observation with a value is kept; it is not
                                // added to the list.
                                setObservacoesTransacao(dadoObs.getObservacoes().getValor());
                            }
                        }
                        else if(evento instanceof DadoItemPagamento) {
                            DadoItemPagamento itemPg =  (DadoItemPagamento)evento;
                            // The payment is listed even when its receipt data is not, so its own
                            // detail is always built.
                            dadosMapeados.add(itemPg);
                            if (itemPg.getRecebimento() != null) {
                                DadoRecebimento receb = itemPg.getRecebimento();
                                if(receb instanceof DadoRecebimentoAVista) {
                                    DadoRecebimentoAVista recebAVista = (DadoRecebimentoAVista) receb;

                                    if(recebAVista.getFormaRecebimentoAssociada() != null &&
                                            recebAVista.getFormaRecebimentoAssociada().getValor() != null) {
                                        // The form key is cast to ChaveInteira, so a receipt with
                                        // another kind of key would fail here.
                                        ChaveInteira chaveForma = (ChaveInteira) recebAVista.getFormaRecebimentoAssociada().getValor();
                                        // Only the form codes listed below contribute their
                                        // receipt data to the list; for any other code the payment
                                        // alone is listed.
                                        int codForma = chaveForma.getValor();
                                        // Somente estas formas de recebimento têm os dados do recebimento mapeados
                                        if (codForma == 2 || codForma == 7 || codForma == 3 || codForma == 4
                                                || codForma == 5 || codForma == 9 || codForma == 11 || codForma == 20
                                                || codForma == 21 || codForma == 22 || codForma == 23 || codForma == 24
                                                || codForma == 25 || codForma == 26 || codForma == 27 || codForma == 31
                                                || codForma == 32 || codForma == 33 || codForma == 34 || codForma == 35
                                                || codForma == 36 || codForma == 37 || codForma == 38 || codForma == 39
                                                || codForma == 40) {
                                            DadoDadosRecebimento dadoRec = recebAVista.getRecebimento();
                                            // The receipt data is listed first and then each of
                                            // its generic entries, in the order of the iterator
                                            // that fazMapeamento opens for the same receipt.
                                            dadosMapeados.add(dadoRec);
                                            if(dadoRec instanceof DadoRecebimentoGenerico) {
                                                DadoRecebimentoGenerico dadoRecGen = (DadoRecebimentoGenerico) dadoRec;

                                                if(dadoRecGen.getDados() != null &&
                                                        dadoRecGen.getDados().getValor() != null) {
                                                    Iterator itDadosGen = dadoRecGen.getDados().getValor().iterator();
                                                    while(itDadosGen.hasNext()) {
                                                        DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen.next();
                                                        dadosMapeados.add(opDadoGen.getValor());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else if(receb instanceof DadoRecebimentoAPrazo) {
                                    DadoRecebimentoAPrazo recebAPrazo = (DadoRecebimentoAPrazo)receb;
                                    // For a deferred payment, the down payment is treated like a
                                    // cash payment, with its own shorter list of form codes.
                                    DadoRecebimentoAVista entrada = recebAPrazo.getEntrada();
                                    if(entrada != null &&
                                            entrada.getRecebimento() != null &&
                                            entrada.getFormaRecebimentoAssociada() != null &&
                                            entrada.getFormaRecebimentoAssociada().getValor() != null) {
                                        ChaveInteira chaveForma = (ChaveInteira) entrada.getFormaRecebimentoAssociada().getValor();
                                        int codForma = chaveForma.getValor();
                                        // Formas de recebimento da entrada cujos dados são mapeados
                                        if (codForma == 2 || codForma == 7 || codForma == 9 || codForma == 11
                                                || codForma == 20 || codForma == 21 || codForma == 22 || codForma == 23
                                                || codForma == 24 || codForma == 25 || codForma == 26 || codForma == 27) {
                                            DadoDadosRecebimento dadoRec = entrada.getRecebimento();
                                            dadosMapeados.add(dadoRec);
                                            if(dadoRec instanceof DadoRecebimentoGenerico) {
                                                DadoRecebimentoGenerico dadoRecGen = (DadoRecebimentoGenerico) dadoRec;

                                                if(dadoRecGen.getDados() != null &&
                                                        dadoRecGen.getDados().getValor() != null) {
                                                    Iterator itDadosGen = dadoRecGen.getDados().getValor().iterator();
                                                    while(itDadosGen.hasNext()) {
                                                        DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen.next();
                                                        dadosMapeados.add(opDadoGen.getValor());
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Each installment is listed by its wrapper class, and generic
                                    // installments are followed by their entries. Wrapper classes
                                    // not tested here are skipped.
                                    if(recebAPrazo.getRecebimentos() != null &&
                                            recebAPrazo.getRecebimentos().getValor() != null) {
                                        Vector recebimentos = recebAPrazo.getRecebimentos().getValor();

                                        for(int k = 0 ; k < recebimentos.size() ; k++) {
                                            DadoOpcaoVetorImpDadosRecebimento parcela =
                                                (DadoOpcaoVetorImpDadosRecebimento)recebimentos.get(k);
                                            if(parcela instanceof DadoOpcaoVetorRecebimentoCheque) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoCheque)parcela).getValor());
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoDinheiro) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoDinheiro)parcela).getValor());
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoGenerico) {
                                                DadoRecebimentoGenerico dadoRecGen =
                                                        ((DadoOpcaoVetorRecebimentoGenerico)parcela).getValor();
                                                dadosMapeados.add(dadoRecGen);
                                                if(dadoRecGen.getDados() != null &&
                                                        dadoRecGen.getDados().getValor() != null) {
                                                    Iterator itDadosGen = dadoRecGen.getDados().getValor().iterator();
                                                    while(itDadosGen.hasNext()) {
                                                        DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen.next();
                                                        dadosMapeados.add(opDadoGen.getValor());
                                                    }
                                                }
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)parcela).getValor());
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)parcela).getValor());
                                            }
                                            else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFFinanciamento) {
                                                dadosMapeados.add(
                                                        ((DadoOpcaoVetorRecebimentoTEFFinanciamento)parcela).getValor());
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
        return dadosMapeados;
    }

    private int getSeqDadoGenerico() {
        return seqDadoGenerico;
    }

    private void setSeqDadoGenerico(int newSeqDadoGenerico) {
        seqDadoGenerico = newSeqDadoGenerico;
    }

	/**
	 * Builds the constant values for a generic receipt's detail, keyed by external field name. It
	 * starts from defaults, then uses the payment form code to set TP_DETMOV_SAP to a letter and
	 * scans the receipt's entries by their description. It uses its own iterator, so the shared
	 * dadosGenericos is not moved.
	 */
	private HashMap buscaDadosGenericos(DadoRecebimentoGenerico recebGenerico) {
		HashMap retorno = new HashMap ();
		
		// The form code is read from camposItemPagamento, so it is the code of the payment mapped
		// just before this receipt, as text.
		String codForma = ((CSIBigDecimal)getCamposItemPagamento().get("com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.eventos.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor")).toString().trim();
		
		String tipDetalhe = "";
		
		// Assumes the receipt has entries; getDados and its value must not be null.
		Iterator itDadosGenericos = recebGenerico.getDados().getValor().iterator();
		if (itDadosGenericos != null && codForma != null) {

			
			// Defaults returned when the form code matches none of the groups below: financing
			// code 00, one installment and an eight-zero CV.
			retorno.put ("COD_FINANC_SAP", "00");
			retorno.put ("NRO_PARCELAS_SAP", "01");
			retorno.put ("CV_SAP", "00000000");		

			
			// For form code 26: entries whose description contains "cupom" fill CV_SAP. Every
			// other entry is read as a DadoString and overwrites NRO_AUTORIZ_SAP, completed to 10
			// characters, so the last such entry wins.
			if (codForma.equals("26")) {
				tipDetalhe = "B";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);
				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();

					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					if (desc.toLowerCase().indexOf("cupom") != -1) {
						String cv = "00000000";
						if ( dadoGen.getConteudo() instanceof DadoString ) {
							cv = ((DadoString)dadoGen.getConteudo()).getValor();						
							if ( cv != null ){
								// The value is completed with '0' to eight characters and then cut
								// to its last eight, so a ten-digit value keeps only its final
								// eight digits.
								cv = StringUtil.completaString(cv, 8, '0', 3);
								cv = cv.substring( cv.length()-8, cv.length() );
							}
						}
						else if ( dadoGen.getConteudo() instanceof DadoInt ) {
							cv = ((DadoInt)dadoGen.getConteudo()).getValor() + "";
							if ( cv != null ){
								cv = StringUtil.completaString(cv, 8, '0', 3);
								cv = cv.substring( cv.length()-8, cv.length() );
							}
						}
						retorno.put ("CV_SAP", cv);
						continue;
					}
					
					
					DadoString numAutoriza = (DadoString)dadoGen.getConteudo();
					String numero = StringUtil.completeStringCHAR(numAutoriza.getValor(), 10);	
					retorno.put("NRO_AUTORIZ_SAP", numero);
				}
			}
			
			else if ( codForma.equals("23") ) {
				// For form code 23, TP_BOLETO_SAP gets the content of the last entry completed to
				// two positions with zeros. Non-string content counts as "0", which becomes "00".
				tipDetalhe = "C";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);
				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();

					DadoGenerico dadoGen = dogv.getValor();
					String tpBoleto = "0";
					
					if ( dadoGen.getConteudo() instanceof DadoString )
						tpBoleto = ((DadoString)dadoGen.getConteudo()).getValor();
					
					tpBoleto = StringUtil.completeStringZERO(tpBoleto, 2);
					retorno.put("TP_BOLETO_SAP", tpBoleto);
				}
			}

			else if ( codForma.equals("21") || codForma.equals("31") || codForma.equals("32") ||
					  codForma.equals("33") || codForma.equals("34") || codForma.equals("35") ||
					  codForma.equals("36") || codForma.equals("37") || codForma.equals("38") ||
					  codForma.equals("39") || codForma.equals("40") ) { 
				// For the codes in this group, the code text itself is copied into MOD_PAGTO_SAP,
				// and the entries are dispatched by the first matching description test: autoriz,
				// then cart, then parcela, then the exact document-number descriptions.
				tipDetalhe = "D";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);
				retorno.put ("MOD_PAGTO_SAP", codForma);
				
				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					if (desc.toLowerCase().indexOf("autoriz") != -1) {
						DadoString numAutoriza = (DadoString)dadoGen.getConteudo();
						String numero = numAutoriza.getValor();
						numero = StringUtil.completeStringCHAR(numero, 10);
						retorno.put("NRO_AUTORIZ_SAP", numero);
					}
					else if (desc.toLowerCase().indexOf("cart") != -1){
						// The card text is completed to 40 characters with completeStringCHAR.
						DadoString numCartao = (DadoString) dadoGen.getConteudo();
						String numero = numCartao.getValor();
						numero = StringUtil.completeStringCHAR(numCartao.getValor(), 40);
						retorno.put("NRO_CARTAO_SAP", numero);
					}else if (desc.toLowerCase().indexOf("parcela") != -1){
						String numParc = "";
						
						if ( dadoGen.getConteudo() instanceof DadoString )
							numParc = ((DadoString)dadoGen.getConteudo()).getValor();
						else if ( dadoGen.getConteudo() instanceof DadoInt )
							numParc = String.valueOf(((DadoInt)dadoGen.getConteudo()).getValor());
						// The installment count is completed to two positions with zeros, and "00"
						// is replaced by "01". A content of 0 therefore becomes "00" and then
						// "01", and a missing content gives the same result.
						numParc = StringUtil.completeStringZERO(numParc, 2);
						if ( numParc.equals("00") )
							numParc = "01";
						retorno.put("NRO_PARCELAS_SAP", numParc);
					}
					else if ( desc.toLowerCase().equals("numero do documento") || desc.toLowerCase().equals("n\u00famero do documento") || 
							  desc.toLowerCase().equals("numero documento") || desc.toLowerCase().equals("n\u00famero documento") || 
							  desc.toLowerCase().equals("cv") ) {
						// Exact, lower-cased descriptions for the document number fill CV_SAP,
						// which keeps its last eight characters. A null value gives eight zeros.
						String cv = ((DadoString)dadoGen.getConteudo()).getValor();						
						if ( cv != null ){
							cv = StringUtil.completaString(cv, 8, '0', 3);
							cv = cv.substring( cv.length()-8, cv.length() );
						}
						else
							cv = "00000000";
						retorno.put ("CV_SAP", cv);
					}
				}
			}
			else if ( codForma.equals("25") ) {
				// For form code 25, every string entry overwrites NRO_AUTORIZ_SAP, completed to 10
				// characters, whatever its description.
				tipDetalhe = "F";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);

				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					dadoGen.getDescricao();
					if ( dadoGen.getConteudo() instanceof DadoString ) {
						DadoString numAutoriza = (DadoString)dadoGen.getConteudo();
						String numero = numAutoriza.getValor();
						numero = StringUtil.completeStringCHAR(numero, 10);
						retorno.put("NRO_AUTORIZ_SAP", numero);
					}
				}
			}
			
			else if ( codForma.equals("3") || codForma.equals("4") || 
					  codForma.equals("5") || codForma.equals("20") ) {
				// For the codes in this group, the code text itself becomes COD_FINANC_SAP in
				// place of the "00" default.
				tipDetalhe = "G";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);
				retorno.put ("COD_FINANC_SAP", codForma);

				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					if (desc.toLowerCase().indexOf("contrato") != -1) {
						String codContrato = ((DadoString)dadoGen.getConteudo()).getValor();
						if ( codContrato != null ) {
							// The contract is completed with spaces to 12 and cut to its last 12
							// characters, then completed to 12 again, which also covers a null
							// contract.
							codContrato = StringUtil.completaString(codContrato, 12, ' ', 3);
							codContrato = codContrato.substring( codContrato.length()-12, codContrato.length() );
						}
						codContrato = StringUtil.completeStringCHAR(codContrato, 12);
						retorno.put ("NRO_CONTRATO_SAP", codContrato);
					}
					else if (desc.toLowerCase().indexOf("parcela") != -1){
						String numParc = "";
						
						if ( dadoGen.getConteudo() instanceof DadoString )
							numParc = ((DadoString)dadoGen.getConteudo()).getValor();
						else if ( dadoGen.getConteudo() instanceof DadoInt )
							numParc = String.valueOf(((DadoInt)dadoGen.getConteudo()).getValor());
						numParc = StringUtil.completeStringZERO(numParc, 2);
						if ( numParc.equals("00") )
							numParc = "01";
						retorno.put("NRO_PARCELAS_SAP", numParc);
					}						
				}
			}
			else if ( codForma.equals("22") ) {
				// For form code 22, only the installment count is read, with the same "00"-to-"01"
				// rule.
				tipDetalhe = "H";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);

				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					if (desc.toLowerCase().indexOf("parcela") != -1) {
						String numParc = "";
						
						if ( dadoGen.getConteudo() instanceof DadoString )
							numParc = ((DadoString)dadoGen.getConteudo()).getValor();
						else if ( dadoGen.getConteudo() instanceof DadoInt )
							numParc = String.valueOf(((DadoInt)dadoGen.getConteudo()).getValor());
						numParc = StringUtil.completeStringZERO(numParc, 2);
						if ( numParc.equals("00") )
							numParc = "01";
						retorno.put("NRO_PARCELAS_SAP", numParc);
					}
				}
			}
			else if ( codForma.equals("27") ) {
				// For form code 27, only the installment count is read, following the same rules
				// as code 22.
				tipDetalhe = "I";
				retorno.put ("TP_DETMOV_SAP", tipDetalhe);

				while (itDadosGenericos.hasNext()) {
					DadoOpcaoVetorDadoGenerico dogv = (DadoOpcaoVetorDadoGenerico)itDadosGenericos.next();
					DadoGenerico dadoGen = dogv.getValor();
					String desc = dadoGen.getDescricao();
					if (desc.toLowerCase().indexOf("parcela") != -1) {
						String numParc = "";
						
						if ( dadoGen.getConteudo() instanceof DadoString )
							numParc = ((DadoString)dadoGen.getConteudo()).getValor();
						else if ( dadoGen.getConteudo() instanceof DadoInt )
							numParc = String.valueOf(((DadoInt)dadoGen.getConteudo()).getValor());

						numParc = StringUtil.completeStringZERO(numParc, 2);
						if ( numParc.equals("00") )
							numParc = "01";
						retorno.put("NRO_PARCELAS_SAP", numParc);
					}
				}
			}
		}
		
		// Codes outside every group return only the three defaults, with no TP_DETMOV_SAP key.
		return retorno;
	}	

	private Iterator getDadosGenericos() 
	{
		return dadosGenericos;
	}

	private HashMap getDadosGenPorDescricaoSAP() 
	{
		// The map is created on first access, so the getter never returns null.
		if (dadosGenPorDescricaoSAP == null)
			setDadosGenPorDescricaoSAP(new HashMap());
		return dadosGenPorDescricaoSAP;
	}

	private String getObservacoesTransacao() 
	{
		return observacoesTransacao;
	}

	private void setDadosGenPorDescricaoSAP(HashMap newDadosGenPorDescricao) 
	{
		this.dadosGenPorDescricaoSAP = newDadosGenPorDescricao;
	}

	private int getSequencialAutoServicoSAP() 
	{
		return sequencialAutoServicoSAP;
	}

	private void setSequencialAutoServicoSAP(int newSequencialAutoServicoSAP) 
	{
		this.sequencialAutoServicoSAP = newSequencialAutoServicoSAP;
	}

	private void setCamposItemPagamento(HashMap newCamposItemPagamento) 
	{
		this.camposItemPagamento = newCamposItemPagamento;
	}

	private void setCamposTransacao(HashMap newCamposTransacao) 
	{
		this.camposTransacao = newCamposTransacao;
	}

	private void setDadosGenericos(Iterator newDadosGenericos) 
	{
		this.dadosGenericos = newDadosGenericos;
	}

	private void setObservacoesTransacao(String newObservacoesTransacao) 
	{
		this.observacoesTransacao = newObservacoesTransacao;
	}

	private void setRecebimentoGenerico(DadoRecebimentoGenerico newRecebimentoGenerico) 
	{
		this.recebimentoGenerico = newRecebimentoGenerico;
	}

	/**
	 * Post-increment: returns the current value and then adds one, so the first call after a reset
	 * returns 0.
	 */
	private int getProxSeqProduto() {
		return seqProduto++;
	}	

	/**
	 * Masks for the order-level discount value and its type, matched in fazMapeamento. When the
	 * value is absent, zero is printed.
	 */
	public static final String DESCONTO_PEDIDO =
		"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.valorDescontoPedido";

	public static final String TIPO_DESCONTO_PEDIDO =
		"com.fensaro.info.transacoes.venda.DadosTransVendaComPedido.tipoDescontoPedido";
}
