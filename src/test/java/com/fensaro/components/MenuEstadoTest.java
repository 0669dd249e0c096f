package com.fensaro.components;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.oper.pos.PDVEmulado;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.fileReader.LeitorArquivoCampos;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sun.reflect.ReflectionFactory;

/**
 * Componente.atualizaTela builds the menu of a state from the file <STATE>.menu of the working
 * directory (lines code#description#key, shipped in componente/ and copied there as the README's
 * PDV steps do): the options go to the dictionary's MENU_n fields of the screen telaMenu, and the
 * table code -> key is what ENTRA reads back from the CMOS.
 */
public class MenuEstadoTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** The screens manager as the menu uses it: the screen it is asked to show. */
	public static class Telas extends GerenciadorFramesCSI
	{
		String exibida;

		public Telas() throws Exception
		{
			super(null, null, null);
		}

		public void exibeTela(String path, Dicionario dicionario)
		{
			exibida = path;
		}

		public String[] getCodigoCamposUsados()
		{
			return new String[0];
		}
	}

	@Test
	public void menuDoEstadoDisponivelLidoDoArquivo() throws Exception
	{
		pasta.newFile("constantesPerifericos.properties");
		Files.copy(new File(getClass().getResource("/componente/DISPONIVEL.menu").toURI()).toPath(),
			new File(pasta.getRoot(), "DISPONIVEL.menu").toPath());
		Files.copy(new File(getClass().getResource("/componente/PAGTO_CREDIARIO.menu").toURI()).toPath(),
			new File(pasta.getRoot(), "PAGTO_CREDIARIO.menu").toPath());
		EmPastaPropria.roda(pasta.getRoot(), MenuEstadoTest.class, "menu");
	}

	public static void menu() throws Exception
	{
		PDV pdv = PDVEmulado.novo();
		Dicionario dic = new LeitorArquivoCampos(new File(MenuEstadoTest.class.getResource("/componente/dics/dic campos.txt").toURI())).getDicionario();
		campo(pdv, "dicionario", dic);
		Telas telas = (Telas) ReflectionFactory.getReflectionFactory()
			.newConstructorForSerialization(Telas.class, Object.class.getDeclaredConstructor()).newInstance();
		campo(pdv, "gerenciadorFrames", telas);

		Hashtable hash = Componente.atualizaTela(pdv, "DISPONIVEL");

		assertEquals("telaMenu", telas.exibida);
		assertEquals("ENTRA", hash.get("01"));
		assertEquals("FX", hash.get("02"));
		assertEquals("EMITE_LEITURA", hash.get("03"));
		assertEquals("CONSULTA ITEM", hash.get("04"));
		assertEquals("01   INICIO DE VENDA", ((CampoCompleto) dic.getConjuntoCampos().getCampo("MENU_1")).getValorAtual());

		// The title payment's state lists its options on the pending-transactions screen
		pdv.getConfiguracao().setMoedaPadrao(new com.fensaro.info.moeda.Moeda("Real", "1", "R$", new com.fensaro.util.CSIBigDecimal("1")));
		hash = Componente.atualizaTela(pdv, "PAGTO_CREDIARIO");

		assertEquals("transPend", telas.exibida);
		assertEquals("ENTRA", hash.get("01"));
		assertEquals("VOLTA", hash.get("02"));
		assertEquals("01   RECEBIMENTO DE PARCELAS", ((CampoCompleto) dic.getConjuntoCampos().getCampo("TELA_TRANS_PEND_1")).getValorAtual());
	}

	private static void campo(PDV pdv, String nome, Object valor) throws Exception
	{
		Field f = PDV.class.getDeclaredField(nome);
		f.setAccessible(true);
		f.set(pdv, valor);
	}
}
