/*
 * Stores and queries component groups (GrupoComponente) held in an ODI object database, and keeps
 * a code counter for each store. Callers go through processaOperacao, which unpacks the parameter
 * object for an integer operation code and passes it to a private wrapper. Each wrapper calls
 * verificaRoot, joins the session, then reads the main vector root through the adapter given to
 * the superclass, filtering by description prefix, store code or parent group. When the current
 * transaction's type is 6, the results are touched. The per-store counter map lives in a separate
 * root that startupRoot opens or creates, so it must run before any counter operation.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.tipos.ContainerLongDAL;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStoreException;
import com.odi.util.OSSmallMap;
import com.odi.util.OSVector;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

class AcessoGrupoComponentesODI
	extends com.fensaro.services.dal.odi.AcessoGenericoODI
	implements com.fensaro.services.dal.confComponente.IntAcessoGrupoComponentes    {

	private final static String ROOT_CODIGO  	= "codGrupoComponente";
	private final static String ROOT_PRINCIPAL  = "grupoComponentes";
	private final static String ROOT_BACKUP  	= "grupoComponentesBkp";
	private final static String ROOT_CODIGO_POR_LOJA
		= "codsGrupoComponentePorLoja";

	/**
	 * Per-store counter map, keyed by the store key's string form and holding ContainerLongDAL
	 * values; null until startupRootCodigosPorLoja assigns it.
	 */
	private com.odi.util.OSSmallMap rootCodsPorLoja;
public AcessoGrupoComponentesODI(com.fensaro.services.dal.odi.IntAcessoBancoODI banco) 
throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,RemoteException 
{
	// The main root is a vector adapter over the "grupoComponentes" root, which the
	// OSVectorAdapter casts in getRootPrincipal and consultaFilhos_wrapper rely on; the backup
	// uses an ordered vector adapter.
	super(	banco,
			new com.fensaro.services.dal.adapters.OSVectorAdapter(ROOT_PRINCIPAL),
			new com.fensaro.services.dal.adapters.
						StringOrderedVector(ROOT_BACKUP));
}
/**
 * Returns every group whose description starts with valor, without paging.
 */
private java.util.Collection buscaPorDesc_wrapper(String valor) 
throws 
com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
com.fensaro.services.dal.excecoes.ExcecaoCADFatal
{
	return buscaPorDesc_wrapper(valor, (com.fensaro.services.internationalization.ParametrosInternacionalizacao) null);
}
/**
 * Delegates to the four-argument version with no internationalization parameters; inicio is a
 * 1-based position.
 */
private java.util.Collection buscaPorDesc_wrapper
						(	String valor, 
							int inicio, 
							int qtde) 
throws 
	com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
	com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
	com.fensaro.services.dal.excecoes.ExcecaoCADFatal {

	return buscaPorDesc_wrapper(valor, inicio, qtde, null);
}
/**
 * Returns one page of the prefix matches, with inicio as a 1-based position and qtde as the page
 * size.
 */
private java.util.Collection buscaPorDesc_wrapper
	(	String valor, 
		int inicio, 
		int qtde, 
		com.fensaro.services.internationalization.ParametrosInternacionalizacao 
		paramsInter) 
		
	throws 
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
	
	Vector vetor;
	Vector vetorResult;
	int indice;
	int tamVetor;
	int fim;
	verificaRoot();
	// Joins the calling thread to the ODI session before the persistent root is read.
	try {getSessao().join();} catch (ObjectStoreException e) {}
	
	vetor		= buscaPorDescricaoAuxiliar(valor);
	tamVetor	= vetor.size();
	// A page size below 1, or a start past the last match, raises ExcecaoCADObjetoInexistente;
	// inicio must also be at least 1, because the loop reads index inicio - 1.
	if ((qtde < 1) || (inicio > tamVetor)) 
		throw new ExcecaoCADObjetoInexistente();
	vetorResult = new Vector(qtde);
	// fim is the 1-based last position, clipped to the match count; with 5 matches, inicio 4 and
	// qtde 5, fim is 8 clipped to 5, so indices 3 and 4 are copied.
	fim = inicio + qtde - 1;
	if (fim > tamVetor) fim = tamVetor;
	for(indice = inicio - 1; indice < fim; indice++)
		vetorResult.add(vetor.elementAt(indice));
		
	// Each page entry is touched only when the current transaction's type is 6; otherwise the page
	// is returned as built.
	if (com.odi.Transaction.current().getType() == 6) {		
			
		Vector resultTemp = new Vector();
		for(int i = 0; i < vetorResult.size(); i++) {		
			GrupoComponente grupo;
			grupo = (GrupoComponente) vetorResult.elementAt(i);
			grupo.touch();
			resultTemp.addElement(grupo);
		}
		vetorResult = resultTemp;
		
	}
	return vetorResult;
	
}
private java.util.Collection buscaPorDesc_wrapper(String valor, com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter) 
	throws 
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal {

	Vector result;
	Iterator it;
	verificaRoot();
	result	= buscaPorDescricaoAuxiliar(valor);
	if (com.odi.Transaction.current().getType() == 6) {	
		it = result.iterator();
		Vector resultTemp = new Vector();
		while(it.hasNext()) {
			com.fensaro.info.parametrizacoes.GrupoComponente grupo
				= (com.fensaro.info.parametrizacoes.GrupoComponente) it.next();
			grupo.touch();
			resultTemp.addElement(grupo);
		}
		result = resultTemp;
	}	
	return result;
	
}
/**
 * Scans the whole main root in order and keeps groups whose description begins with desc, ignoring
 * case by upper-casing both sides. Throws ExcecaoCADObjetoInexistente both when the root is empty
 * and when nothing matches, so callers get a non-empty vector or an exception.
 */
