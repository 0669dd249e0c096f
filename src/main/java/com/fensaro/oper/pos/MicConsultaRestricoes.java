/*
 * Checks a receipt's payment form against the restrictive list and turns the answer into a result
 * code. It reads the amount and the next receipt from the CMOS, then loads that receipt's payment
 * form inside a transaction on the product database. It then asks the form to consult the list
 * with the CMOS person code and the amount. The result is 0 for a positive answer, and 1 for a
 * negative one after the answer's status is stored in the CMOS. It is 2 for any database or CMOS
 * failure, each reported through trataExcecaoMic with its own error code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.RetornoAcatamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

/**
 * Microoperacao responsavel pela consulta as restricoes para uma determinado meio de pagamento.
 */
public class MicConsultaRestricoes extends MicroOperacao
{
    public final int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro )
    {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        int irc = 0;

        /*
         * Recuperacao dos dados necessarios para a consulta das restricoes
         * - Valor
         * - Recebimento
         */
        CSIBigDecimal valor = cmos.getValor();
        // The receipt index is one past the count the CMOS reports; with 2 receipts recorded,
        // receipt 3 is read.
        Recebimento recebimento = cmos.getRecebimento( cmos.getNumRecebimento() + 1 );
        FormaCheque formaRecebimento = null;

        /*
         * Recuperacao do meio de pagamento com base no ID do meio de pagamento armazenado no recebimento.
         */
        try
        {
            // Only the payment-form lookup runs inside this transaction, begun with argument 6.
            // The restriction query below runs after the commit, outside it.
            componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction( 6 );
            // The receipt's associated form must be a FormaCheque keyed by a ChaveInteira, since
            // both casts are applied without checks.
            formaRecebimento = (FormaCheque) componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca( (ChaveInteira) recebimento.getFormaRecebimentoAssociada() );
            componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        }
        catch ( ExcecaoLocal e )
        {
            /*
             * Não permite que uma falha no rollback levante uma segunda exceção,
             * pois a primeira exceção é mais importante do que a segunda.
             */
            try
            {
                // The rollback runs before the error is reported so the transaction is not left
                // open. A rollback failure is ignored so that the original exception is the one
                // reported.
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch ( ExcecaoLocal elocal )
            {}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO12" );
            return 2;

        }
        catch ( ExcecaoNaoLocal e )
        {
            /*
             * Não permite que uma falha no rollback levante uma segunda exceção,
             * pois a primeira exceção é mais importante do que a segunda.
             */
            try
            {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch ( ExcecaoLocal elocal )
            {}
            // Handled the same way as ExcecaoLocal: a rollback with failures ignored, code ERRO12,
            // and result 2.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO12" );
            return 2;
        }

        /*
         * Consulta das restricoes para o meio de pagamento.
         */
        RetornoAcatamento retorno;
        try
        {
            componente.getConcentradorCadastros().getCadastroRestricoesCheque();
            CodigoPessoa cpfCgc = cmos.getCpfCgc();

            // The form receives the restriction, event, credit-information and operations
            // registries plus the person code and the amount. The returned RetornoAcatamento's
            // getResposta decides the outcome.
            retorno = formaRecebimento.consultaListaRestritiva( componente.getConcentradorCadastros().getCadastroRestricoesCheque(), componente.getConcentradorCadastros().getCadastroEventos(), componente.getConcentradorCadastros()
                    .getCadastroBancoInformacoesCredito(), componente.getConcentradorCadastros().getCadastroBancoOperacoes(), cpfCgc, valor );

            // A true answer gives 0. A false answer gives 1 and copies the answer's status into
            // the CMOS event status.
            if ( retorno.getResposta() )
            {
                /*
                 * Evento OK
                 */
                irc = 0;
            }
            else
            {
                /*
                 * Evento Nao OK
                 */
                irc = 1;
                try
                {
                    cmos.setEventoStatus( retorno.getStatus() );
                }
                catch ( ExcecaoNaoLocal e )
                {
                    // If storing the status fails, the result changes from 1 to 2 and the CMOS
                    // error is reported with ERRO3.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]
                        {
                            getClass().getName()
                        }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
                    componente.trataExcecaoMic( transacaoErro, "ERRO3" );
                    irc = 2;
                }
            }
        }
        catch ( ExcecaoLocal e )
        {
            // Failures in the restriction query are reported with ERRO20 rather than ERRO12, which
            // separates this phase from the form lookup. No rollback is attempted because no
            // transaction is open here.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO20" );
            irc = 2;
        }
        catch ( ExcecaoNaoLocal e )
        {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[]
                {
                    getClass().getName()
                }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO20" );
            irc = 2;
        }
        // Every path past the form lookup ends here with 0, 1 or 2.
        return irc;
    }
}
