/*
 * Builds an XML keyboard template for an ABNT2 keyboard and writes it to a fixed file. One private
 * method fills an array of 47 key configurations with labels, codes and finishing flags for the
 * numeric and alphanumeric modes. Inside a registry transaction it then looks up macro-operation
 * states by state and code, and attaches them to chosen keys as parameters; payment macros also
 * carry their plan and receipt-form numbers. The filled keys are converted to data objects, placed
 * in a keyboard option, turned into a JDOM document and written out. The instance fields carry the
 * writers and converter, so fileLog and o2x must be set before the method runs.
 */
package com.fensaro.info.parametrizacoes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Creates the XML templates. The ABNT2 keyboard template is built by creating the
 * key configuration, linking each key to its macro-operation states and writing
 * the result out as XML.
 */
public class CriadorTemplates {

	/**
	 * Converts the finished keyboard option into a JDOM Document. Nothing shown here assigns it,
	 * so it must be set before geraTemplateTecladoABNT2 runs, or the convert call near the end
	 * fails.
	 */
	Object2xml o2x;
	/**
	 * Holds the Document produced by o2x for the most recent template. XMLOutputter then writes
	 * this document to fileW.
	 */
	Document doc;
	/**
	 * Path of the template currently being generated. It is reassigned on each run and also echoed
	 * to fileLog.
	 */
	String file;
	/**
	 * Writer for the template file. It is opened at the start of the method and closed only after
	 * the XML has been written.
	 */
	FileWriter fileW;
	/**
	 * Receives one line per generated template path. The method only writes to it, so whoever
	 * calls the method owns it and must have opened it.
	 */
	FileWriter fileLog;
	/**
	 * Receives doc's toString result after conversion. The file itself is written from doc, not
	 * from this string.
	 */
	String xml;
	/**
	 * Serializes doc into fileW. It is created fresh on each run with the no-argument constructor,
	 * so it uses JDOM's default output format.
	 */
	XMLOutputter outputter;
	
