/*
 * Opens the stock query screen for the AV. It resolves the CMOS manager from the peripherals and
 * the AV from the component, then builds TelaConsultaEstoque on the current frame with both of
 * them and a title from MensagensAV. It calls play() on the screen and returns 0 unconditionally
 * afterwards. A failed cast returns 2 after reporting through trataExcecaoMic.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.TelaConsultaEstoque;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

public class MicConsultaEstoque extends MicroOperacao
{
	public final int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao mo)
	{
		CSIDebug.println("MicConsultaEstoque:: processa -> INICIO");
		
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;

		// Both casts share one try, so a CMOS manager of the wrong type and a non-AV component
		// each end with the same invalid-object report and code 2.
		try
		{
			cmos = (GerenciadorCMOSAv) control.getCmos();
			av = (AV) comp;
		} catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] { getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transErro, "ERRO_DADO_INVALIDO");
			return 2;
		}

		CSIMessageManager messageManager = av.getMessageManager();
		MensagensAV mensagens = new MensagensAV();

		cmos.getItemPedido();
		
		CSIDebug.println("MicConsultaEstoque:: processa -> messageManager = " + messageManager);
		GerenciadorFramesCSI gerFrame = comp.getGerenciadorFrames();

		// The screen receives the AV and the CMOS manager directly, so it works on the same order
		// state this micro-operation sees; the trailing true flag is passed as given.
		TelaConsultaEstoque telaNegociacao = new TelaConsultaEstoque(gerFrame.getFrame(), mensagens.getMsg("MSG_TIT_CONSULTA_ESTOQUE", ""), true, av, cmos);
		telaNegociacao.play();
			
		return 0;
	}
}
