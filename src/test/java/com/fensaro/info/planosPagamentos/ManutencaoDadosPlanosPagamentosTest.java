/*
 * Builds the screen-shaped data objects with small wrapper helpers, then drives one
 * GerenciadorDados through entries that depend on each other in order. The cash form has to exist
 * before a plan names its code, the cash plan before the fixed plan whose entry points at it, and
 * the fixed plan before it is changed, read back and deleted. Codes come from the finders'
 * getIdentificador calls against the shared relational base behind the
 * BuscadorDadosFormaRecebimento and BuscadorDadosPlanosPagemento singletons. The checked aVista +
 * 1 shows a saved plan moving the plan counter on by one.
 */
package com.fensaro.info.planosPagamentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.recebimentos.DadosFormaDinheiro;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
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
 * The payment plans the SP's cash and fixed-instalment screens send (cadastro 13), through the
 * store server's main base manager into the relational base, over a cash form made first: a cash
 * plan with its process, a fixed-instalment plan of two parcels whose entry is paid in the cash
 * plan (the fixed screen sends no variable-due flag), the fixed plan changed under its version,
 * found again and deleted.
 */
public class ManutencaoDadosPlanosPagamentosTest {

	/**
	 * Wraps a plain string in the DadoString the data objects take.
	 */
	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Wraps an int in a DadoInt for codes, types and counts.
	 */
	private static DadoInt inteiro(int valor) {
		DadoInt dado = new DadoInt();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Parses the decimal text into a CSIBigDecimal; for example, "10" is the entry value and "2"
	 * or "3" a monthly rate.
	 */
	private static DadoCSIBigDecimal valor(String valor) {
		DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
		dado.setValor(new CSIBigDecimal(valor));
		return dado;
	}

	/**
	 * Copies the arguments in order into a raw Vector. With no arguments it gives an empty
	 * DadoVetor, which the cash form uses for its coins, change forms and macros.
	 */
	private static DadoVetor vetor(Object... elementos) {
		Vector v = new Vector();
		for (Object o : elementos)
			v.addElement(o);
		DadoVetor dado = new DadoVetor();
		dado.setValor(v);
		return dado;
	}

	/** What every plan screen fills in, and the start of validity SpManutencaoDados adds. */
	private static <T extends DadosPlanoPagamento> T comum(T dados, int codigo, String nome, int versao) {
		// All three plans go through here, so a field every plan screen fills is set once for all
		// of them.
		dados.setCodigo(inteiro(codigo));
		dados.setNome(texto(nome));
		// The validity period stays empty; only the start date below is filled.
		dados.setValidade(new DadoPeriodo());
		DadoBoolean habilitado = new DadoBoolean();
		habilitado.setValor(true);
		dados.setHabilitado(habilitado);
		dados.setTipoDesconto(inteiro(0));
		dados.setTipoEncargo(inteiro(0));
		DadoData inicio = new DadoData();
		inicio.setValor(new Data());
		dados.setDataInicioValidade(inicio);
		// The caller's version goes in unchanged. Both fixed-plan entries pass 0, yet the
		// read-back expects 1.
		dados.setNumeroVersao(versao);
		return dados;
	}

	/**
	 * A component and macro pair tagged "inclusao", so the plan's operation list adds it rather
	 * than changing or removing one.
	 */
	private static DadoOpcaoVetorStringDuplo processo(String componente, String macro) {
		DadoOpcaoVetorStringDuplo dado = new DadoOpcaoVetorStringDuplo();
		dado.setValor(componente);
		dado.setValor2(macro);
		dado.setTipoOperacao("inclusao");
		return dado;
	}

	/**
	 * One parcel of 50, due after the given number of days with zero months; the fixed plan gets
	 * two, at 30 and 60 days.
	 */
	private static DadoOpcaoVetorParcela parcela(int numero, int dias) throws Exception {
		DadoOpcaoVetorParcela dado = new DadoOpcaoVetorParcela();
		dado.setValor(new Parcela(numero, new DiasMesesVenc(dias, 0), new CSIBigDecimal("50")));
		return dado;
	}

	/**
	 * Builds the same fixed plan for both the first entry and the change, so only the name and
	 * rate differ between them.
	 */
	private static DadosPlanoNumeroParcelasFixas parcelado(int codigo, String nome, int forma, int aVista,
			String juros, int versao) throws Exception {
		DadosPlanoNumeroParcelasFixas dados = comum(new DadosPlanoNumeroParcelasFixas(), codigo, nome, versao);
		DadoOpcaoVetorStringDuplo comprovante = new DadoOpcaoVetorStringDuplo();
		comprovante.setCodigo(String.valueOf(forma));
		// The receipt list names the cash form by code as a string.
		dados.setFormasRecebimentoComprovante(vetor(comprovante));
		dados.setParcelas(vetor(parcela(0, 30), parcela(1, 60)));
		DadosConstante simples = new DadosConstante();
		simples.setCodigo("1");
		simples.setDescricao(texto("Simples"));
		dados.setTipoJuros(simples);
		dados.setBaseCalculoAcrescimo(inteiro(0));
		dados.setCarenciaJuros(inteiro(0));
		dados.setTaxaJurosMes(valor(juros));
		// The entry of 10 is paid in the cash plan, which is named by its code in the entry's own
		// plan list.
		DadoEntrada entrada = new DadoEntrada();
		entrada.setValor(valor("10"));
		DadoOpcaoVetorValorString planoEntrada = new DadoOpcaoVetorValorString();
		planoEntrada.setCodigo(String.valueOf(aVista));
		entrada.setDadoCodigosPlanos(vetor(planoEntrada));
		dados.setPercentualValorAVista(entrada);
		// Macro "023", which the read-back checks.
		dados.setMacroOperacoes(vetor(processo("00", "023")));
		return dados;
	}

	@Test
	public void planosFeitosAchadosAlteradosExcluidos() throws Exception {
		// The same manager construction the other maintenance tests use, with the P2k mount
		// instanciator and the relational base instanciator.
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		// The cash form takes the next free form code, which the finder returns as a string.
		int forma = Integer.parseInt(BuscadorDadosFormaRecebimento.getMyInstance().getIdentificadorFormaReceb());
		DadosFormaDinheiro dinheiro = new DadosFormaDinheiro();
		dinheiro.setCodigo(inteiro(forma));
		dinheiro.setIdForma(texto("DIN"));
		dinheiro.setDescricao(texto("DINHEIRO"));
		DadoBoolean nao = new DadoBoolean();
		dinheiro.setAbreGaveta(nao);
		dinheiro.setParcelavel(nao);
		dinheiro.setIndGeraBordero(nao);
		dinheiro.setIndTipoBordero(new DadoByte());
		dinheiro.setLimiteSangria(valor("50"));
		dinheiro.setMoedasDisponiveis(vetor());
		dinheiro.setFormasTroco(vetor());
		dinheiro.setMacros(vetor());
		// Sent first, because both plans name this form's code.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 18, dinheiro, false, false));

		BuscadorDadosPlanosPagemento planos = BuscadorDadosPlanosPagemento.getMyInstance();
		// The cash plan takes the next free plan code before it is saved.
		int aVista = planos.getIdentificadorPlanos();
		DadosPlanoAVista dadosAVista = comum(new DadosPlanoAVista(), aVista, "A VISTA", 0);
		DadoOpcaoVetorValorString formaAVista = new DadoOpcaoVetorValorString();
		formaAVista.setCodigo(String.valueOf(forma));
		dadosAVista.setFormaRecebimento(vetor(formaAVista));
		dadosAVista.setMacroOperacoes(vetor(processo("00", "022")));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 13, dadosAVista, false, false));

