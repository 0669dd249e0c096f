/*
 * Installs the records a point-of-sale terminal needs before it can run: credit-limit status
 * events, terminal states, currencies, macro operations, the table of state transitions and the
 * keyboard keys. instalarBase drives these steps in a fixed order. Each later step reads back by
 * key what an earlier step stored: the transition table needs the states and macro operations, and
 * the keys need the transitions. Writes made here try an update first and insert only when the row
 * is absent, so a second run refreshes existing rows. Each step opens its own transaction on the
 * operations database and commits it at the end.
 */
package com.fensaro.services.installComponent;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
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
 * Installs the PDV's operation base. Each step in instalarBase runs a method of
 * InstaladorBaseOperacoesComponente, in a fixed order. The macro operations
 * (instalarMacroOperacoes) are each configuration's own: the subclasses install them.
 */
public abstract class InstaladorBaseOperacoesPDV extends InstaladorBaseOperacoesComponente
{
	

	/**
	 * Instala a base de operoes do PDV j para operacao.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	public void instalarBase() throws ExcecaoErroCAD
	{
		// The steps run in this order because later ones look up what earlier ones stored. Each
		// step commits its own transaction, so an exception partway through leaves the earlier
		// steps committed. Running the whole sequence again repeats every step, and the
		// update-then-insert writes let it proceed over rows that are already present.
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("\tVou instalar eventos de status...");
		// Writes status events ES01 to ES09 into the event registry. No later step in this class
		// reads them back, but they share that registry with the macro operations the transition
		// step searches by code.
		this.instalarEventosStatus();

		CSIDebug.println("\tInstalando Estados");
		// States must be stored before instalarEstadoMacroOperacoes, which fetches twenty-one of
		// them by name key, such as "FECHADO" and "VENDA", so that each of those lookups can find
		// its state.
		this.instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		this.instalarMoedas();

		CSIDebug.println("\tinstalando macro operacoes");
		// Macro operations must be in the event registry before the transition table is built,
		// because every transition resolves its macro operation there by a three-digit code such
		// as "001". A code that is not registered by then makes the transition step fail.
		this.instalarMacroOperacoes();

		CSIDebug.println("\tinstalando estado macro operacoes");
		// Builds and saves the full transition table. It must run after the states and macro
		// operations are stored and before the keys.
		this.instalarEstadoMacroOperacoes();

		CSIDebug.println("\tVou instalar teclas ");
		// Runs last because it reads the saved transitions back by origin state and macro code,
		// attaches them to key objects and then saves the keys.
		this.instalarTeclas();
		
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}

	
	/**
	 * Cria as teclas do PDV com suas descricoes.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
		// Builds the keys in memory only; nothing is saved here. instalarTeclas takes the returned
		// array, attaches transitions to it by fixed array index and then writes each key, so
		// every index used there must exist here and hold the key it expects.
		CSIDebug.println("Criando teclas do PDV...");
        
		
		
		//Nao apague os indices da matriz. 
		//Se houver necessidade de insercoes, coloque-a sempre no final
		
		Tecla[] tecla;
		
		// The length must equal the number of filled slots: 67, at indices 0 to 66. A null slot
		// would reach the save loop in instalarTeclas, which passes every element to the key
		// registry. To add a key, grow this size by one and assign the new last index.
		tecla = new Tecla [67];
		
		// Each key pairs a name with a numeric second argument and gets a description looked up
		// from Mensagens by message code. ENTRA, at index 0, gets sixteen transitions in
		// instalarTeclas, more than any other key except VOLTA, which also gets sixteen.
		tecla[0] = new Tecla("ENTRA", 1);
		tecla[0].setDescricao(Mensagens.getDescricao("INST113"));
		
		// VOLTA, at index 1, also gets sixteen transitions. One example is est13, which is
		// (SUBTOTAL, "013"), stored from estMacro[12] as a move from SUBTOTAL back to VENDA.
		tecla[1] = new Tecla("VOLTA", 1);
		tecla[1].setDescricao(Mensagens.getDescricao("INST114"));
		
		// TOTAL shares three transitions with SUBTOTAL at index 21: VENDA, RESGATE_PEDIDO and
		// PRE_VENDA_ATIVA, each with code "045", so both keys move a sale into its subtotal state.
		// TOTAL alone also carries the code "006" transitions out of the three subtotal states
		// into receipt.
		tecla[2] = new Tecla("TOTAL", 1);
		tecla[2].setDescricao(Mensagens.getDescricao("INST115"));
		
		// DINHEIRO gets two transitions: est7 (RECEBIMENTO, "007"), which goes from receipt to
		// available, and est65 (DISPONIVEL, "062"). Both are stored as needing authorization.
		tecla[3] = new Tecla("DINHEIRO",	1);
		tecla[3].setDescricao(Mensagens.getDescricao("INST116"));
		
		// SCANNER is the only key built with 2 as its second argument. instalarTeclas gives it a
		// single transition, est4 (VENDA, "004"), which ENTRA carries as well.
		tecla[4] = new Tecla("SCANNER", 2);
		tecla[4].setDescricao(Mensagens.getDescricao("INST117"));
		
		// X receives code "011" from four origin states (VENDA, CANCELAMENTO_QUALQUER_ITEM,
		// PRE_VENDA_ATIVA and its cancel-any-item variant) and code "078" from the two
		// consultation states.
		tecla[5] = new Tecla("X", 1);
		tecla[5].setDescricao(Mensagens.getDescricao("INST118"));
		
		// FX gets est9, DISPONIVEL to FECHADO_PARCIAL with code "009". FXR at index 34 makes the
		// same move with code "060".
		tecla[6] = new Tecla("FX", 1);
		tecla[6].setDescricao(Mensagens.getDescricao("INST119"));
		
		// FZ gets two transitions into FECHADO: est10 from FECHADO_PARCIAL with code "010", and
		// est149 from DISPONIVEL with code "119".
		tecla[7] = new Tecla("FZ", 1);
		tecla[7].setDescricao(Mensagens.getDescricao("INST120"));
		
		// REABERTURA gets est2, FECHADO_PARCIAL to DISPONIVEL with code "002". REABERTURAR at
		// index 33 makes the same move with code "059".
		tecla[8] = new Tecla("REABERTURA",	1);
		tecla[8].setDescricao(Mensagens.getDescricao("INST121"));
		
		// This is the only TeclaFuncao in the array. It sits in a Tecla slot, so code that needs
		// its subtype must cast it. instalarTeclas attaches no transition to index 9, but its save
		// loop still writes this key.
		tecla[9] = new TeclaFuncao ("FUNCAO", 1);
		tecla[9].setDescricao(Mensagens.getDescricao("INST122"));
		
		
		// CHEQUE carries code "014" from three receipt states: RECEBIMENTO, RECEB_PAGAMENTO_CONTA
		// and RECEB_PAGAMENTO_CONTA_NEGOCIADA. Only the RECEBIMENTO one is stored as needing
		// authorization.
		tecla[10] = new Tecla("CHEQUE", 1);
		tecla[10].setDescricao(Mensagens.getDescricao("INST123"));
		
		// CHEQUEPRE mirrors CHEQUE with code "015" from the same three receipt states, with the
		// same split of the authorization flag.
		tecla[11] = new Tecla("CHEQUEPRE", 1);
		tecla[11].setDescricao(Mensagens.getDescricao("INST124"));
				
		// CUPOM gets est16, RECEBIMENTO to DISPONIVEL with code "016", stored from estMacro[15]
		// with authorization.
		tecla[12] = new Tecla("CUPOM", 1);
		tecla[12].setDescricao(Mensagens.getDescricao("INST125"));
		
		// CONVENIO gets est17, RECEBIMENTO to DISPONIVEL with code "017", stored from estMacro[16]
		// with authorization.
		tecla[13] = new Tecla("CONVENIO", 1);
		tecla[13].setDescricao(Mensagens.getDescricao("INST126"));
		
		tecla[14] = new Tecla("DOLAR", 1);
		tecla[14].setDescricao(Mensagens.getDescricao("INST127"));
		
		tecla[15] = new Tecla("EURO", 1);
		tecla[15].setDescricao(Mensagens.getDescricao("INST128"));
		
		// The name is stored as written, spaces included. This key gets est21, which is
		// (RECEBIMENTO, "019"), not the code its variable number suggests.
		tecla[16] = new Tecla("PLANOS POR FAIXA",	1);
		tecla[16].setDescricao(Mensagens.getDescricao("INST129"));

		tecla[17] = new Tecla("REPETE",	1);
		// From here on the message codes skip ahead (INST147 follows INST129), so the index of a
		// key can't be worked out from its description code or the reverse.
		tecla[17].setDescricao(Mensagens.getDescricao("INST147"));
		
		tecla[18] = new Tecla("CONSULTA ITEM",	1);
		tecla[18].setDescricao(Mensagens.getDescricao("INST148"));
		
		// CANCELA_ITEM gets code "033" from VENDA and PRE_VENDA_ATIVA, plus est45 (DISPONIVEL,
		// "048") and est46 (RECEBIMENTO, "049"), which CANCELA_QUALQUER_ITEM also carries.
		tecla[19] = new Tecla("CANCELA_ITEM", 1);
		tecla[19].setDescricao(Mensagens.getDescricao("INST149"));
		
		// CARREGA_ARQUIVO gets code "030" from three origin states, DISPONIVEL, FECHADO_PARCIAL
		// and FECHADO. All three are self-transitions stored with authorization.
		tecla[20] = new Tecla("CARREGA_ARQUIVO",	1);
		tecla[20].setDescricao(Mensagens.getDescricao("INST158"));
		
		// SUBTOTAL gets the "045" transitions it shares with TOTAL, but none of TOTAL's "006"
		// receipt transitions.
		tecla[21] = new Tecla("SUBTOTAL",	1); 
		tecla[21].setDescricao(Mensagens.getDescricao("INST159"));
		
		// TEFDEBITO gets est31 (RECEBIMENTO, "039") and est144 (DISPONIVEL, "109"). Only the first
		// is stored as needing authorization.
		tecla[22] = new Tecla("TEFDEBITO",	1); 
		tecla[22].setDescricao(Mensagens.getDescricao("INST160"));
		
		// TEFCREDITO gets code "040" from RECEBIMENTO and from the two account-payment receipt
		// states. All three lead to DISPONIVEL and are stored with authorization.
		tecla[23] = new Tecla("TEFCREDITO", 1);
		tecla[23].setDescricao(Mensagens.getDescricao("INST161"));

		// CARREGA_BASE_AUTO gets code "043" from DISPONIVEL, FECHADO and FECHADO_PARCIAL. All
		// three are self-transitions stored without authorization.
		tecla[24] = new Tecla("CARREGA_BASE_AUTO",	1);
		tecla[24].setDescricao(Mensagens.getDescricao("INST163"));
		
		// The description is looked up with a literal key written as text rather than an INST
		// code. The key gets code "038" from DISPONIVEL, RESGATE_PEDIDO and VENDA.
		tecla[25] = new Tecla("RESGATE_PEDIDO",	1);
		tecla[25].setDescricao(Mensagens.getDescricao("RESGATE PEDIDO"));
		
		// PROCESSA_LOTE gets code "044" from six origin states: FECHADO, FECHADO_PARCIAL,
		// DISPONIVEL, PAUSA, CONSULTA_DISPONIVEL and PRE_VENDA_ATIVA. Each of them is a
		// self-transition.
		tecla[26] = new Tecla("PROCESSA_LOTE",	1);
		tecla[26].setDescricao(Mensagens.getDescricao("INST245"));
		
		// DESCONTO_VENDA gets est43 (VENDA, "046") and est85 (PRE_VENDA_ATIVA, "074"). Both are
		// stored as needing authorization.
		tecla[27] = new Tecla("DESCONTO_VENDA",	1);
		tecla[27].setDescricao(Mensagens.getDescricao("INST205"));
		
		// CANCELA_QUALQUER_ITEM gets code "050" from VENDA and PRE_VENDA_ATIVA. Only the
		// PRE_VENDA_ATIVA one needs authorization. The key also gets code "101" from the two
		// account-payment receipt states.
		tecla[28] = new Tecla("CANCELA_QUALQUER_ITEM",	1);
		tecla[28].setDescricao(Mensagens.getDescricao("INST206"));
		
		// UPLOAD_BASE gets code "053" from FECHADO, FECHADO_PARCIAL and DISPONIVEL. These are
		// self-transitions stored without authorization.
		tecla[29] = new Tecla("UPLOAD_BASE",	1);
		tecla[29].setDescricao(Mensagens.getDescricao("INST207"));
		
		// EMITE_LEITURA gets est54 (DISPONIVEL, "055"), which is stored from estMacro[57] with
		// authorization.
		tecla[30] = new Tecla("EMITE_LEITURA",	1);
		tecla[30].setDescricao(Mensagens.getDescricao("INST210"));
		
		// The PAUSA key holds both directions: DISPONIVEL to PAUSA with code "056" and PAUSA back
		// to DISPONIVEL with code "057". Which one applies depends on the state the terminal is
		// in.
		tecla[31] = new Tecla("PAUSA",	1);
		tecla[31].setDescricao(Mensagens.getDescricao("INST208"));
		
		// VENDA SECAO gets est57 (VENDA, "058"), est90 (PRE_VENDA_ATIVA, "075") and code "083"
		// from both cancel-any-item states.
		tecla[32] = new Tecla("VENDA SECAO",	1);
		tecla[32].setDescricao(Mensagens.getDescricao("INST209"));
		
		// REABERTURAR, FXR and FZR repeat the moves of REABERTURA, FX and FZ with the codes "059",
		// "060" and "061". They give the open and close chain a second set of keys.
		tecla[33] = new Tecla("REABERTURAR",	1);
		tecla[33].setDescricao(Mensagens.getDescricao("INST246"));
		
		tecla[34] = new Tecla("FXR",	1);
		tecla[34].setDescricao(Mensagens.getDescricao("INST247"));
		
		tecla[35] = new Tecla("FZR",	1);
		tecla[35].setDescricao(Mensagens.getDescricao("INST248"));		
		
		// No transition is attached to this key in instalarTeclas. The save loop still writes it.
		tecla[36] = new Tecla("VENDA_VENDEDOR",	1);
		tecla[36].setDescricao(Mensagens.getDescricao("INST250"));		
		
		// SANGRIA gets est70 (DISPONIVEL, "064"), which is stored from estMacro[73] with
		// authorization.
		tecla[37] = new Tecla("SANGRIA",	1);
		tecla[37].setDescricao(Mensagens.getDescricao("INST251"));		

		tecla[38] = new Tecla("DELIVERY",	1);
		tecla[38].setDescricao(Mensagens.getDescricao("INST252"));		
		
		tecla[39] = new Tecla("TICKET_ON_LINE",	1);
		tecla[39].setDescricao(Mensagens.getDescricao("INST255"));		
		
		// ASSOCIADO gets est73 (RECEBIMENTO, "070") and est74 (DISPONIVEL, "071"), which goes into
		// PRE_VENDA_ATIVA.
		tecla[40] = new Tecla("ASSOCIADO",	1);
		tecla[40].setDescricao(Mensagens.getDescricao("INST257"));		
		
		tecla[41] = new Tecla("PRE_VENDA_ATIVA",	1);
		tecla[41].setDescricao(Mensagens.getDescricao("INST253"));			
		
		tecla[42] = new Tecla("VENDA_VENDEDOR_PRE_VENDA_ATIVA",	1);
		tecla[42].setDescricao(Mensagens.getDescricao("INST256"));			
		
		// ABERTURA_REMOTA shares est1, FECHADO to FECHADO_PARCIAL with code "001", with ENTRA, so
		// either key can open a closed terminal.
		tecla[43] = new Tecla("ABERTURA_REMOTA",	1);
		tecla[43].setDescricao(Mensagens.getDescricao("INST261"));			
		
		tecla[44] = new Tecla("EXIBE_PLANOS",	1);
		tecla[44].setDescricao(Mensagens.getDescricao("INST264"));			
		
		// POWER_OFF gets est99 (FECHADO, "080") and est100 (FECHADO_PARCIAL, "081"). Both are
		// self-transitions.
		tecla[45] = new Tecla("POWER_OFF",	1);
		tecla[45].setDescricao(Mensagens.getDescricao("INST265"));			
		
		tecla[46] = new Tecla("FIDELIZACAO",	1);
		tecla[46].setDescricao(Mensagens.getDescricao("INST269"));			
		
		tecla[47] = new Tecla("PRE_PEDIDO",	1);
		tecla[47].setDescricao(Mensagens.getDescricao("INST270"));			

		// PAGTO_CONTA gets est106, DISPONIVEL into PAGAMENTO_CONTA with code "086", stored from
		// estMacro[109] with authorization.
		tecla[48] = new Tecla("PAGTO_CONTA",	1);
		tecla[48].setDescricao(Mensagens.getDescricao("INST279"));			

		// FINANCIAMENTO down to PROMOCIONAL at index 55 each take one RECEBIMENTO transition,
		// codes "088" to "094" in order. All of them are stored with authorization.
		tecla[49] = new Tecla("FINANCIAMENTO",	1);
		tecla[49].setDescricao(Mensagens.getDescricao("INST272"));			

		tecla[50] = new Tecla("CARTAO_OFF",	1);
		tecla[50].setDescricao(Mensagens.getDescricao("INST273"));			

		tecla[51] = new Tecla("VOUCHER",	1);
		tecla[51].setDescricao(Mensagens.getDescricao("INST274"));			

		tecla[52] = new Tecla("BOLETO",	1);
		tecla[52].setDescricao(Mensagens.getDescricao("INST275"));			

		tecla[53] = new Tecla("ANTECIPADO",	1);
		tecla[53].setDescricao(Mensagens.getDescricao("INST276"));			
		
		tecla[54] = new Tecla("TROCA",	1);
		tecla[54].setDescricao(Mensagens.getDescricao("INST277"));			

		tecla[55] = new Tecla("PROMOCIONAL",	1);
		tecla[55].setDescricao(Mensagens.getDescricao("INST278"));		


		// PAGTO_CONTA_NEGOCIADA gets est116, DISPONIVEL into PAGAMENTO_CONTA_NEGOCIADA with code
		// "096".
		tecla[56] = new Tecla("PAGTO_CONTA_NEGOCIADA",	1);
		tecla[56].setDescricao(Mensagens.getDescricao("INST280"));		
		
		// This key gets est119, DISPONIVEL into TELEVENDA with code "098", stored with
		// authorization.
		tecla[57] = new Tecla("SEGURO_PORTATEIS_AVULSO",	1);
		tecla[57].setDescricao(Mensagens.getDescricao("INST281"));		
		
		// REEMBOLSO gets est134 (DISPONIVEL, "102"). IMPRESSAO_PAGAMENTOS at the next index gets
		// est135 (DISPONIVEL, "103").
		tecla[58] = new Tecla("REEMBOLSO",	1);
		tecla[58].setDescricao(Mensagens.getDescricao("INST282"));		
		
		tecla[59] = new Tecla("IMPRESSAO_PAGAMENTOS",	1);
		tecla[59].setDescricao(Mensagens.getDescricao("INST363"));		

		
		// PANAMERICANO, CONTINENTAL and LOSANGO each take one RECEBIMENTO to DISPONIVEL
		// transition, with codes "104", "105" and "106".
		tecla[60] = new Tecla("PANAMERICANO",	1);
		tecla[60].setDescricao(Mensagens.getDescricao("INST284"));			
			
		tecla[61] = new Tecla("CONTINENTAL",	1);
		tecla[61].setDescricao(Mensagens.getDescricao("INST285"));			
			
		tecla[62] = new Tecla("LOSANGO",	1);
		tecla[62].setDescricao(Mensagens.getDescricao("INST286"));			
			
		// CARTOFF gets code "107" from RECEBIMENTO and from both account-payment receipt states.
		tecla[63] = new Tecla("CARTOFF",	1);
		tecla[63].setDescricao(Mensagens.getDescricao("INST287"));			
			
		// This key gets est145 (DISPONIVEL, "114").
		tecla[64] = new Tecla("IMPRESSAO_VENDA_ASSISTIDA",	1);
		tecla[64].setDescricao(Mensagens.getDescricao("INST364"));			
			
		// ABERTURA_GAVETA gets code "117" from FECHADO_PARCIAL and DISPONIVEL. Both are stored
		// with authorization.
		tecla[65] = new Tecla("ABERTURA_GAVETA",	1);
		tecla[65].setDescricao(Mensagens.getDescricao("INST365"));			
		
		// Index 66 is the last slot. Further keys go after it, and the array size grows to match.
		tecla[66] = new Tecla("TECLA_PAGTO_PRE_PAGO",	1);
		tecla[66].setDescricao(Mensagens.getDescricao("INST366"));
		
		// Each call returns new Tecla objects, so the transitions instalarTeclas attaches exist
		// only on that run's objects until the save loop writes them.
		return tecla;

	}
	

	


  /** Instala estados macro operacoes do PDV */
  public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD
  {
    CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");
    try
    {
      // The transition registry. The loop below writes to it, and instalarTeclas reads it back
      // later.
      CadastroEstadosMacroOperacoes cNomeEst=getConcentrador().getCadastroEstadosMacroOperacoes();
      // The event registry also holds the status events from instalarEventosStatus. Each
      // (MacroOperacao) cast below therefore relies on the code naming a macro operation. If a
      // code names anything else, the cast throws ClassCastException, and the catch(Exception)
      // turns it into ExcecaoErroCAD.
      CadastroEventos cEv=getConcentrador().getCadastroEventos();
      try
      {
        CSIDebug.println("PONTO1");
        // This transaction covers every lookup and write up to commitTransaction below. Any
        // exception thrown in between skips the commit.
        getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
        // States are read from the registry by name key. In the comments below, "Aberto" means the
        // FECHADO_PARCIAL state held in fechadoParcial.
        EstadoPDV fechado=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
        EstadoPDV fechadoParcial=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
        EstadoPDV disponivelPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
        EstadoPDV pausa=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
        EstadoPDV vendaPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
        EstadoPDV subTotalPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
        EstadoPDV recebimentoPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
        EstadoPDV consultaDisponivelPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
        EstadoPDV consultaVenda=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
        EstadoPDV resgatePedido=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
        EstadoPDV subTotalPedidos=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
        EstadoPDV cancelamentoQualquerItem=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
        EstadoPDV preVendaAtiva=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PRE_VENDA_ATIVA"));
        EstadoPDV consultaPreVendaAtiva=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_PRE_VENDA_ATIVA"));
        EstadoPDV subTotalPedidosPreVendaAtiva=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA"));
        EstadoPDV cancelamentoQualquerItemPreVendaAtiva=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA"));
        EstadoPDV pagamentoConta=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
        EstadoPDV pagamentoContaNegociada=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
        EstadoPDV televendaPDV=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));
        EstadoPDV recebPagamentoConta=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
        EstadoPDV recebPagamentoContaNegoc=getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));
        CSIDebug.println("PONTO2");
        // A single limit object is passed to all three access entries below, and through them to
        // every transition that receives them.
        CSIBigDecimal limite=new CSIBigDecimal("20000",2);
        // The three access entries, with codes "2", "12" and "8", are shared objects. Every entry
        // below that receives them gets all three, in this order, followed by an explicit
        // setPrecisaAutorizar call.
        AcessibilidadeComLimite acessi=new AcessibilidadeComLimite("2",limite);
        AcessibilidadeComLimite acessi1=new AcessibilidadeComLimite("12",limite);
        AcessibilidadeComLimite acessi2=new AcessibilidadeComLimite("8",limite);

        // The array has 167 slots, indices 0 to 166. Every index except 104 must be filled before
        // the loop, which skips only 104. Index 166 is assigned out of sequence, after index 39. A
        // new transition should take a fresh index and grow the size to match.
        EstadoMacroOperacao[] estMacro=new EstadoMacroOperacao[167];
        CSIDebug.println("PONTO2");
        // Fecha - Abre o PDV
        estMacro[0]=new EstadoMacroOperacao(fechado, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("001")));
        // FECHADO to FECHADO_PARCIAL with code "001". The three shared access entries go into this
        // transition's own access list, which the loop may copy onto a stored row.
        estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        // This flag drives the loop below: it decides whether a stored row's access list is
        // replaced, and it always overwrites the stored flag.
        estMacro[0].setPrecisaAutorizar(true);
        // Fecha parcial - Disponivel PDV
        CSIDebug.println("PONTO3");
        // FECHADO_PARCIAL to DISPONIVEL with code "002". instalarTeclas attaches it to REABERTURA
        // at index 8.
        estMacro[1]=new EstadoMacroOperacao(fechadoParcial, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("002")));
        estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[1].setPrecisaAutorizar(true);
        // Disponivel PDV - Venda PDV
        estMacro[2]=new EstadoMacroOperacao(disponivelPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("003")));
        // Venda PDV - Venda PDV
        estMacro[3]=new EstadoMacroOperacao(vendaPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("004")));
        // VENDA to VENDA with code "004" is the transition carried by both ENTRA and SCANNER. It
        // is authorized like the open and close steps.
        estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[3].setPrecisaAutorizar(true);
        // Venda PDV - Subtotal PDV
        estMacro[4]=new EstadoMacroOperacao(vendaPDV, subTotalPDV, (MacroOperacao)cEv.busca(new ChaveString("045")));
        // SubTotal PDV - Recebimento PDV
        estMacro[5]=new EstadoMacroOperacao(subTotalPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("006")));
        // Recebimento PDV - Disponivel PDV
        estMacro[6]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("007")));
        // RECEBIMENTO to DISPONIVEL with code "007", later attached to DINHEIRO. estMacro[7], just
        // after it, makes the same move with code "008" without authorization.
        estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[6].setPrecisaAutorizar(true);
        // Recebimento PDV - Disponivel PDV
        estMacro[7]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("008")));
        // Disponivel PDV - Fechado Parcial
        estMacro[8]=new EstadoMacroOperacao(disponivelPDV, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("009")));
        // DISPONIVEL back to FECHADO_PARCIAL with code "009", attached to FX.
        estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[8].setPrecisaAutorizar(true);
        // Fechado parcial - Fechado
        estMacro[9]=new EstadoMacroOperacao(fechadoParcial, fechado, (MacroOperacao)cEv.busca(new ChaveString("010")));
        // FECHADO_PARCIAL to FECHADO with code "010", attached to FZ.
        estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[9].setPrecisaAutorizar(true);
        // Venda PDV - Venda PDV CANCELA ITEM
        estMacro[10]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("011")));
        // Venda PDV - Disponivel PDV CANCELA VENDA
        estMacro[11]=new EstadoMacroOperacao(vendaPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("012")));
        // Subtotal PDV - Venda PDV
        estMacro[12]=new EstadoMacroOperacao(subTotalPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("013")));
        // Recebimento - Disponivel PDV cheque atende.
        estMacro[13]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("014")));
        // RECEBIMENTO with code "014" is authorized here. Entries 147 and 149 reuse this code from
        // the account-payment receipt states with the flag set to false.
        estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[13].setPrecisaAutorizar(true);
        // Recebimento - Disponivel CHEQUE NAO ATENDIDO
        estMacro[14]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("015")));
        // RECEBIMENTO with code "015", authorized. Entries 148 and 150 reuse the code from the
        // account-payment receipt states without authorization.
        estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[14].setPrecisaAutorizar(true);
        //CARTAO
        // Recebimento - Disponivel cartao atende.
        estMacro[15]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("016")));
        // RECEBIMENTO to DISPONIVEL with code "016", attached to CUPOM.
        estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[15].setPrecisaAutorizar(true);
        // Recebimento PDV - Disponivel PDV cartao NAO atende.
        estMacro[16]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("017")));
        // RECEBIMENTO to DISPONIVEL with code "017", attached to CONVENIO.
        estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[16].setPrecisaAutorizar(true);
        // Recebimento PDV - Recebimento PDV
        estMacro[17]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("018")));
        // Recebimento PDV - Disponivel PDV - MOEDA NAO ATENDE
        estMacro[18]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("019")));
        // Recebimento PDV - Disponivel PDV - MOEDA ATENDE
        estMacro[19]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("020")));
        // Recebimento PDV - Disponivel PDV - MOEDA VALOR GRANDE DEMAIS
        estMacro[20]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("021")));
        // Disponivel PDV - Disponivel PDV
        estMacro[21]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("030")));
        // DISPONIVEL with code "030". Entries 69 and 70 use the same code for FECHADO_PARCIAL and
        // FECHADO, and all three go to CARREGA_ARQUIVO.
        estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[21].setPrecisaAutorizar(true);
        // Venda PDV - Venda PDV - CONSULTA PRECO
        estMacro[22]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("031")));
        // VENDA self-transition with code "031", attached to REPETE.
        estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[22].setPrecisaAutorizar(true);
        // Consulta Disponivel PDV - Disponivel PDV
        estMacro[23]=new EstadoMacroOperacao(consultaDisponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("032")));
        // Venda PDV - Venda PDV
        estMacro[24]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("033")));
        // VENDA with code "033", authorized. The same code is stored for FECHADO, FECHADO_PARCIAL
        // and DISPONIVEL at entries 43 to 45 without authorization, and for PRE_VENDA_ATIVA at
        // entry 83 with it.
        estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[24].setPrecisaAutorizar(true);
        // Disponivel PDV - Consulta Disponivel PDV
        estMacro[25]=new EstadoMacroOperacao(disponivelPDV, consultaDisponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("034")));
        // Consulta Venda - Venda PDV
        estMacro[26]=new EstadoMacroOperacao(consultaVenda, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("037")));
        // Venda PDV - Consulta Venda
        estMacro[27]=new EstadoMacroOperacao(vendaPDV, consultaVenda, (MacroOperacao)cEv.busca(new ChaveString("034")));
        // Consulta Disponivel PDV - Disponivel PDV
        estMacro[28]=new EstadoMacroOperacao(consultaDisponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("035")));
        // Consulta Venda - Venda
        estMacro[29]=new EstadoMacroOperacao(consultaVenda, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("036")));
        // Disponivel PDV - Resgate pedido
        estMacro[30]=new EstadoMacroOperacao(disponivelPDV, resgatePedido, (MacroOperacao)cEv.busca(new ChaveString("038")));
        // Recebimento PDV - Disponivel PDV CHEQUE  PEDIDO ATENDIDO
        estMacro[31]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("039")));
        // RECEBIMENTO to DISPONIVEL with code "039", attached to TEFDEBITO.
        estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[31].setPrecisaAutorizar(true);
        // Recebimento - Disponivel pedido CHEQUE NAO ATENDE
        estMacro[32]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("040")));
        // RECEBIMENTO to DISPONIVEL with code "040", attached to TEFCREDITO. Entries 125 and 129
        // reuse the code from the account-payment receipt states.
        estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[32].setPrecisaAutorizar(true);
        // Disponivel PDV - Disponivel PDV
        estMacro[33]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("043")));
        // Resgate pedido - Resgate pedido
        estMacro[34]=new EstadoMacroOperacao(resgatePedido, resgatePedido, (MacroOperacao)cEv.busca(new ChaveString("038")));
        // Resgate pedido - SubtotalPedidos
        estMacro[35]=new EstadoMacroOperacao(resgatePedido, subTotalPedidos, (MacroOperacao)cEv.busca(new ChaveString("045")));
        //Fechado - Fechado
        estMacro[36]=new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //Aberto - Aberto
        estMacro[37]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //Disponivel - Disponivel
        estMacro[38]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //Pausa - Pausa
        estMacro[39]=new EstadoMacroOperacao(pausa, pausa,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //Consulta disponivel - Consulta disponivel
        estMacro[166]= new EstadoMacroOperacao(consultaDisponivelPDV, consultaDisponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("044")));
        //SubtotalPedidos - Venda
        estMacro[40]=new EstadoMacroOperacao(subTotalPedidos, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("013")));
        //SubtotalPedidos - Recebimento
        estMacro[41]=new EstadoMacroOperacao(subTotalPedidos, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("006")));
        // Venda PDV - Venda PDV DESCONTO
        estMacro[42]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("046")));
        // VENDA self-transition with code "046", attached to DESCONTO_VENDA.
        estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[42].setPrecisaAutorizar(true);
        //Fechado - Fechado
        estMacro[43]=new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("033")));
        //Aberto - Aberto
        estMacro[44]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("033")));
        //Disponivel - Disponivel
        estMacro[45]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("033")));
        // Recebimento PDV - Recebimento PDV DESCONTO DE CHEQUE
        estMacro[46]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("047")));
        // RECEBIMENTO self-transition with code "047", stored with authorization.
        estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[46].setPrecisaAutorizar(true);
        // Disponivel PDV - Disponivel PDV BAIXA CHEQUE ESPECIAL
        estMacro[47]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("048")));
        // DISPONIVEL self-transition with code "048". instalarTeclas attaches it to both
        // CANCELA_ITEM and CANCELA_QUALQUER_ITEM.
        estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[47].setPrecisaAutorizar(true);
        // Recebimento PDV - Disponivel PDV - MOEDA NAO ATENDE VALOR DO SISTEMA
        estMacro[48]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("049")));
        // RECEBIMENTO to DISPONIVEL with code "049". It goes to the same two cancel keys as the
        // entry above.
        estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[48].setPrecisaAutorizar(true);
        // Venda PDV - CancelamentoQualquerItem PDV CANCELA QUALQUER ITEM
        estMacro[49]=new EstadoMacroOperacao(vendaPDV, cancelamentoQualquerItem, (MacroOperacao)cEv.busca(new ChaveString("050")));
        // CancelamentoQualquerItem - Venda PDV
        estMacro[50]=new EstadoMacroOperacao(cancelamentoQualquerItem, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("051")));
        // CancelamentoQualquerItem PDV - CancelamentoQualquerItem PDV
        estMacro[51]=new EstadoMacroOperacao(cancelamentoQualquerItem, cancelamentoQualquerItem, (MacroOperacao)cEv.busca(new ChaveString("011")));
        // CancelamentoQualquerItem PDV - Venda PDV CANCELA QUALQUER ITEM/TOTALVENDA
        estMacro[52]=new EstadoMacroOperacao(cancelamentoQualquerItem, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("052")));
        //Fechado - Fechado incio de CAIXA
        estMacro[53]=new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("053")));
        //Aberto - Aberto fim de CAIXA
        estMacro[54]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("053")));
        //Disponivel - Disponivel sangria,enxuga e liga hay
        estMacro[55]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("053")));
        //Aberto - Aberto registra handInfo
        estMacro[56]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("054")));
        //Disponivel - Disponivel registra handInfo
        estMacro[57]=new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("055")));
        // DISPONIVEL with code "055" is authorized, while entry 56, FECHADO_PARCIAL with code
        // "054", is not.
        estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[57].setPrecisaAutorizar(true);
        //Disponivel - Pausa pausar pdv
        estMacro[58]= new EstadoMacroOperacao(disponivelPDV, pausa,(MacroOperacao)cEv.busca(new ChaveString("056")));
        // DISPONIVEL into PAUSA with code "056". Entry 59 makes the reverse move with code "057",
        // and both go to the PAUSA key.
        estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[58].setPrecisaAutorizar(true);
        //Pausa - Disponivel
        estMacro[59]= new EstadoMacroOperacao(pausa, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("057")));
        // PAUSA back to DISPONIVEL with code "057", authorized like the move into the pause.
        estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[59].setPrecisaAutorizar(true);
        //Venda - Venda Customizado
        estMacro[60]= new EstadoMacroOperacao(vendaPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("058")));
        // VENDA self-transition with code "058", attached to VENDA SECAO.
        estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[60].setPrecisaAutorizar(true);
        //Fechado - Fechado Antecipa Acao CAIXA
        estMacro[61]=new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("043")));
        //Aberto - Aberto Antecipa Acao ABERTO
        estMacro[62]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("043")));
        //Resgate Pedido - Venda
        estMacro[63]=new EstadoMacroOperacao(resgatePedido, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("003")));
        // Reuses code "003" from RESGATE_PEDIDO. Entry 2 uses "003" from DISPONIVEL without
        // authorization, so the same macro code can carry a different flag depending on the origin
        // state.
        estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[63].setPrecisaAutorizar(true);
        //Venda - Venda cupome
        estMacro[64]= new EstadoMacroOperacao(vendaPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("038")));
        //Aberto - Disponivel registrar PDV
        estMacro[65]= new EstadoMacroOperacao(fechadoParcial, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("059")));
        //Disponivel - Aberto
        estMacro[66]= new EstadoMacroOperacao(disponivelPDV, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("060")));
        //Aberto - Fechado
        estMacro[67]= new EstadoMacroOperacao(fechadoParcial, fechado,(MacroOperacao)cEv.busca(new ChaveString("061")));
        // disponivel - disponivel
        estMacro[68]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("062")));
        // DISPONIVEL self-transition with code "062", attached to DINHEIRO.
        estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[68].setPrecisaAutorizar(true);
        // Aberto - Aberto parametros PDV
        estMacro[69]= new EstadoMacroOperacao(fechadoParcial, fechadoParcial,(MacroOperacao)cEv.busca(new ChaveString("030")));
        // FECHADO_PARCIAL self-transition with code "030", one of three "030" entries on
        // CARREGA_ARQUIVO.
        estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[69].setPrecisaAutorizar(true);
        // FECHADO - FECHADO PARAMETROS PDV
        estMacro[70]= new EstadoMacroOperacao(fechado, fechado,(MacroOperacao)cEv.busca(new ChaveString("030")));
        // FECHADO self-transition with code "030", the third of those entries.
        estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[70].setPrecisaAutorizar(true);
        // DISPONIVEL - VENDA INICIO DE VENDA DIRETA
        estMacro[71]= new EstadoMacroOperacao(disponivelPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("063")));
        // VENDA - VENDA FINALIZADORA DIRETA
        estMacro[72]= new EstadoMacroOperacao(vendaPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("065")));
        // DISPONIVEL - DISPONIVEL REFRESH
        estMacro[73]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("064")));
        // DISPONIVEL self-transition with code "064", attached to SANGRIA.
        estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[73].setPrecisaAutorizar(true);
        // DISPONIVEL - VENDA REVENDA PRODUTO
        estMacro[74]= new EstadoMacroOperacao(disponivelPDV, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("066")));
        // RECEBIMENTO PDV - DISPONIVEL PDV CHEQUE ATENDE - REVENDA PRODUTO
        estMacro[75]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("067")));
        // RECEBIMENTO to DISPONIVEL with code "067", attached to TICKET_ON_LINE.
        estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[75].setPrecisaAutorizar(true);
        // RECEBIMENTO PDV - DISPONIVEL PDV CHEQUE NAO ATENDE - REVENDA PRODUTO
        estMacro[76]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("070")));
        // Disponivel PDV - PRE VENDA ATIVA PDV(PEDIDOS)
        estMacro[77]= new EstadoMacroOperacao(disponivelPDV, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("071")));
        // Pre venda ativa PDV - Pre venda ativa PDV(PEDIDOS)
        estMacro[78]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("072")));
        // PRE_VENDA_ATIVA self-transition with code "072", attached to ENTRA.
        estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[78].setPrecisaAutorizar(true);
        // Pre venda ativa PDV - subtotalPedidos PDV(PEDIDOS)
        estMacro[79]= new EstadoMacroOperacao(preVendaAtiva, subTotalPedidosPreVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("045")));
        // Pre venda ativa PDV - Pre venda ativa PDV CANCELA ITEM(PEDIDOS)
        estMacro[80]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("011")));
        // Pre venda ativa PDV - Disponivel PDV CANCELA VENDA(PEDIDOS)
        estMacro[81]= new EstadoMacroOperacao(preVendaAtiva, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("012")));
        // Pre Venda Ativa PDV - Pre Venda Ativa PDV CANCELA ITEM PRODUTO
        estMacro[82]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("076")));
        // Pre Venda Ativa PDV - Pre Venda Ativa PDV
        estMacro[83]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("033")));
        // PRE_VENDA_ATIVA with code "033", authorized, attached to CANCELA_ITEM.
        estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[83].setPrecisaAutorizar(true);
        // Consulta Pre Venda Ativa PDV - Pre Venda Ativa PDV
        estMacro[84]=new EstadoMacroOperacao(consultaPreVendaAtiva, preVendaAtiva, (MacroOperacao)cEv.busca(new ChaveString("037")));
        // Pre Venda Ativa PDV - Consulta Pre Venda Ativa PDV
        estMacro[85]=new EstadoMacroOperacao(preVendaAtiva, consultaPreVendaAtiva, (MacroOperacao)cEv.busca(new ChaveString("034")));
        // Consulta Pre Venda Ativa PDV - Pre Venda Ativa PDV
        estMacro[86]=new EstadoMacroOperacao(consultaPreVendaAtiva, preVendaAtiva, (MacroOperacao)cEv.busca(new ChaveString("036")));
        // Pre Venda Ativa PDV - Pre Venda Ativa PDV
        estMacro[87]=new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("044")));
        // Venda Pre Venda Ativa - Venda Pre Venda Ativa
        estMacro[88]=new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva, (MacroOperacao)cEv.busca(new ChaveString("074")));
        // PRE_VENDA_ATIVA self-transition with code "074", attached to DESCONTO_VENDA.
        estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[88].setPrecisaAutorizar(true);
        // Pre venda ativa PDV(PEDIDOS) - CancelamentoQualquerItem pre venda ativa nas vendas
        estMacro[89]= new EstadoMacroOperacao(preVendaAtiva, cancelamentoQualquerItemPreVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("050")));
        // PRE_VENDA_ATIVA into its cancel-any-item state with code "050" is authorized here, while
        // entry 49, the same code from VENDA, is not.
        estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[89].setPrecisaAutorizar(true);
        // CancelamentoQualquerItem PDV - Pre venda ativa nova venda pre venda
        estMacro[90]= new EstadoMacroOperacao(cancelamentoQualquerItemPreVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("051")));
        // CancelamentoQualquerItem PDV - CancelamentoQualquerItem PDV
        estMacro[91]= new EstadoMacroOperacao(cancelamentoQualquerItemPreVendaAtiva, cancelamentoQualquerItemPreVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("011")));
        // CancelamentoQualquerItem PDV - Pre venda ativa PDV CANCELA QUALQUER ITEM/TOTALVENDA
        estMacro[92]= new EstadoMacroOperacao(cancelamentoQualquerItemPreVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("052")));
        // Pre venda ativa PDV - Pre venda ativa PDV CANCELA NUMERO PEDIDO
        estMacro[93]= new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("075")));
        // Subtotal pedido pre venda ativado pdv - Pre venda ativa pdv
        estMacro[94]=new EstadoMacroOperacao(subTotalPedidosPreVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("013")));
        // Disponivel pdv - Pre venda ativa pdv Inicia pre venda por numero de pedido
        estMacro[95]=new EstadoMacroOperacao(disponivelPDV, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("073")));
        // Pre venda ativa pdv - Pre venda ativa pdv Finaliza pre venda por numero de pedido
        estMacro[96]=new EstadoMacroOperacao(preVendaAtiva, preVendaAtiva,(MacroOperacao)cEv.busca(new ChaveString("065")));
        // SubtotalPedidosPVA - Recebimento
        estMacro[97]=new EstadoMacroOperacao(subTotalPedidosPreVendaAtiva, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("006")));
        // Recebimento - Recebimento Informar c.p.f., identidade e/ou dados de contato
        estMacro[98]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("077")));
        // Consulta Disponivel - Consulta Disponivel
        estMacro[99]=new EstadoMacroOperacao(consultaDisponivelPDV, consultaDisponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("078")));
        // Consulta Venda - Consulta Venda
        estMacro[100]=new EstadoMacroOperacao(consultaVenda, consultaVenda, (MacroOperacao)cEv.busca(new ChaveString("078")));
        // Recebimento - Recebimento - Iniciar um pagamento Moeda.
        estMacro[101]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("079")));
        // Fechado - Fechado - Ativa/Desativa/Altera status do seu modo de operacao.
        estMacro[102]=new EstadoMacroOperacao(fechado, fechado, (MacroOperacao)cEv.busca(new ChaveString("080")));
        // Aberto - Aberto - Ativa/Desativa/Altera status do seu modo de operacao.
        estMacro[103]=new EstadoMacroOperacao(fechadoParcial, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("081")));
        // CancelamentoQualquerItem PDV - Venda PDV CANCELA QUALQUER ITEM+PRODUTO
        estMacro[105]= new EstadoMacroOperacao(cancelamentoQualquerItem, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("083")));
        // CancelamentoQualquerItem PDV - Venda PDV CANCELA QUALQUER ITEM+PRODUTO PVA
        estMacro[106]= new EstadoMacroOperacao(cancelamentoQualquerItemPreVendaAtiva, vendaPDV,(MacroOperacao)cEv.busca(new ChaveString("083")));
        // Recebimento PDV Operacao Parcial de Recebimento PDV.
        estMacro[107]=new EstadoMacroOperacao(recebimentoPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("084")));
        // Venda PDV Parametro FISCAL
        estMacro[108]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("085")));
        // Disponivel PDV Pagamento Conta
        estMacro[109]=new EstadoMacroOperacao(disponivelPDV, pagamentoConta, (MacroOperacao)cEv.busca(new ChaveString("086")));
        // DISPONIVEL into PAGAMENTO_CONTA with code "086", attached to PAGTO_CONTA.
        estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[109].setPrecisaAutorizar(true);
        // Pagamento Conta - Receber Pagamento Conta
        estMacro[110]=new EstadoMacroOperacao(pagamentoConta, recebPagamentoConta, (MacroOperacao)cEv.busca(new ChaveString("087")));
        //Recebimento - Disponivel pedido CHEQUE PEDIDO ATENDIDO CAIXA
        estMacro[111]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("088")));
        // Entries 111 to 117 are RECEBIMENTO to DISPONIVEL with codes "088" to "094". All are
        // authorized and go to FINANCIAMENTO through PROMOCIONAL in key order.
        estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[111].setPrecisaAutorizar(true);
        // Recebimento - Disponivel pedido CHEQUE NAO ATENDE CAIXA
        estMacro[112]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("089")));
        estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[112].setPrecisaAutorizar(true);
        //Recebimento PDV Cartao automatico 1 atendido
        estMacro[113]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("090")));
        estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[113].setPrecisaAutorizar(true);
        // Recebimento - Disponivel cartao automatico.
        estMacro[114]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("091")));
        estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[114].setPrecisaAutorizar(true);
        // Cartao Automatico 2 atendido.
        estMacro[115]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("092")));
        estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[115].setPrecisaAutorizar(true);
        estMacro[116]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("093")));
        estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[116].setPrecisaAutorizar(true);
        estMacro[117]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("094")));
        estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[117].setPrecisaAutorizar(true);
        //Pagamento Conta - Disponivel PDV
        estMacro[118]=new EstadoMacroOperacao(pagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("095")));
        // Disponivel pdv - Pagamento conta negociada pdv
        estMacro[119]=new EstadoMacroOperacao(disponivelPDV, pagamentoContaNegociada, (MacroOperacao)cEv.busca(new ChaveString("096")));
        // DISPONIVEL into PAGAMENTO_CONTA_NEGOCIADA with code "096".
        estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[119].setPrecisaAutorizar(true);
        // Pagamento conta negociada pdv - Receber pagamento conta negociada pdv
        estMacro[120]=new EstadoMacroOperacao(pagamentoContaNegociada, recebPagamentoContaNegoc, (MacroOperacao)cEv.busca(new ChaveString("097")));
        // Pagamento conta negociada pdv - disponivelPdv
        estMacro[121]=new EstadoMacroOperacao(pagamentoContaNegociada, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("095")));
        // Disponivel pdv - Televenda
        estMacro[122]=new EstadoMacroOperacao(disponivelPDV, televendaPDV, (MacroOperacao)cEv.busca(new ChaveString("098")));
        // DISPONIVEL into TELEVENDA with code "098".
        estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[122].setPrecisaAutorizar(true);
        // Televenda - Recebimento pdv
        estMacro[123]=new EstadoMacroOperacao(televendaPDV, recebimentoPDV, (MacroOperacao)cEv.busca(new ChaveString("099")));
        // Televenda - Disponivel pdv
        estMacro[124]=new EstadoMacroOperacao(televendaPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("095")));
        // Recebimento de pagamento de conta nao atendido - Disponivel
        estMacro[125]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("040")));
        // RECEB_PAGAMENTO_CONTA to DISPONIVEL with code "040", attached to TEFCREDITO.
        estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[125].setPrecisaAutorizar(true);
        // Receb. pagamento de conta - Disponivel
        estMacro[126]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("107")));
        // RECEB_PAGAMENTO_CONTA with code "107", attached to CARTOFF.
        estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[126].setPrecisaAutorizar(true);
        // receb. pagamento de conata - receb. pagamento de conata
        estMacro[127]=new EstadoMacroOperacao(recebPagamentoConta, recebPagamentoConta, (MacroOperacao)cEv.busca(new ChaveString("018")));
        // Receb. Pagam. de Conta - Disponivel
        estMacro[128]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("100")));
        // Recebimento de pagamento de conta negociada pdv nao atendido - Disponivel
        estMacro[129]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("040")));
        // The negotiated-account counterpart of entry 125, with code "040".
        estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[129].setPrecisaAutorizar(true);
        // Receb. pagamento de conta negociada - Disponivel
        estMacro[130]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("107")));
        // The negotiated-account counterpart of entry 126, with code "107".
        estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[130].setPrecisaAutorizar(true);
        // receb. pagamento de conata negociada - receb. pagamento de conata negociada
        estMacro[131]=new EstadoMacroOperacao(recebPagamentoContaNegoc, recebPagamentoContaNegoc, (MacroOperacao)cEv.busca(new ChaveString("018")));
        // Receb. Pagam. de Conta Negociada - Disponivel
        estMacro[132]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("100")));
        //Receb. Pgto Conta - Disponivel -> desistencia de Contas Aberto
        estMacro[133]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("101")));
        //Receb. Pgto Conta Negociada - Disponivel -> desistencia de Contas Aberto
        estMacro[134]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("101")));
        // Receb. Conta Aberta - Receb. Conta Aberta - Flash Report
        estMacro[135]= new EstadoMacroOperacao(recebPagamentoConta, recebPagamentoConta, (MacroOperacao)cEv.busca(new ChaveString("077")));
        //Receb. Conta Negociada - Receb. Conta Negociada- Flash Report
        estMacro[136]= new EstadoMacroOperacao(recebPagamentoContaNegoc, recebPagamentoContaNegoc, (MacroOperacao)cEv.busca(new ChaveString("077")));
        //Disponivel - Disponivel Teclas.
        estMacro[137]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("102")));
        // DISPONIVEL self-transition with code "102", attached to REEMBOLSO.
        estMacro[137].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[137].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[137].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[137].setPrecisaAutorizar(true);
        //Disponivel - Disponivel timerCore.
        estMacro[138]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("999")));
        //Aberto - Aberto timerCore.
        estMacro[139]= new EstadoMacroOperacao(fechadoParcial, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("999")));
        //Fechado - Fechado timerCore.
        estMacro[140]= new EstadoMacroOperacao(fechado, fechado, (MacroOperacao)cEv.busca(new ChaveString("999")));
        //Disponivel - Disponivel Bridge.
        estMacro[141]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("103")));
        //Recebimento - Disponivel cheque carteira
        estMacro[142]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("104")));
        // RECEBIMENTO to DISPONIVEL with codes "104" to "107" at entries 142 to 145. These go to
        // PANAMERICANO, CONTINENTAL, LOSANGO and CARTOFF.
        estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[142].setPrecisaAutorizar(true);
        //Recebimento - Disponivel cheque no dizimo
        estMacro[143]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("105")));
        estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[143].setPrecisaAutorizar(true);
        //Recebimento - Disponivel cheque a vista
        estMacro[144]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("106")));
        estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[144].setPrecisaAutorizar(true);
        //Recebimento - Disponivel cartao emprestimo
        estMacro[145]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("107")));
        estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[145].setPrecisaAutorizar(true);
        //Recebimento - Disponivel cartao conv
        estMacro[146]= new EstadoMacroOperacao(recebimentoPDV, disponivelPDV,(MacroOperacao)cEv.busca(new ChaveString("092")));
        estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[146].setPrecisaAutorizar(true);
        // Receb. Pagam. de Conta Negociada - Disponivel PDV TEF OFFLINE.
        estMacro[147]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("014")));
        // The access entries are added here, but the flag is false, so the loop never copies this
        // list onto a stored row. The loop also resets a stored row's flag to false. Example: a
        // stored row with flag true keeps its access list, and its flag becomes false.
        estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[147].setPrecisaAutorizar(false);
        // Receb. Pagam. de Conta Negociada - Disponivel PDV SERASA OFFLINE.
        estMacro[148]=new EstadoMacroOperacao(recebPagamentoContaNegoc, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("015")));
        // This follows the same pattern as entry 147 with code "015": access entries present, flag
        // false.
        estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[148].setPrecisaAutorizar(false);
        //Recebimento PDV TEF OFFLINE CONTAS.
        estMacro[149]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("014")));
        // The RECEB_PAGAMENTO_CONTA counterpart of entry 147, with code "014".
        estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[149].setPrecisaAutorizar(false);
        // Recebimento PDV SERASA OFFLINE CONTAS.
        estMacro[150]=new EstadoMacroOperacao(recebPagamentoConta, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("015")));
        // The RECEB_PAGAMENTO_CONTA counterpart of entry 148, with code "015".
        estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[150].setPrecisaAutorizar(false);
        //Disponivel PDV - Disponivel PDV
        estMacro[151]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("109")));
        //Disponivel - Venda Informar Codigo Produro, Ext. ou Serv. p Pagamento
        estMacro[152]=new EstadoMacroOperacao(disponivelPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("110")));
        //Venda - Venda LEGENDA: "Digite o NUMMECANO p mudar moeda ou rec. outros"
        estMacro[153]=new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("111")));
        // VENDA self-transition with code "111", stored with authorization.
        estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[153].setPrecisaAutorizar(true);
        // Recebimento - Disponivel LEGENDA: "Digite o NUMMECANO p continuar recebimento"
        estMacro[154]=new EstadoMacroOperacao(recebimentoPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("112")));
        // RECEBIMENTO to DISPONIVEL with code "112", authorized.
        estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[154].setPrecisaAutorizar(true);
        // Venda - Venda Cancelar um item antes da tecla subtotal.
        estMacro[155]= new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("113")));
        // VENDA self-transitions with codes "113" here and "115" at entry 157. Both are
        // authorized.
        estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[155].setPrecisaAutorizar(true);
        //Disponivel - Disponivel Teclas.
        estMacro[156]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("114")));
        //Venda - Venda, Cancelar um item antes da tecla subtotal.
        estMacro[157]= new EstadoMacroOperacao(vendaPDV, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("115")));
        estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[157].setPrecisaAutorizar(true);
        //Aberto - Disponivel PGT Conta legenda troca de operador.
        estMacro[158]= new EstadoMacroOperacao(fechadoParcial, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("116")));
        // FECHADO_PARCIAL to DISPONIVEL with code "116", authorized.
        estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[158].setPrecisaAutorizar(true);
        //Aberto - Aberto Troca de lento para rapido.
        estMacro[159]= new EstadoMacroOperacao(fechadoParcial, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("117")));
        // Code "117" from FECHADO_PARCIAL here and from DISPONIVEL at entry 160. Both go to
        // ABERTURA_GAVETA.
        estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[159].setPrecisaAutorizar(true);
        //Disponivel - Disponivel Troca de lento para rapido.
        estMacro[160]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("117")));
        estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[160].setPrecisaAutorizar(true);
        //CancelamentoQualquerItem - Venda, Legenda Subtotal.
        estMacro[161]= new EstadoMacroOperacao(cancelamentoQualquerItem, vendaPDV, (MacroOperacao)cEv.busca(new ChaveString("118")));
        // Disponivel - Fechado - gerencial
        estMacro[162]= new EstadoMacroOperacao(disponivelPDV, fechado, (MacroOperacao)cEv.busca(new ChaveString("119")));
        // Disponivel - Disponivel - Desativamento de HandInfo
        estMacro[163]= new EstadoMacroOperacao(disponivelPDV, disponivelPDV, (MacroOperacao)cEv.busca(new ChaveString("997")));
        // Code "997" is stored for DISPONIVEL, FECHADO_PARCIAL and FECHADO at entries 163 to 165.
        // All three are authorized self-transitions.
        estMacro[163].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[163].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[163].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[163].setPrecisaAutorizar(true);
        // Aberto - Aberto - Desativamento de HandInfo
        estMacro[164]= new EstadoMacroOperacao(fechadoParcial, fechadoParcial, (MacroOperacao)cEv.busca(new ChaveString("997")));
        estMacro[164].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[164].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[164].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[164].setPrecisaAutorizar(true);
        // Fechado - Fechado - Desativamento de HandInfo
        estMacro[165]= new EstadoMacroOperacao(fechado, fechado, (MacroOperacao)cEv.busca(new ChaveString("997")));
        estMacro[165].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi);
        estMacro[165].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi1);
        estMacro[165].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acessi2);
        estMacro[165].setPrecisaAutorizar(true);

        // Fechado - Fechado parcial com a macro operacao de inicio de venda
        ElementoFluxo elInicVenda = new ElementoFluxo("iv1", null, null,null,"com.fensaro.oper.pos.MicAberturaCupom");
        // One transition is built outside the array: FECHADO to FECHADO_PARCIAL with a macro
        // operation made here, code "003", whose single flow element names
        // com.fensaro.oper.pos.MicAberturaCupom. Its states are new objects built from a name and
        // a description, not the objects read from the registry above.
        MacroOperacao macro = new MacroOperacao("003",elInicVenda,"Inicio de Venda");
        EstadoPDV estAtual = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
        EstadoPDV proxEst = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
        EstadoMacroOperacao estado = new EstadoMacroOperacao(estAtual,proxEst,macro);
        // Tries an update first. When the row is absent, ExcecaoObjetoInexistente sends the
        // transition to inclui. This write happens before the loop, inside the same transaction.
        try{
          cNomeEst.atualiza(estado);
        }catch(ExcecaoObjetoInexistente e){
          cNomeEst.inclui(estado);
        }
        // These two holders are reused on every pass for the stored row and its refreshed macro
        // operation.
        EstadoMacroOperacao estadoMacroOperacao=null;
        MacroOperacao macroOperacao=null;

        // A posicao 104 nao e preenchida
        for(int i = 0; i < estMacro.length; i++)
        {
          // Index 104 is never assigned, so it is the only slot skipped. Any other empty slot
          // would throw when getChaveEstadoMacroOperacao is called on it, and the catch(Exception)
          // below would turn that into ExcecaoErroCAD with nothing committed.
          if (i!=104){
              try
            {
                // Looks for a stored row under the new entry's key. When one is found, the stored
                // row, not estMacro[i], is written back, so apart from the macro operation, the
                // flag and possibly the access list, it keeps its stored values.
                estadoMacroOperacao=cNomeEst.busca(estMacro[i].getChaveEstadoMacroOperacao());
                // Re-reads the stored row's macro operation from the event registry using the
                // row's own code, so the row written back carries the registry's current macro
                // operation object.
                macroOperacao = (MacroOperacao) cEv.busca(new ChaveString(estadoMacroOperacao.getMacroOperacao().getChaveString()));
                  estadoMacroOperacao.setMacroOperacao(macroOperacao);

                    // The stored access list is replaced only when the stored row did not need
                    // authorization and the new entry does. Example: a first run inserts
                    // estMacro[0] with its flag true. On a later run the stored flag is already
                    // true, so the stored list stays and only the flag is rewritten.
                    if( (!estadoMacroOperacao.isPrecisaAutorizar()) && estMacro[i].isPrecisaAutorizar() )
                        estadoMacroOperacao.setAcessibilidadeEventos( estMacro[i].getAcessibilidadeEventos() );

                    // The new entry's flag wins every time. For entries 147 to 150, built with
                    // false, a stored true becomes false while any stored access list stays.
                    estadoMacroOperacao.setPrecisaAutorizar( estMacro[i].isPrecisaAutorizar() );
              cNomeEst.atualiza(estadoMacroOperacao);
              CSIDebug.println("Alterando o estado macro operacao "+i);
            }catch(ExcecaoObjetoInexistente f)
                {
					// No stored row exists, so the entry is inserted as built, with its own flag
					// and access list.
					cNomeEst.inclui(estMacro[i]);
					CSIDebug.println("Incluindo o estado macro operacao "+i);
				}
          }
        }
        CSIDebug.println("\tcommitando");
        // Reached only after all 166 array entries and the extra transition have been written.
        // Every write of this method becomes durable together.
        getConcentrador().getCadastroBancoOperacoes().commitTransaction();
      }catch(Exception f)
      {
        // Any failure inside the inner try, whether from a lookup, a cast or a write, is printed
        // and rethrown as ExcecaoErroCAD with a fixed message. The original exception is not
        // passed into the new one.
        CSIDebug.println(f);
        throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
      }
    }catch(ExcecaoCADFatal e)
    {
      // Handles ExcecaoCADFatal from fetching the two registries at the top of the method, which
      // sits outside the inner try.
      throw new ExcecaoErroCAD(e);
    }
    CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");
  }

