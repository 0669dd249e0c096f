/*
 * Abstract micro-operation base with helpers for printing point-of-sale totals: fetching a
 * transaction locally with a remote fallback, summing a payment form's received value over
 * cash-balance totals, finding an operator's cash-balance total, and formatting printed lines. The
 * local lookup reads the transaction log inside a database transaction that is committed on
 * success and rolled back on each failure. The (A)-(B) line reads two static totals shared by all
 * instances and then zeroes them, so each accumulated value is printed once.
 */
package com.fensaro.oper.pos;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public abstract class MicImprimeTotais extends MicroOperacao {
    /**
     * Public per-instance amount; the printed (A)-(B) line subtracts the static total below, not
     * this field, which only the debug trace reads here.
     */
    public CSIBigDecimal valorTrocoNaoDevolvido = CSIBigDecimal.ZERO;
	/**
	 * Static, so shared by every instance and every call; read and reset to zero by
	 * linhaTotalFormaMenosTroconaoDevolvido.
	 */
	private static CSIBigDecimal valorTotalPorFormas = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorTotalTrocoNaoDevolvido = CSIBigDecimal.ZERO;

	/**
	 * Terminal component giving access to peripherals and configuration;
	 * linhaTotalFormaMenosTroconaoDevolvido dereferences it with no null check, so it must be set
	 * before that call.
	 */
	protected PDV  pdv;

    /**
     * Looks the transaction up locally first and, when that fails, remotely.
     * Returns null when it is found in neither place.
     */
    private Transacao buscaTransacaoLocalRemota( PDV componente, ChaveTransacao chaveTransacao )
    {
        Transacao transacao = null;
        try
        {
            // A local not-found falls through to the remote query; a remote not-found is then
            // swallowed, leaving null.
            transacao = buscaTransacaoLocal( componente, chaveTransacao );
        }
        catch( ExcecaoObjetoInexistente eoi )
        {
            try
            {
                transacao = buscaTransacaoRemota( componente, chaveTransacao );
            }
            catch( ExcecaoObjetoInexistente e )
            {
            }
            catch( ExcecaoNaoLocal e )
            {
                // A remote failure after a local miss is only printed, so the caller still gets
                // null.
                e.printStackTrace();
            }
        }
        catch( ExcecaoNaoLocal enl )
        {
            // A local store failure also falls back to the remote query, and here both remote
            // failure types are swallowed silently.
            try
            {
                transacao = buscaTransacaoRemota( componente, chaveTransacao );
            }
            catch( ExcecaoObjetoInexistente e )
            {
            }
            catch( ExcecaoNaoLocal e )
            {
            }
        }

        return transacao;
    }

    /**
     * Begins a database transaction, reads the key from the transaction log, commits and returns
     * the result. Every failure path rolls back, ignoring rollback errors, before rethrowing, and
     * ExcecaoLocal is wrapped as ExcecaoNaoLocal, so callers see only the two declared exception
     * types.
     */
    protected Transacao buscaTransacaoLocal( PDV componente, ChaveTransacao chavetransacao ) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;

        try
        {
            // If this call throws inside the try, cadBanco stays null, and the rollback in the
            // handlers throws NullPointerException, which their inner catch absorbs.
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction( 6 );
            TLog tlog = concentrador.getCadastroTransacoes();
            CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> tlog.busca()");
            transacao = tlog.busca( chavetransacao );
            CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
            cadBanco.commitTransaction();

            CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> this.setTransacao() [1]");
            CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> this.setTransacao() [2]");

            return transacao;
        }
        catch( ExcecaoObjetoInexistente e )
        {
            // Writes the stack trace to the debug output one frame per line before rolling back.
            String str[] = ExcecaoP2k.getStackTraceComoString(e);
            for( int i=0; i<str.length; i++)
                CSIDebug.println("MicImprimeTotais :: buscaTransacaoLocal -> StackTrace -> " + str[i] );
            
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch( Exception ex )
            {
            }
            CSIDebug.println( "MicImprimeTotais :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe" );
            // Rethrown unchanged after the rollback, so the caller sees a not-found rather than a
            // wrapped error.
            throw e;
        }
        catch( ExcecaoLocal e )
        {
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch( Exception ex )
            {
            }
            CSIDebug.println( "MicImprimeTotais :: buscaTransacaoLocal -> ExcecaoLocal" );
            // Converted so that no ExcecaoLocal escapes this method.
            throw new ExcecaoNaoLocal( e );
        }
        catch( ExcecaoNaoLocal e )
        {
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch( Exception ex )
            {
            }
            CSIDebug.println( "MicImprimeTotais :: buscaTransacaoLocal -> ExcecaoNaoLocal" );
            throw e;
        }

    }

    /**
     * Sends the key to the transaction query manager and maps the reply. A successful reply yields
     * its transaction, an error report naming ExcecaoObjetoInexistente becomes that exception, and
     * any other report becomes ExcecaoNaoLocal carrying the reported code and complement. Returns
     * null when there is no manager, no reply, or an error reply without a report.
     */
    protected Transacao buscaTransacaoRemota( PDV componente, ChaveTransacao chavetransacao ) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        Transacao transacao = null;
        MensagemRespostaBuscaTransacao mensagemResposta = null;
        try
        {
            MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao( chavetransacao );
            GerenciadorConsultaTransacao gerenciador = componente.getGerenciadorConsultaTransacao();
            if( gerenciador != null )
                mensagemResposta = gerenciador.consultaTransacao( mensagem );
        }
        catch( ExcecaoLocal e )
        {
            e.printStackTrace();
            throw new ExcecaoNaoLocal( e );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            // Any other exception, runtime ones included, is wrapped with its class name and
            // message, so only the declared types escape.
            throw new ExcecaoNaoLocal( null, e.getClass().getName(), e.getMessage(), e.toString() );
        }

        if( mensagemResposta != null )
        {
            if( !mensagemResposta.isOcorreuErro() )
                transacao = mensagemResposta.getTransacaoBuscada();
            else
            {
                InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
                if( informe != null )
                {
                    String nomeExcecao = informe.getNomeExcecao();
                    // The reply carries the exception only as a report with its name, so the match
                    // is on the fully qualified class name string.
                    if( nomeExcecao.equals( "com.fensaro.services.exceptions.ExcecaoObjetoInexistente" ) ) throw new ExcecaoObjetoInexistente();
                    throw new ExcecaoNaoLocal( null, informe.getCodigoMensagem(), informe.getComplemento(), "" );
                }
            }
        }

        return transacao;
    }

    // Maps each '#'-separated token of the line to its 1-based position
    private void atualizaOrdemExibicaoInfoLeituras( Hashtable hash, String linhaLida )
    {
        // Example: "A#B#A" stores A as "1" and B as "2", then overwrites A with "3".
        // StringTokenizer skips empty segments, so "A##B" puts B at position "2".
        String separador = "#";
        String temp = null;
        StringTokenizer st = new StringTokenizer( linhaLida, separador );
        int posicao = 1;
        while( st.hasMoreTokens() )
        {
            temp = st.nextToken();
            hash.put( temp, posicao+"" );
            posicao++;
        }
    }

    /**
     * Sums the received value for the given form and currency over each enumerated total whose
     * operation type is SALDO_CAIXA, skipping null entries and other types. The enumeration is
     * consumed by the call.
     */
    public CSIBigDecimal getValorLiquidoForma( Enumeration enumer, Chave forma, String moeda )
    {
        CSIBigDecimal valor = CSIBigDecimal.ZERO;
        while( enumer.hasMoreElements() )
        {
            TotalOperacao totalOperacao = (TotalOperacao) enumer.nextElement();
            if( totalOperacao == null ) { continue; }
            String tipoDeOperacao = totalOperacao.getTipoDeOperacao();
            CSIDebug.println( "MicImprimeTotais::getValorLiquidoForma::tipoOperacao - " + tipoDeOperacao );
            if( ( tipoDeOperacao != null ) && ( tipoDeOperacao.equals( "SALDO_CAIXA" ) ) )
            {
                try
                {
                    valor = valor.add( totalOperacao.buscaOtimizadaTotalRecebimento( forma, moeda ).getValor() );
                }
                catch( Exception e )
                {
                    // A failed lookup resets the whole running sum, not just this term: with 10
                    // and 5 already added, a failure on the third total leaves 0, and only totals
                    // after it are added.
                    valor = CSIBigDecimal.ZERO;
                    CSIDebug.println( "TotalOperacao::getValorLiquidoForma::ERRO na busca da forma - " + forma );
                }
            }
            CSIDebug.println( "TotalOperacao::getValorLiquidoForma::Valor - " + valor );
        }
        return valor;
    }

    /**
     * Looks up the operator's TotalOperador by code with the second argument 1, then its
     * SALDO_CAIXA operation total. Any exception, including an unknown operator, is logged and
     * yields null.
     */
    private TotalOperacao buscaSaldoCaixaPrimeiroOperador( GerenciadorCMOS cmos, String codOperador )
    {
        ConjuntoTotalOperador conjTOperador = cmos.getConjuntoTotalOperador();
        TotalOperacao tOperacao = null;
        CSIDebug.println( "MicImprimeTotais::buscaSAldoCaixaPrimeiroOperador::Cod operador (primeiro) - " + codOperador );
        try
        {
            TotalOperador tOperador = conjTOperador.busca( new ChaveString( codOperador ), 1 );
            tOperacao = tOperador.buscaOtimizadaTotalOperacao( "SALDO_CAIXA" );
            CSIDebug.println( "MicImprimeTotais::buscaSAldoCaixaPrimeiroOperador::Encontrei TOTAL OPERACAO" );
        }
        catch( Exception e )
        {
            CSIDebug.println( "MicImprimeTotais::buscaSAldoCaixaPrimeiroOperador::N\u00e3o existe total SALDO_CAIXA - Operado " + codOperador );
        }
        return tOperacao;
    }

    /**
     * Builds one line labelled with message IMP04 plus "(A)-(B)", valued at the static form total
     * minus the static unreturned-change total and formatted by the internationalization
     * parameters. For example, 150.00 and 2.50 print 147.50. Both statics are then zeroed, so a
     * second call with nothing new accumulated prints zero.
     */
    protected ConjuntoString linhaTotalFormaMenosTroconaoDevolvido()
    {
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        ConjuntoString ret = new ConjuntoString();
        
        CSIDebug.println( "valorTotalPorFormas - " + valorTotalPorFormas );
        CSIDebug.println( "valorTrocoNaoDevolvido - " + valorTotalTrocoNaoDevolvido );
        CSIDebug.println( "total - " + valorTotalPorFormas.subtract( valorTrocoNaoDevolvido ) );
        
        ret.inclui( formataLinha( imp , (MensagensPDV.getDescricao( "IMP04" ) + " (A)-(B)"), inter.numeroToString( valorTotalPorFormas.subtract( valorTotalTrocoNaoDevolvido ) ) ));
        valorTotalTrocoNaoDevolvido = CSIBigDecimal.ZERO;
        valorTotalPorFormas = CSIBigDecimal.ZERO;
        
        return ret;
    }

    /**
     * The widths add up to tam: two leading spaces, tam-18 description characters, the colon and
     * 15 value characters. For a 48-column printer, tam is 46: 2 + 28 + 1 + 15.
     */
    protected final String formataLinhaDetalheOperacaoEstorno( GerenciadorImpressoraPDV imp, String descricao, String valor )
    {
        int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
        char complemento = ' ';
        
        // A value that is a single '.' is padded with dots instead of spaces. Because of
        // charAt(0), an empty value throws StringIndexOutOfBoundsException.
        if (valor.charAt(0)=='.' && valor.length()==1) 
        	complemento ='.'; 
        
        String strValor = StringUtil.completaString( valor, 15, complemento, true );
        
        // Descriptions of tam-18 characters or more are cut to exactly tam-18, so the dot padding
        // adds nothing to them.
        if (descricao.length() >= (tam-18))
        	descricao = descricao.substring(0, tam-18);
        
        String strDescricao = StringUtil.completaString( descricao, tam-18, '.', false );

        String retorno = new String( "  "+ strDescricao + ':' + strValor );
        
        return retorno;
    }
}
