/*
 * Runs a loop that reads a document number from the operator keyboard, queries an external service
 * for that customer's sale limit, shows a limit release screen and, when a positive limit is
 * confirmed, sends a release message and hands control to MicAutorizacao. The CMOS carries the
 * document number between runs: it is stored after a query returns, cleared on VOLTA, and used to
 * prefill the prompt when the transition event is TECLA_LIBERA_LIMITE. The method returns 1 on
 * VOLTA or a failed query, 2 on peripheral or release errors, and otherwise the result of the
 * release path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaLiberacaoLimiteVenda;
import com.fensaro.components.pointOfSale.screens.TelaLiberacaoLimiteVenda;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 *
 * <p>Title: CSI_PDV</p>
 * <p>Description: classe que solicita a proposta de limite de venda do cliente.
 * A transação não é local e comunica com um sistema externo para envio das informações
 **/
public class MicSolicitaProposta extends MicroOperacao {

    /**
     *
     * <p>Description: rotina que processa a classe. Nesta rotina o operador informa o número do documento,
     * que é consultado no sistema externo; em seguida o limite de venda pode ser liberado. </p>
     * @param componente Componente do acesso atual
     * @param evento evento que definiu a mudança de estado para o estado atual
     * @param macroOperacao macro operação a ser executada
     * @return código de retorno da micro-operação (0, 1 ou 2)
     *
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        PDV pdv = null;
        // A component that is not a PDV goes to the else branch, which records an invalid cast
        // with ERRO18 and returns 2.
        if (componente instanceof PDV) {
        	pdv = (PDV) componente;

        	ControladorPerifericos control = componente.getPerifericos();
        EventoDispositivoEntrada eventoDispositivoEntrada = null;
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        // The prompt repeats until a branch returns: an empty ENTRA, any key other than VOLTA or
        // ENTRA, a non-keyboard event or a release screen result other than 0 all come back here.
        while (true) {

            try {
                // On re-entry through TECLA_LIBERA_LIMITE with a number still held in CMOS, both
                // displays are cleared and the prompt shows that number; otherwise only the
                // operator display is cleared and the prompt starts empty.
                if (cmos.getEventoTransicaoEstado().getIdEvento().equalsIgnoreCase("TECLA_LIBERA_LIMITE")
                		&& cmos.getNumDoctoPagamento() != null){
                	control.limpaDisplay("Ambos");
                	control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV756"), "ZZZZZZZZZZZZZZZZZZZ", cmos.getNumDoctoPagamento());
                	eventoDispositivoEntrada = control.leDados(new long[]{1});
                }else{
                	control.limpaDisplay("Operador");
                	control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV756"), "ZZZZZZZZZZZZZZZZZZZ");
                	eventoDispositivoEntrada = control.leDados(new long[]{1});
                }
            } catch (ExcecaoNaoLocal e) {
                // A display or keyboard failure is recorded as a peripheral error with code ERRO9
                // and ends the operation with 2.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }

            if (eventoDispositivoEntrada instanceof EventoTeclado) {

                EventoTeclado eventoTeclado = (EventoTeclado)eventoDispositivoEntrada;
                if (eventoTeclado.getTeclaFinalizadora().equals("VOLTA")){
                	try {
                    	// Clearing the stored number keeps a later TECLA_LIBERA_LIMITE entry from
                    	// prefilling the prompt with it.
                    	cmos.setNumDoctoPagamento(null);
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }
                    return 1;
                }
                else if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA")){
                    // Keeps only the characters typed in this read, taken from the end of the read
                    // string; for example, a read string of length 10 with 6 typed characters
                    // gives inicio 4 and a substring of the last 6.
                    int inicio = eventoTeclado.getStringLida().length() - eventoTeclado.getNumCaracteresDigitados();
                    String numDoctoPagamento = eventoTeclado.getStringLida().substring(inicio);
                    // An empty entry sends nothing and falls back to the prompt.
                    if(!numDoctoPagamento.equals("")){

                        // Server address, port and timeout are read from the general parameters on
                        // each attempt; a non-numeric timeout fails in Integer.parseInt and is
                        // handled by the catch below.
                        String ipSP = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
                        String portaSP = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
                        String timeoutSP = ParametrosGeraisPDV.getDescricao("TIMEOUT");
                        RespostaConsultaLimiteVendaClienteCrediario respostaSP = null;
                        try {
                        	/** 
                        	 * Comunicação com o Sistema de Proposta.
                        	 */
                            Host host = new Host(ipSP);
                            Servico servico = new Servico(host, portaSP);
                            CSIDebug.println("MicSolicitaProposta::processa:: antes da da criação da mensagem");
                            // The query message carries the document number and the value 6, and
                            // is marked with operation type 4 on the next lines.
                            MensagemConsultaLimiteVendaClienteCrediario msg = new MensagemConsultaLimiteVendaClienteCrediario(numDoctoPagamento+"",Integer.parseInt("6"));
                            CSIDebug.println("MicSolicitaProposta::processa:: depois da da criação da mensagem " + msg);
                            msg.setTipoOpearacao(4);
                            CSIDebug.println("MicSolicitaProposta::processa:: antes da captura da resposta");
                            // The send blocks until a reply or the timeout; a reply of another
                            // type fails the cast and also lands in the catch below.
                            respostaSP = (RespostaConsultaLimiteVendaClienteCrediario) SyncEnviaMensagem.enviaMensagemImediata(msg, servico, Integer.parseInt(timeoutSP));
                            // The number reaches CMOS only after the send returns without an
                            // exception.
                            cmos.setNumDoctoPagamento(numDoctoPagamento);
                            CSIDebug.println("MicSolicitaProposta::processa:: depois da captura da resposta " + respostaSP);
                        }
                        catch (Exception e) {
                            try {
                                CSIDebug.println("MicSolicitaProposta::processa:: exceção Exception");
                                CSIDebug.println(e);
                                control.limpaDisplay("Operador");
                                control.esperaVolta(MensagensPDV.getDescricao("PDV757"), "", "");
                            }
                            catch (ExcecaoNaoLocal enl) {}
                            return 1;
            	        }
                        CSIDebug.println("MicSolicitaProposta::Vou iniciar tela de limite de venda...");
            	        // A null reply ends the operation with 1, although the number was already
            	        // stored in CMOS.
            	        if (respostaSP == null) {
                            return 1;
            	        }
                        // The screen shows the on/off limit value from the query reply, and play()
                        // returns the operator's choice.
                        TelaLiberacaoLimiteVenda telaLimite = new TelaLiberacaoLimiteVenda(componente.getGerenciadorFrames().getFrame(), true, respostaSP.getValorLimiteOnOff());
            	        RetornoTelaLiberacaoLimiteVenda retorno = telaLimite.play();
                        CSIDebug.println("MicSolicitaProposta::Resultado da tela de limite de venda... " + retorno.getTipoRetorno());
            	        // Type 0 continues to the release; any other type goes back to the prompt.
            	        if (retorno != null && retorno.getTipoRetorno() == 0) {
                            int resposta;
                            MensagemConsultaLimiteVendaClienteCrediario msg = new MensagemConsultaLimiteVendaClienteCrediario(numDoctoPagamento, 1);
                            msg.setTipoOpearacao(2);     // seta tipo de operação para liberação de limite de crediário
                            msg.setValorLimite(retorno.getValLimiteCliente());
                            String ip = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
                            String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
                            String timeout = ParametrosGeraisPDV.getDescricao("TIMEOUT");
                            try {
                                Host host = new Host(ip);
                                Servico servico = new Servico(host, porta);
                                // The release is sent only when the chosen limit is non-null and
                                // greater than zero; a null or zero limit skips both the send and
                                // MicAutorizacao and returns 0.
                                if (msg.getValorLimite() != null && msg.getValorLimite().greater(CSIBigDecimal.ZERO)) {
                                    SyncEnviaMensagem.enviaMensagemImediata(msg, servico, Integer.parseInt(timeout));
                                    // A MicAutorizacao result of 1 or 2 is passed on; any other
                                    // value falls through to return 0.
                                    resposta =(new MicAutorizacao()).processa(componente,evento,macroOperacao);
                                    if(resposta == 1){
                                        return 1;
                                    } else if (resposta == 2) {
                                        return 2;
                                    }
                                }
                                return 0;
                            }catch (Exception e) {
                                try {
                                    control.limpaDisplay("Operador");
                                    control.esperaVolta(MensagensPDV.getDescricao("PDV757"), "", "");
                                    return 2;
                                }catch (ExcecaoNaoLocal enl) {}
                            }
                        }
                    }
                }
            }
        }//final do while
        }
        else {
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

    }
}
