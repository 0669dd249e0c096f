/*
 * A JDBC repository that runs named SQL templates to clear or mark an order's last redemption and
 * to load every order for a guest CPF at a store. The main path is busca. It checks a per-store
 * flag once and maps each order row. It then runs nested queries on the same connection for items,
 * guarantees with coupon texts, campaigns, campaign items and payment records, and sums a credit
 * value per order. The row mappers wrap columns in Dado holders, and the extended mappers fall
 * back to defaults when an optional column is missing. Every database method captures the
 * auto-begin flag first and hands it to procAutoBeginBusca in finally.
 */
package com.fensaro.services.dal.relacional.listaCasamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.CampanhaItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.CampanhaPedidoListaCasamento;
import com.fensaro.info.listaCasamento.CampanhaPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.RecebimentoPedidoListaCasamento;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.interfaces.listaCasamento.IntRepositorioPedidoListaCasamento;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Extends the generic relational repository, which supplies template lookup, statement and
 * result-set closing, auto-begin handling and SQL error mapping. It implements the result-set
 * mapper interface through mapResultSetObjeto, which builds only the plain order header.
 */
public class RepositorioPedidoListaCasamento extends RepositorioRelacionalGenerico implements IntRepositorioPedidoListaCasamento, IntMapeadorResultSetObjeto {

	/**
	 * Keys given to getTemplate to obtain the SQL text; these strings are template names, not SQL.
	 * This one clears the last redemption and is bound with the order id as its single long
	 * parameter.
	 */
	private static final String LIMPA_RESGATE_PEDIDO_LISTA_CASAMENTO = "LIMPA_RESGATE_PEDIDO_LISTA_CASAMENTO";

	/**
	 * Template key for marking the last redemption; atualizaUltimoResgate binds a single long
	 * order id to it.
	 */
	private static final String ATUALIZA_RESGATE_PEDIDO_LISTA_CASAMENTO = "ATUALIZA_RESGATE_PEDIDO_LISTA_CASAMENTO";

	/**
	 * Main order query, bound with the guest CPF and then the store code, both parsed to long
	 * before binding.
	 */
	private static final String BUSCA_PEDIDO_LISTA_CASAMENTO = "BUSCA_PEDIDO_LISTA_CASAMENTO";

	/**
	 * The campaign query and the campaign-items query further down each take one long parameter,
	 * which busca binds from item.getId() once the item loop has finished.
	 */
	private static final String BUSCA_CAMPANHA_PEDIDO_LISTA_CASAMENTO = "BUSCA_CAMPANHA_PEDIDO_LISTA_CASAMENTO";

	private static final String BUSCA_ITENS_PEDIDO_LISTA_CASAMENTO = "BUSCA_ITENS_PEDIDO_LISTA_CASAMENTO";

	/**
	 * Payment-record query, bound with the order id taken from the mapped order.
	 */
	private static final String BUSCA_RECEBIMENTOS_PEDIDO_LISTA_CASAMENTO = "BUSCA_RECEBIMENTOS_PEDIDO_LISTA_CASAMENTO";

	/**
	 * Both guarantee templates bind item id, product code and product sequence as parameters 1 to
	 * 3. The certificate variant also binds the guarantee's validity start and end dates as
	 * parameters 4 and 5.
	 */
	private static final String BUSCA_ITEM_GARANTIA_PEDIDO_LISTA_CASAMENTO = "BUSCA_ITEM_GARANTIA_PEDIDO_LISTA_CASAMENTO";

	private static final String BUSCA_ITEM_GARANTIA_PEDIDO_LISTA_CASAMENTO_CERTIFICADOS = "BUSCA_ITEM_GARANTIA_PEDIDO_LISTA_CASAMENTO_CERTIFICADOS";

	private static final String BUSCA_CAMPANHA_ITENS_PEDIDO_LISTA_CASAMENTO = "BUSCA_CAMPANHA_ITENS_PEDIDO_LISTA_CASAMENTO";

	/**
	 * Column names read from the order header row. The CPF/CNPJ, protected-purchase, card and
	 * insured-person columns below are read only by the extended mapper, each in its own try
	 * block.
	 */
	private static final String PEDIDO_COLUNA_ID_PEDIDO_SITE = "ID_PEDIDO_SITE";

	private static final String PEDIDO_COLUNA_ID_LISTA = "ID_LISTA";

	private static final String PEDIDO_COLUNA_CPF_CONVIDADO = "CPF_CONVIDADO";

	private static final String PEDIDO_COLUNA_NOME_CONVIDADO = "NOME_CONVIDADO";

	private static final String PEDIDO_COLUNA_NOME_NOIVO = "NOME_NOIVO";

	private static final String PEDIDO_COLUNA_NOME_NOIVA = "NOME_NOIVA";

	private static final String PEDIDO_COLUNA_CPF_RESPONSAVEL = "CPF_RESPONSAVEL";

	private static final String PEDIDO_COLUNA_NOME_RESPONSAVEL = "NOME_RESPONSAVEL";

	private static final String PEDIDO_COLUNA_CHAPA_VENDEDOR = "CHAPA_VENDEDOR";

	private static final String PEDIDO_COLUNA_CODIGO_VENDEDOR = "CODIGO_VENDEDOR";

	private static final String PEDIDO_COLUNA_VALOR_TOTAL_CREDITO = "VALOR_TOTAL_CREDITO";

	private static final String PEDIDO_COLUNA_TIPO_VENDA = "TIPO_VENDA";

	private static final String PEDIDO_COLUNA_CPF_CNPJ_FISCO = "CPF_CNPJ_FISCO";

	private static final String PEDIDO_COLUNA_COMPRA_PROTEGIDA = "COMPRA_PROTEGIDA";

	private static final String PEDIDO_COLUNA_CARTAO_PRIVATE = "CARTAO_PRIVATE";

	private static final String PEDIDO_COLUNA_CARTAO_BANDEIRADO = "CARTAO_BANDEIRADO";

	private static final String PEDIDO_COLUNA_NOME_SEGURADO = "NOME_SEGURADO";

	private static final String PEDIDO_COLUNA_CPF_SEGURADO = "CPF_SEGURADO";

	private static final String PEDIDO_COLUNA_ENDERECO_SEGURADO = "END_SEGURADO";

	private static final String PEDIDO_COLUNA_CEP_SEGURADO = "CEP_SEGURADO";

	private static final String PEDIDO_COLUNA_ESTADO_SEGURADO = "ESTADO_SEGURADO";

	private static final String PEDIDO_COLUNA_CIDADE_SEGURADO = "CIDADE_SEGURADO";

	/**
	 * Item row columns. VALOR_DESCONTO, TIPO_DESCONTO and SEQUENCIAL_PRODUTO are read only by the
	 * extended item builder, which defaults each of them to zero.
	 */
	private static final String ITEM_COLUNA_ID_PEDIDO_SITE = "ID_PEDIDO_SITE";

	private static final String ITEM_COLUNA_CODIGO_PRODUTO = "CODIGO_PRODUTO";

	private static final String ITEM_COLUNA_DESCRICAO_PRODUTO = "DESCRICAO_PRODUTO";

	private static final String ITEM_COLUNA_QTD_VENDIDA = "QTD_VENDIDA";

	private static final String ITEM_COLUNA_VALOR_PRODUTO = "VALOR_PRODUTO";

	private static final String ITEM_COLUNA_VALOR_DESCONTO = "VALOR_DESCONTO";

	private static final String ITEM_COLUNA_TIPO_DESCONTO = "TIPO_DESCONTO";

	private static final String ITEM_COLUNA_SEQUENCIAL_PRODUTO = "SEQUENCIAL_PRODUTO";

	/**
	 * Guarantee row columns. The product code column here is COD_PRODUTO, unlike CODIGO_PRODUTO on
	 * item rows. SEQUENCIAL_QDE_DOCS, NUMERO_VIAS and TEXTO_DOCUMENTO come from the certificate
	 * query and are joined into one coupon string.
	 */
	private static final String GARANTIA_ITEM_COLUNA_ID_PEDIDO_SITE = "ID_PEDIDO_SITE";

	private static final String GARANTIA_ITEM_COLUNA_CODIGO_PRODUTO = "COD_PRODUTO";

	private static final String GARANTIA_ITEM_COLUNA_TIPO_GARANTIA = "TIPO_GARANTIA";

	private static final String GARANTIA_ITEM_COLUNA_QUANTIDADE = "QUANTIDADE";

	private static final String GARANTIA_ITEM_COLUNA_TEMPO_GARANTIA = "TEMPO_GARANTIA";

	private static final String GARANTIA_ITEM_COLUNA_VALOR_GARANTIA = "VALOR_GARANTIA";

	private static final String GARANTIA_ITEM_COLUNA_DESCRICAO = "DESCRICAO";

	private static final String GARANTIA_ITEM_COLUNA_SEQ_CUPOM = "SEQUENCIAL_QDE_DOCS";

	private static final String GARANTIA_ITEM_COLUNA_NUMERO_VIAS = "NUMERO_VIAS";

	private static final String GARANTIA_ITEM_COLUNA_TEXTO_DOCUMENTO = "TEXTO_DOCUMENTO";

	private static final String GARANTIA_ITEM_COLUNA_NUMERO_BILHETE = "NUMERO_BILHETE";

	private static final String GARANTIA_ITEM_COLUNA_NUMERO_CERTIFICADO = "NUM_CERTIFICADO";

