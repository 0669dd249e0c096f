/*
 * Sends description lookups to one remote servlet and returns the text it sends back. Each public
 * method resolves the same servlet name against webBase and posts a positional array whose first
 * element is an operation string. It then reads a boolean flag from the reply: false means the
 * result follows, true means a serialized exception follows. Transport, class-loading and any
 * other unexpected failure during the exchange become ExcecaoComunicacaoComServidor with code
 * COM30. A server-sent exception is rethrown after the try block when it is one of the types the
 * method handles, and is otherwise wrapped the same way. The only state is the base URL given at
 * construction, so calls do not depend on one another or on their order.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Client-side proxy that retrieves the descriptions of the main entities shown on the GUI.
 * Each call posts the operation name and its arguments to the
 * com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet servlet and reads back
 * either the result or the exception raised on the server.
 */

public class ImpDescricoesGuiServletProxy implements IntDescricoesGui {
	
	/**
	 * Base against which the servlet name is resolved on every call; it is set once by the
	 * constructor and never reassigned by any method here. Resolution follows java.net.URL rules:
	 * if the base path ends in a slash, the servlet name is appended after it, otherwise the last
	 * path segment of the base is replaced by the servlet name.
	 */
	private URL webBase;

	/**
	 * The base is not checked here. A null or unusable base only shows up later, when a call's new
	 * URL(webBase, ...) throws MalformedURLException, which that call reports as
	 * ExcecaoComunicacaoComServidor with code COM30.
	 */
	public ImpDescricoesGuiServletProxy(URL webBase) {
		this.webBase = webBase;
	}
	
