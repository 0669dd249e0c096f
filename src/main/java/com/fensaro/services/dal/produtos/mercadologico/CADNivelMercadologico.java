package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.mercadologicos.RepositorioNivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implementação do repositório de níveis do Mercadólogico de produtos.
 */
public class CADNivelMercadologico 
   extends 	CADGenerico
   		implements	RepositorioNivelMercadologico
{

/**
 * Static flag, as in CADMercadologico, shared by all instances.
 */
private static boolean cacheAtivado = false;
/**
 * Static map: all instances share one cache of levels, keyed by ChaveInteira.
 */
private static Map cache = new HashMap();

public static void ativarCache() 
{
  cacheAtivado = true;
}

public static void desativarCache() 
{
  cacheAtivado = false;
}

/**
 * Bank handle goes to CADGenerico for the generic operations.
 */
public CADNivelMercadologico(IntBancoDAL banco)
  throws ExcecaoCADFatal
{
   super(banco);
}

/**
 * Atualiza uma determinada ocorrencia a partir da instancia
 *
 * @param elemento NivelMercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 */
public void atualiza(NivelMercadologico elemento) 
   throws ExcecaoCADFatal, 
          ExcecaoCADObjetoInexistente, 
          ExcecaoCADSemPermissaoDeEscrita, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento 
{
   // Generic update only; the shared cache is left as is.
   atualizaGenerico(elemento);
}

/**
 * Localiza todas as instancias
 *
 * @return java.util.Collection
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
 */
public Collection busca() 
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          ExcecaoCADFatal, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento 
{
   // Loads every level; busca(ChaveInteira) also uses it to fill the cache.
   return(buscaGenerico());
}

/**
 * Busca a instancia após verificar em cache e armazenar a nova instancia
 *
 * @param chave ChaveInteira
 * @return NivelMercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
 */
public NivelMercadologico busca(ChaveInteira chave) 
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
          ExcecaoCADFatal 
{
   // When the cache is on and empty, the first lookup loads every level at once; after that,
   // lookups are served from memory.
   if (this.cacheAtivado)
   {
      // If the bank has no levels, the map stays empty and every call loads all levels again.
      if ( this.cache.isEmpty() )
      {
         // Cache não preenchida.

         // Busca todas instancias.
         Collection dados = this.busca();
         // Adiciona ao Cache.
         Iterator it = dados.iterator();
         // Each level is stored under getChaveInteira(), which must equal the keys callers pass
         // in.
         while ( it.hasNext() )
         {
             // Assumes the generic search returns only NivelMercadologico objects; anything else
             // throws ClassCastException.
             NivelMercadologico objeto = (NivelMercadologico)it.next();
             this.cache.put( objeto.getChaveInteira(),objeto );
         }

      }

      // Tenta localizar no Cache.
      NivelMercadologico nivel = (NivelMercadologico)this.cache.get(chave);
      // A miss, such as a level created after the cache was filled, falls through to the bank.
      if (nivel != null)
         return nivel;

   }

   // Busca no Banco.
   return (NivelMercadologico)buscaGenerico(chave);
}

/**
 * Option 105 takes name, page size, start offset and parameters in this order.
 */
public Collection buscaPorNome(String nome, int elementosPagina, int inicio, ParametrosInternacionalizacao parametro)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
{
	Object[] params = new Object[4];
	params[0] = nome;
	params[1] = new Integer(elementosPagina);
	params[2] = new Integer(inicio);
	params[3] = parametro;
	return (Collection)buscaGenerico(105, params);
}


/**
 * Busca por Descrição.
 * 
 * @param nome	Descrição Parcial do Mercadólogico.
 * @return java.util.Collection
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 */
public Collection buscaPorNome(String nome, ParametrosInternacionalizacao parametro)
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          ExcecaoCADFatal, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento 
{
	
	// Unwindowed name search (option 106).
	Object[] params = new Object[2];
	params[0] = nome;
	params[1] = parametro;
	return (Collection)buscaGenerico(106, params);
	
}

/**
 * Busca por Descrição.
 * 
 * @param nome	Descrição Parcial do Mercadólogico.
 * @return java.util.Collection
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 */
public Collection buscaPorNomeTouch(String nome, int inicio, int quantidade, int touch, ParametrosInternacionalizacao parametro)
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          ExcecaoCADFatal, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento 
{
	
	// Option 108 takes name, start, quantity, touch and parameters; the start comes before the
	// quantity here.
	Object[] params = new Object[5];
	params[0] = nome;
	params[1] = new Integer(inicio);
	params[2] = new Integer( quantidade );
	params[3] = new Integer( touch );
	params[4] = parametro;
	return (Collection)buscaGenerico(108, params);
	
}

/**
 * Executa um connect remoto devolvendo uma id para posterior
 * uso na manipulação das variaveis
 *
 * @param ip String
 * @param banco IntAcessoBanco
 * @return String
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 */
public String connect(String ip, IntAcessoBanco banco)
    throws ExcecaoCADFatal, 
           java.rmi.RemoteException, 
           com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida, 
           java.rmi.NotBoundException 
{

   // Access code 102 identifies this repository in connectAcesso.
   return(((BancoDAL)getBancoGenerico()).connectAcesso(ip, 102,banco));
}

public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
    	throws ExcecaoCADFatal, 
            java.rmi.RemoteException, 
            com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida
{
   // The bank must be an IntAcessoBancoODI or the cast fails.
   return(new AcessoNivelMercadologicoODI((IntAcessoBancoODI)banco));
}

/**
 * Verifica se existe uma determinada ocorrencia a partir da chave
 *
 * @param chave ChaveInteira
 * @return boolean
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 */
public boolean consulta(ChaveInteira chave) 
   throws  ExcecaoCADFatal, 
   		   com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento 
{
   // Always queries the bank, even with the cache on.
   return(consultaGenerico(chave));
} 

/**
 * Exclui uma determinada ocorrencia a partir da chave
 *
 * @param chave ChaveInteira
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita
 */
public void exclui(ChaveInteira chave) 
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
          com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita
{
	// Generic delete; the shared cache keeps any entry for this key.
	excluiGenerico(chave);
}

/**
 * Retorna descrição da constante para internavizacao.
 */
public String getDescricaoConstante( String id_constante )
    throws ExcecaoObjetoInexistente
{
    // Static configuration lookup, independent of the bank.
    return CADConfigBdProdutos.getDescricao( id_constante );
}

/**
 * Inclui uma determinada ocorrencia a partir da instancia
 *
 * @param elemento NivelMercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita
 */
public void inclui(NivelMercadologico elemento)
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, 
          ExcecaoCADFatal, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
                 com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita

{
   
	// The insert must succeed before the entry is cached.
	incluiGenerico(elemento);
   if (this.cacheAtivado )
   {
     // Writes into the shared static map, so every instance sees the new level.
     this.cache.put(elemento.getChaveInteira(),elemento);
   }
}

/**
 * Metodo que retorna a quantidade de mercadologicos abaixo do nivel informado
 * pelo parametro da chave
 *
 * @param chave ChaveInteira
 * @return int
 */
public int qtdeMercadologicos( ChaveInteira chave)
    throws ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
{
	try 
	{
		// Remote access through slot 1; a remote error becomes DAL17 and a permission error
		// becomes DAL30, both fatal.
		return ((IntAcessoNivelMercadologico)getAcesso(1)).qtdeMercadologicos(chave);
	}
	catch (RemoteException re) 
	{
		throw(new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17",re));		
	}
	catch (ExcecaoCADSemPermissaoDeEscrita e) 
	{
		throw(new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL30",e));		
	}
}

/**
 * Metodo que retorna a quantidade de niveis mercadologicos
 *
 * @return int
 */
public int qtdNiveis()
    throws ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
{
	try 
	{
		// Same slot and error mapping as qtdeMercadologicos; it takes no key.
		return ((IntAcessoNivelMercadologico)getAcesso(1)).qtdNiveis();
	}
	catch (RemoteException re) 
	{
		throw(new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17",re));		
	}
	catch (ExcecaoCADSemPermissaoDeEscrita e) 
	{
		throw(new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL30",e));		
	}
}

}
