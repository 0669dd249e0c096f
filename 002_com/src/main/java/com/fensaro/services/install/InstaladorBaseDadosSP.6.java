/*
 * Installs the SP day-opening and day-closing processes and the available keyboard constants into
 * the registries reached through a ConcentradorCadastrosP2K, and builds zero-padded event codes.
 * Each process is a chain of flows, where every flow wraps one micro-process plus the flow that
 * follows it, so the chains are built from the last step back to the first. Writes go through the
 * concentrator's operations or products bank between beginTransaction and commitTransaction. The
 * concentrator is stored by setConcentrador and read back through getConcentrador().
 */
package com.fensaro.services.install;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.processos.aberturaDia.FluxoMicroAtualizaDataMovimentoSP;
import com.fensaro.info.processos.aberturaDia.FluxoMicroCheckAberturaDia;
import com.fensaro.info.processos.aberturaDia.FluxoMicroFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.MicroProcAtualizaDataMovSP;
import com.fensaro.info.processos.aberturaDia.MicroProcCheckPreCondicoesAD;
import com.fensaro.info.processos.aberturaDia.MicroProcFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.ProcessoAberturaDia;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckPreCondicoesFD;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckTransProcessadas;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckTransacoesFx;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckTransacoesFz;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroConsistenciaNSU;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroConsistenciaVendas;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroFinalizaFechamentoDia;
import com.fensaro.info.processos.fechamentoDia.MicroProcCheckPreCondicoesFD;
import com.fensaro.info.processos.fechamentoDia.MicroProcCheckTransProcessadas;
import com.fensaro.info.processos.fechamentoDia.MicroProcFinalizaFechamentoDia;
import com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFx;
import com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFz;
import com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaNSU;
import com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaVendas;
import com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Vector;

public class InstaladorBaseDadosSP
{
	/**
	 * Concentrator used by the installation methods; it stays null until setConcentrador assigns
	 * one.
	 */
	ConcentradorCadastrosP2K concentradorCadastros = null;

