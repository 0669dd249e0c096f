package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Serviço de acesso aos cadastros de naturezas de operação
 */
public class AcessoNaturezasOperacaoODI extends AcessoGenericoODI implements IntAcessoNaturezasOperacao {
   
   private static final String  ROOT_CODIGO      = "codnaturezasOperacao";
   private static final String  ROOT_PRINCIPAL   = "naturezasOperacao";
   private static final String  ROOT_BACKUP      = "naturezasOperacaoBackup";

   static Class classNaturezaOperacao;

   public AcessoNaturezasOperacaoODI(IntAcessoBancoODI  sessao) throws ExcecaoCADFatal, RemoteException{        
      // The main records sit in an OSVectorAdapter over the root "naturezasOperacao"; backups sit
      // in a StringOrderedVector over "naturezasOperacaoBackup".
      super(sessao,new OSVectorAdapter(ROOT_PRINCIPAL),new StringOrderedVector(ROOT_BACKUP));
   }
 
   /**
    * Traz uma coleção de naturezas de operacao de acordo com a descrição informada  
    * @param descricao - String com a descrição informada
    * @param paramIntern - Objeto de parametros para internacionalização
    * @return Collection contendo resultados da pesquisa
    * @throws ExcecaoCADFatal 
    */
   private Collection buscaPorDescricao(String descricao, ParametrosInternacionalizacao paramIntern ) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente{
   	verificaRoot();
   	OSVector naturezasOperacao = ((OSVectorAdapter)getAdapterPrincipal()).getRoot(); 
      
		try {
      // A failed join is ignored and the search goes on with the current session state.
      getSessao().join();
    } catch (ObjectStoreException e) {
       // segue sem join
       }
                  
      int tamanho = naturezasOperacao.size();
      // An empty root raises ExcecaoCADObjetoInexistente before any query is built.
      if (tamanho <= 0) {
			throw new ExcecaoCADObjetoInexistente();
      }
      
      // The class is resolved once and cached in a static field for later searches.
      Class classe= classNaturezaOperacao;
		if (classe==null) {
			try {
				classe=Class.forName("com.fensaro.info.tributos.NaturezaOperacao");
			} catch (ClassNotFoundException e) {
				throw new java.lang.NoClassDefFoundError(e.getMessage());
			}
			classNaturezaOperacao=classe;
		}
		
		FreeVariables variaveis=new FreeVariables();
		variaveis.put("padraoDescricao",String.class);
		Query query=new Query(classe,"getDescricao() ~~ padraoDescricao",variaveis);
		FreeVariableBindings valores=new FreeVariableBindings();
		// The pattern wraps the text with the "&i" prefix and a trailing "*"; for "venda" it
		// becomes "&ivenda*", a prefix match on the description.
		valores.put("padraoDescricao","&i"+descricao+"*");
		Collection colecao = (Collection)query.select(naturezasOperacao,valores);		
		ArrayList lista=new ArrayList(colecao);
		
		/*
		 * Percorre o arraylist fazendo o touch nos objetos
		 * */
		for(int i=0;i < lista.size();i++){
			NaturezaOperacao naturezaAtual=(NaturezaOperacao)lista.get(i);
			
			// Touching is done only when the current transaction type equals 6; otherwise the
			// objects are returned untouched.
			if(Transaction.current().getType()==6){
				naturezaAtual.touch();	
			}
		}
			
		Collections.sort(lista,new Comparator() {
            public boolean equals(Object o){
               return super.equals(o);
            }
         public int compare(Object o1, Object o2){
            if(o1 instanceof NaturezaOperacao && o2 instanceof NaturezaOperacao){
               int retorno = 0;
            	NaturezaOperacao nat1 = (NaturezaOperacao)o1;
            	NaturezaOperacao nat2 = (NaturezaOperacao)o2;
               // Sorts by CFO without case; a null CFO throws NullPointerException while sorting.
               retorno = nat1.getCFO().toUpperCase().compareTo(nat2.getCFO().toUpperCase());
            	
            	return retorno;            	           	
            }else
               throw new ClassCastException();
         }
         
      });
      
      setTimer(2);
      
      // An empty query result is reported as ExcecaoCADObjetoInexistente, never as an empty list.
      if(lista.size() <= 0 ) throw new ExcecaoCADObjetoInexistente();	 
      else  return lista;
   }
   
   public int getIdentificadorAcesso() {
      return 109;
   }

   /**
    * Implementação do método que retorna o nome da Root que armazena os códigos dos objetos cadastrados      
    * @return Retorna o nome da Root que armazena os códigos dos objetos cadastrados 
    */
   public String getNomeRootCodigo(){
      return ROOT_CODIGO;
   }
   
   /**
    * Processa as operações específicas deste acesso
    */
   public Object processaOperacao(
      int tipoOperacao,
      Object parametros)
      throws ExcecaoCAD {
      switch (tipoOperacao) {
      	// busca por descrição
			case 100:
			// Operation 100 expects an array whose element 0 is the description and element 1 the
			// internationalization parameters; any other code raises ExcecaoCADFatal.
			Object[] vetorParam = (Object[])parametros;			
			String tipo = (String)vetorParam[0];
			ParametrosInternacionalizacao paramInt = (ParametrosInternacionalizacao)vetorParam[1];
								        
         return buscaPorDescricao(tipo, paramInt);
      default:
         throw new ExcecaoCADFatal();
      }
   }
   
   /**
    * startupIndex
    * Não há índice a iniciar para as naturezas de operação
    */
   protected void startupIndex()
	{
	}
	/**
    * Método que faz o touch do objeto
    * @param objetoCadastro
    * @throws ExcecaoCADFatal
    */
   public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
   	try { 
		   	NaturezaOperacao naturezas = (NaturezaOperacao)objetoCadastro;
			naturezas.touch();
		} catch (Throwable t) {
			// Any failure, including a cast of a wrong object type, is wrapped as ExcecaoCADFatal
			// with code "DAL25".
			throw new ExcecaoCADFatal("DAL25",t);
		}
   }
}
