/*
 * Answers remote lookups and existence checks for cash-register (PDV) configuration, users,
 * sessions, transactions and SDI results by handing each call to a helper object. Key-based
 * fetches go to getSpBuscaDadosPorChave(), list fetches to getSpBuscaDadosGerais(), yes/no checks
 * to getSpConsultas() and the store-plus-date situation query to getSpRotinasOperacionais().
 * Session and SDI queries use the two fields directly. Nearly every method only forwards its
 * arguments and returns the helper's result, so the helper's exceptions reach the caller
 * unchanged. The session argument is passed on as received, and no method here checks it.
 */
package com.fensaro.components.sp.servers;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.ControleAcesso;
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
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.Collection;

public class MainServer implements 
	IntQuery, 
	IntCadastroOpcaoMenu, 
	IntCadastroMercadologico,
	IntCadastroNivelMercadologico,
	IntCadastroProduto,
	IntEntradaLote,
	IntCadastroPlanosPagamento,
	IntCadastroCategoriasFiscais,
	IntCadastroTipoProduto,
	IntCadastroItemGrupo,
	IntCadastroEvento,
	IntCadastroDicionario,
	IntCadastroFormasRecebimento,
	IntCadastroGrupoComponentes,
	IntCadastroHistoricoCheque,
	IntCadastroLayout,
	IntCadastroRestricoesCheque,
	IntCadastroMoedas,
	IntCadastroConstanteBDUnidadeEmbalagem,
	IntCadastroConstanteBDUnidadeQunatidadeProduto,
	IntCadastroUsuario,
	IntConfComponente,
	IntControleAcesso,
	IntCadastroFuncao,
	IntCadastroTelaPDV,
	IntCadastroConfComponente,
	IntCadastroMontadora,
	IntBrowserImagens,
	IntSuporteComponente,
	IntCadastroTipoPeriferico,
	IntCadastroTecladoLayout,
	IntCadastroPercentualImposto,
	IntRotinasOperacionais,
	IntCadastroSituacaoComponente,
	IntCadastroNaturezaOperacao,
	IntCadastroTransacao,
	IntGeradorConsulta,
	IntImportExport,
	IntCadastroLocalFiscal,
	IntCadastroFiguraFiscal,
	IntServicosGeraisCadastrosSP,
	IntDescricoes,
	IntCadastroEstadoMacroOperacao,
	IntCadastroPlanejamentoVendas,
	IntCadastroLoja, 
	IntMaquinaProcessos,
	IntCadastroTransacaoVenda,
	IntConsultasBordero,
	IntCadastroFechamentoX,
	IntCadastroFechamentoZ,
	IntCadastroTransacaoCancelamentoVenda,
	IntCadastroTransacaoFechamentoLojaPDV,
	IntCadastroTransacaoPagamento,
	IntProcessListener,
	IntManutencaoBorderos,
	IntPrestacaoContas,
	IntCadastroRelProd,
	IntCadastroMultEANLoja,
    IntCadastroEmissorCupomFiscal
	{
		
    
    // Starts as null and is dereferenced without a check by buscaResultadoSDI and
    // buscaUltimoResultadoSDI. It must refer to a live object before either is called, or they
    // throw NullPointerException.
    private SpImportExport spImportExport = null;
    // Backs the three session lookups. Like spImportExport, it is read without a null check, so it
    // must be set before those methods run.
    private ControleAcesso spControleAcesso;
	
    
    /**
	 * @see IntCadastroPlanosPagamento#buscaPlanoPagamento(ChaveInteira, SessaoComponente)
	 */
	public PlanoPagamento buscaPlanoPagamento( ChaveInteira codigo , SessaoComponente sessao ) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	    // Writes a trace line to standard output before forwarding. It has no effect on the
	    // result.
	    System.out.println ( "Cheguei servidor" ) ;
		// The integer key and the session go to the key-lookup helper untouched. A missing plan
		// surfaces as ExcecaoObjetoInexistente thrown by the helper.
		return getSpBuscaDadosPorChave().buscaPlanoPagamento( codigo, sessao ) ;
	}

    /**
	 * @see IntCadastroRestricoesCheque#buscaRestricoesCheque(CodigoPessoa, com.fensaro.services.accessControl.SessaoComponente)
	 */
	public RestricoesCheque buscaRestricoesCheque( CodigoPessoa chave , SessaoComponente sessao )  throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	    
		// Looks the restrictions up by the person code. An unknown person is reported through the
		// helper's ExcecaoObjetoInexistente, not through a null return.
		return getSpBuscaDadosPorChave().buscaRestricoesCheque( chave, sessao ) ;
	}
	
	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntImportExport#buscaResultadoSDI(ChaveString)
	 */
    public ResultadoSDI buscaResultadoSDI(ChaveString id) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
        // Unlike most lookups here, this takes no session and goes straight to the import/export
        // field instead of a getter.
        return spImportExport.buscaResultadoSDI (id) ;
    }

	/**
	 * @see IntControleAcesso#buscaSessao()
	 */
	public Collection buscaSessao() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Returns every session the access-control object holds. The raw Collection does not fix
		// the element type, so callers must cast.
		return spControleAcesso.buscaSessao() ;
	}

	/**
	 * @see IntControleAcesso#buscaSessao(ChaveString)
	 */
	public SessaoComponente buscaSessao(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
		// Finds one session by its string key. If there is none, the access-control object throws
		// ExcecaoObjetoInexistente.
		return spControleAcesso.buscaSessao (chave ) ;
	}
	
	/**
	 * @see IntControleAcesso#buscaSessaoUsuario(Chave)
	 */
	public SessaoComponente buscaSessaoUsuario( Chave chave )
			throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
		// Same lookup as buscaSessao(ChaveString), but keyed by the user's Chave rather than the
		// session's own key.
		return spControleAcesso.buscaSessaoUsuario( chave ) ;
	}

    /**
	 * @see IntRotinasOperacionais#buscaSituacaoComponentePorData(Data)
	 */
	public Collection buscaSituacaoComponentePorData(Data data)
		throws	ExcecaoComunicacaoComServidor, 
				ExcecaoErroCAD, 
				RemoteException, 
				ExcecaoEventoNaoAutorizado, 
				ExcecaoObjetoInexistente {
		// The date-only overload goes to the general-data helper. The store-plus-date overload
		// below uses the operational-routines helper, so the two can differ in behaviour and in
		// the exceptions they throw.
		return getSpBuscaDadosGerais().buscaSituacaoComponentePorData(data);
	}

	/**
	 * @see IntRotinasOperacionais#buscaSituacaoComponentePorData(String, Data)
	 */
	public Collection buscaSituacaoComponentePorData(String codigoLoja, Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoObjetoInexistente {
        // Debug trace through CSIDebug. The result comes entirely from the next call.
        CSIDebug.println ( "MainServer::buscaSituacaoComponentePorData -> Cheguei!" ) ;
		// Only this overload declares ExcecaoNaoLocal, so callers passing a store code must also
		// handle that case.
		return getSpRotinasOperacionais().buscaSituacaoComponentePorData(codigoLoja, data) ;
	}
    
	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout#buscaTecladoLayout(String, SessaoComponente)
	 */
	public TecladoLayout buscaTecladoLayout( String layout, SessaoComponente sessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    // The keyboard layout is identified by a plain string, which is passed unchanged to the
	    // key-lookup helper.
	    System.out.println ( "Cheguei servidor" ) ;
		return getSpBuscaDadosPorChave().buscaTecladoLayout( layout, sessao ) ;
	}
	
	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTelaPDV#buscaTelaPDV(ChaveTela, SessaoComponente)
	 */
	public TelaPDV buscaTelaPDV( ChaveTela codigo, SessaoComponente sessao ) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Delegates the ChaveTela key and session directly. An absent screen comes back as
		// ExcecaoObjetoInexistente.
		return getSpBuscaDadosPorChave().buscaTelaPDV( codigo, sessao ) ;
	}

	public Collection buscaTelasPorComponente(	ConfComponente componente ) 
	throws	ExcecaoErroCAD, 
			RemoteException, ExcecaoEventoNaoAutorizado, 
			ExcecaoObjetoInexistente {
	    // Diagnostic print only. It does not affect which screens are returned.
	    System.out.println ( "Vai busta as telas no spconsulta dados @#%$@%$#\u00a8%$#%\u00a8" ) ;
		// Returns the screens tied to one component configuration. The next method does the same
		// for a whole component group.
		return getSpBuscaDadosGerais().buscaTelasPorComponente( componente ) ;
	}
	
	public Collection buscaTelasPorGrupo( GrupoComponente grupo ) 
	throws	ExcecaoErroCAD, 
			RemoteException, ExcecaoEventoNaoAutorizado {
		// Unlike the per-component lookup, this declares no ExcecaoObjetoInexistente, so an
		// unknown group cannot be reported that way through this signature.
		return getSpBuscaDadosGerais().buscaTelasPorGrupo( grupo ) ;
	}

	/**
	 * @see IntSuporteComponente#buscaTipoPeriferico(long, SessaoComponente)
	 */
	public TipoPeriferico buscaTipoPeriferico(long tipo, SessaoComponente sessao )
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    // Logs through CSIDebug rather than System.out, then forwards the numeric type and
	    // session.
	    CSIDebug.println ( "Cheguei servidor" ) ;
		return getSpBuscaDadosPorChave().buscaTipoPeriferico(tipo, sessao ) ;
	}
	
	/**
	 * @see IntCadastroTipoProduto#buscaTipoProduto(String, SessaoComponente)
	 */
	public TipoProduto buscaTipoProduto( String chave, SessaoComponente sessao )
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor {
		// The string key is wrapped here, so "ABC" reaches the helper as new ChaveString("ABC").
		// This method does not declare RemoteException, unlike its neighbours.
		return getSpBuscaDadosPorChave().buscaTipoProduto( new ChaveString( chave ), sessao);
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeEmbalagem#buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente)
	 */
	public Collection buscaTodasConstantesBDUnidadeEmbalagem( SessaoComponente sessao ) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	    // Trace output only.
	    System.out.println ( "Cheguei servidor" ) ;
	    // Packing-unit constants come from the general-data helper, filtered or authorised there
	    // by the session.
	    return getSpBuscaDadosGerais().buscaTodasConstantesBDUnidadeEmbalagem( sessao );
	}
	
	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeQunatidadeProduto#buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente)
	 */
	public Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	    // Trace output only.
	    System.out.println ( "Cheguei servidor" ) ;
	    // Same path as the packing-unit list, for product quantity units.
	    return getSpBuscaDadosGerais().buscaTodasConstantesBDUnidadeQuantidadeProduto( sessao ) ;
	}
	
	/**
	 * @see IntQuery#buscaTodasOpcaoMenu()
	 */
	public Collection buscaTodasOpcaoMenu() throws RemoteException, ExcecaoErroCAD {
		// Every exception from the helper, checked or not, is caught below. Callers therefore
		// never see ExcecaoErroCAD from this method despite the signature.
		try{
			final Collection c = getSpBuscaDadosGerais().buscaTodasOpcaoMenu() ;
			return c ;
		}catch(Exception e){
			// The stack trace goes to standard error, which is the only record of the failure.
			e.printStackTrace() ;
			// A failed lookup yields null, so callers must treat null as "could not load" rather
			// than as an empty menu.
			return null ;
		}
	}

    /**
     * @see com.fensaro.services.comm.servicosMainServer.IntCadastroLayout#buscaTodosLayouts(SessaoComponente)
     */
    public Collection buscaTodosLayouts( SessaoComponente sessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
        // Debug trace before the list fetch.
        CSIDebug.println ( "Cheguei servidor" ) ;
        // Returns all layouts regardless of keyboard. The next method narrows the list to one
        // keyboard.
        return getSpBuscaDadosGerais().buscaTodosLayouts( sessao ) ;
    }

    /**
     * @see com.fensaro.services.comm.servicosMainServer.IntCadastroLayout#buscaTodosLayoutsDisponiveis(String, SessaoComponente)
     */
    public Collection buscaTodosLayoutsDisponiveis( String teclado, SessaoComponente sessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
        // Trace output only.
        System.out.println ( "Cheguei servidor" ) ;
        // Filtering by keyboard happens in the key-lookup helper, not in the general-data helper
        // used for the full list.
        return getSpBuscaDadosPorChave().buscaTodosLayoutsDisponiveis( teclado, sessao ) ;
    }	

	/**
	 * @see IntCadastroTecladoLayout#buscaTodosTeclados(SessaoComponente)
	 */
	public Collection buscaTodosTeclados( SessaoComponente sessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    // Trace output only.
	    System.out.println ( "Cheguei servidor" ) ;
		// The interface method name differs from the helper method it maps to: the keyboard list
		// is served by buscaTodasConstantesBDTecladosDisponiceis.
		return getSpBuscaDadosGerais().buscaTodasConstantesBDTecladosDisponiceis( sessao ) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico#buscaTodosTiposPerifericos(SessaoComponente)
	 */
	public Collection buscaTodosTiposPerifericos(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    // Debug trace before the list fetch.
	    CSIDebug.println ( "Cheguei servidor" ) ;
		// Forwards the session to the general-data helper, which returns every peripheral type.
		return getSpBuscaDadosGerais().buscaTodosTiposPerifericos(sessao) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao#buscaTransacao(ChaveTransacao, SessaoComponente)
	 */
	public Transacao buscaTransacao(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
		// Transaction lookup by composite key. The SP variant below reaches a different helper
		// method with the same arguments.
		return getSpBuscaDadosPorChave().buscaTransacao( chave, sessao ) ;
	}

	public Transacao buscaTransacaoSP(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
	    // The key is converted with toString() before delegating, so a null chave throws
	    // NullPointerException here and never reaches the helper.
	    CSIDebug.println ( "$$$$$$$$$$$$$$$>>>>>>Vo buscar a transacao no servido <"+chave.toString()+">") ;
		// Uses buscaTransacaoSP on the helper, not buscaTransacao. The two methods can return
		// different data for the same key.
		return getSpBuscaDadosPorChave().buscaTransacaoSP( chave, sessao ) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao#buscaTransacoesPorTipo(int)
	 */
	public Collection buscaTransacoesPorTipo(int tipo) throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado {
		// Filters by an integer transaction type and takes no session, so no per-session
		// authorisation is applied at this layer.
		return getSpBuscaDadosGerais().buscaTransacoesPorTipo(tipo) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntImportExport#buscaUltimoResultadoSDI()
	 */
    public ResultadoSDI buscaUltimoResultadoSDI() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
        // Returns the most recent SDI result straight from the import/export field. This has the
        // same null precondition as buscaResultadoSDI.
        return spImportExport.buscaUltimoResultadoSDI();
    }

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario#buscaUsuario(ChaveString)
	 */
	public Usuario buscaUsuario(ChaveString codigo) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Session-less overload. It declares no ExcecaoEventoNaoAutorizado, unlike the overload
		// below.
		return getSpBuscaDadosPorChave().buscaUsuario(codigo) ;
	}
    
	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario#buscaUsuario(ChaveString, SessaoComponente)
	 */
	public Usuario buscaUsuario(ChaveString codigo, SessaoComponente sessao) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Passes the session so the helper can reject the call with ExcecaoEventoNaoAutorizado.
		return getSpBuscaDadosPorChave().buscaUsuario(codigo, sessao ) ;
	}
	
	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario#buscaUsuariosAcesso(String)
	 */
	public Collection buscaUsuariosAcesso( String opcaoMenu ) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		// Returns the users that have access to the given menu option, looked up by its string
		// identifier.
		return getSpBuscaDadosPorChave().buscaUsuariosAcesso( opcaoMenu ) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario#consultaCampoDicionario(String)
	 */
	public boolean consultaCampoDicionario(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Sempre considera o campo existente
		return true  ;
	}
	
	/**
	 * @see IntQuery#consultaCategoriaFiscal(ChaveString)
	 */
	public boolean consultaCategoriaFiscal( ChaveString chave ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // The ChaveString overload forwards the wrapped key. The String overload below forwards
        // the raw string to a separate helper overload.
        return getSpConsultas().consultaCategoriaFiscal( chave ) ;
    }
    
	/**
	 * @see IntQuery#consultaCategoriaFiscal(String)
	 */
	public boolean consultaCategoriaFiscal( String chave ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // The raw string is not wrapped here, unlike the unit-constant checks, which build a
        // ChaveString first.
        return getSpConsultas().consultaCategoriaFiscal( chave ) ;
    }

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntConfComponente#consultaConfComponente(String)
	 */
	public boolean consultaConfComponente(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpConsultas().consultaConfComponente(chave);
	}	
	
	/**
	 * @see IntCadastroConstanteBDUnidadeEmbalagem#consultaConstanteBDUnidadeEmbalagem(ChaveString)
	 */
	public boolean consultaConstanteBDUnidadeEmbalagem(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Interface and helper names differ: the check runs through
		// consultaCadastroConstanteBDUnidadeEmbalagem.
		return getSpConsultas().consultaCadastroConstanteBDUnidadeEmbalagem(chave);
	}

	/**
	 * @see IntCadastroConstanteBDUnidadeEmbalagem#consultaConstanteBDUnidadeEmbalagem(String)
	 */
	public boolean consultaConstanteBDUnidadeEmbalagem(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Wraps the string so both overloads reach the same helper method, so "CX" and new
		// ChaveString("CX") give the same answer.
		return getSpConsultas().consultaCadastroConstanteBDUnidadeEmbalagem(new ChaveString(chave));
	}

	/**
	 * @see IntCadastroConstanteBDUnidadeQunatidadeProduto#consultaConstanteBDUnidadeQuantidade(ChaveString)
	 */
	public boolean consultaConstanteBDUnidadeQuantidade(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Maps to the helper's consultaCadastroConstanteBDUnidadeQuantidadeProduto.
		return getSpConsultas().consultaCadastroConstanteBDUnidadeQuantidadeProduto(chave);
	}

	/**
	 * @see IntCadastroConstanteBDUnidadeQunatidadeProduto#consultaConstanteBDUnidadeQuantidade(String)
	 */
	public boolean consultaConstanteBDUnidadeQuantidade(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Same conversion as the packing-unit check: the string becomes a ChaveString, so both
		// overloads share one helper path.
		return getSpConsultas().consultaCadastroConstanteBDUnidadeQuantidadeProduto(new ChaveString(chave));
	}

	public boolean consultaEvento(ChaveString chave) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		// Existence check for an event by its wrapped key.
		return getSpConsultas().consultaEvento(chave);
	}

	public boolean consultaEvento(String chave) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		// Raw-string overload, forwarded without wrapping to the matching helper overload.
		return getSpConsultas().consultaEvento(chave);
	}

	/**
	 * @see IntQuery#consultaFiguraFiscal(ChaveString)
	 */
	public boolean consultaFiguraFiscal( ChaveString chave ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // Both fiscal-figure overloads forward their key type unchanged.
        return getSpConsultas().consultaFiguraFiscal( chave ) ;
    }
    
	/**
	 * @see IntQuery#consultaFiguraFiscal(String)
	 */
	public boolean consultaFiguraFiscal( String chave ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // String form of the check, handled by the helper's String overload.
        return getSpConsultas().consultaFiguraFiscal( chave ) ;
    }

    /**
	 * @see IntCadastroFormasRecebimento#consultaFormasRecebimento(int)
	 */
	public boolean consultaFormasRecebimento(int chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// The int and ChaveInteira overloads each forward their own type, so any conversion
		// between them happens in the helper.
		return getSpConsultas().consultaFormasRecebimento(chave);
	}

	/**
	 * @see IntCadastroFormasRecebimento#consultaFormasRecebimento(ChaveInteira)
	 */
	public boolean consultaFormasRecebimento(ChaveInteira chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Wrapped-integer form of the same check.
		return getSpConsultas().consultaFormasRecebimento(chave);
	}

	/**
	 * @see IntCadastroFuncao#consultaFuncaoUsuario(String)
	 */
	public boolean consultaFuncaoUsuario(String chave) throws ExcecaoErroCAD, RemoteException {
	    // Debug marker only.
	    CSIDebug.println("@@@@@Consultando");
	    // Declares only ExcecaoErroCAD and RemoteException, so no communication exception can be
	    // reported through this signature.
	    return getSpConsultas().consultaFuncaoUsuario(chave) ;
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque#consultaHistoricoCheque(CodigoPessoa)
	 */
	public boolean consultaHistoricoCheque(CodigoPessoa chave) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		// Checks whether cheque history exists for the person code.
		return getSpConsultas().consultaHistoricoCheque(chave);
	}

    /**
     * @see com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo#consultaItemGrupo(ChaveString)
     */
    public boolean consultaItemGrupo(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // Forwards the group-item key to the consultation helper.
        return getSpConsultas().consultaItemGrupo( chave );
    }

    /**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroLayout#consultaLayout(ChaveString)
	 */
	public boolean consultaLayout(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Layout existence check using the wrapped key.
		return getSpConsultas().consultaLayout(chave);
	}

	/**
	 * @see com.fensaro.services.comm.servicosMainServer.IntCadastroLayout#consultaLayout(String)
	 */
	public boolean consultaLayout(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// Raw-string layout check, passed to the helper's String overload.
		return getSpConsultas().consultaLayout(chave);
	}


    // Only a ChaveString overload exists here for the fiscal-location check.
    public boolean consultaLocalFiscal(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        // Returns the consultation helper's answer unchanged.
        return getSpConsultas().consultaLocalFiscal( chave );
    }

}
