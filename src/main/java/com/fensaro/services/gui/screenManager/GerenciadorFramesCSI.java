/*
 * Manages one point-of-sale window. It looks up screen layouts (TelaPDV) by a component key or by
 * a key built from the store code, keeps them in a cache, places their components in the window's
 * content pane and fills them from a Dicionario of fields. exibeTela and exibeTelaInvertida are
 * the entry points: a new key is loaded inside a transaction and drawn by a desenhaTela variant,
 * while a repeat of the cached key only refills values through preencheTela. Array components are
 * never placed directly; their template children are cloned once per element, stacked downward and
 * tracked in a fixed ring, and paging moves each array's start index. A screen saver can also be
 * started; it snapshots the frame's children and puts them back when it ends, and filled text
 * fields are written to a state file.
 */
package com.fensaro.services.gui.screenManager;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.generic.DisplayFrameTextField;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.ChaveTelaComponente;
import com.fensaro.info.telaspdv.ChaveTelaGrupo;
import com.fensaro.info.telaspdv.ConjuntoComponent;
import com.fensaro.info.telaspdv.MontaTelaPDV;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoImagemCompleto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.fileReader.LeituraINIException;
import com.fensaro.services.fileReader.configurations.ConfigProtecao;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.screenManagercomponents.CSIArrayTela;
import com.fensaro.services.gui.screenManagercomponents.CSIImagemBorda;
import com.fensaro.services.gui.screenManagercomponents.CSIRelogioPDV;
import com.fensaro.services.gui.screenManagercomponents.CSISelecionImage;
import com.fensaro.services.gui.screenManagercomponents.CSITexto;
import com.fensaro.services.gui.screenManagercomponents.ConjuntoCSIArrayTela;
import com.fensaro.services.gui.screenManagercomponents.ConjuntoHistoricoVendas;
import com.fensaro.services.gui.screenManagercomponents.FrameCSI;
import com.fensaro.services.gui.screenManagercomponents.HistoricoVendas;
import com.fensaro.services.gui.screenSaver.ConfigProtecaoSlideShow;
import com.fensaro.services.gui.screenSaver.LeitorArquivoProtecao;
import com.fensaro.services.gui.screenSaver.ProtetorTela;
import com.fensaro.services.gui.screenSaver.SalvaTela;
import com.fensaro.services.gui.screenSaver.SlideShow;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * One instance owns one FrameCSI. A draw method must run before adicionaTextoVenda, the paging
 * methods or preencheTela, because the array and history sets they iterate are created only when a
 * screen is drawn.
 */
public class GerenciadorFramesCSI
{
    /**
     * Window whose content pane receives every placed and cloned component. The constructor sizes
     * it to 800x600, and setFrame can replace it.
     */
    private FrameCSI janela;

    /**
     * Path of the state file. preencheTela and preencheTelaInvertida write the filled text fields
     * to it, and limpaTela deletes it.
     */
    private String arqEstadoTela;

    /**
     * Count of clones created across all array prints. Taken modulo clones.length it gives the
     * next ring slot, and it goes back to zero only in liberaRecursos.
     */
    private int indiceClone = 0;

    /**
     * Ring of the latest clones added to the pane, sized NUM_MAXIMO_ITENS_ARRAY. It serves both to
     * evict the oldest clone from the pane and to remove every tracked clone in liberaRecursos.
     */
    private Component[] clones;

    /**
     * Frame children captured by salvaEstadoTela and re-added by recarregaEstado. It is null until
     * the first save.
     */
    private Component[] estadoAnterior;

    /**
     * Cache of loaded screens, keyed by whichever key object exibeTela built, so a key already
     * loaded is served from memory instead of the registries.
     */
    private Map telas;

    private ConcentradorCadastrosComponente concentradorCadastros;

    /**
     * Screen whose component set the draw methods place. exibeTela sets it before drawing, and
     * getCodigoCamposUsados and the state-file save read it.
     */
    private TelaPDV telaMostradaAgora;

    /**
     * Set true at the end of every draw, and set false again when a fill meets an image component.
     */
    private boolean desenhouTela;

    /**
     * Screen-saver controller, started by inicializaProtecao and stopped by finalizaProtecao.
     */
    private SalvaTela protecao;

    /**
     * Reader for the protection configuration file, created anew on each inicializaProtecao call.
     */
    private LeitorArquivoProtecao leitorProtecao;

    /**
     * Last screen loaded by exibeTela or exibeTelaInvertida. When the next key equals its key, the
     * screen is only refilled, not fetched and redrawn.
     */
    private TelaPDV telaCache;

    private Dicionario dicAntigo;

    /**
     * While true, the next fill uses dicAntigo in place of its argument and then resets this flag,
     * so the substitution happens once.
     */
    private boolean temTelaAntiga = false;

    /**
     * Array components of the current screen. Every draw replaces it with an empty set, and the
     * printing and paging methods iterate it.
     */
    private ConjuntoCSIArrayTela conjuntoArraysTela;

    /**
     * History components of the current screen that adicionaTextoVenda writes to. It is replaced
     * by every draw, like the array set.
     */
    private ConjuntoHistoricoVendas conjuntoHistoricos;

    /**
     * Internationalisation settings passed to clock components when they are started. Clocks are
     * not started while this is null.
     */
    private ParametrosInternacionalizacao paramsInt;

    /**
     * Capacity of the clone ring. With 35 slots, creating the 35th clone evicts the 1st from the
     * pane.
     */
    private int NUM_MAXIMO_ITENS_ARRAY = 35;
    
    /**
     * State writer. A new one is made for each save, always on arqEstadoTela.
     */
    private EscritorEstadoTela escritorEstadoTela;

    /**
     * True until the first fill finishes, so the very first preencheTela or preencheTelaInvertida
     * call never writes the state file.
     */
    private boolean primeiraTela = true;

    /**
     * Screen component code. When it is non-blank after trim, screens are looked up with
     * ChaveTelaComponente; otherwise a ChaveTelaGrupo is built from codigoLoja.
     */
    private String codigoComponente = "";

    /**
     * Only stored and returned by getCodigoGrupo; key building in exibeTela reads codigoLoja
     * instead.
     */
    private String codigoGrupo = "";

    /**
     * Store code for the group key; exibeTela appends the digit 0 to it.
     */
    private String codigoLoja = "";

    /**
     * Assembles screens for component keys from the screen, component and component-group
     * registries of the concentrator.
     */
    private MontaTelaPDV montaTelaPDV;

    /**
     * Base constructor that every other constructor chains to. The concentrator has to be stored
     * before MontaTelaPDV is built, because its three registries are read through
     * getConcentradorCadastro.
     */
    public GerenciadorFramesCSI(ConcentradorCadastrosComponente c, String arquivoEstadoTela, String arquivoQtdVendas)
        throws ExcecaoCADFatal
    {
        // 15 is only the initial capacity; the map grows to hold any number of screens.
        telas = new HashMap(15);
        clones = new Component[NUM_MAXIMO_ITENS_ARRAY];

        janela = new FrameCSI("Janela Sem Nada");
        janela.setSize(800, 600);
        protecao = new SalvaTela();

        arqEstadoTela = arquivoEstadoTela;

        // Must precede the next statement, which reads the registries from the concentrator set
        // here.
        setConcentradorCadastro(c);

        montaTelaPDV = new MontaTelaPDV(getConcentradorCadastro().getCadastroTelas(), getConcentradorCadastro().getCadastroComponentes(), getConcentradorCadastro()
            .getCadastroGrupoComponentes());

    }

