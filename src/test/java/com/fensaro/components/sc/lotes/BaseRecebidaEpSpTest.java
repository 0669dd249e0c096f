package com.fensaro.components.sc.lotes;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sc.importacao.ImportadorMovHostSPTest;
import com.fensaro.info.produtos.Produto;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The store's server fills the products base it received from the store server (its model base,
 * under the file names the store server's bundles give it) with the store's products file: the
 * product of the record the store server writes (TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT) goes in with
 * the type, merchandise item and fiscal category of that base. The bases are written under the
 * working directory, so the scenario runs in JVMs of its own in a temporary folder.
 */
public class BaseRecebidaEpSpTest {
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void produtoDoArquivoDaLojaEntraNaBaseRecebida() throws Exception {
		for (String d : new String[] {"bases", "target/bases", "target/basesTeste"})
			new File(pasta.getRoot(), d).mkdirs();
		EmPastaPropria.roda(pasta.getRoot(), ImportadorMovHostSPTest.class, "instala");
		EmPastaPropria.roda(pasta.getRoot(), ImportadorMovHostSPTest.class, "estrutura");
		EmPastaPropria.roda(pasta.getRoot(), BaseRecebidaEpSpTest.class, "recebe");
		EmPastaPropria.roda(pasta.getRoot(), BaseRecebidaEpSpTest.class, "confere");
	}

	public static void recebe() throws Exception {
		Files.write(Paths.get("target/bases/Produtos_0001.txt"), Arrays.asList("4321~_~4321~_~789100000123~_~EAN13~_~1~_~UN~_~~_~~_~N~_~~_~~_~"
				+ "FEIJAO PRETO 1KG~_~FEIJAO PRETO~_~~_~~_~UN~_~1~_~01~_~~_~UN~_~1~_~1~_~0~_~01~_~~_~101~_~01/12/2026 00:00:00~_~~_~~_~0~_~~_~~_~~_~~_~~_~"
				+ "~_~~_~~_~3~_~6.10~_~LJ~_~~_~~_~~_~1~_~9.50~_~LJ~_~~_~3~_~0~_~LJ~_~~_~~_~~_~3~_~8.75~_~LJ~_~01/12/2026 00:00:00~_~~_~~_~"
				+ "null~_~null~_~null~_~null~_~null~_~null~_~~_~~_~~_~~_~~_~"));
		// the store server writes its other files too, empty without records
		for (String arquivo : new String[] {"ProdutoComposto", "Usuarios"})
			Files.write(Paths.get("target/bases/" + arquivo + "_0001.txt"), new byte[0]);
		// a full load: no list of registers
		Field cadastros = ScLibera.class.getDeclaredField("cadastrosCargaBase");
		cadastros.setAccessible(true);
		cadastros.set(null, new ArrayList());
		Method preenche = ScLibera.class.getDeclaredMethod("preencheBaseComponente", String.class, String.class);
		preenche.setAccessible(true);
		assertEquals(1, preenche.invoke(new ScLibera(null, null, null, null), "target/bases/", "0001"));
	}

	/** The filled base, opened again (the load shut it down). */
	public static void confere() throws Exception {
		ConcentradorCadastrosComponente conc = new ConcentradorCadastrosComponente();
		conc.getCadastroBancoProdutos().beginTransaction(6);
		Produto produto = conc.getCadastroProduto().buscaPorCodigoExterno("4321");
		assertEquals("FEIJAO PRETO 1KG", produto.getDescricaoCompleta());
		assertEquals("8.75", produto.getPrecoVenda().getValor().toString());
		conc.getCadastroBancoProdutos().commitTransaction();
	}
}
