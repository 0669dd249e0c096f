package com.fensaro.components.mataBurro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesMB;
import com.fensaro.services.installPDV.InstaladorConfPDV;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mata-burro's main screen waits in ESTADO_OPCAO_MB; a key there starts the option its
 * operations base binds to it (Componente.getEstadoMacroOperacao: the key, then its flow for the
 * state). Its keyboard map (componente/MapeamentoTeclado_8.xml, read by InstaladorConfPDV) turns
 * F1 into TECLA_OPCAO_PRODUTO, the product labels' option 1101; ENTRA has no operation there. The
 * operations base is written under bases/ of the working directory, so the scenario runs in a
 * JVM of its own in a temporary folder. Each of the main screen's nine option texts
 * (OPCAOn_TELA_PRINCIPAL of mensagensPDV) names a key that starts an operation there.
 */
public class OpcoesMataBurroTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void f1ComecaAsEtiquetasDeProdutoEEntraNada() throws Exception
	{
		// the components' bases (bundles CADBd*; the test copies put Operacoes and Produtos under target/)
		new File(pasta.getRoot(), "target/bases").mkdirs();
		new File(pasta.getRoot(), "bases").mkdir();
		Files.copy(new File(getClass().getResource("/componente/MapeamentoTeclado_8.xml").toURI()).toPath(),
			new File(pasta.getRoot(), "MapeamentoTeclado_8.xml").toPath());
		EmPastaPropria.roda(pasta.getRoot(), OpcoesMataBurroTest.class, "opcoes");
	}

	public static void opcoes() throws Exception
	{
		new InstaladorBaseOperacoesMB().instalarBase();
		ConcentradorCadastrosComponente conc = new ConcentradorCadastrosComponente();
		ConfTeclado mapa = new InstaladorConfPDV("8").getConfTecladoParam("MapeamentoTeclado_8.xml");
		String f1 = ((Tecla) mapa.buscaTecla(new ChaveInteira(112))).getCodigoAlfanumerico();
		assertEquals("TECLA_OPCAO_PRODUTO", f1);

		EstadoPDV opcao = new EstadoPDV("ESTADO_OPCAO_MB");
		conc.getCadastroBancoOperacoes().beginTransaction(6);
		CadastroTecla teclas = conc.getCadastroTecla();
		EstadoMacroOperacao produto = teclas.busca(new ChaveString(f1)).buscaEstadoMacroOperacao(opcao);
		assertEquals("1101", produto.getMacroOperacao().getCodigo());
		assertTrue(produto.getMacroOperacao().getFluxo().getOperacao().endsWith("MicExibeTelaProdutoMB"));
		assertEquals("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB", produto.getProximoEstado().getChaveString());
		try
		{
			teclas.busca(new ChaveString("ENTRA")).buscaEstadoMacroOperacao(opcao);
			fail("ENTRA tem operacao na tela de opcoes");
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		for (int i = 1; i <= 9; i++)
		{
			String texto = MensagensPDV.getDescricao("OPCAO" + i + "_TELA_PRINCIPAL");
			String tecla = texto.substring(0, texto.indexOf(" - "));
			int codigo = tecla.equals("Esc") ? 27 : 111 + Integer.parseInt(tecla.substring(1));
			teclas.busca(new ChaveString(((Tecla) mapa.buscaTecla(new ChaveInteira(codigo))).getCodigoAlfanumerico()))
				.buscaEstadoMacroOperacao(opcao);
		}
		conc.getCadastroBancoOperacoes().commitTransaction();
	}
}
