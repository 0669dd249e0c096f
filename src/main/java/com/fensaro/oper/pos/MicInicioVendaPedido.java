/*
 * Starts an order-type sale on top of the inherited sale start. It snapshots the debt, total and
 * non-fiscal totals from the CMOS manager, runs the parent processing, clears the operator display
 * and re-registers the current sale order in the CMOS. When the parent returned 0, it also sets
 * the sale origin, zeroes the item counters and puts the snapshotted totals back. A failure in the
 * cast, the display or the CMOS calls is reported through the component's error handler and yields
 * 2; otherwise the parent's result is returned unchanged.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicInicioVendaPedido extends MicInicioVenda
{
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
    	try {
			// The peripheral controller's CMOS must be the POS manager; if it is another type, the
			// error is reported with code ERRO18 and 2 is returned before the parent processing
			// runs.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", 
					new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					return 2;
		}
		// These values are read before super.processa so that totals the parent's sale start may
		// change can be restored afterwards.
		CSIBigDecimal totDivida = cmos.getTotalDivida();
		CSIBigDecimal valTotal = cmos.getValorTotal();
		CSIBigDecimal totNaoFiscal = cmos.getTotalNaoFiscal();


        // Chama a operação que inicia a venda
        int resultado = super.processa(componente, evento,
                macroOperacao);
        
        try
        {
            control.limpaDisplay("Operador");
        }
        catch(ExcecaoNaoLocal execao)
        {
           
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado", execao,componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }

        // Tratar o objeto CDT de venda
        try
        {
        	// Remove o pedido de venda da memória
        	cmos.removePedidosVenda();
        	// Inclui o pedido de venda criado
        	cmos.incluiPedidoVenda(cmos.getPedidoVenda(), cmos.getChavePedidoVenda());
            // The order list is refreshed whatever the parent returned, but origin, counters and
            // totals are adjusted only after a start that returned 0.
            if (resultado == 0)
            {
            	// Modifica a procedência para indicar PEDIDO.
            	cmos.setProcedenciaVenda("05");
            	// Zera o contador de itens do pedido
            	cmos.setContadorItemPedidoVenda(0);
				cmos.setContadorItensVendidos(0);
				// Restaura os totais obtidos antes do início da venda
				cmos.setTotalDivida(totDivida);
				cmos.setValorTotal(valTotal);
				cmos.setTotalNaoFiscal(totNaoFiscal);
            }
        }
        catch(ExcecaoNaoLocal execao)
        {
        	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", execao,
        			componente.getEstadoMacroOperacao(),
        			new String[] { this.getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        	componente.trataExcecaoMic(transacaoErro, "ERRO3");
        	return 2;
        }
        
        // The parent's code is returned, so a non-zero start result reaches the caller even though
        // the order list was still updated.
        return resultado;
    }
}
