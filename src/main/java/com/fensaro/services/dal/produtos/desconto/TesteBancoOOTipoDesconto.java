/*
 * Manual console test that drives the discount-type repository through
 * ConcentradorCadastrosComponente. It includes a record with code "xyz", reads it, updates its
 * description, reads it again and deletes it. It then checks the multi-code search with three
 * temporary records. Each step wraps its repository calls in beginTransaction and
 * commitTransaction on the bank object and rolls back when an exception is caught. It prints
 * progress markers and stack traces instead of asserting.
 */
package com.fensaro.services.dal.produtos.desconto;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.desconto.TipoDesconto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.desconto.CADBancoTipoDesconto;

import java.util.Vector;

public class TesteBancoOOTipoDesconto {
	private ConcentradorCadastrosComponente concentrador;
	private CADBancoTipoDesconto banco;
	/**
	 * Key shared by the include, search, update and delete tests, so they all act on the same
	 * record in the order main calls them.
	 */
	private String codigoDesconto = "xyz";

	public TesteBancoOOTipoDesconto() {
		concentrador = new ConcentradorCadastrosComponente();
		try {
			// If this fails, banco stays null, and every later test only prints a stack trace when
			// it first uses banco.
			banco = concentrador.getCadastroBancoTipoDesconto();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TipoDesconto constroiTipoDesconto() {
		TipoDesconto obj = new TipoDesconto();
		try {

			// One fixed date serves as both the validity start and the last-change date; the
			// version starts at 1.
			Data data = new Data(6, 6, 2005);
			obj.setDataInicioValidade(data);
			obj.setDataUltimaAlteracao(data);
			obj.setNumeroVersao(1);

			obj.setTipoDesconto(codigoDesconto);
			obj.setTipoDescricao("novo desconto");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static void main(String[] args) {
		TesteBancoOOTipoDesconto teste = new TesteBancoOOTipoDesconto();

		// Order matters: the search and update need the record from testeInclusao, and
		// testeExclusao removes it before the batch search inserts its own codes.
		teste.testeInclusao();
		teste.testeBusca();
		teste.testeAtualizacao();
		teste.testeBusca();
		teste.testeExclusao();
		teste.testeBuscaTiposDesconto();

		System.exit(1);
	}

	private void testeAtualizacao() {
		try {
			System.out.println(">>>> início atualização");
			// The writing tests open with 7 and the searches with 6; the value goes straight to
			// beginTransaction.
			banco.beginTransaction(7);

			// Builds a fresh object with the same key instead of editing the one read, then
			// overwrites the description, so the update targets the record stored under "xyz".
			TipoDesconto tipoDesconto = constroiTipoDesconto();
			tipoDesconto.setTipoDescricao("teste atualizacao");

			concentrador.getCadastroTipoDesconto().atualiza(tipoDesconto);
			banco.commitTransaction();

			System.out.println(">>>> atualização ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	private void testeBusca() {
		try {
			System.out.println(">>>> início busca");
			banco.beginTransaction(6);
			ChaveString chave = new ChaveString(codigoDesconto);
			TipoDesconto tipoDesconto = concentrador.getCadastroTipoDesconto()
					.busca(chave);
			banco.commitTransaction();
			System.out.println(">>>> busca ok");
			// Printed after the commit, so the second search shows "teste atualizacao" when the
			// update succeeded.
			System.out.println("descricao tipoDesconto: \""
					+ tipoDesconto.getTipoDescricao() + "\"");

		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	private void testeExclusao() {
		try {
			System.out.println(">>>> início exclusão");
			banco.beginTransaction(7);

			ChaveString chave = new ChaveString(codigoDesconto);
			concentrador.getCadastroTipoDesconto().exclui(chave);
			banco.commitTransaction();

			System.out.println(">>>> exclusao ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	private void testeInclusao() {
		try {
			System.out.println(">>>> início inclusão ");
			CADBancoTipoDesconto banco = concentrador
					.getCadastroBancoTipoDesconto();
			banco.beginTransaction(7);

			TipoDesconto tipoDesconto = constroiTipoDesconto();
			concentrador.getCadastroTipoDesconto().inclui(tipoDesconto);
			banco.commitTransaction();

			System.out.println(">>>> inclusão ok");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				this.banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	private void testeBuscaTiposDesconto() {
		try {
			String codigo1 = "cod1";
			String codigo2 = "cod2";
			String codigo3 = "cod3";

			/* insere tipos de desconto fictícios */
			this.banco.beginTransaction(7);

			TipoDesconto desconto = new TipoDesconto();
			desconto.setTipoDesconto(codigo1);
			concentrador.getCadastroTipoDesconto().inclui(desconto);

			desconto = new TipoDesconto();
			desconto.setTipoDesconto(codigo2);
			concentrador.getCadastroTipoDesconto().inclui(desconto);

			desconto = new TipoDesconto();
			desconto.setTipoDesconto(codigo3);
			concentrador.getCadastroTipoDesconto().inclui(desconto);

			this.banco.commitTransaction();

			/* testa busca combinando 2 (dois) tipos */
			this.banco.beginTransaction(6);

			String[] codigos = { codigo1, codigo2 };
			Vector resultado = (Vector) concentrador.getCadastroTipoDesconto()
					.busca(codigos);

			this.banco.commitTransaction();

			// The result comes from a Set in AcessoTipoDescontoODI, so either order counts as
			// success; nothing is printed when the check fails.
			if (resultado.size() == 2) {
				/* testa ordem */
				TipoDesconto descontoBanco1 = (TipoDesconto) resultado.get(0);
				TipoDesconto descontoBanco2 = (TipoDesconto) resultado.get(1);

				boolean ordem1 = descontoBanco1.getTipoDesconto().equals(
						codigo1)
						&& descontoBanco2.getTipoDesconto().equals(codigo2);
				boolean ordem2 = descontoBanco1.getTipoDesconto()
						.equals(codigo2)
						&& descontoBanco2.getTipoDesconto().equals(codigo1);
				
				if ( ordem1 || ordem2) {
					System.out.println("  busca ok");
				}
			}

			/* remove tipos fictícios */
			this.banco.beginTransaction(7);

			ChaveString desconto1 = new ChaveString(codigo1);
			concentrador.getCadastroTipoDesconto().exclui(desconto1);

			ChaveString desconto2 = new ChaveString(codigo2);
			concentrador.getCadastroTipoDesconto().exclui(desconto2);

			ChaveString desconto3 = new ChaveString(codigo3);
			concentrador.getCadastroTipoDesconto().exclui(desconto3);

			this.banco.commitTransaction();

		} catch (Exception e) {
			e.printStackTrace();
			try {
				this.banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}
}
