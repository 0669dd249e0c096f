/*
 * Inserts the cancellation of a fiscal note (TransacaoCancNotaFiscal) with the
 * INSERT_TRANS_CANCELAMENTO template. executeObject2DB binds the transaction's own key from index
 * 1, then the shared authorization and operator fields through preencheBasicoCancel, then the
 * cancelled note's key at 9 to 12. It writes null into coupon parameters 13 to 16, puts the note
 * key's text form at 17 and null at 18, and then runs the insert. Nothing else is done after the
 * insert.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.venda.TransacaoCancNotaFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

 public class HandlerInclTransCancNotaFiscal extends HandlerInclTransCancelamento
{
	/**
	 * This shared instance is built on the first getMyInstance call.
	 */
	private static HandlerObject2Db handlerInstance;

	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoInexistente
	{
		// Any other type of object leaves the method without preparing a statement or raising an
		// error.
		if(transacaoPersistente instanceof TransacaoCancNotaFiscal)
		{
			PreparedStatement pstmt=null;
			String templateCorrente = "";

			try
			{
				TransacaoCancNotaFiscal transacao = (TransacaoCancNotaFiscal)transacaoPersistente;

				// The template text is kept so that the wrapped exception names the SQL that
				// failed.
				pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_CANCELAMENTO"));

				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave
				(
					pstmt,
					(ChaveTransacao)((Transacao)transacao).getChave(),
					1
				);

				pstmt = preencheBasicoCancel(transacao, pstmt);

				//info chave nota cancelada
				ChaveTransacao chaveNota = (ChaveTransacao)transacao.getChaveNotaCancelada();
				// Null parts of the note key are bound as SQL null. For example, a key with no
				// date binds null at index 11 while the store, PDV and number are still set.
				if(chaveNota.getCodigoLoja()!=null)
					pstmt.setString(9, chaveNota.getCodigoLoja().toString());
				else
					pstmt.setString(9, null);

				if(chaveNota.getCodigoPdv()!=null)
					pstmt.setString(10, chaveNota.getCodigoPdv().toString());
				else
					pstmt.setString(10, null);

				if(chaveNota.getData()!=null)
				{
					java.sql.Date data = ConversorTiposBanco.toSqlDateHoraZero(chaveNota.getData());
					pstmt.setDate(11, data);
				}
				else
					pstmt.setDate(11, null);

				// getNumero returns an int, so this parameter never has a null branch.
				pstmt.setInt(12, chaveNota.getNumero());

				//limpa info cupom fiscal
				pstmt.setString(13, null);
				// The coupon parameters 13 to 16 are always null for a note cancellation.
				pstmt.setTime(14, null);
				pstmt.setBigDecimal(15, null);
				pstmt.setString(16, null);

				//info nota
				pstmt.setString(17, transacao.getChaveNotaCancelada().toString());

			    // Index 18 is bound as null here; in HandlerInclTransCancComReceb the same index
			    // takes the cancellation number. Index 17 above holds the whole note key converted
			    // with toString.
			    pstmt.setBigDecimal(18, null);

			    pstmt.executeUpdate(); 
			}
			catch(SQLException sqle)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
			}
			finally
			{
				// The statement is closed in every case. The caller keeps ownership of the
				// connection.
				closeStatement(pstmt);
			}
		}
	}

	/**
	 * The handler is created on first use and returned on every later call.
	 */
	public static HandlerObject2Db getMyInstance()
	{
		if(handlerInstance==null)
		{
			handlerInstance = new HandlerInclTransCancNotaFiscal();
		}
		return handlerInstance;
	}


   /**
    * Manual test: it builds a TransacaoCancNotaFiscal with an authorization user and event and
    * inserts it through the shared handler.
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
			ChaveTransacao chave = new ChaveTransacao(data, "PDV1", 1, "LJ1");
			Chave chave1 = new ChaveInteira(1);
			Chave chave2 = new ChaveInteira(2);
			CSIBigDecimal valor = new CSIBigDecimal("10");

			TransacaoCancNotaFiscal transacao = new TransacaoCancNotaFiscal(1, "PDV1", data, chave1, chave2, "LJ2");
			((TransacaoComAutorizacao)transacao).setUsuarioAutorizacao(chave1);
			((TransacaoComAutorizacao)transacao).setEventoAutorizacao(chave1);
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
			// When the failure came from executeObject2DB, this reaches the SQLException wrapped
			// inside ExcecaoLocal.
			e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
		}
	   }
	finally
	{
		try
		{
			// Errors while closing are swallowed so that they do not replace the result already
			// printed.
			if(connection!=null)
				connection.close();
		}
		catch(SQLException sqle){}
	}
   }	


}
