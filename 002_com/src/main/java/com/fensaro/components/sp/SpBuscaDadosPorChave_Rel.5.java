package com.fensaro.components.sp;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.layoutsImpressao.BuscadorDadosLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.mercadologicos.BuscadorDadosMerdacologico;
import com.fensaro.info.mercadologicos.BuscadorDadosNivelMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.moeda.BuscadorDadosMoeda;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.planosPagamentos.BuscadorDadosPlanosPagemento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.BuscadorDadosLocalFiscal;
import com.fensaro.info.tributos.BuscadorDadosNaturezaOperacao;
import com.fensaro.info.tributos.BuscadorDadosPercentualImposto;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Looks up registry data by key: items, layouts, stores, merchandising data,
 * currencies, manufacturers, menus, payment plans and cheque restrictions,
 * with optional access-control checks before some lookups.
 */
public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave
{
	// Atributos de controle de acesso
	private boolean realizaControleAcesso=false;

	/**
	 * Stays null until set from outside this class; buscaLoja refuses to run while it is null.
	 */
	private IntRepositorioLojas repositorioLojas;

	// Buscadores
	private BuscadorDadosMoeda buscMoeda=BuscadorDadosMoeda.getMyInstance();
	/**
	 * Finders are shared instances obtained once per object, so every lookup here reuses the same
	 * finder.
	 */
	private BuscadorDadosNaturezaOperacao buscNatOperacao=BuscadorDadosNaturezaOperacao.getMyInstance();
	private BuscadorDadosOpcaoMenu buscOpcaoMenu=BuscadorDadosOpcaoMenu.getMyInstance();
	private BuscadorDadosUsuario buscUsuario=BuscadorDadosUsuario.getMyInstance();
	private BuscadorDadosLocalFiscal buscLocFisc=BuscadorDadosLocalFiscal.getMyInstance();
	private BuscadorDadosPlanosPagemento buscPlanPag=BuscadorDadosPlanosPagemento.getMyInstance();
	private BuscadorDadosPercentualImposto buscPercImposto=BuscadorDadosPercentualImposto.getMyInstance(); 	
	private BuscadorDadosMerdacologico buscfMerc=BuscadorDadosMerdacologico.getMyInstance();
	private BuscadorDadosNivelMercadologico buscNivelMerc=BuscadorDadosNivelMercadologico.getMyInstance();
	private BuscadorDadosLayout buscLayout=BuscadorDadosLayout.getMyInstance();

	/**
	 * Busca um item grupo.
	 *
	 * @param chave Chave do item grupo a ser buscado.
	 * @param sessao  Sessao
	 * @return ItemGrupo ItemGrupo buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public ItemGrupo buscaItemGrupo(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// The registry is fetched before the transaction begins, so a failure here needs no
		// rollback.
		CadastroItemGrupo cadastroItmGpr;
		try
		{
			cadastroItmGpr=getConcentradorCadastros().getCadastroItemGrupo();
		}
		catch (ExcecaoCADFatal e1)
		{
			throw new ExcecaoErroCAD(e1);
		}

		//		Inicia a transação.
		try{getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADOpcaoInvalida e) {throw new ExcecaoErroCAD(e);}

		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			try{evento=montaEvento(4,11);}
			catch (ExcecaoNaoLocal e) 
			{
				// If the rollback itself fails, its CAD error is thrown instead, and the failure
				// that led here is lost.
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				// The event could not be built, so the cause wrapped inside ExcecaoNaoLocal is
				// reported as a CAD error rather than the wrapper.
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			// With access control on, sessao must carry a user whose role has a code; when access
			// control is off, sessao is not read at all.
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				// Access control runs inside the already open transaction, so each failure path
				// below rolls it back before throwing; a new early exit added here must do the
				// same or the transaction stays open on the products database.
				if (!aut) 
				{
					try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
					catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				// A missing event definition is a configuration problem, so it surfaces as a CAD
				// error, not as a refusal for this role.
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		// Efetua a operação de busca
		ItemGrupo resultado=null;
		try
		{
			System.out.println("Busca item grupo...");
			resultado=cadastroItmGpr.busca(chave);
			System.out.println("Busquei.");
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			// A key that does not exist still ends the transaction; the original not-found
			// exception is then rethrown unchanged so callers can tell it apart from CAD errors.
			try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
			catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
			throw e;
		}

		// Commit happens only after the lookup returned, so the transaction begun above is closed
		// on every normal path.
		try{getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}

		return resultado;
	}

	/**
	 * Busca um layout.
	 *
	 * @param chave Chave do layout a ser buscado.
	 * @param sessao Sessao
	 * @return Layout Layout buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Layout buscaLayout(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaLayout");
		// Delegates entirely; any transaction or access check is the finder's concern.
		return buscLayout.buscaLayout(chave,sessao);
	}

	/**
	 * Busca um layout disponível para ser usado
	 *
	 * @param layout nome do layout
	 * @return TecladoLayout teclado no layout
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public TecladoLayout buscaLayoutDisponivel(String layout, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{			
		try {
			// Looks the keyboard layout up by name in the devices registry, outside any
			// transaction and without an access check; only the fatal registry error is wrapped.
			return getConcentradorCadastrosDevices().getCadastroTecladoLayout().busca(layout);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Busca um local fiscal.
	 *
	 * @param chave Chave do local fiscal a ser buscado.
	 * @param sessao Sessao
	 * @return LocalFiscal LocalFiscal buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public LocalFiscal buscaLocalFiscal(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Delegates with the session, leaving access control to the finder.
		return buscLocFisc.buscaLocalFiscal(chave,sessao);
	}

	/**
	 * Busca uma loja.
	 *
	 * @param chave Chave da loja a ser buscada.
	 * @param sessao Sessao
	 * @return Loja Loja buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Loja buscaLoja(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Fails fast with a CAD error when the store repository was never set, before any access
		// check runs.
		if (repositorioLojas==null) throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));

		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			try{evento=montaEvento(4,53);}
			catch (ExcecaoNaoLocal e) 
			{
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			// No transaction is opened for store lookups, so refusal and missing-event paths just
			// throw without any rollback.
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				if (!aut) throw new ExcecaoEventoNaoAutorizado("OP001");
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		Loja resultado=null;
		try
		{
			resultado=repositorioLojas.busca(chave);
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			// Rethrown as is so a missing store stays distinguishable from CAD errors.
			throw e;
		}
		return resultado;
	}

	/**
	 * Busca um mercadologico.
	 *
	 * @param chave Chave do mercadologico a ser buscado.
	 * @param sessao Sessao
	 * @return Mercadologico Mercadologico buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Mercadologico buscaMercadologico(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			try{evento=montaEvento(4,7);}
			catch (ExcecaoNaoLocal e) 
			{
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			// Same access-control rules as the other lookups, but with no transaction, so nothing
			// needs undoing on refusal.
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				if (!aut) throw new ExcecaoEventoNaoAutorizado("OP001");
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		Mercadologico resultado=null;
		try
		{
			CSIDebug.println("SpBuscaDadosPorChave_Rel:buscaMercadologico() -> Vou buscar o mercadologico.",3);
			resultado=buscfMerc.busca(chave);
			CSIDebug.println("SpBuscaDadosPorChave_Rel:buscaMercadologico() -> Mercadologico recuperado.",3);
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e,3);
			// Logged at the same debug level as the surrounding trace lines before propagating
			// unchanged.
			throw e;
		}
		CSIDebug.println("SpBuscaDadosPorChave_Rel:buscaMercadologico() -> Retornando o mercadologico.",3);
		return resultado;
	}

	/**
	 * Busca uma moeda.
	 *
	 * @param codigo Codigo da moeda a ser buscada.
	 * @param sessao Sessao
	 * @return Moeda Moeda buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Moeda buscaMoeda(ChaveString codigo,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Delegates with the session, leaving access control to the finder.
		return buscMoeda.buscaMoeda(codigo,sessao);
	}

	/**
	 * Busca uma montadora.
	 *
	 * @param chave Chave da montadora a ser buscada.
	 * @param sessao Sessao
	 * @return Montadora Montadora buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Montadora buscaMontadora(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		Montadora resultado=null;
		CadastroMontadora cadastroMontadora;
		// Same sequence as the item group lookup: fetch the registry, open a products transaction,
		// check access, look up, then commit.
		try
		{
			cadastroMontadora=getConcentradorCadastros().getCadastroMontadoras();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		// Inicia a transação
		try{getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADOpcaoInvalida e) {throw new ExcecaoErroCAD(e);}

		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			try{evento=montaEvento(4,32);}
			catch (ExcecaoNaoLocal e) 
			{
				// Rolled back here because the products transaction is already open when event
				// building fails.
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				if (!aut) 
				{
					try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
					catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		resultado=null;
		try
		{
			resultado=cadastroMontadora.busca(chave);
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			// A missing manufacturer ends the transaction before the not-found exception
			// propagates.
			try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
			catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
			throw e;
		}

		// Reached only when the lookup returned normally.
		try{getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}

		return resultado;
	}

	/**
	 * Busca uma natureza de operação.
	 *
	 * @param chave Chave da natureza a ser buscada.
	 * @param sessao Sessao
	 * @return NaturezaOperacao NaturezaOperacao buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public NaturezaOperacao buscaNaturezaOperacao(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Delegates with the session, leaving access control to the finder.
		return buscNatOperacao.buscaNaturezaOperacao(chave,sessao);
	}

	/**
	 * Busca um nivel mercadologico.
	 *
	 * @param chave Chave do nivel a ser buscado.
	 * @param sessao Sessao
	 * @return NivelMercadologico Nivel buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public NivelMercadologico buscaNivelMercadologico(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Delegates with the session, leaving access control to the finder.
		return buscNivelMerc.buscaNivelMercadologico(chave,sessao);
	}

	/**
	 * Busca o nome do usuário através do login do mesmo.
	 *
	 * @param chave login do usuário a ser procurado.
	 * @param sessao sessão do usuário.
	 * @return String Nome do usuário buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public String buscaNomeUsuario(String chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaNomeUsuario");
		// Delegates with the session; the login string is passed through unchanged.
		return buscUsuario.buscaNomeUsuario(chave,sessao);
	}

	/**
	 * Busca um NúmerosLoteComponente.
	 *
	 * @param chave Chave da NumerosLoteComponente a ser buscado.
	 * @return NumerosLoteComponente.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public NumerosLoteComponente buscaNumerosLoteComponente(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Goes straight to the lot numbering registry through the factory: no transaction and no
		// access check, and sessao is ignored.
		return FabricaDALEP.getCadastroNumeracaoLote().busca(chave);
	}

	/**
	 * Busca uma opção do menu principal.
	 *
	 * @param chave Chave da opção do menu principal para ser buscado.
	 * @return OpcaoMenu OpcaoMenu buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public OpcaoMenu buscaOpcaoMenu(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		// This lookup takes no session, so no access check is possible here; it only delegates.
		CSIDebug.println("SPBuscaDadosPorChave :: buscaOpcaoMenu");
		return buscOpcaoMenu.buscaOpcaoMenu(chave);
	}

	/**
	 * Busca um percentual de impostos de acordo com uma chave
	 *
	 * @param chave chave do percentual de imposto a ser buscado
	 * @return PercentualImpostoComCodigo percentual de imposto buscado
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public PercentualImpostoComCodigo buscaPercentualImposto(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("SpBuscaDadosPorChave_Rel :: buscaPercentualImposto");
		// Delegates with the session, leaving access control to the finder.
		return buscPercImposto.buscaPercentualImposto(chave,sessao);
	}

	/**
	 * Busca um plano de pagamento.
	 *
	 * @param chave Chave do planoPagamento a ser buscado.
	 * @param sessao Sessao
	 * @return PlanoPagamento PlanoPagamento buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public PlanoPagamento buscaPlanoPagamento(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Delegates with the session, leaving access control to the finder.
		return buscPlanPag.buscaPlanoPagamento(chave,sessao);
	}

	/**
	 * Busca restrições de cheque de um determinado cliente.
	 * 
	 * @param chave Codigo da pessoa cujas restrições serão buscadas.
	 * @param sessao Sessao
	 * @return RestricoesCheque Restrições buscadas.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public RestricoesCheque buscaRestricoesCheque(CodigoPessoa chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CadastroRestricoesCheque cadastroRestricoes;
		try
		{
			cadastroRestricoes=getConcentradorCadastros().getCadastroRestricoesCheque();
		}
		catch (ExcecaoCADFatal e1)
		{
			throw new ExcecaoErroCAD(e1);
		}

		//		Inicia a transação.
		try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().beginTransaction(6);}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADOpcaoInvalida e) {throw new ExcecaoErroCAD(e);}

		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			try{evento=montaEvento(4,20);}
			catch (ExcecaoNaoLocal e) 
			{
				// Rollback on the credit database, matching the transaction opened above.
				try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				if (!aut) 
				{
					try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().rollbackTransaction();}
					catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		// Executa a busca
		RestricoesCheque resultado=null;
		try
		{
			resultado=cadastroRestricoes.busca(chave);
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			// A person with no restriction record still has the credit transaction closed before
			// the not-found exception propagates.
			try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().rollbackTransaction();}
			catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
			throw e;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().commitTransaction();}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}
		return resultado;
	}

	/**
	 * Busca layout de acordo com o nome = layout
	 *
	 * @return TecladoLayout teclado no layout
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public TecladoLayout buscaTecladoLayout(String layout, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{			
		try {
			// Same call as buscaLayoutDisponivel: both return the keyboard layout registered under
			// the given name.
			return getConcentradorCadastrosDevices().getCadastroTecladoLayout().busca(layout);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

}
