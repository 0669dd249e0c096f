/*
 * Holds one persistent product record and its links to packaging, prices, fiscal categories, the
 * merchandise hierarchy, status and product type, stored through the com.odi ObjectStore API.
 * Accessors call ObjectStore.fetch when ODIObjectState is negative before they read a field. The
 * setters that assign a field of this class first call ObjectStore.dirty when bit 2 of that state
 * is set. Automation codes have no field of their own: they live inside the MultiplaEmbalagem
 * entries of multiplasEmbalagens, and getCodigosAutomacao, incluiCodAutomacao and setTipoProduto
 * derive or check them from there. getDadosComuns flattens the record into a DadosProduto,
 * getProdutoTransacao builds a ProdutoTransacao snapshot, the touch methods call getters down the
 * related objects so they get fetched, and initializeContents, flushContents and clearContents map
 * the 27 persistent fields to numbered slots.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.campanhas.ConjuntoGrupoProdutoCampanha;
import com.fensaro.info.campanhas.GrupoProdutoCampanha;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.TiposEtiquetasGondola;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantes.TiposOrigensProduto;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.constantes.TiposUnidadesEmbalagem;
import com.fensaro.info.constantes.TiposUnidadesQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.MercadologicoExtensivel;
import com.fensaro.info.montadoras.ConjuntoMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.planosPagamentos.ConjuntoAcessoPlanoPagamento;
import com.fensaro.info.produtosP2K.ProdutoP2K;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.EmptyEnumeration;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalFundoLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ConjuntoCategoriaFiscal;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalISS;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposSituacoesProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposUnidadesQuantidadeInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Inherits the members used here but not declared in this class, such as ODIObjectState,
 * getDataUltimaAlteracao, setDataUltimaAlteracao, getNumeroVersao and getDataInicioValidade.
 */
public class Produto extends ProdutoP2K implements IntDados {

    // relacionamentos do proprio objeto Produto
    private CodGeral nscu;
    /**
     * Both descriptions start as empty strings in every constructor except the ClassInfo one,
     * which leaves them for initializeContents to fill. Their getters may return an ItemGrupo's
     * descriptions instead of these fields.
     */
    private String descricaoCompleta;
    /**
     * Must not be null or empty once set through setDescricaoCompacta, which refuses both with
     * MENSAGEM1.
     */
    private String descricaoCompacta;
    /**
     * Quantity, cost, weights and margemTeorica are stored as null when set to zero. Their getters
     * hand back a zero value instead, so a null here and a zero seen by callers mean the same
     * thing.
     */
    private CSIBigDecimal qtdeUnitariaLiquida;
    private CSIBigDecimal custoUnitario;
    /**
     * Backs getIndicadorIsencaoPisCofins and setIndicadorIsencaoPisCofins. It starts true in the
     * constructors and becomes false after clearContents.
     */
    private boolean marcaPropria;
    /**
     * Kept at scale 3 by setPesoBruto; pesoLiquido below follows the same rule.
     */
    private CSIBigDecimal pesoBruto;
    private CSIBigDecimal pesoLiquido;
    /**
     * Free text with no check in setPaisFabricacao, so it can hold null.
     */
    private String paisFabricacao;
    /**
     * Purchase packaging, which may be null; getDadosComuns, the touch walks and
     * getProdutoTransacao check for that before use. The copy constructor builds a new
     * EmbalagemQuantidade from the source instead of sharing it.
     */
    private EmbalagemQuantidade embalagemCompra;
    /**
     * Merchandise node; setMercadologico refuses null, and getSecao and the touch walks read its
     * code and level from here.
     */
    private Mercadologico mercadologico;
    /**
     * Holds an InformacoesEspecificasProduto; touchPDV looks inside it only when it is a Textil or
     * an Informatica.
     */
    private InformacoesEspecificasProduto informacoesAdicionais;
    /**
     * Container of the cost, standard, transfer and sale prices. The constructors create it empty,
     * and the price setters change this object in place instead of replacing the field.
     */
    private Precos precos;
    /**
     * The quantity unit is stored as a ConstanteBDUnidadeQuantidadeProduto; the Constante overload
     * of setUnidadeQtde converts a plain Constante into this type.
     */
    private ConstanteBDUnidadeQuantidadeProduto unidadeQtde;
    /**
     * Supplies the maximum automation-code length that incluiCodAutomacao and setTipoProduto
     * enforce; a limit of zero or less turns the check off.
     */
    private TipoProduto tipoProduto;
    /**
     * Set to a new Data in each constructor and replaced only through setDataCadastro.
     */
    private Data dataCadastro;

    /**
     * Group membership. setItemGrupo keeps the group's own product set in step with this field.
     * When the group's getControleDescricao() is true, the group's descriptions override the
     * product's own.
     */
    private ItemGrupo itemGrupo;
    /**
     * setCategoriasFiscais never leaves an empty set here: it stores an empty set as null.
     * consultaCategoriasFiscais and existeCategoriasFiscais treat null as having no categories.
     */
    private ConjuntoCategoriaFiscal categoriasFiscais;
    /**
     * May be null; getValidade then reports 0. Several constructors set it to a new Data.
     */
    private Data dataValidade;
    /**
     * Starts as an empty ColecaoConstante; getDadosComuns exports each constant as an 'inclusao'
     * option.
     */
    private ColecaoConstante tiposEntrega;
    private CSIBigDecimal margemTeorica;
    /**
     * Only a getter exists in this class; the value comes from slot 22 in initializeContents.
     */
    private ConjuntoAcessoPlanoPagamento linkPlanoPagamento;
    /**
     * Its getTipo value, 'ICMS' or 'ISS', decides which subclass cast getDadosComuns and the touch
     * walks use.
     */
    private CategoriaFiscalFrenteLoja categoriaFiscalFrenteLoja;

    // constantes
    public static final int NORMAL = 0;
    /**
     * Values returned by tipo(): 0 for a plain product, 1 for a Cesta instance and 2 for a
     * ProdutoAgregado instance.
     */
    public static final int CESTA = 1;
    public static final int AGREGADO = 2;

    /**
     * Message codes passed to exceptions: MENSAGEM1 for an empty compact description, MENSAGEM2
     * for a null code in setNscu, MENSAGEM3 for an automation code that is too long or an empty
     * code set.
     */
    private static final String MENSAGEM1 = "PR08";
    private static final String MENSAGEM2 = "PR09";
    private static final String MENSAGEM3 = "PR10";
    private static final String MENSAGEM4 = "PR11";
    private static final String MENSAGEM5 = "PR12";
    private static final String MENSAGEM6 = "PR27";

    /**
     * Sales packaging entries, each pairing a CodAutomacao with an EmbalagemQuantidade. Automation
     * codes are kept nowhere else in this class, so every code lookup, addition or removal here
     * goes through this set.
     */
    private ConjuntoMultiplaEmbalagem multiplasEmbalagens;
    /**
     * Changed only through setTipoEtiquetaGondola, which checks the code against
     * TiposEtiquetasGondola; it may stay null.
     */
    private Constante tipoEtiquetaGondola;

    /**
     * Wraps the status constant together with a date. setSituacao builds a new one on every call,
     * and getSituacao unwraps the constant.
     */
    private SituacaoProduto situacaoProduto;

	/**
	 * Starts as an empty string. setCodigoExterno refuses null, and getDadosComuns copies the
	 * value whenever it is non-null.
	 */
	private String codigoExterno;


    private static final long serialVersionUID = 529754506363363131L;

    public static final String PRODUTO_ALIMENTO_AGRUPAMENTO = "9";

    public static final String PRODUTO_ALIMENTO_PREPARADO = "4";

    public static final String PRODUTO_CESTA_LOJA = "3";

    public static final String PRODUTO_CESTA_MATRIZ = "2";

    public static final String PRODUTO_NORMAL = "1";

    /**
     * Reference date for getValidade, shared by all instances. It stays null until
     * getDataReferencia first builds it.
     */
    private static Data dtReferencia = null;

    public static final String PRODUTO_LISTA = "5";

    //*** PERMITINDO CONFIGURACAO PARA CONSISTENCIA DO CODIGO INTERNO
    //*** DE ACORDO COM O MODELO DE EAN DEFINIDO NO TIPO DE PRODUTO ***
    public static final String IND_CONSIST_NSUC_TP_PROD = "IND_CONSIST_NSUC_TP_PROD";
    /**
     * Base name of the configuration file read by the static block; IND_CONSIST_NSUC_TP_PROD is
     * the key looked up in it.
     */
    public static final String NOME_ARQ_CONF_CONS_NSCU_TP_PROD = "confConsNSCU";
    /**
     * Starts true and keeps that value unless the static block reads the key successfully, so a
     * missing file or key leaves the check enabled.
     */
    private static boolean realizaConsNscuTpProd = true;

    // INICIO BLOCO PARA INSERCAO DE VALOR DESTA CONFIGURACAO
    static {
        // Any Throwable is swallowed, including a missing file, a missing key or a null
        // description, so loading this class does not fail on the configuration.
        try {

             MensagensPorArquivo mensArq = new MensagensPorArquivo(NOME_ARQ_CONF_CONS_NSCU_TP_PROD);
             // Only a trimmed value equal to S, ignoring case, yields true. For example ' s '
             // gives true, while 'N' turns the check off.
             realizaConsNscuTpProd =  mensArq.getConstante( IND_CONSIST_NSUC_TP_PROD).
                 getDescricao().trim().equalsIgnoreCase("S");

        } catch (Throwable e) {
            //esta sem valor => realmente fica default
        }
    }
    // FIM BLOCO PARA INSERCAO DE VALOR DESTA CONFIGURACAO


    // construtor padrao
    private Produto() {
        // Same defaults as the public constructors. precos and dataCadastro get new objects,
        // tiposEntrega gets an empty collection, and the remaining reference fields start null.
        descricaoCompleta = "";
        descricaoCompacta = "";
        marcaPropria = true;
        paisFabricacao = "";
        embalagemCompra = null;
        mercadologico = null;
        informacoesAdicionais = null;
        // Each constructor creates its own Precos, so the price setters, which only act when
        // precos is non-null, work on a new product.
        precos = new Precos();
        tipoProduto = null;
        dataCadastro = new Data();
        itemGrupo = null;
        dataValidade = null;
        tiposEntrega = new ColecaoConstante();
        tipoEtiquetaGondola = null;
		codigoExterno = "";
    }

    /**
     * Builds a product that has only its code. setNscu, called after the defaults are set, throws
     * ExcecaoCodigoInvalido for a null code.
     */
    public Produto(CodGeral codigo) throws ExcecaoCodigoInvalido {
        descricaoCompleta = "";
        descricaoCompacta = "";
        marcaPropria = true;
        paisFabricacao = "";
        embalagemCompra = null;
        mercadologico = null;
        informacoesAdicionais = null;
        precos = new Precos();
        tipoProduto = null;
        dataCadastro = new Data();
        itemGrupo = null;
        dataValidade = null;
        tiposEntrega = new ColecaoConstante();
        tipoEtiquetaGondola = null;
		codigoExterno = "";
        setNscu(codigo);
    }

    // construtor de copia
    public Produto(Produto produto) {
        // Resets every field to the defaults before copying, so a field the source lacks keeps a
        // default instead of staying unset.
        descricaoCompleta = "";
        descricaoCompacta = "";
        marcaPropria = true;
        paisFabricacao = "";
        embalagemCompra = null;
        mercadologico = null;
        informacoesAdicionais = null;
        precos = new Precos();
        tipoProduto = null;
        dataCadastro = new Data();
        itemGrupo = null;
        dataValidade = null;
        tiposEntrega = new ColecaoConstante();
        tipoEtiquetaGondola = null;
		codigoExterno = "";

        // Scalar values come through the source's getters. Zero-as-null fields therefore arrive as
        // zero objects, and the descriptions are whatever the source's getters return, including
        // an ItemGrupo override.
        custoUnitario = produto.getCustoUnitario();
        descricaoCompacta = produto.getDescricaoCompacta();
        descricaoCompleta = produto.getDescricaoCompleta();
        // marcaPropria is copied from the indicator getter, which reads the same field on the
        // source.
        marcaPropria = produto.getIndicadorIsencaoPisCofins();
        paisFabricacao = produto.getPaisFabricacao();
        pesoBruto = produto.getPesoBruto();
        pesoLiquido = produto.getPesoLiquido();
        qtdeUnitariaLiquida = produto.getQtdeUnitariaLiquida();
        unidadeQtde = produto.getUnidadeQtde();

        if (produto.getEmbalagemCompra() != null) {
            // A new EmbalagemQuantidade is built from the source's. The mercadologico, precos,
            // tipoProduto, itemGrupo, informacoesAdicionais, categoriasFiscais and dataValidade
            // links below are instead shared by reference.
            embalagemCompra = new EmbalagemQuantidade(produto.getEmbalagemCompra());
        }

        // Builds a new packaging set from the source's; any exception leaves multiplasEmbalagens
        // null until the final setMultiplasEmbalagens call.
        if (produto.getMultiplasEmbalagens() != null) {
            try {
                multiplasEmbalagens = new ConjuntoMultiplaEmbalagem((Conjunto) produto.getMultiplasEmbalagens());
            } catch (Exception e) {
            }
        }
        mercadologico = produto.getMercadologico();

        if (produto.getSituacao() != null) {
            try {
                // The status is rebuilt with a new Data, so the copy carries the source's status
                // constant but a fresh status date. A failure leaves the status null.
                situacaoProduto = new SituacaoProduto(produto.getSituacao(), new Data());
            } catch (Exception e) {
            }
        }

        if (produto.getItemGrupo() != null) {
            itemGrupo = produto.getItemGrupo();
        }

        try {
            // A new CodGeral is made from the source's code text. If that throws, or the source
            // has no code so getNscu() is null, the exception is caught and nscu stays null.
            nscu = new CodGeral(produto.getNscu().getCodigo());
        } catch (Exception e) {
        }

        if (produto.getInformacoesAdicionais() != null) {
            informacoesAdicionais = produto.getInformacoesAdicionais();
        }

        // The copy shares the source's Precos, so price changes made through either product show
        // in both.
        if (produto.getPrecos() != null) {
            precos = produto.getPrecos();
        }

        if (produto.getTipoProduto() != null) {
            tipoProduto = produto.getTipoProduto();
        }

        if (produto.getDataUltimaAlteracao() != null) {
            try {
                // Copies the last-change date through the inherited setter; an ExcecaoDataInvalida
                // leaves it unset.
                setDataUltimaAlteracao(produto.getDataUltimaAlteracao());
            } catch (ExcecaoDataInvalida e) {
            }
        }

        if (produto.getCategoriasFiscais() != null) {
            categoriasFiscais = produto.getCategoriasFiscais();
        }

        if (produto.getDataValidade() != null) {
            dataValidade = produto.getDataValidade();
        }

        // The front-store category is shared with the source; the setter accepts null.
        setCategoriaFiscalFrenteLoja(produto.getCategoriaFiscalFrenteLoja());
        // Assigns the source product's own packaging set object over the one built above, and
        // points each of its codes at this copy through setProdutos. The source must have a
        // non-null set, because setMultiplasEmbalagens enumerates it.
        setMultiplasEmbalagens(produto.getMultiplasEmbalagens());
    }

    /**
     * Clears the fiscal categories, validity date, purchase packaging and extra information after
     * marking the object dirty; no fetch is made first.
     */
    public void apagaAtributos() {

        // When bit 2 of ODIObjectState is set, ObjectStore.dirty records that this object is about
        // to change. Every setter here that assigns a field of this class does this before the
        // assignment.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        categoriasFiscais = null;
        dataValidade = null;
        embalagemCompra = null;
        informacoesAdicionais = null;
    }

