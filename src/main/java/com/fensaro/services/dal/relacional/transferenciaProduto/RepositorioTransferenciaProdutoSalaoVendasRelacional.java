/*
 * Reads and writes records of products moved to the sales floor, using JDBC prepared statements
 * whose SQL text comes from named templates in GerenciadorTemplateStatement. The three query
 * methods take a connection from getStatementAutoBegin and choose a template based on which
 * criteria are filled in. Each one binds the parameters for that template and maps each row's 13
 * or 14 positional columns into a ProdutoSensibilizadoTransferenciaSalaoVendas. In finally, each
 * closes the result set and the statement, then calls procAutoBeginBusca with a success flag. The
 * insert method gets a connection from getAcopladorAPIRel, reuses one insert statement for every
 * product through setCampos, and raises an error when no row was written.
 */
package com.fensaro.services.dal.relacional.transferenciaProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transferenciaProduto.ProdutoSensibilizadoTransferenciaSalaoVendas;
import com.fensaro.services.dal.interfaces.transferenciaProduto.IntRepositorioTransferenciaProdutoSalaoVendas;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

public class RepositorioTransferenciaProdutoSalaoVendasRelacional
		extends RepositorioRelacionalGenerico implements
		IntRepositorioTransferenciaProdutoSalaoVendas {

	/**
	 * These constants are template keys, not SQL; getTemplate resolves them, and the parameter
	 * positions bound in each method must match the placeholders of the resolved template.
	 */
	private static final String INSERT_TRANSF_PRODUTO_SALAO_VENDAS = "INSERT_TRANSF_PRODUTO_SALAO_VENDAS";
	private static final String SELECT_PRODUTOS_SENSIBILIZADOS     = "SELECT_PRODUTOS_SENSIBILIZADOS";
	private static final String SELECT_PRODUTOS_A_TRANSFERIR       = "SELECT_PRODUTOS_A_TRANSFERIR";
	private static final String SELECT_PRODUTOS_SENSIB_PERIODO_TODAS_LOJAS = "SELECT_PRODUTOS_SENSIB_PERIODO_TODAS_LOJAS";
	private static final String SELECT_PRODUTOS_SENSIB_PERIODO     = "SELECT_PRODUTOS_SENSIB_PERIODO";
	private static final String SELECT_PRODUTOS_TRANSF_PERIODO     = "SELECT_PRODUTOS_TRANSF_PERIODO";
	private static final String SELECT_PRODUTOS_TRANSF_PERIODO_TODAS_LOJAS = "SELECT_PRODUTOS_TRANSF_PERIODO_TODAS_LOJAS";

	/**
	 * Construtor
	 * 
	 * @param idfBancoLogico
	 * @param idfBancoFisico
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioTransferenciaProdutoSalaoVendasRelacional(
			String idfBancoLogico, String idfBancoFisico)
			throws ExcecaoErroCAD {
		// Both bank identifiers go straight to RepositorioRelacionalGenerico, which supplies the
		// connection helpers, close methods and error handler used below.
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Consulta os produtos sensibilizados na data ou no período informado
	 * 
	 * @return ArrayList
	 * @throws ExcecaoErroCAD
	 */
	public ArrayList consultarProdutosSensibilizados(String numeroLoja
			, Data dataInicioReferencia, Data dataFimReferencia, boolean valeTrocaEmitido)
			throws ExcecaoErroCAD {
		ArrayList produtos = null;

		CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: inicio consultarProdutosSensibilizados()");

		// Rejects the call only when both the store and the start date are missing; a blank store
		// with a start date, or a store with a null start date, passes this check.
		if (ehCampoVazio(numeroLoja) && dataInicioReferencia == null) {
			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro consultarProdutosSensibilizados() :: criterios nulos");
			throw new ExcecaoErroCAD(new ExcecaoLocal(
			"Null value for NUMERO LOJA and DATA REFERENCIA in SELECT operation"));
		}

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;

		// The autoBegin flag is read before the try so the finally block can hand it to
		// procAutoBeginBusca whatever happens inside.
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Starts true and is cleared in each catch, so procAutoBeginBusca is told whether the
		// query failed.
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			
			// Choice of template: no end date selects the single-date query; an end date with a
			// blank store (null or only spaces) selects the all-stores period query; otherwise the
			// per-store period query is used. For example, store "12" with a start date and a null
			// end date takes this first branch.
			if (dataFimReferencia == null) {
				psConsulta = con.prepareStatement(GerenciadorTemplateStatement
						.getTemplate(SELECT_PRODUTOS_SENSIBILIZADOS));
				// This template binds store and date twice, at positions 1-2 and 4-5, with the
				// voucher flag between them at 3.
				psConsulta.setString(1, numeroLoja);
				psConsulta.setDate(2,ConversorTiposBanco.toSqlDate(dataInicioReferencia));
				// The boolean is bound as an int, 1 for true and 0 for false.
				if (valeTrocaEmitido)
				{ psConsulta.setInt(3,1); }
				else
				{ psConsulta.setInt(3,0); }
				psConsulta.setString(4, numeroLoja);
				psConsulta.setDate(5,ConversorTiposBanco.toSqlDate(dataInicioReferencia));
			}
			else if (ehCampoVazio(numeroLoja)){
				psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_PRODUTOS_SENSIB_PERIODO_TODAS_LOJAS));
				// The all-stores template takes the start/end pair twice and no store parameter.
				psConsulta.setDate(1,ConversorTiposBanco.toSqlDate(dataInicioReferencia));
				psConsulta.setDate(2,ConversorTiposBanco.toSqlDate(dataFimReferencia));
				psConsulta.setDate(3,ConversorTiposBanco.toSqlDate(dataInicioReferencia));
				psConsulta.setDate(4,ConversorTiposBanco.toSqlDate(dataFimReferencia));
			}
			else {
				psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_PRODUTOS_SENSIB_PERIODO));
				// The per-store period template repeats the store, start and end triple at
				// positions 1-3 and 4-6.
				psConsulta.setString(1, numeroLoja);
				psConsulta.setDate(2,ConversorTiposBanco.toSqlDate(dataInicioReferencia));
				psConsulta.setDate(3,ConversorTiposBanco.toSqlDate(dataFimReferencia));
				psConsulta.setString(4, numeroLoja);
				psConsulta.setDate(5,ConversorTiposBanco.toSqlDate(dataInicioReferencia));
				psConsulta.setDate(6,ConversorTiposBanco.toSqlDate(dataFimReferencia));
			}
				
			resConsulta = psConsulta.executeQuery();

			ProdutoSensibilizadoTransferenciaSalaoVendas prdTemp = null;
			// The list exists only once executeQuery has succeeded; if levantaExcecaoMapeada
			// returns without throwing, the method returns null instead of a list.
			produtos = new ArrayList();

			long nsu = 0;
			int  nsuEvento = 0;
			String codigoArtigo = null;
			String descricao = null;
			BigDecimal quantidade = null;
			BigDecimal valorTotal = null;
			int chapaVendedor = 0;
			long numeroValeTroca = 0;
			int chapaSensibilizado = 0;
			String componente = null;
			Data dataSensibilizacao = null;
			String empresa = null;
			String loja = null;

			// Columns are read by position 1 through 13, so the column order of each
			// sensitized-products template must match this mapping.
			while (resConsulta.next()) {
				nsu 					= resConsulta.getLong(1);
				nsuEvento 				= resConsulta.getInt(2);
				codigoArtigo 			= resConsulta.getString(3);
				descricao 				= resConsulta.getString(4);
				quantidade				= resConsulta.getBigDecimal(5);
				valorTotal				= resConsulta.getBigDecimal(6);
				chapaVendedor 			= resConsulta.getInt(7);
				numeroValeTroca 		= resConsulta.getLong(8);
				chapaSensibilizado 		= resConsulta.getInt(9);
				componente 				= resConsulta.getString(10);
				// The JDBC date from column 11 is converted to the system Data type before it goes
				// into the product.
				dataSensibilizacao 		= ConversorTiposBanco.transformaData(resConsulta.getDate(11));
				empresa 				= resConsulta.getString(12);
				loja 					= resConsulta.getString(13);
				
				// The last two arguments are fixed at false for label printing and 0 for the
				// approver, because these templates do not return an approver column.
				prdTemp = new ProdutoSensibilizadoTransferenciaSalaoVendas(
						codigoArtigo, descricao, quantidade, valorTotal, chapaVendedor, numeroValeTroca,
						chapaSensibilizado, componente, dataSensibilizacao, nsu, nsuEvento, empresa, loja
						, false, 0);
				produtos.add(prdTemp);
			}
		} catch (SQLException erro) {
			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro sql consultarProdutosSensibilizados() :: " +
					erro.getMessage());
			consOK = false;
			// SQL errors are passed to the inherited handler, which maps them to an exception,
			// rather than being wrapped here.
			getTratadorErrosSql().levantaExcecaoMapeada("", erro);
		} catch (Exception erro) {
			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro consultarProdutosSensibilizados() :: " +
					erro.getMessage());
			consOK = false;
			// Any other failure, such as a problem converting a date, is wrapped in ExcecaoErroCAD
			// with an empty message.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
		} finally {
			// Resources are closed result set first, then statement, and only then is the
			// auto-begin state settled with the outcome flag.
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}

		CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: fim consultarProdutosSensibilizados()");

		return produtos;
	}

	/**
	 * Consulta os produtos transferidos no período informado
	 * 
	 * @return ArrayList
	 * @throws ExcecaoErroCAD
	 */
	public ArrayList consultarProdutosTransferidos(String numeroLoja
			, Data dataInicioReferencia, Data dataFimReferencia)
			throws ExcecaoErroCAD {
		ArrayList produtos = null;

		CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: inicio consultarProdutosTransferidos()");

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;

		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			
			// Unlike the sensitized query, there is no check on the dates here; a null or
			// whitespace-only store selects the all-stores template, which binds only the start
			// and end dates.
			if (ehCampoVazio(numeroLoja)){
				psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_PRODUTOS_TRANSF_PERIODO_TODAS_LOJAS));
				psConsulta.setDate(1,ConversorTiposBanco.toSqlDate(dataInicioReferencia));
				psConsulta.setDate(2,ConversorTiposBanco.toSqlDate(dataFimReferencia));
			}
			else {
				psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_PRODUTOS_TRANSF_PERIODO));
				psConsulta.setString(1, numeroLoja);
				psConsulta.setDate(2,ConversorTiposBanco.toSqlDate(dataInicioReferencia));
				psConsulta.setDate(3,ConversorTiposBanco.toSqlDate(dataFimReferencia));
			}
				
			resConsulta = psConsulta.executeQuery();

			ProdutoSensibilizadoTransferenciaSalaoVendas prdTemp = null;
			produtos = new ArrayList();

			long nsu = 0;
			int  nsuEvento = 0;
			String codigoArtigo = null;
			String descricao = null;
			BigDecimal quantidade = null;
			BigDecimal valorTotal = null;
			int chapaVendedor = 0;
			long numeroValeTroca = 0;
			int chapaSensibilizado = 0;
			String componente = null;
			Data dataSensibilizacao = null;
			String empresa = null;
			String loja = null;
			int chapaAprovador = 0;

			while (resConsulta.next()) {
				nsu 					= resConsulta.getLong(1);
				nsuEvento 				= resConsulta.getInt(2);
				codigoArtigo 			= resConsulta.getString(3);
				descricao 				= resConsulta.getString(4);
				quantidade				= resConsulta.getBigDecimal(5);
				valorTotal				= resConsulta.getBigDecimal(6);
				chapaVendedor 			= resConsulta.getInt(7);
				numeroValeTroca 		= resConsulta.getLong(8);
				chapaSensibilizado 		= resConsulta.getInt(9);
				componente 				= resConsulta.getString(10);
				dataSensibilizacao 		= ConversorTiposBanco.transformaData(resConsulta.getDate(11));
				empresa 				= resConsulta.getString(12);
				loja					= resConsulta.getString(13);
				// Column 14, present only in the transferred-products templates, carries the
				// approver id, which becomes the last constructor argument.
				chapaAprovador			= resConsulta.getInt(14);
				
				prdTemp = new ProdutoSensibilizadoTransferenciaSalaoVendas(
						codigoArtigo, descricao, quantidade, valorTotal, chapaVendedor, numeroValeTroca,
						chapaSensibilizado, componente, dataSensibilizacao, nsu, nsuEvento, empresa, loja
						, false, chapaAprovador);
				produtos.add(prdTemp);
			}
		} catch (SQLException erro) {
			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro sql consultarProdutosTransferidos() :: " +
					erro.getMessage());
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("", erro);
		} catch (Exception erro) {
			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro consultarProdutosTransferidos() :: " +
					erro.getMessage());
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}

		CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: fim consultarProdutosTransferidos()");

		return produtos;
	}

	/**
	 * Checa se o campo do tipo caracter sendo passado por parâmetro é vazio ou nulo
	 * @param campo
	 * @return true se o campo for nulo ou vazio, false caso contrário.
	 */
	private boolean ehCampoVazio(String campo) {
		// A whitespace-only value counts as empty: "  " trims to "" and gives true, while null
		// gives true without calling trim.
		boolean retorno = false;
		// checa se nulo
		if (campo == null) {
			retorno = true;
		}
		// checa se vazio
		else {
			if (campo.trim().equals("")) {
				retorno = true;
			}
		}
		return retorno;
	}

	/**
	 * Grava os produtos passados como parâmetro na Transf_Prod_Salao_Vendas
	 * @param produtos
	 * @param chapaTransferencia
	 * @throws ExcecaoErroCAD
	 */
	public void transferirProdutosSalaoVendas(HashSet produtos, String chapaTransferencia) throws ExcecaoErroCAD {

		CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: inicio transferirProdutosSalaoVendas()");

		// A null or empty set goes to the else branch and raises an exception, so callers always
		// get an error rather than a no-op.
		if (produtos != null && produtos.size() != 0) {

			PreparedStatement psInsert = null;
			int rows = 0;
			try {
				// The connection comes straight from getAcopladorAPIRel with the value 7 and the
				// two bank identifiers, not through getStatementAutoBegin; this method calls
				// neither procAutoBeginBusca nor commit or rollback.
				Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());

				String template = GerenciadorTemplateStatement.getTemplate(INSERT_TRANSF_PRODUTO_SALAO_VENDAS);
				// One statement is prepared and reused for every product; setCampos rebinds all 14
				// parameters on each pass before executeUpdate runs.
				psInsert = con.prepareStatement(template);

				Iterator itProdutos = produtos.iterator();
				ProdutoSensibilizadoTransferenciaSalaoVendas produto = null;
				while (itProdutos.hasNext()) {
					produto = (ProdutoSensibilizadoTransferenciaSalaoVendas) itProdutos.next();
					setCampos(produto, psInsert, chapaTransferencia);
					// Update counts are summed; if one insert throws, the inserts already executed
					// in this loop stay executed and the error is wrapped and rethrown.
					rows += psInsert.executeUpdate();
				}
			} catch (SQLException erro) {
				CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro sql transferirProdutosSalaoVendas() :: " + erro);					
				// Here SQL errors are wrapped directly instead of going through
				// getTratadorErrosSql as the queries do.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
			} catch (Exception erro) {
				CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro transferirProdutosSalaoVendas() :: " + erro);
				throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));

			} finally {
				closeStatement(psInsert);
			}

			// Only a total of zero raises this error: three products whose inserts report 1, 0 and
			// 1 give rows 2, and no exception is thrown.
			if (rows == 0) {
				CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro transferirProdutosSalaoVendas() :: produto nao incluido");
				// The message passed is a key-like text, not a literal description of the failure.
				throw new ExcecaoErroCAD(new ExcecaoLocal("TRANSF_PROD_SALAO_VENDAS_MSG_ERRO_GRAVAR_DADOS"));
			}

			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: fim inclui()");

		} else {
			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro transferirProdutosSalaoVendas() :: produtos vazio");
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PRODUTOS in INSERT operation"));
		}
	}

	/**
	 * Recupera na base os dados dos produtos especificados nos identificadores
	 * @param identificadores
	 * @param imprimeEtiqueta - indicador de impressão de etiqueta pra um determinado produto
	 * @return HashSet
	 * @throws ExcecaoErroCAD
	 */
	public HashSet consultarProdutosTransferenciaSalaoVendas(String[] identificadores, boolean imprimeEtiqueta) throws ExcecaoErroCAD {
		HashSet produtos = null;

		CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: inicio consultarProdutosTransferenciaSalaoVendas()");

		// A null or zero-length array is rejected before any connection work, so consOK and the
		// finally block are never reached in that case.
		if (identificadores == null || identificadores.length == 0) {
			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro consultarProdutosTransferenciaSalaoVendas() :: criterios nulos");
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for IDENTIFICADORES in SELECT operation"));
		}

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;

		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			ProdutoSensibilizadoTransferenciaSalaoVendas prdTemp = null;
			produtos = new HashSet();
			long nsu = 0;
			int  nsuEvento = 0;
			String codigoArtigo = null;
			String descricao = null;
			BigDecimal quantidade = null;
			BigDecimal valorTotal = null;
			int chapaVendedor = 0;
			long numeroValeTroca = 0;
			int chapaSensibilizado = 0;
			String componente = null;
			Data dataSensibilizacao = null;
			String empresa = null;
			String loja = null;

			Connection con = stmtAutoBegin.getConnection();
			String[] valIdent = null;
			//		Executa a consulta para cada produto especificado nos identificadores
			psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_PRODUTOS_A_TRANSFERIR));
			for (int i = 0;i < identificadores.length; i++){

				// Null or blank entries are skipped silently, so an array made only of blanks
				// yields an empty set instead of an error.
				if (identificadores[i] != null && identificadores[i].trim().length() > 0) {
					// Each identifier holds five '#'-separated fields: text, int, a dd/MM/yyyy
					// date, long and int, bound in that order to positions 1-5. Too few fields or
					// a bad number or date raises a runtime or parse exception, which the generic
					// catch wraps in ExcecaoErroCAD.
					valIdent = identificadores[i].split("#");
					psConsulta.setString(1, valIdent[0]);
					psConsulta.setInt(2, Integer.parseInt(valIdent[1]));
					//		Converte a data para o tipo Data do sistema
					DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
					Calendar calDtRef = Calendar.getInstance();
					calDtRef.setTime(format.parse(valIdent[2]));
					Data dtRef = new Data(calDtRef.get(Calendar.DAY_OF_MONTH), calDtRef.get(Calendar.MONTH) + 1, calDtRef.get(Calendar.YEAR));
					psConsulta.setDate(3, ConversorTiposBanco.toSqlDate(dtRef));
					psConsulta.setLong(4, Long.parseLong(valIdent[3]));
					psConsulta.setInt(5, Integer.parseInt(valIdent[4]));
					resConsulta = psConsulta.executeQuery();

					// Only the first row returned for an identifier is used; any further matching
					// rows are ignored.
					if (resConsulta.next()) {
						nsu 					= resConsulta.getLong(1);
						nsuEvento 				= resConsulta.getInt(2);
						codigoArtigo 			= resConsulta.getString(3);
						descricao 				= resConsulta.getString(4);
						quantidade				= resConsulta.getBigDecimal(5);
						valorTotal				= resConsulta.getBigDecimal(6);
						chapaVendedor 			= resConsulta.getInt(7);
						numeroValeTroca 		= resConsulta.getLong(8);
						chapaSensibilizado 		= resConsulta.getInt(9);
						componente 				= resConsulta.getString(10);
						dataSensibilizacao 		= ConversorTiposBanco.transformaData(resConsulta.getDate(11));
						empresa 				= resConsulta.getString(12);
						loja 					= resConsulta.getString(13);

						prdTemp = new ProdutoSensibilizadoTransferenciaSalaoVendas(
								codigoArtigo, descricao, quantidade, valorTotal, chapaVendedor, numeroValeTroca,
								chapaSensibilizado, componente, dataSensibilizacao, nsu, nsuEvento, empresa, loja, imprimeEtiqueta, 0);
						// Results go into a HashSet, so whether two identical identifiers yield
						// one element or two depends on the equals and hashCode of
						// ProdutoSensibilizadoTransferenciaSalaoVendas.
						produtos.add(prdTemp);
					}
				}
			}
		} catch (SQLException erro) {
			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro sql consultarProdutosTransferenciaSalaoVendas() :: " +
					erro.getMessage());
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("", erro);
		} catch (Exception erro) {
			CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: erro consultarProdutosTransferenciaSalaoVendas() :: " +
					erro.getMessage());
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}

		CSIDebug.println("RepositorioTransferenciaProdutoSalaoVendasRelacional :: fim consultarProdutosTransferenciaSalaoVendas()");

		return produtos;
	}

	/**
	 * Seta os valores dos campos da Transf_Prod_Salao_Vendas
	 * @param produto
	 * @param psInsert
	 * @param chapaTransferencia
	 * @throws SQLException
	 * @throws ExcecaoErroCAD
	 */
	private void setCampos(ProdutoSensibilizadoTransferenciaSalaoVendas produto, PreparedStatement psInsert, String chapaTransferencia)
			throws SQLException, ExcecaoErroCAD {

		// With a null product or statement nothing is bound and no exception is raised here.
		if (produto != null && psInsert != null) {
			psInsert.setString(1, produto.getLoja());
			psInsert.setString(2, produto.getComponente());
			psInsert.setLong(3, produto.getNsu());
			// The event number and the staff ids at positions 9 and 11 are int values bound as
			// strings by concatenation, so 42 becomes "42".
			psInsert.setString(4, ( produto.getNsuEvento() + ""));
			psInsert.setDate(5, ConversorTiposBanco.toSqlDate(produto.getDataSensibilizacao()));
			psInsert.setString(6, produto.getCodigoArtigo());
			psInsert.setBigDecimal(7, produto.getQuantidade());
			psInsert.setBigDecimal(8, produto.getValorTotal());
			psInsert.setString(9, ( produto.getChapaVendedor() + ""));
			psInsert.setLong(10, produto.getNumeroValeTroca());
			psInsert.setString(11, ( produto.getChapaSensibilizado() + ""));
			// Column 12 is filled with a freshly constructed Data, not with any value carried by
			// the product.
			psInsert.setDate(12, ConversorTiposBanco.toSqlDate(new Data()));
			psInsert.setString(13, chapaTransferencia);
			// The label-printing flag is stored as "S" when true and "N" when false.
			if (produto.isImpressaoEtiqueta()) {
				psInsert.setString(14, "S");
			} else {
				psInsert.setString(14, "N");
			}
		}
	}




}
