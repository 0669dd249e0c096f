package com.fensaro.services.dal.relacional.transacoes.handlers.transSistemaExterno;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

/**
 * Essa classe executa uma operação de remoção de um objeto relacional no nosso banco de dados 
 */
public class HandlerDelTransSistemaExterno extends HandlerDelTransacoesGenerico
{
	/**
	 * Protected and typed as HandlerDeleteFromDb, so a subclass can replace the instance returned
	 * by getMyInstance.
	 */
	protected static HandlerDeleteFromDb handlerInstance;

	public HandlerDelTransSistemaExterno()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see HandlerDeleteFromDb#getMyInstance()
	 */
	public static HandlerDeleteFromDb getMyInstance()
	{
		// Lazy singleton with no synchronization, as in the other handlers.
		if (handlerInstance == null)
			handlerInstance = new HandlerDelTransSistemaExterno();
		return handlerInstance;
	}

	/**
	 * Templates SQL usados na remocao da transacao para o sistema externo
	 */
	protected String[] getCodsTemplates()
	{
		// The generic parent class runs these templates with the transaction key; the order of the
		// array is the order of execution.
		String[] templates = { "DELETE_TRANS_SISTEMA_EXTERNO" };
		return templates;
	}

	
	/**
	 * Remove a transacao para o sistema externo do banco de dados
	 * 
	 */
	public static void main(String[] args)
	{
		java.sql.Connection connection = null;
		try
		{
			//Load the driver
			Class.forName("oracle.jdbc.driver.OracleDriver");

			//Create the connection. This is just a JDBC thing
			String url = "jdbc:oracle:thin:@203.0.113.10:1521:CSI02";
			String username = "usuario_teste";
			String password = "<SENHA>";

			connection = java.sql.DriverManager.getConnection(url, username, password);

			
			Data data = new Data(12, 12, 2002);

			// Manual run: deletes the row whose key has this date, PDV "PDV1", number 1 and store
			// "LJ2".
			Chave chave = new ChaveTransacao(data, "PDV1", 1, "LJ2");
				
			getMyInstance().executeDelete(chave, connection);


		}
		catch (ClassNotFoundException e)
		{
			System.err.println("Could not load database driver!");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (e instanceof ExcecaoErroCAD)
			{
				ExcecaoErroCAD e1 = (ExcecaoErroCAD)e;
				e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
			}
		}
		finally
		{
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (java.sql.SQLException e)  //nao tem nada que possa ser feito aqui
			{
			}
		}
	}

}
