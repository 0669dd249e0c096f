/*
 * Writes the events of a sale or of a cancellation, annulment, return or exchange transaction to
 * the database, with one or more INSERTs per event chosen by the event's runtime type.
 * executeObject2DB walks the transaction's event set in order. It prepares each statement the
 * first time its template is needed and reuses it for later events of the same kind, then closes
 * all of them in a finally block. The preencheDados and preencherColunas helpers bind parameters
 * by fixed index. Each starts with the transaction key at index 1 through the shared wrapper and
 * continues at index 5. A static counter, reset at the start of every executeObject2DB call,
 * numbers the future-delivery warranty rows.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.pedido.DepositoEntrega;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.RetiraDeposito;
import com.fensaro.info.pedido.RetiraLoja;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EnderecoExtensivel;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ConsultaItem;
import com.fensaro.info.transacoes.venda.EventoBonusCompanhia;
import com.fensaro.info.transacoes.venda.EventoInformacoesConsorcio;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.EventoVinculaServico;
import com.fensaro.info.transacoes.venda.InformacoesComplementares;
import com.fensaro.info.transacoes.venda.InformacoesEntrega;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacao;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemServico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.ObservacoesTransacao;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.tributos.TributacaoICMSTransacao;
import com.fensaro.info.tributos.TributacaoISSTransacao;
import com.fensaro.info.tributos.TributacaoTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.PreenchedorDadosConsorcio;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

/**
 * Handler in the Object-to-DB chain that inserts every event row of a transaction. It keeps no
 * per-call instance fields, so one shared instance serves all calls, but the static
 * seqGarantiaPedido counter is shared as well.
 */
public class HandlerInclEventosTransacao extends HandlerObject2Db {
	
	/**
	 * Warranty type codes that keep an ItemGarantiaComplementarExtensivel in the warranty table.
	 * Any other non-null type code sends the item to the financial-product insert in
	 * inserirItemGarantiaComplementar.
	 */
	private static final String TIPO_GARANTIA_DOIS = "2";
	
	private static final String TIPO_GARANTIA_TRES = "3";
	
	
	/**
	 * Lazily created by getMyInstance and returned on every later call.
	 */
	private static HandlerObject2Db handlerInstance;

	/**
	 * Parameter indexes in the item-registered INSERT that follow the product type at 24.
	 * preencherColunasItemTransacaoExtensivel fills 25 to 27, and preencheDadosItemRegistrado
	 * fills 28 itself.
	 */
	private static final int	COL_ITEM_TRANS_EXT_TIPO_DESCONTO				= 25;
	private static final int	COL_FLAG_DESCONTO_AUTOMATICO					= 26;
	private static final int	COL_VALOR_DESCONTO_PRODUTO						= 27;
	private static final int	COL_TIPO_PRODUTO_CONDICIONADO					= 28;
    /**
     * Written to the discount-type column when a discount value is present but the item carries no
     * discount type of its own. For example, a null type with a discount of 5 produces 1 in column
     * 25.
     */
    static final int TIPO_DESCONTO_PADRAO                          = 1;

	/**
	 * Parameter indexes of the complementary-warranty INSERT. Indexes 13 to 19 (customer name,
	 * CPF/CGC, address parts and phone) are written as literals in
	 * preencherColunasItemGarantiaComplementar, between COL_ITEM_GAR_COMPL_QTDE and
	 * COL_ITEM_GAR_COMPL_TIPO.
	 */
	private static final int	COL_ITEM_GAR_COMPL_NSU_EVENTO					= 5;
	private static final int	COL_ITEM_GAR_COMPL_NSU							= 6;
	private static final int	COL_ITEM_GAR_COMPL_COD_GERAL					= 7;
	private static final int	COL_ITEM_GAR_COMPL_VAL_GARANTIA					= 8;
	private static final int	COL_ITEM_GAR_COMPL_DESCRICAO					= 9;
	private static final int	COL_ITEM_GAR_COMPL_TEMPO_GARANTIA				= 10;
	private static final int	COL_ITEM_GAR_COMPL_SEQUENCIAL					= 11;
	private static final int	COL_ITEM_GAR_COMPL_QTDE							= 12;
	private static final int	COL_ITEM_GAR_COMPL_TIPO							= 20;
	private static final int	COL_ITEM_GAR_COMPL_CHAPA_VENDEDOR				= 21;
	private static final int	COL_ITEM_GAR_COMPL_BILHETE						= 22;
	private static final int	COL_ITEM_GAR_COMPL_CERTIFICADO					= 23;
	private static final int	COL_ITEM_GAR_COMPL_NSU_AUTORIZADOR				= 24;
	private static final int	COL_ITEM_GAR_COMPL_DATA_AUTORIZACAO				= 25;
	private static final int	COL_ITEM_GAR_COMPL_CANAL_AUTORIZACAO			= 26;

	/**
	 * Parameter indexes of the financial-product INSERT, used only by
	 * preencherColunasItemProdutoFinanceiro. Indexes 1 to 4 hold the transaction key and 5 the
	 * event NSU, so the item data runs contiguously from 6 to 28.
	 */
	private static final int	COL_ITEM_PROD_FINANC_NSU_EVENTO					= 5;
	private static final int	COL_ITEM_PROD_FINANC_NUM_SEQ_PRODUTO			= 6;
	private static final int	COL_ITEM_PROD_FINANC_CODIGO_PRODUTO_FINANCEIRO	= 7;
	private static final int	COL_ITEM_PROD_FINANC_VALOR_PROD_FINANCEIRO		= 8;
	private static final int	COL_ITEM_PROD_FINANC_DESC_PROD_FINANCEIRO		= 9;
	private static final int	COL_ITEM_PROD_FINANC_NUM_SEQ_PROD_FINANCEIRO	= 10;
	private static final int	COL_ITEM_PROD_FINANC_QTD_PROD_FINANCEIRO		= 11;
	private static final int	COL_ITEM_PROD_FINANC_TIPO_SERVICO				= 12;
	private static final int	COL_ITEM_PROD_FINANC_TIPO_ENTRADA				= 13;
	private static final int	COL_ITEM_PROD_FINANC_CODIGO_CARTAO				= 14;
	private static final int	COL_ITEM_PROD_FINANC_DIGITO_CARTAO				= 15;
	private static final int	COL_ITEM_PROD_FINANC_COD_CARTAO_BANDEIRADO		= 16;
	private static final int	COL_ITEM_PROD_FINANC_NUM_DOCUMENTO				= 17;
	private static final int	COL_ITEM_PROD_FINANC_UF							= 18;
	private static final int	COL_ITEM_PROD_FINANC_NUM_CERTIFICADO			= 19;
	private static final int	COL_ITEM_PROD_FINANC_NUM_ADESAO					= 20;
	private static final int	COL_ITEM_PROD_FINANC_NUM_CONTRATO				= 21;
	private static final int	COL_ITEM_PROD_FINANC_NSU_AUTORIZADOR			= 22;
	private static final int	COL_ITEM_PROD_FINANC_INDICADOR_OFERTA			= 23;
	private static final int	COL_ITEM_PROD_FINANC_NUMEROS_SORTE				= 24;
	private static final int	COL_ITEM_PROD_FINANC_NUMEROS_SERIE				= 25;
	private static final int	COL_ITEM_PROD_FINANC_QTD_MESES					= 26;
	private static final int	COL_ITEM_PROD_FINANC_FATOR_MULTIPLICACAO		= 27;
	private static final int	COL_ITEM_PROD_FINANC_NUMERO_BILHETE				= 28;

	/**
	 * Parameter indexes of the service-item INSERT filled by preencherColunasItemServico, after
	 * the key at 1 to 4.
	 */
	private static final int	COL_ITEM_SERVICO_NSU_EVENTO						= 5;
	private static final int	COL_ITEM_SERVICO_NUM_SEQ						= 6;
	private static final int	COL_ITEM_SERVICO_DESC							= 7;
	private static final int	COL_ITEM_SERVICO_QTD							= 8;
	private static final int	COL_ITEM_SERVICO_TIPO							= 9;
	private static final int	COL_ITEM_SERVICO_VALOR							= 10;
	
	/**
	 * Indexes of the delivery-information INSERT that come after the address block written by
	 * preencheDadosInformacoesEntrega. preencherColunasInformacoesEntregaExtensivel writes them
	 * last.
	 */
	private static final int	COL_ENTREGA_EXT_TELEFONE						= 19;
	private static final int	COL_ENTREGA_EXT_CPF_CGC							= 20;
	private static final int	COL_ENTREGA_COD_MUNICIPIO						= 21;

	private static final int COL_NSU_EVENTO 	= 5;
	private static final int COL_QTD_GARCOMPL 	= 6;
	private static final int COL_TEMPO_GARCOMPL = 7;
	private static final int COL_VALOR_GARCOMPL = 8;
	private static final int COL_DESCRICAO_GARCOMPL = 9;
	
	/**
	 * Private so that instances are obtained only through getMyInstance.
	 */
	private HandlerInclEventosTransacao() {
	}

	/**
	 * Entry point of the handler. It extracts the key and event set, then issues the INSERTs for
	 * each event in enumeration order. Any SQLException raised in the loop becomes an
	 * ExcecaoErroCAD naming the template in use when it failed. The helpers
	 * inserirItemGarantiaComplementar, inserirItemServico and
	 * inserirItemPedidoTransacaoEntregaFutura prepare and close their own statements and wrap
	 * their own SQL errors.
	 */
	@Override
	public final void executeObject2DB( ObjetoCadastro transacaoPersistente, Connection conexaoBanco )
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// Every template is looked up by name on each call, even those the current transaction
		// never uses. Only the statements are created lazily.
		String TEMPLATE_INF_ENTREGA = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_INF_ENTREGA" );
		String TEMPLATE_OBS_TRANS = GerenciadorTemplateStatement.getTemplate( "INSERT_OBSERVACOES_TRANS" );
		String TEMPLATE_CONSULTA_ITEM = GerenciadorTemplateStatement.getTemplate( "INSERT_CONSULTA_ITEM" );
		String TEMPLATE_ITEM_REG = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_REGISTRADO" );
		String TEMPLATE_ITEM_LIDO = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_LIDO" );
		String TEMPLATE_ITEM_CANC = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_CANCELADO" );
		String TEMPLATE_PROD_TRANS = GerenciadorTemplateStatement.getTemplate( "INSERT_PROD_TRANS" );
		String TEMPLATE_ITEM_NAO_CADASTRADO = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_NAO_CADASTRADO" );
		String TEMPLATE_ITEM_LIDO_END = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_LIDO_ENDERECO" );	
		String TEMPLATE_EVT_TRS_GENERICO = GerenciadorTemplateStatement.getTemplate( "INSERT_EVT_TRS_GENERICO" );
		String TEMPLATE_INFO_COMPLEMENTAR = GerenciadorTemplateStatement.getTemplate( "INSERT_INFO_COMPLEMENTAR" );
		String TEMPLATE_BONUS_CIA = GerenciadorTemplateStatement.getTemplate( "INSERT_BONUS_CIA" );
		String TEMPLATE_VINCULA_SERVICO = GerenciadorTemplateStatement.getTemplate( "INSERT_VINCULA_SERVICO" );
		
		// Restarting the counter here makes the warranty sequence written by
		// preencherColunasItemPedidoTransacaoEntregaFutura start at 1 for each transaction. Two
		// future-delivery items with warranties therefore get 1 and 2.
		seqGarantiaPedido = 1;

		ChaveTransacao chaveTrans = null;
		ConjuntoEventoTransacao conjEventoTrans = null;
		
		// Only these two transaction types are recognised. Any other ObjetoCadastro leaves
		// conjEventoTrans null, and the method returns below without touching the database.
		if ( transacaoPersistente instanceof TransacaoVenda ) {
			chaveTrans = ( ChaveTransacao ) ( ( TransacaoVenda ) transacaoPersistente ).getChave();
			conjEventoTrans = ( ( TransacaoVenda ) transacaoPersistente ).getConjuntoEventoTransacoes();
		}
		else if ( transacaoPersistente instanceof TransacaoCancAnulaDevTroca ) {
			chaveTrans = ( ChaveTransacao ) ( ( TransacaoCancAnulaDevTroca ) transacaoPersistente ).getChave();
			conjEventoTrans = ( ( TransacaoCancAnulaDevTroca ) transacaoPersistente ).getConjuntoEventoTransacoes();
		}

		// A missing or empty event set means there is nothing to insert, so no statement is
		// prepared at all.
		if ( conjEventoTrans == null || conjEventoTrans.tamanho() <= 0 ) {
			return;
		}

