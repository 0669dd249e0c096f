/*
 * Handles a devolucao transaction in two steps on each call. First it passes the devolucao to the
 * registry obtained from FabricaDALEP, either to include it or to update it. Then it runs the
 * UPDATE_TRANS_DEV_MERCADORIA statement with the devolucao's NSU and the transaction key. Errors
 * from the registry are only printed, so the statement still runs, while an SQLException from the
 * statement is rethrown as ExcecaoErroCAD with the template text. Inputs that are not
 * TransacaoDevolucao are ignored, and getMyInstance builds one instance lazily and returns it
 * typed as HandlerObject2Db.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transIncAltDevolucao;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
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
 * Realiza o alter das transacoes de Devolucao
 * 
 * @see FabricaDALEP
 */
public class HandlerAlterTransIncAltDevolucao extends  HandlerObject2Db {

	private static HandlerObject2Db handlerInstance = null;

	private static final String UPDATE_TRANS_DEV_MERCADORIA = "UPDATE_TRANS_DEV_MERCADORIA";

	private HandlerAlterTransIncAltDevolucao() {
		// Construtor
	}

	/**
	 * Atualiza transacao de devolucao de mercadoria identificada pela chave da transacao.
	 * 
	 * @param ObjetoCadastro - transacao
	 * @param java.sql.Connection - conexaoBanco
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoDadoInvalido
	 * @exception ExcecaoObjetoInexistente
	 */
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		PreparedStatement pstmt = null;
		String templateCorrente = null;

		// The whole body, including statement preparation, runs only for TransacaoDevolucao, so
		// other inputs return without touching the connection.
		if(transacaoPersistente instanceof TransacaoDevolucao) {

			try {

				TransacaoDevolucao transacao = (TransacaoDevolucao) transacaoPersistente;
				/*
				 * Analisar o tipo de transacao da devolucao: 82 inclui, 83 atualiza.
				 */
				try {
					// Types other than 82 and 83 skip the registry and go straight to the
					// statement.
					if(transacao.getTipoTransacao() == 82) {
						FabricaDALEP.getCadastroDevolucaoMercadoria().inclui(transacao.getDevolucao());
					}
					else if(transacao.getTipoTransacao() == 83) {
						FabricaDALEP.getCadastroDevolucaoMercadoria().atualiza(transacao.getDevolucao());
					}
				}
				catch(Exception e) {
					// Catching Exception here keeps a registry failure from stopping the statement
					// below. The trace is printed and nothing is rethrown.
					e.printStackTrace();
				}

				pstmt = conexaoBanco.prepareStatement (templateCorrente = 
					GerenciadorTemplateStatement.getTemplate(UPDATE_TRANS_DEV_MERCADORIA) );

				// Parameter 1 is the NSU, and the key values follow from parameter 2.
				pstmt.setInt(1, transacao.getDevolucao().getNsu());
				// The statement returned by the wrapper replaces pstmt, so the finally block
				// closes that one.
				pstmt = (PreparedStatement) PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave (pstmt, 
						((Transacao)transacao).getChave(), 2);

				pstmt.executeUpdate();
			} 
			catch (SQLException sqle) { 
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

		if (handlerInstance == null) {

			handlerInstance = new HandlerAlterTransIncAltDevolucao();
		}
		return handlerInstance;
	}
}
