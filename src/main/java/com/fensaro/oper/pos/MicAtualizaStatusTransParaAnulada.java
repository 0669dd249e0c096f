/*
 * Marks the transaction being cancelled with status "cancelada" in the local transaction log. The
 * key is chosen by the CMOS operation type: a pending-payment cancellation uses the last payment
 * transaction key, a new-gift-card cancellation uses the original transaction key, and every other
 * type uses the cancelled-sale key. The status change takes place inside a database transaction
 * that is begun before the lookup and committed after the change. On failure it is rolled back and
 * the exception rethrown; processa only logs it and still returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicAtualizaStatusTransParaAnulada extends MicroOperacao
{
    public int processa(Componente componente, EventoTransicaoEstado eventotransicaoestado, ParametroMacroOperacao parametromicrooperacao)
    {
        ControladorPerifericos perifericospdv = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) perifericospdv.getCmos();

        String numeroLoja = componente.getConfiguracao().getCodigoLoja();
        String numComponente = String.valueOf(componente.getConfiguracao().getNumeroComponente());
        componente.getDataMovimento();

        PDV pdv = null;

        // A component that is not a PDV is reported under ERRO18 and the method returns 2.
        try
        {
            pdv = (PDV) componente;
        }
        catch (ClassCastException classcastexception)
        {   
            CSIDebug.println("MicAtualizaStatusTransParaAnulada :: processa :: ClassCastExcedption1");
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                     componente.getEstadoMacroOperacao(),
                     new String[]
                     {getClass().getName() }, getNumeroTransacao(componente), numComponente, numeroLoja);

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        ChaveTransacao chaveTransacao = null;
        
        CSIDebug.println("MicAtualizaStatusTransParaAnulada::Tipo de operação - "+cmos.getTipoDeOperacao());
        // Comparisons ignore case; a null operation type falls through to the cancelled-sale key.
        if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE"))
        {
        	chaveTransacao = cmos.getChaveUltimaTransacaoPagamento();
        }
        else if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_NOVO_CARTAO_PRESENTE"))
        {
        	chaveTransacao = cmos.getChaveTransOri();
        } 
        else
        {        
        	chaveTransacao = cmos.getChaveTransVendaCanc();
        }
        
        CSIDebug.println("MicAtualizaStatusTransParaAnulada::Chave da transação a ser marcada como cancelada - " + chaveTransacao);

        // A missing transaction or a non-local error is only logged, so the operation returns 0
        // even when no status was changed.
        try
        {
	        atualizaTransacaoLocal(componente, chaveTransacao );
        } catch ( ExcecaoObjetoInexistente excecao )
	    {
	        CSIDebug.println(excecao);
	    } catch ( ExcecaoNaoLocal excecao )
	    {
	        CSIDebug.println(excecao);
	    }
        return 0;
    }

    /**
     * Begins a database transaction, fetches the transaction from the log by key, sets its status
     * and commits. A not-found error is rethrown unchanged, ExcecaoLocal is wrapped in
     * ExcecaoNaoLocal to fit the declared throws, and ExcecaoNaoLocal is rethrown; each path rolls
     * back first.
     */
    protected void atualizaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao ) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;
	    try
	    {
	        cadBanco =  componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	        cadBanco.beginTransaction( 7 );
	        TLog tlog = concentrador.getCadastroTransacoes();
	        CSIDebug.println("MicAtualizaStatusTransParaAnulada :: buscaTransacaoLocal -> tlog.busca()");
	        transacao = ( Transacao )tlog.busca( chavetransacao );
	        // The status is set on the object returned by the log between begin and commit.
	        transacao.setStatus("cancelada");
	        cadBanco.commitTransaction();
	    }
	    catch (ExcecaoObjetoInexistente excecaoObjetoInexistente)
	    {
	    	try{
	    		// A rollback error is ignored so that the original not-found exception is the one
	    		// that reaches the caller.
	    		cadBanco.rollbackTransaction();
	    	}
	    	catch (Exception e) {
			}
			CSIDebug.println("MicAtualizaStatusTransParaAnulada :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe");
			throw excecaoObjetoInexistente;
	    }
	    catch (ExcecaoLocal e) {
	    	try{
	    		cadBanco.rollbackTransaction();
	    	}
	    	catch (Exception ex) {
			}
	       CSIDebug.println("MicAtualizaStatusTransParaAnulada :: buscaTransacaoLocal -> ExcecaoLocal");
	       throw new ExcecaoNaoLocal(e);
	    }
	    catch (ExcecaoNaoLocal e) {
	    	try{
	    		cadBanco.rollbackTransaction();
	    	}
	    	catch (Exception ex) {
			}
	       CSIDebug.println("MicAtualizaStatusTransParaAnulada :: buscaTransacaoLocal -> ExcecaoNaoLocal");
	       throw e;
	    }
    }
}
