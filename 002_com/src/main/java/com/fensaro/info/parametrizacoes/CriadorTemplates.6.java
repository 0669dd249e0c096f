/*
 * Builds a virtual-keyboard description and writes it as an XML file at a fixed Windows path. The
 * one private method fills a DadoOpcaoVetorConfTeclado with keyboard-level settings and creates 47
 * ConfTecla entries with labels and codes. It then opens a store transaction through
 * ConcentradorCadastrosP2K, looks up EstadoMacroOperacao records by state-and-code keys, and
 * attaches them to keys as ParamConfTecla objects. Each ConfTecla is converted to a DadoConfTecla,
 * the transaction is committed, and the whole object is turned into a JDOM Document by the o2x
 * field and written out with XMLOutputter. The instance fields carry the file name, writers and
 * document between these steps; o2x and fileLog are read but never assigned here, so they must be
 * set before the method runs, and checked failures are logged through CSIDebug rather than
 * rethrown.
 */
package com.fensaro.info.parametrizacoes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Gera os vários templates XML.
 */
public class CriadorTemplates {
    /**
     * Converter from Java objects to a JDOM Document; geraTemplateTecladoVirtual calls its convert
     * method on the finished keyboard object, so it has to be non-null by the time that method
     * reaches its output stage.
     */
    Object2xml o2x;
    /**
     * JDOM document produced by o2x for the latest template run; it is reassigned on every run and
     * then handed to the outputter that writes the file.
     */
    Document doc;
    String xml;
    /**
     * Serialiser that writes doc into fileW; a new instance is created on each run, just before
     * output.
     */
    XMLOutputter outputter;
    /**
     * fileW is opened for each template and closed after a successful write. fileLog receives the
     * name of each template file before that file is created; it is written to but neither opened
     * nor closed in this method.
     */
    FileWriter fileW, fileLog;
    /**
     * Path of the template being produced, set at the start of the method and echoed to fileLog
     * and CSIDebug before the file is opened.
     */
    String file;

