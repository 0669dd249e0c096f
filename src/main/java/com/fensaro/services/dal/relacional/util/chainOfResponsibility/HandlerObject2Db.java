package com.fensaro.services.dal.relacional.util.chainOfResponsibility;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Especialização da classe <code>HandlerChangeDBState</code> que representa
 * um estado intermediário da mudança que irá ocorrer no banco de dados por conta de uma 
 * inclusão ou modificação.
 */

public abstract class HandlerObject2Db extends HandlerChangeDBState {

	/**
	 * Método responsável pela execução do comando de inclusão ou alteração no banco (base relacional) referentes ao "handler" corrente na corrente de processamento <i>Chain of Responsability</i>.
	 * Obs.: Recebe a conexão aberta, mas não controla o ciclo ou a transação.
	 * 
	 * @param objetoPersistente objeto a ser persistido
	 * @param conexao objeto Connection obtido por quem realiza o processamento
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoDadoInvalido
	 * @exception ExcecaoObjetoInexistente
	 */
	public abstract void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente;
	
	/**
	 * @see HandlerChangeDBState#getTipoOperacao()
	 */
	public int getTipoOperacao(){
		// ChainOfResponsibilityEngine uses this value to cast the handler to HandlerObject2Db.
		return 0;
	}
	
	/**
	 * Método que encapsula a inserção(ou update) de uma CSIBigDecimal no statement.
	 * Trata nullPointer.
	 * @param indice
	 * @param csiBigDecimal
	 */
	protected PreparedStatement setCSIBigDecimal(int indice, PreparedStatement statement, CSIBigDecimal csiBigDecimal) throws SQLException{
				
		if (csiBigDecimal != null)  {
			// The value is sent as a double, so decimals can lose precision in binary form.
			statement.setDouble(indice, csiBigDecimal.doubleValue());				
		} else {
			statement.setNull(indice, java.sql.Types.DOUBLE);
		}
		
		return statement;
		
	}

	/**
	 * Método que encapsula a inserção(ou update) de uma String no statement.
	 * Trata nullPointer.
	 * @param indice
	 * @param valor
	 */
	protected void setString(int indice, PreparedStatement statement, String valor) throws SQLException{
		if (valor != null)  {
			statement.setString(indice, valor);	
		} else {
			statement.setNull(indice, java.sql.Types.VARCHAR);
		}
	}

	/**
	 * Método que encapsula a a inserção(ou update) de uma Data(p2k) no statement.
	 * Trata nullPointer.
	 * @param indice
	 * @param data
	 */
	protected void setData(int indice, PreparedStatement statement, Data data) throws ExcecaoErroCAD, SQLException{
		if (data != null)  {
				// A conversion failure from ConversorTiposBanco propagates as the declared
				// ExcecaoErroCAD.
				statement.setDate(indice, ConversorTiposBanco.toSqlDate(data));
		} else {
			//Data é null
			statement.setNull(indice, java.sql.Types.DATE);
		}
	}

	/**
	 * Método que encapsula a a inserção(ou update) de uma ChaveString no statement.
	 * Trata nullPointer.
	 * @param indice
	 * @param chave
	 */
	protected void setChaveString(int indice, PreparedStatement statement, ChaveString chave) throws SQLException{
		// A null key and a key whose value is null both bind SQL NULL.
		if (chave != null)  {
			String valor = chave.getValor();	
		
			if (valor != null)  {
					statement.setString(indice, valor);
			} else {
				//String é null
				statement.setNull(indice, java.sql.Types.VARCHAR);
			}
		} else {
			statement.setNull(indice, java.sql.Types.VARCHAR);
		}		
	}
	
	/**
	 * Método que insere um Troco que possui campos nullables, ou seja este
	 * método trata null pointer.
	 * @param troco Troco
	 * @param idxForma índice que representará o campo "forma"
	 * @param idxValor índice que representará o campo "valor"
	 * @param statement para ser populado
	 */
	protected void setTroco(int idxForma, int idxValor, PreparedStatement statement, Troco troco) throws SQLException{
		if (troco != null) {
			int formaTroco = troco.getFormaTroco();
			CSIBigDecimal valor = troco.getValor();
			// The form is bound even when the value is null, so a change record can have a form
			// and no amount.
			statement.setInt(idxForma, formaTroco);
			setCSIBigDecimal(idxValor, statement, valor);
		} else {
			// With no change record, both columns are bound as NULL so that neither index is left
			// unset.
			statement.setNull(idxForma, java.sql.Types.INTEGER);
			statement.setNull(idxValor, java.sql.Types.DOUBLE);
		}
	}
}
