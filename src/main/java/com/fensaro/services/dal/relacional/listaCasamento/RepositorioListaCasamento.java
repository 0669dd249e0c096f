/*
 * Reads wedding gift lists from a relational database through SQL text fetched by key from
 * getTemplate, and turns result rows into ListaCasamento objects. busca and consultaListasAtivas
 * both send each row through constroiListaCasamento, which delegates to mapResultSetObjeto. Each
 * query method follows the same sequence: take a StatementAutoBegin, prepare and run the
 * statement, then in finally close the result set and the statement and call procAutoBeginBusca
 * with the saved autoBegin flag and a success flag. SQL errors go to the SQL error handler; any
 * other exception is swallowed and only clears that success flag.
 */
package com.fensaro.services.dal.relacional.listaCasamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.listaCasamento.IntRepositorioListaCasamento;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class RepositorioListaCasamento
		extends RepositorioRelacionalGenerico
		implements IntRepositorioListaCasamento, IntMapeadorResultSetObjeto {
	/**
	 * Keys handed to getTemplate to get the SQL run by busca, consultaListasAtivas and
	 * consultaParametroDiasExpiracaoListas, in that order.
	 */
	private static final String BUSCA_LISTA_CASAMENTO_CONVIDADO = "BUSCA_LISTA_CASAMENTO_CONVIDADO";
	private static final String CONSULTA_LISTAS_CASAMENTO_ATIVAS = "CONSULTA_LISTAS_CASAMENTO_ATIVAS";
	private static final String CONSULTA_DIAS_EXPIRACAO_LISTAS_CASAMENTO = "CONSULTA_DIAS_EXPIRACAO_LISTAS_CASAMENTO";
	/**
	 * Column labels read by mapResultSetObjeto, so every query whose rows it maps must return
	 * columns with these labels.
	 */
	private static final String COLUNA_ID_LISTA = "ID_LISTA";
	private static final String COLUNA_CPF_RESPONSAVEL = "CPF_RESPONSAVEL";
	private static final String COLUNA_NOME_RESPONSAVEL = "NOME_RESPONSAVEL";
	private static final String COLUNA_NOME_NOIVA = "NOME_NOIVA";
	private static final String COLUNA_NOME_NOIVO = "NOME_NOIVO";
	private static final String COLUNA_DATA_CASAMENTO = "DATA_CASAMENTO";
	private static final String COLUNA_CHAPA_VENDEDOR = "CHAPA_VENDEDOR";
	private static final String COLUNA_CODIGO_VENDEDOR = "CODIGO_VENDEDOR";
	private static final String COLUNA_LOJA = "LOJA";
	private static final String COLUNA_DATA_CRIACAO = "DATA_CRIACAO";
	
	public RepositorioListaCasamento(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Returns the list for the given guest CPF, or null when no row matches.
	 */
	public ListaCasamento busca(String cpfConvidado) throws ExcecaoErroCAD {
		boolean consOK = true;
		ListaCasamento listaCasamento = null;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(comandoSQL());
			// The CPF must be plain digits: "12345678909" binds as 12345678909L, but
			// "123.456.789-09" throws NumberFormatException. The general catch below handles that
			// exception, so the method returns null.
			psBusca.setLong(1, Long.parseLong(cpfConvidado));
			resBusca = psBusca.executeQuery();
			// Every row is mapped, but each one overwrites the last. If the query returns two
			// rows, the second is returned.
			while (resBusca.next()) {
				listaCasamento = constroiListaCasamento(resBusca);
			}
		} catch (SQLException e) {
			// The return null is reached only if levantaExcecaoMapeada returns normally; the
			// finally block still runs first.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			// Marks the query as failed for procAutoBeginBusca, and the method then returns
			// whatever listaCasamento held, which may be null.
			consOK = false; 
		}finally {
			// Closes the result set before its statement, then ends the auto-begin handling using
			// the saved flag.
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return listaCasamento;
	}

	/**
	 * Obter o comando SQL para acesso ao servidor de Banco de
	 * Dados
	 * 
	 * @return Comando SQL
	 * @throws ExcecaoErroCAD 
	 */
	private String comandoSQL() throws ExcecaoErroCAD {
		return getTemplate(BUSCA_LISTA_CASAMENTO_CONVIDADO);
	}
	
	/**
	 * Contruir um objeto da classe ListaCasamento com os dados
	 * retornados pelo SGBD
	 * 
	 * @param rs
	 *            Dados da lista de casamento retornados pelo SGBD
	 * @return Lista de casamento preenchida
	 */
	private ListaCasamento constroiListaCasamento(ResultSet rs) throws Exception {
		// The cast holds because mapResultSetObjeto builds only ListaCasamento objects.
		return (ListaCasamento)mapResultSetObjeto(rs);
	}
	
	/**
	 * Maps only the row the cursor is on, so the caller must already have called next(); the
	 * interface lets the generic mapping code use this mapper too.
	 */
	public Object mapResultSetObjeto(ResultSet rs) throws Exception {
		DadoLong idLista = new DadoLong();
		// JDBC getLong gives 0 for SQL NULL, so a missing id becomes 0, whereas getString leaves
		// missing text fields null.
		idLista.setValor(rs.getLong(COLUNA_ID_LISTA));
		DadoString cpfResponsavel = new DadoString();
		cpfResponsavel.setValor(rs.getString(COLUNA_CPF_RESPONSAVEL));
		DadoString nomeReponsavel = new DadoString();
		nomeReponsavel.setValor(rs.getString(COLUNA_NOME_RESPONSAVEL));
		DadoString nomeNoivo = new DadoString();
		nomeNoivo.setValor(rs.getString(COLUNA_NOME_NOIVO));
		DadoString nomeNoiva = new DadoString();
		nomeNoiva.setValor(rs.getString(COLUNA_NOME_NOIVA));
		Date ddDataCasamento = rs.getDate(COLUNA_DATA_CASAMENTO);
		DadoString chapaVendedor = new DadoString();
		chapaVendedor.setValor(rs.getString(COLUNA_CHAPA_VENDEDOR));
		DadoString codigoVendedor = new DadoString();
		codigoVendedor.setValor(rs.getString(COLUNA_CODIGO_VENDEDOR));
		DadoString numeroLoja = new DadoString();
		numeroLoja.setValor(rs.getString(COLUNA_LOJA));
		Date ddDataCriacao = rs.getDate(COLUNA_DATA_CRIACAO);
		
		// Converts the java.sql dates to Data through epoch milliseconds. A NULL column leaves the
		// Data null, and the DadoData wrapper then holds null.
		Data dataCriacao = null;
		if (ddDataCriacao != null){
			long l = ddDataCriacao.getTime();
			dataCriacao = new Data(l);
		}
		Data dataCasamento = null;
		if (ddDataCasamento != null){
			long l = ddDataCasamento.getTime();
			dataCasamento = new Data(l);
		}
		
		DadoData dadoDataCasamento = new DadoData();
		DadoData dadoDataCriacao =   new DadoData();
		dadoDataCasamento.setValor(dataCasamento);
		dadoDataCriacao.setValor(dataCriacao);
		
		
		ListaCasamento resultado = new ListaCasamento(
				idLista,
				cpfResponsavel,
				nomeReponsavel,
				nomeNoivo,
				nomeNoiva,
				dadoDataCasamento,
				chapaVendedor,
				codigoVendedor,
				numeroLoja,
				dadoDataCriacao);			
		return resultado;
	}

	/**
	 * Returns every row of the active-lists query as a ListaCasamento, so the list is empty when
	 * nothing matches.
	 */
	public ArrayList consultaListasAtivas(Integer diasVencimentoLista) throws ExcecaoErroCAD {
		CSIDebug.println("RepositorioListaCasamento :: consultaListasAtivas() :: INICIO");
		boolean consOK = true;
		ArrayList listas = new ArrayList();
		String comando;
		ListaCasamento lista;
		PreparedStatement psConsulta = null;
		ResultSet rsConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			Connection con = stmtAutoBegin.getConnection();
			comando = getTemplate(CONSULTA_LISTAS_CASAMENTO_ATIVAS);
			psConsulta = con.prepareStatement(comando);
			// The day count is the only bind parameter. A null Integer throws
			// NullPointerException, which the general catch swallows, so the method returns an
			// empty list.
			psConsulta.setInt(1, diasVencimentoLista.intValue());
			rsConsulta = psConsulta.executeQuery();
			while (rsConsulta.next()) {
				lista = constroiListaCasamento(rsConsulta);
				listas.add(lista);
			}
		} catch (SQLException e) {
			// Unlike the general catch, this path returns null rather than the partially filled
			// list.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		} catch (Exception e) {
			consOK = false; 
		}finally {
			closeResultSet(rsConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);		
		}
		CSIDebug.println("RepositorioListaCasamento :: consultaListasAtivas() :: FIM");
		return listas;
	}

	/**
	 * Reads the list-expiry day count from the database. It returns null when the query gives no
	 * rows.
	 */
	public Integer consultaParametroDiasExpiracaoListas() throws ExcecaoErroCAD {
		CSIDebug.println("RepositorioListaCasamento :: consultaParametroDiasExpiracaoListas() :: INICIO");
		boolean consOK = true;
		String comando;
		Integer diasExpiracaoListas = null;
		PreparedStatement psConsulta = null;
		ResultSet rsConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			Connection con = stmtAutoBegin.getConnection();
			comando = getTemplate(CONSULTA_DIAS_EXPIRACAO_LISTAS_CASAMENTO);
			psConsulta = con.prepareStatement(comando);
			rsConsulta = psConsulta.executeQuery();
			// Only the first row's first column is used; any later rows are ignored.
			if (rsConsulta.next()) {
				diasExpiracaoListas = new Integer(rsConsulta.getInt(1));
			}
		} catch (SQLException e) {
			// There is no return here, so if the handler returns normally the method still ends by
			// returning diasExpiracaoListas, which is null unless the first row was read.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			consOK = false; 
		}finally {
			closeResultSet(rsConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);		
		}
		CSIDebug.println("RepositorioListaCasamento :: consultaParametroDiasExpiracaoListas() :: FIM");
		return diasExpiracaoListas;
	}
}
