/*
 * Gives object-store access to Funcao objects kept in a root OSVector named "funcoes", with a
 * "funcoesBkp" ordered vector as backup, and all requests come through processaOperacao, which
 * maps an integer code and a parameter to one private search. The searches cover description
 * prefix lookups (sorted, optionally paged), the users under a function's subordinate tree,
 * whether one function sits above another in the getFuncaoSuperior chain, and a date query on
 * getDataUltimaAlteracao. Each search wrapper joins the session first, ignoring an
 * ObjectStoreException, and then reads the root vector. When the current transaction's type is 6,
 * returned objects are touched, and users are also cloned. Description and period searches report
 * no match with ExcecaoCADObjetoInexistente, while the user searches can return an empty vector.
 */
package com.fensaro.services.dal.produtos.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Acesso a objetos do tipo Funcao em um ambiente ODI
 *
 */

public class AcessoFuncoesODI extends AcessoGenericoODI implements IntAcessoFuncoes {
	
	/**
	 * Root name handed out by getNomeRootCodigo.
	 */
	private static final String ROOT_CODIGO = "codFuncao";
	private static final String ROOT_PRINCIPAL = "funcoes";
	private static final String ROOT_BACKUP = "funcoesBkp";
	
	// Cache das classes usadas na consulta por periodo
	static Class classeData;
	/**
	 * Both caches are static, so every instance shares them; buscaFuncoesPorPeriodo_wrapper fills
	 * them with Class.forName the first time they are null.
	 */
	static Class classeFuncao;
	
	
	/**
	 * Construtor padrão.
	 *
	 * @param banco Banco de dados
	 */
	public AcessoFuncoesODI(IntAcessoBancoODI banco) 
		throws ExcecaoCADFatal, RemoteException {
			
			// The principal adapter must be an OSVectorAdapter, because the searches below cast
			// getAdapterPrincipal() to it to reach the raw OSVector.
			super(banco, new OSVectorAdapter(ROOT_PRINCIPAL), 
					new StringOrderedVector(ROOT_BACKUP));
	}//fim de AcessoFuncoesODI
	
		
	/**
	 * Linear scan of the root vector that compares each getChaveString() with ch.toString(); the
	 * first match wins, so with duplicate keys the earliest position is returned.
	 */
	private Funcao buscaFuncao(ChaveString ch) 
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
    	Funcao funcao = null;
		OSVector funcoes = (OSVector) ((OSVectorAdapter)getAdapterPrincipal()).getRoot();
		CSIDebug.println("Entrou em busca usuários inferiores");
		
		for (int i = 0 ; i < funcoes.size(); i++){
			funcao = (Funcao) funcoes.get(i);
			if (funcao.getChaveString().equals(ch.toString())){
				setTimer(2);
				return funcao;
			}//fim if
		}//fim for
		
