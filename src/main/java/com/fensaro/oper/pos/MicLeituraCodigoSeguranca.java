/*
 * Asks for the security code of a conveniado card, typed in a two-character field, and appends it
 * after a hyphen to the card number kept in CMOS. processa loops on keyboard input: VOLTA, a
 * failed cast or a device failure gives route 1, an empty ENTRA prompts again, and an accepted
 * code gives route 0. For COMPRA_VALE operations it first looks the card number up in a text file
 * through consultaCartaoPresente and refuses the code with a warning when the card is not listed
 * there.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Le o código de segurança de cartão de conveniado
 */
public class MicLeituraCodigoSeguranca extends MicroOperacao {

	/**
	 * Message key for the prompt asking for the code.
	 */
	private static final String MENSAGEM1 = "PDV881";

	/**
	 * Processa a leitura do código de segurança
	 * 
	 * @param componente
	 * @param eventoTransicao
	 * @param macroOperacao
	 * @return 0 quando o código é lido; 1 quando o operador volta ou ocorre erro
	 * @throws ExcecaoNaoLocal
	 */
	public final int processa(Componente componente, 
							  EventoTransicaoEstado eventoTransicao, 
							  ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
						new ExcecaoObjetoInvalido(), 
						componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()}, 
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// Unlike the device-failure path, a failed cast is reported as ERRO18 but still
			// returns route 1.
			return 1;
		}

		String[] teclasFinalizadoras = {"VOLTA", "ENTRA"};
		EventoDispositivoEntrada evento;
		do {
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1),
						                       "ZZ", teclasFinalizadoras);
				// Only the keyboard is read, so the code cannot come from a scanner.
				evento = control.leDados(new long[] {1L});	
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 1;
			}
			
			// A null operation type becomes an empty string so the COMPRA_VALE comparison below
			// cannot fail.
			String tipoOperacao = (cmos.getTipoDeOperacao() == null) ? "" : 
								  cmos.getTipoDeOperacao();
			
			CSIDebug.println("MicLeituraCodigoSeguranca:: --> tipoOperacao::" + cmos.getTipoDeOperacao());
			
			if (evento instanceof EventoTeclado) {
				EventoTeclado ev = (EventoTeclado)evento;
				CSIDebug.println("MicLeituraCodigoSeguranca:: --> evento::" + evento.getRepresentacaoString());
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					return 1;
				} else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
					// The typed characters are the tail of the read string; for example, a
					// two-character string with one digit typed gives num 1 and substring(1).
					int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
					String digitos = ev.getStringLida().substring(num);
					CSIDebug.println("MicLeituraCodigoSeguranca::digitos ---> " + digitos.length() + " digitos");
					// ENTRA with nothing typed shows the prompt again.
					if (digitos.equals("")) { 
						continue;
					}
					String numeroTemp = cmos.getNumeroCartaoConveniado();
					// The lookup below uses numeroTemp, the card number without the code suffix.
					digitos = numeroTemp + "-" + 
							  StringUtil.completeStringZERO(digitos, 2);
					if(tipoOperacao.equals("COMPRA_VALE") &&
							   !consultaCartaoPresente(numeroTemp)) {
						try {
							control.limpaDisplay("Operador");
							// A display failure while warning is ignored and route 1 is still
							// returned.
							control.esperaVolta(
								MensagensPDV.getDescricao("PDV976"), 
								"", "ZZ");
						} catch (ExcecaoNaoLocal e) {
						}
						return 1;
					} else {
						// Overwrites the CMOS card number with the number followed by a hyphen and
						// the code.
						cmos.setNumeroCartaoConveniado(digitos);
						return 0;
					}
				}
			}
		} while (true);
	}
	
	private boolean consultaCartaoPresente(String numCartao) {
		// The file path comes from ParametrosGeraisPDV; when the file does not exist the method
		// returns false.
		File arq = new File(ParametrosGeraisPDV.getDescricao("PATH_BANCO_CARTOES_PRE"));
		FileInputStream fOutPs = null;
		DataInputStream dataOutPs = null;
		String linha = "";
		boolean achou = false;
		
		// Numbers of 25 or more characters are cut to indices 9 to 22, fourteen characters, before
		// comparison; shorter numbers are compared whole.
		if(numCartao.length()>=25) {
			numCartao = numCartao.substring(0,23);
			numCartao = numCartao.substring(9);
		}
		
		try {
			if (arq.exists()) {
				
			    fOutPs = new FileInputStream(arq);
			    dataOutPs = new DataInputStream(fOutPs);
			    
			    String linhaArquivo, numCartaoTemp;
			    
			    // Each line and the card number pass through trim and zerosEsquerda before
			    // comparison, and the first equal line ends the search.
			    while ((linha = dataOutPs.readLine()) != null) {
			    	
			    	linhaArquivo = "";
			    	
					if (linha != null && !linha.equalsIgnoreCase("")) {
						linhaArquivo = StringUtil.zerosEsquerda(linha.trim());
					}
				    
					numCartaoTemp = "";
					
				    if (numCartao != null && !numCartao.equalsIgnoreCase("")) {
				    	numCartaoTemp = StringUtil.zerosEsquerda(numCartao.trim());
				    }
				    
				    if (linha != null && linhaArquivo.equals(numCartaoTemp)) {
				    	achou = true;
				    	break;
				    }
			    }
			    
			    // On the normal path only the data stream is closed.
			    dataOutPs.close();
			}
		} catch (FileNotFoundException fnf) {
			// File and I/O errors are logged, both streams are closed where possible, and the
			// method returns whatever achou held when the error occurred.
			CSIDebug.println(fnf);
			
			try {
				fOutPs.close();
				dataOutPs.close();
			} catch (Exception e) {
			}
			
		} catch (IOException ioe) {
			CSIDebug.println(ioe);
			
			try {
				fOutPs.close();
				dataOutPs.close();
			} catch (Exception e) {
			}
			
		} catch (Exception e) {
			// Any other exception only prints its stack trace and leaves the streams open.
			e.printStackTrace();
		}
		
		return achou;
	}	
}
