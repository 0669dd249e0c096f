/*
 * Gives access to the stored pending messages by plugging a string-keyed tree map and a string
 * ordered vector, named by the principal and backup roots, into the generic ODI access base. It
 * reports a fixed access identifier, rejects every generic operation with ExcecaoCADFatal, builds
 * no index at startup, and deep-fetches objects when they are touched.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.rmi.RemoteException;

public class AcessoMsgPendentesODI extends AcessoGenericoODI implements IntAcessoMsgPendentes {
    private static final String ROOT_CODIGO = "codFilaMsgPendentes";
    private static final String ROOT_PRINCIPAL = "msgPendentes";

    private static final String ROOT_BACKUP = "msgPendentesBkp";


    public AcessoMsgPendentesODI(IntAcessoBancoODI aBanco) throws ExcecaoCADFatal, RemoteException {
        // The root names are handed to the adapters here, so renaming a constant points the class
        // at a different stored root.
        super(aBanco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
    }

    public int getIdentificadorAcesso() {
        return 104;
    }

    public String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
        // Every operation code fails, whatever the parameter, including null.
        throw new ExcecaoCADFatal();
    }


    protected void startupIndex() {

    }

    public void touchObjeto(ObjetoCadastro objetoCadastro) {
        // metodo que obriga a busca no objeto de forma tambem profunda
        ObjectStore.deepFetch(objetoCadastro);
    }
}