	private static final String GARANTIA_ITEM_COLUNA_DATA_AUT = "DATA_AUT";

	private static final String GARANTIA_ITEM_COLUNA_NSU_AUTORIZADOR = "NSU_AUTORIZADOR";

	private static final String GARANTIA_ITEM_COLUNA_COD_PROD_FINANC = "CODIGO_PRODUTO_FINANCEIRO";

	/**
	 * These validity dates are read only when the extended guarantee is built. A failed read
	 * leaves the date holder with a null value instead of stopping the build.
	 */
	private static final String GARANTIA_ITEM_COLUNA_DT_INI_VIGENCIA = "DATA_INI_VIGENCIA";

	private static final String GARANTIA_ITEM_COLUNA_DT_FIM_VIGENCIA = "DATA_FIM_VIGENCIA";

	private static final String GARANTIA_ITEM_COLUNA_CANAL = "CANAL";

	/**
	 * Campaign row columns. Several of them have the same names as the campaign-item group below,
	 * so the campaign-item builder reads ID_PEDIDO_SITE, COD_CAMPANHA, TIPO_CAMPANHA and
	 * CODIGO_MAC through these constants.
	 */
	private static final String CAMPANHA_COLUNA_ID_PEDIDO_SITE = "ID_PEDIDO_SITE";

	private static final String CAMPANHA_COLUNA_COD_CAMPANHA = "COD_CAMPANHA";

	private static final String CAMPANHA_COLUNA_TIPO_CAMPANHA = "TIPO_CAMPANHA";

	private static final String CAMPANHA_COLUNA_DATA_INICIO_VALIDADE = "DATA_INICIO_VALIDADE";

	private static final String CAMPANHA_COLUNA_DATA_FIM_VALIDADE = "DATA_FIM_VALIDADE";

	private static final String CAMPANHA_COLUNA_PERCENTUAL_DESCONTO = "PERCENTUAL_DESCONTO";

	private static final String CAMPANHA_COLUNA_QTD_MINIMA_PRODUTOS = "QTD_MINIMA_PRODUTOS";

	private static final String CAMPANHA_COLUNA_QTD_MAXIMA_PRODUTOS = "QTD_MAXIMA_PRODUTOS";

	private static final String CAMPANHA_COLUNA_REQUISITO_PARTICIPACAO = "REQUISITO_PARTICIPACAO";

	private static final String CAMPANHA_COLUNA_VALOR_MINIMO_COMPRA = "VALOR_MINIMO_COMPRA";

	private static final String CAMPANHA_COLUNA_TIPO_DESCONTO = "TIPO_DESCONTO";

	private static final String CAMPANHA_COLUNA_VALOR_DESCONTO = "VALOR_DESCONTO";

	private static final String CAMPANHA_COLUNA_TIPO_ACIONAMENTO = "TIPO_ACIONAMENTO";

	private static final String CAMPANHA_COLUNA_QTD_MAXIMA_PREMIOS = "QTD_MAXIMA_PREMIOS";

	private static final String CAMPANHA_COLUNA_CRITERIO = "CRITERIO";

	private static final String CAMPANHA_COLUNA_PAGA_CARTAO_PERNAMB = "PAGA_CARTAO_PERNAMB";

	private static final String CAMPANHA_COLUNA_CLIENTE_CARTAO_PERNAMB = "CLIENTE_CARTAO_PERNAMB";

	private static final String CAMPANHA_COLUNA_CODIGO_MAC = "CODIGO_MAC";

	/**
	 * Campaign-item columns. Only COD_PRODUTO, SEQUENCIAL_PRODUTO, VALOR_DESCONTO_CAMPANHA and
	 * TIPO_CONDICIONADO are read through these constants; the rest go through the identically
	 * named campaign ones.
	 */
	private static final String CAMPANHA_ITEM_COLUNA_ID_PEDIDO_SITE = "ID_PEDIDO_SITE";

	private static final String CAMPANHA_ITEM_COLUNA_COD_CAMPANHA = "COD_CAMPANHA";

	private static final String CAMPANHA_ITEM_COLUNA_TIPO_CAMPANHA = "TIPO_CAMPANHA";

	private static final String CAMPANHA_ITEM_COLUNA_COD_PRODUTO = "COD_PRODUTO";

	private static final String CAMPANHA_ITEM_COLUNA_SEQUENCIAL_PRODUTO = "SEQUENCIAL_PRODUTO";

	private static final String CAMPANHA_ITEM_COLUNA_VALOR_DESCONTO_CAMPANHA = "VALOR_DESCONTO_CAMPANHA";

	private static final String CAMPANHA_ITEM_COLUNA_CODIGO_MAC = "CODIGO_MAC";

	private static final String CAMPANHA_ITEM_COLUNA_TIPO_CONDICIONADO = "TIPO_CONDICIONADO";

	/**
	 * Payment row columns. The money and rate columns are read as strings and parsed into
	 * CSIBigDecimal.
	 */
	private static final String RECEBIMENTO_COLUNA_ID_PEDIDO_SITE = "ID_PEDIDO_SITE";

	private static final String RECEBIMENTO_COLUNA_COD_RECEBIMENTO = "COD_RECEBIMENTO";

	private static final String RECEBIMENTO_COLUNA_TIPO_RECEBIMENTO = "TIPO_RECEBIMENTO";

	private static final String RECEBIMENTO_COLUNA_COD_OPERACAO = "COD_OPERACAO";

	private static final String RECEBIMENTO_COLUNA_NUMERO_CARTAO = "NUMERO_CARTAO";

	private static final String RECEBIMENTO_COLUNA_PLANO = "PLANO";

	private static final String RECEBIMENTO_COLUNA_VALOR_ENTRADA = "VALOR_ENTRADA";

	private static final String RECEBIMENTO_COLUNA_TOTAL_CONTRATO = "TOTAL_CONTRATO";

	private static final String RECEBIMENTO_COLUNA_VENCIMENTO = "VENCIMENTO";

	private static final String RECEBIMENTO_COLUNA_TAXA_JUROS_ANO = "TAXA_JUROS_ANO";

	private static final String RECEBIMENTO_COLUNA_TAXA_JUROS_MES = "TAXA_JUROS_MES";

	private static final String RECEBIMENTO_COLUNA_CET = "CET";

	private static final String RECEBIMENTO_COLUNA_VALOR_PRESTACAO = "VALOR_PRESTACAO";

	private static final String RECEBIMENTO_COLUNA_IOC = "IOC";

	/**
	 * Template for the store flag query. Its single "?" is replaced with the store number as text
	 * by the template filler rather than bound as a statement parameter.
	 */
	private static final String P2K_LOJAS_BUSCA_FLAGS = "P2K_LOJAS_BUSCA_FLAGS";

	/**
	 * Separator placed between coupon sequence, copy count and document text. For example,
	 * sequence 1, 2 copies and text T give "1<#>2<#>T".
	 */
	private static final String MARCADOR_LINHA_CUPOM = "<#>";

	/**
	 * Passes the logical and physical database identifiers to the superclass, which may raise
	 * ExcecaoErroCAD while setting up.
	 */
	public RepositorioPedidoListaCasamento(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Runs the clear-redemption template for one order id and ignores the row count. SQL errors go
	 * to the mapped error handler. Any other exception is printed and swallowed, so the caller
	 * sees a normal return.
	 */
	public void limpaUltimoResgate(long idPedido) throws ExcecaoErroCAD {

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		// The auto-begin flag is read before any work so that finally can pass the same value to
		// procAutoBeginBusca on every exit path, including early returns.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try
		{
			// The connection comes from the same auto-begin holder that finally releases.
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(LIMPA_RESGATE_PEDIDO_LISTA_CASAMENTO));

			psBusca.setLong(1, idPedido);

			psBusca.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}

	/**
	 * Returns true only when the update touched at least one row. Ids of zero or below return
	 * false without executing, but the statement is still prepared first and is closed by finally.
	 * On a SQL error the handler is called; if it does not throw, control falls through to false.
	 */
	public boolean atualizaUltimoResgate(long idPedido) throws ExcecaoErroCAD {

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(ATUALIZA_RESGATE_PEDIDO_LISTA_CASAMENTO));

			// The guard sits after prepareStatement, so a bad id still costs a prepare. The early
			// return still runs the finally cleanup.
			if (idPedido <= 0) {
				return false;
			}

			psBusca.setLong(1, idPedido);

			// For example, an id with no matching row gives an update count of 0 and so returns
			// false.
			return (psBusca.executeUpdate() > 0);

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		
		return false;
	}

