package com.fensaro.components.tiraTeima;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.ProdutoAVTest;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.devices.virtual.CMOSRam;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sun.reflect.ReflectionFactory;

/**
 * The AV's price check port (AV.criaServidorConsultaTT serves it with TratadorConsultasTiraTeima over
 * the AV): the AV, without the price check's state nor the PDV's CMOS, answers a terminal's key from
 * its products base with the product's description and price; an unknown code is not found, a code
 * whose digit is wrong is an error. The AV is its CMOS over the code's in-memory CMOS, without its
 * start; the bases are written under the working directory, so the scenario runs in JVMs of their
 * own in a temporary folder.
 */
public class ConsultaTiraTeimaAVTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void avRespondeOPrecoDoProdutoAoTerminal() throws Exception
	{
		new File(pasta.getRoot(), "target/bases").mkdirs();
		new File(pasta.getRoot(), "bases").mkdir();
		EmPastaPropria.roda(pasta.getRoot(), ProdutoAVTest.class, "instala");
		EmPastaPropria.roda(pasta.getRoot(), ProdutoAVTest.class, "inclui");
		EmPastaPropria.roda(pasta.getRoot(), ConsultaTiraTeimaAVTest.class, "consulta");
	}

	public static void consulta() throws Exception
	{
		AV av = (AV) ReflectionFactory.getReflectionFactory()
			.newConstructorForSerialization(AV.class, Object.class.getDeclaredConstructor()).newInstance();
		av.setPerifericos(new ControladorPerifericos(true, new GerenciadorCMOSAv(new CMOSRam(), null),
			new ParametrosInternacionalizacao(), null, null));
		TratadorConsultasTiraTeima tratador = new TratadorConsultasTiraTeima(av);
		assertEquals("CSI_SUCESSO;7891000100110;ACUCAR REFINADO 1KG;450", responde(tratador, "7891000100110"));
		assertEquals("ERR_CH_INEX;7891000100103;;0", responde(tratador, "7891000100103"));
		assertEquals("ERRO", responde(tratador, "7891000100111"));
	}

	private static String responde(TratadorConsultasTiraTeima tratador, String codigo) throws Exception
	{
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		tratador.enviaMensagem(tratador.processaConsulta(tratador.recebeMensagem(
			new ByteArrayInputStream(("\u00020069\u0003" + codigo).getBytes()), "127.0.0.1")), saida);
		return saida.toString();
	}
}
