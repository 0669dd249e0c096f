package com.fensaro.services.dal.operacoes;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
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
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Acesso ODI aos estados de macro-operacao.
 */
public class AcessoEstadosMacroOperacoesODI extends AcessoGenericoODI implements IntAcessoEstadosMacroOperacoes {
	private static final String ROOT_CODIGO = "codEstadoMacroOperacao";
	private static final String ROOT_PRINCIPAL = "estadosMacroOperacao";
	private static final String ROOT_BACKUP = "estadosMacroOperacaoBackup";

/**
 * @throws ExcecaoCADFatal
 * @throws RemoteException
 */
public AcessoEstadosMacroOperacoesODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
	// The main adapter is a map keyed by strings under ROOT_PRINCIPAL; the backup is an ordered
	// vector under ROOT_BACKUP.
	super(banco,  new OSTreeMapStringAdapter(ROOT_PRINCIPAL),  new StringOrderedVector(ROOT_BACKUP));
}

/**
 * Atualiza o acesso de uma funcao no estado macro de operacao.
 */
public void atualizaAcessoFuncao(ChaveEstadoMacroOperacao chaveEstado, String codFuncao, boolean autorizado) throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento  {
	try {
		// The update is not applied here: the call is handed to the bank under operation code 103,
		// which comes back through processaOperacao to atualizaAcessoFuncao_wrapper. The array
		// order must match what case 103 reads.
		getBanco().inicioOperacao(getIdentificadorAcesso(),103,new Object[]{chaveEstado,codFuncao,new Boolean(autorizado)});
	} catch (ExcecaoCAD e){
		throw new ExcecaoCADFatal(e);
	}
}

/**
 * Runs through processaOperacao. The key's toString() is the lookup string in the main map, so it
 * must match the form used when the object was stored.
 */
private void atualizaAcessoFuncao_wrapper(ChaveEstadoMacroOperacao chaveEstado, String codFuncao, boolean autorizado) throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento  {
	verificaRoot();

	// Tratamento para "lock" do banco
	try{
		// A failed join is ignored and the lookup still runs in whatever session is current.
		getSessao().join();
	}catch (ObjectStoreException e){
	}
	// Fim do tratamento de "lock" do banco

	// Busca o Estado Macro de Operacao
	EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) getAdapterPrincipal().busca(chaveEstado.toString());
	
	// Se nao encontrou o Estado Macro de Operacao entao -> joga excecao
	if(estadoMacro == null)
		throw new ExcecaoCADObjetoInexistente();

	// Se encontrou o Estado Macro de Operacao -> atualiza o acesso a funcao
	estadoMacro.defineAcessoMacroOperacaoFuncao(codFuncao, autorizado);
}

/**
 * Atualiza o acesso e o limite de uma funcao no estado macro de operacao.
 */
public void atualizaAcessoFuncaoComLimite(ChaveEstadoMacroOperacao chaveEstadoMacro, String codFuncao, boolean autorizado, CSIBigDecimal limite) throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento  {
	try {
		// Dispatched as operation 104; the array order (key, function code, flag, limit) must
		// match the reads in case 104.
		getBanco().inicioOperacao(getIdentificadorAcesso(),104,new Object[]{chaveEstadoMacro,codFuncao,new Boolean(autorizado),limite});
	} catch (ExcecaoCAD e){
		throw new ExcecaoCADFatal(e);
	}
}

private void atualizaAcessoFuncaoComLimite_wrapper(ChaveEstadoMacroOperacao chaveEstadoMacro, String codFuncao, boolean autorizado, CSIBigDecimal limite) throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento  {
	verificaRoot();
	// Tratamento para "lock" do banco
	try{
		getSessao().join();
	}catch (ObjectStoreException e){
	}
	// Fim do tratamento de "lock" do banco

	// Busca o Estado Macro de Operacao
	EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) getAdapterPrincipal().busca(chaveEstadoMacro.toString());

	// Se nao encontrou o Estado Macro de Operacao entao -> joga excecao
	if(estadoMacro == null)
		throw new ExcecaoCADObjetoInexistente();

	// Se encontrou o Estado Macro de Operacao -> atualiza o acesso a funcao
	estadoMacro.defineAcessoMacroOperacaoFuncaoComLimite(codFuncao, autorizado, limite);
}

/**
 * Busca paginada dos estados macro cuja descricao inicia pelo filtro.
 * Retorna a pagina pedida junto com as paginas vizinhas.
 */
