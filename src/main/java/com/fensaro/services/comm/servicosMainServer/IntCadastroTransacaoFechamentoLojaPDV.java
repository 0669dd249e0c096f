/*
 * Two session-free boolean checks on closings for a Data and store code. One covers the whole
 * store day; consultaFechamentoZPDV covers a single PDV named by its extra codigoPdv argument.
 * Only communication, CAD and RMI errors are declared.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntCadastroTransacaoFechamentoLojaPDV extends java.rmi.Remote {

    public boolean consultaFechamentoLojaDia(Data data, String codigoLoja)
    throws  ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, 
            java.rmi.RemoteException;

    public boolean consultaFechamentoZPDV(Data data, String codigoLoja, String codigoPdv)
    throws  ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, 
            java.rmi.RemoteException;

}
