/*
 * Client-side proxy that sends each import/export request from the GUI to a servlet and turns the
 * reply back into a Java result or exception. Each data method resolves the same servlet name
 * against webBase. It posts an array holding the operation name and then the arguments in a fixed
 * order. It then reads a boolean error flag, followed by either the result or a serialized
 * exception, from the returned stream. Declared server exceptions are rethrown as their own type,
 * and any other failure, local or remote, surfaces as ExcecaoComunicacaoComServidor with code
 * COM30. geraRelatorioResultado instead asks the applet context to open a report page in a new
 * browser window.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.services.comm.interfacesGui.IntCadastroImportExportGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.query.ResultQuery;

import java.applet.AppletContext;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Locale;
import java.util.Vector;

/**
 * Both fields are set only in the constructor and never reassigned, so repeated calls on one
 * instance reuse the same base URL and context.
 */
public class ImpCadastroImportExportGuiServletProxy implements IntCadastroImportExportGui
{
	/**
	 * Base against which each servlet name is resolved as a relative URL. When the base path ends
	 * in a slash, the name is appended to that path; otherwise it replaces the last path segment.
	 */
	private URL webBase = null;
	/**
	 * Used only by geraRelatorioResultado to open the report page; none of the data-fetching
	 * methods read it.
	 */
	private AppletContext appletContext = null;
	/**
	 * These two constants are the exact query-parameter names that geraRelatorioResultado writes
	 * into the report URL.
	 */
	public static final String ID_RESULTADO = "IDRESULTADO";
	public static final String NA_IDSESSAO = "idSessao";
	
	/**
	 * Stores both references as given, with no checks. With a null urlBase, each new URL(webBase,
	 * ...) must parse the servlet name on its own, which has no protocol. That throws
	 * MalformedURLException, and callers see it as COM30.
	 */
	public ImpCadastroImportExportGuiServletProxy( URL urlBase, AppletContext appletCont )
	{
		this.webBase = urlBase;
		this.appletContext = appletCont;
	}
	/**
	 * Fetches one DadoResultadoSDI by key, sending the operation name, chave and idSessao. It
	 * returns whatever object followed a false flag, including null if the server wrote null.
	 */
	public DadoResultadoSDI buscaDadoResultadoSDI(String chave, String idSessao )
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		DadoResultadoSDI dados = null;
		
		String operacao = "buscaDadoResultadoSDI";
		ObjectInputStream in = null;
		// Holds a server-reported exception so it can be thrown after the try block. Throwing it
		// inside the try would send it into catch (Throwable), and every server error would be
		// wrapped as COM30, losing its type.
		Exception erro = null;
		
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroImportExportGuiServlet");
			// Element order is the request format: operation name first, then the arguments in the
			// sequence the receiving operation reads them.
			Serializable[] objs = new Serializable[]{operacao, chave, idSessao};
			
			in = ServletWriter.postObjects(servlet, objs);
			
			// Reply format: a leading boolean, where false means a result object follows and true
			// means a serialized Exception follows.
			boolean ocorreuErro = in.readBoolean();
			
			if ( !ocorreuErro )
			{
				dados = (DadoResultadoSDI) in.readObject();
				in.close();
			}
			else
			{
				// The cast expects an Exception. Any other Throwable, such as an Error, raises
				// ClassCastException here, which catch (Throwable) turns into COM30.
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}
		catch ( MalformedURLException e )
		{
			// A bad URL, a broken stream, an unknown class in the reply or anything else thrown
			// locally all become the same COM30 exception, with the original as cause.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( ClassNotFoundException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		// JOGA EXCEÇÃO INTERNA A ESTA CAMADA.
		if (erro != null)
		{
			// The first matching instanceof wins. A server exception of any unlisted type is
			// wrapped as COM30, so the method still throws only its declared checked types.
			if (erro instanceof ExcecaoErroCAD) 
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor) 
				throw (ExcecaoComunicacaoComServidor) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		// Reached only when the flag was false, since every error path above throws; dados is the
		// deserialized object exactly as read.
		return dados;	
	}

