/*
 * Declares a Java RMI remote contract of lookups. Each takes one or two keys followed by a
 * SessaoComponente, and all return a String except buscaNumeroMaximoParcelasPlano, which returns
 * an int. Every method declares ExcecaoObjetoInexistente, ExcecaoErroCAD,
 * ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor and RemoteException; the order varies
 * but does not matter to callers. buscaDescricaoProduto and buscaDescricaoProdutoNormal also
 * declare ExcecaoCodigoInvalido and ExcecaoDigitoInvalido. Most keys are Strings and some are
 * ints, so the compiler rejects a String id where an int code is expected.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntDescricoes extends Remote {
    /**
     * Keyed by a String idLoja. buscaDescricaoCategoriaFiscalFrenteLoja below has the same
     * argument types, so only the chosen method name tells the two apart at a call site.
     */
    public String  buscaDescricaoCategoriaFiscal(String idLoja,
                                                 SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                                 ExcecaoEventoNaoAutorizado,
                                                                                 ExcecaoComunicacaoComServidor, RemoteException;
    /**
     * Same String-plus-session arguments and the same five exceptions as
     * buscaDescricaoCategoriaFiscal; only the order of its throws list differs, which callers
     * cannot observe.
     */
    public String  buscaDescricaoCategoriaFiscalFrenteLoja(String idLoja,
                                                           SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
                                                                                           ExcecaoEventoNaoAutorizado,
                                                                                           ExcecaoObjetoInexistente,
                                                                                           RemoteException;
    /**
     * Takes a String named dominio rather than an id. buscaDescricaoGrupoComponente and
     * buscaDescricaoMercadologico take the same parameter shape.
     */
    public String  buscaDescricaoConfComponente(String dominio,
                                                SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                                ExcecaoEventoNaoAutorizado,
                                                                                ExcecaoComunicacaoComServidor, RemoteException;
    /**
     * First of the buscaDescricaoEvento lookups and keyed by a String idEvento. The variants below
     * take a loja id, a code string or an oid instead.
     */
    public String buscaDescricaoEvento(String idEvento,
                                       SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                       ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor,
                                                                       RemoteException;
    /**
     * Keyed by idLoja, not by an event id, even though it sits with the buscaDescricaoEvento
     * lookups; callers pass a loja string here.
     */
    public String buscaDescricaoEventoFormaCheque(String idLoja,
                                                  SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                                  ExcecaoEventoNaoAutorizado,
                                                                                  ExcecaoComunicacaoComServidor, RemoteException;
    /**
     * Takes strCodFormaRecebimento as a String, while buscaDescricaoFormaRecebimento and its
     * variants take codFormaRecebimento as an int. A caller holding an int must convert it before
     * calling this one.
     */
    public String buscaDescricaoEventoFormaGenerica(String strCodFormaRecebimento,
                                                    SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                    ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                                                    ExcecaoComunicacaoComServidor, RemoteException;
    /**
     * From here, the four buscaDescricaoEventoPlanos lookups all take a String oid and a session,
     * so at a call site only the method name distinguishes them.
     */
    public String buscaDescricaoEventoPlanosAVista(String oid,
                                                   SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                                   ExcecaoEventoNaoAutorizado,
                                                                                   ExcecaoComunicacaoComServidor, RemoteException;
    /**
     * Shares its argument types and its throws list exactly with the Faixa variant that follows.
     */
    public String buscaDescricaoEventoPlanosParcelasFixas(String oid,
                                                          SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                                          ExcecaoEventoNaoAutorizado,
                                                                                          ExcecaoComunicacaoComServidor,
                                                                                          RemoteException;
    public String buscaDescricaoEventoPlanosParcelasFixasFaixa(String oid,
                                                               SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                               ExcecaoErroCAD,
                                                                                               ExcecaoEventoNaoAutorizado,
                                                                                               ExcecaoComunicacaoComServidor,
                                                                                               RemoteException;
    /**
     * Last of the oid-keyed buscaDescricaoEventoPlanos lookups, with the same shape as the three
     * before it.
     */
    public String buscaDescricaoEventoPlanosParcelasVariaveis(String oid,
                                                              SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                              ExcecaoErroCAD,
                                                                                              ExcecaoEventoNaoAutorizado,
                                                                                              ExcecaoComunicacaoComServidor,
                                                                                              RemoteException;
    /**
     * Takes idLoja, while the ICMS, IPI and ISS variants below each take their own code string.
     */
    public String buscaDescricaoFiguraFiscal(String idLoja,
                                             SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
                                                                             ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
                                                                             RemoteException;
    /**
     * Keyed by codFiguraFiscalICMS, a String. The IPI and ISS variants share the same types, so a
     * code meant for one of them still compiles if passed here.
     */
    public String buscaDescricaoFiguraFiscalICMS(String codFiguraFiscalICMS,
                                                 SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                                 ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                                                 ExcecaoObjetoInexistente, RemoteException;
    /**
     * IPI counterpart of the ICMS lookup above, with identical argument and exception types.
     */
    public String buscaDescricaoFiguraFiscalIPI(String codFiguraFiscalIPI,
                                                SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                                ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                                                ExcecaoObjetoInexistente, RemoteException;
    /**
     * ISS counterpart of the ICMS lookup, with identical argument and exception types.
     */
    public String buscaDescricaoFiguraFiscalISS(String codFiguraFiscalISS,
                                                SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                                ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                                                ExcecaoObjetoInexistente, RemoteException;
    /**
     * Takes codFormaRecebimento as an int. The NaoParcelavel and Parcelavel variants below take
     * the same int and session, so only the method name selects among the three.
     */
    public String buscaDescricaoFormaRecebimento(int codFormaRecebimento, 
                                                 SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                                 ExcecaoEventoNaoAutorizado,
                                                                                 ExcecaoComunicacaoComServidor, RemoteException;
    /**
     * Same int-plus-session arguments as buscaDescricaoFormaRecebimento, with a wrapped but
     * identical throws list.
     */
    public String buscaDescricaoFormaRecebimentoNaoParcelavel(int codFormaRecebimento, 
                                                              SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                              ExcecaoErroCAD,
                                                                                              ExcecaoEventoNaoAutorizado,
                                                                                              ExcecaoComunicacaoComServidor, RemoteException;
    public String buscaDescricaoFormaRecebimentoParcelavel(int codFormaRecebimento, 
                                                           SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                           ExcecaoErroCAD,
                                                                                           ExcecaoEventoNaoAutorizado,
                                                                                           ExcecaoComunicacaoComServidor,
                                                                                           RemoteException;
    /**
     * Takes codFormaRecebimento first and codPlanoPagamento second, both ints.
     * buscaDescricaoPlanoPagamentoFormaRecebimento further down takes the same two ints in reverse
     * order, so moving a call from one method to the other without swapping the arguments still
     * compiles but passes the codes into the wrong slots.
     */
    public String buscaDescricaoFormaRecebimentoPlanoPagamento(int codFormaRecebimento,
                                                               int codPlanoPagamento,
                                                               SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                               ExcecaoErroCAD,
                                                                                               ExcecaoEventoNaoAutorizado,
                                                                                               ExcecaoComunicacaoComServidor,
                                                                                               RemoteException;
    public String buscaDescricaoFuncao(String idFuncao,
                                       SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                       ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor,
                                                                       RemoteException;
    /**
     * Same dominio-plus-session shape as buscaDescricaoConfComponente and
     * buscaDescricaoMercadologico.
     */
    public String buscaDescricaoGrupoComponente(String dominio,
                                                SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                                ExcecaoEventoNaoAutorizado,
                                                                                ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Takes a String oid, the same parameter shape as the buscaDescricaoEventoPlanos lookups.
     */
    public String buscaDescricaoItemGrupo(String oid,
                                          SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                          ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor,
                                                                          RemoteException;
    public String buscaDescricaoLayout(String idLayout,
                                       SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                       ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor,
                                                                       RemoteException;
    /**
     * Another lookup keyed by idLoja, like the categoria fiscal and figura fiscal methods above.
     */
    public String buscaDescricaoLocalFiscal(String idLoja,
                                            SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
                                                                            ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
                                                                            RemoteException;
    /**
     * Keyed by idLoja. buscaNomeUsuarioVendedor further down also takes an idLoja string.
     */
    public String buscaDescricaoLoja(String idLoja,
                                     SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                     ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor,
                                                                     RemoteException;
    public String buscaDescricaoMercadologico(String dominio,
                                              SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                              ExcecaoEventoNaoAutorizado,
                                                                              ExcecaoComunicacaoComServidor, RemoteException;
    public String buscaDescricaoMoeda(String idMoeda,
                                      SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                      ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor,
                                                                      RemoteException;
    /**
     * One of the few int-keyed lookups outside the forma de recebimento and plano group;
     * codMontadora is an int.
     */
    public String buscaDescricaoMontadora(int codMontadora,
                                          SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                          ExcecaoEventoNaoAutorizado,
                                                                          ExcecaoComunicacaoComServidor, RemoteException;
    /**
     * The parameter is named only id and is a String, like buscaDescricaoConfPDV's key.
     */
    public String buscaDescricaoNaturezaOperacao(String id,
                                                 SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
                                                                                 ExcecaoEventoNaoAutorizado,
                                                                                 ExcecaoObjetoInexistente, RemoteException;
    /**
     * Takes an int cnivel, while buscaDescricaoMercadologico above takes a String dominio.
     */
    public String buscaDescricaoNivelMercadologico(int cnivel,
                                                   SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                                   ExcecaoEventoNaoAutorizado,
                                                                                   ExcecaoComunicacaoComServidor, RemoteException;
    public String buscaDescricaoOpcaoMenu(String idOpcao,
                                          SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                          ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor,
                                                                          RemoteException;
    /**
     * Same String idOpcao and session as buscaDescricaoOpcaoMenu; only the method name
     * distinguishes the NaoFinal lookup.
     */
    public String buscaDescricaoOpcaoMenuNaoFinal(String idOpcao,
                                                  SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                                  ExcecaoEventoNaoAutorizado,
                                                                                  ExcecaoComunicacaoComServidor, RemoteException;
    /**
     * Keyed by idPercImposto. The ICMS and ISS variants below take their own code strings, and
     * unlike the figura fiscal group this group has no IPI variant.
     */
    public String buscaDescricaoPercentualImposto(String idPercImposto,
                                                  SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                                  ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                                                  ExcecaoObjetoInexistente, RemoteException;
    public String buscaDescricaoPercentualImpostoICMS(String codPerImpICMS,
                                                      SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                                      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                                                      ExcecaoObjetoInexistente, RemoteException;
    public String buscaDescricaoPercentualImpostoISS(String codPerImpISS,
                                                     SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                                     ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                                                     ExcecaoObjetoInexistente, RemoteException;
    /**
     * Its int parameter is named codFormaRecebimento, as in buscaDescricaoPlanoPagamentoAVista
     * below.
     */
    public String buscaDescricaoPlanoPagamento(int codFormaRecebimento,
                                               SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException;
    public String buscaDescricaoPlanoPagamentoAVista(int codFormaRecebimento,
                                                     SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                     ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                                                     ExcecaoComunicacaoComServidor, RemoteException;
    /**
     * One of only two lookups here that also declare ExcecaoCodigoInvalido and
     * ExcecaoDigitoInvalido, so callers must handle those as well as the five shared exceptions.
     * strCodReduzido is passed as a String.
     */
    public String buscaDescricaoProduto(String strCodReduzido,
                                        SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido;
    /**
     * Same argument types and the same seven exceptions as buscaDescricaoProduto.
     */
    public String buscaDescricaoProdutoNormal(String strCodReduzido,
                                              SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                              ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                                              ExcecaoComunicacaoComServidor, RemoteException,
                                                                              ExcecaoCodigoInvalido, ExcecaoDigitoInvalido;
    public String buscaDescricaoTipoProduto(String idTipoProduto,
                                            SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                            ExcecaoEventoNaoAutorizado,
                                                                            ExcecaoComunicacaoComServidor, RemoteException;
    
	/**
	 * Returns a String for a String idUsuario. buscaNomeUsuarioVendedor below takes idLoja
	 * instead.
	 */
	public String buscaNomeUsuario(String idUsuario,SessaoComponente sessao) throws ExcecaoObjetoInexistente,
																					ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
																					ExcecaoComunicacaoComServidor, RemoteException;

	/**
	 * Takes codPlanoPagamento first and codFormaRecebimento second, the reverse of
	 * buscaDescricaoFormaRecebimentoPlanoPagamento. Both are ints, so the argument order must be
	 * checked at every call site.
	 */
	public String buscaDescricaoPlanoPagamentoFormaRecebimento(int codPlanoPagamento, int codFormaRecebimento, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException;																		
		
	/**
	 * The only lookup here that returns an int rather than a String; its key, codigoPlano, is also
	 * an int.
	 */
	public int buscaNumeroMaximoParcelasPlano(int codigoPlano, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
																								ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
																								ExcecaoComunicacaoComServidor, RemoteException;
																								
	/**
	 * Keyed by a String id, like buscaDescricaoNaturezaOperacao.
	 */
	public String buscaDescricaoConfPDV(String id, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
																					ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
																					ExcecaoComunicacaoComServidor, RemoteException;
	/**
	 * Takes idLoja, not an idUsuario as buscaNomeUsuario does, yet also returns a String.
	 */
	public String buscaNomeUsuarioVendedor(String idLoja,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException;
	/**
	 * Takes the same strCodReduzido String as buscaDescricaoProduto but does not declare
	 * ExcecaoCodigoInvalido or ExcecaoDigitoInvalido, so callers handle only the five shared
	 * exceptions.
	 */
	public String buscaDescricaoProdutoCodExterno(String strCodReduzido, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                              ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                              ExcecaoComunicacaoComServidor, RemoteException;
   }