/**
 * Installs the default state set through InstaladorEstados, passing the code "0".
 */
public void instalarEstados() 
	throws ExcecaoErroCAD {

	// Instala Estado Padrão
	try {
		InstaladorEstados.instalarEstado(getConcentrador(),"0");
	} catch (ExcecaoObjetoJaExistente e) {
	// States that were already installed are an expected outcome: the exception is logged and
	// swallowed, and instalarBase continues with the currencies. Other failures propagate as the
	// declared ExcecaoErroCAD.
	CSIDebug.println("\tOs Estados ja foram instalados!!!");
	}
}

/**
 * Método para criação e inclusão dos eventos de status para acesso aos limites de crédito
 */
protected void instalarEventosStatus() 
	throws ExcecaoErroCAD {
	try {
		
		// This is the same event registry that instalarEstadoMacroOperacoes later searches for
		// macro-operation codes.
		CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
		
		// Progress messages in this method are written straight to System.out rather than through
		// CSIDebug.
		System.out.println("Recuperei o cadastro de eventos...");

		try {
				// All nine writes share this transaction and become durable only at the
				// commitTransaction below.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
				// Uses the same limit arguments and the same three access codes, "2", "12" and
				// "8", as the authorized transitions, so the status events and those transitions
				// carry matching access entries.
				CSIBigDecimal limite = new CSIBigDecimal("20000",2);
				
				// One access list is filled once and handed to all nine events below.
				AcessibilidadeEventos acessibilidade = new AcessibilidadeEventos();
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2",limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12",limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8",limite);
				
				acessibilidade.getAcessibilidade().incluiElemento(acesso1);
				acessibilidade.getAcessibilidade().incluiElemento(acesso2);
				acessibilidade.getAcessibilidade().incluiElemento(acesso3);
				
				System.out.println("Criando os eventos de status...");
				// The codes ES01 to ES09 identify the events. Their descriptions are literal text
				// rather than Mensagens lookups, and every one of them is marked as needing a
				// limit.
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

				System.out.println("Agora vou incluir");

				try {
					// Tries an update first and inserts when ExcecaoObjetoInexistente reports the
					// event absent. The same pattern repeats for each event, so a rerun refreshes
					// descriptions and access lists instead of failing.
					cadastroEventos.atualiza(ev1);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev1);					
				}
				System.out.println("Inclui o 1o");

				try {
					cadastroEventos.atualiza(ev2);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev2);					
				}
				System.out.println("Inclui o 2o");

				try {
					cadastroEventos.atualiza(ev3);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev3);					
				}
				System.out.println("Inclui o 3o");

				try {
					cadastroEventos.atualiza(ev4);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev4);					
				}
				System.out.println("Inclui o 4o");

				try {
					cadastroEventos.atualiza(ev5);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev5);					
				}
				System.out.println("Inclui o 5o");

				try {
					cadastroEventos.atualiza(ev6);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev6);					
				}
				System.out.println("Inclui o 6o");

				try {
					cadastroEventos.atualiza(ev7);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev7);					
				}
				System.out.println("Inclui o 7o");

				try {
					cadastroEventos.atualiza(ev8);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev8);					
				}
				System.out.println("Inclui o 8o");

				try {
					cadastroEventos.atualiza(ev9);
				}
				catch (ExcecaoObjetoInexistente e) {
					cadastroEventos.inclui(ev9);					
				}
				System.out.println("Inclui o 9o");

				// The commit is reached only when all nine events were written without an
				// exception.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (ExcecaoStringInvalido f) {
			// String errors and local errors raised while building or writing the events are
			// wrapped as ExcecaoErroCAD. On this path the transaction is not committed.
			throw new ExcecaoErroCAD(f);
		}
		catch (ExcecaoLocal f) {
			throw new ExcecaoErroCAD(f);
		}
		
	} catch (ExcecaoCADFatal e) {
		// ExcecaoCADFatal raised anywhere in the method, including inside the inner try, ends up
		// here and is wrapped as well.
		throw new ExcecaoErroCAD (e);
	}  
	// Printed only when the commit above has run.
	System.out.println("Instalei Eventos de status com sucesso !!!");
}

    /**
     * Builds the POS keys, links each key to its macro-operation states and
     * saves the keys to the database.
     */
    public void instalarTeclas () throws ExcecaoErroCAD
    {
        CSIDebug.println ("Instalando teclas do PDV...");

        // Fresh key objects are built on each run. Transitions are attached to them in memory, and
        // they are saved at the end of this method.
        Tecla[] tecla = criarTeclas();

        try {
            //Associacao de estados as teclas

            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
            // The key registry that the save loop at the end writes to.
            CadastroTecla                 cadTeclas = getConcentrador().getCadastroTecla();

            // A single transaction spans all the lookups and key writes below.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction (7);

            // States are rebuilt here from a name key and a description instead of being read from
            // the registry. They serve only to form lookup keys together with a macro code, so
            // their name strings must match the ones instalarEstados stored.
            EstadoPDV estadoFechado                      = new EstadoPDV ("FECHADO",                         MensagensPDV.getDescricao("PDV18"),"");
            EstadoPDV estadoAberto                       = new EstadoPDV ("FECHADO_PARCIAL",                 MensagensPDV.getDescricao("PDV17"),"");

            EstadoPDV estadoDisponivel                   = new EstadoPDV ("DISPONIVEL",                      MensagensPDV.getDescricao("PDV16"),"");
            EstadoPDV estadoPausa                        = new EstadoPDV ("PAUSA",                           MensagensPDV.getDescricao("PDV33"),"");
            // Some states receive a third constructor argument made of a repeated letter, and
            // others receive an empty string. The value is passed through as given.
            EstadoPDV estadoVenda                        = new EstadoPDV ("VENDA",                           MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotal                     = new EstadoPDV ("SUBTOTAL",                        MensagensPDV.getDescricao("SUB01"),"");
            EstadoPDV estadoRecebimento                  = new EstadoPDV ("RECEBIMENTO",                     MensagensPDV.getDescricao("ENOP08"),"");
            EstadoPDV estadoConsultaDeDisponivel         = new EstadoPDV ("CONSULTA_DISPONIVEL",             MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoConsultaDaVenda              = new EstadoPDV ("CONSULTA_VENDA",                  MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoResgatePedido                = new EstadoPDV ("RESGATE_PEDIDO",                  MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotalPedidos              = new EstadoPDV ("SUBTOTAL_PEDIDOS",                MensagensPDV.getDescricao("SUB01"),"");
            EstadoPDV estadoCancelamentoQualquerItem     = new EstadoPDV ("CANCELAMENTO_QUALQUER_ITEM",      MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoPreVendaAtiva                = new EstadoPDV ("PRE_VENDA_ATIVA",                 MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoConsultaPreVendaAtiva        = new EstadoPDV ("CONSULTA_PRE_VENDA_ATIVA",        MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotalPedidosPreVendaAtiva = new EstadoPDV ("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("SUB01"),"");
            EstadoPDV estadoCancelamentoQualquerItemPreVendaAtiva = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoPagamentoConta               = new EstadoPDV ("PAGAMENTO_CONTA",                 MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoPagamentoContaNegociada      = new EstadoPDV ("PAGAMENTO_CONTA_NEGOCIADA",       MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoTelevenda                    = new EstadoPDV ("TELEVENDA",                       MensagensPDV.getDescricao("PDV209"),"ZZZZZZZZZZZZZZ");
            EstadoPDV estadoRecebPagamentoConta          = new EstadoPDV ("RECEB_PAGAMENTO_CONTA",           MensagensPDV.getDescricao("ENOP08"),"");
            EstadoPDV estadoRecebPagamentoContaNegoc     = new EstadoPDV ("RECEB_PAGAMENTO_CONTA_NEGOCIADA", MensagensPDV.getDescricao("ENOP08"),"");

            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
//------------------------------------------------------------------------------------------------------------------------
            EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
            CSIDebug.println("Recuperei est1");
            // Each lookup pairs an origin state with a macro code to name a transition stored by
            // instalarEstadoMacroOperacoes. estadoAberto holds the FECHADO_PARCIAL state.
            EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
            CSIDebug.println("Recuperei est2");
            EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
            CSIDebug.println("Recuperei est3");
            EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
            CSIDebug.println("Recuperei est4");
            // Variable numbers don't follow the array indices used there: est5, (VENDA, "045"), is
            // estMacro[4].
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
            // est19 is (RECEBIMENTO, "020"), which is estMacro[19], but est21 two lines below is
            // (RECEBIMENTO, "019"), which is estMacro[18].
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
            EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"044"));
            CSIDebug.println("Recuperei est40");
            // est150 breaks the numbering. It matches estMacro[166], (CONSULTA_DISPONIVEL, "044"),
            // the slot assigned out of sequence.
            EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"044"));
            CSIDebug.println("Recuperei est150");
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
//----------------------------------------------------------------------------------------------------------------
            CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

            // Transitions are attached to keys by the fixed array index from criarTeclas.
            // Reordering that array would attach these flows to different keys without any error.
            // One key can gather several transitions, and one transition can go to several keys.
            tecla[0].incluiFluxoEstado(est1);
            // REABERTURA receives FECHADO_PARCIAL to DISPONIVEL with code "002".
            tecla[8].incluiFluxoEstado(est2);
            tecla[0].incluiFluxoEstado(est3);
            tecla[0].incluiFluxoEstado(est4);
            // SCANNER shares est4 with ENTRA, so both keys trigger the same VENDA self-transition.
            tecla[4].incluiFluxoEstado(est4);
            tecla[2].incluiFluxoEstado(est5);
            // SUBTOTAL shares est5 with TOTAL.
            tecla[21].incluiFluxoEstado(est5);
            tecla[2].incluiFluxoEstado(est6);
            tecla[3].incluiFluxoEstado(est7);
            tecla[0].incluiFluxoEstado(est8);
            tecla[6].incluiFluxoEstado(est9);
            tecla[7].incluiFluxoEstado(est10);
            // FZ gets a second transition into FECHADO, this one from DISPONIVEL with code "119".
            tecla[7].incluiFluxoEstado(est149);
            tecla[5].incluiFluxoEstado(est11);
            tecla[1].incluiFluxoEstado(est12);
            tecla[1].incluiFluxoEstado(est13);
            tecla[10].incluiFluxoEstado(est14);
            // CHEQUE also receives code "014" from the two account-payment receipt states, which
            // were stored without authorization.
            tecla[10].incluiFluxoEstado(est140);
            tecla[10].incluiFluxoEstado(est142);
            tecla[11].incluiFluxoEstado(est15);
            tecla[11].incluiFluxoEstado(est141);
            tecla[11].incluiFluxoEstado(est143);
            tecla[12].incluiFluxoEstado(est16);
            tecla[13].incluiFluxoEstado(est17);
            tecla[1].incluiFluxoEstado(est18);
            // Worked example: DOLAR at index 14 receives est19, (RECEBIMENTO, "020"), which is the
            // RECEBIMENTO to DISPONIVEL row written from estMacro[19].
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
            tecla[25].incluiFluxoEstado(est34);
            tecla[25].incluiFluxoEstado(est35);
            tecla[21].incluiFluxoEstado(est36);
            tecla[2].incluiFluxoEstado(est36);
            tecla[26].incluiFluxoEstado(est37);
            tecla[26].incluiFluxoEstado(est38);
            tecla[26].incluiFluxoEstado(est39);
            // PROCESSA_LOTE has code "044" from five states at this point; est84 adds
            // PRE_VENDA_ATIVA further down.
            tecla[26].incluiFluxoEstado(est40);
            tecla[26].incluiFluxoEstado(est150);
            tecla[1].incluiFluxoEstado(est41);
            tecla[2].incluiFluxoEstado(est42);
            tecla[27].incluiFluxoEstado(est43);
            tecla[19].incluiFluxoEstado(est45);
            tecla[19].incluiFluxoEstado(est46);
            tecla[28].incluiFluxoEstado(est47);
            tecla[1].incluiFluxoEstado(est48);
            tecla[5].incluiFluxoEstado(est49);
            tecla[0].incluiFluxoEstado(est50);
            tecla[29].incluiFluxoEstado(est51);
            tecla[29].incluiFluxoEstado(est52);
            tecla[29].incluiFluxoEstado(est53);
            tecla[30].incluiFluxoEstado(est54);
            // The same PAUSA key receives both the move into the pause and the move out of it.
            tecla[31].incluiFluxoEstado(est55);
            tecla[31].incluiFluxoEstado(est56);
            tecla[32].incluiFluxoEstado(est57);
            tecla[24].incluiFluxoEstado(est58);
            tecla[24].incluiFluxoEstado(est59);
            tecla[0].incluiFluxoEstado(est60);
            tecla[25].incluiFluxoEstado(est61);
            // REABERTURAR, FXR and FZR receive the second open and close chain, with codes "059",
            // "060" and "061".
            tecla[33].incluiFluxoEstado(est62);
            tecla[34].incluiFluxoEstado(est63);
            tecla[35].incluiFluxoEstado(est64);
            tecla[3].incluiFluxoEstado(est65);
            tecla[20].incluiFluxoEstado(est66);
            tecla[20].incluiFluxoEstado(est67);
            tecla[37].incluiFluxoEstado(est70);
            tecla[38].incluiFluxoEstado(est71);
            tecla[39].incluiFluxoEstado(est72);
            tecla[40].incluiFluxoEstado(est73);
            tecla[40].incluiFluxoEstado(est74);
            tecla[0].incluiFluxoEstado(est75);
            tecla[2].incluiFluxoEstado(est76);
            tecla[21].incluiFluxoEstado(est76);
            tecla[5].incluiFluxoEstado(est77);
            tecla[1].incluiFluxoEstado(est78);
            tecla[17].incluiFluxoEstado(est79);
            tecla[19].incluiFluxoEstado(est80);
            tecla[0].incluiFluxoEstado(est81);
            tecla[18].incluiFluxoEstado(est82);
            tecla[1].incluiFluxoEstado(est83);
            tecla[26].incluiFluxoEstado(est84);
            tecla[27].incluiFluxoEstado(est85);
            tecla[28].incluiFluxoEstado(est86);
            tecla[1].incluiFluxoEstado(est87);
            tecla[5].incluiFluxoEstado(est88);
            tecla[0].incluiFluxoEstado(est89);
            tecla[32].incluiFluxoEstado(est90);
            tecla[1].incluiFluxoEstado(est91);
            tecla[2].incluiFluxoEstado(est94);
            // ABERTURA_REMOTA receives est1, which ENTRA already carries.
            tecla[43].incluiFluxoEstado(est1);
            tecla[17].incluiFluxoEstado(est95);
            tecla[5].incluiFluxoEstado(est96);
            tecla[5].incluiFluxoEstado(est97);
            tecla[44].incluiFluxoEstado(est98);
            tecla[45].incluiFluxoEstado(est99);
            tecla[45].incluiFluxoEstado(est100);
            tecla[32].incluiFluxoEstado(est102);
            tecla[32].incluiFluxoEstado(est103);
            tecla[46].incluiFluxoEstado(est104);
            tecla[47].incluiFluxoEstado(est105);
            tecla[48].incluiFluxoEstado(est106);
            tecla[0].incluiFluxoEstado(est107);
            tecla[49].incluiFluxoEstado(est108);
            tecla[50].incluiFluxoEstado(est109);
            tecla[51].incluiFluxoEstado(est110);
            tecla[52].incluiFluxoEstado(est111);
            tecla[53].incluiFluxoEstado(est112);
            tecla[54].incluiFluxoEstado(est113);
            tecla[55].incluiFluxoEstado(est114);
            tecla[1].incluiFluxoEstado(est115);
            tecla[56].incluiFluxoEstado(est116);
            tecla[0].incluiFluxoEstado(est117);
            tecla[1].incluiFluxoEstado(est118);
            tecla[57].incluiFluxoEstado(est119);
            tecla[0].incluiFluxoEstado(est120);
            tecla[1].incluiFluxoEstado(est121);
            tecla[23].incluiFluxoEstado(est122);
            // CARTOFF receives code "107" from receipt states here and at the two lines that
            // follow.
            tecla[63].incluiFluxoEstado(est123);
            tecla[1].incluiFluxoEstado(est124);
            tecla[0].incluiFluxoEstado(est125);
            tecla[23].incluiFluxoEstado(est126);
            tecla[63].incluiFluxoEstado(est127);
            tecla[1].incluiFluxoEstado(est128);
            tecla[0].incluiFluxoEstado(est129);
            tecla[28].incluiFluxoEstado(est130);
            tecla[28].incluiFluxoEstado(est131);
            // est45 and est46 go to CANCELA_QUALQUER_ITEM in addition to CANCELA_ITEM.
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
            tecla[65].incluiFluxoEstado(est147);
            tecla[65].incluiFluxoEstado(est148);

            CSIDebug.println("\u00cfncluindo as teclas no banco");

            // Saves all 67 keys, including those that received no transition above. Each write
            // carries the transitions attached during this run.
            for (int i=0;i<tecla.length;i++)
            {
                CSIDebug.println("Tecla \u00edndice "+ i);
                {
                    // Atualiza a tecla; se ainda nao existir na base, inclui
                    try
                    {
                        // Tries an update first. The catch below inserts the key when the registry
                        // reports it absent.
                        cadTeclas.atualiza(tecla[i]);

                        CSIDebug.println("Atualizei a tecla"+tecla[i].getChaveString());
                    }
                    catch(ExcecaoObjetoInexistente e)
                    {
                        cadTeclas.inclui(tecla[i]);
                        CSIDebug.println("Inclui a tecla "+tecla[i].getChaveString());
                    }

                }
            }

            // The commit is reached only when every lookup and key write succeeded.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        }       // fim do try
        catch (ExcecaoP2k e)
        {
            // Any ExcecaoP2k from the lookups, the attachments or the writes is printed and turned
            // into an Error. Error is unchecked and is not the declared ExcecaoErroCAD, so a
            // caller catching ExcecaoErroCAD won't catch it. The transaction is left uncommitted.
            e.printStackTrace();
            throw new Error ("Erro na inicializa\u00e7\u00e3o do fluxo de estados");
        }

        // Printed only after the commit has run.
        CSIDebug.println("Instalei teclas com sucesso !!!");

    }
}
