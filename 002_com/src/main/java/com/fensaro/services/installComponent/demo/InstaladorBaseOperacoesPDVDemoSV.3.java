/*
 * Builds the demo POS key table by overriding criarTeclas from InstaladorBaseOperacoesPDV. The
 * method fills a fixed array of 51 key definitions in one pass. Each entry is constructed from a
 * name and a numeric second argument, then given a display description. Most descriptions are
 * looked up through Mensagens.getDescricao from message codes; from index 43 onward, literal text
 * is used instead. The table has no shared state and no required call order beyond creating each
 * entry before setting its description.
 */
package com.fensaro.services.installComponent.demo;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

/**
 * Installer of the base operations for the demo POS.
 */
public class InstaladorBaseOperacoesPDVDemoSV  extends InstaladorBaseOperacoesPDV
{

    /**
     * Builds the array of key definitions, giving each key its description.
     */
    protected Tecla[] criarTeclas()
        throws ExcecaoErroCAD
    {
        // Writes a debug trace before any key is built, so a failure in a later constructor or
        // lookup can be placed after this point in the log.
        CSIDebug.println("Criando teclas do PDV...");

        // The size must match the highest index used plus one: indices 0 to 50 give 51. Adding a
        // key without enlarging the array throws ArrayIndexOutOfBoundsException. Enlarging it
        // without filling the new slot returns a null element to the caller.
        Tecla teclas[] = new Tecla[51];

        // Each description is set through a cast to TeclaPressionada because setDescricao is
        // reached through that type. If the constructed object were not a TeclaPressionada, the
        // cast would throw ClassCastException at run time rather than fail at compile time.
        teclas[0] = new Tecla("ENTRA", 1);
        ((TeclaPressionada)teclas[0]).setDescricao(Mensagens.getDescricao("INST113"));

        teclas[1] = new Tecla("VOLTA", 1);
        ((TeclaPressionada)teclas[1]).setDescricao(Mensagens.getDescricao("INST114"));

        teclas[2] = new Tecla("TOTAL", 1);
        ((TeclaPressionada)teclas[2]).setDescricao(Mensagens.getDescricao("INST115"));

        teclas[3] = new Tecla("DINHEIRO", 1);
        ((TeclaPressionada)teclas[3]).setDescricao(Mensagens.getDescricao("INST116"));

        // SCANNER is the only entry built with 2 as the second constructor argument; every other
        // entry passes 1.
        teclas[4] = new Tecla("SCANNER", 2);
        ((TeclaPressionada)teclas[4]).setDescricao(Mensagens.getDescricao("INST117"));

        teclas[5] = new Tecla("X", 1);
        ((TeclaPressionada)teclas[5]).setDescricao(Mensagens.getDescricao("INST118"));

        teclas[6] = new Tecla("FX", 1);
        ((TeclaPressionada)teclas[6]).setDescricao(Mensagens.getDescricao("INST119"));

        teclas[7] = new Tecla("FZ", 1);
        ((TeclaPressionada)teclas[7]).setDescricao(Mensagens.getDescricao("INST120"));

        teclas[8] = new Tecla("REABERTURA", 1);
        ((TeclaPressionada)teclas[8]).setDescricao(Mensagens.getDescricao("INST121"));

        // Index 9 is the only slot filled with a TeclaFuncao instead of a plain Tecla. It still
        // goes through the same TeclaPressionada cast for its description, so TeclaFuncao must
        // also be usable as that type.
        teclas[9] = new TeclaFuncao("FUNCAO", 1);
        ((TeclaPressionada)teclas[9]).setDescricao(Mensagens.getDescricao("INST122"));

        teclas[10] = new Tecla("CHEQUE", 1);
        ((TeclaPressionada)teclas[10]).setDescricao(Mensagens.getDescricao("INST123"));

        teclas[11] = new Tecla("CHEQUEPRE", 1);
        ((TeclaPressionada)teclas[11]).setDescricao(Mensagens.getDescricao("INST124"));

        teclas[12] = new Tecla("TICKET_ON_LINE", 1);
        ((TeclaPressionada)teclas[12]).setDescricao("INST255");

        teclas[13] = new Tecla("CONVENIO", 1);
        ((TeclaPressionada)teclas[13]).setDescricao(Mensagens.getDescricao("INST126"));

        teclas[14] = new Tecla("DOLAR", 1);
        ((TeclaPressionada)teclas[14]).setDescricao(Mensagens.getDescricao("INST127"));

        teclas[15] = new Tecla("EURO", 1);
        ((TeclaPressionada)teclas[15]).setDescricao(Mensagens.getDescricao("INST128"));

        teclas[16] = new Tecla("PLANOS POR FAIXA", 1);
        ((TeclaPressionada)teclas[16]).setDescricao(Mensagens.getDescricao("INST129"));

        teclas[17] = new Tecla("REPETE", 1);
        ((TeclaPressionada)teclas[17]).setDescricao(Mensagens.getDescricao("INST147"));

        teclas[18] = new Tecla("CONSULTA ITEM", 1);
        ((TeclaPressionada)teclas[18]).setDescricao(Mensagens.getDescricao("INST148"));

        teclas[19] = new Tecla("CANCELA_ITEM", 1);
        ((TeclaPressionada)teclas[19]).setDescricao(Mensagens.getDescricao("INST149"));

        teclas[20] = new Tecla("CARREGA_ARQUIVO", 1);
        ((TeclaPressionada)teclas[20]).setDescricao(Mensagens.getDescricao("INST158"));

        teclas[21] = new Tecla("SUBTOTAL", 1);
        ((TeclaPressionada)teclas[21]).setDescricao(Mensagens.getDescricao("INST159"));

        teclas[22] = new Tecla("TEFDEBITO", 1);
        ((TeclaPressionada)teclas[22]).setDescricao(Mensagens.getDescricao("INST160"));

        teclas[23] = new Tecla("TEFCREDITO", 1);
        ((TeclaPressionada)teclas[23]).setDescricao(Mensagens.getDescricao("INST161"));

        teclas[24] = new Tecla("TEFPRE", 1);
        ((TeclaPressionada)teclas[24]).setDescricao(Mensagens.getDescricao("TEF PREDATADO"));

        teclas[25] = new Tecla("CARTAO_OFF", 1);
        ((TeclaPressionada)teclas[25]).setDescricao(Mensagens.getDescricao("INST273"));

        teclas[26] = new Tecla("VALE", 1);
        ((TeclaPressionada)teclas[26]).setDescricao(Mensagens.getDescricao("VALE"));

        teclas[27] = new Tecla("DESCONTO_VENDA", 1);
        ((TeclaPressionada)teclas[27]).setDescricao(Mensagens.getDescricao("INST205"));

        teclas[28] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
        ((TeclaPressionada)teclas[28]).setDescricao(Mensagens.getDescricao("INST206"));

        teclas[29] = new Tecla("UPLOAD_BASE", 1);
        ((TeclaPressionada)teclas[29]).setDescricao(Mensagens.getDescricao("INST207"));

        teclas[30] = new Tecla("EMITE_LEITURA", 1);
        ((TeclaPressionada)teclas[30]).setDescricao(Mensagens.getDescricao("INST210"));

        teclas[31] = new Tecla("PAUSA", 1);
        ((TeclaPressionada)teclas[31]).setDescricao(Mensagens.getDescricao("INST208"));

        teclas[32] = new Tecla("CARREGA_BASE_AUTO", 1);
        ((TeclaPressionada)teclas[32]).setDescricao(Mensagens.getDescricao("INST163"));

        teclas[33] = new Tecla("VENDA_VENDEDOR", 1);
        ((TeclaPressionada)teclas[33]).setDescricao(Mensagens.getDescricao("INST250"));

        teclas[34] = new Tecla("SANGRIA", 1);
        ((TeclaPressionada)teclas[34]).setDescricao(Mensagens.getDescricao("INST251"));

        teclas[35] = new Tecla("PROCESSA_LOTE", 1);
        ((TeclaPressionada)teclas[35]).setDescricao(Mensagens.getDescricao("INST245"));

        teclas[36] = new Tecla("EXIBE_PLANOS", 1);
        ((TeclaPressionada)teclas[36]).setDescricao(Mensagens.getDescricao("INST264"));

        teclas[37] = new Tecla("POWER_OFF", 1);
        ((TeclaPressionada)teclas[37]).setDescricao(Mensagens.getDescricao("INST265"));

        teclas[38] = new Tecla("TROCA", 1);
        ((TeclaPressionada)teclas[38]).setDescricao(Mensagens.getDescricao("INST277"));

        teclas[39] = new Tecla("ABERTURA_GAVETA", 1);
        ((TeclaPressionada)teclas[39]).setDescricao(Mensagens.getDescricao("INST365"));

        teclas[40] = new Tecla("VENDA SECAO", 1);
        ((TeclaPressionada)teclas[40]).setDescricao(Mensagens.getDescricao("INST365"));

        teclas[41] = new Tecla("BONIFICACAO", 1);
        ((TeclaPressionada)teclas[41]).setDescricao(Mensagens.getDescricao("INST367"));

        teclas[42] = new Tecla("TECLA_RESGATE_VENDA", 1);
        ((TeclaPressionada)teclas[42]).setDescricao(Mensagens.getDescricao("INST368"));

        // From here to the end of the table, descriptions are passed as literal text instead of
        // message codes. Changing the shown wording for these keys means editing these strings,
        // not the message source behind Mensagens.
        teclas[43] = new Tecla("RESGATE_PEDIDO", 1);
        ((TeclaPressionada)teclas[43]).setDescricao("RESGATE PEDIDO");

        teclas[44] = new Tecla("PAGTO_CONTA", 1);
        ((TeclaPressionada)teclas[44]).setDescricao("PAGTO CONTA");

        teclas[45] = new Tecla("TECLA_PAGTO_CREDIARIO", 1);
        ((TeclaPressionada)teclas[45]).setDescricao("PAGTO CREDIARIO");

        teclas[46] = new Tecla("CARTOFF", 1);
        ((TeclaPressionada)teclas[46]).setDescricao(Mensagens.getDescricao("INST287"));

        teclas[47] = new Tecla("TELEVENDA", 1);
        ((TeclaPressionada)teclas[47]).setDescricao("PAGAMENTO DE TITULO");

        teclas[48] = new Tecla("TECLA_CONSULTA_PEDIDOS", 1);
        ((TeclaPressionada)teclas[48]).setDescricao("CONSULTA DE PEDIDOS");

        teclas[49] = new Tecla("REEMBOLSO", 1);
        ((TeclaPressionada)teclas[49]).setDescricao("REEMBOLSO");

        // FINANCIAMENTO fills the last slot, index 50. This is why the array was sized 51 above.
        teclas[50] = new Tecla("FINANCIAMENTO", 1);
        ((TeclaPressionada)teclas[50]).setDescricao("FINANCIAMENTO");

        // The caller receives the same array instance built here, with entries in index order from
        // ENTRA at 0 to FINANCIAMENTO at 50.
        return teclas;
    }

}