private EstruturaPagina buscaPaginadaFiltro_wrapper(int numEmpregadosPagina, String descricao, int numPagina, ParametrosInternacionalizacao paramInternacionalizacao,int tipoTouch)
			throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal {

	EstruturaPagina retorno = null;
	CSIDebug.println(
		"AcessoEstadosMacroOperacoesODI : buscaPaginadaFiltro_wrapper() -> elemento:" + descricao,
		18);
	CSIDebug.println(
		"AcessoEstadosMacroOperacoesODI : buscaPaginadaFiltro_wrapper() -> pagina:" + numPagina,
		18);

	long t0 = System.currentTimeMillis();
	// Se nao existe raiz -> cria-a
	verificaRoot();
	//Tratamento para "lock" do banco
	try{
		getSessao().join();
	}catch (ObjectStoreException e){
	}
	// Fim do tratamento de "lock" do banco
	ArrayList estadosFiltro = new ArrayList();
	// This counts every stored object, not the filtered ones, so it only detects an empty store;
	// the page count is taken from the filtered list below.
	int tamanhoTotal = getAdapterPrincipal().valores().size();
	// Se nao ha objetos no sistema -> lanca excecao
	if (tamanhoTotal < 1) {
		throw new ExcecaoCADObjetoInexistente();
	}
	ArrayList vet = new ArrayList();
	// Matching skips touch here; only the objects placed on the returned pages are touched, not
	// every match.
	vet = buscaPorDescricaoMacroSemTouch(descricao, paramInternacionalizacao);
	int tamfiltro = vet.size();
	// Ceiling division: 10 matches with 4 per page gives ((10-1)/4)+1 = 3 pages. A zero page size
	// throws ArithmeticException here, and because the filter throws when nothing matches,
	// tamfiltro is at least 1.
	int numTotalPaginas = ((tamfiltro - 1) / numEmpregadosPagina) + 1;

	CSIDebug.println(
		"AcessoEstadosMacroOperacoesODI :: buscaPaginadaFiltro_wrapper() -> numTot=" + numTotalPaginas + " numPagEl=" + numPagina,
		18);
	long t2 = System.currentTimeMillis();
	//Se o numero da pagina requerida for inexistente -> joga excecao
	if ((numPagina > numTotalPaginas) || (numPagina <= 0))
		throw new ExcecaoCADObjetoInexistente();
	//Estruturas de paginacao
	boolean[] carregaPagina = new boolean[3];
	int numPrimeiraPagina = -1;
	ArrayList[] paginas = new ArrayList[3];
	//Decide a partir da pagina requerida e da existencia de outras paginas as paginas q serao tiradas do cache
	if (numPagina == 1) {
		if (numTotalPaginas == 1) {
			carregaPagina[0] = false;
			carregaPagina[1] = true;
			carregaPagina[2] = false;
		} else {
			carregaPagina[0] = false;
			carregaPagina[1] = true;
			carregaPagina[2] = true;
		}
	} else {
		// numPrimeiraPagina is the zero-based index of the page before the requested one; for
		// numPagina 3 it is 1, so that page starts at element 1 * numEmpregadosPagina. It stays -1
		// when numPagina is 1, and the +1 below then reports 0 as the first page number.
		numPrimeiraPagina = numPagina - 2;
		if (numPagina == numTotalPaginas) {
			carregaPagina[0] = true;
			carregaPagina[1] = true;
			carregaPagina[2] = false;
		} else {
			carregaPagina[0] = true;
			carregaPagina[1] = true;
			carregaPagina[2] = true;
		}
	}
	int cont,indice;
	long t3 = System.currentTimeMillis();
	//Tiroes as paginas do cache
	//Primeira pagina
	if (carregaPagina[0]) {
		paginas[0] = new ArrayList(numEmpregadosPagina);
		indice = numPrimeiraPagina * numEmpregadosPagina;
		// Pages are filled only from the filtered list vet; when the current transaction type is 6
		// each object is touched with tipoTouch before being added, otherwise objects are added
		// untouched.
		if ((Transaction.current().getType()) == 6) {
			for (cont = 0; (cont < numEmpregadosPagina) && (indice < vet.size()); cont++) {
				EstadoMacroOperacao objeto = (EstadoMacroOperacao) vet.get(indice++);
				objeto.touch(tipoTouch);
				paginas[0].add(objeto);
			}
		} else {
			for (cont = 0; (cont < numEmpregadosPagina) && (indice < vet.size()); cont++) {
				EstadoMacroOperacao objeto = (EstadoMacroOperacao) vet.get(indice++);
				paginas[0].add(objeto);
			}
		}
	}
	//Segunda pagina
	if (carregaPagina[1]) {
		paginas[1] = new ArrayList(numEmpregadosPagina);
		indice = (numPagina - 1) * numEmpregadosPagina;
		if ((Transaction.current().getType()) == 6) {
			for (cont = 0; (cont < numEmpregadosPagina) && (indice < vet.size()); cont++) {
				EstadoMacroOperacao objeto = (EstadoMacroOperacao) vet.get(indice++);
				objeto.touch(tipoTouch);
				paginas[1].add(objeto);
			}
		} else {
			for (cont = 0; (cont < numEmpregadosPagina) && (indice < vet.size()); cont++) {
				EstadoMacroOperacao objeto = (EstadoMacroOperacao) vet.get(indice++);
				paginas[1].add(objeto);
			}
		}
	}
	//Terceira pagina
	if (carregaPagina[2]) {
		paginas[2] = new ArrayList(numEmpregadosPagina);
		indice = numPagina * numEmpregadosPagina;
		if ((Transaction.current().getType()) == 6) {
			for (cont = 0; (cont < numEmpregadosPagina) && (indice < vet.size()); cont++) {
				EstadoMacroOperacao objeto = (EstadoMacroOperacao) vet.get(indice++);
				objeto.touch(tipoTouch);
				paginas[2].add(objeto);
			}
		} else {
			for (cont = 0; (cont < numEmpregadosPagina) && (indice < vet.size()); cont++) {
				EstadoMacroOperacao objeto = (EstadoMacroOperacao) vet.get(indice++);
				paginas[2].add(objeto);
			}
		}
	}
	// Cria o retorno
	long t33 = System.currentTimeMillis();
	CSIDebug.println(
		"AcessoEstadosMacroOperacoesODI :: buscaPaginadaFiltro -> tempo gasto com touch: " + (t33 - t3),
		18);

	// Slot 0 or 2 of paginas stays null when its page is not loaded; callers must check each slot
	// before use.
	retorno = new EstruturaPagina(paginas, numPrimeiraPagina + 1, numTotalPaginas, 1, numPagina);
	long t31 = System.currentTimeMillis();
	CSIDebug.println(
		"AcessoEstadosMacroOperacoesODI : buscaPaginadaFiltro_wrapper() -> tempo total=" + (t31 - t0),
		18);
	return retorno;
}

