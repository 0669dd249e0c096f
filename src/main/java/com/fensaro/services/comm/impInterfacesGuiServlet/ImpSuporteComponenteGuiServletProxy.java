/*
 * Client-side proxy that turns each GUI support call into an HTTP request to servlets resolved
 * against the applet's web base. Most methods serialize an array that starts with an operation
 * name and the session id, post it through ServletWriter.postObjects, and read back a boolean
 * error flag. That flag is followed by either the result or a serialized server Exception. Server
 * exceptions of the types a method lets through are rethrown as they are; everything else,
 * including local URL, I/O and class-loading failures, becomes ExcecaoComunicacaoComServidor.
 * visualizaErrosLote and liberaLote instead build a GET URL and ask the AppletContext to open it
 * in a new browser window, so the context must be set before they are called.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.services.comm.interfacesGui.IntSuporteComponenteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.applet.AppletContext;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;

/**
 * Keeps no per-call state beyond the two fields below; webBase has no setter, so pointing at
 * another server means building a new instance.
 */
public class ImpSuporteComponenteGuiServletProxy implements IntSuporteComponenteGui { 

	/**
	 * Base that every servlet path is resolved against with new URL(webBase, path); its host is
	 * also sent as the ipLocal parameter by the two methods that open windows.
	 */
	private java.net.URL webBase;
	/**
	 * Read only by the window-opening methods; it stays null after the one-argument constructor
	 * until setAppletContext is called.
	 */
	private AppletContext appletContext;

