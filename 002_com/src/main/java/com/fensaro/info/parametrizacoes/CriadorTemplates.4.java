/*
 * Builds an XML template for a keyboard of 42 key slots and writes it to a fixed path. The method
 * first gives each slot a ConfTecla with a key code, labels, codes and a finalizer flag per mode.
 * Inside a transaction on ConcentradorCadastrosP2K, it then looks up state/macro-operation records
 * by state and three-digit code. Each record's key and type, plus plan and payment form for
 * payment macros, is attached to one slot. The slots are then converted in index order, skipping
 * 29, into a vector. After the transaction is committed, the tree goes through Object2xml and
 * XMLOutputter to disk, and the instance fields carry the converter, file handles and document
 * between these steps.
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
 * Holds the working objects for a template run; doc, file, fileW, xml and outputter are
 * overwritten by every call of the generator, while o2x and fileLog are only read by it.
 */
public class CriadorTemplates
{
	/**
	 * Converter from the keyboard data tree to a JDOM document; the generator dereferences it
	 * without a check, so it must already refer to a converter when the generator runs.
	 */
	Object2xml o2x;
	/**
	 * Document produced from the keyboard data on each run and then handed to outputter for
	 * writing.
	 */
	org.jdom.Document doc;
	/**
	 * Path of the template being written; it is echoed to fileLog before the file itself is
	 * opened.
	 */
	String file;
	/**
	 * fileW receives the XML and is opened and closed inside the generator; fileLog is only
	 * written to, receiving one path per template, so it must be open before the generator is
	 * called and is not closed by it.
	 */
	FileWriter fileW, fileLog;
	/**
	 * String form of the document, taken from doc.toString() after conversion; the file itself is
	 * written from doc, not from this string.
	 */
	String xml;
	/**
	 * JDOM serializer, created on each run with the no-argument constructor, so its default output
	 * format applies.
	 */
	XMLOutputter outputter;