	/**
	 * Builds both SP processes and stores them through CadastroEventos. Every exception, including
	 * failures while building the chains, is caught and only logged, so callers never see an error
	 * from this method.
	 */
	private void instalarProcessosSP()
	{
		CSIDebug.println("###########################################################");
		CSIDebug.println("###########################################################");
		CSIDebug.println("INSTALANDO PROCESSOS DO SP");
		CSIDebug.println("###########################################################");
		CSIDebug.println("###########################################################");

		try
		{
			// Local reference used for the event registry and the transaction calls at the end of
			// the method.
			ConcentradorCadastrosP2K cadastros = getConcentrador();
			/** Processo de Abertura **/
			CSIDebug.println("#########################################################");
			CSIDebug.println("PROCESSO DE ABERTURA DE DIA");
			CSIDebug.println("#########################################################");

			CSIDebug.println("insereProcesoBD :: Cria Micro de Finalizacao da Abertura de Dia");
			MicroProcFinalizaAberturaDia microFinalizaAbertura = new MicroProcFinalizaAberturaDia("MicroFinalizaAberturaDia");

			CSIDebug.println("insereProcesoBD :: Cria Fluxo de Finalizacao da Abertura de Dia");
			// A null next flow makes this the last link, so finalizing ends the opening chain.
			FluxoMicroFinalizaAberturaDia fluxoFinalizacao = new FluxoMicroFinalizaAberturaDia("FluxoFinalizacao", microFinalizaAbertura, null);

			CSIDebug.println("insereProcesoBD :: Cria Micro de atualizacao de data");
			MicroProcAtualizaDataMovSP microAtualizaData = new MicroProcAtualizaDataMovSP("MicroAtualizaData");

			CSIDebug.println("insereProcesoBD :: Cria Fluxo de Atualizacao");
			// Each flow is handed the flow built just before it, which gives the run order check,
			// then update date, then finalize.
			FluxoMicroAtualizaDataMovimentoSP fluxoAtualizacao = new FluxoMicroAtualizaDataMovimentoSP( "FluxoAtualizacao", microAtualizaData, fluxoFinalizacao);

			CSIDebug.println("insereProcesoBD :: Cria Micro de Checagem");
			MicroProcCheckPreCondicoesAD microChecaData = new MicroProcCheckPreCondicoesAD("MicroChecaData");

			CSIDebug.println("insereProcesoBD :: Cria Fluxo de Checagem");
			FluxoMicroCheckAberturaDia fluxoChecagem = new FluxoMicroCheckAberturaDia("FluxoAbertura",microChecaData, fluxoAtualizacao);

			CSIDebug.println("insereProcesoBD :: Cria Processo de Abertura");
			// The process holds only the head of the chain, the checking flow.
			ProcessoAberturaDia processoAbertura = new ProcessoAberturaDia("ABERTURA_DIA", fluxoChecagem);

			// Marks the opening process as not concurrent.
			processoAbertura.setConcorrente(false);

			CSIDebug.println("#########################################################");
			CSIDebug.println("PROCESSO DE ABERTURA DE DIA OK OK OK OK OK OK OK OK OK OK");
			CSIDebug.println("#########################################################");

			/** Processo de Fechamento **/
			CSIDebug.println("#########################################################");
			CSIDebug.println("PROCESSO DE FECHAMENTO DE DIA");
			CSIDebug.println("#########################################################");
			CSIDebug.println("insereProcesoBD :: Cria Processo de Fechamento");

			// The closing chain is built in reverse in the same way. Its run order is
			// preconditions, NSU consistency, processed transactions, Fx check, Fz check, sales
			// consistency, then finalize.
			MicroProcFinalizaFechamentoDia microTransFinaliza = new MicroProcFinalizaFechamentoDia("MicroProcFinalizaFechamentoDia");
			FluxoMicroFinalizaFechamentoDia fluxoTransFinaliza =new FluxoMicroFinalizaFechamentoDia("FluxoMicroFinalizaFechamentoDia",microTransFinaliza, null);

			MicroProcessoConsistenciaVendas microTransVendas = new MicroProcessoConsistenciaVendas("MicroProcessoConsistenciaVendas");
			FluxoMicroConsistenciaVendas fluxoTransVendas = new FluxoMicroConsistenciaVendas("FluxoMicroConsistenciaVendas",microTransVendas, fluxoTransFinaliza);

			MicroProcessoCheckTransacoesFz microTransFz = new MicroProcessoCheckTransacoesFz("MicroProcessoCheckTransacoesFz");
			FluxoMicroCheckTransacoesFz fluxoTransFz = new FluxoMicroCheckTransacoesFz("FluxoMicroCheckTransacoesFz",microTransFz, fluxoTransVendas);

			MicroProcessoCheckTransacoesFx microTransFx = new MicroProcessoCheckTransacoesFx("MicroProcessoCheckTransacoesFx");
			FluxoMicroCheckTransacoesFx fluxoTransFx = new FluxoMicroCheckTransacoesFx("FluxoMicroCheckTransacoesFx",microTransFx,fluxoTransFz);

			MicroProcCheckTransProcessadas microTransProcessadas = new MicroProcCheckTransProcessadas("MicroProcCheckTransProcessadas");
			FluxoMicroCheckTransProcessadas fluxoTransProcessadas = new FluxoMicroCheckTransProcessadas("FluxoMicroCheckTransProcessadas",microTransProcessadas,fluxoTransFx);

			MicroProcessoConsistenciaNSU microConsistenciaNSU = new MicroProcessoConsistenciaNSU("MicroProcessoConsistenciaNSU");
			FluxoMicroConsistenciaNSU fluxoConsistenciaNSU = new FluxoMicroConsistenciaNSU("FluxoMicroConsistenciaNSU",microConsistenciaNSU, fluxoTransProcessadas);

			MicroProcCheckPreCondicoesFD microCheckPreCondicoes = new MicroProcCheckPreCondicoesFD("MicroProcCheckPreCondicoesFD");
			FluxoMicroCheckPreCondicoesFD fluxoPreCondicoes = new FluxoMicroCheckPreCondicoesFD("FluxoMicroCheckPreCondicoesFD",microCheckPreCondicoes,fluxoConsistenciaNSU);

			// Unlike the opening process, the identifier comes from ProcessoFechamentoDia's own
			// constant instead of a literal.
			ProcessoFechamentoDia processoFechamento = new ProcessoFechamentoDia(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,fluxoPreCondicoes);
			processoFechamento.setConcorrente(false);

			CSIDebug.println("#########################################################");
			CSIDebug.println("PROCESSO DE FECHAMENTO DE DIA OK ");
			CSIDebug.println("#########################################################");

			CSIDebug.println("insereProcesoBD :: Coloca Processo no Banco");

			CadastroEventos eventos = cadastros.getCadastroEventos();
            // Both inclusions must fall between this begin and the commit below. If anything
            // throws before the commit, control goes to the outer catch and commitTransaction is
            // never called.
            cadastros.getCadastroBancoOperacoes().beginTransaction( 7 );
			try
			{
				eventos.inclui(processoAbertura);
				eventos.inclui(processoFechamento);
			}
			catch (ExcecaoObjetoJaExistente e2)
			{
				// On a duplicate, the opening process is deleted by its ChaveString key and
				// included again. The closing process is not retried in this handler.
				eventos.exclui((ChaveString)processoAbertura.getChave());
				eventos.inclui(processoAbertura);
			}
            // Reached only when the inclusions, or the replacement in the handler, complete
            // without another exception.
            cadastros.getCadastroBancoOperacoes().commitTransaction();
			CSIDebug.println("insereProcesoBD :: Coloca Processo no Banco OK");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}

	/**
	 * Registers two keyboard constants, each pairing a message description with a device class
	 * name, inside a products-bank transaction. Data-layer exceptions are rethrown wrapped in
	 * ExcecaoErroCAD.
	 */
	private void instalarTecladosDisponiveis() throws ExcecaoErroCAD
	{
		try
		{
			CadastroConstanteBDTecladoDisponivel cadastroConstante = getConcentrador().getCadastroConstanteBDTecladoDisponivel();
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);

			ConstanteBDTecladoDisponivel co1 = null;
			ConstanteBDTecladoDisponivel co2 = null;
			try
			{
				// Descriptions are looked up by message key, and the second argument is the fully
				// qualified name of the keyboard class.
				co1 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST111"), "com.fensaro.devices.javapos.TecladoJavaPOS");
				co2 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST112"), "com.fensaro.devices.linux.TecladoPC");
			}
			catch (ExcecaoStringInvalido e)
			{
			}

			cadastroConstante.inclui(co1);
			cadastroConstante.inclui(co2);

			// Searches the registry after the two inclusions. A failure here is only printed and
			// does not stop the commit.
			try {
				cadastroConstante.busca(new ParametrosInternacionalizacao());
				System.out.println("Busquei todos Teclados");
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			// Commits only if both inclusions succeeded. Any earlier data-layer exception skips
			// this line and leaves through the catches below.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoCADFatal e)
		{
			// Every catch that follows wraps its exception in the same ExcecaoErroCAD, so callers
			// handle one type.
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}

		// Logged only on success, because every catch above rethrows.
		CSIDebug.println("InstaladorBaseDadosSP: instalarTeclados() -> Instalei Teclados com sucesso !!!");
	}

	/**
	 * Builds a fixed-layout event code: component, group, operation, the literal "000", then
	 * cadastro. The operation and cadastro type must appear in the lists from IntConstantesLote.
	 */
	private String montaEvento(String tipoComponente, String grupoOperacoes, int tipoOperacao, int tipoCadastro) throws ExcecaoLocal
	{
		CSIDebug.println("#### InstaladorBaseDadosSP.montaEvento(String, String, int, int) ##INICIO##");

		try
		{
			// Invalid types raise ExcecaoNaoLocal, which the catch at the end turns into
			// ExcecaoLocal with a fixed message.
			String evento = null;
			Vector op = IntConstantesLote.getTiposOperacao();
			Vector cad = IntConstantesLote.getTiposCadastro();
			// The grupoOperacoes argument is always replaced with "01", so every code carries that
			// group whatever the caller passes.
			grupoOperacoes = "01";

			// The int is boxed so that contains can compare it by equals with the Integer elements
			// of the vector.
			if (!op.contains(new Integer(tipoOperacao)))
				throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());

			if (!cad.contains(new Integer(tipoCadastro)))
				throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());

			// Each field is padded with '0' only when shorter than 4 characters. Longer values are
			// kept whole, which makes the code longer.
			int maxComp = 4;
			int maxOp = 4;
			int maxCad = 4;

			String componente = tipoComponente;
			// A null tipoComponente throws NullPointerException here, which the ExcecaoNaoLocal
			// catch does not handle.
			if (componente.length() < maxComp)
				componente = StringUtil.completaString(componente, maxComp, '0', true);

			String operacao = new Integer(tipoOperacao).toString();
			if (operacao.length() < maxOp)
				operacao = StringUtil.completaString(operacao, maxOp, '0', true);

			String cadastro = new Integer(tipoCadastro).toString();
			if (cadastro.length() < maxCad)
				cadastro = StringUtil.completaString(cadastro, maxCad, '0', true);

			// Example with component "ABCD", operation 1234 and cadastro 5678: no padding is
			// needed, so the code is "ABCD" + "01" + "1234" + "000" + "5678" =
			// "ABCD0112340005678". That is 17 characters, the length whenever each part fits in 4.
			evento = componente + grupoOperacoes + operacao + "000" + cadastro;

			CSIDebug.println("#### InstaladorBaseDadosSP.montaEvento(String, String, int, int) ##FIM##");
			return evento;

		}
		catch (ExcecaoNaoLocal e)
		{
			throw new ExcecaoLocal("Evento Invalido!!!!!!!");
		}
	}

	/**
	 * Replaces the concentrator used by the installation methods. It should be called before them.
	 */
	public void setConcentrador(ConcentradorCadastrosP2K novoConcentrador) {
		this.concentradorCadastros = novoConcentrador;
	}
}
