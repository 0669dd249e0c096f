/*
 * Sends each pending IMEI exchange request held in CMOS to the web service, then empties that
 * list. If the store flag for the IMEI web-service lookup is "N", it returns at once and the list
 * stays in CMOS. A send failure for one item is logged and the loop goes on, so the list is
 * cleared even when some requests failed.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.imei.RequestAtualizarVendaIMEI;
import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.cliente.comunicacao.GerenciadorTransmissaoMensagemWS;

import java.util.Iterator;

public class MicAtualizaStatusIMEIWebService extends MicroOperacao {

    public int processa(Componente componente,
                        EventoTransicaoEstado evento,
                        ParametroMacroOperacao param_macro_oper) throws ExcecaoNaoLocal {

    	GerenciadorCMOS cmos =
                (GerenciadorCMOS)(componente.getPerifericos()).getCmos();

        if (cmos.getLojasFlags() != null && cmos.getLojasFlags().getConsultaWebServiceIMEI() != null && cmos.getLojasFlags().getConsultaWebServiceIMEI().equals("N")) {
            return 0;
        }        
        CSIVector produtosTrocaIMEI;
        produtosTrocaIMEI = cmos.getProdutosTrocadosComIMEI();
        RequestAtualizarVendaIMEI requestAtualizarVendaIMEI = new RequestAtualizarVendaIMEI(); 
        if ((cmos.getProdutosTrocadosComIMEI() != null) && (!(cmos.getProdutosTrocadosComIMEI().isEmpty()))) {
            Iterator iter = produtosTrocaIMEI.iterator();
        	while (iter.hasNext()) {
                // Each element of the vector must be a RequestAtualizarVendaIMEI; the cast sits
                // outside the try, so a ClassCastException from another element type propagates
                // out of processa.
                requestAtualizarVendaIMEI = (RequestAtualizarVendaIMEI)iter.next();
                try{
                	GerenciadorTransmissaoMensagemWS.getInstancia(componente).atualizarVendaIMEI(requestAtualizarVendaIMEI);
                }
                catch(Exception e){
                	CSIDebug.println(e);
                }
            }
        }
        cmos.setProdutosTrocadosComIMEI(null);
        return 0;
    }
}
