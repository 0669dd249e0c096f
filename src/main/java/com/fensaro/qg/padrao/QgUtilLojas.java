/*
 * Command-line tool that replaces a store's movement date, either through the SP cadastre
 * concentrator (option 0) or through the EP DAL factory (option 1). main checks the store number
 * and a dd/mm/aaaa date, builds a Data and calls one of the two update methods. Each method opens
 * a transaction, looks up the store, prints its current and new dates, writes the new date and
 * commits. If the write or the commit fails, it tries a rollback, ignores any rollback error, and
 * ends the process. Every exit uses status 0, error exits included.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.lojas.IntBancoLojas;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Este programa serve para a execucao de algumas tarefas relacionadas as lojas.
 * Para saber quais tarefas que este programa realiza basta rodar o programa via linha
 * de comando, que ele ira apontar as operacoes possiveis.
 *
 */
public class QgUtilLojas {

	/**
	 * alteraDataMovimentoLojaNoEP fills these from FabricaDALGeral on each call; the SP method
	 * does not use them.
	 */
	private IntBancoLojas bancoLojas;
	private IntRepositorioLojas repLojas;

    /**
     * Does nothing, yet main still wraps the call in a Throwable catch.
     */
    public QgUtilLojas() throws Exception {

    }


    /**
     * altera a data de movimento de uma loja no EP
     * data no formato dd/mm/aaaa e usando um numero de loja com 4 digitos
     */
    public void alteraDataMovimentoLojaNoEP(String loja, Data data) {
    	try {
    		// If the DAL cannot be obtained, the process ends here, before any transaction is
    		// opened.
    		bancoLojas = FabricaDALGeral.getBancoLojas();
    		repLojas = FabricaDALGeral.getCadastroLojas();
    	} catch (Exception e) {
    		System.out.println("ERRO no acesso ao banco");
    		e.printStackTrace();
    		System.exit(0);
    	}


    	try {
    		bancoLojas.beginTransaction(7);
    	} catch (Exception e) {
    		System.out.println("ERRO na atualizacao da loja");
    		e.printStackTrace();
    		System.exit(0);
    	}

    	try {
    		System.out.println("ATUALIZANDO A DATA DE MOVTO DA LOJA");
    		// The lookup prints the current date and detects a missing store; the update below
    		// works by key, not through the fetched object.
    		Loja l = repLojas.busca(new ChaveString(loja));

    		System.out.println("DATA ATUAL DA LOJA - " + l.getDataMovto());
    		System.out.println("NOVA DATA - " + data);

        	repLojas.atualizaDataMovimento(new ChaveString(loja), data);
        	System.out.println("LOJA ATUALIZADA");

    	}catch (ExcecaoObjetoInexistente e) {
        	// A missing store ends the process at once; the rollback in the next handler runs only
        	// for other exceptions.
        	System.out.println("ERRO - Loja nao existe");
        	System.exit(0);

    	}catch (Exception e) {
        	try {
        		bancoLojas.rollbackTransaction();
        	} catch (Exception erroRollBack) {
        		//nao faz nada
        	}

        	System.out.println("ERRO na atualizacao da loja");
        	e.printStackTrace();
    		System.exit(0);
    	}

    	try {
    		// Commit is reached only when the update block finished; if the commit fails, a
    		// rollback is tried.
    		bancoLojas.commitTransaction();
    	} catch (Exception e) {
    		try {
        		bancoLojas.rollbackTransaction();
        	} catch (Exception erroRollBack) {
        		//nao faz nada
        	}
    		System.out.println("ERRO na atualizacao da loja");
    		e.printStackTrace();
    		System.exit(0);
    	}

    }