/**
 * Busca os estados macro cuja descricao inicia pelo valor informado, sem repetir descricoes.
 */
private Collection buscaPorDescricaoMacro_wrapper(String descricaoMacro, ParametrosInternacionalizacao paramInter, int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
	// Se nao existe raiz -> cria-a
	verificaRoot();

	// Cria um iterator sobre os objetos
	Iterator itObjetos = getAdapterPrincipal().valores().iterator();
	ArrayList resultado = new ArrayList();
	Vector desc = new Vector();

	// Se nao ha objetos no sistema -> lança exceção
	if (!itObjetos.hasNext())
		throw new ExcecaoCADObjetoInexistente();

	// Para cada objeto retornado -> verifica se satisfaz o criterio para esta busca
	while (itObjetos.hasNext()) {
		setTimer(2);
		EstadoMacroOperacao objetoAtual = (EstadoMacroOperacao)itObjetos.next();
		// Verifica se o objetoAtual satisfaz o criterio de busca -> descricao inicia pela substring
		if (objetoAtual.getDescricaoMacroOperacao() != null) {
			// Both sides are upper-cased, so the prefix test ignores case. Only the first object
			// for each exact description is kept; two descriptions that differ only in case both
			// appear. A null descricaoMacro throws NullPointerException.
			if ((objetoAtual.getDescricaoMacroOperacao()).toUpperCase().startsWith(descricaoMacro.toUpperCase())) {
				// Verifica se este nome ja foi retornado para a busca
				if (!desc.contains(objetoAtual.getDescricaoMacroOperacao())) {
					// desc is a Vector, so each contains check is a linear scan and the loop is
					// quadratic in the number of matches.
					desc.add(objetoAtual.getDescricaoMacroOperacao());
					//Tratamento para "lock" do banco
					if ((Transaction.current().getType()) == 6)
						objetoAtual.touch(tipoTouch);
					// Fim do tratamento de "lock" do banco
					resultado.add(objetoAtual);
				}
			}
		}
	}
	// Se nenhum objeto foi encontrado na busca -> lança exceção
	if (resultado.size() < 1)
		throw new ExcecaoCADObjetoInexistente();
	return resultado;
}

