package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;
import java.util.Iterator;

/** Decide a saída do retorno do seguro no pagamento de crediário a partir da
primeira informação de pagamento registrada na CMOS: se houve tarifa, se houve
juros ou nenhum dos dois.

@see MacRecebimentosPlanos
*/
public class MicVoltaSeguroPgtoCrediario extends MicroOperacao {

    /** Construtor padrão. Chama a superclasse */
    public MicVoltaSeguroPgtoCrediario() {
    }

    /** Método de processamento da microoperação. 
        @param componente 
        @param evento 
        @param macroOperacao 
        @throws ExcecaoNaoLocal if POS control err 
        @return inteiro 
    */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        // variáveis de controle
        GerenciadorCMOS cmos;
        ControladorPerifericos control = componente.getPerifericos();

        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                    this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        // A null set from the CMOS is replaced by an empty one, so collection() below always has
        // an object to call.
        ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
        // condição de controle local
        if (cmos.getInformacoesPagamento() == null) {
            conj = new ConjuntoInformacoesPagamento();
        }

        // variaveis de apoio
        InformacoesPagamentoExtensivel infoPagamento = null;

        Collection coll = conj.collection();

        if (coll != null) {
            Iterator it = coll.iterator();
            // Only the first payment entry is examined.
            if (it.hasNext()) {
                infoPagamento = (InformacoesPagamentoExtensivel) it.next();
            }
        }

        if (infoPagamento != null) {
            // Tariff is checked before interest, so when both are above zero the result is 2. A
            // null, zero or negative value counts as not charged.
            if (infoPagamento.getValorTarifa() != null && infoPagamento.getValorTarifa().greater(CSIBigDecimal.getZero())){
                // Algum valor de tarifa foi cobrado.
                return 2;
            }
            if (infoPagamento.getvalorJuros() != null && infoPagamento.getvalorJuros().greater(CSIBigDecimal.getZero())) {
                // Houve cobrança de juros no recebimento.
                return 0;
            }
        }
        // The result is 1 when there is no payment entry or when neither a tariff nor interest was
        // charged. A failed CMOS cast above also returns 1.
        return 1;
    }
}
