/*
 * Builds payment and sale transactions in memory and feeds them to the treasury transaction
 * processor from main. Each builder creates a transaction with the same header values, sets a
 * coupon number, and adds one or two payment items as events. Each item wraps a RecebimentoAVista
 * that holds a concrete cash or cheque receipt. main gets the transactions from
 * criaTransacoesTeste, which holds only the refund transaction. It passes each one, together with
 * a newly built cheque sale as the auxiliary transaction, to
 * SpProcTransTesouraria.processaTransacao. getTransacoesTeste can instead load a collection from
 * an XML file through Xml2Object.
 */
package com.fensaro.components.sp.procTrans.tesouraria;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Xml2Object;

import java.io.File;
import java.io.FileReader;

/**
 * Classe utilizada para testar a camada de <I>service</I> Processador de Transações.
 */
public class TesteSpProcTransTesouraria {
	
	/**
	 * Metodo que cria uma transacao de teste - condicional a entrada na base Banco
	 * 
	 * @throws Exception
	 */
	private static TransacaoPagamento criaTransacaoReembolso() throws Exception{
		
		// Message code 1, "18", the current date, null and "0033" are the header values every
		// builder in this class uses; the refund builders use coupon 999 and the sale builders use
		// 222.
		TransacaoPagamento trans = new TransacaoPagamento(1,"18", new Data(), null, "0033");
		trans.setNumeroCupom(999);
		//Primeiro recebimento

		RecebimentoAVista recAVista = new RecebimentoAVista(/*eventRecebimento*/3,
																												new MoedaTransacao(),
																												new Constante("1", "processado"),
																												new CSIBigDecimal("12.00"),
																												CSIBigDecimal.getZero(),
																												CSIBigDecimal.getZero(),
																												new CSIBigDecimal("12.00"),
																												new ChaveInteira(1),
																												"DINHEIRO", 1);

		// The concrete cash receipt carries 12.99, while the wrapper above declares 12.00 in both
		// of its amount fields, so the two figures differ in this transaction.
		RecebimentoDinheiro recDinheiro = new RecebimentoDinheiro(new CSIBigDecimal("12.99"));

		// The concrete receipt is attached to its wrapper before the wrapper goes into the
		// ItemPagamento, so the item added as an event already carries both.
		recAVista.setRecebimento(recDinheiro);
		ItemPagamento item1 = new ItemPagamento("1", new Hora(), recAVista);
		
		// Events are added in order: item "1" (cash) here, then item "2" (cheque) below.
		trans.incluiEvento(item1);
		
		//Segundo recebimento

		RecebimentoAVista recAVista2 = new RecebimentoAVista(/*eventRecebimento*/2,
																												new MoedaTransacao(),
																												new Constante("1", "processado"),
																												new CSIBigDecimal("22.00"),
																												CSIBigDecimal.getZero(),
																												CSIBigDecimal.getZero(),
																												new CSIBigDecimal("22.00"),
																												new ChaveInteira(2),
																												"CHEQUE", 2);

		// As with the cash receipt, the cheque's own amount of 22.99 differs from the 22.00
		// declared on its wrapper.
		RecebimentoCheque recCheque = new RecebimentoCheque(new CSIBigDecimal("22.99"));

		recCheque.setAgencia("36137");
	  recCheque.setIdentificacaoPessoa(new CPF("026941654","43"));
	  recAVista2.setRecebimento(recCheque);
	  ItemPagamento item2 = new ItemPagamento("2", new Hora(), recAVista2);
	  
		trans.incluiEvento(item2);
		
		// The payment information totals the two wrapper amounts: 12.00 + 22.00 = 34.00, set below
		// as the payment value with payment type 3 and a document number.
		InformacoesPagamento info = new InformacoesPagamento("65748");
		
		info.setTipoPagamento(3);
		info.setValorPagamento(new CSIBigDecimal("34.00"));
		info.setNumeroDoc("12345");
		
		trans.incluiInformacoesPagamento(info);
		// This replaces the date given in the constructor with a new Data taken after all events
		// are built.
		trans.setData(new Data());
	  
		// The prefix marks this output as the refund transaction; the rest of the line is the
		// transaction's toString.
		System.out.println(new StringBuffer("reembolso-").append(trans));
		
		return trans;
	}
	