    /**
     * altera a data de movimento de uma loja no SP
     * data no formato dd/mm/aaaa e usando um numero de loja com 4 digitos
     */
    public void alteraDataMovimentoLojaNoSP(String loja, Data data) {

		// The concentrator supplies both the transaction (getCadastroBancoLojas) and the store
		// repository (getCadastroLoja), and each use fetches them from it again.
		ConcentradorCadastrosComponente concentrador = 
			new ConcentradorCadastrosComponente();

    	try {
    		concentrador.getCadastroBancoLojas().beginTransaction(7);
    	} catch (Exception e) {
    		System.out.println("ERRO na atualizacao da loja");
    		e.printStackTrace();
    		System.exit(0);
    	}

    	try {
    		System.out.println("BUSCANDO A LOJA");
    		Loja l = concentrador.getCadastroLoja().busca(new ChaveString(loja));

    		System.out.println("DATA ATUAL DA LOJA - " + l.getDataMovto());
    		System.out.println("NOVA DATA - " + data);

    		System.out.println("ALTERANDO A DATA");
    		// Unlike the EP method, this one sets the date on the fetched Loja and writes the
    		// whole object back with atualiza.
    		l.setDataMovto(data);

    		System.out.println("ATUALIZANDO A LOJA");
    		concentrador.getCadastroLoja().atualiza(l);

    		System.out.println("LOJA ATUALIZADA COM SUCESSO");

    	}catch (ExcecaoObjetoInexistente e) {
        	System.out.println("ERRO - Loja nao existe");
        	System.exit(0);

    	}catch (Exception e) {
        	try {
        		concentrador.getCadastroBancoLojas().rollbackTransaction();
        	} catch (Exception erroRollBack) {
        		//nao faz nada
        	}

        	System.out.println("ERRO na atualizacao da loja");
        	e.printStackTrace();
    		System.exit(0);
    	}

    	try {

    		concentrador.getCadastroBancoLojas().commitTransaction();

    	} catch (Exception e) {
    		try {
    			concentrador.getCadastroBancoLojas().rollbackTransaction();
        	} catch (Exception erroRollBack) {
        		//nao faz nada
        	}
    		System.out.println("ERRO na atualizacao da loja");
    		e.printStackTrace();
    		System.exit(0);
    	}

    }




    public static void main(String args[]) {
		// With no arguments, only the menu is printed.
		if (args == null || args.length == 0) { //primeiro parametro sempre indica a operacao escolhida
			System.out.println("Selecione a opcao desejada:");
			System.out.println("0 - alterar data de movimento da loja NO SP");
			System.out.println("1 - alterar data de movimento da loja NO EP");
			System.exit(0);
		}

		QgUtilLojas qg = null;
		try {
			qg = new QgUtilLojas();
		} catch (Throwable e) {
			System.out.println("Erro na criacao da do utilitario.");
			System.exit(0);
		}


		//verifica se as operacoes pedidas possuem todos os parametros necessarios
		if (args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("1")) {
    		// These checks count trimmed length only: "12" fails, while "12345" or any ten
    		// characters pass; the characters themselves are only checked when the date is parsed.
    		if (args.length < 3) {
				System.out.println("Informe os dados adicionais:");
				System.out.println("- Numero da loja (COM 4 DIGITOS)");
				System.out.println("- Data de movimento (dd/mm/aaaa)");
				System.exit(0);
    		}
    		if (args[1].trim().length() < 4) {
    			System.out.println("O numero da loja nao possui 4 digitos");
    			System.exit(0);
    		}
    		if (args[2].trim().length() < 10) {
    			System.out.println("A data nao esta no formato dd/mm/aaaa");
    			System.exit(0);
    		}
		}


    	//alteracao de data movto no SP
    	if (args[0].equalsIgnoreCase("0")) {

    		System.out.println("OPCAO ESCOLHIDA: ALTERACAO DE DATA DE MOVTO NO SP.");

    		String loja = args[1].trim();
    		String data = args[2].trim();

    		//cria a data de movimento
    		Data dataMovto = null;
    		try {
    			// For "ab/cd/efgh" the Data is built from ab, cd and efgh in that order. The
    			// characters at positions 2 and 5 are never checked, so "ab-cd-efgh" also parses,
    			// and a non-numeric part throws and ends the process.
    			dataMovto = new Data(new Integer(data.substring(0,2)).intValue(),
    					new Integer(data.substring(3,5)).intValue(),
    					new Integer(data.substring(6,10)).intValue());

    		} catch (Throwable e) {
    			System.out.println("Erro na criacao da data de movimento. Verifique seu formato.");
    			System.exit(0);
    		}

    		qg.alteraDataMovimentoLojaNoSP(loja, dataMovto);




    	} else if (args[0].equalsIgnoreCase("1")) {

    		System.out.println("OPCAO ESCOLHIDA: ALTERACAO DE DATA DE MOVTO NO EP.");

    		String loja = args[1].trim();
    		String data = args[2].trim();

    		//cria a data de movimento
    		Data dataMovto = null;
    		try {
    			// Parses the date the same way as option 0.
    			dataMovto = new Data(new Integer(data.substring(0,2)).intValue(),
    					new Integer(data.substring(3,5)).intValue(),
    					new Integer(data.substring(6,10)).intValue());

    		} catch (Throwable e) {
    			System.out.println("Erro na criacao da data de movimento. Verifique seu formato.");
    			System.exit(0);
    		}


    		qg.alteraDataMovimentoLojaNoEP(loja, dataMovto);


    	}

    	// An option other than 0 or 1 reaches this line without doing anything.
    	System.exit(0);
    }
}
