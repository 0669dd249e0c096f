/*
 * Records a "RessuprCartao" transaction that lists the document numbers of the payments held in
 * the GerenciadorCMOS. processa needs the component to be a PDV and its peripherals to supply a
 * GerenciadorCMOS. It builds a fresh one-entry total set. Inside a database transaction it then
 * numbers, fills and inserts the record, stores the record's number and key in the CMOS, and
 * commits. Success returns 0. Cast, CMOS and database failures roll back where a transaction is
 * open, are reported through trataExcecaoMic and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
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
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Enumeration;

public class MicCriaTransacaoSuprimentoCartaoPresente extends  MicroOperacao
{
	@Override
	public final int processa( Componente componente,EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
	{
		GerenciadorCMOS cmos = null;
		PDV pdv = null;

		String loja = componente.getConfiguracao().getCodigoLoja();
		
		try
		{
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			// The PDV cast is used only to read the default currency for the total. Either cast
			// failing is reported as ERRO18 before any database work starts, so no rollback is
			// needed.
			pdv = (PDV) componente;
		}catch ( ClassCastException e ){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), loja);
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
 
		CSIDebug.println(  "MicCriaTransacaoSuprimentoCartaoPresente::incluindo o total recebimento" );
		// A new set is always built here, ignoring any totals the CMOS holds: one total keyed
		// ChaveInteira(1) in the default currency. If that throws ExcecaoLocal, the set stays
		// empty and the transaction is still created.
		ConjuntoTotalRecebimento totais =  new ConjuntoTotalRecebimento();
		TotalRecebimento totalRecebimento = new TotalRecebimento();
		try
		{	
			totalRecebimento = new TotalRecebimento(	new ChaveInteira(1),	pdv.getConfiguracao().getMoedaPadrao().getChaveString() );
			totais.inclui( totalRecebimento	);
		}catch (ExcecaoLocal e ) {
		}


		CADBancoTransacoes cadBanco = null;
		try 
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Opens the database transaction that the commit below, or a rollback in the catch
			// blocks, closes; the argument is passed as given.
			cadBanco.beginTransaction(7);
			
			CSIDebug.println("MicCriaTransacaoSuprimentoCartaoPresente::tomando o nsu");
		       
			// The store's next identifier, parsed as an int, numbers both the record and the CMOS
			// state set after the insert.
			int numeroTransacao =  Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
			
			Data dataTrans = new Data();
			String pdv1 = componente.getConfiguracao().getNumeroComponente();		
			Usuario operador = componente.getOperadorAtual();
			Data dataMov = componente.getDataMovimento();
			// The movement date object takes the current clock time, so the record is dated on the
			// movement day at creation time.
			dataMov.setHora(dataTrans.getHora());
			
			CSIDebug.println("MicCriaTransacaoSuprimentoCartaoPresente::instanciando a transação!");
			// The variable is declared as the base type, but the object is built as the extensible
			// subclass, so the downcast when setting the card list always succeeds.
			TransacaoSangriaRessuprimento trans = new TransacaoSangriaRessuprimentoExtensivel(numeroTransacao, pdv1, dataMov, operador.getChave(), "RessuprCartao", totais ,loja);
			trans.setDataAbertura(componente.getDataMovimento());
			
			CSIVector lista = new CSIVector();
			
			// Each payment in the CMOS adds its document number to the list in enumeration order.
			// With no payments, the list is empty but is still set. Every element must be an
			// InformacoesPagamento, or the cast throws ClassCastException.
			Enumeration cenarios = cmos.getInformacoesPagamento().elementos();
			while(cenarios.hasMoreElements())
				lista.add(((InformacoesPagamento)cenarios.nextElement()).getNumeroDoc());
			((TransacaoSangriaRessuprimentoExtensivel)trans).setCartoesPresente(lista);
			

			AutorizacaoUsuario autorizacao  = null;
			// The authorizing user comes from the CMOS when the operation state requires
			// authorization, otherwise from the operator-entry authorization. A null result leaves
			// the field unset.
			if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
				autorizacao = cmos.getAutorizacaoUsuario();
			else
				autorizacao  =  cmos.getAutorizacaoUsuarioEntradaOperador();
			
			if (autorizacao != null) 
				trans.setUsuarioAutorizacao(autorizacao.getChave());
			
			CSIDebug.println("MicCriaTransacaoSuprimentoCartaoPresente::vai incluir trans!");
			componente.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);
			CSIDebug.println("MicCriaTransacaoSuprimentoCartaoPresente::incluída com sucesso!");
			
			// The CMOS receives the new number and key only after the insert. If storing them
			// fails, the insert is rolled back and the failure is reported as ERRO3.
			try
			{
				cmos.setNumeroTransacao(numeroTransacao);
				cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
			}catch (ExcecaoNaoLocal e1){
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception ex2) {
					}
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e1, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
			}	
			
			CSIDebug.println("MicCriaTransacaoSuprimentoCartaoPresente::vai dar  o commit");
			cadBanco.commitTransaction();
			CSIDebug.println("MicCriaTransacaoSuprimentoCartaoPresente::commit bem sucedido");			
	
			
		} 
		catch (ExcecaoLocal e) 
		{
		    // The rollback's own errors are discarded so the report below always runs, including
		    // when cadBanco was never obtained and is still null.
		    try { cadBanco.rollbackTransaction(); } catch (Exception ex1) {}
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;    
		} 
		catch (ExcecaoNaoLocal e) 
		{
		   try { cadBanco.rollbackTransaction(); } catch (Exception ex1) {}
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;    
		}
		return 0;
	}

}
