package com.fensaro.services.dal.produtos.pagamento;

import com.fensaro.info.planosPagamentos.CategoriaPlanosPagamentos;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.RemoteException;

/**
 * Implementação de acesso ao repositório localizado no ODI
 */
public class AcessoCategoriaPlanosPagamentosODI
        extends AcessoGenericoODI
        implements IntAcessoCategoriaPlanosPagamentos {

    /**
     * Construtor
     * 
     * @param ib o banco de dados
     * @throws ExcecaoCADFatal
     */
    public AcessoCategoriaPlanosPagamentosODI(IntAcessoBancoODI ib)
            throws ExcecaoCADFatal, RemoteException {
        // The main store is a string-keyed tree map and the backup an ordered string vector, both
        // named from ROOT_PRINCIPAL, so renaming that constant points the access at different
        // roots.
        super(ib, 
                new OSTreeMapStringAdapter(ROOT_PRINCIPAL),
                new StringOrderedVector(ROOT_BACKUP));
    }

    /**
     * @inheritDoc
     */
    protected void startupIndex() {
        // CategoriaPlanosPagamentos não tem nenhum índice a não ser o seu
        // código
    }

    /**
     * @inheritDoc
     */
    public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
        // Any failure while touching the object, including a ClassCastException for a wrong type,
        // is turned into a fatal registry error tagged DAL25.
        try {
            ((CategoriaPlanosPagamentos) objetoCadastro).touch();
        } catch (Throwable e) {
            throw new ExcecaoCADFatal("DAL25", e);
        }
    }

    /**
     * @inheritDoc
     */
    public int getIdentificadorAcesso() {
        // Fixed identifier for this access; it must stay unique among the accesses registered with
        // the bank.
        return 111;
    }

    /**
     * @inheritDoc
     */
    public String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    /**
     * Constante com o nome da raiz principal para o banco da ODI
     */
    private static final String ROOT_PRINCIPAL = "categoriasPlanosPagamentos";
    /**
     * Constante com o nome da raiz principal para o backup
     */
    private static final String ROOT_BACKUP = ROOT_PRINCIPAL + "Bkp";
    /**
     * Nome da raiz codigo
     */
    private static final String ROOT_CODIGO = "cod" + ROOT_PRINCIPAL;

    /**
     * Nenhuma operação específica é suportada; sempre lança ExcecaoCADFatal
     */
    public Object processaOperacao(int operacao, Object parametros)
            throws ExcecaoCAD {
        // Every operation code falls to default, so any specific operation request ends in
        // ExcecaoCADFatal.
        switch (operacao) {
            default:
                throw new ExcecaoCADFatal();
        }
    }
}
