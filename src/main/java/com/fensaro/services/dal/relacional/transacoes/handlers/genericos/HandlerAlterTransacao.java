/*
 * Writes the general fields of a stored transaction: status, the processed flag, the origin flag
 * and a version number one above the object's current one. The ALTER_TRANSACAO template has its
 * #DATA_FORMATADA# placeholder replaced before the statement is prepared, and the transaction key
 * is bound from position 5. Objects that are not a Transacao are ignored.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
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
 * Handler de alteração das informações gerais de uma transação
 */
public class HandlerAlterTransacao extends HandlerObject2Db 
{
	/**
	 * Lazily created by getMyInstance; the private constructor leaves that method as the only way
	 * to obtain the handler.
	 */
	private static HandlerObject2Db handlerInstance = null;
	
	private HandlerAlterTransacao()
	{
		
	}

	public static HandlerObject2Db getMyInstance()
	{
		if(handlerInstance == null)
		{
			handlerInstance = new HandlerAlterTransacao();
		}
		return handlerInstance;
	}

	public final void executeObject2DB(ObjetoCadastro transacaoPersistente,Connection conexaoBanco) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido,
	    ExcecaoObjetoInexistente
	{
	    if(transacaoPersistente instanceof Transacao)
	    {
	        
            PreparedStatement pstmt = null;
            String templateCorrente = null;
	    
            try
            {
                Transacao transacao = (Transacao)transacaoPersistente;
                
                templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANSACAO");
                // The date is written into the SQL text rather than bound, so it must be
                // substituted before prepareStatement; it uses a Data built with no arguments, not
                // the transaction's own date.
                templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA#",new Data());
                pstmt = conexaoBanco.prepareStatement(templateCorrente);
                pstmt.setString(1,transacao.getStatus());
                pstmt.setString(2,ConversorTiposBanco.booleanToString(transacao.isProcessadoSP()));
                pstmt.setString(3, ConversorTiposBanco.booleanToString(transacao.getOrigemTransacao()));
                // Stores the incremented version, e.g. an object carrying version 3 is written as
                // 4.
                pstmt.setInt(4,transacao.getNumeroVersao() + 1);
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),5);
                pstmt.executeUpdate();
            }
            catch(SQLException sqle)
            {
                // The SQL text that was running is passed along so the error report shows which
                // statement failed.
                throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
            }
            finally
            {
                closeStatement(pstmt);
            }
	    }
	}
}
