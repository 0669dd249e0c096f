package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/* Classe usada para facilitar a comunicação com um IntRotinasOperacionaisGui remoto. */

public interface IntRotinasOperacionaisGui
{
    /**
     * Only this call declares ExcecaoNaoLocal besides the usual server and CAD failures.
     */
    public boolean isFechado (Data data_fechamento, String cod_loja) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor;
}
