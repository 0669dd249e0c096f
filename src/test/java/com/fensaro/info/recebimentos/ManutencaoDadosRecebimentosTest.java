/*
 * Drives the receiving-form register end to end. Two codes are drawn from
 * BuscadorDadosFormaRecebimento, and a generic form and a cheque form are built by the helpers and
 * sent to GerenciadorDados as batch entries of cadastro 18. The results are read back through the
 * same BuscadorDadosFormaRecebimento singleton. The order matters: the cheque form is created and
 * checked before the generic one is changed and the cheque one deleted, and the final assertions
 * see the state after all four entries.
 */
package com.fensaro.info.recebimentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

import org.junit.Test;

/**
 * The receiving forms the SP's generic and cheque screens send (cadastro 18), through the store
 * server's main base manager into the relational base: a generic form with a range-checked datum
 * and a cheque form made under codes the register hands out, the generic one found and changed
 * (its data replaced), the cheque one deleted.
 */
public class ManutencaoDadosRecebimentosTest {

	/**
	 * Wraps a string in a DadoString, the holder type every text setter of the form data takes.
	 */
	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Copies the arguments in order into a raw Vector inside a DadoVetor. With no arguments the
	 * vector is empty, which is how forma fills the currency, change and macro lists.
	 */
	private static DadoVetor vetor(Object... elementos) {
		Vector v = new Vector();
		for (Object o : elementos)
			v.addElement(o);
		DadoVetor dado = new DadoVetor();
		dado.setValor(v);
		return dado;
	}

	/**
	 * Fills the fields both form kinds share, so the generic and cheque builders only add their
	 * own. The id is "F" plus the code, so code 5 gives "F5".
	 */
	private static <T extends DadosFormasRecebimento> T forma(T dados, int codigo, String descricao) {
		DadoInt cod = new DadoInt();
		cod.setValor(codigo);
		dados.setCodigo(cod);
		dados.setIdForma(texto("F" + codigo));
		dados.setDescricao(texto(descricao));
		// One DadoBoolean object, never given a value, goes into all three flags.
		DadoBoolean nao = new DadoBoolean();
		dados.setAbreGaveta(nao);
		dados.setParcelavel(nao);
		dados.setIndGeraBordero(nao);
		dados.setIndTipoBordero(new DadoByte());
		DadoCSIBigDecimal sangria = new DadoCSIBigDecimal();
		// Sets the cash-withdrawal limit to 50 for every form built here.
		sangria.setValor(new CSIBigDecimal("50"));
		dados.setLimiteSangria(sangria);
		dados.setMoedasDisponiveis(vetor());
		dados.setFormasTroco(vetor());
		dados.setMacros(vetor());
		return dados;
	}

	/**
	 * The generic form carries exactly one generic datum, wrapped in a DadoOpcaoVetorDadoGenerico.
	 * It also carries the codes ES09 and ES08, which the checks after the change read back.
	 */
	private static DadosFormaGenerica generica(int codigo, String descricao, DadoGenerico dado) {
		DadosFormaGenerica dados = forma(new DadosFormaGenerica(), codigo, descricao);
		DadoOpcaoVetorDadoGenerico opcao = new DadoOpcaoVetorDadoGenerico();
		opcao.setValor(dado);
		dados.setDadosGenericos(vetor(opcao));
		dados.setCodLimiteAcumulado(texto("ES09"));
		dados.setCodNumeroPassagens(texto("ES08"));
		return dados;
	}

	@Test
	public void formasFeitasAchadasAlteradasExcluidas() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		BuscadorDadosFormaRecebimento formas = BuscadorDadosFormaRecebimento.getMyInstance();
		// Each call hands out a code, and the assertion below relies on two calls in a row
		// yielding consecutive numbers.
		int generica = Integer.parseInt(formas.getIdentificadorFormaReceb());
		int cheque = Integer.parseInt(formas.getIdentificadorFormaReceb());
		assertEquals(generica + 1, cheque);

		// Operation 1 creates the generic form, its single datum a DadoGenericoValidacao of
		// integer type with a six-digit mask.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 18, generica(generica, "CONVENIO",
				new DadoGenericoValidacao("MATR", "MATRICULA", DadoGenerico.DADO_INTEGER, "######", "", false, true, "999999", "1")), false, false));
		DadosFormaCheque dadosCheque = forma(new DadosFormaCheque(), cheque, "CHEQUE PRE");
		DadoParametrosAcatamentoCheques acatamento = new DadoParametrosAcatamentoCheques();
		acatamento.setValor(new ParametrosAcatamentoCheques());
		dadosCheque.setParametrosChequePreDatado(acatamento);
		dadosCheque.setLimiteAcumuladoExcedido(texto("ES07"));
		dadosCheque.setNumeroPassagensExcedidas(texto("ES06"));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 18, dadosCheque, false, false));
		// The cheque form is found by its code right after creation, and as a FormaCheque.
		assertTrue(formas.busca(new ChaveInteira(cheque)) instanceof FormaCheque);

		// Operation 3 changes the generic form under the same code, giving it a new description
		// and a different single datum.
		gerenciador.processaEntrada(new EntradaProcessamento(3, 18, generica(generica, "CONVENIO EMPRESA",
				new DadoGenerico("CPF", "CPF DO TITULAR", DadoGenerico.DADO_STRING, "@@@@@@@@@@@")), true, false));
		// Operation 2 deletes the cheque form, reusing the object it was created from.
		gerenciador.processaEntrada(new EntradaProcessamento(2, 18, dadosCheque, false, false));

		DadosFormaGenerica lida = (DadosFormaGenerica) formas.busca(new ChaveInteira(generica)).getDados();
		assertEquals("CONVENIO EMPRESA", lida.getDescricao().getValor());
		assertEquals("ES09", lida.getCodLimiteAcumulado().getValor());
		// One datum, not two: the change replaced the list rather than appending to it.
		assertEquals(1, lida.getDadosGenericos().getValor().size());
		DadoGenerico dado = ((DadoOpcaoVetorDadoGenerico) lida.getDadosGenericos().getValor().elementAt(0)).getValor();
		assertEquals("CPF DO TITULAR", dado.getDescricao());
		assertEquals(1, formas.buscaGenerico().size());
		// After deletion the cheque code is no longer found.
		assertFalse(formas.consultaRecebimento(new ChaveInteira(cheque)));
	}
}
