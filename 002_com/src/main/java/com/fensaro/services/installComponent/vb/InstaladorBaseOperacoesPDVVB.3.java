/*
 * Builds the full table of point-of-sale keys for this installer variant in one method,
 * criarTeclas. Each key is created with a name and a numeric second argument, then given a display
 * description looked up through Mensagens.getDescricao by message key. The keys go into a
 * fixed-size array in a set order, with every slot from 0 to 44 filled, and the filled array is
 * returned to the caller. No state is kept between calls, so each call builds new key objects.
 */
package com.fensaro.services.installComponent.vb;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

/**
 * Declares only the key table; all other installer behaviour is inherited from
 * InstaladorBaseOperacoesPDV.
 */
public class InstaladorBaseOperacoesPDVVB
        extends InstaladorBaseOperacoesPDV {

    // Teclas existentes: cada tecla recebe seu nome, seu tipo e a descricao da mensagem
    protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
        // Trace output only; it runs before any key is built, so it appears even when a later
        // lookup fails.
        CSIDebug.println("Criando teclas do PDV...");

        // The size 45 matches the last index written, 44, so no slot stays null. Adding a key
        // means raising this size and writing the next index; otherwise the new write throws
        // ArrayIndexOutOfBoundsException.
        Tecla[] tecla = new Tecla[45];

        // Every key follows the same two steps: construct it, then cast the stored element to
        // TeclaPressionada to set its description. The cast succeeds at runtime only if the object
        // is a TeclaPressionada, so any key class stored here must be one. Most lookups pass an
        // INST code, but a few pass plain text such as "TEF PREDATADO" or "VALE" as the message
        // key.
        tecla[0] = new Tecla("ENTRA", 1);
        ((TeclaPressionada) tecla[0]).setDescricao(Mensagens.getDescricao("INST113"));
        tecla[1] = new Tecla("VOLTA", 1);
        ((TeclaPressionada) tecla[1]).setDescricao(Mensagens.getDescricao("INST114"));
        tecla[2] = new Tecla("TOTAL", 1);
        ((TeclaPressionada) tecla[2]).setDescricao(Mensagens.getDescricao("INST115"));
        tecla[3] = new Tecla("DINHEIRO", 1);
        ((TeclaPressionada) tecla[3]).setDescricao(Mensagens.getDescricao("INST116"));
        // SCANNER is the only key built with 2 as its second argument; every other key passes 1.
        tecla[4] = new Tecla("SCANNER", 2);
        ((TeclaPressionada) tecla[4]).setDescricao(Mensagens.getDescricao("INST117"));
        tecla[5] = new Tecla("X", 1);
        ((TeclaPressionada) tecla[5]).setDescricao(Mensagens.getDescricao("INST118"));
        tecla[6] = new Tecla("FX", 1);
        ((TeclaPressionada) tecla[6]).setDescricao(Mensagens.getDescricao("INST119"));
        tecla[7] = new Tecla("FZ", 1);
        ((TeclaPressionada) tecla[7]).setDescricao(Mensagens.getDescricao("INST120"));
        tecla[8] = new Tecla("REABERTURA", 1);
        ((TeclaPressionada) tecla[8]).setDescricao(Mensagens.getDescricao("INST121"));
        // Index 9 is the only slot filled with TeclaFuncao instead of Tecla. It is still stored in
        // the Tecla array, so TeclaFuncao must be assignable to Tecla for this line to compile.
        tecla[9] = new TeclaFuncao("FUNCAO", 1);
        ((TeclaPressionada) tecla[9]).setDescricao(Mensagens.getDescricao("INST122"));
        tecla[10] = new Tecla("CHEQUE", 1);
        ((TeclaPressionada) tecla[10]).setDescricao(Mensagens.getDescricao("INST123"));
        tecla[11] = new Tecla("CHEQUEPRE", 1);
        ((TeclaPressionada) tecla[11]).setDescricao(Mensagens.getDescricao("INST124"));
        // Slot index and message code do not run in step. Index 12 uses INST255 while its
        // neighbours use INST124 and INST126, so the code for a slot cannot be derived from its
        // position.
        tecla[12] = new Tecla("TICKET_ON_LINE", 1);
        ((TeclaPressionada) tecla[12]).setDescricao(Mensagens.getDescricao("INST255"));
        tecla[13] = new Tecla("CONVENIO", 1);
        ((TeclaPressionada) tecla[13]).setDescricao(Mensagens.getDescricao("INST126"));
        tecla[14] = new Tecla("DOLAR", 1);
        ((TeclaPressionada) tecla[14]).setDescricao(Mensagens.getDescricao("INST127"));
        tecla[15] = new Tecla("EURO", 1);
        ((TeclaPressionada) tecla[15]).setDescricao(Mensagens.getDescricao("INST128"));
        tecla[16] = new Tecla("PLANOS POR FAIXA", 1);
        ((TeclaPressionada) tecla[16]).setDescricao(Mensagens.getDescricao("INST129"));
        tecla[17] = new Tecla("REPETE", 1);
        ((TeclaPressionada) tecla[17]).setDescricao(Mensagens.getDescricao("INST147"));
        tecla[18] = new Tecla("CONSULTA ITEM", 1);
        ((TeclaPressionada) tecla[18]).setDescricao(Mensagens.getDescricao("INST148"));
        tecla[19] = new Tecla("CANCELA_ITEM", 1);
        ((TeclaPressionada) tecla[19]).setDescricao(Mensagens.getDescricao("INST149"));
        tecla[20] = new Tecla("CARREGA_ARQUIVO", 1);
        ((TeclaPressionada) tecla[20]).setDescricao(Mensagens.getDescricao("INST158"));
        tecla[21] = new Tecla("SUBTOTAL", 1);
        ((TeclaPressionada) tecla[21]).setDescricao(Mensagens.getDescricao("INST159"));
        tecla[22] = new Tecla("TEFDEBITO", 1);
        ((TeclaPressionada) tecla[22]).setDescricao(Mensagens.getDescricao("INST160"));
        tecla[23] = new Tecla("TEFCREDITO", 1);
        ((TeclaPressionada) tecla[23]).setDescricao(Mensagens.getDescricao("INST161"));
        tecla[24] = new Tecla("TEFPRE", 1);
        ((TeclaPressionada) tecla[24]).setDescricao(Mensagens.getDescricao("TEF PREDATADO"));
        tecla[25] = new Tecla("CARTAO_OFF", 1);
        ((TeclaPressionada) tecla[25]).setDescricao(Mensagens.getDescricao("INST273"));
        tecla[26] = new Tecla("VALE", 1);
        ((TeclaPressionada) tecla[26]).setDescricao(Mensagens.getDescricao("VALE"));
        tecla[27] = new Tecla("DESCONTO_VENDA", 1);
        ((TeclaPressionada) tecla[27]).setDescricao(Mensagens.getDescricao("INST205"));
        tecla[28] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
        ((TeclaPressionada) tecla[28]).setDescricao(Mensagens.getDescricao("INST206"));
        tecla[29] = new Tecla("UPLOAD_BASE", 1);
        ((TeclaPressionada) tecla[29]).setDescricao(Mensagens.getDescricao("INST207"));
        tecla[30] = new Tecla("EMITE_LEITURA", 1);
        ((TeclaPressionada) tecla[30]).setDescricao(Mensagens.getDescricao("INST210"));
        tecla[31] = new Tecla("PAUSA", 1);
        ((TeclaPressionada) tecla[31]).setDescricao(Mensagens.getDescricao("INST208"));
        tecla[32] = new Tecla("CARREGA_BASE_AUTO", 1);
        ((TeclaPressionada) tecla[32]).setDescricao(Mensagens.getDescricao("INST163"));
        tecla[33] = new Tecla("VENDA_VENDEDOR", 1);
        ((TeclaPressionada) tecla[33]).setDescricao(Mensagens.getDescricao("INST250"));
        tecla[34] = new Tecla("SANGRIA", 1);
        ((TeclaPressionada) tecla[34]).setDescricao(Mensagens.getDescricao("INST251"));
        tecla[35] = new Tecla("PROCESSA_LOTE", 1);
        ((TeclaPressionada) tecla[35]).setDescricao(Mensagens.getDescricao("INST245"));
        tecla[36] = new Tecla("EXIBE_PLANOS", 1);
        ((TeclaPressionada) tecla[36]).setDescricao(Mensagens.getDescricao("INST264"));
        tecla[37] = new Tecla("POWER_OFF", 1);
        ((TeclaPressionada) tecla[37]).setDescricao(Mensagens.getDescricao("INST265"));
        tecla[38] = new Tecla("TROCA", 1);
        ((TeclaPressionada) tecla[38]).setDescricao(Mensagens.getDescricao("INST277"));
        tecla[39] = new Tecla("ABERTURA_GAVETA", 1);
        ((TeclaPressionada) tecla[39]).setDescricao(Mensagens.getDescricao("INST365"));
        tecla[40] = new Tecla("VENDA SECAO", 1);
        ((TeclaPressionada) tecla[40]).setDescricao(Mensagens.getDescricao("INST365"));
        tecla[41] = new Tecla("BONIFICACAO", 1);
        ((TeclaPressionada) tecla[41]).setDescricao(Mensagens.getDescricao("INST367"));
        tecla[42] = new Tecla("TECLA_RESGATE_VENDA", 1);
        ((TeclaPressionada) tecla[42]).setDescricao(Mensagens.getDescricao("INST368"));
        tecla[43] = new Tecla("CREDITO_DIGITAL", 1);
        ((TeclaPressionada) tecla[43]).setDescricao(Mensagens.getDescricao("INST369"));
        tecla[44] = new Tecla ("VENDA_VENDEDOR", 1);
        ((TeclaPressionada) tecla[44]).setDescricao(Mensagens.getDescricao("INST250"));
        // The returned array holds the keys in the order written above. The method declares
        // ExcecaoErroCAD and catches nothing, so such a failure while building keys reaches the
        // caller and no partly filled array is returned.
        return tecla;
    }
}
