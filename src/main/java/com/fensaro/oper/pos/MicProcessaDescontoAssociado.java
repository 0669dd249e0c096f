/*
 * Applies the discount of the cash plan associated in the CMOS to the current debt. processa reads
 * the event parameter and the CMOS, computes the plan's discount on the total debt and rounds it
 * through the internationalization parameters. It adds the result to the sale discount and
 * subtracts it from the total debt. Cast failures and CMOS errors are reported through
 * trataExcecaoMic and return 1; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicProcessaDescontoAssociado extends MicroOperacao {
	private static final String PLANO_INVALIDO = "PDV172";
	/**
	 * Calcula o valor de desconto de acordo com um percentual ganho através
	 * da CMOS.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicDescontoAssociado :: processa() :: Point - 0");

		CSIBigDecimal valorDesconto;
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String param;
		GerenciadorCMOS cmos;
		
		// pega o percentual da cmos
		try {
			// The event parameter must be a String and the CMOS a GerenciadorCMOS; either wrong
			// type lands in the ClassCastException handler and is reported as ERRO18.
			param  = (String) evento.getParam();
			CSIDebug.println(new StringBuffer("MicProcessaDescontoAssociado::processa:: param> ").append(param).toString());
			cmos   = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
											getTransacao("Cast inválido",
														 new ExcecaoObjetoInvalido(),
														 componente.getEstadoMacroOperacao(),
														 new String[]{getClass().getName()},
														 getNumeroTransacao(componente),
														 componente.getConfiguracao().getNumeroComponente(), 
														 componente.getConfiguracao().getCodigoLoja());
	componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		PlanoAVista pAVista = null;
		CSIBigDecimal valorMoedaPadrao = CSIBigDecimal.getZero();

		// pAVista stays null unless the associated plan is a PlanoAVista.
		if (cmos.getPlanoDescontoAssociado() instanceof PlanoAVista){
			pAVista = (PlanoAVista)cmos.getPlanoDescontoAssociado();
		}

		CSIDebug.println(new StringBuffer("MicProcessaDescontoAssociado::processa:: param> ").append(param).toString());

		valorMoedaPadrao = inter.reduzPotenciaNum(inter.stringToNumero(param));

		valorMoedaPadrao = cmos.getTotalDivida();

		CSIDebug.println(new StringBuffer("MicProcessaDescontoAssociado::processa:: valorMoedaPadrao> ").append(valorMoedaPadrao).toString());

		try
		{
			// The discount is computed from the debt before the debt is reduced, then rounded. If
			// descontoCalculado yields 5.00 on a debt of 100.00, the sale discount grows by 5.00
			// and the debt becomes 95.00.
			valorDesconto =
				inter.arredonda(
					((PlanoPagamento) pAVista).descontoCalculado(cmos.getTotalDivida()));

			// The discount accumulates onto any earlier sale discount rather than replacing it.
			cmos.setDescontoVenda(cmos.getDescontoVenda().add(valorDesconto));
			cmos.setTotalDivida(cmos.getTotalDivida().subtract(valorDesconto));

			CSIDebug.println(new StringBuffer("MicProcessaDescontoAssociado::processa:: valorDesconto> ").append(valorDesconto).toString());
			CSIDebug.println(new StringBuffer("MicProcessaDescontoAssociado::processa:: Desconto Acumulado> ").append(cmos.getDescontoVenda()).toString());

			return 0;

		} catch (ExcecaoNaoLocal e) {
			// An ExcecaoNaoLocal thrown while computing or storing the discount is reported as a
			// peripheral error with code ERRO3.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
											getTransacao("Erro ocorrido na CMOS",
														 e,
														 componente.getEstadoMacroOperacao(),
														 new String[] {getClass().getName()},
														 getNumeroTransacao(componente),
														 componente.getConfiguracao().getNumeroComponente(), 
														 componente.getConfiguracao().getCodigoLoja());
	componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 1;
		}
	}
}
