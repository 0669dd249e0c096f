/*
 * Installs the base in a fresh folder, runs the function-to-discount migration with 15.00 as the
 * maximum discount, and checks its success message. It then checks the migrated data in
 * usuarioComDesconto. EmPastaPropria.roda finds that method by its name string, so it must stay
 * public, static and spelled as passed.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.usuarios.FuncaoComDesconto;
import com.fensaro.qg.Ferramenta;
import com.fensaro.services.dal.BancoDeDados;

import java.io.File;

import org.junit.Test;

public class QGMigraFuncaoParaFuncaoDescontoTest
{
	@Test
	public void asFuncoesPassamATerODescontoMaximoEOsUsuariosAsSeguem() throws Exception
	{
		File pasta = Ferramenta.pasta("funcaoDesconto");
		Ferramenta.roda(pasta, "com.fensaro.services.install.InstaladorBaseDadosP2K");

		// This argument and the expected string at 36 go together: whatever maximum is passed here
		// is what the administrator's function must report after the migration.
		String saida = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QGMigraFuncaoParaFuncaoDesconto", "15.00");
		assertTrue(saida, saida.contains("Migracao realizada com sucesso!"));
		EmPastaPropria.roda(pasta, QGMigraFuncaoParaFuncaoDescontoTest.class, "usuarioComDesconto");
	}

	public static void usuarioComDesconto() throws Exception
	{
		ConcentradorCadastrosComponente base = new ConcentradorCadastrosComponente();
		// The lookup runs inside a read transaction opened on the products bank cadastre and
		// committed at 37.
		base.getCadastroBancoProdutos().beginTransaction(BancoDeDados.TRANS_LEITURA);
		// the administrator 001
		FuncaoComDesconto funcao = (FuncaoComDesconto) base.getCadastroUsuarios().buscaPorLogin("001").getFuncaoExercida();
		assertEquals("15.00", funcao.getDescontoMaximo().toString());
		base.getCadastroBancoProdutos().commitTransaction();
	}
}
