/*
 * Deletes a cancellation transaction identified by a ChaveTransacao, relying on
 * HandlerDelTransacoesGenerico for executeDelete. The class itself only supplies the template code
 * DELETE_TRANS_CANCELAMENTO and a shared instance. main is a manual check that runs one delete
 * against a test connection.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

 public class HandlerDelTransCancComReceb extends HandlerDelTransacoesGenerico
{
	private static HandlerDeleteFromDb handlerInstance;

    /**
     * These are the template codes read by the generic delete handler, here a single entry.
     * HandlerDelTransCancelamento returns the same code.
     */
    protected String[] getCodsTemplates() 
    {
        String codsArray[] = {"DELETE_TRANS_CANCELAMENTO"};
        return codsArray;
    }
    
	/**
	 * The handler is created on the first call, and later calls return that same object.
	 */
	public static HandlerDeleteFromDb getMyInstance()
	{
		if(handlerInstance==null)
		{
			handlerInstance = new HandlerDelTransCancComReceb();
		}
		return handlerInstance;
	}


   /**
    * Manual test: it connects, builds a ChaveTransacao and deletes the matching cancellation. If
    * an ExcecaoErroCAD is thrown, it prints the wrapped cause two levels down.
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
			Chave chave = new ChaveTransacao(data, "PDV1", 2, "LJ2");
			getMyInstance().executeDelete(chave, connection);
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
			e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
		}
	   }
	finally
	{
		try
		{
			// Errors on close are ignored so that the earlier outcome stays the one reported.
			if(connection!=null)
				connection.close();
		}
		catch(SQLException sqle){}
	}
   }		
}
