/*
 * Forwards key-based lookups from callers to a SpBuscaDadosPorChave instance and hands back its
 * result unchanged, with no caching, conversion or checks in between. Each method passes its key
 * arguments in the order it received them, and passes the caller's SessaoComponente along where
 * the signature has one. Most methods reach the delegate through getSpBuscaDadosPorChave(), but
 * buscaDadosUsuarioPorFuncao reads the field directly. No exception is caught here, so every
 * failure from the delegate reaches the caller as the delegate threw it.
 */
package com.fensaro.components.sp.servers;

import com.fensaro.components.sp.SpBuscaDadosPorChave;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.usuarios.DadosUsuario;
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.Collection;

/*
 * Lookup methods that delegate data queries (cheques, PDV screens, product
 * types, users, transactions and category, event, payment and tax
 * descriptions) to the SpBuscaDadosPorChave component.
 */
public class MainServer implements IntQuery, IntCadastroOpcaoMenu, IntCadastroMercadologico,
        IntCadastroNivelMercadologico, IntCadastroProduto, IntEntradaLote, IntCadastroPlanosPagamento,
        IntCadastroCategoriasFiscais, IntCadastroTipoProduto, IntCadastroItemGrupo, IntCadastroEvento,
        IntCadastroDicionario, IntCadastroFormasRecebimento, IntCadastroGrupoComponentes, IntCadastroHistoricoCheque,
        IntCadastroLayout, IntCadastroRestricoesCheque, IntCadastroMoedas, IntCadastroConstanteBDUnidadeEmbalagem,
        IntCadastroConstanteBDUnidadeQunatidadeProduto, IntCadastroUsuario, IntConfComponente, IntControleAcesso,
        IntCadastroFuncao, IntCadastroTelaPDV, IntCadastroConfComponente, IntCadastroMontadora, IntBrowserImagens,
        IntSuporteComponente, IntCadastroTipoPeriferico, IntCadastroTecladoLayout, IntCadastroPercentualImposto,
        IntRotinasOperacionais, IntCadastroSituacaoComponente, IntCadastroNaturezaOperacao, IntCadastroTransacao,
        IntGeradorConsulta, IntImportExport, IntCadastroLocalFiscal, IntCadastroFiguraFiscal,
        IntServicosGeraisCadastrosSP, IntDescricoes, IntCadastroEstadoMacroOperacao, IntCadastroPlanejamentoVendas,
        IntCadastroLoja, IntMaquinaProcessos, IntCadastroTransacaoVenda, IntConsultasBordero, IntCadastroFechamentoX,
        IntCadastroFechamentoZ, IntCadastroTransacaoCancelamentoVenda, IntCadastroTransacaoFechamentoLojaPDV,
        IntCadastroTransacaoPagamento, IntProcessListener, IntManutencaoBorderos, IntPrestacaoContas,
        IntCadastroRelProd, IntCadastroMultEANLoja, IntCadastroEmissorCupomFiscal {

    // Delegate behind every lookup in this part of the class. Nothing shown here assigns it, so it
    // must already hold an instance before buscaDadosUsuarioPorFuncao runs, because that method
    // dereferences the field itself rather than calling the getter.
    private SpBuscaDadosPorChave spBuscaDadosPorChave;

    // Keyed by a CodigoPessoa object rather than a String code. The DadosRestricoesCheques
    // returned by the delegate is passed through as is, and any of the four declared exceptions
    // propagates without wrapping.
    public DadosRestricoesCheques buscaDadosRestricoesCheque(CodigoPessoa chave, SessaoComponente sessao)
            throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado {
        return getSpBuscaDadosPorChave().buscaDadosRestricoesCheque(chave, sessao);
    }

    // Builds the lookup from three parts: tipo, tipoChave and chave. Two of them are Strings, so
    // swapping tipo and chave still compiles, and callers must keep the order the delegate
    // expects.
    public DadosTelaPDV buscaDadosTelaPDV(String tipo, int tipoChave, String chave, SessaoComponente sessao)
            throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado {

        return getSpBuscaDadosPorChave().buscaDadosTelaPDV(tipo, tipoChave, chave, sessao);
    }

    // The only lookup here without a SessaoComponente, so the delegate gets only the key. The
    // result is a raw Collection, so its element type is set by the delegate, not by this
    // signature, and callers must cast each element.
    public Collection buscaDadosTelasPorComponente(String chave) throws ExcecaoErroCAD, RemoteException,
            ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
        return getSpBuscaDadosPorChave().buscaDadosTelasPorComponente(chave);
    }

    // Same shape as the per-component lookup, but the throws clause leaves out
    // ExcecaoObjetoInexistente. Java requires checked exceptions from the delegate call to be
    // declared here, so the delegate cannot throw it either, unless as a subtype of a listed
    // exception.
    public Collection buscaDadosTelasPorGrupo(String chave) throws ExcecaoErroCAD, RemoteException,
            ExcecaoEventoNaoAutorizado {
        return getSpBuscaDadosPorChave().buscaDadosTelasPorGrupo(chave);
    }

    // Writes two debug lines before the lookup, both at level 3. The returned DadosTipoProduto
    // comes only from the delegate call that follows.
    public DadosTipoProduto buscaDadosTipoProduto(String codigo, SessaoComponente sessao)
            throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado {

        CSIDebug.println("MainServer::buscaDadosTipoProduto->inicio", 3);
        CSIDebug.println("MainServer::buscaDadosTipoProduto->TesteDesacoplamento", 3);
        return getSpBuscaDadosPorChave().buscaDadosTipoProduto(codigo, sessao);
    }

    // Keyed by a ChaveTransacao object. The sale-with-order data is returned exactly as the
    // delegate builds it.
    public DadosTransVendaComPedido buscaDadosTransacaoVendaComPedido(ChaveTransacao chave, SessaoComponente sessao)
            throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado {
        return getSpBuscaDadosPorChave().buscaDadosTransacaoVendaComPedido(chave, sessao);
    }

    // Finds a user by its String code within the caller's session and returns the delegate's
    // DadosUsuario untouched.
    public DadosUsuario buscaDadosUsuario(String codigo, SessaoComponente sessao) throws java.rmi.RemoteException,
            ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
        return getSpBuscaDadosPorChave().buscaDadosUsuario(codigo, sessao);
    }

    // Unlike its neighbours, reads the spBuscaDadosPorChave field directly, so a null field fails
    // here with a NullPointerException whatever the getter would do. It also declares
    // ExcecaoComunicacaoComServidor, which the single-user lookup above does not.
    public Collection buscaDadosUsuarioPorFuncao(String chaveFuncao, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, java.rmi.RemoteException, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor {
        return spBuscaDadosPorChave.buscaDadosUsuarioPorFuncao(chaveFuncao, sessao);
    }

    // First of the description lookups, each returning a single String from a key and a session.
    // Its throws clause adds ExcecaoComunicacaoComServidor to the three exceptions the data
    // lookups declare.
    public String buscaDescricaoCategoriaFiscal(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoCategoriaFiscal(chave, sessao);
    }

    // Separate delegate entry point from buscaDescricaoCategoriaFiscal with the same arguments.
    // Callers pick the front-store variant by calling this method; nothing here chooses between
    // the two.
    public String buscaDescricaoCategoriaFiscalFrenteLoja(String chave, SessaoComponente sessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
            java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoCategoriaFiscalFrenteLoja(chave, sessao);
    }

    // Description of a component configuration, looked up by String key. The result is whatever
    // String the delegate returns.
    public String buscaDescricaoConfComponente(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoConfComponente(chave, sessao);
    }

    // General event description. The specialised variants below each call their own delegate
    // method, so the same code can give different results or exceptions depending on which one a
    // caller uses.
    public String buscaDescricaoEvento(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEvento(chave, sessao);
    }

    // Event description under the cheque payment form. Takes a String codigo and forwards it to
    // the delegate unchanged.
    public String buscaDescricaoEventoFormaCheque(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoFormaCheque(codigo, sessao);
    }

    // Event description under the generic payment form. Its arguments and throws clause match the
    // cheque variant; only the delegate method differs.
    public String buscaDescricaoEventoFormaGenerica(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoFormaGenerica(codigo, sessao);
    }

    // Event description for cash plans. The delegate method named after this one does the lookup.
    public String buscaDescricaoEventoPlanosAVista(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoPlanosAVista(codigo, sessao);
    }

    // Event description for fixed-instalment plans. Distinct from the range variant below, which
    // calls a different delegate method with the same codigo.
    public String buscaDescricaoEventoPlanosParcelasFixas(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoPlanosParcelasFixas(codigo, sessao);
    }

    // Range variant of the fixed-instalment event description. It forwards to the delegate's
    // matching range method.
    public String buscaDescricaoEventoPlanosParcelasFixasFaixa(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoPlanosParcelasFixasFaixa(codigo, sessao);
    }

    // Event description for variable-instalment plans. The last of the plan-type event lookups
    // that share this signature.
    public String buscaDescricaoEventoPlanosParcelasVariaveis(String codigo, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoEventoPlanosParcelasVariaveis(codigo, sessao);
    }

    // General tax-figure description. The ICMS, IPI and ISS variants below take the same key type
    // but call separate delegate methods.
    public String buscaDescricaoFiguraFiscal(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFiguraFiscal(chave, sessao);
    }

    // Tax-figure description through the delegate's ICMS-specific lookup. The key and session are
    // passed straight through.
    public String buscaDescricaoFiguraFiscalICMS(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFiguraFiscalICMS(chave, sessao);
    }

    // Tax-figure description through the delegate's IPI-specific lookup. The key and session are
    // passed straight through.
    public String buscaDescricaoFiguraFiscalIPI(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFiguraFiscalIPI(chave, sessao);
    }

    // Tax-figure description through the delegate's ISS-specific lookup. The key and session are
    // passed straight through.
    public String buscaDescricaoFiguraFiscalISS(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFiguraFiscalISS(chave, sessao);
    }

    // Keyed by an int, not a String, so callers pass the numeric payment-form code directly and no
    // parsing happens here.
    public String buscaDescricaoFormaRecebimento(int chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFormaRecebimento(chave, sessao);
    }

    // Int-keyed lookup through the delegate's non-instalment payment-form method. The matching
    // instalment variant follows.
    public String buscaDescricaoFormaRecebimentoNaoParcelavel(int chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFormaRecebimentoNaoParcelavel(chave, sessao);
    }

    // Int-keyed lookup through the delegate's instalment payment-form method. Its throws clause
    // matches the non-instalment variant.
    public String buscaDescricaoFormaRecebimentoParcelavel(int chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFormaRecebimentoParcelavel(chave, sessao);
    }

    // Only lookup here with two keys. Both are int, so swapping codForma and codPlano still
    // compiles. They must reach the delegate in this order, form first and plan second, or the
    // wrong pairing is looked up.
    public String buscaDescricaoFormaRecebimentoPlanoPagamento(int codForma, int codPlano, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFormaRecebimentoPlanoPagamento(codForma, codPlano, sessao);
    }

    // Function description by String key. Its throws clause includes
    // ExcecaoComunicacaoComServidor, like the other description lookups.
    public String buscaDescricaoFuncao(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoFuncao(chave, sessao);
    }

    // Component-group description by String key. The result String goes back to the caller
    // untouched.
    public String buscaDescricaoGrupoComponente(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoGrupoComponente(chave, sessao);
    }

    // Unlike the description lookups around it, does not declare ExcecaoComunicacaoComServidor. As
    // Java requires, any checked exception the delegate's method declares must fall under the four
    // listed here.
    public String buscaDescricaoItemGrupo(String codigo, SessaoComponente sessao) throws java.rmi.RemoteException,
            ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
        return getSpBuscaDadosPorChave().buscaDescricaoItemGrupo(codigo, sessao);
    }

    // Layout description by String key. The delegate does the lookup and may fail with any of the
    // five declared exceptions.
    public String buscaDescricaoLayout(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoLayout(chave, sessao);
    }

    // Fiscal-location description by String key. The delegate's result is returned with no
    // post-processing.
    public String buscaDescricaoLocalFiscal(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoLocalFiscal(chave, sessao);
    }

    // Merchandise-category description by String key. Level descriptions use the int-keyed method
    // further down instead.
    public String buscaDescricaoMercadologico(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoMercadologico(chave, sessao);
    }

    // Currency description by String key. The delegate's String is returned as is.
    public String buscaDescricaoMoeda(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoMoeda(chave, sessao);
    }

    // Takes an int key. A caller holding the code as text must convert it before calling, since
    // this method does no conversion.
    public String buscaDescricaoMontadora(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoMontadora(chave, sessao);
    }

    // Operation-nature description by String key. The key goes straight to the delegate.
    public String buscaDescricaoNaturezaOperacao(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoNaturezaOperacao(chave, sessao);
    }

    // Int-keyed, unlike the String-keyed merchandise-category lookup above. The two go to separate
    // delegate methods and cannot be swapped.
    public String buscaDescricaoNivelMercadologico(int chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoNivelMercadologico(chave, sessao);
    }

    // Menu-option description. The non-final variant below takes the same arguments but calls a
    // different delegate method.
    public String buscaDescricaoOpcaoMenu(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoOpcaoMenu(chave, sessao);
    }

    // Looks up menu options through the delegate's non-final method. Which options it covers is
    // decided entirely by the delegate.
    public String buscaDescricaoOpcaoMenuNaoFinal(String chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoComunicacaoComServidor, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoOpcaoMenuNaoFinal(chave, sessao);
    }

    // Tax-percentage description by String key. It declares the same five exceptions as the other
    // description lookups, only listed in a different order, which has no effect in Java.
    public String buscaDescricaoPercentualImposto(String chave, SessaoComponente sessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoObjetoInexistente, java.rmi.RemoteException {
        return getSpBuscaDadosPorChave().buscaDescricaoPercentualImposto(chave, sessao);
    }
}