    /**
     * Runs the whole template build in one try block. It creates the output file, configures every
     * key, opens the registry transaction and fetches the states, attaches parameters, converts
     * and commits, then serializes. ExcecaoParametroInvalido, IOException and ExcecaoP2k are only
     * logged through CSIDebug, and the method returns normally, so a caller cannot tell success
     * from failure. Unchecked exceptions, such as a failed cast or a null lookup result, are not
     * caught and leave the method.
     */
    private void geraTemplateTecladoABNT2() {
    	
    	try {
        	
    		// An absolute Windows path. The directory must already exist, because FileWriter does
    		// not create parent directories.
    		file = "c:\\p2k\\templates\\TecladoABNT2.xml";
    		// Records the target path in the caller's log before anything else can fail, so the
    		// log shows which template was attempted even if generation stops later.
    		fileLog.write(file + "\n");
    		CSIDebug.println("Criador Templates :: geraTemplateTecladoABNT2 -> Criando Template XML = " + file);
    		// FileWriter creates the file or truncates an existing one at this point, before any
    		// key is built. If the path cannot be opened, the IOException goes straight to the
    		// IOException catch and nothing else runs.
    		fileW = new FileWriter(file);
    		// The keyboard-level option that becomes the root of the XML. Its key list is filled
    		// in only after all keys are converted, near the end of the method.
    		DadoOpcaoVetorConfTeclado dadoOpcaoVetorTeclado = new DadoOpcaoVetorConfTeclado();
    		Vector opcoesTecla = new Vector();
    		DadoVetor dadoOpcoesTecla = new DadoVetor();
        	// These four values describe the keyboard as a whole: logical name, device class,
        	// keyboard type and layout. They are written into the template exactly as given.
        	dadoOpcaoVetorTeclado.setNomeLogico("TECLADO_PRINCIPAL");
        	dadoOpcaoVetorTeclado.setNomeClasse("com.fensaro.devices.generic.TecladoPC");
        	dadoOpcaoVetorTeclado.setTeclado("TecladoPC");
        	dadoOpcaoVetorTeclado.setLayout("Teclado Gertec");
    	
        	// Cria as configuracoes das teclas do teclado ABNT2
        	
    		int totalTeclas = 47;
    	
    		// Every slot from 0 to 46 is assigned below, and the conversion loop walks
    		// tecla.length. Adding a key means raising totalTeclas and filling the new index, or
    		// the loop passes a null entry to the converter.
    		ConfTecla[] tecla = new ConfTecla[totalTeclas];
    		
    		// Progress markers go to standard output, separately from the CSIDebug log used
    		// elsewhere.
    		System.out.println("1 ponto");
    		// Each ConfTecla is built from an AWT key code. It then gets a display label (rotulo),
    		// a command code (codigo) and a finishing flag, each set once for the numeric mode and
    		// once for the alphanumeric mode. For ENTER, both labels and both codes are "ENTRA"
    		// and both flags are true.
    		tecla[0] = new ConfTecla(KeyEvent.VK_ENTER);
    		tecla[0].setRotuloNumerico("ENTRA");
    		tecla[0].setRotuloAlfaNumerico("ENTRA");
    		tecla[0].setFinalizadoraNumerico(true);
    		tecla[0].setFinalizadoraAlfanumerico(true);
    		tecla[0].setCodigoAlfanumerico("ENTRA");
    		tecla[0].setCodigoNumerico("ENTRA");
    		System.out.println("1.1 ponto");
    		// ESCAPE follows the same pattern with VOLTA. Further down, this index collects five
    		// state parameters, more than any key except index 0.
    		tecla[1] = new ConfTecla(KeyEvent.VK_ESCAPE); 
    		tecla[1].setRotuloNumerico("VOLTA");
    		tecla[1].setRotuloAlfaNumerico("VOLTA");
    		tecla[1].setFinalizadoraNumerico(true);
    		tecla[1].setFinalizadoraAlfanumerico(true);
    		tecla[1].setCodigoAlfanumerico("VOLTA");
    		tecla[1].setCodigoNumerico("VOLTA");
    		System.out.println("1.2 ponto");
    		// Index 34 reuses the VK_2 key code for SUB-TOTAL. The two entries are told apart only
    		// by their array position, labels and codes.
    		tecla[2] = new ConfTecla(KeyEvent.VK_2);
    		tecla[2].setRotuloNumerico("TOTAL");
    		tecla[2].setRotuloAlfaNumerico("TOTAL");
    		tecla[2].setFinalizadoraNumerico(true);
    		tecla[2].setFinalizadoraAlfanumerico(true);
    		tecla[2].setCodigoAlfanumerico("TOTAL");
    		tecla[2].setCodigoNumerico("TOTAL");
    		
    		tecla[3] = new ConfTecla(KeyEvent.VK_9);
    		tecla[3].setRotuloNumerico("DINHEIRO");
    		tecla[3].setRotuloAlfaNumerico("DINHEIRO");    		
    		tecla[3].setFinalizadoraNumerico(true);
    		tecla[3].setFinalizadoraAlfanumerico(true);
    		tecla[3].setCodigoAlfanumerico("DINHEIRO");
    		tecla[3].setCodigoNumerico("DINHEIRO");
    		
    		System.out.println("1.3 ponto");
    		// LIMPA is one of the few command keys whose finishing flag is false in both modes,
    		// like the digit and letter keys below.
    		tecla[4] = new ConfTecla(KeyEvent.VK_EQUALS);
    		tecla[4].setRotuloNumerico("LIMPA");
    		tecla[4].setRotuloAlfaNumerico("LIMPA");
    		tecla[4].setFinalizadoraNumerico(false);
    		tecla[4].setFinalizadoraAlfanumerico(false);
    		tecla[4].setCodigoAlfanumerico("LIMPA");
    		tecla[4].setCodigoNumerico("LIMPA");
    		
    		
    		// The label, code and physical key are independent: here VK_1 carries the code "X".
    		tecla[5] = new ConfTecla(KeyEvent.VK_1);
    		tecla[5].setRotuloNumerico("X");
    		tecla[5].setRotuloAlfaNumerico("X");
    		tecla[5].setFinalizadoraNumerico(true);
    		tecla[5].setFinalizadoraAlfanumerico(true);
    		tecla[5].setCodigoAlfanumerico("X");
    		tecla[5].setCodigoNumerico("X");
    		    		    		    	
		          
            // Function keys F3, F1 and F4 carry FX, FZ and reabertura codes. Each receives exactly
            // one state parameter later.
            tecla[6] = new ConfTecla(KeyEvent.VK_F3);
    		tecla[6].setRotuloNumerico("FX");
    		tecla[6].setRotuloAlfaNumerico("FX");
    		tecla[6].setFinalizadoraNumerico(true);
    		tecla[6].setFinalizadoraAlfanumerico(true);
    		tecla[6].setCodigoAlfanumerico("FX");
    		tecla[6].setCodigoNumerico("FX");
    		
    		
    		tecla[7] = new ConfTecla(KeyEvent.VK_F1);
    		tecla[7].setRotuloNumerico("FZ");
    		tecla[7].setRotuloAlfaNumerico("FZ");
    		tecla[7].setFinalizadoraNumerico(true);
    		tecla[7].setFinalizadoraAlfanumerico(true);
    		tecla[7].setCodigoAlfanumerico("FZ");
    		tecla[7].setCodigoNumerico("FZ");
    		
    		
            // The marker text repeats an earlier one, so output position rather than text shows
            // how far the method got.
            System.out.println("1.2 ponto");
            // The label and code can differ: the label is the short text "REAB", while the code is
            // the full "REABERTURA". The label is limited only by what the template consumer
            // shows.
            tecla[8] = new ConfTecla(KeyEvent.VK_F4);
    		tecla[8].setRotuloNumerico("REAB");
    		tecla[8].setRotuloAlfaNumerico("REAB");
    		tecla[8].setFinalizadoraNumerico(true);
    		tecla[8].setFinalizadoraAlfanumerico(true);
    		tecla[8].setCodigoAlfanumerico("REABERTURA");
    		tecla[8].setCodigoNumerico("REABERTURA");
    		    		    		    		    		    		
    		// FUNCAO is set up as a finishing key, but no state parameter is attached to it in
    		// this method.
    		tecla[9] = new ConfTecla(KeyEvent.VK_Q);
    		tecla[9].setRotuloNumerico("FUNCAO");
    		tecla[9].setRotuloAlfaNumerico("FUNCAO");
    		tecla[9].setFinalizadoraNumerico(true);
    		tecla[9].setFinalizadoraAlfanumerico(true);
    		tecla[9].setCodigoAlfanumerico("FUNCAO");
    		tecla[9].setCodigoNumerico("FUNCAO");

    		// CHEQUE and CH-PRE at index 11 both use VK_6. Each later gets its own payment
    		// parameter with plan and form values.
    		tecla[10] = new ConfTecla(KeyEvent.VK_6);
    		tecla[10].setRotuloNumerico("CHEQUE");
    		tecla[10].setRotuloAlfaNumerico("CHEQUE");
    		tecla[10].setFinalizadoraNumerico(true);
    		tecla[10].setFinalizadoraAlfanumerico(true);
    		tecla[10].setCodigoAlfanumerico("CHEQUE");
    		tecla[10].setCodigoNumerico("CHEQUE");
    		
    		tecla[11] = new ConfTecla(KeyEvent.VK_6);
    		tecla[11].setRotuloNumerico("CH-PRE");
    		tecla[11].setRotuloAlfaNumerico("CH-PRE");
    		tecla[11].setFinalizadoraNumerico(true);
    		tecla[11].setFinalizadoraAlfanumerico(true);
    		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
    		tecla[11].setCodigoNumerico("CHEQUEPRE"); 
    		
    		// CUPOM and CONV (index 13) are payment keys whose codes and labels differ for CONV
    		// ("CONVENIO" vs "CONV"). Both get plan and form values below.
    		tecla[12] = new ConfTecla(KeyEvent.VK_3);
    		tecla[12].setRotuloNumerico("CUPOM");
    		tecla[12].setRotuloAlfaNumerico("CUPOM");
    		tecla[12].setFinalizadoraNumerico(true);
    		tecla[12].setFinalizadoraAlfanumerico(true);
    		tecla[12].setCodigoAlfanumerico("CUPOM");
    		tecla[12].setCodigoNumerico("CUPOM"); 
    		
    		tecla[13] = new ConfTecla(KeyEvent.VK_5);
    		tecla[13].setRotuloNumerico("CONV");
    		tecla[13].setRotuloAlfaNumerico("CONV");
    		tecla[13].setFinalizadoraNumerico(true);
    		tecla[13].setFinalizadoraAlfanumerico(true);
    		tecla[13].setCodigoAlfanumerico("CONVENIO");
    		tecla[13].setCodigoNumerico("CONVENIO");
    		
    		// The code contains spaces ("PLANOS POR FAIXA"). It is stored as given, just like
    		// codes with underscores.
    		tecla[14] = new ConfTecla(KeyEvent.VK_W);
    		tecla[14].setRotuloNumerico("RECPLFAIXA");
    		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
    		tecla[14].setFinalizadoraNumerico(true);
    		tecla[14].setFinalizadoraAlfanumerico(true);
    		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
    		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");
    		
    		
    		// Arrow keys are used as currency keys, LEFT for DOLAR and DOWN for EURO. Each later
    		// gets a payment parameter from a RECEBIMENTO state.
    		tecla[15] = new ConfTecla(KeyEvent.VK_LEFT);
    		tecla[15].setRotuloNumerico("DOLAR");
    		tecla[15].setRotuloAlfaNumerico("DOLAR");
    		tecla[15].setFinalizadoraNumerico(true);
    		tecla[15].setFinalizadoraAlfanumerico(true);
    		tecla[15].setCodigoAlfanumerico("DOLAR");
    		tecla[15].setCodigoNumerico("DOLAR");
    		
    		tecla[16] = new ConfTecla(KeyEvent.VK_DOWN);
    		tecla[16].setRotuloNumerico("EURO");
    		tecla[16].setRotuloAlfaNumerico("EURO");
    		tecla[16].setFinalizadoraNumerico(true);
    		tecla[16].setFinalizadoraAlfanumerico(true);
    		tecla[16].setCodigoAlfanumerico("EURO");
    		tecla[16].setCodigoNumerico("EURO");
        		
    		System.out.println("1.2 ponto");
    		// Numpad digits are non-finishing, and their label and code are the bare digit. They
    		// are listed in the order 8, 2, 5, 9, 3, 6, 7, 0, 1, 4, and since the loop converts by
    		// index, that is their order in the output.
    		tecla[17] = new ConfTecla(KeyEvent.VK_NUMPAD8);
    		tecla[17].setRotuloNumerico("8");
    		tecla[17].setRotuloAlfaNumerico("8");
    		tecla[17].setFinalizadoraNumerico(false);
    		tecla[17].setCodigoAlfanumerico("8");
    		tecla[17].setFinalizadoraAlfanumerico(false);
    		tecla[17].setCodigoNumerico("8");
    		
    		tecla[18] = new ConfTecla(KeyEvent.VK_NUMPAD2);
    		tecla[18].setRotuloNumerico("2");
    		tecla[18].setRotuloAlfaNumerico("2");
    		tecla[18].setFinalizadoraNumerico(false);
    		tecla[18].setCodigoAlfanumerico("2");
    		tecla[18].setFinalizadoraAlfanumerico(false);
    		tecla[18].setCodigoNumerico("2");

    		tecla[19] = new ConfTecla(KeyEvent.VK_NUMPAD5);
    		tecla[19].setRotuloNumerico("5");
    		tecla[19].setRotuloAlfaNumerico("5");
    		tecla[19].setFinalizadoraNumerico(false);
    		tecla[19].setCodigoAlfanumerico("5");
    		tecla[19].setFinalizadoraAlfanumerico(false);
    		tecla[19].setCodigoNumerico("5");
    		
    		tecla[20] = new ConfTecla(KeyEvent.VK_NUMPAD9);
    		tecla[20].setRotuloNumerico("9");
    		tecla[20].setRotuloAlfaNumerico("9");
    		tecla[20].setFinalizadoraNumerico(false);
    		tecla[20].setCodigoAlfanumerico("9");
    		tecla[20].setFinalizadoraAlfanumerico(false);
    		tecla[20].setCodigoNumerico("9");

    		tecla[21] = new ConfTecla(KeyEvent.VK_NUMPAD3);
    		tecla[21].setRotuloNumerico("3");
    		tecla[21].setRotuloAlfaNumerico("3");
    		tecla[21].setFinalizadoraNumerico(false);
    		tecla[21].setCodigoAlfanumerico("3");
    		tecla[21].setFinalizadoraAlfanumerico(false);
    		tecla[21].setCodigoNumerico("3");
    		
    		tecla[22] = new ConfTecla(KeyEvent.VK_NUMPAD6);
    		tecla[22].setRotuloNumerico("6");
    		tecla[22].setRotuloAlfaNumerico("6");
    		tecla[22].setFinalizadoraNumerico(false);
    		tecla[22].setCodigoAlfanumerico("6");
    		tecla[22].setFinalizadoraAlfanumerico(false);
    		tecla[22].setCodigoNumerico("6");
    		
    		tecla[23] = new ConfTecla(KeyEvent.VK_NUMPAD7);
    		tecla[23].setRotuloNumerico("7");
    		tecla[23].setRotuloAlfaNumerico("7");
    		tecla[23].setFinalizadoraNumerico(false);
    		tecla[23].setCodigoAlfanumerico("7");
    		tecla[23].setFinalizadoraAlfanumerico(false);
    		tecla[23].setCodigoNumerico("7");
    		
    		tecla[24] = new ConfTecla(KeyEvent.VK_NUMPAD0);
    		tecla[24].setRotuloNumerico("0");
    		tecla[24].setRotuloAlfaNumerico("0");
    		tecla[24].setFinalizadoraNumerico(false);
    		tecla[24].setCodigoAlfanumerico("0");
    		tecla[24].setFinalizadoraAlfanumerico(false);
    		tecla[24].setCodigoNumerico("0");
    		
    		tecla[25] = new ConfTecla(KeyEvent.VK_NUMPAD1);
    		tecla[25].setRotuloNumerico("1");
    		tecla[25].setRotuloAlfaNumerico("1");
    		tecla[25].setFinalizadoraNumerico(false);
    		tecla[25].setCodigoAlfanumerico("1");
    		tecla[25].setFinalizadoraAlfanumerico(false);
    		tecla[25].setCodigoNumerico("1");
    		
    		tecla[26] = new ConfTecla(KeyEvent.VK_NUMPAD4);
    		tecla[26].setRotuloNumerico("4");
    		tecla[26].setRotuloAlfaNumerico("4");
    		tecla[26].setFinalizadoraNumerico(false);
    		tecla[26].setCodigoAlfanumerico("4");
    		tecla[26].setFinalizadoraAlfanumerico(false);
    		tecla[26].setCodigoNumerico("4");

    		// The comma is the only key here whose codes differ between modes. The numeric code is
    		// ",", while the alphanumeric code is "SDECIMAL". Its labels are the same in both
    		// modes.
    		tecla[27] = new ConfTecla(KeyEvent.VK_COMMA);
    		tecla[27].setRotuloNumerico(",");
    		tecla[27].setRotuloAlfaNumerico(",");
    		tecla[27].setFinalizadoraNumerico(false);
    		tecla[27].setCodigoAlfanumerico("SDECIMAL");
    		tecla[27].setFinalizadoraAlfanumerico(false);
    		tecla[27].setCodigoNumerico(",");
    		    		
    		// Backspace is non-finishing and uses "BS" for both labels and both codes.
    		tecla[28] = new ConfTecla(KeyEvent.VK_BACK_SPACE);
    		tecla[28].setRotuloNumerico("BS");
    		tecla[28].setRotuloAlfaNumerico("BS");
    		tecla[28].setFinalizadoraNumerico(false);
    		tecla[28].setCodigoAlfanumerico("BS");
    		tecla[28].setFinalizadoraAlfanumerico(false);
    		tecla[28].setCodigoNumerico("BS");
    				
    		// VK_L gets no label, code, flag or parameter. It still occupies index 29 and is
    		// converted like every other slot, carrying only what the constructor set.
    		tecla[29] = new ConfTecla(KeyEvent.VK_L);
    		
    		// F8 ends up with two parameters, code 034 under DISPONIVEL and under VENDA. The same
    		// query key is therefore bound in both states.
    		tecla[30] = new ConfTecla(KeyEvent.VK_F8);
    		tecla[30].setRotuloNumerico("CONS ITEM");
    		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
    		tecla[30].setFinalizadoraNumerico(true);
    		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
    		tecla[30].setFinalizadoraAlfanumerico(true);
    		tecla[30].setCodigoNumerico("CONSULTA ITEM");
    		    	
    		tecla[31] = new ConfTecla(KeyEvent.VK_F9);
    		tecla[31].setRotuloNumerico("REPETE");
    		tecla[31].setRotuloAlfaNumerico("REPETE");
    		tecla[31].setFinalizadoraNumerico(true);
    		tecla[31].setCodigoAlfanumerico("REPETE");
    		tecla[31].setFinalizadoraAlfanumerico(true);
    		tecla[31].setCodigoNumerico("REPETE");
    		
       		// CARGA ARQ shares VK_F9 with REPETE at index 31. Each receives a different state
       		// parameter, codes 030 and 031.
       		tecla[32] = new ConfTecla(KeyEvent.VK_F9);
    		tecla[32].setRotuloNumerico("CARGA ARQ");
    		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
    		tecla[32].setFinalizadoraNumerico(true);
    		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
    		tecla[32].setFinalizadoraAlfanumerico(true);
    		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");
        		
    		// CANC ITEM cancels through CANCELA_ITEM. Index 41 uses the separate code
    		// CANCELA_QUALQUER_ITEM.
    		tecla[33] = new ConfTecla(KeyEvent.VK_F12);
			tecla[33].setRotuloNumerico("CANC ITEM");
			tecla[33].setRotuloAlfaNumerico("CANC ITEM");
			tecla[33].setFinalizadoraNumerico(true);
			tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
			tecla[33].setFinalizadoraAlfanumerico(true);
			tecla[33].setCodigoNumerico("CANCELA_ITEM");
				
    		tecla[34] = new ConfTecla(KeyEvent.VK_2);
    		tecla[34].setRotuloNumerico("SUB-TOTAL");
    		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
    		tecla[34].setFinalizadoraNumerico(true);
    		tecla[34].setFinalizadoraAlfanumerico(true);
    		tecla[34].setCodigoAlfanumerico("SUBTOTAL");
    		tecla[34].setCodigoNumerico("SUBTOTAL");

    		// The labels CARTAO and TEF map to the codes TEFCREDITO and TEFDEBITO. Both later get
    		// payment parameters from codes 040 and 039.
    		tecla[35] = new ConfTecla(KeyEvent.VK_MINUS);
    		tecla[35].setRotuloNumerico("CARTAO");
    		tecla[35].setRotuloAlfaNumerico("CARTAO");
    		tecla[35].setFinalizadoraNumerico(true);
    		tecla[35].setFinalizadoraAlfanumerico(true);
    		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
    		tecla[35].setCodigoNumerico("TEFCREDITO");
    		
    		
    		tecla[36] = new ConfTecla(KeyEvent.VK_0);
    		tecla[36].setRotuloNumerico("TEF");
    		tecla[36].setRotuloAlfaNumerico("TEF");
    		tecla[36].setFinalizadoraNumerico(true);
    		tecla[36].setFinalizadoraAlfanumerico(true);
    		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
    		tecla[36].setCodigoNumerico("TEFDEBITO");
    		    		
    		// RESG PEDIDO collects three parameters: code 043 under DISPONIVEL, then code 038
    		// under DISPONIVEL and under RESGATE_PEDIDO.
    		tecla[37] = new ConfTecla(KeyEvent.VK_F5);
    		tecla[37].setRotuloNumerico("RESG PEDIDO");
    		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
    		tecla[37].setFinalizadoraNumerico(true);
    		tecla[37].setFinalizadoraAlfanumerico(true);
    		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
    		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");
  	    
    		// EMITE LEITURA gets codes 054 under FECHADO_PARCIAL and 055 under DISPONIVEL, so it
    		// works both before and after the PDV opens.
    		tecla[38] = new ConfTecla(KeyEvent.VK_F2);
    		tecla[38].setRotuloNumerico("EMITE LEITURA");
    		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
    		tecla[38].setFinalizadoraNumerico(true);
    		tecla[38].setFinalizadoraAlfanumerico(true);
    		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
    		tecla[38].setCodigoNumerico("EMITE_LEITURA");
    		
    		// PAUSA PDV is bound to 056 under DISPONIVEL and 057 under PAUSA, giving one key for
    		// both entering and leaving the pause state.
    		tecla[39] = new ConfTecla(KeyEvent.VK_F10);
    		tecla[39].setRotuloNumerico("PAUSA PDV");
    		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
    		tecla[39].setFinalizadoraNumerico(true);
    		tecla[39].setFinalizadoraAlfanumerico(true);
    		tecla[39].setCodigoAlfanumerico("PAUSA");
    		tecla[39].setCodigoNumerico("PAUSA");
    		
    		// VENDA DESCONTO shares VK_B with the plain "B" key at index 45. Only this one
    		// receives a parameter (code 046 under VENDA).
    		tecla[40] = new ConfTecla(KeyEvent.VK_B);
    		tecla[40].setRotuloNumerico("VENDA DESCONTO");
    		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
    		tecla[40].setFinalizadoraNumerico(true);
    		tecla[40].setFinalizadoraAlfanumerico(true);
    		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
    		tecla[40].setCodigoNumerico("DESCONTO_VENDA");
    		
    		tecla[41] = new ConfTecla(KeyEvent.VK_M);
    		tecla[41].setRotuloNumerico("CANCELA ITEM");
    		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
    		tecla[41].setFinalizadoraNumerico(true);
    		tecla[41].setFinalizadoraAlfanumerico(true);
    		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
    		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
    				
    		tecla[42] = new ConfTecla(KeyEvent.VK_F6);
    		tecla[42].setRotuloNumerico("SANGRIA");
    		tecla[42].setRotuloAlfaNumerico("SANGRIA");
    		tecla[42].setFinalizadoraNumerico(true);
    		tecla[42].setFinalizadoraAlfanumerico(true);
    		tecla[42].setCodigoAlfanumerico("SANGRIA");
    		tecla[42].setCodigoNumerico("SANGRIA");
    		    		
    		tecla[43] = new ConfTecla(KeyEvent.VK_F7);
    		tecla[43].setRotuloNumerico("VENDA SECAO");
    		tecla[43].setRotuloAlfaNumerico("VENDA SECAO");
    		tecla[43].setFinalizadoraNumerico(true);
    		tecla[43].setFinalizadoraAlfanumerico(true);
    		tecla[43].setCodigoAlfanumerico("VENDA SECAO");
    		tecla[43].setCodigoNumerico("VENDA SECAO");
    		    	
    		
    		// Letter keys A, B and C are non-finishing, and their label and code are the letter
    		// itself. None receives a state parameter.
    		tecla[44] = new ConfTecla(KeyEvent.VK_A);
    		tecla[44].setRotuloNumerico("A");
    		tecla[44].setRotuloAlfaNumerico("A");
    		tecla[44].setFinalizadoraNumerico(false);
    		tecla[44].setCodigoAlfanumerico("A");
    		tecla[44].setFinalizadoraAlfanumerico(false);
    		tecla[44].setCodigoNumerico("A");
    				
    		tecla[45] = new ConfTecla(KeyEvent.VK_B);
    		tecla[45].setRotuloNumerico("B");
    		tecla[45].setRotuloAlfaNumerico("B");
    		tecla[45].setFinalizadoraNumerico(false);
    		tecla[45].setCodigoAlfanumerico("B");
    		tecla[45].setFinalizadoraAlfanumerico(false);
    		tecla[45].setCodigoNumerico("B");
    				
    		// VK_PERIOD is given the label and code "C".
    		tecla[46] = new ConfTecla(KeyEvent.VK_PERIOD);
    		tecla[46].setRotuloNumerico("C");
    		tecla[46].setRotuloAlfaNumerico("C");
    		tecla[46].setFinalizadoraNumerico(false);
    		tecla[46].setCodigoAlfanumerico("C");
    		tecla[46].setFinalizadoraAlfanumerico(false);
    		tecla[46].setCodigoNumerico("C");
    		    				
            // Obtem da base os estados-macro-operacao associados as teclas
    		System.out.println("2 ponto");
    		
    		   // The concentrator gives access to both the state/macro-operation registry and the
    		   // bank-operation registry whose transaction wraps the lookups.
    		   ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
    		   CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
    		   // Opens the transaction that the commitTransaction call after the conversion loop
    		   // closes. All busca lookups below run inside it.
    		   concentrador.getCadastroBancoOperacoes().beginTransaction(6);
    		    		
    		   concentrador.getCadastroBancoOperacoes().beginTransaction(6);
    		     		   
    		   System.out.println("3 ponto");
			   // ################### EstadoPDV #######################	
			   EstadoPDV estadoFechado = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
			   // The state object is built with code FECHADO_PARCIAL, whatever the variable name
			   // says. It is the state used for codes 002, 010 and 054.
			   EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
			   // Each EstadoPDV takes a code, a description from MensagensPDV and a third string.
			   // DISPONIVEL is the state for codes 003, 009, 030, 034, 038, 043, 055 and 056.
			   EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
			   EstadoPDV estadoPausa = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
			   // VENDA is the state for codes 004, 005, 011, 012, 031, 034, 046 and 050. It is one
			   // of the states built with the non-empty third argument.
			   EstadoPDV estadoVenda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
			   // RECEBIMENTO is the state for codes 007, 008, 014 to 021, 039 and 040, which
			   // covers most of the payment keys.
			   EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
			   // CONSULTA_DISPONIVEL and CONSULTA_VENDA share the same description key. They
			   // differ in code and in the lookups they feed: 032/035 and 036/037.
			   EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");					
  		       EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoCancelaItens = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
			   
			  System.out.println("Recuperando os estadosMacroOperacoes da base");
				
				// Each est variable holds one lookup result. The suffixes follow lookup order, not
				// the code: est19 is code 020, est21 is code 019, and est22 starts the 030 group.
				EstadoMacroOperacao est1; // 001			
				EstadoMacroOperacao est2; // 002			
				EstadoMacroOperacao est3;
				EstadoMacroOperacao est4;				
				EstadoMacroOperacao est5;
				EstadoMacroOperacao est6;							
				EstadoMacroOperacao est7;
				EstadoMacroOperacao est8;							
				EstadoMacroOperacao est9;
				EstadoMacroOperacao est10;
				EstadoMacroOperacao est11;
				EstadoMacroOperacao est12;
				EstadoMacroOperacao est13;
				EstadoMacroOperacao est14;
				EstadoMacroOperacao est15;
				EstadoMacroOperacao est16;
				EstadoMacroOperacao est17;
				EstadoMacroOperacao est18;
				EstadoMacroOperacao est19;
				EstadoMacroOperacao est20;
				EstadoMacroOperacao est21;
				EstadoMacroOperacao est22;
				EstadoMacroOperacao est23;
				EstadoMacroOperacao est24;
				EstadoMacroOperacao est25;
				EstadoMacroOperacao est26;
				EstadoMacroOperacao est27;
				EstadoMacroOperacao est28;
				EstadoMacroOperacao est29;
				EstadoMacroOperacao est30;
				EstadoMacroOperacao est31;
				EstadoMacroOperacao est32;
				EstadoMacroOperacao est33;
				EstadoMacroOperacao est34;
				EstadoMacroOperacao est35;
				EstadoMacroOperacao est36;
				EstadoMacroOperacao est37;
				EstadoMacroOperacao est38;
				EstadoMacroOperacao est39;
				EstadoMacroOperacao est40;
			    EstadoMacroOperacao est41;
					
				// The key pairs a state object with a three-digit code string. Every result is
				// later dereferenced without a null check, so every state/code pair here must
				// exist in the registry.
				est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
				System.out.println("Recuperei est1");
				est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
				System.out.println("Recuperei est2");
				est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
				System.out.println("Recuperei est3");
				est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
				System.out.println("Recuperei est4");
				est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"005"));
				System.out.println("Recuperei est5");
				est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));
				System.out.println("Recuperei est6");
				est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
				System.out.println("Recuperei est7");
				est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
				System.out.println("Recuperei est8");
				est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));
				// est9 is dereferenced immediately to print its composite code, so a missing 009
				// row fails here rather than at the parameter step.
				System.out.println("Recuperei est9"+est9.getChaveEstadoMacroOperacao().getCodigoComposto());
				est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
				System.out.println("Recuperei est10");
				est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));
				System.out.println("Recuperei est11");
				est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
				System.out.println("Recuperei est12");
				est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));
				System.out.println("Recuperei est13");
				est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));
				System.out.println("Recuperei est14");
				est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));
				System.out.println("Recuperei est15");
				est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));
				System.out.println("Recuperei est16");
				est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));
				System.out.println("Recuperei est17");
				est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));
				System.out.println("Recuperei est18");
				// The codes are deliberately out of variable order here: est19 is 020, est20 is
				// 021, and est21 is 019. Each est variable is later used by its own name, not by
				// its position.
				est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));
				System.out.println("Recuperei est19");
				est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));
				System.out.println("Recuperei est20");
				est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));
				System.out.println("Recuperei est21");
				
				est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
				System.out.println("Recuperei est22");
				est23= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));
				System.out.println("Recuperei est23");
				est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
				System.out.println("Recuperei est24");
				est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));
				System.out.println("Recuperei est25");
				est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));
				System.out.println("Recuperei est26");
				est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));
				System.out.println("Recuperei est27");
				// Code 034 is looked up a second time under VENDA. Because the key includes the
				// state, this is a different row from est26 (034 under DISPONIVEL).
				est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));
				System.out.println("Recuperei est28");
				est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));
				System.out.println("Recuperei est29");
				est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));
				System.out.println("Recuperei est30");
				est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));
				System.out.println("Recuperei est31");
				est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));
				System.out.println("Recuperei est32");
				est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"043"));
				System.out.println("Recuperei est33");
				est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"038"));
				// From here on, the confirmation messages go to CSIDebug instead of standard
				// output.
				CSIDebug.println("Recuperei est34");
				// Code 038 again, this time under RESGATE_PEDIDO. est34 and est35 are distinct
				// rows that share the same code.
				est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"038"));
				CSIDebug.println("Recuperei est35");
				est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"054"));
				CSIDebug.println("Recuperei est36");
				est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
				CSIDebug.println("Recuperei est37");
				est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
				CSIDebug.println("Recuperei est38");
				est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
				CSIDebug.println("Recuperei est39");
				est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));
				CSIDebug.println("Recuperei est40");
				est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));
				CSIDebug.println("Recuperei est41");
				
				System.out.println("Associando os estadosMacroOperacoes as teclas");
				// Each ParamConfTecla pairs a state/macro key with the macro's type and is added
				// to both parameter lists of one key. The same object is shared by the numeric and
				// alphanumeric lists. ENTER (index 0) collects six of them in order: p1, p3, p4,
				// p9, p26, p29.
				ParamConfTecla p1 = new ParamConfTecla();
				p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
				p1.setTipoMac(est1.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p1);
                tecla[0].incluiParamAlfaNumerico(p1);
                
                
                // Parameter numbers do not match est numbers: p2 comes from est2, but p6 comes
                // from est5, and there is no p5 or p21.
                ParamConfTecla p2 = new ParamConfTecla();
				p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
				p2.setTipoMac(est2.getMacroOperacao().getTipo());
                
				tecla[8].incluiParamNumerico(p2);
                tecla[8].incluiParamAlfaNumerico(p2);
                
                ParamConfTecla p3 = new ParamConfTecla();
				p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
				p3.setTipoMac(est3.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p3);
                tecla[0].incluiParamAlfaNumerico(p3);
                
                ParamConfTecla p4 = new ParamConfTecla();
				p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
				p4.setTipoMac(est4.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p4);
                tecla[0].incluiParamAlfaNumerico(p4);
                
                // SUB-TOTAL at index 34 takes the 005 VENDA state, while TOTAL at index 2 takes
                // the 006 SUBTOTAL state just below.
                ParamConfTecla p6 = new ParamConfTecla();
				p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
				p6.setTipoMac(est5.getMacroOperacao().getTipo());
                
				tecla[34].incluiParamNumerico(p6);
                tecla[34].incluiParamAlfaNumerico(p6);
                
                ParamConfTecla p7 = new ParamConfTecla();
				p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
				p7.setTipoMac(est6.getMacroOperacao().getTipo());
                
				tecla[2].incluiParamNumerico(p7);
                tecla[2].incluiParamAlfaNumerico(p7);
                
                ParamConfTecla p8 = new ParamConfTecla();
				p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
				p8.setTipoMac(est7.getMacroOperacao().getTipo());
			
				// Payment macros also pass plan and receipt-form numbers. The macro's parameter
				// must be a ParametroMacroPlanoRecMoeda, and a non-null plan or form must be a
				// ChaveInteira; otherwise the casts throw ClassCastException, which is not caught.
				MacroOperacao macp = est7.getMacroOperacao();
				// p and r start as null and are reset before each later payment block. An absent
				// plan or form is therefore passed on as null, not as the previous macro's value.
				Integer p = null;
				Integer r = null;
				ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					// The key's int value is boxed into an Integer. For example, a plan with value
					// 3 and no form gives p = 3 and r = null.
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				// The plan is always added first and the form second, so they sit at fixed
				// positions in the parameter list, even when one of them is null.
				p8.incluiParam(p);
				p8.incluiParam(r);
				// The DINHEIRO key gets the 007 RECEBIMENTO parameter, including its plan and form
				// values.
				tecla[3].incluiParamNumerico(p8);
                tecla[3].incluiParamAlfaNumerico(p8);
                
                ParamConfTecla p9 = new ParamConfTecla();
				p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
				p9.setTipoMac(est8.getMacroOperacao().getTipo());
                
				// 008 under RECEBIMENTO goes to ENTER, alongside its closed, available and sale
				// entries.
				tecla[0].incluiParamNumerico(p9);
                tecla[0].incluiParamAlfaNumerico(p9);
                
                ParamConfTecla p10 = new ParamConfTecla();
				p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
				p10.setTipoMac(est9.getMacroOperacao().getTipo());
                
				tecla[6].incluiParamNumerico(p10);
                tecla[6].incluiParamAlfaNumerico(p10);
                
                // Debug output only. Both printed values come from p10, which was just added.
                System.out.println("Antes: "+p10.getChaveEstadoMacro());
                
                // This reads the first numeric parameter of FX to confirm p10 was stored. It
                // relies on at least one element being present, which the two calls just above
                // guarantee.
                System.out.println("Tecla6: "+((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
                
                
                
                ParamConfTecla p11 = new ParamConfTecla();
				p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
				p11.setTipoMac(est10.getMacroOperacao().getTipo());
				                
				// FZ takes 010 under FECHADO_PARCIAL, and X at index 5 takes 011 under VENDA.
				tecla[7].incluiParamNumerico(p11);
                tecla[7].incluiParamAlfaNumerico(p11);                    
                ParamConfTecla p12 = new ParamConfTecla();
				p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
				p12.setTipoMac(est11.getMacroOperacao().getTipo());
                
				tecla[5].incluiParamNumerico(p12);
                tecla[5].incluiParamAlfaNumerico(p12);
      
                ParamConfTecla p13 = new ParamConfTecla();
				p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
				p13.setTipoMac(est12.getMacroOperacao().getTipo());
                
				// VOLTA gathers 012, 013, 018, 035 and 036, giving the escape key one entry per
				// state it must handle.
				tecla[1].incluiParamNumerico(p13);
				tecla[1].incluiParamAlfaNumerico(p13);
				
				ParamConfTecla p14 = new ParamConfTecla();
				p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
				p14.setTipoMac(est13.getMacroOperacao().getTipo());
                
				tecla[1].incluiParamNumerico(p14);
                tecla[1].incluiParamAlfaNumerico(p14);
					
				ParamConfTecla p15 = new ParamConfTecla();
				p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
				p15.setTipoMac(est14.getMacroOperacao().getTipo());
				// This is the same plan and form extraction as for DINHEIRO, repeated for CHEQUE
				// with est14. macp, p, r and parametro are reused variables, so each block must
				// reset them before use.
				macp = est14.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p15.incluiParam(p);
				p15.incluiParam(r);
				tecla[10].incluiParamNumerico(p15);
                tecla[10].incluiParamAlfaNumerico(p15);
					
				ParamConfTecla p16 = new ParamConfTecla();
				p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
				p16.setTipoMac(est15.getMacroOperacao().getTipo());
				// CH-PRE takes est15 (code 015) with its plan and form.
				macp = est15.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p16.incluiParam(p);
				p16.incluiParam(r);
				tecla[11].incluiParamNumerico(p16);
                tecla[11].incluiParamAlfaNumerico(p16);
					
				ParamConfTecla p17 = new ParamConfTecla();
				p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
				p17.setTipoMac(est16.getMacroOperacao().getTipo());
				macp = est16.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				// This block adds console traces of the macro's key, type, plan and form.
				// Otherwise it matches the other payment blocks, and its result goes to CUPOM.
				System.out.println("Mac 16:"+est16.getChaveString()+"/"+est16.getMacroOperacao().getTipo());
				if(parametro.getPlano() != null){
					System.out.println("Plano da mac 16:"+((ChaveInteira)parametro.getPlano()).getValor());
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					System.out.println("Forma de recebmento mac 16:"+((ChaveInteira)parametro.getForma()).getValor());
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p17.incluiParam(p);
				p17.incluiParam(r);
				tecla[12].incluiParamNumerico(p17);
                tecla[12].incluiParamAlfaNumerico(p17);
					
				ParamConfTecla p18 = new ParamConfTecla();
				p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
				p18.setTipoMac(est17.getMacroOperacao().getTipo());
				// CONV at index 13 takes est17 (code 017) with its plan and form.
				macp = est17.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p18.incluiParam(p);
				p18.incluiParam(r);
				tecla[13].incluiParamNumerico(p18);
                tecla[13].incluiParamAlfaNumerico(p18);
					
				ParamConfTecla p19 = new ParamConfTecla();
				p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
				p19.setTipoMac(est18.getMacroOperacao().getTipo());
                
				// VOLTA's third entry is est18 (code 018). This entry has no plan or form.
				tecla[1].incluiParamNumerico(p19);
				tecla[1].incluiParamAlfaNumerico(p19);                    
				ParamConfTecla p20 = new ParamConfTecla();
				// RECPLFAIXA takes est21, code 019. It is the only RECEBIMENTO key here attached
				// without a plan and form extraction.
				p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
				p20.setTipoMac(est21.getMacroOperacao().getTipo());
                
				tecla[14].incluiParamNumerico(p20);
				tecla[14].incluiParamAlfaNumerico(p20);                    
			
				ParamConfTecla p22 = new ParamConfTecla();
				// DOLAR takes est19, code 020. EURO takes est20, code 021, in the next block.
				p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
				p22.setTipoMac(est19.getMacroOperacao().getTipo());
				macp = est19.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p22.incluiParam(p);
				p22.incluiParam(r);
				tecla[15].incluiParamNumerico(p22);
                tecla[15].incluiParamAlfaNumerico(p22);
					
				ParamConfTecla p23 = new ParamConfTecla();
				// This is the EURO plan and form block. It has the same shape and reset order as
				// the DOLAR block above.
				p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
				p23.setTipoMac(est20.getMacroOperacao().getTipo());
				macp = est20.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p23.incluiParam(p);
				p23.incluiParam(r);
				tecla[16].incluiParamNumerico(p23);
                tecla[16].incluiParamAlfaNumerico(p23);
				
             // CARGA ARQ takes est22 (030 under DISPONIVEL), and REPETE takes est23 (031 under
             // VENDA).
             ParamConfTecla p24 = new ParamConfTecla();
				p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
				p24.setTipoMac(est22.getMacroOperacao().getTipo());
                
				tecla[32].incluiParamNumerico(p24);
                tecla[32].incluiParamAlfaNumerico(p24);
				
				ParamConfTecla p25 = new ParamConfTecla();
				p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
				p25.setTipoMac(est23.getMacroOperacao().getTipo());
                
				tecla[31].incluiParamNumerico(p25);
                tecla[31].incluiParamAlfaNumerico(p25);
				
				
				ParamConfTecla p26 = new ParamConfTecla();
				// ENTER's fifth entry, 032 under CONSULTA_DISPONIVEL, followed later by 037 under
				// CONSULTA_VENDA. These let ENTER act while a query screen is open.
				p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
				p26.setTipoMac(est24.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p26);
                tecla[0].incluiParamAlfaNumerico(p26);
				
				ParamConfTecla p27 = new ParamConfTecla();
				// CANC ITEM at index 33 takes est25, code 033 under VENDA.
				p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
				p27.setTipoMac(est25.getMacroOperacao().getTipo());
                
				tecla[33].incluiParamNumerico(p27);
                tecla[33].incluiParamAlfaNumerico(p27);
				
				ParamConfTecla p28 = new ParamConfTecla();
				// CONS ITEM takes 034 under DISPONIVEL here and 034 under VENDA in p30. The same
				// query code is therefore bound in both states.
				p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
				p28.setTipoMac(est26.getMacroOperacao().getTipo());
                
				tecla[30].incluiParamNumerico(p28);
                tecla[30].incluiParamAlfaNumerico(p28);
				
				ParamConfTecla p29 = new ParamConfTecla();
				p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
				p29.setTipoMac(est27.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p29);
                tecla[0].incluiParamAlfaNumerico(p29);
				
				ParamConfTecla p30 = new ParamConfTecla();
				p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
				p30.setTipoMac(est28.getMacroOperacao().getTipo());
                
				tecla[30].incluiParamNumerico(p30);
                tecla[30].incluiParamAlfaNumerico(p30);
				
				ParamConfTecla p31 = new ParamConfTecla();
				// VOLTA's last two entries are 035 and 036, under the two query states. They allow
				// a query to be left with the same key.
				p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
				p31.setTipoMac(est29.getMacroOperacao().getTipo());
                
				tecla[1].incluiParamNumerico(p31);
                tecla[1].incluiParamAlfaNumerico(p31);
				
				ParamConfTecla p32 = new ParamConfTecla();
				p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
				p32.setTipoMac(est30.getMacroOperacao().getTipo());
                
				tecla[1].incluiParamNumerico(p32);
                tecla[1].incluiParamAlfaNumerico(p32);
				
					
				ParamConfTecla p33 = new ParamConfTecla();
				// TEF (index 36) takes the 039 payment macro, and CARTAO (index 35) takes 040.
				// Both keep the plan-then-form order.
				p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
				p33.setTipoMac(est31.getMacroOperacao().getTipo());
				macp = est31.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p33.incluiParam(p);
				p33.incluiParam(r);
				tecla[36].incluiParamNumerico(p33);
                tecla[36].incluiParamAlfaNumerico(p33);
				
				ParamConfTecla p34 = new ParamConfTecla();
				p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
				p34.setTipoMac(est32.getMacroOperacao().getTipo());
				macp = est32.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p34.incluiParam(p);
				p34.incluiParam(r);
				tecla[35].incluiParamNumerico(p34);
                tecla[35].incluiParamAlfaNumerico(p34);
				
				ParamConfTecla p35 = new ParamConfTecla();
				// Three RESG PEDIDO parameters are added in this order: 043 DISPONIVEL, 038
				// DISPONIVEL, 038 RESGATE_PEDIDO. Their order in the lists follows these calls.
				p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
				p35.setTipoMac(est33.getMacroOperacao().getTipo());
                
				tecla[37].incluiParamNumerico(p35);
                tecla[37].incluiParamAlfaNumerico(p35);
				
				
				ParamConfTecla p36 = new ParamConfTecla();
				p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
				p36.setTipoMac(est34.getMacroOperacao().getTipo());
                
				tecla[37].incluiParamNumerico(p36);
                tecla[37].incluiParamAlfaNumerico(p36);
				
				ParamConfTecla p37 = new ParamConfTecla();
				p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
				p37.setTipoMac(est35.getMacroOperacao().getTipo());
                
				tecla[37].incluiParamNumerico(p37);
                tecla[37].incluiParamAlfaNumerico(p37);
				
				ParamConfTecla p38 = new ParamConfTecla();
				// EMITE LEITURA takes 054 under FECHADO_PARCIAL, then 055 under DISPONIVEL.
				p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
				p38.setTipoMac(est36.getMacroOperacao().getTipo());
                
				tecla[38].incluiParamNumerico(p38);
                tecla[38].incluiParamAlfaNumerico(p38);
				
				ParamConfTecla p39 = new ParamConfTecla();
				p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
				p39.setTipoMac(est37.getMacroOperacao().getTipo());
                
				tecla[38].incluiParamNumerico(p39);
                tecla[38].incluiParamAlfaNumerico(p39);
				
				ParamConfTecla p40 = new ParamConfTecla();
				// PAUSA PDV takes 056 under DISPONIVEL, then 057 under PAUSA.
				p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
				p40.setTipoMac(est38.getMacroOperacao().getTipo());
                
				tecla[39].incluiParamNumerico(p40);
                tecla[39].incluiParamAlfaNumerico(p40);
			
				ParamConfTecla p41 = new ParamConfTecla();
				p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
				p41.setTipoMac(est39.getMacroOperacao().getTipo());
                
				tecla[39].incluiParamNumerico(p41);
                tecla[39].incluiParamAlfaNumerico(p41);
				
				ParamConfTecla p42 = new ParamConfTecla();
				// VENDA DESCONTO takes 046 under VENDA, and CANCELA ITEM at index 41 takes 050
				// under VENDA. These are the last parameters attached.
				p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
				p42.setTipoMac(est40.getMacroOperacao().getTipo());
                
				tecla[40].incluiParamNumerico(p42);
                tecla[40].incluiParamAlfaNumerico(p42);
				
				ParamConfTecla p43 = new ParamConfTecla();
				p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
				p43.setTipoMac(est41.getMacroOperacao().getTipo());
                
				tecla[41].incluiParamNumerico(p43);
                tecla[41].incluiParamAlfaNumerico(p43);
             				
				// dadoTeclas wraps the vector of converted keys and becomes the keyboard option's
				// key list.
				DadoVetor dadoTeclas = new DadoVetor();
				Vector teclas = new Vector();
				
				
				DadoOpcaoVetorConfTecla opTecla = null;
				// This converts every slot in index order, so the XML lists keys in array order.
				// Keys that got no parameters here, such as LIMPA, FUNCAO, the digits, SANGRIA,
				// VENDA SECAO and the letters, are converted too.
				for(int i=0; i <tecla.length; i++)
				{
					opTecla = new DadoOpcaoVetorConfTecla();
					ConfTecla confTecla = tecla[i];
					// The static converter turns each ConfTecla, with its labels, codes, flags and
					// parameter lists, into a DadoConfTecla. The result is then wrapped in its own
					// option object.
					DadoConfTecla dadoConfTecla = ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(confTecla);
					opTecla.setValor(dadoConfTecla);
					teclas.add(opTecla);
				}
				// Finaliza a transacao
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				
				// The transaction is committed just above, only after every lookup and conversion
				// has succeeded. From here on, only the template assembly and file writing remain.
				dadoTeclas.setValor(teclas);
				
				dadoOpcaoVetorTeclado.setTeclas(dadoTeclas);
				
				// o2x turns the whole keyboard option, including the nested key options, into a
				// JDOM Document.
				doc = o2x.convert(dadoOpcaoVetorTeclado);
				
				 xml = doc.toString();
				 
				 outputter = new XMLOutputter();
				 
				 // XMLOutputter writes the document to the writer opened at the start. Closing it
				 // afterwards flushes the text to the template file.
				 outputter.output(doc, fileW);
				 
				 fileW.close();
        	       
        } catch (ExcecaoParametroInvalido e) {
            // Only logged. The method still returns normally, and nothing in it is written or
            // committed after the point of failure.
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> ExcecaoParametroInvalido");
            CSIDebug.println(e);
        } catch (IOException e1) {
        	// Covers failures when opening the file, writing to fileLog and writing the XML. Each
        	// is logged and then dropped.
        	CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> IOException");
        	CSIDebug.println(e1);
        } catch (ExcecaoP2k e) {
        	// Covers the checked ExcecaoP2k from calls in the try, which are logged the same way.
        	// The commit is not reached if the exception occurs before it.
        	CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> ExcecaoP2k");
        	CSIDebug.println(e);
		}
    }
    
}