	/**
	 * Loads every order for a guest CPF at a store. Extended mode applies only when both the store
	 * flag and comportaLCFase2 are true; otherwise only plain orders with their items are built.
	 * All nested queries share one connection, and each closes its own statement in a finally
	 * before moving on. A SQLException goes to the mapped handler. Any other exception stops the
	 * scan, sets consOK to false and returns pedidosLista.
	 */
	public DadoVetor busca(String cpfConvidado, String codigoLoja, boolean comportaLCFase2, boolean isGarantiaExt) throws ExcecaoErroCAD {

		DadoVetor pedidosLista = new DadoVetor();
		PedidoListaCasamento pedido = null;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		// These outer holders only keep the names in scope; each one is replaced with a fresh
		// instance for every order row.
		DadoVetor itensPedido = new DadoVetor();
		DadoVetor itensPedidoExtensivel = new DadoVetor();
		PreparedStatement psBuscaItem = null;
		ResultSet resBuscaItem = null;

		DadoVetor recebimentosPedido = new DadoVetor();
		PreparedStatement psBuscaRecebimentos = null;
		ResultSet resBuscaRecebimentos = null;

		DadoVetor campanhasPedido = new DadoVetor();
		PreparedStatement psBuscaCampanha = null;
		ResultSet resBuscaCampanha = null;

		DadoVetor campanhaItensPedido = new DadoVetor();
		PreparedStatement psBuscaCampanhaItensPedido = null;
		ResultSet resBuscaCampanhaItensPedido = null;

		PreparedStatement psBuscaItemGarantia = null;
		PreparedStatement psBuscaItemGarCert = null;
		ResultSet resBuscaItemGarantia = null;
		ResultSet resBuscaItemGarCert = null;

		// Computed once per call, so every order in the same call is built in the same mode.
		boolean utilizaListaCasamentoFase2 = false;

		try {

			Connection con = stmtAutoBegin.getConnection();

			// The store flag is checked before the main query. A non-numeric store code makes the
			// flag false, and the same code then fails to parse when bound below, ending the call
			// through the generic catch.
			utilizaListaCasamentoFase2 = verificaUtilizaListaCasamentoFase2(con, codigoLoja);

			psBusca = con.prepareStatement(getTemplate(BUSCA_PEDIDO_LISTA_CASAMENTO));
			// Both inputs must be plain digit strings. Long.parseLong throws NumberFormatException
			// for text such as "123.456.789-00". The generic catch handles it and the call returns
			// a vector with no orders set.
			psBusca.setLong(1, Long.parseLong(cpfConvidado));
			psBusca.setLong(2, Long.parseLong(codigoLoja));

			resBusca = psBusca.executeQuery();
			Vector pedidos = new Vector();
			while (resBusca.next()) {
				ItemPedidoListaCasamento item = null;
				ItemPedidoListaCasamento itemExtensivel = null;
				// The credit accumulator and the per-item scratch values are declared inside the
				// order loop, so totals never carry over between orders. The quantity starts at
				// one and is overwritten after each item is built.
				CSIBigDecimal valorTotalCredito = CSIBigDecimal.ZERO;
				CSIBigDecimal valorItem = CSIBigDecimal.ZERO;
				CSIBigDecimal valorDescontoItem = CSIBigDecimal.ZERO;
				CSIBigDecimal quantidade = CSIBigDecimal.UM;
				DadoCSIBigDecimal dadoValorTotalCredito = new DadoCSIBigDecimal();

				if (utilizaListaCasamentoFase2 && comportaLCFase2) {
					pedido = constroiPedidoListaCasamentoExtensivel(resBusca);
				} else {
					pedido = constroiPedidoListaCasamento(resBusca);
				}
				itensPedido = new DadoVetor();
				itensPedidoExtensivel = new DadoVetor();
				Vector itens = new Vector();
				Vector itensExtensiveis = new Vector();

				DadoString nomeSegurado = null;
				DadoString cpfSegurado = null;
				DadoString endSegurado = null;
				DadoString cepSegurado = null;
				DadoString estadoSegurado = null;
				DadoString cidadeSegurado = null;

				if (utilizaListaCasamentoFase2 && comportaLCFase2) {
					pedido = constroiPedidoListaCasamentoExtensivel(resBusca);

					if (pedido != null && pedido instanceof PedidoListaCasamentoExtensivel) {
						nomeSegurado = ((PedidoListaCasamentoExtensivel) pedido).getNomeConvidado();
						cpfSegurado = ((PedidoListaCasamentoExtensivel) pedido).getCPFSeguradoLC();
						endSegurado = ((PedidoListaCasamentoExtensivel) pedido).getEnderecoSeguradoLC();
						cepSegurado = ((PedidoListaCasamentoExtensivel) pedido).getCEPSeguradoLC();
						estadoSegurado = ((PedidoListaCasamentoExtensivel) pedido).getEstadoSeguradoLC();
						cidadeSegurado = ((PedidoListaCasamentoExtensivel) pedido).getCidadeSeguradoLC();

					}
				} else {
					pedido = constroiPedidoListaCasamento(resBusca);
				}

				// Orders with sale type 3 skip the item, guarantee, campaign and credit steps
				// entirely. They get no item list and no computed credit, but in extended mode
				// they still receive payment records.
				if (pedido.getTipoVenda().getValor() != 3) {

					try {
						// Prepared again for each order because the previous order's item
						// statement was closed in the inner finally.
						psBuscaItem = con.prepareStatement(getTemplate(BUSCA_ITENS_PEDIDO_LISTA_CASAMENTO));
						psBuscaItem.setLong(1, pedido.getId().getValor());
						resBuscaItem = psBuscaItem.executeQuery();
						// For each item row in extended mode, the extended item is built first and
						// its guarantee fetched when the sale type is 1. A plain item is then
						// built from the same row, so the plain list also gets one entry per row.
						while (resBuscaItem.next()) {

							if (utilizaListaCasamentoFase2 && comportaLCFase2) {
								CSIDebug.println("RepositorioPedidoListaCasamento :: Criando item pedido extensivel fase 2");
								itemExtensivel = constroiItemPedidoListaCasamentoExtensivel(resBuscaItem);
								CSIDebug.println("RepositorioPedidoListaCasamento :: Criou item pedido extensivel fase 2");

								// Guarantees are looked up only for sale type 1. Other sale types
								// add no guarantee value to the credit.
								if (pedido.getTipoVenda().getValor() == 1) {

									GarantiaItemPedidoListaCasamento garantia = null;

									try {
										// Prepared anew for every item; the finally just below
										// closes it before the next item row is read.
										psBuscaItemGarantia = con.prepareStatement(getTemplate(BUSCA_ITEM_GARANTIA_PEDIDO_LISTA_CASAMENTO));
										psBuscaItemGarantia.setLong(1, itemExtensivel.getId().getValor());
										psBuscaItemGarantia.setString(2, itemExtensivel.getCodigoProduto().getValor());
										psBuscaItemGarantia.setLong(3, ((ItemPedidoListaCasamentoExtensivel) itemExtensivel).getSequencialProduto().getValor());

										resBuscaItemGarantia = psBuscaItemGarantia.executeQuery();

										// Only the first guarantee row is used; any further rows
										// for the same item key are ignored.
										if (resBuscaItemGarantia.next()) {
											garantia = constroiGarantiaItemPedidoListaCasamento(resBuscaItemGarantia, isGarantiaExt);
										}
									} finally {
										closeResultSet(resBuscaItemGarantia);
										closeStatement(psBuscaItemGarantia);
									}

									// A null guarantee, whether because no row came back or
									// because the build failed, adds nothing to the credit and
									// leaves the item without a guarantee.
									if (garantia != null) {

										CSIBigDecimal valorGarantia = CSIBigDecimal.ZERO;
										CSIBigDecimal qtdGarantia = CSIBigDecimal.UM;

										// The quantity goes through String.valueOf to reach the
										// CSIBigDecimal text constructor. A guarantee value of
										// 10.00 with quantity 2 adds 20.00 to the running credit.
										qtdGarantia = new CSIBigDecimal(String.valueOf(garantia.getQuantidadeGarantia().getValor()));
										valorGarantia = garantia.getValorGarantia().getValor();

										valorTotalCredito = valorTotalCredito.add(valorGarantia.multiply(qtdGarantia));

										// Certificates, coupons and insured data are attached only
										// when the builder produced the extended subclass, which
										// happens only when isGarantiaExt is true.
										if (garantia instanceof GarantiaItemPedidoListaCasamentoExtensivel) {

											DadoVetor cupoms = new DadoVetor();

											try {
												psBuscaItemGarCert = con.prepareStatement(getTemplate(BUSCA_ITEM_GARANTIA_PEDIDO_LISTA_CASAMENTO_CERTIFICADOS));

												psBuscaItemGarCert.setLong(1, itemExtensivel.getId().getValor());
												psBuscaItemGarCert.setString(2, itemExtensivel.getCodigoProduto().getValor());
												psBuscaItemGarCert.setLong(3, ((ItemPedidoListaCasamentoExtensivel) itemExtensivel).getSequencialProduto().getValor());

												// The vigency dates set by the guarantee builder are
												// converted with ConversorTiposBanco.toSqlDate and
												// bound as parameters 4 and 5.
												psBuscaItemGarCert.setDate(4, ConversorTiposBanco.toSqlDate(((GarantiaItemPedidoListaCasamentoExtensivel) garantia).getDtInicioVigencia().getValor()));
												psBuscaItemGarCert.setDate(5, ConversorTiposBanco.toSqlDate(((GarantiaItemPedidoListaCasamentoExtensivel) garantia).getDtFimVigencia().getValor()));

												resBuscaItemGarCert = psBuscaItemGarCert.executeQuery();

												Vector vetorCupoms = new Vector();

												while (resBuscaItemGarCert.next()) {

													// Each certificate row becomes one coupon string.
													// StringBuffer appends a null column as the text
													// "null".
													String idCupom = resBuscaItemGarCert.getString(GARANTIA_ITEM_COLUNA_SEQ_CUPOM);
													String numeroVias = resBuscaItemGarCert.getString(GARANTIA_ITEM_COLUNA_NUMERO_VIAS);
													String textoDocumento = resBuscaItemGarCert.getString(GARANTIA_ITEM_COLUNA_TEXTO_DOCUMENTO);

													CSIDebug.println("RepositorioPedidoListaCasamento :: Adicionando CUPOM garantia pedido fase 2");
													CSIDebug.println(new StringBuffer().append("RepositorioPedidoListaCasamento :: CUPOM GARANTIA = ").append(textoDocumento).toString());

													DadoString cupomTemp = new DadoString();
													cupomTemp.setValor(new StringBuffer().append(idCupom).append(MARCADOR_LINHA_CUPOM).append(numeroVias).append(MARCADOR_LINHA_CUPOM).append(textoDocumento).toString());
													vetorCupoms.add(cupomTemp);
												}

												// The coupon holder is set even when no rows came
												// back, which gives an empty vector rather than no
												// value.
												cupoms.setValor(vetorCupoms);
											} finally {
												closeResultSet(resBuscaItemGarCert);
												closeStatement(psBuscaItemGarCert);
											}

											((GarantiaItemPedidoListaCasamentoExtensivel) garantia).setCupomsPedido(cupoms);

											((GarantiaItemPedidoListaCasamentoExtensivel) garantia).setNomeSegurado(nomeSegurado);
											((GarantiaItemPedidoListaCasamentoExtensivel) garantia).setCpfSegurado(cpfSegurado);
											((GarantiaItemPedidoListaCasamentoExtensivel) garantia).setEnderecoSegurado(endSegurado);
											((GarantiaItemPedidoListaCasamentoExtensivel) garantia).setCepSegurado(cepSegurado);
											((GarantiaItemPedidoListaCasamentoExtensivel) garantia).setEstadoSegurado(estadoSegurado);
											((GarantiaItemPedidoListaCasamentoExtensivel) garantia).setCidadeSegurado(cidadeSegurado);

										}

										((ItemPedidoListaCasamentoExtensivel) itemExtensivel).setGarantiaPedidoLC(garantia);

									}
								}

								// The discount comes from the extended item, whose builder sets it
								// to zero when the column is NULL or unreadable. Only a positive
								// discount reduces the credit.
								valorDescontoItem = ((ItemPedidoListaCasamentoExtensivel) itemExtensivel).getValorDesconto().getValor();
								if (valorDescontoItem != null && valorDescontoItem.greater(CSIBigDecimal.ZERO)) {
									valorTotalCredito = valorTotalCredito.subtract(valorDescontoItem.multiply(quantidade));
								}

								CSIDebug.println("RepositorioPedidoListaCasamento :: Criando item pedido fase 2");
								// The plain item is built from the same row so that the plain item
								// list is filled in extended mode too.
								item = constroiItemPedidoListaCasamento(resBuscaItem);
								CSIDebug.println("RepositorioPedidoListaCasamento :: Criou item pedido fase 2");
							} else {
								CSIDebug.println("RepositorioPedidoListaCasamento :: Criando item pedido fase 1");
								item = constroiItemPedidoListaCasamento(resBuscaItem);
								CSIDebug.println("RepositorioPedidoListaCasamento :: Criou item pedido fase 1");
							}

							// The item value times the quantity sold is added to the credit. For
							// an order with one item worth 50.00, quantity 2, a guarantee of 10.00
							// × 1 and no discount, the total is 10.00 + 100.00 = 110.00.
							quantidade = new CSIBigDecimal(String.valueOf(item.getQuantidadeVendida().getValor()));
							valorItem = item.getValorProduto().getValor();

							valorTotalCredito = valorTotalCredito.add(valorItem.multiply(quantidade));

							// In plain mode itemExtensivel is never assigned, so the extended list
							// stays empty.
							if (itemExtensivel != null) {
								itensExtensiveis.add(itemExtensivel);
							}
							itens.add(item);
						}

						// Both holders are filled in either mode, but only extended orders receive
						// the extended list.
						itensPedido.setValor(itens);
						itensPedidoExtensivel.setValor(itensExtensiveis);
						if (utilizaListaCasamentoFase2 && comportaLCFase2) {
							((PedidoListaCasamentoExtensivel) pedido).setItensPedidoExtensivel(itensPedidoExtensivel);
							pedido.setItensPedido(itensPedido);
						} else {
							pedido.setItensPedido(itensPedido);
						}

						// The campaign and campaign-item queries run once per order, after the
						// item loop, and are bound with the item object left from its last
						// iteration.
						if (utilizaListaCasamentoFase2 && comportaLCFase2) {
							campanhasPedido = new DadoVetor();
							Vector campanhas = new Vector();

							try {
								// Each of these statements is opened and closed within this
								// order's iteration, in its own try/finally.
								psBuscaCampanha = con.prepareStatement(getTemplate(BUSCA_CAMPANHA_PEDIDO_LISTA_CASAMENTO));
								psBuscaCampanha.setLong(1, item.getId().getValor());

								resBuscaCampanha = psBuscaCampanha.executeQuery();

								while (resBuscaCampanha.next()) {
									CampanhaPedidoListaCasamento campanha = null;
									campanha = constroiCampanhaPedidoListaCasamento(resBuscaCampanha);
									campanhas.add(campanha);
								}

								// Whatever the builder returned is added as is. A campaign whose
								// build failed partway is kept with only the fields set before the
								// failure.
								campanhasPedido.setValor(campanhas);
								((PedidoListaCasamentoExtensivel) pedido).setCampanhasPedidoLC(campanhasPedido);
							} finally {
								closeResultSet(resBuscaCampanha);
								closeStatement(psBuscaCampanha);
							}

							campanhaItensPedido = new DadoVetor();
							Vector campItensPedido = new Vector();

							try {
								// Bound the same way as the campaign query above.
								psBuscaCampanhaItensPedido = con.prepareStatement(getTemplate(BUSCA_CAMPANHA_ITENS_PEDIDO_LISTA_CASAMENTO));
								psBuscaCampanhaItensPedido.setLong(1, item.getId().getValor());

								resBuscaCampanhaItensPedido = psBuscaCampanhaItensPedido.executeQuery();

								while (resBuscaCampanhaItensPedido.next()) {
									CampanhaItemPedidoListaCasamento campItemPedido = null;
									campItemPedido = constroiCampanhaItemPedidoListaCasamento(resBuscaCampanhaItensPedido);
									// The campaign-item builder returns null on any failure, and
									// that null goes into the list.
									campItensPedido.add(campItemPedido);
								}

								campanhaItensPedido.setValor(campItensPedido);
								((PedidoListaCasamentoExtensivel) pedido).setCampanhaItensPedidoLC(campanhaItensPedido);
							} finally {
								closeResultSet(resBuscaCampanhaItensPedido);
								closeStatement(psBuscaCampanhaItensPedido);
							}

						}

						// The computed sum goes through setValorCreditoLiberado. The
						// VALOR_TOTAL_CREDITO column read by the mapper was passed to the order
						// constructor separately.
						dadoValorTotalCredito.setValor(valorTotalCredito);

						pedido.setValorCreditoLiberado(dadoValorTotalCredito);
					} finally {
						closeResultSet(resBuscaItem);
						closeStatement(psBuscaItem);
					}
				}

				// Payment records are loaded for every extended order, including those with sale
				// type 3 that skipped the item steps.
				if (utilizaListaCasamentoFase2 && comportaLCFase2) {

					recebimentosPedido = new DadoVetor();
					Vector recebimentos = new Vector();

					try {
						// Bound with the order id, not an item id.
						psBuscaRecebimentos = con.prepareStatement(getTemplate(BUSCA_RECEBIMENTOS_PEDIDO_LISTA_CASAMENTO));

						psBuscaRecebimentos.setLong(1, pedido.getId().getValor());

						resBuscaRecebimentos = psBuscaRecebimentos.executeQuery();

						while (resBuscaRecebimentos.next()) {
							RecebimentoPedidoListaCasamento recebimento = null;
							recebimento = constroiRecebimentoPedidoListaCasamento(resBuscaRecebimentos);
							recebimentos.add(recebimento);
						}

						recebimentosPedido.setValor(recebimentos);
						((PedidoListaCasamentoExtensivel) pedido).setRecebimentosPedidoLC(recebimentosPedido);
					} finally {
						closeResultSet(resBuscaRecebimentos);
						closeStatement(psBuscaRecebimentos);
					}
				}

				// Orders are kept in the sequence the main query returns them.
				pedidos.add(pedido);
			}
			// The result vector is filled only here, after every row has been processed. An
			// exception in the middle of the scan therefore returns pedidosLista with no orders
			// set.
			pedidosLista.setValor(pedidos);
			return pedidosLista;
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			// Passing false on to procAutoBeginBusca marks this lookup as failed.
			consOK = false;
			return pedidosLista;
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			closeResultSet(resBuscaItem);
			closeStatement(psBuscaItem);
			procAutoBeginBusca(autoBegin, consOK);
		}

		// Reached only when the SQL error handler returns instead of throwing.
		return null;

	}

