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
 * Altera uma transação de consulta de produto
 */
public class HandlerAltrTransConsultaProduto extends HandlerObject2Db {
	
	//Construtor privado
	private HandlerAltrTransConsultaProduto() {
		this.preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	}
	
	/**
	 * 
	 * @param prmObjetoParaDB Objeto com valores que devem preencher o Statement
	 */
	public final void executeObject2DB(ObjetoCadastro prmObjetoParaDB, Connection prmConexao)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		//Checa a assinatura
		if (prmObjetoParaDB instanceof TransConsultaProduto) {
			//Tratamento de erros
			PreparedStatement stmt = null;
			String templateCorrente = null;
			// Keeps the template text so a SQL failure can be reported with the statement that
			// caused it; it stays null if fetching the template itself fails.
			try {
				TransConsultaProduto trans = (TransConsultaProduto) prmObjetoParaDB;
				//Descobre o texto do statement a ser preparado
				templateCorrente = GerenciadorTemplateStatement.getTemplate(
						"ALTER_CONSULTA_PRODUTO_OPER_PDV");
				//Prepara o template
				stmt = prmConexao.prepareStatement(templateCorrente);

				//Preenche os parâmetros referentes aos atributos da classe
				int indiceAtributoCorrente = 1;
				// Order must match the placeholders of ALTER_CONSULTA_PRODUTO_OPER_PDV: the
				// attributes take parameters 1 to 5, and the key follows from 6.
				stmt.setInt(indiceAtributoCorrente++, trans.getTipoTransacao());
				// Unlike the insert, authorization user, event and operator key must not be null
				// here, since toString() is called on them directly.
				stmt.setString(indiceAtributoCorrente++, trans.getUsuarioAutorizacao().toString());
				stmt.setString(indiceAtributoCorrente++, trans.getEventoAutorizacao().toString());							
				stmt.setString(indiceAtributoCorrente++, trans.getChaveOperador().toString());
				// The product consulted must be a Codigo, or the cast throws ClassCastException,
				// which is not turned into ExcecaoErroCAD.
				stmt.setString(indiceAtributoCorrente++, ((Codigo)trans.getProdutoConsultado()).getCodigo());
				
				//Preenche os parâmetros referentes à chave de Transacao e
				//modifica o indice atual
				stmt=this.preenchedorChave.setaValoresChave(stmt, (ChaveTransacao)trans.getChave(), indiceAtributoCorrente);
				
				//Executa a consulta, evitando o resultset
				int regsAtualizados = stmt.executeUpdate();	
				// Zero updated records is not treated as an error, so a missing key passes
				// silently.
				System.out.println("REG ATUALIZADOS = "+regsAtualizados);
			}
			catch (SQLException sqle) {
				// Every SQL failure is wrapped in ExcecaoErroCAD, together with the template text.
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));				
			}
			finally {
				// Runs on success and on failure, so the statement is never left open; stmt may
				// still be null here.
				this.closeStatement(stmt);				
			}
		}
		// Objects of any other type are ignored without error, so the next handler in the chain
		// can deal with them.
		return;		
	}
 
	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instância única
	 */
	private static HandlerAltrTransConsultaProduto handlerInstance;

	/**
	 * Fornece a instância única do handler
	 * @return Referência para objeto Singleton
	 */
	public static HandlerAltrTransConsultaProduto getMyInstance() {
		// Lazy creation with no synchronization; concurrent first calls may each build an
		// instance.
		if (handlerInstance == null) {
			handlerInstance = new HandlerAltrTransConsultaProduto();
		}
		return handlerInstance;
	}
	
}