	/**
	 * Same exchange as buscaDadoResultadoSDI, but sends the operation name, data and idSessao, and
	 * casts the reply to a raw Collection whose element type the cast does not check.
	 */
	public Collection buscaDadoResultadoSDIPorData( Data data, String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		Collection dados = null;
		
		String operacao = "buscaDadoResultadoSDIPorData";
		ObjectInputStream in = null;
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroImportExportGuiServlet");
			Serializable[] objs = new Serializable[]{operacao, data, idSessao};
			
			in = ServletWriter.postObjects(servlet, objs);
			
			boolean ocorreuErro = in.readBoolean();
			
			if ( !ocorreuErro )
			{
				dados = (Collection) in.readObject();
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
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( ClassNotFoundException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		
		// JOGA EXCEÇÃO INTERNA A ESTA CAMADA.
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
	
	/**
	 * Sends no key, only the operation name and idSessao, so the request array has two elements.
	 */
	public DadoResultadoSDI buscaDadoUltimoResultadoSDI(String idSessao )
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		DadoResultadoSDI dados = null;
		
		String operacao = "buscaDadoUltimoResultadoSDI";
		ObjectInputStream in = null;
		Exception erro = null;
		
		// Printed on every call, before the URL is built or any network work starts.
		System.out.println("ImpCadastroImportExportGuiServletProxy -> buscaDadoUltimoResultadoSDI");
		
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroImportExportGuiServlet");
			Serializable[] objs = new Serializable[]{operacao, idSessao};
			
			in = ServletWriter.postObjects(servlet, objs);
			
			boolean ocorreuErro = in.readBoolean();
			
			if ( !ocorreuErro )
			{
				dados = (DadoResultadoSDI) in.readObject();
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
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( ClassNotFoundException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		// JOGA EXCEÇÃO INTERNA A ESTA CAMADA.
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
	
	/**
	 * Sends the operation name, data, locale and idSessao; Locale is Serializable, so it fits in
	 * the array as is. The reply is cast to ResultQuery.
	 */
	public ResultQuery buscaMovHostEntrada( Data data
										  , Locale locale
										  , String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		ResultQuery dados = null;
		
		String operacao = "buscaMovHostEntrada";
		ObjectInputStream in = null;
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroImportExportGuiServlet");
			Serializable[] objs = new Serializable[]{operacao, data, locale, idSessao};

			in = ServletWriter.postObjects(servlet, objs);
			
			boolean ocorreuErro = in.readBoolean();
			
			if ( !ocorreuErro )
			{
				dados = (ResultQuery) in.readObject();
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
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			// There is no ClassNotFoundException handler in this method, so an unknown class in
			// the reply lands here instead, with the same COM30 result.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		// JOGA EXCEÇÃO INTERNA A ESTA CAMADA.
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
	
	/**
	 * Same arguments, reply type and error mapping as buscaMovHostEntrada; only the operation name
	 * sent differs.
	 */
	public ResultQuery buscaMovHostSaida( Data data
									    , Locale locale
	   								    , String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		ResultQuery dados = null;
		
		String operacao = "buscaMovHostSaida";
		ObjectInputStream in = null;
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroImportExportGuiServlet");
			Serializable[] objs = new Serializable[]{operacao, data, locale, idSessao};

			in = ServletWriter.postObjects(servlet, objs);
			
			boolean ocorreuErro = in.readBoolean();
			
			if ( !ocorreuErro )
			{
				dados = (ResultQuery) in.readObject();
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
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( ClassNotFoundException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		
		// JOGA EXCEÇÃO INTERNA A ESTA CAMADA.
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

	/**
	 * Apart from ExcecaoErroCAD and ExcecaoComunicacaoComServidor, this method passes six more
	 * server exception types through unchanged. These are the invalid-file, read, missing-field,
	 * null-layout, non-local and SDI I/O types.
	 */
	public DadoResultadoSDI executaEntrada(	Data data
											 , String chavePRC
											 , String chaveLayout
											 , boolean processaNegocios
											 , String idSessao )
		throws ExcecaoArquivoInvalido, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoErroLeitura,
			   ExcecaoFaltaCampoTipificacao, ExcecaoLayoutNulo, ExcecaoNaoLocal,
			   SDIIOException
	{
		DadoResultadoSDI dados = null;
		
		String operacao = "executaEntrada";
		ObjectInputStream in = null;
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroImportExportGuiServlet");
			
			// processaNegocios is boxed with new Boolean because a Serializable[] cannot hold a
			// primitive boolean; the server receives a Boolean object at index four.
			Serializable[] objs = new Serializable[]{operacao, data, chavePRC, chaveLayout, new Boolean(processaNegocios), idSessao};
			
			in = ServletWriter.postObjects(servlet, objs);
			
			boolean ocorreuErro = in.readBoolean();
			
			if ( !ocorreuErro )
			{
				dados = (DadoResultadoSDI) in.readObject();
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
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		
		// JOGA EXCEÇÃO INTERNA A ESTA CAMADA.
		if (erro != null)
		{
			// Checks run top to bottom, so if one listed type extends another, the type listed
			// first is the one matched.
			if (erro instanceof ExcecaoErroCAD) 
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor) 
				throw (ExcecaoComunicacaoComServidor) erro;
			else if (erro instanceof ExcecaoArquivoInvalido) 
				throw (ExcecaoArquivoInvalido) erro;
			else if (erro instanceof ExcecaoErroLeitura) 
				throw (ExcecaoErroLeitura) erro;
			else if (erro instanceof ExcecaoFaltaCampoTipificacao) 
				throw (ExcecaoFaltaCampoTipificacao) erro;
			else if (erro instanceof ExcecaoLayoutNulo) 
				throw (ExcecaoLayoutNulo) erro;
			else if (erro instanceof ExcecaoNaoLocal) 
				throw (ExcecaoNaoLocal) erro;
			else if (erro instanceof SDIIOException) 
				throw (SDIIOException) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;	
	}
	
	
	/**
	 * Sends ten elements in one array: the operation name, then the arguments in declared order,
	 * with param1 replaced by a Vector.
	 */
	public DadoResultadoSDI executaSaida(String chavePRC
		                               , int sequencial
		                               , Data data
		                               , Object param1
		                               , String chaveLayout
		                               , Data dataInicialAlteracao
		                               , Data dataFinalAlteracao
		                               , boolean processaNegocios
		                               , String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoErroEscrita, 
		       ExcecaoFaltaCampoTipificacao, ExcecaoObjetoInexistente,
			   SDIIOException, SDIException
	{
		DadoResultadoSDI dados = null;
		
		String operacao = "executaSaida";
		ObjectInputStream in = null;
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroImportExportGuiServlet");
			Vector vetor = new Vector();
			// param1 is typed Object, which cannot be stored in a Serializable[] without a cast.
			// Putting it inside a Vector satisfies the array type, so the server receives a
			// one-element Vector in place of the raw value.
			vetor.addElement( param1 );
			// sequencial is boxed as Integer for the same reason as the boolean; for example, a
			// sequencial of 3 travels as Integer 3 at index two.
			Serializable[] objs = new Serializable[]{operacao, chavePRC, new Integer(sequencial), data, vetor, chaveLayout, dataInicialAlteracao, dataFinalAlteracao, new Boolean(processaNegocios), idSessao};
			
			in = ServletWriter.postObjects(servlet, objs);
			
			boolean ocorreuErro = in.readBoolean();
			
			if ( !ocorreuErro )
			{
				dados = (DadoResultadoSDI) in.readObject();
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
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		
		// JOGA EXCEÇÃO INTERNA A ESTA CAMADA.
		if (erro != null)
		{
			// SDIIOException is tested before SDIException, so if the first extends the second, it
			// is still rethrown as its own type rather than as the broader one.
			if (erro instanceof ExcecaoErroCAD) 
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor) 
				throw (ExcecaoComunicacaoComServidor) erro;
			else if (erro instanceof ExcecaoErroEscrita) 
				throw (ExcecaoErroEscrita) erro;
			else if (erro instanceof ExcecaoFaltaCampoTipificacao) 
				throw (ExcecaoFaltaCampoTipificacao) erro;
			else if (erro instanceof ExcecaoObjetoInexistente) 
				throw (ExcecaoObjetoInexistente) erro;
			else if (erro instanceof SDIIOException) 
				throw (SDIIOException) erro;
			else if (erro instanceof SDIException) 
				throw (SDIException) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;	
	}

	/**
	 * Does no stream exchange and gets nothing back: it only builds a URL and hands it to the
	 * applet context.
	 */
	public void geraRelatorioResultado( String idResultado, String idSessao ) 
		throws ExcecaoNaoLocal, SDIIOException, ExcecaoComunicacaoComServidor
	{
		try
		{
			// The query is built by plain concatenation with no encoding. For example, idSessao
			// "abc" and idResultado "7" give the relative spec
			// "...ConsultaResultadoSDISPServlet?idSessao=abc&IDRESULTADO=7", which is resolved
			// against webBase.
			URL servlet = new URL(webBase, new StringBuffer("com.fensaro.components.sp.servlet.ConsultaResultadoSDISPServlet?")
											   .append(NA_IDSESSAO).append("=").append(idSessao)
											   .append("&")
											   .append(ID_RESULTADO).append("=").append(idResultado).toString());
			System.out.println(new StringBuffer("Vamos executar o gerador de relatorios no endereco <>").append(servlet).append("<>").toString());
			// The "_blank" target requests a new browser window. showDocument returns void, so
			// errors from the report page itself cannot reach the caller.
			this.appletContext.showDocument( servlet, "_blank" );
		}
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			// A null appletContext fails here with NullPointerException, which this block wraps as
			// COM30 like any other failure.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
	}	
	
	public boolean verificaExportacao(String chavePRC
		                       , Data dataRef
		                       , String chaveLayout
		                       , String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, 
			   SDIIOException, SDIException
	{
		// Starts as false but is returned only after a successful read, because every error path
		// throws before reaching the return.
		boolean dados = false;
		
		String operacao = "verificaExportacao";
		ObjectInputStream in = null;
		Exception erro = null;
		try
		{
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroImportExportGuiServlet");
			
			Serializable[] objs = new Serializable[]{operacao
					                               , chavePRC
					                               , dataRef
					                               , chaveLayout
					                               , idSessao};
			
			in = ServletWriter.postObjects(servlet, objs);
			
			boolean ocorreuErro = in.readBoolean();
			
			if ( !ocorreuErro )
			{
				// The result is read as a primitive boolean rather than an object, so it must
				// follow the flag as a second boolean in the stream; readObject is used only on
				// the error path.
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
		catch ( MalformedURLException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		
		// JOGA EXCEÇÃO INTERNA A ESTA CAMADA.
		if (erro != null)
		{
			// Same ordered mapping as executaSaida, minus ExcecaoErroEscrita and
			// ExcecaoFaltaCampoTipificacao, which this method does not declare and so would be
			// wrapped as COM30.
			if (erro instanceof ExcecaoErroCAD) 
				throw (ExcecaoErroCAD) erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor) 
				throw (ExcecaoComunicacaoComServidor) erro;
			else if (erro instanceof ExcecaoObjetoInexistente) 
				throw (ExcecaoObjetoInexistente) erro;
			else if (erro instanceof SDIIOException) 
				throw (SDIIOException) erro;
			else if (erro instanceof SDIException) 
				throw (SDIException) erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		return dados;	
	}	
}
