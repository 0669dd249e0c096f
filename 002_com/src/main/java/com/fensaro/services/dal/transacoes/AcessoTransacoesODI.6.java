package com.fensaro.services.dal.transacoes;

import com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.IntTransacaoItensPagamento;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;

class AcessoTransacoesODI extends AcessoGenericoODI implements IntAcessoTransacoes
{
    
    /**
     * Completa o dado de recebimento com as informações da transação e do
     * recebimento e lhe atribui a chave de título correspondente.
     */
    private DadosRecebimento ajustaDadoRecebimento( DadosRecebimento dadoRec, IntTransacaoItensPagamento trans, 
    	      											Recebimento recebimento, boolean dadoNaParcela, String nsuEvento)
    {
        dadoRec.setCodigoFormaAssociada( 
                                        recebimento.getFormaRecebimentoAssociada() );
        		// Store, movement date and coupon number are copied from the transaction so the
        		// returned data stands on its own.
        		dadoRec.setCodigoLoja( trans.getCodigoLoja() );
        		dadoRec.setDataMovto( trans.getData() );
        		dadoRec.setNumCupomFiscal( trans.getNumeroCupom() );
        		// Cria uma chave para este título para guardá-lo no índice.
        		ChaveTituloRecebimento chaveTit = new ChaveTituloRecebimento( 
        																	(ChaveTransacao)trans.getChave(), 
        																	recebimento.getCodigo(), dadoRec.getCodigo(),
        																	nsuEvento, 
        																	recebimento instanceof RecebimentoAVista,
        																	dadoNaParcela );
        										
        		// Integer.parseInt throws NumberFormatException if the associated form code does
        		// not print as a plain integer, so that code must always be numeric here.
        		chaveTit.setCodFormaRecebimento( Integer.parseInt( recebimento.getFormaRecebimentoAssociada().toString() ) );
        		dadoRec.setChaveTitulo( chaveTit );
        return dadoRec;
    }
    
