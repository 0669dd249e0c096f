/*
 * Finishes the non-fiscal receipt on the PDV printer. In emulated fiscal mode, it first prints a
 * line holding the authorization NSU, preceded by a dashed separator when that line is non-empty.
 * The NSU line is built only when the CMOS holds a nonzero transaction number. It is followed by
 * one of two PDV messages, chosen by the component's upload-server status. Fiscal and peripheral
 * failures are wrapped in error transactions, passed to trataExcecaoMic and returned as 2; success
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Classe MicFinalizaCNFOuComprovante.
 */
public class MicFinalizaCNFOuComprovante extends MicFinalizacaoCupomVenda {
	private static final String DEBUG_TEXTO = "MicFinalizaCNF :: ";
	
	public final int processa(Componente a_componente, EventoTransicaoEstado a_eventoTransicaoEstado, ParametroMacroOperacao a_parametroMacroOperacao) {
		ControladorPerifericos controladorPerifericos = a_componente.getPerifericos();
		GerenciadorImpressoraPDV gerenciadorImpressoraPDV = controladorPerifericos.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS) controladorPerifericos.getCmos();
		
		try {
			String linha = "";
			// PDV265 is used while getStatusUploadServer is true, and PDV266 replaces it when it
			// is false.
			String epOnLine = MensagensPDV.getDescricao("PDV265");
			if (!a_componente.getStatusUploadServer()) {
				epOnLine = MensagensPDV.getDescricao("PDV266");
			}
			
			if (cmos.getNumeroTransacao() != 0) {
				// The NSU text is given the width of a size-10 line minus 6 columns, e.g. a
				// 48-column line leaves 42. The cast requires the component to be a PDV, and a
				// ClassCastException is not caught here.
				linha = ((PDV)a_componente).getNsuOperAut(cmos.getNumeroTransacao(), (gerenciadorImpressoraPDV.getTamanhoMaximoLinhaTexto(10)) - 6);
				linha += " " + epOnLine.trim();
			}
			
			// A row of '-' characters built from an empty string, sized to the printer's maximum
			// line width.
			String linha_traco = StringUtil.completaString("", gerenciadorImpressoraPDV.getTamanhoMaximoLinhaTexto(), '-', 4);
			
			CSIDebug.println(DEBUG_TEXTO + "finalizando CNF...");
			
			// linha starts as "" and is only appended to, so it is never null, and the
			// emulated-fiscal-mode flag alone picks the branch.
			if ((linha != null) && 
				(a_componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())) {

				if ((linha != null) && (!linha.equals(""))) {
					gerenciadorImpressoraPDV.imprimeTexto(linha_traco);
				}

				// The line is printed at size 10 even when empty, which happens when the CMOS
				// transaction number is 0.
				gerenciadorImpressoraPDV.imprimeTexto(linha, 10);
				gerenciadorImpressoraPDV.finalizaCNF();
			}
			else {
				// Outside emulated fiscal mode, the receipt is closed without the separator or the
				// NSU line.
				gerenciadorImpressoraPDV.finalizaCNF(); 
			}
			
			CSIDebug.println(DEBUG_TEXTO + "CNF finalizado");
		} 
		catch(ExcecaoErroFiscal e) {
			CSIDebug.println(DEBUG_TEXTO + "ExcecaoErroFiscal");
			
			TransacaoErroPerifericos  transacaoExcecao =  TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, a_componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, a_componente.getNumeroTransacao(), a_componente.getConfiguracao().getNumeroComponente(), a_componente.getConfiguracao().getCodigoLoja());
			a_componente.trataExcecaoMic(transacaoExcecao, "ERRO_FINALIZA_CNF");
			
			return 2;
		}
		catch(ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + "ExcecaoNaoLocal");
			
			TransacaoErroPerifericos  transacaoExcecao =  TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, a_componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, a_componente.getNumeroTransacao(), a_componente.getConfiguracao().getNumeroComponente(), a_componente.getConfiguracao().getCodigoLoja());
			a_componente.trataExcecaoMic(transacaoExcecao, "ERRO10");
			
			return 2;
		}
		
		return 0;
	}
}
