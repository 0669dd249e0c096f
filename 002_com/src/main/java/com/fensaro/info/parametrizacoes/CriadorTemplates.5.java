/*
 * Generates one keyboard template XML file for a point-of-sale terminal. A single private method
 * fills a fixed array of 47 key configurations, each with a scan code plus a label, an emitted
 * code and a finalizing flag for numeric and alphanumeric modes. It then opens a database
 * transaction through a registry concentrator and looks up macro-operation states by pairs of
 * terminal state and three-digit code. Each state's key and macro type, and for some states plan
 * and payment-form values, are attached as parameters to the matching keys. The keys are converted
 * to option data and the transaction is committed; the shared o2x converter then turns the
 * keyboard object into a JDOM document, which is written to disk. The instance fields carry the
 * converter, the writers and intermediate results between these steps, so o2x and fileLog must
 * already hold usable objects before the method runs.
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
 * Holds the working state of template generation. The fields have package access and are never
 * reset, so each run overwrites file, fileW, doc, xml and outputter with the values of the latest
 * template.
 */
public class CriadorTemplates {

	/**
	 * Converts an option-data object into a JDOM Document. It is read at the end of generation, so
	 * it must be non-null before the method is called; otherwise the convert call throws a
	 * NullPointerException that no catch clause handles.
	 */
	Object2xml o2x;
	/**
	 * Document built from the keyboard option data. Each generation replaces it, and it is then
	 * serialized to fileW.
	 */
	Document doc;
	/**
	 * Path of the template being generated. It is also written to fileLog and to the debug log.
	 */
	String file;
	/**
	 * Writer for the template file. It is opened on each run and closed only after a successful
	 * XML write.
	 */
	FileWriter fileW;
	/**
	 * Log writer that receives each template path followed by a newline. It must refer to an open
	 * writer before generation starts: a null here throws a NullPointerException that is not
	 * caught, and an IOException from it is logged and skips the whole template.
	 */
	FileWriter fileLog;
	/**
	 * String form of the last Document, taken with toString rather than through the outputter.
	 */
	String xml;
	/**
	 * JDOM outputter, recreated on each run with default formatting and used to write doc to
	 * fileW.
	 */
	XMLOutputter outputter;

