/*
 * Provides data access to point-of-sale screens stored in an object database. Stored TelaPDVBD
 * records live in a tree-set root, indexed by key string and by description, and a second ordered
 * root holds backups; both roots are given to the generic base class at construction. Each lookup
 * first checks the root and joins the session, then reads persistent records. Every lookup except
 * the single-key one wraps those records into TelaPDV copies. processaOperacao routes operation
 * codes 100 to 103 to the description, paged description, component and group searches.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.telaspdv.TelaPDVBD;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.IndexMap;
import com.odi.util.OSTreeSet;
import com.odi.util.OSVector;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

class AcessoTelasODI extends AcessoGenericoODI implements IntAcessoTelas {

	/**
	 * Name of the code root, exposed only through getNomeRootCodigo.
	 */
	private final static String ROOT_CODIGO = "codTelas";
	private final static String ROOT_PRINCIPAL = "telas";
	private final static String ROOT_BACKUP = "telasBkp";

	public AcessoTelasODI(IntAcessoBancoODI banco)
		throws ExcecaoCADFatal, RemoteException {

		// The principal adapter indexes TelaPDVBD by getChaveString() and getDescricao();
		// buscaPorDescricaoAuxiliar later requests the description index from the root by the same
		// method-name string, so the two strings must stay identical.
		super(
			banco,
			new OSTreeSetAdapter(
				ROOT_PRINCIPAL,
				obterClasseTelaPDVBD(),
				new IndiceDAL[] {
					new IndiceDAL("getChaveString()", true, false), new IndiceDAL("getDescricao()", true, false), }),
			new StringOrderedVector(ROOT_BACKUP));

	}

	/**
	 * Cached TelaPDVBD class, filled on first use by obterClasseTelaPDVBD and by
	 * buscaPorDescricaoAuxiliar.
	 */
	static Class telaPDVBDClass = null;

	/**
	 * Static because it is evaluated inside the super(...) arguments, before the instance exists;
	 * a missing class surfaces as NoClassDefFoundError, so the constructor declares no extra
	 * checked exception.
	 */
	private static Class obterClasseTelaPDVBD() {
		Class classe = telaPDVBDClass;
		if (classe == null) {
			try {
				classe = Class.forName("com.fensaro.info.telaspdv.TelaPDVBD");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			telaPDVBDClass = classe;
		}
		return classe;
	}

	@Override
	protected Collection busca_wrapper() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		Vector vetor;
		Vector vetorRes;
		CSIDebug.println("AcessoTelasODI-busca_wrapper - inicio()", 18);
		vetorRes = new Vector();
		// The root is checked and the session joined before the adapter is read; a failed join is
		// ignored and the search continues.
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		};
		setTimer(2);
		// Copies the adapter's result into a Vector so records can be read by position.
		vetor = new Vector(getAdapterPrincipal().busca());
		// Records are wrapped only when the current transaction's type equals 6; for any other
		// type the loop is skipped and vetorRes stays empty even when screens exist.
		if (Transaction.current().getType() == 6) {
			for (int i = 0; i < vetor.size(); i++) {
				TelaPDVBD tela = (TelaPDVBD) vetor.elementAt(i);
				// Each stored record is touched before it is copied; an IOException from the copy
				// becomes ExcecaoCADFatal.
				touchObjeto(tela);
				try {
					vetorRes.add(new TelaPDV(tela));
				} catch (IOException e) {
					throw new ExcecaoCADFatal(e);
				}
			}
		}

		// Emptiness is judged on the raw adapter result, not on vetorRes, so zero stored screens
		// raises ExcecaoCADObjetoInexistente.
		if (vetor == null || vetor.size() < 1) {
			throw new ExcecaoCADObjetoInexistente();
		} else {
			CSIDebug.println("AcessoTelasODI-busca_wrapper - retornando()");
			return vetorRes;
		}
	}

	/**
	 * Returns the stored TelaPDVBD itself rather than a TelaPDV copy, looked up by the key's
	 * string form; a missing key raises ExcecaoCADObjetoInexistente after setTimer(2).
	 */
	protected ObjetoCadastro busca_wrapper(Chave ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		String chave = ch.toString();
		ObjetoCadastro objetoCadastro = null;
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		};
		objetoCadastro = getAdapterPrincipal().busca(chave);

		if (objetoCadastro == null) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
		touchObjeto(objetoCadastro);
		setTimer(2);
		return objetoCadastro;
	}

	/**
	 * Metodo que efectua a busca das telas associadas a um determinado
	 * componente.
	 * 
	 * @param componente
	 *            Objeto do tipo ConfComponente definindo o componente cuja
	 *            procura ira ser efectuada.
	 * @return Um Collection de Telas.
	 */

	private Collection buscaPorComponente_wrapper(ConfComponente componente)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		};
		verificaRoot();
		// A null component, or one whose key string is null, is reported as not found rather than
		// as a fatal error.
		if ((componente == null) || (componente.getChaveString() == null))
			throw new ExcecaoCADObjetoInexistente();
		OSVector resultado = new OSVector();
		// Full scan of the root set comparing each screen's component key string, because the
		// adapter indexes only key and description.
		Iterator iterator = ((OSTreeSetAdapter) getAdapterPrincipal()).getRoot().iterator();
		while (iterator.hasNext()) {
			TelaPDV telaPDV;
			TelaPDVBD tela = (TelaPDVBD) iterator.next();
			if ((tela.getComponente() != null) && (tela.getComponente().getChaveString() != null)) {
				if (tela.getComponente().getChaveString().equals(componente.getChaveString())) {
					try {
						// deepFetch loads the record's reachable objects before TelaPDV copies it.
						ObjectStore.deepFetch(tela);
						telaPDV = new TelaPDV(tela);
					} catch (IOException e) {
						throw new ExcecaoCADFatal(e);
					}
					resultado.addElement(telaPDV);
				}
			}
		}
		// An empty match list is reported as not found, so callers never receive an empty
		// collection.
		if (resultado.size() == 0)
			throw new ExcecaoCADObjetoInexistente();

		return resultado;
	}
	
	/**
	 * Metodo que efectua a busca por Tela através de uma determinada descricao.
	 * 
	 * @param valor
	 *            descricao que esta a ser procurada.
	 * @return Telas resultantes da Consulta.
	 */
	private Collection buscaPorDescricao_wrapper(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter) 
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		TelaPDVBD temp;
		OSVector vetor;
		int ind, tamVetor;
		Collection vetorResult = null;
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		};
		// Not found is raised inside the helper when the description index has nothing from valor
		// onward.
		vetor = (OSVector) buscaPorDescricaoAuxiliar(valor);
		tamVetor = vetor.size();
		// Paging is 1-based: inicio is the first position and qtde the count. Example: with 10
		// matches, inicio 9 and qtde 5 give fim 13, clipped to 10, so indexes 8 and 9 are
		// returned; inicio 11 or qtde 0 raises not found.
		if ((qtde < 1) || (inicio > tamVetor)) {
			throw new ExcecaoCADObjetoInexistente();
		} else {
			vetorResult = new OSVector(qtde);
			int fim = inicio + qtde - 1;
			if (fim > tamVetor)
				fim = tamVetor;
			for (ind = inicio - 1; ind < fim; ind = ind + 1) {
				temp = (TelaPDVBD) vetor.elementAt(ind);
				ObjectStore.deepFetch(temp);
				try {
					vetorResult.add(new TelaPDV(temp));
				} catch (IOException e) {
				}
			}
		}
		return vetorResult;
	}	

	/**
	 * Unpaged form that wraps every description match; a record whose copy throws IOException is
	 * left out after its stack trace is printed.
	 */
	private Collection buscaPorDescricao_wrapper(String valor, ParametrosInternacionalizacao paramsInter)
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		};
		Collection col = buscaPorDescricaoAuxiliar(valor);
		Iterator it = col.iterator();
		OSVector result = new OSVector(col.size());

		while (it.hasNext()) {
			try {
				TelaPDVBD tempBD = (TelaPDVBD) it.next();
				ObjectStore.deepFetch(tempBD);
				TelaPDV temp = new TelaPDV(tempBD);
				result.add(temp);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private Collection buscaPorDescricaoAuxiliar(String ch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		Iterator it;
		OSTreeSet root = ((OSTreeSetAdapter) getAdapterPrincipal()).getRoot();
		// Same lazy class lookup as obterClasseTelaPDVBD, sharing the same cache field.
		Class classe = telaPDVBDClass;
		if (classe == null) {
			try {
				classe = Class.forName("com.fensaro.info.telaspdv.TelaPDVBD");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			telaPDVBDClass = classe;
		}
		// indice ordenado por descricao: percorre a partir de ch enquanto o prefixo coincidir
		IndexMap index = root.getIndex(classe, "getDescricao()", true);
		it = index.iterator(ch);
		// If the index yields nothing from ch onward, not found is raised; if entries follow but
		// none share the prefix, an empty vector is returned instead.
		if (it.hasNext()) {
			TelaPDVBD t;

			OSVector result = new OSVector();
			while (it.hasNext()) {
				t = (TelaPDVBD) it.next();
				// Example: for ch "Ca", with Caixa, Cartao, Dados following in the index, Caixa
				// and Cartao are kept and the loop stops at Dados.
				if (t.getDescricao().startsWith(ch)) {
					result.add(t);
				} else {
					break;
				}
			}
			setTimer(2);
			return result;
		} else {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}
	}
	

	/**
	 * Same full scan as the component search, matching on the group's key string instead.
	 */
	private Collection buscaPorGrupo_wrapper(GrupoComponente grupo)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		};
		verificaRoot();
		if ((grupo == null) || (grupo.getChaveString() == null))
			throw new ExcecaoCADObjetoInexistente();
		OSVector resultado = new OSVector();
		Iterator iterator = ((OSTreeSetAdapter) getAdapterPrincipal()).getRoot().iterator();
		while (iterator.hasNext()) {
			TelaPDV telaPDV;
			TelaPDVBD tela = (TelaPDVBD) iterator.next();
			if ((tela.getGrupo() != null) && (tela.getGrupo().getChaveString() != null)) {
				if (tela.getGrupo().getChaveString().equals(grupo.getChaveString())) {
					try {
						ObjectStore.deepFetch(tela);
						telaPDV = new TelaPDV(tela);
					} catch (IOException e) {
						throw new ExcecaoCADFatal(e);
					}
					resultado.addElement(telaPDV);
				}
			}
		}
		if (resultado.size() == 0)
			throw new ExcecaoCADObjetoInexistente();

		return resultado;
	}

	public int getIdentificadorAcesso() {
		return 100;
	}

	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	/**
	 * parametro is an Object[] for code 100 (description, params) and code 101 (description,
	 * count, start, params), and a single ConfComponente or GrupoComponente for codes 102 and 103;
	 * any other code raises ExcecaoCADFatal.
	 */
	public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
		String valor;
		ParametrosInternacionalizacao paramsInter;
		switch (operacao) {
			case 100:
				{
					valor = (String) ((Object[]) parametro)[0];
					paramsInter = (ParametrosInternacionalizacao) ((Object[]) parametro)[1];
					return buscaPorDescricao_wrapper(valor, paramsInter);
				}
				
			case 101:
				{
					valor = (String) ((Object[]) parametro)[0];
					// The count and start arrive boxed as Integer and are unboxed here.
					int qtde = ((Integer) ((Object[]) parametro)[1]).intValue();
					int inicio = ((Integer) ((Object[]) parametro)[2]).intValue();
					paramsInter = (ParametrosInternacionalizacao) ((Object[]) parametro)[3];
					return buscaPorDescricao_wrapper(valor, qtde, inicio, paramsInter);
				}				

			case 102:{
					return buscaPorComponente_wrapper((ConfComponente) parametro);
			}
			
			case 103:{
					return buscaPorGrupo_wrapper((GrupoComponente) parametro);
			}				

			default:{
					throw new ExcecaoCADFatal();
			}
		}
	}

	/**
	 * toque no objeto
	 */
	public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
		try {
			((TelaPDVBD) objetoCadastro).touch();
		} catch (Throwable e) {
			new ExcecaoCADFatal("DAL25", e);
		}
	}

}
