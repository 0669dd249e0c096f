/*
 * Reports any ExcecaoNaoLocal from either branch as a display error under ERRO2 and returns 2;
 * otherwise it returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Se houver tipo de desconto definido, exibe no display do operador a mensagem
 * de desconto invalido; caso contrario, restaura as informacoes do ultimo produto.
 */
public class MicImprimeDesconto extends MicroOperacao {

	
	/**
	 * Message key looked up through MensagensPDV for the invalid-discount text.
	 */
	private static final String DESC_INVALIDO = "PDV675";
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		int retorno = 0;

		ControladorPerifericos control = componente.getPerifericos();
		control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		// The branch depends only on whether cmos holds a discount type, not on its value.
		if(cmos.getTipoDesconto()!=null)
		{
			try
			{
				// The operator display is cleared before the message is shown with the monetary
				// mask passed alongside it.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(DESC_INVALIDO), "Z.ZZZ.ZZ9,99"); 
			}
			catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display", e,
								componente.getEstadoMacroOperacao(), new String[] {
										this.getClass().getName() }, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
		}
		else
		{
			try
			{
				// Copies the last product's information back over the current product information
				// held in cmos.
				cmos.setInformacoesProduto(cmos.getInformacoesUltimoProduto());
			}
			catch (ExcecaoNaoLocal e) {
				// The CMOS failure reuses the display error text and the ERRO2 code of the other
				// branch.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display", e,
								componente.getEstadoMacroOperacao(), new String[] {
										this.getClass().getName() }, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
		}

		return retorno;
	}

}