	/**
	 * Builds the IBM keyboard template: configures the keys, binds them to the
	 * macro-operation states read from the database and writes the result as XML.
	 */
	private void geraTemplateTecladoIBM() {

		// Everything from opening the file to the final write sits in one try block. Any handled
		// failure therefore abandons the rest of the template, and the method still returns
		// normally to its caller.
		try {
			// Fixed absolute Windows path; each doubled backslash is the Java escape for a single
			// separator.
			file = "c:\\p2k\\templates\\TecladoIBM.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateTecladoIBM -> Criando Template XML = " + file);
			// FileWriter creates or truncates the target here, before any key or database work is
			// done. If a later step fails, the file is left empty or partial.
			fileW = new FileWriter(file);

			// Top-level keyboard descriptor. The lines below set its fixed header (logical name,
			// driver class, keyboard name and layout) and a parameter vector; the keys are
			// attached to it only at the end.
			DadoOpcaoVetorConfTeclado dadoOpcaoVetorTeclado = new DadoOpcaoVetorConfTeclado();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			//fixos
			dadoOpcaoVetorTeclado.setNomeLogico("TECLADO_PRINCIPAL");
			dadoOpcaoVetorTeclado.setNomeClasse("com.fensaro.devices.javapos.TecladoJavaPOS");
			dadoOpcaoVetorTeclado.setTeclado("Teclado_JavaPOS");
			dadoOpcaoVetorTeclado.setLayout("IBM4694");
			// The parameter vector holds exactly one option, whose code is defaultKeyboard.
			// DadoVetor wraps the raw Vector so it can be set as a single value.
			DadoOpcaoVetor dadoVetor1 = new DadoOpcaoVetor();
			dadoVetor1.setCodigo("defaultKeyboard");
			vetor.addElement(dadoVetor1);
			dadoVetor.setValor(vetor);
			dadoOpcaoVetorTeclado.setParametros(dadoVetor);

			// One slot per physical key, indices 0 to 46, and every slot is filled below. Adding a
			// key also means growing this size, or the new index throws
			// ArrayIndexOutOfBoundsException. Array order is also the order the keys take in the
			// XML.
			ConfTecla[] tecla = new ConfTecla[47];

			// Each key gets its scan code in the constructor, then a label, an emitted code and a
			// finalizing flag for both numeric and alphanumeric modes. Here both modes show and
			// emit ENTRA and end input.
			tecla[0] = new ConfTecla(141);
			tecla[0].setRotuloNumerico("ENTRA");
			tecla[0].setRotuloAlfaNumerico("ENTRA");
			tecla[0].setFinalizadoraNumerico(true);
			tecla[0].setFinalizadoraAlfanumerico(true);
			tecla[0].setCodigoAlfanumerico("ENTRA");
			tecla[0].setCodigoNumerico("ENTRA");

			tecla[1] = new ConfTecla(27);
			tecla[1].setRotuloNumerico("VOLTA");
			tecla[1].setRotuloAlfaNumerico("VOLTA");
			tecla[1].setFinalizadoraNumerico(true);
			tecla[1].setFinalizadoraAlfanumerico(true);
			tecla[1].setCodigoAlfanumerico("VOLTA");
			tecla[1].setCodigoNumerico("VOLTA");

			System.out.println("1.2 ponto");

			tecla[2] = new ConfTecla(139);
			tecla[2].setRotuloNumerico("TOTAL");
			tecla[2].setRotuloAlfaNumerico("TOTAL");
			tecla[2].setFinalizadoraNumerico(true);
			tecla[2].setFinalizadoraAlfanumerico(true);
			tecla[2].setCodigoAlfanumerico("TOTAL");
			tecla[2].setCodigoNumerico("TOTAL");

			// DINHEIRO later receives macro 007 under RECEBIMENTO, together with that macro's plan
			// and form values.
			tecla[3] = new ConfTecla(157);
			tecla[3].setRotuloNumerico("DINHEIRO");
			tecla[3].setRotuloAlfaNumerico("DINHEIRO");
			tecla[3].setFinalizadoraNumerico(true);
			tecla[3].setFinalizadoraAlfanumerico(true);
			tecla[3].setCodigoAlfanumerico("DINHEIRO");
			tecla[3].setCodigoNumerico("DINHEIRO");
			
			System.out.println("1.3 ponto");

			// LIMPA and the keys at indices 17 to 29 are the only ones whose finalizing flags are
			// false. LIMPA also receives no macro-state binding below.
			tecla[4] = new ConfTecla(123);
			tecla[4].setRotuloNumerico("LIMPA");
			tecla[4].setRotuloAlfaNumerico("LIMPA");
			tecla[4].setFinalizadoraNumerico(false);
			tecla[4].setFinalizadoraAlfanumerico(false);
			tecla[4].setCodigoAlfanumerico("LIMPA");
			tecla[4].setCodigoNumerico("LIMPA");

			tecla[5] = new ConfTecla(143);
			tecla[5].setRotuloNumerico("X");
			tecla[5].setRotuloAlfaNumerico("X");
			tecla[5].setFinalizadoraNumerico(true);
			tecla[5].setFinalizadoraAlfanumerico(true);
			tecla[5].setCodigoAlfanumerico("X");
			tecla[5].setCodigoNumerico("X");

			tecla[6] = new ConfTecla(59);
			tecla[6].setRotuloNumerico("FX");
			tecla[6].setRotuloAlfaNumerico("FX");
			tecla[6].setFinalizadoraNumerico(true);
			tecla[6].setFinalizadoraAlfanumerico(true);
			tecla[6].setCodigoAlfanumerico("FX");
			tecla[6].setCodigoNumerico("FX");

			tecla[7] = new ConfTecla(75);
			tecla[7].setRotuloNumerico("FZ");
			tecla[7].setRotuloAlfaNumerico("FZ");
			tecla[7].setFinalizadoraNumerico(true);
			tecla[7].setFinalizadoraAlfanumerico(true);
			tecla[7].setCodigoAlfanumerico("FZ");
			tecla[7].setCodigoNumerico("FZ");
			
			
			System.out.println("1.2 ponto");

			// A key's label and emitted code can differ. This key shows REAB but emits REABERTURA
			// in both modes, and the same split occurs for CH-PRE, CONV, RECPLFAIXA and several
			// keys from index 30 on.
			tecla[8] = new ConfTecla(76);
			tecla[8].setRotuloNumerico("REAB");
			tecla[8].setRotuloAlfaNumerico("REAB");
			tecla[8].setFinalizadoraNumerico(true);
			tecla[8].setFinalizadoraAlfanumerico(true);
			tecla[8].setCodigoAlfanumerico("REABERTURA");
			tecla[8].setCodigoNumerico("REABERTURA");

			// FUNCAO is set up as a finalizing key, but no ParamConfTecla is attached to it below,
			// so it reaches the template without any state parameters added.
			tecla[9] = new ConfTecla(77);
			tecla[9].setRotuloNumerico("FUNCAO");
			tecla[9].setRotuloAlfaNumerico("FUNCAO");
			tecla[9].setFinalizadoraNumerico(true);
			tecla[9].setFinalizadoraAlfanumerico(true);
			tecla[9].setCodigoAlfanumerico("FUNCAO");
			tecla[9].setCodigoNumerico("FUNCAO");

			tecla[10] = new ConfTecla(173);
			tecla[10].setRotuloNumerico("CHEQUE");
			tecla[10].setRotuloAlfaNumerico("CHEQUE");
			tecla[10].setFinalizadoraNumerico(true);
			tecla[10].setFinalizadoraAlfanumerico(true);
			tecla[10].setCodigoAlfanumerico("CHEQUE");
			tecla[10].setCodigoNumerico("CHEQUE");

			tecla[11] = new ConfTecla(174);
			tecla[11].setRotuloNumerico("CH-PRE");
			tecla[11].setRotuloAlfaNumerico("CH-PRE");
			tecla[11].setFinalizadoraNumerico(true);
			tecla[11].setFinalizadoraAlfanumerico(true);
			tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
			tecla[11].setCodigoNumerico("CHEQUEPRE");

			tecla[12] = new ConfTecla(155);
			tecla[12].setRotuloNumerico("CUPOM");
			tecla[12].setRotuloAlfaNumerico("CUPOM");
			tecla[12].setFinalizadoraNumerico(true);
			tecla[12].setFinalizadoraAlfanumerico(true);
			tecla[12].setCodigoAlfanumerico("CUPOM");
			tecla[12].setCodigoNumerico("CUPOM");

			tecla[13] = new ConfTecla(191);
			tecla[13].setRotuloNumerico("CONV");
			tecla[13].setRotuloAlfaNumerico("CONV");
			tecla[13].setFinalizadoraNumerico(true);
			tecla[13].setFinalizadoraAlfanumerico(true);
			tecla[13].setCodigoAlfanumerico("CONVENIO");
			tecla[13].setCodigoNumerico("CONVENIO");

			// The emitted code contains spaces (PLANOS POR FAIXA), unlike the label. This key's
			// binding below comes from the state looked up with code 019.
			tecla[14] = new ConfTecla(189);
			tecla[14].setRotuloNumerico("RECPLFAIXA");
			tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
			tecla[14].setFinalizadoraNumerico(true);
			tecla[14].setFinalizadoraAlfanumerico(true);
			tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
			tecla[14].setCodigoNumerico("PLANOS POR FAIXA");

			tecla[15] = new ConfTecla(142);
			tecla[15].setRotuloNumerico("DOLAR");
			tecla[15].setRotuloAlfaNumerico("DOLAR");
			tecla[15].setFinalizadoraNumerico(true);
			tecla[15].setFinalizadoraAlfanumerico(true);
			tecla[15].setCodigoAlfanumerico("DOLAR");
			tecla[15].setCodigoNumerico("DOLAR");

			tecla[16] = new ConfTecla(158);
			tecla[16].setRotuloNumerico("EURO");
			tecla[16].setRotuloAlfaNumerico("EURO");
			tecla[16].setFinalizadoraNumerico(true);
			tecla[16].setFinalizadoraAlfanumerico(true);
			tecla[16].setCodigoAlfanumerico("EURO");
			tecla[16].setCodigoNumerico("EURO");
			
			System.out.println("1.2 ponto");

			// Indices 17 to 27 hold the digit keys plus 00, assigned in scan-code order rather
			// than digit order (17 is 8, 18 is 2, 19 is 5). None of them finalizes input or gets a
			// state binding.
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

			// The comma key is the only one whose codes differ by mode: numeric mode emits a comma
			// character, while alphanumeric mode emits SDECIMAL.
			tecla[28] = new ConfTecla(142);
			tecla[28].setRotuloNumerico(",");
			tecla[28].setRotuloAlfaNumerico(",");
			tecla[28].setFinalizadoraNumerico(false);
			tecla[28].setCodigoAlfanumerico("SDECIMAL");
			tecla[28].setFinalizadoraAlfanumerico(false);
			tecla[28].setCodigoNumerico(",");

			// Backspace closes the block of non-finalizing keys. From index 30 on, every key
			// finalizes input in both modes.
			tecla[29] = new ConfTecla(187);
			tecla[29].setRotuloNumerico("BS");
			tecla[29].setRotuloAlfaNumerico("BS");
			tecla[29].setFinalizadoraNumerico(false);
			tecla[29].setCodigoAlfanumerico("BS");
			tecla[29].setFinalizadoraAlfanumerico(false);
			tecla[29].setCodigoNumerico("BS");

			tecla[30] = new ConfTecla(156);
			tecla[30].setRotuloNumerico("CONS ITEM");
			tecla[30].setRotuloAlfaNumerico("CONS ITEM");
			tecla[30].setFinalizadoraNumerico(true);
			tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
			tecla[30].setFinalizadoraAlfanumerico(true);
			tecla[30].setCodigoNumerico("CONSULTA ITEM");

			tecla[31] = new ConfTecla(159);
			tecla[31].setRotuloNumerico("REPETE");
			tecla[31].setRotuloAlfaNumerico("REPETE");
			tecla[31].setFinalizadoraNumerico(true);
			tecla[31].setCodigoAlfanumerico("REPETE");
			tecla[31].setFinalizadoraAlfanumerico(true);
			tecla[31].setCodigoNumerico("REPETE");

			tecla[32] = new ConfTecla(110);
			tecla[32].setRotuloNumerico("CARGA ARQ");
			tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
			tecla[32].setFinalizadoraNumerico(true);
			tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
			tecla[32].setFinalizadoraAlfanumerico(true);
			tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

			tecla[33] = new ConfTecla(107);
			tecla[33].setRotuloNumerico("CANC ITEM");
			tecla[33].setRotuloAlfaNumerico("CANC ITEM");
			tecla[33].setFinalizadoraNumerico(true);
			tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
			tecla[33].setFinalizadoraAlfanumerico(true);
			tecla[33].setCodigoNumerico("CANCELA_ITEM");

			tecla[34] = new ConfTecla(139);
			tecla[34].setRotuloNumerico("SUB-TOTAL");
			tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
			tecla[34].setFinalizadoraNumerico(true);
			tecla[34].setFinalizadoraAlfanumerico(true);
			tecla[34].setCodigoAlfanumerico("SUBTOTAL");
			tecla[34].setCodigoNumerico("SUBTOTAL");

			// The CARTAO label emits TEFCREDITO and the TEF label emits TEFDEBITO. Both keys later
			// also carry plan and form values, taken from receiving-state macros 040 and 039.
			tecla[35] = new ConfTecla(190);
			tecla[35].setRotuloNumerico("CARTAO");
			tecla[35].setRotuloAlfaNumerico("CARTAO");
			tecla[35].setFinalizadoraNumerico(true);
			tecla[35].setFinalizadoraAlfanumerico(true);
			tecla[35].setCodigoAlfanumerico("TEFCREDITO");
			tecla[35].setCodigoNumerico("TEFCREDITO");

			tecla[36] = new ConfTecla(171);
			tecla[36].setRotuloNumerico("TEF");
			tecla[36].setRotuloAlfaNumerico("TEF");
			tecla[36].setFinalizadoraNumerico(true);
			tecla[36].setFinalizadoraAlfanumerico(true);
			tecla[36].setCodigoAlfanumerico("TEFDEBITO");
			tecla[36].setCodigoNumerico("TEFDEBITO");

			tecla[37] = new ConfTecla(172);
			tecla[37].setRotuloNumerico("RESG PEDIDO");
			tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
			tecla[37].setFinalizadoraNumerico(true);
			tecla[37].setFinalizadoraAlfanumerico(true);
			tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
			tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

			tecla[38] = new ConfTecla(60);
			tecla[38].setRotuloNumerico("EMITE LEITURA");
			tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
			tecla[38].setFinalizadoraNumerico(true);
			tecla[38].setFinalizadoraAlfanumerico(true);
			tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
			tecla[38].setCodigoNumerico("EMITE_LEITURA");

			tecla[39] = new ConfTecla(108);
			tecla[39].setRotuloNumerico("PAUSA PDV");
			tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
			tecla[39].setFinalizadoraNumerico(true);
			tecla[39].setFinalizadoraAlfanumerico(true);
			tecla[39].setCodigoAlfanumerico("PAUSA");
			tecla[39].setCodigoNumerico("PAUSA");

			tecla[40] = new ConfTecla(140);
			tecla[40].setRotuloNumerico("VENDA DESCONTO");
			tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
			tecla[40].setFinalizadoraNumerico(true);
			tecla[40].setFinalizadoraAlfanumerico(true);
			tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
			tecla[40].setCodigoNumerico("DESCONTO_VENDA");

			tecla[41] = new ConfTecla(111);
			tecla[41].setRotuloNumerico("CANCELA ITEM");
			tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
			tecla[41].setFinalizadoraNumerico(true);
			tecla[41].setFinalizadoraAlfanumerico(true);
			tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
			tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

			tecla[42] = new ConfTecla(109);
			tecla[42].setRotuloNumerico("VENDA SECAO");
			tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
			tecla[42].setFinalizadoraNumerico(true);
			tecla[42].setFinalizadoraAlfanumerico(true);
			tecla[42].setCodigoAlfanumerico("VENDA SECAO");
			tecla[42].setCodigoNumerico("VENDA SECAO");

			tecla[43] = new ConfTecla(63);
			tecla[43].setRotuloNumerico("SANGRIA");
			tecla[43].setRotuloAlfaNumerico("SANGRIA");
			tecla[43].setFinalizadoraNumerico(true);
			tecla[43].setFinalizadoraAlfanumerico(true);
			tecla[43].setCodigoAlfanumerico("SANGRIA");
			tecla[43].setCodigoNumerico("SANGRIA");

			tecla[44] = new ConfTecla(62);
			tecla[44].setRotuloNumerico("DELIVERY");
			tecla[44].setRotuloAlfaNumerico("DELIVERY");
			tecla[44].setFinalizadoraNumerico(true);
			tecla[44].setFinalizadoraAlfanumerico(true);
			tecla[44].setCodigoAlfanumerico("DELIVERY");
			tecla[44].setCodigoNumerico("DELIVERY");

			tecla[45] = new ConfTecla(61);
			tecla[45].setRotuloNumerico("ASSOCIADO");
			tecla[45].setRotuloAlfaNumerico("ASSOCIADO");
			tecla[45].setFinalizadoraNumerico(true);
			tecla[45].setFinalizadoraAlfanumerico(true);
			tecla[45].setCodigoAlfanumerico("ASSOCIADO");
			tecla[45].setCodigoNumerico("ASSOCIADO");

			// Last slot, index 46, matching the array size of 47. Its binding further down is one
			// of those that carry plan and form values.
			tecla[46] = new ConfTecla(175);
			tecla[46].setRotuloNumerico("TICKET_ON_LINE");
			tecla[46].setRotuloAlfaNumerico("TICKET_ON_LINE");
			tecla[46].setFinalizadoraNumerico(true);
			tecla[46].setFinalizadoraAlfanumerico(true);
			tecla[46].setCodigoAlfanumerico("TICKET_ON_LINE");
			tecla[46].setCodigoNumerico("TICKET_ON_LINE");

			// The concentrator supplies both the macro-state registry and the operations database.
			// The transaction begun here spans every lookup and key conversion, and it is
			// committed only after the conversion loop.
			ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroBancoOperacoes().beginTransaction(6);

			// Terminal states used as the first half of every lookup key. Each takes a state code,
			// a description fetched from the message catalogue by message id, and a third string
			// argument. estadoAberto is built with the code FECHADO_PARCIAL, so lookups through it
			// target that state.
			EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
			EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
			EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
			EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
			EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
			EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
			EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ");
			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

			// One variable per lookup result. The numbering skips est33 and follows lookup order
			// rather than the three-digit codes.
			EstadoMacroOperacao est1 = null;
			EstadoMacroOperacao est2 = null;
			EstadoMacroOperacao est3 = null;
			EstadoMacroOperacao est4 = null;
			EstadoMacroOperacao est5 = null;
			EstadoMacroOperacao est6 = null;
			EstadoMacroOperacao est7 = null;
			EstadoMacroOperacao est8 = null;
			EstadoMacroOperacao est9 = null;
			EstadoMacroOperacao est10 = null;
			EstadoMacroOperacao est11 = null;
			EstadoMacroOperacao est12 = null;
			EstadoMacroOperacao est13 = null;
			EstadoMacroOperacao est14 = null;
			EstadoMacroOperacao est15 = null;
			EstadoMacroOperacao est16 = null;
			EstadoMacroOperacao est17 = null;
			EstadoMacroOperacao est18 = null;
			EstadoMacroOperacao est19 = null;
			EstadoMacroOperacao est20 = null;
			EstadoMacroOperacao est21 = null;
			EstadoMacroOperacao est22 = null;
			EstadoMacroOperacao est23 = null;
			EstadoMacroOperacao est24 = null;
			EstadoMacroOperacao est25 = null;
			EstadoMacroOperacao est26 = null;
			EstadoMacroOperacao est27 = null;
			EstadoMacroOperacao est28 = null;
			EstadoMacroOperacao est29 = null;
			EstadoMacroOperacao est30 = null;
			EstadoMacroOperacao est31 = null;
			EstadoMacroOperacao est32 = null;
			EstadoMacroOperacao est34 = null;
			EstadoMacroOperacao est35 = null;
			EstadoMacroOperacao est36 = null;
			EstadoMacroOperacao est37 = null;
			EstadoMacroOperacao est38 = null;
			EstadoMacroOperacao est39 = null;
			EstadoMacroOperacao est40 = null;
			EstadoMacroOperacao est41 = null;
			EstadoMacroOperacao est42 = null;
			EstadoMacroOperacao est43 = null;
			EstadoMacroOperacao est44 = null;
			EstadoMacroOperacao est45 = null;
			EstadoMacroOperacao est46 = null;

			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// Each busca call finds one macro-operation state by its (terminal state, code) pair.
			// The results are dereferenced below without a null test, so if busca returns null for
			// any listed pair, the method ends in a NullPointerException that none of the catch
			// clauses handles.
			est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
			est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
			est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
			est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "004"));
			est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "005"));
			est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
			est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
			est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
			est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
			est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
			est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
			est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "012"));
			est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
			est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
			est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
			est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
			est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
			est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
			// Lookups 19 to 21 take codes 020, 021 and 019 in that order, so est19 holds 020 and
			// est21 holds 019. The bindings below depend on this: est21 goes to RECPLFAIXA, est19
			// to DOLAR and est20 to EURO.
			est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
			est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
			est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
			est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
			est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "031"));
			est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
			est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
			est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
			est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "037"));
			// The same code can appear under different states. Code 034 is fetched under
			// DISPONIVEL for est26 and under VENDA for est28, and the state half of the key keeps
			// the two pairs distinct.
			est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
			est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
			est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));
			est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
			est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));

			// est34 and est35 share code 038 but differ in state. Both are attached to the RESG
			// PEDIDO key, which therefore responds in two states.
			est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
			est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));
			est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
			est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
			est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
			est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
			est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));
			est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));
			est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "058"));
			est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "064"));
			est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "066"));
			est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "070"));
			est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "067"));

			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

			// One ParamConfTecla per binding. The numbering skips p5 and p21 and does not follow
			// the est numbers; for example, p6 holds est5 and p20 holds est21.
			ParamConfTecla p1 = null;
			ParamConfTecla p2 = null;
			ParamConfTecla p3 = null;
			ParamConfTecla p4 = null;
			ParamConfTecla p6 = null;
			ParamConfTecla p7 = null;
			ParamConfTecla p8 = null;
			ParamConfTecla p9 = null;
			ParamConfTecla p10 = null;
			ParamConfTecla p11 = null;
			ParamConfTecla p12 = null;
			ParamConfTecla p13 = null;
			ParamConfTecla p14 = null;
			ParamConfTecla p15 = null;
			ParamConfTecla p16 = null;
			ParamConfTecla p17 = null;
			ParamConfTecla p18 = null;
			ParamConfTecla p19 = null;
			ParamConfTecla p20 = null;
			ParamConfTecla p22 = null;
			ParamConfTecla p23 = null;
			ParamConfTecla p24 = null;
			ParamConfTecla p25 = null;
			ParamConfTecla p26 = null;
			ParamConfTecla p27 = null;
			ParamConfTecla p28 = null;
			ParamConfTecla p29 = null;
			ParamConfTecla p30 = null;
			ParamConfTecla p31 = null;
			ParamConfTecla p32 = null;
			ParamConfTecla p33 = null;
			ParamConfTecla p34 = null;
			ParamConfTecla p35 = null;
			ParamConfTecla p36 = null;
			ParamConfTecla p37 = null;
			ParamConfTecla p38 = null;
			ParamConfTecla p39 = null;
			ParamConfTecla p40 = null;
			ParamConfTecla p41 = null;
			ParamConfTecla p42 = null;
			ParamConfTecla p43 = null;
			ParamConfTecla p44 = null;
			ParamConfTecla p45 = null;
			ParamConfTecla p46 = null;
			ParamConfTecla p47 = null;

			// Scratch variables shared by every binding that carries plan and payment-form values.
			// Each such binding overwrites them.
			MacroOperacao macp = null;
			ParametroMacroPlanoRecMoeda parametro;
			Integer plano = null;
			Integer forma = null;

			// Each binding copies the state's composite key and its macro's type into a
			// ParamConfTecla. The same object is then attached to both the numeric and the
			// alphanumeric parameter lists of one key.
			p1 = new ParamConfTecla();
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			p1.setTipoMac(est1.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);

			p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(est2.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);

			// ENTRA collects six bindings, one per terminal state: est1 (FECHADO, 001), est3
			// (DISPONIVEL, 003), est4 (VENDA, 004), est8 (RECEBIMENTO, 008), est24
			// (CONSULTA_DISPONIVEL, 032) and est27 (CONSULTA_VENDA, 037). What this key triggers
			// therefore depends on the state the terminal is in.
			p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(est3.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);

			p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(est4.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);

			// Macro 005 under VENDA goes to SUB-TOTAL (index 34), while macro 006 under SUBTOTAL
			// goes to TOTAL (index 2).
			p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(est5.getMacroOperacao().getTipo());
			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);

			p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(est6.getMacroOperacao().getTipo());
			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);

			// Bindings for receiving-state macros also carry plan and form values read from the
			// macro's parameter object. These are added with incluiParam before the object is
			// attached to the key.
			p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
			p8.setTipoMac(est7.getMacroOperacao().getTipo());

			// Resetting plano and forma is required. They are assigned only when present, so
			// without the reset a macro that has no plan would inherit the previous macro's value.
			plano = null;
			forma = null;
			macp = est7.getMacroOperacao();

			// The cast assumes the macro's parameter is a ParametroMacroPlanoRecMoeda, and the
			// plan and form values are cast to ChaveInteira. Any other type throws a
			// ClassCastException, which is not caught, and a null parameter object throws a
			// NullPointerException at the getPlano call.
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			// plano is passed before forma, and a missing value is passed as null. For example, a
			// macro with plan value 3 and no form yields the parameters 3, then null.
			p8.incluiParam(plano);
			p8.incluiParam(forma);

			tecla[3].incluiParamNumerico(p8);
			tecla[3].incluiParamAlfaNumerico(p8);

			// Macro 008 under RECEBIMENTO is another ENTRA binding, so the same key also acts
			// while the terminal is receiving payment.
			p9 = new ParamConfTecla();
			p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
			p9.setTipoMac(est8.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p9);
			tecla[0].incluiParamAlfaNumerico(p9);

			p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(est9.getMacroOperacao().getTipo());
			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);
			// Debug output. The second line reads the first element of FX's numeric parameter
			// list, which at this point is p10, since FX has no other bindings.
			System.out.println("Antes: " + p10.getChaveEstadoMacro());
			System.out.println("Tecla6: " + ((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).
					getChaveEstadoMacro().getCodigoComposto());

			// FZ receives macro 010 under the FECHADO_PARCIAL state held by estadoAberto. REAB
			// received macro 002 under the same state.
			p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(est10.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);

			// X receives macro 011 under VENDA, its only binding.
			p12 = new ParamConfTecla();
			p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p12.setTipoMac(est11.getMacroOperacao().getTipo());
			tecla[5].incluiParamNumerico(p12);
			tecla[5].incluiParamAlfaNumerico(p12);

			// VOLTA collects five bindings across states: 012 under VENDA, 013 under SUBTOTAL, 018
			// under RECEBIMENTO, 035 under CONSULTA_DISPONIVEL and 036 under CONSULTA_VENDA.
			p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p13.setTipoMac(est12.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p13);
			tecla[1].incluiParamAlfaNumerico(p13);

			p14 = new ParamConfTecla();
			p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
			p14.setTipoMac(est13.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p14);
			tecla[1].incluiParamAlfaNumerico(p14);

			// CHEQUE, CH-PRE, CUPOM and CONV (indices 10 to 13) take receiving-state macros 014 to
			// 017, each with its plan and form values.
			p15 = new ParamConfTecla();
			p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
			p15.setTipoMac(est14.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est14.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p15.incluiParam(plano);
			p15.incluiParam(forma);
			tecla[10].incluiParamNumerico(p15);
			tecla[10].incluiParamAlfaNumerico(p15);

			p16 = new ParamConfTecla();
			p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p16.setTipoMac(est15.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est15.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p16.incluiParam(plano);
			p16.incluiParam(forma);
			tecla[11].incluiParamNumerico(p16);
			tecla[11].incluiParamAlfaNumerico(p16);

			p17 = new ParamConfTecla();
			p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
			p17.setTipoMac(est16.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est16.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			// Debug prints for macro 016 show its key and macro type and, when present, the plan
			// and form values before they are turned into Integer objects.
			System.out.println("Mac 16:" + est16.getChaveString() + "/" + est16.getMacroOperacao().getTipo());
			if(parametro.getPlano() != null){
				System.out.println("Plano da mac 16:" + ((ChaveInteira)parametro.getPlano()).getValor());
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				System.out.println("Forma de recebmento mac 16:" + ((ChaveInteira)parametro.getForma()).getValor());
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p17.incluiParam(plano);
			p17.incluiParam(forma);
			tecla[12].incluiParamNumerico(p17);
			tecla[12].incluiParamAlfaNumerico(p17);

			p18 = new ParamConfTecla();
			p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
			p18.setTipoMac(est17.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est17.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p18.incluiParam(plano);
			p18.incluiParam(forma);
			tecla[13].incluiParamNumerico(p18);
			tecla[13].incluiParamAlfaNumerico(p18);

			// Macro 018 under RECEBIMENTO carries no plan or form values here; only its key and
			// type are attached to VOLTA.
			p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p19.setTipoMac(est18.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p19);
			tecla[1].incluiParamAlfaNumerico(p19);

			System.out.println("vai gerar o 14");
			// p20 takes est21, which holds code 019, and goes to RECPLFAIXA without plan or form
			// values.
			p20 = new ParamConfTecla();
			p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
			p20.setTipoMac(est21.getMacroOperacao().getTipo());
			tecla[14].incluiParamNumerico(p20);
			tecla[14].incluiParamAlfaNumerico(p20);

			// DOLAR and EURO take est19 (020) and est20 (021), each with plan and form values.
			p22 = new ParamConfTecla();
			p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
			p22.setTipoMac(est19.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est19.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p22.incluiParam(plano);
			p22.incluiParam(forma);
			tecla[15].incluiParamNumerico(p22);
			tecla[15].incluiParamAlfaNumerico(p22);

			p23 = new ParamConfTecla();
			p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
			p23.setTipoMac(est20.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est20.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p23.incluiParam(plano);
			p23.incluiParam(forma);
			tecla[16].incluiParamNumerico(p23);
			tecla[16].incluiParamAlfaNumerico(p23);

			// Single bindings follow: CARGA ARQ gets 030 under DISPONIVEL, REPETE gets 031 under
			// VENDA and CANC ITEM gets 033 under VENDA.
			p24 = new ParamConfTecla();
			p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
			p24.setTipoMac(est22.getMacroOperacao().getTipo());
			tecla[32].incluiParamNumerico(p24);
			tecla[32].incluiParamAlfaNumerico(p24);

			p25 = new ParamConfTecla();
			p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
			p25.setTipoMac(est23.getMacroOperacao().getTipo());
			tecla[31].incluiParamNumerico(p25);
			tecla[31].incluiParamAlfaNumerico(p25);

			p26 = new ParamConfTecla();
			p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
			p26.setTipoMac(est24.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p26);
			tecla[0].incluiParamAlfaNumerico(p26);

			p27 = new ParamConfTecla();
			p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
			p27.setTipoMac(est25.getMacroOperacao().getTipo());
			tecla[33].incluiParamNumerico(p27);
			tecla[33].incluiParamAlfaNumerico(p27);

			// CONS ITEM gets two bindings from the same code 034, one under DISPONIVEL and one
			// under VENDA.
			p28 = new ParamConfTecla();
			p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
			p28.setTipoMac(est26.getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p28);
			tecla[30].incluiParamAlfaNumerico(p28);

			p29 = new ParamConfTecla();
			p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
			p29.setTipoMac(est27.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p29);
			tecla[0].incluiParamAlfaNumerico(p29);

			p30 = new ParamConfTecla();
			p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
			p30.setTipoMac(est28.getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p30);
			tecla[30].incluiParamAlfaNumerico(p30);

			p31 = new ParamConfTecla();
			p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
			p31.setTipoMac(est29.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p31);
			tecla[1].incluiParamAlfaNumerico(p31);

			p32 = new ParamConfTecla();
			p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
			p32.setTipoMac(est30.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p32);
			tecla[1].incluiParamAlfaNumerico(p32);

			// TEF and CARTAO take receiving-state macros 039 and 040, each with plan and form
			// values.
			p33 = new ParamConfTecla();
			p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
			p33.setTipoMac(est31.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est31.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p33.incluiParam(plano);
			p33.incluiParam(forma);
			tecla[36].incluiParamNumerico(p33);
			tecla[36].incluiParamAlfaNumerico(p33);

			p34 = new ParamConfTecla();
			p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
			p34.setTipoMac(est32.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est32.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p34.incluiParam(plano);
			p34.incluiParam(forma);
			tecla[35].incluiParamNumerico(p34);
			tecla[35].incluiParamAlfaNumerico(p34);

			p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
			p35.setTipoMac(est34.getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p35);
			tecla[37].incluiParamAlfaNumerico(p35);

			p36 = new ParamConfTecla();
			p36.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
			p36.setTipoMac(est35.getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p36);
			tecla[37].incluiParamAlfaNumerico(p36);

			// EMITE LEITURA gets 054 under FECHADO_PARCIAL and 055 under DISPONIVEL. PAUSA PDV
			// then gets 056 under DISPONIVEL and 057 under PAUSA.
			p37 = new ParamConfTecla();
			p37.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
			p37.setTipoMac(est36.getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p37);
			tecla[38].incluiParamAlfaNumerico(p37);

			p38 = new ParamConfTecla();
			p38.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
			p38.setTipoMac(est37.getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p38);
			tecla[38].incluiParamAlfaNumerico(p38);

			p39 = new ParamConfTecla();
			p39.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
			p39.setTipoMac(est38.getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p39);
			tecla[39].incluiParamAlfaNumerico(p39);

			p40 = new ParamConfTecla();
			p40.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
			p40.setTipoMac(est39.getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p40);
			tecla[39].incluiParamAlfaNumerico(p40);

			// Keys 40 to 45 each take one binding: 046, 050 and 058 under VENDA, 064 and 066 under
			// DISPONIVEL, and 070 under RECEBIMENTO.
			p41 = new ParamConfTecla();
			p41.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
			p41.setTipoMac(est40.getMacroOperacao().getTipo());
			tecla[40].incluiParamNumerico(p41);
			tecla[40].incluiParamAlfaNumerico(p41);

			p42 = new ParamConfTecla();
			p42.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
			p42.setTipoMac(est41.getMacroOperacao().getTipo());
			tecla[41].incluiParamNumerico(p42);
			tecla[41].incluiParamAlfaNumerico(p42);

			p43 = new ParamConfTecla();
			p43.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
			p43.setTipoMac(est42.getMacroOperacao().getTipo());
			tecla[42].incluiParamNumerico(p43);
			tecla[42].incluiParamAlfaNumerico(p43);

			p44 = new ParamConfTecla();
			p44.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
			p44.setTipoMac(est43.getMacroOperacao().getTipo());
			tecla[43].incluiParamNumerico(p44);
			tecla[43].incluiParamAlfaNumerico(p44);

			p45 = new ParamConfTecla();
			p45.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
			p45.setTipoMac(est44.getMacroOperacao().getTipo());
			tecla[44].incluiParamNumerico(p45);
			tecla[44].incluiParamAlfaNumerico(p45);

			p46 = new ParamConfTecla();
			p46.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
			p46.setTipoMac(est45.getMacroOperacao().getTipo());
			tecla[45].incluiParamNumerico(p46);
			tecla[45].incluiParamAlfaNumerico(p46);

			// TICKET_ON_LINE takes macro 067 under RECEBIMENTO, the last binding that carries plan
			// and form values.
			p47 = new ParamConfTecla();
			p47.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
			p47.setTipoMac(est46.getMacroOperacao().getTipo());
			plano = null;
			forma = null;
			macp = est46.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p47.incluiParam(plano);
			p47.incluiParam(forma);
			tecla[46].incluiParamNumerico(p47);
			tecla[46].incluiParamAlfaNumerico(p47);

			// Builds the option data the XML is made from. Each ConfTecla becomes a DadoConfTecla,
			// is wrapped in a DadoOpcaoVetorConfTecla and appended, so the Vector keeps array
			// index order.
			DadoVetor dadoTeclas = new DadoVetor();
			Vector teclas = new Vector();
			DadoOpcaoVetorConfTecla opTecla = null;
			for (int i = 0; i < tecla.length; i++) {
				opTecla = new DadoOpcaoVetorConfTecla();
				ConfTecla confTecla = tecla[i];
				// All 47 slots are filled above, so this loop never passes a null key to the
				// converter.
				DadoConfTecla dadoConfTecla = ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(confTecla);
				opTecla.setValor(dadoConfTecla);
				teclas.add(opTecla);
			}

			// Committing here, after every lookup and conversion, keeps the whole key build inside
			// the transaction begun at the start. The file write that follows runs outside it.
			concentrador.getCadastroBancoOperacoes().commitTransaction();

			// The keys are attached to the descriptor only now, completing the object tree that
			// o2x converts.
			dadoTeclas.setValor(teclas);
			dadoOpcaoVetorTeclado.setTeclas(dadoTeclas);
			doc = o2x.convert(dadoOpcaoVetorTeclado);
			// xml holds the Document's toString form, while the file content comes from the
			// outputter below.
			xml = doc.toString();

			// The outputter writes doc to fileW with JDOM's default format; close then flushes and
			// releases the file.
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} catch (ExcecaoParametroInvalido e) {
			CSIDebug.println("Criador Templates :: geraTemplateTecladoIBM -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} catch (IOException e) {
			CSIDebug.println("Criador Templates :: geraTemplateTecladoIBM -> IOException");
			CSIDebug.println(e);
		} catch (ExcecaoP2k e) {
			CSIDebug.println("Criador Templates :: geraTemplateTecladoIBM -> ExcecaoP2k");
			CSIDebug.println(e);
		}

	}

}
