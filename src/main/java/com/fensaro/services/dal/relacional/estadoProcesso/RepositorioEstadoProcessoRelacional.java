/*
 * Stores the current execution step of a process, keyed by the process identifier, through SQL
 * templates resolved by key. setaInfEstadoProcesso queries by identifier on a connection from
 * getAcopladorAPIRel. On that same connection it then runs either the private update wrapper or
 * the private insert wrapper, giving insert-or-update behaviour. getNomeEventoProcesso reads the
 * stored step back and exclui deletes the row; update, delete and read raise
 * ExcecaoObjetoInexistente when nothing matches. Methods that take a connection from the coupler
 * close only their statements and result sets, leaving the connection to the code that began the
 * transaction, as main does.
 */
package com.fensaro.services.dal.relacional.estadoProcesso;

import com.fensaro.info.estadoProcesso.InfoEstadoProcesso;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.estadoProcesso.IntRepositorioEstadoProcesso;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioEstadoProcessoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioEstadoProcesso {
	private static final String TEMP_INCLUI_INF_ESTADO_PROCESSO = "TEMP_INCLUI_INF_ESTADO_PROCESSO";
	private static final String TEMP_EXCLUI_INF_ESTADO_PROCESSO = "TEMP_EXCLUI_INF_ESTADO_PROCESSO";
	private static final String TEMP_CONSULTA_ESTADO_PROCESSO   = "TEMP_CONSULTA_ESTADO_PROCESSO";
	private static final String TEMP_ATUALIZA_ESTADO_PROCESSO   = "TEMP_ATUALIZA_ESTADO_PROCESSO";

	public RepositorioEstadoProcessoRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD{
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Updates the step of an existing row, binding the step as parameter 1 and the process
	 * identifier as parameter 2. The template text is declared outside the try so the SQL error
	 * handler can receive it. The row count is checked only after finally, so a zero count raises
	 * ExcecaoObjetoInexistente with the statement already closed.
	 */
	private void atualizaInfEstadoProcesso_wrapper(Connection con, InfoEstadoProcesso objeto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (objeto == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for InfEstadoProcesso in UPDATE operation"));
		PreparedStatement psUpdate = null;
		int rows = 0;
		String template = "";
		try {

			template = GerenciadorTemplateStatement.getTemplate(TEMP_ATUALIZA_ESTADO_PROCESSO);
			psUpdate = con.prepareStatement(template);

			psUpdate.setString(1, objeto.getEtapaExecProcesso());
			psUpdate.setString(2, objeto.getIdf_processo());
			rows = psUpdate.executeUpdate();
		} catch(SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, sqlE);
		} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psUpdate);
		}
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Deletes the row for the given key, converted with toString. The connection is requested with
	 * the same 7 that main passes to beginTransaction, and only the statement is closed here. Any
	 * non-SQL failure, including a null key, is wrapped in ExcecaoErroCAD. Zero deleted rows raise
	 * ExcecaoObjetoInexistente.
	 */
	public void exclui(ChaveString chaveProcesso) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement psExclui = null;
		int rows = 0;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			String template = GerenciadorTemplateStatement.getTemplate(TEMP_EXCLUI_INF_ESTADO_PROCESSO);
			psExclui = con.prepareStatement(template);
			psExclui.setString(1, chaveProcesso.toString());
			rows = psExclui.executeUpdate();
		} catch(SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoMapeada("", sqlE);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psExclui);
		}
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Returns the ETAPA column of the first row for the key. This method works through the
	 * auto-begin statement, so finally also closes the connection according to the auto-begin
	 * flag. A missing row and a row whose ETAPA is null both end in ExcecaoObjetoInexistente.
	 */
	public String getNomeEventoProcesso(ChaveString chProcesso) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (chProcesso == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for CHAVE in SEARCH operation"));
		PreparedStatement psBusca = null;
		ResultSet rsBusca = null;
		boolean autoBegin = false;
		String etapa = null;
		try {
			autoBegin = getStatementAutoBegin().getAutoBegin();
			String template = GerenciadorTemplateStatement.getTemplate(TEMP_CONSULTA_ESTADO_PROCESSO);
			psBusca = getStatementAutoBegin().getPreparedStatement(template);
			psBusca.setString(1, chProcesso.toString());
			rsBusca = psBusca.executeQuery();
			if (rsBusca.next()) {
				etapa = rsBusca.getString("ETAPA");
			}
		} catch(SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoMapeada("", sqlE);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rsBusca);
			closeStatement(psBusca);
			closeConnectionAutoBegin(autoBegin);
		}
		if (etapa == null)
			throw new ExcecaoObjetoInexistente();
		return etapa;
	}


	/**
	 * Binds the identifier as parameter 1 and the step as parameter 2, the reverse of the update
	 * wrapper's order. Its SQLException goes to levantaExcecaoEmInclusao together with the
	 * template.
	 */
	private void incluiInfEstadoProcesso_wrapper(Connection con, InfoEstadoProcesso objeto) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if (objeto == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for InfEstadoProcesso in INSERT operation"));
		PreparedStatement psInsert = null;
		String template = "";
		try {

			template = GerenciadorTemplateStatement.getTemplate(TEMP_INCLUI_INF_ESTADO_PROCESSO);
			psInsert = con.prepareStatement(template);

			psInsert.setString(1, objeto.getIdf_processo());
			psInsert.setString(2, objeto.getEtapaExecProcesso());
			psInsert.executeUpdate();
		} catch(SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoEmInclusao(template, sqlE);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsert);
		}
	}

	/**
	 * Opens transaction 7, stores one process state through the general factory, commits, and
	 * rolls back if any step throws. It exits with status 1 in every case, including success.
	 */
	public static void main(String[] args) {
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALGeral.getCadastroEstadoProcesso().setaInfEstadoProcesso(new InfoEstadoProcesso("PROCESSO_LOTE","PROC_ENTRADAS"));
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception ee) {ee.printStackTrace();}
		}
		System.exit(1);
	}

	public void setaInfEstadoProcesso(InfoEstadoProcesso objeto) throws ExcecaoErroCAD {
		if (objeto == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for InfEstadoProcesso in INSERT operation"));
		PreparedStatement psConsulta = null;
		ResultSet rsConsulta = null;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			String template = GerenciadorTemplateStatement.getTemplate(TEMP_CONSULTA_ESTADO_PROCESSO);
			psConsulta = con.prepareStatement(template);
			psConsulta.setString(1, objeto.getIdf_processo());
			rsConsulta = psConsulta.executeQuery();
			boolean achou = false;
			// Only whether a row exists matters; its columns are not read, so the update rewrites
			// the step with the object's value whether or not it changed.
			if(rsConsulta.next()) {
			   achou = true;
			}
			if(achou) {
				atualizaInfEstadoProcesso_wrapper(con, objeto);
			} else {
				incluiInfEstadoProcesso_wrapper(con, objeto);
			}
		} catch(SQLException sqlE) {
			getTratadorErrosSql().levantaExcecaoMapeada("", sqlE);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rsConsulta);
			closeStatement(psConsulta);
		}
	}
}
