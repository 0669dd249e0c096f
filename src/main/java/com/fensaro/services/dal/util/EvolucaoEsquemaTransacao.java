/*
 * Moves transaction records between the transaction log and the file c:\p2k\arqTrans.dat. With "E"
 * as the first argument it exports, for each component named after it, every transaction found in
 * a wide date range, in pages of 50; otherwise it reads the file back and adds each record to the
 * log, committing every 100.
 */
package com.fensaro.services.dal.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.ExcecaoEOF;
import com.fensaro.util.GravadorObjetosArquivo;

import java.util.Collection;
import java.util.Iterator;

public class EvolucaoEsquemaTransacao {
	private ConcentradorCadastrosP2K concCad;
	private CADBancoTransacoes bancoTr;
	private TLog tlog;
	/**
	 * If setup fails, the exception is only printed and the fields stay null.
	 */
	public EvolucaoEsquemaTransacao() {
		try {
			this.concCad = new ConcentradorCadastrosP2K();
			this.bancoTr = this.concCad.getCadastroBancoTransacoes();
			this.tlog = concCad.getCadastroTransacoes();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	


	public void evoluiTransacao(String[] componentes){
		int qtdTrans=0;
		boolean acabou = false;
		GravadorObjetosArquivo goa = null;
		
		System.out.println("INICIO DO PROCESSO DE EXPORTACAO");
		try {
			Data dataInicio = new Data(1,1,1500);
			Data dataFim = new Data(1,1,3000);			
			Collection col = null;
			Object o = null;
			Iterator it = null;	
			int inicio=1;
			// voltaTransacao reads back from this same path.
			goa = new GravadorObjetosArquivo("c:\\p2k\\arqTrans.dat",false);
			
			// componentes[0] is the operation flag
			for (int i = 1; i < componentes.length; i++) {
				acabou = false;
				inicio = 1;
				while(!acabou){
					try{
						bancoTr.beginTransaction(6);
						// Fetches up to 50 records from position inicio: 1, then 51, 101 and so
						// on.
						col = tlog.buscaTransacoesPorComponente(componentes[i],dataInicio,dataFim,50,inicio);
						it = col.iterator();						
						while (it.hasNext()) {							
							o = it.next();
							goa.appendObj(o);
							qtdTrans++;
						}
						inicio  = inicio + 50;
						bancoTr.commitTransaction();

					}catch(ExcecaoObjetoInexistente inexistente){
						try{
							bancoTr.rollbackTransaction();
						}catch (Exception e){
						}
						acabou = true;
					}
				}
				
			}	
			System.out.println(new StringBuffer("FIM DO PROCESSO DE EXPORTACAO...TRANS EXPORTADAS: ").append(qtdTrans));			
			goa.close();
			
		} 
		catch (Exception e1) {
			// Any other failure rolls back and stops the whole export.
			try{
				bancoTr.rollbackTransaction();
			}catch (Exception e){
			}			
			e1.printStackTrace();
		}	
		
	}
	public static void main(String[] args) {
		// At least two arguments are required, even for import, which ignores all but the first.
		if(args!=null && args.length>1){
			EvolucaoEsquemaTransacao eet = new EvolucaoEsquemaTransacao();
			if(args[0].equals("E")){
				eet.evoluiTransacao(args);
			}
			else{
				eet.voltaTransacao();
			}
		}
		else{
			System.out.println("INFORME A LISTA DE COMPONENTES");
		}
		System.exit(0);
	}

	public void voltaTransacao() {
		
		GravadorObjetosArquivo goa = null;		
		try {
			int qtdCommits=0;
			goa = new GravadorObjetosArquivo("c:\\p2k\\arqTrans.dat",true);
			bancoTr.beginTransaction(7);
			while(true){
				Transacao tr = (Transacao)goa.readObj();
				if(qtdCommits!=0 && qtdCommits%100==0){
				}
				tlog.inclui(tr);
				qtdCommits++;
				// commit every 100 transactions
				if(qtdCommits==0 || qtdCommits%100==0){
					bancoTr.commitTransaction();
					bancoTr.beginTransaction(7);
				}				
				
			}
		
		} 
		catch (ExcecaoEOF eof) {						
			try{
				goa.close();
				bancoTr.commitTransaction();
			}catch (Exception e){};
		}
		catch (Exception e) {
			e.printStackTrace();
			try{
				bancoTr.rollbackTransaction();
			}catch (Exception e2){
			}
		}	
		
	}

}
