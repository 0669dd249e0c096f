/*
 * Reserves a transaction number for the current operation and stores it with
 * setNumeroTransacaoReservado, inside a transaction on the transaction-bank register. For a
 * VENDA_CUPOM_FISCAL or VENDA_CUPOM_NAO_FISCAL operation, matched ignoring case, the number is the
 * one already in the CMOS. For any other type, including a null one, it is the store's identifier
 * from the transactions register, parsed as an int. A CMOS cast error or a database error gives 2,
 * and success gives 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicSalvaNSUTransacao extends MicroOperacao
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicSalvaNSUTransacao::processa - INICIO");
		GerenciadorCMOS 	cmos = null;
		// The store code selects the identifier in the non-sale branch and also goes into the
		// error reports.
		String loja = componente.getConfiguracao().getCodigoLoja();
		CADBancoTransacoes cadBanco;
		
		try
		{
			// A failed cast is reported with code ERRO18 and returns 2 before any database
			// transaction is opened.
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			cadBanco = null;					
		
		} catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
			componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), loja);

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		try 
		{

			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

			int numeroTransacao;

			// A cadeia do NSU quando a operação for VENDA, pega do CMOS
			cadBanco.beginTransaction(7);

			if (cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_FISCAL") || cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")))
				numeroTransacao = cmos.getNumeroTransacao();
			else				
				numeroTransacao = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja)); 

			cmos.setNumeroTransacaoReservado(numeroTransacao);
			CSIDebug.println("MicSalvaNSUTransacao :: processa :: numero transacao :: " + numeroTransacao);
			cadBanco.commitTransaction();

		} catch ( ExcecaoLocal e )
		{

			try
			{
				// A failure during rollback is ignored, so the reported error stays the original
				// one (ERRO13, return 2).
				cadBanco.rollbackTransaction();
			} catch( Exception ex ) {
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), 
			new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic( transacaoErro, "ERRO13" );
			return 2;

		} catch(ExcecaoNaoLocal e)
		{
			try
			{
				// Same handling as for ExcecaoLocal: roll back quietly, then report ERRO13 and
				// return 2.
				cadBanco.rollbackTransaction();
			} catch( Exception ex ) {
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
			new String[] { getClass().getName() } , componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic( transacaoErro, "ERRO13" );
			return 2;
		}
		CSIDebug.println("MicSalvaNSUTransacao::processa - FIM");
		
		return 0;
	}
}
