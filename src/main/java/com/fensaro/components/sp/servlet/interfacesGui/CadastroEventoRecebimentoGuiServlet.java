/*
 * Serves an object-stream protocol over HTTP for event-receipt data. doGet and doPost both read an
 * operation name as the first serialized String and pass the same streams to one private handler.
 * Each handler reads its own arguments in a fixed order and asks a singleton from
 * SpBuscaDadosGerais, SpBuscaDadosPorChave or SpConsultaDados for the data. It then replies with a
 * boolean error flag followed by either the result or the caught ExcecaoP2k. Handlers that need
 * the caller's session resolve it through getSessao from a session id sent by the client, so the
 * client must write and read objects in exactly the order each handler uses.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.components.sp.SpBuscaDadosGerais;
import com.fensaro.components.sp.SpBuscaDadosPorChave;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.DadosEventoRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface GUI to componente sp.
 */
public class CadastroEventoRecebimentoGuiServlet extends HttpServlet{
	
	private static final long serialVersionUID = 3873574667381057760L;

	public void doGet(HttpServletRequest pedido,HttpServletResponse resposta){
		// Vamos desviar todo tipo de requisicao para o método doPost.
		// Se necessario eles podem distinguir o tipo de comando recebido.
		this.doPost(pedido,resposta);
	}


