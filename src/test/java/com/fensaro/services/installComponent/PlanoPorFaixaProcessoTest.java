package com.fensaro.services.installComponent;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDeDados;
import com.fensaro.services.installComponent.lc.InstaladorBaseOperacoesPDVLC;

import java.io.File;

import org.junit.Test;

public class PlanoPorFaixaProcessoTest
{
	@Test
	public void oInstaladorGravaOProcessoDosPlanosPorFaixa() throws Exception
	{
		new File("target/bases").mkdirs();
		new InstaladorBaseOperacoesPDVLC().instalarBase();

		// the process the fixed-by-range plan's page offers: an event of type 11
		ConcentradorCadastrosComponente pdv = new ConcentradorCadastrosComponente();
		pdv.getCadastroBancoOperacoes().beginTransaction(BancoDeDados.TRANS_LEITURA);
		MacroOperacao faixas = (MacroOperacao) pdv.getCadastroEventos().buscaPDV(new ChaveString("026"));
		pdv.getCadastroBancoOperacoes().commitTransaction();
		assertEquals(11, faixas.getTipo());
		assertEquals("com.fensaro.oper.pos.MicProcessaPlanoPorFaixa", faixas.getFluxo().getOpcaoDefault().getOperacao());
	}
}
