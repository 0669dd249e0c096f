/*
 * Answers lookup requests for a remote server facade by passing each key and session to a helper
 * returned by getSpBuscaDadosPorChave(). Two methods use other sources: the
 * getSpBuscaDadosGerais() helper and the spImportExport field. Most methods return the helper's
 * result unchanged and let its exceptions propagate. A few convert ExcecaoLocal into the exception
 * type their signature declares, and one turns any Exception into a null result. The two
 * buscaDadosConstante methods build on this class's own buscaConstanteBD methods: they wrap a
 * String code in a ChaveString and unwrap the returned object's data. Many methods print a trace
 * line, either to standard output or through CSIDebug, before delegating.
 */
package com.fensaro.components.sp.servers;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosHistoricoCheques;
import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.info.montadoras.DadosMontadora;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.produtos.DadosItemGrupo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso;
import com.fensaro.services.comm.servicosMainServer.IntBrowserImagens;
import com.fensaro.services.comm.servicosMainServer.IntCadastroCategoriasFiscais;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeQunatidadeProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEmissorCupomFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEstadoMacroOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEvento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoX;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoZ;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFiguraFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFormasRecebimento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFuncao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroGrupoComponentes;
import com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLocalFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMoedas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMontadora;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMultEANLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNaturezaOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNivelMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroOpcaoMenu;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPercentualImposto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanejamentoVendas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanosPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRelProd;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRestricoesCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroSituacaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTelaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoCancelamentoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoFechamentoLojaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario;
import com.fensaro.services.comm.servicosMainServer.IntConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntConsultasBordero;
import com.fensaro.services.comm.servicosMainServer.IntDescricoes;
import com.fensaro.services.comm.servicosMainServer.IntEntradaLote;
import com.fensaro.services.comm.servicosMainServer.IntGeradorConsulta;
import com.fensaro.services.comm.servicosMainServer.IntImportExport;
import com.fensaro.services.comm.servicosMainServer.IntManutencaoBorderos;
import com.fensaro.services.comm.servicosMainServer.IntMaquinaProcessos;
import com.fensaro.services.comm.servicosMainServer.IntPrestacaoContas;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.comm.servicosMainServer.IntQuery;
import com.fensaro.services.comm.servicosMainServer.IntRotinasOperacionais;
import com.fensaro.services.comm.servicosMainServer.IntServicosGeraisCadastrosSP;
import com.fensaro.services.comm.servicosMainServer.IntSuporteComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

/**
 * One object implements every listed service interface, so a single instance answers all of them.
 * In the methods shown, the by-key helper is fetched through getSpBuscaDadosPorChave() on every
 * request instead of being kept in a field here, and spImportExport is the only field.
 */
public class MainServer implements IntQuery, IntCadastroOpcaoMenu, IntCadastroMercadologico, IntCadastroNivelMercadologico, IntCadastroProduto, IntEntradaLote, IntCadastroPlanosPagamento, IntCadastroCategoriasFiscais, IntCadastroTipoProduto, IntCadastroItemGrupo, IntCadastroEvento, IntCadastroDicionario, IntCadastroFormasRecebimento, IntCadastroGrupoComponentes, IntCadastroHistoricoCheque, IntCadastroLayout, IntCadastroRestricoesCheque, IntCadastroMoedas, IntCadastroConstanteBDUnidadeEmbalagem, IntCadastroConstanteBDUnidadeQunatidadeProduto, IntCadastroUsuario, IntConfComponente, IntControleAcesso, IntCadastroFuncao, IntCadastroTelaPDV, IntCadastroConfComponente, IntCadastroMontadora, IntBrowserImagens, IntSuporteComponente, IntCadastroTipoPeriferico, IntCadastroTecladoLayout, IntCadastroPercentualImposto, IntRotinasOperacionais, IntCadastroSituacaoComponente, IntCadastroNaturezaOperacao, IntCadastroTransacao, IntGeradorConsulta, IntImportExport, IntCadastroLocalFiscal, IntCadastroFiguraFiscal, IntServicosGeraisCadastrosSP, IntDescricoes, IntCadastroEstadoMacroOperacao, IntCadastroPlanejamentoVendas, IntCadastroLoja, IntMaquinaProcessos, IntCadastroTransacaoVenda, IntConsultasBordero, IntCadastroFechamentoX, IntCadastroFechamentoZ, IntCadastroTransacaoCancelamentoVenda, IntCadastroTransacaoFechamentoLojaPDV, IntCadastroTransacaoPagamento, IntProcessListener, IntManutencaoBorderos, IntPrestacaoContas, IntCadastroRelProd, IntCadastroMultEANLoja, IntCadastroEmissorCupomFiscal {

