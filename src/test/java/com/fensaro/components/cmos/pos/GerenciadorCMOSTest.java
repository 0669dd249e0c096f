package com.fensaro.components.cmos.pos;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.Arrays;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.virtual.CMOSVirtual;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PDV's CMOS keeps the sale across a restart: what was committed is read back, each value
 * under its own name, by a new manager over the same CMOS file; a change not committed when the
 * PDV stopped is lost. The CMOS file, its backup and the cmos/ files are written under the working
 * directory, so the scenario runs in a JVM of its own inside a temporary folder.
 */
public class GerenciadorCMOSTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void vendaSobreviveAoReinicioCadaValorComSeuNome() throws Exception
	{
		// the bases the reload reads through: ObjectStore, local files under the folder
		pasta.newFolder("bases");
		for (String base : new String[] {"Produtos", "Operacoes", "Lojas", "EventosRecebimento"})
			Files.write(pasta.newFile("CADBd" + base + ".properties").toPath(), Arrays.asList("nome=" + base,
				"url=bases/" + base, "timeout=60000", "conexaoAutomatica=true", "servidorEscrita=127.0.0.1"));
		EmPastaPropria.roda(pasta.getRoot(), GerenciadorCMOSTest.class, "reinicioNaPasta");
	}

	public static void reinicioNaPasta() throws Exception
	{
		CMOSVirtual dispositivo = new CMOSVirtual("cmos.dat");
		GerenciadorCMOS antes = new GerenciadorCMOS(dispositivo, null);
		antes.beginTransaction();
		antes.setValorTotal(new CSIBigDecimal("150.00"));
		antes.setDescontoVenda(new CSIBigDecimal("5.00"));
		antes.setDescontoPedido(new CSIBigDecimal("2.00"));
		antes.setTrocoRecebimento(new CSIBigDecimal("3.00"));
		antes.setValor(new CSIBigDecimal("153.00"));
		antes.setMarcaECF("MARCA");
		antes.setModeloECF("MODELO");
		antes.setCodigoCorrespondenteDigitado("789");
		antes.setElementoFluxo(new ElementoFluxo("B", null, null, null, "MicB"));
		antes.commitTransaction();
		// the PDV stops in the middle of the next change
		antes.beginTransaction();
		antes.setValorTotal(new CSIBigDecimal("999.00"));
		dispositivo.liberaRecursos();

		GerenciadorCMOS depois = new GerenciadorCMOS(new CMOSVirtual("cmos.dat"), new ConcentradorCadastrosComponente());
		depois.inicializaDados();
		assertEquals("150.00", depois.getValorTotal().toString());
		assertEquals("5.00", depois.getDescontoVenda().toString());
		assertEquals("2.00", depois.getDescontoPedido().toString());
		assertEquals("3.00", depois.getTrocoRecebimento().toString());
		assertEquals("153.00", depois.getValor().toString());
		assertEquals("MARCA", depois.getMarcaECF());
		assertEquals("MODELO", depois.getModeloECF());
		assertEquals("789", depois.getCodigoCorrespondenteDigitado());
		assertEquals("MicB", depois.getElementoFluxo().getOperacao());
	}
}
