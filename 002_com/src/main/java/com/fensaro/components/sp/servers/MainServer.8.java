/*
 * Acts as a single remote-facing server object that answers many service interfaces by handing
 * each call to one of a small set of helper objects held in its fields. Identifier lookups go to
 * the key-lookup helper, day opening and closing go to the operational-routines helper, entry
 * insertion goes to the maintenance helper, and process-execution queries go to the
 * process-machine field. The helper fields are shared by every method and are dereferenced without
 * a null check. Callers must therefore have them set before invoking any forwarding method. Apart
 * from a few debug traces and one constant result, the methods add no logic of their own.
 */
package com.fensaro.components.sp.servers;
import com.fensaro.components.sp.SpBuscaDadosGerais;
import com.fensaro.components.sp.SpBuscaDadosPorChave;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.components.sp.SpManutencaoDados;
import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpMonitoramento;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ExcecaoExecucaoInexistente;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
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
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;

/**
 * One instance implements every listed interface. A caller holding a reference typed as any of
 * them reaches the same helper instances and the same forwarding methods.
 */
public class MainServer implements
    IntQuery,IntCadastroOpcaoMenu,IntCadastroMercadologico,
    IntCadastroNivelMercadologico,IntCadastroProduto,
    IntEntradaLote,IntCadastroPlanosPagamento,
	IntCadastroCategoriasFiscais,
    IntCadastroTipoProduto,IntCadastroItemGrupo,IntCadastroEvento,
    IntCadastroDicionario,IntCadastroFormasRecebimento,
    IntCadastroGrupoComponentes,IntCadastroHistoricoCheque,
    IntCadastroLayout,IntCadastroRestricoesCheque,IntCadastroMoedas,
    IntCadastroConstanteBDUnidadeEmbalagem,
    IntCadastroConstanteBDUnidadeQunatidadeProduto,
    IntCadastroUsuario,IntConfComponente,IntControleAcesso,
    IntCadastroFuncao,IntCadastroTelaPDV, IntCadastroConfComponente,
    IntCadastroMontadora, IntBrowserImagens,IntSuporteComponente,
    IntCadastroTipoPeriferico, IntCadastroTecladoLayout,
    IntCadastroPercentualImposto, IntRotinasOperacionais,
    IntCadastroSituacaoComponente,
    IntCadastroNaturezaOperacao, IntCadastroTransacao, IntGeradorConsulta, IntImportExport,
    IntCadastroLocalFiscal, IntCadastroFiguraFiscal, IntServicosGeraisCadastrosSP,
    IntDescricoes, IntCadastroEstadoMacroOperacao, IntCadastroPlanejamentoVendas,
    IntCadastroLoja,IntMaquinaProcessos, IntCadastroTransacaoVenda, IntConsultasBordero,
    IntCadastroFechamentoX, IntCadastroFechamentoZ,IntCadastroTransacaoCancelamentoVenda,IntCadastroTransacaoFechamentoLojaPDV, IntCadastroTransacaoPagamento,IntProcessListener, IntManutencaoBorderos,
    IntPrestacaoContas, IntCadastroRelProd, IntCadastroMultEANLoja,IntCadastroEmissorCupomFiscal {	
    
    // Read directly, not through its getter, by getParametroInternacionalizacaoDefaut to reach the
    // configuration object.
    private SpConsultaDados spConsultas;
    // Only exposed through getSpSuporte in this class.
    private SpSuporteComponentes spSuporte;
    // Only exposed through getSpBuscaDadosGerais in this class.
    private SpBuscaDadosGerais spBuscaDadosGerais;
    // Target of nearly every getIdentificador method, the crypto-info lookup and the
    // mercadologico-for-insertion lookup. These all reach it through getSpBuscaDadosPorChave
    // rather than the field.
    private SpBuscaDadosPorChave spBuscaDadosPorChave;
    // Reached through getSpRotinasOperacionais by inicializaDia and isFechado.
    private SpRotinasOperacionais spRotinas;
    // Only exposed through getSpMonitoramento in this class.
    private SpMonitoramento spMonitoramento;
    // Used directly by both insereEntrada methods, which pass a trailing true flag on every call.
    private SpManutencaoDados spManutencao;
    
  // Package-private, unlike the other helpers, and used directly for the in-progress process id
  // and error-info queries.
  SpMaquinaProcessos mp;
    
    // Each identifier getter forwards to the helper returned by getSpBuscaDadosPorChave. A
    // subclass overriding that getter therefore changes where every such lookup is served. The
    // return type, String or int, follows what the helper method returns.
    public String getIdentificadorFiguraFiscal()
    	throws ExcecaoErroCAD, RemoteException
    {
        return getSpBuscaDadosPorChave().getIdentificadorFiguraFiscal();
    }
    public SpMonitoramento getSpMonitoramento() {
    		return spMonitoramento;
    }
	public int getIdentificadorFormasRecebimento() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorFormasRecebimento();
	}
	public String getIdentificadorFuncaoUsuario() throws ExcecaoErroCAD, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorFuncaoUsuario();
	}
	public int getIdentificadorGrupoComponente() throws ExcecaoErroCAD, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorGrupoComponente();
	}
	public String getIdentificadorItemGrupo() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorItemGrupo();
	}
	public String getIdentificadorLayout() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorLayout();
	}
	public String getIdentificadorLocalFiscal()	throws ExcecaoErroCAD, RemoteException {
	    return getSpBuscaDadosPorChave().getIdentificadorLocalFiscal();
	}
	public String getIdentificadorLoja() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorLoja();
	}
	// Every call returns an equal value and no declared exception can actually be thrown here,
	// unlike the neighbouring getters that delegate.
	public String getIdentificadorMercadologico() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// fixed identifier, not looked up
		return "1";
	}
	// Writes a debug trace before delegating, so the log shows the request arrived even if the
	// helper then throws.
	public String getIdentificadorMoedas() throws ExcecaoErroCAD, RemoteException {
	    CSIDebug.println("chegou em mainServer.getIdentificadorMoedas");
	    return getSpBuscaDadosPorChave().getIdentificadorMoedas();
	}
	public String getIdentificadorMontadora() throws ExcecaoErroCAD, RemoteException {
	    return getSpBuscaDadosPorChave().getIdentificadorMontadora();
	}
	public String getIdentificadorNaturezaOperacao() throws ExcecaoErroCAD, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorNaturezaOperacao();
	}
	public int getIdentificadorNivelMercadologico() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorNivelMercadologico();
	}
	public String getIdentificadorOpcaoMenu() throws ExcecaoErroCAD, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorOpcaoMenu();
	}
	public String getIdentificadorPercentualImposto() throws ExcecaoErroCAD, RemoteException {
	    CSIDebug.println("chegou em mainServer.getIdentificadorPercentualImposto");
	    return getSpBuscaDadosPorChave().getIdentificadorPercentualImposto();
	}
	// The tipo argument is passed through unchanged to the helper overload. Both overloads print
	// the same trace text, so the log alone does not tell which one was called.
	public String getIdentificadorPercentualImposto(String tipo) throws ExcecaoErroCAD, RemoteException {
	    CSIDebug.println("chegou em mainServer.getIdentificadorPercentualImposto");
	    return getSpBuscaDadosPorChave().getIdentificadorPercentualImposto(tipo);
	}
	public int getIdentificadorPlanoPagamento() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorPlanoPagamento();
	}
	public String getIdentificadorProduto() {
		// always null; the overloads take the product type code
		return null;
	}
	
	// Both overloads delegate to the helper's getIdetificadorProduto with the product type code.
	// How a ChaveString key differs from a String key is decided there.
	// ExcecaoCodigoProdutoInvalido is declared for a code the helper rejects.
	public String getIdentificadorProduto(ChaveString codTipoProd) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException,ExcecaoCodigoProdutoInvalido{
		return getSpBuscaDadosPorChave().getIdetificadorProduto(codTipoProd);
	}
	public String getIdentificadorProduto(String codTipoProd) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException,ExcecaoCodigoProdutoInvalido{
		return getSpBuscaDadosPorChave().getIdetificadorProduto(codTipoProd);
	}
	
	public String getIdentificadorTelaPDV() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorTelaPDV();
	}
	public String getIdentificadorTipoProduto() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorTipoProduto();
	}
	public String getIdentificadorUsuario() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getIdentificadorUsuario();
	}
	
	// Traces before and after the call to mp. If mp throws, only the INICIO line is written and
	// the exception reaches the caller unchanged, with no FIM line.
	public String getIdProcessoEmAndamento(String idExecucao) throws ExcecaoNaoLocal,  ExcecaoExecucaoComSucesso, ExcecaoErroExecucao, ExcecaoExecucaoInexistente, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, RemoteException{
		CSIDebug.println("MainServer :: getIdProcessoEmAndamento -> INICIO " + idExecucao);
	  // The id from mp is returned as is, null included. The middle trace line is the only place
	  // it is recorded.
	  String id = mp.getIdProcessoEmAndamento(idExecucao);
		CSIDebug.println("MainServer :: getIdProcessoEmAndamento -> " + idExecucao+" id = " + id);
		CSIDebug.println("MainServer :: getIdProcessoEmAndamento -> FIM " + idExecucao);
	  return id;
	}
	
	// Returns whatever byte array the helper produces for the given session id. No copy or check
	// is made here.
	public byte[] getInfCriptografia(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getInfCriptografia(idSessao);
	}	
	
	// Goes straight to mp, like getIdProcessoEmAndamento, but without any trace output.
	public ErroExecucao getInfoErro(String idExecucao, String idProcesso) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal, RemoteException, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor{
		return mp.getInfoErro(idExecucao, idProcesso);
	}
	
	// codigoUsuario is not involved here. The parent code and the session are forwarded as given,
	// and the helper builds the DadosMercadologico.
	public DadosMercadologico getMercadologicoParaInclusao(String codigoSuperior,SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpBuscaDadosPorChave().getMercadologicoParaInclusao(codigoSuperior, sessao);
	}
    
    // Chains through the consulting helper's configuration object. It fails if either spConsultas
    // or the configuration it returns is null.
    public ParametrosInternacionalizacao getParametroInternacionalizacaoDefaut() throws RemoteException {
    		return spConsultas.getConfiguracao().getParametroInternacionalizacao();
    }
    
    // The getters hand out the same helper references this class forwards to, so work done through
    // them shares state with the forwarding methods.
    public SpBuscaDadosGerais getSpBuscaDadosGerais(){
        return spBuscaDadosGerais;
    }
    public SpBuscaDadosPorChave getSpBuscaDadosPorChave(){
        return spBuscaDadosPorChave;
    }
    public SpConsultaDados getSpConsultas(){
        return spConsultas;
    }
 
    public SpManutencaoDados getSpManutencao(){
        return spManutencao;
    }
    public SpRotinasOperacionais getSpRotinasOperacionais(){
		return spRotinas;
    }
    
    public SpSuporteComponentes getSpSuporte(){
		return spSuporte;
    }

	// Delegates the day start for the given date and session, and returns the Data the routines
	// helper hands back.
	public Data inicializaDia(Data data, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpRotinasOperacionais().inicializaDia(data,sessao);
	}
	
