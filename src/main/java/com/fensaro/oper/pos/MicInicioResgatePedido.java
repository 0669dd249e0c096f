/*
 * Starts a sale in order-retrieval mode, but only when the general POS parameter
 * TIPO_RESGATE_PEDIDO, trimmed, equals "resgatePedidoAV" in any letter case; otherwise it returns
 * 1 and touches nothing. When enabled, it gets the CMOS manager and asks the inherited
 * permiteVenda whether a sale may start. If so, it runs the parent sale-start processing, shows
 * message ENVRP16 on both displays and sets the CMOS sale type to 2. On both branches it then
 * clears the last-product info and the consulted-item count. It returns the parent's result, or 1
 * when the start is refused, or 2 after an error has gone through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicInicioResgatePedido extends MicInicioVenda {
	//Constantes
	private static final String NOME_OPER = "NOME_OPER";
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	private static final String MSG_INICIO_VENDA = "PDV06";
	private static final String PATH = "operacao";
	private static final String MENSAGEM_QTD_X_COD = "PDV07";
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // Surrounding spaces in the parameter are dropped and the test below ignores case, so "
        // RESGATEPEDIDOAV " also enables the flow.
        String flag = ParametrosGeraisPDV.getDescricao("TIPO_RESGATE_PEDIDO").trim();
		
		if (!flag.equalsIgnoreCase("resgatePedidoAV"))
        {
            // Returns before the peripherals or CMOS are read, so a disabled feature leaves CMOS
            // untouched.
            return 1;
        }
        else
        {
            return iniciaResgatePedido(componente,evento,macroOperacao);
        }
    }
	
	protected int iniciaResgatePedido(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			// A CMOS object of another type is reported as ERRO18 and ends the method with 2, so
			// cmos is never used while null below.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		int retorno = 0;
		// Only 0 lets the sale start; any other code from permiteVenda is replaced by 1 in the
		// else branch, so the caller never sees the specific refusal code.
		retorno = permiteVenda(componente);

		if (retorno == 0) {
			// venda de pedidos
			retorno = super.processa(componente, evento, macroOperacao);
			try {
				// If any of these four display calls fails, the error is reported as ERRO9 and 2
				// is returned, which skips both the sale-type update and the cleanup at the end.
				control.limpaDisplay("Ambos");
				control.imprimeDisplay("Cliente",
						MensagensPDV.getDescricao("ENVRP16"));
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENVRP16"),
						"ZZZZZZZZ");
				control.posicionaCursorDisplay("Ambos",1,0);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", e,
						componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
			try {
				// Sale type 2 is written only on the permitted path, after the display succeeded.
				cmos.setTipoVenda((byte) 2);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}else{
			retorno = 1;
		}
		try {
			// This cleanup runs whether the start was permitted or refused, so a refused start
			// also clears the last product and resets the consulted-item count to 0.
			cmos.setInformacoesUltimoProduto(null);			
			cmos.setNumItensConsultados(0);
			
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		

		return retorno;
	}
}