	/**
	 * Reports whether the store uses the extended mode. It is true only when the first flag row
	 * has USA_LISTA_CASAMENTO_FASE_2 equal to "S" or "s". No row, or any error while building or
	 * running the query, leaves "N" and gives false.
	 */
	private boolean verificaUtilizaListaCasamentoFase2(Connection con, String codigoLoja) {

		String retorno = "N"; // Se não encontrar nenhuma informação é
								// considerada a flag N
		PreparedStatement pstmtId = null;
		ResultSet rsBuscaID = null;

		try {
			// Converting through Long normalizes the store number, so "0042" becomes "42". A
			// non-numeric code throws here and is treated as "N".
			String sqlBuscaId = getSQLBuscaFlag(String.valueOf(Long.parseLong(codigoLoja)));
			pstmtId = con.prepareStatement(sqlBuscaId);
			rsBuscaID = pstmtId.executeQuery();

			if (rsBuscaID.next()) {
				// Only the first returned row is consulted.
				retorno = rsBuscaID.getString("USA_LISTA_CASAMENTO_FASE_2");
			}
		} catch (Exception e) {
			CSIDebug.println("Consulta de lojas flag com problemas.");
			retorno = "N";
		} finally {
			// Array forms of the close helpers. They run whether or not the query succeeded.
			closeResultSets(new ResultSet[] { rsBuscaID });
			closeStatements(new PreparedStatement[] { pstmtId });
		}

		return retorno.equalsIgnoreCase("S");
	}

