/*
 * Adds a cancelled crediário payment to the operator totals kept in the CMOS. The totals set is
 * searched by the operator key and the CMOS key differentiator, and then by the current operation
 * type. A failed cast or lookup returns 2. When the CMOS payment value is positive, it is added to
 * the receipt total for key 1 in the default currency and that total's count goes up by one. When
 * an original transaction key exists, the charges are also set from
 * buscaValorSeguroEmprestimoPessoal. Each level is written back into its parent and the whole set
 * is stored in the CMOS, and the method returns 0 unless that store fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.clientes.creditoPessoal.DadosCreditoPessoal;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Micro Operação MicAtualizacaoTotaisCancCreditoPessoal.
 */
public class MicAtualizacaoTotaisCancCreditoPessoal extends MicAtualizacaoTotaisPagamento
{

    /**
     * Atualiza os totais de cancelamento de pagamento de crediário pessoal.
     * 
     * @param componente  Componente a realizar a operação.
     * @param evento  Evento de máquina de estado.
     * @param macroOperacao  Parâmetros da MacroOperação da MicroOperação que foi obtida do conjunto de autômatos.
     * @return codigo de processamento
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        GerenciadorCMOS cmos = null;
        ConjuntoTotalOperador totais;
        int diferenciador;
        String tipoDeOperacao = null;
        ParametrosInternacionalizacao inter = null;
        DadosCreditoPessoal dadosCreditoPessoal = null;
        try
        {
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        inter = componente.getConfiguracao().getParametroInternacionalizacao();
        dadosCreditoPessoal = cmos.getDadosCreditoPessoal();
        // The differentiator is used both to find the operator total and to write it back, so both
        // calls refer to the same element.
        diferenciador = cmos.getDiferenciadorChave();
        totais = cmos.getConjuntoTotalOperador();
        tipoDeOperacao = cmos.getTipoDeOperacao();
        CSIDebug.println((new StringBuffer("MicAtualizacaoTotaisCancCreditoPessoal :: processa :: Tipo de Operacao")).append(tipoDeOperacao).toString());
        TotalOperador tOperador; 
        
        try
        {
        	// ExcecaoObjetoInexistente is caught before ExcecaoLocal and reported as a missing
        	// object; any other ExcecaoLocal is reported as invalid data.
        	tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
        }
        catch(ExcecaoObjetoInexistente e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        catch(ExcecaoLocal e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        TotalOperacao tOperacao;
        try
        {
        	// Totals are grouped per operation type, so the type read from the CMOS picks the
        	// bucket that gets updated.
        	tOperacao = tOperador.buscaOtimizadaTotalOperacao(tipoDeOperacao);
        }
        catch(ExcecaoObjetoInexistente e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        catch(ExcecaoLocal e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {
            	getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        
        TotalRecebimento tReceb = null;
        
        // A null, zero or negative payment value skips the update, but the set is still saved to
        // the CMOS below.
        if(cmos.getValorPagamento() != null && cmos.getValorPagamento().greater(CSIBigDecimal.getZero()))
        {
        	tOperacao.listaTotaisRecebimentos();
            try
            {
                // Receipt totals are keyed by ChaveInteira(1) together with the default currency's
                // string key.
                tReceb = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1), ((PDV)componente).getConfiguracao().getMoedaPadrao().getChaveString());
                // Example: a stored total of 100.00 with count 2 plus a payment of 50.00 gives
                // 150.00 with count 3.
                tReceb.setValor(tReceb.getValor().add(cmos.getValorPagamento()));
                tReceb.setQuantidade(tReceb.getQuantidade() + 1);
                tOperacao.atualizaTotalRecebimento(tReceb);
                if(cmos.getChaveTransOri() != null)
                	tOperacao.setValorEncargos(buscaValorSeguroEmprestimoPessoal(componente, cmos.getChaveTransOri()));
                tOperador.atualizaTotalOperacao(tOperacao);
                // Written back innermost first: receipt into operation, operation into operator,
                // then operator into the set under the same differentiator.
                totais.atualizaElemento(tOperador, diferenciador);
            }
            catch(ExcecaoP2k excep) { }
        }
        
        try
        {
            // Saving the set here, even without a payment, keeps the CMOS copy equal to the totals
            // that were read.
            cmos.setConjuntoTotalOperador(totais);
        }
        catch(ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        return 0;
    }
}