    /**
     * Same as the base constructor, then stores the parameters that allow clocks to start when a
     * screen is drawn.
     */
    public GerenciadorFramesCSI(ConcentradorCadastrosComponente c, String arquivoEstadoTela, String arquivoQtdVendas, ParametrosInternacionalizacao params)
        throws ExcecaoCADFatal
    {
        this(c, arquivoEstadoTela, arquivoQtdVendas);
        setParamsInt(params);
    }

    /**
     * Stores a component code, which makes exibeTela use component keys whenever the code is
     * non-blank.
     */
    public GerenciadorFramesCSI(ConcentradorCadastrosComponente c, String arquivoEstadoTela, String arquivoQtdVendas, String codigo)
        throws ExcecaoCADFatal
    {
        this(c, arquivoEstadoTela, arquivoQtdVendas);
        codigoComponente = codigo;

    }

    /**
     * Combines the component code with internationalisation parameters, so clocks start and
     * component keys are used.
     */
    public GerenciadorFramesCSI(ConcentradorCadastrosComponente c, String xArquivoEstadoTela, String xArquivoQtdVendas,
                                String codigo, ParametrosInternacionalizacao params)
        throws ExcecaoCADFatal
    {
        this(c, xArquivoEstadoTela, xArquivoQtdVendas, codigo);
        setParamsInt(params);
    }

    /**
     * Arguments map in order: codigoTelaComponente goes to codigoComponente, codigoDaLoja to
     * codigoLoja and codigo to codigoGrupo. A blank component code leaves exibeTela on the group
     * key built from the store code.
     */
    public GerenciadorFramesCSI(ConcentradorCadastrosComponente c, String arquivoEstadoTela, String arquivoQtdVendas,
                                String codigoTelaComponente, String codigoDaLoja, String codigo)
        throws ExcecaoCADFatal
    {
        this(c, arquivoEstadoTela, arquivoQtdVendas);
        codigoComponente = codigoTelaComponente;
        codigoLoja = codigoDaLoja;
        codigoGrupo = codigo;

        System.out.println("-------> grupo -> " + codigoGrupo);
    }

    /**
     * Adiciona uma linha em todos os formulários de venda
     * 
     * @param texto
     *            Linha que será adicionada ao formulário
     */

    public void adicionaTextoVenda(String texto)
    {
        // Reaches only the histories of the last drawn screen, since each draw replaces the set;
        // before the first draw the set is still null.
        Enumeration e = getConjuntoHistoricos().elementos();
        while (e.hasMoreElements())
        {
            ((HistoricoVendas) e.nextElement()).insereLinha(texto);
        }

    }

    /**
     * Atualiza a tela já configurada de acordo com os campos obtidos do dicionário passado. Suas configuração não serão alteradas.
     * 
     * @param dic
     *            Dicionário que substituirá o atual.
     */
    public void atualizaTela(Dicionario dic)
    {
        // Delegates to preencheTela: components already in the pane get new values and arrays are
        // reprinted, without removing or re-adding the screen's components.
        preencheTela(dic);
    }
    
    /**
     * Reverse-order counterpart of atualizaTela; arrays are reprinted from their last element
     * upward.
     */
    public void atualizaTelaInvertida(Dicionario dic)
    {
        preencheTelaInvertida(dic);
    }

    /**
     * Returns the cached screen for this key, or reads it from the screen registry and caches it
     * under the same key.
     */
    private TelaPDV buscaTela(ChaveTela chave)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCADFatal
    {
        TelaPDV t = (TelaPDV)telas.get(chave);
        if (t == null)
        {
            t = getConcentradorCadastro().getCadastroTelas().busca(chave);
            telas.put(chave, t);
        }
        return t;
    }

    /**
     * Component-key variant; on a miss the screen is assembled by montaTelaPDV rather than read
     * from the screen registry.
     */
    private TelaPDV buscaTela(ChaveTelaComponente chave)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCADFatal
    {
        TelaPDV t = (TelaPDV)telas.get(chave);
        if (t == null)
        {
            t = montaTelaPDV.buscaTelaComponente(chave);
            telas.put(chave, t);
        }
        return t;
    }

    /**
     * Shows the field's current value unless it is blank after trim; for example "   " shows the
     * default. Any exception raised while reading or trimming the current value, such as a null
     * value, also falls back to the default. Visibility follows the field in every case.
     */
    public void ConfiguraTextoCSI(CSITexto t, CampoCompleto cc)
    {
        try
        {
            if (cc.getValorAtual().trim().equals(""))
            {
                t.setTexto(cc.getValorDefault());
            }
            else
            {
                t.setTexto(cc.getValorAtual());

            }

        }
        catch (Exception e)
        {
            t.setTexto(cc.getValorDefault());
        }
        t.setVisible(cc.getVisivel());
    }

    /**
     * Draws the current screen without field values. DisplayFrameTextField children are kept and
     * only repainted; every other pane child is removed, and then the screen's components are
     * added and its arrays and histories collected.
     */
    public void desenhaTela()
    {
        Container janelaTela = janela.getContentPane();
        Component[] todos = janelaTela.getComponents();
        TelaPDV telaAtual = null;
        // Iterates a snapshot array taken before the loop, so removing children while looping
        // skips none of them.
        for (int i = 0; i < todos.length; i++)
        {
            Component c = todos[i];

            if (c instanceof DisplayFrameTextField)
            {
                c.repaint();
            }
            else
            {
                janelaTela.remove(c);
            }
        }
        // New empty sets mean arrays and histories of the previous screen drop out of paging and
        // adicionaTextoVenda.
        setConjuntoArraysTela(new ConjuntoCSIArrayTela());
        setConjuntoHistoricos(new ConjuntoHistoricoVendas());

        Enumeration enumeration = getTelaMostradaAgora().getConjuntoComponentes().elementos();

        while (enumeration.hasMoreElements())
        {
            Component c = (Component) enumeration.nextElement();

            // This check is separate from the chain below, so a clock is still placed by whichever
            // branch of that chain matches it.
            if (c instanceof CSIRelogioPDV)
            {
                CSIRelogioPDV relogioPDV = (CSIRelogioPDV) c;
                if (getParamsInt() != null) relogioPDV.start(getParamsInt());
            }

            // Arrays are not added to the pane. This variant forces five rows per page and only
            // registers the array; with no dictionary, none of its rows are printed.
            if (c instanceof CSIArrayTela)
            {
                try
                {
                    CSIArrayTela a = (CSIArrayTela) c;
                    a.setNumOcorrencias(5);
                    getConjuntoArraysTela().inclui(a);
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                }
            }
            else if (c instanceof HistoricoVendas)
            {
                try
                {
                    HistoricoVendas h = (HistoricoVendas) c;
                    getConjuntoHistoricos().inclui(h);
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                }
                janela.getContentPane().add(c);
            }
            else if (c instanceof CSIImagemBorda)
            {
                // Resets the cursor to the default on each draw.
                CSIImagemBorda img = (CSIImagemBorda) c;
                img.setCursor(Cursor.getDefaultCursor());
                janela.getContentPane().add(c);
            }
            else
            {
                janela.getContentPane().add(c);
            }

        }
        // Repaints the visible pane children and marks the screen as drawn.
        refresh();
        desenhouTela = true;
    }

