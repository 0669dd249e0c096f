/*
 * Records a "Sangria" transaction for the point of sale. processa reads the totals, cheque list,
 * deposit date, CCB and Finivest totals and authorization from the GerenciadorCMOS supplied by the
 * component's peripherals. It builds a TransacaoSangriaRessuprimentoExtensivel numbered with the
 * store's next identifier and inserts it inside a database transaction on the transaction bank.
 * After the insert, the CMOS receives the new number and key before the commit. Any failure there
 * or in database access rolls back and is reported through trataExcecaoMic. Every path returns 0,
 * so callers learn of errors only through that handling.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

public class MicCriaTransacaoSangria extends MicroOperacao
{
	/**
	 * A failed CMOS cast is reported as ERRO18, a failed CMOS update as ERRO3, and database errors
	 * as ERRO13.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		GerenciadorCMOS cmos = null;

		String loja = componente.getConfiguracao().getCodigoLoja();
		
		try 
		{
			// The cast runs before any database work is opened, so its failure path returns
			// without a rollback.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} 
		catch (ClassCastException e) 
		{
		    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		
		ConjuntoTotalRecebimento totais  = cmos.getConjuntoTotalRecebimento();
		
		ConjuntoTotalRecebimento totaisCCB  = cmos.getConjuntoTotalSangriaCCB();
		ConjuntoTotalRecebimento totaisFinivest  = cmos.getConjuntoTotalSangriaFinivest();

		
		// When the CMOS holds no receipt totals, a one-entry set is built so the transaction still
		// carries a total: key ChaveInteira(1) in the default currency. If building it throws
		// ExcecaoLocal, the set stays empty and processing continues.
		if(totais == null || totais.tamanho() <= 0)
		{
			CSIDebug.println(  "MicCriaTransacaoSangria::incluindo o total recebimento" );
			totais =  new ConjuntoTotalRecebimento();
			TotalRecebimento totalRecebimento = new TotalRecebimento();
			try
			{	
				totalRecebimento = new TotalRecebimento(	new ChaveInteira(1),componente.getConfiguracao().getMoedaPadrao().getChaveString() );
				totais.inclui( totalRecebimento	);
			
			}catch (ExcecaoLocal e ) { }
		}
		
		CADBancoTransacoes cadBanco = null;
		try 
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Opens the database transaction that the commit at the end, or a rollback in a catch
			// block, closes; the argument is passed as given.
			cadBanco.beginTransaction(7);
	
			// The store's next identifier, parsed as an int, numbers the transaction. The same
			// value also becomes the cheque bordero number, the last cheque NSU and the CMOS
			// transaction number.
			int numeroTransacao =  Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
			
			Data dataTrans = new Data();
			String pdv = componente.getConfiguracao().getNumeroComponente();		
			Usuario operador = componente.getOperadorAtual();
			Data dataMov = componente.getDataMovimento();
			// The movement date object takes the current clock time, so the transaction is dated
			// on the movement day at the moment it is created.
			dataMov.setHora(dataTrans.getHora());
			
			TransacaoSangriaRessuprimentoExtensivel trans = new TransacaoSangriaRessuprimentoExtensivel( numeroTransacao, pdv, dataMov, operador.getChave(), "Sangria",totais, loja);
			trans.setDataAbertura( componente.getDataMovimento());
			
	        if(( cmos.getListaChequesSangria() != null ) && (!cmos.getListaChequesSangria().isEmpty()))
	        {	        	
	        	// Cheques are copied one by one into a new CSIVector, so the transaction holds its
	        	// own list object rather than the CMOS list. A null or empty CMOS list leaves the
	        	// transaction's list unset.
	        	CSIVector listaCheques = new CSIVector();
	        	
	        	for( int i = 0 ; i < cmos.getListaChequesSangria().size();i++)
	        	{
	        		listaCheques.add( cmos.getListaChequesSangria().get(i));	        		
	        	}
	        	trans.setListaCheques(listaCheques);
	        }
	        // The bordero number changes only when the CMOS marks this as a cheque withdrawal,
	        // while the last cheque NSU is set on every call.
	        if( cmos.getSangriaCheques())
	    		cmos.setUltimoBorderoCheques(numeroTransacao);
	        cmos.setUltimoNsuSangriaCheque(numeroTransacao);
	        
			Data dataDeposito = cmos.getDataDeposito();
						
			int numCupom = 0;
			try {
				// The coupon number is the printer's current count plus one; for example, a
				// reading of 41 gives 42. If the read throws, the number stays 0 and the
				// transaction is still created.
				numCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
				numCupom++;
			} 
			catch(Exception ex) { }
			trans.setNumeroCupom(numCupom);
			CSIDebug.println("MicCriaTransacaoSangria::processa::  N\u00ba Cupom Sangria "+numCupom);
			
			if (dataDeposito!=null){
				trans.setDataDeposito(dataDeposito);
			}
			
			CSIDebug.println("MicCriaTransacaoSangria::processa::CCB - "+totaisCCB);
			if(totaisCCB != null){
				CSIDebug.println("MicCriaTransacaoSangria::processa::CCB - "+totaisCCB.tamanho());
				trans.setConjuntoTotalRecebimentoASangriaCCB(totaisCCB);
			}
			
			CSIDebug.println("MicCriaTransacaoSangria::processa::Finivest - "+totaisFinivest);
			if(totaisFinivest != null){
				CSIDebug.println("MicCriaTransacaoSangria::processa::Finivest - "+totaisFinivest.tamanho());
				trans.setConjuntoTotalRecebimentoASangriaFinivest(totaisFinivest);
			}
			
			AutorizacaoUsuario autorizacao = null;		
			// Operations whose state requires authorization take the authorizing user from the
			// CMOS; otherwise the user recorded at operator entry is used. When neither is
			// present, the transaction has no authorizing user.
			if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) 
				autorizacao = cmos.getAutorizacaoUsuario();
			else 
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
			
			if (autorizacao != null)
				trans.setUsuarioAutorizacao(autorizacao.getChave() );			

			
			componente.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);
			
			// The CMOS is updated only after the insert succeeded. If this update fails, the
			// insert is rolled back, so it is not committed without the CMOS holding its number
			// and key.
			try {
				cmos.setNumeroTransacao(numeroTransacao);
				cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
			} catch (ExcecaoNaoLocal e1) {
				try { cadBanco.rollbackTransaction(); } catch (Exception ex1) {};
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e1, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			    componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;
			}			
			
			cadBanco.commitTransaction();			
		} 
		catch (ExcecaoLocal e) 
		{
			// cadBanco can still be null if obtaining it failed. The rollback's own exceptions are
			// discarded so the error report below still runs.
			try { cadBanco.rollbackTransaction(); } catch (Exception ex1) {};
	       
		    CSIDebug.println(e);
			
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;    
		} 
		catch (ExcecaoNaoLocal e) 
		{
			try { cadBanco.rollbackTransaction(); } catch (Exception ex1) {};
			
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;    
		}
		return 0;
	}
}
