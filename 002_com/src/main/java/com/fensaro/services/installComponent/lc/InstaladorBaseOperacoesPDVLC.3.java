/*
 * Builds the table of point-of-sale keys for this installer. criarTeclas fills a 48-slot array one
 * slot at a time, giving each key a name and a numeric second argument. For most slots it then
 * attaches a description, looked up in Mensagens by a message key. The literal indices fix the
 * order, each call creates new key objects, and no state is kept between calls.
 */
package com.fensaro.services.installComponent.lc;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

/**
 * Inherits from InstaladorBaseOperacoesPDV and adds only the key table below; it declares no
 * fields of its own.
 */
public class InstaladorBaseOperacoesPDVLC extends InstaladorBaseOperacoesPDV {

	// Builds the table of PDV keys, with each key's description.
	protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
		// Logged before any key is built, so an exception from a later message lookup appears
		// after this line in the debug output.
		CSIDebug.println("Criando teclas do PDV...");
		// The length must equal the highest index used plus one. Every slot from 0 to 47 is filled
		// below, so no element is left null. Adding a key at index 48 without growing this size
		// would throw ArrayIndexOutOfBoundsException.
		Tecla[] tecla = new Tecla[48];

		// Reused for every slot; it only ever points at the key just built, so each description
		// lands on the current element and never on an earlier one.
		TeclaPressionada teclaPressionada = null;
		tecla[0] = new Tecla("ENTRA", 1);
		// setDescricao is reached through the TeclaPressionada type, so this cast needs the new
		// object to be a TeclaPressionada; otherwise a ClassCastException ends the method before
		// the table is returned. The same create, cast and describe steps repeat for every
		// described slot.
		teclaPressionada = (TeclaPressionada) tecla[0];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST113"));

		tecla[1] = new Tecla("VOLTA", 1);
		teclaPressionada = (TeclaPressionada) tecla[1];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST114"));

		tecla[2] = new Tecla("TOTAL", 1);
		teclaPressionada = (TeclaPressionada) tecla[2];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST115"));

		tecla[3] = new Tecla("DINHEIRO", 1);
		teclaPressionada = (TeclaPressionada) tecla[3];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST116"));

		// SCANNER is the only key in the table created with 2 as its second argument; every other
		// slot passes 1.
		tecla[4] = new Tecla("SCANNER", 2);
		teclaPressionada = (TeclaPressionada) tecla[4];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST117"));

		tecla[5] = new Tecla("X", 1);
		teclaPressionada = (TeclaPressionada) tecla[5];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST118"));

		tecla[6] = new Tecla("FX", 1);
		teclaPressionada = (TeclaPressionada) tecla[6];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST119"));

		tecla[7] = new Tecla("FZ", 1);
		teclaPressionada = (TeclaPressionada) tecla[7];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST120"));

		tecla[8] = new Tecla("REABERTURA", 1);
		teclaPressionada = (TeclaPressionada) tecla[8];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST121"));

		// Unlike the other slots, this one holds a TeclaFuncao, which the array accepts as a
		// Tecla; it still goes through the same cast and description step.
		tecla[9] = new TeclaFuncao("FUNCAO", 1);
		teclaPressionada = (TeclaPressionada) tecla[9];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST122"));

		tecla[10] = new Tecla("CHEQUE", 1);
		teclaPressionada = (TeclaPressionada) tecla[10];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST123"));

		tecla[11] = new Tecla("CHEQUEPRE", 1);
		teclaPressionada = (TeclaPressionada) tecla[11];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST124"));

		tecla[12] = new Tecla("CREDIARIO", 1);
		teclaPressionada = (TeclaPressionada) tecla[12];
		// The message key here is a word rather than an INST code; getDescricao receives it
		// unchanged, as with TEF PREDATADO, VALE and DEVOLUCAO further down.
		teclaPressionada.setDescricao(Mensagens.getDescricao("CREDIARIO"));

		tecla[13] = new Tecla("CONVENIO", 1);
		teclaPressionada = (TeclaPressionada) tecla[13];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST126"));

		tecla[14] = new Tecla("DOLAR", 1);
		teclaPressionada = (TeclaPressionada) tecla[14];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST127"));

		tecla[15] = new Tecla("EURO", 1);
		teclaPressionada = (TeclaPressionada) tecla[15];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST128"));

		tecla[16] = new Tecla("PLANOS POR FAIXA", 1);
		teclaPressionada = (TeclaPressionada) tecla[16];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST129"));

		tecla[17] = new Tecla("REPETE", 1);
		teclaPressionada = (TeclaPressionada) tecla[17];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST147"));

		tecla[18] = new Tecla("CONSULTA ITEM", 1);
		teclaPressionada = (TeclaPressionada) tecla[18];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST148"));

		tecla[19] = new Tecla("CANCELA_ITEM", 1);
		teclaPressionada = (TeclaPressionada) tecla[19];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST149"));

