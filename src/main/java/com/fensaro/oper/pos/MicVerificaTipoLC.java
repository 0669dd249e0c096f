/*
 * Chooses a path for the wedding-list order held in the CMOS, based on the order's sale type
 * value, when the CMOS flag from getFlagPedidoLCOff is set. With sale type 3 it returns 1 at once.
 * With type 2 and an order store code that differs from this component's, it shows the two
 * LC_MSG_DESCONTO_NAO_PERMITIDO messages, reads a key and returns 1. Every other case returns 0,
 * including a missing order or sale type, or a type-2 order from this store or with no store code.
 * Cast failures return 2 with ERRO18, and display or keyboard failures return 2 with ERRO9.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicVerificaTipoLC  extends MicroOperacao {

	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = null;
		GerenciadorCMOS cmos;
		int retorno = 0;
		try{
			CSIDebug.println("MicVerificaTipoLc :: Inicio processa");
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		} catch (ClassCastException e){
		    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2; 
		}
		
		PedidoListaCasamento pedidoLc = cmos.getPedidoListaCasamento();
		
		// The conditions are evaluated left to right, so getTipoVenda() is only dereferenced after
		// the flag and null checks. Value 3 needs no store check.
		if((cmos.getFlagPedidoLCOff() && pedidoLc != null && pedidoLc.getTipoVenda()!= null) && (pedidoLc.getTipoVenda().getValor() == 3))
		{
			CSIDebug.println("MicVerificaTipoLc :: tipo lc "  + pedidoLc.getTipoVenda());
			return 1;
		}
		
		else if(cmos.getFlagPedidoLCOff() && pedidoLc != null && pedidoLc.getTipoVenda()!= null && pedidoLc.getTipoVenda().getValor() == 2)
		{
			CSIDebug.println("MicVerificaTipoLc :: tipo lc "  + pedidoLc.getTipoVenda());
			// A null store code on the order skips the messages and falls through to 0. Example:
			// an order store value of 12 against a configured store of 15 shows the messages.
			if ((pedidoLc.getCodigoLoja() != null) && (!pedidoLc.getCodigoLoja().getValor().equals(componente.getConfiguracao().getCodigoLoja())))
			{
				try
				{
					// Both displays are cleared; then the first message is written, followed by
					// the second with the options "" and "VOLTA".
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_MSG_DESCONTO_NAO_PERMITIDO1"), "", 0, 0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_MSG_DESCONTO_NAO_PERMITIDO2"), "", new String[]{"","VOLTA"}, 1, 0);
					// Input is read through leDados with {1L} and cast to EventoTeclado. The
					// finishing key is fetched but does not change the result, which is 1.
					EventoTeclado evTeclado = (EventoTeclado) control.leDados(new long[]{1L});
					evTeclado.getTeclaFinalizadora();
					return 1;
				}
				catch(ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
							ex,
							componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
			}
		}
		
		// retorno keeps its initial 0, so every case not returned above yields 0.
		return retorno;
	}
}
