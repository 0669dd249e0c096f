package com.fensaro.services.dal.relacional.transacoes.handlers.transIncAltDevolucao;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.devolucao.TransacaoDevolucao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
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
 * Implementa o handler responsavel por chamar a camada de banco e inserir a transacao relativa
 * a Incl/Alt DEVOLUCAO de Mercadoria
 * @see FabricaDALEP
 */
public class HandlerInclTransIncAltDevolucaoMercadoria extends  HandlerObject2Db {

	//Singleton
	private static HandlerObject2Db handlerInstance = null;

	//Constantes de Implementacao
	private static final String INSERT_TRANS_DEV_MERCADORIA = "INSERT_TRANS_DEV_MERCADORIA";

	/**
	 * Private constructor: instances come only from getMyInstance.
	 */
	private HandlerInclTransIncAltDevolucaoMercadoria() {

		//Construtor
	}

	/**
	 * Executa a inclusao das transacoes de devolucao.
	 * 
	 * @param  ObjetoCadastro transacaoPersistente - a trasnacao persistente
	 * @param Connection conexaoBanco - A coneccao com o banco
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoDadoInvalido
	 * @exception ExcecaoObjetoInexistente
	 */
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		PreparedStatement pstmt = null;
		// Starts as an empty string, unlike the other handlers, so an error before preparing
		// reports an empty template instead of null.
		String templateCorrente = "";

		// Only TransacaoDevolucao is handled; any other object is ignored without error.
		if(transacaoPersistente instanceof TransacaoDevolucao) {

			try {

				TransacaoDevolucao transacao = (TransacaoDevolucao) transacaoPersistente;

				/*
				 * Analisar o tipo de transacao da devolucao: 82 inclui, 83 atualiza.
				 */
				try {
					// Type 82 includes the devolution record and 83 updates it; other types skip
					// straight to inserting the transaction row.
					if(transacao.getTipoTransacao() == 82) {
						FabricaDALEP.getCadastroDevolucaoMercadoria().inclui(transacao.getDevolucao());
					}
					else if(transacao.getTipoTransacao() == 83) {
						FabricaDALEP.getCadastroDevolucaoMercadoria().atualiza(transacao.getDevolucao());
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				
				pstmt = conexaoBanco.prepareStatement (templateCorrente = 
					GerenciadorTemplateStatement.getTemplate(INSERT_TRANS_DEV_MERCADORIA) );
				
				// The key fills parameters from index 1, and the NSU is set at index 5, so the key
				// is expected to take indexes 1 to 4.
				pstmt = (PreparedStatement) PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave (pstmt, 
						(ChaveTransacao) ((Transacao)transacao).getChave(), 1);

				pstmt.setInt(5, transacao.getDevolucao().getNsu());

				pstmt.executeUpdate();
			} 
			catch (SQLException sqle) { 
				// Only SQLException from the insert is wrapped with the template text; finally
				// always closes the statement.
				throw new ExcecaoErroCAD (new ExcecaoLocal("", "", templateCorrente, sqle));
			}
			finally {
				closeStatement (pstmt); 
			}
		}
	}

	/**
	 * Retorna a instancia unica deste handler (padrao singleton).
	 * 
	 * @return HandlerObject2Db
	 * @exception Nao possui excessao
	 */
	public static HandlerObject2Db getMyInstance() {

		// Lazy singleton without synchronization.
		if (handlerInstance == null) {

			handlerInstance = new HandlerInclTransIncAltDevolucaoMercadoria();
		}
		return handlerInstance;
	}
}
