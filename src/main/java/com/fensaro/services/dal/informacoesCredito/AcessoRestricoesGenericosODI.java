/*
 * Configures the inherited AcessoGenericoODI storage access for RestricoesGenerico objects. It
 * supplies a main root, a backup root and a code root name, the access identifier, and a hook that
 * touches each object, and it rejects every custom operation.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.informacoesCredito.RestricoesGenerico;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.RemoteException;

class AcessoRestricoesGenericosODI extends AcessoGenericoODI implements
        IntAcessoRestricoesGenericos {

    private static final String ROOT_PRINCIPAL = "restricoesGenericos";
    private static final String ROOT_BACKUP = "restricoesGenericosBkp";
    private static final String ROOT_CODIGO = "codRestricoesGenericos";

    protected AcessoRestricoesGenericosODI(final IntAcessoBancoODI intacessobancoodi)
            throws ExcecaoCADFatal, RemoteException {
        // The main root is wrapped in an OSVectorAdapter, while the backup root uses a
        // StringOrderedVector, so the two roots are held in different container types.
        super(intacessobancoodi, new OSVectorAdapter(ROOT_PRINCIPAL),
                new StringOrderedVector(ROOT_BACKUP));
    }

    protected int getIdentificadorAcesso() {
        return 103;
    }

    protected String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    // No specific operations are supported by this access class.
    protected Object processaOperacao(final int i, final Object obj)
            throws ExcecaoCAD {
        throw new ExcecaoCADFatal();
    }

    protected void startupIndex() {
    }

    protected void touchObjeto(final ObjetoCadastro objetocadastro)
            throws ExcecaoCADFatal {
        try {
            ((RestricoesGenerico) objetocadastro).touch();
        } catch (final Throwable throwable) {
            // Any failure, including a ClassCastException when the object is not a
            // RestricoesGenerico, is rethrown as ExcecaoCADFatal with code DAL25 and the original
            // as the cause.
            throw new ExcecaoCADFatal("DAL25", throwable);
        }
    }

}
