/*
 * Sends one batch entry to the server by posting a fixed array of serializable arguments to a
 * servlet resolved against a stored base URL, in two variants that differ only in the operation
 * name sent and in which exception types they rethrow. The reply stream carries a boolean error
 * flag followed by either the entry number as a Long or the Exception the server raised. Local
 * failures (bad URL, I/O, casts, anything thrown) are wrapped in ExcecaoComunicacaoComServidor
 * with code "COM30". Remote exceptions are rethrown after the try block so those catch clauses
 * cannot rewrap them.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Classe respons?vel por enviar entradas em lote ao servidor atrav?s do
 * servlet EntradaLoteGuiServlet. Como cliente da classe deve ser passado a URL
 * base onde se pode encontrar o servlet.
 */
 
public class ImpEntradaLoteGuiServletProxy implements IntEntradaLoteGui {

	/**
	 * Base URL against which the servlet class name is resolved on every call; with java.net.URL
	 * rules, a base ending in "/" gets the name appended, otherwise its last path segment is
	 * replaced.
	 */
	private URL webBase;

   /**
	 * @param url URL- url base para encontrar o servlet EntradaLoteGuiServlet
	 */
	public ImpEntradaLoteGuiServletProxy(URL url) {
		// Stored unchecked; a null base makes the relative URL constructor fail on each call,
		// which surfaces as a "COM30" communication exception.
		this.webBase = url;
	}

