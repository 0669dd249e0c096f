/*
 * Checks whether the external card number held in the CMOS credit-card parameters passes the BIN
 * validation of AnalisadorBinCartaoAltsa. On a match it shows a two-part warning in a Swing error
 * dialog, sets the CMOS branded-card indicator to "1" and returns SUCESSO; otherwise it returns
 * ERRO. A CMOS that is not a GerenciadorCMOS aborts with a data-invalid error transaction.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.analisadores.binCartaoAltsa.AnalisadorBinCartaoAltsa;

import javax.swing.JOptionPane;

public class MicAutorizacaoCartaoBandeirado extends MicAutorizacao
{

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS ger = null;
		ControladorPerifericos control = componente.getPerifericos();

		boolean autorizacao = false;

		try
		{
			ger = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(),
			        new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
			                .getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return ABORTA;
		}

		// The cast requires the CTF parameters to be a ParamsTransFinanceiraCartaoCredito2 or
		// null; any other type throws ClassCastException here, outside the try above.
		ParamsTransFinanceiraCartaoCredito2 paramsTransCartao = (ParamsTransFinanceiraCartaoCredito2) ger.getParamsTransCTF();

		// Starts as an empty string so the validator receives "" rather than null when there are
		// no card parameters.
		String cartaoBandeirado = "";

		if (paramsTransCartao != null)
		{
			// Pegando o número do cartão.
			cartaoBandeirado = paramsTransCartao.getNumeroCartaoExterno();
		}

		boolean retornoValidacaoBin = AnalisadorBinCartaoAltsa.getMyInstance().validaBinAltsa(cartaoBandeirado);

		if (retornoValidacaoBin)
		{
			String mensagem1 = MensagensPDV.getDescricao("MENSAGEM_AVISO_BANDEIRADO1");
			String mensagem2 = MensagensPDV.getDescricao("MENSAGEM_AVISO_BANDEIRADO2");

			// The two message parts are joined with a newline and fixed padding so the second part
			// is indented in the dialog.
			exibeMensagem(mensagem1 + "\n          " + mensagem2, componente);
			autorizacao = true;

			try
			{
				// A failure writing the indicator is only printed; the step still returns SUCESSO.
				ger.setIndCartaoBandeirado("1");
			}
			catch (ExcecaoNaoLocal e)
			{
				e.printStackTrace();
			}

		}

		if (!autorizacao)
		{
			return ERRO;
		}
		else
		{
			return SUCESSO;
		}
	}

	/**
	 * Shows the text in a modal error dialog titled "Erro" over Componente.frame;
	 * showMessageDialog blocks until the dialog is dismissed.
	 */
	public void exibeMensagem(String msg, Componente componente)
	{
		JOptionPane.showMessageDialog(Componente.frame, msg, "Erro", JOptionPane.ERROR_MESSAGE);
	}

}
