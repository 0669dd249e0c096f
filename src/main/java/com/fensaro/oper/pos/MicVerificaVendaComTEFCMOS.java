/*
 * Picks which set of transaction events to pass to the inherited verificaRecebimentosComTEF check,
 * and returns that check's result unchanged. Most operations use the events recorded in the CMOS.
 * For the two reversal types that isOperacaoValida accepts, the original transaction is fetched
 * locally or remotely, and its own events are checked instead. If that transaction is not a
 * TransacaoPagamento or has no event set, the CMOS events are used as a fallback. If the CMOS
 * object cannot be cast, an error transaction is reported and the result is 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaVendaComTEFCMOS extends MicVerificaVendaComTEF{
    public int processa( Componente componente , EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ){
        
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        
        componente.getConcentradorCadastros();
        
        try
        {
            // The cast fails when the peripheral controller holds another CMOS type, and the catch
            // below turns that into result 2 without touching any events.
            cmos = ( GerenciadorCMOS ) control.getCmos();
        }
        catch( ClassCastException e )
        {
            // The error transaction records the class name, transaction number, component number
            // and store code, so trataExcecaoMic can report where the cast failed under code
            // ERRO18.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic( transacaoErro ,"ERRO18");
            return 2;            
        }
        
        //Operações de estorno que necessitam de verificação de TEF na transação original
        if((cmos.getTipoDeOperacao() == null) || !isOperacaoValida(cmos))
        {
            // The null test runs first, so isOperacaoValida never calls equalsIgnoreCase on a
            // missing type; any other type is checked against the CMOS events.
            return verificaRecebimentosComTEF(componente, cmos.getEventosTransacao());
        }
        else
        {
        
            // Only ESTORNO_CONTRATO_AVULSO and CANCELAMENTO_NOVO_CARTAO_PRESENTE reach this
            // lookup. A null result, or a transaction of another class, skips to the CMOS fallback
            // below.
            Transacao transacao = new MicExibeTelaCancOperacaoAvulsa().buscaTransacaoLocalRemota(componente);
        if(transacao != null && transacao instanceof TransacaoPagamento)
        {            
            TransacaoPagamento transPagto = (TransacaoPagamento) transacao;
            
            if(transPagto.getConjuntoEventoTransacoes() != null)
            {
                ConjuntoEventoTransacao conjunto = transPagto.getConjuntoEventoTransacoes();
                
                if(conjunto != null)
                {
                    return verificaRecebimentosComTEF(componente, conjunto.elementos()); 
                }
            }
        }
        
            /*Caso não seja possível obter os eventos da transação original, verifica os eventos da CMOS*/
            return verificaRecebimentosComTEF(componente, cmos.getEventosTransacao());
        }
    }

    /**
     * Verifica se a operação em questão deve ter seus recebimentos verificados
     */
    private boolean isOperacaoValida(GerenciadorCMOS cmos)
    {
        // The match ignores case, so a type such as estorno_contrato_avulso is also accepted.
        return cmos.getTipoDeOperacao().equalsIgnoreCase("ESTORNO_CONTRATO_AVULSO") ||
                cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_NOVO_CARTAO_PRESENTE");
    }
}
