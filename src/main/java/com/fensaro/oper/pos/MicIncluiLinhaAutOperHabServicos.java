/*
 * Appends a line naming the authorizer and operator, followed by a blank line, to the
 * service-enabling lines kept in CMOS, but only when a user authorization exists. It returns 0
 * when no authorization exists or the append succeeds, and 2 when the CMOS write fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

/**
 * 
 *           Inclui uma linha com autorizador e operador na variável de
 *           instância que contém as linhas de habilitação de serviços.
 */

public class MicIncluiLinhaAutOperHabServicos extends MicroOperacao {
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		// With no user authorization, nothing is added and 0 is returned.
		if (cmos.getAutorizacaoUsuario() != null) {
			GerenciadorImpressoraPDV imp = control
					.getGerenciadorImpressora();
			
			String operador = cmos.getOperador().getCodigo();
			String autorizador;
			// When the current state needs authorization, the authorizer comes from the current
			// user authorization; otherwise it comes from the authorization given at operator
			// entry.
			if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
				autorizador = cmos.getAutorizacaoUsuario().getAutorizador()
						.getChaveString();
			else 
				autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador()
						.getChaveString();
				

			// Both codes go through completaString with width 6 and fill '0', so the line layout
			// stays fixed.
			autorizador = StringUtil.completaString(autorizador, 6, '0', true);
			operador = StringUtil.completaString(operador, 6, '0', true);
			String linha = MensagensPDV.getDescricao("LB_AUT") + " "
					+ autorizador + "  " + MensagensPDV.getDescricao("LB_OPER")
					+ " " + operador;
			// The line is centred within two characters less than the printer's maximum text
			// width, e.g. 46 for a width of 48.
			linha = StringUtil.centraliza(linha, imp
					.getTamanhoMaximoLinhaTexto() - 2);
			try {
				// The list is read from CMOS, extended, and written back. The blank line separates
				// this entry from the next.
				ArrayList linhas = cmos.getLinhasHabilitacaoServico();
				linhas.add(linha);
				linhas.add("");
				cmos.setLinhasHabilitacaoServico(linhas);
			} catch (ExcecaoNaoLocal e) {

				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(), new String[] { getClass()
								.getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}

		}

		return 0;

	}

}
