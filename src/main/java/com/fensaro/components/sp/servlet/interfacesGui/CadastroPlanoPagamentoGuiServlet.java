/*
 * Serves payment-plan queries with the same request and reply protocol as the other servlets in
 * this package. The request carries a serialized operation name and then arguments, and the reply
 * is an error flag followed by a result or an exception. doPost filters incoming classes through
 * abreEntrada and dispatches by name. Each handler reads a String session id followed, where
 * needed, by an Integer plan code, fetches that session's ClienteCadastroPlanosPagamento and
 * writes the reply.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroPlanosPagamento;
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

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroPlanoPagamentoGuiServlet extends HttpServlet
{
	/**
	 * Each handler reassigns this from the current request's session before use.
	 */
	private ClienteCadastroPlanosPagamento clientePlanoPagamento;
	
	/**
	 * Reads the session id and then the plan code. The code must arrive as a non-null Integer
	 * object: for example, Integer.valueOf(3) is cast and unboxed to 3.
	 */
	private void buscaDadosPlanoPagamento( ObjectInputStream in, ObjectOutputStream out ) 
	{
		ExcecaoP2k		excecaoOcorrida	= null;
		DadosPlanoPagamento resultado			= null;
		try
		{
			String idSessao  = (String)in.readObject();			
			int codigo  = ((Integer)in.readObject()).intValue();			
			
            InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
            clientePlanoPagamento=instanciador.getParametros(idSessao).getClienteCadastroPlanosPagamento();
			// The lookup also receives the SessaoComponente from getSessao, which can raise the
			// two session exceptions caught below.
			resultado = clientePlanoPagamento.buscaDadosPlanoPagamento( codigo, getSessao(idSessao) );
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
			// A class-resolution failure is reported with a no-argument
			// ExcecaoComunicacaoComServidor, carrying no code and no cause.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch( ExcecaoObjetoInexistente e )
		{
			excecaoOcorrida = e;
		}
		catch( ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch( IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			// On success, false is followed by the DadosPlanoPagamento, even when it is null. On
			// failure, true is followed by the exception.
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
	 * Takes the same argument order as buscaDadosPlanoPagamento, but the existence check takes
	 * only the code and passes no session object.
	 */
	private void consultaPlanoPagamento( ObjectInputStream in, ObjectOutputStream out ) 
	{
		ExcecaoP2k		excecaoOcorrida	= null;
		boolean		resultado	= false;
		try
		{
			String idSessao  = (String)in.readObject();			
			int codigo  = ((Integer)in.readObject()).intValue();			
			
            InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
            clientePlanoPagamento=instanciador.getParametros(idSessao).getClienteCadastroPlanosPagamento();
			resultado = clientePlanoPagamento.consultaPlanoPagamento( codigo );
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
				// The answer goes out as a primitive boolean after the flag, so it must be read
				// with readBoolean.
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
	 * GET follows exactly the same path as POST.
	 */
	public void doGet( HttpServletRequest pedido, HttpServletResponse resposta ) 
	{
		doPost( pedido, resposta );
	}

	/**
	 * Same class filter as the other servlets: only String, Integer and Number resolve. Number is
	 * needed because an Integer's serialized form includes its superclass descriptor, which also
	 * passes through resolveClass.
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
					throw new InvalidClassException( nome, "classe nao permitida" );
				}
				return super.resolveClass( desc );
			}
		};
	}

	/**
	 * The ObjectOutputStream constructor writes its header immediately. Names are matched exactly,
	 * and the identifier handler answers to identificadorPlanoPagamento, not to its own method
	 * name.
	 */
	public void doPost( HttpServletRequest p, HttpServletResponse r ) 
	{
		try 
		{
			ObjectInputStream	in	= abreEntrada( p.getInputStream() );
			ObjectOutputStream	out	= new ObjectOutputStream( r.getOutputStream() );
			String	operacao	= (String)in.readObject();
			if ( operacao.equals( "buscaDadosPlanoPagamento" ) ) 
			{
				buscaDadosPlanoPagamento( in, out );	
			} 
			else if ( operacao.equals( "consultaPlanoPagamento" ) ) 
			{
				consultaPlanoPagamento( in, out );	 
			} 
			else if ( operacao.equals( "identificadorPlanoPagamento" ) ) 
			{
				getIdentificadorPlanoPagamento( in, out );	 
			}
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
	 * Reads only the session id; the client produces the identifier without any argument.
	 */
	private void getIdentificadorPlanoPagamento( ObjectInputStream in, ObjectOutputStream out ) 
	{
		ExcecaoP2k		excecaoOcorrida	= null;
		Object		resultado			= null;
		try
		{
			String idSessao  = (String)in.readObject();			
			
            InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
            clientePlanoPagamento=instanciador.getParametros(idSessao).getClienteCadastroPlanosPagamento();
			// The returned value is boxed in an Integer so it can go through writeObject, so the
			// reply carries an Integer object rather than a primitive int.
			resultado = new Integer(clientePlanoPagamento.getIdentificadorPlanoPagamento() );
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
     * Finds the session object through the general-services client obtained for the same id, keyed
     * by a ChaveString that wraps the id.
     */
    public SessaoComponente getSessao(String chaveSessao)throws ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente
    {
        InstanciadorServletCliente instanciador=InstanciadorServletCliente.getInstancia();
        SessaoComponente sessao=instanciador.getParametros(chaveSessao).getClienteServicosGerais().buscaSessao(new ChaveString(chaveSessao));  
        return sessao;  
    }

}