    /**
     * Same removal and placement as the no-argument draw, but each component is filled from dic as
     * it is placed, and every array's page is printed at the end. Arrays keep their own configured
     * row count here. A null component set places nothing beyond the kept DisplayFrameTextField
     * children.
     */
    public void desenhaTela(Dicionario dic)
    {
        Container janelaTela = janela.getContentPane();
        Component[] todos = janelaTela.getComponents();
        TelaPDV telaAtual = null;
        for (int i = 0; i < todos.length; i++)
        {
            Component c = todos[i];

            if (c instanceof DisplayFrameTextField)
            {
                c.repaint();
            }
            else
            {
                janelaTela.remove(c);
            }
        }
        setConjuntoArraysTela(new ConjuntoCSIArrayTela());
        setConjuntoHistoricos(new ConjuntoHistoricoVendas());

        ConjuntoComponent conjuntoComponentes = getTelaMostradaAgora().getConjuntoComponentes();

        if (conjuntoComponentes != null)
        {
            Enumeration enumeration = conjuntoComponentes.elementos();
            while (enumeration.hasMoreElements())
            {
                Component cx = (Component) enumeration.nextElement();
                if (cx instanceof CSIRelogioPDV)
                {
                    CSIRelogioPDV relogioPDV = (CSIRelogioPDV) cx;
                    if (getParamsInt() != null) relogioPDV.start(getParamsInt());
                }

                if (cx instanceof CSIArrayTela)
                {
                    try
                    {
                        CSIArrayTela a = (CSIArrayTela) cx;
                        getConjuntoArraysTela().inclui(a);
                    }
                    catch (ExcecaoObjetoJaExistente e)
                    {
                    }
                }
                else if (cx instanceof HistoricoVendas)
                {
                    try
                    {
                        HistoricoVendas h = (HistoricoVendas) cx;
                        getConjuntoHistoricos().inclui(h);
                    }
                    catch (ExcecaoObjetoJaExistente e)
                    {
                    }
                    janelaTela.add(cx);
                }
                else if (cx instanceof CSIImagemBorda)
                {
                    CSIImagemBorda images = (CSIImagemBorda) cx;
                    images.setCursor(Cursor.getDefaultCursor());
                    // On this path double-click is disabled on images and texts.
                    images.setHabilitaDoubleClick(false);
                    try
                    {
                        // Image fields are looked up only at the top level of the dictionary. The
                        // image and its visibility change only when the field is a
                        // CampoImagemCompleto; a missing field leaves the component as configured.
                        Campo campoImg = dic.getConjuntoCampos().getCampo(images.getNomeCampoImagem());

                        if (campoImg instanceof CampoImagemCompleto)
                        {
                            CampoImagemCompleto cic = (CampoImagemCompleto) campoImg;
                            images.setImagem(cic.getImagemAtual());
                            images.setVisible(campoImg.getVisivel());

                        }
                    }
                    catch (ExcecaoCampoNaoEncontrado e)
                    {
                    }
                    janelaTela.add(cx);
                }
                else if (cx instanceof CSITexto)
                {
                    CSITexto texto = (CSITexto) cx;
                    texto.setHabilitaDoubleClick(false);
                    try
                    {
                        // Texts use the recursive lookup, so they can bind to fields nested below
                        // the top level; a missing field leaves the text as it was.
                        Campo cp = dic.getConjuntoCampos().getCampoRecursivo(texto.getNomeCampo());
                        if (cp instanceof CampoCompleto)
                        {
                            ConfiguraTextoCSI(texto, (CampoCompleto) cp);
                        }
                    }
                    catch (ExcecaoCampoNaoEncontrado e)
                    {
                    }
                    janelaTela.add(cx);
                }
                else if (cx instanceof CSISelecionImage)
                {
                    CSISelecionImage si = (CSISelecionImage) cx;
                    try
                    {
                        // The field's current value is parsed as an integer and passed to
                        // selecionaImagens; for example "2" gives 2. A non-numeric value is
                        // ignored, and a missing field is only printed.
                        Campo cp = dic.getConjuntoCampos().getCampo(si.getNomeCampo());
                        if (cp instanceof CampoCompleto)
                            try
                            {
                                si.selecionaImagens(Integer.parseInt(((CampoCompleto) cp).getValorAtual()));
                            }
                            catch (NumberFormatException e)
                            {
                            }
                    }
                    catch (ExcecaoCampoNaoEncontrado e)
                    {
                        e.printStackTrace();
                    }
                    janelaTela.add(cx);
                }
                else
                {
                    janelaTela.add(cx);
                }
            }
        }
        // Arrays are printed after every component is placed, so their clones go in at index 0,
        // ahead of the components already in the pane.
        Enumeration enum3 = getConjuntoArraysTela().elementos();

        while (enum3.hasMoreElements())
        {
            imprimeArrayTela((CSIArrayTela) enum3.nextElement(), dic);
        }
        refresh();
        desenhouTela = true;
    }

    /**
     * Same removal, placement and filling as desenhaTela(Dicionario), but each array is printed
     * from its last element upward through imprimeArrayTelaInvertido.
     */
    public void desenhaTelaInvertida(Dicionario dic)
    {
        Container janelaTela = janela.getContentPane();
        Component[] todos = janelaTela.getComponents();
        TelaPDV telaAtual = null;
        for (int i = 0; i < todos.length; i++)
        {
            Component c = todos[i];

            if (c instanceof DisplayFrameTextField)
            {
                c.repaint();
            }
            else
            {
                janelaTela.remove(c);
            }
        }
        setConjuntoArraysTela(new ConjuntoCSIArrayTela());
        setConjuntoHistoricos(new ConjuntoHistoricoVendas());

        Enumeration enumeration = getTelaMostradaAgora().getConjuntoComponentes().elementos();

        while (enumeration.hasMoreElements())
        {
            Component c = (Component) enumeration.nextElement();

            if (c instanceof CSIRelogioPDV)
            {
                CSIRelogioPDV relogioPDV = (CSIRelogioPDV) c;
                if (getParamsInt() != null) relogioPDV.start(getParamsInt());
            }

            // Arrays keep their configured row count here, as in desenhaTela(Dicionario).
            if (c instanceof CSIArrayTela)
            {
                try
                {
                    CSIArrayTela a = (CSIArrayTela) c;
                    getConjuntoArraysTela().inclui(a);
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                }
            }
            else if (c instanceof HistoricoVendas)
            {
                try
                {
                    HistoricoVendas h = (HistoricoVendas) c;
                    getConjuntoHistoricos().inclui(h);
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                }
                janelaTela.add(c);
            }
            else if (c instanceof CSIImagemBorda)
            {
                CSIImagemBorda img = (CSIImagemBorda) c;
                img.setCursor(Cursor.getDefaultCursor());
                img.setHabilitaDoubleClick(false);
                try
                {
                    Campo campoImg = dic.getConjuntoCampos().getCampo(img.getNomeCampoImagem());

                    if (campoImg instanceof CampoImagemCompleto)
                    {
                        CampoImagemCompleto cic = (CampoImagemCompleto) campoImg;
                        img.setImagem(cic.getImagemAtual());
                        img.setVisible(campoImg.getVisivel());

                    }
                }
                catch (ExcecaoCampoNaoEncontrado e)
                {
                }
                janelaTela.add(c);
            }
            else if (c instanceof CSITexto)
            {
                CSITexto texto = (CSITexto) c;
                texto.setHabilitaDoubleClick(false);
                try
                {
                    Campo cp = dic.getConjuntoCampos().getCampoRecursivo(texto.getNomeCampo());
                    if (cp instanceof CampoCompleto)
                    {
                        ConfiguraTextoCSI(texto, (CampoCompleto) cp);
                    }
                }
                catch (ExcecaoCampoNaoEncontrado e)
                {
                }
                janelaTela.add(c);
            }
            else if (c instanceof CSISelecionImage)
            {
                CSISelecionImage si = (CSISelecionImage) c;
                try
                {
                    Campo cp = dic.getConjuntoCampos().getCampo(si.getNomeCampo());
                    if (cp instanceof CampoCompleto)
                        try
                        {
                            si.selecionaImagens(Integer.parseInt(((CampoCompleto) cp).getValorAtual()));
                        }
                        catch (NumberFormatException e)
                        {
                        }
                }
                catch (ExcecaoCampoNaoEncontrado e)
                {
                    e.printStackTrace();
                }
                janelaTela.add(c);
            }
            else
            {
                janelaTela.add(c);
            }
        }
        Enumeration enum3 = getConjuntoArraysTela().elementos();

        while (enum3.hasMoreElements())
        {
            // Reverse printing puts the last elements of each array on top.
            imprimeArrayTelaInvertido((CSIArrayTela) enum3.nextElement(), dic);
        }
        refresh();
        desenhouTela = true;
    }

