package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Classe que executa a operacao para verificar se o recebimento ja foi acatado.
 * 
 * Se nao acatado retorna 0, seguindo a sequencia principal da operacao.
 * Se acatado retorna 1.
 */

public class MicVerificaAcatamento extends MicroOperacao {

    /**
     * Executa a operacao que verifica se o recebimento ja foi acatado. 
     * Se acatado retorna 1, se nao acatado retorna 0, e com componente invalido retorna 2.
     * 
     * @param componente
     * @param evento
     * @param parametroMacro
     * 
     * @return o estado em que a maquina de estado deve executar.
     * 
     * @see MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento,
    		ParametroMacroOperacao parametroMacro) {

        PDV comp = null;
        ConfPDV confPDV = null;

        try {
            // Only a PDV component is accepted; any other type is reported as ERRO18 and takes
            // route 2.
            comp = (PDV) componente;
            confPDV = (ConfPDV) comp.getConfiguracao();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoRetorno = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
                            .getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoRetorno, "ERRO18");
            return 2;
        }

        GerenciadorCMOS gCMOS = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        DadosRecebimento recebimento = null;

        // The receipt being processed is the one after the last one counted, at position
        // getNumRecebimento plus 1.
        Recebimento recebAux = gCMOS.getRecebimento(gCMOS.getNumRecebimento() + 1);

        // Se a prazo, verifica a parcela apontada no CMOS
        if (recebAux instanceof RecebimentoAPrazo) {
            RecebimentoAPrazo recebPrazoAux = (RecebimentoAPrazo) recebAux;
            // The installment is picked by its position in the collection order, using the CMOS
            // pointer, which starts at 0.
            Object[] arrayRecebimentos = recebPrazoAux.getRecebimentos().collection().toArray();
            int posParcela = gCMOS.getApontadorDadosRecebimento();
            if (gCMOS.existeDadosRecebimento()) {
                recebimento = (DadosRecebimento) arrayRecebimentos[posParcela];

                if (recebimento.estaAcatado()) { return 1; }
            }
            // For installment receipts the decision is made here and the later check is never
            // reached.
            return 0;
        } else {
            // Any receipt that is not an installment receipt is assumed to be a cash receipt;
            // other subtypes throw ClassCastException.
            recebimento = ((RecebimentoAVista) recebAux).getRecebimento();
        }

        // When there is no receipt data the result is 0 even if the receipt is already
        // acknowledged.
        if (gCMOS.existeDadosRecebimento() && recebimento.estaAcatado()) { 
        	return 1; 
        }

        return 0;
    }

}
