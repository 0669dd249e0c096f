/*
 * Stores, updates and searches the user records of an ODI database, kept in the ordered root
 * "usuarios" with a string-ordered backup root "usuariosBackup". atualizaUsuario passes access
 * identifier 113 and operation 110 to the bank's inicioOperacao. processaOperacao maps numeric
 * codes 101 to 115 to the private wrapper methods and unpacks each parameter object for them.
 * Almost every wrapper first calls verificaRoot and joins the session, then reads the principal
 * adapter, either through valores(), busca or the raw OSVector from getRoot(). Several searches
 * call touch, touchBrowser or touchEmail on the users they return, but most do so only when
 * Transaction.current().getType() is 6.
 */
package com.fensaro.services.dal.produtos.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OrderedOSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class AcessoUsuariosODI extends AcessoGenericoODI implements IntAcessoUsuarios {

	/**
	 * Name of the database root that holds the highest numeric user code; getNomeRootCodigo
	 * returns it and inclui_wrapper writes the code root back under it.
	 */
	private static final String ROOT_CODIGO = "codUsuario";
	private static final String ROOT_PRINCIPAL = "usuarios";
	private static final String ROOT_BACKUP = "usuariosBackup";
	
	/**
	 * The base class gets the principal adapter over root "usuarios" and a backup
	 * StringOrderedVector over "usuariosBackup"; every lookup in this class goes through the
	 * principal one.
	 */
	public AcessoUsuariosODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal,RemoteException{
		super(banco,new OrderedOSVectorAdapter(ROOT_PRINCIPAL),new StringOrderedVector(ROOT_BACKUP));
	}

	/**
	 * Only the missing-object and duplicate-key exceptions reach the caller unchanged, so callers
	 * can tell those two cases apart; any other ExcecaoCAD from inicioOperacao is wrapped in
	 * ExcecaoCADFatal.
	 */
	public void atualizaUsuario(Usuario elemento) throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
		try {
			getBanco().inicioOperacao(113, 110, elemento);
		}catch (ExcecaoCADObjetoInexistente excCADObjInex) {
			throw excCADObjInex;
		}catch (ExcecaoCADObjetoJaExistente excCADObjJaEx) {
			throw excCADObjJaEx;
		}catch (ExcecaoCAD e) {			
			throw new ExcecaoCADFatal(e);
		}	
	}

	/**
	 * Runs for operation 110. The stored user with elemento's key must exist, or
	 * ExcecaoCADObjetoInexistente is thrown. elemento's validaChave is then run against the other
	 * stored users, and the update is accepted only when the final result is null or an empty
	 * string. Otherwise that result becomes the message of ExcecaoCADObjetoJaExistente.
	 */
	private void atualizaUsuario_wrapper(Usuario elemento)	throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,ExcecaoCADFatal {
		String chave = elemento.getChaveString();	
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		Usuario usuario  = (Usuario)getAdapterPrincipal().busca(chave);
		if (usuario == null){
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();	
		}
		Iterator it = getAdapterPrincipal().valores().iterator();
		String resultado = "";
		Usuario usuCadastrado = null;
		while(it.hasNext()){
			usuCadastrado = (Usuario)it.next();
			// Skips the stored record with the same key, so a user is never reported as clashing
			// with its own earlier version.
			if(usuCadastrado.getChaveString().equals(chave)) continue;
			resultado = elemento.validaChave(usuCadastrado);
			if(resultado != null) break;
		}
		if(resultado == null || resultado.equals("")){
			// This compares object identity. When a different instance with the same key is
			// passed, the stored one is removed by its key and the new object inserted. When the
			// stored instance itself was changed, atualiza persists it in place.
			if(elemento != usuario){
				getAdapterPrincipal().exclui(usuario.getChaveString());
				getAdapterPrincipal().insere(elemento);
			}
			else
				getAdapterPrincipal().atualiza(usuario);
			setTimer(2);
		}	
		else{
			throw new ExcecaoCADObjetoJaExistente(resultado);
		}
	}

	/**
	 * Collects users whose getFuncaoExercida() key string equals chave.toString(), and skips users
	 * with no function. The matches go into a new OSVector kept sorted by uppercased name. An
	 * empty root or no match ends in ExcecaoCADObjetoInexistente.
	 */
	private Collection buscaPorFuncao_wrapper(ChaveString chave,ParametrosInternacionalizacao paramsInter)throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal{
		Usuario usuarioAtual = null;
		String nomeAtual,nomeAtualCA,nome,nomeCA;
		Funcao funcaoRelacionada = null;
		int tamanho;
		OSVector vetor = null;
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		OSVector usuarios = ((OrderedOSVectorAdapter)getAdapterPrincipal()).getRoot();
		tamanho = usuarios.size();
		if(tamanho > 0){
			vetor = new OSVector();
			Iterator iterator = usuarios.iterator();
			while(iterator.hasNext()){
				setTimer(2);
				usuarioAtual = (Usuario)iterator.next();
				funcaoRelacionada = usuarioAtual.getFuncaoExercida();
				if(funcaoRelacionada != null){
					nomeAtual = usuarioAtual.getNome();
					nomeAtualCA = nomeAtual.toUpperCase();
					// The name and its uppercase form are read only for users that have a
					// function, and they are used only as the sort key below.
					if(chave.toString().equals(funcaoRelacionada.getChaveString())){
						int tam = vetor.size();
						if(Transaction.current().getType() == 6){
							usuarioAtual.touch();
						}
						// Insertion sort: the new user goes before the first stored name that
						// compares greater. Setting aux to tam+1 ends the loop and marks that an
						// insert happened. If the loop runs out, aux equals tam and the user is
						// appended. Example with ANA, CARLOS: BRUNO < CARLOS at aux=1, so it is
						// inserted at 1 and aux becomes 3; DIEGO finds nothing greater, aux ends
						// at 2 == tam, so it is appended.
						int aux=0;
						if(tam > 0){
							// insercao ordenada pelo nome
							for(aux=0;aux<tam;aux++){
								nome = ((Usuario)vetor.elementAt(aux)).getNome();
								nomeCA = nome.toUpperCase();
								// With ParametrosInternacionalizacao the order comes from its
								// comparaString, otherwise from String.compareTo. Equal names
								// never compare below zero, so they keep their root order.
								if(paramsInter!= null){
									if(paramsInter.comparaString(nomeAtualCA,nomeCA) < 0){
										vetor.insertElementAt(usuarioAtual,aux);
										aux = tam+1;
									}
								}
								else if(nomeAtualCA.compareTo(nomeCA) < 0){
									vetor.insertElementAt(usuarioAtual,aux);
									aux = tam+1;
								}
							}
							if(aux == tam)
								vetor.addElement(usuarioAtual);
						}
						else
							vetor.addElement(usuarioAtual);
					}
				}
			}
			if(vetor.size() > 0)
				return vetor;
		}
		throw new ExcecaoCADObjetoInexistente();
	}

	/**
	 * Linear scan of the raw root. Only users with getTipoUsuario() == 1 are cast to
	 * UsuarioFuncionario and compared by login, ignoring case. The first match is returned, and no
	 * match throws ExcecaoCADObjetoInexistente.
	 */
	private UsuarioFuncionario buscaPorLogin_wrapper(String valorLogin)	throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal {
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		OSVector usuarios = ((OrderedOSVectorAdapter)getAdapterPrincipal()).getRoot();
		Iterator it = usuarios.iterator();
		Usuario usuario = null;
		while(it.hasNext()){
			usuario = (Usuario)it.next();
			if(usuario.getTipoUsuario() == 1){
				if(((UsuarioFuncionario)usuario).getLogin().equalsIgnoreCase(valorLogin)){
					if(Transaction.current().getType() == 6){
						usuario.touch();
					}
					return (UsuarioFuncionario)usuario;
				}
			}
		}
		throw new ExcecaoCADObjetoInexistente();
	}

	/**
	 * Same scan as buscaPorLogin_wrapper but on getLoginPDV(). Users with a null PDV login are
	 * skipped before equalsIgnoreCase is called on them.
	 */
	private UsuarioFuncionario buscaPorLoginPDV_wrapper(String valorLogin)throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal {
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		OSVector usuarios = ((OrderedOSVectorAdapter)getAdapterPrincipal()).getRoot();
		Iterator it = usuarios.iterator();
		Usuario usuario = null;
		while(it.hasNext()){
			usuario = (Usuario)it.next();
			if(usuario.getTipoUsuario() == 1){
				if(((UsuarioFuncionario)usuario).getLoginPDV() != null)
					if(((UsuarioFuncionario)usuario).getLoginPDV().equalsIgnoreCase(valorLogin)){
						if(Transaction.current().getType() == 6){
							usuario.touch();
						}
						return (UsuarioFuncionario)usuario;
					}
			}
		}
		throw new ExcecaoCADObjetoInexistente();
	}
	
	/**
	 * Returns a Vector of every user for which ehAssociadoLoja(loja) is true, in the principal
	 * adapter's order; an empty result throws instead of returning an empty collection.
	 */
	private Collection buscaPorLoja_wrapper(String loja) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal{
		Vector res = new Vector();
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		Iterator it = getAdapterPrincipal().valores().iterator();
		Usuario usuario = null;
		while(it.hasNext()){
			usuario = (Usuario)it.next();
			if(usuario.ehAssociadoLoja(loja)){
				if(Transaction.current().getType() == 6){
					usuario.touch();
				}
				res.add(usuario);
			}
		}
		if(res.size() == 0)
			throw new ExcecaoCADObjetoInexistente();
		return res;
	}
	
	/**
	 * Same store filter as buscaPorLoja_wrapper, with a further check of getDataUltimaAlteracao()
	 * against both dates, where equality with either date also counts as a match.
	 */
	private Collection buscaPorLojaPeriodo_wrapper(String loja, Data dataInicial, Data dataFinal) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal{
		Vector res = new Vector();
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		Iterator it = getAdapterPrincipal().valores().iterator();
		Usuario usuario = null;
		while(it.hasNext()){
			usuario = (Usuario)it.next();
			if(usuario.ehAssociadoLoja(loja)){			
				
				if ( ( (ObjetoCadastro) usuario).getDataUltimaAlteracao().antes(dataInicial) ||
					 ( (ObjetoCadastro) usuario).getDataUltimaAlteracao().equals(dataInicial))
					if ( ( (ObjetoCadastro) usuario).getDataUltimaAlteracao().depois(dataFinal) ||
						 ( (ObjetoCadastro) usuario).getDataUltimaAlteracao().equals(dataFinal)){
				
						if(Transaction.current().getType() == 6){
							usuario.touch();
						}
						res.add(usuario);
					}
			}
		}
		if(res.size() == 0)
			throw new ExcecaoCADObjetoInexistente();
		return res;
	}

	/**
	 * Uses a default-constructed ParametrosInternacionalizacao when the caller gives none; the
	 * three-argument overload below does the same.
	 */
	private Collection buscaPorNome_wrapper(String valor) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADFatal {
		return buscaPorNome_wrapper(valor,new ParametrosInternacionalizacao());
	}

	private Collection buscaPorNome_wrapper(String valor, int qtde, int inicio) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente,ExcecaoCADFatal {
		return buscaPorNome_wrapper(valor,qtde,inicio,new ParametrosInternacionalizacao());
	}

	/**
	 * inicio is a 1-based position in the name-matched list and qtde the count wanted; values
	 * below 1 throw ExcecaoCADObjetoInexistente. Example: 25 matches, qtde 10, inicio 21: inicio
	 * becomes 20, fim = min(25, 30) = 25, and items 20 to 24 are returned.
	 */
	private Collection buscaPorNome_wrapper(String valor, int qtde, int inicio,ParametrosInternacionalizacao paramsInter) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal {
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		ArrayList usuariosList = new ArrayList(buscaPorNomeAuxiliar(valor,paramsInter)); 

		int qtdUsuarios = usuariosList.size();
		ArrayList subListUsuaios =  null;
		if (qtdUsuarios < 1 || qtde < 1 || inicio < 1)
			throw new ExcecaoCADObjetoInexistente();
		else{
			inicio--;
			int fim = Math.min(qtdUsuarios,inicio+qtde);
			// The slice is copied into its own ArrayList, so the returned collection is not a view
			// over usuariosList.
			subListUsuaios = new ArrayList(usuariosList.subList(inicio,fim));
			Iterator iterator = subListUsuaios.iterator();
			Usuario usuario = null;
			CSIDebug.println("AcessoUsuriosODI::buscaPorNome_wrapper()::dando toutch ...");
			long t1 = System.currentTimeMillis();
			if(Transaction.current().getType() == 6) {
				while(iterator.hasNext()) {
					usuario = (Usuario)iterator.next();
					usuario.touchBrowser();
				}
			}
			long t2 = System.currentTimeMillis();
			CSIDebug.println("AcessoUsuriosODI::buscaPorNome_wrapper()::Tempo do toutch: "+(t2-t1));
			return subListUsuaios;
		}
	}

	/**
	 * Returns every match from buscaPorNomeAuxiliar in iterator order. Both branches build the
	 * same list and differ only in whether touchBrowser is called, which happens only when the
	 * transaction type is 6. The elapsed time is printed through CSIDebug.
	 */
	private Collection buscaPorNome_wrapper(String valor,ParametrosInternacionalizacao paramsInter) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal {
		Iterator iterator = buscaPorNomeAuxiliar(valor,paramsInter).iterator();
		ArrayList usuarios = new ArrayList();		
		Usuario usuario = null;		
		CSIDebug.println("AcessoUsuriosODI::buscaPorNome_wrapper()::dando toutch ...");
		long t1 = System.currentTimeMillis();
		if(Transaction.current().getType() == 6) {
			while(iterator.hasNext()) {
				usuario = (Usuario)iterator.next();
				usuario.touchBrowser();
				usuarios.add(usuario);	
			}
		}
		else {
			while(iterator.hasNext()) {
				usuario = (Usuario)iterator.next();
				usuarios.add(usuario);
			}
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoUsuriosODI::buscaPorNome_wrapper()::Tempo do toutch: "+(t2-t1));
		return usuarios;
	}

	/**
	 * Looks up each key by its toString() value and keeps the found users in array order. Keys
	 * with no stored user are skipped silently. A null or empty array, an empty root or no hits at
	 * all throws ExcecaoCADObjetoInexistente.
	 */
	private Collection buscaUsuarios_wrapper(Chave[] chavesUsuarios) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento{
		Collection usuarios = null;
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		int tamRoot = getAdapterPrincipal().getTamanho();
		if(chavesUsuarios != null && chavesUsuarios.length >= 1 && tamRoot >= 1){
			Usuario usuario = null;
			usuarios = new Vector();
			for(int i=0;i<chavesUsuarios.length;i++){
				usuario = (Usuario)getAdapterPrincipal().busca(chavesUsuarios[i].toString());
				if(usuario != null){
					if(Transaction.current().getType() == 6) {
						// Type 1 users are cast so the UsuarioFuncionario form of touchEmail is
						// invoked.
						if(usuario.getTipoUsuario() == 1)
							((UsuarioFuncionario)usuario).touchEmail();
						else
							usuario.touchEmail();
					}
					usuarios.add(usuario);
				}
			}
			if(usuarios.size() >= 1)	
				return usuarios;
		}
		throw new ExcecaoCADObjetoInexistente();
	}

	/**
	 * Boolean form of buscaPorLogin_wrapper: the !resultado condition stops the scan at the first
	 * case-insensitive login match, and no match gives false rather than an exception.
	 */
	private boolean consultaPorLogin_wrapper(String valorLogin)	throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal {	
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}

		OSVector usuarios = ((OrderedOSVectorAdapter)getAdapterPrincipal()).getRoot();
		Iterator it = usuarios.iterator();
		boolean resultado = false;
		Usuario usuario = null;
		while(it.hasNext() && !resultado){
			usuario = (Usuario)it.next();
			if(usuario.getTipoUsuario() == 1){
				if(((UsuarioFuncionario)usuario).getLogin().equalsIgnoreCase(valorLogin)){
					resultado = true;
				}
			}
		}
		return resultado;
	}
	
	/**
	 * Boolean form of buscaPorLoginPDV_wrapper; the && short-circuit keeps users without a PDV
	 * login out of the comparison.
	 */
	private boolean consultaPorLoginPDV_wrapper(String valorLogin)throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal {
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		OSVector usuarios = ((OrderedOSVectorAdapter)getAdapterPrincipal()).getRoot();
		Iterator it = usuarios.iterator();
		boolean resultado = false;
		Usuario usuario = null;
		while(it.hasNext() && !resultado){
			usuario = (Usuario)it.next();
			if(usuario.getTipoUsuario() == 1){
				if(((UsuarioFuncionario)usuario).getLoginPDV() != null
						&& ((UsuarioFuncionario)usuario).getLoginPDV().equalsIgnoreCase(valorLogin)){
					resultado = true;
				}
			}
		}
		return resultado;
	}
	
	/**
	 * Asks every stored user to validate the candidate, the opposite direction from
	 * atualizaUsuario_wrapper, and stops at the first non-empty message. It returns null for an
	 * empty root, otherwise the last result seen. inclui_wrapper treats both null and "" as no
	 * conflict.
	 */
	private String consultaValidacaoAuxiliar(Usuario usuario) throws ExcecaoCADFatal{
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		OSVector usuarios = ((OrderedOSVectorAdapter)getAdapterPrincipal()).getRoot();
		Iterator it = usuarios.iterator();
		Usuario usu = null;
		String resultado = null;
		while(it.hasNext()){

			usu = (Usuario)it.next();
			resultado = usu.validaChave(usuario);
			if(resultado != null && !resultado.equals(""))
				break;
		}
		return resultado;
	}

	/**
	 * Parses the trimmed user code as a Long, so " 0042" gives 42. A non-numeric code is caught
	 * and yields null, and inclui_wrapper then leaves the highest code unchanged.
	 */
	protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
		Long codigoObjeto = null;
		try{
			codigoObjeto = new Long(((Usuario)objetoCadastro).getCodigo().trim());
		}catch(NumberFormatException e){}
		return codigoObjeto;
	}

	/**
	 * Same identifier 113 that atualizaUsuario passes to inicioOperacao.
	 */
	public int getIdentificadorAcesso() {
		return 113;
	}

	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	/**
	 * Inserts only when consultaValidacaoAuxiliar reports no conflict, then raises the stored
	 * highest code when the new one is larger. Example: root code 40 and user code "57" sets 57;
	 * "12" or "abc" leaves 40. The code root is written back with setRoot on every successful
	 * insert, even when it did not change.
	 */
	protected void inclui_wrapper(ObjetoCadastro elemento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
		elemento.getChaveString();
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		String res = consultaValidacaoAuxiliar((Usuario)elemento);
		if(res == null || res.equals("")){
			getAdapterPrincipal().insere(elemento);
			Long codigoMaximo = null;
			long valor = getRootCodigo().getCodigo(); 
			if((codigoMaximo = getCodigoMaximoObjetoCadastro(elemento)) != null){
				long codigoObjeto = codigoMaximo.longValue();
				if(codigoObjeto > valor)
					getRootCodigo().setCodigo(codigoObjeto);
			}
			getBanco().getDatabase().setRoot(getNomeRootCodigo(),getRootCodigo());
		}
		else{
			setTimer(2);	
			throw new ExcecaoCADObjetoJaExistente(res);
		}
	}
	
	/**
	 * Class objects loaded with Class.forName on first use by buscaPorNomeAuxiliar and the
	 * paginated login search, then reused from these static fields.
	 */
	static Class usuarioClass,usuarioFuncionarioClass;

	/**
	 * Dispatches on the operation code. Codes 101, 105, 107, 108, 109 and 112 expect a String, 110
	 * a Usuario, 111 a Chave[], and the rest an Object[] laid out as unpacked below. A parameter
	 * of another shape fails in the casts with ClassCastException. Codes 108 and 109 box their
	 * boolean, 110 returns null, and any unknown code throws ExcecaoCADFatal.
	 */
	public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
		String valor = null;
		int qtde = 0;
		int inicio = 0;
		ParametrosInternacionalizacao paramsInter = null;
		Object[] param = null;
		Boolean resultado = null; 
		switch(operacao){
			case 101:			
				return buscaPorNome_wrapper((String)parametro);
			case 102:
				// Layout: [name value, Integer quantity, Integer 1-based start position]; code 104
				// adds a ParametrosInternacionalizacao at index 3.
				param = (Object[])parametro;	
				valor = (String)param[0];
				qtde =  ((Integer)param[1]).intValue();
				inicio = ((Integer)param[2]).intValue();
				return buscaPorNome_wrapper(valor,qtde,inicio);
			case 103:
				param = (Object[])parametro;	
				valor = (String)param[0];
				paramsInter = (ParametrosInternacionalizacao)param[1];
				return buscaPorNome_wrapper(valor,paramsInter);
			case 104:
				param = (Object[])parametro;	
				valor = (String)param[0];
				qtde =  ((Integer)param[1]).intValue();
				inicio = ((Integer)param[2]).intValue();
				paramsInter = (ParametrosInternacionalizacao)param[3];
				return buscaPorNome_wrapper(valor,qtde,inicio,paramsInter);
			case 105:
				return buscaPorLogin_wrapper((String)parametro);
			case 106:
				// Layout: [ChaveString of the function, ParametrosInternacionalizacao or null].
				param = (Object[])parametro;	
				ChaveString chave = (ChaveString)param[0];
				paramsInter = (ParametrosInternacionalizacao)param[1];
				return buscaPorFuncao_wrapper(chave,paramsInter);
			case 107:
				return buscaPorLoginPDV_wrapper((String)parametro);
			case 108:
				resultado = new Boolean(consultaPorLogin_wrapper((String)parametro));
				return resultado;
			case 109:
				resultado = new Boolean(consultaPorLoginPDV_wrapper((String)parametro));
				return resultado;
			case 110:
				atualizaUsuario_wrapper((Usuario)parametro);
				return null;
			case 111: 
				return buscaUsuarios_wrapper((Chave[])parametro);
			case 112:
				return buscaPorLoja_wrapper((String)parametro);
			case 113:
				// Layout: [store, start Data, end Data].
				param = (Object[])parametro;
				String loja = (String)param[0];
				Data dataInicial = (Data)param[1];
				Data dataFinal = (Data)param[2];
				return buscaPorLojaPeriodo_wrapper(loja,dataInicial,dataFinal);
			case 114:
				// Layout: [Integer elements per page, Integer page], where the page counts from
				// zero in buscaTodosPaginada_wrapper.
				param = (Object[])parametro;
				int numElementos = ((Integer)param[0]).intValue();
				int numPagina = ((Integer)param[1]).intValue();
				return buscaTodosPaginada_wrapper(numElementos,numPagina);
			case 115:
				// Layout: [login value, Integer elements per page, Integer page counting from 1,
				// ParametrosInternacionalizacao].
				param = (Object[])parametro;
				String login = (String)param[0];
				numElementos = ((Integer)param[1]).intValue();
				numPagina = ((Integer)param[2]).intValue();
				ParametrosInternacionalizacao paramInt = (ParametrosInternacionalizacao)param[3];
				return buscaPorLogin_wrapper(login, numElementos, numPagina,paramInt);
			default:
				throw new ExcecaoCADFatal();
		}
	}
	
	/**
	 * Any Throwable from touch, including runtime errors, becomes ExcecaoCADFatal with code
	 * "DAL25". buscaTodosPaginada_wrapper calls this for every returned user whatever the
	 * transaction type.
	 */
	public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
		try {
			((Usuario)objetoCadastro).touch();
		} catch (Throwable e) {
			throw new ExcecaoCADFatal("DAL25",e);
		}		
	}
	
	/**
	 * Pages count from zero: skip = numElementosPagina * numPagina. Example: 10 per page, page 2
	 * skips 20 users and returns at most users 20 to 29. A root shorter than the skip, or one that
	 * ends exactly at it, throws ExcecaoCADObjetoInexistente instead of returning an empty page.
	 */
	private Collection buscaTodosPaginada_wrapper(int numElementosPagina, int numPagina) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal {
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		
		
		int skip = numElementosPagina * numPagina;
		int indice = 0;
		ArrayList resultado = new ArrayList();
		IntRootAdapter adapter = getAdapterPrincipal();
		Iterator iterator = adapter.iterator();
		while(indice < skip){			
			if (iterator.hasNext())
				iterator.next();
			else
				throw new ExcecaoCADObjetoInexistente();
			indice++;
		}
		indice = 0;
		while((indice < numElementosPagina) && (iterator.hasNext())){
			Usuario usuario = (Usuario)iterator.next();
			touchObjeto(usuario);
			resultado.add(usuario);
			indice++;
		}
		if (resultado.isEmpty())
			throw new ExcecaoCADObjetoInexistente();		
		return resultado;
	}
	
	/**
	 * Fills a list from the iterator that the principal adapter builds from the Usuario class, the
	 * accessor name "getNome()" and valor. An iterator with no first element throws
	 * ExcecaoCADObjetoInexistente, so callers never receive an empty collection from here.
	 */
	private Collection buscaPorNomeAuxiliar(String valor,ParametrosInternacionalizacao paramsInter) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal{
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		verificaRoot();		
		Class c= null;
		IntRootAdapter adapterPrincipal = getAdapterPrincipal();		
		// A missing class is rethrown as NoClassDefFoundError, an Error, so it bypasses the
		// method's declared ExcecaoCAD exceptions.
		if ((c = usuarioClass) == null){
			try{
				c = usuarioClass = Class.forName("com.fensaro.info.usuarios.Usuario");
			}catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
		}
		IntIteratorDAL iterator = adapterPrincipal.getIteratorOrdenadoComecandoCom(c,"getNome()",valor);
		if(!iterator.temProximo())
			throw new ExcecaoCADObjetoInexistente();
		ArrayList usuarios = new ArrayList();
		while(iterator.temProximo()){
			usuarios.add(iterator.proximo());
		}
 		return	usuarios;
	}

	/**
	 * Pages count from 1 here: inicio = (pagina - 1) * qtdeElementosPag and fim = inicio +
	 * qtdeElementosPag. Example: page 3 with 5 per page keeps iterator positions 10 to 14. Page or
	 * size below 1, or a page past the last match, throws ExcecaoCADObjetoInexistente.
	 */
	private Collection buscaPorLogin_wrapper(String valor,int qtdeElementosPag,int pagina, ParametrosInternacionalizacao parametro) throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		try{
			getSessao().join();
		}catch(ObjectStoreException e){}
		if(pagina >= 1 && qtdeElementosPag >= 1){
			IntRootAdapter adapterPrincipal = getAdapterPrincipal();
			Class c = usuarioFuncionarioClass;
			if (c == null){
				try{
					c = usuarioFuncionarioClass = Class.forName("com.fensaro.info.usuarios.UsuarioFuncionario");
				}catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }				
			}
			IntIteratorDAL itUsuarios = adapterPrincipal.getIteratorOrdenadoComecandoCom(c,"getLogin()",valor);
			int inicio = (pagina - 1) * qtdeElementosPag;
			int fim = inicio + qtdeElementosPag;
			int indice = 0;
			ArrayList usuariosRetorno = new ArrayList();
			boolean acabou = false;
			// Elements before inicio are read and discarded. Once indice reaches fim, one more
			// element is consumed and acabou ends the loop, so at most fim + 1 elements are read.
			while((!acabou)&&(itUsuarios.temProximo())){
				if(indice >= inicio && indice < fim)
					usuariosRetorno.add((Usuario)itUsuarios.proximo());
				else{
					itUsuarios.proximo();
					if(indice >= fim)
						acabou = true;
				}					
				indice++;
			}			
			// Touching happens after the page is collected, and only for transaction type 6; any
			// Throwable is wrapped as ExcecaoCADFatal "DAL25", as in touchObjeto.
			try {
				if(Transaction.current().getType() == 6) {
					for(int i = 0; i < usuariosRetorno.size(); i++) {
						((Usuario)usuariosRetorno.get(i)).touchBrowser();
					}
				}
			} catch (Throwable e) {
				throw new ExcecaoCADFatal("DAL25",e);
			}
			System.currentTimeMillis();
			if(usuariosRetorno.isEmpty())
				throw new ExcecaoCADObjetoInexistente();
			return usuariosRetorno;
		}
		else
			throw new ExcecaoCADObjetoInexistente();		
	}

}
