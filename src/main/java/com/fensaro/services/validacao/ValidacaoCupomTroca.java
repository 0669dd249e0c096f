/*
 * Checks an exchange voucher with a remote service and returns 0, 1 or 2, keeping the text to show
 * in a field that getMessage returns. Each call to valida first re-reads the local file pedido.dat
 * to get the expected customer code. If that file is empty or can't be opened, the call stops
 * there. Otherwise it builds a MensagemCupomTroca and sends it through enviaMensagem, then
 * compares the returned customer code and balance with the local code and the purchase value.
 * Exception details from an error response are kept for getExcecao.
 */
package com.fensaro.services.validacao;

import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.cupomTroca.MensagemCupomTroca;
import com.fensaro.info.mensagens.cupomTroca.MensagemRespostaCupomTroca;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.RandomAccessFile;

/**
 * 
 * <P>
 * Classe que realiza a validacao de um cupom de Troca.
 * <p>
 */

public class ValidacaoCupomTroca implements IntValidacao {

	/**
	 * Set only when a response reports an error, and never cleared by valida.
	 */
	private InformeExcecao info = null;
	/**
	 * Keys looked up through ParametrosGeraisPDV.getDescricao to find the service address, port
	 * and timeout.
	 */
	private static String PORTA_EP = "PORTA_EP";
	private static String IP_EP = "IP_EP";
	private static String TIMEOUT_CONSULTA = "TIMEOUT_CONSULTA";
	
