/*
 * Client-side proxy for IntCadastroConfComponenteGui whose methods each run one operation on a
 * remote servlet and return its answer. Each call resolves the servlet URL from webBase and posts
 * an array beginning with the operation name, with idSessao always second. It then reads a boolean
 * error flag and either the answer or the server's exception. Declared exception types from the
 * server are rethrown unchanged; any other server exception, and every local failure, becomes
 * ExcecaoComunicacaoComServidor with code COM30. Exceptions from the server are not printed here;
 * only local failures are logged, by stack trace or through CSIDebug.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;

/**
	ImpCadastroConfComponenteGuiServletProxy
*/

public class ImpCadastroConfComponenteGuiServletProxy implements IntCadastroConfComponenteGui
{
	/**
	 * Base URL for the relative resolution of the servlet name; set once in the constructor and
	 * shared by all calls.
	 */
	private URL webBase;

	public ImpCadastroConfComponenteGuiServletProxy(URL webBase)
	{	this.webBase = webBase;
	}

	/**
	 * Parameters arrive as (idSessao, chave) and go out in that same order after the operation
	 * name.
	 */
	public DadosConfComponente buscaDadosConfComponente
	(
		String idSessao,
		String chave
	)
	throws
		ExcecaoObjetoInexistente, ExcecaoErroCAD,
		ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado
	{
		DadosConfComponente dados = null;
		String operacao = "buscaDadosConfComponente";
		Exception erro = null;

		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConfComponenteGuiServlet");
			Serializable objs[] = {operacao, idSessao, chave};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();

			if (!ocorreuErro)
			{
				dados = (DadosConfComponente) in.readObject();
				in.close();
			}
			else
			{
				// The server's exception is only stored here and thrown after the stream is
				// closed, outside the try.
				erro = (Exception) in.readObject();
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
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Because this runs outside the try, the rethrown exceptions are not caught by the
		// Throwable handler and rewrapped as COM30.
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
	 * Reads the answer as a primitive with readBoolean, so the server must write it with
	 * writeBoolean. This differs from consultaPorIP, which reads a Boolean object.
	 */
	public boolean consultaConfComponente
	(
		String idSessao,
		String chave
	)
	throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		boolean existe = false;
		String operacao = "consultaConfComponente";
		Exception erro = null;

		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConfComponenteGuiServlet");
			Serializable objs[] = {operacao, idSessao, chave};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (! ocorreuErro )
			{
				existe = in.readBoolean();
				in.close();
			}
			else
			{
				erro = (Exception) in.readObject();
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

		if (erro != null)
		{
			// ExcecaoObjetoInexistente and ExcecaoEventoNaoAutorizado are not declared here, so if
			// the server sends either one it arrives wrapped as COM30.
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return existe;
	}

/**
	desc Obtém o identificador retornado pelo CAD ao criar um Conf componente.

	@param idSessao Identificador da sessão onde foi criado o objeto CADHandle.

	@return Identificador do componente.

	@exception ExcecaoErroCAD Exceção retornada para informar que outra exceção foi gerada pelo CAD.
	@exception ExcecaoComunicacaoComServidor Exceção retornada para informar que outra exceção foi gerada pela camada de comunicação.
*/

	public String getIdentificadorConfComponente(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		String dados = null;
		// The operation name lacks the get prefix of the method name. The overload that takes loja
		// sends the same name, differing only by a third array element.
		String operacao = "identificadorConfComponente";
		Exception erro = null;

		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConfComponenteGuiServlet");
			Serializable objs[] = {operacao, idSessao};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();

			if (!ocorreuErro)
			{
				// The identifier is read as a String object; a null written by the server is
				// returned as null.
				dados = (String) in.readObject();
				in.close();
			}
			else
			{
				erro = (Exception) in.readObject();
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
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Same two-type mapping as consultaConfComponente.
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
	desc Obtém o identificador retornado pelo CAD ao criar um Conf componente, 
	para a loja informada.

	@param idSessao Identificador da sessão onde foi criado o objeto CADHandle.
	@param loja Loja enviada ao servlet junto com a sessão.

	@return Identificador do componente.

	@exception ExcecaoErroCAD Exceção retornada para informar que outra exceção foi gerada pelo CAD.
	@exception ExcecaoComunicacaoComServidor Exceção retornada para informar que outra exceção foi gerada pela camada de comunicação.
*/
	public String getIdentificadorConfComponente(String idSessao, String loja) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		// Sends the same operation name as the one-argument overload. The request is {operacao,
		// idSessao, loja}, three elements instead of two.
		String dados = null;
		String operacao = "identificadorConfComponente";
		Exception erro = null;

		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConfComponenteGuiServlet");
			//Enviando a loja ao servlet, assim como o idSessao:
			Serializable objs[] = {operacao, idSessao, loja};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();

			if (!ocorreuErro)
			{
				dados = (String) in.readObject();
				in.close();
			}
			else
			{
				erro = (Exception) in.readObject();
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
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null)
		{
			// Error handling is identical to the one-argument overload.
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		
		return dados;
	}

	/**
	 * The request order is idSessao, codComponente, ip, which differs from the parameter order
	 * (codComponente, ip, idSessao). Swapping arguments at a call site therefore changes what the
	 * server sees.
	 */
	public boolean consultaPorIP
	(
		String codComponente,
		String ip,
		String idSessao
	)
	throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		boolean retorno = false;
		String operacao = "consultaPorIP";
		Exception erro = null;

		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConfComponenteGuiServlet");
			Serializable objs[] = {operacao, idSessao, codComponente, ip};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (! ocorreuErro )
			{
				// Reads a Boolean object and unboxes it; a null from the server throws
				// NullPointerException here, which the Throwable catch wraps as COM30.
				retorno = ((Boolean) in.readObject()).booleanValue();
				in.close();
			}
			else
			{
				erro = (Exception) in.readObject();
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
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null)
		{
			// ExcecaoErroCAD and ExcecaoComunicacaoComServidor pass through; any other server
			// exception is wrapped as COM30.
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return retorno;

	}

	/**
	 * The same exchange as buscaDadosConfComponente, but it looks the record up by ip instead of
	 * chave. It sends {operacao, idSessao, ip} and declares the same four exception types.
	 */
	public DadosConfComponente buscaDadosConfComponentePorIP
	(
		String idSessao,
		String ip
	)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado
	{
		DadosConfComponente dados = null;
		String operacao = "buscaDadosConfComponentePorIP";
		Exception erro = null;

		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroConfComponenteGuiServlet");
			Serializable objs[] = {operacao, idSessao, ip};

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();

			if (!ocorreuErro)
			{
				// A cast failure here is caught by the Throwable handler and reported as COM30.
				dados = (DadosConfComponente) in.readObject();
				in.close();
			}
			else
			{
				erro = (Exception) in.readObject();
				in.close();
			}
		}
		catch (java.net.MalformedURLException e)
		{   CSIDebug.println(new StringBuffer().append("ImpCadastroConfComponenteGuiServletProxy::buscaDadosConfComponentePorIP::MalformedURLException::").append(e.toString()).toString());

			// After the CSIDebug line, which records class, method, exception type and message on
			// one line instead of a stack trace, the local exception is still passed into
			// ExcecaoComunicacaoComServidor.
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (java.io.IOException e)
		{   CSIDebug.println(new StringBuffer().append("ImpCadastroConfComponenteGuiServletProxy::buscaDadosConfComponentePorIP::IOException::").append(e.toString()).toString());

			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e)
		{  CSIDebug.println(new StringBuffer().append("ImpCadastroConfComponenteGuiServletProxy::buscaDadosConfComponentePorIP::ClassNotFoundException::").append(e.toString()).toString());

			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{   CSIDebug.println(new StringBuffer().append("ImpCadastroConfComponenteGuiServletProxy::buscaDadosConfComponentePorIP::Throwable::").append(e.toString()).toString());

			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Checked in this order, each declared server exception type reaches the caller unchanged;
		// any other exception is wrapped as COM30.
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
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		// Null only if the server writes a null object without raising the error flag.
		return dados;

	}
}
