/*
 * Builds the SP menu tree and saves it. First it reads a collection of functions inside a short
 * transaction on the products database and keeps it in the funcoes field. Then it opens a
 * transaction on the operations database and creates the menu option objects in a fixed-size
 * array, each linked to its parent by reference. It gives each option a label, a servlet class
 * name, and, depending on the option, an icon, shortcut, window size or cadastro type, and calls
 * incluiOperacoes for the cadastro ones. A final loop passes every non-null slot to the option
 * cadastro and to habilitaFuncoes with the fetched collection, then commits. Checked data-layer
 * failures reach the caller as ExcecaoErroCAD.
 */
package com.fensaro.services.install;
import com.fensaro.info.eventosTelasGraficas.EventoAbertura;
import com.fensaro.info.eventosTelasGraficas.EventoComponenteShutdown;
import com.fensaro.info.eventosTelasGraficas.EventoComponenteWakeup;
import com.fensaro.info.eventosTelasGraficas.EventoConfComponente;
import com.fensaro.info.eventosTelasGraficas.EventoConsultaLog;
import com.fensaro.info.eventosTelasGraficas.EventoFechamento;
import com.fensaro.info.eventosTelasGraficas.EventoGrupoComponente;
import com.fensaro.info.eventosTelasGraficas.EventoLiberacaoArquivo;
import com.fensaro.info.eventosTelasGraficas.EventoLiberacaoLote;
import com.fensaro.info.eventosTelasGraficas.EventoParametros;
import com.fensaro.info.opcoesMenu.AtalhoOpcaoMenu;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.opcoesMenu.OpcaoMenuSuporte;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

/**
 * Shared state is one field, funcoes, which instalarOpcoesMenuSP assigns from the function query
 * it runs before building the menu.
 */
public class InstaladorBaseDadosSP{

    /**
     * Holds null until instalarOpcoesMenuSP reaches its assignment, which comes after the products
     * transaction commits; if the query or that commit throws, the field keeps whatever it held
     * before. The raw Collection gives no element type, so any reader has to cast its elements.
     */
    Collection funcoes = null;

