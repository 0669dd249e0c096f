/*
 * Serves tax-percentage queries over a Java-serialization protocol. Each request body is an object
 * stream that starts with a String naming the operation, followed by that operation's arguments.
 * doPost opens the input through abreEntrada, which only resolves String, Integer and Number,
 * reads the operation name and hands the streams to one handler. Every handler uses the session id
 * it reads to look up that session's client through InstanciadorServletCliente, calls the matching
 * client method, and replies with a boolean error flag followed by either the result or an
 * ExcecaoP2k.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroPercentualImposto;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroPercentualImpostoGuiServlet extends HttpServlet
{
	/**
	 * Each handler reassigns this from the current request's session before calling it.
	 */
	private ClienteCadastroPercentualImposto clientePercentualImposto;
	
	/**
	 * Reads the parameter first and the session id second, so the request must carry them in that
	 * order. The lookup also receives the SessaoComponente that getSessao builds for the same id.
	 */
	private void buscaDadosPercentualImposto( ObjectInputStream in, ObjectOutputStream out ) 
	{
		ExcecaoP2k		excecaoOcorrida	= null;
		DadosPercentualImpostoComCodigo resultado			= null;
		try
		{
			String parametro  = (String)in.readObject();
			String idSessao  = (String)in.readObject();			
			
            InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
            clientePercentualImposto=instanciador.getParametros(idSessao).getClienteCadastroPercentualImposto();
			// getSessao repeats the getParametros lookup for this id to obtain the session object
			// passed with the parameter.
			resultado = clientePercentualImposto.buscaDadosPercentualImposto( parametro, getSessao(idSessao) );
		}
		catch( ExcecaoErroCAD e ) 
		{
			// Known domain exceptions are sent back unchanged. The assignment compiles only
			// because they are ExcecaoP2k subtypes.
			excecaoOcorrida = e;
		}
		catch( ExcecaoComunicacaoComServidor e )
		{
			excecaoOcorrida = e;
		}
		catch( ExcecaoObjetoInexistente e )
		{
			excecaoOcorrida = e;
		}
		catch( ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch( ClassNotFoundException e)
		{
			e.printStackTrace();
			// Class-resolution and stream failures are wrapped in an ExcecaoComunicacaoComServidor
			// with code COM30 that keeps the original as its cause.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
		}
		catch( IOException e)
		{
			e.printStackTrace();
			// An InvalidClassException from the filter in abreEntrada lands here, because it is an
			// IOException.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
		}
		catch( Throwable e)
		{
			e.printStackTrace();
			// Any other failure, such as a runtime error inside the client call, is wrapped the
			// same way, so an error reply is still written.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
		}		
		try
		{
			// Reply layout: false and then the result object on success (a null result is still
			// written), or true and then the exception on failure.
			if ( excecaoOcorrida==null ) 
			{
				out.writeBoolean( false );
				out.writeObject( resultado );
			} 
			else 
			{
				out.writeBoolean( true );
				out.writeObject( excecaoOcorrida );
			}
		}
		catch( IOException e ) 
		{
			// A failed write cannot be reported through the same stream, so it is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Both Strings must still be present in the request. The session id selects the client, and
	 * the listing call itself takes no arguments.
	 */
	private void buscaPercentuaisImposto( ObjectInputStream in, ObjectOutputStream out ) 
	{
		ExcecaoP2k		excecaoOcorrida	= null;
		Collection		resultado			= null;
		try
		{
			String parametro  = (String)in.readObject();
			String idSessao  = (String)in.readObject();			
			
            InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
            clientePercentualImposto=instanciador.getParametros(idSessao).getClienteCadastroPercentualImposto();
			resultado = clientePercentualImposto.buscaPercentuaisImposto();
		}
		catch( ExcecaoErroCAD e ) 
		{
			excecaoOcorrida = e;
		}
		catch( ExcecaoComunicacaoComServidor e )
		{
			excecaoOcorrida = e;
		}
		catch( ClassNotFoundException e)
		{
			// This handler reports a class-resolution failure with a no-argument
			// ExcecaoComunicacaoComServidor, carrying no code and no cause.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch( IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			if ( excecaoOcorrida==null ) 
			{
				out.writeBoolean( false );
				out.writeObject( resultado );
			} 
			else 
			{
				out.writeBoolean( true );
				out.writeObject( excecaoOcorrida );
			}
		}
		catch( IOException e ) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes the same arguments in the same order as buscaDadosPercentualImposto, but passes no
	 * session object to the client, only the parameter.
	 */
	private void consultaPercentualImposto( ObjectInputStream in, ObjectOutputStream out ) 
	{
		ExcecaoP2k		excecaoOcorrida	= null;
		boolean		resultado	= false;
		try
		{
			String parametro  = (String)in.readObject();
			String idSessao  = (String)in.readObject();			
			
            InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
            clientePercentualImposto=instanciador.getParametros(idSessao).getClienteCadastroPercentualImposto();
			resultado = clientePercentualImposto.consultaPercentualImposto( parametro );
		}
		catch( ExcecaoErroCAD e ) 
		{
			excecaoOcorrida = e;
		}
		catch( ExcecaoComunicacaoComServidor e )
		{
			excecaoOcorrida = e;
		}
		catch( ClassNotFoundException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
		}
		catch( IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
		}
		catch( Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
		}
		try
		{
			if ( excecaoOcorrida == null ) 
			{
				out.writeBoolean( false );
				// The answer is written as a primitive, so it must be read with readBoolean rather
				// than readObject.
				out.writeBoolean( resultado );
			}
			else 
			{
				out.writeBoolean( true );
				out.writeObject( excecaoOcorrida );
			}
		}
		catch( IOException e ) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * GET follows exactly the same path as POST, so both expect the serialized request body.
	 */
	public void doGet( HttpServletRequest pedido, HttpServletResponse resposta ) 
	{
		doPost( pedido, resposta );
	}

	/**
	 * Wraps the request body in an ObjectInputStream that refuses to resolve any class except
	 * String, Integer and Number, and throws InvalidClassException for anything else. Number must
	 * be allowed because deserializing an Integer also resolves the descriptor of its serializable
	 * superclass.
	 */
	private static ObjectInputStream abreEntrada( InputStream entrada ) throws IOException
	{
		return new ObjectInputStream( entrada )
		{
			protected Class<?> resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException
			{
				String nome = desc.getName();
				if ( !nome.equals( "java.lang.String" ) && !nome.equals( "java.lang.Integer" ) && !nome.equals( "java.lang.Number" ) )
				{
					// The check runs while the class descriptor is read, so an object of a
					// disallowed class is rejected before it is built.
					throw new InvalidClassException( nome, "classe nao permitida" );
				}
				return super.resolveClass( desc );
			}
		};
	}

	/**
	 * The ObjectOutputStream constructor writes the stream header at once, before the operation is
	 * known. Operation names are matched exactly, and a name that matches none of the four
	 * branches gets nothing beyond that header.
	 */
	public void doPost( HttpServletRequest p, HttpServletResponse r ) 
	{
		try 
		{
			ObjectInputStream	in	= abreEntrada( p.getInputStream() );
			ObjectOutputStream	out	= new ObjectOutputStream( r.getOutputStream() );
			// An InvalidClassException raised here by the filter is caught below as an IOException
			// and only printed.
			String	operacao	= (String)in.readObject();
			if ( operacao.equals( "buscaDadosPercentualImposto" ) ) 
			{
				buscaDadosPercentualImposto( in, out );	
			} 
			else if ( operacao.equals( "consultaPercentualImposto" ) ) 
			{
				consultaPercentualImposto( in, out );	 
			} 
			else if ( operacao.equals( "getIdentificadorPercentualImposto" ) ) 
			{
				getIdentificadorPercentualImposto( in, out );	 
			} 
			else if ( operacao.equals( "buscaPercentuaisImposto" ) ) 
			{
				buscaPercentuaisImposto( in, out );	 
			}
			// Closing and flushing happen only on the normal path; when reading the operation
			// fails, the catch blocks just print.
			in.close();
			out.flush();
			out.close();
		} 
		catch( IOException e ) 
		{
			e.printStackTrace();
		} 
		catch( ClassNotFoundException e ) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other handlers, this one reads the session id first and the percentage type
	 * second.
	 */
	private void getIdentificadorPercentualImposto( ObjectInputStream in, ObjectOutputStream out ) 
	{
		ExcecaoP2k		excecaoOcorrida	= null;
		Object		resultado			= null;
		try
		{
			String idSessao  = (String)in.readObject();			
			String tipoPercentual  = (String)in.readObject();			
			
            InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
            clientePercentualImposto=instanciador.getParametros(idSessao).getClienteCadastroPercentualImposto();
			// The result is typed as Object and sent with writeObject, so whatever the client
			// returns must be serializable.
			resultado = clientePercentualImposto.getIdentificadorPercentualImposto( tipoPercentual );
		}
		catch( ExcecaoErroCAD e ) 
		{
			excecaoOcorrida = e;
		}
		catch( ExcecaoComunicacaoComServidor e )
		{
			excecaoOcorrida = e;
		}
		catch( ClassNotFoundException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
		}
		catch( IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
		}
		catch( Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor( "COM30", "", "", e );
		}
		try
		{
			if ( excecaoOcorrida==null ) 
			{
				out.writeBoolean( false );
				out.writeObject( resultado );
			} 
			else 
			{
				out.writeBoolean( true );
				out.writeObject( excecaoOcorrida );
			}
		}
		catch( IOException e ) 
		{
			e.printStackTrace();
		}
	}
	
    /**
     * Resolves the SessaoComponente for a session id. It asks the general-services client found
     * under the same id, keyed by a ChaveString that wraps the id. Its two declared exceptions are
     * caught and forwarded by buscaDadosPercentualImposto.
     */
    public SessaoComponente getSessao(String chaveSessao)throws ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente
    {
        InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
        SessaoComponente sessao=instanciador.getParametros(chaveSessao).getClienteServicosGerais().buscaSessao(new ChaveString(chaveSessao));  
        return sessao;  
    }

}
