package com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransacaoPausa;
import com.fensaro.info.transacoes.operacional.TransacaoPausaExtensivel;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Handler para persistência da transação
 * @see TransacaoPausa
 *
 */
public class HandlerInclTransPausa extends HandlerObject2Db {

	/**
	 * 
	 * @param prmObjetoParaDB Objeto com valores que devem preencher o Statement
	 */
	public final void executeObject2DB(ObjetoCadastro prmObjetoParaDB, Connection prmConexao)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		//Checa a assinatura
		if (prmObjetoParaDB instanceof TransacaoPausa) {
			//Tratamento de erros
			PreparedStatement stmt = null;
			// Kept so the error can name the template.
			String templateCorrente = null;
			try {
				TransacaoPausa trans = (TransacaoPausa) prmObjetoParaDB;
				//Descobre o texto do statement a ser preparado
				templateCorrente = GerenciadorTemplateStatement.getTemplate(
						"INSERT_TRANS_PAUSA_OPER_PDV");
				//Prepara o template
				stmt = prmConexao.prepareStatement(templateCorrente);

				// Key first: parameters 1 to 4; the attributes follow from 5 to 10.
				int indiceAtributoCorrente = 1;
				//Preenche os parâmetros referentes à chave da transação e
				//modifica o indice atual
				stmt=this.preenchedorChave.setaValoresChave(stmt, (ChaveTransacao)trans.getChave(), indiceAtributoCorrente);

				//Preenche os parâmetros referentes aos atributos de Transacao
				indiceAtributoCorrente = 5;
				stmt.setInt(indiceAtributoCorrente++, trans.getTipoTransacao());

				// A null authorization or operator value is stored as SQL NULL.
				stmt.setString(indiceAtributoCorrente++, (trans.getUsuarioAutorizacao() != null?trans.getUsuarioAutorizacao().toString():null));

				stmt.setString(indiceAtributoCorrente++, (trans.getEventoAutorizacao() != null?trans.getEventoAutorizacao().toString():null));

				stmt.setString(indiceAtributoCorrente++, (trans.getChaveOperador() != null?trans.getChaveOperador().toString():null));
				
				//Preenche os atributos de TransacaoPausa
				//Grava o tipo exatamente como vem
				
				stmt.setString(indiceAtributoCorrente++, trans.getTipo());
				
				//Insere dados relativos ao cupom e valor no caso das transações de pausa extensivel
				if (trans instanceof TransacaoPausaExtensivel) {
					
						//Cupom e valor
						stmt.setString(indiceAtributoCorrente++, ((TransacaoPausaExtensivel)trans).getNumeroCupom());
						
						// Goes through double, so the stored value is the binary double of
						// getValor(); for example, 0.1 becomes
						// 0.1000000000000000055511151231257827. A null value throws
						// NullPointerException.
						BigDecimal valor = new BigDecimal(((TransacaoPausaExtensivel)trans).getValor().doubleValue());
						
						stmt.setBigDecimal(indiceAtributoCorrente++, valor);
						
					}
					else {
						//Insere nulos
						stmt.setString(indiceAtributoCorrente++, null);
						
						stmt.setBigDecimal(indiceAtributoCorrente++, null);
						
					}
					
				//Executa a inserção
				stmt.executeUpdate();	
			}
			catch (SQLException sqle) {
				// SQL errors, such as a duplicate key, are wrapped as ExcecaoErroCAD.
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));				
			}
			finally {
				// Closes the statement even when binding or insertion fails.
				this.closeStatement(stmt);				
			}
		}
		// Objects other than TransacaoPausa are ignored.
		return;
	}

	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instância única
	 */
	private static HandlerInclTransPausa handlerInstance;

	/**
	 * Fornece a instância única do handler
	 * @return Referência para objeto Singleton
	 */
	public static HandlerInclTransPausa getMyInstance() {
		// Singleton created lazily, with no synchronization.
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransPausa();
		}
		return handlerInstance;
	}

}
