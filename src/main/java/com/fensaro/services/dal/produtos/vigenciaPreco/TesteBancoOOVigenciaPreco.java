/*
 * Console harness that exercises the price validity repository against a live database. The
 * constructor obtains the bank handle from a ConcentradorCadastrosComponente. Each test method
 * wraps repository calls between beginTransaction and commitTransaction on that handle and prints
 * progress lines. On any exception it prints the stack trace and attempts a rollback, ignoring any
 * failure of the rollback itself. constroiVigenciaPreco builds the sample record and also fills
 * the key fields that the search and delete tests use; main runs only testeBusca.
 */
package com.fensaro.services.dal.produtos.vigenciaPreco;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.vigenciaPreco.ChaveVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;
import java.util.Iterator;

public class TesteBancoOOVigenciaPreco {

	private ConcentradorCadastrosComponente concentrador;
	/**
	 * These key fields stay null until constroiVigenciaPreco has run, so a key built before that
	 * call holds null values.
	 */
	private String codigoAutomacao;
	private String codigoLoja;
	private Data dataVigencia;
	private CADBancoVigenciaPreco banco;

	/**
	 * If fetching the bank handle fails, the exception is printed and banco stays null, so every
	 * later transaction call throws inside the test's own try block.
	 */
	public TesteBancoOOVigenciaPreco() {
		concentrador = new ConcentradorCadastrosComponente();
		try {
			this.banco = this.concentrador.getCadastroBancoVigenciaPreco();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sample record: automation code 1, store 0001, validity date 9 June 2005 (day, month, year
	 * order) and price 400. The same values form the key that the update and delete tests target.
	 */
	private VigenciaPreco constroiVigenciaPreco() {

		codigoAutomacao = "1";
		codigoLoja = "0001";

		// Preenche o objeto VigênciaPreço
		VigenciaPreco vigenciaPreco = new VigenciaPreco();
		vigenciaPreco.setCodigoAutomacao(codigoAutomacao);
		vigenciaPreco.setCodigoLoja(codigoLoja);

		// The Data constructor declares an exception; if it throws, the record is returned without
		// a validity date.
		try {
			dataVigencia = new Data(9, 6, 2005);
			vigenciaPreco.setDataVigencia(dataVigencia);
		} catch (Exception e) {
			e.printStackTrace();
		}

		vigenciaPreco.setPreco(new CSIBigDecimal("400"));

		return vigenciaPreco;
	}

	public static void main(String[] args) {
		TesteBancoOOVigenciaPreco teste = new TesteBancoOOVigenciaPreco();

		// Testa uma consulta
		teste.testeBusca();

		// Exits with status 1 whatever the outcome of the test.
		System.exit(1);
	}

	/**
	 * Rebuilds the sample record with the same key and price 401, so the update targets the row
	 * added by testeInclusao.
	 */
	private void testeAtualizacao() {

		try {

			System.out.println(">>>> início atualização");

			// Abre uma transação no banco
			this.banco.beginTransaction(7);

			/* Constroi o objeto VigenciaPreco */
			VigenciaPreco vigenciaPreco = this.constroiVigenciaPreco();

			// Modifica o preço
			vigenciaPreco.setPreco(new CSIBigDecimal("401"));

			// Atualiza o objeto VigenciaPreco
			this.concentrador.getCadastroVigenciaPreco().atualiza(vigenciaPreco);

			// Comita a transação
			this.banco.commitTransaction();

			System.out.println(">>>> atualização ok");

		} catch (Exception e) {
			e.printStackTrace();
			try {
				this.banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}

	}

	private void testeBusca() {

		try {

			System.out.println(">>>> início busca");

			// Abre a transação no banco
			this.banco.beginTransaction(6);

			// Constrói a chave
			ChaveVigenciaPreco chaveVigenciaPreco = new ChaveVigenciaPreco(codigoAutomacao, codigoLoja, dataVigencia);

			// Busca o objeto VigenciaPreco
			Collection vigenciaPrecoBuscado = this.concentrador.getCadastroVigenciaPreco().busca();

			// Comita a transação
			this.banco.commitTransaction();

			VigenciaPreco vp;
			// Printing happens after the commit, reading from the collection already returned by
			// the listing.
			for (Iterator it = vigenciaPrecoBuscado.iterator(); it.hasNext();) {
				vp = (VigenciaPreco) it.next();

				// Mostra o objeto buscado
				System.out.println("cod automacao vigenciaPreco: \"" + vp.getCodigoAutomacao() + "\"");
				System.out.println("loja vigenciaPreco: \"" + vp.getCodigoLoja() + "\"");
				System.out.println("data vigenciaPreco: \"" + vp.getDataVigencia() + "\"");
				System.out.println("preco vigenciaPreco: \"" + vp.getPreco() + "\"");

			}

			System.out.println(">>>> busca ok");

		} catch (Exception e) {
			e.printStackTrace();
			try {
				this.banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}

	}

	/**
	 * Deletes the record whose key comes from the fields set by constroiVigenciaPreco.
	 */
	private void testeExclusao() {

		try {

			System.out.println(">>>> início exclusão");

			// Abre a transação no banco
			this.banco.beginTransaction(7);

			// Constrói a chave
			ChaveVigenciaPreco chaveVigenciaPreco = new ChaveVigenciaPreco(codigoAutomacao, codigoLoja, dataVigencia);

			// Exclui o objeto VigenciaPreco
			this.concentrador.getCadastroVigenciaPreco().exclui(chaveVigenciaPreco);

			// Comita a transação
			this.banco.commitTransaction();

			System.out.println(">>>> exclusao ok");

		} catch (Exception e) {
			e.printStackTrace();
			try {
				this.banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}

	}

	private void testeInclusao() {

		try {
			System.out.println(">>>> início inclusão ");

			// Begin and commit go through this freshly fetched handle held in a local variable
			// rather than the field.
			CADBancoVigenciaPreco banco;

			banco = this.concentrador.getCadastroBancoVigenciaPreco();

			// Abre uma transação no banco
			banco.beginTransaction(7);

			/* Constroi o objeto VigenciaPreco */
			VigenciaPreco vigenciaPreco = this.constroiVigenciaPreco();

			// Inclui o objeto VigenciaPreco
			this.concentrador.getCadastroVigenciaPreco().inclui(vigenciaPreco);

			// Comita a transação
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

	/**
	 * Adds three records for code 1 and store 0001, dated 10, 15 and 20 June 2005. It then asks
	 * for the price valid on three dates and finally deletes the three records. The expected
	 * answers follow the rule of the latest validity date not after the queried date.
	 */
	private void testeBuscaDataAtual() {

		try {

			CADBancoVigenciaPreco banco;

			banco = this.concentrador.getCadastroBancoVigenciaPreco();

			// Abre uma transação no banco
			banco.beginTransaction(7);

			/* Constroi o objeto VigenciaPreco */
			VigenciaPreco vigenciaPreco = this.constroiVigenciaPreco();

			// Aqui data setada no objeto = 10/06/2005
			Data data1 = new Data(10, 6, 2005);
			// Each insert uses a new record from constroiVigenciaPreco with only the date
			// replaced, so all three share code, store and price 400.
			vigenciaPreco.setDataVigencia(data1);
			// Inclui o objeto VigenciaPreco
			this.concentrador.getCadastroVigenciaPreco().inclui(vigenciaPreco);

			/* Constroi o objeto VigenciaPreco */
			vigenciaPreco = this.constroiVigenciaPreco();

			// Aqui data setada no objeto = 15/06/2005
			Data data2 = new Data(15, 6, 2005);
			vigenciaPreco.setDataVigencia(data2);
			// Inclui o objeto VigenciaPreco
			this.concentrador.getCadastroVigenciaPreco().inclui(vigenciaPreco);

			/* Constroi o objeto VigenciaPreco */
			vigenciaPreco = this.constroiVigenciaPreco();

			// Aqui data setada no objeto = 20/06/2005
			Data data3 = new Data(20, 6, 2005);
			vigenciaPreco.setDataVigencia(data3);
			// Inclui o objeto VigenciaPreco
			this.concentrador.getCadastroVigenciaPreco().inclui(vigenciaPreco);

			// Comita a transação
			banco.commitTransaction();

			VigenciaPreco vigenciaPrecoBuscado = null;
			ChaveVigenciaPreco chaveVigenciaPreco = null;

			System.out.println(">>>> início busca");

			// Iniciando a transação
			Data data = new Data(9, 6, 2005);
			banco.beginTransaction(6);
			// 9 June is before every stored date. Only ExcecaoErroCAD is caught here, and "busca 1
			// ok" is printed only when its message equals DAL14; execution continues either way.
			try {
				vigenciaPrecoBuscado = this.concentrador
						.getCadastroVigenciaPreco().buscaVigenciaPrecoNaDataAtual(data, this.codigoAutomacao);

			} catch (ExcecaoErroCAD eoi) {
				if (eoi.getMessage().equals("DAL14")) {
					System.out.println("  busca 1 ok");
				}
			}

			// Comita a transação
			banco.commitTransaction();

			// Iniciando a transação
			Data data11 = new Data(13, 6, 2005);
			banco.beginTransaction(6);
			vigenciaPrecoBuscado = this.concentrador
					.getCadastroVigenciaPreco().buscaVigenciaPrecoNaDataAtual(data11,this.codigoAutomacao);
			// Comita a transação
			banco.commitTransaction();

			// 13 June lies between 10 and 15 June, so the expected answer is the record dated
			// data1.
			if (vigenciaPrecoBuscado.getDataVigencia().equals(data1)) {
				System.out
						.println("  busca 2 ok   preco: "
								+ vigenciaPrecoBuscado.getPreco());
			}

			// Iniciando a transação
			Data data22 = new Data(21, 6, 2005);
			banco.beginTransaction(6);
			vigenciaPrecoBuscado = this.concentrador
					.getCadastroVigenciaPreco().buscaVigenciaPrecoNaDataAtual(data22, this.codigoAutomacao);

			// Comita a transação
			banco.commitTransaction();

			// 21 June is after the last stored date, so the expected answer is the record dated
			// data3.
			if (vigenciaPrecoBuscado.getDataVigencia().equals(data3)) {
				System.out
						.println("  busca 3 ok   preco: "
								+ vigenciaPrecoBuscado.getPreco());
			}

			System.out.println(">>>> busca ok");

			chaveVigenciaPreco = null;
			// Cleanup runs in its own write transaction and deletes the three records by key; it
			// is skipped if any earlier step threw.
			banco.beginTransaction(7);
			chaveVigenciaPreco = new ChaveVigenciaPreco(codigoAutomacao, this.codigoLoja, data1);
			this.concentrador.getCadastroVigenciaPreco().exclui(chaveVigenciaPreco);
			chaveVigenciaPreco = new ChaveVigenciaPreco(codigoAutomacao, this.codigoLoja, data2);
			this.concentrador.getCadastroVigenciaPreco().exclui(chaveVigenciaPreco);
			chaveVigenciaPreco = new ChaveVigenciaPreco(codigoAutomacao, this.codigoLoja, data3);
			this.concentrador.getCadastroVigenciaPreco().exclui(chaveVigenciaPreco);
			banco.commitTransaction();

		} catch (Exception e) {
			e.printStackTrace();
			try {
				this.banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

}
