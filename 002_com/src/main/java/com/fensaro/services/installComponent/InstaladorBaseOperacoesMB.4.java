/*
 * Wires MB keys to macro-operation state transitions in the operations store. instalarTeclas opens
 * a transaction and builds EstadoPDV values by name. It then fetches each needed
 * EstadoMacroOperacao by a (state, code) pair. For every key name it either loads the stored
 * Tecla, adds any missing flows and updates it, or builds a new Tecla with its flows and inserts
 * it. All state lookups finish before any key is written, and the commit runs only after the last
 * key block. Flows already linked are skipped, so the method can run again over an installed base.
 * criarTeclas only builds an in-memory array holding an ENTRA key.
 */
package com.fensaro.services.installComponent;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/*
 * Installs the keys and key-state flows used by the MB (Mata Burro) operations,
 * and creates the initial key set.
 */
public class InstaladorBaseOperacoesMB extends InstaladorBaseOperacoesComponente {

    /**
     * Runs the whole MB key installation as one unit of work: transaction start, state lookups,
     * fetch-or-create for each key, then commit. Every key block follows the same shape. Adding a
     * key means adding its (state, code) lookups above and a new block below, with its flows
     * listed in both the update branch and the create branch, since each branch keeps its own
     * list. An ExcecaoP2k raised on the way is printed and replaced by an Error, which is
     * unchecked and so reaches callers that only handle ExcecaoErroCAD.
     */
    public void instalarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Instalando teclas do Mata Burro...");
        // Declared before the try so that every key block inside can write to it. The array itself
        // is created only after all state lookups have returned. Each slot then holds the Tecla
        // handled by one block, whether it was loaded from the store or newly built.
        Tecla tecla[];
        try {
            // Registry of macro-operation states. Every EstadoMacroOperacao used below is read
            // from it with busca, and none of those reads has a fallback. The method therefore
            // relies on this registry already holding each (state, code) pair it asks for.
            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            // Key registry. busca looks a key up by name, and the catch blocks below show that an
            // absent key is reported as ExcecaoObjetoInexistente. atualiza saves a key that was
            // found, and inclui saves a key that was newly built. All of these calls run under the
            // transaction opened on the next line.
            CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();
            // Opens the transaction that the commitTransaction call at the end of the try closes,
            // so every atualiza and inclui below runs inside it. If an ExcecaoP2k interrupts the
            // sequence, control jumps to the catch, which does not call commitTransaction.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
            // Single-argument EstadoPDV values carry only a state name. All of these state objects
            // are used only to build ChaveEstadoMacroOperacao keys for busca below; none of them
            // is written to the store by this method.
            EstadoPDV estOpcaoMB = new EstadoPDV("ESTADO_OPCAO_MB");
            EstadoPDV estSolCodProdMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_PRODUTO_MB");
            EstadoPDV estSolQuantEtiqMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB");
            EstadoPDV estSolCodGondolaProdMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_PRODUTO_GONDOLA_MB");
            EstadoPDV estSolQuantEtiqGondolaMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_GONDOLA_MB");
            EstadoPDV estOpcaoGondolaMB = new EstadoPDV("ESTADO_OPCAO_GONDOLA_MB");
            EstadoPDV estOpcaoInventarioMB = new EstadoPDV("ESTADO_OPCAO_INVENTARIO_MB");
            EstadoPDV estSolMercInicioMB = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB");
            EstadoPDV estSolMercFimMB = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB");
            // The three-argument EstadoPDV form adds a field name and a fully qualified class
            // name. The two merchandise-range states built here use javax.swing.JTextField with
            // MB_DADO3 and MB_DADO4. The single-argument estSolMercInicioMB and estSolMercFimMB
            // above are separate objects with their own lookups.
            EstadoPDV estSolMercInicioMB_2 = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB_2", "MB_DADO3", "javax.swing.JTextField");
            EstadoPDV estSolMercFimMB_2 = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB_2", "MB_DADO4", "javax.swing.JTextField");
            // The date states name com.fensaro.services.gui.dataInput.CSIDate as their class. The
            // plain date variants and the promotion date variants reuse the same field names:
            // MB_DADO1 for both start dates and MB_DADO2 for both end dates. They carry different
            // state names.
            EstadoPDV estSolicitaDataInicial = new EstadoPDV("ESTADO_SOLICITA_DATA_INICIAL_MB", "MB_DADO1", "com.fensaro.services.gui.dataInput.CSIDate");
            EstadoPDV estSolicitaDataFinal = new EstadoPDV("ESTADO_SOLICITA_DATA_FINAL_MB", "MB_DADO2", "com.fensaro.services.gui.dataInput.CSIDate");
            EstadoPDV estSolicitaDataInicialPromocao = new EstadoPDV("ESTADO_SOLICITA_DATA_INICIAL_PROMOCAO_MB", "MB_DADO1", "com.fensaro.services.gui.dataInput.CSIDate");
            EstadoPDV estSolicitaDataFinalPromocao = new EstadoPDV("ESTADO_SOLICITA_DATA_FINAL_PROMOCAO_MB", "MB_DADO2", "com.fensaro.services.gui.dataInput.CSIDate");
            // estSolQuantEtiqIntegracaoMB and estSolCodRFMB use the name-only form, like the
            // product, quantity and gondola states above. Only their names go into the lookup
            // keys.
            EstadoPDV estSolQuantEtiqIntegracaoMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_INTEGRACAO_MB");
            EstadoPDV estSolCodRFMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_RF_MB");
            // From here on, the states for print location, counting points and printer settings
            // all use the three-argument form with javax.swing.JTextField. Each has its own field
            // name, from COD_LOCAL through TEMPO_ESPERA_ENTRE_VOLUMES, and no field name repeats
            // among these eight.
            EstadoPDV estSolLocalImpressaoMB = new EstadoPDV("ESTADO_SOLICITA_LOCAL_IMPRESSAO_MB", "COD_LOCAL", "javax.swing.JTextField");
            EstadoPDV estSolPontoContagemMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_CONTAGEM_MB", "COD_PONTO", "javax.swing.JTextField");
            EstadoPDV estSolPontoInicialMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_INICIAL_MB", "PONTO_INICIAL", "javax.swing.JTextField");
            EstadoPDV estSolPontoFinalMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_FINAL_MB", "PONTO_FINAL", "javax.swing.JTextField");
            // Each of the four states estSolPortaMB through estSolTempoEsperaMB is paired with one
            // code for ENTRA and one for VOLTA. For ENTRA the codes are "1137", "1138", "1139" and
            // "1140", in that order. For VOLTA the code is "1102" for estSolPortaMB and "1134" for
            // the other three.
            EstadoPDV estSolPortaMB = new EstadoPDV("ESTADO_SOLICITA_PORTA_MB", "PORTA", "javax.swing.JTextField");
            EstadoPDV estSolVelocidadeMB = new EstadoPDV("ESTADO_SOLICITA_VELOCIDADE_MB", "VELOCIDADE_IMPRESSAO", "javax.swing.JTextField");
            EstadoPDV estSolQtdeLinhasVolumeMB = new EstadoPDV("ESTADO_SOL_QTDE_LINHAS_VOLUME_MB", "QTDE_LINHAS_VOLUME", "javax.swing.JTextField");
            EstadoPDV estSolTempoEsperaMB = new EstadoPDV("ESTADO_SOL_TEMPO_ESPERA_VOLUMES_MB", "TEMPO_ESPERA_ENTRE_VOLUMES", "javax.swing.JTextField");
            // Each busca below wraps one EstadoPDV and a four-digit code string in a
            // ChaveEstadoMacroOperacao, then casts the result to EstadoMacroOperacao. The estN
            // numbers only follow lookup order. Which key a record is attached to is decided
            // further down, so a record is identified by its (state, code) pair, not by its
            // variable name.
            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
            // Example of a lookup: the pair (estOpcaoMB, "1101") yields est0, which is later
            // attached only to TECLA_OPCAO_PRODUTO. The same code string appears with several
            // states, and the same state appears with several codes, so both parts are needed to
            // pick one record.
            EstadoMacroOperacao est0 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1101"));
            // est1 and est4 share estSolQuantEtiqMB but differ in code: est1 ("1102") goes to
            // VOLTA and est4 ("1107") goes to ENTRA. This is how one input state becomes reachable
            // from two different keys.
            EstadoMacroOperacao est1 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1102"));
            // est2 pairs estOpcaoMB with "1103" and feeds TECLA_OPCAO_GONDOLA. Further down, est11
            // pairs "1103" with estSolMercInicioMB and est51 pairs it with
            // estSolQuantEtiqGondolaMB, and both of those feed VOLTA instead.
            EstadoMacroOperacao est2 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1103"));
            EstadoMacroOperacao est3 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1104"));
            EstadoMacroOperacao est4 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1107"));
            EstadoMacroOperacao est5 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1106"));
            EstadoMacroOperacao est6 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1105"));
            // est7 opens the "1108" group. The pairs est7, est8, est15, est16, est40, est41,
            // est65, est66, est76, est77, est114 to est117, est137 and est138 all use that code,
            // and they appear only in the TECLA_IMPRESSAO_ETIQUETAS block, never in another key's
            // block.
            EstadoMacroOperacao est7 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1108"));
            // est8 shows why both parts of the key matter. It shares "1108" with est7 but starts
            // from estSolQuantEtiqMB, so TECLA_IMPRESSAO_ETIQUETAS gets one flow from the product
            // code state and a separate one from the quantity state.
            EstadoMacroOperacao est8 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1108"));
            EstadoMacroOperacao est9 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1109"));
            EstadoMacroOperacao est10 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1110"));
            // For the first merchandise-range states, estSolMercInicioMB reaches VOLTA through
            // "1103" (est11) and ENTRA through "1112" (est12). estSolMercFimMB reaches VOLTA
            // through "1113" (est13) and ENTRA through "1114" (est14).
            EstadoMacroOperacao est11 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1103"));
            EstadoMacroOperacao est12 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1112"));
            EstadoMacroOperacao est13 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1113"));
            EstadoMacroOperacao est14 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1114"));
            EstadoMacroOperacao est15 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1108"));
            EstadoMacroOperacao est16 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1108"));
            // est17 opens the "1115" group. The pairs est17 to est20, est45, est46, est61, est62,
            // est74, est75, est85, est86, est110 to est113, est139 and est140 all go to
            // TECLA_CANC_IMP_ETIQUETAS, with one pair per state in that group, so the key gets a
            // flow from each of those states.
            EstadoMacroOperacao est17 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1115"));
            EstadoMacroOperacao est18 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1115"));
            EstadoMacroOperacao est19 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1115"));
            EstadoMacroOperacao est20 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1115"));
            // est21 pairs estOpcaoMB with "1199" and is attached to VOLTA. VOLTA therefore has a
            // flow from the option state itself, not only from the input states.
            EstadoMacroOperacao est21 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1199"));
            // est22 opens the "1117" group used by PROCESSA_LOTE: est22 to est26, est47, est48,
            // est57, est58, est87 to est91, est131, est132 and est143 to est151. Together these
            // give one pair for each EstadoPDV built above.
            EstadoMacroOperacao est22 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1117"));
            EstadoMacroOperacao est23 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1117"));
            EstadoMacroOperacao est24 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1117"));
            EstadoMacroOperacao est25 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1117"));
            EstadoMacroOperacao est26 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1117"));
            // est27 opens the "1116" group. It is built the same way as the "1117" group, with one
            // pair per EstadoPDV created above, and every pair in it goes to CARREGA_BASE_AUTO.
            EstadoMacroOperacao est27 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1116"));
            EstadoMacroOperacao est28 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1116"));
            EstadoMacroOperacao est29 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1116"));
            EstadoMacroOperacao est30 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1116"));
            EstadoMacroOperacao est31 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1116"));
            repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1118"));
            // est33 to est36, together with est42, est43, est63, est64, est72, est73, est83,
            // est84, est141 and est142, are "1118" pairs for the input states. They feed
            // TECLA_MODIFICA_LAYOUT_MB together with est118 (estOpcaoMB, "1136").
            EstadoMacroOperacao est33 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodProdMB, "1118"));
            EstadoMacroOperacao est34 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqMB, "1118"));
            EstadoMacroOperacao est35 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB, "1118"));
            EstadoMacroOperacao est36 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB, "1118"));
            // For the gondola product and quantity states, ENTRA takes "1107" (est37) and "1105"
            // (est39). Both ENTRA and VOLTA take "1106" (est38), and VOLTA takes "1103" from the
            // gondola quantity state (est51).
            EstadoMacroOperacao est37 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1107"));
            EstadoMacroOperacao est38 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1106"));
            EstadoMacroOperacao est39 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1105"));
            EstadoMacroOperacao est40 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1108"));
            EstadoMacroOperacao est41 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1108"));
            EstadoMacroOperacao est42 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1118"));
            EstadoMacroOperacao est43 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1118"));
            EstadoMacroOperacao est45 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1115"));
            EstadoMacroOperacao est46 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1115"));
            EstadoMacroOperacao est47 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1117"));
            EstadoMacroOperacao est48 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1117"));
            EstadoMacroOperacao est49 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodGondolaProdMB, "1116"));
            EstadoMacroOperacao est50 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1116"));
            EstadoMacroOperacao est51 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqGondolaMB, "1103"));
            // est52 pairs estOpcaoMB with "1119" and goes to TECLA_GONDOLA_ALEATORIA alongside
            // est9. That key therefore has flows from both estOpcaoMB and estOpcaoGondolaMB.
            EstadoMacroOperacao est52 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1119"));
            // The date states follow a fixed pattern. The start date reaches VOLTA through "1102"
            // (est53) and ENTRA through "1120" (est54). The end date reaches ENTRA through "1121"
            // (est55) and VOLTA through "1106" (est56).
            EstadoMacroOperacao est53 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1102"));
            EstadoMacroOperacao est54 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1120"));
            EstadoMacroOperacao est55 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1121"));
            EstadoMacroOperacao est56 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1106"));
            EstadoMacroOperacao est57 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1117"));
            EstadoMacroOperacao est58 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1117"));
            EstadoMacroOperacao est59 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1116"));
            EstadoMacroOperacao est60 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1116"));
            EstadoMacroOperacao est61 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1115"));
            EstadoMacroOperacao est62 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1115"));
            EstadoMacroOperacao est63 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1118"));
            EstadoMacroOperacao est64 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1118"));
            EstadoMacroOperacao est65 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicial, "1108"));
            EstadoMacroOperacao est66 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinal, "1108"));
            // est67 pairs estOpcaoMB with "1123" and is the only flow of TECLA_OPCAO_PROMOCAO.
            EstadoMacroOperacao est67 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1123"));
            // The promotion date states repeat the date pattern with some codes of their own. The
            // start date takes "1102" to VOLTA (est68) and "1145" to ENTRA (est69). The end date
            // takes "1122" to ENTRA (est70) and "1106" to VOLTA (est71).
            EstadoMacroOperacao est68 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1102"));
            EstadoMacroOperacao est69 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1145"));
            EstadoMacroOperacao est70 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1122"));
            EstadoMacroOperacao est71 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1106"));
            EstadoMacroOperacao est72 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1118"));
            EstadoMacroOperacao est73 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1118"));
            EstadoMacroOperacao est74 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1115"));
            EstadoMacroOperacao est75 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1115"));
            EstadoMacroOperacao est76 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1108"));
            EstadoMacroOperacao est77 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1108"));
            // est78 (estOpcaoMB, "1124") is the only flow of TECLA_OPCAO_INTEGRACAO. After it, the
            // integration quantity state takes "1102" to VOLTA and "1107" to ENTRA. The RF code
            // state takes "1106" to VOLTA and "1125" to ENTRA.
            EstadoMacroOperacao est78 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1124"));
            EstadoMacroOperacao est79 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1102"));
            EstadoMacroOperacao est80 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1107"));
            EstadoMacroOperacao est81 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1106"));
            EstadoMacroOperacao est82 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1125"));
            EstadoMacroOperacao est83 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1118"));
            EstadoMacroOperacao est84 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1118"));
            EstadoMacroOperacao est85 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1115"));
            EstadoMacroOperacao est86 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1115"));
            EstadoMacroOperacao est87 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1117"));
            EstadoMacroOperacao est88 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1117"));
            EstadoMacroOperacao est89 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1117"));
            EstadoMacroOperacao est90 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1117"));
            EstadoMacroOperacao est91 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1117"));
            EstadoMacroOperacao est92 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoGondolaMB, "1116"));
            EstadoMacroOperacao est93 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataInicialPromocao, "1116"));
            EstadoMacroOperacao est94 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolicitaDataFinalPromocao, "1116"));
            EstadoMacroOperacao est95 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQuantEtiqIntegracaoMB, "1116"));
            EstadoMacroOperacao est96 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolCodRFMB, "1116"));
            // est97 and est98 both start from estOpcaoMB, with "1126" and "1127". est97 goes to
            // CARREGA_ARQUIVO and est98 to INVENTARIO. Each of those two keys also gets one
            // estOpcaoInventarioMB pair: est100 with "1128" and est101 with "1129".
            EstadoMacroOperacao est97 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1126"));
            EstadoMacroOperacao est98 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1127"));
            EstadoMacroOperacao est99 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1111"));
            EstadoMacroOperacao est100 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1128"));
            EstadoMacroOperacao est101 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1129"));
            // estSolLocalImpressaoMB uses "1130" for ENTRA (est103) and "1135" for VOLTA (est102).
            // The counting, start and end point states use "1131", "1132" and "1133" for ENTRA,
            // and all three share "1134" for VOLTA.
            EstadoMacroOperacao est102 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1135"));
            EstadoMacroOperacao est103 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1130"));
            EstadoMacroOperacao est104 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1131"));
            EstadoMacroOperacao est105 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1134"));
            EstadoMacroOperacao est106 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1132"));
            EstadoMacroOperacao est107 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1134"));
            EstadoMacroOperacao est108 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1133"));
            EstadoMacroOperacao est109 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1134"));
            EstadoMacroOperacao est110 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1115"));
            EstadoMacroOperacao est111 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1115"));
            EstadoMacroOperacao est112 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1115"));
            EstadoMacroOperacao est113 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1115"));
            EstadoMacroOperacao est114 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1108"));
            EstadoMacroOperacao est115 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1108"));
            EstadoMacroOperacao est116 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1108"));
            EstadoMacroOperacao est117 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1108"));
            // est118 (estOpcaoMB, "1136") belongs to TECLA_MODIFICA_LAYOUT_MB, not to any of the
            // option keys, even though it starts from the option state like est0 or est67.
            EstadoMacroOperacao est118 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoMB, "1136"));
            EstadoMacroOperacao est119 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPortaMB, "1102"));
            EstadoMacroOperacao est120 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPortaMB, "1137"));
            EstadoMacroOperacao est121 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolVelocidadeMB, "1138"));
            EstadoMacroOperacao est122 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQtdeLinhasVolumeMB, "1139"));
            EstadoMacroOperacao est123 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolTempoEsperaMB, "1140"));
            EstadoMacroOperacao est124 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolVelocidadeMB, "1134"));
            EstadoMacroOperacao est125 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQtdeLinhasVolumeMB, "1134"));
            EstadoMacroOperacao est126 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolTempoEsperaMB, "1134"));
            // The second merchandise-range states use "1142" and "1141" for ENTRA (est127, est128)
            // and "1106" for VOLTA (est129, est130). They use "1144" and "1143" for
            // TECLA_OPCAO_PRODUTO (est135, est136).
            EstadoMacroOperacao est127 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1142"));
            EstadoMacroOperacao est128 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1141"));
            EstadoMacroOperacao est129 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1106"));
            EstadoMacroOperacao est130 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1106"));
            EstadoMacroOperacao est131 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1117"));
            EstadoMacroOperacao est132 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1117"));
            EstadoMacroOperacao est133 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1116"));
            EstadoMacroOperacao est134 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1116"));
            EstadoMacroOperacao est135 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1144"));
            EstadoMacroOperacao est136 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1143"));
            EstadoMacroOperacao est137 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1108"));
            EstadoMacroOperacao est138 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1108"));
            EstadoMacroOperacao est139 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1115"));
            EstadoMacroOperacao est140 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1115"));
            EstadoMacroOperacao est141 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercInicioMB_2, "1118"));
            EstadoMacroOperacao est142 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolMercFimMB_2, "1118"));
            // est143 to est151 extend the "1117" group to the inventory option state and the
            // configuration input states, and est152 to est160 do the same for "1116". These are
            // the last lookups, so no key is touched until all of them have returned.
            EstadoMacroOperacao est143 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1117"));
            EstadoMacroOperacao est144 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1117"));
            EstadoMacroOperacao est145 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1117"));
            EstadoMacroOperacao est146 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1117"));
            EstadoMacroOperacao est147 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1117"));
            EstadoMacroOperacao est148 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPortaMB, "1117"));
            EstadoMacroOperacao est149 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolVelocidadeMB, "1117"));
            EstadoMacroOperacao est150 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQtdeLinhasVolumeMB, "1117"));
            EstadoMacroOperacao est151 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolTempoEsperaMB, "1117"));
            EstadoMacroOperacao est152 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estOpcaoInventarioMB, "1116"));
            EstadoMacroOperacao est153 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolLocalImpressaoMB, "1116"));
            EstadoMacroOperacao est154 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoContagemMB, "1116"));
            EstadoMacroOperacao est155 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoInicialMB, "1116"));
            EstadoMacroOperacao est156 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPontoFinalMB, "1116"));
            EstadoMacroOperacao est157 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolPortaMB, "1116"));
            EstadoMacroOperacao est158 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolVelocidadeMB, "1116"));
            EstadoMacroOperacao est159 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolQtdeLinhasVolumeMB, "1116"));
            EstadoMacroOperacao est160 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estSolTempoEsperaMB, "1116"));
            // From here each key is handled in its own try. busca fetches the key by name, and
            // then one of two paths runs. The update path adds each flow in a separate try and
            // ends with atualiza. When busca throws ExcecaoObjetoInexistente, the create path
            // builds the Tecla, sets its description, adds the flows and ends with inclui.
            CSIDebug.println("Incluindo/Atualizando as teclas no banco");
            // Sized 17 so that indices 0 to 16 are valid. Each block below writes to its own fixed
            // index, so reordering the blocks does not change which slot holds which key.
            tecla = new Tecla[17];
            try {
                // ChaveString("ENTRA") carries the stored key name. The catch at the end of this
                // try spans the whole block, so an ExcecaoObjetoInexistente raised by a flow
                // insertion or by atualiza would also send control into the create path below.
                tecla[0] = (Tecla) cadTeclas.busca(new ChaveString("ENTRA"));
                try {
                    // Adding a flow the key already holds raises ExcecaoObjetoJaExistente.
                    // Catching and ignoring it for each call lets the remaining flows still be
                    // tried. Example: if est4 is already linked, this call raises, the empty catch
                    // swallows it, and est5 is tried next.
                    tecla[0].incluiFluxoEstado(est4);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est5);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est6);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est12);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est14);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est37);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est38);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est39);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est54);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est55);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est69);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est70);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est80);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est82);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est103);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est104);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est106);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est108);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est120);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est121);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est122);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est123);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est127);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[0].incluiFluxoEstado(est128);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                // atualiza runs only after every incluiFluxoEstado attempt above, so the key is
                // saved once with all newly added flows. Any exception other than the ignored
                // ExcecaoObjetoJaExistente skips this call and leaves the block.
                cadTeclas.atualiza(tecla[0]);
                // The logged label adds a TECLA_ prefix to the stored name ENTRA, so searching the
                // log for the key name alone will not match exact labels.
                CSIDebug.println("Tecla Atualizada: " + "TECLA_ENTRA");
            } catch (ExcecaoObjetoInexistente e) {
                // Reached when busca reports no stored ENTRA key; the number 1 is passed to the
                // Tecla constructor as it stands. The following statement casts the key to
                // TeclaPressionada to set its description from message key INST148, and that cast
                // throws ClassCastException if the built object is not a TeclaPressionada. The
                // description is set only on this path, so a key that is already stored keeps
                // whatever description it had.
                tecla[0] = new Tecla("ENTRA", 1);
                ((TeclaPressionada) tecla[0]).setDescricao(Mensagens.getDescricao("INST148"));
                // Unlike the update path, these insertions are not guarded. Any exception from
                // them, including ExcecaoObjetoJaExistente, propagates out of this block instead
                // of being skipped.
                tecla[0].incluiFluxoEstado(est4);
                tecla[0].incluiFluxoEstado(est6);
                tecla[0].incluiFluxoEstado(est12);
                tecla[0].incluiFluxoEstado(est14);
                tecla[0].incluiFluxoEstado(est37);
                tecla[0].incluiFluxoEstado(est38);
                tecla[0].incluiFluxoEstado(est39);
                tecla[0].incluiFluxoEstado(est54);
                tecla[0].incluiFluxoEstado(est55);
                tecla[0].incluiFluxoEstado(est69);
                tecla[0].incluiFluxoEstado(est70);
                tecla[0].incluiFluxoEstado(est80);
                tecla[0].incluiFluxoEstado(est82);
                tecla[0].incluiFluxoEstado(est103);
                tecla[0].incluiFluxoEstado(est104);
                tecla[0].incluiFluxoEstado(est106);
                tecla[0].incluiFluxoEstado(est108);
                tecla[0].incluiFluxoEstado(est120);
                tecla[0].incluiFluxoEstado(est121);
                tecla[0].incluiFluxoEstado(est122);
                tecla[0].incluiFluxoEstado(est123);
                tecla[0].incluiFluxoEstado(est127);
                tecla[0].incluiFluxoEstado(est128);
                // inclui, not atualiza, stores the newly built key. It runs only after all flows
                // are attached, so the key is inserted complete in a single call.
                cadTeclas.inclui(tecla[0]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_ENTRA");
            }
            try {
                // VOLTA collects the "1102", "1106" and "1134" pairs plus several codes specific
                // to individual states, all listed above. Its block has the same fetch-or-create
                // shape as ENTRA's.
                tecla[1] = (Tecla) cadTeclas.busca(new ChaveString("VOLTA"));
                try {
                    // VOLTA's first flow on the update path is est1, the "1102" pair of
                    // estSolQuantEtiqMB. Like every flow on this path, it is tried on its own, so
                    // a flow that is already linked does not stop the rest.
                    tecla[1].incluiFluxoEstado(est1);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est3);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est5);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est11);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est13);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est21);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est38);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est51);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est53);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est56);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est68);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est71);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est79);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est81);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est99);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est102);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est105);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est107);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est109);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est119);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est124);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est125);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est126);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est129);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[1].incluiFluxoEstado(est130);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                // VOLTA is saved separately from ENTRA. A failure here leaves ENTRA already
                // written inside the open transaction, and it is committed or not together with
                // everything else.
                cadTeclas.atualiza(tecla[1]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_VOLTA");
            } catch (ExcecaoObjetoInexistente e) {
                // Like ENTRA, a new VOLTA key takes INST148 for its description. Among the keys
                // this method builds, the description key differs only for PROCESSA_LOTE and
                // CARREGA_BASE_AUTO (INST245) and for INVENTARIO (INST393).
                tecla[1] = new Tecla("VOLTA", 1);
                ((TeclaPressionada) tecla[1]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[1].incluiFluxoEstado(est1);
                tecla[1].incluiFluxoEstado(est3);
                tecla[1].incluiFluxoEstado(est5);
                tecla[1].incluiFluxoEstado(est11);
                tecla[1].incluiFluxoEstado(est13);
                tecla[1].incluiFluxoEstado(est21);
                tecla[1].incluiFluxoEstado(est38);
                tecla[1].incluiFluxoEstado(est51);
                tecla[1].incluiFluxoEstado(est53);
                tecla[1].incluiFluxoEstado(est56);
                tecla[1].incluiFluxoEstado(est68);
                tecla[1].incluiFluxoEstado(est71);
                tecla[1].incluiFluxoEstado(est79);
                tecla[1].incluiFluxoEstado(est81);
                tecla[1].incluiFluxoEstado(est102);
                tecla[1].incluiFluxoEstado(est105);
                tecla[1].incluiFluxoEstado(est107);
                tecla[1].incluiFluxoEstado(est109);
                tecla[1].incluiFluxoEstado(est119);
                tecla[1].incluiFluxoEstado(est124);
                tecla[1].incluiFluxoEstado(est125);
                tecla[1].incluiFluxoEstado(est126);
                tecla[1].incluiFluxoEstado(est129);
                tecla[1].incluiFluxoEstado(est130);
                cadTeclas.inclui(tecla[1]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_VOLTA");
            }
            try {
                // TECLA_OPCAO_PRODUTO holds three flows: est0 from estOpcaoMB, and est135 and
                // est136 from the second merchandise-range states.
                tecla[2] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_OPCAO_PRODUTO"));
                try {
                    tecla[2].incluiFluxoEstado(est0);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[2].incluiFluxoEstado(est135);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[2].incluiFluxoEstado(est136);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[2]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_OPCAO_PRODUTO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[2] = new Tecla("TECLA_OPCAO_PRODUTO", 1);
                ((TeclaPressionada) tecla[2]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[2].incluiFluxoEstado(est0);
                tecla[2].incluiFluxoEstado(est135);
                tecla[2].incluiFluxoEstado(est136);
                cadTeclas.inclui(tecla[2]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_OPCAO_PRODUTO");
            }
            try {
                // TECLA_OPCAO_GONDOLA has a single flow, est2 (estOpcaoMB, "1103"). The inner try
                // around it keeps a rerun from failing when that flow is already linked.
                tecla[3] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_OPCAO_GONDOLA"));
                try {
                    tecla[3].incluiFluxoEstado(est2);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[3]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_OPCAO_GONDOLA");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[3] = new Tecla("TECLA_OPCAO_GONDOLA", 1);
                ((TeclaPressionada) tecla[3]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[3].incluiFluxoEstado(est2);
                cadTeclas.inclui(tecla[3]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_OPCAO_GONDOLA");
            }
            try {
                // TECLA_IMPRESSAO_ETIQUETAS draws its flows only from the "1108" pairs looked up
                // above.
                tecla[4] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_IMPRESSAO_ETIQUETAS"));
                try {
                    tecla[4].incluiFluxoEstado(est7);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est8);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est15);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est16);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est40);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est41);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est65);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est66);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est76);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est77);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est114);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est115);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est116);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est117);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est137);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[4].incluiFluxoEstado(est138);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[4]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_IMPRESSAO_ETIQUETAS");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[4] = new Tecla("TECLA_IMPRESSAO_ETIQUETAS", 1);
                ((TeclaPressionada) tecla[4]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[4].incluiFluxoEstado(est7);
                tecla[4].incluiFluxoEstado(est8);
                tecla[4].incluiFluxoEstado(est15);
                tecla[4].incluiFluxoEstado(est16);
                tecla[4].incluiFluxoEstado(est40);
                tecla[4].incluiFluxoEstado(est41);
                tecla[4].incluiFluxoEstado(est65);
                tecla[4].incluiFluxoEstado(est66);
                tecla[4].incluiFluxoEstado(est114);
                tecla[4].incluiFluxoEstado(est115);
                tecla[4].incluiFluxoEstado(est116);
                tecla[4].incluiFluxoEstado(est117);
                tecla[4].incluiFluxoEstado(est137);
                tecla[4].incluiFluxoEstado(est138);
                cadTeclas.inclui(tecla[4]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_IMPRESSAO_ETIQUETAS");
            }
            try {
                // TECLA_MODIFICA_LAYOUT_MB takes the "1118" pairs plus est118. To offer this key
                // from another input state, add a "1118" lookup above and an entry in both of this
                // block's lists.
                tecla[5] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_MODIFICA_LAYOUT_MB"));
                try {
                    tecla[5].incluiFluxoEstado(est33);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est34);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est35);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est36);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est42);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est43);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est63);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est64);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est72);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est73);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est83);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est84);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est118);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est141);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[5].incluiFluxoEstado(est142);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[5]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_MODIFICA_LAYOUT_MB");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[5] = new Tecla("TECLA_MODIFICA_LAYOUT_MB", 1);
                ((TeclaPressionada) tecla[5]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[5].incluiFluxoEstado(est33);
                tecla[5].incluiFluxoEstado(est34);
                tecla[5].incluiFluxoEstado(est35);
                tecla[5].incluiFluxoEstado(est36);
                tecla[5].incluiFluxoEstado(est42);
                tecla[5].incluiFluxoEstado(est43);
                tecla[5].incluiFluxoEstado(est63);
                tecla[5].incluiFluxoEstado(est64);
                tecla[5].incluiFluxoEstado(est72);
                tecla[5].incluiFluxoEstado(est73);
                tecla[5].incluiFluxoEstado(est83);
                tecla[5].incluiFluxoEstado(est84);
                tecla[5].incluiFluxoEstado(est118);
                tecla[5].incluiFluxoEstado(est141);
                tecla[5].incluiFluxoEstado(est142);
                cadTeclas.inclui(tecla[5]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_MODIFICA_LAYOUT_MB");
            }
            try {
                // TECLA_MUDA_PARAM_MB gets no flows in this method. When found, it is passed to
                // atualiza as loaded. When absent, it is inserted carrying only its description.
                tecla[7] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_MUDA_PARAM_MB"));
                cadTeclas.atualiza(tecla[7]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_MUDA_PARAM_MB");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[7] = new Tecla("TECLA_MUDA_PARAM_MB", 1);
                ((TeclaPressionada) tecla[7]).setDescricao(Mensagens.getDescricao("INST148"));
                cadTeclas.inclui(tecla[7]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_MUDA_PARAM_MB");
            }
            try {
                // TECLA_GONDOLA_ALEATORIA is reachable from two option states: est9 from
                // estOpcaoGondolaMB with "1109", and est52 from estOpcaoMB with "1119".
                tecla[8] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_GONDOLA_ALEATORIA"));
                try {
                    tecla[8].incluiFluxoEstado(est9);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[8].incluiFluxoEstado(est52);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[8]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_GONDOLA_ALEATORIA");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[8] = new Tecla("TECLA_GONDOLA_ALEATORIA", 1);
                ((TeclaPressionada) tecla[8]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[8].incluiFluxoEstado(est9);
                tecla[8].incluiFluxoEstado(est52);
                cadTeclas.inclui(tecla[8]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_GONDOLA_ALEATORIA");
            }
            try {
                // TECLA_GONDOLA_MERCADOLOGICO has a single flow, est10 (estOpcaoGondolaMB,
                // "1110").
                tecla[9] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_GONDOLA_MERCADOLOGICO"));
                try {
                    tecla[9].incluiFluxoEstado(est10);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[9]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_GONDOLA_MERCADOLOGICO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[9] = new Tecla("TECLA_GONDOLA_MERCADOLOGICO", 1);
                ((TeclaPressionada) tecla[9]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[9].incluiFluxoEstado(est10);
                cadTeclas.inclui(tecla[9]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_GONDOLA_MERCADOLOGICO");
            }
            try {
                // TECLA_CANC_IMP_ETIQUETAS takes the whole "1115" group, so it is attached to
                // every state that has a "1115" lookup above.
                tecla[10] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_CANC_IMP_ETIQUETAS"));
                try {
                    tecla[10].incluiFluxoEstado(est17);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est18);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est19);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est20);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est45);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est46);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est61);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est62);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est74);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est75);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est85);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est86);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est110);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est111);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est112);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est113);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est139);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[10].incluiFluxoEstado(est140);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[10]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_CANC_IMP_ETIQUETAS");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[10] = new Tecla("TECLA_CANC_IMP_ETIQUETAS", 1);
                ((TeclaPressionada) tecla[10]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[10].incluiFluxoEstado(est17);
                tecla[10].incluiFluxoEstado(est18);
                tecla[10].incluiFluxoEstado(est19);
                tecla[10].incluiFluxoEstado(est20);
                tecla[10].incluiFluxoEstado(est45);
                tecla[10].incluiFluxoEstado(est46);
                tecla[10].incluiFluxoEstado(est61);
                tecla[10].incluiFluxoEstado(est62);
                tecla[10].incluiFluxoEstado(est74);
                tecla[10].incluiFluxoEstado(est75);
                tecla[10].incluiFluxoEstado(est85);
                tecla[10].incluiFluxoEstado(est86);
                tecla[10].incluiFluxoEstado(est110);
                tecla[10].incluiFluxoEstado(est111);
                tecla[10].incluiFluxoEstado(est112);
                tecla[10].incluiFluxoEstado(est113);
                tecla[10].incluiFluxoEstado(est139);
                tecla[10].incluiFluxoEstado(est140);
                cadTeclas.inclui(tecla[10]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_CANC_IMP_ETIQUETAS");
            }
            try {
                // The stored name is PROCESSA_LOTE, while the log messages below print
                // TECLA_PROCESSAMENTO_LOTE. Both paths attach the "1117" group, one flow per
                // EstadoPDV built at the top.
                tecla[11] = (Tecla) cadTeclas.busca(new ChaveString("PROCESSA_LOTE"));
                try {
                    tecla[11].incluiFluxoEstado(est22);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est23);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est24);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est25);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est26);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est47);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est48);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est57);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est58);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est87);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est88);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est89);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est90);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est91);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est131);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est132);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est143);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est144);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est145);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est146);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est147);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est148);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est149);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est150);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[11].incluiFluxoEstado(est151);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[11]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_PROCESSAMENTO_LOTE");
            } catch (ExcecaoObjetoInexistente e) {
                // A new PROCESSA_LOTE key takes INST245, the description key it shares with
                // CARREGA_BASE_AUTO.
                tecla[11] = new Tecla("PROCESSA_LOTE", 1);
                ((TeclaPressionada) tecla[11]).setDescricao(Mensagens.getDescricao("INST245"));
                tecla[11].incluiFluxoEstado(est22);
                tecla[11].incluiFluxoEstado(est23);
                tecla[11].incluiFluxoEstado(est24);
                tecla[11].incluiFluxoEstado(est25);
                tecla[11].incluiFluxoEstado(est26);
                tecla[11].incluiFluxoEstado(est47);
                tecla[11].incluiFluxoEstado(est48);
                tecla[11].incluiFluxoEstado(est57);
                tecla[11].incluiFluxoEstado(est58);
                tecla[11].incluiFluxoEstado(est87);
                tecla[11].incluiFluxoEstado(est88);
                tecla[11].incluiFluxoEstado(est89);
                tecla[11].incluiFluxoEstado(est90);
                tecla[11].incluiFluxoEstado(est91);
                tecla[11].incluiFluxoEstado(est131);
                tecla[11].incluiFluxoEstado(est132);
                tecla[11].incluiFluxoEstado(est143);
                tecla[11].incluiFluxoEstado(est144);
                tecla[11].incluiFluxoEstado(est145);
                tecla[11].incluiFluxoEstado(est146);
                tecla[11].incluiFluxoEstado(est147);
                tecla[11].incluiFluxoEstado(est148);
                tecla[11].incluiFluxoEstado(est149);
                tecla[11].incluiFluxoEstado(est150);
                tecla[11].incluiFluxoEstado(est151);
                cadTeclas.inclui(tecla[11]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_PROCESSAMENTO_LOTE");
            }
            try {
                // CARREGA_BASE_AUTO takes the "1116" group, again one flow per EstadoPDV. Its log
                // label is TECLA_CARREGA_BASE_AUTO.
                tecla[12] = (Tecla) cadTeclas.busca(new ChaveString("CARREGA_BASE_AUTO"));
                try {
                    tecla[12].incluiFluxoEstado(est27);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est28);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est29);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est30);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est31);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est49);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est50);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est59);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est60);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est92);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est93);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est94);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est95);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est96);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est133);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est134);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est152);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est153);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est154);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est155);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est156);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est157);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est158);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est159);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[12].incluiFluxoEstado(est160);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[12]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_CARREGA_BASE_AUTO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[12] = new Tecla("CARREGA_BASE_AUTO", 1);
                ((TeclaPressionada) tecla[12]).setDescricao(Mensagens.getDescricao("INST245"));
                tecla[12].incluiFluxoEstado(est27);
                tecla[12].incluiFluxoEstado(est28);
                tecla[12].incluiFluxoEstado(est29);
                tecla[12].incluiFluxoEstado(est30);
                tecla[12].incluiFluxoEstado(est31);
                tecla[12].incluiFluxoEstado(est49);
                tecla[12].incluiFluxoEstado(est50);
                tecla[12].incluiFluxoEstado(est59);
                tecla[12].incluiFluxoEstado(est60);
                tecla[12].incluiFluxoEstado(est92);
                tecla[12].incluiFluxoEstado(est93);
                tecla[12].incluiFluxoEstado(est94);
                tecla[12].incluiFluxoEstado(est95);
                tecla[12].incluiFluxoEstado(est96);
                tecla[12].incluiFluxoEstado(est133);
                tecla[12].incluiFluxoEstado(est134);
                tecla[12].incluiFluxoEstado(est152);
                tecla[12].incluiFluxoEstado(est153);
                tecla[12].incluiFluxoEstado(est154);
                tecla[12].incluiFluxoEstado(est155);
                tecla[12].incluiFluxoEstado(est156);
                tecla[12].incluiFluxoEstado(est157);
                tecla[12].incluiFluxoEstado(est158);
                tecla[12].incluiFluxoEstado(est159);
                tecla[12].incluiFluxoEstado(est160);
                cadTeclas.inclui(tecla[12]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_CARREGA_BASE_AUTO");
            }
            try {
                // TECLA_OPCAO_PROMOCAO and the TECLA_OPCAO_INTEGRACAO key after it each hold a
                // single estOpcaoMB flow: est67 ("1123") and est78 ("1124").
                tecla[13] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_OPCAO_PROMOCAO"));
                try {
                    tecla[13].incluiFluxoEstado(est67);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[13]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_OPCAO_PROMOCAO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[13] = new Tecla("TECLA_OPCAO_PROMOCAO", 1);
                ((TeclaPressionada) tecla[13]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[13].incluiFluxoEstado(est67);
                cadTeclas.inclui(tecla[13]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_OPCAO_PROMOCAO");
            }
            try {
                tecla[14] = (Tecla) cadTeclas.busca(new ChaveString("TECLA_OPCAO_INTEGRACAO"));
                try {
                    tecla[14].incluiFluxoEstado(est78);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                // atualiza runs on the found path even when the only flow was already present, so
                // the stored key is rewritten on every run.
                cadTeclas.atualiza(tecla[14]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_OPCAO_INTEGRACAO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[14] = new Tecla("TECLA_OPCAO_INTEGRACAO", 1);
                ((TeclaPressionada) tecla[14]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[14].incluiFluxoEstado(est78);
                cadTeclas.inclui(tecla[14]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_OPCAO_INTEGRACAO");
            }
            try {
                // CARREGA_ARQUIVO takes est97 from estOpcaoMB and est100 from
                // estOpcaoInventarioMB. It is therefore offered both from the main option state
                // and from the inventory option state.
                tecla[15] = (Tecla) cadTeclas.busca(new ChaveString("CARREGA_ARQUIVO"));
                try {
                    tecla[15].incluiFluxoEstado(est97);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[15].incluiFluxoEstado(est100);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[15]);
                // The log label again carries a TECLA_ prefix that the stored name CARREGA_ARQUIVO
                // lacks.
                CSIDebug.println("Tecla Atualizada: " + "TECLA_CARREGA_ARQUIVO");
            } catch (ExcecaoObjetoInexistente e) {
                tecla[15] = new Tecla("CARREGA_ARQUIVO", 1);
                ((TeclaPressionada) tecla[15]).setDescricao(Mensagens.getDescricao("INST148"));
                tecla[15].incluiFluxoEstado(est97);
                tecla[15].incluiFluxoEstado(est100);
                cadTeclas.inclui(tecla[15]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_CARREGA_ARQUIVO");
            }
            try {
                // INVENTARIO has the same two-state shape as CARREGA_ARQUIVO, using est98 ("1127")
                // and est101 ("1129").
                tecla[16] = (Tecla) cadTeclas.busca(new ChaveString("INVENTARIO"));
                try {
                    tecla[16].incluiFluxoEstado(est98);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                try {
                    tecla[16].incluiFluxoEstado(est101);
                } catch (ExcecaoObjetoJaExistente e) {
                }
                cadTeclas.atualiza(tecla[16]);
                CSIDebug.println("Tecla Atualizada: " + "TECLA_INVENTARIO");
            } catch (ExcecaoObjetoInexistente e) {
                // A new INVENTARIO key is the only one in this method described with INST393.
                tecla[16] = new Tecla("INVENTARIO", 1);
                ((TeclaPressionada) tecla[16]).setDescricao(Mensagens.getDescricao("INST393"));
                tecla[16].incluiFluxoEstado(est98);
                tecla[16].incluiFluxoEstado(est101);
                cadTeclas.inclui(tecla[16]);
                CSIDebug.println("Tecla Incluida: " + "TECLA_INVENTARIO");
            }
            // Reached only when every lookup and every key block has finished. Until this call,
            // the updates and inserts above belong to the transaction opened at the start.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        } catch (ExcecaoP2k excecaoP2k) {
            // printStackTrace writes the trace to standard error before the Error is raised. The
            // new Error is built from a message only, so the ExcecaoP2k detail survives only in
            // that output.
            excecaoP2k.printStackTrace();
            // Error is unchecked, so it passes through the throws ExcecaoErroCAD clause. It stops
            // the caller unless the caller catches Error or Throwable.
            throw new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados");
        }
        // Logged only on normal completion, after the commit. Both the Error path and any
        // exception not caught above skip it.
        CSIDebug.println("Instalei teclas com sucesso !!!");
    }

    /**
     * Builds an in-memory key array without any registry call. Only ENTRA is created, and it is
     * described with INST113 rather than the INST148 that instalarTeclas gives a newly inserted
     * ENTRA. Being protected, it can be called from subclasses and from code in the same package.
     */
    protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Criando teclas do MB...");
        // The array has fifteen slots, and only index 0 is filled below. The other slots stay
        // null, so code that walks the returned array has to skip null entries.
        Tecla[] tecla = new Tecla[15];
        {
            // The surrounding braces only scope this pair of statements. The TeclaPressionada cast
            // in the next statement throws ClassCastException if the built Tecla is not one.
            tecla[0] = new Tecla("ENTRA", 1);
            ((TeclaPressionada) tecla[0]).setDescricao(Mensagens.getDescricao("INST113"));
        }
        // The caller receives the array itself, with ENTRA at index 0 and no flows attached to it
        // by this method.
        return tecla;
    }
}