	/**
	 * Query parameter names for the date and the lot number in the report URL built by
	 * visualizaErrosLote.
	 */
	private String DATA = "DATA";
	private String LOTE = "LOTE";
	/**
	 * Query parameter name under which liberaLote passes the session id.
	 */
	public static final String NA_IDSESSAO	= "idSessao";

	
/**
 * A proxy built this way can make posted calls, but visualizaErrosLote and liberaLote then fail
 * with a NullPointerException that their Throwable handlers wrap in ExcecaoComunicacaoComServidor.
 */
public ImpSuporteComponenteGuiServletProxy(URL webBase) {
	super();
	this.webBase = webBase;
}
public ImpSuporteComponenteGuiServletProxy(URL webBase, AppletContext appletCont) {
	super();
	this.webBase = webBase;
	this.appletContext = appletCont;
}
/**
 * Posts a key press for the given components; the request is operation, session, key, components,
 * and a successful reply carries nothing after the error flag.
 */
public void enviaTeclaComponente(final String tecla, final String[] componentes, final String idSessao)
	throws ExcecaoComunicacaoComServidor, ExcecaoNaoLocal { 	


	// Sent as element 0 of the request; every posted call in this class uses the same servlet URL,
	// so this string is what distinguishes them in the request.
	final String operacao = "enviaTeclaComponente";
	final ObjectInputStream in;
	boolean ocorreuErro;
	// Stays null on success; set only when the server reports an error, and examined after the try
	// block has finished.
	Exception erro = null;
	
	try {
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
		// Element order is the request layout for this call: index 0 operation, 1 session, then
		// the arguments.
		Serializable[] objs = new Serializable[4];
		objs[0] = operacao;
		objs[1] = idSessao;
		objs[2] = tecla;
		objs[3] = componentes;
		in = ServletWriter.postObjects(servlet, objs);
		// The first value of every reply is this flag; true means the next object is a serialized
		// exception instead of a result.
		ocorreuErro = in.readBoolean();
		if (!ocorreuErro) {
			in.close();
		}
		else {
			// If the object read is not an Exception, this cast throws ClassCastException, which
			// the Throwable handler below wraps.
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage());
			erro.printStackTrace();
			in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		// Raised when the servlet path cannot be resolved against webBase; like each local failure
 		// here it is printed and wrapped with the COM30 code and the original as cause.
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		// Also catches runtime failures such as a bad cast or a null webBase, so nothing thrown
		// inside the try block escapes without being wrapped.
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    // The rethrow sits after the try so the catch (Throwable) handlers do not rewrap the
	    // server's own exception; each instanceof test lets one type through unchanged, and any
	    // other type is wrapped.
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
	    if (erro instanceof ExcecaoNaoLocal) {
	    	throw (ExcecaoNaoLocal) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
}
/**
 * Sends the day flag and the bank list and reads the reply as a single boolean[] object after the
 * flag.
 */
public boolean[] existeLotes(final boolean diaCorrente, final String idSessao, final String[] bancos)
	throws  ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor {

	final String operacao = "existeLotes";
	final ObjectInputStream in;
	boolean ocorreuErro;

	Exception erro = null;
	// Starts as an empty array and is replaced by the server's array on success; on error the
	// method throws before returning it.
	boolean[] retorno = new boolean[0];
	
	try {
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
		Serializable[] objs = new Serializable[4];
		objs[0] = operacao;
		objs[1] = idSessao;
		// Primitives are boxed because the request array holds only Serializable objects.
		objs[2] = new Boolean(diaCorrente);
		objs[3] = bancos;
		in = ServletWriter.postObjects(servlet, objs);
		ocorreuErro = in.readBoolean();
		if (!ocorreuErro) {
			retorno = (boolean[]) in.readObject();
			in.close();
		}
		else {
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage());
			erro.printStackTrace();
			in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    // Only these two types pass through unchanged; any other server exception becomes the
	    // cause of a new ExcecaoComunicacaoComServidor.
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
	    if (erro instanceof ExcecaoNaoLocal) {
	    	throw (ExcecaoNaoLocal) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
	return retorno;
}
/**
 * Used by visualizaErrosLote and liberaLote to reach the browser.
 */
public AppletContext getAppletContext() {
	return this.appletContext;
}
/**
 * Sends operation, session and the hoje flag, with no bank list, and returns the Hashtable the
 * server writes after the flag.
 */
public Hashtable getBancosLotes(final boolean hoje, final String sessao)
	throws ExcecaoErroCAD,
			ExcecaoNaoLocal,
			ExcecaoComunicacaoComServidor {


	final String operacao = "getBancosLotes";
	final ObjectInputStream in;
	boolean ocorreuErro;

	Exception erro = null;
	Hashtable retorno = null;
	
	try {
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
		// Three elements here rather than four, because no bank list is sent.
		Serializable[] objs = new Serializable[3];
		objs[0] = operacao;
		objs[1] = sessao;
		objs[2] = new Boolean(hoje);
		in = ServletWriter.postObjects(servlet, objs);
		ocorreuErro = in.readBoolean();
		if (!ocorreuErro) {
			// Cast to the raw Hashtable, so the types of its keys and values are not checked here.
			retorno = (Hashtable) in.readObject();
			in.close();
		}
		else {
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage());
			erro.printStackTrace();
			in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
	    if (erro instanceof ExcecaoNaoLocal) {
	    	throw (ExcecaoNaoLocal) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
	return retorno;
}
/**
 * Two-element request carrying only operation and session; a successful reply has nothing after
 * the flag.
 */
public void liberaArquivoConfiguracao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoNaoLocal {

	final String operacao = "liberaArquivoConfiguracao";
	final ObjectInputStream in;
	boolean ocorreuErro;

	Exception erro = null;
	
	try {
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
		Serializable[] objs = new Serializable[2];
		objs[0] = operacao;
		objs[1] = idSessao;
		in = ServletWriter.postObjects(servlet, objs);
		ocorreuErro = in.readBoolean();
		if (!ocorreuErro) {
			in.close();
		}
		else {
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage());
			erro.printStackTrace();
			in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
	    // This method lets a server ExcecaoErroCAD through unchanged, in addition to the two types
	    // handled by most methods.
	    if (erro instanceof ExcecaoErroCAD) {
	    	throw (ExcecaoErroCAD) erro;
	    }
	    if (erro instanceof ExcecaoNaoLocal) {
	    	throw (ExcecaoNaoLocal) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
}
/**
 * Five-element request: operation, session, boxed day flag, components, then banks.
 */
public void liberaArquivos(boolean diaCorrente, String idSessao, String[] componentes, String[] bancos)
	throws  ExcecaoComunicacaoComServidor, ExcecaoNaoLocal {

	final String operacao = "liberaArquivos";
	final ObjectInputStream in;
	boolean ocorreuErro;

	Exception erro = null;
	
	try {
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
		Serializable[] objs = new Serializable[5];
		objs[0] = operacao;
		objs[1] = idSessao;
		// Boxed for the same reason as in existeLotes.
		objs[2] = new Boolean(diaCorrente);
		objs[3] = componentes;
		objs[4] = bancos;
		in = ServletWriter.postObjects(servlet, objs);
		ocorreuErro = in.readBoolean();
		if (!ocorreuErro) {
			in.close();
		}
		else {
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage());
			erro.printStackTrace();
			in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
	    if (erro instanceof ExcecaoNaoLocal) {
	    	throw (ExcecaoNaoLocal) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
}
/**
 * Same two-element request as liberaArquivoConfiguracao under a different operation name; here a
 * server ExcecaoErroCAD is wrapped rather than rethrown.
 */
public void liberaBancoDados(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoNaoLocal {

	final String operacao = "liberaBancoDados";
	final ObjectInputStream in;
	boolean ocorreuErro;

	Exception erro = null;
	
	try {
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
		Serializable[] objs = new Serializable[2];
		objs[0] = operacao;
		objs[1] = idSessao;
		in = ServletWriter.postObjects(servlet, objs);
		ocorreuErro = in.readBoolean();
		if (!ocorreuErro) {
			in.close();
		}
		else {
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage());
			erro.printStackTrace();
			in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
	    if (erro instanceof ExcecaoNaoLocal) {
	    	throw (ExcecaoNaoLocal) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
}
/**
 * Must be called before visualizaErrosLote or liberaLote when the proxy was built with the
 * one-argument constructor.
 */
public void setAppletContext(AppletContext newAppletContext) {
	this.appletContext = newAppletContext;
}
/**
 * Reads the reply as a primitive int rather than an object, so the server must write it with
 * writeInt for the stream to stay aligned.
 */
public int ultimoLoteGerado(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

	final String operacao = "ultimoLoteGerado";
	final ObjectInputStream in;
	boolean ocorreuErro;

	Exception erro = null;
	// Overwritten on success; on error the method throws, so this initial value is not returned on
	// that path.
	int lote = -1;
	
	try {
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
		Serializable[] objs = new Serializable[2];
		objs[0] = operacao;
		objs[1] = idSessao;
		in = ServletWriter.postObjects(servlet, objs);
		ocorreuErro = in.readBoolean();
		if (!ocorreuErro) {
			lote = in.readInt();
			in.close();
		}
		else {
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage());
			erro.printStackTrace();
			in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
	    // ExcecaoNaoLocal is not in this method's throws clause, so a server-sent one falls
	    // through to the wrapping throw.
	    if (erro instanceof ExcecaoErroCAD) {
	    	throw (ExcecaoErroCAD) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
	return lote;
}
/**
 * Opens the lot error report in a new browser window instead of posting objects; nothing is read
 * back, so server-side errors do not reach this method.
 */
public void visualizaErrosLote( Data data, long[] numerosLote, String idSessao)
throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	
	try {
		// The date is sent as the year followed by two-digit month and day: month 7 and day 3
		// become 07 and 03, while the year is used as returned, with no padding.
		String sAno = data.getAno() + "";
		String sMes = data.getMes() < 10   ? ( "0" + data.getMes() )   : data.getMes() + "";
		String sDia = data.getDia() < 10   ? ( "0" + data.getDia() )   : data.getDia() + "";

		StringBuffer sb = new StringBuffer();
		sb.append(sAno);
		sb.append(sMes);
		sb.append(sDia);

		String sData = sb.toString();

		// Only numerosLote[0] is sent; an empty array throws ArrayIndexOutOfBoundsException, which
		// the Throwable handler wraps. Session id and host are concatenated into the query as they
		// are.
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.ConsultaErroProcessamentoLotes?idSessao=" + idSessao + "&" + DATA + "=" + sData + "&" + LOTE + "=" + numerosLote[0] + "" + "&ipLocal=" + webBase.getHost()); 
		System.out.println("Vamos executar o gerador de relatorios no endereco <>" + servlet + "" + "<>");
		// With the target _blank the browser opens the URL in a new window; a null context fails
		// here.
		this.getAppletContext().showDocument(servlet, "_blank");
	}
	catch (java.io.IOException e){
		// MalformedURLException is a subclass of IOException, so a path that cannot be resolved
		// lands here.
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}	
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}	
}
/**
 * Posts the operation name getCodigosLojas, which differs from the method name, and returns the
 * String[] the server writes after the flag.
 */
public String[] buscaCodigosLojas(final String idSessao)
	throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor {

	final String operacao = "getCodigosLojas";
	final ObjectInputStream in;
	boolean ocorreuErro;

	Exception erro = null;
	String[] lojas = null;
	
	try {
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
		Serializable[] objs = new Serializable[2];
		objs[0] = operacao;
		objs[1] = idSessao;
		in = ServletWriter.postObjects(servlet, objs);
		ocorreuErro = in.readBoolean();
		if (!ocorreuErro) {
			lojas = (String[]) in.readObject();
			in.close();
		}
		else {
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage());
			erro.printStackTrace();
			in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    // Only ExcecaoComunicacaoComServidor passes through; every other server exception,
	    // ExcecaoObjetoInexistente included, is wrapped.
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
	return lojas;
}
/**
 * Este metodo obtem um objeto contendo informacoes sobre uma determinada loja a patir de sua chave
 * @param	chaveGrupo: String com a chave do grupo.
 * @return objeto InfoSuporteComponenteLoja
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 * @throws ExcecaoComunicacaoComServidor
 * @throws ExcecaoEventoNaoAutorizado
*/
public InfoSuporteComponenteLoja buscaInfoSuporteComponenteLoja(String chaveGrupo, String idSessao) 
throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
	   ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
	
	final String operacao = "buscaInfoSuporteComponenteLoja";
	final ObjectInputStream in;
	boolean ocorreuErro;
	Exception erro = null;
	InfoSuporteComponenteLoja infoLoja = null;
	
	try {
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
		Serializable[] objs = new Serializable[3];
		objs[0] = operacao;
		objs[1] = idSessao;
		// The group key travels in element 2, after the session id.
		objs[2] = chaveGrupo;
		in = ServletWriter.postObjects(servlet, objs);
		ocorreuErro = in.readBoolean();
		if (!ocorreuErro) {
System.out.println("VAI PEGAR O OBJ");
			// Deserializing needs InfoSuporteComponenteLoja on the client classpath; otherwise
			// readObject throws ClassNotFoundException, which is wrapped below.
			infoLoja = (InfoSuporteComponenteLoja) in.readObject();
			in.close();
		}
		else {
			erro = (Exception) in.readObject();
			System.out.println(erro.getMessage());
			erro.printStackTrace();
			in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    // Four server exception types pass through here, more than in any other method; anything
	    // else is wrapped.
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
	    if (erro instanceof ExcecaoObjetoInexistente) {
	    	throw (ExcecaoObjetoInexistente) erro;
	    }
	    if (erro instanceof ExcecaoEventoNaoAutorizado) {
	    	throw (ExcecaoEventoNaoAutorizado) erro;
	    }
	    if (erro instanceof ExcecaoErroCAD) {
	    	throw (ExcecaoErroCAD) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
	return infoLoja;
}
/**
 * Starts lot release by opening the release servlet in a new window, with XML parameters in the
 * query string; its only return value is null.
 */
public String liberaLote(boolean diaCorrente, String idSessao, String[] bancos)
	throws  ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoNaoLocal {

	String servlet = "com.fensaro.components.sp.servlet.liberacaoLote.ServletLiberacaoLote?";
	
	try {
	    // The XML names the process LIBERACAO_LOTES at both the outer and inner level and carries
	    // three fields: PARAM_LOJAS fixed to *, PARAM_HOJE as true or false text, and PARAM_BANCO.
	    String xmlMP = "<MP_PARAMETROS_MP>";
	    xmlMP = xmlMP + " <id_processo>LIBERACAO_LOTES</id_processo>";	    
		xmlMP = xmlMP + "<powerOff>true</powerOff>";
	    xmlMP = xmlMP + "<MP_PARAMETROS_PROCESSO>";
	    xmlMP = xmlMP + "<id_processo>LIBERACAO_LOTES</id_processo>";
	    xmlMP = xmlMP + "<MP_ELEMENTO_PARAM_PROCESSO>";
	    xmlMP = xmlMP + "<MP_NOME_CAMPO>" + "PARAM_LOJAS" + "</MP_NOME_CAMPO>";
	    xmlMP = xmlMP + "<MP_VALOR_CAMPO>" + "*" + "</MP_VALOR_CAMPO>";
	    xmlMP = xmlMP + "</MP_ELEMENTO_PARAM_PROCESSO>";
	    xmlMP = xmlMP + "<MP_ELEMENTO_PARAM_PROCESSO>";
	    xmlMP = xmlMP + "<MP_NOME_CAMPO>" + "PARAM_HOJE" + "</MP_NOME_CAMPO>";
	    xmlMP = xmlMP + "<MP_VALOR_CAMPO>" + diaCorrente + "</MP_VALOR_CAMPO>";
	    xmlMP = xmlMP + "</MP_ELEMENTO_PARAM_PROCESSO>";
	    xmlMP = xmlMP + "<MP_ELEMENTO_PARAM_PROCESSO>";
	    xmlMP = xmlMP + "<MP_NOME_CAMPO>" + "PARAM_BANCO" + "</MP_NOME_CAMPO>";
	    // Only the first bank is used; an empty or null array throws here and is wrapped as
	    // ExcecaoComunicacaoComServidor.
	    xmlMP = xmlMP + "<MP_VALOR_CAMPO>" + bancos[0] + "</MP_VALOR_CAMPO>";
	    xmlMP = xmlMP + "</MP_ELEMENTO_PARAM_PROCESSO>";	    
	    xmlMP = xmlMP + "</MP_PARAMETROS_PROCESSO>";

		xmlMP = xmlMP + "</MP_PARAMETROS_MP>";	    
		// Resolved against webBase. Besides the XML under MP_PARAMETROS_MP, the query carries a
		// fixed MP_TEMPO_ACOMPANHAMENTO of 4000, the webBase host as ipLocal, the session under
		// NA_IDSESSAO and a page title.
		URL servletUrl = new URL(webBase, servlet + "MP_TEMPO_ACOMPANHAMENTO=4000" + "&ipLocal=" + webBase.getHost() +"&" + NA_IDSESSAO + "=" + idSessao + "&MP_TITULO_PAGINA=" + "lIBERAÇAO_lOTE" + "&MP_PARAMETROS_MP=" + xmlMP);
		System.out.println("SuporteComponenteGuiServletProxy::liberaLote()::servletUrl: " + servletUrl);
		// Needs the AppletContext; with none set, the NullPointerException is wrapped by the
		// Throwable handler.
		this.getAppletContext().showDocument(servletUrl, "_blank");

		return null;
	}
	catch (java.io.IOException e){
	e.printStackTrace();
	      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
     }	
     catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
     }	
}
/**
 * Sends the liberaBases operation with the session id and reads back only the error flag. A server
 * ExcecaoNaoLocal or ExcecaoComunicacaoComServidor is rethrown; any other exception is wrapped.
 */
public void liberaBases(String idSessao, String loja, int[] bancos) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoNaoLocal {
	
	final String operacao = "liberaBases";
	final ObjectInputStream in;
	boolean ocorreuErro;

	Exception erro = null;
	
	try {
			URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.SuporteComponenteGuiServlet"); 
			// Two elements, the same request layout as liberaBancoDados.
			Serializable[] objs = new Serializable[2];
			objs[0] = operacao;
			objs[1] = idSessao;
			in = ServletWriter.postObjects(servlet, objs);
			ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				in.close();
			}
			else {
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
		}
	}
	catch (java.net.MalformedURLException e) {
 		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	}
	catch (java.io.IOException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (java.lang.ClassNotFoundException e){
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);	
	}
	catch (Throwable e) {
		e.printStackTrace();
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", e); 
	} 

	//lancado a excecao se houver erro.
	if (erro != null) {
	    if (erro instanceof ExcecaoComunicacaoComServidor) {
	    	throw (ExcecaoComunicacaoComServidor) erro;
	    }
	    if (erro instanceof ExcecaoNaoLocal) {
	    	throw (ExcecaoNaoLocal) erro;
	    }
		throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro); 
	}
	
}
}
