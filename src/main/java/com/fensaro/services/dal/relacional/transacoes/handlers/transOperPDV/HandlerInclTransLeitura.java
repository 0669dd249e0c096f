package com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransacaoLeitura;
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
 * Handler para persistência da transação
 * @see com.fensaro.info.transacoes.operacional.TransacaoLeitura
 *
 */
public class HandlerInclTransLeitura extends HandlerObject2Db {

	/**
	 * 
	 * @param prmObjetoParaDB Objeto com valores que devem preencher o Statement
	 */
	public final void executeObject2DB(ObjetoCadastro prmObjetoParaDB, Connection prmConexao)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		//Checa a assinatura
		if (prmObjetoParaDB instanceof TransacaoLeitura) {
			//Tratamento de erros
			PreparedStatement stmt = null;
			// Kept outside the try block so the catch can report which template failed.
			String templateCorrente = null;
			try {
				TransacaoLeitura trans = (TransacaoLeitura) prmObjetoParaDB;
				//Descobre o texto do statement a ser preparado
				templateCorrente = GerenciadorTemplateStatement.getTemplate(
						"INSERT_TRANS_LEITURA_OPER_PDV");
				//Prepara o template
				stmt = prmConexao.prepareStatement(templateCorrente);

				// The key takes parameters 1 to 4 in INSERT_TRANS_LEITURA_OPER_PDV.
				int indiceAtributoCorrente = 1;
				//Preenche os parâmetros referentes à chave da transação e
				//modifica o indice atual
				stmt=this.preenchedorChave.setaValoresChave(stmt, (ChaveTransacao)trans.getChave(), indiceAtributoCorrente);

				//Preenche os parâmetros referentes aos atributos de Transacao
				indiceAtributoCorrente = 5;
				stmt.setInt(indiceAtributoCorrente++, trans.getTipoTransacao());

				// Optional fields: a null value becomes SQL NULL.
				stmt.setString(indiceAtributoCorrente++, (trans.getUsuarioAutorizacao() != null?trans.getUsuarioAutorizacao().toString():null));

				stmt.setString(indiceAtributoCorrente++, (trans.getEventoAutorizacao() != null?trans.getEventoAutorizacao().toString():null));

				stmt.setString(indiceAtributoCorrente++, (trans.getChaveOperador() != null?trans.getChaveOperador().toString():null));

				//Executa a inserção
				stmt.executeUpdate();	
			}
			catch (SQLException sqle) {
				// SQL failures are reported with the template text.
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));				
			}
			finally {
				// Releases the statement on every path; the connection is left open.
				this.closeStatement(stmt);				
			}
		}
		// A non-TransacaoLeitura object is a silent no-op.
		return;
	}

	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instância única
	 */
	private static HandlerInclTransLeitura handlerInstance;

	/**
	 * Fornece a instância única do handler
	 * @return Referência para objeto Singleton
	 */
	public static HandlerInclTransLeitura getMyInstance() {
		// Created on first call, without locking.
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransLeitura();
		}
		return handlerInstance;
	}

}
