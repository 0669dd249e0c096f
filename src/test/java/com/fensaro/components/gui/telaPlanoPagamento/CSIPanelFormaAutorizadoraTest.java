/*
 * Builds a CSIPanelFormaAutorizadora with a form code, a receiving form integrator whose
 * descriptions proxy says TEF or not, and one authoriser in the combo, then checks the row
 * getDados returns.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoIntegrator;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Test;

/**
 * A receiving event's authorising form: only a TEF form (as the receiving form integrator says)
 * carries the authoriser chosen in the combo; any other form leaves its columns blank.
 */
public class CSIPanelFormaAutorizadoraTest
{
	private static Object proxy(Class<?> tipo, Object resposta)
	{
		// Every method of the proxy returns the same answer, so the descriptions proxy reports the
		// chosen TEF flag for whatever it is asked, and the messages proxy answers "S1" to every
		// call.
		return Proxy.newProxyInstance(tipo.getClassLoader(), new Class[] {tipo}, (p, m, a) -> resposta);
	}

	private static Vector dados(boolean tef) throws Exception
	{
		CSIPanelFormaAutorizadora painel = new CSIPanelFormaAutorizadora();
		CSIBrowserIntegrator forma = painel.getcsiBiFormaRec();
		forma.setCodigo("12");
		forma.setDescricao("CARTAO");
		// o integrator que inicializaParametrosOperacao poria (ele pede a janela, que nao ha aqui)
		Field intBi = CSIBrowserIntegrator.class.getDeclaredField("intBi");
		// setAccessible lets the reflective write through whatever the field's access modifier is.
		intBi.setAccessible(true);
		intBi.set(forma, new FormasRecebimentoIntegrator(
			(InterfaceMensagensInternacionalizacao) proxy(InterfaceMensagensInternacionalizacao.class, "S1"),
			(IntDescricoesGui) proxy(IntDescricoesGui.class, Boolean.valueOf(tef)), new CSIMessageManager(), forma));
		// The combo text "29 - REDE" is expected back split into code 29 in column 2 and
		// description REDE in column 3.
		painel.getcsiCmbAutorizadora().addItem("29 - REDE");
		painel.getcsiCmbAutorizadora().setSelectedIndex(0);
		return painel.getDados();
	}

	private static String coluna(Vector linha, int i)
	{
		return ((DadoString) linha.elementAt(i)).getValor();
	}

	@Test
	public void soAFormaTefLevaAAutorizadora() throws Exception
	{
		Vector tef = dados(true);
		assertEquals("12", coluna(tef, 0));
		assertEquals("29", coluna(tef, 2));
		assertEquals("REDE", coluna(tef, 3));
		assertEquals("0", coluna(tef, 4));

		Vector outra = dados(false);
		// Without TEF the row has only four columns, 0 to 3, and the authoriser's two columns are
		// blank.
		assertEquals(4, outra.size());
		assertEquals("", coluna(outra, 2));
		assertEquals("", coluna(outra, 3));
	}
}
