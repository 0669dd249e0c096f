/*
 * Declares the lookup contract of the sp component: each method takes a key, a code or a few
 * filter values and returns a domain object, a Dados holder, a description String, an identifier,
 * or a raw collection. Most lookups take a SessaoComponente and declare ExcecaoObjetoInexistente,
 * ExcecaoErroCAD and ExcecaoEventoNaoAutorizado. A smaller set of session-less methods declares a
 * narrower list, often only ExcecaoErroCAD. The identifier getters return values whose types match
 * the parameters of other lookups, such as the ChaveTransacao from getIdentificadorTransacao. No
 * shared state or required call order is fixed by these signatures.
 */
package com.fensaro.components.sp;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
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
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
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
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * Every member is implicitly public and abstract, so an implementation may not add checked
 * exceptions beyond those a signature lists; adding an exception type to any signature forces
 * every implementing class and every caller to change with it.
 */
public interface IntSpBuscaDadosPorChave {

    // Metodos de busca utilizando apenas chave fisica.

    Loja buscaLoja(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * Session-aware form of the user lookup; the overload on the next line takes the same
     * ChaveString without a session.
     */
    Usuario buscaUsuario(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    
    /**
     * Overload without a SessaoComponente that drops ExcecaoEventoNaoAutorizado from its throws
     * list, so callers of this variant are not made by the compiler to handle that exception.
     */
    Usuario buscaUsuario(ChaveString chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD;
    /**
     * Takes the same ChaveString type as buscaUsuario, so the compiler cannot tell a login key
     * from the other key; the caller must pick the method that matches what the key holds.
     */
    Usuario buscaUsuarioPorLogin(ChaveString chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD;
    /**
     * Takes a plain String where the neighbouring lookups take a ChaveString, so no key wrapper
     * has to be built before the call.
     */
    DadosFuncoes buscaDadosFuncaoUsuario(String anAttribute,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    Funcao buscaFuncaoUsuario(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * Pairs with the next method: this one takes a wrapped ChaveInteira and returns a Montadora,
     * the next takes a primitive int code and returns a DadosMontadora, so null cannot be passed
     * there.
     */
    Montadora buscaMontadora(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosMontadora buscaDadosMontadora(int montadora,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    Moeda buscaMoeda(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    Mercadologico buscaMercadologico(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * buscaTransacao and buscaTransacaoSP have identical parameter, return and exception lists, so
     * only the method name tells them apart and a wrong choice still compiles.
     */
    Transacao buscaTransacao(ChaveTransacao chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    Transacao buscaTransacaoSP(ChaveTransacao chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * Returns TransVendaComPedido rather than the general Transacao declared above, while taking
     * the same ChaveTransacao key.
     */
    TransVendaComPedido buscaTransacaoVendaComPedido(ChaveTransacao chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    PlanoPagamento buscaPlanoPagamento(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    FormasRecebimento buscaFormasRecebimento(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    NivelMercadologico buscaNivelMercadologico(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    FiguraFiscal buscaFiguraFiscal(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    LocalFiscal buscaLocalFiscal(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    NaturezaOperacao buscaNaturezaOperacao(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    CategoriaFiscal buscaCategoriaFiscal(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    ConfComponente buscaConfComponente(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	Eventos buscaEvento(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	/**
	 * Three GrupoComponente lookups follow: the TodaArvore variant and the plain one share one
	 * signature, and the PorLoja variant adds a String store code between the key and the session.
	 */
	GrupoComponente buscaGrupoComponenteTodaArvore(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	GrupoComponente buscaGrupoComponente(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	GrupoComponente buscaGrupoComponentePorLoja(ChaveString chave,String codigoLoja,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * buscaTecladoLayout is keyed by a String name, while buscaTipoPeriferico below takes a
     * primitive long, so that code can never arrive as null.
     */
    TecladoLayout buscaTecladoLayout(String anNomeTeclado,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    TipoPeriferico buscaTipoPeriferico(long codigoTipoPeriferico,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	Layout buscaLayout(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	PercentualImpostoComCodigo buscaPercentualImposto(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	ConstanteBDUnidadeEmbalagem buscaConstanteBDUnidadeEmbalagem(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	ConstanteBDUnidadeQuantidadeProduto buscaConstanteBDUnidadeQuantidadeProduto(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	NumerosLoteComponente buscaNumerosLoteComponente(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	ItemGrupo buscaItemGrupo(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	Campo buscaCampoDicionario(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * Returns a raw Collection, so the element type is not fixed by the signature; callers cast
     * each element and a wrong cast fails only at run time with ClassCastException.
     */
    Collection buscaCampoDicionarioPorCategoria(String anCategoria, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    Collection buscaCampoDicionarioPorCadastro(int anCadastro, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * Plural form of buscaCampoDicionarioPorCadastro: several cadastro codes travel in one int
     * array instead of one call per code.
     */
    Collection buscaCampoDicionarioPorCadastros(int[] anCadastros, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * The one method in this interface that declares ExcecaoParametroInvalido; it takes no session
     * and declares no ExcecaoEventoNaoAutorizado.
     */
    Servico buscaServicoSc(ChaveString chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoParametroInvalido;
    /**
     * Session-less like buscaServicoSc above, and it declares only the not-found and
     * ExcecaoErroCAD exceptions.
     */
    OpcaoMenu buscaOpcaoMenu(ChaveString chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD;
	TransacaoPagamento buscaTransacaoPagamento(ChaveTransacao chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	TransCancComReceb buscaTransacaoCancelamentoVenda(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	/**
	 * buscaFechamentoX returns a TransSaidaOperador and buscaFechamentoZ a TransFechamentoZ; both
	 * take the same ChaveTransacao key as the other transaction lookups.
	 */
	TransSaidaOperador buscaFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	TransFechamentoZ buscaFechamentoZ(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado; 
	
	
	// Metodos de Busca utilizando apenas chave logica
	String getIdentificadorPercentualImposto () throws ExcecaoErroCAD;
	/**
	 * Overload that narrows the identifier by a tipoImposto String; the no-argument form above
	 * takes no such filter.
	 */
	String getIdentificadorPercentualImposto (String tipoImposto) throws ExcecaoErroCAD;
	String getIdentificadorCategoriaFiscal () throws ExcecaoErroCAD;
	String getIdentificadorFiguraFiscal () throws ExcecaoErroCAD;
	String getIdentificadorLocalFiscal () throws ExcecaoErroCAD;
	String getIdentificadorNaturezaOperacao () throws ExcecaoErroCAD;
	String getIdentificadorConfComponente () throws ExcecaoErroCAD;
	/**
	 * Same pattern as the imposto pair: the String tipo narrows the identifier returned by the
	 * no-argument form on the line above.
	 */
	String getIdentificadorConfComponente (String tipo) throws ExcecaoErroCAD;
	/**
	 * Returns a primitive int while most identifier getters here return String, so the result is
	 * always a number and never null.
	 */
	int getIdentificadorGrupoComponente () throws ExcecaoErroCAD;
	String getIdentificadorLayout () throws ExcecaoErroCAD;
	String getIdentificadorConstanteBDUnidadeEmbalagem () throws ExcecaoErroCAD;
	String getIdentificadorConstanteBDUnidadeQuantidadeProduto () throws ExcecaoErroCAD;
	String getIdentificadorItemGrupo () throws ExcecaoErroCAD;
	/**
	 * buscaPlanoPagamento and buscaFormasRecebimento take a ChaveInteira, which fits these int
	 * identifiers, whereas String identifiers pair with the ChaveString lookups.
	 */
	int getIdentificadorPlanoPagamento () throws ExcecaoErroCAD;
	int getIdentificadorFormasRecebimento () throws ExcecaoErroCAD;
	int getIdentificadorNivelMercadologico () throws ExcecaoErroCAD;
	String getIdentificadorMercadologico () throws ExcecaoErroCAD;
	String getIdentificadorMontadora () throws ExcecaoErroCAD;
	String getIdentificadorMoedas () throws ExcecaoErroCAD;
	String getIdentificadorLoja () throws ExcecaoErroCAD;
	String getIdentificadorFuncaoUsuario () throws ExcecaoErroCAD;
	String getIdentificadorUsuario() throws ExcecaoErroCAD;
	String getIdentificadorOpcaoMenu() throws ExcecaoErroCAD;
	String getIdentificadorTelaPDV() throws ExcecaoErroCAD;
	String getIdentificadorTipoProduto() throws ExcecaoErroCAD;
	/**
	 * Unlike the other getters in this group it also declares ExcecaoObjetoInexistente, and it
	 * returns one int per element of an array rather than a single value.
	 */
	int[] getDigitosPorNivelMercadologico() throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	/**
	 * Returns a primitive int count, declaring only ExcecaoErroCAD.
	 */
	int getQtdeNiveisMercadologicos() throws ExcecaoErroCAD;
    /**
     * Keyed by an int level; getCodigoMaximoMercadologico below is keyed instead by a String
     * starting code, and both may throw ExcecaoObjetoInexistente.
     */
    String getCodigoMaximoNivelMercadologico(int anNivel) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	String getCodigoMaximoMercadologico(String anCodigoInicial) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
    /**
     * Returns a boolean for the pair of a ChaveString key and an ip String, so callers get a yes
     * or no answer rather than an object.
     */
    boolean consultaPorIP (ChaveString chave,String ip) throws ExcecaoErroCAD;
    /**
     * Returns a primitive long for a String store code, declaring only ExcecaoErroCAD.
     */
    long getIdentificadorPorLoja(String codigo) throws ExcecaoErroCAD;
    /**
     * Returns a raw byte array for a String key; the signature declares only ExcecaoErroCAD.
     */
    byte[] getInfCriptografia(String chave) throws ExcecaoErroCAD;
    // Consultas de busca por outros atributos (periodos por exemplo)
    int getIdentificadorTransacaoVendaComPedido(String codigoLoja, Data data, String caixa) throws ExcecaoErroCAD;
    int getIdentificadorTransacaoPagamento(String codigoLoja, Data data, String caixa) throws ExcecaoErroCAD;
    int getIdentificadorTransacaoCancelamentoVenda(String codigoLoja, Data data, String caixa) throws ExcecaoErroCAD;
    int getIdentificadorTransacaoFechamentoX(String codigoLoja, Data data, String caixa) throws ExcecaoErroCAD;
    int getIdentificadorTransacaoFechamentoZ(String codigoLoja, Data data, String caixa) throws ExcecaoErroCAD;
	/**
	 * Returns a ChaveTransacao from a store code alone, the same key type that buscaTransacao, the
	 * typed transaction lookups and the buscaDados transaction methods accept.
	 */
	ChaveTransacao getIdentificadorTransacao(String codigoLoja) throws ExcecaoErroCAD;

	// Metodos de Busca de objetos especificos
    Collection buscaDadosUsuarioPorFuncao(String anCodigoFuncao, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
    String buscaDescricaoFuncao(String anCodigoFuncao,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * As with buscaUsuario, the session-less overload on the next line drops
     * ExcecaoEventoNaoAutorizado from its throws list.
     */
    DadosUsuario buscaDadosUsuario(String chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosUsuario buscaDadosUsuario(String chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD;
    /**
     * Declares java.rmi.RemoteException, a checked exception, so every caller must catch or
     * declare it, unlike most methods in this interface.
     */
    DadosNaturezaOperacao buscaDadosNaturezaOperacao (String anStrDadosNatOper,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;
    DadosPlanoPagamento buscaDadosPlanoPagamento(int codigoPlanoPagto,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * Returns a raw Vector rather than a Collection, giving callers indexed access, though each
     * element still needs a cast.
     */
    Vector buscaDadosFormasRecebimento (int codigoFormaRecebimento,SessaoComponente sessao) throws ExcecaoErroCAD,ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;
    DadosMercadologico buscaDadosMercadologico(String codMercadologico,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosNivelMercadologico buscaDadosNivelMercadologico(int anNivel,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * The buscaDados transaction methods mirror the busca transaction lookups above, taking the
     * same ChaveTransacao and returning the matching Dados holder type.
     */
    DadosTransacaoPagamento buscaDadosTransacaoPagamento(ChaveTransacao chaveTransacao, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosTransVendaComPedido buscaDadosTransacaoVendaComPedido(ChaveTransacao chaveTransacao, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda(ChaveTransacao chaveTransacao, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosTransSaidaOperador buscaDadosFechamentoX(ChaveTransacao chaveTransacao, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosTransFechamentoZ buscaDadosFechamentoZ(ChaveTransacao chaveTransacao, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosMoeda buscaDadosMoedas(String codigoMoeda, SessaoComponente sessao ) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * Three DadosLoja lookups follow, keyed by store code, CGC and InscrEst; all take a String, so
     * passing one kind of code to another method is not caught at compile time.
     */
    DadosLoja buscaDadosLoja(String codigoLoja, SessaoComponente sessao ) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosLoja buscaDadosLojaPorCGC(String codigoCGC, SessaoComponente sessao ) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosLoja buscaDadosLojaPorInscrEst(String codigoInscrEst, SessaoComponente sessao ) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * Like buscaDadosNaturezaOperacao, the fiscal Dados lookups here add RemoteException to their
     * throws lists.
     */
    DadosPercentualImpostoComCodigo buscaDadosPercentualImposto (String anStrDadosPercImposto,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;
    DadosCategoriaFiscal buscaDadosCategoriaFiscal (String anStrDadosCategFiscal,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;
    DadosLocalFiscal buscaDadosLocalFiscal (String anStrDadosLocalFiscal,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;
    /**
     * The Arvore variant and the plain variant share one signature, as the TodaArvore and plain
     * GrupoComponente lookups above do.
     */
    DadosGrupoComponente buscaDadosGrupoComponenteArvore(String anCodGrupoComponente, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosGrupoComponente buscaDadosGrupoComponente(String anCodGrupoComponente, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosConfComponente buscaDadosConfComponente(String anAttribute,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosOpcaoMenu buscaDadosOpcaoMenu(String anCodigoOpcaoMenu,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosItemGrupo buscaDadosItemGrupo(String anCodigo,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	/**
	 * Returns the DadosEstadoMacroOperacaoDesacoplado holder; buscaEstadoMacroOperacao two lines
	 * below takes the same String code and returns an EstadoMacroOperacao instead.
	 */
	DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(String anCodEstadoMacroOperacao,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	DadosEventos buscaDadosEventos(String anCodEvento,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	EstadoMacroOperacao buscaEstadoMacroOperacao(String anCodEstadoMacroOperacao,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	DadosFiguraFiscal buscaDadosFiguraFiscal(String analogicoDigito,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;
	Collection buscaUsuarioPorFuncao(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	/**
	 * Returns the same TecladoLayout type as buscaTecladoLayout but is keyed by a layout code;
	 * buscaTodosLayoutsDisponiveis below returns a raw Collection instead.
	 */
	TecladoLayout buscaLayoutDisponivel(String anCodigoLayout,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	Collection buscaTodosLayoutsDisponiveis(String anAttribute,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoLayout(String anCodigoLayout,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoConfComponente(String codigoConfComponente,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	/**
	 * buscaDescricaoConfPDV keeps the same parameter shape as buscaDescricaoConfComponente, a
	 * String code followed by the session.
	 */
	String buscaDescricaoConfPDV(String codigoComponente, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	String buscaDescricaoGrupoComponente(String codigoGrupoComponente,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	/**
	 * Store code comes first here, while buscaGrupoComponentePorLoja takes the key first and the
	 * store code second.
	 */
	String buscaDescricaoGrupoComponentePorLoja(String codigoLoja, String anCodigoGrupoComponente, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	/**
	 * Keyed by an ip String, as consultaPorIP is, but it returns the full DadosConfComponente and
	 * needs a session.
	 */
	DadosConfComponente buscaDadosConfComponentePorIP (String ip, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	/**
	 * Declares ExcecaoComunicacaoComServidor and RemoteException, which the form-specific
	 * description variants on the following lines do not declare.
	 */
	String buscaDescricaoEvento(String anCodidoEvento,SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;
	String buscaDescricaoEventoFormaGenerica(String anCodidoEvento,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoEventoFormaCheque(String anCodidoEvento,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoEventoPlanosAVista(String anCodidoEvento,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoEventoPlanosParcelasFixasFaixa(String anCodidoEvento,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoEventoPlanosParcelasFixas(String anCodidoEvento,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoEventoPlanosParcelasVariaveis(String anCodidoEvento,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoMercadologico(String anStrMercadolico,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoTipoProduto(String anStrCodTipoProduto,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	/**
	 * Besides lookup failures it declares ExcecaoCodigoInvalido and ExcecaoDigitoInvalido, so
	 * callers also handle those; the CodExterno variant on the next line declares neither.
	 */
	String buscaDescricaoProduto(String anDadosProduto,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido;
	String buscaDescricaoProdutoCodExterno(String anCodProdutoExterno,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoProdutoNormal(String anDadosProduto,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido;
	/**
	 * buscaDescricaoLoja lists its exceptions in a different order but, like buscaDescricaoEvento,
	 * includes ExcecaoComunicacaoComServidor and RemoteException.
	 */
	String buscaDescricaoLoja(String anStrDadosLoja,SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado, RemoteException;
	String buscaDescricaoNaturezaOperacao(String anStrDadosNatOper,SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;
	String buscaDescricaoMoeda(String codigoMoeda,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	String buscaDescricaoMontadora(int codigoMontadora,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	/**
	 * Takes the plano code first and the meio code second, while
	 * buscaDescricaoFormaRecebimentoPlanoPagamento below takes forma first and plano second; both
	 * are plain ints, so swapped arguments compile without warning.
	 */
	String buscaDescricaoPlanoPagamentoFormaRecebimento(int codigoPlanoPagto, int codigoMeioPagamento,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    String buscaDescricaoFormaRecebimento(int codigoFormaRecebimento,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	String buscaDescricaoPlanoPagamentoAVista(int codigoPlanoPagto,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	String buscaDescricaoFormaRecebimentoPlanoPagamento(int codigoFormaRecebto, int codigoPlanoPagto, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	/**
	 * The Parcelavel and NaoParcelavel variants share one int-and-session signature, so the method
	 * name alone selects between them.
	 */
	String buscaDescricaoFormaRecebimentoParcelavel(int codigoFormaRecebto, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	String buscaDescricaoFormaRecebimentoNaoParcelavel(int codigoFormaRecebto, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	String buscaDescricaoPlanoPagamento(int codigoPlanoPagamento, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	String buscaDescricaoLocalFiscal(String anStrDadosLocFiscal, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;
	String buscaDescricaoCategoriaFiscal(String anStrDadosCatFiscal, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	String buscaDescricaoCategoriaFiscalFrenteLoja(String anStrDadosCatFiscal, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;
	/**
	 * The ICMS, IPI and ISS variants below keep this signature, including
	 * ExcecaoComunicacaoComServidor and RemoteException.
	 */
	String buscaDescricaoFiguraFiscal(String anStrCodigoFigFiscal, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,RemoteException;	
	String buscaDescricaoFiguraFiscalICMS(String anStrCodigoFigFiscal, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,RemoteException;
	String buscaDescricaoFiguraFiscalIPI(String anStrCodigoFigFiscal, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,RemoteException;
	String buscaDescricaoFiguraFiscalISS(String anStrCodigoFigFiscal, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,RemoteException;
	String buscaDescricaoPercentualImposto(String anStrCodPercImposto, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,RemoteException;
	String buscaDescricaoPercentualImpostoICMS(String anStrCodPercImposto, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,RemoteException;
	String buscaDescricaoPercentualImpostoISS(String anStrCodPercImposto, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,RemoteException;
	/**
	 * Keyed by a primitive int level, like buscaDadosNivelMercadologico.
	 */
	String buscaDescricaoNivelMercadologico (int anNivel,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	String buscaDescricaoItemGrupo(String anCodigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	String buscaDescricaoOpcaoMenu(String anCodigoOpcaoMenu, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	/**
	 * buscaDescricaoOpcaoMenuNaoFinal shares its signature with buscaDescricaoOpcaoMenu above.
	 */
	String buscaDescricaoOpcaoMenuNaoFinal(String anCodigoOpcaoMenu, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	/**
	 * Takes no session but still declares ExcecaoEventoNaoAutorizado, and also RemoteException, so
	 * callers handle both without supplying a SessaoComponente.
	 */
	Collection buscaDadosTelasPorGrupo(String codGrupoComponente) throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado;
	/**
	 * Takes a String parameter named like the one in buscaDadosTelasPorGrupo and additionally
	 * declares ExcecaoObjetoInexistente.
	 */
	Collection buscaDadosTelasPorComponente(String codGrupoComponente) throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;
	DadosLayout buscaDadosLayout(String anCodigoLayout, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	/**
	 * Needs a version number and a layout String beyond the screen code; the template lookup on
	 * the next line takes only the code.
	 */
	DadosTelaPDV buscaDadosTelaPDV(String codigoTela, int versao, String layout, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	/**
	 * Unlike buscaDadosTelaPDV it declares no ExcecaoErroCAD, so callers are not made by the
	 * compiler to handle that exception here.
	 */
	DadosTelaPDV buscaDadosTemplateTelaPDV(String codigoTela, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado;
	DadosTipoProduto buscaDadosTipoProduto(String anStrCodTipoProduto, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	DadosProdutoEP buscaDadosProduto(String anStrDadosProduto, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado,ExcecaoDigitoInvalido,ExcecaoCodigoInvalido;
	/**
	 * The session sits between the product code and the store code here, unlike most lookups where
	 * it comes last; buscaMercadologicoTransacao repeats this order.
	 */
	DadoProdutoTransacao buscaDadoProdutoTransacao(String codigo,SessaoComponente sessao,String codigoLoja) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado,ExcecaoDigitoInvalido,ExcecaoCodigoInvalido;
	/**
	 * buscaProduto is overloaded on CodGeral, CodAutomacao and String; the compiler picks the
	 * overload from the static type of the first argument, and buscaProdutoNormal is the
	 * CodGeral-only variant.
	 */
	ProdutoEP buscaProduto(CodGeral cod, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	ProdutoEP buscaProdutoNormal(CodGeral cod, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	ProdutoEP buscaProduto(CodAutomacao cod, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	ProdutoEP buscaProduto(String anStrCodProduto, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
	/**
	 * Overloaded on a String or a ChaveString code; both forms and getIdetificadorDadosProduto
	 * declare ExcecaoCodigoProdutoInvalido alongside ExcecaoErroCAD.
	 */
	String getIdetificadorProduto(String anStrCodProduto) throws ExcecaoErroCAD,ExcecaoCodigoProdutoInvalido;
	String getIdetificadorProduto(ChaveString chave) throws ExcecaoErroCAD,ExcecaoCodigoProdutoInvalido;
	String getIdetificadorDadosProduto(String anStrCodProduto) throws ExcecaoErroCAD,ExcecaoCodigoProdutoInvalido;
	/**
	 * Takes no session yet declares ExcecaoEventoNaoAutorizado, and returns a raw Collection.
	 */
	Collection buscaUsuariosAcesso(String anAttribute) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;

	/**
	 * Accepts the general Chave type rather than a specific key class, and declares only the
	 * not-found and ExcecaoErroCAD exceptions.
	 */
	MultiploEANPorLoja buscaMultEAN(Chave pChave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	/**
	 * Returns a raw List for a CodGeral and a store code, so elements need casts.
	 */
	List buscaListaCodEAN(CodGeral pCodGeral,String pCodigoLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	MercadologicoTransacao buscaMercadologicoTransacao(String pStrMercadolico,SessaoComponente sessao,String pCodigoLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
	
	/**
	 * The explicit public modifier matches the implicit one every interface method has; this
	 * lookup takes a session but declares ExcecaoComunicacaoComServidor instead of
	 * ExcecaoEventoNaoAutorizado.
	 */
	public DadosMercadologico getMercadologicoParaInclusao(String anStrMercadolico,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

	/**
	 * This and the two lookups below all take a ChaveRelProd and no session, differing only in
	 * which Dados relation type they return.
	 */
	DadosRelProdutoAgrupamento buscaDadosRelProdAgp(ChaveRelProd chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	DadosRelProdutoFornecedor buscaDadosRelProdForn(ChaveRelProd chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	DadosRelProdutoReferencia buscaDadosRelProdRef(ChaveRelProd chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	TelaPDV buscaTelaPDV(ChaveTela key,SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD , ExcecaoEventoNaoAutorizado;


	TipoProduto buscaTipoProduto(ChaveString key,SessaoComponente sessao) throws ExcecaoObjetoInexistente ,ExcecaoErroCAD ,ExcecaoEventoNaoAutorizado;

	/**
	 * Keyed by a ChaveProdutoSerialNumber; the Dados variant below takes three Strings instead,
	 * the product data, the store code and the serial.
	 */
	ProdutoSerialNumber buscaProdutoSerialNumber(ChaveProdutoSerialNumber pChaveProdutoSerialNumber, SessaoComponente pSessaoComponente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;

	DadosProdutoSerialNumber buscaDadosProdutoSerialNumber(String pStrDadosProdutoSerialNumber, String pStrCodLoja,String pStrSerial, SessaoComponente pSessaoComponente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado ;

    /**
     * Returns a primitive int for an int plano code, so the result is always a number.
     */
    int buscaNumeroMaximoParcelasPlano(int codigoPlanoRecebto, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    
    /**
     * This and the two lookups below share a CodigoPessoa parameter and return the historico, the
     * restricoes object and the Dados restricoes holder respectively.
     */
    HistoricoCheques buscaHistoricoCheque (CodigoPessoa pessoa, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    RestricoesCheque buscaRestricoesCheque (CodigoPessoa pessoa, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    DadosRestricoesCheques buscaDadosRestricoesCheque (CodigoPessoa pessoa, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    /**
     * buscaNomeUsuario is keyed by a login String and buscaNomeUsuarioVendedor by a seller code
     * String; the types do not separate them.
     */
    String buscaNomeUsuario(String login, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;
    String buscaNomeUsuarioVendedor(String codVendedor,SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado;
    
    /**
     * SpControleEventos is used without an import, so it lives in this same package; this getter
     * declares no exceptions.
     */
    public SpControleEventos getControleEventos();
    /**
     * Takes a boxed Integer where other lookups use int, so a null argument compiles here; it
     * returns a String array.
     */
    public String[] buscaClassesDoCadastro(Integer cadastro, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, RemoteException;

	/**
	 * Adds a Periodo to the key and session, and declares no ExcecaoEventoNaoAutorizado despite
	 * taking a session.
	 */
	EventoRecebimentoExtensivel buscaEventoRecebimento(ChaveInteira pCodEventoRecebimento, SessaoComponente pSessaoComponente, Periodo pPeriodo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Two identifier getters for the same entity: one returns a String, the next a primitive int.
	 */
	String getIdentificadorEventoRecebimento() throws ExcecaoErroCAD;
	int getIdEventoRecebimento() throws ExcecaoErroCAD;

	/**
	 * The session-aware form declares ExcecaoErroCAD, ExcecaoEventoNaoAutorizado and ExcecaoLocal;
	 * the no-argument overload below declares ExcecaoLocal only.
	 */
	ConfSpServers buscaConfSP(SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoLocal;

	ConfSpServers buscaConfSP() throws ExcecaoLocal;

	/**
	 * Returns a primitive int count for a ChaveInteira event key, declaring only ExcecaoErroCAD.
	 */
	int getQtdEventosComAmbiguidadeCodigoManual(ChaveInteira pChaveEvento, SessaoComponente pSessaoComponente) throws ExcecaoErroCAD;

}
