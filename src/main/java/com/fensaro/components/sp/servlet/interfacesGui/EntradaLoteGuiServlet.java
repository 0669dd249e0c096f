/*
 * Receives serialized Java objects over HTTP, runs one of two batch-entry inserts through the
 * per-session ClienteEntradaLote from InstanciadorServletCliente, and serializes the outcome back.
 * doGet and doPost share one path. doPost opens object streams on the request and response, reads
 * an operation name and hands both streams to the matching private handler, which reads the
 * remaining arguments from the same stream in a fixed order. Each handler collects any failure
 * into one ExcecaoP2k, then writes a boolean error flag followed by either the entry number or the
 * exception, so the client must read the reply in that same order.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteEntradaLote;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EntradaLoteGuiServlet extends HttpServlet 
{
	
	/**
	 * GET requests go through exactly the same object-stream protocol as POST, so the client may
	 * use either method.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		doPost(pedido, resposta);
	}
	
	/**
	 * An operation name other than the two handled ones runs no handler, so the reply holds only
	 * the stream header. IOException and ClassNotFoundException raised here are caught with no
	 * reply body written.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) 
	{
		ExcecaoP2k excecaoResposta = null;
 
	    try {

			//Constroi streams de recebimento e envio do pedido e resposta na comunicação
			//com o cliente
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			// The ObjectInputStream constructor has already read the client's stream header, and
			// this constructor writes the reply header at once, so the header precedes anything a
			// handler writes.
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
			
			//Leitura da operação requerida pelo cliente e execução da operação em questão
			String operacao = (String)in.readObject();
			
			// Matching is exact and case-sensitive, so the client must send these literal strings.
			if(operacao.equals("insereEntradaComValidacao"))
				insereEntradaComValidacao(in, out);
			else if(operacao.equals("insereEntradaSemValidacao"))
				insereEntradaSemValidacao(in, out);
			
			//Fecha os streams utilizados para a comunicação
			in.close();
			// Closing the object stream flushes whatever the handler buffered, so the reply only
			// reaches the client once this runs.
			out.close();
			
	    }catch(IOException e){
	    }catch(ClassNotFoundException e){
	    }
	    finally{
	    }
	}
	
	/**
	 * Resolves the session through the same cached ParametrosClient used for inserts, querying the
	 * general-services client with the id wrapped in a ChaveString. Lookup failures propagate as
	 * the declared exceptions, which the insert handlers catch and send back to the client.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor,
																		ExcecaoObjetoInexistente
	{	
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
		
	}	
	
	/**
	 * The client must write six objects in this order: session id String, DadosGerais, operation
	 * type Integer, registration type Integer, current-day Boolean and user code String. A type
	 * mismatch raises ClassCastException and a null Integer or Boolean raises
	 * NullPointerException; both end in the Throwable catch.
	 */
	private void insereEntradaComValidacao(ObjectInputStream in, ObjectOutputStream out)
	{
	 CSIDebug.println("EntradaLoteGuiServlet -> insereEntradaComValidacao -> inicio",3);
		ExcecaoP2k excecaoOcorrida = null;
		Long numeroEntrada = null;
		try {

				String idSessao = (String) in.readObject();
				DadosGerais dados = (DadosGerais) in.readObject();
				int tipoOperacao = ((Integer) in.readObject()).intValue();
				int tipoCadastro = ((Integer) in.readObject()).intValue();
				boolean diaCorrente = ((Boolean) in.readObject()).booleanValue();
				String codigoUsuario = (String) in.readObject();
				
			ClienteEntradaLote clienteEntradaLote =
					InstanciadorServletCliente.getInstancia().getParametros(
					idSessao).getClienteEntradaLote();
					
			// A null or blank user code (for example "   ", which trims to "") is replaced by the
			// code of the user bound to the session. If the session has no user, the code is
			// passed on as received.
			if(codigoUsuario == null || codigoUsuario.trim().equals("")) 
			{
				SessaoComponente sessao = getSessao(idSessao);
				if(sessao.getUsuario()!=null)
				{
					codigoUsuario = sessao.getUsuario().getCodigo();
				}
			} 
			CSIDebug.println("EntradaLoteGuiServlet -> insereEntradaComValidacao -> insere entrada com validacao", 3);
			// numeroEntrada is set only when this call returns normally; any exception leaves it
			// null and fills excecaoOcorrida instead.
			numeroEntrada = clienteEntradaLote.insereEntradaComValidacao(dados, tipoOperacao, tipoCadastro, codigoUsuario, diaCorrente);
			CSIDebug.println("EntradaLoteGuiServlet -> insereEntradaComValidacao -> insere entrada com validacao Ok", 3);
		} 
		catch(ExcecaoComunicacaoComServidor e)
		{
			// Exceptions that are already ExcecaoP2k subtypes are forwarded unchanged, so the
			// client receives their own type.
			e.printStackTrace();
			excecaoOcorrida = e; 
		} 
		catch(ExcecaoDadoInvalido e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoDAL e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoEntradaInvalida e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoErroCAD e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoEventoInexistente e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoEventoNaoAutorizado e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoIntegridadeReferencial e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoObjetoJaAlteradoDiaPosterior e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoObjetoJaExistente e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoObjetoInexistente e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ExcecaoRuntimeMonta e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ClassNotFoundException e) 
		{
			e.printStackTrace();
			// Failures outside the ExcecaoP2k family are wrapped in ExcecaoComunicacaoComServidor,
			// so the reply always carries an ExcecaoP2k whenever the flag is true.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} 
		catch(IOException e) 
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} 
		catch(Throwable e) 
		{
			e.printStackTrace();
			// This is the last catch, so it only receives what the catches above did not match,
			// including the cast and unboxing errors from reading arguments.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} 
		try {
			// On success the reply is false followed by a Long. A null return is sent as -1, so
			// the client always reads a non-null Long after a false flag.
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				if (numeroEntrada == null)
					numeroEntrada = new Long(-1);
				out.writeObject(numeroEntrada);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}catch(IOException e){
			// A failure while writing the reply is only printed, because the reply channel itself
			// has failed.
			e.printStackTrace();
		}
CSIDebug.println("EntradaLoteGuiServlet -> insereEntradaComValidacao -> fim",3);
	}
	
	/**
	 * Uses the same argument order and reply format as the validated variant but calls
	 * insereEntradaSemValidacao on the client. The user code is not filled in from the session
	 * here, so codigoUsuario reaches the client call exactly as sent.
	 */
	private void insereEntradaSemValidacao(ObjectInputStream in, ObjectOutputStream out)
	{
		CSIDebug.println("EntradaLoteGuiServlet -> insereEntradaSemValidacao -> inicio",3);
		ExcecaoP2k excecaoOcorrida = null;
		Long numeroEntrada = null;
		try
		{
				String idSessao = (String) in.readObject();
				DadosGerais dados = (DadosGerais) in.readObject();
				int tipoOperacao = ((Integer) in.readObject()).intValue();
				int tipoCadastro = ((Integer) in.readObject()).intValue();
				boolean diaCorrente = ((Boolean) in.readObject()).booleanValue();
				String codigoUsuario = (String) in.readObject();
			
			ClienteEntradaLote clienteEntradaLote =
					InstanciadorServletCliente.getInstancia().getParametros(
					idSessao).getClienteEntradaLote();
			CSIDebug.println("EntradaLoteGuiServlet -> insereEntradaSemValidacao -> insere entrada sem validacao", 3);
			numeroEntrada = clienteEntradaLote.insereEntradaSemValidacao(dados, tipoOperacao, tipoCadastro, codigoUsuario, diaCorrente);
			CSIDebug.println("EntradaLoteGuiServlet -> insereEntradaSemValidacao -> insere entrada sem validacao Ok", 3);
		}
		catch(ExcecaoComunicacaoComServidor e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoDadoInvalido e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoDAL e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoEntradaInvalida e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoErroCAD e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoEventoInexistente e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoEventoNaoAutorizado e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoIntegridadeReferencial e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoObjetoJaExistente e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoObjetoInexistente e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch(ExcecaoRuntimeMonta e) 
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		} 
		catch(ClassNotFoundException e) 
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} 
		catch(IOException e) 
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} 
		catch(Throwable e) 
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} 
		try 
		{
			if (excecaoOcorrida == null) 
			{
				out.writeBoolean(false);
				if (numeroEntrada == null)
					numeroEntrada = new Long(-1);
				out.writeObject(numeroEntrada);
			}
			else 
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch(IOException e) 
		{
			e.printStackTrace();
		}
CSIDebug.println("EntradaLoteGuiServlet -> insereEntradaSemValidacao -> fim",3);
	} 
	
}
