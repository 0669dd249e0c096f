/*
 * Validates the original sale behind a return with receipt. processa reads the operation type and
 * key from the CMOS manager, reuses the flow transaction stored there or fetches it remotely
 * through buscaTransacaoRemotaTroca, then rejects a missing transaction, a wedding-list order with
 * sale type 2 or 3, a non-sale transaction, a canceled sale, or one with no quantity left to
 * return. Each rejection shows a message, waits for VOLTA and returns 2; a valid sale returns 0
 * with its transaction kept in CMOS. The control and cmos fields are set by processa and read by
 * the display helpers, so processa must run first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoTroca;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.ProcessException;

import java.util.Enumeration;

/**
 * validar a transacao original da devolução, verificando se ela é de venda e se
 * ainda contem itens a serem devolvidos.
 */
public class MicValidaDevolucaoComCupom extends MicroOperacao {
    /**
     * Message keys, turned into display text through MensagensPDV.getDescricao when shown.
     */
    private static final String CUPOM_INEXISTENTE = "PDV833";
    private static final String POR_FAVOR_AGUARDE = "PDV83";
    private static final String TRANSACAO_NAO_EH_VENDA = "PDV842";
    private static final String MSG_DEVOLUCAO_PENDENTE = "MSG_DEVOLUCAO_PENDENTE";
    private static final String MSG_DEVOL_COM_CUPOM_SEM_COMUN_1 = "MSG_DEVOL_COM_CUPOM_SEM_COMUN_1";
    private static final String MSG_DEVOL_COM_CUPOM_SEM_COMUN_2 = "MSG_DEVOL_COM_CUPOM_SEM_COMUN_2";
    private static final String DEBUG_TEXTO = "MicValidaDevolucaoComCupom :: ";
    /**
     * Peripheral controller and CMOS manager captured at the start of processa;
     * exibirMensagemDisplayVolta relies on both being set.
     */
    private ControladorPerifericos control;
    private GerenciadorCMOS cmos;
    public static final String ID_CLIENTE_POR_TECLADO_RG = "2";
    public static final String ID_CLIENTE_POR_TECLADO_CPF = "3";
    public static final String ID_CLIENTE_POR_TECLADO_CNPJ = "4";
    public static final String ID_CLIENTE_POR_TECLADO_COD_CLIENTE = "5";
    public static final String ID_CLIENTE_POR_VOUCHER = "9";

