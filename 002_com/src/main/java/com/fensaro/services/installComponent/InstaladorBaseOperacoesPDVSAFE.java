/*
 * Populates the point-of-sale operations database with what the terminal's state machine needs:
 * status events, PDV states, currencies, macro operations, the transitions that tie a macro
 * operation to a source and a destination state, and the keys that fire those transitions.
 * instalarBase runs the steps in dependency order, because instalarEstadoMacroOperacoes reads
 * stored states and macro operations by key and instalarTeclas reads the stored transitions. The
 * three writing methods spelled out here each open a transaction on the operations store. Each
 * writes its records by trying an update first and inserting only when the record is absent, then
 * commits at the end.
 */
package com.fensaro.services.installComponent;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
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
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Inherits getConcentrador(), the single access point to every registry used here, and the steps
 * instalarMoedas and instalarMacroOperacoes that instalarBase calls without defining them in this
 * class. The class keeps no fields of its own. Each method fetches the registries it needs from
 * the concentrator at the start of its run, so nothing carries over from one method to the next
 * except what has been stored in the database.
 */
public class InstaladorBaseOperacoesPDVSAFE extends InstaladorBaseOperacoesComponente{
            
    
    /**
     * Runs six installation steps in a fixed order, each later one reading what an earlier one
     * stored. instalarEstadoMacroOperacoes looks up PDV states by name and macro operations by
     * code, so instalarEstados and instalarMacroOperacoes must run first. instalarTeclas looks up
     * the transitions that instalarEstadoMacroOperacoes writes, so it must run last. An exception
     * from any step stops the sequence. The steps written out in this class commit separately, so
     * whatever a finished step committed stays stored.
     */
    public void instalarBase() throws ExcecaoErroCAD {

        CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");

        CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

        // --------------------------------------------------
        // ----- Eventos de Status --------------------------
        // --------------------------------------------------

        CSIDebug.println( "	Vou instalar eventos de status..." );
        // Status events go first. They are written into the same events registry
        // (getCadastroEventos) that instalarEstadoMacroOperacoes later searches for macro
        // operations by code such as "001". Both kinds of record therefore live side by side in
        // that registry, with status events under keys "ES01" to "ES09".
        instalarEventosStatus();

        // --------------------------------------------------
        // ----- Estados -----------------------------------
        // --------------------------------------------------

        CSIDebug.println( "	Instalando Estados" );
        // PDV states must exist before any transition is built. instalarEstadoMacroOperacoes
        // fetches every one of them from the states registry by name, for example "DISPONIVEL" or
        // "VENDA", instead of creating them itself.
        instalarEstados();

        // --------------------------------------------------
        // ----- Moedas -----------------------------------
        // --------------------------------------------------

        CSIDebug.println( "	Vou instalar as moedas " );
        // Currencies come from the inherited step. Nothing later in this class reads them, so
        // their position in the sequence is not forced by any lookup shown here.
        instalarMoedas();

        // --------------------------------------------------
        // ----- Macros Operacoes -----------------------------------
        // --------------------------------------------------

        CSIDebug.println( "	instalando macro operacoes" );
        // Macro operations have to be stored before the transitions. Every transition entry
        // fetches its macro operation from the events registry by a three-digit code such as "003"
        // or "045" and casts the result to MacroOperacao.
        instalarMacroOperacoes();

        CSIDebug.println( "	instalando estado macro operacoes" );
        // Writes the state/macro-operation transition table. The key step that follows fetches
        // each of its records again by source state and code.
        instalarEstadoMacroOperacoes();

        // --------------------------------------------------
        // ----- Teclas -----------------------------------
        // --------------------------------------------------

        CSIDebug.println( "	Vou instalar teclas " );
        // Last step: builds the keys and attaches the transitions stored just before. Run any
        // earlier, its transition lookups would find nothing and it would stop before saving a
        // single key.
        instalarTeclas();

        CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");

    }
    
    /**
     * Builds the 66 PDV keys in memory, each with a name and a description read from Mensagens by
     * message code. Nothing is stored here. instalarTeclas refers to the keys only by array
     * position (tecla[0] is "ENTRA", tecla[1] is "VOLTA", tecla[63] is "CARTOFF"), so inserting,
     * removing or reordering an entry changes which key receives which transitions. Being
     * protected, the method can be replaced by a subclass, but the replacement must keep those
     * positions. Every slot must be filled, because instalarTeclas passes each element to the key
     * registry.
     */
    protected Tecla[] criarTeclas() throws ExcecaoErroCAD
    {
        CSIDebug.println("Criando teclas do PDV...");

        // Criacao das teclas que fazem parte deste PDV.
        Tecla [] tecla = new Tecla[66];

        // Every entry follows the same two steps. First the key is built with a name and a number,
        // then it is cast to TeclaPressionada so its description can be set from Mensagens. The
        // cast means each object created here has to be a TeclaPressionada. Every key gets the
        // number 1 except SCANNER at index 4, which gets 2.
        tecla[0] = new Tecla("ENTRA", 1);
        ((TeclaPressionada)tecla[0]).setDescricao(Mensagens.getDescricao("INST113"));
        tecla[1] = new Tecla("VOLTA", 1);
        ((TeclaPressionada)tecla[1]).setDescricao(Mensagens.getDescricao("INST114"));
        tecla[2] = new Tecla("TOTAL", 1);
        ((TeclaPressionada)tecla[2]).setDescricao(Mensagens.getDescricao("INST115"));
        tecla[3] = new Tecla("DINHEIRO", 1);
        ((TeclaPressionada)tecla[3]).setDescricao(Mensagens.getDescricao("INST116"));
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
        // Index 9 is the only entry built as TeclaFuncao instead of Tecla. It is also one of the
        // four keys, with 36, 41 and 42, that instalarTeclas saves without linking any transition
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
        // Message codes do not follow the array index. INST129 at index 16 is followed by INST147
        // here, and INST363 sits at index 59, so each description is tied only to the literal code
        // written beside it.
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
        
        // PAUSA (index 31) is the key that instalarTeclas links to both directions of the pause:
        // DISPONIVEL to PAUSA on "056", and PAUSA back to DISPONIVEL on "057".
        tecla[31] = new Tecla("PAUSA", 1);
        ((TeclaPressionada)tecla[31]).setDescricao(Mensagens.getDescricao("INST208"));
        
    	tecla[32] = new Tecla("VENDA SECAO", 1);
    	((TeclaPressionada)tecla[32]).setDescricao(Mensagens.getDescricao("INST209"));

    	// Indexes 33 to 35 are linked in instalarTeclas to codes "059", "060" and "061". These
    	// make the same state moves as REABERTURA (index 8, "002"), FX (index 6, "009") and FZ
    	// (index 7, "010"). The difference is that their transitions are stored without the access
    	// list and without the authorization flag.
    	tecla[33] = new Tecla("REABERTURAR", 1);
        ((TeclaPressionada)tecla[33]).setDescricao(Mensagens.getDescricao("INST246"));
   
    	tecla[34] = new Tecla("FXR", 1);
		((TeclaPressionada)tecla[34]).setDescricao(Mensagens.getDescricao("INST247"));		

       	tecla[35] = new Tecla("FZR", 1);
        ((TeclaPressionada)tecla[35]).setDescricao(Mensagens.getDescricao("INST248"));			
        
        // VENDA_VENDEDOR at index 36 receives no transition in instalarTeclas. It is still written
        // to the key registry by that method's save loop, like every other slot.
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
        			

    			
        // Indexes 41 and 42, like 9 and 36, are never linked to a transition in instalarTeclas.
        // Their names and descriptions are stored all the same.
        tecla[41] = new Tecla("PRE_VENDA_ATIVA", 1);
    	((TeclaPressionada)tecla[41]).setDescricao(Mensagens.getDescricao("INST253"));

    	tecla[42] = new Tecla("VENDA_VENDEDOR_PRE_VENDA_ATIVA", 1);
    	((TeclaPressionada)tecla[42]).setDescricao(Mensagens.getDescricao("INST256"));

		// ABERTURA_REMOTA (index 43) gets the same transition as ENTRA from FECHADO: est1, code
		// "001". Either key therefore moves FECHADO to FECHADO_PARCIAL, a transition that carries
		// the authorization list and setPrecisaAutorizar(true).
		tecla[43] = new Tecla("ABERTURA_REMOTA", 1);
		((TeclaPressionada)tecla[43]).setDescricao(Mensagens.getDescricao("INST261"));
		
		tecla[44] = new Tecla("EXIBE_PLANOS", 1);
		((TeclaPressionada)tecla[44]).setDescricao(Mensagens.getDescricao("INST264"));

		// POWER_OFF (index 45) is linked to two self-transitions: FECHADO on "080" and
		// FECHADO_PARCIAL on "081". It works in those two states and in no other state through
		// this table.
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
		
		tecla[59] = new Tecla("IMPRESSAO_PAGAMENTOS", 1);
		((TeclaPressionada)tecla[59]).setDescricao(Mensagens.getDescricao("INST363"));
		
		tecla[60] = new Tecla("PANAMERICANO", 1);
		((TeclaPressionada)tecla[60]).setDescricao(Mensagens.getDescricao("INST284"));
		
		
		tecla[61] = new Tecla("CONTINENTAL", 1);
		((TeclaPressionada)tecla[61]).setDescricao(Mensagens.getDescricao("INST285"));
		
		tecla[62] = new Tecla("LOSANGO", 1);
		((TeclaPressionada)tecla[62]).setDescricao(Mensagens.getDescricao("INST286"));
		
		// CARTOFF (index 63) is linked to code "107" from three receiving states: RECEBIMENTO,
		// RECEB_PAGAMENTO_CONTA and RECEB_PAGAMENTO_CONTA_NEGOCIADA. Each of those transitions
		// returns to DISPONIVEL and requires authorization.
		tecla[63] = new Tecla("CARTOFF", 1);
		((TeclaPressionada)tecla[63]).setDescricao(Mensagens.getDescricao("INST287"));
		
        tecla[64] = new Tecla("IMPRESSAO_VENDA_ASSISTIDA", 1);
	    ((TeclaPressionada)tecla[64]).setDescricao(Mensagens.getDescricao("INST364"));
		
		// ABERTURA_GAVETA fills the last slot, 65, which matches the array length of 66.
		// instalarTeclas links it to the "117" self-transitions of FECHADO_PARCIAL and DISPONIVEL.
		tecla[65] = new Tecla("ABERTURA_GAVETA", 1);
		((TeclaPressionada)tecla[65]).setDescricao(Mensagens.getDescricao("INST365"));
		
		
		// The returned array has every slot from 0 to 65 assigned. The caller attaches transitions
		// to these objects before anything is written.
		return tecla;
    }