	/**
	 * Metodo que cria uma transacao de teste - condicional ao TeleCobranca
	 * 
	 * @throws Exception
	 */
	private static TransacaoPagamento criaTransacaoTeleVenda() throws Exception{
		
		// The header and both receipts repeat the refund builder exactly; only the payment
		// information below differs.
		TransacaoPagamento trans = new TransacaoPagamento(1,"18", new Data(), null, "0033");
		trans.setNumeroCupom(999);
		//Primeiro recebimento

		RecebimentoAVista recAVista = new RecebimentoAVista(/*eventRecebimento*/3,
																												new MoedaTransacao(),
																												new Constante("1", "processado"),
																												new CSIBigDecimal("12.00"),
																												CSIBigDecimal.getZero(),
																												CSIBigDecimal.getZero(),
																												new CSIBigDecimal("12.00"),
																												new ChaveInteira(1),
																												"DINHEIRO", 1);

		RecebimentoDinheiro recDinheiro = new RecebimentoDinheiro(new CSIBigDecimal("12.99"));

		recAVista.setRecebimento(recDinheiro);
		ItemPagamento item1 = new ItemPagamento("1", new Hora(), recAVista);
		
		trans.incluiEvento(item1);
		
		//Segundo recebimento

		RecebimentoAVista recAVista2 = new RecebimentoAVista(/*eventRecebimento*/2,
																												new MoedaTransacao(),
																												new Constante("1", "processado"),
																												new CSIBigDecimal("22.00"),
																												CSIBigDecimal.getZero(),
																												CSIBigDecimal.getZero(),
																												new CSIBigDecimal("22.00"),
																												new ChaveInteira(2),
																												"CHEQUE", 2);

		RecebimentoCheque recCheque = new RecebimentoCheque(new CSIBigDecimal("22.99"));

		recCheque.setAgencia("36137");
	  recCheque.setIdentificacaoPessoa(new CPF("026941654","43"));
	  recAVista2.setRecebimento(recCheque);
	  ItemPagamento item2 = new ItemPagamento("2", new Hora(), recAVista2);
	  
		trans.incluiEvento(item2);
		
		// Unlike the refund, this uses payment type 4 and sets a customer number instead of a
		// document number, with the same 34.00 total. It neither resets the date nor prints the
		// transaction.
		InformacoesPagamento info = new InformacoesPagamento("9876");
		
		info.setTipoPagamento(4);
		info.setValorPagamento(new CSIBigDecimal("34.00"));
		info.setNumeroCliente("12345");
		
		trans.incluiInformacoesPagamento(info);
		
		return trans;
	}	
	
	/**
	 * Metodo que cria uma transacao de teste - de entrada na base Banco
	 * 
	 * @throws Exception
	 */
	private static TransVendaComPedido criaTransacaoVenda_Cheque() throws Exception{
		
		TransVendaComPedido trans = null; //Geral + Dados de pedido + venda
		// The same header values as the payment builders, but on a sale-with-order transaction.
		trans = new TransVendaComPedido(/*cod msg*/1,"18", new Data(), null, "0033");
		trans.setNumeroCupom(222);
//-------------------------------------------------------------------
		//Segundo recebimento

		RecebimentoAVista recAVista2 = new RecebimentoAVista(/*eventRecebimento*/2,
																												new MoedaTransacao(),
																												new Constante("1", "processado"),
																												new CSIBigDecimal("22.99"),
																												CSIBigDecimal.getZero(),
																												CSIBigDecimal.getZero(),
																												new CSIBigDecimal("22.99"),
																												new ChaveInteira(2),
																												"CHEQUE", 2);

		// Here the wrapper and the cheque both carry 22.99, so the declared and received amounts
		// match.
		RecebimentoCheque recCheque = new RecebimentoCheque(new CSIBigDecimal("22.99"));

		recCheque.setAgencia("36137");
	  recCheque.setIdentificacaoPessoa(new CPF("026941654","43"));
	  recAVista2.setRecebimento(recCheque);
	  ItemPagamento item2 = new ItemPagamento("2", new Hora(), recAVista2);
	  
		// The sale holds the cheque item as its only event. Its number, "2", and key
		// ChaveInteira(2) match the cheque item in the other builders.
		trans.incluiEvento(item2);


		return trans;
	}
	
	/**
	 * Metodo que cria uma transacao de teste - de entrada na base Banco
	 * 
	 * @throws Exception
	 */
	private static TransVendaComPedido criaTransacaoVenda_Dinheiro() throws Exception{
		
		TransVendaComPedido trans = null; //Geral + Dados de pedido + venda
		trans = new TransVendaComPedido(/*cod msg*/1,"18", new Data(), null, "0033");
		trans.setNumeroCupom(222);
//-------------------------------------------------------------------------				
		//Primeiro recebimento

		RecebimentoAVista recAVista = new RecebimentoAVista(/*eventRecebimento*/3,
																												new MoedaTransacao(),
																												new Constante("1", "processado"),
																												new CSIBigDecimal("12.99"),
																												CSIBigDecimal.getZero(),
																												CSIBigDecimal.getZero(),
																												new CSIBigDecimal("12.99"),
																												new ChaveInteira(1),
																												"DINHEIRO", 1);

		// The cash amounts match at 12.99 in both the wrapper and the receipt, and this item is
		// the only event.
		RecebimentoDinheiro recDinheiro = new RecebimentoDinheiro(new CSIBigDecimal("12.99"));

		recAVista.setRecebimento(recDinheiro);
		ItemPagamento item1 = new ItemPagamento("1", new Hora(), recAVista);
		((TransacaoVenda) trans).incluiEvento(item1);
		
		return trans;
	}
	
