package com.fensaro.services.dal.relacional.transacoes.handlers.transExtratoCartaoProprio;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransExtrCartaoProprio;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Handler para inclusao da transacao de extrato do cartao proprio (extrato do crediario).
 * @see com.fensaro.info.transacoes.operacional.TransExtrCartaoProprio
 */
public class HandlerInclTransExtratoCartaoProprio extends HandlerObject2Db {

	/**
	 * @param prmObjetoParaDB Objeto com valores que devem preencher o Statement
	 */
	public final void executeObject2DB(ObjetoCadastro prmObjetoParaDB, Connection prmConexao)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		if (prmObjetoParaDB instanceof TransExtrCartaoProprio) {
			PreparedStatement stmt = null;
			String templateCorrente = null;
			try {
				TransExtrCartaoProprio trans = (TransExtrCartaoProprio) prmObjetoParaDB;
				templateCorrente = GerenciadorTemplateStatement.getTemplate(
						"INSERT_TRANS_EXTRATO_CARTAO_PROPRIO");
				stmt = prmConexao.prepareStatement(templateCorrente);

				//Chave da transacao nos parametros 1 a 4
				int indiceAtributoCorrente = 1;
				stmt = this.preenchedorChave.setaValoresChave(stmt, (ChaveTransacao)trans.getChave(), indiceAtributoCorrente);

				//Atributos de Transacao
				indiceAtributoCorrente = 5;
				stmt.setInt(indiceAtributoCorrente++, trans.getTipoTransacao());
				stmt.setString(indiceAtributoCorrente++, (trans.getUsuarioAutorizacao() != null?trans.getUsuarioAutorizacao().toString():null));
				stmt.setString(indiceAtributoCorrente++, (trans.getEventoAutorizacao() != null?trans.getEventoAutorizacao().toString():null));
				stmt.setString(indiceAtributoCorrente++, (trans.getChaveOperador() != null?trans.getChaveOperador().toString():null));

				//Atributos de TransExtrCartaoProprio
				stmt.setString(indiceAtributoCorrente++, trans.getNumeroCartao());

				stmt.executeUpdate();
			}
			catch (SQLException sqle) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
			}
			finally {
				this.closeStatement(stmt);
			}
		}
		// Outros tipos sao ignorados, para o proximo handler da corrente.
		return;
	}

	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instancia unica
	 */
	private static HandlerInclTransExtratoCartaoProprio handlerInstance;

	/**
	 * Fornece a instancia unica do handler
	 * @return Referencia para objeto Singleton
	 */
	public static HandlerInclTransExtratoCartaoProprio getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransExtratoCartaoProprio();
		}
		return handlerInstance;
	}
}