/**
 * Busca os estados macro cuja descricao inicia pelo valor informado, sem repetir descricoes e sem touch.
 */
private ArrayList buscaPorDescricaoMacroSemTouch(String descricaoMacro, ParametrosInternacionalizacao paramInter) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
	// Se nao existe raiz -> cria-a
	verificaRoot();

	// Cria um iterator sobre os objetos
	Iterator itObjetos = getAdapterPrincipal().valores().iterator();
	ArrayList resultado = new ArrayList();
	Vector desc = new Vector();

	// Se nao ha objetos no sistema -> lança exceção
	if (!itObjetos.hasNext())
		throw new ExcecaoCADObjetoInexistente();

	// Para cada objeto retornado -> verifica se satisfaz o criterio para esta busca
	while (itObjetos.hasNext()) {
		setTimer(2);
		EstadoMacroOperacao objetoAtual = (EstadoMacroOperacao)itObjetos.next();
		// Verifica se o objetoAtual satisfaz o criterio de busca -> descricao inicia pela substring
		if (objetoAtual.getDescricaoMacroOperacao() != null) {
			// Same matching and de-duplication as buscaPorDescricaoMacro_wrapper, without the
			// touch.
			if ((objetoAtual.getDescricaoMacroOperacao()).toUpperCase().startsWith(descricaoMacro.toUpperCase())) {

				// Verifica se este nome ja foi retornado para a busca
				if (!desc.contains(objetoAtual.getDescricaoMacroOperacao())) {
					desc.add(objetoAtual.getDescricaoMacroOperacao());
					resultado.add(objetoAtual);
				}
			}
		}
	}
	// Se nenhum objeto foi encontrado na busca -> lança exceção
	if (resultado.size() < 1)
		throw new ExcecaoCADObjetoInexistente();
	return resultado;
}

/**
 * Busca os estados macro cujo estado atual inicia pelo nome informado.
 */
private Collection buscaPorEstadoInicial_wrapper(String nomeEstado) throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADObjetoInexistente {
	// Se nao existe raiz -> cria-a
	verificaRoot();

	// Cria um iterator sobre os objetos
	Iterator itObjetos = getAdapterPrincipal().valores().iterator();
	Vector resultado = new Vector();

	// Se nao ha objetos no sistema -> lança exceção
	if (!itObjetos.hasNext())
		throw new ExcecaoCADObjetoInexistente();

	// Para cada objeto retornado -> verifica se satisfaz o criterio para esta busca
	while (itObjetos.hasNext()) {
		setTimer(2); // TIMER
		EstadoMacroOperacao objetoAtual = (EstadoMacroOperacao)itObjetos.next();
		// Verifica se o objetoAtual satisfaz o criterio de busca -> estado atual inicia pela substring

		if(	objetoAtual.getEstadoAtual() != null &&
			objetoAtual.getEstadoAtual().getEstado() != null)
			if ((objetoAtual.getEstadoAtual().getEstado()).toUpperCase().startsWith(nomeEstado.toUpperCase())) {

				 // Unlike the description searches, matches here are not de-duplicated, and touch
				 // is called without a touch type.
				 if((Transaction.current().getType()) == 6) 
						objetoAtual.touch();

				resultado.add(objetoAtual);
			}
	}
	// Se nenhum objeto foi encontrado na busca -> lança exceção
	if (resultado.size() < 1)
		throw new ExcecaoCADObjetoInexistente();
	return resultado;
}

/**
 * @return boolean verdadeiro se o estado eh utilizado (como estado atual ou proximo estado).
 */
