/*
 * Reads and writes host-and-port records for InstanciaEP through SQL templates looked up by key
 * from GerenciadorTemplateStatement. Every method follows the same sequence: take a
 * StatementAutoBegin from the base repository, resolve its template, run the statement, send any
 * SQLException to the base class's SQL error handler, and in finally close the statement and the
 * auto-begin connection. A failed template lookup becomes an ExcecaoErroCAD that names the key.
 * Each row's HOST and PORTA columns map to a Servico built from a Host and the port as text.
 */
package com.fensaro.services.dal.relacional.ep;

import com.fensaro.info.ep.InstanciaEP;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

public class RepositorioInstanciaEP extends RepositorioRelacionalGenerico{
	
	/**
	 * These are keys, not SQL text. Each is resolved to a statement template at call time, and the
	 * same key is passed into ExcecaoCADFatal when the lookup fails.
	 */
	private static final String INST_EP_BUSCA_TODOS = "INST_EP_BUSCA_TODOS";
	private static final String INST_EP_BUSCA_INSTANCIA = "INST_EP_BUSCA_INSTANCIA";
	private static final String INST_EP_INSERE_INSTANCIA = "INST_EP_INSERE_INSTANCIA";
	private static final String INST_EP_ATUALIZA_INSTANCIA = "INST_EP_ATUALIZA_INSTANCIA";
	
	public RepositorioInstanciaEP(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}
	
	/**
	 * Returns every row of the INST_EP_BUSCA_TODOS query as InstanciaEP objects, in result-set
	 * order. An empty table yields an empty list.
	 */
	public java.util.Collection busca() throws java.lang.Exception {
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		Statement stmt = null;
		String sqlBusca = "";
		Collection retorno = null;
		String host = null; 
		int porta = 0;
		try {
			sqlBusca = GerenciadorTemplateStatement.getTemplate(INST_EP_BUSCA_TODOS);
		} catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", INST_EP_BUSCA_TODOS, e));
		}
		try {
			stmt = stmtAutoBegin.getStatement();
			ResultSet rs = stmt.executeQuery(sqlBusca);
			retorno = new ArrayList();
			while(rs.next()) {
				InstanciaEP instancia = new InstanciaEP();
				host = rs.getString("HOST");
				porta = rs.getInt("PORTA");
				Servico servico;
				// The port is read as an int and turned back into decimal text, so PORTA 8080
				// becomes identifier "8080". A row whose Host or Servico construction throws is
				// left out of the list and the loop goes on to the next row.
				try {
					servico = new Servico(new Host(host),""+porta);
					instancia.setServico(servico);
					retorno.add(instancia);
				} catch (Exception e){}
			}
		} catch(SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoEmInclusao(sqlE);
		} finally {
			closeStatement(stmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		return retorno;
	}
	
	/**
	 * Looks up one registered instance by host and reads only the first matching row. Returns null
	 * when no row matches.
	 */
	public InstanciaEP buscaInstancia(String host) throws java.lang.Exception {
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement pstmt = null;
		String sqlBusca = "";
		InstanciaEP retorno = null;
		String hostCadastrado;
		int portaCadastrada;
		
		try {
			sqlBusca = GerenciadorTemplateStatement.getTemplate(INST_EP_BUSCA_INSTANCIA);
		} catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", INST_EP_BUSCA_INSTANCIA, e));
		}
		try {
			pstmt = stmtAutoBegin.getPreparedStatement(sqlBusca);
			pstmt.setString(1, host);
			ResultSet rs = pstmt.executeQuery();
			if(rs.next()) {
				retorno = new InstanciaEP();
				hostCadastrado = rs.getString("HOST");
				portaCadastrada = rs.getInt("PORTA");
				Servico servico;
				// If the Servico cannot be built, the instance is still returned, but without a
				// Servico set.
				try {
					servico = new Servico(new Host(hostCadastrado),""+portaCadastrada);
					retorno.setServico(servico);
				} catch (Exception he){}
			}
		} catch(SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoEmInclusao(sqlE);
		} finally {
			closeStatement(pstmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		return retorno;
	}

	/**
	 * Binds the host as parameter 1 and the port as parameter 2. The service identifier must parse
	 * as an int; otherwise Integer.parseInt throws NumberFormatException, which is not caught here
	 * and propagates once finally has closed the statement.
	 */
	public void insereInstancia(InstanciaEP instancia) throws java.lang.Exception {
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement pstmt = null;
		String sqlInsert = "";
		
		try {
			sqlInsert = GerenciadorTemplateStatement.getTemplate(INST_EP_INSERE_INSTANCIA);
		} catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", INST_EP_INSERE_INSTANCIA, e));
		}
		try {
			pstmt = stmtAutoBegin.getPreparedStatement(sqlInsert);
			pstmt.setString(1, instancia.getServico().getHost().getEndereco());
			pstmt.setInt(2, Integer.parseInt(instancia.getServico().getIdentificadorServico()));
			pstmt.executeUpdate();
		} catch(SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoEmInclusao(sqlE);
		} finally {
			closeStatement(pstmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
	}

	/**
	 * Binds the port first and the host second, the reverse of insereInstancia, so this order must
	 * match the placeholders in the INST_EP_ATUALIZA_INSTANCIA template. The same int-parsing rule
	 * applies to the identifier.
	 */
	public void atualizaInstancia(InstanciaEP instancia) throws java.lang.Exception {
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement pstmt = null;
		String sqlInsert = "";
		
		try {
			sqlInsert = GerenciadorTemplateStatement.getTemplate(INST_EP_ATUALIZA_INSTANCIA);
		} catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", INST_EP_ATUALIZA_INSTANCIA, e));
		}
		try {
			pstmt = stmtAutoBegin.getPreparedStatement(sqlInsert);
			pstmt.setInt(1, Integer.parseInt(instancia.getServico().getIdentificadorServico()));
			pstmt.setString(2, instancia.getServico().getHost().getEndereco());
			pstmt.executeUpdate();
		} catch(SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoEmInclusao(sqlE);
		} finally {
			closeStatement(pstmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
	}
}