	/**
	 * Looks up a description by string key under session idSessao and returns the text the servlet
	 * sends back. Each call is one round trip: build the servlet URL, post the three-element
	 * request, read the flag, then read either the String result or a server exception. Nothing is
	 * cached, so two calls with the same key post twice.
	 */
	public String buscaDescricaoCategoriaFiscal(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		// Stays null unless the flag read below is false. It is returned unchanged, so a null
		// object written after a false flag reaches the caller as null rather than as an
		// exception.
		String dados = null;
		String operacao = "buscaDescricaoCategoriaFiscal";
		// Holds a server-sent exception until after the try block. It is thrown there, not inside
		// the try, because the catch (Throwable) handler below would otherwise catch it and rewrap
		// ExcecaoErroCAD and the other specific types as COM30, so their type would be lost.
		Exception erro = null;
		
		try {
			// Resolved against webBase on every call, inside the try. A base that cannot be
			// combined with the servlet name therefore surfaces as MalformedURLException and is
			// mapped to COM30 below.
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// The request layout is positional: operation name, session id, key. No field names
	    	// travel with it, so swapping idSessao and chave would still compile and post, but
	    	// with their roles exchanged. Every method here posts to the same servlet, so the
	    	// operation string is the only element that tells this lookup apart from the others.
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	// The value returned by postObjects is cast to ObjectInputStream. A stream of any
	    	// other type fails this cast with ClassCastException, which the catch (Throwable)
	    	// handler reports as COM30.
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	// The flag must be read before any object because it decides which payload follows:
	    	// false means a String result, true means a serialized exception. If the reply ends
	    	// before the flag, readBoolean throws EOFException, which the IOException handler
	    	// below reports.
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				// The cast to String fails with ClassCastException if the servlet sends another
				// type, for example an Integer. That failure lands in the catch (Throwable)
				// handler and becomes COM30.
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	// The cast to Exception means only Exception subclasses can be rethrown. A
	        	// serialized Error fails this cast and is reported as COM30. The message goes to
	        	// standard output and the stack trace to standard error, so every server error is
	        	// logged on the client before it is rethrown below.
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			// Reached when webBase and the servlet name cannot form a URL. This handler must stay
			// above the IOException one, because MalformedURLException extends IOException and
			// Java rejects a catch clause that can never be reached.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			// Covers connection and stream failures during the post and the reads, such as a
			// refused connection or an EOFException when the reply is cut short. The stack trace
			// is printed before wrapping, so the client log keeps the detail even when the caller
			// only looks at the COM30 code.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			// Raised by readObject when the reply names a class this side cannot load, for example
			// a server exception type that is absent from the client classpath. The lookup is then
			// reported as a communication failure, not as the server's own error.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			// Catches everything the handlers above miss, runtime exceptions and errors alike,
			// such as a failed cast of the reply. As a result, the request phase can only end this
			// method with ExcecaoComunicacaoComServidor.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Each instanceof test also matches subclasses, and the first match wins, and each cast
		// that follows a test cannot fail. Worked case: the servlet sends
		// ExcecaoObjetoInexistente, so the first test fails, the second matches, and the caller
		// receives the deserialized exception itself.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				// Any other server exception, for example an IllegalArgumentException, is wrapped
				// with the same COM30 code that the transport handlers use. It is passed in as the
				// last argument, just as those handlers pass theirs.
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		// Reached only after a false flag, because every path that follows a true flag throws
		// above.
		return dados;    			
	}

	/**
	 * Uses the same protocol as buscaDescricaoCategoriaFiscal: a string key and session id are
	 * posted and a String is read back. Only the operation string differs, so the same key, say
	 * "10", passed to both methods produces two separate requests.
	 */
	public String buscaDescricaoCategoriaFiscalFrenteLoja(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoCategoriaFiscalFrenteLoja";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// chave is passed exactly as the caller gave it. No trimming, case change or null
	    	// check happens on this side, so any normalizing of keys must happen before the call.
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				// If the exception has no message, println prints the word null; the stack trace
				// still follows on standard error.
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Fetches a description for a string key under the operation buscaDescricaoConfComponente,
	 * using the same post, flag and payload sequence as the other string-key lookups.
	 */
	public String buscaDescricaoConfComponente(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoConfComponente";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	// Each call opens its own request and stream, and the only instance field read is
	    	// webBase, so this method does not depend on any earlier call to this proxy.
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Returns a description for a string key under the operation buscaDescricaoEvento. Here the
	 * operation string matches the method name, which is not true of every lookup in this class.
	 */
	public String buscaDescricaoEvento(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoEvento";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	// After a true flag, the next object must be the exception. If the servlet wrote a
	        	// String there instead, the cast to Exception fails and the catch (Throwable)
	        	// handler reports COM30.
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// The tests run in this order: ExcecaoErroCAD, ExcecaoObjetoInexistente,
		// ExcecaoEventoNaoAutorizado, then ExcecaoComunicacaoComServidor. An
		// ExcecaoComunicacaoComServidor sent by the server therefore reaches the caller unchanged
		// rather than being rewrapped as COM30.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Variant of buscaDescricaoEvento posted under its own operation string, with the same
	 * three-element request and the same reply handling.
	 */
	public String buscaDescricaoEventoFormaCheque(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoEventoFormaCheque";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	// postObjects both sends the array and returns the reply stream. There is no separate
	    	// send step to order against the reads; reading starts as soon as it returns.
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			// Every transport failure is wrapped with code COM30. Only the wrapped exception,
			// printed just before, tells a malformed URL apart from a lost connection.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Another variant of buscaDescricaoEvento, under the operation
	 * buscaDescricaoEventoFormaGenerica. Apart from that string, its request and reply code are
	 * line for line the same.
	 */
	public String buscaDescricaoEventoFormaGenerica(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaDescricaoEventoFormaGenerica";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				// Only one object is read after a false flag. Anything more the servlet writes
				// after it is left unread when the stream is closed.
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			// Also catches errors such as StackOverflowError or OutOfMemoryError raised during the
			// call, so even these reach the caller as the checked ExcecaoComunicacaoComServidor.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Posts under buscaDescricaoEventoPlanosAVista, spelled exactly like the method. The three
	 * methods that follow send operation strings that do not match their method names.
	 */
	public String buscaDescricaoEventoPlanosAVista(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	
		String dados = null;
		String operacao = "buscaDescricaoEventoPlanosAVista";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	// For a key of "5", the full request is the operation string, the session id and "5";
	    	// a successful reply is the flag false followed by one String.
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// The dispatch runs only after the try block has completed normally, so on the error path
		// the stream has already been closed by this point.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * The operation string sent is buscaDescricaoEventoPlanoParcelasFixas, with Plano in the
	 * singular, while the method name says Planos.
	 */
	public String buscaDescricaoEventoPlanosParcelasFixas(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		// This literal, not the Java method name, is what goes on the wire. Renaming the method
		// leaves the request unchanged, while editing this literal changes it.
		String operacao = "buscaDescricaoEventoPlanoParcelasFixas";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	// The server exception is deserialized into a new object on this side, so the
	        	// client copy, with its deserialized message and stack trace, is what gets printed
	        	// and later thrown.
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Like the method above, the operation string drops the s of Planos: it is
	 * buscaDescricaoEventoPlanoParcelasFixasFaixa.
	 */
	public String buscaDescricaoEventoPlanosParcelasFixasFaixa(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoEventoPlanoParcelasFixasFaixa";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// Same three-element request as buscaDescricaoEventoPlanosParcelasFixas; only the
	    	// operation string differs, so the same key can be sent under either operation.
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// A server exception outside the four handled types, for example a NullPointerException
		// raised while the servlet handled the request, reaches the caller as COM30, with that
		// exception passed along.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;
	}
	
	/**
	 * Same protocol as the other event plan lookups, with operation string
	 * buscaDescricaoEventoPlanoParcelasVariaveis (Plano in the singular), plus progress markers
	 * printed to standard output.
	 */
	public String buscaDescricaoEventoPlanosParcelasVariaveis(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoEventoPlanoParcelasVariaveis";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
			// The numbered markers show how far a call got: 1 after the URL is built, 2 after the
			// request array, 3 after the post returns, 4 after the flag is read. A failing call
			// that prints 1 to 3 but not 4 means the post succeeded and reading the flag failed.
			System.out.println("=====> Proxy =====> 1");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	System.out.println("=====> Proxy =====> 2");
	    	// Marker 3 is printed only when postObjects returns normally, so if it is missing
	    	// after 2, the post itself failed, and that failure is wrapped as COM30 below.
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	System.out.println("=====> Proxy =====> 3");
	    	boolean ocorreuErro = in.readBoolean();
	    	System.out.println("=====> Proxy =====> 4");
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// No marker follows 4. A cast failure on the payload, or the dispatch of a server
		// exception, shows only through the stack traces printed on those paths.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Posts under buscaDescricaoFiguraFiscal. The ICMS, IPI and ISS variants that follow differ
	 * from it only in the operation string.
	 */
	public String buscaDescricaoFiguraFiscal(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoFiguraFiscal";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				// The stream is closed right after the single payload is read; the method then
				// returns that value and makes no further use of the connection.
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}

	/**
	 * Same as buscaDescricaoFiguraFiscal except for the operation string
	 * buscaDescricaoFiguraFiscalICMS; the key is sent unchanged.
	 */
	public String buscaDescricaoFiguraFiscalICMS(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoFiguraFiscalICMS";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	// Logging happens here for every server error, including ones the caller may catch
	        	// and treat as routine, such as ExcecaoObjetoInexistente for an object that cannot
	        	// be found.
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}

	/**
	 * Variant of buscaDescricaoFiguraFiscal under buscaDescricaoFiguraFiscalIPI; only the
	 * operation literal differs from its neighbours.
	 */
	public String buscaDescricaoFiguraFiscalIPI(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoFiguraFiscalIPI";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// If the servlet reports ExcecaoEventoNaoAutorizado, which the documented lookups further
		// down describe as an unauthorized operation, the third branch rethrows it unchanged.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Variant of buscaDescricaoFiguraFiscal under the operation string
	 * buscaDescricaoFiguraFiscalISS.
	 */
	public String buscaDescricaoFiguraFiscalISS(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoFiguraFiscalISS";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Unlike the lookups above, the key is an int. It is turned into its decimal string before
	 * posting, so the servlet receives the same kind of element as for string keys: chave 42 is
	 * sent as "42", and -1 as "-1".
	 */
	public String buscaDescricaoFormaRecebimento(int chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoFormaRecebimento";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// Integer.toString cannot fail for any int, so no failure comes from converting the
	    	// key; the first possible failure point is the URL or the post.
	    	Serializable[] objs = {operacao, idSessao, Integer.toString(chave)};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Converts the key to a decimal string exactly as buscaDescricaoFormaRecebimento does; only
	 * the operation string, buscaDescricaoFormaRecebimentoNaoParcelavel, differs.
	 */
	public String buscaDescricaoFormaRecebimentoNaoParcelavel(int chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoFormaRecebimentoNaoParcelavel";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// For chave 7, the request is the operation string, idSessao and "7"; the reply is
	    	// read exactly as in the string-key lookups.
	    	Serializable[] objs = {operacao, idSessao, Integer.toString(chave)};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Counterpart of the previous lookup, under buscaDescricaoFormaRecebimentoParcelavel, with the
	 * same decimal-string key.
	 */
	public String buscaDescricaoFormaRecebimentoParcelavel(int chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoFormaRecebimentoParcelavel";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, Integer.toString(chave)};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			// A refused or dropped connection during the post ends here as COM30. There is no
			// retry, so one failed round trip fails the call.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Takes two int codes and posts both as decimal strings, giving a four-element request:
	 * operation, session id, form code, plan code.
	 */
	public String buscaDescricaoFormaRecebimentoPlanoPagamento(int codForma, int codPlano, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaDescricaoFormaRecebimentoPlanoPagamento";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// The form code goes before the plan code here.
	    	// buscaDescricaoPlanoPagamentoFormaRecebimento further down posts the plan code first.
	    	// For codForma 2 and codPlano 5, this method sends "2" then "5", and that one sends
	    	// "5" then "2". Keep each order as it is when editing either method.
	    	Serializable[] objs = {operacao, idSessao, Integer.toString(codForma), 
	    	                                           Integer.toString(codPlano)};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoFuncao; its request and reply handling match
	 * buscaDescricaoCategoriaFiscal.
	 */
	public String buscaDescricaoFuncao(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaDescricaoFuncao";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			// This final handler keeps the throws clause accurate. Without it, a
			// ClassCastException on the result would escape as an unchecked exception instead of
			// the declared ExcecaoComunicacaoComServidor.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoGrupoComponente, with the same flag-then-payload reply
	 * as buscaDescricaoConfComponente.
	 */
	public String buscaDescricaoGrupoComponente(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoGrupoComponente";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				// If the flag arrives but the payload is missing, readObject fails with an
				// IOException, reported as COM30 even though the flag had signalled success.
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoItemGrupo.
	 */
	public String buscaDescricaoItemGrupo(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoItemGrupo";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// The session id is always the second element. No session check happens on this side,
	    	// and a null idSessao is forwarded like any other value.
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoLayout.
	 */
	public String buscaDescricaoLayout(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaDescricaoLayout";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Entered only after a true flag; after a false flag, erro stays null and the description
		// read above is returned.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoLocalFiscal. Its throws clause lists the same four
	 * types in a different order, which has no effect on behaviour.
	 */
	public String buscaDescricaoLocalFiscal(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoLocalFiscal";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoLoja.
	 */
	public String buscaDescricaoLoja(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaDescricaoLoja";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// A key such as "001" is sent as the string "001", leading zeros kept, since no
	    	// numeric conversion happens here, unlike the int-key lookups.
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoMercadologico. Compare
	 * buscaDescricaoNivelMercadologico, which takes an int and sends it as an Integer object.
	 */
	public String buscaDescricaoMercadologico(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoMercadologico";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoMoeda, with the same three-element request and the
	 * same exception dispatch as the others.
	 */
	public String buscaDescricaoMoeda(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaDescricaoMoeda";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Takes an int key but, unlike the FormaRecebimento lookups, sends it as a boxed Integer
	 * object rather than its decimal string.
	 */
	public String buscaDescricaoMontadora(int chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoMontadora";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// For chave 12, the third element is the Integer 12, not "12". Switching this to
	    	// Integer.toString, or doing the reverse elsewhere, changes the type of object the
	    	// servlet receives.
	    	Serializable[] objs = {operacao, idSessao, new Integer(chave)};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoNaturezaOperacao.
	 */
	public String buscaDescricaoNaturezaOperacao(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoNaturezaOperacao";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}

	/**
	 * Sends its int key as a boxed Integer, like buscaDescricaoMontadora. The string-key lookup
	 * with the similar name is buscaDescricaoMercadologico.
	 */
	public String buscaDescricaoNivelMercadologico(int chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoNivelMercadologico";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// chave 3 is sent as Integer 3, so the third element is an object of a different type
	    	// from the strings sent by the FormaRecebimento lookups.
	    	Serializable[] objs = {operacao, idSessao, new Integer(chave)};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoOpcaoMenu.
	 */
	public String buscaDescricaoOpcaoMenu(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoOpcaoMenu";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Same exchange as buscaDescricaoOpcaoMenu, under the operation
	 * buscaDescricaoOpcaoMenuNaoFinal; the key and session id are sent the same way.
	 */
	public String buscaDescricaoOpcaoMenuNaoFinal(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
		String dados = null;
		String operacao = "buscaDescricaoOpcaoMenuNaoFinal";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoPercentualImposto. The ICMS and ISS variants below
	 * differ only in the operation string.
	 */
	public String buscaDescricaoPercentualImposto(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoPercentualImposto";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Variant of buscaDescricaoPercentualImposto under buscaDescricaoPercentualImpostoICMS.
	 */
	public String buscaDescricaoPercentualImpostoICMS(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoPercentualImpostoICMS";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Variant of buscaDescricaoPercentualImposto under buscaDescricaoPercentualImpostoISS.
	 */
	public String buscaDescricaoPercentualImpostoISS(String chave, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		String dados = null;
		String operacao = "buscaDescricaoPercentualImpostoISS";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
  	/**
  	 * Sends its int key as a boxed Integer, as buscaDescricaoPlanoPagamentoAVista below does,
  	 * while buscaNumeroMaximoParcelasPlano sends its plan code as a decimal string.
  	 */
  	public String buscaDescricaoPlanoPagamento(int chave, String idSessao) 
  	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
	
  		String dados = null;
		String operacao = "buscaDescricaoPlanoPagamento";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, new Integer(chave)};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoProduto. Its request and reply handling are those of
	 * the other string-key methods.
	 */
	public String buscaDescricaoProduto(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, 
		   ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		
		String dados = null;
		String operacao = "buscaDescricaoProduto";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * Same exchange as buscaDescricaoProduto, under the operation buscaDescricaoProdutoNormal.
	 */
	public String buscaDescricaoProdutoNormal(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor,
	ExcecaoCodigoInvalido, ExcecaoDigitoInvalido  {
	
		String dados = null;
		String operacao = "buscaDescricaoProdutoNormal";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaDescricaoTipoProduto.
	 */
	public String buscaDescricaoTipoProduto(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaDescricaoTipoProduto";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
	
	/**
	 * String-key lookup under buscaNomeUsuario; the exchange is the same as for the description
	 * lookups: string key, session id, String result.
	 */
	public String buscaNomeUsuario(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaNomeUsuario";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;    			
	}
				
	/**
	 * Este metodo retorna a descricao da forma de recebimento e do plano
	 * de pagamento, dados o codigo de um plano de pagamento e o de uma forma de recebimento.
	 * @param codPlano int com o codigo do plano de pagamento.
	 * @param codForma int com o codigo da forma de recebimento.
	 * @param idSessao String com o id da sessao.
	 * @return String com a descricao da forma de recebimento e do plano de pagamento.
	 * @throws ExcecaoObjetoInexistente, no caso em que o objeto desejado nao eh 
	 * encontrado no BC.
	 * @throws ExcecaoErroCAD, no caso de algum erro de leitura ou escrita ao BC.
	 * @throws ExcecaoEventoNaoAutorizado, no caso de a operacao nao estar autorizada.
	 * @throws ExcecaoComunicacaoComServidor, no caso de problema de rede.
	 */
	public String buscaDescricaoPlanoPagamentoFormaRecebimento (int codPlano, int codForma, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {

		String dados = null;
		String operacao = "buscaDescricaoPlanoPagamentoFormaRecebimento";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// The plan code goes before the form code on the wire, the reverse of
	    	// buscaDescricaoFormaRecebimentoPlanoPagamento; both are sent as decimal strings. For
	    	// codPlano 5 and codForma 2, the elements after the session id are "5" then "2".
	    	Serializable[] objs = {operacao, idSessao, Integer.toString(codPlano), 
	    	                                           Integer.toString(codForma)};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;
	}

	/**
	 * Este metodo retorna o numero maximo de parcelas de um plano de pagamento,
	 * dado o codigo deste plano.
	 * @param codPlano int com o codigo do plano de pagamento.
	 * @param idSessao String com o id da sessao.
	 * @return int com o numero de parcelas do plano de pagamento informado.
	 * @throws ExcecaoObjetoInexistente, no caso em que o objeto desejado nao eh 
	 * encontrado no BC.
	 * @throws ExcecaoErroCAD, no caso de algum erro de leitura ou escrita ao BC.
	 * @throws ExcecaoEventoNaoAutorizado, no caso de a operacao nao estar autorizada.
	 * @throws ExcecaoComunicacaoComServidor, no caso de problema de rede.
	 */
	public int buscaNumeroMaximoParcelasPlano(int codPlano, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		// The default 0 is returned only after a false flag, by which time readInt has overwritten
		// it. Every other path throws, so a 0 result means the server sent 0.
		int dados = 0;
		String operacao = "buscaNumeroMaximoParcelasPlano";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
			// The plan code is sent as a decimal string, for example 3 as "3", unlike
			// buscaDescricaoPlanoPagamento, which sends its int key as an Integer object.
			Serializable[] objs = {operacao, idSessao, Integer.toString(codPlano)}; 
			ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				// The result is a primitive int read straight from the stream, not an object, so
				// no cast is needed; it must follow the flag as four data bytes. A shorter reply
				// fails with EOFException and becomes COM30.
				dados = in.readInt();
				in.close();
			} 
			else {
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			} else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			} else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		return dados;

    }
	
	/**
	 * String-key lookup under buscaDescricaoConfPDV, with the same shape as
	 * buscaDescricaoConfComponente.
	 */
	public String buscaDescricaoConfPDV(String chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaDescricaoConfPDV";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
			Serializable[] objs = {operacao, idSessao, chave};
			ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (String) in.readObject();
				in.close();
			} 
			else {
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			} else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			} else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		return dados;
	}

	/**
	 * Este metodo retorna a descricao do plano de pagamento dado o codigo deste.
	 * @param chave int com o codigo do plano de pagamento.
	 * @param idSessao String com o id da sessao.
	 * @return String Descricao do plano de pagamento informado.
	 * @throws ExcecaoObjetoInexistente, no caso em que o objeto desejado nao eh 
	 * encontrado no BC.
	 * @throws ExcecaoErroCAD, no caso de algum erro de leitura ou escrita ao BC.
	 * @throws ExcecaoEventoNaoAutorizado, no caso de a operacao nao estar autorizada.
	 * @throws ExcecaoComunicacaoComServidor, no caso de problema de rede.
	 */
	public String buscaDescricaoPlanoPagamentoAVista(int chave, String idSessao) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		
		String dados = null;
		String operacao = "buscaDescricaoPlanoPagamentoAVista";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// Sent as a boxed Integer, like buscaDescricaoPlanoPagamento; the two methods differ
	    	// only in the operation string.
	    	Serializable[] objs = {operacao, idSessao, new Integer(chave)};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;
    	
    }

    /**
     * String-key lookup under buscaNomeUsuarioVendedor, with the same shape as buscaNomeUsuario.
     */
    public String buscaNomeUsuarioVendedor(String chave, String idSessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
        
        String dados = null;
		String operacao = "buscaNomeUsuarioVendedor";
		Exception erro = null;
		
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	Serializable[] objs = {operacao, idSessao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;
    }

    public String buscaDescricaoProdutoCodExterno(String codExterno, String idSessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
        
        String dados = null;
		String operacao = "buscaDescricaoProdutoCodExterno";
		Exception erro = null;
		
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// codExterno takes the third slot, exactly where chave goes in the other lookups.
	    	Serializable[] objs = {operacao, idSessao, codExterno};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				dados = (String) in.readObject();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			}	
			else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			}	
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
		return dados;
    }

    /**
     * Returns a boolean instead of a description. It posts only the operation and the key object,
     * with no session id, and reads a boolean back.
     */
    public boolean consultaFormaTipoTef(ChaveInteira chave)
        throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        
        // false is returned only when the server answers false; every failure throws instead, so a
        // false result never stands for an error.
        boolean result = false;
		String operacao = "consultaFormaTipoTef";
		Exception erro = null;
		
		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.DescricoesGuiServlet");
	    	// The array has two elements only. The ChaveInteira object itself is serialized, not a
	    	// string or Integer derived from it. Placing it in a Serializable array means it must
	    	// implement Serializable for this line to compile.
	    	Serializable[] objs = {operacao, chave};
	    	ObjectInputStream in = (ObjectInputStream) ServletWriter.postObjects(servlet, objs);
	    	boolean ocorreuErro = in.readBoolean();
	    	if (!ocorreuErro){
				// A successful reply is two booleans in a row: the error flag false, then the
				// answer. For example, false followed by true makes this method return true.
				result = in.readBoolean();
				in.close();
	    	}else{
	        	erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
	    	}
    	}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		
		// Only two server types are rethrown directly here, matching the shorter throws clause.
		// Any other server exception, including ExcecaoObjetoInexistente or
		// ExcecaoEventoNaoAutorizado, reaches the caller wrapped as COM30.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} 
			else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			}
			else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}	
		}
    	return result;
    }
}
