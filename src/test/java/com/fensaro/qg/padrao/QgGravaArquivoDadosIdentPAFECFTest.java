package com.fensaro.qg.padrao;

import static org.junit.Assert.assertTrue;

import com.fensaro.qg.Ferramenta;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class QgGravaArquivoDadosIdentPAFECFTest
{
	@Test
	public void osDadosDoLaudoModeloVaoAoArquivoDeIdentificacao() throws Exception
	{
		File pasta = Ferramenta.pasta("arquivoIdentPAFECF");

		String saida = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QgGravaArquivoDadosIdentPAFECF");
		assertTrue(saida, saida.contains("Processo concluido com sucesso"));
		// the enciphering needs the key store of the security library, absent here: the code then writes them open
		List<String> linhas = Files.readAllLines(new File(pasta, "dadosArquivoIdentPAFECF.txt").toPath());
		assertTrue(linhas.toString(), linhas.contains("NUM_LAUDO=PSP0282016") && linhas.contains("UF=SP") && linhas.contains("VERSAO_ER_PAF_ECF=0206"));
	}
}
