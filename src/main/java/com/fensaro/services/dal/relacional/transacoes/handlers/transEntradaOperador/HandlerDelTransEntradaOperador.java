/*
 * Deletes an entry-operator transaction by its key. The inherited generic transaction delete
 * handler performs the deletion. This class only supplies the template code
 * DELETE_TRANS_ENT_OPERADOR through getCodsTemplates and one shared instance through
 * getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Implementacao do Handler para Delecao de Transacao de Entrada pelo Operador
 */
public class HandlerDelTransEntradaOperador extends HandlerDelTransacoesGenerico
{
	/**
	 * *** SINGLETON ***
	 */
	protected static HandlerDeleteFromDb handlerInstance;
	
	//Fim.Attribute[handlerInstance]
	
	/**
	 * Este metodo cria/retorna uma instancia unica
	 * da classe <code>HandlerDeleteFromDb</code>
	 */	
	public static HandlerDeleteFromDb getMyInstance()
	{
		// The instance is created on the first call, and later calls return the same one.
		if(handlerInstance == null)
			handlerInstance = new HandlerDelTransEntradaOperador();
		
		return handlerInstance;
	}
	//Fim.Method[getMyInstance]

	/**
	 * Retorna um array de comandos (codigos) de templates a serem utilizados pelo handler.
	 */        
	protected String[] getCodsTemplates()
	{
		// A single template code, in a new array built on each call.
		return new String[] {"DELETE_TRANS_ENT_OPERADOR"};
	}
	//Fim.Method[getCodsTemplates]
	
	/**
	 * Main para testes deste handler.
	 */        
	public static void main(String[] args)
	{
		Connection connection = null;
		try
		{
			Class.forName("oracle.jdbc.driver.OracleDriver"); 
			String url = "jdbc:oracle:thin:@192.168.1.10:1521:CSI02";
			String username = "usuario_teste";
			String password = "<senha>";
			connection = DriverManager.getConnection(url, username, password);
			Data data = new Data(12,12,2002);
		
			Chave chave = new ChaveTransacao(data,"PDV1",1,"LJ2");
			// Manual test: deletes the transaction keyed by PDV "PDV1", number 1 and store "LJ2"
			// through the inherited executeDelete.
			HandlerDelTransEntradaOperador.getMyInstance().executeDelete(chave,connection);
		}
		catch (ClassNotFoundException e)
		{
		  System.err.println("Could not load database driver!");
		  e.printStackTrace();
		}
		catch(Exception e)
		{ 
		  	e.printStackTrace();
			// Persistence errors also print the stack of the exception two wrapping levels down.
			if(e instanceof ExcecaoErroCAD)
			{
				ExcecaoErroCAD e1 = (ExcecaoErroCAD) e;
				e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
			}
		}
		finally  
		{	
			try
			{
				// The connection is closed on every path, and close failures are ignored.
				if (connection != null)
	 				connection.close();
			}
			catch (SQLException e)
			{
			}
		}
	}
	//Fim.Method[main]
}
//Fim.Class[HandlerDelTransEntradaOperador]
