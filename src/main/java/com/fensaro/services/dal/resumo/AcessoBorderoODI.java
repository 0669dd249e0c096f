/*
 * Stores and queries Bordero objects in an ObjectStore (com.odi) database through the generic
 * access base class, and keeps a separate root map of per-store code counters. Each public method
 * passes accessor identifier 103 and an operation code to getBanco().inicioOperacao;
 * processaOperacao routes codes 102 to 105 to a private _wrapper method that does the work. Every
 * wrapper calls verificaRoot and then joins the session before it touches persistent data.
 * startupRoot must run before any wrapper, because it loads or creates the counter map that
 * getIdentificador_wrapper and inclui_wrapper read.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.bordero.Bordero;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.ContainerLongDAL;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSSmallMap;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class AcessoBorderoODI extends AcessoGenericoODI implements IntAcessoBordero {
    private static final String ROOT_CODIGO = "codBordero";
    private static final String ROOT_PRINCIPAL = "borderos";
    private static final String ROOT_BACKUP = "bordedosBkp";
    private static final String ROOT_CODIGO_POR_LOJA = "codsBorderoPorLoja";
    private OSSmallMap rootCodsPorLoja;
    
    /**
     * The principal adapter indexes Bordero on four getter expressions, and the queries and
     * ordered iterators below use those same expressions; the string vector holds the backup root.
     */
    protected AcessoBorderoODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        super(banco,
            new OSTreeSetAdapter(
                ROOT_PRINCIPAL,
                getClasseBordero(),
                new IndiceDAL[]{
                    new IndiceDAL("getChaveString()", true, false),
                    
                    new IndiceDAL("getLojaFormaStatusDataMov()", false, true),
                    new IndiceDAL("getLojaNumeroBorderoSTR()", true, true),
                    new IndiceDAL("getNumeroBorderoSTR()", true, true)
                }
                ),
            new StringOrderedVector(ROOT_BACKUP)
        );
    }
    static Class classeBordero = null;
    /**
     * Loads the Bordero class once and caches it in classeBordero; if the class is missing, the
     * ClassNotFoundException is rethrown as a NoClassDefFoundError.
     */
    private static Class getClasseBordero(){
       Class classe = classeBordero;
       if(classe == null){
           try {
               classe = Class.forName("com.fensaro.info.bordero.Bordero");
           }catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
           }
           classeBordero = classe;
       }
       return classe;
    }
    protected int getIdentificadorAcesso(){
        return 103;
    }
    protected String getNomeRootCodigo(){
        return ROOT_CODIGO;
    }
    /**
     * Code 101 expects an Object[] of nine elements in this order: store key, credit-structure
     * code, status as a Byte, then from/to pairs for movement, deposit and confirmation dates; any
     * code not listed raises ExcecaoCADFatal.
     */
    protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
        Object retorno = null;
        switch (operacao){
            case 101:
                Object[] param = (Object[])parametro;
                ChaveString codLoja = (ChaveString)param[0];
                String forma = (String)param[1];
                byte estatus = ((Byte)param[2]).byteValue();
                Data dmovI = (Data)param[3];
                Data dmovF = (Data)param[4];
                Data ddepI = (Data)param[5];
                Data ddepF = (Data)param[6];
                Data dconfirmI = (Data)param[7];
                Data dconfirmF = (Data)param[8];
                retorno = buscaPorLojaEstruturaCreditoStatusDatas(codLoja, forma, estatus, dmovI, dmovF, ddepI, ddepF, dconfirmI, dconfirmF);
                break;
            case 102:
                retorno = new Long(getIdentificador_wrapper((String)parametro));
                break;
            case 103:
                retorno = new Long(buscaUltimoIdentificador_wrapper());
                break;
            case 104:
                retorno = new Long(buscaUltimoIdentificador_wrapper((String)parametro));
                break;
            case 105:
                retorno = new Boolean(consultaPorCodigoForma_wrapper((String)parametro));
                break;
            default:
                throw new ExcecaoCADFatal();
        }
        return retorno;
    }
    protected void touchObjeto(ObjetoCadastro objetoCadastro){
    	ObjectStore.deepFetch(objetoCadastro);
    }
    /**
     * Narrows candidates with one index query on store, structure, status and movement date, then
     * keeps only those whose deposit and confirmation dates pass Bordero.isEntreDatas.
     */
    private Collection buscaPorLojaEstruturaCreditoStatusDatas(
        ChaveString codLoja,
        String codEstrTitulo,
        byte status,
        Data dmovI,
        Data dmovF,
        Data ddepI,
        Data ddepF,
        Data dconfirmI,
        Data dconfirmF
    ) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        verificaRoot();
       try{
          getSessao().join();
       } catch(Exception e) { e.printStackTrace(); }
        // The movement dates must be both null or both set, which the XOR checks; a missing store
        // key is reported as a missing object, not as a bad argument.
        if( (codLoja == null) || (codLoja.getValor() == null) || (dmovI == null)^(dmovF == null)) {
            throw new ExcecaoCADObjetoInexistente();
        }
        Collection borderosSelecionados = new ArrayList(10);  
        String codLojaStr  = codLoja.getValor().toUpperCase();
        // A null structure, status 0 or null dates become "*", so for store "ab" with no
        // structure, status 0 and dates D1..D2 the bounds are "AB-*-*-D1" and "AB-*-*-D2".
        String codEstrTituloStr = codEstrTitulo == null ? "*" : codEstrTitulo.toUpperCase();
        String statusStr = status == 0 ? "*" : status+"";
        String dmovIStr = dmovI == null ? "*" : dmovI.dataToString();
        String dmovFStr = dmovF == null ? "*" : dmovF.dataToString();
        String paramDataMaior= codLojaStr+"-"+codEstrTituloStr+"-"+statusStr+"-"+dmovFStr;
        String paramDataMenor = codLojaStr+"-"+codEstrTituloStr+"-"+statusStr+"-"+dmovIStr ;
        // Seleciona pelo índice loja-forma-status-data de movimento dentro do intervalo de datas
        String query = "((getLojaFormaStatusDataMov() <= \""+paramDataMaior+"\") || "
            +" (getLojaFormaStatusDataMov() ~~ \""+paramDataMaior+"\"))\t&& "
            +" (getLojaFormaStatusDataMov() >= \""+paramDataMenor+"\")"
        ;
        CSIDebug.println("AcessoBorderoODI::buscaPorLojaEstruturaCreditoStatusDatas()::query: "+query);
        Collection colFiltro = getAdapterPrincipal().selectQuery(getClasseBordero(), query);
        Iterator itFiltro = colFiltro.iterator();
        Bordero bordTemp = null;
        CSIDebug.println("AcessoBorderoODI::buscaPorLojaEstruturaCreditoStatusDatas()::colFiltro: "+colFiltro.size());
        while(itFiltro.hasNext()) {
            bordTemp = (Bordero)itFiltro.next();
            if(bordTemp.isEntreDatas(ddepI, ddepF, dconfirmI, dconfirmF)){
	        	// Only transactions whose type is 6 get a deep fetch of each selected bordero
	        	// before it is returned.
	        	if( Transaction.current().getType() == 6 ){
	        		touchObjeto(bordTemp);
	        	}
		        borderosSelecionados.add(bordTemp);        
            }
        }        
        CSIDebug.println("AcessoBorderoODI::buscaPorLojaEstruturaCreditoStatusDatas()::borderosSelecionados: "+borderosSelecionados.size());
        // An empty selection is reported as ExcecaoCADObjetoInexistente, so callers never get an
        // empty collection.
        if(borderosSelecionados.size() < 1) {
            throw new ExcecaoCADObjetoInexistente();
        }
        return borderosSelecionados;
    }
    /**
     * Returns null when reading the number throws NumberFormatException; inclui_wrapper then
     * leaves the store counter unchanged.
     */
    protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro){
        Long codigoObjeto = null;
        try {
            codigoObjeto = new Long(((Bordero)objetoCadastro).getNumeroBordero());
        } catch (NumberFormatException e){
        }
        return codigoObjeto;
    }
    /**
     * An ExcecaoCADFatal passes through unchanged, and any other ExcecaoCAD is wrapped in a new
     * ExcecaoCADFatal; the other two public methods follow the same rule.
     */
    public long getIdentificador(String codLoja) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
        try {
            return ((Long)getBanco().inicioOperacao(103, 102, codLoja)).longValue();
        } catch (ExcecaoCADFatal e) {
            throw e;
        }catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }
    /**
     * A store with no counter starts from a container at 0; the incremented value is returned and
     * the container is put back under the store key.
     */
    private long getIdentificador_wrapper(String codLoja) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente { 
		verificaRoot();
       try{
          getSessao().join();
       } catch(ObjectStoreException e) {}
        ContainerLongDAL containerCod = (ContainerLongDAL)getRootCodigosPorLoja().get(codLoja);
        if(containerCod==null) {
            containerCod = new ContainerLongDAL(0L);
        }
        containerCod.increntaCodigo();
        long valIdentificador = containerCod.getCodigo();
        getRootCodigosPorLoja().put(codLoja, containerCod);
        return valIdentificador;
    }
    private String getNomeRootCodigosPorLoja(){
    	return ROOT_CODIGO_POR_LOJA;
    }
    private OSSmallMap getRootCodigosPorLoja(){
        return rootCodsPorLoja;
    }
    /**
     * Rejects a duplicate key with ExcecaoCADObjetoJaExistente before it inserts anything, so a
     * failed include leaves both roots unchanged.
     */
    protected void inclui_wrapper(ObjetoCadastro bordero) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
    	verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
        String chave = bordero.getChaveString();
        ContainerLongDAL container = null;
        if(getAdapterPrincipal().consulta(chave)) {
            throw new ExcecaoCADObjetoJaExistente();
        }else {
            getAdapterPrincipal().insere(bordero);
            // Usada para restringir o código caso uma carga anterior de objetos tenha ocorrido
            String codLoja = ((Bordero)bordero).getCodLoja(); 
            // A store without a counter gets a container at 1, which is stored only if the bordero
            // number is larger.
            container = (ContainerLongDAL)getRootCodigosPorLoja().get(codLoja);
            long valor = 0;
            if(container == null) {
                container = new ContainerLongDAL(1L);
            }
            valor = container.getCodigo();
            Long codigoMaximo = getCodigoMaximoObjetoCadastro(bordero);
            if(codigoMaximo != null) {
                long codigoObjeto = codigoMaximo.longValue();
                // For example, with the counter at 5 and a loaded bordero numbered 12, the counter
                // becomes 12, and the next getIdentificador call for that store increments from 12
                // instead of reissuing a number already in use; the map is then set again as the
                // database root.
                if(codigoObjeto > valor) {
                    container.setCodigo(codigoObjeto);
    	            getRootCodigosPorLoja().put(codLoja, container);
                    getBanco().getDatabase().setRoot(getNomeRootCodigosPorLoja(), getRootCodigosPorLoja() );
                }
            }
        }
    }
    private void setRootCodigosPorLoja(OSSmallMap rootcods){
        rootCodsPorLoja = rootcods;
    }
    /**
     * Reads the counter map from its named root; when the root does not exist, it creates an empty
     * map and registers it under that name.
     */
    private void startupRootCodigosPorLoja(Database db){
        try {
    	    setRootCodigosPorLoja((OSSmallMap)db.getRoot(getNomeRootCodigosPorLoja()));
        }catch(DatabaseRootNotFoundException e){
            setRootCodigosPorLoja(new OSSmallMap());
            db.createRoot(getNomeRootCodigosPorLoja(), getRootCodigosPorLoja());
        }
    }
    public long buscaUltimoIdentificador() throws ExcecaoCADFatal {
        try {
            return ((Long)getBanco().inicioOperacao(103, 103, null)).longValue();
        } catch (ExcecaoCADFatal e) {
            throw e;
        }catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }
    /**
     * Walks the whole index in getNumeroBorderoSTR order and keeps the number of the last bordero
     * it sees; an empty database gives 0.
     */
    private long buscaUltimoIdentificador_wrapper() throws ExcecaoCADFatal {
        verificaRoot();
    	try{
    		getSessao().join();
    	}catch(ObjectStoreException e){}
         long ultimoID = 0;
         IntIteratorDAL itDAL = getAdapterPrincipal().getIteratorOrdenado(getClasseBordero(), "getNumeroBorderoSTR()");
         while(itDAL.temProximo()) {
             ultimoID = ((Bordero)itDAL.proximo()).getNumeroBordero();
         }
        return ultimoID;
    }
    public long buscaUltimoIdentificador(String codLoja) throws ExcecaoCADFatal {
        try {
            return ((Long)getBanco().inicioOperacao(103, 104, codLoja)).longValue();
        } catch (ExcecaoCADFatal e) {
            throw e;
        }catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }
    /**
     * Limits the ordered walk to keys that start with the trimmed store code and returns the last
     * number seen; a null code or no match gives 0.
     */
    private long buscaUltimoIdentificador_wrapper(String codLoja) throws ExcecaoCADFatal {
       verificaRoot();
       try{
          getSessao().join();
       } catch(ObjectStoreException e) {}
        long ultimoID = 0;
        if(codLoja!=null) {
             IntIteratorDAL itDAL = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(getClasseBordero(), "getLojaNumeroBorderoSTR()", codLoja.trim());
             while(itDAL.temProximo()) {
                 ultimoID = ((Bordero)itDAL.proximo()).getNumeroBordero();
             }
        }
        return ultimoID;
    }    
    private boolean consultaPorCodigoForma_wrapper(String codForma) throws ExcecaoCADFatal {
        verificaRoot();
        try{
            getSessao().join();
        } catch(ObjectStoreException e) {}
        boolean achou = false;
        if(codForma==null) {
            achou = false;
        }else {
            // Matches the credit-structure part, the second dash-separated segment of the
            // store-structure-status-date key, with wildcards for the other parts; pickQuery
            // returning null means no bordero uses that code, and a null code gives false.
            String query = "getLojaFormaStatusDataMov() ~~ \"*-"+codForma.trim()+"-*-*\"";
            ObjetoCadastro bordero = getAdapterPrincipal().pickQuery(getClasseBordero(), query); 
            achou = bordero != null;  
        }
        return achou;
    }    
    /**
     * The base roots are set up first; then the per-store counter root is loaded or created.
     */
    protected void startupRoot(Database db) throws ExcecaoCADFatal {
        super.startupRoot(db);
        startupRootCodigosPorLoja(db);
    }
}
