package com.fensaro.components;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.Arrays;

import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.generic.EmuladorImpressora;
import com.fensaro.devices.virtual.ImpressoraNaoFiscalVirtual;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.oper.pos.PDVEmulado;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A sale on the PDV's emulated fiscal printer (no fiscal device: the code's own emulator prints on
 * a non-fiscal printer and keeps the fiscal counters): the coupon number advances once per sale
 * and the grand total takes the items gross (before their discount). The emulator keeps its
 * memory in files under the working directory, so the scenario runs in a JVM of its own inside a
 * temporary folder.
 */
public class GerenciadorImpressoraFiscalEmuladaPDVTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void vendaAvancaOCupomESomaNosTotais() throws Exception
	{
		// the emulator's non-fiscal totals (the cash withdrawal is ANF07), read from the class path
		Files.write(pasta.newFile("acumuladoresNaoFiscais.properties").toPath(), Arrays.asList("ANF07=SANGRIA"));
		// the transactions base each sale's fiscal counters are recorded in: ObjectStore, a local file
		pasta.newFolder("bases");
		Files.write(pasta.newFile("CADBdTransacoes.properties").toPath(), Arrays.asList("nome=Transacoes",
			"url=bases/Transacoes", "timeout=60000", "conexaoAutomatica=true", "servidorEscrita=127.0.0.1"));
		EmPastaPropria.roda(pasta.getRoot(), GerenciadorImpressoraFiscalEmuladaPDVTest.class, "vendaNaPasta");
	}

	public static void vendaNaPasta() throws Exception
	{
		PDV pdv = PDVEmulado.novo();
		Loja loja = new Loja("1", new CGC(), "Centro", "Loja Centro", "127.0.0.1", 5000);
		loja.setEndereco(new Endereco(10, 0, "Rua", "Direita", "Centro", "Recife", "PE", "50000000", "BR"));
		pdv.getConfiguracao().setLoja(loja);
		pdv.setConcentradorCadastros(new ConcentradorCadastrosComponente());
		ControladorPerifericos perifericos = pdv.getPerifericos();
		EmuladorImpressora emulador = new EmuladorImpressora(perifericos.getCmos().getCmos(),
			ImpressoraNaoFiscalVirtual.class.getName(), null, false);
		GerenciadorImpressoraFiscalEmuladaPDV impressora = new GerenciadorImpressoraFiscalEmuladaPDV(emulador, pdv, perifericos);

		// the day opens with the PDV, which hands the printer its tax rates
		impressora.iniciaDia();
		impressora.sincronizaTabelaTributacoes(new String[] {"T18"}, new CSIBigDecimal[] {new CSIBigDecimal("18.00")});
		int cupom = impressora.getLeituraNumeroCupom();
		CSIBigDecimal gt = impressora.getLeituraTotalizadoresGlobais().getGrandeTotal();
		impressora.iniciaCupomVenda();
		impressora.vendeProduto("0001", "CAMISA", "T18", new CSIBigDecimal("10.00"), new CSIBigDecimal("1"),
			new CSIBigDecimal("10.00"), "UN", CSIBigDecimal.getZero(), CSIBigDecimal.getZero(), "", 0, null);
		impressora.vendeProduto("0002", "MEIA", "T18", new CSIBigDecimal("5.50"), new CSIBigDecimal("1"),
			new CSIBigDecimal("5.50"), "UN", CSIBigDecimal.getZero(), new CSIBigDecimal("0.50"), "D", 0, null);
		impressora.totalizaCupom(new CSIBigDecimal("15.00"), CSIBigDecimal.getZero(), "");
		impressora.recebePagamento("01", new CSIBigDecimal("15.00"));
		impressora.finalizaVenda("");

		assertEquals(cupom + 1, impressora.getLeituraNumeroCupom());
		assertEquals("15.50", impressora.getLeituraTotalizadoresGlobais().getGrandeTotal().subtract(gt).toString());
	}
}
