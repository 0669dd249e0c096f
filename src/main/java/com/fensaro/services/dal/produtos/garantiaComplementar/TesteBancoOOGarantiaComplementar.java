/*
 * Manual test driver that runs the guarantee repository end to end against the object database.
 * main runs inclusion, lookup, update, lookup, deletion and product search in that order. Each
 * step runs inside its own transaction, begun and committed through the
 * CADBancoGarantiaComplementar obtained from the concentrador. The key fields are set only by
 * constroiGarantiaComplementar, so the lookup and deletion steps rely on an earlier build having
 * filled them.
 */
package com.fensaro.services.dal.produtos.garantiaComplementar;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.garantiaComplementar.ChaveGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class TesteBancoOOGarantiaComplementar {

	private int sequencial;
	private String codigoProduto;
	private String codigoLoja;
	private String tipoGarantia;
	private ConcentradorCadastrosComponente concentrador;
	private CADBancoGarantiaComplementar banco;
	
	public TesteBancoOOGarantiaComplementar() {
		// If obtaining the bank fails, the error is printed and banco stays null; each test then
		// fails inside its own catch, where the rollback attempt fails too and is ignored.
		concentrador = new ConcentradorCadastrosComponente();
		try {
			banco = concentrador.getCadastroBancoGarantiaComplementar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private GarantiaComplementar constroiGarantiaComplementar() {

		
			// These fixed values give every built object the same key (1, 12345, 0018), so
			// inclusion, update and deletion all address one record.
			sequencial = 1;
			codigoProduto = "12345";
			codigoLoja = "0018";
			tipoGarantia = "0001";
			GarantiaComplementar garantiaComplementarTemp = new GarantiaComplementar();
			garantiaComplementarTemp.setSequencial(sequencial);
			garantiaComplementarTemp.setCodigoProduto(codigoProduto);
			garantiaComplementarTemp.setCodigoLoja(codigoLoja);
		    garantiaComplementarTemp.setDescricaoGarantia("teste da garantia complementar");
			// Start and end of validity are both set to a freshly constructed Data.
			garantiaComplementarTemp.setDataInicioVigencia(new Data());
			garantiaComplementarTemp.setDataFimVigencia(new Data());
			garantiaComplementarTemp.setTipoGarantia(tipoGarantia);
			garantiaComplementarTemp.setTempoGarantia(10);
			garantiaComplementarTemp.setValorGarantia(new CSIBigDecimal("100"));

		return garantiaComplementarTemp;
	}
	
	
	public static void main(String args[]) {
		TesteBancoOOGarantiaComplementar teste = new TesteBancoOOGarantiaComplementar();
		teste.testeInclusao();
		teste.testeBusca();
		teste.testeAtualizacao();
		teste.testeBusca();
		teste.testeExclusao();
		teste.testeBuscaPorProduto();
		// Exits with status 1 whatever the tests printed; failures show only as stack traces.
		System.exit(1);
		
	}

	private void testeAtualizacao() {
		try {
			System.out.println(">>>> início atualização");
			// tipo 7: transação de atualização
			banco.beginTransaction(7);
			GarantiaComplementar garantiaComplementarTemp = constroiGarantiaComplementar();
			garantiaComplementarTemp.setDescricaoGarantia("teste atualizacao");
			// The update rebuilds the object with the same key and a new description, so the
			// second testeBusca prints teste atualizacao if the update succeeded.
			concentrador.getCadastroGarantiaComplementar().atualiza(garantiaComplementarTemp);
			banco.commitTransaction();
			
			System.out.println(">>>> atualização ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Any failure in the try rolls back; a failing rollback is swallowed so the
				// remaining steps still run.
				banco.rollbackTransaction();
			} catch (Exception rb) {
			}
		}

	}
	private void testeBusca() {
		try {
			System.out.println(">>>> início busca");
			// tipo 6: transação somente leitura
			banco.beginTransaction(6);
			// The key comes from the fields set by constroiGarantiaComplementar; before any build
			// it would hold 0 and nulls.
			ChaveGarantiaComplementar chave = new ChaveGarantiaComplementar(sequencial, codigoProduto, codigoLoja);
			GarantiaComplementar garantiaComplementarTemp = concentrador.getCadastroGarantiaComplementar().busca(chave);
			banco.commitTransaction();
			System.out.println(">>>> busca ok");
			System.out.println("descricao garantia: \""+garantiaComplementarTemp.getDescricaoGarantia()+"\"");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception rb) {
			}
		}

	}
	
	private void testeExclusao() {
		try {
			System.out.println(">>>> início exclusão");
			banco.beginTransaction(7);
			ChaveGarantiaComplementar chave = new ChaveGarantiaComplementar(sequencial, codigoProduto, codigoLoja);
			concentrador.getCadastroGarantiaComplementar().exclui(chave);
			banco.commitTransaction();
			System.out.println(">>>> exclusao ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception rb) {
			}
		}

	}
	private void testeInclusao() {
		try {
			System.out.println(">>>> início inclusão ");
			// Fetches the bank object again instead of using the field, but the rollback below
			// still goes through banco.
			CADBancoGarantiaComplementar cadastroBancoGarantiaComplementar = concentrador.getCadastroBancoGarantiaComplementar();
			cadastroBancoGarantiaComplementar.beginTransaction(7);
			GarantiaComplementar garantiaComplementarTemp = constroiGarantiaComplementar();
			concentrador.getCadastroGarantiaComplementar().inclui(garantiaComplementarTemp);
			cadastroBancoGarantiaComplementar.commitTransaction();
			System.out.println(">>>> inclusão ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception rb) {
			}
		}

	}
	
	private void testeBuscaPorProduto() {
		try {
			banco.beginTransaction(6);
			Vector v = concentrador.getCadastroGarantiaComplementar().buscaPorProduto(codigoProduto);
			banco.commitTransaction();
			// Prints busca 1 ok only when the product search returns exactly one record, and
			// nothing otherwise.
			if (v.size() == 1) System.out.println("  busca 1 ok");
			banco.beginTransaction(6);
			// An unknown product code comes back as an empty Vector, which buscaPorProduto_wrapper
			// returns instead of raising an exception, so a size of 0 prints busca 2 ok.
			Vector v2 = concentrador.getCadastroGarantiaComplementar().buscaPorProduto("13231");
			banco.commitTransaction();
			if (v2.size() == 0) System.out.println ("  busca 2 ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception rb) {
			}
		}

	}

}
