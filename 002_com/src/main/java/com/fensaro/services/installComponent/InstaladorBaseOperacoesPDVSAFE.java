package com.fensaro.services.installComponent;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;

/**
 * Installs the base operation data for this PDV variant by running the install steps in a fixed
 * order, and supplies this variant's key set in criarTeclas.
 */
public class InstaladorBaseOperacoesPDVSAFE extends InstaladorBaseOperacoesComponente{
            
    
    /**
     * Runs the install steps in the order shown. An ExcecaoErroCAD from any step propagates at
     * once, and the steps after it do not run.
     */
    public void instalarBase() throws ExcecaoErroCAD {

        // Both the start and end log lines say InstaladorBaseOperacoesPDV rather than this class
        // name, so search logs by that text.
        CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");

        CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

        // --------------------------------------------------
        // ----- Eventos de Status --------------------------
        // --------------------------------------------------

        CSIDebug.println( "	Vou instalar eventos de status..." );
        instalarEventosStatus();

        // --------------------------------------------------
        // ----- Estados -----------------------------------
        // --------------------------------------------------

        CSIDebug.println( "	Instalando Estados" );
        instalarEstados();

        // --------------------------------------------------
        // ----- Moedas -----------------------------------
        // --------------------------------------------------

        CSIDebug.println( "	Vou instalar as moedas " );
        instalarMoedas();

        // --------------------------------------------------
        // ----- Macros Operacoes -----------------------------------
        // --------------------------------------------------

        CSIDebug.println( "	instalando macro operacoes" );
        instalarMacroOperacoes();

        CSIDebug.println( "	instalando estado macro operacoes" );
        instalarEstadoMacroOperacoes();

        // --------------------------------------------------
        // ----- Teclas -----------------------------------
        // --------------------------------------------------

        CSIDebug.println( "	Vou instalar teclas " );
        instalarTeclas();

        CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");

    }
    