    /**
     * Returns the screen saver's state value exactly as SalvaTela reports it.
     */
    public int estadoProtecao()
    {
        return protecao.estadoProtecao();
    }

    /**
     * Chooses the screen key, then either refills the cached screen or loads and draws a new one.
     * Any failure while loading or drawing is rolled back and turned into ExcecaoArquivoInvalido.
     */
    public void exibeTela(String path, Dicionario dicionario)
        throws ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido
    {
        String codigoTela = getCodigoComponente();

        codigoTela = codigoTela.trim();
        TelaPDV telaPDV = null;

        // A non-blank component code selects the component key; for example " AB " trims to "AB"
        // and is used as is.
        if (codigoTela.length() > 0)
        {
            ChaveTelaComponente ctApp = new ChaveTelaComponente(path, codigoTela);

            try
            {

                // Same key as the last loaded screen: only values are refreshed, no transaction is
                // opened and the pane is not rebuilt.
                if (telaCache != null && telaCache.getChave().equals(ctApp))
                {
                    atualizaTela(dicionario);
                }
                else
                {
                    // The lookup runs inside a transaction on the configuration component
                    // registry, begun with argument 6. A hit in the telas cache still opens and
                    // commits it.
                    getConcentradorCadastro().getCadastroBancoConfComponente().beginTransaction(6);
                    telaPDV = buscaTela(ctApp);
                    getConcentradorCadastro().getCadastroBancoConfComponente().commitTransaction();
                    // The current screen and the cache change only after the commit returns, so a
                    // failed load leaves the previous screen cached.
                    setTelaMostradaAgora(telaPDV);
                    telaCache = telaPDV;
                    desenhaTela(dicionario);
                }
            }
            catch (ExcecaoObjetoInexistente excecaoObjetoInexistente)
            {
                excecaoObjetoInexistente.printStackTrace();
                // Rollback errors are swallowed, so the caller always receives
                // ExcecaoArquivoInvalido rather than the rollback failure.
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e)
                {

                }
                throw new ExcecaoArquivoInvalido();
            }
            catch (ExcecaoErroCAD excecaoErroCAD)
            {
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e)
                {
                }
                excecaoErroCAD.printStackTrace();
                throw new ExcecaoArquivoInvalido();
            }
            catch (Exception e)
            {
                // Catches everything else, including runtime errors raised while drawing, with the
                // same rollback and translation.
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e1)
                {
                }
                e.printStackTrace();
                throw new ExcecaoArquivoInvalido();
            }
        }
        else
        {
            // String concatenation appends the character 0 to the store code; for example "12"
            // gives the group code "120".
            ChaveTelaGrupo ctApp = new ChaveTelaGrupo(path, getCodigoLoja() + 0);
            try
            {

                // Console trace of the path and group code being looked up.
                System.out.println("------> Recuperando TELA <-------");
                System.out.println("------> path-> " + path);
                System.out.println("------> chave -> " + getCodigoLoja() + 0);

                if (telaCache != null && telaCache.getChave().equals(ctApp))
                {
                    atualizaTela(dicionario);
                }
                else
                {
                    getConcentradorCadastro().getCadastroTelas();
                    getConcentradorCadastro().getCadastroBancoConfComponente().beginTransaction(6);
                    telaPDV = buscaTela(ctApp);
                    setTelaMostradaAgora(telaPDV);
                    telaCache = telaPDV;

                    // Drawing starts only after the commit has returned.
                    getConcentradorCadastro().getCadastroBancoConfComponente().commitTransaction();
                    desenhaTela(dicionario);

                }
            }
            catch (ExcecaoObjetoInexistente excecaoObjetoInexistente)
            {
                // A missing screen is rolled back and reported as ExcecaoArquivoInvalido.
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e)
                {

                }
                throw new ExcecaoArquivoInvalido();

            }
            catch (ExcecaoErroCAD excecaoErroCAD)
            {
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e)
                {

                }
                excecaoErroCAD.printStackTrace();
                throw new ExcecaoArquivoInvalido();

            }
            catch (Exception e)
            {
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception ex1)
                {
                }
                e.printStackTrace();
                throw new ExcecaoArquivoInvalido();
            }
        }

    }

    /**
     * Mirror of exibeTela, with the same key choice, transaction and error handling. It refills
     * through atualizaTelaInvertida and draws through desenhaTelaInvertida, so arrays show their
     * last elements first.
     */
    public void exibeTelaInvertida(String path, Dicionario dicionario)
        throws ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido
    {
        String codigoTela = getCodigoComponente();

        codigoTela = codigoTela.trim();
        TelaPDV telaPDV = null;

        if (codigoTela.length() > 0)
        {
            ChaveTelaComponente ctApp = new ChaveTelaComponente(path, codigoTela);

            try
            {

                if (telaCache != null && telaCache.getChave().equals(ctApp))
                {
                    atualizaTelaInvertida(dicionario);
                }
                else
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().beginTransaction(6);
                    telaPDV = buscaTela(ctApp);
                    getConcentradorCadastro().getCadastroBancoConfComponente().commitTransaction();
                    setTelaMostradaAgora(telaPDV);
                    telaCache = telaPDV;
                    desenhaTelaInvertida(dicionario);
                }
            }
            catch (ExcecaoObjetoInexistente excecaoObjetoInexistente)
            {
                excecaoObjetoInexistente.printStackTrace();
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e)
                {

                }
                throw new ExcecaoArquivoInvalido();
            }
            catch (ExcecaoErroCAD excecaoErroCAD)
            {
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e)
                {
                }
                excecaoErroCAD.printStackTrace();
                throw new ExcecaoArquivoInvalido();
            }
            catch (Exception e)
            {
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e1)
                {
                }
                e.printStackTrace();
                throw new ExcecaoArquivoInvalido();
            }
        }
        else
        {
            // Same group key as exibeTela: the store code followed by 0.
            ChaveTelaGrupo ctApp = new ChaveTelaGrupo(path, getCodigoLoja() + 0);
            try
            {

                System.out.println("------> Recuperando TELA <-------");
                System.out.println("------> path-> " + path);
                System.out.println("------> chave -> " + getCodigoLoja() + 0);

                if (telaCache != null && telaCache.getChave().equals(ctApp))
                {
                    atualizaTelaInvertida(dicionario);
                }
                else
                {
                    getConcentradorCadastro().getCadastroTelas();
                    getConcentradorCadastro().getCadastroBancoConfComponente().beginTransaction(6);
                    telaPDV = buscaTela(ctApp);
                    setTelaMostradaAgora(telaPDV);
                    telaCache = telaPDV;

                    getConcentradorCadastro().getCadastroBancoConfComponente().commitTransaction();
                    desenhaTelaInvertida(dicionario);

                }
            }
            catch (ExcecaoObjetoInexistente excecaoObjetoInexistente)
            {
                excecaoObjetoInexistente.printStackTrace();
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e)
                {

                }
                throw new ExcecaoArquivoInvalido();

            }
            catch (ExcecaoErroCAD excecaoErroCAD)
            {
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception e)
                {

                }
                excecaoErroCAD.printStackTrace();
                throw new ExcecaoArquivoInvalido();

            }
            catch (Exception e)
            {
                try
                {
                    getConcentradorCadastro().getCadastroBancoConfComponente().rollbackTransaction();
                }
                catch (Exception ex1)
                {
                }
                e.printStackTrace();
                throw new ExcecaoArquivoInvalido();
            }
        }

    }

    /**
     * Stops the screen saver, then puts back the frame children saved when it started and repaints
     * them. It needs salvaEstadoTela to have run first, as inicializaProtecao does.
     */
    public void finalizaProtecao()
    {
        protecao.finaliza();
        recarregaEstado();
        refresh();
    }

    /**
     * Lists the field names bound by the current screen's top-level texts, images and arrays, in
     * the order the set enumerates them. Null or blank names are left out, duplicates are kept,
     * and no current screen gives an empty array. Children inside an array template appear only
     * through the array's code.
     */
    public String[] getCodigoCamposUsados()
    {
        Component c = null;
        Vector v = new Vector();
        if (getTelaMostradaAgora() != null)
        {

            Enumeration e = getTelaMostradaAgora().getConjuntoComponentes().elementos();
            while (e.hasMoreElements())
            {
                c = (Component) e.nextElement();

                if (c instanceof CSITexto)
                {
                    CSITexto t = (CSITexto) c;
                    if (t.getNomeCampo() != null && !t.getNomeCampo().trim().equals("")) v.add(t.getNomeCampo());
                }
                if (c instanceof CSIImagemBorda)
                {
                    CSIImagemBorda cb = (CSIImagemBorda) c;
                    if (cb.getNomeCampoImagem() != null && !cb.getNomeCampoImagem().trim().equals("")) v.add(cb.getNomeCampoImagem());
                }

                if (c instanceof CSIArrayTela)
                {
                    CSIArrayTela t = (CSIArrayTela) c;
                    if (t.getCodArray() != null && !t.getCodArray().trim().equals("")) v.add(t.getCodArray());
                }

            }
        }
        // Copies the Vector into a String array of exactly its size.
        String retorno[] = new String[v.size()];
        int k = 0;
        Enumeration e1 = v.elements();
        while (e1.hasMoreElements())
        {
            retorno[k] = (String) e1.nextElement();
            k++;
        }
        return retorno;
    }

    public String getCodigoComponente()
    {
        return codigoComponente;
    }

    public String getCodigoGrupo()
    {
        return codigoGrupo;
    }

    public String getCodigoLoja()
    {
        return codigoLoja;
    }

    private ConcentradorCadastrosComponente getConcentradorCadastro()
    {
        return concentradorCadastros;
    }

    private ConjuntoCSIArrayTela getConjuntoArraysTela()
    {
        return conjuntoArraysTela;
    }

    private ConjuntoHistoricoVendas getConjuntoHistoricos()
    {
        return conjuntoHistoricos;
    }

    /**
     * Retorna o frame gerenciado por este gerenciador.
     * <p>
     * 
     * @return Frame que está sendo gerenciado por este gerenciador.
     * 
     */
    public FrameCSI getFrame()
    {
        return janela;
    }

    public ParametrosInternacionalizacao getParamsInt()
    {
        return paramsInt;
    }

    private TelaPDV getTelaMostradaAgora()
    {
        return telaMostradaAgora;
    }

    /**
     * Prints one page of an array. For each element from inicio, every child of the array template
     * receives its text from that element, is cloned, shifted one row lower than the previous
     * element and added to the pane.
     */
    private void imprimeArrayTela(CSIArrayTela at, Dicionario dicionario)
    {
        int parcelas = at.getNumOcorrencias();
        int x = at.getLocation().x;
        int y = at.getLocation().y;
        int acumY = 0;
        int acumX = 0;
        int altItemArray = at.getSize().height;
        int inicio = at.getInicio();
        String identificadorArray = at.getCodArray();
        String valor = null;
        CampoArray array = null;
        Campo campoArray = null;

        try
        {
            // The field found under the array code is cast to CampoArray; a lookup miss is written
            // to the debug log.
            array = (CampoArray) dicionario.getConjuntoCampos().getCampo(identificadorArray);

        }
        catch (ExcecaoCampoNaoEncontrado excecaoCveCampoNaoEncontrado)
        {
            CSIDebug.println("Campo Array não encontrado ao imprimir array tela");
        }
        ConjuntoCampo conjuntoCampos = array.getConjuntoDeCampos();
        int totalParcelas = array.getConjuntoDeCampos().getQtdElementos();

        // Nothing is printed when the start is at or past the end, for example inicio 10 with 10
        // elements.
        if (inicio >= totalParcelas) return;

        // Clamps the page to the elements that remain. With numOcorrencias 5, 12 elements and
        // inicio 10, two rows are printed, for elements 10 and 11.
        if (parcelas > (totalParcelas - inicio)) parcelas = totalParcelas - inicio;

        // os itens clonados partem da posicao do proprio array na tela
        acumX = x;
        acumY = y;

        // Each pass of this loop prints one element as one row.
        for (int k = inicio; k < (inicio + parcelas); k++)
        {
            Campo campoCA = conjuntoCampos.elementoEm(k);

            // The template's children are reused for every row: a child's text is overwritten
            // first and then cloned, so each clone keeps its own row's value.
            for (int i = 0; i < (at.getComponents().length); i++)
            {
                Component tempComponente = at.getComponents()[i];

                /***************************************************************************************
                 * Verificar como configurar o componente
                 **************************************************************************************/
                if (tempComponente instanceof CSITexto)
                {
                    CSITexto t = (CSITexto) tempComponente;
                    String pesquisa = "";
                    if (t.getNomeCampo() != null && !t.getNomeCampo().equals(""))
                    {
                        /***********************************************************************************
                         * buscar o nome do campo no dicionario
                         **********************************************************************************/
                        if (campoCA instanceof CampoComposto)
                        {
                            // For a composite element, the unit field whose name matches the
                            // text's field name provides the value; a lookup miss is written to
                            // the debug log.
                            CampoUnitario cc2 = null;
                            CampoComposto cc = (CampoComposto) campoCA;
                            pesquisa = t.getNomeCampo();
                            try
                            {
                                cc2 = cc.getConjuntoCamposUnitarios().getCampoUnitario(pesquisa);
                                if (cc2 instanceof CampoCompleto)
                                {
                                    CampoCompleto cp = (CampoCompleto) cc2;
                                    valor = cp.getValorAtual();
                                }
                            }
                            catch (ExcecaoCampoNaoEncontrado excecaoCveCampoNaoEncontrado)
                            {
                                CSIDebug.println("Campo não encontrado dentro do Array ao imprimir array tela");
                            }
                            t.setTexto(valor);

                        }
                        // A plain complete element gives its single current value to every named
                        // text of the template.
                        if (campoCA instanceof CampoCompleto)
                        {

                            CampoCompleto cc2 = (CampoCompleto) campoCA;
                            valor = cc2.getValorAtual();
                            t.setTexto(valor);

                        }
                    }

                }

                // Each clone carries the template child's offset inside the array, and adding
                // acumX and acumY places it on screen. An array at (10,100) with row height 20 and
                // a child at (5,2) puts row 0 at (15,102) and row 1 at (15,122).
                Component c2 = (Component) ObjetoClonavel.clone(tempComponente);

                c2.setLocation(c2.getLocation().x + acumX, c2.getLocation().y + acumY);

                // Index 0 puts the clone first in the pane's child order.
                janela.getContentPane().add(c2, 0);

                // The ring slot is the clone count modulo 35, so the 36th clone reuses slot 0.
                clones[indiceClone % clones.length] = c2;

                indiceClone++;
                // From the 35th clone on, the clone in the slot the next clone will overwrite is
                // removed from the pane. The 35th clone evicts the 1st and the 36th evicts the
                // 2nd, so at most 34 tracked clones stay in the pane.
                if (indiceClone >= clones.length) janela.getContentPane().remove(clones[indiceClone % clones.length]);

            }

            // Rows are spaced by the array component's own height, which is the height of one row.
            acumY += altItemArray;

        }
    }
    
    /**
     * Prints the last elements in reverse, from the final element down, so the newest is at the
     * top. Apart from the early return, inicio is not read: the page is always the last
     * numOcorrencias elements, and paging does not shift it.
     */
    private void imprimeArrayTelaInvertido(CSIArrayTela at, Dicionario dicionario)
    {
        int parcelas = at.getNumOcorrencias();
        int x = at.getLocation().x;
        int y = at.getLocation().y;
        int acumY = 0;
        int acumX = 0;
        int altItemArray = at.getSize().height;
        int inicio = at.getInicio();
        String identificadorArray = at.getCodArray();
        String valor = null;
        CampoArray array = null;
        Campo campoArray = null;

        try
        {
            array = (CampoArray) dicionario.getConjuntoCampos().getCampo(identificadorArray);

        }
        catch (ExcecaoCampoNaoEncontrado excecaoCveCampoNaoEncontrado)
        {
            CSIDebug.println("Campo Array não encontrado ao imprimir array tela");
        }
        ConjuntoCampo conjuntoCampos = array.getConjuntoDeCampos();
        int totalParcelas = array.getConjuntoDeCampos().getQtdElementos();

        if (inicio >= totalParcelas) return;

        // os itens clonados partem da posicao do proprio array na tela
        acumX = x;
        acumY = y;

        // First element shown. With 12 elements and 5 rows it is 7, so k runs from 11 down to 7;
        // with 3 elements and 5 rows it stays 0, and all three are shown from 2 down to 0.
        int iniParcelas = 0;
        if(totalParcelas > parcelas)
        {
            iniParcelas = totalParcelas - parcelas;
        }

        for (int k = totalParcelas-1; k >= iniParcelas ; k--)
        {
            Campo campoCA = conjuntoCampos.elementoEm(k);

            for (int i = 0; i < (at.getComponents().length); i++)
            {
                Component tempComponente = at.getComponents()[i];

                /***************************************************************************************
                 * Verificar como configurar o componente
                 **************************************************************************************/
                if (tempComponente instanceof CSITexto)
                {
                    CSITexto t = (CSITexto) tempComponente;
                    String pesquisa = "";
                    if (t.getNomeCampo() != null && !t.getNomeCampo().equals(""))
                    {
                        /***********************************************************************************
                         * buscar o nome do campo no dicionario
                         **********************************************************************************/
                        if (campoCA instanceof CampoComposto)
                        {
                            CampoUnitario cc2 = null;
                            CampoComposto cc = (CampoComposto) campoCA;
                            pesquisa = t.getNomeCampo();
                            try
                            {
                                cc2 = cc.getConjuntoCamposUnitarios().getCampoUnitario(pesquisa);
                                if (cc2 instanceof CampoCompleto)
                                {
                                    CampoCompleto cp = (CampoCompleto) cc2;
                                    valor = cp.getValorAtual();
                                }
                            }
                            catch (ExcecaoCampoNaoEncontrado excecaoCveCampoNaoEncontrado)
                            {
                                CSIDebug.println("Campo não encontrado dentro do Array ao imprimir array tela");
                            }
                            t.setTexto(valor);

                        }
                        if (campoCA instanceof CampoCompleto)
                        {

                            CampoCompleto cc2 = (CampoCompleto) campoCA;
                            valor = cc2.getValorAtual();
                            t.setTexto(valor);

                        }
                    }

                }

                Component c2 = (Component) ObjetoClonavel.clone(tempComponente);

                c2.setLocation(c2.getLocation().x + acumX, c2.getLocation().y + acumY);

                janela.getContentPane().add(c2, 0);
                //preenchimento crescente, atualiza a cada insercao.
                c2.repaint();  

                clones[indiceClone % clones.length] = c2;

                indiceClone++;
                // Same ring eviction as in imprimeArrayTela: from the 35th clone on, the one about
                // to be overwritten leaves the pane.
                if (indiceClone >= clones.length) janela.getContentPane().remove(clones[indiceClone % clones.length]);

            }

            acumY += altItemArray;

        }
    }

    /**
     * Reads every protection entry from the file at path and keeps the last slideshow entry, but
     * only when pt is a SlideShow; pt is used only for this type test. The frame's children are
     * then saved for finalizaProtecao. A new slideshow is started on the frame with the kept
     * entry, which is null when the file has no slideshow entry.
     */
    public void inicializaProtecao(ProtetorTela pt, String path)
        throws LeituraINIException, FileNotFoundException
    {

        Object objeto = null;
        ConfigProtecao cpsShow = null;
        leitorProtecao = new LeitorArquivoProtecao(path);

        ConfigProtecao config = leitorProtecao.getProximaProtecao();
        while (config != null)
        {
            if (config instanceof ConfigProtecaoSlideShow)
            {
                if (pt instanceof SlideShow) cpsShow = config;
            }
            config = leitorProtecao.getProximaProtecao();
        }
        // Saving comes before the saver starts, so the snapshot holds the screen as it was before
        // protection.
        salvaEstadoTela();
        if (pt instanceof SlideShow)
        {
            protecao.inicializa(new SlideShow(cpsShow, getFrame()));
        }
    }

    /**
     * True when no array has moved past its first element; it is also true when the current screen
     * has no arrays.
     */
    public boolean isPrimeiraPagina()
    {
        boolean retorno = true;
        Enumeration enumeration = getConjuntoArraysTela().elementos();
        while (enumeration.hasMoreElements())
        {
            CSIArrayTela array = (CSIArrayTela) enumeration.nextElement();
            if (array.getInicio() > 0) retorno = false;
        }
        return retorno;
    }

    /**
     * Removes from the pane every clone still recorded in the ring and starts a fresh ring, so
     * later prints begin again at slot 0. It does nothing when no window is set.
     */
    public void liberaRecursos()
    {
        if (janela != null)
        {
            for (int i = 0; i < clones.length; i++)
            {
                if (clones[i] != null) janela.getContentPane().remove(clones[i]);
            }
            clones = new Component[NUM_MAXIMO_ITENS_ARRAY];
            indiceClone = 0;
            refresh();

        }

    }

    /**
     * Deletes the state file. File.delete returns false for a missing file rather than throwing,
     * and its result is not checked.
     */
    public void limpaTela()
    {
        try
        {
            File f = new File(arqEstadoTela);
            f.delete();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Refills the components already in the pane from dic, writes the filled text fields to the
     * state file except on the very first fill, and prints each array's current page again.
     */
    public void preencheTela(Dicionario dic)
    {
        ConjuntoCampo cc = new ConjuntoCampo();
        // A pending saved dictionary takes precedence over the argument, once.
        if (temTelaAntiga)
        {
            dic = dicAntigo;
            temTelaAntiga = false;
        }
        // Walks the pane's direct children; clones from earlier array prints are pane children too
        // and are visited like the others.
        for (int i = 0; i < janela.getContentPane().getComponents().length; i++)
        {
            if (janela.getContentPane().getComponent(i) instanceof CSITexto)
            {
                CSITexto texto = (CSITexto) janela.getContentPane().getComponent(i);
                try
                {
                    Campo cp = dic.getConjuntoCampos().getCampoRecursivo(texto.getNomeCampo());
                    if (cp instanceof CampoCompleto)
                    {
                        // Each text field found is collected for the state file.
                        cc.inclui(cp);
                        ConfiguraTextoCSI(texto, (CampoCompleto) cp);
                        texto.repaint();
                    }
                }
                catch (ExcecaoCampoNaoEncontrado e)
                {
                }
            }
            else if (janela.getContentPane().getComponent(i) instanceof CSISelecionImage)
            {
                CSISelecionImage si = (CSISelecionImage) janela.getContentPane().getComponent(i);
                // Points the selector at a fixed image directory, built with the platform file
                // separator, before selecting.
                si.setURLBase(File.separator + "p2k" + File.separator + "bin" + File.separator + "imagens" + File.separator);
                try
                {
                    Campo cp = dic.getConjuntoCampos().getCampo(si.getNomeCampo());
                    if (cp instanceof CampoCompleto)
                        try
                        {
                            // A non-numeric value is printed and the selection is left unchanged.
                            si.selecionaImagens(Integer.parseInt(((CampoCompleto) cp).getValorAtual()));
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }
                }
                catch (ExcecaoCampoNaoEncontrado e)
                {
                    e.printStackTrace();
                }
                si.repaint();
            }
            if (janela.getContentPane().getComponent(i) instanceof CSIImagemBorda)
            {
                CSIImagemBorda img = (CSIImagemBorda) janela.getContentPane().getComponent(i);
                try
                {
                    Campo campoImg = dic.getConjuntoCampos().getCampo(img.getNomeCampoImagem());

                    if (campoImg instanceof CampoImagemCompleto)
                    {
                        CampoImagemCompleto cic = (CampoImagemCompleto) campoImg;
                        img.setImagem(cic.getImagemAtual());
                        img.setVisible(campoImg.getVisivel());

                    }

                }
                catch (ExcecaoCampoNaoEncontrado e)
                {
                }

                // Any image refill clears the drawn flag.
                if (desenhouTela)
                {
                    desenhouTela = false;
                }

            }
        }

        // The state is written only when at least one text field was found and a fill has already
        // happened once. It records the current screen's name with the collected fields, and any
        // write error is ignored.
        if (cc.size() > 0&& !primeiraTela)
        {
            EstadoTela estado = new EstadoTela(getTelaMostradaAgora().getNome(), cc);
            try
            {
                escritorEstadoTela = new EscritorEstadoTela(arqEstadoTela);
                escritorEstadoTela.salvaDicionario(estado);
            }
            catch (Exception e)
            {
            }
        }

        // Cleared after the check above, so only the first fill skips the save.
        primeiraTela = false;

        Enumeration enum3 = getConjuntoArraysTela().elementos();

        while (enum3.hasMoreElements())
        {
            // Array rows are cloned again on every fill; older clones leave the pane only through
            // ring eviction, a redraw or liberaRecursos.
            imprimeArrayTela((CSIArrayTela) enum3.nextElement(), dic);
        }

    }

    /**
     * Same as preencheTela, including the substitution of the saved dictionary and the state save,
     * but reprints each array in reverse through imprimeArrayTelaInvertido.
     */
    public void preencheTelaInvertida(Dicionario dic)
    {
        ConjuntoCampo cc = new ConjuntoCampo();
        if (temTelaAntiga)
        {
            dic = dicAntigo;
            temTelaAntiga = false;
        }
        for (int i = 0; i < janela.getContentPane().getComponents().length; i++)
        {
            if (janela.getContentPane().getComponent(i) instanceof CSITexto)
            {
                CSITexto texto = (CSITexto) janela.getContentPane().getComponent(i);
                try
                {
                    Campo cp = dic.getConjuntoCampos().getCampoRecursivo(texto.getNomeCampo());
                    if (cp instanceof CampoCompleto)
                    {
                        cc.inclui(cp);
                        ConfiguraTextoCSI(texto, (CampoCompleto) cp);
                        texto.repaint();
                    }
                }
                catch (ExcecaoCampoNaoEncontrado e)
                {
                }
            }
            else if (janela.getContentPane().getComponent(i) instanceof CSISelecionImage)
            {
                CSISelecionImage si = (CSISelecionImage) janela.getContentPane().getComponent(i);
                si.setURLBase(File.separator + "p2k" + File.separator + "bin" + File.separator + "imagens" + File.separator);
                try
                {
                    Campo cp = dic.getConjuntoCampos().getCampo(si.getNomeCampo());
                    if (cp instanceof CampoCompleto)
                        try
                        {
                            si.selecionaImagens(Integer.parseInt(((CampoCompleto) cp).getValorAtual()));
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }
                }
                catch (ExcecaoCampoNaoEncontrado e)
                {
                    e.printStackTrace();
                }
                si.repaint();
            }
            if (janela.getContentPane().getComponent(i) instanceof CSIImagemBorda)
            {
                CSIImagemBorda img = (CSIImagemBorda) janela.getContentPane().getComponent(i);
                try
                {
                    Campo campoImg = dic.getConjuntoCampos().getCampo(img.getNomeCampoImagem());

                    if (campoImg instanceof CampoImagemCompleto)
                    {
                        CampoImagemCompleto cic = (CampoImagemCompleto) campoImg;
                        img.setImagem(cic.getImagemAtual());
                        img.setVisible(campoImg.getVisivel());

                    }

                }
                catch (ExcecaoCampoNaoEncontrado e)
                {
                }

                if (desenhouTela)
                {
                    desenhouTela = false;
                }

            }
        }

        if (cc.size() > 0&& !primeiraTela)
        {
            EstadoTela estado = new EstadoTela(getTelaMostradaAgora().getNome(), cc);
            try
            {
                escritorEstadoTela = new EscritorEstadoTela(arqEstadoTela);
                escritorEstadoTela.salvaDicionario(estado);
            }
            catch (Exception e)
            {
            }
        }

        primeiraTela = false;

        Enumeration enum3 = getConjuntoArraysTela().elementos();

        while (enum3.hasMoreElements())
        {
            imprimeArrayTelaInvertido((CSIArrayTela) enum3.nextElement(), dic);
        }

    }

    /**
     * Moves each array forward by one page, with no upper bound; for example inicio 0 with 5 rows
     * becomes 5. Nothing is redrawn here; temMaisPaginas tells whether a next page exists, and the
     * pane changes only on the next fill.
     */
    public void proximaPagina()
    {
        Enumeration enumeration = getConjuntoArraysTela().elementos();
        while (enumeration.hasMoreElements())
        {
            CSIArrayTela array = (CSIArrayTela) enumeration.nextElement();
            array.setInicio(array.getInicio() + array.getNumOcorrencias());
        }
    }

    /**
     * Clears the frame and re-adds the saved children at their former indices. It needs a prior
     * salvaEstadoTela, since estadoAnterior is null until then.
     */
    public void recarregaEstado()
    {
        getFrame().removeAll();
        for (int i = 0; i <= estadoAnterior.length - 1; i++)
        {
            getFrame().add(estadoAnterior[i], i);
        }

    }

    /******************************************************************************************************************************************************************************************************************************************************
     * void refresh() - da o repaint nos componentes visiveis contidos diretamente no content pane da janela.
     ******************************************************************************************************************************************************************************************************************************************************/
    public void refresh()
    {
        Component c = null;
        Container cp = getFrame().getContentPane();

        for (int i = 0; i < cp.getComponentCount(); i++)
        {
            c = cp.getComponent(i);
            if (c != null)
            {

                if (c.isVisible()) c.repaint();

            }
        }

    }

    /******************************************************************************************************************************************************************************************************************************************************
     * void refreshTextos() - da o repaint nos componentes CSITexto visiveis contidos diretamente no frame.
     ******************************************************************************************************************************************************************************************************************************************************/
    public void refreshTextos()
    {
        // Works on the frame's own children, not on the content pane that the draw methods fill.
        Frame frame = getFrame();
        Component[] listComponet = frame.getComponents();

        for (int i = 0; i < listComponet.length; i++)
        {
            Component c = frame.getComponent(i);
            if (c instanceof CSITexto)
            {
                if (c.isVisible()) c.repaint();
            }
        }
    }

    /******************************************************************************************************************************************************************************************************************************************************
     * void salvaEstadoTela() - pega todos os componetes e armazenas em um array de componentes
     ******************************************************************************************************************************************************************************************************************************************************/
    public void salvaEstadoTela()
    {
        // Keeps the array returned by getComponents on the frame itself, not on its content pane.
        estadoAnterior = getFrame().getComponents();
    }

    /**
     * @param concentradorCadastro
     *            The concentradorCadastros to set.
     */
    public void setConcentradorCadastro(ConcentradorCadastrosComponente concentradorCadastro)
    {
        concentradorCadastros = concentradorCadastro;
    }

    /**
     * @param conjuntoArraysTela
     *            The conjuntoArraysTela to set.
     */
    private void setConjuntoArraysTela(ConjuntoCSIArrayTela conjuntoArraysTela)
    {
        this.conjuntoArraysTela = conjuntoArraysTela;
    }

    private void setConjuntoHistoricos(ConjuntoHistoricoVendas conjuntoHistoricos)
    {
        this.conjuntoHistoricos = conjuntoHistoricos;
    }

    /**
     * Later draws, fills, clone removals and refreshes use the new frame.
     */
    public void setFrame(FrameCSI frame)
    {
        this.janela = frame;
    }

    public void setParamsInt(ParametrosInternacionalizacao params)
    {
        paramsInt = params;
    }

    /**
     * @param telaMostradaAgora
     *            The telaMostradaAgora to set.
     */
    private void setTelaMostradaAgora(TelaPDV telaMostradaAgora)
    {
        this.telaMostradaAgora = telaMostradaAgora;
    }

    /**
     * Writes text into the component the frame finds under identifier. A NullPointerException, as
     * when the lookup yields null, is caught, and the call then does nothing.
     */
    public void setTexto(String identificador, String texto)
    {

        try
        {
            CSITexto t = janela.getTexto(identificador);
            t.setTexto(texto);
        }
        catch (java.lang.NullPointerException e)
        {
        }

    }

    /**
     * True when any array still has elements past its current page; for example inicio 5 with 5
     * rows and 12 elements gives 10 < 12. With no arrays it returns false.
     */
    public boolean temMaisPaginas(Dicionario dic)
    {
        boolean retorno = false;
        Enumeration enumeration = getConjuntoArraysTela().elementos();
        CampoArray array = null;
        while (enumeration.hasMoreElements())
        {
            CSIArrayTela cArrayTela = (CSIArrayTela) enumeration.nextElement();
            try
            {
                array = (CampoArray) dic.getConjuntoCampos().getCampo(cArrayTela.getCodArray());
            }
            catch (ExcecaoCampoNaoEncontrado e)
            {
            }

            if ((cArrayTela.getInicio() + cArrayTela.getNumOcorrencias()) < (array.getConjuntoDeCampos().getQtdElementos())) retorno = true;
        }

        return retorno;
    }

    /**
     * Moves each array back one page and clamps at 0; for example inicio 3 with 5 rows goes to 0.
     * Arrays already at 0 stay where they are. Like proximaPagina, this does not redraw.
     */
    public void voltaPagina()
    {
        Enumeration enumeration = getConjuntoArraysTela().elementos();
        while (enumeration.hasMoreElements())
        {
            CSIArrayTela array = (CSIArrayTela) enumeration.nextElement();
            if (array.getInicio() > 0)
            {
                array.setInicio(array.getInicio() - array.getNumOcorrencias());
                if (array.getInicio() < 0) array.setInicio(0);
                CSIDebug.println("Voltou array para:" + array.getInicio());
            }
        }
    }
}