		// Reached when the vector is empty or no key matches.
		throw new ExcecaoCADObjetoInexistente();
		
	}//fim de buscaFuncao	

	
	/**
	 * Runs a query over the principal adapter and returns an ArrayList copy of the matching
	 * functions.
	 */
	private Collection buscaFuncoesPorPeriodo_wrapper(Data dataInicial, Data dataFinal)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
			
			long timer = 0;
	
			verificaRoot();
	    	try {
	    		getSessao().join();
	    	} catch (ObjectStoreException e) {
	    	}
	    	
	    	
			// Both free variables are declared with the Data class so the query can call antes,
			// depois and equals on them.
			FreeVariables data = new FreeVariables();
			Class classeDataIni = classeData;
			if (classeDataIni == null) {
				try {
					classeDataIni = Class.forName("com.fensaro.info.datas.Data");
				} catch(ClassNotFoundException ce) {
					throw new NoClassDefFoundError(ce.getMessage());
				}
				classeData = classeDataIni;
			}
			data.put("DATAINI", classeDataIni);
			
			Class classeDataFim = classeData;
			if (classeDataFim == null) {
				try {
					classeDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch(ClassNotFoundException ce) {
					throw new NoClassDefFoundError(ce.getMessage());
				}
				classeData = classeDataFim;
			}
			data.put("DATAFIM", classeDataFim);
			
			FreeVariableBindings dataBind = new FreeVariableBindings();
			dataBind.put("DATAINI", dataInicial);
			dataBind.put("DATAFIM", dataFinal);				
			
			// A Funcao is kept when getDataUltimaAlteracao() is antes DATAINI or equal to it, and
			// also depois DATAFIM or equal to it.
			String stringQuery = 
								 "(     (getDataUltimaAlteracao().antes(DATAINI))"  +  
								 "    \t|| (getDataUltimaAlteracao().equals(DATAINI)) ) " + 
								 "&&(     (getDataUltimaAlteracao().depois(DATAFIM))" +
								 "     \t|| (getDataUltimaAlteracao().equals(DATAFIM)) ) ";
								 
			IntRootAdapter adapterPrincipal = this.getAdapterPrincipal();
			
			Class classeFuncaoLocal = classeFuncao;
			if (classeFuncaoLocal == null) {
				try {
					classeFuncaoLocal = Class.forName("com.fensaro.info.usuarios.Funcao");
				} catch(ClassNotFoundException ce) {
					throw new NoClassDefFoundError(ce.getMessage());
				}
				classeFuncao = classeFuncaoLocal;
			}						 
			ArrayList funcoes = new ArrayList(adapterPrincipal.selectQuery(classeFuncaoLocal,stringQuery, data, dataBind));
				
	    	int qtdFuncoes = funcoes.size();
	    	// An empty query result is reported as an exception, not as an empty list.
	    	if (qtdFuncoes < 1){
	    		throw new ExcecaoCADObjetoInexistente();
	    	}
	    	
	    	for (int i=0; i < qtdFuncoes; i++){
	    		// The transaction type is checked once per element; with type 6 each result is
	    		// touched.
	    		if (Transaction.current().getType() == 6) {
	        		((Funcao)funcoes.get(i)).touch();
	    		}
	    	}
	    	
	    	timer = System.currentTimeMillis();
	    	
			return funcoes;
					
	}//fim de buscaFuncoesPorPeriodo
	
	
	/**
	 * Unpaged search that uses plain String ordering, with no internationalization parameters.
	 */
	private Collection buscaPorDescricao_wrapper(String valor)
	throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		return buscaPorDescricao_wrapper(valor, null);
		
	}//fim de buscaPorDescricao


	/**
	 * Paged search that uses plain String ordering.
	 */
	private Collection buscaPorDescricao_wrapper(String valor,int qtde, int inicio)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		
		return buscaPorDescricao_wrapper(valor,qtde, inicio,null);
		
	}//fim de buscaPorDescricao
	
	
	/**
	 * Pages the full sorted result; inicio counts from 1 and qtde is the page size.
	 */
	private Collection buscaPorDescricao_wrapper(String valor, int qtde, int inicio,
	ParametrosInternacionalizacao paramsInter)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		verificaRoot();
		
    	try {
    		getSessao().join();
    	} catch (ObjectStoreException e) {
    	}
    	
    	
		OSVector vetor = (OSVector) buscaPorDescricao_wrapper(valor, paramsInter);
		int tamVetor = vetor.size();

		// qtde below 1, or a start past the last match, throws instead of returning an empty page.
		if( qtde <1 || inicio > tamVetor )
		throw new ExcecaoCADObjetoInexistente();

		OSVector vetorResult = new OSVector(qtde);

		// Example: 7 matches, inicio 5, qtde 5 gives indice 4 and fim 9, which is clamped to 7, so
		// elements 4 to 6 (three items) are returned.
		int indice = inicio-1;
		int fim = inicio+qtde-1;
		
		if (fim > tamVetor){
			fim = tamVetor;
		}
		
		for (int i= indice; i < fim; i++ ){
			vetorResult.addElement(vetor.elementAt(i));
		}
		
		return vetorResult;

		}
	
	
	/**
	 * Builds a vector of the functions whose description starts with valor, ignoring case, sorted
	 * by an insertion sort as each match is found.
	 */
	private Collection buscaPorDescricao_wrapper(String valor, ParametrosInternacionalizacao paramsInter)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		verificaRoot();
		OSVector funcoes = (OSVector) ((OSVectorAdapter)getAdapterPrincipal()).getRoot();
		
    	try {
    		getSessao().join();
    	} catch (ObjectStoreException e) {
    	}
    	
    	
    	
		// An empty root vector, or no prefix match at all, ends at the throw at the bottom.
		int tamanho = funcoes.size();
		if(tamanho > 0) {
			OSVector vetor = new OSVector();
			Iterator i = funcoes.iterator();
			while(i.hasNext()) {
				Funcao funcaoAtual = (Funcao)i.next();
				String nomeAtual = funcaoAtual.getDescricao();
				
				// Coloca maiusculas para fazer comparacoes
				String nomeAtualCA = nomeAtual.toUpperCase();
				String valorCA = valor.toUpperCase();
				// Both sides are upper-cased, so "adm" matches "Administrador".
				if(nomeAtualCA.startsWith(valorCA)) {
					int tamVetor = vetor.size();
					
					if (Transaction.current().getType() == 6 ) {
						funcaoAtual.touch();
					}					
					
					// Walks the already sorted vector and inserts before the first name that
					// compares greater; equal names go after the existing ones, so insertion order
					// among equals is kept.
					if(tamVetor > 0) {
						int indice = 0;
						for(indice = 0; indice < tamVetor; indice++) {
							String nome = ((Funcao)vetor.elementAt(indice)).getDescricao();
							
							// Coloca maiusculas para fazer comparacoes
							String nomeCA = nome.toUpperCase();
							
							if (paramsInter != null)
							{
								if(paramsInter.comparaString(nomeAtualCA, nomeCA) < 0) {
									vetor.insertElementAt(funcaoAtual, indice);
									// Setting indice past tamVetor ends the loop and keeps it from
									// equalling tamVetor, which stops the append below.
									indice = tamVetor +1;
								}
							}
							else
							{
								if(nomeAtualCA.compareTo(nomeCA) < 0) {
									vetor.insertElementAt(funcaoAtual, indice);
									indice = tamVetor +1;
								}
							}
						}
						// No greater name was found, so the new match goes at the end. Example:
						// ["ADM","GER"] plus "CAIXA" is inserted at index 1, while "ZZ" is
						// appended.
						if(indice == tamVetor) {
							vetor.addElement(funcaoAtual);
						}
					}
					else {
						vetor.addElement(funcaoAtual);
					}
				}
			}
			if(vetor.size() > 0) {
				return vetor;
			}
		}
		throw new ExcecaoCADObjetoInexistente();
		
	}//fim de buscaPorDescricao


	/**
	 * Returns the users of every function below ch, but not the users of ch itself.
	 */
	private Collection buscaUsuariosInferiores_wrapper(ChaveString ch)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
    	OSVector vetor = new OSVector();
		
		String codigo = ch.toString();
		Funcao funcao = null;
		OSVector funcoes = (OSVector)((OSVectorAdapter) getAdapterPrincipal()).getRoot();
		CSIDebug.println("Entrou em busca usuários inferiores");
		

		
	    	try {
	    		getSessao().join();
	    	} catch (ObjectStoreException e) {
	    	}
	    	
			// Throws ExcecaoCADObjetoInexistente when ch matches no function.
			funcao = buscaFuncao(ch);
				// Puxa os usuarios das funcoes inferiores
				incluiUsuariosFuncaoInferior(vetor, funcao);
				setTimer(2);
				CSIDebug.println("Saindo de busca usuários inferiores");
				return vetor;
		
	}//fim de buscaUsuariosInferiores
	
	
	/**
	 * Same as buscaUsuariosInferiores_wrapper, except the function's own users come first in the
	 * vector.
	 */
	private Collection buscaUsuariosInferioresEIguais_wrapper(ChaveString ch)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		CSIDebug.println("Comecando a busca dos operadores");
    	OSVector vetor = new OSVector();
	
		String codigo = ch.toString();
		Funcao funcao = null;
		
	 	try {
			getSessao().join();
	 	} catch (ObjectStoreException e) {
	 	}
	 	
		// No duplicate check is made, so a user linked to several functions in the tree appears
		// once per function.
		funcao = buscaFuncao(ch);
	 	incluiUsuariosFuncao(vetor, funcao);
		incluiUsuariosFuncaoInferior(vetor, funcao);
		setTimer(2);
		CSIDebug.println("Terminando a busca dos operadores");
		return vetor;
	
	}//fim de buscaUsuariosInferioresEIguais
	

	/**
	 * Numeric value of the function's code, used as a candidate maximum code; a code that is not
	 * numeric yields null.
	 */
	protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
		Long codigoObjeto = null;
		try {
			// Trimmed before parsing, so " 42 " gives 42.
			codigoObjeto = new Long(((Funcao)objetoCadastro).getCodigo().trim());
		} catch(NumberFormatException e) {}
		return codigoObjeto;
	}//fim de getCodigoMaximoObjetoCadastro
	
	/**
	 * Verifica se a funcao com codigo1 e superior a funcao com codigo2.
	 *
	 * @throws ExcecaoCADObjetoInexistente Caso a funcao nao exista
	 */

	private boolean getESuperior_wrapper(ChaveString cod1, ChaveString cod2)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		String codigo1 = cod1.toString();
		String codigo2 = cod2.toString();
		Funcao funcAtual2 = null;
		
	    	try {
	    		getSessao().join();
	    	} catch (ObjectStoreException e) {
	    	}
	    	
			// Only cod2 is looked up, so only a missing cod2 throws; a cod1 that is not found just
			// yields false.
			funcAtual2 = buscaFuncao(cod2);
				// Localiza funcao2		
				boolean resposta = false;
				Funcao funcSup = funcAtual2;
				// Climbs from cod2's superior upward and never compares cod2 itself, so equal
				// codes return false.
				while ( funcSup.getFuncaoSuperior() != null ) {
					funcSup = (Funcao) 	funcSup.getFuncaoSuperior(); 
					if ( funcSup.getChaveString().equals(codigo1) ) {
						resposta = true;
						break;
					}
				}
				return resposta;
				
	}//fim de getESuperior
	
	
	public int getIdentificadorAcesso() { return 114; }//fim de getIdentificadorAcesso


	public String getNomeRootCodigo() { return ROOT_CODIGO; }//fim de getNomeRootCodigo

	/**
	 * Appends each user of funcao to vetor; a null funcao adds nothing.
	 */
	private void incluiUsuariosFuncao(OSVector vetor, Funcao funcao)
	throws ExcecaoCADFatal {
		
        verificaRoot();
		
		if(funcao != null) {
			Enumeration e = funcao.getConjuntoUsuario().elementos();
			while(e.hasMoreElements()) {
				Usuario u = (Usuario)e.nextElement();
				// Under transaction type 6 the user is touched and a clone is added in place of
				// the stored object.
				if (Transaction.current().getType() == 6)
				{
					u.touch();
					u =(Usuario) (Usuario)ObjetoClonavel.clone(u);
				}
				vetor.addElement(u);
			}
		}
	}//fim de incluiUsuariosFuncao
	
	/**
	 * Depth-first: for each direct subordinate it adds that function's users, then recurses into
	 * its subordinates.
	 */
	private void incluiUsuariosFuncaoInferior(OSVector vetor, Funcao funcao)
	throws ExcecaoCADFatal {
		
		
		CSIDebug.println("processando funcao:"+funcao.getCodigo());
        verificaRoot();
		if(funcao != null) {
			Enumeration e = funcao.buscaFuncaoInferior();
			while(e.hasMoreElements()) {
				Funcao f = (Funcao)e.nextElement();
				CSIDebug.println("processando subfuncao:"+f.getCodigo());
				incluiUsuariosFuncao(vetor, f);
				incluiUsuariosFuncaoInferior(vetor, f);
			}
		}
	}//fim de incluiUsuariosFuncaoInferior
	
	/**
	 * Dispatches an integer operation code to a search; the parameter is a single value or an
	 * Object[] whose layout depends on the code, and an argument of the wrong type fails with
	 * ClassCastException.
	 */
	public Object processaOperacao(int operacao, Object parametro)
	throws ExcecaoCAD {
		
		CSIDebug.println("AcessoFuncoes->processaOperacao->("+operacao+","+parametro+")");

		Object[] param = null;
		switch(operacao) {
			// 100 takes a String; 101 takes [String, Integer qtde, Integer inicio]; 102 takes
			// [String, ParametrosInternacionalizacao]; 103 takes all four.
			case 100:
				return buscaPorDescricao_wrapper((String)parametro);
			case 101:
						{
							param = (Object[])parametro;
							String valor = (String)param[0];
							int qtde = ((Integer)param[1]).intValue();
							int inicio = ((Integer)param[2]).intValue();
							return buscaPorDescricao_wrapper(valor, qtde, inicio);
						}		
			case 102:
						{
							param = (Object[])parametro;
							String valor = (String)param[0];
							ParametrosInternacionalizacao paramsInter = 
								(ParametrosInternacionalizacao)param[1];
							return buscaPorDescricao_wrapper(valor,paramsInter);
						}
			case 103:
					{	
							param = (Object[])parametro;
							String valor = (String)param[0];
							int qtde = ((Integer)param[1]).intValue();
							int inicio = ((Integer)param[2]).intValue();
							ParametrosInternacionalizacao paramsInter = 
								(ParametrosInternacionalizacao)param[3];
							return buscaPorDescricao_wrapper(valor, qtde, inicio, paramsInter);
					}				
			case 104:
				return buscaUsuariosInferiores_wrapper((ChaveString)parametro);
			case 105:
				return buscaUsuariosInferioresEIguais_wrapper((ChaveString)parametro);
			// 106 takes two ChaveString values and answers whether param[0] is above param[1],
			// boxed as a Boolean.
			case 106:
				param = (Object[])parametro; // pega parametro
				ChaveString valor0 = (ChaveString)param[0];   // codigo
				ChaveString valor1 = (ChaveString)param[1]; // codigo
				boolean b = getESuperior_wrapper(valor0,valor1);
				return new Boolean(b);
			// 107 takes [initial Data, final Data].
			case 107:
				param = (Object[])parametro;
				Data dataInicio = (Data)param[0];   
				Data dataFinal = (Data)param[1];
				return (Collection)buscaFuncoesPorPeriodo_wrapper(dataInicio, dataFinal);
			// An unknown operation code is treated as a fatal error.
			default:
				throw new ExcecaoCADFatal();
		}//fim de switch
		
	}//fim de processaOperacao

	public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
		
		try {
			((Funcao)objetoCadastro).touch();
		} catch (Throwable e) {
			// Any failure, including a ClassCastException from a non-Funcao argument, is wrapped
			// with the code "DAL25".
			throw new ExcecaoCADFatal("DAL25",e);
		}
		
	}//fim de touchObjeto
		
}//fim de AcessoFuncoesODI
