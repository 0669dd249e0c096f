package com.fensaro.components.sp;

import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.ChaveTelaComponente;
import com.fensaro.info.telaspdv.ChaveTelaGrupo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.moedas.IntRepositorioMoeda;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dictionaries.CadastroDicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Implementação de SpConsultaDados com objetos.
 */
public class SpConsultaDados_OO extends SP implements IntSpConsultaDados {

	private boolean realizaControleAcesso = false;
	public SP parametros;

	private IntRepositorioLojas cadLojas;
	private IntRepositorioMoeda repMoedas;

	/**
	 * Cria o componente a partir da configuração recebida e obtém os
	 * repositórios de lojas e de moedas.
	 * 
	 * @param conf
	 *            configuração do componente
	 * @exception ExcecaoConfiguracaoInvalida
	 *                configuração insuficiente para instanciar o componente
	 * @exception ExcecaoEstadoInvalido
	 *                estado inválido ao criar o componente
	 */
	public SpConsultaDados_OO(ConfSpServers conf)
			throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {

		// The SP constructor receives the configuration first, so getConcentradorCadastros is
		// available for the steps below.
		super(conf);

		// The root directory is set on the registry hub before any registry is requested, because
		// every query method gets its registries through this hub.
		getConcentradorCadastros().setDirRaiz(conf.getDiretorioRaiz());

		try {
			// An invalid component type is only logged. Construction continues with whatever type
			// SP already had.
			setTipoComponente("00");
		} catch (ExcecaoTipoComponenteInvalido e) {
			CSIDebug.println(e);
		}

		// A failure to obtain the store repository is only logged, so construction still succeeds
		// with cadLojas left null. consultaLoja reports that state later.
		try {
			this.cadLojas = FabricaDALEP.getCadastroLojas();

		} catch (Exception e) {
			CSIDebug.println(e);
		}

		// Likewise, a failure here leaves repMoedas null, and the relational branch of
		// consultaMoeda reports that state later.
		try {
			this.repMoedas = FabricaDALEP.getCadastroMoeda();

		} catch (Exception e) {
			CSIDebug.println(e);
		}

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaCadastroConstanteBDUnidadeEmbalagem(
			ChaveString chave) throws ExcecaoErroCAD {

		CadastroConstanteBDUnidadeEmbalagem cadastroConstante;

		try {
			cadastroConstante = getConcentradorCadastros()
					.getCadastroConstanteBDUnidadeEmbalagem();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		// Every object-registry query here follows the same three steps: begin with option 6 on
		// the bank that holds the registry, run consulta, then commit. Each CAD exception in these
		// steps is rewrapped as ExcecaoErroCAD.
		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// A true result means that the key was found. Not-found is reported as false, not as an
		// exception.
		boolean result = cadastroConstante.consulta(chave);

		try {
			// Commit runs after a successful lookup even though nothing was written. A commit
			// failure turns an otherwise valid answer into ExcecaoErroCAD.
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaCadastroConstanteBDUnidadeQuantidadeProduto(
			ChaveString chave) throws ExcecaoErroCAD {

		CadastroConstanteBDUnidadeQuantidadeProduto cadastroConstante;

		try {
			cadastroConstante = getConcentradorCadastros()
					.getCadastroConstanteBDUnidadeQuantidadeProduto();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroConstante.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta se campo consultado está inserido no dicionário.
	 */
	public boolean consultaCampoDicionario(ChaveString chave)
			throws ExcecaoErroCAD {
		CadastroDicionario dic;

		try {
			// The dictionary getter can throw ExcecaoLocal rather than ExcecaoCADFatal, which is
			// why this catch differs from the other registry getters.
			dic = getConcentradorCadastros().getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// The dictionary is read inside a products-bank transaction, the same bank used by most of
		// the other queries.
		boolean result = dic.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaCategoriaFiscal(ChaveString chave)
			throws ExcecaoErroCAD {

		CadastroCategoriasFiscais cadastroCategoriaFiscal;

		try {
			cadastroCategoriaFiscal = getConcentradorCadastros()
					.getCadastroCategoriasFiscais();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroCategoriaFiscal.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaCategoriaFiscal(String chave) throws ExcecaoErroCAD {

		CadastroCategoriasFiscais cadastroCategoriaFiscal;

		try {
			cadastroCategoriaFiscal = getConcentradorCadastros()
					.getCadastroCategoriasFiscais();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// The string overload wraps the key in a ChaveString. Otherwise it behaves the same as the
		// ChaveString overload.
		boolean result = cadastroCategoriaFiscal
				.consulta(new ChaveString(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaConfComponente(String chave) throws ExcecaoErroCAD {

		boolean result = false;
		CadastroConfComponentes cadastroComponente;

		try {

			cadastroComponente = getConcentradorCadastros()
					.getCadastroComponentes();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			// Component configuration is read inside a transaction on the component-configuration
			// bank.
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// If the lookup fails, the transaction is rolled back before the error is rethrown, so the
		// configuration bank is not left with an open transaction.
		try {

			result = cadastroComponente.consulta(new ChaveString(chave));

		} catch (ExcecaoErroCAD e) {
			try {

				getConcentradorCadastros().getCadastroBancoConfComponente()
						.rollbackTransaction();
			} catch (Exception f) {
				// A failure during rollback is only logged, so the original lookup error is the
				// one the caller sees.
				CSIDebug.println(e);

			}
			throw e;

		}

		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaDadosProduto(CodGeral chave) throws ExcecaoErroCAD {

		CadastroProdutoEP cadastroProduto;

		try {
			cadastroProduto = getConcentradorCadastros().getCadastroProduto();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroProduto.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaDadosProduto(String chave) throws ExcecaoErroCAD,
			ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {

		// This overload calls consultaProduto, which queries the same product registry. Code or
		// digit errors from the CodGeral constructor reach the caller before any transaction
		// opens.
		return consultaProduto(new CodGeral(chave));

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaEvento(ChaveString chave) throws ExcecaoErroCAD {

		CadastroEventos cadastroEventos;
		// The bank is kept in a local variable so that begin and commit act on the same instance.
		// Events live in the operations bank, not the products bank.
		CADBancoOperacoes bd = null;

		try {
			cadastroEventos = getConcentradorCadastros().getCadastroEventos();
			bd = getConcentradorCadastros().getCadastroBancoOperacoes();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			bd.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida h) {

			throw new ExcecaoErroCAD(h);

		}

		boolean result = cadastroEventos.consulta(chave);

		try {
			bd.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaEvento(String chave) throws ExcecaoErroCAD {

		CadastroEventos cadastroEventos;
		CADBancoOperacoes bd = null;

		try {
			cadastroEventos = getConcentradorCadastros().getCadastroEventos();
			bd = getConcentradorCadastros().getCadastroBancoOperacoes();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			bd.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida h) {

			throw new ExcecaoErroCAD(h);

		}

		boolean result = cadastroEventos.consulta(new ChaveString(chave));

		try {
			bd.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaFiguraFiscal(ChaveString chave)
			throws ExcecaoErroCAD {

		CadastroFigurasFiscais cadastroFig;

		try {
			cadastroFig = getConcentradorCadastros()
					.getCadastroFigurasFiscais();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
			CSIDebug.println("SpConsultaDados -> consultaFigurasFiscais -> iniciou a transacao");

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida h) {

			throw new ExcecaoErroCAD(h);

		}

		boolean result = cadastroFig.consulta(chave);

		try {

			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaFiguraFiscal(String chave) throws ExcecaoErroCAD {

		CadastroFigurasFiscais cadastroFig;

		try {
			cadastroFig = getConcentradorCadastros()
					.getCadastroFigurasFiscais();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
			CSIDebug.println("SpConsultaDados -> consultaFigurasFiscais -> iniciou a transacao");

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida h) {

			throw new ExcecaoErroCAD(h);

		}

		boolean result = cadastroFig.consulta(new ChaveString(chave));

		try {

			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaFormasRecebimento(int chave) throws ExcecaoErroCAD {

		CadastroFormasRecebimento cadastroFormas;

		try {
			cadastroFormas = getConcentradorCadastros()
					.getCadastroFormasRecebimento();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// The int key is wrapped in a ChaveInteira, so this gives the same answer as the
		// ChaveInteira overload for the same number.
		boolean result = cadastroFormas.consulta(new ChaveInteira(chave));

		try {

			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaFormasRecebimento(ChaveInteira chave)
			throws ExcecaoErroCAD {

		CadastroFormasRecebimento cadastroFormas;

		try {
			cadastroFormas = getConcentradorCadastros()
					.getCadastroFormasRecebimento();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroFormas.consulta(chave);

		try {

			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta a função de usuário com a chave recebida
	 * 
	 * @param chave
	 *            chave da função
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaFuncaoUsuario(String chave) throws ExcecaoErroCAD {

		// The key is logged before any registry access, so it appears in the log even when the
		// query then fails.
		CSIDebug
				.println("Consultando funcao de usuario com chave: " + chave);

		CadastroFuncoes cadastroFuncoes;

		try {

			cadastroFuncoes = getConcentradorCadastros().getCadastroFuncoes();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroFuncoes.consulta(new ChaveString(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaHistoricoCheque(CodigoPessoa chave)
			throws ExcecaoErroCAD {

		CadastroHistoricosCliente cadastroHistoricosCliente;

		try {
			cadastroHistoricosCliente = getConcentradorCadastros()
					.getCadastroHistoricosCliente();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {

			// Cheque histories are read inside a transaction on the credit-information bank.
			getConcentradorCadastros().getCadastroBancoInformacoesCredito()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroHistoricosCliente.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoInformacoesCredito()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaItemGrupo(ChaveString chave) throws ExcecaoErroCAD {

		CadastroItemGrupo cadastroItmGrupo;

		try {
			cadastroItmGrupo = getConcentradorCadastros()
					.getCadastroItemGrupo();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroItmGrupo.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaLayout(ChaveString chave) throws ExcecaoErroCAD {

		CadastroLayout cadastroLayout;

		try {
			cadastroLayout = getConcentradorCadastros().getCadastroLayout();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroLayout.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaLayout(String chave) throws ExcecaoErroCAD {

		CadastroLayout cadastroLayout;

		try {
			cadastroLayout = getConcentradorCadastros().getCadastroLayout();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroLayout.consulta(new ChaveString(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaLocalFiscal(ChaveString chave) throws ExcecaoErroCAD {

		CadastroLocaisFiscais cadastroLocais;

		try {
			cadastroLocais = getConcentradorCadastros()
					.getCadastroLocaisFiscais();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroLocais.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaLocalFiscal(String chave) throws ExcecaoErroCAD {

		CadastroLocaisFiscais cadastroLocais;

		try {
			cadastroLocais = getConcentradorCadastros()
					.getCadastroLocaisFiscais();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroLocais.consulta(new ChaveString(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaLoja(ChaveString chave) throws ExcecaoErroCAD {
		// cadLojas is null when the constructor could not obtain it. The failure then surfaces on
		// each store query as ExcecaoErroCAD.
		if (cadLojas != null) {

			// Store queries go straight to the repository, with no transaction opened on any bank.
			return cadLojas.consulta(chave);

		} else
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Error initializing cadLojas"));

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaMercadologico(String chave) throws ExcecaoErroCAD {

		CadastroMercadologico cadastroMerc;

		try {

			cadastroMerc = getConcentradorCadastros().getCadastroMercadologico();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroMerc.consulta(new ChaveString(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaMoeda(ChaveString chave) throws ExcecaoErroCAD {

		// The relational flag is global to SP, not set per instance. When it is set, the
		// relational currency repository obtained in the constructor is used. Otherwise the object
		// registry is used inside a products-bank transaction.
		if (SP.getIndUsoRelacional()) {

			return wrappedConsultaMoedaRel(chave);

		} else {

			return wrappedConsultaMoedaOO(chave);

		}

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaMoeda(String chave) throws ExcecaoErroCAD {

		// The string key is wrapped in a ChaveString and follows the same relational-or-object
		// choice as the ChaveString overload.
		if (SP.getIndUsoRelacional()) {

			return wrappedConsultaMoedaRel(new ChaveString(chave));

		} else {

			return wrappedConsultaMoedaOO(new ChaveString(chave));

		}

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaMontadora(int chave) throws ExcecaoErroCAD {

		// The logged key appears even when the registry or transaction step fails.
		CSIDebug.println("Consultando montadora com chave: " + chave);

		boolean result = false;

		CadastroMontadora cadastroMontadora;

		try {
			cadastroMontadora = getConcentradorCadastros()
					.getCadastroMontadoras();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// Montadoras are held in the products bank.
		result = cadastroMontadora.consulta(new ChaveInteira(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaMontadora(ChaveInteira chave) throws ExcecaoErroCAD {

		CSIDebug.println("Consultando montadora com chave: " + chave);

		boolean result = false;

		CadastroMontadora cadastroMontadora;

		try {
			cadastroMontadora = getConcentradorCadastros()
					.getCadastroMontadoras();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		result = cadastroMontadora.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaNaturezaOperacao(ChaveString chave)
			throws ExcecaoErroCAD {

		CadastroNaturezasOperacao cadastroNat;

		try {
			cadastroNat = getConcentradorCadastros()
					.getCadastroNaturezasOperacao();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroNat.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaNaturezaOperacao(String chave) throws ExcecaoErroCAD {

		CadastroNaturezasOperacao cadastroNat;

		try {

			cadastroNat = getConcentradorCadastros()
					.getCadastroNaturezasOperacao();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroNat.consulta(new ChaveString(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaNivelMercadologico(int chave) throws ExcecaoErroCAD {
		CSIDebug
				.println("CONSULTA NIVEL MERCADOLOGICO consultaNivelMercadologico Initializa.");
		CadastroNivelMercadologico cadastroNivel;

		try {
			cadastroNivel = getConcentradorCadastros()
					.getCadastroNivelMercadologico();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// The int key is wrapped in a ChaveInteira before the lookup.
		boolean result = cadastroNivel.consulta(new ChaveInteira(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaNivelMercadologico(ChaveInteira chave)
			throws ExcecaoErroCAD {
		CSIDebug
				.println("CONSULTA NIVEL MERCADOLOGICO consultaNivelMercadologico Initializa.");
		CadastroNivelMercadologico cadastroNivel;

		try {
			cadastroNivel = getConcentradorCadastros()
					.getCadastroNivelMercadologico();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroNivel.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta a opção de menu com a chave recebida
	 * 
	 * @param chave
	 *            chave da opção de menu
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaOpcaoMenu(ChaveString chave) throws ExcecaoErroCAD {

		CSIDebug
				.println("Consultando funcao de usuario com chave: " + chave);

		CadastroOpcaoMenu cadastroOpcao;

		try {

			cadastroOpcao = getConcentradorCadastros().getCadastroOpcaoMenu();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {

			// Menu options are read inside a transaction on the operations bank.
			getConcentradorCadastros().getCadastroBancoOperacoes()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroOpcao.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoOperacoes()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta a opção de menu com a chave recebida
	 * 
	 * @param chave
	 *            chave da opção de menu
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaOpcaoMenu(String chave) throws ExcecaoErroCAD {

		CSIDebug
				.println("Consultando funcao de usuario com chave: " + chave);

		CadastroOpcaoMenu cadastroOpcao;

		try {

			cadastroOpcao = getConcentradorCadastros().getCadastroOpcaoMenu();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {

			getConcentradorCadastros().getCadastroBancoOperacoes()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroOpcao.consulta(new ChaveString(chave));

		try {
			getConcentradorCadastros().getCadastroBancoOperacoes()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaPercentualImposto(ChaveString chave)
			throws ExcecaoErroCAD {

		// The key is logged before the query, whatever its outcome.
		CSIDebug.println("Consultando percentual com chave: " + chave);

		boolean result = false;

		CadastroPercentuaisImpostos cadastroPercImpostos;

		try {
			cadastroPercImpostos = getConcentradorCadastros()
					.getCadastroPercentuais();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		result = cadastroPercImpostos.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaPercentualImposto(String chave) throws ExcecaoErroCAD {

		boolean result = false;

		CadastroPercentuaisImpostos cadastroPercImpostos;

		try {
			cadastroPercImpostos = getConcentradorCadastros()
					.getCadastroPercentuais();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		result = cadastroPercImpostos.consulta(new ChaveString(chave));

		try {

			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaPlanoPagamento(ChaveInteira chave)
			throws ExcecaoErroCAD {

		CadastroPlanoPagamento cadastroPlano;

		try {
			cadastroPlano = getConcentradorCadastros()
					.getCadastroPlanoPagamento();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroPlano.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaProduto(CodGeral chave) throws ExcecaoErroCAD {

		CadastroProdutoEP cadastroProduto;

		try {
			cadastroProduto = getConcentradorCadastros().getCadastroProduto();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroProduto.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaProduto(String chave) throws ExcecaoErroCAD,
			ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {

		// Code or check-digit errors from the CodGeral constructor reach the caller before any
		// transaction opens.
		return consultaProduto(new CodGeral(chave));

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaRestricoesCheque(CodigoPessoa chave)
			throws ExcecaoErroCAD {

		CadastroRestricoesCheque cadastroRestricoesCheque;

		try {
			cadastroRestricoesCheque = getConcentradorCadastros()
					.getCadastroRestricoesCheque();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			// Cheque restrictions also use the credit-information bank, so this query and the
			// cheque-history query share a bank but not a transaction.
			getConcentradorCadastros().getCadastroBancoInformacoesCredito()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroRestricoesCheque.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoInformacoesCredito()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaTelaPDV(ChaveTela chave) throws ExcecaoErroCAD {

		CadastroTelaPDV cadastroTelaPDV;

		try {

			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();

			// The user registry is fetched but not kept. This call runs before the transaction
			// opens, and an ExcecaoCADFatal from it aborts the query.
			getConcentradorCadastros().getCadastroUsuarios();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			// Screens are read inside a transaction on the component-configuration bank, not the
			// products bank.
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result;
		// If the lookup fails, this bank is rolled back and the original error is rethrown. A
		// failure in the rollback itself is only logged.
		try {
			result = cadastroTelaPDV.consulta(chave);

		} catch (ExcecaoErroCAD e) {
			try {

				getConcentradorCadastros().getCadastroBancoConfComponente()
						.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);

			}
			throw e;

		}

		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaTelaPDV(String tipo, int tipoChave, String chave)
			throws ExcecaoErroCAD {

		// The logging level passed is 3.
		CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Entrei no consultaTelaPDV", 3);
		
		// A tipoChave value other than 0, 1 or 2 leaves chaveTela null, and that null is passed on
		// to the screen lookup as it is.
		ChaveTela chaveTela = null;

		// 1: chave por componente, 2: chave por grupo, 0: somente o tipo
		if (tipoChave == 1) 
			chaveTela = new ChaveTelaComponente(tipo, chave);
		else if (tipoChave == 2)
			chaveTela = new ChaveTelaGrupo(tipo, chave);
		else if (tipoChave == 0)
			chaveTela = new ChaveTela(tipo);

		CadastroTelaPDV cadastroTelaPDV;

		try {

			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();

			// As in the other overload, the user registry is fetched only for the call itself, and
			// a fatal error from it stops the query before any transaction starts.
			getConcentradorCadastros().getCadastroUsuarios();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result;
		
		try {
			result = cadastroTelaPDV.consulta(chaveTela);

		} catch (ExcecaoErroCAD e) {
			try {

				getConcentradorCadastros().getCadastroBancoConfComponente()
						.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);

			}
			throw e;

		}

		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaTipoProduto(String chave) throws ExcecaoErroCAD {

		CadastroTipoProduto cadastroTipoProduto;

		try {
			cadastroTipoProduto = getConcentradorCadastros()
					.getCadastroTipoProduto();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroTipoProduto.consulta(new ChaveString(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaTransacao(ChaveTransacao chave)
			throws ExcecaoErroCAD {

		TLog cadastroTransacao;

		try {

			// Transaction registries and their banks are held per store. The store code from the
			// key picks both, and it is read again at begin and at commit, so it must not change
			// in between.
			cadastroTransacao = getConcentradorCadastros()
					.getCadastroTransacoesPorLoja(chave.getCodigoLoja());

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			// The bank is looked up again for each of begin and commit instead of being kept in a
			// variable. Both lookups use the same store code.
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroTransacao.consulta(chave);

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaUsuario(ChaveString chave) throws ExcecaoErroCAD {

		CadastroUsuarios cadastroUsuario;

		try {
			cadastroUsuario = getConcentradorCadastros().getCadastroUsuarios();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroUsuario.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaUsuario(String chave) throws ExcecaoErroCAD {

		CadastroUsuarios cadastroUsuario;

		try {
			cadastroUsuario = getConcentradorCadastros().getCadastroUsuarios();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroUsuario.consulta(new ChaveString(chave));

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Obtem o indicador se as validações de acesso serão ou não feitas.
	 * 
	 * @return <code>boolean</code> que indica se as validações serão feitas ou
	 *         não.
	 */
	public boolean getRealizaControleAcesso() {
		// Access control is off by default. Only setRealizaControleAcesso changes it, and no query
		// in this class reads it.
		return realizaControleAcesso;
	}

	/**
	 * @return o identificador do componente dentro do estabelecimento
	 */
	public String getTipoComponente() {
		// This only delegates to SP, so the value is the one set in the constructor unless
		// setTipoComponente is called later.
		return super.getTipoComponente();
	}

	/**
	 * Não realiza nenhuma ação neste componente.
	 */
	public void preparaTelaPowerOn() {
	}

	/**
	 * Atribui o indicador se a validação de acesso será ou não realizado.
	 * 
	 * @param newValue
	 *            define se serão ou não realizadas as validações de acesso.
	 */
	public void setRealizaControleAcesso(boolean newValue) {
		// This value is only stored. Nothing in this class branches on it.
		realizaControleAcesso = newValue;
	}

	/**
	 * Define o identificador do componente dentro do estabelecimento
	 * 
	 * @param newTipoComponente
	 *            o identificador do componente
	 */
	public void setTipoComponente(String newTipoComponente)
			throws ExcecaoTipoComponenteInvalido {
		// Validation of the component type is left to SP. An invalid value raises
		// ExcecaoTipoComponenteInvalido to the caller.
		super.setTipoComponente(newTipoComponente);
	}

	/**
	 * Consulta dados do cadastro especificado pela chave recebida
	 * 
	 * @param chave
	 *            chave do registro que será consultado
	 * @return boolean indicando se o registro foi localizado
	 */
	public boolean consultaGrupoComponente(String chave) throws ExcecaoErroCAD {

		// The key is logged before the registry is fetched.
		CSIDebug
				.println("Consultando grupo de componente com chave: " + chave);

		CadastroGrupoComponentes cadastroGrupos;

		try {
			cadastroGrupos = getConcentradorCadastros()
					.getCadastroGrupoComponentes();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			// Component groups use the same component-configuration bank as the component and
			// screen queries.
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result;
		// This uses the same rollback-then-rethrow handling as the other configuration-bank
		// queries in this class.
		try {
			result = cadastroGrupos.consulta(new ChaveString(chave));

		} catch (ExcecaoErroCAD e) {
			try {

				getConcentradorCadastros().getCadastroBancoConfComponente()
						.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);

			}
			throw e;

		}

		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Método para consultar as transações de venda com pedidos
	 * 
	 * @param chave
	 *            chave
	 * @return boolean de sucesso ou não
	 */
	public boolean consultaTransacaoVendaComPedido(ChaveTransacao chave)
			throws ExcecaoErroCAD {

		TLogVenda cadastroTrans;

		try {

			// Sales transactions come from a sales-specific registry for the store, but the
			// transaction runs on the same per-store transactions bank used by the other
			// transaction queries.
			cadastroTrans = getConcentradorCadastros()
					.getCadastroTransacoesVendaPorLoja(chave.getCodigoLoja());

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroTrans.consulta(chave);

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta a transação de fechamento X de um PDV
	 * 
	 * @param chave
	 *            Chave da transação de fechamento X
	 * @return true se a transação existir, false caso contrário
	 */
	public boolean consultaFechamentoX(ChaveTransacao chave)
			throws ExcecaoErroCAD {

		TLog cadastroTrans;

		try {

			cadastroTrans = getConcentradorCadastros()
					.getCadastroTransacoesPorLoja(chave.getCodigoLoja());

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroTrans.consulta(chave);

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta a transação de fechamento Z de um PDV
	 * 
	 * @param chave
	 *            Chave da transação de fechamento Z
	 * @return true se a transação existir, false caso contrário
	 */
	public boolean consultaFechamentoZ(ChaveTransacao chave)
			throws ExcecaoErroCAD {

		TLog cadastroTrans;

		try {

			cadastroTrans = getConcentradorCadastros()
					.getCadastroTransacoesPorLoja(chave.getCodigoLoja());

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroTrans.consulta(chave);

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Repassa a execução da pesquisa às classes responsáveis.
	 * 
	 * @param chave
	 *            Chave da transação de cancelamento
	 * @return devolve true se existe a transação de cancelamento
	 */
	public boolean consultaTransacaoCancelamentoVenda(ChaveTransacao chave)
			throws ExcecaoErroCAD {

		TLog cadastroTrans;

		try {

			cadastroTrans = getConcentradorCadastros()
					.getCadastroTransacoesPorLoja(chave.getCodigoLoja());

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		boolean result = cadastroTrans.consulta(chave);

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta se existe um cancelamento para a venda cuja chave é passada
	 * como parâmetro
	 * @param chave Chave de transação de venda a ser verificado a existência
	 * do cancelamento
	 * @return true se existe cancelamento
	 */
	public boolean existeCancelamento(ChaveTransacao chave) throws ExcecaoErroCAD{
		TLog cadastroTrans;

		try {

			cadastroTrans = getConcentradorCadastros()
					.getCadastroTransacoesPorLoja(chave.getCodigoLoja());

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// existeCancelamento is called instead of consulta, so the answer is whether a
		// cancellation exists for this sale, not whether the sale itself exists.
		boolean result = cadastroTrans.existeCancelamento(chave);

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}
		
		return result;
	}	
	
	/**
	 * Consulta se fechamento do dia da loja ocorreu com sucesso se a transacao não existir esse metodo retorna false
	 * @param data
	 * @param loja
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaFechamentoLojaDia(Data data, String loja) throws ExcecaoErroCAD {
		// The store is passed directly, not taken from a ChaveTransacao key, and it picks the
		// registry and bank for both begin and commit.
		TLog cadastroTrans;
		boolean result;

		try {
			cadastroTrans = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			getConcentradorCadastros()
					.getCadastroBancoTransacoesPorLoja(loja)
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida ex) {
			throw new ExcecaoErroCAD(ex);
		}

		// This returns true only when exactly one closing-day transaction exists for the store and
		// date, and its execution status is the literal "sucesso". No transaction, or a different
		// status, gives false.
		try {
			// 66: tipo da transação de fechamento do dia
			Collection c = cadastroTrans.buscaTransacoesPorLojaDataTipo(loja, data, 66);

			if (c != null && c.size() > 0) {
				// Two or more closing-day transactions for the same store and date are treated as
				// an error, not a success, so the caller never gets an answer based on an
				// arbitrary one of them.
				if (c.size() > 1)
					throw new ExcecaoErroCAD(new ExcecaoLocal(""));
				
				// The cast relies on the type-66 search returning only TransFechamentoDia objects.
				// Any other type in the collection raises ClassCastException.
				TransFechamentoDia trans = (TransFechamentoDia) c.iterator().next();
				// The comparison is exact and case-sensitive, and it calls equals on the status,
				// so a null status raises NullPointerException.
				result = trans.getStatusExecucao().equals("sucesso");
			}
			else
				result = false;
		}
		catch (ExcecaoObjetoInexistente e) {
			// A search that reports no matching object is read as "no closing-day transaction",
			// which gives false, the same as an empty result.
			result = false;
		}

		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja)
					.commitTransaction();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {
			throw new ExcecaoErroCAD(f);
		}
		return result;
	}
	
	/**
	 * Consulta se existe transação de fechamento Z do PDV na data; se a transacao não existir esse metodo retorna false
	 * @param data
	 * @param loja
	 * @param numPDV
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaFechamentoZPDV(Data data, String loja, String numPDV) throws ExcecaoErroCAD {
		TLog cadastroTrans;
		// The result starts as false, so it is false unless a matching PDV is found.
		boolean result = false;

		try {
			cadastroTrans = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja)
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida ex) {
			throw new ExcecaoErroCAD(ex);
		}

		// The Z closings are fetched for the whole store and date, then filtered by PDV number in
		// memory. The first match ends the loop with true.
		try {
			// 24: tipo da transação de fechamento Z
			Collection c = cadastroTrans.buscaTransacoesPorLojaDataTipo(loja, data, 24);

			if (c != null && c.size() > 0) {
				Iterator it = c.iterator();
				TransFechamentoZ trans;
				
				while (it.hasNext()) {
					// The cast relies on the type-24 search returning only TransFechamentoZ
					// objects.
					trans = (TransFechamentoZ) it.next();
					// The PDV number is compared as an exact string, so values that differ only in
					// formatting, for example "1" and "01", do not match.
					if (trans.getNumeroPDV().equals(numPDV)) {
						result = true;
						break;
					}
				}
			}
			else
				result = false;
		}
		catch (ExcecaoObjetoInexistente e) {
			// An empty result, a null collection and a not-found exception all give false.
			result = false;
		}

		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja)
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {
			throw new ExcecaoErroCAD(f);
		}
		return result;
	}
	
	/**
	 * Consulta se o número de série está cadastrado para o produto na loja.
	 * O produto é procurado pelo código e, se não for encontrado ou o código
	 * for inválido, pelo código externo.
	 */
	public boolean consultaProdutoSerialNumber(String produto, String loja, String serial) throws ExcecaoErroCAD {
		CadastroProdutoEP cadastroProd;
		
		try {
			cadastroProd = getConcentradorCadastros().getCadastroProduto();
	
		} catch (ExcecaoCADFatal e) {
	
			throw new ExcecaoErroCAD(e);
	
		}
		
		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
	
		} catch (ExcecaoCADFatal e) {
	
			throw new ExcecaoErroCAD(e);
	
		} catch (ExcecaoCADTransacaoEmAndamento e) {
	
			throw new ExcecaoErroCAD(e);
	
		} catch (ExcecaoCADOpcaoInvalida ex) {
	
			throw new ExcecaoErroCAD(ex);
	
		}
		// The product is looked up first by its general code. If that code is malformed, fails its
		// check digit, or matches no product, the lookup falls back to the external code. In every
		// fallback, the code used for the serial-number key is taken from the product that was
		// found.
		CodGeral codGeral = null;
		ProdutoEP prod = null;

		try {
			// The CodGeral constructor can throw ExcecaoCodigoInvalido or ExcecaoDigitoInvalido.
			// Either one skips the direct lookup and goes to the external-code search below.
			codGeral = new CodGeral(produto);
			
			prod = cadastroProd.busca(codGeral);
			
		}
		catch (ExcecaoCodigoInvalido e) {
			try {
				// A second miss here leaves codGeral null. The serial number is then reported as
				// absent without querying the serial-number registry.
				prod = cadastroProd.buscaPorCodigoExterno(produto);
				
				codGeral = prod.getNscu();
			}
			catch (ExcecaoObjetoInexistente f) {
				codGeral = null;
			}
		}
		catch (ExcecaoDigitoInvalido e) {
			try {
				prod = cadastroProd.buscaPorCodigoExterno(produto);
				
				codGeral = prod.getNscu();
			}
			catch (ExcecaoObjetoInexistente f) {
				codGeral = null;
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				prod = cadastroProd.buscaPorCodigoExterno(produto);
				
				codGeral = prod.getNscu();
			}
			catch (ExcecaoObjetoInexistente f) {
				codGeral = null;
			}
		}
		
		// The product transaction is committed before the per-store serial-number transaction
		// begins. The two transactions are therefore never open at the same time within this
		// method.
		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {
			throw new ExcecaoErroCAD(f);
		}
		
		CadastroProdutoSerialNumber cadastroProdSerial;
		boolean result;
		
		try {
			// The serial-number registry and its bank are chosen per store, so the loja argument
			// picks both the registry and the transaction that wraps it.
			cadastroProdSerial = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja(loja);
	
		} catch (ExcecaoCADFatal e) {
	
			throw new ExcecaoErroCAD(e);
	
		}
		
		try {
			getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja)
					.beginTransaction(6);
	
		} catch (ExcecaoCADFatal e) {
	
			throw new ExcecaoErroCAD(e);
	
		} catch (ExcecaoCADTransacaoEmAndamento e) {
	
			throw new ExcecaoErroCAD(e);
	
		} catch (ExcecaoCADOpcaoInvalida ex) {
	
			throw new ExcecaoErroCAD(ex);
	
		}
		
		
		// A null codGeral means neither the general code nor the external code identified a
		// product, so the result is false.
		if (codGeral != null) {
			try {
				// The key combines the product code, the store and the serial, so the same serial
				// under another product or store does not match.
				result = cadastroProdSerial.consulta(new ChaveProdutoSerialNumber(codGeral, loja, serial));
			}
			catch (ExcecaoDadoInvalido e) {
				result = false;
			}
		}
		else {
			result = false;
		}
	
		try {
			getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja)
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {
	
			throw new ExcecaoErroCAD(e);
	
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {
	
			throw new ExcecaoErroCAD(f);
	
		}

		return result;
	}
	
	/**
	 * Consulta a transação de transação de pagamento
	 * @param chave chave
	 * @return boolean
	 */
	public boolean consultaTransacaoPagamento(ChaveTransacao chave) throws ExcecaoErroCAD {
		TLog cadastroTrans;

		try {

			cadastroTrans = getConcentradorCadastros().getCadastroTransacoesPorLoja(chave.getCodigoLoja());

		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.beginTransaction(6);

		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida ex) {
			throw new ExcecaoErroCAD(ex);
		}

		// The payment-transaction lookup uses the general per-store transaction registry, the same
		// one used for the closing and cancellation queries.
		boolean result = cadastroTrans.consulta(chave);

		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja())
					.commitTransaction();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {
			throw new ExcecaoErroCAD(f);
		}

		return result;
	}

	// --------------------------------------------------------------------------------------------------
	// Métodos privados

	/**
	 * Consulta dados do cadastro de moedas.
	 */
	private boolean wrappedConsultaMoedaOO(ChaveString chave)
			throws ExcecaoErroCAD {

		// The result starts as false but is always overwritten by consulta when no exception
		// occurs.
		boolean result = false;

		CadastroMoedas cadastroMoedas;

		try {
			cadastroMoedas = getConcentradorCadastros().getCadastroMoeda();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		}
		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// This is the object path of the currency query, taken only when the relational flag is
		// off.
		result = cadastroMoedas.consulta(chave);

		try {

			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;

	}

	/**
	 * Consulta dados do cadastro de moedas.
	 */
	private boolean wrappedConsultaMoedaRel(ChaveString chave)
			throws ExcecaoErroCAD {

		// repMoedas is null when the constructor could not obtain it. In that case every
		// relational currency query fails here with ExcecaoErroCAD, never with
		// NullPointerException.
		if (repMoedas != null) {

			return repMoedas.consulta(chave);

		} else
			throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05"));

	}

	// ---------------------------------------------------------------------

	/**
	 * Sempre retorna false neste componente.
	 */
	public boolean consultaEventoRecebimento(ChaveInteira chave, Periodo validade) throws ExcecaoErroCAD {
		// This component keeps no receipt events, so the answer is always false, whatever the key
		// or the validity period.
		return false;
	}

	/**
	 * Consulta se a forma de recebimento com a chave recebida é do tipo TEF.
	 */
	public boolean consultaFormaTipoTef(ChaveInteira chave) throws ExcecaoErroCAD {
		// The result starts as false, and that is the answer when the form does not exist.
		boolean result = false;
		
		CadastroFormasRecebimento cadastroFormas;

		try {
			cadastroFormas = getConcentradorCadastros().getCadastroFormasRecebimento();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(
					6);

		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida ex) {

			throw new ExcecaoErroCAD(ex);

		}

		// The form is fetched rather than only checked for existence, because its concrete class
		// decides the answer.
		try {
			FormasRecebimento forma = cadastroFormas.busca(chave);
			
			// The result is true only for a FormaTEF instance or a subclass of it. A null form
			// also gives false, because instanceof is false for null.
			result = (forma instanceof FormaTEF);
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {

			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento f) {

			throw new ExcecaoErroCAD(f);

		}

		return result;
	}

}