	/**
	 * Construtor.
	 * 
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public ValidacaoCupomTroca() throws ExcecaoComunicacaoComServidor {
	}
	
	/**
	 * Any Throwable is wrapped in ExcecaoComunicacaoComServidor, including a NumberFormatException
	 * from a non-numeric timeout parameter or a ClassCastException from an unexpected reply type.
	 * A null reply is returned as is.
	 */
	private MensagemRespostaCupomTroca enviaMensagem(MensagemCupomTroca msg) throws ExcecaoComunicacaoComServidor {
		MensagemRespostaCupomTroca msgResposta = null;
		try {
			Servico servico = new Servico(new Host(ParametrosGeraisPDV.getDescricao(IP_EP)), ParametrosGeraisPDV.getDescricao(PORTA_EP));
			msgResposta = (MensagemRespostaCupomTroca)SyncEnviaMensagem.enviaMensagemImediata(msg, servico, Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA)));
		} catch(Throwable e) {
			throw new ExcecaoComunicacaoComServidor(e);
		}
		return msgResposta;
	}	
	
	/**
	 * Returns null before the first call to valida. Because valida never clears the field, any
	 * branch that doesn't set it leaves the previous text in place.
	 */
	public String getMessage() {
		return mensagem;
	}

	/**
	 * Metodo que valida um cupom de troca.
	 * @param dado
	 *            Dados do cupom de troca.
	 * @param valor
	 *            Valor da compra.
	 * @return codigo do resultado da validacao
	 */
	public int valida(DadoGenerico dado, CSIBigDecimal valor) {
		// With null parameters, messages use the default locale and amounts are formatted with
		// String.valueOf.
		return valida(dado, valor, null);
	}

	public int valida(DadoGenerico dado, CSIBigDecimal valor, ParametrosInternacionalizacao paramInter) {
		MensagemCupomTroca msg = null;
		MensagemRespostaCupomTroca msgResposta = null;
		String message = "";
		String teclaPDV = "";

		// Stays 1 when an error response names an exception other than the two matched below.
		int valida = 1;
		
		// Must run before the temOV check, because it refreshes both codExtCliente and temOV from
		// the file on every call.
		leInfoCupomTroca();

		// Rejects without contacting the server.
		if (!temOV) {
			mensagem = Mensagens.getConstante("VALID10").getDescricao();
			return 1;
		}
		
		try {
			String codigoLoja = ConstantesLoja.getDescricao("codigoLoja");
			CSIDebug.println("Loja=" + codigoLoja);
			msg = new MensagemCupomTroca(dado, valor, paramInter, codigoLoja);
		} catch(Exception e) {
			CSIDebug.println("Erro criando mensagem CupomTroca");
			// Returns 1 without setting mensagem, so getMessage keeps its previous text.
			return 1;
		}

		try {
			msgResposta = enviaMensagem(msg);
			// A null reply is treated like a communication failure: it returns 2 with the same
			// VALID06 text used in the catch block.
			if (msgResposta == null) {
				if (paramInter != null) {
					message = Mensagens.getConstante("VALID06", paramInter.getLocale()).getDescricao();
					teclaPDV = Mensagens.getConstante("VALID12", paramInter.getLocale()).getDescricao();
				} else {
					message = Mensagens.getConstante("VALID06").getDescricao();
					teclaPDV = Mensagens.getConstante("VALID12").getDescricao();
				}
				mensagem = message + " " + teclaPDV;

					valida = 2;
			} else if (!msgResposta.isOcorreuErro()) {
				
				// A reply that has no customer code is rejected as a customer mismatch.
				if (msgResposta.getCodigoExternoCliente() == null) {
					mensagem = Mensagens.getConstante("VALID11").getDescricao();
					return 1;
				}
				
				String codClienteSAP = msgResposta.getCodigoExternoCliente().trim();

				CSIDebug.println("ValidacaoCupomTroca::valida - saldo vindo do PDV   = " + valor);
				CSIDebug.println("ValidacaoCupomTroca::valida - saldo vindo do SAP   = " + msgResposta.getSaldo());
				CSIDebug.println("ValidacaoCupomTroca::valida - cliente vindo do SAP = " + codClienteSAP);
				
				// The match is exact and case-sensitive, after the remote value is trimmed and the
				// file value is passed through allTrim.
				if(!codExtCliente.equals(codClienteSAP)) {
					mensagem = Mensagens.getConstante("VALID11").getDescricao();
					return 1;
				}
				
				// Example: a balance of 50 against a value of 30 gives valorMen 20, returns 0, and
				// builds the message VALID01 + " 20 " + VALID05.
				if (msgResposta.getSaldo().greater(valor)) {
					System.out.println("valor e maior");
					CSIBigDecimal valorMen = msgResposta.getSaldo().subtract(valor);
					valida = 0;
					
					if (paramInter != null) {
						message = Mensagens.getConstante("VALID01", paramInter.getLocale()).getDescricao();
						teclaPDV = Mensagens.getConstante("VALID05", paramInter.getLocale()).getDescricao();
					} else {
						message = Mensagens.getConstante("VALID01").getDescricao();
						teclaPDV = Mensagens.getConstante("VALID05").getDescricao();
					}
					String valorM = paramInter != null ? paramInter.numeroToString(valorMen) : String.valueOf(valorMen);
					mensagem = message + " " + valorM + " " + teclaPDV;
				} else if (msgResposta.getSaldo().equals(valor)) {
					valida = 0;
				} else if (msgResposta.getSaldo().lesser(valor)) {
					valida = 1;
					if (paramInter != null) {
						message = Mensagens.getConstante("VALID02", paramInter.getLocale()).getDescricao();
						teclaPDV = Mensagens.getConstante("VALID04", paramInter.getLocale()).getDescricao();
					} else {
						message = Mensagens.getConstante("VALID02").getDescricao();
						teclaPDV = Mensagens.getConstante("VALID04").getDescricao();
					}
					String valorM = paramInter != null ? paramInter.numeroToString(msgResposta.getSaldo()) : String.valueOf(msgResposta.getSaldo());
					mensagem = message + " " + valorM + " " + teclaPDV;
				} 
			} else {
				// Only the two exception names below map to 2. Any other name keeps the default of
				// 1 and does not touch mensagem.
				info = msgResposta.getExcecaoOcorrida();
				if (getExcecao() != null) {
					String nomeExcecao = getExcecao().getNomeExcecao();
					// The match is on the fully qualified class name as a string, so moving or
					// renaming those exception classes would stop it from matching.
					if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoErroConexao")) {
						valida = 2;
						if (paramInter != null) {
							message = Mensagens.getConstante("VALID03", paramInter.getLocale()).getDescricao();
							teclaPDV = Mensagens.getConstante("VALID12", paramInter.getLocale()).getDescricao();
						} else {
							message = Mensagens.getConstante("VALID03").getDescricao();
							teclaPDV = Mensagens.getConstante("VALID12").getDescricao();
						}
						mensagem = message + " " + teclaPDV;
					} else if (nomeExcecao.equals("com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura")) {
						valida = 2;
						if (paramInter != null) {
							message = Mensagens.getConstante("VALID08", paramInter.getLocale()).getDescricao();
							teclaPDV = Mensagens.getConstante("VALID12", paramInter.getLocale()).getDescricao();
						} else {
							message = Mensagens.getConstante("VALID08").getDescricao();
							teclaPDV = Mensagens.getConstante("VALID12").getDescricao();
						}
						mensagem = message + " " + teclaPDV;
					}
				} 				
			}
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			valida = 2;
			if (paramInter != null) {
				message = Mensagens.getConstante("VALID06", paramInter.getLocale()).getDescricao();
				teclaPDV = Mensagens.getConstante("VALID12", paramInter.getLocale()).getDescricao();
			} else {
				message = Mensagens.getConstante("VALID06").getDescricao();
				teclaPDV = Mensagens.getConstante("VALID12").getDescricao();
			}
			mensagem = message + " " + teclaPDV;
		}
		return valida;
	}
	private String mensagem = null;
	private static long timeout;
	
	/**
	 * Metodo que retorna o objeto InformeExcecao
	 * 
	 * @return InformeExcecao
	 */
	public InformeExcecao getExcecao() {
		return info;
	}

	/**
	 * Filled by leInfoCupomTroca from the first line of the file.
	 */
	private String codExtCliente = "";
	/**
	 * True only when the file opened and had a nonzero length.
	 */
	private boolean temOV = false;
	/**
	 * The relative path is resolved against the process working directory.
	 */
	private static final String NOME_ARQUIVO = "pedido.dat";
	
	/**
	 * Resets both fields first, so that if the file can't be opened the next validation is
	 * rejected instead of using an older customer code.
	 */
	private void leInfoCupomTroca() {
		codExtCliente = "";
		temOV = false;
		
		RandomAccessFile arq = null;
		try {
			arq = new RandomAccessFile(NOME_ARQUIVO, "r");
			if (arq.length() != 0) {
				temOV = true;
				codExtCliente = StringUtil.allTrim(arq.readLine());
			}
			
			arq.close();
		} catch (Exception e) {
			try	{ 
				arq.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Repeats the file read and prints the values, without calling valida or contacting the
	 * server.
	 */
	public static void main(String[] args) {
		try {
			ValidacaoCupomTroca validacao = new ValidacaoCupomTroca();
			validacao.codExtCliente = "";
			validacao.temOV = false;
			
			RandomAccessFile arq = null;
			try {
				arq = new RandomAccessFile(NOME_ARQUIVO, "r");
				if (arq.length() != 0) {
					validacao.temOV = true;
					validacao.codExtCliente = StringUtil.allTrim(arq.readLine());
				}
				System.out.println("ValidacaoCupomTroca::main -> temOV = " + validacao.temOV);
				System.out.println("ValidacaoCupomTroca::main -> codExtCliente =" + validacao.codExtCliente);
				arq.close();
			} catch (Exception e) {
				try	{ 
					arq.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				e.printStackTrace();
			}
		} catch (ExcecaoComunicacaoComServidor e) {
			;
		}
	}
}
