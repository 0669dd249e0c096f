/*
 * Installs the point-of-sale operation base through the stores reached via getConcentrador():
 * status events, PDV states, state-to-macro transitions and keys. instalarBase fixes the order,
 * and the order matters. instalarEstadoMacroOperacoes reads stored PDV states by name and stored
 * macro operations by code. instalarTeclas then reads back the transitions that step stored and
 * attaches them to keys. criarTeclas builds a 66-slot key array whose positions instalarTeclas
 * addresses by number, so the two methods must change together. instalarEventosStatus,
 * instalarEstadoMacroOperacoes and instalarTeclas each open a transaction on the operations
 * database and commit it only after their last write succeeds.
 */
package com.fensaro.services.installComponent.bcp;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesAV;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.installComponent.InstaladorEstados;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Installer whose whole data set is fixed in code. The event, transition and key writers defined
 * here can run again on a filled base: each tries an update and inserts only when
 * ExcecaoObjetoInexistente reports the row as new. instalarEstados instead treats "already
 * installed" as success.
 */
public class InstaladorBaseOperacoesAVBCP extends InstaladorBaseOperacoesAV {

	/**
	 * Runs the installers in dependency order: status events, PDV states, currencies, macro
	 * operations, the transitions that reference both states and macros, and finally the keys that
	 * reference the transitions. On an empty base, moving instalarTeclas ahead of
	 * instalarEstadoMacroOperacoes would leave its lookups with nothing to find. An ExcecaoErroCAD
	 * from any step stops the sequence, so later steps do not run, while steps that already
	 * committed stay written.
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		
		// Log lines from this method carry the InstaladorBaseOperacoesPDV label, so search the
		// debug output by that text.
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("\tVou instalar eventos de status...");
		// Status events go into the same cadastroEventos that later holds the macro operations,
		// under keys ES01 to ES09, which are kept apart from the numeric macro codes.
		instalarEventosStatus();

		CSIDebug.println("\tInstalando Estados");
		// PDV states must be stored before instalarEstadoMacroOperacoes, which fetches them by
		// name through getCadastroEstadosPDV() and builds every transition on those stored
		// objects.
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();

		CSIDebug.println("\tinstalando macro operacoes");
		// Macro operations must be stored under every code the next step asks for, such as 001,
		// 045 and 119. That step fetches each code from cadastroEventos and casts the result to
		// MacroOperacao, and a failed fetch or cast aborts the whole step.
		instalarMacroOperacoes();

		CSIDebug.println("\tinstalando estado macro operacoes");
		// Transitions are written before the keys because instalarTeclas fetches each one by its
		// (PDV state, macro code) pair and attaches it to a key.
		instalarEstadoMacroOperacoes();

		CSIDebug.println("\tVou instalar teclas ");
		// Last step. It builds the keys with criarTeclas, links them to the transitions stored
		// above and writes all of them.
		instalarTeclas();

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}

	/**
	 * Builds the fixed list of 66 keys in a set order, each from a name, a numeric second argument
	 * and a description looked up from Mensagens. Array position is the contract with
	 * instalarTeclas, which reaches keys as tecla[0] to tecla[65]. Inserting a key anywhere but
	 * the end shifts every later index and silently rebinds flows to the wrong keys. Appending a
	 * key requires a larger array, because ntecla reaches exactly 66 here and a 67th write throws
	 * ArrayIndexOutOfBoundsException. Nothing is stored here; the caller persists the array.
	 */
	protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
		
		CSIDebug.println("Criando teclas do PDV...");
		
		// The size equals the number of entries below, so no slot stays null. The store loop in
		// instalarTeclas passes every slot to atualiza without a null check.
		Tecla[] tecla = new Tecla[66];
		
        // ntecla is the next free slot. Each entry post-increments it, so tecla[ntecla-1] on the
        // following line is always the key just created.
        int ntecla = 0;
       
