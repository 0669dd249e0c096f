/*
 * Prints one line, a localized version label followed by the component version, on the PDV
 * printer. The printer manager's flag chooses between a text-coupon print and a direct text print.
 * It returns 0 on success and 2 when the print call raises a fiscal, non-local or number-format
 * exception, after printing its stack trace.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Imprime versao do P2K na impressora fiscal.
 */
public class MicRelatorioGerencialVersaoP2K extends MicroOperacao {
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMicroOperacao) throws ExcecaoNaoLocal{
		String versao= Componente.getVersao();
		String msgVersao = MensagensPDV.getDescricao("LBL_VERSAO_P2K");
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
		String [] linhas = {msgVersao + " " + versao};
		// With the flag off, the line goes out as a coupon. In emulated fiscal mode nothing is
		// printed at all, and the method still returns 0.
		if (!imp.getEmiteLXEmGerencial()) {
			try {
				if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
					imp.imprimeCupomTexto(linhas);
				}
			} catch (ExcecaoErroFiscal e) {
				e.printStackTrace();
				return 2;
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
				return 2;
			}
        } else {
			try {
				// This branch prints the concatenated string directly instead of the one-element
				// linhas array built above.
				imp.imprimeTexto((msgVersao + " " + versao));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return 2;
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
				return 2;
			} catch (ExcecaoErroFiscal e) {
				e.printStackTrace();
				return 2;
			}
        }
		return 0;
	}
}
