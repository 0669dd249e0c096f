/*
 * Prints the operator's closing report and then marks the operator as reported in the CMOS.
 * imprimePrestacaoContas first builds every block of lines from the CMOS operator total and its
 * cancellation record, using builders inherited from MicImpFechamento and the two cancellation
 * builders here. It then prints a form part that lists the configured payment forms with "." in
 * place of amounts. This is followed by a filled part with receipts by form, sangrias,
 * cancellations and payments. Only after printing succeeds does it add the operator's key
 * differentiator to the accounting table and clear the operator total. Every handled failure goes
 * through trataExcecaoMic and returns 2; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TabelaPrestacaoContas;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class MicImpPrestacaoContas extends MicImpFechamento
{

    /**
     * Message keys resolved through MensagensPDV.getDescricao for the report headings.
     */
    private static final String TITULO = "IMP117";
    protected static final String PROCESSANDO = "ENOP12";
    private static final String PAGAMENTOS = "IMP06";
    private static final String RECEBIMENTOS_DO_OPERADOR = "IMP07";
    private static final String SANGRIAS = "IMP08";
    private static final String CANCELAMENTO_DE_PAGAMENTOS = "PDV304";

    public MicImpPrestacaoContas()
    {
    }

    /**
     * All the work, including error reporting, is done in imprimePrestacaoContas, whose 0 or 2 is
     * passed straight back.
     */
    public int processa(Componente componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado evento, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao macroOperacao)
    {
        return imprimePrestacaoContas( componente );
    }

    public int imprimePrestacaoContas( Componente componente )
    {
        try
        {
            // Sets the inherited pdv field that the line builders below read. Any other component
            // type reports ERRO18 and returns 2 before the CMOS is touched.
            pdv = ( PDV ) componente;
        }
        catch ( ClassCastException e )
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO18" );
            return 2;
        }

        GerenciadorCMOS cmos           = ( GerenciadorCMOS ) componente.getPerifericos().getCmos();
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp   = control.getGerenciadorImpressora();

        ParametrosInternacionalizacao inter         = componente.getConfiguracao().getParametroInternacionalizacao();
        ConjuntoString linhasRecebimentosOperador   = null;
        ConjuntoString linhasRecebimentos           = null;
        ConjuntoString linhasSangriasReceb          = null;
        ConjuntoString linhasCancelamentoCupomFiscal= null;
        ConjuntoString linhasPagtos                 = null;
        ConjuntoString linhasCancelamentoPagamentoContas = null;
        ConjuntoString linhasPagtosContas           = null;

        // The keys of this total drive the cancellation lookup and the final table update.
        TotalOperador totalOperador = cmos.getTotalOperador();
        CSIDebug.println( "MicImpPrestacaoContas -> getTotalOperador=" + totalOperador.getChaveString() );

        // Every block is built before anything is printed, so a data error here returns 2 with
        // nothing on paper.
        try
        {
            linhasRecebimentosOperador  = recebimentosOperador( pdv, imp );
            // Each builder gets its own elementos() call because an Enumeration is exhausted by
            // one pass.
            linhasRecebimentos          = recebimentosPorForma( pdv, totalOperador.getTotaisOperacoes().elementos(),
                                                                totalOperador.getFundoTroco(),
                                                                totalOperador.getTotaisSangrias(), true );
            linhasSangriasReceb         = sangriasPorForma( pdv,
                                                            totalOperador.getTotaisOperacoes().elementos(),
                                                            totalOperador.getTotaisSangrias().elementos(),
                                                            totalOperador.getTotaisSangrias().tamanho(), true );
            linhasPagtos                = recebimentosPorTipoOperacao( pdv, totalOperador.getTotaisOperacoes(), CSIBigDecimal.getZero(), true );
            linhasPagtosContas          = pagamentoDeContas( pdv, totalOperador.getTotaisOperacoes(), cmos.getConjuntoTotalOperador().getTotalSangriasPorOperacao() );
            TotalValorOperador totCancOper = null;
            try
            {
                // The cancellation record is found by the operator key without its differentiator
                // plus the differentiator. On any failure totCancOper stays null: the payment
                // block then shows only a zero total, and the coupon block counts only cancelled
                // items.
                totCancOper = cmos.getConjuntoTotalCancelamentoOperador().buscaOtimizada( new ChaveString( MicPrestacaoContas.getChaveSemDiferenciador( totalOperador ) ), MicPrestacaoContas.getDiferenciadorChave( totalOperador ) );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            linhasCancelamentoPagamentoContas = imprimeCancelamentoPagamentos( pdv, totCancOper );

            linhasCancelamentoCupomFiscal = imprimeCancelamentoCupomFiscal( pdv, totalOperador.getTotaisOperacoes().elementos(),totCancOper );
        }
        catch ( com.fensaro.services.exceptions.ExcecaoDadoInvalido ex )
        {
            TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", ex, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
            return 2;
        }
        catch ( ExcecaoNaoLocal e )
        {
            // Reported with the inherited transacaoErroGenerico and codigoMensagemGenerico fields
            // rather than a transaction built here.
            componente.trataExcecaoMic( transacaoErroGenerico, codigoMensagemGenerico );
            return 2;
        }

        // Prestação de contas
        linhaSeparacao = StringUtil.completaString( "" , imp.getTamanhoMaximoLinhaTexto(), '.', true );

        // The separator was just sized to the printer line width. From here, any fiscal or printer
        // error stops the report and returns 2, leaving the CMOS unchanged.
        try
        {
            // titulo
            imp.imprimeTexto( StringUtil.centraliza( MensagensPDV.getDescricao( TITULO ), imp.getTamanhoMaximoLinhaTexto() ) );
            imp.imprimeTexto( " " );
            imp.imprimeTexto( linhaSeparacao );

            imp.imprimeTexto( StringUtil.centraliza( MensagensPDV.getDescricao( RECEBIMENTOS_DO_OPERADOR ), imp.getTamanhoMaximoLinhaTexto() ) );
            imp.imprimeTexto( linhaSeparacao );
            // The form part has a "." instead of the change fund value, to match the placeholder
            // lines from recebimentosOperador.
            imp.imprimeTexto( formataLinha( imp, MensagensPDV.getDescricao( "IMP03" ), ".") );

            try
            {
                String chaveOperador = MicPrestacaoContas.getChaveSemDiferenciador( totalOperador );
                imprimeLinhas( linhasRecebimentosOperador, imp );
                // The header is printed after the form part and again after the filled part, so
                // each part carries the operator identification.
                imprimeCabecalho(componente,chaveOperador);

                imp.imprimeTexto(" ");
                imp.imprimeTexto(StringUtil.centraliza( MensagensPDV.getDescricao(TITULO),imp.getTamanhoMaximoLinhaTexto()));
                imp.imprimeTexto(" ");

                // recebimentos do operador por forma de pagamento
                imp.imprimeTexto( linhaSeparacao );
                imp.imprimeTexto( StringUtil.centraliza( MensagensPDV.getDescricao( RECEBIMENTOS_DO_OPERADOR ), imp.getTamanhoMaximoLinhaTexto() ) );
                imp.imprimeTexto( linhaSeparacao );
                // In the filled part, the change fund line shows the actual fundo de troco from
                // the operator total.
                imp.imprimeTexto( formataLinha( imp, MensagensPDV.getDescricao( "IMP03" ), inter.numeroToString( totalOperador.getFundoTroco() ) ) );
                // A separator follows a block only when imprimeLinhas returns true.
                if ( imprimeLinhas( linhasRecebimentos, imp ) )
                    imp.imprimeTexto( linhaSeparacao );

                // Sangrias
                imp.imprimeTexto( StringUtil.centraliza( MensagensPDV.getDescricao( SANGRIAS ), imp.getTamanhoMaximoLinhaTexto() ) );
                imp.imprimeTexto( linhaSeparacao );
                if ( imprimeLinhas( linhasSangriasReceb, imp ) )
                    imp.imprimeTexto( linhaSeparacao );


                // Cancelamento de cupons e dos pagamentos
                if ( imprimeLinhas( linhasCancelamentoCupomFiscal, imp ) )
                    imp.imprimeTexto( linhaSeparacao );
                // Payment cancellations come right after coupon cancellations and share the IMP119
                // total label.
                if ( imprimeLinhas( linhasCancelamentoPagamentoContas, imp ) )
                    imp.imprimeTexto( linhaSeparacao );

                // Pagamentos
                imp.imprimeTexto( StringUtil.centraliza( MensagensPDV.getDescricao( PAGAMENTOS ), imp.getTamanhoMaximoLinhaTexto() ) );
                imp.imprimeTexto( linhaSeparacao );
                if ( imprimeLinhas( linhasPagtos, imp ) )
                    imp.imprimeTexto( linhaSeparacao );

                //Pagamentos de Contas
                if ( imprimeLinhas( linhasPagtosContas, imp ) )
                    imp.imprimeTexto( linhaSeparacao );

                imprimeCabecalho(componente,chaveOperador);
            }
            catch ( com.fensaro.services.exceptions.ExcecaoDadoInvalido ex )
            {
                // A data error while printing the body reports ERRO18 and returns 2. The table and
                // operator total are not updated.
                TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", ex, componente.getEstadoMacroOperacao(), new String[] {
                    getClass().getName()
                }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
                componente.trataExcecaoMic(transacaoErroUm,"ERRO18");
                return 2;
            }
        }
        catch ( com.fensaro.devices.ExcecaoErroFiscal e )
        {
            // The fiscal error code is appended to the message so the log names the exact printer
            // fault.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro Fiscal "+ e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO4" );
            return 2;
        }
        catch ( ExcecaoNaoLocal e )
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO4" );
            return 2;
        }

        TabelaPrestacaoContas tabela = cmos.getTabelaPrestacaoContasOperador();
        // Registers this operator's key differentiator in the accounting table. The table is saved
        // before the total is cleared, and a CMOS failure on either call reports ERRO3 and returns
        // 2.
        tabela.inclui( MicPrestacaoContas.getDiferenciadorChave( totalOperador ) );
        try
        {
            cmos.setTabelaPrestacaoContasOperador( tabela );
            // Reached only after the whole report printed, so the operator total survives any
            // earlier failure.
            cmos.setTotalOperador( null );
        }
        catch ( ExcecaoNaoLocal e )
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO3" );
            return 2;
        }
        return 0;
    }

    /**
     * Builds one placeholder line per payment form code listed in FORMAS_PRESTACAO_CONTAS, in list
     * order. For "1, 2,x,5" it tries 1, 2 and 5: "x" is skipped, and so is any code whose
     * description lookup throws ExcecaoNaoLocal.
     */
    private ConjuntoString recebimentosOperador( PDV pdv, GerenciadorImpressoraPDV imp ) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
        ConjuntoString linhas     = new ConjuntoString();
        StringTokenizer codFormas = new StringTokenizer( ParametrosGeraisPDV.getDescricao( "FORMAS_PRESTACAO_CONTAS" ), "," );

        while ( codFormas.hasMoreElements() )
        {
            try
            {
                // Tokens are trimmed, so spaces after commas are allowed.
                int codForma = Integer.parseInt( codFormas.nextToken().trim() );
                try
                {
                    String forma = pdv.buscaDescricaoForma( new ChaveInteira( codForma ) );
                    linhas.inclui( formataLinha( imp, forma, "." ) );
                }
                catch ( ExcecaoNaoLocal e ) {}
            }
            catch ( NumberFormatException e )
            {
                // Não foi possível efetuar a conversão do código da forma para a chave. Ignora-a.
            }
            catch ( Exception e )
            {
                // Any other failure aborts the whole report, and the caller reports it as ERRO18.
                throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
            }
        }
        return linhas;
    }


    /**
     * Dotted rule as wide as the printer line, assigned in imprimePrestacaoContas and reused by
     * the printing steps and both cancellation builders. Each builder copies whatever value the
     * field holds at the moment it runs.
     */
    String linhaSeparacao = "";


    /**
     * Builds the coupon cancellation block: a centered IMP118 heading, a separator and one IMP119
     * total. The total is the cancelled VENDA_CUPOM_FISCAL amount from the operator's cancellation
     * record plus the cancelled items of every coupon sale operation. The given Enumeration is
     * consumed.
     */
    protected final ConjuntoString imprimeCancelamentoCupomFiscal( PDV pdv, Enumeration totaisOperacoes,TotalValorOperador totalCancCupom)
    {
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV imp   = control.getGerenciadorImpressora();

        int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
        ConjuntoString ret                 = new ConjuntoString();
        ret.inclui( StringUtil.centraliza( MensagensPDV.getDescricao( "IMP118" ), imp.getTamanhoMaximoLinhaTexto() ) );
        ret.inclui( linhaSeparacao );

        CSIBigDecimal valorItensCanc = CSIBigDecimal.getZero();
        CSIBigDecimal totalCancelamentos = CSIBigDecimal.getZero();

        try
        {
             // A null record or a missing VENDA_CUPOM_FISCAL entry throws here. The exception is
             // printed and the cancelled coupon part counts as zero.
             totalCancelamentos = totalCancCupom.buscaOtimizadaTotalValorOperacao("VENDA_CUPOM_FISCAL").getValorOperacao();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        while ( totaisOperacoes.hasMoreElements() )
        {
            TotalOperacao totalOperacao = ( TotalOperacao ) ( TotalOperacao ) totaisOperacoes.nextElement();
            // Only coupon sale operations contribute cancelled items; other operation types are
            // ignored.
            if ( totalOperacao.getTipoDeOperacao().equals( "VENDA_CUPOM_FISCAL" ) )
            {
                valorItensCanc = valorItensCanc.add( totalOperacao.getValorItensCancelados() );
            }
        }
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        // For example, 10.00 of cancelled coupons plus items of 3.50 and 1.50 cancelled across two
        // coupon sale operations prints 15.00.
        ret.inclui( formataLinha( imp, MensagensPDV.getDescricao( "IMP119" ),
                                  inter.numeroToString( totalCancelamentos.add( valorItensCanc ) ) ) );
        return ret;
    }



    /**
     * Builds the payment cancellation block: a centered IMP116 heading, a separator, one line per
     * cancelled operation type labelled with its raw tipoDeOperacao, and an IMP119 total. With a
     * null record only the heading, separator and a zero total are produced.
     */
    protected final ConjuntoString imprimeCancelamentoPagamentos( PDV pdv, TotalValorOperador totalCancCupom )
    {
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV imp   = control.getGerenciadorImpressora();

        int tam                              = imp.getTamanhoMaximoLinhaTexto() - 2;
        ParametrosInternacionalizacao inter  = pdv.getConfiguracao().getParametroInternacionalizacao();
        ConjuntoString ret                   = new ConjuntoString();

        ret.inclui( StringUtil.centraliza( MensagensPDV.getDescricao( "IMP116" ), imp.getTamanhoMaximoLinhaTexto() ) );
        ret.inclui( linhaSeparacao );
        TotalValorOperacao totValOperacao = null;
        CSIBigDecimal totalCancelamentos = CSIBigDecimal.getZero();
        if ( totalCancCupom != null )
        {
            ConjuntoTotalValorOperacao conjTotOperacoes = totalCancCupom.getTotaisOperacoes();
            Enumeration enumeration = conjTotOperacoes.elementos();
            while(enumeration.hasMoreElements()){

                totValOperacao = (TotalValorOperacao)enumeration.nextElement();
                String tipoDeOperacao = totValOperacao.getTipoDeOperacao();
                // VENDA_CUPOM_FISCAL is left out because imprimeCancelamentoCupomFiscal already
                // reports it.
                if(!(tipoDeOperacao.equals("VENDA_CUPOM_FISCAL"))) // somente operacoes diferentes de cupom fiscal
                {
                    ret.inclui( formataLinha( imp,tipoDeOperacao,inter.numeroToString( totValOperacao.getValorOperacao() ) ) );
                    // Two non-coupon entries of 20.00 and 5.00 give two lines and a total of
                    // 25.00.
                    totalCancelamentos = totalCancelamentos.add(totValOperacao.getValorOperacao());
                }
            }
        }
        ret.inclui( formataLinha( imp, MensagensPDV.getDescricao( "IMP119" ),
                                  inter.numeroToString( totalCancelamentos ) ) );
        return ret;
    }


}
