/*
 * Fetches product limits from an external authorizer over TCP/IP and stores them in the shared
 * GerenciadorParametros. processa shows a loading message, opens the connection, sends a fixed
 * 80-byte header followed by the PDV version, then reads and parses the reply. The reply header
 * fills the inherited fields motivoImpedimento, acaoPDV, resultadoRequisicao and
 * mensagemRecuperada before the body is walked. Failures are traced, shown to the operator or
 * passed to componente.trataExcecaoMic under an error code. Callers use the one instance returned
 * by getMyInstance.
 */
package com.fensaro.util.analisadores.autorizadorExterno;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.pos.MicConsultaAutorizadorExterno;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs the request and response in a single processa call, so the inherited reply fields hold the
 * last parsed reply.
 */
public class AnalisadorAutorizadorExterno extends MicConsultaAutorizadorExterno {
	
	/**
	 * Version of the message layout, passed to montaCabecalhoVersaoAutorizador together with
	 * message code "999".
	 */
	private static final String VERSAO_MENSAGEM = "0001";
	
	/**
	 * Created on first use in getMyInstance and shared by every caller after that.
	 */
	private static AnalisadorAutorizadorExterno myInstance;
	
	/**
	 * Parameters are applied only when their type field matches this value, ignoring case.
	 */
	private static String TIPO_NUMERICO = "N";
	/**
	 * Parameter code that sets the minimum value of a product.
	 */
	private static int CODIGO_PARAMETRO_MINIMO = 1;
	/**
	 * Parameter code that sets the maximum value of a product.
	 */
	private static int CODIGO_PARAMETRO_MAXIMO = 2;
	
	/**
	 * Product code whose minimum and maximum set the new gift-card value limits.
	 */
	private static int CODIGO_PRODUTO_CREDITO_LISTA = 4001;
	/**
	 * Product code whose minimum and maximum set the payment percentage limits.
	 */
	private static int CODIGO_PRODUTO_NOVO_ROTATIVO = 5;
	
	/**
	 * Método estático para recuperar a instância do analisador.
	 */
	public synchronized static AnalisadorAutorizadorExterno getMyInstance() {
		// The method is synchronized, so concurrent first calls cannot create two instances.
		if (myInstance == null)
			myInstance = new AnalisadorAutorizadorExterno();
		return myInstance;
	}

	/**
	 * <p>
	 * Realiza a comunicação com o Autorizador Externo.
	 * </p>
	 * 
	 * @param  componente
	 *            em execução.
	 * @return int - inteiro respectivo ao estado em que o componente se
	 *          encontrava
	 */
	public int processa(Componente componente) {
		
		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos = null;

		// A CMOS object that is not a GerenciadorCMOS is reported as ERRO18, and the method
		// returns 0 without touching the display or the network.
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			gravarTraceErro(e);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		
		// A display failure is reported as ERRO9 and returns 2, the only result other than 0.
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_CARREGA_PARAMETROS1"), "", 0, 0);
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_CARREGA_PARAMETROS2"), "", 1, 0);
		} catch (ExcecaoNaoLocal e) {
			gravarTraceErro(e);
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}
		
		ConectorTCPIP conexao = null;
		// The timeout given to abreConexao when the connection is opened.
		int time_out_consulta = 5000;
		conexao = inicializaConexao(componente);
		
