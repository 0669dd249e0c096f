/*
 * Stores and queries ConfComponente records in an object database, together with a per-store map
 * of the highest component number used. The public update and counter methods pass access
 * identifier 101, an operation code and packed arguments to getBanco().inicioOperacao.
 * processaOperacao maps the same codes, 100 to 124, to private _wrapper methods that do the work.
 * Each wrapper calls verificaRoot first, and those that read the adapter also join the session,
 * then scan the principal adapter to filter, sort by insertion and page results from 1-based start
 * positions. startupRoot is the only path that loads or creates the per-store map read by
 * inclui_wrapper and getIdentificadorPorLoja_wrapper.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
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
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSSmallMap;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Acesso a objetos que contem informações de ConfComponentes utilizando ODI
 *
 */

class AcessoComponentesODI
	extends AcessoGenericoODI
	implements IntAcessoComponentes {
	/**
	 * Name returned by getNomeRootCodigo; ROOT_PRINCIPAL and ROOT_BACKUP below name the two
	 * adapters handed to the superclass in the constructor.
	 */
	private static final String ROOT_CODIGO = "codComponente";
	private static final String ROOT_PRINCIPAL = "componentes";
	private static final String ROOT_BACKUP = "componentesBkp";
	//Colecao dos objetos OSS que contem o maior valor
	//utilizado por loja registrada
	private static final String ROOT_CODIGO_POR_LOJA = "codsComponentePorLoja";
	/**
	 * Maps a store key string to a ContainerLongDAL holding the highest component number recorded
	 * for that store. It stays null until startupRoot runs, so every method that reads it depends
	 * on that startup.
	 */
	private OSSmallMap rootCodsPorLoja;

	/**
	 * Filled with the ConfComponente class the first time buscaPorLojaNome_wrapper runs, then
	 * reused so Class.forName is not repeated.
	 */
	static Class classeConfComponente;

	/**
	 * Gives the superclass a vector adapter over the principal root and an ordered string vector
	 * over the backup root; the per-store map is set later, in startupRoot, not here.
	 */
	public AcessoComponentesODI(IntAcessoBancoODI banco)
		throws ExcecaoCADFatal, RemoteException {
		super(
			banco,
			new OSVectorAdapter(ROOT_PRINCIPAL),
			new StringOrderedVector(ROOT_BACKUP));
	}
	/**
	 * Efetua atualizacao do status do Componente
	 */
	public void atualizaStatus(final ChaveString chave, final boolean status)
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		try {
			// Operation code 112 is unpacked by processaOperacao into atualizaStatus_wrapper, so
			// the array must hold the key first and the Boolean second.
			getBanco().inicioOperacao(
				101,
				112,
				new Object[] { chave, new Boolean(status)});

		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCAD e) {
			// Any other ExcecaoCAD subtype is rewrapped, so only the two declared exception types
			// leave this method.
			throw new ExcecaoCADFatal(e);
		}
	}

	/**
	 * Looks up the component by the text of its key and sets the offline flag on its status
	 * object; an unknown key raises ExcecaoCADObjetoInexistente.
	 */
	private void atualizaStatus_wrapper(ChaveString chave, boolean status)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();
		try {
			// An ObjectStoreException from join is ignored and the lookup goes ahead; every
			// wrapper below uses this same pattern.
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}

		ConfComponente conf =
			(ConfComponente) getAdapterPrincipal().busca(chave.toString());
		if (conf == null) {
			// setTimer(2) is also called before the throw, so the failure path and the success
			// path make the same call.
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		} else {
			conf.getStatus().setOffline(status);
		}
		setTimer(2);

	}

	/**
	 * Efetua atualizacao do status do Componente
	 */
	public void atualizaStatusBanco(
		final ChaveString chave,
		final int banco,
		final String status)
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		try {
			// Code 113 reaches atualizaStatusBanco_wrapper; the bank number is boxed as Integer
			// because processaOperacao unboxes it with intValue.
			getBanco().inicioOperacao(
				101,
				113,
				new Object[] {
					chave,
					new Integer(banco),
					status });
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}

	}

	/**
	 * Finds the component by key and stores status for the given bank number on it; an unknown key
	 * throws before anything is written.
	 */
	private void atualizaStatusBanco_wrapper(
		ChaveString chave,
		int banco,
		String status)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}

		ConfComponente conf =
			(ConfComponente) getAdapterPrincipal().busca(chave.toString());
		if (conf == null) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}

		CSIDebug.println(
			"AcessoConfComponenteODI - AtualizaStatusBanco "
				+ "-Banco:"
				+ banco
				+ " Status:"
				+ status);

		conf.setBancoStatus(banco, status);
		setTimer(2);

	}

	/**
	 * Returns the first component whose getNomeCompIP equals numeroIP ignoring case. An empty
	 * store and a missing match both throw ExcecaoCADObjetoInexistente.
	 */
	private ConfComponente buscaPorConfComponenteIP_wrapper(final String numeroIP)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		Collection confComponentes = null;
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
			//Tratando a excecao porosstore
		}

		confComponentes = getAdapterPrincipal().valores();
		ConfComponente confComponente = null;
		if (confComponentes.size() < 1) {
			throw new ExcecaoCADObjetoInexistente();
		}

		//Percorre os ConfComponentes
		Iterator it = confComponentes.iterator();
		boolean achei = false;

		// The loop stops as soon as achei turns true, so confComponente still holds the match
		// afterwards; without the flag it would end holding the last element.
		while (it.hasNext() && !achei) {

			confComponente = (ConfComponente) it.next();
			if (confComponente.getNomeCompIP().equalsIgnoreCase(numeroIP)) {
				achei = true;
			}

		}

		if (!achei)
			throw new ExcecaoCADObjetoInexistente();

		// When the current transaction reports type 6, the result is touched before it is
		// returned; the same type check guards touch or deepFetch in the other wrappers.
		if (Transaction.current().getType() == 6) {
			confComponente.touch();

		}
		return confComponente;

	}

	/**
	 * Returns one page of the name-ordered results from the two-argument overload. inicio is
	 * 1-based, and a qtde below 1 or an inicio past the end throws.
	 */
	private Collection buscaPorGrupo_wrapper(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter)
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}

		//Busando o vetor com todas as ocorrencias para, a partir daí,
		//fazer o recolhimento das ocorrencias buscadas.
		Vector vetor = new Vector(buscaPorGrupo_wrapper(valor,paramsInter));
		//Definindo o tamanho do conjunto de volta.
		int tamVetor = vetor.size();

		//Validando os parametros recebidos.
		if (!((qtde < 1) || (inicio > tamVetor))) {
			Collection vetorResult = new Vector(qtde);
			//Definindo a posicao final do intervalo que será retornado.
			int fim = (inicio + qtde - 1);
			//Se ultrapassar o limite, conforme tamanho do vetor, o maximo
			//hipotetico do intervalo deve receber o tamanho absoluto do vetor.
			if (fim > tamVetor)
				fim = tamVetor;

			// Example: with 7 matches, inicio 6 and qtde 5, fim is 10, capped to 7, so indices 5
			// and 6 are copied and two components come back.
			for (int indice = (inicio - 1); indice < fim; indice++)
				vetorResult.add(vetor.elementAt(indice));

			return vetorResult;

		} else
			throw new ExcecaoCADObjetoInexistente();

	}
	/**
	 * Keeps the components whose group code, written as decimal text, compares equal to valor
	 * under paramsInter, and holds them in upper-cased name order by insertion. Components without
	 * a group are skipped. An empty store throws, but a store with no matches returns an empty
	 * vector.
	 */
	private Collection buscaPorGrupo_wrapper(
		String valor,
		ParametrosInternacionalizacao paramsInter)
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
			//Tratando a excecao porosstore
		}

		int tamanho = getAdapterPrincipal().getTamanho();
		if (tamanho <= 0)
			throw new ExcecaoCADObjetoInexistente();

		Vector vetor = new Vector();
		Iterator iterator = getAdapterPrincipal().valores().iterator();

		while (iterator.hasNext()) {
			ConfComponente componenteAtual =
				(ConfComponente) iterator.next();

			String nomeAtualCA =
				componenteAtual.getNomeComponente().toUpperCase();
			String grupoAtual = null;
			String grupoBusca = valor;
			GrupoComponente grp = componenteAtual.getGrupo();

			if (grp == null)
				continue;

			// A match is a zero result from paramsInter.comparaString between valor and this
			// decimal text, so valor must be written the way the comparison expects, for example
			// "12".
			grupoAtual = Integer.toString(grp.getCodigo());
			if (grupoAtual == null
				|| paramsInter.comparaString(grupoBusca, grupoAtual) != 0)
				continue;

			////////////////////////INICIO: Insercao ordenada//////////////////
			//Tamanho do vetor no momento.
			int tamVetor = vetor.size();
			// deepFetch is done only under transaction type 6, before the object is kept in the
			// result.
			if (Transaction.current().getType() == 6) {
				com.odi.ObjectStore.deepFetch(componenteAtual);
			}
			if (nomeAtualCA == null) {
				vetor.addElement(componenteAtual);
				continue;
			}
			// Walks the names already kept and inserts before the first one that compares greater,
			// so the vector stays sorted. Equal names go after the existing ones because only a
			// negative result inserts.
			if (tamVetor > 0) {
				//Indice utilizado para percorrer o vetor a procura
				//de uma posicao para inserir a ocorrencia no momento.
				int indice = 0;
				for (indice = 0; indice < tamVetor; indice++) {
					String nome =
						((ConfComponente) vetor.elementAt(indice)).getNomeComponente();
					String nomeCA = nome.toUpperCase();

					if (paramsInter.comparaString(nomeAtualCA, nomeCA)
						< 0) {
						vetor.insertElementAt(componenteAtual, indice);
						// Setting indice to tamVetor + 1 ends the loop, and the loop increment
						// then leaves it at tamVetor + 2, so the check below appends only when no
						// insertion happened. Example: with ANA and CARLOS kept, BRUNO goes in at
						// index 1, while DAVI passes both, leaves indice at 2 and is appended.
						indice = tamVetor + 1; //Forca a saida do for.
					}

				}
				if (indice == tamVetor) {
					vetor.addElement(componenteAtual);
				}

			} else {
				vetor.addElement(componenteAtual);
			}
			///////////////////////////FIM: INSERCAO ORDENADA/////////////////
		}

		return vetor;

	}

	/**
	 * Pages the results of the five-argument range search with the same 1-based rule as
	 * buscaPorGrupo_wrapper: qtde below 1 or inicio past the end throws, and fim is capped at the
	 * result size.
	 */
	private Collection buscaPorIntervalo_wrapper(
		String codigoInicial,
		String codigoFinal,
		String tipo,
		String grupo,
		int inicio,
		int qtde,
		ParametrosInternacionalizacao paramsInter)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}

		//Busando o vetor com todas as ocorrencias para, a partir daí,
		//fazer o recolhimento das ocorrencias buscadas.
		Vector vetor = new Vector(buscaPorIntervalo_wrapper(codigoInicial, codigoFinal,tipo,grupo,paramsInter));
		//Definindo o tamanho do conjunto de volta.
		int tamVetor = vetor.size();
		
		//Validando os parametros recebidos.
		if (!((qtde < 1) || (inicio > tamVetor))) {
			Collection vetorResult = new Vector(qtde);
			//Definindo a posicao final do intervalo que será retornado.
			int fim = (inicio + qtde - 1);
			//Se ultrapassar o limite, conforme tamanho do vetor, o maximo
			//hipotetico do intervalo deve receber o tamanho absoluto do vetor.
			if (fim > tamVetor) {
				fim = tamVetor;
			}
			
			for (int indice = (inicio - 1); indice < fim; indice++) {
				vetorResult.add(vetor.elementAt(indice));
			}
			
			return vetorResult;
			
		} else {
			throw new ExcecaoCADObjetoInexistente();
		}
	}

	/**
	 * Keeps the components whose tipo equals tipo exactly (compareTo, case-sensitive) and whose
	 * group code compares equal to grupo. Their number must also lie strictly between
	 * codigoInicial and codigoFinal under paramsInter. Results are kept ordered by number through
	 * insertion.
	 */
	private Collection buscaPorIntervalo_wrapper(
		String codigoInicial,
		String codigoFinal,
		String tipo,
		String grupo,
		ParametrosInternacionalizacao paramsInter)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}

		int tamanho = getAdapterPrincipal().getTamanho();
		if (tamanho <= 0) {
			throw new ExcecaoCADObjetoInexistente();
		}

		Vector vetor = new Vector();
		Iterator iterator = getAdapterPrincipal().iterator();

		while (iterator.hasNext()) {
			ConfComponente componenteAtual =
				(ConfComponente) iterator.next();

			String tipoAtual = componenteAtual.getTipo();
			String grupoAtual =
				Integer.toString(componenteAtual.getGrupo().getCodigo());
			String codigoAtual = componenteAtual.getNumeroComponente();
			int compIni =
				paramsInter.comparaString(codigoInicial, codigoAtual);
			int compFin = paramsInter.comparaString(codigoAtual, codigoFinal);
			int compGrupo = paramsInter.comparaString(grupo, grupoAtual);

			//Testando as condicoes para o recolhimento do objeto.
			if ((tipo.compareTo(tipoAtual) == 0)
				&& (compGrupo == 0)
				&& (compIni < 0)
				&& (compFin < 0)) {
				////INICIO: Insercao ordenada/////
				//Tamanho do vetor no momento.
				int tamVetor = vetor.size();

				if (Transaction.current().getType() == 6) {
					com.odi.ObjectStore.deepFetch(componenteAtual);
				}

				if (tamVetor > 0) {
					//Indice utilizado para percorrer o vetor a procura
					//de uma posicao para inserir a ocorrencia no momento.
					int indice = 0;
					for (indice = 0; indice < tamVetor; indice++) {

						String codigo =
							((ConfComponente) vetor.elementAt(indice))
								.getNumeroComponente();

						// Ordering here is by component number through comparaString, not by name
						// as in the other sorted searches.
						if (paramsInter.comparaString(codigoAtual, codigo) < 0) {
							vetor.insertElementAt(componenteAtual, indice);
							indice = tamVetor + 1; //Forca a saida do for.
						}

					}
					if (indice == tamVetor) {
						vetor.addElement(componenteAtual);
					}

				} else {
					vetor.addElement(componenteAtual);
				}
				//////FIM: INSERCAO ORDENADA/////
			}
		}

		return vetor;
	}

	/**
	 * Collects the components whose getCodigoLoja equals the key text ignoring case, touching each
	 * one under transaction type 6; no match throws after the sort.
	 */
	private Collection buscaPorLoja_wrapper(ChaveString chaveLoja)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}

		Iterator itConfComps = getAdapterPrincipal().iterator();
		ArrayList resultado = new ArrayList();
		ConfComponente componente = null;
		String codigoLoja;
		String chaveLojaString = chaveLoja.toString();
		while (itConfComps.hasNext()) {
			componente = (ConfComponente) itConfComps.next();
			codigoLoja = componente.getCodigoLoja();
			if (codigoLoja.equalsIgnoreCase(chaveLojaString)) {
				if (Transaction.current().getType() == 6) {
					touchObjeto(componente);
				}
				resultado.add(componente);
			}
		}

		// Results are ordered by component number before the emptiness check.
		Collections.sort(resultado, new ComparadorNumeroComponente());

		if (resultado.size() < 1)
			throw new ExcecaoCADObjetoInexistente();

		return resultado;
	}

	/**
	 * Walks the adapter's ordered iterator for getNomeComponente from nomeComponente and keeps the
	 * components of the given store. It then cuts the page that starts at 1-based valInicial and
	 * holds at most tamPagina items. A null chaveLoja or an empty result throws
	 * ExcecaoCADObjetoInexistente.
	 */
	private Collection buscaPorLojaNome_wrapper(
		String nomeComponente,
		ChaveString chaveLoja,
		int valInicial,
		int tamPagina)
		throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}
		IntRootAdapter adapterPrincipal = getAdapterPrincipal();
		IntIteratorDAL itConfComps = null;

		// Reuses the cached class; on the first call it is loaded by name and stored in
		// classeConfComponente, and a missing class becomes NoClassDefFoundError.
		Class c = classeConfComponente;
		if (c == null) {
			try {
				c =
					(classeConfComponente =
						Class.forName("com.fensaro.info.parametrizacoes.ConfComponente"));
			} catch (ClassNotFoundException e2) {
				throw new NoClassDefFoundError(e2.getMessage());
			}
		}

		// Results keep the order in which this iterator yields them; no further sort is done.
		itConfComps =
			adapterPrincipal.getIteratorOrdenadoComecandoCom(
				c,
				"getNomeComponente()",
				nomeComponente);

		ArrayList resultado = new ArrayList();
		ConfComponente componente = null;
		String codigoLoja;
		String chaveLojaString = "";
		if (chaveLoja != null) {
			chaveLojaString = chaveLoja.toString();

			// A key made only of spaces is reduced to the empty string; any other key keeps its
			// surrounding spaces for the comparison below.
			if (chaveLojaString.trim().equals(""))
				chaveLojaString = chaveLojaString.trim();

			while (itConfComps.temProximo()) {
				componente = (ConfComponente) itConfComps.proximo();
				codigoLoja = componente.getCodigoLoja();
				if (codigoLoja.equalsIgnoreCase(chaveLojaString)) {
					if (Transaction.current().getType() == 6) {
						touchObjeto(componente);
					}
					resultado.add(componente);
				}
			}

			int qtdConfs = resultado.size();

			if (qtdConfs < 1)
				throw new ExcecaoCADObjetoInexistente();

			//Ajustando ao invervalo certo.
			valInicial--;
			//Definindo a posicao final do intervalo que será utilizado para setar como final da lista desejada.
			int fim = (valInicial + tamPagina);
			//Se ultrapassar o limite, conforme tamanho do vetor, o maximo
			//hipotetico do intervalo deve receber o tamanho absoluto do vetor.
			fim = Math.min(fim, qtdConfs);

			//Validando os parametros recebidos.
			if ((valInicial < 0)
				|| (tamPagina < 1)
				|| (valInicial > fim)) {
				// Reached when the decremented start is negative, the page size is below 1 or the
				// start lies past the capped end.
				throw new ExcecaoCADObjetoInexistente();
			}

			//Efetuando o recolhimento da página desejada.
			resultado = new ArrayList(resultado.subList(valInicial, fim));
		} else {

			throw new ExcecaoCADObjetoInexistente();
		}

		// Example with 5 matches and tamPagina 2: valInicial 3 gives subList(2, 4), the 3rd and
		// 4th items; valInicial 6 gives start 5 and fim 5, an empty sublist that throws here;
		// valInicial 7 gives start 6 beyond fim 5 and throws above.
		if (resultado.size() < 1) {
			throw new ExcecaoCADObjetoInexistente();
		}

		return resultado;
	}

	/**
	 * Passes a null paramsInter, which makes the two-argument overload sort with plain
	 * String.compareTo.
	 */
	private Collection buscaPorNome_wrapper(String valor)
		throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		Collection coll = buscaPorNome_wrapper(valor, null);
		return coll;
	}

	/**
	 * Case 101 passes qtde before inicio, and this overload passes its two ints back in swapped
	 * order to the four-argument overload, so start and size arrive in their original roles;
	 * changing either call alone would swap them.
	 */
	private Collection buscaPorNome_wrapper(String valor, int inicio, int qtde)
		throws
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal {
		verificaRoot();
		Collection coll = buscaPorNome_wrapper(valor, qtde, inicio, null);
		return coll;

	}

	/**
	 * Pages the prefix search with the 1-based rule used by the other paged searches: qtde below 1
	 * or inicio past the end throws, and fim is capped at the size.
	 */
	private Collection buscaPorNome_wrapper(
		String valor,
		int inicio,
		int qtde,
		ParametrosInternacionalizacao paramsInter)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}

		//Busando o vetor com todas as ocorrencias para, a partir daí,
		//fazer o recolhimento das ocorrencias buscadas.
		Vector vetor = new Vector(buscaPorNome_wrapper(valor,paramsInter));
		//Definindo o tamanho do conjunto de volta.
		int tamVetor = vetor.size();

		//Validando os parametros recebidos.
		if (!((qtde < 1) || (inicio > tamVetor))) {
			Collection vetorResult = new Vector(qtde);
			//Definindo a posicao final do intervalo que será retornado.
			int fim = (inicio + qtde - 1);
			//Se ultrapassar o limite, conforme tamanho do vetor, o maximo
			//hipotetico do intervalo deve receber o tamanho absoluto do vetor.
			if (fim > tamVetor)
				fim = tamVetor;

			for (int indice = (inicio - 1); indice < fim; indice++)
				vetorResult.add(vetor.elementAt(indice));

			return vetorResult;

		} else
			throw new ExcecaoCADObjetoInexistente();
	}