private Vector buscaPorDescricaoAuxiliar(String desc) 
throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
{
	Iterator it; 
	Vector result;

	try {getSessao().join();} catch (Exception ex) {}
	it = getRootPrincipal().iterator();
	if (getRootPrincipal().size() < 1)		
		throw new ExcecaoCADObjetoInexistente(); 
	result = new Vector();
	while (it.hasNext()) {
		com.fensaro.info.parametrizacoes.GrupoComponente grupo 
			= (com.fensaro.info.parametrizacoes.GrupoComponente) it.next();
		if (grupo.getDescricao().toUpperCase().startsWith(
											desc.toUpperCase()))
			result.add(grupo);
	}
	if (result.size() < 1)			
		throw new ExcecaoCADObjetoInexistente(); 
	return  result;
	
}
/**
 * Asks the adapter for an iterator ordered by getDescricao() that starts at the prefix desc, then
 * keeps only groups whose store code equals chaveLoja, ignoring case.
 */
private java.util.Collection buscaPorLojaDescricao_wrapper(
	String desc, ChaveString chaveLoja, int inicio, int qtde)
 	throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

	java.util.ArrayList resultado;
	GrupoComponente grupo;
	IntIteratorDAL itGrupos;
	IntRootAdapter adapterPrincipal;
	int qtdGupos;
	int fim;
	
	verificaRoot();
	
	try { getSessao().join(); } catch (ObjectStoreException e) {}

	resultado = new java.util.ArrayList();
	grupo = null;	    	
	adapterPrincipal = getAdapterPrincipal();
	itGrupos = adapterPrincipal.getIteratorOrdenadoComecandoCom(
		GrupoComponente.class, 
		"getDescricao()", desc);

	while (itGrupos.temProximo()) {
		grupo	= (GrupoComponente) itGrupos.proximo();
		if (grupo.getCodigoLoja().equalsIgnoreCase(chaveLoja.toString()))
			resultado.add(grupo);
	}
			
	// Converts the 1-based start to a 0-based index for subList; with 4 matches, inicio 3 and qtde
	// 5, the index is 2 and fim is min(7, 4) = 4, so subList(2, 4) yields two groups.
	inicio--;
	qtdGupos = resultado.size();
	fim = Math.min(inicio+qtde, qtdGupos);
	// A start one past the end passes this test (inicio 5 with 4 matches gives index 4 and fim 4)
	// but yields an empty sublist, which the size check below turns into
	// ExcecaoCADObjetoInexistente; the same happens when no group matched.
	if (! (inicio < 0 || qtde < 1 || inicio > fim) ) {

		// Copies the sublist into a new ArrayList, so the returned page is not a view of the full
		// match list.
		resultado = new java.util.ArrayList(resultado.subList(inicio, fim));

		if (resultado.size() < 1)				
			throw new ExcecaoCADObjetoInexistente();	
			
		if (com.odi.Transaction.current().getType() == 6) {		
			java.util.Iterator itLojas = resultado.iterator();
			while (itLojas.hasNext())
				touchObjeto((GrupoComponente) itLojas.next());
		}
										
		return resultado;
																																		
	}
	else { throw new ExcecaoCADObjetoInexistente();	}	
}
/**
 * Looks up a group by key through the main adapter and, in a type 6 transaction, touches it with
 * the caller's touch value; setTimer(2) runs on both the not-found and the found path.
 */
private GrupoComponente buscaTouch_wrapper(ChaveString ch, int touch)
throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
	   com.fensaro.services.dal.excecoes.ExcecaoCADFatal 
{
	String chave = ch.toString();
	verificaRoot();
	try {getSessao().join();} catch (com.odi.ObjectStoreException e) {}
	com.fensaro.info.parametrizacoes.GrupoComponente comp
		= (com.fensaro.info.parametrizacoes.GrupoComponente)
				getAdapterPrincipal().busca(chave.toString());
	if (comp == null) {
		setTimer(2); 
		throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente(); 
	}
	if (com.odi.Transaction.current().getType() == 6) {		
		comp.touch(touch);
	}
	setTimer(2); 
	return comp;
}
/**
 * Reports whether any group names the given key as its parent, comparing the parent's key string;
 * groups without a parent are skipped and the scan stops at the first match.
 */
