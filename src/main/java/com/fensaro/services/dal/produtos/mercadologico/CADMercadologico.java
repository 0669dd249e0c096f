/*
 * Implements the mercadological repository for products by passing reads, writes and existence
 * checks to the generic data-access methods inherited from CADGenerico. Lookups, paged searches
 * and checks pack their arguments into an Object array in a fixed position order. They pass that
 * array, with a numeric selector, to buscaGenerico or consultaGenerico and cast the untyped result
 * to the type they return. A class-wide flag turns on an in-memory map keyed by ChaveString that
 * busca reads before going to the database and that inclui fills. Operations with no generic
 * counterpart cast the access object from getAcesso(1) and rethrow its remote and write-permission
 * failures as ExcecaoCADFatal.
 */
package com.fensaro.services.dal.produtos.mercadologico;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.RepositorioMercadologico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controlador de acesso ao mercadólogico de produtos
 */
public class CADMercadologico 
   extends 	CADGenerico
   implements	RepositorioMercadologico
{

/**
 * Static, so ativarCache and desativarCache switch caching for every instance at once, while each
 * instance keeps its own map in cache; it starts off, so busca goes to the database until
 * ativarCache is called.
 */
private static boolean cacheAtivado = false;
/**
 * Maps a ChaveString to the Mercadologico stored under it; inclui is the only place in this class
 * that adds entries, and busca hits only when the caller's key matches a stored key under HashMap
 * equality.
 */
private Map cache = new HashMap();

public static void ativarCache() 
{
  cacheAtivado = true;
}

/**
 * Turning the flag off leaves the map's contents in place; busca and inclui just stop using it,
 * and the same entries are read again after ativarCache.
 */
public static void desativarCache() 
{
  cacheAtivado = false;
}


/**
 * The connection is handed to CADGenerico, which the generic methods and getBancoGenerico use in
 * every later call.
 */
public CADMercadologico(IntBancoDAL banco)
  throws ExcecaoCADFatal
{
   super(banco);
}
/**
 * Atualiza uma determinada ocorrencia a partir da instancia
 *
 * @param elemento Mercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 */
public void atualiza(Mercadologico elemento) 
   throws ExcecaoCADFatal, 
          ExcecaoCADObjetoInexistente, 
          ExcecaoCADSemPermissaoDeEscrita, 
                 com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento 
{

	// The cache map is not touched here, so with caching on, busca keeps returning whatever
	// instance inclui stored under that key.
	atualizaGenerico(elemento);
}


/**
 * Localiza uma ocorrencia à partir da chave e sincroniza a instancia
 *
 * @param chave ChaveString
 * @return Mercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 */
public Mercadologico busca(ChaveString chave) 
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
          ExcecaoCADFatal 
{
	// With caching on, a hit returns the stored instance without any database access; a miss
	// (null) falls through to the database read below.
	if(cacheAtivado)
   {
     // The cast relies on every value in the map being a Mercadologico, which holds because inclui
     // is the only writer.
     Mercadologico mercadologico = (Mercadologico)this.cache.get(chave);
     if (mercadologico != null) 
     	return mercadologico;
   }
   // The result of this database read is not put into the map, so with caching on, only keys added
   // through inclui are ever served from memory.
   return(Mercadologico)buscaGenerico(chave);
}

public EstruturaPagina buscaElementoPaginada(int numElementosPagina, String desc)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADFatal, 
			ExcecaoCADObjetoInexistente
{
	// Arguments travel as an Object array whose slots the generic search reads by position, so
	// ints are boxed and the order must stay as is: page size first, description second.
	Object[] params = new Object[2];
	params[0] = new Integer(numElementosPagina);
	params[1] = desc;
	// Selector 112 chooses which generic search runs; the untyped result is cast to
	// EstruturaPagina, so any other result type fails here with ClassCastException.
	return (EstruturaPagina)buscaGenerico(112, params);
	
}

public EstruturaPagina buscaElementoPaginadaNivel(int nivel, int ordenacao, int tamanhoPagina, String elementoBusca)
   throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
{

	// Level, ordering, page size and search text, in that order, for selector 117; same layout as
	// buscaPaginadaNivel except that the last slot holds text instead of a page number.
	Object[] params = new Object[4];
	params[0] = new Integer(nivel);
	params[1] = new Integer(ordenacao);
	params[2] = new Integer(tamanhoPagina); 
	params[3] = elementoBusca;
	return (EstruturaPagina)buscaGenerico(117, params);
}

public EstruturaPagina buscaElementoPaginadaProdutos(ChaveString codMerc, int ordenacao, int tamanhoPagina, String elementoBuscado)
   throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
{
	// The mercadological key goes in unconverted at position 0, followed by ordering, page size
	// and the searched text; buscaPaginadaProdutos uses the same first three slots with selector
	// 115.
	Object[] params = new Object[4];
	params[0] = codMerc;
	params[1] = new Integer(ordenacao);
	params[2] = new Integer(tamanhoPagina); 
	params[3] = elementoBuscado;

	return (EstruturaPagina)buscaGenerico(116, params);
}

public com.fensaro.services.dal.tipos.EstruturaPagina buscaPaginada(int numElementosPagina, int numPagina) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
{
	
	// Two slots only, page size then page number, for selector 111.
	Object[] params = new Object[2];
	params[0] = new Integer(numElementosPagina);
	params[1] = new Integer(numPagina);
	
	return (EstruturaPagina)buscaGenerico(111, params);
}

public EstruturaPagina buscaPaginadaFiltro(int numElementosPagina, int tipoOrdenacao, String prefixo, int numPagina) 
throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
{

	// Four slots in the order size, ordering, prefix, page; the three-argument overload below
	// fills the same positions for the same selector 121, so a change of layout must be made in
	// both.
	Object[] params = new Object[4];
	params[0] = new Integer(numElementosPagina);
	params[1] = new Integer(tipoOrdenacao);
	params[2] = prefixo;
	params[3] = new Integer(numPagina);
	
	return (EstruturaPagina)buscaGenerico(121, params);
}

/**
 * Busca paginada filtrando e ordenando pela descrição
 */
public EstruturaPagina buscaPaginadaFiltro(int numElementosPagina, String descricao, int numPagina) 
throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
	   com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
	   com.fensaro.services.dal.excecoes.ExcecaoCADFatal
{

	Object[] params = new Object[4];
	params[0] = new Integer(numElementosPagina);
	// Ordering is fixed at 2 in the slot where the other overload takes tipoOrdenacao;
	// buscaPaginadaFiltro(20, "ab", 1) sends [20, 2, "ab", 1], exactly what
	// buscaPaginadaFiltro(20, 2, "ab", 1) sends.
	params[1] = new Integer(2);
	params[2] = descricao;
	params[3] = new Integer(numPagina);
	
	return (EstruturaPagina)buscaGenerico(121, params);
}

public com.fensaro.services.dal.tipos.EstruturaPagina buscaPaginadaNivel(int nivel, int ordenacao, int tamanhoPagina, int numPagina) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
{
	// All four values are ints boxed for the array, in the order level, ordering, page size, page
	// number, for selector 114.
	Object[] params = new Object[4];
	params[0] = new Integer(nivel);
	params[1] = new Integer(ordenacao);
	params[2] = new Integer(tamanhoPagina); 
	params[3] = new Integer(numPagina);
	
	return (EstruturaPagina)buscaGenerico(114, params);
}

public com.fensaro.services.dal.tipos.EstruturaPagina buscaPaginadaProdutos(ChaveString codMerc, int ordenacao, int tamanhoPagina, int numPagina) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
{

	Object[] params = new Object[4];
	params[0] = codMerc;
	params[1] = new Integer(ordenacao);
	params[2] = new Integer(tamanhoPagina); 
	params[3] = new Integer(numPagina);

	return (EstruturaPagina)buscaGenerico(115, params);
}

public com.fensaro.services.dal.tipos.EstruturaPagina buscaPaginadaTouch(int numElementosPagina, int numPagina, int touch) 
throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
{
	// The touch value is appended after page size and page number, giving selector 124 a
	// three-slot array.
	Object[] params = new Object[3];
	params[0] = new Integer(numElementosPagina);
	params[1] = new Integer(numPagina);
	params[2] = new Integer(touch);
			
	return (EstruturaPagina)buscaGenerico(124, params );
}

public com.fensaro.services.dal.tipos.EstruturaPagina buscaPaginadaUltimoNivelFiltro(int numElementosPagina, String descricao, int numPagina) 
throws	ExcecaoCADObjetoInexistente, 
		ExcecaoCADFatal, 
		com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
{
	// Here the description sits between page size and page number with no ordering slot, unlike
	// buscaPaginadaFiltro, whose ordering slot comes before the text.
	Object[] params = new Object[3];
	params[0] = new Integer(numElementosPagina);
	params[1] = descricao;
	params[2] = new Integer(numPagina);
	
	return (EstruturaPagina)buscaGenerico(125, params);
}

public java.util.List buscaPaginaPorNivelEFuncao(int nivel, String codFuncao, int numPagina, int tamanhoPagina, int ordenacao)
	throws	ExcecaoCADObjetoInexistente, 
			ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADFatal
{
	// Page number is placed before page size, the reverse of buscaPaginada and the other paged
	// searches, so the parameter order must be kept exactly when calling.
	Object[] parametros = new Object[5];
	parametros[0] = new Integer(nivel);
	parametros[1] = codFuncao;
	parametros[2] = new Integer(numPagina);
	parametros[3] = new Integer(tamanhoPagina);
	parametros[4] = new Integer(ordenacao);
			
	// The result is cast to List, not EstruturaPagina, even though the arguments describe a page.
	return (List)buscaGenerico(123, parametros);
}

public List buscaPaginaPorNivelEFuncao(Integer nivel, String descricao, String codFuncao, int numPagina, int tamanhoPagina, int ordenacao) 
throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal
{
	Object[] parametros = new Object[6];
	// nivel is already an Integer and goes in as given, so a null level reaches selector 126 as
	// null; the five-argument overload boxes an int and cannot pass null.
	parametros[0] = nivel;
	parametros[1] = descricao;
	parametros[2] = codFuncao;
	parametros[3] = new Integer(numPagina);
	parametros[4] = new Integer(tamanhoPagina);
	parametros[5] = new Integer(ordenacao);
			
	return (List)buscaGenerico(126, parametros); 
}

public Collection buscaPorCodigo(String descricao, int qtd, int inicio, ParametrosInternacionalizacao parametro)
   throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
   	com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
{
	// Description, count, start offset and internationalization parameters, in the same layout
	// that buscaPorDescricaoCompacta sends to selector 101; only the selector, 113, differs.
	Object[] params = new Object[4];
	params[0] = descricao;
	params[1] = new Integer(qtd);
	params[2] = new Integer(inicio);
	params[3] = parametro;
	return (Collection)buscaGenerico(113, params);
}

/**
 * Busca por nome Compacto
 *
 * @param descricao java.lang.String
 * @param qtd int
 * @param inicio int
 * @param parametro ParametrosInternacionalizacao
 * @return Collection
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 */
public synchronized Collection buscaPorDescricaoCompacta(String descricao, int qtd, int inicio, ParametrosInternacionalizacao parametro)
   throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
   	com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
{
	// This overload and the two-argument one are synchronized, so calls to either on the same
	// instance run one at a time; the other searches in this class take no lock.
	Object[] params = new Object[4];
	params[0] = descricao;
	params[1] = new Integer(qtd);
	params[2] = new Integer(inicio);
	params[3] = parametro;

   return (Collection)buscaGenerico(101, params);
}

/**
 * Busca por nome Compacto
 *
 * @param descricao java.lang.String
 * @param parametro ParametrosInternacionalizacao
 * @return Collection
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 */
public synchronized Collection buscaPorDescricaoCompacta(String descricao, ParametrosInternacionalizacao parametro)
   throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
   	com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
{
	// Without count and offset the array has two slots, description and internationalization
	// parameters, for selector 100.
	Object[] params = new Object[2];
	params[0] = descricao;
	params[1] = parametro;
   return (Collection)buscaGenerico(100, params);
} 

/**
 * Busca o primeiro elemento por código
 *
 * @return Mercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 */ 
public Mercadologico buscaPrimeiroCodigo()  
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
          ExcecaoCADFatal 
{
   // A null argument array is passed; the selector, 109, is all that identifies the search.
   return (Mercadologico)buscaGenerico(109, null);
}

/**
 * Busca o primeiro elemento por descrição
 *
 * @return Mercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 */
public Mercadologico buscaPrimeiroDesc()  
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
          ExcecaoCADFatal 
{
   // Same null-argument form as buscaPrimeiroCodigo, with selector 107; buscaUltimoCodigo and
   // buscaUltimoDesc use 108 and 106 the same way.
   return (Mercadologico)buscaGenerico(107, null);
} 

/**
 * Busca os produtos a partir dos codigos mercadologicos informados
 *
 * @param codigo ChaveString
 * @param parametro ParametrosInternacionalizacao
 * @return Collection
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 */
public Collection buscaProdutos(ChaveString codigo, ParametrosInternacionalizacao parametro)
   throws  ExcecaoCADFatal, 
   		   com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
           com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
{
	// Key and internationalization parameters go in as given, and the result is cast to
	// Collection.
	Object[] params = new Object[2];

	params[0] = codigo;
	params[1] = parametro;

   return (Collection)buscaGenerico(104, params);
}

/**
 * Busca os produtos a partir dos codigos mercadologicos informados e
 * a partir das descrições informados
 *
 * @param codigo ChaveString
 * @param descricao java.lang.String
 * @param qtd int
 * @param parametro ParametrosInternacionalizacao
 * @return Collection
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 */
public Collection buscaProdutosIntervaloDescricao(ChaveString codigo, String descricao, int qtd, ParametrosInternacionalizacao parametro)
   throws  ExcecaoCADFatal, 
   		   com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
           com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
{
	// Extends the layout of buscaProdutos with a description and a boxed count between the key and
	// the internationalization parameters, for selector 105.
	Object[] params = new Object[4];

	params[0] = codigo;
	params[1] = descricao;
	params[2] = new Integer(qtd);
	params[3] = parametro;

   return (Collection)buscaGenerico(105, params);
}

/**
 * Busca o último elemento por código
 *
 * @return Mercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
  * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
*/
public Mercadologico buscaUltimoCodigo() 
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
          ExcecaoCADFatal 
{
   return (Mercadologico)buscaGenerico(108, null);
}

/**
 * Busca o último elemento por descrição
 *
 * @return Mercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente 
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
*/
public Mercadologico buscaUltimoDesc() 
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
          ExcecaoCADFatal 
{
   return (Mercadologico)buscaGenerico(106, null);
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
            java.rmi.NotBoundException {
	   // Assumes the inherited bank is a BancoDAL; any other IntBancoDAL implementation makes this
	   // cast throw ClassCastException. The value 100 is passed through to connectAcesso, while
	   // CADNivelMercadologico passes 102 for its own access.
	   return(((BancoDAL)getBancoGenerico()).connectAcesso(ip,100,banco));
}
public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
    	throws ExcecaoCADFatal, 
            java.rmi.RemoteException, 
            com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida{
   // Builds a local access object over the given bank, which must implement IntAcessoBancoODI or
   // the cast throws ClassCastException.
   return(new AcessoMercadologicoODI((IntAcessoBancoODI)banco));
}

/**
 * Verifica se existe uma determinada ocorrencia a partir da chave
 *
 * @param chave ChaveString
 * @return boolean
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 */
public boolean consulta(ChaveString chave) 
   throws  ExcecaoCADFatal, 
   		   com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento 
{
   // Only reports whether the key exists; it never reads the cache and, unlike busca, does not
   // declare ExcecaoCADObjetoInexistente.
   return(consultaGenerico(chave));
} 

public boolean consultaAcesso(ChaveString chaveMerc, ChaveString chaveFuncao)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente
{
	// Both keys travel together in a two-slot array for selector 122; of the checks here, this is
	// the only one that also declares ExcecaoCADObjetoInexistente.
	Object[] parametros = new Object[2];
	parametros[0] = chaveMerc;
	parametros[1] = chaveFuncao;
	
	return consultaGenerico(122, parametros);	
}

public boolean consultaFuncao(ChaveString chaveFuncao)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
{
	// Passes the single key directly instead of wrapping it in an array, with selector 119;
	// consultaUsuario does the same with 118.
	return consultaGenerico(119, chaveFuncao);	
}

public boolean consultaUsuario(ChaveString chaveUsuario)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
{
	return consultaGenerico(118, chaveUsuario);	
}
public void exclui(ChaveString chave) 
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, 
          com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, 
          com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita
{
	excluiGenerico(chave);
}

public String getCodigoMaximo(ChaveString chave) 
	throws	ExcecaoCADObjetoInexistente, 
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
{
  try
  {
     // getAcesso(1) is cast to IntAcessoMercadologico because this lookup has no generic
     // counterpart; the cast assumes the access returned for 1 implements that interface.
     return (((IntAcessoMercadologico) getAcesso(1)).getCodigoMaximo(chave));
  }
  catch (RemoteException e)
  {
     // A remote failure is rethrown as ExcecaoCADFatal with code DAL17, carrying the bank URL and
     // this class name, so callers never receive a RemoteException.
     throw(new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17",e));
  }
  catch (ExcecaoCADSemPermissaoDeEscrita e)
  {
     // A write-permission failure during this read is likewise wrapped in ExcecaoCADFatal, with
     // code DAL30.
     throw(new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL30",e));
  }
}


public String getCodigoMaximoNivel( ChaveInteira chave )
    throws
    ExcecaoCADObjetoInexistente ,
    ExcecaoCADFatal ,
    com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
{
    try
     {
        // The key is logged before the remote call, so the debug output shows which level was
        // asked for even when the call then fails.
        CSIDebug.println( "CADMercadologico->getCodigoMaximoNivel->chave=" + chave );
        // Same access cast and the same DAL17 and DAL30 wrapping as getCodigoMaximo, but the key
        // is a ChaveInteira.
        return (((IntAcessoMercadologico)getAcesso(1)).getCodigoMaximoNivel(chave));
     }
     catch ( RemoteException e)
     {
        throw(new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", e));
     }
     catch ( ExcecaoCADSemPermissaoDeEscrita e )
     {
        throw(new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL30", e));
     }
}

/**
 * Retorna descrição da constante para internavizacao.
 */
public String getDescricaoConstante( String id_constante )
    throws ExcecaoObjetoInexistente
{
    // Reads from the static CADConfigBdProdutos lookup without using this controller's connection;
    // the only exception it declares is ExcecaoObjetoInexistente.
    return CADConfigBdProdutos.getDescricao( id_constante );
}

/**
 * @return java.lang.String
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 */
public java.lang.String getIdentificador() 
   throws com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita, 
          com.fensaro.services.dal.excecoes.ExcecaoCADFatal, 
          com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
{
	// Turns the generic identifier into text with toString, so a null identifier from
	// getIdentificadorGenerico would throw NullPointerException here.
	return getIdentificadorGenerico().toString();
}

/**
 * Inclui uma determinada ocorrencia a partir da instancia
 *
 * @param elemento Mercadologico
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADFatal
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente
 * @exception com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita
 */
public void inclui(Mercadologico elemento) 
   throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, 
   		  ExcecaoCADFatal, 
                 com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
                 com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita
{
   
	// The database insert runs first; if it throws, the map is not updated, so an element reaches
	// the cache only after a successful insert.
	incluiGenerico(elemento);
    if (this.cacheAtivado)
    {
      // The element's own ChaveString is the key, the same kind of key busca uses for its lookup.
      this.cache.put(elemento.getChaveString(),elemento);
    }
}


/**
 * Metodo que retorna os mercadologicos paginados
 *
 * @param qtd int
 * @param pag int
 * @return Collection
 */
public Collection buscaTodosPaginada(int qtd, int pag)
   throws  ExcecaoCADObjetoInexistente, 
   		   ExcecaoCADFatal, 
   		   com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
{
	// Page size then page number, for selector 127; the result is cast to Collection rather than
	// to the EstruturaPagina that buscaPaginada returns.
	Object[] params = new Object[2];
	params[0] = new Integer(qtd);
	params[1] = new Integer(pag);
	
	return (Collection)buscaGenerico(127, params);
}
}