	/**
	 * Fills the flag template with the store number. If the template cannot be filled, it falls
	 * back to a fixed query on LOJAS_FLAGS with the number appended directly into the SQL text.
	 * The caller has already passed the number through Long.parseLong, so only digits, with an
	 * optional minus sign, arrive here.
	 */
	private String getSQLBuscaFlag(String chave) {
		String sql = null;
		try {
			sql = GerenciadorTemplateStatement.preencheTemplate(P2K_LOJAS_BUSCA_FLAGS, "?", new String[] { chave });
		} catch (Exception e) {
			sql = new StringBuffer().append("SELECT * FROM LOJAS_FLAGS WHERE NUMERO_LOJA = ").append(chave).toString();
		}

		return sql;
	}

	/**
	 * Delegates to mapResultSetObjeto, so the plain order carries only the header columns and a
	 * null final constructor argument.
	 */
	private PedidoListaCasamento constroiPedidoListaCasamento(ResultSet rs) throws Exception {

		return (PedidoListaCasamento) mapResultSetObjeto(rs);

	}

	/**
	 * Delegates to mapResultSetPedidoLCExtensivel. The cast holds because that method only ever
	 * returns the extended type.
	 */
	private PedidoListaCasamentoExtensivel constroiPedidoListaCasamentoExtensivel(ResultSet rs) throws Exception {

		return (PedidoListaCasamentoExtensivel) mapResultSetPedidoLCExtensivel(rs);

	}

	/**
	 * Maps the five base item columns and has no fallback, so any failed read propagates to
	 * busca's generic catch. QTD_VENDIDA is read with getInt, which gives zero for SQL NULL.
	 */
	private ItemPedidoListaCasamento constroiItemPedidoListaCasamento(ResultSet resultSet) throws Exception {

		DadoLong idPedido = new DadoLong();
		idPedido.setValor(resultSet.getLong(ITEM_COLUNA_ID_PEDIDO_SITE));

		DadoString codigoProduto = new DadoString();
		codigoProduto.setValor(resultSet.getString(ITEM_COLUNA_CODIGO_PRODUTO));

		DadoString descricaoProduto = new DadoString();
		descricaoProduto.setValor(resultSet.getString(ITEM_COLUNA_DESCRICAO_PRODUTO));

		DadoInt qtdVendida = new DadoInt();
		qtdVendida.setValor(resultSet.getInt(ITEM_COLUNA_QTD_VENDIDA));

		DadoCSIBigDecimal valorProduto = new DadoCSIBigDecimal();
		// VALOR_PRODUTO is read as a string and parsed into CSIBigDecimal, which keeps the decimal
		// text as stored.
		valorProduto.setValor(new CSIBigDecimal(resultSet.getString(ITEM_COLUNA_VALOR_PRODUTO)));

		ItemPedidoListaCasamento item = new ItemPedidoListaCasamento(idPedido, codigoProduto, descricaoProduto, qtdVendida, valorProduto);
		return item;

	}

	/**
	 * Does the same base mapping as the plain builder, wraps the result in the extended item, then
	 * reads three optional columns, each in its own try. A NULL value or a failed read, for
	 * example a column absent from the result set, leaves zero and logs a debug line instead of
	 * aborting the item.
	 */
	private ItemPedidoListaCasamentoExtensivel constroiItemPedidoListaCasamentoExtensivel(ResultSet resultSet) throws Exception {

		DadoLong idPedido = new DadoLong();
		idPedido.setValor(resultSet.getLong(ITEM_COLUNA_ID_PEDIDO_SITE));

		DadoString codigoProduto = new DadoString();
		codigoProduto.setValor(resultSet.getString(ITEM_COLUNA_CODIGO_PRODUTO));

		DadoString descricaoProduto = new DadoString();
		descricaoProduto.setValor(resultSet.getString(ITEM_COLUNA_DESCRICAO_PRODUTO));

		DadoInt qtdVendida = new DadoInt();
		qtdVendida.setValor(resultSet.getInt(ITEM_COLUNA_QTD_VENDIDA));

		DadoCSIBigDecimal valorProduto = new DadoCSIBigDecimal();
		valorProduto.setValor(new CSIBigDecimal(resultSet.getString(ITEM_COLUNA_VALOR_PRODUTO)));

		ItemPedidoListaCasamento item = new ItemPedidoListaCasamento(idPedido, codigoProduto, descricaoProduto, qtdVendida, valorProduto);
		ItemPedidoListaCasamentoExtensivel itemExtensivel = new ItemPedidoListaCasamentoExtensivel(item);

		try {
			DadoCSIBigDecimal valorDesconto = new DadoCSIBigDecimal();
			valorDesconto.setValor(CSIBigDecimal.ZERO);
			// getString is used for the null test so that a NULL discount stays zero and is never
			// parsed.
			if (resultSet.getString(ITEM_COLUNA_VALOR_DESCONTO) != null) {
				valorDesconto.setValor(new CSIBigDecimal(resultSet.getString(ITEM_COLUNA_VALOR_DESCONTO)));
			}
			itemExtensivel.setValorDesconto(valorDesconto);
		} catch (Exception e) {
			DadoCSIBigDecimal valorDesconto = new DadoCSIBigDecimal();
			valorDesconto.setValor(CSIBigDecimal.ZERO);
			itemExtensivel.setValorDesconto(valorDesconto);
			CSIDebug.println("**N\u00e3o existe a coluna (ITEM_COLUNA_VALOR_DESCONTO) no banco de dados.**");
		}

		try {
			DadoInt tipoDesconto = new DadoInt();
			tipoDesconto.setValor(0);
			// getObject is used for the null test because getInt returns 0 for NULL and cannot
			// tell the two apart.
			if (resultSet.getObject(ITEM_COLUNA_TIPO_DESCONTO) != null) {
				tipoDesconto.setValor(resultSet.getInt(ITEM_COLUNA_TIPO_DESCONTO));
			}
			itemExtensivel.setTipoDesconto(tipoDesconto);
		} catch (Exception e) {
			DadoInt tipoDesconto = new DadoInt();
			tipoDesconto.setValor(0);
			itemExtensivel.setTipoDesconto(tipoDesconto);
			CSIDebug.println("**N\u00e3o existe a coluna (ITEM_COLUNA_TIPO_DESCONTO) no banco de dados.**");
		}

		try {
			DadoLong sequencialProduto = new DadoLong();
			sequencialProduto.setValor(0);
			if (resultSet.getObject(ITEM_COLUNA_SEQUENCIAL_PRODUTO) != null) {
				// Read with getInt and stored in the long holder.
				sequencialProduto.setValor(resultSet.getInt(ITEM_COLUNA_SEQUENCIAL_PRODUTO));
			}
			itemExtensivel.setSequencialProduto(sequencialProduto);
		} catch (Exception e) {
			DadoLong sequencialProduto = new DadoLong();
			sequencialProduto.setValor(0);
			itemExtensivel.setSequencialProduto(sequencialProduto);
			CSIDebug.println("**N\u00e3o existe a coluna (ITEM_COLUNA_SEQUENCIAL_PRODUTO) no banco de dados.**");
		}

		return itemExtensivel;

	}

