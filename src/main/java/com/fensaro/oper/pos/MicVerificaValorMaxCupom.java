/*
 * Chooses the next step for the order returned by getPedidoListaCasamento from the CMOS operation
 * type and the order's sale type, and queues a state-transition event on the CMOS. For a
 * VENDA_CUPOM_FISCAL sale of type 1, it first resolves the store's UF and reads the per-UF ceiling
 * parameter VALOR_MAX_CF_ plus the UF. Unless the check is waived, it shows a maximum-value screen
 * and stops when the released credit exceeds that ceiling. buscaUF caches the UF in the CMOS and
 * hands most of its errors back through two protected fields, which processa reports. Returns 0
 * after queuing an event, 1 when the screen is shown or the UF lookup fails, and 2 on a cast error
 * or an unrecognised combination.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaExibeMensagemValorMaximo;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicVerificaValorMaxCupom extends MicroOperacao implements GeradorEventoTransicaoEstado
{

	/**
	 * Transacao de erro gerada em buscaUF, tratada por quem a chamou
	 */
	protected TransacaoErro transacaoErroGenerico;
	
	/**
	 * Codigo da mensagem de erro gerada em buscaUF
	 */
	protected String codigoMensagemGenerico;
	
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		String tipoDeOperacao = "";
		PDV pdv = null;
		GerenciadorCMOS cmos;
		ParametrosInternacionalizacao inter;
		// The PDV cast only checks the component type; the cast, CMOS and internationalization
		// lookups share one error path reported under ERRO18.
		try
		{
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			inter = componente.getConfiguracao().getParametroInternacionalizacao();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente
							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Each branch requires a non-null operation type and order; a sale type value of 1 selects
		// this branch, while 2 and 3 select the VENDA_CRED_LISTA_CASAMENTO branches below.
		if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") && cmos.getPedidoListaCasamento() != null && cmos.getPedidoListaCasamento().getTipoVenda().getValor() == 1) 
		{
			CSIDebug.println("MicVerificaValorMaxCupom - TIPO PEDIDO LC1");
			String uf = "";
			
			// BUSCA UF DE ACORDO COM APLICACAO
			try
			{
				uf = buscaUF(componente);
			}
			catch (ExcecaoP2k ex) 
			{
				// buscaUF reports the failure itself when the registries cannot be obtained; for
				// its later failures it only fills these fields, so they are reported here when
				// both are set.
				if (transacaoErroGenerico != null && codigoMensagemGenerico != null) 
				{
					componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);					
				}
				CSIDebug.println("MicVerificaValorMaxCupom - Exception ERRO NA BUSCA DA UF" + ex);	
				return 1;
			}
			
			try
			{
				// The parameter key is built from the UF; any exception while reading or comparing
				// the ceiling is caught below.
				CSIBigDecimal valorMaxCupom = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_"+uf));
			 	
				CSIDebug.println("MicVerificaValorMaxCupom - cmos.getPedidoListaCasamento().getValorCreditoLiberado().getValor() " + cmos.getPedidoListaCasamento().getValorCreditoLiberado().getValor());				
				// The check runs only when validaValorMaxCupom returns false and the released
				// credit is strictly greater than the ceiling, so an amount equal to the ceiling
				// passes.
				if (!validaValorMaxCupom(componente, cmos) && cmos.getPedidoListaCasamento().getValorCreditoLiberado().getValor().greater(valorMaxCupom))
				{
					// The screen receives the ceiling formatted by the internationalization
					// settings and the printer's emulated-fiscal flag; play() presents it before
					// returning 1, so no event is queued.
					TelaExibeMensagemValorMaximo confirmacao = new TelaExibeMensagemValorMaximo(componente.getGerenciadorFrames().getFrame(), true,
																								inter.numeroToString(valorMaxCupom), componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada());
					CSIDebug.println("MicVerificaValorMaxCupom - Tela de Mensagem ValorMaximo");
					confirmacao.play();
					return 1;
				}
			}
			catch (Exception ex)
			{
				// A failure in the ceiling step is only logged, and the flow falls through to
				// queue the retrieval event without the check.
				CSIDebug.println("MicVerificaValorMaxCupom - Exception - ERRO na busca de parametro VALOR_MAX_CF_[UF]" + ex);
			}
				
			// Reached when the ceiling is not exceeded or its check failed; the event uses this
			// object as source and an empty parameter.
			cmos.incluiElementoFilaEventos(new EventoTransicaoEstado(this, "TECLA_LISTA_CASAMENTO_RETIRADA_PRODUTO", ""));
		} 
		else if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO") && cmos.getPedidoListaCasamento() != null && cmos.getPedidoListaCasamento()
								.getTipoVenda().getValor() == 2)
			{
					CSIDebug.println("MicVerificaValorMaxCupom - TIPO PEDIDO LC2");
					cmos.incluiElementoFilaEventos(new EventoTransicaoEstado(this, "TECLA_LISTA_CASAMENTO_CREDITO_ASSOCIADO_PRODUTO", ""));
		} 
		else if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO") && cmos.getPedidoListaCasamento() != null && cmos.getPedidoListaCasamento()
								.getTipoVenda().getValor() == 3)
		{
			CSIDebug.println("MicVerificaValorMaxCupom - TIPO PEDIDO LC3");
			cmos.incluiElementoFilaEventos(new EventoTransicaoEstado(this, "RESGATE_PEDIDO", ""));
		}
		else
		{
			// Any other combination, including a null operation type or order, queues nothing and
			// returns 2.
			CSIDebug.println("MicVerificaValorMaxCupom - TIPO PEDIDO LC INVALIDO" + (cmos.getPedidoListaCasamento() != null
					? String.valueOf(cmos.getPedidoListaCasamento().getTipoVenda().getValor()) : ""));
			return 2;
		}

		return 0;
	}

	/**
	 * Returns true, meaning the ceiling is waived, only when the printer runs in emulated fiscal
	 * mode and the store flags exist with getPermiteVendaAcimaParametro equal to "S"; every other
	 * case returns false, so the ceiling is checked.
	 */
	private boolean validaValorMaxCupom(Componente componente, GerenciadorCMOS cmos)
	{		
		if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
		{
			if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getPermiteVendaAcimaParametro() != null && cmos.getLojasFlags().getPermiteVendaAcimaParametro().equals("S"))
			{
				return true; //CASO UF EMULADO E PERMITE VENDA ACIMA DO PARAMETRO, NAO VALIDA
			}
			else
			{				
				return false; //CASO UF EMULADO E NAO PERMITE VENDA ACIMA DO PARAMETRO, VALIDA
			}	
		}
		else
		{
			return false; //CASO NAO UF EMULADO, VALIDA
		}
	}
	
	/**
	 * Returns the UF held in the CMOS and reads it from the store registry only when the cached
	 * value is null or empty; the fetched value is written back, so later calls skip the database.
	 */
	protected final String buscaUF(Componente componente) throws ExcecaoP2k
	{
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		
		GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
		String uf = cmos.getUF();
	
		if (uf == null ||  (uf != null && uf.length() == 0))
		{
			ChaveString chave = null;
			Loja loja = null;
			CADBancoLojas banco;
			CadastroLoja cadastro;
	
			try
			{
				// A failure to obtain the registries is reported here under ERRO20 and rethrown
				// without setting the protected fields.
				banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
				cadastro = componente.getConcentradorCadastros().getCadastroLoja();
				
			}
			catch (ExcecaoP2k e)
			{
				TransacaoErroBd transacaoErro =TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",e,componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO20");     
				throw e;
			}
	
			// Inicia transação no banco de lojas
			try
			{
				// The store is looked up by the configured store code inside a begin/commit pair;
				// on failure a rollback is attempted with its own errors ignored, and the error is
				// left in the fields with ERRO20 for the caller.
				banco.beginTransaction(6);
				chave = new ChaveString(codigoLoja);
				loja = cadastro.busca(chave);
				banco.commitTransaction();
			}
			catch (ExcecaoP2k e)
			{
				try
				{
					// DAO: ROLLBACK TRANSACTION
					banco.rollbackTransaction();
				}
				catch (Exception el)
				{}
	
				transacaoErroGenerico =TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",e,componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO20";   
				throw e;
			}
			
			// The UF comes from the store's address and is what gets cached in the CMOS.
			uf = loja.getEndereco().getUF();
			CSIDebug.println("MicVerificaValorMaxCupom :: buscaUF() :: Pegou o uf do banco!!!", 3);
			
			try
			{
				cmos.setUF(uf);
			}
			catch (ExcecaoNaoLocal e)
			{
				// A CMOS write failure is left for the caller under ERRO3; the fields are assigned
				// but never cleared in this class.
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), 
						new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO3";
				throw e;
			}
		}
		
		CSIDebug.println("MicVerificaValorMaxCupom :: buscaUF() :: uf = " + uf, 3);
		
		return uf;		
	}
}
