package com.fensaro.services.dal.produtos.constantes;

import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.ContainerLongDAL;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.Transaction;
import com.odi.util.OSVector;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

/*
 *
 * Classe de acesso a tabela de constantes
 *
 */
public class AcessoConstantesODI extends AcessoGenericoODI implements IntAcessoConstantes {

    private OSVector constantesBackupEmb;
    private OSVector constantesBackupQtdProd;

    /**
     * @supplierCardinality 1..1 *
     */
    private ContainerLongDAL codConstanteEmb;

    /**
     * @supplierCardinality 1..1 *
     */
    private ContainerLongDAL codConstanteQtdProd;

    private final static String ROOT_CODIGO = "codConstantes";
    private final static String ROOT_PRINCIPAL = "constantes";
    private final static String ROOT_BACKUP = "constantesBkp";
    private final static String COD_PROD_QTDE = "codConstanteQtdProd";
    private final static String COD_UNID_EMBALAGEM = "codConstanteEmb";

    protected AcessoConstantesODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        super(banco, new OSVectorAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));

    }

    /**
     * Busca todas as constantes no BD que satisfas^am a descricao o tipo
     *
     * @return OSVector
     */
    private OSVector buscaPorDescricao_wrapper(String valor,
            String tipo,
            int qtde,
            int inicio,
            ParametrosInternacionalizacao paramsInter) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        verificaRoot();
        try {
            getSessao().join();
        }//end try
        catch (com.odi.ObjectStoreException e) {
        }
        OSVector vetor = buscaPorDescricao_wrapper(valor, tipo, paramsInter);
        int tamVetor = vetor.size();
        // Paging is 1-based and inclusive: inicio=3, qtde=4 over 10 matches returns elements 3..6
        // (indices 2..5). A qtde below 1 or an inicio past the number of matches raises
        // ExcecaoCADObjetoInexistente instead of returning an empty vector.
        if ((qtde >= 1) && (inicio <= tamVetor)) {
            OSVector vetorResult = new OSVector(qtde);
            // With inicio=8, qtde=5 over 10 matches, fim is first 12 and is clipped to 10 below,
            // so only 3 elements come back.
            int fim = inicio + qtde - 1;
            // se os parametros pedidos foram maior do que o tamanho do vetor
            if (fim > tamVetor) {
                fim = tamVetor;
            }
            // When inicio equals tamVetor + 0 and the vector is empty (inicio=0, tamVetor=0), the
            // loop starts at -1 < 0 and calls elementAt(-1); inicio is expected to be at least 1.
            for (int indice = inicio - 1; indice < fim; indice++) {
                vetorResult.addElement(vetor.elementAt(indice));
            }
            return vetorResult;
        }
        else
            throw new ExcecaoCADObjetoInexistente();
    }

    /**
     * Busca todas as constantes no BD que satisfas^am a descricao o tipo
     *
     * @return OSVector
     */
    private OSVector buscaPorDescricao_wrapper(String valor,
            String tipo,
            ParametrosInternacionalizacao paramsInter) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        verificaRoot();
        try {
            getSessao().join();
        }//end try
        catch (com.odi.ObjectStoreException e) {
        }
        OSVector result = new OSVector();
        Iterator it = getAdapterPrincipal().valores().iterator();
        ConstanteBD constante;
        //A busca na collection vai ser pela string maiuscula
        while (it.hasNext()) {
            constante = (ConstanteBD) it.next();
            if (constante.getTipo().equals(tipo)) {
                // Matching is a case-insensitive prefix test on the description and an exact,
                // case-sensitive test on the type. An empty valor matches every constant of that
                // type.
                if (constante.getDescricao().toUpperCase().startsWith(valor.toUpperCase())) {
                    // Only transactions of type 6 touch the matched constants, so they are marked
                    // for sync or locking before being handed back.
                    if (Transaction.current().getType() == 6) {
                        constante.touch();
                    }//end if
                    result.add(constante);
                }//end if
            }//end if
        }//end while
        return result;
    }

    /**
     * Obtem o codigo do objeto do tipo ObjetoCadastro
     *
     * @param objetoCadastro ObjetoCadastro
     * @return Long
     */
    protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
        Long codigoObjeto = null;
        try {
            // The code is stored as a String; a non-numeric code yields null here, and
            // inclui_wrapper then keeps the counter value instead of the object's code.
            codigoObjeto = new Long(((ConstanteBD) objetoCadastro).getCodigo().trim());
        }//end try
        catch (NumberFormatException e) {
        }//end catch
        return codigoObjeto;
    }

    /**
     * Obtem o identificador(descricao) da proxima constante a ser inserida
     *
     * @return String
     */
    public String getIdentificador(String tipo) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // USADO PARA DEPURACAO
            CSIDebug.println(new StringBuffer(" AcessoConstantesODI - getIdentificador(").append(tipo).append(")").toString());
            // 127 is this DAL's access id (see getIdentificadorAcesso) and 100 selects
            // getIdentificador_wrapper in processaOperacao; the two must stay in step.
            return (String) getBanco().inicioOperacao(127, 100, tipo);
        }//end try
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }//end catch
        catch (ExcecaoCADFatal e) {
            throw e;
        }//end catch
        catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }//end catch
    }

    /**
     * Obtem o identificador(descricao) da proxima constante a ser inserida
     *
     * @return String
     */
    private String getIdentificador_wrapper(String tipo) throws ExcecaoCADFatal {
        CSIDebug.println(" AcessoCaontanteOSI - getIdentificador_wrapper() - inicio");
        verificaRoot();
        try {
            getSessao().join();
        }//end try
        catch (com.odi.ObjectStoreException e) {
        }
        String returnValue;
        // Any tipo other than UNIDADE_EMBALAGEM uses the quantity counter, so an unknown type
        // silently advances codConstanteQtdProd.
        if (tipo.equals(ConstanteBD.UNIDADE_EMBALAGEM)) {
            // The counter is incremented before being read, so starting from 0 the first
            // identifier handed out is "1". setRoot afterwards stores the advanced value back in
            // the database.
            codConstanteEmb.increntaCodigo();
            returnValue = codConstanteEmb.getCodigo() + "";
            getBanco().getDatabase().setRoot(COD_UNID_EMBALAGEM, codConstanteEmb);
        }//end if
        else {
            codConstanteQtdProd.increntaCodigo();
            returnValue = codConstanteQtdProd.getCodigo() + "";
            getBanco().getDatabase().setRoot(COD_PROD_QTDE, codConstanteQtdProd);
        }//end if
        return returnValue;
    }

    /**
     * Obtem o identificador (particular) de cada classe DAL O identificador (ou
     * a constante) serve para o banco de dados separar em uma so^ chamada o
     * tipo de acesso
     *
     * @return int
     */
    public int getIdentificadorAcesso() {
        // Must match the first argument passed to inicioOperacao in getIdentificador and
        // limpaBackup.
        return 127;

    }

    /**
     * Obtem o nome da Root
     *
     * @return String
     */
    protected String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    /**
     * Inclui um Objeto na tabela. Uma excecao sera emitida se o objeto ja
     * existir
     *
     * @param objetoCadastro ObjetoCadastro
     */
    protected void inclui_wrapper(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        String chave = objetoCadastro.getChaveString();
        verificaRoot();
        try {
            getSessao().join();
        }//end try
        catch (com.odi.ObjectStoreException e) {
        }
        // A duplicate key is rejected before insere, so the counter roots below are only touched
        // for new objects.
        if (getAdapterPrincipal().consulta(chave)) {
            setTimer(2);
            throw new ExcecaoCADObjetoJaExistente();
        }//end if

        getAdapterPrincipal().insere(objetoCadastro);
        // TODO Otimizar o metodo getCodigo do objeto ConstantesBD, para retornar Long em vez de String
        ConstanteBD constante = (ConstanteBD) objetoCadastro;
        // TODO Esta variavel temporaria e necessaria porque no caso do lado servidor nao tem
        //      como obter o proximo codigo sem ter uma RPC, portanto usamos a root Codigo como
        //     variavel temporaria para logo depois salvar no objeto
        //      replicado no cliente (os objetos no cliente e no servidor nao sincronizam
        // 		enquanto nao chamar o commit()
        long valor = 0;
        if (constante.getTipo().equals(ConstanteBD.UNIDADE_EMBALAGEM))
            valor = codConstanteEmb.getCodigo();
        else
            valor = codConstanteQtdProd.getCodigo();
        long valorFinal;
        // The counter becomes the larger of its current value and the object's own numeric code,
        // so a code set by hand above the counter is never reissued. Counter 5 and code "9" store
        // 9; counter 5 and code "3" keep 5.
        Long codigoMaximo = getCodigoMaximoObjetoCadastro(objetoCadastro);
        if (codigoMaximo != null) {
            long codigoObjeto = codigoMaximo.longValue();
            if (codigoObjeto > valor) {
                valorFinal = codigoObjeto;
            }//end if
            else {
                valorFinal = valor;
            }//end else
        }//end if
        else {
            CSIDebug.println("AcessoGenericoODI - inclui_wrapper() - getCodigoMaximo = null");
            valorFinal = valor;
        }//end else
        // The type test is repeated here because valorFinal must go back to the same counter it
        // was read from.
        if (constante.getTipo().equals(ConstanteBD.UNIDADE_EMBALAGEM)) {
            codConstanteEmb.setCodigo(valorFinal);
            getBanco().getDatabase().setRoot(COD_UNID_EMBALAGEM, codConstanteEmb);
        }//end if
        else {
            codConstanteQtdProd.setCodigo(valorFinal);
            getBanco().getDatabase().setRoot(COD_PROD_QTDE, codConstanteQtdProd);
        }//end else
    }

    /**
     * Remove as constantes do tipo informado
     */
    public void limpaBackup(String tipo) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Operation 103 routes to limpaBackup_wrapper through processaOperacao.
            getBanco().inicioOperacao(127, 103, tipo);
        }//end try
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        }//end catch
        catch (ExcecaoCADFatal e) {
            throw e;
        }//end catch
        catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }//end catch
    }

    /**
     * Remove as constantes do tipo informado
     */
    private void limpaBackup_wrapper(String tipo) throws ExcecaoCADFatal {
        verificaRoot();
        try {
            getSessao().join();
        }//end try
        catch (Exception e) {
        }
        try {
            // The tipo is spliced into the query text between double quotes, so a tipo containing
            // a quote changes the query.
            String stringQuery = new StringBuffer("getTipo() == \"").append(tipo).append("\"").toString();
            OSVectorAdapter adapterPrincipal = (OSVectorAdapter) getAdapterPrincipal();
            Class classe = AcessoConstantesODI.classeConstanteBD;
            // The ConstanteBD class is looked up once and cached in the static field for later
            // calls.
            if (classe == null) {
                try {
                    classe = Class.forName("com.fensaro.info.constantesBD.ConstanteBD");
                }//end try
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }//end catch
                AcessoConstantesODI.classeConstanteBD = classe;
            }//end if
            // Every constant of the given type is selected from the principal root and removed
            // from it in one call, not only backup entries.
            Collection coll = adapterPrincipal.selectQuery(classe, stringQuery);
            // USADO PARA DEPURACAO
            CSIDebug.println(new StringBuffer(" AcessoConstantesODI - limpa(String) - quantidade de constantes removidas: ").append(coll.size()).toString());
            ((OSVectorAdapter) getAdapterPrincipal()).getRoot().removeAll(coll);
        }//end try
        catch (Exception e) {
            // Any failure during the query or removal is reported as ExcecaoCADFatal with the
            // cause attached.
            throw new ExcecaoCADFatal(e);
        }//end catch
    }

    /**
     * Processa as operacoes de negocio definidas para este DAL
     *
     * @param operacao int
     * @param parametro Object
     * @throws ExcecaoCAD
     */
    protected Object processaOperacao(int operacao,
            Object parametro) throws ExcecaoCAD {
        Object retorno = null;
        Object[] temp = null;
        String valor = null;
        String tipo = null;
        ParametrosInternacionalizacao param = null;
        // Each case unpacks parametro by position; the caller must build the Object[] in this
        // order: 101 takes valor, tipo, params; 102 takes valor, tipo, quantity Integer, start
        // Integer, params.
        switch (operacao) {
            case 100: {
                retorno = getIdentificador_wrapper((String) parametro);
                break;
            }//end case
            case 101: {
                temp = (Object[]) parametro;
                valor = (String) temp[0];
                tipo = (String) temp[1];
                param = (ParametrosInternacionalizacao) temp[2];
                retorno = buscaPorDescricao_wrapper(valor, tipo, param);
                break;
            }//end case
            case 102: {
                temp = (Object[]) parametro;
                valor = (String) temp[0];
                tipo = (String) temp[1];
                int quant = ((Integer) temp[2]).intValue();
                int inicio = ((Integer) temp[3]).intValue();
                param = (ParametrosInternacionalizacao) temp[4];
                retorno = buscaPorDescricao_wrapper(valor, tipo, quant, inicio, param);
                break;
            }//end case
            case 103: {
                limpaBackup_wrapper((String) parametro);
                break;
            }//end case
            default: {
                // An unknown operation code is treated as fatal.
                throw new ExcecaoCADFatal();
            }//end case
        }//end switch
        return retorno;
    }

    /**
     * Visa avisar ao ODI que houve tendencia de modificar o objeto, para que o
     * objeto possa ser sincronizado ou no caso de multi-usuarios, possa ser
     * bloqueado todo seu tree Importante para fazer o correto isolamento do
     * bloqueio
     *
     * @param objetoCadastro ObjetoCadastro
     * @throws ExcecaoCADFatal
     */
    protected void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
        try {
            ((ConstanteBD) objetoCadastro).touch();
        }//end try
        catch (Throwable e) {
            // Any Throwable from touch, including a ClassCastException for a non-ConstanteBD
            // object, is reported under code DAL25.
            throw new ExcecaoCADFatal("DAL25", e);
        }//end catch
    }

    /**
     * Startup the root objects of this data manager
     *
     * @param db com.odi.Database
     * @throws ExcecaoCADFatal
     */
    protected void startupRoot(Database db) throws ExcecaoCADFatal {
        // The generic principal and code roots are set up first; the roots below are found by name
        // or created empty when missing, so a new database starts both counters at 0.
        super.startupRoot(db);
        super.startupRootCodigo(db);
        try {
            constantesBackupEmb = (OSVector) db.getRoot("constantesBackupEmb");
        }//end try
        catch (DatabaseRootNotFoundException dbe) {
            constantesBackupEmb = new OSVector();
            db.createRoot("constantesBackupEmb", constantesBackupEmb);
        }//end catch
        try {
            constantesBackupQtdProd = (OSVector) db.getRoot("constantesBackupQtdProd");
        }//end try
        catch (DatabaseRootNotFoundException dbe) {
            constantesBackupQtdProd = new OSVector();
            db.createRoot("constantesBackupQtdProd", constantesBackupQtdProd);
        }//end catch
        try {
            codConstanteEmb = (ContainerLongDAL) db.getRoot(COD_UNID_EMBALAGEM);
        }//end try
        catch (DatabaseRootNotFoundException dbe) {
            // A counter starting at 0 gives 1 as the first identifier, since
            // getIdentificador_wrapper increments before reading.
            codConstanteEmb = new ContainerLongDAL(0);
            db.createRoot(COD_UNID_EMBALAGEM, codConstanteEmb);
        }//end catch
        try {
            codConstanteQtdProd = (ContainerLongDAL) db.getRoot(COD_PROD_QTDE);
        }//end try
        catch (DatabaseRootNotFoundException dbe) {
            codConstanteQtdProd = new ContainerLongDAL(0);
            db.createRoot(COD_PROD_QTDE, codConstanteQtdProd);
        }//end catch
    }

    // Cache da classe ConstanteBD usada na consulta de limpaBackup_wrapper
    static Class classeConstanteBD;
}//end AcessoConstantesODI