private boolean consultaFilhos_wrapper(ChaveString ch)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal 
{
	boolean returnValue = false;	
	verificaRoot();
	String chave = ch.toString();
	try { getSessao().join(); } catch (ObjectStoreException e) {}
	java.util.Iterator it 
		= ((OSVectorAdapter) this.getAdapterPrincipal()).getRoot().iterator();
	while (it.hasNext() && (! returnValue)) {
		com.fensaro.info.parametrizacoes.GrupoComponente grupo 
			= (com.fensaro.info.parametrizacoes.GrupoComponente) it.next();
		if (grupo.getGrupoSuperior() != null && 
			grupo.getGrupoSuperior().getChaveString().equals(chave))
			returnValue = true;	
	}
	return returnValue;
}
/**
 * Reports whether at least one group belongs to the given store, comparing trimmed codes without
 * regard to case; a null key or a null key value yields false before any group is read.
 */
private boolean consultaPorLoja_wrapper(ChaveString chaveLoja) 
throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

	GrupoComponente grupo;
	Iterator it;
	boolean achou;

	verificaRoot();
	try { getSessao().join();} catch (com.odi.ObjectStoreException e) {}

	achou = false;	
	it = getAdapterPrincipal().iterator();

	if ((chaveLoja == null)
		|| (chaveLoja.getValor() == null)) 
	{
		return achou;	
	}

	while (it.hasNext() && (! achou)) 
	{
		grupo = (GrupoComponente) it.next();
		if ((grupo.getCodigoLoja() != null)
			&& (grupo.getCodigoLoja().trim().equalsIgnoreCase(
				chaveLoja.getValor().trim())))
		{
			achou = true;	
		}
	}
	return achou;	    
}
/**
 * Parses the group's code into a Long; if that throws NumberFormatException, null is returned.
 */
protected Long getCodigoMaximoObjetoCadastro(
	com.fensaro.info.tiposGerais.ObjetoCadastro objetoCadastro) 
{
	Long codigoObjeto = null;
	try {
		codigoObjeto	= 
			new Long(((GrupoComponente) objetoCadastro).getCodigo());	
	}	
	catch (NumberFormatException e) {}
	return codigoObjeto;	    
}
public int getIdentificadorAcesso() 
{
	// The same value that getIdentificadorPorLoja passes as the first argument to inicioOperacao.
	return 102;
}
/**
 * Asks the bank to start operation 109, the code that processaOperacao maps to
 * getIdentificadorPorLoja_wrapper, under access identifier 102, and unboxes the Long result. Fatal
 * errors propagate unchanged; any other ExcecaoCAD is wrapped in ExcecaoCADFatal.
 */
public long getIdentificadorPorLoja(ChaveString chaveLoja)
	 throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento 
{
	long	    identificador = -1;	
	try {
		identificador = ((Long) getBanco().inicioOperacao(
						102, 
						109, 
						chaveLoja)).longValue();
	} catch (ExcecaoCADFatal e) {throw e;
	} catch (ExcecaoCAD e) {throw new ExcecaoCADFatal(e);}
	return identificador;
}
// Returns the store's current code and saves the incremented counter.
private long getIdentificadorPorLoja_wrapper(
	ChaveString chaveLoja) throws ExcecaoCADFatal {

	ContainerLongDAL container;
	long valIdentificador;

	verificaRoot();
	try {getSessao().join();} catch (ObjectStoreException e) {}
	String chave = chaveLoja.toString();
	container = (ContainerLongDAL) getRootCodigosPorLoja().get(chave);
	// A store with no entry starts at 1: the first call returns 1 and stores a container holding
	// 2, and the next call returns 2.
	if (container == null) container = new ContainerLongDAL(1L);
	valIdentificador = container.getCodigo();
	container.increntaCodigo();
	// The put registers a newly created container; for an existing one it writes the same
	// container back.
	getRootCodigosPorLoja().put(chave, container);
	return valIdentificador;
	
}
public String getNomeRootCodigo() 
{
	return ROOT_CODIGO;	    
}
private String getNomeRootCodigosPorLoja() {
	return ROOT_CODIGO_POR_LOJA;
}
private com.odi.util.OSVector getRootBackup() {
	return ((com.fensaro.services.dal.adapters.OSVectorAdapter) getAdapterBackup()).getRoot();
}
private OSSmallMap getRootCodigosPorLoja() {
	return rootCodsPorLoja;
}
private OSVector getRootPrincipal() {
	return ((com.fensaro.services.dal.adapters.OSVectorAdapter) getAdapterPrincipal()).getRoot();
}
/**
 * Dispatches by operation code and casts parametro to the shape each code expects: a String for
 * 101, an Object[] for 102, 103, 104, 107 and 108, and a ChaveString for 106, 109 and 110. Any
 * other code throws ExcecaoCADFatal.
 */
