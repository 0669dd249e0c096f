/*
 * ODI-backed store for ProdutoSemDesconto records. The constructor hands the base class an
 * OSTreeSetAdapter rooted at "produtoSemDesconto" with four indexes. Inserts go through
 * inclui_wrapper, which refuses a key string that is already present. processaOperacao accepts
 * only CONSULTA_PRODUTO_SEM_DESCONTO and runs a query over the adapter's values for any record
 * with the given discount type whose code either equals the product code or matches the marketing
 * code as a prefix. Class objects are loaded into static fields on first use and reused
 * afterwards.
 */
package com.fensaro.services.dal.produtos.produtoSemDesconto;

import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

public class AcessoProdutoSemDescontoODI
	extends com.fensaro.services.dal.odi.AcessoGenericoODI
	implements com.fensaro.services.dal.produtos.produtoSemDesconto.IntAcessoProdutoSemDesconto
{
	private static final java.lang.String ROOT_PRINCIPAL = "produtoSemDesconto";
	private static final java.lang.String ROOT_CODIGO = "codProdutoSemDesconto";
	private static final java.lang.String METODO_INDICE_CHAVE = "getChaveString()";
	private static final java.lang.String METODO_INDICE_CODIGO_PRODUTO_MERCADOLOGICO = "getCodigoProdutoMercadologico()";
	private static final java.lang.String METODO_INDICE_FLAG_PRODUTO_MERCADOLOGICO = "getFlagProdutoMercadologico()";
	private static final java.lang.String METODO_INDICE_TIPO_DESCONTO = "getTipoDesconto()";
    /**
     * Indexes on the key string, the shared product/marketing code, the flag and the discount
     * type; the key index differs from the others only in its last flag.
     */
    private static final IndiceDAL[] INDICES_PRODUTO_SEM_DESCONTO = {new IndiceDAL(METODO_INDICE_CHAVE,true,false), new IndiceDAL(METODO_INDICE_CODIGO_PRODUTO_MERCADOLOGICO,true,true), new IndiceDAL(METODO_INDICE_FLAG_PRODUTO_MERCADOLOGICO,true,true), new IndiceDAL(METODO_INDICE_TIPO_DESCONTO,true,true)};
	private static final String CLAUSULA_CODIGO_PRODUTO = METODO_INDICE_CODIGO_PRODUTO_MERCADOLOGICO + " == CODIGO_PRODUTO";
	/**
	 * This clause has no right operand; construirQueryString appends the quoted pattern to it.
	 */
	private static final String CLAUSULA_CODIGO_MERCADOLOGICO= METODO_INDICE_CODIGO_PRODUTO_MERCADOLOGICO + " ~~ ";
	private static final String CLAUSULA_TIPO_DESCONTO= METODO_INDICE_TIPO_DESCONTO + " == TIPO_DESCONTO";

	public AcessoProdutoSemDescontoODI(com.fensaro.services.dal.odi.IntAcessoBancoODI acessoBanco) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException {
		// The ternary loads the ProdutoSemDesconto class on the first construction and reuses the
		// static field afterwards, so the adapter never receives null.
		super(acessoBanco, new com.fensaro.services.dal.adapters.OSTreeSetAdapter(ROOT_PRINCIPAL,classeProdutoSemDesconto == null ? classeProdutoSemDesconto=carregaClasse("com.fensaro.info.produtos.desconto.ProdutoSemDesconto"):classeProdutoSemDesconto,INDICES_PRODUTO_SEM_DESCONTO), null);
	}

	public int getIdentificadorAcesso() {
		return CONSULTA_PRODUTO_SEM_DESCONTO;
	}

	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	protected void inclui_wrapper(com.fensaro.info.tiposGerais.ObjetoCadastro objeto) 	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		verificaRoot();
		try {
			// The session is joined before the adapter is read; an ObjectStoreException here is
			// caught and the insert still proceeds.
			getSessao().join();
		}
		catch(ObjectStoreException e){
		}
		java.lang.String chave = objeto.getChaveString();
		// Duplicates are decided by the key string alone: an existing key throws
		// ExcecaoCADObjetoJaExistente and nothing is inserted.
		if (getAdapterPrincipal().consulta(chave) == false)
		  getAdapterPrincipal().insere(objeto);
		else
		  throw new com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente();
	}

	public Object processaOperacao(int identificadorOperacao, Object parametros) throws com.fensaro.services.dal.excecoes.ExcecaoCAD {
		Object[] p; 
		Object resultado = null; 
		
		switch (identificadorOperacao) {
			case IntAcessoProdutoSemDesconto.CONSULTA_PRODUTO_SEM_DESCONTO:
				// Expects an Object[] of three Strings in the order tipoDesconto, codigoProduto,
				// codigoMercadologico, which is the order CADProdutoSemDesconto builds.
				p = (Object[]) parametros;
				resultado = consultaProdutoSemDesconto_wrapper((String)p[0], (String)p[1], (String)p[2]);
				break;
			default:
				// Every other operation code is rejected as fatal.
				throw new ExcecaoCADFatal();
		}
		
		return resultado;
	}

	protected void startupRoot(Database bd) 
	throws ExcecaoCADFatal {
		getAdapterPrincipal().startup(bd);
	}

	public void touchObjeto(com.fensaro.info.tiposGerais.ObjetoCadastro objeto) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			// deepFetch loads the whole object graph. Any Throwable, errors included, is rethrown
			// as ExcecaoCADFatal tagged "DAL25".
			ObjectStore.deepFetch(objeto);
		} catch (Throwable t) {
			throw new ExcecaoCADFatal ("DAL25", t);
		}
	}

    /**
     * For codigoMercadologico "ab" the result is (getCodigoProdutoMercadologico() ==
     * CODIGO_PRODUTO || getCodigoProdutoMercadologico() ~~ "ab*") && getTipoDesconto() ==
     * TIPO_DESCONTO; the marketing code goes into the text literally, not as a bound variable.
     */
    private String construirQueryString(final String CODIGO_MERCADOLOGICO) {
        final String STRING_CODIGO_MERCADOLOGICO =
                CLAUSULA_CODIGO_MERCADOLOGICO + "\"" + CODIGO_MERCADOLOGICO + "*\"";

        return "(" + CLAUSULA_CODIGO_PRODUTO + " || " + STRING_CODIGO_MERCADOLOGICO + ")" + " && " + CLAUSULA_TIPO_DESCONTO;
    }

	private java.lang.Boolean consultaProdutoSemDesconto_wrapper(final String tipoDesconto, final String codigoProduto, final String codigoMercadologico) throws ExcecaoCADFatal {
		verificaRoot();
		
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) { 
			e1.printStackTrace();
		}
		
    	FreeVariables variaveis = new FreeVariables();
		// Only TIPO_DESCONTO and CODIGO_PRODUTO are free variables, declared as String; their
		// names must match those used in the query text and the bindings below.
		variaveis.put("TIPO_DESCONTO", classeString == null ? classeString=carregaClasse("java.lang.String"):classeString);
		variaveis.put("CODIGO_PRODUTO", classeString == null ? classeString=carregaClasse("java.lang.String"):classeString);

		FreeVariableBindings vinculos = new FreeVariableBindings();
		vinculos.put("TIPO_DESCONTO", tipoDesconto);
		vinculos.put("CODIGO_PRODUTO", codigoProduto);

		java.lang.String query = construirQueryString(codigoMercadologico);
		Query consulta = new Query(classeProdutoSemDesconto == null ? classeProdutoSemDesconto=carregaClasse("com.fensaro.info.produtos.desconto.ProdutoSemDesconto"):classeProdutoSemDesconto, query, variaveis);
		// Selects over every value held by the adapter; one or more matches makes existe true.
		boolean existe = consulta.select(getAdapterPrincipal().valores(), vinculos).size() != 0;
		// Boxed because processaOperacao returns Object; CADProdutoSemDesconto unboxes it.
		return new java.lang.Boolean(existe);
	}
    static Class classeProdutoSemDesconto;
    static Class classeString;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the loader can be used
     * inside expressions such as constructor arguments.
     */
    static Class carregaClasse(String s){
    	try{ 	    
    		return java.lang.Class.forName(s);	
    	} 	    
    	catch (java.lang.ClassNotFoundException cnf){ 
    		NoClassDefFoundError ncd = new NoClassDefFoundError(cnf.getMessage());
    		throw ncd; 	    
    	} 	
    }
}
