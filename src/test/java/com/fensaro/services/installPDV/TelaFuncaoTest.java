package com.fensaro.services.installPDV;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.info.telaspdv.TelaPDV;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The function screen the PDV shows for its readings and function menu (PDV.exibeTela("funcao")):
 * the shipped componente/funcao.tela, read from the working directory as AtualizadorTelasPDV reads
 * each screen it installs, is the screen of that name.
 */
public class TelaFuncaoTest {
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void telaFuncaoInstaladaComONomeQueOPDVPede() throws Exception {
		Files.copy(TelaFuncaoTest.class.getResourceAsStream("/componente/funcao.tela"), new File(pasta.getRoot(), "funcao.tela").toPath());
		EmPastaPropria.roda(pasta.getRoot(), TelaFuncaoTest.class, "le");
	}

	public static void le() throws Exception {
		Method le = AtualizadorTelasPDV.class.getDeclaredMethod("destransformaTela", String.class, String.class);
		le.setAccessible(true);
		TelaPDV tela = (TelaPDV) le.invoke(new AtualizadorTelasPDV(), "funcao.tela", "0001");
		assertEquals("funcao", tela.getNome());
	}
}
