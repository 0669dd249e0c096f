/*
 * Undoes a resupply in the operator totals. When the CMOS holds a receipt total under integer key
 * 1 and the default currency, its value is subtracted from the operator's VENDA_CUPOM_FISCAL
 * receipt total for that same key and from the change fund. processa first casts the component,
 * its configuration and its CMOS, then looks up the resupply total, then finds the operator totals
 * by operator key and CMOS differentiator, and finally writes them back while clearing the
 * resupply set and the entry authorization. It returns 0 when finished or when there is nothing to
 * undo, and 2 after an error has been passed to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

/**
 * Retira dos totais do operador (recebimento da venda em cupom fiscal na moeda
 * padrão e fundo de troco) o valor de ressuprimento registrado na CMOS, e em
 * seguida limpa o ressuprimento da CMOS.
 */
public class MicVoltaRessuprimento extends MicroOperacao {

    /**
     * construtor padrão. Chama a superclasse.
     */
    public MicVoltaRessuprimento() {
        super();
    }

    /**
     * Método de processamento da microoperação. 
     * @param componente 
     * @param evento 
     * @param macroOperacao 
     * @return inteiro 
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // variaveis de componente
        GerenciadorCMOS cmos = null;
        PDV pdv = null;
        ConfPDV configuracao;

        // variaveis do roteamento
        TotalOperador dados = null;
        ConjuntoTotalOperador conj;
        TotalOperacao tOperacao;
        TotalRecebimento tReceb;

        // variaveis do ressuprimento
        TotalRecebimento totalResuprimento = null;
        CSIBigDecimal vRessuprimento = CSIBigDecimal.getZero();

        try {
            // The component itself must be a PDV. Any failed cast here, or on the configuration or
            // CMOS, lands in the catch below and ends with 2.
            pdv = (PDV) componente;
            configuracao = (ConfPDV) pdv.getConfiguracao();
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // 2 signals an error already reported through trataExcecaoMic, so the caller should
            // not report it again.
            return 2;
        }

        //garantir que só atualize os totais se existir totalRecebimento de ressuprimento.

        try {
            ConjuntoTotalRecebimento conjuntoTotalRecebimento = cmos.getConjuntoTotalRecebimento();
            // A null set means nothing was resupplied. totalResuprimento then stays null and the
            // operator totals are left unchanged.
            if(conjuntoTotalRecebimento !=null){
                // The pair ChaveInteira(1) plus the default currency's key string is used again
                // when finding the operator's receipt total, so both sides refer to the same
                // entry.
                totalResuprimento = conjuntoTotalRecebimento.buscaOtimizada(new ChaveInteira(1), ((ConfComponente) configuracao).getMoedaPadrao().getChaveString());
            }
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;

        }
        
        // Without a resupply total the method falls through to return 0 without writing anything
        // to the CMOS.
        if (totalResuprimento != null){
            //****************** Obtendo os totais do operador. ********************
            //------------------------------------------------------------------------
            ChaveString chave = (ChaveString)cmos.getOperador().getChave();
            
            // The differentiator is read once so that the lookup and the later update or insert
            // use the same value.
            int diferenciador = cmos.getDiferenciadorChave();
            conj = cmos.getConjuntoTotalOperador();
            try {
                dados = conj.busca(chave, diferenciador);
            } catch (ExcecaoObjetoInexistente e) {
                // Missing operator totals are not treated as an error: nothing can be subtracted,
                // so it ends with 0 and the resupply set stays in the CMOS.
                return 0;
            }
            try{
                // An ExcecaoLocal from either this lookup or the receipt lookup below is reported
                // as invalid data and ends with 2.
                tOperacao = dados.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
                tReceb = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1), ((ConfComponente) configuracao).getMoedaPadrao().getChaveString());
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {
                        this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }
            //------------------------------------------------------------------------
            
            /***** Obtendo o valor de ressuprimento do recebimento ressuprimento. ******/
            vRessuprimento = totalResuprimento.getValor();
    
            // armazenando os totais
            tReceb.setValor(tReceb.getValor().subtract(vRessuprimento));
            // Both the value and the value in the used currency drop by the resupply amount; for
            // example, 500 with a resupply of 100 becomes 400 in each field.
            tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().subtract(vRessuprimento));
    
            // The changed receipt total is stored into its operation first, and the operation is
            // then stored into the operator totals.
            tOperacao.atualizaTotalRecebimento(tReceb);
    
            dados.atualizaTotalOperacao(tOperacao);
            // The change fund drops by the same amount; for example, 250 minus 100 leaves 150.
            dados.setFundoTroco(dados.getFundoTroco().subtract(vRessuprimento));
    
            try {
                // If the element is no longer in the set, it is inserted instead. An insert that
                // finds it already present is reported as invalid data with 2.
                conj.atualizaElemento(dados, diferenciador);
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    cmos.getConjuntoTotalOperador().inclui(dados, diferenciador);
                } catch (ExcecaoObjetoJaExistente e2) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e2, componente.getEstadoMacroOperacao(), new String[] {
                            this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 2;
                }
            }
    
    
            // gravando a conj em cmos e removendo o que deve ser removido.
            try {
                cmos.setConjuntoTotalOperador(conj);
                // Clearing the resupply set means a repeated call finds no resupply total and does
                // not subtract the amount a second time.
                cmos.setConjuntoTotalRecebimento(null);
                cmos.setAutorizacaoUsuarioEntrdaOperador(null);
    
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {
                        this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
        }
        // Reached both after a successful undo and when there was no resupply to undo.
        return 0;
    }

}
