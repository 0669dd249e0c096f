/*
 * Stores one node of a tree of component groups. Each node is keyed by a store code plus a group
 * code and holds its parent, its set of child groups, its own components, a set of general
 * component configurations and six flags for using the parent's settings. Every getter first loads
 * the object from the ObjectStore when ODIObjectState is negative, and every setter marks it dirty
 * when bit 2 is set. setGrupoSuperior keeps the parent pointer and the parent's child set in step,
 * while getDados and the touch methods walk down the child sets recursively. initializeContents,
 * flushContents and clearContents move the fields to and from the store in a fixed slot order.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements IntDados so the group can be exported as a DadosGrupoComponente through getDados. It
 * inherits version number and validity dates from ObjetoCadastro.
 */
public class GrupoComponente extends ObjetoCadastro implements IntDados {

    /**
     * Group code. The value CODIGO_GRUPO_PRINCIPAL marks the root group, whose parent
     * setGrupoSuperior never changes.
     */
    private int codigo;
    private String descricao;
    private String descricaoCompleta;
    /**
     * Parent group, or null for the root. setGrupoSuperior also records this object in the
     * parent's linkInversoGrupos.
     */
    private GrupoComponente grupoSuperior;
    /**
     * Components held by this group. The field is public, so code outside the class can replace it
     * without the dirty marking that setComponentes performs.
     */
    public ConjuntoConfComponente componentes;
    /**
     * Child groups, kept as the inverse of each child's grupoSuperior. getDados, touch and
     * touchArvore recurse through this set.
     */
    private ConjuntoGrupoComponente linkInversoGrupos;
    /**
     * General component configurations owned by the group, keyed by ChaveString.
     * incluiDadosConfGeralComponente fills this set.
     */
    private ConjuntoConfComponente configuracoesGerais;
    private boolean usarConfGeralPDVGrupoSuperior;
    private boolean usarConfPerifericoPDVGrupoSuperior;
    private boolean usarConfGeralAVGrupoSuperior;
    private boolean usarConfPerifericoAVGrupoSuperior;
    /**
     * Store code placed in front of codigo to form the key returned by getChave. It is set only
     * through the two-argument constructor.
     */
    private String codigoLoja;
    public static final int CODIGO_GRUPO_PRINCIPAL = 0;
    /**
     * CHAVE_GRUPO_PRINCIPAL and CHAVE_PRINCIPAL hold the same string. A change to one of them does
     * not change the other.
     */
    public static final String CHAVE_GRUPO_PRINCIPAL = "99990";
    /**
     * Error code thrown by setGrupoSuperior when a group is given itself as parent.
     */
    private static final String ERRO_GRUPO_SUPERIOR_IGUAL = "GR001";
    /**
     * Error code thrown by setGrupoSuperior when the chosen parent is already below this group in
     * the tree.
     */
    private static final String ERRO_GRUPO_SUPERIOR_DESCENDENTE = "GR002";
    public static final String CHAVE_PRINCIPAL = "99990";
    private boolean usarConfGeralCFGrupoSuperior;
    private boolean usarConfPerifericoCFGrupoSuperior;
    private static final long serialVersionUID = 1232190989208275460L;

    /**
     * Builds a transient group with empty collections, no parent and all inherit flags false. The
     * code and store code are left unset.
     */
    public GrupoComponente() {
        super();
        grupoSuperior = null;
        componentes = new ConjuntoConfComponente();
        linkInversoGrupos = new ConjuntoGrupoComponente();
        configuracoesGerais = new ConjuntoConfComponente();
        usarConfGeralPDVGrupoSuperior = false;
        usarConfPerifericoPDVGrupoSuperior = false;
        usarConfGeralAVGrupoSuperior = false;
        usarConfPerifericoAVGrupoSuperior = false;
        usarConfGeralCFGrupoSuperior = false;
        usarConfPerifericoCFGrupoSuperior = false;
    }

    /**
     * Same defaults as the no-argument constructor, plus the code and store code that make up the
     * key. For example, 7 and "001" give the key "0017".
     */
    public GrupoComponente(final int codigo, final String chaveLoja) {
        super();
        grupoSuperior = null;
        componentes = new ConjuntoConfComponente();
        linkInversoGrupos = new ConjuntoGrupoComponente();
        configuracoesGerais = new ConjuntoConfComponente();
        usarConfGeralPDVGrupoSuperior = false;
        usarConfPerifericoPDVGrupoSuperior = false;
        usarConfGeralAVGrupoSuperior = false;
        usarConfPerifericoAVGrupoSuperior = false;
        usarConfGeralCFGrupoSuperior = false;
        usarConfPerifericoCFGrupoSuperior = false;
        this.codigo = codigo;
        setCodigoLoja(chaveLoja);
    }

    /**
     * Gera um clone deste grupo de componentes sem o objeto superior associado
     * a este.
     *
     * @return GrupoComponente
     */
    public GrupoComponente backup() {
        // Only the code and description are copied. The copy gets the fresh empty collections of
        // the no-argument constructor, no parent, no store code and false flags.
        final GrupoComponente grupo = new GrupoComponente();
        grupo.setCodigo(getCodigo());
        grupo.setDescricao(getDescricao());
        return grupo;
    }

