/*
 * Declares two remote yes/no checks on closings: one for a store's day, by date, store code and
 * store type, and one per PDV terminal, which adds the terminal code after the date.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IntCadastroTransacaoFechamentoLojaPDVGui
{
    public boolean consultaFechamentoLojaDia(Data data, String cod_loja, String tipo_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    public boolean consultaFechamentoZPDV(Data data, String terminal, String cod_loja, String tipo_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;
}
