package com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransConsultaProduto;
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
 * @see com.fensaro.info.transacoes.operacional.TransConsultaProduto
 *
 */
public class HandlerInclTransConsultaProduto extends HandlerObject2Db {

	/**
	 * 
	 * @param prmObjetoParaDB Objeto com valores que devem preencher o Statement
	 */
	public final void executeObject2DB(ObjetoCadastro prmObjetoParaDB, Connection prmConexao)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		//Checa a assinatura
		if (prmObjetoParaDB instanceof TransConsultaProduto) {
			//Tratamento de erros
			PreparedStatement stmt = null;
			// Kept for the error report; it stays null if getTemplate fails.
			String templateCorrente = null;
			try {
				TransConsultaProduto trans = (TransConsultaProduto) prmObjetoParaDB;
				//Descobre o texto do statement a ser preparado
				templateCorrente = GerenciadorTemplateStatement.getTemplate(
						"INSERT_TRANS_CONSULTA_PRODUTO_OPER_PDV");
				//Prepara o template
				stmt = prmConexao.prepareStatement(templateCorrente);

				// Unlike the update, the key comes first in the insert, at parameters 1 to 4.
				int indiceAtributoCorrente = 1;
				//Preenche os parâmetros referentes à chave da transação e
				//modifica o indice atual
				stmt=this.preenchedorChave.setaValoresChave(stmt, (ChaveTransacao)trans.getChave(), indiceAtributoCorrente);

				//Preenche os parâmetros referentes aos atributos de Transacao
				indiceAtributoCorrente = 5;
				stmt.setInt(indiceAtributoCorrente++, trans.getTipoTransacao());

				// Null authorization user, event or operator key is stored as SQL NULL instead of
				// failing.
				stmt.setString(indiceAtributoCorrente++, (trans.getUsuarioAutorizacao() != null?trans.getUsuarioAutorizacao().toString():null));

				stmt.setString(indiceAtributoCorrente++, (trans.getEventoAutorizacao() != null?trans.getEventoAutorizacao().toString():null));

				stmt.setString(indiceAtributoCorrente++, (trans.getChaveOperador() != null?trans.getChaveOperador().toString():null));

				//Preenche os atributos de TransConsultaProduto
				stmt.setString(indiceAtributoCorrente++, ((Codigo)trans.getProdutoConsultado()).getCodigo());

				//Executa a inserção
				stmt.executeUpdate();	
			}
			catch (SQLException sqle) {
				// Wraps SQL errors, for example a duplicate key, as ExcecaoErroCAD.
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));				
			}
			finally {
				// Always closes the statement; the connection belongs to the caller and stays
				// open.
				this.closeStatement(stmt);				
			}
		}
		// Other types are skipped without error.
		return;
	}

	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instância única
	 */
	private static HandlerInclTransConsultaProduto handlerInstance;

	/**
	 * Fornece a instância única do handler
	 * @return Referência para objeto Singleton
	 */
	public static HandlerInclTransConsultaProduto getMyInstance() {
		// Lazy singleton, with no synchronization.
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransConsultaProduto();
		}
		return handlerInstance;
	}
}
