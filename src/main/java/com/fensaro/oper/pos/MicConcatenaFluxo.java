/*
 * Abstract base for micro-operations that splice a macro-operation's flow into the flow element
 * held in the CMOS. The macro's flow becomes the default next step of the current element, and the
 * old default chain is joined back on through concatenaElementoFluxo before the result is written
 * to the CMOS. Errors are not handled here: the method fills two protected fields with the error
 * transaction and message code and throws ExcecaoNaoLocal, leaving the caller to report them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public abstract class MicConcatenaFluxo extends MicroOperacao
{
	/**
	 * Set only on the failure paths, just before the throw, and never cleared here, so these
	 * fields keep the last failure's values.
	 */
	protected TransacaoErro transacaoErroGenerico;
	protected String codigoMensagemGenerico;

	public final int concatena ( MacroOperacao mac, 
			Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) 
			throws ExcecaoNaoLocal
	{
		
		PDV pdv = null;
		try // Cast de Componente
		{
			pdv = (PDV)componente;
			ConfPDV configuracao = (ConfPDV) pdv.getConfiguracao();
		}
		catch( ClassCastException ccx )
		{// Verifica o cast
			// A non-PDV component records ERRO18 and throws before the CMOS flow is touched.
			transacaoErroGenerico = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";//ERRO18
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInvalido());			
		}
			
		GerenciadorCMOS cmos =				
			(GerenciadorCMOS)componente.getPerifericos()
					.getCmos();
	

		ElementoFluxo aux = cmos.getElementoFluxo().getOpcaoDefault();
		CSIDebug.println(
				"MIC NA CMOS: "+cmos.getElementoFluxo().
					getOperacao().toString());
		CSIDebug.println(
				"DEFAULT DA MIC NA CMOS: "+aux.getOperacao().toString());
		CSIDebug.println("MIC DA FORMA: "+mac.getFluxo().getOperacao().toString());
		CSIDebug.println("============>VOU CONCATENAR OS FLUXOS...");

		ElementoFluxo el = cmos.getElementoFluxo();
		el.setOpcaoDefault(mac.getFluxo());
		el = 
		MacroOperacao.concatenaElementoFluxo(el,aux);
		try
		{
			cmos.setElementoFluxo(el);
		}
		catch( ExcecaoNaoLocal exn )
		{
			// Records a new ExcecaoObjetoInvalido in the error transaction but rethrows the
			// original CMOS exception.
			transacaoErroGenerico = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",					
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO3";
			throw exn;
		}
					
				
		CSIDebug.println("TESTE DA CONCATENCACAO...");
		cmos.getElementoFluxo();
		CSIDebug.println(
			"mic: "+el.getOperacao());
		// Follows default links until one is null, logging each step's operation to show the
		// spliced order.
		while (el.getOpcaoDefault() != null)
		{
			el = el.getOpcaoDefault();
			CSIDebug.println(
				"mic: "+el.getOperacao());
		}
		return 0;
	}
}
