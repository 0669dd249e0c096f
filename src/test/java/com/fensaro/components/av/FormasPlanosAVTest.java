package com.fensaro.components.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The browsers of the AV's order payment (an empty form or plan field and ENTRA): the forms browser
 * (MicBrowserFormasRecebimento) lists the receiving forms of the AV's base, the plans browser
 * (MicBrowserPlanos, with the order's form) the plans that take that form, as BuscaDadosGeraisAV
 * answers them. The bases are written under the working directory, so the scenario runs in JVMs of
 * their own in a temporary folder.
 */
public class FormasPlanosAVTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void formasEPlanosDaFormaNosBrowsersDoPedido() throws Exception
	{
		new File(pasta.getRoot(), "target/bases").mkdirs();
		new File(pasta.getRoot(), "bases").mkdir();
		EmPastaPropria.roda(pasta.getRoot(), ProdutoAVTest.class, "instala");
		EmPastaPropria.roda(pasta.getRoot(), FormasPlanosAVTest.class, "busca");
	}

	private static String codigos(ResultQuery resposta) throws Exception
	{
		StringBuffer codigos = new StringBuffer();
		for (int i = 0; i < resposta.getQtdeLines(); i++)
			codigos.append(((DadoString) resposta.getLine(i).getDado(0)).getValor()).append(' ');
		return codigos.toString().trim();
	}

	public static void busca() throws Exception
	{
		BuscaDadosGeraisAV busca = new BuscaDadosGeraisAV(new ConcentradorCadastrosComponente());
		ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
		String formas = " " + codigos(busca.executeQuery("BUSCA_FORMAS_RECEBIMENTOS", new Vector(), inter)) + " ";
		assertTrue(formas, formas.contains(" 1 ") && formas.contains(" 2 "));
		Vector forma = new Vector();
		forma.add("1");
		assertEquals("1 2", codigos(busca.executeQuery("BUSCA_PLANO_PAGAMENTO_POR_FORMARECEBIMENTO", forma, inter)));
		forma.set(0, "99");
		assertEquals(0, busca.executeQuery("BUSCA_PLANO_PAGAMENTO_POR_FORMARECEBIMENTO", forma, inter).getQtdeLines());
	}
}
