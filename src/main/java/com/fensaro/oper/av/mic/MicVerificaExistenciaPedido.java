/*
 * Checks whether the CMOS manager of the AV component holds a sales order and, if it does, shows
 * that order's number and status text on the "telaprincipalav" screen. The component and its CMOS
 * manager are cast first, then the order is read and its two values are written into the
 * dictionary's display fields before the screen is redrawn. It returns 0 after a successful
 * display and 1 when there is no order. It returns 2 after reporting a failed cast, a missing
 * field or invalid data through trataExcecaoMic.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

public class MicVerificaExistenciaPedido extends MicroOperacao {

	@Override
	public final int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao prmOper) {

		int retornoFuncao = 0;
		CSIDebug.println("MicVerificaExistenciaPedido:: processa -> INICIO");
	
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;

		try {

			// Both casts sit in the same try, so a failure on either one reaches the single
			// ClassCastException handler.
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) control.getCmos();

		} catch (ClassCastException e) {
			// The error transaction is built from componente rather than av, because av is still
			// null if the first cast failed.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			// Every later step may assume that av and cmos are non-null.
			return 2;
		}
		
		PedidoVenda pedidoVenda = cmos.getPedido();
		if(pedidoVenda == null)
		{
			// A missing order returns 1 with no message and no screen change, which callers can
			// tell apart from the error value 2.
			return 1;
		}

		MensagensAV mensagens = new MensagensAV();
		
		String numeroPedido = String.valueOf(pedidoVenda.getNumeroPedido());
		// The order status is used as a MensagensAV key, so the field shows the mapped text rather
		// than the raw status value.
		String statusPedido = mensagens.getMsg(pedidoVenda.getStatus(), "");

		CSIDebug.println("MicVerificaExistenciaPedido:: processa -> numeroPedido: "+numeroPedido);
		GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
		Dicionario dic = av.getDicionario();

		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cNumeroPedido = null;
		CampoCompleto cStatusPedido = null;
				
		try {
			
			// Both fields are looked up before either one is set. If "DESCRICAO_PEDIDO" is
			// missing, neither field gets a new value.
			cNumeroPedido = (CampoCompleto) conj.getCampo("NUMERO_PEDIDO");
			cStatusPedido = (CampoCompleto) conj.getCampo("DESCRICAO_PEDIDO");
			
			((CampoDisplay)cNumeroPedido).setValorAtual(numeroPedido);
			((CampoDisplay)cStatusPedido).setValorAtual(statusPedido);


			// The screen is only redrawn once both display fields hold the new values.
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);
			
		} catch (ExcecaoCampoNaoEncontrado e){
			
			// A missing dictionary field is reported under ERRO_CAMPO_INEXISTENTE, the screen is
			// not shown, and the method returns 2.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, av.getEstadoMacroOperacao(), new String[] {getClass().getName()}, av.getNumeroTransacao(), av.getConfiguracao().getNumeroComponente(), av.getConfiguracao().getCodigoLoja());
			av.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicVerificaExistenciaPedido:: processa -> campo nao encontrado");
			retornoFuncao = 2;
		
		} catch (ExcecaoLocal e) {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, av.getEstadoMacroOperacao(), new String[] {getClass().getName()}, av.getNumeroTransacao(), av.getConfiguracao().getNumeroComponente(), av.getConfiguracao().getCodigoLoja());
			av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			retornoFuncao = 2;

		}

		// This value is 0 only when the field updates and the screen display all completed without
		// an exception.
		return retornoFuncao;
	}

}
