package com.fensaro.services.installComponent.bcp;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesAV;
import com.fensaro.util.CSIDebug;

/**
 * Installer for the BCP variant; it overrides only the base installation sequence and the set of
 * keys it creates.
 */
public class InstaladorBaseOperacoesAVBCP extends InstaladorBaseOperacoesAV {

	/**
	 * Runs each installation step in a fixed order and stops at the first step that throws
	 * ExcecaoErroCAD, so later steps are skipped when an earlier one fails. Keys are installed
	 * last, after states, currencies and macro operations.
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();

		CSIDebug.println("\tInstalando Estados");
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();

		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();

		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();

		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}

	/**
	 * Builds the full list of keys for this variant, each with a description looked up from
	 * Mensagens. The array is sized exactly to the number of entries below: 66 keys fill indexes 0
	 * to 65 with no null slots left over. Adding a key means raising the array size too, or the
	 * next assignment throws ArrayIndexOutOfBoundsException. Removing one without lowering the
	 * size leaves a null at the end of the returned array.
	 */
	protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
		
		CSIDebug.println("Criando teclas do PDV...");
		
		// Must equal the count of tecla[ntecla++] assignments below; it is currently 66.
		Tecla[] tecla = new Tecla[66];
		
        // Index of the next free slot. Each entry increments it on assignment, so ntecla-1 refers
        // to the key just created.
        int ntecla = 0;
       