		// One statement per template, created on first use. pstmtItemLido is shared by registered
		// items without a delivery address, unregistered items, complementary warranties and
		// service items. pstmtEventoTrans is shared by the four event kinds that first write a
		// generic event row.
		PreparedStatement pstmtConsultaItem = null;
		PreparedStatement pstmtIntemInfEntrega = null;
		PreparedStatement pstmtItemLido = null;
		PreparedStatement pstmtItemLidoEnd = null;
		PreparedStatement pstmtItemNaoCad = null;
		PreparedStatement pstmtItemReg = null;
		PreparedStatement pstmtObsTrans = null;
		PreparedStatement pstmtProdTrans = null;
		PreparedStatement pstmtItemCanc = null;
		PreparedStatement pstmtEventoTrans = null;
		PreparedStatement pstmtInfoCompl = null;
		PreparedStatement pstmtVincServ = null;		
		PreparedStatement pstmtBonusCia = null;
		// Updated before each bind so the exception built in the catch block names the SQL whose
		// execution failed.
		String templateCorrente = "";
		try {
			EventoTransacao eventoTrans;
			// Events are written in the order the set enumerates them. The instanceof chain is
			// tested top-down, so an event matching more than one type is handled by the first
			// matching branch. An event of none of these types is skipped without error.
			for ( Enumeration enumEventosTransacoes = conjEventoTrans.elementos(); enumEventosTransacoes
					.hasMoreElements(); ) {
				eventoTrans = ( EventoTransacao ) enumEventosTransacoes.nextElement();

				// Delivery information: the common header is written with event type 'I', then the
				// delivery fields start at index 8.
				if ( eventoTrans instanceof InformacoesEntrega ) {
					if ( pstmtIntemInfEntrega == null ) {
						pstmtIntemInfEntrega = conexaoBanco.prepareStatement( TEMPLATE_INF_ENTREGA );
					}

					templateCorrente = TEMPLATE_INF_ENTREGA;
					pstmtIntemInfEntrega = preencheDadosEventoTrans( pstmtIntemInfEntrega, 'I', chaveTrans,
							eventoTrans );
					pstmtIntemInfEntrega = preencheDadosInformacoesEntrega( pstmtIntemInfEntrega,
							( InformacoesEntrega ) eventoTrans, 8 );

					// Parameters are cleared after each execution so that a later event using this
					// statement cannot inherit a value bound here.
					pstmtIntemInfEntrega.executeUpdate();
					pstmtIntemInfEntrega.clearParameters();
				}
				else if ( eventoTrans instanceof ItemCancelado ) {
					if ( pstmtItemCanc == null ) {
						pstmtItemCanc = conexaoBanco.prepareStatement( TEMPLATE_ITEM_CANC );
					}

					templateCorrente = TEMPLATE_ITEM_CANC;
					pstmtItemCanc = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
							pstmtItemCanc, chaveTrans, 1 );
					ItemCancelado itemCancelado = ( ItemCancelado ) eventoTrans;
					pstmtItemCanc.setString( 5, eventoTrans.getNsu() );
					pstmtItemCanc.setString( 6, itemCancelado.getItemCancelado() );
					pstmtItemCanc.setTime( 7, ConversorTiposBanco.toSqlTime( itemCancelado.getHora() ) );

					pstmtItemCanc.executeUpdate();
					pstmtItemCanc.clearParameters();
				}
				else if ( eventoTrans instanceof ObservacoesTransacao ) {
					if ( pstmtObsTrans == null ) {
						pstmtObsTrans = conexaoBanco.prepareStatement( TEMPLATE_OBS_TRANS );
					}

					templateCorrente = TEMPLATE_OBS_TRANS;
					pstmtObsTrans = preencheDadosEventoTrans( pstmtObsTrans, 'O', chaveTrans, eventoTrans );
					pstmtObsTrans.setString( 8, ( ( ObservacoesTransacao ) eventoTrans ).getObservacoes() );

					pstmtObsTrans.executeUpdate();
					pstmtObsTrans.clearParameters();
				}
				else if ( eventoTrans instanceof ConsultaItem ) {
					if ( pstmtConsultaItem == null ) {
						pstmtConsultaItem = conexaoBanco.prepareStatement( TEMPLATE_CONSULTA_ITEM );
					}

					templateCorrente = TEMPLATE_CONSULTA_ITEM;
					ConsultaItem consultaItem = ( ConsultaItem ) eventoTrans;
					pstmtConsultaItem = preencheDadosEventoTrans( pstmtConsultaItem, 'C', chaveTrans, eventoTrans );
					pstmtConsultaItem.setString( 8,
							consultaItem.getProduto() != null ? consultaItem.getProduto().getCodigo() : null );

					pstmtConsultaItem.executeUpdate();
					pstmtConsultaItem.clearParameters();
				}
				else if ( eventoTrans instanceof ItemRegistrado ) {
					ItemRegistrado itemReg = ( ItemRegistrado ) eventoTrans;

					if ( pstmtItemReg == null ) {
						pstmtItemReg = conexaoBanco.prepareStatement( TEMPLATE_ITEM_REG );
					}

					// 'E' marks the extensible variant of a registered item. It is written to the
					// event-type column of whichever item-read row is produced below.
					char tipoEvento = 'R';
					if ( itemReg instanceof ItemRegistradoExtensivel ) {
						tipoEvento = 'E';
					}

					ItemTransacao itemTrans;
					// This flag stays false only for an order item delivered from a depot with a
					// non-null delivery address, which goes to the address-bearing template. For
					// example, an order item with RetiraLoja, a plain ItemTransacao or a
					// DepositoEntrega without an address all set the flag, so exactly one
					// item-read row is always written.
					boolean preencherSemEndereco = false;
					if ( ( itemTrans = itemReg.getItem() ) instanceof ItemPedidoTransacao ) {
						ItemPedidoTransacao itemPedido = ( ItemPedidoTransacao ) itemTrans;
						FormaEntrega formaEntrega = itemPedido.getFormaEntrega();

						if ( formaEntrega instanceof DepositoEntrega ) {
							DepositoEntrega depEntrega = ( DepositoEntrega ) formaEntrega;
							Endereco enderecoEntrega = depEntrega.getEnderecoEntrega();

							if ( enderecoEntrega != null ) {
								if ( pstmtItemLidoEnd == null ) {
									pstmtItemLidoEnd = conexaoBanco.prepareStatement( TEMPLATE_ITEM_LIDO_END );
								}

								templateCorrente = TEMPLATE_ITEM_LIDO_END;
								pstmtItemLidoEnd = preencheDadosItemRegEndEntrega( pstmtItemLidoEnd, tipoEvento,
										chaveTrans, itemReg, enderecoEntrega );

								pstmtItemLidoEnd.executeUpdate();
								pstmtItemLidoEnd.clearParameters();
							}
							else {
								preencherSemEndereco = true;
							}
						}
						else {
							preencherSemEndereco = true;
						}
					}
					else {
						preencherSemEndereco = true;
					}

					if ( preencherSemEndereco ) {
						if ( pstmtItemLido == null ) {
							pstmtItemLido = conexaoBanco.prepareStatement( TEMPLATE_ITEM_LIDO );
						}

						templateCorrente = TEMPLATE_ITEM_LIDO;
						pstmtItemLido = preencheDadosItemLido( pstmtItemLido, tipoEvento, chaveTrans, itemReg );

						pstmtItemLido.executeUpdate();
						pstmtItemLido.clearParameters();
					}
					
					// Only a future-delivery extensible item with a positive
					// complementary-warranty quantity gets the extra warranty row. That row is
					// written through its own statement inside
					// inserirItemPedidoTransacaoEntregaFutura.
					if ( itemTrans instanceof ItemPedidoTransacaoEntregaFuturaExtensivel ){
						ItemPedidoTransacaoEntregaFuturaExtensivel itemEntregaFutura = (ItemPedidoTransacaoEntregaFuturaExtensivel ) itemTrans;
						if ( ( itemEntregaFutura != null )&&( itemEntregaFutura.getQtdeGarantiaComplementar() > 0 ) ){
							this.inserirItemPedidoTransacaoEntregaFutura( chaveTrans, itemReg , itemEntregaFutura, conexaoBanco );
						}
					}

					// The item-registered row is always written, after the item-read row, using
					// the same event NSU.
					templateCorrente = TEMPLATE_ITEM_REG;
					pstmtItemReg = preencheDadosItemRegistrado( pstmtItemReg, chaveTrans, itemReg );

					pstmtItemReg.executeUpdate();
					pstmtItemReg.clearParameters();

					ProdutoTransacao prodTrans;
					// Product rows are written only when the item and its product are both
					// present. Every one of these rows, including child products, carries the
					// registered item's NSU.
					if ( itemReg.getItem() != null && ( prodTrans = itemReg.getItem().getProduto() ) != null ) {
						if ( pstmtProdTrans == null ) {
							pstmtProdTrans = conexaoBanco.prepareStatement( TEMPLATE_PROD_TRANS );
						}

						templateCorrente = TEMPLATE_PROD_TRANS;

						executeInsertProdutoTransacao( conexaoBanco, pstmtProdTrans, chaveTrans, itemReg.getNsu(),
								prodTrans );

					}
				}
				else if ( eventoTrans instanceof ItemNaoCadastrado ) {
					if ( pstmtItemLido == null ) {
						pstmtItemLido = conexaoBanco.prepareStatement( TEMPLATE_ITEM_LIDO );
					}

					ItemNaoCadastrado itemNaoCadastrado = ( ItemNaoCadastrado ) eventoTrans;
					templateCorrente = TEMPLATE_ITEM_LIDO;
					pstmtItemLido = preencheDadosItemLido( pstmtItemLido, 'N', chaveTrans, itemNaoCadastrado );

					pstmtItemLido.executeUpdate();
					pstmtItemLido.clearParameters();

					if ( pstmtItemNaoCad == null ) {
						pstmtItemNaoCad = conexaoBanco.prepareStatement( TEMPLATE_ITEM_NAO_CADASTRADO );
					}

					templateCorrente = TEMPLATE_ITEM_NAO_CADASTRADO;
					pstmtItemNaoCad = preencheDadosEventoTrans( pstmtItemNaoCad, 'I', chaveTrans, eventoTrans );
					pstmtItemNaoCad = preencheDadosItemNaoCadastrado( pstmtItemNaoCad, chaveTrans, itemNaoCadastrado );

					pstmtItemNaoCad.executeUpdate();
					pstmtItemNaoCad.clearParameters();
				}
				else if ( eventoTrans instanceof InformacoesComplementares ) {
					if ( pstmtEventoTrans == null ) {
						pstmtEventoTrans = conexaoBanco.prepareStatement( TEMPLATE_EVT_TRS_GENERICO );
					}

					templateCorrente = TEMPLATE_EVT_TRS_GENERICO;
					pstmtEventoTrans = preencheDadosEventoTrans( pstmtEventoTrans, 'F', chaveTrans, eventoTrans );

					pstmtEventoTrans.executeUpdate();
					pstmtEventoTrans.clearParameters();

					if ( pstmtInfoCompl == null ) {
						pstmtInfoCompl = conexaoBanco.prepareStatement( TEMPLATE_INFO_COMPLEMENTAR );
					}

					templateCorrente = TEMPLATE_INFO_COMPLEMENTAR;
					pstmtInfoCompl = preencheDadosInformacoesComplementares( pstmtInfoCompl, chaveTrans,
							( InformacoesComplementares ) eventoTrans );

					pstmtInfoCompl.executeUpdate();
					pstmtInfoCompl.clearParameters();
				}
				else if ( eventoTrans instanceof EventoVinculaServico ) {
					if ( pstmtEventoTrans == null ) {
						pstmtEventoTrans = conexaoBanco.prepareStatement( TEMPLATE_EVT_TRS_GENERICO );
					}

					templateCorrente = TEMPLATE_EVT_TRS_GENERICO;
					pstmtEventoTrans = preencheDadosEventoTrans( pstmtEventoTrans, 'V', chaveTrans, eventoTrans );

					pstmtEventoTrans.executeUpdate();
					pstmtEventoTrans.clearParameters();

					if ( pstmtVincServ == null ) {
						pstmtVincServ = conexaoBanco.prepareStatement( TEMPLATE_VINCULA_SERVICO );
					}

					templateCorrente = TEMPLATE_VINCULA_SERVICO;
					pstmtVincServ = preencheDadosVinculaServico( pstmtVincServ, chaveTrans,
							( EventoVinculaServico ) eventoTrans );

					pstmtVincServ.executeUpdate();
					pstmtVincServ.clearParameters();
				}
				
				else if ( eventoTrans instanceof EventoBonusCompanhia ) {
					if ( pstmtEventoTrans == null ) {
						pstmtEventoTrans = conexaoBanco.prepareStatement( TEMPLATE_EVT_TRS_GENERICO );
					}

					templateCorrente = TEMPLATE_EVT_TRS_GENERICO;
					pstmtEventoTrans = preencheDadosEventoTrans( pstmtEventoTrans, 'B', chaveTrans, eventoTrans );

					pstmtEventoTrans.executeUpdate();
					pstmtEventoTrans.clearParameters();

					if ( pstmtBonusCia == null ) {
						pstmtBonusCia = conexaoBanco.prepareStatement( TEMPLATE_BONUS_CIA );
					}

					templateCorrente = TEMPLATE_BONUS_CIA;
					pstmtBonusCia = preencheDadosBonusCia( pstmtBonusCia, chaveTrans, 
							( EventoBonusCompanhia ) eventoTrans );

					pstmtBonusCia.executeUpdate();
					pstmtBonusCia.clearParameters();					
				}
				
				else if ( eventoTrans instanceof EventoInformacoesConsorcio ) {					
					
					if ( pstmtEventoTrans == null ) {
						pstmtEventoTrans = conexaoBanco.prepareStatement( TEMPLATE_EVT_TRS_GENERICO );
					}

					templateCorrente = TEMPLATE_EVT_TRS_GENERICO;
					pstmtEventoTrans = preencheDadosEventoTrans( pstmtEventoTrans, 'S', chaveTrans, eventoTrans );
					
					pstmtEventoTrans.executeUpdate();					
					pstmtEventoTrans.clearParameters();
					
					EventoInformacoesConsorcio evtInfoCons = ( EventoInformacoesConsorcio ) eventoTrans;								
					PreenchedorDadosConsorcio pDadosCons = PreenchedorDadosConsorcio.getMyInstance();
					
					pDadosCons.preencheDadosInclusaoConsorcio(
						chaveTrans, evtInfoCons.getNsu(), evtInfoCons.getInfoConsorcio(), 
						 conexaoBanco, "INSERT_EVT_INFO_CONSORCIO", "INSERT_EVT_CREDITOS_PAGOS", "INSERT_EVT_AVISOS_COMPL");
					
				}			
				
			   else if ( eventoTrans instanceof ItemGarantiaComplementar ){
					
					ItemGarantiaComplementar itemGarantiaComplementar = (ItemGarantiaComplementar ) eventoTrans;
					
					if ( pstmtItemLido == null ) {
						pstmtItemLido = conexaoBanco.prepareStatement( TEMPLATE_ITEM_LIDO );
					}
					
					char tipoEvento = 'R';
					preencheDadosItemLido( pstmtItemLido, tipoEvento, chaveTrans, itemGarantiaComplementar );

					pstmtItemLido.executeUpdate();
					pstmtItemLido.clearParameters();

					inserirItemGarantiaComplementar( chaveTrans,itemGarantiaComplementar , conexaoBanco );					
				}

			   else if ( eventoTrans instanceof ItemServico ){
					
					ItemServico itemServico = (ItemServico ) eventoTrans;
					
					if ( pstmtItemLido == null ) {
						pstmtItemLido = conexaoBanco.prepareStatement( TEMPLATE_ITEM_LIDO );
					}
					
					char tipoEvento = 'R';
					preencheDadosItemLido( pstmtItemLido, tipoEvento, chaveTrans, itemServico );

					pstmtItemLido.executeUpdate();
					pstmtItemLido.clearParameters();

					inserirItemServico( chaveTrans,itemServico , conexaoBanco );					
				}
			}
		}
		catch ( SQLException sqle ) {
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", "", templateCorrente, sqle ) );
		}
		finally {
			closeStatement( pstmtConsultaItem );
			closeStatement( pstmtIntemInfEntrega );
			closeStatement( pstmtItemLido );
			closeStatement( pstmtItemLidoEnd );
			closeStatement( pstmtItemNaoCad );
			closeStatement( pstmtItemReg );
			closeStatement( pstmtObsTrans );
			closeStatement( pstmtProdTrans );
			closeStatement( pstmtItemCanc );
			closeStatement( pstmtEventoTrans );
			closeStatement( pstmtInfoCompl );
			closeStatement( pstmtVincServ );
			closeStatement( pstmtBonusCia );
		}
	}

	/**
	 * Creates the single handler on the first call and returns the same object on every later
	 * call.
	 */
	public static HandlerObject2Db getMyInstance() {
		if ( handlerInstance == null ) {
			handlerInstance = new HandlerInclEventosTransacao();
		}

		return handlerInstance;
	}

	/**
	 * Writes the product rows of one registered item through the caller's statement, which this
	 * method does not close. A basket, aggregated or special product first writes its own row with
	 * a null parent key, then one row per component with the parent's getChaveString at index 25.
	 * A basket with three products therefore yields four rows. Any other product yields one row.
	 */
	private void executeInsertProdutoTransacao( Connection con, PreparedStatement pstmtProdTrans,
			ChaveTransacao chaveTrans, String nsu, ProdutoTransacao prodTrans ) throws SQLException, ExcecaoErroCAD {
		if ( prodTrans instanceof CestaTransacao ) {
			CestaTransacao cestaProdTrans = ( CestaTransacao ) prodTrans;

			pstmtProdTrans = preencheDadosProdutoTransacao( pstmtProdTrans, chaveTrans, nsu, null, prodTrans, null );
			pstmtProdTrans.executeUpdate();
			pstmtProdTrans.clearParameters();

			ConjuntoProdutoTransDescAcrescimo conjProdTransDescAcres = cestaProdTrans.getProdutos();

			if ( conjProdTransDescAcres != null ) {
				Enumeration enumProdTrans = conjProdTransDescAcres.elementos();

				while ( enumProdTrans.hasMoreElements() ) {
					// Only basket components pass their ProdutoTransDescAcrescimo, which supplies
					// the per-component discount, quantity and basket description at indexes 30 to
					// 33.
					ProdutoTransDescAcrescimo prodTransDA = ( ProdutoTransDescAcrescimo ) enumProdTrans
							.nextElement();

					pstmtProdTrans = preencheDadosProdutoTransacao( pstmtProdTrans, chaveTrans, nsu,
							prodTrans.getChaveString(), prodTransDA.getProduto(), prodTransDA );

					pstmtProdTrans.executeUpdate();
					pstmtProdTrans.clearParameters();
				}
			}

		}
		else if ( prodTrans instanceof ProdutoAgregadoTransacao ) {
			ProdutoAgregadoTransacao prodAgregadoTrans = ( ProdutoAgregadoTransacao ) prodTrans;

			pstmtProdTrans = preencheDadosProdutoTransacao( pstmtProdTrans, chaveTrans, nsu, null, prodTrans, null );
			pstmtProdTrans.executeUpdate();
			pstmtProdTrans.clearParameters();

			ConjuntoProdutoTransacao conjProdTrans = prodAgregadoTrans.getProdutos();

			if ( conjProdTrans != null ) {
				Enumeration enumProdTrans = conjProdTrans.elementos();

				while ( enumProdTrans.hasMoreElements() ) {
					// Components of an aggregated product have no per-component discount, so
					// indexes 30 to 33 are bound to NULL for them.
					ProdutoTransacao pTransTemp = ( ProdutoTransacao ) enumProdTrans.nextElement();

					pstmtProdTrans = preencheDadosProdutoTransacao( pstmtProdTrans, chaveTrans, nsu,
							prodTrans.getChaveString(), pTransTemp, null );

					pstmtProdTrans.executeUpdate();
					pstmtProdTrans.clearParameters();
				}
			}

		}
		else if ( prodTrans instanceof ProdutoEspecialTransacao ) {
			ProdutoEspecialTransacao prodTransEsp = ( ProdutoEspecialTransacao ) prodTrans;

			pstmtProdTrans = preencheDadosProdutoTransacao( pstmtProdTrans, chaveTrans, nsu, null, prodTrans, null );
			pstmtProdTrans.executeUpdate();
			pstmtProdTrans.clearParameters();

			// A special product has at most one wrapped product, written as its single child row.
			if ( prodTransEsp.getProduto() != null ) {
				pstmtProdTrans = preencheDadosProdutoTransacao( pstmtProdTrans, chaveTrans, nsu,
						prodTrans.getChaveString(), prodTransEsp.getProduto(), null );

				pstmtProdTrans.executeUpdate();
				pstmtProdTrans.clearParameters();
			}

		}
		else {
			pstmtProdTrans = preencheDadosProdutoTransacao( pstmtProdTrans, chaveTrans, nsu, null, prodTrans, null );
			pstmtProdTrans.executeUpdate();
			pstmtProdTrans.clearParameters();
		}
	}

	/**
	 * Maps the product's runtime type to the code stored in the product-type columns (index 7 of
	 * the product row, 24 of the item-registered row). The basket test comes first, so a class
	 * that is both a basket and an aggregate is coded "PC". A null product yields null.
	 */
	private String extraiTipoProduto( ProdutoTransacao prodTrans ) {
		String tipoProd;

		if ( prodTrans == null ) {
			tipoProd = null;
		}
		else if ( prodTrans instanceof CestaTransacao ) {
			tipoProd = "PC";
		}
		else if ( prodTrans instanceof ProdutoAgregadoTransacao ) {
			tipoProd = "PA";
		}
		else if ( prodTrans instanceof ProdutoEspecialTransacao ) {
			tipoProd = "PE";
		}
		else {
			tipoProd = "P";
		}

		return tipoProd;
	}

	/**
	 * Binds the common event header: the transaction key from index 1, the NSU at 5, the
	 * one-character event type as a string at 6 and the event hour at 7. Callers continue binding
	 * from index 8.
	 */
	private PreparedStatement preencheDadosEventoTrans( PreparedStatement pstmt, char tipoEvento,
			ChaveTransacao chaveTransacao, EventoTransacao eventoTrans ) throws SQLException, ExcecaoErroCAD {
		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmt, chaveTransacao, 1 );

		pstmt.setString( 5, eventoTrans.getNsu() );
		pstmt.setString( 6, String.valueOf( tipoEvento ) );
		pstmt.setTime( 7, ConversorTiposBanco.toSqlTime( eventoTrans.getHora() ) );

		return pstmt;
	}

	/**
	 * Binds the delivery fields from indiceIni onward, advancing the index after each bind. With
	 * indiceIni 8, the receiver is at 8 and the reference at 9, and a present address fills 10 to
	 * 18. The extensible columns at 19 to 21 are written afterwards by
	 * preencherColunasInformacoesEntregaExtensivel.
	 */
	private PreparedStatement preencheDadosInformacoesEntrega( PreparedStatement pstmt, InformacoesEntrega infEntrega,
			int indiceIni ) throws SQLException {
		pstmt.setString( indiceIni++, infEntrega.getNomeRecebedor() );
		pstmt.setString( indiceIni++, infEntrega.getReferencia() );
		Endereco enderecoEntrega;

		if ( ( enderecoEntrega = infEntrega.getEnderecoEntrega() ) != null ) {
			pstmt.setString( indiceIni++, enderecoEntrega.getTipoLogradouro() );
			pstmt.setString( indiceIni++, enderecoEntrega.getLogradouro() );
			pstmt.setInt( indiceIni++, enderecoEntrega.getNumero() );
			pstmt.setString( indiceIni++, String.valueOf( enderecoEntrega.getComplemento() ) );
			pstmt.setString( indiceIni++, enderecoEntrega.getBairro() );
			pstmt.setString( indiceIni++, enderecoEntrega.getCidade() );
			pstmt.setString( indiceIni++, enderecoEntrega.getUF() );
			pstmt.setString( indiceIni++, enderecoEntrega.getPais() );
			pstmt.setString( indiceIni++, enderecoEntrega.getCEP() );
		}
		else {
			pstmt.setString( indiceIni++, null );
			pstmt.setString( indiceIni++, null );
			pstmt.setNull( indiceIni++, Types.INTEGER );
			pstmt.setString( indiceIni++, null );
			pstmt.setString( indiceIni++, null );
			pstmt.setString( indiceIni++, null );
			pstmt.setString( indiceIni++, null );
			pstmt.setString( indiceIni++, null );
			pstmt.setString( indiceIni++, null );
			pstmt.setNull( indiceIni++, Types.VARCHAR );
		}
		
		preencherColunasInformacoesEntregaExtensivel( pstmt, infEntrega );		

		return pstmt;
	}

	/**
	 * Builds a complete item-read row: the header from preencheDadosEventoTrans, then indexes 8 to
	 * 15. The seller is stored through its toString, or NULL when absent. Registered items,
	 * unregistered items, warranties and service items all reuse this layout.
	 */
	private PreparedStatement preencheDadosItemLido( PreparedStatement pstmt, char tipoEvento,
			ChaveTransacao chaveTransacao, ItemLido itemLido ) throws SQLException, ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		pstmt = preencheDadosEventoTrans( pstmt, tipoEvento, chaveTransacao, itemLido );

		pstmt.setString( 8, itemLido.getFormaEntrega() );
		pstmt.setString( 9, itemLido.getFormaLeitura() );
		setCSIBigDecimal( 10, pstmt, itemLido.getValorComissao() );
		pstmt.setString( 11, itemLido.getVendedor() != null ? itemLido.getVendedor().toString() : null );
		pstmt.setString( 12, itemLido.getStatus() );
		setCSIBigDecimal( 13, pstmt, itemLido.getTotalPontos() );
		pstmt.setString( 14, itemLido.getFonteQuantidade() );
		setCSIBigDecimal( 15, pstmt, itemLido.getValorTributado() );

		return pstmt;
	}

	/**
	 * Fills the unregistered-item row from index 1 to 17. A missing section binds NULL for all of
	 * 10 to 17. A missing tax rule binds NULL for 14 to 17. The operation nature at 17 is set only
	 * for ICMS taxation, so an ISS rule leaves it null.
	 */
	private PreparedStatement preencheDadosItemNaoCadastrado( PreparedStatement pstmt, ChaveTransacao chaveTrans,
			ItemNaoCadastrado itemNaoCadastrado ) throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido {
		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmt, chaveTrans, 1 );

		pstmt.setString( 5, itemNaoCadastrado.getNsu() );
		pstmt.setString( 6, itemNaoCadastrado.getCodigoItem() );
		setCSIBigDecimal( 7, pstmt, itemNaoCadastrado.getPrecoPraticado() );
		setCSIBigDecimal( 8, pstmt, itemNaoCadastrado.getQuantidade() );
		pstmt.setString( 9, itemNaoCadastrado.getEntrada() );

		MercadologicoTransacao mercTrans;
		if ( ( mercTrans = itemNaoCadastrado.getSecao() ) != null ) {
			pstmt.setString( 10, mercTrans.getCodMercadologico() );
			pstmt.setString( 11, mercTrans.getDescricaoCompleta() );
			pstmt.setString( 12, mercTrans.getNivel() != null ? mercTrans.getNivel().toString() : null );
			setCSIBigDecimal( 13, pstmt, mercTrans.getMargemTeorica() );

			TributacaoTransacao tribTrans;
			if ( ( tribTrans = mercTrans.getTributacaoTransacao() ) != null ) {
				// The tax label at 14 comes from the taxation subclass: "ISS" or "ICMS", and NULL
				// for any other kind.
				if ( tribTrans instanceof TributacaoISSTransacao ) {
					pstmt.setString( 14, "ISS" );
				}
				else if ( tribTrans instanceof TributacaoICMSTransacao ) {
					pstmt.setString( 14, "ICMS" );
				}
				else {
					pstmt.setNull( 14, Types.VARCHAR );
				}

				pstmt.setString( 15, tribTrans.getLocalFiscal() );
				setCSIBigDecimal( 16, pstmt, tribTrans.getPercentual() );
				pstmt.setString( 17, tribTrans instanceof TributacaoICMSTransacao ? ( ( TributacaoICMSTransacao ) tribTrans )
						.getNaturezaOperacao() : null );
			}
			else {
				pstmt.setNull( 14, Types.VARCHAR );
				pstmt.setNull( 15, Types.VARCHAR );
				pstmt.setNull( 16, Types.DOUBLE );
				pstmt.setNull( 17, Types.VARCHAR );
			}
		}
		else {
			pstmt.setNull( 10, Types.VARCHAR );
			pstmt.setNull( 11, Types.VARCHAR );
			pstmt.setNull( 12, Types.VARCHAR );
			pstmt.setNull( 13, Types.DOUBLE );
			pstmt.setNull( 14, Types.VARCHAR );
			pstmt.setNull( 15, Types.VARCHAR );
			pstmt.setNull( 16, Types.DOUBLE );
			pstmt.setNull( 17, Types.VARCHAR );
		}

		return pstmt;
	}

	/**
	 * Writes an item-read row that also carries the delivery address. Indexes 1 to 15 come from
	 * preencheDadosItemLido, and the address fills 16 to 24. Index 25 is bound only when the
	 * address is an EnderecoExtensivel, with an empty municipality code stored as NULL.
	 */
	private PreparedStatement preencheDadosItemRegEndEntrega( PreparedStatement pstmt, char tipoEvento,
			ChaveTransacao chaveTrans, ItemRegistrado itemReg, Endereco endereco ) throws SQLException,
			ExcecaoErroCAD, ExcecaoDadoInvalido {
		preencheDadosItemLido( pstmt, tipoEvento, chaveTrans, itemReg );

		pstmt.setString( 16, endereco.getTipoLogradouro() );
		pstmt.setString( 17, endereco.getLogradouro() );
		pstmt.setInt( 18, endereco.getNumero() );
		pstmt.setString( 19, String.valueOf( endereco.getComplemento() ) );
		pstmt.setString( 20, endereco.getBairro() );
		pstmt.setString( 21, endereco.getCidade() );
		pstmt.setString( 22, endereco.getUF() );
		pstmt.setString( 23, endereco.getPais() );
		pstmt.setString( 24, endereco.getCEP() );
		
		if ( endereco instanceof EnderecoExtensivel ){
			if ( ( ( EnderecoExtensivel ) endereco ).getCodigoMunicipio() != null 
					&&( ( EnderecoExtensivel ) endereco ).getCodigoMunicipio().length() > 0 ){
				pstmt.setString( 25, ( ( EnderecoExtensivel ) endereco ).getCodigoMunicipio() );
			}
			else{
				pstmt.setNull( 25, Types.VARCHAR );
			}
		}

		return pstmt;
	}

	/**
	 * Builds the item-registered row. Indexes 1 to 7 are always bound. When an item is present, it
	 * fills 8 to 39: quantities and prices, delivery data at 17 to 23, product type at 24,
	 * extensible discount data at 25 to 28, tax and indicator values at 29 to 39. Each value in 29
	 * to 39 falls back to zero or "N" if its getter fails.
	 */
	private PreparedStatement preencheDadosItemRegistrado( PreparedStatement pstmt, ChaveTransacao chaveTrans,
			ItemRegistrado itemReg ) throws SQLException, ExcecaoDadoInvalido, ExcecaoErroCAD {
		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmt, chaveTrans, 1 );

		pstmt.setString( 5, itemReg.getNsu() );
		setCSIBigDecimal( 6, pstmt, itemReg.getPercentualUtilizado() );
		pstmt.setString( 7, ConversorTiposBanco.booleanToString( itemReg.getIndReescritaPreco() ) );

		ItemTransacao itemTrans;
		if ( ( itemTrans = itemReg.getItem() ) != null ) {
			// "ITPV" is written for order items and "IT" for every other item type.
			String tipoItem = itemTrans instanceof ItemPedidoTransacao ? "ITPV" : "IT";

			pstmt.setString( 8, tipoItem );
			setCSIBigDecimal( 9, pstmt, itemTrans.getQuantidade() );
			setCSIBigDecimal( 10, pstmt, itemTrans.getDesconto() );
			setCSIBigDecimal( 11, pstmt, itemTrans.getPrecoPraticado() );
			setCSIBigDecimal( 12, pstmt, itemTrans.getValorTotal() );
			pstmt.setString( 13, itemTrans.getIndicadorDesconto() );
			pstmt.setString( 14, itemTrans.getNumeroSerial() != null ? itemTrans.getNumeroSerial().toString() : null );

			pstmt.setString( 15, itemTrans.getNumeroPedido() );
			pstmt.setInt( 16, itemTrans.getNumeroSequencial() );

			if ( itemTrans instanceof ItemPedidoTransacao ) {
				ItemPedidoTransacao itemPedidoTrans = ( ItemPedidoTransacao ) itemTrans;
				FormaEntrega formaEntrega;
				if ( ( formaEntrega = itemPedidoTrans.getFormaEntrega() ) != null ) {
					// The delivery-form code at 17 is "FE_DE" for depot delivery and "FE_RD" for
					// depot pickup. Any other non-null delivery form gets "FE_RL".
					pstmt.setString( 17, formaEntrega instanceof DepositoEntrega ? "FE_DE"
							: ( formaEntrega instanceof RetiraDeposito ? "FE_RD" : "FE_RL" ) );

					pstmt.setString( 18, formaEntrega.getCodForma() );
					pstmt.setString( 19, formaEntrega.getDeposito() );
					pstmt.setString( 20, formaEntrega.getLoja() );

					// A pickup date exists only for store or depot pickup. For depot delivery,
					// dataRet stays null and that null is what gets converted for index 21.
					Data dataRet = null;
					if ( formaEntrega instanceof RetiraLoja ) {
						dataRet = ( ( RetiraLoja ) formaEntrega ).getDataRetirada();
					}
					else if ( formaEntrega instanceof RetiraDeposito ) {
						dataRet = ( ( RetiraDeposito ) formaEntrega ).getDataRetirada();
					}

					pstmt.setDate( 21, ConversorTiposBanco.toSqlDate( dataRet ) );

					String numDeposito = null;
					if ( formaEntrega instanceof RetiraDeposito ) {
						numDeposito = ( ( RetiraDeposito ) formaEntrega ).getNumeroDeposito();
					}

					pstmt.setString( 22, numDeposito );

					// A delivery date exists only for DepositoEntrega, so both pickup forms pass
					// null to the conversion for index 23.
					Data dataEnt = null;
					if ( formaEntrega instanceof DepositoEntrega ) {
						dataEnt = ( ( DepositoEntrega ) formaEntrega ).getDataEntrega();
					}

					pstmt.setDate( 23, ConversorTiposBanco.toSqlDate( dataEnt ) );
				}
				else {
					this.setaDadosItemPedidoNull( pstmt );
				}
			}
			else {
				this.setaDadosItemPedidoNull( pstmt );
			}

			pstmt.setString( 24, extraiTipoProduto( itemTrans.getProduto() ) );
			
			
			this.preencherColunasItemTransacaoExtensivel( pstmt, itemTrans );
			
			// Column 28 receives an empty string, never NULL, when the item is not extensible or
			// has no conditioned product type.
			String tipoProdutoCondicionado = "";
			if ( itemTrans instanceof ItemTransacaoExtensivel ){
				ItemTransacaoExtensivel itemTransacao = ( ItemTransacaoExtensivel ) itemTrans;
				if ( itemTransacao.getTipoProdutoCondicionado() != null ){
					tipoProdutoCondicionado = itemTransacao.getTipoProdutoCondicionado();
				}
			}
			pstmt.setString( 28, tipoProdutoCondicionado );
			
			// Each of the following tax values is read in its own try block. A getter that throws
			// binds zero for that column alone and lets the remaining columns be filled.
			try{
				CSIBigDecimal valorImpostoMedio = CSIBigDecimal.ZERO; 
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getValorImpostoMedio() != null  ){
					valorImpostoMedio = ((ItemRegistradoExtensivel)itemReg).getValorImpostoMedio();
				}
				setCSIBigDecimal( 29, pstmt, valorImpostoMedio );
			}catch(Exception e){
				setCSIBigDecimal( 29, pstmt, CSIBigDecimal.ZERO );
				CSIDebug.println(e.getMessage());
			}
			try{
				CSIBigDecimal percImpMedFed = CSIBigDecimal.ZERO;
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getPercentualImpostoMedioFederal() != null  ){
					percImpMedFed = ((ItemRegistradoExtensivel)itemReg).getPercentualImpostoMedioFederal();
				}
				setCSIBigDecimal( 30, pstmt, percImpMedFed );
			}catch(Exception e){
				setCSIBigDecimal( 30, pstmt, CSIBigDecimal.ZERO );
				CSIDebug.println(e.getMessage());
			}
			try{
				CSIBigDecimal vlImpMedFed = CSIBigDecimal.ZERO;
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getValorImpostoMedioFederal() != null  ){
					vlImpMedFed = ((ItemRegistradoExtensivel)itemReg).getValorImpostoMedioFederal();
				}
				setCSIBigDecimal( 31, pstmt, vlImpMedFed );
			}catch(Exception e){
				setCSIBigDecimal( 31, pstmt, CSIBigDecimal.ZERO );
				CSIDebug.println(e.getMessage());
			}
			try{
				CSIBigDecimal percImpMedEst = CSIBigDecimal.ZERO;
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getPercentualImpostoMedioEstadual() != null  ){
					percImpMedEst = ((ItemRegistradoExtensivel)itemReg).getPercentualImpostoMedioEstadual();
				}
				setCSIBigDecimal( 32, pstmt, percImpMedEst );
			}catch(Exception e){
				setCSIBigDecimal( 32, pstmt, CSIBigDecimal.ZERO );
				CSIDebug.println(e.getMessage());
			}
			try{
				CSIBigDecimal vlImpMedEst = CSIBigDecimal.ZERO;
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getValorImpostoMedioEstadual() != null  ){
					vlImpMedEst = ((ItemRegistradoExtensivel)itemReg).getValorImpostoMedioEstadual();
				}
				setCSIBigDecimal( 33, pstmt, vlImpMedEst );
			}catch(Exception e){
				setCSIBigDecimal( 33, pstmt, CSIBigDecimal.ZERO );
				CSIDebug.println(e.getMessage());
			}
			try{
				CSIBigDecimal percImpMedMun = CSIBigDecimal.ZERO;
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getPercentualImpostoMedioMunicipal() != null ){
					percImpMedMun = ((ItemRegistradoExtensivel)itemReg).getPercentualImpostoMedioMunicipal();
				}
				setCSIBigDecimal( 34, pstmt, percImpMedMun );
			}catch(Exception e){
				setCSIBigDecimal( 34, pstmt, CSIBigDecimal.ZERO );
				CSIDebug.println(e.getMessage());
			}
			try{
				CSIBigDecimal vlImpMedMun = CSIBigDecimal.ZERO;
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getValorImpostoMedioMunicipal() != null  ){
					vlImpMedMun = ((ItemRegistradoExtensivel)itemReg).getValorImpostoMedioMunicipal();
				}
				setCSIBigDecimal( 35, pstmt, vlImpMedMun );
			}catch(Exception e){
				setCSIBigDecimal( 35, pstmt, CSIBigDecimal.ZERO );
				CSIDebug.println(e.getMessage());
			}
			try{
				CSIBigDecimal vlPis = CSIBigDecimal.ZERO;
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getValorPis() != null  ){
					vlPis = ((ItemRegistradoExtensivel)itemReg).getValorPis();
				}
				setCSIBigDecimal( 36, pstmt, vlPis );
			}catch(Exception e){
				setCSIBigDecimal( 36, pstmt, CSIBigDecimal.ZERO );
				CSIDebug.println(e.getMessage());
			}
			try{
				CSIBigDecimal vlCofins = CSIBigDecimal.ZERO;
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getValorCofins() != null  ){
					vlCofins = ((ItemRegistradoExtensivel)itemReg).getValorCofins();
				}
				setCSIBigDecimal( 37, pstmt, vlCofins );
			}catch(Exception e){
				setCSIBigDecimal( 37, pstmt, CSIBigDecimal.ZERO );
				CSIDebug.println(e.getMessage());
			}
			// The web-service query indicator defaults to 0 for non-extensible items or a null
			// indicator.
			try{
				Integer indicadorConsulta = Integer.valueOf("0");
				if ( itemReg instanceof ItemRegistradoExtensivel && 
						((ItemRegistradoExtensivel)itemReg).getIndicadorConsultaWebService() != null  ){
					indicadorConsulta = ((ItemRegistradoExtensivel)itemReg).getIndicadorConsultaWebService();
				}
				pstmt.setInt( 38, indicadorConsulta );
			}catch(Exception e){
				pstmt.setInt( 38, 0 );
				CSIDebug.println(e.getMessage());
			}
			// The IMEI flag defaults to "N". For an extensible product, its own
			// getIndDigitacaoIMEI value is stored as returned, even when that is null.
			try{
				String indicadorIMEIBipado = "N";
				if ( itemTrans.getProduto()!= null && itemTrans.getProduto() instanceof ProdutoTransacaoExtensivel  ){
					indicadorIMEIBipado = ((ProdutoTransacaoExtensivel)itemTrans.getProduto()).getIndDigitacaoIMEI();
				}
				pstmt.setString( 39, indicadorIMEIBipado );
			}catch(Exception e){
				pstmt.setString( 39, "N" );
				CSIDebug.println(e.getMessage());
			}
		}

		return pstmt;
	}

	/**
	 * Fills all forty parameters of one product row. Indexes 5 to 24 come from the product itself,
	 * 25 is the parent key (null for top-level rows), 26 to 29 depend on the product subclass, 30
	 * to 33 on the basket component discount, and 34 to 40 on the extensible tax data.
	 */
	private PreparedStatement preencheDadosProdutoTransacao( PreparedStatement pstmtProdTrans,
			ChaveTransacao chaveTrans, String nsu, String chaveProdPai, ProdutoTransacao prodTrans,
			ProdutoTransDescAcrescimo prodTransDescAcres ) throws SQLException, ExcecaoErroCAD {
		pstmtProdTrans = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmtProdTrans,
				chaveTrans, 1 );

		pstmtProdTrans.setString( 5, nsu );
		pstmtProdTrans.setString( 6, prodTrans.getCodigo() );
		pstmtProdTrans.setString( 7, extraiTipoProduto( prodTrans ) );
		pstmtProdTrans.setString( 8, prodTrans.getDescricaoCompleta() );
		pstmtProdTrans.setString( 9, prodTrans.getCodigoAutomacao() );
		setCSIBigDecimal( 10, pstmtProdTrans, prodTrans.getQtdeUnitariaLiquida() );
		setCSIBigDecimal( 11, pstmtProdTrans, prodTrans.getCustoUnitario() );
		pstmtProdTrans.setString( 12, prodTrans.getMercadologico() != null ? prodTrans.getMercadologico().toString()
				: null );
		setCSIBigDecimal( 13, pstmtProdTrans, prodTrans.getPrecoVenda() );
		setCSIBigDecimal( 14, pstmtProdTrans, prodTrans.getPrecoCusto() );
		setCSIBigDecimal( 15, pstmtProdTrans, prodTrans.getMargemTeorica() );
		setCSIBigDecimal( 16, pstmtProdTrans, prodTrans.getPercentualTributacao() );
		pstmtProdTrans.setString( 17, prodTrans.getEntradaImpressora() );

		// Purchase-packaging quantity, unit code and unit description are each bound only when the
		// objects they come from exist, and as typed NULL otherwise.
		if ( prodTrans.getEmbalagemCompra() != null ) {
			setCSIBigDecimal( 18, pstmtProdTrans, prodTrans.getEmbalagemCompra().getQuantidade() );
		}
		else {
			pstmtProdTrans.setNull( 18, Types.DOUBLE );
		}

		if ( prodTrans.getEmbalagemCompra() != null && prodTrans.getEmbalagemCompra().getUnidade() != null ) {
			pstmtProdTrans.setString( 19, prodTrans.getEmbalagemCompra().getUnidade().getCodigo() );
		}
		else {
			pstmtProdTrans.setNull( 19, Types.VARCHAR );
		}

		if ( prodTrans.getEmbalagemCompra() != null && prodTrans.getEmbalagemCompra().getUnidade() != null ) {
			pstmtProdTrans.setString( 20, prodTrans.getEmbalagemCompra().getUnidade().getDescricao() );
		}
		else {
			pstmtProdTrans.setNull( 20, Types.VARCHAR );
		}

		// The sales-packaging quantity is bound as a plain double, unlike the purchase-packaging
		// quantity at 18, which goes through setCSIBigDecimal.
		if ( prodTrans.getEmbalagemVenda() != null && prodTrans.getEmbalagemVenda().getQuantidade() != null ) {
			pstmtProdTrans.setDouble( 21, prodTrans.getEmbalagemVenda().getQuantidade().doubleValue() );
		}
		else {
			pstmtProdTrans.setNull( 21, Types.DOUBLE );
		}

		if ( prodTrans.getEmbalagemVenda() != null && prodTrans.getEmbalagemVenda().getUnidade() != null ) {
			pstmtProdTrans.setString( 22, prodTrans.getEmbalagemVenda().getUnidade().getCodigo() );
		}
		else {
			pstmtProdTrans.setNull( 22, Types.VARCHAR );
		}

		if ( prodTrans.getEmbalagemVenda() != null && prodTrans.getEmbalagemVenda().getUnidade() != null ) {
			pstmtProdTrans.setString( 23, prodTrans.getEmbalagemVenda().getUnidade().getDescricao() );
		}
		else {
			pstmtProdTrans.setNull( 23, Types.VARCHAR );
		}

		pstmtProdTrans.setString( 24, prodTrans.getCodigoExterno() );

		pstmtProdTrans.setString( 25, chaveProdPai );

		// A basket fills 26 to 30, a special product 26 to 27 with NULL at 28 and 29, and any
		// other product NULL at 26 to 29. The component block below always binds 30 again, so a
		// basket row ends with the value set there.
		if ( prodTrans instanceof CestaTransacao ) {
			CestaTransacao cestaTrans = ( CestaTransacao ) prodTrans;

			setCSIBigDecimal( 26, pstmtProdTrans, cestaTrans.getDescontoAcrescimo() );
			setCSIBigDecimal( 27, pstmtProdTrans, cestaTrans.getDescontoAcrescimoPercentual() );
			pstmtProdTrans.setString( 28, ConversorTiposBanco.booleanToString( cestaTrans.getDescontoPorProduto() ) );
			pstmtProdTrans.setString( 29,
					ConversorTiposBanco.booleanToString( cestaTrans.getDetalharUnidadesCupom() ) );
			setCSIBigDecimal( 30, pstmtProdTrans, cestaTrans.getDescontoAcrescimoPercentual() );
		}
		else if ( prodTrans instanceof ProdutoEspecialTransacao ) {
			ProdutoEspecialTransacao prodEsp = ( ProdutoEspecialTransacao ) prodTrans;

			setCSIBigDecimal( 26, pstmtProdTrans, prodEsp.getDescontoAcrescimo() );
			setCSIBigDecimal( 27, pstmtProdTrans, prodEsp.getDescontoAcrescimoPercentual() );
			pstmtProdTrans.setNull( 28, Types.VARCHAR );
			pstmtProdTrans.setNull( 29, Types.VARCHAR );
		}
		else {
			pstmtProdTrans.setNull( 26, Types.DOUBLE );
			pstmtProdTrans.setNull( 27, Types.DOUBLE );
			pstmtProdTrans.setNull( 28, Types.VARCHAR );
			pstmtProdTrans.setNull( 29, Types.VARCHAR );
		}

		// Only basket components pass a ProdutoTransDescAcrescimo. A component without a discount
		// object stores NULL value and percentage but still records its quantity and basket
		// description.
		if ( prodTransDescAcres != null ) {
			DescontoAcrescimo descAcrescimo = prodTransDescAcres.getDesconto();

			if ( descAcrescimo != null ) {
				setCSIBigDecimal( 30, pstmtProdTrans, descAcrescimo.getValor() );
				setCSIBigDecimal( 31, pstmtProdTrans, descAcrescimo.getValorPercentual() );
			}
			else {
				pstmtProdTrans.setNull( 30, Types.DOUBLE );
				pstmtProdTrans.setNull( 31, Types.DOUBLE );
			}

			setCSIBigDecimal( 32, pstmtProdTrans, prodTransDescAcres.getQtde() );
			pstmtProdTrans.setString( 33, prodTransDescAcres.getDescricaoCesta() );
		}
		else {
			pstmtProdTrans.setNull( 30, Types.DOUBLE );
			pstmtProdTrans.setNull( 31, Types.DOUBLE );
			pstmtProdTrans.setNull( 32, Types.DOUBLE );
			pstmtProdTrans.setNull( 33, Types.VARCHAR );
		}

		// The extensible tax fields fill 34 to 40 with the NCM bound as a long. Products without
		// them get NULL in all seven columns.
		if ( prodTrans instanceof ProdutoTransacaoExtensivel ){
			pstmtProdTrans.setLong( 34, ( ( ProdutoTransacaoExtensivel ) prodTrans ).getNCM() );
			
			setCSIBigDecimal( 35, pstmtProdTrans, ( ( ProdutoTransacaoExtensivel ) prodTrans ).getAliquotaPis() );
			setCSIBigDecimal( 36, pstmtProdTrans, ( ( ProdutoTransacaoExtensivel ) prodTrans ).getAliquotaCofins() );
			
			pstmtProdTrans.setString( 37, ( ( ProdutoTransacaoExtensivel ) prodTrans ).getCfop() );
			pstmtProdTrans.setString( 38, ( ( ProdutoTransacaoExtensivel ) prodTrans ).getCstPis() );
			pstmtProdTrans.setString( 39, ( ( ProdutoTransacaoExtensivel ) prodTrans ).getCstCofins() );
			pstmtProdTrans.setString( 40, ( ( ProdutoTransacaoExtensivel ) prodTrans ).getCodCest() );
		}
		else{
			pstmtProdTrans.setNull( 34, Types.INTEGER );
			pstmtProdTrans.setNull( 35, Types.DOUBLE );
			pstmtProdTrans.setNull( 36, Types.VARCHAR );
			pstmtProdTrans.setNull( 37, Types.VARCHAR );
			pstmtProdTrans.setNull( 38, Types.VARCHAR );
			pstmtProdTrans.setNull( 39, Types.VARCHAR );
			pstmtProdTrans.setNull( 40, Types.VARCHAR );
		}
        
		return pstmtProdTrans;
	}

	/**
	 * Binds NULL to the seven delivery columns 17 to 23 when the item is not an order or has no
	 * delivery form.
	 */
	private PreparedStatement setaDadosItemPedidoNull( PreparedStatement pstmt ) throws SQLException {
		pstmt.setNull( 17, Types.VARCHAR );
		pstmt.setNull( 18, Types.VARCHAR );
		pstmt.setNull( 19, Types.VARCHAR );
		pstmt.setNull( 20, Types.VARCHAR );
		pstmt.setNull( 21, Types.DATE );
		pstmt.setNull( 22, Types.VARCHAR );
		pstmt.setNull( 23, Types.VARCHAR );

		return pstmt;
	}

	
	/**
	 * Fills the company-bonus detail row at indexes 5 to 18 under the transaction key. Numeric
	 * identifiers are bound as primitives, so a zero value is stored as zero, not NULL.
	 */
	private PreparedStatement preencheDadosBonusCia( PreparedStatement pstmt, ChaveTransacao chaveTrans, 
			EventoBonusCompanhia bonusCia ) throws SQLException, ExcecaoErroCAD {
		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance()
				.setaValoresChave( pstmt, chaveTrans, 1 );


		pstmt.setString( 5, bonusCia.getNsu() );
		pstmt.setLong( 6, bonusCia.getNumPedVen() );
		pstmt.setInt( 7, bonusCia.getTipoPed() );
		pstmt.setInt( 8, bonusCia.getCodItProd() );
		pstmt.setInt( 9, bonusCia.getCodEmbal() );
		setCSIBigDecimal( 10, pstmt, bonusCia.getPrecoBonus() );
		setCSIBigDecimal( 11, pstmt, bonusCia.getPreco() );
		setCSIBigDecimal( 12, pstmt, bonusCia.getVlRebate() );
		pstmt.setInt( 13, bonusCia.getCodCampanha() );
		setCSIBigDecimal( 14, pstmt, bonusCia.getPAcres() );
		setCSIBigDecimal( 15, pstmt, bonusCia.getPDesc() );
		pstmt.setInt( 16, bonusCia.getCodCons() );
		pstmt.setInt( 17, bonusCia.getDigCodCons() );
		pstmt.setInt( 18, bonusCia.getCodFat() );

		return pstmt;
	}
	
	/**
	 * Fills the complementary-information detail row at indexes 5 to 25. The online-movement flag
	 * is stored as "S" or "N".
	 */
	private PreparedStatement preencheDadosInformacoesComplementares( PreparedStatement pstmt, 
			ChaveTransacao chaveTrans, InformacoesComplementares infoCompl ) throws SQLException, ExcecaoErroCAD {
		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance()
				.setaValoresChave( pstmt, chaveTrans, 1 );
		
		pstmt.setString( 5, infoCompl.getNsu() );
		pstmt.setDate( 6, ConversorTiposBanco.toSqlDate( infoCompl.getDtPedido() ) );
		pstmt.setString( 7, infoCompl.getEstadoLoja() );
		pstmt.setInt( 8, infoCompl.getCodNatOp() );
		pstmt.setInt( 9, infoCompl.getEndCob() );
		pstmt.setInt( 10, infoCompl.getEndEnt() );
		pstmt.setInt( 11, infoCompl.getPraca() );
		setCSIBigDecimal( 12,pstmt, infoCompl.getVlBaseIcms() );
		setCSIBigDecimal( 13,pstmt, infoCompl.getVlDesconto() );
		setCSIBigDecimal( 14,pstmt, infoCompl.getVlDespFin() );
		setCSIBigDecimal( 15,pstmt, infoCompl.getVlFrete() );
		setCSIBigDecimal( 16,pstmt, infoCompl.getVlOutDesp() );
		pstmt.setInt( 17, infoCompl.getQtPrc() );
		setCSIBigDecimal( 18,pstmt, infoCompl.getVlPrc() );
		pstmt.setString( 19, infoCompl.isFlMovtoOnline() ? "S" : "N" );
		pstmt.setString( 20, infoCompl.getCondPgto() );
		setCSIBigDecimal( 21,pstmt, infoCompl.getVlBaseIcmsSub() );
		pstmt.setString( 22, infoCompl.getNumPedidoPrincipal() );
		pstmt.setString( 23, infoCompl.getNumeroECF() );


		pstmt.setLong(24, infoCompl.getCodFunc());
		pstmt.setString( 25, infoCompl.getNumPedCli() );
		
				
		return pstmt;
	}
	
	
	/**
	 * Fills the service-link detail row at indexes 5 to 17: the product side of the link at 6 to 9
	 * and the service side at 10 to 13, followed by quantity, validity, status and link type.
	 */
	private PreparedStatement preencheDadosVinculaServico( PreparedStatement pstmt, ChaveTransacao chaveTrans, 
			EventoVinculaServico vincServ ) throws SQLException, ExcecaoErroCAD {
		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance()
				.setaValoresChave( pstmt, chaveTrans, 1 );
	
		pstmt.setString( 5, vincServ.getNsu() );
		pstmt.setInt( 6, vincServ.getCodFilProd() );
		pstmt.setInt( 7, vincServ.getTipoPedProd() );
		pstmt.setInt( 8, vincServ.getNumPedVenProd() );
		pstmt.setInt( 9, vincServ.getCodItProd() );
		pstmt.setInt( 10, vincServ.getCodFilServ() );
		pstmt.setString( 11, vincServ.getNumPedVenServ() );
		pstmt.setString( 12, vincServ.getTipoPedServ() );
		pstmt.setInt( 13, vincServ.getCodItServ() );
		setCSIBigDecimal( 14,pstmt, vincServ.getQtde() );
		pstmt.setInt(15, vincServ.getVigencia() );
		pstmt.setInt(16, vincServ.getStatus() );
		
		pstmt.setString( 17,vincServ.getCodTipoServVinc());
		
		return pstmt;
	}




	/**
	 * Fills the discount columns 25 to 27 of the item-registered row. The ItemTransacaoExtensivel
	 * branch is tested first, so the future-delivery branch applies only to items that are not
	 * ItemTransacaoExtensivel. Any other item gets NULL type, a zero automatic-discount flag and a
	 * null discount value.
	 */
	private void preencherColunasItemTransacaoExtensivel( PreparedStatement statement, ItemTransacao item )
			throws SQLException {
		CSIDebug.println( "preencherColunasItemTransacaoExtensivel :: " );

		if ( item instanceof ItemTransacaoExtensivel ) {
			CSIDebug.println( "preencherColunasItemTransacaoExtensivel :: 1" );
			ItemTransacaoExtensivel itemExtensivel = ( ItemTransacaoExtensivel ) item;
			String tipoDesconto = itemExtensivel.getTipoDesconto();
			int flagDescontoAutomatico = ( int ) itemExtensivel.getFlagDescontoAutomatico();

			// A type that does not parse as an integer is logged and stored as 0. For example, "A"
			// becomes 0 and "3" becomes 3. A null type stores NULL with flag 0.
			if ( tipoDesconto != null ) {
				int tipoDescontoInt = 0;
				try {
					tipoDescontoInt = Integer.parseInt( tipoDesconto );
				}
				catch ( Exception e ) {
					CSIDebug.println( e );
				}

				statement.setInt( COL_ITEM_TRANS_EXT_TIPO_DESCONTO, tipoDescontoInt );
				statement.setInt( COL_FLAG_DESCONTO_AUTOMATICO, flagDescontoAutomatico );
			}
			else {
				statement.setNull( COL_ITEM_TRANS_EXT_TIPO_DESCONTO, Types.INTEGER );
				statement.setInt( COL_FLAG_DESCONTO_AUTOMATICO, 0 );
			}

			// The product discount is stored only when it is greater than zero, otherwise zero.
			// With no type of its own, a positive discount replaces the NULL at 25 with
			// TIPO_DESCONTO_PADRAO. A discount of 5 with a null type thus writes 1 at 25 and 5 at
			// 27.
			CSIBigDecimal valorDescontoProduto = CSIBigDecimal.ZERO;
			if ( itemExtensivel.getValorDescontoProduto() != null ) {
				if ( itemExtensivel.getValorDescontoProduto().greater( CSIBigDecimal.ZERO ) ) {
					valorDescontoProduto = valorDescontoProduto.add( itemExtensivel.getValorDescontoProduto() );
					if ( tipoDesconto == null ) {
						statement.setInt( COL_ITEM_TRANS_EXT_TIPO_DESCONTO, TIPO_DESCONTO_PADRAO );
					}
				}
			}

			setCSIBigDecimal( COL_VALOR_DESCONTO_PRODUTO, statement, valorDescontoProduto );
		}
		else if ( item instanceof ItemPedidoTransacaoEntregaFuturaExtensivel ){
			CSIDebug.println( "preencherColunasItemTransacaoExtensivel :: 2" );
			ItemPedidoTransacaoEntregaFuturaExtensivel itemPedidoExtensivel = ( ItemPedidoTransacaoEntregaFuturaExtensivel ) item;
			String tipoDesconto = itemPedidoExtensivel.getTipoDesconto();
			
			// Here an empty type counts as absent for column 25. The default type below is applied
			// only when the type is null, so an empty type with a positive discount leaves NULL at
			// 25.
			if ( tipoDesconto != null && !tipoDesconto.equals("") ) {
				int tipoDescontoInt = 0;
				try {
					tipoDescontoInt = Integer.parseInt( tipoDesconto );
				}
				catch ( Exception e ) {
					CSIDebug.println( e );
				}

				statement.setInt( COL_ITEM_TRANS_EXT_TIPO_DESCONTO, tipoDescontoInt );
				statement.setInt( COL_FLAG_DESCONTO_AUTOMATICO, 0 );
			}
			else {
				statement.setNull( COL_ITEM_TRANS_EXT_TIPO_DESCONTO, Types.INTEGER );
				statement.setInt( COL_FLAG_DESCONTO_AUTOMATICO, 0 );
			}

			CSIBigDecimal valorDescontoProduto = CSIBigDecimal.ZERO;
			if ( itemPedidoExtensivel.getDesconto() != null ) {
				valorDescontoProduto = valorDescontoProduto.add( itemPedidoExtensivel.getDesconto() );
				if ( valorDescontoProduto != null ) {
					if ( valorDescontoProduto.greater( CSIBigDecimal.ZERO ) ) {
						if ( tipoDesconto == null ) {
							statement.setInt( COL_ITEM_TRANS_EXT_TIPO_DESCONTO, TIPO_DESCONTO_PADRAO );
						}
					}
				}
			}
			setCSIBigDecimal( COL_VALOR_DESCONTO_PRODUTO, statement, valorDescontoProduto );
		}
		else {
			CSIDebug.println( "preencherColunasItemTransacaoExtensivel :: 3" );
			statement.setNull( COL_ITEM_TRANS_EXT_TIPO_DESCONTO, Types.INTEGER );
			statement.setInt( COL_FLAG_DESCONTO_AUTOMATICO, 0 );
			setCSIBigDecimal( COL_VALOR_DESCONTO_PRODUTO, statement, null );
		}
	}
	
	/**
	 * Writes one complementary warranty with its own statement. It prepares the warranty template
	 * first and switches to the financial-product template, closing the first statement, when the
	 * extensible type is non-null and neither "2" nor "3". For example, type "5" is written as a
	 * financial product, while "2" or a null type stays a warranty.
	 */
	private void inserirItemGarantiaComplementar( ChaveTransacao chaveTrans, ItemGarantiaComplementar itemGarantiaComplementar, Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {		
		String comandoSql = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_GARANTIA_COMPLEMENTAR" );
		PreparedStatement statement = null;
		try {
			statement = conexaoBanco.prepareStatement( comandoSql );
			boolean heProdutoFinanceiro = false;
			// tipos de garantia diferentes de 2 e 3 sao gravados como produto financeiro
			if ( 
			itemGarantiaComplementar instanceof ItemGarantiaComplementarExtensivel ){
				if ( 
				( ( ItemGarantiaComplementarExtensivel ) itemGarantiaComplementar).getTipoGarantia() != null && 
				!(( ItemGarantiaComplementarExtensivel ) itemGarantiaComplementar).getTipoGarantia().equals(TIPO_GARANTIA_DOIS) &&
				!(( ItemGarantiaComplementarExtensivel ) itemGarantiaComplementar).getTipoGarantia().equals(TIPO_GARANTIA_TRES))
				{
				heProdutoFinanceiro = true;			
				comandoSql = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_PRODUTO_FINANCEIRO" );
				closeStatement( statement );
				statement = conexaoBanco.prepareStatement( comandoSql );
				}
			}
			
			
			if ( heProdutoFinanceiro ){
				preencherColunasItemProdutoFinanceiro( statement, chaveTrans, 
						(ItemGarantiaComplementarExtensivel)itemGarantiaComplementar );				
			}else{
				preencherColunasItemGarantiaComplementar( statement, chaveTrans, 
						itemGarantiaComplementar );
			}
			// The statement executed is whichever one was prepared last. On failure, comandoSql
			// names the template that was actually in use.
			statement.executeUpdate();
		}
		catch ( SQLException sqle ) {
			ExcecaoLocal excecaoLocal = new ExcecaoLocal( "", "", comandoSql, sqle );
			throw new ExcecaoErroCAD( excecaoLocal );
		}	
		finally {
			closeStatement( statement );
		}
	}
	
	/**
	 * Writes one service item with a freshly prepared statement, which is closed in finally
	 * whether or not the insert succeeds.
	 */
	private void inserirItemServico( ChaveTransacao chaveTrans, ItemServico itemServico, Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {		
		String comandoSql = "";
		PreparedStatement statement = null;
		try {
			comandoSql = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_SERVICO" );
			statement = conexaoBanco.prepareStatement( comandoSql );
			preencherColunasItemServico( statement, chaveTrans, itemServico );			
			
			statement.executeUpdate();
		}
		catch ( SQLException sqle ) {
			ExcecaoLocal excecaoLocal = new ExcecaoLocal( "", "", comandoSql, sqle );
			throw new ExcecaoErroCAD( excecaoLocal );
		}	
		finally {
			closeStatement( statement );
		}
	}
	
	
	/**
	 * Binds the warranty row: key at 1 to 4, then item fields at 5 to 26. A seller key that is not
	 * a ChaveString or not numeric leaves chapaVendedor at 0, and the seller column then receives
	 * NULL.
	 */
	private void preencherColunasItemGarantiaComplementar( PreparedStatement statement, ChaveTransacao chaveTransacao, ItemGarantiaComplementar itemGarantia ) throws SQLException, ExcecaoErroCAD {
		
		PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement, chaveTransacao, 1);
		
		statement.setString( COL_ITEM_GAR_COMPL_NSU_EVENTO, itemGarantia.getNsu() );
		String nsuProdutoGarantia = itemGarantia.getNsuProdutoGarantia();
		CodGeral codGeral = itemGarantia.getCodGeral();
		CSIBigDecimal valorGarantia = itemGarantia.getValorGarantia();
		String descricao = itemGarantia.getDescricao();
		int tempoGarantia = itemGarantia.getTempoGarantia();
		int sequencial = itemGarantia.getSequencialGarantia();
		int quantidade = itemGarantia.getQuantidade();
		Chave chaveVendedor = itemGarantia.getVendedor();
		int chapaVendedor = 0;
		try{
			chapaVendedor = Integer.parseInt( ((ChaveString)chaveVendedor).getValor() );
		}catch( Exception e ){}
		
		
		
		String nomeCliente = itemGarantia.getNomeCliente();
		CodigoPessoa cpf = itemGarantia.getCpfcgc();
		Endereco endereco = itemGarantia.getEndereco();
		Telefone fone = itemGarantia.getTelefone();
		String tipoGarantia = null;		
		if (itemGarantia instanceof ItemGarantiaComplementarExtensivel){
			tipoGarantia = ( ( ItemGarantiaComplementarExtensivel ) itemGarantia ).getTipoGarantia();
		}
		
		CSIDebug.println(	
		">>>> nsu: \""+ nsuProdutoGarantia + "\"  " +
		"codGeral: \""+ codGeral + "\"  " +
		"valGarantia: \""+ valorGarantia + "\"  " +
		"descricao: \""+ descricao + "\"  " +
		"tempoGarantia: \""+ tempoGarantia + "\"  " +	
		"sequencial: \""+ sequencial + "  " +
		"quantidade: \""+ quantidade
		
		);			
		
		// The product NSU must be numeric. A non-numeric value makes Long.parseLong throw
		// NumberFormatException, which is not an SQLException and so leaves
		// inserirItemGarantiaComplementar's catch block unhandled.
		if (nsuProdutoGarantia != null){				
			long nsuProdutoGarantiaLong = Long.parseLong( nsuProdutoGarantia );
			System.out.println( ">>>> nsu: \""+ nsuProdutoGarantiaLong );
			statement.setLong( COL_ITEM_GAR_COMPL_NSU, nsuProdutoGarantiaLong );
		}
		else{
			statement.setNull( COL_ITEM_GAR_COMPL_NSU, Types.INTEGER );
		}
		
		if ( codGeral != null ){			
			String codigo = codGeral.getCodigo();
			setString( COL_ITEM_GAR_COMPL_COD_GERAL, statement, codigo );
		}
		else{
			statement.setNull( COL_ITEM_GAR_COMPL_COD_GERAL, Types.VARCHAR );
		}
		
		setCSIBigDecimal(COL_ITEM_GAR_COMPL_VAL_GARANTIA, statement, valorGarantia );
		
		setString( COL_ITEM_GAR_COMPL_DESCRICAO, statement, descricao );
		
		statement.setInt( COL_ITEM_GAR_COMPL_TEMPO_GARANTIA, tempoGarantia );
		
		statement.setInt( COL_ITEM_GAR_COMPL_SEQUENCIAL, sequencial );
		
		statement.setInt( COL_ITEM_GAR_COMPL_QTDE, quantidade );
		
		// The customer name is trimmed, and a missing name is stored as an empty string rather
		// than NULL.
		if ( nomeCliente != null ){
			setString ( 13, statement, nomeCliente.trim() );
		}
		else{
			setString ( 13, statement, "" );
		}
		
		if ( cpf != null ){
			setString( 14, statement, cpf.toString() );
		}
		else{
			statement.setNull( 14, Types.VARCHAR );
		}
		
		if ( endereco != null ){
			setString( 15, statement, endereco.getLogradouro() );
				
			setString( 16, statement, endereco.getBairro() );
			
			if ( endereco.getCidade() != null ){
				setString( 17, statement, endereco.getCidade().trim() );
			}
			else{
				setString( 17, statement, "" );
			}
			
			// A state code longer than two characters is replaced by an empty string. For example,
			// "SPX" stores "" while "SP" is kept.
			if ( endereco.getUF() != null && endereco.getUF().length() > 2 ){
				setString( 18, statement, "" );
			}else{
				setString( 18, statement, endereco.getUF() );			
			}
		}
		else{
			statement.setNull( 15, Types.VARCHAR );
			statement.setNull( 16, Types.VARCHAR );
			statement.setNull( 17, Types.VARCHAR );
			statement.setNull( 18, Types.VARCHAR );
		}
		
		// Area code and number are concatenated with missing parts treated as empty. For example,
		// "11" and "5550000" store "115550000", and a null area code stores the number alone.
		if ( fone != null ){
			String ddd = fone.getDDD();
			if(ddd==null)
				ddd = "";
			String numTelefone = fone.getNumero();
			if(numTelefone==null)
				numTelefone = "";
			numTelefone = ddd+numTelefone;
			setString( 19, statement, numTelefone );
		}
		else{
			statement.setNull( 19, Types.VARCHAR );
		}
		
		// The literal text "null" is treated the same as an absent value here and in the
		// authorisation fields below.
		if ( tipoGarantia != null && !tipoGarantia.equals( "null" )  ){	
		
			statement.setString( COL_ITEM_GAR_COMPL_TIPO, tipoGarantia );
		}
		else{
			statement.setNull( COL_ITEM_GAR_COMPL_TIPO, Types.VARCHAR );
		}
		
		if ( chapaVendedor  > 0 ){	
		
			statement.setInt( COL_ITEM_GAR_COMPL_CHAPA_VENDEDOR, chapaVendedor );
		}
		else{
			statement.setNull( COL_ITEM_GAR_COMPL_CHAPA_VENDEDOR, Types.INTEGER );
		}
		
		// Each extensible field is read in its own try block. A getter that throws leaves its
		// variable null, and the column then receives NULL.
		String bilhete = null;
		String certificado = null;
		String nsuAutorizador = null;
		String dataAutorizacao = null;
		String canalAutorizacao = null;
		
		if(itemGarantia instanceof ItemGarantiaComplementarExtensivel){
			ItemGarantiaComplementarExtensivel itemGarantiaComplementarExtensivel = ( ItemGarantiaComplementarExtensivel ) itemGarantia;									
			
			try{
				bilhete = itemGarantiaComplementarExtensivel.getNumeroBilhete();
			}
			catch ( Exception e ){
				CSIDebug.println( e.getMessage() );
			}
			
			try{
				certificado = itemGarantiaComplementarExtensivel.getNumeroCertificado();
			}
			catch ( Exception e ){
				CSIDebug.println( e.getMessage() );
			}
			
			try{
				nsuAutorizador = itemGarantiaComplementarExtensivel.getNsuAutorizacao();
			}
			catch ( Exception e ){
				CSIDebug.println( e.getMessage() );
			}
			
			try{
				dataAutorizacao = itemGarantiaComplementarExtensivel.getDataAutorizacao();
			}
			catch ( Exception e ){
				CSIDebug.println( e.getMessage() );
			}
			
			try{
				canalAutorizacao = itemGarantiaComplementarExtensivel.getCanalAutorizacao();
			}
			catch ( Exception e ){
				CSIDebug.println( e.getMessage() );
			}
		}
		
		// Blank text, the text "null" and null are all stored as SQL NULL.
		if ( bilhete != null && !bilhete.equals( "null" ) && !bilhete.trim().equals("")  ){				
			statement.setString( COL_ITEM_GAR_COMPL_BILHETE, bilhete );
		}
		else{
			statement.setNull( COL_ITEM_GAR_COMPL_BILHETE, Types.VARCHAR );
		}		
		
		if ( certificado != null && !certificado.equals( "null" ) && !certificado.trim().equals("")  ){		
			statement.setString( COL_ITEM_GAR_COMPL_CERTIFICADO, certificado );
		}
		else{
			statement.setNull( COL_ITEM_GAR_COMPL_CERTIFICADO, Types.VARCHAR );
		}		
		
		if ( nsuAutorizador != null && !nsuAutorizador.equals( "null" ) && !nsuAutorizador.trim().equals("") ){
			statement.setString( COL_ITEM_GAR_COMPL_NSU_AUTORIZADOR, nsuAutorizador );
		}
		else{
			statement.setNull( COL_ITEM_GAR_COMPL_NSU_AUTORIZADOR, Types.VARCHAR );
		}
		
		if ( dataAutorizacao != null && !dataAutorizacao.equals( "null" ) && !dataAutorizacao.trim().equals("")  ){
			statement.setString( COL_ITEM_GAR_COMPL_DATA_AUTORIZACAO, dataAutorizacao );
		}
		else{
			statement.setNull( COL_ITEM_GAR_COMPL_DATA_AUTORIZACAO, Types.VARCHAR );
		}	
		
		if ( canalAutorizacao != null && !canalAutorizacao.equals( "null" ) && !canalAutorizacao.trim().equals("")  ){
			statement.setString( COL_ITEM_GAR_COMPL_CANAL_AUTORIZACAO, canalAutorizacao );
		}
		else{
			statement.setNull( COL_ITEM_GAR_COMPL_CANAL_AUTORIZACAO, Types.VARCHAR );
		}
	}

	/**
	 * Binds a warranty routed to the financial-product table at indexes 5 to 28. The warranty type
	 * becomes the integer service type at 12. Card, adhesion, authoriser NSU and offer values are
	 * parsed as numbers, and text that does not parse throws. Only the contract number is caught
	 * on a failed parse and stored as 0.
	 */
	private void preencherColunasItemProdutoFinanceiro( PreparedStatement statement, ChaveTransacao chaveTransacao, ItemGarantiaComplementarExtensivel itemGarantia ) throws SQLException, ExcecaoErroCAD {
		
		PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement, chaveTransacao, 1);
		statement.setString( COL_ITEM_PROD_FINANC_NSU_EVENTO, itemGarantia.getNsu() );
		
		String nsuProdutoFinanceiro = itemGarantia.getNsuProdutoGarantia();
		CodGeral codGeral = itemGarantia.getCodGeral();
		CSIBigDecimal valorProdutoFinanceiro = itemGarantia.getValorGarantia();
		String descricao = itemGarantia.getDescricao();		
		int sequencial = itemGarantia.getSequencialGarantia();
		int quantidade = itemGarantia.getQuantidade();
		String tipoServico = null;
		String tipoEntrada = itemGarantia.getTipoEntrada();
		String cartao = itemGarantia.getCodigoCartao();
		String digito = itemGarantia.getDigitoCartao();
		String cartaoBandeirado = itemGarantia.getCodigoCartaoBandeirado();
		String numDocumento = itemGarantia.getNunDocumento();
		String uf = itemGarantia.getUfDocumento();
		String numCertificado = itemGarantia.getNumeroCertificado();
		String numAdesao= itemGarantia.getNumeroAdesao();
		String numContrato = itemGarantia.getNumeroContrato();
		String nsuAutorizador = itemGarantia.getNsuAutorizacao();
		String indicadorOferta = itemGarantia.getIndicadorOferta();
		String numeroBilhete = itemGarantia.getNumeroBilhete();
		
		
		
		if (itemGarantia instanceof ItemGarantiaComplementarExtensivel){
			tipoServico = itemGarantia.getTipoGarantia();
		}
		
		CSIDebug.println(	
		"HandlerInclEventosTransacao::preencherColunasItemProdutoFinanceiro" +
		" >>>> nsu: \""+ nsuProdutoFinanceiro + "\"  " +
		"codGeral: \""+ codGeral + "\"  " +
		"valGarantia: \""+ valorProdutoFinanceiro + "\"  " +
		"descricao: \""+ descricao + "\"  " +		
		"sequencial: \""+ sequencial + "  " +
		"quantidade: \""+ quantidade
		
		);	
		
		// Blank text, the text "null" and null all bind NULL here. Any other value must parse as a
		// long.
		if( itemGarantia.getNsuProdutoGarantia() != null && 
			!itemGarantia.getNsuProdutoGarantia().trim().equals( "null" ) && 
			!itemGarantia.getNsuProdutoGarantia().trim().equals( "" )   	){
			
			long nsuProdutoFinanceiroLong = Long.parseLong( itemGarantia.getNsuProdutoGarantia() );
			statement.setLong( COL_ITEM_PROD_FINANC_NUM_SEQ_PRODUTO, nsuProdutoFinanceiroLong );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_NUM_SEQ_PRODUTO, Types.INTEGER );
		}
		
		if ( codGeral != null ){			
			String codigo = codGeral.getCodigo();
			setString( COL_ITEM_PROD_FINANC_CODIGO_PRODUTO_FINANCEIRO, statement, codigo );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_CODIGO_PRODUTO_FINANCEIRO, Types.VARCHAR );
		}
		
		setCSIBigDecimal( COL_ITEM_PROD_FINANC_VALOR_PROD_FINANCEIRO, statement, valorProdutoFinanceiro );
		setString( COL_ITEM_PROD_FINANC_DESC_PROD_FINANCEIRO , statement, descricao );
		
		statement.setInt( COL_ITEM_PROD_FINANC_NUM_SEQ_PROD_FINANCEIRO, sequencial );		
		statement.setInt( COL_ITEM_PROD_FINANC_QTD_PROD_FINANCEIRO, quantidade );
		
		if( tipoServico != null && !tipoServico.equals("null") && !tipoServico.trim().equals("") ){
			int tipo = Integer.parseInt( tipoServico );
			statement.setInt( COL_ITEM_PROD_FINANC_TIPO_SERVICO, tipo );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_TIPO_SERVICO, Types.INTEGER );
		}
		
		if( tipoEntrada != null && !tipoEntrada.trim().equals("null") && !tipoEntrada.trim().equals("") ){			
			statement.setString( COL_ITEM_PROD_FINANC_TIPO_ENTRADA, tipoEntrada );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_TIPO_ENTRADA, Types.VARCHAR );
		}		
					
		if( cartao != null && !cartao.trim().equals("null") && !cartao.trim().equals("") ){
			
			long codigoCartaoLong = Long.parseLong( cartao );
			statement.setLong( COL_ITEM_PROD_FINANC_CODIGO_CARTAO, codigoCartaoLong );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_CODIGO_CARTAO, Types.INTEGER );
		}	
		
		if( digito != null && !digito.trim().equals("null") && !digito.trim().equals("") ){
			
			long digitoLong = Long.parseLong( digito );
			statement.setLong( COL_ITEM_PROD_FINANC_DIGITO_CARTAO, digitoLong );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_DIGITO_CARTAO, Types.INTEGER );
		}
				
		if( cartaoBandeirado != null && !cartaoBandeirado.trim().equals("null") && !cartaoBandeirado.trim().equals("") ){
			
			long cartaoBandeiradoLong = Long.parseLong( cartaoBandeirado );
			statement.setLong( COL_ITEM_PROD_FINANC_COD_CARTAO_BANDEIRADO, cartaoBandeiradoLong );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_COD_CARTAO_BANDEIRADO, Types.INTEGER );
		}
		
		if( numDocumento != null && !numDocumento.trim().equals("null") && !numDocumento.trim().equals("") ){					
			statement.setString( COL_ITEM_PROD_FINANC_NUM_DOCUMENTO, numDocumento );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_NUM_DOCUMENTO, Types.VARCHAR );
		}

		if( uf != null && !uf.trim().equals("null") && !uf.trim().equals("") ){					
			statement.setString( COL_ITEM_PROD_FINANC_UF, uf );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_UF, Types.VARCHAR );
		}
		
		if( numCertificado != null && !numCertificado.trim().equals("null") && !numCertificado.trim().equals("") ){					
			statement.setString( COL_ITEM_PROD_FINANC_NUM_CERTIFICADO, numCertificado );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_NUM_CERTIFICADO, Types.VARCHAR );
		}

		if( numAdesao != null && !numAdesao.trim().equals("null") && !numAdesao.trim().equals("") ){					
			
			long numAdesaoLong = Long.parseLong( numAdesao );
			
			statement.setLong( COL_ITEM_PROD_FINANC_NUM_ADESAO, numAdesaoLong );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_NUM_ADESAO, Types.INTEGER );
		}

		// An unparsable contract number is logged and stored as 0, not rejected and not stored as
		// NULL.
		if( numContrato != null && !numContrato.trim().equals("null") && !numContrato.trim().equals("") ){					
			
			long numContratoLong = 0;
			
			try{
				numContratoLong = Long.parseLong( numContrato );
			}catch(Exception e){
				CSIDebug.println("HandlerInclEventosTransacao::preencherColunasItemProdutoFinanceiro::numContrato invalido => "+numContrato);
			}
			
			statement.setLong( COL_ITEM_PROD_FINANC_NUM_CONTRATO, numContratoLong );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_NUM_CONTRATO, Types.INTEGER );
		}		

		if( nsuAutorizador != null && !nsuAutorizador.trim().equals("null") && !nsuAutorizador.trim().equals("") ){					
			
			long nsuAutorizadorLong = Long.parseLong( nsuAutorizador );
			
			statement.setLong( COL_ITEM_PROD_FINANC_NSU_AUTORIZADOR, nsuAutorizadorLong );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_NSU_AUTORIZADOR, Types.INTEGER );
		}
		
		if( indicadorOferta != null && !indicadorOferta.trim().equals("null") && !indicadorOferta.trim().equals("") ){					
			
			int indicadorOfertaInt = Integer.parseInt( indicadorOferta );
			
			statement.setInt( COL_ITEM_PROD_FINANC_INDICADOR_OFERTA, indicadorOfertaInt );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_INDICADOR_OFERTA, Types.INTEGER );
		}

		// The lucky and serial numbers are stored trimmed. A getter that throws stores NULL
		// instead of failing the insert.
		try{
			String numerosSorte = itemGarantia.getNumerosDaSorte();
			if( numerosSorte != null && !numerosSorte.trim().equals("null") && !numerosSorte.trim().equals("") ){					
				statement.setString( COL_ITEM_PROD_FINANC_NUMEROS_SORTE, numerosSorte.trim() );
			}
			else{
				statement.setNull( COL_ITEM_PROD_FINANC_NUMEROS_SORTE, Types.VARCHAR );
			}
		}catch(Exception e){
			statement.setNull( COL_ITEM_PROD_FINANC_NUMEROS_SORTE, Types.VARCHAR );
			CSIDebug.println("HandlerInclEventosTransacao::preencherColunasItemProdutoFinanceiro"+e.getMessage());
		}
	
		try{
			String numerosSerie = itemGarantia.getNumerosDeSerie();
			if( numerosSerie != null && !numerosSerie.trim().equals("null") && !numerosSerie.trim().equals("") ){					
				statement.setString( COL_ITEM_PROD_FINANC_NUMEROS_SERIE, numerosSerie.trim() );
			}
			else{
				statement.setNull( COL_ITEM_PROD_FINANC_NUMEROS_SERIE, Types.VARCHAR );
			}
		}catch(Exception e){
			statement.setNull( COL_ITEM_PROD_FINANC_NUMEROS_SERIE, Types.VARCHAR );
			CSIDebug.println("HandlerInclEventosTransacao::preencherColunasItemProdutoFinanceiro"+e.getMessage());
		}
		
		// Only a positive month count is stored. Zero, negative or null values, and a failing
		// getter, all store NULL.
		try{
			Integer quantidadeMeses = itemGarantia.getQuantidadeMeses();
			if( quantidadeMeses != null && quantidadeMeses.intValue() > 0 ){					
				statement.setInt( COL_ITEM_PROD_FINANC_QTD_MESES, quantidadeMeses );
			}
			else{
				statement.setNull( COL_ITEM_PROD_FINANC_QTD_MESES, Types.INTEGER );
			}
		}catch(Exception e){
			statement.setNull( COL_ITEM_PROD_FINANC_QTD_MESES, Types.INTEGER );
			CSIDebug.println("HandlerInclEventosTransacao::preencherColunasItemProdutoFinanceiro"+e.getMessage());
		}
		
		// The multiplication factor is months times quantity when the type appears in the comma
		// list of the CODIGOS_CASA_MOBILIADA parameter and the product is positive, otherwise the
		// quantity. For example, 12 months and quantity 2 store 24. A null month count stores the
		// quantity, and a missing parameter fails before the quantity is read, so 1 is stored.
		int quantidadeNumeros = 1;
		try{
			
			String constantesCasaMobiliada = ParametrosGerais.getDescricao("CODIGOS_CASA_MOBILIADA");
			
			List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));		
			
			Integer quantidadeMeses = itemGarantia.getQuantidadeMeses();
			quantidadeNumeros = itemGarantia.getQuantidade();
			int valor = quantidadeMeses.intValue() * quantidadeNumeros;
			
			if( valor > 0 && colecaoCasaMobiliada != null && colecaoCasaMobiliada.contains(itemGarantia.getTipoGarantia()) ){					
				statement.setInt( COL_ITEM_PROD_FINANC_FATOR_MULTIPLICACAO, valor );
			}
			else{
				statement.setInt( COL_ITEM_PROD_FINANC_FATOR_MULTIPLICACAO, quantidadeNumeros );
			}
		}catch(Exception e){
			statement.setInt( COL_ITEM_PROD_FINANC_FATOR_MULTIPLICACAO, quantidadeNumeros );
			CSIDebug.println("HandlerInclEventosTransacao::preencherColunasItemProdutoFinanceiro"+e.getMessage());
		}

		// This lookup and split are outside any try block, so a failure here propagates. List
		// membership compares exact text with no trimming: in a list "1, 2" the second entry is "
		// 2" and does not match "2".
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		
		if( colecaoSeguroPortateis.contains(itemGarantia.getTipoGarantia()) && 
			numeroBilhete != null && 
			!numeroBilhete.trim().equals("null") && 
			!numeroBilhete.trim().equals("") ){
			
			// The ticket number is stored as a decimal only for types in the portable-insurance
			// list. Text that does not parse as a number makes the BigDecimal constructor throw.
			BigDecimal numeroBilheteDecimal = new BigDecimal(numeroBilhete.trim());		          
			statement.setBigDecimal( COL_ITEM_PROD_FINANC_NUMERO_BILHETE, numeroBilheteDecimal );
		}
		else{
			statement.setNull( COL_ITEM_PROD_FINANC_NUMERO_BILHETE, Types.DECIMAL );
		} 
	}	
	
	
	/**
	 * Binds the service row at indexes 5 to 10. Both the sequence at 6 and the type at 9 are
	 * parsed from getTipoServico, so a non-numeric value throws at the first parse.
	 */
	private void preencherColunasItemServico( PreparedStatement statement, ChaveTransacao chaveTransacao, ItemServico itemServico ) throws SQLException, ExcecaoErroCAD {
		
		PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement, chaveTransacao, 1);
					
		statement.setString( COL_ITEM_SERVICO_NSU_EVENTO, itemServico.getNsu() );
		String descricao = itemServico.getDescricao();
		int quantidade = itemServico.getQtd();
		String tipoServico = itemServico.getTipoServico();
		CSIBigDecimal valorItemServico = itemServico.getValorItemServico();	
		
		if ( itemServico.getTipoServico() != null && !itemServico.getTipoServico().trim().equals( "" ) ){				
			long numSequencial = Long.parseLong( itemServico.getTipoServico() );
			statement.setLong( COL_ITEM_SERVICO_NUM_SEQ, numSequencial );
		}
		else{
			statement.setNull( COL_ITEM_SERVICO_NUM_SEQ, Types.INTEGER );
		}	
		
		if ( descricao != null ){				
			setString( COL_ITEM_SERVICO_DESC, statement, descricao );
		}
		else{
			statement.setNull( COL_ITEM_SERVICO_DESC, Types.VARCHAR );
		}
		
		statement.setInt( COL_ITEM_SERVICO_QTD, quantidade );		
		
		if( tipoServico != null && !tipoServico.equals("null") && !tipoServico.trim().equals("") ){
			int tipo = Integer.parseInt( tipoServico );
			statement.setInt( COL_ITEM_SERVICO_TIPO, tipo );
		}
		else{
			statement.setNull( COL_ITEM_SERVICO_TIPO, Types.INTEGER );
		}
		
		setCSIBigDecimal( COL_ITEM_SERVICO_VALOR, statement, valorItemServico );
	}
	
	/**
	 * Fills the extensible delivery columns 19 to 21. When the delivery address is not an
	 * EnderecoExtensivel, the municipality is an empty string, and non-extensible delivery
	 * information gets NULL in all three columns.
	 */
	private void preencherColunasInformacoesEntregaExtensivel( PreparedStatement statement, InformacoesEntrega infEntrega ) throws SQLException {		
		
		if ( infEntrega instanceof InformacoesEntregaExtensivel ){
			
			InformacoesEntregaExtensivel infoEntregaExt = (InformacoesEntregaExtensivel) infEntrega;
			
			String codMunicipio = "";
			
			if ( infoEntregaExt.getEnderecoEntrega() instanceof EnderecoExtensivel ){
				codMunicipio = ( ( EnderecoExtensivel ) infoEntregaExt.getEnderecoEntrega() ).getCodigoMunicipio();
			}
						
			String telefone = infoEntregaExt.getTelefone();
			String cpfCgc = infoEntregaExt.getCpfCgc();
						
			setString(COL_ENTREGA_EXT_TELEFONE, statement, telefone);
			setString(COL_ENTREGA_EXT_CPF_CGC, statement, cpfCgc);
			setString(COL_ENTREGA_COD_MUNICIPIO, statement, codMunicipio);
									
		}
		else{
			
			statement.setNull( COL_ENTREGA_EXT_TELEFONE, Types.VARCHAR );
			statement.setNull( COL_ENTREGA_EXT_CPF_CGC, Types.VARCHAR );
			statement.setNull( COL_ENTREGA_COD_MUNICIPIO, Types.VARCHAR );
		}				
		
	}
	
	/**
	 * Writes the future-delivery warranty row of a registered item with its own statement, closed
	 * in finally. The caller invokes it only for an extensible future-delivery item with a
	 * positive complementary-warranty quantity.
	 */
	private void inserirItemPedidoTransacaoEntregaFutura( ChaveTransacao chaveTransacao, ItemRegistrado itemRegistrado, 
			ItemPedidoTransacaoEntregaFutura item, Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {		
		String comandoSql = GerenciadorTemplateStatement.getTemplate( "INSERT_ITEM_PEDIDO_VENDA_ENTREGA_FUTURA" );
		PreparedStatement statement = null;
		try {			
			statement = conexaoBanco.prepareStatement( comandoSql );
			preencherColunasItemPedidoTransacaoEntregaFutura( statement, chaveTransacao, itemRegistrado, item );			
			statement.executeUpdate();
		}
		catch ( SQLException sqle ) {
			ExcecaoLocal excecaoLocal = new ExcecaoLocal( "", "", comandoSql, sqle );
			throw new ExcecaoErroCAD( excecaoLocal );
		}	
		finally {
			closeStatement( statement );
		}
	}
	/**
	 * Sequence written at index 12 of each future-delivery warranty row. It is reset to 1 by every
	 * executeObject2DB call and incremented once per row written.
	 */
	public static int seqGarantiaPedido = 1;
	
	/**
	 * Binds the future-delivery warranty row: key at 1 to 4, the registered item's NSU at 5, and
	 * the warranty data at 6 to 26. When the item is not extensible or has no warranty quantity,
	 * every column from 6 to 26 receives NULL.
	 */
	private void preencherColunasItemPedidoTransacaoEntregaFutura( PreparedStatement statement, ChaveTransacao chaveTransacao, 
			ItemRegistrado itemRegistrado, ItemPedidoTransacao item ) throws SQLException, ExcecaoErroCAD {
		
		PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement, chaveTransacao, 1);
		statement.setString( 5, itemRegistrado.getNsu() );
		String seq = itemRegistrado.getNsu();
		
		
		if ( item instanceof ItemPedidoTransacaoEntregaFuturaExtensivel ){	
			ItemPedidoTransacaoEntregaFuturaExtensivel itemExtensivel = ( ItemPedidoTransacaoEntregaFuturaExtensivel ) item;
			if ( ( itemExtensivel != null )&&( itemExtensivel.getQtdeGarantiaComplementar() > 0 ) ){
				long qtdeGarantiaComplementar = itemExtensivel.getQtdeGarantiaComplementar();
				long tempoValidadeGarantiaComplementar = itemExtensivel.getTempoValidadeGarantiaComplementar();
				CSIBigDecimal valorGarantiaComplementar = itemExtensivel.getValorGarantiaComplementar();
				String descricaoGarantiaComplementar = itemExtensivel.getDescricaoGarantiaComplementar();
				long chapaVendedorGarantiaComplementar = 0;
				try{
					chapaVendedorGarantiaComplementar = itemExtensivel.getChapaVendedorGarantiaComplementar();
				}catch(Exception e){}
				
				// A zero seller from the item falls back to the registered item's seller key
				// parsed as an integer. If that is not a numeric ChaveString too, the value stays
				// 0 and index 13 receives NULL.
				if(chapaVendedorGarantiaComplementar==0){
					try{
						chapaVendedorGarantiaComplementar = Integer.parseInt(((ChaveString)itemRegistrado.getVendedor()).getValor());
					}catch(Exception e){}
				}
				
				statement.setLong(6, qtdeGarantiaComplementar);
				statement.setLong(7, tempoValidadeGarantiaComplementar);
				setCSIBigDecimal( 8, statement, valorGarantiaComplementar );
				setString( 9, statement, descricaoGarantiaComplementar );
				// The event NSU is stored again at index 10 as an int, so it must be numeric text
				// within int range.
				statement.setInt( 10, Integer.parseInt( seq ) );				
				if( itemExtensivel.getProduto() != null && itemExtensivel.getProduto().getCodigo() != null &&
						!itemExtensivel.getProduto().getCodigo().equalsIgnoreCase("")){
					statement.setString(11, itemExtensivel.getProduto().getCodigo());
				}else{
					statement.setNull( 11, Types.VARCHAR );
				}
				// The counter is read and then advanced, so consecutive warranty rows in one
				// transaction get 1, 2, 3 and so on.
				statement.setInt(12, seqGarantiaPedido);
				seqGarantiaPedido++;
				if ( chapaVendedorGarantiaComplementar > 0 ){			
					statement.setLong(13, chapaVendedorGarantiaComplementar );
				} else{
					statement.setNull( 13, Types.INTEGER );
				}
				
				String bilhete = null;
				try{
					bilhete = itemExtensivel.getBilheteGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( bilhete != null  ){				
					statement.setString(14, bilhete );
				}else{
					statement.setNull( 14, Types.VARCHAR );
				}

				// Unlike the ticket, these fields start as an empty string. A getter that throws
				// therefore stores "" instead of NULL, and only a getter returning null produces
				// NULL.
				String certificado = "";
				try{
					certificado = itemExtensivel.getCertificadoGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( certificado != null  ){				
					statement.setString(15, certificado );
				}else{
					statement.setNull( 15, Types.VARCHAR );
				}
				
				String nsuAutorizacao = "";
				try{
					nsuAutorizacao = itemExtensivel.getNsuAutorizadorGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( nsuAutorizacao != null  ){				
					statement.setString(16, nsuAutorizacao );
				}else{
					statement.setNull( 16, Types.VARCHAR );
				}
				
				String dataAutorizacao = "";
				try{
					dataAutorizacao = itemExtensivel.getDataAutorizacaoGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( dataAutorizacao != null  ){				
					statement.setString(17, dataAutorizacao );
				}else{
					statement.setNull( 17, Types.VARCHAR );
				}

				String canalAutorizacao = "";
				try{
					canalAutorizacao = itemExtensivel.getCanalAutorizacaoGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( canalAutorizacao != null  ){				
					statement.setString(18, canalAutorizacao );
				}else{
					statement.setNull( 18, Types.VARCHAR );
				}
				
				String nomeCliente = "";
				try{
					nomeCliente = itemExtensivel.getNomeClienteGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( nomeCliente != null  ){				
					statement.setString(19, nomeCliente );
				}else{
					statement.setNull( 19, Types.VARCHAR );
				}
				
				String cpf_cnpj = "";
				try{
					cpf_cnpj = itemExtensivel.getCNPJ_CPFGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( cpf_cnpj != null  ){				
					statement.setString(20, cpf_cnpj );
				}else{
					statement.setNull( 20, Types.VARCHAR );
				}
				
				String endereco = "";
				try{
					endereco = itemExtensivel.getEnderecoGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( endereco != null  ){				
					statement.setString(21, endereco );
				}else{
					statement.setNull( 21, Types.VARCHAR );
				}
				
				String bairro = "";
				try{
					bairro = itemExtensivel.getBairroGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( bairro != null  ){				
					statement.setString(22, bairro );
				}else{
					statement.setNull( 22, Types.VARCHAR );
				}

				String cidade = "";
				try{
					cidade = itemExtensivel.getCidadeGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( cidade != null  ){				
					statement.setString(23, cidade );
				}else{
					statement.setNull( 23, Types.VARCHAR );
				}
				
				String siglaUF = "";
				try{
					siglaUF = itemExtensivel.getSiglaUFGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( siglaUF != null  ){				
					statement.setString(24, siglaUF );
				}else{
					statement.setNull( 24, Types.VARCHAR );
				}

				String fone = "";
				try{
					fone = itemExtensivel.getFoneGarantia();
				}
				catch ( Exception e ){
					CSIDebug.println( "--> " + e.getMessage() );
				}
				if ( fone != null  ){				
					statement.setString(25, fone );
				}else{
					statement.setNull( 25, Types.VARCHAR );
				}
				
				// The complementary-warranty type is always bound as a long in this branch. The
				// NULL branches give the same index the VARCHAR type.
				long tipo = itemExtensivel.getTipoGarantiaComplementar();
				statement.setLong( 26, tipo );
			}else{
				statement.setNull( 6, Types.INTEGER );
				statement.setNull( 7, Types.INTEGER );
				statement.setNull( 8, Types.DOUBLE );
				statement.setNull( 9, Types.VARCHAR );
				statement.setNull( 10, Types.INTEGER );
				statement.setNull( 11, Types.VARCHAR );
				statement.setNull( 12, Types.INTEGER );
				statement.setNull( 13, Types.INTEGER );
				statement.setNull( 14, Types.VARCHAR );
				statement.setNull( 15, Types.VARCHAR );
				statement.setNull( 16, Types.VARCHAR );
				statement.setNull( 17, Types.VARCHAR );
				statement.setNull( 18, Types.VARCHAR );
				statement.setNull( 19, Types.VARCHAR );
				statement.setNull( 20, Types.VARCHAR );
				statement.setNull( 21, Types.VARCHAR );
				statement.setNull( 22, Types.VARCHAR );
				statement.setNull( 23, Types.VARCHAR );
				statement.setNull( 24, Types.VARCHAR );
				statement.setNull( 25, Types.VARCHAR );
				statement.setNull( 26, Types.VARCHAR );
			}
		}else{
			statement.setNull( 6, Types.INTEGER );
			statement.setNull( 7, Types.INTEGER );
			statement.setNull( 8, Types.DOUBLE );
			statement.setNull( 9, Types.VARCHAR );
			statement.setNull( 10, Types.INTEGER );
			statement.setNull( 11, Types.VARCHAR );
			statement.setNull( 12, Types.INTEGER );
			statement.setNull( 13, Types.INTEGER );
			statement.setNull( 14, Types.VARCHAR );
			statement.setNull( 15, Types.VARCHAR );
			statement.setNull( 16, Types.VARCHAR );
			statement.setNull( 17, Types.VARCHAR );
			statement.setNull( 18, Types.VARCHAR );
			statement.setNull( 19, Types.VARCHAR );
			statement.setNull( 20, Types.VARCHAR );
			statement.setNull( 21, Types.VARCHAR );
			statement.setNull( 22, Types.VARCHAR );
			statement.setNull( 23, Types.VARCHAR );
			statement.setNull( 24, Types.VARCHAR );
			statement.setNull( 25, Types.VARCHAR );
			statement.setNull( 26, Types.VARCHAR );
		}
	}	
	
}
