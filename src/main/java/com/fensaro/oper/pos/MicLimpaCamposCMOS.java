/*
 * Resets the shared GerenciadorCMOS between sales so the next item and ticket start from defaults,
 * then rebuilds the event queue for the papa-fila order-cancellation flow. processa takes the CMOS
 * from the component's peripheral controller and writes defaults one field at a time. It returns 0
 * on success. When the CMOS throws ExcecaoNaoLocal, it hands a TransacaoErroPerifericos to the
 * component and returns 2. The class is also the source of the ENTRA event it may queue, which is
 * why it implements GeradorEventoTransicaoEstado.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.ArrayList;
import java.util.TreeMap;

public class MicLimpaCamposCMOS extends MicroOperacao implements GeradorEventoTransicaoEstado
{
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control;
		GerenciadorCMOS cmos;
		int retorno = 0;

		control = componente.getPerifericos();
		// The cast sits outside the try, so a ClassCastException is not turned into an error
		// transaction and reaches the caller.
		cmos    = (GerenciadorCMOS) control.getCmos();

		try
		{
			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);
			// Quantity goes back to one, not zero, so the next item defaults to a single unit.
			cmos.setQuantidade(CSIBigDecimal.getUm());
			cmos.setDescontoVenda(CSIBigDecimal.getZero());
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setCodigoProduto(null);
			cmos.setProduto(null);
			cmos.setDescontoMaximo(CSIBigDecimal.getZero());
			cmos.setPerfilAutorizador(null);
			cmos.setTipoDesconto(null);
			cmos.setCartaoFidelizacao(null);
			cmos.setContadorItemPedidoVenda(0);
			cmos.removePedidosVenda();
			cmos.setSolicitaSerialNumber(false);
			cmos.setSerialNumber(null);
			cmos.setCpfCgcCliente(null);
			cmos.setSerialNumberSAP(null);
			cmos.setValorGarantiaComplementar(CSIBigDecimal.ZERO);

			cmos.setTipoDeOperacao(null);
			cmos.setEmCancPedido(false);
			cmos.setVendaPedido(false);
			cmos.setValorTotal(CSIBigDecimal.getZero());
			cmos.setInformacoesUltimoProduto(null);
			cmos.setPedidoVenda(null,null);
			cmos.setNumItensConsultados(0);
			cmos.setDescontosAssociado(null);
			cmos.setValorComEvento(CSIBigDecimal.getZero());
			cmos.setValorSemEvento(CSIBigDecimal.getZero());
			cmos.setEmVendaAssociado(false);
			cmos.setUltimoVendedor(null);

			cmos.excluiLinhaGarantiasComplementares();
			cmos.excluiDadosGarantiaComplementar(null);

			cmos.setIdFuncionario(null);

			cmos.setDadosSeguro(null);
			cmos.setEmCompraProtegida(false);

			cmos.setNumeroCupomGravado(false);
			cmos.setNumeroCupom(0);
			cmos.setNumeroItensCancelados(0); 

			cmos.setMapProdutoDesconto(new TreeMap<>());
			// The authorization is replaced by the one stored for operator entry, so any
			// authorization set during the sale does not carry over.
			cmos.setAutorizacaoUsuario(cmos.getAutorizacaoUsuarioEntradaOperador());

			cmos.setInformacaoEntrega(null);

			// The queue is nulled first, so outside the papa-fila flow it ends up null; inside the
			// flow it is replaced by an empty CSIVector.
			cmos.setFilaEventos(null);
			// The flag must be read here, before it is cleared further down; reading it later
			// would always see false.
			if(cmos.getIsFluxoCancelamentoPedidosPapaFila())
			{
				cmos.setFilaEventos(new CSIVector());

				// This is true only when the current state is FECHADO and the next one is
				// FECHADO_PARCIAL, compared case-insensitively. For example, FECHADO going to
				// ABERTO gives false and the new queue stays empty.
				final boolean isAbertura = 
						componente.getEstadoMacroOperacao().getEstadoAtual().getEstado().equalsIgnoreCase("FECHADO")
				&&      componente.getEstadoMacroOperacao().getProximoEstado().getEstado().equalsIgnoreCase("FECHADO_PARCIAL");		

				CSIDebug.println(new StringBuffer("MicLimpaCamposCMOS :: processa() :: é abertura de dia = ").append(isAbertura).toString());

				if (isAbertura)
				{
					// insere evento ENTRA na fila(está sendo gerado abertura de dia)
					final EventoTransicaoEstado eventoEntra = 
							new EventoTransicaoEstado(this, "ENTRA", "");

					// The freshly created queue then holds exactly this one ENTRA event.
					cmos.incluiElementoFilaEventos(eventoEntra);
				}
			} // if (cmos.getIsFluxoCancelamentoPedidosPapaFila())

			// The papa-fila state is reset whatever the branch did: the flags go false, both lists
			// are replaced by new empty lists, the pointer goes to 0 and the current order to
			// null.
			cmos.setIsFluxoCancelamentoPedidosPapaFila(false);
			cmos.setErroFluxoCancelamentoPedidosPapaFila(false);
			cmos.setListaInfoPedidosPapaFila(new ArrayList<>());
			cmos.setItensPedidoPapaFila(new ArrayList<>());
			cmos.setApontadorPedidoPapaFila(0);
			cmos.setPedidoPapaFila(null);

			// The event transaction is emptied and its counter zeroed together, the same pair of
			// calls MicLimpaContadorConsultaProduto makes.
			cmos.limpaEventoTransacao();
			cmos.setContadorEventoTransacao(0);

			cmos.setConjuntoEventoCampanha(null);
 
		}
		catch (ExcecaoNaoLocal e)
		{
			// If the exception came midway, the fields already written stay reset and the rest
			// keep their old values.
			TransacaoErroPerifericos transacaoErro = null;

			transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			// A non-zero return tells the caller the reset did not complete.
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			retorno = 2;
		}

		return retorno;
	}
}
