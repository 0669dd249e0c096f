/*
 * Marks as cancelled every processed crediário payment entry held in the CMOS. The CMOS keeps a
 * map from operation type to a Vector of ObjetoChaveValorTrans. For the key that matches, ignoring
 * case, the description of PAGAMENTO_CREDIARIO, a copy of the vector sorted by payment counter is
 * walked from the highest counter down, and entries with status "processada" become "cancelada".
 * Comparador gives that ascending counter order, which buscaUltimoObjetoVetor also uses to find
 * the newest entry that is not cancelled.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Micro Operação MicAtualizacaoItensTransacaoCancPagtoCrediario.
 */
public class MicAtualizacaoItensTransacaoCancPagtoCrediario extends MicResgataCupom {
    
    /**
     * Marca como canceladas as operações de pagamento de crediário
     * que estão com status processada.
     *
     * @param componente  Componente de processamento.
     * @param evento  Evento de máquina de estado.
     * @param macroOperacao  Parâmetros da MacroOperação da MicroOperação que foi obtida do conjunto de autômatos.
     * @return código de processamento
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos;
        try
        {
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // ERRO18 is passed together with the error transaction when the CMOS is not a
            // GerenciadorCMOS.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        Vector vetor;
        for(Enumeration enumMapOperacaoValor = cmos.getMapOperacaoValor().keys(); enumMapOperacaoValor.hasMoreElements();)
        {
            String tipoOperacao = (String)enumMapOperacaoValor.nextElement();
            // Keys are compared with the configured description of the operation type, not with
            // the constant name.
            if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("PAGAMENTO_CREDIARIO")))
            {
                vetor = (Vector)cmos.getMapOperacaoValor().get(tipoOperacao);
                if(vetor != null && !vetor.isEmpty())
                {
                    ObjetoChaveValorTrans obj = null;
                    // The sort acts on a new array, so the vector keeps its own order, while
                    // status changes still reach the shared element objects.
                    Object array[] = vetor.toArray();
                    Arrays.sort(array, new Comparador());
                    for(int i = array.length - 1; i >= 0; i--)
                    {
                        obj = (ObjetoChaveValorTrans)array[i];
                        if(obj != null && obj.getStatusObj() != null && obj.getStatusObj().equalsIgnoreCase("processada"))
                            try
                            {
                                // Every "processada" entry is changed, so the descending walk
                                // order does not change the outcome.
                                obj.setStatusObj("cancelada");
                                // The same vector goes back under the same key, so the map keeps
                                // one entry per type.
                                cmos.getMapOperacaoValor().put(tipoOperacao, vetor);
                            }
                            catch(Exception e) { }
                    }

                }
            }
        }

        return 0;
    }

    /**
     * Walks from the highest counter down and stops at the first non-null entry whose status is
     * set and is not "cancelada". Example: counters 1 processada, 2 cancelada, 3 cancelada return
     * counter 1. If every entry is skipped, the entry with the lowest counter is returned anyway,
     * and an empty vector gives null.
     */
    public ObjetoChaveValorTrans buscaUltimoObjetoVetor(Vector vetor)
    {
        ObjetoChaveValorTrans obj = null;
        Object array[] = vetor.toArray();
        Arrays.sort(array, new Comparador());
        for(int i = array.length - 1; i >= 0; i--)
        {
            obj = (ObjetoChaveValorTrans)array[i];
            if(obj != null && obj.getStatusObj() != null && !obj.getStatusObj().equalsIgnoreCase("cancelada"))
                break;
        }

        return obj;
    }

    /**
     * Ordena pelo contador de pagamento de crediário.
     */
    class Comparador
        implements Comparator
    {

        /**
         * Both arguments must be ObjetoChaveValorTrans; any other type throws ClassCastException
         * from the sort.
         */
        public int compare(Object evento1, Object evento2)
        {
            int v1 = ((ObjetoChaveValorTrans)evento1).getContadorPagtoCrediario();
            int v2 = ((ObjetoChaveValorTrans)evento2).getContadorPagtoCrediario();
            if(v1 < v2)
                return -1;
            // Plain comparisons give -1, 0 or 1 without computing v1 - v2, so extreme counters
            // cannot overflow.
            return v1 != v2 ? 1 : 0;
        }

        Comparador()
        {
        }
    }

}
