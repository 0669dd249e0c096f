/*
 * Stores Moeda objects in an object-database root and answers queries over them for the generic
 * access layer. The constructor hands the base class a tree-map adapter for the main root and an
 * ordered vector for the backup root. processaOperacao dispatches an operation code and its
 * parameter to one of three scans over the main adapter's values. Each scan first checks the root
 * and joins the session, touches each currency it returns when the current transaction's type is
 * 6, and collects its results in an OSVector.
 */
package com.fensaro.services.dal.produtos.currency;

import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Acesso a Objetos do tipo Moeda
 */
public class AcessoMoedasODI extends AcessoGenericoODI implements IntAcessoMoedas {

	/**
	 * Returned by getNomeRootCodigo for the base class's code root.
	 */
	private static final String ROOT_CODIGO = "codMoeda";

	private static final String ROOT_PRINCIPAL = "moedas";

	private static final String ROOT_BACKUP = "moedasBkp";

	public AcessoMoedasODI(IntAcessoBancoODI banco)
		throws ExcecaoCADFatal, RemoteException {

		// The main adapter is keyed by String under the root named by ROOT_PRINCIPAL, and backups
		// go to a separate ordered vector root.
		super(
			banco,
			new OSTreeMapStringAdapter(ROOT_PRINCIPAL),
			new StringOrderedVector(ROOT_BACKUP));
	}

	private Collection busca_wrapper(int qtd)
		throws ExcecaoCADObjetoInexistente {
		try {
			this.verificaRoot();
			this.getSessao().join();
		} catch (Exception e) {
		}
		// An empty main root throws ExcecaoCADObjetoInexistente before any result collection is
		// built.
		Iterator it = this.getAdapterPrincipal().valores().iterator();
		if (it.hasNext()==false)
			throw new ExcecaoCADObjetoInexistente();
		int cont = 0;
		Moeda m = null;
		// The OSVector is presized to the whole root, the most elements the loop can add.
		OSVector result = new OSVector(this.getAdapterPrincipal().getTamanho());
		while (it.hasNext()) {
			m = (Moeda) it.next();
			if (Transaction.current().getType()== 6) {
				m.touch();
			}
			result.add(m);
			if (cont<qtd)
				cont++;
			else
				break;
		}
		return result;
	}
	
	private Collection buscaPorNome_wrapper(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		CSIDebug.println("AcessoMoedasODI -> buscaPorNome_wrapper");
		try {
			this.verificaRoot();			
		} catch (ExcecaoCADFatal e1) {}		
		try{
			this.getSessao().join();
		} catch (ObjectStoreException ose) {}		
		Moeda m;
		CSIDebug.println("AcessoMoedaODI -> buscaPorNome -> antes do if");
		// qtde below 1 or a start position past the stored count is treated as no match. For
		// example, qtde 0 throws whatever valor is.
		if (qtde<1 || inicio>this.getAdapterPrincipal().getTamanho()){
			throw new ExcecaoCADObjetoInexistente();
		} else {
			boolean chegouAoFim = false;
			int cont = 0;
			Collection resultado = new OSVector();
			CSIDebug.println("AcessoMoedaODI -> buscaPorNome -> antes do iterator");
			/* 
			 * busca os moedas pelo nome
			 */
			Iterator it = this.getAdapterPrincipal().valores().iterator();
			while (chegouAoFim == false){
				// cont counts every currency examined, matching or not, so qtde caps how many are
				// scanned. With qtde 3, only the first three stored values are tested.
				if (it.hasNext() && cont!=qtde) {
					m = (Moeda) it.next();
					// Both sides are upper-cased, so the prefix test ignores case. For example,
					// "rea" matches a stored name "Real".
					if (m.getNome().toUpperCase().startsWith(valor.toUpperCase())) {
						if(Transaction.current().getType()== 6) {
							m.touch();
						}
						resultado.add(m);
					}
					cont++;
				} else {
					chegouAoFim = true;
				}
			}
			// Unlike the two-argument overload, an empty result is returned rather than raised as
			// ExcecaoCADObjetoInexistente.
			return resultado;
		}
	}
	
	private Collection buscaPorNome_wrapper(String valor, ParametrosInternacionalizacao paramsInter)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		CSIDebug.println("AcessoMoedasODI -> buscaPorNome_wrapper");
		try {
			this.verificaRoot();
		} catch (ExcecaoCADFatal e1) {}		
		try{
			this.getSessao().join();
		} catch (ObjectStoreException ose) {}
		Moeda m;
		CSIDebug.println("AcessoMoedasODI -> buscaPorNome_wrapper -> ");
		if (this.getAdapterPrincipal().getTamanho()<1){
			throw new ExcecaoCADObjetoInexistente();
		} else {
			Collection resultado = new OSVector();
			Iterator it = this.getAdapterPrincipal().valores().iterator();			
			// Scans every stored currency with no limit on count.
			while (it.hasNext()) {
				m = (Moeda) it.next();
				if (m.getNome().toUpperCase().startsWith(valor.toUpperCase())) {
					if(Transaction.current().getType()== 6) {
						m.touch();
					}
					resultado.add(m);
				}
			}
			if(resultado.size()<1)
				throw new ExcecaoCADObjetoInexistente();
			return resultado;
		}
	}
	
	public int getIdentificadorAcesso() {
		return 126;
	}

	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}
	
	/**
	 * parametro's shape depends on the code. For 100 it is an Integer count. For 101 it is an
	 * Object array of name prefix and internationalization parameters. For 102 it is name prefix,
	 * Integer quantity, Integer start and internationalization parameters. A mismatched shape
	 * fails with ClassCastException, and any other code throws ExcecaoCADFatal.
	 */
	public Object processaOperacao(int operacao, Object parametro)
	throws ExcecaoCAD {
	Object retorno = null;
	switch (operacao) {
	case 100:
		retorno = this.busca_wrapper(((Integer) parametro).intValue());
		break;
	case 101:
		String valor = (String) ((Object[]) parametro)[0];
		ParametrosInternacionalizacao paramsInter = (ParametrosInternacionalizacao) ((Object[])parametro)[1];
		retorno = this.buscaPorNome_wrapper(valor,paramsInter);
		break;
	case 102:		
		valor = (String) ((Object[]) parametro)[0];
		int qtde = ((Integer) ((Object[]) parametro)[1]).intValue();
		int inicio = ((Integer) ((Object[]) parametro)[2]).intValue();
		paramsInter = (ParametrosInternacionalizacao) ((Object[])parametro)[3];
		retorno = this.buscaPorNome_wrapper(valor,qtde,inicio,paramsInter);
		break;
	default:
		throw new ExcecaoCADFatal();
	}
	return retorno;
}

	protected void startupIndex() {}

	/**
	 * Any Throwable from touch, including runtime errors, is wrapped in ExcecaoCADFatal with the
	 * "DAL25" code, so callers only see the checked registry exception.
	 */
	public void touchObjeto(ObjetoCadastro objetoCadastro)
			throws ExcecaoCADFatal {
		try {
			((Moeda)objetoCadastro).touch();
		} catch (Throwable t) {
			throw new ExcecaoCADFatal("DAL25",t);
		}
	}

}
