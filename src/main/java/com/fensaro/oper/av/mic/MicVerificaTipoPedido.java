/*
 * Routes the flow by the kind of sales order held in the CMOS manager. An RDM order gives
 * ALTERNATIVA_UM, a quotation gives 2, and anything else, including no order at all, gives
 * DEFAULT. A CMOS manager of another type is reported to the component as invalid data and also
 * yields 2, so that case cannot be told apart from a quotation by the return value alone.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Esta Mic verifica o tipo do pedido gerado (RDM e orçamento)
 *
 */
public class MicVerificaTipoPedido extends MicroOperacao
{
    /**
     * Verifica o tipo do pedido gerado (RDM e orçamento)
     */
    public int processa(Componente componente, 
						EventoTransicaoEstado evTransicao, 
						ParametroMacroOperacao param) 
							throws ExcecaoNaoLocal
    {
        GerenciadorCMOSAv cmos = null;
        AV pdv = (AV) componente        ;
        PedidoVenda pedido;

        try
        {
	        // A CMOS manager of another kind makes this cast fail, which leads to the invalid-data
	        // path below.
	        cmos = (GerenciadorCMOSAv)componente.getPerifericos().getCmos();
	    }
	    catch(ClassCastException e)
	    {
	        TransacaoErroDadoInvalido err = TransacaoErroDadoInvalido.getTransacao(
	            "Cast inválido",
	            new ExcecaoObjetoInvalido(),
	            componente.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

	        componente.trataExcecaoMic(err , "ERRO_DADO_INVALIDO");
	        return 2;
	    }
	
	    pedido = cmos.getPedido();
	
	    // The RDM test runs first, so an order for which both isPedidoRDM and isCotacao hold is
	    // routed as RDM; a null order falls through to DEFAULT.
	    if (pedido!=null && pedido.isPedidoRDM())
	        return ALTERNATIVA_UM;
	    else if (pedido!=null && pedido.isCotacao())
	        return 2;
	    else
	    	return DEFAULT;
    }
}
