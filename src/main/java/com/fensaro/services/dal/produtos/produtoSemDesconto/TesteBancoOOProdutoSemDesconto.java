/*
 * Console driver for the ProdutoSemDesconto repository. It inserts two records, reads them back by
 * key, runs three existence queries and then deletes both records. Each phase runs in its own
 * transaction, and on any exception it prints the error and attempts a rollback. The builder
 * methods store the discount type and codes in fields that later phases reuse to build keys, so
 * testeInclusao must run before testeBusca and testeExclusao.
 */
package com.fensaro.services.dal.produtos.produtoSemDesconto;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.produtos.desconto.ChaveProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.ProdutoSemDesconto;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;

public class TesteBancoOOProdutoSemDesconto {
	/**
	 * Supplies both the transaction object and the repository used by every phase.
	 */
	private ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
	
	private CADBancoProdutoSemDesconto banco;
	
    private String tipoDesconto;
    private String codigoProduto;
    private String codigoMercadologico;
	
	public TesteBancoOOProdutoSemDesconto() {
		super();
		try {
			// If this lookup fails, the exception is printed and banco stays null for the later
			// phases.
			this.banco = this.concentrador.getCadastroBancoProdutoSemDesconto();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Record 1 is a marketing-code record: code "ab.cd.abc" with flag 2.
     */
    private ProdutoSemDesconto constroiProdutoSemDesconto1() {
        this.tipoDesconto = "xyz";
        this.codigoMercadologico = "ab.cd.abc";
        ProdutoSemDesconto produtoSemDesconto = new ProdutoSemDesconto();
        produtoSemDesconto.setTipoDesconto(this.tipoDesconto);
        produtoSemDesconto.setCodigoProdutoMercadologico(this.codigoMercadologico);
        produtoSemDesconto.setFlagProdutoMercadologico(2);
        
        return produtoSemDesconto;
    }

    private ProdutoSemDesconto constroiProdutoSemDesconto2() {
        this.tipoDesconto = "xyz";
        this.codigoProduto = "12345";
        ProdutoSemDesconto produtoSemDesconto = new ProdutoSemDesconto();
        produtoSemDesconto.setTipoDesconto(this.tipoDesconto);
        // The product code goes into the same field as a marketing code; flag 1 is what marks this
        // record as a product-code record.
        produtoSemDesconto.setCodigoProdutoMercadologico(this.codigoProduto);
        produtoSemDesconto.setFlagProdutoMercadologico(1);
        
        return produtoSemDesconto;
    }

	
	public static void main(String[] args) {
		TesteBancoOOProdutoSemDesconto teste = new TesteBancoOOProdutoSemDesconto();
		teste.testeInclusao();
		teste.testeBusca();
		teste.testeConsulta();
		teste.testeExclusao();
		// Exits with status 1 regardless of how the phases ended.
		System.exit(1);
	}

	private void testeBusca() {
		try {
			System.out.println(">>>> início busca");
			// Read phases open with 6 while insert and delete use 7; the argument's meaning lives
			// in CADBancoProdutoSemDesconto.
			this.banco.beginTransaction(6);
			//busca 1
			ChaveProdutoSemDesconto chave = new ChaveProdutoSemDesconto(this.tipoDesconto, this.codigoProduto, 1);
			this.concentrador.getCadastroProdutoSemDesconto().busca(chave);
	
			//busca 2
			chave = new ChaveProdutoSemDesconto(this.tipoDesconto, this.codigoMercadologico, 2);
			this.concentrador.getCadastroProdutoSemDesconto().busca(chave);
			this.banco.commitTransaction();
			System.out.println(">>>> busca ok");


		} catch (Exception e) {
			e.printStackTrace();
			try {
                this.banco.rollbackTransaction();
            } catch (Exception e2) {
            }
		}
	}
	
	private void testeExclusao() {
		try {
		    System.out.println(">>>> início exclusão");
			this.banco.beginTransaction(7);

			ChaveProdutoSemDesconto chave = new ChaveProdutoSemDesconto(this.tipoDesconto, this.codigoProduto, 1);
			this.concentrador.getCadastroProdutoSemDesconto().exclui(chave);
	
			chave = new ChaveProdutoSemDesconto(this.tipoDesconto, this.codigoMercadologico, 2);
			this.concentrador.getCadastroProdutoSemDesconto().exclui(chave);
	
			this.banco.commitTransaction();
            System.out.println(">>>> exclusao ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
                this.banco.rollbackTransaction();
            } catch (Exception e2) {
            }
		}
		
	}

	private void testeInclusao() {
		try {
			System.out.println(">>>> início inclusão ");
			// Uses a local banco reference to begin and commit, while the catch block rolls back
			// through the field.
			CADBancoProdutoSemDesconto banco = this.concentrador.getCadastroBancoProdutoSemDesconto();
			banco.beginTransaction(7);
	
			//inclusão 1
			ProdutoSemDesconto produtoSemDesconto = constroiProdutoSemDesconto1();
			this.concentrador.getCadastroProdutoSemDesconto().inclui(produtoSemDesconto);
	
			//inclusão 2
			produtoSemDesconto = constroiProdutoSemDesconto2();
			this.concentrador.getCadastroProdutoSemDesconto().inclui(produtoSemDesconto);
	
			banco.commitTransaction();
			System.out.println(">>>> inclusão ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
                this.banco.rollbackTransaction();
            } catch (Exception e2) {
            }
		}
	}

	private void testeConsulta() {
		try {
			System.out.println(">>>> início consulta");
			this.banco.beginTransaction(6);
    		String tipoDesconto = null;
    		String codigoProduto = null;
    		String codigoMercadologico = null;
	        boolean existe;
	        
	        //consulta 1
	        tipoDesconto = "xyz";
	        codigoProduto = "12345";
	        codigoMercadologico = "ab.cd.abc";
	        
	        // Query is (code == "12345" || code ~~ "ab.cd.abc*") && type == "xyz"; record 2
	        // matches the first part and record 1 the pattern.
	        existe = this.concentrador.getCadastroProdutoSemDesconto().consultaProdutoSemDesconto(tipoDesconto, codigoProduto, codigoMercadologico);
	        System.out.println(">>>> existe: " + existe);
	        
	        //consulta 2
	        tipoDesconto = "xyz";
	        codigoProduto = "12345";
	        codigoMercadologico = "ab";
	        
	        // Prefix "ab" still covers "ab.cd.abc", and product code "12345" equals record 2's
	        // code.
	        existe = this.concentrador.getCadastroProdutoSemDesconto().consultaProdutoSemDesconto(tipoDesconto, codigoProduto, codigoMercadologico);
	        System.out.println(">>>> existe: " + existe);
	        
	        //consulta 3
	        tipoDesconto = "xyz";
	        codigoProduto = "23456";
	        codigoMercadologico = "ac";
	        
	        // Neither stored code equals "23456" or begins with "ac", though both records have
	        // type "xyz".
	        existe = this.concentrador.getCadastroProdutoSemDesconto().consultaProdutoSemDesconto(tipoDesconto, codigoProduto, codigoMercadologico);
	        System.out.println(">>>> existe: " + existe);	        
			this.banco.commitTransaction();
            System.out.println(">>>> consulta ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
                this.banco.rollbackTransaction();
            } catch (Exception e2) {
            }
		}
	}

}
