/*
 * Inserts a cancellation that carries a receipt coupon (TransCancComReceb) with the
 * INSERT_TRANS_CANCELAMENTO template. It then passes the cancelled sale to
 * AnalisadorMenuFiscMeiosPagto.cancelarVendaMenuFiscMeiosPagto for the fiscal menu's payment
 * records. executeObject2DB binds the transaction key from index 1 and the shared authorization
 * and operator fields through preencheBasicoCancel. After that come the cancelled transaction's
 * key at 9 to 12, the coupon at 13 to 15, null note parameters at 16 and 17, and the cancellation
 * number at 18. The fiscal menu step follows executeUpdate, so an SQLException from the insert
 * skips it.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.menufiscal.AnalisadorMenuFiscMeiosPagto;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.EmissaoCupom;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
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
import java.sql.Time;

 public class HandlerInclTransCancComReceb extends HandlerInclTransCancelamento
{
	/**
	 * This is the shared instance returned by getMyInstance, created on the first call.
	 */
	private static HandlerObject2Db handlerInstance;

	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoInexistente
	{
		// Objects of any other type are left alone with no statement prepared, and no exception is
		// raised.
		if(transacaoPersistente instanceof TransCancComReceb)
		{
			PreparedStatement pstmt=null;
			String templateCorrente = "";

			try
			{
                TransCancComReceb transacao = (TransCancComReceb)transacaoPersistente;

				// Keeping the template text lets the ExcecaoErroCAD thrown below carry the SQL
				// that failed.
				pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_CANCELAMENTO"));

				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave
                        (
                                pstmt,
                                (ChaveTransacao)transacao.getChave(),
                                1
                        );

				pstmt = preencheBasicoCancel(transacao, pstmt);

				//info chave trans cancelada
				ChaveTransacao chaveCanc = (ChaveTransacao)transacao.getTransacaoCancelada();

				// Each part of the cancelled key that is null goes in as SQL null. A key with no
				// PDV code, for instance, sends null at index 10 while the store, date and number
				// are still bound.
				if(chaveCanc.getCodigoLoja()!=null)
					pstmt.setString(9, chaveCanc.getCodigoLoja().toString());
				else
					pstmt.setString(9, null);

				if(chaveCanc.getCodigoPdv()!=null)
					pstmt.setString(10, chaveCanc.getCodigoPdv().toString());
				else
					pstmt.setString(10, null);

				if(chaveCanc.getData()!=null)
				{
					// The date is converted by ConversorTiposBanco before binding.
					java.sql.Date data = ConversorTiposBanco.toSqlDateHoraZero(chaveCanc.getData());
					pstmt.setDate(11, data);
				}
				else
					pstmt.setDate(11, null);

				// The number is a primitive int, so it is always bound.
				pstmt.setInt(12, chaveCanc.getNumero());

				//info cupom fiscal
                EmissaoCupom cupom= transacao.getEmissaoCupom();
                // Coupon parameters 13 to 15 are bound only when an EmissaoCupom is present.
                if(cupom!=null)
                {
    				pstmt.setString(13, cupom.getNsu().toString());

    				// When the coupon has a time, it is converted to java.sql.Time for index 14.
    				// Otherwise index 14 is bound as null.
    				if(cupom.getHora()!=null)
    				{
    					java.sql.Time time = ConversorTiposBanco.toSqlTime(cupom.getHora());
    					pstmt.setTime(14, time);
    				}
    				else
    					pstmt.setDate(14, null);

    				pstmt.setInt(15, cupom.getNumeroCupom());
                }

				//limpa info nota
				pstmt.setString(16, null);
				pstmt.setString(17, null);

				//info cancelamento
                pstmt.setInt(18, transacao.getNumCancelamento());

			    // The row is inserted before the fiscal menu is touched. An SQLException at this
			    // point jumps to the catch, and the fiscal menu is not updated.
			    pstmt.executeUpdate(); 
                
                //cancela a venda nos meios de pagamento do menu fiscal
                ChaveTransacao chaveTrans = (ChaveTransacao)transacao.getTransacaoCancelada();
                // The fiscal menu record is identified by the cancelled transaction's store, PDV
                // and date, with document type "CF".
                MenuFiscMeiosPagto meiosPagto = new MenuFiscMeiosPagto();
                meiosPagto.setNumeroLoja(chaveTrans.getCodigoLoja());
                meiosPagto.setCodigoComponente(chaveTrans.getCodigoPdv());
                meiosPagto.setTipoDocumento("CF");
                meiosPagto.setDataAcumulacao(chaveTrans.getData());
                
                AnalisadorMenuFiscMeiosPagto analisador = new AnalisadorMenuFiscMeiosPagto();
                // The cancelled transaction's number is passed as text, so number 1 is sent as
                // "1".
                analisador.cancelarVendaMenuFiscMeiosPagto(meiosPagto,"" + chaveCanc.getNumero());
			}
			catch(SQLException sqle)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
			}
			finally
			{
				// The statement is closed on both success and failure. The connection is the
				// caller's to close.
				closeStatement(pstmt);
			}
		}
	}

	/**
	 * The handler is created lazily and the same object is reused on later calls.
	 */
	public static HandlerObject2Db getMyInstance()
	{
		if(handlerInstance==null)
		{
			handlerInstance = new HandlerInclTransCancComReceb();
		}
		return handlerInstance;
	}


   /**
    * Manual test: it builds a TransCancComReceb with a coupon and an authorization user and event,
    * then inserts it through the shared handler.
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

			EmissaoCupom emissao = new EmissaoCupom("3", new Hora(1, 4, 5));
			TransCancComReceb transacao = new TransCancComReceb(4, "PDV1", data, chave1, emissao, "LJ2", 1);

			transacao.setUsuarioAutorizacao(chave1);
			transacao.setEventoAutorizacao(chave1);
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
			   // For failures from executeObject2DB, this prints the SQLException that was wrapped
			   // in ExcecaoLocal inside ExcecaoErroCAD.
			   e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
		   }
	   }
	   finally
	   {
		   try
		   {
			   // Close errors are ignored so that the earlier outcome is the one reported.
			   if(connection!=null)
				   connection.close();
		   }
		   catch(SQLException sqle){}
	   }
   }	


}
