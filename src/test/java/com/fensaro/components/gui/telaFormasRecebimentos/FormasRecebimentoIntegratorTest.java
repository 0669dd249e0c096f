/*
 * Runs FormasRecebimentoIntegrator and its instalment subclass against dynamic proxies that stand
 * for the descriptions and internationalisation servers. A message manager records dialogs instead
 * of showing them. A code the descriptions proxy refuses must come back as an empty description
 * plus one recorded dialog.
 */
package com.fensaro.components.gui.telaFormasRecebimentos;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The payment plan screens look up a receiving form by its code: the instalment plans only among
 * the instalment forms; a code the server does not know gives no description and the error
 * dialog with the screen's texts.
 */
public class FormasRecebimentoIntegratorTest
{
	static IntDescricoesGui descricoes()
	{
		return (IntDescricoesGui) Proxy.newProxyInstance(IntDescricoesGui.class.getClassLoader(),
			new Class[] {IntDescricoesGui.class}, (p, m, a) -> {
				// A first argument that is not an Integer counts as code 0, so a lookup passed the
				// raw string "2" would answer "FORMA 0"; the expected "FORMA 2" needs the
				// integrator to pass the code as an Integer.
				int codigo = a[0] instanceof Integer ? (Integer) a[0] : 0;
				if (m.getName().equals("buscaDescricaoFormaRecebimento") && codigo <= 3)
					return "FORMA " + codigo;
				if (m.getName().equals("buscaDescricaoFormaRecebimentoParcelavel") && codigo == 3)
					return "CARTAO PARCELADO";
				// Answers true for any first argument whose text contains a 3, such as 3 or 13;
				// the "S" and "N" checked at the end come from this.
				if (m.getName().equals("consultaFormaTipoTef"))
					return a[0].toString().contains("3");
				// Any other method, or a code outside the cases above, throws as for an unknown
				// form: 9 in the full list, or 1 in the instalment list.
				throw new ExcecaoObjetoInexistente();
			});
	}

	static InterfaceMensagensInternacionalizacao mensagens()
	{
		return (InterfaceMensagensInternacionalizacao) Proxy.newProxyInstance(
			InterfaceMensagensInternacionalizacao.class.getClassLoader(),
			new Class[] {InterfaceMensagensInternacionalizacao.class}, (p, m, a) -> {
				if (m.getName().equals("getIdSessao"))
					return "S1";
				// Every call other than getIdSessao is taken as a text request whose second
				// argument is the code array; each code is answered as "texto <code>".
				ColecaoConstante textos = new ColecaoConstante();
				for (String codigo : (String[]) a[1])
					textos.inclui(new Constante(codigo, "texto " + codigo));
				return textos;
			});
	}

	static class Mensagens extends CSIMessageManager
	{
		List<String> mostradas = new ArrayList<>();

		/**
		 * Records "message|title" and returns 0 instead of opening a dialog, so the test can count
		 * and read the errors.
		 */
		public synchronized int mostraMensagemErro(String mensagem, String titulo, String labelBoOk)
		{
			mostradas.add(mensagem + "|" + titulo);
			return 0;
		}
	}

	@Test
	public void formaPeloCodigoEParcelavelSoEntreAsParcelaveis()
	{
		Mensagens msg = new Mensagens();
		FormasRecebimentoIntegrator todas = new FormasRecebimentoIntegrator(mensagens(), descricoes(), msg, null);
		FormasRecebimentoIntegrator parcelaveis = new FormasRecebimentoParcelaveisIntegrator(mensagens(), descricoes(), msg, null);

		assertEquals("FORMA 2", todas.getDescricaoAssociada("2"));
		assertEquals("CARTAO PARCELADO", parcelaveis.getDescricaoAssociada("3"));
		assertEquals(0, msg.mostradas.size());

		// dinheiro (1) existe, mas nao e parcelavel
		assertEquals("", parcelaveis.getDescricaoAssociada("1"));
		assertEquals("", todas.getDescricaoAssociada("9"));
		// One dialog comes from the non-instalment code 1 and one from the unknown code 9.
		assertEquals(2, msg.mostradas.size());
		assertEquals("texto FORMA_RECEB_INEXISTENTE|texto MSG_ERRO_001", msg.mostradas.get(0));

		assertEquals("S", todas.getIndicativoTipoFormaTef("3"));
		assertEquals("N", todas.getIndicativoTipoFormaTef("2"));
	}
}
