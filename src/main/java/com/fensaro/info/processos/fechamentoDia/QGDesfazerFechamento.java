/*
 * Command-line tool that sets the status of a store's closing transaction for one date to
 * "insucesso". It splits its single argument on '-' into day, month, year and store code, then
 * reads the store list inside a transaction on the store bank. Next, in one transaction on the
 * transactions bank, it fetches the transactions of type 66 for that store and date and updates
 * the first one with the new status. On success it commits and exits with status 1; any exception
 * is printed and the transactions-bank transaction is rolled back.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Quality Guard gerado para marcar como insucesso a transação de Fechamento de Dia de uma loja
 * no banco de dados Transações
 */
public class QGDesfazerFechamento {

	public static void main(String[] args) {
		
	    ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();		
	    
		try {
			System.out.println("Início");
			
			// Without an argument it prints usage and exits with status 0; only four tokens are
			// read, and anything after the store code is ignored.
			if (args.length < 1) {
				System.out.println("Erro na chamada do QG.");
				System.out.println("Digite o dia, mes, ano, códigos da loja e componente (nesta ordem) separados pelo símbolo -.");
                System.out.println("Formato válido: QGReportTransacoes DIA-MES-ANO-LOJA");
				System.exit(0);
			}
			
			System.out.println(args[0]);
            
            // inicializa uma data
			StringTokenizer st = new StringTokenizer(args[0], "-", false);
			
			// A non-numeric or missing token throws out to the outer catch, which tries a rollback
			// and ignores any rollback failure.
			int dia = Integer.parseInt((String) st.nextElement());
			int mes = Integer.parseInt((String) st.nextElement());
			int ano = Integer.parseInt((String) st.nextElement());
			
			Data data = null;
			
			try {
				// An invalid date also ends the program with status 0.
				data = new Data(dia, mes, ano);
			} catch (Exception e) {
				System.out.println("Data inválida!");
				System.out.println("Formato válido: QGReportTransacoes DIA-MES-ANO-LOJA");
				e.printStackTrace();
				System.exit(0);
			}
            
            String codLoja = (String) st.nextElement();
            
			System.out.println("Inicializa um ArrayList com todas as lojas cadastradas");
			CadastroLoja cadLoja = conc.getCadastroLoja();
            conc.getCadastroBancoLojas().beginTransaction(6);
			// The store list is read and then discarded; nothing below uses it.
			new ArrayList(cadLoja.busca());
            conc.getCadastroBancoLojas().commitTransaction();
            
			TLog cadTransacoes = conc.getCadastroTransacoes();
            conc.getCadastroBancoTransacoes().beginTransaction(7);
			
			System.out.println("Para cada loja cadastrada, insere a transação de abertura de dia");
                
                System.out.println("Loja : "+codLoja);
                System.out.println("Busca transação de fechamento de dia");
                
                // Realiza a busca da transação de fechamento de dia
                try {
                    ArrayList conjTransFechamento = 
                        new ArrayList(cadTransacoes.buscaTransacoesPorLojaDataTipo(codLoja, data, 66));
                    
                    // Atualiza o attributo status da transação para insucesso
                    System.out.println("Atualiza atributos");
        		    TransFechamentoDia transFechamento;
                    // Only the first transaction found is changed; an empty result would throw to
                    // the outer catch and roll back.
                    transFechamento = (TransFechamentoDia) conjTransFechamento.get(0);         
                    transFechamento.setStatusExecucao("insucesso");
                    
                    cadTransacoes.atualiza(transFechamento);
                    
                } catch (ExcecaoObjetoInexistente e) {
                    // When no transaction exists, the message is printed and the still-empty
                    // transaction is committed anyway.
                    System.out.println("Não existe...");
                }
                
			conc.getCadastroBancoTransacoes().commitTransaction();
            
			System.out.println("Fim!");
            System.exit(1);
			
		} catch (Exception e) {
			e.printStackTrace();
            try{ conc.getCadastroBancoTransacoes().rollbackTransaction(); }catch (Exception e2){}
		}
	}
}
