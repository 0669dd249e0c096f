package com.fensaro.components.av;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.fileReader.LeitorArquivoCampos;
import com.fensaro.services.install.InstaladorBaseDadosP2K;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesAV;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the AV's start reads before its main screen: AV.sincronizaImpressora reads the tax rates and
 * receiving forms of the products base (InstaladorBaseDadosP2K N installs them; without them it
 * stopped with a NullPointerException), and each state of the order (InstaladorBaseOperacoesAV)
 * waits on a field of the shipped dictionary that the main screen telaprincipalav shows (the
 * power-on waits on VENDEDOR_PEDIDO). The bases are written under the working directory, so the
 * scenario runs in JVMs of their own in a temporary folder.
 */
public class InicioAVTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private static final List<String> ESTADOS = Arrays.asList("ESTADO_SOLICITACAO_VENDEDOR", "ESTADO_SOLICITACAO_PEDIDO",
		"ESTADO_SOLICITACAO_CLIENTE", "ESTADO_SOLICITACAO_PRODUTO", "ESTADO_SOLICITACAO_LOJA", "ESTADO_SOLICITACAO_QUANTIDADE",
		"ESTADO_SOLICITACAO_DESCONTO", "ESTADO_SOLICITACAO_FORMA_PGTO", "ESTADO_SOLICITACAO_PLANO_PGTO",
		"ESTADO_SOLICITACAO_VALOR_PLANO_FORMA", "ESTADO_TOTALIZACAO_PEDIDO", "FECHADO_AV");

	@Test
	public void baseETelaDoInicioDoAV() throws Exception
	{
		new File(pasta.getRoot(), "target/bases").mkdirs();
		new File(pasta.getRoot(), "bases").mkdir();
		for (String arquivo : new String[] {"dics/dic campos.txt", "telaprincipalav.tela"})
		{
			File destino = new File(pasta.getRoot(), arquivo);
			destino.getParentFile().mkdirs();
			Files.copy(new File(getClass().getResource("/componente/" + arquivo).toURI()).toPath(), destino.toPath());
		}
		EmPastaPropria.roda(pasta.getRoot(), InicioAVTest.class, "instala");
		EmPastaPropria.roda(pasta.getRoot(), InicioAVTest.class, "confere");
	}

	public static void instala() throws Exception
	{
		new InstaladorBaseOperacoesAV().instalarBase();
		InstaladorBaseDadosP2K.main(new String[] {"N"});
	}

	public static void confere() throws Exception
	{
		ConcentradorCadastrosComponente conc = new ConcentradorCadastrosComponente();
		conc.getCadastroBancoProdutos().beginTransaction(6);
		assertFalse(conc.getCadastroPercentuais().busca().isEmpty());
		assertFalse(conc.getCadastroFormasRecebimento().busca().isEmpty());
		conc.getCadastroBancoProdutos().commitTransaction();

		ConjuntoCampo campos = new LeitorArquivoCampos(new File("dics/dic campos.txt")).getDicionario().getConjuntoCampos();
		List<String> tela = Files.readAllLines(new File("telaprincipalav.tela").toPath());
		conc.getCadastroBancoOperacoes().beginTransaction(6);
		for (String nome : ESTADOS)
		{
			String campo = ((EstadoPDV) conc.getCadastroEstadosPDV().busca(new ChaveString(nome))).getMensagemDisplay();
			campos.getCampo(campo);
			assertTrue(nome + " " + campo, tela.contains(campo));
		}
		conc.getCadastroBancoOperacoes().commitTransaction();
	}
}
