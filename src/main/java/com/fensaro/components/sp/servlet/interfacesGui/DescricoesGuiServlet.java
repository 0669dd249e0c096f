/*
 * Answers a binary protocol carried over HTTP. Each request body is a Java-serialized operation
 * name followed by that operation's arguments. Each reply is a serialized boolean error flag
 * followed by either the result or an ExcecaoP2k. doGet forwards to doPost, which opens both
 * object streams, applies FILTRO_CLASSES to the input, reads the name and dispatches to one
 * private handler, or to erro for an unknown name. A handler reads a session id and its keys,
 * resolves the session through getSessao, calls one lookup on a client held in the instance
 * fields, and writes the reply. The client fields are set once in the constructor and only read
 * afterwards.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.components.sp.SpBuscaDadosPorChave;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet container normally runs one instance of this class on many request threads. Every
 * handler therefore keeps its request state in locals and only reads the two client fields.
 */
public class DescricoesGuiServlet extends HttpServlet {
	
	/**
	 * Allow-list checked against every class read from the request: String, Integer, and Number,
	 * which is Integer's superclass and is written into an Integer's stream form. It also allows
	 * any class under com.fensaro or its subpackages, while the final !* rejects the rest. A
	 * rejected class makes readObject throw InvalidClassException, an IOException, which a handler
	 * turns into a COM30 reply and doPost silently drops.
	 */
	private static final ObjectInputFilter FILTRO_CLASSES = ObjectInputFilter.Config.createFilter(
			"java.lang.String;java.lang.Integer;java.lang.Number;com.fensaro.**;!*");
	
	/**
	 * Lookup client used by every handler except consultaFormaTipoTef. If the constructor could
	 * not obtain it, the field is null, each call throws NullPointerException, and the handler's
	 * Throwable branch reports COM30.
	 */
	private SpBuscaDadosPorChave clienteDescricoes;
	/**
	 * Client for consultaFormaTipoTef only. Like clienteDescricoes, it is null when construction
	 * could not obtain it.
	 */
	private SpConsultaDados spConsultaDados;
	
