/*
 * Reads the option left in the CMOS manager by the reprint screen and picks the next transition
 * from it. It returns 1 when the option is 1. It returns 2 when reading the option throws. In
 * every other case it resets the option to 0 and returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicVerificaRetornoTelaReimpressao extends MicroOperacao {

	/**
	 * Segue a transição alternativa quando a opção escolhida na tela é 1;
	 * caso contrário limpa a opção e segue a transição normal.
	 */
	@Override
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicaoEstado, ParametroMacroOperacao parametroOperacao) throws ExcecaoNaoLocal {


		CSIDebug.println("MicExibeTelaReimpressaoTroca :: processa :: INICIO");

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		try {
			if (cmos.getOpcao() == 1) {
				return 1;
			}
		} catch (Exception e) {
			// Only exceptions raised while reading the option are caught here; they are logged and
			// turned into transition 2 instead of being propagated.
			CSIDebug.println("MicExibeTelaReimpressaoTroca :: <<ERRO>>: " + e.toString());
			return 2;
		}
		// The option is cleared only on the normal path, so a value of 1 stays stored after the
		// alternative transition is taken.
		cmos.setOpcao(0);
		return 0;
	}

}
