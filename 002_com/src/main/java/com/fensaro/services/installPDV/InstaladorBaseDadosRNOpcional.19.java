package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoFaixasIncompletas;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseDadosRNOpcional
{

	/**
	 * Installs the ICMS, IPI and ISS fiscal figures in one products-bank transaction. Any failure
	 * surfaces as ExcecaoErroCAD.
	 */
	private void instalarFigurasFiscais()
		throws ExcecaoErroCAD
	{
		
		CSIDebug.println("Vou instalar figuras fiscais");
		
		try
		{
			CadastroFigurasFiscais cadastroFig = getConcentrador().getCadastroFigurasFiscais();
			getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
			try
			{
				cadastroFig.inclui( getFiguraFiscalICMS1());
				cadastroFig.inclui( getFiguraFiscalICMS2());
				cadastroFig.inclui( getFiguraFiscalICMS3());
				cadastroFig.inclui( getFiguraFiscalICMS4());
				cadastroFig.inclui( getFiguraFiscalICMS5());
				cadastroFig.inclui( getFiguraFiscalICMS6());
				cadastroFig.inclui( getFiguraFiscalICMS7());
				cadastroFig.inclui( getFiguraFiscalICMS8());
				cadastroFig.inclui( getFiguraFiscalICMS9());
				cadastroFig.inclui( getFiguraFiscalICMS10());
				cadastroFig.inclui( getFiguraFiscalICMS11());
				cadastroFig.inclui( getFiguraFiscalICMS12());
				cadastroFig.inclui( getFiguraFiscalICMS13());
				cadastroFig.inclui( getFiguraFiscalICMS14());
				cadastroFig.inclui( getFiguraFiscalICMS15());
				cadastroFig.inclui( getFiguraFiscalIPI());
				cadastroFig.inclui( getFiguraFiscalISS());
				
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(
					 new ExcecaoLocal("Erro na criacao das figuras fiscais")
				);
			}
			// Reached only when all seventeen fiscal figures (ICMS 1 to 15, then IPI and ISS) were
			// included without error.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}	
		catch (ExcecaoCADFatal e)
		{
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
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("Instalei figuras fiscais com sucesso !!!");
	}

	/**
	 * Creates the single top-level store component group in its own transaction.
	 */
	private void instalarGruposComponentes()
		throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarGruposComponentes() ##INICIO##");

		CSIDebug.println("	Vou instalar os grupos de componentes");
		try
		{
			CSIDebug.println("	Vou pegar o cadastro...");
			CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();
			CSIDebug.println("	Obtive o cadastro.");
			// This uses the component-configuration bank's transaction, not the products bank used
			// by every other installer in this class. Begin and commit must target the same bank.
			getConcentrador().getCadastroBancoConfComponente().beginTransaction((byte)7);
			// The root group gets code "9999" and is the only group this installer creates.
			// Inclusion raises ExcecaoObjetoJaExistente if it already exists, and that is wrapped
			// below.
			GrupoComponente principal = new GrupoComponente(0,"9999");
			principal.setDescricao("Loja");
			principal.setDescricaoCompleta("Componentes da Loja");
			cadastroGrupos.inclui(principal);
			getConcentrador().getCadastroBancoConfComponente().commitTransaction();
		}
		catch (ExcecaoCADFatal e)
		{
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

		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarGruposComponentes() ##FIM##");
	}

	
	
	/**
	 * Installs three group items in one transaction, in the fixed order 1, 2, 3.
	 */
	private void instalarItemGrupo()
		throws ExcecaoErroCAD
	{
		
		try
		{
			CadastroItemGrupo cadastroItem = getConcentrador().getCadastroItemGrupo();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
			
				System.out.println("Vou instalar o 1o item grupo...");
				cadastroItem.inclui(getItemGrupo1());
				System.out.println("Vou instalar o 2o item grupo...");
				cadastroItem.inclui(getItemGrupo2());				
				System.out.println("Vou instalar o 3o item grupo...");		
				cadastroItem.inclui(getItemGrupo3());				
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Dados do Item grupo Invalidos"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei ItemGrupo com sucesso !!!");
	}
		
	/**
	 * Installs one fiscal location. Every CAD failure, including a duplicate, is rethrown as
	 * ExcecaoErroCAD with its cause.
	 */
	private void instalarLocalFiscal()
		throws ExcecaoErroCAD
	{
		CSIDebug.println("Vou instalar local fiscal");
		try
		{
			CadastroLocaisFiscais cadastroLocais = getConcentrador().getCadastroLocaisFiscais();
			
			getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				
			LocalFiscal local = getLocalFiscal();				
			cadastroLocais.inclui(local);
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			
		}
		catch (ExcecaoCADFatal e)
		{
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
		
		CSIDebug.println("Instalei local fiscal com sucesso !!!");
	}
		
	/**
	 * Installs four currencies in one transaction.
	 */
	private void instalarMoedas()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroMoedas moedas = getConcentrador().getCadastroMoeda();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				moedas.inclui(criaMoeda1());
				moedas.inclui(criaMoeda2());
				moedas.inclui(criaMoeda3());
				moedas.inclui(criaMoeda4());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao das categorias fiscais"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei CategoriaFiscalICMS com sucesso !!!");
	}
		
	/**
	 * Both operation natures are built before either is included. A failure while building them
	 * happens before any inclusion in this transaction.
	 */
	private void instalarNaturezaOperacao()
		throws ExcecaoErroCAD
	{
		CSIDebug.println("Vou instalar natureza de operacao");
		try
		{
			CadastroNaturezasOperacao cadastroNat = getConcentrador().getCadastroNaturezasOperacao();
			
			getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				
			NaturezaOperacao nat = getNaturezaOperacao();				
			NaturezaOperacao nat1 = getNaturezaOperacao1();				
			cadastroNat.inclui(nat);
			cadastroNat.inclui(nat1);			
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			
		}
		catch (ExcecaoCADFatal e)
		{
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
		
		CSIDebug.println("Instalei natureza de operacao com sucesso !!!");
	}
		

	
	/**
	 * Installs the Cofins, IPI and ISS categories, in that order, in one transaction.
	 */
	private void instalarOutrasCategoriasFiscais()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroCategoriasFiscais cadastroCategoria = getConcentrador().getCadastroCategoriasFiscais();

			try
			{
				System.out.println("Vou iniciar instalacao de outras categorias ");
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				System.out.println(" peguei concentrar ");
				cadastroCategoria.inclui( getCategoriaFiscalCofins());
				System.out.println("inclui Cofins");
				cadastroCategoria.inclui( getCategoriaFiscalIPI1());
				System.out.println("inclui IPI");
				cadastroCategoria.inclui( getCategoriaFiscalISS1());
				System.out.println("inclui ISS");
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				System.out.println("comitei ");
			}
			catch(Exception f)
			{
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao das categorias fiscais"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei as demais Categorias Fiscais com sucesso !!!");
	}

	/**
	 * Installs five ICMS percentages in one transaction.
	 */
	private void instalarPercentualICMS()
		throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarPercentualICMS() ##INICIO##");
		try
		{
			CadastroPercentuaisImpostos cadastroPercentuais = getConcentrador().getCadastroPercentuais();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				cadastroPercentuais.inclui(getPercentualICMS1());
				cadastroPercentuais.inclui(getPercentualICMS2());
				cadastroPercentuais.inclui(getPercentualICMS3());
				cadastroPercentuais.inclui(getPercentualICMS4());
				cadastroPercentuais.inclui(getPercentualICMS5());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos percentuais icms"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarPercentualICMS() ##FIM##");
	}
		
	/**
	 * Installs the single ISS percentage in its own transaction.
	 */
	private void instalarPercentualISS()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroPercentuaisImpostos cadastroPercentuais = getConcentrador().getCadastroPercentuais();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				cadastroPercentuais.inclui(getPercentualISS());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos percentuais icms"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("Instalei PercentualISS com sucesso !!!");
	}
		
	/**
	 * Installs every payment plan in a single products-bank transaction.
	 */
	private void instalarPlanoPagamento()
		throws ExcecaoErroCAD
	{
		try
		{
			System.out.println("Cria cadastro");
			// Unlike the other installers, this one has no catch-all inner block. Each failure
			// keeps its own exception type inside the ExcecaoErroCAD it throws.
			CadastroPlanoPagamento cadastroPlanoPagamento = getConcentrador().getCadastroPlanoPagamento();

			try
			{
				System.out.println("Da begin transaction");
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				System.out.println("Cria plano1");
				cadastroPlanoPagamento.inclui(criaPlano1());
				System.out.println("Cria plano2");
				cadastroPlanoPagamento.inclui(criaPlano2());
				System.out.println("Cria plano3");
				cadastroPlanoPagamento.inclui(criaPlano3());
				System.out.println("Cria plano4");
				cadastroPlanoPagamento.inclui(criaPlano4());
				System.out.println("Cria plano5");
				cadastroPlanoPagamento.inclui(criaPlano5());
				System.out.println("Cria plano6");
				cadastroPlanoPagamento.inclui(criaPlano6());
				System.out.println("Cria plano7");
				cadastroPlanoPagamento.inclui(criaPlano7());
				System.out.println("Cria plano10");
				cadastroPlanoPagamento.inclui(criaPlano10());
				System.out.println("Cria plano11");
				cadastroPlanoPagamento.inclui(criaPlano11());
				System.out.println("Cria plano12");
				cadastroPlanoPagamento.inclui(criaPlano12());
				System.out.println("Cria plano13");
				cadastroPlanoPagamento.inclui(criaPlano13());
				System.out.println("Cria plano14");
				cadastroPlanoPagamento.inclui(criaPlano14());
				System.out.println("Cria plano15");
				cadastroPlanoPagamento.inclui(criaPlano15());
				System.out.println("Cria plano16");
				cadastroPlanoPagamento.inclui(criaPlano16());
				System.out.println("Cria plano17");
				cadastroPlanoPagamento.inclui(criaPlano17());
				System.out.println("Cria plano18");
				cadastroPlanoPagamento.inclui(criaPlano18());
				System.out.println("Cria plano19");
				cadastroPlanoPagamento.inclui(criaPlano19());
				System.out.println("Cria plano20");
				cadastroPlanoPagamento.inclui(criaPlano20());
				System.out.println("Cria plano21");
				cadastroPlanoPagamento.inclui(criaPlano21());
				System.out.println("Cria plano22");
				cadastroPlanoPagamento.inclui(criaPlano22());
				System.out.println("Cria plano23");
				cadastroPlanoPagamento.inclui(criaPlano23());
				System.out.println("Cria plano24");
				cadastroPlanoPagamento.inclui(criaPlano24());

				System.out.println("Cria plano25");
				cadastroPlanoPagamento.inclui(criaPlano25());
				System.out.println("Cria plano26");
				cadastroPlanoPagamento.inclui(criaPlano26());
				System.out.println("Cria plano27");
				cadastroPlanoPagamento.inclui(criaPlano27());
				System.out.println("Cria plano28");
				cadastroPlanoPagamento.inclui(criaPlano28());
				System.out.println("Cria plano29");
				cadastroPlanoPagamento.inclui(criaPlano29());
				System.out.println("Cria plano30");
				cadastroPlanoPagamento.inclui(criaPlano30());
				System.out.println("Cria plano31");
				cadastroPlanoPagamento.inclui(criaPlano31());
				System.out.println("Cria plano32");
				cadastroPlanoPagamento.inclui(criaPlano32());
				System.out.println("Cria plano33");
				cadastroPlanoPagamento.inclui(criaPlano33());
				System.out.println("Cria plano34");
				cadastroPlanoPagamento.inclui(criaPlano34());
				System.out.println("Cria plano35");
				cadastroPlanoPagamento.inclui(criaPlano35());
				System.out.println("Cria plano36");
				cadastroPlanoPagamento.inclui(criaPlano36());
				System.out.println("Cria plano37");
				cadastroPlanoPagamento.inclui(criaPlano37());
				System.out.println("Cria plano38");
				cadastroPlanoPagamento.inclui(criaPlano38());
				System.out.println("Cria plano39");
				cadastroPlanoPagamento.inclui(criaPlano39());
				System.out.println("Cria plano40");
				cadastroPlanoPagamento.inclui(criaPlano40());
				System.out.println("Cria plano41");
				cadastroPlanoPagamento.inclui(criaPlano41());
				System.out.println("Cria plano42");
				cadastroPlanoPagamento.inclui(criaPlano42());
				System.out.println("Cria plano43");
				cadastroPlanoPagamento.inclui(criaPlano43());
				System.out.println("Cria plano44");
				cadastroPlanoPagamento.inclui(criaPlano44());
				System.out.println("Cria plano45");
				cadastroPlanoPagamento.inclui(criaPlano45());
				System.out.println("Cria plano46");
				cadastroPlanoPagamento.inclui(criaPlano46());
				System.out.println("Cria plano47");
				cadastroPlanoPagamento.inclui(criaPlano47());
				System.out.println("Cria plano48");
				cadastroPlanoPagamento.inclui(criaPlano48());

				System.out.println("Cria planoVendaExpressa");
				cadastroPlanoPagamento.inclui(criaPlanoVendaExpressa());
				System.out.println("Cria planoVendaVista");
				cadastroPlanoPagamento.inclui(criaPlanoVendaVista());
				System.out.println("Incluiu os planos");
				// The commit runs only after all plans, including the express-sale and cash-sale
				// plans, have been included. A failed inclusion skips it, so none of this batch is
				// confirmed by this method.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(ExcecaoFaixasIncompletas f)
			{
				throw new ExcecaoErroCAD(f);
			}
		}
		catch (ExcecaoCADFatal e)
		{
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
		System.out.println("Instalei PlanoPagamento com sucesso !!!");
	}

	
	/**
	 * Registers the available keyboard implementations by class name, then reads them back before
	 * committing.
	 */
	private void instalarTecladosDisponiveis()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroConstanteBDTecladoDisponivel cadastroConstante = getConcentrador().getCadastroConstanteBDTecladoDisponivel();

			getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
			
			// Both constants start as null and are assigned only if building them from the INST111
			// and INST112 message descriptions throws no ExcecaoStringInvalido.
			ConstanteBDTecladoDisponivel co1 = null;
			ConstanteBDTecladoDisponivel co2 = null;
			try
			{
				co1 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST111"),
					"com.fensaro.devices.javapos.TecladoJavaPOS");
				co2 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST112"),
					"com.fensaro.devices.linux.TecladoPC");
			}
			catch (ExcecaoStringInvalido invalido)
			{
			}
			
			// The two keyboard entries are included in this order, JavaPOS first and then the PC
			// keyboard, inside the same transaction as the lookup.
			cadastroConstante.inclui(co1);
			cadastroConstante.inclui(co2);
			// The lookup after inclusion has its own catch that only prints. A failure here does
			// not stop the commit below.
			try {
				ParametrosInternacionalizacao params =new ParametrosInternacionalizacao();
			
				cadastroConstante.busca(params);
				System.out.println("Busquei todos Teclados");
			}catch (Exception e1) {e1.printStackTrace();}
			
			// The commit happens even when the lookup above failed.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoCADFatal e)
		{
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

		System.out.println("Instalei Teclados com sucesso !!!");
	}

	/**
	 * Installs eight product types in one transaction.
	 */
	private void instalarTipoProduto()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroTipoProduto cadastroTipo = getConcentrador().getCadastroTipoProduto();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				cadastroTipo.inclui(getTipoProduto1());
				cadastroTipo.inclui(getTipoProduto2());
				cadastroTipo.inclui(getTipoProduto3());
				cadastroTipo.inclui(getTipoProduto4());
				cadastroTipo.inclui(getTipoProduto5());
				cadastroTipo.inclui(getTipoProduto6());
				cadastroTipo.inclui(getTipoProduto7());
				cadastroTipo.inclui(getTipoProduto8());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos tipos de produtos"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei TipoProduto com sucesso !!!");
	}
}