	/**
	 * Maps one guarantee row. Any failure while reading the base columns is caught and makes the
	 * method return null. With isGarantiaExt it returns the extended subclass, adding dates,
	 * ticket, certificate, authorization, NSU, financial product and channel; otherwise it returns
	 * the plain type with the base fields only.
	 */
	private GarantiaItemPedidoListaCasamento constroiGarantiaItemPedidoListaCasamento(ResultSet resultSet, boolean isGarantiaExt) throws Exception {

		GarantiaItemPedidoListaCasamento garantia = null;

		try {
			DadoLong idPedido = new DadoLong();
			idPedido.setValor(resultSet.getLong(GARANTIA_ITEM_COLUNA_ID_PEDIDO_SITE));

			DadoString codigoProduto = new DadoString();
			codigoProduto.setValor(resultSet.getString(GARANTIA_ITEM_COLUNA_CODIGO_PRODUTO));

			DadoString descricao = new DadoString();
			descricao.setValor(resultSet.getString(GARANTIA_ITEM_COLUNA_DESCRICAO));

			DadoInt quantidade = new DadoInt();
			quantidade.setValor(resultSet.getInt(GARANTIA_ITEM_COLUNA_QUANTIDADE));

			DadoInt tempoGarantia = new DadoInt();
			tempoGarantia.setValor(resultSet.getInt(GARANTIA_ITEM_COLUNA_TEMPO_GARANTIA));

			DadoInt tipoGarantia = new DadoInt();
			tipoGarantia.setValor(resultSet.getInt(GARANTIA_ITEM_COLUNA_TIPO_GARANTIA));

			DadoCSIBigDecimal valorGarantia = new DadoCSIBigDecimal();
			// The guarantee value is parsed from its string form; a failure here ends the build
			// and returns null.
			valorGarantia.setValor(new CSIBigDecimal(resultSet.getString(GARANTIA_ITEM_COLUNA_VALOR_GARANTIA)));

			DadoString numeroBilhete = new DadoString();
			numeroBilhete.setValor(resultSet.getString(GARANTIA_ITEM_COLUNA_NUMERO_BILHETE));

			DadoString numeroCertificado = new DadoString();
			numeroCertificado.setValor(resultSet.getString(GARANTIA_ITEM_COLUNA_NUMERO_CERTIFICADO));

			DadoString dtAutorizacao = new DadoString();
			// The authorization date is kept as raw text, unlike the vigency dates, which become
			// Data values.
			dtAutorizacao.setValor(resultSet.getString(GARANTIA_ITEM_COLUNA_DATA_AUT));

			DadoString nsuAutorizador = new DadoString();
			nsuAutorizador.setValor(resultSet.getString(GARANTIA_ITEM_COLUNA_NSU_AUTORIZADOR));

			DadoString codProdFinanc = new DadoString();
			codProdFinanc.setValor(resultSet.getString(GARANTIA_ITEM_COLUNA_COD_PROD_FINANC));

			DadoString canal = new DadoString();
			canal.setValor(resultSet.getString(GARANTIA_ITEM_COLUNA_CANAL));

			// The extended branch returns from inside the try, so only failures before this point
			// produce null.
			if (isGarantiaExt) {
				GarantiaItemPedidoListaCasamentoExtensivel garantiaExt = new GarantiaItemPedidoListaCasamentoExtensivel(idPedido, codigoProduto, descricao, quantidade, tipoGarantia, tempoGarantia, valorGarantia);

				try {
					// java.sql.Date is converted to Data through its millisecond value. A NULL
					// column leaves a null Data inside a non-null holder, and a failed read does
					// the same after logging.
					java.sql.Date dataIniDate = resultSet.getDate(GARANTIA_ITEM_COLUNA_DT_INI_VIGENCIA);
					Data dataIniData = null;

					if (dataIniDate != null) {
						long dataIniLong = dataIniDate.getTime();
						dataIniData = new Data(dataIniLong);
					}

					DadoData dataIni = new DadoData();
					dataIni.setValor(dataIniData);
					garantiaExt.setDtInicioVigencia(dataIni);
				} catch (Exception e) {
					DadoData dataIni = new DadoData();
					dataIni.setValor(null);
					garantiaExt.setDtInicioVigencia(dataIni);
					CSIDebug.println("**N\u00e3o existe a coluna (DATA_INI_VIGENCIA) no banco de dados.**");

				}

				try {
					java.sql.Date dataFimDate = resultSet.getDate(GARANTIA_ITEM_COLUNA_DT_FIM_VIGENCIA);
					Data dataFimData = null;

					if (dataFimDate != null) {
						long dataFimLong = dataFimDate.getTime();
						dataFimData = new Data(dataFimLong);
					}

					DadoData dataFim = new DadoData();
					dataFim.setValor(dataFimData);
					garantiaExt.setDtFimVigencia(dataFim);
				} catch (Exception e) {
					DadoData dataFim = new DadoData();
					dataFim.setValor(null);
					garantiaExt.setDtFimVigencia(dataFim);
					CSIDebug.println("**N\u00e3o existe a coluna (DATA_FIM_VIGENCIA) no banco de dados.**");
				}

				garantiaExt.setNumeroBilhete(numeroBilhete);
				garantiaExt.setNumeroCertificado(numeroCertificado);
				garantiaExt.setDataAutorizado(dtAutorizacao);
				garantiaExt.setNsuAutorizador(nsuAutorizador);
				garantiaExt.setCodProdFinanceiro(codProdFinanc);
				garantiaExt.setCanal(canal);

				return garantiaExt;
			} else {
				garantia = new GarantiaItemPedidoListaCasamento(idPedido, codigoProduto, descricao, quantidade, tipoGarantia, tempoGarantia, valorGarantia);
			}
		} catch (Exception e) {
			CSIDebug.println("**Problemas na cria\u00e7\u00e3o da GarantiaItemPedidoListaCasamento.**");
		}

		return garantia;

	}

	/**
	 * Builds a campaign from one row. The object is created right after the three key columns, so
	 * an exception in a later column still returns it with the fields set so far. A failure in the
	 * key columns returns null. Each of the two date columns has its own try and falls back to a
	 * null date.
	 */
	private CampanhaPedidoListaCasamentoExtensivel constroiCampanhaPedidoListaCasamento(ResultSet resultSet) throws Exception {

		CampanhaPedidoListaCasamentoExtensivel campanha = null;

		try {
			DadoLong idPedido = new DadoLong();
			idPedido.setValor(resultSet.getLong(CAMPANHA_COLUNA_ID_PEDIDO_SITE));

			DadoLong codCampanha = new DadoLong();
			codCampanha.setValor(resultSet.getLong(CAMPANHA_COLUNA_COD_CAMPANHA));

			DadoLong tipoCampanha = new DadoLong();
			tipoCampanha.setValor(resultSet.getLong(CAMPANHA_COLUNA_TIPO_CAMPANHA));

			// Everything from here on is applied through setters, one column at a time, which is
			// why a partial object can come back.
			campanha = new CampanhaPedidoListaCasamentoExtensivel(idPedido, codCampanha, tipoCampanha);

			try {
				java.sql.Date dataIniDate = resultSet.getDate(CAMPANHA_COLUNA_DATA_INICIO_VALIDADE);
				Data dataIniData = null;

				if (dataIniDate != null) {
					long dataIniLong = dataIniDate.getTime();
					dataIniData = new Data(dataIniLong);
				}

				DadoData dataIni = new DadoData();
				dataIni.setValor(dataIniData);
				campanha.setDataInicioValidade(dataIni);
			} catch (Exception e) {
				DadoData dataIni = new DadoData();
				dataIni.setValor(null);
				campanha.setDataInicioValidade(dataIni);
				CSIDebug.println("**N\u00e3o existe a coluna (CAMPANHA_COLUNA_DATA_INICIO_VALIDADE) no banco de dados.**");

			}

			try {
				java.sql.Date dataFimDate = resultSet.getDate(CAMPANHA_COLUNA_DATA_FIM_VALIDADE);
				Data dataFimData = null;

				if (dataFimDate != null) {
					long dataFimLong = dataFimDate.getTime();
					dataFimData = new Data(dataFimLong);
				}

				DadoData dataFim = new DadoData();
				dataFim.setValor(dataFimData);
				campanha.setDataFimValidade(dataFim);
			} catch (Exception e) {
				DadoData dataFim = new DadoData();
				dataFim.setValor(null);
				campanha.setDataFimValidade(dataFim);
				CSIDebug.println("**N\u00e3o existe a coluna (CAMPANHA_COLUNA_DATA_FIM_VALIDADE) no banco de dados.**");
			}

			// The money columns below are parsed from their string form. The first one that fails
			// ends the build, and earlier fields are kept.
			DadoCSIBigDecimal percDesc = new DadoCSIBigDecimal();
			percDesc.setValor(new CSIBigDecimal(resultSet.getString(CAMPANHA_COLUNA_PERCENTUAL_DESCONTO)));
			campanha.setPercentualDesconto(percDesc);

			DadoLong qtdMin = new DadoLong();
			// The count columns are read with getInt and stored in long holders.
			qtdMin.setValor(resultSet.getInt(CAMPANHA_COLUNA_QTD_MINIMA_PRODUTOS));
			campanha.setQuantidadeMinProdutos(qtdMin);

			DadoLong qtdMax = new DadoLong();
			qtdMax.setValor(resultSet.getInt(CAMPANHA_COLUNA_QTD_MAXIMA_PRODUTOS));
			campanha.setQuantidadeMaxProdutos(qtdMax);

			DadoInt reqParticipacao = new DadoInt();
			reqParticipacao.setValor(resultSet.getInt(CAMPANHA_COLUNA_REQUISITO_PARTICIPACAO));
			campanha.setRequisitoParticipacao(reqParticipacao);

			DadoCSIBigDecimal valMinCompra = new DadoCSIBigDecimal();
			valMinCompra.setValor(new CSIBigDecimal(resultSet.getString(CAMPANHA_COLUNA_VALOR_MINIMO_COMPRA)));
			campanha.setValorMinCompra(valMinCompra);

			DadoString tipoDesconto = new DadoString();
			tipoDesconto.setValor(resultSet.getString(CAMPANHA_COLUNA_TIPO_DESCONTO));
			campanha.setTipoDesconto(tipoDesconto);

			DadoCSIBigDecimal valDesc = new DadoCSIBigDecimal();
			valDesc.setValor(new CSIBigDecimal(resultSet.getString(CAMPANHA_COLUNA_VALOR_DESCONTO)));
			campanha.setValorDesconto(valDesc);

			DadoInt tipoAcionamento = new DadoInt();
			tipoAcionamento.setValor(resultSet.getInt(CAMPANHA_COLUNA_TIPO_ACIONAMENTO));
			campanha.setTipoAcionamento(tipoAcionamento);

			DadoLong qtdMaxPremios = new DadoLong();
			qtdMaxPremios.setValor(resultSet.getInt(CAMPANHA_COLUNA_QTD_MAXIMA_PREMIOS));
			campanha.setQuantidadeMaxPremios(qtdMaxPremios);

			DadoInt criterio = new DadoInt();
			criterio.setValor(resultSet.getInt(CAMPANHA_COLUNA_CRITERIO));
			campanha.setCriterio(criterio);

			DadoString pagCartaoPernamb = new DadoString();
			pagCartaoPernamb.setValor(resultSet.getString(CAMPANHA_COLUNA_PAGA_CARTAO_PERNAMB));
			campanha.setPagaCartaoPernambucanas(pagCartaoPernamb);

			DadoString cliCartaoPernamb = new DadoString();
			cliCartaoPernamb.setValor(resultSet.getString(CAMPANHA_COLUNA_CLIENTE_CARTAO_PERNAMB));
			campanha.setClienteCartaoPernambucanas(cliCartaoPernamb);

			DadoString mac = new DadoString();
			mac.setValor(resultSet.getString(CAMPANHA_COLUNA_CODIGO_MAC));
			campanha.setClienteCartaoPernambucanas(mac);
		} catch (Exception e) {
			CSIDebug.println("**Problemas na cria\u00e7\u00e3o da CampanhaPedidoListaCasamento.**");
		}

		return campanha;

	}