  /**
   * Stores the PDV transition table. Each EstadoMacroOperacao pairs a source state, a destination
   * state and a macro operation, and instalarTeclas later finds a transition by its source state
   * plus macro code. States and macro operations are read back from their registries rather than
   * built here, so both must already be installed. All writes happen in one transaction, committed
   * only after the last entry has been written. Any exception in between is printed and replaced
   * by an ExcecaoErroCAD with a fixed message, and the commit is then skipped.
   */
  public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
	  CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");
	  // The outer try matters only while the two registries are obtained. Everything after that is
	  // inside the inner try, whose catch intercepts every Exception, so an ExcecaoCADFatal thrown
	  // later is reported through the inner catch instead.
	  try {
		    CadastroEstadosMacroOperacoes cdf = getConcentrador().getCadastroEstadosMacroOperacoes();
		    CadastroEventos ce = getConcentrador().getCadastroEventos();
		    try {
		      
		      CSIDebug.println("PONTO1");
		      
		      // Opens the transaction closed by the commit at the end of the inner try. The other
		      // two writing methods in this class open theirs with the same argument, 7.
		      getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
		      // Each state is fetched by its stored name. The variable names do not always match
		      // those names: estadoAberto holds the state named "FECHADO_PARCIAL", and every entry
		      // below uses it wherever that state is meant.
		      EstadoPDV estadoFechado = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
		      EstadoPDV estadoAberto = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
		      EstadoPDV estadoDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
		      EstadoPDV estadoPausa = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
		      EstadoPDV estadoVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
		      EstadoPDV estadoSubTotal = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
		      EstadoPDV estadoRecebimento = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
		      // There are two separate consult states, one entered from DISPONIVEL and one from
		      // VENDA, so a consult returns to where it started. Entry 25 goes DISPONIVEL to
		      // CONSULTA_DISPONIVEL on "034" and entry 23 goes back on "032". Entry 27 goes VENDA
		      // to CONSULTA_VENDA on "034" and entry 26 goes back on "037".
		      EstadoPDV estadoConsultaDeDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
		      EstadoPDV estadoConsultaDaVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
		      EstadoPDV estadoResgatePedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
		      EstadoPDV estadoSubTotalPedidos = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
		      EstadoPDV estadoCancelamentoQualquerItem = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));	
		      // The PRE_VENDA_ATIVA states copy the sale states: pre-sale itself, its own consult
		      // state, subtotal state and cancel-any-item state. Entries 77 to 97 repeat sale
		      // transitions with these as source and destination. For example, entry 80 is
		      // (PRE_VENDA_ATIVA, "011"), matching entry 10, (VENDA, "011").
		      EstadoPDV estadoPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PRE_VENDA_ATIVA"));
		      EstadoPDV estadoConsultaPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_PRE_VENDA_ATIVA"));
		      EstadoPDV estadoSubTotalPedidosPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA"));
		      EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA"));
		      // Account payment and negotiated account payment each have an entry state and their
		      // own receiving state. This lets codes such as "014", "015", "040" and "107" be
		      // stored once per receiving state. TELEVENDA has only an entry state and moves into
		      // the ordinary RECEBIMENTO on "099".
		      EstadoPDV estadoPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
		      EstadoPDV estadoPagamentoContaNegociada = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
		      EstadoPDV estadoTelevenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));
		      EstadoPDV estadoRecebPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
		      EstadoPDV estadoRecebPagamentoContaNegoc = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));
		      getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_DISPONIVEL_TIRA_TEIMA"));
		      
		      CSIDebug.println("PONTO2");
		      
		      // A single limit value is created and shared by the three access entries built next.
		      // Each access pairs a code with this value.
		      CSIBigDecimal cs = new CSIBigDecimal("20000", 2);

		      // ac1, ac2 and ac3 are single instances added to every restricted transition below,
		      // so all those transitions are handed the same three objects. The codes "2", "12"
		      // and "8" are the same ones instalarEventosStatus gives to poderEmitente,
		      // poderMatriz and poderSistema, with an equally built limit value.
		      AcessibilidadeComLimite ac1 = new AcessibilidadeComLimite("2", cs );

		      AcessibilidadeComLimite ac2 = new AcessibilidadeComLimite("12", cs );

			  AcessibilidadeComLimite ac3 = new AcessibilidadeComLimite("8", cs );
			  
		      // Sized for indexes 0 to 162. Index 104 is never assigned. The write loop skips it
		      // explicitly, but any other slot left empty would raise a NullPointerException
		      // there, which the inner catch would turn into the generic ExcecaoErroCAD.
		      EstadoMacroOperacao estMacro[] = new EstadoMacroOperacao[163];
		      
		      CSIDebug.println("PONTO2");
		      
		      // Each entry reads as (from, to, macro code); here it is FECHADO to FECHADO_PARCIAL
		      // on "001". A restricted entry then receives the three shared accesses and
		      // setPrecisaAutorizar(true). Entries without those follow-up lines get neither an
		      // access nor a setPrecisaAutorizar call from this method.
		      estMacro[0] = new EstadoMacroOperacao(estadoFechado, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("001")));
		      estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[0].setPrecisaAutorizar(true);
		      
		      CSIDebug.println("PONTO3");
		      // FECHADO_PARCIAL to DISPONIVEL on "002". Together with entry 0, this gives the
		      // two-step path from FECHADO to DISPONIVEL, and both steps carry the authorization
		      // list.
		      estMacro[1] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("002")));
		      estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[1].setPrecisaAutorizar(true);

		      // DISPONIVEL to VENDA on "003" is given no access and no authorization flag. The
		      // next entry, VENDA to VENDA on "004", is restricted.
		      estMacro[2] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)ce.busca(new ChaveString("003")));
		      estMacro[3] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)ce.busca(new ChaveString("004")));
		      estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[3].setPrecisaAutorizar(true);
		      // VENDA to SUBTOTAL uses code "045". The same code also leads RESGATE_PEDIDO to
		      // SUBTOTAL_PEDIDOS (entry 35) and PRE_VENDA_ATIVA to its subtotal (entry 79).
		      // instalarTeclas tells these apart because it asks for each one by source state
		      // together with code.
		      estMacro[4] = new EstadoMacroOperacao(estadoVenda, estadoSubTotal, (MacroOperacao)ce.busca(new ChaveString("045")));
		      // Following entries 2, 4, 5 and 6 takes the terminal from DISPONIVEL through VENDA,
		      // SUBTOTAL and RECEBIMENTO back to DISPONIVEL. That run uses codes "003", "045",
		      // "006" and then "007", the last of which carries the authorization list.
		      estMacro[5] = new EstadoMacroOperacao(estadoSubTotal, estadoRecebimento, (MacroOperacao)ce.busca(new ChaveString("006")));
		      estMacro[6] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("007")));
		      estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[6].setPrecisaAutorizar(true);
		      // Entries 6, 7, 13 to 16 and 18 to 20 all go from RECEBIMENTO to DISPONIVEL under
		      // different codes. Only 6 and 13 to 16 carry the authorization list. Entry 17 is the
		      // exception in this range: it stays in RECEBIMENTO on "018".
		      estMacro[7] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("008")));
		      estMacro[8] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("009")));
		      estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[8].setPrecisaAutorizar(true);
		      // FECHADO_PARCIAL back to FECHADO on "010". instalarTeclas links it to tecla[7]
		      // together with entry 162, DISPONIVEL to FECHADO on "119". That one key therefore
		      // closes the terminal from either state.
		      estMacro[9] = new EstadoMacroOperacao(estadoAberto, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("010")));
		      estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[9].setPrecisaAutorizar(true);
		      estMacro[10] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("011")));
		      estMacro[11] = new EstadoMacroOperacao(estadoVenda, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("012")));
		      // SUBTOTAL back to VENDA on "013". Entries 40 and 94 store the same code from
		      // SUBTOTAL_PEDIDOS to VENDA and from the pre-sale subtotal to PRE_VENDA_ATIVA.
		      estMacro[12] = new EstadoMacroOperacao(estadoSubTotal, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("013")));
		      estMacro[13] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("014")));
		      estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
		      estMacro[13].setPrecisaAutorizar(true);
		      estMacro[14] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("015")));
		      estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[14].setPrecisaAutorizar(true);
 		      estMacro[15] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("016")));
		      estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
     	      estMacro[15].setPrecisaAutorizar(true);
 		      estMacro[16] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("017")));
     		  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[16].setPrecisaAutorizar(true);
		      // RECEBIMENTO loops to itself on "018". Entries 127 and 131 store the same self-loop
		      // for the two account-payment receiving states, and instalarTeclas links all three
		      // to tecla[1].
		      estMacro[17] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("018")));
		      estMacro[18] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("019")));
		      estMacro[19] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("020")));
		      estMacro[20] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("021")));
		      // DISPONIVEL to itself on "030", restricted. Entries 69 and 70 store the same
		      // self-loop for FECHADO_PARCIAL and FECHADO, also restricted, and tecla[20] is
		      // linked to all three.
		      estMacro[21] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("030")));
		      estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[21].setPrecisaAutorizar(true);
		      estMacro[22] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("031")));
		      estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[22].setPrecisaAutorizar(true);
		      estMacro[23] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("032")));
		      estMacro[24] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("033")));
		      estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
	          estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
	          estMacro[24].setPrecisaAutorizar(true);
		      // Code "034" appears in entries 25 and 27 with different source states. In the same
		      // way, "044" appears in entries 36 to 39 for FECHADO, FECHADO_PARCIAL, DISPONIVEL
		      // and VENDA. Each pair of source state and code stays distinct, and that pair is
		      // what instalarTeclas asks for.
		      estMacro[25] = new EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel,(MacroOperacao)ce.busca(new ChaveString("034")));
		      estMacro[26] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("037")));
		      estMacro[27] = new EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda,(MacroOperacao)ce.busca(new ChaveString("034")));
		      estMacro[28] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("035")));
		      estMacro[29] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("036")));
		      // RESGATE_PEDIDO is entered from DISPONIVEL on "038" and loops on "038" (entry 34).
		      // From there it reaches VENDA through entry 63 on "003", which is restricted, or
		      // SUBTOTAL_PEDIDOS through entry 35 on "045".
		      estMacro[30] = new EstadoMacroOperacao(estadoDisponivel, estadoResgatePedido,(MacroOperacao)ce.busca(new ChaveString("038")));
 		      estMacro[31] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("039")));
		      estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[31].setPrecisaAutorizar(true);
		      estMacro[32] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("040")));
		      estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[32].setPrecisaAutorizar(true);
		      estMacro[33] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("043")));
		      estMacro[34] = new EstadoMacroOperacao(estadoResgatePedido, estadoResgatePedido,(MacroOperacao)ce.busca(new ChaveString("038")));
		      estMacro[35] = new EstadoMacroOperacao(estadoResgatePedido, estadoSubTotalPedidos,(MacroOperacao)ce.busca(new ChaveString("045")));
		      // Entries 36 to 39 store "044" as a self-transition in four states. tecla[26] is
		      // linked to all four, and to the PRE_VENDA_ATIVA version in entry 87, so the same
		      // key works in each of those states.
		      estMacro[36] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("044")));
		      estMacro[37] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("044")));
		      estMacro[38] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("044")));
		      estMacro[39] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("044")));
		      estMacro[40] = new EstadoMacroOperacao(estadoSubTotalPedidos, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("013")));
		      estMacro[41] = new EstadoMacroOperacao(estadoSubTotalPedidos, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("006")));
		      estMacro[42] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("046")));
		      estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[42].setPrecisaAutorizar(true);
		      // Code "033" is stored here as a self-transition for FECHADO, FECHADO_PARCIAL and
		      // DISPONIVEL without accesses. The VENDA and PRE_VENDA_ATIVA versions (entries 24
		      // and 83) are restricted, and those two are the only "033" transitions that
		      // instalarTeclas fetches.
		      estMacro[43] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("033")));
		      estMacro[44] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("033")));
		      estMacro[45] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("033")));
		      estMacro[46] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("047")));
		      estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
		      estMacro[46].setPrecisaAutorizar(true);

		      estMacro[47] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("048")));
		      estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[47].setPrecisaAutorizar(true);
 
		      estMacro[48] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("049")));
		      estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[48].setPrecisaAutorizar(true);
		      // VENDA goes to CANCELAMENTO_QUALQUER_ITEM on "050". From there it returns to VENDA
		      // on "051" or "052", or loops on "011", the same code as entry 10's in-sale
		      // self-loop. Entries 89 to 92 build the same four transitions for the pre-sale
		      // variant, where only the entering transition is restricted.
		      estMacro[49] = new EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem, (MacroOperacao)ce.busca(new ChaveString("050")));
		      estMacro[50] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)ce.busca(new ChaveString("051")));
		      estMacro[51] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (MacroOperacao)ce.busca(new ChaveString("011")));
		      estMacro[52] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)ce.busca(new ChaveString("052")));
		      estMacro[53] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("053")));
		      estMacro[54] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("053")));
		      estMacro[55] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("053")));
		      estMacro[56] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("054")));
			  estMacro[57] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("055")));
		      estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[57].setPrecisaAutorizar(true);
			  // DISPONIVEL to PAUSA on "056" and back on "057" (entry 59), both restricted.
			  // instalarTeclas links both to tecla[31], so one key both enters and leaves the
			  // pause.
			  estMacro[58] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa,(MacroOperacao)ce.busca(new ChaveString("056")));
              estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[58].setPrecisaAutorizar(true);
			  estMacro[59] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("057")));
              estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[59].setPrecisaAutorizar(true);
			  estMacro[60] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("058")));
              estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[60].setPrecisaAutorizar(true);
			  // Entries 61 and 62 add "043" for FECHADO and FECHADO_PARCIAL, next to entry 33 for
			  // DISPONIVEL. tecla[24] is linked to all three self-transitions.
			  estMacro[61] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("043")));
			  estMacro[62] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("043")));
			  estMacro[63] = new EstadoMacroOperacao(estadoResgatePedido, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("003")));
			  estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
			  estMacro[63].setPrecisaAutorizar(true);
			  estMacro[64] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("038")));
			  // Entries 65 to 67 repeat the moves of entries 1, 8 and 9 under codes "059", "060"
			  // and "061": FECHADO_PARCIAL to DISPONIVEL, back again, and on to FECHADO. They have
			  // no access list and no authorization flag. tecla[33] to tecla[35] are the keys
			  // linked to them.
			  estMacro[65] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("059")));
			  estMacro[66] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("060")));
			  estMacro[67] = new EstadoMacroOperacao(estadoAberto, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("061")));
			  estMacro[68] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("062")));
			  estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
			  estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
			  estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
			  estMacro[68].setPrecisaAutorizar(true);
			  estMacro[69] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("030")));
		      estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[69].setPrecisaAutorizar(true);
			  estMacro[70] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("030")));
		      estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[70].setPrecisaAutorizar(true);
			  estMacro[71] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("063")));
			  estMacro[72] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("065")));
              estMacro[73] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("064")));
              estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[73].setPrecisaAutorizar(true);
              estMacro[74] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("066")));
              estMacro[75] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("067")));
              estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[75].setPrecisaAutorizar(true);
              estMacro[76] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("070")));
              // PRE_VENDA_ATIVA is entered from DISPONIVEL on "071" here or on "073" (entry 95).
              // instalarTeclas links "071" to tecla[40] together with RECEBIMENTO to DISPONIVEL on
              // "070", so that key acts in both states.
              estMacro[77] = new EstadoMacroOperacao(estadoDisponivel, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("071")));
              estMacro[78] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("072")));
              estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[78].setPrecisaAutorizar(true);
              estMacro[79] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoSubTotalPedidosPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("045")));
              estMacro[80] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("011")));
              estMacro[81] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("012")));
              estMacro[82] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("076")));
              estMacro[83] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("033")));
              estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[83].setPrecisaAutorizar(true);
              estMacro[84] = new EstadoMacroOperacao(estadoConsultaPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("037")));
              estMacro[85] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoConsultaPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("034")));
              estMacro[86] = new EstadoMacroOperacao(estadoConsultaPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("036")));
              estMacro[87] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("044")));
              estMacro[88] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("074")));
              estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[88].setPrecisaAutorizar(true);
              estMacro[89] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoCancelamentoQualquerItemPreVendaAtiva, (MacroOperacao)ce.busca(new ChaveString("050")));
              estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[89].setPrecisaAutorizar(true);
              estMacro[90] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoPreVendaAtiva, (MacroOperacao)ce.busca(new ChaveString("051")));
              estMacro[91] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoCancelamentoQualquerItemPreVendaAtiva, (MacroOperacao)ce.busca(new ChaveString("011")));
              estMacro[92] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoPreVendaAtiva, (MacroOperacao)ce.busca(new ChaveString("052")));
              estMacro[93] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("075")));
              estMacro[94] = new EstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("013")));
              estMacro[95] = new EstadoMacroOperacao(estadoDisponivel, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("073")));
              estMacro[96] = new EstadoMacroOperacao(estadoPreVendaAtiva, estadoPreVendaAtiva,(MacroOperacao)ce.busca(new ChaveString("065")));
              estMacro[97] = new EstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("006")));
              // RECEBIMENTO loops on "077". Entries 135 and 136 store the same self-loop for the
              // two account-payment receiving states, and instalarTeclas links all three to
              // tecla[17].
              estMacro[98] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("077")));
              estMacro[99] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel,(MacroOperacao)ce.busca(new ChaveString("078")));
              estMacro[100] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda,(MacroOperacao)ce.busca(new ChaveString("078")));
              estMacro[101] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("079")));
              // FECHADO loops on "080" here and FECHADO_PARCIAL loops on "081" in the next entry.
              // instalarTeclas links both to tecla[45].
              estMacro[102] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("080")));
              
              estMacro[103] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("081")));

              // Index 104 is left out between entries 103 and 105. The loop's i!=104 check is what
              // keeps this gap from raising an exception when the table is written.
              estMacro[105] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("083")));
              estMacro[106] = new EstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("083")));

		      estMacro[107] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("084")));

   		      estMacro[108] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("085")));
              // DISPONIVEL goes to PAGAMENTO_CONTA on "086", restricted. Then "087" moves to its
              // own receiving state, and "095" (entry 118) leaves to DISPONIVEL. Entries 119 to
              // 121 and 122 to 124 give the negotiated and televenda flows the same shape, with
              // "095" as the shared exit code.
              estMacro[109] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoConta,(MacroOperacao)ce.busca(new ChaveString("086")));
              estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[109].setPrecisaAutorizar(true);
              estMacro[110] = new EstadoMacroOperacao(estadoPagamentoConta, estadoRecebPagamentoConta,(MacroOperacao)ce.busca(new ChaveString("087")));
              estMacro[111] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("088")));
              estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[111].setPrecisaAutorizar(true);
              estMacro[112] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("089")));
              estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[112].setPrecisaAutorizar(true);
              estMacro[113] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("090")));
              estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[113].setPrecisaAutorizar(true);
              estMacro[114] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("091")));
              estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[114].setPrecisaAutorizar(true);
              estMacro[115] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("092")));
              estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[115].setPrecisaAutorizar(true);
              estMacro[116] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("093")));
              estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[116].setPrecisaAutorizar(true);
              estMacro[117] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("094")));
              estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[117].setPrecisaAutorizar(true);
              estMacro[118] = new EstadoMacroOperacao(estadoPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("095")));
              estMacro[119] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoContaNegociada,(MacroOperacao)ce.busca(new ChaveString("096")));
              estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[119].setPrecisaAutorizar(true);
              estMacro[120] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoRecebPagamentoContaNegoc,(MacroOperacao)ce.busca(new ChaveString("097")));
              estMacro[121] = new EstadoMacroOperacao(estadoPagamentoContaNegociada, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("095")));
              estMacro[122] = new EstadoMacroOperacao(estadoDisponivel, estadoTelevenda,(MacroOperacao)ce.busca(new ChaveString("098")));
              estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[122].setPrecisaAutorizar(true);
              estMacro[123] = new EstadoMacroOperacao(estadoTelevenda, estadoRecebimento,(MacroOperacao)ce.busca(new ChaveString("099")));
              estMacro[124] = new EstadoMacroOperacao(estadoTelevenda, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("095")));
              // RECEB_PAGAMENTO_CONTA leaves to DISPONIVEL on "040" and "107" with authorization,
              // and on "100" and "101" without. It loops on "018" and "077". Entries 129 to 136
              // repeat this for the negotiated variant, and instalarTeclas links "040" to
              // tecla[23] and "107" to tecla[63] for both states.
              estMacro[125] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("040")));
              estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[125].setPrecisaAutorizar(true);
              estMacro[126] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("107")));
              estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[126].setPrecisaAutorizar(true);
              estMacro[127] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta,(MacroOperacao)ce.busca(new ChaveString("018")));
              estMacro[128] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("100")));
              estMacro[129] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("040")));
              estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[129].setPrecisaAutorizar(true);
              estMacro[130] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("107")));
              estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[130].setPrecisaAutorizar(true);
              estMacro[131] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoRecebPagamentoContaNegoc,(MacroOperacao)ce.busca(new ChaveString("018")));
              estMacro[132] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("100")));
              estMacro[133] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("101")));
              estMacro[134] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("101")));
              estMacro[135] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta,(MacroOperacao)ce.busca(new ChaveString("077")));
              estMacro[136] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoRecebPagamentoContaNegoc,(MacroOperacao)ce.busca(new ChaveString("077")));
              estMacro[137] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("102")));
              // Code "999" is stored as a self-transition for DISPONIVEL, FECHADO_PARCIAL and
              // FECHADO. instalarTeclas fetches none of these three, so that method attaches them
              // to no key.
              estMacro[138] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("999")));
              estMacro[139] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("999")));
              estMacro[140] = new EstadoMacroOperacao(estadoFechado, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("999")));
              estMacro[141] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("103")));
		      estMacro[142] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("104")));
              estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[142].setPrecisaAutorizar(true);
		      estMacro[143] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("105")));
		      estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[143].setPrecisaAutorizar(true);
		      estMacro[144] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("106")));
		      estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[144].setPrecisaAutorizar(true);
		      estMacro[145] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("107")));
		      estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[145].setPrecisaAutorizar(true);
              estMacro[146] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("092")));
              estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[146].setPrecisaAutorizar(true);	
	          // Entries 147 to 150 receive the three accesses but call setPrecisaAutorizar(false).
	          // Every other entry given the access list sets it to true. These four let codes
	          // "014" and "015" end the two account-payment receiving states, and instalarTeclas
	          // links them to tecla[10] and tecla[11].
	          estMacro[147] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("014")));
		      estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[147].setPrecisaAutorizar(false);
              estMacro[148] = new EstadoMacroOperacao(estadoRecebPagamentoContaNegoc, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("015")));
		      estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[148].setPrecisaAutorizar(false);
	          estMacro[149] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("014")));
		      estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[149].setPrecisaAutorizar(false);
              estMacro[150] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("015")));
		      estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
		      estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[150].setPrecisaAutorizar(false);
	          estMacro[151] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("109")));
	          // Entries 152 to 155, 157 and 161 are stored here, but instalarTeclas fetches none
	          // of their keys, so no key is linked to them by that method.
	          estMacro[152] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("110")));
		      estMacro[153] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("111")));
              estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[153].setPrecisaAutorizar(true);
		      estMacro[154] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("112")));
              estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[154].setPrecisaAutorizar(true);
		      estMacro[155] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("113")));
              estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[155].setPrecisaAutorizar(true);
		      estMacro[156] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("114")));
		      estMacro[157] = new EstadoMacroOperacao(estadoVenda, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("115")));
              estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[157].setPrecisaAutorizar(true);
	    	  estMacro[158] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("116")));
              estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
        	  estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
		      estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[158].setPrecisaAutorizar(true);
		      estMacro[159] = new EstadoMacroOperacao(estadoAberto, estadoAberto,(MacroOperacao)ce.busca(new ChaveString("117")));
              estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[159].setPrecisaAutorizar(true);
	    	  estMacro[160] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(MacroOperacao)ce.busca(new ChaveString("117")));
              estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac1);
              estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac2);
              estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(ac3);
              estMacro[160].setPrecisaAutorizar(true);
		      estMacro[161] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,(MacroOperacao)ce.busca(new ChaveString("118")));
		      // DISPONIVEL straight to FECHADO on "119" fills the last slot, index 162, matching
		      // the array length of 163.
		      estMacro[162] = new EstadoMacroOperacao(estadoDisponivel, estadoFechado,(MacroOperacao)ce.busca(new ChaveString("119")));

		      // Builds one extra transition outside the array: FECHADO to FECHADO_PARCIAL on a
		      // macro operation "003" created on the spot instead of fetched. That macro
		      // operation's single flow element names the class
		      // com.fensaro.oper.pos.MicAberturaCupom. Its two states are also new objects built
		      // from names and descriptions, not the ones fetched earlier.
		      ElementoFluxo elInicVenda = new ElementoFluxo("iv1", null,null, null, "com.fensaro.oper.pos.MicAberturaCupom");
		      MacroOperacao macro = new MacroOperacao("003",elInicVenda,"Inicio de Venda");
		      EstadoPDV estAtual = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
		      EstadoPDV proxEst = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
		      EstadoMacroOperacao estado = new EstadoMacroOperacao(estAtual,proxEst,macro);
		      // Update first, insert only when the registry reports ExcecaoObjetoInexistente. A
		      // second run therefore finds this record and updates it instead of adding it again.
		      try{
		    	  cdf.atualiza(estado);
		      }catch(ExcecaoObjetoInexistente ex){
		    	  cdf.inclui(estado);
		      }
		    	
		      // cao and m are reused on every pass. Each holds only the stored record and the
		      // refreshed macro operation for the current index.
		      EstadoMacroOperacao cao = null;
		      MacroOperacao m = null;
		      // Walks the slots in index order and writes each through the update-or-insert
		      // pattern. If entry i throws, the entries before it have been written but not
		      // committed, because the commit comes only after the loop.
		      for (int i = 0; i < estMacro.length; i++) {
		    	  // slot 104 is never filled
		    	  if (i!=104){
				          try{
				        	// When a record with this entry's key already exists, only its macro
				        	// operation is replaced. The stored macro code is read back, the
				        	// current MacroOperacao with that code is fetched and set on the
				        	// stored record. Destination state, accesses and authorization flag
				        	// from estMacro[i] are not copied onto an existing record, so changes
				        	// to them here take effect only where the transition is new.
				        	cao = cdf.busca(estMacro[i].getChaveEstadoMacroOperacao());
				      		// The stored macro operation is read through Eventos to get its key
				      		// string, for example "045" for entry 4. That string is then looked up
				      		// again in the events registry.
				      		m = (MacroOperacao)ce.busca(new ChaveString(((Eventos)cao.getMacroOperacao()).getChaveString()));
				      		cao.setMacroOperacao(m);
				        	cdf.atualiza(cao);
				    		CSIDebug.println("Alterando o estado macro operacao " + i);
				          }catch(ExcecaoObjetoInexistente ex){
				        	// Only a missing record leads to inserting the fully built entry, with
				        	// its accesses and authorization flag. Any other exception from busca
				        	// goes to the inner catch.
				        	cdf.inclui(estMacro[i]);
					    	CSIDebug.println("Incluindo o estado macro operacao " + i);
				          }		    		  
		    	  }
		      }
		      CSIDebug.println("\tcommitando");
		      // Reached only after every slot except 104 has been written. This call commits the
		      // whole transition table in one step.
		      getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		    }
		    catch (Exception e) {
		      // Any exception from the lookups, the construction or the writes ends here. The
		      // original is only printed through CSIDebug, and the thrown ExcecaoErroCAD carries a
		      // fixed message instead, so the debug output is where the real cause shows. The
		      // transaction is not committed on this path.
		      CSIDebug.println(e);
		      throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida") );
		    }
	  } catch (ExcecaoCADFatal f){
		  // Reached when obtaining the two registries fails. That fatal error is passed on wrapped
		  // in ExcecaoErroCAD.
		  throw new ExcecaoErroCAD(f);
	  }
	  CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");
  }

        /**
	 * Instala os Estados.
	 */
	public void instalarEstados()
	throws ExcecaoErroCAD
        {

		try
		{
			// The string "0" is passed unchanged to InstaladorEstados.instalarEstado together with
			// the shared concentrator. If the states already exist, the resulting
			// ExcecaoObjetoJaExistente is printed and swallowed, so running the installer again
			// does not fail at this step. Other declared exceptions propagate to instalarBase.
			InstaladorEstados.instalarEstado
				(getConcentrador(),
				 "0");
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                        CSIDebug.println(
                                "\tOs Estados ja foram instalados!!!");
                }
        }

        /**
         * Instala os Eventos de Status.
         */
        protected void instalarEventosStatus()
                throws ExcecaoErroCAD
        {

                // Only ExcecaoCADFatal reaches this outer try, from obtaining the registry or from
                // the inner block. It is wrapped in ExcecaoErroCAD.
                try
                {
                   // Status events are written to the events registry. That is the same registry
                   // instalarEstadoMacroOperacoes searches for macro operations, so both kinds of
                   // record live side by side there.
                   CadastroEventos cadEvento =
                        getConcentrador().getCadastroEventos();
                        System.out.println(
                                "Recuperei o cadastro de eventos...");

                        try
                        {
                           // Opens the transaction closed by the commit after the ninth event. Any
                           // exception before that leaves the events uncommitted.
                           getConcentrador().getCadastroBancoOperacoes().
                                beginTransaction
                                        (7);
                                // Montando as Acessibilidades.
                                System.out.println(
                                        "Recuperei as funcoes autorizadoras " +
                                        "dos eventos de status...");

                                // O valor que sera
                                // setado como limite do acessar servicos.
                                CSIBigDecimal valor_limite =
                                        new CSIBigDecimal("20000", 2);

                                // A single AcessibilidadeEventos holds the three limit accesses
                                // and is handed to all nine events below. Every status event
                                // therefore references that same object.
                                AcessibilidadeEventos acessar_servicos =
                                   new AcessibilidadeEventos();
                                // The three access codes "2", "12" and "8" share one limit value.
                                // instalarEstadoMacroOperacoes rebuilds equal codes and an equal
                                // value separately as ac1 to ac3.
                                AcessibilidadeComLimite poderEmitente =
                                   new AcessibilidadeComLimite
                                        ("2",
                                         valor_limite);
                                AcessibilidadeComLimite poderMatriz =
                                        new AcessibilidadeComLimite
                                                ("12",
                                                 valor_limite);
                                AcessibilidadeComLimite poderSistema =
                                        new AcessibilidadeComLimite
                                                ("8",
                                                 valor_limite);

                                acessar_servicos.getAcessibilidade().
                                        incluiElemento(poderEmitente);
                                acessar_servicos.getAcessibilidade().
                                        incluiElemento(poderMatriz);
                                acessar_servicos.getAcessibilidade().
                                        incluiElemento(poderSistema);

                                // Criar Eventos de Status
                                System.out.println(
                                                "Criando os eventos de status...");

                                // Events ES01 to ES09 differ only in key and description. Each
                                // gets the shared access object and setPrecisaLimite(true).
                                EventoDeStatus evt1 = new
                                        EventoDeStatus
                                                ("ES01");
                                evt1.setDescricao
                                        ("Valor Acumulado");
                                evt1.setAcessibilidade
                                        (acessar_servicos);
                                evt1.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 1o");

                                EventoDeStatus evt2 = new
                                        EventoDeStatus
                                                ("ES02");
                                evt2.setDescricao
                                        ("Passagens");
                                evt2.setAcessibilidade
                                        (acessar_servicos);
                                evt2.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 2o");

                                EventoDeStatus evt3 = new
                                        EventoDeStatus
                                                ("ES03");
                                evt3.setDescricao(
                                        "Constam Ocorrências");
                                evt3.setAcessibilidade
                                        (acessar_servicos);
                                evt3.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 3o");

                                EventoDeStatus evt4 = new
                                        EventoDeStatus
                                                ("ES04");
                                evt4.setDescricao(
                                        "Autorização número passagens");
                                evt4.setAcessibilidade
                                        (acessar_servicos);
                                evt4.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 4o");

                                EventoDeStatus evt5 = new
                                        EventoDeStatus
                                                ("ES05");
                                evt5.setDescricao(
                                        "Autorização valor acumulado");
                                evt5.setAcessibilidade
                                        (acessar_servicos);
                                evt5.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 5o");

                                EventoDeStatus evt6 = new
                                        EventoDeStatus
                                                ("ES06");
                                evt6.setDescricao(
                                        "Autorização número " +
                                        "passagens - Cheque");
                                evt6.setAcessibilidade
                                        (acessar_servicos);
                                evt6.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 6o");

                                EventoDeStatus evt7 = new
                                        EventoDeStatus
                                                ("ES07");
                                evt7.setDescricao(
                                        "Autorização valor " +
                                        "acumulado - Cheque");
                                evt7.setAcessibilidade
                                        (acessar_servicos);
                                evt7.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 7o");

                                EventoDeStatus evt8 = new
                                        EventoDeStatus
                                                ("ES08");
                                evt8.setDescricao(
                                        "Autorização número " +
                                        "passagens - Genérica");
                                evt8.setAcessibilidade
                                        (acessar_servicos);
                                evt8.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 8o");

                                EventoDeStatus evt9 = new
                                        EventoDeStatus
                                                ("ES09");
                                evt9.setDescricao(
                                        "Autorização valor " +
                                        "acumulado - Genérica");
                                evt9.setAcessibilidade
                                        (acessar_servicos);
                                evt9.setPrecisaLimite(
                                        true);
					System.out.println(
                                        "Criei o 9o");

                                System.out.println(
                                        "Agora vou incluir");
                                // Each event is written by trying an update first and inserting
                                // only on ExcecaoObjetoInexistente. The nine events can therefore
                                // be reinstalled without creating duplicates.
                                try
                                {
                                        cadEvento.atualiza(
                                                evt1);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt1);
                                }
                                System.out.println(
                                        "Inclui o 1o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt2);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt2);
                                }
                                System.out.println(
                                        "Inclui o 2o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt3);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt3);
                                }
                                System.out.println(
                                        "Inclui o 3o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt4);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt4);
                                }
                                System.out.println(
                                        "Inclui o 4o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt5);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt5);
                                }
                                System.out.println(
                                        "Inclui o 5o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt6);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt6);
                                }
                                System.out.println(
                                        "Inclui o 6o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt7);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt7);
                                }
                                System.out.println(
                                        "Inclui o 7o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt8);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt8);
                                }
                                System.out.println(
                                        "Inclui o 8o");

                                try
                                {
                                        cadEvento.atualiza(
                                                evt9);
                                }
                                catch(ExcecaoObjetoInexistente e)
                                {
                                        cadEvento.inclui(
                                                evt9);
                                }
                                System.out.println(
                                        "Inclui o 9o");

                                // Reached only when all nine events have been written. This call
                                // commits them together.
                                getConcentrador().getCadastroBancoOperacoes().
                                        commitTransaction();
                        }
                        catch (ExcecaoStringInvalido e)
                        {
                                // Invalid-string and local errors from building or writing the
                                // events are wrapped into ExcecaoErroCAD. The transaction is left
                                // uncommitted on this path.
                                throw new ExcecaoErroCAD(
                                        e);
                        }
                        catch (ExcecaoLocal e)
                        {
                                throw new ExcecaoErroCAD(
                                        e);
                        }
                }
                catch (ExcecaoCADFatal e1)
                {
                    throw new ExcecaoErroCAD(e1);
                }
                // Printed only when no exception has left the method.
                System.out.println("Instalei Eventos de status com sucesso !!!");
        }

	/**
	 * Builds the PDV keys, links each one to its macro-operation states and saves the keys to the database.
	 */
	public void instalarTeclas() throws ExcecaoErroCAD
	{
		CSIDebug.println("Instalando teclas do PDV...");

		// CADASTRANDO AS TECLAS

		Tecla tecla[] = criarTeclas();

		// criarTeclas runs before this try, so its ExcecaoErroCAD reaches the caller unchanged. An
		// ExcecaoP2k raised inside the try becomes a java.lang.Error instead.
		try
		{
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();

			// Opens the transaction that covers every key write below. It is committed only after
			// the last key is saved.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			// ************************************************************************************************************

			// ESTADOS DO PDV

			EstadoPDV estadoFechado = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
			// These states are built here rather than fetched from the states registry, and every
			// lookup key below is built from them. The first argument of each constructor is the
			// same name instalarEstadoMacroOperacoes used to fetch the stored state. estadoAberto
			// again stands for "FECHADO_PARCIAL".
			EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
			EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
			EstadoPDV estadoPausa = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
			EstadoPDV estadoVenda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
			EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoSubTotalPedidos = new EstadoPDV("SUBTOTAL_PEDIDOS",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoPreVendaAtiva = new EstadoPDV("PRE_VENDA_ATIVA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoConsultaPreVendaAtiva = new EstadoPDV("CONSULTA_PRE_VENDA_ATIVA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoSubTotalPedidosPreVendaAtiva = new EstadoPDV("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA",MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoPagamentoContaNegociada = new EstadoPDV("PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoTelevenda = new EstadoPDV("TELEVENDA",MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");
			EstadoPDV estadoRecebPagamentoContaNegoc = new EstadoPDV("RECEB_PAGAMENTO_CONTA_NEGOCIADA",MensagensPDV.getDescricao("ENOP08"),"");

			// ************************************************************************************************************

			// RECUPERANDO OS ESTADOS DE MACROOPERACOES A PARTIR DA TABELA

			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// Each lookup asks for a transition by source state and macro code; est1 is (FECHADO,
			// "001"), entry 0 of instalarEstadoMacroOperacoes. The estN numbers only roughly
			// follow those entry indexes. est30 is (DISPONIVEL, "030"), which is entry 21, and
			// est19 is (RECEBIMENTO, "020") while est21 is (RECEBIMENTO, "019"). Match transitions
			// by key, not by number. A missing transition makes busca throw, so no key gets saved.
			EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
			CSIDebug.println("Recuperei est1");
			EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
			CSIDebug.println("Recuperei est2");
			EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
			CSIDebug.println("Recuperei est3");
			EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
			CSIDebug.println("Recuperei est4");
			// est5 and est36 both use code "045" but different source states, VENDA and
			// RESGATE_PEDIDO, so they fetch two different records. Both are later attached to
			// tecla[2] and tecla[21].
			EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"045"));
			CSIDebug.println("Recuperei est5");
			EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));
			CSIDebug.println("Recuperei est6");
			EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
			CSIDebug.println("Recuperei est7");
			EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
			CSIDebug.println("Recuperei est8");
			EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));
			CSIDebug.println("Recuperei est9");
			EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
			CSIDebug.println("Recuperei est10");
			EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));
			CSIDebug.println("Recuperei est11");
			EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
			CSIDebug.println("Recuperei est12");
			EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));
			CSIDebug.println("Recuperei est13");
			EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));
			CSIDebug.println("Recuperei est14");
			EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));
			CSIDebug.println("Recuperei est15");
			EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));
			CSIDebug.println("Recuperei est16");
			EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));
			CSIDebug.println("Recuperei est17");
			EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));
			CSIDebug.println("Recuperei est18");
			EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));
			CSIDebug.println("Recuperei est19");
			EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));
			CSIDebug.println("Recuperei est20");
			EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));
			CSIDebug.println("Recuperei est21");
			EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));
			CSIDebug.println("Recuperei est22");
			EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
			CSIDebug.println("Recuperei est23");
			EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));
			CSIDebug.println("Recuperei est24");
			EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));
			CSIDebug.println("Recuperei est25");
			EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));
			CSIDebug.println("Recuperei est26");
			EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));
			CSIDebug.println("Recuperei est27");
			EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));
			CSIDebug.println("Recuperei est28");
			EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));
			CSIDebug.println("Recuperei est29");
			EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
			CSIDebug.println("Recuperei est30");
			EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));
			CSIDebug.println("Recuperei est31");
			EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));
			CSIDebug.println("Recuperei est32");
			EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"043"));
			CSIDebug.println("Recuperei est33");
			// Code "038" is fetched for three source states: est34 from DISPONIVEL, est35 from
			// RESGATE_PEDIDO and est61 from VENDA. All three go to tecla[25].
			EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"038"));
			CSIDebug.println("Recuperei est34");
			EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"038"));
			CSIDebug.println("Recuperei est35");
			EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"045"));
			CSIDebug.println("Recuperei est36");
			EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"044"));
			CSIDebug.println("Recuperei est37");
			EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"044"));
			CSIDebug.println("Recuperei est38");
			EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"044"));
			CSIDebug.println("Recuperei est39");
			EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"044"));
			CSIDebug.println("Recuperei est40");
			EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidos,"013"));
			CSIDebug.println("Recuperei est41");
			EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidos,"006"));
			CSIDebug.println("Recuperei est42");
			EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));
			CSIDebug.println("Recuperei est43");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"047"));
			CSIDebug.println("Recuperei est44");
			EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"048"));
			CSIDebug.println("Recuperei est45");
			EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"049"));
			CSIDebug.println("Recuperei est46");
			EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));
			CSIDebug.println("Recuperei est47");
			EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"051"));
			CSIDebug.println("Recuperei est48");
			EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"011"));
			CSIDebug.println("Recuperei est49");
			EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"052"));
			CSIDebug.println("Recuperei est50");
			EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"053"));
			CSIDebug.println("Recuperei est51");
			EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"053"));
			CSIDebug.println("Recuperei est52");
			EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"053"));
			CSIDebug.println("Recuperei est53");
			EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
			CSIDebug.println("Recuperei est54");
			EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
			CSIDebug.println("Recuperei est55");
			// est56 is the only lookup built from estadoPausa. It is the transition back from
			// PAUSA to DISPONIVEL on "057".
			EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
			CSIDebug.println("Recuperei est56");
			EstadoMacroOperacao est57 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"058"));
			CSIDebug.println("Recuperei est57");
			EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"043"));
			CSIDebug.println("Recuperei est58");
			EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"043"));
			CSIDebug.println("Recuperei est59");
			EstadoMacroOperacao est60 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"003"));
			CSIDebug.println("Recuperei est60");
			EstadoMacroOperacao est61 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"038"));
			CSIDebug.println("Recuperei est61");
			EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"059"));
			CSIDebug.println("Recuperei est62");
			EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"060"));
			CSIDebug.println("Recuperei est63");
			EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"061"));
			CSIDebug.println("Recuperei est64");
			EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"062"));
			CSIDebug.println("Recuperei est65");
			EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"030"));
			CSIDebug.println("Recuperei est66");
			EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"030"));
			CSIDebug.println("Recuperei est67");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"063"));
			CSIDebug.println("Recuperei est68");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"065"));
			CSIDebug.println("Recuperei est69");
			EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064"));
			CSIDebug.println("Recuperei est70");
			EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"066"));
			CSIDebug.println("Recuperei est71");
			EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"067"));
			CSIDebug.println("Recuperei est72");
			EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"070"));
			CSIDebug.println("Recuperei est73");
			EstadoMacroOperacao est74 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"071"));
			CSIDebug.println("Recuperei est74");
			EstadoMacroOperacao est75 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"072"));
			CSIDebug.println("Recuperei est75");
			EstadoMacroOperacao est76 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"045"));
			CSIDebug.println("Recuperei est76");
			EstadoMacroOperacao est77 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"011"));
			CSIDebug.println("Recuperei est77");
			EstadoMacroOperacao est78 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"012"));
			CSIDebug.println("Recuperei est78");
			EstadoMacroOperacao est79 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"076"));
			CSIDebug.println("Recuperei est79");
			EstadoMacroOperacao est80 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"033"));
			CSIDebug.println("Recuperei est80");
			EstadoMacroOperacao est81 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaPreVendaAtiva,"037"));
			CSIDebug.println("Recuperei est81");
			EstadoMacroOperacao est82 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"034"));
			CSIDebug.println("Recuperei est82");
			EstadoMacroOperacao est83 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaPreVendaAtiva,"036"));
			CSIDebug.println("Recuperei est83");
			EstadoMacroOperacao est84 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"044"));
			CSIDebug.println("Recuperei est84");
			EstadoMacroOperacao est85 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"074"));
			CSIDebug.println("Recuperei est85");
			EstadoMacroOperacao est86 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"050"));
			CSIDebug.println("Recuperei est86");
			EstadoMacroOperacao est87 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"051"));
			CSIDebug.println("Recuperei est87");
			EstadoMacroOperacao est88 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"011"));
			CSIDebug.println("Recuperei est88");
			EstadoMacroOperacao est89 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"052"));
			CSIDebug.println("Recuperei est89");
			EstadoMacroOperacao est90 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"075"));
			CSIDebug.println("Recuperei est90");
			EstadoMacroOperacao est91 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva,"013"));
			CSIDebug.println("Recuperei est91");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"073"));
			CSIDebug.println("Recuperei est92");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPreVendaAtiva,"065"));
			CSIDebug.println("Recuperei est93");
			EstadoMacroOperacao est94 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedidosPreVendaAtiva,"006"));
			CSIDebug.println("Recuperei est94");
			EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"077"));
			CSIDebug.println("Recuperei est95");
			EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"078"));
			CSIDebug.println("Recuperei est96");
			EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"078"));
			CSIDebug.println("Recuperei est97");
			EstadoMacroOperacao est98 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"079"));
			CSIDebug.println("Recuperei est98");
			EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"080"));
			CSIDebug.println("Recuperei est99");
			EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"081"));
			CSIDebug.println("Recuperei est100");
			// The numbering skips est101. est102 and est103 fetch the two "083" transitions from
			// the two cancel-any-item states, both of which lead to VENDA.
			EstadoMacroOperacao est102 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem,"083"));
			CSIDebug.println("Recuperei est102");
			EstadoMacroOperacao est103 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItemPreVendaAtiva,"083"));
			CSIDebug.println("Recuperei est103");
			EstadoMacroOperacao est104 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"084"));
			CSIDebug.println("Recuperei est104");
			EstadoMacroOperacao est105 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"085"));
			CSIDebug.println("Recuperei est105");
			EstadoMacroOperacao est106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"086"));
			CSIDebug.println("Recuperei est106");
			EstadoMacroOperacao est107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"087"));
			CSIDebug.println("Recuperei est107");
			EstadoMacroOperacao est108 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"088"));
			CSIDebug.println("Recuperei est108");
			EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"089"));
			CSIDebug.println("Recuperei est109");
			EstadoMacroOperacao est110 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"090"));
			CSIDebug.println("Recuperei est110");
			EstadoMacroOperacao est111 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"091"));
			CSIDebug.println("Recuperei est111");
			EstadoMacroOperacao est112 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"092"));
			CSIDebug.println("Recuperei est112");
			EstadoMacroOperacao est113 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"093"));
			CSIDebug.println("Recuperei est113");
			EstadoMacroOperacao est114 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"094"));
			CSIDebug.println("Recuperei est114");
			EstadoMacroOperacao est115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta,"095"));
			CSIDebug.println("Recuperei est115");
			EstadoMacroOperacao est116 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"096"));
			CSIDebug.println("Recuperei est116");
			EstadoMacroOperacao est117 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,"097"));
			CSIDebug.println("Recuperei est117");
			EstadoMacroOperacao est118 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoContaNegociada,"095"));
			CSIDebug.println("Recuperei est118");
			EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"098"));
			CSIDebug.println("Recuperei est119");
			EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda,"099"));
			CSIDebug.println("Recuperei est120");
			EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTelevenda,"095"));
			CSIDebug.println("Recuperei est121");
			EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"040"));
			CSIDebug.println("Recuperei est122");
			EstadoMacroOperacao est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"107"));
			CSIDebug.println("Recuperei est123");
			EstadoMacroOperacao est124 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"018"));
			CSIDebug.println("Recuperei est124");
			EstadoMacroOperacao est125 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"100"));
			CSIDebug.println("Recuperei est125");
			EstadoMacroOperacao est126 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"040"));
			CSIDebug.println("Recuperei est126");
			EstadoMacroOperacao est127 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"107"));
			CSIDebug.println("Recuperei est127");
			EstadoMacroOperacao est128 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"018"));
			CSIDebug.println("Recuperei est128");
			EstadoMacroOperacao est129 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"100"));
			CSIDebug.println("Recuperei est129");
			EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"101"));
			CSIDebug.println("Recuperei est130");
			EstadoMacroOperacao est131 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"101"));
			CSIDebug.println("Recuperei est131");
			EstadoMacroOperacao est132 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"077"));
			CSIDebug.println("Recuperei est132");
			EstadoMacroOperacao est133 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"077"));
			CSIDebug.println("Recuperei est133");
			EstadoMacroOperacao est134 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"102"));
			CSIDebug.println("Recuperei est134");
			EstadoMacroOperacao est135 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"103"));
			CSIDebug.println("Recuperei est135");
			EstadoMacroOperacao est136 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"104"));
			CSIDebug.println("Recuperei est136");
			EstadoMacroOperacao est137 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"105"));
			CSIDebug.println("Recuperei est137");
			EstadoMacroOperacao est138 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"106"));
			CSIDebug.println("Recuperei est138");
			EstadoMacroOperacao est139 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"107"));
			CSIDebug.println("Recuperei est139");
			// est140 to est143 are the four cheque-code transitions from the account-payment
			// receiving states that are stored with setPrecisaAutorizar(false). est140 and est142
			// use "014", est141 and est143 use "015".
			EstadoMacroOperacao est140 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"014"));
			CSIDebug.println("Recuperei est140");
			EstadoMacroOperacao est141 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta,"015"));
			CSIDebug.println("Recuperei est140");
			EstadoMacroOperacao est142 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"014"));
			CSIDebug.println("Recuperei est140");
			EstadoMacroOperacao est143 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoContaNegoc,"015"));
			CSIDebug.println("Recuperei est140");
			EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"109"));
			CSIDebug.println("Recuperei est144");
			EstadoMacroOperacao est145 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"114"));
			CSIDebug.println("Recuperei est145");
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"116"));
			CSIDebug.println("Recuperei est146");
			EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"117"));
			CSIDebug.println("Recuperei est147");
			EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"117"));
			CSIDebug.println("Recuperei est148");
			EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"119"));
			CSIDebug.println("Recuperei est149");

			// ************************************************************************************************************

			// ASSOCIA AS TECLAS AOS ESTADOS DE MACROOPERACOES

			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
			// Each call adds one transition to a key's list. A key can collect many transitions,
			// and one transition can be added to several keys. tecla[0] ("ENTRA") alone is linked
			// to sixteen transitions, such as est1 (FECHADO, "001"), est3 (DISPONIVEL, "003") and
			// est8 (RECEBIMENTO, "008"), so the same key starts a different operation in each
			// state.
			tecla[0]. incluiFluxoEstado(est1);
			tecla[8]. incluiFluxoEstado(est2);
			tecla[0]. incluiFluxoEstado(est3);
			tecla[0]. incluiFluxoEstado(est4);
			// est4 is linked both to tecla[0] and to tecla[4] ("SCANNER"). Either key triggers the
			// restricted VENDA self-transition on "004".
			tecla[4]. incluiFluxoEstado(est4);
			// est5, VENDA to SUBTOTAL on "045", is attached to tecla[2] ("TOTAL") and to tecla[21]
			// ("SUBTOTAL"). est36 and est76, the other two "045" transitions, get the same pair of
			// keys.
			tecla[2]. incluiFluxoEstado(est5);
			tecla[21].incluiFluxoEstado(est5);
			tecla[2]. incluiFluxoEstado(est6);
			tecla[3]. incluiFluxoEstado(est7);
			tecla[0]. incluiFluxoEstado(est8);
			tecla[6]. incluiFluxoEstado(est9);
			// tecla[7] ("FZ") gets est10 (FECHADO_PARCIAL, "010") and est149 (DISPONIVEL, "119").
			// Both of those transitions end in FECHADO.
			tecla[7]. incluiFluxoEstado(est10);
			tecla[7]. incluiFluxoEstado(est149);
			tecla[5]. incluiFluxoEstado(est11);
			tecla[1]. incluiFluxoEstado(est12);
			tecla[1]. incluiFluxoEstado(est13);
			// tecla[10] ("CHEQUE") gets code "014" from three receiving states: est14 from
			// RECEBIMENTO, est140 from RECEB_PAGAMENTO_CONTA and est142 from the negotiated
			// variant. tecla[11] gets "015" the same way.
			tecla[10].incluiFluxoEstado(est14);
			tecla[10].incluiFluxoEstado(est140);
			tecla[10].incluiFluxoEstado(est142);
			tecla[11].incluiFluxoEstado(est15);
			tecla[11].incluiFluxoEstado(est141);
			tecla[11].incluiFluxoEstado(est143);
			tecla[12].incluiFluxoEstado(est16);
			tecla[13].incluiFluxoEstado(est17);
			tecla[1]. incluiFluxoEstado(est18);
			tecla[14].incluiFluxoEstado(est19);
			tecla[15].incluiFluxoEstado(est20);
			tecla[16].incluiFluxoEstado(est21);
			tecla[17].incluiFluxoEstado(est22);
			tecla[0]. incluiFluxoEstado(est23);
			tecla[19].incluiFluxoEstado(est24);
			tecla[18].incluiFluxoEstado(est25);
			tecla[18].incluiFluxoEstado(est26);
			tecla[0]. incluiFluxoEstado(est27);
			tecla[1]. incluiFluxoEstado(est28);
			tecla[1]. incluiFluxoEstado(est29);
			tecla[20].incluiFluxoEstado(est30);
			tecla[22].incluiFluxoEstado(est31);
			tecla[22].incluiFluxoEstado(est144);
			tecla[23].incluiFluxoEstado(est32);
			tecla[24].incluiFluxoEstado(est33);
			tecla[25].incluiFluxoEstado(est34);
			tecla[25].incluiFluxoEstado(est35);
			tecla[21].incluiFluxoEstado(est36);
			tecla[2]. incluiFluxoEstado(est36);
			tecla[26].incluiFluxoEstado(est37);
			tecla[26].incluiFluxoEstado(est38);
			tecla[26].incluiFluxoEstado(est39);
			tecla[26].incluiFluxoEstado(est40);
			tecla[1]. incluiFluxoEstado(est41);
			tecla[2]. incluiFluxoEstado(est42);
			tecla[27].incluiFluxoEstado(est43);
			// est45 (DISPONIVEL, "048") and est46 (RECEBIMENTO, "049") go to tecla[19] here. They
			// go to tecla[28] again further down, so both keys fire them.
			tecla[19].incluiFluxoEstado(est45);
			tecla[19].incluiFluxoEstado(est46);
			tecla[28].incluiFluxoEstado(est47);
			tecla[1]. incluiFluxoEstado(est48);
			tecla[5]. incluiFluxoEstado(est49);
			tecla[0]. incluiFluxoEstado(est50);
			tecla[29].incluiFluxoEstado(est51);
			tecla[29].incluiFluxoEstado(est52);
			tecla[29].incluiFluxoEstado(est53);
			tecla[30].incluiFluxoEstado(est54);
			// Both pause transitions, est55 (DISPONIVEL, "056") and est56 (PAUSA, "057"), go to
			// the same key, tecla[31].
			tecla[31].incluiFluxoEstado(est55);
			tecla[31].incluiFluxoEstado(est56);
			tecla[32].incluiFluxoEstado(est57);
			tecla[24].incluiFluxoEstado(est58);
			tecla[24].incluiFluxoEstado(est59);
			tecla[0]. incluiFluxoEstado(est60);
			tecla[25].incluiFluxoEstado(est61);
			// tecla[33] to tecla[35] get the "059", "060" and "061" transitions. These repeat the
			// moves of est2, est9 and est10 without authorization.
			tecla[33].incluiFluxoEstado(est62);
			tecla[34].incluiFluxoEstado(est63);
			tecla[35].incluiFluxoEstado(est64);
			tecla[3]. incluiFluxoEstado(est65);
			tecla[20].incluiFluxoEstado(est66);
			tecla[20].incluiFluxoEstado(est67);
			// Index 36 is skipped here. tecla[36], like tecla[9], tecla[41] and tecla[42],
			// receives no transition in this method and is saved as created.
			tecla[37].incluiFluxoEstado(est70);
			tecla[38].incluiFluxoEstado(est71);
			tecla[39].incluiFluxoEstado(est72);
			tecla[40].incluiFluxoEstado(est73);
			tecla[40].incluiFluxoEstado(est74);
			tecla[0]. incluiFluxoEstado(est75);
			tecla[2]. incluiFluxoEstado(est76);
			tecla[21].incluiFluxoEstado(est76);
			tecla[5]. incluiFluxoEstado(est77);
			tecla[1]. incluiFluxoEstado(est78);
			tecla[17].incluiFluxoEstado(est79);
			tecla[19].incluiFluxoEstado(est80);
			tecla[0]. incluiFluxoEstado(est81);
			tecla[18].incluiFluxoEstado(est82);
			tecla[1]. incluiFluxoEstado(est83);
			tecla[26].incluiFluxoEstado(est84);
			tecla[27].incluiFluxoEstado(est85);
			tecla[28].incluiFluxoEstado(est86);
			tecla[1]. incluiFluxoEstado(est87);
			tecla[5]. incluiFluxoEstado(est88);
			tecla[0]. incluiFluxoEstado(est89);
			tecla[32].incluiFluxoEstado(est90);
			tecla[1]. incluiFluxoEstado(est91);
			tecla[2]. incluiFluxoEstado(est94);
			// tecla[43] ("ABERTURA_REMOTA") receives est1, the same object already added to
			// tecla[0].
			tecla[43].incluiFluxoEstado(est1);
			tecla[17].incluiFluxoEstado(est95);
			tecla[5]. incluiFluxoEstado(est96);
			tecla[5]. incluiFluxoEstado(est97);
			tecla[44].incluiFluxoEstado(est98);
			// tecla[45] ("POWER_OFF") gets the FECHADO self-loop on "080" and the FECHADO_PARCIAL
			// self-loop on "081".
			tecla[45].incluiFluxoEstado(est99);
			tecla[45].incluiFluxoEstado(est100);
			tecla[32].incluiFluxoEstado(est102);
			tecla[32].incluiFluxoEstado(est103);
			tecla[46].incluiFluxoEstado(est104);
			tecla[47].incluiFluxoEstado(est105);
			tecla[48].incluiFluxoEstado(est106);
			tecla[0]. incluiFluxoEstado(est107);
			tecla[49].incluiFluxoEstado(est108);
			tecla[50].incluiFluxoEstado(est109);
			tecla[51].incluiFluxoEstado(est110);
			tecla[52].incluiFluxoEstado(est111);
			tecla[53].incluiFluxoEstado(est112);
			tecla[54].incluiFluxoEstado(est113);
			tecla[55].incluiFluxoEstado(est114);
			tecla[1]. incluiFluxoEstado(est115);
			tecla[56].incluiFluxoEstado(est116);
			tecla[0]. incluiFluxoEstado(est117);
			tecla[1]. incluiFluxoEstado(est118);
			tecla[57].incluiFluxoEstado(est119);
			tecla[0]. incluiFluxoEstado(est120);
			tecla[1]. incluiFluxoEstado(est121);
			tecla[23].incluiFluxoEstado(est122);
			// tecla[63] ("CARTOFF") gets "107" from RECEB_PAGAMENTO_CONTA here, from the
			// negotiated receiving state (est127) and from RECEBIMENTO (est139).
			tecla[63].incluiFluxoEstado(est123);
			tecla[1]. incluiFluxoEstado(est124);
			tecla[0]. incluiFluxoEstado(est125);
			tecla[23].incluiFluxoEstado(est126);
			tecla[63].incluiFluxoEstado(est127);
			tecla[1]. incluiFluxoEstado(est128);
			tecla[0]. incluiFluxoEstado(est129);
			tecla[28].incluiFluxoEstado(est130);
			tecla[28].incluiFluxoEstado(est131);
			tecla[28].incluiFluxoEstado(est45);
			tecla[28].incluiFluxoEstado(est46);
			tecla[17].incluiFluxoEstado(est132);
			tecla[17].incluiFluxoEstado(est133);
			tecla[58].incluiFluxoEstado(est134);
			tecla[59].incluiFluxoEstado(est135);
			tecla[60].incluiFluxoEstado(est136);
			tecla[61].incluiFluxoEstado(est137);
			tecla[62].incluiFluxoEstado(est138);
			tecla[63].incluiFluxoEstado(est139);
			tecla[64].incluiFluxoEstado(est145);
			// tecla[65] ("ABERTURA_GAVETA") gets the "117" self-transitions of FECHADO_PARCIAL and
			// DISPONIVEL, est147 and est148.
			tecla[65].incluiFluxoEstado(est147);
			tecla[65].incluiFluxoEstado(est148);

			// ************************************************************************************************************

			// CADASTRA AS TECLAS

			CSIDebug.println("\u00cfncluindo as teclas no banco");
			// Saves every key in array order, trying an update first and inserting when the
			// registry reports the key missing. atualiza receives the freshly built key carrying
			// only the links made in this run. Because all lookups and links finish before this
			// loop, a missing transition stops the method before any key is written.
			for (int i = 0; i < tecla.length; i++)
			{
				CSIDebug.println("Tecla \u00edndice "+i);
				try
				{
					cadTeclas.atualiza(tecla[i]);
					// The cast to TeclaPressionada is only for the key string in the debug
					// message. It repeats the cast criarTeclas already applied to each element.
					CSIDebug.println("Atualizei a tecla"+((TeclaPressionada)tecla[i]).getChaveString());
				} catch (ExcecaoObjetoInexistente e)
				{
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla "+((TeclaPressionada)tecla[i]).getChaveString());
				}
			}
			// Reached only after all 66 keys have been written. This call commits them together
			// with their transition links.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch(ExcecaoP2k ex)
		{
			// An ExcecaoP2k from the lookups or writes is printed and replaced by a
			// java.lang.Error with a fixed message. Being unchecked, it is outside the throws
			// ExcecaoErroCAD clause, so a caller of instalarBase that only handles ExcecaoErroCAD
			// does not catch it. No commit happens on this path.
			ex.printStackTrace();
			throw ( new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados") );
		}
		// Printed only when every key has been saved and the transaction committed.
		CSIDebug.println("Instalei teclas com sucesso !!!");
		// ************************************************************************************************************
	} // Fim de InstalarTeclas.
}