/**
 * Keeps the components whose upper-cased name starts with the upper-cased valor, skipping those
 * without a name, and inserts each in name order. An empty valor matches every named component. An
 * empty store throws, but no match returns an empty vector.
 */
private Collection buscaPorNome_wrapper(
		String valor,
		ParametrosInternacionalizacao 
		paramsInter)
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
			//Tratando a excecao porosstore
		}

		int tamanho = getAdapterPrincipal().getTamanho();
		if (tamanho <= 0)
			throw new ExcecaoCADObjetoInexistente();

		Vector vetor = new Vector();
		Iterator iterator = getAdapterPrincipal().iterator();

		while (iterator.hasNext()) {
			ConfComponente componenteAtual =
				(ConfComponente) iterator.next();

			String nomeAtual = componenteAtual.getNomeComponente();
			if (nomeAtual == null)
				continue;
			String nomeAtualCA = nomeAtual.toUpperCase();
			String valorCA = valor.toUpperCase();
			if (nomeAtualCA.startsWith(valorCA)) {
				////////////////////////INICIO: Insercao ordenada//////////////////
				//Tamanho do vetor no momento.
				int tamVetor = vetor.size();

				if (Transaction.current().getType() == 6) {
					ObjectStore.deepFetch(componenteAtual);
				}
				if (tamVetor > 0) {
					//Indice utilizado para percorrer o vetor a procura
					//de uma posicao para inserir a ocorrencia no momento.
					int indice = 0;
					for (indice = 0; indice < tamVetor; indice++) {
						String nome =
							((ConfComponente) vetor.elementAt(indice))
								.getNomeComponente();
						String nomeCA = nome.toUpperCase();
						// With paramsInter the order comes from comparaString; with null, as sent
						// by the one- and three-argument overloads, plain compareTo on the
						// upper-cased names is used.
						if (paramsInter != null){
							if (paramsInter.comparaString(nomeAtualCA, nomeCA) < 0) {
								vetor.insertElementAt(componenteAtual, indice);
								indice = tamVetor + 1; //Forca a saida do for.
							}
						}else{ //sem internacionalizacao
							if (nomeAtualCA.compareTo(nomeCA) < 0) {
								vetor.insertElementAt(componenteAtual, indice);
								indice = tamVetor + 1; //Forca a saida do for.
							}
						}
					}
					if (indice == tamVetor) {
						vetor.addElement(componenteAtual);
					}

				} else {
					vetor.addElement(componenteAtual);
				}
				///////////////////////////FIM: INSERCAO ORDENADA/////////////////
			}
		}

		return vetor;

	}

	/**
	 * Matches tipo after trimming both sides and ignoring case, keeps the adapter's iteration
	 * order without sorting, and throws when the store or the result is empty.
	 */
	private Collection buscaPorTipo_wrapper(String valor) 
	throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
			//Tratando a excecao porosstore
		}
		
		int tamanho = getAdapterPrincipal().getTamanho();
		if (tamanho < 1) {
			throw new ExcecaoCADObjetoInexistente();
		}
		
		Vector resultado = new Vector();
		Iterator iterator = getAdapterPrincipal().iterator();

		while (iterator.hasNext()){
			ConfComponente componenteAtual = (ConfComponente)iterator.next();
			String tipoAtual = componenteAtual.getTipo();
			if(valor.trim().equalsIgnoreCase(tipoAtual.trim())){
				if(Transaction.current().getType() == 6){
					ObjectStore.deepFetch(componenteAtual);
				}
				resultado.add(componenteAtual);
			}
		}
		
		if(resultado.size() < 1){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		return resultado;
	}


	/**
	 * Pages the sorted type search; same 1-based rule and cap as the other paged searches.
	 */
	private Collection buscaPorTipo_wrapper(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
			verificaRoot();
			try {
				getSessao().join();
			} catch (ObjectStoreException e) {
				//Tratando a excecao porosstore
			}

			//Busando o vetor com todas as ocorrencias para, a partir daí,
			//fazer o recolhimento das ocorrencias buscadas.
			Vector vetor = new Vector(buscaPorTipo_wrapper(valor, paramsInter));
			//Definindo o tamanho do conjunto de volta.
			int tamVetor = vetor.size();

			//Validando os parametros recebidos.
			if (!((qtde < 1) || (inicio > tamVetor))) {
				Collection vetorResult = new Vector(qtde);
				//Definindo a posicao final do intervalo que será retornado.
				int fim = (inicio + qtde - 1);
				//Se ultrapassar o limite, conforme tamanho do vetor, o maximo
				//hipotetico do intervalo deve receber o tamanho absoluto do vetor.
				if (fim > tamVetor){
					fim = tamVetor;
				}

				for (int indice = (inicio - 1); indice < fim; indice++){
					vetorResult.add(vetor.elementAt(indice));
				}				
				return vetorResult;
			
			} else {
				throw new ExcecaoCADObjetoInexistente();
			}
	}
	
	/**
	 * Unlike the one-argument type search, tipo is matched with case-sensitive compareTo and no
	 * trimming, and results are sorted by name. paramsInter is used without a null check, so it
	 * must be supplied.
	 */
	private Collection buscaPorTipo_wrapper(String valor, 
		ParametrosInternacionalizacao paramsInter)
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
			//Tratando a excecao porosstore
		}

		int tamanho = getAdapterPrincipal().getTamanho();
		if (tamanho <= 0)
			throw new ExcecaoCADObjetoInexistente();

		Vector vetor = new Vector();
		Iterator iterator = getAdapterPrincipal().iterator();

		while (iterator.hasNext()) {
			ConfComponente componenteAtual =
				(ConfComponente) iterator.next();

			String nomeAtualCA =
				componenteAtual.getNomeComponente().toUpperCase();
			String tipoAtual = null;
			tipoAtual = componenteAtual.getTipo();

			if (valor.compareTo(tipoAtual) == 0) {
				////////////////////////INICIO: Insercao ordenada//////////////////
				//Tamanho do vetor no momento.
				int tamVetor = vetor.size();

				if (Transaction.current().getType() == 6) {
					com.odi.ObjectStore.deepFetch(componenteAtual);
				}
				if (tamVetor > 0) {
					//Indice utilizado para percorrer o vetor a procura
					//de uma posicao para inserir a ocorrencia no momento.
					int indice = 0;
					for (indice = 0; indice < tamVetor; indice++) {
						String nome =
							((ConfComponente) vetor.elementAt(indice))
								.getNomeComponente();
						String nomeCA = nome.toUpperCase();
						if (paramsInter.comparaString(nomeAtualCA, nomeCA) < 0) {
							vetor.insertElementAt(componenteAtual, indice);
							indice = tamVetor + 1; //Forca a saida do for.
						}
					}
					if (indice == tamVetor) {
						vetor.addElement(componenteAtual);
					}

				} else {
					vetor.addElement(componenteAtual);
				}
				///////////////////////////FIM: INSERCAO ORDENADA/////////////////
			}
		}
		return vetor;
	}

	/**
	 * Keeps every component for which comparaUltimaAtualizacao(dataAtual, intervaloMinutos)
	 * returns false, in adapter order, and throws when none qualify.
	 */
	private Collection buscaPorUltimaAtualizacao_wrapper(
		Data dataAtual,
		int intervaloMinutos)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		Vector vetorResult = new Vector();

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}
		ConfComponente comp = null;

		Iterator iterator = getAdapterPrincipal().iterator();

		while (iterator.hasNext()) {
			comp = (ConfComponente) iterator.next();

			if (!comp.comparaUltimaAtualizacao(dataAtual,intervaloMinutos)){
				
				if (Transaction.current().getType() == 6) {
					com.odi.ObjectStore.deepFetch(comp);
				}
				
				vetorResult.addElement(comp);
			}
		}
		
		if (vetorResult.size() == 0){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		return vetorResult;
	}

	/**
	 * contador counts every stored component, so inicio skips the first inicio - 1 components
	 * whether or not they qualify. Example: inicio 3 and quant 2 skip components 1 and 2, then
	 * keep the first two qualifying ones from position 3 on.
	 */
	private Collection buscaPorUltimaAtualizacao_wrapper(
		Data dataAtual,
		int intervaloMinutos,
		int inicio,
		int quant)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		Vector vetorResult = new Vector();

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}
		ConfComponente comp = null;
		int contador = 0;

		Iterator iterator = getAdapterPrincipal().iterator();

		while (iterator.hasNext()) {
			
			comp = (ConfComponente) iterator.next();

			contador++;

			if (contador < inicio) {
				continue;
			}

			if ( !comp.comparaUltimaAtualizacao(dataAtual,intervaloMinutos) ){
				if (Transaction.current().getType() == 6) {
					com.odi.ObjectStore.deepFetch(comp);
				}
				// Once quant items are kept, the next qualifying component ends the scan; a quant
				// of 0 or less keeps nothing and throws below.
				if (vetorResult.size() < quant) {
					vetorResult.addElement(comp);
				} else {
					break;
				}
			}
		}
		
		if (vetorResult.size() == 0){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		return vetorResult;
	}

