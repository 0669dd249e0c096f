package com.fensaro.services.dal.resumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.RepositorioResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoFechamentoDia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * CAD para manter o objeto <code>Resumo</code> na base de dados
 *
 */
public class CADResumos extends CADGenerico implements RepositorioResumo
{
	
	/**
	 * Repository for Resumo objects. Most queries go through buscaGenerico with a numeric query
	 * code and a positional Object array, so argument order must match what the access object
	 * expects for each code.
	 */
	public CADResumos( IntBancoDAL bDal )
		throws ExcecaoCADFatal
	{
		super( bDal );
	}

	/** 
	 * Solicita a atualizacao de um Resumo 
	 *
	 * @param resumo - Objeto contendo os novos dados do Resumo
	 *
	 * @throws ExcecaoCADObjetoInexistente caso o Objeto informado por resumo nao exista na base de dados
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento caso nao exista transaçao pendente para atualizar
	 * @throws ExcecaoCADFatal caso ocorra alguma falha inesperada
	 * @throws ExcecaoCADSemPermissaoDeEscrita caso nao exista permissao para atualizar
	 *
	 */
	public void atualiza( Resumo resumo )
		throws ExcecaoCADObjetoInexistente,
		       ExcecaoCADNaoHaTransacaoEmAndamento,
		       ExcecaoCADFatal,
		       ExcecaoCADSemPermissaoDeEscrita
	{
		atualizaGenerico( resumo );
	}

	/**
	 * Solicita a busca de um <code>Resumo</code> especificado por uma chave dada como parâmetro
	 * 
	 * @param key - Chave de identificacao do <code>Resumo</code>
	 * 
	 * @return <code>Resumo</code> identificado pela chave <code>key</code> solicitada
	 * 
	 * @throws ExcecaoCADFatal caso ocorra alguma falha inesperada
	 * @throws ExcecaoCADObjetoInexistente caso o Resumo nao exista na base de dados
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento caso nao haja transacao em andamento
	 */
	public Resumo busca( ChaveResumo key )
		throws ExcecaoCADFatal,
		       ExcecaoCADObjetoInexistente,
		       ExcecaoCADNaoHaTransacaoEmAndamento
	{
		Resumo retorna = ( Resumo ) buscaGenerico( key );
		return retorna;
	}

