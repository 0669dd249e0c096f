package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.query.ClienteDataSourceComPaginacao;
import com.fensaro.services.query.ResultQuery;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *	Servlet que trata as solicitações de um objeto cliente que implementa uma interface gráfica e o OSP.
 *
 */
public class DataSourceGuiServlet extends HttpServlet
{
	private static final ObjectInputFilter FILTRO_CLASSES =
		ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;java.math.*;java.sql.*;com.fensaro.**;!*");

	private ClienteDataSourceComPaginacao clientePaginacao;
	

	private void atualiza(ObjectInputStream isObjetosCliente, ObjectOutputStream osObjetosServidor)
	{
 		ExcecaoP2k excecaoOcorrida=null;

		try
		{
			// recebe o id da sessao
			String idSessao = (String) isObjetosCliente.readObject();

			// recebe o comando (query)
			String comando = (String) isObjetosCliente.readObject();

			// recebe o parametro do comando... caso haja
			Vector parametroBusca = (Vector) isObjetosCliente.readObject();

			// obtem o ClienteDataSourceComPaginacao			
			clientePaginacao=InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteDataSourceComPaginacao();
			
			// Realiza a atualizacao
			clientePaginacao.atualiza(comando,
				parametroBusca,
				InstanciadorServletCliente.getInstancia().getParametros(idSessao).getSessao().getParametrosInternacionalizacao());
		}
		catch(ExcecaoErroCAD ex)
		{
			excecaoOcorrida=ex;
		}
		catch(ExcecaoComunicacaoComServidor ex)
		{
			excecaoOcorrida=ex;
		}
		catch(ClassNotFoundException ex)
		{
            excecaoOcorrida=new ExcecaoComunicacaoComServidor();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		try
		{
			if(excecaoOcorrida==null)
			{
				// nao ocorreu excecao
				osObjetosServidor.writeBoolean(false);
			}
			else
			{
				// ocorreu excecao
				osObjetosServidor.writeBoolean(true);
				osObjetosServidor.writeObject(excecaoOcorrida);
			}
		}
		catch(IOException err)
		{
			err.printStackTrace();
		}
	}

	
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		// passa para o doPost
		doPost(pedido, resposta);
	}

	
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		// obtem a stream que recebe os objetos que o cliente esta enviando
		try
		{
			ObjectInputStream isObjetosCliente = new ObjectInputStream(pedido.getInputStream());
			isObjetosCliente.setObjectInputFilter(FILTRO_CLASSES);

			// obtem a stream que sera usada para enviar os objetos para o cliente
			ObjectOutputStream osObjetosServidor;
			osObjetosServidor = new ObjectOutputStream(resposta.getOutputStream());

			// obtem o metodo que o client solicitou...
			String nomeMetodo = (String)isObjetosCliente.readObject();

			if(nomeMetodo.equals("atualiza"))
				atualiza(isObjetosCliente, osObjetosServidor);
			else if(nomeMetodo.equals("getDado"))
				getDado(isObjetosCliente, osObjetosServidor);
			else if(nomeMetodo.equals("getParametros"))
				getParametros(isObjetosCliente, osObjetosServidor);
			else if(nomeMetodo.equals("getQtdeLinhas"))
				getQtdeLinhas(isObjetosCliente, osObjetosServidor);
			else if(nomeMetodo.equals("getResultQuery"))
				getResultQuery(isObjetosCliente, osObjetosServidor);

			// fecha as streams de objetos cliente e servidor
			isObjetosCliente.close();
			osObjetosServidor.close();
		}
		catch(IOException err) {}
		catch(ClassNotFoundException err) {}
	}

	
	private void getDado(ObjectInputStream isObjetosCliente, ObjectOutputStream osObjetosServidor)
    {
    	ExcecaoP2k excecaoOcorrida=null;
    	Dado resultado=null;

		try
		{
			// Recebe o string session id
			String idSessao = (String) isObjetosCliente.readObject();

			// recebe o n. de linha
			Integer iLinha = (Integer)isObjetosCliente.readObject();

			// recebe o n. da coluna
			Integer iColuna = (Integer)isObjetosCliente.readObject();

			// obtem o ClienteDataSourceComPaginacao			
			clientePaginacao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteDataSourceComPaginacao();
			
			// obtem o dado a partir do ClienteDataSourceComPaginacao
			resultado=clientePaginacao.getDado(iLinha.intValue(), iColuna.intValue());
		}
        catch(ClassNotFoundException ex)
		{
            excecaoOcorrida=new ExcecaoComunicacaoComServidor();
		}
		catch(ExcecaoInvalidLine ex)
		{
			excecaoOcorrida=ex;
		}
		catch(ExcecaoInvalidColumn ex)
		{
			excecaoOcorrida=ex;
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		try
		{
			if(excecaoOcorrida==null)
			{
				osObjetosServidor.writeBoolean(false);
				osObjetosServidor.writeObject(resultado);
			}
			else
			{
				osObjetosServidor.writeBoolean(true);
				osObjetosServidor.writeObject(excecaoOcorrida);
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	 }

	
	private void getParametros(ObjectInputStream isObjetosCliente, ObjectOutputStream osObjetosServidor)
    {
    	ExcecaoP2k excecaoOcorrida=null;
    	FilaParametrosFormatacao resultado=null;

		try
		{
			// Recebe o string session id
			String idSessao = (String) isObjetosCliente.readObject();

			// obtem o ClienteDataSourceComPaginacao			
			clientePaginacao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteDataSourceComPaginacao();
			
			// faz a chamada de DataSourceComPaginacao e obtem os parametros
			resultado=clientePaginacao.getParametros();
		}
		catch(ClassNotFoundException ex )
		{
            excecaoOcorrida=new ExcecaoComunicacaoComServidor();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		try
		{
			if(excecaoOcorrida==null)
			{
				osObjetosServidor.writeBoolean(false);
				osObjetosServidor.writeObject(resultado);
			}
			else
			{
				osObjetosServidor.writeBoolean(true);
				osObjetosServidor.writeObject(excecaoOcorrida);
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	 }

	
	private void getQtdeLinhas(ObjectInputStream isObjetosCliente, ObjectOutputStream osObjetosServidor)
    {
    	ExcecaoP2k excecaoOcorrida=null;
    	Integer resultado=null;

		try
		{
			// Recebe o string session id
			String idSessao = (String) isObjetosCliente.readObject();

			// obtem o ClienteDataSourceComPaginacao			
			clientePaginacao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteDataSourceComPaginacao();
			
			// Obtem o n. de linhas a partir do ClienteDataSourceComPaginacao
			resultado=new Integer(clientePaginacao.getQtdeLinhas());
		}
		catch(ClassNotFoundException ex )
		{
            excecaoOcorrida=new ExcecaoComunicacaoComServidor();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		try
		{
			if(excecaoOcorrida==null)
			{
				osObjetosServidor.writeBoolean(false);
				osObjetosServidor.writeObject(resultado);
			}
			else
			{
				osObjetosServidor.writeBoolean(true);
				osObjetosServidor.writeObject(excecaoOcorrida);
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	 }

	
	private void getResultQuery(ObjectInputStream isObjetosCliente, ObjectOutputStream osObjetosServidor)
    {
    	ExcecaoP2k excecaoOcorrida=null;
    	ResultQuery resultado=null;

		try
		{
			// Recebe o string session id
			String idSessao = (String) isObjetosCliente.readObject();

			// recebe um inteiro que nao e usado
			Integer integer = (Integer)isObjetosCliente.readObject();

			// obtem o ClienteDataSourceComPaginacao			
			clientePaginacao = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteDataSourceComPaginacao();
			
			// obtem o resultquery da classe ClienteDataSourceComPaginacao
			resultado=clientePaginacao.getResultQuery();
		}
		catch(ClassNotFoundException ex )
		{
            excecaoOcorrida=new ExcecaoComunicacaoComServidor();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		try
		{
			if(excecaoOcorrida==null)
			{
				osObjetosServidor.writeBoolean(false);
				osObjetosServidor.writeObject(resultado);
			}
			else
			{
				osObjetosServidor.writeBoolean(true);
				osObjetosServidor.writeObject(excecaoOcorrida);
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	 }
}
