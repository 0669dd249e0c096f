/*
 * Installs the base and runs QGAjusteAcessibilidade, whose output is not checked. Then, in
 * funcaoAjustada, reached by its name string, it checks that the function with key 1 has become
 * FuncaoComDescontoExtensivel with at least one accessibility stored.
 */
package com.fensaro.qg.util;

import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.FuncaoComDescontoExtensivel;
import com.fensaro.qg.Ferramenta;
import com.fensaro.services.dal.BancoDeDados;

import java.io.File;

import org.junit.Test;

public class QGAjusteAcessibilidadeTest
{
	@Test
	public void cadaFuncaoGuardaAsMacroOperacoesQueElaAcessa() throws Exception
	{
		File pasta = Ferramenta.pasta("acessibilidade");
		Ferramenta.roda(pasta, "com.fensaro.services.install.InstaladorBaseDadosP2K");

		Ferramenta.roda(pasta, "com.fensaro.qg.util.QGAjusteAcessibilidade");
		EmPastaPropria.roda(pasta, QGAjusteAcessibilidadeTest.class, "funcaoAjustada");
	}

	public static void funcaoAjustada() throws Exception
	{
		ConcentradorCadastrosComponente base = new ConcentradorCadastrosComponente();
		// The reads at 228 to 230 happen inside a read transaction on the products bank cadastre,
		// committed at 231.
		base.getCadastroBancoProdutos().beginTransaction(BancoDeDados.TRANS_LEITURA);
		// the administrator's function
		Funcao funcao = base.getCadastroFuncoes().busca(new ChaveString("1"));
		// The type is asserted before the cast at 230, so a wrong type fails as an assertion
		// rather than a ClassCastException.
		assertTrue(funcao instanceof FuncaoComDescontoExtensivel);
		assertTrue(((FuncaoComDescontoExtensivel) funcao).getAcessibilidades().size() > 0);
		base.getCadastroBancoProdutos().commitTransaction();
	}
}
