/*
 * Builds handlers inline that record "name:key" for each call, then runs processaAlteracao and
 * processaInclusao on a store and checks the record. The connection passed is null, and none of
 * these handlers touches it.
 */
package com.fensaro.services.dal.relacional.util.chainOfResponsibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The alteration chain runs each handler in order by its kind: a write handler gets the object,
 * a delete handler gets the object's key; a handler's invalid-data error stops the chain.
 */
public class ChainOfResponsibilityEngineTest {

	/**
	 * One entry per handler call, in call order; JUnit makes a new test instance for each method,
	 * so each test starts with it empty.
	 */
	private final List chamadas = new ArrayList();

	/**
	 * Write handler that records its name with the object's key, and then, when falha is set,
	 * throws ExcecaoDadoInvalido.
	 */
	private HandlerObject2Db grava(final String nome, final boolean falha) {
		return new HandlerObject2Db() {
			public void executeObject2DB(ObjetoCadastro objeto, Connection conexao) throws ExcecaoDadoInvalido {
				chamadas.add(nome + ":" + objeto.getChave());
				if (falha) {
					throw new ExcecaoDadoInvalido("TG51");
				}
			}
		};
	}

	/**
	 * Delete handler that records its name with the key it received; executeDelete is overridden,
	 * and the template and key-filler methods return null.
	 */
	private HandlerDeleteFromDb exclui(final String nome) {
		return new HandlerDeleteFromDb() {
			public void executeDelete(Chave chave, Connection conexao) {
				chamadas.add(nome + ":" + chave);
			}
			protected String[] getCodsTemplates() {
				return null;
			}
			protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
				return null;
			}
		};
	}

	@Test
	public void alteracaoExecutaCadaHandlerPeloSeuTipoNaOrdem() throws Exception {
		// The store's key prints as "0033", so each entry shows the handler and what it received.
		Loja loja = new Loja("0033", null, "Loja 33", "Centro", "127.0.0.1", 7000);

		ChainOfResponsibilityEngine.processaAlteracao(
				new HandlerChangeDBState[] { grava("altera", false), exclui("excluiDetalhe"), grava("incluiDetalhe", false) },
				loja, null);

		// The three entries are in array order; the middle handler got the key, and the other two
		// got the store itself.
		assertEquals("[altera:0033, excluiDetalhe:0033, incluiDetalhe:0033]", chamadas.toString());
	}

	@Test
	public void dadoInvalidoInterrompeACorrente() throws Exception {
		Loja loja = new Loja("0033", null, "Loja 33", "Centro", "127.0.0.1", 7000);
		try {
			ChainOfResponsibilityEngine.processaInclusao(
					new HandlerObject2Db[] { grava("transacao", true), grava("detalhe", false) }, loja, null);
			// Reached only if no ExcecaoErroCAD comes out, so the engine must surface the
			// handler's ExcecaoDadoInvalido as ExcecaoErroCAD.
			fail("esperava ExcecaoErroCAD");
		} catch (ExcecaoErroCAD e) {
			// One call recorded: the handler after the failing one never ran.
			assertEquals(1, chamadas.size());
		}
	}
}
