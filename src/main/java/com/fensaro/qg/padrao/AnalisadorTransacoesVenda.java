/*
 * Console reports over stored sales transactions. main parses an option, a system value, and a
 * store or PDV with a DDMMAAAA date. It then calls iniciarLeitura to total payments by payment
 * form for every non-cancelled sale of a store day, or iniciar(String, Data, Integer) to print the
 * events of one transaction through detalharVenda. Each reader opens a read transaction on either
 * the per-store transaction bank or the general one and loads the transactions it needs into
 * memory. It then commits or rolls back that same bank. The concentrator is created lazily by
 * getConcentrador and also read through its field, so each method calls getConcentrador before
 * using the field.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.Enumeration;

/**
 * Classe para analisar todas as transacoes de uma loja em uma dia
 * 
 */
public class AnalisadorTransacoesVenda{ 	
	
	//transacao de venda
	protected TransacaoVenda venda = null;
	
	//concentrador para o banco de transacoes
	private ConcentradorCadastrosComponente concentradorCadastros = null;
	
	//retorna o concentrador de cadastros, criando-o se necessario
	public ConcentradorCadastrosComponente getConcentrador(){
		if( concentradorCadastros == null ){
			concentradorCadastros = new ConcentradorCadastrosComponente();
		}
		return concentradorCadastros;
	}
	
	public static void main(String [] args){
		
		try{				
			boolean podeComecar = true;
			
			// Fewer than two arguments, or an option other than 1 or 2, leaves podeComecar false
			// and prints the usage text. A non-numeric system argument throws
			// NumberFormatException, which the outer catch prints.
			if( args.length >= 2 )
			{
				//recebe a opcao de analise
				String opcao = args[0];
				//recebe o sistema que vai analisar
				int sistema = Integer.parseInt( args[1] );
				
				//analisar todas as vendas
				if( opcao.equals( "1" ) )
				{
					if( args.length >= 4 )
					{
						CSIDebug.println( "Iniciando a correcao" );
						
						//recebe a loja e a data
						String loja = args[2];
						String dataStr = args[3];
						// The date string is split by position into the first two characters, the
						// next two, and the rest, which are passed to Data in that order and
						// echoed back as dia/mes/ano. A string that is too short or non-numeric
						// throws, and the outer catch handles it.
						Data data = new Data(	Integer.valueOf(dataStr.substring( 0,2 )).intValue(),
												Integer.valueOf(dataStr.substring( 2,4 )).intValue(),
												Integer.valueOf(dataStr.substring( 4 )).intValue() );					
						
						CSIDebug.println( "\tLoja     = "+loja );
						CSIDebug.println( "\tData     = "+data.getDia()+"/"+data.getMes()+"/"+data.getAno() );
										
						//invoca a lista de todas as analises
						AnalisadorTransacoesVenda qg = new AnalisadorTransacoesVenda();
						// sistema becomes tipo: 1 (EP in the usage text) reads the per-store bank,
						// and any other value reads the general bank.
						qg.iniciarLeitura( sistema, loja, data );
					}
					else
					{
						CSIDebug.println( "digite: " );
						CSIDebug.println( "LOJA(XXXX) DATA(DDMMAAAA)" );
					}
				}
				//analisar uma unica nota
				else if( opcao.equals( "2" ) )
				{
					if( args.length >= 5 )
					{
						CSIDebug.println( "Iniciando a correcao" );
						
						//recebe o pdv, data e numero da transacao
						String pdv = args[2];
						String dataStr = args[3];
						Data data = new Data(	Integer.valueOf(dataStr.substring( 0,2 )).intValue(),
												Integer.valueOf(dataStr.substring( 2,4 )).intValue(),
												Integer.valueOf(dataStr.substring( 4 )).intValue() );					
						// A non-numeric transaction number throws NumberFormatException here.
						Integer transacao = Integer.valueOf( args[4] );									

						CSIDebug.println( "\tPDV      = "+pdv );
						CSIDebug.println( "\tData     = "+data.getDia()+"/"+data.getMes()+"/"+data.getAno() );
						CSIDebug.println( "\tTransacao= "+transacao );
						
						//invoca a lista de uma unica venda
						AnalisadorTransacoesVenda qg = new AnalisadorTransacoesVenda();
						// This overload takes no system value and always reads the general
						// transaction bank.
						qg.iniciar( pdv, data, transacao );
					}
					else
					{
						CSIDebug.println( "digite: " );
						CSIDebug.println( "PDV(XXXX) DATA(DDMMAAAA) TRANSACAO(XX)" );
					}
				}
				//opcao nao existe
				else
				{
					podeComecar = false;
				}
			}
			else
			{
				podeComecar = false;
			}
			
			//instrucoes para o usuario
			if( !podeComecar )
			{
				CSIDebug.println( "Digite [OPCAO] [SISTEMA]" );
				CSIDebug.println( "OPCAO:  [1] Ler totais de todas as transacoes" );
				CSIDebug.println( "        [2] Ler total de uma transacoes" );
				CSIDebug.println( "SISTEMA:[0] PDV" );
				CSIDebug.println( "        [1] EP" );
			}
		}
		catch ( Throwable e )
		{
			// Any failure, including parse errors, only prints the stack trace; the process still
			// ends with status 0.
			e.printStackTrace();
		}
	
		System.exit(0);
	}	
		
