/*
 * Sends a credit-sale effectivation ("011") to an external authorizer over TCP/IP. When the
 * terminal is offline or the connection cannot be opened, it builds an offline effectivation text
 * instead and passes it to logaTransmiteTransacaoSistemaExterno. processa drives the flow: it
 * shows a display prompt, opens the connection and, only when an external NSU and date both exist,
 * calls enviaMensagemConsultaALTSA then recebeRetornoConsultaALTSA before closing.
 * montaCabecalhoALTSA builds the "011" header and also stores the offline effectivation text that
 * the receiver forwards when validaResultadoConcentrador rejects the reply header. The header's
 * channel comes from canalDadosCreditoPessoal, which must be set before the header is built.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MicEnviaEfetivacaoVendaCrediario extends MicEnviaConsLiberacaoVenda
{
	
	/**
	 * Channel written into the header by montaCabecalhoALTSA for personal-credit operations; set
	 * by enviaMensagemConsultaALTSA only when the personal-credit data carries a non-null channel,
	 * so it keeps its last value (initially empty) on this instance otherwise.
	 */
	private String canalDadosCreditoPessoal = "";

	/**
	 * Writes the "011" header plus a one-character body to saida in a single write; nothing is
	 * read here.
	 */
	private void enviaMensagemConsultaALTSA (Componente componente,OutputStream saida, GerenciadorCMOS cmos) throws IOException
	{
		StringBuffer resposta = new StringBuffer ();
		ByteArrayOutputStream x = new ByteArrayOutputStream ();
		String nsuAutorizador 	= null;
		String dataAutorizador 	= null;

		// For personal credit the NSU comes from the personal-credit data; if that data or its NSU
		// is missing, both values stay null and the header gets zero placeholders.
		if(cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL"))
		{
			if(cmos.getDadosCreditoPessoal() != null && cmos.getDadosCreditoPessoal().getNsuAutorizador() != null)
			{
				nsuAutorizador 	= cmos.getDadosCreditoPessoal().getNsuAutorizador();
				dataAutorizador = cmos.getDataAutorizadorExterno();	
			}	
		}
		else
		{
			nsuAutorizador 	= cmos.getNsuAutorizadorExterno();
			dataAutorizador = cmos.getDataAutorizadorExterno();			
			CSIDebug.println("MicEnviaEfetivacaoVendaCrediario.enviaMensagemConsultaALTSA - NSU AUTORIZADOR - " + nsuAutorizador);
			CSIDebug.println("MicEnviaEfetivacaoVendaCrediario.enviaMensagemConsultaALTSA - DATA AUTORIZADOR - " + dataAutorizador);					
			
			LogTrace.logTrace(".", "LogAcompanhamentoMensagem","Envio da Mensagem    011 :: " + StringUtil.completeStringCHAR(nsuAutorizador +  dataAutorizador,25));
		}
		
		// Must run before montaCabecalhoALTSA, which reads this field when building an "011"
		// header for CREDITO_PESSOAL.
		if(cmos.getDadosCreditoPessoal() != null && cmos.getDadosCreditoPessoal().getCanal() != null)
			canalDadosCreditoPessoal = cmos.getDadosCreditoPessoal().getCanal();
	
		// The 81 is written as the two leading length bytes; message type "10" is not "00", so the
		// header build does not call adicionaSequencialPDV.
		byte [] msg = montaCabecalhoALTSA (componente,"011", 81, "10", nsuAutorizador, dataAutorizador);
		
		x.write (msg);
		
		// The body after the header is the single character "0".
		resposta.append ("0");		

		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: " +
			   "enviaMensagem() :: mensagem enviada = " +
			   resposta.toString());
		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: " +
			   "enviaMensagem() :: tamanho da mensagem enviada = " +
			   resposta.toString().length());		
		
		// The trace turns the header bytes, length prefix included, into characters with the
		// platform default charset.
		String traceMsg = new String(msg) + resposta.toString();
		gerarTrace("011", "in", traceMsg);

		x.write (resposta.toString().getBytes());
		saida.write (x.toByteArray());
	}

	/**
	 * Reads the authorizer reply, logs the action and result fields, and on a rejected header
	 * sends the stored offline effectivation to the external system.
	 */
	private void recebeRetornoConsultaALTSA(InputStream entrada, Componente componente, GerenciadorCMOS cmos) throws ExcecaoParametroInvalido, Exception
	{
		byte [] msg2 = new byte [32768];
		
		try
		{
			// A single read call fills the buffer with whatever bytes are available at that
			// moment; a read failure is logged and rethrown to processa.
			entrada.read (msg2);
		}
		catch (Exception e)
		{
			CSIDebug.println ("");
			CSIDebug.println ("********************************************************************************");
			CSIDebug.println ("");
			CSIDebug.println (e);        
			CSIDebug.println ("");
			CSIDebug.println ("********************************************************************************");
			CSIDebug.println ("");
			
			throw e;
		}
		
		// os dois primeiros bytes trazem o tamanho da resposta (byte menos significativo primeiro)
		int tamanho = (byteToUnsignedInt (msg2[1]) * 256) + byteToUnsignedInt (msg2[0]);
		
		CSIDebug.println("MicEnviaEfetivacaoVendaCrediario ::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);

		// Example: leading bytes 0x2C, 0x01 give 1*256 + 44 = 300, so 300 bytes are copied
		// starting at index 2.
		byte [] msg = new byte [tamanho];
		
		try
		{
			// If tamanho exceeds 32766 the copy runs off the buffer; the exception is only logged
			// and the remaining bytes stay zero.
			for (int i = 0;i < tamanho;i++)
			{
				msg [i] = msg2 [i + 2];
			}
		}
		catch (Exception e)
		{
			CSIDebug.println (e);        
		}
		
		String mensagem = new String (msg);
		
		gerarTrace("011", "out", mensagem);
		
		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: " +
					   	  "recebeMensagem() :: mensagem recebida = " +
					   	  mensagem);
		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: " +
					   	  "recebeMensagem() :: tamanho da mensagem recebida = " +
					   	  mensagem.length());
		

		// The header is the first 80 characters; a shorter reply throws here, and processa catches
		// it, closes the connection and still returns 0.
		String cabecalho 				= mensagem.substring (0, 80);
				
		String acaoDoPDV 				= cabecalho.substring (56, 57);		
		
		String resultadoRequisicao		= cabecalho.substring (54, 56);
				
		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: " +
				   	  	  "recebeMensagem() :: acaoDoPDV = " +
				   	  	  acaoDoPDV);
		
		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: " +
		  	  	   		  "recebeMensagem() :: resultado da consulta = " +
		  	  	   		  resultadoRequisicao);

		mensagem = mensagem.substring (80);			
		
		// The fallback text is the one montaCabecalhoALTSA stored while building the request
		// header for this same exchange.
		if (!validaResultadoConcentrador (cabecalho))
			enviaTransacaoSistemaExterno(componente, cmos, getEfetivacaoOff());		
				
		LogTrace.logTrace(".", "LogAcompanhamentoMensagem","Resposta da Mensagem 011 :: Acao do PDV :: " + acaoDoPDV);
		
	}

	/**
	 * Returns 2 once an error has been handed to trataExcecaoMic or no connection could be
	 * created, and 0 otherwise, including when the offline text was sent or the reply could not be
	 * handled.
	 */
	public int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos ();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos ();
		
		ConectorTCPIP conexao = null;
		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: processa : A Operacao eh OFF ? " + cmos.getOperacaoOff());		
		
		// Offline, only CREDITO_PESSOAL and GARANTIA_COMPLEMENTAR_AVULSA continue; other non-null
		// types return 0 and send nothing.
		if(cmos.getOperacaoOff())
		{
			if(cmos.getTipoDeOperacao() != null && !(cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") || cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")))
				return 0;
		}		
		
		try
		{
			// A display or keyboard failure stops the operation before any connection is created.
			control.limpaDisplay ("Operador");
			control.imprimeDisplayOperador (MensagensPDV.getDescricao ("PDV83") , "");
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado",e,
																							  componente.getEstadoMacroOperacao (),       
																							  new String[]{getClass ().getName()},
																							  getNumeroTransacao (componente),
																							  componente.getConfiguracao ().getNumeroComponente (),
																							  componente.getConfiguracao ().getCodigoLoja ());

			componente.trataExcecaoMic (transacaoErroUm, "ERRO9");
			
			return 2;
		}		
		
		// A null connector returns 2 without calling trataExcecaoMic here.
		conexao = inicializaConexao (componente);
		
		if (conexao == null)
		{
			return 2;
		}
		else
		{	
			try
			{
				// crediario pessoal em modo OFF segue direto para a efetivacao offline
				if(cmos.getOperacaoOff() && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL"))
				{
					// The deliberate throw reuses the catch below as the offline path; any other
					// exception raised in this try, including a failed abreConexao, ends up there
					// as well.
					throw new Exception();									
				}
				
				CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: processa() :: Iniciando conexão");
				
				conexao.abreConexao (time_out_consulta);
				
				CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: processa() :: Conexão iniciada");
			}
			catch (Exception e)
			{				
				CSIDebug.println (e);

				LogTrace.logTrace(".", "LogAcompanhamentoMensagem","Envio da Mensagem    011 :: " + StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(),25));
				LogTrace.logTrace(".", "LogAcompanhamentoMensagem","Erro de comunicacao com o servidor");
				
				// Offline path: builds the message, wraps it in an external-system transaction
				// keyed by the original transaction key, and always returns 0.
				String mensagem = "";
				
				try
				{						
					mensagem = enviaMensagemEfetivacaoOff(componente, cmos);
					
					TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno ();
					
					transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());						
					transacao.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
					transacao.setData(componente.getDataMovimento());
					transacao.setDataAbertura(componente.getDataMovimento());
					transacao.setDataInicioValidade(componente.getDataMovimento());
					transacao.setDataUltimaAlteracao(componente.getDataMovimento());
					// Number and version are fixed at 0, and every date field is the movement
					// date.
					transacao.setNumero(0);
					transacao.setNumeroPDV(componente.getConfiguracao().getNumeroComponente());
					transacao.setNumeroVersao(0);
					transacao.setTransacaoSistemaExterno(mensagem);
												
					logaTransmiteTransacaoSistemaExterno(componente, transacao);
				}				
				catch(Exception ioe)
				{
					// A failure while building or transmitting the offline transaction is only
					// logged; the method still returns 0.
					CSIDebug.println (e);	
				}	
				
				return 0; 
			}

		}		
		
		// Without both an external NSU and date, no "011" is exchanged and the method returns 0
		// after logging both values.
		if (cmos.getNsuAutorizadorExterno() != null && cmos.getDataAutorizadorExterno() != null)
		{
			InputStream entrada;
			OutputStream saida;
				
			try
			{
				entrada = conexao.getFluxoEntrada ();
				saida = conexao.getFluxoSaida ();
			}
			catch (ExcecaoConexaoNaoEstabelecida e)
			{
			  // The connection is closed before the error is reported; failures on close are
			  // ignored.
			  try
			  {
					LogTrace.logTrace(".", "LogAcompanhamentoMensagem","Envio da Mensagem    011 :: " + StringUtil.completeStringCHAR(cmos.getIdentificacaoCliente(),25));
					LogTrace.logTrace(".", "LogAcompanhamentoMensagem","Erro de comunicacao com o servidor :: Conexao nao estabelecida");	    	
					conexao.fechaConexao ();
			  }
			  catch (Throwable ex) {}

			  TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao ("Erro de comunicação",e,
																								  componente.getEstadoMacroOperacao (),           
																								  new String[]{getClass ().getName()},
																								  getNumeroTransacao (componente),
																								  componente.getConfiguracao ().getNumeroComponente (),
																								  componente.getConfiguracao ().getCodigoLoja ());
			
			  componente.trataExcecaoMic (transacaoErroUm, "ERRO28");

			  return 2;
			}
			
			try
			{
				// The send must precede the receive on the same connection; any Throwable from
				// either is logged, the connection is closed, and control falls through to the
				// final close below.
				enviaMensagemConsultaALTSA (componente,saida, cmos);
				recebeRetornoConsultaALTSA (entrada, componente, cmos);
			}
			catch (Throwable e)
			{
			  CSIDebug.println (e);
			  try
			  {
				conexao.fechaConexao ();
			  }
			  catch (Throwable ex) {}
			}
			
			try
			{
				// A successful close returns 0 even if the exchange above failed; only
				// ExcecaoConexaoNaoEstabelecida on close is reported as ERRO28.
				conexao.fechaConexao ();			
				return 0;
			}
			catch (ExcecaoConexaoNaoEstabelecida e)
			{
			  TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao ("Erro de comunicação",e,
																								componente.getEstadoMacroOperacao (),          
																                              new String[]{getClass ().getName()},
																                              getNumeroTransacao (componente),
																                              componente.getConfiguracao ().getNumeroComponente (),
																                              componente.getConfiguracao ().getCodigoLoja ());
			
			  componente.trataExcecaoMic (transacaoErroUm, "ERRO28");

			  return 2;
			}

		}
		else
		{
			CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: processa : getNsuAutorizadorExterno " + cmos.getNsuAutorizadorExterno());
			CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: processa : getDataAutorizadorExterno " + cmos.getDataAutorizadorExterno());
		  	return 0;
		}			
	}	
	
	/**
	 * Builds the offline effectivation text: an "011" header with body "0" when NSU and date are
	 * known, otherwise a "051" message with the 001 body.
	 */
	private String enviaMensagemEfetivacaoOff(Componente componente, GerenciadorCMOS cmos) throws IOException
	{
		StringBuffer resposta = new StringBuffer ();
		
		if (cmos.getNsuAutorizadorExterno() != null && cmos.getDataAutorizadorExterno() != null)
		{
			CSIDebug.println("MicEnviaEfetivacaoVendaCrediario :: enviaMensagemEfetivacaoOff() :: Vai montar a mensagem 011");	
			
			byte [] msg = montaCabecalhoALTSA (componente, "011", 81, "10", cmos.getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());
			
			resposta.append ("0");
			
			// The header bytes, including the two binary length bytes, become characters at the
			// front of the returned text.
			resposta = new StringBuffer (new String (msg) + resposta.toString());
			
			gerarTrace("011", "in", resposta.toString());
		}	
		else
		{
			CSIDebug.println("MicEnviaEfetivacaoVendaCrediario :: enviaMensagemEfetivacaoOff() :: Vai montar a mensagem 051");
			
			// montaMensagem001 fills resposta first so the "051" header can declare body length
			// plus 80.
			montaMensagem001 (componente,cmos, resposta, false);						
								   
			String cabecalho = new String (montaCabecalhoVersaoAutorizador (componente, "051", (resposta.length() + 80), "0002"));
														
			resposta = new StringBuffer (cabecalho + resposta.toString());
			
			gerarTrace("051", "in", resposta.toString());
		}
									   	
		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: enviaMensagemEfetivacaoOff() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: enviaMensagemEfetivacaoOff() :: tamanho da mensagem enviada = " +  resposta.toString().length());	
						
		return resposta.toString();
	}	
	
	/**
	 * Builds the two-byte little-endian length prefix followed by a fixed-order text header, and
	 * stores the size and offline effectivation text on this object as a side effect; componente
	 * is dereferenced immediately, so it must be non-null.
	 */
	protected byte [] montaCabecalhoALTSA (Componente componente, String tipoConsulta, int tamanho, String tipoDeMensagem, String nsuAutorizador, String dataAutorizador)
	{
		ControladorPerifericos control = componente.getPerifericos ();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos ();
		
		// tamanho em dois bytes, byte menos significativo primeiro
		ByteArrayOutputStream bytes = new ByteArrayOutputStream ();
		// Example: tamanho 81 gives bytes 81 and 0; tamanho 300 gives 44 and 1.
		int pos1 = tamanho % 256;
		int pos2 = tamanho / 256;
		bytes.write (pos1);
		bytes.write (pos2);
		
		StringBuffer resposta = new StringBuffer ();
		
		String versaoCabecalho = "0001";				
		resposta.append (versaoCabecalho);	
		
		String versaoMensagens = getVersaoMensagem (tipoConsulta);
		resposta.append (versaoMensagens);		 
		
		String loja = "0000";	
		
		if (componente != null)
		{	
			loja = componente.getConfiguracao ().getLoja ().getCodigo ();						
			loja = StringUtil.completaString (loja, 4, '0', true);
		}
		
		resposta.append (loja);				
		
		String pdv = "000";
		
		if (componente != null)
		{		
			pdv = componente.getConfiguracao ().getNumeroComponente();
			
			// Only the last three characters of the terminal number are kept, so "1234" becomes
			// "234".
			if(pdv.length() > 2)
				pdv = StringUtil.completaString (pdv.substring(pdv.length() - 3), 3, '0', true);	

		}
				
		resposta.append (StringUtil.completaString (pdv, 3, '0', true));
		
		String canal = "01";
		
		// The personal-credit channel replaces the default "01" for "036", for "011" in
		// CREDITO_PESSOAL, and for "13" or "003" in ESTORNO_CREDITO_PESSOAL.
		if(tipoConsulta != null && (
									tipoConsulta.equals("036") || 
									(tipoConsulta.equals("011") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) ||
									(tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) ||
									(tipoConsulta.equals("003") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))
									)
		  )
		{											
			canal = canalDadosCreditoPessoal;			
		}										
								
		resposta.append (canal);
		
		String tipoMsg = "00";
		
		if (tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase (""))
			tipoMsg = tipoDeMensagem;
			
		// Only a "00" message type calls adicionaSequencialPDV, before the sequence is read below.
		if(tipoMsg.equals("00"))
			adicionaSequencialPDV();
			
		resposta.append (tipoMsg);	

		String codSolicitacao = "035";
		
		// A null or empty request code keeps "035"; otherwise the code is padded with '0' to three
		// characters.
		if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase (""))
			codSolicitacao = StringUtil.completaString (tipoConsulta, 3, '0', true);
				 
		resposta.append (codSolicitacao);
		
		String seqPDV = "000000";
		
		try
		{
			// With card receipts pending, the sequence is moved back by count minus one: sequence
			// 105 and count 3 give 105 - 2 = 103. Any parse failure keeps "000000".
			if (cmos.getQuantidadeRecCartaoProprio() > 0)
			{
				seqPDV = "" + (Integer.parseInt (getSequencialPDV(componente)) - (cmos.getQuantidadeRecCartaoProprio() - 1));
			}
			else
				seqPDV = getSequencialPDV(componente);
		}
		catch (Exception e) {}
		
		seqPDV = StringUtil.completaString (seqPDV, 6, '0', true);
				
		resposta.append (seqPDV);
		
		Data data = new Data ();
		Hora hora = new Hora ();
		
		// Timestamp of building is appended as year, then month, day, hour, minute and second,
		// each of the last five padded to two digits.
		String anoString = data.getAno () + "";
		String mesString = StringUtil.completaString (data.getMes () + "", 2, '0', true);
		String diaString = StringUtil.completaString (data.getDia () + "", 2, '0', true);
		String horaString = StringUtil.completaString (hora.getHoras () + "", 2, '0', true);
		String minuString = StringUtil.completaString (hora.getMinutos () + "", 2, '0', true);
		String seguString = StringUtil.completaString (hora.getSegundos () + "", 2, '0', true);
		
		resposta.append 
			(
				anoString + mesString + diaString +
				horaString + minuString + seguString
			);

		// Response times, concentrator result, request result and PDV action are sent as zero
		// placeholders; the reply carries the real values.
		String tempoResposta = "00000";        
		resposta.append (tempoResposta);

		String tempoRespostaPDV = "00000";        
		resposta.append (tempoRespostaPDV);
		
		String resultadoConcentrador = "00";
		resposta.append (resultadoConcentrador);
		
		String resultadoReq = "00";
		resposta.append (resultadoReq);
		
		String acaoPDV = "0";
		resposta.append (acaoPDV);		
	
		String autorizacao = "000000000";
		
		// The NSU is padded to nine characters; null or empty gives nine zeros.
		if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase (""))
			autorizacao = StringUtil.completaString (nsuAutorizador, 9, '0', true);
		
		resposta.append (autorizacao);
		
		String dataHoraAutorizador = "00000000000000";
		
		// Any non-null dataAutorizador is padded to 14 characters; null keeps 14 zeros.
		if (dataAutorizador != null && !dataHoraAutorizador.equalsIgnoreCase (""))
			dataHoraAutorizador = StringUtil.completaString (dataAutorizador, 14, '0', true);
		
		resposta.append (dataHoraAutorizador);
		
		CSIDebug.println ("MicEnviaEfetivacaoVendaCrediario :: montaCabecalho (1) :: " + resposta.toString());

		// The offline text is the header plus the "0" body, formatted with the size stored just
		// before, for later use by recebeRetornoConsultaALTSA.
		setTamanhoMensagem(tamanho);		
		setEfetivacaoOff(formatarStringEfetivacaoOff(resposta.toString() + "0", getTamanhoMensagem()));		
		
		try
		{
			// Header characters are encoded with the platform default charset after the length
			// bytes; an encoding failure is ignored and only the prefix is returned.
			bytes.write (resposta.toString().getBytes ());
		}
		catch (Exception e) {}		

		return bytes.toByteArray ();
	}	
}
