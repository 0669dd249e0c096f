package com.fensaro.components.sp;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.montadoras.DadosMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.DadosItemGrupo;
import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 *  SP
 * busca dados através da chave.
 */
public class SpBuscaDadosPorChave extends SP
{	
	public SpControleEventos controleEventos;
	
	private IntSpBuscaDadosPorChave spBusca;
	
	private static SpBuscaDadosPorChave myInstance;
	
	/**
	 *Construtor privado
	 */	
	private SpBuscaDadosPorChave(ConfSpServers conf) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
		// The base SP constructor must run first: the backend choice below reads
		// SP.getIndUsoRelacional(), and the shared SP state comes from conf.
		super(conf);
		
		// The backend is chosen once, here. Every delegating method below uses spBusca, so
		// changing the relational flag after construction has no effect on this instance.
		if (SP.getIndUsoRelacional())
		{
			// The relational and OO backends get the same conf, so both see identical server
			// settings.
			spBusca = new SpBuscaDadosPorChave_Rel(conf);
		}
		else
		{
			// The first commit holds no ObjectStore-only key lookup: the relational one reads the
			// ObjectStore cadastros through the concentrator as well, and the rest through the
			// general DAL factories.
			spBusca = new SpBuscaDadosPorChave_Rel(conf);
		}
		