	/**
	 * Prints one line per event of a sale, then its item and payment totals. Events are fetched by
	 * the string keys "0" up to tamanho-1, so only events stored under those keys are printed, and
	 * a key that returns null is skipped.
	 */
	public void detalharVenda(TransacaoVenda venda){
		
		try{	
			ConjuntoEventoTransacao eventos = venda.getConjuntoEventoTransacoes();
			int tamanho = eventos.tamanho();
			
			for(int i=0; i<tamanho; i++){
				
				EventoTransacao evento = eventos.busca(new ChaveString(i+""));
				
				if(evento!=null){
					
					//itens computacionais
					if(evento instanceof ItemLido){
					
						ItemLido item = (ItemLido)evento;
						
						// ItemRegistrado shows the total of its ItemGenerico and ItemNaoCadastrado
						// shows its taxed value; other ItemLido kinds print nothing.
						if ( item instanceof ItemRegistrado ){
							CSIDebug.println("*  item "+i+" - ITEM VENDIDO   ->"+item.getStatus()+"  "+
									((ItemGenerico) ((ItemRegistrado)item).getItem()).getValorTotal() );	
						}
						else if( item instanceof ItemNaoCadastrado ){
							CSIDebug.println("*  item "+i+" - ITEM VENDIDO   ->"+item.getStatus()+"  "+
									((ItemNaoCadastrado)item).getValorTributado());
						}						
					}
					//itens cancelados
					else if(evento instanceof ItemCancelado){
						ItemCancelado item = (ItemCancelado)evento;
						CSIDebug.println("*  item "+i+" - ITEM CANCELADO ->"+item.getItemCancelado());
					}
					//forma de pagamento
					else if(evento instanceof ItemPagamento){
						// Payments print the printer form id and the amount received.
						ItemPagamento item = (ItemPagamento)evento;
						CSIDebug.println("*  item "+i+" - ITEM PAGAMENTO ->"+
								item.getRecebimento().getIdFormaImpressora()+" - "+
								item.getRecebimento().getValorRecebimento());
					}
				}
			}
			// These totals come from the TransacaoVenda itself, not from summing the lines printed
			// above.
			CSIDebug.println("*  total itens   :"+venda.calculaValorVendas());
			CSIDebug.println("*  total recebifo:"+venda.calculaTotalRecebimentos());					
		}		
		catch(Exception f){
			f.printStackTrace();
		}			
	}
	