    /**
     * Returns 1 when a goods return has no transaction key in CMOS, 2 after any rejection or
     * lookup failure once the operator presses VOLTA, and 0 when the sale can still take a return.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        control = componente.getPerifericos();

        boolean isLojaNormal = false;
        Transacao transacao = null;
        
        // Both conditions must hold for the early exit: operation type DEVOLUCAO_MERCADORIAS and
        // no stored key; a null type skips the check and the remote lookup follows.
        if (cmos.getTipoDeOperacao() != null) {
            if (cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")) {
                if (cmos.getChaveTransacao() == null) {
                    isLojaNormal = true;
                }
            }
        }
        
        if (isLojaNormal) {
            CSIDebug.println(DEBUG_TEXTO + "Operação: DEVOLUCAO_MERCADORIAS. Saindo pela ALTERNATIVA_UM");

            return 1;
        }
        
        try {
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(POR_FAVOR_AGUARDE), "");
            CSIDebug.println(DEBUG_TEXTO + "Consultando transação remota de venda...");

            // COM COMUNICAÇÃO
            if (cmos.getTransacaoFluxo() == null) {
                // The query runs only when no flow transaction is stored, so one kept from an
                // earlier pass is reused; the rejection helper clears the slot so the next pass
                // queries again. A null key fails inside the lookup's catch-all and surfaces as
                // ExcecaoNaoLocal, which ends as CUPOM_INEXISTENTE.
                cmos.setTransacaoFluxo(buscaTransacaoRemotaTroca(componente, cmos.getChaveTransacao()));      
            }
            
            transacao = cmos.getTransacaoFluxo();
            
            if (transacao == null) {
                CSIDebug.println(DEBUG_TEXTO + "Transação não encontrada");
                
                return exibirMensagemDisplayVolta(CUPOM_INEXISTENTE);
            } else {
                // The wedding-list check runs before the sale check, so an extensible order whose
                // list order has sale type 2 or 3 is refused with MSG_DEVOLUCAO_PENDENTE whatever
                // its status or items; a null list order or null sale type lets it through to the
                // next checks.
                if ( transacao instanceof TransVendaComPedidoExtensivel ){	
                		CSIDebug.println(DEBUG_TEXTO + "É uma transação de venda com pedido extensível");
						if ((((TransVendaComPedidoExtensivel)transacao).getPedidoListaCasamento()) != null) {
							CSIDebug.println(DEBUG_TEXTO + "Pedido de lista de casamento não é nulo");							
							PedidoListaCasamento pedidoLCValidar = (PedidoListaCasamento) (((TransVendaComPedidoExtensivel)transacao).getPedidoListaCasamento());
							if (pedidoLCValidar.getTipoVenda() != null){
								CSIDebug.println(DEBUG_TEXTO + "Tipo de venda: "+(pedidoLCValidar.getTipoVenda().getValor()));							
								if (pedidoLCValidar.getTipoVenda().getValor() == 2 || pedidoLCValidar.getTipoVenda().getValor() == 3){
									return exibirMensagemDisplayVolta(MSG_DEVOLUCAO_PENDENTE);
								}
							}
						}
                } 

                if (transacao instanceof TransVendaComPedido) {
                    CSIDebug.println(DEBUG_TEXTO + "Transação encontrada...");
                    // Status is compared with the literal "cancelada"; a canceled sale gets the
                    // pending-return message and exit 2.
                    if(transacao.getStatus().equals("cancelada")) {
                        CSIDebug.println(DEBUG_TEXTO + "Venda cancelada");
                        
                        return exibirMensagemDisplayVolta(MSG_DEVOLUCAO_PENDENTE);
                    } else {

                        Enumeration itens = ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos();
                        // Sums, over the extensible registered items only, the sold quantity minus
                        // the quantity already exchanged; payment entries and other events add
                        // nothing.
                        int qtdeItensDisponiveis = 0;
                        boolean hasItemPagamento = false;
                        while (itens.hasMoreElements()) {
                            EventoTransacao evto = (EventoTransacao)itens.nextElement();
                            
                            if (evto instanceof ItemPagamento) {
                                hasItemPagamento = true;
                            } else if(evto instanceof ItemRegistradoExtensivel){
                            
                                // Example: one item with quantity 3 and 1 exchanged and another
                                // with quantity 1 and 1 exchanged give 2 + 0 = 2, so the sale
                                // passes; if every item is fully exchanged the total is 0 and the
                                // return is refused.
                                qtdeItensDisponiveis += ((ItemRegistradoExtensivel) evto).getItem().getQuantidade().intValue() - ((ItemRegistradoExtensivel) evto).getQuantidadeTrocas();
                            }
                        }

                         /*
                          * SE = 0, todos os itens já foram devolvidos,
                          * msg "Devolução pendente" final.
                          */ 
                        if (qtdeItensDisponiveis < 1) {
                            // A total below 1 means nothing is left to return, which also covers a
                            // sale with no extensible items at all.
                            CSIDebug.println(DEBUG_TEXTO + "Todos os itens já foram devolvidos");
                            return exibirMensagemDisplayVolta(MSG_DEVOLUCAO_PENDENTE);        
                        }          
                    }
                } else {
                    CSIDebug.println(DEBUG_TEXTO + "Não é uma transação de venda");

                    return exibirMensagemDisplayVolta(TRANSACAO_NAO_EH_VENDA);
                }
            }

        } catch (ExcecaoErroCAD e) {
            // A CAD error raised by the remote lookup is shown to the operator as a transaction
            // that is not a sale.
            CSIDebug.println(DEBUG_TEXTO + "Não é uma transação de venda");

            return exibirMensagemDisplayVolta(TRANSACAO_NAO_EH_VENDA);

        } catch (ExcecaoTimeout e) {
            // A timeout, raised by the lookup when the query process fails, uses the two-line
            // no-communication message instead of the single-line helper.
            CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());

            return exibirMensagemDisplayVoltaDuasLinhas(componente, MSG_DEVOL_COM_CUPOM_SEM_COMUN_1, MSG_DEVOL_COM_CUPOM_SEM_COMUN_2);

        } catch (ExcecaoNaoLocal e) {
            // Other non-local failures, including the wrapped local and unexpected exceptions from
            // the lookup, are reported as a missing coupon.
            CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());

            return exibirMensagemDisplayVolta(CUPOM_INEXISTENTE);

        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(DEBUG_TEXTO + "Cupom inexistente");

            return exibirMensagemDisplayVolta(CUPOM_INEXISTENTE);
        }
        CSIDebug.println(DEBUG_TEXTO + "Saída DEFAULT");

        // Reached only when every check passed; the validated sale stays in the CMOS flow slot for
        // the following steps.
        return 0;
    }

    /**
     * Clears the flow transaction, blanks both displays and blocks until VOLTA with the given
     * message; a display failure is only logged, and the result is always 2.
     */
    private int exibirMensagemDisplayVolta(String msg) {
        try {
            /*
             * Descarta a transação do fluxo e aguarda a tecla VOLTA
             */
            cmos.setTransacaoFluxo(null);
            control.limpaDisplay("Ambos");
            control.esperaVolta(MensagensPDV.getDescricao(msg), "", "");

        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
        }
        return 2;
    }

    /**
     * Shows the two messages on rows 0 and 1 of the operator display and keeps reading the
     * keyboard until the finishing key is VOLTA, redrawing after any other key. Peripheral errors
     * go to trataExcecaoMic with ERRO9 and the loop repeats. It uses its own controller from the
     * component, leaves the CMOS flow transaction untouched and returns 2.
     */
    private int exibirMensagemDisplayVoltaDuasLinhas(Componente componente, String msg1, String msg2) {
        boolean continua = true;
        EventoTeclado ev = null;
        ControladorPerifericos control = componente.getPerifericos();
        while (continua) {
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg1), "", 0, 0);
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg2), "", 1, 0);
                // Espera tecla de volta
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
    
                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    continua = false;
                    control.limpaDisplay("Operador");
                }
            } catch(ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
    		TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                      e,
                                                      componente.getEstadoMacroOperacao(),
                                                      new String[] {getClass().getName()},
                                                      getNumeroTransacao(componente),
                                                      componente.getConfiguracao().getNumeroComponente(),
                                                      componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
            }
        }
        
        return 2;
    }

    /**
     * Queries the store server for the sale identified by the key, stores the result, possibly
     * null, as the CMOS flow transaction and returns it. A null consultation manager or an error
     * response without details yields null rather than an exception.
     */
    protected Transacao buscaTransacaoRemotaTroca(Componente componente, ChaveTransacao chavetransacao)
            throws ExcecaoTimeout, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        Transacao transacao = null;
        MensagemRespostaBuscaTransacao mensagemResposta = null;

        try {
            // Recuperando a chave e atribuindo um novo valor de hora para a
            // pesquisa.
            Data data = chavetransacao.getData();
            // The search key keeps the key's PDV, number and store and its date, with the hour of
            // that date set to 12 through a freshly created Hora, so the query carries hour 12
            // instead of the key's original time.
            Hora novaHora = new Hora();
            novaHora.setHoras(12);
            data.setHora(novaHora);

            ChaveTransacao novaChavetransacao = new ChaveTransacao(data, chavetransacao.getCodigoPdv(), chavetransacao
                    .getNumero(), chavetransacao.getCodigoLoja());

            MensagemBuscaTransacaoTroca mensagem = new MensagemBuscaTransacaoTroca(novaChavetransacao);

            GerenciadorConsultaTransacao gerenciador = ((PDV) componente).getGerenciadorConsultaTransacao();

            if (gerenciador != null)
                mensagemResposta = gerenciador.consultaTransacao(mensagem);

        } catch (ProcessException e) {
            // A failure of the process emulator is reported as a timeout, which processa maps to
            // the two-line message.
            throw new ExcecaoTimeout();
        } catch (ExcecaoLocal e) {
            // Local exceptions are wrapped as ExcecaoNaoLocal, and any other exception is rebuilt
            // as one from its class name and message.
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());
        }

        if (mensagemResposta != null) {
            if (!mensagemResposta.isOcorreuErro()) {

                transacao = mensagemResposta.getTransacaoBuscada();

            } else {
                InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();

                if (informe != null) {
                    String nomeExcecao = informe.getNomeExcecao();

                    // The server reports its exception by class name: a missing object and a CAD
                    // error are rethrown as their own types, anything else as ExcecaoNaoLocal
                    // carrying the server's message code and complement.
                    if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")) {
                        throw new ExcecaoObjetoInexistente();
                    } else if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoErroCAD")) {
                        ExcecaoLocal ex = new ExcecaoLocal("");

                        throw new ExcecaoErroCAD(ex);
                    } else {
                        throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");
                    }
                }
            }
        }
        // The slot is written even when the result is null, which processa then treats as a
        // missing coupon.
        CSIDebug.println("MicResgataCupom :: buscaTransacaoRemota :: Setou a transacao na CMOS -> "
                + (transacao != null ? transacao.getChaveString() : null));
        
        /*
         * Guarda a transacao obtida na CMOS
         */
        cmos.setTransacaoFluxo(transacao);
        return transacao;
    }
}