    /**
     * Everything runs in one pass: fetch functions, build the whole tree in memory with
     * incluiOperacoes calls along the way, then save each option and commit. A failure at any step
     * stops the pass before the final commit. It declares only ExcecaoErroCAD, because each
     * checked data-layer exception is caught below and wrapped.
     */
    private void instalarOpcoesMenuSP() throws ExcecaoErroCAD {
        CSIDebug.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuSP() ##INICIO##");

        try{
            CSIDebug.println("\tInstalando Opçoes de Menu do SP!!!");
            // The same cadastro instance is used in the final loop to include every option, so it
            // must stay valid for the whole method.
            CadastroOpcaoMenu cadastroOpcoes = getConcentrador().getCadastroOpcaoMenu();
            getConcentrador().getCadastroEventos();

            // This transaction covers only the single function query and is committed right after
            // it. It must be committed before the operations transaction starts; otherwise a
            // data-layer transaction error surfaces as ExcecaoErroCAD through the catches below.
            getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
            // The collection is fetched once here and reused for every habilitaFuncoes call in the
            // final loop, not queried again for each option.
            Collection colecao = getConcentrador().getCadastroFuncoes()
                    .buscaPorDescricao("", new ParametrosInternacionalizacao());
            getConcentrador().getCadastroBancoProdutos().commitTransaction();
            // The field and the local colecao refer to the same collection object; the loop below
            // uses the local.
            funcoes = colecao;

            // This second transaction stays open while the tree is built, while every
            // incluiOperacoes call runs and while every option is included. It is committed only
            // at the end of the try block, so an exception anywhere in between means the commit is
            // never reached.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
            // Indexes run 0 to 82. A slot number is only a storage position, not a tree position
            // or menu order: children often sit at lower indexes than their parents. A new option
            // needs a free slot or a larger array, because writing opcoes[83] throws
            // ArrayIndexOutOfBoundsException. Slots that are never assigned, such as 58, stay null
            // and the final loop skips them.
            OpcaoMenu[] opcoes = new OpcaoMenu[83];
            System.out.println("1");
            
            // The root has a null parent, and every other option reaches it through its chain of
            // parent references. Each constructor takes the parent object, so a parent must be
            // created earlier in the source than its children.
            opcoes[0] = new OpcaoMenu(null, "sp");
            opcoes[0].setDescricaoAcesso("SP");

            // The dotted code usually mirrors the path: SPMn1.1.1 sits under SPMn1.1, which sits
            // under SPMn1. The actual link, though, comes from the parent argument, not from the
            // string.
            opcoes[1] = new OpcaoMenu(opcoes[0], "SPMn1");
            opcoes[1].setDescricaoAcesso("Cadastros");

            opcoes[2] = new OpcaoMenu(opcoes[1], "SPMn1.1");
            opcoes[2].setDescricaoAcesso("Comercial");

            // OpcaoMenuFinal objects are the leaves that carry a program, icon and cadastro
            // settings. The array is typed OpcaoMenu, so those setters need a cast. Casting a slot
            // built as plain OpcaoMenu, such as opcoes[2], to OpcaoMenuFinal would throw
            // ClassCastException at runtime, so casts must match the constructor used for that
            // slot.
            opcoes[3] = new OpcaoMenuFinal(opcoes[2], "SPMn1.1.1");
            opcoes[3].setDescricaoAcesso("Níveis Mercadológicos");

            opcoes[4] = new OpcaoMenuFinal(opcoes[2], "SPMn1.1.2");
            opcoes[4].setDescricaoAcesso("Mercadológicos");

            opcoes[5] = new OpcaoMenuFinal(opcoes[2], "SPMn1.1.3");
            opcoes[5].setDescricaoAcesso("Tipos de Produtos");

            opcoes[6] = new OpcaoMenuFinal(opcoes[2], "SPMn1.1.4");
            opcoes[6].setDescricaoAcesso("Produtos");
            ((OpcaoMenuFinal)opcoes[6]).setIcone("produtos48.gif");
            ((OpcaoMenuFinal)opcoes[6]).setTeclasAtalho(new AtalhoOpcaoMenu('P', 2));
            ((OpcaoMenuFinal) opcoes[6]).setExplicacaoMenu("PROD_TIT_JANELA");

            ((OpcaoMenuFinal)opcoes[4]).setIcone("mercadologico48.gif");
            ((OpcaoMenuFinal)opcoes[4]).setExplicacaoMenu("MERC_TIT_JANELA");

            ((OpcaoMenuFinal)opcoes[3]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[3]).setTipoCadastro(String.valueOf(8));

            ((OpcaoMenuFinal)opcoes[4]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[4]).setTipoCadastro(String.valueOf(7));

            ((OpcaoMenuFinal)opcoes[5]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[5]).setTipoCadastro(String.valueOf(10));

            ((OpcaoMenuFinal)opcoes[6]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[6]).setTipoCadastro(String.valueOf(9));


            ((OpcaoMenuFinal)opcoes[3]).setPrograma("com.fensaro.components.sp.servlet.NivelMercadologicoSPServlet");
            ((OpcaoMenuFinal)opcoes[4]).setPrograma("com.fensaro.components.sp.servlet.MercadologicoSPServlet");
            ((OpcaoMenuFinal)opcoes[5]).setPrograma("com.fensaro.components.sp.servlet.TipoProdutoSPServlet");
            ((OpcaoMenuFinal)opcoes[6]).setPrograma("com.fensaro.components.sp.servlet.ProdutoSPServlet");

            // Each cadastro leaf gets incluiOperacoes with the same number as its tipoCadastro
            // string. For example, opcoes[3] has tipoCadastro "8" and receives 8 here, and
            // opcoes[6] has "9" and receives 9. Changing one without the other leaves the two out
            // of step.
            incluiOperacoes((OpcaoMenuFinal)opcoes[3],8);
            incluiOperacoes((OpcaoMenuFinal)opcoes[4],7);
            incluiOperacoes((OpcaoMenuFinal)opcoes[5],10);
            incluiOperacoes((OpcaoMenuFinal)opcoes[6],9);

            CSIDebug.println("Instalei menu de produtos");

            // The payment-plan submenu is stored in slot 48 and its first leaf in 49, while its
            // other leaves reuse the low slots 7 to 9. Slot 48 is created first in the source, so
            // the references passed to the children of 48 are not null.
            opcoes[48] = new OpcaoMenu(opcoes[1], "SPMn1.2");
            opcoes[48].setDescricaoAcesso("Planos de Pagamento");

            opcoes[49] = new OpcaoMenuFinal(opcoes[48], "SPMn1.2.1");
            opcoes[49].setDescricaoAcesso("Planos à Vista");

            opcoes[7] = new OpcaoMenuFinal(opcoes[48], "SPMn1.2.2");
            opcoes[7].setDescricaoAcesso("Planos com Parcelas Fixas");

            opcoes[8] = new OpcaoMenuFinal(opcoes[48], "SPMn1.2.3");
            opcoes[8].setDescricaoAcesso("Planos com Parcelas Variáveis");

            opcoes[9] = new OpcaoMenuFinal(opcoes[48], "SPMn1.2.4");
            opcoes[9].setDescricaoAcesso("Planos com Parcelas Fixas por Fai&xa");

            ((OpcaoMenuFinal)opcoes[49]).setIcone("plano_paga48.gif");

            ((OpcaoMenuFinal)opcoes[49]).setPrograma("com.fensaro.components.sp.servlet.PlanoVistaSPServlet");

            ((OpcaoMenuFinal)opcoes[7]).setPrograma("com.fensaro.components.sp.servlet.PlanoParcelaFixaSPServlet");

            ((OpcaoMenuFinal)opcoes[8]).setPrograma("com.fensaro.components.sp.servlet.PlanoParcelaVariavelSPServlet");

            ((OpcaoMenuFinal)opcoes[9]).setPrograma("com.fensaro.components.sp.servlet.PlanoParcelaFixaFaixaSPServlet");


            ((OpcaoMenuFinal)opcoes[7]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[7]).setTipoCadastro(String.valueOf(27));

            ((OpcaoMenuFinal)opcoes[8]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[8]).setTipoCadastro(String.valueOf(29));

            ((OpcaoMenuFinal)opcoes[9]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[9]).setTipoCadastro(String.valueOf(28));

            ((OpcaoMenuFinal)opcoes[49]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[49]).setTipoCadastro(String.valueOf(26));


            // The calls are in a different order from the slots, but each number matches the
            // tipoCadastro set above: 49 gets 26, 7 gets 27, 8 gets 29 and 9 gets 28.
            incluiOperacoes((OpcaoMenuFinal)opcoes[49],26);
            incluiOperacoes((OpcaoMenuFinal)opcoes[7],27);
            incluiOperacoes((OpcaoMenuFinal)opcoes[8],29);
            incluiOperacoes((OpcaoMenuFinal)opcoes[9],28);

            CSIDebug.println("Instalei menu de planos");

            // Like the other cadastro branches: a submenu under opcoes[1], leaves with a servlet,
            // manutencaoCadastro true, a tipoCadastro string and a matching incluiOperacoes call
            // (31 for cheques, 30 for the generic form).
            opcoes[10] = new OpcaoMenu(opcoes[1], "SPMn1.3");
            opcoes[10].setDescricaoAcesso("Formas de Recebimento");

            opcoes[11] = new OpcaoMenuFinal(opcoes[10], "SPMn1.3.1");
            opcoes[11].setDescricaoAcesso("Cheques");

            opcoes[12] = new OpcaoMenuFinal(opcoes[10], "SPMn1.3.2");
            opcoes[12].setDescricaoAcesso("Genéricas");

            ((OpcaoMenuFinal)opcoes[11]).setPrograma("com.fensaro.components.sp.servlet.FormaRecebimentoChequeSPServlet");

            ((OpcaoMenuFinal)opcoes[12]).setPrograma("com.fensaro.components.sp.servlet.FormaRecebimentoGenericoSPServlet");

            ((OpcaoMenuFinal)opcoes[11]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[11]).setTipoCadastro(String.valueOf(31));

            ((OpcaoMenuFinal)opcoes[12]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[12]).setTipoCadastro(String.valueOf(30));

            incluiOperacoes((OpcaoMenuFinal)opcoes[11],31);
            incluiOperacoes((OpcaoMenuFinal)opcoes[12],30);

            CSIDebug.println("Instalei menu de formas de recebimento");

            // This submenu has a single leaf whose code ends in .2. The code is just a string
            // passed to the constructor, and no SPMn1.4.1 option is built here.
            opcoes[13] = new OpcaoMenu(opcoes[1], "SPMn1.4");
            opcoes[13].setDescricaoAcesso("Informações Crédito para Acatamento");

            opcoes[14] = new OpcaoMenuFinal(opcoes[13], "SPMn1.4.2");
            opcoes[14].setDescricaoAcesso("Lista Branca de Cheques");

            ((OpcaoMenuFinal)opcoes[14]).setPrograma("com.fensaro.components.sp.servlet.ListaBrancaChequeSPServlet");

            ((OpcaoMenuFinal)opcoes[14]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[14]).setTipoCadastro(String.valueOf(16));

            incluiOperacoes((OpcaoMenuFinal)opcoes[14],16);

            CSIDebug.println("Instalei menu de info creditos");

            // Both table leaves follow the cadastro pattern: packaging units use 23 and quantity
            // units use 22, both as tipoCadastro and in incluiOperacoes.
            opcoes[15] = new OpcaoMenu(opcoes[1], "SPMn1.5");
            opcoes[15].setDescricaoAcesso("Tabelas");

            opcoes[16] = new OpcaoMenuFinal(opcoes[15], "SPMn1.5.1");
            opcoes[16].setDescricaoAcesso("Unidades de Embalagens");

            opcoes[17] = new OpcaoMenuFinal(opcoes[15], "SPMn1.5.2");
            opcoes[17].setDescricaoAcesso("Unidades de Quantidades");

            ((OpcaoMenuFinal)opcoes[16]).setPrograma("com.fensaro.components.sp.servlet.UnidadeEmbalagemSPServlet");

            ((OpcaoMenuFinal)opcoes[17]).setPrograma("com.fensaro.components.sp.servlet.UnidadeQuantidadeSPServlet");


            ((OpcaoMenuFinal)opcoes[16]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[16]).setTipoCadastro(String.valueOf(23));

            ((OpcaoMenuFinal)opcoes[17]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[17]).setTipoCadastro(String.valueOf(22));

            incluiOperacoes((OpcaoMenuFinal)opcoes[16],23);
            incluiOperacoes((OpcaoMenuFinal)opcoes[17],22);

            CSIDebug.println("Instalei menu de constantes");

            // Access control holds the user leaf, with tipo 5, and the user profile leaf, with
            // tipo 6. The user leaf also gets an icon and an explicacaoMenu key that the other
            // leaf lacks.
            opcoes[18] = new OpcaoMenu(opcoes[1], "SPMn1.6");
System.out.println("10");
            opcoes[18].setDescricaoAcesso("Controle de Acesso");

            opcoes[19] = new OpcaoMenuFinal(opcoes[18], "SPMn1.6.1");
            opcoes[19].setDescricaoAcesso("Usuários");

            opcoes[20] = new OpcaoMenuFinal(opcoes[18], "SPMn1.6.2");
            opcoes[20].setDescricaoAcesso("Perfil de Usuários");

            ((OpcaoMenuFinal)opcoes[20]).setIcone("grupog48.jpg");

            ((OpcaoMenuFinal)opcoes[19]).setPrograma("com.fensaro.components.sp.servlet.UsuariosSPServlet");

            ((OpcaoMenuFinal)opcoes[20]).setPrograma("com.fensaro.components.sp.servlet.GrupoUsuariosSPServlet");

            ((OpcaoMenuFinal)opcoes[19]).setIcone("usuario48.gif");
            ((OpcaoMenuFinal)opcoes[19]).setExplicacaoMenu("USUAR_TIT_JANELA");

            ((OpcaoMenuFinal)opcoes[19]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[19]).setTipoCadastro(String.valueOf(5));

            ((OpcaoMenuFinal)opcoes[20]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[20]).setTipoCadastro(String.valueOf(6));

            incluiOperacoes((OpcaoMenuFinal)opcoes[19],5);
            incluiOperacoes((OpcaoMenuFinal)opcoes[20],6);

            CSIDebug.println("Instalei menu de usuarios");

            // The tax branch mixes leaves with a nested submenu: slot 41 is a plain OpcaoMenu
            // under 37, and the three fiscal-figure leaves in slots 43 to 45 hang from it. A
            // submenu can sit among leaves at any depth.
            opcoes[37] = new OpcaoMenu(opcoes[1], "SPMn1.8");
            opcoes[37].setDescricaoAcesso("Tributos");

            opcoes[38] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.1");
            opcoes[38].setDescricaoAcesso("Naturezas de Operações");

            opcoes[39] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.2");
            opcoes[39].setDescricaoAcesso("Percentuais de Imposto");

            opcoes[40] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.3");
            opcoes[40].setDescricaoAcesso("Locais Fiscal");

            opcoes[77] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.4");
            opcoes[77].setDescricaoAcesso("Regiões Fiscais");

            // Slot 41 is a plain OpcaoMenu, so it is never cast to OpcaoMenuFinal below. Its
            // children use codes one level deeper, SPMn1.8.5.x.
            opcoes[41] = new OpcaoMenu(opcoes[37], "SPMn1.8.5");
            opcoes[41].setDescricaoAcesso("Figuras Fiscais");

            opcoes[42] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.6");
            opcoes[42].setDescricaoAcesso("Categorias Fiscais");

            opcoes[43] = new OpcaoMenuFinal(opcoes[41], "SPMn1.8.5.1");
            opcoes[43].setDescricaoAcesso("Figuras Fiscais ICMS");

            opcoes[44] = new OpcaoMenuFinal(opcoes[41], "SPMn1.8.5.2");
            opcoes[44].setDescricaoAcesso("Figuras Fiscais IPI");

            opcoes[45] = new OpcaoMenuFinal(opcoes[41], "SPMn1.8.5.3");
            opcoes[45].setDescricaoAcesso("Figuras Fiscais ISS");

            ((OpcaoMenuFinal)opcoes[38]).setPrograma("com.fensaro.components.sp.servlet.NaturezaOperacaoSPServlet");

            ((OpcaoMenuFinal)opcoes[39]).setPrograma("com.fensaro.components.sp.servlet.PercentualImpostoSPServlet");

            ((OpcaoMenuFinal)opcoes[40]).setPrograma("com.fensaro.components.sp.servlet.LocalFiscalSPServlet");

            ((OpcaoMenuFinal)opcoes[42]).setPrograma("com.fensaro.components.sp.servlet.CategoriaFiscalSPServlet");

            ((OpcaoMenuFinal)opcoes[43]).setPrograma("com.fensaro.components.sp.servlet.FiguraFiscalICMSSPServlet");

            ((OpcaoMenuFinal)opcoes[44]).setPrograma("com.fensaro.components.sp.servlet.FiguraFiscalIPISPServlet");

            ((OpcaoMenuFinal)opcoes[45]).setPrograma("com.fensaro.components.sp.servlet.FiguraFiscalISSSPServlet");

            ((OpcaoMenuFinal)opcoes[77]).setPrograma("com.fensaro.components.sp.servlet.RegiaoFiscalSPServlet");

            ((OpcaoMenuFinal)opcoes[38]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[38]).setTipoCadastro(String.valueOf(39));

            ((OpcaoMenuFinal)opcoes[39]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[39]).setTipoCadastro(String.valueOf(35));

            ((OpcaoMenuFinal)opcoes[40]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[40]).setTipoCadastro(String.valueOf(40));

            ((OpcaoMenuFinal)opcoes[42]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[42]).setTipoCadastro(String.valueOf(12));

            ((OpcaoMenuFinal)opcoes[43]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[43]).setTipoCadastro(String.valueOf(42));

            ((OpcaoMenuFinal)opcoes[44]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[44]).setTipoCadastro(String.valueOf(43));

            ((OpcaoMenuFinal)opcoes[45]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[45]).setTipoCadastro(String.valueOf(44));

            ((OpcaoMenuFinal)opcoes[77]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[77]).setTipoCadastro(String.valueOf(40));

            // Pairs the tax leaves with the same numbers given to setTipoCadastro above. For
            // example, opcoes[38] has "39" and 39, and opcoes[39] has "35" and 35.
            incluiOperacoes((OpcaoMenuFinal)opcoes[38],39);
            incluiOperacoes((OpcaoMenuFinal)opcoes[39],35);
            incluiOperacoes((OpcaoMenuFinal)opcoes[40],40);
            incluiOperacoes((OpcaoMenuFinal)opcoes[42],12);
            incluiOperacoes((OpcaoMenuFinal)opcoes[43],42);
            incluiOperacoes((OpcaoMenuFinal)opcoes[44],43);
            incluiOperacoes((OpcaoMenuFinal)opcoes[45],44);
            incluiOperacoes((OpcaoMenuFinal)opcoes[77],40);

            CSIDebug.println("Instalei menu de tributos");

            // Second top-level branch, hung directly from the root like SPMn1, SPMn3 to SPMn6.
            opcoes[21] = new OpcaoMenu(opcoes[0], "SPMn2");
            opcoes[21].setDescricaoAcesso("Suporte a Componentes");

            // Although opcoes[22] is a leaf with its own servlet, icon and shortcut, it also
            // serves as the parent for the support actions built further down. A final option can
            // therefore have children in this tree.
            opcoes[22] = new OpcaoMenuFinal(opcoes[21], "SPMn2.1");
            opcoes[22].setDescricaoAcesso("Tela de Suporte");
            ((OpcaoMenuFinal)opcoes[22]).setIcone("conf_sp48.gif");
            ((OpcaoMenuFinal)opcoes[22]).setTeclasAtalho(new AtalhoOpcaoMenu('S', 2));

            ((OpcaoMenuFinal)opcoes[22]).setPrograma("com.fensaro.components.sp.servlet.SuporteComponentesSPServlet");


            // A support option takes an event object as a third constructor argument, and each one
            // gets a fresh event instance. Further down, these objects are cast both to
            // OpcaoMenuFinal and to OpcaoMenuSuporte. Those casts succeed at runtime only if
            // OpcaoMenuSuporte is a subtype of OpcaoMenuFinal.
            opcoes[33] = new OpcaoMenuSuporte(opcoes[21], "SPMn2.2", new EventoGrupoComponente());
            opcoes[33].setDescricaoAcesso("Cadastro de Grupos");

            opcoes[34] = new OpcaoMenuSuporte(opcoes[21], "SPMn2.3", new EventoConfComponente());
            opcoes[34].setDescricaoAcesso("Cadastro de Componentes");

            ((OpcaoMenuFinal)opcoes[33]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[33]).setTipoCadastro(String.valueOf(33));

            ((OpcaoMenuFinal)opcoes[34]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[34]).setTipoCadastro(String.valueOf(34));

            // Slots 33 and 34 share tipos 33 and 34 with slots 26 and 27 built below, and they are
            // given the same servlet classes. Two menu entries therefore lead to the same
            // cadastro, and each receives its own incluiOperacoes call.
            incluiOperacoes((OpcaoMenuFinal)opcoes[33],33);
            incluiOperacoes((OpcaoMenuFinal)opcoes[34],34);

            // The support actions use codes of the form SPMn2.1.1.x under a parent coded SPMn2.1.
            // The .1 suffix belongs to Liberar Base in slot 29, which is created after the others.
            // Neither source order nor slot number follows the code suffixes.
            opcoes[23] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.2", new EventoAbertura());
            opcoes[23].setDescricaoAcesso("Abertura");

            opcoes[24] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.3", new EventoFechamento());
            opcoes[24].setDescricaoAcesso("Fechamento");

            opcoes[25] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.4", new EventoParametros());
            opcoes[25].setDescricaoAcesso("Parâmetros");

            opcoes[26] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.5", new EventoGrupoComponente());
            opcoes[26].setDescricaoAcesso("Grupos");

            opcoes[27] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.6", new EventoConfComponente());
            opcoes[27].setDescricaoAcesso("Componentes");

            opcoes[28] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.7", new EventoLiberacaoLote());
            opcoes[28].setDescricaoAcesso("Liberar Lote");

            opcoes[29] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.1", new EventoLiberacaoArquivo());
            opcoes[29].setDescricaoAcesso("Liberar Base");

            opcoes[32] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.8", new EventoConsultaLog());
            opcoes[32].setDescricaoAcesso("Consulta Log Operações");

            // The wake-up and shutdown actions receive only an icon further down and no
            // setPrograma call here. Their behaviour is carried by the event object passed to the
            // constructor.
            opcoes[72] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.9", new EventoComponenteWakeup());
            opcoes[72].setDescricaoAcesso("Acorda o componente");

            opcoes[73] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.10", new EventoComponenteShutdown());
            opcoes[73].setDescricaoAcesso("Desliga o componente");

            ((OpcaoMenuFinal)opcoes[26]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[26]).setTipoCadastro(String.valueOf(33));

            ((OpcaoMenuFinal)opcoes[27]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[27]).setTipoCadastro(String.valueOf(34));

            // Uses 33 and 34 again, the same numbers as the tipoCadastro strings set on slots 26
            // and 27 just above and on slots 33 and 34 earlier.
            incluiOperacoes((OpcaoMenuFinal)opcoes[26],33);
            incluiOperacoes((OpcaoMenuFinal)opcoes[27],34);

            ((OpcaoMenuSuporte)opcoes[33]).setPrograma("com.fensaro.components.sp.servlet.GrupoComponenteSPServlet");

            ((OpcaoMenuSuporte)opcoes[34]).setPrograma("com.fensaro.components.sp.servlet.ConfComponenteSPServlet");

            ((OpcaoMenuSuporte)opcoes[23]).setPrograma("com.fensaro.components.sp.servlet.AberturaSPServlet");

            ((OpcaoMenuSuporte)opcoes[24]).setPrograma("com.fensaro.components.sp.servlet.FechamentoSPServlet");

            ((OpcaoMenuSuporte)opcoes[25]).setPrograma("com.fensaro.components.sp.servlet.ParametrosSPServlet");

            ((OpcaoMenuSuporte)opcoes[26]).setPrograma("com.fensaro.components.sp.servlet.GrupoComponenteSPServlet");

            ((OpcaoMenuSuporte)opcoes[27]).setPrograma("com.fensaro.components.sp.servlet.ConfComponenteSPServlet");

            ((OpcaoMenuSuporte)opcoes[28]).setPrograma("com.fensaro.components.sp.servlet.LiberacaoLoteSPServlet");

            ((OpcaoMenuSuporte)opcoes[29]).setPrograma("com.fensaro.components.sp.servlet.LiberacaoArquivoSPServlet");

            ((OpcaoMenuSuporte)opcoes[32]).setPrograma("com.fensaro.components.sp.servlet.ConsultaLogSPServlet");

            // After this log line, multiple selection is switched on for opening, closing and base
            // release. Slot 28 is made invisible but still gets an icon and shortcut, and the
            // group and component options get access flags and operation numbers that are passed
            // through as given.
            CSIDebug.println("Instalei menu de suporte");

            ((OpcaoMenuSuporte)opcoes[23]).setMultiplaSelecao(true);
            ((OpcaoMenuSuporte)opcoes[23]).setTeclasAtalho(new AtalhoOpcaoMenu('A', 2));

            ((OpcaoMenuSuporte)opcoes[24]).setMultiplaSelecao(true);
            ((OpcaoMenuSuporte)opcoes[24]).setTeclasAtalho(new AtalhoOpcaoMenu('F', 2));

            ((OpcaoMenuSuporte)opcoes[25]).setOperacaoGrupo(1);
            ((OpcaoMenuSuporte)opcoes[25]).setOperacaoComponente(1);

            ((OpcaoMenuSuporte)opcoes[26]).setAcessoComponente(false);
            ((OpcaoMenuSuporte)opcoes[26]).setOperacaoGrupo(2);
            ((OpcaoMenuSuporte)opcoes[26]).setIcone("grupo48.gif");
            ((OpcaoMenuSuporte)opcoes[26]).setExplicacaoMenu("GRUPO_COMP_TIT_JANELA");

            ((OpcaoMenuSuporte)opcoes[27]).setAcessoComponente(false);
            ((OpcaoMenuSuporte)opcoes[27]).setOperacaoGrupo(2);
            ((OpcaoMenuSuporte)opcoes[27]).setIcone("compon48.gif");
            ((OpcaoMenuSuporte)opcoes[27]).setExplicacaoMenu("COMPONENTE_TIT_JANELA");

            ((OpcaoMenuSuporte)opcoes[28]).setVisivel(false);
            ((OpcaoMenuSuporte)opcoes[28]).setIcone("liberar_lote48.gif");
            ((OpcaoMenuSuporte)opcoes[28]).setExplicacaoMenu("TELAlIBERACAOlOTES_TITULO_JANELA");
            ((OpcaoMenuSuporte)opcoes[28]).setTeclasAtalho(new AtalhoOpcaoMenu('L', 2));

            ((OpcaoMenuSuporte)opcoes[29]).setMultiplaSelecao(true);

            ((OpcaoMenuSuporte)opcoes[32]).setAcessoGrupo(false);
            ((OpcaoMenuSuporte)opcoes[32]).setOperacaoComponente(3);

            ((OpcaoMenuSuporte)opcoes[72]).setIcone("liga48.gif");
            ((OpcaoMenuSuporte)opcoes[73]).setIcone("desliga48.gif");

            // The management-query leaves have no tipoCadastro or incluiOperacoes call. Instead
            // they are marked to open a new window with fixed width and height values; for
            // example, the sales summary gets 510 by 380.
            opcoes[35] = new OpcaoMenu(opcoes[0], "SPMn3");
            opcoes[35].setDescricaoAcesso("Consultas Gerenciais");

            opcoes[50] = new OpcaoMenuFinal(opcoes[35], "SPMn3.1");
            opcoes[50].setDescricaoAcesso("Demonstrativo Geral de Vendas");
            ((OpcaoMenuFinal)opcoes[50]).setIcone("dgv48.gif");
            ((OpcaoMenuFinal)opcoes[50]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameDemonstGeralVendasSPServlet");
            ((OpcaoMenuFinal)opcoes[50]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[50]).setLarguraJanela(510);
            ((OpcaoMenuFinal)opcoes[50]).setAlturaJanela(380);

            opcoes[51] = new OpcaoMenuFinal(opcoes[35], "SPMn3.2");
            opcoes[51].setDescricaoAcesso("ABC de Vendas de Produtos");
            ((OpcaoMenuFinal)opcoes[51]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameABCVendasProdutosSPServlet");
            ((OpcaoMenuFinal)opcoes[51]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[51]).setLarguraJanela(550);
            ((OpcaoMenuFinal)opcoes[51]).setAlturaJanela(500);

            opcoes[52] = new OpcaoMenuFinal(opcoes[35], "SPMn3.3");
            opcoes[52].setDescricaoAcesso("Recebimentos");
            ((OpcaoMenuFinal)opcoes[52]).setIcone("recebimento48.gif");
            ((OpcaoMenuFinal)opcoes[52]).setPrograma("com.fensaro.components.sp.servlet.DadosGerencialRecebimentoSPServlet");
            ((OpcaoMenuFinal)opcoes[52]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[52]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[52]).setAlturaJanela(180);

            opcoes[53] = new OpcaoMenuFinal(opcoes[35], "SPMn3.4");
            opcoes[53].setDescricaoAcesso("Vendas por Faixa Horária");
            ((OpcaoMenuFinal)opcoes[53]).setIcone("vendas_faixa48.gif");
            ((OpcaoMenuFinal)opcoes[53]).setPrograma("com.fensaro.components.sp.servlet.DadosVendaPFHorariaSPServlet");
            ((OpcaoMenuFinal)opcoes[53]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[53]).setLarguraJanela(530);
            ((OpcaoMenuFinal)opcoes[53]).setAlturaJanela(220);

            opcoes[68] = new OpcaoMenuFinal(opcoes[35], "SPMn3.5");
            opcoes[68].setDescricaoAcesso("Sintético de Vendas por Produto");
            ((OpcaoMenuFinal)opcoes[68]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameSinteticoVendasProdutoSPServlet");
            ((OpcaoMenuFinal)opcoes[68]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[68]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[68]).setAlturaJanela(225);

            opcoes[74] = new OpcaoMenuFinal(opcoes[35], "SPMn3.6");
            opcoes[74].setDescricaoAcesso("Manutenção Planejamento Vendas");
            ((OpcaoMenuFinal)opcoes[74]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameManutencaoPlanejVendasSPServlet");
            ((OpcaoMenuFinal)opcoes[74]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[74]).setLarguraJanela(630);
            ((OpcaoMenuFinal)opcoes[74]).setAlturaJanela(550);

            // The operational-routines branch combines window-opening leaves, such as start of day
            // at 500 by 160, with two nested submenus, for logs and reports. It is the only branch
            // here with two submenu levels below the root branch.
            opcoes[54] = new OpcaoMenu(opcoes[0], "SPMn4");
            opcoes[54].setDescricaoAcesso("Rotinas Operacionais");

            opcoes[36] = new OpcaoMenuFinal(opcoes[54], "SPMn4.1");
            opcoes[36].setDescricaoAcesso("Início de Dia");
            ((OpcaoMenuFinal)opcoes[36]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[36]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[36]).setAlturaJanela(160);
            ((OpcaoMenuFinal)opcoes[36]).setPrograma("com.fensaro.components.sp.servlet.FramesInicioDiaSPServlet");

            opcoes[55] = new OpcaoMenuFinal(opcoes[54], "SPMn4.2");
            opcoes[55].setDescricaoAcesso("Fechamento de Dia");
            ((OpcaoMenuFinal)opcoes[55]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[55]).setLarguraJanela(370);
            ((OpcaoMenuFinal)opcoes[55]).setAlturaJanela(170);
            ((OpcaoMenuFinal)opcoes[55]).setPrograma("com.fensaro.components.sp.servlet.FechamentoDiaSPServlet");

            opcoes[56] = new OpcaoMenuFinal(opcoes[54], "SPMn4.3");
            opcoes[56].setDescricaoAcesso("Manutenção de Situações de Componentes");
            ((OpcaoMenuFinal)opcoes[56]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[56]).setLarguraJanela(640);
            ((OpcaoMenuFinal)opcoes[56]).setAlturaJanela(450);
            ((OpcaoMenuFinal)opcoes[56]).setPrograma("com.fensaro.components.sp.servlet.FramesSituacoesComponentesSPServlet");

            // The three log leaves under this submenu set only a program, with no window size,
            // icon or cadastro type, so they take whatever defaults their class provides.
            opcoes[57] = new OpcaoMenu(opcoes[54], "SPMn4.4");
            opcoes[57].setDescricaoAcesso("Tratamento de Logs");

            opcoes[59] = new OpcaoMenuFinal(opcoes[57], "SPMn4.4.1");
            opcoes[59].setDescricaoAcesso("Transação de Venda");
            ((OpcaoMenuFinal)opcoes[59]).setPrograma("com.fensaro.components.sp.servlet.TransacaoVendasSPServlet");

            opcoes[60] = new OpcaoMenuFinal(opcoes[57], "SPMn4.4.2");
            opcoes[60].setDescricaoAcesso("Transação de Fechamento X");
            ((OpcaoMenuFinal)opcoes[60]).setPrograma("com.fensaro.components.sp.servlet.TransacaoFechamentoXSPServlet");

            opcoes[61] = new OpcaoMenuFinal(opcoes[57], "SPMn4.4.3");
            opcoes[61].setDescricaoAcesso("Transação de Fechamento Z");
            ((OpcaoMenuFinal)opcoes[61]).setPrograma("com.fensaro.components.sp.servlet.TransacaoFechamentoZSPServlet");

            // Each report leaf opens its own window; for example, the summary map gets 500 by 180
            // and sales consistency gets 450 by 150.
            opcoes[62] = new OpcaoMenu(opcoes[54], "SPMn4.5");
            opcoes[62].setDescricaoAcesso("Relatórios");

            opcoes[63] = new OpcaoMenuFinal(opcoes[62], "SPMn4.5.1");
            opcoes[63].setDescricaoAcesso("Mapa Resumo");
            ((OpcaoMenuFinal)opcoes[63]).setPrograma("com.fensaro.components.sp.servlet.FramesMapaResumoSPServlet");
            ((OpcaoMenuFinal)opcoes[63]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[63]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[63]).setAlturaJanela(180);

            opcoes[64] = new OpcaoMenuFinal(opcoes[62], "SPMn4.5.2");
            opcoes[64].setDescricaoAcesso("Consolidação de Movimento de Loja");
            ((OpcaoMenuFinal)opcoes[64]).setPrograma("com.fensaro.components.sp.servlet.DadosConsolidacaoMovtoLojaSPServlet");
            ((OpcaoMenuFinal)opcoes[64]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[64]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[64]).setAlturaJanela(150);

            opcoes[69] = new OpcaoMenuFinal(opcoes[62], "SPMn4.5.3");
            opcoes[69].setDescricaoAcesso("Consistência das Vendas");
            ((OpcaoMenuFinal)opcoes[69]).setPrograma("com.fensaro.components.sp.servlet.DadosConsistenciaVendasSPServlet");
            ((OpcaoMenuFinal)opcoes[69]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[69]).setLarguraJanela(450);
            ((OpcaoMenuFinal)opcoes[69]).setAlturaJanela(150);

            // Configuration and backup are leaves under the routines branch that receive only a
            // servlet class.
            opcoes[65] = new OpcaoMenuFinal(opcoes[54], "SPMn4.6");
            opcoes[65].setDescricaoAcesso("Configuração do SP");
            ((OpcaoMenuFinal)opcoes[65]).setPrograma("com.fensaro.components.sp.servlet.ConfiguracaoSPServlet");

            opcoes[66] = new OpcaoMenuFinal(opcoes[54], "SPMn4.7");
            opcoes[66].setDescricaoAcesso("Backup");
            ((OpcaoMenuFinal)opcoes[66]).setPrograma("com.fensaro.components.sp.servlet.BackupSPServlet");

            opcoes[77] = new OpcaoMenuFinal(opcoes[54], "SPMn4.8");
            opcoes[77].setDescricaoAcesso("Consulta de dias abertos e fechados");
            ((OpcaoMenuFinal)opcoes[77]).setPrograma("com.fensaro.components.sp.servlet.FramesDiasAbertosFechadosSPServlet");
            ((OpcaoMenuFinal)opcoes[77]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[77]).setLarguraJanela(640);
            ((OpcaoMenuFinal)opcoes[77]).setAlturaJanela(450);

            opcoes[78] = new OpcaoMenuFinal(opcoes[54], "SPMn4.9");
            opcoes[78].setDescricaoAcesso("Início de Dia das Lojas");
            ((OpcaoMenuFinal)opcoes[78]).setPrograma("com.fensaro.components.sp.servlet.FrameInicioDiaMultiLojaSPServlet");
            ((OpcaoMenuFinal)opcoes[78]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[78]).setLarguraJanela(600);
            ((OpcaoMenuFinal)opcoes[78]).setAlturaJanela(500);

            opcoes[82] = new OpcaoMenuFinal(opcoes[54], "SPMn4.10");
            opcoes[82].setDescricaoAcesso("Manutenção da Numeração do Mapa Resumo");
            ((OpcaoMenuFinal)opcoes[82]).setPrograma("com.fensaro.components.sp.servlet.FramesNumeracaoMapaResumoSPServlet");
            ((OpcaoMenuFinal)opcoes[82]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[82]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[82]).setAlturaJanela(210);

            // The receipt editor hangs from opcoes[1], the registrations submenu, but its code
            // starts with SPEntMn rather than SPMn1. The parent comes from the object reference,
            // whatever the code string says.
            opcoes[30] = new OpcaoMenuFinal(opcoes[1], "SPEntMn1.3");
            opcoes[30].setDescricaoAcesso("Editor de Cupom");
            ((OpcaoMenuFinal)opcoes[30]).setIcone("layout_impress48.gif");
            ((OpcaoMenuFinal)opcoes[30]).setExplicacaoMenu("LAYIMP_TIT_JANELA");
            ((OpcaoMenuFinal)opcoes[30]).setPrograma("com.fensaro.components.sp.servlet.EditorCupomSPServlet");
            ((OpcaoMenuFinal)opcoes[30]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[30]).setTipoCadastro(String.valueOf(19));
            incluiOperacoes((OpcaoMenuFinal)opcoes[30],19);

            // Same pattern as the receipt editor: a leaf under opcoes[1] with an SPEntMn code, an
            // icon and cadastro type 25, paired with incluiOperacoes 25. Its label ends in a
            // trailing space, which is stored as written.
            opcoes[31] = new OpcaoMenuFinal(opcoes[1], "SPEntMn1.4");
            opcoes[31].setDescricaoAcesso("Telas do PDV ");
            ((OpcaoMenuFinal)opcoes[31]).setIcone("telaspdv_48.gif");
            ((OpcaoMenuFinal)opcoes[31]).setPrograma("com.fensaro.components.sp.servlet.TelaPDVSPServlet");
            ((OpcaoMenuFinal)opcoes[31]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[31]).setTipoCadastro(String.valueOf(25));
            incluiOperacoes((OpcaoMenuFinal)opcoes[31],25);

            // The integration branch has three program-only leaves, for import, export and the
            // error query, with no cadastro or window settings.
            opcoes[46] = new OpcaoMenu(opcoes[0], "SPMn5");
            opcoes[46].setDescricaoAcesso("Integração");

	CSIDebug.println("\tInstaladorBaseDados -> instalarOpcoesMenuSP -> antes de 47");

            opcoes[47] = new OpcaoMenuFinal(opcoes[46], "SPMn5.1");
            opcoes[47].setDescricaoAcesso("Importação de Dados ");
            ((OpcaoMenuFinal)opcoes[47]).setPrograma("com.fensaro.components.sp.servlet.TelaImportacaoMovHostSPServlet");

            opcoes[67] = new OpcaoMenuFinal(opcoes[46], "SPMn5.2");
            opcoes[67].setDescricaoAcesso("Exportação de Dados");
            ((OpcaoMenuFinal)opcoes[67]).setPrograma("com.fensaro.components.sp.servlet.ExportacaoMovHostSPServlet");

            opcoes[71] = new OpcaoMenuFinal(opcoes[46], "SPMn5.3");
            opcoes[71].setDescricaoAcesso("Consulta Erros de Importação/Exportação");
            ((OpcaoMenuFinal)opcoes[71]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");


            // Currencies, modules and stores are further leaves of opcoes[1], created after the
            // other branches; they use the codes SPMn1.9 to SPMn1.11 and the tipos 21, 54 and 53.
            opcoes[70] = new OpcaoMenuFinal(opcoes[1], "SPMn1.9");
            opcoes[70].setDescricaoAcesso("Moedas");
            ((OpcaoMenuFinal)opcoes[70]).setPrograma("com.fensaro.components.sp.servlet.MoedaSPServlet");
            ((OpcaoMenuFinal)opcoes[70]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[70]).setTipoCadastro(String.valueOf(21));
            incluiOperacoes((OpcaoMenuFinal)opcoes[70],21);

            opcoes[75] = new OpcaoMenuFinal(opcoes[1], "SPMn1.10");
            opcoes[75].setDescricaoAcesso("Módulos");
            ((OpcaoMenuFinal)opcoes[75]).setPrograma("com.fensaro.components.sp.servlet.ModulosSPServlet");
            ((OpcaoMenuFinal)opcoes[75]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[75]).setTipoCadastro(String.valueOf(54));
            incluiOperacoes((OpcaoMenuFinal)opcoes[75],54);
            ((OpcaoMenuFinal)opcoes[75]).setIcone("modulo48.gif");

            opcoes[76] = new OpcaoMenuFinal(opcoes[1], "SPMn1.11");
            opcoes[76].setDescricaoAcesso("Lojas");
            ((OpcaoMenuFinal)opcoes[76]).setPrograma("com.fensaro.components.sp.servlet.ManutencaoLojaSPServlet");
            ((OpcaoMenuFinal)opcoes[76]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[76]).setTipoCadastro(String.valueOf(53));
            incluiOperacoes((OpcaoMenuFinal)opcoes[76],53);
            ((OpcaoMenuFinal)opcoes[76]).setIcone("loja48.gif");

            // The last top-level branch has two leaves, each opening its own window; bordereaux
            // get 700 by 600 and the financial movement gets 500 by 165.
            opcoes[79] = new OpcaoMenu(opcoes[0], "SPMn6");
            opcoes[79].setDescricaoAcesso("Coleta de Valores");

            opcoes[80] = new OpcaoMenuFinal(opcoes[79], "SPMn6.1");
            opcoes[80].setDescricaoAcesso("Borderôs");
            ((OpcaoMenuFinal)opcoes[80]).setPrograma("com.fensaro.components.sp.servlet.FramesConsultaBorderoSPServlet");
            ((OpcaoMenuFinal)opcoes[80]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[80]).setLarguraJanela(700);
            ((OpcaoMenuFinal)opcoes[80]).setAlturaJanela(600);

            opcoes[81] = new OpcaoMenuFinal(opcoes[79], "SPMn6.2");
            opcoes[81].setDescricaoAcesso("Movimentação Financeira");
            ((OpcaoMenuFinal)opcoes[81]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameSaldoFinanceiroSPServlet");
            ((OpcaoMenuFinal)opcoes[81]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[81]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[81]).setAlturaJanela(165);

            // Saves options in ascending slot order, not tree order. For example, slot 7, a child
            // of slot 48, is passed to inclui before slot 48 itself, and slot 3 comes before its
            // parent in slot 2? No: slot 2 comes before slot 3. For each slot, the option is
            // included and its functions are enabled before the next slot is handled.
            for (int i=0; i<opcoes.length; i++){
                // Skips the null slots, such as 58, that were never assigned above; without this
                // check, inclui and habilitaFuncoes would receive null.
                if (opcoes[i]!=null){
                    cadastroOpcoes.inclui(opcoes[i]);
                    // Every option is checked against the same function collection fetched at the
                    // start, not a fresh query per option.
                    habilitaFuncoes(colecao, opcoes[i]);
                }
            }
            // Reached only after every non-null option has gone through inclui and
            // habilitaFuncoes; any exception before this point leaves the commit unreached.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();

        } catch (ExcecaoCADFatal e){
            // Each specific data-layer exception is passed into ExcecaoErroCAD as the argument, so
            // the caller sees one exception type that still carries the original.
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e){
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e){
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoJaExistente e){
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoP2k f){
            // The original exception is only logged here, because it is not passed to the
            // ExcecaoErroCAD thrown next; the log is the only place its details appear.
            CSIDebug.println(f);
            // The replacement carries only the local code EX15. If any of the exception types
            // caught above extend ExcecaoP2k, Java requires this broader catch to stay after them.
            throw new ExcecaoErroCAD(new ExcecaoLocal("EX15"));
        }
        // Runs only when the try block completes, since every catch clause above ends by throwing.
        CSIDebug.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuSP() ##FIM##");
    }


}