/**
 * Returns true when any component is marked by isComponentePrisma and its tipo matches tipo after
 * trimming, ignoring case. A null tipo or an empty store gives false.
 */
private boolean consultaComponenteLegado_wrapper(String tipo)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

		boolean achou = false;

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}

		Collection componentes = getAdapterPrincipal().valores();
		
		if (componentes.size() >= 1 && tipo != null){
			Iterator itComps = componentes.iterator();
			while (itComps.hasNext() && !achou){
				ConfComponente componente = (ConfComponente)itComps.next();
				if(componente.isComponentePrisma() && componente.getTipo().trim().equalsIgnoreCase(tipo.trim())){
					achou = true;
				}
			}
		}else{
			achou = false;
		}
		
		return achou;
	}

	/**
	 * Returns true at the first component whose tipo and whose communication configuration's
	 * getNomeComponente both match, trimmed and ignoring case. An empty store or a null ip or tipo
	 * gives false.
	 */
	private boolean consultaIPTipo_wrapper(String ip, String tipo) throws ExcecaoCADFatal {

		boolean resultado = false;

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}


		int tamanho = getAdapterPrincipal().getTamanho();
		if ((tamanho < 1) || (tipo == null) || (ip == null)) {
			resultado=false;
			return resultado;	
		}

		for (Iterator it = getAdapterPrincipal().valores().iterator(); it.hasNext();) {
			ConfComponente componente = (ConfComponente)it.next(); 
			if (componente.getTipo() != null && componente.getTipo().trim().equalsIgnoreCase(tipo.trim())){
				if (componente.getConfComunicacao().getNomeComponente() != null && componente.getConfComunicacao().getNomeComponente().trim().equalsIgnoreCase(ip.trim())){
					resultado = true;	
					return resultado; 
				}
			}
		}
		
		resultado = false;	
		return resultado; 
	}

	/**
	 * Parses the trimmed component number as a Long, so " 42 " yields 42; a number that does not
	 * parse yields null and is then ignored by inclui_wrapper when it updates the store maximum.
	 */
	protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
		Long codigoObjeto = null;
		try {
			codigoObjeto =
				new Long(
					((ConfComponente) objetoCadastro)
						.getNumeroComponente()
						.trim());

		} catch (NumberFormatException e) {
		}
		return codigoObjeto;
	}

	/**
	 * Same identifier that the public methods pass as the first argument of inicioOperacao.
	 */
	public int getIdentificadorAcesso() {
		return 101;
	}

	/**
	 * Efetua a consulta do próximo identificador disponível para uma loja.
	 * @param chaveLoja é a chave da loja para a qual será consultado o id seguinte.
	 * @return O identificador seguinte para a loja.
	 * @exception ExcecaoCADFatal Caso algo de errado ocorra com o servidor OSS.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento Caso não tenha sido configurada uma sessão para execução.
	 * do serviço.
	 */
	public long getIdentificadorPorLoja(final ChaveString chaveLoja)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

		try {
			// Code 120 maps to getIdentificadorPorLoja_wrapper, whose long result processaOperacao
			// boxes as Long, hence the cast.
			return ((Long) getBanco().inicioOperacao(101, 120, chaveLoja)).longValue();

		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	/**
	 * Produces the next identifier for a store from its container in the per-store map.
	 * increntaCodigo runs on the container, and the resulting value is returned after the
	 * container is written back.
	 */
	private long getIdentificadorPorLoja_wrapper(ChaveString chaveLoja)
		throws ExcecaoCADFatal {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
			//Tratado no codigo
		}

		long valIdentificador;
		String chave = chaveLoja.toString();

		ContainerLongDAL containerCod =
			(ContainerLongDAL) getRootCodigosPorLoja().get(chave);
		if (containerCod == null) {
			// A store with no entry starts from a container holding 0 before increntaCodigo runs.
			containerCod = new ContainerLongDAL(0L); //container zerado
		}
		containerCod.increntaCodigo();
		valIdentificador = containerCod.getCodigo();

		// The put is needed for a newly created container, which is not yet in the map, and it
		// stores the updated value under the same key.
		getRootCodigosPorLoja().put(chave, containerCod);

		return valIdentificador;
	}

	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}
	
	private String getNomeRootCodigosPorLoja() {
		return ROOT_CODIGO_POR_LOJA;
	}

	/**
	 * Coleção com os objetos OSS que contem os valores maximos
	 * utilizados pelos objetos OSS de cada loja.
	 * @return a coleção das chaves de lojas.
	 */
	private OSSmallMap getRootCodigosPorLoja() {
		return rootCodsPorLoja;
	}

	/**
	 * Maps each operation code to its wrapper. parametro is either a single value or an Object[]
	 * whose positions are fixed per case, so a mismatched shape fails with ClassCastException.
	 * Void operations return null and boolean results are boxed.
	 */
	public Object processaOperacao(int operacao, Object parametro)
		throws ExcecaoCAD {

		switch (operacao) {

			case 100 :
				{
					return buscaPorNome_wrapper((String) parametro);
				}
			case 101 :
				{
					String valor = (String) ((Object[]) parametro)[0];
					int inicio = ((Integer) ((Object[]) parametro)[1]).intValue();
					int qtde = ((Integer) ((Object[]) parametro)[2]).intValue();
					// Arguments go as valor, qtde, inicio; the three-argument overload swaps them
					// back.
					return buscaPorNome_wrapper(valor, qtde, inicio);
				}
			case 102 :
				{
					String valor = (String) ((Object[]) parametro)[0];
					ParametrosInternacionalizacao paramsInter =
						(ParametrosInternacionalizacao) ((Object[]) parametro)[1];
					return buscaPorNome_wrapper(valor, paramsInter);
				}
			case 103 :
				{
					String valor = (String) ((Object[]) parametro)[0];
					int inicio = ((Integer) ((Object[]) parametro)[1]).intValue();
					int qtde = ((Integer) ((Object[]) parametro)[2]).intValue();
					ParametrosInternacionalizacao paramsInter =
						(ParametrosInternacionalizacao) ((Object[]) parametro)[3];

					return buscaPorNome_wrapper(valor,inicio,qtde, paramsInter);
				}
			case 104 :
				{
					String valor = (String) ((Object[]) parametro)[0];
					ParametrosInternacionalizacao paramsInter =
						(ParametrosInternacionalizacao) ((Object[]) parametro)[1];
					return buscaPorGrupo_wrapper(valor, paramsInter);
				}
			case 105 :
				{
					String valor = (String) ((Object[]) parametro)[0];
					int inicio = ((Integer) ((Object[]) parametro)[1]).intValue();
					int qtde = ((Integer) ((Object[]) parametro)[2]).intValue();
					ParametrosInternacionalizacao paramsInter =
						(ParametrosInternacionalizacao) ((Object[]) parametro)[3];
					return buscaPorGrupo_wrapper(valor, qtde, inicio, paramsInter);

				}
				case 106 :
			{
				String valor = (String) ((Object[]) parametro)[0];
				ParametrosInternacionalizacao paramsInter =
					(ParametrosInternacionalizacao) ((Object[]) parametro)[1];
				return buscaPorTipo_wrapper(valor, paramsInter);
			}
		case 107 :
			{
				String valor = (String) ((Object[]) parametro)[0];
				int inicio = ((Integer) ((Object[]) parametro)[1]).intValue();
				int qtde = ((Integer) ((Object[]) parametro)[2]).intValue();
				ParametrosInternacionalizacao paramsInter = 
					(ParametrosInternacionalizacao) ((Object[]) parametro)[3];
				return buscaPorTipo_wrapper(valor, qtde, inicio, paramsInter);
			}
			case 108 :
				{
					String codInicial = (String) ((Object[]) parametro)[0];
					String codFinal = (String) ((Object[]) parametro)[1];
					String tipo = (String) ((Object[]) parametro)[2];
					String grupo = (String) ((Object[]) parametro)[3];
					ParametrosInternacionalizacao paramsInter =
						(ParametrosInternacionalizacao) ((Object[]) parametro)[4];
					return buscaPorIntervalo_wrapper(
						codInicial,
						codFinal,
						tipo,
						grupo,
						paramsInter);
				}
			case 109 : 
				{
					String codInicial = (String) ((Object[]) parametro)[0];
					String codFinal = (String) ((Object[]) parametro)[1];
					String tipo = (String) ((Object[]) parametro)[2];
					String grupo = (String) ((Object[]) parametro)[3];
					int inicio = ((Integer) ((Object[]) parametro)[4]).intValue();
					int qtde = ((Integer) ((Object[]) parametro)[5]).intValue();
					ParametrosInternacionalizacao paramsInter =
						(ParametrosInternacionalizacao) ((Object[]) parametro)[6];
					return buscaPorIntervalo_wrapper(
						codInicial,
						codFinal,
						tipo,
						grupo,
						inicio,
						qtde,
						paramsInter);
				}
			
			case 110 :
				{
					Data dataAtual = (Data) ((Object[])parametro)[0];
					int minutos = ((Integer) ((Object[])parametro)[1]).intValue();
					return buscaPorUltimaAtualizacao_wrapper(dataAtual,minutos);
				}

			case 111 :
				{
					Data dataAtual = (Data) ((Object[])parametro)[0];
					int minutos = ((Integer) ((Object[])parametro)[1]).intValue();
					int inicio = ((Integer) ((Object[])parametro)[2]).intValue();
					int quant = ((Integer) ((Object[])parametro)[3]).intValue();
					return buscaPorUltimaAtualizacao_wrapper(dataAtual,minutos,inicio,quant);
				}

			case 112 :
				{
					ChaveString chave = (ChaveString) ((Object[]) parametro)[0];
					boolean status = ((Boolean) ((Object[]) parametro)[1]).booleanValue();
					atualizaStatus_wrapper(chave, status);
					return null;
				}
			case 113 :
				{
					ChaveString chaveConp = (ChaveString) ((Object[]) parametro)[0];
					int banco = ((Integer) ((Object[]) parametro)[1]).intValue();
					String sts = (String) ((Object[]) parametro)[2];
					atualizaStatusBanco_wrapper(chaveConp, banco, sts);
					return null;
				}
			case 114 :
				{
					// Codes 114, 116, 117, 118, 120 and 124 take the bare value, not an array.
					String numeroIP = (String) parametro;
					return buscaPorConfComponenteIP_wrapper(numeroIP);
				}
				case 115:
				{
					String numeroIP = (String)((Object[]) parametro)[0];
					String tipo =  (String)((Object[]) parametro)[1];
					return new Boolean(consultaIPTipo_wrapper(numeroIP,tipo));
				}
			case 116 :
				{
				String tipo =  (String)parametro;
				return new Boolean(consultaComponenteLegado_wrapper(tipo));
			}
			case 117 : 
				{
					String valor = (String)parametro;
					return buscaPorTipo_wrapper(valor);
				}
				
			case 118 : 
				{
					ChaveString chaveLoja = (ChaveString) parametro;
					return buscaPorLoja_wrapper(chaveLoja);
				}		

			case 119 : 
				{
					String nomeComp = (String) 
						((Object[]) parametro)[0];
					ChaveString chaveLoja = (ChaveString) 
						((Object[]) parametro)[1];
					int valIni = ((Integer) 
						((Object[]) parametro)[2]).intValue();
					int tamPag = ((Integer) 
						((Object[]) parametro)[3]).intValue();
					return buscaPorLojaNome_wrapper(nomeComp,chaveLoja,valIni,tamPag);
				}		

			case 120 : 
				{
					ChaveString chaveLoja = (ChaveString) parametro;
					return new Long(getIdentificadorPorLoja_wrapper(chaveLoja));
				}		

			case 121 : 
			{
				ChaveString chaveComp = (ChaveString) 
						((Object[]) parametro)[0];				
				String numeroIP = (String) ((Object[]) parametro)[1];
				return new Boolean(consultaPorIp_wrapper(chaveComp,numeroIP));
			}	
			
			case 122 :
				{
					Object []param = (Object []) parametro;
					String codLoja = (String)param[0];
					String nomeComp = (String)param[1];
					String tipo  = (String)param[2];
					ParametrosInternacionalizacao paramInt = (ParametrosInternacionalizacao)param[3];
					return buscaPorLojaNomeTipo_wrapper(codLoja,nomeComp,tipo,paramInt);
				}	
				
			case 123 :
			{
				Object []param = (Object []) parametro;
				String codLoja = (String)param[0];
				String nomeComp = (String)param[1];
				String tipo  = (String)param[2];
				int qtde = ((Integer)param[3]).intValue();
				int inicio  = ((Integer)param[4]).intValue();
				ParametrosInternacionalizacao paramInt = (ParametrosInternacionalizacao)param[5];
				// In the array for code 123, qtde comes before inicio, matching the wrapper's own
				// parameter order.
				return buscaPorLojaNomeTipoPagina_wrapper(codLoja,nomeComp,tipo,qtde,inicio,paramInt);
			}
				
			case 124 : 
			{
				return buscaConfComponentesPorChaves_wrapper(((ChaveString[]) parametro));
			}	
		}

		// Any code not listed above falls through to a fatal exception.
		throw new ExcecaoCADFatal();
	}



	private void setRootCodigosPorLoja(OSSmallMap rootcods) {
		this.rootCodsPorLoja = rootcods;
	}
	
	/**
	 * Recebe a referencia para o database e faz o startup do objeto raiz
	 * Caso a raiz nao exista, a mesma eh inicializada.
	 * @param db database onde estao armazenadas as informacoes da raiz
	 * 
	 */
	private void startupRootCodigosPorLoja(Database db) {
		// Loads the per-store map root by name; if it does not exist yet, an empty map is created
		// and registered under that name so later startups find it.
		try {
			setRootCodigosPorLoja(
				(OSSmallMap) db.getRoot(getNomeRootCodigosPorLoja()));
		} catch (DatabaseRootNotFoundException e) {

			setRootCodigosPorLoja(new OSSmallMap());
			db.createRoot(
				getNomeRootCodigosPorLoja(),
				getRootCodigosPorLoja());
		}
	}

	/**
	 * Touches the component; any Throwable, including a ClassCastException for a
	 * non-ConfComponente, is rewrapped as ExcecaoCADFatal with code "DAL25".
	 */
	public void touchObjeto(ObjetoCadastro objetoCadastro)
		throws ExcecaoCADFatal {
		try {
			((ConfComponente) objetoCadastro).touch();
		} catch (final Throwable e) {
			throw new ExcecaoCADFatal("DAL25", e);
		}		
	}
	
	/**
	 * Returns true when a component with a different key, compared ignoring case, already has the
	 * same IP after trimming, so the component named by chaveComponente is never counted against
	 * itself.
	 */
	private boolean consultaPorIp_wrapper(ChaveString chaveComponente, String numeroIP)
		throws ExcecaoCADFatal {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
			//Tratando a excecao porosstore
		}
		CSIDebug.println("AcessoProdutoODI::consultaPorLojaIp_wrapper("
			+ chaveComponente
			+ ") - INICIO");

		boolean achou = false;
		ConfComponente componenteTemp = null;
		
		Iterator itComponentes = getAdapterPrincipal().iterator();

		if (itComponentes.hasNext() && numeroIP != null){

			while (itComponentes.hasNext() && !achou){
				componenteTemp = (ConfComponente)itComponentes.next();
				// The inner if is the only statement of this one, so the IP is compared only for
				// components whose key differs.
				if (!componenteTemp.getChaveString().equalsIgnoreCase(
						chaveComponente.getValor()))
				if (componenteTemp.getNomeCompIP().trim().equalsIgnoreCase(numeroIP.trim()))
					achou = true;
			}
		} else {
			achou = false;
		}

		CSIDebug.println("AcessoProdutoODI::consultaPorIp_wrapper("
			+ chaveComponente
			+ ","
			+ numeroIP
			+ ") - achou: "
			+ achou);

		return achou;
	}

	/**
	 * Filters by store code ignoring case, by name prefix ignoring case, and by tipo ignoring case
	 * when tipoConf is given. A null nomeConf matches nothing and ends in the exception. Results
	 * are sorted by name only when paramsInter is not null; otherwise they keep adapter order.
	 */
	private Collection buscaPorLojaNomeTipo_wrapper(String codLoja, String nomeConf, String tipoConf,
	ParametrosInternacionalizacao
	 paramsInter) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

			verificaRoot();
	try {
		getSessao().join();
	} catch (ObjectStoreException e1) {
		//Tratando a excecao porosstore
	}

	IntRootAdapter adapterPrincipal =
		getAdapterPrincipal();

	ArrayList retorno = new ArrayList();
	String nomeConfCA = (nomeConf != null) ? nomeConf.toUpperCase() : null;
	Iterator itComps = adapterPrincipal.iterator();
	while (itComps.hasNext()) {
		ConfComponente componente = (ConfComponente) itComps.next();

		String lojaAtual = componente.getCodigoLoja();
		if (lojaAtual == null || !lojaAtual.equalsIgnoreCase(codLoja))
			continue;

		String nomeAtual = componente.getNomeComponente();
		if (nomeAtual == null || nomeConfCA == null
			|| !nomeAtual.toUpperCase().startsWith(nomeConfCA))
			continue;

		if (tipoConf != null) {
			String tipoAtual = componente.getTipo();
			if (tipoAtual == null || !tipoAtual.equalsIgnoreCase(tipoConf))
				continue;
		}

		retorno.add(componente);
	}
	int tamColl = retorno.size();
	if (tamColl < 1){
		throw new ExcecaoCADObjetoInexistente();
	}
	
	if(paramsInter != null){
		Collections.sort(retorno, new ComparadorNomeComponente(paramsInter));
	}
	return retorno;
	}

	/**
	 * Pages buscaPorLojaNomeTipo_wrapper with a 1-based inicio. Example: 10 results, inicio 9 and
	 * qtde 5 give start 8, fim min(13, 10) = 10, and the 9th and 10th items.
	 */
	private Collection buscaPorLojaNomeTipoPagina_wrapper(
		String codLoja,
		String nomeConf,
		String tipoConf,
		int qtde,
		int inicio,
	ParametrosInternacionalizacao
			paramsInter)throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
			verificaRoot();
			try {
				getSessao().join();
			} catch (ObjectStoreException e1) {
				//Tratando a excecao porosstore
			}
			
			ArrayList retorno = new ArrayList(buscaPorLojaNomeTipo_wrapper(codLoja,
				nomeConf,tipoConf,paramsInter));
			
			int tamColl = retorno.size();
			if (qtde < 1 || inicio > tamColl){
				throw new ExcecaoCADObjetoInexistente();
			} 
			inicio--;
							
			int fim = inicio + qtde;
			fim = Math.min(fim, tamColl);
			
			retorno = new ArrayList(retorno.subList(inicio,fim));
			
			return retorno;
	}

	/**
	 * Collects each stored component whose key equals the value of any key in the array, in
	 * adapter order, not array order. A key repeated in the array adds the same component again,
	 * and no match at all throws.
	 */
	private Collection buscaConfComponentesPorChaves_wrapper(final ChaveString[] chaveComponentes)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
			     
		verificaRoot();
			      
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
			//Tratando a excecao porosstore
		}
			      
			      
		Collection confComponentes = null;
		confComponentes = getAdapterPrincipal().valores();
		Vector vetor = new Vector();			      
		ConfComponente confComponente = null;
			      
		if (confComponentes.size() < 1)
			throw new ExcecaoCADObjetoInexistente();
			      
		Iterator it = confComponentes.iterator();
		boolean achei = false;
			      
		  while (it.hasNext() )
		  {
		      confComponente = (ConfComponente) it.next();
			      
		      for (int i = 0; i < chaveComponentes.length; i++)
		      {
		      	if (confComponente.getChaveString().equals(chaveComponentes[i].getValor()))
		        {
		        	if(Transaction.current().getType() == 6){
							confComponente.touch();		
					}
		        	vetor.add(confComponente);
		        	achei = true;
		        }
		      }
		  }
			      
		if (!achei)
			throw new ExcecaoCADObjetoInexistente();
			      	
		return vetor;
	}
  

	/**
	 * Rejects a key already present, inserts the object, then raises its store's recorded maximum
	 * when the component number parses to a larger value.
	 */
	protected void inclui_wrapper(ObjetoCadastro confCompoente)
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
		
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
				//Tratando a excecao porosstore
		}
		String chave = confCompoente.getChaveString();

		ContainerLongDAL container = null;
		if (getAdapterPrincipal().consulta(chave))
				throw new ExcecaoCADObjetoJaExistente();
		
		getAdapterPrincipal().insere(confCompoente);
		String codLoja = ((ConfComponente)confCompoente).getCodigoLoja();
		container =  (ContainerLongDAL) getRootCodigosPorLoja().get(codLoja);
		long valor = 0;

		// A store without an entry gets a container holding 1; it is written to the map only if
		// the component number exceeds 1.
		if (container == null){
				container = new ContainerLongDAL(1L);
		}
		valor = container.getCodigo();

		Long codigoMaximo = getCodigoMaximoObjetoCadastro(confCompoente);

		if (codigoMaximo != null) {

			long codigoObjeto = codigoMaximo.longValue();

			// Example: with no entry and number "7", 7 beats 1, so the container is set to 7 and
			// stored; the next getIdentificadorPorLoja_wrapper for that store then starts from 7.
			if (codigoObjeto > valor) {
				container.setCodigo(codigoObjeto);
				getRootCodigosPorLoja().put(codLoja,container);
				// The map is also set again as the database root under its name after the put.
				getBanco().getDatabase().setRoot(
					getNomeRootCodigosPorLoja(),
					getRootCodigosPorLoja());	
			}		
		}
}

	/**
	 * The inherited roots are started first, then the per-store map, which the constructor leaves
	 * unset.
	 */
	protected void startupRoot(Database db) throws ExcecaoCADFatal {

		super.startupRoot(db);
		startupRootCodigosPorLoja(db);
	}

}