        // Index 0. instalarTeclas attaches six transitions here: (FECHADO, 001), (DISPONIVEL,
        // 110), (VENDA, 111), (CONSULTA_DISPONIVEL, 032), (CONSULTA_VENDA, 037) and
        // (CANCELAMENTO_QUALQUER_ITEM, 118). As a result, the key does something different in each
        // of those six states.
        tecla[ntecla++] = new Tecla("ENTRA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST113")); 
        
        // Index 1, the key with the most flows in instalarTeclas. It gets seven transitions:
        // (VENDA, 012), (SUBTOTAL, 013), (RECEBIMENTO, 018), (CONSULTA_DISPONIVEL, 035),
        // (CONSULTA_VENDA, 036), (SUBTOTAL_PEDIDOS, 013) and (CANCELAMENTO_QUALQUER_ITEM, 051).
        tecla[ntecla++] = new Tecla("VOLTA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST114")); 
        
        // Index 2. It gets (VENDA, 045), (SUBTOTAL, 006) and (RESGATE_PEDIDO, 045). Index 21 holds
        // the same two 045 transition objects.
        tecla[ntecla++] = new Tecla("TOTAL",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST115")); 

        // Index 3. It gets only (RECEBIMENTO, 007), one of the transitions built with the three
        // limit accesses and precisaAutorizar set to true.
        tecla[ntecla++] = new Tecla("DINHEIRO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST116")); 

        // Index 4, the only key built with 2 as its second argument; every other key passes 1. It
        // gets (VENDA, 111), the same transition object that index 0 holds.
        tecla[ntecla++] = new Tecla("SCANNER",2);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST117"));

        // Index 5. It gets (VENDA, 011), (CANCELAMENTO_QUALQUER_ITEM, 011) and the two 078 loops
        // in CONSULTA_DISPONIVEL and CONSULTA_VENDA.
        tecla[ntecla++] = new Tecla("X",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST118"));
        
        // Index 6. It gets (DISPONIVEL, 009), the authorized transition from DISPONIVEL to
        // FECHADO_PARCIAL.
        tecla[ntecla++] = new Tecla("FX",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST119"));
        
        // Index 7. It gets (FECHADO_PARCIAL, 010) and (DISPONIVEL, 119), and both of them lead to
        // FECHADO.
        tecla[ntecla++] = new Tecla("FZ",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST120"));
        
        // Index 8. It gets (FECHADO_PARCIAL, 116), an authorized transition to DISPONIVEL.
        tecla[ntecla++] = new Tecla("REABERTURA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST121"));
        
        // Index 9 is the only TeclaFuncao in the list. The TeclaPressionada cast on the next line
        // is the same one applied to the plain Tecla entries.
        tecla[ntecla++] = new TeclaFuncao("FUNCAO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST122"));
        
        // Indices 10 to 13 each get one RECEBIMENTO transition, with codes 014 to 017 in that
        // order. All four lead to DISPONIVEL and are built with precisaAutorizar set to true.
        tecla[ntecla++] = new Tecla("CHEQUE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST123"));

        tecla[ntecla++] = new Tecla("CHEQUEPRE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST124"));

        tecla[ntecla++] = new Tecla("CUPOM",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST125"));

        tecla[ntecla++] = new Tecla("CONVENIO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST126"));
        
        // Indices 14, 15 and 16 get (RECEBIMENTO, 020), (RECEBIMENTO, 021) and (RECEBIMENTO, 019)
        // in that order, so for index 16 the code order and the key order differ.
        tecla[ntecla++] = new Tecla("DOLAR",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST127"));
        
        tecla[ntecla++] = new Tecla("EURO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST128"));
        
        tecla[ntecla++] = new Tecla("PLANOS POR FAIXA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST129"));
        	
        // Index 17. It gets (VENDA, 115), an authorized VENDA loop, and (RECEBIMENTO, 077), a
        // RECEBIMENTO loop without authorization.
        tecla[ntecla++] = new Tecla("REPETE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST147"));
        
        // Index 18. It gets both 034 transitions: DISPONIVEL to CONSULTA_DISPONIVEL and VENDA to
        // CONSULTA_VENDA.
        tecla[ntecla++] = new Tecla("CONSULTA ITEM",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST148"));

        // Index 19. It gets (VENDA, 033) and (RECEBIMENTO, 112). Index 28 also holds the
        // (RECEBIMENTO, 112) object.
        tecla[ntecla++] = new Tecla("CANCELA_ITEM",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST149"));
        
      
        
        // Index 20. It gets code 030 in DISPONIVEL, FECHADO_PARCIAL and FECHADO, one transition
        // per state, and each of them loops back to its own state.
        tecla[ntecla++] = new Tecla("CARREGA_ARQUIVO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST158"));
        

        // Index 21. It gets (VENDA, 045) and (RESGATE_PEDIDO, 045), the same transition objects
        // that index 2 holds.
        tecla[ntecla++] = new Tecla("SUBTOTAL",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST159"));
        
        
        // Index 22. It gets (RECEBIMENTO, 039), which is authorized, and (DISPONIVEL, 109), which
        // is not.
        tecla[ntecla++] = new Tecla("TEFDEBITO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST160"));

        // Index 23. It gets (RECEBIMENTO, 040), an authorized transition to DISPONIVEL.
        tecla[ntecla++] = new Tecla("TEFCREDITO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST161"));       
        
        
        // Index 24. It gets code 043 as a same-state loop in DISPONIVEL, FECHADO and
        // FECHADO_PARCIAL.
        tecla[ntecla++] = new Tecla("CARREGA_BASE_AUTO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST163"));
        
        
        tecla[ntecla++] = new Tecla("RESGATE_PEDIDO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("RESGATE PEDIDO"));
        
        // Index 26. It gets code 044 in five states (FECHADO, FECHADO_PARCIAL, DISPONIVEL, PAUSA
        // and CONSULTA_DISPONIVEL), one flow per state, so the same key acts in each of them.
        tecla[ntecla++] = new Tecla("PROCESSA_LOTE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST245"));
        
        // Index 27. It gets (VENDA, 113), an authorized VENDA loop.
        tecla[ntecla++] = new Tecla("DESCONTO_VENDA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST205"));
        
        // Index 28. It gets (VENDA, 050), which enters CANCELAMENTO_QUALQUER_ITEM, and
        // (RECEBIMENTO, 112).
        tecla[ntecla++] = new Tecla("CANCELA_QUALQUER_ITEM",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST206"));
        
        // Index 29. It gets code 053 as a loop in FECHADO, FECHADO_PARCIAL and DISPONIVEL.
        tecla[ntecla++] = new Tecla("UPLOAD_BASE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST207"));
        
        tecla[ntecla++] = new Tecla("EMITE_LEITURA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST210"));
        

        // Index 31. It gets (DISPONIVEL, 056) into PAUSA and (PAUSA, 057) back to DISPONIVEL, so
        // one key both enters and leaves the pause state, with authorization each way.
        tecla[ntecla++] = new Tecla("PAUSA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST208"));
        
        // Venda por seção
        tecla[ntecla++] = new Tecla("VENDA SECAO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST209"));
        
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


        // Index 39. It gets (RECEBIMENTO, 067), an authorized transition to DISPONIVEL.
        tecla[ntecla++] = new Tecla("TICKET_ON_LINE",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST255"));
        
        // Index 40. It gets (RECEBIMENTO, 070), a transition to DISPONIVEL without authorization.
        tecla[ntecla++] = new Tecla("ASSOCIADO",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST257"));
        
        tecla[ntecla++] = new Tecla("PRE_VENDA_ATIVA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST253"));
        
        tecla[ntecla++] = new Tecla("VENDA_VENDEDOR_PRE_VENDA_ATIVA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST256"));
        
        // Index 43. It gets (FECHADO, 001), the same transition object that index 0 holds.
        tecla[ntecla++] = new Tecla("ABERTURA_REMOTA",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST261"));
        
        // Index 44. It gets (RECEBIMENTO, 079), a RECEBIMENTO loop.
        tecla[ntecla++] = new Tecla("EXIBE_PLANOS",1);
        ((TeclaPressionada)tecla[ntecla-1]).setDescricao(Mensagens.getDescricao("INST264"));
        
        // Index 45. It gets the FECHADO loop under 080 and the FECHADO_PARCIAL loop under 081.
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
        
        // Indices 50 to 55 each get one RECEBIMENTO transition, codes 089 to 094 in order. All of
        // them lead to DISPONIVEL with precisaAutorizar set.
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
                
        // Indices 60 to 63 each get one RECEBIMENTO transition, codes 104 to 107 in order. Each of
        // them leads to DISPONIVEL with precisaAutorizar set.
        tecla[ntecla++] = new Tecla("PANAMERICANO", 1);
        ((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens.getDescricao("INST284"));
        
        tecla[ntecla++] = new Tecla("CONTINENTAL", 1);
        ((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens.getDescricao("INST285"));
        
        tecla[ntecla++] = new Tecla("LOSANGO", 1);
        ((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens.getDescricao("INST286"));
        
        tecla[ntecla++] = new Tecla("CARTOFF", 1);
        ((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens.getDescricao("INST287"));

		// Index 64. It gets (DISPONIVEL, 114), a DISPONIVEL loop.
		tecla[ntecla++] = new Tecla("IMPRESSAO_VENDA_ASSISTIDA", 1);
		((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens
				.getDescricao("INST364"));
		
		// Index 65, the last slot, which completes the array. It gets code 117 as an authorized
		// loop in FECHADO_PARCIAL and in DISPONIVEL.
		tecla[ntecla++] = new Tecla("ABERTURA_GAVETA", 1);
		((TeclaPressionada) tecla[ntecla - 1]).setDescricao(Mensagens
				.getDescricao("INST365"));
        // ntecla is 66 here, equal to tecla.length.
        return tecla;
	}

    /**
     * Builds the state-transition table. Each EstadoMacroOperacao links a current PDV state, a
     * next state and a stored MacroOperacao, and it may carry three limit accesses plus a
     * precisaAutorizar flag. Rows already stored are kept, and only their macro reference is
     * refreshed; missing rows are inserted from the array. Every state name and macro code used
     * here must already be stored. A failed lookup or cast is caught by the generic handler, which
     * logs it and throws ExcecaoErroCAD without reaching the commit.
     */
    public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
        CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");

        // The outer try only sees ExcecaoCADFatal from the two store fetches below. Anything
        // thrown inside the inner block is taken first by its catch of Exception.
        try {
            // Both stores are fetched before the transaction opens, so a failure here goes to the
            // outer ExcecaoCADFatal handler rather than the generic one.
            CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();

            try {
                // The transaction opened next is closed by the commit at the end of this block,
                // and the other installers here open theirs with the same call.
                CSIDebug.println("PONTO1");
                //Inicio da transacao
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

                // Stored state objects are read by name, so the transitions point at what
                // instalarEstados wrote. Every name must match a stored state exactly, otherwise
                // the step ends in the generic catch.
                EstadoPDV estFECHADO = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
                EstadoPDV estFECHADO_PARCIAL = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
                EstadoPDV estDISPONIVEL = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
                EstadoPDV estPAUSA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
                EstadoPDV estVENDA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
                EstadoPDV estSUBTOTAL = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
                EstadoPDV estRECEBIMENTO = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
                EstadoPDV estCONSULTA_DISPONIVEL = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
                EstadoPDV estCONSULTA_VENDA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
                EstadoPDV estRESGATE_PEDIDO = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
                EstadoPDV estSUBTOTAL_PEDIDOS = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
                EstadoPDV estCANCELAMENTO_QUALQUER_ITEM = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
                EstadoPDV estPRE_VENDA_ATIVA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PRE_VENDA_ATIVA"));
                EstadoPDV estCONSULTA_PRE_VENDA_ATIVA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_PRE_VENDA_ATIVA"));
                EstadoPDV estSUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA"));
                EstadoPDV estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA"));
                EstadoPDV estPAGAMENTO_CONTA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
                EstadoPDV estPAGAMENTO_CONTA_NEGOCIADA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
                EstadoPDV estTELEVENDA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));
                // RECEB_PAGAMENTO_CONTA and RECEB_PAGAMENTO_CONTA_NEGOCIADA are reached only from
                // the account-payment entries 110 and 120. They are the source state of entries
                // 125 to 136 and 147 to 150.
                EstadoPDV estRecebPagamentoConta = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
                EstadoPDV estRecebPagamentoContaNegoc = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));

                CSIDebug.println("PONTO2");

                //Acessibilidades com limite usadas nas macros que precisam de autorizacao
                CSIBigDecimal csibigd = new CSIBigDecimal("20000", 2);
                // a1, a2 and a3 are single instances added to the accessibility list of every
                // entry that needs them, so all such entries share the same three objects and one
                // limit value. The value and scale match the limit in instalarEventosStatus.
                AcessibilidadeComLimite a1 = new AcessibilidadeComLimite("2", csibigd);
                AcessibilidadeComLimite a2 = new AcessibilidadeComLimite("12", csibigd);
                AcessibilidadeComLimite a3 = new AcessibilidadeComLimite("8", csibigd);

                // 164 slots, indices 0 to 163. Indices 104, 128 and 132 are never assigned, and
                // entry 163 is filled out of order next to 39. The null check in the store loop
                // skips empty slots, so indices need not be contiguous. A new entry needs a free
                // index or a larger array, and reusing an index silently replaces the earlier
                // entry.
                EstadoMacroOperacao estMacro[] = new EstadoMacroOperacao[164];

                CSIDebug.println("PONTO2");

                // Every entry has the form (current state, next state, macro fetched by code and
                // cast to MacroOperacao). Entries that need authorization then get a1, a2 and a3
                // appended and precisaAutorizar set. Entries without those lines keep whatever the
                // constructor set.
                estMacro[0] = new EstadoMacroOperacao(estFECHADO, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("001")));
                estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[0].setPrecisaAutorizar(true);

                CSIDebug.println("PONTO3");

                // Together with entry 0, this forms the opening path: FECHADO to FECHADO_PARCIAL
                // (001), then FECHADO_PARCIAL to DISPONIVEL (002). Both steps are authorized.
                estMacro[1] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("002")));
                estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[1].setPrecisaAutorizar(true);

                // Main sale path: DISPONIVEL to VENDA (003), VENDA to SUBTOTAL (045), SUBTOTAL to
                // RECEBIMENTO (006), and then RECEBIMENTO back to DISPONIVEL through a payment
                // code such as 007 or 008.
                estMacro[2] = new EstadoMacroOperacao(estDISPONIVEL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("003")));

                // A same-state entry runs a macro without changing state; here VENDA stays VENDA,
                // with authorization.
                estMacro[3] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("004")));
                estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[3].setPrecisaAutorizar(true);

                // Code 045 is reused for RESGATE_PEDIDO to SUBTOTAL_PEDIDOS and for
                // PRE_VENDA_ATIVA to SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA. The current state is what
                // tells these entries apart.
                estMacro[4] = new EstadoMacroOperacao(estVENDA, estSUBTOTAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("045")));
                estMacro[5] = new EstadoMacroOperacao(estSUBTOTAL, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("006")));
                estMacro[6] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("007")));
                estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[6].setPrecisaAutorizar(true);

                // Entry 7 reaches DISPONIVEL from RECEBIMENTO like entry 6 does, but without the
                // three limits or the authorization flag.
                estMacro[7] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("008")));
                // The closing path mirrors the opening one: DISPONIVEL to FECHADO_PARCIAL (009),
                // then FECHADO_PARCIAL to FECHADO (010). Both steps are authorized.
                estMacro[8] = new EstadoMacroOperacao(estDISPONIVEL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("009")));
                estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[8].setPrecisaAutorizar(true);

                estMacro[9] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("010")));
                estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[9].setPrecisaAutorizar(true);

                // VENDA loop (011), return to DISPONIVEL (012) and SUBTOTAL back to VENDA (013).
                // None of these three requires authorization.
                estMacro[10] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("011")));
                estMacro[11] = new EstadoMacroOperacao(estVENDA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("012")));
                estMacro[12] = new EstadoMacroOperacao(estSUBTOTAL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("013")));

                // Entries 13 to 16 use codes 014 to 017 for RECEBIMENTO to DISPONIVEL, and all
                // four require authorization. instalarTeclas binds them to key indices 10 to 13.
                estMacro[13] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("014")));
                estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[13].setPrecisaAutorizar(true);
                estMacro[14] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("015")));
                estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[14].setPrecisaAutorizar(true);
                estMacro[15] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("016")));
                estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[15].setPrecisaAutorizar(true);
                estMacro[16] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("017")));
                estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[16].setPrecisaAutorizar(true);
                // RECEBIMENTO stays RECEBIMENTO under 018. Entries 127 and 131 reuse 018 as a loop
                // in the two account-payment receipt states.
                estMacro[17] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("018")));
                // Codes 019, 020 and 021 close RECEBIMENTO without authorization. Key indices 16,
                // 14 and 15 use them, in that order.
                estMacro[18] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("019")));
                estMacro[19] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("020")));
                estMacro[20] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("021")));

                // Code 030 is installed as an authorized same-state entry here in DISPONIVEL, and
                // in FECHADO_PARCIAL and FECHADO at entries 69 and 70. Key index 20 receives all
                // three.
                estMacro[21] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("030")));
                estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[21].setPrecisaAutorizar(true);

                estMacro[22] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("031")));
                estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[22].setPrecisaAutorizar(true);

                // Consultation pairs: DISPONIVEL enters CONSULTA_DISPONIVEL with 034 and leaves
                // with 032 or 035. VENDA enters CONSULTA_VENDA with 034 and leaves with 036 or
                // 037.
                estMacro[23] = new EstadoMacroOperacao(estCONSULTA_DISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("032")));
                estMacro[24] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));
                estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[24].setPrecisaAutorizar(true);

                estMacro[25] = new EstadoMacroOperacao(estDISPONIVEL, estCONSULTA_DISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("034")));
                // Entries 25 and 27 share code 034 but start from different states. instalarTeclas
                // fetches them separately as (DISPONIVEL, 034) and (VENDA, 034).
                estMacro[26] = new EstadoMacroOperacao(estCONSULTA_VENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("037")));
                estMacro[27] = new EstadoMacroOperacao(estVENDA, estCONSULTA_VENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("034")));
                estMacro[28] = new EstadoMacroOperacao(estCONSULTA_DISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("035")));
                estMacro[29] = new EstadoMacroOperacao(estCONSULTA_VENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("036")));

                // Order-retrieval path: DISPONIVEL enters RESGATE_PEDIDO with 038 and loops there
                // on 038. It moves to SUBTOTAL_PEDIDOS with 045, and from there to RECEBIMENTO
                // (006) or VENDA (013). Entry 63 goes straight from RESGATE_PEDIDO to VENDA with
                // 003.
                estMacro[30] = new EstadoMacroOperacao(estDISPONIVEL, estRESGATE_PEDIDO, (MacroOperacao) cadastroEventos.busca(new ChaveString("038")));

                // Codes 039 and 040 close RECEBIMENTO with authorization. Code 040 also closes the
                // two account-payment receipt states at entries 125 and 129.
                estMacro[31] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("039")));
                estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[31].setPrecisaAutorizar(true);

                estMacro[32] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("040")));
                estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[32].setPrecisaAutorizar(true);

                estMacro[33] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("043")));
                estMacro[34] = new EstadoMacroOperacao(estRESGATE_PEDIDO, estRESGATE_PEDIDO, (MacroOperacao) cadastroEventos.busca(new ChaveString("038")));
                estMacro[35] = new EstadoMacroOperacao(estRESGATE_PEDIDO, estSUBTOTAL_PEDIDOS, (MacroOperacao) cadastroEventos.busca(new ChaveString("045")));

                // Code 044 is installed as a same-state entry here in FECHADO, FECHADO_PARCIAL,
                // DISPONIVEL and PAUSA. It also appears in CONSULTA_DISPONIVEL at index 163 and in
                // PRE_VENDA_ATIVA at entry 87. Key index 26 receives the first five.
                estMacro[36] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));
                estMacro[37] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));
                estMacro[38] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));
                estMacro[39] = new EstadoMacroOperacao(estPAUSA, estPAUSA, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));
                // Placed in the last slot, away from its 044 siblings. The store loop simply
                // visits it last.
                estMacro[163] = new EstadoMacroOperacao(estCONSULTA_DISPONIVEL, estCONSULTA_DISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));

                estMacro[40] = new EstadoMacroOperacao(estSUBTOTAL_PEDIDOS, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("013")));
                estMacro[41] = new EstadoMacroOperacao(estSUBTOTAL_PEDIDOS, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("006")));

                // An authorized VENDA loop under code 046.
                estMacro[42] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("046")));
                estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[42].setPrecisaAutorizar(true);

                // Code 033 loops in FECHADO, FECHADO_PARCIAL and DISPONIVEL without authorization.
                // Its uses in VENDA (entry 24) and in PRE_VENDA_ATIVA (entry 83) require
                // authorization.
                estMacro[43] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));
                estMacro[44] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));
                estMacro[45] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));

                // An authorized RECEBIMENTO loop under code 047.
                estMacro[46] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("047")));
                estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[46].setPrecisaAutorizar(true);

                // An authorized DISPONIVEL loop under 048, followed by an authorized RECEBIMENTO
                // to DISPONIVEL transition under 049.
                estMacro[47] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("048")));
                estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[47].setPrecisaAutorizar(true);

                estMacro[48] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("049")));
                estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[48].setPrecisaAutorizar(true);

                // Item-cancel path: VENDA enters CANCELAMENTO_QUALQUER_ITEM with 050. From there,
                // 011 loops, and 051, 052, 083 (entry 105) or 118 (entry 161) each return to
                // VENDA.
                estMacro[49] = new EstadoMacroOperacao(estVENDA, estCANCELAMENTO_QUALQUER_ITEM, (MacroOperacao) cadastroEventos.busca(new ChaveString("050")));
                estMacro[50] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("051")));
                estMacro[51] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estCANCELAMENTO_QUALQUER_ITEM, (MacroOperacao) cadastroEventos.busca(new ChaveString("011")));
                estMacro[52] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("052")));

                // Code 053 loops in FECHADO, FECHADO_PARCIAL and DISPONIVEL, and key index 29
                // holds all three.
                estMacro[53] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("053")));
                estMacro[54] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("053")));
                estMacro[55] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("053")));

                estMacro[56] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("054")));

                estMacro[57] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("055")));
                estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[57].setPrecisaAutorizar(true);

                // Pause path: DISPONIVEL to PAUSA (056) and back (057), both authorized. Key index
                // 31 holds both.
                estMacro[58] = new EstadoMacroOperacao(estDISPONIVEL, estPAUSA, (MacroOperacao) cadastroEventos.busca(new ChaveString("056")));
                estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[58].setPrecisaAutorizar(true);

                estMacro[59] = new EstadoMacroOperacao(estPAUSA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("057")));
                estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[59].setPrecisaAutorizar(true);

                estMacro[60] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("058")));
                estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[60].setPrecisaAutorizar(true);

                // Code 043 loops in FECHADO and FECHADO_PARCIAL as well as in DISPONIVEL (entry
                // 33). Key index 24 holds the three.
                estMacro[61] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("043")));
                estMacro[62] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("043")));

                // Uses the same macro code 003 as entry 2, but starts from RESGATE_PEDIDO and,
                // unlike entry 2, requires authorization.
                estMacro[63] = new EstadoMacroOperacao(estRESGATE_PEDIDO, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("003")));
                estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[63].setPrecisaAutorizar(true);
                estMacro[64] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("038")));
                // A second set of opening and closing transitions, with codes 059, 060 and 061.
                // They cover the same state pairs as entries 1, 8 and 9, but without
                // authorization.
                estMacro[65] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("059")));
                estMacro[66] = new EstadoMacroOperacao(estDISPONIVEL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("060")));
                estMacro[67] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("061")));

                estMacro[68] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("062")));
                estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[68].setPrecisaAutorizar(true);

                estMacro[69] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("030")));
                estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[69].setPrecisaAutorizar(true);

                estMacro[70] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("030")));
                estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[70].setPrecisaAutorizar(true);

                // DISPONIVEL also enters VENDA through 063 and 066 here, and through 110 at entry
                // 152. None of these requires authorization.
                estMacro[71] = new EstadoMacroOperacao(estDISPONIVEL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("063")));
                estMacro[72] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("065")));

                estMacro[73] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("064")));
                estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[73].setPrecisaAutorizar(true);

                estMacro[74] = new EstadoMacroOperacao(estDISPONIVEL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("066")));

                estMacro[75] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("067")));
                estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[75].setPrecisaAutorizar(true);

                estMacro[76] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("070")));

                //Macros de pre-venda ativa
                estMacro[77] = new EstadoMacroOperacao(estDISPONIVEL, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("071")));
                // The pre-sale path mirrors the sale path with its own states. DISPONIVEL enters
                // PRE_VENDA_ATIVA by 071 or 073. The state loops on 011, 033, 044, 065, 072, 074,
                // 075 and 076, leaves to DISPONIVEL on 012, and moves to its own subtotal state
                // with 045.
                estMacro[78] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("072")));
                estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[78].setPrecisaAutorizar(true);

                estMacro[79] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estSUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("045")));

                estMacro[80] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("011")));
                estMacro[81] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("012")));
                estMacro[82] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("076")));
                estMacro[83] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));
                estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[83].setPrecisaAutorizar(true);

                // Consultation inside pre-sale reuses codes 034, 036 and 037 with the
                // CONSULTA_PRE_VENDA_ATIVA state. The return goes to PRE_VENDA_ATIVA, not to
                // VENDA.
                estMacro[84] = new EstadoMacroOperacao(estCONSULTA_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("037")));
                estMacro[85] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estCONSULTA_PRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("034")));
                estMacro[86] = new EstadoMacroOperacao(estCONSULTA_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("036")));

                estMacro[87] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));

                estMacro[88] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("074")));
                estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[88].setPrecisaAutorizar(true);

                // Entering item cancellation from pre-sale requires authorization, while the same
                // code 050 from VENDA (entry 49) does not.
                estMacro[89] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("050")));
                estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[89].setPrecisaAutorizar(true);

                // Leaving with 051 or 052 returns to PRE_VENDA_ATIVA. Entry 106 instead leaves
                // with 083 to VENDA.
                estMacro[90] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("051")));
                estMacro[91] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("011")));
                estMacro[92] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("052")));

                estMacro[93] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("075")));
                estMacro[94] = new EstadoMacroOperacao(estSUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("013")));

                estMacro[95] = new EstadoMacroOperacao(estDISPONIVEL, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("073")));
                estMacro[96] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("065")));
                // The pre-sale subtotal joins the ordinary RECEBIMENTO state through 006, so the
                // payment codes that close RECEBIMENTO serve both paths.
                estMacro[97] = new EstadoMacroOperacao(estSUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("006")));

                estMacro[98] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("077")));

                // Code 078 loops in both consultation states, and key index 5 holds both loops.
                estMacro[99] = new EstadoMacroOperacao(estCONSULTA_DISPONIVEL, estCONSULTA_DISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("078")));
                estMacro[100] = new EstadoMacroOperacao(estCONSULTA_VENDA, estCONSULTA_VENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("078")));
                estMacro[101] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("079")));

                // Same-state entries in FECHADO (080) and FECHADO_PARCIAL (081), both held by key
                // index 45.
                estMacro[102] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("080")));
                estMacro[103] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("081")));

                estMacro[105] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("083")));
                estMacro[106] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("083")));
                estMacro[107] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("084")));
                estMacro[108] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("085")));

                // pagamento de conta
                estMacro[109] = new EstadoMacroOperacao(estDISPONIVEL, estPAGAMENTO_CONTA, (MacroOperacao) cadastroEventos.busca(new ChaveString("086")));
                estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[109].setPrecisaAutorizar(true);
                // Account payment: DISPONIVEL enters PAGAMENTO_CONTA with 086 (authorized, entry
                // 109). Code 087 moves to RECEB_PAGAMENTO_CONTA, and 095 at entry 118 returns to
                // DISPONIVEL.
                estMacro[110] = new EstadoMacroOperacao(estPAGAMENTO_CONTA, estRecebPagamentoConta, (MacroOperacao) cadastroEventos.busca(new ChaveString("087")));
                // Codes 088 to 094 close the ordinary RECEBIMENTO state, each with authorization.
                // Key indices 50 to 55 hold 089 to 094.
                estMacro[111] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("088")));
                estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[111].setPrecisaAutorizar(true);
                estMacro[112] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("089")));
                estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[112].setPrecisaAutorizar(true);
                estMacro[113] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("090")));
                estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[113].setPrecisaAutorizar(true);
                estMacro[114] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("091")));
                estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[114].setPrecisaAutorizar(true);
                estMacro[115] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("092")));
                estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[115].setPrecisaAutorizar(true);
                estMacro[116] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("093")));
                estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[116].setPrecisaAutorizar(true);
                estMacro[117] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("094")));
                estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[117].setPrecisaAutorizar(true);

                estMacro[118] = new EstadoMacroOperacao(estPAGAMENTO_CONTA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("095")));
                // Negotiated account payment has the same shape: 096 enters it (authorized), 097
                // moves to RECEB_PAGAMENTO_CONTA_NEGOCIADA, and 095 returns to DISPONIVEL.
                estMacro[119] = new EstadoMacroOperacao(estDISPONIVEL, estPAGAMENTO_CONTA_NEGOCIADA, (MacroOperacao) cadastroEventos.busca(new ChaveString("096")));
                estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[119].setPrecisaAutorizar(true);
                estMacro[120] = new EstadoMacroOperacao(estPAGAMENTO_CONTA_NEGOCIADA, estRecebPagamentoContaNegoc, (MacroOperacao) cadastroEventos.busca(new ChaveString("097")));

                estMacro[121] = new EstadoMacroOperacao(estPAGAMENTO_CONTA_NEGOCIADA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("095")));

                //macro Televenda
                estMacro[122] = new EstadoMacroOperacao(estDISPONIVEL, estTELEVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("098")));
                estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[122].setPrecisaAutorizar(true);
                // Televenda is entered from DISPONIVEL with 098 (authorized). It goes to the
                // ordinary RECEBIMENTO with 099 or back to DISPONIVEL with 095, the exit code
                // shared by all three side flows.
                estMacro[123] = new EstadoMacroOperacao(estTELEVENDA, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("099")));
                estMacro[124] = new EstadoMacroOperacao(estTELEVENDA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("095")));

                // Both account-payment receipt states close to DISPONIVEL with 040 or 107 under
                // authorization, and with 101 without it. They loop on 018 and 077, and they also
                // close with 014 or 015 at entries 147 to 150.
                estMacro[125] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("040")));
                estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[125].setPrecisaAutorizar(true);

                estMacro[126] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("107")));
                estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[126].setPrecisaAutorizar(true);

                estMacro[127] = new EstadoMacroOperacao(estRecebPagamentoConta, estRecebPagamentoConta, (MacroOperacao) cadastroEventos.busca(new ChaveString("018")));

                estMacro[129] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("040")));
                estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[129].setPrecisaAutorizar(true);

                estMacro[130] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("107")));
                estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[130].setPrecisaAutorizar(true);
                estMacro[131] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estRecebPagamentoContaNegoc, (MacroOperacao) cadastroEventos.busca(new ChaveString("018")));

                estMacro[133] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("101")));
                estMacro[134] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("101")));

                estMacro[135] = new EstadoMacroOperacao(estRecebPagamentoConta, estRecebPagamentoConta, (MacroOperacao) cadastroEventos.busca(new ChaveString("077")));
                estMacro[136] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estRecebPagamentoContaNegoc, (MacroOperacao) cadastroEventos.busca(new ChaveString("077")));

                estMacro[137] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("102")));

                // Code 999 loops in DISPONIVEL, FECHADO_PARCIAL and FECHADO, without
                // authorization.
                estMacro[138] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
                estMacro[139] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
                estMacro[140] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));

                // Codes 104 to 107 close RECEBIMENTO with authorization, and key indices 60 to 63
                // hold them. DISPONIVEL also has an unauthorized loop on 103 just above.
                estMacro[141] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("103")));
                estMacro[142] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("104")));
                estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[142].setPrecisaAutorizar(true);
                estMacro[143] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("105")));
                estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[143].setPrecisaAutorizar(true);
                estMacro[144] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("106")));
                estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[144].setPrecisaAutorizar(true);
                estMacro[145] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("107")));
                estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[145].setPrecisaAutorizar(true);

                estMacro[146] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("092")));
                estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[146].setPrecisaAutorizar(true);

                // Entries 147 to 150 get a1, a2 and a3 like the authorized entries, but set
                // precisaAutorizar to false. These four therefore carry the limits without the
                // flag.
                estMacro[147] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("014")));
                estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[147].setPrecisaAutorizar(false);

                estMacro[148] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("015")));
                estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[148].setPrecisaAutorizar(false);

                estMacro[149] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("014")));
                estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[149].setPrecisaAutorizar(false);

                estMacro[150] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("015")));
                estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[150].setPrecisaAutorizar(false);

                // Entries 151 to 162 supply many key flows: 109 for index 22, 110 and 111 for
                // index 0 (111 also for index 4), 112 for indices 19 and 28, 113 for 27, 114 for
                // 64, 115 for 17, 116 for 8, 117 for 65, 118 for 0 and 119 for 7.
                estMacro[151] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("109")));
                estMacro[152] = new EstadoMacroOperacao(estDISPONIVEL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("110")));
                estMacro[153] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("111")));
                estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[153].setPrecisaAutorizar(true);
                estMacro[154] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("112")));
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[154].setPrecisaAutorizar(true);
                estMacro[155] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("113")));
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[155].setPrecisaAutorizar(true);
                estMacro[156] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("114")));
                estMacro[157] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("115")));
                estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[157].setPrecisaAutorizar(true);
                // Entry 158 (FECHADO_PARCIAL, 116) is the transition key index 8 receives. Code
                // 117 follows as an authorized loop in FECHADO_PARCIAL and DISPONIVEL for key
                // index 65.
                estMacro[158] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("116")));
                estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[158].setPrecisaAutorizar(true);
                estMacro[159] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("117")));
                estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[159].setPrecisaAutorizar(true);
                estMacro[160] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("117")));
                estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[160].setPrecisaAutorizar(true);

                estMacro[161] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("118")));

                // DISPONIVEL goes straight to FECHADO with 119, without authorization; key index 7
                // holds this transition.
                estMacro[162] = new EstadoMacroOperacao(estDISPONIVEL, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("119")));

                //Macro de inicio de venda
                ElementoFluxo elInicVenda = new ElementoFluxo("iv1", null, null, null, "com.fensaro.oper.pos.MicAberturaCupom");
                // Separate from the array, a FECHADO to FECHADO_PARCIAL transition under code 003
                // is written directly. Its macro is built here from an ElementoFluxo that names a
                // class by its full name, not fetched from cadastroEventos. Its EstadoPDV objects
                // are new ones, not the stored ones.
                MacroOperacao macro = new MacroOperacao("003", elInicVenda, "Inicio de Venda");
                EstadoPDV estAtual = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
                EstadoPDV proxEst = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
                EstadoMacroOperacao estado = new EstadoMacroOperacao(estAtual, proxEst, macro);
                // atualiza is tried first; ExcecaoObjetoInexistente means no row exists yet, and
                // inclui then adds it. Because of this, a rerun updates the row instead of failing
                // on it.
                try {
                    cadastroEstados.atualiza(estado);
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEstados.inclui(estado);
                }

                EstadoMacroOperacao estadoMacroOperacao = null;
                MacroOperacao macroOperacao = null;

                // atualiza os estados ja cadastrados e inclui os que ainda nao existem
                for (int i = 0; i < estMacro.length; i++)
                    if (estMacro[i] != null) {
                        // Upserts one slot. For an existing row, the stored row keeps its own next
                        // state, accessibility and precisaAutorizar, and only its macro is
                        // replaced. Changes to those other fields in the array therefore do not
                        // reach a base that already has the row. Example: on the first run entry
                        // 152 is not found and is inserted whole; on the second run it is found,
                        // and only its macro reference is refreshed.
                        try {
                            estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
                            // The macro is fetched again by the stored macro's own key string,
                            // read through an Eventos cast, so the row ends up pointing at the
                            // MacroOperacao currently stored under that code.
                            macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString(((Eventos) estadoMacroOperacao.getMacroOperacao()).getChaveString()));
                            estadoMacroOperacao.setMacroOperacao(macroOperacao);
                            cadastroEstados.atualiza(estadoMacroOperacao);
                            CSIDebug.println("Alterando o estado macro operacao " + i);
                        } catch (ExcecaoObjetoInexistente ex) {
                            // Reached when either lookup above throws ExcecaoObjetoInexistente.
                            // The array entry is then written with all of its fields.
                            cadastroEstados.inclui(estMacro[i]);
                            CSIDebug.println("Incluindo o estado macro operacao " + i);
                        }
                    }

                //commit da transacao
                CSIDebug.println("\tcommitando");
                // The commit runs only after every slot has been processed; an exception anywhere
                // earlier skips it.
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();

            } catch (Exception f) {
                // Any exception, including a missing state or macro or a failed cast, is logged
                // and replaced by ExcecaoErroCAD with a fixed message. The original cause is
                // therefore visible only in the debug output.
                CSIDebug.println(f);
                throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
            }

        } catch (ExcecaoCADFatal e) {
            // Wraps the fatal store error from fetching the two stores.
            throw new ExcecaoErroCAD(e);
        }
        CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");

    }

	/**
	 * Metodos para instalar dados em bases especificas de alguns APS's.
	 */
	public void instalarEstados() throws ExcecaoErroCAD {
		// Delegates to InstaladorEstados with the concentrador and "0". ExcecaoObjetoJaExistente
		// is treated as success with a log line, so a rerun of instalarBase goes on to the next
		// step without writing anything here on that path.
		try {
			InstaladorEstados.instalarEstado(getConcentrador(), "0");
		} catch (ExcecaoObjetoJaExistente existente) {
			//Tratar, nao daria excecao se fossem atualizados
			CSIDebug.println("\tOs Estados ja foram instalados!!!");
		}
	}

	/**
	 * Metodos para instalar dados em bases especificas de alguns APS's.
	 */
	protected void instalarEventosStatus() throws ExcecaoErroCAD {
		// Stores nine status events, ES01 to ES09. Each has a description, precisaLimite set to
		// true and the same AcessibilidadeEventos with three limit accesses. Each event is written
		// with atualiza, falling back to inclui on ExcecaoObjetoInexistente, inside one
		// transaction committed after the ninth write. ExcecaoStringInvalido, ExcecaoLocal and
		// ExcecaoCADFatal are each wrapped in ExcecaoErroCAD, and on those paths neither the
		// commit nor the final message is reached.
		try {
			//Recupera o cadastro de eventos
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			System.out.println("Recuperei o cadastro de eventos...");
			//Inicia a transacao
			try {
				// The transaction opened here covers all nine writes.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
			//Define algumas funcoes teste
			CSIBigDecimal limite = new CSIBigDecimal("20000", 2); // R$200,00 para o limite
			// One accessibility object is built and handed to all nine events. Every event
			// therefore references the same instance, with the same three accesses and one limit.
			AcessibilidadeEventos acessibilidade = new AcessibilidadeEventos();
			// Access codes 2, 12 and 8 match those of a1, a2 and a3 in
			// instalarEstadoMacroOperacoes.
			AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
			AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
			AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);
			acessibilidade.getAcessibilidade().incluiElemento(acesso1);
			acessibilidade.getAcessibilidade().incluiElemento(acesso2);
			acessibilidade.getAcessibilidade().incluiElemento(acesso3);
			System.out.println("Criando os eventos de status...");
			//Define os eventos de status
			EventoDeStatus ev1 = new EventoDeStatus("ES01");
			ev1.setDescricao("Valor Acumulado");
			ev1.setAcessibilidade(acessibilidade); 
			ev1.setPrecisaLimite(true);
			System.out.println("Criei o 1o");
			EventoDeStatus ev2 = new EventoDeStatus("ES02");
			ev2.setDescricao("Passagens");
			ev2.setAcessibilidade(acessibilidade);
			ev2.setPrecisaLimite(true);
			System.out.println("Criei o 2o");
			EventoDeStatus ev3 = new EventoDeStatus("ES03");
			ev3.setDescricao("Constam Ocorrências");
			ev3.setAcessibilidade(acessibilidade);
			ev3.setPrecisaLimite(true);
			System.out.println("Criei o 3o");
			EventoDeStatus ev4 = new EventoDeStatus("ES04");
			ev4.setDescricao("Autorização número passagens");
			ev4.setAcessibilidade(acessibilidade); 
			ev4.setPrecisaLimite(true);
			System.out.println("Criei o 4o");
			EventoDeStatus ev5 = new EventoDeStatus("ES05");
			ev5.setDescricao("Autorização valor acumulado");
			ev5.setAcessibilidade(acessibilidade); 
			ev5.setPrecisaLimite(true);
			System.out.println("Criei o 5o");
			EventoDeStatus ev6 = new EventoDeStatus("ES06");
			ev6.setDescricao("Autorização número passagens - Cheque");
			ev6.setAcessibilidade(acessibilidade); 
			ev6.setPrecisaLimite(true);
			System.out.println("Criei o 6o");
			EventoDeStatus ev7 = new EventoDeStatus("ES07");
			ev7.setDescricao("Autorização valor acumulado - Cheque");
			ev7.setAcessibilidade(acessibilidade); 
			ev7.setPrecisaLimite(true);
			System.out.println("Criei o 7o");
			EventoDeStatus ev8 = new EventoDeStatus("ES08");
			ev8.setDescricao("Autorização número passagens - Genérica");
			ev8.setAcessibilidade(acessibilidade);
			ev8.setPrecisaLimite(true);
			System.out.println("Criei o 8o");
			EventoDeStatus ev9 = new EventoDeStatus("ES09");
			ev9.setDescricao("Autorização valor acumulado - Genérica");
			ev9.setAcessibilidade(acessibilidade); 
			ev9.setPrecisaLimite(true);
			System.out.println("Criei o 9o");
			//Inclui os eventos de status
			System.out.println("Agora vou incluir");
			// Update first; ExcecaoObjetoInexistente means the event is new, so it is inserted.
			// Each event has its own try, so a new event is inserted in place without skipping the
			// ones after it.
			try {
				cadastroEventos.atualiza(ev1);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev1);
			}
			System.out.println("Inclui o 1o");
			try {
			cadastroEventos.atualiza(ev2);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev2);
			}
			System.out.println("Inclui o 2o");
			try {
			cadastroEventos.atualiza(ev3);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev3);
			}
			System.out.println("Inclui o 3o");
			try {
			cadastroEventos.atualiza(ev4);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev4);
			}
			System.out.println("Inclui o 4o");
			try {
			cadastroEventos.atualiza(ev5);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev5);
			}	
			System.out.println("Inclui o 5o");
			try {
			cadastroEventos.atualiza(ev6);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev6);
			}
			System.out.println("Inclui o 6o");
			try {
			cadastroEventos.atualiza(ev7);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev7);
			}
			System.out.println("Inclui o 7o");
			try {
			cadastroEventos.atualiza(ev8);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev8);
			}
			System.out.println("Inclui o 8o");
			// The ninth and last write; the commit follows directly.
			try {
			cadastroEventos.atualiza(ev9);
			} catch (ExcecaoObjetoInexistente oie) {
				cadastroEventos.inclui(ev9);
			}			
			System.out.println("Inclui o 9o");
			//Commita a transacao
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (ExcecaoStringInvalido f) {
				// Wrapped in ExcecaoErroCAD; on this path the commit call is not reached.
				throw new ExcecaoErroCAD(f);
			} catch (ExcecaoLocal f) {
				throw new ExcecaoErroCAD(f);
			}
		} catch (ExcecaoCADFatal f) {
			// Fatal store errors, including one from getCadastroEventos, are wrapped in the same
			// way.
			throw new ExcecaoErroCAD(f);
		}
		// Printed only when no exception escaped the blocks above.
		System.out.println("Instalei Eventos de status com sucesso !!!");
	}

		/**
		 * Builds the PDV states, links the macro-operation states to the keys
		 * and stores the keys in the database.
		 */
		public void instalarTeclas() throws ExcecaoErroCAD {
		// Looks up stored transitions by (PDV state, macro code) through ChaveEstadoMacroOperacao
		// and attaches them to keys by array index with incluiFluxoEstado. It then writes all 66
		// keys as update-or-insert in one transaction. Every lookup needs its matching entry from
		// instalarEstadoMacroOperacoes. For example, est3 asks for (DISPONIVEL, 110), which entry
		// 152 stores.
		CSIDebug.println("Instalando teclas do TV...");
		// The keys are created before the try, so an ExcecaoErroCAD from criarTeclas reaches the
		// caller directly. Failures inside the try surface as an Error instead.
		Tecla tecla[] = criarTeclas();

		try {
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes =
				getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();


			// This one transaction covers the lookups, the linking and all key writes.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
                                
                        // These EstadoPDV objects are built here only to form lookup keys and are
                        // passed only into ChaveEstadoMacroOperacao. Their names must match the
                        // stored state names for the lookups to find the transitions.
                        EstadoPDV estPDV00 = new EstadoPDV ("FECHADO", MensagensPDV.getDescricao
		                 ("PDV18"),"");
                        EstadoPDV estPDV00_1 = new EstadoPDV ("FECHADO_PARCIAL", MensagensPDV.getDescricao
		                 ("PDV17"),"");
                        EstadoPDV estPDV01 = new EstadoPDV ("DISPONIVEL", MensagensPDV.getDescricao
		                 ("PDV16"),"");                
		      EstadoPDV estPDV02 = new EstadoPDV ("PAUSA", MensagensPDV.getDescricao
		                 ("PDV33"),"");                                    
                      EstadoPDV estPDV03 = new EstadoPDV ("VENDA", MensagensPDV.getDescricao
		                 ("PDV07"),"ZZZZZZZZZZZZZZ");
                      EstadoPDV estPDV04 = new EstadoPDV ("SUBTOTAL", MensagensPDV.getDescricao
		                 ("SUB01"),"");		 
	 	      EstadoPDV estPDV05 = new EstadoPDV ("RECEBIMENTO", MensagensPDV.getDescricao
		                 ("ENOP08"),"");		 
	 	      EstadoPDV estPDV07 = new EstadoPDV ("CONSULTA_DISPONIVEL",
			  MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
	 	      EstadoPDV estPDV08 = new EstadoPDV ("CONSULTA_VENDA", MensagensPDV.getDescricao
		                 ("ENOP66"),"ZZZZZZZZZZZZZZ");
	 	      EstadoPDV estPDV09 = new EstadoPDV ("RESGATE_PEDIDO", MensagensPDV.getDescricao
		                 ("ENVRP16"),"ZZZZZZZZZZZZZZ");
	 	      EstadoPDV estPDV10 = new EstadoPDV ("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao
		                 ("SUB01"),"");
                      EstadoPDV estPDV11 = new EstadoPDV ("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ"); 
		      EstadoPDV estPDV13 = new EstadoPDV ("PRE_VENDA_ATIVA", MensagensPDV.getDescricao
		                 ("PDV07"),"ZZZZZZZZZZZZZZ");
	 	      EstadoPDV estPDV19 = new EstadoPDV ("CONSULTA_PRE_VENDA_ATIVA",
			  MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
		      EstadoPDV estPDV20 = new EstadoPDV ("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA", 
		                 MensagensPDV.getDescricao("SUB01"),"");
                      EstadoPDV estPDV21 = new EstadoPDV ("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA",
			         MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ"); 
                      EstadoPDV estPDV23 = new EstadoPDV ("PAGAMENTO_CONTA", MensagensPDV.getDescricao
		                 ("PDV209"),"ZZZZZZZZZZZZZZ");
		      EstadoPDV estPDV24 = new EstadoPDV ("PAGAMENTO_CONTA_NEGOCIADA", 
		                 MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
		      EstadoPDV estPDV25 = new EstadoPDV ("TELEVENDA", MensagensPDV.getDescricao
		                 ("PDV209"),"ZZZZZZZZZZZZZZ");
		      EstadoPDV estPDV26 = new EstadoPDV ("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao
		                 ("ENOP08"),"");
		      EstadoPDV estPDV27 = new EstadoPDV ("RECEB_PAGAMENTO_CONTA_NEGOCIADA",
			         MensagensPDV.getDescricao("ENOP08"),"");
		
	
	
			// The est variable numbers do not track estMacro indices: est3 is entry 152 and est36
			// is entry 35. Match transitions by state and code, not by number.
			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// est1 is (FECHADO, 001), entry 0, and key indices 0 and 43 both receive it.
			EstadoMacroOperacao est1 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "001"));
			CSIDebug.println("Recuperei est1");
			EstadoMacroOperacao est2 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "002"));
			CSIDebug.println("Recuperei est2");
			// (DISPONIVEL, 110) and (VENDA, 111) are entries 152 and 153; key index 0 receives
			// both, and index 4 also receives the second.
			EstadoMacroOperacao est3 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "110"));
			CSIDebug.println("Recuperei est3");
			EstadoMacroOperacao est4 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "111"));
			CSIDebug.println("Recuperei est4");
			EstadoMacroOperacao est5 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "045"));
			CSIDebug.println("Recuperei est5");
			EstadoMacroOperacao est6 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV04, "006"));
			CSIDebug.println("Recuperei est6");
			EstadoMacroOperacao est7 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "007"));
			CSIDebug.println("Recuperei est7");
			EstadoMacroOperacao est8 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "008"));
			CSIDebug.println("Recuperei est8");
			EstadoMacroOperacao est9 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "009"));
			CSIDebug.println("Recuperei est9");
			EstadoMacroOperacao est10 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "010"));
			CSIDebug.println("Recuperei est10");
			EstadoMacroOperacao est11 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "011"));
			CSIDebug.println("Recuperei est11");
			EstadoMacroOperacao est12 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "012"));
			CSIDebug.println("Recuperei est12");
			EstadoMacroOperacao est13 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV04, "013"));
			CSIDebug.println("Recuperei est13");
			EstadoMacroOperacao est14 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "014"));
			CSIDebug.println("Recuperei est14");
			EstadoMacroOperacao est15 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "015"));
			CSIDebug.println("Recuperei est15");
			EstadoMacroOperacao est16 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "016"));
			CSIDebug.println("Recuperei est16");
			EstadoMacroOperacao est17 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "017"));
			CSIDebug.println("Recuperei est17");
			EstadoMacroOperacao est18 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "018"));
			CSIDebug.println("Recuperei est18");
			// est19 is code 020, est20 is 021 and est21 is 019, so the variable order differs from
			// the code order here.
			EstadoMacroOperacao est19 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "020"));
			CSIDebug.println("Recuperei est19");
			EstadoMacroOperacao est20 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "021"));
			CSIDebug.println("Recuperei est20");
			EstadoMacroOperacao est21 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "019"));
			CSIDebug.println("Recuperei est21");
			EstadoMacroOperacao est22 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "115"));
			CSIDebug.println("Recuperei est22");
			EstadoMacroOperacao est23 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV07, "032"));
			CSIDebug.println("Recuperei est23");
			EstadoMacroOperacao est24 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "033"));
			CSIDebug.println("Recuperei est24");
			EstadoMacroOperacao est25 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "034"));
			CSIDebug.println("Recuperei est25");
			EstadoMacroOperacao est26 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "034"));
			CSIDebug.println("Recuperei est26");
			EstadoMacroOperacao est27 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV08, "037"));
			CSIDebug.println("Recuperei est27");
			EstadoMacroOperacao est28 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV07, "035"));
			CSIDebug.println("Recuperei est28");
			EstadoMacroOperacao est29 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV08, "036"));
			CSIDebug.println("Recuperei est29");
			EstadoMacroOperacao est30 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "030"));
			CSIDebug.println("Recuperei est30");
			EstadoMacroOperacao est31 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "039"));
			CSIDebug.println("Recuperei est31");
			EstadoMacroOperacao est32 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "040"));
			CSIDebug.println("Recuperei est32");
			EstadoMacroOperacao est33 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "043"));
			CSIDebug.println("Recuperei est33");
			// Variable numbers are not contiguous from here on; est34, est35, est42 and est44 are
			// never declared.
			EstadoMacroOperacao est36 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
			 new ChaveEstadoMacroOperacao(estPDV09, "045"));
			CSIDebug.println("Recuperei est36");
			EstadoMacroOperacao est37 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "044"));
			CSIDebug.println("Recuperei est37");
			EstadoMacroOperacao est38 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "044"));
			CSIDebug.println("Recuperei est38");
			EstadoMacroOperacao est39 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "044"));
			CSIDebug.println("Recuperei est39");
			EstadoMacroOperacao est40 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV02, "044"));
			CSIDebug.println("Recuperei est40");
			// est150 is (CONSULTA_DISPONIVEL, 044), entry 163, and it goes to key index 26 with
			// the other 044 loops.
			EstadoMacroOperacao est150 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV07, "044"));
			CSIDebug.println("Recuperei est150");
			EstadoMacroOperacao est41 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				 new ChaveEstadoMacroOperacao(estPDV10, "013"));
			CSIDebug.println("Recuperei est41");
			EstadoMacroOperacao est43 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "113"));
			CSIDebug.println("Recuperei est43");
			EstadoMacroOperacao est45 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "047"));
			CSIDebug.println("Recuperei est44");
			EstadoMacroOperacao est46 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "112"));
			CSIDebug.println("Recuperei est46");
			EstadoMacroOperacao est47 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV03, "050"));
			CSIDebug.println("Recuperei est47");
			EstadoMacroOperacao est48 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV11, "051"));
			CSIDebug.println("Recuperei est48");
			EstadoMacroOperacao est49 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV11, "011"));
			CSIDebug.println("Recuperei est49");
			EstadoMacroOperacao est50 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV11, "118"));
			CSIDebug.println("Recuperei est50");
			EstadoMacroOperacao est51 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "053"));
			CSIDebug.println("Recuperei est51");
			EstadoMacroOperacao est52 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "053"));
			CSIDebug.println("Recuperei est52");
			EstadoMacroOperacao est53 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "053"));
			CSIDebug.println("Recuperei est53");
			EstadoMacroOperacao est55 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "056"));
			CSIDebug.println("Recuperei est55");
			EstadoMacroOperacao est56 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV02, "057"));
			CSIDebug.println("Recuperei est56");
			EstadoMacroOperacao est58 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "043"));
			CSIDebug.println("Recuperei est58");
			EstadoMacroOperacao est59 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "043"));
			CSIDebug.println("Recuperei est59");
			EstadoMacroOperacao est66 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "030"));
			CSIDebug.println("Recuperei est66");
			EstadoMacroOperacao est67 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "030"));
			CSIDebug.println("Recuperei est67");
			EstadoMacroOperacao est72 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "067"));
			CSIDebug.println("Recuperei est72");
			EstadoMacroOperacao est73 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "070"));
			CSIDebug.println("Recuperei est73");
			EstadoMacroOperacao est95 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "077"));
			CSIDebug.println("Recuperei est95");
			EstadoMacroOperacao est96 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV07, "078"));
			CSIDebug.println("Recuperei est96");
			EstadoMacroOperacao est97 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV08, "078"));
			CSIDebug.println("Recuperei est97");
			EstadoMacroOperacao est98 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "079"));
			CSIDebug.println("Recuperei est98");
			EstadoMacroOperacao est99 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00, "080"));
			CSIDebug.println("Recuperei est99");
			EstadoMacroOperacao est100 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "081"));
			CSIDebug.println("Recuperei est100");
			EstadoMacroOperacao est108 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "088"));
			CSIDebug.println("Recuperei est108");
			EstadoMacroOperacao est109 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "089"));
			CSIDebug.println("Recuperei est109");
			EstadoMacroOperacao est110 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "090"));
			CSIDebug.println("Recuperei est110");
			EstadoMacroOperacao est111 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "091"));
			CSIDebug.println("Recuperei est111");
			EstadoMacroOperacao est112 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "092"));
			CSIDebug.println("Recuperei est112");
			EstadoMacroOperacao est113 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "093"));
			CSIDebug.println("Recuperei est113");
			EstadoMacroOperacao est114 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "094"));
			CSIDebug.println("Recuperei est114");
			EstadoMacroOperacao est136 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "104"));
			CSIDebug.println("Recuperei est136");
			EstadoMacroOperacao est137 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "105"));
			CSIDebug.println("Recuperei est137");
			EstadoMacroOperacao est138 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "106"));
			CSIDebug.println("Recuperei est138");
			EstadoMacroOperacao est139 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV05, "107"));
			CSIDebug.println("Recuperei est139");
			EstadoMacroOperacao est144 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "109"));
			CSIDebug.println("Recuperei est144");
			EstadoMacroOperacao est145 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "114"));
			CSIDebug.println("Recuperei est145");
			EstadoMacroOperacao est146 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "116"));
			CSIDebug.println("Recuperei est146");
			EstadoMacroOperacao est147 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV00_1, "117"));
			CSIDebug.println("Recuperei est147");
			EstadoMacroOperacao est148 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "117"));
			CSIDebug.println("Recuperei est148");
			EstadoMacroOperacao est149 = (EstadoMacroOperacao) repEstadosMacroOperacoes.busca(
				new ChaveEstadoMacroOperacao(estPDV01, "119"));
			CSIDebug.println("Recuperei est149");
			// Each incluiFluxoEstado adds one flow to a key, so a key can act differently in each
			// current state. The same transition object may go to several keys, as est1 does for
			// indices 0 and 43 and est46 for indices 19 and 28. Index numbers follow the order in
			// criarTeclas.
			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
			tecla[0].incluiFluxoEstado(est1);
			tecla[8].incluiFluxoEstado(est146);
			tecla[0].incluiFluxoEstado(est3);
			tecla[0].incluiFluxoEstado(est4);
			tecla[4].incluiFluxoEstado(est4);
            // Indices 2 and 21 both receive est5; est36 follows the same pairing further down.
            tecla[2].incluiFluxoEstado(est5);
            tecla[21].incluiFluxoEstado(est5);
			tecla[2].incluiFluxoEstado(est6);
			tecla[3].incluiFluxoEstado(est7);
			tecla[6].incluiFluxoEstado(est9);
			tecla[7].incluiFluxoEstado(est10);
			tecla[7].incluiFluxoEstado(est149);
			tecla[5].incluiFluxoEstado(est11);
			tecla[1].incluiFluxoEstado(est12);
			tecla[1].incluiFluxoEstado(est13);
			tecla[10].incluiFluxoEstado(est14);
			tecla[11].incluiFluxoEstado(est15);
			tecla[12].incluiFluxoEstado(est16);
			tecla[13].incluiFluxoEstado(est17);
			tecla[1].incluiFluxoEstado(est18);
			tecla[14].incluiFluxoEstado(est19);
			tecla[15].incluiFluxoEstado(est20);
			tecla[16].incluiFluxoEstado(est21);
			tecla[17].incluiFluxoEstado(est22);
			tecla[0].incluiFluxoEstado(est23);
			tecla[19].incluiFluxoEstado(est24);
			tecla[18].incluiFluxoEstado(est25);
			tecla[18].incluiFluxoEstado(est26);
			tecla[0].incluiFluxoEstado(est27);
			tecla[1].incluiFluxoEstado(est28);
			tecla[1].incluiFluxoEstado(est29);
			tecla[20].incluiFluxoEstado(est30);
			tecla[22].incluiFluxoEstado(est31);
			tecla[22].incluiFluxoEstado(est144);
			tecla[23].incluiFluxoEstado(est32);
			tecla[24].incluiFluxoEstado(est33);
			tecla[21].incluiFluxoEstado(est36);
			tecla[2].incluiFluxoEstado(est36);
			// Index 26 collects all five 044 loops, one per state, including CONSULTA_DISPONIVEL
			// through est150.
			tecla[26].incluiFluxoEstado(est37);
			tecla[26].incluiFluxoEstado(est38);
			tecla[26].incluiFluxoEstado(est39);
			tecla[26].incluiFluxoEstado(est40);
			tecla[26].incluiFluxoEstado(est150);
			tecla[1].incluiFluxoEstado(est41);
			tecla[27].incluiFluxoEstado(est43);
			tecla[19].incluiFluxoEstado(est46);
			tecla[28].incluiFluxoEstado(est47);
			tecla[1].incluiFluxoEstado(est48);
			tecla[5].incluiFluxoEstado(est49);
			tecla[0].incluiFluxoEstado(est50);
			tecla[29].incluiFluxoEstado(est51);
			tecla[29].incluiFluxoEstado(est52);
			tecla[29].incluiFluxoEstado(est53);
			tecla[31].incluiFluxoEstado(est55);
			tecla[31].incluiFluxoEstado(est56);
			tecla[24].incluiFluxoEstado(est58);
			tecla[24].incluiFluxoEstado(est59);
			tecla[20].incluiFluxoEstado(est66);
			tecla[20].incluiFluxoEstado(est67);
			tecla[39].incluiFluxoEstado(est72);
			tecla[40].incluiFluxoEstado(est73);
			// Index 43 receives est1, which index 0 also received above.
			tecla[43].incluiFluxoEstado(est1);
			tecla[17].incluiFluxoEstado(est95);
			tecla[5].incluiFluxoEstado(est96);
			tecla[5].incluiFluxoEstado(est97);
			tecla[44].incluiFluxoEstado(est98);
			tecla[45].incluiFluxoEstado(est99);
			tecla[45].incluiFluxoEstado(est100);
			// Indices 50 to 55 receive the RECEBIMENTO transitions for codes 089 to 094, one code
			// per key in order.
			tecla[50].incluiFluxoEstado(est109); 
			tecla[51].incluiFluxoEstado(est110);
			tecla[52].incluiFluxoEstado(est111);
			tecla[53].incluiFluxoEstado(est112);
			tecla[54].incluiFluxoEstado(est113);
			tecla[55].incluiFluxoEstado(est114);
			tecla[28].incluiFluxoEstado(est46);
			// Indices 60 to 63 receive codes 104 to 107 in order.
			tecla[60].incluiFluxoEstado(est136);
			tecla[61].incluiFluxoEstado(est137);
			tecla[62].incluiFluxoEstado(est138);
			tecla[63].incluiFluxoEstado(est139);
			tecla[64].incluiFluxoEstado(est145);
			// The last key, index 65, receives code 117 in FECHADO_PARCIAL and DISPONIVEL.
			tecla[65].incluiFluxoEstado(est147);
			tecla[65].incluiFluxoEstado(est148);
			CSIDebug.println("Ïncluindo as teclas no banco");
			// Writes all 66 keys. atualiza is tried first, and inclui runs when
			// ExcecaoObjetoInexistente reports a new key, so a rerun updates existing keys instead
			// of failing on them.
			for (int i = 0; i < tecla.length; i++) {
				CSIDebug.println("Tecla índice " + i);
				// Update the key if it already exists, otherwise insert it
				try {
					cadTeclas.atualiza(tecla[i]);
					// The cast here only reads the key name for the log line.
					CSIDebug.println("Atualizei a tecla" + ( (TeclaPressionada) tecla[i]).
						getChaveString());
				}
				catch (ExcecaoObjetoInexistente inexistente) {
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla " +
									   ( (TeclaPressionada) tecla[i]).getChaveString());
				}
			}
			// The commit comes after the last key; any ExcecaoP2k raised earlier skips it.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (ExcecaoP2k e) {
			// Any ExcecaoP2k raised in the try is printed and rethrown as java.lang.Error with a
			// fixed message. An Error is not an Exception, so handlers that catch Exception or
			// ExcecaoErroCAD do not see it.
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}
		// Reached only when the commit has completed.
		CSIDebug.println("Instalei teclas com sucesso !!!");

	}
}