private boolean consultaEstado_wrapper(Chave chEstado) throws ExcecaoCADFatal {
	boolean utilizado = false;

	// Se nao existe raiz -> cria-a
	verificaRoot();

	//Tratamento para "lock" do banco
	try{
		getSessao().join();
	} catch(ObjectStoreException e) {
	}

	// Cria um iterator sobre os estados
	Iterator itEstados = getAdapterPrincipal().iterator();
	EstadoMacroOperacao estadoTemp = null;
	boolean achou = false;
	// The scan stops at the first macro state that refers to chEstado, as either its current or
	// its next state.
	while (itEstados.hasNext() && !achou) {
		estadoTemp = (EstadoMacroOperacao)itEstados.next();
		// Verifica se o estado atual ou o proximo estado possui o codigo passado
		if (	estadoTemp.getEstadoAtual().getChave().equals(chEstado) ||
			estadoTemp.getProximoEstado().getChave().equals(chEstado) )
			achou = true;
	}
	//O estado foi utilizado
	if (achou)
		utilizado = true;
	//O estado NAO foi utilizado
	else
		utilizado = false;

	return utilizado;
}

/**
 * Identifies this accessor when operations are passed to the bank; it must stay unique among
 * accessors that share that bank.
 */
public int getIdentificadorAcesso() {
	return 123;
}

public String getNomeRootCodigo() {
	return ROOT_CODIGO;
}

/**
 * Entry point for the codes sent through inicioOperacao. The layout of each parameter array is
 * fixed by the sending method, and an unknown code throws ExcecaoCADFatal.
 */
public Object processaOperacao(int tipoOperacao, Object parametro) throws ExcecaoCAD {
		
	Object retorno = null;
	
	switch (tipoOperacao) {
		//	Busca o estado macro atraves da descricao
		case (100):
			Object[] pNome= (Object[]) parametro;
			String desc = (String)pNome[0];
			ParametrosInternacionalizacao paramsInter = (ParametrosInternacionalizacao)pNome[1];
			int tTouch= ((Integer)pNome[2]).intValue();
			retorno= buscaPorDescricaoMacro_wrapper(desc,paramsInter,tTouch);
			break;

		//	Busca o estado macro atraves do estado inicial
		case (101):
			String nomeEstado = (String)parametro;
			retorno= buscaPorEstadoInicial_wrapper(nomeEstado);
			break;

		//	Busca os estados macro cadastrados com paginacao
		case (102):
			Object[] pPaginadaFiltro = (Object[]) parametro;
			int numEmpregadosPagina = ((Integer) pPaginadaFiltro[0]).intValue();
			String descricao = (String) pPaginadaFiltro[1];
			// Index 2 is the requested page number, not a count.
			int mumPagina = ((Integer) pPaginadaFiltro[2]).intValue();
			ParametrosInternacionalizacao paramsInter1 =
				(ParametrosInternacionalizacao) pPaginadaFiltro[3];
			int tT= ((Integer)pPaginadaFiltro[4]).intValue();
			retorno = buscaPaginadaFiltro_wrapper(numEmpregadosPagina, descricao, mumPagina, paramsInter1,tT);
			break;

		// Atualiza o acesso da macro-operacao
		case (103):
			Object[] pAtAcesso = (Object[]) parametro;
			ChaveEstadoMacroOperacao chave = (ChaveEstadoMacroOperacao)pAtAcesso[0];
			String codFuncao = (String) pAtAcesso[1];
			boolean autorizado = ((Boolean) pAtAcesso[2]).booleanValue();
			atualizaAcessoFuncao_wrapper(chave, codFuncao, autorizado);
			break;

		// Atualiza o acesso e o limite da macro-operacao
		case (104):
			Object[] pAtAcessoLimite = (Object[]) parametro;
			ChaveEstadoMacroOperacao chaveEstadoMacro = (ChaveEstadoMacroOperacao)pAtAcessoLimite[0];
			String codFuncao2 = (String) pAtAcessoLimite[1];
			boolean autorizado2 = ((Boolean) pAtAcessoLimite[2]).booleanValue();
			CSIBigDecimal limite = (CSIBigDecimal) pAtAcessoLimite[3];
			atualizaAcessoFuncaoComLimite_wrapper(chaveEstadoMacro, codFuncao2, autorizado2, limite);
			break;

		// Verifica se o estado eh utilizado por algum estado macro
		case (105):
			// This case returns directly instead of using retorno, because the result is a wrapped
			// boolean.
			boolean res= consultaEstado_wrapper((Chave)parametro);
			return new Boolean(res);
		default:
			throw new ExcecaoCADFatal();
	}
	return retorno;
}

public void touchObjeto(ObjetoCadastro objeto) {

	// Loads the whole object graph reachable from the object, so it can be used after the
	// transaction ends.
	com.odi.ObjectStore.deepFetch(objeto);
}
}
