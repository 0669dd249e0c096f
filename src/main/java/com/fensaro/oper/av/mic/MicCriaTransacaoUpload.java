/*
 * Creates an upload transaction for the component under a transactions-bank transaction. It draws
 * the store's next transaction number and builds a TransUploadBase stamped with the movement date,
 * the current hour and the CMOS target. It inserts it, writes its key into the CMOS and commits,
 * and only after that resets the CMOS target to -1. Errors never leave the method: they are rolled
 * back, turned into error transactions and handed to trataExcecaoMic, and every path returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicCriaTransacaoUpload extends MicroOperacao {
	
	/**
	 ***************************************************************************************
	 * Cria a transação de upload com o novo número de transação da loja e seta
	 * o identificador da transação corrente na CMOS.<br>
	 ***************************************************************************************
	 */
	public final int processa(Componente comp, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao paramMacro)
	{
		String loja = comp.getConfiguracao().getCodigoLoja();
		GerenciadorCMOSComponente cmos = comp.getPerifericos().getCmos();
		cmos.getContadorEventoTransacao();
		
		CADBancoTransacoes cadBanco=null;
		
		try
		{
			//Obtendo região de dados de bloqueio do novo registro na tabela de transações
			cadBanco= comp.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			
			//Obtendo o novo número de transação
		    ConcentradorCadastrosComponente concentrador = comp.getConcentradorCadastros();		    
		    // The identifier text must parse as a decimal integer; valueOf followed by intValue
		    // yields the primitive number.
		    int numTrans=Integer.valueOf(concentrador.getCadastroTransacoes().getIdentificadorPorLoja(loja)).intValue();
			
			// Criando a nova transação de upload
			final Data dataTrans = new Data();
			final Data dataMov = comp.getDataMovimento();
			// The hour from a freshly created Data replaces the hour on the object returned by
			// getDataMovimento, so the transaction carries the movement day with the current time.
			dataMov.setHora(dataTrans.getHora()); // Setando a hora como a hora do componente;
			TransUploadBase trans = new TransUploadBase(numTrans, comp.getConfiguracao().getNumeroComponente(), dataMov, cmos.getTarget(), loja);
			// Marked as not remote before insert; the opening date is read again from
			// getDataMovimento.
			trans.setBaseRemota(false);
			trans.setDataAbertura(comp.getDataMovimento());
			concentrador.getCadastroTransacoes().inclui(trans);

			//Atualizando o campo de controle da CMOS
			cmos.setChaveTransacao((ChaveTransacao)trans.getChave());
			CSIDebug.println("MicCriaTransacaoUpload::processa(Componente -> chave = <" + trans.getChave() + ">");
			cadBanco.commitTransaction();
		} 
		catch (ExcecaoLocal el)
		{
			try
			{
				// If getting the bank failed, cadBanco is still null; the exception from this
				// rollback call is swallowed like any rollback failure, so the error transaction
				// below is still built.
				cadBanco.rollbackTransaction();
			} catch (Exception e){/*ignora*/}
			// The error transaction carries the message, the cause, the macro-operation state,
			// this class name, the current transaction number, the component number and the store.
			// Local and non-local failures both use the ERRO_BD_TRANSACOES key.
			TransacaoErroBd te = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", el, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(te, "ERRO_BD_TRANSACOES");
			return 0;
		}  
		catch (ExcecaoNaoLocal enl)
		{
			try
			{
				cadBanco.rollbackTransaction();
			} catch (Exception e){/*ignora*/}
			TransacaoErroBd te = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", enl, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(te, "ERRO_BD_TRANSACOES");
			return 0;
		} //Resetando o target do CMOS antes de terminar a MIC
		try
		{
			// Reached only when creation did not fail, since both catch blocks return. A CMOS
			// failure here is reported as a peripheral error under ERRO_DADO_INVALIDO.
			cmos.setTarget(-1);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(te, "ERRO_DADO_INVALIDO");
			return 0;
		} 
		return 0;
	}
  }
