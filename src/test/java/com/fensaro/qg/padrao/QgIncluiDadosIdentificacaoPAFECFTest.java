/*
 * Writes an identification file of KEY=VALUE lines into a fresh folder, next to a copy of the
 * project's bancoOracle.properties. It runs QgIncluiDadosIdentificacaoPAFECF there and then
 * queries IDENT_PAF_ECF directly over JDBC to confirm that the row landed.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.qg.Ferramenta;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Test;

public class QgIncluiDadosIdentificacaoPAFECFTest
{
	@Test
	public void osDadosDoArquivoDeIdentificacaoVaoParaABaseDoEP() throws Exception
	{
		File pasta = Ferramenta.pasta("identPAFECF");
		// the programs' own relational base, ./bancoRelacional/ep (the test resources hold an in-memory one)
		Files.copy(new File("src/main/resources/bancoOracle.properties").toPath(), new File(pasta, "bancoOracle.properties").toPath());
		// VERSAO and UF here are the values the WHERE at 100 filters on, so a change to either
		// must be made in both places.
		Files.write(new File(pasta, "dadosArquivoIdentPAFECF.txt").toPath(), Arrays.asList("NUM_LAUDO=PSP0282016", "CNPJ=11222333000181",
			"RAZAO_SOCIAL=LOJAS EXEMPLO S/A", "ENDERECO_LINHA1=Rua das Flores, 10", "ENDERECO_LINHA2=Centro", "ENDERECO_LINHA3=CEP: 01001-000",
			"ENDERECO_LINHA4=Sao Paulo", "TELEFONE=(11)3333-4444", "CONTATO=Maria", "NOME_COMERCIAL=P2K", "VERSAO=b21v001",
			"PRINCIPAL_EXE=componente.jar", "CODIGO_MD5=D991FC01", "OUTRO_EXE_MD5=nenhum", "COD_OUTRO_EXE_MD5=0", "UF=SP",
			"INSC_EST_EMP_DESENV=000000000000", "INSC_MUN_EMP_DESENV=00000000", "VERSAO_ER_PAF_ECF=0206"));

		String saida = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QgIncluiDadosIdentificacaoPAFECF");
		assertTrue(saida, saida.contains("Inseri."));
		// An H2 file base under the test folder in Oracle mode, the same path the copied
		// properties lead the program to; try-with-resources closes the result set and the
		// connection.
		try (Connection con = DriverManager.getConnection("jdbc:h2:" + pasta + "/bancoRelacional/ep;MODE=Oracle", "sa", "");
				ResultSet rs = con.createStatement().executeQuery("SELECT NUM_LAUDO, RAZAO_SOCIAL, VERSAO_ER_PAF_ECF FROM IDENT_PAF_ECF WHERE VERSAO = 'b21v001' AND UF = 'SP'"))
		{
			// False here means no row matched version b21v001 and UF SP, so the insert either did
			// not happen or went elsewhere.
			assertTrue(rs.next());
			assertEquals("PSP0282016", rs.getString(1));
			assertEquals("LOJAS EXEMPLO S/A", rs.getString(2));
			assertEquals("0206", rs.getString(3));
		}
	}
}