	/**
	 * Starts as null, and buscaDadoResultadoSDIPorData dereferences it with no check, so it must
	 * be set before that method runs or the caller gets a NullPointerException.
	 */
	private SpImportExport spImportExport = null;

	/**
	 * Passes the numeric cadastro code and the session on unchanged. Nothing is caught here, so
	 * ExcecaoObjetoInexistente and the other declared exceptions from the helper reach the remote
	 * caller exactly as thrown.
	 */
	public Collection buscaCampoDicionarioPorCadastro(int cadastro, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {
		CSIDebug.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaCampoDicionarioPorCadastro(cadastro,sessao);
	}

	/**
	 * Batch form of the previous lookup. The whole int array goes to the helper in one call, so
	 * how a null or empty array is treated is decided there, not here.
	 */
	public Collection buscaCampoDicionarioPorCadastros(int[] cadastros,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaCampoDicionarioPorCadastros(cadastros,sessao);
	}

	/**
	 * Takes a String category code rather than an int cadastro and passes it on as given, without
	 * wrapping it in a ChaveString as some sibling methods do.
	 */
	public Collection buscaCampoDicionarioPorCategoria(String codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaCampoDicionarioPorCategoria(codigo,sessao);
	}

	/**
	 * The caller must already have built the ChaveString key, and gets back the CategoriaFiscal
	 * wrapper. Compare buscaDadosCategoriaFiscal, which takes a plain String and returns the data
	 * type.
	 */
	public CategoriaFiscal buscaCategoriaFiscal(ChaveString codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaCategoriaFiscal(codigo,sessao);
	}

	/**
	 * The boxed Integer key is forwarded as is, so a null cadastro reaches the helper unchanged
	 * instead of failing on unboxing in this method.
	 */
	public String[] buscaClassesDoCadastro(Integer cadastro,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, java.rmi.RemoteException {
		CSIDebug.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaClassesDoCadastro(cadastro,sessao);
	}

	/**
	 * <p>
	 * Retorna os Eventos e Opções que não estão associados à uma determinada função .
	 */
	public Vector buscaCodsOpcoesEventosNaoAssociados(String codFuncao)
			throws RemoteException, ExcecaoErroCAD {
		// The String code is wrapped in a ChaveString, and the lookup goes to
		// getSpBuscaDadosGerais() rather than the by-key helper used by the other methods here.
		try {
			Vector v = getSpBuscaDadosGerais().buscaOpcoesEventosNaoAssociados(
					new ChaveString(codFuncao));
			return v;
		} catch (Exception e) {
			// Any Exception, checked or runtime, from building the key or from the lookup ends
			// here. Its trace is printed and null is returned, so a caller sees null instead of an
			// exception and must test for it.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same configuration lookup as buscaDadosConfComponente, but the caller supplies a ChaveString
	 * and receives the ConfComponente wrapper rather than the DadosConfComponente data.
	 */
	public ConfComponente buscaConfComponente(ChaveString componente,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			java.rmi.RemoteException, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaConfComponente(componente,sessao);
	}

	public ConfSpServers buscaConfSP() throws java.rmi.RemoteException {
		System.out.println("Cheguei servidor");
		ConfSpServers conf = null;
		// This signature declares only RemoteException. ExcecaoLocal from the helper is therefore
		// rethrown as RemoteException, with the exception's code as the message and the original
		// as the cause. Other exceptions are not caught here.
		try {
			conf = getSpBuscaDadosPorChave().buscaConfSP();
			return conf;
		} catch (ExcecaoLocal e) {
			throw new RemoteException(e.getCodigo(), e);
		}

	}

	/**
	 * Session-aware overload. It declares ExcecaoErroCAD and ExcecaoEventoNaoAutorizado instead of
	 * RemoteException, so it reports helper failures differently from the no-argument form.
	 */
	public ConfSpServers buscaConfSP(SessaoComponente sessao)
			throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		System.out.println("** MainServer: buscaConfSp(): inicio");
		try {
			return getSpBuscaDadosPorChave().buscaConfSP(sessao);
		} catch (ExcecaoLocal e) {
			// The trace is printed before the exception is wrapped, so the failure appears in the
			// server output even though the caller only receives an ExcecaoErroCAD built from it.
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Returns the wrapper whose getDados() payload buscaDadosConstanteUnidadeEmbalagem unwraps.
	 * Callers holding a plain String code can use that method instead.
	 */
	public ConstanteBDUnidadeEmbalagem buscaConstanteBDUnidadeEmbalagem(
			ChaveString codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaConstanteBDUnidadeEmbalagem(codigo,sessao);
	}

	/**
	 * The public name ends in Quantidade, but the call goes to
	 * buscaConstanteBDUnidadeQuantidadeProduto on the helper. buscaDadosConstanteUnidadeQuantidade
	 * depends on this method.
	 */
	public ConstanteBDUnidadeQuantidadeProduto buscaConstanteBDUnidadeQuantidade(
			ChaveString codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaConstanteBDUnidadeQuantidadeProduto(codigo,sessao);
	}

	/**
	 * The dated query goes to the SpImportExport instance held in the field, not to the by-key
	 * helper. No session is taken or forwarded.
	 */
	public Collection buscaDadoResultadoSDIPorData(Data d)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			RemoteException {
		return spImportExport.buscaDadoResultadoSDIPorData(d);
	}

	/**
	 * The String code is passed straight through, and the data object comes back, unlike
	 * buscaCategoriaFiscal, which takes a ChaveString and returns the wrapper.
	 */
	public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String codigo,
			SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {
		return getSpBuscaDadosPorChave().buscaDadosCategoriaFiscal(codigo,sessao);
	}

	/**
	 * String-keyed counterpart of buscaConfComponente. The component code is forwarded without
	 * being wrapped in a ChaveString.
	 */
	public DadosConfComponente buscaDadosConfComponente(String componente,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			java.rmi.RemoteException, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		return getSpBuscaDadosPorChave().buscaDadosConfComponente(componente,sessao);
	}

	public DadosConstanteUnidadeEmbalagem buscaDadosConstanteUnidadeEmbalagem(
			String codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Two arrival lines are printed per call, because buscaConstanteBDUnidadeEmbalagem prints
		// the same message again.
		System.out.println("Cheguei servidor");
		ChaveString chave = new ChaveString(codigo);
		// Example: code "01" becomes a ChaveString key, this class's own lookup returns the
		// wrapper for it, and getDados() is cast to the data type. A payload of another type
		// throws ClassCastException. A null wrapper would throw NullPointerException before the
		// cast.
		return (DadosConstanteUnidadeEmbalagem) buscaConstanteBDUnidadeEmbalagem(chave,sessao).getDados();
	}

	public DadosConstanteUnidadeQuantidadeProduto buscaDadosConstanteUnidadeQuantidade(
			String codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		System.out.println("Cheguei servidor");
		ChaveString chave = new ChaveString(codigo);
		// Same wrap, look up, unwrap and cast steps as the packaging method above, going through
		// buscaConstanteBDUnidadeQuantidade, so the trace line is printed twice here as well.
		return (DadosConstanteUnidadeQuantidadeProduto) buscaConstanteBDUnidadeQuantidade(chave,sessao).getDados();
	}

	/**
	 * The key arrives as a plain String. The helper's DadosEstadoMacroOperacaoDesacoplado result
	 * is returned without change.
	 */
	public DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(
			String chave, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosEstadoMacroOperacao(chave,sessao);
	}

	/**
	 * Event data lookup by String key. Like the other pass-throughs, it catches nothing, so a
	 * missing event surfaces as the helper's ExcecaoObjetoInexistente.
	 */
	public DadosEventos buscaDadosEventos(String chave, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosEventos(chave,sessao);
	}

	public DadosFiguraFiscal buscaDadosFiguraFiscal(String codigo,
			SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {

		// Fiscal figure data comes straight from the helper for the given String code, with no
		// trace printed first.
		return getSpBuscaDadosPorChave().buscaDadosFiguraFiscal(codigo,sessao);
	}

	/**
	 * The session parameter is named secao here but is passed through exactly as sessao is in the
	 * other methods.
	 */
	public DadosFuncoes buscaDadosFuncaoUsuario(String chave,
			SessaoComponente secao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, java.rmi.RemoteException,
			ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosFuncaoUsuario(chave,secao);
	}

	public DadosHistoricoCheques buscaDadosHistoricoCheque(CodigoPessoa chave,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Consulta não implementada: retorna sempre null.
		return null;
	}

	public DadosItemGrupo buscaDadosItemGrupo(String codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosItemGrupo(codigo,sessao);
	}

	/**
	 * Traces through CSIDebug with an extra numeric argument, unlike the single-argument traces
	 * above, then delegates with the code and session unchanged.
	 */
	public DadosLayout buscaDadosLayout(String codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MainServer::buscaDadosLayout->inicio", 3);
		return getSpBuscaDadosPorChave().buscaDadosLayout(codigo,sessao);
	}

	public DadosLocalFiscal buscaDadosLocalFiscal(String codigo,
			SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {
		// Fiscal location data is fetched by its String code and returned unchanged.
		return getSpBuscaDadosPorChave().buscaDadosLocalFiscal(codigo,sessao);
	}

	/**
	 * Store lookup by its main key. The next two methods find the same DadosLoja type by other
	 * identifiers and, unlike this one, declare neither RemoteException nor
	 * ExcecaoComunicacaoComServidor.
	 */
	public DadosLoja buscaDadosLoja(String chave, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, java.rmi.RemoteException,
			ExcecaoEventoNaoAutorizado {
		return getSpBuscaDadosPorChave().buscaDadosLoja(chave,sessao);
	}

	public DadosLoja buscaDadosLojaPorCGC(String cgc, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// The cgc value is forwarded as given. Any normalising of its format is left to the
		// helper.
		return getSpBuscaDadosPorChave().buscaDadosLojaPorCGC(cgc,sessao);
	}

	public DadosLoja buscaDadosLojaPorInscrEst(String inscrEst,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// The state registration string is forwarded unchanged, together with the session.
		return getSpBuscaDadosPorChave().buscaDadosLojaPorInscrEst(inscrEst,sessao);
	}

	public DadosMercadologico buscaDadosMercadologico(String codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Product hierarchy data is looked up by a String code, while the level lookup further
		// down takes an int.
		return getSpBuscaDadosPorChave().buscaDadosMercadologico(codigo,sessao);
	}

	public DadosMoeda buscaDadosMoeda(String codigo, SessaoComponente sessao)
			throws java.rmi.RemoteException, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Two debug lines are emitted before delegating. The helper method called is
		// buscaDadosMoedas, plural, while this public method is singular.
		CSIDebug.println("MainServer::buscaDadosMoeda->inicio", 3);
		CSIDebug.println("MainServer::buscaDadosMoeda->TesteDesacoplamento", 3);
		return getSpBuscaDadosPorChave().buscaDadosMoedas(codigo,sessao);
	}

	public DadosMontadora buscaDadosMontadora(int codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Takes an int code, unlike most lookups here, and forwards it without any conversion to a
		// key object.
		return getSpBuscaDadosPorChave().buscaDadosMontadora(codigo,sessao);
	}

	public DadosNaturezaOperacao buscaDadosNaturezaOperacao(String codigo,
			SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {
		// The operation nature code passes through as a String, and the helper's data object is
		// returned as is.
		return getSpBuscaDadosPorChave().buscaDadosNaturezaOperacao(codigo,sessao);
	}

	public DadosNivelMercadologico buscaDadosNivelMercadologico(int codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Level codes are ints, so there is no null key case here, unlike the String-keyed
		// lookups.
		return getSpBuscaDadosPorChave().buscaDadosNivelMercadologico(codigo,sessao);
	}

	public DadosOpcaoMenu buscaDadosOpcaoMenu(String codigo,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Menu option data is returned for a String code. Authorisation failures arrive from the
		// helper as ExcecaoEventoNaoAutorizado.
		return getSpBuscaDadosPorChave().buscaDadosOpcaoMenu(codigo,sessao);
	}

	public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(
			String codigo, SessaoComponente sessao) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			java.rmi.RemoteException {
		// Returns the helper's percentage-with-code data for a String code, with no trace printed
		// first.
		return getSpBuscaDadosPorChave().buscaDadosPercentualImposto(codigo,sessao);
	}

	public DadosPlanoPagamento buscaDadosPlanoPagamento(int chave,
			SessaoComponente sessao) throws java.rmi.RemoteException,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// The plan key is an int named chave and is forwarded with the session unchanged. Nothing
		// is caught, so ExcecaoObjetoInexistente from the helper reaches the caller.
		return getSpBuscaDadosPorChave().buscaDadosPlanoPagamento(chave,sessao);
	}
}