	/**
	 * Builds a campaign-item entry from one row. The columns it shares with the campaign row are
	 * read through the campaign constants, whose names match. Everything is read before the
	 * constructor, so any failure returns null.
	 */
	private CampanhaItemPedidoListaCasamento constroiCampanhaItemPedidoListaCasamento(ResultSet resultSet) throws Exception {

		CampanhaItemPedidoListaCasamento campanhaItem = null;

		try {
			DadoLong idPedido = new DadoLong();
			idPedido.setValor(resultSet.getLong(CAMPANHA_COLUNA_ID_PEDIDO_SITE));

			DadoString codProduto = new DadoString();
			codProduto.setValor(resultSet.getString(CAMPANHA_ITEM_COLUNA_COD_PRODUTO));

			DadoLong seqProd = new DadoLong();
			seqProd.setValor(resultSet.getInt(CAMPANHA_ITEM_COLUNA_SEQUENCIAL_PRODUTO));

			DadoLong codCampanha = new DadoLong();
			codCampanha.setValor(resultSet.getLong(CAMPANHA_COLUNA_COD_CAMPANHA));

			DadoLong tipoCampanha = new DadoLong();
			tipoCampanha.setValor(resultSet.getLong(CAMPANHA_COLUNA_TIPO_CAMPANHA));

			DadoCSIBigDecimal valDescCampanha = new DadoCSIBigDecimal();
			valDescCampanha.setValor(new CSIBigDecimal(resultSet.getString(CAMPANHA_ITEM_COLUNA_VALOR_DESCONTO_CAMPANHA)));

			DadoString mac = new DadoString();
			mac.setValor(resultSet.getString(CAMPANHA_COLUNA_CODIGO_MAC));

			DadoString tipoCondicionanto = new DadoString();
			tipoCondicionanto.setValor(resultSet.getString(CAMPANHA_ITEM_COLUNA_TIPO_CONDICIONADO));

			// This constructor receives all eight values at once; there are no setters called
			// afterwards.
			campanhaItem = new CampanhaItemPedidoListaCasamento(idPedido, codProduto, seqProd, codCampanha, tipoCampanha, valDescCampanha, mac, tipoCondicionanto);
		} catch (Exception e) {
			CSIDebug.println("**Problemas na cria\u00e7\u00e3o da CampanhaPedidoListaCasamento.**");
		}

		return campanhaItem;
	}

	/**
	 * Builds a payment record. All columns are read before the constructor, so any failure returns
	 * null. The authorization value is not read from the row and is always zero.
	 */
	private RecebimentoPedidoListaCasamento constroiRecebimentoPedidoListaCasamento(ResultSet resultSet) throws Exception {

		RecebimentoPedidoListaCasamento recebimento = null;

		try {
			DadoLong idPedido = new DadoLong();
			idPedido.setValor(resultSet.getLong(RECEBIMENTO_COLUNA_ID_PEDIDO_SITE));

			DadoString codigoRecebimento = new DadoString();
			codigoRecebimento.setValor(resultSet.getString(RECEBIMENTO_COLUNA_COD_RECEBIMENTO));

			DadoInt codigoOperacao = new DadoInt();
			codigoOperacao.setValor(resultSet.getInt(RECEBIMENTO_COLUNA_COD_OPERACAO));

			DadoInt tipoRecebimento = new DadoInt();
			tipoRecebimento.setValor(resultSet.getInt(RECEBIMENTO_COLUNA_TIPO_RECEBIMENTO));

			DadoString numeroCartao = new DadoString();
			numeroCartao.setValor(resultSet.getString(RECEBIMENTO_COLUNA_NUMERO_CARTAO));

			DadoString plano = new DadoString();
			plano.setValor(resultSet.getString(RECEBIMENTO_COLUNA_PLANO));

			DadoCSIBigDecimal valorEntrada = new DadoCSIBigDecimal();
			valorEntrada.setValor(new CSIBigDecimal(resultSet.getString(RECEBIMENTO_COLUNA_VALOR_ENTRADA)));

			DadoCSIBigDecimal totalContrato = new DadoCSIBigDecimal();
			totalContrato.setValor(new CSIBigDecimal(resultSet.getString(RECEBIMENTO_COLUNA_TOTAL_CONTRATO)));

			// A NULL due date gives a null Data inside a non-null holder; the other columns keep
			// their own null handling.
			java.sql.Date vencimentoDate = resultSet.getDate(RECEBIMENTO_COLUNA_VENCIMENTO);
			Data vencimentoData = null;

			if (vencimentoDate != null) {
				long vencimentoLong = vencimentoDate.getTime();
				vencimentoData = new Data(vencimentoLong);
			}

			DadoData vencimento = new DadoData();
			vencimento.setValor(vencimentoData);

			DadoCSIBigDecimal taxaJurosAnual = new DadoCSIBigDecimal();
			taxaJurosAnual.setValor(new CSIBigDecimal(resultSet.getString(RECEBIMENTO_COLUNA_TAXA_JUROS_ANO)));

			DadoCSIBigDecimal taxaJurosMensal = new DadoCSIBigDecimal();
			taxaJurosMensal.setValor(new CSIBigDecimal(resultSet.getString(RECEBIMENTO_COLUNA_TAXA_JUROS_MES)));

			DadoCSIBigDecimal cet = new DadoCSIBigDecimal();
			cet.setValor(new CSIBigDecimal(resultSet.getString(RECEBIMENTO_COLUNA_CET)));

			DadoCSIBigDecimal valorPrestacao = new DadoCSIBigDecimal();
			valorPrestacao.setValor(new CSIBigDecimal(resultSet.getString(RECEBIMENTO_COLUNA_VALOR_PRESTACAO)));

			DadoCSIBigDecimal ioc = new DadoCSIBigDecimal();
			ioc.setValor(new CSIBigDecimal(resultSet.getString(RECEBIMENTO_COLUNA_IOC)));

			DadoInt autorizacao = new DadoInt();
			autorizacao.setValor(0);

			// Argument order matters here: the rates come before entry and contract totals, unlike
			// the order in which the columns were read.
			recebimento = new RecebimentoPedidoListaCasamento(idPedido, codigoRecebimento, codigoOperacao, tipoRecebimento, taxaJurosAnual, taxaJurosMensal, valorEntrada, totalContrato, cet, numeroCartao, plano, vencimento, valorPrestacao, ioc, autorizacao);
		} catch (Exception e) {
			CSIDebug.println("**Problemas na cria\u00e7\u00e3o da RecebimentoPedidoListaCasamento.**");
		}

		return recebimento;

	}

	/**
	 * Mapper interface method that builds the plain order header from twelve columns. It has no
	 * try blocks, so any failed read propagates to busca's generic catch.
	 */
	public Object mapResultSetObjeto(ResultSet resultSet) throws Exception {
		DadoLong idPedido = new DadoLong();
		idPedido.setValor(resultSet.getLong(PEDIDO_COLUNA_ID_PEDIDO_SITE));

		DadoLong idLista = new DadoLong();
		idLista.setValor(resultSet.getLong(PEDIDO_COLUNA_ID_LISTA));

		DadoString cpfConvidado = new DadoString();
		cpfConvidado.setValor(resultSet.getString(PEDIDO_COLUNA_CPF_CONVIDADO));

		DadoString nomeConvidado = new DadoString();
		nomeConvidado.setValor(resultSet.getString(PEDIDO_COLUNA_NOME_CONVIDADO));

		DadoString nomeNoivo = new DadoString();
		nomeNoivo.setValor(resultSet.getString(PEDIDO_COLUNA_NOME_NOIVO));

		DadoString nomeNoiva = new DadoString();
		nomeNoiva.setValor(resultSet.getString(PEDIDO_COLUNA_NOME_NOIVA));

		DadoString cpfResponsavel = new DadoString();
		cpfResponsavel.setValor(resultSet.getString(PEDIDO_COLUNA_CPF_RESPONSAVEL));

		DadoString nomeResponsavel = new DadoString();
		nomeResponsavel.setValor(resultSet.getString(PEDIDO_COLUNA_NOME_RESPONSAVEL));

		DadoString chapaVendedor = new DadoString();
		chapaVendedor.setValor(resultSet.getString(PEDIDO_COLUNA_CHAPA_VENDEDOR));

		DadoString codigoVendedor = new DadoString();
		codigoVendedor.setValor(resultSet.getString(PEDIDO_COLUNA_CODIGO_VENDEDOR));

		DadoCSIBigDecimal valorTotalCredito = new DadoCSIBigDecimal();
		// Parsed from the column's string form into CSIBigDecimal.
		valorTotalCredito.setValor(new CSIBigDecimal(resultSet.getString(PEDIDO_COLUNA_VALOR_TOTAL_CREDITO)));

		DadoInt tipoVenda = new DadoInt();
		// getInt turns a NULL sale type into 0, which busca treats like any type other than 3, so
		// the items are still fetched.
		tipoVenda.setValor(resultSet.getInt(PEDIDO_COLUNA_TIPO_VENDA));

		PedidoListaCasamento resultado = new PedidoListaCasamento(idPedido, idLista, cpfConvidado, nomeConvidado, nomeNoivo, nomeNoiva, cpfResponsavel, nomeResponsavel, chapaVendedor, codigoVendedor, valorTotalCredito, tipoVenda, null);
		return resultado;
	}

