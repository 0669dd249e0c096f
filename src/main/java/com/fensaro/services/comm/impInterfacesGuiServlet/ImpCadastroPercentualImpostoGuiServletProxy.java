/*
 * Client-side stub for the tax-percentage registry. Each method serialises an operation name plus
 * its arguments and posts them to one servlet resolved against a base URL. The reply is read in a
 * fixed order: a boolean error flag, then either the result or a serialised Exception. A server
 * exception is held until reading ends, then rethrown if the method declares its type and wrapped
 * otherwise. Any local failure, from building the URL to casting the reply, becomes
 * ExcecaoComunicacaoComServidor with code COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.services.comm.interfacesGui.IntCadastroPercentualImpostoGui;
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

public class ImpCadastroPercentualImpostoGuiServletProxy implements IntCadastroPercentualImpostoGui 
{
	/**
	 * If this base ends in a slash, the servlet name is appended to it; otherwise the name
	 * replaces its last path segment. A null base leaves the relative name with no protocol, so
	 * every call fails with MalformedURLException and thus COM30.
	 */
	private URL webBase = null;
	
	public ImpCadastroPercentualImpostoGuiServletProxy(URL webBase) 
	{
		this.webBase = webBase;
	} 
	/**
	 * On success the reply's second object is cast to DadosPercentualImpostoComCodigo, and a null
	 * from the server is returned as null. A server exception of any of the four declared types is
	 * rethrown unchanged.
	 */
	public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(String chave, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
	DadosPercentualImpostoComCodigo dados = null;
	String operacao = "buscaDadosPercentualImposto";
	Exception erro = null;
	try 
	{
	// The string is a relative reference, so it is resolved against webBase on each call rather
	// than used as a full URL.
	URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroPercentualImpostoGuiServlet");
	// The operation name goes first; the remaining elements follow the parameter order, here key
	// then session id.
	Serializable[] objs = {operacao, chave, idSessao};
	ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
	// The flag must be read before anything else, since it decides whether the next object is the
	// payload or an Exception.
	boolean ocorreuErro = in.readBoolean();
		if (!ocorreuErro)
		{
			dados = (DadosPercentualImpostoComCodigo) in.readObject();
			in.close();
		} 
		else 
		{
			// The Exception is only stored here. A throw inside the try would be caught by the
			// Throwable handler below and rewrapped as COM30, losing its type.
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage()); erro.printStackTrace(); in.close();
		}
	} catch (MalformedURLException e) 
	{
		// Every catch clause maps to the same COM30 error and keeps the original as its cause. The
		// Throwable clause also covers a ClassCastException from an unexpected reply type.
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (IOException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (ClassNotFoundException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (Throwable e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	}
	// This runs after the try, so the server's exception reaches the caller with its own type; any
	// type outside these checks is wrapped as COM30.
	if (erro != null) 
	{
		if (erro instanceof ExcecaoErroCAD)
		{
			throw (ExcecaoErroCAD) erro;
		} else if (erro instanceof ExcecaoObjetoInexistente)
		{
			throw (ExcecaoObjetoInexistente) erro;
		} else if (erro instanceof ExcecaoEventoNaoAutorizado)
		{
			throw (ExcecaoEventoNaoAutorizado) erro;
		} else if (erro instanceof ExcecaoComunicacaoComServidor)
		{
			throw (ExcecaoComunicacaoComServidor) erro;
		} else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
	}
	return dados;
	}
	/**
	 * The payload is cast only to a raw Collection, so element types are not checked here. Only
	 * ExcecaoErroCAD and communication errors pass through; any other server exception becomes
	 * COM30.
	 */
	public Collection buscaPercentuaisImposto(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
	Collection dados = null;
	String operacao = "buscaPercentuaisImposto";
	Exception erro = null;
	try 
	{
	URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroPercentualImpostoGuiServlet");
	Serializable[] objs = {operacao, idSessao};
	ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
	boolean ocorreuErro = in.readBoolean();
		if (!ocorreuErro)
		{
			dados = (Collection) in.readObject();
			in.close();
		} 
		else 
		{
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage()); erro.printStackTrace(); in.close();
		}
	} catch (MalformedURLException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (IOException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (ClassNotFoundException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (Throwable e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	}
	if (erro != null) 
	{
		if (erro instanceof ExcecaoErroCAD)
		{
			throw (ExcecaoErroCAD) erro;
		} else if (erro instanceof ExcecaoComunicacaoComServidor)
		{
			throw (ExcecaoComunicacaoComServidor) erro;
		} else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
	}
	return dados;
	}
	public boolean consultaPercentualImposto(String chave, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
	boolean dados = false;
	String operacao = "consultaPercentualImposto";
	Exception erro = null;
	try 
	{
	URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroPercentualImpostoGuiServlet");
	Serializable[] objs = {operacao, chave, idSessao};
	ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
	boolean ocorreuErro = in.readBoolean();
		if (!ocorreuErro)
		{
			// The payload is a primitive read with readBoolean, so the servlet must write it as a
			// primitive boolean, not a Boolean object, for the reads to line up.
			dados = in.readBoolean();
			in.close();
		} 
		else 
		{
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage()); erro.printStackTrace(); in.close();
		}
	} catch (MalformedURLException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (IOException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (Throwable e) 
	{
		// This method has no ClassNotFoundException clause, so a failure to load the error
		// object's class during readObject lands here and still becomes COM30.
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	}
	if (erro != null) 
	{
		if (erro instanceof ExcecaoErroCAD)
		{
			throw (ExcecaoErroCAD) erro;
		} else if (erro instanceof ExcecaoComunicacaoComServidor)
		{
			throw (ExcecaoComunicacaoComServidor) erro;
		} else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
	}
	return dados;
	}
	public String getIdentificadorPercentualImposto(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
	String dados = null;
	String operacao = "getIdentificadorPercentualImposto";
	Exception erro = null;
	try 
	{
	URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroPercentualImpostoGuiServlet");
	Serializable[] objs = {operacao, idSessao};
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
			System.out.println(erro.getMessage()); erro.printStackTrace(); in.close();
		}
	} catch (MalformedURLException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (IOException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (ClassNotFoundException e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	} catch (Throwable e) 
	{
		e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
	}
	if (erro != null) 
	{
		if (erro instanceof ExcecaoErroCAD)
		{
			throw (ExcecaoErroCAD) erro;
		} else if (erro instanceof ExcecaoComunicacaoComServidor)
		{
			throw (ExcecaoComunicacaoComServidor) erro;
		} else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
	}
	return dados;
	}
	public String getIdentificadorPercentualImposto(String idSessao, String tipo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD 
	{
		String dados = null;
		String operacao = "getIdentificadorPercentualImposto";
		Exception erro = null;
		try 
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroPercentualImpostoGuiServlet");
			// The operation name matches the one-argument overload, so the two requests differ
			// only by this extra tipo element.
			Serializable[] objs = { operacao, idSessao, tipo };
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
				System.out.println(erro.getMessage()); erro.printStackTrace(); in.close();
			}
		}
		catch (MalformedURLException e) 
		{
			e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} 
		catch (IOException e) 
		{
			e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} 
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} 
		catch (Throwable e) 
		{
			e.printStackTrace(); throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		if (erro != null) 
		{
			if (erro instanceof ExcecaoErroCAD) 
			{
				throw (ExcecaoErroCAD) erro;
			}
			else if (erro instanceof ExcecaoComunicacaoComServidor)
			{
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;
	}

}
