/*
 * Decides whether the sale must go to the protection-plus insurance step, either by queueing a
 * transition event in the CMOS event queue or by returning a route code. Three branches are tested
 * in order. A credit-card customer at checkout gets the event queued with PADRAO. Operation types
 * the step does not apply to, and order redemptions, return ALTERNATIVA_UM. Otherwise the sale's
 * financial products are scanned for a matching insurance, which queues the event and returns
 * PADRAO, or the scan ends in ALTERNATIVA_UM. A failed CMOS cast is reported as ERRO18 and returns
 * ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Micro operaçao responsável por verificar o seguro proteção mais
 *
 */

public class MicVerificaSeguroProtecaoMais extends MicroOperacao{

    /**
     * Parameter key whose value is compared with equals against one product code, so the
     * parameter's whole text must match.
     */
    private final static String CODIGOS_PROTECAO_MAIS = "CODIGOS_PROTECAO_MAIS";
    /**
     * Transaction code a financial product must carry to count as this insurance.
     */
    private final static String COD_TRANSACAO_SEG_PROTECAO_MAIS = "63";

    public int processa(Componente componente , EventoTransicaoEstado eventoTransicao , ParametroMacroOperacao parametroMacroOperacao)throws ExcecaoNaoLocal {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos;
        try {
            cmos = (GerenciadorCMOS)control.getCmos();
        } catch (ClassCastException e) {
            // The peripheral controller did not return a GerenciadorCMOS; the error is reported
            // and the step is skipped.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return ParametroMacroOperacao.ALTERNATIVA_DOIS;
        }
        EventoTransicaoEstado eventoTransicao2;


        // Matches checkout (RECEBIMENTO) of a fiscal-receipt sale with a credit customer whose
        // card code is non-null, non-empty and not reduced to "0" by zerosEsquerda, and no order
        // being redeemed.
        if (cmos.getEstado().getEstado().equals("RECEBIMENTO")
                && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")
                && cmos.getDadosClienteCrediario() != null
                && cmos.getDadosClienteCrediario().getCodCartao() != null
                && !cmos.getDadosClienteCrediario().getCodCartao().equals("")
                && !StringUtil.zerosEsquerda(cmos.getDadosClienteCrediario().getCodCartao()).equals("0")
                && cmos.getPedidoVenda() == null){
            // The new event reuses the source of the incoming event so the state machine can
            // process it from the queue.
            eventoTransicao2 = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(),
                    "TECLA_SEGURO_PROTECAO_MAIS","");
            cmos.incluiElementoFilaEventos(eventoTransicao2);
            return ParametroMacroOperacao.PADRAO;

        }else if(cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")
                || cmos.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS")
                || cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE")
                || cmos.getTipoDeOperacao().equals("CANC_PAGAMENTO_PENDENTE")
                || cmos.getPedidoVenda()!=null){

            // Standalone services, this insurance's own operation, pending-payment operations and
            // order redemptions skip the step; an order redemption at checkout also ends here
            // because the first branch excludes it.
            return ParametroMacroOperacao.ALTERNATIVA_UM;

        }else {
            // Without product data or its list, the loop is skipped and the method falls through
            // to ALTERNATIVA_UM.
            DadosClienteProdutoFinanceiro dados = cmos.getDadosClienteProdutoFinanceiro();
            if (dados != null && dados.getProdutosFinanceiros() != null) {
                CSIDebug.println("MicVerificaSeguroProtecaoMais::processa - Inicia verificação nos produtos financeiros - "+dados.getProdutosFinanceiros().size());

                for (int i = 0; i < dados.getProdutosFinanceiros().size(); i++) {

                    if (dados.getProdutosFinanceiros().get(i) instanceof DadosGarantiaComplementar) {
                        DadosGarantiaComplementar item = ((DadosGarantiaComplementar)  dados.getProdutosFinanceiros().get(i));
                        if(item.getGarantiaComplementar() != null && item.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel){
                            GarantiaComplementarExtensivel produto = (GarantiaComplementarExtensivel) item.getGarantiaComplementar();
                            String codTransacaoPFIN = produto.getCodTransacaoPfin();
                            // Parsing to long and back drops leading zeros, so "000123" becomes
                            // "123" and the parameter must hold the code without them; a
                            // non-numeric code throws.
                            String codProduto = String.valueOf( Long.parseLong(produto.getCodigoProduto()));

                            if (codTransacaoPFIN != null && codTransacaoPFIN.equals(COD_TRANSACAO_SEG_PROTECAO_MAIS)  && codProduto != null && codProduto.equals(ParametrosGeraisPDV.getDescricao(CODIGOS_PROTECAO_MAIS))){

                                CSIDebug.println("MicVerificaSeguroProtecaoMais::processa - Fim da validação (Existe seguro proteção mais entre os produtos financeiros)");
                                eventoTransicao2 = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(),
                                        "TECLA_SEGURO_PROTECAO_MAIS","");

                                // When the next state is VENDA_PRODUTO_FINANCEIRO, the queued
                                // events are discarded and the _VENDA variant replaces the plain
                                // event.
                                if(cmos.getProximoEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO")){
                                    cmos.limpaFilaEventos();
                                    eventoTransicao2 = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(),
                                            "TECLA_SEGURO_PROTECAO_MAIS_VENDA","");
                                }

                                // The first matching product ends the scan, so at most one event
                                // is queued.
                                cmos.incluiElementoFilaEventos(eventoTransicao2);
                                return ParametroMacroOperacao.PADRAO;
                            }
                        }
                    }
                }
            }
            // No product in the list has both the transaction code and the configured product
            // code.
            CSIDebug.println("MicVerificaSeguroProtecaoMais::processa - Fim da validação (Não existe seguro proteção mais entre os produtos financeiros)");
            return ParametroMacroOperacao.ALTERNATIVA_UM;
        }
    }
}
