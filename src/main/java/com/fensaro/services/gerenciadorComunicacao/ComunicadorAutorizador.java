/*
 * Exchanges one request and reply with an external authorizer over TCP/IP and validates the reply
 * before returning it to the caller. enviarMensagem builds a connector from general PDV parameters
 * and opens it with a timeout. It writes the request with a two-byte length prefix, low byte
 * first, and reads a reply framed the same way. It then checks the reply's 80-character header for
 * the echoed store, PDV and transaction and for the concentrator and request result codes, and
 * closes the connection in a finally block. The single shared instance keeps the last reply's
 * action code, result code, block reason and body in protected fields, and helpers keep a
 * sequential counter in a text file.
 */
package com.fensaro.services.gerenciadorComunicacao;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoJaEstabelecida;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.access.ExcecaoConexaoRecusada;
import com.fensaro.services.communication.access.ExcecaoImpossivelEncontrarHost;
import com.fensaro.services.communication.access.ExcecaoServicoLocalNaoDisponivel;
import com.fensaro.services.communication.access.ExcecaoServicoNaoDefinido;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gerenciadorComunicacao.mensagens.Mensagem000;
import com.fensaro.services.gerenciadorComunicacao.mensagens.MensagemComunicacao;
import com.fensaro.services.gerenciadorComunicacao.mensagens.RespostaComunicacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ParseTransaction.TraceLayoutTransaction;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

public class ComunicadorAutorizador 
{
	// classe de singleton
	private static ComunicadorAutorizador comunicadorAutorizador = null;

	protected static final String NOME_LOG = "LogAcompanhamentoMensagem";
	
	/**
	 * The first call creates the shared instance and later calls return that same object, so the
	 * response fields at the end of the class are shared by every caller.
	 */
	public static ComunicadorAutorizador getInstancia()
	{
		if (comunicadorAutorizador == null)
			comunicadorAutorizador = new ComunicadorAutorizador();

		return comunicadorAutorizador;
	}

