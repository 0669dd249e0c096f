/*
 * Sends the external authorizer a confirmation of the statement-or-payment-slip choice over TCP/IP
 * and, depending on the reply header, forwards a stored offline copy of that message to the
 * external system. processa drives the sequence: it shows a waiting message on the operator
 * display, opens the connection with the inherited time_out_consulta, gets both streams, writes
 * the request with enviarMensagemEfetivacao, reads the reply with recebeRetornoConsultaALTSA and
 * closes the connection. enviarMensagemEfetivacao must run first, because it stores through
 * setEfetivacaoOff the offline copy that the reply handler later reads back with getEfetivacaoOff.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosExtratoBoleto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Classe que define a Mic que envia ao ALTSA a mensagem de confirmação
 * de extrato ou boleto.
 */
public class MicEnviaConfirmacaoExtratoBoleto extends MicConsultaAutorizadorExterno {

	/**
	 * Método que define o comportamento da Mic quando há uma
	 * transação de Conta ALTSA.
	 */
	public int processa(Componente componente,
				EventoTransicaoEstado evento,
				ParametroMacroOperacao macroOperacao) {
		// Returns 0 only after the message is sent, the reply is handled and the connection is
		// closed. Most failing steps report through trataExcecaoMic with an error code and return
		// 2, so the later steps are skipped.
		CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: processa :: INÍCIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),
                        										"");
        }
        catch (ExcecaoNaoLocal ex) {
            // A display or keyboard failure stops the operation before any connection is opened,
            // and is reported with code ERRO9.
            TransacaoErroPerifericos transacaoErroUm =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String []{this.getClass().getName()},
                    super.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm,
                                             "ERRO9");
            return 2;
        }

        // Opening the connection waits at most the inherited time_out_consulta. A failure here is
        // reported as ERRO28, and no close is attempted.
        ConectorTCPIP conexao = inicializaConexao(componente);
        try {
            CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: processa() :: Iniciando conexão");
            conexao.abreConexao(time_out_consulta);
            CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: processa() :: Conexão iniciada");
        } catch(ExcecaoLocal e) {
             TransacaoErroComunicacao transacaoErroUm =
                                    TransacaoErroComunicacao.getTransacao(
                                            "Erro de comunicação",
                                            e,
                                            componente.getEstadoMacroOperacao(),
                                            new String [] {this.getClass().getName()},
                                            super.getNumeroTransacao(componente),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErroUm,
                                        "ERRO28");

                        return 2;
         }

        InputStream entrada;
        OutputStream saida;
		try {
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {

            // The connection is closed before the error is reported. If that close itself fails,
            // processa only logs and returns 2, without calling trataExcecaoMic.
            try {
            	// Tenta fechar a conexao
            	conexao.fechaConexao();
            } catch (Throwable ex) {
            	CSIDebug.println(e);
            	return 2;
            }

			TransacaoErroComunicacao transacaoErroUm =
					TransacaoErroComunicacao.getTransacao(
													"Erro de comunicação",
													e,
													componente.getEstadoMacroOperacao(),
													new String [] {this.getClass().getName()},
													super.getNumeroTransacao(componente),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErroUm,
										"ERRO28");

			return 2;
		}

		// Sending and receiving share one try block, so a failed write skips the read entirely.
		// Any exception, including ExcecaoParametroInvalido from the reply handler, is rewrapped
		// as an ExcecaoLocal that carries only its message.
		try {
			enviarMensagemEfetivacao(componente, saida);
			recebeRetornoConsultaALTSA(entrada, componente, cmos);
		} catch(Exception e) {
		    CSIDebug.println(e);

			// A failure to close is only logged, so the original communication error is still the
			// one reported.
			try {
				// Tenta fechar a conexao
				conexao.fechaConexao();
			} catch (Throwable ex) {
				CSIDebug.println(ex);
			}

			TransacaoErroComunicacao transacaoErroUm =
				TransacaoErroComunicacao.getTransacao(
												"Erro de comunicação",
												new ExcecaoLocal(e.getMessage()),
												componente.getEstadoMacroOperacao(),
												new String [] {this.getClass().getName()},
												super.getNumeroTransacao(componente),
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm,
									"ERRO28");

			return 2;
		}

		// On the success path a failure to close still makes the result 2, even though the
		// exchange has already completed.
		try {
			conexao.fechaConexao();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			TransacaoErroComunicacao transacaoErroUm =
							TransacaoErroComunicacao.getTransacao(
													"Erro de comunicação",
													e,
													componente.getEstadoMacroOperacao(),
													new String [] {this.getClass().getName()},
													super.getNumeroTransacao(componente),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErroUm,
											"ERRO28");

			return 2;
		}
		CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: processa :: FIM");
	    return 0;
	}


	/**
	 * Builds the request in memory as header plus body and writes it to saida in one call. It
	 * returns only the body text. When the CMOS holds no DadosExtratoBoleto it returns an empty
	 * string, and nothing is written, traced or stored.
	 */
	private String enviarMensagemEfetivacao(Componente componente,
	        OutputStream saida) throws IOException {
		CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: enviarMensagemEfetivacao :: INÍCIO");
	    ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		DadosExtratoBoleto dados = cmos.getDadosExtratoBoleto();
		StringBuffer resposta = new StringBuffer();
		CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: enviarMensagemEfetivacao :: dados = "
				+dados);
		if (dados != null) {
            // Declared message size passed to montaCabecalhoALTSA and to the offline formatter.
            // With the default contract number, the body built below is 11 characters: 9 digits, 1
            // check digit and 1 document-type letter.
            int tamanho = 91;

            ByteArrayOutputStream x = new ByteArrayOutputStream();
            CSIDebug.println("Envia mensagem ---- escrevendo cabecalho");
            byte[] cabecalho = montaCabecalhoALTSA(componente, "040", tamanho, "10",
            								cmos.getNsuAutorizadorExterno(),
            								cmos.getDataAutorizadorExterno());
            x.write(cabecalho);
            CSIDebug.println("Envia mensagem ---- fim -- escrevendo cabecalho");

            String numeroContrato = "000000000"; //9
            String digitoContrato = "0";
            String tipoDocumento = "0";
			if(dados.getContratos() != null) {
			    DadosExtratoBoleto.Contrato[] contratos  = dados.getContratos();
			    // Only the first non-null contract is considered. The loop breaks on it even when
			    // its number is null, so the defaults then stay and later contracts are never
			    // inspected.
			    for(int i=0; i<contratos.length; i++) {
			        DadosExtratoBoleto.Contrato contrato = contratos[i];
			        if(contrato != null) {
			            if(contrato.getNumeroContrato() != null) {
			                numeroContrato = contrato.getNumeroContrato();
			                digitoContrato = "" + contrato.getDigitoContrato();
			            }
			            break;
			        }
			    }
			}
			resposta.append(numeroContrato);
			resposta.append(digitoContrato);
			// Option 1 maps to B and option 2 to E; any other value falls back to the document
			// type 0. For example, option 2 with contract 123456789 and check digit 5 gives the
			// body 1234567895E.
			int opcao = cmos.getOpcao();
			if(opcao==1) {
				CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: enviarMensagemEfetivacao :: opcao = BOLETO");
				resposta.append("B");
			}
			else if(opcao==2) {
				CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: enviarMensagemEfetivacao :: opcao = EXTRATO");
				resposta.append("E");
			}
			else {
				CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: enviarMensagemEfetivacao :: opção errada");
				resposta.append(tipoDocumento);
			}
	        CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: enviarMensagemEfetivacao :: mensagem enviada = " +
	        											resposta.toString());
	        CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: enviarMensagemEfetivacao :: tamanho da mensagem enviada = " +
														resposta.toString().length());
	        // With a null stream nothing is sent, but the trace and the offline copy below are
	        // still produced from the same header and body.
	        if(saida != null) {
		        x.write(resposta.toString().getBytes());
		        saida.write(x.toByteArray());
	        }
		    String traceMsg =  new StringBuffer().append(new String(cabecalho)).
				    		append(resposta.toString()).toString();
		    gerarTrace("040", "in",
		    		   traceMsg);
		    // Stores header plus body, formatted with the declared size, so that
		    // recebeRetornoConsultaALTSA can forward it when the reply requires it.
		    setEfetivacaoOff(formatarStringEfetivacaoOff(
		    		new StringBuffer().append(new String(cabecalho)).
	        		append(resposta.toString()).toString(), tamanho));
	    }
		CSIDebug.println("MicEnviaConfirmacaoExtratoBoleto :: enviarMensagemEfetivacao :: FIM");
		return resposta.toString();
	}




    /**
     * Método que recebe a mensagem do ALTSA e trata a informação recebida
     * @param entrada - fluxo de entrada.
     * @param componente - um Objeto do tipo Componente.
     * @param cmosGerenciadorCMOS - Um Objeto do tipo GerenciadorCMOS.
     * @exception ExcecaoParametroInvalido - Caso ocorra um erro de parâmetro
     * invalido.
     * @exception Exception - Caso ocorra Algum problema.
     */
    private void recebeRetornoConsultaALTSA(InputStream entrada, Componente componente,
			GerenciadorCMOS cmosGerenciadorCMOS)
									throws ExcecaoParametroInvalido, Exception {
        // Buffer para a resposta.
        byte [] msg2 = new byte [32768];

        // Lê caracteres do ALTSA.
        entrada.read(msg2);

        // retira o tamanho da mensagem e converte para int
        CSIDebug.println(getClass().getName() +" :: recebeRetornoConsultaALTSA() :: tamnho da resposta = " + (byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0])));
        // The first two bytes hold the reply length, low byte first. For example, bytes 0x5B then
        // 0x00 give 0*256 + 91 = 91. byteToUnsignedInt keeps bytes above 127 from turning
        // negative.
        int tamanho = (byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]));
        byte [] msg = new byte [tamanho];
        // The payload starts after the two length bytes. If the declared length runs past the
        // 32768-byte buffer, the copy stops at the first out-of-range index, the exception is only
        // logged, and the rest of msg stays zero bytes.
        try {
	        for (int i = 0; i < tamanho; i++) {
	        	msg[i] = msg2[i+2];
	        }
        } catch (Exception e) {
        	CSIDebug.println(e);
 	    }

        String mensagem = new String(msg);
        gerarTrace("040", "out",
        		   mensagem);

        CSIDebug.println(getClass().getName() +" :: recebeRetornoConsultaALTSA() :: mensagem recebida = " + mensagem);
        CSIDebug.println(getClass().getName() +" :: recebeRetornoConsultaALTSA() :: tamanho da mensagem recebida = " + mensagem.length());

        // The first 80 characters are the reply header. Positions 54 and 55 hold the request
        // result and position 56 the action for the point of sale; both are only logged here. A
        // reply shorter than 80 characters makes substring throw, and processa then reports it as
        // a communication error.
        String cabecalho = mensagem.substring(0, 80);
        String acaoDoPDV = cabecalho.substring(56, 57); // indica qual sera a acao do PDV
		String resultadoRequisicao = cabecalho.substring(54, 56);
        CSIDebug.println(getClass().getName() +" :: recebeRetornoConsultaALTSA() :: acaoDoPDV = " + acaoDoPDV);
        CSIDebug.println(getClass().getName() +" :: recebeRetornoConsultaALTSA() :: resultado da consulta = " + resultadoRequisicao);



        mensagem = mensagem.substring(80);

		// Only when validaResultadoConcentrador returns false is the offline copy stored by
		// enviarMensagemEfetivacao sent on to the external system; otherwise the method ends here.
		if (!validaResultadoConcentrador(cabecalho)) {
			CSIDebug.println(getClass().getName() +
					" :: recebeRetornoConsultaALTSA() :: resultado do concentrador validado");
			enviaTransacaoSistemaExterno(componente,
					cmosGerenciadorCMOS, getEfetivacaoOff());
		}
    }

}