    /**
     * Creates TecladoVirtual.xml in a fixed order: open the output file, fill the keyboard header,
     * create every key entry, look up states in the store inside a transaction, attach them to
     * keys, convert the keys, commit, then serialise. Each step reads objects made by an earlier
     * one, so reordering breaks it. For example, the lookups need the transaction already begun,
     * and the conversion loop needs every array slot filled. Errors of the three caught types end
     * the method after one log line, and the caller gets no signal that anything failed.
     */
    private void geraTemplateTecladoVirtual() {
        try {
            // The backslashes are escaped, so the path on disk is
            // c:\p2k\templates\TecladoVirtual.xml. The directory has to exist; otherwise the
            // FileWriter constructor throws an IOException and the method ends in the IOException
            // handler.
            file = "c:\\p2k\\templates\\TecladoVirtual.xml";
            // fileLog must already be open: this is its first use, and a null field here would
            // throw NullPointerException, which is not among the caught types.
            fileLog.write(file + "\n");
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> Criando Template XML = " + file);
            // Opening the FileWriter replaces any existing file of that name. Nothing is written
            // to it until the final output call, so a failure anywhere in between leaves the file
            // empty.
            fileW = new FileWriter(file);

            // Root object of the template. Keyboard-level settings are set on it first; its key
            // list is attached only near the end, once every ConfTecla has been converted.
            DadoOpcaoVetorConfTeclado dadoOpcaoVetorTeclado = new DadoOpcaoVetorConfTeclado();
            // vetor holds the options of the keyboard's parameter list, and dadoVetor wraps it as
            // the value later passed to setParametros.
            Vector vetor = new Vector();
            DadoVetor dadoVetor = new DadoVetor();

            // Logical name, class name, keyboard name and layout are plain strings copied into the
            // template as given; nothing here checks them.
            dadoOpcaoVetorTeclado.setNomeLogico("TECLADO_PRINCIPAL");
            dadoOpcaoVetorTeclado.setNomeClasse("com.fensaro.devices.virtual.TecladoVirtual");
            dadoOpcaoVetorTeclado.setTeclado("Teclado_JavaPOS");
            dadoOpcaoVetorTeclado.setLayout("IBM4694");
            // A single option with code defaultKeyboard becomes the only element of the parameter
            // vector.
            DadoOpcaoVetor dadoVetor1 = new DadoOpcaoVetor();
            dadoVetor1.setCodigo("defaultKeyboard");
            vetor.addElement(dadoVetor1);
            // The one-element vector becomes the keyboard's parameter list before any key is
            // created.
            dadoVetor.setValor(vetor);
            dadoOpcaoVetorTeclado.setParametros(dadoVetor);

            // Criando as ConfTeclas....
            ConfTecla tecla[] = new ConfTecla[47];
            // Slots 0 through 46 of the 47-slot array are each filled exactly once below, and the
            // conversion loop at the end walks the whole array. Adding a key therefore means
            // growing the array size as well as assigning the new slot. Each entry gets the
            // integer passed to its constructor, numeric and alphanumeric labels, numeric and
            // alphanumeric codes, and a finalizadora flag for each mode.
            tecla[0] = new ConfTecla(141);
            tecla[0].setRotuloNumerico("ENTRA");
            tecla[0].setRotuloAlfaNumerico("ENTRA");
            // Both finalizadora flags are true for this and every other function key. They are
            // false only for LIMPA and the digit, double-zero, comma and BS keys, which is
            // fourteen of the 47 entries.
            tecla[0].setFinalizadoraNumerico(true);
            tecla[0].setFinalizadoraAlfanumerico(true);
            // Label and code are set independently. Here they match, but for several later keys
            // the code differs from the label, for example label REAB with code REABERTURA, or
            // label CARTAO with code TEFCREDITO.
            tecla[0].setCodigoAlfanumerico("ENTRA");
            tecla[0].setCodigoNumerico("ENTRA");

            // VOLTA collects five state parameters further down, the most after ENTRA's six. They
            // are codes 012, 013, 018, 035 and 036, under VENDA, SUBTOTAL, RECEBIMENTO and the two
            // consulta states.
            tecla[1] = new ConfTecla(27);
            
                tecla[1].setRotuloNumerico("VOLTA");
                tecla[1].setRotuloAlfaNumerico("VOLTA");
                tecla[1].setFinalizadoraNumerico(true);
                tecla[1].setFinalizadoraAlfanumerico(true);
                tecla[1].setCodigoAlfanumerico("VOLTA");
                tecla[1].setCodigoNumerico("VOLTA");
            
            
            
            // Progress markers go straight to System.out rather than CSIDebug. The text 1.2 ponto
            // is printed three times, so on its own it doesn't identify a position in the method.
            System.out.println("1.2 ponto");
            
                
            // TOTAL receives one parameter later: the SUBTOTAL state with code 006.
            tecla[2] = new ConfTecla(139);
                tecla[2].setRotuloNumerico("TOTAL");
                tecla[2].setRotuloAlfaNumerico("TOTAL");
                tecla[2].setFinalizadoraNumerico(true);
                tecla[2].setFinalizadoraAlfanumerico(true);
                tecla[2].setCodigoAlfanumerico("TOTAL");
                tecla[2].setCodigoNumerico("TOTAL");
                
                // DINHEIRO is the first key whose parameter also carries the plan and form values
                // read from its macro-operation.
                tecla[3] = new ConfTecla(157);
                tecla[3].setRotuloNumerico("DINHEIRO");
                tecla[3].setRotuloAlfaNumerico("DINHEIRO");
                tecla[3].setFinalizadoraNumerico(true);
                tecla[3].setFinalizadoraAlfanumerico(true);
                tecla[3].setCodigoAlfanumerico("DINHEIRO");
                tecla[3].setCodigoNumerico("DINHEIRO");
            

            System.out.println("1.3 ponto");
            
                // LIMPA is non-finalizing in both modes and gets no state parameter, so it is
                // written with labels and codes only.
                tecla[4] = new ConfTecla(123);
                tecla[4].setRotuloNumerico("LIMPA");
                tecla[4].setRotuloAlfaNumerico("LIMPA");
                tecla[4].setFinalizadoraNumerico(false);
                tecla[4].setFinalizadoraAlfanumerico(false);
                tecla[4].setCodigoAlfanumerico("LIMPA");
                tecla[4].setCodigoNumerico("LIMPA");
                
                
                
                // X is tied later to the VENDA state with code 011.
                tecla[5] = new ConfTecla(143);
                tecla[5].setRotuloNumerico("X");
                tecla[5].setRotuloAlfaNumerico("X");
                tecla[5].setFinalizadoraNumerico(true);
                tecla[5].setFinalizadoraAlfanumerico(true);
                tecla[5].setCodigoAlfanumerico("X");
                tecla[5].setCodigoNumerico("X");
                
            
            
            
                // FX gets the DISPONIVEL entry with code 009; after it is added, its first numeric
                // parameter is read back and printed as a check.
                tecla[6] = new ConfTecla(59);
                tecla[6].setRotuloNumerico("FX");
                tecla[6].setRotuloAlfaNumerico("FX");
                tecla[6].setFinalizadoraNumerico(true);
                tecla[6].setFinalizadoraAlfanumerico(true);
                tecla[6].setCodigoAlfanumerico("FX");
                tecla[6].setCodigoNumerico("FX");
                
                
                
                // FZ is tied later to FECHADO_PARCIAL with code 010, looked up through the
                // variable named estadoAberto.
                tecla[7] = new ConfTecla(75);
                tecla[7].setRotuloNumerico("FZ");
                tecla[7].setRotuloAlfaNumerico("FZ");
                tecla[7].setFinalizadoraNumerico(true);
                tecla[7].setFinalizadoraAlfanumerico(true);
                tecla[7].setCodigoAlfanumerico("FZ");
                tecla[7].setCodigoNumerico("FZ");
            
            
            System.out.println("1.2 ponto");
            
                // REAB's codes are REABERTURA while its labels stay short; its one parameter is
                // FECHADO_PARCIAL with code 002.
                tecla[8] = new ConfTecla(76);
                tecla[8].setRotuloNumerico("REAB");
                tecla[8].setRotuloAlfaNumerico("REAB");
                tecla[8].setFinalizadoraNumerico(true);
                tecla[8].setFinalizadoraAlfanumerico(true);
                tecla[8].setCodigoAlfanumerico("REABERTURA");
                tecla[8].setCodigoNumerico("REABERTURA");
                
                
                // FUNCAO, like LIMPA, gets no state parameter further down, although both of its
                // flags are true.
                tecla[9] = new ConfTecla(77);
                tecla[9].setRotuloNumerico("FUNCAO");
                tecla[9].setRotuloAlfaNumerico("FUNCAO");
                tecla[9].setFinalizadoraNumerico(true);
                tecla[9].setFinalizadoraAlfanumerico(true);
                tecla[9].setCodigoAlfanumerico("FUNCAO");
                tecla[9].setCodigoNumerico("FUNCAO");
            
            
            // CHEQUE later receives RECEBIMENTO code 014 together with that macro-operation's plan
            // and form values.
            tecla[10] = new ConfTecla(173);
                tecla[10].setRotuloNumerico("CHEQUE");
                tecla[10].setRotuloAlfaNumerico("CHEQUE");
                tecla[10].setFinalizadoraNumerico(true);
                tecla[10].setFinalizadoraAlfanumerico(true);
                tecla[10].setCodigoAlfanumerico("CHEQUE");
                tecla[10].setCodigoNumerico("CHEQUE");
            
            
            // The label CH-PRE contains a hyphen, while the codes are CHEQUEPRE; its parameter is
            // RECEBIMENTO code 015 with plan and form.
            tecla[11] = new ConfTecla(174);
                tecla[11].setRotuloNumerico("CH-PRE");
                tecla[11].setRotuloAlfaNumerico("CH-PRE");
                tecla[11].setFinalizadoraNumerico(true);
                tecla[11].setFinalizadoraAlfanumerico(true);
                tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
                tecla[11].setCodigoNumerico("CHEQUEPRE");
                
                
                // CUPOM takes RECEBIMENTO code 016; its parameter block is the only one that also
                // prints the plan and form values to the console.
                tecla[12] = new ConfTecla(155);
                tecla[12].setRotuloNumerico("CUPOM");
                tecla[12].setRotuloAlfaNumerico("CUPOM");
                tecla[12].setFinalizadoraNumerico(true);
                tecla[12].setFinalizadoraAlfanumerico(true);
                tecla[12].setCodigoAlfanumerico("CUPOM");
                tecla[12].setCodigoNumerico("CUPOM");
                
            
            // The label is CONV but the codes are CONVENIO; the parameter is RECEBIMENTO code 017
            // with plan and form.
            tecla[13] = new ConfTecla(191);
                tecla[13].setRotuloNumerico("CONV");
                tecla[13].setRotuloAlfaNumerico("CONV");
                tecla[13].setFinalizadoraNumerico(true);
                tecla[13].setFinalizadoraAlfanumerico(true);
                tecla[13].setCodigoAlfanumerico("CONVENIO");
                tecla[13].setCodigoNumerico("CONVENIO");
                
                
            // RECPLFAIXA's code contains spaces, PLANOS POR FAIXA. Its parameter is RECEBIMENTO
            // with code 019 and, unlike most RECEBIMENTO keys, carries no plan or form values.
            tecla[14] = new ConfTecla(189);
                tecla[14].setRotuloNumerico("RECPLFAIXA");
                tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
                tecla[14].setFinalizadoraNumerico(true);
                tecla[14].setFinalizadoraAlfanumerico(true);
                tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
                tecla[14].setCodigoNumerico("PLANOS POR FAIXA");
              
                
            // DOLAR later receives RECEBIMENTO code 020 with plan and form, through the variable
            // est19.
            tecla[15] = new ConfTecla(142);
                tecla[15].setRotuloNumerico("DOLAR");
                tecla[15].setRotuloAlfaNumerico("DOLAR");
                tecla[15].setFinalizadoraNumerico(true);
                tecla[15].setFinalizadoraAlfanumerico(true);
                tecla[15].setCodigoAlfanumerico("DOLAR");
                tecla[15].setCodigoNumerico("DOLAR");
                
                
            // EURO later receives RECEBIMENTO code 021 with plan and form, through the variable
            // est20.
            tecla[16] = new ConfTecla(158);
                tecla[16].setRotuloNumerico("EURO");
                tecla[16].setRotuloAlfaNumerico("EURO");
                tecla[16].setFinalizadoraNumerico(true);
                tecla[16].setFinalizadoraAlfanumerico(true);
                tecla[16].setCodigoAlfanumerico("EURO");
                tecla[16].setCodigoNumerico("EURO");
                
            System.out.println("1.2 ponto");
            
            // The digit keys from here through index 27 are non-finalizing and get no state
            // parameters. The constructor integers are not in digit order (12 for label 8, 14 for
            // label 2), so a key's array index, label and constructor value are independent of one
            // another.
            tecla[17] = new ConfTecla(12);
                tecla[17].setRotuloNumerico("8");
                tecla[17].setRotuloAlfaNumerico("8");
                tecla[17].setFinalizadoraNumerico(false);
                tecla[17].setCodigoAlfanumerico("8");
                tecla[17].setFinalizadoraAlfanumerico(false);
                tecla[17].setCodigoNumerico("8");
            
            tecla[18] = new ConfTecla(14);
                tecla[18].setRotuloNumerico("2");
                tecla[18].setRotuloAlfaNumerico("2");
                tecla[18].setFinalizadoraNumerico(false);
                tecla[18].setCodigoAlfanumerico("2");
                tecla[18].setFinalizadoraAlfanumerico(false);
                tecla[18].setCodigoNumerico("2");
            
            tecla[19] = new ConfTecla(15);
                tecla[19].setRotuloNumerico("5");
                tecla[19].setRotuloAlfaNumerico("5");
                tecla[19].setFinalizadoraNumerico(false);
                tecla[19].setCodigoAlfanumerico("5");
                tecla[19].setFinalizadoraAlfanumerico(false);
                tecla[19].setCodigoNumerico("5");
            
            tecla[20] = new ConfTecla(28);
                tecla[20].setRotuloNumerico("9");
                tecla[20].setRotuloAlfaNumerico("9");
                tecla[20].setFinalizadoraNumerico(false);
                tecla[20].setCodigoAlfanumerico("9");
                tecla[20].setFinalizadoraAlfanumerico(false);
                tecla[20].setCodigoNumerico("9");
            
            tecla[21] = new ConfTecla(29);
                // The double-zero key keeps "00" as a two-character label and code in both modes.
                tecla[21].setRotuloNumerico("00");
                tecla[21].setRotuloAlfaNumerico("00");
                tecla[21].setFinalizadoraNumerico(false);
                tecla[21].setCodigoAlfanumerico("00");
                tecla[21].setFinalizadoraAlfanumerico(false);
                tecla[21].setCodigoNumerico("00");
            
            tecla[22] = new ConfTecla(30);
                tecla[22].setRotuloNumerico("3");
                tecla[22].setRotuloAlfaNumerico("3");
                tecla[22].setFinalizadoraNumerico(false);
                tecla[22].setCodigoAlfanumerico("3");
                tecla[22].setFinalizadoraAlfanumerico(false);
                tecla[22].setCodigoNumerico("3");
            
            tecla[23] = new ConfTecla(31);
                tecla[23].setRotuloNumerico("6");
                tecla[23].setRotuloAlfaNumerico("6");
                tecla[23].setFinalizadoraNumerico(false);
                tecla[23].setCodigoAlfanumerico("6");
                tecla[23].setFinalizadoraAlfanumerico(false);
                tecla[23].setCodigoNumerico("6");
            
            tecla[24] = new ConfTecla(124);
                tecla[24].setRotuloNumerico("7");
                tecla[24].setRotuloAlfaNumerico("7");
                tecla[24].setFinalizadoraNumerico(false);
                tecla[24].setCodigoAlfanumerico("7");
                tecla[24].setFinalizadoraAlfanumerico(false);
                tecla[24].setCodigoNumerico("7");
            
            tecla[25] = new ConfTecla(125);
                tecla[25].setRotuloNumerico("0");
                tecla[25].setRotuloAlfaNumerico("0");
                tecla[25].setFinalizadoraNumerico(false);
                tecla[25].setCodigoAlfanumerico("0");
                tecla[25].setFinalizadoraAlfanumerico(false);
                tecla[25].setCodigoNumerico("0");
            
            tecla[26] = new ConfTecla(126);
                tecla[26].setRotuloNumerico("1");
                tecla[26].setRotuloAlfaNumerico("1");
                tecla[26].setFinalizadoraNumerico(false);
                tecla[26].setCodigoAlfanumerico("1");
                tecla[26].setFinalizadoraAlfanumerico(false);
                tecla[26].setCodigoNumerico("1");
            
            tecla[27] = new ConfTecla(127);
                tecla[27].setRotuloNumerico("4");
                tecla[27].setRotuloAlfaNumerico("4");
                tecla[27].setFinalizadoraNumerico(false);
                tecla[27].setCodigoAlfanumerico("4");
                tecla[27].setFinalizadoraAlfanumerico(false);
                tecla[27].setCodigoNumerico("4");
            
            tecla[28] = new ConfTecla(142);
                // The comma key is the only one whose alphanumeric code, SDECIMAL, differs from
                // its numeric code, which is the comma itself.
                tecla[28].setRotuloNumerico(",");
                tecla[28].setRotuloAlfaNumerico(",");
                tecla[28].setFinalizadoraNumerico(false);
                tecla[28].setCodigoAlfanumerico("SDECIMAL");
                tecla[28].setFinalizadoraAlfanumerico(false);
                tecla[28].setCodigoNumerico(",");
            
            tecla[29] = new ConfTecla(187);
                // BS closes the group of non-finalizing keys; like the digits, it gets no state
                // parameter.
                tecla[29].setRotuloNumerico("BS");
                tecla[29].setRotuloAlfaNumerico("BS");
                tecla[29].setFinalizadoraNumerico(false);
                tecla[29].setCodigoAlfanumerico("BS");
                tecla[29].setFinalizadoraAlfanumerico(false);
                tecla[29].setCodigoNumerico("BS");
            
            
           tecla[30] = new ConfTecla(156);
               // CONS ITEM gets two parameters with the same code 034, one under DISPONIVEL and
               // one under VENDA. The lookup key pairs state with code, so these are two distinct
               // records.
               tecla[30].setRotuloNumerico("CONS ITEM");
               tecla[30].setRotuloAlfaNumerico("CONS ITEM");
               tecla[30].setFinalizadoraNumerico(true);
               tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
               tecla[30].setFinalizadoraAlfanumerico(true);
               tecla[30].setCodigoNumerico("CONSULTA ITEM");
         
           
           tecla[31] = new ConfTecla(159);
               // REPETE is tied later to VENDA with code 031.
               tecla[31].setRotuloNumerico("REPETE");
               tecla[31].setRotuloAlfaNumerico("REPETE");
               tecla[31].setFinalizadoraNumerico(true);
               tecla[31].setCodigoAlfanumerico("REPETE");
               tecla[31].setFinalizadoraAlfanumerico(true);
               tecla[31].setCodigoNumerico("REPETE");
           
           
           tecla[32] = new ConfTecla(110);
               // CARGA ARQ's codes are CARREGA_ARQUIVO; its parameter is DISPONIVEL code 030.
               tecla[32].setRotuloNumerico("CARGA ARQ");
               tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
               tecla[32].setFinalizadoraNumerico(true);
               tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
               tecla[32].setFinalizadoraAlfanumerico(true);
               tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");
            
           
           
           tecla[33] = new ConfTecla(107);
               // CANC ITEM uses code CANCELA_ITEM and gets VENDA code 033. CANCELA ITEM further
               // down has a similar label but a different code and state record.
               tecla[33].setRotuloNumerico("CANC ITEM");
               tecla[33].setRotuloAlfaNumerico("CANC ITEM");
               tecla[33].setFinalizadoraNumerico(true);
               tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
               tecla[33].setFinalizadoraAlfanumerico(true);
               tecla[33].setCodigoNumerico("CANCELA_ITEM");
         
           
           
           tecla[34] = new ConfTecla(139);
               // The SUB-TOTAL label has a hyphen while the codes are SUBTOTAL; its parameter is
               // VENDA code 005, wrapped in the object named p6.
               tecla[34].setRotuloNumerico("SUB-TOTAL");
               tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
               tecla[34].setFinalizadoraNumerico(true);
               tecla[34].setFinalizadoraAlfanumerico(true);
               tecla[34].setCodigoAlfanumerico("SUBTOTAL");
               tecla[34].setCodigoNumerico("SUBTOTAL");
             
           
           
           tecla[35] = new ConfTecla(190);
               // CARTAO's codes are TEFCREDITO; later it receives RECEBIMENTO code 040 with plan
               // and form.
               tecla[35].setRotuloNumerico("CARTAO");
               tecla[35].setRotuloAlfaNumerico("CARTAO");
               tecla[35].setFinalizadoraNumerico(true);
               tecla[35].setFinalizadoraAlfanumerico(true);
               tecla[35].setCodigoAlfanumerico("TEFCREDITO");
               tecla[35].setCodigoNumerico("TEFCREDITO");
          
           
           
           tecla[36] = new ConfTecla(171);
               // TEF's codes are TEFDEBITO; later it receives RECEBIMENTO code 039 with plan and
               // form.
               tecla[36].setRotuloNumerico("TEF");
               tecla[36].setRotuloAlfaNumerico("TEF");
               tecla[36].setFinalizadoraNumerico(true);
               tecla[36].setFinalizadoraAlfanumerico(true);
               tecla[36].setCodigoAlfanumerico("TEFDEBITO");
               tecla[36].setCodigoNumerico("TEFDEBITO");
          
           
           
           tecla[37] = new ConfTecla(172);
               // RESG PEDIDO later gets two parameters sharing code 038, first under DISPONIVEL
               // and then under RESGATE_PEDIDO.
               tecla[37].setRotuloNumerico("RESG PEDIDO");
               tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
               tecla[37].setFinalizadoraNumerico(true);
               tecla[37].setFinalizadoraAlfanumerico(true);
               tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
               tecla[37].setCodigoNumerico("RESGATE_PEDIDO");
          
           
           
           tecla[38] = new ConfTecla(60);
               // EMITE LEITURA later receives FECHADO_PARCIAL code 054 and DISPONIVEL code 055, in
               // that order.
               tecla[38].setRotuloNumerico("EMITE LEITURA");
               tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
               tecla[38].setFinalizadoraNumerico(true);
               tecla[38].setFinalizadoraAlfanumerico(true);
               tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
               tecla[38].setCodigoNumerico("EMITE_LEITURA");
          
           
           
           tecla[39] = new ConfTecla(108);
               // PAUSA PDV's codes are just PAUSA; it later receives DISPONIVEL code 056 and then
               // PAUSA code 057.
               tecla[39].setRotuloNumerico("PAUSA PDV");
               tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
               tecla[39].setFinalizadoraNumerico(true);
               tecla[39].setFinalizadoraAlfanumerico(true);
               tecla[39].setCodigoAlfanumerico("PAUSA");
               tecla[39].setCodigoNumerico("PAUSA");
          
           
           
           tecla[40] = new ConfTecla(140);
               // VENDA DESCONTO's codes are DESCONTO_VENDA; its parameter is VENDA code 046.
               tecla[40].setRotuloNumerico("VENDA DESCONTO");
               tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
               tecla[40].setFinalizadoraNumerico(true);
               tecla[40].setFinalizadoraAlfanumerico(true);
               tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
               tecla[40].setCodigoNumerico("DESCONTO_VENDA");
            
           
           
           tecla[41] = new ConfTecla(111);
               // CANCELA ITEM uses code CANCELA_QUALQUER_ITEM and gets VENDA code 050, unlike CANC
               // ITEM with CANCELA_ITEM and code 033.
               tecla[41].setRotuloNumerico("CANCELA ITEM");
               tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
               tecla[41].setFinalizadoraNumerico(true);
               tecla[41].setFinalizadoraAlfanumerico(true);
               tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
               tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

           
           
           tecla[42] = new ConfTecla(109);
               // VENDA SECAO keeps the space in its codes; its parameter is VENDA code 058.
               tecla[42].setRotuloNumerico("VENDA SECAO");
               tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
               tecla[42].setFinalizadoraNumerico(true);
               tecla[42].setFinalizadoraAlfanumerico(true);
               tecla[42].setCodigoAlfanumerico("VENDA SECAO");
               tecla[42].setCodigoNumerico("VENDA SECAO");
          
           
           
           tecla[43] = new ConfTecla(63);
               // SANGRIA is tied later to DISPONIVEL code 064.
               tecla[43].setRotuloNumerico("SANGRIA");
               tecla[43].setRotuloAlfaNumerico("SANGRIA");
               tecla[43].setFinalizadoraNumerico(true);
               tecla[43].setFinalizadoraAlfanumerico(true);
               tecla[43].setCodigoAlfanumerico("SANGRIA");
               tecla[43].setCodigoNumerico("SANGRIA");
           
           
           tecla[44] = new ConfTecla(62);
               // DELIVERY is tied later to DISPONIVEL code 066.
               tecla[44].setRotuloNumerico("DELIVERY");
               tecla[44].setRotuloAlfaNumerico("DELIVERY");
               tecla[44].setFinalizadoraNumerico(true);
               tecla[44].setFinalizadoraAlfanumerico(true);
               tecla[44].setCodigoAlfanumerico("DELIVERY");
               tecla[44].setCodigoNumerico("DELIVERY");
           
           
           tecla[45] = new ConfTecla(61);
               // ASSOCIADO is tied later to RECEBIMENTO code 070, without plan or form values.
               tecla[45].setRotuloNumerico("ASSOCIADO");
               tecla[45].setRotuloAlfaNumerico("ASSOCIADO");
               tecla[45].setFinalizadoraNumerico(true);
               tecla[45].setFinalizadoraAlfanumerico(true);
               tecla[45].setCodigoAlfanumerico("ASSOCIADO");
               tecla[45].setCodigoNumerico("ASSOCIADO");
            
           
            tecla[46] = new ConfTecla(175);
                // TICKET_ON_LINE fills the last slot, index 46. It later receives RECEBIMENTO code
                // 067 with plan and form.
                tecla[46].setRotuloNumerico("TICKET_ON_LINE");
                tecla[46].setRotuloAlfaNumerico("TICKET_ON_LINE");
                tecla[46].setFinalizadoraNumerico(true);
                tecla[46].setFinalizadoraAlfanumerico(true);
                tecla[46].setCodigoAlfanumerico("TICKET_ON_LINE");
                tecla[46].setCodigoNumerico("TICKET_ON_LINE");
                
            
                // Single access point to stored records. The state/macro-operation repository and
                // the operations bank that runs the transaction both come from this one instance,
                // and the same instance commits after conversion.
                ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
                // Repository whose busca method resolves a ChaveEstadoMacroOperacao. Each result
                // is cast to EstadoMacroOperacao, so every lookup below must return that type.
                CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
                
                // The transaction begins before any lookup and is committed only after every key
                // has been converted; the argument 6 is passed through as given.
                concentrador.getCadastroBancoOperacoes().beginTransaction(6);

                // These EstadoPDV values are built locally to act as the state half of the lookup
                // keys. The first argument is the state code and the second is text fetched from
                // MensagensPDV by message id. The third is empty for six of the states and the
                // same fourteen-character string for the other five.
                EstadoPDV estadoFechado = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
                // The variable is named estadoAberto but carries code FECHADO_PARCIAL, so every
                // lookup that uses it is keyed under FECHADO_PARCIAL.
                EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
                EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
                EstadoPDV estadoPausa = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
                EstadoPDV estadoVenda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
                EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
                EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
                // Both consulta states take their text from message ENOP66 but differ in code, so
                // they form different lookup keys.
                EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
                EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
                EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
                EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
                
                
                // Lookups run inside the transaction begun above; all of them finish before any
                // parameter is attached to a key.
                CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
                
                
                // Each lookup pairs an EstadoPDV with a three-character code, and the same code
                // can appear under more than one state. Every pair must exist in the store: a null
                // result fails with NullPointerException at its first use further down, outside
                // the caught types.
                EstadoMacroOperacao est1=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
                EstadoMacroOperacao est2=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
                EstadoMacroOperacao est3=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
                EstadoMacroOperacao est4=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
                EstadoMacroOperacao est5=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"005"));
                EstadoMacroOperacao est6=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));
                EstadoMacroOperacao est7=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
                EstadoMacroOperacao est8=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
                EstadoMacroOperacao est9=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));
                EstadoMacroOperacao est10=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
                EstadoMacroOperacao est11=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));
                EstadoMacroOperacao est12=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
                EstadoMacroOperacao est13=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));
                EstadoMacroOperacao est14=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));
                EstadoMacroOperacao est15=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));
                EstadoMacroOperacao est16=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));
                EstadoMacroOperacao est17=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));
                EstadoMacroOperacao est18=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));
                // est19, est20 and est21 are fetched with codes 020, 021 and 019 in that order, so
                // variable numbers don't follow code order. Their parameters later go to DOLAR,
                // EURO and RECPLFAIXA respectively.
                EstadoMacroOperacao est19=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));
                EstadoMacroOperacao est20=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));
                EstadoMacroOperacao est21=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));
                EstadoMacroOperacao est22=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
                EstadoMacroOperacao est23=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));
                EstadoMacroOperacao est24=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
                EstadoMacroOperacao est25=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));
                EstadoMacroOperacao est26=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));
                EstadoMacroOperacao est27=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));
                // est28 reuses code 034, already fetched for est26, but under VENDA instead of
                // DISPONIVEL; CONS ITEM receives both.
                EstadoMacroOperacao est28=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));
                EstadoMacroOperacao est29=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));
                EstadoMacroOperacao est30=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));
                EstadoMacroOperacao est31=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));
                EstadoMacroOperacao est32=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));
                EstadoMacroOperacao est34=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"038"));
                // est34 and est35 share code 038 under DISPONIVEL and RESGATE_PEDIDO; both end up
                // on RESG PEDIDO.
                EstadoMacroOperacao est35=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"038"));
                EstadoMacroOperacao est36=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"054"));
                EstadoMacroOperacao est37=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
                EstadoMacroOperacao est38=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
                EstadoMacroOperacao est39=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
                EstadoMacroOperacao est40=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));
                EstadoMacroOperacao est41=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));
                EstadoMacroOperacao est42=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"058"));
                
                // DISPONIVEL codes 064 and 066 feed SANGRIA and DELIVERY.
                EstadoMacroOperacao est43=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064"));
                EstadoMacroOperacao est44=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"066"));
                
                // RECEBIMENTO codes 070 and 067 feed ASSOCIADO and TICKET_ON_LINE; only the second
                // uses plan and form.
                EstadoMacroOperacao est45=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"070"));
                EstadoMacroOperacao est46=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"067"));
                                
                
                // From here on, each block makes one ParamConfTecla holding the record's key and
                // its macro-operation type, then adds that same object to both the numeric and
                // alphanumeric lists of one key. The pN and estN numbers drift apart (p6 wraps
                // est5), so trace a key by its est variable, not by the p number.
                CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
                
                // p1 ties ENTRA to FECHADO code 001. ENTRA ends with six parameters, added in the
                // order 001, 003, 004, 008, 032, 037.
                ParamConfTecla p1=new ParamConfTecla();
                p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
                p1.setTipoMac(est1.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p1);
                tecla[0].incluiParamAlfaNumerico(p1);
                
                
                // p2 gives REAB the FECHADO_PARCIAL code 002 record, its only parameter.
                ParamConfTecla p2=new ParamConfTecla();
                p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
                p2.setTipoMac(est2.getMacroOperacao().getTipo());
                tecla[8].incluiParamNumerico(p2);
                tecla[8].incluiParamAlfaNumerico(p2);
                
                
                // p3 adds DISPONIVEL code 003 to ENTRA, after the FECHADO entry.
                ParamConfTecla p3=new ParamConfTecla();
                p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
                p3.setTipoMac(est3.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p3);
                tecla[0].incluiParamAlfaNumerico(p3);
              
                
                // p4 adds VENDA code 004 to ENTRA as its third parameter.
                ParamConfTecla p4=new ParamConfTecla();
                p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
                p4.setTipoMac(est4.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p4);
                tecla[0].incluiParamAlfaNumerico(p4);
                
                
                // There is no p5; p6 takes est5 (VENDA code 005) for SUB-TOTAL at index 34.
                ParamConfTecla p6=new ParamConfTecla();
                p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
                p6.setTipoMac(est5.getMacroOperacao().getTipo());
                tecla[34].incluiParamNumerico(p6);
                tecla[34].incluiParamAlfaNumerico(p6);
                
                
                // p7 links TOTAL at index 2 to SUBTOTAL code 006.
                ParamConfTecla p7=new ParamConfTecla();
                p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
                p7.setTipoMac(est6.getMacroOperacao().getTipo());
                tecla[2].incluiParamNumerico(p7);
                tecla[2].incluiParamAlfaNumerico(p7);
                
                
                // p8, for DINHEIRO, starts the pattern used by every payment key. After the key
                // and type are set, the macro-operation's parameter object is cast and its plan
                // and form are read.
                ParamConfTecla p8=new ParamConfTecla();
                p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
                p8.setTipoMac(est7.getMacroOperacao().getTipo());
                MacroOperacao macp=est7.getMacroOperacao();
                // p and r start as null and are reset to null before each later reuse, so a value
                // from an earlier key never carries over into the next one.
                Integer p=null;
                Integer r=null;
                // The cast assumes this macro-operation's parameter is a
                // ParametroMacroPlanoRecMoeda. Any other type raises ClassCastException, which
                // none of the handlers here catch.
                ParametroMacroPlanoRecMoeda parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                // Plan and form are each cast to ChaveInteira and boxed from getValor; when either
                // is null, the matching local stays null. Example: a plan with value 3 and no form
                // gives p = 3 and r = null.
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                } 
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                } 
                // Both calls happen even when a value is null, so the plan is always passed first
                // and the form second.
                p8.incluiParam(p);
                p8.incluiParam(r);
                // The same p8 object goes into both lists of DINHEIRO, so the numeric and
                // alphanumeric modes share one parameter instance.
                tecla[3].incluiParamNumerico(p8);
                tecla[3].incluiParamAlfaNumerico(p8);
                
                
                ParamConfTecla p9=new ParamConfTecla();
                p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
                p9.setTipoMac(est8.getMacroOperacao().getTipo());
                // p9 adds RECEBIMENTO code 008 to ENTRA, without plan or form values.
                tecla[0].incluiParamNumerico(p9);
                tecla[0].incluiParamAlfaNumerico(p9);
                
                
                ParamConfTecla p10=new ParamConfTecla();
                p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
                p10.setTipoMac(est9.getMacroOperacao().getTipo());
                // p10 is FX's only parameter: DISPONIVEL code 009.
                tecla[6].incluiParamNumerico(p10);
                tecla[6].incluiParamAlfaNumerico(p10);
                // Debug output prints p10's key, then the composite code of the first numeric
                // parameter read back from FX. FX holds only p10 at this point, so both lines
                // describe the same key.
                System.out.println("Antes: "+p10.getChaveEstadoMacro());
                
                System.out.println("Tecla6: "+((ParamConfTecla) tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
                 
                
                ParamConfTecla p11=new ParamConfTecla();
                p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
                p11.setTipoMac(est10.getMacroOperacao().getTipo());
                // p11 gives FZ the FECHADO_PARCIAL code 010 record.
                tecla[7].incluiParamNumerico(p11);
                tecla[7].incluiParamAlfaNumerico(p11);
                
                
                ParamConfTecla p12=new ParamConfTecla();
                p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
                p12.setTipoMac(est11.getMacroOperacao().getTipo());
                // p12 gives X the VENDA code 011 record.
                tecla[5].incluiParamNumerico(p12);
                tecla[5].incluiParamAlfaNumerico(p12);
                
                
                ParamConfTecla p13=new ParamConfTecla();
                p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
                p13.setTipoMac(est12.getMacroOperacao().getTipo());
                // p13 is VOLTA's first parameter: VENDA code 012.
                tecla[1].incluiParamNumerico(p13);
                tecla[1].incluiParamAlfaNumerico(p13);
                
                
                ParamConfTecla p14=new ParamConfTecla();
                p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
                p14.setTipoMac(est13.getMacroOperacao().getTipo());
                // p14 adds SUBTOTAL code 013 to VOLTA.
                tecla[1].incluiParamNumerico(p14);
                tecla[1].incluiParamAlfaNumerico(p14);
                
                
                // p15 repeats the plan-and-form pattern for CHEQUE with RECEBIMENTO code 014.
                ParamConfTecla p15=new ParamConfTecla();
                p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
                p15.setTipoMac(est14.getMacroOperacao().getTipo());
                macp=est14.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p15.incluiParam(p);
                p15.incluiParam(r);
                // CHEQUE receives the same p15 in both modes.
                tecla[10].incluiParamNumerico(p15);
                tecla[10].incluiParamAlfaNumerico(p15);
                
                
                // p16 repeats the pattern for CH-PRE with RECEBIMENTO code 015.
                ParamConfTecla p16=new ParamConfTecla();
                p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
                p16.setTipoMac(est15.getMacroOperacao().getTipo());
                macp=est15.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p16.incluiParam(p);
                p16.incluiParam(r);
                tecla[11].incluiParamNumerico(p16);
                tecla[11].incluiParamAlfaNumerico(p16);
                
                
                // p17, for CUPOM with code 016, is the only block that prints its values along the
                // way.
                ParamConfTecla p17=new ParamConfTecla();
                p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
                p17.setTipoMac(est16.getMacroOperacao().getTipo());
                macp=est16.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                // Extra console output: the record's key string and macro type, then the plan and
                // form values when present. The values come from the same ChaveInteira calls that
                // build p and r.
                System.out.println("Mac 16:"+est16.getChaveString()+"/"+est16.getMacroOperacao().getTipo());
                if(parametro.getPlano()!=null){
                    System.out.println("Plano da mac 16:"+((ChaveInteira) parametro.getPlano()).getValor());
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    System.out.println("Forma de recebmento mac 16:"+((ChaveInteira) parametro.getForma()).getValor());
                    r= new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p17.incluiParam(p);
                p17.incluiParam(r);
                tecla[12].incluiParamNumerico(p17);
                tecla[12].incluiParamAlfaNumerico(p17);
                
                
                // p18 repeats the pattern for CONV with RECEBIMENTO code 017.
                ParamConfTecla p18=new ParamConfTecla();
                p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
                p18.setTipoMac(est17.getMacroOperacao().getTipo());
                macp=est17.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p18.incluiParam(p);
                p18.incluiParam(r);
                tecla[13].incluiParamNumerico(p18);
                tecla[13].incluiParamAlfaNumerico(p18);
                
                
                // p19 adds RECEBIMENTO code 018 to VOLTA, without plan or form.
                ParamConfTecla p19=new ParamConfTecla();
                p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
                p19.setTipoMac(est18.getMacroOperacao().getTipo());
                tecla[1].incluiParamNumerico(p19);
                tecla[1].incluiParamAlfaNumerico(p19);
                
                // Console marker printed just before the RECPLFAIXA block at index 14.
                System.out.println("vai gerar o 14");
                
                // p20 uses est21, which was fetched with code 019, and attaches only key and type.
                // There is no p21.
                ParamConfTecla p20=new ParamConfTecla();
                p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
                p20.setTipoMac(est21.getMacroOperacao().getTipo());
                tecla[14].incluiParamNumerico(p20);
                tecla[14].incluiParamAlfaNumerico(p20);
                
                
                
                // p22 takes est19 (code 020) with plan and form for DOLAR.
                ParamConfTecla p22=new ParamConfTecla();
                p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
                p22.setTipoMac(est19.getMacroOperacao().getTipo());
                macp=est19.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p22.incluiParam(p);
                p22.incluiParam(r);
                tecla[15].incluiParamNumerico(p22);
                tecla[15].incluiParamAlfaNumerico(p22);
                
                
                
                // p23 takes est20 (code 021) with plan and form for EURO.
                ParamConfTecla p23=new ParamConfTecla();
                p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
                p23.setTipoMac(est20.getMacroOperacao().getTipo());
                macp=est20.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p23.incluiParam(p);
                p23.incluiParam(r);
                tecla[16].incluiParamNumerico(p23);
                tecla[16].incluiParamAlfaNumerico(p23);
                
                
                // p24 gives CARGA ARQ the DISPONIVEL code 030 record.
                ParamConfTecla p24=new ParamConfTecla();
                p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
                p24.setTipoMac(est22.getMacroOperacao().getTipo());
                tecla[32].incluiParamNumerico(p24);
                tecla[32].incluiParamAlfaNumerico(p24);
                
                
                // p25 gives REPETE the VENDA code 031 record.
                ParamConfTecla p25=new ParamConfTecla();
                p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
                p25.setTipoMac(est23.getMacroOperacao().getTipo());
                tecla[31].incluiParamNumerico(p25);
                tecla[31].incluiParamAlfaNumerico(p25);
                
                
                // p26 adds CONSULTA_DISPONIVEL code 032 to ENTRA.
                ParamConfTecla p26=new ParamConfTecla();
                p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
                p26.setTipoMac(est24.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p26);
                tecla[0].incluiParamAlfaNumerico(p26);
                
                
                // p27 gives CANC ITEM the VENDA code 033 record.
                ParamConfTecla p27=new ParamConfTecla();
                p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
                p27.setTipoMac(est25.getMacroOperacao().getTipo());
                tecla[33].incluiParamNumerico(p27);
                tecla[33].incluiParamAlfaNumerico(p27);
                
                
                // p28 is CONS ITEM's first parameter, DISPONIVEL code 034; p30 adds the VENDA
                // variant.
                ParamConfTecla p28=new ParamConfTecla();
                p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
                p28.setTipoMac(est26.getMacroOperacao().getTipo());
                tecla[30].incluiParamNumerico(p28);
                tecla[30].incluiParamAlfaNumerico(p28);
                
                
                // p29 adds CONSULTA_VENDA code 037 to ENTRA, its sixth and last parameter.
                ParamConfTecla p29=new ParamConfTecla();
                p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
                p29.setTipoMac(est27.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p29);
                tecla[0].incluiParamAlfaNumerico(p29);
                
                
                // p30 adds VENDA code 034 to CONS ITEM, after the DISPONIVEL entry with the same
                // code.
                ParamConfTecla p30=new ParamConfTecla();
                p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
                p30.setTipoMac(est28.getMacroOperacao().getTipo());
                tecla[30].incluiParamNumerico(p30);
                tecla[30].incluiParamAlfaNumerico(p30);
                
                
                // p31 adds CONSULTA_DISPONIVEL code 035 to VOLTA.
                ParamConfTecla p31=new ParamConfTecla();
                p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
                p31.setTipoMac(est29.getMacroOperacao().getTipo());
                tecla[1].incluiParamNumerico(p31);
                tecla[1].incluiParamAlfaNumerico(p31);
                
                
                // p32 adds CONSULTA_VENDA code 036 to VOLTA, its fifth and last parameter.
                ParamConfTecla p32=new ParamConfTecla();
                p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
                p32.setTipoMac(est30.getMacroOperacao().getTipo());
                tecla[1].incluiParamNumerico(p32);
                tecla[1].incluiParamAlfaNumerico(p32);
                
                
                // p33 repeats the plan-and-form pattern for TEF with RECEBIMENTO code 039.
                ParamConfTecla p33=new ParamConfTecla();
                p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
                p33.setTipoMac(est31.getMacroOperacao().getTipo());
                macp=est31.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p33.incluiParam(p);
                p33.incluiParam(r);
                tecla[36].incluiParamNumerico(p33);
                tecla[36].incluiParamAlfaNumerico(p33);
                
                
                // p34 repeats the plan-and-form pattern for CARTAO with RECEBIMENTO code 040.
                ParamConfTecla p34=new ParamConfTecla();
                p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
                p34.setTipoMac(est32.getMacroOperacao().getTipo());
                macp=est32.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p34.incluiParam(p);
                p34.incluiParam(r);
                tecla[35].incluiParamNumerico(p34);
                tecla[35].incluiParamAlfaNumerico(p34);
                
                
                // There is no p35. p36 and p37 give RESG PEDIDO two parameters for code 038, first
                // under DISPONIVEL and then under RESGATE_PEDIDO.
                ParamConfTecla p36=new ParamConfTecla();
                p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
                p36.setTipoMac(est34.getMacroOperacao().getTipo());
                tecla[37].incluiParamNumerico(p36);
                tecla[37].incluiParamAlfaNumerico(p36);
                
                
                ParamConfTecla p37=new ParamConfTecla();
                p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
                p37.setTipoMac(est35.getMacroOperacao().getTipo());
                tecla[37].incluiParamNumerico(p37);
                tecla[37].incluiParamAlfaNumerico(p37);
                
                
                // p38 and p39 give EMITE LEITURA FECHADO_PARCIAL code 054 followed by DISPONIVEL
                // code 055.
                ParamConfTecla p38=new ParamConfTecla();
                p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
                p38.setTipoMac(est36.getMacroOperacao().getTipo());
                tecla[38].incluiParamNumerico(p38);
                tecla[38].incluiParamAlfaNumerico(p38);
                
                
                ParamConfTecla p39=new ParamConfTecla();
                p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
                p39.setTipoMac(est37.getMacroOperacao().getTipo());
                tecla[38].incluiParamNumerico(p39);
                tecla[38].incluiParamAlfaNumerico(p39);
                
                
                // p40 and p41 give PAUSA PDV DISPONIVEL code 056 followed by PAUSA code 057.
                ParamConfTecla p40=new ParamConfTecla();
                p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
                p40.setTipoMac(est38.getMacroOperacao().getTipo());
                tecla[39].incluiParamNumerico(p40);
                tecla[39].incluiParamAlfaNumerico(p40);
                
                
                ParamConfTecla p41=new ParamConfTecla();
                p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
                p41.setTipoMac(est39.getMacroOperacao().getTipo());
                tecla[39].incluiParamNumerico(p41);
                tecla[39].incluiParamAlfaNumerico(p41);
                
                
                // p42 gives VENDA DESCONTO the VENDA code 046 record.
                ParamConfTecla p42=new ParamConfTecla();
                p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
                p42.setTipoMac(est40.getMacroOperacao().getTipo());
                tecla[40].incluiParamNumerico(p42);
                tecla[40].incluiParamAlfaNumerico(p42);
                
                
                // p43 gives CANCELA ITEM the VENDA code 050 record.
                ParamConfTecla p43=new ParamConfTecla();
                p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
                p43.setTipoMac(est41.getMacroOperacao().getTipo());
                tecla[41].incluiParamNumerico(p43);
                tecla[41].incluiParamAlfaNumerico(p43);
                
                
                // p44 gives VENDA SECAO the VENDA code 058 record.
                ParamConfTecla p44=new ParamConfTecla();
                p44.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
                p44.setTipoMac(est42.getMacroOperacao().getTipo());
                tecla[42].incluiParamNumerico(p44);
                tecla[42].incluiParamAlfaNumerico(p44);
                
                
                // p45 gives SANGRIA the DISPONIVEL code 064 record.
                ParamConfTecla p45=new ParamConfTecla();
                p45.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
                p45.setTipoMac(est43.getMacroOperacao().getTipo());
                tecla[43].incluiParamNumerico(p45);
                tecla[43].incluiParamAlfaNumerico(p45);
                
                
                // p46 gives DELIVERY the DISPONIVEL code 066 record.
                ParamConfTecla p46=new ParamConfTecla();
                p46.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
                p46.setTipoMac(est44.getMacroOperacao().getTipo());
                tecla[44].incluiParamNumerico(p46);
                tecla[44].incluiParamAlfaNumerico(p46);
                
                
                // p47 gives ASSOCIADO RECEBIMENTO code 070, with key and type only.
                ParamConfTecla p47=new ParamConfTecla();
                p47.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
                p47.setTipoMac(est45.getMacroOperacao().getTipo());
                tecla[45].incluiParamNumerico(p47);
                tecla[45].incluiParamAlfaNumerico(p47);
                
                
                // p48, the last parameter, repeats the plan-and-form pattern for TICKET_ON_LINE
                // with RECEBIMENTO code 067. Keys 4, 9 and 17 to 29 end up with no parameters at
                // all.
                ParamConfTecla p48=new ParamConfTecla();
                p48.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
                p48.setTipoMac(est46.getMacroOperacao().getTipo());
                macp=est46.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p48.incluiParam(p);
                p48.incluiParam(r);
                tecla[46].incluiParamNumerico(p48);
                tecla[46].incluiParamAlfaNumerico(p48);
                
                
            // Conversion stage: each ConfTecla is turned into a DadoConfTecla and wrapped in a
            // fresh DadoOpcaoVetorConfTecla. teclas ends up with 47 options in array order, index
            // 0 (ENTRA) first and index 46 (TICKET_ON_LINE) last.
            DadoVetor dadoTeclas = new DadoVetor();
            Vector teclas = new Vector();
            DadoOpcaoVetorConfTecla opTecla = null;
            // The loop runs over every slot and passes each entry straight to the converter, so
            // every index has to be assigned beforehand.
            for (int i = 0; i < tecla.length; i++) {
               opTecla = new DadoOpcaoVetorConfTecla();
               ConfTecla confTecla = tecla[i];
               
               // Conversion runs before the commit, while the transaction begun earlier is still
               // open.
               DadoConfTecla dadoConfTecla = ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(confTecla);
               
               opTecla.setValor(dadoConfTecla);
               teclas.add(opTecla);
            }
            
            // The commit is reached only if all lookups and conversions succeed. It comes before
            // any XML is produced, so a later IOException while writing does not undo it.
            concentrador.getCadastroBancoOperacoes().commitTransaction();
            
            
            // The finished list is wrapped and attached to the keyboard object before conversion,
            // so the keys appear in the document.
            dadoTeclas.setValor(teclas);
                                   
            dadoOpcaoVetorTeclado.setTeclas(dadoTeclas);
            // Final da criação de ConfTeclas

            doc = o2x.convert(dadoOpcaoVetorTeclado);

            xml = doc.toString();

            // XMLOutputter writes doc into fileW with its default settings; doc is the o2x
            // conversion of the whole keyboard object made just before.
            outputter = new XMLOutputter();
            outputter.output(doc, fileW);

            // Closing flushes the FileWriter's buffer, so the file content is complete only after
            // this call.
            fileW.close();
        }
        catch (ExcecaoParametroInvalido e){
            // Each handler logs a fixed label and then the exception through CSIDebug, and the
            // method returns normally.
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> ExcecaoParametroInvalido");
            CSIDebug.println(e);
            }
        catch (IOException e){
            // Covers any IOException from the try block, including writes to fileLog and to the
            // template file.
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> IOException");
            CSIDebug.println(e);
            }
        catch (ExcecaoP2k e){
            // Covers ExcecaoP2k thrown by any call in the try block. Unchecked exceptions such as
            // ClassCastException or NullPointerException pass through to the caller.
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> ExcecaoP2k");
            CSIDebug.println(e);
            }
    }
    
}
