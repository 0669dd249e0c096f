/*
 * Asks the operator for the number of the credit installment to pay and waits for keyboard input.
 * When the operation is online, it looks that number up in the customer's installments with a
 * synchronous query to the server. A matching installment sets the amount to pay in the CMOS.
 * Then, online or offline, it writes the typed number into the first payment entry kept in the
 * CMOS. VOLTA leaves with RET_VOLTA, and a confirmed entry leaves with RET_SAIDA. Cast, display,
 * parameter and communication failures are reported through trataExcecaoMic and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.InfoSaldosClienteCrediario;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classe que faz a leitura da prestacao da operacao de crediario de acordo
 * com os dados digitados pelo operador.
 */
public class MicLeituraPrestacaoPagtoCrediario extends MicroOperacao {

    /**
      * Metodo que realiza a leitura da prestacao da operacao de crediario de acordo
      * com os dados digitados pelo operador.
      * 
      * @param componente - PDV onde a MicroOperacao sera executada.
      * @param eventoTransicao - Evento que deu causa a transicao de estado.
      * @param macroOperacao - nao usado
      * @return - 1, no caso da tecla "VOLTA" ter sido pressionada;
      * 		  0, no caso do codigo digitado nao estar vazio e a prestacao poder
      * 		  ser obtida;
      * 		  ou 2, em caso de erro.
      */
    public final int processa(
        Componente componente,
        EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
        	
            CSIDebug.println("MicLeituraPrestacaoPagtoCrediario::processa() - INICIO");
        ControladorPerifericos control = componente.getPerifericos();

        PDV pdv;
        GerenciadorCMOS cmos;
        String stringLida;
        String numeroParcela;
        boolean continua;

        // The component must be a PDV and the CMOS must be a GerenciadorCMOS. Otherwise the cast
        // error is reported with code ERRO18 and 2 is returned.
        try {
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
            stringLida = "";
            continua = true;
            numeroParcela = null;
        }
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // The loop is only left through a return. An empty entry, or any key other than VOLTA or
        // ENTRA, shows the prompt again.
        while (continua) {
            EventoTeclado ev = null;    
            // Each pass clears the operator display, shows the installment prompt and blocks until
            // the operator ends the input with a finishing key.
            try {
            	// limpa o display do operador                            
                control.limpaDisplay("Operador");
                // imprime numero da parcela a pagar no display do operador
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV792"),"ZZ");
                // esperando dados do operador
                ev = (EventoTeclado) control.leDados(new long[] { 1 });
            }
            catch (ExcecaoNaoLocal e) {
                // A display or keyboard failure while prompting is reported with code ERRO9, and 2
                // is returned.
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado",
                        e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }           
            // VOLTA clears the operator display before returning, and a failure to clear is
            // reported like the prompt failure.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {                                
                continua = false;
                try {
                    control.limpaDisplay("Operador");                    
                    return MicroOperacao.RET_VOLTA;
                }
                catch (ExcecaoNaoLocal e) {
                	TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado",
                        e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            }
            if (ev.getTeclaFinalizadora().equals("ENTRA")) {                                
                // The typed text is trimmed once here. The trimmed value is what gets compared
                // with installment numbers and later parsed as the installment count.
                stringLida = ev.getStringLida().trim();
                CSIDebug.println(
                    "MicLeituraPrestacaoPagtoCrediario::processa() - String Lida"
                        + stringLida);
                if (!stringLida.trim().equals("")) {
					try {
	                    // The query server address and port come from the general parameters. An
	                    // invalid value surfaces as ExcecaoParametroInvalido and is handled by the
	                    // catch further down.
	                    String ip =
	                        ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
	                    String porta =
	                        ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
	                        Host dest = new Host(ip);
	                    Servico destino = new Servico(dest, porta);
	  					int timeout;
	                    try
	                    {
	                        // A missing or non-numeric TIMEOUT parameter, or any other failure
	                        // here, falls back to 5 * 1000 = 5000, and the fallback is logged.
	                        timeout = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
	                    }
	                    catch(Exception e)
	                    {
	                        timeout = 5 * 1000;
                            CSIDebug.println("MicLeituraPrestacaoPagtoCrediario.processa() - Parametro de timeout invalido");
                            CSIDebug.println("MicLeituraPrestacaoPagtoCrediario.processa() - " + timeout);
	                    }
	                    // This stays false when the operation is offline, because no query is made
	                    // then.
	                    boolean achouParcela = false;
                        //se a operacao estiver OFFline nao mandar mensagem de consulta no host
                    if( !cmos.getOperacaoOff()) {
	                    // The query is built from the customer identification and its
	                    // identification mode, parsed as an integer. It is given operation type 5
	                    // and the payment document number as the contract number.
	                    MensagemConsultaLimiteVendaClienteCrediario mensagemSolicitacao = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(), Integer.parseInt(cmos.getModoIdentificacaoCliente()));
						mensagemSolicitacao.setTipoOpearacao(5);
                        mensagemSolicitacao.setNumeroContrato(cmos.getNumDoctoPagamento());
                        CSIDebug.println("MicLeituraPrestacaoPagtoCrediario.processa() - Mensagem Solicitacao:: " + mensagemSolicitacao );

						// The call blocks until the server answers or the timeout passes. A null
						// response, or one with no balance list, is treated as installment not
						// found.
						RespostaConsultaLimiteVendaClienteCrediario respostaSolicitacao = (RespostaConsultaLimiteVendaClienteCrediario) SyncEnviaMensagem.enviaMensagemImediata(
	                            mensagemSolicitacao,
	                            destino,
	                            timeout);
                        CSIDebug.println(
                            "MicLeituraPrestacaoPagtoCrediario.processa() - Resposta Solicitacao:: "
                                + respostaSolicitacao);
                        if ((respostaSolicitacao != null) && (respostaSolicitacao.getInfoSaldosCliente() != null)) {
	                        Vector vetorResposta = respostaSolicitacao.getInfoSaldosCliente();
	                        Iterator it = vetorResposta.iterator();
	                        while (it.hasNext()) {
								InfoSaldosClienteCrediario info = (InfoSaldosClienteCrediario)it.next();
	                                        if (info != null && info.getNumParcela() != null && !info.getNumParcela().equalsIgnoreCase("")) {
		                                        // The installment number from the server is
		                                        // completed to two characters with zeros and then
		                                        // compared, ignoring case, with the trimmed typed
		                                        // text. A match therefore needs the typed text to
		                                        // have the same two-character form as the padded
		                                        // value.
		                                        String numParcela = StringUtil.completeStringZERO(info.getNumParcela(),2);
		                                        if (numParcela.equalsIgnoreCase(stringLida)) {
		                                        	// ao encontrar a parcela, o valor a pagar eh o valor da prestacao
		                                        	try {
		                                              // Every matching entry sets the payment value, so
		                                              // with duplicate installment numbers the last one
		                                              // wins. An entry with a null amount leaves the
		                                              // previous value in place.
		                                              if (info.getValPrestacao() != null) {
		                                                    cmos.setValorPagamento(info.getValPrestacao());
		                                              }   	
		                                        	}
		                                        	catch (ExcecaoNaoLocal e) {
                                                       // A CMOS failure while setting the amount is only
                                                       // logged. The installment still counts as found.
                                                       CSIDebug.println(
                                                                "MicLeituraPrestacaoPagtoCrediario.processa() - Excecao Nao Local:: "
                                                                    + e);
		                                        		
		                                        	}
		                                            achouParcela = true;
		                                        }
	                                        }
	            
	                        }
                        }
                    }
                      //se nao achou a parcela mostra mensagem avisando ao operador
                        if (!achouParcela && !cmos.getOperacaoOff()) {
							// The warning appears only online. Offline the typed number is
							// accepted without any check.
							try {
                                CSIDebug.println(
                                    "MicLeituraPrestacaoPagtoCrediario.processa() - Nao encontrou a parcela digitada:: ");																        
								String[] teclasFinalizadoras = { "ENTRA"};
								// Only ENTRA is accepted as the finishing key here. The event read
								// replaces the original one, so its key decides the return below.
								// If this read fails, the original ENTRA event is kept.
								control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV793"),"",teclasFinalizadoras);
								// aguarda a confirmacao do operador
								ev = (EventoTeclado) control.leDados(new long[]{1});
							}
							catch (ExcecaoNaoLocal e) {
                                CSIDebug.println(
                                    "MicLeituraPrestacaoPagtoCrediario.processa() - Excecao Nao Local:: "
                                        + e);
							}
                                
                        }
						//seta no cmos a parcela (no InformacoesPagamentoExtensivel) na ConjuntoInformacoesPagamento
						ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();						
						// Uses the payment set already in the CMOS, or a new empty one when there
						// is none.
						if (cmos.getInformacoesPagamento() == null) {
						conj = new ConjuntoInformacoesPagamento();
						}						
						InformacoesPagamentoExtensivel infoPagamento = null;
						Collection coll = conj.collection();
							if (coll != null) {
								Iterator it = coll.iterator();
								// Only the first payment entry of the set is updated.
								if (it.hasNext()) {
									infoPagamento = (InformacoesPagamentoExtensivel)it.next();
								}
							}
						// With an empty or new set there is no entry to update, so nothing is
						// written to the CMOS.
						if (infoPagamento != null && conj != null) {								
							try {
								infoPagamento.setQtdParcela(1);
								// The typed text becomes the installment number, so "03" is stored
								// as 3, while the count of installments is fixed at 1.
								infoPagamento.setNumParcelas(Integer.parseInt(stringLida));
						
								String numeroChave = "";
						
								if (infoPagamento.getNumeroDoc() != null && !infoPagamento.getNumeroDoc().equals("")) {
									numeroChave = infoPagamento.getNumeroDoc();                                       
								}
							
								// Entries are keyed by document number, and an entry with no
								// document number uses the empty string as its key.
								ChaveString chave = new ChaveString(numeroChave);
						
								// The entry is deleted and included again under its key so the set
								// holds the updated object. If either call throws, the error is
								// only logged, and the set is not saved back to the CMOS.
								conj.deleta(chave);
								conj.inclui(infoPagamento);

								cmos.setInformacoesPagamento(conj);
							} 
							catch (ExcecaoObjetoInexistente exInexistente) {
                                CSIDebug.println(
                                    "MicLeituraPrestacaoPagtoCrediario.processa() - Excecao Objeto Inexistente:: "
                                        + exInexistente);
                            } 
							catch (ExcecaoObjetoJaExistente exJaExistente) {
                                CSIDebug.println(
                                    "MicLeituraPrestacaoPagtoCrediario.processa() - Excecao Objeto Ja Existente:: "
                                        + exJaExistente);
							} 
							catch (ExcecaoNaoLocal exNaoLocal) {
                                CSIDebug.println(
                                    "MicLeituraPrestacaoPagtoCrediario.processa() - Excecao Nao Local:: "
                                        + exNaoLocal);
							}																
						}	
						// If the installment was found, or the operation is offline, this is still
						// the original ENTRA event and the step ends. After a not-found warning,
						// the confirmation key decides whether to end or to prompt again.
						if (ev.getTeclaFinalizadora().equals("ENTRA")) {
	                            return MicroOperacao.RET_SAIDA;
						}
            
					}
                    catch (ExcecaoParametroInvalido exParametro) {
                        // An invalid server parameter is logged, reported as invalid data without
                        // an error code, and 2 is returned.
                        CSIDebug.println(
                            "MicLeituraPrestacaoPagtoCrediario.processa() - Excecao Parametro Invalido:: "
                                + exParametro);
                        TransacaoErroDadoInvalido transacaoErro =
                            TransacaoErroDadoInvalido.getTransacao(
                            "Dado inv\u00e1lido",
                                exParametro,
                                componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(), 
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro);
                        return 2;

					}
	                catch (ExcecaoErroEnvioMensagem exEnvio) {
                        CSIDebug.println(
                            "MicLeituraPrestacaoPagtoCrediario.processa() - ExcecaoErroEnvioMensagem:: "
                                + exEnvio);
	                    // A send failure is reported as a communication error without an error
	                    // code, and 2 is returned.
	                    TransacaoErroComunicacao transacaoErro =
	                        TransacaoErroComunicacao.getTransacao(
	                            "Erro de comunica\u00e7\u00e3o",
	                            exEnvio, componente.getEstadoMacroOperacao(),
	                            new String[] { this.getClass().getName()}, getNumeroTransacao(componente),
	                            componente.getConfiguracao().getNumeroComponente(), 
	                            componente.getConfiguracao().getCodigoLoja());
	                    componente.trataExcecaoMic(transacaoErro);
	                    return 2;
	
	                }
	                catch (TimeoutException exTimeout) {
	                    CSIDebug.println(
	                        "MicLeituraPrestacaoPagtoCrediario.processa() - TimeoutException :: "
	                            + exTimeout);
	                    // A timeout is wrapped in ExcecaoErroEnvioMensagem and reported like a
	                    // send failure, and 2 is returned.
	                    TransacaoErroComunicacao transacaoErro =
	                        TransacaoErroComunicacao.getTransacao(
							"Erro de comunica\u00e7\u00e3o",
	                            new ExcecaoErroEnvioMensagem(exTimeout),
	                            componente.getEstadoMacroOperacao(),
	                            new String[] { this.getClass().getName()},
	                            getNumeroTransacao(componente),
	                            componente.getConfiguracao().getNumeroComponente(), 
	                            componente.getConfiguracao().getCodigoLoja());
	                    componente.trataExcecaoMic(transacaoErro);
	                    return 2;
	
	                }
                }
            }
        }
        return MicroOperacao.RET_SAIDA;
    } // fim metodo processa
} // fim classe