		// Asked only after the cash plan is saved, so the counter has moved on by one; otherwise
		// both plans would share a code.
		int parcelado = planos.getIdentificadorPlanos();
		assertEquals(aVista + 1, parcelado);
		gerenciador.processaEntrada(new EntradaProcessamento(1, 13,
				parcelado(parcelado, "1+2", forma, aVista, "2", 0), false, false));
		// Same code, new name and a rate of 3 instead of 2, sent with the flag set to true.
		gerenciador.processaEntrada(new EntradaProcessamento(3, 13,
				parcelado(parcelado, "ENTRADA + 2 VEZES", forma, aVista, "3", 0), true, false));

		// Read back as data through the plan finder, with a null second argument.
		DadosPlanoNumeroParcelasFixas lido = (DadosPlanoNumeroParcelasFixas) planos
				.buscaDadosPlanoPagamento(new ChaveInteira(parcelado), null);
		assertEquals("ENTRADA + 2 VEZES", lido.getNome().getValor());
		// The change raised the stored version from the 0 both entries carried to 1.
		assertEquals(1, lido.getNumeroVersao());
		// Compared as CSIBigDecimal values rather than as text.
		assertTrue(new CSIBigDecimal("3").equals(lido.getTaxaJurosMes().getValor()));
		assertEquals(2, lido.getParcelas().getValor().size());
		DadoOpcaoVetorValorString entrada = (DadoOpcaoVetorValorString) lido.getPercentualValorAVista()
				.getDadoCodigosPlanos().getValor().elementAt(0);
		// The entry still points at the cash plan after the change.
		assertEquals(String.valueOf(aVista), entrada.getCodigo());
		DadoOpcaoVetorStringDuplo macro = (DadoOpcaoVetorStringDuplo) lido.getMacroOperacoes().getValor().elementAt(0);
		// The macro set through setValor2 comes back through getCodigo.
		assertEquals("023", macro.getCodigo());

		DadosPlanoAVista lidoAVista = (DadosPlanoAVista) planos.buscaDadosPlanoPagamento(new ChaveInteira(aVista), null);
		// The cash plan keeps its single form after the fixed plan's entries.
		assertEquals(1, lidoAVista.getFormaRecebimento().getValor().size());

		// The deletion sends the object just read back, not a freshly built one.
		gerenciador.processaEntrada(new EntradaProcessamento(2, 13, lido, false, false));
		assertFalse(planos.consultaPlanoPagamento(new ChaveInteira(parcelado)));
	}
}
