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
 * Altera uma transação de leitura
 */
public class HandlerAltrTransLeitura extends HandlerObject2Db {
	
	//Construtor privado
	private HandlerAltrTransLeitura() {
		this.preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	}
	
	/**
	 * 
	 * @param prmObjetoParaDB Objeto com valores que devem preencher o Statement
	 */
	public final void executeObject2DB(ObjetoCadastro prmObjetoParaDB, Connection prmConexao)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		//Checa a assinatura
		if (prmObjetoParaDB instanceof TransacaoLeitura) {
			//Tratamento de erros
			PreparedStatement stmt = null;
			String templateCorrente = null;
			// Parameters 1 to 4 are the attributes, and the key values start at 5 in
			// ALTER_LEITURA_OPER_PDV, as the WHERE part comes after the SET part.
			try {
				TransacaoLeitura trans = (TransacaoLeitura) prmObjetoParaDB;
				//Descobre o texto do statement a ser preparado
				templateCorrente = GerenciadorTemplateStatement.getTemplate(
						"ALTER_LEITURA_OPER_PDV");
				//Prepara o template
				stmt = prmConexao.prepareStatement(templateCorrente);

				//Preenche os parâmetros referentes aos atributos da classe
				int indiceAtributoCorrente = 1;
				stmt.setInt(indiceAtributoCorrente++, trans.getTipoTransacao());
				// Authorization user, event and operator key are required here; a null value
				// raises NullPointerException, which is not wrapped in ExcecaoErroCAD.
				stmt.setString(indiceAtributoCorrente++, trans.getUsuarioAutorizacao().toString());
				stmt.setString(indiceAtributoCorrente++, trans.getEventoAutorizacao().toString());							
				stmt.setString(indiceAtributoCorrente++, trans.getChaveOperador().toString());
				
				//Preenche os parâmetros referentes à chave de Transacao e
				//modifica o indice atual
				stmt=this.preenchedorChave.setaValoresChave(stmt, (ChaveTransacao)trans.getChave(), indiceAtributoCorrente);
				
				//Executa a consulta, evitando o resultset
				int regsAtualizados = stmt.executeUpdate();	
				// The update count is only printed; zero rows changed does not raise an exception.
				System.out.println("REG ATUALIZADOS = "+regsAtualizados);
			}
			catch (SQLException sqle) {
				// Wraps the SQL error together with the template text, which is null if the
				// failure happened before the template was read.
				throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));				
			}
			finally {
				// Closes the statement whatever the outcome; stmt may be null if prepareStatement
				// failed.
				this.closeStatement(stmt);				
			}
		}
		// Objects that are not TransacaoLeitura leave this method without any effect.
		return;		
	}
 
	/**
	 * Objeto que preenche valores da chave
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	/**
	 * Instância única
	 */
	private static HandlerAltrTransLeitura handlerInstance;

	/**
	 * Fornece a instância única do handler
	 * @return Referência para objeto Singleton
	 */
	public static HandlerAltrTransLeitura getMyInstance() {
		// The instance is created on first use without locking.
		if (handlerInstance == null) {
			handlerInstance = new HandlerAltrTransLeitura();
		}
		return handlerInstance;
	}
	
}
