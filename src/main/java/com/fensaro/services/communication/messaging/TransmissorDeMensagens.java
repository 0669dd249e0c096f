/*
 * Frames messages over a pair of streams. A send writes a serialized header, then a body as XML or
 * Java serialization according to the format the controller gives for the message, and then blocks
 * until a serialized reply code arrives, which must be 0. Incoming messages are either stored in a
 * queue or repository, or passed to the registered immediate handler. The caller then gets a
 * serialized return code, followed by a response body for synchronous replies. The return code is
 * always written before any response body, and a queued entry is enabled only after its reply code
 * was delivered.
 */
package com.fensaro.services.communication.messaging;

import com.fensaro.info.constantes.MessagingConstants;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Utilitarios;
import com.fensaro.util.Xml2Object;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

class TransmissorDeMensagens
{
	public static Object recebeObjetoSerializado(InputStream entrada) throws IOException, ClassNotFoundException
	{
		// A new ObjectInputStream is built on each call and reads its own stream header. This
		// matches enviaObjetoSerializado, which writes each object with a fresh
		// ObjectOutputStream, so each call here reads back exactly one object sent there.
		ObjectInputStream in = new ObjectInputStream(entrada);
		Object resposta = in.readObject();
		return resposta;
	}



	public static Object recebeObjetoXML(InputStream entrada, String xsl) throws IOException, ExcecaoErroConversaoXML
	{
		Xml2Object x2o = new Xml2Object();
		Object resposta;	
		try
		{
			if (xsl == null)
			{
				resposta = x2o.convert(entrada);
			}
			else
			{
				// A non-null xsl is handed to the converter along with the stream; with null the
				// plain conversion is used.
				resposta = x2o.convert(entrada, xsl);
			}	
		}
		catch (com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido e)
		{
			// Parameter errors from the converter are wrapped with code COM055, so callers only
			// deal with IOException and ExcecaoErroConversaoXML.
			throw new ExcecaoErroConversaoXML("COM055",e);
		}
		return resposta;
	}



	/**
	 * Envia uma mensagem ao servico remoto pelo stream de saida, e recebe o codigo de retorno
	 * do envio pelo stream de entrada.
	 *
	 * @throws ExcecaoErroEnvioMensagem
	 */
	public static void transmiteMensagem(InputStream entrada, OutputStream saida, Mensagem msg, int tipoMsg) throws ExcecaoErroEnvioMensagem
	{
		// Obtem o formato (XML/Serializado) de envio para a msg passada
		String formato = null;
		CabecalhoMensagem cabec;

		try
		{
			// The format is looked up for the message before anything is written, so a failure
			// here leaves the stream untouched and reuses the code carried by the caught
			// exception.
			formato = ControladorDeMensagens.getFormatoEnvioMsg(msg);
			cabec = null;
		}
		catch (com.fensaro.services.exceptions.ExcecaoParametroInvalido e)
		{
			CSIDebug.println("TransmissorDeMensagens::transmiteMensagem -> Erro identificando formato de envio da mensagem " + msg.getClass().getName());
			throw new ExcecaoErroEnvioMensagem(e.getCodigo(), e);
		}
		
		// Cria cabecalho da mensagem
		try
		{
			// The header carries the local service identity, the chosen format and the caller's
			// message type; any failure building it becomes COM053, still before any byte is sent.
			cabec = new CabecalhoMensagem("P2K", "1.0", MessagingConstants.getIdentServicoLocal(), formato, tipoMsg);
		}
		catch (Exception e)
		{
			CSIDebug.println("TransmissorDeMensagens::transmiteMensagem -> Erro criando cabecalho da mensagem");
			throw new ExcecaoErroEnvioMensagem("COM053", e);
		}

		// Envia cabecalho e mensagem para o outro lado...
		try
		{
			// The header goes out unflushed so that the body's flush sends both. It is always
			// serialized, whatever the body format, so the receiver can read it with
			// recebeObjetoSerializado before knowing how to decode the body.
			enviaObjetoSerializado(cabec, saida, false);
			// Only "XML" and "JavaObject" write a body; with any other format only the header is
			// sent.
			if (cabec.getFormatoEnvio().equals("XML")) enviaObjetoXML(msg, saida, true);
			else if (cabec.getFormatoEnvio().equals("JavaObject")) enviaObjetoSerializado(msg, saida, true);
			
			// Recebe um codigo de retorno (indica se a msg foi aceita apropriadamente ou nao)
			int ret = 0;
			try
			{
				// Blocks until the remote side answers with a RespostaEnvioMensagem, as written by
				// enviaCodRet. Any failure while reading or casting it is reported as COM054.
				RespostaEnvioMensagem resp = (RespostaEnvioMensagem)recebeObjetoSerializado(entrada);		
				ret = resp.getRetornoEnvio();		
			}
			catch (Exception e)
			{
				CSIDebug.println("TransmissorDeMensagens::transmiteMensagem -> erro recebendo codigo de retorno do envio");
				CSIDebug.println(e);
				throw new ExcecaoErroEnvioMensagem("COM054", e);	
			}
			
			// A non-zero code is turned into an error name by the controller. For example, a
			// receiver whose queue insert failed answers -2, which ends up here.
			if (ret != 0)
			{
				throw new ExcecaoErroEnvioMensagem(ControladorDeMensagens.traduzCodigoErroEnvioMensagem(ret));
			}
		}
		catch (ExcecaoErroConversaoXML e)
		{
			CSIDebug.println("TransmissorDeMensagens::transmiteMensagem -> erro de conversao de XML");
			throw new ExcecaoErroEnvioMensagem(e);
		}
		catch (IOException e)
		{
			CSIDebug.println("TransmissorDeMensagens::transmiteMensagem -> erro de I/O");
			CSIDebug.println(e);
			throw new ExcecaoErroEnvioMensagem(e);
		}

	}