	public List buscaABCVendasProdutos( Data dataInicial , Data dataFinal , String codLojaInicial , String codLojaFinal , String mercInicial ,
										 String mercFinal , int nivelMercadologico , int tipoCrit , boolean ordemCrescente ) 
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		// Query 103 expects nine positional arguments; the level, criterion and order flag are
		// boxed last.
		return ( List ) buscaGenerico( 103 , new Object[]{ dataInicial , dataFinal , codLojaInicial , codLojaFinal , mercInicial , mercFinal , new Integer( nivelMercadologico ) ,
		                                                    new Integer( tipoCrit ) , new Boolean( ordemCrescente )} );
	}

	public List buscaABCVendasProdutosEmMercadologico( Data dataInicial , Data dataFinal , String codLojaInicial , String codLojaFinal , String mercadologico )
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 104 , new Object[]{ dataInicial , dataFinal , codLojaInicial , codLojaFinal , mercadologico } );
	}

	public Resumo buscaClone( ChaveResumo key )
		throws ExcecaoCADFatal , ExcecaoCADObjetoInexistente , ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Query 116 is a separate query code from the plain key lookup in busca.
		return ( Resumo ) buscaGenerico( 116 , key );
	}

	public List buscaConsistenciaVendas( Data data , String codLoja , int tipoCrit , boolean ordemCrescente ) throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 112 , new Object[]{ data , codLoja , new Integer( tipoCrit ) , new Boolean( ordemCrescente ) } );
	}

	public List buscaDemonstGeralVendasNaData( Data data , 
												String codLojaInicial ,
												String codLojaFinal , 
												String mercadInicial ,
												String mercadFinal ,
												int tipoDemonst , 
												int tipoCrit )
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 106 , new Object[]{ data , codLojaInicial , codLojaFinal , mercadInicial , mercadFinal , new Integer( tipoDemonst ) , new Integer( tipoCrit )} );
	}

	public List buscaResumosDiasAbertos()
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		// Query 114 takes no arguments, so null is passed instead of an array.
		return ( List ) buscaGenerico( 114 , null );
	}

	public List buscaResumosFechamentoDiaNoPeriodo( Data dataInicial , Data dataFinal , String codLojaInicial , String codLojaFinal ) 
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 113 , new Object[]{ dataInicial , dataFinal , codLojaInicial , codLojaFinal } );
	}

	public List buscaResumosMercadologicoNoPeriodo( Data dataInicial , Data dataFinal , String codLojaInicial , String codLojaFinal , String identMercadologica ) 
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 108 , new Object[]{ dataInicial , dataFinal , codLojaInicial , codLojaFinal , identMercadologica } );
	}

	public List buscaResumosMercadologicosAteNivel( Data dataInicial , Data dataFinal , String codLojaInicial , String codLojaFinal , String identMercInicial , String identMercFinal , int nivelMerc ) 
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 110 , new Object[]{ dataInicial , dataFinal , codLojaInicial , codLojaFinal , identMercInicial , identMercFinal , new Integer( nivelMerc ) } );
	}

	public List buscaResumosNivelMercadologicoNaData( Data data , int nivelMercadologico )
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 109 , new Object[]{ data , new Integer( nivelMercadologico ) } );
	}

	public List buscaResumosNivelMercadologicoNoPeriodo( Data dataInicial , 
														 Data dataFinal , 
														 String codLojaInicial , 
														 String codLojaFinal , 
														 int nivelMercadologico )
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 111 , new Object[]{ dataInicial , dataFinal , codLojaInicial , codLojaFinal , new Integer( nivelMercadologico ) } );
	}

	public List buscaResumosRecebimentosNoPeriodo( Data dataInicial , Data dataFinal , String codLojaInicial , String codLojaFinal ) 
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		// Code 101 here is a Resumo query code; it is unrelated to the 101 used in
		// CADPlanejamentoVendas, because each CAD resolves codes in its own access object.
		return ( List ) buscaGenerico( 101 , new Object[]{ dataInicial , dataFinal , codLojaInicial , codLojaFinal } );
	}

	public List buscaSinteticoVendasProduto( Data data , String codLojaInicial , String codLojaFinal , CodGeral codProduto ) 
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 107 , new Object[]{ data , codLojaInicial , codLojaFinal , codProduto } );
	}

	public ResumoFechamentoDia buscaUltimoResumoFechamentoDia( Data data , String codLoja , String identComp ) 
		throws ExcecaoCADObjetoInexistente , ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Only one ResumoFechamentoDia is returned, cast directly from the generic result.
		return ( ResumoFechamentoDia ) buscaGenerico( 117 , new Object[]{ data , codLoja , identComp } );
	}

	public List buscaVendasFaixaHoraria( Data dataInicial , 
										  Data dataFinal , 
										  String codLojaInicial , 
										  String codLojaFinal , 
										  boolean porPDV ) 
		throws ExcecaoCADFatal , ExcecaoCADNaoHaTransacaoEmAndamento , ExcecaoCADObjetoInexistente
	{
		return ( List ) buscaGenerico( 102 , new Object[]{ dataInicial , dataFinal , codLojaInicial , codLojaFinal , new Boolean( porPDV ) } );
	}

	protected String connect( String url, IntAcessoBanco bDal )
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
	{
		// Access code 100 identifies this repository on the remote connection.
		return getBancoGenerico().connectAcesso( url, 100, bDal );
	}

	protected IntAcessoCadastro connectLocal( IntAcessoBanco bDal )
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
	{
		// The local access requires an ODI bank access; any other type fails with
		// ClassCastException.
		return ( IntAcessoCadastro ) new AcessoResumosODI( ( IntAcessoBancoODI ) bDal );
	}

	/**
	 * Solicita a busca de informacoes para verificar a existencia do <code>Resumo</code> na base de dados
	 * 
	 * @param key - Chave de identificacao do <code>Resumo</code> para verificacao
	 * 
	 * @return true - <code>Resumo</code> existe na base de dados
	 * @return false - <code>Resumo</code> nao existe
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento caso nao haja transacao em andamento
	 * @throws ExcecaoCADFatal caso ocorra alguma falha inesperada
	 */
	public boolean consulta( ChaveResumo chave )
		throws ExcecaoCADFatal,
		       ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico( chave );
	}

        	/**
	 * Verifica se um componente existe
	 * 
	 * @param identCompon identificador de componente
	 * 
	 * @return true caso o objeto exista
	 */
        public boolean consultaComponente( String identCompon )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Existence checks use query codes 120 for components and 119 for products.
		return consultaGenerico( 120, identCompon );
	}

   public String consultaIdentificador(int tipoIdentificador, String codLoja)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente
    {   
    	// Debug output at level 18 marks entry into this method.
    	CSIDebug.println("CADResumos - consultaIdentificador() - INICIO", 18);
    	Object[] objetos = new Object[2];
    	objetos[0] = new Integer( tipoIdentificador );
    	objetos[1] = codLoja;
    
        try
        {           
            // Access slot 1 is used here, whereas the write operations below use slot 0.
            return (  ( IntAcessoResumos ) getAcesso( 1 )  ).consultaIdentificador( tipoIdentificador, codLoja );
        }
        catch ( RemoteException excOrigem )
        {
            // A RemoteException becomes ExcecaoCADFatal with code DAL17, carrying the bank URL and
            // this class name.
            throw new ExcecaoCADFatal( 
                            getBancoGenerico().getUrl(), 
                            getClass().getName(), 
                            "DAL17", 
							excOrigem );
        }
        catch ( ExcecaoCADSemPermissaoDeEscrita excOrigem )
        {
            // A write-permission failure is not declared by this method, so it is rethrown as a
            // fatal error with code DAL30.
            throw new ExcecaoCADFatal( 
                            getBancoGenerico().getUrl(), 
                            getClass().getName(), 
                            "DAL30", 
							excOrigem );
        }
        
    }	
    
    
	/**
	 * Verifica se um produto existe
	 * 
	 * @param IdentCompon identificador de produto
	 * 
	 * @return true caso o objeto exista
	 */
	public boolean consultaProduto( CodGeral IdentCompon )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico( 119, IdentCompon );
	}
	

	/** 
	 * Solicita a exclusao de um Resumo existente na base de dados
	 *
	 * @param key - Chave de identificacao do <code>Resumo</code> a ser excluido
	 *
	 * @throws ExcecaoCADObjetoInexistente caso o <code>Resumo</code> nao exista na base de dados
	 * @throws ExcecaoCADSemPermissaoDeEscrita caso nao exista permissao para deletar este <code>Resumo</code> da base de dados
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento caso nao exista transacao pendente para excluir o <code>Resumo</code>
	 * @throws ExcecaoCADFatal caso ocorra alguma falha inesperada
	 * 
	 */
	public void exclui( ChaveResumo key )
		throws ExcecaoCADObjetoInexistente,
			   ExcecaoCADSemPermissaoDeEscrita,
		       ExcecaoCADNaoHaTransacaoEmAndamento,
		       ExcecaoCADFatal
	{
		excluiGenerico( key );
	}

	/**
	 * Solicita o identificador gerado pelo CAD ao incluir um novo <code>Resumo</code> na base de dados
 	 * 
	 * @return Identificador do <code>Resumo</code>
	 * 
	 * @throws ExcecaoCADFatal - caso ocorra alguma falha inesperada
	 * @throws ExcecaoCADSemPermissaoDeEscrita - para indicar que o acesso atual ao banco de dados e somente para consulta
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento - caso nao haja transacao em andamento para incluir um novo objeto <code>resumo</code>
	 */
	public String getIdentificador()
		throws ExcecaoCADFatal, 
		       ExcecaoCADSemPermissaoDeEscrita, 
		       ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return getIdentificadorGenerico().toString();
	}
 
    
         /**
          * Solicita o identificador gerado pelo CAD ao incluir um novo <code>Resumo</code> na base de dados
          *
          * @param tipoIdentificador - Tipo do identificador que sera gerado pelo servidor
          * @param codLoja - Codigo da loja
          * @return Identificador do <code>Resumo</code>
          *
          * @throws ExcecaoCADFatal - caso ocorra alguma falha inesperada
          * @throws ExcecaoCADSemPermissaoDeEscrita - para indicar que o acesso atual ao banco de dados e somente para consulta
          * @throws ExcecaoCADNaoHaTransacaoEmAndamento - caso nao haja transacao em andamento para incluir um novo objeto <code>resumo</code>
          */
           public String getIdentificador( int tipoIdentificador, String codLoja)
		throws ExcecaoCADFatal,
			   ExcecaoCADSemPermissaoDeEscrita,
			   ExcecaoCADNaoHaTransacaoEmAndamento
	{
		IntAcessoResumos acesso = null;

		try
		{
			// Identifier generation uses access slot 0; the type and store are passed straight to
			// the access object.
			acesso = ( IntAcessoResumos ) getAcesso( 0 );
			return acesso.getIdentificador( tipoIdentificador, codLoja ) ;	
		}
		catch ( RemoteException excOrigem )
		{
			// As in the other remote calls, a RemoteException is wrapped as fatal error DAL17.
			throw new ExcecaoCADFatal( getBancoGenerico().getUrl(), getClass().getName(), "DAL17", excOrigem );
		}	
	}

	/** Solicita a inclusao de um novo Resumo na base de dados
	 *
	 * @param novoObjeto <code>Resumo</code> a ser incluido na base de dados
	 *
	 * @throws ExcecaoCADObjetoJaExistente indicando que o Resumo ja existe na base de dados
	 * @throws ExcecaoCADFatal caso ocorra alguma falha inesperada
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento caso nao haja uma transacao pendente para execucao da operacao
	 * @throws ExcecaoCADSemPermissaoDeEscrita caso nao exista permissao para alterar o as informacoes na base de dados
	 *
	 */
	public void inclui( Resumo novoObjeto )
		throws ExcecaoCADObjetoJaExistente,
			   ExcecaoCADFatal,
		       ExcecaoCADNaoHaTransacaoEmAndamento,
		       ExcecaoCADSemPermissaoDeEscrita
	{
		incluiGenerico( novoObjeto );
	}

	/**
	 * Busca uma coleçao de resumos da loja no periodo, forma de pagamento e bordero informados
	 */
	public Collection buscaResumos( String codLoja , Data dataInicial , Data dataFinal , String codPlanoPagamento , long codBordero )
		throws ExcecaoCADFatal , ExcecaoCADObjetoInexistente , ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The bordero code is boxed as Long and goes last in the query 121 arguments.
		return ( Collection ) buscaGenerico( 121 , new Object[]{ codLoja , dataInicial , dataFinal , codPlanoPagamento , new Long( codBordero ) } );
	}

        public Collection buscaSaldosAntesData( String codLoja, Data dataAte )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente
	{
                // Query 122 takes the store first, then the cutoff date.
                return ( Collection ) buscaGenerico( 122, new Object[]{ codLoja, dataAte } );
        }

         

         /**
          *Solicita a exclusão dos resumos compreendidos num periodo informado
          */
         public void excluiResumosPorPeriodo(Periodo periodoInicial, String loja)
		throws ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal,
		ExcecaoCADSemPermissaoDeEscrita
	{	
				try
		{			
			// The deletion uses access slot 0; the checked CAD exceptions from the access pass
			// through unchanged, and only RemoteException is wrapped.
			IntAcessoResumos acesso = ( IntAcessoResumos ) getAcesso( 0 );

			acesso.excluiResumosPorPeriodo(periodoInicial,loja);	
			
		}
		catch( RemoteException excOrigem )
		{
			throw new ExcecaoCADFatal( getBancoGenerico().getUrl(), getClass().getName(), "DAL17", excOrigem );
		}				
	}

  /**
  	 *Solicita a exclusão dos ultimos resumos
  	 */
  	 public void excluiUltimosResumosMapaResumos(int qtdeRegistros, String loja)
		throws ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADSemPermissaoDeEscrita
	{	

		try
		{
			IntAcessoResumos acesso = ( IntAcessoResumos ) getAcesso( 0 );

			// qtdeRegistros and loja are forwarded as given; this method does not check them.
			acesso.excluiUltimosResumosMapaResumos( qtdeRegistros , loja);
		}
		catch( RemoteException excOrigem )
		{
			throw new ExcecaoCADFatal( getBancoGenerico().getUrl(), getClass().getName(), "DAL17", excOrigem );
		}				
	}

  

  /**
  	 *Sets the identificadorResumoMapaResumo attribute of the CADResumos object
  	 *
  	 */
  	 public void setIdentificadorResumoMapaResumo( long valor , String loja)

		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita
	{	

		try
		{
			// The value and store are forwarded to access slot 0. Only RemoteException is wrapped
			// here, as DAL17.
			IntAcessoResumos acesso = ( IntAcessoResumos ) getAcesso( 0 );

			acesso.setIdentificadorResumoMapaResumo( valor, loja );
		}
		catch( RemoteException excOrigem )
		{
			throw new ExcecaoCADFatal( getBancoGenerico().getUrl(), getClass().getName(), "DAL17", excOrigem );
		}				
	}



   public Collection busca()
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento
	{

         return buscaGenerico();

	}    


       /**
         * Solicita a busca do ABC de produtos em vigencia para a loja e ano/mes informados naquela loja.
         * @param ano ano de vigencia
         * @param mes mes de vigencia
         * @param codLoja codigo da loja
         * @return uma lista com o resultado da busca
         * @exception ExcecaoCADFatal
         * @exception ExcecaoCADNaoHaTransacaoEmAndamento
         * @exception ExcecaoCADObjetoInexistente
         */
        public List buscaABCVendasProdutosEmVigMensal(Integer ano, Integer mes, String codLoja)
                throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente
        {
                // Argument order for query 126 is year, month, store, which differs from the
                // parameter order used by other monthly queries. The Integer arguments are passed
                // as they are, including null.
                Object[] objetos = new Object[]{ano,mes,codLoja};
                return (List)buscaGenerico(126,objetos);
        }

}
