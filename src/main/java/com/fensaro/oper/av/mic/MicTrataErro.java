/*
 * Handles errors for the sales assistant by closing every open screen through its screen manager,
 * then returns 0. It takes an AssistenteVendas directly and extends MicAV, so unlike the other
 * steps it needs no cast.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicTrataErro extends MicAV {

public int processa( AssistenteVendas av, EventoTransicaoEstado evento, ParametroMacroOperacao parametro )
	throws ExcecaoNaoLocal {

    CSIDebug.println("Em processa de MicTrataErro");
	// Every open screen is cancelled, not only the one where the error arose.
	av.getScreenManager().cancelaTodasTelas();
	CSIDebug.println("Em processa de MicTrataErro - 1");
	return 0;
}
}