	/**
	 * Insert LOTE
	 */
	public Long insereEntradaComValidacao(DadosGerais dado, int tipoOperacao, int tipoCadastro, String idSessao, boolean diaCorrente, String codigoUsuario) 
		throws ExcecaoComunicacaoComServidor, ExcecaoDadoInvalido, ExcecaoDAL, ExcecaoEntradaInvalida, ExcecaoErroCAD, ExcecaoEventoInexistente,
			   ExcecaoEventoNaoAutorizado, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaAlteradoDiaPosterior, ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente, ExcecaoRuntimeMonta {
		// Validating variant: the server is asked for "insereEntradaComValidacao" and an
		// ExcecaoObjetoJaAlteradoDiaPosterior reply is rethrown as itself.
		CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> novo", 3);

		String operacao= "insereEntradaComValidacao";
		// Stays null unless the server sets the error flag; it then decides, after the try block,
		// which typed exception is thrown.
		Exception erro=null;
		boolean ocorreuErro=false;
		Long numeroEntrada = null;

		// Every failure inside this block, including a reply object that is not a Long or not an
		// Exception, reaches one of the catch clauses below and becomes "COM30".
		try {
			// Contatando o servlet EntradaLoteGuiServlet
				URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.EntradaLoteGuiServlet");

			//Setup do conjunto de argumentos a ser enviado ao servlet
				Serializable objs[] = {operacao, idSessao, dado, new Integer(tipoOperacao), new Integer(tipoCadastro), new Boolean(diaCorrente),codigoUsuario};

			//Enviando a requisi??o de servi?o
				CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> postObjects", 3);
				// Logs only the first six array elements; codigoUsuario at index 6 is not printed,
				// and any failure here is swallowed so logging never stops the request.
				try {
					CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> postObjects:: operacao = "+objs[0], 3);
					CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> postObjects:: idSessao = "+objs[1], 3);
					CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> postObjects:: dado = "+objs[2], 3);
					CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> postObjects:: new Integer(tipoOperacao) = "+objs[3], 3);
					CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> postObjects:: new Integer(tipoCadastro) = "+objs[4], 3);
					CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> postObjects:: new Boolean(diaCorrente) = "+objs[5], 3);
				} catch ( Exception ex) {
					CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> postObjects :: exce\u00e7\u00e3o 'objs' nao tem 6 posi\u00e7\u00f5es", 3);					
				}

				// The reply must be read in the order the server writes it: first the boolean
				// flag, then exactly one object.
				ObjectInputStream in = ServletWriter.postObjects(servlet,objs);
				CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> postObjects Ok", 3); 
				// true means the next object is the server's Exception; false means it is the
				// entry number.
				ocorreuErro = in.readBoolean();
				CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> ocorreuErro: "+ocorreuErro, 3); 
				if(!ocorreuErro) {
					// The entry number may be null if the server sends null, and the method then
					// returns null.
					numeroEntrada = (Long)in.readObject();
					in.close();
				} else {
					erro = (Exception)in.readObject();
					System.out.println(erro.getMessage());
					erro.printStackTrace();
					in.close();
				}
		}
		catch(MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "",e);
		}
		catch(IOException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "",e);
		}
		catch(Throwable e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "",e);
		}

		CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> erro: "+erro, 3);

		// Rethrown here, outside the try, so the typed server exceptions reach the caller
		// unwrapped; moving this into the try would turn all of them into "COM30".
		if(erro != null){
			
			// The first matching instanceof wins, so if one of these types extends another, the
			// more specific type has to be tested first.
			if ( erro instanceof ExcecaoComunicacaoComServidor ){ 
				throw (ExcecaoComunicacaoComServidor)erro;
			}else if ( erro instanceof ExcecaoDadoInvalido ){ 
				throw (ExcecaoDadoInvalido)erro;
			}else if ( erro instanceof ExcecaoDAL ){ 
				throw (ExcecaoDAL)erro;
			}else if ( erro instanceof ExcecaoEntradaInvalida ){ 
				throw (ExcecaoEntradaInvalida)erro;
			}else if ( erro instanceof ExcecaoErroCAD ){ 
				throw (ExcecaoErroCAD)erro;
			}else if ( erro instanceof ExcecaoEventoInexistente ){ 
				throw (ExcecaoEventoInexistente)erro;
			}else if ( erro instanceof ExcecaoEventoNaoAutorizado ){ 
				throw (ExcecaoEventoNaoAutorizado)erro;
			}else if ( erro instanceof ExcecaoIntegridadeReferencial ){ 
				throw (ExcecaoIntegridadeReferencial)erro;
			}else if ( erro instanceof ExcecaoObjetoInexistente ){ 
				throw (ExcecaoObjetoInexistente)erro;
			}else if ( erro instanceof ExcecaoObjetoJaAlteradoDiaPosterior ){ 
				throw (ExcecaoObjetoJaAlteradoDiaPosterior)erro;
			}else if ( erro instanceof ExcecaoObjetoJaExistente ){ 
				CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> throw (ExcecaoObjetoJaExistente) erro", 3);
				throw (ExcecaoObjetoJaExistente)erro;
			}else if ( erro instanceof ExcecaoRuntimeMonta ){ 
				throw (ExcecaoRuntimeMonta)erro;
			}else{
				// Any server exception not listed above, such as a RuntimeException, is wrapped
				// with the original as the cause.
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
			
		}

		CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaComValidacao -> fim", 3);
		// Reached only when the server reported no error.
		return numeroEntrada;
	}

	/**
	 * Insert LOTE
	 */
	public Long insereEntradaSemValidacao(DadosGerais dado ,int tipoOperacao ,int tipoCadastro ,String idSessao ,boolean diaCorrente, String codigoUsuario) 
	throws ExcecaoComunicacaoComServidor,ExcecaoDadoInvalido,ExcecaoDAL, ExcecaoEntradaInvalida ,ExcecaoErroCAD ,ExcecaoEventoInexistente ,ExcecaoEventoNaoAutorizado ,ExcecaoIntegridadeReferencial ,ExcecaoObjetoJaExistente ,ExcecaoObjetoInexistente, ExcecaoRuntimeMonta {

		// Non-validating variant: same request layout and reply protocol, but with
		// "insereEntradaSemValidacao" as the operation.
		CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaSemValidacao -> novo", 3);

		// This string is the first element of the posted array and picks the server-side
		// operation.
		String operacao= "insereEntradaSemValidacao"; 
		Exception erro=null;
		boolean ocorreuErro=false;
		Long numeroEntrada = null;

		try {
			// Contatando o servlet EntradaLoteGuiServlet
				URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.EntradaLoteGuiServlet");

			//Setup do conjunto de argumentos a ser enviado ao servlet
				Serializable objs[] = {operacao,idSessao,dado,new Integer(tipoOperacao),new Integer(tipoCadastro),new Boolean(diaCorrente),codigoUsuario};

			//Enviando a requisi??o de servi?o
				CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaSemValidacao -> postObjects", 3);

				// Same stream contract as the validating variant: a flag, then a Long or an
				// Exception.
				ObjectInputStream in = ServletWriter.postObjects(servlet,objs);
				CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaSemValidacao -> postObjects Ok", 3); 
				ocorreuErro = in.readBoolean();
				if(!ocorreuErro) {
					numeroEntrada = (Long)in.readObject();
					in.close();
				} else {
					// A null Exception from the server makes erro.getMessage() throw, and that is
					// caught below as "COM30".
					erro = (Exception)in.readObject();
					System.out.println(erro.getMessage());
					erro.printStackTrace();
					in.close();
				}
		}
		catch(MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch(IOException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch(Throwable e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		}

		// Rethrown outside the try so the caller sees the server's typed exceptions.
		if(erro != null){
			
			if ( erro instanceof ExcecaoComunicacaoComServidor ){ 
				throw (ExcecaoComunicacaoComServidor)erro;
			}else if ( erro instanceof ExcecaoDadoInvalido ){ 
				throw (ExcecaoDadoInvalido)erro;
			}else if ( erro instanceof ExcecaoDAL ){ 
				throw (ExcecaoDAL)erro;
			}else if ( erro instanceof ExcecaoEntradaInvalida ){ 
				throw (ExcecaoEntradaInvalida)erro;
			}else if ( erro instanceof ExcecaoErroCAD ){ 
				throw (ExcecaoErroCAD)erro;
			}else if ( erro instanceof ExcecaoEventoInexistente ){ 
				throw (ExcecaoEventoInexistente)erro;
			}else if ( erro instanceof ExcecaoEventoNaoAutorizado ){ 
				throw (ExcecaoEventoNaoAutorizado)erro;
			}else if ( erro instanceof ExcecaoIntegridadeReferencial ){ 
				throw (ExcecaoIntegridadeReferencial)erro;
			}else if ( erro instanceof ExcecaoObjetoInexistente ){ 
				// This chain has no ExcecaoObjetoJaAlteradoDiaPosterior branch, so such a reply
				// falls to the final wrap unless it is a subtype of one of the listed types.
				throw (ExcecaoObjetoInexistente)erro;
			}else if ( erro instanceof ExcecaoObjetoJaExistente ){ 
				throw (ExcecaoObjetoJaExistente)erro;
			}else if ( erro instanceof ExcecaoRuntimeMonta ){ 
				throw (ExcecaoRuntimeMonta)erro;
			}else{
				// Unlisted server exceptions are kept as the cause of the "COM30" exception.
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
			
		}

		CSIDebug.println("ImpEntradaLoteGuiServletProxy -> insereEntradaSemValidacao -> fim", 3);
		// Entry number sent by the server, or null if it sent null.
		return numeroEntrada;
	}

}