	/**
	 * Prints every sale (type 10) of a store and date whose number equals transacao, reading from
	 * the bank that tipo selects, as iniciarLeitura does. All matches are printed, so several
	 * sales sharing that number each appear.
	 */
	public void iniciar(int tipo, String loja, Data data, Integer transacao){
		
		try {
			
			TLogVenda bancoVendas = null;
			
			// 6: transacao de leitura
			if (tipo == 1) {
				getConcentrador().getCadastroBancoTransacoesPorLoja(loja).
						beginTransaction(6);
				
				bancoVendas = concentradorCadastros.getCadastroTransacoesVendaPorLoja(loja);				
			}
			else{
				getConcentrador().getCadastroBancoTransacoes().
						beginTransaction(6);
				
				bancoVendas = concentradorCadastros.getCadastroTransacoesVenda();					
			}
									
			// 10: transacoes de venda
			Object[] vendas = 	bancoVendas.buscaTransacoesPorLojaDataTipo(	
										loja,
										data,										
										10).toArray();
				
			for(int i=0; i<vendas.length; i++){
			   
				Object objeto = vendas[i];
				
				if( objeto instanceof TransacaoVenda){
					
					TransacaoVenda venda = (TransacaoVenda)objeto;
					
					if( ((Transacao)venda).getNumero() == transacao.intValue() ){
						CSIDebug.println("\n\n------------------------------------------------------------");
						detalharVenda(venda);
						CSIDebug.println("------------------------------------------------------------");
					}
				}
			}																		

		// The commit must target the same bank opened above, so tipo is checked again.
		if( tipo == 1 ){
				getConcentrador().getCadastroBancoTransacoesPorLoja(loja).
					commitTransaction();
			}
			else{
				getConcentrador().getCadastroBancoTransacoes().
					commitTransaction();					
			}			
		}					
		catch (ExcecaoObjetoInexistente inexistente) {
			
			// The rollback also follows the tipo choice; its own errors are ignored.
			try{ 
				if( tipo == 1 ){
					getConcentrador().getCadastroBancoTransacoesPorLoja( loja ).rollbackTransaction();			
				}
				else{
					getConcentrador().getCadastroBancoTransacoes().rollbackTransaction();					
				}
			} catch (Exception f) {}			
			
			CSIDebug.println("\n\n\tNao ha transacoes de venda!");
		}		
		catch(Exception f){
			
			try{ 
				if( tipo == 1 ){
					getConcentrador().getCadastroBancoTransacoesPorLoja( loja ).rollbackTransaction();			
				}
				else{
					getConcentrador().getCadastroBancoTransacoes().rollbackTransaction();					
				}
			} catch (Exception f2) {}			
										
			f.printStackTrace();
		}
	}	
	
	/**
	 * Looks up transactions by number, PDV and date in the general bank and prints each
	 * TransacaoVenda found.
	 */
	public void iniciar(String pdv, Data data, Integer transacao){

		try {
			
			getConcentrador().getCadastroBancoTransacoes().
					beginTransaction(6);

			TLogVenda bancoVendas = concentradorCadastros.getCadastroTransacoesVenda();
			
			Object[] vendas = bancoVendas.buscaTransacoes(transacao, pdv, data).toArray();
				
			for(int i=0; i<vendas.length; i++){
			   
				Object objeto = vendas[i];
				
				if( objeto instanceof TransacaoVenda){
					CSIDebug.println("\n\n------------------------------------------------------------");
					TransacaoVenda venda = (TransacaoVenda)objeto;
					detalharVenda(venda);
					CSIDebug.println("------------------------------------------------------------");
				}
			}
			getConcentrador().getCadastroBancoTransacoes().
						commitTransaction();
		}					
		catch (ExcecaoObjetoInexistente inexistente) {									
			// When no transaction exists, only a message is printed.
			CSIDebug.println("\n\n\tNao ha transacoes de venda!");
		}		
		catch(Exception f){	
			f.printStackTrace();
		}		
	}
	