	/**
	 * Takes both clients from their getMyInstance singletons, in order. If the first call throws
	 * ExcecaoLocal, the second is skipped and both fields stay null. The exception is only
	 * printed, so construction still succeeds.
	 */
	public DescricoesGuiServlet() {
		try {
			clienteDescricoes = SpBuscaDadosPorChave.getMyInstance();
			spConsultaDados=SpConsultaDados.getMyInstance();			
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Handles the operation of the same name: it reads the session id, then a String key, then
	 * replies. A false flag is followed by the description String; a true flag is followed by the
	 * exception. All seven catch branches in this handler print a stack trace before recording the
	 * error.
	 */
	private void buscaDescricaoCategoriaFiscal(ObjectInputStream in, ObjectOutputStream out) {
		// Null means success. The reply block tests only this variable, so a null description from
		// the lookup is still sent as a successful result.
		ExcecaoP2k excecaoOcorrida = null;
		// Starts empty; only sent when the lookup returned, in which case it holds exactly what
		// the lookup gave.
		String resultado = "";
		
		try {
			// The two reads must match the client's write order. A non-String object here throws
			// ClassCastException, which only the Throwable branch catches, as COM30.
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			// Both arguments are evaluated before the lookup runs, so a failure in getSessao skips
			// the lookup. Such a failure arrives as ExcecaoObjetoInexistente or
			// ExcecaoComunicacaoComServidor and is caught below.
			resultado = clienteDescricoes.buscaDescricaoCategoriaFiscal(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			// Domain exceptions are sent back as the same object that was caught, so the client
			// receives their own type and fields.
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			// The request named a class that could not be loaded. The reply is a no-argument
			// ExcecaoComunicacaoComServidor, with no code and no cause, unlike the COM30 branches.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			// Read failures, including a class rejected by FILTRO_CLASSES, are wrapped under code
			// COM30 with the original exception attached as the last constructor argument.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			// Catch-all for runtime failures such as ClassCastException, NullPointerException or a
			// parse error. These become COM30 like IOException, so the client cannot tell the two
			// kinds apart.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		// Reply layout: one boolean, then one object. The client must read the flag first, because
		// it decides whether the next object is a String or an ExcecaoP2k.
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			// A failed reply write is only printed. doPost still attempts to close both streams
			// afterwards.
			e.printStackTrace();
		}		
	}
	
	/**
	 * Same read, lookup and reply sequence as buscaDescricaoCategoriaFiscal, with the same
	 * printing in every branch. The only difference is that the key goes to
	 * buscaDescricaoCategoriaFiscalFrenteLoja on clienteDescricoes.
	 */
	private void buscaDescricaoCategoriaFiscalFrenteLoja(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			// Left-to-right argument evaluation means chave is ready before getSessao runs. An
			// unknown session therefore still aborts before any lookup.
			resultado = clienteDescricoes.buscaDescricaoCategoriaFiscalFrenteLoja(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}		
	}
	

	/**
	 * Reads the session id and a String key and asks buscaDescricaoConfComponente for the text.
	 * ExcecaoErroCAD, ExcecaoComunicacaoComServidor and ClassNotFoundException are recorded
	 * without printing here. The other four branches print.
	 */
	private void buscaDescricaoConfComponente(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			// The result String is returned as given by the lookup; no trimming or null check
			// happens before it is written.
			resultado = clienteDescricoes.buscaDescricaoConfComponente(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			// The no-argument constructor is used, so the ClassNotFoundException itself is not
			// passed on to the client.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Handler for buscaDescricaoEvento, using the String key protocol. Only the IOException and
	 * Throwable branches print; the domain exceptions and ClassNotFoundException are recorded
	 * silently and still reach the client in the reply.
	 */
	private void buscaDescricaoEvento(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			// A failure inside the lookup surfaces as one of the four domain exceptions or, for
			// anything else, through the Throwable branch.
			resultado = clienteDescricoes.buscaDescricaoEvento(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Same String key protocol as buscaDescricaoEvento, forwarding to
	 * buscaDescricaoEventoFormaCheque. The same branches print.
	 */
	private void buscaDescricaoEventoFormaCheque(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			// The session id is resolved on every request; nothing is cached between calls in this
			// class.
			resultado = clienteDescricoes.buscaDescricaoEventoFormaCheque(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Same String key protocol, forwarding to buscaDescricaoEventoFormaGenerica. Only the
	 * IOException and Throwable branches print.
	 */
	private void buscaDescricaoEventoFormaGenerica(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoEventoFormaGenerica(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Reached through the operation name buscaDescricaoEventoPlanosAVista, which differs from this
	 * method's name. Reads a String key and forwards it to buscaDescricaoEventoPlanosAVista on
	 * clienteDescricoes. Only the IOException and Throwable branches print.
	 */
	private void buscaDescricaoEventoPlanoAVista(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			// The client-side method name ends in PlanosAVista, matching the operation string
			// rather than this handler's name.
			resultado = clienteDescricoes.buscaDescricaoEventoPlanosAVista(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}

	/**
	 * Reads a String key and forwards it to buscaDescricaoEventoPlanosParcelasFixas. The operation
	 * name is buscaDescricaoEventoPlanoParcelasFixas, in the singular. Printing is limited to the
	 * IOException and Throwable branches.
	 */
	private void buscaDescricaoEventoPlanoParcelasFixas(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoEventoPlanosParcelasFixas(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}	

	
	/**
	 * String key handler for buscaDescricaoEventoPlanoParcelasFixasFaixa. It calls
	 * buscaDescricaoEventoPlanosParcelasFixasFaixa on clienteDescricoes and follows the same reply
	 * layout and printing as the other plan handlers.
	 */
	private void buscaDescricaoEventoPlanoParcelasFixasFaixa(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoEventoPlanosParcelasFixasFaixa(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}

	
	/**
	 * String key handler that forwards to buscaDescricaoEventoPlanosParcelasVariaveis. Its reply
	 * layout and error mapping are the same as the other plan handlers above.
	 */
	private void buscaDescricaoEventoPlanoParcelasVariaveis(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoEventoPlanosParcelasVariaveis(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Reads the session id and a String key, then replies with buscaDescricaoFiguraFiscal's text
	 * or the caught exception. Every branch prints.
	 */
	private void buscaDescricaoFiguraFiscal(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoFiguraFiscal(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same protocol as buscaDescricaoFiguraFiscal, forwarding to buscaDescricaoFiguraFiscalICMS.
	 * Every branch prints.
	 */
	private void buscaDescricaoFiguraFiscalICMS(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoFiguraFiscalICMS(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same protocol as buscaDescricaoFiguraFiscal, forwarding to buscaDescricaoFiguraFiscalIPI.
	 * Every branch prints.
	 */
	private void buscaDescricaoFiguraFiscalIPI(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoFiguraFiscalIPI(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same protocol as buscaDescricaoFiguraFiscal, forwarding to buscaDescricaoFiguraFiscalISS.
	 * Every branch prints.
	 */
	private void buscaDescricaoFiguraFiscalISS(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoFiguraFiscalISS(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the session id and a numeric key sent as a String, then replies with
	 * buscaDescricaoFormaRecebimento's text. Only the IOException and Throwable branches print.
	 */
	private void buscaDescricaoFormaRecebimento(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			// The key arrives as a String and is parsed. For example, "15" gives 15, while "15a",
			// "" or null throw NumberFormatException. That exception falls to the Throwable branch
			// and becomes COM30; a client sending an Integer instead gets ClassCastException with
			// the same outcome.
			int chave = Integer.parseInt((String) in.readObject());
			resultado = clienteDescricoes.buscaDescricaoFormaRecebimento(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Same String-to-int key handling as buscaDescricaoFormaRecebimento, forwarding to
	 * buscaDescricaoFormaRecebimentoNaoParcelavel. Only the IOException and Throwable branches
	 * print.
	 */
	private void buscaDescricaoFormaRecebimentoNaoParcelavel(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			// Integer.parseInt accepts a leading minus sign, so "-3" reaches the lookup as -3. Any
			// range check is left to clienteDescricoes.
			int chave = Integer.parseInt((String) in.readObject());
			resultado = clienteDescricoes.buscaDescricaoFormaRecebimentoNaoParcelavel(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Same String-to-int key handling, forwarding to buscaDescricaoFormaRecebimentoParcelavel. The
	 * reply is a flag plus a String, or a flag plus an exception.
	 */
	private void buscaDescricaoFormaRecebimentoParcelavel(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			// A value outside int range, such as "3000000000", throws NumberFormatException rather
			// than wrapping around, so it is reported as COM30.
			int chave = Integer.parseInt((String) in.readObject());
			resultado = clienteDescricoes.buscaDescricaoFormaRecebimentoParcelavel(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	

	/**
	 * Reads three objects: the session id, a form code and a plan code, with both codes sent as
	 * Strings and parsed. They are passed to buscaDescricaoFormaRecebimentoPlanoPagamento in that
	 * same order.
	 */
	private void buscaDescricaoFormaRecebimentoPlanoPagamento(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			// Form code first, then plan code. buscaDescricaoPlanoPagamentoFormaRecebimento reads
			// the same two kinds of code in the opposite order, so the client must keep the order
			// per operation.
			int codForma = Integer.parseInt((String) in.readObject());
			int codPlano = Integer.parseInt((String) in.readObject());
			resultado = clienteDescricoes.buscaDescricaoFormaRecebimentoPlanoPagamento(codForma, codPlano, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
			
	/**
	 * String key handler for buscaDescricaoFuncao, with the standard flag-then-object reply. Every
	 * branch prints.
	 */
	private void buscaDescricaoFuncao(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoFuncao(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Reads the session id and a String key for buscaDescricaoGrupoComponente. Only the
	 * ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado, IOException and Throwable branches
	 * print.
	 */
	private void buscaDescricaoGrupoComponente(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoGrupoComponente(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}

	
	/**
	 * Same shape as buscaDescricaoGrupoComponente, including which branches print, but calls
	 * buscaDescricaoLayout.
	 */
	private void buscaDescricaoLayout(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoLayout(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * String key handler for buscaDescricaoLocalFiscal. Every branch prints before the error is
	 * recorded.
	 */
	private void buscaDescricaoLocalFiscal(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoLocalFiscal(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * String key handler for buscaDescricaoLoja. Only the IOException and Throwable branches
	 * print.
	 */
	private void buscaDescricaoLoja(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoLoja(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * String key handler for buscaDescricaoMercadologico. ExcecaoErroCAD,
	 * ExcecaoComunicacaoComServidor and ClassNotFoundException are recorded without printing.
	 */
	private void buscaDescricaoMercadologico(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();

			resultado = clienteDescricoes.buscaDescricaoMercadologico(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * String key handler for buscaDescricaoMoeda, with the flag-then-object reply. Every branch
	 * prints.
	 */
	private void buscaDescricaoMoeda(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoMoeda(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handler for buscaDescricaoMontadora whose key must arrive as a serialized Integer, not a
	 * String. Every branch prints.
	 */
	private void buscaDescricaoMontadora(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			// Integer and its superclass Number are both admitted by FILTRO_CLASSES, so this read
			// passes the filter. A String sent here throws ClassCastException, and a null throws
			// NullPointerException on intValue; both are reported as COM30.
			int chave = ((Integer) in.readObject()).intValue();
			resultado = clienteDescricoes.buscaDescricaoMontadora(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * String key handler for buscaDescricaoNaturezaOperacao. Every branch prints.
	 */
	private void buscaDescricaoNaturezaOperacao(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoNaturezaOperacao(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Integer key handler for buscaDescricaoNivelMercadologico, with the same cast rules as
	 * buscaDescricaoMontadora. Every branch prints.
	 */
	private void buscaDescricaoNivelMercadologico(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			// For example, a client writing Integer.valueOf(2) yields chave 2, while writing the
			// String "2" fails the cast and produces COM30.
			int chave = ((Integer) in.readObject()).intValue();
			resultado = clienteDescricoes.buscaDescricaoNivelMercadologico(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}

	/**
	 * String key handler for buscaDescricaoOpcaoMenu. Every branch prints.
	 */
	private void buscaDescricaoOpcaoMenu(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoOpcaoMenu(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Same as buscaDescricaoOpcaoMenu but forwards to buscaDescricaoOpcaoMenuNaoFinal. Every
	 * branch prints.
	 */
	private void buscaDescricaoOpcaoMenuNaoFinal(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoOpcaoMenuNaoFinal(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}

	
	/**
	 * String key handler for buscaDescricaoPercentualImposto. Every branch prints.
	 */
	private void buscaDescricaoPercentualImposto(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoPercentualImposto(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same protocol as buscaDescricaoPercentualImposto, forwarding to
	 * buscaDescricaoPercentualImpostoICMS.
	 */
	private void buscaDescricaoPercentualImpostoICMS(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoPercentualImpostoICMS(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same protocol as buscaDescricaoPercentualImposto, forwarding to
	 * buscaDescricaoPercentualImpostoISS.
	 */
	private void buscaDescricaoPercentualImpostoISS(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoPercentualImpostoISS(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Integer key handler for buscaDescricaoPlanoPagamento. The key is cast, not parsed, so it
	 * must be sent as an Integer object. Every branch prints.
	 */
	private void buscaDescricaoPlanoPagamento(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			// Compare buscaDescricaoPlanoPagamentoFormaRecebimento, which expects plan codes as
			// Strings; the two operations need different key types for the same kind of code.
			int chave = ((Integer)in.readObject()).intValue();
			resultado = clienteDescricoes.buscaDescricaoPlanoPagamento(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
			
	/**
	 * Integer key handler for buscaDescricaoPlanoPagamentoAVista, with the same cast rules as
	 * buscaDescricaoPlanoPagamento. Every branch prints.
	 */
	private void buscaDescricaoPlanoPagamentoAVista(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			int chave = ((Integer)in.readObject()).intValue();
			resultado = clienteDescricoes.buscaDescricaoPlanoPagamentoAVista(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * String key handler for buscaDescricaoProduto. The dispatcher reaches it both by that name
	 * and by buscaDescricaoProdutoNormal, so the two operation names behave identically.
	 */
	private void buscaDescricaoProduto(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoProduto(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	
	/**
	 * String key handler for buscaDescricaoTipoProduto. Every branch prints.
	 */
	private void buscaDescricaoTipoProduto(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoTipoProduto(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Reads the session id and a String key and replies with buscaNomeUsuario's result.
	 * ExcecaoErroCAD, ExcecaoComunicacaoComServidor and ClassNotFoundException are recorded
	 * without printing.
	 */
	private void buscaNomeUsuario(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaNomeUsuario(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}

	/**
	 * GET takes the same path as POST, so a GET request also needs a serialized body with an
	 * operation name.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		doPost(pedido,resposta);
	}
	
	/**
	 * Serves one request: it sets up the streams, reads the operation name, runs exactly one
	 * handler and closes both streams. Failures while setting up or reading the name are
	 * swallowed, so the client then receives no reply objects.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta)
	{
		try 
		{
			// The ObjectInputStream constructor reads the stream header from the request at once.
			// A body without a valid header fails here with an IOException, before any output
			// stream exists.
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			// The filter has to be installed before the first readObject; ObjectInputStream
			// refuses a filter once an object has been read. This one covers every later read,
			// including those inside the handlers.
			in.setObjectInputFilter(FILTRO_CLASSES);
			// The ObjectOutputStream constructor writes its own stream header, which the client's
			// ObjectInputStream expects before the flag.
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
		
			// The operation name is always the first object. The handler then reads its own
			// arguments from the same stream, so client and handler must agree on their count,
			// order and types.
			String operacao = (String)in.readObject();
			// Names are compared with equals and the first match wins. buscaDescricaoProdutoNormal
			// also runs buscaDescricaoProduto, and buscaDescricaoEventoPlanosAVista runs
			// buscaDescricaoEventoPlanoAVista. A name matching no branch goes to erro. A new
			// operation needs both a branch here and a handler.
			if (operacao.equals("buscaDescricaoCategoriaFiscal"))
				buscaDescricaoCategoriaFiscal(in, out);
			else
 			if (operacao.equals("buscaDescricaoProdutoCodExterno"))
 				buscaDescricaoProdutoCodExterno(in, out);				
			else			
			if (operacao.equals("buscaDescricaoMercadologico"))
 				buscaDescricaoMercadologico(in, out);
			else
			if (operacao.equals("buscaDescricaoFuncao"))
 				buscaDescricaoFuncao(in, out);
			else
			if (operacao.equals("buscaNomeUsuario"))
				buscaNomeUsuario(in, out);
			else
			if (operacao.equals("buscaDescricaoGrupoComponente"))
				buscaDescricaoGrupoComponente(in, out);
			else
			if (operacao.equals("buscaDescricaoConfComponente"))
				buscaDescricaoConfComponente(in, out);				
			else
			if (operacao.equals("buscaDescricaoCategoriaFiscal"))
				buscaDescricaoCategoriaFiscal(in, out);
			else
			if (operacao.equals("buscaDescricaoCategoriaFiscalFrenteLoja"))
				buscaDescricaoCategoriaFiscalFrenteLoja(in, out);				
			else	
			if (operacao.equals("buscaDescricaoFiguraFiscal"))
				buscaDescricaoFiguraFiscal(in, out);
			else
			if (operacao.equals("buscaDescricaoFiguraFiscalICMS"))
				buscaDescricaoFiguraFiscalICMS(in, out);
			else
			if (operacao.equals("buscaDescricaoFiguraFiscalIPI"))
				buscaDescricaoFiguraFiscalIPI(in, out);				
			else	
			if (operacao.equals("buscaDescricaoFiguraFiscalISS"))
				buscaDescricaoFiguraFiscalISS(in, out);
			else
			if (operacao.equals("buscaDescricaoLocalFiscal"))
				buscaDescricaoLocalFiscal(in, out);
			else
			if (operacao.equals("buscaDescricaoNaturezaOperacao"))
				buscaDescricaoNaturezaOperacao(in, out);				
			else
			if (operacao.equals("buscaDescricaoPercentualImposto"))
				buscaDescricaoPercentualImposto(in, out);
			else
			if (operacao.equals("buscaDescricaoPercentualImpostoICMS"))
				buscaDescricaoPercentualImpostoICMS(in, out);				
			else
			if (operacao.equals("buscaDescricaoPercentualImpostoISS"))
				buscaDescricaoPercentualImpostoISS(in, out);				
			else
			if (operacao.equals("buscaDescricaoMoeda"))
				buscaDescricaoMoeda(in, out);
			else
			if (operacao.equals("buscaDescricaoTipoProduto"))
				buscaDescricaoTipoProduto(in, out);
			else
			if (operacao.equals("buscaDescricaoPlanoPagamento"))
				buscaDescricaoPlanoPagamento(in, out);
			else
			if (operacao.equals("buscaDescricaoPlanoPagamentoAVista"))
				buscaDescricaoPlanoPagamentoAVista(in, out);
			else			
			if (operacao.equals("buscaDescricaoEvento"))
				buscaDescricaoEvento(in, out);
			else
			if (operacao.equals("buscaDescricaoEventoFormaCheque"))
				buscaDescricaoEventoFormaCheque(in, out);
			else
			if (operacao.equals("buscaDescricaoEventoFormaGenerica"))
				buscaDescricaoEventoFormaGenerica(in, out);				
			else			
			if (operacao.equals("buscaDescricaoEventoPlanosAVista"))
				buscaDescricaoEventoPlanoAVista(in, out);
			else
			if (operacao.equals("buscaDescricaoEventoPlanoParcelasFixas"))
				buscaDescricaoEventoPlanoParcelasFixas(in, out);
			else				
			if (operacao.equals("buscaDescricaoEventoPlanoParcelasFixasFaixa"))
				buscaDescricaoEventoPlanoParcelasFixasFaixa(in, out);
			else				
			if (operacao.equals("buscaDescricaoEventoPlanoParcelasVariaveis"))
				buscaDescricaoEventoPlanoParcelasVariaveis(in, out);				
			else				
			if (operacao.equals("buscaDescricaoFormaRecebimento"))
				buscaDescricaoFormaRecebimento(in, out);
			else			
			if (operacao.equals("buscaDescricaoFormaRecebimentoParcelavel"))
				buscaDescricaoFormaRecebimentoParcelavel(in, out);				
            else	
			if (operacao.equals("buscaDescricaoFormaRecebimentoNaoParcelavel"))
				buscaDescricaoFormaRecebimentoNaoParcelavel(in, out);
            else
            	
			if (operacao.equals("buscaDescricaoLayout"))
				buscaDescricaoLayout(in, out);

			else
            	if (operacao.equals("buscaDescricaoMontadora"))
            		buscaDescricaoMontadora(in, out);

            	else
            		if (operacao.equals("buscaDescricaoNivelMercadologico"))
            			buscaDescricaoNivelMercadologico(in, out);

            	else
					if (operacao.equals("buscaDescricaoProduto"))
						buscaDescricaoProduto(in, out);
            	else
					if (operacao.equals("buscaDescricaoProdutoNormal"))
						buscaDescricaoProduto(in, out);
					else
					if (operacao.equals("buscaDescricaoOpcaoMenu"))
						buscaDescricaoOpcaoMenu(in, out);
					else				
					if (operacao.equals("buscaDescricaoOpcaoMenuNaoFinal"))
						buscaDescricaoOpcaoMenuNaoFinal(in, out);
					else					
					if (operacao.equals("buscaDescricaoLoja"))
						buscaDescricaoLoja(in, out);										
					else
					if (operacao.equals("buscaNumeroMaximoParcelasPlano"))
						buscaNumeroMaximoParcelasPlano(in, out);
					else
					if (operacao.equals("buscaDescricaoPlanoPagamentoFormaRecebimento"))
						buscaDescricaoPlanoPagamentoFormaRecebimento(in, out);				
					else					
					if (operacao.equals("buscaDescricaoConfPDV"))
						buscaDescricaoConfPDV(in, out);					
					else
					if (operacao.equals("buscaNomeUsuarioVendedor"))
						buscaNomeUsuarioVendedor(in, out);	
					else
					if (operacao.equals("consultaFormaTipoTef"))
						consultaFormaTipoTef(in, out);					
					else	
						erro(in, out,operacao);
					
			// Reached after both success and error replies, since the handlers catch their own
			// failures. If closing the input throws, the IOException catch below skips the output
			// close.
			in.close();
			// Closing the ObjectOutputStream flushes any reply bytes it still buffers into the
			// response.
			out.close();
		}
		catch (IOException e)
		{
			//ignorar
		} catch (ClassNotFoundException e) {
			//ignorar
		}
	}

	/**
	 * Replies to an unrecognized operation. It first tries to read two more objects, where a
	 * session id and key would sit, ignoring any failure. It then sends a true flag and a COM45
	 * ExcecaoComunicacaoComServidor.
	 */
	private void erro(ObjectInputStream in, ObjectOutputStream out, String constante) {
	ExcecaoP2k excecaoOcorrida = null;
		
		try 
		{
			// Read failures here are ignored so that the error reply below is still attempted even
			// when the client sent fewer objects.
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
		}
		catch (IOException e) {
        //ignorar 
		} catch (ClassNotFoundException e) {
        //ignorar
     	  }
		
		try
		{
			// The unknown operation name goes in as the second constructor argument. The last
			// argument is null because no underlying exception exists.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM45", constante, "", null);
			out.writeBoolean(true);
			out.writeObject(excecaoOcorrida);
			
		} catch (IOException e) {
			//ignorar
		}
	}

	/**
	 * Resolves a session in two steps. The InstanciadorServletCliente singleton supplies the
	 * parameters registered for this id. Their general-services client then looks the session up
	 * by a ChaveString of the same id. Both declared exceptions propagate to the handlers, which
	 * send them back to the client unchanged.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}
	
	/**
	 * Reads the session id, then a plan code and a form code, both as Strings. It forwards them to
	 * buscaDescricaoPlanoPagamentoFormaRecebimento in that order. Only the IOException and
	 * Throwable branches print.
	 */
	private void buscaDescricaoPlanoPagamentoFormaRecebimento(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			// For example, "7" then "2" gives chavePlano 7 and chaveForma 2. Swapping them on the
			// client silently queries a different pair, since both are plain ints.
			int chavePlano = Integer.parseInt((String)in.readObject());
			int chaveForma = Integer.parseInt((String)in.readObject());
			resultado = clienteDescricoes.buscaDescricaoPlanoPagamentoFormaRecebimento(chavePlano, chaveForma, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the session id and a plan code sent as a String, then replies with the maximum
	 * installment count from buscaNumeroMaximoParcelasPlano. Unlike the description handlers, the
	 * result is an int.
	 */
	private void buscaNumeroMaximoParcelasPlano(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		// Default of 0 is never sent on error; the flag-true branch writes only the exception.
		int resultado = 0;
		
		try 
		{
			String idSessao = (String) in.readObject();
			int chavePlano = Integer.parseInt((String)in.readObject());
			resultado = clienteDescricoes.buscaNumeroMaximoParcelasPlano(chavePlano,getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				// Written as a primitive with writeInt, so the client must call readInt after the
				// false flag, not readObject.
				out.writeInt(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

		
	/**
	 * String key handler for buscaDescricaoConfPDV. ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	 * and ClassNotFoundException are recorded without printing.
	 */
	private void buscaDescricaoConfPDV(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaDescricaoConfPDV(chave, getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}   
	}
	
	
	/**
	 * String key handler for buscaNomeUsuarioVendedor, with the same printing pattern as
	 * buscaNomeUsuario.
	 */
	private void buscaNomeUsuarioVendedor(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try 
		{
			String idSessao = (String) in.readObject();
			String chave = (String) in.readObject();
			resultado = clienteDescricoes.buscaNomeUsuarioVendedor(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
	}
	

	/**
	 * Reads the session id and an external product code as a String, then replies with
	 * buscaDescricaoProdutoCodExterno's text. It also writes the code and the result to standard
	 * output. Every branch prints.
	 */
	private void buscaDescricaoProdutoCodExterno(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		
		try {
			String idSessao = (String) in.readObject();
			String codExterno = (String) in.readObject();
			// Console output only; it does not affect the reply. A null code prints as "null"
			// through string concatenation.
			System.out.println("************codExterno = "+codExterno);
			resultado = clienteDescricoes.buscaDescricaoProdutoCodExterno(codExterno, getSessao(idSessao));
			System.out.println("************resultado = "+resultado);
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	
	
	/**
	 * Uses spConsultaDados instead of clienteDescricoes. Its request carries no session id, only
	 * one ChaveInteira after the operation name. The reply is a false flag followed by a primitive
	 * boolean, or a true flag followed by the exception.
	 */
	private void consultaFormaTipoTef(ObjectInputStream in, ObjectOutputStream out)
	{
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		
		try 
		{
			// ChaveInteira passes FILTRO_CLASSES because its package lies under com.fensaro. Any
			// other object type fails this cast and is reported as COM30.
			ChaveInteira chave=(ChaveInteira)in.readObject();
			// ExcecaoErroCAD is the only domain exception passed through as-is. Anything else this
			// call throws reaches the Throwable branch and becomes COM30.
			resultado = spConsultaDados.consultaFormaTipoTef(chave);
		}
		catch (ExcecaoErroCAD e)
		{
			excecaoOcorrida = e;
		}
		catch (ClassNotFoundException e)
		{
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		try 
		{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				// Both values are primitive booleans, so the client reads two booleans in order.
				// Only their position tells the error flag apart from the result.
				out.writeBoolean(resultado);
			}
			else
			{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}	
}
