/*
 * A client-side proxy for the dictionary registration interface that forwards every call to a
 * remote servlet. Each method sends an array of serializable values through
 * ServletWriter.postObjects: first the operation name, then the session id, then any arguments. It
 * then reads a boolean error flag from the reply. If the flag is false, the result follows; if it
 * is true, a server exception follows. Transport, URL and deserialization failures become
 * ExcecaoComunicacaoComServidor with code "COM30". The only shared state is the base URL fixed at
 * construction, so calls are independent and may come in any order.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

public class ImpCadastroDicionarioGuiServletSDIProxy implements IntCadastroDicionarioGui
{
	/*
	 * Atributos da classe ImpCadastroDicionarioGuiServletSDIProxy
	 */
	private URL webBase;

	/*
	 * Construtor da classe ImpCadastroDicionarioGuiServletSDIProxy
	 */
	public ImpCadastroDicionarioGuiServletSDIProxy(URL webbase)
	{
		// Every request URL is resolved relative to this base using java.net.URL rules, so a base
		// without a trailing slash has its last path segment replaced by the servlet name.
		this.webBase = webbase;
	}

	/*
	 * Métodos da classe ImpCadastroDicionarioGuiServletSDIProxy
	 */
	public Campo buscaCampoDicionario(String chave, String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
	{
		// Stays null unless a success reply is read, so a reply that carries a null object also
		// returns null.
		Campo dados = null;
		String operacao = "buscaCampoDicionario";
		Exception erro = null;
		try
		{
			// A MalformedURLException from resolving against the base is caught below and reported
			// as a COM30 communication failure.
			URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroDicionarioGuiServlet");
			// The array order is the wire order: operation name, session id, then the field key.
			Serializable objs[] =
			{ operacao, idSessao, chave };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			// The first value in the reply is the error flag, and it decides whether the next
			// object is the result or an exception.
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro)
			{
				dados = (Campo) in.readObject();
				in.close();
			} else
			{
				// The server's exception is only stored here, not thrown, so that the catch of
				// Throwable below does not wrap it into a COM30 error.
				erro = (Exception) in.readObject();
				in.close();
			}

		} catch (MalformedURLException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e)
		{
			// Also catches unexpected reply shapes. For example, if the success object is not a
			// Campo, the cast's ClassCastException ends up here as COM30.
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Exceptions that match a type this method declares are rethrown unchanged. Anything else
		// is wrapped as COM30 with the original as its cause.
		if (erro != null)
		{
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else if (erro instanceof ExcecaoEventoNaoAutorizado)
				throw (ExcecaoEventoNaoAutorizado) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;
	}

	public Collection buscaCampoDicionarioPorCadastro(int cadastro, String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
	{
		Collection dados = null;
		// This sends the same operation name as buscaCampoDicionarioPorCadastros. The third
		// element here is a single Integer, while that method sends an Integer array.
		String operacao = "buscaCampoDicionarioPorCadastros";
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroDicionarioGuiServlet");
			// The int is boxed because the request array holds Serializable objects, not
			// primitives.
			Serializable objs[] =
			{ operacao, idSessao, new Integer(cadastro) };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro)
			{
				dados = (Collection) in.readObject();
				in.close();
			} else
			{
				erro = (Exception) in.readObject();
				in.close();
			}

		} catch (MalformedURLException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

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
		return dados;
	}

	public Collection buscaCampoDicionarioPorCadastros(int[] cadastros, String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
	{
		Collection dados = null;
		String operacao = "buscaCampoDicionarioPorCadastros";
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroDicionarioGuiServlet");
			// Each int is boxed into an Integer array. For example, {3, 7} is sent as Integer[]{3,
			// 7}, and an empty array is sent as an empty Integer array. A null argument throws
			// NullPointerException here, which the Throwable catch turns into COM30.
			Integer[] arrayDeCadastros = new Integer[cadastros.length];
			for(int i = 0; i < cadastros.length; i++)
			{
				arrayDeCadastros[i] = new Integer(cadastros[i]);
			}
			Serializable objs[] =
			{ operacao, idSessao, arrayDeCadastros };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro)
			{
				dados = (Collection) in.readObject();
				in.close();
			} else
			{
				erro = (Exception) in.readObject();
				// Unlike most methods here, the server's exception is printed on the client before
				// it is rethrown below.
				erro.printStackTrace();
				in.close();
			}

		} catch (MalformedURLException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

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
		return dados;
	}

	/**
	 * Sends the key as the third element, as buscaCampoDicionario does, but under its own
	 * operation name, and casts the result to a Collection.
	 */
	public Collection buscaCampoDicionarioPorCategoria(
			String chave,
			String idSessao)
			throws ExcecaoComunicacaoComServidor,
				ExcecaoErroCAD,
				ExcecaoEventoNaoAutorizado,
				ExcecaoObjetoInexistente
	{
		Collection dados = null;
		String operacao = "buscaCampoDicionarioPorCategoria";
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroDicionarioGuiServlet");
			Serializable objs[] =
			{ operacao, idSessao, chave };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro)
			{
				dados = (Collection) in.readObject();
				in.close();
			} else
			{
				erro = (Exception) in.readObject();
				in.close();
			}

		} catch (MalformedURLException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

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
		return dados;
	}

	public String[] buscaClassesDoCadastro(Integer cadastro, String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
	{
		String[] dados = null;
		String operacao = "buscaClassesDoCadastro";
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroDicionarioGuiServlet");
			// The Integer is sent as given, so a null cadastro is serialized as null rather than
			// failing on the client.
			Serializable objs[] =
			{ operacao, idSessao, cadastro };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro)
			{
				// A successful reply must carry a String array; any other type fails the cast and
				// is reported as COM30.
				dados = (String[])in.readObject();
				in.close();
			} else
			{
				erro = (Exception) in.readObject();
				in.close();
			}
		} catch (MalformedURLException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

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
		return dados;
	}

	/**
	 * Declares only ExcecaoComunicacaoComServidor and ExcecaoErroCAD. Any other server exception,
	 * including authorization or missing-object errors, reaches the caller wrapped as COM30.
	 */
	public boolean consultaCampoDicionario(String chave, String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		boolean dados = false;
		String operacao = "consultaCampoDicionario";
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroDicionarioGuiServlet");
			Serializable objs[] =
			{ operacao, idSessao, chave };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro)
			{
				// The result is read as a primitive boolean with readBoolean, not readObject, so
				// the reply must write a raw boolean after the flag.
				dados = in.readBoolean();
				in.close();
			} else
			{
				erro = (Exception) in.readObject();
				// The server's message and stack trace are printed on the client before the
				// exception is rethrown or wrapped below.
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}

		} catch (MalformedURLException e)
		{
			// There is no separate ClassNotFoundException catch here. One raised by readObject in
			// the error branch falls to the Throwable catch and still becomes COM30.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e)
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
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;
	}

	public Dicionario getDicionario(String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado,
			ExcecaoErroCAD
	{
		Dicionario dados = null;
		// The operation name sent is "buscaDicionario", and only the operation name and session id
		// are posted, with no further arguments.
		String operacao = "buscaDicionario";
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sdi.servlet.interfacesGui.CadastroDicionarioGuiServlet");
			Serializable objs[] =
			{ operacao, idSessao };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro)
			{
				// The whole dictionary arrives as one deserialized object, so its classes must be
				// on the client classpath; otherwise readObject fails and the call reports COM30.
				dados = (Dicionario) in.readObject();
				in.close();
			} else
			{
				erro = (Exception) in.readObject();
				in.close();
			}

		} catch (MalformedURLException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e)
		{
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null)
		{
			// ExcecaoObjetoInexistente is not declared by this method, so a server-side
			// missing-object error falls to the last branch and is wrapped as COM30.
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor) erro;
			else if (erro instanceof ExcecaoEventoNaoAutorizado)
				throw (ExcecaoEventoNaoAutorizado) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		// Null only when the server reported success with a null dictionary, because every error
		// path throws before this line.
		return dados;
	}
}
