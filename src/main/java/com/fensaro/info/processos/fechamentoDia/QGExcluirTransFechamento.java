/*
 * Command-line tool that deletes closing-day transactions for one date from the transactions bank.
 * Its argument is split on '-': the first three tokens give day, month and year, and every further
 * token is a store code. Inside one transaction it searches, for each store, the transactions of
 * type 66 on that date and deletes the first one by its key. It then commits and exits with status
 * 0; any exception is printed and the transaction is rolled back.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Quality Guard gerado para excluir transações de Fechamento de Dia do banco de dados Transações
 */
public class QGExcluirTransFechamento {

	public static void main(String[] args) {
		
		System.out.println("Início");
		
		// A missing argument or an invalid date prints usage and exits with status 0 before any
		// database access.
		if (args.length < 1) {
			System.out.println("Erro na chamada do QG.");
			System.out.println("Digite o dia, mes, ano e códigos das lojas (nesta ordem) separados pelo símbolo -.");
            System.out.println("Formato válido: QGExcluirTransFechamento DIA-MES-ANO-LOJAXXX-LOJAXXX, ... ,LOJAXXX");
			System.exit(0);
		}
		
		System.out.println(args[0]);
        
        // inicializa uma data
		StringTokenizer st = new StringTokenizer(args[0], "-", false);
		
		int dia = Integer.parseInt((String) st.nextElement());
		int mes = Integer.parseInt((String) st.nextElement());
		int ano = Integer.parseInt((String) st.nextElement());
		
		Data data = null;
		
		try {
			data = new Data(dia, mes, ano);
		} catch (Exception e) {
			System.out.println("Data inválida!");
            System.out.println("Formato válido: QGExcluirTransFechamento DIA-MES-ANO-LOJAXXX-LOJAXXX, ... ,LOJAXXX");
			e.printStackTrace();
			System.exit(0);
		}
        
        ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();		
		TLog cadTransacoes;
		try {
			cadTransacoes = conc.getCadastroTransacoes();
            conc.getCadastroBancoTransacoes().beginTransaction(7);
            System.out.println("Altera os status das Transações de Fechamento do dia para a data: "+data.toString());
            
            // Stores are processed in argument order; with no store token the loop is skipped and
            // an empty transaction is committed.
            while(st.hasMoreElements()) {
            	System.out.println("#########################################################");
                String loja = (String)st.nextElement();  
                
                System.out.println("Loja : "+loja);
                System.out.println("Busca transação de fechamento de dia");
                
                // Realiza a busca da transação de fechamento de dia
                try {
                    
                    // A store with no matching transaction raises ExcecaoObjetoInexistente, which
                    // is ignored so the remaining stores are still processed.
                    ArrayList conjTransFechamentoDia = 
                        new ArrayList(cadTransacoes.buscaTransacoesPorLojaDataTipo(loja, data, 66));
                    
                    // Only the first match per store is deleted; any other matches for the same
                    // store and date stay.
                    TransFechamentoDia transFechamento = (TransFechamentoDia) conjTransFechamentoDia.get(0);
                    
                    // Exclui a transação encontrada
                    System.out.println("Exclui a transação");
                    cadTransacoes.exclui((ChaveTransacao) transFechamento.getChave());
                    
                } catch (ExcecaoObjetoInexistente e) {
                }
                
            }
			conc.getCadastroBancoTransacoes().commitTransaction();
            
			System.out.println("Alteração realizada com sucesso!");
            System.exit(0);
			
		} catch (Exception e) {
			e.printStackTrace();
            
            // Rollback failures are swallowed, so only the first exception's stack trace is shown
            // before main returns.
            try{ conc.getCadastroBancoTransacoes().rollbackTransaction(); }catch (Exception e2){}
		}
	}
}
