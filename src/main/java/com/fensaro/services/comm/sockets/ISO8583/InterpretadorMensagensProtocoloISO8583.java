package com.fensaro.services.comm.sockets.ISO8583;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.services.comm.sockets.InterpretadorMensagens;
import com.fensaro.util.CSIDebug;

/**
 * Classe para criar um objeto do tipo InterpretadorMensagensProtocoloISO8583
 * 
 */

public abstract class InterpretadorMensagensProtocoloISO8583 implements
		InterpretadorMensagens {
	/**
	 * Atributo do tipo String para ler o codigo do tipo da mensagem.
	 * 
	 */
	private String tipoMsg;

	/**
	 * Atributo do tipo String para ler o codigo da classificacao da mensagem.
	 * 
	 */
	private String classificacaoMsg;

	/**
	 * Atributo do tipo String para ler o codigo da funcao da mensagem.
	 * 
	 */
	private String funcaoMsg;

	/**
	 * Atributo do tipo String para ler o codigo da origem da mensagem.
	 * 
	 */
	private String origemMsg;

	/**
	 * Atributo do tipo String para ler o codigo do bitmap da mensagem.
	 * 
	 */
	private String bitMapMsg;

	/**
	 * Atributo do tipo String para ler o tamanho do primeiro dado da mensagem.
	 * 
	 */
	private String tamanhoDado1;

	/**
	 * Atributo do tipo String para ler o checksum da mensagem.
	 * 
	 */
	private String checksumMsg;

	/**
	 * Atributo do tipo String para ler o primeiro dado da mensagem.
	 * 
	 */
	private String dado1;

	/**
	 * Atributo do tipo String para ler o tamanho do segundo dado da mensagem.
	 * 
	 */
	private String tamanhoDado2;

	/**
	 * Atributo do tipo String para ler o segundo dado da mensagem.
	 * 
	 */
	private String dado2;

	/**
	 * Atributo do tipo String para o tipo da mensagem.
	 * 
	 */
	protected String TIPO_MENSAGEM_SDI;

	/**
	 * Atributo do tipo String para o bitmap valido.
	 * 
	 */
	protected String BITMAP_VALIDO;

	/**
	 * Atributo do tipo String para gerar os codigos de erro.
	 * 
	 */
	protected String CODIGO_ERRO;

	/**
	 * Atributo do tipo String para o codigo de erro caso o
	 * tipo de mensagem seja invalido.
	 * 
	 */
	protected String ERRO_TIPO_INVALIDO;

	/**
	 * Atributo do tipo String para o codigo de erro caso a
	 * classificacao da mensagem seja invalido.
	 * 
	 */
	protected String ERRO_CLASSIFICACAO_INVALIDA;

	/**
	 * Atributo do tipo String para o codigo de erro caso a
	 * funcao da mensagem seja invalida.
	 * 
	 */
	protected String ERRO_FUNCAO_INVALIDA;

	/**
	 * Atributo do tipo String para o codigo de erro caso a
	 * origem da mensagem seja invalida.
	 * 
	 */
	protected String ERRO_ORIGEM_INVALIDA;

	/**
	 * Atributo do tipo String para o codigo de erro caso o
	 * bitmap da mensagem seja invalido.
	 * 
	 */
	protected String ERRO_BITMAP_INVALIDO;

	/**
	 * Atributo do tipo String para o codigo de erro caso o
	 * tamanho da mensagem seja invalido.
	 * 
	 */
	protected String ERRO_TAMANHO_INVALIDO;

	/**
	 * Atributo do tipo String para o codigo de erro caso o
	 * checksum da mensagem seja invalido.
	 * 
	 */
	protected String ERRO_CHECKSUM_INVALIDO;

	/**
	 * Atributo do tipo String para o codigo de erro caso a
	 * funcao da mensagem do servidor seja invalida.
	 * 
	 */
	protected String ERRO_FUNCAO_INVALIDA_SERVIDOR;

	/**
	 * Atributo do tipo String para o codigo de erro caso a
	 * resposta traga um codigo de erro.
	 * 
	 */
	protected String ERRO_RESPOSTA;

	/**
	 * Atributo do tipo String para o codigo de erro caso a
	 * aplicacao encontre um codigo de erro.
	 * 
	 */
	protected String ERRO_APLICACAO;

	/**
	 * Construtor da classe <code>InterpretadorMensagensProtocoloISO8583</code>.
	 * 
	 */
	public InterpretadorMensagensProtocoloISO8583() {
	}

	/**
	 * Rotina para calcular o checksum da cadeia de caracteres passada como parametro
	 * 
	 */
	protected String calculaCheckSum(String dados) {
		// The sum is of raw bytes in the platform default charset, so non-ASCII bytes count as
		// negative values and can make the sum negative.
		int chkSum = 0;
		Byte byteCalc = null;
		byte[] arrayBytes = dados.getBytes();
		// The loop runs to dados.length(), not arrayBytes.length; if the charset encodes a
		// character as several bytes, the tail bytes are skipped, and if it yields fewer, this
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < dados.length(); i++) {
			byteCalc = new Byte(arrayBytes[i]);
			chkSum += byteCalc.intValue();
		}

		// Example: bytes 0x41 and 0x42 sum to 131, giving "83", which is padded to "0083". A sum
		// above 0xFFFF gives more than four digits and is not cut, and a negative sum gives eight
		// hex digits.
		String retorno = Integer.toHexString(chkSum);

		if (retorno.length() != 4) {
			// Left-pads with zeros to exactly four characters, because the received checksum is
			// compared as a four-character string.
			for (int i = retorno.length(); i < 4; i++) {
				retorno = new StringBuffer("0").append(retorno).toString();
			}
		}

		return retorno;

	}

	/**
	 * Rotina para quebrar a mensagem recebida em seus componentes.
	 * 
	 */
	protected void desmembraMensagem(String msg) {

		// Fixed layout: 4-char header, 8-char bitmap at 4..11, 3-digit size at 12..14, 4-char
		// checksum at 15..18, then dado1, a 3-digit size, and dado2.
		if (msg != null) {
			// Any msg shorter than the positions read here throws StringIndexOutOfBoundsException,
			// which interpretaMensagem catches as an IndexOutOfBoundsException.
			String header = msg.substring(0, 4);

			CSIDebug.println(""); // DEBUG >>>
			CSIDebug.println("");
			CSIDebug.println("");
			CSIDebug.println("=========>DESEMBRANDO A MENSAGEM RECEBIDA<=========");
			CSIDebug.println("");
			CSIDebug.println("");
			CSIDebug.println("");

			this.tipoMsg = header.substring(0, 1);
			
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> tipoMsg = ").append(this.tipoMsg).toString()); // DEBUG >>>
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> tipoMsg = ").append(getTipoMsg()).toString()); // DEBUG >>>
			this.classificacaoMsg = header.substring(1, 2);
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> classificacaoMsg = ").append(this.classificacaoMsg).toString()); // DEBUG >>>
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> classificacaoMsg = ").append(getClassificacaoMsg()).toString()); // DEBUG >>>
			this.funcaoMsg = header.substring(2, 3);
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> funcaoMsg = ").append(this.funcaoMsg).toString()); // DEBUG >>>
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> funcaoMsg = ").append(getFuncaoMsg()).toString()); // DEBUG >>>
			this.origemMsg = header.substring(3, 4);
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> origemMsg = ").append(this.origemMsg).toString()); // DEBUG >>>
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> origemMsg = ").append(getOrigemMsg()).toString()); // DEBUG >>>

			this.bitMapMsg = msg.substring(4, 12);
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> bitMapMsg = ").append(this.bitMapMsg).toString()); // DEBUG >>>
			CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagens ==> bitMapMsg = ").append(getBitMapMsg()).toString()); // DEBUG >>>

			this.tamanhoDado1 = msg.substring(12, 15);
			this.checksumMsg = msg.substring(15, 19);
			// tamanhoDado1 counts the 4 checksum characters plus dado1, so 4 is taken off.
			// Example: "007" gives a 3-character dado1 at 19..21.
			this.dado1 = msg.substring(19,
					19 + Integer.parseInt(this.tamanhoDado1) - 4);
			this.tamanhoDado2 = msg.substring(19
					+ Integer.parseInt(this.tamanhoDado1) - 4, 22
					+ Integer.parseInt(this.tamanhoDado1) - 4);

			// A size of "000" means no second block, so dado2 is the empty string rather than
			// null.
			if (!this.tamanhoDado2.equals("000")) {
				this.dado2 = msg.substring(22
						+ Integer.parseInt(this.tamanhoDado1) - 4, 22
						+ Integer.parseInt(this.tamanhoDado1) - 4
						+ Integer.parseInt(this.tamanhoDado2));
			} else {
				this.dado2 = "";
			}
		}
	}

	/**
	 * Retorna o valor do atributo do tipo String bitMapMsg da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 * 
	 */
	protected String getBitMapMsg() {
		return this.bitMapMsg;
	}

	/**
	 * Retorna o valor do atributo do tipo String checksumMsg da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected String getChecksumMsg() {
		return this.checksumMsg;
	}

	/**
	 * Retorna o valor do atributo do tipo String classificacaoMsg da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected String getClassificacaoMsg() {
		return this.classificacaoMsg;
	}

	/**
	 * Retorna o valor do atributo do tipo String dado1 da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected String getDado1() {
		return this.dado1;
	}

	/**
	 * Retorna o valor do atributo do tipo String dado2 da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected String getDado2() {
		return this.dado2;
	}

	/**
	 * Retorna o valor do atributo do tipo String funcaoMsg da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected String getFuncaoMsg() {
		return this.funcaoMsg;
	}

	/**
	 * Retorna o valor do atributo do tipo String origemMsg da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected String getOrigemMsg() {
		return this.origemMsg;
	}

	/**
	 * Retorna o valor do atributo do tipo String tamanhoDado1 da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected String getTamanhoDado1() {
		return this.tamanhoDado1;
	}

	/**
	 * Retorna o valor do atributo do tipo String tamanhoDado2 da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected String getTamanhoDado2() {
		return this.tamanhoDado2;
	}

	/**
	 * Retorna o valor do atributo do tipo String tipoMsg da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected String getTipoMsg() {
		return this.tipoMsg;
	}

	/**
	 * Rotina para interpretar a mensagem recebida.
	 * 
	 */
	public String interpretaMensagem(String msg) {
		CSIDebug.println(new StringBuffer(" ==> InterpretadorMensagensprotocoloISO8583 :: interpretaMensagem ==> Mensagem recebida:").append(msg).toString());
		String retorno = null;
		if (msg == null) {
			retorno = null;
		} else {
			try {
				this.desmembraMensagem(msg);

				// The checksum covers dado1 followed by dado2, matching the whole dados string
				// that montaMensagem checksums before splitting it.
				String checksumCalc = this.calculaCheckSum(new StringBuffer(
						String.valueOf(this.getDado1())).append(this.getDado2()).toString());

				// Checks run in order: type, classification, function 0..4, origin 0..3, bitmap,
				// size, checksum. The first failure decides the error code.
				if (!getTipoMsg().equalsIgnoreCase("9")) {
					CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de PROTOCOLO - TIPO INVALIDO");
					retorno = this.trataErro("01");
				} else if (!getClassificacaoMsg().equalsIgnoreCase("1")) {
					CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de PROTOCOLO - TIPO CLASSIFICACAO INVALIDA");
					retorno = this.trataErro("02");
				} else if (Integer.parseInt(this.getFuncaoMsg()) <= 4
						&& Integer.parseInt(this.getFuncaoMsg()) >= 0) {

					if (Integer.parseInt(this.getOrigemMsg()) <= 3
							&& Integer.parseInt(this.getOrigemMsg()) >= 0) {
						if (!this.getBitMapMsg().equalsIgnoreCase("00000003")) {
							CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de PROTOCOLO - BITMAP INVALIDO");
							retorno = this.trataErro("04");
						} else if (Integer.parseInt(this.tamanhoDado1) < 4) {
							CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de PROTOCOLO - TAMANHO INVALIDO");
							retorno = this.trataErro("04");
						} else if (!this.getChecksumMsg().equalsIgnoreCase(
								checksumCalc)) {
							CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de PROTOCOLO - CHECKSUM INVALIDO");
							retorno = this.trataErro("06");
						} else if (this.getFuncaoMsg().equalsIgnoreCase("4")) {
							CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> processaNotificacao");
							this.processaNotificacao(new StringBuffer(String.valueOf(this.getDado1()))
									.append(this.getDado2()).toString());
							retorno = null;
						} else {
							CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> processaSolicitacao");
							retorno = this.processaSolicitacao(new StringBuffer(String.valueOf(this.getDado1()))
									.append(this.getDado2()).toString());
						}
					} else {
						CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de PROTOCOLO - ORIGEM INVALIDA");
						retorno = this.trataErro("04");
					}
				} else {
					CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de PROTOCOLO - FUNCAO INVALIDA");
					retorno = this.trataErro("03");
				}

			} catch (NumberFormatException e) {
				CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de APLICACAO - NumberFormatException");
				retorno = this.trataErro("");
			} catch (IndexOutOfBoundsException e) {
				CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagens ==> Erro de APLICACAO - IndexOutOfBoundsException");
				retorno = this.trataErro("");
			}
		}

		CSIDebug.println(" ***SERVER*** ==> InterpretadorMensagensProtocoloISO8583 \t==> interpretaMensagem ==>");
		CSIDebug.println(new StringBuffer("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t").append(retorno).toString());

		return retorno;
	}

	public static void main(String[] args) {

	}

	/**
	 * Rotina para montar a mensagem de resposta ISO8583.
	 * 
	 */
	protected String montaMensagem(String headerEnv, String dados) {
		String msg = null;
		String dadosEnv1 = null;
		String dadosEnv2 = null;
		String tamanhoDadosEnv1 = null;
		String tamanhoDadosEnv2 = null;
		String checksumEnv = null;

		/* Codigo para partir a mensagem somente se o tamanho for maior que 995 */
		if (dados.length() > 995) {
			dadosEnv1 = dados.substring(0, 995);
			if (dados.length() > 1994) {
				dadosEnv2 = dados.substring(995, 1994);
			} else {
				dadosEnv2 = dados.substring(995, dados.length());
			}
		} else {
			dadosEnv1 = dados;
			dadosEnv2 = "";
		}

		/* Gerar o tamanho do DADOS 1 */
		tamanhoDadosEnv1 = Integer.toString(dadosEnv1.length() + 4);

		// Left-pads to three digits. Example: 16 data characters give 20, sent as "020".
		if (tamanhoDadosEnv1.length() != 3) {
			for (int i = tamanhoDadosEnv1.length(); i < 3; i++) {
				tamanhoDadosEnv1 = new StringBuffer("0").append(tamanhoDadosEnv1)
						.toString();
			}
		}

		/* Gerar o tamanho do DADOS 2 */
		tamanhoDadosEnv2 = Integer.toString(dadosEnv2.length());

		if (tamanhoDadosEnv2.length() != 3) {
			for (int i = tamanhoDadosEnv2.length(); i < 3; i++) {
				tamanhoDadosEnv2 = new StringBuffer("0").append(tamanhoDadosEnv2)
						.toString();
			}
		}

		/* Gerar o checksum */
		checksumEnv = this.calculaCheckSum(dados);

		/* Montar a mensagem de envio */
		msg = new StringBuffer(String.valueOf(headerEnv)).append(tamanhoDadosEnv1)
				.append(checksumEnv).append(dadosEnv1).append(tamanhoDadosEnv2)
				.append(dadosEnv2).toString();

		return msg;
	}

	/**
	 * Metodo processaNotificacao da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>
	 * 
	 */
	protected abstract void processaNotificacao(String msgRecebida);

	/**
	 * Metodo processaSolicitacao da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 * 
	 */
	protected abstract String processaSolicitacao(String msgRecebida);

	/**
	 * Configura o valor do novo atributo da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected void setFuncaoMsg(String newFuncaoMsg) {
		this.funcaoMsg = newFuncaoMsg;
	}

	/**
	 * Configura o valor do novo atributo da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected void setTamanhoDado1(String newTamanhoDado1) {
		this.tamanhoDado1 = newTamanhoDado1;
	}

	/**
	 * Configura o valor do novo atributo da classe
	 * <code>InterpretadorMensagensProtocoloISO8583</code>.
	 */
	protected void setTamanhoDado2(String newTamanhoDado2) {
		this.tamanhoDado2 = newTamanhoDado2;
	}

	/**
	 * Rotina para tratar as mensagens de erro.
	 * 
	 */
	protected String trataErro(String tipoErro) {
		CSIDebug.println("Entrou na rotina tratamento de erro.");
		String retorno = null;
		// The error key is "SOCKET" plus the code. An empty code gives plain "SOCKET", which is
		// the application-error case.
		String codErro = new StringBuffer("SOCKET").append(tipoErro).toString();
		CSIDebug.println(new StringBuffer("Recuperando a descricao do erro ").append(codErro).toString());
		String descErro = Mensagens.getDescricao(codErro);
		CSIDebug.println(new StringBuffer("Descricao = ").append(descErro).toString());
		// The error is logged on a separate thread so the reply is not held up by logging.
		LogErro logErro = new LogErro(codErro);
		Thread objLogErro = new Thread(logErro);
		objLogErro.start();

		// No reply is built for notifications (function 4). If desmembraMensagem failed before it
		// set funcaoMsg, this throws NullPointerException.
		if (!getFuncaoMsg().equalsIgnoreCase("4")) {
			String headerEnv = new StringBuffer(String.valueOf(this.getTipoMsg()))
					.append(this.getClassificacaoMsg()).append(
							Integer.toString(Integer.parseInt(this.getFuncaoMsg()) + 1))
					.append(this.getOrigemMsg()).toString();

			// Prefix "9991" marks an application error (empty code), and "9990" marks a protocol
			// error.
			if (tipoErro.equalsIgnoreCase("")) {
				CSIDebug.println("Montar a mensagem de erro...");
				CSIDebug.println(new StringBuffer("HEADER: ").append(headerEnv).toString());
				CSIDebug.println(new StringBuffer("DADOS: 9991").append(codErro)
						.append(descErro).toString());

				retorno = this.montaMensagem(headerEnv, new StringBuffer("9991")
						.append(codErro).append(descErro).toString());
			} else {
				CSIDebug.println("Montar a mensagem de erro...");
				CSIDebug.println(new StringBuffer("HEADER: ").append(headerEnv).toString());
				CSIDebug.println(new StringBuffer("DADOS: 9990").append(codErro)
						.append(descErro).toString());

				retorno = this.montaMensagem(headerEnv, new StringBuffer("9990")
						.append(codErro).append(descErro).toString());
			}
		} else {
			retorno = null;
		}

		CSIDebug.println(new StringBuffer("Retorno da rotina de erro: ").append(retorno).toString());
		CSIDebug.println("Saiu da rotina de erro.");
		return retorno;
	}
}