	public static void enviaObjetoSerializado(Object obj, OutputStream saida, boolean flush) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The object is serialized into memory first, so a serialization failure throws before any
		// bytes reach saida, and a success reaches saida in a single write.
		ObjectOutputStream out = new ObjectOutputStream(baos);
		out.writeObject(obj);
		saida.write(baos.toByteArray());
		if (flush) saida.flush();
	}



	public static void enviaObjetoXML(Object obj, OutputStream saida, boolean flush) throws ExcecaoErroConversaoXML, IOException
	{
		Object2xml o2x = new Object2xml();
		Document xml = null;
		XMLOutputter xmlOut = new XMLOutputter();
		try
		{
			// The document is fully built before output begins, so a conversion failure (COM052)
			// writes nothing to the stream.
			xml = o2x.convert(obj);
		}
		catch (com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido e)
		{
			throw new ExcecaoErroConversaoXML("COM052",e);
		}
		xmlOut.output(xml, saida);
		if (flush) saida.flush();
	}



	public static void enviaCodRet(OutputStream saida, int codRet) throws IOException
	{
		// The code is always flushed, because the sender is blocked in transmiteMensagem waiting
		// for it.
		RespostaEnvioMensagem respEnvio = new RespostaEnvioMensagem(codRet);
		enviaObjetoSerializado(respEnvio, saida, true);
	}



	public static void manipulaMensagemAssincrona(
		OutputStream saida,
		Servico servico, 
		Mensagem msgRecebida,
		RepositorioFilasDeMensagens filaEntrada,
		boolean msgImediata,
		Mensagem msgRespImediata,
		String formatoResposta)
	{
		int codRet = 0;
		long id = 0;
		try
		{
			// The returned id names the entry to enable or remove later. If the insert fails, id
			// stays 0 and -2 is reported to the sender.
			id = filaEntrada.inserirMensagemFila(msgRecebida,servico);
		}
		catch (ExcecaoErroAcessoFila e)
		{
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemAssincrona() -> erro persistindo '" + Utilitarios.obterNomeSimplesClasse(msgRecebida)
				+ "' na fila de entrada de '" + servico.toString() + "'");
			codRet = -2;
		}
		
		// Envia o codigo de retorno para o servico remoto, que ficou esperando...
		// Caso msgImediata==true a resposta imediata ja e enviada de volta
		boolean sucesso = true;
		// For immediate messages, the prepared response is sent with code 0 and the insert result
		// is not passed on. Otherwise codRet is sent alone.
		if (msgImediata) sucesso = transmiteRespostaMsgSincrona(saida, servico, msgRecebida, formatoResposta, msgRespImediata, 0);
		else sucesso = transmiteRespostaMsgAssincrona(saida, servico, msgRecebida, filaEntrada, codRet, id);

		// Caso codRet==0, verifica a checagem do envio. Se NAO for sucesso, remove a mensagem
		// da fila. Sucesso indica que o retorno foi enviado sem erros
		if (codRet == 0)
		{
			// The queue is touched only when the insert worked. The entry is enabled only once the
			// reply went out; otherwise it is removed, so the sender's view and the queue agree.
			// Errors at this step are only logged.
			try
			{
				if (sucesso)
				{
					filaEntrada.habilitarMensagemFila(servico, id);
				}
				else
				{
					CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemAssincrona() -> retirando '" +
						Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' da fila de entrada");
					filaEntrada.removerMensagemFila(servico, id);
				}
			}
			catch (ExcecaoErroAcessoFila e)
			{
				CSIDebug.println(e);
			}
		}
	}



	private static boolean transmiteRespostaMsgAssincrona(
		OutputStream saida,
		Servico servico,
		Mensagem msgRecebida, 
		RepositorioFilasDeMensagens filaEntrada, 
		int codRet, 
		long id)
	{
		// Envia o codigo de retorno para o servico remoto
		boolean sucesso = false;
		try
		{
			// sucesso becomes true only when the code was written and flushed without an
			// IOException.
			enviaCodRet(saida, codRet);
			sucesso = true;
		}
		catch (IOException e)
		{
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagem() -> erro enviando retorno para '" + servico.toString() + 
				"', retirando '" + Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' da fila de entrada");
			CSIDebug.println(e);
		}
		return(sucesso);
	}



	public static void manipulaMensagemAssincronaPrioritaria(
		OutputStream saida,
		Servico servico, 
		Mensagem msgRecebida,
		RepositorioDeMensagens repEntrada)
	{
		int codRet = 0;
		long id = 0;
		try
		{
			// This follows the same pattern as the queue path: an insert failure sets -2, which is
			// still reported to the sender below.
			id = repEntrada.inserirMensagem(msgRecebida, servico, 0L);
		}
		catch (ExcecaoErroAcessoFila e)
		{
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemAssincronaPrioritaria() -> erro inserindo '" + 
				Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' no repositorio de entrada de mensagens prioritarias");
			codRet = -2;
		}
		
		// Envia o codigo de retorno para o servico remoto
		try
		{
			enviaCodRet(saida, codRet);
		}
		catch (IOException e)
		{
			CSIDebug.println(e);
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemAssincronaPrioritaria() -> erro enviando retorno para '" + servico.toString() + 
				"', retirando '" + Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' do repositorio de entrada");
			// The entry is removed only if it was actually inserted. codRet then becomes -5, so
			// the check below returns without starting the background thread.
			if (codRet == 0) try { repEntrada.removerMensagem(id); } catch (ExcecaoErroAcessoFila e1){};
			codRet = -5;
		}
		
		// So inicia o processamento em background caso tenha conseguido fazer entrada da msg no repositorio e enviar resp para o caller
		if (codRet != 0) return;
		
		// Delega o processamento da mensagem a uma thread propria
		ThreadTratadoraMensagemPrioritariaEntrada t = new ThreadTratadoraMensagemPrioritariaEntrada(repEntrada, id);
		// The thread gets the repository and the id, and this method returns without waiting for
		// processing.
		t.start(); 
	}



	public static void manipulaMensagemSincrona(OutputStream saida, Servico servico, Mensagem msgRecebida, String formatoResposta)
	{
		TratadorDeMensagensImediatas tratadorMsgImediata;

		// Verifica se existe um tratador de mensagem capaz de processar a msg recebida...
		tratadorMsgImediata = ControladorDeMensagens.getTratadorDeMensagensImediatas(msgRecebida.getClass());
		// Handlers are looked up by the exact class of the message. With no handler, -4 is sent
		// and a write failure is ignored.
		if (tratadorMsgImediata == null)
		{
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemImediata() -> tratador nao cadastrado para '" +
				Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' vinda de '" + servico.toString() + "'");
			// Envia o codigo de retorno para o servico remoto
			try { enviaCodRet(saida, -4); } catch (IOException e) {}
			return;		
		}

		CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemImediata() -> chamando '" + Utilitarios.obterNomeSimplesClasse(tratadorMsgImediata) +
			"' para tratar '" + Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' vinda de '" + servico.toString() + "'");
		
		// Encaminha a mensagem para o tratador correspondente
		Mensagem resposta = null;
		try
		{
			// Any Throwable from the handler is logged and leaves resposta null, which the reply
			// step turns into code -5.
			resposta = tratadorMsgImediata.trataMensagem(msgRecebida, servico);
		}
		catch (Throwable t)
		{
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemImediata() -> erro inesperado em '" + Utilitarios.obterNomeSimplesClasse(tratadorMsgImediata) +
				"' ao tratar '" + Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' vinda de '" + servico.toString() + "'");
			CSIDebug.println(t);
		}

		// Envia o codigo de retorno, e em caso de sucesso envia a resposta para o servico remoto
		transmiteRespostaMsgSincrona(saida,servico,msgRecebida, formatoResposta, resposta, 0);
	}



	private static boolean transmiteRespostaMsgSincrona(OutputStream saida, 
		Servico servico, 
		Mensagem msgRecebida, 
		String formatoResposta, 
		Mensagem resposta, 
		int codRet)
	{
		boolean sucesso = false;
		
		// A null response turns code 0 into -5, so a handler that returns null and a handler that
		// throws both reach the caller as -5 with no body.
		if (resposta == null) codRet = -5;

		// Envia o codigo de retorno para o servico remoto
		try
		{
			enviaCodRet(saida, codRet);
		}
		catch (IOException e)
		{
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemImediata() -> erro enviando resposta de '" +
					Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' para '" + 
					Utilitarios.obterNomeSimplesClasse(servico) + "'");
			CSIDebug.println(e);
			return(false);
		}

		// With no response only the code is sent, and true means that code was delivered.
		if (resposta == null) return(true);

		// The body format follows formatoResposta. Any value other than "XML" or "JavaObject"
		// sends no body, yet sucesso still becomes true.
		try
		{
			// Envia a propria resposta de volta.
			if (formatoResposta.equals("XML"))
			{
				enviaObjetoXML(resposta,saida,true);
			}
			else if (formatoResposta.equals("JavaObject"))
			{
				enviaObjetoSerializado(resposta,saida,true);
			}
			sucesso = true;
		}
		catch (ExcecaoErroConversaoXML e)
		{
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemImediata() -> erro envio msg resposta (XML) de '" +
				Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' para '" + Utilitarios.obterNomeSimplesClasse(servico) + "'");
			CSIDebug.println(e);
		}
		catch (IOException e)
		{
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemImediata() -> erro envio msg resposta (IOException) de '" +
				Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' para '" + Utilitarios.obterNomeSimplesClasse(servico) + "'");
			CSIDebug.println(e);
		}
		catch (Exception e)
		{
			CSIDebug.println("ThreadConexaoEntrada::manipulaMensagemImediata() -> erro envio msg resposta de '" +
				Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' para '" + Utilitarios.obterNomeSimplesClasse(servico) + "'");
			CSIDebug.println(e);
		}

		// false here means the code went out but the body failed, so the caller may have read a 0
		// code without a complete response.
		return(sucesso);
	}

}
