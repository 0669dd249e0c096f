package com.fensaro.services.dal.relacional.util.chainOfResponsibility;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Especialização da classe <code>HandlerChangeDBState</code> que representa
 * um estado intermediário da mudança que irá ocorrer no banco de dados por conta de uma 
 * remoção.
 */

public abstract class HandlerDeleteFromDb extends HandlerChangeDBState {
	
	/**
	 * Método responsável pela execução do comando de remoção no SGBD referentes ao "handler" corrente na corrente de processamento <i>Chain of Responsability</i>.
	 * Obs.: Recebe a conexão aberta, mas não controla o ciclo ou a transação.
	 * 
	 * @param chaveObjeto
	 * @param conexaoBanco 
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoDadoInvalido
	 * @exception ExcecaoObjetoInexistente
	 */
	public void executeDelete(Chave chaveObjeto, Connection conexaoBanco)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
	
		String[] cods_template = getCodsTemplates();

		// A null or empty list of template codes makes the delete a no-op.
		if ((cods_template != null) && (cods_template.length > 0)) {

			int qtdTemplates = cods_template.length;

			for (int i = 0; i < qtdTemplates; i++) {
				String codTemplateCorrente = cods_template[i];

				PreparedStatement pstmtDel = null;
				String templateCorrente = "";

				try {

					// templateCorrente is set before prepare so the error message can show the SQL
					// that failed.
					templateCorrente = GerenciadorTemplateStatement.getTemplate(codTemplateCorrente);

					pstmtDel = conexaoBanco.prepareStatement(templateCorrente);
					
					// The key is bound starting at parameter 1. The statement returned by the
					// filler is the one executed and closed.
					pstmtDel = getPreeenchedorValoresChave().setaValoresChave(pstmtDel, chaveObjeto, 1);

					//EXECUTA update
					int qtLinhasAfetadas = pstmtDel.executeUpdate();

				} catch (SQLException sqle) {
					throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
				} finally {
					// Each statement is closed before the next template is prepared, including on
					// failure.
					closeStatement(pstmtDel);
				}

			}

		}
	
	}

	/**
	 * Retorna um array de códigos de templates de comandos Update, responsáveis pela remoção
	 * do registro do banco de dados relacional.
	 */
	protected abstract String[] getCodsTemplates();

	/**
	 * Retorna a instância que irá preencher a chave antes da execução
	 * do comando Delete.
	 */
	protected abstract IntPreeencheValoresChave getPreeenchedorValoresChave();

	/**
	 * @see HandlerChangeDBState#getTipoOperacao()
	 */
	public int getTipoOperacao(){
		// ChainOfResponsibilityEngine uses this value to cast the handler to a delete handler.
		return 1;
	}

}
