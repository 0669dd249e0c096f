/*
 * Queries a remote authorizer for the amount of a sale document that can be refunded, asks the
 * operator to confirm it, and writes the resulting payments into the terminal's CMOS store.
 * processa reads the document number from the CMOS and the endpoint and timeout from the general
 * parameters, sends a MensagemReembolso synchronously and passes the reply to trataResposta.
 * trataResposta rejects reported exceptions and disallowed row statuses, sums and caps the
 * amounts, and calls confirmaReembolso. confirmaReembolso shows the total right-aligned by
 * converteValor, waits for a key and stores the total in the CMOS, which processa reads back while
 * copying the reply's receipts into CMOS slots. Caught failures are reported through
 * trataExcecaoMic or a display message and end with status 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.reembolso.MensagemReembolso;
import com.fensaro.info.mensagens.reembolso.MensagemRespostaReembolso;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Microoperação para consulta dos valores passiveis de reembolso do
 * documento de venda.
 */
public class MicConsultaParaReembolso extends MicroOperacao {

 	/**
 	 * Same message key that trataResposta shows, written there as a literal, when a row reports
 	 * status 4.
 	 */
 	private static final String REEMBOLSO_JA_EFETUADO = "PDV223";
 	private static final String VALOR_INSUFICIENTE = "PDV62";
	
	
    /**
     * 
     * Método que efetua a consulta dos valores de reembolso do documento
     * de venda do cupom.
     * @param componente
     * Componente que contém a microoperação.
     * @param evento
     * Evento associado ao componente.
     * @param parametroMOP
     * Parâmetro da macrooperação.
     * @return Status do processamento.
     */

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametroMOP){

        CSIDebug.println("MicConsultaParaReembolso::processa - INICIO");
		
        // variaveis locais
        int retorno = 0;
        // pdv and cmos are assigned only inside the try below, so a failed cast returns before
        // either is dereferenced.
        PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		String codigoLoja = "";
		
        // Both casts are checked together: if the component is not a PDV or its CMOS is not a
        // GerenciadorCMOS, the error is reported under ERRO18 and status 2 ends the
        // microoperation.
        try {
            pdv = (PDV)componente;
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException exc) {

	        // erro de cast da referência da classe
            TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					                                   new ExcecaoObjetoInvalido(),
						                               componente.getEstadoMacroOperacao(),
						                               new String[]{getClass().getName()}, 
						                               getNumeroTransacao(componente),
						                               componente.getConfiguracao().getNumeroComponente(),
						                               componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            
            return 2;
        }
        
		// obtendo os parametros de internacionalização
		ParametrosInternacionalizacao inter = 
			            pdv.getConfiguracao().getParametroInternacionalizacao();
		
		// instanciando parametros para construir mensagem de consulta de reembolso 
		CSIBigDecimal valorReembolso = CSIBigDecimal.getZero();
		// The document number kept in the CMOS tells the authorizer which sale to look up; the
		// refund value sent with it is always zero.
		String numeroDocto           = cmos.getNumDoctoPagamento();
				
		// obtendo parametros para enviar a mensagem para o autorizador
		String ip      = ParametrosGeraisPDV.getDescricao("IP_EP");
		String porta   = ParametrosGeraisPDV.getDescricao("PORTA_EP");
		// Zero only until parsing succeeds; a non-numeric TIMEOUT_REEMBOLSO never reaches the
		// send, because the catch reports PDV398 and returns 2.
		long   timeout = 0;

		// trata o timeout
		try {
			timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_REEMBOLSO"));
		}
		catch(NumberFormatException exc) {
			
            TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Dado inválido - TIMEOUT_REEMBOLSO",
				                                        new ExcecaoParametroInvalido(),
				                                        componente.getEstadoMacroOperacao(),
				                                        new String[]{getClass().getName()}, 
				                                        getNumeroTransacao(componente),
				                                        componente.getConfiguracao().getNumeroComponente(),
				                                        componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "PDV398");
				
			return 2;
		}

        
		// obtendo o código da loja onde encontra o terminal
        codigoLoja = pdv.getConfiguracao().getCodigoLoja();

		// instanciando e montando mensagem para obter o saldo disponível para devolução
		MensagemReembolso msg = 
			new MensagemReembolso(valorReembolso, numeroDocto, codigoLoja);
				  
		// instanciando a mensagem de resposta
		MensagemRespostaReembolso resposta = new MensagemRespostaReembolso(); 
		
		// setando parametros do pdv
		msg.setParametros(inter);
		
		// enviando a mensagem
        try {
            
			// Endpoint and timeout are logged before the blocking send so a communication failure
			// can be traced to its settings.
			CSIDebug.println("MicConsultaParaReembolso::processa - ip = "+ip);
			CSIDebug.println("MicConsultaParaReembolso::processa - porta = "+porta);
			CSIDebug.println("MicConsultaParaReembolso::processa - timeout = "+timeout);
            // Blocks until the authorizer replies or the timeout elapses; the reply replaces the
            // empty response instance created above and is cast to MensagemRespostaReembolso.
            resposta = (MensagemRespostaReembolso)SyncEnviaMensagem.enviaMensagemImediata(msg, 
				                                                                          new Servico(new Host(ip),porta), 
				                                                                          timeout);
            CSIDebug.println("MicConsultaParaReembolso::processa - enviou mensagem");

        }
		catch(ExcecaoParametroInvalido exc) {
            TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					                                    exc,
						                                componente.getEstadoMacroOperacao(),
						                                new String[]{getClass().getName()}, 
						                                getNumeroTransacao(componente),
						                                componente.getConfiguracao().getNumeroComponente(),
						                                componente.getConfiguracao().getCodigoLoja());
            // Invalid send parameters are reported under the same ERRO18 key as the cast failure.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            
            return 2;
		}
		catch(ExcecaoErroEnvioMensagem exc) {
            TransacaoErroComunicacao transacaoErro = 
				TransacaoErroComunicacao.getTransacao("Erro de comunicação",
					                                   exc,
						                               componente.getEstadoMacroOperacao(),
						                               new String[]{getClass().getName()}, 
						                               getNumeroTransacao(componente),
						                               componente.getConfiguracao().getNumeroComponente(),
						                               componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO28");
            
			return 2;
		}
		catch(TimeoutException exc) {
            // A timeout is wrapped in ExcecaoErroEnvioMensagem so it is reported exactly like a
            // send failure, under the same ERRO28 key.
            TransacaoErroComunicacao transacaoErro = 
				TransacaoErroComunicacao.getTransacao("Erro de comunicação",
					                                   new ExcecaoErroEnvioMensagem(exc),
						                               componente.getEstadoMacroOperacao(),
						                               new String[]{getClass().getName()}, 
						                               getNumeroTransacao(componente),
						                               componente.getConfiguracao().getNumeroComponente(),
						                               componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO28");
            
			return 2;
		}
		
		try {
			
            // trataResposta returns 2 on any rejection or cancellation, otherwise 0 or 1; on
            // success it has also stored the confirmed total in the CMOS through
            // confirmaReembolso.
            retorno = trataResposta(resposta, valorReembolso, componente, control);
            CSIDebug.println("MicConsultaParaReembolso::processa - tratou resposta");
			
        }
        catch(ExcecaoNaoLocal exc) {
	            
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					                                   exc,
						                               componente.getEstadoMacroOperacao(),
						                               new String[]{getClass().getName()}, 
						                               getNumeroTransacao(componente),
						                               componente.getConfiguracao().getNumeroComponente(),
						                               componente.getConfiguracao().getCodigoLoja());
			// A display or keyboard failure during the checks or the confirmation prompts is
			// reported under ERRO9.
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			// Forcing 2 makes the check below skip the receipt copying.
			retorno = 2;
        }

		if(retorno != 2) {

			// A reply without a receipt list is reported as a CMOS error (ERRO3) and ends with 2,
			// although the list comes from the authorizer.
			if(resposta.getRecebimentos() == null) {
				
				TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						                                   new ExcecaoRecebimentoInvalido(),
							                               componente.getEstadoMacroOperacao(),
							                               new String[]{getClass().getName()}, 
							                               getNumeroTransacao(componente),
							                               componente.getConfiguracao().getNumeroComponente(),
							                               componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				
				return 2;
			}

			CSIDebug.println("MicConsultaParaReembolso::processa - vai colocar recebimentos");
			Enumeration recs = resposta.getRecebimentos().elementos(); 
			
			// i counts the receipts written: CMOS slots are filled from 1 upward, and the count is
			// updated after each slot so it matches the slots written so far.
			int i = 0;
			boolean fim = false;
	        try {
				
				// fim ends the loop right after the first receipt whose associated form key is 1,
				// so later receipts are not copied. Example: receipts with keys 3, 1, 5 fill slots
				// 1 and 2, and the count ends at 2.
				while (recs.hasMoreElements() && !fim) {

					ItemPagamento itemPagto = (ItemPagamento)recs.nextElement();					
					Recebimento rec = itemPagto.getRecebimento();
					
					// The associated form must be a ChaveInteira; for key 1 both gross amounts are
					// replaced by the total confirmaReembolso stored in the CMOS, which may be the
					// saldo-capped sum rather than this receipt's own amount.
					if(((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor() == 1) {
						rec.setValorBruto(cmos.getValorPagamento());
						rec.setValorBrutoMoedaUtilizada(cmos.getValorPagamento());
						fim = true;
					}
					i++;
					cmos.setRecebimento(i, rec);
					cmos.setNumRecebimento(i);
					
					CSIDebug.println("MicConsultaParaReembolso::processa - colocou um recebimento");
				}
			}
			catch(ExcecaoP2k exc) {
				
				// A CMOS write failure (ExcecaoP2k) is reported under ERRO3 and ends with 2.
				TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						                                   exc,
							                               componente.getEstadoMacroOperacao(),
							                               new String[]{getClass().getName()}, 
							                               getNumeroTransacao(componente),
							                               componente.getConfiguracao().getNumeroComponente(),
							                               componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				
				return 2;
			}
		}
        
        CSIDebug.println("MicConsultaParaReembolso::processa - FIM");
		
       	// 0 or 1 from trataResposta when the receipts were copied, 2 after any rejection or
       	// failure.
       	return retorno;
    }

	/**
	 * Método que confirma o reembolso.
	 * @param resposta
	 * Resposta com os dados provindos do autorizador.
	 * @param valorReembolso
	 * Valor a ser reembolsado.
	 * @param valorUtilizado
	 * Valor disponível para o reembolso.
	 * @param componente
	 * Componente que contém a microoperação.
	 * @param control 
	 * Objeto que gerencia os periféricos do sistema.
	 * @return Status da operação.
	 */
	private int confirmaReembolso(MensagemRespostaReembolso resposta, CSIBigDecimal valorReembolso, CSIBigDecimal valorUtilizado,
	                               Componente componente, ControladorPerifericos control) {
	
		// declaracao de variáveis
		int retorno = 0;	
		EventoTeclado evento = null;
		
		// obtendo os parametros de internacionalização
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		GerenciadorCMOS cmos = null;
		
        // Same cast check as in processa, reported under ERRO18 with status 2.
        try {
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException exc) {

	        // erro de cast da referência da classe
            TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					                                   new ExcecaoObjetoInvalido(),
						                               componente.getEstadoMacroOperacao(),
						                               new String[]{getClass().getName()}, 
						                               getNumeroTransacao(componente),
						                               componente.getConfiguracao().getNumeroComponente(),
						                               componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            
            return 2;
        }


		// A null reply or an empty form list skips every prompt and the CMOS write and returns 0;
		// trataResposta only calls this method with a non-empty list.
		if(resposta != null) {
			
			CSIDebug.println("MicConsultaParaReembolso::confirmaReembolso - resposta != null");
			
			// obtendo o vetor de formas de recebimento
			Vector vetor = resposta.getFormaRecebimento();
			
			// compondo o valor a ser apresentado
			if(vetor != null && vetor.size() != 0) {
				
				CSIDebug.println("MicConsultaParaReembolso::confirmaReembolso - vetor != null && vetor.size() != 0");
			
				try {
					
					// A zero total, for example when every row is zero or the saldo caps the sum
					// at zero, shows PDV312 with the formatted zero and returns 2 without asking
					// for confirmation.
					if(valorUtilizado.equals(CSIBigDecimal.getZero())) {
						CSIDebug.println("MicConsultaParaReembolso::confirmaReembolso - valorUtilizado = 0");
						control.esperaVolta(MensagensPDV.getDescricao("PDV312")+" "+inter.numeroToString(valorUtilizado),"","");
						return 2;
					}
					
					// converteValor pads the value to the display width so it appears
					// right-aligned on its own line.
					String strValor = converteValor(valorUtilizado, control, inter);
					String []teclasFinalizadoras = {"ENTRA", "VOLTA"};
					
					// apresentando o valor para confirmação do operador
					control.limpaDisplay("Operador");
					// The prompt text and the value are written separately, with the same ENTRA
					// and VOLTA finishing keys offered for both.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV319"),"",teclasFinalizadoras);
					control.imprimeDisplayOperador(strValor,"",teclasFinalizadoras,1,0);
					// Waits for one keyboard event; VOLTA cancels with 2 before anything is
					// written to the CMOS, any other finishing key goes on to the write.
					evento = (EventoTeclado)control.leDados(new long [] {1L}); 
					if(evento.getTeclaFinalizadora().equals("VOLTA")) {
						return 2;
					}
				}
				catch(ExcecaoNaoLocal exc) {
			            
					TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
							                                   exc,
								                               componente.getEstadoMacroOperacao(),
								                               new String[]{getClass().getName()}, 
								                               getNumeroTransacao(componente),
								                               componente.getConfiguracao().getNumeroComponente(),
									                           componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					
					// The status becomes 2 here, and execution still reaches the CMOS write below.
					retorno = 2;
				}
			
				// The confirmed total becomes the CMOS payment value, which processa reads back
				// with getValorPagamento for the receipt whose form key is 1.
				try {

					// enviando soma dos valores a ser utilizado para a cmos
					cmos.setValorPagamento(valorUtilizado);
				}
				catch(ExcecaoNaoLocal exc) {
		            
					TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
							                                   exc,
								                               componente.getEstadoMacroOperacao(),
								                               new String[]{getClass().getName()}, 
								                               getNumeroTransacao(componente),
								                               componente.getConfiguracao().getNumeroComponente(),
									                           componente.getConfiguracao().getCodigoLoja());
					// A CMOS failure is reported under ERRO3 and turns the status into 2.
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					
					retorno = 2;
				}
			}
		}
		
		// 0 when the operator confirmed and the CMOS write succeeded, otherwise 2.
		return retorno;
	}
	
    /**
	 * Método que confirma o reembolso se for confirmação de cheques.
	 * @param resposta
	 * Resposta com os dados provindos do autorizador.
	 * @param valorReembolso
	 * Valor a ser reembolsado.
	 * @param componente
	 * Componente que contém a microoperação.
	 * @param control 
	 * Objeto que gerencia os periféricos do sistema.
	 * @return int Status da operação.
	 */
	private int confirmaReembolsoCheques(MensagemRespostaReembolso resposta, CSIBigDecimal valorReembolso, 
		                                 Componente componente, ControladorPerifericos control){
	
		// Starts at 1, so a completed cheque confirmation returns 1, and a null reply also returns
		// 1, whereas confirmaReembolso returns 0 in those cases.
		int retorno = 1;	
		EventoTeclado evento = null;
		
		// obtendo os parametros de internacionalização
		ParametrosInternacionalizacao inter = 
			componente.getConfiguracao().getParametroInternacionalizacao();

		GerenciadorCMOS cmos = null;
		
        try {
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException exc) {
	        // erro de cast da referência da classe

            TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					                                   new ExcecaoObjetoInvalido(),
						                               componente.getEstadoMacroOperacao(),
						                               new String[]{getClass().getName()}, 
						                               getNumeroTransacao(componente),
						                               componente.getConfiguracao().getNumeroComponente(),
						                               componente.getConfiguracao().getCodigoLoja());
            // Same cast check as the other methods, reported under ERRO18.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            
            return 2;
        }

		if(resposta != null) {
			
			// Holds only the amounts of cheques the operator accepts, not the sum of all rows.
			CSIBigDecimal valorUtilizado = new CSIBigDecimal("0");
			
			// percorrendo o vetor de cheques
			Vector vetor = resposta.getFormaRecebimento();
			if (vetor != null && vetor.size() != 0) {

				// Each row is a Vector: index 1 holds the CSIBigDecimal amount, index 2 an Integer
				// status, and index 3 the cheque number as a String.
				for(Enumeration linhas= vetor.elements(); linhas.hasMoreElements();) {

					Vector linha = (Vector)linhas.nextElement();
					
					// Saber o status do cheque - 1 = disponível
					if(((Integer)linha.elementAt(2)).intValue() == 1) {

						// apresentando o número do cheque para ser confirmado pelo atendente
						try {
							
							String numCheque = (String)linha.elementAt(3);
							// Each available cheque is shown by number and confirmed one by one.
							String msg = MensagensPDV.getDescricao("PDV315")+" "+numCheque;
							
							control.limpaDisplay("Operador");
							String []teclasFinalizadoras = {"ENTRA", "VOLTA"};
							control.imprimeDisplayOperador(msg,"",teclasFinalizadoras);
							evento = (EventoTeclado)control.leDados(new long [] {1L}); 
						}
						catch(ExcecaoNaoLocal exc) {
				            
							TransacaoErroPerifericos transacaoErro = 
								TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									                                   exc,
									                               componente.getEstadoMacroOperacao(),
									                               new String[]{getClass().getName()}, 
									                               getNumeroTransacao(componente),
									                               componente.getConfiguracao().getNumeroComponente(),
									                           	   componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							
							// The status becomes 2, but the loop goes on and still reads the key
							// of the event.
							retorno = 2;
						}

						// somando o valor do cheque confirmado
						if(evento.getTeclaFinalizadora().equals("ENTRA")) {
							// Only cheques accepted with ENTRA are added. Example: available
							// cheques of 50 and 30, the first accepted and the second refused with
							// VOLTA, give a total of 50.
							valorUtilizado = valorUtilizado.add((CSIBigDecimal)linha.elementAt(1));
						}
					}
				}
				
				// No accepted cheque leaves nothing to refund, so the method returns 2 without a
				// CMOS write.
				if(valorUtilizado.equals(CSIBigDecimal.getZero())) {
					return 2;
				}
				
				// The total is confirmed a second time only when it differs from valorReembolso;
				// an exact match goes straight to the CMOS write. Example: 50 accepted against 80
				// requested triggers the prompt.
				if(!valorUtilizado.equals(valorReembolso))  {
					
					try {
			
						String strValor = converteValor(valorUtilizado, control, inter);
						String []teclasFinalizadoras = {"ENTRA", "VOLTA"};
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV319"),"",teclasFinalizadoras);
						control.imprimeDisplayOperador(strValor,"",teclasFinalizadoras,1,0);
						evento = (EventoTeclado)control.leDados(new long [] {1L}); 
						// VOLTA on the total cancels with 2 before the CMOS is touched.
						if(evento.getTeclaFinalizadora().equals("VOLTA")) {
							return 2;
						}
					}
				    catch(ExcecaoNaoLocal exc) {
						    
						TransacaoErroPerifericos transacaoErro = 
							TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
								                                   exc,
								                               componente.getEstadoMacroOperacao(),
								                               new String[]{getClass().getName()}, 
								                               getNumeroTransacao(componente),
								                               componente.getConfiguracao().getNumeroComponente(),
									                           componente.getConfiguracao().getCodigoLoja());
						// A display or keyboard failure is reported under ERRO9, and execution
						// continues to the CMOS write.
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						
						retorno = 2;
				    }
				}

				try {

					// The accepted total becomes the CMOS payment value, as in confirmaReembolso.
					cmos.setValorPagamento(valorUtilizado);
				}
				catch(ExcecaoNaoLocal exc) {
			            
					TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
							                                   exc,
								                               componente.getEstadoMacroOperacao(),
								                               new String[]{getClass().getName()}, 
								                               getNumeroTransacao(componente),
								                               componente.getConfiguracao().getNumeroComponente(),
									                           componente.getConfiguracao().getCodigoLoja());
					// A CMOS failure is reported under ERRO3 and turns the status into 2.
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					
					retorno = 2;
				}
			}
		}
		
		// 1 on a completed confirmation, 2 when any failure was reported.
		return retorno;
	}

	/**
	 * Método que converte o valor.
	 * @param valor
	 * Valor a ser utilizado.
	 * @param control 
	 * Objeto que gerencia os periféricos do sistema.
	 * @param parametros
	 * Parâmetros de internacionalização.
	 * @return String com o valor utilizado
	 */
	protected static final String converteValor(CSIBigDecimal valor, 
		                                ControladorPerifericos control,
		                                ParametrosInternacionalizacao parametros) 
	{
		// Trata o valor apresentado para alinhar à direita
		String strValor = parametros.numeroToString(valor);
		// The display width in columns decides how much padding the value gets.
		int numCol      = control.getDisplay().getNumColunas();

		String msg   = "";
		// Starts with one space, so the value is always preceded by at least one blank.
		String espacos =" ";

		// msg is empty, so the loop adds numCol - len - 1 more spaces when that is positive,
		// giving numCol - len spaces and a string exactly as wide as the display. Example: 20
		// columns and a 6-character value run the loop 13 times, 14 spaces precede the value, 20
		// characters in all. A value of 20 characters or more gets only the single space and is
		// wider than the display.
		for(int i = msg.length(); i < numCol - strValor.length() - 1 ; i++) {
			espacos += " ";
		}  
		
		String res =  msg + espacos + strValor;
		return res;		
	}
	
	/**
	 * Método que trata a resposta do autorizador.
	 * @param resposta
	 * Resposta com os dados provindos do autorizador.
	 * @param valorReembolso
	 * Valor a ser reembolsado.
	 * @param componente
	 * Componente que contém a microoperação.
	 * @param control 
	 * Objeto que gerencia os periféricos do sistema.
	 * @return status da operação
	 */
	private int trataResposta(MensagemRespostaReembolso resposta, 
		                      CSIBigDecimal valorReembolso, 
		                      Componente componente, 
		                      ControladorPerifericos control) throws ExcecaoNaoLocal {
		
		// Stays 2 when the reply is null, so a missing reply makes processa skip the receipt
		// copying.
		int retorno = 2;
		
		// obtendo os parametros de internacionalização
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		if(resposta != null) {

			CSIDebug.println("MicConsultaParaReembolso::trataResposta - resposta != null");
				
			// obtendo a referencia da excecao ocorrida
			InformeExcecao informe = resposta.getExcecaoOcorrida();
			
			// Only three exception class names are recognised; any other reported exception falls
			// through to the amount checks below.
			if(informe != null) {

				CSIDebug.println("MicConsultaParaReembolso::trataResposta - informe != null");
				
				// trata a mensagem de retorno de acordo com a exceção
				String nomeExcecao = informe.getNomeExcecao();
				
				// Ordem de devolução inválida
				if(nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")) {
					
					CSIDebug.println("MicConsultaParaReembolso::trataResposta - Ordem de devolucao invalida");
					// An order the authorizer reports as nonexistent is shown as PDV318, and the
					// operator must acknowledge before 2 is returned.
					control.esperaVolta(MensagensPDV.getDescricao("PDV318"), "", "");
					
					return 2;
				}
				// Sem conexao com servidor
				else if(nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoErroConexao")) {
					
					CSIDebug.println("MicConsultaParaReembolso::trataResposta - Sem comunicacao com o SAP");
					// A connection failure reported by the authorizer is shown as PDV314 and
					// aborts with 2.
					control.esperaVolta(MensagensPDV.getDescricao("PDV314"), "", "");

					return 2;
				}
				// Ordem de devolução inválida 2
				else if(nomeExcecao.equals("com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura")) {
					
					CSIDebug.println("MicConsultaParaReembolso::trataResposta - Ordem de devolução inválida 2");
					// A read error gets the same PDV318 message as a nonexistent order.
					control.esperaVolta(MensagensPDV.getDescricao("PDV318"), "", "");

					return 2;
				}
			}
			
			// Sum of every row's amount, later capped by the saldo and passed to
			// confirmaReembolso.
			CSIBigDecimal valorUtilizado = new CSIBigDecimal("0");
			
			// obtendo o vetor de formas de recebimento
			Vector vetor = resposta.getFormaRecebimento();
			
			if(vetor != null && vetor.size() != 0) {

				// variáveis para testes
				Enumeration linhas; Vector linha; int forma = 0; int status = 0;

				// compondo o valor a ser apresentado
				for(linhas = vetor.elements(); linhas.hasMoreElements(); ) {

					linha = (Vector)linhas.nextElement();
					
					// Rows need at least three elements (form at 0, amount at 1, status at 2); a
					// shorter row shows ERRO18 and aborts with 2.
					if(linha.size() < 3) {
						CSIDebug.println("MicConsultaParaReembolso::trataResposta - Linha inválida.");
						control.esperaVolta(MensagensPDV.getDescricao("ERRO18"), "", "");
						return 2;
					}

					status         = ((Integer)linha.elementAt(2)).intValue();
					// The amount is added before the status checks, but any rejecting status
					// returns at once, so a partial sum is never used.
					valorUtilizado = valorUtilizado.add((CSIBigDecimal)linha.elementAt(1));
					
					CSIDebug.println("MicConsultaParaReembolso::trataResposta - dentro do while, status = "+status);
					CSIDebug.println("MicConsultaParaReembolso::trataResposta - dentro do while, valorUtilizado = "+valorUtilizado);
					
					// Saber se o reembolso já foi efetuado - status = 4
					if(status == 4) {

						// Status 4 (already refunded), 3 (saldo blocked) and 2 (refund already
						// requested) each abort with 2, and 3 and 2 share message PDV310; any
						// other status lets the row through.
						CSIDebug.println("MicConsultaParaReembolso::trataResposta - Reembolso já realizado");

						control.esperaVolta(MensagensPDV.getDescricao("PDV223"),"","");

						return 2;
					} 
					// Verificar se saldo está bloqueado - status = 3 
					else if(status == 3) {
						
						CSIDebug.println("MicConsultaParaReembolso::trataResposta - Realize o reembolso na tesouraria 1");
						
						control.esperaVolta(MensagensPDV.getDescricao("PDV310"),"","");

						return 2;
					}
					// Saber se já foi pedido o reembolso - status = 2
					else if(status == 2) {
						
						CSIDebug.println("MicConsultaParaReembolso::trataResposta - Realize o reembolso na tesouraria 2");
						
						control.esperaVolta(MensagensPDV.getDescricao("PDV310"),"","");
						
						return 2;
					}

					// saber se todos canais de reembolso são do mesmo tipo
					if((forma != 0 )&& (forma != ((Integer)linha.elementAt(0)).intValue())) {

						// forma holds the previous row's form code from index 0, and 0 means none
						// yet, so the first row sets it and a later row with a different code
						// sends the operator to PDV310. Example: codes 1, 1 pass; codes 1, 3 abort
						// at the second row.
						CSIDebug.println("MicConsultaParaReembolso::trataResposta - Realize o reembolso na tesouraria 3");
						
						control.esperaVolta(MensagensPDV.getDescricao("PDV310"),"","");
						
						return 2;
					}	
					
					forma = ((Integer)linha.elementAt(0)).intValue();
				}
	
				// limita o valor utilizado ao saldo disponível
				if (valorUtilizado.greater(resposta.getSaldo())) {
					// Caps the total at the authorizer's saldo. Example: rows of 60 and 50 with a
					// saldo of 100 sum to 110, and 100 is used.
					valorUtilizado = resposta.getSaldo();
				}

				CSIDebug.println("MicConsultaParaReembolso::trataResposta - valorUtilizado = "+valorUtilizado);
				CSIDebug.println("MicConsultaParaReembolso::trataResposta - resposta.getSaldo() = "+resposta.getSaldo());

				// Runs only after every row passed the checks; the confirmed total reaches the
				// CMOS inside this call.
				retorno = confirmaReembolso(resposta, valorReembolso, valorUtilizado, componente, control); 
				
				// After a successful confirmation, a form code other than 1 turns status 0 into 1;
				// code 1 keeps 0, and a 2 from the confirmation is kept.
				if(forma != 1 && retorno == 0) {
					retorno = 1;
				}
			}
			else {

				CSIDebug.println("MicConsultaParaReembolso::trataResposta - Saldo insuficiente. Não deixa reembolsar");
				// An empty or null form list shows PDV312 with the total, still zero at this
				// point, and aborts with 2.
				control.esperaVolta(MensagensPDV.getDescricao("PDV312")+" "+inter.numeroToString(valorUtilizado),"","");
				return 2;
			}
		}
		
		// 0 or 1 after a confirmed refund, 2 when the reply was null or the confirmation failed.
		return retorno;
	}
}