    /**
	 * 
	 * @param chaveTrans
	 * @param dadoRecebimento
	 * @param codRecebimento
	 * @param codDadoRecebimento
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	public void atualizaDadoRecebimento(ChaveTransacao chaveTrans, 
										DadosRecebimento dadoRecebimento, 
										int codRecebimento, int codDadoRecebimento, 
										String nsuEventoTrans,
										boolean ehAVista, boolean ehDadoParcelado )
       throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        try
        {
            // The call arguments are boxed into one array in the same order as this method's
            // parameters, so that order must be kept if the signature changes.
            getBanco().inicioOperacao(
            							100, 
										132, 
										new Object [] { chaveTrans, dadoRecebimento, 
														new Integer( codRecebimento ), 
														new Integer( codDadoRecebimento ),
														nsuEventoTrans,
														new Boolean( ehAVista ), 
														new Boolean( ehDadoParcelado ) } );
        }
        catch( ExcecaoCADObjetoInexistente cobe )
        {
            // Missing-object and fatal errors pass through unchanged. Any other ExcecaoCAD is
            // wrapped as fatal.
            throw cobe;
        }
        catch ( ExcecaoCADFatal fatal )
        {
            throw fatal;
        }
        catch ( ExcecaoCAD e )
        {
            throw new ExcecaoCADFatal( e );
        }
    }
    
    /**
	 * Encontra a transação cuja chave é chaveTrans; nesta transação encontra o
	 * dado de recebimento com código igual a codDadoRecebimento e nele coloca 
	 * os dados de dadoRecebimento.
	 * 
	 * @param chaveTrans
	 * @param dadoRecebimento
	 * @param codRecebimento
	 * @param codDadoRecebimento
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	private void atualizaDadoRecebimento_wrapper(ChaveTransacao chaveTrans, 
										DadosRecebimento dadoRecebimento, 
										int codRecebimento, int codDadoRecebimento,
										String nsuEventoTrans,
		  								boolean ehAVista, boolean ehDadoParcelado ) 
    	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        // Failures to join the session are ignored and the lookup goes ahead anyway.
        try{ getSessao().join(); }
        catch( ObjectStoreException ose ){}
            
        IntTransacaoItensPagamento transTemp = null;
        
        //
        //  Indica, pela exceção, que não existe um objeto no cache 
        // com a chave especificada.
        //
        if ( chaveTrans == null ) throw new ExcecaoCADObjetoInexistente();
                
        String chaveStr = chaveTrans.toString();
        
        try
        {
            // A stored object under this key that is not an IntTransacaoItensPagamento is reported
            // the same way as a missing key.
            transTemp = (IntTransacaoItensPagamento)getAdapterPrincipal().busca( chaveStr );
        }
        catch ( ClassCastException cce )
        {
            throw new ExcecaoCADObjetoInexistente();
        }
        
        //
        //  Indica, pela exceção, que não existe um objeto no cache 
        // com a chave especificada.
        //
        if ( transTemp == null )  throw new ExcecaoCADObjetoInexistente();

        //
        //  As transações possuem 0 ou mais eventos. Caso seja um evento de
        // Pagamento ele possui 1 dado do tipo "RecebimentoAVista" ou 1
        // "RecebimentoAPrazo" com uma entrada e 1 ou N parcelas.
        //
        ItemPagamento itemPag = null;
        DadosRecebimento dadosRecTemp = null;
        Recebimento recebTemp = null;
        RecebimentoAVista recebAVistaTemp = null;
        RecebimentoAPrazo recebAPrazoTemp = null;
        Enumeration enumDadosRec = null;
        
        ConjuntoEventoTransacao conjEvent = transTemp.getConjuntoEventoTransacoes();
        Enumeration enumEvents = conjEvent.elementos();
        EventoTransacao evento = null;
        
        boolean achou = false;
        
        // The loop stops at the first event whose receipt data was replaced. If nothing matches,
        // the method returns normally and the transaction is left unchanged.
        while( enumEvents.hasMoreElements() && ! achou )
        {
            evento = (EventoTransacao)enumEvents.nextElement();
            
            // The event nsu is compared without case against the trimmed nsuEventoTrans. A null
            // nsuEventoTrans matches no event, so nothing is updated and no exception is raised.
            if( evento instanceof ItemPagamento && nsuEventoTrans != null &&
                evento.getNsu().equalsIgnoreCase( nsuEventoTrans.trim() ))
            {
                itemPag = (ItemPagamento)evento;
                recebTemp = itemPag.getRecebimento();
                
                // Only the receipt whose code equals codRecebimento is considered. Events with a
                // null receipt are skipped.
                if( recebTemp != null && recebTemp.getCodigo() == codRecebimento)
                {
                    if( recebTemp instanceof RecebimentoAVista )
                    {
                        recebAVistaTemp = (RecebimentoAVista)recebTemp;
                        dadosRecTemp = recebAVistaTemp.getRecebimento();
                        
                        if( dadosRecTemp != null && dadosRecTemp.getCodigo() == codDadoRecebimento )
                        {
                            try{			
                            	recebAVistaTemp.setRecebimento( dadoRecebimento );
                            	achou = true;
	                        } catch( ExcecaoDadosRecebimentoInvalido ediv ){ 
	                		     throw new ExcecaoCADFatal( ediv ); 
	                      }
                        }
                        
                    }
                    else if( recebTemp instanceof RecebimentoAPrazo )
                    {
                        recebAPrazoTemp = (RecebimentoAPrazo)recebTemp;
                        
                        // ehDadoParcelado selects the target. When it is false, the down payment
                        // (entrada) is updated. When it is true, the instalment list is updated
                        // instead.
                        if( ! ehDadoParcelado )
                        {
                            
                            recebAVistaTemp = recebAPrazoTemp.getEntrada();
                            if( recebAVistaTemp != null )
                            {
                                dadosRecTemp = recebAVistaTemp.getRecebimento();
                                
                                if( dadosRecTemp != null && 
                                    dadosRecTemp.getCodigo() == codDadoRecebimento )
                                {
                                	try{			
                                		recebAVistaTemp.setRecebimento( dadoRecebimento );
                                		achou = true;
	                                } catch( ExcecaoDadosRecebimentoInvalido ediv ){ 
	                                	throw new ExcecaoCADFatal( ediv ); 
	                                }  
                                }
                            }
                        }
                        else
                        {
                        	
                            // Caso seja recebimento de parcelado, os dados devem ser
                            // substituídos na lista de parcelas.
                            if( recebAPrazoTemp.getRecebimentos() != null && recebAPrazoTemp.getRecebimentos().consulta(dadoRecebimento.getChave()))
                            {
                                try{			
                                	recebAPrazoTemp.getRecebimentos().deleta( dadoRecebimento.getChave() );
                                    recebAPrazoTemp.getRecebimentos().inclui( dadoRecebimento);
                                
	                            } catch( ExcecaoObjetoInexistente eob2 ){ 
	                            	throw new ExcecaoCADFatal( eob2 ); 
	                            } catch ( ExcecaoObjetoJaExistente e ){
	                            	throw new ExcecaoCADFatal( e );
	                            }
                            }
                        }
                    }
                }    
            }
        }
    }
    
	/**
	 * Encontra a transação cuja chave é chaveTrans e nela o dado de
	 * recebimento com código igual a codDadoRecebimento, retornando uma
	 * cópia ajustada dele, ou null se não for encontrado.
	 * 
	 * @param chaveTrans
	 * @param codRecebimento
	 * @param codDadoRecebimento
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	private DadosRecebimento buscaDadoRecebimento_wrapper(ChaveTransacao chaveTrans, 
												int codRecebimento, int codDadoRecebimento,
												String nsuEventoTrans,
												boolean ehAVista, boolean ehDadoParcelado )
       throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        try{ getSessao().join(); }
        catch( ObjectStoreException ose ){}
            
        DadosRecebimento dadosRec = null;
        IntTransacaoItensPagamento transTemp = null;
        
        //
        //  Indica, pela exceção, que não existe um objeto no cache 
        // com a chave especificada.
        //
        if ( chaveTrans == null ) throw new ExcecaoCADObjetoInexistente();
                
        String chaveStr = chaveTrans.toString();
        
        try
        {
            transTemp = (IntTransacaoItensPagamento)getAdapterPrincipal().busca( chaveStr );
        }
        catch ( ClassCastException cce )
        {
            throw new ExcecaoCADObjetoInexistente();
        }
        
        //
        //  Indica, pela exceção, que não existe um objeto no cache 
        // com a chave especificada.
        //
        if ( transTemp == null )  throw new ExcecaoCADObjetoInexistente();

        //
        //  As transações possuem 0 ou mais eventos. Caso possuam, estes 
        // serão de 1 dos tipos: AbandonoCompra, Cancelamento, Devolução, 
        // Pagamento ou Recebimento(!), no caso de transações de compra 
        // a prazo (atenção aqui!!!). Caso seja um evento de Pagamento eles
        // possuem 1 dados do tipo "RecebimentoAVista" ou 1 "RecebimentoAPrazo"
        // com 1 ou N recebimentos totais.
        //
        // EX.: CASO1(DI): Transação de compra a prazo (DI: dias iguais)   
        //
        // Transação:                                                 
        //                                                            
        //      |                                                     
        //      -> Evento 1 (Pagamento): (ID-PAY001)                  
        //      |                                                     
        //      |  Pergunta: RecebimentoAVista ou RecebimentoAPrazo ?  
        //      |                                                     
        //      |  Resposta: RecebimentoAPrazo!                        
        //      |                                                     
        //      |  RecebimentoAPrazo:                                  
        //      |                                                     
        //      |     |                                                
        //      |     |-> Entrada:                                     
        //      |     |                                                
        //      |     |      |                                         
        //                            |-> RecebimentoAVista 0017       
        //      |     |                                                
        //      |     |                                                
        //      |     |  Parcelas:                                     
        //      |     |                                                
        //      |     |      |                                         
        //                   |-> 0-R-0017(parc 1)                       
        //                   |-> 0-R-0018(parc 2)  
        //                   ....
        //      |      -> 0-R-0112(parc N)                      
        //                                                                   
        //  Caso a consulta seja para o recebimento a vista (codDadosRec = 0017)
        // a saída da função deve ser:                                     
        //                                                                   
        //      0017-REC-0017(ID-PAY001)(ID-17)                              
        //
        //  Caso a consulta seja para um recebimento a prazo (codDadosRec = 0112)
        // a saída da função deve ser:                                     
        //                                                                   
        //      0112-REC-0112(ID-PAY001)(ID-112)                             
        //
        //
        ItemPagamento itemPag = null;
        DadosRecebimento dadosRecTemp = null;
        Recebimento recebTemp = null;
        RecebimentoAVista recebAVistaTemp = null;
        RecebimentoAPrazo recebAPrazoTemp = null;
        Enumeration enumDadosRec = null;
        
        ConjuntoEventoTransacao conjEvent = transTemp.getConjuntoEventoTransacoes();
        Enumeration enumEvents = conjEvent.elementos();
        EventoTransacao evento = null;
        
        boolean achou = false;
        
        while( enumEvents.hasMoreElements() && ! achou )
        {
            evento = (EventoTransacao)enumEvents.nextElement();
            
            // Matching is the same as in the update: the trimmed nsuEventoTrans is compared
            // without case, and a null nsu finds nothing, so null is returned.
            if( nsuEventoTrans != null && 
                nsuEventoTrans.trim().equalsIgnoreCase( evento.getNsu() ) &&
                evento instanceof ItemPagamento)
            {
                itemPag = (ItemPagamento)evento;
                recebTemp = itemPag.getRecebimento();
                
                if( recebTemp.getCodigo() == codRecebimento )
                {
                    if( recebTemp instanceof RecebimentoAVista )
                    {
                        recebAVistaTemp = (RecebimentoAVista)recebTemp;
                        dadosRecTemp = recebAVistaTemp.getRecebimento();
                        
                        if( dadosRecTemp != null && dadosRecTemp.getCodigo() == codDadoRecebimento )
                        {
                            // The stored object is fully fetched before clone so the whole graph
                            // is loaded when it is copied.
                            ObjectStore.deepFetch( dadosRecTemp );
                            
                            dadosRec = (DadosRecebimento)ObjetoClonavel.clone( dadosRecTemp );
                            // false marks the data as not belonging to the instalment list. This
                            // applies both to cash receipts and to the down payment of a term
                            // receipt.
                            dadosRec = ajustaDadoRecebimento( dadosRec, transTemp, recebTemp, false, itemPag.getNsu());
                            achou = true;
                        }
                        
                    }
                    else if( recebTemp instanceof RecebimentoAPrazo )
                    {
                        recebAPrazoTemp = (RecebimentoAPrazo)recebTemp;
                        
                        if( ! ehDadoParcelado )
                        {
                            
                            recebAVistaTemp = recebAPrazoTemp.getEntrada();
                            if( recebAVistaTemp != null )
                            {
                                dadosRecTemp = recebAVistaTemp.getRecebimento();
                                
                                if( dadosRecTemp.getCodigo() == codDadoRecebimento )
                                {
                                    ObjectStore.deepFetch( dadosRecTemp );
                                    
                                    dadosRec = (DadosRecebimento)ObjetoClonavel.clone( dadosRecTemp );
                                    dadosRec = ajustaDadoRecebimento( dadosRec, transTemp, recebTemp, false, itemPag.getNsu());
                                    achou = true;
                                }
                            }
                        }
                        else
                        {
                            if( recebAPrazoTemp.getRecebimentos() != null )
                            {
                                enumDadosRec = recebAPrazoTemp.getRecebimentos().elementos();
                                // Instalments are scanned in list order, and the first one with
                                // code codDadoRecebimento is returned.
                                while( enumDadosRec.hasMoreElements() && ! achou )
                                {
                                    dadosRecTemp = (DadosRecebimento)enumDadosRec.nextElement();
                                    if( dadosRecTemp != null && 
                                        dadosRecTemp.getCodigo() == codDadoRecebimento )
                                    {
                                        ObjectStore.deepFetch( dadosRecTemp );
                                        
                                        dadosRec = (DadosRecebimento)ObjetoClonavel.clone( dadosRecTemp );
                                        // true marks the data as an instalment, which goes into
                                        // the title key through dadoNaParcela.
                                        dadosRec = ajustaDadoRecebimento( dadosRec, transTemp, recebTemp, true, itemPag.getNsu());
                                        achou = true;
                                    }
                                }
                            }
                        }
                    }
                }    
            }
        }
        
        // null here means no event, receipt or data matched the given codes and nsu.
        return dadosRec;
    }
    
    /**
     * 
     * @param dataIni
     * @param dataFim
     * @return
     */
    private Collection buscaTransacoesEntreDatas_wrapper(Data dataIni, Data dataFim)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        try{ getSessao().join(); }
        catch( ObjectStoreException ose ){}
            