	public void doPost(HttpServletRequest pedido,HttpServletResponse resposta){

		//Colocando os Streams em null.
		ObjectInputStream in = null;
		ObjectOutputStream out = null;
		// The input stream is opened before the output stream: the ObjectInputStream constructor
		// blocks until it has read the client's stream header, and the ObjectOutputStream
		// constructor writes its own header to the response at once.
		try {
			// Novos streams baseados nos recebidos da requisicao
			// e na resposta para o cliente.
			in = new ObjectInputStream(pedido.getInputStream());
			out = new ObjectOutputStream(resposta.getOutputStream());
			// The first object in the request must be a String naming the operation; a name that
			// matches no branch runs no handler, so nothing beyond the stream header is written
			// back.
			String operacao = (String)in.readObject();
			if(operacao.equals("buscaEventoRecebimento")){
				this.buscaEventoRecebimento(in,out);
			} else if(operacao.equals("consultaEventoRecebimento")) {
				this.consultaEventoRecebimento(in,out);
			} else if(operacao.equals("identificadorEventoRecebimento")) {
				this.getIdentificadorEventoRecebimento(in,out);
			}else if(operacao.equals("buscaAutorizadorasCombo")){
				this.buscaAutorizadorasCombo(in,out);
			}else if(operacao.equals("buscaTiposCartaoCombo")){
				this.buscaTiposCartaoCombo(in,out);
			}else if(operacao.equals("buscaTodasOperacoesPDV")) {
				this.buscaTodasOperacoesPDV(in, out);
			}else if( operacao.equals("getQtdEventosComAmbiguidadeCodigoManual")) {
				this.getQtdEventosComAmbiguidadeCodigoManual(in, out);
			}else if(operacao.equals("codEventoRecebimento")) {
				this.getIdEventoRecebimento(in, out);
			} else if (operacao.equals("buscaTiposEvento")) {
				this.buscaTiposEvento(in, out);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally{
			// Closing happens in finally so the streams are released whether dispatch succeeded or
			// failed; each call is guarded on its own so a failure in one does not stop the next.
			if (in != null){
				try{in.close();}catch(Exception e){}
			}
			if (out != null){
				// Flushing before close pushes any buffered reply bytes to the client.
				try{out.flush();}catch(Exception e){}
				try{out.close();}catch(Exception e){}
			}
		}
	}


	/**
	 * Reads no arguments from the request and replies false plus an Integer from
	 * SpBuscaDadosPorChave, or true plus the ExcecaoErroCAD or ExcecaoLocal that was caught.
	 */
	private void getIdentificadorEventoRecebimento(ObjectInputStream in, ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		Object resultado = null;
		try{
			// The int is boxed because results in this protocol go out through writeObject.
			resultado = new Integer(SpBuscaDadosPorChave.getMyInstance().getIdentificadorEventoRecebimento());
		}catch (ExcecaoErroCAD e){
			excecaoOcorrida = e;
		}
		catch (ExcecaoLocal e){
			excecaoOcorrida = e;
		}

		// Reply layout used by every handler: a boolean that is true on error, then either the
		// result or the exception object. The client reads the flag first to know which one to
		// deserialize.
		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resolves the caller's session. The id selects this client's parameters from the
	 * InstanciadorServletCliente singleton, and that entry's general-services client looks the
	 * session up by the same id wrapped in a ChaveString.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}


	/**
	 * Reads no arguments and replies with the two-dimensional String array produced by
	 * SpBuscaDadosGerais, or with any ExcecaoP2k it throws.
	 */
	private void buscaAutorizadorasCombo(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String[][] resultado = {new String[0], new String[0]};

		try{
			resultado = SpBuscaDadosGerais.getMyInstance().buscaAutorizadorasCombo();
		}catch (ExcecaoP2k e){
			excecaoOcorrida = e;
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same flow as buscaAutorizadorasCombo, but sends the array from buscaTiposCartaoCombo.
	 */
	private void buscaTiposCartaoCombo(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String[][] resultado = {new String[0], new String[0]};

		try{
			resultado = SpBuscaDadosGerais.getMyInstance().buscaTiposCartaoCombo();
		}catch (ExcecaoP2k e){
			excecaoOcorrida = e;
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Reads the session id String, then an Integer key, then a Periodo, in that order. It fetches
	 * the entry for that key and period and replies with its DadosEventoRecebimento.
	 */
	private void buscaEventoRecebimento(ObjectInputStream in, ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		DadosEventoRecebimento resultado = null;

		try {

			String idSessao = (String)in.readObject();
			final ChaveInteira chave = new ChaveInteira (((Integer)in.readObject()).intValue());
			Periodo validade = (Periodo)in.readObject();

			// The lookup returns a wrapper; getDados() extracts the payload, which is cast to
			// DadosEventoRecebimento before being sent.
			resultado = ( DadosEventoRecebimento ) 
			SpBuscaDadosPorChave.getMyInstance().buscaEventoRecebimento(
					chave, getSessao(idSessao),validade).getDados();


		} catch (ExcecaoP2k e){
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			// A ClassNotFoundException means the request held a class this side cannot load. It is
			// wrapped in ExcecaoComunicacaoComServidor so the client still receives an ExcecaoP2k.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(e);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Reads an Integer key and a Periodo, with no session id, and asks SpConsultaDados whether a
	 * matching entry exists.
	 */
	private void consultaEventoRecebimento(ObjectInputStream in, ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;

		try {

			int chave = ((Integer)in.readObject()).intValue();
			Periodo validade = (Periodo)in.readObject();

			resultado = SpConsultaDados.getMyInstance().consultaEventoRecebimento(new ChaveInteira(chave), validade);


		} catch (ExcecaoLocal e){
			excecaoOcorrida = e;
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (IOException e) {
			CSIDebug.println(e);
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				// Unlike the other handlers, this result goes out as a primitive boolean, so the
				// client must read it with readBoolean rather than readObject.
				out.writeBoolean(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			CSIDebug.println(e);
		}

	}

	/**
	 * Reads no arguments; the list from SpBuscaDadosGerais is cast to Vector and sent whole.
	 */
	private void buscaTodasOperacoesPDV(ObjectInputStream in,ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		Vector resultado = null;
		try {
			resultado = (Vector) SpBuscaDadosGerais.getMyInstance().buscaTodasOperacoesPDV();
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida=e;
		} catch (ExcecaoLocal e) {
			excecaoOcorrida=e;	
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as buscaTodasOperacoesPDV, but replies with the Vector from buscaTiposEvento.
	 */
	private void buscaTiposEvento(ObjectInputStream in,ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		Vector resultado = null;
		try {
			resultado = (Vector) SpBuscaDadosGerais.getMyInstance().buscaTiposEvento();
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida=e;
		} catch (ExcecaoLocal e) {
			excecaoOcorrida=e;	
		}

		try {
			if (excecaoOcorrida == null){
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 
	 /**
	  * Reads a session id String and then an Integer key, and replies with the count from
	  * SpBuscaDadosPorChave boxed as an Integer.
	  */
	 private void getQtdEventosComAmbiguidadeCodigoManual(ObjectInputStream in, ObjectOutputStream out) {
	  ExcecaoP2k excecaoOcorrida = null;
	  Object resultado = null;

	  try {

	   String idSessao = (String) in.readObject();
	   int chave = ((Integer) in.readObject()).intValue();

	   resultado =
	    new Integer(SpBuscaDadosPorChave.getMyInstance().getQtdEventosComAmbiguidadeCodigoManual(new ChaveInteira(chave), getSessao(idSessao)));

	  } catch (ExcecaoLocal e) {
	   excecaoOcorrida = e;
	  } catch (ExcecaoErroCAD e) {
	   excecaoOcorrida = e;
	  } catch (ClassNotFoundException e) {
	   // Here the ClassNotFoundException is replaced by a new ExcecaoComunicacaoComServidor
	   // without the original cause attached.
	   excecaoOcorrida = new ExcecaoComunicacaoComServidor();
	  } catch (IOException e) {
	   CSIDebug.println(e);
	  }

	  try {
	   if (excecaoOcorrida == null) {
	    out.writeBoolean(false);
	    out.writeObject(resultado);
	   } else {
	    out.writeBoolean(true);
	    out.writeObject(excecaoOcorrida);
	   }
	  } catch (IOException e) {
	   CSIDebug.println(e);
	  }

	 }

	 /**
	  * Reached through the operation name codEventoRecebimento; it reads nothing and replies with
	  * an Integer from SpBuscaDadosPorChave.
	  */
	 private void getIdEventoRecebimento(
	   ObjectInputStream in, ObjectOutputStream out) {
	  ExcecaoP2k excecaoOcorrida = null;
	  Object resultado = null;
	  try {
	   resultado = new Integer(SpBuscaDadosPorChave.getMyInstance().getIdEventoRecebimento());
	  } catch (ExcecaoErroCAD e) {
	   excecaoOcorrida = e;
	  } catch (ExcecaoLocal e) {
	   excecaoOcorrida = e;
	  }

	  try {
	   if (excecaoOcorrida == null) {
	    out.writeBoolean(false);
	    out.writeObject(resultado);
	   } else {
	    out.writeBoolean(true);
	    out.writeObject(excecaoOcorrida);
	   }
	  } catch (IOException e) {
	   e.printStackTrace();
	  }

	 }
	
	
}
