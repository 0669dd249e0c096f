package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Envia a mensagem de estorno (014) ao concentrador para cada pagamento de fatura.
 * Quando a comunicacao com o concentrador falha, a mensagem e enviada ao EP.
 *
 *  Codigos de captura de excecoes usados:
 *  ERRO9-erro durante os displays para operador ou teclado.
 *  ERRO28-Erro durante comunicacao com o concentrador.
 *
 */
public class MicEnviaEstornoRecebimento extends MicEnviaMensagemPagtoCrediario
{
	/**
	 * Sends one reversal per payment in flagged mode, or one otherwise, resuming from the index
	 * stored in CMOS. Returns 2 on display or close failure, 1 when a connection cannot be opened
	 * or its streams are unavailable, and 0 otherwise, including any unexpected exception.
	 */
	public int processa(final Componente componente,final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao)
	{
		ConectorTCPIP conexao;
		String mensagem14;	
		InputStream entrada;
		OutputStream saida;
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		
		try
		{
			CSIDebug.println(getClass().getName() + " :: processa :: Iniciou");

			//Informando o operador que o PDV esta processando o estorno.
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErroUm =  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente) , componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				return 2;
			}
			
			ArrayList colecaoInfoPagamento = getInfoPagamentoFaturas( cmos.getInformacoesPagamento(), cmos);
			
			int tamanho=0;			
			
			// Com bandeirado, uma mensagem para cada pagamento; senao, apenas uma.
			if(cmos.getFlagBandeirado())
			{
				tamanho = colecaoInfoPagamento.size();
			}
			else
			{
				tamanho = 1;
			}
			InformacoesPagamentoExtensivel info =null;
			
			
			
			// The loop starts at the stored index, so a run cut short resumes after the messages
			// already sent. Each completed pass advances that index before the next one.
			for(int i= cmos.getIndiceMensagemRecebimentoBandeirado(); i <tamanho ; i++)
			{
			  //Inicializando conexao
			  conexao = inicializaConexao(componente);
			  
			  if(cmos.getFlagBandeirado())
			  {
				// In flagged mode each pass loads the NSU and date of payment i into CMOS, because
				// the message header reads them from there.
				info =( InformacoesPagamentoExtensivel )colecaoInfoPagamento.get(i);
				cmos.setNsuAutorizadorExterno(info.getNsuAutorizador());
				cmos.setDataAutorizadorExterno(info.getDataAutorizador());
			  }
			  
			  //Iniciando conexao
			  try
			  {
			  	CSIDebug.println(getClass().getName() + " :: processa() :: Iniciando conexão");
			  	conexao.abreConexao(time_out_consulta);
			  	CSIDebug.println(getClass().getName() + " :: processa() :: Conexão iniciada");
			  }
			  catch(Exception e)
			  {
			  	//mensagem ao EP
			  	CSIDebug.println(getClass().getName() + " :: processa() :: Mensagem vai ser enviada para o EP");
				// If the connection cannot be opened, the message is built without a stream and
				// routed to the EP. The method returns 1, so the remaining payments in this run
				// are not sent.
				try
				{	
					//enviando mensagem para o EP
					mensagem14 = enviarMensagemEstornoVenda14(componente, null, cmos);
					enviaTransacaoEP(componente, cmos, mensagem14);
				}
				catch(Exception enl)
				{
					CSIDebug.println(e);
				}
				// The finally block still resets the index, the flag and the payment info in CMOS
				// before this return takes effect.
				return 1;
			  }
			  
				try
				{
				  entrada = conexao.getFluxoEntrada();
				  saida = conexao.getFluxoSaida();
				}
				catch(ExcecaoConexaoNaoEstabelecida e)
				{
					try
					{
						conexao.fechaConexao();
					}
					catch(Throwable ex)
					{
						return 1;
					}
				 	TransacaoErroComunicacao transacaoErroUm =  TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente) , componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				  	componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
					return 1;
				}
			  	
