/*
 * Prepares the point of sale to start redeeming queued order items, building on the inherited sale
 * start. iniciaResgatePedido first gets the CMOS manager, then asks permiteVenda whether a sale
 * may begin. If it may, it runs the normal sale start and marks the sale type for redemption in
 * CMOS. Either way, it then copies the store's code and IP from CMOS and clears the per-redemption
 * counters and item lists. Results are 0 or 1 from the sale path and 2 after an error has been
 * passed to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Esta classe é responsável por preparar o PDV para iniciar um resgate de itens de pedidos PAPA FILA, 
 * ou seja, venda ou transferência com itens de pedidos.
 */
public class MicPreparaResgatePedidosPapaFila extends MicInicioVenda {
	
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {
	    // Delegates all work to iniciaResgatePedido, so a subclass can change the redemption start
	    // without touching processa.
	    return iniciaResgatePedido(componente, evento, parametro);
    }

	/**
     * Método utilizado para a preparar o resgate de pedidos da fila PAPA FILA.
     * 
     */
    protected int iniciaResgatePedido(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos;
        try {
            // If the CMOS is not a GerenciadorCMOS, the error is reported as ERRO18 and 2 is
            // returned before any CMOS state changes.
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e) {
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
        	return 2;
        }

        int retorno = 0;
        
        // A result of 0 from the inherited permiteVenda allows the sale; any other value skips the
        // normal sale start.
        retorno = permiteVenda(componente);
        if(retorno == 0){
        	
	        //Inicia uma venda normal
	        retorno = super.processa(componente, evento, parametro);
			
	        //Seta na CMOS o tipo de venda do resgate.
	        try {
				cmos.setTipoVenda((byte) 2);
			} catch (ExcecaoNaoLocal e) {
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			    componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}	      
        } else {
        	// Any non-zero permiteVenda result becomes 1, but the store copy and reset below still
        	// run.
        	retorno = 1;
        }
        
		// Runs whether or not the sale was allowed, so the redemption state in CMOS is reset in
		// both cases.
		try {
			Loja loja = cmos.getLoja();
			CSIDebug.println(getClass() + " Loja " + loja);
			// With no store in CMOS, the stored store number and IP are left unchanged.
			if(loja != null) {
				CSIDebug.println(getClass() + " ipNumeroLoja " + cmos.getLoja().getNumeroIPSPLoja());
				cmos.setNumeroLoja(loja.getCodigo());
				cmos.setIpLoja(loja.getNumeroIPSPLoja());			
			}

            // Clears the last-product info, the consulted-item count, the queued order items and
            // their counter, so no items carry over into this redemption.
            cmos.setInformacoesUltimoProduto(null);
            cmos.setNumItensConsultados(0);
            cmos.setItensPedidoPapaFila(null);
            cmos.setContadorItemPedidoPapaFila(0);
            
		} catch (ExcecaoNaoLocal e) {
		    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		// Returns the inherited processa result when the sale was allowed and 1 otherwise, unless
		// a CMOS error already returned 2.
		return retorno;
    }
}
