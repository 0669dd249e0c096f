/*
 * Finds the transaction whose key is held by the CMOS manager in the local transaction log, checks
 * it, and loads its receipts and payment data back into the CMOS state. processa drives the whole
 * flow. It calls buscaTransacaoLocal, which wraps the log lookup in a database transaction and
 * keeps the result in the transacao field. Lookup failures are turned by montarErro into error
 * transactions for trataExcecaoMic. A non-cancelled transaction with a payment of type 28 is shown
 * on TelaExibeCartaoPresente, and the screen's return value becomes the result; earlier exits
 * return 1 or 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeCartaoPresente;
import com.fensaro.components.pointOfSale.screens.TelaExibeCartaoPresente;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Iterator;

public class MicBuscaTransacaoCompraNovoCartaoPresente extends MicroOperacao
{
	// constantes para tipo de erro
	protected static final String CUPOM_INEXISTENTE = "PDV833";
	protected static final String CUPOM_INVALIDO = "PDV861";

    /**
     * Set by buscaTransacaoLocal only after a successful lookup and commit; a failed lookup leaves
     * any earlier value in place.
     */
    private Transacao transacao = null;

    private static final String DEBUG_TEXTO = "MicBuscaTransacaoCompraNovoCartaoPresente :: processa :: ";


    /**
     * Returns 2 after an error or a rejected transaction, 1 when the key is missing or the
     * transaction is not found, and otherwise the value returned by the gift card screen.
     */
    public final int processa( Componente componente, EventoTransicaoEstado eventoAnterior,
                         ParametroMacroOperacao parmOperacaoCorrente ) throws ExcecaoNaoLocal
    {
        GerenciadorCMOS cmos;
        PDV pdv = null;
        Data data = componente.getDataMovimento();
        ControladorPerifericos control = componente.getPerifericos();
        try
        {
            // Both casts share one try, so a wrong CMOS type or a component that is not a PDV
            // takes the same ERRO18 path and returns 2 before the CMOS manager is used.
            cmos = ( GerenciadorCMOS ) ( componente.getPerifericos().getCmos() );
            pdv = (PDV) componente;
        }
        catch( ClassCastException e )
        {
            // Built inline rather than through montarErro; this call passes the component number,
            // whereas montarErro passes the component name.
            TransacaoErroDadoInvalido transacao = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", new ExcecaoObjetoInvalido(),
                                                                                            componente.getEstadoMacroOperacao(),
                                                                                            new String[]
            { getClass().getName() }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja() );

            componente.trataExcecaoMic( transacao, "ERRO18" );
            return 2;
        }

        ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
        // The key is copied to chaveTransOri before the lookup. The type-28 branch below can
        // overwrite chaveTransacao with the found transaction's key, and the key that was searched
        // for stays in chaveTransOri.
        cmos.setChaveTransOri(chaveTransacao);
        Transacao transacaoRetSel = null;
        try
        {
            CSIDebug.println( DEBUG_TEXTO + "Data do Movimento: :" + data.dataToString() );
            CSIDebug.println( DEBUG_TEXTO + "chaveTransacao: " + chaveTransacao );
            // With no key there is nothing to search, so ERRO18 is reported and 1 is returned;
            // chaveTransOri has already been set to null at this point.
            if( chaveTransacao == null )
            {
                pdv.trataExcecaoMic( "ERRO18" );
                return 1;
            }
            CSIDebug.println( DEBUG_TEXTO+"buscando transacao local..." );
            try
            {
                // Only ExcecaoNaoLocal is handled here; ExcecaoObjetoInexistente passes to the
                // outer catch, which shows the invalid-card messages.
                transacaoRetSel = buscaTransacaoLocal( componente, chaveTransacao );
            }
            catch( ExcecaoNaoLocal e )
            {
                CSIDebug.println( DEBUG_TEXTO+"buscaTransacaoLocal -> ExcecaoNaoLocal" );

                // montarErro picks its branch from the class argument, so the object it returns is
                // a TransacaoErroBd and the cast matches.
                TransacaoErroBd transacao = ( TransacaoErroBd ) montarErro( TransacaoErroBd.class, componente, e );

                // informar usuario acerca do erro
                componente.trataExcecaoMic( transacao, "ERRO13" );

                return 2;
            }

            CSIDebug.println( DEBUG_TEXTO+"Após buscar transacao local..." );

        }
        catch( ExcecaoObjetoInexistente e )
        {
            try
            {
            	// The not-found case clears both displays, shows two message lines with a VOLTA
            	// option and reads a keyboard event before returning 1. A communication failure
            	// while doing so is reported as ERRO28 and returns 2 instead.
            	control.limpaDisplay("Ambos");
            	control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_CANC_CARTAO_PRESE_INVALIDA1"), "", 0, 0);
            	control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_CANC_CARTAO_PRESE_INVALIDA2"), "", new String[] { "VOLTA" }, 1, 0);
            	EventoTeclado evTeclado = (EventoTeclado)  control.leDados(new long[] { 1L });
            }
            catch( ExcecaoNaoLocal e1 )
            {
                // montar mensagem de erro
                CSIDebug.println( DEBUG_TEXTO+"ExcecaoObjetoInexistente -> ExcecaoNaoLocal" );

                TransacaoErroComunicacao transacao =
                        ( TransacaoErroComunicacao ) montarErro( TransacaoErroComunicacao.class, componente, e1 );

                componente.trataExcecaoMic( transacao, "ERRO28" );
                return 2;
            }


        	CSIDebug.println( DEBUG_TEXTO+"ExcecaoObjetoInexistente" );

        	return 1;
        }

        // The status is compared with "cancelada" ignoring case, so "CANCELADA" is also rejected;
        // the operator sees the cancelled-transaction messages and the method returns 2.
        if (transacaoRetSel != null && transacaoRetSel.getStatus().equalsIgnoreCase("cancelada"))
        {
        	control.limpaDisplay("Ambos");
        	control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_CANC_CARTAO_PRESE_TRANS_CANC1"), "", 0, 0);
        	control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_CANC_CARTAO_PRESE_TRANS_CANC2"), "", new String[] { "VOLTA" }, 1, 0);
        	EventoTeclado evTeclado = (EventoTeclado)  control.leDados(new long[] { 1L });

        	return 2;
        }

        InformacoesPagamento infoPagamento = null;
        CSIBigDecimal valorPago = CSIBigDecimal.ZERO;
        TransacaoPagamento transacaoP = null;
        
        // Walks the payment infos and stops at the first one with type 28. That match sets the
        // change value, the three CMOS keys and valorPago. Any later type-28 entries are ignored.
        if (transacaoRetSel != null && transacaoRetSel instanceof TransacaoPagamento)
        {
        	TransacaoPagamento transacaoPagamento = (TransacaoPagamento) transacaoRetSel;
    		Iterator iterator = transacaoPagamento.getInfoPagamentos().collection().iterator();
        	do 
        	{
				if (!iterator.hasNext()) break;
				infoPagamento = (InformacoesPagamento) iterator.next();
				// tipo de pagamento 28: cartao presente
				if (infoPagamento.getTipoPagamento() == 28)
				{
					transacaoP = transacaoPagamento;
				    cmos.setTrocoRecebimento(transacaoP.getTroco().getValor());					
					cmos.setChaveTransacao( (ChaveTransacao)transacaoRetSel.getChave() );
					cmos.setChave( (ChaveTransacao)transacaoRetSel.getChave() );
					cmos.setChaveTransVendaCanc( (ChaveTransacao)transacaoRetSel.getChave() );
					valorPago = infoPagamento.getValorPagamento();																			
					break;
				}
			}
        	while (true);
        }        

        // valorPago stays ZERO when the transaction is not a TransacaoPagamento, when no info has
        // type 28, or when the matching payment's value is zero; all three cases show the invalid
        // messages and return 2.
        if (valorPago.equals(CSIBigDecimal.ZERO))
        {
        	control.limpaDisplay("Ambos");
        	control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_CANC_CARTAO_PRESE_INVALIDA1"), "", 0, 0);
        	control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_CANC_CARTAO_PRESE_INVALIDA2"), "", new String[] { "VOLTA" }, 1, 0);
        	EventoTeclado evTeclado = (EventoTeclado)  control.leDados(new long[] { 1L });

        	return 2;
        }

        Enumeration enumeration;
		
		// Gets the matched payment transaction. The screen's result is read here, but it is only
		// acted on after the receipts have been copied into the CMOS.
		TelaExibeCartaoPresente telacartao = new TelaExibeCartaoPresente(pdv.getGerenciadorFrames().getFrame(), true, transacaoP, componente);

		CSIDebug.println("MicBuscaTransacaoCompraNovoCartaoPresente :: TelaExibeCartaoPresente -> carrega" );
		RetornoTelaExibeCartaoPresente retornotela = telacartao.play();
		CSIDebug.println("MicBuscaTransacaoCompraNovoCartaoPresente :: TelaExibeCartaoPresente -> retorna" );
		
		Recebimento recDinheiro = null;
		Recebimento rec;
		
		//percorre transacao de pagamento
		//para pegar recebimentos, numRecebimentos e troco
		enumeration = transacaoP.getItensPagamento().elementos();
		
		CSIBigDecimal valorPagtoRecebimento = CSIBigDecimal.ZERO;
		// Receipt positions are 1-based. After the loop posicao is one past the count, so three
		// items leave posicao at 4 and setNumRecebimento receives 3.
		int posicao = 1;
		while( enumeration.hasMoreElements() )
		{
			rec = ((ItemPagamento)enumeration.nextElement()).getRecebimento();
			// forma de recebimento 1: dinheiro
			if (((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor() == 1 &&  transacaoP.getTroco() != null &&
				transacaoP.getTroco().getValor().greater(CSIBigDecimal.ZERO))
			{
				recDinheiro = rec;	
			}				
			// The receipt object itself is stored, so the later change adjustment to recDinheiro
			// also affects the entry held at its position.
			cmos.setRecebimento( posicao, rec );
			posicao++;
		}
		if (recDinheiro != null)
		{
			try{
				RecebimentoGenerico dadoRecebimento = null;
				// Nets the change out of the cash receipt. For example, cash of 50.00 with change
				// of 7.50 gives 42.50, which becomes the gross value, the gross value in the
				// currency used and the value of a new generic receipt.
				valorPagtoRecebimento = recDinheiro.getValorBruto().subtract(transacaoP.getTroco().getValor());
				recDinheiro.setValorBruto(valorPagtoRecebimento);
				recDinheiro.setValorBrutoMoedaUtilizada(valorPagtoRecebimento);
				dadoRecebimento = new RecebimentoGenerico(valorPagtoRecebimento);
				dadoRecebimento.setCodigo(0);
				dadoRecebimento.setData(componente.getDataMovimento());
				dadoRecebimento.setDadosGenericos(new ConjuntoDadosGenericos());
				((RecebimentoAVista)recDinheiro).setRecebimento(dadoRecebimento);					
			} catch(ExcecaoValorInvalido e)
			{}
			catch(ExcecaoDadosRecebimentoInvalido e)
			{}
			catch(ExcecaoDataInvalida e)
			{
				// If one of the three exceptions is thrown partway through, the steps already done
				// stay applied: for example, the gross value may be reduced while the generic
				// receipt is never attached. Only the date exception is logged.
				CSIDebug.println("" + e);
			}
		}

		cmos.setNumRecebimento(posicao - 1);
		
		CSIDebug.println( "## retorno da tela de cadastro de cliente entrega#" );
		CSIDebug.println( retornotela.toString() );
		CSIDebug.println("##################################################");
		
		// Only a screen result of 0 records the found transaction as the last payment transaction;
		// the paid value and the payment infos below are stored whatever the screen returned.
		if(retornotela.getValorRetorno() == 0 )
		{
			cmos.setChaveUltimaTransacaoPagamento( (ChaveTransacao)transacaoRetSel.getChave() );
		}
		// The value of the first type-28 payment is stored as both the temporary value and the
		// payment value.
		cmos.setValorTemporario( valorPago );
		cmos.setValorPagamento(  valorPago );
		
        if (transacaoP.getInfoPagamentos() != null)
        {
        	// Every non-null info in the transaction is retyped to 29, including the type-28 entry
        	// matched earlier. The same collection is then given to the CMOS, so the CMOS sees the
        	// new type.
        	Enumeration enum2 = transacaoP.getInfoPagamentos().elementos();
        	while(enum2.hasMoreElements())
        	{
        		InformacoesPagamento info = (InformacoesPagamento)enum2.nextElement();
        		if (info != null)
        		{
        			info.setTipoPagamento(29);
        		}
        	}
        }        
        cmos.setInformacoesPagamento( transacaoP.getInfoPagamentos() );
        
		// Passes the screen's own code through unchanged, so callers receive whatever
		// TelaExibeCartaoPresente produced.
		return retornotela.getValorRetorno();
    }

    /**
     * Opens a database transaction, searches the log with the key, commits and stores the result
     * in the transacao field. On any failure it rolls back, ignoring rollback errors, then
     * rethrows. ExcecaoObjetoInexistente and ExcecaoNaoLocal are rethrown as they are, while
     * ExcecaoLocal is wrapped in ExcecaoNaoLocal, so callers only handle those two types.
     */
    protected Transacao buscaTransacaoLocal( Componente compon, ChaveTransacao chave ) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        ConcentradorCadastrosComponente concentradores = compon.getConcentradorCadastros();
        CADBancoTransacoes bancoTransacoes = null;

        Transacao   trans = null;

        try
        {
            // instanciar o cadastro de bancoTransacoes
            bancoTransacoes = compon.getConcentradorCadastros().getCadastroBancoTransacoes();
            bancoTransacoes.beginTransaction( 6 );

            TLog tlog = concentradores.getCadastroTransacoes();
            
            CSIDebug.println( "MicBuscaTransacaoCompraNovoCartaoPresente :: buscaTransacaoLocal -> tlog.busca()" );

            // Commit happens only after busca returns, and the field is set only after the commit,
            // so a failed commit never stores the transaction.
            trans = tlog.busca( chave );
            CSIDebug.println( "MicBuscaTransacaoCompraNovoCartaoPresente :: buscaTransacaoLocal -> cadBanco.commitTransaction()" );
            
            bancoTransacoes.commitTransaction();

            CSIDebug.println( "MicBuscaTransacaoCompraNovoCartaoPresente :: buscaTransacaoLocal -> this.setTransacao() [1]" );
            
            this.setTransacao( trans );

            CSIDebug.println( "MicBuscaTransacaoCompraNovoCartaoPresente :: buscaTransacaoLocal -> this.setTransacao() [2]" );

            return trans;
        }
        catch( ExcecaoObjetoInexistente e )
        {
            // Mostra stack trace da excecao.

            String[] linhas = ExcecaoP2k.getStackTraceComoString( e );
            // Each stack trace line is logged separately with the class prefix before the rollback
            // is attempted.
            for( int i = 0 ; i < linhas.length ; i++ )
            {
                CSIDebug.println( "MicBuscaTransacaoCompraNovoCartaoPresente :: buscaTransacaoLocal -> StackTrace -> " + linhas[ i ] );
            }

            try
            {
                // If the cadastro was never obtained, bancoTransacoes is still null here; the
                // resulting exception is swallowed with any other rollback error, so the original
                // exception is the one rethrown.
                bancoTransacoes.rollbackTransaction();
            }
            catch( Exception e1 )
            {}
            CSIDebug.println( "MicBuscaTransacaoCompraNovoCartaoPresente :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chave.toString() + " nao existe" );
            // notificar o componente...
            throw e;
        }
        catch( ExcecaoLocal e )
        {
            // realizar o rollback...
            try
            {
                bancoTransacoes.rollbackTransaction();
            }
            catch( Exception e1 )
            {}

            CSIDebug.println( "MicBuscaTransacaoCompraNovoCartaoPresente :: buscaTransacaoLocal -> ExcecaoLocal" );

            throw new ExcecaoNaoLocal( e );
        }
        catch( ExcecaoNaoLocal e )
        {
            // realizar o rollback...
            try
            {
                bancoTransacoes.rollbackTransaction();
            }
            catch( Exception e1 )
            {}

            CSIDebug.println( "MicBuscaTransacaoCompraNovoCartaoPresente :: buscaTransacaoLocal -> ExcecaoNaoLocal" );

            throw e;
        }
    }

    /**
     * Returns null for any class other than the three checked. The Bd and Comunicacao branches
     * cast the exception to ExcecaoP2k, so callers must pass an exception of that type. The fixed
     * message strings and the class name go into each error transaction.
     */
    private TransacaoErro montarErro( Class classe, Componente compon, Exception excecao )
    {
        // Responsavel por montar o tipo de erro que ocorreu e cria-lo

        TransacaoErro transacao = null;
        if( classe.equals( TransacaoErroDadoInvalido.class ) )
        {
            // This branch ignores the exception argument and always records a new
            // ExcecaoObjetoInvalido with the message "Cast inválido".
            transacao = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", new ExcecaoObjetoInvalido(),
                                                                                            compon.getEstadoMacroOperacao(),
                                                                                            new String[]
            { getClass().getName() }, getNumeroTransacao( compon ), compon.getConfiguracao().getNomeComponente(),
            compon.getConfiguracao().getCodigoLoja() );
        }
        else if( classe.equals( TransacaoErroBd.class ) )
        {
            transacao = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de transações", (ExcecaoP2k) excecao,
                                                                        compon.getEstadoMacroOperacao(),
                                                                        new String[]
            { getClass().getName() }, getNumeroTransacao( compon ), compon.getConfiguracao().getNomeComponente(),
            compon.getConfiguracao().getCodigoLoja() );
        }
        else if( classe.equals( TransacaoErroComunicacao.class ) )
        {
            transacao = TransacaoErroComunicacao.getTransacao( "Erro de comunicação", (ExcecaoP2k) excecao,
                                                                                          compon.getEstadoMacroOperacao(),
                                                                                          new String[]
            { getClass().getName() }, getNumeroTransacao( compon ), compon.getConfiguracao().getNomeComponente(),
            compon.getConfiguracao().getCodigoLoja() );
        }

        return transacao;
    }

    /**
     * Holds the transaction stored by the last successful buscaTransacaoLocal, or a value set
     * directly through setTransacao.
     */
    public Transacao getTransacao()
    {
        return transacao;
    }

    public void setTransacao( Transacao transacao )
    {
        this.transacao = transacao;
    }
}
