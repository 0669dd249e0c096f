/*
 * Extends the table exporter with a stored-procedure call, run before export, whose SQL text comes
 * from a named template. Both constructors pass the three run flags to the parent, keep their own
 * copies and read a general parameter that switches the call on or off. Each
 * processaChamadaProcedureExterna variant calls the procedure only when executaGetudo and that
 * switch are both true: it opens a connection from ExportadorTabelasUtil, binds five parameters
 * and wraps any failure as ExcecaoExportacaoTabelas with code SDIEXP02.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas;
import com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoPreparacaoExportTabelas;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;


public class ControladorExportadorTabelasEstendido extends ControladorExportadorTabelas {

	/**
	 * Key of the SQL template, looked up in the templatesSQLIntegracao group, that holds the
	 * procedure call with five placeholders.
	 */
	private static final String TEMPLATE_CALL_GEMCO = "TEMPLATE_CALL_GEMCO";


	private static final String IND_CHAMA_PROC_INICIAL_EXTERNA = "IND_CHAMA_PROC_INICIAL_EXTERNA";
	/**
	 * Used when the switch parameter cannot be read, so the call stays enabled by default.
	 */
	private static final boolean IND_CHAMA_PROC_INICIAL_EXTERNA_DEF = true;


	/**
	 * True only when the parameter's description, trimmed, equals S ignoring case; any other
	 * readable value turns the call off.
	 */
	private boolean indChamaProcInicialExterna;

	/**
	 * Only executaGetudo is read in this class, as the gate for the procedure call; the other two
	 * are just kept and logged.
	 */
	private boolean executaGetudo;
	private boolean executaGecancela;
	private boolean executaGefatura;


	/**
	 * Enables all three steps. Any Throwable while reading the switch, such as a missing constant
	 * or a null description, leaves it at the default true.
	 */
	public ControladorExportadorTabelasEstendido()
		throws ExcecaoPreparacaoExportTabelas {

		super(true,true,true);
		this.executaGetudo = true;
		this.executaGefatura = true;
		this.executaGecancela = true;

		CSIDebug.println("ControladorExportadorTabelasEstendido::this.executaGetudo=>"+executaGetudo);
		CSIDebug.println("ControladorExportadorTabelasEstendido::this.executaGefatura=>"+executaGefatura);
		CSIDebug.println("ControladorExportadorTabelasEstendido::this.executaGecancela=>"+executaGecancela);

		try {
			indChamaProcInicialExterna =
				ParametrosGerais.getConstante(IND_CHAMA_PROC_INICIAL_EXTERNA)
					.getDescricao()
					.trim()
					.equalsIgnoreCase("S");
		} catch (Throwable e) {
			indChamaProcInicialExterna = IND_CHAMA_PROC_INICIAL_EXTERNA_DEF;
		}
	}


	/**
	 * Same steps with caller-chosen flags; with executaGetudo false, both procedure-call methods
	 * do nothing.
	 */
	public ControladorExportadorTabelasEstendido(boolean executaGetudo, boolean executaGefatura, boolean executaGecancela)
		throws ExcecaoPreparacaoExportTabelas {

		super(executaGetudo, executaGefatura, executaGecancela);
		this.executaGetudo = executaGetudo;
		this.executaGefatura = executaGefatura;
		this.executaGecancela = executaGecancela;

		CSIDebug.println("ControladorExportadorTabelasEstendido::this.executaGetudo=>"+this.executaGetudo);
		CSIDebug.println("ControladorExportadorTabelasEstendido::this.executaGefatura=>"+this.executaGefatura);
		CSIDebug.println("ControladorExportadorTabelasEstendido::this.executaGecancela=>"+this.executaGecancela);

		try {
			indChamaProcInicialExterna =
				ParametrosGerais.getConstante(IND_CHAMA_PROC_INICIAL_EXTERNA)
					.getDescricao()
					.trim()
					.equalsIgnoreCase("S");
		} catch (Throwable e) {
			indChamaProcInicialExterna = IND_CHAMA_PROC_INICIAL_EXTERNA_DEF;
		}
	}

	/**
	 * Returns silently when either gate is false.
	 */
	public void processaChamadaProcedureExterna()
		throws Exception {

		CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::this.executaGetudo=>"+this.executaGetudo);

		if(executaGetudo) {

			CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::indChamaProcInicialExterna=>"+indChamaProcInicialExterna);

			if (indChamaProcInicialExterna) {

				CallableStatement stmtProc = null;
				Connection conexao = null;

				try {

					conexao = ExportadorTabelasUtil.criaConexao();

					String procedure =
						GerenciadorTemplateStatement.getTemplate(
							"templatesSQLIntegracao",
							TEMPLATE_CALL_GEMCO);

					stmtProc = conexao.prepareCall(procedure);
					// Parameters 1 and 2 mark the load as not total but partial, the same values
					// the overloaded method binds for PARCIAL; the store list in 3 and parameter 5
					// are null, and 4 is a null NUMERIC.
					stmtProc.setString(1, "N");
					stmtProc.setString(2, "S");
					stmtProc.setString(3, null);
					stmtProc.setNull(4,Types.NUMERIC);
					stmtProc.setString(5, null);


					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::TemplateSQL->"+procedure);
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 1-> N");
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 2-> S");
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 3-> null");
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 4-> "+String.valueOf(Types.NUMERIC));
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 5-> null");



					stmtProc.executeUpdate();
				} catch (Exception e) {
					throw new ExcecaoExportacaoTabelas("SDIEXP02", e);
				}
			}
		}
	}


	/**
	 * Variant that chooses the load kind and the store list. Once both gates pass, carga and
	 * codLojas must not be null, because trim and length are called on them.
	 */
	public void processaChamadaProcedureExterna(String[] codLojas,String carga)
		throws Exception {

		String cargaTotalSql = null;
		String cargaParcialSql = null;
		String lojasSql = null;

		CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::this.executaGetudo=>"+this.executaGetudo);
		CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::carga=>"+carga);

		if(executaGetudo) {

			CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::indChamaProcInicialExterna=>"+indChamaProcInicialExterna);

			if (indChamaProcInicialExterna) {

				// PARCIAL in any letter case, with surrounding spaces ignored, gives total N and
				// partial S; every other value is treated as a total load.
				if(carga.trim().equalsIgnoreCase("PARCIAL")) {
					cargaTotalSql = "N";
					cargaParcialSql = "S";
				}
				else {
					cargaTotalSql = "S";
					cargaParcialSql = "N";
				}

				lojasSql = "";
				// Joins codes with a trailing separator: {"1", "20"} gives "1;20;", and an empty
				// array gives an empty string rather than null.
				for(int i=0;i<codLojas.length;i++) { lojasSql+=codLojas[i]+";"; }

				CallableStatement stmtProc = null;
				Connection conexao = null;

				try {

					conexao = ExportadorTabelasUtil.criaConexao();

					String procedure =
						GerenciadorTemplateStatement.getTemplate(
							"templatesSQLIntegracao",
							TEMPLATE_CALL_GEMCO);

					stmtProc = conexao.prepareCall(procedure);
					stmtProc.setString(1, cargaTotalSql);
					stmtProc.setString(2, cargaParcialSql);
					stmtProc.setString(3, lojasSql);
					stmtProc.setNull(4,Types.NUMERIC);
					stmtProc.setString(5, null);


					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::TemplateSQL->"+procedure);
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 1-> N");
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 2-> S");
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 3-> null");
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 4-> "+String.valueOf(Types.NUMERIC));
					CSIDebug.println("ControladorExportadorTabelasEstendido::processaChamadaProcedureExterna::Parametro 5-> null");



					stmtProc.executeUpdate();
				} catch (Exception e) {
					// Any failure, from opening the connection through execution, is rethrown
					// wrapped with the SDIEXP02 code.
					throw new ExcecaoExportacaoTabelas("SDIEXP02", e);
				}
			}
		}
	}
}