// Inserts an entry with validation through the maintenance helper and returns the Long it
// produces. Each listed checked exception is logged and then rethrown as the same object, so
// callers see the original type and stack. Exceptions not named in a catch clause pass through
// without being logged.
public Long insereEntradaComValidacao( DadosGerais dado, int tipoOperacao, int tipoCadastro,
			                                   String codigoUsuario,boolean diaCorrente) throws
	ExcecaoDadoInvalido, ExcecaoDAL,ExcecaoEntradaInvalida,
	ExcecaoErroCAD, ExcecaoEventoInexistente,
	ExcecaoEventoNaoAutorizado, ExcecaoIntegridadeReferencial,
	ExcecaoObjetoJaAlteradoDiaPosterior, ExcecaoObjetoJaExistente,
	ExcecaoObjetoInexistente,ExcecaoRuntimeMonta, ExcecaoNaoLocal    {
		try {
			// Level 3 is passed with both the start and success traces. The success trace is only
			// reached when the helper returns normally.
			CSIDebug.println(
				"MainServer -> insereEntradaComValidacao -> insere entrada com validacao",
				3);
			// The final true is fixed for every call from this entry point, so callers of
			// MainServer cannot choose that helper option.
			Long numeroEntrada =
				spManutencao.insereEntradaComValidacao(
					dado,
					tipoOperacao,
					tipoCadastro,
					codigoUsuario,
					diaCorrente,
					true);
			CSIDebug.println(
				"MainServer -> insereEntradaComValidacao -> insere entrada com validacao Ok", 3);
			return numeroEntrada;
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoDAL e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEntradaInvalida e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEventoInexistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoIntegridadeReferencial e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoJaAlteradoDiaPosterior e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoJaExistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoRuntimeMonta e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		}
	}

	// Same forwarding and log-then-rethrow pattern as the validating variant, but it calls the
	// helper's non-validating insert. ExcecaoObjetoJaAlteradoDiaPosterior is not in its declared
	// throws list.
	public Long insereEntradaSemValidacao(
                        DadosGerais dado,
                        int tipoOperacao,
                        int tipoCadastro,
                        String codigoUsuario,
                        boolean diaCorrente) throws
    ExcecaoDadoInvalido, ExcecaoDAL,    ExcecaoEntradaInvalida,
    ExcecaoErroCAD,    ExcecaoEventoInexistente,
    ExcecaoEventoNaoAutorizado,    ExcecaoIntegridadeReferencial,
    ExcecaoObjetoJaExistente,    ExcecaoObjetoInexistente,
    ExcecaoRuntimeMonta, ExcecaoNaoLocal {
        try {
            CSIDebug.println
               ("MainServer -> insereEntradaSemValidacao -> insere entrada sem validacao", 3);
            // The helper's result is held as numeroLote but is returned unchanged, just as
            // numeroEntrada is in the validating variant. The trailing true is again fixed.
            Long numeroLote =                spManutencao.insereEntradaSemValidacao(
                    dado,
                    tipoOperacao,
                    tipoCadastro,
                    codigoUsuario,
                    diaCorrente,
                    true);
            CSIDebug.println
               ("MainServer -> insereEntradaSemValidacao -> insere entrada sem validacao Ok", 3);
            return numeroLote;
        }
        catch(ExcecaoDadoInvalido e) {
            CSIDebug.println(e);
            throw e;
        }
        catch(ExcecaoDAL e) {
            CSIDebug.println(e);
            throw e;
        }
        catch(ExcecaoEntradaInvalida e) {
            CSIDebug.println(e);
            throw e;
        }
        catch(ExcecaoErroCAD e) {
            CSIDebug.println(e);
            throw e;
        }
        catch(ExcecaoEventoInexistente e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoEventoNaoAutorizado e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoIntegridadeReferencial e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoObjetoJaExistente e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
            throw e;
        }
        catch (ExcecaoRuntimeMonta e) {
            CSIDebug.println(e);
            throw e;
        }
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		}
    }
    
	// Asks the routines helper whether the given date is closed and returns its answer unchanged.
	public boolean isFechado(Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException {
		return getSpRotinasOperacionais().isFechado(data);
	}
}