	/**
	 * Totals payments per payment form for one store day. A sale is excluded when its status is
	 * not "processada" or its coupon number appears in a type-12 cancellation.
	 */
	public void iniciarLeitura(	int tipo, String loja, Data data ){
		
		try {
			
			TLogVenda bancoVendas = null;
			
			// 6: transacao de leitura
			if (tipo == 1) {
				getConcentrador().getCadastroBancoTransacoesPorLoja(loja).
						beginTransaction(6);
				
				bancoVendas = concentradorCadastros.getCadastroTransacoesVendaPorLoja(loja);				
			}
			else{
				getConcentrador().getCadastroBancoTransacoes().
						beginTransaction(6);
				
				bancoVendas = concentradorCadastros.getCadastroTransacoesVenda();					
			}
									
			// 10: transacoes de venda
			Object[] vendas = 	bancoVendas.buscaTransacoesPorLojaDataTipo(	
										loja,
										data,										
										10).toArray();
			
			// 12: transacoes de cancelamento
			Object[] cancs = bancoVendas.buscaTransacoesPorLojaDataTipo(loja, data,
					12).toArray();
			
			// Used as a set: keys are cancelled coupon numbers as strings, values are null, and
			// only containsKey is read later. Several cancellations of one coupon collapse into
			// one key.
			CSIHashMap transCanc = new CSIHashMap();
			
			for( int i=0 ; i<cancs.length ; i++ ) {
				   
				Object objeto = cancs[i];
				
				if( objeto != null && objeto instanceof TransCancComReceb ) {
					
					TransCancComReceb canc = (TransCancComReceb) objeto;
					
					int cupom = canc.getNumeroCupom();
					transCanc.put( cupom + "", null );
				}
			}
			
			
			// Both result arrays are already in memory, so the read transaction is committed
			// before the analysis; later exceptions still reach the rollback attempts in the
			// catches.
			if (tipo == 1) {
					getConcentrador().getCadastroBancoTransacoesPorLoja(loja).
							commitTransaction();				
				}
				else{
					getConcentrador().getCadastroBancoTransacoes().
							commitTransaction();					
				}
			
			CSIHashMap totaisForma = new CSIHashMap();
			int processadas = 0;
			// tp and tc collect transaction numbers separated by "/", e.g. "/12/15" after counting
			// transactions 12 and 15.
			String tp = "";
			String tc = "";
						
			for(int i=0; i<vendas.length; i++) {
			   
				Object objeto = vendas[i];
				
				if( objeto != null && objeto instanceof TransacaoVenda ) {
					
					TransacaoVenda venda = (TransacaoVenda) objeto;
					// A sale counts only when its status is exactly "processada" and its coupon
					// number is not in transCanc; every other TransacaoVenda has its number
					// appended to tc.
					if( ((Transacao)venda).getStatus().equals("processada") && 
							!transCanc.containsKey( venda.getNumeroCupom()+"" )){
							
						processadas++;
						
						tp += "/" + ((Transacao)venda).getNumero();
						
						Enumeration eventos = venda.getConjuntoEventoTransacoes().elementos();
		
						while( eventos.hasMoreElements() ) {
							
							EventoTransacao ev = (EventoTransacao) eventos.nextElement();
							
							if( ev != null && ev instanceof ItemPagamento ) {
								
								ItemPagamento pag = (ItemPagamento) ev;
								// Payments are grouped by the printer form id. For example, two
								// payments of 10.00 and 5.50 under the same id leave 15.50 for
								// that id, and the first payment of an id stores its amount as is.
								String forma = pag.getRecebimento().getIdFormaImpressora();
								
								if( totaisForma.containsKey( forma ) ) {
									CSIBigDecimal total = (CSIBigDecimal) totaisForma.get( forma ); 
									total = total.add( pag.getRecebimento().getValorRecebimento() );
									totaisForma.put( forma, total );
								}
								else {
									totaisForma.put( forma, pag.getRecebimento().getValorRecebimento() );
								}
							}
						}
					}
					else{
						tc += "/" + ((Transacao)venda).getNumero();
					}
				}
			}
			
			CSIDebug.println( "\n\n\n\n\n\n\n\n" );
			CSIDebug.println( "DADOS ANALISE    :" + vendas.length + " transacoes de venda " );
			CSIDebug.println( "                 :" + processadas + " transacoes de venda nao canceladas (" + tp +")");
			// This count is every array entry not counted as processed, so it also includes
			// entries that are null or not TransacaoVenda, which tc does not list.
			CSIDebug.println( "                 :" + (vendas.length - processadas) + " transacoes de venda canceladas (" + tc +")");
			CSIDebug.println( "RESULTADO ANALISE:" );
			Enumeration keys = totaisForma.keys();
			
			// The grand total is the sum of all per-form totals and is printed after them.
			CSIBigDecimal totalGeral = CSIBigDecimal.getZero();
			
			while( keys.hasMoreElements() ) {
				String forma = (String) keys.nextElement();
				CSIBigDecimal total = (CSIBigDecimal) totaisForma.get( forma ); 
				totalGeral = totalGeral.add( total );
				CSIDebug.println( "  " + forma + " - " + total );
			}
			CSIDebug.println( "  TOTAL - " + totalGeral );
		}					
		catch (ExcecaoObjetoInexistente inexistente) {
			
			try{ 
				if( tipo == 1 ){
					getConcentrador().getCadastroBancoTransacoesPorLoja( loja ).rollbackTransaction();			
				}
				else{
					getConcentrador().getCadastroBancoTransacoes().rollbackTransaction();					
				}
			} catch (Exception f) {}			
			
			CSIDebug.println("\n\n\tNao ha transacoes de venda!");
		}		
		catch(Exception f){
			
			try{ 
				if( tipo == 1 ){
					getConcentrador().getCadastroBancoTransacoesPorLoja( loja ).rollbackTransaction();			
				}
				else{
					getConcentrador().getCadastroBancoTransacoes().rollbackTransaction();					
				}
			} catch (Exception f2) {}			
										
			f.printStackTrace();
		}
	}	
}
