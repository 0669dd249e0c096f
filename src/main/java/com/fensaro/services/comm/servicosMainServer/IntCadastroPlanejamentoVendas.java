/*
 * Declares the remote RMI contract for sales planning. One call reads plan rows as a List driven
 * by many filter parameters; the other writes a plan for a given year under a session.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public interface IntCadastroPlanejamentoVendas extends Remote {

    /**
     * Parameters are positional and no session is passed. intAnoSelecionado and AnoSelecionado are
     * two separate int arguments, so callers must supply both, in this order.
     */
    public List buscaPlanejVendas(Integer midValorTolerancia, String strCodgrpAcimaAtual, String strCodigoAcma, int intAnoSelecionado, int iDiasAinserirNoInicioMes, int iDiasAinserirNoFimMes, String strTipoMerc, String strCodMerc, int intQtdColunas, int AnoSelecionado) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Takes an ArrayList rather than a List and declares ExcecaoNaoLocal instead of
     * ExcecaoErroCAD. The previous year arrives as a String while anoPlanejamento is an int.
     */
    public void mantemPlanejamentoVendas(ArrayList mapaPlanejamento, String anoAnteriorSelecionado, int mesAnteriorSelecionado, int anoPlanejamento, SessaoComponente sessao) throws ExcecaoNaoLocal, RemoteException, ExcecaoEventoNaoAutorizado;
}
