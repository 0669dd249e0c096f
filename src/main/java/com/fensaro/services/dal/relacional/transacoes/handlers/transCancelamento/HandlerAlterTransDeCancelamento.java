/*
 * Updates an existing cancellation transaction row using the ATUALIZA_TRANS_CANCELAMENTO template.
 * executeObject2DB first binds the shared fields through preencheBasicoCancel (indices 1 to 4) and
 * then the key of the cancelled transaction (5 to 8). It writes null into the coupon and note
 * parameters (9 to 14) and binds the cancellation's own key starting at index 15 before running
 * the update. A single instance is handed out by getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

 public class HandlerAlterTransDeCancelamento extends HandlerAlterTransCancelamento
{
	/**
	 * This instance is built on the first getMyInstance call. The private constructor leaves that
	 * method as the only way to obtain one.
	 */
	private static HandlerObject2Db handlerInstance;

	private HandlerAlterTransDeCancelamento(){};

	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoInexistente
	{
		// Objects of any other type fall through with no statement prepared and no error, so the
		// call does nothing for them.
		if(transacaoPersistente instanceof TransacaoDeCancelamento)
		{
			PreparedStatement pstmt=null;
			String templateCorrente = "";

			try
			{
				TransacaoDeCancelamento transacao = (TransacaoDeCancelamento)transacaoPersistente;

				// The template text is kept in templateCorrente so that a failure is reported
				// together with the SQL being run.
				pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("ATUALIZA_TRANS_CANCELAMENTO"));
				pstmt = preencheBasicoCancel(transacao, pstmt);

				//info chave trans cancelada
				ChaveTransacao chaveCanc = (ChaveTransacao)transacao.getChaveTransacaoCancelada();
				// Each null part of the cancelled key is bound as SQL null. For example, a key
				// with no store code sends null at index 5 while the PDV, date and number are
				// still bound.
				if(chaveCanc.getCodigoLoja()!=null)
					pstmt.setString(5, chaveCanc.getCodigoLoja().toString());
				else
					pstmt.setString(5, null);

				if(chaveCanc.getCodigoPdv()!=null)
					pstmt.setString(6, chaveCanc.getCodigoPdv().toString());
				else
					pstmt.setString(6, null);

				if(chaveCanc.getData()!=null)
				{
					// The key's date is converted by ConversorTiposBanco before being bound as a
					// java.sql.Date.
					java.sql.Date data=ConversorTiposBanco.toSqlDateHoraZero(chaveCanc.getData());
					pstmt.setDate(7, data);
				}
				else
					pstmt.setDate(7, null);

				// getNumero returns a primitive int, so there is no null branch here.
				pstmt.setInt(8, chaveCanc.getNumero());

				//limpa info cupom fiscal
				pstmt.setString(9, null);
				// Indices 9 to 14 are always bound as null on this update, whatever the
				// transaction holds.
				pstmt.setTime(10, null);
				pstmt.setBigDecimal(11, null);
				pstmt.setString(12, null);
				pstmt.setString(13, null);

				//info nota
				pstmt.setString(14, null);

				// Binding of the cancellation's own key starts at index 15.
				// PreeencheValoresChaveTransacaoWrapper decides how many indices it uses.
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave
				(
					pstmt,
					(ChaveTransacao)((Transacao)transacao).getChave(),
					15
				);

			    pstmt.executeUpdate(); 
			}
			catch(SQLException sqle)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
			}
			finally
			{
				// The statement is closed whether the update succeeded or threw. The connection
				// belongs to the caller and stays open.
				closeStatement(pstmt);
			}
		}
	}

	public static HandlerObject2Db getMyInstance()
	{
		if(handlerInstance==null)
		{
			handlerInstance = new HandlerAlterTransDeCancelamento();
		}
		return handlerInstance;
	}


    
    /**
     * Manual test entry point. It loads the Oracle driver, opens a connection, builds a sample
     * cancellation with authorization user and event set, and runs the update.
     */
    public static void main(String args[])
    {
        Connection connection=null;
        try
        {
            // Load the database driver
            Class.forName("oracle.jdbc.driver.OracleDriver");

            // Get a connection
			String url = "jdbc:oracle:thin:@203.0.113.10:1521:TESTE";
			String username = "usuario_teste";
			String password = "SENHA_AQUI";
            connection = DriverManager.getConnection(url, username, password);

			Data data = new Data(12, 12, 2002);
			Chave chave1 = new ChaveInteira(1);
			Chave chave4 = new ChaveInteira(4);

			TransacaoDeCancelamento transacao = new TransacaoDeCancelamento(5, "PDV1", data, chave1, "LJ2");
			((TransacaoComAutorizacao)transacao).setUsuarioAutorizacao(chave1);
			((TransacaoComAutorizacao)transacao).setEventoAutorizacao(chave4);
			getMyInstance().executeObject2DB(transacao, connection);
        }
        catch(ClassNotFoundException e)
        {
            System.err.println("Could not load database driver!");
			e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
			if(e instanceof ExcecaoErroCAD)
			{
				ExcecaoErroCAD e1 = (ExcecaoErroCAD)e;
				// For errors raised by executeObject2DB, this reaches the SQLException that was
				// given to ExcecaoLocal inside ExcecaoErroCAD.
				e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
			}
        }
		finally
		{
			try
			{
				// Errors on close are swallowed so that they do not replace the outcome already
				// printed.
				if(connection!=null)
					connection.close();
			}
			catch(SQLException sqle){}
		}
    }	


}
