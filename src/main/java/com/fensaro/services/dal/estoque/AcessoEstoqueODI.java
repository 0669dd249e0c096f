package com.fensaro.services.dal.estoque;

import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Acesso ao cadastro de Estoques.
 */
public class AcessoEstoqueODI extends AcessoGenericoODI implements IntAcessoEstoque {

	private static final String ROOT_CODIGO = "codEstoque";
	private static final String ROOT_PRINCIPAL = "estoques";
	private static final String ROOT_BACKUP = "estoquesBkp";

	/**
	 * Instancia acesso ao banco possibilitando orientacao a objetos.
	 * @param banco
	 * @throws ExcecaoCADFatal
	 * @throws RemoteException
	 */
	public AcessoEstoqueODI(IntAcessoBancoODI banco)
		throws ExcecaoCADFatal, RemoteException {
		// The main root holds the stock records keyed by string code, and the backup root is kept
		// as an ordered vector of strings.
		super(banco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL),
			new StringOrderedVector(ROOT_BACKUP));
	}

	/**
	 * Busca um cadastro com um determinado identificador.
	 * @param ch
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	protected ObjetoCadastro busca_wrapper(Chave ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		// The key is looked up by its string form, so any two keys that print the same find the
		// same record.
		String chave = ch.toString();
		ObjetoCadastro objetoCadastro = null;	
		verificaRoot();
		try {
			// A failed join is ignored, and the lookup below still runs in whatever session state
			// is current.
			getSessao().join();
		} catch (ObjectStoreException os) {			
		}

		objetoCadastro = getAdapterPrincipal().busca(chave);
		// An unknown code resets the timer and raises ExcecaoCADObjetoInexistente, so callers
		// never get null back.
		if(objetoCadastro == null) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}

		// Fetches the whole object graph before it leaves, so its fields can be read later.
		touchObjeto(objetoCadastro);		
		setTimer(2);
		return objetoCadastro;
	}

	/**
	* Busca os estoques com os codigos informados
	*/
	private Hashtable buscaEstoques_wrapper(String[] codEstoques)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
			
		verificaRoot();	
		try {
			getSessao().join();
		} catch (ObjectStoreException os) {
			
		}
 
		Hashtable returnValue = new Hashtable();
		Estoque estoque;
		 
		// An empty store raises ExcecaoCADObjetoInexistente, while an empty code array on a
		// non-empty store returns an empty table.
		if (getAdapterPrincipal().getTamanho() < 1)
		throw new ExcecaoCADObjetoInexistente();

		for(int i = 0; i<codEstoques.length; i++){
					
			// Codes that are not found are skipped without error, so the table can hold fewer
			// entries than codes requested.
			estoque = (Estoque)getAdapterPrincipal().busca((String) codEstoques[i]);
			if(estoque != null){
				// Only transactions whose type value is 6 fetch the full object graph before it is
				// returned.
				if (Transaction.current().getType()==6) 
					touchObjeto(estoque);	 	            		          
				// A repeated code overwrites its own entry, so each code appears at most once in
				// the result.
				returnValue.put(codEstoques[i], estoque);
			}		    		          
		}
 		return returnValue;  
 
	}
	
	/**
		 * Utilizado para consultar se uma loja possui estoques cadastrados
		 */
		private boolean consultaPorLoja_wrapper(String codLoja) throws ExcecaoCADFatal{
		 
			verificaRoot();
			 
			try {
				getSessao().join();
			} catch (ObjectStoreException os) {
				
			}
	 
			boolean achou = false;
			Iterator itEstoques = getAdapterPrincipal().iterator();		
			 
			// A null shop code or an empty store returns false without scanning.
			if(itEstoques.hasNext() && codLoja != null){			 
				Estoque estoqueTemp = null;			
			 
				// The scan stops at the first match. Codes are compared after trimming and
				// ignoring case, so " l1" matches "L1".
				while(itEstoques.hasNext() && !achou){
					estoqueTemp = (Estoque) itEstoques.next();
					
					if(estoqueTemp.getCodigoLoja().trim().equalsIgnoreCase(codLoja.trim())){				
				    achou = true;				
					}
				}			
			}else
			achou = false;
		 	
			return achou;		 
		}	

	/**
	* Retorna o identificador de acesso.
	* @return identificador do servico.
	*/
	public int getIdentificadorAcesso() {
		// This value 101 is the same number CADEstoque passes to connectAcesso.
		return 101;
	}

	/**
	* Retorna o nome do nodo root correspondente ao identificador.
	* @return nome do nodo root.
	*/
	public String getNomeRootCodigo() {
		return AcessoEstoqueODI.ROOT_CODIGO;
	}

	/**
	* Processa um operacao especifica do cadastro.
	* @param operacao identificador da operacao a ser executada.
	* @param parametro parametros relacionados a operacao
	* a ser executada.
	*/
	public Object processaOperacao(int operacao, Object parametro)
		throws ExcecaoCAD {
		// Operation 100 matches buscaEstoques in CADEstoque and 101 matches consultaPorLoja. The
		// parameter must be a String[] for 100 and a String for 101.
		switch (operacao) {
			case 100 :						
				return buscaEstoques_wrapper((String[]) parametro);		
			case 101 :
				return new Boolean(
					consultaPorLoja_wrapper ((String) parametro));				
		}
		// Any other operation code raises ExcecaoCADFatal.
		throw new ExcecaoCADFatal();	
	}
	/**
	 * Envelopiza um objeto para que todos os seus campos estejam acessiveis.
	 * @param objetoCadastro objeto a ser envelopizado.
	 */
	public void touchObjeto(ObjetoCadastro objetoCadastro)
		throws ExcecaoCADFatal {
		try {
			ObjectStore.deepFetch(objetoCadastro);
		} catch (Throwable e) {
			// The exception is built but never thrown, so a failed fetch returns normally.
			new ExcecaoCADFatal("DAL25", e);
		}
	}
}