		tecla[20] = new Tecla("CARREGA_ARQUIVO", 1);
		teclaPressionada = (TeclaPressionada) tecla[20];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST158"));

		tecla[21] = new Tecla("SUBTOTAL", 1);
		teclaPressionada = (TeclaPressionada) tecla[21];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST159"));

		tecla[22] = new Tecla("TEFDEBITO", 1);
		teclaPressionada = (TeclaPressionada) tecla[22];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST160"));

		tecla[23] = new Tecla("TEFCREDITO", 1);
		teclaPressionada = (TeclaPressionada) tecla[23];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST161"));

		tecla[24] = new Tecla("TEFPRE", 1);
		teclaPressionada = (TeclaPressionada) tecla[24];
		teclaPressionada.setDescricao(Mensagens.getDescricao("TEF PREDATADO"));

		tecla[25] = new Tecla("CARTAO_OFF", 1);
		teclaPressionada = (TeclaPressionada) tecla[25];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST273"));

		tecla[26] = new Tecla("VALE", 1);
		teclaPressionada = (TeclaPressionada) tecla[26];
		teclaPressionada.setDescricao(Mensagens.getDescricao("VALE"));

		tecla[27] = new Tecla("DESCONTO_VENDA", 1);
		teclaPressionada = (TeclaPressionada) tecla[27];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST205"));

		tecla[28] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
		teclaPressionada = (TeclaPressionada) tecla[28];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST206"));

		tecla[29] = new Tecla("UPLOAD_BASE", 1);
		teclaPressionada = (TeclaPressionada) tecla[29];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST207"));

		tecla[30] = new Tecla("EMITE_LEITURA", 1);
		teclaPressionada = (TeclaPressionada) tecla[30];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST210"));

		// Message codes do not follow slot order: this slot uses INST208 while the one before it
		// uses INST210, so a slot's code cannot be worked out from its index.
		tecla[31] = new Tecla("PAUSA", 1);
		teclaPressionada = (TeclaPressionada) tecla[31];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST208"));

		tecla[32] = new Tecla("CARREGA_BASE_AUTO", 1);
		teclaPressionada = (TeclaPressionada) tecla[32];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST163"));

		tecla[33] = new Tecla("VENDA_VENDEDOR", 1);
		teclaPressionada = (TeclaPressionada) tecla[33];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST250"));

		tecla[34] = new Tecla("SANGRIA", 1);
		teclaPressionada = (TeclaPressionada) tecla[34];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST251"));

		tecla[35] = new Tecla("PROCESSA_LOTE", 1);
		teclaPressionada = (TeclaPressionada) tecla[35];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST245"));

		tecla[36] = new Tecla("EXIBE_PLANOS", 1);
		teclaPressionada = (TeclaPressionada) tecla[36];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST264"));

		tecla[37] = new Tecla("POWER_OFF", 1);
		teclaPressionada = (TeclaPressionada) tecla[37];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST265"));

		tecla[38] = new Tecla("DEVOLUCAO", 1);
		teclaPressionada = (TeclaPressionada) tecla[38];
		teclaPressionada.setDescricao(Mensagens.getDescricao("DEVOLUCAO"));

		tecla[39] = new Tecla("ABERTURA_GAVETA", 1);
		teclaPressionada = (TeclaPressionada) tecla[39];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST365"));
		//Teclas sem descrição
		tecla[40] = new Tecla("TECLA_PAGTO_CREDIARIO", 1);
		tecla[41] = new Tecla("TECLA_COMPRA_VALE ", 1);
		
		tecla[42] = new Tecla("CONSULTA_TEF_DEBITO", 1);
		teclaPressionada = (TeclaPressionada) tecla[42];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST371"));

		// CDC takes INST370 while the slot just before it takes INST371, another place where codes
		// and slot order differ.
		tecla[43] = new Tecla("CDC", 1);
		teclaPressionada = (TeclaPressionada) tecla[43];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST370"));
		
		tecla[44] = new Tecla("CONSULTA_TEF_CREDITO", 1);
		teclaPressionada = (TeclaPressionada) tecla[44];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST372"));
		
		tecla[45] = new Tecla("PRE_AUTORIZACAO", 1);
		teclaPressionada = (TeclaPressionada) tecla[45];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST373"));		
					
		tecla[46] = new Tecla("PRE_AUTORIZACAO", 1);
		teclaPressionada = (TeclaPressionada) tecla[46];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST373"));
		
		// Index 47 is the last slot and fills the array exactly, matching the length chosen when
		// it was created.
		tecla[47] = new Tecla("PAGAMENTO_SENFF", 1);
		teclaPressionada = (TeclaPressionada) tecla[47];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST395"));
		
		// Returns the array just built; because each call constructs new key objects, changes a
		// caller makes to one result do not reach a result from another call.
		return tecla;
	}
}