			  try
			  {
				// Any failure while sending or reading the reply falls back to the EP. The loop
				// then continues with the next payment.
				mensagem14 = enviarMensagemEstornoVenda14(componente, saida , cmos);
				recebeRetornoMensagemEstornoVenda14(entrada, componente, cmos);
			  }
			  catch (Exception e)
			  {
			  	try
			  	{
					mensagem14 = enviarMensagemEstornoVenda14(componente, null, cmos);
					enviaTransacaoEP(componente, cmos, mensagem14);
			  	}
			  	catch(Exception em)
			  	{
			  		CSIDebug.println(em);
			  	}
			  	finally
			  	{
			  		// The NSU and date are cleared after the fallback so they cannot leak into a
			  		// later message.
			  		cmos.setNsuAutorizadorExterno(null);
			  		cmos.setDataAutorizadorExterno(null);
			  	}
			  	CSIDebug.println(getClass().getName() + " :: processa() :: Erro no envio da mensagem");
			  }
			
				try
				{
					conexao.fechaConexao();
				}
				catch(ExcecaoConexaoNaoEstabelecida e)
				{
				 	TransacaoErroComunicacao transacaoErroUm =  TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente) , componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				  	componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
					return 2;
				}
												
			  // This point is reached only after a successful close, so the index counts payments
			  // that were fully handled.
			  cmos.setIndiceMensagemRecebimentoBandeirado(cmos.getIndiceMensagemRecebimentoBandeirado() + 1);
			}//Fim for
			
		}
		catch (Exception e) 
		{
			// Unexpected failures end the operation with 0, the same code as success.
			return 0;
		} 
		finally
		{
			try
			{
				// The batch state is always reset, whatever the outcome, so the next operation
				// starts from index 0 with no payment info.
				cmos.setIndiceMensagemRecebimentoBandeirado(0);
				cmos.setFlagBandeirado(false);
				cmos.setInformacoesPagamento(null);
			}
			catch (ExcecaoNaoLocal e)
			{
				CSIDebug.println(e);
			}
		}
		return 0;
	}

	
	/**
	 * Monta a mensagem de estorno de venda para o concentrador e envia. Caso o outputStream seja passado
	 * como nulo, o metodo retorna a mensagem, para ser enviada ao EP sem enviala ao concentrador.
	 * @param componente - Componente do sistema.
	 * @param saida    - OutputStream que sera usado para comunicar com o concentrador.
 	 * @param cmos - CMOS de operacoes e uso geral do estado.
	 * @return mensagem 14
	 * @throws IOException
	 */
  private String enviarMensagemEstornoVenda14(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException
  {
		StringBuffer resposta = new StringBuffer();
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		
		// The header is built for message type 014 with length 81, from the NSU and date currently
		// held in CMOS.
		byte[] msg = montaCabecalhoALTSA(componente,"014", 81,"10",cmos.getNsuAutorizadorExterno(),cmos.getDataAutorizadorExterno());
		resposta.append(new  String(msg));
		
		//Identificador final, sempre 0.
		String zero = "0";
		resposta.append(zero);
		
		CSIDebug.println(getClass().getName() + " :: enviarMensagemEstornoVenda14() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println(getClass().getName() + " :: enviarMensagemEstornoVenda14() :: tamanho da mensagem enviada = " + resposta.toString().length());
		// A null stream means EP mode: the text is only returned, and nothing is written to the
		// socket.
		if(saida!=null)
		{			
			String traceMsg = new StringBuffer().append(new String (msg)).append(resposta.toString()).toString();
			this.gerarTrace("014", "in", traceMsg);
			x.write(resposta.toString().getBytes());
			saida.write(x.toByteArray());
		}
		return resposta.toString();
  }
  
  
  /**
   * Recebe a mensagem de resposta e extrai as informacoes relevantes ao PDV.
   * @param entrada      - InputStream usado para comunicar com o concentrador.
   * @param componente   - Componente.
   * @param cmosGerenciadorCMOS   - CMOS de operacoes e uso geral do estado.
   */
  private void recebeRetornoMensagemEstornoVenda14(InputStream entrada, Componente componente, GerenciadorCMOS cmosGerenciadorCMOS) throws ExcecaoParametroInvalido, Exception
  {
  	/* Calculando tamanho da mensagem */
	byte[] msg2 = new byte[32768];
	int lidos = entrada.read(msg2);
	if (lidos < 2)
	{
		throw new IOException("Resposta do concentrador incompleta");
	}
	// The first two bytes give the body length, least significant byte first. For example, 0x50
	// 0x00 gives 80.
	int  tamanho = byteToUnsignedInt(msg2[1])*256+ byteToUnsignedInt(msg2[0]);
	CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamnho da resposta = " + tamanho);
	// The body must hold at least the 80-character header and fit in the buffer after the two
	// length bytes.
	if (tamanho < 80 || tamanho > msg2.length - 2)
	{
		throw new IOException("Tamanho de resposta invalido: " + tamanho);
	}
	// A single read may return only part of the reply, so reading continues until 2 + length bytes
	// arrive or the stream ends.
	while (lidos < tamanho + 2)
	{
		int n = entrada.read(msg2, lidos, tamanho + 2 - lidos);
		if (n < 0)
		{
			break;
		}
		lidos += n;
	}
	if (lidos < tamanho + 2)
	{
		throw new IOException("Resposta do concentrador incompleta");
	}
	
	/* Pegando a mensagem que veio do TCP */
	byte[] msg = new byte[tamanho];
	try
	{
		for(int i = 0 ; i < tamanho ; i++)
		{
			msg[i] = msg2[i+2];
		}
	}
	catch (Exception e)
	{
		CSIDebug.println(e);
	}
	
	String mensagem =new String(msg);
	
	gerarTrace("014", "out",mensagem);
	CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: mensagem recebida = " + mensagem);
	CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: tamanho da mensagem recebida = " + mensagem.length());
	
	
	/* Pegando cabecalho */
	String cabecalho = mensagem.substring(0,80);	
	
	
	/* Pegando resposta */
	String acaoDoPDV = cabecalho.substring(56,57);
	// Positions 54-55 of the header hold the result and position 56 holds the PDV action. Both are
	// only logged here.
	String resultadoRequisicao = cabecalho.substring(54,56);
	CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: acaoDoPDV = " + acaoDoPDV);
	CSIDebug.println(getClass().getName() + " :: recebeRetornoConsultaALTSA() :: resultado da consulta = " + resultadoRequisicao);
	
	/* Pegando a mensagem sem o cabecalho */
	mensagem = mensagem.substring(80);
	
	
	/*verificando resultado da autorizacao */
	if(!validaResultadoConcentrador(cabecalho))
	{
		// A rejected reversal is reported to the external system with the offline effectuation
		// value.
		enviaTransacaoSistemaExterno(componente, cmosGerenciadorCMOS,getEfetivacaoOff());
	}
  }
  
  
  /**
   * Envia a transacao para o EP.
   * */
  private void enviaTransacaoEP(Componente componente, GerenciadorCMOS cmos, String mensagem) throws ExcecaoStringInvalido, ExcecaoDataInvalida
  {
	// Number and version are fixed at 0. Every date field takes the movement date of the
	// component.
	TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno();
	transacao.setChaveTransacaoOriginal(cmos.getChaveTransacao());
	transacao.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
	transacao.setData(componente.getDataMovimento());
	transacao.setDataAbertura(componente.getDataMovimento());
	transacao.setDataInicioValidade(componente.getDataMovimento());
	transacao.setDataUltimaAlteracao(componente.getDataMovimento());
	transacao.setNumero(0);
	transacao.setNumeroPDV(componente.getConfiguracao().getNumeroComponente());
	transacao.setNumeroVersao(0);
	transacao.setTransacaoSistemaExterno(mensagem);
	
	logaTransmiteTransacaoSistemaExterno(componente,transacao);
  }
  
  
}
