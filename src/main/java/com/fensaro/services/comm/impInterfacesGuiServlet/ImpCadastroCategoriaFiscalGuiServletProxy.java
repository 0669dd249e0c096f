/*
 * Client-side proxy for IntCadastroCategoriaFiscalGui that runs each query on a remote servlet.
 * Every method resolves the same servlet URL from webBase and posts an array that begins with its
 * operation name. It then reads a boolean error flag, followed by either the answer or the
 * exception the server sent. Server exceptions of a type the method declares reach the caller
 * unchanged. Everything else, including local network and deserialization failures, ends up as
 * ExcecaoComunicacaoComServidor with code COM30. The only state is webBase, and calls need no
 * particular order.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.services.comm.interfacesGui.IntCadastroCategoriaFiscalGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.List;

/**
    ImpCadastroCategoriaFiscalGuiServletProxy
*/

public class ImpCadastroCategoriaFiscalGuiServletProxy implements IntCadastroCategoriaFiscalGui
{
	/**
	 * Base URL against which the servlet class name is resolved on every call; set once in the
	 * constructor and never changed.
	 */
	private URL webBase;

	public ImpCadastroCategoriaFiscalGuiServletProxy(URL webBase)
	{	this.webBase = webBase;
	}

	/**
	 * Sends chave before idSessao, the reverse of the order the cadastro de conf componente proxy
	 * uses, so the servlet must read them in this order. Returns null only when the server writes
	 * a null object without raising the error flag.
	 */
	public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String chave, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{	DadosCategoriaFiscal dados = null;
		String operacao = "buscaDadosCategoriaFiscal";
		Exception erro = null;

		try
		{	URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroCategoriaFiscalGuiServlet");
			Serializable objs[] = {operacao, chave, idSessao};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (! ocorreuErro )
			{
				// If the server writes some other type, the cast throws ClassCastException, which
				// the Throwable catch turns into COM30.
				dados = (DadosCategoriaFiscal) in.readObject();
				in.close();
			}
			else
			{
				// The error payload is cast to Exception; anything else the server might send
				// fails the cast and is wrapped as COM30 by the Throwable catch.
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

		// Checks run outside the try, so the Throwable catch does not rewrap them; each of the
		// four declared types goes to the caller unchanged, and only an undeclared type is
		// wrapped.
		if (erro != null)
		{
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente) erro;
			else if (erro instanceof ExcecaoEventoNaoAutorizado)
				throw (ExcecaoEventoNaoAutorizado) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return dados;
	}

	/**
	 * Reads the answer with readBoolean, so the server must write a primitive boolean, not a
	 * Boolean object. There is no separate ClassNotFoundException catch here; the Throwable catch
	 * handles it the same way.
	 */
	public boolean consultaCategoriaFiscal(String chave, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{	boolean dados = false;
		String operacao = "consultaCategoriaFiscal";
		Exception erro = null;

		try
		{	URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroCategoriaFiscalGuiServlet");
			Serializable objs[] = {operacao, chave, idSessao};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (! ocorreuErro )
			{
				dados = in.readBoolean();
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
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null)
		{
			// Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor are declared, so any other
			// server exception, ExcecaoObjetoInexistente included, reaches the caller wrapped as
			// COM30.
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return dados;
	}

	/**
	 * Sends only the operation name and the session; the identifier comes back as a String object,
	 * or null if the server writes null.
	 */
	public String getIdentificadorCategoriaFiscal(String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD

	{	String dados = null;
		String operacao = "getIdentificadorCategoriaFiscal";
		Exception erro = null;

		try
		{	URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroCategoriaFiscalGuiServlet");
			Serializable objs[] = {operacao, idSessao};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (! ocorreuErro )
			{
				dados = (String) in.readObject();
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

		if (erro != null)
		{
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return dados;
	}

	/**
	 * The returned List is raw. Its element type is whatever the server serialized, and nothing
	 * here checks it.
	 */
	public List buscaListaCodsTipos(String idSessao)
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		List retorno = null;
		String operacao = "buscaListaCodsTipos";
		Exception erro = null;

		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroCategoriaFiscalGuiServlet");
			Serializable objs[] = {operacao, idSessao};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();

			if (!ocorreuErro)
			{
					retorno = (List)in.readObject();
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
		catch (java.net.MalformedURLException e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (java.io.IOException e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Same mapping as consultaCategoriaFiscal: two declared types pass through, anything else
		// becomes COM30.
		if (erro != null)
		{
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return retorno;
	}

}