		try
		{
			// The component type is set after spBusca is assigned, so the backend already exists
			// if setTipoComponente needs this instance.
			this.setTipoComponente("00");
		}
		catch (ExcecaoTipoComponenteInvalido e)
		{
		}
	}
	
	/**
	 * Busca um campo do dicionário de dados.
	 */
	public Campo buscaCampoDicionario(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaCampoDicionario(chave, sessao);
	}
	
	public Collection buscaCampoDicionarioPorCadastro(int cadastro, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaCampoDicionarioPorCadastro(cadastro, sessao);
	}

	public Collection buscaCampoDicionarioPorCadastros(int[] cadastros, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaCampoDicionarioPorCadastros(cadastros, sessao);
	}

	public Collection buscaCampoDicionarioPorCategoria(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaCampoDicionarioPorCategoria(chave, sessao);
	}

	/**
	 * Busca uma dada categoria fiscal.
	 */
	public CategoriaFiscal buscaCategoriaFiscal(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaCategoriaFiscal(chave, sessao);
	}

	public String[] buscaClassesDoCadastro(Integer cadastro, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, RemoteException {
		return spBusca.buscaClassesDoCadastro(cadastro, sessao);
	}

	/**
	 * Busca a configuração de um dado componente.
	 */
	public ConfComponente buscaConfComponente(ChaveString componente, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaConfComponente(componente, sessao);
	}

	/**
	 * Busca configuração do servidor de serviços aplicativos.
	 * Método para uso em camada cliente
	 */
	public ConfSpServers buscaConfSP() throws ExcecaoLocal {
		// The no-session overload is meant for the client layer. Code inside the SP layer uses the
		// overload that takes a SessaoComponente.
		return spBusca.buscaConfSP();
	}
	
	/**
	 * Busca configuração do servidor de serviços aplicativos.
	 * Método para uso na camada SP
	 * @param sessao
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 * @throws ExcecaoLocal
	 */
	public ConfSpServers buscaConfSP(SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoLocal {
		// This session-bound variant can also fail with ExcecaoEventoNaoAutorizado, which the
		// client-side overload does not declare.
		return spBusca.buscaConfSP(sessao);
	}


	public ConstanteBDUnidadeEmbalagem buscaConstanteBDUnidadeEmbalagem(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaConstanteBDUnidadeEmbalagem(chave, sessao);
	}

	public ConstanteBDUnidadeQuantidadeProduto buscaConstanteBDUnidadeQuantidadeProduto(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaConstanteBDUnidadeQuantidadeProduto(chave, sessao);
	}

	/**
	 * Busca uma dada categoria fiscal.
	 */
	public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String codigo, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDadosCategoriaFiscal(codigo, sessao);
	}

	public DadosConfComponente buscaDadosConfComponente(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosConfComponente(chave, sessao);
	}

	/**
	 * Busca a descrição de um estado MacroOperacao.
	 */
	public DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosEstadoMacroOperacao(chave, sessao);
	}

	/**
	 * Busca a descrição do evento.
	 */
	public DadosEventos buscaDadosEventos(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosEventos(chave, sessao);
	}

	/**
	 * Busca uma dada figura fiscal.
	 */
	public DadosFiguraFiscal buscaDadosFiguraFiscal(String codigo, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDadosFiguraFiscal(codigo, sessao);
	}

	/**
	 * Busca dados de uma determinada função de usuário.
	 */
	public DadosFuncoes buscaDadosFuncaoUsuario(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosFuncaoUsuario(chave, sessao);
	}
	
	public DadosGrupoComponente buscaDadosGrupoComponente(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosGrupoComponente(chave, sessao);
	}

	public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosGrupoComponenteArvore(chave, sessao);
	}

	/**
	 * Método para busca de dados de um item de um grupo
	 * 
	 * @param chave
	 * @param sessao
	 * @return
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoEventoNaoAutorizado 
	 * @throws ExcecaoErroCAD 
	 */
	public DadosItemGrupo buscaDadosItemGrupo(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosItemGrupo(chave, sessao);
	}	

	/**
	 * Busca os dados de um layout (Se evento não autorizado ou operação não permitida, exceção é lançada).
	 */
	public DadosLayout buscaDadosLayout(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosLayout(chave, sessao);
	}

	/**
	 * Busca um dado local fiscal.
	 */
	public DadosLocalFiscal buscaDadosLocalFiscal(String codigo, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDadosLocalFiscal(codigo, sessao);
	}

	public DadosLoja buscaDadosLoja(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosLoja(chave, sessao);
	}

	public DadosLoja buscaDadosLojaPorCGC(String cgc, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosLojaPorCGC(cgc, sessao);
	}

	public DadosLoja buscaDadosLojaPorInscrEst(String inscrEst, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosLojaPorInscrEst(inscrEst, sessao);
	}

	/**
	 * Busca os dados de um dado nível mercadológico.
	 */
	public DadosMercadologico buscaDadosMercadologico(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosMercadologico(chave, sessao);
	}

	/**
	 * Busca descrição para uma dada Moeda.
	 */
	public DadosMoeda buscaDadosMoedas(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosMoedas(chave, sessao);
	}

	public DadosMontadora buscaDadosMontadora(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosMontadora(chave, sessao);
	}

	/**
	 * Busca uma dada natureza operacao.
	 */
	public DadosNaturezaOperacao buscaDadosNaturezaOperacao(String codigo, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDadosNaturezaOperacao(codigo, sessao);
	}

	/**
	 * Busca a descrição de um nível mercadológico.
	 * @param chave chave do nível mercadológico para busca. 
	 * @param sessao componente que está chamando o método.
	 * @return dados do nível mercadológico requerido.
	 * @throws  ExcecaoObjetoInexistente exceção lançada para indicar que o objeto não existe.
	 * @throws  ExcecaoErroCAD exceção lançada para indicar que houve algum erro durante a pesquisa.
	 * @throws  ExcecaoEventoNaoAutorizado exceção lançada para indicar que o evento chamado não foi autorizado pelo componente.
	 */
	public DadosNivelMercadologico buscaDadosNivelMercadologico(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosNivelMercadologico(chave, sessao);
	}

	/**
	 * Busca as informações da opção de menu desejada.
	 * @param chave chave da opção de menu para busca. 
	 * @param sessao componente que está chamando o método.
	 * @return dados do menu requerido.
	 * @throws  ExcecaoObjetoInexistente exceção lançada para indicar que o objeto não existe.
	 * @throws  ExcecaoErroCAD exceção lançada para indicar que houve algum erro durante a pesquisa.
	 * @throws  ExcecaoEventoNaoAutorizado exceção lançada para indicar que o evento chamado não foi autorizado pelo componente.
	 */
	public DadosOpcaoMenu buscaDadosOpcaoMenu(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// This traces the requested key before delegating, so it is printed even when the lookup
		// then fails.
		CSIDebug.println("SpBuscaDadosPorChave::buscaDadosOpcaoMenu("+chave+")");
		return spBusca.buscaDadosOpcaoMenu(chave, sessao);
	}

	/**
	 * Busca um dado percentual de imposto.
	 */
	public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(String codigo, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDadosPercentualImposto(codigo, sessao);
	}

	/**
	 * Busca a descrição para um plano de pagamento.
	 */
	public DadosPlanoPagamento buscaDadosPlanoPagamento(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosPlanoPagamento(chave, sessao);
	}

	/**
	 * Busca uma dada restricao a um dado código de pessoa.
	 */
	public DadosRestricoesCheques buscaDadosRestricoesCheque(CodigoPessoa chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosRestricoesCheque(chave, sessao);
	}

	/**
	 * Deve ser usado pelo Swing.
	 */
	public DadosTelaPDV buscaDadosTelaPDV(String tipo, int tipoChave, String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosTelaPDV(tipo, tipoChave, chave, sessao);
	}
	
	public Collection buscaDadosTelasPorComponente(String chave) throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		return spBusca.buscaDadosTelasPorComponente(chave);
	}


	/**
	 * Lista DadosTela (descricao e codigo da tela) associadas a um grupo de telas.
	 * Deve ser usado pelo SwingPVD.
	 * @param chave
	 * @return Collection
	 * @throws ExcecaoErroCAD
	 * @throws RemoteException
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public Collection buscaDadosTelasPorGrupo(String chave) throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosTelasPorGrupo(chave);
	}

	/**
	 * Busca a descrição para uma dado Tipo de Produto.
	 */
	public DadosTipoProduto buscaDadosTipoProduto(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosTipoProduto(chave, sessao);
	}

	/**
	 * Busca a descrição de um usuário.
	 * @param chave chave do usuário para busca
	 * @return dados do usuário cadastrado.
	 * @throws  ExcecaoObjetoInexistente exceção lançada para indicar que o objeto não existe.
	 * @throws  ExcecaoErroCAD exceção lançada para indicar que houve algum erro durante a pesquisa.
	 */
	public DadosUsuario buscaDadosUsuario(String chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// This overload takes no session and does not declare ExcecaoEventoNaoAutorizado. Prefer
		// the session variant when the caller's rights must be checked.
		return spBusca.buscaDadosUsuario(chave);
	}

	/**
	 * Busca a descrição de um usuário.
	 * @param chave chave do usuário para busca
	 * @param sessao componente que está chamando o método.
	 * @return dados do usuário cadastrado.
	 * @throws  ExcecaoObjetoInexistente exceção lançada para indicar que o objeto não existe.
	 * @throws  ExcecaoErroCAD exceção lançada para indicar que houve algum erro durante a pesquisa.
	 * @throws  ExcecaoEventoNaoAutorizado exceção lançada para indicar que o evento chamado não foi autorizado pelo componente.
	 */
	public DadosUsuario buscaDadosUsuario(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosUsuario(chave, sessao);
	}

	/**
	 * Método que lista os usuários cadastrados no sistema para a função informada.
	 * Deve ser usado pelo swingPDV.
	 * @param chaveFuncao
	 * @param sessao
	 * @return Collection
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoErroCAD 
	 */
	public Collection buscaDadosUsuarioPorFuncao(String chaveFuncao, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosUsuarioPorFuncao(chaveFuncao, sessao);
	}
	
	/**
	 * Busca a descrição de um categoria fiscal. 
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoCategoriaFiscal(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoCategoriaFiscal(chave, sessao);
	}

	/**
	 * Busca a descrição de uma categoria fiscal para o frentelojas.
	 */
	public String buscaDescricaoCategoriaFiscalFrenteLoja(String chave, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		return spBusca.buscaDescricaoCategoriaFiscalFrenteLoja(chave, sessao);
	}

	/**
	 * Busca a descrição de uma dada configuração de componente.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoConfComponente(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoConfComponente(chave, sessao);
	}
	
	/**
	 * Busca a descrição de um evento. Método para uso com o Busca.gif.
	 */
	public String buscaDescricaoEvento(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoEvento(chave, sessao);
	}

	/**
	 * Busca a descrição de uma formas de recebimento.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoEventoFormaCheque(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoEventoFormaCheque(chave, sessao);
	}

	/**
	 * Busca a descrição de uma dada forma de recebimento genérica.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoEventoFormaGenerica(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoEventoFormaGenerica(chave, sessao);
	}

	/**
	 * Busca a descrição dos planos a vista.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoEventoPlanosAVista(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoEventoPlanosAVista(chave, sessao);
	}

	/**
	 * Busca a descrição de planos a parcela fixas.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoEventoPlanosParcelasFixas(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoEventoPlanosParcelasFixas(chave, sessao);
	}

	/**
	 * Busca a descrição dos planos a parcela fixas por faixa.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoEventoPlanosParcelasFixasFaixa(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoEventoPlanosParcelasFixasFaixa(chave, sessao);
	}

	/**
	 * Busca a descrição dos planos parcelas variaveis.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoEventoPlanosParcelasVariaveis(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoEventoPlanosParcelasVariaveis(chave, sessao);
	}

	/**
	 * Busca a descrição de uma figura fiscal.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoFiguraFiscal(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoFiguraFiscal(chave, sessao);
	}

	/**
	 * Busca a descrição de uma figura fiscal para ICMS.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoFiguraFiscalICMS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoFiguraFiscalICMS(chave, sessao);
	}

	/**
	 * Busca a descrição de uma figura fiscal para IPI.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoFiguraFiscalIPI(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoFiguraFiscalIPI(chave, sessao);
	}

	/**
	 * Busca a descrição de uma figura fiscal para ISS.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoFiguraFiscalISS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoFiguraFiscalISS(chave, sessao);
	}

	public String buscaDescricaoFormaRecebimento(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoFormaRecebimento(chave, sessao);
	}

	/**
	 * Busca a descrição de uma formas de recebimento não parcelável.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoFormaRecebimentoNaoParcelavel(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoFormaRecebimentoNaoParcelavel(chave, sessao);
	}

	/**
	 * Busca a descrição de uma formas de recebimento parcelável.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoFormaRecebimentoParcelavel(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoFormaRecebimentoParcelavel(chave, sessao);
	}
	
	
	
	/**
	 * The form of payment comes first and the plan second. Both are ints, so the compiler will not
	 * catch swapped arguments. Compare buscaDescricaoPlanoPagamentoFormaRecebimento, which takes
	 * them in the opposite order.
	 */
	public String buscaDescricaoFormaRecebimentoPlanoPagamento(int codForma, int codPlano, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		return spBusca.buscaDescricaoFormaRecebimentoPlanoPagamento(codForma, codPlano, sessao);
	}

	/**
	 * Busca a descrição de uma função.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoFuncao(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoFuncao(chave, sessao);
	}

	/**
	 * Busca a descrição de um grupo de componentes.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoGrupoComponente(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoGrupoComponente(chave, sessao);
	}
	public String buscaDescricaoGrupoComponentePorLoja(String chave, String loja, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoGrupoComponentePorLoja(chave, loja, sessao);
	}

	/**
	 * Método para buscar a descrição de um item de um grupo
	 * 
	 * @param chave
	 * @param sessao
	 * @return
	 * @throws ExcecaoEventoNaoAutorizado 
	 * @throws ExcecaoErroCAD 
	 */
	public String buscaDescricaoItemGrupo(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoItemGrupo(chave, sessao);
	}	

	/**
	 * Busca a descrição de um layout de impressão.
	 */
	public String buscaDescricaoLayout(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoLayout(chave, sessao);
	}

	/**
	 * Busca a descrição de uma local fiscal.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoLocalFiscal(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoLocalFiscal(chave, sessao);
	}

	/**
	 * Busca a descrição de uma loja.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoLoja(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado, RemoteException {
		return spBusca.buscaDescricaoLoja(chave, sessao);
	}

	/**
	 * Busca a descrição de um nível mercadológico.
	 * Método para uso com o Busca.gif.
	 */	
	public String buscaDescricaoMercadologico(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoMercadologico(chave, sessao);
	}

	/**
	 * Busca a descrição de uma Moeda.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoMoeda(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoMoeda(chave, sessao);
	}

	public String buscaDescricaoMontadora(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoMontadora(chave, sessao);
	}

	/**
	 * Busca a descrição de uma natureza operacao.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoNaturezaOperacao(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoNaturezaOperacao(chave, sessao);
	}

	/**
	 * Busca a descrição de um nível mercadológico.
	 * Método para uso com o Busca.gif.
	 * @param chave chave do nível mercadológico para busca. 
	 * @param sessao componente que está chamando o método.
	 * @return descrição do nivel mercadologico requerido.
	 * @throws  ExcecaoObjetoInexistente exceção lançada para indicar que o objeto não existe.
	 * @throws  ExcecaoErroCAD exceção lançada para indicar que houve algum erro durante a pesquisa.
	 * @throws  ExcecaoEventoNaoAutorizado exceção lançada para indicar que o evento chamado não foi autorizado pelo componente.
	 */	
	public String buscaDescricaoNivelMercadologico(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoNivelMercadologico(chave, sessao);
	}

	/**
	 * Busca a descrição de uma opção de menu.
	 * @param chave chave da opção de menu para busca.
	 * @param sessao
	 * @return descrição do menu requerido.
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoErroCAD 
	 * @throws ExcecaoEventoNaoAutorizado 
	 */
	public String buscaDescricaoOpcaoMenu(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoOpcaoMenu(chave, sessao);
	}
	
	/**
	 * Busca descrição de uma opçaõ no menu que não seja folha.
	 * Usado para montar a opção (não é um cadastro de menu).
	 */
	public String buscaDescricaoOpcaoMenuNaoFinal(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoOpcaoMenuNaoFinal(chave, sessao);
	}

	/**
	 * Busca a descrição de um percentual de imposto.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoPercentualImposto(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoPercentualImposto(chave, sessao);
	}

	/**
	 * Busca a descrição da chave delimitada.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoPercentualImpostoICMS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoPercentualImpostoICMS(chave, sessao);
	}

	/**
	 * Busca a descrição da chave delimitada.
	 * Método para ser usado com Busca.gif.
	 */
	public String buscaDescricaoPercentualImpostoISS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return spBusca.buscaDescricaoPercentualImpostoISS(chave, sessao);
	}

	/**
	 * Busca a descrição de um plano de pagamento. Método utilizado
	 * na busca Busca.gif.
	 */
	public String buscaDescricaoPlanoPagamento(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoPlanoPagamento(chave, sessao);
	}

	/**
	 * Busca a descrição de um plano de pagamento de vista.
	 * Método utilizado Busca.gif.
	 */
	public String buscaDescricaoPlanoPagamentoAVista(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoPlanoPagamentoAVista(chave, sessao);
	}

	/**
	 * Busca a descrição de um produto. Método para uso com Busca.gif. Verifica
	 * se o usuário tem os direitos necessários para usar o evento.
	 * @return descrição do produto com código e código reduzido.
	 */
	public String buscaDescricaoProduto(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		return spBusca.buscaDescricaoProduto(chave, sessao);
	}

	/**
	 * Busca a descrição de um Produto apenas Normais (não-emitido, não-suspenso, ...).
	 */
	public String buscaDescricaoProdutoNormal(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		return spBusca.buscaDescricaoProdutoNormal(chave, sessao);
	}

	/**
	 * Busca a descrição para um dado Tipo de Produto.
	 */
	public String buscaDescricaoTipoProduto(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoTipoProduto(chave, sessao);
	}
	
	public EstadoMacroOperacao buscaEstadoMacroOperacao(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaEstadoMacroOperacao(chave, sessao);
	}
	
	public Eventos buscaEvento(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaEvento(chave, sessao);
	}

	public FiguraFiscal buscaFiguraFiscal(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaFiguraFiscal(chave, sessao);
	}

	public FormasRecebimento buscaFormasRecebimento(ChaveInteira codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaFormasRecebimento(codigo, sessao);
	}

	/**
	 * Busca dados de uma determinada função de usuário.
	 */
	public Funcao buscaFuncaoUsuario(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaFuncaoUsuario(chave, sessao);
	}

	public GrupoComponente buscaGrupoComponente(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaGrupoComponente(chave, sessao);
	}

	public GrupoComponente buscaGrupoComponentePorLoja(ChaveString chave, String loja, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaGrupoComponentePorLoja(chave, loja, sessao);
	}

	public GrupoComponente buscaGrupoComponenteTodaArvore(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaGrupoComponenteTodaArvore(chave, sessao);
	}

	public HistoricoCheques buscaHistoricoCheque(CodigoPessoa chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaHistoricoCheque(chave, sessao);
	}

	/**
	 * Método para busca de um item de um grupo
	 * 
	 * @param chave
	 * @param sessao
	 * @return
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoEventoNaoAutorizado 
	 * @throws ExcecaoErroCAD 
	 */
	public ItemGrupo buscaItemGrupo(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaItemGrupo(chave, sessao);
	}

	/**
	 * Busca os dados de um layout
	 */
	public Layout buscaLayout(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaLayout(chave, sessao);
	}

	/**
	 * Método de busca do layout disponível. Esse método busca o layout específico para o tipo de periférico
	 * (TeclaLayout) associado ao layout escolhido pelo usuário.
	 */
	public TecladoLayout buscaLayoutDisponivel(String layout, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaLayoutDisponivel(layout, sessao);
	}

	/**
	 * Busca um dado local fiscal.
	 */
	public LocalFiscal buscaLocalFiscal(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaLocalFiscal(chave, sessao);
	}

	public Loja buscaLoja(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaLoja(chave, sessao);
	}

	/**
	 * Busca os dados de um dado nível mercadológico.
	 */
	public Mercadologico buscaMercadologico(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaMercadologico(chave, sessao);
	}

	/**
	 * Busca uma dada Moeda.
	 */
	public Moeda buscaMoeda(ChaveString codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaMoeda(codigo, sessao);
	}

	public Montadora buscaMontadora(ChaveInteira chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaMontadora(chave, sessao);
	}

	/**
	 * Busca uma dada natureza operacao.
	 */
	public NaturezaOperacao buscaNaturezaOperacao(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaNaturezaOperacao(chave, sessao);
	}

	public NivelMercadologico buscaNivelMercadologico(ChaveInteira chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaNivelMercadologico(chave, sessao);
	}	

	/**
	 * Busca o nome de um usuário.
	 */
	public String buscaNomeUsuario(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaNomeUsuario(chave, sessao);
	}

	public NumerosLoteComponente buscaNumerosLoteComponente(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaNumerosLoteComponente(chave, sessao);
	}

	/**
	 * Busca as informações da opção de menu desejada.
	 */
	public OpcaoMenu buscaOpcaoMenu(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Takes no session, so only ExcecaoObjetoInexistente and ExcecaoErroCAD can come back from
		// this call.
		return spBusca.buscaOpcaoMenu(chave);
	}

	public PercentualImpostoComCodigo buscaPercentualImposto(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaPercentualImposto(chave, sessao);
	}

	public PlanoPagamento buscaPlanoPagamento(ChaveInteira chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaPlanoPagamento(chave, sessao);
	}

	public RestricoesCheque buscaRestricoesCheque(CodigoPessoa chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaRestricoesCheque(chave, sessao);
	}

	/**
	 * Método de busca do layout disponível. Esse método busca o layout específico para o tipo de periférico
	 * (TeclaLayout) associado ao layout escolhido pelo usuário.
	 */
	public TecladoLayout buscaTecladoLayout(String layout, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaTecladoLayout(layout, sessao);
	}

	/**
	 * Deve ser usado pelo PDV.
	 */
	public TelaPDV buscaTelaPDV(ChaveTela chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaTelaPDV(chave, sessao);
	}

	public TipoPeriferico buscaTipoPeriferico(long tipo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaTipoPeriferico(tipo, sessao);
	}

	/**
	 * Busca um dado Tipo de Produto.
	 */
	public TipoProduto buscaTipoProduto(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaTipoProduto(chave, sessao);
	}

	/**
	 * Método que busca todos os layouts disponíveis para o tipo de periférico a partir do layout escolhido pelo usuário.
	 */
	public Collection buscaTodosLayoutsDisponiveis(String teclado, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaTodosLayoutsDisponiveis(teclado, sessao);
	}

	public Transacao buscaTransacao(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaTransacao(chave, sessao);
	}

	public Transacao buscaTransacaoSP(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaTransacaoSP(chave, sessao);
	}

	/**
	 * Busca a descrição de um usuário.
	 * @param chave chave do usuário para busca
	 * @return dados do usuário cadastrado
	 * @throws  ExcecaoObjetoInexistente exceção lançada para indicar que o objeto não existe.
	 * @throws  ExcecaoErroCAD exceção lançada para indicar que houve algum erro durante a pesquisa.
	 */
	public Usuario buscaUsuario(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// The session-free variant. It does not declare ExcecaoEventoNaoAutorizado.
		return spBusca.buscaUsuario(chave);
	}

	/**
	 * Busca a descrição de um usuário.
	 * @param chave chave do usuário para busca
	 * @param sessao componente que está chamando o método.
	 * @return dados do usuário cadastrado
	 * @throws  ExcecaoObjetoInexistente exceção lançada para indicar que o objeto não existe.
	 * @throws  ExcecaoErroCAD exceção lançada para indicar que houve algum erro durante a pesquisa.
	 * @throws  ExcecaoEventoNaoAutorizado exceção lançada para indicar que o evento chamado não foi autorizado pelo componente.
	 */
	public Usuario buscaUsuario(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaUsuario(chave, sessao);
	}

	/**
	 * Método que lista os usuários cadastrados no sistema para a função informada.
	 * Deve ser usado pelo swingPDV.
	 * @param chaveFuncao
	 * @param sessao
	 * @return Collection
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoErroCAD 
	 */
	public Collection buscaUsuarioPorFuncao(ChaveString chaveFuncao, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaUsuarioPorFuncao(chaveFuncao, sessao);
	}

	public Collection buscaUsuariosAcesso(String opcaoMenu) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaUsuariosAcesso(opcaoMenu);
	}

	/**
	 * Busca o código máximo declarado por nível no sistema.
	 * @param chave nível informado.
	 * @return código máximo permitido no sistema para o nível informado.
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public String getCodigoMaximoMercadologico(String chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return spBusca.getCodigoMaximoMercadologico(chave);
	}

	public String getCodigoMaximoNivelMercadologico(int chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return spBusca.getCodigoMaximoNivelMercadologico(chave);
	}

	/**
	 * Método que será utilizado pelos componentes para obter o controle de eventos.
	 */
	public SpControleEventos getControleEventos() {
		// This returns the backend's event control, not the public controleEventos field of this
		// class, which nothing here assigns.
		return spBusca.getControleEventos();
	}

	/**
	 * Busca os digitos por níveis no cadastro mercadológico.
	 * @return array contendo a qtde de niveis cadastrados com a numeração do dígito de cada um.
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public int[] getDigitosPorNivelMercadologico() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Each array position is one mercadologic level and holds that level's digit count.
		return spBusca.getDigitosPorNivelMercadologico();
	}

	public String getIdentificadorCategoriaFiscal() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorCategoriaFiscal();
	}

	public String getIdentificadorConfComponente() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorConfComponente();
	}

	public String getIdentificadorConfComponente(String loja) throws ExcecaoErroCAD {
		return spBusca.getIdentificadorConfComponente(loja);
	}

	public String getIdentificadorConstanteBDUnidadeEmbalagem() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorConstanteBDUnidadeEmbalagem();
	}

	public String getIdentificadorConstanteBDUnidadeQuantidadeProduto() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorConstanteBDUnidadeQuantidadeProduto();
	}

	public String getIdentificadorFiguraFiscal() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorFiguraFiscal();
	}

	public int getIdentificadorFormasRecebimento() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorFormasRecebimento();
	}

	/**
	 * Gera o identificador para as funções de usuário.
	 * Método para uso com o SwingPDV.
	 * @return String com o identificador da função.
	 * @throws ExcecaoErroCAD 
	 */
	public String getIdentificadorFuncaoUsuario() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorFuncaoUsuario();
	}

	public int getIdentificadorGrupoComponente() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorGrupoComponente();
	}

	/**
	 * Método para geração de identificador de um item de um grupo
	 * 
	 * @return
	 * @throws ExcecaoErroCAD 
	 */
	public String getIdentificadorItemGrupo() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorItemGrupo();
	}	

	public String getIdentificadorLayout() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorLayout();
	}

	public String getIdentificadorLocalFiscal() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorLocalFiscal();
	}

	public String getIdentificadorLoja() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorLoja();
	}

	public String getIdentificadorMercadologico() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorMercadologico();
	}

	public String getIdentificadorMoedas() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorMoedas();
	}

	public String getIdentificadorMontadora() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorMontadora();
	}

	public String getIdentificadorNaturezaOperacao() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorNaturezaOperacao();
	}

	public int getIdentificadorNivelMercadologico() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorNivelMercadologico();
	}

	public String getIdentificadorOpcaoMenu() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorOpcaoMenu();
	}

	public String getIdentificadorPercentualImposto() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorPercentualImposto();
	}

	public String getIdentificadorPercentualImposto(String tipo) throws ExcecaoErroCAD {
		return spBusca.getIdentificadorPercentualImposto(tipo);
	}

	public int getIdentificadorPlanoPagamento() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorPlanoPagamento();
	}

	/**
	 * Returns a long, while the other identifier generators here return int or String.
	 */
	public long getIdentificadorPorLoja(String loja) throws ExcecaoErroCAD {
		return spBusca.getIdentificadorPorLoja(loja);
	}

	public String getIdentificadorTelaPDV() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorTelaPDV();
	}

	public String getIdentificadorTipoProduto() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorTipoProduto();
	}

	public String getIdentificadorUsuario() throws ExcecaoErroCAD {
		return spBusca.getIdentificadorUsuario();
	}

	/**
	 * Encapsula o cálculo da chave de um dado tipo para um dado Produto.
	 * Se o Produto já estiver cadastrado, é retornado o mesmo identificador.
	 * @param tipoCodigo código do tipo de Produto e do código do Produto no formato "TC-CO" (Tipo-Código) e que já foi validado.
	 * @return identificador para o Produto. 
	 * @throws  ExcecaoErroCAD exceção lançada caso ocorra algum erro ainda não tratado durante o processo.
	 * @throws  ExcecaoCodigoProdutoInvalido exceção lançada para indicar qua a concatenação tipo-código não pode ser encontrada.
	 */
	public String getIdetificadorDadosProduto(String tipoCodigo) throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
		// Expects an already validated "TC-CO" (type-code) string. A product that is already
		// registered gets its existing identifier back.
		return spBusca.getIdetificadorDadosProduto(tipoCodigo);
	}

	/**
	 * Encapsula o cálculo da chave de um dado tipo para um dado Produto.
	 * Se o Produto já estiver cadastrado, é retornado o mesmo identificador.
	 * @param tipoCodigo Chave String com o código do tipo de Produto e do código do Produto no formato "TC-CO" (Tipo-Código) e que já foi validado.
	 * @return identificador para o Produto. 
	 * @throws  ExcecaoErroCAD exceção lançada caso ocorra algum erro ainda não tratado durante o processo.
	 * @throws  ExcecaoCodigoProdutoInvalido exceção lançada para indicar qua a concatenação tipo-código não pode ser encontrada.
	 */
	public String getIdetificadorProduto(ChaveString tipoCodigo) throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
		// Same contract as the String overload, but the key arrives wrapped in a ChaveString.
		return spBusca.getIdetificadorProduto(tipoCodigo);
	}

	/**
	 * Encapsula o cálculo da chave de um dado tipo para um dado Produto.
	 * Se o Produto já estiver cadastrado, é retornado o mesmo identificador.
	 * @param tipoCodigo código do tipo de Produto e do código do Produto no formato "TC-CO" (Tipo-Código) e que já foi validado.
	 * @return identificador para o Produto. 
	 * @throws  ExcecaoErroCAD exceção lançada caso ocorra algum erro ainda não tratado durante o processo.
	 * @throws  ExcecaoCodigoProdutoInvalido exceção lançada para indicar qua a concatenação tipo-código não pode ser encontrada.
	 */
	public String getIdetificadorProduto(String tipoCodigo) throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
		return spBusca.getIdetificadorProduto(tipoCodigo);
	}

	/**
	 * Pega as informações de criptografia da mensagem.
	 */
	public byte[] getInfCriptografia(String idSessao) throws ExcecaoErroCAD {
		return spBusca.getInfCriptografia(idSessao);
	}

	public DadosMercadologico getMercadologicoParaInclusao(String codigoSuperior, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		// This logs the start of the call at debug level 1, before delegating.
		CSIDebug.println("#### SpBuscaDadosPorChave.getMercadologicoParaInclusao(...) ##INICIO##",1);
		return spBusca.getMercadologicoParaInclusao(codigoSuperior, sessao);
	}

	/**
	 * Busca o número de niveis mercadológicos cadastrados atualmente no sistema.
	 * @return quantidade (int) de niveis mercadológicos atualmente cadastrados no sistema.
	 * @throws ExcecaoErroCAD
	 */
	public int getQtdeNiveisMercadologicos() throws ExcecaoErroCAD {
		return spBusca.getQtdeNiveisMercadologicos();
	}

	/**
	 * The entry point does nothing.
	 */
	public static void main(String[] args) {

	}
	
	/**
	 * Returns only whether the component and IP pair matched. It takes no session, so no
	 * event-rights check is declared.
	 */
	public boolean consultaPorIP(ChaveString codComponente, String ip) throws ExcecaoErroCAD{
		return spBusca.consultaPorIP(codComponente, ip);
	}
	
	public DadosTransVendaComPedido buscaDadosTransacaoVendaComPedido(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosTransacaoVendaComPedido(chave, sessao);
	}
	
	/**
	 * The plan comes first and the form of payment second, the reverse of
	 * buscaDescricaoFormaRecebimentoPlanoPagamento. Check the argument order when switching
	 * between the two.
	 */
	public String buscaDescricaoPlanoPagamentoFormaRecebimento(int codPlano, int codForma, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoPlanoPagamentoFormaRecebimento(codPlano, codForma, sessao);
	}
	
	public TransVendaComPedido buscaTransacaoVendaComPedido(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaTransacaoVendaComPedido(chave, sessao);
	}
	
	/**
	 * Unlike the other per-store transaction identifiers, this one returns a full ChaveTransacao
	 * rather than an int.
	 */
	public ChaveTransacao getIdentificadorTransacao(String loja) throws ExcecaoErroCAD {
		return spBusca.getIdentificadorTransacao(loja);
	}
	public int buscaNumeroMaximoParcelasPlano(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaNumeroMaximoParcelasPlano(chave,sessao);
	}	

	
	/**
	 * The identifier depends on store, date and PDV together. The same method pattern repeats
	 * below for closing X, closing Z, sale cancellation and payment.
	 */
	public int getIdentificadorTransacaoVendaComPedido(String loja, Data data, String pdv) throws ExcecaoErroCAD{
		return spBusca. getIdentificadorTransacaoVendaComPedido(loja, data, pdv);
	}

	public DadosTransSaidaOperador buscaDadosFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosFechamentoX(chave,sessao);
	}
	
	public TransSaidaOperador buscaFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaFechamentoX(chave,sessao);
	}	
	
	public int getIdentificadorTransacaoFechamentoX(String loja, Data data, String pdv) throws ExcecaoErroCAD{
		return spBusca. getIdentificadorTransacaoFechamentoX(loja, data, pdv);
	}
	
	/**
	 * Package-private, so it can be reached only from com.fensaro.components.sp.
	 */
	Servico buscaServicoSc(ChaveString chaveLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoParametroInvalido{
		return spBusca.buscaServicoSc(chaveLoja);
	}
	
	public String buscaDescricaoConfPDV(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDescricaoConfPDV(chave, sessao);
	}	

	public  String buscaNomeUsuarioVendedor(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaNomeUsuarioVendedor(chave, sessao);
	}
	
	public DadosProdutoEP buscaDadosProduto(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoDigitoInvalido, ExcecaoCodigoInvalido {
		return spBusca.buscaDadosProduto(chave,sessao);
	}
	
	/**
	 * Declares no ExcecaoErroCAD, unlike the other screen lookups.
	 */
	public DadosTelaPDV buscaDadosTemplateTelaPDV(String tipo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosTemplateTelaPDV(tipo, sessao);
	}

	public ProdutoEP buscaProduto(CodGeral chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaProduto(chave, sessao);
	}	
	
	public ProdutoEP buscaProduto(CodAutomacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaProduto(chave, sessao);
	}
	
	public ProdutoEP buscaProdutoNormal(CodGeral chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaProdutoNormal(chave, sessao);
	}	
	
	public DadosTransFechamentoZ buscaDadosFechamentoZ(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosFechamentoZ(chave,sessao);
	}	
	
	public TransFechamentoZ buscaFechamentoZ(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaFechamentoZ(chave,sessao);
	}	
	
	public int getIdentificadorTransacaoFechamentoZ(String loja, Data data, String pdv) throws ExcecaoErroCAD{
		return spBusca. getIdentificadorTransacaoFechamentoZ(loja, data, pdv);
	}
	
	public ProdutoEP buscaProduto(String codExterno, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaProduto(codExterno, sessao);
	}	
	
	/**
	 * The UF argument comes after the session, unlike most methods here, which end with the
	 * session.
	 */
	public MercadologicoTransacao buscaMercadologicoTransacao(String chave, SessaoComponente sessao, String uf) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaMercadologicoTransacao(chave, sessao, uf);
	}
	
	public DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaDadosTransacaoCancelamentoVenda(chave, sessao);
	}
	
	public TransCancComReceb buscaTransacaoCancelamentoVenda(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return spBusca.buscaTransacaoCancelamentoVenda(chave, sessao);
	}
	
	public int getIdentificadorTransacaoCancelamentoVenda(String loja, Data data, String pdv) throws ExcecaoErroCAD{
		return spBusca. getIdentificadorTransacaoCancelamentoVenda(loja, data, pdv);
	}
	
	/**
	 * Returns a Vector, not the Collection that the other list lookups use.
	 */
	public Vector buscaDadosFormasRecebimento (int codigo, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException{
		return spBusca.buscaDadosFormasRecebimento(codigo, sessao);
	}
	
	/**
	 * The serial-number record is keyed by product, store and serial together.
	 */
	public DadosProdutoSerialNumber buscaDadosProdutoSerialNumber(String produto, String loja, String serial, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		return spBusca.buscaDadosProdutoSerialNumber(produto,loja,serial,sessao);
	}	
	
	public DadosTransacaoPagamento buscaDadosTransacaoPagamento(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		return spBusca.buscaDadosTransacaoPagamento(chave, sessao);
	}
	
	public ProdutoSerialNumber buscaProdutoSerialNumber(ChaveProdutoSerialNumber chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		return spBusca.buscaProdutoSerialNumber(chave, sessao);
	}	
	
	public TransacaoPagamento buscaTransacaoPagamento(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		return spBusca.buscaTransacaoPagamento(chave, sessao);
	}	
	
	public int getIdentificadorTransacaoPagamento(String loja, Data data, String pdv) throws ExcecaoErroCAD{
		return spBusca. getIdentificadorTransacaoPagamento(loja, data, pdv);
	}
	
	public String buscaDescricaoProdutoCodExterno(String codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		return spBusca.buscaDescricaoProdutoCodExterno(codigo, sessao);
	}
		
	/**
	 * Here the store argument comes last, after the session.
	 */
	public DadoProdutoTransacao buscaDadoProdutoTransacao(String chave, SessaoComponente sessao, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoDigitoInvalido, ExcecaoCodigoInvalido{
		return spBusca.buscaDadoProdutoTransacao(chave, sessao, loja);
	}
	
	/**
	 * The lookup is by login rather than by user key, and it takes no session.
	 */
	public Usuario buscaUsuarioPorLogin(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		return spBusca.buscaUsuarioPorLogin(chave);
	}
	
	public DadosRelProdutoAgrupamento buscaDadosRelProdAgp(ChaveRelProd chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return spBusca.buscaDadosRelProdAgp(chave);
	}

	public DadosRelProdutoFornecedor buscaDadosRelProdForn(ChaveRelProd chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return spBusca.buscaDadosRelProdForn(chave);
	}
	
	public DadosRelProdutoReferencia buscaDadosRelProdRef(ChaveRelProd chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return spBusca.buscaDadosRelProdRef(chave);
	}	
	
	public List buscaListaCodEAN(CodGeral codProd, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return spBusca.buscaListaCodEAN(codProd, loja);
	}	
	
	public MultiploEANPorLoja buscaMultEAN(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return spBusca.buscaMultEAN(chave);
	}
	
	/**
	 * Devolução de mercadorias.
	 */
	public ChaveDevolucaoMercadorias buscaChaveDevMercadPorTransVenda(ChaveTransacao chTransacao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Unlike the other lookups, this one skips spBusca and goes straight to FabricaDALEP, so
		// it takes the same path whichever backend was chosen. It is also the only lookup here
		// that is neither session-aware nor routed through the backend.
		return FabricaDALEP.getCadastroDevolucaoMercadoria().buscaChaveDevMercadPorTransVenda(chTransacao);
	}

	/**
	 * Busca um evento de recebimento.
	 */
	public EventoRecebimento buscaEventoRecebimento(ChaveInteira chaveEventoRec, SessaoComponente sessao, Periodo validade)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// The validity period is passed through to the backend along with the key.
		return spBusca.buscaEventoRecebimento(chaveEventoRec,sessao,validade);
	}

	public String getIdentificadorEventoRecebimento() throws ExcecaoErroCAD{
		return spBusca.getIdentificadorEventoRecebimento();
	}	

	/**
	 * Lazy singleton. The configuration is read from TemplateConfSpServers only on the first
	 * successful call; later calls return the same instance even if that configuration changes.
	 */
	public static SpBuscaDadosPorChave getMyInstance() throws ExcecaoLocal {
		// If the constructor throws, myInstance stays null and the next call reads the
		// configuration and tries again.
		if (myInstance == null) {
			TemplateConfSpServers template = new TemplateConfSpServers();
			ConfSpServers confSpServers = template.readConfSpServers();
			// The constructor's checked exceptions pass out through the ExcecaoLocal clause, so
			// they must be ExcecaoLocal subtypes or unchecked for this to compile.
			myInstance = new SpBuscaDadosPorChave(confSpServers);
		}
		return myInstance;
	}
	
	/**
	 * The configuration is looked up by IP, not by component key.
	 */
	public DadosConfComponente buscaDadosConfComponentePorIP(String ip, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		return spBusca.buscaDadosConfComponentePorIP(ip, sessao);
	}

	/**
	 * Método que verifica se um código manual tem ambiguidade com outro código manual 
	 * de um, ou mais eventos de uma mesma forma de recebimento.
	 * @param chave forma que será verificada o código manual.
	 * @param sessao Sessão
	 * @return contagem de eventos e plano que possuam mesmo código manual para uma mesma forma de recebimento.
	 */
	 public int getQtdEventosComAmbiguidadeCodigoManual(ChaveInteira chave, SessaoComponente sessao) throws ExcecaoErroCAD {

		// The count covers events and plans of the same form of payment that share the manual
		// code. Zero means no ambiguity.
		return spBusca.getQtdEventosComAmbiguidadeCodigoManual(chave, sessao);
	 }
	 	 
	 public int getIdEventoRecebimento() throws ExcecaoErroCAD {
		return spBusca.getIdEventoRecebimento();
	}
}
