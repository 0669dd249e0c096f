package com.fensaro.util.analisadores.webservice;

import com.cliente.altsa.imei.ResponseBuscarEanPorArtigo;
import com.cliente.altsa.imei.ResponseRegistrarAtualizarVenda;
import com.cliente.altsa.imei.RetornoEAN;
import com.fensaro.util.CSIDebug;
import com.belrelia.model.bean.altsa.imei.HistoricoVenda;
import com.belrelia.service.FachadaWSALTSA;

/**
 * Static wrappers over FachadaWSALTSA for IMEI calls; every method swallows exceptions and returns
 * null, so callers must check for null.
 */
public class AnalisadorWebServiceIdentificacaoIMEI {

    /**
     * Retorna o EAN de um artigo e IMEI
     * 
     * @param String
     *            codigoArtigo
     * @param String
     *            imei
     * @return ResponseBuscarEanPorArtigo, ou null em caso de erro
     */
    public static ResponseBuscarEanPorArtigo obterEanPorArtigo(String codigoArtigo, String imei) {

        // Stays null if the service call throws, and is returned as is.
        ResponseBuscarEanPorArtigo response = null;
        try {
            response = FachadaWSALTSA.getInstance().obterEanPorArtigo(codigoArtigo, imei);
        } catch (Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Valida se o IMEI informado pertence a um produto com codigo EAN.
     * 
     * @param String
     *            codigoEan
     * @param String
     *            imei
     * @return RetornoEAN, ou null em caso de erro
     */
    public static RetornoEAN validarCodigoImeiEan(String codigoEan, String imei) {

        // Stays null if the call throws; a null result can mean failure or an empty reply from the
        // service.
        RetornoEAN retornoEAN = null;
        try {
            retornoEAN = FachadaWSALTSA.getInstance().validarCodigoImeiEan(codigoEan, imei);
        } catch (Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        }

        return retornoEAN;
    }

    /**
     * Registra o historico de vendas do IMEI
     * 
     * @param HistoricoVenda
     *            historicoVenda
     * @return ResponseRegistrarAtualizarVenda, ou null em caso de erro
     */
    public static ResponseRegistrarAtualizarVenda registrarVenda(HistoricoVenda historicoVenda) {

        ResponseRegistrarAtualizarVenda response = null;
        try {
            response = FachadaWSALTSA.getInstance().registrarVenda(historicoVenda);
        } catch (Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Atualiza a venda do IMEI registrando o historico de vendas
     * 
     * @param String
     *            codigoEan
     * @param HistoricoVenda
     *            historicoVenda
     * @return ResponseRegistrarAtualizarVenda, ou null em caso de erro
     */
    public static ResponseRegistrarAtualizarVenda atualizarStatusVenda(String codigoEan, HistoricoVenda historicoVenda) {

        // Calls registrarVenda with only historicoVenda; codigoEan is not passed to the service.
        ResponseRegistrarAtualizarVenda response = null;
        try {
            response = FachadaWSALTSA.getInstance().registrarVenda(historicoVenda);
        } catch (Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        }

        return response;
    }

}