	/**
	 * Returns the same message object with its reply attached, or unchanged when the streams
	 * cannot be obtained; failures while opening, sending, reading or validating propagate to the
	 * caller.
	 */
	public MensagemComunicacao enviarMensagem(Componente componente, MensagemComunicacao mensagemComunicacao) throws Exception
	{
		// Only builds the connector; the socket is opened below with the timeout read next.
		ConectorTCPIP conexao = inicializaConexao(componente);
		
		// Default of 5000 ms, kept when the parameter is missing or not an integer.
		int time_out_consulta = 5000;
		try
		{
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		}
		catch(Exception e)
		{
			CSIDebug.println("ComunicadorAutorizador :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug.println("ComunicadorAutorizador :: processa() :: time_out = " + time_out_consulta);
		}

		// Each of these opening failures is rethrown unchanged; no streams exist yet, so nothing
		// is closed on this path.
		try
		{
			CSIDebug.println("ComunicadorAutorizador :: processa() :: Iniciando conexão");
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("ComunicadorAutorizador :: processa() :: Conexão iniciada");
		}
		catch (ExcecaoServicoNaoDefinido e)
		{
			throw e;
		}
		catch (ExcecaoImpossivelEncontrarHost e)
		{
			throw e;
		}
		catch (ExcecaoServicoLocalNaoDisponivel e)
		{
			throw e;
		}
		catch (ExcecaoConexaoJaEstabelecida e)
		{
			throw e;
		}
		catch (ExcecaoConexaoRecusada e)
		{
			throw e;
		}

		DataInputStream entrada;
		DataOutputStream saida;

		try
		{
			entrada = new DataInputStream(conexao.getFluxoEntrada());
			saida = new DataOutputStream(conexao.getFluxoSaida());			
		}
		catch (ExcecaoConexaoNaoEstabelecida e)
		{
			// Closing is best effort: any Throwable from it is ignored so that the error report
			// below still runs.
			try
			{
				conexao.fechaConexao();
			}
			catch (Throwable t)
			{}

			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			// Reports the failure through the component under code ERRO28 instead of throwing, so
			// the caller gets its message back without a reply.
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");

			return mensagemComunicacao;
		}

		// Sending must come first because the authorizer replies on the same connection.
		try 
		{
			enviaMensagemConsultaALTSA(componente, saida, mensagemComunicacao);
			mensagemComunicacao = recebeRetornoConsultaALTSA(componente, entrada, saida, mensagemComunicacao);
		}
		catch(ExcecaoAutorizadorExternoOff e) 
		{
			throw e;
		}
		catch (IOException e) 
		{
			throw e;
		}
		catch (Exception e) 
		{
			throw e;
		}
		finally
		{
			// Runs whether the exchange succeeded or threw, so the socket is released on
			// validation failures too; a connection already reported as not established is
			// ignored.
			try
			{
				conexao.fechaConexao();
			}
			catch (ExcecaoConexaoNaoEstabelecida e)
			{}
		}

		return mensagemComunicacao;
	}
	
	/**
	 * Any Throwable from the trace writer is logged and swallowed, so tracing cannot interrupt the
	 * exchange.
	 */
	protected void gerarTrace(String idlayout, String type, String mensagem){
		// Geracao do trace de layout
		try{
			TraceLayoutTransaction.getInstace().printTraceLayout(
					idlayout, 
	            	type, 
	            	mensagem);
		}catch (Throwable e) {
			CSIDebug.println("ComunicadorAutorizador :: Erro na geração do trce de layout");
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the frame as two length bytes, low byte first, followed by the message text, and
	 * writes it in one call. Example: a 300-character message gives pos1 = 300 % 256 = 44 and pos2
	 * = 300 / 256 = 1, so the frame starts with bytes 44, 1.
	 */
	private void enviaMensagemConsultaALTSA(Componente componente, DataOutputStream saida, MensagemComunicacao mensagemComunicacao) throws IOException 
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		String msg = mensagemComunicacao.getMensagem(componente);
		int pos1 = msg.length() % 256 ;
		int pos2 = msg.length() / 256 ;

		bytes.write(pos1);
		bytes.write(pos2);
		String traceMsg = new String(msg);
		
		// The trace tagged "in" includes the two prefix bytes rendered as text, keyed by the
		// request code.
		gerarTrace(mensagemComunicacao.getCodigoSolicitacao(), "in", new String(bytes.toByteArray()) + traceMsg);

		CSIDebug.println("ComunicadorAutorizador :: enviaMensagem() :: mensagem enviada = " + (traceMsg.toString()));
		CSIDebug.println("ComunicadorAutorizador :: enviaMensagem() :: tamanho da mensagem enviada = " + (traceMsg.toString()).length());

		bytes.write(traceMsg.toString().getBytes());
		saida.write(bytes.toByteArray());
	}

	/**
	 * Reads the length prefix, then exactly that many bytes, attaches the text to the message's
	 * RespostaComunicacao, records header fields on this instance and runs both validations; if a
	 * validation throws, the raw reply is already attached to the message.
	 */
	private MensagemComunicacao recebeRetornoConsultaALTSA(Componente componente, DataInputStream entrada, DataOutputStream saida, MensagemComunicacao mensagemComunicacao) throws Exception
	{
		RetornoConsultaALTSA retornoConsultaALTSA = new RetornoConsultaALTSA();

		GerenciadorCMOS	cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		byte[] tamanhoByte = new byte[2];
		entrada.read(tamanhoByte);

		// Low byte first, matching the send side: bytes 44 and 1 give 1 * 256 + 44 = 300.
		// byteToUnsignedInt keeps bytes above 127 from becoming negative.
		int tamanho = (byteToUnsignedInt(tamanhoByte[1])*256 ) + byteToUnsignedInt(tamanhoByte[0]);

		byte[] msg2 = new byte[tamanho];

		// readFully blocks until all the bytes arrive, or throws EOFException if the stream ends
		// first.
		entrada.readFully(msg2);

		CSIDebug.println("ComunicadorAutorizador::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);
		String mensagem = new String(msg2);
		
		gerarTrace(mensagemComunicacao.getCodigoSolicitacao(),
				   "out", mensagem);
		
		CSIDebug.println("ComunicadorAutorizador :: recebeMensagem() :: mensagem recebida = " + mensagem);
		CSIDebug.println("ComunicadorAutorizador :: recebeMensagem() :: tamanho da mensagem recebida = " + mensagem.length());

		RespostaComunicacao respostaComunicacao = mensagemComunicacao.getRespostaComunicacao();
		respostaComunicacao.setMensagem(mensagem);		
		mensagemComunicacao.setRespostaComunicacao(respostaComunicacao);		
		CSIDebug.println("ComunicadorAutorizador :: processa :: vai validar Consistencia da Resposta do Autorizador");
		
		mensagemComunicacao.setRespostaAutorizador(mensagem);
		
		try
		{
			// separarResposta runs before the block reason is read, since it splits the stored
			// reply text into its parts.
			mensagemComunicacao.getRespostaComunicacao().separarResposta();
			this.motivoImpedimento = respostaComunicacao.getMotivoImpedimento();

			// The header is the first 80 characters and the body after it goes to
			// mensagemRecuperada; in the header, position 56 holds the PDV action and positions 54
			// to 55 the request result.
			String cabecalho = mensagem.substring(0, 80);

			this.acaoPDV = recuperaAcaoPDV(cabecalho);
			this.resultadoRequisicao = cabecalho.substring(54, 56);
			retornoConsultaALTSA.setResultadoConsulta(this.resultadoRequisicao);
			retornoConsultaALTSA.setAcaoPDV(this.acaoPDV);
			
			this.mensagemRecuperada = mensagem.substring(80);

			// Validates the header as split by RespostaComunicacao, not the local substring.
			validaConsistenciaRespostaAutorizador(mensagemComunicacao.getRespostaComunicacao().getCabecalho(), mensagemComunicacao);

			validaRespostaAutorizadorExterno(componente, entrada, saida, mensagemComunicacao.getRespostaComunicacao().getCabecalho());
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// Only ArrayIndexOutOfBoundsException is converted, into ExcecaoParametroInvalido;
			// other exceptions from parsing and validation pass through unchanged.
			throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
		}

		CSIDebug.println("ComunicadorAutorizador :: recebeMensagem() :: dados = " + retornoConsultaALTSA.getAcaoPDV());

		return mensagemComunicacao;		
	}	
	
	/**
	 * Returns true when the last registered product sold a warranty, when the operation type
	 * matches TROCA, TROCA_SEM_CUPOM_VENDA, DEVOLUCAO_MERCADORIAS or SEGURO_PREVIDENTE ignoring
	 * case, or when home-delivery information was printed. It is also true for
	 * ASSISTENCIA_COMPUTADOR_AVULSO outside the RECEBIMENTO_GARANTIA state. The checks run in
	 * order and the first match wins.
	 */
	private boolean realizarVerificacaoRespostaAutorizador(GerenciadorCMOS cmos)
	{
		boolean retorno = false;
		if (cmos.getVendeuGarantiaUltimoProdutoRegist())
		{
			retorno = true;
		} 
		else if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA"))
		{
			retorno = true;
		} 
		else if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))
		{
			retorno = true;
		}
		else if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))
		{
			retorno = true;
		}
		else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PREVIDENTE"))
		{
			retorno = true;
		}
		else if (cmos.isImprimiuInformacoesEntregaDomicilio())
		{
			retorno = true;
		}
		else if ((cmos.getEstado() != null) && ((!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") && (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")))))
		{
			retorno = true;
		}
		return retorno;
	}
	
	/**
	 * Checks that the reply echoes what was sent: the store code at positions 8 to 11, the PDV at
	 * 12 to 14 and the transaction number at 19 to 21 of the header. Any mismatch throws
	 * ExcecaoDadoInvalido, and a non-numeric transaction field makes parseInt throw
	 * NumberFormatException.
	 */
	public void validaConsistenciaRespostaAutorizador(String cabecalho, MensagemComunicacao mensagemComunicacao) throws ExcecaoDadoInvalido
	{
		String lojaRecebida = "";
		String pdvRecebido = "";
		int transacaoRecebida = 0;

		if (cabecalho.length() < 9)
		{
			throw new ExcecaoDadoInvalido();
		}			
		lojaRecebida = cabecalho.substring(8,12);

		if (cabecalho.length() < 13)
		{
			throw new ExcecaoDadoInvalido();
		}			
		pdvRecebido = cabecalho.substring(12,15);

		if (cabecalho.length() < 20)
		{	
			throw new ExcecaoDadoInvalido();
		}		
		// Compared as an int, so leading zeros in the reply do not matter: "042" matches
		// transaction 42.
		transacaoRecebida = Integer.parseInt(cabecalho.substring(19, 22));			
		
		CSIDebug.println("ComunicadorAutorizador :: validaConsistenciaRespostaAutorizador :: Enviei a loja " + mensagemComunicacao.getLoja() + " e recebi a loja " + lojaRecebida);
		if (!mensagemComunicacao.getLoja().equals(lojaRecebida))
		{
			throw new ExcecaoDadoInvalido();
		}
		
		// The sent PDV is completed to three characters with '0' before it is compared with the
		// three received characters.
		CSIDebug.println("ComunicadorAutorizador :: validaConsistenciaRespostaAutorizador :: Enviei o pdv " + StringUtil.completaString(mensagemComunicacao.getPdv(), 3, '0', true) + " e recebi o pdv " + pdvRecebido);
		if (!StringUtil.completaString(mensagemComunicacao.getPdv(), 3, '0', true).equals(pdvRecebido))
		{
			throw new ExcecaoDadoInvalido();
		}

		CSIDebug.println("ComunicadorAutorizador :: validaConsistenciaRespostaAutorizador :: Enviei a transação " + mensagemComunicacao.getNumTrans() + " e recebi a transação " + transacaoRecebida);			
		if (mensagemComunicacao.getNumTrans() != transacaoRecebida)
		{
			throw new ExcecaoDadoInvalido();
		}
	}
	
	/**
	 * The concentrator result is checked before the request result. A bad concentrator result
	 * sends a ping on the same output stream and then throws. A bad request result throws
	 * ERRO_CLIENTE_IMPEDIDO without a ping. The ping's outcome does not change which exception is
	 * thrown.
	 */
	protected void validaRespostaAutorizadorExterno(Componente componente, InputStream entrada, DataOutputStream saida, String cabecalho)  throws ExcecaoParametroInvalido, ExcecaoAutorizadorExternoOff
	{
		//Verifica se o resultado do concentrador é válido.
		boolean resulConcValido = validaResultadoConcentrador(cabecalho); 
		if(!resulConcValido)
		{
			enviaMensagemPing(componente, entrada, saida);
			throw new ExcecaoParametroInvalido(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"));
		}

		//Verifica se o resultado da requisição é válido.
		boolean resulReqValido = validaResultadoRequisicao(cabecalho);
		if(!resulReqValido)
		{
			throw new ExcecaoParametroInvalido(ComunicadorAutorizador.ERRO_CLIENTE_IMPEDIDO);
		}
	}

	/**
	 * Verifica se o resultado de comunicação do concentrador é válido.
	 * @param cabecalho String
	 * @return boolean
	 */
	protected boolean validaResultadoConcentrador(String cabecalho)
	{
		boolean resposta = false;
		// Needs at least 55 characters, and a null or shorter header counts as invalid; the
		// condition below reduces to positions 52 to 53 equal to "00", ignoring case.
		if ((cabecalho != null) && (cabecalho.length() > 54))
		{
			String resultadoConcentrador = cabecalho.substring(52, 54);

			CSIDebug.println("ComunicadorAutorizador :: resultadoConcentrador - " + resultadoConcentrador);
			if( (resultadoConcentrador != null) && ((resultadoConcentrador == null) || (resultadoConcentrador.equalsIgnoreCase("00"))) )
			{
				resposta = true;
			}
			else
			{
				resposta = false;
			}
		}
		return resposta;
	}

	/**
	 * Verifica se o cliente está impedido.
	 * @param cabecalho String
	 * @return boolean
	 */
	private boolean validaResultadoRequisicao(String cabecalho)
	{
		boolean resposta = false;
		// Needs at least 57 characters; only "00" at positions 54 to 55 passes, so any other code,
		// such as "88", makes the caller treat the customer as blocked.
		if ((cabecalho != null) && (cabecalho.length() > 56))
		{
			String resultadoRequisicao = cabecalho.substring(54, 56);

			CSIDebug.println("ComunicadorAutorizador :: validaResultadoRequisicao - " + resultadoRequisicao);
			if( (resultadoRequisicao != null) && ((resultadoRequisicao == null) || (resultadoRequisicao.equalsIgnoreCase("00"))) )
			{
				resposta = true;
			}
			else
			{
				resposta = false;
			}
		}
		return resposta;
	}
	
	/**
	 * Verifica se o resultado da requisição é "88" ou "89".
	 * @param cabecalho String
	 * @return boolean
	 */
	protected boolean validaResultadoRequisicaoBandeirado(String cabecalho)
	{
		boolean resposta = false;
		// Unlike the check above, the match is exact and case-sensitive; a null header or one of
		// 56 characters or fewer gives false.
		if ((cabecalho != null) && (cabecalho.length() > 56))
		{
			String resultadoRequisicao = cabecalho.substring(54, 56);

			CSIDebug.println("ComunicadorAutorizador :: validaResultadoRequisicao - " + resultadoRequisicao);
			if( (resultadoRequisicao != null) && ( resultadoRequisicao.equals("88") || resultadoRequisicao.equals("89")) )
			{
				resposta = true;
			}
		}
		return resposta;
	}

	/**
	 * Recupera a acao que o PDV deve tomar.
	 * @param cabecalho String
	 * @return String
	 */
	protected String recuperaAcaoPDV(String cabecalho)
	{
		String resposta = null;
		// Needs at least 58 characters; otherwise null is returned, and recebeRetornoConsultaALTSA
		// stores that null as the action.
		if ((cabecalho != null) && (cabecalho.length() > 57))
		{
			String acaoPDV = cabecalho.substring(56, 57);

			CSIDebug.println("ComunicadorAutorizador :: recuperaAcaoPDV - " + acaoPDV);

			resposta = acaoPDV;
		}
		return resposta;
	}

	/**
	 * Envia a mensagem Ping para o autorizador externo.
	 * @param componente Componente
	 * @param entrada InputStream
	 * @param saida DataOutputStream
	 * @throws ExcecaoAutorizadorExternoOff
	 */
	private void enviaMensagemPing(Componente componente, InputStream entrada, DataOutputStream saida) throws ExcecaoAutorizadorExternoOff
	{
		CSIDebug.println("ComunicadorAutorizador :: enviaMensagemPing - INICIO");
		// The input stream is not read, so no reply to the ping is consumed here.
		verificaConexaoComAutorizador(componente, saida);
		CSIDebug.println("ComunicadorAutorizador :: enviaMensagemPing - FIM");
	}

	/**
	 * @param componente
	 * @return String
	 */
	protected String getSequencialPDV(Componente componente)
	{
		// Stays "0" only when opening or reading fails; an empty file makes readLine return null,
		// and that null is returned as is.
		String resposta = "0";
		
		File arquivo = getArquivoNsu();

		try
		{
			FileReader reader = new FileReader(arquivo);
			BufferedReader buffReader = new BufferedReader(reader);
			// The parameter value is only logged; the file read is nsuAutorizador.txt from
			// getArquivoNsu.
			String nomeArquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_NSU_AUTORIZADOR");
			
			CSIDebug.println(nomeArquivo);
			
			resposta = buffReader.readLine();
			
			buffReader.close();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		CSIDebug.println("ComunicadorAutorizador :: getSequencialPDV :: " + resposta);

		return resposta;
		
	}
	
	/**
	 * @param msg
	 * @param tamanho
	 * @return String
	 */
	public String formatarStringEfetivacaoOff(String msg, int tamanho)
	{
		String retorno = "";
		
		CSIDebug.println("ComunicadorAutorizador :: formataStringEfetivacaoOff :: Mensagem Antes da Formatacao::  " + msg);
		
		try
		{
			// Keeps the last tamanho characters and prefixes "00": msg "ABCDEFG" with tamanho 3
			// gives "00EFG". A null msg, or a tamanho larger than the length or negative, throws
			// inside the try and the empty string is returned.
			retorno = "00" + msg.substring(msg.length()-tamanho, msg.length());
		}
		catch (Exception e)
		{
		}
		CSIDebug.println("ComunicadorAutorizador :: formataStringEfetivacaoOff :: Mensagem Formatada::  " + retorno);		
		return retorno;
	}

	/**
	 * Incrementa o sequencial gravado no arquivo NSU Autorizador.
	 */
	protected void adicionaSequencialPDV()
	{
		File arquivo = getArquivoNsu();

		try
		{
			// Reads the current value and closes the reader, then reopens the file for writing,
			// which replaces its content with the next value: "41" becomes "42", and a blank or
			// missing line becomes "1". Any exception is only logged.
			FileReader reader = new FileReader(arquivo);
			BufferedReader buffReader = new BufferedReader(reader);
			String linha;			
			linha = buffReader.readLine();
			
			buffReader.close();
			
			FileWriter fw = new FileWriter(arquivo);
			PrintWriter pw = new PrintWriter(fw, true);
						
			if (linha != null && !linha.trim().equals(""))
				pw.write("" + (Integer.parseInt(linha)+1));
			else
				pw.write("1");
			
			fw.close();			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}

	/**
	 * Recupera o arquivo NSU Autorizador (Caso o arquivo não exista é criado com o conteúdo "1").
	 * @return File
	 */
	protected File getArquivoNsu()
	{
		File retorno = null;
		
		try 
		{
			// The path is built from the JVM working directory (user.dir); a file that does not
			// exist is created with "1" as its only content.
			retorno = new File(System.getProperty("user.dir") + File.separator + "nsuAutorizador.txt");

			if (!retorno.exists())
			{
				retorno.createNewFile();

				FileWriter fw = new FileWriter(retorno);
				PrintWriter pw = new PrintWriter(fw, true);
				pw.write("1");

				fw.close();
			}
		} 
		catch (Exception e)
		{
			// Errors while creating or writing the file are only logged, and the File object built
			// above is still returned.
			CSIDebug.println(e);
		}
		return retorno;
	}

	/**
	 * Calcula o tamanho da resposta do autorizador externo.
	 * @param mensagem byte[]
	 * @return int
	 */
	protected int calculaTamanhoRespostaAutExterno(byte[] mensagem)
	{
		// Same low-byte-first rule as the receive path; the array needs at least two elements, or
		// ArrayIndexOutOfBoundsException is thrown.
		int tamanho = (byteToUnsignedInt(mensagem[1])*256 ) + byteToUnsignedInt(mensagem[0]);
		CSIDebug.println("ComunicadorAutorizador::calulaTamanhoRespostaAutExterno::Tamnho da resposta = " + tamanho);
		
		return tamanho;
	}

	/**
	 * Recupera a partir de um byte o seu inteiro correspondente.
	 * @param b byte
	 * @return int
	 */
	protected static int byteToUnsignedInt(byte b)
	{
        // Maps the signed byte range back to 0 to 255: -1 becomes 255, -128 becomes 128, and 0 to
        // 127 stay as they are.
        return b < 0 ? 256 + b : (int) b;
    }
	
	/**
	 * Verifica se conexao está com o autorizador está ativa.
	 * @param componente Componente
	 * @param saida DataOutputStream
	 * @throws ExcecaoAutorizadorExternoOff
	 * @return boolean
	 */
	public boolean verificaConexaoComAutorizador(Componente componente, DataOutputStream saida) throws ExcecaoAutorizadorExternoOff
	{
		// Sends a Mensagem000 frame with the same framing as a normal request and reports true if
		// the write went through. It does not wait for a reply, and any Throwable is caught and
		// reported as false instead of propagating.
		CSIDebug.println("ComunicadorAutorizador :: verificaConexaoAutorizador - INICIO");
		boolean resposta = false;

		try
		{
			Mensagem000 mensagem000 = new Mensagem000();
			enviaMensagemConsultaALTSA(componente, saida, mensagem000);
			resposta = true;
		}
		catch (Throwable t)
		{
			CSIDebug.println("ComunicadorAutorizador :: verificaConexaoAutorizador - Autorizador OFF");
			CSIDebug.println(t);
			resposta = false;
		}
		CSIDebug.println("ComunicadorAutorizador :: verificaConexaoAutorizador - Autorizador estah ON? - " + resposta);
		return resposta;
	}

	
	/**
	 * Builds but does not open the connector. Here the timeout defaults to 30000 ms, while
	 * enviarMensagem opens the socket after its own read of the same parameter, which defaults to
	 * 5000 ms.
	 */
	protected ConectorTCPIP inicializaConexao(Componente componente) throws ExcecaoParametroInvalido
	{
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;
		
		int time_out_consulta = 30000;
		try
		{
			time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		}
		catch(Exception e)
		{
			CSIDebug.println("ComunicadorAutorizador :: processa() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug.println("ComunicadorAutorizador :: processa() :: time_out = " + time_out_consulta);
		}
		
		try
		{
			String ip_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
			String porta_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");

			CSIDebug.println("ComunicadorAutorizador :: processa() :: ip_autorizador_externo = " + ip_aut_consulta_ext);
			CSIDebug.println("ComunicadorAutorizador :: processa() :: porta_autorizador_externo = " + porta_aut_consulta_ext);
			CSIDebug.println("ComunicadorAutorizador :: processa() :: time_autorizador_externo = " + time_out_consulta);
			
			host = new Host(ip_aut_consulta_ext);
			servico = new Servico(host, porta_aut_consulta_ext);
			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout(time_out_consulta);
			return conexao;
		}
		catch (ExcecaoParametroInvalido e)
		{
			// ExcecaoParametroInvalido raised while building the host, service or connector is
			// reported through the component under code ERRO18 and then rethrown to the caller.
			TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
			throw e;
		}
	}

	/**
	 * Message of the exception thrown when the request result in the header is not "00".
	 */
	public static final String ERRO_CLIENTE_IMPEDIDO = "ERRO_CLIENTE_IMPEDIDO";

	/**
	 * Set from each reply in recebeRetornoConsultaALTSA and overwritten by the next one; because
	 * the instance is shared, these fields hold the values of the most recent exchange.
	 */
	protected String motivoImpedimento;
	protected String acaoPDV;
	protected String mensagemRecuperada;
	protected String resultadoRequisicao;
}
