/*
 * Deletes the entries of the temporary order directory named by TEMP_DIR in the
 * servicoEntradaPedido bundle, then clears the sales order and the order-sale flag in CMOS. This
 * only runs when the component is a PDV; any other component gets an invalid-cast error
 * transaction and a return of 1. A CMOS failure is reported as a peripheral error with 1;
 * otherwise 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class MicLimpaPedidosAnteriores extends MicroOperacao {

    private static final String ERRO_ACESSO_PEDIDOS = "PDV166";
    private static final String RESGATE_PEDIDO = "TRVE18"; 

    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {	
    	CSIDebug.println("MicLimpaPedidosAnteriores :: INICIO");
    	
    	PDV pdv = null;
        if(componente instanceof PDV) {
        	pdv = (PDV)componente;
        	ControladorPerifericos control = pdv.getPerifericos();
        	GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        	
        	// The bundle is resolved for the default locale. A missing bundle or TEMP_DIR key
        	// makes ResourceBundle throw MissingResourceException, which is not caught here.
        	PropertyResourceBundle resBunbdle =
	           (PropertyResourceBundle) ResourceBundle.getBundle("servicoEntradaPedido", Locale.getDefault());
	        String caminhoTempDir = resBunbdle.getString("TEMP_DIR");
            CSIDebug.println("MicLimpaPedidosAnteriores :: caminhoTempDir "+caminhoTempDir);
        	File tempDir = new File (caminhoTempDir);        	
        	// If the path is missing or is not a directory, no files are removed, but CMOS is
        	// still cleared below.
        	if (tempDir.isDirectory ()) {
        		CSIDebug.println("MicLimpaPedidosAnteriores :: tempDir ok ");
            	// listFiles gives only the direct entries. The result of each delete is ignored,
            	// so a file that cannot be removed, or a non-empty subdirectory, stays without any
            	// error.
            	File[] pedidos = tempDir.listFiles();
            	CSIDebug.println("MicLimpaPedidosAnteriores :: tempDir files="+pedidos.length);
            	for (int tamanho=0; tamanho<pedidos.length; tamanho++) {
            		File temp = pedidos[tamanho];
            		CSIDebug.println("MicLimpaPedidosAnteriores :: tempDir >>> file="+temp.getPath());
            		if(temp!=null && temp.exists ()) {
            			temp.delete();
                		CSIDebug.println("MicLimpaPedidosAnteriores :: tempDir >>> file removido");
            		}
            	}
        	}

        	
	        try {
	        	// Files are removed before CMOS is cleared, so a CMOS failure here leaves the
	        	// directory already emptied.
	        	cmos.setPedidoVenda(null, null);
	        	cmos.setVendaPedido(false);
	        } catch (ExcecaoNaoLocal e) {
	            // The wrapped original exception, not the ExcecaoNaoLocal itself, goes into the
	            // peripheral error transaction.
	            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	                    "Erro ocorrido na CMOS",
	                    e.getExcecaoOriginal(),
	                    componente.getEstadoMacroOperacao(),
	                    new String[] { this.getClass().getName() },
	                    this.getNumeroTransacao(componente),
	                    componente.getConfiguracao().getNumeroComponente(),
	                    componente.getConfiguracao().getCodigoLoja());
	                componente.trataExcecaoMic(transacaoErro);
	                return 1;
	            }
	
	          CSIDebug.println("MicLimpaPedidosAnteriores :: FIM");
	          return 0;
    	
		} else {
            // Reached when the component is not a PDV. No files or CMOS data are touched.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido("EX13"),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 1;
            }    	
    }
}
