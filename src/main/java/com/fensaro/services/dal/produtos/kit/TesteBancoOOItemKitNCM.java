/*
 * Manual scenarios that include, update, search and delete one ItemKitNCM through the
 * concentrador's cadastro. Each scenario opens a transaction on the item-kit bank handle, calls
 * one cadastro method, commits, and rolls back on any exception while silently ignoring rollback
 * errors. main runs only the inclusion scenario. Read scenarios pass 6 to beginTransaction; write
 * scenarios pass 7.
 */
package com.fensaro.services.dal.produtos.kit;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.kit.ChaveItemKitNCM;
import com.fensaro.info.produtos.kit.ItemKitNCM;
import com.fensaro.services.dal.kit.CADBancoItemKitNCM;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

public class TesteBancoOOItemKitNCM {

	private ConcentradorCadastrosComponente concentrador;

	private CADBancoItemKitNCM banco;

	/**
	 * This field and codigoKit form the fixed key (45, 40) used both to build the item and to
	 * build ChaveItemKitNCM, so inclusion, search and deletion refer to the same record.
	 */
	private long codigoNcm = 45;

	private long codigoKit = 40;

	public TesteBancoOOItemKitNCM() {
		concentrador = new ConcentradorCadastrosComponente();
		try {
			banco = concentrador.getCadastroBancoItemKitNCM();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each decimal goes through BigDecimal.toString() into CSIBigDecimal; new BigDecimal(4) gives
	 * "4".
	 */
	private ItemKitNCM constroiItemKitNCM() {
		ItemKitNCM kitNCM = new ItemKitNCM();
		try {
			BigDecimal valorReferencia = new BigDecimal(4);
			String codOrigem = "1";
			String descricaoKit = "Kit NCM 40";
			// The double constructor keeps the exact binary value of 0.21, so toString yields a
			// long digit string rather than "0.21".
			BigDecimal aliquotaPIS = new BigDecimal(0.21);
			String cstPIS = "00";
			BigDecimal aliquotaCOFINS = new BigDecimal(5.77);
			String cstCOFINS = "00";
			long codigoReceita = 5;
			long codigoPortaria = 6;

			kitNCM.setCodigoKit(this.codigoKit);
			kitNCM.setNcm(this.codigoNcm);
			kitNCM.setDescricaoKit(descricaoKit);
			kitNCM.setValorReferencia(new CSIBigDecimal(valorReferencia
					.toString()));
			kitNCM.setCodigoOrigemProduto(codOrigem);
			kitNCM.setAliquotaPIS(new CSIBigDecimal(aliquotaPIS.toString()));
			kitNCM.setCstPIS(cstPIS);
			kitNCM
					.setAliquotaCOFINS(new CSIBigDecimal(aliquotaCOFINS
							.toString()));
			kitNCM.setCstCOFINS(cstCOFINS);
			kitNCM.setCodigoReceitaFederal(codigoReceita);
			kitNCM.setCodigoPortaria(codigoPortaria);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return kitNCM;
	}

	public static void main(String[] args) {
		TesteBancoOOItemKitNCM t = new TesteBancoOOItemKitNCM();
		t.testeInclusao();
	}

	private void testeAtualizacao() {
		try {
			System.out.println(">>>> início atualização");
			banco.beginTransaction(7);

			ItemKitNCM kit = constroiItemKitNCM();

			concentrador.getCadastroItemKitNCM().atualiza(kit);
			banco.commitTransaction();
			System.out.println(">>>> atualização ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e2) {
			}
		}
	}

	private void testeBusca() {
		try {
			System.out.println(">>>> início busca");
			banco.beginTransaction(6);
			ChaveItemKitNCM chave = new ChaveItemKitNCM(codigoNcm, codigoKit);

			ItemKitNCM kit;

			// The no-argument busca runs first and its result is discarded; only busca(chave) is
			// printed.
			concentrador.getCadastroItemKitNCM().busca();
			kit = concentrador.getCadastroItemKitNCM().busca(chave);
			banco.commitTransaction();
			System.out.println(">>>> busca ok");
			// A null result throws NullPointerException here, which leads to the rollback path.
			System.out.println("ALIQUOTA COFINS KIT NCM: \""
					+ kit.getAliquotaCOFINS() + "\"");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e2) {
			}
		}
	}

	private void testeBuscaPorNCM() {
		try {
			System.out.println(">>>> início busca");
			banco.beginTransaction(6);
			// Concatenation turns 45 into "45", so the cadastro receives a one-element String
			// array.
			String[] colecao = new String[] { this.codigoNcm + "" };

			concentrador.getCadastroItemKitNCM().busca(colecao);
			banco.commitTransaction();
			System.out.println(">>>> busca ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e2) {
			}
		}
	}

	private void testeExclusao() {
		try {
			System.out.println(">>>> início exclusão");
			banco.beginTransaction(7);

			ChaveItemKitNCM chave = new ChaveItemKitNCM(codigoNcm, codigoKit);

			concentrador.getCadastroItemKitNCM().exclui(chave);
			banco.commitTransaction();
			System.out.println(">>>> exclusao ok");

		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e2) {
			}
		}
	}

	private void testeInclusao() {
		try {
			System.out.println(">>>> início inclusão ");
			// This local handle opens and commits the transaction, while the catch rolls back
			// through the field obtained in the constructor.
			CADBancoItemKitNCM banco = concentrador
					.getCadastroBancoItemKitNCM();
			banco.beginTransaction(7);
			ItemKitNCM kit = constroiItemKitNCM();

			concentrador.getCadastroItemKitNCM().inclui(kit);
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

}
