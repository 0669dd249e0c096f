package com.fensaro.services.dal.operacoes;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.rmi.RemoteException;

/**
 * Implementação do acesso a banco com o ODI.
 */
public class AcessoEstadosODI extends AcessoGenericoODI implements IntAcessoEstados
{  
    /**
     * Constantes.
     */
    private static final String ROOT_CODIGO = "codEstadoPDV",
                                ROOT_PRINCIPAL = "estadosPDV",
                                ROOT_BACKUP = "estadosPDVBkp";
    
    
    /**
     * Construtor padrão.
     * 
     * @param parIntAcessoBanco Utilizado para ter acesso ao OID do banco onde a coleção está presente.
     * 
     * @throws ExcecaoCADFatal Erros de infra-estrura que inviabilizam a operação do sistema.
     */
    public AcessoEstadosODI(IntAcessoBancoODI parIntAcessoBanco) throws ExcecaoCADFatal, RemoteException
    {
        // The main root holds a string-keyed tree map and the backup root holds an ordered vector
        // of strings. The names passed here select which database roots this access works on, so
        // changing them points it at different roots.
        super(parIntAcessoBanco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
    }
    
    
    /**
     * Obtém o identificador de acesso a coleção de Estados PDV.
     * 
     * @return int com o identificador de acesso a coleção de Estados PDV
     */
    public int getIdentificadorAcesso()
    {
        // This value is fixed for every instance and does not depend on the root names.
        return 122;
    }
    
    
	/**
	 * Obtém a representação em String do nome do atributo do código,
	 * necessário para poder indexá-lo.
	 * 
	 * @return Nome do campo código do objeto.
	 */
	public String getNomeRootCodigo()
    {
        // This returns only the name of the code attribute. The roots passed to the constructor
        // use different names.
        return ROOT_CODIGO;
    }
    
    
    /**
     * Por padrão este método joga uma exceção, pois a interface do acesso possui apenas métodos tipados.
     * 
     * @return Resultado da operação especificada.
     * 
     * @param parOperacao Operação especificada.
     * @param parObjeto Objeto com os parâmetros necessários para realizar a operação
     * 
     * @throws ExcecaoCADFatal Esta exceção sempre é disparada, pois a interface do acesso possui apenas métodos tipados.
     * */
    public Object processaOperacao(int parOperacao, Object parObjeto) throws ExcecaoCAD
    {
        throw (new ExcecaoCADFatal());
    }
    
    
	/**
	 * Método Template.
	 * Nenhum índice é inicializado para esta coleção.
	 */
	protected void startupIndex()
    {
    }
    
    
    /**
     * Realiza o touch do objeto para que ele não seja removido do cache.
     * 
     * @param parObjetoCadastro Objeto que deve sofrer um touch.
     */
    public void touchObjeto(ObjetoCadastro parObjetoCadastro)
    {
        // deepFetch fetches the object together with the objects it references, so the cost grows
        // with the size of the object graph.
        ObjectStore.deepFetch(parObjetoCadastro);
    }
}