    public Enumeration consultaCategoriasFiscais() {

        // A negative ODIObjectState makes ObjectStore.fetch load the stored fields before any is
        // read; the getters repeat this same check.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (categoriasFiscais == null) {
            return new EmptyEnumeration();
        }
        return categoriasFiscais.elementos();
    }

    /**
     * Builds a fresh ConjuntoCodAutomacao from the code of each non-null packaging entry and
     * returns its enumeration. It calls elementos() on getMultiplasEmbalagens() directly, so a
     * packaging set must exist.
     */
    public Enumeration consultaCodAutomacao() {
        ConjuntoCodAutomacao conjuntoCodigosAutomacao = new ConjuntoCodAutomacao();
        Enumeration enumCodigosAutomacao = null;
        Enumeration enumEmbalagens = this.getMultiplasEmbalagens().elementos();

        if (enumEmbalagens != null) {
            while (enumEmbalagens.hasMoreElements()) {
                MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumEmbalagens.nextElement();

                if (embalagem != null) {

                    CodAutomacao codigoAutomacao = embalagem.getCodigoAutomacao();

                    try {
                        // A code already present is dropped by catching ExcecaoObjetoJaExistente,
                        // so two entries that share a code give one element.
                        conjuntoCodigosAutomacao.inclui(codigoAutomacao);
                    } catch (ExcecaoObjetoJaExistente e) {
                        // nao vamos fazer nada, apenas
                        // nao eh para acontecer
                    }
                }
            }
            enumCodigosAutomacao = conjuntoCodigosAutomacao.elementos();
        }

        return enumCodigosAutomacao;
    }

    // nao existe, não tem nada
    public Enumeration consultaComplementar() {
        return new EmptyEnumeration();
    }

    /**
     * Delegates to getCodigosAutomacao, which returns an empty set rather than null when there is
     * no packaging, so the result is then an empty enumeration.
     */
    public Enumeration consultaEAN() {
        ConjuntoCodAutomacao conjuntoCodigos = this.getCodigosAutomacao();
        Enumeration enumCodigosAutomacao = null;
        if (conjuntoCodigos != null) {
			enumCodigosAutomacao = conjuntoCodigos.elementos();
		}

        return enumCodigosAutomacao;
    }

    // nao existe, não tem nada
    public Enumeration consultaMontadoras() {
        return new EmptyEnumeration();
    }

    // nao existe, não tem nada
    public Enumeration consultaSimilar() {
        return new EmptyEnumeration();
    }

    /**
     * With no categories stored it throws ExcecaoObjetoInexistente; otherwise the set's deleta
     * decides. Removing the last category this way leaves an empty set in the field, not null.
     */
    public void deletaCategoriaFiscal(ChaveString codigo)
            throws ExcecaoObjetoInexistente {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (categoriasFiscais == null) {
            throw new ExcecaoObjetoInexistente();
        }
        categoriasFiscais.deleta(codigo);
    }

    /**
     * Removes the packaging entry keyed by this code, taking its sales packaging with it. It does
     * nothing when no packaging set exists.
     */
    public void deletaCodAutomacao(CodAutomacao codigoAutomacao)
            throws ExcecaoObjetoInexistente {
        ConjuntoMultiplaEmbalagem embalagens = this.getMultiplasEmbalagens();
        if (embalagens != null) {
            embalagens.deleta(codigoAutomacao);
        }
    }

    // nao existe, nao tem nada
    public void deletaComplementar(CodGeral codigo)
            throws ExcecaoObjetoInexistente {
        throw new ExcecaoObjetoInexistente();
    }

    // nao existe, nao tem nada
    public void deletaMontadora(ChaveInteira codigo)
            throws ExcecaoObjetoInexistente {

        return;
    }

    // nao existe, nao tem nada
    public void deletaSimilar(CodGeral codigo)
            throws ExcecaoObjetoInexistente {
        throw new ExcecaoObjetoInexistente();
    }

    /**
     * Returns the text 'true' or 'false', made by string concatenation of the flag. It is 'true'
     * only when a standard price and a sale price both exist and greater() holds for the standard
     * value. For example, standard 10.00 and sale 8.50 give 'true', and equal values give 'false'.
     */
    public String emPromocao() {
        boolean promocao = false;
        if (getPrecos() != null && getPrecoPadrao() != null
                && getPrecoVenda() != null
                && getPrecoPadrao().getValor().greater(
                        getPrecoVenda().getValor())) {
            promocao = true;
        }
        return promocao + "";
    }

    /**
     * Equal only when every listed accessor pair matches through Procedimentos.compara. The list
     * includes derived values such as the prices taken from Precos and the fixed origin and label
     * constants, so two products can differ only in stored fields the accessors do not expose. Any
     * non-Produto argument gives false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Produto)) {
            return false;
        }
        Produto p = (Produto) obj;

        return (Procedimentos.compara(getCategoriasFiscais(), p
                .getCategoriasFiscais())
                && Procedimentos
                        .compara(getComplementares(), p.getComplementares())
                && Procedimentos.compara(getMultiplasEmbalagens(), p
                .getMultiplasEmbalagens())
                && Procedimentos.compara(getDataUltimaAlteracao(), p
                        .getDataUltimaAlteracao())
                && Procedimentos.compara(getDataValidade(), p.getDataValidade())
                && Procedimentos.compara(getDescricaoCompleta(), p
                        .getDescricaoCompleta())
                && Procedimentos.compara(getDescricaoCompacta(), p
                        .getDescricaoCompacta())
                && Procedimentos.compara(getEmbalagemCompra().getUnidade(), p
                        .getEmbalagemCompra().getUnidade())
                && Procedimentos.compara(getEmbalagemCompra().getQuantidade(), p
                        .getEmbalagemCompra().getQuantidade())
                && Procedimentos.compara(getInformacoesAdicionais(), p
                        .getInformacoesAdicionais())
                && Procedimentos.compara(getIndicadorIsencaoPisCofins(), p
                        .getIndicadorIsencaoPisCofins())
                && Procedimentos
                        .compara(getMercadologico(), p.getMercadologico())
                && Procedimentos.compara(getNscu(), p.getNscu())
                && Procedimentos
                        .compara(getOrigemProduto(), p.getOrigemProduto())
                && Procedimentos.compara(getPaisFabricacao(), p
                        .getPaisFabricacao())
                && Procedimentos.compara(getPesoBruto(), p.getPesoBruto())
                && Procedimentos.compara(getPesoLiquido(), p.getPesoLiquido())
                && Procedimentos.compara(getPrecoCusto(), p.getPrecoCusto())
                && Procedimentos.compara(getPrecoPadrao(), p.getPrecoPadrao())
                && Procedimentos.compara(getPrecos(), p.getPrecos())
                && Procedimentos.compara(getPrecoTransferencia(), p
                        .getPrecoTransferencia())
                && Procedimentos.compara(getPrecoVenda(), p.getPrecoVenda())
                && Procedimentos.compara(getItemGrupo(), p.getItemGrupo())
                && Procedimentos.compara(getQtdeUnitariaLiquida(), p
                        .getQtdeUnitariaLiquida())
                && Procedimentos.compara(getReferenciaImagem(), p
                        .getReferenciaImagem())
                && Procedimentos.compara(getCustoUnitario(), p
                        .getCustoUnitario()) && Procedimentos
                .compara(getSimilares(), p.getSimilares())
                && Procedimentos.compara(getSituacao(), p.getSituacao())
                && Procedimentos.compara(getTipoEtiquetasProduto(), p
                        .getTipoEtiquetasProduto())
                && Procedimentos.compara(getTipoProduto(), p.getTipoProduto())
                && Procedimentos
                        .compara(getUnidadeQtde(), p.getUnidadeQtde()));
    }

    /**
     * Reports false when no categories are stored; otherwise the set's consulta answers for the
     * key.
     */
    public boolean existeCategoriasFiscais(ChaveString codigo) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (categoriasFiscais == null) {
            return false;
        } else {
            return categoriasFiscais.consulta(codigo);
        }
    }

    /**
     * Checks the packaging set for an entry with this code; the answer is false when there is no
     * set.
     */
    public boolean existeCodAutomacao(CodAutomacao codigo) {
        ConjuntoMultiplaEmbalagem embalagens = this.getMultiplasEmbalagens();
        boolean resultado = false;
        if (embalagens != null) {
            resultado = embalagens.consulta(codigo);
        }
        return resultado;
    }

    // nao existe, sempre retorna false
    public boolean existeComplementar(CodGeral codigo) {
        return false;
    }

    // nao existe, sempre retorna false
    public boolean existeEAN(CodGeral codigo) {
        return false;
    }

    // nao existe, sempre retorna false
    public boolean existeSimilar(CodGeral codigo) {
        return false;
    }

    // nao existe, daí retornamos um conjunto vazio
    public ConjuntoProduto getAgregados() {
        return new ConjuntoProduto();
    }

    public CategoriaFiscalFrenteLoja getCategoriaFiscalFrenteLoja() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return categoriaFiscalFrenteLoja;
    }

    public ConjuntoCategoriaFiscal getCategoriasFiscais() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return categoriasFiscais;
    }

    // nao existe, retornamos um conjunto vazio
    // dado que o relacionamento nao existe
    public ConjuntoProduto getCesta() {
        return new ConjuntoProduto();
    }

    //deve chamar o getNscu()
    public Chave getChave() {
        return getNscu();
    }

    /**
     * Requires a front-store category to be set, since its key is read directly.
     */
    public String getChaveCategoriaFrenteLoja() {
        return getCategoriaFiscalFrenteLoja().getChaveString();
    }

    /**
     * Requires a merchandise node to be set; touchMataBurro calls this without a null check.
     */
    public String getChaveMercadologico() {
        return getMercadologico().getChaveString();
    }

    /**
     * Joins the front-store category key and each fiscal category key with '-' and adds a leading
     * and a trailing dash. For front key A and categories B and C it returns '-A-B-C-'. A
     * front-store category is required.
     */
    public String getChavesCategoria() {

        String chaves = "-" + getCategoriaFiscalFrenteLoja().getChaveString();

        Enumeration it = consultaCategoriasFiscais();

        while (it.hasMoreElements()) {
            chaves = chaves + "-"
                    + ((CategoriaFiscal) it.nextElement()).getChaveString();
        }

        return chaves + "-";
    }

    /**
     * Appends '-' plus each montadora key, so keys K1 and K2 give '-K1-K2'. With this class's
     * getMontadoras, which returns a new empty set, the result is an empty string.
     */
    public String getChavesMontadoras() {


        String chaves = "";

        if (getMontadoras() != null) {
            Enumeration enumeration = getMontadoras().elementos();

            while (enumeration.hasMoreElements()) {
                chaves = chaves + "-"
                        + ((Montadora) enumeration.nextElement()).getChaveString();
            }

        }

        return chaves;
    }

    /**
     * Uses the product code's toString, so nscu must be set.
     */
    public String getChaveString() {
        return getChave().toString();
    }

    /**
     * Returns '{' + product type key + '}-' followed by the length of the longest trimmed
     * automation code, formatted by StringUtil.completaString with width 5, fill '0' and mode 3.
     * Codes of lengths 8 and 13 give 13. Only getCodigo is measured, not the check digit; a
     * product without codes gives 0, and a product type is required.
     */
    public String getChaveTipoProdQtdMaxDigitos() {

        ConjuntoCodAutomacao codigosAut = this.getCodigosAutomacao();
        Enumeration cods = codigosAut.elementos();
        String codTemp = null;
        int qtdDigitosConsiderados = 5;
        int qtdDigitosZeros = 0;
        int qtdDigts = 0;

        String retorno = "{" + this.getTipoProduto().getChaveString() + "}-";

        int tamCod = 0;
        while (cods.hasMoreElements()) {
            // pegar o maior codigo entre todos
            codTemp = ((CodAutomacao) cods.nextElement()).getCodigo();
            tamCod = codTemp.trim().length();
            if(qtdDigts < tamCod){
                qtdDigts = tamCod;
            }
        }

        return retorno + StringUtil.completaString("" + qtdDigts, qtdDigitosConsiderados, '0', 3);
    }

    /**
     * Requires tipoProduto to be set, since its key is read directly.
     */
    public String getChaveTipoProduto() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return tipoProduto.getChaveString();
    }

    /*
     * Metodo  usado para gerar chaves do tipo:
     * {TP_PROD}-0000001235
     * */
    public String getChaveTipoProdValNscu(){
      // The trimmed product code is formatted by StringUtil.completaString with width 10, fill '0'
      // and mode 3, then prefixed with the braced product type key. The final trim affects only
      // surrounding spaces, and both nscu and tipoProduto must be set.
      int qtdDigits = 10;
      String codigo = this.getNscu().getCodigo().trim();
      String retorno = "{" + this.getTipoProduto().getChaveString() + "}-" + StringUtil.completaString(codigo, qtdDigits, '0', 3);
      return retorno.trim();
    }


    /**
     * Requires a purchase packaging with a unit.
     */
    public String getChaveUnidadeEmbalagemCompra() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return embalagemCompra.getUnidade().getChaveString();
    }

    /**
     * Requires unidadeQtde to be set.
     */
    public String getChaveUnidadeQuantidade() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return unidadeQtde.getChaveString();
    }

    public String getCodigo() {
        return getNscu().getCodigo();
    }

    /**
     * Builds a new set of the automation codes on each call, so adding to or removing from the
     * returned set leaves the packaging unchanged. With no packaging set it returns an empty set,
     * never null.
     */
    public ConjuntoCodAutomacao getCodigosAutomacao() {

        ConjuntoCodAutomacao conjuntoCodigosAutomacao = new ConjuntoCodAutomacao();

        if (this.getMultiplasEmbalagens() == null) {
            return conjuntoCodigosAutomacao;
        }

        Enumeration enumEmbalagens = this.getMultiplasEmbalagens().elementos();
        if (enumEmbalagens != null) {
            while (enumEmbalagens.hasMoreElements()) {
                MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumEmbalagens.nextElement();
                CodAutomacao codigoAutomacao = embalagem.getCodigoAutomacao();
                try {
                    conjuntoCodigosAutomacao.inclui(codigoAutomacao);
                } catch (ExcecaoObjetoJaExistente e) {
                    // nao vamos fazer nada, apenas
                    // nao eh para acontecer
                }
            }
        }
        return conjuntoCodigosAutomacao;
    }

    // nao existe, retornamos um conjunto vazio
    // dado que o relacionamento nao existe
    public ConjuntoProduto getComplementares() {
        return new ConjuntoProduto();
    }

    // nao existe, retornamos um conjunto vazio
    // dado que o relacionamento nao existe
    public ConjuntoCampanha getConjuntoCampanha() {
        return new ConjuntoCampanha();
    }

    // nao existe, retornamos um conjunto vazio
    // dado que o relacionamento nao existe
    public ConjuntoGrupoProdutoCampanha getConjuntoGrupoCampanha(
            ) {
        return new ConjuntoGrupoProdutoCampanha();
    }

    /**
     * Returns CSIBigDecimal.getZero() when the stored cost is null, which is how setCustoUnitario
     * keeps a zero cost.
     */
    public CSIBigDecimal getCustoUnitario() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (custoUnitario == null) {
            return CSIBigDecimal.getZero();
        } else {
            return custoUnitario;
        }
    }

    /**
     * Fills a new DadosProduto through getDadosComuns. That helper takes its target as a
     * parameter, so a caller can fill a DadosProduto subtype the same way.
     */
    public DadosGerais getDados() {
        DadosProduto dados = new DadosProduto();
        return getDadosComuns(dados);
    }

    /**
     * Copies each readable attribute into its Dado wrapper on the transfer object, skipping most
     * links that are null. Collection entries are wrapped in option objects whose operation is
     * 'inclusao'. A null dados is returned unchanged.
     */
    protected DadosProduto getDadosComuns(DadosProduto dados) {
        if (dados != null) {

            // Each delivery type becomes a DadoOpcaoVetor carrying the constant's code and
            // description.
            if (getTiposEntrega() != null) {
                DadoVetor dadoVetor = new DadoVetor();
                Vector v = new Vector();
                Enumeration e = getTiposEntrega().elementos();

                while (e.hasMoreElements()) {

                    DadoOpcaoVetor dadosOpcao = new DadoOpcaoVetor();
                    Constante cte = (Constante) e.nextElement();

                    dadosOpcao.setCodigo(cte.getCodigo());
                    dadosOpcao.setDescricao(cte.getDescricao());
                    dadosOpcao.setTipoOperacao("inclusao");
                    v.add(dadosOpcao);

                }
                dadoVetor.setValor(v);
                dados.setTiposEntrega(dadoVetor);
            }

            // Each fiscal category is exported with only its key string as the option code.
            if (getCategoriasFiscais() != null) {

                DadoVetor dadoCat = new DadoVetor();
                Vector cat = new Vector();
                Enumeration e = getCategoriasFiscais().elementos();
                DadoOpcaoVetor op = null;
                CategoriaFiscal catFiscal = null;

                while (e.hasMoreElements()) {
                    op = new DadoOpcaoVetor();
                    catFiscal = (CategoriaFiscal) e.nextElement();
                    op.setCodigo(catFiscal.getChaveString());
                    op.setTipoOperacao("inclusao");
                    cat.addElement(op);
                }

                dadoCat.setValor(cat);

                dados.setCategoriasFiscais(dadoCat);
            }

            // The front-store category becomes a DadoString. Its value is the category code, and
            // its description is the type followed by a bracketed list of per-location tax
            // figures.
            if (getCategoriaFiscalFrenteLoja() != null) {

                DadoString codigo = new DadoString();
                codigo.setValor(getCategoriaFiscalFrenteLoja().getCodigo());

                String descricaoCat = getCategoriaFiscalFrenteLoja()
                        .getTipo();
                String descCat = "";
                String descFinal = "";
                String[] sitTrib = null;
                CSIBigDecimal[] percentual = null;
                String[] desc = null;
                String descricao = "";

                // ICMS and ISS categories are walked the same way. Any other type leaves the
                // arrays null, and the description then gets an empty bracket list.
                if (getCategoriaFiscalFrenteLoja().getTipo().equals("ICMS")) {
                    CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) getCategoriaFiscalFrenteLoja();
                    ConjuntoFiguraFiscalICMS figurasICMS = catIcms.getFigurasFiscais();

                    if ((figurasICMS != null) && (figurasICMS.tamanho() > 0)) {

                        Enumeration enumFigICMS = figurasICMS.elementos();
                        // The three arrays are sized from tamanho() before iterating, and the loop
                        // fills one slot per figure the enumeration yields.
                        sitTrib = new String[figurasICMS.tamanho()];
                        desc = new String[figurasICMS.tamanho()];
                        percentual = new CSIBigDecimal[figurasICMS.tamanho()];
                        int i = 0;
                        FiguraFiscalICMS figICMS = null;

                        while (enumFigICMS.hasMoreElements()) {
                            figICMS = (FiguraFiscalICMS) enumFigICMS.nextElement();
                            sitTrib[i] = figICMS.getSituacaoTributaria();
                            desc[i] = figICMS.getLocalFiscal().getLocal() + " - ";

                            if (sitTrib[i].equals("F") || sitTrib[i].equals("N")
                                    || sitTrib[i].equals("I")) {
                                percentual[i] = null;
                            } else {
                                if (figICMS.getPercentualImposto() != null && figICMS.getPercentualImposto().getPercentual() != null && figICMS.getPercentualImposto().getPercentual().getPercentual() != null) {
                                    percentual[i] = figICMS.getPercentualImposto().getPercentual().getPercentual();
                                }
                            }

                            desc[i] = desc[i];
                            i++;
                        }
                    }
                } else {
                    if (getCategoriaFiscalFrenteLoja().getTipo().equals("ISS")) {
                        CategoriaFiscalISS catIss = (CategoriaFiscalISS) getCategoriaFiscalFrenteLoja();
                        ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();

                        if ((figurasISS != null) && (figurasISS.tamanho() > 0)) {

                            Enumeration enumFigISS = figurasISS.elementos();
                            sitTrib = new String[figurasISS.tamanho()];
                            desc = new String[figurasISS.tamanho()];
                            percentual = new CSIBigDecimal[figurasISS.tamanho()];
                            int i = 0;
                            FiguraFiscalISS figISS = null;

                            while (enumFigISS.hasMoreElements()) {
                                figISS = (FiguraFiscalISS) enumFigISS.nextElement();
                                sitTrib[i] = figISS.getSituacaoTributaria();
                                desc[i] = figISS.getLocalFiscal().getLocal() + " - ";

                                if (sitTrib[i].equals("F") || sitTrib[i].equals("N")
                                        || sitTrib[i].equals("I")) {
                                    percentual[i] = null;
                                } else {
                                    if (figISS.getPercentualImposto() != null && figISS.getPercentualImposto().getPercentual() != null && figISS.getPercentualImposto().getPercentual().getPercentual() != null) {
                                        percentual[i] = figISS.getPercentualImposto().getPercentual().getPercentual();
                                    }
                                }

                                desc[i] = desc[i];
                                i++;
                            }
                        }
                    }

                }

                // Each figure is rendered as its location, ' - ', then either the percentage
                // followed by '&' or, when the slot is null, the situation code, and then ', '.
                // ICMS figures L1 with a percentage printing as 18 and L2 with situation F build
                // 'L1 - 18&, L2 - F, '.
                if (percentual != null) {

                    String[] aux = new String[percentual.length];

                    for (int i = 0; i < percentual.length; i++) {
                        if (percentual[i] != null) {
                            aux[i] = percentual[i] + "&";
                        } else {
                            aux[i] = sitTrib[i];
                        }
                        descCat = descCat + desc[i] + aux[i] + ", ";
                    }
                }

                String str = "";
                // Dropping the last character removes only the trailing space, so the example
                // gives 'ICMS-[L1 - 18&, L2 - F,]'.
                if (descCat.length() > 0) {
                    str = descCat.substring(0, descCat.length() - 1);
                }
                descFinal = descricaoCat + "-" + "[" + str + "]";
                codigo.setDescricao(descFinal);
                dados.setCategoriaFrenteLoja(codigo);
            }

            // Each packaging entry becomes a DadoMultiplaEmbalagem holding the code as
            // 'code-digit', the code type, and the sales unit code and quantity. For example, code
            // 789100 with digit 5 becomes '789100-5'.
            if (getMultiplasEmbalagens() != null) {

                DadoVetor dadoEmbalagens = new DadoVetor();
                Vector vetorEmbalagens = new Vector();
                Enumeration enumEmbalagens = getMultiplasEmbalagens().elementos();

                while (enumEmbalagens.hasMoreElements()) {

                    MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumEmbalagens.nextElement();
                    embalagem.getCodigoAutomacao();
                    DadoCodAutomacao dadoCodAut = new DadoCodAutomacao();
                    dadoCodAut.setCodigo(embalagem.getCodigoAutomacao().getCodigo() + "-"
                            + embalagem.getCodigoAutomacao().getDigito());
                    dadoCodAut.setTipo(embalagem.getCodigoAutomacao().getTipo());

                    DadosEmbalagemQuantidade embVenda = new DadosEmbalagemQuantidade();
                    embVenda.setUnidade(embalagem.getEmbalagemQuantidade().getUnidade().getCodigo());
                    embVenda.setQuantidade(embalagem.getEmbalagemQuantidade().getQuantidade());

                    DadoMultiplaEmbalagem dadoMultiplasEmbalagens = new DadoMultiplaEmbalagem();
                    dadoMultiplasEmbalagens.setCodigoAutomacao(dadoCodAut);
                    dadoMultiplasEmbalagens.setEmbalagemVenda(embVenda);

                    DadoOpcaoVetorMultiplaEmbalagem opcaoEmbalagens = new DadoOpcaoVetorMultiplaEmbalagem();
                    opcaoEmbalagens.setMultiplaEmbalagem(dadoMultiplasEmbalagens);
                    opcaoEmbalagens.setTipoOperacao("inclusao");
                    vetorEmbalagens.add(opcaoEmbalagens);
                }

                dadoEmbalagens.setValor(vetorEmbalagens);
                dados.setMultiplasEmbalagens(dadoEmbalagens);
            }

            // The version number is copied unconditionally.
            dados.setNumeroVersao(this.getNumeroVersao());

            // Complementary and similar products are copied as the Produto objects themselves. In
            // this class both getters return new empty sets, so these vectors are empty.
            if (getComplementares() != null) {

                DadoVetor dadoComp = new DadoVetor();
                Vector comp = new Vector();
                Enumeration e = getComplementares().elementos();
                Produto p = null;

                while (e.hasMoreElements()) {
                    p = (Produto) e.nextElement();
                    comp.addElement(p);
                }
                dadoComp.setValor(comp);

                dados.setComplementares(dadoComp);
            }

            // Cost, weights and quantity are set without a null check because their getters turn
            // stored nulls into zero values.
            DadoCSIBigDecimal custo = new DadoCSIBigDecimal();
            custo.setValor(getCustoUnitario());
            dados.setCustoUnitario(custo);

            if (getDataUltimaAlteracao() != null) {
                DadoData alter = new DadoData();
                alter.setValor(getDataUltimaAlteracao());
                dados.setDataUltimaAlteracao(alter);
            }

            if (getDataValidade() != null) {
                DadoData val = new DadoData();
                val.setValor(getDataValidade());
                dados.setDataValidade(val);
            }

            if (getDataCadastro() != null) {
                DadoData val = new DadoData();
                val.setValor(getDataCadastro());
                dados.setDataCadastro(val);
            }

            if (getDescricaoCompacta() != null) {
                DadoString compacta = new DadoString();
                compacta.setValor(getDescricaoCompacta());
                dados.setDescricaoCompacta(compacta);
            }

            if (getDescricaoCompleta() != null) {
                DadoString completa = new DadoString();
                completa.setValor(getDescricaoCompleta());
                dados.setDescricaoCompleta(completa);
            }

            if (getEmbalagemCompra() != null) {
                DadosEmbalagemQuantidade embComp = new DadosEmbalagemQuantidade();
                embComp.setQuantidade(getEmbalagemCompra().getQuantidade());
                embComp.setUnidade(getEmbalagemCompra().getUnidade().getCodigo());
                dados.setEmbalagemCompra(embComp);
            }

            if (getInformacoesAdicionais() != null) {
                DadoInformacoesEspecificasProduto info = new DadoInformacoesEspecificasProduto();
                info.setInformacoes(getInformacoesAdicionais());
                dados.setInformacoesAdicionais(info);
            }

            if (getItemGrupo() != null) {
                DadoString item = new DadoString();
                item.setValor(getItemGrupo().getCodigo());
                dados.setItemGrupo(item);
            }

            // The PIS/COFINS indicator is a primitive, so it is always copied.
            DadoBoolean marca = new DadoBoolean();
            marca.setValor(getIndicadorIsencaoPisCofins());
            dados.setIndicadorIsencaoPISCOFINS(marca);

            if (getMercadologico() != null) {
                DadoString merc = new DadoString();
                merc.setValor(getMercadologico().getCodMercadologico());
                merc.setDescricao(getMercadologico().getDescricaoCompacta());
                dados.setMercadologico(merc);
            }

            // The product code is logged at debug level 7 before it is stored.
            if (getNscu() != null) {
                DadoCodGeral codProduto = new DadoCodGeral();
                codProduto.setValor(getNscu());
                CSIDebug.println("Produto -> getDadosComuns -> codigo interno: " + codProduto.getValor(), 7);
                dados.setNscu(codProduto);

            }

            // Origin and product label come from the fixed lookups in getOrigemProduto and
            // getTipoEtiquetasProduto, not from stored fields.
            if (getOrigemProduto() != null) {
                DadoString origem = new DadoString();
                origem.setValor(getOrigemProduto().getCodigo());
                origem.setDescricao(getOrigemProduto().getDescricao());
                dados.setOrigemProduto(origem);
            }

            if (getPaisFabricacao() != null) {
                DadoString pais = new DadoString();
                pais.setValor(getPaisFabricacao());
                dados.setPaisFabricacao(pais);
            }

            DadoCSIBigDecimal pb = new DadoCSIBigDecimal();
            pb.setValor(getPesoBruto());
            dados.setPesoBruto(pb);

            DadoCSIBigDecimal pl = new DadoCSIBigDecimal();
            pl.setValor(getPesoLiquido());
            dados.setPesoLiquido(pl);

            DadoCSIBigDecimal liq = new DadoCSIBigDecimal();
            liq.setValor(getQtdeUnitariaLiquida());
            dados.setQtdeUnitariaLiquida(liq);

            if (getReferenciaImagem() != null) {
                DadoString ref = new DadoString();
                ref.setValor(getReferenciaImagem());
                dados.setReferenciaImagem(ref);
            }

            if (getSimilares() != null) {

                DadoVetor dadoSim = new DadoVetor();
                Vector sim = new Vector();
                Enumeration e = getSimilares().elementos();
                Produto p = null;

                while (e.hasMoreElements()) {
                    p = (Produto) e.nextElement();
                    sim.addElement(p);
                }

                dadoSim.setValor(sim);

                dados.setSimilares(dadoSim);
            }

            // Each price is copied only when Precos returns it; the sale price goes into
            // setPrecoPraticado.
            if (getPrecoPadrao() != null) {
                DadoPrecoPadrao precoPadrao = new DadoPrecoPadrao();
                precoPadrao.setValor(getPrecoPadrao());
                dados.setPrecoPadrao(precoPadrao);
            }

            if (getPrecoCusto() != null) {
                DadoPreco precoCusto = new DadoPreco();
                precoCusto.setValor(this.getPrecoCusto());
                dados.setPrecoCusto(precoCusto);
            }

            if (this.getPrecoTransferencia() != null) {
                DadoPreco precoTransferencia = new DadoPreco();
                precoTransferencia.setValor(this.getPrecoTransferencia());
                dados.setPrecoTransaferencia(precoTransferencia);
            }

            if (this.getPrecoVenda() != null) {
                DadoPrecoVenda precoVenda = new DadoPrecoVenda();
                precoVenda.setValor(this.getPrecoVenda());
                dados.setPrecoPraticado(precoVenda);
            }

            // The status is expanded into its code plus date fields read from SituacaoProduto.
            if (getSituacaoProduto() != null) {
                DadoSituacaoProduto sit = new DadoSituacaoProduto();
                DadoString situacao = new DadoString();
                situacao.setValor(getSituacaoProduto().getSituacao().getCodigo());
                sit.setSituacaoProduto(situacao);
                DadoData dataAtualizacao = new DadoData();
                dataAtualizacao.setValor(getSituacaoProduto().getDataAtualizacao());
                sit.setDataAtualizacao(dataAtualizacao);
                DadoData dataEfetivacao = new DadoData();
                dataEfetivacao.setValor(getSituacaoProduto().getDataAtualizacao());
                sit.setDataEfetivacao(dataEfetivacao);

                dados.setSituacao(sit);
            }

            if (getTipoEtiquetasProduto() != null) {
                DadoString etiqueta = new DadoString();
                etiqueta.setValor(getTipoEtiquetasProduto().getCodigo());
                dados.setTipoEtiquetasProduto(etiqueta);
            }

            if (getTipoEtiquetaGondola() != null) {
                DadoString etiqueta = new DadoString();
                etiqueta.setValor(getTipoEtiquetaGondola().getCodigo());
                dados.setTipoEtiquetasGondola(etiqueta);
            }

            // The margin is always set, since getMargemTeorica returns 0.00 when none is stored.
            DadoCSIBigDecimal dadoMargem = new DadoCSIBigDecimal();
            dadoMargem.setValor(getMargemTeorica());
            dados.setMargemTeorica(dadoMargem);

            if (getTipoProduto() != null) {
                DadoString tipo = new DadoString();
                tipo.setValor(getTipoProduto().getCodigo());
                tipo.setDescricao(this.getTipoProduto().getDescricao());
                dados.setTipoProduto(tipo);
            }

            if (getUnidadeQtde() != null) {
                DadoString un = new DadoString();
                un.setValor(getUnidadeQtde().getCodigo());
                dados.setUnidadeQtde(un);
            }

            // Each montadora's description is the person's name for a PessoaFisica and otherwise
            // the razaoSocial after a cast to PessoaJuridica.
            if (getMontadoras() != null) {
                DadoVetor dadoVetor = new DadoVetor();
                Vector v = new Vector();
                Montadora mont = null;
                Enumeration e = getMontadoras().elementos();
                while (e.hasMoreElements()) {

                    DadoOpcaoVetor dadosOpcao = new DadoOpcaoVetor();
                    mont = (Montadora) e.nextElement();

                    dadosOpcao.setCodigo(String.valueOf(mont.getCodigo()));
                    if (mont.getDadosPessoa() instanceof PessoaFisica) {
                        dadosOpcao.setDescricao(((PessoaFisica) mont.getDadosPessoa()).getNome());
                    } else {
                        dadosOpcao.setDescricao(((PessoaJuridica) mont.getDadosPessoa()).getRazaoSocial());
                    }
                    dadosOpcao.setTipoOperacao("inclusao");
                    v.add(dadosOpcao);

                }
                dadoVetor.setValor(v);
                dados.setMontadoras(dadoVetor);
            }

            if (this.getDataInicioValidade() != null) {
                DadoData dadoDataInicioValidade = new DadoData();
                dadoDataInicioValidade.setValor(getDataInicioValidade());
                dados.setDataInicioValidade(dadoDataInicioValidade);
            }
            
			// codigoExterno, and getReferenciaProduto (which is '' in this class), are copied when
			// non-null.
			if (this.getCodigoExterno() != null) {
                DadoString codigoExterno = new DadoString();
                codigoExterno.setValor(this.getCodigoExterno());
                dados.setCodigoExterno(codigoExterno);
            }

            if (this.getReferenciaProduto() != null) {
                DadoString referenciaProduto = new DadoString();
                referenciaProduto.setValor(this.getReferenciaProduto());
                dados.setReferenciaProduto(referenciaProduto);
            }

        }
        return dados;
    }

    public Data getDataCadastro() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return dataCadastro;
    }

    public Data getDataValidade() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return dataValidade;
    }


	/**
	 * When the product belongs to an ItemGrupo whose getControleDescricao() is true, the group's
	 * compact description is returned instead of the stored one. getDescricaoCompleta and
	 * getDescricaoCompletaUpperCase apply the same rule.
	 */
	public String getDescricaoCompacta() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (getItemGrupo() != null
                && getItemGrupo().getControleDescricao() == true) {
            return getItemGrupo().getDescricaoCompacta();
        }

        return descricaoCompacta;
    }

    public String getDescricaoCompleta() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (getItemGrupo() != null
                && getItemGrupo().getControleDescricao() == true) {
            return getItemGrupo().getDescricaoCompleta();
        }

        return descricaoCompleta;
    }

    /**
     * May return null; getChaveUnidadeEmbalagemCompra and the other methods that read the unit
     * directly need it set.
     */
    public EmbalagemQuantidade getEmbalagemCompra() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return embalagemCompra;
    }

    public InformacoesEspecificasProduto getInformacoesAdicionais() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return informacoesAdicionais;
    }

    public ItemGrupo getItemGrupo() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return itemGrupo;
    }

    public ConjuntoAcessoPlanoPagamento getLinkPlanoPagamento() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return linkPlanoPagamento;
    }

    /**
     * Builds a new 0.00 value on each call when no margin is stored, matching setMargemTeorica's
     * zero-as-null rule.
     */
    public CSIBigDecimal getMargemTeorica() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (margemTeorica == null) {
            return new CSIBigDecimal("0.00");
        }

        return margemTeorica;
    }

    public Mercadologico getMercadologico() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return mercadologico;
    }

    /**
     * Requires tipoProduto to be set; the modality comes from the type.
     */
    public String getModalidade() {
        return getTipoProduto().getModalidade();
    }

    // nao existe, retornamos um conjunto vazio
    // dado que o relacionamento nao existe
    public ConjuntoMontadora getMontadoras() {
        return new ConjuntoMontadora();
    }

    public CodGeral getNscu() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return nscu;
    }

    /**
     * Looks up the constant with code 0 on every call instead of reading a field, so
     * setOrigemProduto has nothing to store. A lookup failure gives null.
     */
    public Constante getOrigemProduto() {

        try {
            return (TiposOrigensProduto.getConstante("0"));
        } catch (Exception e) {
            return null;
        }
    }

    public String getPaisFabricacao() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return paisFabricacao;
    }

    /**
     * A stored null is reported as a new zero with scale 3, so callers always get a value;
     * getPesoLiquido works the same way.
     */
    public CSIBigDecimal getPesoBruto() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (pesoBruto == null) {
            return new CSIBigDecimal("0", 3);
        }

        return pesoBruto;
    }

    public CSIBigDecimal getPesoLiquido() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (pesoLiquido == null) {
            return new CSIBigDecimal("0", 3);
        }

        return pesoLiquido;
    }

    /**
     * Multiplies the sale value by the quantity, giving scale 2 with rounding mode 4, the value of
     * BigDecimal.ROUND_HALF_UP. For example, 3.99 times 2.5 is 9.975, which half-up gives as 9.98.
     * A sale price is required.
     */
    public CSIBigDecimal getPrecoCalculado(CSIBigDecimal quantidade) {

        return getPrecoVenda().getValor().multiply(
                quantidade, 2, 4);
    }

    /**
     * The price getters return null when there is no Precos object; otherwise they return whatever
     * Precos holds, which may itself be null.
     */
    public Preco getPrecoCusto() {

        if (getPrecos() != null) {
            return getPrecos().getPrecoCusto();
        } else {
            return null;
        }
    }

    public PrecoPadrao getPrecoPadrao() {

        if (getPrecos() != null) {
            return getPrecos().getPrecoPadrao();
        } else {
            return null;
        }
    }

    /**
     * Fetches before returning; the four price getters below read through this method.
     */
    public Precos getPrecos() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return precos;
    }

    public Preco getPrecoTransferencia() {

        if (getPrecos() != null) {
            return getPrecos().getPrecoTransferencia();
        } else {
            return null;
        }
    }

    public PrecoVenda getPrecoVenda() {

        if (getPrecos() != null) {
            return getPrecos().getPrecoVenda();
        } else {
            return null;
        }
    }

    public CSIBigDecimal getQtdeUnitariaLiquida() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (qtdeUnitariaLiquida == null) {
            return new CSIBigDecimal("0", 2);
        }

        return qtdeUnitariaLiquida;
    }

    // nao existe, retornamos uma string vazia
    public String getReferenciaImagem() {
        return "";
    }

    /**
     * Takes the last N characters of the merchandise code, where N is the digit count of the
     * node's level. It passes them to StringUtil.completaString with width 3 and fill '0'. For
     * code '01.02.45' and a level of 2 digits it takes '45'. It returns an empty string when no
     * merchandise node is set.
     */
    public String getSecao() {

        if (this.getMercadologico() != null) {
            Mercadologico merc = this.getMercadologico();
            int qtdDig = merc.getNivel().getQtdeDigitosCodigo();

            String codMercadologico = this.getMercadologico().getCodMercadologico();
            String novoMerc = "";

            for (int count = 0; count < codMercadologico.length(); count++) {
                if (codMercadologico.charAt(count) != '.') {
                    novoMerc += codMercadologico.charAt(count);
                }
            }

            int tamanho = codMercadologico.length();
            String retorno = codMercadologico.substring(tamanho - qtdDig);

            return StringUtil.completaString(retorno, 3, '0', true);
        }
        return "";
    }

    // nao existe, daremos um conjunto vazio
    // dado que o relacionamento nao existe
    public ConjuntoProduto getSimilares() {
        return new ConjuntoProduto();
    }

    /**
     * Unwraps the constant from SituacaoProduto; null when no status has been set.
     */
    public Constante getSituacao() {
        if (getSituacaoProduto() != null) {
            return getSituacaoProduto().getSituacao();
        } else {
            return null;
        }
    }

    /**
     * Like getOrigemProduto, a fixed lookup of code 0, here in TiposEtiquetasProduto;
     * setTipoEtiquetasProduto stores nothing.
     */
    public Constante getTipoEtiquetasProduto() {

        try {
            return (TiposEtiquetasProduto.getConstante("0"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * May return null for products built without a type; the methods that dereference the type
     * need it set.
     */
    public TipoProduto getTipoProduto() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return tipoProduto;
    }

    public ConstanteBDUnidadeQuantidadeProduto getUnidadeQtde() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return unidadeQtde;
    }

    /**
     * Creates the category set on first use and marks the object dirty only then; later additions
     * change the set itself. A duplicate key throws ExcecaoObjetoJaExistente from the set.
     */
    public void incluiCategoriasFiscais(CategoriaFiscal categoria)
            throws ExcecaoObjetoJaExistente {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (categoriasFiscais == null) {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            categoriasFiscais = new ConjuntoCategoriaFiscal();
        }
        categoriasFiscais.inclui(categoria);
    }

    /**
     * Checks that code plus digit fits the product type's limit. A 12-character code with a
     * 1-character digit totals 13 and fails a limit of 12, while a limit of 0 or less skips the
     * check. tipoProduto and an existing packaging set are required. The code is added with a UN
     * packaging and pointed back at this product.
     */
    public void incluiCodAutomacao(CodAutomacao codigo)
            throws ExcecaoObjetoJaExistente, ExcecaoCodAutomacaoInvalido {
        String stringCodigo = codigo.getCodigo() + codigo.getDigito();
        int tamanhoCodigo = stringCodigo.length();
        int tamanhoMaximoCodigo = this.getTipoProduto().getQtdeMaximoDigitoCodAutomacao();
        if (tamanhoMaximoCodigo > 0 && tamanhoCodigo > tamanhoMaximoCodigo) {
            throw new ExcecaoCodAutomacaoInvalido(MENSAGEM3);
        } else {
            Constante unidadeEmbalagem;
            EmbalagemQuantidade embalagemQuantidade;
            ConjuntoMultiplaEmbalagem conjuntoMultiplaEmbalagem;
            MultiplaEmbalagem multiplaEmbalagem;
            try {
                // ExcecaoConstanteInvalida and ExcecaoObjetoInexistente are swallowed, so those
                // failures end the method quietly. ExcecaoObjetoJaExistente from inclui reaches
                // the caller.
                unidadeEmbalagem = TiposUnidadesEmbalagem.getConstante("UN");
                embalagemQuantidade = new EmbalagemQuantidade(unidadeEmbalagem);
                conjuntoMultiplaEmbalagem = this.getMultiplasEmbalagens();
                multiplaEmbalagem = new MultiplaEmbalagem(codigo, embalagemQuantidade);
                conjuntoMultiplaEmbalagem.inclui(multiplaEmbalagem);
                codigo.setProdutos(this);
                
            } catch (ExcecaoConstanteInvalida e) {
            } catch (ExcecaoObjetoInexistente e) {
            }
        }
    }

    // nao existe, nao adianta fazer nada
    public void incluiComplementar(Produto produto)
            throws ExcecaoObjetoJaExistente {

    }

    // nao existe, nao adianta fazer nada
    public void incluiEAN(Produto produto)
            throws ExcecaoObjetoJaExistente {

    }

    // nao existe, nao adianta fazer nada
    public void incluiMontadora(Montadora montadora)
            throws ExcecaoObjetoJaExistente {

    }

    // nao existe, nao adianta fazer nada
    public void incluiSimilar(Produto produto) throws ExcecaoObjetoJaExistente {

    }

    /**
     * Applies a default status, origin, purchase packaging and quantity unit in that order. The
     * first exception ends the sequence silently, so a rejected status also leaves the packaging
     * and unit unset. The origin call stores nothing.
     */
    public void inicializa() {
        try {
            setSituacao(new Constante("N", "NORMAL"));
            setOrigemProduto(new Constante("0", "Nacional"));
            ConstanteBDUnidadeEmbalagem cons = new ConstanteBDUnidadeEmbalagem("GR", "Grama");
            EmbalagemQuantidade emb = new EmbalagemQuantidade(cons);
            setEmbalagemCompra(emb);
            ConstanteBDUnidadeQuantidadeProduto cons2 = new ConstanteBDUnidadeQuantidadeProduto("GR", "Grama");
            setUnidadeQtde(cons2);
        } catch (Exception e) {
        }

    }

    public static void main(String[] args) {
    }

    // nao existe, nao adianta fazer nada
    public void setAgregados(ConjuntoProduto conjunto) {

    }

    public void setCategoriaFiscalFrenteLoja(CategoriaFiscalFrenteLoja categoria) {

        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        categoriaFiscalFrenteLoja = categoria;
    }

    /**
     * A null argument takes the else branch and is stored as null too, so null and an empty set
     * end up in the same state.
     */
    public void setCategoriasFiscais(ConjuntoCategoriaFiscal conjunto) {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // conjunto vazio eh guardado como nulo
        if ((conjunto != null) && (conjunto.tamanho() == 0)) {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            categoriasFiscais = null;
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            categoriasFiscais = conjunto;
        }
    }

    // nao existe, nao adianta fazer nada
    public void setCesta(ConjuntoProduto conjunto) {

    }

    /**
     * Rebuilds the packaging from scratch. Every code gets an entry, all entries share one UN
     * EmbalagemQuantidade instance, each code is pointed at this product, and the new set replaces
     * the old one through setMultiplasEmbalagens. Null or empty input throws MENSAGEM3. Unlike
     * incluiCodAutomacao, code lengths are not checked against the product type.
     */
    public void setCodigosAutomacao(ConjuntoCodAutomacao conjuntoCodigos) throws ExcecaoCodAutomacaoInvalido {
        if (conjuntoCodigos == null || conjuntoCodigos.tamanho() == 0) {
            throw new ExcecaoCodAutomacaoInvalido(MENSAGEM3);
        } else {
            Constante unidadeEmbalagem;
            EmbalagemQuantidade embalagemQuantidade;
            ConjuntoMultiplaEmbalagem conjuntoMultiplaEmbalagem;
            MultiplaEmbalagem multiplaEmbalagem;
            CodAutomacao codigoAutomacao;
            try {
                // If the UN lookup fails or a code repeats, the exception is swallowed before
                // setMultiplasEmbalagens runs. The previous packaging then stays in place,
                // although codes processed so far already point at this product.
                unidadeEmbalagem = TiposUnidadesEmbalagem.getConstante("UN");
                embalagemQuantidade = new EmbalagemQuantidade(unidadeEmbalagem);
                Enumeration enumConjuntoCodigos = conjuntoCodigos.elementos();
                conjuntoMultiplaEmbalagem = new ConjuntoMultiplaEmbalagem();
                while (enumConjuntoCodigos.hasMoreElements()) {
                    codigoAutomacao = (CodAutomacao) enumConjuntoCodigos.nextElement();
                    multiplaEmbalagem = new MultiplaEmbalagem(codigoAutomacao, embalagemQuantidade);
                    conjuntoMultiplaEmbalagem.inclui(multiplaEmbalagem);
                    codigoAutomacao.setProdutos(this);
                }
                this.setMultiplasEmbalagens(conjuntoMultiplaEmbalagem);
            } catch (ExcecaoConstanteInvalida e) {
            } catch (ExcecaoObjetoInexistente e) {
            } catch (ExcecaoObjetoJaExistente e) {
            }
        }
    }

    // nao existe, nao adianta fazer nada
    public void setComplementares(ConjuntoProduto conjunto) {

    }

    /**
     * valor must be non-null. Zero is stored as null; any other value is set to scale 2 with
     * rounding mode 4, so 12.345 becomes 12.35 under half-up rounding.
     */
    public void setCustoUnitario(CSIBigDecimal valor) {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (valor.equals(CSIBigDecimal.getZero())) {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            custoUnitario = null;
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            custoUnitario = valor.setScale(2, 4 );
        }
    }

    /**
     * Accepts null, after which getValidade returns 0.
     */
    public void setDataValidade(Data data) {

        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        dataValidade = data;
    }

    /**
     * Refuses null and the empty string with MENSAGEM1; a string made only of spaces is accepted.
     */
    public void setDescricaoCompacta(String descricao)
            throws ExcecaoStringInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (descricao == null || descricao.equals("")) {
            throw new ExcecaoStringInvalido(MENSAGEM1);
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            descricaoCompacta = descricao;
        }
    }

    /**
     * Unlike setDescricaoCompacta, any value is accepted here.
     */
    public void setDescricaoCompleta(String descricao) {

        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        descricaoCompleta = descricao;
    }

    public void setEmbalagemCompra(EmbalagemQuantidade embalagem) {

        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        embalagemCompra = embalagem;
    }

    public void setInformacoesAdicionais(InformacoesEspecificasProduto info) {

        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        informacoesAdicionais = info;
    }


    // item grupo no produto
    public void setItemGrupo(ItemGrupo item) {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // Acts only when the group changes: the argument is null, there is no current group, or
        // the keys differ. Moving the product removes it from the old group's set by key and adds
        // it to the new group's set, ignoring a missing or duplicate entry, and then stores the
        // new group. Assigning the group it already has does nothing at all.
        if (item == null || getItemGrupo() == null
                || !item.getChaveString().equals(getItemGrupo().getChaveString())) {
            try {
                if (getItemGrupo() != null) {
                    getItemGrupo().getProdutos().deleta(this.getChave());
                }
            } catch (ExcecaoObjetoInexistente e) {
                // nao vamos fazer nada aqui
            }
            try {
                if (item != null) {
                    item.getProdutos().inclui(this);
                }
            } catch (ExcecaoObjetoJaExistente e) {
                // tambem nao vamos fazer nada
            }

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            itemGrupo = item;
        }
    }

    /**
     * margem must be non-null. Zero is stored as null, and other values are set to scale 2 with
     * rounding mode 4.
     */
    public void setMargemTeorica(CSIBigDecimal margem) {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (margem.equals(CSIBigDecimal.getZero())) {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            margemTeorica = null;
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            margemTeorica = margem.setScale(2, 4 );
        }
    }

    /**
     * Null is refused with the code PR39; any non-null node is stored.
     */
    public void setMercadologico(Mercadologico mercadologico)
            throws ExcecaoMercadologicoInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (mercadologico == null) {
            throw new ExcecaoMercadologicoInvalido("PR39");
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            this.mercadologico = mercadologico;
        }
    }

    /**
     * A null code is refused with MENSAGEM2. Any non-null code replaces the current one with no
     * format check here.
     */
    public void setNscu(CodGeral codigo) throws ExcecaoCodigoInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        String cod = null;
        if (codigo != null) {
            cod = codigo.getCodigo();

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            nscu = codigo;
        } else {
            throw new ExcecaoCodigoInvalido(MENSAGEM2);
        }
    }

    // nao existe, sempre Origem Nacional
    public void setOrigemProduto(Constante origem)
            throws ExcecaoTiposOrigensProdutoInvalido {

    }

    public void setPaisFabricacao(String pais) {

        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        paisFabricacao = pais;
    }

    /**
     * peso must be non-null. Zero is stored as null; other values are set to scale 3 with rounding
     * mode 4, so 1.2345 becomes 1.235 under half-up. setPesoLiquido follows the same rule.
     */
    public void setPesoBruto(CSIBigDecimal peso) {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (peso.equals(CSIBigDecimal.getZero())) {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            pesoBruto = null;
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            pesoBruto = peso.setScale(3, 4 );
        }
    }

    public void setPesoLiquido(CSIBigDecimal peso) {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (peso.equals(CSIBigDecimal.getZero())) {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            pesoLiquido = null;
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            pesoLiquido = peso.setScale(3, 4 );
        }
    }

    /**
     * Null is refused. Otherwise the price is set on the Precos object in place, and nothing
     * happens when precos is null.
     */
    public void setPrecoCusto(Preco preco) throws ExcecaoPrecoCustoInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (preco == null) {
            throw new ExcecaoPrecoCustoInvalido();
        } else {

            if (precos != null) {
                precos.setPrecoCusto(preco);
            }
        }
    }

    /**
     * Refuses a null price, a null value or a negative value. Zero is allowed, since only signum
     * -1 is rejected; setPrecoVenda uses the same checks.
     */
    public void setPrecoPadrao(PrecoPadrao preco)
            throws ExcecaoPrecoPadraoInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if ((preco == null) || (preco.getValor() == null)
                || (preco.getValor().signum() == -1)) {
            throw new ExcecaoPrecoPadraoInvalido();
        } else {

            if (precos != null) {
                precos.setPrecoPadrao(preco);
            }
        }
    }

    /**
     * Only a null price is refused; its value is not checked.
     */
    public void setPrecoTransferencia(Preco preco)
            throws ExcecaoPrecoTransferenciaInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (preco == null) {
            throw new ExcecaoPrecoTransferenciaInvalido();
        } else {

            if (precos != null) {
                precos.setPrecoTransferencia(preco);
            }
        }
    }

    public void setPrecoVenda(PrecoVenda preco)
            throws ExcecaoPrecoVendaInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if ((preco == null) || (preco.getValor() == null)
                || (preco.getValor().signum() == -1)) {
            throw new ExcecaoPrecoVendaInvalido();
        } else {

            if (precos != null) {
                precos.setPrecoVenda(preco);
            }
        }
    }

    /**
     * Zero is stored as null; other values are set to scale 2, so 0.5 is kept as 0.50.
     */
    public void setQtdeUnitariaLiquida(CSIBigDecimal quantidade) {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (quantidade.equals(CSIBigDecimal.getZero())) {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            qtdeUnitariaLiquida = null;
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            qtdeUnitariaLiquida = quantidade.setScale(2, 4 );
        }
    }

    // nao existe, nao adianta fazer nada
    public void setReferenciaImagem(String referencia) {

    }

    // nao existe, nao adianta fazer nada
    public void setSimilares(ConjuntoProduto conjunto) {

    }

    /**
     * Refuses null or a code unknown to TiposSituacoesProduto. An accepted constant is wrapped in
     * a new SituacaoProduto dated with a new Data, replacing the previous status and its date.
     */
    public void setSituacao(Constante situacao) throws ExcecaoDataInvalida,
            ExcecaoTiposSituacoesProdutoInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (situacao == null || !TiposSituacoesProduto.existeConstante(situacao.getCodigo())) {
            throw new ExcecaoTiposSituacoesProdutoInvalido();
        } else {
            SituacaoProduto situacaoProduto = new SituacaoProduto(situacao, new Data());
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            this.situacaoProduto = situacaoProduto;
        }
    }

    public void setTipoEtiquetasProduto(Constante tipoEtiqueta)
            throws
                ExcecaoTiposEtiquetaProdutoInvalido {

    }

    /**
     * Refuses null, then checks every automation code already in the packaging against the new
     * type's limit on code plus digit length. It throws PR42 on the first code that is too long,
     * leaving the old type in place. With a limit of 13, a 13-character code with a 1-character
     * digit totals 14 and fails. The constructors set the packaging before calling this, so the
     * check sees their codes.
     */
    public void setTipoProduto(TipoProduto tipo)
            throws ExcecaoTipoProdutoInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if ((tipo == null)) {
            throw new ExcecaoTipoProdutoInvalido();
        }

        // consistencia do codigo interno pelo tipo de produto: ainda sem efeito
        if (Produto.realizaConsNscuTpProd() && this.nscu != null) {
        }

        //PROXIMA VALIDACAO EAH RELATIVA AO TAMANHO MAXIMO DO DIGITO DO CODIGO DE AUTOMACAO
        //DADO UM TIPO DE PRODUTO
        if ((this.getCodigosAutomacao() != null)) {
            Enumeration enumCodigos = this.getCodigosAutomacao().elementos();
            CodAutomacao codigoAutomacao = null;
            while (enumCodigos.hasMoreElements()) {
                codigoAutomacao = (CodAutomacao) enumCodigos.nextElement();
                if (tipo.getQtdeMaximoDigitoCodAutomacao() > 0 && (codigoAutomacao.getCodigo().length() + codigoAutomacao.getDigito().length()) > tipo.getQtdeMaximoDigitoCodAutomacao()) {
                    throw new ExcecaoTipoProdutoInvalido("PR42");
                }
            }
        }

        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        tipoProduto = tipo;
    }

    /**
     * Converts a plain Constante into a ConstanteBDUnidadeQuantidadeProduto and stores it through
     * the other overload. Null is refused before the conversion.
     */
    public void setUnidadeQtde(Constante unidade)
            throws ExcecaoTiposUnidadesQuantidadeInvalido {

        if (unidade == null) {
            throw new ExcecaoTiposUnidadesQuantidadeInvalido();
        } else {

            // cria um objeto novo baseado na constante enviada, mas do bd
            setUnidadeQtde(new ConstanteBDUnidadeQuantidadeProduto(unidade));
        }
    }

    public void setUnidadeQtde(ConstanteBDUnidadeQuantidadeProduto unidade)
            throws ExcecaoTiposUnidadesQuantidadeInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (unidade == null) {
            throw new ExcecaoTiposUnidadesQuantidadeInvalido();
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            unidadeQtde = unidade;
        }
    }

    /**
     * Classifies by runtime class, testing Cesta first and then ProdutoAgregado; every other
     * instance is NORMAL.
     */
    public int tipo() {

        if (this instanceof Cesta) {
            return CESTA;
        }

        if (this instanceof ProdutoAgregado) {
            return AGREGADO;
        }
        return NORMAL;
    }

    /* MODELOS  VIRTUAIS: aponta os dados necessários em cada interface.
	 *
	 */
    public void touch() {
        // Full walk: reads each scalar and link, calling touch or a getter on related objects so
        // they are fetched. Each relationship sits in its own try block with an empty catch, so a
        // null or failing link skips only that part and the walk continues.
        touchBigDecimal();
        Enumeration enumeration = null;
        getDescricaoCompleta();
        getDescricaoCompacta();
        getPaisFabricacao();
        getReferenciaImagem();
		getCodigoExterno();
		// Dates are touched only when present, outside any try block.
		if (getDataInicioValidade() != null) {
            getDataInicioValidade().touch();
        }
        if (getDataUltimaAlteracao() != null) {
            getDataUltimaAlteracao().touch();
        }
        // consultaCodAutomacao
        try {
            // Touches every packaging entry's code, unit and quantity; an exception, including one
            // from a null packaging set, skips the rest of the entries.
            enumeration = (this.getMultiplasEmbalagens()).elementos();
            while (enumeration.hasMoreElements()) {
                MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumeration.nextElement();
                if (embalagem.getCodigoAutomacao() != null) {
                    embalagem.getCodigoAutomacao().touch();
                }
                if (embalagem.getEmbalagemQuantidade() != null) {
                    if (embalagem.getEmbalagemQuantidade().getUnidade() != null) {
                        embalagem.getEmbalagemQuantidade().getUnidade().touch();
                    }
                    if (embalagem.getEmbalagemQuantidade().getQuantidade() != null) {
                        embalagem.getEmbalagemQuantidade().getQuantidade().touch();
                    }
                }
            }
        } catch (Exception e) {
        }
        // Produto-EmbalagemCompra ===> ProdutoEmbalagemQuantidadeCompra-EmbalagemQuantidade
        try {
            if (getEmbalagemCompra() != null) {
                if (getEmbalagemCompra().getUnidade() != null) {
                    getEmbalagemCompra().getUnidade().touch();
                }
                if (getEmbalagemCompra().getQuantidade() != null) {
                    getEmbalagemCompra().getQuantidade().touch();
                }
            }
        } catch (Exception e) {
        }
        // Produto-Mercadologico ===> ProdutoMercadologico-Mercadologico
        try {
            // Reading the key and the level's digit count loads the merchandise node and its
            // level; each read is caught separately.
            getMercadologico().getChaveString();
        } catch (Exception e) {
        }
        try {
            getMercadologico().getNivel().getQtdeDigitosCodigo();
        } catch (Exception e) {
        }
		
		try {

			// For a MercadologicoExtensivel every associated seller string is visited, and the
			// debug line is printed after the loop.
			if (getMercadologico() != null) {
				if (getMercadologico() instanceof MercadologicoExtensivel) {

					ConjuntoString cj =
						((MercadologicoExtensivel) getMercadologico())
							.getVendedoresAssociados();
					String vendedor;
					Enumeration enum3 = cj.elementos();
					while (enum3.hasMoreElements()) {
						vendedor = (String) enum3.nextElement();
						vendedor.toString();

					}

                    CSIDebug.println("Produto :: TOUCH dos vendedores associados ao mercadologico");

                }
            
			}
		} catch (Exception e) {
		}
		
        // Produto-NSCU ===> ProdutoNSCU-CodGeral
        try {
            // Code, status and type are each loaded in their own try block, so a product missing
            // one still has the others loaded.
            getNscu().getCodigo();
        } catch (Exception e) {
        }
        // Produto-Situacao ===> ProdutoSituacao-Constante
        try {
            getSituacao().getDescricao();
        } catch (Exception e) {
        }
        // Produto-Precos ===> ProdutoPrecos-Precos
        // Precos-PrecoCusto
        // PrecoCusto-CSIBigDecimal
        // Precos-PrecoPadrao
        // PrecoPadrao-CSIBigDecimal
        // PrecoPadrao-Constante
        // Precos-PrecoTransferencia
        // PrecoTransferencia-CSIBigDecimal
        // Precos-PrecoVenda
        // PrecoVenda-CSIBigDecimal
        // PrecoVenda-Constante
        try {
            // Prices are loaded through each Preco's current and previous value. Standard and sale
            // prices also load their origin constant, and a temporary sale price runs its own
            // touch as well.
            if (getPrecos() != null) {
                Precos ps = getPrecos();
                if (ps.getPrecoCusto() != null) {
                    Preco pc = ps.getPrecoCusto();
                    if (pc.getValor() != null) {
                        pc.getValor().touch();
                    }
                    if (pc.getValorAnterior() != null) {
                        pc.getValorAnterior().touch();
                    }
                }
                if (ps.getPrecoPadrao() != null) {
                    PrecoPadrao pp = ps.getPrecoPadrao();
                    if (pp.getOrigemPreco() != null) {
                        pp.getOrigemPreco().getCodigo();
                        pp.getOrigemPreco().getDescricao();
                    }
                    if (pp.getValor() != null) {
                        pp.getValor().touch();
                    }
                    if (pp.getValorAnterior() != null) {
                        pp.getValorAnterior().touch();
                    }
                    if (pp.getDataInicio() != null) {
                        (pp.getDataInicio()).getHora();
                        if (pp.getDataInicio().getDiaDaSemana() != null) {
                            pp.getDataInicio().getDiaDaSemana().getNome();
                        }
                    }
                }
                if (ps.getPrecoTransferencia() != null) {
                    Preco pt = ps.getPrecoTransferencia();
                    if (pt.getValor() != null) {
                        pt.getValor().touch();
                    }
                    if (pt.getValorAnterior() != null) {
                        pt.getValorAnterior().touch();
                    }

                }
                if (ps.getPrecoVenda() != null) {
                    PrecoVenda pv = this.getPrecos().getPrecoVenda();
                    pv.getValor();
                    if (pv.getOrigemPreco() != null) {
                        pv.getOrigemPreco().getCodigo();
                        pv.getOrigemPreco().getDescricao();
                    }
                    if (pv.getValor() != null) {
                        pv.getValor().touch();
                        if (pv instanceof PrecoTemporario) {
                            ((PrecoTemporario) pv).touch();
                        }
                        if(pv.getDataInicio() != null) {
                            pv.getDataInicio().touch();
                        }
                    }
                    if (pv.getValorAnterior() != null) {
                        pv.getValorAnterior().touch();
                    }
                }
            }
        } catch (Exception e) {
        }
        // Produto-UnidadeQuantidade ===> ProdutoUnidadeQuantidade-ConstanteBDUnidadeQuantidadeProduto
        try {
            // Reading the description loads the quantity unit constant; a null unit is caught.
            getUnidadeQtde().getDescricao();
        } catch (Exception e) {
        }
        // Produto-TipoProduto ===> ProdutoTipoProduto-TipoProduto
        try {
            getTipoProduto().touch();
        } catch (Exception e) {
        }
        // Produto-DataUltimaAlteracao ===> ProdutoDataUltimaAlteracao-Data
        try {
            getDataUltimaAlteracao().getChaveString();
        } catch (Exception e) {
        }
        // Produto-DataCadastro ===> ProdutoDataCadastro-Data
        try {
            getDataCadastro().getChaveString();
        } catch (Exception e) {
        }
        // Produto-ItemGrupo ===> ProdutoItemGrupo-ItemGrupo
        try {
            getItemGrupo().getChaveString();
        } catch (Exception e) {
        }
        // Produto-ConjuntoGrupoProdutoCampanha ===> ProdutoGrupoProdutoCampanha-ConjuntoGrupoProdutoCampanha
        try {
            // Campaign sets come from getConjuntoGrupoCampanha and getConjuntoCampanha, which
            // return new empty sets in this class, so these loops run zero times here.
            getConjuntoGrupoCampanha().touch();
            enumeration = (this.getConjuntoGrupoCampanha()).elementos();
            GrupoProdutoCampanha g;
            while (enumeration.hasMoreElements()) {
                g = (GrupoProdutoCampanha) enumeration.nextElement();
                this.getConjuntoGrupoCampanha().consulta(g.getChave());
            }
        } catch (Exception e) {
        }
        // Produto-ConjuntoCampanha ===> ProdutoCampanha-ConjuntoCampanha
        try {
            this.getConjuntoCampanha().touch();
            enumeration = (this.getConjuntoCampanha()).elementos();
            Campanha c;
            while (enumeration.hasMoreElements()) {
                c = (Campanha) enumeration.nextElement();
                this.getConjuntoCampanha().consulta(c.getChave());
            }
        } catch (Exception e) {
        }
        // Produto-CategoriaFrenteLoja ===> ProdutoCategoriaFrenteLoja-CategoriaFiscalFrenteLoja
        try {
            // The front-store category is loaded by reading, for ICMS, the percentage entry for
            // code '512' at LocalFiscal.LOCAL_DEFAULT, or for ISS, the default-location tax
            // percentage. A missing entry throws and is caught, and the category's own touch
            // follows in a separate try.
            getCategoriaFiscalFrenteLoja().getChaveString();
            CategoriaFiscal cat = getCategoriaFiscalFrenteLoja();
            cat.getCodigo();
            if (cat.getTipo().equals("ICMS")) {
                CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) cat;
                catIcms.getPercentual("512", LocalFiscal.LOCAL_DEFAULT).getChaveString();
                catIcms.getPercentual("512", LocalFiscal.LOCAL_DEFAULT).getPercentual().getPercentual();
            } else {
                if (cat.getTipo().equals("ISS")) {
                    CategoriaFiscalISS catIss = (CategoriaFiscalISS) cat;
                    catIss.getPercentualImposto(LocalFiscal.LOCAL_DEFAULT).getChaveString();
                    catIss.getPercentualImposto(LocalFiscal.LOCAL_DEFAULT).getPercentual().getPercentual();
                }
            }
        } catch (Exception e) {
        }
        try {
            getCategoriaFiscalFrenteLoja().touch();
        } catch (Exception e) {
        }

        try {
            getOrigemProduto().getDescricao();
        } catch (Exception e) {
        }
        try {
            getTipoEtiquetasProduto().getDescricao();
        } catch (Exception e) {
        }
        try {
            getTipoEtiquetaGondola().getDescricao();
        } catch (Exception e) {
        }
        try {
            getInformacoesAdicionais().toString();
        } catch (Exception e) {
        }
        // ProdutoComplementares(AUXILIAR) ===> ProdutoComplementares-ConjuntoProduto
        try {
            // Complementary, similar and basket sets are new empty sets in this class. When a
            // subclass returns members, each member also gets touchBigDecimal.
            if (getComplementares() != null) {
                getComplementares().touch();
                enumeration = (this.getComplementares()).elementos();
                Produto p;
                while (enumeration.hasMoreElements()) {
                    p = (Produto) enumeration.nextElement();
                    this.getComplementares().consulta(p.getChave());
                    p.touchBigDecimal();
                }
            }
        } catch (Exception e) {
        }
        // ProdutoCategoriasFiscais(AUXILIAR) ===> ProdutoCategoriasFiscais-ConjuntoCategoriaFiscal
        try {
            // Each fiscal category is looked up by its key, and a CategoriaFiscalFundoLoja also
            // has its percentage touched.
            if (this.getCategoriasFiscais() != null) {
                this.getCategoriasFiscais().touch();
                enumeration = (this.getCategoriasFiscais()).elementos();
                CategoriaFiscal c;
                while (enumeration.hasMoreElements()) {
                    c = (CategoriaFiscal) enumeration.nextElement();
                    this.getCategoriasFiscais().consulta(c.getChave());
                    if (c instanceof CategoriaFiscalFundoLoja) {
                        CategoriaFiscalFundoLoja cFundo = (CategoriaFiscalFundoLoja) c;
                        if (cFundo.getPercentual() != null) {
                            cFundo.getPercentual().touch();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            getDataValidade().getChaveString();
        } catch (Exception e) {
        }
        // ProdutoSimilares(AUXILIAR) ===> ProdutoSimilares-ConjuntoProduto
        try {
            if (this.getSimilares() != null) {
                this.getSimilares().touch();
                enumeration = (this.getSimilares()).elementos();
                Produto p;
                while (enumeration.hasMoreElements()) {
                    p = (Produto) enumeration.nextElement();
                    this.getSimilares().consulta(p.getChave());
                    p.touchBigDecimal();
                }
            }
        } catch (Exception e) {
        }
        // ProdutoCesta(AUXILIAR) ===> ProdutoCesta-ConjuntoProduto
        try {
            if (this.getCesta() != null) {
                this.getCesta().touch();
                enumeration = (this.getCesta()).elementos();
                Produto p;
                while (enumeration.hasMoreElements()) {
                    p = (Produto) enumeration.nextElement();
                    this.getCesta().consulta(p.getChave());
                    p.touchBigDecimal();
                }
            }
        } catch (Exception e) {
        }
        // ProdutoMontadoras(AUXILIAR) ===> ProdutoMontadoras-ConjuntoMontadora
        try {
            this.getMontadoras().touch();
            enumeration = (this.getMontadoras()).elementos();
            Montadora m;
            while (enumeration.hasMoreElements()) {
                m = (Montadora) enumeration.nextElement();
                this.getMontadoras().consulta(m.getChave());
                m.touch();
            }
        } catch (Exception e) {
        }
        // ProdutoTiposEntrega(AUXILIAR) ===> ProdutoTiposEntrega-ColecaoConstante
        try {
            // Each delivery-type constant is looked up by key and touched.
            this.getTiposEntrega().touch();
            enumeration = (this.getTiposEntrega()).elementos();
            Constante c;
            while (enumeration.hasMoreElements()) {
                c = (Constante) enumeration.nextElement();
                this.getTiposEntrega().consulta(c.getChave());
                c.touch();
            }
        } catch (Exception e) {
        }
    }

    // touch acordo com tipo de aplicacao
    public void touch(int tipo) {
        // Dispatches on the given code: 1 runs touch, 2 touchPDV, 3 touchBrowsers, 4 touchAV, 5
        // touchBrowsersAV and 6 touchGP. Any other value does nothing.
        switch (tipo) {
            case 1:
                this.touch();
                break;
            case 2:
                touchPDV();
                break;
            case 3:
                touchBrowsers();
                break;
            case 4:
            	this.touchAV();
            	break;
            case 5:
                this.touchBrowsersAV();
                break;
            case 6:
                touchGP();
                break;
        }
    }

    /**
     * Loads a small set of data: numeric fields, code and check digit, compact description,
     * external code, sale price value, status and standard price. Unlike touch, none of these
     * reads is wrapped in a try block.
     */
    public void touchAV() {

        touchBigDecimal();

        if (this.getNscu() != null) {
            this.getNscu().getCodigo();
            this.getNscu().getDigitoVerificador();
        }

        this.getDescricaoCompacta();

        // Reading codigoExterno fetches the object if needed.
        this.getCodigoExterno();

        if (this.getPrecoVenda() != null) {
            PrecoVenda pv = getPrecoVenda();
            if (pv.getValor() != null) {
				pv.getValor().touch();
            }
        }
		
        if (this.getSituacao() != null) {
            this.getSituacao().getDescricao();
        }
        
        if (this.getPrecoPadrao() != null) {
        	  this.getPrecoPadrao().getValor();
        }
    }

    /**
     * Touches the five numeric fields through their getters; for a stored null the getter supplies
     * a substitute zero, which is touched but not kept by the product.
     */
    public void touchBigDecimal() {

        if (this.getQtdeUnitariaLiquida() != null) {
            this.getQtdeUnitariaLiquida().touch();
        }

        if (this.getCustoUnitario() != null) {
            this.getCustoUnitario().touch();
        }

        if (this.getPesoBruto() != null) {
            this.getPesoBruto().touch();
        }

        if (this.getPesoLiquido() != null) {
            this.getPesoLiquido().touch();
        }

        if (this.getMargemTeorica() != null) {
            this.getMargemTeorica().touch();
        }
    }

    /**
     * Loads the code and check digit, both descriptions, the packaging entries, the quantity unit
     * and the net unit quantity. Only the packaging step is inside a try block.
     */
    public void touchBrowsers() {

        Enumeration enumeration = null;

        // Produto-NSCU ===> ProdutoNSCU-CodGeral
        if (this.getNscu() != null) {
            this.getNscu().getCodigo();
            this.getNscu().getDigitoVerificador();
        }
        //Produto-DescricaoCompacta ===> ProdutoDescricaoCompacta-String
        this.getDescricaoCompacta();

        //Produto-DescricaoCompleta ===> ProdutoDescricaoCompleta-String
        this.getDescricaoCompleta();

        // consultaCodAutomacao
        try {
            enumeration = (this.getMultiplasEmbalagens()).elementos();
            while (enumeration.hasMoreElements()) {
                MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumeration.nextElement();
                if (embalagem.getCodigoAutomacao() != null) {
                    embalagem.getCodigoAutomacao().touch();
                }
                if (embalagem.getEmbalagemQuantidade() != null) {
                    if (embalagem.getEmbalagemQuantidade().getUnidade() != null) {
                        embalagem.getEmbalagemQuantidade().getUnidade().touch();
                    }
                    if (embalagem.getEmbalagemQuantidade().getQuantidade() != null) {
                        embalagem.getEmbalagemQuantidade().getQuantidade().touch();
                    }
                }
            }
        } catch (Exception e) {
        }


        // Produto-UnidadeQuantidade ===> ProdutoUnidadeQuantidade-ConstanteBDUnidadeQuantidadeProduto
        if (this.getUnidadeQtde() != null) {
            this.getUnidadeQtde().getCodigo();
            this.getUnidadeQtde().getDescricao();
        }

        // Produto-QtdeUnitariaLiquida ===> ProdutoQtdeUnitariaLiquida-CSIBigDecimal
        if (this.getQtdeUnitariaLiquida() != null) {
            this.getQtdeUnitariaLiquida().touch();
        }
    }

    /**
     * Same walk as touchBrowsers, plus the sale price value when one exists.
     */
    public void touchBrowsersAV() {

        Enumeration enumeration = null;

        // Produto-NSCU ===> ProdutoNSCU-CodGeral
        if (this.getNscu() != null) {
            this.getNscu().getCodigo();
            this.getNscu().getDigitoVerificador();
        }
        //Produto-DescricaoCompacta ===> ProdutoDescricaoCompacta-String
        this.getDescricaoCompacta();

        //Produto-DescricaoCompleta ===> ProdutoDescricaoCompleta-String
        this.getDescricaoCompleta();

        // consultaCodAutomacao
        try {
            enumeration = (this.getMultiplasEmbalagens()).elementos();
            while (enumeration.hasMoreElements()) {
                MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumeration.nextElement();
                if (embalagem.getCodigoAutomacao() != null) {
                    embalagem.getCodigoAutomacao().touch();
                }
                if (embalagem.getEmbalagemQuantidade() != null) {
                    if (embalagem.getEmbalagemQuantidade().getUnidade() != null) {
                        embalagem.getEmbalagemQuantidade().getUnidade().touch();
                    }
                    if (embalagem.getEmbalagemQuantidade().getQuantidade() != null) {
                        embalagem.getEmbalagemQuantidade().getQuantidade().touch();
                    }
                }
            }
        } catch (Exception e) {
        }


        // Produto-UnidadeQuantidade ===> ProdutoUnidadeQuantidade-ConstanteBDUnidadeQuantidadeProduto
        if (this.getUnidadeQtde() != null) {
            this.getUnidadeQtde().getCodigo();
            this.getUnidadeQtde().getDescricao();
        }

        // Produto-QtdeUnitariaLiquida ===> ProdutoQtdeUnitariaLiquida-CSIBigDecimal
        if (this.getQtdeUnitariaLiquida() != null) {
            this.getQtdeUnitariaLiquida().touch();
        }

        // Produto-Precos ===> ProdutoPrecos-Precos
        // Precos-PrecoVenda
        // PrecoVenda-CSIBigDecimal
        if ((this.getPrecoVenda() != null) && (this.getPrecoVenda().getValor() != null)) {
            this.getPrecoVenda().getValor().touch();
        }


    }

    /**
     * Starts from touchBigDecimal and then loads the code, packaging, descriptions, fiscal
     * categories, the four price values, labels, dates, merchandise level, section, origin, status
     * and country.
     */
    public void touchGP() {

        Enumeration enumeration = null;

        touchBigDecimal();

        // Produto-NSCU ===> ProdutoNSCU-CodGeral
        try {
            this.getNscu().getCodigo();
            this.getNscu().getDigitoVerificador();
        } catch (Exception e) {
        }

        // consultaCodAutomacao
        try {
            enumeration = (this.getMultiplasEmbalagens()).elementos();
            while (enumeration.hasMoreElements()) {
                MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumeration.nextElement();
                if (embalagem.getCodigoAutomacao() != null) {
                    embalagem.getCodigoAutomacao().touch();
                }
                if (embalagem.getEmbalagemQuantidade() != null) {
                    if (embalagem.getEmbalagemQuantidade().getUnidade() != null) {
                        embalagem.getEmbalagemQuantidade().getUnidade().touch();
                    }
                    if (embalagem.getEmbalagemQuantidade().getQuantidade() != null) {
                        embalagem.getEmbalagemQuantidade().getQuantidade().touch();
                    }
                }
            }
        } catch (Exception e) {
        }

        this.getDescricaoCompleta();
        this.getDescricaoCompacta();
        this.getCodigoExterno();

        // Here the front-store category's own touch runs for ICMS and ISS, instead of the
        // percentage lookups used in touch.
        try {
            this.getCategoriaFiscalFrenteLoja().getChaveString();
            CategoriaFiscal cat = getCategoriaFiscalFrenteLoja();
            cat.getCodigo();
            if (cat.getTipo().equals("ICMS")) {
                CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) cat;
                catIcms.touch();
            } else {
                if (cat.getTipo().equals("ISS")) {
                    CategoriaFiscalISS catIss = (CategoriaFiscalISS) cat;
                    catIss.touch();
                }
            }
        } catch (Exception e) {
        }

        try {
            if (this.getCategoriasFiscais() != null) {
                this.getCategoriasFiscais().touch();
            }
        } catch (Exception e) {
        }

        try {
            if (this.getQtdeUnitariaLiquida() != null) {
                this.getQtdeUnitariaLiquida().touch();
            }
        } catch (Exception e) {
        }

        try {
            if (this.getUnidadeQtde() != null) {
                this.getUnidadeQtde().getCodigo();
            }
        } catch (Exception e) {
        }

        try {
            // Produto-Precos ===> ProdutoPrecos-Precos
            //
            // Precos-PrecoCusto
            // PrecoCusto-CSIBigDecimal
            //
            // Precos-PrecoPadrao
            // PrecoPadrao-CSIBigDecimal
            //
            // Precos-PrecoTransferencia
            // PrecoTransferencia-CSIBigDecimal
            //
            // Precos-PrecoVenda
            // PrecoVenda-CSIBigDecimal
            if (this.getPrecos() != null) {
                Precos ps = this.getPrecos();
                if ((ps.getPrecoCusto() != null) && (ps.getPrecoCusto().getValor() != null)) {
                    ps.getPrecoCusto().getValor().touch();
                }
                if (ps.getPrecoPadrao() != null) {
                    PrecoPadrao pp = ps.getPrecoPadrao();
                    if (pp.getValor() != null) {
                        pp.getValor().touch();
                    }
                }
                if ((ps.getPrecoTransferencia() != null) && (ps.getPrecoTransferencia().getValor() != null)) {
                    ps.getPrecoTransferencia().getValor().touch();
                }
                if (ps.getPrecoVenda() != null) {
                    PrecoVenda pv = this.getPrecos().getPrecoVenda();
                    if (pv.getValor() != null) {
                        pv.getValor().touch();
                    }
                }
            }
        } catch (Exception e) {
        }

        // The last-change date is read and touched directly at this step.
        getDataUltimaAlteracao().touch();

        if (this.getTipoEtiquetasProduto() != null) {
            this.getTipoEtiquetasProduto().getCodigo();
        }

        // Produto-TipoEtiquetaGondola ===> ProdutoTipoEtiquetaGondola-ConstanteTipoEtiquetaGondola
        if (this.getTipoEtiquetaGondola() != null) {
            this.getTipoEtiquetaGondola().getCodigo();
        }

        // Produto-DataValidade ===> ProdutoDataValidade-Data
        if (this.getDataValidade() != null) {
            this.getDataValidade().touch();
        }

        // Produto-DataCadastro ===> ProdutoDataCadastro-Data
        if (this.getDataCadastro() != null) {
            this.getDataCadastro().touch();
        }

        // Produto-Mercadologico ===> ProdutoMercadologico-Mercadologico
        try {
            if (this.getMercadologico() != null) {
                this.getMercadologico().getChaveString();
                this.getMercadologico().getCodMercadologico();
                if (this.getMercadologico().getNivel() != null) {
                    this.getMercadologico().getNivel().getChaveString();
                    if (this.getMercadologico().getNivel().getChaveInteira() != null) {
                        this.getMercadologico().getNivel().getChaveInteira().getValor();
                        this.getMercadologico().getNivel().getQtdeDigitosCodigo();
                    }
                }
            }
        } catch (Exception e) {
        }

        // Produto-Secao ===> ProdutoSecao-String
        this.getSecao();

        // Produto-OrigemProduto ===> ProdutoOrigemProduto-ConstanteOrigemProduto
        if (this.getOrigemProduto() != null) {
            this.getOrigemProduto().touch();
        }

        // Produto-Situacao ===> ProdutoSituacao-Constante
        try {
            if (this.getSituacao() != null) {
                this.getSituacao().getDescricao();
            }
        } catch (Exception e) {
        }

        // Produto-PaisFabricacao ===> ProdutoPaisFabricacao-String
        this.getPaisFabricacao();

    }

    /**
     * Walk run by code 2 of touch(int). Besides the parts shared with touch, it reads the Textil
     * composition or Informatica details, the visible functions of the merchandise node and of
     * every ancestor, and the campaign and delivery sets.
     */
    public void touchPDV() {

        touchBigDecimal();

        this.getDescricaoCompleta();
        this.getDescricaoCompacta();

        this.getPaisFabricacao();

        this.getReferenciaImagem();

        // The instanceof tests pick which subtype getter runs; any other
        // InformacoesEspecificasProduto is left unread.
        if ((this.getInformacoesAdicionais() != null) && (this.getInformacoesAdicionais() instanceof Textil)) {
            ((Textil) this.getInformacoesAdicionais()).getComposicao();
        }

        if ((this.getInformacoesAdicionais() != null) && (this.getInformacoesAdicionais() instanceof Informatica)) {
            ((Informatica) this.getInformacoesAdicionais()).getinfoEspecifica();
        }

        // consultaCodAutomacao
        try {
            Enumeration enumeration = (this.getMultiplasEmbalagens()).elementos();
            while (enumeration.hasMoreElements()) {
                MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumeration.nextElement();
                if (embalagem.getCodigoAutomacao() != null) {
                    embalagem.getCodigoAutomacao().touch();
                }
                if (embalagem.getEmbalagemQuantidade() != null) {
                    if (embalagem.getEmbalagemQuantidade().getUnidade() != null) {
                        embalagem.getEmbalagemQuantidade().getUnidade().touch();
                    }
                    if (embalagem.getEmbalagemQuantidade().getQuantidade() != null) {
                        embalagem.getEmbalagemQuantidade().getQuantidade().touch();
                    }
                }
            }
        } catch (Exception e) {
        }


        // Produto-EmbalagemCompra ===> ProdutoEmbalagemQuantidadeCompra-EmbalagemQuantidadeCompra
        try {
            if (this.getEmbalagemCompra() != null) {
                if (this.getEmbalagemCompra().getUnidade() != null) {
                    this.getEmbalagemCompra().getUnidade().touch();
                }
                if (this.getEmbalagemCompra().getQuantidade() != null) {
                    this.getEmbalagemCompra().getQuantidade().touch();
                }
            }
        } catch (Exception e) {
        }

        // Produto-Mercadologico ===> ProdutoMercadologico-Mercadologico
        try {
            this.getMercadologico().getChaveString();
            if (this.getMercadologico().getNivel() != null) {
                if (this.getMercadologico().getNivel().getChaveInteira() != null) {
                    this.getMercadologico().getNivel().getChaveInteira().getValor();
                }
            }

            // The node's visible functions are read first, then the loop below repeats this for
            // each ancestor.
            ConjuntoFuncao funcoes = this.getMercadologico().getVisiveis();
            if (funcoes != null) {
                Enumeration enum2 = funcoes.elementos();
                Funcao funcao;
                while (enum2.hasMoreElements()) {
                    funcao = (Funcao) enum2.nextElement();
                    if (funcao != null) {
                        funcao.getCodigo();
                    }
                }
            }
            Mercadologico mercadologico;
            // Climbs getMercadologicoSuperior until it returns null, loading each ancestor's
            // visible functions.
            for (mercadologico = this.getMercadologico().getMercadologicoSuperior(); mercadologico != null; mercadologico = mercadologico.getMercadologicoSuperior()) {
                funcoes = mercadologico.getVisiveis();
                if (funcoes != null) {
                    Enumeration enum2 = funcoes.elementos();
                    Funcao funcao;
                    while (enum2.hasMoreElements()) {
                        funcao = (Funcao) enum2.nextElement();
                        if (funcao != null) {
                            funcao.getCodigo();
                        }
                    }
                }
            }
            try {

                if (this.getMercadologico() != null) {
                    if (this.getMercadologico() instanceof MercadologicoExtensivel) {

                        ConjuntoString cj =
                            ((MercadologicoExtensivel) this.getMercadologico())
                                .getVendedoresAssociados();
                        String vendedor;
                        Enumeration enum3 = cj.elementos();
                        while (enum3.hasMoreElements()) {
                            vendedor = (String) enum3.nextElement();
                            vendedor.toString();

                        }

                        CSIDebug.println("Produto :: TOUCH dos vendedores associados ao mercadologico");
                    }
                }
            } catch (Exception f) {
            }

        } catch (Exception e) {
        }

        // Produto-NSCU ===> ProdutoNSCU-CodGeral
        try {
            this.getNscu().getCodigo();
        } catch (Exception e) {
        }

        // Produto-Situacao ===> ProdutoSituacao-Constante
        try {
            this.getSituacao().getDescricao();
        } catch (Exception e) {
        }

        // Produto-Precos ===> ProdutoPrecos-Precos
        // Precos-PrecoCusto
        // PrecoCusto-CSIBigDecimal
        // Precos-PrecoPadrao
        // PrecoPadrao-CSIBigDecimal
        // PrecoPadrao-Constante
        // Precos-PrecoTransferencia
        // PrecoTransferencia-CSIBigDecimal
        // Precos-PrecoVenda
        // PrecoVenda-CSIBigDecimal
        // PrecoVenda-Constante
        try {
            if (this.getPrecos() != null) {
                Precos ps = this.getPrecos();
                if ((ps.getPrecoCusto() != null) && (ps.getPrecoCusto().getValor() != null)) {
                    ps.getPrecoCusto().getValor().touch();
                }
                if (ps.getPrecoPadrao() != null) {
                    PrecoPadrao pp = ps.getPrecoPadrao();
                    if (pp.getValor() != null) {
                        pp.getValor().touch();
                    }
                    if (pp.getOrigemPreco() != null) {
                        pp.getOrigemPreco().getCodigo();
                        pp.getOrigemPreco().getDescricao();
                    }

                    if (pp.getDataInicio() != null) {
                        (pp.getDataInicio()).getHora();
                        if (pp.getDataInicio().getDiaDaSemana() != null) {
                            pp.getDataInicio().getDiaDaSemana().getNome();
                        }
                    }
                }
                if ((ps.getPrecoTransferencia() != null) && (ps.getPrecoTransferencia().getValor() != null)) {
                    ps.getPrecoTransferencia().getValor().touch();
                }
                if (ps.getPrecoVenda() != null) {
                    PrecoVenda pv = this.getPrecos().getPrecoVenda();
                    if (pv.getValor() != null) {
                        pv.getValor().touch();

                        if ((pv instanceof PrecoTemporario) && (((PrecoTemporario) pv).getPeriodo() != null)) {
                            ((PrecoTemporario) pv).getPeriodo().touch();
                        }

                        if(pv.getDataInicio() != null) {
                            pv.getDataInicio().touch();
                        }
                    }
                    if (pv.getOrigemPreco() != null) {
                        pv.getOrigemPreco().getCodigo();
                        pv.getOrigemPreco().getDescricao();
                    }
                }

            }
        } catch (Exception e) {
        }

        // Produto-UnidadeQuantidade ===> ProdutoUnidadeQuantidade-ConstanteBDUnidadeQuantidadeProduto
        try {
            this.getUnidadeQtde().getDescricao();
        } catch (Exception e) {
        }

        // Produto-TipoProduto ===> ProdutoTipoProduto-TipoProduto
        try {
            this.getTipoProduto().touch();
        } catch (Exception e) {
        }

        // Produto-DataUltimaAlteracao ===> ProdutoDataUltimaAlteracao-Data
        try {
            this.getDataUltimaAlteracao().getChaveString();
        } catch (Exception e) {
        }

        // Produto-DataCadastro ===> ProdutoDataCadastro-Data
        try {
            this.getDataCadastro().getChaveString();
        } catch (Exception e) {
        }

        // Produto-ItemGrupo ===> ProdutoItemGrupo-ItemGrupo
        try {
            this.getItemGrupo().getChaveString();
        } catch (Exception e) {
        }

        // Produto-ConjuntoGrupoProdutoCampanha ===> ProdutoGrupoProdutoCampanha-ConjuntoGrupoProdutoCampanha
        try {
            // These loops read the campaign sets, which are new empty sets in this class.
            Enumeration enumeration = (this.getConjuntoGrupoCampanha()).elementos();
            GrupoProdutoCampanha g;
            while (enumeration.hasMoreElements()) {
                g = (GrupoProdutoCampanha) enumeration.nextElement();
                this.getConjuntoGrupoCampanha().consulta(g.getChave());
            }
        } catch (Exception e) {
        }

        // Produto-ConjuntoCampanha ===> ProdutoCampanha-ConjuntoCampanha
        try {
            Enumeration enumeration = (this.getConjuntoCampanha()).elementos();
            Campanha c;
            while (enumeration.hasMoreElements()) {
                c = (Campanha) enumeration.nextElement();
                this.getConjuntoCampanha().consulta(c.getChave());
            }
        } catch (Exception e) {
        }

        // Produto-CategoriaFrenteLoja ===> ProdutoCategoriaFrenteLoja-CategoriaFiscalFrenteLoja
        try {
            this.getCategoriaFiscalFrenteLoja().getChaveString();
            CategoriaFiscal cat = getCategoriaFiscalFrenteLoja();
            cat.getCodigo();
            if (cat.getTipo().equals("ICMS")) {
                CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) cat;
                catIcms.getPercentual("512", LocalFiscal.LOCAL_DEFAULT).getChaveString();
                catIcms.getPercentual("512", LocalFiscal.LOCAL_DEFAULT).getPercentual().getPercentual();
            } else {
                if (cat.getTipo().equals("ISS")) {
                    CategoriaFiscalISS catIss = (CategoriaFiscalISS) cat;
                    catIss.getPercentualImposto(LocalFiscal.LOCAL_DEFAULT).getChaveString();
                    catIss.getPercentualImposto(LocalFiscal.LOCAL_DEFAULT).getPercentual().getPercentual();
                }
            }
        } catch (Exception e) {
        }

        try {
            this.getCategoriaFiscalFrenteLoja().touch();
        } catch (Exception e) {
        }

        try {
            // Only the delivery collection's own touch runs here, not a walk over its constants as
            // in touch.
            if (this.getTiposEntrega() != null) {
                this.getTiposEntrega().touch();
            }
        } catch (Exception e) {
        }
    }

    protected boolean valida() {
        return this.getDescricaoCompacta() != null
            || this.getDescricaoCompacta().length() != 0
            || this.getNscu() != null
            || this.getCodigosAutomacao() != null
            || this.getCodigosAutomacao().tamanho() != 0
            || this.getCategoriasFiscais() != null
            || this.getCategoriasFiscais().tamanho() != 0
            || this.getTipoProduto() != null
            || this.getDataUltimaAlteracao() != null
            || TiposSituacoesProduto.existeConstante(this.getSituacao().getCodigo())
            || TiposEtiquetasProduto.existeConstante(this.getTipoEtiquetasProduto().getCodigo())
            || TiposOrigensProduto.existeConstante(this.getOrigemProduto().getCodigo())
            || TiposUnidadesQuantidadeProduto.existeConstante(this.getUnidadeQtde().getCodigo())
            || this.getPrecos() != null
            || this.getMercadologico() != null;
    }

    /**
     * Same group override as getDescricaoCompleta, upper-cased with the default locale through
     * String.toUpperCase().
     */
    public String getDescricaoCompletaUpperCase() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (getItemGrupo() != null
                && getItemGrupo().getControleDescricao() == true) {
            return (getItemGrupo().getDescricaoCompleta()).toUpperCase();
        }

        return descricaoCompleta.toUpperCase();
    }

    /**
     * Finds the entry for this code and returns its unit key. The result is null when there is no
     * packaging set or no matching entry, while busca itself may throw ExcecaoObjetoInexistente.
     */
    public String getChaveUnidadeEmbalagemVenda(CodAutomacao codigo) throws ExcecaoObjetoInexistente {
        String chaveEmbalagem = null;
        ConjuntoMultiplaEmbalagem conjuntoMultiplaEmbalagem = this.getMultiplasEmbalagens();
        if (conjuntoMultiplaEmbalagem != null) {
            // The entry's EmbalagemQuantidade and its unit are read without null checks.
            MultiplaEmbalagem multiplaEmbalagem = this.getMultiplasEmbalagens().busca(codigo);
            if (multiplaEmbalagem != null) {
                chaveEmbalagem = multiplaEmbalagem.getEmbalagemQuantidade().getUnidade().getChaveString();
            }
        }
        return chaveEmbalagem;
    }

    /**
     * Returns the sales packaging of the entry for this code, with the same null and exception
     * cases as getChaveUnidadeEmbalagemVenda.
     */
    public EmbalagemQuantidade getEmbalagemVenda(CodAutomacao codigo) throws ExcecaoObjetoInexistente {
        ConjuntoMultiplaEmbalagem conjuntoMultiplaEmbalagem = this.getMultiplasEmbalagens();
        EmbalagemQuantidade embalagem = null;
        if (conjuntoMultiplaEmbalagem != null) {
            MultiplaEmbalagem multiplaEmbalagem = conjuntoMultiplaEmbalagem.busca(codigo);
            if (multiplaEmbalagem != null) {
                embalagem = multiplaEmbalagem.getEmbalagemQuantidade();
            }
        }
        return embalagem;
    }

    public ConjuntoMultiplaEmbalagem getMultiplasEmbalagens() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return multiplasEmbalagens;
    }

    public String getReferenciaProduto() {
        return "";
    }

    public Constante getTipoEtiquetaGondola() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return tipoEtiquetaGondola;
    }

    public ColecaoConstante getTiposEntrega() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return tiposEntrega;
    }

    /**
     * Replaces the packaging of the entry that matches the code; a missing set or entry leaves
     * everything unchanged. Only the entry is changed, so this product is not marked dirty.
     */
    public void setEmbalagemVenda(CodAutomacao codigo, EmbalagemQuantidade embalagem) throws ExcecaoEmbalagemQuantidadeInvalida, ExcecaoObjetoInexistente {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        ConjuntoMultiplaEmbalagem conjuntoMultiplaEmbalagem = this.getMultiplasEmbalagens();
        MultiplaEmbalagem multiplaEmbalagem;
        // busca locates the entry by code; its setEmbalagemQuantidade decides whether the new
        // packaging is accepted.
        if (conjuntoMultiplaEmbalagem != null) {
            multiplaEmbalagem = this.getMultiplasEmbalagens().busca(codigo);
            if (multiplaEmbalagem != null) {
                multiplaEmbalagem.setEmbalagemQuantidade(embalagem);
            }
        }
    }

    /**
     * Points every code in the given set back at this product through setProdutos, then stores the
     * set. The argument must be non-null, since elementos() is called on it.
     */
    public void setMultiplasEmbalagens(ConjuntoMultiplaEmbalagem multiplasEmbalagens) {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        // Each entry's code is read and linked without a null check.
        Enumeration enumEmbalagens = multiplasEmbalagens.elementos();
        while (enumEmbalagens.hasMoreElements()) {

            MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumEmbalagens.nextElement();
            CodAutomacao codigo = embalagem.getCodigoAutomacao();
            codigo.setProdutos(this);
        }

        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.multiplasEmbalagens = multiplasEmbalagens;
    }

    /**
     * Refuses null or a code unknown to TiposEtiquetasGondola with
     * ExcecaoTiposEtiquetaProdutoInvalido.
     */
    public void setTipoEtiquetaGondola(Constante tipoEtiqueta)
            throws
                ExcecaoTiposEtiquetaProdutoInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if ((tipoEtiqueta == null)
                || !TiposEtiquetasGondola.existeConstante(tipoEtiqueta.getCodigo())) {
            throw new ExcecaoTiposEtiquetaProdutoInvalido();
        } else {
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            tipoEtiquetaGondola = tipoEtiqueta;
        }
    }

    /**
     * Accepts null, which makes getDadosComuns skip the delivery types.
     */
    public void setTiposEntrega(ColecaoConstante tiposEntrega) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.tiposEntrega = tiposEntrega;
    }

    public SituacaoProduto getSituacaoProduto() {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        return situacaoProduto;
    }

    /**
     * Stores the status exactly as given, with no code check, unlike setSituacao.
     */
    public void setSituacaoProduto(SituacaoProduto situacao) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        this.situacaoProduto = situacao;
    }

	public String getCodigoExterno() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigoExterno;
    }	

    /**
     * Builds a ProdutoTransacao from the current values: the merchandise key; the sale and cost
     * values, which are zero when that price is absent; the purchase packaging and codAuto's sales
     * packaging, both converted with getEmbalagemQuantidadeTransacao; and the code text. An
     * ExcecaoCodigoInvalido or ExcecaoEmbalagemQuantidadeInvalida from the constructor makes it
     * return null.
     */
    public ProdutoTransacao getProdutoTransacao(CodAutomacao codAuto,
                                                CSIBigDecimal percTrib,
                                                String entrada,
                                                ProdutoTransacao produtoComp,
                                                ConjuntoProdutoTransacao prods,
                                                ConjuntoProdutoTransDescAcrescimo prodsCesta) {
        ProdutoTransacao prod = null;
        Chave mercadologico = null;
        CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> vou verificar outros nulos", 8);
        // Debug lines at level 8 trace which optional parts were found.
        if (this.getMercadologico() != null) {
            CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> mercadologico nao nulo", 8);
            mercadologico = this.getMercadologico().getChave();
        }

        // Zero defaults keep the snapshot numeric when a price is missing. A product with only a
        // sale price of 5.00 is sent with a cost of zero.
        CSIBigDecimal prVenda = CSIBigDecimal.getZero();
        if (this.getPrecoVenda() != null) {
            CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> preco venda nao nulo", 8);
            prVenda = this.getPrecoVenda().getValor();
        }

        CSIBigDecimal prCusto = CSIBigDecimal.getZero();
        if (this.getPrecoCusto() != null) {
            CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> preco custo nao nulo", 8);
            prCusto = this.getPrecoCusto().getValor();
        }

        EmbalagemQuantidade embalagem = this.getEmbalagemCompra();
        EmbalagemQuantidadeTransacao embalagemCompra = null;
        EmbalagemQuantidadeTransacao embalagemVenda = null;
        if (embalagem != null) {
            CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> embalagem compra nao nula", 8);
            embalagemCompra = embalagem.getEmbalagemQuantidadeTransacao();
        }

        try {
            // No matching sales entry leaves embalagemVenda null, and ExcecaoObjetoInexistente
            // from the lookup is ignored.
            embalagem = this.getEmbalagemVenda(codAuto);
            if (embalagem != null) {
                CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> embalagem venda nao nula", 8);
                embalagemVenda = embalagem.getEmbalagemQuantidadeTransacao();
            }
        } catch (ExcecaoObjetoInexistente e) {
        }

        try {
            String codString = "";
            // A null codAuto gives an empty code string; otherwise code 789100 with digit 5 gives
            // '7891005'.
            if (codAuto != null) {
                codString = codAuto.getCodigo() + codAuto.getDigito();
            }
            // Cost, margin and net quantity come from getters that substitute zeros for stored
            // nulls.
            prod = new ProdutoTransacao(this.getNscu(), codString, this.getCustoUnitario(), this.getDescricaoCompleta(),
                    embalagemCompra, embalagemVenda, this.getMargemTeorica(), mercadologico, percTrib, prCusto, prVenda,
                    this.getQtdeUnitariaLiquida(), this.getTiposEntrega(), entrada);
        } catch (ExcecaoCodigoInvalido e) {
        } catch (ExcecaoEmbalagemQuantidadeInvalida e) {
        }
        return prod;
    }

    /**
     * Same steps as getProdutoTransacao, building a ProdutoTransacaoExtensivel from the same
     * values.
     */
    public ProdutoTransacaoExtensivel getProdutoTransacaoExtensivel(CodAutomacao codAuto,
                                                                    CSIBigDecimal percTrib,
                                                                    String entrada,
                                                                    ProdutoTransacao produtoComp,
                                                                    ConjuntoProdutoTransacao prods,
                                                                    ConjuntoProdutoTransDescAcrescimo prodsCesta) {
        ProdutoTransacaoExtensivel produtoTransacaoExtensivel = null;
        Chave mercadologico = null;
        CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> vou verificar outros nulos", 8);
        if (this.getMercadologico() != null) {
            CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> mercadologico nao nulo", 8);
            mercadologico = this.getMercadologico().getChave();
        }

        CSIBigDecimal prVenda = CSIBigDecimal.getZero();
        if (this.getPrecoVenda() != null) {
            CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> preco venda nao nulo", 8);
            prVenda = this.getPrecoVenda().getValor();
        }

        CSIBigDecimal prCusto = CSIBigDecimal.getZero();
        if (this.getPrecoCusto() != null) {
            CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> preco custo nao nulo", 8);
            prCusto = this.getPrecoCusto().getValor();
        }

        EmbalagemQuantidade embalagem = this.getEmbalagemCompra();
        EmbalagemQuantidadeTransacao embalagemCompra = null;
        EmbalagemQuantidadeTransacao embalagemVenda = null;
        if (embalagem != null) {
            CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> embalagem compra nao nula", 8);
            embalagemCompra = embalagem.getEmbalagemQuantidadeTransacao();
        }

        try {
            embalagem = this.getEmbalagemVenda(codAuto);
            if (embalagem != null) {
                CSIDebug.println("ProdutoTransacao -> getProdutoTransacao -> embalagem venda nao nula", 8);
                embalagemVenda = embalagem.getEmbalagemQuantidadeTransacao();
            }
        } catch (ExcecaoObjetoInexistente e) {
        }

        try {
            String codString = "";
            if (codAuto != null) {
                codString = codAuto.getCodigo() + codAuto.getDigito();
            }
            // Same constructor arguments and order as in getProdutoTransacao; either listed
            // exception gives a null result.
            produtoTransacaoExtensivel = new ProdutoTransacaoExtensivel(this.getNscu(), codString, this.getCustoUnitario(),
                    this.getDescricaoCompleta(), embalagemCompra, embalagemVenda, this.getMargemTeorica(), mercadologico,
                    percTrib, prCusto, prVenda, this.getQtdeUnitariaLiquida(), this.getTiposEntrega(), entrada);
        } catch (ExcecaoCodigoInvalido e) {
        } catch (ExcecaoEmbalagemQuantidadeInvalida e) {
        }
        return produtoTransacaoExtensivel;
    }

    /**
     * Refuses null; the empty string is accepted, which matches the constructors' default.
     */
    public void setCodigoExterno(String codigo) throws ExcecaoCodigoInvalido {

        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        if (codigo == null) {
            throw new ExcecaoCodigoInvalido();
        } else {

            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }

            codigoExterno = codigo;
        }
    }

    /**
     * Sets the defaults, then applies the setters for category, packaging, description,
     * merchandise, code and type in that order, so the type check sees the codes. Any refusal
     * propagates out of the constructor. inicializa then applies the default status, purchase
     * packaging and unit, ignoring failures.
     */
    public Produto(CodGeral codigo,
                   String descricao,
                   ConjuntoMultiplaEmbalagem multiplasEmbalagens,
                   Mercadologico mercadologico,
                   TipoProduto tipoProduto,
                   CategoriaFiscalFrenteLoja categoriaFiscal) throws ExcecaoCodAutomacaoInvalido, ExcecaoCodigoInvalido, ExcecaoMercadologicoInvalido, ExcecaoStringInvalido, ExcecaoTipoProdutoInvalido {
        descricaoCompleta = "";
        descricaoCompacta = "";
        marcaPropria = true;
        paisFabricacao = "";
        embalagemCompra = null;
        this.mercadologico = null;
        informacoesAdicionais = null;
        precos = new Precos();
        this.tipoProduto = null;
        dataCadastro = new Data();
        itemGrupo = null;
        dataValidade = null;
        tiposEntrega = new ColecaoConstante();
        tipoEtiquetaGondola = null;
		codigoExterno = "";

        setCategoriaFiscalFrenteLoja(categoriaFiscal);
        setMultiplasEmbalagens(multiplasEmbalagens);
        setDescricaoCompacta(descricao);
        setMercadologico(mercadologico);
        // setNscu runs after the description and merchandise checks, so those refusals come first
        // for bad input.
        setNscu(codigo);
        setTipoProduto(tipoProduto);
        inicializa();
    }

    /**
     * Sets the defaults and then every link through its setter, including a status and an origin
     * built here. The packaging is set before the type for the same length check, and the
     * last-change and validity dates both start as new Data objects.
     */
    public Produto(CodGeral codigo,
                   String descricao,
                   ConjuntoMultiplaEmbalagem multiplasEmbalagens,
                   Mercadologico mercadologico,
                   TipoProduto tipoProduto,
                   ConjuntoCategoriaFiscal categoriasFiscais)
            throws ExcecaoCodAutomacaoInvalido, ExcecaoCodigoInvalido, ExcecaoDataInvalida, ExcecaoMercadologicoInvalido, ExcecaoStringInvalido, ExcecaoTipoProdutoInvalido, ExcecaoTiposOrigensProdutoInvalido, ExcecaoTiposSituacoesProdutoInvalido {
        descricaoCompleta = "";
        descricaoCompacta = "";
        marcaPropria = true;
        paisFabricacao = "";
        embalagemCompra = null;
        this.mercadologico = null;
        informacoesAdicionais = null;
        precos = new Precos();
        this.tipoProduto = null;
        dataCadastro = new Data();
        itemGrupo = null;
        dataValidade = null;
        tiposEntrega = new ColecaoConstante();
        tipoEtiquetaGondola = null;
		codigoExterno = "";

        Constante origem = new Constante("0", "Nacional");
        new Constante("LOJA", "LOJA");
        Constante situacao = new Constante("N", "NORMAL");
        new Constante("GR", "GRAMA");

        // An empty category set passed here is stored as null by setCategoriasFiscais.
        setCategoriasFiscais(categoriasFiscais);
        setMultiplasEmbalagens(multiplasEmbalagens);
        setDataUltimaAlteracao(new Data());
        setDataValidade(new Data());
        setDescricaoCompacta(descricao);
        setMercadologico(mercadologico);
        setNscu(codigo);
        setOrigemProduto(origem);
        setSituacao(situacao);
        setTipoProduto(tipoProduto);
    }

    /**
     * Leaves the type, status and unit unset. Methods that read the type, such as getModalidade,
     * getChaveTipoProduto and incluiCodAutomacao, need setTipoProduto first.
     */
    public Produto(String descricao,
                   CodGeral codigo,
                   ConjuntoMultiplaEmbalagem multiplasEmbalagens,
                   ConjuntoCategoriaFiscal categoriasFiscais,
                   Mercadologico mercadologico) throws ExcecaoCodAutomacaoInvalido, ExcecaoCodigoInvalido, ExcecaoStringInvalido, ExcecaoMercadologicoInvalido {
        descricaoCompleta = "";
        descricaoCompacta = "";
        marcaPropria = true;
        paisFabricacao = "";
        embalagemCompra = null;
        this.mercadologico = null;
        informacoesAdicionais = null;
        precos = new Precos();
        tipoProduto = null;
        dataCadastro = new Data();
        itemGrupo = null;
        dataValidade = null;
        tiposEntrega = new ColecaoConstante();
        tipoEtiquetaGondola = null;
		codigoExterno = "";

        setCategoriasFiscais(categoriasFiscais);
        setMultiplasEmbalagens(multiplasEmbalagens);
        setDataValidade(new Data());
        setDescricaoCompacta(descricao);
        setMercadologico(mercadologico);
        setNscu(codigo);
    }

    /**
     * Sets every link from the arguments through the validating setters, in an order where the
     * packaging comes before the type. The tipoEtiquetaProduto and origem arguments reach setters
     * that store nothing.
     */
    public Produto(String descricao,
                   CodGeral codigo,
                   ConjuntoMultiplaEmbalagem multiplasEmbalagens,
                   ConjuntoCategoriaFiscal categoriasFiscais,
                   TipoProduto tipo,
                   Data data,
                   Constante situacao,
                   Constante tipoEtiquetaProduto,
                   Constante origem,
                   Constante unidade,
                   Mercadologico mercadologico,
                   EmbalagemQuantidade embalagemCompra,
                   InformacoesEspecificasProduto info)
            throws ExcecaoCodAutomacaoInvalido, ExcecaoCodigoInvalido, ExcecaoDataInvalida, ExcecaoMercadologicoInvalido, ExcecaoStringInvalido, ExcecaoTipoProdutoInvalido, ExcecaoTiposEtiquetaProdutoInvalido, ExcecaoTiposOrigensProdutoInvalido, ExcecaoTiposSituacoesProdutoInvalido, ExcecaoTiposUnidadesQuantidadeInvalido {
        descricaoCompleta = "";
        descricaoCompacta = "";
        marcaPropria = true;
        paisFabricacao = "";
        this.embalagemCompra = null;
        this.mercadologico = null;
        informacoesAdicionais = null;
        precos = new Precos();
        tipoProduto = null;
        dataCadastro = new Data();
        itemGrupo = null;
        dataValidade = null;
        tiposEntrega = new ColecaoConstante();
        tipoEtiquetaGondola = null;
		codigoExterno = "";


        // The data argument becomes the last-change date, while the validity date is a new Data.
        setCategoriasFiscais(categoriasFiscais);
        setMultiplasEmbalagens(multiplasEmbalagens);
        setDataUltimaAlteracao(data);
        setDataValidade(new Data());
        setDescricaoCompacta(descricao);
        setEmbalagemCompra(embalagemCompra);
        setInformacoesAdicionais(info);
        setMercadologico(mercadologico);
        setNscu(codigo);
        setOrigemProduto(origem);
        setSituacao(situacao);
        setTipoEtiquetasProduto(tipoEtiquetaProduto);
        setTipoProduto(tipo);
        setUnidadeQtde(unidade);
    }

    /**
     * Only a temporary sale price can be in promotion. For such a price the result compares the
     * given period's end with the price's start date, and the period's start with the end of the
     * price's own period, using depois and antes. periodo must be non-null when the price is
     * temporary.
     */
    public boolean emPromocao(Periodo periodo) {
        // Any other price kind, including a missing sale price, falls through to false.
        if (getPrecoVenda() instanceof PrecoTemporario) {
            PrecoTemporario pt = (PrecoTemporario) getPrecoVenda();

            return (!periodo.getFim().depois(pt.getDataInicio())
                    && !periodo.getInicio().antes(pt.getPeriodo().getFim()));
        }
        return false;
    }

    /**
     * Builds the reference Data once and caches it in dtReferencia. If construction throws, null
     * is returned and the next call tries again.
     */
    private static Data getDataReferencia() {
        if (dtReferencia == null) {
            try {
                dtReferencia = new Data(1, 1, 2000);
            } catch (Exception e) {
            }
        }
        return dtReferencia;
    }

    /**
     * Método para obter a diferença em dias entre a data de validade e a data de referência de 01/01/2000.
     * @return 0, se a data de validade estiver vazia, ou a quantidade de dias entre a data de validade e a data de referência.
     */

    public int getValidade() {
        if (getDataValidade() == null) {
            return 0;
        } else {
            int validade = getDataValidade().subtraiDatas(getDataReferencia());
            // A validity date before the reference gives a negative difference, which is reported
            // as 0.
            return (validade >= 0) ? validade : 0;
        }
    }

    /**
     * Loads the code and check digit, packaging, external code, descriptions, merchandise key,
     * unit, quantity, country and weights, and runs touch on the sale, temporary and standard
     * prices and on the unit constant.
     */
    public void touchMataBurro() {
        Enumeration enumeration = null;
        // Produto-NSCU ===> ProdutoNSCU-CodGeral
        if (this.getNscu() != null) {
            // Code, merchandise and price steps here are not in try blocks; getChaveMercadologico
            // below requires a merchandise node.
            this.getNscu().getCodigo();
            this.getNscu().getDigitoVerificador();
        }

        try {
            enumeration = (this.getMultiplasEmbalagens()).elementos();
            while (enumeration.hasMoreElements()) {
                MultiplaEmbalagem embalagem = (MultiplaEmbalagem) enumeration.nextElement();
                if (embalagem.getCodigoAutomacao() != null) {
                    embalagem.getCodigoAutomacao().touch();
                }
                if (embalagem.getEmbalagemQuantidade() != null) {
                    if (embalagem.getEmbalagemQuantidade().getUnidade() != null) {
                        embalagem.getEmbalagemQuantidade().getUnidade().touch();
                    }
                    if (embalagem.getEmbalagemQuantidade().getQuantidade() != null) {
                        embalagem.getEmbalagemQuantidade().getQuantidade().touch();
                    }
                }
            }
        } catch (Exception e) {
        }

		this.getCodigoExterno();

        this.getDescricaoCompacta();
        this.getDescricaoCompleta();

        // Produto-Mercadologico ===> ProdutoMercadologico-Mercadologico
        this.getChaveMercadologico();

        // Produto-UnidadeQuantidade ===> ProdutoUnidadeQuantidade-ConstanteBDUnidadeQuantidadeProduto
        if (this.getUnidadeQtde() != null) {
            this.getUnidadeQtde().getCodigo();
            this.getUnidadeQtde().getDescricao();
        }

        // Produto-QtdeUnitariaLiquida ===> ProdutoQtdeUnitariaLiquida-CSIBigDecimal
        if (this.getQtdeUnitariaLiquida() != null) {
            this.getQtdeUnitariaLiquida().touch();
        }

        this.getPaisFabricacao();
        this.getPesoBruto();
        this.getPesoLiquido();

        // A temporary sale price gets both the general touch and its own PrecoTemporario touch.
        if (getPrecoVenda() != null) {
            this.getPrecoVenda().touch();
            if (getPrecoVenda() instanceof PrecoTemporario) {
                ((PrecoTemporario) getPrecoVenda()).touch();
            }
        }
        if (getPrecoPadrao() != null) {
            this.getPrecoPadrao().touch();
        }

        if (this.getQtdeUnitariaLiquida() != null) {
            this.getQtdeUnitariaLiquida().touch();
        }

        if (this.getUnidadeQtde() != null) {
            this.getUnidadeQtde().touch();
        }


    }

    public String getTipoEtiqGondDataUltAlteracaoINDEX() {

        // Builds 'labelCode-dateText' from the gondola label code and the last-change date's
        // dataToString, using an empty part for each missing value. With both missing the key is
        // just '-'.
        return   (getTipoEtiquetaGondola() != null
                  ? getTipoEtiquetaGondola().getCodigo()
                  : "") + "-"
                + (getDataUltimaAlteracao() != null
                   ? getDataUltimaAlteracao().dataToString()
                   : "");
    }

    //op. static realizaConsNscuTpProd => retorna bln que indica se hah
    //									  consistencia do NSCU em relacao
    //									  ao modelo de cod do Tipo de produto.
    //obs: retornara true, mesmo quando nao exista o arquivo de configuracao
    //     ou quando a propriedade IND_CONSIST_NSUC_TP_PROD
    //     nao estiver atribuida...  eh default!
    public static boolean realizaConsNscuTpProd() {
        return realizaConsNscuTpProd;
    }

    public void setDataCadastro(Data data) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        this.dataCadastro = data;
    }

    public boolean getIndicadorIsencaoPisCofins() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return marcaPropria;
    }

    public void setIndicadorIsencaoPisCofins(boolean valor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }

        marcaPropria = valor;
    }

    /**
     * Lets the store create an instance without the defaults; all fields are filled later by
     * initializeContents.
     */
    public Produto(ClassInfo info) {
        super(info);
    }

    /**
     * Reads the 27 fields from the stored object by slot number, then lets the superclass read its
     * own. The slot numbers must stay in step with flushContents and with the layout described by
     * myOdiClassInfoInstance.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        this.nscu = (CodGeral) object.getClassField(1/*nscu*/, classInfo);
        this.descricaoCompleta = object.getStringField(2/*descricaoCompleta*/, classInfo);
        this.descricaoCompacta = object.getStringField(3/*descricaoCompacta*/, classInfo);
        this.qtdeUnitariaLiquida = (CSIBigDecimal) object.getClassField(4/*qtdeUnitariaLiquida*/, classInfo);
        this.custoUnitario = (CSIBigDecimal) object.getClassField(5/*custoUnitario*/, classInfo);
        this.marcaPropria = object.getBooleanField(6/*marcaPropria*/, classInfo);
        this.pesoBruto = (CSIBigDecimal) object.getClassField(7/*pesoBruto*/, classInfo);
        this.pesoLiquido = (CSIBigDecimal) object.getClassField(8/*pesoLiquido*/, classInfo);
        this.paisFabricacao = object.getStringField(9/*paisFabricacao*/, classInfo);
        this.embalagemCompra = (EmbalagemQuantidade) object.getClassField(10/*embalagemCompra*/, classInfo);
        this.mercadologico = (Mercadologico) object.getClassField(11/*mercadologico*/, classInfo);
        this.informacoesAdicionais = (InformacoesEspecificasProduto) object.getClassField(12/*informacoesAdicionais*/, classInfo);
        this.precos = (Precos) object.getClassField(13/*precos*/, classInfo);
        this.unidadeQtde = (ConstanteBDUnidadeQuantidadeProduto) object.getClassField(14/*unidadeQtde*/, classInfo);
        this.tipoProduto = (TipoProduto) object.getClassField(15/*tipoProduto*/, classInfo);
        this.dataCadastro = (Data) object.getClassField(16/*dataCadastro*/, classInfo);
        this.itemGrupo = (ItemGrupo) object.getClassField(17/*itemGrupo*/, classInfo);
        this.categoriasFiscais = (ConjuntoCategoriaFiscal) object.getClassField(18/*categoriasFiscais*/, classInfo);
        this.dataValidade = (Data) object.getClassField(19/*dataValidade*/, classInfo);
        this.tiposEntrega = (ColecaoConstante) object.getClassField(20/*tiposEntrega*/, classInfo);
        this.margemTeorica = (CSIBigDecimal) object.getClassField(21/*margemTeorica*/, classInfo);
        this.linkPlanoPagamento = (ConjuntoAcessoPlanoPagamento) object.getClassField(22/*linkPlanoPagamento*/, classInfo);
        this.categoriaFiscalFrenteLoja = (CategoriaFiscalFrenteLoja) object.getClassField(23/*categoriaFiscalFrenteLoja*/, classInfo);
        this.multiplasEmbalagens = (ConjuntoMultiplaEmbalagem) object.getClassField(24/*multiplasEmbalagens*/, classInfo);
        this.tipoEtiquetaGondola = (Constante) object.getClassField(25/*tipoEtiquetaGondola*/, classInfo);
        this.situacaoProduto = (SituacaoProduto) object.getClassField(26/*situacaoProduto*/, classInfo);
        this.codigoExterno = object.getStringField(27/*codigoExterno*/, classInfo);
        super.initializeContents(object);
    }

    /**
     * Writes the same 27 slots, with the same numbering as initializeContents, before the
     * superclass writes its fields.
     */
    public void flushContents(GenericObject object) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        object.setClassField(1/*nscu*/, this.nscu, classInfo);
        object.setStringField(2/*descricaoCompleta*/, this.descricaoCompleta, classInfo);
        object.setStringField(3/*descricaoCompacta*/, this.descricaoCompacta, classInfo);
        object.setClassField(4/*qtdeUnitariaLiquida*/, this.qtdeUnitariaLiquida, classInfo);
        object.setClassField(5/*custoUnitario*/, this.custoUnitario, classInfo);
        object.setBooleanField(6/*marcaPropria*/, this.marcaPropria, classInfo);
        object.setClassField(7/*pesoBruto*/, this.pesoBruto, classInfo);
        object.setClassField(8/*pesoLiquido*/, this.pesoLiquido, classInfo);
        object.setStringField(9/*paisFabricacao*/, this.paisFabricacao, classInfo);
        object.setClassField(10/*embalagemCompra*/, this.embalagemCompra, classInfo);
        object.setClassField(11/*mercadologico*/, this.mercadologico, classInfo);
        object.setClassField(12/*informacoesAdicionais*/, this.informacoesAdicionais, classInfo);
        object.setClassField(13/*precos*/, this.precos, classInfo);
        object.setClassField(14/*unidadeQtde*/, this.unidadeQtde, classInfo);
        object.setClassField(15/*tipoProduto*/, this.tipoProduto, classInfo);
        object.setClassField(16/*dataCadastro*/, this.dataCadastro, classInfo);
        object.setClassField(17/*itemGrupo*/, this.itemGrupo, classInfo);
        object.setClassField(18/*categoriasFiscais*/, this.categoriasFiscais, classInfo);
        object.setClassField(19/*dataValidade*/, this.dataValidade, classInfo);
        object.setClassField(20/*tiposEntrega*/, this.tiposEntrega, classInfo);
        object.setClassField(21/*margemTeorica*/, this.margemTeorica, classInfo);
        object.setClassField(22/*linkPlanoPagamento*/, this.linkPlanoPagamento, classInfo);
        object.setClassField(23/*categoriaFiscalFrenteLoja*/, this.categoriaFiscalFrenteLoja, classInfo);
        object.setClassField(24/*multiplasEmbalagens*/, this.multiplasEmbalagens, classInfo);
        object.setClassField(25/*tipoEtiquetaGondola*/, this.tipoEtiquetaGondola, classInfo);
        object.setClassField(26/*situacaoProduto*/, this.situacaoProduto, classInfo);
        object.setStringField(27/*codigoExterno*/, this.codigoExterno, classInfo);
        super.flushContents(object);
    }

    /**
     * Resets every field to null or false and then clears the superclass fields; marcaPropria ends
     * false, unlike the constructors' true.
     */
    public void clearContents() {
        this.nscu = null;
        this.descricaoCompleta = null;
        this.descricaoCompacta = null;
        this.qtdeUnitariaLiquida = null;
        this.custoUnitario = null;
        this.marcaPropria = false;
        this.pesoBruto = null;
        this.pesoLiquido = null;
        this.paisFabricacao = null;
        this.embalagemCompra = null;
        this.mercadologico = null;
        this.informacoesAdicionais = null;
        this.precos = null;
        this.unidadeQtde = null;
        this.tipoProduto = null;
        this.dataCadastro = null;
        this.itemGrupo = null;
        this.categoriasFiscais = null;
        this.dataValidade = null;
        this.tiposEntrega = null;
        this.margemTeorica = null;
        this.linkPlanoPagamento = null;
        this.categoriaFiscalFrenteLoja = null;
        this.multiplasEmbalagens = null;
        this.tipoEtiquetaGondola = null;
        this.situacaoProduto = null;
        this.codigoExterno = null;
        super.clearContents();
    }

    /**
     * ClassInfo for this class, looked up by its fully qualified name. initializeContents and
     * flushContents pass it with each slot access, so the string must match the package and class
     * name.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.Produto");
}