    /**
     * Runs four phases that must stay in this order: define the keys, bind database records to
     * them inside a transaction, convert and commit, then serialize. The keys must exist before
     * binding, because binding reaches each key through its array index. Any
     * ExcecaoParametroInvalido, IOException or ExcecaoP2k is logged and swallowed, so the method
     * returns normally whether or not the file was completed.
     */
    private void geraTemplateTecladoGertec() {
        try {
            // The backslashes are escaped Java string separators, and the directory must already
            // exist, otherwise FileWriter throws an IOException that lands in the IOException
            // handler.
            file = "c:\\p2k\\templates\\TecladoGertec.xml";
            // The path is logged before anything else is created, so the log names the file even
            // when a later step fails.
            fileLog.write(file + "\n");
            CSIDebug.println("Criador Templates :: geraTemplateTecladoGertec -> Criando Template XML = " + file);
            // FileWriter creates the file or truncates an existing one right here, before any key
            // or database work, so the previous contents of the template are gone from this point
            // on.
            fileW = new FileWriter(file);
            // Root object of the template: it carries the device class, logical name, keyboard
            // type and layout set next, and only later receives the vector of converted keys.
            DadoOpcaoVetorConfTeclado dadoOpcaoVetorTeclado = new DadoOpcaoVetorConfTeclado();

            dadoOpcaoVetorTeclado.setNomeClasse("com.fensaro.devices.generic.TecladoPC");
            dadoOpcaoVetorTeclado.setNomeLogico("TECLADO_PRINCIPAL");
            dadoOpcaoVetorTeclado.setTeclado("TecladoPC");
            dadoOpcaoVetorTeclado.setLayout("Teclado Gertec");

            // The index is how every later step refers to a key, both when records are bound and
            // when slot 29 is skipped, so reordering or resizing this array means updating all
            // those index references together.
            ConfTecla tecla[] = new ConfTecla[42];

			/* 00	entra */
            tecla[0] = new ConfTecla(KeyEvent.VK_U);
            // Each key gets a label, a code and a finalizer flag for the numeric mode and again
            // for the alphanumeric mode; in this array both modes always get the same label and
            // finalizer flag, and the same code everywhere except index 27.
            tecla[0].setRotuloNumerico("ENTRA");
            tecla[0].setRotuloAlfaNumerico("ENTRA");
            // The finalizer flag is true in both modes for every key except LIMPA (index 4) and
            // the keys at indices 17 to 28 (digits, comma and backspace), where both modes are
            // false.
            tecla[0].setFinalizadoraNumerico(true);
            tecla[0].setFinalizadoraAlfanumerico(true);
            tecla[0].setCodigoAlfanumerico("ENTRA");
            tecla[0].setCodigoNumerico("ENTRA");

            /* 01	volta */
            tecla[1] = new ConfTecla(KeyEvent.VK_F4);
            tecla[1].setRotuloNumerico("VOLTA");
            tecla[1].setRotuloAlfaNumerico("VOLTA");
            tecla[1].setFinalizadoraNumerico(true);
            tecla[1].setFinalizadoraAlfanumerico(true);
            tecla[1].setCodigoAlfanumerico("VOLTA");
            tecla[1].setCodigoNumerico("VOLTA");

            /* 02	total */
            tecla[2] = new ConfTecla(KeyEvent.VK_F5);
            tecla[2].setRotuloNumerico("TOTAL");
            tecla[2].setRotuloAlfaNumerico("TOTAL");
            tecla[2].setFinalizadoraNumerico(true);
            tecla[2].setFinalizadoraAlfanumerico(true);
            tecla[2].setCodigoAlfanumerico("TOTAL");
            tecla[2].setCodigoNumerico("TOTAL");

            /* 03	dinheiro */
            tecla[3] = new ConfTecla(KeyEvent.VK_V);
            tecla[3].setRotuloNumerico("DINHEIRO");
            tecla[3].setRotuloAlfaNumerico("DINHEIRO");
            tecla[3].setFinalizadoraNumerico(true);
            tecla[3].setFinalizadoraAlfanumerico(true);
            tecla[3].setCodigoAlfanumerico("DINHEIRO");
            tecla[3].setCodigoNumerico("DINHEIRO");

            /* 04	limpa */
            tecla[4] = new ConfTecla(KeyEvent.VK_F3);
            tecla[4].setRotuloNumerico("LIMPA");
            tecla[4].setRotuloAlfaNumerico("LIMPA");
            // LIMPA is one of the keys that receives no state/macro binding below, so it is
            // written to the template with only these labels, codes and flags; FUNCAO at index 9
            // is the same.
            tecla[4].setFinalizadoraNumerico(false);
            tecla[4].setFinalizadoraAlfanumerico(false);
            tecla[4].setCodigoAlfanumerico("LIMPA");
            tecla[4].setCodigoNumerico("LIMPA");

            /* 05	vezes */
            tecla[5] = new ConfTecla(KeyEvent.VK_G);
            tecla[5].setRotuloNumerico("X");
            tecla[5].setRotuloAlfaNumerico("X");
            tecla[5].setFinalizadoraNumerico(true);
            tecla[5].setFinalizadoraAlfanumerico(true);
            tecla[5].setCodigoAlfanumerico("X");
            tecla[5].setCodigoNumerico("X");

            /* 06	fx */
            tecla[6] = new ConfTecla(KeyEvent.VK_BACK_SPACE);
            tecla[6].setRotuloNumerico("FX");
            tecla[6].setRotuloAlfaNumerico("FX");
            tecla[6].setFinalizadoraNumerico(true);
            tecla[6].setFinalizadoraAlfanumerico(true);
            tecla[6].setCodigoAlfanumerico("FX");
            tecla[6].setCodigoNumerico("FX");

            /* 07	fz */
            tecla[7] = new ConfTecla(KeyEvent.VK_ESCAPE);
            tecla[7].setRotuloNumerico("FZ");
            tecla[7].setRotuloAlfaNumerico("FZ");
            tecla[7].setFinalizadoraNumerico(true);
            tecla[7].setFinalizadoraAlfanumerico(true);
            tecla[7].setCodigoAlfanumerico("FZ");
            tecla[7].setCodigoNumerico("FZ");

            /* 08	reabertura */
            tecla[8] = new ConfTecla(KeyEvent.VK_HOME);
            tecla[8].setRotuloNumerico("REAB");
            tecla[8].setRotuloAlfaNumerico("REAB");
            tecla[8].setFinalizadoraNumerico(true);
            tecla[8].setFinalizadoraAlfanumerico(true);
            // The label REAB and the code REABERTURA differ because the two are stored
            // independently; CH-PRE/CHEQUEPRE, CONV/CONVENIO and several later keys differ in the
            // same way.
            tecla[8].setCodigoAlfanumerico("REABERTURA");
            tecla[8].setCodigoNumerico("REABERTURA");

            /* 09	funcao */
            tecla[9] = new ConfTecla(KeyEvent.VK_ADD);
            tecla[9].setRotuloNumerico("FUNCAO");
            tecla[9].setRotuloAlfaNumerico("FUNCAO");
            tecla[9].setFinalizadoraNumerico(true);
            tecla[9].setFinalizadoraAlfanumerico(true);
            tecla[9].setCodigoAlfanumerico("FUNCAO");
            tecla[9].setCodigoNumerico("FUNCAO");

            /* 10	cheque */
            tecla[10] = new ConfTecla(KeyEvent.VK_W);
            tecla[10].setRotuloNumerico("CHEQUE");
            tecla[10].setRotuloAlfaNumerico("CHEQUE");
            tecla[10].setFinalizadoraNumerico(true);
            tecla[10].setFinalizadoraAlfanumerico(true);
            tecla[10].setCodigoAlfanumerico("CHEQUE");
            tecla[10].setCodigoNumerico("CHEQUE");

            /* 11	cheque a prazo */
            tecla[11] = new ConfTecla(KeyEvent.VK_Z);
            tecla[11].setRotuloNumerico("CH-PRE");
            tecla[11].setRotuloAlfaNumerico("CH-PRE");
            tecla[11].setFinalizadoraNumerico(true);
            tecla[11].setFinalizadoraAlfanumerico(true);
            tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
            tecla[11].setCodigoNumerico("CHEQUEPRE");

            /* 12	cupom fiscal */
            tecla[12] = new ConfTecla(KeyEvent.VK_I);
            tecla[12].setRotuloNumerico("CUPOM");
            tecla[12].setRotuloAlfaNumerico("CUPOM");
            tecla[12].setFinalizadoraNumerico(true);
            tecla[12].setFinalizadoraAlfanumerico(true);
            tecla[12].setCodigoAlfanumerico("CUPOM");
            tecla[12].setCodigoNumerico("CUPOM");

            /* 13	convenio */
            tecla[13] = new ConfTecla(KeyEvent.VK_F7);
            tecla[13].setRotuloNumerico("CONV");
            tecla[13].setRotuloAlfaNumerico("CONV");
            tecla[13].setFinalizadoraNumerico(true);
            tecla[13].setFinalizadoraAlfanumerico(true);
            tecla[13].setCodigoAlfanumerico("CONVENIO");
            tecla[13].setCodigoNumerico("CONVENIO");

            /* 14	recebimento por faixa especial */
            tecla[14] = new ConfTecla(KeyEvent.VK_X);
            tecla[14].setRotuloNumerico("RECPLFAIXA");
            tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
            tecla[14].setFinalizadoraNumerico(true);
            tecla[14].setFinalizadoraAlfanumerico(true);
            // Codes are free strings and may contain spaces, as this one does, while the label is
            // a single word.
            tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
            tecla[14].setCodigoNumerico("PLANOS POR FAIXA");

            /* 15	recebimento por dolar */
            tecla[15] = new ConfTecla(KeyEvent.VK_ENTER);
            tecla[15].setRotuloNumerico("DOLAR");
            tecla[15].setRotuloAlfaNumerico("DOLAR");
            tecla[15].setFinalizadoraNumerico(true);
            tecla[15].setFinalizadoraAlfanumerico(true);
            tecla[15].setCodigoAlfanumerico("DOLAR");
            tecla[15].setCodigoNumerico("DOLAR");

            /* 16	recebimento por euro */
            tecla[16] = new ConfTecla(KeyEvent.VK_M);
            tecla[16].setRotuloNumerico("EURO");
            tecla[16].setRotuloAlfaNumerico("EURO");
            tecla[16].setFinalizadoraNumerico(true);
            tecla[16].setFinalizadoraAlfanumerico(true);
            tecla[16].setCodigoAlfanumerico("EURO");
            tecla[16].setCodigoNumerico("EURO");

            /* Botões sem função pré-definida */

            /* 17	8 */
            tecla[17] = new ConfTecla(KeyEvent.VK_8);
            // Indices 17 to 26 cover the ten digits, each with its own digit as label and code in
            // both modes and the finalizer off; none of them is bound to a record, so they are
            // written with only these values.
            tecla[17].setRotuloNumerico("8");
            tecla[17].setRotuloAlfaNumerico("8");
            tecla[17].setFinalizadoraNumerico(false);
            tecla[17].setCodigoAlfanumerico("8");
            tecla[17].setFinalizadoraAlfanumerico(false);
            tecla[17].setCodigoNumerico("8");

            /* 18	2 */
            tecla[18] = new ConfTecla(KeyEvent.VK_2);
            tecla[18].setRotuloNumerico("2");
            tecla[18].setRotuloAlfaNumerico("2");
            tecla[18].setFinalizadoraNumerico(false);
            tecla[18].setCodigoAlfanumerico("2");
            tecla[18].setFinalizadoraAlfanumerico(false);
            tecla[18].setCodigoNumerico("2");

            /* 19 5 */
            tecla[19] = new ConfTecla(KeyEvent.VK_5);
            tecla[19].setRotuloNumerico("5");
            tecla[19].setRotuloAlfaNumerico("5");
            tecla[19].setFinalizadoraNumerico(false);
            tecla[19].setCodigoAlfanumerico("5");
            tecla[19].setFinalizadoraAlfanumerico(false);
            tecla[19].setCodigoNumerico("5");

            /* 20 9 */
            tecla[20] = new ConfTecla(KeyEvent.VK_9);
            tecla[20].setRotuloNumerico("9");
            tecla[20].setRotuloAlfaNumerico("9");
            tecla[20].setFinalizadoraNumerico(false);
            tecla[20].setCodigoAlfanumerico("9");
            tecla[20].setFinalizadoraAlfanumerico(false);
            tecla[20].setCodigoNumerico("9");

            /* 21 3 */
            tecla[21] = new ConfTecla(KeyEvent.VK_3);
            tecla[21].setRotuloNumerico("3");
            tecla[21].setRotuloAlfaNumerico("3");
            tecla[21].setFinalizadoraNumerico(false);
            tecla[21].setCodigoAlfanumerico("3");
            tecla[21].setFinalizadoraAlfanumerico(false);
            tecla[21].setCodigoNumerico("3");

            /* 22 6 */
            tecla[22] = new ConfTecla(KeyEvent.VK_6);
            tecla[22].setRotuloNumerico("6");
            tecla[22].setRotuloAlfaNumerico("6");
            tecla[22].setFinalizadoraNumerico(false);
            tecla[22].setCodigoAlfanumerico("6");
            tecla[22].setFinalizadoraAlfanumerico(false);
            tecla[22].setCodigoNumerico("6");

            /* 23 7 */
            tecla[23] = new ConfTecla(KeyEvent.VK_7);
            tecla[23].setRotuloNumerico("7");
            tecla[23].setRotuloAlfaNumerico("7");
            tecla[23].setFinalizadoraNumerico(false);
            tecla[23].setCodigoAlfanumerico("7");
            tecla[23].setFinalizadoraAlfanumerico(false);
            tecla[23].setCodigoNumerico("7");

            /* 24 0 */
            tecla[24] = new ConfTecla(KeyEvent.VK_0);
            tecla[24].setRotuloNumerico("0");
            tecla[24].setRotuloAlfaNumerico("0");
            tecla[24].setFinalizadoraNumerico(false);
            tecla[24].setCodigoAlfanumerico("0");
            tecla[24].setFinalizadoraAlfanumerico(false);
            tecla[24].setCodigoNumerico("0");

            /* 25 1 */
            tecla[25] = new ConfTecla(KeyEvent.VK_1);
            tecla[25].setRotuloNumerico("1");
            tecla[25].setRotuloAlfaNumerico("1");
            tecla[25].setFinalizadoraNumerico(false);
            tecla[25].setCodigoAlfanumerico("1");
            tecla[25].setFinalizadoraAlfanumerico(false);
            tecla[25].setCodigoNumerico("1");

            /* 26 4 */
            tecla[26] = new ConfTecla(KeyEvent.VK_4);
            tecla[26].setRotuloNumerico("4");
            tecla[26].setRotuloAlfaNumerico("4");
            tecla[26].setFinalizadoraNumerico(false);
            tecla[26].setCodigoAlfanumerico("4");
            tecla[26].setFinalizadoraAlfanumerico(false);
            tecla[26].setCodigoNumerico("4");

            /* 27 ponto decimal*/
            tecla[27] = new ConfTecla(KeyEvent.VK_DELETE);
            // This is the only key whose two codes differ: the numeric code is the comma itself,
            // while the alphanumeric code is SDECIMAL, and the physical key is VK_DELETE, not a
            // comma key.
            tecla[27].setRotuloNumerico(",");
            tecla[27].setRotuloAlfaNumerico(",");
            tecla[27].setFinalizadoraNumerico(false);
            tecla[27].setCodigoAlfanumerico("SDECIMAL");
            tecla[27].setFinalizadoraAlfanumerico(false);
            tecla[27].setCodigoNumerico(",");

            /* 28	backspace */
            tecla[28] = new ConfTecla(KeyEvent.VK_F8);
            // Backspace sits on VK_F8 with finalizer off in both modes and has no record binding.
            tecla[28].setRotuloNumerico("BS");
            tecla[28].setRotuloAlfaNumerico("BS");
            tecla[28].setFinalizadoraNumerico(false);
            tecla[28].setCodigoAlfanumerico("BS");
            tecla[28].setFinalizadoraAlfanumerico(false);
            tecla[28].setCodigoNumerico("BS");

            /* 29	sem configuracao; fica fora do template */
            tecla[29] = new ConfTecla(KeyEvent.VK_L);

            /* 30 consulta Item */
            tecla[30] = new ConfTecla(KeyEvent.VK_B);
            // Consulta item is bound twice below, to DISPONIVEL/034 and to VENDA/034, so the same
            // key serves both states.
            tecla[30].setRotuloNumerico("CONS ITEM");
            tecla[30].setRotuloAlfaNumerico("CONS ITEM");
            tecla[30].setFinalizadoraNumerico(true);
            tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
            tecla[30].setFinalizadoraAlfanumerico(true);
            tecla[30].setCodigoNumerico("CONSULTA ITEM");

            /* 31	repetir */
            tecla[31] = new ConfTecla(KeyEvent.VK_H);
            tecla[31].setRotuloNumerico("REPETE");
            tecla[31].setRotuloAlfaNumerico("REPETE");
            tecla[31].setFinalizadoraNumerico(true);
            tecla[31].setCodigoAlfanumerico("REPETE");
            tecla[31].setFinalizadoraAlfanumerico(true);
            tecla[31].setCodigoNumerico("REPETE");

            /* 32 carga de arquivo */
            tecla[32] = new ConfTecla(KeyEvent.VK_SUBTRACT);
            tecla[32].setRotuloNumerico("CARGA ARQ");
            tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
            tecla[32].setFinalizadoraNumerico(true);
            tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
            tecla[32].setFinalizadoraAlfanumerico(true);
            tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

            /* 33	cancelamento de item */
            tecla[33] = new ConfTecla(KeyEvent.VK_F1);
            // Bound below only to VENDA/033.
            tecla[33].setRotuloNumerico("CANC ITEM");
            tecla[33].setRotuloAlfaNumerico("CANC ITEM");
            tecla[33].setFinalizadoraNumerico(true);
            tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
            tecla[33].setFinalizadoraAlfanumerico(true);
            tecla[33].setCodigoNumerico("CANCELA_ITEM");

            /* 34 sub-total */
            tecla[34] = new ConfTecla(KeyEvent.VK_F5);
            // Bound below to VENDA/005 only, while TOTAL at index 2 is bound to SUBTOTAL/006.
            tecla[34].setRotuloNumerico("SUB-TOTAL");
            tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
            tecla[34].setFinalizadoraNumerico(true);
            tecla[34].setFinalizadoraAlfanumerico(true);
            tecla[34].setCodigoAlfanumerico("SUBTOTAL");
            tecla[34].setCodigoNumerico("SUBTOTAL");

            /* 35	Cartão de credito */
            tecla[35] = new ConfTecla(KeyEvent.VK_O);
            tecla[35].setRotuloNumerico("CARTAO");
            tecla[35].setRotuloAlfaNumerico("CARTAO");
            tecla[35].setFinalizadoraNumerico(true);
            tecla[35].setFinalizadoraAlfanumerico(true);
            // Label CARTAO with code TEFCREDITO; it is bound below to RECEBIMENTO/040 and also
            // receives that macro's plan and form values.
            tecla[35].setCodigoAlfanumerico("TEFCREDITO");
            tecla[35].setCodigoNumerico("TEFCREDITO");

            /* 36 Cartão de debito */
            tecla[36] = new ConfTecla(KeyEvent.VK_J);
            tecla[36].setRotuloNumerico("TEF");
            tecla[36].setRotuloAlfaNumerico("TEF");
            tecla[36].setFinalizadoraNumerico(true);
            tecla[36].setFinalizadoraAlfanumerico(true);
            // Label TEF with code TEFDEBITO; it is bound below to RECEBIMENTO/039 with plan and
            // form values.
            tecla[36].setCodigoAlfanumerico("TEFDEBITO");
            tecla[36].setCodigoNumerico("TEFDEBITO");

            /* 37	Resgate de pedido */
            tecla[37] = new ConfTecla(KeyEvent.VK_C);
            tecla[37].setRotuloNumerico("RESG PEDIDO");
            tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
            tecla[37].setFinalizadoraNumerico(true);
            tecla[37].setFinalizadoraAlfanumerico(true);
            // Receives three bindings below: DISPONIVEL/043, DISPONIVEL/038 and
            // RESGATE_PEDIDO/038.
            tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
            tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

            /* 38 emite leitura */
            tecla[38] = new ConfTecla(KeyEvent.VK_UP);
            tecla[38].setRotuloNumerico("EMITE LEITURA");
            tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
            tecla[38].setFinalizadoraNumerico(true);
            tecla[38].setFinalizadoraAlfanumerico(true);
            // Bound below to FECHADO_PARCIAL/054 and DISPONIVEL/055.
            tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
            tecla[38].setCodigoNumerico("EMITE_LEITURA");

	        /* 39 pausa de pdv*/
            tecla[39] = new ConfTecla(KeyEvent.VK_PAGE_UP);
            tecla[39].setRotuloNumerico("PAUSA PDV");
            tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
            tecla[39].setFinalizadoraNumerico(true);
            tecla[39].setFinalizadoraAlfanumerico(true);
            // Bound below to DISPONIVEL/056 and PAUSA/057.
            tecla[39].setCodigoAlfanumerico("PAUSA");
            tecla[39].setCodigoNumerico("PAUSA");

            /* 40	venda por percentual */
            tecla[40] = new ConfTecla(KeyEvent.VK_A);
            tecla[40].setRotuloNumerico("VENDA DESCONTO");
            tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
            tecla[40].setFinalizadoraNumerico(true);
            tecla[40].setFinalizadoraAlfanumerico(true);
            // Bound below to VENDA/046.
            tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
            tecla[40].setCodigoNumerico("DESCONTO_VENDA");

            /* 41	cancelamento de qualquer item */
            tecla[41] = new ConfTecla(KeyEvent.VK_F1);
            tecla[41].setRotuloNumerico("CANCELA ITEM");
            tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
            tecla[41].setFinalizadoraNumerico(true);
            tecla[41].setFinalizadoraAlfanumerico(true);
            // Bound below to VENDA/050, the last binding made before conversion.
            tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
            tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

            // Recuperando os estados e macros da base de dados

            ConcentradorCadastrosP2K concentrador;
            // Repository queried with busca for each state/code pair; it comes from the same
            // concentrator whose operations cadastre opens and commits the transaction.
            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes;
            concentrador = new ConcentradorCadastrosP2K();

            // The repository is fetched before the transaction begins, and every busca call that
            // follows runs inside that transaction.
            repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();

            // Inicia transacao
            concentrador.getCadastroBancoOperacoes().beginTransaction(6);

            // Each EstadoPDV is built from a state code, a description looked up in MensagensPDV
            // by key, and a third string; here they serve as the state half of the lookup keys.
            EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
            // Despite the variable name, the state code is FECHADO_PARCIAL, and every lookup that
            // uses this object targets that state (codes 002, 010 and 054).
            EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
            EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
            EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
            // VENDA is the state most lookups use: codes 004, 005, 011, 012, 031, 033, 034, 046
            // and 050.
            EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
            // RECEBIMENTO backs the payment and return keys: codes 007, 008, 014 to 021, 039 and
            // 040.
            EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
            EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");

            EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ");

            EstadoPDV estadoCanc = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");

            // Each variable holds the record returned for one state/code pair; the variable
            // numbers follow lookup order, not the codes, so e19 holds code 020, e20 holds 021 and
            // e21 holds 019.
            EstadoMacroOperacao e1,e2,e3,e4,e5,e6,e7,e8,e9,e10, e11, e12,e13,e14,e15,e16,e17,e18,e19,e20,e21,e22,e23,e24,e25,e26,e27,e28,e29,e30,e32,e33,e34,e35,e37,e38,e31,e39,e36,e40,e46;
            // The results are dereferenced below without a null check, so every state/code pair
            // looked up here is expected to exist in the repository.
            e1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
            e2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
            e3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
            e4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "004"));
            e5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "005"));
            e6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
            e7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
            e8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
            e9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
            e10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
            e11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
            e12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "012"));
            e13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
            e14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
            e15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
            e16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
            e17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
            e18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
            // Codes 020 and 021 feed e19 and e20, used for DOLAR and EURO, while 019 feeds e21,
            // used for planos por faixa.
            e19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
            e20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
            e21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
            e22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
            e23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "031"));
            e24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
            e25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
            e26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
            e27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "037"));
            // Code 034 is looked up under DISPONIVEL (e26) and under VENDA (e28); only the state
            // half of the key tells the two records apart.
            e28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
            e29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
            e30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));

            e31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));

            e32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
            e33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));

            // Code 038 likewise appears under two states, DISPONIVEL and RESGATE_PEDIDO, and both
            // records end up on the same key, index 37.
            e34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
            e35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));

            //Emitir leitura
            e36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
            // DISPONIVEL/055, bound later to the emite leitura key together with
            // FECHADO_PARCIAL/054.
            e37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));

            //Venda desconto
            e38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));

            //Pausa
            e39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));

            //Recebimento por Convenio
            e40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));

            //Cancelamento de qualquer item
            e46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));

            // Associando os estados do pdv com as teclas jah definidas
            CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
            // Holds the macro operation whose parameters are being read; it is reassigned in each
            // payment block so each block reads its own record.
            MacroOperacao mac;

            // tecla 00 - ENTER

            ParamConfTecla p1 = new ParamConfTecla();
            // Every binding follows the same steps: copy the record's composite key and macro type
            // into a new ParamConfTecla, then pass that one object to both the numeric and the
            // alphanumeric list of one key.
            p1.setChaveEstadoMacro(e1.getChaveEstadoMacroOperacao());
            p1.setTipoMac(e1.getMacroOperacao().getTipo());  
            // A key bound several times receives one call per binding; index 0 is given six, in
            // this order: FECHADO/001, DISPONIVEL/003, VENDA/004, RECEBIMENTO/008,
            // CONSULTA_DISPONIVEL/032 and CONSULTA_VENDA/037.
            tecla[0].incluiParamNumerico(p1);
            tecla[0].incluiParamAlfaNumerico(p1);

            // tecla 08 - reaberturea

                ParamConfTecla p2 = new ParamConfTecla();
                // The parameter objects run p1 to p46 with gaps (no p5, p21, p43, p44 or p45); the
                // number is only a name. This one binds FECHADO_PARCIAL/002.
                p2.setChaveEstadoMacro(e2.getChaveEstadoMacroOperacao());
                p2.setTipoMac(e2.getMacroOperacao().getTipo());
                tecla[8].incluiParamNumerico(p2);
                tecla[8].incluiParamAlfaNumerico(p2);


            // tecla 00 - enter

            ParamConfTecla p3 = new ParamConfTecla();
            p3.setChaveEstadoMacro(e3.getChaveEstadoMacroOperacao());
            p3.setTipoMac(e3.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p3);
            tecla[0].incluiParamAlfaNumerico(p3);

            // tecla 00 - enter
            ParamConfTecla p4 = new ParamConfTecla();
            p4.setChaveEstadoMacro(e4.getChaveEstadoMacroOperacao());
            p4.setTipoMac(e4.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p4);
            tecla[0].incluiParamAlfaNumerico(p4);

            // tecla 34 - sub-total
            ParamConfTecla p6 = new ParamConfTecla();
            // From here on, parameter and record numbers no longer match: p6 uses e5, p7 uses e6,
            // and later p20 uses e21 while p22 uses e19.
            p6.setChaveEstadoMacro(e5.getChaveEstadoMacroOperacao());
            p6.setTipoMac(e5.getMacroOperacao().getTipo());
            tecla[34].incluiParamNumerico(p6);
            tecla[34].incluiParamAlfaNumerico(p6);
            // tecla 02 - total

            ParamConfTecla p7 = new ParamConfTecla();
            p7.setChaveEstadoMacro(e6.getChaveEstadoMacroOperacao());
            p7.setTipoMac(e6.getMacroOperacao().getTipo());
            tecla[2].incluiParamNumerico(p7);
            tecla[2].incluiParamAlfaNumerico(p7);

            // tecla 03 - Dinheiro; parametros: 1 = plano, 2 = forma de recebimento
            ParamConfTecla p8 = new ParamConfTecla();
            p8.setChaveEstadoMacro(e7.getChaveEstadoMacroOperacao());
            p8.setTipoMac(e7.getMacroOperacao().getTipo());

            // Payment keys also read the macro's parameter object, which must be a
            // ParametroMacroPlanoRecMoeda whose plan and form are ChaveInteira; any other type
            // makes the cast throw ClassCastException.
            mac = e7.getMacroOperacao();
            // p and r stay null when the corresponding plan or form is absent in the parameter
            // object.
            Integer p = null, r = null;
            ParametroMacroPlanoRecMoeda parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            // The integer value of the plan key is boxed into p; a plan key with value 3 gives p =
            // 3, while a missing plan leaves p null.
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            // Both values are passed even when null, plan first and form second, so every payment
            // binding gets exactly two incluiParam calls in that fixed order.
            p8.incluiParam(p);
            p8.incluiParam(r);
            // The same p8, now holding key, type and both values, goes to both modes of the money
            // key.
            tecla[3].incluiParamNumerico(p8);
            tecla[3].incluiParamAlfaNumerico(p8);

            // tecla 00 - enter
            ParamConfTecla p9 = new ParamConfTecla();
            p9.setChaveEstadoMacro(e8.getChaveEstadoMacroOperacao());
            p9.setTipoMac(e8.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p9);
            tecla[0].incluiParamAlfaNumerico(p9);

            // tecla 06 - fx (backspace)

            ParamConfTecla p10 = new ParamConfTecla();
            // Binds DISPONIVEL/009 to the FX key.
            p10.setChaveEstadoMacro(e9.getChaveEstadoMacroOperacao());
            p10.setTipoMac(e9.getMacroOperacao().getTipo());
            tecla[6].incluiParamNumerico(p10);
            tecla[6].incluiParamAlfaNumerico(p10);
            // Debug check that reads back the first numeric parameter of index 6, which is p10
            // since it is the only binding made for that key, and prints its composite code.
            CSIDebug.println("Antes: " + p10.getChaveEstadoMacro());
            // nextElement succeeds only because p10 was just added; on a key with no bindings,
            // such as index 4, it would throw NoSuchElementException.
            CSIDebug.println("Tecla6: " + ((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
            // tecla 07 - fz (esc)

            ParamConfTecla p11 = new ParamConfTecla();
            // Binds FECHADO_PARCIAL/010 to the FZ key.
            p11.setChaveEstadoMacro(e10.getChaveEstadoMacroOperacao());
            p11.setTipoMac(e10.getMacroOperacao().getTipo());
            tecla[7].incluiParamNumerico(p11);
            tecla[7].incluiParamAlfaNumerico(p11);

            // tecla 05 - x (vezes)

            ParamConfTecla p12 = new ParamConfTecla();
            // Binds VENDA/011 to the X key.
            p12.setChaveEstadoMacro(e11.getChaveEstadoMacroOperacao());
            p12.setTipoMac(e11.getMacroOperacao().getTipo());
            tecla[5].incluiParamNumerico(p12);
            tecla[5].incluiParamAlfaNumerico(p12);

            // tecla 01 - volta

            ParamConfTecla p13 = new ParamConfTecla();
            // VOLTA at index 1 gets five bindings in total: VENDA/012 here, then SUBTOTAL/013,
            // RECEBIMENTO/018, CONSULTA_DISPONIVEL/035 and CONSULTA_VENDA/036.
            p13.setChaveEstadoMacro(e12.getChaveEstadoMacroOperacao());
            p13.setTipoMac(e12.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p13);
            tecla[1].incluiParamAlfaNumerico(p13);

            // tecla 01 - volta

            ParamConfTecla p14 = new ParamConfTecla();
            p14.setChaveEstadoMacro(e13.getChaveEstadoMacroOperacao());
            p14.setTipoMac(e13.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p14);
            tecla[1].incluiParamAlfaNumerico(p14);

            // tecla 10 - cheque a vista

            ParamConfTecla p15 = new ParamConfTecla();
            p15.setChaveEstadoMacro(e14.getChaveEstadoMacroOperacao());
            p15.setTipoMac(e14.getMacroOperacao().getTipo());

            // Same extraction as for the money key, restarted with fresh nulls so values read for
            // the previous payment key cannot carry over into this one.
            mac = e14.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p15.incluiParam(p);
            p15.incluiParam(r);

            tecla[10].incluiParamNumerico(p15);
            tecla[10].incluiParamAlfaNumerico(p15);
            // tecla 11 - cheque pre

            ParamConfTecla p16 = new ParamConfTecla();
            p16.setChaveEstadoMacro(e15.getChaveEstadoMacroOperacao());
            p16.setTipoMac(e15.getMacroOperacao().getTipo());

            // RECEBIMENTO/015 for the cheque pre key, with its own plan and form values.
            mac = e15.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p16.incluiParam(p);
            p16.incluiParam(r);

            tecla[11].incluiParamNumerico(p16);
            tecla[11].incluiParamAlfaNumerico(p16);
            // tecla 12 - cupom fiscal

            ParamConfTecla p17 = new ParamConfTecla();
            p17.setChaveEstadoMacro(e16.getChaveEstadoMacroOperacao());
            p17.setTipoMac(e16.getMacroOperacao().getTipo());

            // RECEBIMENTO/016 for the cupom key; this block alone also traces what it reads.
            mac = e16.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();

            // Prints the record's key string and macro type, then the plan and form values only
            // when each is present.
            CSIDebug.println("Mac 16:" + e16.getChaveString() + "/" + e16.getMacroOperacao().getTipo());   
            if (parametro.getPlano() != null) {
                CSIDebug.println("Plano da mac 16:" + ((ChaveInteira) parametro.getPlano()).getValor());    
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                CSIDebug.println("Forma de recebmento mac 16:" + ((ChaveInteira) parametro.getForma()).getValor());    
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p17.incluiParam(p);
            p17.incluiParam(r);

            tecla[12].incluiParamNumerico(p17);
            tecla[12].incluiParamAlfaNumerico(p17);
            // tecla 13 - convenio

            ParamConfTecla p18 = new ParamConfTecla();
            p18.setChaveEstadoMacro(e17.getChaveEstadoMacroOperacao());
            p18.setTipoMac(e17.getMacroOperacao().getTipo());

            // RECEBIMENTO/017 for the convenio key, with plan and form values.
            mac = e17.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p18.incluiParam(p);
            p18.incluiParam(r);

            tecla[13].incluiParamNumerico(p18);
            tecla[13].incluiParamAlfaNumerico(p18);
            // tecla 01 - volta
            ParamConfTecla p19 = new ParamConfTecla();
            // RECEBIMENTO/018 on VOLTA reads no plan or form, since VOLTA is not a payment key.
            p19.setChaveEstadoMacro(e18.getChaveEstadoMacroOperacao());
            p19.setTipoMac(e18.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p19);
            tecla[1].incluiParamAlfaNumerico(p19);

//          tecla 14 - planos por faixa

            ParamConfTecla p20 = new ParamConfTecla();
            // Uses e21, the RECEBIMENTO/019 record; unlike the other receipt keys, it reads no
            // plan or form, so this key gets no extra values.
            p20.setChaveEstadoMacro(e21.getChaveEstadoMacroOperacao());
            p20.setTipoMac(e21.getMacroOperacao().getTipo());
            tecla[14].incluiParamNumerico(p20);
            tecla[14].incluiParamAlfaNumerico(p20);

//     	    tecla 15 - dolar

            ParamConfTecla p22 = new ParamConfTecla();
            p22.setChaveEstadoMacro(e19.getChaveEstadoMacroOperacao());
            p22.setTipoMac(e19.getMacroOperacao().getTipo());

            // e19 holds RECEBIMENTO/020, so DOLAR takes its plan and form from that record.
            mac = e19.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p22.incluiParam(p);
            p22.incluiParam(r);

            tecla[15].incluiParamNumerico(p22);
            tecla[15].incluiParamAlfaNumerico(p22);

//     	    tecla 16 - euro

            ParamConfTecla p23 = new ParamConfTecla();
            p23.setChaveEstadoMacro(e20.getChaveEstadoMacroOperacao());
            p23.setTipoMac(e20.getMacroOperacao().getTipo());

            // e20 holds RECEBIMENTO/021, giving EURO its plan and form.
            mac = e20.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p23.incluiParam(p);
            p23.incluiParam(r);

            tecla[16].incluiParamNumerico(p23);
            tecla[16].incluiParamAlfaNumerico(p23);

//            Emissao de Carga do Arquivo. tecla 32 - Carga de Arquivo

            ParamConfTecla p24 = new ParamConfTecla();
            // Binds DISPONIVEL/030 to the carga de arquivo key.
            p24.setChaveEstadoMacro(e22.getChaveEstadoMacroOperacao());
            p24.setTipoMac(e22.getMacroOperacao().getTipo());
            tecla[32].incluiParamNumerico(p24);
            tecla[32].incluiParamAlfaNumerico(p24);

//    	    tecla 31 - repetir

            ParamConfTecla p25 = new ParamConfTecla();
            // Binds VENDA/031 to the repete key.
            p25.setChaveEstadoMacro(e23.getChaveEstadoMacroOperacao());
            p25.setTipoMac(e23.getMacroOperacao().getTipo());
            tecla[31].incluiParamNumerico(p25);
            tecla[31].incluiParamAlfaNumerico(p25);

    	    /* tecla 00 - iniciar consulta de disponivel */

            ParamConfTecla p26 = new ParamConfTecla();
            // Fifth binding on index 0: CONSULTA_DISPONIVEL/032.
            p26.setChaveEstadoMacro(e24.getChaveEstadoMacroOperacao());
            p26.setTipoMac(e24.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p26);
            tecla[0].incluiParamAlfaNumerico(p26);


            /* tecla 33 - cancelamento de item durante a venda */

                ParamConfTecla p27 = new ParamConfTecla();
                // VENDA/033 is the only binding for the cancela item key.
                p27.setChaveEstadoMacro(e25.getChaveEstadoMacroOperacao());
                p27.setTipoMac(e25.getMacroOperacao().getTipo());
                tecla[33].incluiParamNumerico(p27);
                tecla[33].incluiParamAlfaNumerico(p27);

            /* tecla 30 - consulta item (disponivel) */

                ParamConfTecla p28 = new ParamConfTecla();
                // First of the two bindings on consulta item: DISPONIVEL/034.
                p28.setChaveEstadoMacro(e26.getChaveEstadoMacroOperacao());
                p28.setTipoMac(e26.getMacroOperacao().getTipo());
                tecla[30].incluiParamNumerico(p28);
                tecla[30].incluiParamAlfaNumerico(p28);


            // tecla 00 - enter

            /*Consultar itens na venda em andamento. */

            ParamConfTecla p29 = new ParamConfTecla();
            // Sixth and last binding on index 0: CONSULTA_VENDA/037.
            p29.setChaveEstadoMacro(e27.getChaveEstadoMacroOperacao());
            p29.setTipoMac(e27.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p29);
            tecla[0].incluiParamAlfaNumerico(p29);

            // tecla 30 - Consulta de item em caso de venda acontecendo. (Macro Operacao 034)
            ParamConfTecla p30 = new ParamConfTecla();
            // Second binding on consulta item: VENDA/034, the same code as the one above under
            // another state.
            p30.setChaveEstadoMacro(e28.getChaveEstadoMacroOperacao());
            p30.setTipoMac(e28.getMacroOperacao().getTipo());
            tecla[30].incluiParamNumerico(p30);
            tecla[30].incluiParamAlfaNumerico(p30);

            // tecla 01 - volta
            ParamConfTecla p31 = new ParamConfTecla();
            // Fourth binding on VOLTA: CONSULTA_DISPONIVEL/035.
            p31.setChaveEstadoMacro(e29.getChaveEstadoMacroOperacao());
            p31.setTipoMac(e29.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p31);
            tecla[1].incluiParamAlfaNumerico(p31);

            // tecla 01 - volta
            ParamConfTecla p32 = new ParamConfTecla();
            // Fifth binding on VOLTA: CONSULTA_VENDA/036.
            p32.setChaveEstadoMacro(e30.getChaveEstadoMacroOperacao());
            p32.setTipoMac(e30.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p32);
            tecla[1].incluiParamAlfaNumerico(p32);

            // tecla 36 - cartao de debito
            ParamConfTecla p33 = new ParamConfTecla();
            p33.setChaveEstadoMacro(e31.getChaveEstadoMacroOperacao());
            p33.setTipoMac(e31.getMacroOperacao().getTipo());

            // RECEBIMENTO/039 supplies the plan and form for the TEF key at index 36.
            mac = e31.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p33.incluiParam(p);
            p33.incluiParam(r);

            tecla[36].incluiParamNumerico(p33);
            tecla[36].incluiParamAlfaNumerico(p33);

            // tecla 35 - cartao de credito

            ParamConfTecla p34 = new ParamConfTecla();
            p34.setChaveEstadoMacro(e32.getChaveEstadoMacroOperacao());
            p34.setTipoMac(e32.getMacroOperacao().getTipo());

            // RECEBIMENTO/040 supplies the plan and form for the CARTAO key at index 35.
            mac = e32.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p34.incluiParam(p);
            p34.incluiParam(r);

            tecla[35].incluiParamNumerico(p34);
            tecla[35].incluiParamAlfaNumerico(p34);

            //Resgate de Pedido
            ParamConfTecla p35 = new ParamConfTecla();
            // First of three bindings on index 37: DISPONIVEL/043.
            p35.setChaveEstadoMacro(e33.getChaveEstadoMacroOperacao());
            p35.setTipoMac(e33.getMacroOperacao().getTipo());
            tecla[37].incluiParamNumerico(p35);
            tecla[37].incluiParamAlfaNumerico(p35);

            ParamConfTecla p36 = new ParamConfTecla();
            // Second binding on index 37: DISPONIVEL/038.
            p36.setChaveEstadoMacro(e34.getChaveEstadoMacroOperacao());
            p36.setTipoMac(e34.getMacroOperacao().getTipo());
            tecla[37].incluiParamNumerico(p36);
            tecla[37].incluiParamAlfaNumerico(p36);

            ParamConfTecla p37 = new ParamConfTecla();
            // Third binding on index 37: RESGATE_PEDIDO/038, same code as the one above under
            // another state.
            p37.setChaveEstadoMacro(e35.getChaveEstadoMacroOperacao());
            p37.setTipoMac(e35.getMacroOperacao().getTipo());
            tecla[37].incluiParamNumerico(p37);
            tecla[37].incluiParamAlfaNumerico(p37);

            //Emitir leitura
            ParamConfTecla p38 = new ParamConfTecla();
            // First binding on index 38: FECHADO_PARCIAL/054.
            p38.setChaveEstadoMacro(e36.getChaveEstadoMacroOperacao());
            p38.setTipoMac(e36.getMacroOperacao().getTipo());
            tecla[38].incluiParamNumerico(p38);
            tecla[38].incluiParamAlfaNumerico(p38);

            ParamConfTecla p39 = new ParamConfTecla();
            // Second binding on index 38: DISPONIVEL/055.
            p39.setChaveEstadoMacro(e37.getChaveEstadoMacroOperacao());
            p39.setTipoMac(e37.getMacroOperacao().getTipo());
            tecla[38].incluiParamNumerico(p39);
            tecla[38].incluiParamAlfaNumerico(p39);

            ParamConfTecla p40 = new ParamConfTecla();
            // DISPONIVEL/056 goes to index 39, the PAUSA key, alongside PAUSA/057 below.
            p40.setChaveEstadoMacro(e38.getChaveEstadoMacroOperacao());
            p40.setTipoMac(e38.getMacroOperacao().getTipo());
            tecla[39].incluiParamNumerico(p40);
            tecla[39].incluiParamAlfaNumerico(p40);

            //pausa do pdv
            ParamConfTecla p41 = new ParamConfTecla();
            // Second binding on index 39: PAUSA/057.
            p41.setChaveEstadoMacro(e39.getChaveEstadoMacroOperacao());
            p41.setTipoMac(e39.getMacroOperacao().getTipo());
            tecla[39].incluiParamNumerico(p41);
            tecla[39].incluiParamAlfaNumerico(p41);

            //recebimento por convenio
            ParamConfTecla p42 = new ParamConfTecla();
            // VENDA/046 is bound to index 40, whose code is DESCONTO_VENDA.
            p42.setChaveEstadoMacro(e40.getChaveEstadoMacroOperacao());
            p42.setTipoMac(e40.getMacroOperacao().getTipo());
            tecla[40].incluiParamNumerico(p42);
            tecla[40].incluiParamAlfaNumerico(p42);

            // Cancelamento de qualquer item
            ParamConfTecla p46 = new ParamConfTecla();
            // VENDA/050 is bound to index 41, the CANCELA_QUALQUER_ITEM key.
            p46.setChaveEstadoMacro(e46.getChaveEstadoMacroOperacao());
            p46.setTipoMac(e46.getMacroOperacao().getTipo());
            tecla[41].incluiParamNumerico(p46);
            tecla[41].incluiParamAlfaNumerico(p46);


            // Wrapper whose value becomes the vector of converted keys; it is attached to the root
            // only after the loop has filled the vector.
            DadoVetor dadoTeclas = new DadoVetor();
            Vector teclas = new Vector();
            DadoOpcaoVetorConfTecla opTecla = null;
            // Walks all 42 slots in index order, so the template lists keys in array order; with
            // slot 29 skipped, the vector ends up with 41 entries.
            for (int i = 0; i < tecla.length; i++)
            {
            	// a tecla 29 nao entra no template
            	if (i == 29)
            		continue;

            	// A fresh option object for each key, so each vector element wraps its own
            	// converted key.
            	opTecla = new DadoOpcaoVetorConfTecla();
            	ConfTecla confTecla = tecla[i];
            	// Converts the configured key into the DadoConfTecla data form that is stored in
            	// the option and later serialized.
            	DadoConfTecla dadoConfTecla = ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(confTecla);
            	opTecla.setValor(dadoConfTecla);

            	teclas.add(opTecla);
            }
            // The commit comes after every lookup and key conversion, so all repository reads of
            // this run fall inside the transaction begun earlier; the file is written only after
            // this.
            concentrador.getCadastroBancoOperacoes().commitTransaction();
            dadoTeclas.setValor(teclas);
            // Attaching the filled vector completes the tree that Object2xml converts next.
            dadoOpcaoVetorTeclado.setTeclas(dadoTeclas);

            // Converts the whole tree rooted at dadoOpcaoVetorTeclado, key vector included, into a
            // JDOM document.
            doc = o2x.convert(dadoOpcaoVetorTeclado);
			xml = doc.toString();

            outputter= new XMLOutputter();

            // Writes the document to the FileWriter opened at the start of the method.
            outputter.output(doc, fileW);

            // Closing flushes the buffered output to disk; it is reached only when every earlier
            // step succeeded.
            fileW.close();

        }
        catch (ExcecaoParametroInvalido ex) {
            // Each handler logs the method and exception name, then the exception itself, and
            // returns normally, so callers get no signal that the template may be incomplete.
            CSIDebug.println("Criador Templates :: geraTemplateTecladoGertec -> ExcecaoParametroInvalido");
            CSIDebug.println(ex);
        }
        catch (IOException ex1) {
            // Covers failures to open the file, for example when the directory does not exist, and
            // failures to write the path to fileLog or to write and close the XML.
            CSIDebug.println("Criador Templates :: geraTemplateTecladoGertec -> IOException");
            CSIDebug.println(ex1);
        }
        catch (ExcecaoP2k e1) {
            // ExcecaoP2k is handled the same way: logged and not rethrown.
            CSIDebug.println("Criador Templates :: geraTemplateTecladoGertec -> ExcecaoP2k");
            CSIDebug.println(e1);
        }
    }
}
