/*
 * Records a reversal of an earlier transaction and marks that earlier transaction as cancelled.
 * processa takes the original key from the CMOS and, inside one database transaction, builds a
 * TransacaoDeCancelamentoExtensivel with the next transaction number, the original key and the
 * printer's current coupon number, includes it and records its number and key in the CMOS before
 * committing. Only after that commit does atualizaTransacaoLocal, in a separate database
 * transaction, load the original and set its status to "cancelada". processa returns 2 when the
 * cast or the creation block fails and 0 otherwise; failures in the status update are only logged.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class  MicCriaTransacaoEstornoCreditoPessoal
	extends MicroOperacao
{
	/** 
	 * @exception ExcecaoNaoLocal
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametros)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicCriaTransacaoEstornoCreditoPessoal :: processa -> INICIO");

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		PDV pdv = null;
	
		// Recuperando a loja
		String loja = componente.getConfiguracao().getCodigoLoja();
		String numComp = String.valueOf(componente.getConfiguracao().getNumeroComponente());

	    // A component that is not a PDV reports ERRO18 and returns 2 before any database work.
	    try{
          pdv = (PDV)componente;
        }
        catch(ClassCastException cce) {
          CSIDebug.println("MicCriaTransacaoEstornoCreditoPessoal ::  processa -> ClassCastExcedption1");
          TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Cast inválido", new ExcecaoObjetoInvalido(),
            componente.getEstadoMacroOperacao(),
            new String[]{this.getClass().getName()},
		 	    getNumeroTransacao(componente),
            numComp,
            loja);
          componente.trataExcecaoMic(transacaoErro,"ERRO18");
          return 2;
        }

		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
 
		CADBancoTransacoes cadBanco = null;

		// This original key is both linked into the cancellation and used afterwards to mark the
		// original transaction.
		ChaveTransacao chaveTrans = cmos.getChaveTransOri();
		cmos.getContadorEventoTransacao();
		Data dataMov = componente.getDataMovimento();
		Usuario operTrans;
        TLog tlog;
		TransacaoDeCancelamentoExtensivel tCanc;
				
		try {

			// Stamps the movement date with the current wall-clock hour before it is passed into
			// the cancellation.
			dataMov.setHora(new Data().getHora());
   		operTrans = cmos.getOperador();
			int numTrans = AnalisadorTransacao.recuperaNumeroTransacao(componente, cmos);

			tlog = concentrador.getCadastroTransacoes();
			
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The include and both CMOS writes below share this one database transaction.
			cadBanco.beginTransaction(7);
			
			TransacaoDeCancelamentoExtensivel cancTrans = new TransacaoDeCancelamentoExtensivel(numTrans, 
				  								 									numComp, dataMov, operTrans.getChave(), loja);
			
			tCanc = cancTrans;			
		
		  tCanc.setDataAbertura(componente.getDataMovimento());
		  tCanc.setChaveTransacaoCancelada(chaveTrans);
		
			// The coupon number read from the printer is turned into text by concatenation.
			String strNumCupom = imp.getLeituraNumeroCupom()+"";
			tCanc.setNumeroCupomCancelamento(strNumCupom);

      tlog.inclui(tCanc);

			// These CMOS writes sit inside the try, so an ExcecaoP2k from them also rolls back the
			// include.
			cmos.setNumeroTransacao(numTrans);
			cmos.setChaveTransacao((ChaveTransacao)tCanc.getChave());

			cadBanco.commitTransaction();

		} 

		catch (ExcecaoP2k ex) {
			CSIDebug.println(ex);
			// cadBanco is still null if the failure came before it was assigned; the resulting
			// exception is caught and only logged.
			try {
        cadBanco.rollbackTransaction();
      } catch (Exception e) {
        CSIDebug.println(e);
      }
			CSIDebug.println("MicCancelaTransPagamentoCrediario :: processa -> ExcecaoLocal1");
			// Returning here skips the status update, so the original transaction is not marked
			// when the cancellation was not committed.
			return 2;

		}

		// Realiza a atualização do estorno na transação local
		atualizaTransacaoLocal(componente, chaveTrans);		

		return 0;
	}

	/**
	 * Loads the transaction by key, sets its status and commits; every exception is caught, rolled
	 * back and logged, so the caller gets no signal of failure.
	 */
	private void atualizaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao) {

		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();

		CADBancoTransacoes cadBanco = null;

		Transacao transacao = null;

		try {

			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);

			TLog tlog = concentrador.getCadastroTransacoes();
			CSIDebug.println("MicCriaTransacaoEstornoCreditoPessoal :: buscaTransacaoLocal -> tlog.busca()");
			transacao = tlog.busca(chavetransacao);
			
			transacao.setStatus("cancelada");
			
			cadBanco.commitTransaction();
		}
		catch(ExcecaoObjetoInexistente exNaoExistente) {
			
      // A missing original transaction is not an error for the caller: the database transaction is
      // rolled back and the key is logged.
      try {
        cadBanco.rollbackTransaction();
      } catch (Exception e) {
      }

	  	CSIDebug.println("MicCriaTransacaoEstornoCreditoPessoal :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - "+ chavetransacao.toString()
						  										+" nao existe");
		}
    	catch (ExcecaoLocal ex) {
      		try {
        		cadBanco.rollbackTransaction();
      		} catch (Exception e) {
      		}
			CSIDebug.println("MicCriaTransacaoEstornoCreditoPessoal :: buscaTransacaoLocal -> ExcecaoLocal");
		}
		catch (Exception ex) {
      		// The catch-all also covers failures before cadBanco was set, where the rollback
      		// itself fails and is ignored.
      		try {
        		cadBanco.rollbackTransaction();
      		} catch (Exception e) {
      		}
			CSIDebug.println("MicCriaTransacaoEstornoCreditoPessoal :: buscaTransacaoLocal -> ExcecaoNaoLocal");
		}
}
}