        // Both dates are required here. A missing one is reported as a missing object.
        if( dataIni == null || dataFim == null )
        {
            throw new ExcecaoCADObjetoInexistente();
        }
        
		// trans.getDataStr() <= data fim && trans.getDataStr() >= data inicio
		String dataIniString = dataIni.dataToString();
		String dataFimString = dataFim.dataToString();
		
		// The dates are compared as strings from dataToString, and both ends are inclusive. The
		// order is only right if that format sorts the same way as the dates do.
		String queryString = " ( (getDataStr() <= \"" + dataFimString + "\") & " + 
        					 "   (getDataStr() >= \"" + dataIniString + "\") )";
		
		ArrayList result = new ArrayList( getAdapterPrincipal().selectQuery( 
											Transacao.class,
											queryString ) );
		
		 CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::queryString: " +
				 		   queryString );
		 
		 CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::result.size(): " + 
				 		   result.size() );
		
		// An empty result raises ExcecaoCADObjetoInexistente rather than returning an empty
		// collection.
		if( result.size() < 1 ) throw new ExcecaoCADObjetoInexistente();
			
		Transacao trans = null;
			
		Iterator itResult = result.iterator();
			
		while( ( itResult.hasNext() )  )
		{
			trans = (Transacao) itResult.next();
				
			// The current transaction type decides whether each result is deep-fetched or has its
			// index values saved.
			if( Transaction.current().getType() == 6 )
			{
				ObjectStore.deepFetch( trans );
			} else {
				guardaValoresIndices( trans );
			}
		}
			
		//
		//  Ordena a coleção de transações por loja, por pdv, por data e por número.
		//
		Collections.sort( result, new Comparator()
		{
			public boolean equals( Object obj )
			{
				return this.equals( obj );
			}

			/**
			 * Objeto referência é o transação 1, o objeto parâmetro é 
			 * o transação 2.
			 *  
			 * @param obj1
			 * @param obj2
			 * @return
			 *
			 * Diferença das strings normalizadas da transação 1 em relação à transação 2.
			 * 
			 * Ordenação: Código da loja
			 *            Número do Componente
			 *            Data de Movimento
			 *            Número da Transação
			 */
			public int compare( Object obj1, Object obj2 )
			{
				if( obj1 instanceof Transacao &&
                    obj2 instanceof Transacao )
				{
					Transacao t1 = ( Transacao ) obj1;
					Transacao t2 = ( Transacao ) obj2;
                    
                    // Inicia a diferença em zero.
					int retorno = 0;
					int retornoAdd = 0;
                    
                    // Normaliza as strings (completa com zeros).
                    String codLoja1 = StringUtil.completaString( 
                                                                t1.getCodigoLoja(),
                                                                10,
                                                                '0',
                                                                3 );
                    String codLoja2 = StringUtil.completaString( 
                                                                t2.getCodigoLoja(),
                                                                10,
                                                                '0',
                                                                3 );
                    
                    // Em caso de não serem nulas, incrementa a diferença em lexicografia.
					if( (t1.getCodigoLoja() != null) &&
						(t2.getCodigoLoja() != null)  )
					{
						// The codes are padded with '0' before comparing. This lets codes of
						// different lengths, such as "2" and "10", compare in numeric order
						// instead of as text.
						retornoAdd = codLoja1.compareTo( codLoja2 );
					}
                    
                    // A loja é a qtd mais significativa.
                    retorno += retornoAdd * 1000;
                    
                    // Mesmos passos realizados para código da loja.
                    String numPdv1 = StringUtil.completaString( 
                                                                t1.getNumeroPDV(),
                                                                10,
                                                                '0',
                                                                3 );
                    String numPdv2 = StringUtil.completaString( 
                                                                t2.getNumeroPDV(),
                                                                10,
                                                                '0',
                                                                3 );

					if( (t1.getNumeroPDV() != null) &&
						(t2.getNumeroPDV() != null)  )
					{
						retornoAdd = numPdv1.compareTo( numPdv2 );
					}

                    // O PDV é a segunda qtd mais significativa.
                    retorno += retornoAdd * 100;
                    
                    // Para as datas, como tem uma get específica que retorna a data
                    // normalizada, podemos chamá-la diretamente.
                    if( ( t1.getData() != null) &&
                        ( t2.getData() != null ) )
                    {
                        // Dates are compared through toString, which is relied on to give a
                        // normalized, sortable text.
                        retornoAdd = t1.getData().toString().compareTo( t2.getData().toString() );
                    }

                    // A data é a terceira qtd mais significativa.
                    retorno += retornoAdd * 10;

                    // Retorno += diferença das strings normalizadas.
                    
                    String numStrT1 = StringUtil.completaString( "" + t1.getNumero(),
    															 15,
    															 '0',
    															 3 );
                            
                    String numStrT2 = StringUtil.completaString( "" + t2.getNumero(),
   															 	 15,
   															 	 '0',
   															 	 3 );
                    
                    // The numbers are padded to 15 positions, so 9 sorts before 10.
                    retornoAdd = numStrT1.compareTo( numStrT2 );
                    
                    // O número é a menos significativa.
                    retorno += retornoAdd;

					return retorno;
				}
				else
				{
					throw new ClassCastException();
				}
			}
		});
			
		// The list is returned sorted by store, PDV, date and number.
		return result;
    }
    
    /**
     * Busca as transações pela loja, pelo componente e pela data; parâmetros
     * nulos casam com qualquer valor.
     * @param codLoja
     * @param data
     * @param numeroComponente
     * @return
     */
    private Collection buscaTransacoesPorData_wrapper( String codLoja, Data data,
    												   String numeroComponente)
    	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        try{ getSessao().join(); }
        catch( ObjectStoreException ose ){}
            
		// A null store or component becomes "*", so it matches any value in the pattern.
		String numLojaStringNorm = codLoja == null ? "*" : StringUtil.completaString( 
																codLoja, 
																5, 
																'0', 
																3 );

		String numCompStringNorm = numeroComponente == null ? "*" : StringUtil.completaString( 
		   		   												numeroComponente,
                                                4, 
                                                '0',
                                                3 );
		
		// A null date leaves the date part empty, and the trailing "*" then matches every date.
		String dataString = data == null ? "" : data.dataToString();
		
		// ~~ is a pattern match on "loja-componente-data". For example, store "1", component "2"
		// and no date give a pattern like "00001-0002-*", assuming the zero padding.
		String queryString = "getLojaComponenteDataCompleta() ~~ \"" + numLojaStringNorm + "-" + numCompStringNorm + "-" + dataString + "*\"";
		
		CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorData_wrapper::query: " + queryString );
		
		ArrayList retorno = new ArrayList( getAdapterPrincipal().selectQuery(
												Transacao.class,
												queryString ));
		
		int qtd = retorno.size();
		
		// When there are no matches, an exception is raised instead of returning an empty list.
		if( qtd < 1 ) throw new ExcecaoCADObjetoInexistente();
		
		if( Transaction.current().getType() == 6 )
        {
			for( int i = 0; i < qtd; i++ ){
				// Each result is touched or has its index values saved, according to the same
				// transaction-type test used elsewhere.
				touchObjeto( (Transacao) retorno.get( i )  );
			}
        }
		else
		{
			for( int i = 0; i < qtd; i++ ){
				guardaValoresIndices( (Transacao) retorno.get( i )  );
			}
		}
		
		return retorno;
    }	
    
    private Collection buscaTransacoesPorLojaEntreDatas_wrapper( String codLoja, Data dataIni,	Data dataFim ) 
    	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
	    verificaRoot();
        
	    try{ getSessao().join(); }
	    catch( ObjectStoreException ose ){}

        // The store is mandatory. The dates must be given both together or both left out, and
        // giving only one raises ExcecaoCADObjetoInexistente.
        if( codLoja == null || ( ( dataIni == null ) ^ ( dataFim == null ) ) ) throw new ExcecaoCADObjetoInexistente();
        
        // Colocando a query em forma de String.
        long t1 = System.currentTimeMillis();

        //
        //  Colocando a query em forma de String.
        //
        String lojaString = codLoja.toUpperCase();
        String dataIniString = dataIni == null ? "" : dataIni.dataToString();
        String dataFimString = dataFim == null ? "" : dataFim.dataToString();

        //
        // O formato de pesquisa segue a regra lógica: Transações cujas informações 
        // sejam maior ou igual(a partir de) à loja x e à data inicial y e, menor ou igual(até) 
        // à loja x e à data final z.
        //
        String queryDataIniString = lojaString + "-" + dataIniString;
        String queryDataFimString = lojaString + "-" + dataFimString;

        String queryString = "";

        // Com as duas datas informadas, a query é um intervalo sobre o índice loja-data.
        if ( dataIni != null && dataFim != null )
       		queryString = "((getLojaData() >= \"" + queryDataIniString + "\") && " +
	                      "(getLojaData() <= \"" + queryDataFimString + "\"))";
        else
        // Exemplo, "01-*" que recebe todas as transações da loja 01.
        if ( dataIni == null && dataFim == null ) 
        {
            // With no dates, the prefix "01-*" returns every transaction of store 01.
            String queryDataString = lojaString + "-*";  
            queryString = "(getLojaData() ~~ \"" + queryDataString + "\")";
        }
        
        CSIDebug.println ( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::queryString: " + queryString );
        Collection result = getAdapterPrincipal().selectQuery( Transacao.class,
                                 queryString );            

        long t2 = System.currentTimeMillis();

        CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::tempo query: " + 
                          ( t2 - t1 ) );  
        CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::result.size(): " + 
                          result.size() );
        
        // An empty result raises an exception, just as in the other searches.
        if( result.size() < 1 ) throw new ExcecaoCADObjetoInexistente();
        
        Transacao trans = null;
        
        Iterator itResult = result.iterator();
        
        while( ( itResult.hasNext() )  )
        {
            trans = (Transacao) itResult.next();
            
            if( Transaction.current().getType() == 6 )
            {
                ObjectStore.deepFetch( trans );
            } else {
                guardaValoresIndices( trans );
            }
        }

	    long t3 = System.currentTimeMillis();
	    
	    CSIDebug.println( "AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::Tempo do deepFetch: " + 
	            			( t3 - t2 ) );

        // Unlike the search between dates, this collection is returned in query order and is not
        // sorted.
        return result;        
    }
    
    
    /**
     * 
     * @param transacao
     */
    private void guardaValoresIndices( ObjetoCadastro transacao )
    {
        //  Empacotando o método para incluir no índice.
        getAdapterPrincipal().guardaValoresIndices( transacao );
    }
    
}
