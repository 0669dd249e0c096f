/*
 * Prints the store copy of every card-payment response kept in CMOS as non-fiscal vouchers under
 * accumulator ANF03. processa does this only while the TEF transaction counter is above zero. It
 * first checks ANF03 against the printer's valid accumulators with validaANF, then builds one
 * DadoCupom per stored response and hands the list to imprimeCupons, which flags the voucher that
 * ends the sequence. Every failure is logged through trataExcecaoMic with an error code and
 * returns 2, while a zero counter or a finished print returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class MicImprimeCupomTEFLoja extends MicroOperacao {
	/**
	 * Message key the operator must acknowledge when ANF03 is not among the printer's
	 * accumulators.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	/**
	 * Pairs the printable lines of one receipt with its amount. imprimeCupons reads the private
	 * fields directly, which the enclosing class is allowed to do.
	 */
	protected class DadoCupom {
		private String[] cupom;
		/**
		 * This zero default is always overwritten by the constructor argument.
		 */
		private CSIBigDecimal valor = CSIBigDecimal.getZero();
		public DadoCupom(String[] c, CSIBigDecimal v){
			cupom = c;
			valor = v;
		}
		public String[] getCupom(){
			return cupom;
		}
		public CSIBigDecimal getValor(){
			return valor;
		}
	}

	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		// With no TEF transactions counted, nothing is printed and 0 is returned.
		if (cmos.getContTransTEF() > 0) {
			Enumeration respostasCTF =  cmos.getRespostasCTF();
			String acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");
			String[] anfs = cmos.getAcumuladoresValidos();
			// A rejected accumulator is logged, the operator must acknowledge, and 2 is returned
			// before any response is read.
			if (!validaANF(acumNaoFiscal, anfs)) {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				try {
					control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"","");
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				}
				return 2;
			}
			RespostaCTF resposta = null;
			ArrayList cuponsLojista = new ArrayList();
			DadoCupom dadoCupom;
			// List order follows the CMOS enumeration. Each voucher takes the raw total, with no
			// substitute for a zero or null amount.
			while (respostasCTF.hasMoreElements()) {
				resposta = ((RespostaCTFCMOS)respostasCTF.nextElement()).getRespostaCTF();
				dadoCupom = new DadoCupom(resposta.getCupomLoja().getLinhasCupom(), resposta.getValorTotal());
				cuponsLojista.add(dadoCupom);
			}
			// After the loop, resposta holds the last enumerated response, so its payment form is
			// used for every voucher.
			CSIDebug.println(resposta.getFormaPagamento(),5);
			try {
				imprimeCupons(cuponsLojista, imp, true, resposta.getFormaPagamento(), acumNaoFiscal, cmos);
			} catch (ExcecaoErroFiscal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),
								e, componente.getEstadoMacroOperacao(),
								new String[] {getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao()
										.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,
						"ERRO_IMPR_COMPROVANTE");
				return 2;
			} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Campo do dicionário não encontrado", e,
								componente.getEstadoMacroOperacao(),
								new String[] {getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao()
										.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido na Impressora Fiscal",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] {getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao()
										.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,
						"ERRO_IMPR_COMPROVANTE");
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Valida se um acumulador informado eh valido para emissao de
	 * comprovantes nao-fiscais
	 */
	private final boolean validaANF(String anf, String[] anfs) {
		// Linear search by exact equals. A null name or null list gives false, an empty list gives
		// false, and the first match stops the scan.
		boolean isValido = false;

		CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador = " + anf);

		if (anf == null || anfs == null) {
			return isValido;
		}

		for (int i=0; i < anfs.length; i++) {
			CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
			if (anf.equals(anfs[i])) {
				isValido = true;
				break;
			}
		}

		return isValido;
	}
	/**
	 * Prints the vouchers in list order and passes true as the third flag only to the last one,
	 * and only when ultimoCupom is true and the campaign coupon count is below 1. Example: for
	 * three vouchers with ultimoCupom true and a count of 0, the flags are false, false, true;
	 * with a count of 1 all three are false. An exception stops the loop, and the vouchers already
	 * printed stay printed.
	 */
	protected final void imprimeCupons(ArrayList cupons, GerenciadorImpressoraPDV imp, boolean ultimoCupom, String formaPagamento, String acum, GerenciadorCMOS cmos) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
		Iterator it = cupons.iterator();
		DadoCupom dado;
		while (it.hasNext()){
			dado = (DadoCupom)it.next();
			imp.imprimeComprovante(dado.cupom,true, ultimoCupom && !it.hasNext()&& cmos.getQuantidadeCuponsCampanha() < 1, dado.valor ,formaPagamento, acum);
		}
	}
}
