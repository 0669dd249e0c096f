package com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransacaoPausa;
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
 * Altera uma transação de pausa
 */
public class HandlerAltrTransPausa extends HandlerObject2Db {
	
	//Construtor privado
	private HandlerAltrTransPausa() {
		this.preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	}
	
	/**
	 * 
	 * @param prmObjetoParaDB Objeto com valores que devem preencher o Statement
	 */
	public final void executeObject2DB(ObjetoCadastro prmObjetoParaDB, Connection prmConexao)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		//Checa a assinatura
		if (prmObjetoParaDB instanceof TransacaoPausa) {
			//Tratamento de erros
			PreparedStatement stmt = null;
			String templateCorrente = null;
			// The template text is kept outside the try block so the catch can attach it to the
			// error.
			try {
				TransacaoPausa trans = (TransacaoPausa) prmObjetoParaDB;
				//Descobre o texto do statement a ser preparado
				templateCorrente = GerenciadorTemplateStatement.getTemplate(
						"ALTER_PAUSA_OPER_PDV");
				//Prepara o template
				stmt = prmConexao.prepareStatement(templateCorrente);

				//Preenche os parâmetros referentes aos atributos da classe
				int indiceAtributoCorrente = 1;
				// Parameters 1 to 5 are the attributes, ending with the pause type, and the key
				// fills the parameters from 6; the order must follow ALTER_PAUSA_OPER_PDV.
				stmt.setInt(indiceAtributoCorrente++, trans.getTipoTransacao());
				// toString() is called without a null check, so these three fields are mandatory
				// when updating.
				stmt.setString(indiceAtributoCorrente++, trans.getUsuarioAutorizacao().toString());
				stmt.setString(indiceAtributoCorrente++, trans.getEventoAutorizacao().toString());							
				stmt.setString(indiceAtributoCorrente++, trans.getChaveOperador().toString());
				// Only the type is updated; the coupon and value of TransacaoPausaExtensivel are
				// not touched here.
				stmt.setString(indiceAtributoCorrente++, trans.getTipo());
				
				//Preenche os parâmetros referentes à chave de Transacao e
				//modifica o indice atual
				stmt=this.preenchedorChave.setaValoresChave(stmt, (ChaveTransacao)trans.getChave(), indiceAtributoCorrente);
				
				//Executa a consulta, evitando o resultset
				int regsAtualizados = stmt.executeUpdate();	
				// An update that matches no row still completes normally.
				System.out.println("REG ATUALIZADOS = "+regsAtualizados);
			}
			catch (SQLException sqle) {
				// SQLException is reported as ExcecaoErroCAD carrying the failing template.
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));				
			}
			finally {
				// The statement is always released, including after an exception.
				this.closeStatement(stmt);				
			}
		}
		// A non-TransacaoPausa object is ignored, as the chain expects.
		return;		
	}
 
	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instância única
	 */
	private static HandlerAltrTransPausa handlerInstance;

	/**
	 * Fornece a instância única do handler
	 * @return Referência para objeto Singleton
	 */
	public static HandlerAltrTransPausa getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerAltrTransPausa();
		}
		return handlerInstance;
	}
	
}