    /**
     * Builds the full list of 66 keys, each with a description taken from Mensagens. Every slot
     * from 0 to 65 is filled, so the returned array has no null entries.
     */
    protected Tecla[] criarTeclas() throws ExcecaoErroCAD
    {
        CSIDebug.println("Criando teclas do PDV...");

        // Criacao das teclas que fazem parte deste PDV.
        Tecla [] tecla = new Tecla[66];

        // The array length must equal the last index plus one (65 + 1 = 66). Adding a key at index
        // 66 without growing the array throws ArrayIndexOutOfBoundsException. Growing the array
        // without filling the new slot leaves a null at the end. Every element is cast to
        // TeclaPressionada before setDescricao, so each key class used here must be a
        // TeclaPressionada, or the cast throws ClassCastException.
        tecla[0] = new Tecla("ENTRA", 1);
        ((TeclaPressionada)tecla[0]).setDescricao(Mensagens.getDescricao("INST113"));
        tecla[1] = new Tecla("VOLTA", 1);
        ((TeclaPressionada)tecla[1]).setDescricao(Mensagens.getDescricao("INST114"));
        tecla[2] = new Tecla("TOTAL", 1);
        ((TeclaPressionada)tecla[2]).setDescricao(Mensagens.getDescricao("INST115"));
        tecla[3] = new Tecla("DINHEIRO", 1);
        ((TeclaPressionada)tecla[3]).setDescricao(Mensagens.getDescricao("INST116"));
        // SCANNER is the only key built with 2 as its second argument. All the others pass 1.
        tecla[4] = new Tecla("SCANNER", 2);
        ((TeclaPressionada)tecla[4]).setDescricao(Mensagens.getDescricao("INST117"));
        tecla[5] = new Tecla("X", 1);
        ((TeclaPressionada)tecla[5]).setDescricao(Mensagens.getDescricao("INST118"));
        tecla[6] = new Tecla("FX", 1);
        ((TeclaPressionada)tecla[6]).setDescricao(Mensagens.getDescricao("INST119"));
        tecla[7] = new Tecla("FZ", 1);
        ((TeclaPressionada)tecla[7]).setDescricao(Mensagens.getDescricao("INST120"));
        tecla[8] = new Tecla("REABERTURA", 1);
        ((TeclaPressionada)tecla[8]).setDescricao(Mensagens.getDescricao("INST121"));
        // FUNCAO is the only entry built as TeclaFuncao. The same cast to TeclaPressionada applies
        // to it.
        tecla[9] = new TeclaFuncao("FUNCAO", 1);
        ((TeclaPressionada)tecla[9]).setDescricao(Mensagens.getDescricao("INST122"));
        tecla[10] = new Tecla("CHEQUE", 1);
        ((TeclaPressionada)tecla[10]).setDescricao(Mensagens.getDescricao("INST123"));
        tecla[11] = new Tecla("CHEQUEPRE", 1);
        ((TeclaPressionada)tecla[11]).setDescricao(Mensagens.getDescricao("INST124"));
        tecla[12] = new Tecla("CUPOM", 1);
        ((TeclaPressionada)tecla[12]).setDescricao(Mensagens.getDescricao("INST125"));
        tecla[13] = new Tecla("CONVENIO", 1);
        ((TeclaPressionada)tecla[13]).setDescricao(Mensagens.getDescricao("INST126"));
        tecla[14] = new Tecla("DOLAR", 1);
        ((TeclaPressionada)tecla[14]).setDescricao(Mensagens.getDescricao("INST127"));
        tecla[15] = new Tecla("EURO", 1);
        ((TeclaPressionada)tecla[15]).setDescricao(Mensagens.getDescricao("INST128"));
        tecla[16] = new Tecla("PLANOS POR FAIXA", 1);
        ((TeclaPressionada)tecla[16]).setDescricao(Mensagens.getDescricao("INST129"));
        // Description codes are paired with keys by hand and do not follow the index. For example,
        // index 16 uses INST129 but index 17 jumps to INST147. Check the code for each key on its
        // own when inserting or moving keys.
        tecla[17] = new Tecla("REPETE", 1);
        ((TeclaPressionada)tecla[17]).setDescricao(Mensagens.getDescricao("INST147"));
        tecla[18] = new Tecla("CONSULTA ITEM", 1);
        ((TeclaPressionada)tecla[18]).setDescricao(Mensagens.getDescricao("INST148"));
        tecla[19] = new Tecla("CANCELA_ITEM", 1);
        ((TeclaPressionada)tecla[19]).setDescricao(Mensagens.getDescricao("INST149"));
        tecla[20] = new Tecla("CARREGA_ARQUIVO", 1);
        ((TeclaPressionada)tecla[20]).setDescricao(Mensagens.getDescricao("INST158"));
        tecla[21] = new Tecla("SUBTOTAL", 1);
        ((TeclaPressionada)tecla[21]).setDescricao(Mensagens.getDescricao("INST159"));
        tecla[22] = new Tecla("TEFDEBITO", 1);
        ((TeclaPressionada)tecla[22]).setDescricao(Mensagens.getDescricao("INST160"));
        tecla[23] = new Tecla("TEFCREDITO", 1);
        ((TeclaPressionada)tecla[23]).setDescricao(Mensagens.getDescricao("INST161"));
        tecla[24] = new Tecla("CARREGA_BASE_AUTO", 1);
        ((TeclaPressionada)tecla[24]).setDescricao(Mensagens.getDescricao("INST163"));	
        // Unlike the other keys, this description is looked up by the text "RESGATE PEDIDO" rather
        // than an INST code.
        tecla[25] = new Tecla("RESGATE_PEDIDO", 1);
        ((TeclaPressionada)tecla[25]).setDescricao(Mensagens.getDescricao("RESGATE PEDIDO"));
        tecla[26] = new Tecla("PROCESSA_LOTE", 1);
        ((TeclaPressionada)tecla[26]).setDescricao(Mensagens.getDescricao("INST245"));
        tecla[27] = new Tecla("DESCONTO_VENDA", 1);
        ((TeclaPressionada)tecla[27]).setDescricao(Mensagens.getDescricao("INST205"));
        tecla[28] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
        ((TeclaPressionada)tecla[28]).setDescricao(Mensagens.getDescricao("INST206"));
        tecla[29] = new Tecla("UPLOAD_BASE", 1);
        ((TeclaPressionada)tecla[29]).setDescricao(Mensagens.getDescricao("INST207"));
        tecla[30] = new Tecla("EMITE_LEITURA", 1);
        ((TeclaPressionada)tecla[30]).setDescricao(Mensagens.getDescricao("INST210"));        
        
        tecla[31] = new Tecla("PAUSA", 1);
        ((TeclaPressionada)tecla[31]).setDescricao(Mensagens.getDescricao("INST208"));
        
    	tecla[32] = new Tecla("VENDA SECAO", 1);
    	((TeclaPressionada)tecla[32]).setDescricao(Mensagens.getDescricao("INST209"));

    	tecla[33] = new Tecla("REABERTURAR", 1);
        ((TeclaPressionada)tecla[33]).setDescricao(Mensagens.getDescricao("INST246"));
   
    	tecla[34] = new Tecla("FXR", 1);
		((TeclaPressionada)tecla[34]).setDescricao(Mensagens.getDescricao("INST247"));		

       	tecla[35] = new Tecla("FZR", 1);
        ((TeclaPressionada)tecla[35]).setDescricao(Mensagens.getDescricao("INST248"));			
        
        tecla[36] = new Tecla("VENDA_VENDEDOR", 1);
        ((TeclaPressionada)tecla[36]).setDescricao(Mensagens.getDescricao("INST250"));

        	tecla[37] = new Tecla("SANGRIA", 1);
		((TeclaPressionada)tecla[37]).setDescricao(Mensagens.getDescricao("INST251"));

		tecla[38] = new Tecla("DELIVERY", 1);
		((TeclaPressionada)tecla[38]).setDescricao(Mensagens.getDescricao("INST252"));

		tecla[39] = new Tecla("TICKET_ON_LINE", 1);
		((TeclaPressionada)tecla[39]).setDescricao(Mensagens.getDescricao("INST255"));


       	tecla[40] = new Tecla("ASSOCIADO", 1);
        ((TeclaPressionada)tecla[40]).setDescricao(Mensagens.getDescricao("INST257"));
        			

    			
        tecla[41] = new Tecla("PRE_VENDA_ATIVA", 1);
    	((TeclaPressionada)tecla[41]).setDescricao(Mensagens.getDescricao("INST253"));

    	tecla[42] = new Tecla("VENDA_VENDEDOR_PRE_VENDA_ATIVA", 1);
    	((TeclaPressionada)tecla[42]).setDescricao(Mensagens.getDescricao("INST256"));

		tecla[43] = new Tecla("ABERTURA_REMOTA", 1);
		((TeclaPressionada)tecla[43]).setDescricao(Mensagens.getDescricao("INST261"));
		
		tecla[44] = new Tecla("EXIBE_PLANOS", 1);
		((TeclaPressionada)tecla[44]).setDescricao(Mensagens.getDescricao("INST264"));

		tecla[45] = new Tecla("POWER_OFF", 1);
		((TeclaPressionada)tecla[45]).setDescricao(Mensagens.getDescricao("INST265"));
		
		tecla[46] = new Tecla("FIDELIZACAO", 1);
		((TeclaPressionada)tecla[46]).setDescricao(Mensagens.getDescricao("INST269"));
	
		tecla[47] = new Tecla("PRE_PEDIDO", 1);
		((TeclaPressionada)tecla[47]).setDescricao(Mensagens.getDescricao("INST270"));				
	
		tecla[48] = new Tecla("PAGTO_CONTA", 1);
		((TeclaPressionada)tecla[48]).setDescricao(Mensagens.getDescricao("INST279"));				
		
		tecla[49] = new Tecla("FINANCIAMENTO", 1);
		((TeclaPressionada)tecla[49]).setDescricao(Mensagens.getDescricao("INST272"));				

		tecla[50] = new Tecla("CARTAO_OFF", 1);
		((TeclaPressionada)tecla[50]).setDescricao(Mensagens.getDescricao("INST273"));				

		tecla[51] = new Tecla("VOUCHER", 1);
		((TeclaPressionada)tecla[51]).setDescricao(Mensagens.getDescricao("INST274"));				

		tecla[52] = new Tecla("BOLETO", 1);
		((TeclaPressionada)tecla[52]).setDescricao(Mensagens.getDescricao("INST275"));				
		
		tecla[53] = new Tecla("ANTECIPADO", 1);
		((TeclaPressionada)tecla[53]).setDescricao(Mensagens.getDescricao("INST276"));				
		
		tecla[54] = new Tecla("TROCA", 1);
		((TeclaPressionada)tecla[54]).setDescricao(Mensagens.getDescricao("INST277"));								
		
		tecla[55] = new Tecla("PROMOCIONAL", 1);
		((TeclaPressionada)tecla[55]).setDescricao(Mensagens.getDescricao("INST278"));

		tecla[56] = new Tecla("PAGTO_CONTA_NEGOCIADA", 1);
		((TeclaPressionada)tecla[56]).setDescricao(Mensagens.getDescricao("INST280"));				
		
		tecla[57] = new Tecla("TELEVENDA", 1);
		((TeclaPressionada)tecla[57]).setDescricao(Mensagens.getDescricao("INST281"));									

		tecla[58] = new Tecla("REEMBOLSO", 1);
		((TeclaPressionada)tecla[58]).setDescricao(Mensagens.getDescricao("INST282"));	
		
		// Index 59 uses INST363 while its neighbours use codes in the 280s, another hand-chosen
		// pairing.
		tecla[59] = new Tecla("IMPRESSAO_PAGAMENTOS", 1);
		((TeclaPressionada)tecla[59]).setDescricao(Mensagens.getDescricao("INST363"));
		
		tecla[60] = new Tecla("PANAMERICANO", 1);
		((TeclaPressionada)tecla[60]).setDescricao(Mensagens.getDescricao("INST284"));
		
		
		tecla[61] = new Tecla("CONTINENTAL", 1);
		((TeclaPressionada)tecla[61]).setDescricao(Mensagens.getDescricao("INST285"));
		
		tecla[62] = new Tecla("LOSANGO", 1);
		((TeclaPressionada)tecla[62]).setDescricao(Mensagens.getDescricao("INST286"));
		
		tecla[63] = new Tecla("CARTOFF", 1);
		((TeclaPressionada)tecla[63]).setDescricao(Mensagens.getDescricao("INST287"));
		
        tecla[64] = new Tecla("IMPRESSAO_VENDA_ASSISTIDA", 1);
	    ((TeclaPressionada)tecla[64]).setDescricao(Mensagens.getDescricao("INST364"));
		
		tecla[65] = new Tecla("ABERTURA_GAVETA", 1);
		((TeclaPressionada)tecla[65]).setDescricao(Mensagens.getDescricao("INST365"));
		
		
		// A new array and new key objects are built on every call, so a caller may change what it
		// receives without affecting later calls.
		return tecla;
    }
}
