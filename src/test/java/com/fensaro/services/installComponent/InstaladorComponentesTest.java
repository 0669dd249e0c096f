/*
 * Runs the operations-base installer chosen by code 99, then reads macro operation 2000 back
 * through the PDV's register concentrator. It checks that the operation flow and its default
 * option hold the expected operations. The object bases live under target/bases, so that folder is
 * created first.
 */
package com.fensaro.services.installComponent;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ConstantesInstaladorBaseOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDeDados;

import java.io.File;

import org.junit.Test;

public class InstaladorComponentesTest
{
	@Test
	public void oInstaladorDoCodigoGravaAsMacroOperacoesQueOPDVLe() throws Exception
	{
		// the object bases of the test resources (CADBdOperacoes, CADBdProdutos) live in target/bases
		new File("target/bases").mkdirs();

		// what InstaladorComponentes does with the code 99
		String classe = new ConstantesInstaladorBaseOperacoes().getConstantesConfiguracao().getDescricao("99");
		// Needs a public no-argument constructor, and the class must implement
		// IntInstaladorBaseOperacoes or the cast fails.
		IntInstaladorBaseOperacoes instalador = (IntInstaladorBaseOperacoes) Class.forName(classe).getConstructor().newInstance();
		instalador.instalarBase();

		// what the PDV's CMOS reads when it runs a macro operation
		ConcentradorCadastrosComponente pdv = new ConcentradorCadastrosComponente();
		// The events register is read inside a read transaction begun on the operations base,
		// which is committed right after.
		pdv.getCadastroBancoOperacoes().beginTransaction(BancoDeDados.TRANS_LEITURA);
		MacroOperacao abertura = (MacroOperacao) pdv.getCadastroEventos().buscaPDV(new ChaveString("2000"));
		pdv.getCadastroBancoOperacoes().commitTransaction();
		assertEquals("com.fensaro.oper.pos.MicAbreGaveta", abertura.getFluxo().getOperacao());
		assertEquals("com.fensaro.oper.pos.MicSincronizaImpressora", abertura.getFluxo().getOpcaoDefault().getOperacao());
	}
}