	/**
	 * Metodo que cria uma transacao de teste - de entrada na base Banco
	 * 
	 * @throws Exception
	 */
	private static TransVendaComPedido criaTransacaoVenda1() throws Exception{
		
		TransVendaComPedido trans = null; //Geral + Dados de pedido + venda
		trans = new TransVendaComPedido(/*cod msg*/1,"18", new Data(), null, "0033");
		// Combines the cash and the cheque items of the two single-receipt sales, so the events
		// total 12.99 + 22.99 = 35.98.
		trans.setNumeroCupom(222);
//-------------------------------------------------------------------------				
		//Primeiro recebimento

		RecebimentoAVista recAVista = new RecebimentoAVista(/*eventRecebimento*/3,
																												new MoedaTransacao(),
																												new Constante("1", "processado"),
																												new CSIBigDecimal("12.99"),
																												CSIBigDecimal.getZero(),
																												CSIBigDecimal.getZero(),
																												new CSIBigDecimal("12.99"),
																												new ChaveInteira(1),
																												"DINHEIRO", 1);

		RecebimentoDinheiro recDinheiro = new RecebimentoDinheiro(new CSIBigDecimal("12.99"));

		recAVista.setRecebimento(recDinheiro);
		ItemPagamento item1 = new ItemPagamento("1", new Hora(), recAVista);
		((TransacaoVenda) trans).incluiEvento(item1);
		//-------------------------------------------------------------------
		//Segundo recebimento

		RecebimentoAVista recAVista2 = new RecebimentoAVista(/*eventRecebimento*/2,
																												new MoedaTransacao(),
																												new Constante("1", "processado"),
																												new CSIBigDecimal("22.99"),
																												CSIBigDecimal.getZero(),
																												CSIBigDecimal.getZero(),
																												new CSIBigDecimal("22.99"),
																												new ChaveInteira(2),
																												"CHEQUE", 2);

		RecebimentoCheque recCheque = new RecebimentoCheque(new CSIBigDecimal("22.99"));

		recCheque.setAgencia("36137");
	  recCheque.setIdentificacaoPessoa(new CPF("026941654","43"));
	  recAVista2.setRecebimento(recCheque);
	  ItemPagamento item2 = new ItemPagamento("2", new Hora(), recAVista2);
	  
		((TransacaoVenda) trans).incluiEvento(item2);


		return trans;
	}	
	
	/**
	 * Metodo que cria uma colecao de transacoes de teste
	 */
	private static java.util.Collection criaTransacoesTeste(){
		
		// If the refund builder throws, the error is printed and an empty list is returned. main
		// then prints SIZE=0 and never calls the processor.
		java.util.Collection c = new java.util.ArrayList();
		try {
			c.add(criaTransacaoReembolso());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}
	
	/**
	 * Returns null when the named file does not exist or when conversion throws. A result that is
	 * not a Collection fails the cast inside the try, so it also leaves null.
	 */
	private static java.util.Collection getTransacoesTeste(String nomeArquivo){
		
		java.util.Collection c = null;
		
		File f = new File(nomeArquivo);
		try {
			if (f.exists()) {
				Xml2Object x = new Xml2Object();
				c = (java.util.Collection)x.convert(new FileReader("c:\\p2k\\bin\\transacoes.xml"));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}	
	/**
	 * Runs the processor once per transaction from criaTransacoesTeste. Any exception stops the
	 * loop, is printed, and the end banner still follows.
	 */
	public static void main(String[] args) {

		try {
			System.out.println("Começando teste do SpProcTrans...");
			// The processor is obtained through its static getMyInstance accessor rather than
			// constructed here.
			SpProcTransTesouraria spProcTesouraria = SpProcTransTesouraria.getMyInstance();
			
			java.util.Collection c = criaTransacoesTeste();
			
			java.util.Iterator it = c.iterator();
			// The size is printed before the loop, so a run that processes nothing shows SIZE=0.
			System.out.println(new StringBuffer("SIZE=").append(c.size()));
			
			while (it.hasNext()) {
				Transacao transacaoEntrada = (Transacao)it.next();
				Transacao transAuxiliar = null;

				// A new cheque sale is built on every pass, so each processaTransacao call
				// receives its own auxiliary object.
				transAuxiliar = criaTransacaoVenda_Cheque();
	
				// Both flags are passed as false on every call.
				spProcTesouraria.processaTransacao(transacaoEntrada,
																					 transAuxiliar,
																					 /*considerarDataHora*/false,
																					 /*informarNrNovaTrans*/false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			System.out.println("\n\t***FIM DO TESTE***\n");
		}
		// The JVM exits with status 0 whether or not the run threw, because exceptions are caught
		// above.
		System.exit(0);
	} 
}