    public ConfComponente buscaConfGeralComponente(final ChaveString codigo)
            throws ExcecaoObjetoInexistente {
        // ODIObjectState below zero means the persistent fields have not been loaded yet. Fetching
        // first keeps the read below from seeing default values, and every getter in the class
        // repeats this guard.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Looks up the configuration by key in configuracoesGerais only and throws
        // ExcecaoObjetoInexistente when it is absent. Components in componentes are not searched.
        return configuracoesGerais.busca(codigo);
    }

    public boolean consultaConfGeralComponente(final ChaveString codigo) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Returns a presence test instead of throwing, so callers can check before calling
        // buscaConfGeralComponente.
        return configuracoesGerais.consulta(codigo);
    }

    public Enumeration elementos() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Enumerates the general configurations, not the components or the child groups. touch and
        // touchArvore use this to reach the configurations.
        return configuracoesGerais.elementos();
    }

    public void excluiConfGeralComponente(final ChaveString codigo)
            throws ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Removes the configuration from configuracoesGerais. The set fails with
        // ExcecaoObjetoInexistente when the key is absent.
        configuracoesGerais.deleta(codigo);
    }

    /**
     * Retorna a chave do GrupoComponente, formada pelo codigo da loja seguido
     * do codigo do grupo.
     *
     * @return Chave
     */
    public Chave getChave() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Plain string concatenation: codigoLoja "001" and codigo 12 give "00112". The store code
        // is not padded, so different pairs can build the same key, such as "00" with 112.
        return new ChaveString(codigoLoja + codigo);
    }

    public String getChaveString() {
        // Goes through getChave, so it carries the same loading and concatenation.
        return this.getChave().toString();
    }

    public int getCodigo() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigo;
    }

    public String getCodigoLoja() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoLoja;
    }

    public String[] getCodigoLojas() {
        final String[] resultado = new String[] {};
        return resultado;
    }

    /**
     * Returns the live set, not a copy. Changes made through it happen inside the persistent
     * object without calling setComponentes.
     */
    public ConjuntoConfComponente getComponentes() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return componentes;
    }

    public ConjuntoConfComponente getConfiguracoesGerais() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return configuracoesGerais;
    }

    /**
     * Builds a transfer object for this group and recurses through linkInversoGrupos, so a call on
     * the root exports the whole subtree below it. The six inherit flags are exported only when a
     * parent exists; otherwise the response leaves them unset.
     */
    public DadosGerais getDados() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        CSIDebug.println("GrupoComponente::getDados() - INICIO");
        final DadosGrupoComponente resposta = new DadosGrupoComponente();
        // Codigo....................................................
        DadoInt codigo = new DadoInt();
        codigo.setValor(getCodigo());
        resposta.setCodigo(codigo);
        // Codigo Loja.................................................
        final String valor = getCodigoLoja();
        final DadoString loja = new DadoString();
        loja.setValor(valor);
        resposta.setCodigoLoja(loja);
        // Descricao.................................................
        DadoString descricao = new DadoString();
        descricao.setValor(getDescricao());
        resposta.setDescricao(descricao);
        // DescricaoCompleta.........................................
        DadoString descricaoCompleta = new DadoString();
        descricaoCompleta.setValor(getDescricaoCompleta());
        resposta.setDescricaoCompleta(descricaoCompleta);
        // Grupo Superior (descricao e codigo).......................
        if (this.getGrupoSuperior() != null) {
            DadoString gruposuperior = new DadoString();
            // The parent code is sent as text, built by concatenating the int with an empty
            // string, and the parent's description goes in the same DadoString.
            gruposuperior.setValor(getGrupoSuperior().getCodigo() + "");
            gruposuperior.setDescricao(getGrupoSuperior().getDescricao());
            resposta.setGrupoSuperior(gruposuperior);
            // usarConfGeralPDVGrupoSuperior.........................
            DadoBoolean confGeralPDVGrupoSup = new DadoBoolean();
            confGeralPDVGrupoSup.setValor(getUsarConfGeralPDVGrupoSuperior());
            resposta.setUsarConfGeralPDVGrupoSuperior(confGeralPDVGrupoSup);
            // usarConfPerifericoPDVGrupoSuperior....................
            DadoBoolean confPeriPDVGrupoSup = new DadoBoolean();
            confPeriPDVGrupoSup.setValor(getUsarConfPerifericoPDVGrupoSuperior());
            resposta.setUsarConfPerifericoPDVGrupoSuperior(confPeriPDVGrupoSup);
            // usarConfGeralAVGrupoSuperior..........................
            DadoBoolean confGeralAVGrupoSup = new DadoBoolean();
            confGeralAVGrupoSup.setValor(getUsarConfGeralAVGrupoSuperior());
            resposta.setUsarConfGeralAVGrupoSuperior(confGeralAVGrupoSup);
            // usarConfPerifericoAVGrupoSuperior.....................
            DadoBoolean confPeriAVGrupoSup = new DadoBoolean();
            confPeriAVGrupoSup.setValor(getUsarConfPerifericoAVGrupoSuperior());
            resposta.setUsarConfPerifericoAVGrupoSuperior(confPeriAVGrupoSup);
            // usarConfGeralCFGrupoSuperior..........................
            DadoBoolean confGeralCFGrupoSup = new DadoBoolean();
            confGeralCFGrupoSup.setValor(getUsarConfGeralCFGrupoSuperior());
            resposta.setUsarConfGeralCFGrupoSuperior(confGeralCFGrupoSup);
            // usarConfPerifericoCFGrupoSuperior.....................
            DadoBoolean confPeriCFGrupoSup = new DadoBoolean();
            confPeriCFGrupoSup.setValor(getUsarConfPerifericoCFGrupoSuperior());
            resposta.setUsarConfPerifericoCFGrupoSuperior(confPeriCFGrupoSup);
        }
        // Configurações Gerais (VETOR)...............................
        if (configuracoesGerais != null) {
            final DadoVetor dadoVetor = new DadoVetor();
            final Vector v = new Vector();
            final Enumeration e = configuracoesGerais.elementos();
            ConfComponente comp;
            while (e.hasMoreElements()) {
                comp = (ConfComponente) e.nextElement();
                v.add(comp.getDados());
            }
            dadoVetor.setValor(v);
            resposta.setConfiguracoes(dadoVetor);
        }
        // Componentes (VETOR).......................................
        if (componentes != null) {
            final DadoVetor dadoVetor = new DadoVetor();
            final Vector v = new Vector();
            final Enumeration e = componentes.elementos();
            ConfComponente comp;
            while (e.hasMoreElements()) {
                comp = (ConfComponente) e.nextElement();
                // Each configuration exports itself through its own getDados, and the vector keeps
                // the set's enumeration order.
                v.add(comp.getDados());
            }
            dadoVetor.setValor(v);
            resposta.setComponentes(dadoVetor);
        }
        // SubGrupos (VETOR - Link Inverso de Grupos).........................
        if (getLinkInversoGrupos() != null) {
            final DadoVetor dadoVetor = new DadoVetor();
            final Vector v = new Vector();
            final Enumeration e = getLinkInversoGrupos().elementos();
            GrupoComponente gCompon;
            while (e.hasMoreElements()) {
                gCompon = (GrupoComponente) e.nextElement();
                // Recursive call: each child exports its own children in turn. The recursion stops
                // at groups whose child set is empty.
                v.add(gCompon.getDados());
            }
            dadoVetor.setValor(v);
            resposta.setSubGrupos(dadoVetor);
        }
        // Versão do Grupo...........................................
        DadoInt versao = new DadoInt();
        // The version number is written twice, once as a DadoInt under versaoGrupo and once as the
        // response's own version number.
        versao.setValor(getNumeroVersao());
        resposta.setVersaoGrupo(versao);
        resposta.setNumeroVersao(getNumeroVersao());
        // Data Ultima Alteração.....................................
        if (getDataUltimaAlteracao() != null) {
            DadoData dataUlt = new DadoData();
            dataUlt.setValor(getDataUltimaAlteracao());
            resposta.setDataUltimaAlteracao(dataUlt);
        }
        // Data Inicio Validade......................................
        if (getDataInicioValidade() != null) {
            DadoData dataIni = new DadoData();
            dataIni.setValor(getDataInicioValidade());
            resposta.setDataInicioValidade(dataIni);
        }
        CSIDebug.println("GrupoComponente::getDados() - FIM");
        return resposta;
    }

    public String getDescricao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return descricao;
    }

    /**
     * Full description, separate from the short descricao. backup and touchArvore skip it.
     */
    public String getDescricaoCompleta() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return (descricaoCompleta);
    }

    public GrupoComponente getGrupoSuperior() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return grupoSuperior;
    }

    public ConjuntoGrupoComponente getLinkInversoGrupos() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return linkInversoGrupos;
    }

    public boolean getUsarConfGeralAVGrupoSuperior() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return usarConfGeralAVGrupoSuperior;
    }

    public boolean getUsarConfGeralPDVGrupoSuperior() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return usarConfGeralPDVGrupoSuperior;
    }

    public boolean getUsarConfPerifericoAVGrupoSuperior() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return usarConfPerifericoAVGrupoSuperior;
    }

    public boolean getUsarConfPerifericoPDVGrupoSuperior() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return usarConfPerifericoPDVGrupoSuperior;
    }

    /**
     * Adds an already built configuration to the general set. ExcecaoObjetoJaExistente propagates
     * when an entry with the same key is already present.
     */
    public void incluiConfGeralComponente(final ConfComponente conf)
            throws ExcecaoObjetoJaExistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        configuracoesGerais.inclui(conf);
    }

    /**
     * Monta uma configuração de componente a partir dos dados recebidos e a
     * inclui nas configurações gerais deste grupo.
     */
    public void incluiDadosConfGeralComponente(final DadosConfComponente dados)
            throws ExcecaoObjetoJaExistente, ExcecaoDadoInvalido {
        // último vetor de parâmetros marcado como alterado no ObjectStore
        String[] ss = null;
        // The concrete configuration type is chosen from the runtime type of dados. DadosConfPDV
        // gives ConfPDV, DadosConfAV gives ConfAV, and any other type gives a plain ConfComponente
        // that only receives the common sections below.
        ConfComponente conf = null;
        if (dados instanceof DadosConfPDV) {
            final DadosConfPDV dadosConfPDV = (DadosConfPDV) dados;
            conf = new ConfPDV();
            final ConfPDV confPDV = (ConfPDV) conf;
            if (dadosConfPDV.getCheckGrupoTelas() != null) {
                confPDV.setCheckGrupoTelas(dadosConfPDV.getCheckGrupoTelas().getValor());
            }
            // A null wrapper, a null value and an empty string all leave the setting at its
            // default. Only a non-empty text reaches the setter, which may reject it.
            if ((dadosConfPDV.getUsoFundoTroco() != null) && (dadosConfPDV.getUsoFundoTroco().getValor() != null) && !dadosConfPDV.getUsoFundoTroco().getValor().equals("")) {
                try {
                    confPDV.setUsoFundoTroco(dadosConfPDV.getUsoFundoTroco().getValor());
                } catch (final ExcecaoStringInvalido e) {
                    // Validation errors from the configuration setters are rethrown as
                    // ExcecaoDadoInvalido with the same code, so callers handle a single exception
                    // type for bad input.
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }
            }
            if (dadosConfPDV.getGravaLog() != null) {
                confPDV.setGravaLog(dadosConfPDV.getGravaLog().getValor());
            }
            if (dadosConfPDV.getTempoDescansoTela() != null) {
                try {
                    confPDV.setTempoDescansoTela(dadosConfPDV.getTempoDescansoTela().getValor());
                } catch (final ExcecaoValorInvalido e) {
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }
            }
            if ((dadosConfPDV.getValorFundoTroco() != null) && (dadosConfPDV.getValorFundoTroco().getValor() != null)) {
                try {
                    confPDV.setValorFundoTroco(dadosConfPDV.getValorFundoTroco().getValor());
                } catch (final ExcecaoValorInvalido e) {
                    throw new ExcecaoDadoInvalido(e.getCodigo());
                }
            }
        } else if (dados instanceof DadosConfAV) {
            final DadosConfAV dadosConfAV = (DadosConfAV) dados;
            conf = new ConfAV();
            final ConfAV confAV = (ConfAV) conf;
            // Wrapped object values are copied only when both the wrapper and its value are
            // present. Boolean wrappers are copied whenever the wrapper itself is present.
            if ((dadosConfAV.getValorLimiteVendaExpressa() != null) && (dadosConfAV.getValorLimiteVendaExpressa().getValor() != null)) {
                confAV.setValorLimiteVendaExpressa(dadosConfAV.getValorLimiteVendaExpressa().getValor());
            }
            if ((dadosConfAV.getValorLimitePendenteLiberacao() != null) && (dadosConfAV.getValorLimitePendenteLiberacao().getValor() != null)) {
                confAV.setValorLimitePendenteLiberacao(dadosConfAV.getValorLimitePendenteLiberacao().getValor());
            }
            if ((dadosConfAV.getValorMinimoAcatamentoCheque() != null) && (dadosConfAV.getValorMinimoAcatamentoCheque().getValor() != null)) {
                confAV.setValorMinimoAcatamentoCheque(dadosConfAV.getValorMinimoAcatamentoCheque().getValor());
            }
            if (dadosConfAV.getImpressaoChequeHabilitada() != null) {
                confAV.setImpressaoChequeHabilitada(dadosConfAV.getImpressaoChequeHabilitada().getValor());
            }
            if (dadosConfAV.getLeitorChequeHabilitado() != null) {
                confAV.setLeitorChequeHabilitado(dadosConfAV.getLeitorChequeHabilitado().getValor());
            }
            if (dadosConfAV.getAcatamentoChequeHabilitado() != null) {
                confAV.setAcatamentoChequeHabilitado(dadosConfAV.getAcatamentoChequeHabilitado().getValor());
            }
            if ((dadosConfAV.getCodigoDefaultVendedor() != null) && (dadosConfAV.getCodigoDefaultVendedor().getValor() != null)) {
                confAV.setCodigoDefaultVendedor(dadosConfAV.getCodigoDefaultVendedor().getValor());
            }
        } else {
            conf = new ConfComponente();
        }
        // Configuração de Comunicação...........................................
        if (dados.getConfComunicacao() != null) {
            // A communication block is created on demand. The port is copied whenever the incoming
            // block exists, while the name is copied only when it is not null.
            if (conf.getConfComunicacao() == null) {
                try {
                    conf.setConfComunicacao(new ConfComunicacao());
                } catch (final Exception e) {}
            }
            if (dados.getConfComunicacao().getNomeComponente() != null) {
                conf.getConfComunicacao().setNomeComponente(dados.getConfComunicacao().getNomeComponente());
            }
            conf.getConfComunicacao().setPortaComponente(dados.getConfComunicacao().getPortaComponente());
        }
        // Configurações Gerais Genéricas........................................
        if (dados.getCheckGrupoGeral() != null) {
            // The remaining general values are read only when the flag just copied is false. When
            // it is true, incoming values such as QuantidadeMax are ignored and the configuration
            // keeps its defaults.
            conf.setCheckGrupoGeral(dados.getCheckGrupoGeral().getValor());
            if (!conf.getCheckGrupoGeral()) {
                if (dados.getQtdMaximaInteracoesLogin() != null) {
                    conf.setQtdMaximaInteracoesLogin(dados.getQtdMaximaInteracoesLogin().getValor());
                }
                if (dados.getDescontoCupomMax() != null) {
                    try {
                        conf.setDescontoCupomMax(dados.getDescontoCupomMax().getValor());
                    } catch (final ExcecaoValorInvalido e) {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                }
                if (dados.getQtdMaxDiasBackupLocal() != null) {
                    try {
                        conf.setQtdMaxDiasBackupLocal(dados.getQtdMaxDiasBackupLocal().getValor());
                    } catch (final ExcecaoValorInvalido e) {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                }
                if (dados.getQuantidadeMax() != null) {
                    try {
                        conf.setQuantidadeMax(dados.getQuantidadeMax().getValor());
                    } catch (final ExcecaoValorInvalido e) {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                }
                if (dados.getTipoDadoEtiqueta() != null) {
                    try {
                        conf.setTipoDadoEtiqueta(dados.getTipoDadoEtiqueta().getValor());
                    } catch (final ExcecaoConstanteInvalida e) {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                }
                if (dados.getValorItemMax() != null) {
                    try {
                        conf.setValorItemMax(dados.getValorItemMax().getValor());
                    } catch (final ExcecaoValorInvalido e) {
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                }
            }
        }
        // Configurações de Perifericos...........................................
        if (dados.getCheckGrupoPerifericos() != null) {
            // Same pattern as the general section: peripheral entries are built only when the flag
            // is false and a vector of peripherals was sent.
            conf.setCheckGrupoPerifericos(dados.getCheckGrupoPerifericos().getValor());
            if (!conf.getCheckGrupoPerifericos() && (dados.getConfPerifericos() != null)) {
                Vector vetorPeri = dados.getConfPerifericos().getValor();
                Enumeration enumerationPeri = vetorPeri.elements();
                DadoOpcaoVetorConfPeriferico dadoOpConfPer = null;
                ConfPeriferico confPeri = null;
                DadoOpcaoVetorConfTeclado dadoOpConfTeclado;
                DadoVetor dadoVetTeclas = null;
                DadoVetor dadoVetParam = null;
                Vector vetTeclas = null, vetParam = null;
                DadoOpcaoVetorConfTecla dadoOpConfTecla = null;
                ConfTecla confTecla;
                DadoOpcaoVetor dadoOpVetor = null;
                while (enumerationPeri.hasMoreElements()) {
                    // Every element of the incoming vector must be a DadoOpcaoVetorConfPeriferico,
                    // or the cast throws ClassCastException.
                    dadoOpConfPer = (DadoOpcaoVetorConfPeriferico) enumerationPeri.nextElement();
                    // montando configuracao do periferico................................................................
                    if (dadoOpConfPer instanceof DadoOpcaoVetorConfTeclado) {
                        dadoOpConfTeclado = (DadoOpcaoVetorConfTeclado) dadoOpConfPer;
                        // Keyboard entries become ConfTeclado objects carrying the keyboard, the
                        // layout and each non-null key, converted by
                        // ConversorConfTeclaDadoConfTecla. Null entries in the key vector are
                        // skipped.
                        confPeri = new ConfTeclado(dadoOpConfPer.getNomeLogico());
                        ((ConfTeclado) confPeri).setTeclado(dadoOpConfTeclado.getTeclado());
                        ((ConfTeclado) confPeri).setLayout(dadoOpConfTeclado.getLayout());
                        dadoVetTeclas = dadoOpConfTeclado.getTeclas();
                        if (dadoVetTeclas != null) {
                            vetTeclas = dadoVetTeclas.getValor();
                            if (vetTeclas != null) {
                                for (int i = 0; i < vetTeclas.size(); i++) {
                                    dadoOpConfTecla = (DadoOpcaoVetorConfTecla) vetTeclas.get(i);
                                    if (dadoOpConfTecla != null) {
                                        confTecla = ConversorConfTeclaDadoConfTecla.dadoConfTeclaConfTecla(dadoOpConfTecla.getValor());
                                        ((ConfTeclado) confPeri).getConfiguracaoTeclas().inclui(confTecla);
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other peripheral becomes a plain ConfPeriferico identified by its
                        // logical name.
                        confPeri = new ConfPeriferico(dadoOpConfPer.getNomeLogico());
                    }
                    // montado dados de configuracao do periferico......................................................
                    confPeri.setCodigoModelo(dadoOpConfPer.getCodigoModelo());
                    confPeri.setNomeClasse(dadoOpConfPer.getNomeClasse());
                    // tratando vetor de Parametros.....................................................................
                    dadoVetParam = dadoOpConfPer.getParametros();
                    if (dadoVetParam != null) {
                        vetParam = dadoVetParam.getValor();
                        if (vetParam != null) {
                            // The array has one slot per incoming parameter and keeps its order.
                            // Each slot holds the code of the matching DadoOpcaoVetor, so three
                            // options give an array of three codes.
                            String parametros[] = new String[vetParam.size()];
                            for (int i = 0; i < vetParam.size(); i++) {
                                dadoOpVetor = (DadoOpcaoVetor) vetParam.get(i);
                                // ss holds the last array passed to ObjectStore.dirty. A new array
                                // is therefore marked once, on its first element, and later
                                // elements skip the call.
                                if (parametros != ss) {
                                    ObjectStore.dirty(parametros);
                                    ss = parametros;
                                }
                                parametros[i] = dadoOpVetor.getCodigo();
                            }
                            confPeri.setParametros(parametros);
                        }
                    }
                    // adicionando configuracao periferico a configuracao do componente............................................
                    try {
                        conf.incluiConfPeriferico(confPeri);
                    } catch (final ExcecaoObjetoJaExistente e) {
                        // Two peripherals with the same key in one request are reported as invalid
                        // data instead of ExcecaoObjetoJaExistente.
                        throw new ExcecaoDadoInvalido(e.getCodigo());
                    }
                }
            }
        }
        // The configuration is added only after every part has been converted. A failure earlier
        // in the method leaves configuracoesGerais unchanged.
        incluiConfGeralComponente(conf);
    }

    /**
     * Walks up the parent chain, comparing the given key with the key of each ancestor in turn. It
     * returns true on the first match and false once a group with no parent is reached, so the
     * root alone always gives false.
     */
    public boolean isDescendente(final ChaveInteira chave) {
        boolean resultado;
        final GrupoComponente grupoSup = getGrupoSuperior();
        if (grupoSup != null) {
            if (chave.equals(grupoSup.getChave())) {
                resultado = true;
            } else {
                resultado = grupoSup.isDescendente(chave);
            }
        } else {
            resultado = false;
        }
        return resultado;
    }

    public void resetaConjuntoConfGeralComponente() {
        // Bit 2 of ODIObjectState decides whether the store must be told of the change. Each
        // setter marks the object dirty before assigning, so the new value is written back.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        // Replaces the whole set with a new empty one. The old set object is not emptied, so any
        // reference already obtained through getConfiguracoesGerais still sees the old entries.
        configuracoesGerais = new ConjuntoConfComponente();
    }

    public void setCodigo(final int newCodigo) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        codigo = newCodigo;
    }

    /**
     * Private and called only from the two-argument constructor. A group's store code, and so its
     * key prefix, is fixed at creation.
     */
    private void setCodigoLoja(final String newCodigoLoja) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        codigoLoja = newCodigoLoja;
    }

    public void setComponentes(final ConjuntoConfComponente newConjunto) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        componentes = newConjunto;
    }

    public void setConfiguracoesGerais(final ConjuntoConfComponente newConjunto) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        configuracoesGerais = newConjunto;
    }

    public void setDescricao(final String novadescricao) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        descricao = novadescricao;
    }

    public void setDescricaoCompleta(final String valor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        descricaoCompleta = valor;
    }

    /**
     * For the root group, codigo 0, the call does nothing. For any other group it rejects itself
     * and its descendants as parent, then moves this group from the old parent's child set into
     * the new one. newGrupoSuperior must not be null here, since its key is read first.
     */
    public void setGrupoSuperior(final GrupoComponente newGrupoSuperior)
            throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The key is built before the checks so the self-test compares full keys, store code
        // included.
        final ChaveString chave = (ChaveString) getChave();
        CSIDebug.println("this.codigo != IntConstantesGrupoComponentes.CODIGO_GRUPO_PRINCIPAL = " + (this.codigo != CODIGO_GRUPO_PRINCIPAL));
        if (this.codigo != CODIGO_GRUPO_PRINCIPAL) {
            if (chave.equals(newGrupoSuperior.getChave())) {
                throw new ExcecaoDadoInvalido(ERRO_GRUPO_SUPERIOR_IGUAL);
            }
            // The check runs from the new parent upward. If this group already appears among the
            // new parent's ancestors, linking would close a loop, and GR002 is thrown before
            // anything changes.
            if (newGrupoSuperior.isDescendente(new ChaveInteira(this.getCodigo()))) {
                throw new ExcecaoDadoInvalido(ERRO_GRUPO_SUPERIOR_DESCENDENTE);
            }
            if (grupoSuperior != null) {
                // Leaving the old parent first keeps a group listed in only one child set.
                // Skipping this step would leave it listed under both parents and exported twice
                // by getDados.
                grupoSuperior.getLinkInversoGrupos().deleta(this);
            }
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            grupoSuperior = newGrupoSuperior;
            grupoSuperior.getLinkInversoGrupos().inclui(this);
        }
    }

    public void setLinkInversoGrupos(final ConjuntoGrupoComponente newLinkInversoGrupos) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        linkInversoGrupos = newLinkInversoGrupos;
    }

    public void setUsarConfGeralAVGrupoSuperior(final boolean valor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        usarConfGeralAVGrupoSuperior = valor;
    }

    public void setUsarConfGeralPDVGrupoSuperior(final boolean valor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        usarConfGeralPDVGrupoSuperior = valor;
    }

    public void setUsarConfPerifericoAVGrupoSuperior(final boolean valor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        usarConfPerifericoAVGrupoSuperior = valor;
    }

    public void setUsarConfPerifericoPDVGrupoSuperior(final boolean valor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        usarConfPerifericoPDVGrupoSuperior = valor;
    }

    /**
     * Carrega os objetos associados a este GrupoComponente: dados próprios,
     * grupo superior, componentes, configurações gerais e, recursivamente,
     * os subgrupos.
     */
    public void touch() {
        // Reads every field and related object so they are loaded, recursing into all child
        // groups. The whole subtree is then resident in memory.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // não estamos interessados no resultado. estamos computando para
        // forçar rastreamento
        getCodigo();
        getDescricao();
        getDescricaoCompleta();
        if (getDataUltimaAlteracao() != null) {
            getDataUltimaAlteracao().touch();
        }
        if (getDataInicioValidade() != null) {
            getDataInicioValidade().touch();
        }
        if (getGrupoSuperior() != null) {
            getGrupoSuperior().getCodigo();
            getGrupoSuperior().getDescricao();
        }
        if (getComponentes() != null) {
            getComponentes().touch();
            Enumeration enumeration = getComponentes().elementos();
            ConfComponente conf;
            while (enumeration.hasMoreElements()) {
                conf = (ConfComponente) enumeration.nextElement();
                // consulta is called only to load the set's lookup entry for this configuration;
                // its result is discarded. shallowTouch then loads the configuration's own fields.
                getComponentes().consulta(conf.getChave());
                conf.shallowTouch();
            }
        }
        // The store code is read here so getChave keeps working after the object has been loaded.
        getCodigoLoja();
        if (configuracoesGerais != null) {
            configuracoesGerais.touch();
            Enumeration enumeration = elementos();
            ConfComponente conf;
            while (enumeration.hasMoreElements()) {
                conf = (ConfComponente) enumeration.nextElement();
                configuracoesGerais.consulta(conf.getChave());
                conf.shallowTouch();
            }
        }
        if (getLinkInversoGrupos() != null) {
            getLinkInversoGrupos().touch();
            Enumeration linksInversos = getLinkInversoGrupos().elementos();
            while (linksInversos.hasMoreElements()) {
                ((GrupoComponente) linksInversos.nextElement()).touch();
            }
        }
    }

    /**
     * 1 carrega o grupo completo (touch); 2 carrega somente a árvore
     * (touchArvore); outros valores não fazem nada.
     */
    public void touch(final int tipo) {
        // Any value other than 1 or 2 loads nothing, and no error is raised.
        switch (tipo) {
            case 1:
                this.touch();
                break;
            case 2:
                this.touchArvore();
                break;
            default:
                break;
        }
    }

    /**
     * Carrega somente os objetos usados para visualizar a árvore de grupos de
     * componentes: codigo, descricao e loja de cada grupo, os subgrupos,
     * as configurações gerais e os dados de estado e comunicação dos
     * componentes.
     */
    public void touchArvore() {
        // Lighter than touch: it skips descricaoCompleta, the dates and the parent, and recurses
        // into the children before handling this group's configurations. getLinkInversoGrupos must
        // not return null here, since it is not checked.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        this.getCodigo();
        this.getDescricao();
        this.getCodigoLoja();
        this.getLinkInversoGrupos().touch();
        final Enumeration linksInversos = this.getLinkInversoGrupos().elementos();
        while (linksInversos.hasMoreElements()) {
            ((GrupoComponente) linksInversos.nextElement()).touchArvore();
        }
        if (configuracoesGerais != null) {
            configuracoesGerais.touch();
            Enumeration enumeration = this.elementos();
            ConfComponente conf;
            while (enumeration.hasMoreElements()) {
                conf = (ConfComponente) enumeration.nextElement();
                configuracoesGerais.consulta(conf.getChave());
                conf.shallowTouch();
            }
        }
        if (getComponentes() != null) {
            getComponentes().touch();
            Enumeration enumeration = getComponentes().elementos();
            ConfComponente conf;
            enumeration = getComponentes().elementos();
            while (enumeration.hasMoreElements()) {
                conf = (ConfComponente) enumeration.nextElement();
                if (conf != null) {
                    conf.shallowTouch();
                    getComponentes().consulta(conf.getChave());
                    // The results are discarded. These reads load the component's version, status,
                    // dates, pending-database flag and communication settings that the tree view
                    // displays.
                    conf.getVersaoComponente();
                    if (conf.getStatus() != null) {
                        if (conf.getStatus().getEstadoAtual() != null) {
                            conf.getStatus().getEstadoAtual().getEstado();
                        }
                        conf.getStatus().getUltimoLoteProcessado();
                        if (conf.getStatus().getDataUltimaAtualizacao() != null) {
                            conf.getStatus().getDataUltimaAtualizacao().toString();
                        }
                        if (conf.getStatus().getDataMovimento() != null) {
                            conf.getStatus().getDataMovimento().toString();
                        }
                        conf.getStatus().isOffline();
                    }
                    conf.existemBancosPedentes();
                    if (conf.getConfComunicacao() != null) {
                        conf.getConfComunicacao().getNomeComponente();
                        conf.getConfComunicacao().getPortaComponente();
                        conf.getConfComunicacao().getNomeServicoComponente();
                    }
                }
            }
        }
    }

    public boolean getUsarConfGeralCFGrupoSuperior() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.usarConfGeralCFGrupoSuperior;
    }

    public boolean getUsarConfPerifericoCFGrupoSuperior() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.usarConfPerifericoCFGrupoSuperior;
    }

    public void setUsarConfGeralCFGrupoSuperior(boolean valor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.usarConfGeralCFGrupoSuperior = valor;
    }

    public void setUsarConfPerifericoCFGrupoSuperior(boolean valor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.usarConfPerifericoCFGrupoSuperior = valor;
    }

    /**
     * Lookup by the fully qualified class name. Renaming or moving the class requires changing
     * this string to match, or the persistence layer cannot find its class information.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.GrupoComponente");

    /**
     * Used by the persistence layer to create an empty instance that initializeContents fills
     * afterwards. The field defaults of the other constructors are not applied.
     */
    public GrupoComponente (ClassInfo odiClassInfoInstance) {
        super(odiClassInfoInstance);
    }

    public void initializeContents (GenericObject odiSourceObject) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        // Slots 1 to 14 must stay in the same order as in flushContents. Reading a slot under a
        // different number would load a field's value into the wrong member.
        codigo = odiSourceObject.getIntField(1, odiClassInfo);
        descricao = odiSourceObject.getStringField(2, odiClassInfo);
        descricaoCompleta = odiSourceObject.getStringField(3, odiClassInfo);
        grupoSuperior = (GrupoComponente)odiSourceObject.getClassField(4, odiClassInfo);
        componentes = (ConjuntoConfComponente)odiSourceObject.getClassField(5, odiClassInfo);
        linkInversoGrupos = (ConjuntoGrupoComponente)odiSourceObject.getClassField(6, odiClassInfo);
        configuracoesGerais = (ConjuntoConfComponente)odiSourceObject.getClassField(7, odiClassInfo);
        usarConfGeralPDVGrupoSuperior = odiSourceObject.getBooleanField(8, odiClassInfo);
        usarConfPerifericoPDVGrupoSuperior = odiSourceObject.getBooleanField(9, odiClassInfo);
        usarConfGeralAVGrupoSuperior = odiSourceObject.getBooleanField(10, odiClassInfo);
        usarConfPerifericoAVGrupoSuperior = odiSourceObject.getBooleanField(11, odiClassInfo);
        codigoLoja = odiSourceObject.getStringField(12, odiClassInfo);
        usarConfGeralCFGrupoSuperior = odiSourceObject.getBooleanField(13, odiClassInfo);
        usarConfPerifericoCFGrupoSuperior = odiSourceObject.getBooleanField(14, odiClassInfo);
        // The superclass fields are loaded after this class's own fields. flushContents and
        // clearContents follow the same order.
        super.initializeContents(odiSourceObject);
    }

    public void flushContents (GenericObject odiTargetObject) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        odiTargetObject.setIntField(1, codigo, odiClassInfo);
        odiTargetObject.setStringField(2, descricao, odiClassInfo);
        odiTargetObject.setStringField(3, descricaoCompleta, odiClassInfo);
        // References to the parent and to the three sets are stored as class fields, so they are
        // saved as links to other persistent objects.
        odiTargetObject.setClassField(4, grupoSuperior, odiClassInfo);
        odiTargetObject.setClassField(5, componentes, odiClassInfo);
        odiTargetObject.setClassField(6, linkInversoGrupos, odiClassInfo);
        odiTargetObject.setClassField(7, configuracoesGerais, odiClassInfo);
        odiTargetObject.setBooleanField(8, usarConfGeralPDVGrupoSuperior, odiClassInfo);
        odiTargetObject.setBooleanField(9, usarConfPerifericoPDVGrupoSuperior, odiClassInfo);
        odiTargetObject.setBooleanField(10, usarConfGeralAVGrupoSuperior, odiClassInfo);
        odiTargetObject.setBooleanField(11, usarConfPerifericoAVGrupoSuperior, odiClassInfo);
        odiTargetObject.setStringField(12, codigoLoja, odiClassInfo);
        odiTargetObject.setBooleanField(13, usarConfGeralCFGrupoSuperior, odiClassInfo);
        odiTargetObject.setBooleanField(14, usarConfPerifericoCFGrupoSuperior, odiClassInfo);
        super.flushContents(odiTargetObject);
    }

    public void clearContents() {
        // Every field is reset to its Java default, including the collection references. The null
        // checks in getDados and touch exist for this state.
        codigo = 0;
        descricao = null;
        descricaoCompleta = null;
        grupoSuperior = null;
        componentes = null;
        linkInversoGrupos = null;
        configuracoesGerais = null;
        usarConfGeralPDVGrupoSuperior = false;
        usarConfPerifericoPDVGrupoSuperior = false;
        usarConfGeralAVGrupoSuperior = false;
        usarConfPerifericoAVGrupoSuperior = false;
        codigoLoja = null;
        usarConfGeralCFGrupoSuperior = false;
        usarConfPerifericoCFGrupoSuperior = false;
        super.clearContents();
    }
}
