package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Faz o runback para o estado SUBTOTAL em um processo de recebimento. <br>
 * Etapas de processamento da microoperação: 
 * <ul>
 *   <li>Reinicia os dados relativos ao recebimento que se iniciou </li>
 *   <li>Remove o recebimento seguinte ao último registrado, subtraindo o seu desconto </li>
 *   <li>Restaura o total da dívida (SUBTOTAL) ou o valor total do pedido (SUBTOTAL_PEDIDOS) </li>
 * </ul> 
 * A microoperação acessa os seguintes parâmetros da CMOS: 
 * <ul>
 *   <li>Número do recebimento feito </li>
 *   <li>Valor total a ser pago pelo cliente</li>
 * </ul>
 */
public class MicVoltaRecebimentoSubtotal extends MicRecebimentosPlanos {

    /**
     * Construtor da classe. Não faz nada além de chamar o construtor da superclasse. 
     */
    public MicVoltaRecebimentoSubtotal() {
    }

    /**
     * Método de processamento da microoperação. 
     * @param componente Referência para o componente contêiner desta microoperação <br> 
     *                 Pré-requisito: <br>
     *                 Componente deve possuir um GerenciadorCMOS associado a si através do ControladorPerifericos.  
     * @param evento Referência ao evento de origem que deu início à transição para este estado
     * @param macroOperacao Referência à macrooperação sendo processada <br> 
     *                 Pré-requisito: <br>
     *                 Nenhum atributo da macro é usado na execução da microoperação
     * @return Inteiro <br>
     *                 0 : processamento concluído <br>
     *                 1 : desfeito o processamento de recebimento dos pedidos <br>
     *                 2 : erro tratado no método
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicVoltaRecebimentoSubTotal :: processa -> INICIO");

        // A CMOS of the wrong type ends with ERRO18 and return 2. CMOS access failures further
        // down end with ERRO3 and also return 2.
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;

        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // The sale total is read before any CMOS field is cleared, so the SUBTOTAL branch restores
        // the debt from the value held on entry.
        CSIBigDecimal totalVenda = cmos.getValorTotal();

        //Atualização do valor a ser recebido
        try {
            CSIDebug.println("MicVoltaRecebimentoSubTotal :: processa -> numero de recebimentos = " + cmos.getNumRecebimento());

            // removendo todos as informações relacionadas à formas de pagamento.
            // dados relacionados aos recebimentos
            cmos.setConjuntoParcela(null);
            cmos.setMoeda(null);
            cmos.setForma(null);
            cmos.setPlanoPagamento(null);

            // dados relacionados ao cartão de crédito
            cmos.setValidadeCartao(null);
            cmos.setTefDigitado(false);

            // dados relacionados ao cartão facilita
            cmos.setCartaoFacilita(false);

            // dados relacionados ao programa e pontos
            cmos.setRecebimentoEvento(false);

            // dados relacionados ao vale troca
            if (cmos.getRecebimentoValeTroca()) {
                // Returned goods, the vale troca form code and the exchange function are reset
                // only when the receipt being undone was a vale troca. The values -1 and 0 are
                // what this code writes for "none".
                cmos.setDevolucaoMercadorias(null);
                cmos.setCodigoFormaValeTroca(-1);
                cmos.setFuncaoTroca(0);
            }
            // The vale troca flag is cleared only after the check above has read it. Clearing it
            // first would skip that reset.
            cmos.setRecebimentoValeTroca(false);
            cmos.setEventoRecebimento(null);
            // Both pending receipt event queues are emptied, so no event from the undone receipt
            // stays queued.
            cmos.limpaFilaEventosRecebimento();
            cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();

            // removendo os dados relacionados ao plano de pagamento.
            cmos.setOpcao(0);
            cmos.setQuantidadeParcelas(0);

            CSIDebug.println("MicVoltaRecebimentoSubTotal :: processa -> numero de recebimentos = " + cmos.getNumRecebimento());
            CSIDebug.println("MicVoltaRecebimentoSubTotal :: processa -> numero de recebimentos = " + "Vou remover");

            // Slot getNumRecebimento()+1 holds the receipt started after the last registered one.
            // Its discount is taken off the total discount before the slot is nulled, because it
            // cannot be read afterwards. For example, a total discount of 15.00 and a slot
            // discount of 5.00 leave 10.00.
            try {

                // subtrai o desconto do recebimento que está sendo desfeito
                if (cmos.getRecebimento(cmos.getNumRecebimento()+1) != null && 
                    cmos.getRecebimento(cmos.getNumRecebimento()+1).getDesconto() != null) {
                    CSIBigDecimal desconto = cmos.getRecebimento(cmos.getNumRecebimento() + 1).getDesconto();
                    cmos.setTotalDesconto(cmos.getTotalDesconto().subtract(desconto));
                    CSIDebug.println("MicVoltaRecebimentoSubTotal :: processa -> desconto subtraido: " + desconto);
                }

                // zera o recebimento seguinte ao último registrado
                cmos.setRecebimento((cmos.getNumRecebimento() + 1), null);

            } catch (ArrayIndexOutOfBoundsException e) {
                // An out-of-range slot is treated as nothing to remove. Processing continues, and
                // the state-based restore below still runs.
                CSIDebug.println("MicVoltaRecebimentoSubTotal :: processa -> Nao foi possivel remover o recebimento");
                // Não precisa remover esse recebimento.
            }
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }

        //---------------------------------------------------------------------

        if (cmos.getEstado().getEstado().equals("SUBTOTAL")) {
            //RETORNANDO AO ESTADO DE SUBTOTAL
            try {
                cmos.setTotalDivida(totalVenda);
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {
                        this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }

            return 0;
        } else if (cmos.getEstado().getEstado().equals("SUBTOTAL_PEDIDOS") ) {
            // In SUBTOTAL_PEDIDOS, the order total is restored from the debt before the sale
            // orders are removed and the in-process flag is cleared. Only this path returns 1.
            if(cmos.emProcessamentoRecebimento()){
                try {
                    //---------------------------------------------------------
                    // restaura o valor total do pedido.
                    cmos.setValorTotal(cmos.getTotalDivida());
                    cmos.removePedidosVenda();
                    //desmarcando que o recebimento está em processamento.
                    cmos.emProcessamentoRecebimento(false);
                //---------------------------------------------------------
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {
                            this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
                return 1;
            }else{
                // With no receipt in process, nothing is restored and the result is 0.
                CSIDebug.println("não estava processando recebimento");
                return 0;                
            }
            
        } else {
            // Any other state leaves the totals as they are and returns 0.
            CSIDebug.println("Estou no RECEBIMENTO");
            return 0;
        }
    }
}
