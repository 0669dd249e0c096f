package com.fensaro.components.mataBurro;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.constantes.LayoutsEtiqueta;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.fileReader.LeitorArquivoCampos;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * The mata-burro's options start with the label layouts of parametrosGeraisPDV (layoutProduto,
 * layoutGondola, LAYOUT_INVENTARIO), which layoutsEtiqueta names; the shipped printer's layout file
 * (componente/layoutEtiquetas.txt, copied to the working directory) holds each, and a product's
 * label is laid out from the dictionary's fields as the labels file receives it.
 */
public class EtiquetasMataBurroTest
{
	private static final String ENTER = System.getProperty("line.separator");

	@After
	public void limpa()
	{
		new File("layoutEtiquetas.txt").delete();
		new File("etiquetas.txt").delete();
	}

	@Test
	public void layoutsDasOpcoesNoArquivoDaImpressora() throws Exception
	{
		Files.copy(new File(getClass().getResource("/componente/layoutEtiquetas.txt").toURI()).toPath(),
			new File(ParametrosGeraisPDV.getDescricao("arquivoImpressora")).toPath());
		ServicosMataBurro servicos = new ServicosMataBurro();
		for (String parametro : new String[] {"layoutProduto", "layoutGondola", "LAYOUT_INVENTARIO"})
		{
			String codigo = ParametrosGeraisPDV.getDescricao(parametro);
			LayoutsEtiqueta.getDescricao(codigo);
			servicos.getLayout(codigo);
		}

		Dicionario dicionario = new LeitorArquivoCampos(new File(getClass().getResource("/componente/dics/dic campos.txt").toURI()))
			.getDicionario();
		ConjuntoCampo campos = dicionario.getConjuntoCampos();
		((CampoCompleto) campos.getCampo("COD_DIG_AUT")).setValorAtual("789100010011-0");
		((CampoCompleto) campos.getCampo("DESCR_COMP")).setValorAtual("ACUCAR REFINADO 1KG");
		((CampoCompleto) campos.getCampo("PRECO_AVISTA")).setValorAtual("4.50");
		assertEquals(ENTER + "PRODUTO 789100010011-0" + ENTER + "ACUCAR REFINADO 1KG" + ENTER + "R$      4,50",
			servicos.completaLayout(servicos.getLayout(ParametrosGeraisPDV.getDescricao("layoutProduto")), dicionario));
	}
}
