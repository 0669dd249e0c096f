/*
 * Reads the sale transactions of store "0033" for one fixed date and keeps those whose number
 * appears in a fixed list. It then writes the kept transactions to an XML file. The query runs
 * between beginTransaction and commitTransaction on the store's bank transaction registry, and the
 * XML is written after the commit.
 */
package com.fensaro.components.sp.procTrans.tesouraria;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.util.Object2xml;

import java.io.File;
import java.io.FileWriter;

import org.jdom.output.XMLOutputter;

public class UtilGetTransacoes {
	
	public static void guardaTransacoes(String[] args) {
		
		ConcentradorCadastrosP2K  conc;
		
		String codLoja = "0033";
				// A transaction is kept when getNumero equals any entry. A number listed twice
				// would add the same transaction twice.
				int[] nsus = {14,16,32,36};
		try {
			
			Data data = new Data(29, 11,2001);
		
   			
   			conc = new ConcentradorCadastrosP2K();
			
			
			System.out.println("->1");
			
			//abre a transacao
			conc.getCadastroBancoTransacoesPorLoja(codLoja).beginTransaction (6);
			
			System.out.println("->2");
			
			// This query and the begin/commit calls go through different getters of the
			// concentrator, all for the same store code.
			java.util.Collection c = conc.getCadastroTransacoesPorLoja(codLoja).buscaTransacoesPorLojaDataTipo(codLoja, 
						     						data,
											    	/*tipoMsg - 10 eh venda*/10);
			
			System.out.println("->buscou");
			
			java.util.ArrayList transacoesSelecionadas = new java.util.ArrayList();
			java.util.Iterator it = c.iterator();
			
			System.out.println(new StringBuffer("->3->").append(c.size()));
			
			while (it.hasNext()) {
				Transacao t = (Transacao)it.next();
				
				for (int i = 0; i < nsus.length; i++) {
					if (t.getNumero() == nsus[i]) {
						transacoesSelecionadas.add(t);
					}
				}
			}
			
			System.out.println(new StringBuffer("->4->").append(transacoesSelecionadas.size()));
			//commit transacao
			conc.getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();
			writeObject(transacoesSelecionadas, "transacoes.dat");
			System.out.println("->5");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The process exits after the commit and write, or after a printed error, so main never
		// returns normally.
		System.exit(0);
	}

	public static void main(String[] args) {
		guardaTransacoes(args);
	}
	
	/**
	 * Grava o objeto convertido em XML no arquivo transacoes.xml.
	 */
	private static void writeObject(Object c, String nomeArquivo){
		File f = new File (nomeArquivo);
		try {
			// Object2xml turns the list into a JDOM document, and XMLOutputter serialises that
			// document to the file writer.
			Object2xml xo = new Object2xml();
			XMLOutputter xmlout = new XMLOutputter();
		    FileWriter fw = new FileWriter("transacoes.xml");
			
			xmlout.output(xo.convert(c), fw);

			fw.close();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
