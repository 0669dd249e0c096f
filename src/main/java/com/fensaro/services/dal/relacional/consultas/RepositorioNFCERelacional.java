/*
 * Reads and writes per-store NFC-e parameters and builds the NFC-e contingency report. Each query
 * method loads a named SQL template from GerenciadorTemplateStatement, prepares it through the
 * inherited auto-begin statement holder, binds its markers and maps each row to a viewer object.
 * In the finally block it closes the result set and the statement, then calls procAutoBeginBusca
 * with the saved autoBegin flag and a success flag. The write method works differently: it takes a
 * connection from the API coupler, deletes the store's rows and then inserts one row per
 * parameter. The report method appends SQL text to its template before preparing it, and adds a
 * running total as the last element of its result.
 */
package com.fensaro.services.dal.relacional.consultas;

import com.fensaro.info.consultas.DadoRelatorioContingenciaNFCe;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.produtos.ChaveParametroNFCeViewer;
import com.fensaro.info.produtos.ParametrosNFCeViewer;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioNFCE;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class RepositorioNFCERelacional extends RepositorioRelacionalGenerico
		implements IntRepositorioNFCE {

	/**
	 * Template keys for incluirParametrosNFCE, resolved through the inherited getTemplate rather
	 * than through GerenciadorTemplateStatement directly.
	 */
	private static final String DELETE_PARAMENTROS_NFCE_POR_LOJA = "DELETE_PARAMENTROS_NFCE_POR_LOJA";
	private static final String INSERT_PARAMENTROS_NFCE_POR_LOJA = "INSERT_PARAMENTROS_NFCE_POR_LOJA";

	/**
	 * Column names read from the rows of the NFC-e parameter templates.
	 */
	private static final String CAMPO_CHAVE_PARAMETRO = "CHAVE_PARAMETRO";
	private static final String CAMPO_VALOR_PARAMETRO = "VALOR"; 
	private static final String CAMPO_CODIGO_PARAMETRO = "CODIGO_PARAMETRO";
	private static final String CAMPO_DESCRICAO_PARAMETRO = "DESCRICAO_PARAMETRO";   
	/**
	 * Column labels for the contingency report; CONTADOR, VALOR_TOTAL_ITENS and DESC_TOTAL_ITEM
	 * are aggregate expressions, so they must match the label the driver reports for the grouped
	 * item query's computed columns.
	 */
	private static final String NUMERO_LOJA="NUMERO_LOJA";
	private static final String COD_COMPONENTE="COD_COMPONENTE";
	private static final String NUMERO_NFE="NUMERO_NFE";
	private static final String SERIE_NFE="SERIE_NFE";
	private static final String NUMERO_CUPOM="NUMERO_CUPOM";
	private static final String VALOR_TOTAL_CUPOM="VALOR_TOTAL_CUPOM";
	private static final String DESC_GRUPO_STATUS="DESC_GRUPO_STATUS";
	private static final String NOME_FANT_APELIDO="NOME_FANT_APELIDO";
	private static final String NOME_PESSOA="NOME_PESSOA";
	private static final String DATA_TRANSACAO="DATA_TRANSACAO";
	private static final String NSU="NSU";
	private static final String COD_INTERNO="COD_INTERNO";
	private static final String DESC_COMPLETA="DESC_COMPLETA";
	private static final String CONTADOR="COUNT(ITEM_REGISTRADO.QTD_ITEM)";
	private static final String VALOR_TOTAL_ITENS="SUM(ITEM_REGISTRADO.VAL_TOT_ITEM)";
	private static final String PRECO_PRAT_ITEM="PRECO_PRAT_ITEM";
	private static final String DESC_ITEM="DESC_ITEM";
	private static final String DESC_TOTAL_ITEM="SUM(item_registrado.VALOR_DESCONTO_PRODUTO)";

	
	

	/**
	 * The logical and physical database ids go to the superclass and are read back when
	 * incluirParametrosNFCE opens its connection.
	 */
	public RepositorioNFCERelacional(String idfBancoLogico,
			String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);

	}

	/**
	 * Builds a map from parameter key to value for one store; when a key appears in more than one
	 * row, only the value from the first row is kept, so the template's row order decides which
	 * value wins.
	 */
	public HashMap consultarParametrosNFCE(String codigoLoja) throws ExcecaoErroCAD,
	ExcecaoObjetoInexistente {
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false;
		boolean sucesso = false;

		String template;
		HashMap parametros = new HashMap();
		
		try {
			// A missing template is rethrown as ExcecaoErroCAD, so this lookup never surfaces
			// ExcecaoObjetoInexistente to callers.
			template = GerenciadorTemplateStatement.getTemplate("CONSULTA_PARAMETROS_NFCE");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			// The flag is saved before the statement is prepared so the finally block can pass it
			// to procAutoBeginBusca.
			autoBegin = getStatementAutoBegin().getAutoBegin();

			statement = getStatementAutoBegin().getPreparedStatement(
					template);
			statement.clearParameters();
			statement.setString(1, codigoLoja);
			resultado = statement.executeQuery();

			while (resultado.next()) {
				String chave = resultado.getString(CAMPO_CHAVE_PARAMETRO);
				String valor = resultado.getString(CAMPO_VALOR_PARAMETRO);

				if(!parametros.containsKey(chave))
				parametros.put(chave, valor);

			}

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} finally {
			// Cleanup order is result set, then statement, then auto-begin processing, and it runs
			// on both the success and the error path.
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		return parametros;
	}
	
	/**
	 * Lists every parameter key with its code and description; the template has no bind marker, so
	 * the result does not depend on any store.
	 */
	public Collection pesquisarChavesParametrosNFCE() throws ExcecaoErroCAD,
	ExcecaoObjetoInexistente {
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false;
		boolean sucesso = false;

		String template;
		Collection parametros = new ArrayList();
		
		try {
			template = GerenciadorTemplateStatement.getTemplate("CONSULTA_CHAVES_PARAMETROS_NFCE");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			autoBegin = getStatementAutoBegin().getAutoBegin();

			statement = getStatementAutoBegin().getPreparedStatement(
					template);
			statement.clearParameters();
			resultado = statement.executeQuery();

			while (resultado.next()) {
				// Set only when at least one row is read, so an empty result reaches
				// procAutoBeginBusca with sucesso false.
				sucesso = true;
				long codigo = resultado.getLong(CAMPO_CODIGO_PARAMETRO);
				String chave = resultado.getString(CAMPO_CHAVE_PARAMETRO);
			    String descricao = resultado.getString(CAMPO_DESCRICAO_PARAMETRO);
				
				ChaveParametroNFCeViewer chaveParam = new ChaveParametroNFCeViewer(codigo, descricao, chave);
				
				parametros.add(chaveParam);


			}

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} finally {
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		return parametros;
	}
	
	/**
	 * Uses the same template as consultarParametrosNFCE but keeps every row, including repeated
	 * keys, and stamps each viewer with the codigoLoja argument rather than a column value.
	 */
	public Collection consultarParametrosNFCEPorLoja(String codigoLoja) throws ExcecaoErroCAD,
	ExcecaoObjetoInexistente {
		PreparedStatement statement = null;
		ResultSet resultado = null;
		boolean autoBegin = false;
		boolean sucesso = false;

		String template;
		Collection parametros = new ArrayList();
		
		try {
			template = GerenciadorTemplateStatement.getTemplate("CONSULTA_PARAMETROS_NFCE");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			autoBegin = getStatementAutoBegin().getAutoBegin();

			statement = getStatementAutoBegin().getPreparedStatement(
					template);
			statement.clearParameters();
			statement.setString(1, codigoLoja);
			resultado = statement.executeQuery();

			while (resultado.next()) {
				String codigo = resultado.getString(CAMPO_CODIGO_PARAMETRO);
				String chave = resultado.getString(CAMPO_CHAVE_PARAMETRO);
				String valor = resultado.getString(CAMPO_VALOR_PARAMETRO);
			    String descricao = resultado.getString(CAMPO_DESCRICAO_PARAMETRO);
				
			    ParametrosNFCeViewer param = new ParametrosNFCeViewer();
			    // The code column is read as text and parsed; a null or non-numeric value throws
			    // NumberFormatException, which the SQLException handler does not catch.
			    param.setCodigo(Long.parseLong(codigo));
			    param.setCodigoLoja(codigoLoja);
			    param.setDescricao(descricao);
			    param.setChave(chave);
			    param.setValor(valor);
			    parametros.add(param);
			}

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} finally {
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		return parametros;
	}
	
	/**
	 * Replaces a store's parameter set. A null or empty collection is rejected before anything
	 * runs, so the delete is never executed without inserts following it.
	 */
	public void incluirParametrosNFCE(Collection parametros, String codigoLoja)
			throws ExcecaoErroCAD {
		String templateDel = "";
		String templateIns = "";
		
		if ((parametros == null) || parametros.isEmpty()) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for Lista PARAMETROS NFCe in INSERT operation"));
		}

		PreparedStatement psInsert = null;
		PreparedStatement psDelete = null;
		try {
			// The connection is taken directly from the coupler rather than from the auto-begin
			// holder, and the delete and every insert run on it.
			Connection con =  getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			templateDel = getTemplate(DELETE_PARAMENTROS_NFCE_POR_LOJA);
			psDelete = con.prepareStatement(templateDel);
			psDelete.setString(1, codigoLoja);
			psDelete.executeUpdate();
			
			templateIns = getTemplate(INSERT_PARAMENTROS_NFCE_POR_LOJA);
			psInsert = con.prepareStatement(templateIns);
			
			ParametrosNFCeViewer param;	
			Iterator iterator = parametros.iterator();
			while (iterator.hasNext()) {
				// Every element must be a ParametrosNFCeViewer; any other type raises
				// ClassCastException, which the generic catch wraps as ExcecaoErroCAD.
				param = (ParametrosNFCeViewer) iterator.next();
				psInsert.clearParameters();
				// The insert binds the store taken from each object, while the delete above used
				// the codigoLoja argument.
				this.setCampos(param, psInsert, true,codigoLoja);
				psInsert.executeUpdate();
			}

		} catch (SQLException e) {
			// SQL errors are mapped against the delete template even when the failing statement
			// was an insert.
			getTratadorErrosSql().levantaExcecaoMapeada(templateDel, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
			closeStatement(psInsert);
		}
	}
	
	/**
	 * Expects dadosParametros as follows: [0] is a status group code, where "0" means no status
	 * filter; [1] is "0" for the coupon-level report and anything else for the item-level one; [2]
	 * is a dd/MM/yyyy date; [3] is a comma-separated list of store numbers. Returns one element
	 * per row plus a final element that carries the accumulated total.
	 */
	public Collection consultarRelatorioContingenciaNFCe(String[] dadosParametros) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement statement = null;
		ResultSet resultado = null;
		String template = "";

		boolean autoBegin = false;
		boolean sucesso = false;

		Collection parametros = new ArrayList();
		PreparedStatement psConsulta = null;
		BigDecimal vlTotal=new BigDecimal("0.00");
		
		try {
			if(dadosParametros[1].toString().equals("0")){
				template = GerenciadorTemplateStatement
				.getTemplate("CONSULTA_RELATORIO_CONTINGENCIA_NFCE_CUPOM");
			}else{
				template = GerenciadorTemplateStatement
				.getTemplate("CONSULTA_RELATORIO_CONTINGENCIA_NFCE_ITEM");
			}
						
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}

		

		// one bind marker per comma-separated store number
		String[] lojas = (dadosParametros[3] == null) ? new String[0] : dadosParametros[3].split(",");
		// For "101, 205" the split yields two entries and marcadores becomes "?,?", giving "in
		// (?,?)". Each entry is trimmed when it is bound.
		String marcadores = "";
		for (int j = 0; j < lojas.length; j++) {
			marcadores = marcadores + ((j == 0) ? "?" : ",?");
		}
		// The clause starts with "and", so the template text must end inside a WHERE clause;
		// status, ordering and grouping text are appended after it in that order.
		template=template + " and ESTABELECIMENTO.numero_loja in ("+ marcadores+")";
		
		 if(!dadosParametros[0].toString().equals("0")){
			 template=template +" and grupo_status.cod_grupo_status = ?"; 
		  }
		  
		  // Coupon mode only orders the rows. Item mode groups by every non-aggregated column, so
		  // the COUNT and SUM columns are computed per product line within each sale.
		  if(dadosParametros[1].toString().equals("0")){
			  
			  template=template + " order by trans_venda.numero_loja,trans_venda.cod_componente,trans_venda.NUMERO_NFE,trans_venda.NUMERO_CUPOM"; 
		  }else{
			  template=template + " GROUP BY trans_venda.numero_loja, pessoa.nome_pessoa, pessoa.nome_fant_apelido, trans_venda.cod_componente, trans_venda.numero_nfe, trans_venda.serie_nfe, trans_venda.valor_total_cupom, "
				  				  +" grupo_status.desc_grupo_status, trans_venda.data_transacao,trans_venda.nsu, produto_trans.cod_interno, produto_trans.desc_completa, item_registrado.qtd_item, "
				  	 			  +" item_registrado.preco_prat_item, item_registrado.desc_item, item_registrado.val_tot_item order by trans_venda.numero_loja,trans_venda.NUMERO_NFE,trans_venda.nsu"; 
		  }
		
		
		try {
			autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(template);
			statement.clearParameters();

			Data data=null;
			try {
				// On an invalid date the exception is only printed, and data stays null when it is
				// handed to ConversorTiposBanco.
				data=Data.recuperaData(dadosParametros[2], "dd/MM/yyyy");
			} catch (ExcecaoDataInvalida e) {
				e.printStackTrace();
			}
			
			// Marker 1 belongs to the template's own date condition, so the appended markers start
			// at 2.
			statement.setDate(1, ConversorTiposBanco.toSqlDateHoraZero(data));

			// With stores "101,205" and status "3", the stores go to markers 2 and 3 and the
			// status goes to marker 4, matching the order in which the clauses were appended.
			int indice = 2;
			for (int j = 0; j < lojas.length; j++) {
				statement.setString(indice++, lojas[j].trim());
			}
			if(!dadosParametros[0].toString().equals("0")){
				statement.setString(indice++, dadosParametros[0].toString());
			}

			resultado = statement.executeQuery();
			
			String numeroLoja;
			String cdComponente;
			String nuNFE;
			String vlTotalCupom;
			String numeroCupom="";
			String descricao;
			String nomeFranApelido;
			String nomePessoa;
			String serieNFCE="";
			String dtTransacao="";
			String nsu="";
			
			String codProduto="";
			String descProduto="";
			String qtdProduto="";
		    String valorProduto="";
		    String valDescProduto="";
		    String valTotalProduto="";
		    String valTotalDescProduto="";
			
			CSIBigDecimal descontoTotal= CSIBigDecimal.ZERO;
			CSIBigDecimal valorTotal=CSIBigDecimal.ZERO;
			
			
			while (resultado.next()) {
				// Every column is read as text, with null mapped to "" and surrounding blanks
				// trimmed.
				numeroLoja = (resultado.getString(NUMERO_LOJA) == null) ? "" : resultado.getString(NUMERO_LOJA).toString().trim();
				cdComponente = (resultado.getString(COD_COMPONENTE) == null) ? "" : resultado.getString(COD_COMPONENTE).toString().trim();
				nuNFE = (resultado.getString(NUMERO_NFE) == null) ? "" : resultado.getString(NUMERO_NFE).toString().trim();
				vlTotalCupom = (resultado.getString(VALOR_TOTAL_CUPOM) == null) ? "" : resultado.getString(VALOR_TOTAL_CUPOM).toString().trim();
				descricao = (resultado.getString(DESC_GRUPO_STATUS) == null) ? "" : resultado.getString(DESC_GRUPO_STATUS).toString().trim();
				nomeFranApelido = (resultado.getString(NOME_FANT_APELIDO) == null) ? "" : resultado.getString(NOME_FANT_APELIDO).toString().trim();
				nomePessoa = (resultado.getString(NOME_PESSOA) == null) ? "" : resultado.getString(NOME_PESSOA).toString().trim();
				dtTransacao=(resultado.getString(DATA_TRANSACAO) == null) ? "" : resultado.getString(DATA_TRANSACAO).toString().trim();
				nsu=(resultado.getString(NSU) == null) ? "" : resultado.getString(NSU).toString().trim();
				
				
				// The fields for each mode are declared outside the loop. In item mode numeroCupom
				// stays "", and in coupon mode serieNFCE and the product fields stay "". A [1]
				// value other than "0" or "1" selects the item template but runs neither branch.
				if(dadosParametros[1].toString().equals("0")){
					numeroCupom = (resultado.getString(NUMERO_CUPOM) == null) ? "" : resultado.getString(NUMERO_CUPOM).toString().trim();
				}
				
				if(dadosParametros[1].toString().equals("1")){
					
					serieNFCE = (resultado.getString(SERIE_NFE) == null) ? "" : resultado.getString(SERIE_NFE).toString().trim();
					
					codProduto=(resultado.getString(COD_INTERNO) == null) ? "" : resultado.getString(COD_INTERNO).toString().trim();
					descProduto=(resultado.getString(DESC_COMPLETA) == null) ? "" : resultado.getString(DESC_COMPLETA).toString().trim();
					qtdProduto=(resultado.getString(CONTADOR) == null) ? "" : resultado.getString(CONTADOR).toString().trim();
					valorProduto=(resultado.getString(PRECO_PRAT_ITEM) == null) ? "" : resultado.getString(PRECO_PRAT_ITEM).toString().trim();
					valTotalProduto=(resultado.getString(VALOR_TOTAL_ITENS) == null) ? "" : resultado.getString(VALOR_TOTAL_ITENS).toString().trim();
					valDescProduto=(resultado.getString(DESC_ITEM) == null) ? "" : resultado.getString(DESC_ITEM).toString().trim();
					valTotalDescProduto=(resultado.getString(DESC_TOTAL_ITEM) == null) ? "" : resultado.getString(DESC_TOTAL_ITEM).toString().trim();
					
					
					// The line total is reduced by the summed discount when that discount is
					// positive. For example, 30.00 minus 4.50 stores 25.50 back into
					// valTotalProduto, so both the report line and the grand total use the net
					// value.
					valorTotal=CSIBigDecimal.getInstance(valTotalProduto);
					descontoTotal=CSIBigDecimal.getInstance(valTotalDescProduto);
								
					if(descontoTotal.greater(CSIBigDecimal.ZERO)){
						valorTotal= valorTotal.subtract(descontoTotal);
						
						valTotalProduto=valorTotal.toString();
					}
				}
				
				
				DadoRelatorioContingenciaNFCe relatorioContingencia = new DadoRelatorioContingenciaNFCe();

				relatorioContingencia.setNuLoja(numeroLoja);
				relatorioContingencia.setNmLoja(nomePessoa);
				relatorioContingencia.setNuPdv(cdComponente);
				relatorioContingencia.setNuNotaNFCE(nuNFE);
				relatorioContingencia.setSerieNFCE(serieNFCE);
				
				relatorioContingencia.setNumeroCupom(numeroCupom);
				relatorioContingencia.setValorTransacaoVenda(vlTotalCupom);
				relatorioContingencia.setStatus(descricao);
				relatorioContingencia.setNmFranApelido(nomeFranApelido);
				relatorioContingencia.setDtTransacao(dtTransacao);
				relatorioContingencia.setNsu(nsu);
				if(dadosParametros[1].toString().equals("1")){
					
					relatorioContingencia.setCodProduto(codProduto);
					relatorioContingencia.setDescProduto(descProduto);
					relatorioContingencia.setQtdProduto(qtdProduto);
					relatorioContingencia.setValorProduto(valorProduto);
					relatorioContingencia.setValorDescProduto(valDescProduto);
					relatorioContingencia.setValorTotalProduto(valTotalProduto);
					
				}
				
				parametros.add(relatorioContingencia);
				
				// Coupon mode adds VALOR_TOTAL_CUPOM and treats null as 0.00. Item mode parses the
				// net line total, and an empty string there makes new BigDecimal throw
				// NumberFormatException.
				if(dadosParametros[1].toString().equals("0")){
					vlTotal=vlTotal.add((resultado.getBigDecimal("VALOR_TOTAL_CUPOM") == null) ? new BigDecimal("0.00") : resultado.getBigDecimal("VALOR_TOTAL_CUPOM"));
				}else{
					vlTotal=vlTotal.add(new BigDecimal(valTotalProduto));
				}
				
			}
			
			// The totals element is always appended last; with no rows it carries "0.00".
			DadoRelatorioContingenciaNFCe relatorioContingencia = new DadoRelatorioContingenciaNFCe(vlTotal.toString());
			parametros.add(relatorioContingencia);
			
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} finally {
			closeStatement(psConsulta);
			closeResultSet(resultado);
			closeStatement(statement);
			procAutoBeginBusca(autoBegin, sucesso);
		}
		return parametros;
	}
	
	/**
	 * Binds store, parameter code and value to markers 1 to 3, an order the insert template's
	 * markers must follow.
	 */
	private void setCampos(ParametrosNFCeViewer objeto, PreparedStatement ps, boolean inclusao,String codigoLoja)
	throws ExcecaoErroCAD, SQLException {

		int i = 1;
		ps.setString(i++, objeto.getCodigoLoja());
		ps.setLong(i++, objeto.getCodigo());
		ps.setString(i++, objeto.getValor());
	}
}