	/**
	 * Builds the same header as mapResultSetObjeto, wraps it in the extended order, then reads
	 * each optional column in its own try. Unlike the item builder, a failed read here skips the
	 * setter, so that field keeps whatever the extended type holds by default. A NULL value sets
	 * "" for the text columns or 0 for the CPF/CNPJ.
	 */
	public Object mapResultSetPedidoLCExtensivel(ResultSet resultSet) throws Exception {
		DadoLong idPedido = new DadoLong();
		idPedido.setValor(resultSet.getLong(PEDIDO_COLUNA_ID_PEDIDO_SITE));

		DadoLong idLista = new DadoLong();
		idLista.setValor(resultSet.getLong(PEDIDO_COLUNA_ID_LISTA));

		DadoString cpfConvidado = new DadoString();
		cpfConvidado.setValor(resultSet.getString(PEDIDO_COLUNA_CPF_CONVIDADO));

		DadoString nomeConvidado = new DadoString();
		nomeConvidado.setValor(resultSet.getString(PEDIDO_COLUNA_NOME_CONVIDADO));

		DadoString nomeNoivo = new DadoString();
		nomeNoivo.setValor(resultSet.getString(PEDIDO_COLUNA_NOME_NOIVO));

		DadoString nomeNoiva = new DadoString();
		nomeNoiva.setValor(resultSet.getString(PEDIDO_COLUNA_NOME_NOIVA));

		DadoString cpfResponsavel = new DadoString();
		cpfResponsavel.setValor(resultSet.getString(PEDIDO_COLUNA_CPF_RESPONSAVEL));

		DadoString nomeResponsavel = new DadoString();
		nomeResponsavel.setValor(resultSet.getString(PEDIDO_COLUNA_NOME_RESPONSAVEL));

		DadoString chapaVendedor = new DadoString();
		chapaVendedor.setValor(resultSet.getString(PEDIDO_COLUNA_CHAPA_VENDEDOR));

		DadoString codigoVendedor = new DadoString();
		codigoVendedor.setValor(resultSet.getString(PEDIDO_COLUNA_CODIGO_VENDEDOR));

		DadoCSIBigDecimal valorTotalCredito = new DadoCSIBigDecimal();
		valorTotalCredito.setValor(new CSIBigDecimal(resultSet.getString(PEDIDO_COLUNA_VALOR_TOTAL_CREDITO)));

		DadoInt tipoVenda = new DadoInt();
		tipoVenda.setValor(resultSet.getInt(PEDIDO_COLUNA_TIPO_VENDA));

		PedidoListaCasamento pedidoLC = new PedidoListaCasamento(idPedido, idLista, cpfConvidado, nomeConvidado, nomeNoivo, nomeNoiva, cpfResponsavel, nomeResponsavel, chapaVendedor, codigoVendedor, valorTotalCredito, tipoVenda, null);

		// The wrapper receives the fully built plain order; the optional fields below are set on
		// top of it.
		PedidoListaCasamentoExtensivel resultado = new PedidoListaCasamentoExtensivel(pedidoLC);

		try {
			DadoLong cpfcnpjFisco = new DadoLong();
			cpfcnpjFisco.setValor(0);
			// getObject is used for the null test because getLong maps NULL to 0.
			if (resultSet.getObject(PEDIDO_COLUNA_CPF_CNPJ_FISCO) != null) {
				cpfcnpjFisco.setValor(resultSet.getLong(PEDIDO_COLUNA_CPF_CNPJ_FISCO));
			}
			resultado.setCPFCNPJFisco(cpfcnpjFisco);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (COLUNA_CPF_CNPJ_FISCO) no banco de dados.**");
		}

		try {
			DadoString compraProtegida = new DadoString();
			compraProtegida.setValor("");
			// The text columns use getString for both the null test and the value, so the column
			// is read twice when it is present.
			if (resultSet.getString(PEDIDO_COLUNA_COMPRA_PROTEGIDA) != null) {
				compraProtegida.setValor(resultSet.getString(PEDIDO_COLUNA_COMPRA_PROTEGIDA));
			}
			resultado.setCompraProtegida(compraProtegida);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (COLUNA_COMPRA_PROTEGIDA) no banco de dados.**");
		}

		try {
			DadoString cartaoPrivate = new DadoString();
			cartaoPrivate.setValor("");
			if (resultSet.getString(PEDIDO_COLUNA_CARTAO_PRIVATE) != null) {
				cartaoPrivate.setValor(resultSet.getString(PEDIDO_COLUNA_CARTAO_PRIVATE));
			}
			resultado.setNumeroCartaoPrivate(cartaoPrivate);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (COLUNA_CARTAO_PRIVATE) no banco de dados.**");
		}

		try {
			DadoString cartaoBandeirado = new DadoString();
			cartaoBandeirado.setValor("");
			if (resultSet.getString(PEDIDO_COLUNA_CARTAO_BANDEIRADO) != null) {
				cartaoBandeirado.setValor(resultSet.getString(PEDIDO_COLUNA_CARTAO_BANDEIRADO));
			}
			resultado.setNumeroCartaoBandeirado(cartaoBandeirado);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (COLUNA_CARTAO_BANDEIRADO) no banco de dados.**");
		}
		
		try {
			DadoString nomeSegurado = new DadoString();
			nomeSegurado.setValor("");
			if (resultSet.getString(PEDIDO_COLUNA_NOME_SEGURADO) != null) {
				nomeSegurado.setValor(resultSet.getString(PEDIDO_COLUNA_NOME_SEGURADO));
			}
			resultado.setNomeSeguradoLC(nomeSegurado);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (NOME_SEGURADO) na tabela P2K_PEDIDO_LISTA_CASAMENTO no banco de dados.**");
		}
		
		try {
			DadoString cpfSegurado = new DadoString();
			cpfSegurado.setValor("");
			if (resultSet.getString(PEDIDO_COLUNA_CPF_SEGURADO) != null) {
				cpfSegurado.setValor(resultSet.getString(PEDIDO_COLUNA_CPF_SEGURADO));
			}
			resultado.setCPFSeguradoLC(cpfSegurado);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (CPF_SEGURADO) na tabela P2K_PEDIDO_LISTA_CASAMENTO no banco de dados.**");
		}
		
		try {
			DadoString enderecoSegurado = new DadoString();
			enderecoSegurado.setValor("");
			if (resultSet.getString(PEDIDO_COLUNA_ENDERECO_SEGURADO) != null) {
				enderecoSegurado.setValor(resultSet.getString(PEDIDO_COLUNA_ENDERECO_SEGURADO));
			}
			resultado.setEnderecoSeguradoLC(enderecoSegurado);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (ENDERECO_SEGURADO) na tabela P2K_PEDIDO_LISTA_CASAMENTO no banco de dados.**");
		}
		
		try {
			DadoString cepSegurado = new DadoString();
			cepSegurado.setValor("");
			if (resultSet.getString(PEDIDO_COLUNA_CEP_SEGURADO) != null) {
				cepSegurado.setValor(resultSet.getString(PEDIDO_COLUNA_CEP_SEGURADO));
			}
			resultado.setCEPSeguradoLC(cepSegurado);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (CEP_SEGURADO) na tabela P2K_PEDIDO_LISTA_CASAMENTO no banco de dados.**");
		}
		
		try {
			DadoString estadoSegurado = new DadoString();
			estadoSegurado.setValor("");
			if (resultSet.getString(PEDIDO_COLUNA_ESTADO_SEGURADO) != null) {
				estadoSegurado.setValor(resultSet.getString(PEDIDO_COLUNA_ESTADO_SEGURADO));
			}
			resultado.setEstadoSeguradoLC(estadoSegurado);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (ESTADO_SEGURADO) na tabela P2K_PEDIDO_LISTA_CASAMENTO no banco de dados.**");
		}
		
		try {
			DadoString cidadeSegurado = new DadoString();
			cidadeSegurado.setValor("");
			if (resultSet.getString(PEDIDO_COLUNA_CIDADE_SEGURADO) != null) {
				cidadeSegurado.setValor(resultSet.getString(PEDIDO_COLUNA_CIDADE_SEGURADO));
			}
			resultado.setCidadeSeguradoLC(cidadeSegurado);
		} catch (Exception e) {
			CSIDebug.println("**N\u00e3o existe a coluna (CIDADE_SEGURADO) na tabela P2K_PEDIDO_LISTA_CASAMENTO no banco de dados.**");
		}
		
		
		return resultado;
	}

}
