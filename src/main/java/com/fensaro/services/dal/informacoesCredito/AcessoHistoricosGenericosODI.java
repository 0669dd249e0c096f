/*
 * Access object for HistoricoGenerico records on AcessoGenericoODI, with its own principal, backup
 * and code roots and identifier 102. It defines no query operation, so every processaOperacao call
 * fails with ExcecaoCADFatal.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.informacoesCredito.HistoricoGenerico;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.RemoteException;

class AcessoHistoricosGenericosODI
    extends AcessoGenericoODI
    implements IntAcessoHistoricosGenericos {

    private final static String ROOT_CODIGO = "codHistoricoGen";
    private final static String ROOT_PRINCIPAL = "historicoGen";
    private final static String ROOT_BACKUP = "historicoGenBkp";


    protected AcessoHistoricosGenericosODI(IntAcessoBancoODI bd)
        throws ExcecaoCADFatal, RemoteException {

        super(bd, new OSVectorAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
    }


    protected void startupIndex() {

    }

    /**
     * Any failure while touching, including a ClassCastException for an object that is not a
     * HistoricoGenerico, becomes ExcecaoCADFatal with code DAL25.
     */
    protected void touchObjeto(ObjetoCadastro obj) throws ExcecaoCADFatal  {

        try {
            ((HistoricoGenerico) obj).touch();
        } catch (Throwable t) {
            throw new ExcecaoCADFatal("DAL25", t);
        }
    }

    /**
     * This differs from the 101 returned by AcessoHistoricosClienteODI.
     */
    protected int getIdentificadorAcesso() {
        return 102;
    }

    protected String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    /**
     * The switch has only a default branch, so every operation code is rejected.
     */
    protected Object processaOperacao(int operacao, Object argumento)
        throws ExcecaoCAD  {

        switch (operacao) {

        default:
            throw new ExcecaoCADFatal();
        }
    }
}