        // Every entry follows the same two-step pattern: create the key, then cast the same slot
        // to TeclaPressionada to set its description. The cast succeeds only if the created object
        // is a TeclaPressionada; otherwise it throws ClassCastException at runtime.
        tecla[ntecla++] = new Tecla("ENTRA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST113")); 
        
        tecla[ntecla++] = new Tecla("VOLTA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST114")); 
        
        tecla[ntecla++] = new Tecla("TOTAL",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST115")); 

        tecla[ntecla++] = new Tecla("DINHEIRO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST116")); 

        // SCANNER is the only key created with 2 as its second argument; all the others use 1.
        tecla[ntecla++] = new Tecla("SCANNER",2);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST117"));

        tecla[ntecla++] = new Tecla("X",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST118"));
        
        tecla[ntecla++] = new Tecla("FX",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST119"));
        
        tecla[ntecla++] = new Tecla("FZ",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST120"));
        
        tecla[ntecla++] = new Tecla("REABERTURA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST121"));
        
        // The only entry built as TeclaFuncao instead of Tecla. It still goes through the same
        // TeclaPressionada cast to set its description.
        tecla[ntecla++] = new TeclaFuncao("FUNCAO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST122"));
        
        tecla[ntecla++] = new Tecla("CHEQUE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST123"));

        tecla[ntecla++] = new Tecla("CHEQUEPRE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST124"));

        tecla[ntecla++] = new Tecla("CUPOM",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST125"));

        tecla[ntecla++] = new Tecla("CONVENIO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST126"));
        
        tecla[ntecla++] = new Tecla("DOLAR",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST127"));
        
        tecla[ntecla++] = new Tecla("EURO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST128"));
        
        tecla[ntecla++] = new Tecla("PLANOS POR FAIXA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST129"));
        	
        tecla[ntecla++] = new Tecla("REPETE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST147"));
        
        tecla[ntecla++] = new Tecla("CONSULTA ITEM",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST148"));

        tecla[ntecla++] = new Tecla("CANCELA_ITEM",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST149"));
        
      
        
        tecla[ntecla++] = new Tecla("CARREGA_ARQUIVO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST158"));
        

        tecla[ntecla++] = new Tecla("SUBTOTAL",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST159"));
        
        
        tecla[ntecla++] = new Tecla("TEFDEBITO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST160"));

        tecla[ntecla++] = new Tecla("TEFCREDITO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST161"));       
        
        
        tecla[ntecla++] = new Tecla("CARREGA_BASE_AUTO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST163"));
        
        
        // Unlike the other entries, this description is looked up with a key written as plain
        // words rather than an INST code.
        tecla[ntecla++] = new Tecla("RESGATE_PEDIDO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("RESGATE PEDIDO"));
        
        tecla[ntecla++] = new Tecla("PROCESSA_LOTE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST245"));
        
        tecla[ntecla++] = new Tecla("DESCONTO_VENDA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST205"));
        
        tecla[ntecla++] = new Tecla("CANCELA_QUALQUER_ITEM",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST206"));
        
        tecla[ntecla++] = new Tecla("UPLOAD_BASE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST207"));
        
        tecla[ntecla++] = new Tecla("EMITE_LEITURA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST210"));
        

        tecla[ntecla++] = new Tecla("PAUSA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST208"));
        
        // Venda por seção
        tecla[ntecla++] = new Tecla("VENDA SECAO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST209"));
        
        // This entry is 34th, after VENDA SECAO, so its slot is index 33.
        tecla[ntecla++] = new Tecla("REABERTURAR",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST246"));
        
        tecla[ntecla++] = new Tecla("FXR",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST247"));
        
        tecla[ntecla++] = new Tecla("FZR",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST248"));
        
        
        tecla[ntecla++] = new Tecla("VENDA_VENDEDOR",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST250"));
        
        tecla[ntecla++] = new Tecla("SANGRIA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST251"));


        tecla[ntecla++] = new Tecla("DELIVERY",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST252"));


        tecla[ntecla++] = new Tecla("TICKET_ON_LINE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST255"));
        
        tecla[ntecla++] = new Tecla("ASSOCIADO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST257"));
        
        tecla[ntecla++] = new Tecla("PRE_VENDA_ATIVA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST253"));
        
        tecla[ntecla++] = new Tecla("VENDA_VENDEDOR_PRE_VENDA_ATIVA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST256"));
        
        tecla[ntecla++] = new Tecla("ABERTURA_REMOTA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST261"));
        
        tecla[ntecla++] = new Tecla("EXIBE_PLANOS",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST264"));
        
        // From here on the calls are split across lines, but each entry is still one slot and one
        // description.
        tecla[ntecla++] = new Tecla("POWER_OFF", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
        		.setDescricao(Mensagens.getDescricao("INST265"));
        
        tecla[ntecla++] = new Tecla("FIDELIZACAO", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
        		.setDescricao(Mensagens.getDescricao("INST269"));
        
        tecla[ntecla++] = new Tecla("PRE_PEDIDO", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
        		.setDescricao(Mensagens.getDescricao("INST270"));
        
        tecla[ntecla++] = new Tecla("PAGTO_CONTA", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
        		.setDescricao(Mensagens.getDescricao("INST279"));
        
        tecla[ntecla++] = new Tecla("FINANCIAMENTO", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
        		.setDescricao(Mensagens.getDescricao("INST272"));
        
        tecla[ntecla++] = new Tecla("CARTAO_OFF", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
        		.setDescricao(Mensagens.getDescricao("INST273"));
        
        tecla[ntecla++] = new Tecla("VOUCHER", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
        		.setDescricao(Mensagens.getDescricao("INST274"));
        
        tecla[ntecla++] = new Tecla("BOLETO", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
        		.setDescricao(Mensagens.getDescricao("INST275"));
        
        tecla[ntecla++] = new Tecla("ANTECIPADO", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
				.setDescricao(Mensagens.getDescricao("INST276"));
        
        tecla[ntecla++] = new Tecla("TROCA", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
				.setDescricao(Mensagens.getDescricao("INST277"));
        
        tecla[ntecla++] = new Tecla("PROMOCIONAL", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
				.setDescricao(Mensagens.getDescricao("INST278"));

		tecla[ntecla++] = new Tecla("PAGTO_CONTA_NEGOCIADA", 1);
		((TeclaPressionada) tecla[ntecla - 1])
				.setDescricao(Mensagens.getDescricao("INST280"));

        tecla[ntecla++] = new Tecla("TELEVENDA", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
				.setDescricao(Mensagens.getDescricao("INST281"));
        
        tecla[ntecla++] = new Tecla("REEMBOLSO", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
				.setDescricao(Mensagens.getDescricao("INST282"));
        
        tecla[ntecla++] = new Tecla("IMPRESSAO_PAGAMENTOS", 1);
        ((TeclaPressionada) tecla[ntecla - 1])
				.setDescricao(Mensagens.getDescricao("INST363"));
                
        tecla[ntecla++] = new Tecla("PANAMERICANO", 1);
        ((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens.getDescricao("INST284"));
        
        tecla[ntecla++] = new Tecla("CONTINENTAL", 1);
        ((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens.getDescricao("INST285"));
        
        tecla[ntecla++] = new Tecla("LOSANGO", 1);
        ((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens.getDescricao("INST286"));
        
        tecla[ntecla++] = new Tecla("CARTOFF", 1);
        ((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens.getDescricao("INST287"));

		tecla[ntecla++] = new Tecla("IMPRESSAO_VENDA_ASSISTIDA", 1);
		((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens
				.getDescricao("INST364"));
		
		// This is the 66th entry and takes the last slot, index 65. Any key added after it needs a
		// larger array.
		tecla[ntecla++] = new Tecla("ABERTURA_GAVETA", 1);
		((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens
				.getDescricao("INST365"));
        // Returned with ntecla equal to the array length, so every slot holds a key.
        return tecla;
	}
}
