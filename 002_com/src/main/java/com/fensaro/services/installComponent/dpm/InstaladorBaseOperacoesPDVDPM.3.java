/*
 * Builds the fixed set of point-of-sale key definitions for this installer variant by overriding
 * the base installer's key factory method. criarTeclas fills a 52-slot array in index order. Each
 * slot holds a Tecla made from an identifier and a number, plus a description. Most descriptions
 * come from Mensagens.getDescricao with a message key, and two are set as literal text. The array
 * is returned to the caller, and no state is kept in fields, so every call builds a fresh set of
 * keys.
 */
package com.fensaro.services.installComponent.dpm;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

/**
 * The only member this subclass defines is criarTeclas, so everything else it does is inherited
 * unchanged from InstaladorBaseOperacoesPDV.
 */
public class InstaladorBaseOperacoesPDVDPM extends InstaladorBaseOperacoesPDV{
		/**
		 * Each key is built in two steps: construct it with its identifier, then set its
		 * description. The position of a key in the array is fixed by the literal index used here,
		 * so reordering or inserting keys shifts the indices used below.
		 */
		@Override
        protected Tecla[] criarTeclas() throws ExcecaoErroCAD{

                CSIDebug.println("Criando teclas do PDV...");
                // The size must equal the highest index used plus one. Indices run from 0 to 51,
                // so a new key at index 52 needs this size raised to 53, or the assignment throws
                // ArrayIndexOutOfBoundsException.
                Tecla vetorTeclas[] = new Tecla[52];
                vetorTeclas[0] = new Tecla("ENTRA",1);
                vetorTeclas[0].setDescricao(Mensagens.getDescricao("INST113"));
                vetorTeclas[1] = new Tecla("VOLTA",1);
                vetorTeclas[1].setDescricao(Mensagens.getDescricao("INST114"));
                vetorTeclas[2] = new Tecla("TOTAL",1);
                vetorTeclas[2].setDescricao(Mensagens.getDescricao("INST115"));
                vetorTeclas[3] = new Tecla("DINHEIRO",1);
                vetorTeclas[3].setDescricao(Mensagens.getDescricao("INST116"));
                // SCANNER is the only key built with 2 as its second argument; every other key in
                // this array passes 1.
                vetorTeclas[4] = new Tecla("SCANNER",2);
                vetorTeclas[4].setDescricao(Mensagens.getDescricao("INST117"));
                vetorTeclas[5] = new Tecla("X",1);
                vetorTeclas[5].setDescricao(Mensagens.getDescricao("INST118"));
                vetorTeclas[6] = new Tecla("FX",1);
                vetorTeclas[6].setDescricao(Mensagens.getDescricao("INST119"));
                vetorTeclas[7] = new Tecla("FZ",1);
                vetorTeclas[7].setDescricao(Mensagens.getDescricao("INST120"));
                vetorTeclas[8] = new Tecla("REABERTURA",1);
                vetorTeclas[8].setDescricao(Mensagens.getDescricao("INST121"));
                // This slot alone is a TeclaFuncao rather than a plain Tecla. The array is typed
                // as Tecla, so it can hold both, and callers see this entry through the Tecla type
                // unless they cast it.
                vetorTeclas[9] = new TeclaFuncao("FUNCAO",1);
                vetorTeclas[9].setDescricao(Mensagens.getDescricao("INST122"));
                vetorTeclas[10] = new Tecla("CHEQUE",1);
                vetorTeclas[10].setDescricao(Mensagens.getDescricao("INST123"));
                vetorTeclas[11] = new Tecla("CHEQUEPRE",1);
                vetorTeclas[11].setDescricao(Mensagens.getDescricao("INST124"));
                vetorTeclas[12] = new Tecla("TICKET_ON_LINE",1);
                vetorTeclas[12].setDescricao(Mensagens.getDescricao("INST255"));
                vetorTeclas[13] = new Tecla("CONVENIO",1);
                vetorTeclas[13].setDescricao(Mensagens.getDescricao("INST126"));
                vetorTeclas[14] = new Tecla("DOLAR",1);
                vetorTeclas[14].setDescricao(Mensagens.getDescricao("INST127"));
                vetorTeclas[15] = new Tecla("EURO",1);
                vetorTeclas[15].setDescricao(Mensagens.getDescricao("INST128"));
                vetorTeclas[16] = new Tecla("PLANOS POR FAIXA",1);
                vetorTeclas[16].setDescricao(Mensagens.getDescricao("INST129"));
                vetorTeclas[17] = new Tecla("REPETE",1);
                vetorTeclas[17].setDescricao(Mensagens.getDescricao("INST147"));
                vetorTeclas[18] = new Tecla("CONSULTA ITEM",1);
                vetorTeclas[18].setDescricao(Mensagens.getDescricao("INST148"));
                vetorTeclas[19] = new Tecla("CANCELA_ITEM",1);
                vetorTeclas[19].setDescricao(Mensagens.getDescricao("INST149"));
                vetorTeclas[20] = new Tecla("CARREGA_ARQUIVO",1);
                vetorTeclas[20].setDescricao(Mensagens.getDescricao("INST158"));
                vetorTeclas[21] = new Tecla("SUBTOTAL",1);
                vetorTeclas[21].setDescricao(Mensagens.getDescricao("INST159"));
                vetorTeclas[22] = new Tecla("TEFDEBITO",1);
                vetorTeclas[22].setDescricao(Mensagens.getDescricao("INST160"));
                vetorTeclas[23] = new Tecla("TEFCREDITO",1);
                vetorTeclas[23].setDescricao(Mensagens.getDescricao("INST161"));
                vetorTeclas[24] = new Tecla("TEFPRE",1);
                // The description here is looked up with a plain phrase, "TEF PREDATADO", as the
                // message key instead of an INST code. Slots 26 and 47 use the same pattern with
                // "VALE" and "PAGAMENTO DE TITULO".
                vetorTeclas[24].setDescricao(Mensagens.getDescricao("TEF PREDATADO"));
                vetorTeclas[25] = new Tecla("CARTAO_OFF",1);
                vetorTeclas[25].setDescricao(Mensagens.getDescricao("INST273"));
                vetorTeclas[26] = new Tecla("VALE",1);
                vetorTeclas[26].setDescricao(Mensagens.getDescricao("VALE"));
                vetorTeclas[27] = new Tecla("DESCONTO_VENDA",1);
                vetorTeclas[27].setDescricao(Mensagens.getDescricao("INST205"));
                vetorTeclas[28] = new Tecla("CANCELA_QUALQUER_ITEM",1);
                vetorTeclas[28].setDescricao(Mensagens.getDescricao("INST206"));
    		    vetorTeclas[29] = new Tecla("UPLOAD_BASE",1);
    		    vetorTeclas[29].setDescricao(Mensagens.getDescricao("INST207"));
                vetorTeclas[30] = new Tecla("EMITE_LEITURA",1);
                vetorTeclas[30].setDescricao(Mensagens.getDescricao("INST210"));
                vetorTeclas[31] = new Tecla("PAUSA",1);
                vetorTeclas[31].setDescricao(Mensagens.getDescricao("INST208"));
                vetorTeclas[32] = new Tecla("CARREGA_BASE_AUTO",1);
                vetorTeclas[32].setDescricao(Mensagens.getDescricao("INST163"));
                vetorTeclas[33] = new Tecla("VENDA_VENDEDOR",1);
                vetorTeclas[33].setDescricao(Mensagens.getDescricao("INST250"));
                vetorTeclas[34] = new Tecla("SANGRIA",1);
                vetorTeclas[34].setDescricao(Mensagens.getDescricao("INST251"));
    		    vetorTeclas[35] = new Tecla("PROCESSA_LOTE",1);
    		    vetorTeclas[35].setDescricao(Mensagens.getDescricao("INST245"));
    		    vetorTeclas[36] = new Tecla("EXIBE_PLANOS",1);
    		    vetorTeclas[36].setDescricao(Mensagens.getDescricao("INST264"));
    		    vetorTeclas[37] = new Tecla("POWER_OFF",1);
    		    vetorTeclas[37].setDescricao(Mensagens.getDescricao("INST265"));
    		    vetorTeclas[38] = new Tecla("DEVOLUCAO",1);
    		    vetorTeclas[38].setDescricao(Mensagens.getDescricao("INST277"));
    		    vetorTeclas[39] = new Tecla("ABERTURA_GAVETA",1);
    		    vetorTeclas[39].setDescricao(Mensagens.getDescricao("INST365"));
                vetorTeclas[40] = new Tecla("VENDA SECAO",1);
                vetorTeclas[40].setDescricao(Mensagens.getDescricao("INST209"));
                vetorTeclas[41] = new Tecla("RESGATE_PEDIDO",1);
                // This description is a literal string set directly, without going through
                // Mensagens, so it stays the same whatever messages Mensagens provides. Slot 43
                // does the same.
                vetorTeclas[41].setDescricao("RESGATE PEDIDO");
                vetorTeclas[42] = new Tecla("TECLA_RESGATE_VENDA",1);
                vetorTeclas[42].setDescricao(Mensagens.getDescricao("INST368"));
                vetorTeclas[43] = new Tecla("TECLA_CONSULTA_PEDIDOS",1);
                vetorTeclas[43].setDescricao("CONSULTA DE PEDIDOS");
                vetorTeclas[44] = new Tecla("CONVENIO_ON_LINE",1);
                // CONVENIO_ON_LINE reuses INST126, the same message key as CONVENIO at slot 13, so
                // both keys get the same description.
                vetorTeclas[44].setDescricao(Mensagens.getDescricao("INST126"));
                vetorTeclas[45] = new Tecla("CREDITO_DIGITAL",1);
                vetorTeclas[45].setDescricao(Mensagens.getDescricao("INST369"));
                vetorTeclas[46] = new Tecla("TECLA_FORMA_PLANO",1);
                vetorTeclas[46].setDescricao(Mensagens.getDescricao("INST374"));
                vetorTeclas[47] = new Tecla("TELEVENDA",1);
                // TELEVENDA gets its description from the key "PAGAMENTO DE TITULO", so the text
                // attached to this key comes from that phrase rather than from the key's own
                // identifier.
                vetorTeclas[47].setDescricao(Mensagens.getDescricao("PAGAMENTO DE TITULO"));
                vetorTeclas[48] = new Tecla("PRE_PEDIDO",1);
                vetorTeclas[48].setDescricao(Mensagens.getDescricao("INST270"));
                vetorTeclas[49] = new Tecla("FINANCIAMENTO",1);
                vetorTeclas[49].setDescricao(Mensagens.getDescricao("INST373"));
                vetorTeclas[50] = new Tecla("PAGTO_CONTA",1);
                vetorTeclas[50].setDescricao(Mensagens.getDescricao("INST279"));
                vetorTeclas[51] = new Tecla("RESGATE_PEDIDO_SDI",1);
                vetorTeclas[51].setDescricao(Mensagens.getDescricao("INST413"));

                // Every index from 0 to 51 is assigned above, so the returned array has no null
                // slots. Any exception thrown while building a key or fetching a description
                // leaves this method before it returns, so a partly filled array is never handed
                // back.
                return vetorTeclas;
        }
}
