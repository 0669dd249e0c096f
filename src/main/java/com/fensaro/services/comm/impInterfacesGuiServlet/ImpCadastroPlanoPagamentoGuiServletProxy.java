/*
 * Client-side stub for the payment-plan registry. Each method posts an operation name and its
 * arguments to one servlet resolved against the base URL. The reply is read as a boolean error
 * flag, followed by either the result or a serialised Exception. After reading, a server exception
 * is rethrown when the method declares its type and is wrapped as ExcecaoComunicacaoComServidor
 * code COM30 otherwise. Local failures of any kind also become COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroPlanoPagamentoGuiServletProxy implements
		IntCadastroPlanoPagamentoGui {

	/**
	 * Set only by the constructor; the servlet name is resolved relative to it on every call.
	 */
	private URL webBase = null;
	
	public ImpCadastroPlanoPagamentoGuiServletProxy (URL webBase) 
	{
		this.webBase = webBase;
	}
	
	/**
	 * Here the session id comes before the key, and the array sent keeps that order.
	 */
	public DadosPlanoPagamento buscaDadosPlanoPagamento(String idSessao,
			int chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

		DadosPlanoPagamento dados = null;
		String operacao = "buscaDadosPlanoPagamento";
		Exception erro = null;
		
		try {
			
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroPlanoPagamentoGuiServlet");
			// The int key is boxed to Integer because the array holds only Serializable objects.
			Serializable[] objs = {operacao, idSessao, new Integer(chave)};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			// Read first: true means the next object is an Exception rather than the result.
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) 
			{
				dados = (DadosPlanoPagamento) in.readObject();
				in.close();
			}
			else 
			{
				erro = (Exception)in.readObject();
				System.out.println(erro.getMessage());
                erro.printStackTrace();
				in.close();
			}
		}
		
		catch (MalformedURLException e) 
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		// Checked after the try so the server's exception keeps its type; the Throwable handler
		// would otherwise rewrap it.
		if (erro != null) 
		{
			if (erro instanceof ExcecaoErroCAD)
			{
				throw (ExcecaoErroCAD)erro;
			}
			else if (erro instanceof ExcecaoObjetoInexistente)
			{
				throw (ExcecaoObjetoInexistente)erro;
			}
			else if (erro instanceof ExcecaoEventoNaoAutorizado)
			{
				throw (ExcecaoEventoNaoAutorizado)erro;
			}
			else if (erro instanceof ExcecaoComunicacaoComServidor)
			{
                throw (ExcecaoComunicacaoComServidor)erro;
			}
			else
			{
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
			}
		}
		return dados;
	}

	public boolean consultaPlanoPagamento(String idSessao, int chave)
			throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		boolean dados = false;
		String operacao = "consultaPlanoPagamento";
		Exception erro = null;
		
		try {
			
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroPlanoPagamentoGuiServlet");
			Serializable[] objs = {operacao, idSessao, new Integer(chave)};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) 
			{
				// The servlet must write this as a primitive boolean for readBoolean to read it.
				dados = in.readBoolean();
				in.close();
			}
			else 
			{
				erro = (Exception)in.readObject();
				System.out.println(erro.getMessage());
                erro.printStackTrace();
				in.close();
			}
		}
		
		catch (MalformedURLException e) 
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			// With no ClassNotFoundException clause here, a failure to load the error object's
			// class is caught by this handler and becomes COM30.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		if (erro != null) 
		{
			if (erro instanceof ExcecaoErroCAD)
			{
				throw (ExcecaoErroCAD)erro;
			}
			else if (erro instanceof ExcecaoComunicacaoComServidor)
			{
                throw (ExcecaoComunicacaoComServidor)erro;
			}
			else
			{
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
			}
		}
		return dados;
	}

	
	public int getIdentificadorPlanoPagamento(String idSessao)
			throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		// -1 is never returned: a successful reply overwrites it, and an error reply always ends
		// in a throw.
		int dados = -1;
		// The operation name sent differs from the method name; the servlet dispatches on this
		// string.
		String operacao = "identificadorPlanoPagamento";
		Exception erro = null;
		
		try {
			
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroPlanoPagamentoGuiServlet");
			Serializable[] objs = {operacao, idSessao};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) 
			{
				// The payload must be an Integer. A null or another type raises an exception
				// inside the try, which becomes COM30.
				dados = ((Integer) in.readObject()).intValue();
				in.close();
			}
			else 
			{
				erro = (Exception)in.readObject();
				System.out.println(erro.getMessage());
                erro.printStackTrace();
				in.close();
			}
		}
		
		catch (MalformedURLException e) 
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		if (erro != null) 
		{
			if (erro instanceof ExcecaoErroCAD)
			{
				throw (ExcecaoErroCAD)erro;
			}
			else if (erro instanceof ExcecaoComunicacaoComServidor)
			{
                throw (ExcecaoComunicacaoComServidor)erro;
			}
			else
			{
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
			}
		}
		return dados;
	}
}