public Object processaOperacao(int operacao, Object parametro) 
	throws ExcecaoCAD {

	switch (operacao) {
	
		case 101:
			return buscaPorDesc_wrapper((String) parametro);
		case 102:{
			String valor = (String) ((Object[] ) parametro)[0];
			int qtde 	 = ((Integer) ((Object[] ) parametro)[1]).intValue();
			int inicio 	 = ((Integer) ((Object[] ) parametro)[2]).intValue();
			// The wrapper takes the start before the count, so element 1 is used as the 1-based
			// start and element 2 as the page size.
			return buscaPorDesc_wrapper(valor, qtde, inicio);

		}
		case 103:
		{
			String valor = (String) ((Object[] ) parametro)[0];
			ParametrosInternacionalizacao paramsInter 	
				 = (ParametrosInternacionalizacao) ((Object[] ) parametro)[1];
			return buscaPorDesc_wrapper(valor, paramsInter);
		}
			 
		case 104:	{
			String valor = (String) ((Object[] ) parametro)[0];
			int qtde 	 = ((Integer) ((Object[] ) parametro)[1]).intValue();
			int inicio 	 = ((Integer) ((Object[] ) parametro)[2]).intValue();
			ParametrosInternacionalizacao paramsInter 	
				 = (ParametrosInternacionalizacao) ((Object[] ) parametro)[3];			
			// The same order applies here: element 1 becomes the start and element 2 the page
			// size.
			return buscaPorDesc_wrapper(valor, qtde, inicio, paramsInter);
		}
	
		case 106: {
			boolean b = consultaFilhos_wrapper((ChaveString) parametro); 
			return new Boolean(b);
		} 
		case 107: {
			ChaveString chave 	 = (ChaveString) ((Object[] ) parametro)[0];		
			int touch 	 		 = 
						((Integer) ((Object[] ) parametro)[1]).intValue();		
			return buscaTouch_wrapper(chave, touch);
		} 
		case 108:	{
			String desc = (String) ((Object[] ) parametro)[0];
			ChaveString chaveLoja = (ChaveString) ((Object[] ) parametro)[1];
			int valIni = ((Integer) ((Object[] ) parametro)[2]).intValue();
			int qtde 	 = ((Integer) ((Object[] ) parametro)[3]).intValue();
			// Element 2 is the 1-based start and element 3 the page size, passed in that order.
			return buscaPorLojaDescricao_wrapper(desc, chaveLoja, valIni, qtde);
		} 
		case 	109:	{
			ChaveString	    		chaveLoja;
			chaveLoja = (ChaveString) parametro;		
			return new Long(getIdentificadorPorLoja_wrapper(chaveLoja));
		}
		case 	110:
		{
			ChaveString	chaveLoja;
			chaveLoja = (ChaveString) parametro;		
			return new Boolean(consultaPorLoja_wrapper(chaveLoja));
		}
		default: throw new ExcecaoCADFatal();
	}	
}
private void setRootCodigosPorLoja(OSSmallMap rootcods) {
	rootCodsPorLoja = rootcods;
}
/**
 * Opens the store counter root by name; on DatabaseRootNotFoundException it creates an empty
 * OSSmallMap and registers it under that name, so the field is set on either path.
 */
private void startupRootCodigosPorLoja(
	com.odi.Database db) 
{
	try {
		setRootCodigosPorLoja(
			(OSSmallMap) db.getRoot(getNomeRootCodigosPorLoja()));
	}
	catch(DatabaseRootNotFoundException dbrnfe) {
		setRootCodigosPorLoja(new OSSmallMap());
		db.createRoot(
			getNomeRootCodigosPorLoja(), getRootCodigosPorLoja());
	}
}
/**
 * Casts to GrupoComponente and touches it; the per-store search calls this for each entry on a
 * page.
 */
public void touchObjeto(
	com.fensaro.info.tiposGerais.ObjetoCadastro objetoCadastro)
		throws ExcecaoCADFatal {
	
	try {
		((GrupoComponente) objetoCadastro).touch();
	} catch (Throwable e){
		new ExcecaoCADFatal("DAL25",e);
	}
}
/**
 * Runs the superclass root setup first, then opens or creates the per-store counter root.
 */
protected void startupRoot(com.odi.Database db) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
	super.startupRoot(db);
	startupRootCodigosPorLoja(db);
	
}
}