		// Abre a conexão
		try {
			CSIDebug.println("AnalisadorAutorizadorExterno :: processa() :: Iniciando conex\u00e3o");
			conexao.abreConexao(time_out_consulta);
			CSIDebug.println("AnalisadorAutorizadorExterno :: processa() :: Conex\u00e3o iniciada");
		} catch (Exception e) {
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
				control.limpaDisplay("Operador");
			} catch (ExcecaoNaoLocal e1) {
				CSIDebug.println(e1);
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1, componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
												.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			}
			gravarTraceErro(e);
			return 0;
		}
		
		
		InputStream entrada;
		OutputStream saida;
		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			try {
				conexao.fechaConexao();
			} catch (Throwable ex) {
				CSIDebug.println(ex);
			}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Off line", e, componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			return 0;
		}
		
			try {				
				// The request must be written before the reply is read, and the same code "999"
				// labels both trace entries.
				enviaMensagemConsultaALTSA(componente, saida, cmos);
				recebeRetornoConsultaALTSA(componente, entrada, saida, cmos, "999");
				CSIDebug.println("AnalisadorAutorizadorExterno :: Envia estorno de campanhas ultilizada");
				
				return 0;
				
			} catch (ExcecaoDadoInvalido e) {
				gravarTraceErro(e);
				return 0;
			} catch (ExcecaoAutorizadoraOffLine aeo) {
				gravarTraceErro(aeo);
				try {
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
				} catch (ExcecaoNaoLocal e) {}
				return 0;
			} catch (ExcecaoParametroInvalido e) {
				if (e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
					try {
						control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
					} catch (ExcecaoNaoLocal enl) {}
					try {
						CSIDebug.println("AnalisadorAutorizadorExterno :: Fechando conexao (1)");
						conexao.fechaConexao();
					} catch (Throwable ex) {
					}
					return 0;
				}
				
					if(e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException")){
						try {
							control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
						} catch (Exception e1) {}
						
						try {
							CSIDebug.println("AnalisadorAutorizadorExterno :: Fechando conexao (3)");
							conexao.fechaConexao();
						} catch (Throwable ex) {
						}
						return 0;
					}					
				
				return 0;
			} catch (Exception e) {
				CSIDebug.println(e);
				try {
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");
					conexao.fechaConexao();
				} catch (Throwable ex) {}
				return 0;
			} finally {
				try {
					if (conexao.estabelecida())
						conexao.fechaConexao();
				} catch (ExcecaoConexaoNaoEstabelecida e) {
					gravarTraceErro(e);
					TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunica\u00e7\u00e3o", e, componente.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
					return 0;
				}
			}
	}

	/**
	 * <p>
	 * Monta e envia ao autorizador externo a mensagem com a versão do PDV.
	 * </p>
	 * 
	 * @param componente -
	 *            em execução.
	 * @param saida -
	 *            fluxo de saída da conexão com o autorizador
	 * @param cmos -
	 *            gerenciador do CMOS
	 * @return String com a mensagem enviada.
	 * @throws IOException
	 */
	private String enviaMensagemConsultaALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos) throws IOException {
		// The body holds only the version string from getVersaoPDV, so its length is 20, or 0 when
		// the version file cannot be read.
		StringBuffer resposta = new StringBuffer();
		
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		
		//-> Envia versao do PDV
		resposta.append(getVersaoPDV(componente));
		
		CSIDebug.println("AnalisadorAutorizadorExterno :: enviaMensagem() :: mensagem enviada = " + resposta.toString());
		CSIDebug.println("AnalisadorAutorizadorExterno :: enviaMensagem() :: tamanho da mensagem enviada = " + resposta.toString().length());
		
		// The length argument is the header size plus the body, for example 80 + 20 = 100. The
		// reply is also parsed with an 80-character header.
		byte msg[] = montaCabecalhoVersaoAutorizador(componente, "999", 80 + resposta.length(), VERSAO_MENSAGEM);        
        // The header bytes are turned into a String with the default charset and re-encoded, so
        // header and body go out as one byte array.
        byteOutputStream.write((new String(msg) + resposta.toString()).getBytes());
        String traceMsg = new String(msg) + resposta.toString();
		gerarTrace("999", "in", traceMsg);
		
		// The whole message goes out in one write, and the returned String is that same message.
		saida.write(byteOutputStream.toByteArray());
		
		return byteOutputStream.toString();
	}

	private String recebeRetornoConsultaALTSA(Componente componente, InputStream entrada, OutputStream saida, GerenciadorCMOS cmos, String codigoMsg) throws ExcecaoParametroInvalido, Exception {
		
		// The reply is taken from a single read into a 32768-byte buffer, whose first two bytes
		// carry the length.
		byte msg2[] = new byte[2048 * 16];
		
		//-> Lendo a resposta do autorizador
		entrada.read(msg2);
		
		// Os dois primeiros bytes trazem o tamanho da resposta (byte menos significativo primeiro)
		int tamanho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
		CSIDebug.println("AnalisadorAutorizadorExterno::recebeRetornoConsultaALTSA::tamnho da resposta = " + tamanho);
		
		// If tamanho is larger than the bytes after the prefix in the buffer, the copy stops with
		// a logged exception and the rest of msg stays zero.
		byte msg[] = new byte[tamanho];
		
		try {
			for(int i = 0; i < tamanho;i++){
				msg[i] = msg2[i + 2];
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
		String mensagem = new String(msg);
		CSIDebug.println("AnalisadorAutorizadorExterno :: recebeMensagem() :: mensagem recebida = " + mensagem);
		CSIDebug.println("AnalisadorAutorizadorExterno :: recebeMensagem() :: tamanho da mensagem recebida = " + mensagem.length());

		String traceMsg = new String(msg);
		
		// The trace copy is padded with 40 spaces. The parsed mensagem is left unpadded.
		traceMsg = traceMsg + "                                        ";
		
		gerarTrace(codigoMsg, "out", traceMsg);
		
		try {
			//-> Recupera o motivo do impedimento para efetuar a operação
			motivoImpedimento = recuperaMotivoImpedimento(mensagem);
			
			String cabecalho = mensagem.substring(0, 80);
			//-> Recupera ação que o PDV deve tomar como base para a operação
			acaoPDV = recuperaAcaoPDV(cabecalho);
			//-> Recupera o resultado bruto da consulta
			resultadoRequisicao = cabecalho.substring(54, 56);
			
			CSIDebug.println("AnalisadorAutorizadorExterno :: recebeMensagem() :: acaoDoPDV = " + acaoPDV);
			CSIDebug.println("AnalisadorAutorizadorExterno :: recebeMensagem() :: resultado da consulta = " + resultadoRequisicao);
			
			mensagemRecuperada = mensagem.substring(80);
			
			// The reply fields are set before these checks, so they keep their values even when a
			// check throws.
			validaConsistenciaRespostaAutorizador(cabecalho);
			
			//-> Validando a resposta do autorizador
			validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
			
			// Body layout: a 3-digit product count, then for each product a 6-digit code and a
			// 3-digit parameter count, then for each parameter a 4-digit code, a 1-character type
			// and a 50-character value. One product with two parameters uses 6 + 3 + 2*55 = 119
			// characters. A short body throws StringIndexOutOfBoundsException, and a bad number
			// throws NumberFormatException; neither matches the catch below.
			int quantProdutos = Integer.parseInt(mensagemRecuperada.substring(0,3));
			mensagemRecuperada = mensagemRecuperada.substring(3);
			
			for(int countProdutos = 1; countProdutos <= quantProdutos; countProdutos++){
				//-> Identificando o próximo produto
				int codigoProduto = Integer.parseInt(mensagemRecuperada.substring(0,6));
				mensagemRecuperada = mensagemRecuperada.substring(6);
				
				int quantParametros = Integer.parseInt(mensagemRecuperada.substring(0,3));
				mensagemRecuperada = mensagemRecuperada.substring(3);
				
				// Parameters of other products, or with other codes or types, are still consumed
				// so the next entry starts at the right offset.
				for(int countParametros = 1; countParametros <= quantParametros; countParametros++){
					//-> Identificando o próximo parâmetro
					int codigoParametro = Integer.parseInt(mensagemRecuperada.substring(0,4));
					mensagemRecuperada = mensagemRecuperada.substring(4);
					
					String tipoParametro = mensagemRecuperada.substring(0,1);
					mensagemRecuperada = mensagemRecuperada.substring(1);
					
					String valorParametro = mensagemRecuperada.substring(0,50);
					mensagemRecuperada = mensagemRecuperada.substring(50);
					
					//-> Alteração dos parâmetros dos produtos
					// Produto : Credito Lista
					if(codigoProduto == CODIGO_PRODUTO_CREDITO_LISTA){
						if(codigoParametro == CODIGO_PARAMETRO_MINIMO && tipoParametro.equalsIgnoreCase(TIPO_NUMERICO)){
							CSIDebug.println("AnalisadorAutorizadorExterno :: valor minimo :: "+valorParametro);
							// Values carry two implied decimals, so a value reading 1500 is stored
							// as 15.00.
							GerenciadorParametros.getMyInstance().setValorMinimoNovoCartaoPresente(new CSIBigDecimal(valorParametro).movePointLeft(2));
						}
						else if(codigoParametro == CODIGO_PARAMETRO_MAXIMO && tipoParametro.equalsIgnoreCase(TIPO_NUMERICO)){
							CSIDebug.println("AnalisadorAutorizadorExterno :: valor maximo :: "+valorParametro);
							GerenciadorParametros.getMyInstance().setValorMaximoNovoCartaoPresente(new CSIBigDecimal(valorParametro).movePointLeft(2));
						}
					}
					// Produto : Novo Rotativo
					else if(codigoProduto == CODIGO_PRODUTO_NOVO_ROTATIVO){
						if(codigoParametro == CODIGO_PARAMETRO_MINIMO && tipoParametro.equalsIgnoreCase(TIPO_NUMERICO)){
							CSIDebug.println("AnalisadorAutorizadorExterno :: percentual minimo :: "+valorParametro);
							// The same two-decimal shift applies to percentages, so 250 becomes
							// 2.50.
							GerenciadorParametros.getMyInstance().setPercentualMinimoPagamentoNovoRotativo(new CSIBigDecimal(valorParametro).movePointLeft(2));
						}
						else if(codigoParametro == CODIGO_PARAMETRO_MAXIMO && tipoParametro.equalsIgnoreCase(TIPO_NUMERICO)){
							CSIDebug.println("AnalisadorAutorizadorExterno :: percentual maximo :: "+valorParametro);
							GerenciadorParametros.getMyInstance().setPercentualMaximoPagamentoNovoRotativo(new CSIBigDecimal(valorParametro).movePointLeft(2));
						}
					}
				}
			}
			
			
			return mensagem;
		} catch (ArrayIndexOutOfBoundsException e) {
			// The exception is rethrown under a fixed message, which processa matches to show
			// PDV801.
			ExcecaoParametroInvalido excecaoParametroInvalido = new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
			
			throw excecaoParametroInvalido;
		}
	}
	
	private String getVersaoPDV(Componente componente){
		String retorno = "";
		
		try {
			// The file name comes from the VERSION_FILE parameter, and only its first line is
			// read.
			BufferedReader reader = new BufferedReader(new FileReader(ParametrosGeraisPDV.getDescricao("VERSION_FILE")));
			String versao = reader.readLine();
			// Keeps the text after the last underscore, so "pdv_1.2.3" gives "1.2.3", then
			// completes it to 20 characters with StringUtil.completeStringZERO. A line with no
			// underscore is used whole. An empty file yields a null line, and the resulting
			// NullPointerException leaves this method.
			retorno = StringUtil.completeStringZERO(versao.substring(versao.lastIndexOf("_") + 1), 20);
			
			CSIDebug.println("AnalisadorAutorizadorExterno::getVersaoPDV() -> versao = " + ParametrosGeraisPDV.getDescricao("VERSION_FILE"));
		} catch (NumberFormatException e) {
			CSIDebug.println("AnalisadorAutorizadorExterno :: getVersaoPDV() -> erro no formato da vers\u00e3o dentro do arquivo.");
		} catch (FileNotFoundException e) {
			CSIDebug.println("AnalisadorAutorizadorExterno :: getVersaoPDV() -> arquivo " + ParametrosGeraisPDV.getDescricao("VERSION_FILE") + " nao foi encontrado.");
		} catch (IOException e) {
			CSIDebug.println("AnalisadorAutorizadorExterno :: getVersaoPDV() -> erro no acesso ao arquivo " + ParametrosGeraisPDV.getDescricao("VERSION_FILE"));
		}
		
		// Returns "" when the file is missing or unreadable, so the request is sent with only the
		// header.
		return retorno;
	}
	
	/* Método auxiliar para tratar de Exceptions, exibindo uma mensagem amigável
	 * no console.
	 * 
	 * @param e -
	 *            Exception para ser tratada.
	 */
	private void gravarTraceErro(Exception e) {
		// Logs a labelled one-line summary, then passes the exception itself to CSIDebug.
		CSIDebug.println("AnalisadorAutorizadorExterno :: <<ERRO>>: " + e);
		CSIDebug.println(e);
	}
}
