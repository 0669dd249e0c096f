/*
 * Lets the operator select products being exchanged without a sale receipt, for a customer already
 * recorded in the CMOS. It opens the screen for the store's code, waits for its return and, on OK,
 * stores the selected products in the CMOS. Returns 0 when no authorization is needed and 1 when
 * the screen asks for it. Returns 2 on cancel or any exception.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaItensVendidos;
import com.fensaro.components.pointOfSale.screens.TelaItensVendidosTrocaSemCupom;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicExibeTelaItensVendidosTrocaSemCupom extends MicroOperacao {
	
	private static final String DEBUG_TEXTO = "MicExibeTelaItensVendidosTrocaSemCupom :: ";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametrosMacroOperacao) throws ExcecaoNaoLocal {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        RetornoTelaItensVendidos retorno;

        CSIDebug.println(DEBUG_TEXTO + "processa(): Inicializando a tela de itens vendidos sem cupom de venda...");
        // With no exchange customer the screen is never shown; this returns 1, the same code as
        // "authorization required" on the OK path.
        if( cmos.getClienteTrocaExtensivel() == null) return 1;  
        
		try {		    
		    // Tela de itens vendidos sem cupom de venda:
            retorno = (new TelaItensVendidosTrocaSemCupom(componente.getGerenciadorFrames().getFrame(), componente.getConfiguracao().getCodigoLoja(), componente, true)).play();
            
            // Trata o retorno da tela:
            if (retorno.getTipoRetorno() == 0) {
                CSIDebug.println(DEBUG_TEXTO + "processa(): Retorno da tela: " + "OK");
                cmos.setProdutosTrocados(retorno.getInformacoesProduto());
                // The products are stored before the authorization decision, so they are in the
                // CMOS for either result.
                return retorno.isPedirAutorizacao() ? 1 : 0;
            } else {
                CSIDebug.println(DEBUG_TEXTO + "processa(): Retorno da tela: " + "CANCELAR");
                // Any return type other than 0 is handled as a cancel.
                return 2;
            }                   
		} catch (Exception e) {
            CSIDebug.println(DEBUG_TEXTO + "processa(): Retorno da tela: " + e);
            return 2;
		}
	}
}
