/*
 * Fetches the list of image names for a session from a remote servlet, as the client side of
 * IntBrowserImagensGui. The request is a serialized array whose first element names the operation.
 * The reply starts with a boolean error flag, followed by either the result or the exception the
 * server raised.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.services.comm.interfacesGui.IntBrowserImagensGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;

/**
    IntBrowserImagensGui
*/
public class ImpBrowserImagensGuiServletProxy implements IntBrowserImagensGui
{	private URL webBase;

	/**
	 * webBase is resolved with java.net.URL relative rules, so the servlet name is appended only
	 * when the base path ends with a slash; otherwise it replaces the last path segment.
	 */
	public ImpBrowserImagensGuiServletProxy(URL webBase)
    {	this.webBase = webBase;
	}

	/**
	 * Every local failure (bad URL, I/O, class loading, anything else thrown) becomes
	 * ExcecaoComunicacaoComServidor with code COM30. A server exception that already has that type
	 * is rethrown as is.
	 */
	public String[] buscaNomesImagens(String idSessao) throws ExcecaoComunicacaoComServidor
	{	String dados[] = null;
		String operacao = "buscaNomesImagens";
		Exception erro = null;

		try
		{	URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.BrowserImagensGuiServlet");
			Serializable objs[] = {operacao, idSessao};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (! ocorreuErro )
			{
				dados = (String[]) in.readObject();
				in.close();
			}
			else
			{
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}
		catch (java.net.MalformedURLException e)
		{   e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (java.io.IOException e)
		{   e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e)
		{   e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// This check sits outside the try, so the Throwable catch does not wrap the exception
		// rethrown here a second time.
		if (erro != null)
		{
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return dados;
	}

}
