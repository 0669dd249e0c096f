/*
 * Prints the till drawer opening receipt as a non-fiscal document. processa first issues the
 * non-fiscal receipt on ANF03 with the COMPROVANTE payment form, then starts a CNF and prints a
 * centred PDV732 message. Last it prints the transaction NSU, after swapping the CMOS operator
 * with the user who opened the drawer so the NSU shows that user. Most failures are logged or
 * passed to the component's error handling, and the method returns 0 in every case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Classe de impressão do comprovante de abertura de gaveta.
 */
public class MicImprimeCupomAberturaGaveta extends MicFinalizacaoCupomVenda {

	private static final String DEBUG_TEXTO = "MicImprimeCupomAberturaGaveta :: ";

	public MicImprimeCupomAberturaGaveta() {
		super();
	}

	/**
	 * Método principal da MicImprimeCupomAberturaGaveta.
	 * 
	 * @param componente componente que está sendo executado.
	 * @param evento evento.
	 * @param pmo parâmetro da macro operação.
	 * @return status da operação.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao pmo) {

		CSIDebug.println( DEBUG_TEXTO + "processa - INICIO" );
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		try {

			String anf = AcumuladoresNaoFiscais.getDescricao("ANF03");
			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

			// A fiscal error here is reported under ERRO_INICIO_CNF. Any other error is only
			// logged, and printing continues either way.
			try {
				imp.imprimeCNV(formaUsada,anf);
			} catch (ExcecaoErroFiscal e) {
				CSIDebug.println(e);
				CSIDebug.println( DEBUG_TEXTO + "processa - ExcecaoErroFiscal");
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro Fiscal " + e.getCodigoErroFiscal(),
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
			} catch (Exception e) {
				CSIDebug.println(e);
				CSIDebug.println(DEBUG_TEXTO + "processa " + e);
			}

			// Errors while starting the CNF are only logged, so the text below is still sent to
			// the printer.
			try {
				imp.iniciaCNF();
			} catch (ExcecaoErroFiscal e1) {
				CSIDebug.println(DEBUG_TEXTO + e1);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(DEBUG_TEXTO + e);
			}

			String linha = MensagensPDV.getDescricao( "PDV732" );
			CSIDebug.println( DEBUG_TEXTO + "processa - linha = " + linha );
			int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
			// The newline separates the message from what comes before it; the message is centred
			// to the printer's maximum line width.
			imp.imprimeTexto( "\n" );
			imp.imprimeTexto( StringUtil.centraliza( linha, tamanhoLinha ) );

			// Imprime o NSU da operação autorizada
			int numTrans = cmos.getNumeroTransacao();

            // Troca o operador pelo usuário da abertura de gaveta durante a impressão do NSU
            Usuario usuarioOriginal = cmos.getOperador();
            Usuario usuarioAberturaGaveta = cmos.getUsuarioAberturaGaveta();
            
            // Swap: with operator A and drawer user B, the drawer user slot now holds A and the
            // operator becomes B, so the NSU below is built for B.
            cmos.setUsuarioAberturaGaveta(usuarioOriginal);
            cmos.setOperador( usuarioAberturaGaveta );

            if (numTrans > 0) {
				imp.imprimeTexto(((PDV) componente).getNsuOperAut(numTrans, tamanhoLinha));
			}

            // Reads back A from the drawer user slot to restore the operator. The slot keeps A
            // afterwards instead of B.
            cmos.setOperador( cmos.getUsuarioAberturaGaveta() );
		} catch (ExcecaoErroImpressora e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
		}
		CSIDebug.println( DEBUG_TEXTO + "processa - FIM" );
		// Returns 0 even after a reported error, so the caller cannot tell the outcome from the
		// return value.
		return 0;
	}

}
